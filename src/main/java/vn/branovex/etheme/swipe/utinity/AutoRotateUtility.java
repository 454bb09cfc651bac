package vn.branovex.etheme.swipe.utinity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& !Settings.System.canWrite(context)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
					Uri.parse("package:" + context.getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (RuntimeException e) {
			}
			return;
		}
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}
}
