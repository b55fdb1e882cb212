/*
 * Keeps one weather page's RecyclerView in step with its WeatherData. loadWeather registers a
 * callback per city in WeatherUpdateUtil2.callbacks and requests current and hourly updates. When
 * daily data is due it requests that too and starts the pull-to-refresh animation; requestMask and
 * resultMask track which parts have reported. The callback refreshes adapter items as results
 * arrive, ends the refresh on the daily result and unregisters once every requested bit is back.
 * Lifecycle events reload after an hour away and tear everything down on destroy.
 */
package com.fenvaro.weather.ui.parts.main.weather;

import logging.LogUtil;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import weatherdata.WeatherData;

import weatherupdate.WeatherUpdateUtil2;

import java.util.ArrayList;

import dailyweather.DailyWeather;

import utils.CollectionUtils;
import utils.NetworkUtils;
import utils.ToastUtils;

import page.WeatherPageBinding;

import refresh.AutoRefreshRunnable;

import weatheradapter.WeatherAdapter;

import weather.alert.storm.radar.R;

public class SingleWeatherRvManager implements LifecycleObserver {

    public WeatherData weatherData;
    public WeatherAdapter adapter;
    public WeatherPageBinding host;
    /**
     * Start time of the last load; it stays 0 until the first load, so the first resume always
     * loads.
     */
    public long lastUpdateTime;
    public boolean refreshing = false;
    /**
     * Item type per adapter position, in order; the notify methods use the list index as the
     * position.
     */
    public ArrayList<Integer> itemTypes = new ArrayList<>();
    public int requestMask = 0;
    public int resultMask = 0;
    public boolean destroyed = false;

    /**
     * A single instance, whose identity is compared before it is removed from the shared callback
     * map.
     */
    public final WeatherUpdateCallback callback = new WeatherUpdateCallback();

    private class WeatherUpdateCallback implements WeatherData.UpdateCallback {

        @Override
        public final void onSuccess(int updateBits) {
            LogUtil.log("SingleWeatherManager", "update success " + "result = " + updateBits);
            // The daily part, requested through getNeedUpdateFlags, ends the pull-to-refresh state.
            if ((updateBits & WeatherData.DAILY) != 0) {
                notifyAdapter();
                checkLastUpdateTime();
                finishRefreshing(true);
                // Posts this city's id on NOTIFI_MAIN_BACKGROUND after the daily data has been
                // applied.
                LiveEventBus.get("NOTIFI_MAIN_BACKGROUND").post(weatherData.city.id);
            }
            // The current and hourly parts, started by the first update, refresh the item of type 1
            // with payload 1.
            if((updateBits & 0x20) != 0 || (updateBits & WeatherData.CURRENT) != 0 || (updateBits & WeatherData.HOURLY) != 0) {
                notifyPosition(1, 1);
            }
            // Called on both success and failure, so a failed part still counts as reported.
            removeCallbackIfDone(SingleWeatherRvManager.this, updateBits);
        }

        @Override
        public final void onFail(int updateBits) {
            LogUtil.log("SingleWeatherManager", "update fail result = " + weatherData.city.name + ":" +updateBits);
            if ((updateBits & WeatherData.DAILY) != 0) {
                checkLastUpdateTime();
                finishRefreshing(false);
            }
            removeCallbackIfDone(SingleWeatherRvManager.this, updateBits);
        }
    }

    public static void removeCallbackIfDone(SingleWeatherRvManager singleWeatherManager, int updateBits) {

        // Results are OR-ed together; the callback is removed once they hold every bit of
        // requestMask.
        singleWeatherManager.resultMask |= updateBits;
        if((singleWeatherManager.resultMask & singleWeatherManager.requestMask) == singleWeatherManager.requestMask) {
            WeatherData weatherData = singleWeatherManager.weatherData;
            LogUtil.log("WeatherUpdateUtil2", "removeWeatherCallBackListener");
            if (weatherData != null) {
                // Only removes the entry if it is still this manager's callback, since a later put
                // for the same city id replaces it.
                if (singleWeatherManager.callback == WeatherUpdateUtil2.callbacks.get(weatherData.city.id)) {
                    WeatherUpdateUtil2.callbacks.remove(weatherData.city.id);
                }
            }
        }
    }

    public SingleWeatherRvManager(WeatherPageBinding host) {
        this.host = host;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        destroyed = true;
        // Removes one map entry whose value is this callback, whatever city it was keyed under.
        WeatherUpdateUtil2.callbacks.values().remove(callback);
        host.recyclerView.setAdapter(null);
        host.recyclerView.removeAllViews();
        host.recyclerView.clearOnScrollListeners();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        // More than an hour since the last load triggers a reload; force makes the adapter refresh
        // even when no daily data is due.
        if(Math.abs(System.currentTimeMillis() - lastUpdateTime) > 60 * 60 * 1000) {
            loadWeather(false, true);
        }
    }

