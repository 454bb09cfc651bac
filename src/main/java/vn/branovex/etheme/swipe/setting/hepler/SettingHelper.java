/*
 * Named app settings, each a getter and setter pair over one fixed key in the BaseSettingsHelper
 * file, with its own default. A getter never writes its default, so the default is returned only
 * until the matching setter stores a value. The save methods stamp the current wall-clock time or
 * forward to a setter, and getServerUrl rewrites request addresses from a stored server value.
 */
package vn.branovex.etheme.swipe.setting.hepler;

import android.app.Activity;
import android.content.Context;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.R;

public class SettingHelper extends BaseSettingsHelper {

	public static boolean isShowGuide(Context context) {
		return getBoolean(context, "showGuide", false);
	}

	public static void setShowGuide(Context context, boolean value) {
		setBoolean(context, "showGuide", value);
	}

	/**
	 * The key strings are what is stored on disk, so renaming one leaves the old value unreachable
	 * and its getter falls back to the default.
	 */
	public static int getVersionCodeServer(Context context) {
		return getInt(context, "getVersionCodeServer", 0);
	}

	public static void setVersionCodeServer(Context context, int value) {
		setInt(context, "getVersionCodeServer", value);
	}

	public static long getTimeGetUpdate(Context context) {
		return getLong(context, "getTimeGetUpdate", 0);
	}

	public static void setTimeGetUpdate(Context context, long value) {
		setLong(context, "getTimeGetUpdate", value);
	}

	public static boolean isShowAd(Context context) {
		return getBoolean(context, "isShowAd", false);
	}

	public static void setShowAd(Context context, boolean value) {
		setBoolean(context, "isShowAd", value);
	}

	public static int getPosAdLandscape(Context context) {
		// Default in pixels is 400 times the density from LazyApplication, truncated by the cast:
		// a density of 1.5 gives 600, and 2.625 gives 1050.
		int px = (int) (400 * LazyApplication.getDensity());
		return getInt(context, "getPosAdLandscape", px);
	}

	public static void setPosAdLandscape(Context context, int value) {
		setInt(context, "getPosAdLandscape", value);
	}

	public static int getPosAdPortrait(Context context) {
		// Same rule with 300: 1.5 gives 450, and 2.625 gives 787 since 787.5 is truncated. The key
		// is "getPosAd", which setPosAdPortrait must keep using.
		int px = (int) (300 * LazyApplication.getDensity());
		return getInt(context, "getPosAd", px);
	}

	public static void setPosAdPortrait(Context context, int value) {
		setInt(context, "getPosAd", value);
	}

	public static boolean isGuideMusicOnSamsung(Context context) {
		return getBoolean(context, "isGuideMusicOnSamsung", true);
	}

	public static void setGuideMusicOnSamsung(Context context, boolean value) {
		setBoolean(context, "isGuideMusicOnSamsung", value);
	}

	public static int getThemeID(Context context) {
		return getInt(context, "getThemeID", 0);
	}

	public static void setThemeID(Context context, int value) {
		setInt(context, "getThemeID", value);
	}

	public static String getThemeApply(Context context) {
		return getString(context, "getThemeApply", "1");
	}

	public static void setThemeApply(Context context, String value) {
		setString(context, "getThemeApply", value);
	}

	/**
	 * The default colour is resolved through context.getResources() before the read, so unlike the
	 * other getters this one needs a non-null context.
	 */
	public static int getColorCircle(Context context) {
		return getInt(
				context,
				"ColorCircle",
				context.getResources().getColor(
						R.color.palette_main_theme_color));
	}

	public static void setColorCircle(Context context, int value) {
		setInt(context, "ColorCircle", value);
	}

	public static boolean isStyleCircle(Context context) {
		return getBoolean(context, "isStyleCircle", true);
	}

	public static void setStyleCircle(Context context, boolean value) {
		setBoolean(context, "isStyleCircle", value);
	}

	public static boolean isEnableAd(Context context) {
		return getBoolean(context, "isEnableAd", true);
	}

	public static void setEnableAd(Context context, boolean value) {
		setBoolean(context, "isEnableAd", value);
	}

