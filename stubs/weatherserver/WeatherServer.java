/*
 * Stand-in for the app's weather API, which can't be had here: answers a city's part from
 * weather-data.csv (city id, part, time, temperature, weather, sunrise, sunset).
 */
package weatherserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import dailyweather.DailyWeather;

public final class WeatherServer {
    public static ArrayList<DailyWeather> fetch(int cityId, int part) throws IOException {
        ArrayList<DailyWeather> entries = new ArrayList<>();
        Scanner scanner = new Scanner(WeatherServer.class.getResourceAsStream("/weather-data.csv"));
        while (scanner.hasNextLine()) {
            String[] row = scanner.nextLine().split(",");
            if (row[0].equals(String.valueOf(cityId)) && row[1].equals(String.valueOf(part))) {
                entries.add(new DailyWeather(Long.parseLong(row[2]), Integer.parseInt(row[3]), row[4],
                        Long.parseLong(row[5]), Long.parseLong(row[6])));
            }
        }
        if (entries.isEmpty()) {
            throw new IOException("no weather for city " + cityId + ", part " + part);
        }
        return entries;
    }
}
