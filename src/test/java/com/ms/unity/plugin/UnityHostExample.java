package com.ms.unity.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obtavik.UnityPluginSNS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part and no more. It opens the launcher activity and makes the calls a
 * Unity script makes, running the main looper after each as the engine's frames would. The log
 * shows what Unity received (tag "Unity") and the intents started.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        UnityActivity activity = Robolectric.buildActivity(UnityActivity.class).setup().get();

        activity.initializeGameServices();
        frame();
        activity.signInGooglePlus();
        frame();
        activity.submitLeaderboard("CgkI5qifkcUWEAIQBg", 123456L);
        frame();
        activity.loadLeaderboardScore("CgkI5qifkcUWEAIQBg");
        frame();
        activity.showAchievements();
        frame();
        UnityPluginSNS.Initialize(activity);
        frame();
        UnityPluginSNS.SendSNS("Shared from Unity", null);
        frame();

        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started: " + started + " " + started.getExtras());
        }
    }

    static void frame() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
