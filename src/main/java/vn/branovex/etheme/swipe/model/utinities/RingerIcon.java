/*
 * Ringer mode icon. doAction gets the next mode from RingerModeUtitliy based on the current state,
 * applies it, and stores it. getVisibleBitmap reads the state as an AudioManager ringer-mode value
 * and maps it to one of three cached bitmaps. Silent uses the off colors, normal and vibrate use
 * the on colors, and reset drops all three.
 */
package vn.branovex.etheme.swipe.model.utinities;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.utinity.RingerModeUtitliy;

public class RingerIcon extends BaseUtinities {

	private Bitmap bmpNormal, bmpSilent, bmpVibarete;

	public RingerIcon(Context context, String name, int state) {
		super(context, name, state);
	}

	public RingerIcon(String name, int container, int page, int location,
			int iconType, int iconState, int typeUtility) {
		super(name, container, page, location, iconType, iconState, typeUtility);

	}

	@Override
	public void doAction() {
		// The state holds the ringer mode itself; for example, a tap in normal passes
		// RINGER_MODE_NORMAL (2) to nextMode and stores whatever mode comes back.
		int nextMode = RingerModeUtitliy.nextMode(getState());
		RingerModeUtitliy.setRingerMode(getContext(), nextMode);
		setState(nextMode);
	}

	public Bitmap getNormal() {
		if (bmpNormal == null) {
			DebugUtils.d("RingerIcon", "getNormal:   Alex => ring normal");
			bmpNormal = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837748, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOnColor(), getColorOn()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpNormal;
	}

	public Bitmap getSilent() {
		if (bmpSilent == null) {
			DebugUtils.d("RingerIcon", "getSilent:   Alex => ringer silent ");
			// The only ringer bitmap painted with the off background and foreground colors.
			bmpSilent = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837749, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOffColor(), getColorOff()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpSilent;
	}

	public Bitmap getVibarate() {
		if (bmpVibarete == null) {
			DebugUtils.d("RingerIcon", "getVibarate:   Alex => ringer vibrate");
			bmpVibarete = Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837750, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOnColor(), getColorOn()),
					getName(), getTypeNotifi(), "0");
		}
		return bmpVibarete;
	}

	@Override
	public Bitmap getVisibleBitmap() {
		// 0: silent, 2: normal, anything else: vibrate
		switch (getState()) {
		case AudioManager.RINGER_MODE_NORMAL:
			return getNormal();
		case AudioManager.RINGER_MODE_SILENT:
			return getSilent();
		// RINGER_MODE_VIBRATE (1) and any unknown value show the vibrate bitmap.
		default:
			return getVibarate();
		}
	}

	@Override
	public void reset() {
		bmpNormal = null;
		bmpSilent = null;
		bmpVibarete = null;
	}
}
