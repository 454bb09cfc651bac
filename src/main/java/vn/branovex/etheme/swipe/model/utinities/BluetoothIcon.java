/*
 * Bluetooth toggle icon. doAction asks BluetoothUtility to switch to the opposite of the current
 * state. getVisibleBitmap draws one glyph on either the off or the on theme colors, depending on
 * whether state is 1. Each of the two bitmaps is built on first use and kept until reset.
 */
package vn.branovex.etheme.swipe.model.utinities;

import android.content.Context;
import android.graphics.Bitmap;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.model.ITwoStateIcon;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.utinity.BluetoothUtility;

public class BluetoothIcon extends BaseUtinities implements ITwoStateIcon {

	public BluetoothIcon(Context context, String name, int state) {
		super(context, name, state);
	}

	public BluetoothIcon(String name, int container, int page, int location,
			int iconType, int iconState, int typeUtility) {
		super(name, container, page, location, iconType, iconState, typeUtility);

	}

	@Override
	public void doAction() {
		// state 0: off, 1: on
		switch (getState()) {
		case 0:
			BluetoothUtility.setEnabled(getContext(), true);
			break;
		case 1:
			BluetoothUtility.setEnabled(getContext(), false);
			break;
		default:
			break;
		}

	}

	@Override
	public Bitmap getBmpOff() {
		if (bmpOff == null) {
			DebugUtils.d("BluetoothIcon", "getBmpOn:   Alex => load bluetooth off");
			// Same resource as the on bitmap, so only the colors differ. It is scaled to the
			// utility size, tinted with the off colors, then passed to makeBitmap with the name,
			// the notification type and the string "0".
			bmpOff = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837687, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOffColor(), getColorOff()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpOff;
	}

	@Override
	public Bitmap getBmpOn() {
		if (bmpOn == null) {
			DebugUtils.d("BluetoothIcon", "getBmpOn:   Alex => load bluetooth on");
			bmpOn = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837687, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOnColor(), getColorOn()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpOn;
	}

	@Override
	public Bitmap getVisibleBitmap() {
		// Only state 1 selects on; 0 or any other value shows the off bitmap.
		if (getState() == 1)
			return getBmpOn();
		return getBmpOff();

	}

	@Override
	public void reset() {
		bmpOff = null;
		bmpOn = null;
	}
}
