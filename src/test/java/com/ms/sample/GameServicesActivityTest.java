/*
 * Robolectric tests that drive GameServicesActivity through its buttons and onActivityResult, then
 * check the status text in textView1, the score in textView2 and the intents started for a result.
 * Unlocked achievements and submitted scores sit in static members of the Games classes, so they
 * carry over between tests run in one process.
 */
package com.ms.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.sims.yamadumischool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameServicesActivityTest {
    GameServicesActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(GameServicesActivity.class).setup().get();
    }

    /**
     * Runs the main looper after the click so that work the click posted has finished before the
     * caller reads the views.
     */
    void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signInResultConnectsOrReconnects() {
        activity.onActivityResult(0x09001, Activity.RESULT_OK, null);
        assertEquals("MS - GameServices\nconnectClient()", text(R.id.textView1));
        // Lets work queued by the first result run before the reconnect result is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        activity.onActivityResult(0x09001, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        assertEquals("MS - GameServices\nreconnectClient()", text(R.id.textView1));
    }

    @Test
    public void signOutDisconnects() {
        click(R.id.sign_in);
        click(R.id.sign_out);
        assertEquals("MS - GameServices\ndisconnectClient()", text(R.id.textView1));
    }

    @Test
    public void achievementsScreenShowsUnlockedAchievement() {
        click(R.id.sign_in);
        activity.mGameServices.unlockAchievement("achievement-1");
        click(R.id.show_achievements);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The achievements screen goes out with request code 0x09101 and lists the unlocked ids in
        // the "unlocked" extra.
        assertEquals(0x09101, started.requestCode);
        assertTrue(started.intent.getStringArrayListExtra("unlocked").contains("achievement-1"));
    }

    @Test
    public void leaderboardsButtonOpensAllLeaderboards() {
        click(R.id.show_leaderboards);
        assertEquals(0x09201, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void submittedScoreLoadsAsTopScoreAndEmptyLeaderboardKeepsIt() {
        click(R.id.submit_score);
        click(R.id.load_top_score);
        // The separator comes from String.format("%,d"), which follows the default locale, so this
        // text depends on the locale the tests run in.
        assertEquals("123,456", text(R.id.textView2));
        // A leaderboard with no scores loads an empty buffer, and the shown score must stay as it
        // was.
        activity.mGameServices.loadTopScore("board-without-scores");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("123,456", text(R.id.textView2));
    }
}
