package com.google.android.gms.games;

/**
 * Stand-in for Google Play Games services' status codes, which are not served.
 */
public class GamesStatusCodes {
    public static final int STATUS_OK = 0;
}
