/*
 * Robolectric tests of sharing text, and optionally a file, through an ACTION_SEND intent: from
 * the sample MainActivity at start-up, and from UnityPluginSNS once Initialize has been given an
 * activity.
 */
package com.obtavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.example.sims_ms_sns.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginSNSTest {

    @Test
    public void mainActivitySharesTestText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The looper pass lets any posted start run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("test", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(sent.hasExtra(Intent.EXTRA_STREAM));
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
    }

    @Test
    public void unitySharesTextWithFileOnlyAfterInitialize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // current is static and outlives a test, so it is cleared here so that the early call
        // below sees no activity, whatever ran before.
        UnityPluginSNS.current = null;
        UnityPluginSNS.SendSNS("too early", "/sdcard/early.png");
        // Without an activity the call only logs one entry under the tag "current = null"; the
        // final assertion also shows that it started nothing.
        assertEquals(1, ShadowLog.getLogsForTag("current = null").size());

        UnityPluginSNS.Initialize(activity);
        UnityPluginSNS.SendSNS("high score", "/sdcard/shot.png");
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("high score", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.parse("file:///sdcard/shot.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unitySharesRightAfterInitializeFromItsOwnThread() throws InterruptedException {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPluginSNS.current = null;
        // Both calls come from a separate thread, and join() makes sure they have returned before
        // the looper runs, so a share posted right after Initialize must still reach the main
        // thread.
        Thread unity = new Thread(new Runnable() {
            public void run() {
                UnityPluginSNS.Initialize(activity);
                UnityPluginSNS.SendSNS("first share", null);
            }
        });
        unity.start();
        unity.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("first share", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
