package com.google.android.gms.games.leaderboard;

import java.util.List;

/**
 * Stand-in for Google Play Games services' buffer of leaderboard scores, which is not served.
 */
public class LeaderboardScoreBuffer {
    final List<LeaderboardScore> mScores;

    LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        mScores = scores;
    }

    public int getCount() {
        return mScores.size();
    }

    public LeaderboardScore get(int position) {
        return mScores.get(position);
    }
}
