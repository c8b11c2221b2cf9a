// Local stand-in for the Maps SDK's CameraUpdate (com.google.android.m4b.maps), which is not served;
// an inert description of a camera move that GoogleMap resolves when it applies it.
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLng target;        // null when bounds is set
    final Float zoom;           // null keeps the current zoom
    final LatLngBounds bounds;  // fit these bounds, with padding px on each side
    final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
