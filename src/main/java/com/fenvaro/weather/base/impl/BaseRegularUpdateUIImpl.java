package com.fenvaro.weather.base.impl;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calls refreshData when the hour rolls over or at least an hour has passed, and schedules hourly
 * refreshes aligned to whole hours while resumed.
 */
public abstract class BaseRegularUpdateUIImpl implements LifecycleObserver {
    public long lastUpdateTime = 0;
    public int lastHour = 0;

    public final Handler handler = new Handler();
    public final UpdateRunnable updateRunnable = new UpdateRunnable();

    private class UpdateRunnable implements Runnable {
        @Override
        public final void run() {
            refreshData();
            // After the first aligned run, repeats every hour from that point.
            handler.postDelayed(updateRunnable, 60 * 60 * 1000);
        }
    }

    public abstract void refreshData();

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        final long currentTime = System.currentTimeMillis();
        // if has not been updated after one hour since the latest update time, refresh
        if (Math.abs(currentTime - lastUpdateTime) >= 60 * 60 * 1000 && lastUpdateTime != 0) {
            refreshData();
            lastHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        } else {
            // if current time has changed new hour since the latest update time, refresh
            int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // lastHour 0 is treated as unset, so a change away from midnight is not caught by this
            // check.
            if (currentHour != lastHour && lastHour != 0) {
                refreshData();
            }
            lastHour = currentHour;
        }
        // Recorded on every resume, even without a refresh, so the one-hour window counts from the
        // latest resume.
        lastUpdateTime = currentTime;

        // wait for the next whole hour(for example 6:00) then do a regular update, if onResume() comes at 5:30, we update after 30 minutes.
        final long updateMillis = (60 * 60 - (((currentTime + TimeZone.getDefault().getOffset(currentTime)) / 1000) % (60 * 60))) * 1000;
        // Clears any earlier pending run so repeated resumes leave a single scheduled update.
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, updateMillis);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        handler.removeCallbacks(updateRunnable);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        handler.removeCallbacks(updateRunnable);
    }
}
