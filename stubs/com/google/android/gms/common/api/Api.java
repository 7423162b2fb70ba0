package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API token, which is not served: names an API for the builder.
 */
public class Api {
}
