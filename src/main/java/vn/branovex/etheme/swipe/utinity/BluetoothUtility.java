package vn.branovex.etheme.swipe.utinity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Bluetooth quick toggle. Apps targeting API 33+ may not switch Bluetooth themselves, so when the
 * platform refuses the system enable request (on) or the Bluetooth settings (off) are opened.
 */
public class BluetoothUtility {

	private BluetoothUtility() {
	}

	@SuppressWarnings("deprecation")
	private static BluetoothAdapter getAdapter(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			BluetoothManager manager = (BluetoothManager) context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			return manager == null ? null : manager.getAdapter();
		}
		return BluetoothAdapter.getDefaultAdapter();
	}

	public static boolean isEnabled(Context context) {
		BluetoothAdapter adapter = getAdapter(context);
		try {
			return adapter != null && adapter.isEnabled();
		} catch (SecurityException e) {
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	public static void setEnabled(Context context, boolean enabled) {
		BluetoothAdapter adapter = getAdapter(context);
		if (adapter == null) {
			// No Bluetooth on this device.
			return;
		}
		boolean done = false;
		try {
			done = enabled ? adapter.enable() : adapter.disable();
		} catch (SecurityException e) {
		}
		if (!done) {
			SystemScreen.open(context, enabled ? BluetoothAdapter.ACTION_REQUEST_ENABLE
					: Settings.ACTION_BLUETOOTH_SETTINGS);
		}
	}
}
