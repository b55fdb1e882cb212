/*
 * Pairs a theme id with its scene pictures as drawable resources, the day picture first and the
 * night one second.
 */
package fenvaro.lib.weather.ui_helper.base_view.background;

import weather.alert.storm.radar.R;

public final class PicBackgroundTheme {
    public static final PicBackgroundTheme DEFAULT = new PicBackgroundTheme(0, R.drawable.bg_clear_day, R.drawable.bg_clear_night);
    public static final PicBackgroundTheme FOREST = new PicBackgroundTheme(1, R.drawable.bg_forest_day, R.drawable.bg_forest_night);
    /**
     * Each theme's position here equals its id, so an id of 1 picks FOREST.
     */
    public static final PicBackgroundTheme[] THEMES = {DEFAULT, FOREST};

    public final int id;
    // The picture of each scene: 0 is day, 1 is night.
    public final int[] pictures;

    public PicBackgroundTheme(int id, int... pictures) {
        this.id = id;
        this.pictures = pictures;
    }
}
