// Local stand-in for Play services' ConnectionResult (com.google.android.gms.common), which cannot run here;
// the stand-in GoogleApiClient never fails, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {
}
