/*
 * Brightness mode icon that cycles through several modes. doAction asks BrightnessUtility for the
 * mode after the current state, applies it to the device, and stores it as the new state, so the
 * next getVisibleBitmap shows the matching picture. Each mode has its own lazily built bitmap,
 * made from a separate resource and tinted with theme colors, and reset clears all four.
 */
package vn.branovex.etheme.swipe.model.utinities;

import android.content.Context;
import android.graphics.Bitmap;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.utinity.BrightnessUtility;

public class BrightnessIcon extends BaseUtinities {

	/**
	 * One cache per mode; null means not built yet or cleared by reset.
	 */
	private Bitmap bmpAuto, bmpLow, bmpMedium, bmpHight;

	public BrightnessIcon(Context context, String name, int state) {
		super(context, name, state);
	}

	public BrightnessIcon(String name, int container, int page, int location,
			int iconType, int iconState, int typeUtility) {
		super(name, container, page, location, iconType, iconState, typeUtility);

	}

	@Override
	public void doAction() {
		// The state is both the input to nextMode and the value stored back, so after each tap the
		// state equals the mode just applied to the device.
		int nextMode = BrightnessUtility.nextMode(getState());
		BrightnessUtility.setBrightnessMode(getContext(), nextMode);
		setState(nextMode);
	}

	public Bitmap getAuto() {
		if (bmpAuto == null) {
			DebugUtils.d("BrightnessIcon", "getAuto:   Alex => brighntess");
			bmpAuto = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837688, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOnColor(), getColorOn()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpAuto;
	}

	public Bitmap getLow() {
		if (bmpLow == null) {
			DebugUtils.d("BrightnessIcon", "getLow:   Alex =>brighntess ");
			// Unlike the other modes, low pairs the off background with the on foreground color.
			bmpLow = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837692, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOffColor(), getColorOn()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpLow;
	}

	public Bitmap getMedium() {
		if (bmpMedium == null) {
			DebugUtils.d("BrightnessIcon", "getMedium:   Alex => brighntess");
			bmpMedium = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837694, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOnColor(), getColorOn()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpMedium;
	}

	public Bitmap getHigh() {
		if (bmpHight == null) {
			DebugUtils.d("BrightnessIcon", "getHigh:   Alex => brighntess");
			bmpHight = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837690, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOnColor(), getColorOn()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpHight;
	}

	@Override
	public Bitmap getVisibleBitmap() {
		// 0: auto, 1: low, 3: high, anything else: medium
		switch (getState()) {

		case 0:
			return getAuto();
		case 1:
			return getLow();
		case 3:
			return getHigh();
		// State 2, and any value not listed above, shows medium.
		default:
			return getMedium();
		}
	}

	@Override
	public void reset() {
		bmpAuto = null;
		bmpLow = null;
		bmpMedium = null;
		bmpHight = null;
	}
}
