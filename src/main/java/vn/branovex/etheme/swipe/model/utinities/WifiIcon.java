/*
 * Wi-Fi toggle icon. doAction asks WiFiUtility to switch to the opposite of the current state.
 * getVisibleBitmap picks between off and on tinted versions of one glyph, and both versions are
 * built on demand and kept until reset.
 */
package vn.branovex.etheme.swipe.model.utinities;

import android.content.Context;
import android.graphics.Bitmap;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.model.ITwoStateIcon;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.utinity.WiFiUtility;

public class WifiIcon extends BaseUtinities implements ITwoStateIcon {

	public WifiIcon(Context context, String name, int state) {
		super(context, name, state);
	}

	public WifiIcon(String name, int container, int page, int location,
			int iconType, int iconState, int typeUtility) {
		super(name, container, page, location, iconType, iconState, typeUtility);

	}

	@Override
	public void doAction() {
		// state 0: off, 1: on
		switch (getState()) {
		// setState is not called here, so the displayed state changes only when other code updates
		// it. States other than 0 and 1 cause no call.
		case 0:
			WiFiUtility.setEnabled(getContext(), true);
			break;
		case 1:
			WiFiUtility.setEnabled(getContext(), false);
			break;
		default:
			break;
		}

	}

	@Override
	public Bitmap getBmpOff() {
		if (bmpOff == null) {
			DebugUtils.d("WifiIcon", "getBmpOff:   Alex => wifi off");
			// Same resource as the on version; only the theme colors passed to
			// makeBmpIconUtinities differ.
			bmpOff = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837777, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOffColor(), getColorOff()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpOff;
	}

	@Override
	public Bitmap getBmpOn() {
		if (bmpOn == null) {
			DebugUtils.d("WifiIcon", "getBmpOn:   Alex =>wifi on ");
			bmpOn = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837777, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOnColor(), getColorOn()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpOn;
	}

	@Override
	public Bitmap getVisibleBitmap() {
		// Only state 1 draws the on bitmap; any other value draws off.
		if (getState() == 1)
			return getBmpOn();
		return getBmpOff();

	}

	@Override
	public void reset() {
		// mVisibleBitmap is left as is, since this class never draws from it.
		bmpOff = null;
		bmpOn = null;
	}
}
