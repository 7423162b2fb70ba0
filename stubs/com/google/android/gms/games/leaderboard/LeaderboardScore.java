package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for Google Play Games services' leaderboard score, which is not served.
 */
public class LeaderboardScore {
    final long mRawScore;

    LeaderboardScore(long rawScore) {
        mRawScore = rawScore;
    }

    /** The score with grouping separators: 123456 gives "123,456". */
    public String getDisplayScore() {
        return String.format("%,d", mRawScore);
    }
}
