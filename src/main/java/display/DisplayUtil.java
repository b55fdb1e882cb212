/*
 * Converts dp to pixels by the system density: 10 dp at density 2 gives 20 px.
 */
package display;

import android.content.res.Resources;

public class DisplayUtil {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
