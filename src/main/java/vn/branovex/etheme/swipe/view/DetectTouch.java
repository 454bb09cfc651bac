/*
 * A bare View that logs the first pointer's id and coordinates on every touch event, then hands
 * the event to View's default handling.
 */
package vn.branovex.etheme.swipe.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import egame.libs.android.util.DebugUtils;

public class DetectTouch extends View {

    public DetectTouch(Context context) {
        super(context);
        DebugUtils.d("DetectTouch", "DetectTouch:   Kai => detect touch");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerId = event.getPointerId(0);
        // Maps the id back to its index, which is always 0 here because the id was read from index
        // 0.
        int pointerIndex = event.findPointerIndex(pointerId);
        DebugUtils.d("DetectTouch", "onTouchEvent:   Kai => touch " + pointerId + "  " + event.getX(pointerIndex) + "  "
                + event.getY(pointerIndex));
        return super.onTouchEvent(event);
    }
}
