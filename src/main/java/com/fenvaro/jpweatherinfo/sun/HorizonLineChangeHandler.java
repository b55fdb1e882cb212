package com.fenvaro.jpweatherinfo.sun;

import com.fenvaro.weather.ui.parts.main.MainActivity;

/** SunMovePathView sizes the horizon view of its owner's sun card through this listener. */
public class HorizonLineChangeHandler implements SunMovePathView.OnHorizonLineChangeListener {
    /**
     * One handler per activity; MainActivity passes itself when it sets the sun path view's
     * listener.
     */
    public final MainActivity owner;

    public HorizonLineChangeHandler(MainActivity owner) {
        this.owner = owner;
    }
}
