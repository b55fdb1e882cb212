/*
 * Receives the app list that Promotion.load fetches; load ignores the returned flag.
 */
package promotion;

import java.util.ArrayList;

public interface OnAppsLoadedListener {
    boolean onAppsLoaded(ArrayList<PromotionApp> apps);
}
