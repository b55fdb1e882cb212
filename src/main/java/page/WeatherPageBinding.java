/*
 * Inflates the weather page once and looks up its views by id. The sun card's subviews are bound
 * in turn by SunContentBinding. Callers pass getRoot to setContentView.
 */
package page;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.common.component.uihelper.alert.CpAlertEarthPageLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import fenvaro.lib.weather.ui_helper.base_view.background.PicBackgroundView;
import sunbinding.SunContentBinding;
import weather.alert.storm.radar.R;

/** The binding of res/layout/weather_page.xml. */
public final class WeatherPageBinding {
    private final View root;
    public final PicBackgroundView background;
    public final SunContentBinding sunContent;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    public final CpAlertEarthPageLayout alertPage;

    private WeatherPageBinding(View root) {
        this.root = root;
        background = root.findViewById(R.id.background);
        // The sun card is bound from its own root, so its ids are looked up inside that view only.
        sunContent = SunContentBinding.bind(root.findViewById(R.id.sun_content));
        refreshLayout = root.findViewById(R.id.refresh_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
        alertPage = root.findViewById(R.id.alert_page);
    }

    public static WeatherPageBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's own layout attributes are not turned into layout params;
        // setContentView supplies them.
        return new WeatherPageBinding(inflater.inflate(R.layout.weather_page, null));
    }

    public View getRoot() {
        return root;
    }
}
