/*
 * Opens the swipe panel: a circle of app tiles (SMS and missed-call tiles, then recent user apps,
 * then installed user apps), a rotating ad line, an optional music bar with a volume slider, and
 * an update notice. onCreate builds three image caches, then starts the ad load (server reply and
 * database), the tile load and, if music was already playing, the music listeners and views;
 * onStart, onResume, onPause, onStop and onDestroy then acquire and release what matches the API
 * level. Ads are shared through mAdList, and the index next picks which one adRunnable shows every
 * TIME_REFRESH_AD ms. Music uses a metadata provider below API 19, a bound service on API 19 and
 * 20, and broadcasts from a started service on API 21 and up. The hourly version check can switch
 * the panel to the update notice, which also stops the ad rotation through isShowLog.
 */
package vn.branovex.etheme.swipe.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import egame.libs.android.util.DebugUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.Header;
import org.fendador.unifiedremotemetadataprovider.media.RemoteMetadataProvider;
import org.fendador.unifiedremotemetadataprovider.media.enums.MediaCommand;
import org.fendador.unifiedremotemetadataprovider.media.enums.PlayState;
import org.fendador.unifiedremotemetadataprovider.media.enums.RemoteControlFeature;
import org.fendador.unifiedremotemetadataprovider.media.listeners.OnArtworkChangeListener;
import org.fendador.unifiedremotemetadataprovider.media.listeners.OnMetadataChangeListener;
import org.fendador.unifiedremotemetadataprovider.media.listeners.OnPlaybackStateChangeListener;
import org.fendador.unifiedremotemetadataprovider.media.listeners.OnRemoteControlFeaturesChangeListener;
import org.json.JSONArray;
import org.json.JSONObject;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.LazyProvider;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.cache.ImageCache.ImageCacheParams;
import vn.branovex.etheme.swipe.cache.ImageFetcher;
import vn.branovex.etheme.swipe.database.helper.DatabaseHelper;
import vn.branovex.etheme.swipe.listener.FinishListener;
import vn.branovex.etheme.swipe.listener.OnClickCallBack;
import vn.branovex.etheme.swipe.listener.observer.VolumeSoundObserver;
import vn.branovex.etheme.swipe.listener.observer.VolumeSoundObserver.VolumeSoundChangedListener;
import vn.branovex.etheme.swipe.log.AdAppManager;
import vn.branovex.etheme.swipe.log.AdAppManager.AdRequestListener;
import vn.branovex.etheme.swipe.log.LogManager.LogRequestListener;
import vn.branovex.etheme.swipe.model.AdApp;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.EmptyIcon;
import vn.branovex.etheme.swipe.model.Log;
import vn.branovex.etheme.swipe.model.app.AdIcon;
import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.model.utinities.BaseUtinities;
import vn.branovex.etheme.swipe.model.utinities.CameraIcon;
import vn.branovex.etheme.swipe.model.utinities.FlashLightIcon;
import vn.branovex.etheme.swipe.model.utinities.PreferenceIcon;
import vn.branovex.etheme.swipe.model.utinities.SettingIcon;
import vn.branovex.etheme.swipe.popup.AlertDialog;
import vn.branovex.etheme.swipe.service.RemoteControlServiceKitKat;
import vn.branovex.etheme.swipe.service.RemoteMusicServiceLolipop;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.ui.AdLineView;
import vn.branovex.etheme.swipe.ui.floatview.UtinitiesLayout;
import vn.branovex.etheme.swipe.utils.AppUtil;
import vn.branovex.etheme.swipe.utils.BroadCastField;
import vn.branovex.etheme.swipe.utils.Constants;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.view.LazyService;
import vn.branovex.etheme.swipe.view.Slider;

@SuppressLint("NewApi")
public class LazyActivity extends FragmentActivity {

	private static final String TAG = "ImageGridFragment";
	private ImageFetcher mImageFetcher;
	private ImageFetcher mImageFetcherAd;
	private ImageFetcher mImageFetcherBgTheme;
	/**
	 * Set in onServiceConnected; use it only while mBound is true, because it is not cleared when
	 * the service disconnects.
	 */
	protected RemoteControlServiceKitKat mRCService;
	private FinishListener onFinishListener;
	/**
	 * Tile size and padding, both copied from Constants in onCreate; cHeight equals cWidth, so
	 * tiles are square.
	 */
	int cHeight, cWidth, padding;
	private static final String IMAGE_CACHE_DIR = "thumbs";
	private float density;
	private String[] nameUtinities;
	private int[] stateUtinities;
	private TextView msgGuide;
	private Slider sliderVolume;
	private VolumeSoundObserver mVolumeSoundObserver;
	AudioManager audio;
	int currentVolume, maxVolume;
	private TextView btnUpdate;
	/**
	 * True after a restore whose saved state asked to keep the ad; doLoadAdAppSuccess clears it on
	 * its next call and then shows index next unchanged.
	 */
	boolean isRotation;
	private int widthBmp;
	/**
	 * Once set, every later call of doLoadAdAppSuccess starts from a random index before stepping.
	 */
	private boolean isGetPos;
	/**
	 * Index into mAdList of the ad shown last; it is saved and restored with the instance state.
	 */
	private int next;
	RelativeLayout mLayoutMain;
	ObjectAnimator mAlphaOutAnimator;
	private ImageView btnCloseGuide;
	private boolean isShowAds;
	private boolean isShowLargeAd;
	boolean isBack;
	boolean isPlaying;
	boolean isVisibleMusicView;
	vn.branovex.etheme.swipe.view.LazyLayout mLazyLayout;

	ImageView prevBut = null;
	ImageView playBut = null;
	ImageView nextBut = null;
	/**
	 * isControlMusic is true when music commands can be sent: always below API 19, otherwise after
	 * the service reports notification access. isControlMusicOnKitKat marks API 19 and up, where
	 * onStart and onStop manage the service.
	 */
	boolean isControlMusic = false, isControlMusicOnKitKat = false;
	LinearLayout llControlMusic;
	String playState;
	protected boolean mBound = false;
	private RemoteMetadataProvider mProvider;
	boolean isClickPlayPause;
	/**
	 * Playing state as last reported by a callback or broadcast, or as guessed by
	 * doPlayPauseMusic; it chooses play or pause for the next tap.
	 */
	boolean mIsPlaying;
	TextView tvArtist;
	TextView tvTitle;
	Context mContext;
	/**
	 * True only on API 19 and 20, where commands go through the bound service rather than through
	 * broadcasts.
	 */
	private boolean isKitkat;
	protected Handler mHandler = new Handler();
	protected long songDuration;
	/**
	 * Starts at 1, and the receiver replaces a zero duration with 1.
	 */
	protected long mSongDuration = 1l;
	/**
	 * Time of creation or of the last accepted tile tap; taps within 500 ms of it are ignored,
	 * including taps right after the panel opens.
	 */
	long time;
	/**
	 * True while the update notice is shown; adRunnable then stops rescheduling itself.
	 */
	boolean isShowLog;
	private ImageView btnCloseAds;
	private LinearLayout mNotiUpateLayout;
	Activity activity;
	/**
	 * Read once in onCreate from AudioManager.isMusicActive(); every music and volume setup and
	 * teardown in the lifecycle methods is gated on it.
	 */
	boolean isShowMusic;
	private boolean addReceiver;
	BaseIcon mEglockerSettingElement;
	private RemoteController mRemoteController;
	/**
	 * Ads on the ad line and the circle. The server listener, the database loader, the close
	 * button and mRefreshAd clear and refill it.
	 */
	ArrayList<BaseIcon> mAdList = new ArrayList<>();

