package vn.branovex.etheme.swipe.utinity;

import android.content.Context;
import android.provider.Settings;

/**
 * Auto-rotate quick toggle (Settings.System.ACCELEROMETER_ROTATION). Writing needs
 * WRITE_SETTINGS; while it is not granted the system screen to grant it is opened instead.
 */
public class AutoRotateUtility {

	private AutoRotateUtility() {
	}

	public static boolean isAutoRotateEnabled(Context context) {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	public static void setAutoRotateEnabled(Context context, boolean enabled) {
		if (!SystemScreen.canWriteSettings(context)) {
			return;
		}
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}
}
