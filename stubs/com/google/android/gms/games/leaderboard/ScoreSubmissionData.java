package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for Google Play Games services' score submission data, which is not served.
 */
public class ScoreSubmissionData {
}
