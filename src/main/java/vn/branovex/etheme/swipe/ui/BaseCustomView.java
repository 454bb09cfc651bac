/*
 * Base View that keeps the constructing Context in mContext for subclasses and supplies a Paint
 * preset for smooth drawing.
 */
package vn.branovex.etheme.swipe.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BaseCustomView extends View {

	protected Context mContext;
	public BaseCustomView(Context context) {
		super(context);
		mContext = context;
	}
	
	public BaseCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public BaseCustomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	/**
	 * Returns a new Paint on each call, with anti-aliasing, bitmap filtering and dithering turned
	 * on.
	 */
	protected Paint setPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		return paint;
	}
}
