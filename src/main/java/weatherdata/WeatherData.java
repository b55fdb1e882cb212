package weatherdata;

import java.util.ArrayList;
import java.util.HashMap;

import dailyweather.DailyWeather;
import weatherupdate.WeatherUpdateUtil2;

public class WeatherData {
    // Parts are bit flags.
    public static final int DAILY = 8;
    public static final int CURRENT = 64;
    public static final int HOURLY = 256;
    /**
     * Parts are checked, fetched and reported in this order: daily, current, hourly.
     */
    public static final int[] PARTS = {DAILY, CURRENT, HOURLY};

    public CityInfo city;
    // What was last fetched for each part, and when.
    public final HashMap<Integer, ArrayList<DailyWeather>> parts = new HashMap<>();
    public final HashMap<Integer, Long> updateTimes = new HashMap<>();

    public interface UpdateCallback {
        void onSuccess(int updateBits);

        void onFail(int updateBits);
    }

    public WeatherData(CityInfo city) {
        this.city = city;
    }

    /**
     * Null until the daily part is fetched.
     */
    public ArrayList<DailyWeather> getDailyWeathers() {
        return parts.get(DAILY);
    }

    public boolean isEmpty() {
        // Empty means no city. A city with nothing fetched is not empty.
        return city == null;
    }

    /** The bits of flags whose part was never fetched, or was last fetched more than an hour ago. */
    public int getNeedUpdateFlags(int flags) {
        if (isEmpty()) {
            return 0;
        }
        int need = 0;
        for (int part : PARTS) {
            Long time = updateTimes.get(part);
            // Bits outside PARTS are dropped, so 8|64|256|1 gives 8|64|256. A part fetched 2 hours
            // ago is due; one fetched a minute ago is not.
            if ((flags & part) != 0 && (time == null || System.currentTimeMillis() - time > 60 * 60 * 1000)) {
                need |= part;
            }
        }
        return need;
    }

    /**
     * Without a city this does nothing. Otherwise it fetches on the calling thread.
     */
    public void update(boolean force, int... parts) {
        if (!isEmpty()) {
            WeatherUpdateUtil2.update(this, force, parts);
        }
    }
}
