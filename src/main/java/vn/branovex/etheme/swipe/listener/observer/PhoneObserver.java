/*
 * Relays each content change it observes to a PhoneReceiveChangedListener passed in at
 * construction. Callbacks run on the given Handler's thread when one is supplied.
 */
package vn.branovex.etheme.swipe.listener.observer;

import android.database.ContentObserver;
import android.os.Handler;

public class PhoneObserver extends ContentObserver {
	private PhoneReceiveChangedListener mListener;

	public PhoneObserver(Handler handler, PhoneReceiveChangedListener mListener) {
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
		// The listener must be non-null, or every notification throws NullPointerException.
		mListener.phoneReceiveChanged();
		super.onChange(selfChange);
	}

	public interface PhoneReceiveChangedListener {
		public void phoneReceiveChanged();
	}
}
