/*
 * A floating panel that inflates a quick-settings layout with toggles for Wi-Fi, mobile data,
 * brightness, ringer, flash and auto-rotate, plus shortcut launchers, a music volume slider and
 * media transport buttons. Toggle states live in the shared stateUtilities array:
 * Controller.loadStateUtilities fills it and calls onLoadFinish, and each click then flips a slot
 * and calls the matching utility. Media control takes one of three paths by API level. Below
 * KitKat a RemoteMetadataProvider drives the UI through listeners; on KitKat a bound
 * RemoteControlServiceKitKat does so through a RemoteController callback; on Lollipop and above a
 * started music service is paired with a broadcast receiver. onDetachedFromWindow undoes whichever
 * setup the constructor and listenerMusic chose.
 */
package vn.branovex.etheme.swipe.ui.floatview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import egame.libs.android.util.DebugUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fendador.unifiedremotemetadataprovider.media.RemoteMetadataProvider;
import org.fendador.unifiedremotemetadataprovider.media.enums.MediaCommand;
import org.fendador.unifiedremotemetadataprovider.media.enums.PlayState;
import org.fendador.unifiedremotemetadataprovider.media.enums.RemoteControlFeature;
import org.fendador.unifiedremotemetadataprovider.media.listeners.OnArtworkChangeListener;
import org.fendador.unifiedremotemetadataprovider.media.listeners.OnMetadataChangeListener;
import org.fendador.unifiedremotemetadataprovider.media.listeners.OnPlaybackStateChangeListener;
import org.fendador.unifiedremotemetadataprovider.media.listeners.OnRemoteControlFeaturesChangeListener;

import vn.branovex.etheme.swipe.MainActivity;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.listener.FinishListener;
import vn.branovex.etheme.swipe.listener.LoadUtinitiesCallback;
import vn.branovex.etheme.swipe.listener.observer.VolumeSoundObserver;
import vn.branovex.etheme.swipe.listener.observer.VolumeSoundObserver.VolumeSoundChangedListener;
import vn.branovex.etheme.swipe.popup.AlertDialog;
import vn.branovex.etheme.swipe.service.RemoteControlServiceKitKat;
import vn.branovex.etheme.swipe.service.RemoteControlServiceKitKat.RCBinder;
import vn.branovex.etheme.swipe.service.RemoteMusicServiceLolipop;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.utinity.AutoRotateUtility;
import vn.branovex.etheme.swipe.utinity.BrightnessUtility;
import vn.branovex.etheme.swipe.utinity.FlashTorchUtility;
import vn.branovex.etheme.swipe.utinity.MobileDataUtility;
import vn.branovex.etheme.swipe.utinity.RingerModeUtitliy;
import vn.branovex.etheme.swipe.utinity.WiFiUtility;
import vn.branovex.etheme.swipe.view.LazyService;
import vn.branovex.etheme.swipe.view.Slider;
import vn.branovex.etheme.swipe.view.Slider.OnSliderChanged;
import vn.branovex.etheme.swipe.view.Slider.OnValueChangedListener;

