/*
 * Backs a quick-settings panel that toggles ringer mode, Wi-Fi, mobile data, brightness,
 * flashlight and auto-rotate; launches camera, calculator, settings and an app store; drives a
 * music volume slider; and shows previous, play and next controls with the track title and artist.
 * Toggle state lives in the static LazyService.stateUtiniesSquare array. onClick writes to it, and
 * mUtinitiesChangeReceiver reads it back into button images on each ACTION_UTINTIES_CHANGE
 * broadcast. Music control follows one of three paths by API level: a RemoteMetadataProvider below
 * KitKat, a bound RemoteControlServiceKitKat on KitKat, and broadcasts to and from
 * RemoteMusicServiceLolipop from Lollipop on. Views exist only after onCreateView inflates
 * rootView and onActivityCreated calls init, so any code that touches views depends on that order.
 */
package vn.branovex.etheme.swipe.bottomswipe.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import egame.libs.android.util.DebugUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fendador.unifiedremotemetadataprovider.media.RemoteMetadata;
import org.fendador.unifiedremotemetadataprovider.media.RemoteMetadataProvider;
import org.fendador.unifiedremotemetadataprovider.media.enums.MediaCommand;

import vn.branovex.etheme.swipe.MainActivity;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.listener.FinishListener;
import vn.branovex.etheme.swipe.listener.observer.VolumeSoundObserver;
import vn.branovex.etheme.swipe.listener.observer.VolumeSoundObserver.VolumeSoundChangedListener;
import vn.branovex.etheme.swipe.popup.AlertDialog;
import vn.branovex.etheme.swipe.service.RemoteControlServiceKitKat;
import vn.branovex.etheme.swipe.service.RemoteMusicServiceLolipop;
import vn.branovex.etheme.swipe.utinity.AutoRotateUtility;
import vn.branovex.etheme.swipe.utinity.BrightnessUtility;
import vn.branovex.etheme.swipe.utinity.FlashTorchUtility;
import vn.branovex.etheme.swipe.utinity.MobileDataUtility;
import vn.branovex.etheme.swipe.utinity.RingerModeUtitliy;
import vn.branovex.etheme.swipe.utinity.WiFiUtility;
import vn.branovex.etheme.swipe.view.LazyService;
import vn.branovex.etheme.swipe.view.Slider;

