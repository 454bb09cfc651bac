/*
 * Static helpers that read and write typed values in one app-private SharedPreferences file. Each
 * getter starts from the caller's default and replaces it only when a context is given and the key
 * exists, so a null context or a missing key returns the default; each setter edits one key and
 * does nothing for a null context. Subclasses build named settings on these, including the
 * protected string accessors.
 */
package vn.branovex.etheme.swipe.setting.hepler;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

public class BaseSettingsHelper {

	/**
	 * Name of the file every accessor shares; changing it points them all at a new, empty file, so
	 * each stored setting would read back as its default.
	 */
	public static final String PREFERENCE_NAME = "com.vn.egame.elazyswipe.ESWIPE_PREFERENCES";

	/**
	 * Returns default_ until setFontName has stored a value under "font_name".
	 */
	public static String getFontName(Context context, String default_) {
		return getString(context, "font_name", default_);
	}

	public static void setFontName(Context context, String fontName) {
		setString(context, "font_name", fontName);
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	/**
	 * A key stored with another type makes SharedPreferences throw ClassCastException here instead
	 * of returning the default.
	 */
	public static boolean getBoolean(Context context, String key,
			boolean defaultValue) {
		boolean value = defaultValue;
		SharedPreferences pref = getPreferences(context);
		if (pref != null) {
			value = pref.getBoolean(key, value);
		}
		return value;
	}

	public static void setBoolean(final Context context, final String key,
			final boolean value) {
		// Each write changes the in-memory value at once, so the next read sees it, and apply
		// stores the writes on disk in the order they were made, without blocking the caller.
		SharedPreferences pref = getPreferences(context);
		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean(key, value);
			editor.apply();
		}
	}

	public static int getInt(Context context, String key) {
		return getInt(context, key, 0);
	}

	/**
	 * Same flow as getBoolean: an absent key or a null context gives defaultValue.
	 */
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
		SharedPreferences pref = getPreferences(context);
		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt(key, value);
			editor.apply();
		}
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
		SharedPreferences pref = getPreferences(context);
		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putLong(key, value);
			editor.apply();
		}
	}

	/**
	 * A null context yields null, which every accessor checks before using the file; the platform
	 * keeps one SharedPreferences object per file name, so repeated calls share it and its
	 * in-memory values.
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

	/**
	 * Passing a null value removes the key, so a later getString returns its default.
	 */
	protected static void setString(final Context context, final String key,
			final String value) {
		SharedPreferences pref = getPreferences(context);
		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(key, value);
			editor.apply();
		}
	}

	/**
	 * Needs API level 11 or later; the returned set belongs to SharedPreferences and must not be
	 * changed in place, so copy it before editing and write the copy back with setStringSet.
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

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected static void setStringSet(final Context context, final String key,
			final Set<String> values) {
		SharedPreferences pref = getPreferences(context);
		if (pref != null) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putStringSet(key, values);
			editor.apply();
		}
	}
}
