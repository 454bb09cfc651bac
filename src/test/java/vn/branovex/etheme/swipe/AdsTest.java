package vn.branovex.etheme.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import vn.branovex.etheme.swipe.activity.BottomSwipeActivity;
import vn.branovex.etheme.swipe.activity.LazyActivity;
import vn.branovex.etheme.swipe.bottomswipe.fragment.RecentAppFragment;
import vn.branovex.etheme.swipe.database.setting.AdAppSetting.EGAdAppColumns;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.PointIcon;
import vn.branovex.etheme.swipe.model.PosAds;
import vn.branovex.etheme.swipe.model.app.AdIcon;
import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.view.LazyLayout;
import vn.branovex.etheme.swipe.view.LazyService;

/**
 * Ads and the update notice against the stub server (stubs/server).
 */
public class AdsTest extends SwipeTestCase {

    private static final List<String> LINKS = Arrays.asList("market://details?id=vn.example.puzzle",
            "market://details?id=vn.example.weather", "market://details?id=vn.example.notes");

    @Before
    public void startTheService() {
        startService();
    }

    private LazyActivity openPanel() {
        LazyActivity panel = Robolectric.buildActivity(LazyActivity.class,
                new Intent(app, LazyActivity.class).putExtra("POSITION", 1)).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return panel;
    }

