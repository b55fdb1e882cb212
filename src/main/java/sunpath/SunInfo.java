package sunpath;

import java.util.Calendar;

import weatherdata.CityInfo;

public class SunInfo {
    public CityInfo cityInfo;
    // Epoch ms.
    public long sunriseTime;
    public long noonTime;
    public long sunsetTime;
    /**
     * The constructor sets neither flag; both start false.
     */
    public boolean polarDay;
    public boolean polarNight;
    // The hour of the day, with its fraction, in the city's zone.
    public float currentHour;

    /** Noon lies half-way between sunrise and sunset. */
    public SunInfo(CityInfo cityInfo, long sunriseTime, long sunsetTime) {
        this.cityInfo = cityInfo;
        this.sunriseTime = sunriseTime;
        // Integer halving: sunrise 7:58 and sunset 15:51 give noon at 11:54 and a half.
        this.noonTime = (sunriseTime + sunsetTime) / 2;
        this.sunsetTime = sunsetTime;
        // Taken once, at construction; currentHour does not follow the clock afterwards.
        this.currentHour = hourOf(System.currentTimeMillis());
    }

    /** The hour of the day of time, with its fraction, in the city's zone. */
    public float hourOf(long time) {
        // A new Calendar in the city's zone, so the hours follow that zone, not the device's.
        Calendar calendar = Calendar.getInstance(cityInfo.mTimeZone);
        calendar.setTimeInMillis(time);
        // Seconds are dropped: 7:58:59 gives 7 + 58/60, about 7.967.
        return calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60f;
    }
}
