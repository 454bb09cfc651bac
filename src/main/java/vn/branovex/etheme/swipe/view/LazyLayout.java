/*
 * Draws and drives a quarter-circle launcher panel anchored at the bottom-left or bottom-right
 * corner of the screen. The panel has a themed background disc, a centre logo, three page controls
 * and, for each page, nine icon slots: four on an inner ring and five on an outer ring. The panel
 * moves through the CircleState values held in mState. setIconViews builds the layout and plays
 * the IN animation, whose end gives VISIBLE; drags then rotate between pages, a tap gives CLICK, a
 * long press gives REMOVE, and closing plays OUT and ends in LOAD with onClosePanel. Page contents
 * come from the static lists and visiblePage on LazyService, which this view both reads and
 * writes, and the layout loops share the scratch fields posX, posY and angle. setPosition must run
 * before setIconViews, because it allocates the control bitmaps that the right-hand layout fills,
 * and setImageFetcher lets the background disc be cached.
 */
package vn.branovex.etheme.swipe.view;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import egame.libs.android.util.DebugUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.LazyProvider;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.cache.ImageFetcher;
import vn.branovex.etheme.swipe.listener.OnClickCallBack;
import vn.branovex.etheme.swipe.listener.OnLoadPrepare;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.EmptyIcon;
import vn.branovex.etheme.swipe.model.PointIcon;
import vn.branovex.etheme.swipe.model.PosAds;
import vn.branovex.etheme.swipe.model.app.AdIcon;
import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.model.utinities.BaseUtinities;
import vn.branovex.etheme.swipe.model.utinities.CameraIcon;
import vn.branovex.etheme.swipe.model.utinities.FlashLightIcon;
import vn.branovex.etheme.swipe.model.utinities.PreferenceIcon;
import vn.branovex.etheme.swipe.model.utinities.SettingIcon;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.utils.CircleState;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.utils.Utils;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

public class LazyLayout extends View {
    /**
     * Milliseconds. In VISIBLE and REMOVE, an ACTION_UP that comes less than 200 ms after the down
     * counts as a tap. On the utilities page, an up that comes less than 200 ms after the previous
     * up is dropped before any state handling runs.
     */
    private static final int TOUCH_TIME_THRESHOLD = 200;
    private static final int SWIPE_MIN_DISTANCE = 60;
    private static final int SWIPE_THRESHOLD_VELOCITY = 100;
    private static final float FLING_THRESHOLD_VELOCITY = 50f;

    /**
     * RADS_TO_DEGREES converts the results of atan2 and atan in computeAngle and kissControllIcon.
     * DEGREES_TO_RADS is used only by makeBmpBoundText for its 15 degree half-wedge.
     */
    final double RADS_TO_DEGREES = (180 / Math.PI);
    final double DEGREES_TO_RADS = (Math.PI / 180);

    /**
     * Values for position, passed in through setPosition. LEFT puts the circle centre at x = 0
     * with mirror 1, and RIGHT puts it at x = w with mirror -1. The position switches in this
     * class have branches only for LEFT and RIGHT, so BOTTOM falls to their default cases.
     */
    public final static int POS_LEFT = 1;
    public final static int POS_RIGHT = 2;
    public final static int POS_BOTTOM = 3;

    /**
     * Looked up by package name in getListRecentApp, so that a package already in the map reuses
     * its BaseIcon instead of having a new AppIcon and bitmap built for it.
     */
    private HashMap<String, BaseIcon> mapRecentAp;
    /**
     * Maps each utility's type to its index in LazyService.mAppUtilities. It is built once, on the
     * first call to setStateUtinities, and Controller.loadStateUtilities uses it to find which
     * entry to update.
     */
    HashMap<Integer, Integer> mapUtinity;

    /**
     * A single scale shared by the scale-in, scale-out and click animators, so it holds whatever
     * the last running one wrote. onDraw uses it for the whole circle in IN and OUT, for the
     * delete buttons in REMOVE, and drawPageClick uses it for the tapped icon.
     */
    float scaleValue;
    /**
     * Written by mScaleTimeAnimator, which goes 1 to 2 to 0.4, and by the zero-length animator
     * that onLongPress creates.
     */
    float scaleTimeValue;
    /**
     * Nine per-slot scales. The per-icon in and out animators write their own entry, and the two
     * threshold animators mark entries that have not started yet.
     */
    float[] scaleIconValue;
    /**
     * Both are Constants.ICON_SIZE. Half of each is subtracted from a ring point, so the icon
     * bitmap is centred on that point rather than hanging from it.
     */
    float iWidth;
    float iHeight;
    /**
     * Scratch values overwritten by every layout and drawing loop. They carry nothing from one
     * call to the next, so any method that reads them must compute them first.
     */
    float posX;
    float posY;
    double angle;
    /**
     * Wheel rotation in degrees. sortPage resets it to -90, and VISIBLE draws sorted page i at
     * rotate + i * 90, so at rest the previous page sits at -90, the visible page at 0 and the
     * next page at 90. ACTION_MOVE and AutoFlingRunnable move it.
     */
    float rotate;
    /**
     * Rotation of the highlight wedge in drawBoundText. sortPage sets it to 12 + 31 * visiblePage,
     * which gives 12, 43 or 74.
     */
    float rotateBound;
    float rotateIcon;
    /**
     * Background colours parsed from LazyService.mTheme.mColorBg for themes 1 and 2.
     * makeBitmapCircle reads indices 0 to 7 as rim and fill pairs, and makeBitmapCircle2 reads
     * indices 0 to 2.
     */
    int[] colorTheme;

    /**
     * The loop index of kissApp, kept as a field. The runnables kissApp posts read it 500 ms
     * later, so they act on the slot that was tapped unless kissApp runs again before they fire.
     */
    int index;
    /**
     * The page the current fling will land on, set when an AutoFlingRunnable is built. An
     * ACTION_DOWN during a fling jumps straight to it.
     */
    int nextPage;
    /**
     * Direction of the next page change. true moves to (visiblePage + 1) % 3 and false moves to
     * (visiblePage + 2) % 3, the previous page.
     */
    boolean increasePage;

    /**
     * screenHeight is the display height minus the status bar, and it is also the y of the circle
     * centre. In landscape, screenWidth is clipped to screenHeight.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * The ACTION_DOWN point. Swipe-to-close tests and the drag angle are both measured from it.
     */
    private float oldX;
    private float oldY;
    /**
     * The rotate value from the previous move. A change of more than 5 degrees from it sets
     * increasePage, so small jitters keep the last direction.
     */
    private float oldRotate;
    /**
     * The starting value 12 matches what sortPage sets for page 0.
     */
    private float oldRotateBound = 12;
    /**
     * The position of the previous move, used only for the small-move test that arms dragging.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Set by a long press. The next ACTION_UP clears it instead of acting as a tap or a drag end,
     * and while it is set ACTION_MOVE does not rotate the wheel.
     */
    boolean isLongClick;
    /**
     * false until one move has changed by less than 4 px on some axis. That move is swallowed and
     * later moves rotate. It is reset when a drag ends in ACTION_UP.
     */
    private boolean checkCanMove;
    /**
     * lastTouchDown is the time of the last down in VISIBLE or REMOVE, used for the tap,
     * move-delay and long-press tests. lastTouchUpUtinities is the debounce time for the utilities
     * page.
     */
    private long lastTouchDown;
    private long lastTouchUpUtinities;
    private float density;
    private int themeID;

    private Bitmap bmpLogo;
    /**
     * Six control bitmaps: the normal and selected images for page p sit at 2p and 2p + 1.
     * setPosition allocates the array. For LEFT it is replaced by the shared LazyService.bmpIcon
     * array itself, and for RIGHT it is filled with flipped copies.
     */
    private Bitmap[] bmpIcon;
    /**
     * The background disc. null means it must be built. initTheme loads it from the ImageFetcher
     * cache or draws it for the current theme, and onDetachedFromWindow recycles it.
     */
    private Bitmap bmpCircleOut;
    /**
     * The wedge image drawn by drawBoundText, which needs it to be non-null. makeBmpBoundText
     * builds one.
     */
    private Bitmap bmpBoundText;
    /**
     * The delete button bitmap for REMOVE mode, scaled to Constants.ICON_REMOVE_SIZE square when
     * init runs.
     */
    private Bitmap bmpIcDelete;

    private Paint mCirclePaint;
    private Paint mCircleCenterPaint;
    private Paint mBmpPaint;
    private Paint mCircleInPaint;
    private Paint mTextPaint;
    private Paint mBgPaint;
    /**
     * XOR transfer mode. The makeCircle and makeBitmapCircle families draw a second, opaque shape
     * with it to clear pixels where both shapes are opaque, which is how rings and cut-outs are
     * punched.
     */
    private Xfermode xfermode;
    /**
     * Animators built in init and reused on every opening. Each one writes scaleValue,
     * scaleTimeValue or a scaleIconValue entry, and the end listeners of some of them move mState.
     */
    ValueAnimator mScaleInAnimator;
    private ValueAnimator mScaleInIconAnimator;
    private ValueAnimator mAlphaAnimator;
    private ValueAnimator mFadeInAnimator;
    private ValueAnimator mScaleOutIconAnimator;
    private ValueAnimator[] iconInAnimators;
    private ValueAnimator[] iconOutAnimators;
    private ValueAnimator mScaleOutAnimator;
    private ValueAnimator mScaleClickAnimator;
    private ValueAnimator mScaleInDelayAnimator;
    ValueAnimator mScaleTimeAnimator;

    /**
     * inAnimatorSet is built on the first startScaleInAnim and reused after that. outAnimatorSet
     * is filled once in init by setScaleOutAnim.
     */
    private AnimatorSet inAnimatorSet;
    private AnimatorSet outAnimatorSet;
    private AnimatorSet hideAnimatorSet;

    private Context mContext;

    private ImageFetcher mImageFetcher;
    /**
     * Ring radii in pixels, from the circle centre. mRadius3 is the logo disc, mRadius2 the inner
     * icon ring, mRadius the outer icon ring, and mRadiusIcon the arc of the three page controls.
     * init derives all of them.
     */
    private float mRadius;
    private float mRadius2;
    private float mRadius3;
    private float mRadiusIcon;

    /**
     * Top-left corners of the delete button for each of the nine slots. The list is filled once by
     * whichever of drawRemoveIcon and kissRemoveIcon runs first while it is empty.
     */
    private ArrayList<PointIcon> mPointRemoveIcons;

    int alphaCircle = 230;
    int[] alphaTheme = new int[]{150, 150, 150, 150, 150, 150, 150, 150};

    private int backgroundCircle;
    private int backgroundColor;

    //size of bitmap ic
    private int widthBmp;
    /**
     * true unless the display is wider than tall. init uses the larger 1.3 ring spacing on a
     * large-screen phone only while it is true.
     */
    private boolean keepSizeScreen;
    // 1  trai
    //2  phai
    private int position;
    // 1 la doi pha ben trai 
    //-1 lo doi pha ben phai
    private  int mirror = 1;
    /**
     * Text colour for the labels of pages that are not showing. The label of the visible page is
     * drawn in white.
     */
    private int textUnSelectColor;
    /**
     * The circle centre. x is 0 for LEFT or w for RIGHT, set by setIconViews or setIconControl,
     * and y is screenHeight, so the circle sits on the bottom edge.
     */
    private int centerCanvasX;
    private int centerCanvasY;
    /**
     * The full display size, status bar included. onDraw fills this whole rectangle with the
     * background colour, and the right-hand anchor uses w.
     */
    private int w;
    private int h;
    private String[] category;

    /**
     * Top-left corners of the three page controls, at 15, 45 and 75 degrees from vertical,
     * mirrored for RIGHT.
     */
    private ArrayList<PointIcon> mPointControlIcon;
    /**
     * Page 0 icons, the list passed to setIconViews stored as given. A long press replaces ad
     * entries in it with empty icons.
     */
    ArrayList<BaseIcon> mRecentIconViews;
    /**
     * Top-left corners of the nine icon slots, indexed like the lists: 0 to 3 on the inner ring
     * and 4 to 8 on the outer ring.
     */
    private ArrayList<PointIcon> mPointAppIcons;
    private ArrayList<BaseIcon> mAdsList;
    /**
     * Three page numbers ordered previous, visible, next. sortPage rebuilds it, VISIBLE draws it
     * in that order, and kissControllIcon compares taps against it.
     */
    private ArrayList<Integer> mSortPages;

    private float textSize;

    /**
     * The last fling runnable posted, kept so that an ACTION_DOWN can remove it with
     * removeCallbacks.
     */
    private Runnable mFlingRunnable;
    /**
     * true while an AutoFlingRunnable is stepping and during its 100 ms settle delay. ACTION_DOWN
     * clears it, and so does the settle runnable.
     */
    boolean isFling;
    /**
     * Four ad placements, or null when ads are off. Entries 0 and 1 belong to page 0 and entries 2
     * and 3 to page 1. pos is the slot and index points into mAdsList.
     */
    PosAds[] posAds;

    /**
     * Receives every touch first in onTouchEvent. Only its long press callback changes anything.
     */
    GestureDetector gdt;
    GestureListener mGestureListener;
    OnClickCallBack mOnClickCallBack;
    /**
     * Reused text bounds for drawText, so drawing does not allocate a Rect each time.
     */
    Rect rect = new Rect();
    /**
     * Starts at LOAD, in which onDraw paints only the background colour.
     */
    CircleState mState = CircleState.LOAD;

