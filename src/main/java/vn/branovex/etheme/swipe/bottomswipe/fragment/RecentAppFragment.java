/*
 * Shows recently used apps. onActivityCreated binds an empty list to a RecentAppAdapter and may
 * start filling mAdList from the database. After a one-second delay it calls
 * Controller.getRecenApp with that list and this fragment as the OnLoadPrepare listener.
 * onLoadSuccess then runs on the UI thread, inserts two random ads into recentApps and refreshes
 * the grid.
 */
package vn.branovex.etheme.swipe.bottomswipe.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import egame.libs.android.util.DebugUtils;
import vn.branovex.etheme.swipe.LazyProvider;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.bottomswipe.adapter.RecentAppAdapter;
import vn.branovex.etheme.swipe.listener.OnClickCallBack;
import vn.branovex.etheme.swipe.listener.OnLoadPrepare;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.utils.Utils;

public class RecentAppFragment extends BaseOtherFragment implements OnLoadPrepare {

	ArrayList<BaseIcon> recentApps;

	public static RecentAppFragment getInstance(OnClickCallBack mOnClickCallBack) {
		RecentAppFragment mRecentAppFragment = new RecentAppFragment();
		mRecentAppFragment.mOnClickCallBack = mOnClickCallBack;
		return mRecentAppFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		gvApp = (GridView) rootView.findViewById(R.id.gvApp);
		tvTitle = (TextView) rootView.findViewById(R.id.header_title);
		tvTitle.setText(getResources().getString(R.string.title_recents));

		recentApps = new ArrayList<BaseIcon>();

		// The adapter holds the same recentApps list, so later additions appear after
		// notifyDataSetChanged.
		mAppAdapter = new RecentAppAdapter(activity, mImageFetcher, recentApps,mOnClickCallBack);
		gvApp.setAdapter(mAppAdapter);
		gvApp.setOnItemClickListener(mAppAdapter);
		
		if (!LazyProvider.LOCKED_ADs && Utils.isNetworkAvailable(mContext))
			getAdAppFromDB();
		// The Handler is created on the calling main thread, so the load request starts there one
		// second later.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Controller.getRecenApp(mContext, recentApps, RecentAppFragment.this);
				
			}
		}, 1000);

		// Fixes the container at 400 pixels high.
		setLayout(400);
	}

	@Override
	public void onLoadSuccess(ArrayList<BaseIcon> appRecent) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DebugUtils.d("Robin", "sucss   " + recentApps.size());
				if (!LazyProvider.LOCKED_ADs) {
					if (mAdList.size() > 0) {
						Random rand1 = new Random();
						// Insert two random ads among the apps, not past the end of the list
						int firstNumber = Math.min(rand1.nextInt(2) + 2, recentApps.size());
						int adFirst = rand1.nextInt(mAdList.size());

						recentApps.add(firstNumber, mAdList.get(adFirst));

						// Index 4 to 7 of the grown list, capped at its size; the same ad may be
						// chosen twice.
						int secondNumber = Math.min(rand1.nextInt(4) + 4, recentApps.size());
						int adSecond = rand1.nextInt(mAdList.size());

						recentApps.add(secondNumber, mAdList.get(adSecond));
					}
				}
				mAppAdapter.notifyDataSetChanged();
			}
		});
	}
}
