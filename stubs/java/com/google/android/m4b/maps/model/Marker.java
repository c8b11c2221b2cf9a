// Local stand-in for the Maps SDK's Marker (com.google.android.m4b.maps.model), which is not served;
// a plain marker kept in its GoogleMap's list until remove(). Info windows are never shown.
package com.google.android.m4b.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final Runnable redraw;
    private final LatLng position;
    private String title;
    private final BitmapDescriptor icon;
    private final float anchorU, anchorV;
    private boolean visible = true;

    /** Made by GoogleMap.addMarker: owner is the map's marker list, redraw invalidates the map view. */
    public Marker(MarkerOptions o, List<Marker> owner, Runnable redraw) {
        this.owner = owner;
        this.redraw = redraw;
        position = o.getPosition();
        title = o.getTitle();
        icon = o.getIcon();
        anchorU = o.getAnchorU();
        anchorV = o.getAnchorV();
    }

    public void remove() { owner.remove(this); redraw.run(); }
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public LatLng getPosition() { return position; }
    public void setVisible(boolean visible) { this.visible = visible; redraw.run(); }
    public boolean isVisible() { return visible; }
    public void hideInfoWindow() { }
    public BitmapDescriptor getIcon() { return icon; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
}
