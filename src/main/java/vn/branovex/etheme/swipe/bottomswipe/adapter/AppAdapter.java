/*
 * Binds a grid of app icons from a list of BaseIcon items, showing the icon image and name for
 * apps and a plain white circle with no label for empty slots. The constructor fixes one icon size
 * from screen density, passes it to the ImageFetcher and builds a single layout params object that
 * every bound image shares. Item clicks trigger a refresh by posting it through the clicked view.
 */
package vn.branovex.etheme.swipe.bottomswipe.adapter;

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
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.app.AppIcon;

public class AppAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	private RelativeLayout.LayoutParams mParams;

	private int mMargin;

	private WeakReference<Activity> mActivity;

	private ImageFetcher mImageFetcher;

	private LayoutInflater mInflater;

	private Context mContext;

	ArrayList<BaseIcon> items;
	ArrayList<String> themeIDs;
	String[] themeId;

	public AppAdapter(Activity activity, ImageFetcher fetcher, ArrayList<BaseIcon> items) {
		this.items = items;
		mImageFetcher = fetcher;
		mInflater = LayoutInflater.from(activity);
		mActivity = new WeakReference<Activity>(activity);
		mContext = activity.getApplicationContext();

		// icon size in pixels
		int viewSize = (int) (46.0f * LazyApplication
				.getDensity());
		mImageFetcher.setImageSize(viewSize, viewSize);

		mParams = new RelativeLayout.LayoutParams(viewSize,
				viewSize);
		mParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mParams.setMargins(0, (int) (10 * LazyApplication
				.getDensity()), 0, 0);
	}

	/**
	 * Always reports eight cells whatever the list size, so items must hold at least eight entries
	 * for getItem and getView to succeed.
	 */
	@Override
	public int getCount() {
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
		AppViewHolder holder = null;
		View view = convertView;

		if (convertView == null) {
			view = mInflater.inflate(R.layout.li_app_view, null);
			holder = new AppViewHolder(this, view);
		} else {
			holder = (AppViewHolder) view.getTag();
		}
		// Reapplied on every bind so recycled cells also get the shared centred size and top
		// margin.
		setupView(mActivity.get(), view, holder);

		// Any icon whose type is not ICON_TYPE_EMPTY is cast to AppIcon, so only AppIcon instances
		// may carry another type.
		if (items.get(position).getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
			AppIcon info = (AppIcon) items.get(position);
			mImageFetcher.loadImage(info.getKeyCacheIcon(), holder.img,
					2);
			holder.tv.setText(info.getName());
			holder.tv.setVisibility(View.VISIBLE);
		} else {
			holder.img.setImageResource(R.drawable.bg_white_circle);
			holder.tv.setVisibility(View.GONE);
		}

		return view;
	}

	private void setupView(Activity activity, View view, AppViewHolder holder) {
		holder.img.setLayoutParams(mParams);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int position,
			long id) {
		final BaseIcon item = items.get(position);
		Object tag = parent.getItemAtPosition(position);
		if (tag instanceof AppIcon) {
			AppIcon data = (AppIcon) tag;
			switch (data.getPage()) {
			}
		}
		// The refresh is posted to the clicked view instead of being called directly, so the list
		// is redrawn after the current click handling returns.
		v.post(new Runnable() {
			@Override
			public void run() {
				notifyDataSetChanged();
			}
		});
	}

}
