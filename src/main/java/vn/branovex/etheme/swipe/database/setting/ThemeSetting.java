/*
 * Content URI for the theme table, at path "egthemes" under the provider authority. Its only
 * columns are the ones BaseColumns defines.
 */
package vn.branovex.etheme.swipe.database.setting;

import android.net.Uri;
import android.provider.BaseColumns;

import vn.branovex.etheme.swipe.LazyProvider;

public class ThemeSetting {

    public static final class EGThemeColumns implements BaseColumns {

        public static final Uri CONTENT_URI;
        static {
            CONTENT_URI = Uri.parse("content://" + LazyProvider.AUTHORITY + "/"
                    + "egthemes");
        }

        public static Uri getContentUri(long id, boolean notify) {
            return Uri.parse("content://" + LazyProvider.AUTHORITY);
        }
    }
}
