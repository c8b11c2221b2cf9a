// Local stand-in for Play services' Api token (com.google.android.gms.common.api), which cannot run here;
// a named marker passed to GoogleApiClient.Builder.addApi (e.g. LocationServices.API).
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override public String toString() {
        return name;
    }
}
