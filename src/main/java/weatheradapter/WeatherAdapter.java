/*
 * Shows each list row as a plain TextView whose text is built from the weather data. The row's
 * type, read from the shared itemTypes list, picks which forecast parts it lists. Each entry
 * becomes one line, formatted with weather_entry in the city's time zone. Every row stays blank
 * while weatherData is null.
 */
package weatheradapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import dailyweather.DailyWeather;
import weather.alert.storm.radar.R;
import weatherdata.WeatherData;

public class WeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public WeatherData weatherData;
    /**
     * Shared with the manager, so the row count and each row's type follow that list.
     */
    public final List<Integer> itemTypes;

    public WeatherAdapter(List<Integer> itemTypes) {
        this.itemTypes = itemTypes;
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, since ViewHolder is abstract.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        StringBuilder text = new StringBuilder();
        if (weatherData != null) {
            // Type 1 shows the city, the current conditions and the hourly forecast; the other
            // types show the daily forecast.
            if (itemTypes.get(position) == 1) {
                // The city name comes first, then the current entries, then the hourly ones, e.g.
                // "London" followed by "Sat 09:00 Cloudy 7°".
                text.append(weatherData.city.name);
                appendEntries(view, text, WeatherData.CURRENT);
                appendEntries(view, text, WeatherData.HOURLY);
            } else {
                appendEntries(view, text, WeatherData.DAILY);
            }
        }
        view.setText(text);
    }

    private void appendEntries(TextView view, StringBuilder text, int part) {
        ArrayList<DailyWeather> entries = weatherData.parts.get(part);
        // A part never fetched is skipped, so a city with no data shows blank rows.
        if (entries == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance(weatherData.city.mTimeZone);
        for (DailyWeather entry : entries) {
            calendar.setTimeInMillis(entry.time);
            // A newline goes only between lines, so the text never starts or ends with one.
            if (text.length() > 0) {
                text.append('\n');
            }
            // The Calendar carries the city's zone into the format, so Tokyo entries show Tokyo
            // hours.
            text.append(view.getContext().getString(R.string.weather_entry, calendar, entry.weather, entry.temperature));
        }
    }
}
