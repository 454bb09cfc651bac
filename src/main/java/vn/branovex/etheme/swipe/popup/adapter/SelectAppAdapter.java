/*
 * Shows app icons in an adapter view and toggles their selection on tap. getView shows an
 * unchecked indicator on icons whose page is PAGE_2 and hides it otherwise. onItemClick flips an
 * icon between PAGE_2 and -1, reports the change through the callback, animates the cell and posts
 * a refresh so getView redraws the markers. Selecting is refused once
 * LazyService.sizeFaroviteSelect reaches 13, and every item must be an AppIcon, since getView
 * casts to it.
 */
package vn.branovex.etheme.swipe.popup.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.cache.ImageFetcher;
import vn.branovex.etheme.swipe.listener.OnSelectAppCallback;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.view.LazyService;

public class SelectAppAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	ArrayList<String> themeIDs;
	String[] themeId;
	ArrayList<BaseIcon> items;

	private int mMargin;
	private RelativeLayout.LayoutParams mParams;
	private LayoutInflater mInflater;
	private WeakReference<Activity> mActivity;
	private Context mContext;
	private OnSelectAppCallback mOnSelectAppCallback;
	private ImageFetcher mImageFetcher;

	public SelectAppAdapter(Activity activity, ImageFetcher imageFetcher,
			ArrayList<BaseIcon> list, OnSelectAppCallback callback) {
		items = list;
		mOnSelectAppCallback = callback;
		mImageFetcher = imageFetcher;
		mInflater = LayoutInflater.from(activity);
		mActivity = new WeakReference<Activity>(activity);
		mContext = activity.getApplicationContext();
		// The icon edge is 40 density-independent units in pixels, e.g. 80 at density 2; the same
		// size goes to the fetcher and to the params, which add a 10-unit top margin.
		int size = (int) (40 * LazyApplication.getDensity());
		mImageFetcher.setImageSize(size, size);
		mParams = new RelativeLayout.LayoutParams(size, size);
		mParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mParams.setMargins(0, (int) (10 * LazyApplication.getDensity()), 0, 0);
	}

	/**
	 * Pulses the tapped cell to 120% scale and back while fading it in from half opacity, over 300
	 * ms.
	 */
	private void animClick(View v) {
		AnimatorSet animator = new AnimatorSet();
		animator.playTogether(
				ObjectAnimator.ofFloat(v, "scaleX", 1, 1.2f, 1),
				ObjectAnimator.ofFloat(v, "scaleY", 1, 1.2f, 1),
				ObjectAnimator.ofFloat(v, "alpha", 0.5f, 1f));
		animator.setDuration(300);
		animator.start();
	}

	private void setupView(Activity activity, View v, ViewHolder h) {
		h.img.setLayoutParams(mParams);
		h.imgAlpha.setLayoutParams(mParams);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		// The holder's constructor tags the new view with itself, which lets a recycled view give
		// it back through getTag.
		if (v == null) {
			view = mInflater.inflate(R.layout.faverite_item, null);
			holder = new ViewHolder(view);
		} else {
			view = v;
			holder = (ViewHolder) view.getTag();
		}
		setupView(mActivity.get(), view, holder);
		AppIcon appIcon = (AppIcon) items.get(position);
		// Both branches set the visibility of both indicators, so a recycled view never keeps the
		// marker of the item it showed before.
		switch (appIcon.getPage()) {
		case BaseIcon.PAGE_2:
			holder.imgState.setVisibility(View.VISIBLE);
			holder.imgState.setImageResource(R.drawable.ic_uncheck);
			holder.imgAlpha.setVisibility(View.GONE);
			break;

		default:
			holder.imgState.setVisibility(View.GONE);
			holder.imgAlpha.setVisibility(View.GONE);
			break;
		}
		mImageFetcher.loadImage(appIcon.getKeyCacheIcon(), holder.img, 2);
		holder.tv.setText(appIcon.getName());
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int position,
			long id) {
		AppIcon app = (AppIcon) items.get(position);

		Object object = adapter.getItemAtPosition(position);

		// Anything that is not an AppIcon is ignored, apart from the refresh.
		if (object instanceof AppIcon) {
			AppIcon appIcon = (AppIcon) object;
			animClick(v);
			switch (appIcon.getPage()) {
			case BaseIcon.PAGE_2:
				appIcon.setPage(-1);
				if (mOnSelectAppCallback != null) {
					mOnSelectAppCallback.onUnSelectApp(appIcon);
				}
				break;
			default:
				// At 13 or more selections, a tap on an unselected icon only animates; this
				// adapter never changes the count itself.
				if (LazyService.sizeFaroviteSelect < 13) {
					appIcon.setPage(BaseIcon.PAGE_2);
					if (mOnSelectAppCallback != null) {
						mOnSelectAppCallback.onSelectApp(appIcon);
					}
				}
				break;
			}
		}
		// The refresh is posted so it runs after the click dispatch returns, rebinding each
		// visible cell to its new page.
		v.post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});

	}
}
