/*
 * Hourly refresh hook whose refreshData only logs a message; no data is reloaded.
 */
package com.fenvaro.weather.services;

import logging.LogUtil;

import com.fenvaro.weather.base.impl.BaseRegularUpdateUIImpl;

public class RegularUpdateUIImpl extends BaseRegularUpdateUIImpl {

    @Override
    public final void refreshData() {
        LogUtil.print("regular update");
    }
}
