/*
 * Tests for the circle panel's Utilities page and the floating settings window, against
 * Robolectric's shadows of Wi-Fi, telephony, Bluetooth, audio, the camera and Settings.System.
 * setSystem gives every test the same starting state, and torchOff resets the static torch state
 * afterwards. openUtilities swipes the left-edge DetectTouch overlay and builds the panel from the
 * intent that started. tap looks up a tile's index in LazyService.mAppUtilities and touches the
 * point stored at that same index in the layout's mPointAppIcons. tiles reads the tile states back
 * in TOGGLES order, and the last test checks the service's two static state arrays directly.
 */
package vn.branovex.etheme.swipe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import vn.branovex.etheme.swipe.activity.LazyActivity;
import vn.branovex.etheme.swipe.model.PointIcon;
import vn.branovex.etheme.swipe.model.utinities.BaseUtinities;
import vn.branovex.etheme.swipe.model.utinities.BluetoothIcon;
import vn.branovex.etheme.swipe.model.utinities.BrightnessIcon;
import vn.branovex.etheme.swipe.model.utinities.CameraIcon;
import vn.branovex.etheme.swipe.model.utinities.FlashLightIcon;
import vn.branovex.etheme.swipe.model.utinities.NetworkIcon;
import vn.branovex.etheme.swipe.model.utinities.PreferenceIcon;
import vn.branovex.etheme.swipe.model.utinities.RingerIcon;
import vn.branovex.etheme.swipe.model.utinities.SettingIcon;
import vn.branovex.etheme.swipe.model.utinities.WifiIcon;
import vn.branovex.etheme.swipe.ui.floatview.UtinitiesLayout;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utinity.BrightnessUtility;
import vn.branovex.etheme.swipe.utinity.FlashTorchUtility;
import vn.branovex.etheme.swipe.utinity.RingerModeUtitliy;
import vn.branovex.etheme.swipe.view.DetectTouch;
import vn.branovex.etheme.swipe.view.LazyLayout;
import vn.branovex.etheme.swipe.view.LazyService;

/** The circle's Utilities page and the floating full-settings window. */
public class QuickSettingsTest extends SwipeTestCase {

    /** The torch tile comes last: it closes the panel. */
    private static final Class<?>[] TOGGLES = { WifiIcon.class, NetworkIcon.class,
            BluetoothIcon.class, RingerIcon.class, BrightnessIcon.class, FlashLightIcon.class };

    /**
     * These fields are set again before every test in setSystem.
     */
    private ContentResolver cr;
    private WifiManager wifi;
    private AudioManager audio;

    /** A back camera with a flash, the torch off; Wi-Fi on, ringer normal, brightness auto. */
    @Before
    public void setSystem() {
        cr = app.getContentResolver();
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Camera "0" faces back and has a flash; torch() reads its torch mode.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameras()).addCamera("0", back);
        // The flash system feature is declared alongside the camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        FlashTorchUtility.setFlashLightEnabled(app, false);
        wifi.setWifiEnabled(true);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /** The torch state is static in FlashTorchUtility: leave it off for the next test. */
    @After
    public void torchOff() {
        FlashTorchUtility.setFlashLightEnabled(app, false);
    }

