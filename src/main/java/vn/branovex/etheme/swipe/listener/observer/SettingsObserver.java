/*
 * Turns each content change it is registered for into a networkStateChanged call on the listener
 * given at construction. Callbacks run on the supplied Handler's thread when it is non-null.
 */
package vn.branovex.etheme.swipe.listener.observer;

import android.database.ContentObserver;
import android.os.Handler;

public class SettingsObserver extends ContentObserver {

	private MobileNetworkStateChangedListener mListener;

	public SettingsObserver(Handler handler,
			MobileNetworkStateChangedListener mListener) {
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
		// A null listener makes every change notification throw NullPointerException.
		mListener.networkStateChanged();
		super.onChange(selfChange);
	}

	public interface MobileNetworkStateChangedListener {

		public void networkStateChanged();

	}

}
