// Local stand-in for Play services' ConnectionResult (com.google.android.gms.common), which cannot run here;
// the stand-in GoogleApiClient never fails, so this only carries an error code.
package com.google.android.gms.common;

public final class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