	/**
	 * One loader thread shared by all instances; the static block starts it before sWorker is
	 * built, because getLooper() needs a started thread.
	 */
	private static final HandlerThread sWorkerThread = new HandlerThread(
			"app-loader");
	static {
		sWorkerThread.start();
	}
	/**
	 * Posts work to the loader thread's looper.
	 */
	private static final Handler sWorker = new Handler(
			sWorkerThread.getLooper());

	/**
	 * The thread id check makes nested calls from the worker run inline at once instead of
	 * queueing behind the current task.
	 */
	private static void runOnWorkerThread(Runnable r) {
		if (sWorkerThread.getThreadId() == Process.myTid()) {
			// If we are on the worker thread, run it directly.
			r.run();
		} else {
			sWorker.post(r);
		}
	}

	/**
	 * Drops ads whose apps are already installed, in place; each element must be an AdIcon, or the
	 * cast throws ClassCastException.
	 */
	final void removeInstallApp(List<BaseIcon> elems) {
		for (int i = 0; i < elems.size(); i++) {
			AdIcon bi = (AdIcon) elems.get(i);
			// The app id uses underscores where the package uses dots, so an id "a_b_c" is checked
			// as package "a.b.c".
			if (bi.getAppID() != null
					&& Utils.appInstalledOrNot(mContext, bi.getAppID()
							.replace("_", "."))) {
				elems.remove(i);
				// stay on the same index, the next item moved into it
				i--;
			}
		}
	}

	// -----------------LOAD ADS--------------------------
	private int TIME_REQUEST = 300000;
	/**
	 * Server reply for the ad request; each ad also gets its banner queued for download.
	 */
	private AdRequestListener mAdRequestListener = new AdRequestListener() {
		@Override
		public void onSuccess(boolean isSuccess, List<AdApp> listAdApp) {
			// The list is cleared first, so an empty reply leaves no ads in memory while the
			// database rows stay as they were.
			mAdList.clear();
			DebugUtils.d("LazyActivity", "onSuccess:  " + listAdApp.size());
			final int sizeAdApp = listAdApp.size();
			if (sizeAdApp > 0) {
				// Stored ads are replaced only when the reply has at least one, then rewritten
				// from the new list below.
				DatabaseHelper.deleteAllDataAdApp(mContext);
				for (int i = 0; i < listAdApp.size(); i++) {
					BaseIcon item = new AdIcon(mContext, listAdApp.get(i));
					String urlImage = listAdApp.get(i).getBannerImage();
					// The banner is cached under the ad's app id, the key the ad views use to look
					// it up later.
					getFetcherAdApp().addUrlToLoader(urlImage, false,
							listAdApp.get(i).getAppID(),
							AppUtil.TYPE_ICON_DEFAULT);
					mAdList.add(item);
				}

				DebugUtils.d("AppLoader",
						"AppLoader.mAdRequestListener: addAlldataAdApp ="
								+ mAdList.size());
				DatabaseHelper.addAllDataAdApp(mContext, listAdApp);
				// Shows an ad at once. The callback then drops installed apps and restarts the
				// rotation on the UI thread.
				doLoadAdAppSuccess();
				if (mLoadAdAppFromDBCallback != null) {
					mLoadAdAppFromDBCallback.onLoadAdAppSuccess(true);
				}
				// Saved only after a non-empty reply, so an empty reply lets the next creation ask
				// again once TIME_REQUEST has passed.
				SettingHelper.saveLastTimeLoadAdApp(mContext);
			}
		}
	};

