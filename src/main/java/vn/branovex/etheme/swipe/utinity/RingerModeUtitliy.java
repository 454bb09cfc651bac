package vn.branovex.etheme.swipe.utinity;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

/**
 * Ringer quick toggle using AudioManager's numbering: 0 silent, 1 vibrate, 2 normal. From API 24
 * a change into or out of silent needs notification policy access; without it the screen to
 * grant that access is opened instead.
 */
public class RingerModeUtitliy {

	private RingerModeUtitliy() {
	}

	public static int getRingerMode(Context context) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getRingerMode();
	}

	public static int nextMode(int mode) {
		if (mode < 0 || mode > 2) {
			return 0;
		}
		return (mode + 1) % 3;
	}

	public static void setRingerMode(Context context, int mode) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		try {
			audioManager.setRingerMode(mode);
		} catch (SecurityException e) {
			// Would toggle Do Not Disturb without notification policy access (API 24+).
			SystemScreen.open(context, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
		}
	}
}
