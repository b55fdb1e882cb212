/*
 * Checks that the alert page registers in AlertEarth's pages while attached and is gone after
 * destroy. It also checks that a page added without an index is never registered.
 */
package com.fenvaro.common.component.uihelper.alert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import com.fenvaro.weather.ui.parts.main.Launch;
import com.fenvaro.weather.ui.parts.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import alertearth.AlertEarth;

@RunWith(RobolectricTestRunner.class)
public class CpAlertEarthPageLayoutTest {
    @Test
    public void alertPageIsRegisteredWhileAttached() {
        ActivityController<MainActivity> controller = Launch.app();
        CpAlertEarthPageLayout page = controller.get().binding.alertPage;
        // MainActivity gives its page index 0 before attaching it.
        assertSame(page, AlertEarth.instance.pages.get(0));
        controller.pause().stop().destroy();
        // containsValue finds the page under any key, not just 0.
        assertFalse(AlertEarth.instance.pages.containsValue(page));
    }

    @Test
    public void pageLeftAtMinusOneIsNeverRegistered() {
        MainActivity activity = Launch.app().get();
        // Built here directly, so its index stays at whatever the constructor gives.
        CpAlertEarthPageLayout page = new CpAlertEarthPageLayout(activity, null);
        ((ViewGroup) activity.binding.getRoot()).addView(page);
        assertFalse(AlertEarth.instance.pages.containsValue(page));
    }
}
