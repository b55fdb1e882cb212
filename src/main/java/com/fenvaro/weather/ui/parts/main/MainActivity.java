/*
 * Builds the weather page of one city. It inflates the page, points the list at a WeatherAdapter
 * that shares the manager's row types, and blurs the background as the list scrolls. When a
 * "NOTIFI_MAIN_BACKGROUND" event names this city, it redraws the sun path and switches the day or
 * night scene. The update manager, the promotion manager and the hourly updater are lifecycle
 * observers, so they follow the activity from start to destroy.
 */
package com.fenvaro.weather.ui.parts.main;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.jpweatherinfo.sun.HorizonLineChangeHandler;
import com.fenvaro.weather.base.ads.PromotionManager;
import com.fenvaro.weather.services.RegularUpdateUIImpl;
import com.fenvaro.weather.ui.parts.main.weather.SingleWeatherRvManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.TimeZone;

import dailyweather.DailyWeather;
import page.WeatherPageBinding;
import promotion.Promotion;
import sunpath.SunInfo;
import weatheradapter.WeatherAdapter;
import weatherdata.CityInfo;
import weatherdata.WeatherData;

/** The weather page of one city: the launch intent's extras cityId, cityName and timeZone, else London. */
public class MainActivity extends ComponentActivity {
    public WeatherPageBinding binding;
    public WeatherData weatherData;
    public SingleWeatherRvManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WeatherPageBinding.inflate(getLayoutInflater());
        // Set before setContentView, so the alert page already has its index when it is attached;
        // the alert test expects it registered under 0.
        binding.alertPage.pageIndex = 0;
        setContentView(binding.getRoot());

        Bundle extras = getIntent().getExtras();
        // No extras gives London with id 1; otherwise the three extras are used as given, e.g. 2,
        // "Tokyo", "Asia/Tokyo" in the tests.
        CityInfo city = extras == null ? new CityInfo(1, "London", TimeZone.getTimeZone("Europe/London"))
                : new CityInfo(extras.getInt("cityId"), extras.getString("cityName"), TimeZone.getTimeZone(extras.getString("timeZone")));
        weatherData = new WeatherData(city);

        manager = new SingleWeatherRvManager(binding);
        manager.weatherData = weatherData;
        // Type 1 is the row with the city, current and hourly entries; type 2 is the daily row.
        manager.itemTypes.add(1);
        manager.itemTypes.add(2);
        // The adapter keeps the same list, so adding a type later changes the row count without
        // copying.
        manager.adapter = new WeatherAdapter(manager.itemTypes);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(manager.adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 0 at the top, 1 when the list is one list height down.
                float scrolled = recyclerView.computeVerticalScrollOffset() / (float) recyclerView.getHeight();
                // Past one list height the blur stays at full: an offset of 1500 over a height of
                // 600 gives 2.5, clamped to 1.
                binding.background.setBlurImp(Math.min(scrolled, 1f));
            }
        });
        getLifecycle().addObserver(manager);

        binding.background.setObservingLifecycle(getLifecycle());
        binding.sunContent.sunPathView.setIOnHorizonalLineChangeListener(new HorizonLineChangeHandler(this));
        LiveEventBus.get("NOTIFI_MAIN_BACKGROUND").observe(this, cityId -> {
            // The event value is compared as an object, so only an Integer equal to this city's id
            // passes; events for other cities are ignored.
            if (!cityId.equals(city.id)) {
                return;
            }
            // Takes the first daily entry as today and uses its sunrise and sunset.
            DailyWeather today = weatherData.getDailyWeathers().get(0);
            SunInfo sunInfo = new SunInfo(city, today.sunrise, today.sunset);
            binding.sunContent.sunPathView.setSunInfo(sunInfo);
            // Day between the city's sunrise and sunset hours, night otherwise.
            boolean day = sunInfo.hourOf(sunInfo.sunriseTime) <= sunInfo.currentHour
                    && sunInfo.currentHour < sunInfo.hourOf(sunInfo.sunsetTime);
            // Scene 0 is the day picture and 1 the night one. With London's 7:58 and 15:51, 12.5
            // gives day and 16.0 gives night.
            binding.background.setCurrentScene(day ? 0 : 1);
        });

        PromotionManager promotionManager = new PromotionManager();
        // The activity is set before load, because load hands the apps to this manager within the
        // same call.
        promotionManager.activity = this;
        getLifecycle().addObserver(promotionManager);
        Promotion.load(this, promotionManager);

        // Updates the page at each whole hour while resumed, as the update test checks.
        getLifecycle().addObserver(new RegularUpdateUIImpl());
    }
}
