/* Stand-in for the AlertEarth renderer, which is not rebuilt: keeps which view draws which page. */
package alertearth;

import android.view.View;

import java.util.HashMap;

public class AlertEarth {
    public static final AlertEarth instance = new AlertEarth();

    public final HashMap<Integer, View> pages = new HashMap<>();

    public void registerSurfaceView(View view, int pageIndex) {
        pages.put(pageIndex, view);
    }

    public void unregisterSurfaceView(View view) {
        pages.values().remove(view);
    }
}
