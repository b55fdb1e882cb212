package weatherupdate;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;

import weatherdata.WeatherData;
import weatherserver.WeatherServer;

public class WeatherUpdateUtil2 {
    // The registered callback of each city, keyed by city id.
    public static final HashMap<Integer, WeatherData.UpdateCallback> callbacks = new HashMap<>();

    /** Fetches the given parts, all of them when forced, else only those due, and reports each one. */
    public static void update(WeatherData weatherData, boolean force, int... parts) {
        // The parts are merged into one mask, so repeats change nothing.
        int flags = 0;
        for (int part : parts) {
            flags |= part;
        }
        if (!force) {
            // Unforced, only parts never fetched or fetched more than an hour ago stay in the
            // mask.
            flags = weatherData.getNeedUpdateFlags(flags);
        }
        int cityId = weatherData.city.id;
        // Reports go to the main looper, whatever thread update runs on.
        Handler handler = new Handler(Looper.getMainLooper());
        for (int part : WeatherData.PARTS) {
            if ((flags & part) == 0) {
                continue;
            }
            boolean success;
            try {
                // Fetches run inline in PARTS order. A failed part keeps its old entries and its
                // update time.
                weatherData.parts.put(part, WeatherServer.fetch(cityId, part));
                // Set only on success, so a failed part stays due.
                weatherData.updateTimes.put(part, System.currentTimeMillis());
                success = true;
            } catch (IOException e) {
                success = false;
            }
            final boolean result = success;
            // Reports are posted, never called inline: the caller adds to its request mask after
            // update returns.
            handler.post(() -> {
                // The callback is looked up when the report runs, not at fetch time. A callback
                // registered or removed in between decides who hears the report.
                WeatherData.UpdateCallback callback = callbacks.get(cityId);
                // With no callback registered for the city, the report is dropped.
                if (callback == null) {
                    return;
                }
                if (result) {
                    // One report per part, carrying only that part's bit.
                    callback.onSuccess(part);
                } else {
                    callback.onFail(part);
                }
            });
        }
    }
}
