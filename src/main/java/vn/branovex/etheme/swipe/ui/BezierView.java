/*
 * Draws a red blob: two circles joined by a filled outline of two quadratic Bezier curves, moving
 * from a start point to an end point. show() puts both circles at the start and starts two move
 * animators; the leading (right) circle moves over 1000 ms, and the trailing (left) one follows
 * after a 500 ms delay. Near the end of the trailing move, scaleInAnimator grows the leading
 * circle, and when it ends it starts scaleOutAnimator. Each update calls invalidate, and onDraw
 * rebuilds the shape from the current positions through calculate(). Only the (Context, int)
 * constructor creates the path and the animators.
 */
package vn.branovex.etheme.swipe.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import vn.branovex.etheme.swipe.LazyApplication;

@SuppressLint("NewApi")
public class BezierView extends FrameLayout {

    float posStartX, posStartY; // vi tri bat dau
    float posEndX, posEndY; // vi tri ket thuc

    float xRight, yRight; // toa do anchor ben phai

    float xLeft, yLeft; // toa do anchor ben trai

    /**
     * Computed once when the class loads, scaled by LazyApplication.getDensity().
     */
    public static final float DEFAULT_RADIUS = 10 * LazyApplication
            .getDensity();

    public static final float MIN_RADIUS = 2 * LazyApplication
            .getDensity();

    private float mRadiusLeft; // ban kinh anchor ben trai

    private float mRadiusRight; // ban kinh anchor ben phai

    private Paint mPaint;

    /**
     * 2 draws the blob; 1, set by hide(), and the initial 0 draw nothing.
     */
    private int state;

    private Path path; // duong dan

    private float density;

    private float DISTANCE; // khoang cach giua 2 anchor

    float anchorX, anchorY; // toa do cua beziuer

    private float tempRadiusRight;

    private boolean istouch;

    /**
     * Scale factor applied to the leading circle around its own centre.
     */
    float scaleValue;

    ValueAnimator moveStartAnimator;
    ValueAnimator moveEndAnimator;
    ValueAnimator scaleInAnimator;
    ValueAnimator scaleOutAnimator;

    boolean lock;

    public BezierView(Context context, int type) {
        super(context);
        init();
        init(type);
    }

    public BezierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * With f = distance of the leading point from the start divided by DISTANCE, the right radius
     * is f*DEFAULT_RADIUS capped at half of it, and the left is DEFAULT_RADIUS*(1-f) floored at
     * MIN_RADIUS. With density 2 (DEFAULT 20, MIN 4): at f = 0.5 both radii are 10; at f = 1 the
     * right stays 10 and the left is floored to 4.
     */
    private void calculate() {
        anchorX = (xRight + xLeft) / 2;
        anchorY = (yRight + yLeft) / 2;
        float tempDistance = (float) Math.sqrt(Math.pow(yRight - posStartY, 2)
                + Math.pow(xRight - posStartX, 2));
        mRadiusRight = (tempDistance / DISTANCE) * DEFAULT_RADIUS;
        if (mRadiusRight > DEFAULT_RADIUS / 2) {
            mRadiusRight = DEFAULT_RADIUS / 2;
        }
        mRadiusLeft = (-tempDistance / DISTANCE) * DEFAULT_RADIUS
                + DEFAULT_RADIUS;
        if (mRadiusLeft < MIN_RADIUS) {
            mRadiusLeft = MIN_RADIUS;
        }
        // With t the angle of the left-to-right line, (-r*sin t, r*cos t) points at right angles
        // to it, so the Start/End points are the two sides of each circle across the direction of
        // travel.
        float gocLeftX = (float) (mRadiusLeft * Math.sin(Math.atan((yRight - yLeft)
                / (xRight-  xLeft))));
        float gocLeftY = (float) (mRadiusLeft * Math.cos(Math.atan((yRight - yLeft)
                / (xRight - xLeft))));
        float xLeftStart = xLeft - gocLeftX;
        float yLeftStart = yLeft + gocLeftY;
        float xLeftEnd = xLeft + gocLeftX;
        float yLeftEnd = yLeft - gocLeftY;
        float gocRightX = (float) (mRadiusRight * Math.sin(Math.atan((yRight - yLeft)
                / (xRight - xLeft))));
        float gocRightY = (float) (mRadiusRight * Math.cos(Math.atan((yRight - yLeft)
                / (xRight - xLeft))));
        float xRightStart = xRight - gocRightX;
        float yRightStart = yRight + gocRightY;
        float xRightEnd = xRight + gocRightX;
        float yRightEnd = yRight - gocRightY;
        // Outline: left side, curve to the right side, straight across the right circle, curve
        // back, close. Both curves use the midpoint as control point, which pulls the sides inward
        // to form a waist.
        path.reset();
        path.moveTo(xLeftStart, yLeftStart);
        path.quadTo(anchorX, anchorY, xRightStart, yRightStart);
        path.lineTo(xRightEnd, yRightEnd);
        path.quadTo(anchorX, anchorY, xLeftEnd, yLeftEnd);
        path.lineTo(xLeftStart, yLeftStart);
    }

