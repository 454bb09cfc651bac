package vn.branovex.etheme.swipe.utils;

/**
 * Keys shared by the panel's loaders.
 */
public class AppUtil {

	/** Image-loader type of an ad banner, a plain URL (ImageFetcher loads type 2 as app icons). */
	public static final int TYPE_ICON_DEFAULT = 0;

	/** Field of the log reply that holds the newest version code. */
	public static final String LOG_JSON_KEY_VERSIONCODE = "vcwhd";
}
