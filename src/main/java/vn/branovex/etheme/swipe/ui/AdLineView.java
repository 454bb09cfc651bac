/*
 * Draws a hanging line with a circular ad badge at its lower end, with a full-screen dimming layer
 * drawn over both. Touching the badge either drags the line sideways or pulls the badge down, and
 * a tap or a pull opens the ad. The line's anchor x is loaded from settings for the current
 * orientation, and a sideways drag saves it back. The state field picks how onDraw transforms the
 * shapes: still, a damped swing five seconds after init, or a flip when an ad is set. Touch
 * handling, the animators and drawing share the point, rotation, flip and alpha fields, and
 * doActionUp resets them.
 */
package vn.branovex.etheme.swipe.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.utils.Constants;

public class AdLineView extends BaseCustomView {

    public interface AdLineListener {

        public void onAdMove(boolean isMoveStart);

        public void onShowAd(boolean isFirstTime);
    }

    private Paint mPaint;
    private Point pStart;
    private Point pEnd;
    private int colorLine;
    private int colorBg;
    private float space;
    private Paint mPaintBg;
    private BaseIcon mAdIcon;
    private float mRadius;
    private int w, h;
    /**
     * This is only a default, because init replaces it with the saved position for the current
     * orientation.
     */
    private int xStart = 600;
    /**
     * Resting line length, 100 dp in pixels. It is also the zero point for the dimming alpha.
     */
    private int yEnd = (int) (100 * LazyApplication.getDensity());
    float rotate;
    /**
     * Horizontal scale used in flip mode, running from 1 through -1 and back to 1.
     */
    float flip = 1;
    /**
     * Largest swing angle in degrees. The rotation keyframes are multiplied by it.
     */
    float DELTA_ROTATE = 15;
    private float lastYTouch;
    private int lastY;
    private long lastTimeTouch;
    private boolean isTouch;
    private boolean isChechType;
    /**
     * True means a downward pull of the badge, and false means the whole line slides sideways.
     */
    private boolean isFreeMove;
    private AdLineListener mAdLineListener;
    /**
     * Set only when width is less than height, so a square screen counts as landscape.
     */
    private boolean isPortrait;

    public AdLineView(Context context) {
        super(context);
        init();
    }

    public AdLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Must run first because the position read below depends on isPortrait.
        getScreenSize();
        mPaint = setPaint();
        mPaintBg = setPaint();
        mPaintBg.setAlpha(0xFF000000);
        // The dimming layer starts invisible, and drawBg sets this paint's alpha from the alpha
        // field on every draw.
        mPaintBg.setAlpha(0);
        mPaint.setStrokeWidth(2 * LazyApplication.getDensity());
        colorLine = Color.parseColor("#80FFFFFF");
        colorBg = Color.WHITE;
        if (isPortrait) {
            xStart = SettingHelper.getPosAdPortrait(mContext);
        } else {
            xStart = SettingHelper.getPosAdLandscape(mContext);
        }
        pStart = new Point(xStart, 0);
        pEnd = new Point(xStart, yEnd);
        space = 3 * LazyApplication.getDensity();
        // Half the icon size plus the space margin, so the icon fits inside the circle.
        mRadius = Constants.ICON_SIZE_IN / 2 + space;

