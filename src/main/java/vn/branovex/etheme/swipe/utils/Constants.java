package vn.branovex.etheme.swipe.utils;

import android.content.res.Resources;
import android.os.Environment;

/**
 * Sizes in pixels, computed from the screen density when the class loads, and the places where
 * the app keeps its files.
 */
public class Constants {

	/** Side of an icon cell on the circle: icon, label and padding. */
	public static final int ICON_SIZE = dp(60);
	/** Side of the app icon image inside a cell. */
	public static final int ICON_SIZE_IN = dp(40);
	/** Side of the glyph drawn inside a quick-setting tile. */
	public static final int ICON_UTINITIES_SIZE = dp(24);
	/** Side of the remove badge shown in remove mode. */
	public static final int ICON_REMOVE_SIZE = dp(20);
	/** Gap between an icon image and its label. */
	public static final int ICON_PADDING = dp(5);

	/** Downloaded theme archives, one file per theme id; ends with a separator. */
	public static final String LAZY_THEME_DIRECTORY = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/eswipe/themes/";

	/** Container of favourite rows, as BaseIcon.CONTAINER_FAROVITES. */
	public static final int CONTAINER_FAVORITE_APP = -101;

	private static int dp(int value) {
		return (int) (value * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
