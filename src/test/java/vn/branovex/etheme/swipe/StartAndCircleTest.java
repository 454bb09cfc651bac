/*
 * Robolectric tests for the start path and the circle panel: MainActivity starts LazyService, the
 * service starts FakeService for its foreground notification, BatteryReceive revives MainActivity
 * only while the service is down, and an edge swipe opens LazyActivity. openPanel swipes the first
 * edge view, builds the LazyActivity that was started and moves the clock 600 ms; tapSlot hits a
 * slot's centre using the layout's private slot points. Favourites and quick-setting tiles are
 * written and read through the app's settings provider and LazyService's static lists, which
 * persist across service restarts within a test and are cleared by hand before each reload.
 */
package vn.branovex.etheme.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.branovex.etheme.swipe.activity.LazyActivity;
import vn.branovex.etheme.swipe.database.setting.LazySetting.EGLazySettingColumns;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.PointIcon;
import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.model.utinities.BaseUtinities;
import vn.branovex.etheme.swipe.receiver.BatteryReceive;
import vn.branovex.etheme.swipe.service.FakeService;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.utils.CircleState;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.view.LazyLayout;
import vn.branovex.etheme.swipe.view.LazyService;

/**
 * The start (MainActivity, LazyService, the edge view) and the circle panel.
 */
public class StartAndCircleTest extends SwipeTestCase {

    /** Swipes the first edge view inward and upward; returns the intent of the panel it opens. */
    private Intent swipeEdge() {
        swipe(edgeViews().get(0), 5, 300, 120, 180);
        Intent panel = shadowOf(app).getNextStartedActivity();
        // Other activities may start first, so those intents are skipped; null comes back if no
        // LazyActivity was started.
        while (panel != null && !panel.getComponent().getClassName().endsWith("LazyActivity")) {
            panel = shadowOf(app).getNextStartedActivity();
        }
        return panel;
    }

    private ActivityController<LazyActivity> openPanel() {
        ActivityController<LazyActivity> controller = Robolectric.buildActivity(
                LazyActivity.class, swipeEdge()).setup();
        waitForWorkers();
        // Lets delayed main-thread work from setup run, so the layout is in its open state before
        // the test inspects it.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return controller;
    }

    /** Taps the centre of slot i of the page that shows. */
    private static void tapSlot(LazyLayout layout, int i) throws Exception {
        // mPointAppIcons holds each slot's top-left corner; adding half of ICON_SIZE to both
        // coordinates gives the slot's centre, for example (x + s/2, y + s/2) for an icon of size
        // s.
        PointIcon point = ((ArrayList<PointIcon>) ReflectionHelpers.getField(layout, "mPointAppIcons")).get(i);
        tap(layout, point.x + Constants.ICON_SIZE / 2, point.y + Constants.ICON_SIZE / 2);
    }

    private static LazyLayout layout(LazyActivity activity) {
        return (LazyLayout) activity.findViewById(R.id.swipeLayout);
    }

    private void putFavourite(int location, String packageName, String name) {
        ContentValues values = new ContentValues();
        // ICON_TYPE_RESOUCRE marks the slot as holding an app; the update only rewrites an
        // existing row for container -101 at this location.
        values.put("icon_type", BaseIcon.ICON_TYPE_RESOUCRE);
        values.put("package_name", packageName);
        values.put("name", name);
        app.getContentResolver().update(EGLazySettingColumns.CONTENT_URI, values,
                "container=? AND location=?", new String[] { "-101", String.valueOf(location) });
    }

    private List<String> favouriteRows() {
        List<String> rows = new ArrayList<String>();
        Cursor cursor = app.getContentResolver().query(EGLazySettingColumns.CONTENT_URI, null,
                "container=?", new String[] { "-101" }, "location");
        while (cursor.moveToNext()) {
            rows.add(cursor.getInt(cursor.getColumnIndex("location")) + ":"
                    + cursor.getString(cursor.getColumnIndex("package_name")));
        }
        cursor.close();
        return rows;
    }

