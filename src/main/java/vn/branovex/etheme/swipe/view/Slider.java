/*
 * A horizontal slider that draws a track, a filled part up to the thumb and a circular thumb
 * bitmap, mapping thumb position to an integer value from 0 to 100. setAttributes fixes the track
 * geometry from the 250 dp minimum width and reads the colors and range attributes once, at
 * construction. Touches move the thumb, recompute value and notify the listeners. setValue moves
 * the thumb from code, but it is ignored while isHandler is set, which lasts from the first touch
 * until one second after release.
 */
package vn.branovex.etheme.swipe.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.utils.Utils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Slider extends CustomView {
    /**
     * Track ends and track length in pixels, taken from the 250 dp minimum width rather than the
     * laid-out width.
     */
    private int startX, endX, delta;
    int backgroundColor = Color.parseColor("#FFFFFF");
    /**
     * Thumb center in pixels along the track.
     */
    private float posX;
    private float density;
    private Bitmap bmpSlider;
    private int colorSlider, colorBackground;
    private int sizeSlider;
    Paint paint;
    float x, lastX;
    /**
     * isHandler stays true during a drag and for one second after it, and blocks setValue
     * meanwhile.
     */
    boolean init, isHandler;
    private OnSliderChanged mOnSliderChanged;
    OnValueChangedListener onValueChangedListener;
    /**
     * Ensures onStartChanged fires only once per gesture.
     */
    boolean press = false;
    int beforeBackground;
    int value = 0, max = 100, min = 0;
    boolean placedBall = false;

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public OnSliderChanged getOnSliderChanged() {
        return mOnSliderChanged;
    }

    public OnValueChangedListener getOnValueChangedListener() {
        return onValueChangedListener;
    }

    public int getValue() {
        return value;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setOnSliderChanged(OnSliderChanged mOnSliderChanged) {
        this.mOnSliderChanged = mOnSliderChanged;
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    /**
     * Treats value as a percentage of the track and ignores min and max, using integer math: at
     * density 2, delta is 460, so value 50 gives 230 + 20 = 250.
     */
    public void setValue(int value) {
        if (!isHandler) {
            this.value = value;
            posX = delta * value / 100 + sizeSlider / 2;
            invalidate();
        }

    }

    /**
     * Namespaces used to read raw attributes from the AttributeSet.
     */
    static final String ANDROIDXML = "http://schemas.android.com/apk/res/android";
    static final String MATERIALDESIGNXML = "http://schemas.android.com/apk/res-auto";

    /**
     * onStartChanged fires on the first down or move of a gesture; onEndChanged fires on each up
     * or cancel.
     */
    public interface OnSliderChanged {
        void onStartChanged();

        void onEndChanged();
    }

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    protected void setAttributes(AttributeSet attrs) {
        setBackgroundResource(R.drawable.ripple);
        density = getResources().getDisplayMetrics().density;
        int minimumHeight = Utils.dpToPx(48, getResources());
        int minimumWidth = Utils.dpToPx(250, getResources());
        setMinimumHeight(minimumHeight);
        setMinimumWidth(minimumWidth);
        sizeSlider = Utils.dpToPx(20, getResources());
        // Insetting both track ends by half the thumb keeps the thumb inside the view at either
        // extreme.
        startX = sizeSlider / 2;
        endX = minimumWidth - sizeSlider / 2;
        delta = minimumWidth - sizeSlider;
        posX = sizeSlider / 2;
        bmpSlider = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(this.getResources(),
                        R.drawable.ic_circle), sizeSlider, sizeSlider, false);
        // A background given as a color resource is resolved to a color and any other resource is
        // set as the background drawable; otherwise a literal color is used, with -1 meaning
        // absent, so opaque white, whose int value is -1, is ignored.
        final int bgResourceId = attrs.getAttributeResourceValue(ANDROIDXML, "background", -1);
        if (bgResourceId != -1) {
            if ("color".equals(getResources().getResourceTypeName(bgResourceId)))
                setBackgroundColor(getResources().getColor(bgResourceId));
            else
                setBackgroundResource(bgResourceId);
        } else {
            final int bgColor = attrs.getAttributeIntValue(ANDROIDXML, "background", -1);
            if (bgColor != -1) {
                setBackgroundColor(bgColor);
            }
        }

        // Missing range attributes default to 0, and a missing theme_value falls back to the min.
        min = attrs.getAttributeIntValue(MATERIALDESIGNXML, "theme_min", 0);
        max = attrs.getAttributeIntValue(MATERIALDESIGNXML, "theme_max", 0);
        value = attrs.getAttributeIntValue(MATERIALDESIGNXML, "theme_value", min);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.theme_CustomAttributes);
        // Colors are read by position in the styleable array; a missing track color defaults to
        // black and a missing fill color to white.
        colorBackground = ta.getInteger(16, Color.BLACK);
        colorSlider = ta.getInteger(17, Color.WHITE);

        // Recycle the TypedArray only after both reads are done.
        ta.recycle();
        paint = new Paint();
        paint.setColor(Color.parseColor("#000000"));
        paint.setStrokeWidth(Utils.dpToPx(2, getResources()));

        invalidate();
        // Keeps onDraw from being skipped if the view is marked as not drawing.
        setWillNotDraw(false);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The single paint is recolored before each line, so the drawing order decides which color
        // each part gets.
        paint.setColor(colorBackground);
        canvas.drawLine(startX, getHeight() / 2, endX, getHeight() / 2, paint);
        paint.setColor(colorSlider);
        canvas.drawLine(startX, getHeight() / 2, posX, getHeight() / 2, paint);
        // Centers the thumb on posX and vertically in the view.
        canvas.drawBitmap(bmpSlider, posX - sizeSlider / 2,
                (getHeight() - sizeSlider) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isLastTouch = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            x = event.getX();
            // A press outside the track is consumed without moving the thumb or changing value; a
            // drag past either end clamps the thumb to that end.
            if (event.getAction() == MotionEvent.ACTION_DOWN && (x > endX || x < startX)) {
                return true;
            }

            posX = x;
            if (posX < startX) {
                posX = startX;
            }
            if (posX > endX) {
                posX = endX;
            }

            // Set before notifying so that setValue calls made from the listeners below cannot
            // move the thumb mid-drag. Example at density 2: posX 250 gives (250 - 20) * 100 / 460
            // = 50, with the cast truncating.
            isHandler = true;
            // inverse of the mapping used in setValue
            value = (int) ((posX - startX) * 100 / delta);
            if (onValueChangedListener != null) {
                onValueChangedListener.onValueChanged(value);
            }

            if (!press && mOnSliderChanged != null) {
                press = true;
                mOnSliderChanged.onStartChanged();
            }

            invalidate();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // onEndChanged fires on every up or cancel, even if no start was reported for the
            // gesture.
            if (mOnSliderChanged != null) {
                mOnSliderChanged.onEndChanged();
            }
            // Clears isHandler one second after release, so setValue calls made within that second
            // are dropped; the Handler posts to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isHandler = false;
                }
            }, 1000);
            press = false;
        }
        // Every event is consumed, so touches never reach the parent or the base class's handling.
        return true;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (isEnabled()) {
            beforeBackground = backgroundColor;
        }
        super.setBackgroundColor(color);
    }
}
