package vn.branovex.etheme.swipe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the custom controls inflated from XML (view/Slider). Subclasses do their own drawing
 * and touch handling; isLastTouch records that a touch reached the control.
 */
public class CustomView extends RelativeLayout {
    boolean isLastTouch = false;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