    @Test
    public void mainActivityStartsTheServiceWhichHoldsTheForegroundNotification() {
        Robolectric.buildActivity(MainActivity.class).setup();
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The first service MainActivity starts is LazyService.
        assertEquals(LazyService.class.getName(), started.get(0).getComponent().getClassName());

        // Cleared so that the next started service after startService is the FakeService started
        // by LazyService.
        shadowOf(app).clearStartedServices();
        startService();
        assertTrue(LazyService.isRunning);
        Intent fake = shadowOf(app).getNextStartedService();
        assertEquals(FakeService.class.getName(), fake.getComponent().getClassName());
        FakeService foreground = Robolectric.buildService(FakeService.class, fake).create()
                .startCommand(0, 1).get();
        // FakeService puts itself in the foreground under FakeService.NOTIFICATION_ID.
        assertEquals(FakeService.NOTIFICATION_ID, shadowOf(foreground).getLastForegroundNotificationId());
    }

    @Test
    public void batteryBroadcastRevivesMainActivityOnlyWhileTheServiceIsDown() {
        // With the service down, connecting power starts MainActivity.
        new BatteryReceive().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        startService();
        // Cleared so that an earlier start cannot stand in for one that should not happen.
        shadowOf(app).clearNextStartedActivities();
        new BatteryReceive().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void switchingTheSwipeOffStopsTheService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.ListView list = (android.widget.ListView) main.findViewById(R.id.lv_setting);
        // Row 1 switches the swipe; turning it off stops LazyService.
        list.performItemClick(null, 1, 0);
        assertEquals(LazyService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Switched on again: the setting reads on at once, and the service that starts stays.
        waitForWorkers();
        list.performItemClick(null, 1, 0);
        // The setting reads on as soon as the click returns, and a service started now does not
        // stop itself.
        assertTrue(SettingHelper.isActiveESwipe(app));
        ServiceController<LazyService> service = startService();
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void edgeSwipeOpensTheCirclePanelWithAppsTilesAndTheme() throws Exception {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        startService();
        // Both sides have an edge view by default.
        assertEquals(2, edgeViews().size()); // both sides by default
        LazyActivity panel = openPanel().get();

        // The first edge view is the left one, so the panel opens at POS_LEFT.
        assertEquals(LazyLayout.POS_LEFT, panel.getIntent().getIntExtra("POSITION", 0));
        LazyLayout layout = layout(panel);
        // The panel is fully open, lists both installed apps among its recent icons, has a theme
        // and its outer circle bitmap, and the edge view is hidden.
        assertEquals(CircleState.VISIBLE, ReflectionHelpers.getField(layout, "mState"));
        List<String> recent = new ArrayList<String>();
        for (BaseIcon icon : (ArrayList<BaseIcon>) ReflectionHelpers.getField(layout, "mRecentIconViews")) {
            recent.add(((AppIcon) icon).getPackageName());
        }
        assertTrue(recent.containsAll(Arrays.asList("com.example.alpha", "com.example.beta")));
        assertNotNull(LazyService.mTheme);
        assertNotNull(ReflectionHelpers.getField(layout, "bmpCircleOut"));
        assertEquals(View.GONE, edgeViews().get(0).getVisibility());
    }

    @Test
    public void tapOnAnAppLaunchesItAndClosesThePanel() throws Exception {
        installApp("com.example.alpha", "Alpha");
        startService();
        LazyActivity panel = openPanel().get();
        // Finds the slot that holds Alpha among the recent icons, since the order of installed
        // apps is not fixed by the test.
        ArrayList<BaseIcon> recent = (ArrayList<BaseIcon>) ReflectionHelpers.getField(layout(panel), "mRecentIconViews");
        int slot = 0;
        while (!"com.example.alpha".equals(((AppIcon) recent.get(slot)).getPackageName())) {
            slot++;
        }
        Thread.sleep(510); // LazyActivity drops taps within 500 ms of the last, on the wall clock
        tapSlot(layout(panel), slot);
        // 1.2 s of clock let the panel close and start the app.
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);

        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.alpha", launched.getComponent().getPackageName());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void backClosesThePanelAndTheEdgeViewComesBack() {
        startService();
        ActivityController<LazyActivity> controller = openPanel();
        controller.get().onBackPressed();
        // 1.5 s let the closing run until the activity is finishing; the edge view only shows
        // again after it is destroyed and workers finish.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(controller.get().isFinishing());

        controller.pause().stop().destroy();
        waitForWorkers();
        assertEquals(View.VISIBLE, edgeViews().get(0).getVisibility());
    }

    @Test
    public void tapOnAPageIconTurnsToThatPage() throws Exception {
        startService();
        LazyLayout layout = layout(openPanel().get());
        ArrayList<PointIcon> controls = (ArrayList<PointIcon>) ReflectionHelpers.getField(layout, "mPointControlIcon");
        // Half a page icon is added to each control's corner to tap its centre.
        int half = LazyService.iconPageSize / 2;
        // The sequence revisits pages and jumps two at a time; 2 s after each tap let the wheel
        // finish turning before visiblePage is checked.
        for (int page : new int[] { 0, 1, 0, 2, 1 }) {
            tap(layout, controls.get(page).x + half, controls.get(page).y + half);
            ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
            assertEquals(page, LazyService.visiblePage);
        }
        // A touch while the wheel turns commits the page it turns to, once.
        tap(layout, controls.get(0).x + half, controls.get(0).y + half);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0, LazyService.visiblePage);
        assertEquals(Arrays.asList(2, 0, 1), ReflectionHelpers.getField(layout, "mSortPages"));
    }

