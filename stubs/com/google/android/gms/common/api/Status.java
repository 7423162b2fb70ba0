package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' call status, which is not served.
 */
public class Status {
    final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
