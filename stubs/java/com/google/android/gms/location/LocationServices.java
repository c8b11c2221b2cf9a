// Local stand-in for Play services' LocationServices (com.google.android.gms.location), which cannot run here;
// exposes the API token for GoogleApiClient and the LocationManager-backed FusedLocationApi.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api API = new Api();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    private LocationServices() {
    }
}