	public static boolean isShowGuideTheme(Context context) {
		return getBoolean(context, "isShowGuideTheme", true);
	}

	public static void setShowGuideTheme(Context context, boolean value) {
		setBoolean(context, "isShowGuideTheme", value);
	}

	public static long getTimeGetRecentApp(Context context) {
		return getLong(context, "getTimeGetRecentApp", 0);
	}

	public static void setTimeGetRecentApp(Context context, long value) {
		setLong(context, "getTimeGetRecentApp", value);
	}

	public static boolean isShowUpdateTheme(Context context) {
		return getBoolean(context, "isShowUpdateTheme", false);
	}

	public static void setShowUpdateTheme(Context context, boolean value) {
		setBoolean(context, "isShowUpdateTheme", value);
	}

	public static int getPostion(Context context) {
		return getInt(context, "postion", 2);
	}

	public static void setPostion(Context context, int value) {
		setInt(context, "postion", value);
	}

	public static long getLastLoadAdApp(Context context) {
		return getLong(context, "getLastLoadAdApp", 0);
	}

	public static void setLastLoadAdApp(Context context, long value) {
		setLong(context, "getLastLoadAdApp", value);
	}

	public static boolean isActiveESwipe(Context context) {
		return getBoolean(context, "activeESwipe", true);
	}

	public static void setActiveESwipe(Context context, boolean value) {
		setBoolean(context, "activeESwipe", value);
	}

	public static boolean isActiveMissCall(Context context) {
		return getBoolean(context, "activeMissCall", true);
	}

	public static void setActiveMissCall(Context context, boolean value) {
		setBoolean(context, "activeMissCall", value);
	}

	public static boolean isActiveSms(Context context) {
		return getBoolean(context, "activeSms", true);
	}

	public static void setActiveSms(Context context, boolean value) {
		setBoolean(context, "activeSms", value);
	}

	public static boolean isAlwayLeft(Context context) {
		return getBoolean(context, "isAlwayLeft", true);
	}

	public static void setAlwayLeft(Context context, boolean value) {
		setBoolean(context, "isAlwayLeft", value);
	}

	/**
	 * Alias of setVersionCodeServer; both write "getVersionCodeServer".
	 */
	public static void saveVersionCode(Context context, int value) {
		setVersionCodeServer(context, value);
	}

	/**
	 * Stores System.currentTimeMillis(), so getTimeGetUpdate then returns epoch milliseconds, or 0
	 * if never saved.
	 */
	public static void saveTimeGetLog(Context context) {
		setTimeGetUpdate(context, System.currentTimeMillis());
	}

	/**
	 * Same for ad loads: getLastLoadAdApp afterwards returns this moment in epoch milliseconds.
	 */
	public static void saveLastTimeLoadAdApp(Context context) {
		setLastLoadAdApp(context, System.currentTimeMillis());
	}

	/**
	 * The close button of the panel's ads; it shows only while ads are on.
	 */
	public static void disableEnableAd(Activity activity) {
		// Writes false under "isEnableAd", so isEnableAd returns false until setEnableAd(true) is
		// called; the activity serves only as the context.
		setEnableAd(activity, false);
	}

	/**
	 * The address of a server call: as given, or with its scheme, host and port replaced by the
	 * server that the "serverUrl" setting names (for example http://127.0.0.1:8080).
	 */
	public static String getServerUrl(Context context, String address) {
		// With nothing stored under "serverUrl", or a null context, the address comes back
		// untouched.
		String server = getString(context, "serverUrl", null);
		if (server == null) {
			return address;
		}
		// The path starts at the first '/' found two characters past "//": for a scheme, "//", a
		// host and "/v1/list", the search skips the scheme's slashes, hits the slash before v1,
		// and "/v1/list" is appended to the server value. An address with no '/' after its host
		// makes indexOf return -1 and substring throw StringIndexOutOfBoundsException.
		return server + address.substring(address.indexOf('/', address.indexOf("//") + 2));
	}

    /**
     * Held only in memory: it starts at 0 whenever the class loads and is separate from the value
     * getTimeGetRecentApp reads from preferences.
     */
    static long timeGetRecentApp = 0;

}
