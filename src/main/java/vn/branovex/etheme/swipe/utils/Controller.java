/*
 * Runs app-list, theme, ad and quick-setting work for the swipe launcher on one shared background
 * HandlerThread. Most public entry points wrap their work in runOnWorkerThread, so tasks posted
 * from other threads run one at a time in post order on that thread. Results come back through
 * listener callbacks, called from the worker or from the HTTP client's response handlers rather
 * than from the caller's thread. Theme lists fetched from the server are written to the theme
 * table, and that table is read back when the network, the status code or parsing fails. Several
 * methods read and reset static fields of LazyService, so that state must be filled before they
 * run.
 */
package vn.branovex.etheme.swipe.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import egame.libs.android.util.DebugUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import vn.branovex.etheme.swipe.database.element.LazyTheme;
import vn.branovex.etheme.swipe.database.helper.DatabaseHelper;
import vn.branovex.etheme.swipe.database.setting.LazySetting;
import vn.branovex.etheme.swipe.database.table.AdAppTable;
import vn.branovex.etheme.swipe.database.table.ThemeTable;
import vn.branovex.etheme.swipe.listener.ApplyThemeListener;
import vn.branovex.etheme.swipe.listener.LoadUtinitiesCallback;
import vn.branovex.etheme.swipe.listener.OnLoadPrepare;
import vn.branovex.etheme.swipe.log.AdAppManager.AdRequestListener;
import vn.branovex.etheme.swipe.log.LogManager.LogRequestListener;
import vn.branovex.etheme.swipe.model.AdApp;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.app.AdIcon;
import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.model.utinities.BluetoothIcon;
import vn.branovex.etheme.swipe.model.utinities.BrightnessIcon;
import vn.branovex.etheme.swipe.model.utinities.FlashLightIcon;
import vn.branovex.etheme.swipe.model.utinities.NetworkIcon;
import vn.branovex.etheme.swipe.model.utinities.RingerIcon;
import vn.branovex.etheme.swipe.model.utinities.WifiIcon;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.theme.ThemeManager.ThemeListener;
import vn.branovex.etheme.swipe.utinity.AutoRotateUtility;
import vn.branovex.etheme.swipe.utinity.BrightnessUtility;
import vn.branovex.etheme.swipe.utinity.FlashTorchUtility;
import vn.branovex.etheme.swipe.utinity.MobileDataUtility;
import vn.branovex.etheme.swipe.utinity.RingerModeUtitliy;
import vn.branovex.etheme.swipe.utinity.WiFiUtility;
import vn.branovex.etheme.swipe.view.LazyService;

public class Controller {
	/**
	 * Single background thread shared by every task that goes through runOnWorkerThread; it is
	 * started in the static block below so that its looper exists before sWorker is built.
	 */
	private static final HandlerThread sWorkerThread = new HandlerThread("utilities-loader");
	static {
		sWorkerThread.start();
	}
	/**
	 * Static initializers run in textual order, so the thread is already started here;
	 * HandlerThread.getLooper() returns null for a thread that is not alive, so moving this field
	 * above the static block would leave the handler without a looper.
	 */
	private static final Handler sWorker = new Handler(sWorkerThread.getLooper());

	private static void runOnWorkerThread(Runnable r) {
		// A task issued from code already running on the worker runs inline instead of being
		// queued behind the task that issued it, so nested calls finish before the outer task goes
		// on.
		if (sWorkerThread.getThreadId() == android.os.Process.myTid()) {
			r.run();
		} else {
			sWorker.post(r);
		}
	}

