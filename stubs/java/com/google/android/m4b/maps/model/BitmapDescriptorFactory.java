// Local stand-in for the Maps SDK's BitmapDescriptorFactory (com.google.android.m4b.maps.model), which is not
// served; fromResource only wraps the resource id, which is resolved when the marker is drawn.
package com.google.android.m4b.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
