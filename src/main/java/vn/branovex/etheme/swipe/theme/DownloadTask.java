/*
 * Starts an asynchronous download of one theme archive from inside the constructor and writes the
 * response body to the path the theme's file name gives. Before any request, it checks that
 * external storage is present and then that it is writable. If either check fails, it shows a long
 * toast, reports failure and returns without starting the request. The HTTP outcome reaches the
 * optional listener through onDownloadFail or onDownloadSucess, both given the same theme object.
 */
package vn.branovex.etheme.swipe.theme;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.database.element.LazyTheme;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.utils.Utils;

public class DownloadTask {
	private Context mContext;
	DownloadListener mDownloadListener;

	public interface DownloadListener {

		public void onDownloadFail(LazyTheme t);

		public void onDownloadSucess(LazyTheme t);
	}

	public DownloadTask(Context context, DownloadListener dLicener,
			final LazyTheme theme) {
		this.mContext = context;
		this.mDownloadListener = dLicener;
		// check sdcard
		if (!Utils.isSDCardPresent()) {
			Toast.makeText(mContext,
					mContext.getResources().getText(R.string.noSdCard),
					Toast.LENGTH_LONG).show();
			// The listener may be null, and the early return keeps the download from starting
			// after the failure has been reported.
			if (mDownloadListener != null)
				mDownloadListener.onDownloadFail(theme);
			return;
		}
		// A card can be present yet read-only, so this second check gets its own message, looked
		// up by resource id.
		if (!Utils.isSdCardWrittenable()) {
			Toast.makeText(mContext,
					mContext.getResources().getText(2131230852),
					Toast.LENGTH_LONG).show();
			if (mDownloadListener != null)
				mDownloadListener.onDownloadFail(theme);
			return;
		}

		String host = SettingHelper.getServerUrl(mContext, "http://static.swipe-themes.example/swipe/data/"
				+ theme.getId());
		// Although it is named dir, this is the target file that the handler writes the archive
		// into.
		File dir = new File(theme.getFileName());

		AsyncHttpClient client = new AsyncHttpClient();
		// These callbacks run after the constructor has returned, so the caller learns the result
		// only through the listener.
		client.get(host, new FileAsyncHttpResponseHandler(dir) {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, File file) {
				// A broken download leaves no partial archive to be taken for a downloaded theme.
				deleteTargetFile();
				if (mDownloadListener != null)
					mDownloadListener.onDownloadFail(theme);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				// The written file is not inspected here, and success is reported for whatever the
				// handler saved.
				if (mDownloadListener != null)
					mDownloadListener.onDownloadSucess(theme);
			}

		});

	}

}
