package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for Google Play Games services' leaderboard variant, which is not served.
 */
public class LeaderboardVariant {
    public static final int TIME_SPAN_ALL_TIME = 2;
    public static final int COLLECTION_PUBLIC = 0;
}
