/*
 * Mobile data toggle icon. doAction calls MobileDataUtility to enable or disable data according to
 * the current state, then immediately stores the opposite state. getVisibleBitmap shows the on or
 * off version of one glyph, and each version is built on first use and cached until reset.
 */
package vn.branovex.etheme.swipe.model.utinities;

import android.content.Context;
import android.graphics.Bitmap;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.model.ITwoStateIcon;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.utinity.MobileDataUtility;

public class NetworkIcon extends BaseUtinities implements ITwoStateIcon {

	public NetworkIcon(Context context, String name, int state) {
		super(context, name, state);
	}

	public NetworkIcon(String name, int container, int page, int location,
			int iconType, int iconState, int typeUtility) {
		super(name, container, page, location, iconType, iconState, typeUtility);

	}

	@Override
	public void doAction() {
		// state 0: off, 1: on
		switch (getState()) {
		// From 0, data is enabled and the state set to 1; from 1, data is disabled and the state
		// set to 0. The state flips whether or not the setEnabled call took effect.
		case 0:
			MobileDataUtility.setEnabled(getContext(), true);
			setState(1);
			break;
		case 1:
			MobileDataUtility.setEnabled(getContext(), false);
			setState(0);
			break;
		default:
			break;
		}

	}

	@Override
	public Bitmap getBmpOff() {
		if (bmpOff == null) {
			DebugUtils.d("NetworkIcon", "getBmpOff:   Alex => network off");
			// Scaled to the utility size and painted with the off colors; the on bitmap uses the
			// same resource.
			bmpOff = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837729, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOffColor(), getColorOff()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpOff;
	}

	@Override
	public Bitmap getBmpOn() {
		if (bmpOn == null) {
			DebugUtils.d("NetworkIcon", "getBmpOn:   Alex => network on");
			bmpOn = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837729, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOnColor(), getColorOn()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpOn;
	}

	@Override
	public Bitmap getVisibleBitmap() {
		// State 1 means on; anything else falls through to the off bitmap.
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
