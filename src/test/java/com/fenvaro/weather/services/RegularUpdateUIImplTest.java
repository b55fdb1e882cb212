/*
 * Counts "regular update" info logs under the "LogUtil" tag to check when the page updates.
 * Updates come once per whole hour of main-looper time while resumed and never while paused. On
 * resume, an update comes only after an hour has passed or once the hour has changed.
 */
package com.fenvaro.weather.services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.fenvaro.weather.ui.parts.main.Launch;
import com.fenvaro.weather.ui.parts.main.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RegularUpdateUIImplTest {
    private static long updates() {
        // Counts every matching log of the current test.
        return ShadowLog.getLogsForTag("LogUtil").stream().filter(log -> log.msg.equals("regular update")).count();
    }

    private static void idleHours(int hours) {
        // Moves the main looper's clock forward, running each post that comes due.
        shadowOf(getMainLooper()).idleFor(Duration.ofHours(hours));
    }

    @Test
    public void updatesAtEachWholeHourWhileResumed() {
        ActivityController<MainActivity> controller = Launch.app();
        // Launching alone logs no update.
        assertEquals(0, updates());
        idleHours(1);
        assertEquals(1, updates());
        idleHours(1);
        assertEquals(2, updates());
        controller.pause();
        idleHours(2);
        assertEquals(2, updates());
    }

    @Test
    public void resumeUpdatesAfterAnHourOrInANewHour() {
        ActivityController<MainActivity> controller = Launch.app();
        RegularUpdateUIImpl update = new RegularUpdateUIImpl();
        // Set 61 minutes back, over an hour, so joining the resumed lifecycle updates at once.
        update.lastUpdateTime = System.currentTimeMillis() - 61 * 60 * 1000;
        controller.get().getLifecycle().addObserver(update);
        assertEquals(1, updates());
        controller.pause().resume();
        // A quick pause and resume in the same hour adds no update.
        assertEquals(1, updates());
        // Picks 5 or 6, whichever differs from the stored hour, so the hour always looks changed.
        update.lastHour = update.lastHour == 5 ? 6 : 5;
        controller.pause().resume();
        assertEquals(2, updates());
    }
}