	public void getListRecentApp(Context context) {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> appProcesses = activityManager
				.getRunningTasks(Integer.MAX_VALUE);
		for (int i = 2; i < appProcesses.size(); i++) {
			try {
				final String packageName = appProcesses.get(i).baseActivity
						.getPackageName();
				String appName = getPackageManager()
						.getApplicationLabel(
								getPackageManager().getApplicationInfo(
										packageName,
										PackageManager.GET_META_DATA))
						.toString();
				String className = appProcesses.get(i).baseActivity
						.getClassName();
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Appends recent tasks of user apps to elems, building and caching a circular icon for each
	 * app missing from the icon cache.
	 */
	public void getListRecentApp(Context context, ArrayList<BaseIcon> elems) {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		List<ActivityManager.RecentTaskInfo> appProcesses = activityManager
				.getRecentTasks(15, 0);
		String packages = this.getApplicationContext().getPackageName();
		PackageManager manager = mContext.getPackageManager();

		for (int i = 2; i < appProcesses.size(); i++) {
			try {
				// Stops once the list holds 9 tiles, counting the SMS and missed-call tiles
				// already in it.
				if (elems.size() >= 9) {
					return;
				}

				ActivityManager.RecentTaskInfo task = appProcesses.get(i);
				String packageName = task.baseIntent.getComponent()
						.getPackageName();
				ApplicationInfo app = pm.getApplicationInfo(packageName, 0);
				boolean isUserApp = isUserApp(app);
				if (isUserApp) {
					String appName = getPackageManager()
							.getApplicationLabel(
									getPackageManager().getApplicationInfo(
											packageName,
											PackageManager.GET_META_DATA))
							.toString();
					// Circle icons are cached under the package name plus "_icon_circle"; the
					// installed-apps pass uses the same key.
					BitmapDrawable bm = mImageFetcher
							.loadBmpIcon(packageName + "_icon_circle");
					if (bm != null) {
						elems.add(new AppIcon(mContext, appName, bm.getBitmap(),
								packageName));
					} else {
						// Scales the activity icon to widthBmp square, draws it into a circle tile
						// and caches it so the next open skips this work.
						Bitmap bitmap = Utils.makeBitmap(
								Utils.drawableToBitmap(
										getPackageManager().getActivityIcon(
												task.baseIntent.getComponent()),
										widthBmp, widthBmp), appName, 0, "0");
						mImageFetcher.addBitmapToCache(bitmap, packageName
								+ "_icon_circle");
						elems.add(new AppIcon(mContext, appName, bitmap,
								packageName));
					}

				}

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	boolean isUserApp(ApplicationInfo ai) {
		// neither a system app nor an updated system app
		int mask = ApplicationInfo.FLAG_SYSTEM
				| ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
		// For example, flags with FLAG_SYSTEM set give a nonzero AND and return false; a plain
		// downloaded app has neither bit and returns true.
		return (ai.flags & mask) == 0;
	}

	/**
	 * Tops up elems with installed user apps that are not yet in it, using the same icon cache as
	 * the recent-app pass.
	 */
	final void getInstalledApps(Context context, ArrayList<BaseIcon> elems) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		Utils.getDensity(context);

		DebugUtils.d("LazyActivity", "getInstalledApps:  Lumo=> get install app "
				+ elems.size());
		// Package name to index, so an app already added from the recent tasks is not added twice.
		HashMap<String, String> maps = new HashMap<>();
		for (int i = 0; i < elems.size(); i++) {
			if (elems.get(i) instanceof AppIcon) {
				maps.put(((AppIcon) elems.get(i)).getPackageName(), i + "");
				DebugUtils.d("LazyActivity",
						"getInstalledApps:  Lumo=> map "
								+ ((AppIcon) elems.get(i)).getPackageName());
			}
		}
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);

			// Packages without a version name are skipped.
			if (p.versionName == null) {
				continue;
			}
			// The check runs before each add, so the list can reach 10: at 9 one more is added,
			// and the next pass returns.
			if (elems.size() > 9) {
				return;
			}
			try {
				String packageName = p.packageName;
				// A package already in the map is skipped before its ApplicationInfo is read.
				boolean isUserApp = maps.get(packageName) == null
						&& isUserApp(pm.getApplicationInfo(packageName, 0));
				if (!isUserApp) {
					continue;
				}
				String appName = p.applicationInfo.loadLabel(
						context.getPackageManager()).toString();

				BitmapDrawable cacheIcon = mImageFetcher
						.loadBmpIcon(packageName + "_icon_circle");
				if (cacheIcon != null) {
					DebugUtils.d("LazyActivity",
							"getInstalledApps:  Lumo=> from cache ");
					elems.add(new AppIcon(mContext, appName, cacheIcon
							.getBitmap(), packageName));
				} else {
					DebugUtils.d("LazyActivity",
							"getInstalledApps:  Lumo=> new load ");
					Bitmap bitmap = Utils.makeBitmap(
							Utils.drawableToBitmap(p.applicationInfo
									.loadIcon(context.getPackageManager()),
									widthBmp, widthBmp), appName, 0, "0");
					mImageFetcher.addBitmapToCache(bitmap, packageName
							+ "_icon_circle");
					elems.add(new AppIcon(mContext, appName, bitmap, packageName));
				}
				// Recorded so a package that the system lists twice still becomes only one tile.
				maps.put(packageName, (elems.size() - 1) + "");
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Variant that reuses icons from maps by package name and builds new ones without the cache;
	 * isGetSystemPackages only lifts the version-name filter, and the user-app check still
	 * applies.
	 */
	private void getInstalledApps(Context context, ArrayList<BaseIcon> elems,
			boolean isGetSystemPackages, HashMap<String, BaseIcon> maps) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packs = pm.getInstalledPackages(0);
		Utils.getDensity(context);

		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);

			if (!isGetSystemPackages && p.versionName == null) {
				continue;
			}
			if (elems.size() > 9) {
				return;
			}
			try {
				ApplicationInfo appInfo = pm.getApplicationInfo(p.packageName,
						0);
				DebugUtils.d("LazyActivity",
						"getInstalledApps:   Lumo => " + appInfo.flags);
				boolean isUserApp = isUserApp(appInfo);
				if (!isUserApp) {
					continue;
				}

				String appName = p.applicationInfo.loadLabel(
						context.getPackageManager()).toString();

				// An existing icon object is reused as it is, without a new bitmap.
				BaseIcon baseIcon = maps.get(p.packageName);
				if (baseIcon != null) {
					elems.add(baseIcon);
				} else {
					BaseIcon item = new AppIcon(
							mContext,
							appName,
							Utils.makeBitmap(
									Utils.drawableToBitmap(
											p.applicationInfo
													.loadIcon(context
															.getPackageManager()),
											widthBmp, widthBmp), appName, 0, "0"),
							p.packageName);
					((AppIcon) item).setPackageName(p.packageName);
					elems.add(item);
				}
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called after stored ads are read or after a fresh server reply.
	 */
	LoadAdAppFromDBCallback mLoadAdAppFromDBCallback = new LoadAdAppFromDBCallback() {

		@Override
		public void onLoadAdAppSuccess(boolean isSuccess) {
			if (isSuccess) {
				// Installed apps are removed again, because the apps may have been installed since
				// the ads were stored.
				removeInstallApp(mAdList);
				DebugUtils
						.d("AppLoader",
								"AppLoader.onLoadAdAppSuccess called reload list Ad "
										+ mAdList.size());
				doLoadAdAppSuccess();
				// Runs on a worker thread; the circle and the rotation take the ads on the main
				// thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mAdList.size() > 0) {
							mLazyLayout.setAdsList(mAdList);
							// Removing first keeps one pending rotation, whether this runs once or
							// several times.
							handler.removeCallbacks(adRunnable);
							handler.postDelayed(adRunnable, TIME_REFRESH_AD);
						}
					}
				});
			}

		}
	};
	/**
	 * Closes the activity when a view animation ends, then fades the layout out.
	 */
	private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation arg0) {
			finish();
			startOutAnim();
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationStart(Animation arg0) {
		}
	};

	// MusicControl
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Without control access, every music button opens the notification access prompt.
			if (isControlMusic) {
				switch (v.getId()) {
				case R.id.imvMucsicPre:
					doPreMusic();
					break;
				case R.id.imvMucsicPlay:
					doPlayPauseMusic();
					break;
				case R.id.imvMucsicNext:
					doNextMusic();
					break;

				default:
					break;
				}
			} else {
				showAlert();
			}
		}
	};

	/**
	 * Below API 19 the provider sends the command, and a failed send resets the play button. On 19
	 * and 20 the bound service sends the key, and only while bound. From 21 a broadcast goes to
	 * the music service.
	 */
	final void doPreMusic() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			if (!mProvider.sendMediaCommand(MediaCommand.PREVIOUS)) {
				playBut.setImageResource(R.drawable.ic_play_arrow_white_24dp);
			}
		} else {
			if (isControlMusic) {
				if (isKitkat) {
					if (mBound) {
						mRCService.sendPreviousKey();
					}
				} else {
					activity.sendBroadcast(new Intent(
							"vn.branovex.elockscreen.ACTION_PRERIOU"));
				}
			} else {
				showAlert();
				return;
			}
		}
	}

	/**
	 * Taps within 1000 ms of an accepted one are ignored through isClickPlayPause, so a double tap
	 * cannot send play and pause back to back.
	 */
	final void doPlayPauseMusic() {

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			if (!isClickPlayPause) {

				// Below API 19 mIsPlaying is left to the playback state callback; only a failed
				// send resets the icon here.
				if (!(mProvider.sendMediaCommand(MediaCommand.PLAY_PAUSE))) {
					playBut.setImageResource(R.drawable.ic_play_arrow_white_24dp);
				} else {
					isClickPlayPause = true;
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							isClickPlayPause = false;
						}
					}, 1000);

				}

			}

		} else {
			if (isControlMusic) {
				if (!isClickPlayPause) {
					isClickPlayPause = true;
					// The state flips before any confirmation; a later state update or broadcast
					// sets the real value and icon.
					if (mIsPlaying) {
						if (isKitkat) {
							if (mBound) {
								mRCService.sendPauseKey();
							}
						} else {
							activity.sendBroadcast(new Intent(
									"vn.branovex.elockscreen.ACTION_PAUSE"));
						}
						mIsPlaying = false;
					} else {
						mIsPlaying = true;
						if (isKitkat) {
							if (mBound) {
								mRCService.sendPlayKey();
							}
						} else {
							activity.sendBroadcast(new Intent(
									"vn.branovex.elockscreen.ACTION_PLAY"));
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
	}

	/**
	 * Same routing as doPreMusic, with the next key or broadcast.
	 */
	final void doNextMusic() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

			if (!mProvider.sendMediaCommand(MediaCommand.NEXT)) {
				playBut.setImageResource(R.drawable.ic_play_arrow_white_24dp);
			}

		} else {
			if (isControlMusic) {
				if (isKitkat) {
					if (mBound) {
						mRCService.sendNextKey();
					}
				} else {
					activity.sendBroadcast(new Intent(
							"vn.branovex.elockscreen.ACTION_NEXT"));
				}
			} else {
				showAlert();

			}
		}
	}

	/**
	 * The observer watches all system settings, so it fires on changes other than volume as well.
	 */
	private VolumeSoundChangedListener mOnVolumeListener = new VolumeSoundChangedListener() {

		@Override
		public void volumeSoundReceiveChanged() {
			// Reads the current volume, because the observer fires for any change in system
			// settings.
			int currenValue = audio
					.getStreamVolume(AudioManager.STREAM_MUSIC);

			// resize value in range [0,100]
			sliderVolume.setValue(currenValue * 100 / maxVolume);

		}
	};

	/**
	 * Wires the music bar and the volume slider. It runs only when music was active at creation,
	 * and onDestroy unregisters the observer on the same condition.
	 */
	final void initView() {
		tvTitle = (TextView) findViewById(R.id.tvSongTitle);
		tvTitle.setSelected(true);
		tvArtist = (TextView) findViewById(R.id.tvSongArtist);
		tvArtist.setSelected(true);

		prevBut = (ImageView) findViewById(R.id.imvMucsicPre);
		playBut = (ImageView) findViewById(R.id.imvMucsicPlay);
		nextBut = (ImageView) findViewById(R.id.imvMucsicNext);

		prevBut.setOnClickListener(mOnClickListener);
		playBut.setOnClickListener(mOnClickListener);
		nextBut.setOnClickListener(mOnClickListener);
		// -----------VOLUME CONTROL---------------
		mVolumeSoundObserver = new VolumeSoundObserver(new Handler(),
				mOnVolumeListener);
		// The true flag also reports changes to rows under Settings.System, where the stream
		// volumes are kept.
		mContext.getContentResolver().registerContentObserver(
				Settings.System.CONTENT_URI, true,
				mVolumeSoundObserver);
		audio = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);
		currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		sliderVolume = (Slider) findViewById(R.id.sliderVolume);
		// Integer scaling: volume 7 of max 15 gives 700 / 15 = 46.
		sliderVolume.setValue(currentVolume * 100 / maxVolume);

		sliderVolume.setOnSliderChanged(new Slider.OnSliderChanged() {
			@Override
			public void onStartChanged() {
			}

			@Override
			public void onEndChanged() {
			}
		});
		sliderVolume.setOnValueChangedListener(new Slider.OnValueChangedListener() {
			@Override
			public void onValueChanged(int value) {
				// slider range [0,100] back to [0,maxVolume]
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, value
						* maxVolume / 100, AudioManager.FLAG_SHOW_UI);
			}
		});

	}

	/**
	 * Connection to the API 19 service; it binds in onStart and unbinds in onStop.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			RemoteControlServiceKitKat.RCBinder binder = (RemoteControlServiceKitKat.RCBinder) service;
			mRCService = binder.getService();
			mBound = true;
			// The remote controller registers only with notification access. Without it the music
			// buttons show the access alert.
			mRCService.setRemoteControllerEnabled();
			isControlMusic = RemoteControlServiceKitKat.isConnect;
			mRCService.setClientUpdateListener(new RemoteController.OnClientUpdateListener() {
				@Override
				public void onClientChange(boolean clearing) {
				}

				@Override
				public void onClientPlaybackStateUpdate(int state) {
					// The short form is forwarded with zero time, position and speed, so both
					// forms update the button the same way.
					onClientPlaybackStateUpdate(state, 0, 0, 0);
				}

				@Override
				public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs,
						long currentPosMs, float speed) {
					// Only PLAYSTATE_PLAYING counts as playing; paused, stopped and buffering all
					// show the play icon.
					mIsPlaying = state == RemoteControlClient.PLAYSTATE_PLAYING;
					playBut.setImageResource(mIsPlaying ? R.drawable.ic_pause_white_24dp
							: R.drawable.ic_play_arrow_white_24dp);
				}

				@Override
				public void onClientTransportControlUpdate(int transportControlFlags) {
				}

				@Override
				public void onClientMetadataUpdate(RemoteController.MetadataEditor editor) {
					// A missing title or artist key gives an empty string rather than the old
					// text.
					tvTitle.setText(editor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, ""));
					tvArtist.setText(editor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, ""));
				}
			});
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// Only the flag is cleared; mRCService keeps the old reference, so callers check
			// mBound.
			mBound = false;
		}
	};

	/**
	 * Created on the UI thread during construction, so ad rotation runs on the main looper.
	 */
	Handler handler = new Handler();
	/**
	 * Advances the ad every TIME_REFRESH_AD ms by posting itself again after each run.
	 */
	private Runnable adRunnable = new Runnable() {

		@Override
		public void run() {
			// Returning without a repost ends the rotation while the update notice is shown.
			if (isShowLog) {
				return;
			}
			setShowGuideThemeOnPreference();
			doLoadAdAppSuccess();
			handler.postDelayed(this, TIME_REFRESH_AD);

		}
	};

	private Runnable musicListener = new Runnable() {

		@Override
		public void run() {
		}
	};

	/**
	 * Picks which ad to show from mAdList and next; any exception is swallowed.
	 */
	final void doLoadAdAppSuccess() {
		try {
			// With ads turned off in settings, the rotation stops and nothing is shown.
			if (!SettingHelper.isShowAd(mContext)) {
				handler.removeCallbacks(adRunnable);
			} else {
				if (mAdList.size() != 0) {
					// After a restore, the saved index is shown once unchanged; isGetPos is then
					// set, so later calls pick at random.
					if (isRotation) {
						isRotation = false;
						isGetPos = true;
					} else {
						// Draws a random start, then the increment below moves one step past it.
						if (isGetPos && !isRotation) {
							isGetPos = true;
							next = new Random().nextInt(mAdList.size());
						}
						// Wraps around: with 3 ads and next 2, ++next gives 3, which resets to 0.
						// From the initial 0 the first ad shown is index 1, or 0 when there is
						// only one ad.
						if (++next >= mAdList.size()) {
							next = 0;
						}
					}
					BaseIcon mIcon = mAdList.get(next);
					setIconAd(mIcon);
				} else {
					// An empty list stops the rotation; the database callback or a server reply
					// posts it again.
					handler.removeCallbacks(adRunnable);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Hangs the picked ad on the ad line; a tap on it opens the ad's link. May be called from the
	 * worker threads of the ad loads.
	 */
	final void setIconAd(final BaseIcon icon) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Ads read from the database may have no context yet; the application context is
				// set before the view uses it.
				if (icon.getContext() == null)
					icon.setContext(mContext);
				AdLineView adLineView = (AdLineView) findViewById(R.id.adLineView);
				adLineView.setVisibility(View.VISIBLE);
				adLineView.setAdApp(icon);
			}
		});
	}

	/**
	 * Ad rotation period in milliseconds, 8 seconds.
	 */
	int TIME_REFRESH_AD = 8000;

	/**
	 * Fades the main layout from opaque to clear over 500 ms, then finishes with no transition;
	 * one animator is reused until it ends or is canceled.
	 */
	final void startOutAnim() {
		if (mAlphaOutAnimator == null) {
			mAlphaOutAnimator = ObjectAnimator.ofFloat(mLayoutMain, "alpha",
					1.0f, 0.0f);
			mAlphaOutAnimator.setDuration(500L);
			mAlphaOutAnimator.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationCancel(Animator animation) {
					// Clearing it on cancel or end makes the next call build a new animator.
					mAlphaOutAnimator = null;
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					activity.finish();
					activity.overridePendingTransition(0, 0);
					mAlphaOutAnimator = null;
				}
			});
		}
		mAlphaOutAnimator.start();
	}

	private void setShowGuideThemeOnPreference() {
	}

	/**
	 * Asks for notification access, which the music control needs on API 19 and up.
	 */
	private void showAlert() {
		new AlertDialog(activity, R.string.dialog_txt_title_dialog_msg,
				R.string.dialog_txt_msg_control, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Request code 1; onActivityResult only acts on 100, so nothing runs on
						// the return, and onStart picks up the new access state.
						activity.startActivityForResult(
								new Intent(
										"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"),
								1);
					}
				}).show();

	}

	/**
	 * Fills mAdList from the database and then calls mLoadAdAppFromDBCallback.
	 */
	final void getAdAppFromDB() {
		DatabaseHelper.getAllAdAppDatabase(mContext, mAdList,
				mLoadAdAppFromDBCallback);
	}

	/**
	 * Loads ads unless they are locked or off in settings; it also shows the ad label and the
	 * close button.
	 */
	private void getDataAds() {
		if (LazyProvider.LOCKED_ADs) {
			return;
		}
		if (SettingHelper.isEnableAd(mContext)) {
			DebugUtils.d("onCreate", "Lumo a "
					+ SettingHelper.isEnableAd(mContext));
			DebugUtils.d("onCreate", "Lumo a get ads ");
			// For example, a last load 200000 ms ago is under the 300000 ms limit, so only the
			// stored ads are used.
			long timeLoadApp = System.currentTimeMillis()
					- SettingHelper.getLastLoadAdApp(mContext);
			if (Utils.isOnline(this) && timeLoadApp > TIME_REQUEST) {
				DebugUtils.d("LazyActivity",
						"onCreate:  Lumo => send request ");
				new AdAppManager().sendRequest(activity, mAdRequestListener,
						mAdList);

			}
			// Stored ads load every time, so ads show while offline or before the server replies.
			getAdAppFromDB();
			TextView txtLockerAds = (TextView) findViewById(R.id.txtLockerAds);
			txtLockerAds.setVisibility(View.VISIBLE);
			btnCloseAds = (ImageView) findViewById(R.id.btnCloseAds);
			btnCloseAds.setVisibility(View.VISIBLE);
			btnCloseAds.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Turns the ad setting off and stops the ads: the rotation, the ad line, the
					// ads on the circle and the stored ads that the square grids show.
					SettingHelper.disableEnableAd(activity);
					handler.removeCallbacks(adRunnable);
					mAdList.clear();
					DatabaseHelper.deleteAllDataAdApp(mContext);
					mLazyLayout.invalidate();
					findViewById(R.id.adLineView).setVisibility(View.GONE);
					findViewById(R.id.txtLockerAds).setVisibility(View.GONE);
					btnCloseAds.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * Builds the ad banner fetcher on first use, with 600 by 300 images and a quarter of the
	 * memory cache, in the "adsicon" cache; the lifecycle methods null-check it because it may
	 * never be built.
	 */
	final ImageFetcher getFetcherAdApp() {
		if (mImageFetcherAd != null)
			return mImageFetcherAd;

		ImageCacheParams cacheParamsAd = new ImageCacheParams(
				activity, "adsicon");
		cacheParamsAd.setMemCacheSizePercent(0.25f);
		mImageFetcherAd = new ImageFetcher(activity, 600, 300);
		mImageFetcherAd.addImageCache(getSupportFragmentManager(),
				cacheParamsAd);
		return mImageFetcherAd;
	}

	/**
	 * Sets up the window, caches and panel, then loads ads and tiles. The order matters: mContext,
	 * activity and the fetchers must exist before getDataAds and loadApp use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		time = System.currentTimeMillis();
		DebugUtils.d("LazyActivity", "onCreate:  Lumo => oncreat ");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		setContentView(R.layout.fragment_circle);
		mContext = getApplicationContext();
		activity = this;
		AudioManager am = (AudioManager) activity
				.getSystemService(Activity.AUDIO_SERVICE);
		// Music is checked only here; music that starts after the panel opens does not bring up
		// the music bar.
		isShowMusic = am.isMusicActive();
		Bundle mBundle = getIntent().getExtras();
		// The panel position comes from the launching intent's extras, so the intent must carry
		// extras.
		int position = mBundle.getInt("POSITION");

		density = LazyApplication.getDensity();
		cWidth = Constants.ICON_SIZE;
		// Tile icon size in pixels: with density 2.0, 46 * 2.0 gives 92.
		widthBmp = (int) (46 * density);
		cHeight = cWidth;

		ImageCacheParams cacheParams = new ImageCacheParams(
					activity, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.25f);
		mImageFetcher = new ImageFetcher(activity, widthBmp, widthBmp);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);

		// The background fetcher gets a square of the shorter side: 1080 by 1920 gives 1080 by
		// 1080.
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		int height = mContext.getResources().getDisplayMetrics().heightPixels;
		// use the shorter screen side for both dimensions
		if (width > height) {
			width = height;
		} else {
			height = width;
		}
		ImageCacheParams cacheParamsTheme = new ImageCacheParams(
				activity, "elazybg");
		cacheParamsTheme.setMemCacheSizePercent(0.25f);
		mImageFetcherBgTheme = new ImageFetcher(activity, height, width);
		mImageFetcherBgTheme.addImageCache(getSupportFragmentManager(),
				cacheParamsTheme);
		// A clear request from the service is used once: the flag is reset before the tile cache
		// is cleared.
		if (LazyService.isClearCache) {
			LazyService.isClearCache = false;
			mImageFetcher.clearCache();
		}

		nameUtinities = getResources().getStringArray(R.array.name_elements);
		padding = Constants.ICON_PADDING;
		mLayoutMain = (RelativeLayout) findViewById(R.id.layoutMain);
		mNotiUpateLayout = (LinearLayout) findViewById(R.id.lnrNotiUpdate);
		llControlMusic = (LinearLayout) findViewById(R.id.llControlMusic);
		mNotiUpateLayout.setVisibility(View.GONE);

		mLazyLayout = (vn.branovex.etheme.swipe.view.LazyLayout) findViewById(R.id.swipeLayout);
		mLazyLayout.setOnClickCallBack(mOnClickCallBack);
		mLazyLayout.setPosition(position);
		mLazyLayout.setImageFetcher(mImageFetcherBgTheme);

		DebugUtils.d("LazyActivity", "enclosing_method:  Lumo=> xuong day ");
		// Ads load before the tiles so the ad list and its callback exist first.
		getDataAds();
		loadApp();
		if (isShowMusic) {
			inItListenerMusic();
			initView();
		}
		// The version check runs when online and more than 3600000 ms (one hour) have passed;
		// otherwise the stored server version code decides between the update notice and the music
		// bar.
		if (Utils.isOnline(this)
				&& System.currentTimeMillis()
						- SettingHelper.getTimeGetUpdate(mContext) > 3600000) {
			new SendLogRequest(this)
					.execute();
		} else {
			// Shows the update notice at once from the last stored server version, without a
			// network call.
			if (Controller.getVersionCode(mContext) < SettingHelper
					.getVersionCodeServer(mContext)) {
				showNotifiUpdate();
				isShowLog = true;
				llControlMusic.setVisibility(View.GONE);
			} else {
				isShowLog = false;
				if (isShowMusic) {
					llControlMusic.setVisibility(View.VISIBLE);
				} else {
					llControlMusic.setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * The layout handles back, for example to run its closing animation; the default finish is not
	 * called here.
	 */
	@Override
	public void onBackPressed() {
		mLazyLayout.onBackPress();
	}

	/**
	 * On API 19 and 20 it binds the remote control service; from API 21 it registers the music
	 * receiver and starts the service that feeds it. Below 19 nothing happens here, because
	 * onResume acquires the provider.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (isShowMusic) {
			// isControlMusicOnKitKat is set only by inItListenerMusic on API 19 and up.
			if (isControlMusicOnKitKat) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					DebugUtils.d("UtinitiesFragment", "onStart:   Lumo => resume");
					DebugUtils.d("Lumo", "start service kitkat");
					Intent intent = new Intent(activity,
							RemoteControlServiceKitKat.class);
					intent.setAction(RemoteControlServiceKitKat.ACTION_START_KITKAT);
					activity.bindService(intent, mConnection,
							Context.BIND_AUTO_CREATE);
				} else {
					// Registered here to pair with onStop, so the access state also arrives after
					// a return from the notification access settings.
					IntentFilter filter = new IntentFilter();
					filter.addAction("vn.branovex.elockscreen.ACTION_STATE_ACCESS_MUSIC");
					filter.addAction("vn.branovex.elockscreen.ACTION_METADATA_CHANGED");
					filter.addAction("vn.branovex.elockscreen.ACTION_PLAYSTATE_CHANGED");
					activity.registerReceiver(mContronMusicReceiver, filter);
					startService(new Intent(activity,
							RemoteMusicServiceLolipop.class));
				}
			}
		}
	}

	/**
	 * Saves whether the ad shown should be kept, and its index, so the rotation resumes at the
	 * same ad.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (isShowLargeAd) {
			outState.putBoolean("isRotation", true);
		} else {
			outState.putBoolean("isRotation", false);
		}
		outState.putInt("next", next);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Read back before the next doLoadAdAppSuccess, whose isRotation branch then shows ad next
	 * unchanged.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		isRotation = savedInstanceState.getBoolean("isRotation");
		next = savedInstanceState.getInt("next");
	}

	/**
	 * Lets the fetchers load again, and on API 18 and below takes the remote controls back.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mImageFetcher.setExitTasksEarly(false);
		mImageFetcherBgTheme.setExitTasksEarly(false);
		if (mImageFetcherAd != null) {
			mImageFetcherAd.setExitTasksEarly(false);
		}

		if (isShowMusic) {

			// Below API 18 the provider is acquired without an artwork size; on API 18 with a 300
			// by 300 pixel artwork size.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
				mProvider.acquireRemoteControls();
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				mProvider.acquireRemoteControls(300, 300);
			}
		}
	}

	/**
	 * Only request code 100 carries an AppIcon in "MESSAGE", and only its name is logged; the
	 * intent must be non-null for that code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			AppIcon app = (AppIcon) data
					.getSerializableExtra("MESSAGE");
			DebugUtils.d("Lumo", "app select " + app.getName());
		}
	}

	/**
	 * Flushes and pauses the image caches, tells the service to show its trigger again, and below
	 * API 19 releases the remote controls.
	 */
	@Override
	public void onPause() {
		super.onPause();

		mImageFetcher.setExitTasksEarly(true);
		mImageFetcher.flushCache();
		mImageFetcherBgTheme.setExitTasksEarly(true);
		mImageFetcherBgTheme.flushCache();
		if (mImageFetcherAd != null) {
			mImageFetcherAd.setExitTasksEarly(true);
			mImageFetcherAd.flushCache();
		}

		overridePendingTransition(0, 0);
		// The same SHOW broadcast goes out in onStop and onDestroy too, so the trigger comes back
		// however the panel leaves.
		sendBroadcast(new Intent(LazyService.ACTION_CHANGE_POSITION)
				.putExtra("DATA", "SHOW"));
		if (isShowMusic) {

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				mProvider.dropRemoteControls(true);
			}
		}
	}

	/**
	 * Stops the ad rotation and undoes what onStart set up for music, per API level.
	 */
	@Override
	public void onStop() {
		super.onStop();
		// Removal happens only when ads are unlocked and enabled.
		if (!LazyProvider.LOCKED_ADs) {
			if (SettingHelper.isEnableAd(mContext)) {
				handler.removeCallbacks(adRunnable);
			}
		}
		sendBroadcast(new Intent(LazyService.ACTION_CHANGE_POSITION)
				.putExtra("DATA", "SHOW"));
		if (isShowMusic) {

			try {

				if (isControlMusicOnKitKat) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						if (mBound) {
							mRCService.setRemoteControllerDisabled();
						}
						// Unbinding happens even when never connected; unbindService throws if the
						// service was never bound, and the catch below takes that case.
						activity.unbindService(mConnection);
						mBound = false;
					} else {
						activity.unregisterReceiver(this.mContronMusicReceiver);
						activity.stopService(new Intent(activity,
								RemoteMusicServiceLolipop.class));
					}
				}
			} catch (Exception ex) {
				// Also catches unregisterReceiver when the receiver is not registered, which
				// throws IllegalArgumentException.
				DebugUtils.d("Lumo", "loi unregister");
			}
		}

	}

	/**
	 * Runs on the UI thread. The SMS and missed-call tiles come first, then recent apps, and
	 * installed apps fill the ring; the list opens the panel.
	 */
	private void loadApp() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A fresh list each time; tiles are rebuilt from the static icons and the package
				// manager on every open.
				ArrayList<BaseIcon> apps = new ArrayList<>();
				if (SettingHelper.isActiveSms(mContext) && LazyService.smsIcon != null)
					apps.add(LazyService.smsIcon);
				if (SettingHelper.isActiveMissCall(mContext) && LazyService.phoneIcon != null)
					apps.add(LazyService.phoneIcon);
				// Recent apps go first and stop at 9 tiles; installed apps then add up to 10.
				getListRecentApp(LazyActivity.this, apps);
				getInstalledApps(LazyActivity.this, apps);
				// Clears the placeholder so tiles show no loading image.
				mImageFetcher.setLoadingImage(null);
				mLazyLayout.setIconViews(apps);
			}
		});
	}

	/**
	 * Stops the ad rotation, closes the three image caches and removes the volume observer, then
	 * calls super last.
	 */
	@Override
	protected void onDestroy() {
		sendBroadcast(new Intent(LazyService.ACTION_CHANGE_POSITION)
				.putExtra("DATA", "SHOW"));
		if (SettingHelper.isEnableAd(mContext))
			handler.removeCallbacks(adRunnable);
		mImageFetcher.closeCache();
		mImageFetcherBgTheme.closeCache();
		if (mImageFetcherAd != null) {
			mImageFetcherAd.closeCache();
		}
		// The observer exists only when initView ran, which it does only when isShowMusic is true.
		if (isShowMusic)
			mContext.getContentResolver().unregisterContentObserver(mVolumeSoundObserver);
		Runtime.getRuntime().freeMemory();
		Runtime.getRuntime().gc();
		Runtime.getRuntime().gc();

		super.onDestroy();
	}

	/**
	 * Handles taps on the circle's tiles and its close gesture.
	 */
	OnClickCallBack mOnClickCallBack = new OnClickCallBack() {

		@Override
		public void onAppSelected(BaseIcon element, boolean isSelected) {
			// ignore clicks closer than 500 ms to the previous one
			if (System.currentTimeMillis() - time > 500) {
				time = System.currentTimeMillis();
				// The first branch that matches wins: a finish listener, if set, takes the tap;
				// otherwise toggles act in place, and every other tile acts and closes the panel.
				if (onFinishListener != null) {
					onFinishListener.done(element.getName());
				} else if (element instanceof BaseUtinities && !(element instanceof SettingIcon
						|| element instanceof CameraIcon || element instanceof PreferenceIcon
						|| element instanceof FlashLightIcon)) {
					// A toggle changes its setting and the panel stays open.
					element.doAction();
				} else {
					// Kept as the last element that launched something.
					mEglockerSettingElement = element;
					if (element instanceof EmptyIcon) {
						startActivity(new Intent(mContext, SelectAppActivity.class)
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					} else if (element instanceof CameraIcon) {
						startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
								.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					} else if (element instanceof SettingIcon) {
						showFullSetting();
					} else {
						element.doAction();
					}
					// Every launching branch ends with the fade-out, so the panel closes behind
					// the started activity or window.
					startOutAnim();
				}
			}
		}

		// Closes at once, with no fade and no window transition.
		@Override
		public void onClosePanel() {
			finish();
			overridePendingTransition(0, 0);
		}

		@Override
		public void onLongAppSelected() {
		}

		@Override
		public void onLongClick(boolean isSelected) {
		}

		@Override
		public void onHideCircle() {
		}
	};

	/**
	 * The floating full-settings window, shown over other apps until its own buttons close it.
	 */
	final void showFullSetting() {
		// A one-element array lets the listener refer to the layout that the same statement
		// creates, since the anonymous class needs a final reference set after construction.
		final UtinitiesLayout[] fullSetting = new UtinitiesLayout[1];
		fullSetting[0] = new UtinitiesLayout(mContext, new FinishListener() {
			@Override
			public void onUtinitiesState(String state) {
				Toast.makeText(mContext, state, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinishListener() {
				fullSetting[0].hide();
			}

			@Override
			public void done(String name) {
				fullSetting[0].hide();
			}
		});
		fullSetting[0].show();
	}

	/**
	 * Ads loaded from the database or the server; the fragments of the square panel fill their
	 * grids through it too.
	 */
	public static abstract class LoadAdAppFromDBCallback {
		public void onPrepareApp() {
		}

		/**
		 * The default turns a plain load into a successful load, so subclasses that override only
		 * onLoadAdAppSuccess still get called.
		 */
		public void onLoadSucess() {
			onLoadAdAppSuccess(true);
		}

		public void onLoadAdAppSuccess(boolean isSuccess) {
		}
	}

	// -----PlaySate--------
	private BroadcastReceiver mContronMusicReceiver = new BroadcastReceiver() {

		// Receives the broadcasts of the music service from API 21 up: the access state, the track
		// metadata and the playback state.
		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			if ("vn.branovex.elockscreen.ACTION_STATE_ACCESS_MUSIC".equals(action)) {
				// Whether RemoteMusicServiceLolipop got notification access.
				isControlMusic = intent.getBooleanExtra("STATE", false);
			} else if ("vn.branovex.elockscreen.ACTION_METADATA_CHANGED".equals(action)) {
				// A zero duration is stored as 1, and a missing extra also gives 1.
				mSongDuration = intent.getLongExtra(
						BroadCastField.DURATION, 1l);
				if (mSongDuration == 0) {
					mSongDuration = 1;
				}
				String title = "";
				String artist = "";
				// The SONG extra wins over TRACK, and the title stays empty when both are missing.
				if (intent.getStringExtra(BroadCastField.SONG) != null) {
					title = intent.getStringExtra(BroadCastField.SONG);
				} else if (intent.getStringExtra(BroadCastField.TRACK) != null) {
					title = intent.getStringExtra(BroadCastField.TRACK);
				}
				if (intent.getStringExtra(BroadCastField.ARTIST) != null) {
					artist = intent.getStringExtra(BroadCastField.ARTIST);
				}
				// With neither title nor artist, the music bar is hidden and the play state in
				// this intent is ignored.
				if (title.length() < 1 && artist.length() < 1) {
					llControlMusic.setVisibility(View.GONE);
					return;
				}
				llControlMusic.setVisibility(View.VISIBLE);
				tvTitle.setText(title);
				tvArtist.setText(artist);

				// Without the ISPLAYING extra, the current value is kept.
				mIsPlaying = intent.getBooleanExtra(BroadCastField.ISPLAYING, mIsPlaying);
				playState = intent.getStringExtra(BroadCastField.ISPLAYINGSTATE);
				if (mIsPlaying) {
					playBut.setImageResource(R.drawable.ic_pause_white_24dp);
				} else {
					playBut.setImageResource(R.drawable.ic_play_arrow_white_24dp);
				}
			} else if ("vn.branovex.elockscreen.ACTION_PLAYSTATE_CHANGED".equals(action)) {
				// The state is PlaybackState.getState() as a String.
				playState = intent.getStringExtra(BroadCastField.ISPLAYINGSTATE);
				// Compared as text, so only the string of STATE_PLAYING, which is "3", counts as
				// playing; a missing state gives null and counts as not playing.
				mIsPlaying = String.valueOf(PlaybackState.STATE_PLAYING).equals(playState);
				playBut.setImageResource(mIsPlaying ? R.drawable.ic_pause_white_24dp
						: R.drawable.ic_play_arrow_white_24dp);
			}
		}
	};

	/**
	 * Below API 19, the metadata provider reports track, artwork and play state through callbacks.
	 * From API 19 only flags are set. On Lollipop and up onStart registers the broadcast receiver
	 * and starts the service that sends these broadcasts, and onStop unregisters it.
	 */
	final void inItListenerMusic() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			DebugUtils.d("Lumo", "control");
			// The provider below API 19 is wired here; onResume acquires it and onPause drops it.
			mProvider = RemoteMetadataProvider.getInstance(activity);
			// The provider needs no notification access.
			isControlMusic = true;

			mProvider.setOnMetadataChangeListener(new OnMetadataChangeListener() {

				@Override
				public void onMetadataChanged(String artist, String album, String track,
						String albumArtist, long duration) {
					tvArtist.setText(artist != null ? artist : "");
					tvTitle.setText(track != null ? track : "");
				}
			});

			mProvider.setOnArtworkChangeListener(new OnArtworkChangeListener() {
				@Override
				public void onArtworkChanged(Bitmap data) {
					if (data != null) {
						// Artwork decides visibility: any bitmap shows the music bar and null
						// hides it.
						if (llControlMusic.getVisibility() != View.VISIBLE) {
							llControlMusic.setVisibility(View.VISIBLE);
						}
					} else {
						llControlMusic.setVisibility(View.GONE);
					}
				}
			});
			mProvider
					.setOnRemoteControlFeaturesChangeListener(new OnRemoteControlFeaturesChangeListener() {
						@Override
						public void onFeaturesChanged(List<RemoteControlFeature> features) {
						}
					});

			mProvider
					.setOnPlaybackStateChangeListener(new OnPlaybackStateChangeListener() {
						@Override
						public void onPlaybackStateChanged(PlayState value) {
							// PLAYING shows pause; STOPPED and PAUSED show play; any other state
							// leaves the button alone.
							switch (value) {
							case STOPPED:
							case PAUSED:
								mIsPlaying = false;
								playBut.setImageResource(R.drawable.ic_play_arrow_white_24dp);
								break;
							case PLAYING:
								playBut.setImageResource(R.drawable.ic_pause_white_24dp);
								mIsPlaying = true;
								break;
							default:
								break;
							}
						}
					});
		}

		else {
			// API 21 and up uses broadcasts, and API 19 and 20 use the bound service; doPreMusic,
			// doPlayPauseMusic and doNextMusic branch on isKitkat.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				isKitkat = false;
			} else {
				isKitkat = true;
			}
			isControlMusicOnKitKat = true;
			addReceiver = true;
		}
	}

	/**
	 * Swaps the music bar for the update notice, whose button opens this package's store listing.
	 */
	final void showNotifiUpdate() {
		mNotiUpateLayout.setVisibility(View.VISIBLE);
		llControlMusic.setVisibility(View.GONE);

		btnUpdate = (TextView) findViewById(R.id.btnUpdate);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The market URI needs a store app; without one, ActivityNotFoundException sends
				// the same listing to the browser.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + getPackageName()));
					startActivity(intent);
				} catch (android.content.ActivityNotFoundException anfe) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getPackageName()));
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Acts on the version code from the log server.
	 */
	private LogRequestListener mOnLogRequestListener = new LogRequestListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onSuccess(boolean isSuccess, int versionCode, Log log) {
			// Stored first, so the next creation within the hour compares against this value
			// without a network call.
			SettingHelper.saveVersionCode(mContext, versionCode);
			// A newer server version shows the update notice and notification; otherwise the
			// music controls may show.
			switch (Controller.getVersionCode(mContext) < versionCode ? 1
					: 0) {
			case 0:
				isShowLog = false;
				if (isShowMusic) {
					llControlMusic.setVisibility(View.VISIBLE);
				}

				break;
			default:
				isShowLog = true;
				showNotifiUpdate();
				// Along with the notice inside the panel, a system notification opens the store
				// listing.
				Utils.showNotificationUpdate(mContext, 1234, R.string.notification_update_title,
						R.string.notification_update_content, new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + getPackageName())));
				// The circle's widget is torn down when the music bar was shown or the fade-out is
				// running.
				if (isShowMusic || (mAlphaOutAnimator != null && mAlphaOutAnimator.isRunning())) {
					mLazyLayout.destroyWidget();
				}
				llControlMusic.setVisibility(View.GONE);
				break;

			}
			// Saved only on success; failed requests leave the time alone, so the next creation
			// asks again.
			SettingHelper.saveTimeGetLog(mContext);
		}
	};
	/**
	 * The hourly version check: asks the log server, whose reply goes to jsonLogResponse on the
	 * main thread.
	 */
	static class SendLogRequest extends AsyncTask<Void, Void, RequestParams> {
		/**
		 * A weak reference keeps the task from holding a closed activity; each step checks it for
		 * null.
		 */
		private final WeakReference<LazyActivity> mActivity;

		SendLogRequest(LazyActivity activity) {
			mActivity = new WeakReference<LazyActivity>(activity);
		}

		@Override
		protected RequestParams doInBackground(Void... voids) {
			// Builds the query off the main thread, because it reads the device id.
			LazyActivity activity = mActivity.get();
			if (activity == null) {
				return null;
			}
			RequestParams params = new RequestParams();
			params.put("method", "log.swipe");
			params.put("dvid", Utils.getDeviceID(activity));
			params.put("os", "1");
			return params;
		}

		@Override
		protected void onPostExecute(RequestParams params) {
			LazyActivity activity = mActivity.get();
			// A null params means the activity was gone in the background step, so no request is
			// sent.
			if (activity != null && params != null) {
				new AsyncHttpClient().get(SettingHelper.getServerUrl(activity,
						"http://api.themes.example:8787/mapi/log"), params, activity.jsonLogResponse);
			}
		}
	}

	/**
	 * The handler for the version check; only a JSON object reply is acted on, and all failures
	 * are ignored.
	 */
	JsonHttpResponseHandler jsonLogResponse = new JsonHttpResponseHandler() {

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			// optInt gives 0 when the key is missing or not a number, and 0 is then saved as the
			// server version.
			mOnLogRequestListener.onSuccess(true,
					response.optInt(AppUtil.LOG_JSON_KEY_VERSIONCODE), null);

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e,
				JSONArray errorResponse) {

		}

	};
	/**
	 * Clears the ads in memory and refills them from the database through the same callback as at
	 * start.
	 */
	private BroadcastReceiver mRefreshAd = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			mAdList.clear();
			getAdAppFromDB();
		}
	};
}
