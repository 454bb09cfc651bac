package vn.branovex.etheme.swipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.List;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import vn.branovex.etheme.swipe.setting.hepler.BaseSettingsHelper;
import vn.branovex.etheme.swipe.view.DetectTouch;
import vn.branovex.etheme.swipe.view.LazyService;

/**
 * Shared set-up of the app's tests: a fresh copy of LazyService's static state, apps installed in
 * the test's package manager, and waiting for the app's worker threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SwipeTestCase {

    protected Application app;
    private Process stubServer;

    @Before
    public void resetSharedState() {
        app = RuntimeEnvironment.getApplication();
        LazyService.mAppFarovites.clear();
        LazyService.mAppUtilities.clear();
        LazyService.mRecentAppBottom.clear();
        LazyService.isLoadNewBottom = true;
        LazyService.mTheme = null;
        LazyService.bmpCircle = null;
        LazyService.bmpIcon = null;
        LazyService.visiblePage = 0;
        LazyService.stateUtiniesSquare = new int[6];
        LazyService.stateUtiniesCircle = null;
        LazyService.smsIcon = null;
        LazyService.phoneIcon = null;
        LazyService.numSMS = 0;
        LazyService.numMissCall = 0;
        LazyService.isClearCache = false;
        LazyService.isRunning = false;
        LazyProvider.LOCKED_ADs = false;
    }

    /** Writes a preference, as the app's own setters do. */
    protected void setPreference(String key, Object value) {
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences(
                BaseSettingsHelper.PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /** Installs a user app with a launcher activity. */
    protected void installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        android.graphics.drawable.Drawable icon = new android.graphics.drawable.ColorDrawable(
                android.graphics.Color.GREEN);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, icon);
        shadowOf(app.getPackageManager()).addActivityIcon(launcher, icon);
    }

    /** Starts LazyService as Android does and waits for what it loads. */
    protected ServiceController<LazyService> startService() {
        ServiceController<LazyService> controller = Robolectric.buildService(LazyService.class)
                .create().startCommand(0, 1);
        waitForWorkers();
        return controller;
    }

    /**
     * Runs the main looper and the app's worker loopers until neither has work left, giving the
     * app's other threads time to finish.
     */
    protected void waitForWorkers() {
        for (int round = 0; round < 5; round++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Starts the stub of the app's servers (stubs/server) on a free port and points the
     * "serverUrl" setting at it; it is stopped after the test.
     */
    protected void startStubServer(int versionCode) throws IOException {
        stubServer = new ProcessBuilder("python3", "stubs/server/swipe_server.py", "--version-code",
                String.valueOf(versionCode)).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        setPreference("serverUrl", new BufferedReader(new InputStreamReader(
                stubServer.getInputStream())).readLine());
    }

    @After
    public void stopStubServer() {
        if (stubServer != null) {
            stubServer.destroy();
        }
    }

    /** Runs the app's loopers until the condition holds (network replies), 20 seconds at most. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            waitForWorkers();
        }
    }

    /** Sends a down and an up at (x, y) to the view. */
    protected static void tap(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** LazyService's edge views, in the order they were added. */
    protected List<View> edgeViews() {
        List<View> edges = new ArrayList<View>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app
                .getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof DetectTouch) {
                edges.add(view);
            }
        }
        return edges;
    }

    /** Sends a down, a move to (x2, y2) and an up to the view. */
    protected void swipe(View view, float x1, float y1, float x2, float y2) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE,
                (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x2,
                y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, x2, y2,
                0));
    }
}
