/*
 * Robolectric tests that click each button of MSMainActivity and check which component the started
 * intent names, including when the target app is not installed.
 */
package com.ms.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.sims.yamadumischool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MSMainActivityTest {
    MSMainActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MSMainActivity.class).setup().get();
    }

    /**
     * Throws NullPointerException if the click started nothing, so it suits only buttons that are
     * expected to launch something.
     */
    ComponentName clickAndGetStarted(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent();
    }

    @Test
    public void firstButtonOpensGameServicesSample() {
        assertEquals(GameServicesActivity.class.getName(), clickAndGetStarted(R.id.game_services).getClassName());
    }

    @Test
    public void secondButtonLaunchesAdLantis() {
        ComponentName launcher = new ComponentName("com.ms.adlantis", "com.ms.adlantis.MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers the package's activity with a MAIN/LAUNCHER filter in the shadow package
        // manager so that a launch-intent lookup for com.ms.adlantis can resolve to it.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        assertEquals(launcher, clickAndGetStarted(R.id.adlantis));
    }

    @Test
    public void thirdButtonStartsIMobile() {
        // No package is registered here: the expected intent names its component directly, a class
        // from com.ms.sample inside the com.ms.imobile package.
        assertEquals(new ComponentName("com.ms.imobile", "com.ms.sample.iMobileActivity"), clickAndGetStarted(R.id.imobile));
    }

    @Test
    public void buttonsForMissingAppsStartNothing() {
        // With checking on, starting an intent that no activity can handle throws
        // ActivityNotFoundException, so these clicks pass only if the activity keeps that
        // exception from escaping and starts nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.adlantis).performClick();
        activity.findViewById(R.id.imobile).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
