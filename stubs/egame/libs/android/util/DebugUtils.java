/*
 * Stand-in for the maker's logging helper egame.libs.android.util.DebugUtils, which no registry
 * serves: only d(String, String) is called, and it logs through android.util.Log while the app is
 * a debug build.
 */
package egame.libs.android.util;

import android.util.Log;

import vn.branovex.etheme.swipe.BuildConfig;

public class DebugUtils {

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
