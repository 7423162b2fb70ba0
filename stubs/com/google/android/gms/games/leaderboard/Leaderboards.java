/*
 * Keeps every submitted score in memory as its own entry and answers loads from that list, whereas
 * Play Games keeps a player's best score per leaderboard on its servers.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Games services' leaderboards, which are not served. Submitted scores
 * are kept in memory under their leaderboard id; a leaderboard with no score loads with an empty
 * buffer.
 */
public class Leaderboards {
    final Map<String, List<Long>> mScores = new HashMap<String, List<Long>>();

    public static class LoadScoresResult {
        final Status mStatus;
        final LeaderboardScoreBuffer mScores;

        LoadScoresResult(Status status, LeaderboardScoreBuffer scores) {
            mStatus = status;
            mScores = scores;
        }

        public Status getStatus() {
            return mStatus;
        }

        public LeaderboardScoreBuffer getScores() {
            return mScores;
        }
    }

    public static class SubmitScoreResult {
        final Status mStatus;
        final ScoreSubmissionData mScoreData;

        SubmitScoreResult(Status status, ScoreSubmissionData scoreData) {
            mStatus = status;
            mScoreData = scoreData;
        }

        public Status getStatus() {
            return mStatus;
        }

        public ScoreSubmissionData getScoreData() {
            return mScoreData;
        }
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
    }

    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
        if (!mScores.containsKey(leaderboardId)) {
            mScores.put(leaderboardId, new ArrayList<Long>());
        }
        mScores.get(leaderboardId).add(score);
        return new PendingResult<SubmitScoreResult>(new SubmitScoreResult(new Status(GamesStatusCodes.STATUS_OK), new ScoreSubmissionData()));
    }

    /** The leaderboard's highest maxResults scores, high to low; span and collection are not kept apart. */
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span, int leaderboardCollection, int maxResults) {
        List<LeaderboardScore> top = new ArrayList<LeaderboardScore>();
        List<Long> scores = new ArrayList<Long>();
        if (mScores.containsKey(leaderboardId)) {
            scores.addAll(mScores.get(leaderboardId));
        }
        Collections.sort(scores, Collections.reverseOrder());
        // maxResults is not checked, so 0 or less loads nothing; Play Games accepts only 1 to 25.
        for (int i = 0; i < scores.size() && i < maxResults; i++) {
            top.add(new LeaderboardScore(scores.get(i)));
        }
        return new PendingResult<LoadScoresResult>(new LoadScoresResult(new Status(GamesStatusCodes.STATUS_OK), new LeaderboardScoreBuffer(top)));
    }
}