	/**
	 * The delete is queued and runs later, so the row may still exist when this method returns;
	 * the insert and update methods below behave the same way.
	 */
	public static void deleteAppFromDb(final Context context, final BaseIcon icon) {
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {

				DatabaseHelper.deleteIconToDatabase(context, icon);

			}
		});

	}

	public static void insertAppIntoDb(final Context context, final BaseIcon icon) {
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				DatabaseHelper.insertIconToDatabase(context, icon);

			}
		});

	}

	public static void updateAppFromDb(final Context context, final BaseIcon icon) {
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				DatabaseHelper.updateIconToDatabase(context, icon);

			}
		});

	}

	/**
	 * Deletes the stored icons before they are all written back; the quick-setting rows stay,
	 * because the tiles write no values when they are written back.
	 */
	public static void deleteAllAppFromDb(Context context) {
		deleteRows(context, "container<>?", BaseIcon.CONTAINER_UTILITIES);
	}

	/**
	 * Removes only the rows of the given container, the opposite selection of the one-argument
	 * overload, which keeps the utilities rows and removes every other container.
	 */
	public static void deleteAllAppFromDb(Context context, int container) {
		deleteRows(context, "container=?", container);
	}

	/**
	 * Both overloads go through here; the container is bound as the only selection argument, in
	 * string form, so the selection must hold exactly one '?'.
	 */
	private static void deleteRows(final Context context, final String selection, final int container) {
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				context.getContentResolver().delete(LazySetting.EGLazySettingColumns.CONTENT_URI,
						selection, new String[] { String.valueOf(container) });
			}
		});
	}

	/**
	 * The list is read when the task runs, not when it is queued, so changes the caller makes
	 * before then are written; icons are updated one by one in list order.
	 */
	public static void updateAllFaroviteAppIntoDb(final Context context, final ArrayList<BaseIcon> mFaroviteApp) {
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < mFaroviteApp.size(); i++) {
					DatabaseHelper.updateIconToDatabase(context, mFaroviteApp.get(i));
				}
			}
		});

	}

	/**
	 * Fills a caller-owned array of at least six slots in place: 0 ringer mode, 1 Wi-Fi, 2 mobile
	 * data, 3 brightness mode, 4 flashlight, 5 auto-rotate, where the on/off slots hold 1 or 0;
	 * the callback receives that same array on the worker thread.
	 */
	public static void loadStateUtilities(final Context context, final int[] stateUtilities,
			final LoadUtinitiesCallback callback) {
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				stateUtilities[0] = RingerModeUtitliy.getRingerMode(context);
				stateUtilities[1] = WiFiUtility.isEnabled(context) ? 1 : 0;
				stateUtilities[2] = MobileDataUtility.isEnableNew(context) ? 1 : 0;
				stateUtilities[3] = BrightnessUtility.getBrightnessMode(context);
				stateUtilities[4] = FlashTorchUtility.isFlashLightEnabled(context) ? 1 : 0;
				stateUtilities[5] = AutoRotateUtility.isAutoRotateEnabled(context) ? 1 : 0;
				callback.onLoadFinish(stateUtilities);
			}
		});

	}

	/**
	 * Offline, the cached themes are read from the database. Online, a GET is sent, and a failure,
	 * a non-zero "ec" or any exception falls back to the database. On success the list is rebuilt,
	 * the listener is told and the list is saved.
	 */
	public static void loadDataTheme(final Context context, final List<LazyTheme> list, final ThemeListener listener) {
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				if (Utils.isOnline(context)) {
					AsyncHttpClient magiesClient = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("method", "swipe.getthemelist");
					params.put("dvid", Utils.getDeviceID(context));
					params.put("os", "1");

					// The request address comes from SettingHelper.getServerUrl, which is given a
					// built-in default as its second argument.
					magiesClient.get(SettingHelper.getServerUrl(context, "http://api.themes.example:8787/mapi/swipe"), params, new JsonHttpResponseHandler() {
						public void onFailure(int statusCode, Header[] headers, Throwable e,
								org.json.JSONObject response) {
							getThemeFromDB(context, list, listener);

						};

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							try {
								// A null body matches no branch, so neither the listener nor the
								// database fallback runs for it.
								if (response != null) {

									if (response.getInt("ec") == 0) {
										// kiem tra update
										int vcwhd = response.getInt("vcwhd");
										// The prompt needs a server code newer than the installed
										// one and different from the last stored code; storing it
										// first makes each code notify once. Example: installed
										// 10, stored 0, server 12 notifies and stores 12; a later
										// 12 does nothing.
										if (context != null && getVersionCode(context) < vcwhd
												&& vcwhd != SettingHelper.getVersionCodeServer(context)) {
											SettingHelper.setVersionCodeServer(context, vcwhd);
											Intent intentUpdate = new Intent(Intent.ACTION_VIEW, Uri
													.parse("market://details?id=" + context.getPackageName()));

											Utils.showNotificationUpdate(context,
													1234,
													2131230855,
													2131230856,
													intentUpdate);
										}

										JSONObject data = response.getJSONObject("da");
										JSONArray list1 = data.getJSONArray("ts");
										// The caller's list is cleared and refilled in place, so
										// the listener gets the same object; only "id" is read
										// from each entry, and its state is worked out from local
										// files and settings.
										list.clear();
										for (int i = 0; i < list1.length(); i++) {
											JSONObject item = list1.getJSONObject(i);
											LazyTheme theme = new LazyTheme();
											theme.id = item.getString("id");
											theme.state = getState(context, theme);
											list.add(theme);
										}
										if (listener != null) {
											listener.getThemeSuccess(list);
										}
										// Runs after the listener; saveToDB replaces the whole
										// theme table, so the cache matches the last list the
										// server sent.
										saveToDB(context, list);

									} else {
										getThemeFromDB(context, list, listener);
									}
								}
							} catch (Exception e) {
								getThemeFromDB(context, list, listener);
							}
						}

					});

				} else {
					getThemeFromDB(context, list, listener);
				}
			}
		});

	}

	/**
	 * Copies the cached states in LazyService.stateUtiniesCircle onto the quick-setting icons. The
	 * map gives each utility's position in the list, and a negative value means the icon is
	 * absent. All six keys must be in the map, because map.get returns null for a missing key and
	 * the int unboxing then throws.
	 */
	public static void loadStateUtilities(final Context context, final ArrayList<BaseIcon> list,
			final HashMap<Integer, Integer> map, final OnLoadPrepare onLoadPrepare) {
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				// States not loaded yet: the task returns without calling onLoadPrepare, so the
				// caller gets no callback.
				if (LazyService.stateUtiniesCircle == null) {
					return;
				}

				int index = map.get(BaseIcon.UTILITY_FLASHLIGHT);
				if (index >= 0) {
					if (LazyService.stateUtiniesCircle[4] == 1) {
						((FlashLightIcon) list
								.get(index)).setState(1);
					} else {
						((FlashLightIcon) list
								.get(index)).setState(0);
					}
				}

				index = map.get(BaseIcon.UTILITY_WIFI);
				if (index >= 0) {
					if (LazyService.stateUtiniesCircle[1] == 1) {
						((WifiIcon) list
								.get(index)).setState(1);
					} else {
						((WifiIcon) list
								.get(index)).setState(0);
					}
				}

				index = map.get(BaseIcon.UTILITY_NETWORK);
				if (index >= 0) {
					if (LazyService.stateUtiniesCircle[2] == 1) {
						((NetworkIcon) list
								.get(index)).setState(1);
					} else {
						((NetworkIcon) list
								.get(index)).setState(0);
					}
				}

				index = map.get(BaseIcon.UTILITY_BLUETOOTH);
				if (index >= 0) {
					if (LazyService.stateUtiniesCircle[5] == 1) {
						((BluetoothIcon) list
								.get(index)).setState(1);
					} else {
						((BluetoothIcon) list
								.get(index)).setState(0);
					}
				}

				// Ringer and brightness take the raw slot value rather than 1/0, because those
				// slots hold mode values and not booleans.
				index = map.get(BaseIcon.UTILITY_RINGER);
				if (index >= 0) {
					((RingerIcon) list
							.get(index)).setState(LazyService.stateUtiniesCircle[0]);
				}

				index = map.get(BaseIcon.UTILITY_BRIGHTNESS);
				if (index >= 0) {
					((BrightnessIcon) list
							.get(index)).setState(LazyService.stateUtiniesCircle[3]);
				}
				onLoadPrepare.onLoadSuccess(list);
			}
		});

	}

	/**
	 * Gives 0 when the package's own info cannot be found, so any positive server version code
	 * then counts as newer.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;

		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * Runs on the caller's thread. It fills the list from the theme table, works out each state
	 * again from the files and the applied theme, and then notifies the listener.
	 */
	static void getThemeFromDB(Context context, List<LazyTheme> list, ThemeListener listener) {
		ThemeTable.getAllLazyTheme(context, list);
		for (int i = 0; i < list.size(); i++) {
			list.get(i).state = getState(context, list.get(i));

		}

		if (listener != null) {
			listener.getThemeSuccess(list);
		}
	}

	/**
	 * Theme "1" counts as present without a file check. Every other theme is NORMAL when its file
	 * is missing, and otherwise APPLY or DOWNLOADED depending on whether its id is the applied
	 * one. Example: id "7", file present, applied "3" gives DOWNLOADED.
	 */
	public static int getState(Context context, LazyTheme item) {

		if (item.getId().equals("1")) {
			if (item.getId().equals(SettingHelper.getThemeApply(context))) {
				return LazyTheme.STATE_APPLY;

			} else {
				return LazyTheme.STATE_DOWNLOADED;
			}
		} else {
			// check theme tonnn tai khong!
			File themeFile = new File(item.getFileName());
			if (!themeFile.exists()) {
				return LazyTheme.STATE_NORMAL;
			} else {
				int state;
				String currentThemeId = SettingHelper.getThemeApply(context);
				if (item.getId().equals(currentThemeId)) {
					state = LazyTheme.STATE_APPLY;
				} else {
					state = LazyTheme.STATE_DOWNLOADED;
				}
				DebugUtils.d("Controller", "getState:  Tam=> state " + state);
				return state;

			}

		}
	}

	/**
	 * Builds the bottom row in this order: the SMS icon, then the missed-call icon, each only when
	 * enabled and counted, then the recent or installed apps until the list holds 12.
	 */
	public static void getRecenApp(final Context context, final ArrayList<BaseIcon> list,
			final OnLoadPrepare onLoadPrepare) {
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				if (SettingHelper.isActiveSms(context)) {
					if (LazyService.numSMS > 0 && LazyService.smsIcon != null) {
						list.add(LazyService.smsIcon);
					}
				}
				if (SettingHelper.isActiveMissCall(context)) {
					if (LazyService.numMissCall > 0 && LazyService.phoneIcon != null) {
						list.add(LazyService.phoneIcon);
					}
				}
				/** ADD Recent APP */
				if (LazyService.isLoadNewBottom) {
					// Existing icons are indexed by package name so that a reload reuses the same
					// objects for apps still listed; the cast requires every entry of
					// mRecentAppBottom to be an AppIcon.
					HashMap<String, BaseIcon> installApp = new HashMap<String, BaseIcon>();
					for (int i = 0; i < LazyService.mRecentAppBottom.size(); i++) {
						installApp.put(((AppIcon) LazyService.mRecentAppBottom.get(i)).getPackageName(),
								LazyService.mRecentAppBottom.get(i));
					}
					LazyService.mRecentAppBottom.clear();
					Controller.getListRecentApp(context, LazyService.mRecentAppBottom, installApp, installApp);
					// Adds installed apps when fewer than 12 recents were found. getInstalledApps
					// stops once the list holds 10, so it adds nothing after 10 or 11 recents;
					// after 4 recents it adds up to 6.
					if (LazyService.mRecentAppBottom.size() < 12) {
						Controller.getInstalledApps(context, LazyService.mRecentAppBottom,
								false, installApp);
					}

				}

				// The check comes before each add, so at most 12 entries leave here, counting the
				// SMS and call icons added above.
				for (int i = 0; i < LazyService.mRecentAppBottom.size(); i++) {
					if (list.size() < 12) {
						BaseIcon app = LazyService.mRecentAppBottom.get(i);
						list.add(app);

					} else {
						break;
					}
				}
				// Cleared so that later calls reuse the cached mRecentAppBottom, without querying
				// the system again, until the flag is set once more.
				LazyService.isLoadNewBottom = false;

				/** END ADD Recent APP */
				onLoadPrepare.onLoadSuccess(list);

			}
		});

	}

	/**
	 * Updated system apps are excluded along with system apps; only packages with neither flag
	 * count as user apps.
	 */
	public static boolean isUserApp(ApplicationInfo aInfo) {
		int mask = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
		return (aInfo.flags & mask) == 0;
	}

	static void getListRecentApp(Context context, ArrayList<BaseIcon> list,
			HashMap<String, BaseIcon> installApp, HashMap<String, BaseIcon> tempMap) {
		final PackageManager pm = context.getPackageManager();

		final ActivityManager mAm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 15 tasks are asked for; because of the skip below, at most 13 can turn into
		// icons.
		final List<ActivityManager.RecentTaskInfo> recentTasks = mAm.getRecentTasks(15, 0);
		String currentHomePackage = context.getPackageName();
		final PackageManager mgr = context.getPackageManager();

		// the first two recent tasks are skipped
		for (int i = 2; i < recentTasks.size(); i++) {

			try {
				// The size is checked before adding, so the list can reach 13: at size 12 one more
				// is added, and the next pass breaks.
				if (list.size() > 12) {
					break;
				}
				String packageName = recentTasks.get(i).baseIntent.getComponent().getPackageName();
				ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
				if (isUserApp(applicationInfo)) {
					// A package already shown reuses its icon object instead of a new AppIcon
					// being built from its label.
					BaseIcon temp_retain = tempMap.get(packageName);
					if (temp_retain != null) {
						list.add(temp_retain);
						continue;
					}

					String name = context
							.getPackageManager()
							.getApplicationLabel(
									context.getPackageManager().getApplicationInfo(packageName,
											PackageManager.GET_META_DATA)).toString();
					list.add(new AppIcon(context, name, null, packageName));
					DebugUtils.d("Tam", "recent  " + packageName + "  " + name);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * When isGetAllApp is false, packages with a null versionName are skipped. Packages already in
	 * listApps are skipped as well, so recent apps never appear twice.
	 */
	static void getInstalledApps(Context context, ArrayList<BaseIcon> listApps,
			boolean isGetAllApp, HashMap<String, BaseIcon> installApp) {
		PackageManager pm = context.getPackageManager();

		List<PackageInfo> packs = pm.getInstalledPackages(0);
		Utils.getDensity(context);
		// Packages already listed (the recent apps) are skipped.
		HashSet<String> listed = new HashSet<String>();
		for (int i = 0; i < listApps.size(); i++) {
			// The cast requires every entry already in listApps to be an AppIcon.
			listed.add(((AppIcon) listApps.get(i)).getPackageName());
		}
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if ((!isGetAllApp && p.versionName == null) || listed.contains(p.packageName)) {
				continue;
			}
			// Checked before each add, so the list stops growing at 10 entries, counting the
			// recents that came in.
			if (listApps.size() > 9) {
				break;
			}
			try {
				ApplicationInfo aInfo = pm.getApplicationInfo(p.packageName, 0);

				if (!isUserApp(aInfo)) {
					continue;
				}
				String mName = p.applicationInfo.loadLabel(context.getPackageManager()).toString();

				// Reuses the icon kept from the previous bottom list when there is one, the same
				// way getListRecentApp does.
				BaseIcon appItem = installApp.get(p.packageName);
				if (appItem != null) {
					listApps.add(appItem);
				} else {
					AppIcon temp = new AppIcon(context, mName, null, p.packageName);
					temp.setPackageName(p.packageName);
					listApps.add(temp);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Queues Utils.loadTheme on the worker, so it runs after any task queued earlier; the listener
	 * is passed on to it unchanged.
	 */
	public static void applyTheme(final Context context, final LazyTheme item, final ApplyThemeListener listener) {
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				Utils.loadTheme(context, item, listener);

			}
		});

	}

	/**
	 * On "ec" 0, ads are marked as shown, and the list and the ad table are replaced with
	 * campaigns whose app is not installed. Every other outcome calls onAdRequestFail. With zero
	 * campaigns the list is still cleared, but the table is left as it was.
	 */
	public static void sendRequestAd(final Context context, final AdRequestListener listener,
			final ArrayList<BaseIcon> mListAdApp) {
		runOnWorkerThread(new Runnable() {
			@Override
			public void run() {
				AsyncHttpClient magiesClient = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.put("method", "campaign.getlist");
				params.put("dvid", Utils.getDeviceID(context));
				params.put("idx", "0");
				params.put("size", "20");
				params.put("pos", "128");
				params.put("os", "1");
				magiesClient.get(SettingHelper.getServerUrl(context, "http://ads.themes.example:8989/mapi/advert"), params, new JsonHttpResponseHandler() {
					public void onFailure(int statusCode, Header[] headers, Throwable e,
							org.json.JSONObject response) {
						if (listener != null) {
							listener.onAdRequestFail();
						}

					};

					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

						try {
							if (response != null) {
								if (response.getInt("ec") == 0) {
									// Set as soon as the status is 0, even when every campaign is
									// filtered out as already installed.
									SettingHelper.setShowAd(context, true);
									JSONObject data = response.getJSONObject("da");
									JSONArray list = data.getJSONArray("cps");
									int length = list.length();

									mListAdApp.clear();
									List<AdApp> adApps = new ArrayList<AdApp>();
									if (length > 0) {
										// Xoa All Ad trong DB Di!
										AdAppTable.deleteAll(context);
									}
									for (int i = 0; i < length; i++) {
										JSONObject item = list.getJSONObject(i);
										String appName = item.getString("appid");
										// Campaigns for apps already on the device go neither to
										// the list, nor to the table, nor to the models passed to
										// the listener.
										if (!Utils.appInstalledOrNot(context, appName)) {
											BaseIcon temp = AdIcon.parse(item);
											mListAdApp.add(temp);
											adApps.add(AdApp.parse(item));
											// add ad vao database
											DatabaseHelper.insertAdAppToDatabase(context, temp);

										}
									}
									// Both success callbacks run, in this order; onSuccess gets
									// the AdApp models parsed from the same campaigns that became
									// icons.
									if (listener != null) {
										listener.onAdRequestSuccess();
										listener.onSuccess(true, adApps);
									}
									// The load time is stored after the listeners return, and only
									// on a successful parse.
									SettingHelper.setLastLoadAdApp(context, System.currentTimeMillis());
								} else {
									if (listener != null) {
										listener.onAdRequestFail();
									}
								}
							} else {
								if (listener != null) {
									listener.onAdRequestFail();
								}
							}
						} catch (Exception e) {
							if (listener != null) {
								listener.onAdRequestFail();
							}
						}
					}
				});
			}
		});

	}
	/**
	 * Runs on a new plain thread rather than on the worker, so it is not ordered with the other
	 * tasks. Offline, it does nothing.
	 */
	public static void sendRequestLog(final Context context, final LogRequestListener listener) {
		Runnable runnable = new Runnable() {

			public void run() {
				if (Utils.isOnline(context)) {
					AsyncHttpClient magiesClient = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("method", "log.swipe");
					params.put("dvid", Utils.getDeviceID(context));
					params.put("os", "1");

					magiesClient.get(SettingHelper.getServerUrl(context, "http://api.themes.example:8787/mapi/log"), params, new JsonHttpResponseHandler() {
						public void onFailure(int statusCode, Header[] headers, Throwable e,
								org.json.JSONObject response) {
							DebugUtils.d("Controller.sendRequestLog(...).new Runnable() {...}", "run:  Tam=> Tamm  fail");
						};

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							try {
								if (response != null) {
									if (response.getInt("ec") == 0) {
										// kiem tra update
										int vcwhd = response.getInt("vcwhd");
										DebugUtils.d("Controller.sendRequestLog(...).new Runnable() {...}", "run:   Tamm => " + vcwhd);
										if (context != null && getVersionCode(context) < vcwhd
												&& vcwhd != SettingHelper.getVersionCodeServer(context)) {
											SettingHelper.setVersionCodeServer(context, vcwhd);
											Intent intentUpdate = new Intent(Intent.ACTION_VIEW, Uri
													.parse("market://details?id=" + context.getPackageName()));

											Utils.showNotificationUpdate(context,
													1234,
													2131230855,
													2131230856,
													intentUpdate);
											// The listener is told only when an update
											// notification was actually shown, not each time the
											// request succeeds.
											if (listener != null) {
												listener.onLogRequestSuccess();
											}
										}

										DebugUtils.d("Controller", "sendRequestLog:  Tam=> Tamm request xong");
									}
								}
							} catch (Exception e) {
								DebugUtils.d("Controller", "sendRequestLog:  Tam=> Tamm " + e.toString());
							}
							DebugUtils.d("Controller.sendRequestLog(...).new Runnable() {...}", "run:  Tamm => response  null");
						}
					});
				}

			}
		};

		Thread t = new Thread(runnable);
		t.start();
	}

	/**
	 * Deletes every theme row, then inserts the list in order; an empty list leaves the table
	 * empty, and a null context skips both steps.
	 */
	static void saveToDB(Context context, List<LazyTheme> list) {
		if (context != null) {
			ThemeTable.deleteAll(context);
			for (int i = 0; i < list.size(); i++) {
				ThemeTable.insertThemeToDB(context, list.get(i));
			}
		}
	}
}