/**
 * Implements OnClickListener so that a single onClick handles every button by comparing view
 * identity. Implements VolumeSoundChangedListener so the settings content observer can refresh the
 * volume slider.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class UtinitiesFragment extends BaseFragment implements
        OnClickListener, VolumeSoundChangedListener {

    private LinearLayout btnSocial;
    private ImageView btnStore, btnCaculator;

    ImageView btnWifi;
    ImageView btnNetwork;
    ImageView btnRing;
    ImageView btnFlash;
    private ImageView btnCamera;
    private ImageView btnLazySetting;
    private ImageView btnCloseGuide;

    private TextView msgGuide;
    ImageView btnBrightness;
    ImageView btnAutoRotate;

    /**
     * Set in onCreate only on API 19 and 20. It makes media commands go through the bound KitKat
     * service instead of broadcasts.
     */
    private boolean isKitkat;

    /**
     * Receives status text through onShowTitle, and a finish call after actions that open another
     * screen. It may be null, so every use checks it first.
     */
    private FinishListener onFinishListener;
    AudioManager audio;
    /**
     * The current and maximum STREAM_MUSIC indexes, read in init. The slider works in percent of
     * maxVolume.
     */
    int currentVolume, maxVolume;

    private Slider sliderVolume;
    private VolumeSoundObserver mVolumeSoundObserver;

    private LinearLayout llControlMusic;
    private ImageView prevBut = null;
    ImageView playBut = null;
    private ImageView nextBut = null;
    TextView tvTitle, tvArtist;

    /**
     * Created only below KitKat, in onCreate. onPause, onResume and the pre-KitKat click branches
     * use it under the same API check.
     */
    private RemoteMetadataProvider mProvider;
    private RemoteController mRemoteController;
    /**
     * Filled by mConnection when the KitKat service binds. mBound guards every call on mRCService
     * in onClick and onStop.
     */
    protected RemoteControlServiceKitKat mRCService;
    protected boolean mBound = false;
    protected Handler mHandler = new Handler();
    protected long songDuration;
    protected long mSongDuration = 1L;
    String playState;

    /**
     * isControlMusic says whether media commands can be sent; when it is false, the media buttons
     * show the no-music alert instead. mIsPlaying holds the last known play state and decides
     * whether a play tap sends pause or play.
     */
    boolean isControlMusic, mIsPlaying;
    /**
     * onCreate sets this on every API level from KitKat up, not just KitKat. onStart and onStop
     * read it to bind or start the music service and to unbind or stop it.
     */
    boolean isControlMusicOnKitKat = false;

    /**
     * Builds the fragment through the no-argument constructor and stores the listener directly on
     * the new instance.
     */
    public static UtinitiesFragment getInstance(
            FinishListener onFinishListener) {
        UtinitiesFragment utinitiesFragment = new UtinitiesFragment();
        utinitiesFragment.onFinishListener = onFinishListener;
        return utinitiesFragment;
    }

    public UtinitiesFragment() {
        super();

    }

    /**
     * Reads every view from rootView, so it must run after onCreateView. It makes this fragment
     * the click listener for all buttons, hides the music panel on old APIs, registers the volume
     * observer, and seeds the slider from the current music volume.
     */
    private void init() {
        btnSocial = (LinearLayout) rootView.findViewById(R.id.btnSocical);
        btnStore = (ImageView) rootView.findViewById(R.id.btnStore);
        btnWifi = (ImageView) rootView.findViewById(R.id.btnWifi);
        btnNetwork = (ImageView) rootView.findViewById(R.id.btnNetwork);
        btnBrightness = (ImageView) rootView.findViewById(R.id.btnBrightness);
        btnRing = (ImageView) rootView.findViewById(R.id.btnRing);
        btnFlash = (ImageView) rootView.findViewById(R.id.btnFlash);
        btnLazySetting = (ImageView) rootView.findViewById(R.id.btnSetting);
        btnCaculator = (ImageView) rootView.findViewById(R.id.btnCalculator);
        btnCamera = (ImageView) rootView.findViewById(R.id.btnCamera);
        btnAutoRotate = (ImageView) rootView.findViewById(R.id.btnAutoRotate);
        tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
        // Keeping the title and artist views selected is what lets a marquee-style TextView keep
        // scrolling its text.
        tvTitle.setSelected(true);
        tvArtist = (TextView) rootView.findViewById(R.id.tvArtist);
        tvArtist.setSelected(true);
        prevBut = (ImageView) rootView.findViewById(R.id.prev);
        playBut = (ImageView) rootView.findViewById(R.id.play_pause);
        nextBut = (ImageView) rootView.findViewById(R.id.next);
        llControlMusic = (LinearLayout) rootView.findViewById(R.id.llControlMusic);
        btnSocial.setOnClickListener(this);
        btnStore.setOnClickListener(this);
        btnWifi.setOnClickListener(this);
        btnNetwork.setOnClickListener(this);
        btnBrightness.setOnClickListener(this);
        btnRing.setOnClickListener(this);
        btnFlash.setOnClickListener(this);
        btnLazySetting.setOnClickListener(this);
        btnCaculator.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        btnAutoRotate.setOnClickListener(this);
        prevBut.setOnClickListener(this);
        playBut.setOnClickListener(this);
        nextBut.setOnClickListener(this);

        setstate();

        // The observer gets a Handler on this thread and calls back into
        // volumeSoundReceiveChanged. Passing true for descendants makes changes anywhere under
        // Settings.System trigger it. onDestroy unregisters it.
        mVolumeSoundObserver = new VolumeSoundObserver(new Handler(), this);
        mContext.getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, mVolumeSoundObserver);

        audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        sliderVolume = (Slider) rootView.findViewById(R.id.sliderVolume);

        // Converts the stream index to a percentage with integer division. For example, volume 7
        // of 15 gives 700 / 15 = 46.
        sliderVolume.setValue(currentVolume * 100 / maxVolume);
        sliderVolume
                .setOnValueChangedListener(new Slider.OnValueChangedListener() {

                    @Override
                    public void onValueChanged(int value) {
                        // Maps the percentage back to a stream index, truncating. On a 15-step
                        // stream, 46 gives 46 * 15 / 100 = 6. FLAG_PLAY_SOUND plays the platform
                        // feedback tone on each change.
                        audio.setStreamVolume(AudioManager.STREAM_MUSIC,
                                value * maxVolume / 100,
                                AudioManager.FLAG_PLAY_SOUND);
                    }
                });

    }

    @SuppressLint("NewApi")
    private void onShowTitle(String msg) {
        // Forwards a status line, usually a resource label plus ": " plus the on or off text, to
        // the listener. Nothing is shown when no listener is set.
        if (onFinishListener != null)
            onFinishListener.onUtinitiesState(msg);
    }

    private void showAlert() {
        // Shows the no-music message with one OK button whose click handler does nothing.
        AlertDialog alertDialog = new AlertDialog(activity,
                R.string.no_music_to_play, R.string.text_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    public FinishListener getOnFinishListener() {
        return onFinishListener;
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init runs here rather than in onCreate because it needs rootView, which onCreateView
        // inflates between the two callbacks.
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Each branch handles one button. A toggle flips its slot in LazyService.stateUtiniesSquare,
     * applies the setting, repaints the button and reports status through onShowTitle. A launcher
     * starts an activity and then calls onFinishListener so the host can close the panel.
     */
    @SuppressLint("NewApi") @Override
    public void onClick(View v) {
        if (v == btnSocial) {
            // no action for the social button
        } else if (v == btnStore) {
            // Any exception from resolving or starting the store's launch intent is swallowed, so
            // the finish callback below still runs.
            try {
                PackageManager manager = mContext.getPackageManager();
                Intent i = manager
                        .getLaunchIntentForPackage("com.android.vending");
                mContext.startActivity(i);
            } catch (Exception e) {
            }
            if (onFinishListener != null) {
                onFinishListener.onFinishListener();
            }
        } else if (v == btnWifi) { // wifi

            // Slot 1 holds Wi-Fi as 1 for on and 0 for off. The slot is flipped before WiFiUtility
            // is called. The background is square_click for on and square_normal for off, the same
            // pair the state receiver paints.
            if (LazyService.stateUtiniesSquare[1] == 1) {
                LazyService.stateUtiniesSquare[1] = 0;
                WiFiUtility.setEnabled(mContext, false);

                btnWifi.setBackgroundResource(R.drawable.square_normal);

                onShowTitle(mContext.getResources().getString(
                        R.string.message_fragment_utinties_wifi_status)
                        + ": "
                        + mContext.getResources().getString(R.string.off_text));

            } else {
                LazyService.stateUtiniesSquare[1] = 1;
                WiFiUtility.setEnabled(mContext, true);
                btnWifi.setBackgroundResource(R.drawable.square_click);

                onShowTitle(mContext.getResources().getString(
                        R.string.message_fragment_utinties_wifi_status)
                        + ": "
                        + mContext.getResources().getString(R.string.on_text));

            }

        } else if (v == btnNetwork) { // Mobile

            // Slot 2 uses the same 1/0 scheme and the same repaint-and-report sequence as slot 1,
            // here for mobile data.
            if (LazyService.stateUtiniesSquare[2] == 1) {
                LazyService.stateUtiniesSquare[2] = 0;
                MobileDataUtility.setEnabled(mContext, false);
                btnNetwork.setBackgroundResource(R.drawable.square_normal);
                onShowTitle(mContext.getResources().getString(
                        R.string.message_fragment_utinties_mobile_status)
                        + ": "
                        + mContext.getResources().getString(R.string.off_text));

            } else {
                LazyService.stateUtiniesSquare[2] = 1;
                MobileDataUtility.setEnabled(mContext, true);
                btnNetwork.setBackgroundResource(R.drawable.square_click);
                onShowTitle(mContext.getResources().getString(
                        R.string.message_fragment_utinties_mobile_status)
                        + ": "
                        + mContext.getResources().getString(R.string.on_text));

            }

        } else if (v == btnBrightness) {
            // Slot 3 holds the brightness mode: 0 auto, 1 minimum, 2 medium, 3 maximum.
            // BrightnessUtility.nextMode picks the mode that follows the stored one. The switch
            // repaints with the same images the state receiver uses, and minimum is the only mode
            // drawn with the plain background.
            int brightMode = BrightnessUtility
                    .nextMode(LazyService.stateUtiniesSquare[3]);
            LazyService.stateUtiniesSquare[3] = brightMode;
            BrightnessUtility.setBrightnessMode(mContext, brightMode);

            switch (brightMode) {

                case 0: // auto brightness
                    btnBrightness
                            .setBackgroundResource(R.drawable.square_click);
                    btnBrightness
                            .setImageResource(R.drawable.utinities_brightness_auto);
                    onShowTitle(mContext.getResources().getString(
                            R.string.auto_brightness));
                    break;
                case 1: // minimum
                    btnBrightness
                            .setBackgroundResource(R.drawable.square_normal);
                    btnBrightness
                            .setImageResource(R.drawable.utinities_brightness_minium);
                    onShowTitle(mContext.getResources().getString(
                            R.string.brightness_minimum));
                    break;
                case 2: // medium
                    btnBrightness
                            .setBackgroundResource(R.drawable.square_click);
                    btnBrightness
                            .setImageResource(R.drawable.utinities_brightness_medium);
                    onShowTitle(mContext.getResources().getString(
                            R.string.brightness_medium));
                    break;
                case 3: // maximum
                    btnBrightness
                            .setBackgroundResource(R.drawable.square_click);
                    btnBrightness
                            .setImageResource(R.drawable.utinities_brightness_maximum);
                    onShowTitle(mContext.getResources().getString(
                            R.string.brightness_maximum));
                    break;

            }
        } else if (v == btnRing) {

            // Cycles the ringer through slot 0: 0 silent, 1 vibrate and 2 normal, as the
            // receiver below reads it.
            int ringMode = RingerModeUtitliy
                    .nextMode(LazyService.stateUtiniesSquare[0]);
            LazyService.stateUtiniesSquare[0] = ringMode;
            RingerModeUtitliy.setRingerMode(mContext, ringMode);

            // The cases use the AudioManager ringer constants, so icons follow the platform values
            // stored in slot 0. Normal is the only mode drawn with the plain background, silent
            // and vibrate are highlighted.
            switch (ringMode) {

                case AudioManager.RINGER_MODE_NORMAL:
                    btnRing.setImageResource(R.drawable.utinities_sound_loud);
                    onShowTitle(mContext.getResources().getString(
                            R.string.ring_normal));
                    btnRing.setBackgroundResource(R.drawable.square_normal);
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    btnRing.setBackgroundResource(R.drawable.square_click);
                    btnRing.setImageResource(R.drawable.utinities_sound_vibrate);
                    onShowTitle(mContext.getResources().getString(
                            R.string.ring_vibrate));
                    break;
                case AudioManager.RINGER_MODE_SILENT:
                    btnRing.setImageResource(R.drawable.utinities_sound_mute);
                    btnRing.setBackgroundResource(R.drawable.square_click);
                    onShowTitle(mContext.getResources().getString(
                            R.string.ring_silent));
                    break;

            }

        } else if (v == btnFlash) {

            // Without an accessible flash, the click only shows a toast and leaves slot 4
            // untouched.
            if (!FlashTorchUtility.isFlashLightAccessible(mContext)) {
                Toast.makeText(mContext, "Flash not suport", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            DebugUtils.d("UtinitiesFragment", "onClick:  "
                    + "Kai=> click " + LazyService.stateUtiniesSquare[5]);
            // Slot 4 records the torch as 1 for on and 0 for off. The torch is switched by
            // broadcasting LazyService's turn-on or turn-off action rather than directly. The
            // button's selected state, not its background, shows the result.
            if (LazyService.stateUtiniesSquare[4] == 1) {
                LazyService.stateUtiniesSquare[4] = 0;

                Intent intent = new Intent(LazyService.ACTION_TURNOFF_FLASH);
                mContext.sendBroadcast(intent);

                btnFlash.setSelected(false);

            } else {
                LazyService.stateUtiniesSquare[4] = 1;

                Intent intent = new Intent(LazyService.ACTION_TURNON_FLASH);
                mContext.sendBroadcast(intent);

                btnFlash.setSelected(true);

            }

        } else if (v == btnLazySetting) {
            // Opens the app's own MainActivity, then asks the listener to close the panel.
            startActivity(new Intent(activity, MainActivity.class));

            if (onFinishListener != null) {
                onFinishListener.onFinishListener();
            }
        } else if (v == btnCaculator) {
            // launch the first installed package whose name looks like a calculator
            List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
            PackageManager packManager;
            packManager = activity.getPackageManager();
            // Scans every installed package and collects those whose lower-cased package name
            // contains "calcul", storing label and package name in a map. Only the first match, in
            // the order the package manager returned them, is launched, and only if it has a
            // launch intent. The finish callback runs even when nothing was found.
            List<PackageInfo> packList = packManager.getInstalledPackages(0);

            for (int i = 0; i < packList.size(); i++) {
                PackageInfo packInfo = packList.get(i);
                if (packInfo.packageName.toLowerCase().contains("calcul")) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("appName", packInfo.applicationInfo
                            .loadLabel(packManager));
                    map.put("packageName", packInfo.packageName);
                    mapList.add(map);
                }
            }
            if (mapList.size() >= 1) {
                String packageName = (String) mapList.get(0).get("packageName");
                Intent i = packManager.getLaunchIntentForPackage(packageName);
                if (i != null) {
                    startActivity(i);
                }
            }
            if (onFinishListener != null) {
                onFinishListener.onFinishListener();
            }

        } else if (v == btnCamera) {
            // Asks the system for a still-image camera activity, then closes the panel through the
            // listener.
            Intent i = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            startActivity(i);
            if (onFinishListener != null) {
                onFinishListener.onFinishListener();
            }
        } else if (v == btnAutoRotate) { // AUTO ROTATE

            // Slot 5 stores auto-rotate as 1 for on and 0 for off. Unlike Wi-Fi, the background is
            // repainted before AutoRotateUtility applies the setting.
            if (LazyService.stateUtiniesSquare[5] == 1) {
                LazyService.stateUtiniesSquare[5] = 0;
                btnAutoRotate.setBackgroundResource(R.drawable.square_normal);
                AutoRotateUtility.setAutoRotateEnabled(mContext, false);
                onShowTitle(mContext.getResources().getString(
                        R.string.message_fragment_utinties_rotation_status)
                        + ": "
                        + mContext.getResources().getString(R.string.off_text));

            } else {
                LazyService.stateUtiniesSquare[5] = 1;
                btnAutoRotate.setBackgroundResource(R.drawable.square_click);
                AutoRotateUtility.setAutoRotateEnabled(mContext, true);
                onShowTitle(mContext.getResources().getString(
                        R.string.message_fragment_utinties_rotation_status)
                        + ": "
                        + mContext.getResources().getString(R.string.on_text));

            }
        } else if (v == prevBut) { // PREV
            // Below KitKat the command goes through the metadata provider, and a false return
            // resets the icon to play. From KitKat on, isControlMusic must be true. KitKat calls
            // the service only while mBound, later versions broadcast the previous action for the
            // Lollipop service, and without control the alert is shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (!mProvider.sendMediaCommand(MediaCommand.PREVIOUS)) {
                    playBut.setImageResource(R.drawable.utinities_play_music);
                }
            } else {
                if (isControlMusic) {
                    if (isKitkat) {
                        if (mBound)
                            mRCService.sendPreviousKey();
                    } else {

                        Intent intent = new Intent(
                                "vn.branovex.elockscreen.ACTION_PRERIOU");
                        activity.sendBroadcast(intent);

                    }
                } else {
                    showAlert();
                }
            }
        } else if (v == playBut) { // PLAY
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // isClickPlayPause debounces taps. It is set on the first tap and a Handler clears
                // it 1000 ms later, so any further taps within that second are ignored on every
                // API path.
                if (!isClickPlayPause) {
                    isClickPlayPause = true;
                    if (!mProvider.sendMediaCommand(MediaCommand.PLAY_PAUSE)) {
                        playBut.setImageResource(R.drawable.utinities_play_music);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClickPlayPause = false;
                        }
                    }, 1000);
                }
            } else {
                if (isControlMusic) {
                    if (!isClickPlayPause) {
                        isClickPlayPause = true;
                        // mIsPlaying is flipped at once instead of waiting for the player. A later
                        // play-state callback or broadcast overwrites it with the state the player
                        // actually reports.
                        if (mIsPlaying) {
                            if (isKitkat) {
                                if (mBound) {
                                    mRCService.sendPauseKey();
                                    DebugUtils.d("UtinitiesFragment", "onClick:   "
                                            + "Kai => pause");
                                }
                            } else {

                                Intent intent = new Intent(
                                        "vn.branovex.elockscreen.ACTION_PAUSE");
                                activity.sendBroadcast(intent);
                            }
                            mIsPlaying = false;
                        } else {
                            mIsPlaying = true;
                            if (isKitkat) {
                                if (mBound) {

                                    mRCService.sendPlayKey();
                                }
                            } else {
                                Intent intent = new Intent(
                                        "vn.branovex.elockscreen.ACTION_PLAY");
                                activity.sendBroadcast(intent);
                            }
                        }

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isClickPlayPause = false;
                            }
                        }, 1000);
                    }
                } else {
                    showAlert();
                }
            }
        } else if (v == nextBut) { // NEXT
            // Same routing as the previous button, with the next command and the next broadcast
            // action.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                if (!mProvider.sendMediaCommand(MediaCommand.NEXT)) {
                    playBut.setImageResource(R.drawable.utinities_play_music);
                }
            } else {
                if (isControlMusic) {
                    if (isKitkat) {
                        if (mBound) {

                            mRCService.sendNextKey();
                        }
                    } else {
                        Intent intent = new Intent("vn.branovex.elockscreen.ACTION_NEXT");
                        activity.sendBroadcast(intent);
                    }
                } else {
                    showAlert();
                }
            }
        }
    }

    /**
     * Used on KitKat only: onStart binds with it and onStop unbinds. On connect it enables the
     * service's remote controller and then checks the service's static isConnect flag. When that
     * flag is set, music control is enabled and a client listener pushes metadata and play state
     * into the views. Otherwise control is marked unavailable and the buttons will show the alert.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RemoteControlServiceKitKat.RCBinder binder = (RemoteControlServiceKitKat.RCBinder) service;
            mRCService = binder.getService();
            mRCService.setRemoteControllerEnabled();

            if (RemoteControlServiceKitKat.isConnect) {
                mBound = true;
                isControlMusic = true;
                mRCService
                        .setClientUpdateListener(new RemoteController.OnClientUpdateListener() {
                            boolean mScrubbingSupported = false;

                            @Override
                            public void onClientChange(boolean clearing) {

                            }

                            @Override
                            public void onClientMetadataUpdate(
                                    RemoteController.MetadataEditor metadataEditor) {
                                // The artist falls back to the album artist and then to the
                                // unknown-media string, because the default argument of the outer
                                // lookup is itself a lookup. The title falls back straight to the
                                // unknown-media string.
                                String artist = metadataEditor.getString(
                                        MediaMetadataRetriever.METADATA_KEY_ARTIST,
                                        metadataEditor
                                                .getString(
                                                        MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST,
                                                        mContext.getResources().getString(
                                                                R.string.media_info_unknown)));
                                tvArtist.setText(artist);
                                String title = metadataEditor.getString(
                                        MediaMetadataRetriever.METADATA_KEY_TITLE,
                                        mContext.getResources().getString(
                                                R.string.media_info_unknown));
                                tvTitle.setText(title);
                            }

                            @Override
                            public void onClientPlaybackStateUpdate(int state) {
                                // Only PLAYSTATE_PLAYING shows the pause icon and sets mIsPlaying.
                                // Every other state clears mIsPlaying and shows the play icon.
                                switch (state) {

                                    case RemoteControlClient.PLAYSTATE_PLAYING:
                                        mIsPlaying = true;
                                        playBut.setImageResource(R.drawable.utinities_music_pause);
                                        break;

                                    default:
                                        mIsPlaying = false;
                                        playBut.setImageResource(R.drawable.utinities_play_music);
                                        break;
                                }
                            }

                            // The timed overload applies the same mapping and ignores the
                            // position, timestamp and speed.
                            @Override
                            public void onClientPlaybackStateUpdate(int state,
                                                                    long stateChangeTimeMs, long currentPosMs,
                                                                    float speed) {
                                switch (state) {

                                    case RemoteControlClient.PLAYSTATE_PLAYING:
                                        mIsPlaying = true;
                                        playBut.setImageResource(R.drawable.utinities_music_pause);
                                        break;

                                    default:
                                        mIsPlaying = false;
                                        playBut.setImageResource(R.drawable.utinities_play_music);
                                        break;
                                }
                            }

                            @Override
                            public void onClientTransportControlUpdate(
                                    int transportControlFlags) {
                            }

                            // True when the position-update bit is set in the transport control
                            // flags.
                            private boolean isScrubbingSupported(
                                    int transportControlFlags) {
                                return (transportControlFlags & RemoteControlClient.FLAG_KEY_MEDIA_POSITION_UPDATE) != 0;
                            }
                        });

                mBound = true;
            } else {
                mBound = false;
                isControlMusic = false;
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears only mBound, so clicks stop reaching mRCService. isControlMusic keeps its
            // last value.
            mBound = false;

        }
    };

    /**
     * Registers the toggle-state receiver, then sets up music handling for the running API level.
     * Below KitKat it builds the metadata provider and its listeners. On KitKat it sets isKitkat.
     * From Lollipop it registers the music receiver for three actions. From KitKat on it also sets
     * isControlMusicOnKitKat, which onStart and onStop depend on.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy. Every ACTION_UTINTIES_CHANGE broadcast repaints
        // the toggles from the shared state array.
        mContext.registerReceiver(mUtinitiesChangeReceiver, new IntentFilter(
                LazyService.ACTION_UTINTIES_CHANGE));

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            DebugUtils.d("Kai", "control");
            mProvider = RemoteMetadataProvider.getInstance(activity);
            mProvider
                    .setOnMetadataChangeListener(new RemoteMetadataProvider.OnMetadataChangeListener() {
                        @Override
                        public void onTrackChanged() {

                            // When the provider has no metadata at all, both labels keep their
                            // text. A missing title or artist alone falls back to the
                            // unknown-media string.
                            RemoteMetadata metadata = mProvider.getMetadata();
                            if (metadata != null) {

                                if (metadata.title != null) {
                                    tvTitle.setText(metadata.title);
                                } else {
                                    tvTitle.setText(mContext.getResources().getString(
                                            R.string.media_info_unknown));
                                }
                                if (metadata.artist != null) {
                                    tvArtist.setText(metadata.artist);
                                } else {
                                    tvArtist.setText(mContext.getResources().getString(
                                            R.string.media_info_unknown));
                                }
                            }

                        }
                    });

            mProvider
                    .setOnArtworkChangeListener(new RemoteMetadataProvider.OnArtworkChangeListener() {
                        @Override
                        public void onArtworkChanged() {
                        }
                    });
            mProvider
                    .setOnRemoteControlFeaturesChangeListener(new RemoteMetadataProvider.OnRemoteControlFeaturesChangeListener() {
                        @Override
                        public void onSeekSupportChanged(boolean isSeekingSupported) {
                        }

                        @Override
                        public void onSeekingStateChanged(boolean isSeeking) {
                        }

                        @Override
                        public void onSeekPositionChanged(long seekPosition) {
                        }

                        @Override
                        public void onDurationChanged(long duration) {
                        }

                        @Override
                        public void onSeekMaxChanged(long seekMax) {
                        }
                    });
            mProvider
                    .setOnPlaybackStateChangeListener(new RemoteMetadataProvider.OnPlaybackStateChangeListener() {

                        @Override
                        public void onPlaybackRateChanged(float playbackRate) {

                        }

                        @Override
                        public void onPlaybackStateChanged(int playbackState) {
                            // Same mapping as the KitKat path: playing shows the pause icon, and
                            // any other state shows play and clears mIsPlaying.
                            switch (playbackState) {
                                case RemoteControlClient.PLAYSTATE_PLAYING:
                                    mIsPlaying = true;
                                    playBut.setImageResource(R.drawable.utinities_music_pause);
                                    break;

                                default:
                                    mIsPlaying = false;
                                    playBut.setImageResource(R.drawable.utinities_play_music);
                                    break;
                            }

                        }
                    });
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                isKitkat = true;
            } else {
                final IntentFilter musicFilter = new IntentFilter();
                musicFilter.addAction("vn.branovex.elockscreen.ACTION_STATE_ACCESS_MUSIC");
                musicFilter.addAction("vn.branovex.elockscreen.ACTION_METADATA_CHANGED");
                musicFilter.addAction("vn.branovex.elockscreen.ACTION_PLAYSTATE_CHANGED");
                // Registered once in onCreate; onDestroy unregisters it.
                activity.registerReceiver(mContronMusicReceiver, musicFilter);

            }

            isControlMusicOnKitKat = true;
            addReceiver = true;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework adds the returned view
        // to the container itself.
        rootView = inflater.inflate(R.layout.utinities_fragment2, container,
                false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate and init. The music receiver is registered
        // only from Lollipop on, so the same API check guards its unregister.
        mContext.unregisterReceiver(mUtinitiesChangeReceiver);
        mContext.getContentResolver().unregisterContentObserver(mVolumeSoundObserver);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            activity.unregisterReceiver(mContronMusicReceiver);
        super.onDestroy();
    }

    /**
     * Repaints every toggle from LazyService.stateUtiniesSquare with the same images and
     * backgrounds onClick uses, so state changed elsewhere shows up here. Values outside the known
     * ones in slots 0 and 3 leave those buttons as they are. Slots 1 and 2 treat anything but 1 as
     * off, and slots 4 and 5 treat anything but 0 as on.
     */
    private BroadcastReceiver mUtinitiesChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -------------------------- GET INFO of device
            if (LazyService.stateUtiniesSquare[0] == AudioManager.RINGER_MODE_SILENT) {
                btnRing.setImageResource(R.drawable.utinities_sound_mute);
                btnRing.setBackgroundResource(R.drawable.square_click);
            } else if (LazyService.stateUtiniesSquare[0] == AudioManager.RINGER_MODE_VIBRATE) {
                btnRing.setImageResource(R.drawable.utinities_sound_vibrate);
                btnRing.setBackgroundResource(R.drawable.square_click);
            } else if (LazyService.stateUtiniesSquare[0] == AudioManager.RINGER_MODE_NORMAL) {
                btnRing.setImageResource(R.drawable.utinities_sound_loud);
                btnRing.setBackgroundResource(R.drawable.square_normal);
            }
            if (LazyService.stateUtiniesSquare[1] == 1) {
                btnWifi.setBackgroundResource(R.drawable.square_click);
            } else {
                btnWifi.setBackgroundResource(R.drawable.square_normal);
            }

            if (LazyService.stateUtiniesSquare[2] == 1) {
                btnNetwork.setBackgroundResource(R.drawable.square_click);
            } else {
                btnNetwork.setBackgroundResource(R.drawable.square_normal);
            }

            if (LazyService.stateUtiniesSquare[3] == 0) {
                btnBrightness.setBackgroundResource(R.drawable.square_click);
                btnBrightness.setImageResource(R.drawable.utinities_brightness_auto);
            } else if (LazyService.stateUtiniesSquare[3] == 1) {
                btnBrightness.setBackgroundResource(R.drawable.square_normal);
                btnBrightness
                        .setImageResource(R.drawable.utinities_brightness_minium);
            } else if (LazyService.stateUtiniesSquare[3] == 2) {
                btnBrightness.setBackgroundResource(R.drawable.square_click);
                btnBrightness
                        .setImageResource(R.drawable.utinities_brightness_medium);
            } else if (LazyService.stateUtiniesSquare[3] == 3) {
                btnBrightness.setBackgroundResource(R.drawable.square_click);
                btnBrightness
                        .setImageResource(R.drawable.utinities_brightness_maximum);
            }

            if (LazyService.stateUtiniesSquare[4] == 0) {
                btnFlash.setSelected(false);
            } else {
                btnFlash.setSelected(true);
            }

            if (LazyService.stateUtiniesSquare[5] == 0) {
                btnAutoRotate.setBackgroundResource(R.drawable.square_normal);
            } else {
                btnAutoRotate.setBackgroundResource(R.drawable.square_click);
            }
        }
    };

    /**
     * Debounce flag for the play button, shared by both click paths and cleared by a delayed
     * Handler post.
     */
    boolean isClickPlayPause;

    @Override
    public void onPause() {
        // Below KitKat the provider releases the remote controls while the fragment is paused;
        // onResume acquires them again.
        super.onPause();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            mProvider.dropRemoteControls(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before API 18 the provider acquires the controls with no arguments, and on API 18 it
        // passes 300 and 300. KitKat and later rely on the service handled in onStart instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            mProvider.acquireRemoteControls();
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            mProvider.acquireRemoteControls(300, 300);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onStart() {
        // On KitKat this binds RemoteControlServiceKitKat with its start action and
        // BIND_AUTO_CREATE, so the service is created if needed and mConnection receives it. From
        // Lollipop it starts RemoteMusicServiceLolipop, whose broadcasts reach
        // mContronMusicReceiver.
        super.onStart();
        if (isControlMusicOnKitKat) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                DebugUtils.d("UtinitiesFragment", "onStart:   Kai => resume");
                DebugUtils.d("Kai", "start service kitkat");
                Intent i = new Intent(activity,
                        RemoteControlServiceKitKat.class);
                i.setAction(RemoteControlServiceKitKat.ACTION_START_KITKAT);
                activity.bindService(i, mConnection, Context.BIND_AUTO_CREATE);
            } else {
                activity.startService(new Intent(activity,
                        RemoteMusicServiceLolipop.class));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {

            // Reverses onStart. On KitKat it disables the remote controller only when bound, then
            // unbinds and clears mBound; from Lollipop it stops the music service. Any exception
            // is caught and logged so onStop still completes.
            if (isControlMusicOnKitKat) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    if (mBound)
                        mRCService.setRemoteControllerDisabled();
                    activity.unbindService(mConnection);
                    mBound = false;
                } else {
                    activity.stopService(new Intent(activity,
                            RemoteMusicServiceLolipop.class));
                }
            }
        } catch (Exception e) {
            DebugUtils.d("Kai", "loi unregister");
        }
    }

    /**
     * Registered from Lollipop on. The access action sets isControlMusic, defaulting to true when
     * the extra is missing, and returns at once. The metadata and play-state actions update the
     * labels and the play icon.
     */
    private BroadcastReceiver mContronMusicReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals(
                        "vn.branovex.elockscreen.ACTION_STATE_ACCESS_MUSIC")) {
                    isControlMusic = intent.getBooleanExtra(
                            LazyService.EXTRA_STATE_ACCESS_MUSIC, true);
                    return;
                }

                if (intent.getAction().equals(
                        "vn.branovex.elockscreen.ACTION_METADATA_CHANGED")) {
                    // A title is shown only when it has 4 to 49 characters, and an artist only
                    // when it has 4 to 14. For example, a 3-character artist and a 20-character
                    // artist both fall back to the unknown-media string.
                    final int SIZE_TITLE = 50;
                    String title = intent
                            .getStringExtra(LazyService.EXTRA_TITLE_METADATA_CHANGED);
                    tvTitle.setText((title != null && title.length() > 3 && title
                            .length() < SIZE_TITLE) ? title
                            : mContext.getResources().getString(
                            R.string.media_info_unknown));
                    final int SIZE_ARTIST = 15;
                    String artist = intent
                            .getStringExtra(LazyService.EXTRA_ARTIST_METADATA_CHANGED);
                    tvArtist.setText((artist != null && artist.length() > 3 && artist
                            .length() < SIZE_ARTIST) ? artist
                            : mContext.getResources().getString(
                            R.string.media_info_unknown));
                }
                if (intent.getAction().equals(
                        "vn.branovex.elockscreen.ACTION_PLAYSTATE_CHANGED")) {
                    String state = intent.getStringExtra(LazyService.EXTRA_PLAYSTATE_CHANGED);
                    // The state arrives as a string and is parsed to an int. A missing extra
                    // becomes 0, which matches neither case, so the icon and mIsPlaying stay as
                    // they were. Only the playing and paused states change anything.
                    switch (state != null ? Integer.parseInt(state) : 0) {
                        case RemoteControlClient.PLAYSTATE_PLAYING:
                            mIsPlaying = true;
                            playBut.setImageResource(R.drawable.utinities_music_pause);
                            break;
                        case RemoteControlClient.PLAYSTATE_PAUSED:
                            mIsPlaying = false;
                            playBut.setImageResource(R.drawable.utinities_play_music);
                            break;
                    }
                }
            }
        }
    };

    public void setOnFinishListener(FinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    boolean isPlaying, isVisibleMusicView;
    private boolean addReceiver;

    /**
     * Runs its change through runOnUiThread so it touches the view on the main thread. init calls
     * it during setup.
     */
    public void setstate() {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // music controls are hidden below API 18
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    llControlMusic.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void volumeSoundReceiveChanged() {
        currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        sliderVolume.setValue(currentVolume * 100 / maxVolume);
    }

}
