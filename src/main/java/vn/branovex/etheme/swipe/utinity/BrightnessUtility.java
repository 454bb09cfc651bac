package vn.branovex.etheme.swipe.utinity;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Brightness quick toggle with four modes: 0 automatic, 1 low, 2 medium and 3 high. Writing
 * needs WRITE_SETTINGS; while it is not granted the system screen to grant it is opened instead.
 */
public class BrightnessUtility {

	private static final int LEVEL_LOW = 30;
	private static final int LEVEL_MEDIUM = 128;
	private static final int LEVEL_HIGH = 255;

	private BrightnessUtility() {
	}

	public static int getBrightnessMode(Context context) {
		ContentResolver cr = context.getContentResolver();
		if (Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			return 0;
		}
		int level = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, LEVEL_MEDIUM);
		// Midpoints between the levels written by setBrightnessMode.
		if (level < (LEVEL_LOW + LEVEL_MEDIUM) / 2) {
			return 1;
		}
		if (level < (LEVEL_MEDIUM + LEVEL_HIGH) / 2) {
			return 2;
		}
		return 3;
	}

	public static int nextMode(int mode) {
		if (mode < 0 || mode > 3) {
			return 0;
		}
		return (mode + 1) % 4;
	}

	public static void setBrightnessMode(Context context, int mode) {
		if (!SystemScreen.canWriteSettings(context)) {
			return;
		}
		ContentResolver cr = context.getContentResolver();
		if (mode == 0) {
			Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		} else {
			Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
					Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS,
					mode == 1 ? LEVEL_LOW : mode == 2 ? LEVEL_MEDIUM : LEVEL_HIGH);
		}
	}
}
