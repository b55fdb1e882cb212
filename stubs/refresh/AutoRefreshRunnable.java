/* Stand-in for the pull-to-refresh layout's auto-refresh start; it starts the refresh without animating the header. */
package refresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class AutoRefreshRunnable implements Runnable {
    public final SmartRefreshLayout layout;

    public AutoRefreshRunnable(SmartRefreshLayout layout, float dragRatio, int duration) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.mLastOpenTime = System.currentTimeMillis();
        layout.notifyStateChanged(RefreshState.Refreshing);
    }
}
