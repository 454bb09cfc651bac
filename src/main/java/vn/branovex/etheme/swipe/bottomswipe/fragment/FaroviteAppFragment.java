/*
 * Shows the favourite apps in the grid. It copies LazyService.mAppFarovites into its own list and
 * wires a FaroviteAppAdapter for clicks and long clicks. When ads are not locked and a network is
 * available, it loads ad entries from the database. When that load reports success, the callback
 * moves to the UI thread, splices two random ads into the list and refreshes the adapter.
 * cancelRemoveMode switches the adapter's long-click mode off.
 */
package vn.branovex.etheme.swipe.bottomswipe.fragment;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import vn.branovex.etheme.swipe.LazyProvider;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.activity.LazyActivity.LoadAdAppFromDBCallback;
import vn.branovex.etheme.swipe.bottomswipe.adapter.FaroviteAppAdapter;
import vn.branovex.etheme.swipe.database.helper.DatabaseHelper;
import vn.branovex.etheme.swipe.listener.OnClickCallBack;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.view.LazyService;

public class FaroviteAppFragment extends BaseOtherFragment {

	ArrayList<BaseIcon> faroviteApps;

	/**
	 * Static factory that sets mOnClickCallBack directly; onActivityCreated later hands it to the
	 * adapter.
	 */
	public static FaroviteAppFragment getInstance(OnClickCallBack mOnClickCallBack) {
		FaroviteAppFragment mFaroviteAppFragment = new FaroviteAppFragment();
		mFaroviteAppFragment.mOnClickCallBack = mOnClickCallBack;
		return mFaroviteAppFragment;
	}

	/**
	 * Needs mAppAdapter, which is only built in onActivityCreated.
	 */
	public void cancelRemoveMode() {
		((FaroviteAppAdapter) mAppAdapter).setLongClick(false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		gvApp = (GridView) rootView.findViewById(R.id.gvApp);
		tvTitle = (TextView) rootView.findViewById(R.id.header_title);
		tvTitle.setText(getResources().getString(R.string.title_favorites));
		faroviteApps = new ArrayList<BaseIcon>();
		faroviteApps.clear();
		// Copies the shared favourites so that inserting ads never changes
		// LazyService.mAppFarovites itself.
		faroviteApps.addAll(LazyService.mAppFarovites);

		// The adapter is only created when an ImageFetcher exists, and the next block binds it
		// only if it was created.
		if (activity != null && mImageFetcher != null)
			mAppAdapter = new FaroviteAppAdapter(activity,mImageFetcher, faroviteApps,mOnClickCallBack);
		if (mAppAdapter != null) {
			gvApp.setAdapter(mAppAdapter);
			gvApp.setOnItemClickListener(mAppAdapter);
			gvApp.setOnItemLongClickListener((FaroviteAppAdapter) mAppAdapter);
		}
		// Unlike the base getAdAppFromDB, this passes a callback, so ads are inserted once loading
		// reports success.
		if (!LazyProvider.LOCKED_ADs && Utils.isNetworkAvailable(mContext))
			DatabaseHelper.getAllAdAppDatabase(mContext, mAdList, mLoadAdAppFromDBCallback);
	}

	private LoadAdAppFromDBCallback mLoadAdAppFromDBCallback = new LoadAdAppFromDBCallback() {

		@Override
		public void onPrepareApp() {
		}

		@Override
		public void onLoadSucess() {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!LazyProvider.LOCKED_ADs) {
						if (mAdList.size() > 0) {
							Random rand1 = new Random();
							// Insert two random ads among the apps, not past the end of the list
							int firstNumber = Math.min(rand1.nextInt(2) + 2, faroviteApps.size());
							// The first ad goes at index 2 or 3, capped at the list size, so with
							// 2 favourites it is appended at index 2.
							int firstAd = rand1.nextInt(mAdList.size());

							faroviteApps.add(firstNumber, mAdList.get(firstAd));
							
							// The second ad goes at index 4 to 7 of the list that already holds
							// the first ad; e.g. 5 apps plus 1 ad gives size 6, so a draw of 7
							// becomes 6 and appends.
							int secondNumber = Math.min(rand1.nextInt(4) + 4, faroviteApps.size());
							// Drawn independently, so the same ad can be inserted twice.
							int secondAd = rand1.nextInt(mAdList.size());
							
							faroviteApps.add(secondNumber ,mAdList.get(secondAd));
						}
					}
					// Refreshes even when ads are locked, so the grid still shows the copied
					// favourites.
					mAppAdapter.notifyDataSetChanged();
				}
			});
		}
	};

}
