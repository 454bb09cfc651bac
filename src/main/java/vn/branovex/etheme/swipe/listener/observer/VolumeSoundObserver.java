/*
 * Relays each content change it observes to a VolumeSoundChangedListener passed in at
 * construction. Callbacks run on the given Handler's thread when one is supplied.
 */
package vn.branovex.etheme.swipe.listener.observer;

import android.database.ContentObserver;
import android.os.Handler;

public class VolumeSoundObserver extends ContentObserver {
	private VolumeSoundChangedListener mListener;

	public VolumeSoundObserver(Handler handler,
			VolumeSoundChangedListener mListener) {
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
		mListener.volumeSoundReceiveChanged();
		super.onChange(selfChange);
	}

	public interface VolumeSoundChangedListener {
		public void volumeSoundReceiveChanged();
	}
}
