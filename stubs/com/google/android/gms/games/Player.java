package com.google.android.gms.games;

/**
 * Stand-in for Google Play Games services' player, which is not served.
 */
public interface Player {
}
