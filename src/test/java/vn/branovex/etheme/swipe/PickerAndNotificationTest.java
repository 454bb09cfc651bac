/*
 * Tests for the favourites picker (SelectAppActivity), the SMS and missed-call tiles, and the
 * notification settings. PhoneProvider is registered under the sms and call_log authorities so
 * that the service counts rows from in-memory SQLite tables. Its inserts notify observers, so rows
 * added after startService are counted too. openPicker waits for the picker to load; page, tap and
 * press drive its grid and buttons. slot reads a saved favourite back from the LazySetting
 * provider, and squarePage builds BottomSwipeActivity to see what the panels show. The tests also
 * check the static fields on LazyService that hold the favourites and the counts.
 */
package vn.branovex.etheme.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import vn.branovex.etheme.swipe.activity.BottomSwipeActivity;
import vn.branovex.etheme.swipe.activity.LazyActivity;
import vn.branovex.etheme.swipe.activity.NotificationSettingActivity;
import vn.branovex.etheme.swipe.activity.SelectAppActivity;
import vn.branovex.etheme.swipe.database.setting.LazySetting;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.notification.NoticationIcon;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.view.BadgeView;
import vn.branovex.etheme.swipe.view.LazyLayout;
import vn.branovex.etheme.swipe.view.LazyService;

/** The favourites picker, the missed-call and SMS tiles and their settings. */
public class PickerAndNotificationTest extends SwipeTestCase {

