// Local stand-in for the Maps SDK's LatLng (com.google.android.m4b.maps.model), which is not served;
// an immutable point with value equality. Latitude is clamped to [-90, 90], longitude wrapped to [-180, 180).
package com.google.android.m4b.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = Math.max(-90, Math.min(90, latitude));
        this.longitude = (longitude >= -180 && longitude < 180) ? longitude
                : ((longitude - 180) % 360 + 360) % 360 - 180;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;
        LatLng l = (LatLng) o;
        return Double.compare(latitude, l.latitude) == 0 && Double.compare(longitude, l.longitude) == 0;
    }

    @Override public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }
}
