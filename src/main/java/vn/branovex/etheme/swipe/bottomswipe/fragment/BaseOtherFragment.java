/*
 * Shared base for the app-grid fragments. onCreate builds an ImageFetcher with an image cache for
 * square thumbnails, and onCreateView inflates the grid layout and keeps its RelativeLayout
 * container. Subclasses then fill gvApp, tvTitle, mAppAdapter and mAdList in onActivityCreated, so
 * both earlier callbacks must have run first. setLayout resizes the container after the view
 * exists.
 */
package vn.branovex.etheme.swipe.bottomswipe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.bottomswipe.adapter.BaseAppAdapter;
import vn.branovex.etheme.swipe.cache.ImageCache.ImageCacheParams;
import vn.branovex.etheme.swipe.cache.ImageFetcher;
import vn.branovex.etheme.swipe.database.helper.DatabaseHelper;
import vn.branovex.etheme.swipe.listener.OnClickCallBack;
import vn.branovex.etheme.swipe.model.BaseIcon;

public class BaseOtherFragment extends BaseFragment {

	protected GridView gvApp;
	protected TextView tvTitle;
	protected OnClickCallBack mOnClickCallBack;

	protected BaseAppAdapter mAppAdapter;

	protected static final String TAG = "AppGridFragment";
	protected static final String IMAGE_CACHE_DIR = "thumbs/app";
	protected static final String KEY_CONTENT = "OrtherFragment:Content";

	/**
	 * Ad entries loaded from the database; subclasses pick random items from it and splice them
	 * into their app lists.
	 */
	protected ArrayList<BaseIcon> mAdList = new ArrayList<BaseIcon>();

	protected ImageFetcher mImageFetcher;
	protected int mImageThumbSize;
	protected int mImageThumbSpacing;
	private RelativeLayout mFather;

	/**
	 * Fills mAdList in place with no completion callback; RecentAppFragment reads it only later,
	 * in onLoadSuccess.
	 */
	protected void getAdAppFromDB() {
		DatabaseHelper.getAllAdAppDatabase(mContext, mAdList, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ImageCacheParams cacheParams = new ImageCacheParams(activity,
				IMAGE_CACHE_DIR);

		cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of
													// app memory

		// The ImageFetcher takes care of loading images into our ImageView
		// children asynchronously
		mImageThumbSize = (int) (46 * LazyApplication.getDensity());
		// Thumbnails are 46 units scaled by screen density, e.g. density 2.0 gives 92 px square
		// requests.
		mImageFetcher = new ImageFetcher(activity, mImageThumbSize,
				mImageThumbSize);
		mImageFetcher.addImageCache(getFragmentManager(), cacheParams);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Trims the icons' disk cache to its size limit.
		mImageFetcher.flushCache();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.recent_fragment, container, false);
		mFather = (RelativeLayout) rootView.findViewById(R.id.LinearLayout2);
		return rootView;
	}

	/**
	 * Call only after onCreateView, because mFather is set there; the height is in pixels and
	 * replaces the container's layout height.
	 */
	public void setLayout(int height) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFather
				.getLayoutParams();
		layoutParams.height = height;
		mFather.setLayoutParams(layoutParams);
	}
}
