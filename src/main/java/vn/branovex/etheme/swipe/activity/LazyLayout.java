/*
 * Draws a quarter-circle app launcher anchored at the bottom-left corner of the screen, with three
 * pages of nine icons (four on an inner ring, five on an outer ring) and three category labels. A
 * CircleState field drives everything: setIconViews starts the opening animations (IN), their end
 * switches to VISIBLE, a back press or tap starts the closing set (OUT) whose end notifies the
 * OnClickCallBack, and a long press on page 1 enters REMOVE. Touch handling turns drags around the
 * corner into a rotate angle, and AutoFlingRunnable finishes the turn frame by frame before
 * sortPage settles the new visiblePage. Animators only write scale fields and request repaints;
 * onDraw reads them.
 */
package vn.branovex.etheme.swipe.activity;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import egame.libs.android.util.DebugUtils;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.listener.OnClickCallBack;
import vn.branovex.etheme.swipe.listener.OnLoadPrepare;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.EmptyIcon;
import vn.branovex.etheme.swipe.utils.CircleState;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.view.LazyService;

@SuppressLint("ClickableViewAccessibility")
public class LazyLayout extends View {
	/**
	 * Conversion factor used by computeAngle; for example an atan2 result of π/2 becomes 90
	 * degrees.
	 */
	final double RADS_TO_DEGREES = 180.0D / Math.PI;
	final double DEGREES_TO_RADS = Math.PI / 180.0D;
	/**
	 * Scratch fields shared by the draw and hit-test methods; each caller overwrites them before
	 * use, so they carry no state between calls.
	 */
	double angle;
	float posX, posY;
	Rect rect = new Rect();
	/**
	 * Fling thresholds checked by GestureListener.onFling: a swipe counts when it travels over 60
	 * px along one axis at over 100 px/s on that axis.
	 */
	private static final int SWIPE_MIN_DISTANCE = 60;
	private static final int SWIPE_THRESHOLD_VELOCITY = 100;
	private static final float FLING_THRESHOLD_VELOCITY = 50f;
	/**
	 * A press released within 200 ms, with no fling, is treated as a tap.
	 */
	private static final int TOUCH_TIME_THRESHOLD = 200;

	private int screenWidth, screenHeight;
	GestureDetector gdt;
	GestureListener mGestureListener;
	private String[] category;
	private Paint mTextPaint, mBmpPaint, mCirclePaint,mCircleCenterPaint,mCircleInPaint;
	/**
	 * rotate is the angle at which the first sorted page is drawn; sortPage resets it to -90 so
	 * the current page sits at 0. rotateBound is the angle of the highlight tab behind the labels,
	 * 12, 43 or 74 at rest for pages 0 to 2.
	 */
	float rotate, rotateBound;
	private float textSize;
	private long lastTouchDown;
	/**
	 * mRadius is the outer icon ring, mRadius2 the inner icon ring and mRadius3 the hole holding
	 * the logo, all measured from the bottom-left corner.
	 */
	private float mRadius, mRadius2, mRadius3;
	private Bitmap bmpCircleOut, bmpCircleCenter;
	/**
	 * Pivot for drag angles: the bottom-left corner of the view.
	 */
	private int centerCanvasX, centerCanvasY;

	@SuppressWarnings("deprecation")
	private float density;
	private Xfermode xfermode;
	float iWidth, iHeight;
	float scaleValue, scaleTimeValue;

	private ValueAnimator mScaleInDelayAnimator;
	ValueAnimator mScaleInAnimator, mScaleTimeAnimator;
	private ValueAnimator mScaleInIconAnimator, mScaleOutIconAnimator;
	private ValueAnimator mScaleOutAnimator, mFadeInAnimator;
	private ValueAnimator mAlphaAnimator;
	/**
	 * One scale animator per icon slot, each writing its own entry of scaleIconValue.
	 */
	private ValueAnimator[] iconInAnimators, iconOutAnimators;
	/**
	 * Starts in LOAD, where onDraw paints only the logo and touches do nothing.
	 */
	CircleState mState = CircleState.LOAD;

	/**
	 * isFling is set by onFling and by AutoFlingRunnable while it runs, and blocks tap handling;
	 * isLongClick swallows the rest of the gesture after a long press on pages 0 and 2.
	 */
	boolean isLongClick, isFling;
	/**
	 * Armed by the first small move so that later moves rotate even when they change under 4 px on
	 * an axis; cleared on release.
	 */
	private boolean checkCanMove;
	/**
	 * Touch-down position; every drag angle is measured against it, not against the previous move.
	 */
	private float oldX, oldY;
	/**
	 * Previous move position, used only for the 4 px movement threshold.
	 */
	private float mLastX, mLastY;
	private float oldRotate;
	/**
	 * Bound angle at rest for the current drag; a drag offsets it by a third of the page rotation.
	 */
	private float oldRotateBound = 12;
	private Context mContext;
	private Bitmap bmpBoundText;
	/**
	 * Top-left positions of the nine delete badges, in the same slot order as the icon lists: 0 to
	 * 3 inner ring, 4 to 8 outer ring.
	 */
	private ArrayList<PointRemoveIcon> mRemoveIcons;
	private Bitmap bmpIcDelete;
	private Bitmap bmpLogo;
	OnClickCallBack mOnClickCallBack;
	private AnimatorSet hideAnimatorSet;
	/**
	 * Page shown, 0 to 2: 0 reads the recent list, 1 LazyService.mAppFarovites, 2
	 * LazyService.mAppUtilities.
	 */
	int visiblePage = 0;
	private AutoFlingRunnable mFlingRunnable;
	private Bitmap[] bmpPage;
	/**
	 * Pages in drawing order [previous, current, next], wrapping over 0..2, drawn at rotate,
	 * rotate+90 and rotate+180.
	 */
	private ArrayList<Integer> mSortPages;

	int alphaCircle = 230;
	/**
	 * Scale of each of the nine icon slots: 0 collapses the icon into the corner, 1 puts it at its
	 * ring position.
	 */
	float[] scaleIconValue;
	private ArrayList<BaseIcon> mRecentIconViews;
	AnimatorSet inAnimatorSet;
	private AnimatorSet outAnimatorSet;
	private int textUnSelectColor;

