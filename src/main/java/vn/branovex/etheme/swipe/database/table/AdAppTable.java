/*
 * Stores advertised-app entries in the egadapps SQLite table, but reads and writes them through
 * the ContentResolver at EGAdAppColumns.CONTENT_URI rather than the database directly. onCreate
 * and onUpgrade take the raw database for schema work, while the other static methods take a
 * Context and let AdIcon convert between rows and objects.
 */
package vn.branovex.etheme.swipe.database.table;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import vn.branovex.etheme.swipe.database.setting.AdAppSetting.EGAdAppColumns;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.app.AdIcon;

public class AdAppTable {
    public static final String TABLE_NAME = "egadapps";

    public static void onCreate(SQLiteDatabase database) {
        // The table name is written into the SQL literal, so changing TABLE_NAME alone does not
        // rename the table.
        database.execSQL("CREATE TABLE egadapps (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," + "name TEXT," + "desception TEXT," + "url_icon TEXT," + "url_full_icon TEXT," + "APP_ID TEXT," + "url_download TEXT" + ");");
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops the table only; nothing here recreates it.
        database.execSQL("DROP TABLE IF EXISTS egadapps");
    }

    /**
     * Fills allAdApp in place via AdIcon.parse. A null cursor leaves the list unchanged, and a
     * parse exception is swallowed after closing the cursor, so the list may be partly filled.
     */
    public static synchronized void getAllAdApp(Context context, List<BaseIcon> allAdApp) {
        Cursor cursor = context.getContentResolver().query(EGAdAppColumns.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            try {
                AdIcon.parse(cursor, allAdApp);
                cursor.close();
            } catch (Exception e) {
                cursor.close();
            }
        }
    }

    public static void insertIconToDatabase(Context context, BaseIcon baseIcon) {
        ContentValues contentValues = new ContentValues();
        ContentResolver contentResolver = context.getContentResolver();
        ((AdIcon) baseIcon).onAddToDatabase(contentValues);
        contentResolver.insert(EGAdAppColumns.CONTENT_URI, contentValues);
    }

    public static void deleteAdFromDatabase(Context context, BaseIcon baseIcon) {
        // Deletes every row whose APP_ID column equals the icon's app id as text.
        context.getContentResolver().delete(EGAdAppColumns.CONTENT_URI, "APP_ID=?", new String[] { String.valueOf(((AdIcon) baseIcon).getAppID()) });
    }

    public static void deleteAll(Context context) {
        context.getContentResolver().delete(EGAdAppColumns.CONTENT_URI, null, null);
    }
}
