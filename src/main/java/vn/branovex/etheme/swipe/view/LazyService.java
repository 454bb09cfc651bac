package vn.branovex.etheme.swipe.view;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.activity.BottomSwipeActivity;
import vn.branovex.etheme.swipe.activity.LazyActivity;
import vn.branovex.etheme.swipe.database.helper.DatabaseHelper;
import vn.branovex.etheme.swipe.listener.LoadUtinitiesCallback;
import vn.branovex.etheme.swipe.listener.observer.BrightnessContentObserver;
import vn.branovex.etheme.swipe.listener.observer.PhoneObserver;
import vn.branovex.etheme.swipe.listener.observer.SMSObserver;
import vn.branovex.etheme.swipe.listener.observer.SettingsObserver;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.Theme;
import vn.branovex.etheme.swipe.model.notification.NoticationIcon;
import vn.branovex.etheme.swipe.service.BaseService;
import vn.branovex.etheme.swipe.service.FakeService;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.utils.HomeWatcher;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.utinity.BluetoothUtility;
import vn.branovex.etheme.swipe.utinity.FlashTorchUtility;

/**
 * Watches the screen edge and opens the panel on a swipe from it. It also holds the state that
 * the panels share: the favourite and quick-setting tiles, the theme, the quick-setting states and
 * the missed-call and SMS tiles.
 */
public class LazyService extends BaseService {

	/** Extra "DATA": "SHOW" shows the edge view again, "CHANGE" moves it to the stored side. */
	public static final String ACTION_CHANGE_POSITION = "vn.branovex.etheme.swipe.ACTION_CHANGE_POSITION";
	public static final String ACTION_TURNON_FLASH = "vn.branovex.etheme.swipe.ACTION_TURNON_FLASH";
	public static final String ACTION_TURNOFF_FLASH = "vn.branovex.etheme.swipe.ACTION_TURNOFF_FLASH";
	/** Sent after stateUtiniesCircle and stateUtiniesSquare have changed. */
	public static final String ACTION_UTINTIES_CHANGE = "vn.branovex.etheme.swipe.ACTION_UTINTIES_CHANGE";
	public static final String EXTRA_STATE_ACCESS_MUSIC = "STATE";
	public static final String EXTRA_TITLE_METADATA_CHANGED = "android.media.metadata.TITLE";
	public static final String EXTRA_ARTIST_METADATA_CHANGED = "android.media.metadata.ARTIST";
	public static final String EXTRA_PLAYSTATE_CHANGED = "vn.branovex.elockscreen.ACTION_PLAYSTATE_CHANGED";

	public static ArrayList<BaseIcon> mAppFarovites = new ArrayList<BaseIcon>();
	public static ArrayList<BaseIcon> mAppUtilities = new ArrayList<BaseIcon>();
	public static ArrayList<BaseIcon> mRecentAppBottom = new ArrayList<BaseIcon>();
	public static boolean isLoadNewBottom = true;
	public static Theme mTheme;
	public static Bitmap[] bmpIcon;
	public static Bitmap bmpCircle;
	public static Bitmap bmpTransperent;
	/** Page-control icons, normal then selected, for the recent, favourite and utility pages. */
	public static final int[] drawableIcon = { R.drawable.ic_activity, R.drawable.ic_activity_select,
			R.drawable.ic_farovite, R.drawable.ic_farovite_select, R.drawable.ic_utinities,
			R.drawable.ic_utilities_select };
	/** The same icons inside a theme archive. */
	public static final String[] stringIcon = { "ic_activity.png", "ic_activity_select.png",
			"ic_farovite.png", "ic_farovite_select.png", "ic_utinities.png",
			"ic_utilities_select.png" };
	public static int iconPageSize;
	public static int visiblePage;
	/** Ringer, Wi-Fi, data, brightness mode, torch, auto-rotate. */
	public static int[] stateUtiniesSquare = new int[6];
	/** As stateUtiniesSquare, with Bluetooth in place of auto-rotate. */
	public static int[] stateUtiniesCircle;
	public static BaseIcon smsIcon;
	public static BaseIcon phoneIcon;
	public static int numSMS;
	public static int numMissCall;
	public static boolean isClearCache;
	public static boolean isRunning;
	public static int sizeFaroviteSelect;

	private static final Uri SMS_URI = Uri.parse("content://sms");
	private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");

