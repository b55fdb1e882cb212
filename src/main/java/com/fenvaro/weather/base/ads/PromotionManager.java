/*
 * Lifecycle observer that feeds loaded promotion apps into the static Promotion state and
 * refreshes it for the activity. onAppsLoaded stores and refreshes only while enabled, and
 * onResume refreshes again once apps exist. onDestroy saves counters, then clears all Promotion
 * state and destroys the AdsHelper.
 */
package com.fenvaro.weather.base.ads;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.fenvaro.weather.base.application.BaseApplication;

import java.util.ArrayList;

import promotion.OnAppsLoadedListener;
import promotion.Promotion;
import promotion.PromotionApp;

public class PromotionManager implements OnAppsLoadedListener, LifecycleObserver {
    public Activity activity;
    public boolean enabled = true;

    @Override
    public final boolean onAppsLoaded(ArrayList<PromotionApp> apps) {
        if(enabled) {
            Promotion.setApps(apps);
            Promotion.refresh(activity);
            return true;
        } else {
            return false;
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        // Skips the refresh until apps have been loaded at least once since the last destroy.
        if (Promotion.apps != null) {
            Promotion.refresh(activity);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        BaseApplication application = BaseApplication.instance;
        Promotion.initialized = false;
        // Counters are written, with the open and exit counts each incremented by one, before the
        // fields are zeroed below; reversing the order would persist the reset values.
        SharedPreferences preferences = Promotion.preferences;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("app_open_times", Promotion.appOpenTimes + 1);
            editor.putInt("exit_dialog_showed_count", Promotion.exitDialogShowedCount + 1);
            editor.putInt("PLAY_ICON_INDEX", Promotion.playIconIndex);
            editor.apply();
        }
        Promotion.loaded = false;
        Promotion.loading = false;
        Promotion.appOpenTimes = 0;
        Promotion.apps = null;
        Promotion.iconApps = null;
        Promotion.giftApps = null;
        Promotion.exitApps = null;
        Promotion.exitDialogShowedCount = 0;
        AdsHelper.Companion.getInstance(application).destroy();
    }
}
