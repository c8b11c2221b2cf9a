// Local stand-in for Play services' Api token (com.google.android.gms.common.api), which cannot run here;
// a marker passed to GoogleApiClient.Builder.addApi (LocationServices.API).
package com.google.android.gms.common.api;

public final class Api {
}
