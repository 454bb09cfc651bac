/*
 * Keeps one shared theme list and fills it from a JSON server response. If that response is null,
 * carries a nonzero ec or throws while parsing, or if the request fails, the list is loaded from
 * the local theme table instead. Each theme's state comes from whether its file exists and whether
 * its id matches the applied theme in settings. After a successful parse, the list goes to the
 * listener and then replaces every row of the table. getListTheme(Context, ThemeListener) stores
 * the context and listener that the handler and getState later read.
 */
package vn.branovex.etheme.swipe.theme;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import vn.branovex.etheme.swipe.database.element.LazyTheme;
import vn.branovex.etheme.swipe.database.table.ThemeTable;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.utils.Controller;

public class ThemeManager {
	Context mContext;
	List<LazyTheme> mListTheme = new ArrayList<LazyTheme>();
	ThemeListener mThemeListner;

	public interface ThemeListener {
		public void getThemeSuccess(List<LazyTheme> list);

		public void onLoadFail();

		public void showLoading();

	}

	/**
	 * Every failure path, including any exception inside onSuccess, ends in getThemeFromDB, so the
	 * listener still receives a list.
	 */
	JsonHttpResponseHandler mHttpResponse = new JsonHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject response) {
			getThemeFromDB();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			try {
				if (response == null) {
					getThemeFromDB();
					return;
				}
				int ec = response.getInt("ec");
				if (ec != 0) {
					getThemeFromDB();
					return;
				}

				// The server version is saved only if it is newer than the installed one and
				// differs from the stored value. For example, installed 5, server 7 and stored 6
				// stores 7.
				int versionCode = response.getInt("vcwhd");
				if (mContext != null
						&& getVersionCode(mContext) < versionCode) {
					if (versionCode != SettingHelper
							.getVersionCodeServer(mContext)) {
						SettingHelper.setVersionCodeServer(mContext,
								versionCode);
					}
				}

				JSONObject da = response.getJSONObject("da");
				JSONArray ts = da.getJSONArray("ts");
				// The list is cleared in place because getListTheme() and the listener hold this
				// same list object.
				mListTheme.clear();
				for (int i = 0; i < ts.length(); i++) {
					JSONObject item = ts.getJSONObject(i);
					LazyTheme theme = new LazyTheme();
					theme.setId(item.getString("id"));
					theme.setState(getState(theme));
					mListTheme.add(theme);
				}
				// The listener runs before saving, so an exception thrown while saving falls into
				// the catch, reloads from the table and calls the listener a second time.
				if (mThemeListner != null)
					mThemeListner.getThemeSuccess(mListTheme);
				// lưu lại database
				saveToDB(mListTheme);
			} catch (Exception e) {
				getThemeFromDB();
			}
		}
	};

	// 0: not downloaded, 1: downloaded, 2: currently applied
	final int getState(LazyTheme theme) {
		// The state starts as applied and is lowered. Theme "1" skips the file check, so it can
		// only be applied or downloaded, never normal.
		int state = LazyTheme.STATE_APPLY;
		if (theme.getId().equals("1")) {
			if (!theme.getId().equals(
					SettingHelper.getThemeApply(mContext))) {
				state = LazyTheme.STATE_DOWNLOADED;
			}
		} else {
			File f = new File(theme.getFileName());
			if (!f.exists()) {
				state = LazyTheme.STATE_NORMAL;
			} else {
				String currentApply = SettingHelper.getThemeApply(mContext);
				if (!theme.getId().equals(currentApply)) {
					state = LazyTheme.STATE_DOWNLOADED;
				}
			}
		}
		return state;
	}

	final void getThemeFromDB() {
		// Fills the shared list from the table, then overwrites each entry's state with one
		// computed by getState.
		ThemeTable.getAllLazyTheme(mContext, mListTheme);
		for (int i = 0; i < mListTheme.size(); i++) {
			mListTheme.get(i).setState(getState(mListTheme.get(i)));
		}
		if (mThemeListner != null)
			mThemeListner.getThemeSuccess(mListTheme);
	}

	final int getVersionCode(Context context) {
		PackageInfo pinfo;
		try {
			pinfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns 0 when the package lookup fails, so any positive server version then counts as
		// newer.
		return 0;
	}

	final void saveToDB(List<LazyTheme> list) {
		if (mContext != null) {
			ThemeTable.deleteAll(mContext);
			// Inserts each entry of mListTheme after wiping the table. With a null context,
			// nothing is deleted or written.
			for (int i = 0; i < mListTheme.size(); i++) {
				ThemeTable.insertThemeToDB(mContext, mListTheme.get(i));
			}
		}
	}

	public List<LazyTheme> getListTheme() {
		return mListTheme;
	}

	public void getListTheme(Context context, ThemeListener listener) {
		this.mThemeListner = listener;
		// Both must be set before responses arrive, since the handler and getState read mContext
		// and the handler notifies mThemeListner.
		this.mContext = context;
		Controller.loadDataTheme(context, mListTheme, mThemeListner);
	}

}
