package vn.branovex.etheme.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import vn.branovex.etheme.swipe.activity.BottomSwipeActivity;
import vn.branovex.etheme.swipe.activity.SelectAppActivity;
import vn.branovex.etheme.swipe.bottomswipe.adapter.FaroviteAppAdapter;
import vn.branovex.etheme.swipe.bottomswipe.fragment.FaroviteAppFragment;
import vn.branovex.etheme.swipe.bottomswipe.fragment.RecentAppFragment;
import vn.branovex.etheme.swipe.bottomswipe.fragment.UtinitiesFragment;
import vn.branovex.etheme.swipe.model.EmptyIcon;
import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.model.notification.NoticationIcon;
import vn.branovex.etheme.swipe.view.LazyService;

/** The square panel: its recent apps, favourites and quick settings. */
public class SquarePanelTest extends SwipeTestCase {

    /**
     * The favourites table of the app's own content provider, used to set and check slots
     * directly.
     */
    private static final Uri FAVORITES = Uri.parse("content://" + LazyProvider.AUTHORITY
            + "/favorites");

    /** Rows of unread messages and new missed calls in the phone's providers. */
    private void unread(int messages, int missedCalls) {
        // Registers PickerAndNotificationTest's provider under the sms and call_log authorities,
        // so the inserts below have somewhere to go and the panel can count them.
        Robolectric.setupContentProvider(PickerAndNotificationTest.PhoneProvider.class, "sms");
        Robolectric.setupContentProvider(PickerAndNotificationTest.PhoneProvider.class, "call_log");
        ContentValues message = new ContentValues();
        message.put("read", 0);
        ContentValues call = new ContentValues();
        call.put("type", android.provider.CallLog.Calls.MISSED_TYPE);
        call.put("new", 1);
        // One loop covers both counts; for unread(2, 3) it runs for i = 0, 1, 2, inserting
        // messages at 0 and 1 and missed calls at 0, 1 and 2.
        for (int i = 0; i < Math.max(messages, missedCalls); i++) {
            if (i < messages) {
                app.getContentResolver().insert(Uri.parse("content://sms/inbox"), message);
            }
            if (i < missedCalls) {
                app.getContentResolver().insert(Uri.parse("content://call_log/calls"), call);
            }
        }
    }

    /**
     * The first edge view, kept by openPanel so tests can check that it hides while the panel is
     * open and shows again after it closes.
     */
    private View edge;

