/*
 * Placeholder icon for an empty slot: when visible it shows an add image, otherwise a transparent
 * bitmap, and it stores only its placement, id and type.
 */
package vn.branovex.etheme.swipe.model;

import android.content.ContentValues;
import android.graphics.Bitmap;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;

public class EmptyIcon extends BaseIcon {

	private boolean visible;

	public EmptyIcon(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Dropping the cached bitmap makes the next getVisibleBitmap rebuild the image for the new
	 * state.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
		setVisibleBitmap(null);
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public Bitmap getVisibleBitmap() {
		// The bitmap is built once and cached; later calls return it until setVisibleBitmap
		// replaces it or setVisible drops it.
		if (getIcon() == null) {
			if (visible) {
				// The add drawable is scaled to three fifths of ICON_SIZE with integer division,
				// for example 60 by 60 for a size of 100, before makeBitmapNoText processes it.
				Bitmap bitmap = Utils
						.loadBitmapScaleFromResource(getContext(),
								R.drawable.icon_add3, Constants.ICON_SIZE * 3
										/ 5, Constants.ICON_SIZE * 3 / 5);
				bitmap = Utils.makeBitmapNoText(getContext(), bitmap);
				setVisibleBitmap(bitmap);
			} else {
				setVisibleBitmap(Utils.makeTransperentBitmap());
			}
		}

		return getIcon();
	}

	@Override
	public void doAction() {

		if (visible) {
			DebugUtils.d("Kai", "add app");
		}
	}

	@Override
	public void onAddToDatabase(ContentValues values) {
		// Writes five columns only, with no name or package name.
		values.put("_id", getId());
		values.put("location", getLocation());
		values.put("page", getPage());
		values.put("container", getContainer());
		values.put("icon_type", getIconType());
	}

	@Override
	public void reset() {

	}

}
