/*
 * Relays each content change it observes to an SMSReceiveChangedListener passed in at
 * construction. Callbacks run on the given Handler's thread when one is supplied.
 */
package vn.branovex.etheme.swipe.listener.observer;

import android.database.ContentObserver;
import android.os.Handler;

public class SMSObserver extends ContentObserver {
	private SMSReceiveChangedListener mListener;

	public SMSObserver(Handler handler, SMSReceiveChangedListener mListener) {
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
		mListener.smsReceiveChanged();
		super.onChange(selfChange);
	}

	public interface SMSReceiveChangedListener {
		public void smsReceiveChanged();
	}
}
