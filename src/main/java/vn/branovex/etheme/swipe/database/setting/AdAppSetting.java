/*
 * Column names for the ad-app table, added to BaseColumns' _id and _count, plus the content URI
 * that addresses that table through the provider authority with the path "egadapps".
 */
package vn.branovex.etheme.swipe.database.setting;

import android.net.Uri;
import android.provider.BaseColumns;

import vn.branovex.etheme.swipe.LazyProvider;

public interface AdAppSetting extends BaseColumns{
	public static final String NAME = "name";
	
	public static final String APP_ID = "APP_ID";
	public static final String DESCEPTION = "desception";
	
	public static final String URL_ICON = "url_icon";
	public static final String URL_FULL_ICON = "url_full_icon";
	public static final String URL_DOWNLOAD = "url_download";

	public static final class EGAdAppColumns implements AdAppSetting {

		/**
		 * The content:// style URL for this table
		 */
		public static final Uri CONTENT_URI;
		static {
			CONTENT_URI = Uri.parse("content://" + LazyProvider.AUTHORITY + "/"
					+ "egadapps");
		}

		/**
		 * Returns only the bare authority URI, without the table path. Neither argument changes
		 * the result.
		 */
		public static Uri getContentUri(long id, boolean notify) {
			return Uri.parse("content://" + LazyProvider.AUTHORITY);
		}

	}
}
