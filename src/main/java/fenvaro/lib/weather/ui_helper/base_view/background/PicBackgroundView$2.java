package fenvaro.lib.weather.ui_helper.base_view.background;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class PicBackgroundView$2 implements LifecycleEventObserver {

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Only create, start, stop and destroy are handled; ON_RESUME, ON_PAUSE and ON_ANY return
        // without action.
        switch (event) {
            case ON_CREATE:
                // Each handled event reads the shared static defaultTheme, not a per-view stored
                // theme.
                PicBackgroundTheme theme = PicBackgroundView.defaultTheme;
                throw null;
            case ON_START:
                PicBackgroundTheme theme2 = PicBackgroundView.defaultTheme;
                throw null;
            case ON_STOP:
                PicBackgroundTheme theme3 = PicBackgroundView.defaultTheme;
                throw null;
            case ON_DESTROY:
                PicBackgroundTheme theme4 = PicBackgroundView.defaultTheme;
                throw null;
            default:
                return;
        }
    }
}
