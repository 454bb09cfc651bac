package vn.branovex.etheme.swipe.utinity;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * Mobile data quick toggle. Normal apps may not switch mobile data since API 21 (it needs
 * MODIFY_PHONE_STATE), so when the platform refuses the internet connectivity panel (or the
 * mobile network settings) is opened for the user instead.
 */
public class MobileDataUtility {

	private MobileDataUtility() {
	}

	public static boolean isEnableNew(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return false;
			}
			try {
				return tm.isDataEnabled();
			} catch (SecurityException e) {
			}
		} else {
			try {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				Method method = ConnectivityManager.class
						.getDeclaredMethod("getMobileDataEnabled");
				method.setAccessible(true);
				return (Boolean) method.invoke(cm);
			} catch (Exception e) {
			}
		}
		ContentResolver cr = context.getContentResolver();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			return Settings.Global.getInt(cr, "mobile_data", 0) == 1;
		}
		return Settings.Secure.getInt(cr, "mobile_data", 0) == 1;
	}

	public static void setEnabled(Context context, boolean enabled) {
		boolean done = false;
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tm != null) {
					tm.setDataEnabled(enabled);
					done = true;
				}
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				Method method = ConnectivityManager.class.getDeclaredMethod(
						"setMobileDataEnabled", boolean.class);
				method.setAccessible(true);
				method.invoke(cm, enabled);
				done = true;
			}
		} catch (Exception e) {
			// SecurityException for a normal app (MODIFY_PHONE_STATE), or reflection failure.
		}
		if (!done) {
			SystemScreen.open(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
					? Settings.Panel.ACTION_INTERNET_CONNECTIVITY : Settings.ACTION_DATA_ROAMING_SETTINGS);
		}
	}
}