        // The swing starts 5000 ms after init, but startAnimRotation does nothing if a drag type
        // has already been chosen.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                startAnimRotation();
            }
        }, 5000);
    }

    private void getScreenSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        w = displaymetrics.widthPixels;
        h = displaymetrics.heightPixels;
        if (w < h)
            isPortrait = true;
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_ROTATE_AUTO = 1;
    private static final int STATE_FLIP = 2;

    int state;

    public AdLineListener getAdLineListener() {
        return mAdLineListener;
    }

    public void setAdLineListener(AdLineListener adLineListener) {
        this.mAdLineListener = adLineListener;
    }

    private int TIME_ROTATION = 2500;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLine(canvas, rotate);
        drawCircleApp(canvas, rotate, flip);
        drawBg(canvas, alpha);

    }

    final double RADS_TO_DEGREES = 180.0 / Math.PI;

    private void drawLine(Canvas canvas, float rotate) {
        canvas.save();
        mPaint.setColor(colorLine);
        // Only the auto swing rotates the canvas. In the other states, pEnd already sits where the
        // line should end, for example under the finger during a pull.
        switch (state) {
            case STATE_NORMAL:
                canvas.drawLine(pStart.x, pStart.y, pEnd.x, pEnd.y, mPaint);
                break;
            case STATE_ROTATE_AUTO:
                canvas.rotate(rotate, pStart.x, pStart.y);
                canvas.drawLine(pStart.x, pStart.y, pEnd.x, pEnd.y, mPaint);
                break;
            case STATE_FLIP:
                canvas.drawLine(pStart.x, pStart.y, pEnd.x, pEnd.y, mPaint);
                break;
            default:
                canvas.drawLine(pStart.x, pStart.y, pEnd.x, pEnd.y, mPaint);
                break;
        }
        // Restoring keeps the swing rotation from carrying into drawCircleApp.
        canvas.restore();
    }

    private void doActionUp() {
        // A sideways drag is saved as the anchor x for the current orientation, and the listener
        // is told the move ended.
        if (!isFreeMove) {
            if (isPortrait) {
                SettingHelper.setPosAdPortrait(mContext, pStart.x);
            } else {
                SettingHelper.setPosAdLandscape(mContext, pStart.x);
            }
            if (mAdLineListener != null)
                mAdLineListener.onAdMove(false);
        }
        // A tap released within 200 ms of touch-down, or any pull, opens the ad, provided the
        // touch began on the badge and an icon is set.
        if (isTouch
                && (System.currentTimeMillis() - lastTimeTouch < 200 || isFreeMove)
                && mAdIcon != null) {
            if (mAdLineListener != null)
                mAdLineListener.onShowAd(true);
            mAdIcon.doAction();
        }
        // Resets the gesture flags, snaps the line back to vertical at full length and removes the
        // dimming.
        this.isTouch = false;
        isChechType = false;
        pEnd.x = pStart.x;
        pEnd.y = yEnd;
        rotate = 0;
        alpha = 0;
        invalidate();
    }

    /**
     * The circle's center lies mRadius below pEnd. For example, with pEnd at (300,150) and radius
     * 40, the center is (300,190), and a touch at (320,200) is about 22 px away, so it hits.
     */
    private boolean isKiss(MotionEvent event) {
        // touched inside the ad circle
        double distance = Math.sqrt(Math.pow(event.getX() - pEnd.x, 2)
                + Math.pow(event.getY() - (pEnd.y + mRadius), 2));
        if (distance <= mRadius) {
            DebugUtils.d("AdLineView", "isKiss:   Kai => touch ");
            isTouch = true;
            // Starting in pull mode means a quick tap is never saved as a new position.
            isFreeMove = true;
            return true;
        }

        return false;
    }

    /**
     * The animator is built on the first call and reused later. It runs 1 to -1 to 1 over 300 ms,
     * then restores normal state with flip 1.
     */
    private void startAnimFlip() {
        state = STATE_FLIP;
        if (mFlipAnimator != null) {
            mFlipAnimator.start();
        } else {
            mFlipAnimator = ValueAnimator.ofFloat(1, -1, 1);
            mFlipAnimator.setDuration(300);
            mFlipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    flip = (Float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            mFlipAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    state = STATE_NORMAL;
                    flip = 1;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            mFlipAnimator.start();
        }
    }

    final double CONVERT_ALPHA = 2. / 5;

    private int getAlpha(MotionEvent event) {
        // Dimming grows with how far the finger is below the line's rest end. For example, 300 px
        // below gives 300 × 0.4 = 120.
        return (int) ((event.getY() - yEnd) * CONVERT_ALPHA);
    }

    private int alpha;

    private void doActionMove(MotionEvent event) {
        if (isFreeMove) {
            int newAlpha = getAlpha(event);
            // During one pull the alpha never decreases and is capped at 200. If it is 120 and the
            // finger rises to give 80, it stays 120.
            if (newAlpha < alpha) {
                alpha = alpha;
            } else {
                alpha = newAlpha > 200 ? 200 : newAlpha;
            }
            rotate = getRotate(event);
            pEnd.x = (int) event.getX();
            // The circle's center, pEnd.y + mRadius, then lands space pixels below the finger.
            pEnd.y = (int) event.getY() - Constants.ICON_SIZE_IN / 2;

        } else {
            // Sideways mode moves only the x of both ends, so the line stays vertical at its full
            // length.
            pStart.x = (int) event.getX();
            pEnd.x = (int) event.getX();
        }
        invalidate();
    }

    private float getRotate(MotionEvent event) {
        double value = 0;
        // Gives the angle between vertical and the line from the anchor to the finger, negative
        // when the finger is to the right. For example, 100 px right and 100 px down gives -45°.
        if (event.getX() > pStart.x)
            value = -Math.atan(Math.abs(event.getX() - pStart.x)
                    / (event.getY() - pStart.y))
                    * RADS_TO_DEGREES;
        else
            value = Math.atan(Math.abs(event.getX() - pStart.x)
                    / (event.getY() - pStart.y))
                    * RADS_TO_DEGREES;
        return (float) value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastYTouch = event.getY();
                lastTimeTouch = System.currentTimeMillis();
                // Returning false for touches outside the badge means later events of that gesture
                // are not delivered here.
                return isKiss(event);
            case MotionEvent.ACTION_MOVE:
                if (isTouch) {
                    // Nothing moves in the first 200 ms. After that, the drag type is decided once
                    // per gesture: more than 15 px downward since touch-down makes a pull,
                    // anything else a sideways slide.
                    if (System.currentTimeMillis() - lastTimeTouch >= 200) {
                        if (!isChechType) {
                            isChechType = true;
                            if (mAdLineListener != null)
                                mAdLineListener.onAdMove(true);
                            if (event.getY() - lastYTouch > 15) {
                                isFreeMove = true;
                            } else {
                                isFreeMove = false;
                            }
                        }

                        doActionMove(event);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like a lift, so the view always resets.
                doActionUp();
                break;

        }
        return super.onTouchEvent(event);
    }

    private void drawCircleApp(Canvas canvas, float rotate, float flip) {
        mPaint.setColor(colorBg);
        canvas.save();
        // Normal state tilts the badge about its top point by the drag angle. The swing rotates it
        // about the anchor so it follows the line, and the flip mirrors it about the circle's
        // center.
        switch (state) {
            case STATE_NORMAL:
                canvas.rotate(rotate, pEnd.x, pEnd.y);
                break;
            case STATE_ROTATE_AUTO:
                canvas.rotate(rotate, pStart.x, pStart.y);
                break;
            case STATE_FLIP:
                canvas.scale(flip, 1, pEnd.x, pEnd.y + mRadius);
                break;
        }

        canvas.drawCircle(pEnd.x, pEnd.y + mRadius, mRadius, mPaint);
        // The icon is centered horizontally with its top space pixels below pEnd.
        if (mAdIcon != null && mAdIcon.getVisibleBitmap() != null)
            canvas.drawBitmap(mAdIcon.getVisibleBitmap(), pEnd.x
                    - Constants.ICON_SIZE_IN / 2, pEnd.y + space, mPaint);
        canvas.restore();

    }

    public void setAdApp(BaseIcon adIcon) {
        // The flip starts before the icon is swapped, and its update invalidations make later
        // frames show the new icon.
        startAnimFlip();
        this.mAdIcon = adIcon;
        invalidate();
    }

    private ValueAnimator mRotationAnimator, mFlipAnimator;

    /**
     * Keyframes times 15 give a damped swing of 0, -15, 10.5, -7.5, 4.5, 0, -1.5 and 0 degrees
     * over 2500 ms, ending at 0 before the state returns to normal.
     */
    final void startAnimRotation() {
        if (!isChechType) {
            state = STATE_ROTATE_AUTO;
            if (mRotationAnimator != null) {
                mRotationAnimator.start();
            } else {
                mRotationAnimator = ValueAnimator.ofFloat(0, -1, 0.7f, -0.5f, 0.3f, 0, -0.1f, 0);
                mRotationAnimator.setDuration(TIME_ROTATION);
                mRotationAnimator.setInterpolator(new DecelerateInterpolator());
                mRotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float scale = (Float) valueAnimator.getAnimatedValue();
                        rotate = scale * DELTA_ROTATE;
                        invalidate();
                    }
                });
                mRotationAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        state = STATE_NORMAL;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                mRotationAnimator.start();
            }
        }
    }

    private void drawBg(Canvas canvas, int alpha) {
        canvas.save();
        mPaintBg.setAlpha(alpha);
        // Covers the full display size measured in getScreenSize, and alpha 0 leaves it invisible.
        canvas.drawRect(0, 0, w, h, mPaintBg);
        canvas.restore();
    }
}
