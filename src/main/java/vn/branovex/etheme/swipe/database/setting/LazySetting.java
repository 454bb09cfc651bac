package vn.branovex.etheme.swipe.database.setting;

import android.net.Uri;
import android.provider.BaseColumns;

import vn.branovex.etheme.swipe.LazyProvider;

public class LazySetting {

    public interface LazySettingColumns extends BaseColumns {

        public static final String NAME = "name";

        public static final String PACKAGE_NAME = "package_name";

        public static final String LOCATION = "location";

        public static final String PAGE = "page";

        public static final String CONTAINER = "container";

        public static final String COUNT = "count";

        public static final String ICON_TYPE = "icon_type";

        public static final String UTILITY_TYPE = "utility_type";

    }

    public static final class EGLazySettingColumns implements LazySettingColumns {

        /**
         * The content:// style URL for this table
         */
        public static final Uri CONTENT_URI;
        static {
            CONTENT_URI = Uri.parse("content://" + LazyProvider.AUTHORITY + "/"
                    + "favorites");
        }

        /**
         * Builds only the bare authority URI. The id and notify arguments do not change it.
         */
        public static Uri getContentUri(long id, boolean notify) {
            return Uri.parse("content://" + LazyProvider.AUTHORITY);
        }

    }
}