    /** The app ids of the egadapps rows. */
    private List<String> adRows() {
        List<String> ids = new ArrayList<String>();
        Cursor cursor = app.getContentResolver().query(EGAdAppColumns.CONTENT_URI, null, null,
                null, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndex("APP_ID")));
        }
        cursor.close();
        return ids;
    }

    private void waitForRows(final int rows) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return adRows().size() == rows && SettingHelper.getLastLoadAdApp(app) > 0;
            }
        });
    }

    private void waitForVersionCheck() throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return SettingHelper.getTimeGetUpdate(app) > 0;
            }
        });
    }

    /** Waits for the stored ads and for the rotation to hang one on the ad line. */
    private void waitForAdLine(final LazyActivity panel) throws Exception {
        waitForRows(3);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                return panel.findViewById(R.id.adLineView).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** The link that a tap on the ad line's circle opens. */
    private String tapAdLine(LazyActivity panel) {
        float density = app.getResources().getDisplayMetrics().density;
        tap(panel.findViewById(R.id.adLineView), SettingHelper.getPosAdPortrait(app),
                103 * density + Constants.ICON_SIZE_IN / 2);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void adsLandInTheTableAndOnTheCircleAndATapOpensTheLink() throws Exception {
        for (String name : new String[] { "alpha", "beta", "gamma", "delta" }) {
            installApp("com.example." + name, name);
        }
        startStubServer(0);
        LazyActivity panel = openPanel();
        waitForRows(3);
        assertEquals(Arrays.asList("vn_example_puzzle", "vn_example_weather", "vn_example_notes"),
                adRows());

        final LazyLayout layout = (LazyLayout) panel.findViewById(R.id.swipeLayout);
        PosAds first = ((PosAds[]) ReflectionHelpers.getField(layout, "posAds"))[0];
        final AdIcon ad = (AdIcon) ((List<?>) ReflectionHelpers.getField(layout, "mAdsList")).get(first.index);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                layout.draw(new Canvas(Bitmap.createBitmap(layout.getWidth(), layout.getHeight(),
                        Bitmap.Config.ARGB_8888)));
                return ad.getIcon() != null;
            }
        });
        assertEquals(ad.getPackageName(), tapSlot(layout, first.pos).getDataString());

        // A favourites-page ad at slot 0 (the recent page draws none there) opens on that page only.
        ((PosAds[]) ReflectionHelpers.getField(layout, "posAds"))[2] = new PosAds(first.index, 0);
        BaseIcon recent = ((List<BaseIcon>) ReflectionHelpers.getField(layout, "mRecentIconViews")).get(0);
        assertEquals(((AppIcon) recent).getPackageName(), tapSlot(layout, 0).getPackage());
        LazyService.visiblePage = 1;
        assertEquals(ad.getPackageName(), tapSlot(layout, 0).getDataString());
    }

    /** Taps slot i of the page that shows; returns the activity that the tap starts. */
    private Intent tapSlot(LazyLayout layout, int i) throws InterruptedException {
        PointIcon slot = ((List<PointIcon>) ReflectionHelpers.getField(layout, "mPointAppIcons")).get(i);
        Thread.sleep(510); // LazyActivity drops taps within 500 ms of the last, on the wall clock
        tap(layout, slot.x + Constants.ICON_SIZE / 2, slot.y + Constants.ICON_SIZE / 2);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSquareGridsShowTheStoredAds() throws Exception {
        startStubServer(0);
        openPanel();
        waitForRows(3);
        BottomSwipeActivity square = Robolectric.buildActivity(BottomSwipeActivity.class).setup()
                .get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitForWorkers();
        GridView recent = null;
        for (android.support.v4.app.Fragment page : square.getSupportFragmentManager()
                .getFragments()) {
            if (page instanceof RecentAppFragment) {
                recent = (GridView) page.getView().findViewById(R.id.gvApp);
            }
        }
        int ad = 0;
        while (!(recent.getAdapter().getItem(ad) instanceof AdIcon)) {
            ad++;
        }
        recent.performItemClick(recent.getAdapter().getView(ad, null, recent), ad, 0);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(LINKS.contains(shadowOf(app).getNextStartedActivity().getDataString()));
    }

    @Test
    public void theRotationHangsTheNextAdOnTheAdLine() throws Exception {
        startStubServer(0);
        final LazyActivity panel = openPanel();
        waitForAdLine(panel);
        String shown = tapAdLine(panel);
        assertTrue(LINKS.contains(shown));
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        String next = tapAdLine(panel);
        assertTrue(LINKS.contains(next));
        assertNotEquals(shown, next);
    }

    @Test
    public void theCloseButtonStopsTheAds() throws Exception {
        startStubServer(0);
        final LazyActivity panel = openPanel();
        waitForAdLine(panel);
        panel.findViewById(R.id.btnCloseAds).performClick();
        waitForWorkers();

        assertFalse(SettingHelper.isEnableAd(app));
        assertEquals(View.GONE, panel.findViewById(R.id.adLineView).getVisibility());
        assertTrue(((List<?>) ReflectionHelpers.getField(panel.findViewById(R.id.swipeLayout), "mAdsList")).isEmpty());
        assertTrue(adRows().isEmpty());
        LazyActivity again = openPanel();
        waitForWorkers();
        assertEquals(View.GONE, again.findViewById(R.id.btnCloseAds).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.adLineView).getVisibility());
    }

    @Test
    public void aNewerVersionShowsTheStripAndTheNotification() throws Exception {
        startStubServer(2);
        LazyActivity panel = openPanel();
        waitForVersionCheck();

        assertEquals(2, SettingHelper.getVersionCodeServer(app));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.lnrNotiUpdate).getVisibility());
        String store = "market://details?id=" + app.getPackageName();
        Notification notification = shadowOf(notifications()).getNotification(1234);
        assertEquals(store, shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        panel.findViewById(R.id.btnUpdate).performClick();
        assertEquals(store, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void installedAppsAreSkippedAndAdsAreFetchedOnceInFiveMinutes() throws Exception {
        installApp("vn.example.notes", "Notes");
        startStubServer(0);
        openPanel();
        waitForRows(2);
        assertFalse(adRows().contains("vn_example_notes"));

        app.getContentResolver().delete(EGAdAppColumns.CONTENT_URI, null, null);
        setPreference("getTimeGetUpdate", 0L);
        openPanel();
        waitForVersionCheck();
        assertTrue(adRows().isEmpty());
    }

    @Test
    public void anEqualVersionShowsNothingAndTheCheckWaitsAnHour() throws Exception {
        startStubServer(1);
        LazyActivity panel = openPanel();
        waitForVersionCheck();
        assertEquals(1, SettingHelper.getVersionCodeServer(app));
        assertEquals(View.GONE, panel.findViewById(R.id.lnrNotiUpdate).getVisibility());
        assertNull(shadowOf(notifications()).getNotification(1234));

        setPreference("getVersionCodeServer", 0);
        setPreference("getLastLoadAdApp", 0L);
        app.getContentResolver().delete(EGAdAppColumns.CONTENT_URI, null, null);
        openPanel();
        waitForRows(3);
        assertEquals(0, SettingHelper.getVersionCodeServer(app));
    }
}
