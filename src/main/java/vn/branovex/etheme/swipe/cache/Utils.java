package vn.branovex.etheme.swipe.cache;

import android.os.Build;

/**
 * Version checks for the image cache package.
 */
public class Utils {

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
