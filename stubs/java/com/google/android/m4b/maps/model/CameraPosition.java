// Local stand-in for the Maps SDK's CameraPosition (com.google.android.m4b.maps.model), which is not served;
// an immutable camera state: target and zoom.
package com.google.android.m4b.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
