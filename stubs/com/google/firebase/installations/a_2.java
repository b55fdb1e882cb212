/* Stand-in for a merged-lambda Runnable of the shrunk build; action 2 finishes a layout's refresh. */
package com.google.firebase.installations;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public final class a_2 implements Runnable {
    public final Object target;
    public final boolean success;
    public final int action;

    public a_2(Object target, boolean success, int action) {
        this.target = target;
        this.success = success;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 2) {
            ((SmartRefreshLayout) target).j(RefreshState.None);
        }
    }
}
