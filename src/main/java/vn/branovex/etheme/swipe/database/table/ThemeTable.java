/*
 * Keeps a set of theme ids in the single-column egthemes table and reads, inserts and clears it
 * through the ContentResolver at EGThemeColumns.CONTENT_URI. LazyTheme converts in both
 * directions: parse turns the cursor into objects and onAddToDatabase fills the ContentValues.
 */
package vn.branovex.etheme.swipe.database.table;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import vn.branovex.etheme.swipe.database.element.LazyTheme;
import vn.branovex.etheme.swipe.database.setting.ThemeSetting.EGThemeColumns;

public class ThemeTable {
    public static final String TABLE_NAME = "egthemes";

    public static void onCreate(SQLiteDatabase database) {
        // The only column is a TEXT primary key, so each theme id can appear at most once.
        database.execSQL("CREATE TABLE egthemes (_id TEXT PRIMARY KEY" + ");");
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops the table only; nothing here recreates it.
        database.execSQL("DROP TABLE IF EXISTS egthemes");
    }

    /**
     * Synchronized on the class, so concurrent calls run one at a time; a null cursor leaves list
     * unchanged.
     */
    public static synchronized void getAllLazyTheme(Context context, List<LazyTheme> list) {
        Cursor cursor = context.getContentResolver().query(EGThemeColumns.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            try {
                LazyTheme.parse(cursor, list);
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
    }

    public static void insertThemeToDB(Context context, LazyTheme lazyTheme) {
        ContentValues contentValues = new ContentValues();
        ContentResolver contentResolver = context.getContentResolver();
        lazyTheme.onAddToDatabase(contentValues);
        contentResolver.insert(EGThemeColumns.CONTENT_URI, contentValues);
    }

    public static void deleteAll(Context context) {
        context.getContentResolver().delete(EGThemeColumns.CONTENT_URI, null, null);
    }
}
