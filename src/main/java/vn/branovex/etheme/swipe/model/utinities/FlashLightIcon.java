/*
 * Flashlight toggle icon. A tap broadcasts a turn-on or turn-off intent whose actions are defined
 * on LazyService, then flips the state at once without waiting for any reply, so the picture
 * switches on the next draw. The off and on bitmaps share one glyph with different theme colors
 * and are cached until reset.
 */
package vn.branovex.etheme.swipe.model.utinities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.model.ITwoStateIcon;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.view.LazyService;

public class FlashLightIcon extends BaseUtinities implements ITwoStateIcon {

	public FlashLightIcon(Context context, String name, int state) {
		super(context, name, state);
	}

	public FlashLightIcon(String name, int container, int page, int location,
			int iconType, int iconState, int typeUtility) {
		super(name, container, page, location, iconType, iconState, typeUtility);

	}

	@Override
	public void doAction() {
		// state 0: off, 1: on
		switch (getState()) {
		// From state 0 the on broadcast is sent and the state becomes 1; from state 1 the reverse
		// happens. Any other state sends nothing and stays as it is.
		case 0:
			// Only an Intent carrying the action string is sent; the icon itself does not touch
			// the camera or the flash.
			getContext().sendBroadcast(new Intent(LazyService.ACTION_TURNON_FLASH));
			setState(1);
			break;
		case 1:
			getContext().sendBroadcast(new Intent(LazyService.ACTION_TURNOFF_FLASH));
			setState(0);
			break;
		default:
			break;
		}

	}

	@Override
	public Bitmap getBmpOff() {
		if (bmpOff == null) {
			DebugUtils.d("FlashLightIcon", "getBmpOff:   Alex => flash off");
			// Off version: same resource as the on bitmap, tinted with the off background and
			// foreground colors.
			bmpOff = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837722, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOffColor(), getColorOff()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpOff;
	}

	@Override
	public Bitmap getBmpOn() {
		if (bmpOn == null) {
			DebugUtils.d("FlashLightIcon", "getBmpOn:   Alex => flash on");
			bmpOn = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837722, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOnColor(), getColorOn()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpOn;
	}

	@Override
	public Bitmap getVisibleBitmap() {
		// Only state 1 shows on; every other value shows off.
		if (getState() == 1)
			return getBmpOn();
		return getBmpOff();

	}

	@Override
	public void reset() {
		// Only the two toggle caches are dropped; they rebuild on the next getVisibleBitmap.
		bmpOff = null;
		bmpOn = null;
	}
}
