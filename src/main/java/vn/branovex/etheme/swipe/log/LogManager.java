package vn.branovex.etheme.swipe.log;

import android.content.Context;

import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.utils.Utils;

public class LogManager {

	public interface LogRequestListener {
		public void onLogRequestSuccess();
	}

	public void sendRequest(Context context,
			LogRequestListener mLogRequestListener) {
		// Offline calls are dropped silently, so the listener is never notified in that case.
		if (Utils.isOnline(context)) {
			Controller.sendRequestLog(context, mLogRequestListener);
		}
	}
}
