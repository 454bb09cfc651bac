/*
 * Drives the theme flow end to end against the stub server started in set-up, or against a small
 * local HTTP server for failure cases. JUnit runs the superclass's @Before first, so app and
 * LazyService's statics are fresh before mountStorage empties the theme directory. Helpers open
 * the themes screen through MainActivity, read its pager and state label, copy archives straight
 * from the server into the theme directory, and collect analytics hits sent since set-up. Tests
 * then check LazyService's static theme, the stored theme table, preferences and the panel's
 * colours.
 */
package vn.branovex.etheme.swipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import vn.branovex.etheme.swipe.activity.LazyActivity;
import vn.branovex.etheme.swipe.activity.LazyThemeActivity;
import vn.branovex.etheme.swipe.database.element.LazyTheme;
import vn.branovex.etheme.swipe.database.table.ThemeTable;
import vn.branovex.etheme.swipe.listener.ApplyThemeListener;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.utinities.PreferenceIcon;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.view.LazyService;

/**
 * Themes from the stub server (stubs/server): browse, download, apply, load at start, the "new
 * themes" dot and the analytics hits.
 */
public class ThemeTest extends SwipeTestCase {

    /** Hits that earlier tests left in the analytics stand-in. */
    private int oldHits;

    @Before
    public void mountStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowSettings.setCanDrawOverlays(true);
        File dir = new File(Constants.LAZY_THEME_DIRECTORY);
        dir.mkdirs();
        // Files left by earlier tests are deleted, so an archive's presence here shows only this
        // test's downloads or saveArchive calls.
        for (File file : dir.listFiles()) {
            file.delete();
        }
        // Version code 0 goes to the stub server; startStubServer also points the serverUrl
        // preference at it, which startBrokenServer may later replace.
        startStubServer(0);
        oldHits = GoogleAnalytics.getInstance(app).getSentHits().size();
    }

    /** Opens the themes screen from MainActivity's Themes row and waits for its list. */
    private LazyThemeActivity openThemes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.lv_setting)).performItemClick(null, 6, 0);
        // The row click only records an intent in the shadow; building an activity from that
        // intent makes the themes screen actually run.
        final LazyThemeActivity themes = Robolectric.buildActivity(LazyThemeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        themes.findViewById(R.id.fl_btn).performClick(); // before the list arrives: nothing
        // waitUntil returns after 20 seconds without failing, so a server that never answers shows
        // up as a failed assertion in the caller rather than here.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return pager(themes).getAdapter().getCount() > 0;
            }
        });
        return themes;
    }

    private static ViewPager pager(LazyThemeActivity themes) {
        return (ViewPager) themes.findViewById(R.id.screen_pager);
    }

    private static String state(LazyThemeActivity themes) {
        return ((TextView) themes.findViewById(R.id.tv_app)).getText().toString();
    }

    /** The archive of a stub theme, saved where a download puts it. */
    private File saveArchive(String id) throws Exception {
        File file = new File(Constants.LAZY_THEME_DIRECTORY + id);
        // The archive is fetched from the URL that SettingHelper.getServerUrl returns for the
        // archive path and copied byte for byte, replacing any earlier copy of the same id.
        InputStream in = new URL(SettingHelper.getServerUrl(app,
                "http://static.swipe-themes.example/swipe/data/" + id)).openStream();
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        in.close();
        return file;
    }

    /** A server that lists the given theme ids and answers an error page for their archives. */
    private void startBrokenServer(final String ids) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the serverUrl
        // preference.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Only the list path gets JSON; ids is pasted into the "ts" array, so "" gives an
                // empty list and {"id":"3"} one theme. Every other path, archives included, gets a
                // 404 "Not found" page.
                boolean list = exchange.getRequestURI().getPath().equals("/mapi/swipe");
                byte[] body = (list ? "{\"ec\":0,\"vcwhd\":0,\"da\":{\"ts\":[" + ids + "]}}"
                        : "Not found").getBytes();
                // The length must be sent before the body is written; it matches the bytes written
                // next.
                exchange.sendResponseHeaders(list ? 200 : 404, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        setPreference("serverUrl", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private List<String> hits(String key) {
        List<String> values = new ArrayList<String>();
        List<Map<String, String>> sent = GoogleAnalytics.getInstance(app).getSentHits();
        // Only hits after oldHits count; a hit lacking the key adds null. "&t" holds the hit type
        // and "&ea" the event action.
        for (Map<String, String> hit : sent.subList(oldHits, sent.size())) {
            values.add(hit.get(key));
        }
        return values;
    }

    /**
     * The stub server lists four themes; opening the screen stores all four, records a screen view
     * and clears the dot on the Preference utility tile.
     */
    @Test
    public void themesScreenListsServerThemesAndClearsTheDot() throws Exception {
        startService();
        PreferenceIcon tile = null;
        // The last PreferenceIcon among the utilities is kept; its notification type 1 is the dot
        // before the screen opens and 0 after.
        for (BaseIcon icon : LazyService.mAppUtilities) {
            if (icon instanceof PreferenceIcon) {
                tile = (PreferenceIcon) icon;
            }
        }
        assertEquals(1, tile.getTypeNotifi());
        final LazyThemeActivity themes = openThemes();

        assertEquals(4, pager(themes).getAdapter().getCount());
        assertEquals(themes.getString(R.string.applied), state(themes));
        assertEquals(0, tile.getTypeNotifi());
        assertFalse(SettingHelper.isShowGuideTheme(app));
        List<LazyTheme> stored = new ArrayList<LazyTheme>();
        ThemeTable.getAllLazyTheme(app, stored);
        assertEquals(4, stored.size());
        assertTrue(hits("&t").contains("screenview"));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                android.graphics.drawable.Drawable thumb = ((ImageView) pager(themes)
                        .getChildAt(0).findViewById(R.id.img_main)).getDrawable();
                return thumb instanceof BitmapDrawable
                        && ((BitmapDrawable) thumb).getBitmap() != null;
            }
        });
        // The thumbnail loads asynchronously, so the test waits for a bitmap before checking the
        // stub's 64-pixel width.
        assertEquals(64, ((BitmapDrawable) ((ImageView) pager(themes).getChildAt(0)
                .findViewById(R.id.img_main)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void downloadThenApplyRecoloursThePanel() throws Exception {
        startService();
        final LazyThemeActivity themes = openThemes();
        // Page 2 holds theme id "3", whose mThemeID is 2, as the asserts below confirm.
        pager(themes).setCurrentItem(2, false);
        assertEquals(themes.getString(R.string.download), state(themes));

        // The label runs download, downloading, apply theme, applied; the loading view shows only
        // while the download runs.
        themes.findViewById(R.id.fl_btn).performClick();
        assertEquals(themes.getString(R.string.downloading), state(themes));
        assertEquals(View.VISIBLE, themes.findViewById(R.id.loading).getVisibility());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return state(themes).equals(themes.getString(R.string.apply_theme));
            }
        });
        assertTrue(new File(Constants.LAZY_THEME_DIRECTORY + "3").isFile());
        assertEquals(View.GONE, themes.findViewById(R.id.loading).getVisibility());

        themes.findViewById(R.id.fl_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return state(themes).equals(themes.getString(R.string.applied));
            }
        });
        assertEquals(2, LazyService.mTheme.mThemeID);
        assertEquals(Color.parseColor("#FFC8E6C9"), LazyService.mTheme.mColorText);
        assertEquals("3", SettingHelper.getThemeApply(app));
        assertTrue(hits("&ea").contains("DOWNLOAD_3"));
        assertTrue(hits("&ea").contains("APPLY_3"));

        // Applying also starts LazyActivity as a preview, whose layout takes its three panel
        // colours from the theme.
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(LazyActivity.class.getName(), preview.getComponent().getClassName());
        LazyActivity panel = Robolectric.buildActivity(LazyActivity.class, preview).setup().get();
        waitForWorkers();
        Object layout = panel.findViewById(R.id.swipeLayout);
        // colorTheme is a private field of the layout, read by reflection since no accessor is
        // used here.
        java.lang.reflect.Field colours = layout.getClass().getDeclaredField("colorTheme");
        colours.setAccessible(true);
        assertArrayEquals(new int[] { Color.parseColor("#CC1B5E20"), Color.parseColor("#9943A047"),
                Color.parseColor("#B32E7D32") }, (int[]) colours.get(layout));
    }

    /**
     * With the archive present and the preference set before start, LazyService loads theme "4"
     * (mThemeID 3) without any screen opening.
     */
    @Test
    public void aRestartLoadsTheAppliedTheme() throws Exception {
        saveArchive("4");
        setPreference("getThemeApply", "4");
        startService();

        assertEquals(3, LazyService.mTheme.mThemeID);
        assertEquals(Color.parseColor("#FFFFCCBC"), LazyService.mTheme.mColorText);
        assertEquals(64, LazyService.bmpCircle.getWidth());
        // Index 5 of bmpIcon is scaled to the page icon size.
        assertEquals(LazyService.iconPageSize, LazyService.bmpIcon[5].getWidth());
    }

    /**
     * A file that is not a zip makes loading fail; the service falls back to mThemeID 0 and resets
     * the applied theme to "1".
     */
    @Test
    public void anUnreadableArchiveFallsBackToTheBuiltInTheme() throws Exception {
        FileOutputStream out = new FileOutputStream(Constants.LAZY_THEME_DIRECTORY + "4");
        out.write("not a zip".getBytes());
        out.close();
        setPreference("getThemeApply", "4");
        startService();

        assertEquals(0, LazyService.mTheme.mThemeID);
        assertNotNull(LazyService.bmpCircle);
        assertEquals("1", SettingHelper.getThemeApply(app));
    }

    /**
     * getState gives 2 for the applied theme, 1 for one that is usable but not applied and 0 for
     * one with no archive. Trace: with "2" applied, "2" gives 2, built-in "1" gives 1 with no
     * archive saved, "3" gives 0; after applying "1" the first two swap.
     */
    @Test
    public void statesFollowTheArchiveAndTheAppliedTheme() throws Exception {
        saveArchive("2");
        setPreference("getThemeApply", "2");
        assertEquals(2, Controller.getState(app, new LazyTheme("2", 0)));
        assertEquals(1, Controller.getState(app, new LazyTheme("1", 0)));
        assertEquals(0, Controller.getState(app, new LazyTheme("3", 0)));
        setPreference("getThemeApply", "1");
        assertEquals(1, Controller.getState(app, new LazyTheme("2", 0)));
        assertEquals(2, Controller.getState(app, new LazyTheme("1", 0)));
    }

    /** Applies a theme through Controller.applyTheme; true when it reports success. */
    private boolean apply(String id) throws Exception {
        // A one-element array lets the anonymous listener set the result; null means no callback
        // yet. If neither callback runs within 20 seconds, unboxing null throws
        // NullPointerException.
        final Boolean[] result = new Boolean[1];
        Controller.applyTheme(app, new LazyTheme(id, 1), new ApplyThemeListener() {
            public void onAppySuccess(LazyTheme theme) {
                result[0] = true;
            }

            public void onAppyFail(LazyTheme theme) {
                result[0] = false;
            }
        });
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        });
        return result[0];
    }

    /**
     * Each archive covers one kind of theme data: "2" colour arrays with eight backgrounds, "4"
     * replaced icons and a 64-pixel circle, "1" the built-in theme. "3" has no archive, so
     * applying it fails and the built-in theme stays.
     */
    @Test
    public void eachDataTypeIsRead() throws Exception {
        startService();
        saveArchive("1");
        saveArchive("2");
        saveArchive("4");
        assertTrue(apply("2"));
        assertEquals(1, LazyService.mTheme.mThemeID);
        assertEquals(8, LazyService.mTheme.mColorBg.length);
        assertEquals(Color.parseColor("#FFEB3B"), LazyService.mTheme.mColorUtitities[3]);
        assertTrue(apply("4"));
        assertEquals(3, LazyService.mTheme.mThemeID);
        assertTrue(LazyService.mTheme.isChangeIcon);
        assertEquals(64, LazyService.bmpCircle.getWidth());
        assertTrue(apply("1"));
        assertEquals(0, LazyService.mTheme.mThemeID);
        assertFalse(apply("3"));
        assertEquals(0, LazyService.mTheme.mThemeID);
    }

    @Test
    public void theStoredListIsShownWhenTheServerIsDownTheBuiltInThemeOnAFreshInstall() throws Exception {
        // Destroying the stub process makes the list request fail, so the screen falls back to the
        // stored table, which on a fresh install yields only the built-in theme.
        stopStubServer();
        LazyThemeActivity themes = openThemes();
        assertEquals(1, pager(themes).getAdapter().getCount());
        assertEquals(themes.getString(R.string.applied), state(themes));

        // A row added to the table appears as a second page even without the server, in the
        // download state since it has no archive.
        ThemeTable.insertThemeToDB(app, new LazyTheme("7", 0));
        themes = openThemes();
        assertEquals(2, pager(themes).getAdapter().getCount());
        pager(themes).setCurrentItem(1, false);
        assertEquals(themes.getString(R.string.download), state(themes));
    }

    @Test
    public void anEmptyListShowsNoPageAndAFailedDownloadLeavesNoArchive() throws Exception {
        // With an empty list the pager never fills, so the wait is on the loading view hiding
        // instead of openThemes.
        startBrokenServer("");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.lv_setting)).performItemClick(null, 6, 0);
        final LazyThemeActivity empty = Robolectric.buildActivity(LazyThemeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return empty.findViewById(R.id.loading).getVisibility() == View.GONE;
            }
        });
        assertEquals(0, pager(empty).getAdapter().getCount());

        // The second server lists theme "3" but answers its archive with 404; the label returns to
        // download and no partial archive file is left.
        startBrokenServer("{\"id\":\"3\"}");
        final LazyThemeActivity themes = openThemes();
        themes.findViewById(R.id.fl_btn).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return state(themes).equals(themes.getString(R.string.download));
            }
        });
        assertFalse(new File(Constants.LAZY_THEME_DIRECTORY + "3").exists());
    }
}