    /** The square style set, the service started, a swipe up from its left edge view. */
    private ActivityController<BottomSwipeActivity> openPanel() {
        // Storing circle as false selects BottomSwipeActivity instead of LazyActivity.
        setPreference("isStyleCircle", false);
        startService();
        edge = edgeViews().get(0);
        swipe(edge, 5, 1000, 200, 700);
        // The panel is built from the recorded intent, since Robolectric only records the start.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BottomSwipeActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<BottomSwipeActivity> panel = Robolectric.buildActivity(
                BottomSwipeActivity.class, started).setup();
        // Lets the panel's delayed main-thread work and worker threads finish, so its grids hold
        // their items.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitForWorkers();
        return panel;
    }

    private <T extends Fragment> T page(BottomSwipeActivity panel, Class<T> type) {
        // Returns the first fragment of that class, or null when none is attached.
        for (Fragment fragment : panel.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private GridView grid(BottomSwipeActivity panel, Class<? extends Fragment> type) {
        return (GridView) page(panel, type).getView().findViewById(R.id.gvApp);
    }

    private void tap(GridView grid, int position) {
        // The cell is made by the adapter instead of taken from the grid's children, so it does
        // not depend on layout; 400 ms of clock then let delayed work from the click run.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        waitForWorkers();
    }

    /** Makes the favourite slot at this location hold the app. */
    private void setFavorite(int location, String packageName) {
        // An update only changes an existing row for that slot; if no such row exists, nothing is
        // written.
        ContentValues values = new ContentValues();
        values.put("name", packageName);
        values.put("package_name", packageName);
        values.put("icon_type", 1);
        // "" + location turns the slot number into the string that the selection argument needs.
        app.getContentResolver().update(FAVORITES, values, "container = -101 AND location = ?",
                new String[] { "" + location });
    }

    private int favoriteType(int location) {
        Cursor cursor = app.getContentResolver().query(FAVORITES, new String[] { "icon_type",
                "package_name" }, "container = -101 AND location = ?", new String[] { ""
                + location }, null);
        // Each slot must have exactly one row, or the type read below would be ambiguous.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        int type = cursor.getInt(0);
        cursor.close();
        return type;
    }

    private GridView longPress(BottomSwipeActivity panel) {
        GridView favorites = grid(panel, FaroviteAppFragment.class);
        // Calls the long click listener directly on cell 0 to put the favourites grid into remove
        // mode, without timing a real long press.
        favorites.getOnItemLongClickListener().onItemLongClick(favorites,
                favorites.getAdapter().getView(0, null, favorites), 0, 0);
        ShadowLooper.idleMainLooper();
        return favorites;
    }

    @Test
    public void swipeWithSquareStyleOpensThreePagesAndRecentApps() {
        installApp("com.example.alpha", "Alpha");
        BottomSwipeActivity panel = openPanel().get();

        // While the panel is open the edge view is hidden.
        assertEquals(View.GONE, edge.getVisibility());
        // The pager has three pages: recent apps, favourites and quick settings.
        assertEquals(3, ((android.support.v4.view.ViewPager) panel.findViewById(R.id.pager_swipe))
                .getAdapter().getCount());
        assertTrue(page(panel, UtinitiesFragment.class).isAdded());
        GridView recent = grid(panel, RecentAppFragment.class);
        boolean shown = false;
        for (int i = 0; i < recent.getAdapter().getCount(); i++) {
            shown |= "com.example.alpha".equals(((AppIcon) recent.getAdapter().getItem(i))
                    .getPackageName());
        }
        assertTrue(shown);
    }

    @Test
    public void tapOnRecentAppLaunchesItAndClosingShowsEdgeView() {
        installApp("com.example.alpha", "Alpha");
        // The app's own package is listed twice and Alpha once; the panel must still list Alpha
        // only once, even though it is also an installed app.
        setRecentTasks(app.getPackageName(), app.getPackageName(), "com.example.alpha");
        ActivityController<BottomSwipeActivity> panel = openPanel();
        GridView recent = grid(panel.get(), RecentAppFragment.class);
        int alphas = 0; // a recent task that is installed too is listed once
        for (int i = 0; i < recent.getAdapter().getCount(); i++) {
            alphas += "com.example.alpha".equals(((AppIcon) recent.getAdapter().getItem(i))
                    .getPackageName()) ? 1 : 0;
        }
        assertEquals(1, alphas);

        // Cell 0 holds Alpha, so the app's own tasks are not listed before it.
        tap(recent, 0);

        assertEquals("com.example.alpha", shadowOf(app).getNextStartedActivity().getComponent()
                .getPackageName());
        // Launching an app finishes the panel, and only after it is destroyed and the looper idles
        // does the edge view show again.
        assertTrue(panel.get().isFinishing());
        panel.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, edge.getVisibility());
    }

    @Test
    public void longPressAndTapRemoveFavourite() {
        installApp("com.example.alpha", "Alpha");
        setFavorite(0, "com.example.alpha");
        BottomSwipeActivity panel = openPanel().get();

        // In remove mode, a tap on slot 0 empties it in the database, in LazyService's list and in
        // the adapter, without launching the app or closing the panel.
        GridView favorites = longPress(panel);
        tap(favorites, 0);

        assertEquals(-1, favoriteType(0));
        assertTrue(LazyService.mAppFarovites.get(0) instanceof EmptyIcon);
        assertTrue(favorites.getAdapter().getItem(0) instanceof EmptyIcon);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(panel.isFinishing());
    }

    @Test
    public void wifiToggleSwitchesWifiOff() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts on, so the toggle's single click must turn it off.
        wifi.setWifiEnabled(true);
        BottomSwipeActivity panel = openPanel().get();

        panel.findViewById(R.id.btnWifi).performClick();

        assertFalse(wifi.isWifiEnabled());
    }

    private void setRecentTasks(String... packages) {
        // Each fake task only has a base intent whose component names the package; the class name
        // "Main" is a placeholder the panel does not check.
        java.util.List<ActivityManager.RecentTaskInfo> tasks =
                new java.util.ArrayList<ActivityManager.RecentTaskInfo>();
        for (String packageName : packages) {
            ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
            task.baseIntent = new Intent().setComponent(new ComponentName(packageName, "Main"));
            tasks.add(task);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setRecentTasks(tasks);
    }

    @Test
    public void recentListPutsMissedCallAndSmsTilesFirstWhenAllowed() {
        // Two unread messages and three missed calls, with the SMS tile on by default.
        unread(2, 3);
        installApp("com.example.alpha", "Alpha");
        setRecentTasks(app.getPackageName(), app.getPackageName(), "com.example.alpha");
        GridView recent = grid(openPanel().get(), RecentAppFragment.class);

        NoticationIcon sms = (NoticationIcon) recent.getAdapter().getItem(0);
        NoticationIcon call = (NoticationIcon) recent.getAdapter().getItem(1);
        // The SMS tile comes first and the missed call tile second, with their counts held as
        // strings "2" and "3"; the first app follows at position 2.
        assertEquals(Arrays.asList(NoticationIcon.TYPE_SMS, "2", NoticationIcon.TYPE_MISSCALL, "3"),
                Arrays.<Object> asList(sms.getType(), sms.getCount(), call.getType(), call.getCount()));
        assertEquals("com.example.alpha", ((AppIcon) recent.getAdapter().getItem(2))
                .getPackageName());
    }

    @Test
    public void recentListLeavesOutTilesTurnedOffOrWithoutCount() {
        // The SMS tile is switched off and there are no missed calls, so no tile is listed and
        // position 0 is an app.
        unread(2, 0);
        setPreference("activeSms", false);
        installApp("com.example.alpha", "Alpha");
        GridView recent = grid(openPanel().get(), RecentAppFragment.class);

        assertTrue(recent.getAdapter().getItem(0) instanceof AppIcon);
    }

    @Test
    public void removeModeMovesSpareFavouriteInAndBackLeavesMode() {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        // Alpha is in slot 0 and Beta in slot 8, the spare favourite that remove mode moves in.
        setFavorite(0, "com.example.alpha");
        setFavorite(8, "com.example.beta");
        BottomSwipeActivity panel = openPanel().get();
        GridView favorites = longPress(panel);

        // Removing Alpha moves Beta from slot 8 into slot 0, both in LazyService's list and in the
        // database, where slot 8 becomes empty.
        tap(favorites, 0);
        assertEquals("com.example.beta", ((AppIcon) LazyService.mAppFarovites.get(0))
                .getPackageName());
        assertEquals(1, favoriteType(0));
        assertEquals(-1, favoriteType(8));
        // The grid reuses the now empty slot's cell for Beta: its name shows.
        View cell = favorites.getAdapter().getView(0, favorites.getAdapter().getView(1, null, favorites), favorites);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.tv_message).getVisibility());

        // Back leaves remove mode without finishing the panel; a tap on the now empty slot 1 then
        // opens SelectAppActivity and finishes it.
        panel.onBackPressed();
        assertFalse(((FaroviteAppAdapter) favorites.getAdapter()).isLongClick());
        assertFalse(panel.isFinishing());
        tap(favorites, 1);
        assertEquals(SelectAppActivity.class.getName(), shadowOf(app).getNextStartedActivity()
                .getComponent().getClassName());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void togglesChangeSystemSettingsAndOpenTheirScreens() {
        installApp("com.example.calculator", "Calculator");
        installApp("com.android.vending", "Store");
        // Auto rotation starts off, so a single click must turn it on.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        BottomSwipeActivity panel = openPanel().get();
        android.media.AudioManager audio = (android.media.AudioManager) app
                .getSystemService(Context.AUDIO_SERVICE);

        // The flash feature must be present for the flash button to send its broadcast.
        shadowOf(app.getPackageManager()).setSystemFeature(
                android.content.pm.PackageManager.FEATURE_CAMERA_FLASH, true);
        // Each toggle is clicked exactly once before any result is checked.
        for (int id : new int[] { R.id.btnAutoRotate, R.id.btnRing, R.id.btnBrightness,
                R.id.btnNetwork, R.id.btnFlash }) {
            panel.findViewById(id).performClick();
        }
        assertTrue(((android.telephony.TelephonyManager) app
                .getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());
        // The flash button's effect is the last broadcast sent: LazyService.ACTION_TURNON_FLASH.
        assertEquals(LazyService.ACTION_TURNON_FLASH, shadowOf(app).getBroadcastIntents()
                .get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0));
        // The panel keeps its toggle states in LazyService.stateUtiniesSquare: index 0 matches the
        // ringer mode, and when index 3 is 0 the system brightness mode reads 1, otherwise 0.
        assertEquals(LazyService.stateUtiniesSquare[0], audio.getRingerMode());
        assertEquals(LazyService.stateUtiniesSquare[3] == 0 ? 1 : 0, Settings.System.getInt(
                app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        int[] screens = { R.id.btnCamera, R.id.btnCalculator, R.id.btnStore, R.id.btnSetting };
        String[] started = { MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, "com.example.calculator",
                "com.android.vending", MainActivity.class.getName() };
        // Each shortcut is checked by what identifies it: the action for the camera (i = 0), the
        // class name for the app's own settings (i = 3), and the package for the calculator and
        // the store.
        for (int i = 0; i < screens.length; i++) {
            panel.findViewById(screens[i]).performClick();
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(started[i], i == 0 ? intent.getAction() : i == 3 ? intent.getComponent()
                    .getClassName() : intent.getComponent().getPackageName());
        }
        // Opening a shortcut finishes the panel.
        assertTrue(panel.isFinishing());
    }
}
