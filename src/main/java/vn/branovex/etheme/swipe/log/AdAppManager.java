/*
 * Asks Controller.sendRequestAd to start an ad request with the context, the listener and the icon
 * list, but only when Utils.isOnline reports a connection; offline, the call returns at once and
 * no listener method is called from here.
 */
package vn.branovex.etheme.swipe.log;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import vn.branovex.etheme.swipe.model.AdApp;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.utils.Utils;

public class AdAppManager {

	/**
	 * onSuccess hands over the campaigns of a successful reply; the others report the outcome.
	 */
	public static abstract class AdRequestListener {
		/**
		 * Every callback has an empty body, so a subclass overrides only the ones it needs.
		 */
		public void onAdRequestSuccess() {
		}

		public void onAdRequestFail() {
		}

		public void onSuccess(boolean isSuccess, List<AdApp> listAdApp) {
		}
	}

	public void sendRequest(Context context,
			AdRequestListener mAdRequestListener, ArrayList<BaseIcon> lst) {
		if (Utils.isOnline(context)) {
			Controller.sendRequestAd(context, mAdRequestListener, lst);
		}
	}
}