	public LazyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Must run first: every radius below comes from screenWidth and the corner from
		// screenHeight.
		getScreenSize();
		mContext = getContext();
		density = LazyApplication.getDensity();
		gdt = new GestureDetector(new GestureListener());
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);

		iWidth = Constants.ICON_SIZE;
		iHeight = Constants.ICON_SIZE;
		// Integer division runs before the density term: on a 1080 px wide screen at density 3,
		// mRadius is 810 + 30 = 840 and mRadius2 is 810 minus 1.1 icon widths.
		mRadius = screenWidth * 3 / 4 + 10 * density;
		mRadius2 = screenWidth * 3 / 4 - iWidth * 1.1f;
		mRadius3 = 40 * density;
		// Base label size from the band between the hole and the inner ring; the text paint uses a
		// tenth of it.
		textSize = (mRadius2 - mRadius3) * 0.85f;
		textUnSelectColor = getResources().getColor(R.color.all_apps_label_text_unfocus);

		mRemoveIcons = new ArrayList<PointRemoveIcon>();
		// for remove app
		for (int i = 0; i < 9; i++) {
			if (i < 4) {
				// Inner ring: four slots 22.5 degrees apart starting at 11.25, measured from
				// vertical toward the right, e.g. slot 1 at 33.75.
				angle = 11.25f + 22.5f * i;
				posX = (float) (mRadius2 * Math.sin(Math.toRadians(angle)) + iWidth / 2 - Constants.ICON_REMOVE_SIZE);
				posY = (float) (screenHeight - mRadius2 * Math.cos(Math.toRadians(angle)) - iHeight / 2);
			} else {
				// Outer ring: five slots 18 degrees apart starting at 9, giving 9, 27, 45, 63 and
				// 81.
				angle = 9 + 18 * (i - 4);
				posX = (float) (mRadius * Math.sin(Math.toRadians(angle)) + iWidth / 2 - Constants.ICON_REMOVE_SIZE);
				posY = (float) (screenHeight - mRadius * Math.cos(Math.toRadians(angle)) - iHeight / 2);
			}
			mRemoveIcons.add(new PointRemoveIcon(posX, posY));
		}
		category = getResources().getStringArray(R.array.pages);
		// Logo diameter is 2 * (mRadius3 - 3dp), so it fits inside the hole cut in
		// bmpCircleCenter.
		bmpLogo = Utils.loadBitmapScaleFromResource(getContext(), R.drawable.circle_center_bg, (int) (mRadius3 - 3 * density) * 2, (int) (mRadius3 - 3 * density) * 2);
		centerCanvasX = 0;
		centerCanvasY = screenHeight;
		mSortPages = new ArrayList<Integer>();
		mBmpPaint = new Paint();
		mBmpPaint.setAntiAlias(true);
		mBmpPaint.setFilterBitmap(true);
		mBmpPaint.setDither(true);
		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setFilterBitmap(true);
		mCirclePaint.setDither(true);
		mCirclePaint.setAlpha(200);
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setFilterBitmap(true);
		mTextPaint.setDither(true);
		mTextPaint.setTextSize(textSize / 10);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setStyle(Paint.Style.FILL);
		bmpPage = new Bitmap[3];
		// These builders read the radii and xfermode, so they must follow those assignments.
		bmpCircleOut = makeBitmapCircleOut();
		bmpCircleCenter = makeBitmapCircleCenter();
		bmpBoundText = makeBmpBoundText();
		bmpIcDelete = Utils.loadBitmapScaleFromResource(mContext, R.drawable.ic_delete_remove, Constants.ICON_REMOVE_SIZE, Constants.ICON_REMOVE_SIZE);

		// Drives scaleValue: the opening scale of circles and labels in IN, and the badge scale
		// when REMOVE starts.
		mScaleInAnimator = ValueAnimator.ofFloat(0.2f, 1.0f);
		mScaleInAnimator.setDuration(150);
		mScaleInAnimator.setInterpolator(new DecelerateInterpolator());
		mScaleInAnimator.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scaleValue = (Float) animation.getAnimatedValue();
				postInvalidate();
			}
		});

		// Carries no value; it repaints for 400 ms, which covers the last icon animator (200 ms
		// delay plus 200 ms).
		mScaleInIconAnimator = ValueAnimator.ofFloat(0, 1);
		mScaleInIconAnimator.setDuration(400);
		mScaleInIconAnimator.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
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
				// Switches to VISIBLE and cancels the rest of the set, whose icon animators have
				// finished by this point.
				mState = CircleState.VISIBLE;
				inAnimatorSet.cancel();

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		// Writes scaleTimeValue, which AutoFlingRunnable divides its speed by; the runnable resets
		// the value to 1 and cancels this animator.
		mScaleTimeAnimator = ValueAnimator.ofFloat(1, 2, 1.5f);
		mScaleTimeAnimator.setDuration(200);
		mScaleTimeAnimator.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scaleTimeValue = (Float) animation.getAnimatedValue();
			}
		});
		// The circle swells to 1.2 then shrinks to 0; used both to close the launcher and to
		// shrink the delete badges when leaving REMOVE.
		mScaleOutAnimator = ValueAnimator.ofFloat(1, 1.2f, 0);
		mScaleOutAnimator.setDuration(200);
		mScaleOutAnimator.setInterpolator(new DecelerateInterpolator());
		mScaleOutAnimator.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scaleValue = (Float) animation.getAnimatedValue();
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
				// In OUT the owner is told to hide the view; in REMOVE the view returns to
				// VISIBLE.
				switch (mState) {
				case OUT:
					if (mOnClickCallBack != null)
						mOnClickCallBack.onHideCircle();
					break;
				case REMOVE:
					mState = CircleState.VISIBLE;
					break;
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		// Repaint driver for the closing set, matching the 400 ms span of the staggered per-icon
		// out animators.
		mScaleOutIconAnimator = ValueAnimator.ofFloat(0, 1);
		mScaleOutIconAnimator.setDuration(400);
		mScaleOutIconAnimator.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				postInvalidate();
			}
		});
		scaleIconValue = new float[9];
		iconInAnimators = new ValueAnimator[9];
		iconOutAnimators = new ValueAnimator[9];
		// setup animation scale icon
		for (int i = 0; i < 9; i++) {
			// Staggered 25 ms per slot, so slot 8 starts 200 ms after slot 0.
			iconInAnimators[i] = setScaleIconIn(i, i * 25);
		}
		for (int i = 0; i < 9; i++) {
			iconOutAnimators[i] = setScaleIconOut(i, i * 25);
		}
		hideAnimatorSet = new AnimatorSet();
		inAnimatorSet = new AnimatorSet();
		outAnimatorSet = new AnimatorSet();
		// The out set is built once and reused by every startScaleOutAnim; the in set is filled in
		// startScaleInAnim.
		setScaleOutAnim();

	}

	/**
	 * Returns the point at the given distance and angle from origin, with 0 degrees along +x and
	 * angles turning toward +y; e.g. radius 10 at 0 degrees from (5,5) gives (15,5).
	 */
	protected static final PointF PointOnCircle(float radius, float angleInDegrees, PointF origin) {
		float x = (float) (radius * Math.cos(angleInDegrees * Math.PI / 180F)) + origin.x;
		float y = (float) (radius * Math.sin(angleInDegrees * Math.PI / 180F)) + origin.y;
		return new PointF(x, y);
	}

	/**
	 * Converts a vector to an angle in [0, 360) with y pointing up; e.g. (0, -1) gives -90 from
	 * atan2, shifted to 270.
	 */
	private double computeAngle(float x, float y) {
		double angle = Math.atan2(y, x) * RADS_TO_DEGREES;
		if (angle < 0) {
			angle += 360;
		}
		return angle;
	}

	/**
	 * Draws a bitmap with its bottom-left on the view's corner, scaled about that corner.
	 */
	private void drawBmpPage(Bitmap bitmap, float scale, float alpha, Canvas canvas) {
		canvas.save();
		canvas.scale(scale, scale, 0, screenHeight);
		canvas.drawBitmap(bitmap, 0, screenHeight - bitmap.getHeight(), mBmpPaint);
		canvas.restore();
	}

	/**
	 * Draws the highlight tab rotated by rotateBound about the corner, after wrapping the angle:
	 * below -15 it jumps to 115 and above 115 to -15, resetting oldRotateBound too so a drag in
	 * progress continues from the wrapped value. alpha serves as the scale factor.
	 */
	private void drawBoundText(float alpha, Canvas canvas) {
		if (rotateBound < -15) {
			oldRotateBound = 115;
			rotateBound = 115;
		} else if (rotateBound > 115) {
			oldRotateBound = -15;
			rotateBound = -15;
		}
		canvas.save();
		canvas.scale(alpha, alpha, 0, screenHeight);
		canvas.rotate(rotateBound, 0, screenHeight);
		canvas.drawBitmap(bmpBoundText, -bmpBoundText.getWidth() / 2, screenHeight - bmpBoundText.getHeight(), mBmpPaint);
		canvas.restore();
	}

	/**
	 * Centres the bitmap on the bottom-left corner, so only its upper-right quarter lies inside
	 * the view, and scales it about that corner; scale 0 collapses it to the corner.
	 */
	private void drawCircle(Bitmap bitmap, float scale, float alpha, Canvas canvas, Paint paint) {
		canvas.save();
		canvas.scale(scale, scale, 0, screenHeight);
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2, screenHeight - bitmap.getHeight() / 2, paint);
		canvas.restore();
	}

	/**
	 * Draws the nine icons of page i at their ring slots with the whole page rotated by degree
	 * about the corner; each list read needs at least nine entries.
	 */
	private void drawPage(int i, float alpha, float degree, Canvas canvas) {
		canvas.save();
		canvas.rotate(degree, 0, screenHeight);
		for (int j = 0; j < 9; j++) {
			if (j < 4) {
				angle = 11.25f + 22.5f * j;
				posX = (float) (mRadius2 * Math.sin(Math.toRadians(angle)) - iWidth / 2);
				posY = (float) (screenHeight - mRadius2 * Math.cos(Math.toRadians(angle)) - iHeight / 2);
			} else {
				angle = 9 + 18 * (j - 4);
				posX = (float) (mRadius * Math.sin(Math.toRadians(angle)) - iWidth / 2);
				posY = (float) (screenHeight - mRadius * Math.cos(Math.toRadians(angle)) - iHeight / 2);
			}
			if (posX > -iWidth / 2 && posY < screenHeight)
				switch (i) {
				case 0:
					canvas.drawBitmap(mRecentIconViews.get(j).getVisibleBitmap(), posX, posY, mBmpPaint);
					break;
				case 1:
					canvas.drawBitmap(LazyService.mAppFarovites.get(j).getVisibleBitmap(), posX, posY, mBmpPaint);
					break;
				case 2:
					canvas.drawBitmap(LazyService.mAppUtilities.get(j).getVisibleBitmap(), posX, posY, mBmpPaint);
					break;
				}

		}
		canvas.restore();
	}

	/**
	 * Draws a delete badge over each non-empty slot of the visible page, each scaled about its own
	 * centre; page 0 gets no badges because info stays null.
	 */
	private void drawRemoveIcon(float scale, Canvas canvas) {
		for (int i = 0; i < 9; i++) {
			BaseIcon info = null;
			switch (visiblePage) {
			case 0:
				break;
			case 1:
				info = LazyService.mAppFarovites.get(i);
				break;
			case 2:
				info = LazyService.mAppUtilities.get(i);
				break;
			}
			if (info != null) {
				if (info.getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
					canvas.save();
					float sX = mRemoveIcons.get(i).x;
					canvas.scale(scale, scale, sX + Constants.ICON_REMOVE_SIZE / 2, mRemoveIcons.get(i).y + Constants.ICON_REMOVE_SIZE / 2);
					canvas.drawBitmap(bmpIcDelete, mRemoveIcons.get(i).x, mRemoveIcons.get(i).y, mBmpPaint);
					canvas.restore();

				}
			}
		}
	}

	/**
	 * Places label i at 30i+15 degrees on a circle of radius mRadius3+15dp, i.e. 15, 45 and 75
	 * degrees, white when it is the visible page. The rotation -18-(2-i)*30 gives -78, -48 and -18
	 * degrees for labels 0, 1 and 2; alpha scales the text about its origin.
	 */
	private void drawText(int i, String text, float alpha, Canvas canvas) {
		if (i == visiblePage)
			mTextPaint.setColor(Color.WHITE);
		else
			mTextPaint.setColor(textUnSelectColor);
		canvas.save();

		angle = 30 * i + 15;
		mTextPaint.getTextBounds(text, 0, text.length(), rect);
		posX = (float) ((mRadius3 + 15 * density) * Math.sin(Math.toRadians(angle)));
		// Adding half the text height moves the baseline down so the text is roughly centred on
		// the circle point.
		posY = (float) (screenHeight - (mRadius3 + 15 * density) * Math.cos(Math.toRadians(angle)) + rect.height() / 2);

		canvas.scale(alpha, alpha, posX, posY);
		canvas.rotate(-18 - (2 - i) * 30, posX, posY);
		canvas.drawText(text, posX, posY, mTextPaint);
		canvas.restore();
	}

	/**
	 * Height excludes the status bar, so screenHeight is the y of the corner the launcher is drawn
	 * from.
	 */
	private void getScreenSize() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels - Utils.getStatusBarHeight(getContext());
	}

	/**
	 * Hit-tests the tap against the nine slots of the visible page, using a square one icon width
	 * wide centred on each slot. A hit calls onAppSelected, passing true on pages 0 and 1 and
	 * false on page 2, and returns true even without a callback. Any exception from the lists is
	 * caught and treated as a miss.
	 */
	private boolean kissApp(MotionEvent ev) {
		Log.d("Lumo", "check kiss app");
		float x = ev.getX();
		float y = ev.getY();
		try {
			for (int i = 0; i < 4; i++) {
				float angle = 11.25f + 22.5f * i;
				posX = (float) (mRadius2 * Math.sin(Math.toRadians(angle)));
				posY = (float) (screenHeight - mRadius2 * Math.cos(Math.toRadians(angle)));
				if (x > posX - iWidth / 2 && x < posX + iWidth / 2 && y > posY - iWidth / 2 && y < posY + iWidth / 2) {
					if (mOnClickCallBack != null) {
						switch (visiblePage) {
						case 0:
							mOnClickCallBack.onAppSelected(mRecentIconViews.get(i), true);
							break;
						case 1:
							mOnClickCallBack.onAppSelected(LazyService.mAppFarovites.get(i), true);
							break;
						case 2:
							mOnClickCallBack.onAppSelected(LazyService.mAppUtilities.get(i), false);
							break;
						}
						postInvalidate();
					}
					return true;

				}
			}
			// Outer ring slots map to list indices 4 to 8.
			for (int i = 0; i < 5; i++) {
				float sweep = 9 + 18 * i;
				posX = (float) (mRadius * Math.sin(Math.toRadians(sweep)));
				posY = (float) (screenHeight - mRadius * Math.cos(Math.toRadians(sweep)));
				if (x > posX - iWidth / 2 && x < posX + iWidth / 2 && y > posY - iWidth / 2 && y < posY + iWidth / 2) {

					if (mOnClickCallBack != null) {
						switch (visiblePage) {
						case 0:
							mOnClickCallBack.onAppSelected(mRecentIconViews.get(4 + i), true);
							break;
						case 1:
							mOnClickCallBack.onAppSelected(LazyService.mAppFarovites.get(4 + i), true);
							break;
						case 2:
							mOnClickCallBack.onAppSelected(LazyService.mAppUtilities.get(4 + i), false);
							break;
						}
						postInvalidate();
					}
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * True when the tap lies within 50dp of the bottom-left corner.
	 */
	private boolean kissCenterCircle(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		double distance = Math.sqrt(Math.pow(x - 0, 2) + Math.pow(y - screenHeight, 2));
		if (distance <= 50 * density) {
			return true;
		}
		return false;
	}

	/**
	 * Finds the first badge whose hit box holds the tap and, on page 1 only, turns that favourite
	 * into an empty slot and updates the database. Any badge hit on any page repaints and returns
	 * true; otherwise false.
	 */
	private boolean kissRemoveIcon(MotionEvent event) {
		for (int i = 0; i < mRemoveIcons.size(); i++) {
			if (mRemoveIcons.get(i).isKiss(event.getX(), event.getY())) {
				DebugUtils.d("Lumo", "kiss icon remove");
				switch (visiblePage) {
				case 0:
					break;
				case 1:
					// move the app at index 9 into the removed slot
					BaseIcon lastAppInfo = LazyService.mAppFarovites.get(9);
					BaseIcon appInfoDelete = LazyService.mAppFarovites.get(i);
					// Index 9 is the tenth favourite, past the nine drawn slots, so the list must
					// hold at least ten items. When it holds an app, that app takes slot i and the
					// deleted app's location, and an empty icon carrying the moved app's old
					// location and the deleted app's id is appended, keeping the list length.
					if (lastAppInfo.getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
						int pos = lastAppInfo.getLocation();
						DebugUtils.d("Lumo", "app icon");

						lastAppInfo.setLocation(appInfoDelete.getLocation());
						LazyService.mAppFarovites.set(i, lastAppInfo);
						LazyService.mAppFarovites.remove(9);
						Controller.updateAppFromDb(getContext(), lastAppInfo);

						BaseIcon empty = new EmptyIcon(true);
						empty.setIconType(BaseIcon.ICON_TYPE_EMPTY);
						empty.setPage(BaseIcon.PAGE_2);
						empty.setLocation(pos);
						empty.setId(appInfoDelete.getId());
						empty.setContainer(BaseIcon.CONTAINER_FAROVITES);
						LazyService.mAppFarovites.add(empty);
						// The removed app's row is deleted before the placeholder, which reuses
						// its id, is inserted.
						Controller.deleteAppFromDb(mContext, appInfoDelete);
						Controller.insertAppIntoDb(getContext(), empty);
						DebugUtils.d("Lumo", "replace " + empty.getLocation());

					} else {
						DebugUtils.d("Lumo", "empty");
						// With no tenth app, the tapped slot is emptied in place, keeping its id,
						// location and page; an already empty slot is left alone.
						if (appInfoDelete.getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
							DebugUtils.d("Lumo", "remove " + appInfoDelete.getLocation() + "  " + appInfoDelete.getName());
							BaseIcon empty = new EmptyIcon(true);
							empty.setId(appInfoDelete.getId());
							empty.setContext(getContext());
							empty.setIconType(BaseIcon.ICON_TYPE_EMPTY);
							empty.setLocation(appInfoDelete.getLocation());
							empty.setPage(appInfoDelete.getPage());
							empty.setContainer(BaseIcon.CONTAINER_FAROVITES);
							LazyService.mAppFarovites.set(i, empty);
							Controller.deleteAppFromDb(mContext, appInfoDelete);
							Controller.insertAppIntoDb(getContext(), empty);
						}

					}
					break;
				case 2:
					break;
				default:
					break;
				}
				postInvalidate();
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the inner disc: a filled circle just inside the inner icon ring, then the same colour
	 * in XOR mode over the logo-sized circle clears those pixels, leaving a hole of radius
	 * mRadius3.
	 */
	private Bitmap makeBitmapCircleCenter() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(getContext().getResources().getColor(R.color.bg_tab_circle_center));
		Bitmap bmp = Bitmap.createBitmap(
				(int) (mRadius2 - iWidth * 3f / 4 - 3f*density) * 2, (int) (mRadius2 - iWidth * 3f / 4 - 3f*density) * 2,
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, mRadius2 - iWidth * 3f / 4 - 3f*density, paint);
		paint.setXfermode(xfermode);
		c.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, mRadius3, paint);
		return bmp;
	}

	/**
	 * Builds the ring behind both icon rings: a disc reaching three quarters of an icon past the
	 * outer ring, with an XOR circle clearing everything within three quarters of an icon inside
	 * the inner ring.
	 */
	private Bitmap makeBitmapCircleOut() {

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(getContext().getResources().getColor(R.color.bg_tab_circle_center));

		Bitmap bmp = Bitmap.createBitmap((int) (mRadius + iWidth * 3f / 4) * 2, (int) (mRadius + iWidth * 3f / 4) * 2, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, mRadius + iWidth * 3f / 4, paint);
		paint.setXfermode(xfermode);
		c.drawCircle(bmp.getWidth() / 2, bmp.getHeight() / 2, mRadius2 - iWidth * 3f / 4, paint);
		return bmp;
	}

	/**
	 * Builds the translucent tab behind the selected label. Its top width x is the chord of a 30
	 * degree wedge at radius r, so one tab covers one label slot; the sides narrow to half that
	 * half-width toward the bottom, and both ends bow upward through cubic curves. It is drawn
	 * bottom-on-corner and rotated by rotateBound.
	 */
	private Bitmap makeBmpBoundText() {
		float mRadius = mRadius2 - iWidth * 3f / 4 - mRadius3 -2*density;
		float angel = 15.0f;
		float y = (float) (mRadius * Math.cos(Math.toRadians(angel)) +1*density);
		float x = (float) (mRadius * Math.sin(Math.toRadians(angel)) * 2);
		float rB = (x - 2 * density) / 2;
		float adjustControl = rB / 2;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setAlpha(100);
		paint.setStyle(Paint.Style.FILL);

		Bitmap canvasBitmap = Bitmap.createBitmap((int) x, (int) (mRadius2 - iWidth * 3f / 4 - 1*density), Bitmap.Config.ARGB_8888);
		Canvas canvas2d = new Canvas(canvasBitmap);

		Path pathBackground = new Path();
		pathBackground.moveTo(x / 2 - adjustControl, y);
		pathBackground.lineTo(x / 2 - rB, 6 * density);
		pathBackground.cubicTo(x / 2 - rB, 6 * density, x / 2, 2 * density, x / 2 + rB, 6 * density);
		pathBackground.lineTo(x / 2 + adjustControl, y);
		pathBackground.cubicTo(x / 2 + adjustControl, y, x / 2, y - 2 * density, x / 2 - adjustControl, y);
		pathBackground.close();
		paint.setColor(Color.parseColor("#80FFFFFF"));
		canvas2d.drawPath(pathBackground, paint);
		return canvasBitmap;
	}

	/**
	 * Target rotate for AutoFlingRunnable: 0 brings the previous page, drawn at rotate, into
	 * place; -180 brings the next page, drawn at rotate+180, into place.
	 */
	private float moveToPage() {
		return increasePage ? 0 : -180;
	}

	private void setScaleOutAnim() {
		outAnimatorSet.playTogether(mScaleOutAnimator, mScaleOutIconAnimator, iconOutAnimators[0], iconOutAnimators[1], iconOutAnimators[2], iconOutAnimators[3], iconOutAnimators[4], iconOutAnimators[5],
				iconOutAnimators[6], iconOutAnimators[7], iconOutAnimators[8]);

	}

	/**
	 * Rebuilds mSortPages around visiblePage with wrap-around, e.g. page 0 gives [2, 0, 1], and
	 * resets rotate to -90 so the current page sits at 0 degrees. The bound resets to
	 * visiblePage*31+12, and both old fields take the resting values a new drag starts from.
	 */
	final void sortPage() {
		mSortPages.removeAll(mSortPages);
		mSortPages.clear();
		mSortPages.add(visiblePage - 1 < 0 ? 2 : visiblePage - 1);
		mSortPages.add(visiblePage);
		mSortPages.add(visiblePage + 1 > 2 ? 0 : visiblePage + 1);
		rotate = -90;
		rotateBound = visiblePage * 31 + 12;
		oldRotateBound = rotateBound;
		oldRotate = rotate;
	}

	/**
	 * Plays the circle, repaint and nine icon animators together and sets VISIBLE when the set
	 * ends; each call adds one more listener to the same set.
	 */
	private void startScaleInAnim() {
		inAnimatorSet.playTogether(mScaleInAnimator, mScaleInIconAnimator, iconInAnimators[0], iconInAnimators[1], iconInAnimators[2], iconInAnimators[3], iconInAnimators[4], iconInAnimators[5],
				iconInAnimators[6], iconInAnimators[7], iconInAnimators[8]);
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
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		inAnimatorSet.start();

	}

	// GestureListener Class overides onFling()
	class GestureListener extends GestureDetector.SimpleOnGestureListener {

		// method which captures the fling event
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Marks any swipe over 60 px along an axis at over 100 px/s on that axis as a fling;
			// it returns false and leaves the direction to onTouchEvent, which compares the
			// release x with oldX.
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// fling left
				isFling = true;
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// fling right
				isFling = true;
			} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				// fling up
				isFling = true;
			} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
				// fling down
				isFling = true;
			}
			return false;
		}

		/**
		 * Every page snaps the rotation back to rest. Pages 0 and 2 set isLongClick so the rest of
		 * the gesture is ignored; page 1 enters REMOVE and starts mScaleInAnimator, whose
		 * scaleValue grows the badges from 0.2 to 1.
		 */
		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
			switch (visiblePage) {
			case 0:
				isLongClick = true;
				rotate = -90;
				rotateBound = visiblePage * 31 + 12;
				invalidate();
				break;
			case 1:
				mState = CircleState.REMOVE;
				rotate = -90;
				rotateBound = visiblePage * 31 + 12;
				mScaleInAnimator.start();
				invalidate();
				DebugUtils.d("Lumo", "Long click");
				break;
			case 2:
				isLongClick = true;
				rotate = -90;
				rotateBound = visiblePage * 31 + 12;
				invalidate();
				break;
			}
		}

	}

	/**
	 * Direction of the pending turn: true turns toward rotate 0 and the previous page, false
	 * toward -180 and the next page.
	 */
	boolean increasePage;

	/**
	 * Moves rotate toward moveTo in fixed steps posted every 40 ms, moving the bound a third as
	 * far, then commits the page change through sortPage.
	 */
	static class AutoFlingRunnable implements Runnable {
		private float moveTo;
		private float angelPerSecond;
		private float moveDelta;
		final LazyLayout outer;

		public AutoFlingRunnable(LazyLayout lazyLayout, float moveTo) {
			outer = lazyLayout;
			outer.scaleTimeValue = 1;
			if (outer.mScaleTimeAnimator.isRunning()) {
				outer.mScaleTimeAnimator.cancel();
			}
			outer.isFling = true;
			this.moveTo = moveTo;
			// Example: rotate -80 with increasePage true targets 0, delta 80; since that exceeds
			// 40, rotate jumps to -40, then each frame adds 80*40/400 = 8 degrees, reaching 0
			// after 5 frames. A delta under 40 uses 300, e.g. 30 gives 4-degree steps.
			moveDelta = Math.abs(this.moveTo - outer.rotate);
			angelPerSecond = 400.0f;
			if (moveDelta < 40) {
				angelPerSecond = 300.0f;
			}
			if (moveDelta > 40 && outer.increasePage) {
				outer.rotate = -40;
			} else if (moveDelta > 40 && !outer.increasePage) {
				outer.rotate = -140;
			}
		}

		@Override
		public void run() {

			// Increasing steps back one page (0 wraps to 2), decreasing steps forward (2 wraps to
			// 0), once the target is reached or passed.
			if (outer.increasePage) {
				outer.rotate = outer.rotate + (moveDelta * 40f) / (angelPerSecond);
				outer.rotateBound = outer.rotateBound - (moveDelta * 40f) / (angelPerSecond * 3f);
				if (outer.rotate >= moveTo) {
					outer.visiblePage = outer.visiblePage - 1 >= 0 ? outer.visiblePage - 1 : 2;
					outer.sortPage();
					outer.isFling = false;
					outer.postInvalidate();
					return;
				}
			} else {
				outer.rotate = outer.rotate - (moveDelta * 40f) / (angelPerSecond);
				outer.rotateBound = outer.rotateBound + (moveDelta * 40f) / (angelPerSecond * 3f);
				if (outer.rotate <= moveTo) {
					outer.visiblePage = outer.visiblePage + 1 > 2 ? 0 : outer.visiblePage + 1;
					outer.sortPage();
					outer.isFling = false;
					outer.postInvalidate();
					return;
				}
			}
			// Speed is divided by scaleTimeValue, which the constructor set to 1, only while it
			// stays above 100.
			if(angelPerSecond>100)
				angelPerSecond = angelPerSecond / outer.scaleTimeValue;
			// Reposting continues the loop; ACTION_DOWN removes the callback to stop a turn
			// mid-way.
			outer.postDelayed(this, 40);
			outer.invalidate();
		}
	}

	/**
	 * Top-left corner of one delete badge in view coordinates.
	 */
	public class PointRemoveIcon {
		public float x, y;

		public PointRemoveIcon(float x, float y) {
			this.x = x;
			this.y = y;
		}

		/**
		 * The hit box runs from one badge size left and up of the corner to two badge sizes right
		 * and down, three badges wide, larger than the drawn badge.
		 */
		public boolean isKiss(float eX, float eY) {
			if (eX > x - Constants.ICON_REMOVE_SIZE && eX < x + Constants.ICON_REMOVE_SIZE * 2 && eY > y - Constants.ICON_REMOVE_SIZE && eY < y + Constants.ICON_REMOVE_SIZE * 2)
				return true;
			return false;
		}
	}

	/**
	 * VISIBLE closes the launcher; REMOVE only shrinks the badges, after which mScaleOutAnimator's
	 * end listener returns to VISIBLE. Other states ignore the press.
	 */
	public void onBackPress() {
		switch (mState) {
		case LOAD:
			
			break;
		case VISIBLE:
			startScaleOutAnim();
			break;
		case REMOVE:
			if (!mScaleOutAnimator.isRunning())
				mScaleOutAnimator.start();
			break;
		}
	}

	private void startScaleOutAnim() {
		// Set before starting so onDraw and the end listener take the closing path.
		mState = CircleState.OUT;
		outAnimatorSet.start();
		postInvalidate();
	}

	/**
	 * Each state repaints everything: outer ring, icons, inner disc, highlight tab and labels,
	 * with the logo on top in every state including LOAD.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (mState) {
		case LOAD:
			break;
		case IN:
			mCirclePaint.setAlpha(alphaCircle);
			drawCircle(bmpCircleOut, scaleValue, 1f, canvas, mCirclePaint);
			for (int i = 0; i < 9; i++) {
				if (i < 4) {
					angle = 11.25f + 22.5f * i;
					// The inner ring reads scales 5 to 8 and the outer ring 0 to 4, so the outer
					// ring, with the shorter delays, opens first.
					posX = (float) (mRadius2 * (scaleIconValue[i + 5]) * Math.sin(Math.toRadians(angle)) - iWidth / 2);
					posY = (float) (screenHeight - mRadius2 * scaleIconValue[i + 5] * Math.cos(Math.toRadians(angle)) - iHeight / 2);
				} else {
					angle = 9 + 18 * (i - 4);
					posX = (float) (mRadius * (scaleIconValue[i - 4]) * Math.sin(Math.toRadians(angle)) - iWidth / 2);
					posY = (float) (screenHeight - mRadius * scaleIconValue[i - 4] * Math.cos(Math.toRadians(angle)) - iHeight / 2);
				}
				// A slot at scale 0 sits at (-iWidth/2, screenHeight - iHeight/2), failing both
				// tests, so collapsed icons are skipped.
				if (posY < screenHeight - iHeight / 2 || posX > iWidth) {
					canvas.drawBitmap(mRecentIconViews.get(i).getVisibleBitmap(), posX, posY, mBmpPaint);
				}
			}
			mCirclePaint.setAlpha(alphaCircle);
			drawCircle(bmpCircleCenter, scaleValue, 1f, canvas, mCirclePaint);
			drawBoundText(scaleValue, canvas);
			for (int i = 0; i < category.length; i++) {
				drawText(i, category[i], scaleValue, canvas);
			}
			break;
		case VISIBLE:
			mCirclePaint.setAlpha(alphaCircle);
			drawCircle(bmpCircleOut, 1f, 1f, canvas, mCirclePaint);
			// At rest rotate is -90, so only the current page, at 0, lies in the visible quarter;
			// the others sit at -90 and +90 outside the view.
			for (int i = 0; i < mSortPages.size(); i++) {
				drawPage(mSortPages.get(i), 1f, rotate + i * 90, canvas);
			}

			mCirclePaint.setAlpha(alphaCircle);
			drawCircle(bmpCircleCenter, 1f, 1f, canvas, mCirclePaint);
			drawBoundText(1f, canvas);
			for (int i = 0; i < category.length; i++) {
				drawText(i, category[i], 1f, canvas);
			}
			break;
		case OUT:
			mCirclePaint.setAlpha(alphaCircle);
			drawCircle(bmpCircleOut, scaleValue, 1f, canvas, mCirclePaint);
			// Closing: icons collapse by their own scales in slot order, drawn from the visible
			// page's list.
			for (int i = 0; i < 9; i++) {
				if (i < 4) {
					angle = 11.25f + 22.5f * i;
					posX = (float) (mRadius2 * scaleIconValue[i] * Math.sin(Math.toRadians(angle)) - iWidth / 2);
					posY = (float) (screenHeight - mRadius2 * scaleIconValue[i] * Math.cos(Math.toRadians(angle)) - iHeight / 2);
				} else {
					angle = 9 + 18 * (i - 4);
					posX = (float) (mRadius * scaleIconValue[i] * Math.sin(Math.toRadians(angle)) - iWidth / 2);
					posY = (float) (screenHeight - mRadius * scaleIconValue[i] * Math.cos(Math.toRadians(angle)) - iHeight / 2);
				}
				if (posY < screenHeight - iHeight / 2 || posX > iWidth) {
					switch (visiblePage) {
					case 0:
						canvas.drawBitmap(mRecentIconViews.get(i).getVisibleBitmap(), posX, posY, mBmpPaint);
						break;
					case 1:
						canvas.drawBitmap(LazyService.mAppFarovites.get(i).getVisibleBitmap(), posX, posY, mBmpPaint);
						break;
					case 2:
						canvas.drawBitmap(LazyService.mAppUtilities.get(i).getVisibleBitmap(), posX, posY, mBmpPaint);
						break;
					}

				}
			}
			mCirclePaint.setAlpha(alphaCircle);
			drawCircle(bmpCircleCenter, scaleValue, 1f, canvas, mCirclePaint);
			drawBoundText(scaleValue, canvas);
			for (int j = 0; j < category.length; j++) {
				drawText(j, category[j], scaleValue, canvas);
			}
			break;
		case REMOVE:
			mCirclePaint.setAlpha(alphaCircle);
			drawCircle(bmpCircleOut, 1f, 1f, canvas, mCirclePaint);
			// Only the current page, unrotated, with badges scaled by scaleValue.
			drawPage(visiblePage, 1f, 0, canvas);
			drawRemoveIcon(scaleValue, canvas);
			mCirclePaint.setAlpha(alphaCircle);
			drawCircle(bmpCircleCenter, 1f, 1f, canvas, mCirclePaint);
			drawBoundText(1f, canvas);
			for (int j = 0; j < category.length; j++) {
				drawText(j, category[j], 1f, canvas);
			}
			break;
		}
		canvas.drawBitmap(bmpLogo, -bmpLogo.getWidth() / 2, screenHeight - bmpLogo.getHeight() / 2, mBmpPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector runs first, so onFling and onLongPress update isFling and the state before
		// the switch reads them; returning true keeps the whole gesture in this view.
		gdt.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			switch (mState) {
			case LOAD:
				break;
			case VISIBLE:
				// Records the down time and point; a running auto turn is stopped where it is.
				lastTouchDown = System.currentTimeMillis();
				oldX = event.getX();
				oldY = event.getY();
				mLastX = event.getX();
				mLastY = event.getY();
				if (isFling) {
					removeCallbacks(mFlingRunnable);
					isFling = false;
				}
				break;
			case REMOVE:
				lastTouchDown = System.currentTimeMillis();
				isFling = false;
				break;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			switch (mState) {
			case LOAD:

				break;
			case VISIBLE:
				// The release after a long press on pages 0 or 2 only clears the flag.
				if (isLongClick) {
					isLongClick = false;
					break;
				}
				// A release more than 40 px left of and 40 px below the down point closes the
				// launcher.
				if (!(event.getX() < oldX && event.getY() > oldY && Math.abs(event.getX() - oldX) > 40 && Math.abs(event.getY() - oldY) > 40)) {
					// Short tap: an icon hit selects it; otherwise a tap on the centre closes only
					// when a callback is set, and a tap elsewhere always closes.
					if (System.currentTimeMillis() - lastTouchDown < TOUCH_TIME_THRESHOLD && !isFling) {
						if (!kissApp(event)) {
							if (kissCenterCircle(event)) {
								if (mOnClickCallBack != null) {
									startScaleOutAnim();
								}
							} else {
								startScaleOutAnim();
							}
						}
					} else {
						// Longer press or fling: a fling takes its direction from the release x
						// (right of down means previous page), otherwise the direction set during
						// moves is used; either way the turn is animated.
						checkCanMove = false;
						if (isFling) {
							if (event.getX() > oldX) {
								increasePage = true;
							} else {
								increasePage = false;
							}
							post(mFlingRunnable = new AutoFlingRunnable(LazyLayout.this, moveToPage()));
						} else
							post(mFlingRunnable = new AutoFlingRunnable(LazyLayout.this, moveToPage()));
						break;
					}
				} else {
					startScaleOutAnim();
				}

				break;
			case REMOVE:
				// A short tap on a badge deletes; any other short tap shrinks the badges and
				// returns to VISIBLE.
				if (System.currentTimeMillis() - lastTouchDown < TOUCH_TIME_THRESHOLD && !isFling) {
					if (!kissRemoveIcon(event)) {
						if (!mScaleOutAnimator.isRunning())
							mScaleOutAnimator.start();
					}
				}
				break;

			}
			break;
		case MotionEvent.ACTION_MOVE:
			switch (mState) {
			case LOAD:
				break;
			case VISIBLE:
				// Moves are ignored during a long click and in the first 100 ms after down.
				if (isLongClick || System.currentTimeMillis() - lastTouchDown < 100)
					return true;
				// The close gesture never rotates the pages.
				if (event.getX() < oldX && event.getY() > oldY && Math.abs(event.getX() - oldX) > 40 && Math.abs(event.getY() - oldY) > 40) {
					return true;
				}
				float currX = event.getX();
				float currY = event.getY();
				// Proceeds once armed, or at once when both axes moved at least 4 px since the
				// last move.
				if (checkCanMove || !(Math.abs(currX - mLastX) < 4 || Math.abs(currY - mLastY) < 4)) {
					float x = currX - centerCanvasX;
					float y = centerCanvasY - currY;
					if (x != 0 && y != 0) {
						// Example: dragging from 45 to 30 degrees gives rotate -90 + 15 = -75 and
						// the bound 5 degrees below its resting value.
						double newAngle = computeAngle(x, y);
						double oldAngle = computeAngle(oldX - centerCanvasX, centerCanvasY - oldY);
						rotate = (float) (-90 + (oldAngle - newAngle));
						rotateBound = (float) (oldRotateBound - (oldAngle - newAngle) / 3);
						// decide the page direction from the rotation change
						if (rotate > oldRotate && Math.abs(rotate - oldRotate) > 5) {
							increasePage = true;
						} else if (rotate < oldRotate && Math.abs(rotate - oldRotate) > 5) {
							increasePage = false;
						}
						// oldRotate updates every move, so the direction only flips when a single
						// move turns the pages more than 5 degrees.
						oldRotate = rotate;
					}
					mLastX = currX;
					mLastY = currY;
				} else {
					// first small move only arms the rotation
					checkCanMove = true;
					return true;
				}

				break;
			}
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * Entry point: stores the recent list (read at indices 0 to 8, so it needs nine entries),
	 * rests the pages on visiblePage, enters IN and starts the opening animations.
	 */
	public void setIconViews(ArrayList<BaseIcon> origin) {
		mRecentIconViews = origin;
		sortPage();
		mState = CircleState.IN;
		startScaleInAnim();
		invalidate();
	}

	/**
	 * Repaints when loading reports success.
	 */
	private OnLoadPrepare mLoadStateUtilities = new OnLoadPrepare() {

		@Override
		public void onLoadSuccess(ArrayList<BaseIcon> arrIconViewsRecent) {
			postInvalidate();

		}
	};

	public void setOnClickCallBack(OnClickCallBack callBack) {
		this.mOnClickCallBack = callBack;
	}
	
	public OnClickCallBack getOnClickCallBack() {
		return this.mOnClickCallBack;
	}

	/**
	 * Slot index scales 0 to 1.1 to 0.95 to 1 over 200 ms after its delay, overshooting before
	 * settling.
	 */
	public ValueAnimator setScaleIconIn(final int index, int startDelay) {
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1.1f, 0.95f, 1);
		animator.setDuration(200);
		animator.setStartDelay(startDelay);
		animator.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scaleIconValue[index] = (Float) (animation.getAnimatedValue());
			}
		});

		return animator;
	}

	/**
	 * Slot index swells to 1.2, returns to 1, then collapses to 0 over 200 ms after its delay.
	 */
	public ValueAnimator setScaleIconOut(final int index, int startDelay) {
		ValueAnimator animator = ValueAnimator.ofFloat(1, 1.2f, 1, 0);
		animator.setDuration(200);
		animator.setStartDelay(startDelay);
		animator.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scaleIconValue[index] = (Float) (animation.getAnimatedValue());
			}
		});

		return animator;
	}
}
