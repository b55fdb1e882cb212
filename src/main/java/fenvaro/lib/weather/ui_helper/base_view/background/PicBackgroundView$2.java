package fenvaro.lib.weather.ui_helper.base_view.background;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class PicBackgroundView$2 implements LifecycleEventObserver {
    public final PicBackgroundView view;

    PicBackgroundView$2(PicBackgroundView view) {
        this.view = view;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Only create, start, stop and destroy are handled; ON_RESUME, ON_PAUSE and ON_ANY return
        // without action.
        switch (event) {
            case ON_CREATE:
                PicBackgroundView.instances.add(view);
                return;
            case ON_START:
                view.loadPicture();
                return;
            case ON_STOP:
                view.picture = null;
                return;
            case ON_DESTROY:
                PicBackgroundView.instances.remove(view);
                return;
            default:
                return;
        }
    }
}
