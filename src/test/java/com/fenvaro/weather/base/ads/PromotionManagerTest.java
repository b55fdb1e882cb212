/*
 * Checks the promotion flow around MainActivity: the app shown on launch, and the counters saved
 * on destroy and read back by the next launch. It also checks that a disabled manager refuses the
 * apps.
 */
package com.fenvaro.weather.base.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.weather.ui.parts.main.Launch;
import com.fenvaro.weather.ui.parts.main.MainActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import promotion.Promotion;
import promotion.PromotionApp;
import weather.alert.storm.radar.R;

@RunWith(RobolectricTestRunner.class)
public class PromotionManagerTest {
    @Before
    public void startAsANewProcess() {
        // Each test has a new application, but the static promotion state outlives it.
        Promotion.initialized = false;
    }

    private static String promoted(Activity activity) {
        return ((TextView) activity.findViewById(R.id.promotion)).getText().toString();
    }

    @Test
    public void launchShowsThePromotedApp() {
        // The feed's first app, shown at index 0.
        assertEquals("Radar Live", promoted(Launch.app().get()));
    }

    @Test
    public void destroySavesTheCountersThatTheNextLaunchReads() {
        ActivityController<MainActivity> controller = Launch.app();
        Promotion.playIconIndex = 4;
        // Created here so the test can see destroy clear AdsHelper.instance.
        AdsHelper.Companion.getInstance(RuntimeEnvironment.getApplication());
        controller.pause().stop().destroy();
        SharedPreferences preferences = Promotion.preferences;
        // The saved values are one open, one exit dialog and the index 4 set above.
        assertEquals(1, preferences.getInt("app_open_times", 0));
        assertEquals(1, preferences.getInt("exit_dialog_showed_count", 0));
        assertEquals(4, preferences.getInt("PLAY_ICON_INDEX", 0));
        // After saving, the in-memory state is reset.
        assertNull(Promotion.apps);
        assertFalse(Promotion.loaded);
        assertEquals(0, Promotion.appOpenTimes);
        assertNull(AdsHelper.instance);

        MainActivity next = Launch.app().get();
        // The next launch reads back the saved counters.
        assertEquals(1, Promotion.appOpenTimes);
        assertEquals(1, Promotion.exitDialogShowedCount);
        // Index 4 wraps to the second of three apps.
        assertEquals("Storm Tracker", promoted(next));
    }

    @Test
    public void disabledManagerTakesNoApps() {
        PromotionManager manager = new PromotionManager();
        manager.enabled = false;
        Promotion.apps = null;
        ArrayList<PromotionApp> apps = new ArrayList<>();
        apps.add(new PromotionApp("Radar Live"));
        // A disabled manager returns false and leaves Promotion.apps unset.
        assertFalse(manager.onAppsLoaded(apps));
        assertNull(Promotion.apps);
    }
}