    /** The phone's SMS or call-log provider: one in-memory table per last path segment. */
    public static class PhoneProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null makes an in-memory database. Every instance creates both tables, so
            // either authority can serve either path.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE inbox (_id INTEGER PRIMARY KEY, read INTEGER)");
            db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, type INTEGER, new INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return db.query(uri.getLastPathSegment(), columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert(uri.getLastPathSegment(), null, values);
            // The notice lets content observers such as the running service see the new row; the
            // message inserted after startService is counted only through it.
            getContext().getContentResolver().notifyChange(uri, null);
            // The URI passed in comes back unchanged rather than a URI for the new row.
            return uri;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            // update and delete change nothing and report zero rows.
            return 0;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * The row is clicked with a null view. After background work finishes, the method returns the
     * next started activity's intent, or null if none was started.
     */
    private Intent clickRow(FragmentActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.lv_setting)).performItemClick(null, position, 0);
        waitForWorkers();
        return shadowOf(activity).getNextStartedActivity();
    }

    private SelectAppActivity openPicker(Intent intent) {
        SelectAppActivity picker = Robolectric.buildActivity(SelectAppActivity.class, intent).setup().get();
        // AppLoadTask reads the apps on a real background thread; the progress view goes when done.
        for (int i = 0; i < 50 && dialog(picker).getView().findViewById(R.id.progressBar)
                .getVisibility() == View.VISIBLE; i++) {
            waitForWorkers();
        }
        return picker;
    }

    private DialogFragment dialog(SelectAppActivity picker) {
        return (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("Dialog Fragment");
    }

    /** The grid of one picker page. */
    private GridView page(SelectAppActivity picker, int page) {
        // FragmentPagerAdapter tags its pages as "android:switcher:" plus the pager id, a colon
        // and the item id, so page 0 gets the tag ending in ":0".
        return (GridView) dialog(picker).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page).getView();
    }

    private void tap(GridView grid, int position) {
        // A new item view is built for the click because the grid is never laid out.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    private void press(SelectAppActivity picker, int button) {
        dialog(picker).getView().findViewById(button).performClick();
        waitForWorkers();
    }

    /** The package stored in a favourite slot, null for an empty one. */
    private String slot(int location) {
        // Favourite slots are rows with container -101, looked up by location. An empty slot still
        // has a row, with ICON_TYPE_EMPTY as its type.
        Cursor c = app.getContentResolver().query(LazySetting.EGLazySettingColumns.CONTENT_URI,
                new String[] { "package_name", "icon_type" }, "container=-101 AND location=?",
                new String[] { "" + location }, null);
        c.moveToFirst();
        // An empty slot reads as null, whatever package name the row holds.
        String result = c.getInt(1) == BaseIcon.ICON_TYPE_EMPTY ? null : c.getString(0);
        c.close();
        return result;
    }

    /** The grid of a square-panel page once it has loaded. */
    private GridView squarePage(int page) {
        BottomSwipeActivity panel = Robolectric.buildActivity(BottomSwipeActivity.class).setup().get();
        // One second of main-looper time runs the panel's delayed posts before its worker threads
        // are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitForWorkers();
        return (GridView) panel.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_swipe + ":" + page).getView()
                .findViewById(R.id.gvApp);
    }

    private String name(GridView grid, int position) {
        return ((BaseIcon) grid.getAdapter().getItem(position)).getName();
    }

    @Test
    public void pickTwoFavouritesFromMainActivity() {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        startService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Row 4 of the main settings list starts the picker.
        SelectAppActivity picker = openPicker(clickRow(main, 4));
        GridView grid = page(picker, 0);
        assertEquals("Alpha", name(grid, 0));
        tap(grid, 0);
        tap(grid, 1);
        // Picks are stored in tap order, so Alpha takes slot 0, Beta takes slot 1, and slot 2
        // stays empty.
        press(picker, R.id.btn_ok);

        assertTrue(picker.isFinishing());
        assertEquals("com.example.alpha", slot(0));
        assertEquals("com.example.beta", slot(1));
        assertNull(slot(2));
        // Page 1 of the square panel shows the favourites.
        GridView favourites = squarePage(1);
        assertEquals("Alpha", name(favourites, 0));
        assertEquals("Beta", name(favourites, 1));
    }

    private void put(String uri, String column, int value, String column2, int value2) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        values.put(column2, value2);
        // A row is inserted through the resolver, so PhoneProvider sends its change notice.
        app.getContentResolver().insert(Uri.parse(uri), values);
    }

    /** Two unread messages (one after the start) and a read one; a new missed call, a seen one and an answered one. */
    private void phoneWithMessagesAndCalls() {
        Robolectric.setupContentProvider(PhoneProvider.class, "sms");
        Robolectric.setupContentProvider(PhoneProvider.class, "call_log");
        // Message 1 is unread and message 2 is read.
        put("content://sms/inbox", "read", 0, "_id", 1);
        put("content://sms/inbox", "read", 1, "_id", 2);
        // Of the three calls, only the missed call still marked new is counted; the seen missed
        // call and the new incoming call are not.
        put("content://call_log/calls", "type", CallLog.Calls.MISSED_TYPE, "new", 1);
        put("content://call_log/calls", "type", CallLog.Calls.MISSED_TYPE, "new", 0);
        put("content://call_log/calls", "type", CallLog.Calls.INCOMING_TYPE, "new", 1);
        startService();
        // Message 3 arrives after the service started, which brings the unread count to 2.
        put("content://sms/inbox", "read", 0, "_id", 3);
        waitForWorkers();
    }

    @Test
    public void messagesAndMissedCallsShowAsCountedTiles() {
        phoneWithMessagesAndCalls();
        assertEquals(2, LazyService.numSMS);
        assertEquals(1, LazyService.numMissCall);
        GridView recent = squarePage(0);
        assertEquals("Messages", name(recent, 0));
        assertEquals("Missed calls", name(recent, 1));
        View tile = recent.getAdapter().getView(0, null, recent);
        // The badge on the Messages tile shows the unread count.
        assertEquals("2", ((BadgeView) tile.findViewById(R.id.iv_notifi)).getText().toString());
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_notifi).getVisibility());

        recent.performItemClick(tile, 0, 0);
        // The tap starts its activity only after a delay, hence the 300 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("vnd.android-dir/mms-sms", shadowOf(app).getNextStartedActivity().getType());
        // The page is built again before the second tile is tapped.
        recent = squarePage(0);
        recent.performItemClick(recent.getAdapter().getView(1, null, recent), 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent calls = shadowOf(app).getNextStartedActivity();
        assertEquals(CallLog.Calls.CONTENT_TYPE, calls.getType());
        // The call-log intent filters on missed calls.
        assertEquals(CallLog.Calls.MISSED_TYPE, calls.getIntExtra("android.provider.extra.CALL_TYPE_FILTER", 0));

        // The circle panel, opened at the left position, shows the same two tiles first in its
        // ring.
        LazyActivity circle = Robolectric.buildActivity(LazyActivity.class,
                new Intent(app, LazyActivity.class).putExtra("POSITION", LazyLayout.POS_LEFT)).setup().get();
        waitForWorkers();
        ArrayList<BaseIcon> ring = ReflectionHelpers.getField(
                circle.findViewById(R.id.swipeLayout), "mRecentIconViews");
        assertEquals("Messages", ring.get(0).getName());
        assertEquals("Missed calls", ring.get(1).getName());
    }

    @Test
    public void notificationSettingsHideTheTiles() {
        phoneWithMessagesAndCalls();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationSettingActivity settings = Robolectric.buildActivity(
                NotificationSettingActivity.class, clickRow(main, 5)).setup().get();
        // After row 1 is clicked, Missed calls leads the recent page, so Messages is no longer
        // shown.
        clickRow(settings, 1);
        assertEquals("Missed calls", name(squarePage(0), 0));

        ListView list = (ListView) settings.findViewById(R.id.lv_setting);
        ((CompoundButton) list.getChildAt(2).findViewById(R.id.li_setting_btn_switcher)).toggle();
        waitForWorkers();
        GridView recent = squarePage(0);
        for (int i = 0; i < recent.getAdapter().getCount(); i++) {
            assertFalse(recent.getAdapter().getItem(i) instanceof NoticationIcon);
        }
        assertFalse(SettingHelper.isActiveSms(app));
        assertFalse(SettingHelper.isActiveMissCall(app));
    }

    /** Installs apps a00..aNN, named after their package. */
    private void installApps(int count) {
        for (int i = 0; i < count; i++) {
            // With 16 apps the names run from a00 to a15; %02d pads to two digits.
            installApp(String.format("a%02d", i), String.format("a%02d", i));
        }
    }

    @Test
    public void atMostThirteenFavouritesAndFreedSlotsTakeNewPicks() {
        installApps(16);
        startService();
        SelectAppActivity picker = openPicker(null);
        // Sixteen apps fill two picker pages.
        assertEquals(2, ((ViewPager) dialog(picker).getView().findViewById(R.id.pager)).getAdapter().getCount());
        GridView grid = page(picker, 0);
        // Fourteen taps are made, but the title counts 13, so the fourteenth pick is refused.
        for (int i = 0; i < 14; i++) {
            tap(grid, i);
        }
        assertEquals("Favorites (13)", ((TextView) dialog(picker).getView().findViewById(R.id.tv_title)).getText().toString());
        press(picker, R.id.btn_ok);
        assertEquals("a12", slot(12));

        picker = openPicker(null);
        grid = page(picker, 0);
        assertEquals("a00", name(grid, 0));
        // Taps 3 and 5 remove existing favourites, and a13 goes into the first freed slot, 3. Slot
        // 5 stays empty and slot 4 keeps a04.
        tap(grid, 3);
        tap(grid, 5);
        tap(grid, 13);
        press(picker, R.id.btn_ok);
        assertEquals("a13", slot(3));
        assertNull(slot(5));
        assertEquals("a04", slot(4));
        // The service's static favourites list matches the stored slots.
        assertEquals(BaseIcon.ICON_TYPE_EMPTY, LazyService.mAppFarovites.get(5).getIconType());
        assertEquals("a13", LazyService.mAppFarovites.get(3).getName());
    }

    @Test
    public void cancelKeepsFavouritesAndClosesThePicker() {
        installApps(2);
        startService();
        SelectAppActivity picker = openPicker(null);
        tap(page(picker, 0), 0);
        // Cancel throws away the tap, so slot 0 stays empty in both the database and the service.
        press(picker, R.id.btn_cancel);
        assertTrue(picker.isFinishing());
        assertNull(slot(0));
        assertEquals(BaseIcon.ICON_TYPE_EMPTY, LazyService.mAppFarovites.get(0).getIconType());
    }
}
