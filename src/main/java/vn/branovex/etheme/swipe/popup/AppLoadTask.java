/*
 * Loads the list of installed apps off the UI thread for a SelectAppDialog, then shows that list
 * in the dialog's pager. doInBackground records the icon count in dialog.size before loading, and
 * onPostExecute compares against that count on the UI thread.
 */
package vn.branovex.etheme.swipe.popup;

import android.os.AsyncTask;
import android.view.View;

import vn.branovex.etheme.swipe.popup.adapter.AppFragmentAdapter;
import vn.branovex.etheme.swipe.popup.animpager.ZoomOutPageTransformer;
import vn.branovex.etheme.swipe.utils.Utils;

class AppLoadTask extends AsyncTask<Void, Void, Void> {
	final SelectAppDialog dialog;

	AppLoadTask(SelectAppDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// Count taken before the load so onPostExecute can tell whether the call added anything to
		// mBaseIcons.
		this.dialog.size = this.dialog.mBaseIcons.size();
		Utils.getInstalledApps(this.dialog.getActivity(), this.dialog.mBaseIcons);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			// An unchanged size means there is nothing to show, so the dialog closes; any
			// exception while building the pager also closes it.
			if (this.dialog.mBaseIcons.size() == this.dialog.size) {
				this.dialog.dismiss();
			} else {
				this.dialog.mProgressBar.setVisibility(View.GONE);
				this.dialog.mAdapter = new AppFragmentAdapter(this.dialog.getChildFragmentManager(),
						this.dialog.mBaseIcons, this.dialog);
				this.dialog.mPager.setAdapter(this.dialog.mAdapter);
				this.dialog.mPager.setPageTransformer(true, new ZoomOutPageTransformer());
				this.dialog.mIndicator.setViewPager(this.dialog.mPager);
			}
		} catch (Exception e) {
			this.dialog.dismiss();
		}
	}
}
