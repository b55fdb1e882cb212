/*
 * A city's id, display name and time zone; the id keys update callbacks and event filtering.
 */
package weatherdata;

import java.util.TimeZone;

public class CityInfo {
    public int id;
    public String name;
    public TimeZone mTimeZone;

    public CityInfo(int id, String name, TimeZone timeZone) {
        this.id = id;
        this.name = name;
        this.mTimeZone = timeZone;
    }
}
