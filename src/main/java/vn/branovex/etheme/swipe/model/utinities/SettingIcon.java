/*
 * Settings icon with no tap action in this class. It shows one resource tinted with the on colors,
 * built on the first draw, kept through setVisibleBitmap, and cleared by reset.
 */
package vn.branovex.etheme.swipe.model.utinities;

import android.content.Context;
import android.graphics.Bitmap;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;

public class SettingIcon extends BaseUtinities {

	public SettingIcon(Context context, String name, int state) {
		super(context, name, state);
	}

	public SettingIcon(String name, int container, int page, int location,
			int iconType, int iconState, int typeUtility) {
		super(name, container, page, location, iconType, iconState, typeUtility);

	}

	@Override
	public void doAction() {

	}

	@Override
	public Bitmap getVisibleBitmap() {
		// The image is built once, while getIcon is null, and reused until reset sets
		// mVisibleBitmap to null.
		if (getIcon() == null) {
			DebugUtils.d("SettingIcon", "getVisibleBitmap:   Alex => load setting icon");
			setVisibleBitmap(Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837752, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOnColor(), getColorOn()),
					getName(), getTypeNotifi(), "0"));
		}
		return getIcon();
	}

	@Override
	public void reset() {
		// Clears the inherited toggle caches as well as the stored visible bitmap.
		bmpOn = null;
		bmpOff = null;
		mVisibleBitmap = null;
	}
}
