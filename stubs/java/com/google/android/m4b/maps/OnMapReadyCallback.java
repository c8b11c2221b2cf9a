// Local stand-in for the Maps SDK's OnMapReadyCallback (com.google.android.m4b.maps), which is not served;
// SupportMapFragment.getMapAsync hands its GoogleMap to it on the main thread.
package com.google.android.m4b.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
