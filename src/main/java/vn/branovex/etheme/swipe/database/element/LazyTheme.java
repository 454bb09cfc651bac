/*
 * Holds a theme's id and display state and converts it to and from JSON objects, provider cursor
 * rows and ContentValues. Only the "_id" column and the "id" key carry data. State is never read
 * or written by these conversions, so parsed themes start at STATE_NORMAL (0) until setState is
 * called.
 */
package vn.branovex.etheme.swipe.database.element;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import egame.libs.android.util.DebugUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import vn.branovex.etheme.swipe.utils.Constants;

public class LazyTheme {
    public final static int STATE_NORMAL = 0;

    public final static int STATE_DOWNLOADED = 1;

    public final static int STATE_APPLY = 2;

    public final static int STATE_LOADING = 3;

    public int state;

    public String id;

    public LazyTheme() {

    }

    public LazyTheme(String id, int state) {
        super();
        this.id = id;
        this.state = state;
    }

    /**
     * On a JSONException the entry already created is still returned, with a null id, so callers
     * get a non-null object either way.
     */
    public static LazyTheme parse(final Context context, JSONObject object) {
        LazyTheme entry = null;
        try {
            entry = new LazyTheme();
            entry.id = object.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * Reads the cursor's current row without moving it. A null cursor yields a theme whose id is
     * null.
     */
    public static LazyTheme parse(Cursor cursor) {
        LazyTheme entry = new LazyTheme();
        if (cursor != null) {
            entry.id = cursor.getString(cursor
                    .getColumnIndexOrThrow("_id"));
        }
        return entry;
    }

    public static void parse(Cursor cursor, List<LazyTheme> themes) {
        // Clearing first means a null cursor leaves the list empty. Rows are read from the
        // cursor's current position onward, so a fresh cursor yields every row.
        themes.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int indexID = cursor.getColumnIndexOrThrow("_id");
                LazyTheme theme = new LazyTheme();
                theme.id = cursor.getString(indexID);
                DebugUtils.d("LazyTheme",
                        "parse:   Kai => " + theme.id);
                themes.add(theme);
            }
        }
    }

    /**
     * The directory constant and the id are joined directly, with no separator added between them.
     */
    public String getFileName() {
        return Constants.LAZY_THEME_DIRECTORY + id;
    }

    public void onAddToDatabase(ContentValues values) {
        values.put("_id", id);
    }

    public String getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }
}
