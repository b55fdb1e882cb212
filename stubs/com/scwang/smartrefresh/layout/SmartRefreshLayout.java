/*
 * Stand-in for the app's bundled copy of the pull-to-refresh layout, whose member names are
 * obfuscated: a FrameLayout that keeps the refresh state SingleWeatherRvManager drives.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SmartRefreshLayout extends FrameLayout {
    // The layout's handler, dropped when it leaves its window.
    public Handler y0 = new Handler();
    // The rebound duration in ms.
    public int l = 300;
    // The header's maximum drag rate.
    public float q0 = 2.5f;
    // The header height in px.
    public int k0;
    public RefreshState B0 = RefreshState.None;
    // When the current refresh started.
    public long D0;
    // Whether refresh is enabled.
    public boolean G = true;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        k0 = (int) (100 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        y0 = null;
    }

    public void j(RefreshState state) {
        B0 = state;
    }

    /** Whether a refresh may run. */
    public boolean g(boolean enabled) {
        return enabled && isEnabled();
    }
}
