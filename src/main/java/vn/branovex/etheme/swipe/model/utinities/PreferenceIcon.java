/*
 * Icon that opens the app's MainActivity when tapped. It is drawn from a single resource tinted
 * with the on colors and cached through setVisibleBitmap until reset.
 */
package vn.branovex.etheme.swipe.model.utinities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import vn.branovex.etheme.swipe.MainActivity;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Utils;

public class PreferenceIcon extends BaseUtinities {

	public PreferenceIcon(Context context, String name, int state) {
		super(context, name, state);
	}

	public PreferenceIcon(String name, int container, int page, int location,
			int iconType, int iconState, int typeUtility) {
		super(name, container, page, location, iconType, iconState, typeUtility);

	}

	@Override
	public void doAction() {
		Intent intent = new Intent(getContext(), MainActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Context that is not an
		// Activity. setFlags replaces any earlier flags, and the flags after it are added on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
		getContext().startActivity(intent);

	}

	@Override
	public Bitmap getVisibleBitmap() {
		if (getIcon() == null) {
			// Built only while getIcon returns null, so later draws reuse the stored bitmap.
			setVisibleBitmap(Utils.makeBitmap(Utils.makeBmpIconUtinities(Utils.loadBitmapScaleFromResource(getContext(), 2130837754, Constants.ICON_UTINITIES_SIZE,
					Constants.ICON_UTINITIES_SIZE), getBgOnColor(), getColorOn()),
					getName(), getTypeNotifi(), "0"));
		}
		return getIcon();
	}

	@Override
	public void reset() {
		// Also clears the inherited toggle caches; mVisibleBitmap is the one this icon actually
		// draws from.
		bmpOff = null;
		bmpOn = null;
		mVisibleBitmap = null;
	}
}
