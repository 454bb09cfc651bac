/*
 * Draws a full-screen half-transparent dim with a hand bitmap that moves along a 45-degree
 * diagonal to show a swipe, and reports taps to a ShowLazyListener. init builds the paints and
 * bitmaps and picks a start point from the screen size and whether a navigation bar exists. It
 * then starts a one-shot move that hands off to an endlessly repeating one. Both animators write
 * the shared x and y fields and call invalidate, and onDraw reads them. A down touch near the left
 * or bottom edge asks for the lazy view, and any other down touch cancels the tutorial.
 */
package vn.branovex.etheme.swipe.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.listener.ShowLazyListener;
import vn.branovex.etheme.swipe.utils.Utils;

public class GuideView extends View {
    private Bitmap bmpHand;
    private int height, width;
    private Bitmap bmpTouch;
    private Context mContext;
    private float mRadius;
    /**
     * Current hand position in pixels, with x the horizontal center of the hand and y its top
     * edge; the animators write it and onDraw reads it.
     */
    float x, y;
    private ValueAnimator[] mScaleAnimators;
    private Paint mPaint;
    private ValueAnimator mMoveEndAnimator;
    ValueAnimator mMoveToAnimator;
    private ShowLazyListener mShowLazyListener;
    private AnimatorSet scaleAnimationSet;
    float[] scaleIconValue;
    private int toX, toY, startX;

    final double RADS_TO_DEGREES = 57.29577951308232;
    final double DEGREES_TO_RADS = 0.017453292519943295;
    int state, startY;

    /**
     * Returns a new square bitmap of side 2 * mRadius with a centered half-transparent white
     * circle, so mRadius must be set before this is called, as init does.
     */
    private Bitmap makeBitmapCircleOut() {
        Paint mPaint = new Paint(
                Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.
                parseColor("#80FFFFFF"));
        Bitmap bmp = Bitmap.createBitmap((int) mRadius * 2,
                (int) mRadius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2,
                mRadius, mPaint);

        return bmp;
    }

    public ShowLazyListener getShowLazyListener() {
        return mShowLazyListener;
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DebugUtils.d("GuideView", "GuideView:   Kai => init guide view");
        init();
    }

    public void init() {
        mContext = getContext();
        mRadius = 20 * LazyApplication.getDensity();
        Resources resources = getResources();
        height = resources.getDisplayMetrics().heightPixels;
        width = resources.getDisplayMetrics().widthPixels;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.parseColor("#80000000"));

        bmpHand = Utils.loadBitmapFromResource(mContext, R.drawable.ic_swipe_animation_2);
        bmpTouch = makeBitmapCircleOut();
        // Far end of the gesture, three quarters across the screen, e.g. 810 px on a 1080 px wide
        // screen.
        toX = width * 3 / 4;
        DebugUtils.d("GuideView", "init:   Kai => nav " + Utils.hasNavBar(getResources()));
        // Without a navigation bar the start sits a third of the hand height below the screen
        // bottom; with one it sits 50 density-scaled pixels above the bottom and further left.
        if (!Utils.hasNavBar(getResources())) {
            startX = bmpHand.getWidth() * 3 / 4;
            startY = height + bmpHand.getHeight() / 3;
        } else {
            startX = bmpHand.getWidth() / 3;
            startY = (int) (height - 50 * LazyApplication.getDensity());
        }

        // Moves x from toX back down to startX over 1.5 s, speeding up as it goes.
        mMoveEndAnimator = ValueAnimator.ofFloat(toX, startX);
        mMoveEndAnimator.setDuration(1500);
        mMoveEndAnimator.setInterpolator(new AccelerateInterpolator());
        mMoveEndAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Hands off to the repeating animator on the final frame; mMoveToAnimator is
                // assigned by then because only the first frame runs inside init.
                if (animation.getAnimatedFraction() >= 1) {
                    mMoveToAnimator.start();
                }
                x = (Float) animation.getAnimatedValue();
                // tan(PI/4) is about 1, so y is roughly startY - x and the hand travels a
                // 45-degree line: with startY 1920 and x 810, y is about 1110.
                y = (float) (startY - x * Math.tan(Math.PI / 4));
                invalidate();
            }
        });
        mMoveEndAnimator.start();

        // startAnimation mMoveToAnimator after mMoveEndAnimator done
        mMoveToAnimator = ValueAnimator.ofFloat(startX, toX / 2);
        // Loops x from startX to half of toX every 700 ms without end, e.g. to 405 when toX is
        // 810.
        mMoveToAnimator.setDuration(700);
        mMoveToAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mMoveToAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                x = (Float) animation.getAnimatedValue();
                y = (float) (startY - x * Math.tan(Math.PI / 4));
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dims the whole screen with the half-transparent black paint; passing the same paint to
        // drawBitmap also applies its alpha to the hand.
        canvas.drawRect(0, 0, width, height, mPaint);
        // Centers the hand horizontally on x, with its top edge at y.
        canvas.drawBitmap(bmpHand, x - bmpHand.getWidth() / 2, y, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The edge zones are 200 density-scaled pixels deep along the left side and the
                // bottom; a down touch in either is consumed after asking for the lazy view.
                if (event.getX() < 200 * LazyApplication.getDensity()
                        || event.getY() > height - 200 * LazyApplication.getDensity()) {
                    if (mShowLazyListener != null) {
                        mShowLazyListener.onShowLazy();
                    }
                    return true;
                } else if (mShowLazyListener != null) {
                    mShowLazyListener.onCancelTutorial();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onTouchEvent(event);

    }

    /**
     * Builds, but does not start, a 1 s animation from 0 to 1 that begins after delay ms and
     * stores each value in scaleIconValue[index]; index must lie within that array, and the caller
     * must start the returned animator.
     */
    public ValueAnimator setScaleIconIn(final int index, int delay) {
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1);
        scaleAnimator.setDuration(1000);
        scaleAnimator.setStartDelay(delay);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleIconValue[index] = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return scaleAnimator;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mMoveEndAnimator.cancel();
        mMoveToAnimator.cancel();
    }

    public void setShowLazyListener(ShowLazyListener mShowLazyListener) {
        this.mShowLazyListener = mShowLazyListener;
    }

}
