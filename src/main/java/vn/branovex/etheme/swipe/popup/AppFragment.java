/*
 * Shows a grid of selectable app icons whose thumbnails load through a cached ImageFetcher.
 * onCreate builds the fetcher and cache, and onCreateView inflates the layout. onActivityCreated
 * then wires a SelectAppAdapter, built from the icons and callback given to newInstance, to the
 * grid as both data source and click handler. The pause, resume and destroy hooks pause, flush and
 * close the fetcher's work in step with the fragment, and mContent is carried through saved
 * instance state.
 */
package vn.branovex.etheme.swipe.popup;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.cache.ImageCache;
import vn.branovex.etheme.swipe.cache.ImageFetcher;
import vn.branovex.etheme.swipe.cache.Utils;
import vn.branovex.etheme.swipe.listener.OnSelectAppCallback;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.popup.adapter.SelectAppAdapter;

public final class AppFragment extends Fragment{
    private static final String IMAGE_CACHE_DIR = "thumbs";
    ImageFetcher mImageFetcher;
    private View rootView;
    private static final String KEY_CONTENT = "TestFragment:Content";
    private String mContent = "???";
    private SelectAppAdapter mSelectAppAdapter;
    private int mImageThumbSize;
    private int mImageThumbSpacing;
    private static final String TAG = "ImageGridFragment";
    private Activity activity;
    private ArrayList<BaseIcon> mBaseIcons;
    private OnSelectAppCallback mOnSelectAppCallback;
    /**
     * Stores the icon list and callback straight on the instance; onActivityCreated reads them
     * when it builds the adapter.
     */
    public static AppFragment newInstance(ArrayList<BaseIcon> baseIcons, OnSelectAppCallback onSelectAppCallback) {
        AppFragment fragment = new AppFragment();
        fragment.mBaseIcons = baseIcons;
        fragment.mOnSelectAppCallback = onSelectAppCallback;
        return fragment;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Adapter contains the data array, we need to pass this list of
        // pictures as well.
        mSelectAppAdapter = new SelectAppAdapter(activity,mImageFetcher,mBaseIcons,mOnSelectAppCallback);
        // Set the GridView adapter
        final GridView mGridView = (GridView) rootView.findViewById(R.id.gridView);
        // Runs only after onCreate, so mImageFetcher already exists when scroll events arrive.
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Pause fetcher to ensure smoother scrolling when flinging
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    // Before Honeycomb pause image loading on scroll to help with performance
                    if (!Utils.hasHoneycomb()) {
                        mImageFetcher.setPauseWork(true);
                    }
                } else {
                    // Any state other than a fling lifts the pause, so loading set aside during a
                    // fast fling carries on once scrolling slows or stops.
                    mImageFetcher.setPauseWork(false);
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        mGridView.setAdapter(mSelectAppAdapter);
        mGridView.setOnItemClickListener(mSelectAppAdapter);
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the value written by onSaveInstanceState; on a fresh start the "???" default
        // stays.
        if ((savedInstanceState != null)
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
        // Kept because onActivityCreated passes it to the adapter.
        activity = getActivity();
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(activity, IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.25f);
        // The ImageFetcher takes care of loading images into our ImageView children asynchronously
        mImageThumbSize = (int) (40 * LazyApplication.getDensity());
        mImageFetcher = new ImageFetcher(activity, mImageThumbSize , mImageThumbSize);
        mImageFetcher.addImageCache(getFragmentManager(), cacheParams);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.listview, container, false);
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the cache opened in onCreate; the fetcher is not used after this point.
        mImageFetcher.closeCache();
    }
    @Override
    public void onPause() {
        super.onPause();
        // The fling pause is cleared and running tasks are told to exit early, so no loading is
        // left held or running while the fragment is off screen. The cache is then flushed.
        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Undoes the early-exit flag from onPause. Refreshing the adapter rebinds the grid cells,
        // so images cut short while paused are requested again.
        mImageFetcher.setExitTasksEarly(false);
        mSelectAppAdapter.notifyDataSetChanged();
    }
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mContent);
    }
}
