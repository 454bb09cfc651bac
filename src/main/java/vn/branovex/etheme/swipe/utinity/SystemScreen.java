package vn.branovex.etheme.swipe.utinity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system screen where the user can make a change that the platform refuses to the
 * app; the toggles never throw, so a missing screen is ignored.
 */
class SystemScreen {

	private SystemScreen() {
	}

	static void open(Context context, String action) {
		open(context, new Intent(action));
	}

	static void open(Context context, Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (RuntimeException e) {
		}
	}

	/**
	 * Whether the app may write system settings; if not, opens the screen that grants it.
	 */
	static boolean canWriteSettings(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
			open(context, new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:"
					+ context.getPackageName())));
			return false;
		}
		return true;
	}
}
