/*
 * Camera icon whose tap does nothing in this class. It shows a single untinted image scaled to the
 * inner icon size rather than the utility size. The image is built once and stored through
 * setVisibleBitmap, and reset clears it so the next getVisibleBitmap rebuilds it.
 */
package vn.branovex.etheme.swipe.model.utinities;

import android.content.Context;
import android.graphics.Bitmap;

import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;

public class CameraIcon extends BaseUtinities {

	public CameraIcon(Context context, String name, int state) {
		super(context, name, state);
	}

	public CameraIcon(String name, int container, int page, int location,
			int iconType, int iconState, int typeUtility) {
		super(name, container, page, location, iconType, iconState, typeUtility);

	}

	@Override
	public void doAction() {

	}

	@Override
	public Bitmap getVisibleBitmap() {
		// Built only while getIcon returns null; no theme colors are applied, so a theme change
		// does not alter this image.
		if (getIcon() == null) {
			setVisibleBitmap(Utils.makeBitmap(Utils.loadBitmapScaleFromResource(getContext(), 2130837698, Constants.ICON_SIZE_IN,
					Constants.ICON_SIZE_IN), getName(), getTypeNotifi(), "0"));
		}
		return getIcon();
	}

	@Override
	public void reset() {
		mVisibleBitmap = null;
	}
}
