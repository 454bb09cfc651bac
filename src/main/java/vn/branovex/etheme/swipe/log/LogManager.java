/*
 * Starts a version request through Controller.sendRequestLog only when Utils.isOnline reports a
 * connection; offline, nothing is sent and the listener gets no call from this method.
 */
package vn.branovex.etheme.swipe.log;

import android.content.Context;

import vn.branovex.etheme.swipe.model.Log;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.utils.Utils;

public class LogManager {

	/**
	 * onStart and onSuccess follow a version request; onLogRequestSuccess reports a newer
	 * version.
	 */
	public static abstract class LogRequestListener {
		/**
		 * Callbacks default to empty bodies, so a listener overrides only what it uses.
		 */
		public void onLogRequestSuccess() {
		}

		public void onStart() {
		}

		public void onSuccess(boolean isSuccess, int versionCode, Log log) {
		}
	}

	public void sendRequest(Context context,
			LogRequestListener mLogRequestListener) {
		if (Utils.isOnline(context)) {
			Controller.sendRequestLog(context, mLogRequestListener);
		}
	}
}
