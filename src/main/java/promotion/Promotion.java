/*
 * Keeps promotion state in static fields, so every activity in the process shares it. This state
 * holds counters read once from the "promotion" preferences, the fetched app lists and the loading
 * flags. load fetches the feed within the call and hands the list to its listener. refresh shows
 * one app's name in the activity's promotion view.
 */
package promotion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.ArrayList;

import promotionfeed.PromotionFeed;
import weather.alert.storm.radar.R;

/** The promotion's static state; PromotionManager saves and resets it on destroy. */
public class Promotion {
    public static ArrayList<PromotionApp> apps;
    public static ArrayList<PromotionApp> iconApps;
    public static ArrayList<PromotionApp> giftApps;
    public static ArrayList<PromotionApp> exitApps;
    public static boolean initialized;
    public static boolean loaded;
    public static boolean loading;
    public static int appOpenTimes;
    public static int exitDialogShowedCount;
    public static int playIconIndex;
    public static SharedPreferences preferences;

    public static void setApps(ArrayList<PromotionApp> list) {
        apps = list;
    }

    /** Shows the app at playIconIndex in the activity's promotion view. */
    public static void refresh(Activity activity) {
        TextView view = activity.findViewById(R.id.promotion);
        // An empty list leaves the previous text in place.
        if (!apps.isEmpty()) {
            // The index wraps around the list: index 4 with three apps shows the second.
            view.setText(apps.get(playIconIndex % apps.size()).name);
        }
    }

    public static void load(Context context, OnAppsLoadedListener listener) {
        // The counters are read only once per process, so values changed in memory are not
        // overwritten by later loads.
        if (!initialized) {
            // Reads back the counters that PromotionManager saves on destroy.
            initialized = true;
            preferences = context.getSharedPreferences("promotion", Context.MODE_PRIVATE);
            appOpenTimes = preferences.getInt("app_open_times", 0);
            exitDialogShowedCount = preferences.getInt("exit_dialog_showed_count", 0);
            playIconIndex = preferences.getInt("PLAY_ICON_INDEX", 0);
        }
        // loading is true only while the feed is being fetched.
        loading = true;
        ArrayList<PromotionApp> list = PromotionFeed.fetch();
        loading = false;
        loaded = true;
        listener.onAppsLoaded(list);
    }
}
