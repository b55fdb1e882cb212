/*
 * Checks how a city's weather is loaded and reported. The checks cover the rows bound on launch, a
 * second city's own entries, and the offline and no-data cases that both end the refresh. They
 * also cover the rule for removing a city's update callback and which parts WeatherData treats as
 * due. listText binds every row itself, so the checks see all rows whatever fits on screen.
 */
package com.fenvaro.weather.ui.parts.main.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.weather.ui.parts.main.Launch;
import com.fenvaro.weather.ui.parts.main.MainActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import weatheradapter.WeatherAdapter;
import weatherdata.CityInfo;
import weatherdata.WeatherData;
import weatherupdate.WeatherUpdateUtil2;

@RunWith(RobolectricTestRunner.class)
public class SingleWeatherRvManagerTest {
    // The text of each row, as the list binds it.
    private static String listText(MainActivity activity) {
        StringBuilder text = new StringBuilder();
        WeatherAdapter adapter = activity.manager.adapter;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are made and bound directly rather than through layout, so each row is bound
            // once.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(activity.binding.recyclerView, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            text.append(((TextView) holder.itemView).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void launchLoadsTheCityWeather() {
        // Built without setup, so the observer is in place before onCreate runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The refresh state when the daily part arrives, and after.
        List<String> events = new ArrayList<>();
        Observer<Object> observer = cityId -> events.add(cityId + " " + controller.get().binding.refreshLayout.mState);
        // observeForever needs no lifecycle owner, so the test hears every event.
        LiveEventBus.get("NOTIFI_MAIN_BACKGROUND").observeForever(observer);
        MainActivity activity = controller.setup().get();
        Launch.idle();
        LiveEventBus.get("NOTIFI_MAIN_BACKGROUND").removeObserver(observer);
        // Exactly one event, for city 1, while the refresh is still running.
        assertEquals(List.of("1 Refreshing"), events);
        // The refresh has ended by the time the looper is idle.
        assertEquals(RefreshState.None, activity.binding.refreshLayout.mState);
        // Row one is the city name and four current and hourly lines; row two is the three daily
        // lines.
        assertEquals("London\nSat 09:00 Cloudy 7°\nSat 10:00 Cloudy 7°\nSat 11:00 Rain 8°\nSat 12:00 Showers 9°\n"
                + "Sat 12:00 Cloudy 7°\nSun 12:00 Rain 9°\nMon 12:00 Showers 6°\n", listText(activity));
        // Once all requested parts have reported, the city's callback is removed.
        assertFalse(WeatherUpdateUtil2.callbacks.containsKey(1));
    }

    @Test
    public void secondCityShowsItsOwnEntries() {
        MainActivity activity = Launch.city(2, "Tokyo", "Asia/Tokyo").get();
        assertTrue(listText(activity).startsWith("Tokyo\nSat 09:00 Sunny 11°\n"));
        assertTrue(listText(activity).endsWith("Mon 12:00 Cloudy 9°\n"));
    }

    @Test
    public void offlineShowsTheErrorAndFinishes() {
        MainActivity activity = Launch.app().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isConnected returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Puts the page into Refreshing so the check can see it end.
        activity.binding.refreshLayout.notifyStateChanged(RefreshState.Refreshing);
        activity.manager.loadWeather(true, false);
        Launch.idle();
        assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
        assertEquals(RefreshState.None, activity.binding.refreshLayout.mState);
    }

    @Test
    public void cityWithoutDataFailsAndFinishes() {
        MainActivity activity = Launch.city(99, "Nowhere", "UTC").get();
        assertEquals(RefreshState.None, activity.binding.refreshLayout.mState);
        assertFalse(WeatherUpdateUtil2.callbacks.containsKey(99));
        // Two rows, both blank, because no part was ever fetched.
        assertEquals("\n\n", listText(activity));
    }

    @Test
    public void callbackLeavesOnceResultsHoldTheRequest() {
        // A null binding is enough for the callback rule alone.
        SingleWeatherRvManager manager = new SingleWeatherRvManager(null);
        manager.weatherData = new WeatherData(new CityInfo(5, "Oslo", TimeZone.getDefault()));
        // The request is daily (8) and current (64).
        manager.requestMask = 8 | 64;
        WeatherUpdateUtil2.callbacks.put(5, manager.callback);
        // Only 8 has reported, so the callback stays.
        SingleWeatherRvManager.removeCallbackIfDone(manager, 8);
        assertSame(manager.callback, WeatherUpdateUtil2.callbacks.get(5));
        // 8 and 64 now cover the request, so the callback is removed.
        SingleWeatherRvManager.removeCallbackIfDone(manager, 64);
        assertFalse(WeatherUpdateUtil2.callbacks.containsKey(5));

        // A bit outside the request doesn't keep it; a newer manager's callback is left in place.
        manager.resultMask = 0;
        WeatherUpdateUtil2.callbacks.put(5, manager.callback);
        // The bit 32 lies outside the request and doesn't stop removal.
        SingleWeatherRvManager.removeCallbackIfDone(manager, 8 | 64 | 32);
        assertFalse(WeatherUpdateUtil2.callbacks.containsKey(5));
        SingleWeatherRvManager newer = new SingleWeatherRvManager(null);
        WeatherUpdateUtil2.callbacks.put(5, newer.callback);
        manager.resultMask = 0;
        // Only the manager's own callback is removed; a newer one under the same id stays.
        SingleWeatherRvManager.removeCallbackIfDone(manager, 8 | 64);
        assertSame(newer.callback, WeatherUpdateUtil2.callbacks.get(5));
    }

    @Test
    public void onlyDuePartsAreFetched() {
        WeatherData weatherData = new WeatherData(new CityInfo(1, "London", TimeZone.getDefault()));
        // Bit 1 is not a part and is dropped; nothing has been fetched yet, so all three parts are
        // due.
        assertEquals(8 | 64 | 256, weatherData.getNeedUpdateFlags(8 | 64 | 256 | 1));
        weatherData.updateTimes.put(8, System.currentTimeMillis() - 2 * 60 * 60 * 1000);
        weatherData.updateTimes.put(64, System.currentTimeMillis() - 60 * 1000);
        // Daily, fetched two hours ago, is due; current, fetched a minute ago, is not.
        assertEquals(8 | 256, weatherData.getNeedUpdateFlags(8 | 64 | 256));
        weatherData.update(false, 8 | 64);
        // Only daily was due, so three daily entries arrive and current is never fetched.
        assertEquals(3, weatherData.getDailyWeathers().size());
        assertFalse(weatherData.parts.containsKey(64));
        // A null city counts as empty, so nothing is due.
        assertEquals(0, new WeatherData(null).getNeedUpdateFlags(8));
    }
}