    private void init() {
        density = LazyApplication.getDensity();
        setMinimumHeight((int) (30 * density));
        setMinimumWidth((int) (30 * density));
        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        // A FrameLayout skips onDraw unless this flag is cleared, so without it nothing would be
        // drawn.
        setWillNotDraw(false);
    }

    private void init(int type) {
        mRadiusLeft = DEFAULT_RADIUS;// khoi tao ban dau la co 2 tron
        // Both types end at (15, 15) dp and travel the same 30*sqrt(2) dp diagonal; type 1 starts
        // below-left at a negative x, type 2 below-right.
        switch (type) {
            case 1:
                posStartX = -15f * density;
                posStartY = 45f * density;
                posEndX = 15f * density;
                posEndY = 15f * density;
                break;
            case 2:
                posStartX = 45f * density;
                posStartY = 45f * density;
                posEndX = 15f * density;
                posEndY = 15f * density;
                break;
        }
        path = new Path();
        // Fixed total path length; calculate() divides by it to turn the leading circle's travel
        // into a 0..1 fraction.
        DISTANCE = (float) Math.sqrt(Math.pow(posEndY - posStartY, 2)
                + Math.pow(posEndX - posStartX, 2));
        moveStartAnimator = ValueAnimator.ofFloat(0f, 1f);
        moveStartAnimator.setDuration(1000);
        moveStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Linear interpolation from start to end; value 0.5 puts the leading circle
                // halfway along.
                xRight = posStartX + value * (posEndX - posStartX);
                yRight = posStartY + value * (posEndY - posStartY);
                invalidate();
            }
        });
        moveEndAnimator = ValueAnimator.ofFloat(0f, 1f);
        moveEndAnimator.setStartDelay(500);
        moveEndAnimator.setDuration(500);
        moveEndAnimator.setInterpolator(new AccelerateInterpolator(1.5f));
        moveEndAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            /*
             * thuc hien xong animation di chuyen thi thuc hien animation phong
             * to tron.
             */
                if (animation.getCurrentPlayTime() > 400) {
                    if (!scaleInAnimator.isRunning()) {
                        lock = true;
                        scaleInAnimator.start();
                    }
                }
                float value = (Float) animation.getAnimatedValue();
                xLeft = posStartX + value * (posEndX - posStartX);
                yLeft = posStartY + value * (posEndY - posStartY);
                invalidate();
            }
        });
        scaleInAnimator = ValueAnimator.ofFloat(1f, 1.2f);
        scaleInAnimator.setDuration(200);
        scaleInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        scaleInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the shrink directly after the grow.
                scaleOutAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        // After scaleIn ends, scaleValue stays at 1.2 through this 1000 ms delay, then restarts
        // from 1 and eases toward 0.8 with an overshoot.
        scaleOutAnimator = ValueAnimator.ofFloat(1f, 0.8f);
        scaleOutAnimator.setDuration(1000);
        scaleOutAnimator.setStartDelay(1000);
        scaleOutAnimator.setInterpolator(new OvershootInterpolator(2f));
        scaleOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Only changes what onDraw draws; running animators keep updating and invalidating.
     */
    public void hide() {
        state = 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case 1:
                break;
            case 2:
                calculate();
                canvas.drawPath(path, mPaint);
                canvas.drawCircle(xLeft, yLeft, mRadiusLeft, mPaint);
                // save/restore keeps the scale on the leading circle only, so the path and
                // trailing circle are drawn unscaled.
                canvas.save();
                canvas.scale(scaleValue,scaleValue,xRight,yRight);
                canvas.drawCircle(xRight, yRight, mRadiusRight, mPaint);
                canvas.restore();
                break;
        }
    }

    /**
     * Positions are reset before the animators start, so the first frame shows both circles
     * together at the start point.
     */
    public void show() {
        state = 2;
        xRight = posStartX;
        yRight = posStartY;
        xLeft = posStartX;
        yLeft = posStartY;
        scaleValue = 1;
        moveStartAnimator.start();
        moveEndAnimator.start();
    }
}
