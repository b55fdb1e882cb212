/*
 * Looks up the sun card's path view and horizon view under the root it is given. The path view
 * test expects horizonView's height to match the horizon line drawn by the path view.
 */
package sunbinding;

import android.view.View;

import com.fenvaro.jpweatherinfo.sun.SunMovePathView;

import weather.alert.storm.radar.R;

/** The binding of res/layout/sun_content.xml. */
public final class SunContentBinding {
    public final SunMovePathView sunPathView;
    public final View horizonView;

    private SunContentBinding(View root) {
        sunPathView = root.findViewById(R.id.sun_path_view);
        horizonView = root.findViewById(R.id.horizon_view);
    }

    public static SunContentBinding bind(View root) {
        return new SunContentBinding(root);
    }
}