    public final void loadWeather(boolean showError, boolean force) {
        LogUtil.log("SingleWeatherManager", "start " + weatherData);
        if (destroyed || weatherData == null) {
            return;
        }

        checkLastUpdateTime();

        // With no connection nothing is requested; the toast appears when showError is set or
        // daily data is due, and the refresh ends as failed.
        if (!NetworkUtils.isConnected(host != null ? host.getRoot().getContext() : null)) {
            if (showError) {
                showNetworkError(R.string.network_connection_error);
            } else {
                int need = weatherData.getNeedUpdateFlags(WeatherData.DAILY);
                if(need > 0) {
                    showNetworkError(R.string.network_connection_error);
                }
            }
            finishRefreshing(false);
            return;
        }

        if (weatherData != null && !weatherData.isEmpty()) {
            LogUtil.log("WeatherUpdateUtil2", "addWeatherCallBackListener");
            WeatherUpdateUtil2.callbacks.put(weatherData.city.id, callback);
        } else {
            LogUtil.log("WeatherUpdateUtil2", "addWeatherCallBackListener null");
        }
        // The masks are reset before the request, so bits collected during an earlier load do not
        // count toward this one.
        lastUpdateTime = System.currentTimeMillis();
        requestMask = WeatherData.CURRENT | WeatherData.HOURLY;
        resultMask = 0;
        weatherData.update(true, WeatherData.CURRENT, WeatherData.HOURLY);

        // Daily data is requested only for the flags reported as due; a positive value widens
        // requestMask, so the callback stays registered until those flags report too.
        int need = weatherData.getNeedUpdateFlags(WeatherData.DAILY);
        if (need > 0){
            // Adding is the same as OR only while need has no bits in common with the request.
            requestMask += need;
            Log.d("SingleWeatherManager", "need update daily data : " + weatherData.city.name + " : " + need);
            SmartRefreshLayout refreshLayout = host.refreshLayout;
            // The state is reset to None first so the check below can start the auto-refresh.
            refreshLayout.notifyStateChanged(RefreshState.None);
            // start the refresh animation, delayed while the layout has no handler yet
            int delay = refreshLayout.mHandler == null ? 400 : 0;
            int duration = refreshLayout.mReboundDuration;
            // With mHeaderMaxDragRate 2.5 this gives 2.5 / 2 + 0.5 = 1.75.
            float dragRate = refreshLayout.mHeaderMaxDragRate / 2.0F + 0.5F;
            int headerHeight = refreshLayout.mHeaderHeight;
            // The header height cancels out, so dragRatio equals dragRate unless the height is 0,
            // which makes it 0.
            float dragRatio = dragRate * headerHeight * 1.0F / (headerHeight == 0 ? 1 : headerHeight);
            if (refreshLayout.mState == RefreshState.None && refreshLayout.isEnableRefreshOrLoadMore(refreshLayout.mEnableRefresh)) {
                AutoRefreshRunnable runnable = new AutoRefreshRunnable(refreshLayout, dragRatio, duration);
                if (delay > 0) {
                    refreshLayout.postDelayed(runnable, delay);
                } else {
                    runnable.run();
                }
            }
            weatherData.update(true,  need );
        } else {
            Log.d("SingleWeatherManager", "not need update daily data");
            // Without due daily data the refresh ends at once as a success, while current and
            // hourly results still arrive through the callback.
            if (force) {
                notifyAdapter();
            }
            finishRefreshing(true);
        }
    }

    public final void finishRefreshing (boolean isSuccess) {
        LogUtil.log("SingleWeatherManager", "setRefreshingFinish " + isSuccess);
        SmartRefreshLayout refreshLayout = host.refreshLayout;
        long passTime = System.currentTimeMillis() - refreshLayout.mLastOpenTime;
        int delay = 0;
        if (isSuccess) {
            // On success the finish is held until the refresh has run at least 300 ms since
            // mLastOpenTime; failure finishes at once.
            delay = Math.min(Math.max(0, 300 - (int) passTime), 300);
        }
        // A delay of 0 is posted as 1 ms, so the state change always runs on a later message; with
        // 120 ms elapsed the delay is 180 ms, and with 500 ms it is 0.
        refreshLayout.postDelayed(() -> refreshLayout.notifyStateChanged(RefreshState.None), delay <= 0 ? 1L : delay);
    }

    public final void checkLastUpdateTime() {
        if (weatherData == null) {
            return;
        }
        ArrayList<DailyWeather> staticDailyWeathers = weatherData.getDailyWeathers();
        if (!CollectionUtils.isEmpty(staticDailyWeathers)) {
            long lastTime = staticDailyWeathers.get(staticDailyWeathers.size() - 1).time;
            System.currentTimeMillis();
        }
    }

    public final void notifyAdapter() {
        if (adapter == null) {
            return;
        }
        adapter.weatherData = weatherData;
        int position = 0;
        // Types 101 and 102 are skipped but still advance the position; type 1 gets payload 1 for
        // a partial rebind, and other types a full rebind. For types [101, 1, 5] this notifies
        // position 1 with payload 1 and position 2 fully.
        for (Integer type : itemTypes) {
            if (type == 101 || type == 102) {
                // do nothing
            } else if (type == 1){
                adapter.notifyItemChanged(position, 1);
            } else {
                adapter.notifyItemChanged(position);
            }
            position++;
        }
    }

    /**
     * Notifies only the first position whose type matches, and a null payload means a full rebind;
     * for types [101, 1, 1] and itemType 1, only position 1 is notified.
     */
    private void notifyPosition(int itemType, Integer payload) {
        if (adapter == null) {
            return;
        }
        int position = 0;
        for (Integer item : itemTypes) {
            if (item == itemType) {
                if (payload == null) {
                    adapter.notifyItemChanged(position);
                } else {
                    adapter.notifyItemChanged(position, payload);
                }
                break;
            }
            position++;
        }
    }

    public final void showNetworkError(int resId) {
        // No toast is shown after destroy or without a host, since the context comes from the
        // host's root view.
        if (destroyed) return;
        Context context;
        if (host != null) {
            context = host.getRoot().getContext();
            // The resId argument is ignored; the generic network error text is always shown.
            ToastUtils.show(context, R.string.network_connection_error);
        }
    }
}
