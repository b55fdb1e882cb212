package prefs;

import android.content.SharedPreferences;

/** The app's SharedPreferences, set by BaseApplication. */
public class AppPrefs {
    /**
     * Null until BaseApplication.onCreate sets it.
     */
    public static SharedPreferences preferences;
}