    @Test
    public void longPressThenRemoveBadgeEmptiesTheSlotAndTheNextStartKeepsTheRest() throws Exception {
        installApp("com.example.alpha", "Alpha");
        installApp("com.example.beta", "Beta");
        putFavourite(0, "com.example.alpha", "Alpha");
        putFavourite(1, "com.example.beta", "Beta");
        // Set before the service starts, so the panel opens on page 1, whose slot 0 shows the
        // favourite at location 0.
        LazyService.visiblePage = 1;
        ServiceController<LazyService> service = startService();
        LazyLayout layout = layout(openPanel().get());

        long now = SystemClock.uptimeMillis();
        float x = ((ArrayList<PointIcon>) ReflectionHelpers.getField(layout, "mPointAppIcons")).get(0).x;
        float y = ((ArrayList<PointIcon>) ReflectionHelpers.getField(layout, "mPointAppIcons")).get(0).y;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x + 5, y + 5, 0));
        // The press is timed in wall-clock time, so the test sleeps 600 ms for real, then moves
        // the looper clock 800 ms and sends the up event 800 ms after the down.
        Thread.sleep(600); // the panel measures the press in wall-clock time
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, x + 5, y + 5, 0));
        waitForWorkers();
        // The long press enters REMOVE mode without yet touching the database row for Alpha.
        assertEquals(CircleState.REMOVE, ReflectionHelpers.getField(layout, "mState"));
        assertEquals("0:com.example.alpha", favouriteRows().get(0));

        // The badge sits at the slot's top right corner (kissRemoveIcon).
        float radius2 = (Float) ReflectionHelpers.getField(layout, "mRadius2");
        int screenHeight = (Integer) ReflectionHelpers.getField(layout, "screenHeight");
        // Half of a 22.5 degree slot step, 11.25 degrees, places slot 0 on the circle of radius
        // mRadius2; the badge is half an icon right of that point minus the badge size, and half
        // an icon above it, and the tap lands 2 px inside it.
        double angle = Math.toRadians(22.5 / 2);
        float badgeX = (float) (radius2 * Math.sin(angle)) + Constants.ICON_SIZE / 2 - Constants.ICON_REMOVE_SIZE;
        float badgeY = (float) (screenHeight - radius2 * Math.cos(angle)) - Constants.ICON_SIZE / 2;
        tap(layout, badgeX + 2, badgeY + 2);
        waitForWorkers();

        // Slot 0 is empty both in memory and in its database row.
        assertEquals(-1, LazyService.mAppFarovites.get(0).getIconType());
        assertEquals("0:null", favouriteRows().get(0));

        // The long press wrote the recent apps back under id 0, before the slots.
        service.destroy();
        // The static lists are cleared so that the restart must rebuild them from the database: 13
        // slots with slot 0 empty and Beta still in slot 1, plus 9 tiles.
        LazyService.mAppFarovites.clear();
        LazyService.mAppUtilities.clear();
        startService();
        assertEquals(13, favouriteRows().size());
        assertEquals(13, LazyService.mAppFarovites.size());
        assertEquals(-1, LazyService.mAppFarovites.get(0).getIconType());
        assertEquals("com.example.beta", ((AppIcon) LazyService.mAppFarovites.get(1)).getPackageName());
        assertEquals(9, LazyService.mAppUtilities.size());
    }

    @Test
    public void favouritesAndTilesAreRestoredFromTheDatabaseAtEachStart() {
        installApp("com.example.beta", "Beta");
        putFavourite(2, "com.example.beta", "Beta");
        // Destroying the service clears isRunning; the favourites list is then emptied so only the
        // database can restore Beta.
        startService().destroy();
        assertFalse(LazyService.isRunning);
        LazyService.mAppFarovites.clear();

        startService();
        BaseIcon favourite = LazyService.mAppFarovites.get(2);
        assertEquals("com.example.beta", ((AppIcon) favourite).getPackageName());
        // The restored favourite has its icon loaded, not just its package name.
        assertNotNull(favourite.getIcon());
        assertEquals(9, LazyService.mAppUtilities.size());
    }

    @Test
    public void newDatabaseHoldsNineTilesOfEachTypeAndThirteenEmptySlots() {
        startService();
        List<Integer> types = new ArrayList<Integer>();
        for (BaseIcon tile : LazyService.mAppUtilities) {
            types.add(((BaseUtinities) tile).getTypeUtility());
        }
        // A new database holds one tile of each type 0 to 8, in order, and 13 slots that are all
        // empty.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8), types);
        assertEquals(13, LazyService.mAppFarovites.size());
        for (BaseIcon slot : LazyService.mAppFarovites) {
            assertEquals(BaseIcon.ICON_TYPE_EMPTY, slot.getIconType());
        }
    }

    @Test
    public void rewritingTheRecentPageKeepsTheTileRows() {
        startService();
        // Deleting the apps and loading again leaves no favourite rows but keeps all 9 tile rows.
        vn.branovex.etheme.swipe.utils.Controller.deleteAllAppFromDb(app);
        waitForWorkers();
        LazyService.mAppFarovites.clear();
        LazyService.mAppUtilities.clear();
        vn.branovex.etheme.swipe.database.helper.DatabaseHelper.loadAppFromDB(app,
                LazyService.mAppFarovites, LazyService.mAppUtilities);
        waitForWorkers();
        assertEquals(0, LazyService.mAppFarovites.size());
        assertEquals(9, LazyService.mAppUtilities.size());
    }

    @Test
    public void rightSideOpensAMirroredPanelAndLeftOnlyHasOneEdge() {
        startService();
        // The second edge view is the right one; the swipe moves inward with a negative x offset
        // and opens the panel at POS_RIGHT.
        swipe(edgeViews().get(1), 10, 300, -110, 180);
        Intent panel = shadowOf(app).getNextStartedActivity();
        assertEquals(LazyLayout.POS_RIGHT, panel.getIntExtra("POSITION", 0));

        setPreference("postion", 0);
        // After storing position 0, the broadcast with DATA "CHANGE" makes the service keep only
        // one edge view.
        app.sendBroadcast(new Intent(LazyService.ACTION_CHANGE_POSITION).putExtra("DATA", "CHANGE"));
        waitForWorkers();
        assertEquals(1, edgeViews().size());
    }
}
