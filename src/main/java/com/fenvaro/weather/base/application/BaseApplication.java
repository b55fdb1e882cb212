/*
 * Keeps the running Application in a static field and, as the process starts, opens the private
 * "app" preferences into AppPrefs for code without a Context.
 */
package com.fenvaro.weather.base.application;

import android.app.Application;

import prefs.AppPrefs;

public class BaseApplication extends Application {
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppPrefs.preferences = getSharedPreferences("app", MODE_PRIVATE);
    }
}
