/*
 * Defines the favorites table schema and reads its rows through the ContentResolver at
 * EGLazySettingColumns.CONTENT_URI. The cursor goes to BaseIcon.parse, which fills two
 * caller-owned lists.
 */
package vn.branovex.etheme.swipe.database.table;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import vn.branovex.etheme.swipe.database.setting.LazySetting.EGLazySettingColumns;
import vn.branovex.etheme.swipe.model.BaseIcon;

public class LazySettingTable {
    public static void onCreate(SQLiteDatabase database) {
        // _id has no AUTOINCREMENT here, so SQLite may reuse the id of a deleted row.
        database.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY," + "name TEXT," + "page INTEGER," + "location INTEGER," + "count INTEGER," + "package_name TEXT," + "container TEXT," + "icon_type INTEGER," + "utility_type INTEGER" + ");");
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops the table only; recreating it is left to the caller.
        database.execSQL("DROP TABLE IF EXISTS favorites");
    }

    /**
     * Parses rows into list, with utilities passed along to the parser. Exceptions are swallowed
     * and the cursor is closed in every case.
     */
    public static synchronized void getAll(Context context, List<BaseIcon> list, List<BaseIcon> utilities) {
        Cursor cursor = context.getContentResolver().query(EGLazySettingColumns.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            try {
                // If parsing throws midway, rows already added to list or utilities stay there.
                BaseIcon.parse(cursor, list, utilities);
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
    }
}
