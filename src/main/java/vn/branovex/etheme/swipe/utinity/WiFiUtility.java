package vn.branovex.etheme.swipe.utinity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Wi-Fi quick toggle. Apps targeting API 29+ cannot switch Wi-Fi themselves, so when the
 * platform refuses the Wi-Fi panel is opened for the user instead.
 */
public class WiFiUtility {

	private WiFiUtility() {
	}

	private static WifiManager getWifiManager(Context context) {
		return (WifiManager) context.getApplicationContext().getSystemService(
				Context.WIFI_SERVICE);
	}

	public static boolean isEnabled(Context context) {
		WifiManager wifiManager = getWifiManager(context);
		return wifiManager != null && wifiManager.isWifiEnabled();
	}

	@SuppressWarnings("deprecation")
	public static void setEnabled(Context context, boolean enabled) {
		WifiManager wifiManager = getWifiManager(context);
		if (wifiManager == null) {
			return;
		}
		boolean done = false;
		try {
			done = wifiManager.setWifiEnabled(enabled);
		} catch (SecurityException e) {
		}
		if (!done) {
			// Refused (always so for targetSdk 29+): let the user switch it in the system UI.
			SystemScreen.open(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
					? Settings.Panel.ACTION_WIFI : Settings.ACTION_WIFI_SETTINGS);
		}
	}
}
