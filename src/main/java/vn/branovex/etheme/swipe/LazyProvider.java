package vn.branovex.etheme.swipe;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import vn.branovex.etheme.swipe.database.table.AdAppTable;
import vn.branovex.etheme.swipe.database.table.LazySettingTable;
import vn.branovex.etheme.swipe.database.table.ThemeTable;
import vn.branovex.etheme.swipe.model.BaseIcon;

/**
 * Serves the favorites, egadapps and egthemes tables as content://AUTHORITY/<table>. A new
 * database gets the nine quick-setting tiles and the empty favourite slots that the panels index
 * (a slot's id is its location, as the circle panel's long press writes the slots back), and the
 * built-in theme, id "1", which the themes screen lists before any list was fetched.
 */
public class LazyProvider extends ContentProvider {

	public static final String AUTHORITY = "vn.branovex.etheme.swipe.provider";
	/** Turns every ad path off; ads stay on unless the user turns them off. */
	public static boolean LOCKED_ADs = false;

	private static final String DATABASE_NAME = "eswipe.db";
	private static final int DATABASE_VERSION = 1;
	/** Empty favourite slots: the picker allows 13 favourites. */
	private static final int FAVORITE_SLOTS = 13;
	/** Tile names by utility type 0..8 (BaseIcon.UTILITY_*). */
	private static final String[] UTILITY_NAMES = { "Settings", "Flashlight", "Wi-Fi", "Data",
			"eSwipe", "Camera", "Bluetooth", "Sound", "Brightness" };

	private SQLiteOpenHelper mOpenHelper;

	@Override
	public boolean onCreate() {
		mOpenHelper = new OpenHelper(getContext());
		return true;
	}

	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			LazySettingTable.onCreate(db);
			AdAppTable.onCreate(db);
			ThemeTable.onCreate(db);
			for (int type = 0; type < UTILITY_NAMES.length; type++) {
				insertDefault(db, FAVORITE_SLOTS + type, UTILITY_NAMES[type],
						BaseIcon.CONTAINER_UTILITIES, BaseIcon.PAGE_3, type,
						BaseIcon.ICON_TYPE_RESOUCRE, type);
			}
			for (int location = 0; location < FAVORITE_SLOTS; location++) {
				insertDefault(db, location, "", BaseIcon.CONTAINER_FAROVITES, BaseIcon.PAGE_2,
						location, BaseIcon.ICON_TYPE_EMPTY, 0);
			}
			ContentValues theme = new ContentValues();
			theme.put("_id", "1");
			db.insert(ThemeTable.TABLE_NAME, null, theme);
		}

		private void insertDefault(SQLiteDatabase db, int id, String name, int container,
				int page, int location, int iconType, int utilityType) {
			ContentValues values = new ContentValues();
			values.put("_id", id);
			values.put("name", name);
			values.put("container", container);
			values.put("page", page);
			values.put("location", location);
			values.put("count", 0);
			values.put("icon_type", iconType);
			values.put("utility_type", utilityType);
			db.insert("favorites", null, values);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			LazySettingTable.onUpgrade(db, oldVersion, newVersion);
			AdAppTable.onUpgrade(db, oldVersion, newVersion);
			ThemeTable.onUpgrade(db, oldVersion, newVersion);
			onCreate(db);
		}
	}

	private static String table(Uri uri) {
		return uri.getPathSegments().get(0);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = mOpenHelper.getReadableDatabase().query(table(uri), projection, selection,
				selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/" + table(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Utility tiles write no values; there is nothing to store for them.
		if (values == null || values.size() == 0) {
			return null;
		}
		// A row written under a taken id replaces it: the long press writes the recent apps back
		// under id 0 before the favourite slots.
		long rowId = mOpenHelper.getWritableDatabase().insertWithOnConflict(table(uri), null,
				values, SQLiteDatabase.CONFLICT_REPLACE);
		if (rowId < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if (values == null || values.size() == 0) {
			return 0;
		}
		int count = mOpenHelper.getWritableDatabase().update(table(uri), values, selection,
				selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = mOpenHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
