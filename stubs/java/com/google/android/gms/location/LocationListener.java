// Local stand-in for Play services' fused LocationListener (com.google.android.gms.location), which cannot
// run here; FusedLocationProviderApi forwards each android.location fix to it.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
