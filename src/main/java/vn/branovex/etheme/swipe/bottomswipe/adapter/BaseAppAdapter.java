/*
 * Provides the shared base for app grid adapters: it keeps the icon list, click callback and image
 * fetcher, sizes icons from screen density and offers a click scale animation. Its own getView
 * returns the recycled view unchanged and onItemClick does nothing, so subclasses supply cell
 * binding and click handling, calling setupView to apply the shared icon params. The nested
 * ViewHolder caches a cell's views and hides its overlays.
 */
package vn.branovex.etheme.swipe.bottomswipe.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.cache.ImageFetcher;
import vn.branovex.etheme.swipe.listener.OnClickCallBack;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.view.BadgeView;

public class BaseAppAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	protected RelativeLayout.LayoutParams mParams;

	protected int mMargin;

	protected WeakReference<Activity> mActivity;

	protected ImageFetcher mImageFetcher;

	protected LayoutInflater mInflater;

	protected Context mContext;

	protected ArrayList<BaseIcon> items;
	protected ArrayList<String> themeIDs;
	protected String[] themeId;
	protected OnClickCallBack mOnClickCallBack;

	public BaseAppAdapter(Activity activity, ImageFetcher fetcher,
			ArrayList<BaseIcon> items, OnClickCallBack clickCB) {
		this.items = items;
		this.mOnClickCallBack = clickCB;
		mImageFetcher = fetcher;
		mInflater = LayoutInflater.from(activity);
		mActivity = new WeakReference<Activity>(activity);
		mContext = activity.getApplicationContext();

		// icon size in pixels
		int viewSize = (int) (46.0f * LazyApplication
				.getDensity());
		mImageFetcher.setImageSize(viewSize, viewSize);

		mParams = new RelativeLayout.LayoutParams(viewSize, viewSize);
		mParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mParams.setMargins(0, (int) (10 * LazyApplication.getDensity()), 0, 0);
	}

	/**
	 * Over 300 ms the view grows to 1.2 times its size and back while fading from half to full
	 * opacity, with all three animations running together.
	 */
	protected void animClick(View view) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f),
				ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f),
				ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f));
		set.setDuration(300);
		set.start();
	}

	/**
	 * Caps the grid at eight cells: a list of five shows five, a list of twelve shows only the
	 * first eight.
	 */
	@Override
	public int getCount() {
		if (items.size() < 8) {
			return items.size();
		}
		return 8;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}

	protected void setupView(Activity activity, View view,
			ViewHolder holder) {
		holder.img.setLayoutParams(mParams);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int position,
			long id) {

	}

	class ViewHolder {

		TextView tv;

		ImageView imgAds;

		ImageView imgState;

		ImageView imgAlpha;

		ImageView img;

		BadgeView mBadgeView;

		/**
		 * The badge, ads, state and alpha views all start hidden, so a subclass must show them
		 * itself when a cell needs them.
		 */
		ViewHolder(View view) {
			tv = (TextView) view.findViewById(R.id.tv_message);
			img = (ImageView) view.findViewById(R.id.img_message);
			imgState = (ImageView) view.findViewById(R.id.img_state);
			imgAlpha = (ImageView) view.findViewById(R.id.img_alpha);
			mBadgeView = (BadgeView) view.findViewById(2131296452);
			imgAds = (ImageView) view.findViewById(R.id.img_ads);
			imgAds.setVisibility(View.GONE);
			imgState.setVisibility(View.GONE);
			imgAlpha.setVisibility(View.GONE);
			mBadgeView.setVisibility(View.GONE);
			view.setTag(this);
		}

	}

}
