/*
 * Robolectric tests for UnityActivity as Unity calls it: each test starts an activity through
 * start(), makes plugin calls, runs the main looper so that posted callbacks fire, and compares
 * what reached Unity. Messages sent through UnityPlayer.UnitySendMessage are logged under the tag
 * "Unity" as object, method and message joined by spaces, and unity() collects them one per line.
 */
package com.ms.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.WindowManager;

import com.google.android.gms.games.GamesActivityResultCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {

    /**
     * Every test goes through initializeGameServices and one looper pass before making any other
     * plugin call.
     */
    static UnityActivity start() {
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
        activity.initializeGameServices();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What Unity received, one message a line. */
    static String unity() {
        StringBuilder messages = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.append(item.msg).append('\n');
        }
        return messages.toString();
    }

    @Test
    public void signInSendsSucceedSignIn() {
        UnityActivity activity = start();
        activity.signInGooglePlus();
        idle();
        // SucceedSignIn carries an empty message, so the line reads "Module.GameServices
        // SucceedSignIn " with a trailing space before the newline.
        assertEquals("Module.GameServices SucceedSignIn \n", unity());
    }

    @Test
    public void failedSignInResultShowsToastAndSendsFailedSignIn() {
        UnityActivity activity = start();
        activity.onActivityResult(0x09001, Activity.RESULT_CANCELED, null);
        // A canceled result must both show this toast and tell Unity FailedSignIn.
        assertEquals("サインインに失敗しました", ShadowToast.getTextOfLatestToast());
        assertEquals("Module.GameServices FailedSignIn \n", unity());
    }

    @Test
    public void submittedScoreLoadsBackAndEmptyLeaderboardSendsOnlyFunction() {
        UnityActivity activity = start();
        activity.signInGooglePlus();
        activity.submitLeaderboard("unity-board", 1500L);
        idle();
        // Both loads are queued before a single looper pass, and their results reach Unity in call
        // order: 1500 comes back as "1,500" under the key "Stage0", and the board with no scores
        // sends only the "function" key.
        activity.loadLeaderboardScore("unity-board");
        activity.loadLeaderboardScore("unity-empty-board");
        idle();
        assertEquals("Module.GameServices SucceedSignIn \n"
                + "Module.GameServices SucceedSubmitLeaderboard \n"
                + "Module.GameServices SucceedLoadLeaderboard {\"function\":\"LoadLeaderboards\",\"Stage0\":\"1,500\"}\n"
                + "Module.GameServices SucceedLoadLeaderboard {\"function\":\"LoadLeaderboards\"}\n", unity());
    }

    @Test
    public void eachOfSeveralLeaderboardsLoads() {
        UnityActivity activity = start();
        activity.signInGooglePlus();
        idle();
        activity.submitLeaderboard("stage-a", 7L);
        activity.submitLeaderboard("stage-b", 9L);
        idle();
        // Each board in the array is reported in its own message, and each message puts its score
        // under "Stage0".
        activity.loadLeaderboardScores(new String[] {"stage-a", "stage-b"});
        idle();
        activity.onActivityResult(0x09001, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        idle();
        // endsWith requires the two load messages to be the last ones Unity received, so the
        // reconnect result fed afterwards may send nothing after them; the full log serves as the
        // failure message.
        assertTrue(unity(), unity().endsWith(
                "SucceedLoadLeaderboard {\"function\":\"LoadLeaderboards\",\"Stage0\":\"7\"}\n"
                + "Module.GameServices SucceedLoadLeaderboard {\"function\":\"LoadLeaderboards\",\"Stage0\":\"9\"}\n"));
    }

    @Test
    public void leaderboardAskedForBeforeSignInOpensOnceConnected() {
        UnityActivity activity = start();
        // No sign-in call is made here: one looper pass after the request must be enough for the
        // leaderboard screen to start, with request code 0x09202 and the id in "leaderboardId".
        activity.showLeaderboard("board-x");
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0x09202, started.requestCode);
        assertEquals("board-x", started.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void fullScreenFollowsManifestMetaData() {
        assertTrue(fullScreen());
        Bundle metaData = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.sims.yamadumischool").applicationInfo.metaData;
        metaData.putBoolean("Android_FullScreen", false);
        assertFalse(fullScreen());
    }

    /**
     * Builds a new activity on each call, so the window flags reflect the meta-data as it stands
     * when that activity is created.
     */
    static boolean fullScreen() {
        int flags = start().getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
