/*
 * RelativeLayout whose public mEnable flag can switch off all touch handling for itself and every
 * child.
 */
package vn.branovex.etheme.swipe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
    public boolean mEnable = true;

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks each event as consumed without dispatching it, so no child or
        // handler in this layout receives it.
        if (!mEnable)
            return true;
        else
            return super.dispatchTouchEvent(ev);
    }

}