/**
 * Acts as the click listener for every button, the callback for the asynchronous state load, and
 * the listener for volume changes.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
@SuppressWarnings("deprecation")
public class UtinitiesLayout extends BaseFloatView implements
		View.OnClickListener, LoadUtinitiesCallback,VolumeSoundChangedListener {
	private Slider sliderVolume;
	AudioManager audio;
	private LinearLayout llControlMusic;
	TextView tvTitle, tvArtist;
	/**
	 * Slot 0 holds an AudioManager ringer mode, 1 Wi-Fi, 2 mobile data, 3 a brightness mode from 0
	 * to 3, 4 flash, 5 auto-rotate. Binary slots use 1 for on and anything else for off.
	 */
	int[] stateUtilities = new int[6];
	ImageView btnWifi, btnBrightness, btnRing, btnNetwork, btnFlash,
			btnAutoRotate;
	private VolumeSoundObserver mVolumeSoundObserver;
	/**
	 * Music stream volume and its maximum, used to convert between stream steps and the slider's
	 * 0–100 percent.
	 */
	int currentVolume, maxVolume;
	ImageView prevBut = null;
	ImageView playBut = null;
	private ImageView nextBut = null;
	/**
	 * Set on a play/pause click and cleared 1000 ms later, so a second click inside that window is
	 * ignored.
	 */
	boolean isClickPlayPause;
	private LinearLayout btnSocial;
	private ImageView btnStore, btnLazySetting, btnCamera, btnCaculator;
	String playState;
	private TextView msgGuide;
	/**
	 * Starts true, and every media setup and teardown step is gated on it.
	 */
	boolean audioState = true;
	private RemoteMetadataProvider mProvider;
	/**
	 * mIsPlaying is used by the KitKat-and-later paths; isPlaying is used only by the pre-KitKat
	 * provider path.
	 */
	boolean mIsPlaying, isPlaying;
	protected RemoteControlServiceKitKat mRCService;

	// For kitkat
	boolean isControlMusicOnKitKat = false;
	/**
	 * Becomes true only after the service connects and reports
	 * RemoteControlServiceKitKat.isConnect; it guards every call made on mRCService.
	 */
	protected boolean mBound = false;
	protected Handler mHandler = new Handler();
	protected long mSongDuration = 1;
	boolean isControlMusic;
	private boolean addReceiver;
	/**
	 * True only for API 19 and 20; in onClick it picks direct service calls over broadcasts.
	 */
	private boolean isKitkat;// Android version <21
	private TextView tvGuideMusic;
	private ImageView btnCloseGuide;
	private RemoteController mRemoteController;
	boolean isVisibleMusicView;

	/**
	 * Registered only on Lollipop and above. The access-state action sets isControlMusic, the
	 * metadata action fills the text views, and the playstate action parses an integer state.
	 */
	private BroadcastReceiver mContronMusicReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (action.equals("vn.branovex.elockscreen.ACTION_STATE_ACCESS_MUSIC")) {
					Bundle bundle = intent.getExtras();
					boolean state = bundle.getBoolean("STATE");
					if (state)
						isControlMusic = true;
					else
						isControlMusic = false;
				} else if (action.equals("vn.branovex.elockscreen.ACTION_METADATA_CHANGED")) {
					String author = intent
							.getStringExtra("android.media.metadata.ARTIST");
					String title = intent
							.getStringExtra("android.media.metadata.TITLE");
					tvArtist.setText(author);
					tvTitle.setText(title);

				} else if (action.equals("vn.branovex.elockscreen.ACTION_PLAYSTATE_CHANGED")) {
					String state = intent
							.getStringExtra("vn.branovex.elockscreen.ACTION_PLAYSTATE_CHANGED");
					// A missing state is ignored; a non-numeric one throws NumberFormatException
					// inside the try and is dropped silently.
					if (state == null)
						return;
					try {

						// default falls through into the paused case, so every state other than
						// PLAYING, such as stopped or buffering, shows the play icon.
						switch (Integer.parseInt(state)) {
						case RemoteControlClient.PLAYSTATE_PLAYING: {
							mIsPlaying = true;
							playBut.setImageResource(R.drawable.elocker_icn_pause);
						}
							break;
						default:
						case RemoteControlClient.PLAYSTATE_PAUSED: {

							mIsPlaying = false;
							playBut.setImageResource(R.drawable.elocker_icn_play);
						}
							break;

						}
					} catch (Exception e) {
					}
				}

			}
		}

	};
	/**
	 * Used only on KitKat, where listenerMusic binds RemoteControlServiceKitKat.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {

			RCBinder binder = (RCBinder) service;
			mRCService = binder.getService();
			// The remote controller is enabled before isConnect is checked. When the check fails,
			// isControlMusic stays false and the transport buttons open the permission alert.
			mRCService.setRemoteControllerEnabled();
			if (RemoteControlServiceKitKat.isConnect) {
				isControlMusic = true;
				mRCService
						.setClientUpdateListener(new RemoteController.OnClientUpdateListener() {

							private boolean mScrubbingSupported = false;

							private boolean isScrubbingSupported(int transportFlags) {
								return ((transportFlags & RemoteControlClient.FLAG_KEY_MEDIA_POSITION_UPDATE) != 0);
							}

							public void onClientTransportControlUpdate(
									int transportControlFlags) {

							}

							// The single-argument variant gets the same mapping: PLAYING shows
							// pause, and everything else shows play.
							public void onClientPlaybackStateUpdate(int state) {
								// Update the play button when the playback
								// state is changed.
								switch (state) {
								case RemoteControlClient.PLAYSTATE_PLAYING: {
									mIsPlaying = true;
									playBut.setImageResource(R.drawable.elocker_icn_pause);
								}
									break;
								default:
								case RemoteControlClient.PLAYSTATE_PAUSED: {

									mIsPlaying = false;
									playBut.setImageResource(R.drawable.elocker_icn_play);
								}
									break;

								}
								return;
							}

							// The four-argument variant ignores position and speed and only maps
							// the state to the icon and mIsPlaying.
							@Override
							public void onClientPlaybackStateUpdate(int state,
									long stateChangeTimeMs, long currentPosMs, float speed) {
								// Update the play button when the playback
								// state is changed.
								switch (state) {
								case RemoteControlClient.PLAYSTATE_PLAYING: {
									playBut.setImageResource(R.drawable.elocker_icn_pause);
									mIsPlaying = true;
								}
									break;
								default:
								case RemoteControlClient.PLAYSTATE_PAUSED: {
									playBut.setImageResource(R.drawable.elocker_icn_play);
									mIsPlaying = false;
								}
									break;

								}
							}

							@Override
							public void onClientMetadataUpdate(
									RemoteController.MetadataEditor metadataEditor) {
								// The artist falls back first to the album artist, then to the
								// key_no_sub string.
								tvArtist.setText(metadataEditor.getString(
										MediaMetadataRetriever.METADATA_KEY_ARTIST,
										metadataEditor.getString(
												MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST,
												getString(R.string.key_no_sub)))
								);
								tvTitle.setText(metadataEditor
										.getString(
												MediaMetadataRetriever.METADATA_KEY_TITLE,
												getString(R.string.key_no_sub)));

							}

							@Override
							public void onClientChange(boolean clearing) {

							}
						});
				// mBound is set only after the listener is registered, so clicks reach mRCService
				// only once it is fully set up.
				mBound = true;

			} else {
				mBound = false;
				isControlMusic = false;
			}

		}

		// Only mBound is cleared here; isControlMusic keeps its value, but clicks stop reaching
		// the service.
		public void onServiceDisconnected(ComponentName className) {
			mBound = false;
		}

	};

	public UtinitiesLayout(Context context, FinishListener listener) {
		super(context, listener);
		if (audioState) {
			// Below KitKat the provider singleton is configured now, and listenerMusic acquires
			// its controls afterwards, so this must run first.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				DebugUtils.d("Kai", "control");
				mProvider = RemoteMetadataProvider.getInstance(mContext);
				mProvider
						.setOnMetadataChangeListener(new OnMetadataChangeListener() {

							@Override
							public void onMetadataChanged(String artist,
									String album, String track, String albumArtist,
									long trackLength) {
								DebugUtils.d("Kai", artist + " " + track);

								try {
									// Values of length 0 or 1 count as missing. For example, "" or
									// "-" shows the placeholder text.
									if (artist == null || artist.length() <= 1) {
										tvArtist.setText(getString(R.string.key_no_sub));
									} else {
										tvArtist.setText(artist);
									}
									if (track == null || track.length() <= 1) {
										tvTitle.setText(getString(R.string.key_no_sub));
									} else {
										tvTitle.setText(track);
									}

								} catch (Exception e) {
								}
							}
						});
				mProvider
						.setOnArtworkChangeListener(new OnArtworkChangeListener() {

							@Override
							public void onArtworkChanged(Bitmap artwork) {

							}
						});
				mProvider
						.setOnRemoteControlFeaturesChangeListener(new OnRemoteControlFeaturesChangeListener() {

							@Override
							public void onFeaturesChanged(
									List<RemoteControlFeature> features) {

							}

						});
				mProvider
						.setOnPlaybackStateChangeListener(new OnPlaybackStateChangeListener() {

							@Override
							public void onPlaybackStateChanged(PlayState state) {

								try {
									playState = state.name();
									// Only the PLAYING name sets the pause icon; any other
									// PlayState shows play.
									if (state.name().equals("PLAYING")) {
										playBut.setImageResource(R.drawable.elocker_pausebutton_active);
										isPlaying = true;
									} else {
										playBut.setImageResource(R.drawable.elocker_playbutton_active);
										isPlaying = false;
									}

								} catch (Exception e) {
								}
							}
						});

			} else {
				// On KitKat only the flag is set here; the service binding happens in
				// listenerMusic.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					isKitkat = true;

				} else {
					IntentFilter filter = new IntentFilter();
					filter.addAction("vn.branovex.elockscreen.ACTION_STATE_ACCESS_MUSIC");
					filter.addAction("vn.branovex.elockscreen.ACTION_METADATA_CHANGED");
					filter.addAction("vn.branovex.elockscreen.ACTION_PLAYSTATE_CHANGED");
					mContext.registerReceiver(mContronMusicReceiver, filter);
				}

				// Despite its name, this is set for KitKat and for every later level. It gates the
				// service start in listenerMusic and the teardown in onDetachedFromWindow.
				isControlMusicOnKitKat = true;
				addReceiver = true;
			}
		}
		// listenerMusic runs before the layout is inflated, so the views the listeners write to
		// are assigned later, in init.
		listenerMusic();
		rootView = View.inflate(context, R.layout.full_setting, this);
		init();
	}

	/**
	 * Resource lookup through mContext, used by the anonymous listeners for the placeholder text.
	 */
	final String getString(int id) {
		return mContext.getResources().getString(id);
	}

	/**
	 * Binds the views and click handlers, registers the volume observer, seeds the slider, and
	 * finally requests the stored toggle states.
	 */
	private void init() {

		btnSocial = (LinearLayout) rootView.findViewById(R.id.btnSocial);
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
		// A view must be selected for marquee ellipsizing to scroll.
		tvTitle.setSelected(true);
		tvArtist = (TextView) rootView.findViewById(R.id.tvArtist);
		tvArtist.setSelected(true);
		prevBut = (ImageView) rootView.findViewById(R.id.prevbutton);
		playBut = (ImageView) rootView.findViewById(R.id.playbutton);
		nextBut = (ImageView) rootView.findViewById(R.id.nextbutton);
		llControlMusic = (LinearLayout) rootView
				.findViewById(R.id.llControlMusic);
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

		mVolumeSoundObserver = new VolumeSoundObserver(new Handler(),
				this);
		// notifyForDescendants is true, so a change under any system setting reaches the observer.
		// It is unregistered in onDetachedFromWindow.
		mContext.getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true,
				mVolumeSoundObserver);
		audio = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		sliderVolume = (Slider) rootView.findViewById(R.id.vol_slider);
		// Stream steps become a percent with integer division. For example, volume 7 with a
		// maximum of 15 gives 700 / 15 = 46.
		sliderVolume.setValue(currentVolume * 100 / maxVolume);
		sliderVolume.setOnSliderChanged(new OnSliderChanged() {

			@Override
			public void onStartChanged() {

			}

			@Override
			public void onEndChanged() {

			}
		});
		sliderVolume.setOnValueChangedListener(new OnValueChangedListener() {

			@Override
			public void onValueChanged(int value) {
				// The percent is turned back into steps with truncation. For example, 50 with a
				// maximum of 15 gives 750 / 100 = 7. Flag 0 means no system volume UI or sound.
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, value
						* maxVolume / 100, 0);
			}
		});

		// Hands over the shared array together with this callback; onLoadFinish then redraws the
		// buttons from that array.
		Controller.loadStateUtilities(mContext, stateUtilities, this);
	}

	/**
	 * Starts media listening for the current API level. Below KitKat the provider acquires
	 * controls, using the two-argument form from JELLY_BEAN_MR2. From KitKat the music service is
	 * bound or started.
	 */
	private void listenerMusic() {
		if (audioState) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				mProvider.acquireRemoteControls();
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				mProvider.acquireRemoteControls(300, 300);
			}

		}
		// isControlMusicOnKitKat is true only from API 19, so pre-KitKat devices skip this block.
		if (isControlMusicOnKitKat && audioState) {
			if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
				DebugUtils.d("Kai", "start service kitkat");
				Intent intent = new Intent(mContext,
						RemoteControlServiceKitKat.class);
				intent.setAction(RemoteControlServiceKitKat.ACTION_START_KITKAT);
				// BIND_AUTO_CREATE creates the service if needed; the binder arrives in
				// mConnection.onServiceConnected.
				mContext.bindService(intent, mConnection,
						Context.BIND_AUTO_CREATE);
			} else {
				mContext.startService(new Intent(mContext,
						RemoteMusicServiceLolipop.class));
			}

		}

	}

	/**
	 * Passes status text to the finish listener, if one is set.
	 */
	private void onShowTitle(String title) {
		if (onFinishListener != null) {
			onFinishListener.onUtinitiesState(title);
		}
	}

	/**
	 * On confirmation, opens the notification listener settings so the user can grant the access
	 * that isControlMusic depends on. NEW_TASK lets startActivity work from a non-Activity
	 * context.
	 */
	private void showAlert() {
		AlertDialog dialog = new AlertDialog(mContext,
				R.string.key_permision_title, R.string.key_permision_message,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(
								new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}

				});
		dialog.show();
	}

	/**
	 * Dispatches by view identity. The btnSocial branch does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnSocial) {

		} else if (v == btnStore) {

			// Tries the store app's market scheme first and falls back to the web page when no
			// activity handles it; the panel then closes.
			try {
				mContext.startActivity(
						new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.android.vending"))
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (ActivityNotFoundException e) {
				mContext.startActivity(
						new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=com.android.vending"))
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			onFinishListener.onFinishListener();

		} else if (v == btnWifi) {
			// Binary toggles follow one pattern: flip the slot between 1 and 0, apply the setting,
			// update the selected state, and report the new state.
			if (stateUtilities[1] == 1) {
				stateUtilities[1] = 0;
				WiFiUtility.setEnabled(mContext, false);
				btnWifi.setSelected(false);
				onShowTitle(getResources().getString(R.string.key_wifi) + ": "
						+ getResources().getString(R.string.off));
			} else {
				stateUtilities[1] = 1;
				WiFiUtility.setEnabled(mContext, true);
				btnWifi.setSelected(true);
				onShowTitle(getResources().getString(R.string.key_wifi) + ": "
						+ getResources().getString(R.string.on));
			}
		} else if (v == btnNetwork) {
			if (stateUtilities[2] == 1) {
				stateUtilities[2] = 0;
				MobileDataUtility.setEnabled(mContext, false);
				btnNetwork.setSelected(false);
				onShowTitle(getResources().getString(R.string.key_download)
						+ ": "
						+ getResources().getString(R.string.off));
			} else {
				stateUtilities[2] = 1;
				MobileDataUtility.setEnabled(mContext, true);
				btnNetwork.setSelected(true);
				onShowTitle(getResources().getString(R.string.key_download)
						+ ": "
						+ getResources().getString(R.string.on));
			}
		} else if (v == btnBrightness) {

			// The next brightness mode is stored and applied before the UI switch. A value outside
			// 0–3 is still stored and applied but leaves the button unchanged.
			int brightMode = BrightnessUtility
					.nextMode(stateUtilities[3]);
			stateUtilities[3] = brightMode;
			BrightnessUtility.setBrightnessMode(mContext, brightMode);

			switch (brightMode) {
			case 0:
				btnBrightness.setSelected(true);
				btnBrightness.setImageResource(R.drawable.ic_fls_autobright_mode);
				onShowTitle(getResources().getString(R.string.key_auto_brightness));
				break;
			case 1:
				btnBrightness.setSelected(false);
				btnBrightness
						.setImageResource(R.drawable.bg_fls_brightness_circle);
				onShowTitle(getResources().getString(R.string.key_manual_brightness));

				break;
			case 2:
				btnBrightness.setSelected(true);
				btnBrightness.setImageResource(R.drawable.ic_fls_half_light);
				onShowTitle(getResources().getString(R.string.key_sub_brightness));
				break;
			case 3:
				btnBrightness.setSelected(true);
				btnBrightness.setImageResource(R.drawable.ic_fls_brightness);
				onShowTitle(getResources().getString(R.string.key_ecomony_brightness));
				break;
			default:
				break;
			}
		} else if (v == btnRing) {
			// The ringer slot holds AudioManager constants directly, so the cases match the values
			// that RingerModeUtitliy returns.
			int ringMode = RingerModeUtitliy
					.nextMode(stateUtilities[0]);
			stateUtilities[0] = ringMode;
			RingerModeUtitliy.setRingerMode(mContext, ringMode);
			switch (ringMode) {
			case AudioManager.RINGER_MODE_SILENT:
				btnRing.setSelected(true);
				btnRing.setImageResource(R.drawable.ic_fls_mute_mode);
				onShowTitle(getResources().getString(R.string.key_mute_ring));
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				btnRing.setSelected(false);
				btnRing.setImageResource(R.drawable.ic_fls_normal_mode);
				onShowTitle(getResources().getString(R.string.key_normal_ring));
				break;
			case AudioManager.RINGER_MODE_VIBRATE:
				btnRing.setSelected(true);
				btnRing.setImageResource(R.drawable.ic_fls_vibrate_mode);
				onShowTitle(getResources().getString(R.string.key_virate_ring));

				break;
			default:
				break;
			}

		} else if (v == btnFlash) {
			// When the flash is not accessible, a toast is shown and slot 4 is left unchanged.
			// Otherwise the torch is toggled by broadcasting a LazyService action.
			if (!FlashTorchUtility.isFlashLightAccessible(mContext)) {
				Toast.makeText(mContext, "Flash not suport", Toast.LENGTH_LONG)
						.show();
			} else {
				if (stateUtilities[4] == 1) {
					stateUtilities[4] = 0;
					mContext.sendBroadcast(new Intent(
							LazyService.ACTION_TURNOFF_FLASH));
					btnFlash.setSelected(false);
				} else {
					stateUtilities[4] = 1;
					mContext.sendBroadcast(new Intent(
							LazyService.ACTION_TURNON_FLASH));
					btnFlash.setSelected(true);
				}
			}
		} else if (v == btnLazySetting) {
			mContext.startActivity(new Intent(mContext, MainActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			onFinishListener.onFinishListener();
		} else if (v == btnCaculator) {
			// Collects every installed package whose lower-cased name contains "calcul" and
			// launches the first one in the list the package manager returns.
			List<HashMap<String, Object>> appInfo = new ArrayList<HashMap<String, Object>>();

			PackageManager manager = mContext.getPackageManager();
			List<PackageInfo> packages = manager.getInstalledPackages(0);

			// Launch the first installed package that looks like a calculator
			for (PackageInfo packageInfo : packages) {

				if (packageInfo.packageName.toLowerCase()
						.contains("calcul")
						) {
					HashMap<String, Object> object = new HashMap<String, Object>();
					object.put("appName",
							packageInfo.applicationInfo.loadLabel(manager));
					object.put("packageName", packageInfo.packageName);
					appInfo.add(object);
				}
			}
			// With no match, or no launch intent for the match, nothing is launched, but the panel
			// still closes.
			if (appInfo.size() >= 1) {
				Intent intent = manager.getLaunchIntentForPackage(appInfo.get(0)
						.get("packageName").toString());
				if (intent != null) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
			onFinishListener.onFinishListener();

		} else if (v == btnCamera) {
			Intent intent = new Intent(
					MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			onFinishListener.onFinishListener();

		} else if (v == btnAutoRotate) {
			if (stateUtilities[5] == 1) {
				stateUtilities[5] = 0;
				btnAutoRotate.setSelected(false);

				AutoRotateUtility.setAutoRotateEnabled(mContext, false);

			} else {
				stateUtilities[5] = 1;
				btnAutoRotate.setSelected(true);
				AutoRotateUtility.setAutoRotateEnabled(mContext, true);
			}
		} else if (v == prevBut) {

			// Below KitKat, a failed provider command resets the icon to play. From KitKat,
			// commands are sent only if music access was granted; otherwise the permission alert
			// is shown.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)

			{
				if (!mProvider.sendMediaCommand(MediaCommand.PREVIOUS)) {

					playBut.setImageResource(R.drawable.elocker_icn_play);
				}

			} else {

				if (isControlMusic) {
					if (isKitkat) {
						if (mBound) {
							mRCService.sendPreviousKey();
						}
					} else
						mContext.sendBroadcast(new Intent(
								"vn.branovex.elockscreen.ACTION_PRERIOU"));
				} else {
					showAlert();
				}
			}

		} else if (v == playBut) {

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)

			{
				// A click within 1000 ms of the previous one returns early.
				if (isClickPlayPause)
					return;
				isClickPlayPause = true;
				// The icon is flipped at once from isPlaying. If sending the command fails, it is
				// reset to play.
				if (isPlaying) {
					playBut.setImageResource(R.drawable.elocker_icn_play);
				} else {

					playBut.setImageResource(R.drawable.elocker_icn_pause);
				}
				if (!mProvider.sendMediaCommand(MediaCommand.PLAY_PAUSE)) {

					playBut.setImageResource(R.drawable.elocker_icn_play);
				}
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						isClickPlayPause = false;
					}
				}, 1000);

			} else {

				if (isControlMusic) {
					if (isClickPlayPause)
						return;
					isClickPlayPause = true;
					// mIsPlaying and the icon are flipped right away without waiting for a
					// playback callback, so they reflect what was requested.
					if (mIsPlaying) {
						if (isKitkat) {
							if (mBound) {
								mRCService.sendPauseKey();
							}
						} else {
							if (isControlMusic)
								mContext.sendBroadcast(new Intent(
										"vn.branovex.elockscreen.ACTION_PAUSE"));
							else
								showAlert();
						}

						mIsPlaying = false;
						playBut.setImageResource(R.drawable.elocker_icn_play);
					} else {
						mIsPlaying = true;
						if (isKitkat) {
							if (mBound) {
								mRCService.sendPlayKey();
							}
						} else
							mContext.sendBroadcast(new Intent(
									"vn.branovex.elockscreen.ACTION_PLAY"));
						playBut.setImageResource(R.drawable.elocker_icn_pause);
					}
					// A new Handler on the UI thread clears the guard after 1000 ms.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							isClickPlayPause = false;
						}
					}, 1000);
				} else {
					showAlert();
				}
			}

		} else if (v == nextBut) {

			// Mirrors the previous button: the provider is used below KitKat, and the service or a
			// broadcast from KitKat, gated on isControlMusic.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)

			{
				if (!mProvider.sendMediaCommand(MediaCommand.NEXT)) {
					playBut.setImageResource(R.drawable.elocker_icn_play);
				}

			} else {

				if (isControlMusic) {
					if (isKitkat) {
						if (mBound) {
							mRCService.sendNextKey();
						}
					} else
						mContext.sendBroadcast(new Intent(
								"vn.branovex.elockscreen.ACTION_NEXT"));
				} else {
					showAlert();
				}
			}

		}

	}

	/**
	 * Undoes the constructor's work: unregisters the volume observer and drops remote controls
	 * below KitKat.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mContext.getContentResolver().unregisterContentObserver(mVolumeSoundObserver);
		if (audioState) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				mProvider.dropRemoteControls(true);
			}

		}
		// unbindService and unregisterReceiver throw IllegalArgumentException when nothing is
		// bound or registered; the catch swallows that, so detach never fails.
		try {

			if (isControlMusicOnKitKat && audioState) {
				if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
					if (mBound) {
						mRCService.setRemoteControllerDisabled();
					}
					mContext.unbindService(mConnection);
				} else {
					mContext.unregisterReceiver(mContronMusicReceiver);
					mContext.stopService(new Intent(mContext,
							RemoteMusicServiceLolipop.class));
				}

			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onLoadFinish(final int[] states) {
		// Posted to this view's thread, so the button updates run on the UI thread. The buttons
		// are drawn from stateUtilities, not from the states argument.
		post(new Runnable() {

			@Override
			public void run() {

				prevBut.setImageResource(R.drawable.elocker_prevbutton_active);

				// A ringer value matching none of the three modes leaves the button as inflated.
				switch (stateUtilities[0]) {
				case AudioManager.RINGER_MODE_SILENT:
					btnRing.setSelected(true);
					btnRing.setImageResource(R.drawable.ic_fls_mute_mode);
					break;
				case AudioManager.RINGER_MODE_NORMAL:
					btnRing.setSelected(false);
					btnRing.setImageResource(R.drawable.ic_fls_normal_mode);
					break;
				case AudioManager.RINGER_MODE_VIBRATE:
					btnRing.setSelected(true);
					btnRing.setImageResource(R.drawable.ic_fls_vibrate_mode);
					break;
				}
				if (stateUtilities[1] == 1)
					btnWifi.setSelected(true);
				else
					btnWifi.setSelected(false);
				if (stateUtilities[2] == 1)
					btnNetwork.setSelected(true);
				else
					btnNetwork.setSelected(false);
				// Uses the same 0–3 mapping as the brightness click, without the status text.
				switch (stateUtilities[3]) {
				case 0:
					btnBrightness.setSelected(true);
					btnBrightness
							.setImageResource(R.drawable.ic_fls_autobright_mode);
					break;
				case 1:
					btnBrightness.setSelected(false);
					btnBrightness
							.setImageResource(R.drawable.bg_fls_brightness_circle);
					break;
				case 2:
					btnBrightness.setSelected(true);
					btnBrightness.setImageResource(R.drawable.ic_fls_half_light);
					break;
				case 3:
					btnBrightness.setSelected(true);
					btnBrightness.setImageResource(R.drawable.ic_fls_brightness);
					break;
				}

				if (stateUtilities[4] == 1)
					btnFlash.setSelected(true);
				else
					btnFlash.setSelected(false);
				if (stateUtilities[5] == 1)
					btnAutoRotate.setSelected(true);
				else
					btnAutoRotate.setSelected(false);
			}
		});
	}

	/**
	 * Because the observer watches all system settings, this runs on any such change; it re-reads
	 * the music volume and resets the slider with the same percent formula used in init.
	 */
	@Override
	public void volumeSoundReceiveChanged() {
		currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		sliderVolume.setValue(currentVolume * 100 / maxVolume);

	}

}
