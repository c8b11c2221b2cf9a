// Local stand-in for Play services' FusedLocationProviderApi (com.google.android.gms.location), which cannot
// run here; it hands requests on to android.location.LocationManager (GPS_PROVIDER, the request's interval,
// main looper) of the client's context and forwards each fix to the fused listener.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> forwarders = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /** Throws SecurityException without location permission, as LocationManager does. */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager lm = locationManager(client);
        android.location.LocationListener old = forwarders.remove(listener);
        if (old != null) lm.removeUpdates(old);
        android.location.LocationListener forward = listener::onLocationChanged;
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f, forward, Looper.getMainLooper());
        forwarders.put(listener, forward);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = forwarders.remove(listener);
        if (forward != null) locationManager(client).removeUpdates(forward);
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
