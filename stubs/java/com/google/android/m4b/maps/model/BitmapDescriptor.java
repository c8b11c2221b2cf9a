// Local stand-in for the Maps SDK's BitmapDescriptor (com.google.android.m4b.maps.model), which is not served;
// it only remembers the drawable resource id that the map view draws for a marker.
package com.google.android.m4b.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
