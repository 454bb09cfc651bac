package vn.branovex.etheme.swipe.ui.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import vn.branovex.etheme.swipe.listener.FinishListener;

/**
 * Base of the floating panels shown over other apps. The subclass inflates its own content into
 * this view (rootView). show() and hide() add and remove it as an overlay window, and BACK asks
 * the listener to finish.
 */
public class BaseFloatView extends FrameLayout {
	protected Context mContext;
	protected FinishListener onFinishListener;
	protected View rootView;

	public BaseFloatView(Context context, FinishListener listener) {
		super(context);
		mContext = context;
		onFinishListener = listener;
	}

	@SuppressWarnings("deprecation")
	public void show() {
		if (getParent() != null) {
			return;
		}
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				PixelFormat.TRANSLUCENT);
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
				.addView(this, params);
	}

	public void hide() {
		if (getParent() != null) {
			((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
					.removeView(this);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP && onFinishListener != null) {
				onFinishListener.onFinishListener();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
