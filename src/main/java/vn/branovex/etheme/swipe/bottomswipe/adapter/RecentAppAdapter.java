/*
 * Shows the recent-items grid, which mixes ad, app and notification entries, each drawn with its
 * own image source and badge visibility. A tap runs animClick and, 300 ms later, hands the tapped
 * item to the click callback. Unlike the favorites adapter, it has no edit mode and keeps no state
 * of its own.
 */
package vn.branovex.etheme.swipe.bottomswipe.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;

import egame.libs.android.util.DebugUtils;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.cache.ImageFetcher;
import vn.branovex.etheme.swipe.listener.OnClickCallBack;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.app.AdIcon;
import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.model.notification.NoticationIcon;

public class RecentAppAdapter extends BaseAppAdapter {

	

	public RecentAppAdapter(Activity activity, ImageFetcher imageFetcher,
			ArrayList<BaseIcon> list, OnClickCallBack onClickCallBack) {
		super(activity, imageFetcher, list, onClickCallBack);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(2130903101, null);

			holder = new ViewHolder(convertView);
		} else
			holder = (ViewHolder) convertView.getTag();
		setupView(mActivity.get(), convertView, holder);
		Object item = items.get(position);

		// Each branch sets the ad marker and badge visibility explicitly, because a recycled view
		// may still show another type's state. Items of any other type leave the recycled view as
		// it was.
		if (item instanceof AdIcon) {
			AdIcon adsIcon = (AdIcon) item;
			DebugUtils.d("getView", "Kai  type ad  " + adsIcon.getUrlIcon());
			Glide.with(mContext).load(adsIcon.getUrlIcon()).centerCrop()
					.crossFade().into(holder.img);
			holder.tv.setText(adsIcon.getName());
			holder.mBadgeView.setVisibility(View.GONE);
			holder.imgAds.setVisibility(View.VISIBLE);
		} else if (item instanceof AppIcon) {
			AppIcon appIcon = (AppIcon) item;

			mImageFetcher.loadImage(appIcon.getKeyCacheIcon(), holder.img,
					2);
			holder.tv.setText(appIcon.getName());
			holder.mBadgeView.setVisibility(View.GONE);
			holder.imgAds.setVisibility(View.GONE);
		} else if (item instanceof NoticationIcon) {
			final NoticationIcon icon = (NoticationIcon) item;
			// SMS notifications get one image and every other type gets the other.
			if (icon.getType() == NoticationIcon.TYPE_SMS)
				holder.img.setImageResource(2130837792);
			else {
				holder.img.setImageResource(2130837793);
			}
			holder.imgAds.setVisibility(View.GONE);
			holder.mBadgeView.setVisibility(View.VISIBLE);
			// The count is held as a string. Integer.parseInt throws NumberFormatException if it
			// is null or not a whole number, for example "3+".
			holder.mBadgeView.setBadgeCount(Integer.parseInt(icon.getCount()));
			holder.tv.setText(icon.getName());

		}

		return convertView;
	}

	

	/**
	 * Only ad icons get the context set before the callback. Items that are not ad, app or
	 * notification icons are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
		super.onItemClick(parent, view, position, id);
		animClick(view);
		Object item = parent.getItemAtPosition(position);
		if (item instanceof AdIcon) {
			final AdIcon apps = (AdIcon) item;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					apps.setContext(mContext);
					
					mOnClickCallBack.onAppSelected(apps, true);

				}
			}, 300);
		} else if (item instanceof AppIcon) {
			final AppIcon apps = (AppIcon) item;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mOnClickCallBack.onAppSelected(apps, true);

				}
			}, 300);
		} else if (item instanceof NoticationIcon) {
			final NoticationIcon icon = (NoticationIcon) item;
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					mOnClickCallBack.onAppSelected(icon, true);

				}
			}, 300);

		}

	}

	

	

	
}
