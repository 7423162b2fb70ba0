package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;

/**
 * Stand-in for Google Play Games services, which are not served. Unlocked achievements and
 * submitted scores are kept in memory for the life of the process; the screens are only intents.
 */
public class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final Leaderboards Leaderboards = new Leaderboards();

    /** The stand-in keeps no account to sign out of; the caller disconnects the client. */
    public static void signOut(GoogleApiClient client) {
    }

    public static class Players {
        /** The stand-in signs in no real player. */
        public static Player getCurrentPlayer(GoogleApiClient client) {
            return null;
        }
    }

    public static class Achievements {
        static final ArrayList<String> sUnlocked = new ArrayList<String>();

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS")
                    .putStringArrayListExtra("unlocked", new ArrayList<String>(sUnlocked));
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            if (!sUnlocked.contains(achievementId)) {
                sUnlocked.add(achievementId);
            }
        }
    }
}
