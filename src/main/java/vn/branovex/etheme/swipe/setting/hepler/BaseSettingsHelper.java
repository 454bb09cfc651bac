package vn.branovex.etheme.swipe.setting.hepler;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

/**
 * Every value lives in one private preferences file named by PREFERENCE_NAME; renaming it drops
 * all stored settings.
 */
public class BaseSettingsHelper {

	public static final String PREFERENCE_NAME = "com.vn.egame.elazyswipe.ESWIPE_PREFERENCES";

	public static String getFontName(Context context, String default_) {
		return getString(context, "font_name", default_);
	}

	public static void setFontName(Context context, String fontName) {
		setString(context, "font_name", fontName);
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		boolean value = defaultValue;
		SharedPreferences pref = getPreferences(context);
		// A null context yields no preferences, so every getter falls back to the supplied default
		// instead of throwing.
		if (pref != null) {
			value = pref.getBoolean(key, value);
		}
		return value;
	}

	public static void setBoolean(final Context context, final String key,
			final boolean value) {
		// Each write starts its own thread and commits synchronously there, so the caller never
		// blocks; two quick writes to the same key run on separate threads, so the later call may
		// not be the one that lands.
		new Thread(new Runnable() {

			@Override
			public void run() {
				SharedPreferences pref = getPreferences(context);
				if (pref != null) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putBoolean(key, value);
					editor.commit();
				}
			}
		}, "save-boolean-preferences").start();
	}

	public static int getInt(Context context, String key) {
		return getInt(context, key, 0);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		int value = defaultValue;
		SharedPreferences pref = getPreferences(context);
		if (pref != null) {
			value = pref.getInt(key, value);
		}
		return value;
	}

	public static void setInt(final Context context, final String key,
			final int value) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				SharedPreferences pref = getPreferences(context);
				if (pref != null) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putInt(key, value);
					editor.commit();
				}
			}
		}, "save-int-preferences").start();
	}

	public static long getLong(Context context, String key) {
		return getLong(context, key, 0);
	}

	public static long getLong(Context context, String key, long defaultValue) {
		long value = defaultValue;
		SharedPreferences pref = getPreferences(context);
		if (pref != null) {
			value = pref.getLong(key, value);
		}
		return value;
	}

	public static void setLong(final Context context, final String key,
			final long value) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				SharedPreferences pref = getPreferences(context);
				if (pref != null) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putLong(key, value);
					editor.commit();
				}
			}
		}, "save-long-preferences").start();
	}

	/**
	 * Returns null for a null context; all callers check for that.
	 */
	public static SharedPreferences getPreferences(Context context) {
		if (context == null) {
			return null;
		}
		return context.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}

	protected static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	protected static String getString(Context context, String key,
			String defaultValue) {
		String value = defaultValue;
		SharedPreferences pref = getPreferences(context);
		if (pref != null) {
			value = pref.getString(key, value);
		}
		return value;
	}

	protected static void setString(final Context context, final String key,
			final String value) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				SharedPreferences pref = getPreferences(context);
				if (pref != null) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putString(key, value);
					editor.commit();
				}
			}
		}, "save-string-preferences").start();
	}

	/**
	 * getStringSet and putStringSet exist only from Honeycomb (API 11) on.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected static Set<String> getStringSet(Context context, String key,
			Set<String> defaultValue) {
		Set<String> value = defaultValue;
		SharedPreferences pref = getPreferences(context);
		if (pref != null) {
			value = pref.getStringSet(key, value);
		}
		return value;
	}

	protected static void setStringSet(final Context context, final String key,
			final Set<String> values) {
		new Thread(new Runnable() {

			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void run() {
				SharedPreferences pref = getPreferences(context);
				if (pref != null) {
					SharedPreferences.Editor editor = pref.edit();
					editor.putStringSet(key, values);
					editor.commit();
				}
			}
		}, "save-stringset-preferences").start();
	}
}
