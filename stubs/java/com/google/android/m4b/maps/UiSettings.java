// Local stand-in for the Maps SDK's UiSettings (com.google.android.m4b.maps), which is not served;
// only scroll gestures take effect (dragging pans the map when enabled); the other settings are ignored.
package com.google.android.m4b.maps;

public final class UiSettings {
    private boolean scrollGestures = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) { }
    public void setMyLocationButtonEnabled(boolean enabled) { }
    public void setCompassEnabled(boolean enabled) { }
    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
    public void setZoomGesturesEnabled(boolean enabled) { }
    public void setTiltGesturesEnabled(boolean enabled) { }
    public void setRotateGesturesEnabled(boolean enabled) { }
    public void setMapToolbarEnabled(boolean enabled) { }

    boolean isScrollGesturesEnabled() { return scrollGestures; }
}
