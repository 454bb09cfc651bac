package vn.branovex.etheme.swipe.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports presses of the Home and Recents keys, which the system announces by closing its
 * dialogs with a "reason" extra; both can change the recent apps.
 */
public class HomeWatcher {

	public interface OnHomePressedListener {
		public void onHomePressed();
	}

	private final Context mContext;
	private OnHomePressedListener mListener;
	private boolean isWatching;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra("reason");
			if (mListener == null || reason == null) {
				return;
			}
			if (reason.equals("homekey") || reason.equals("recentapps")) {
				mListener.onHomePressed();
			}
		}
	};

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		if (!isWatching) {
			mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			isWatching = true;
		}
	}

	public void stopWatch() {
		if (isWatching) {
			mContext.unregisterReceiver(mReceiver);
			isWatching = false;
		}
	}
}
