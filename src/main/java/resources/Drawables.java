package resources;

import weather.alert.storm.radar.R;

public class Drawables {
    public static final int ic_library_sun_icon = R.drawable.ic_library_sun_icon;
}
