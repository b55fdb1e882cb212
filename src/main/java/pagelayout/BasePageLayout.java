/*
 * A FrameLayout base that has only the constructor the layout inflater calls with XML attributes.
 */
package pagelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BasePageLayout extends FrameLayout {
    public BasePageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