	private WindowManager mWindowManager;
	private final ArrayList<View> mTriggers = new ArrayList<View>();
	private final Handler mHandler = new Handler();
	private BrightnessContentObserver mBrightnessObserver;
	private SettingsObserver mSettingsObserver;
	private SMSObserver mSMSObserver;
	private PhoneObserver mPhoneObserver;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_CHANGE_POSITION.equals(action)) {
				if ("CHANGE".equals(intent.getStringExtra("DATA"))) {
					removeTriggers();
					addTriggers();
				} else {
					showTriggers();
				}
			} else if (ACTION_TURNON_FLASH.equals(action)) {
				setFlash(1);
			} else if (ACTION_TURNOFF_FLASH.equals(action)) {
				setFlash(0);
			} else {
				refreshStates();
			}
		}
	};

	private final LoadUtinitiesCallback mStatesLoaded = new LoadUtinitiesCallback() {
		@Override
		public void onLoadFinish(int[] states) {
			int[] circle = new int[6];
			System.arraycopy(states, 0, circle, 0, 5);
			circle[5] = BluetoothUtility.isEnabled(LazyService.this) ? 1 : 0;
			stateUtiniesCircle = circle;
			sendBroadcast(new Intent(ACTION_UTINTIES_CHANGE));
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		isRunning = true;
		FakeService.startActionStart(this, null, null);
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		iconPageSize = (int) (30 * getResources().getDisplayMetrics().density);
		// Every icon bitmap reads the theme, so it loads before the tiles.
		Utils.loadTheme(this);
		mAppFarovites.clear();
		mAppUtilities.clear();
		DatabaseHelper.loadAppFromDB(this, mAppFarovites, mAppUtilities);
		stateUtiniesCircle = new int[6];
		refreshStates();

		IntentFilter filter = new IntentFilter(ACTION_CHANGE_POSITION);
		filter.addAction(ACTION_TURNON_FLASH);
		filter.addAction(ACTION_TURNOFF_FLASH);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, filter);

		mBrightnessObserver = new BrightnessContentObserver(mHandler,
				new BrightnessContentObserver.BrightnessStateChangedListener() {
					@Override
					public void brightnessStateChanged() {
						refreshStates();
					}
				});
		getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, mBrightnessObserver);
		getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), false,
				mBrightnessObserver);
		mSettingsObserver = new SettingsObserver(mHandler,
				new SettingsObserver.MobileNetworkStateChangedListener() {
					@Override
					public void networkStateChanged() {
						refreshStates();
					}
				});
		getContentResolver().registerContentObserver(Settings.Global.getUriFor("mobile_data"),
				false, mSettingsObserver);
		getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false,
				mSettingsObserver);
		mSMSObserver = new SMSObserver(mHandler, new SMSObserver.SMSReceiveChangedListener() {
			@Override
			public void smsReceiveChanged() {
				countSMS();
			}
		});
		getContentResolver().registerContentObserver(SMS_URI, true, mSMSObserver);
		mPhoneObserver = new PhoneObserver(mHandler, new PhoneObserver.PhoneReceiveChangedListener() {
			@Override
			public void phoneReceiveChanged() {
				countMissCall();
			}
		});
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, mPhoneObserver);
		countSMS();
		countMissCall();

		LazyApplication.mHomeWatcher = new HomeWatcher(this);
		LazyApplication.mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				isLoadNewBottom = true;
			}
		});
		LazyApplication.mHomeWatcher.startWatch();

		addTriggers();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!SettingHelper.isActiveESwipe(this)) {
			stopSelf();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		removeTriggers();
		unregisterReceiver(mReceiver);
		getContentResolver().unregisterContentObserver(mBrightnessObserver);
		getContentResolver().unregisterContentObserver(mSettingsObserver);
		getContentResolver().unregisterContentObserver(mSMSObserver);
		getContentResolver().unregisterContentObserver(mPhoneObserver);
		LazyApplication.mHomeWatcher.stopWatch();
		if (stateUtiniesSquare[4] == 1) {
			FlashTorchUtility.setFlashLightEnabled(this, false);
		}
		stopService(new Intent(this, FakeService.class));
		super.onDestroy();
	}

	/**
	 * Reads the quick-setting states on Controller's worker, then tells the panels.
	 */
	final void refreshStates() {
		Controller.loadStateUtilities(this, stateUtiniesSquare, mStatesLoaded);
	}

	final void setFlash(int state) {
		FlashTorchUtility.setFlashLightEnabled(this, state == 1);
		stateUtiniesSquare[4] = state;
		stateUtiniesCircle[4] = state;
		sendBroadcast(new Intent(ACTION_UTINTIES_CHANGE));
	}

	/**
	 * One edge view per side the trigger setting names: 0 left, 1 right, 2 both.
	 */
	final void addTriggers() {
		int position = SettingHelper.getPostion(this);
		if (position != 1) {
			addTrigger(LazyLayout.POS_LEFT);
		}
		if (position != 0) {
			addTrigger(LazyLayout.POS_RIGHT);
		}
	}

	private void addTrigger(int side) {
		DetectTouch trigger = new DetectTouch(this);
		trigger.setTag(side);
		trigger.setOnTouchListener(mTriggerTouch);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				(int) (16 * getResources().getDisplayMetrics().density),
				getResources().getDisplayMetrics().heightPixels / 3,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.BOTTOM | (side == LazyLayout.POS_LEFT ? Gravity.LEFT : Gravity.RIGHT);
		mWindowManager.addView(trigger, params);
		mTriggers.add(trigger);
	}

	final void removeTriggers() {
		for (int i = 0; i < mTriggers.size(); i++) {
			mWindowManager.removeView(mTriggers.get(i));
		}
		mTriggers.clear();
	}

	final void showTriggers() {
		for (int i = 0; i < mTriggers.size(); i++) {
			mTriggers.get(i).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Opens the circle panel of the given side, or the square one; the edge views stay hidden
	 * until the panel closes.
	 */
	final void openPanel(int side) {
		for (int i = 0; i < mTriggers.size(); i++) {
			mTriggers.get(i).setVisibility(View.GONE);
		}
		isLoadNewBottom = true;
		// A theme change drops the missed-call and SMS tiles; they are built again in its colours.
		countSMS();
		countMissCall();
		Intent panel = SettingHelper.isStyleCircle(this) ? new Intent(this, LazyActivity.class)
				.putExtra("POSITION", side) : new Intent(this, BottomSwipeActivity.class);
		startActivity(panel.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * A swipe that starts on an edge view and travels inward and upward opens its panel.
	 */
	private final View.OnTouchListener mTriggerTouch = new View.OnTouchListener() {
		private float downX, downY;
		private boolean opened;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				downY = event.getRawY();
				opened = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int side = (Integer) v.getTag();
				float inward = side == LazyLayout.POS_LEFT ? event.getRawX() - downX : downX
						- event.getRawX();
				float up = downY - event.getRawY();
				float distance = 30 * getResources().getDisplayMetrics().density;
				if (!opened && inward > 0 && up > 0 && Math.hypot(inward, up) > distance) {
					opened = true;
					openPanel(side);
				}
				break;
			default:
				break;
			}
			return true;
		}
	};

	final void countSMS() {
		numSMS = count(SMS_INBOX_URI, "read = 0", null);
		smsIcon = numSMS > 0 ? makeNotificationIcon(R.drawable.ui4_messaging, R.string.notification_sms,
				NoticationIcon.TYPE_SMS, numSMS) : null;
	}

	final void countMissCall() {
		numMissCall = count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + " = ? AND "
				+ CallLog.Calls.NEW + " = 1", new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE) });
		phoneIcon = numMissCall > 0 ? makeNotificationIcon(R.drawable.ui4_phone,
				R.string.notification_miss_call, NoticationIcon.TYPE_MISSCALL, numMissCall) : null;
	}

	/**
	 * Rows that match; 0 when the provider is missing or its permission is not granted.
	 */
	private int count(Uri uri, String selection, String[] args) {
		try {
			Cursor cursor = getContentResolver().query(uri, null, selection, args, null);
			if (cursor == null) {
				return 0;
			}
			int count = cursor.getCount();
			cursor.close();
			return count;
		} catch (SecurityException e) {
			return 0;
		}
	}

	private BaseIcon makeNotificationIcon(int drawable, int name, int type, int count) {
		String label = getString(name);
		Bitmap bitmap = Utils.makeBitmap(Utils.loadBitmapScaleFromResource(this, drawable,
				Constants.ICON_SIZE_IN, Constants.ICON_SIZE_IN), label, 0, "" + count);
		return new NoticationIcon(this, label, bitmap, type, "" + count);
	}
}