    private CameraManager cameras() {
        return (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    }

    /** Swipes from the left edge as the user does and opens the panel that the service starts. */
    private LazyActivity openUtilities() {
        LazyService.visiblePage = 2;
        for (View v : windowViews()) {
            // Only the DetectTouch view tagged for the left edge gets the swipe; any other window
            // views are skipped.
            if (v instanceof DetectTouch && v.getTag().equals(LazyLayout.POS_LEFT)) {
                swipe(v, 5, 150, 200, 0);
            }
        }
        LazyActivity panel = Robolectric.buildActivity(LazyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Idling 1.5 s of main-looper time runs the panel's delayed posts before the tests read
        // its tiles.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        waitForWorkers();
        return panel;
    }

    /**
     * Taps the tile of that kind where setIconViews placed it, and waits out its pulse. The panel
     * drops taps within 500 ms of its start or of the last tap, on the real clock.
     */
    @SuppressWarnings("unchecked")
    private void tap(LazyActivity panel, Class<?> kind) throws Exception {
        // Sleeping 510 ms on the real clock clears the panel's 500 ms guard.
        Thread.sleep(510);
        LazyLayout layout = (LazyLayout) panel.findViewById(R.id.swipeLayout);
        Field field = LazyLayout.class.getDeclaredField("mPointAppIcons");
        field.setAccessible(true);
        int i = 0;
        // The index of the first utility of this kind also selects its position in mPointAppIcons.
        while (!kind.isInstance(LazyService.mAppUtilities.get(i))) {
            i++;
        }
        PointIcon at = ((List<PointIcon>) field.get(layout)).get(i);
        // Touching the icon's centre, say at.x of 100 with an ICON_SIZE of 48, puts x at 124.
        float x = at.x + Constants.ICON_SIZE / 2, y = at.y + Constants.ICON_SIZE / 2;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down, which makes a tap.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets the tile's pulse finish before the next step.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        waitForWorkers();
    }

    /** The toggles' states as the tiles show them, in the order of TOGGLES. */
    private int[] tiles() {
        int[] states = new int[TOGGLES.length];
        for (int t = 0; t < TOGGLES.length; t++) {
            for (Object icon : LazyService.mAppUtilities) {
                if (TOGGLES[t].isInstance(icon)) {
                    // If more than one icon matches a kind, the last one found sets the state.
                    states[t] = ((BaseUtinities) icon).getState();
                }
            }
        }
        return states;
    }

    private List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE)))
                .getViews();
    }

    private boolean torch() {
        return shadowOf(cameras()).getTorchMode("0");
    }

    @Test
    public void utilitiesTilesChangeTheSystemAndShowIt() throws Exception {
        LazyService service = startService().get();
        LazyActivity panel = openUtilities();
        // The starting states are Wi-Fi on (1), data, Bluetooth and the torch off, ringer normal
        // (2) and brightness auto (0).
        assertArrayEquals(new int[] { 1, 0, 0, 2, 0, 0 }, tiles());

        // Each tile is tapped once, in TOGGLES order.
        for (Class<?> kind : TOGGLES) {
            tap(panel, kind);
        }
        // What the platform broadcasts after these changes; Robolectric's shadows do not.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        waitForWorkers();

        assertFalse(wifi.isWifiEnabled());
        // Robolectric keeps mobile data per TelephonyManager; the tiles carry the service's context.
        assertTrue(((TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(torch());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE));
        // The brightness tile steps from auto to low, which writes a level of 30.
        assertEquals(30, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS));
        // Ringer 0 means silent and brightness 1 means low, following the order checked in
        // nextModesAndBrightnessLevels.
        assertArrayEquals(new int[] { 0, 1, 1, 0, 1, 1 }, tiles());
        // The torch tap, made last, closes the panel.
        assertTrue(panel.isFinishing());
    }

    @Test
    public void cameraAndPreferenceTilesOpenTheirScreens() throws Exception {
        startService();
        tap(openUtilities(), CameraIcon.class);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
                shadowOf(app).getNextStartedActivity().getAction());
        // The panel is opened again for the second tile.
        tap(openUtilities(), PreferenceIcon.class);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsTileOpensTheFloatingWindowWhoseButtonsChangeTheSystem() throws Exception {
        startService();
        tap(openUtilities(), SettingIcon.class);
        // The floating window is found among the window views; if there is more than one, the last
        // wins.
        UtinitiesLayout window = null;
        for (View v : windowViews()) {
            if (v instanceof UtinitiesLayout) {
                window = (UtinitiesLayout) v;
            }
        }
        assertNotNull(window);
        // Idling applies the window's posted updates before its buttons' selected states are read.
        ShadowLooper.idleMainLooper();
        View ring = window.findViewById(R.id.btnRing);
        assertTrue(window.findViewById(R.id.btnWifi).isSelected());
        assertFalse(ring.isSelected()); // normal

        window.findViewById(R.id.btnWifi).performClick();
        assertFalse(wifi.isWifiEnabled());
        assertEquals("Wi-Fi: Off", ShadowToast.getTextOfLatestToast());
        window.findViewById(R.id.btnNetwork).performClick();
        assertTrue(((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());
        assertEquals("Mobile data: On", ShadowToast.getTextOfLatestToast());
        window.findViewById(R.id.btnBrightness).performClick();
        // Brightness mode moves from auto (0) to low (1).
        assertEquals(1, BrightnessUtility.getBrightnessMode(app));
        assertEquals("Brightness: low", ShadowToast.getTextOfLatestToast());
        // Two presses take the ringer from normal to silent and then to vibrate.
        ring.performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        ring.performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Ringer: vibrate", ShadowToast.getTextOfLatestToast());
        window.findViewById(R.id.btnFlash).performClick();
        window.findViewById(R.id.btnAutoRotate).performClick();
        // The torch change is awaited before the torch mode is checked.
        waitForWorkers();
        assertTrue(torch());
        assertTrue(window.findViewById(R.id.btnFlash).isSelected());
        // The auto-rotate button writes 1 to ACCELEROMETER_ROTATION and selects itself.
        assertEquals(1, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION));
        assertTrue(window.findViewById(R.id.btnAutoRotate).isSelected());
        window.findViewById(R.id.btnFlash).performClick();
        waitForWorkers();
        assertFalse(torch());

        // The settings button opens the app's settings and the FinishListener hides the window.
        window.findViewById(R.id.btnSetting).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(window.getParent());
        assertFalse(windowViews().contains(window));
    }

    @Test
    public void nextModesAndBrightnessLevels() {
        // Ringer: silent -> vibrate -> normal -> silent; brightness: auto -> low -> medium -> high.
        assertArrayEquals(new int[] { 1, 2, 0, 0 }, new int[] { RingerModeUtitliy.nextMode(0),
                RingerModeUtitliy.nextMode(1), RingerModeUtitliy.nextMode(2),
                RingerModeUtitliy.nextMode(7) });
        for (int mode = 0; mode < 4; mode++) {
            // The mode wraps from high (3) back to auto (0); each mode set is read back unchanged.
            assertEquals((mode + 1) % 4, BrightnessUtility.nextMode(mode));
            BrightnessUtility.setBrightnessMode(app, mode);
            assertEquals(mode, BrightnessUtility.getBrightnessMode(app));
        }
        // An out-of-range mode such as -1 gives 0.
        assertEquals(0, BrightnessUtility.nextMode(-1));
        // A level set elsewhere reads as the nearest of low (30), medium (128) and high (255).
        int[] levels = { 0, 78, 79, 190, 191 };
        int[] modes = { 1, 1, 2, 2, 3 };
        for (int i = 0; i < levels.length; i++) {
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, levels[i]);
            assertEquals(modes[i], BrightnessUtility.getBrightnessMode(app));
        }
    }

    @Test
    public void serviceKeepsBothStateArraysAndTellsThePanels() {
        startService();
        // The ringer change is announced by broadcast, while the rotation setting is written
        // straight to Settings.System.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 1);
        waitForWorkers();
        // Slot 5 is auto-rotate in the square panel's array and Bluetooth in the circle's.
        assertArrayEquals(new int[] { 1, 1, 0, 0, 0, 1 }, LazyService.stateUtiniesSquare);
        assertArrayEquals(new int[] { 1, 1, 0, 0, 0, 0 }, LazyService.stateUtiniesCircle);

        // This broadcast turns the torch on and sets slot 4 in both arrays; the service then sends
        // ACTION_UTINTIES_CHANGE, which arrives last.
        app.sendBroadcast(new Intent(LazyService.ACTION_TURNON_FLASH));
        waitForWorkers();
        assertTrue(torch());
        assertEquals(1, LazyService.stateUtiniesSquare[4]);
        assertEquals(1, LazyService.stateUtiniesCircle[4]);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(LazyService.ACTION_UTINTIES_CHANGE, sent.get(sent.size() - 1).getAction());
        // The off broadcast clears the torch and slot 4 again.
        app.sendBroadcast(new Intent(LazyService.ACTION_TURNOFF_FLASH));
        waitForWorkers();
        assertFalse(torch());
        assertEquals(0, LazyService.stateUtiniesCircle[4]);
    }
}
