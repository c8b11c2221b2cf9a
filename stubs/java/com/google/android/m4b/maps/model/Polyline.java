// Local stand-in for the Maps SDK's Polyline (com.google.android.m4b.maps.model), which is not served;
// a plain line kept in its GoogleMap's list until remove(). Equality is identity.
package com.google.android.m4b.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private final Runnable redraw;
    private final List<LatLng> points;
    private int color;
    private final float width;
    private float zIndex;
    private boolean clickable;

    /** Made by GoogleMap.addPolyline: owner is the map's polyline list, redraw invalidates the map view. */
    public Polyline(PolylineOptions o, List<Polyline> owner, Runnable redraw) {
        this.owner = owner;
        this.redraw = redraw;
        points = new ArrayList<>(o.getPoints());
        color = o.getColor();
        width = o.getWidth();
    }

    public void remove() { owner.remove(this); redraw.run(); }
    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setColor(int color) { this.color = color; redraw.run(); }
    public int getColor() { return color; }
    public float getWidth() { return width; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; redraw.run(); }
    public float getZIndex() { return zIndex; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
    public boolean isClickable() { return clickable; }
}
