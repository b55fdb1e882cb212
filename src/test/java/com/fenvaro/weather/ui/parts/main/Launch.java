/*
 * Starts MainActivity through setup, either with no extras for the London default or with a city's
 * extras. It then runs the main looper for a second, so posted update reports and events arrive
 * before a test checks the page.
 */
package com.fenvaro.weather.ui.parts.main;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts MainActivity and lets its weather load. */
public final class Launch {
    public static ActivityController<MainActivity> app() {
        return city(new Intent());
    }

    public static ActivityController<MainActivity> city(int id, String name, String timeZone) {
        return city(new Intent().putExtra("cityId", id).putExtra("cityName", name).putExtra("timeZone", timeZone));
    }

    private static ActivityController<MainActivity> city(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        // Runs every post that comes due within one second.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
