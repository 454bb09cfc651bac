/*
 * Forwards each content change it is notified of to a BrightnessStateChangedListener given at
 * construction. When the Handler is non-null, ContentObserver runs onChange on that handler's
 * thread.
 */
package vn.branovex.etheme.swipe.listener.observer;

import android.database.ContentObserver;
import android.os.Handler;

public class BrightnessContentObserver extends ContentObserver {
	private BrightnessStateChangedListener mListener;

	public BrightnessContentObserver(Handler handler,
			BrightnessStateChangedListener mListener) {
		super(handler);
		this.mListener = mListener;
	}

	@Override
	public boolean deliverSelfNotifications() {
		// Keeps ContentObserver's default, which is false.
		return super.deliverSelfNotifications();
	}

	@Override
	public void onChange(boolean selfChange) {
		// The listener is called before the superclass hook, and a null listener makes every
		// change throw.
		mListener.brightnessStateChanged();
		super.onChange(selfChange);
	}

	public interface BrightnessStateChangedListener {
		public void brightnessStateChanged();
	}
}
