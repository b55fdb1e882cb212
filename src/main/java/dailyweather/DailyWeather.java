/*
 * One forecast entry, used alike for the current, hourly and daily parts; the adapter formats its
 * time, weather and temperature.
 */
package dailyweather;

/** One forecast entry; times are epoch ms. */
public class DailyWeather {
    public long time;
    public int temperature;
    public String weather;
    public long sunrise;
    public long sunset;

    public DailyWeather(long time, int temperature, String weather, long sunrise, long sunset) {
        this.time = time;
        this.temperature = temperature;
        this.weather = weather;
        this.sunrise = sunrise;
        this.sunset = sunset;
    }
}