    /**
     * Callback handed to Controller.loadStateUtilities. It only redraws, and it uses
     * postInvalidate so that it may arrive on any thread.
     */
    private OnLoadPrepare mLoadStateUtilities = new OnLoadPrepare() {

        @Override
        public void onLoadSuccess(ArrayList<BaseIcon> listIcons) {
            postInvalidate();
        }
    };

    /**
     * Registered in init for LazyService.ACTION_UTINTIES_CHANGE and unregistered in
     * onDetachedFromWindow. Each broadcast reloads the utility icon states.
     */
    private BroadcastReceiver mUtinitiesReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent data) {
            setStateUtinities();
        }
    };

    /**
     * Both constructors run init, which reads the screen size, sizes the rings and registers
     * mUtinitiesReceiver on the view's context.
     */
    public LazyLayout(Context context) {
        super(context);
        DebugUtils.d("LazyLayout", "LazyLayout:   Rowan =>   initView");
        init();
    }

    public LazyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The angle is measured from the +x axis. Screen y grows downward, so positive angles turn
     * clockwise. For example, radius 100 at 90 degrees around (0, 0) gives about (0, 100).
     */
    protected final static PointF PointOnCircle(float radius, float angleInDegrees, PointF origin) {
        // Convert from degrees to radians via multiplication by PI/180
        float x = (float) (radius * cos(angleInDegrees * PI / 180F)) + origin.x;
        float y = (float) (radius * sin(angleInDegrees * PI / 180F)) + origin.y;
        return new PointF(x, y);
    }

    private boolean checkIsVisibleAds(int index) {
        // Only entries 2 and 3, the page 1 placements, are checked. A placement whose index is
        // past the end of mAdsList is skipped, and a match counts only when the ad's icon is not
        // null.
        if (LazyProvider.LOCKED_ADs == false && posAds != null)
            for (int i = 2; i < posAds.length; i++)
                if (posAds[i].index < mAdsList.size()) {
                    if (index == posAds[i].pos && mAdsList.get(posAds[i].index).getIcon() != null)
                        return true;
                }
        return false;
    }

    /** The ad that the page drawing posAds[firstAd] and posAds[firstAd + 1] shows at the slot. */
    final BaseIcon clickAds(int index, int firstAd) {
        // The first placement in order whose slot matches and whose icon is loaded wins, so when
        // both land on the same slot, the entry at firstAd is returned.
        for (int i = firstAd; i < firstAd + 2; i++)
            if (posAds[i].index < mAdsList.size()) {
                if (index == posAds[i].pos && mAdsList.get(posAds[i].index).getIcon() != null)
                    return mAdsList.get(posAds[i].index);
            }
        return null;
    }

    /**
     * atan2 returns -180 to 180 degrees, and adding 360 to negative values maps the result to 0 up
     * to 360. For example, (0, -1) gives -90, which becomes 270.
     */
    private double computeAngle(float toX, float toY) {
        double angle = Math.atan2(toY, toX) * RADS_TO_DEGREES;
        if (angle < 0) angle += 360;
        return angle;
    }

    /**
     * Draws the ad at this slot when the placement points at it and the ad has a visible bitmap.
     * On true the caller skips its own icon. On false, for example while the ad bitmap is still
     * loading, the app icon is drawn instead.
     */
    private boolean drawAds(int index, PosAds posAd, Canvas canvas, float left, float top,
                            Paint paint) {
        if (index == posAd.pos && posAd.index < mAdsList.size())
            if (posAd.index < mAdsList.size()) {
                // An ad gets the view's context the first time it is drawn, before its bitmap is
                // requested.
                if (mAdsList.get(posAd.index).getContext() == null)
                    mAdsList.get(posAd.index).setContext(getContext());
                if (mAdsList.get(posAd.index).getVisibleBitmap() != null) {
                    canvas.drawBitmap(mAdsList.get(posAd.index).getVisibleBitmap(), left, top, paint);
                    return true;
                }
            }
        return false;
    }

    /**
     * If drawing the disc throws, the disc is dropped and initTheme rebuilds or reloads it. That
     * frame shows no disc, and the next one uses the new bitmap.
     */
    private void drawBgCricle(Canvas canvas, float scale) {
        if (bmpCircleOut == null) {
            DebugUtils.d("LazyLayout", "drawBgCricle:   Rowan => bg null");
        } else
            try {
                drawBitmap(bmpCircleOut, scale, 1, canvas, mCirclePaint);
            } catch (Exception e) {
                bmpCircleOut = null;
                initTheme();
            }
    }

    private void drawBitmap(Bitmap bmp, float scale, int slot, float drawDegress, Canvas canvas,
                            Paint paint) {
        // Scaling is about the circle centre, so during IN and OUT each icon grows out of or
        // shrinks into the corner as its scaleIconValue changes. A slot past mPointAppIcons or a
        // null bitmap draws nothing.
        if (slot < mPointAppIcons.size())
            if (bmp == null)
                return;
            else {
                canvas.save();
                canvas.scale(scale, scale, centerCanvasX, centerCanvasY);
                canvas.drawBitmap(bmp, mPointAppIcons.get(slot).x, mPointAppIcons.get(slot).y,
                        mBmpPaint);
                canvas.restore();
            }

    }

    /**
     * Draws bmp centred on the circle centre and scaled about it. The logo and the background disc
     * use this.
     */
    private void drawBitmap(Bitmap bmp, float scale, float alpha, Canvas canvas, Paint paint) {
        canvas.save();
        canvas.scale(scale, scale, centerCanvasX, centerCanvasY);
        canvas.drawBitmap(bmp, centerCanvasX - bmp.getWidth() / 2, centerCanvasY - bmp.getHeight()
                / 2, paint);
        canvas.restore();
    }

    /**
     * Scales about the bottom-left corner (0, screenHeight) and draws the bitmap with its bottom
     * edge on screenHeight.
     */
    private void drawBmpPage(Bitmap bmp, float scale, float alpha, Canvas canvas) {
        canvas.save();
        canvas.scale(scale, scale, 0, screenHeight);
        canvas.drawBitmap(bmp, 0, screenHeight - bmp.getHeight(), mBmpPaint);
        canvas.restore();
    }

    /**
     * rotateBound wraps: below -15 it jumps to 115, and above 115 it jumps to -15, and
     * oldRotateBound follows. The wedge is centred on x = 0 with its bottom on screenHeight and
     * rotated about that corner.
     */
    private void drawBoundText(float scale, Canvas canvas) {
        if (rotateBound < -15) {
            rotateBound = oldRotateBound = 115;
        } else if (rotateBound > 115) {
            rotateBound = oldRotateBound = -15;
        }
        canvas.save();
        canvas.scale(scale, scale, 0, screenHeight);
        canvas.rotate(rotateBound, 0, screenHeight);
        canvas.drawBitmap(bmpBoundText, -bmpBoundText.getWidth() / 2, screenHeight
                - bmpBoundText.getHeight(), mBmpPaint);
        canvas.restore();
    }

    /**
     * Page control p sits at mirror * (15 + 30p) degrees from vertical on mRadiusIcon. For
     * example, page 1 on LEFT is at 45 degrees: x = mRadiusIcon * sin 45 - iconPageSize / 2 and y
     * = screenHeight - mRadiusIcon * cos 45 - iconPageSize / 2. The points are built here if
     * setIconViews has not built them yet.
     */
    private void drawIcon(int page, float scale, Canvas canvas) {
        if (mPointControlIcon == null) mPointControlIcon = new ArrayList<PointIcon>();
        if (mPointControlIcon.size() < 3) {
            for (int i = 0; i < 3; i++) {
                float angle = (mirror * (15 + 30F * i));
                posX = (float) (centerCanvasX + mRadiusIcon * sin(Math.toRadians(angle))
                        - LazyService.iconPageSize / 2);
                posY = (float) (centerCanvasY - mRadiusIcon * cos(Math.toRadians(angle))
                        - LazyService.iconPageSize / 2);
                mPointControlIcon.add(new PointIcon(posX, posY));
            }
        }

        canvas.save();
        canvas.scale(scale, scale, centerCanvasX, centerCanvasY);
        if (page == LazyService.visiblePage) {
            // Each control has two bitmaps, normal at 2 * page and selected at 2 * page + 1.
            // They are rebuilt if either is missing.
            if (bmpIcon[page * 2 + 1] == null) {
                setIconControl();
            }
            canvas.drawBitmap(bmpIcon[page * 2 + 1], mPointControlIcon.get(page).x,
                    mPointControlIcon.get(page).y, mBmpPaint);
        } else {
            if (bmpIcon[page * 2] == null) {
                setIconControl();
            }
            canvas.drawBitmap(bmpIcon[page * 2], mPointControlIcon.get(page).x,
                    mPointControlIcon.get(page).y, mBmpPaint);
        }
        canvas.restore();
    }

    /**
     * Draws one page, with the whole canvas rotated by drawDegrees about the circle centre, so a
     * page at 90 or -90 lies off the quarter circle and comes into view as rotate changes.
     */
    private void drawPage(int page, float scale, float drawDegrees, Canvas canvas) {
        canvas.save();
        canvas.rotate(drawDegrees, centerCanvasX, centerCanvasY);

        // Slot angles from vertical. Inner slots 0 to 3 sit at 11.25, 33.75, 56.25 and 78.75
        // degrees on mRadius2, and outer slots 4 to 8 sit at 9, 27, 45, 63 and 81 degrees on
        // mRadius, each multiplied by mirror.
        for (int i = 0; i < 9; i++) {
            if (i < 4) {
                angle = mirror * (22.5F * i + 22.5F / 2);
                posX = (float) (centerCanvasX + mRadius2 * sin(Math.toRadians(angle)) - iWidth / 2);
                posY = (float) ((centerCanvasY - mRadius2 * cos(Math.toRadians(angle))) - iHeight
                        / 2);
            } else {
                angle = mirror * (9 + 18 * ((i - 4)));
                posX = (float) (centerCanvasX + mRadius * sin(Math.toRadians(angle)) - iWidth / 2);
                posY = (float) ((centerCanvasY - mRadius * cos(Math.toRadians(angle))) - iHeight
                        / 2);
            }
            // The bounds test uses the slot position before the canvas rotation. A break inside
            // the page switch ends only that switch, and the loop goes on to the next slot.
            switch (position) {
                case POS_LEFT:
                    if (posX > -iWidth / 2 && posY < (screenHeight)) {
                        switch (page) {
                            case 0:
                                // On page 0 an ad placed at this slot is drawn instead of the
                                // recent app. With ads locked or no placements, the recent icon
                                // gets its context and is drawn.
                                if (i < mRecentIconViews.size()) {
                                    if (LazyProvider.LOCKED_ADs == false && posAds != null) {
                                        if (drawAds(i, posAds[0], canvas, posX, posY, mBmpPaint))
                                            break;
                                        if (drawAds(i, posAds[1], canvas, posX, posY, mBmpPaint))
                                            break;
                                    } else if (i < mRecentIconViews.size()) {
                                        if (mRecentIconViews.get(i).getContext() == null)
                                            mRecentIconViews.get(i).setContext(mContext);
                                    }
                                    canvas.drawBitmap(mRecentIconViews.get(i).getVisibleBitmap(),
                                            posX, posY, mBmpPaint);
                                }
                                break;
                            case 1:
                                // Page 1 does the same with the favourites and placements 2 and 3.
                                if (i < LazyService.mAppFarovites.size()) {
                                    if (LazyProvider.LOCKED_ADs == false && posAds != null) {
                                        if (drawAds(i, posAds[2], canvas, posX, posY, mBmpPaint))
                                            break;
                                        if (drawAds(i, posAds[3], canvas, posX, posY, mBmpPaint))
                                            break;
                                    } else if (i < LazyService.mAppFarovites.size()) {
                                        if (LazyService.mAppFarovites.get(i).getContext() == null)
                                            LazyService.mAppFarovites.get(i).setContext(mContext);

                                    }
                                    canvas.drawBitmap(LazyService.mAppFarovites.get(i)
                                            .getVisibleBitmap(), posX, posY, mBmpPaint);
                                }
                                break;
                            case 2:
                                // Utility icons get their context the first time they are drawn.
                                if (i < LazyService.mAppUtilities.size() && LazyService.mAppUtilities.get(i).getContext() == null)
                                    LazyService.mAppUtilities.get(i).setContext(mContext);

                                canvas.drawBitmap(LazyService.mAppUtilities.get(i).getVisibleBitmap(), posX, posY, mBmpPaint);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case POS_RIGHT:
                    // The right-hand layout draws no ads and sets no contexts. It keeps a slot
                    // whose x is left of the centre, which is on the screen's right edge.
                    if (posX < (centerCanvasX) && posY < (screenHeight)) {
                        switch (page) {
                            case 0:

                                if (i < mRecentIconViews.size())
                                    canvas.drawBitmap(mRecentIconViews.get(i).getVisibleBitmap(),
                                            posX, posY, mBmpPaint);
                                break;
                            case 1:
                                if (i < LazyService.mAppFarovites.size())
                                    canvas.drawBitmap(LazyService.mAppFarovites.get(i)
                                            .getVisibleBitmap(), posX, posY, mBmpPaint);
                                break;
                            case 2:
                                if (i < LazyService.mAppUtilities.size())
                                    canvas.drawBitmap(LazyService.mAppUtilities.get(i).getVisibleBitmap(), posX, posY, mBmpPaint);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        canvas.restore();
    }

    /**
     * Like drawPage with no rotation, for CLICK. An icon whose isClick flag is set is scaled by
     * scaleValue about its own centre. Each icon has its own save and restore, so the scale does
     * not spread to its neighbours.
     */
    private void drawPageClick(int page, float scale, float drawDegrees, Canvas canvas) {
        canvas.save();
        for (int i = 0; i < 9; i++) {
            if (i < 4) {
                angle = mirror * (22.5F * i + 22.5F / 2);
                posX = (float) (centerCanvasX + mRadius2 * sin(Math.toRadians(angle)) - iWidth / 2);
                posY = (float) ((centerCanvasY - mRadius2 * cos(Math.toRadians(angle))) - iHeight
                        / 2);
            } else {
                angle = mirror * (9 + 18 * ((i - 4)));
                posX = (float) (centerCanvasX + mRadius * sin(Math.toRadians(angle)) - iWidth / 2);
                posY = (float) ((centerCanvasY - mRadius * cos(Math.toRadians(angle))) - iHeight
                        / 2);
            }
            switch (position) {
                case POS_LEFT:

                    if (posX > -iWidth / 2 && posY < (screenHeight)) {
                        switch (page) {
                            case 0:
                                if (i < mRecentIconViews.size()) {
                                    canvas.save();
                                    if (mRecentIconViews.get(i).isClick())
                                        canvas.scale(scaleValue, scaleValue, posX + iWidth / 2, posY + iHeight / 2);
                                    if (LazyProvider.LOCKED_ADs == false && posAds != null) {
                                        // An icon is drawn only when neither placement drew an ad
                                        // at this slot.
                                        if (!drawAds(i, posAds[0], canvas, posX, posY, mBmpPaint)
                                                && !drawAds(i, posAds[1], canvas, posX, posY, mBmpPaint))
                                            canvas.drawBitmap(mRecentIconViews.get(i).getVisibleBitmap(),
                                                    posX, posY, mBmpPaint);
                                    } else if (i < mRecentIconViews.size())

                                        canvas.drawBitmap(mRecentIconViews.get(i).getVisibleBitmap(),
                                                posX, posY, mBmpPaint);
                                    canvas.restore();
                                }
                                break;
                            case 1:
                                if (i < LazyService.mAppFarovites.size()) {
                                    if (LazyService.mAppFarovites.get(i).getContext() == null)
                                        LazyService.mAppFarovites.get(i).setContext(mContext);
                                    canvas.save();
                                    if (LazyService.mAppFarovites.get(i).isClick())
                                        canvas.scale(scaleValue, scaleValue, posX + iWidth / 2, posY + iHeight / 2);
                                    if (LazyProvider.LOCKED_ADs == false && posAds != null) {
                                        if (!drawAds(i, posAds[2], canvas, posX, posY, mBmpPaint)
                                                && !drawAds(i, posAds[3], canvas, posX, posY, mBmpPaint))
                                            canvas.drawBitmap(LazyService.mAppFarovites.get(i)
                                                    .getVisibleBitmap(), posX, posY, mBmpPaint);
                                    } else if (i < LazyService.mAppFarovites.size()) {
                                        if (LazyService.mAppFarovites.get(i).getContext() == null)
                                            LazyService.mAppFarovites.get(i).setContext(mContext);
                                        canvas.drawBitmap(LazyService.mAppFarovites.get(i).getVisibleBitmap(), posX, posY, mBmpPaint);
                                    }
                                    canvas.restore();
                                }
                                break;
                            case 2:
                                if (i < LazyService.mAppUtilities.size()) {
                                    if (LazyService.mAppUtilities.get(i).getContext() == null)
                                        LazyService.mAppUtilities.get(i).setContext(mContext);
                                    canvas.save();
                                    if (LazyService.mAppUtilities.get(i).isClick())
                                        canvas.scale(scaleValue, scaleValue, posX + iWidth / 2, posY + iHeight / 2);
                                    canvas.drawBitmap(LazyService.mAppUtilities.get(i).getVisibleBitmap(), posX, posY, mBmpPaint);
                                    canvas.restore();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case POS_RIGHT:
                    // Here the bound is screenWidth rather than the centre x that drawPage uses.
                    if (posX < (screenWidth) && posY < (screenHeight))
                        switch (page) {
                            case 0:
                                if (i < mRecentIconViews.size()) {
                                    canvas.save();
                                    if (mRecentIconViews.get(i).isClick())
                                        canvas.scale(scaleValue, scaleValue, posX + iWidth / 2, posY + iHeight / 2);
                                    canvas.drawBitmap(mRecentIconViews.get(i).getVisibleBitmap(),
                                            posX, posY, mBmpPaint);
                                    canvas.restore();
                                }
                                break;
                            case 1:
                                if (i < LazyService.mAppFarovites.size()) {
                                    canvas.save();
                                    if (LazyService.mAppFarovites.get(i).isClick())
                                        canvas.scale(scaleValue, scaleValue, posX + iWidth / 2, posY + iHeight / 2);
                                    canvas.drawBitmap(LazyService.mAppFarovites.get(i)
                                            .getVisibleBitmap(), posX, posY, mBmpPaint);
                                    canvas.restore();
                                }
                                break;
                            case 2:
                                if (i < LazyService.mAppUtilities.size()) {
                                    canvas.save();
                                    if (LazyService.mAppUtilities.get(i).isClick())
                                        canvas.scale(scaleValue, scaleValue, posX + iWidth / 2, posY + iHeight / 2);
                                    canvas.drawBitmap(LazyService.mAppUtilities.get(i)
                                            .getVisibleBitmap(), posX, posY, mBmpPaint);
                                    canvas.restore();
                                }
                                break;
                            default:
                                break;
                        }
                    break;
                default:
                    break;
            }
        }
        canvas.restore();
    }

    private void drawRemoveIcon(float scale, Canvas canvas) {
        // A delete button's corner is the slot centre moved right by iWidth / 2 - ICON_REMOVE_SIZE
        // and up by iHeight / 2, so the button sits in the icon's top-right corner.
        if (mPointRemoveIcons.size() == 0) {
            for (int i = 0; i < 9; i++) {
                if (i < 4) {
                    angle = mirror * (22.5F * i + 22.5F / 2);
                    posX = (float) (centerCanvasX + mRadius2 * sin(Math.toRadians(angle)) + iWidth
                            / 2 - Constants.ICON_REMOVE_SIZE);
                    posY = (float) ((centerCanvasY - mRadius2 * cos(Math.toRadians(angle))) - iHeight
                            / 2);

                } else {
                    angle = mirror * (9 + 18 * ((i - 4)));
                    posX = (float) (centerCanvasX + mRadius * sin(Math.toRadians(angle)) + iWidth
                            / 2 - Constants.ICON_REMOVE_SIZE);
                    posY = (float) ((centerCanvasY - mRadius * cos(Math.toRadians(angle))) - iHeight
                            / 2);

                }
                mPointRemoveIcons.add(new PointIcon(posX, posY));
            }
        }
        // Only pages 1 and 2 take buttons, so page 0 shows none. Empty icons get none either. Each
        // button scales by scale about its own centre.
        for (int i = 0; i < 9; i++) {
            BaseIcon icon = null;
            switch (LazyService.visiblePage) {
                case 1:
                    if (i < LazyService.mAppFarovites.size())
                        icon = LazyService.mAppFarovites.get(i);
                    break;
                case 2:
                    if (i < LazyService.mAppUtilities.size())
                        icon = LazyService.mAppUtilities.get(i);
                    break;
                default:
                    break;
            }
            if (icon != null && icon.getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
                // no remove button over a visible ad
                if (LazyProvider.LOCKED_ADs == false && posAds != null && checkIsVisibleAds(i))
                    continue;
                canvas.save();
                canvas.scale(scale,
                        scale, mPointRemoveIcons.get(i).x + Constants.ICON_REMOVE_SIZE / 2,
                        mPointRemoveIcons.get(i).y + Constants.ICON_REMOVE_SIZE / 2);
                canvas.drawBitmap(bmpIcDelete, mPointRemoveIcons.get(i).x,
                        mPointRemoveIcons.get(i).y, mBmpPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Draws a page label in the slice between the logo and the inner ring. The label of the
     * visible page is white and the others use textUnSelectColor.
     */
    private void drawText(int i, String text, float scale, Canvas canvas) {
        if (i == LazyService.visiblePage) {
            mTextPaint.setColor(Color.WHITE);

        } else
            mTextPaint.setColor(textUnSelectColor);

        canvas.save();
        // Page i's label sits at 15 + 30i degrees from vertical, on radius mRadius3 + 15 *
        // density, and its y is moved down by half the text height. The rotation -18 - 30 * (2 -
        // i) gives -78 for page 0 and -18 for page 2.
        angle = i * 30 + 15;
        mTextPaint.getTextBounds(text, 0, text.length(), rect);
        posX = (float) ((mRadius3 + 15 * density) * sin(Math.toRadians(angle)));
        posY = (float) (screenHeight - (mRadius3 + 15 * density) * cos(Math.toRadians(angle)) + rect
                .height() / 2);
        canvas.scale(scale, scale, posX, posY);
        canvas.rotate(-15 + -3 - 30 * (2 - i), posX, posY);
        canvas.drawText(text, posX, posY, mTextPaint);
        canvas.restore();
    }

    /**
     * Walks the installed packages and stops once appList holds ten entries, since the size check
     * runs before each add. Without getSysPackages, a package with no versionName is skipped. A
     * package found in mapInstallApp reuses that icon; the others get a new AppIcon whose icon is
     * scaled to widthBmp square.
     */
    private void getInstalledApps(Context context, ArrayList<BaseIcon> appList,
                                  boolean getSysPackages, HashMap<String, BaseIcon> mapInstallApp) {

        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            if (!getSysPackages && p.versionName == null) {
                continue;
            }
            if (appList.size() > 9) return;
            String appName = p.applicationInfo.loadLabel(context.getPackageManager()).toString();
            BaseIcon baseIcon = mapInstallApp.get(p.packageName);
            if (baseIcon != null) {
                appList.add(baseIcon);
            } else {
                Drawable icon = p.applicationInfo.loadIcon(context.getPackageManager());
                AppIcon newInfo = new AppIcon(mContext, appName, Utils.makeBitmap(
                        Utils.drawableToBitmap(icon, widthBmp, widthBmp), appName, 0, "0"), p.packageName);
                newInfo.setPackageName(p.packageName);
                appList.add(newInfo);

            }

        }
    }

    /**
     * Asks ActivityManager for up to 15 recent tasks, most recent first, and skips the first two.
     * It stops once appList holds ten entries. A package found in mapRecentAp is reused, and a
     * package the manager cannot find is logged and skipped.
     */
    private void getListRecentApp(Context context, ArrayList<BaseIcon> appList,
                                  HashMap<String, BaseIcon> mapRecentApp) {
        ActivityManager mActivityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RecentTaskInfo> mRecentAppList = mActivityManager.getRecentTasks(
                15, 0);
        for (int i = 2; i < mRecentAppList.size(); i++) {
            try {
                if (appList.size() > 9) return;
                String packageName = mRecentAppList.get(i).baseIntent.getComponent().getPackageName();
                BaseIcon baseIcon = mapRecentAp.get(packageName);
                if (baseIcon != null) {
                    appList.add(baseIcon);
                } else {
                    ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA);
                    String name = mContext.getPackageManager().getApplicationLabel(info).toString();
                    appList.add(new AppIcon(mContext, name, Utils.makeBitmap(
                            Utils.drawableToBitmap(mContext.getPackageManager().getActivityIcon(
                                    mRecentAppList.get(i).baseIntent.getComponent()), widthBmp,
                                    widthBmp), name, 0, "0"), packageName));
                    DebugUtils.d("Rowan", "recent  " + packageName + "  " + name);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /***
     * get screen size for device
     */
    private void getScreenSize() {
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // screenHeight becomes centerCanvasY, so without the status bar height the circle centre
        // would sit that far below the visible bottom.
        screenHeight = metrics.heightPixels - Utils.getStatusBarHeight(getContext());
        w = metrics.widthPixels;
        h = metrics.heightPixels;
        keepSizeScreen = true;
        // In landscape, screenWidth is clipped to screenHeight and keepSizeScreen turns off, which
        // rules out the larger ring spacing in init.
        if (screenWidth > screenHeight) {
            keepSizeScreen = false;
            screenWidth = screenHeight;
        }
    }

    /**
     * Finds the background disc in three steps: keep the existing bitmap, otherwise load it from
     * the ImageFetcher cache, otherwise draw it for themeID. A bitmap is then stored in the cache
     * under the package name, "_theme_" and the applied theme name. An unknown themeID leaves the
     * disc null.
     */
    private void initTheme() {
        themeID = SettingHelper.getThemeID(mContext);
        backgroundColor = getResources().getColor(R.color.lazy_background_color);
        mBgPaint.setColor(backgroundColor);
        String packageName = mContext.getPackageName();
        // Without an ImageFetcher the cache is skipped and the disc is always drawn fresh.
        if (bmpCircleOut == null && mImageFetcher != null) {
            BitmapDrawable bmp = mImageFetcher.loadBmpIcon(packageName + "_theme_"
                    + SettingHelper.getThemeApply(mContext));
            if (bmp != null) {
                bmpCircleOut = bmp.getBitmap();
                DebugUtils.d("LazyLayout", "initTheme:  Rowan => bg from cache ");
            } else {
                DebugUtils.d("LazyLayout", "initTheme:  Rowan => cache null ");
            }
        }

        if (bmpCircleOut == null) {
            DebugUtils.d("LazyLayout", "initTheme:  Rowan => load new bg ");
            switch (themeID) {
                // Theme 0 scales the shared circle resource, decoded once into
                // LazyService.bmpCircle, into three nested rings.
                case 0:
                    if (LazyService.bmpCircle == null)
                        LazyService.bmpCircle = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
                    if (bmpCircleOut == null)
                        bmpCircleOut = makeBitmapCircleOutFromBitmap();
                    break;
                // Themes 1 and 2 draw solid rings from mColorBg. makeBitmapCircle reads eight
                // colours, so theme 1 needs at least eight entries.
                case 1:
                    if (bmpCircleOut == null) {
                        colorTheme = new int[LazyService.mTheme.mColorBg.length];
                        for (int i = 0; i < LazyService.mTheme.mColorBg.length; i++) {
                            colorTheme[i] = Color.parseColor(LazyService.mTheme.mColorBg[i]);
                        }
                        bmpCircleOut = makeBitmapCircle();
                    }
                    break;
                case 2:
                    if (bmpCircleOut == null) {
                        colorTheme = new int[LazyService.mTheme.mColorBg.length];
                        for (int i = 0; i < LazyService.mTheme.mColorBg.length; i++) {
                            colorTheme[i] = Color.parseColor(LazyService.mTheme.mColorBg[i]);
                        }
                        bmpCircleOut = makeBitmapCircle2();

                    }
                    break;
                // Theme 3 uses a background image from the theme's zip file and can return null.
                case 3:
                    if (bmpCircleOut == null)
                        bmpCircleOut = makeBmpCircle3();
                    break;
                default:
                    break;
            }
        }
        // The bitmap is stored again even when it came from the cache, so the cache entry always
        // matches the current disc.
        if (bmpCircleOut != null && mImageFetcher != null)
            mImageFetcher.addBitmapToCache(bmpCircleOut, packageName + "_theme_"
                    + SettingHelper.getThemeApply(mContext));
    }

    private boolean kissApp(MotionEvent event) {
        // These hit points are measured from x = 0 and screenHeight with no mirror, the same
        // geometry as the LEFT layout.
        if (mPointAppIcons.size() == 0) {
            for (int i = 0; i < 9; i++) {
                if (i < 4) {
                    angle = 22.5F * i + 22.5F / 2;
                    posX = (float) (mRadius2 * sin(Math.toRadians(angle)));
                    posY = (float) ((screenHeight - mRadius2 * cos(Math.toRadians(angle))));
                } else {
                    angle = 9 + 18 * ((i - 4));
                    posX = (float) (mRadius * sin(Math.toRadians(angle)));
                    posY = (float) ((screenHeight - mRadius * cos(Math.toRadians(angle))));
                }
                mPointAppIcons.add(new PointIcon(posX, posY));
            }
        }
        // Runs the hit test only when a click callback is set. The first slot that reports a hit
        // is used, and a hit on a slot past the end of the page's list returns false, so the
        // caller then tries the centre and the controls.
        for (index = 0; index < mPointAppIcons.size(); index++) {
            DebugUtils.d("LazyLayout", "kissApp:   Rowan =>   click");
            if (mPointAppIcons.get(index).isKissAppIcon(event.getX(), event.getY())
                    && mOnClickCallBack != null) {
                // Pages 0 and 1 mark the icon clicked and call onAppSelected 500 ms later, as long
                // as mScaleClickAnimator, so the bounce shows first. If a visible ad is placed at
                // the slot, the ad is reported instead of the app.
                switch (LazyService.visiblePage) {
                    case 0:
                        if (index < mRecentIconViews.size())
                            mRecentIconViews.get(index).setClick(true);
                        else
                            return false;
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                BaseIcon baseIcon = null;
                                if (LazyProvider.LOCKED_ADs == false && posAds != null)
                                    baseIcon = clickAds(index, 0);
                                if (baseIcon == null)
                                    baseIcon = mRecentIconViews.get(index);
                                mOnClickCallBack.onAppSelected(baseIcon, false);
                            }
                        }, 500);

                        break;
                    case 1:
                        if (index < LazyService.mAppFarovites.size())
                            LazyService.mAppFarovites.get(index).setClick(true);
                        else
                            return false;
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                BaseIcon baseIcon = null;
                                if (LazyProvider.LOCKED_ADs == false && posAds != null)
                                    baseIcon = clickAds(index, 2);
                                if (baseIcon == null)
                                    baseIcon = LazyService.mAppFarovites.get(index);
                                mOnClickCallBack.onAppSelected(baseIcon, false);
                            }
                        }, 500);


                        break;
                    case 2:
                        if (index < LazyService.mAppUtilities.size())
                            LazyService.mAppUtilities.get(index).setClick(true);
                        else
                            return false;
                        // The setting, camera, preference and flashlight utilities are reported
                        // after the 500 ms bounce. Other utilities are reported at once and have
                        // their click flag cleared after 500 ms.
                        if (LazyService.mAppUtilities.get(index) instanceof SettingIcon
                                || LazyService.mAppUtilities.get(index) instanceof CameraIcon
                                || LazyService.mAppUtilities.get(index) instanceof PreferenceIcon
                                || LazyService.mAppUtilities.get(index) instanceof FlashLightIcon) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mOnClickCallBack.onAppSelected(LazyService.mAppUtilities.get(index), false);
                                }
                            }, 500);
                        } else {
                            mOnClickCallBack.onAppSelected(LazyService.mAppUtilities.get(index), false);
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    LazyService.mAppUtilities.get(index).setClick(false);
                                    postInvalidate();
                                }
                            }, 500);
                        }
                        break;
                    default:
                        break;
                }
                // For any handled hit, the click bounce starts and the state becomes CLICK until
                // the animator's end listener returns it to VISIBLE.
                mScaleClickAnimator.start();
                mState = CircleState.CLICK;
                postInvalidate();
                return true;
            }
        }
        return false;
    }

    /**
     * A hit is a tap within 50 * density of the circle centre on the bottom edge, for example 100
     * px at density 2.
     */
    private boolean kissCenterCircle(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        double distanceFromEventToCenter = sqrt(pow((eventX - centerCanvasX), 2)
                + pow((eventY - screenHeight), 2));
        if (distanceFromEventToCenter <= 50f * density) {
            DebugUtils.d("Rowan", "kiss center");
            return true;
        } else
            return false;
    }

    /**
     * A tap inside twice (mRadius2 - iWidth / 2 - 10 * density) of the centre counts as a control
     * tap. Its angle from vertical picks the control: under 30 degrees is page 0, between 30 and
     * 60 is page 1, and between 60 and 90 is page 2.
     */
    private boolean kissControllIcon(MotionEvent event) {
        float distanceFromIconToCenter = (float) (sqrt(pow((centerCanvasX - event.getX()), 2)
                + pow((centerCanvasY - event.getY()), 2)));

        if (distanceFromIconToCenter <= ((mRadius2 - iWidth / 2 - 15 * density) + 5 * density) * 2) {
            DebugUtils.d("Rowan", "vao day nay");
            float differenX;
            float differenY;

            float degree = 0;
            switch (position) {
                case POS_LEFT:
                    // For LEFT the horizontal offset is x itself, because the centre is at x = 0.
                    // For example, a tap 100 px right of and 100 px above the centre gives atan(1)
                    // = 45 degrees, which is control 1.
                    differenX = event.getX();
                    differenY = centerCanvasY - event.getY();
                    degree = (float) (Math.atan(differenX / differenY) * RADS_TO_DEGREES);
                    break;
                case POS_RIGHT:
                    differenX = centerCanvasX - event.getX();
                    differenY = centerCanvasY - event.getY();
                    degree = (float) (Math.atan(differenX / differenY) * RADS_TO_DEGREES);
                    break;
                default:
                    break;
            }
            int sourcePos = 0;
            if (degree < 30)
                sourcePos = 0;
            else if (degree > 30 && degree < 60)
                sourcePos = 1;
            else if (degree > 60 && degree < 90)
                sourcePos = 2;

            float differenAngle;
            // The control of the page that shows leaves the page as it is.
            if (mSortPages.get(1) == sourcePos)
                return true;

            // If the last sorted entry, the next page, equals the tapped control, no rotation is
            // needed and the page increases. Otherwise the wheel turns back 180 degrees.
            if (mSortPages.get(2) == sourcePos) {
                differenAngle = 0;
                increasePage = true;
            } else {
                differenAngle = -180;
                increasePage = false;

            }

            // The fling runnable is built after increasePage is set, since its constructor reads
            // that flag to choose nextPage.
            post(mFlingRunnable = new AutoFlingRunnable(differenAngle));
            postInvalidate();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles a tap on a delete button. Only page 1, the favourites, changes anything, but a hit
     * on any page is consumed, and a hit over a visible ad returns false so that the caller closes
     * the panel.
     */
    private boolean kissRemoveIcon(MotionEvent event) {
        if (mPointRemoveIcons.size() == 0) {
            for (int i = 0; i < 9; i++) {
                if (i < 4) {
                    angle = 22.5F * i + 22.5F / 2;
                    posX = (float) (mRadius2 * sin(Math.toRadians(angle)) + iWidth / 2 - Constants.ICON_REMOVE_SIZE);
                    posY = (float) ((screenHeight - mRadius2 * cos(Math.toRadians(angle))) - iHeight / 2);
                } else {
                    angle = 9 + 18 * ((i - 4));
                    posX = (float) (mRadius * sin(Math.toRadians(angle)) + iWidth / 2 - Constants.ICON_REMOVE_SIZE);
                    posY = (float) ((screenHeight - mRadius * cos(Math.toRadians(angle))) - iHeight / 2);
                }
                mPointRemoveIcons.add(new PointIcon(posX, posY));
            }
        }
        int index = 0;
        for (index = 0; index < mPointRemoveIcons.size(); index++)
            if (mPointRemoveIcons
                    .get(index).isKissRemoveIcon(event.getX(), event.getY())) {
                if (LazyProvider.LOCKED_ADs == false && posAds != null && checkIsVisibleAds(index)) {
                    return false;
                }
                // The favourites list must hold at least ten entries, since entry 9 is read as a
                // spare slot.
                int spareLocation = 0;
                switch (LazyService.visiblePage) {
                    case 1:
                        BaseIcon sourceIcon = LazyService.mAppFarovites.get(9);
                        BaseIcon destIcon = LazyService.mAppFarovites.get(index);
                        // When the spare holds an app, that app moves into the tapped slot and
                        // takes its location. The spare entry is removed and a new empty icon,
                        // carrying the spare's old location and the deleted icon's id, is
                        // appended. The database gets one update, one delete and one insert to
                        // match.
                        if (sourceIcon.getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
                            spareLocation = sourceIcon.getLocation();
                            DebugUtils.d("Rowan", "app icon");
                            sourceIcon.setLocation(destIcon.getLocation());
                            LazyService.mAppFarovites.set(index, sourceIcon);
                            LazyService.mAppFarovites.remove(9);
                            Controller.updateAppFromDb(getContext(), sourceIcon);
                            // add new
                            BaseIcon insertEmptyIcon = new EmptyIcon(true);
                            insertEmptyIcon.setIconType(BaseIcon.ICON_TYPE_EMPTY);
                            insertEmptyIcon.setPage(BaseIcon.PAGE_2);
                            insertEmptyIcon.setLocation(spareLocation);
                            insertEmptyIcon.setId(destIcon.getId());
                            insertEmptyIcon.setContainer(BaseIcon.CONTAINER_FAROVITES);
                            insertEmptyIcon.setContext(mContext);
                            LazyService.mAppFarovites.add(insertEmptyIcon);
                            // delete current item
                            Controller.deleteAppFromDb(mContext, destIcon);
                            // insert new item
                            Controller.insertAppIntoDb(getContext(), insertEmptyIcon);
                        } else {
                            DebugUtils.d("Rowan", "empty");
                            // With no spare app, a filled slot is replaced in place by an empty
                            // icon with the same id, location and page, and the database row is
                            // swapped the same way.
                            if (destIcon.getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
                                DebugUtils.d("Rowan",
                                        "remove " + destIcon.getLocation() + "  "
                                                + destIcon.getName());
                                BaseIcon insertEmptyIcon = new EmptyIcon(true);
                                insertEmptyIcon.setId(destIcon.getId());
                                insertEmptyIcon.setContext(getContext());
                                insertEmptyIcon.setIconType(BaseIcon.ICON_TYPE_EMPTY);
                                insertEmptyIcon.setLocation(destIcon.getLocation());
                                insertEmptyIcon.setPage(destIcon.getPage());
                                insertEmptyIcon.setContainer(BaseIcon.CONTAINER_FAROVITES);
                                LazyService.mAppFarovites.set(index, insertEmptyIcon);
                                Controller.deleteAppFromDb(mContext, destIcon);
                                Controller.insertAppIntoDb(getContext(), insertEmptyIcon);
                            } else {
                                // A tap on the delete point of an already empty slot is passed to
                                // the callback with the flag set to true, and the list stays as it
                                // is.
                                mOnClickCallBack.onAppSelected(LazyService.mAppFarovites.get(index), true);
                            }
                        }

                        // After any change every empty favourite is made visible, and if all
                        // favourites are now empty, REMOVE mode ends at VISIBLE.
                        for (int i = 0; i < LazyService.mAppFarovites.size(); i++)
                            if (LazyService.mAppFarovites.get(i).getIconType() == BaseIcon.ICON_TYPE_EMPTY) {
                                ((EmptyIcon) LazyService.mAppFarovites.get(i)).setVisible(true);
                            }
                        // The loop stops at the first filled icon, so reaching the last index
                        // proves that every entry is empty. An empty list never enters the loop
                        // and keeps REMOVE.
                        for (int i = 0; i < LazyService.mAppFarovites.size(); i++) {
                            if (LazyService.mAppFarovites.get(i).getIconType() != BaseIcon.ICON_TYPE_EMPTY)
                                break;
                            if (i == LazyService.mAppFarovites.size() - 1) {
                                mState = CircleState.VISIBLE;
                                invalidate();
                            }
                        }
                        break;
                    default:
                        break;
                }
                postInvalidate();
                return true;
            }
        return false;
    }

    /**
     * Paints up to eight discs, largest first, each covering the middle of the one before, which
     * leaves four bands. Each band uses a colour pair: the rim colour is drawn 4 dp wider, then
     * the fill colour at the band's radius. When both colours of a pair are equal, one disc is
     * drawn.
     */
    private Bitmap makeBitmapCircle() {
        Paint paint1 = setPaint();
        int padding = (int) (LazyApplication.getDensity() * 4);
        // The square bitmap's side is twice the outermost radius. For example, with mRadius 400,
        // iWidth 100 and a padding of 8, the side is 2 * (400 + 75 + 8) = 966 px.
        Bitmap bitmap = Bitmap.createBitmap((int) (mRadius + iWidth * 3 / 4 + padding) * 2,
                (int) (mRadius + iWidth * 3 / 4 + padding) * 2, Config.ARGB_8888);
        Canvas photoCanvas = new Canvas(bitmap);

// vong 3
        if (colorTheme[6] == colorTheme[7]) {
            // The outer band reaches 3/4 of an icon beyond the outer ring, so outer icons sit
            // inside the disc.
            float radius = mRadius + iWidth * 3 / 4 + padding;
            paint1.setColor(colorTheme[7]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
        } else {
            float radius = mRadius + iWidth * 3 / 4 + padding;
            paint1.setColor(colorTheme[7]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
            radius = mRadius + iWidth * 3 / 4;
            paint1.setColor(colorTheme[6]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
        }


// vong 2
        if (colorTheme[4] == colorTheme[5]) {
            // This band edge lies midway between the two icon rings, plus 5 dp.
            float radius = mRadius2 + (mRadius - mRadius2) / 2 + 5 * density + padding;
            paint1.setColor(colorTheme[5]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
        } else {
            float radius = mRadius2 + (mRadius - mRadius2) / 2 + 5 * density + padding;
            paint1.setColor(colorTheme[5]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
            radius = mRadius2 + (mRadius - mRadius2) / 2 + 5 * density;
            paint1.setColor(colorTheme[4]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
        }
        // viong 1
        if (colorTheme[2] == colorTheme[3]) {
            float radius = mRadius2 - iWidth * 3 / 4 - 3 * density + padding;
            paint1.setColor(colorTheme[3]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
        } else {
            float radius = mRadius2 - iWidth * 3 / 4 - 3 * density + padding;
            paint1.setColor(colorTheme[3]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
            radius = mRadius2 - iWidth * 3 / 4 - 3 * density;
            paint1.setColor(colorTheme[2]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
        }

        // middle
        if (colorTheme[0] == colorTheme[1]) {
            float radius = mRadius3 + padding;
            paint1.setColor(colorTheme[1]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
        } else {
            float radius = mRadius3 + padding;
            paint1.setColor(colorTheme[1]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
            radius = mRadius3;
            paint1.setColor(colorTheme[0]);
            photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
        }

        return bitmap;
    }

    /**
     * Draws three solid discs, then copies them into a second bitmap and XORs two thin black rings
     * over it. Where both are opaque, XOR clears the pixels, which leaves a transparent gap of one
     * padding width just outside the inner disc and just outside the logo disc.
     */
    private Bitmap makeBitmapCircle2() {
        Paint paint1 = setPaint();
        int padding = (int) (LazyApplication.getDensity() * 4);
        Bitmap bitmap = Bitmap.createBitmap((int) (mRadius + iWidth * 3 / 4 + padding) * 2,
                (int) (mRadius + iWidth * 3 / 4 + padding) * 2, Config.ARGB_8888);
        Canvas photoCanvas = new Canvas(bitmap);
        paint1.setColor(colorTheme[2]);
        float radius = mRadius + iWidth * 3 / 4 + padding;
        photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
        paint1.setColor(colorTheme[1]);
        radius = mRadius2 - iWidth * 3 / 4 - 3 * density;
        photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);
        paint1.setColor(colorTheme[0]);
        radius = mRadius3;
        photoCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, radius, paint1);

        // xoa vong tron
        Bitmap removeBitmap = Bitmap.createBitmap((int) (mRadius + iWidth * 3 / 4 + padding) * 2,
                (int) (mRadius + iWidth * 3 / 4 + padding) * 2, Config.ARGB_8888);
        Canvas removeCanvas = new Canvas(removeBitmap);
        Paint paint = setPaint();
        removeCanvas.drawBitmap(bitmap, 0, 0, paint);

        // Each cut ring runs from radiusX out to radiusX + padding and is centred on the bitmap.
        float radiusX = mRadius2 - iWidth * 3 / 4 - 3 * density;
        Bitmap photoBitmap = makeCircle(radiusX + padding, radiusX, Color.BLACK);
        paint.setXfermode(xfermode);
        removeCanvas.drawBitmap(photoBitmap, (removeBitmap.getWidth() - photoBitmap.getWidth())
                / 2, (removeBitmap.getHeight() - photoBitmap.getHeight()) / 2, paint);
        radiusX = mRadius3;
        Bitmap centerBitmap = makeCircle(radiusX + padding, radiusX, Color.BLACK);
        paint.setXfermode(xfermode);
        removeCanvas.drawBitmap(centerBitmap, (removeBitmap.getWidth() - centerBitmap.getWidth())
                / 2, (removeBitmap.getHeight() - centerBitmap.getHeight()) / 2, paint);
        // The two ring bitmaps are only needed for the XOR draws and are recycled at once.
        photoBitmap.recycle();
        centerBitmap.recycle();

        return removeBitmap;
    }

    /**
     * Builds a ring from the logo radius out to the inner disc edge: a filled disc, then a disc of
     * radius mRadius3 drawn with XOR, which clears the middle.
     */
    private Bitmap makeBitmapCircleCenter() {
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(backgroundCircle);

        Bitmap bitmap = Bitmap.createBitmap((int) (mRadius2 - iWidth * 3 / 4 - 3 * density) * 2,
                (int) (mRadius2 - iWidth * 3 / 4 - 3 * density) * 2, Config.ARGB_8888);
        Canvas canvasOut = new Canvas(bitmap);
        canvasOut
                .drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, mRadius2 - iWidth * 3
                        / 4 - 3 * density, paint1);
        paint1.setXfermode(xfermode);
        canvasOut.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, mRadius3, paint1);
        return bitmap;
    }

    /**
     * Builds a ring from just inside the inner icon ring out to 3/4 of an icon beyond the outer
     * ring, punched the same way with XOR.
     */
    private Bitmap makeBitmapCircleOut() {
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(backgroundCircle);
        Bitmap bitmap = Bitmap.createBitmap((int) (mRadius + iWidth * 3 / 4) * 2,
                (int) (mRadius + iWidth * 3 / 4) * 2, Config.ARGB_8888);
        Canvas canvasOut = new Canvas(bitmap);
        canvasOut.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, mRadius + iWidth * 3
                / 4, paint1);
        paint1.setXfermode(xfermode);
        canvasOut.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, mRadius2 - iWidth * 3
                / 4, paint1);
        return bitmap;
    }

    /**
     * Stacks three scaled copies of LazyService.bmpCircle, largest first, all centred on the
     * bitmap. bmpCircle must already be decoded. The bitmap is 10 dp larger than the biggest
     * diameter, which leaves a margin.
     */
    private Bitmap makeBitmapCircleOutFromBitmap() {

        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setAntiAlias(true);
        paint1.setFilterBitmap(true);
        paint1.setDither(true);
        paint1.setColor(Color.BLUE);

        // draw ben ngoai
        int diameter = (int) (mRadius + iWidth / 2 + 15 * density) * 2;
        Bitmap bitmap = Bitmap.createBitmap((int) (diameter + 10 * density),
                (int) (diameter + 10 * density), Config.ARGB_8888);
        Canvas canvasOut = new Canvas(bitmap);

        canvasOut.save();
        // The scale is diameter divided by the source width, taken about the bitmap centre. For
        // example, a diameter of 600 with a 300 px source doubles it. The bitmap is square, so its
        // width also serves as its height.
        canvasOut.scale((float) diameter / LazyService.bmpCircle.getWidth(),
                (float) diameter / LazyService.bmpCircle.getWidth(), bitmap.getWidth() / 2,
                bitmap.getWidth() / 2);
        canvasOut.drawBitmap(LazyService.bmpCircle, (bitmap.getWidth() - LazyService.bmpCircle.getWidth()) / 2,
                (bitmap.getWidth() - LazyService.bmpCircle.getWidth()) / 2, paint1);
        canvasOut.restore();

        // draw ben trong
        diameter = (int) (mRadius2 + (mRadius - mRadius2) / 2 + 5 * density) * 2;
        // The middle copy edges halfway between the icon rings, plus 5 dp.
        canvasOut.save();
        canvasOut.scale((float) diameter / LazyService.bmpCircle.getWidth(),
                (float) diameter / LazyService.bmpCircle.getWidth(), bitmap.getWidth() / 2,
                bitmap.getWidth() / 2);
        canvasOut.drawBitmap(LazyService.bmpCircle, (canvasOut.getWidth() - LazyService.bmpCircle.getWidth()) / 2,
                (canvasOut.getWidth() - LazyService.bmpCircle.getWidth()) / 2, paint1);
        canvasOut.restore();

        // draw ben trong
        diameter = (int) (mRadius2 - iWidth / 2 - 15 * density + 5 * density) * 2;
        // The smallest copy edges just inside the inner icon ring, at mRadius2 - iWidth / 2 - 10
        // dp.
        canvasOut.save();
        canvasOut.scale((float) diameter / LazyService.bmpCircle.getWidth(),
                (float) diameter / LazyService.bmpCircle.getWidth(), bitmap.getWidth() / 2,
                bitmap.getWidth() / 2);
        canvasOut.drawBitmap(LazyService.bmpCircle, (canvasOut.getWidth() - LazyService.bmpCircle.getWidth()) / 2,
                (canvasOut.getWidth() - LazyService.bmpCircle.getWidth()) / 2, paint1);
        canvasOut.restore();

        return bitmap;
    }

    /**
     * Builds the highlight for one 30 degree page slice between the logo and the inner ring. The
     * bitmap is as wide as the slice chord at wedgeLength, which is 2 * wedgeLength * sin 15.
     */
    private Bitmap makeBmpBoundText() {
        float wedgeLength = mRadius2 - iWidth * 3 / 4 - mRadius3 - 2 * density;
        float width = (float) (wedgeLength * Math.sin(15 * DEGREES_TO_RADS)) * 2;
        float heightTriangle = (float) (wedgeLength * Math.cos(15 * DEGREES_TO_RADS) + 1 * density);
        float distance = (width - 2 * density) / 2;
        float distance2 = distance / 2;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setAlpha(100);
        paint.setStyle(Paint.Style.FILL);
        // The path is a trapezoid, wide at the top near y = 6 dp and narrow at the bottom near
        // heightTriangle. Its top is arched upward by a curve through the 2 dp point, and its
        // bottom is arched by a curve whose control point is 2 dp above the base.
        Bitmap bmp = Bitmap.createBitmap((int) width,
                (int) (mRadius2 - iWidth * 3 / 4 - 1 * density), Config.ARGB_8888);
        Canvas cavnasBmp = new Canvas(bmp);
        Path pathBmp = new Path();

        pathBmp.moveTo(width / 2 - distance2, heightTriangle);
        pathBmp.lineTo(width / 2 - distance, 6 * density);
        float c1x1 = width / 2 - distance;
        float c1y1 = 6 * density;
        float c1x2 = width / 2;
        float c1y2 = 2 * density;
        float c1x3 = width / 2 + distance;
        float c1y3 = 6 * density;
        pathBmp.cubicTo(c1x1, c1y1, c1x2, c1y2, c1x3, c1y3);
        pathBmp.lineTo(width / 2 + distance2, heightTriangle);
        float c2x1 = width / 2 + distance2;
        float c2y1 = heightTriangle;
        float c2x2 = width / 2;
        float c2y2 = heightTriangle - 2 * density;
        float c2x3 = width / 2 - distance2;
        float c2y3 = heightTriangle;
        pathBmp.cubicTo(c2x1, c2y1, c2x2, c2y2, c2x3, c2y3);
        pathBmp.close();
        paint.setColor(Color.parseColor("#80FFFFFF"));
        cavnasBmp.drawPath(pathBmp, paint);
        return bmp;
    }

    /**
     * Loads bg.png from the applied theme's zip file under LAZY_THEME_DIRECTORY into
     * LazyService.bmpCircle, unless it is already loaded, and scales it to (mRadius + iWidth)
     * square.
     */
    private Bitmap makeBmpCircle3() {
        String themeApply = SettingHelper.getThemeApply(mContext);
        String pathTheme = Constants.LAZY_THEME_DIRECTORY + themeApply;
        Paint paint = setPaint();
        Bitmap removeBitmap = Bitmap.createBitmap((int) ((mRadius) + iWidth) * 2,
                (int) ((mRadius) + iWidth) * 2, Config.ARGB_8888);
        Canvas removeCanvas = new Canvas(removeBitmap);
        // bg circle
        Bitmap bgCircle = null;
        if (LazyService.bmpCircle == null)
            try {
                // A read failure is swallowed, and bmpCircle stays null.
                LazyService.bmpCircle = Utils.getBtimapFromZip(pathTheme, "bg.png");
            } catch (Exception e) {
            }
        if (LazyService.bmpCircle != null) {
            bgCircle = Bitmap.createScaledBitmap(LazyService.bmpCircle, (int) (mRadius + iWidth),
                    (int) (mRadius + iWidth), true);
        }
        if (bgCircle != null) {
            // The artwork fills the top-right quarter and its flipped copy fills the top-left
            // quarter, which makes a symmetric top half around the bitmap's middle.
            removeCanvas.drawBitmap(bgCircle, removeBitmap.getWidth() / 2, 0, paint);
            removeCanvas.drawBitmap(Utils.flipBitmap(bgCircle), 0, 0, paint);
            bgCircle.recycle();
        }
        // Without the theme's bg.png nothing is returned, so no empty background is cached.
        return bgCircle != null ? removeBitmap : null;
    }

    /**
     * Returns a ring: a disc of the outer radius with a disc of radius2 XORed out of it. For
     * example, radii 110 and 100 give a 220 px square holding a 10 px wide ring.
     */
    private Bitmap makeCircle(float radius, float radius2, int color) {
        Paint paint = setPaint();
        paint.setColor(color);
        Bitmap bmp = Bitmap.createBitmap((int) radius * 2, (int) radius * 2, Config.ARGB_8888);
        Canvas cavnas = new Canvas(bmp);
        cavnas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, radius, paint);
        paint.setXfermode(xfermode);
        cavnas.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, radius2, paint);
        return bmp;
    }

    /**
     * Total rotation for a fling. 0 moves forward with no turn, and -180 turns the wheel back
     * before stepping to the previous page.
     */
    private float moveToPage() {
        if (increasePage) {
            return 0;
        } else
            return -180;
    }

    /**
     * Rebuilds the control bitmaps and the anchor when drawIcon finds one missing. LEFT shares
     * LazyService.bmpIcon directly, and RIGHT fills the array from setPosition with flipped
     * copies.
     */
    private void setIconControl() {
        switch (position) {
            case POS_LEFT:
                mirror = 1;
                centerCanvasX = 0;
                bmpIcon = LazyService.bmpIcon;
                break;
            case POS_RIGHT:
                mirror = -1;
                centerCanvasX = w;
                for (int i = 0; i < LazyService.bmpIcon.length; i++) {
                    bmpIcon[i] = Utils.flipBitmap(LazyService.bmpIcon[i]);
                }
                break;
            default:
                break;
        }
    }

    private Paint setPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        return paint;
    }

    /**
     * Plays the circle shrink, the icon-out threshold animator and all nine per-icon shrinks
     * together. init calls it once.
     */
    private void setScaleOutAnim() {
        outAnimatorSet.playTogether(mScaleOutAnimator, mScaleOutIconAnimator, iconOutAnimators[0],
                iconOutAnimators[1], iconOutAnimators[2], iconOutAnimators[3], iconOutAnimators[4],
                iconOutAnimators[5], iconOutAnimators[6], iconOutAnimators[7], iconOutAnimators[8]);
    }

    /**
     * The type-to-index map is built once, from the utilities list at the time of the first call,
     * so every entry must be a BaseUtinities. After that, each call asks
     * Controller.loadStateUtilities to refresh the utility states and redraw through
     * mLoadStateUtilities.
     */
    final void setStateUtinities() {
        if (mapUtinity == null) {
            mapUtinity = new HashMap<>();
            if (LazyService.mAppUtilities != null)
                for (int i = 0; i < LazyService.mAppUtilities.size(); i++) {
                    mapUtinity.put(((BaseUtinities) LazyService.mAppUtilities.get(i)).getTypeUtility(), i);
                }
        }
        if (mContext != null && mapUtinity != null)
            Controller.loadStateUtilities(mContext, LazyService.mAppUtilities, mapUtinity, mLoadStateUtilities);
    }

    final void sortPage() {
        mSortPages.removeAll(mSortPages);
        mSortPages.clear();
        // The neighbours wrap around. For example, visiblePage 0 gives [2, 0, 1] and visiblePage 2
        // gives [1, 2, 0].
        mSortPages.add(LazyService.visiblePage - 1 < 0 ? 2
                : LazyService.visiblePage - 1);
        mSortPages.add(LazyService.visiblePage);
        mSortPages.add(LazyService.visiblePage + 1 > 2 ? 0
                : LazyService.visiblePage + 1);
        // Resetting rotate to -90 puts the visible page, the middle entry, at 0 degrees. oldRotate
        // follows, so the next drag measures its direction from rest.
        rotate = -90;
        rotateBound = 12 + LazyService.visiblePage * 31;
        oldRotateBound = rotateBound;
        oldRotate = rotate;
    }

    /**
     * The first call builds the set from the circle scale-in, the icon threshold animator and the
     * nine per-icon bounces. Later calls restart it unless it is already running. The set's end
     * moves the state to VISIBLE.
     */
    private void startScaleInAnim() {
        if (inAnimatorSet != null) {
            if (inAnimatorSet.isRunning() == false)
                inAnimatorSet.start();
        } else {
            inAnimatorSet = new AnimatorSet();
            inAnimatorSet.playTogether(mScaleInAnimator, mScaleInIconAnimator, iconInAnimators[0],
                    iconInAnimators[1], iconInAnimators[2], iconInAnimators[3], iconInAnimators[4],
                    iconInAnimators[5], iconInAnimators[6], iconInAnimators[7], iconInAnimators[8]);
            inAnimatorSet.addListener(new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mState = CircleState.VISIBLE;
                    postInvalidate();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            inAnimatorSet.start();
        }
    }

    /**
     * OUT draws every icon with its own scaleIconValue. When mScaleOutAnimator ends, its listener
     * sets LOAD and calls onClosePanel.
     */
    private void startScaleOutAnim() {
        mState = CircleState.OUT;
        outAnimatorSet.start();
        postInvalidate();
    }

    /**
     * Called when the update strip replaces the music strip. The circle draws no widget of its
     * own, so there is nothing to tear down and the panel stays as it is.
     */
    public void destroyWidget() {
    }

    public ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    public OnClickCallBack getOnClickCallBack() {
        return mOnClickCallBack;
    }

    public void init() {
        // The screen size comes first, because keepSizeScreen feeds the ring sizes below.
        getScreenSize();
        mContext = getContext();
        density = LazyApplication.getDensity();
        gdt = new GestureDetector(new GestureListener());
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

        iWidth = Constants.ICON_SIZE;
        iHeight = Constants.ICON_SIZE;

        mContext.registerReceiver(mUtinitiesReceiver, new IntentFilter(LazyService.ACTION_UTINTIES_CHANGE));

        // Tablets use 50 dp for the logo and 1.5 icon widths between rings. Phones use 40 dp and
        // 1.2 icon widths, or 1.3 on a large screen in portrait.
        if (Utils.isTablet(mContext)) {
            mRadius3 = 50 * density;
            mRadius2 = mRadius3 + iWidth * 1.5f + 30 * density;
            mRadius = mRadius2 + iWidth * 1.5f + 10 * density;
            mRadiusIcon = (mRadius2 - mRadius3) * 0.6f;

        } else {

            // For example, a phone at density 2 with a 100 px icon and the 1.2 factor gives
            // mRadius3 = 80, mRadius2 = 80 + 120 + 60 = 260, mRadius = 260 + 120 + 20 = 400,
            // mRadiusIcon = 180 * 0.6 = 108 and textSize = 180 * 0.85 = 153.
            mRadius3 = 40 * density;
            if (LazyApplication.isLargeScreen() && keepSizeScreen) {
                mRadius2 = mRadius3 + iWidth * 1.3f + 30 * density;
                mRadius = mRadius2 + iWidth * 1.3f + 10 * density;
            } else {
                mRadius2 = mRadius3 + iWidth * 1.2f + 30 * density;
                mRadius = mRadius2 + iWidth * 1.2f + 10 * density;
            }
            mRadiusIcon = (mRadius2 - mRadius3) * 0.6f;
        }
        textSize = (mRadius2 - mRadius3) * 0.85f;
        // App bitmaps are 46 dp square, which is 92 px at density 2.
        widthBmp = (int) (46 * density);
        textUnSelectColor = getResources().getColor(R.color.txt_90p_white);

        mPointRemoveIcons = new ArrayList<PointIcon>();
        category = getResources().getStringArray(R.array.category);

        mSortPages = new ArrayList<Integer>();
        mBmpPaint = new Paint();
        mBmpPaint.setAntiAlias(true);
        mBmpPaint.setFilterBitmap(true);
        mBmpPaint.setDither(true);
        mBmpPaint.setColor(Color.BLACK);
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setFilterBitmap(true);
        mCirclePaint.setDither(true);
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setFilterBitmap(true);
        mBgPaint.setDither(true);
        bmpIcDelete = Utils.loadBitmapScaleFromResource(mContext, R.drawable.btn_remove,
                Constants.ICON_REMOVE_SIZE, Constants.ICON_REMOVE_SIZE);

        // vong tron khi vua touch vao.
        mScaleInAnimator = ValueAnimator.ofFloat(0.2f, 1.0f);
        // The circle grows from 0.2 to full size over 250 ms when the panel opens.
        mScaleInAnimator.setDuration(250);
        mScaleInAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleValue = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        // vong tron in truoc khi cac icon in vao
        mScaleInIconAnimator = ValueAnimator.ofFloat(0, 1);
        // As its value rises over 530 ms, slot i is marked 0.001 once the value reaches 0.9 * i /
        // 9, which is 0.1 * i: slot 0 at once and slot 8 at 0.8. The mark is set only on slots
        // still at zero or below, so a slot whose bounce has begun is left alone.
        mScaleInIconAnimator.setDuration(530);
        mScaleInIconAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();

                for (int i = 0; i < 9; i++) {
                    float remap = (0.9f * (float) i / 9) + 1 / 10;

                    if (value >= remap && scaleIconValue[i] <= 0) {
                        scaleIconValue[i] = 0.001f;
                    }
                }
                postInvalidate();
            }
        });
        mScaleInIconAnimator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mState = CircleState.VISIBLE;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
//time animator
        mScaleTimeAnimator = ValueAnimator.ofFloat(1f, 2f, 0.4f);
        // The value runs 1, 2, 0.4 over 200 ms.
        mScaleTimeAnimator.setDuration(200);
        mScaleTimeAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleTimeValue = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });


        // Over 250 ms the circle swells to 1.2 and then shrinks to nothing. Its end returns to
        // LOAD and tells the callback that the panel has closed.
        mScaleOutAnimator = ValueAnimator.ofFloat(1f, 1.2f, 0);
        mScaleOutAnimator.setDuration(250);
        mScaleOutAnimator.setInterpolator(new DecelerateInterpolator());
        mScaleOutAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleValue = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mScaleOutAnimator.addListener(new AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mState = CircleState.LOAD;
                if (mOnClickCallBack != null)
                    mOnClickCallBack.onClosePanel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        //icon out animaction
        mScaleOutIconAnimator = ValueAnimator.ofFloat(0, 1);
        // Over 280 ms, slot i is set to -0.5 once the value passes 0.87 * i / 9, for example 0.773
        // for slot 8, and only if the slot is not already negative.
        mScaleOutIconAnimator.setDuration(280);
        mScaleOutIconAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    float remap = (0.87f * (float) i / 9) + 1 / 10;
                    if (value >= remap && scaleIconValue[i] >= 0) {
                        scaleIconValue[i] = -0.5f;
                    }
                }
                postInvalidate();
            }
        });

        //click animator
        mScaleClickAnimator = ObjectAnimator.ofFloat(1f, 1.2f, 1.0f);
        // The bounce goes 1, 1.2, 1 over 500 ms, the same delay kissApp waits before reporting the
        // tap. Its start sets CLICK and its end restores VISIBLE.
        mScaleClickAnimator.setDuration(500);
        mScaleClickAnimator.setInterpolator(new DecelerateInterpolator());
        mScaleClickAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleValue = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        mScaleClickAnimator.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mState = CircleState.CLICK;
                postInvalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mState = CircleState.VISIBLE;
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

        scaleIconValue = new float[9];
        iconInAnimators = new ValueAnimator[9];
        iconOutAnimators = new ValueAnimator[9];

        // Slot i starts 10 * i ms later than slot 0, so slot 8 follows 80 ms after it.
        for (int i = 0; i < 9; i++)
            iconInAnimators[i] = setScaleIconIn(i, 10 * i);
        for (int i = 0; i < 9; i++)
            iconOutAnimators[i] = setScaleIconOut(i, 10 * i);

        hideAnimatorSet = new AnimatorSet();
        outAnimatorSet = new AnimatorSet();
        setScaleOutAnim();
    }

    /**
     * From VISIBLE or CLICK the full closing animation runs. From REMOVE only the circle shrink
     * runs, and its end still closes the panel. Any other state ignores the back press.
     */
    public void onBackPress() {
        switch (mState) {
            case VISIBLE:
            case CLICK:
                startScaleOutAnim();
                break;
            case REMOVE:
                if (!mScaleOutAnimator.isRunning())
                    mScaleOutAnimator.start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (bmpLogo != null)
            bmpLogo.recycle();
        bmpLogo = null;
        if (bmpCircleOut != null)
            bmpCircleOut.recycle();
        bmpCircleOut = null;
        mContext.unregisterReceiver(mUtinitiesReceiver);
    }

    /**
     * Paints in layers for the current state: background colour, disc, icons, page controls, then
     * the logo, with each layer drawn over the ones before it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, w, h, mBgPaint);
        switch (mState) {
            case IN:
                drawBgCricle(canvas, scaleValue);
                // During IN, inner slots 0 to 3 take the scales of animators 5 to 8, and outer
                // slots 4 to 8 take those of animators 0 to 4. For example, slot 4 uses animator 0
                // with no delay and slot 0 uses animator 5 with 50 ms, so the outer ring pops
                // first.
                for (int i = 0; i < 9; i++)
                    switch (LazyService.visiblePage) {
                        case 0:
                            if (i < mRecentIconViews.size())
                                drawBitmap(mRecentIconViews.get(i).getVisibleBitmap(),
                                        scaleIconValue[i < 4 ? i + 5 : i - 4], i, 1, canvas,
                                        mCirclePaint);
                            break;
                        case 1:
                            if (i < LazyService.mAppFarovites.size())
                                drawBitmap(LazyService.mAppFarovites.get(i).getVisibleBitmap(),
                                        scaleIconValue[i < 4 ? i + 5 : i - 4], i, 1, canvas,
                                        mCirclePaint);
                            break;
                        case 2:
                            if (i < LazyService.mAppUtilities.size())
                                drawBitmap(LazyService.mAppUtilities.get(i).getVisibleBitmap(),
                                        scaleIconValue[i < 4 ? i + 5 : i - 4], i, 1, canvas,
                                        mCirclePaint);
                            break;
                        default:
                            break;
                    }
                for (int i = 0; i < 3; i++)
                    drawIcon(i, scaleValue, canvas);
                drawBitmap(bmpLogo, scaleValue, 1, canvas, mCirclePaint);
                break;
            case VISIBLE:
                drawBgCricle(canvas, 1);
                // With rotate at -90, the three sorted pages are drawn at -90, 0 and 90 degrees.
                for (int i = 0; i < mSortPages.size(); i++)
                    drawPage(mSortPages.get(i), 1, rotate + i * 90, canvas);

                for (int i = 0; i < 3; i++)
                    drawIcon(i, 1, canvas);
                drawBitmap(bmpLogo, 1, 1, canvas, mCirclePaint);
                break;
            case OUT:
                drawBgCricle(canvas, scaleValue);
                for (int i = 0; i < 9; i++) {
                    switch (LazyService.visiblePage) {
                        case 0:
                            if (i < mRecentIconViews.size())
                                drawBitmap(mRecentIconViews.get(i).getVisibleBitmap(),
                                        scaleIconValue[i], i, 1, canvas, mCirclePaint);
                            break;
                        case 1:
                            if (i < LazyService.mAppFarovites.size())
                                drawBitmap(LazyService.mAppFarovites.get(i).getVisibleBitmap(),
                                        scaleIconValue[i], i, 1, canvas, mCirclePaint);
                            break;
                        case 2:
                            if (i < LazyService.mAppUtilities.size())
                                drawBitmap(LazyService.mAppUtilities.get(i).getVisibleBitmap(),
                                        scaleIconValue[i], i, 1, canvas, mCirclePaint);
                            break;
                        default:
                            break;
                    }
                }
                for (int i = 0; i < 3; i++)
                    drawIcon(i, scaleValue, canvas);
                drawBitmap(bmpLogo, scaleValue, 1, canvas, mCirclePaint);
                break;
            case REMOVE:
                drawBgCricle(canvas, 1);
                // REMOVE shows only the visible page, unrotated, with delete buttons scaled by
                // scaleValue.
                drawPage(LazyService.visiblePage, 1, 0, canvas);
                drawRemoveIcon(scaleValue, canvas);
                for (int i = 0; i < 3; i++)
                    drawIcon(i, 1, canvas);
                drawBitmap(bmpLogo, 1, 1, canvas, mCirclePaint);
                break;
            case CLICK:
                drawBgCricle(canvas, 1);
                drawPageClick(LazyService.visiblePage, 1, 0, canvas);
                for (int i = 0; i < 3; i++)
                    drawIcon(i, 1, canvas);
                drawBitmap(bmpLogo, 1, 1, canvas, mCirclePaint);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The gesture detector sees every event first so that it can fire onLongPress. Every path
        // through this method returns true, so the view consumes all touches.
        gdt.onTouchEvent(event);
        final int action = event.getActionMasked();
        final float x = event.getX();
        final float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                switch (mState) {
                    case VISIBLE:
                        lastTouchDown = System.currentTimeMillis();
                        mLastX = oldX = x;
                        mLastY = oldY = y;
                        // A down during a fling cancels the pending runnable and jumps straight to
                        // the page the fling was heading for.
                        if (isFling) {
                            DebugUtils.d("Rowan", "touch remove flint");
                            removeCallbacks(mFlingRunnable);
                            LazyService.visiblePage = nextPage;
                            sortPage();
                            invalidate();
                            isFling = false;
                        }

                        break;
                    case REMOVE:
                        lastTouchDown = System.currentTimeMillis();
                        isFling = false;
                        break;
                    default:
                        break;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 2 check xem co day la lan cham tiep theo cua lan cham truoc
                // hay khong?
                if (LazyService.visiblePage == 2) {
                    // The utilities page drops an up that follows the previous one within 200 ms,
                    // which keeps a quick second touch from toggling a utility twice.
                    if ((System.currentTimeMillis() - lastTouchUpUtinities) < TOUCH_TIME_THRESHOLD)
                        break;
                    else
                        lastTouchUpUtinities = System.currentTimeMillis();
                }
                switch (mState) {
                    case VISIBLE:
                        // The up that ends a long press only clears the flag.
                        if (isLongClick) {
                            isLongClick = false;
                        } else {
                            switch (position) {
                                case POS_LEFT:
                                    // A drag of more than 40 px on both axes, down and away from
                                    // the anchored side, closes the panel. For LEFT that is
                                    // leftward and down, and for RIGHT it is rightward and down.
                                    if ((x < oldX) && (y > oldY) && Math.abs(x - oldX) > 40
                                            && Math.abs(y - oldY) > 40) {
                                        startScaleOutAnim();
                                        return true;
                                    }
                                    break;
                                case POS_RIGHT:
                                    if ((x > oldX) && (y > oldY) && Math.abs(x - oldX) > 40
                                            && Math.abs(y - oldY) > 40) {
                                        startScaleOutAnim();
                                        return true;
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // neu la su kien click
                            if ((System.currentTimeMillis() - lastTouchDown) < TOUCH_TIME_THRESHOLD
                                    && isFling == false) {

                                // A short tap with no fling tries the app slots first, then the
                                // centre, which closes the panel only when a callback is set, then
                                // the page controls. A tap that hits none of these closes the
                                // panel.
                                if (kissApp(event) == false) {
                                    // kiss vao center cercle
                                    if (kissCenterCircle(event)) {
                                        if (mOnClickCallBack != null) {
                                            startScaleOutAnim();
                                            postInvalidate();
                                        }
                                    } else if (kissControllIcon(event) == false) {
                                        startScaleOutAnim();
                                    }
                                }
                            } else {
                                // Any longer touch ends a drag and starts a fling in the direction
                                // chosen while dragging. If a fling is already flagged, the
                                // direction comes from whether the up is right of the down point.
                                checkCanMove = false;
                                if (isFling == false) {
                                    post(mFlingRunnable = new AutoFlingRunnable(moveToPage()));
                                } else {
                                    if (x > oldX) {
                                        increasePage = true;
                                    } else
                                        increasePage = false;
                                    post(mFlingRunnable = new AutoFlingRunnable(moveToPage()));
                                }
                            }
                        }
                        break;
                    case REMOVE:
                        // In REMOVE, a short tap that misses every delete button shrinks the panel
                        // closed. The missing break falls into the default case, which does
                        // nothing.
                        if ((System.currentTimeMillis() - lastTouchDown) < TOUCH_TIME_THRESHOLD
                                && isFling == false) {
                            if (kissRemoveIcon(event) == false) {
                                // neu la lan click luon
                                if (mScaleOutAnimator.isRunning() == false)
                                    mScaleOutAnimator.start();
                            }
                        }
                    default:
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch (mState) {
                    case VISIBLE:
                        if (!isLongClick) {
                            // Moves in the first 100 ms after a down are swallowed, and so are
                            // moves that look like the swipe-to-close gesture.
                            if (System.currentTimeMillis() - lastTouchDown < 100)
                                return true;
                            switch (position) {
                                case POS_LEFT:
                                    if ((x < oldX) && (y > oldY) && Math.abs(x - oldX) > 40
                                            && Math.abs(y - oldY) > 40)
                                        return true;
                                    break;
                                case POS_RIGHT:
                                    if ((x > oldX) && (y > oldY) && Math.abs(x - oldX) > 40
                                            && Math.abs(y - oldY) > 40)
                                        return true;
                                    break;
                                default:
                                    break;
                            }
                            // ignore the first small move, only arm the next one
                            if (checkCanMove == false) {
                                if ((Math.abs(x - mLastX) < 4) || (Math.abs(y - mLastY) < 4)) {
                                    checkCanMove = true;
                                    return true;
                                }
                            }
                            // use for centerCanvasX ,centerCanvasY as middle
                            float differenX = x - centerCanvasX;
                            // Both offsets are taken from the circle centre with y pointing up, so
                            // computeAngle gives standard math angles. A move exactly level with
                            // or above the centre is skipped.
                            float differenY = centerCanvasY - y;
                            if (differenX != 0 && differenY != 0) {
                                double touchAngle = computeAngle(differenX, differenY);
                                double downAngle = computeAngle(oldX - centerCanvasX, centerCanvasY
                                        - oldY);
                                // Rotation follows the finger's turn around the centre from the
                                // down point. For example, a down at 45 degrees and a finger now
                                // at 30 degrees give rotate = -90 + 45 - 30 = -75.
                                rotate = (float) (-90 + downAngle - touchAngle);
                                // Only a change of more than 5 degrees since the last move flips
                                // the direction, so small wobbles keep the previous choice.
                                if (rotate > oldRotate && Math.abs(rotate - oldRotate) > 5) {
                                    increasePage = true;
                                } else if (rotate < oldRotate && Math.abs(rotate - oldRotate) > 5) {
                                    increasePage = false;
                                }

                                oldRotate = rotate;
                            }
                            mLastX = x;
                            mLastY = y;
                            invalidate();
                        }
                        break;
                    default:
                        invalidate();
                        break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Acts only when ads are unlocked and a network is available. adsList must not be empty, since
     * Random.nextInt(0) throws.
     */
    public void setAdsList(ArrayList<BaseIcon> adsList) {
        if (LazyProvider.LOCKED_ADs == false && Utils.isNetworkAvailable(mContext)) {
            mAdsList = adsList;
            posAds = new PosAds[4];
            Random ran = new Random();
            int from = 2;
            int to = 4;
            PosAds pos = new PosAds();
            // nextInt(to - from) + from picks from 'from' up to to - 1. Page 0 gets one ad at
            // inner slot 2 or 3 and one at outer slot 5 to 9. Page 1 gets one at inner slot 0 to 3
            // and one at 5 to 9.
            pos.pos = ran.nextInt(to - from) + from;
            pos.index = ran.nextInt(mAdsList.size());
            posAds[0] = pos;
            pos = new PosAds();
            from = 5;
            to = 10;
            pos.pos = ran.nextInt(to - from) + from;
            pos.index = ran.nextInt(mAdsList.size());
            posAds[1] = pos;
            pos = new PosAds();
            from = 0;
            to = 4;
            pos.pos = ran.nextInt(to - from) + from;
            pos.index = ran.nextInt(mAdsList.size());
            posAds[2] = pos;
            pos = new PosAds();
            from = 5;
            to = 10;
            pos.pos = ran.nextInt(to - from) + from;
            pos.index = ran.nextInt(mAdsList.size());
            posAds[3] = pos;
            DebugUtils.d("setAdsList", "Rowan adlist " + mAdsList.size());
            // With an ImageFetcher set, each chosen entry is cast to AdIcon and given the fetcher,
            // so the chosen entries must be AdIcon.
            if (mImageFetcher != null)
                for (int i = 0; i < posAds.length; i++) {
                    DebugUtils.d("enclosing_method", "Rowan  adlist setup " + posAds[i].pos + "   " + posAds[i].index);
                    ((AdIcon) mAdsList.get(posAds[i].index)).setImageFetcher(mImageFetcher);
                }
        }
    }

    /**
     * Opens the panel. It ensures the disc, sets the anchor, logo and control bitmaps for the
     * side, lays out the control and slot points, stores the page 0 icons, refreshes utilities,
     * resets the wheel and starts the IN animation.
     */
    public void setIconViews(ArrayList<BaseIcon> appIcons) {
        if (bmpCircleOut == null)
            initTheme();
        
        switch (position) {
            case POS_LEFT:
                mirror = 1;
                centerCanvasX = 0;

                // The logo is scaled to the logo disc less 3 dp on each side.
                bmpLogo = Utils.loadBitmapScaleFromResource(getContext(), R.drawable.logo,
                        (int) (mRadius3 - 3 * density) * 2, (int) (mRadius3 - 3 * density) * 2);
                bmpIcon = LazyService.bmpIcon;
                break;
            case POS_RIGHT:
                mirror = -1;
                centerCanvasX = w;
                // RIGHT flips the logo and every control bitmap into the array allocated by
                // setPosition.
                bmpLogo = Utils.flipBitmap(Utils.loadBitmapScaleFromResource(getContext(),
                        R.drawable.logo, (int) (mRadius3 - 3 * density) * 2,
                        (int) (mRadius3 - 3 * density) * 2));
                for (int i = 0; i < LazyService.bmpIcon.length; i++) {
                    bmpIcon[i] = Utils.flipBitmap(LazyService.bmpIcon[i]);
                }
                break;
            default:
                break;
        }
        centerCanvasY = screenHeight;

        // The slot points are rebuilt on every call, so a change of side or screen takes effect.
        // The control points are rebuilt the same way.
        mPointAppIcons = new ArrayList<PointIcon>();
        mPointControlIcon = new ArrayList<PointIcon>();
        for (int i = 0; i < 3; i++) {
            float angle = (mirror * (15 + 30F * i));
            posX = (float) (centerCanvasX + mRadiusIcon * sin(Math.toRadians(angle))
                    - LazyService.iconPageSize / 2);
            posY = (float) (centerCanvasY - mRadiusIcon * cos(Math.toRadians(angle))
                    - LazyService.iconPageSize / 2);
            mPointControlIcon.add(new PointIcon(posX, posY));
        }

        if (mPointAppIcons.size() == 0) {
            for (int i = 0; i < 9; i++) {
                if (i < 4) {
                    angle = mirror * (22.5F * i + 22.5F / 2);
                    posX = (float) (centerCanvasX + mRadius2 * sin(Math.toRadians(angle)) - iWidth / 2);
                    posY = (float) ((centerCanvasY - mRadius2 * cos(Math.toRadians(angle))) - iHeight / 2);
                } else {
                    angle = mirror * (9 + 18 * ((i - 4)));
                    posX = (float) (centerCanvasX + mRadius * sin(Math.toRadians(angle)) - iWidth / 2);
                    posY = (float) ((centerCanvasY - mRadius * cos(Math.toRadians(angle))) - iHeight / 2);
                }
                mPointAppIcons.add(new PointIcon(posX, posY));
            }
        }
        mRecentIconViews = appIcons;
        setStateUtinities();
        sortPage();
        // The animator set is started before the state becomes IN. Its frames only post redraws,
        // so the first frame drawn already sees IN.
        startScaleInAnim();
        mState = CircleState.IN;
        invalidate();
    }

    /**
     * Loads or builds the disc at once, so the cache can serve it from now on.
     */
    public void setImageFetcher(ImageFetcher mImageFetcher) {
        this.mImageFetcher = mImageFetcher;
        initTheme();
    }

    public void setOnClickCallBack(OnClickCallBack mOnClickCallBack) {
        this.mOnClickCallBack = mOnClickCallBack;
    }

    /**
     * Allocates room for six control bitmaps, two per page, which the right-hand layout fills.
     * setIconViews relies on this being done first.
     */
    public void setPosition(int position) {
        bmpIcon = new Bitmap[6];
        this.position = position;
    }

    public ValueAnimator setScaleIconIn(final int index, final int timeDelay) {
        // Over 450 ms the icon scale runs 0.6, 1.1, 1.0, 0.97, 1.0, an overshoot that settles back
        // to full size.
        final ValueAnimator mAnimator = ValueAnimator.ofFloat(0.6f, 1.1f, 1.0f, 0.97f, 1.0f);
        mAnimator.setDuration(450);
        mAnimator.setStartDelay(timeDelay);
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleIconValue[index] = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        return mAnimator;
    }

    public ValueAnimator setScaleIconOut(final int index, final int timeDelay) {
        // Over 200 ms the icon scale runs 1, 1.2, 1, 0, a short swell before it vanishes.
        final ValueAnimator mAnimator = ValueAnimator.ofFloat(1f, 1.2f, 1.0f, 0.0f);
        mAnimator.setDuration(200);
        mAnimator.setStartDelay(timeDelay);
        mAnimator.setInterpolator(new AccelerateInterpolator());
        mAnimator.addUpdateListener(new AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scaleIconValue[index] = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        return mAnimator;
    }

    /**
     * Eases rotate toward its target by posting itself once per frame, then changes the page after
     * a short pause.
     */
    private class AutoFlingRunnable implements Runnable {
        private float difference;

        public AutoFlingRunnable(float deltaD) {
            this.difference = deltaD;
            // The landing page comes from increasePage as it is at construction. For example, from
            // page 2 forward gives (2 + 1) % 3 = 0 and backward gives (2 + 2) % 3 = 1.
            nextPage = increasePage ? (LazyService.visiblePage + 1) % 3 : (LazyService.visiblePage + 2) % 3;
        }

        /**
         * Simulates the flinging of a View by settings its rotation angle
         */
        public void run() {
            // Each step moves a quarter of what remains, so the total approaches the first
            // difference. For example, -180 takes about 25 steps before a step falls to 0.04
            // degrees or less, and 0 settles at once.
            float averageStepSize = difference / 2f / 2f;
            float absStepSize = Math.abs(averageStepSize);
            if (absStepSize > 0.04) {
                rotate += averageStepSize;
                difference -= averageStepSize;
                isFling = true;
                invalidate();
                post(this);
            } else {
                // The settle runnable is stored as mFlingRunnable so that a down can cancel it. It
                // lands on the same page nextPage names, so a cancelled settle and a completed one
                // agree.
                postDelayed(mFlingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        isFling = false;
                        if (increasePage)
                            LazyService.visiblePage = LazyService.visiblePage + 1 > 2 ? 0
                                    : LazyService.visiblePage + 1;
                        else
                            LazyService.visiblePage = LazyService.visiblePage - 1 < 0 ? 2
                                    : LazyService.visiblePage - 1;
                        sortPage();
                        invalidate();
                    }
                }, 100);
            }
        }
    }

    /**
     * onDown returns true so the detector keeps tracking the touch and can report a long press.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {

            return true;
        }

        // event when double tap occurs
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            switch (mState) {
                case VISIBLE:
                    long mTouchTime = System.currentTimeMillis();
                    // A long press counts only if the system's long-press time has passed since
                    // down and no fling is running. It then switches to REMOVE mode after 200 ms.
                    if (mTouchTime - lastTouchDown >= ViewConfiguration.getLongPressTimeout() && isFling == false) {
                        isLongClick = true;
                        // The animator has zero length, so its end listener runs on the next frame
                        // and then waits 200 ms more. onLongAppSelected is called before it
                        // starts, so the callback comes first.
                        mScaleInDelayAnimator = ValueAnimator.ofFloat(0f, 1.0f);
                        mScaleInDelayAnimator.setDuration(0);
                        mScaleInDelayAnimator.addUpdateListener(new AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                scaleTimeValue = (float) animation.getAnimatedValue();
                                postInvalidate();
                            }
                        });
                        mScaleInDelayAnimator.addListener(new AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mState = CircleState.REMOVE;
                                        if (LazyProvider.LOCKED_ADs == false) {
                                            // With ads unlocked, each recent-page ad becomes an
                                            // empty icon. Its id and location come from the list
                                            // position that indexOf finds.
                                            for (int i = 0; i < mRecentIconViews.size(); i++)
                                                if (mRecentIconViews.get(i) instanceof AdIcon) {
                                                    mRecentIconViews.set(i, new EmptyIcon(true));
                                                    mRecentIconViews.get(i).setContext(mContext);
                                                    mRecentIconViews.get(i).setId(mRecentIconViews.indexOf(mRecentIconViews.get(i)));
                                                    mRecentIconViews.get(i).setPage(BaseIcon.PAGE_1);
                                                    mRecentIconViews.get(i).setLocation(mRecentIconViews.indexOf(mRecentIconViews.get(i)));
                                                    mRecentIconViews.get(i).setContainer(BaseIcon.CONTAINER_FAROVITES);
                                                }
                                        }
                                        // Favourite ads become empty icons whether or not ads are
                                        // locked.
                                        for (int i = 0; i < LazyService.mAppFarovites.size(); i++)
                                            if (LazyService.mAppFarovites.get(i) instanceof AdIcon)
                                                LazyService.mAppFarovites.set(i, new EmptyIcon(true));

                                        // An empty recent slot is shown only when its location is
                                        // a multiple of 13, such as 0 or 13. Empty favourites are
                                        // shown when their location is a multiple of 5, such as 0,
                                        // 5 or 10.
                                        for (int i = 0; i < mRecentIconViews.size(); i++)
                                            if (mRecentIconViews.get(i).getIconType() == BaseIcon.ICON_TYPE_EMPTY) {
                                                EmptyIcon mEmptyIcon = ((EmptyIcon) mRecentIconViews.get(i));
                                                mEmptyIcon.setVisible((mEmptyIcon.getLocation()
                                                        % 13 == 0));
                                                mEmptyIcon.setContext(mContext);
                                                mEmptyIcon.setId(mRecentIconViews.indexOf(mRecentIconViews.get(i)));
                                                mEmptyIcon.setPage(BaseIcon.PAGE_1);
                                                mEmptyIcon.setContainer(BaseIcon.CONTAINER_FAROVITES);
                                            }

                                        for (int i = 0; i < LazyService.mAppFarovites.size(); i++)
                                            if (LazyService.mAppFarovites.get(i).getIconType() == BaseIcon.ICON_TYPE_EMPTY) {
                                                EmptyIcon mEmptyIcon = (EmptyIcon) LazyService.mAppFarovites.get(i);
                                                mEmptyIcon.setVisible(
                                                        mEmptyIcon.getLocation() % 5 == 0);
                                                mEmptyIcon.setContext(mContext);
                                                mEmptyIcon.setId(LazyService.mAppFarovites.indexOf(LazyService.mAppFarovites.get(i)));
                                                mEmptyIcon.setPage(BaseIcon.PAGE_2);
                                                mEmptyIcon.setContainer(BaseIcon.CONTAINER_FAROVITES);
                                            }

                                        BaseIcon icon = null;
                                        // Before the rewrite, page 0 clears the whole table and
                                        // page 1 clears the favourites container. Page 2 clears
                                        // nothing.
                                        switch (LazyService.visiblePage) {
                                            case 0:
                                                Controller.deleteAllAppFromDb(mContext);
                                                break;
                                            case 1:
                                                Controller.deleteAllAppFromDb(mContext, Constants.CONTAINER_FAVORITE_APP);
                                                break;
                                            default:
                                                break;
                                        }
                                        // The recent, favourite and utility lists are then all
                                        // inserted again, in that order, so the database matches
                                        // what REMOVE mode shows.
                                        for (int i = 0; i < mRecentIconViews.size(); i++) {
                                            icon = mRecentIconViews.get(i);
                                            Controller.insertAppIntoDb(getContext(), icon);
                                        }

                                        for (int i = 0; i < LazyService.mAppFarovites.size(); i++) {
                                            icon = LazyService.mAppFarovites.get(i);
                                            Controller.insertAppIntoDb(getContext(), icon);
                                        }
                                        for (int i = 0; i < LazyService.mAppUtilities.size(); i++) {
                                            icon = LazyService.mAppUtilities.get(i);
                                            Controller.insertAppIntoDb(getContext(), icon);
                                        }
                                        // The image cache is cleared, so bitmaps are fetched again
                                        // after the edit.
                                        if (mImageFetcher != null) mImageFetcher.clearCache();
                                        invalidate();
                                    }
                                }, 200);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }
                        });

                        if (mOnClickCallBack != null) {
                            mOnClickCallBack.onLongAppSelected();
                        }
                        mScaleInDelayAnimator.start();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
}
