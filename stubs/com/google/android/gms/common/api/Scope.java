package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' OAuth scope, which is not served: names a scope for the
 * builder.
 */
public class Scope {
}
