/* Stand-in for the maker's ads SDK, which is not rebuilt: one helper per application, until released. */
package com.fenvaro.promotion.ads.helper;

import android.app.Application;

public class AdsHelper {
    public static final Companion Companion = new Companion();
    public static AdsHelper instance;

    public final Application application;

    public AdsHelper(Application application) {
        this.application = application;
    }

    public void destroy() {
        instance = null;
    }

    public static final class Companion {
        public AdsHelper getInstance(Application application) {
            if (instance == null) {
                instance = new AdsHelper(application);
            }
            return instance;
        }
    }
}
