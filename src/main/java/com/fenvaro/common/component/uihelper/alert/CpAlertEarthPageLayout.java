/*
 * Page layout that registers itself with the shared AlertEarth instance under its pageIndex while
 * attached to a window, and unregisters when detached. pageIndex must be set to zero or more
 * before attachment, or registration is skipped.
 */
package com.fenvaro.common.component.uihelper.alert;

import android.content.Context;
import android.util.AttributeSet;

import alertearth.AlertEarth;

import pagelayout.BasePageLayout;

public class CpAlertEarthPageLayout extends BasePageLayout {
    public int pageIndex = -1;

    public CpAlertEarthPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pageIndex >= 0) {
            AlertEarth.instance.registerSurfaceView(this, pageIndex);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AlertEarth.instance.unregisterSurfaceView(this);
    }
}
