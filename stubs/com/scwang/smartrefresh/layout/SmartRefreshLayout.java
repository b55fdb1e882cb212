/*
 * Stand-in for the app's bundled copy of the pull-to-refresh layout: a FrameLayout that keeps the
 * refresh state SingleWeatherRvManager drives.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SmartRefreshLayout extends FrameLayout {
    // The layout's handler, dropped when it leaves its window.
    public Handler mHandler = new Handler();
    // The rebound duration in ms.
    public int mReboundDuration = 300;
    // The header's maximum drag rate.
    public float mHeaderMaxDragRate = 2.5f;
    // The header height in px.
    public int mHeaderHeight;
    public RefreshState mState = RefreshState.None;
    // When the current refresh started.
    public long mLastOpenTime;
    // Whether refresh is enabled.
    public boolean mEnableRefresh = true;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderHeight = (int) (100 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler = null;
    }

    /**
     * This only records the state; the library also tells its header, footer and listeners.
     */
    public void notifyStateChanged(RefreshState state) {
        mState = state;
    }

    /** Whether a refresh may run. */
    public boolean isEnableRefreshOrLoadMore(boolean enabled) {
        return enabled && isEnabled();
    }
}
