/*
 * Shows the favorites grid in two modes: a normal mode, where tapping an icon hands it to the
 * click callback, and a long-click edit mode, where app icons show a state badge and tapping one
 * removes it. Removal edits the shared static list LazyService.mAppFarovites, saves the change
 * through Controller, copies the edited slot into the adapter's items and refreshes the grid on
 * the UI thread. onItemLongClick turns edit mode on and setLongClick turns it off again. isVisible
 * makes the staggered badge animation play once per entry into edit mode.
 */
package vn.branovex.etheme.swipe.bottomswipe.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;

import egame.libs.android.util.DebugUtils;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.cache.ImageFetcher;
import vn.branovex.etheme.swipe.listener.OnClickCallBack;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.EmptyIcon;
import vn.branovex.etheme.swipe.model.app.AdIcon;
import vn.branovex.etheme.swipe.model.app.AppIcon;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.view.LazyService;

public class FaroviteAppAdapter extends BaseAppAdapter implements
		View.OnTouchListener, AdapterView.OnItemLongClickListener {
	/**
	 * Edit-mode flag, set by onItemLongClick and otherwise changed only through setLongClick.
	 */
	private boolean isLongClick;
	/**
	 * Holds one reusable animator per grid position, sized from the list given to the constructor,
	 * so positions passed to startScale must be below that size.
	 */
	private AnimatorSet[] scaleAnimator;
	/**
	 * Turns true when the badge at the last position starts animating, so later getView calls in
	 * the same edit session skip the animation; setLongClick resets it.
	 */
	private boolean isVisible;

	public FaroviteAppAdapter(Activity activity, ImageFetcher imageFetcher,
			ArrayList<BaseIcon> list, OnClickCallBack onClickCallBack) {
		super(activity, imageFetcher, list, onClickCallBack);
		scaleAnimator = new AnimatorSet[list.size()];
	}

	/**
	 * Treats index 8 of the shared list as the last slot. If that slot holds an icon, the icon
	 * moves into the tapped slot and takes its location, index 8 is dropped, and an empty
	 * placeholder is appended, so the list keeps its length. Otherwise a tapped app icon is
	 * replaced in place by a placeholder, and a tapped empty slot is passed to the callback
	 * instead.
	 */
	final void remove(final int position) {

		BaseIcon lastItem = LazyService.mAppFarovites.get(8);
		BaseIcon replace = LazyService.mAppFarovites.get(position);
		
		//lastItem is app icon
		if (lastItem.getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
			DebugUtils.d("Kai", "app icon");
			
			//save old position of lastItem
			int location = lastItem.getLocation();
			
			//update lastItem
			lastItem.setLocation(replace.getLocation());
			// Example: tapping position 3 puts the icon from index 8 at index 3; removing index 8
			// and then appending fills index 8 with the new placeholder.
			LazyService.mAppFarovites.set(position, lastItem);
			LazyService.mAppFarovites.remove(8);
			// Saves the moved icon's new location before the tapped icon's row is deleted.
			Controller.updateAppFromDb(mContext, lastItem);
			
			//fill the old position of lastItem with an empty icon
			BaseIcon empty = new EmptyIcon(true);
			empty.setIconType(BaseIcon.ICON_TYPE_EMPTY);
			empty.setPage(BaseIcon.PAGE_2);
			empty.setLocation(location);
			empty.setId(replace.getId());
			empty.setContainer(BaseIcon.CONTAINER_FAROVITES);
			empty.setContext(mContext);
			LazyService.mAppFarovites.add(empty);
			// The delete must come before the insert because both rows use the same id.
			Controller.deleteAppFromDb(mContext, replace);
			Controller.insertAppIntoDb(mContext, empty);
			DebugUtils.d("Kai", "replace "+empty.getLocation());

		} else {
			DebugUtils.d("Kai", "empty");
			
			//if favorite is appicon
			if (replace.getIconType() != BaseIcon.ICON_TYPE_EMPTY) {
				DebugUtils.d("Kai", "remove "+replace.getLocation()+"  "+replace.getName());
				BaseIcon empty = new EmptyIcon(
						true);
				empty.setId(replace.getId());
				empty.setContext(mContext);
				empty.setIconType(BaseIcon.ICON_TYPE_EMPTY);

				// This placeholder keeps the removed icon's id, location and page, so only the
				// slot's content changes.
				empty.setLocation(replace.getLocation());
				empty.setPage(replace.getPage());
				
				empty.setContainer(BaseIcon.CONTAINER_FAROVITES);
				
				LazyService.mAppFarovites.set(position, empty);
				Controller.deleteAppFromDb(mContext, replace);
				Controller.insertAppIntoDb(mContext, empty);
			} else
				mOnClickCallBack.onAppSelected(
						LazyService.mAppFarovites.get(position), true);

		}
		for (int i=0;i<10;i++){
			if (LazyService.mAppFarovites.get(position).getContext()==null){
				DebugUtils.d("Kai", "null context   "+i);
			}
		}
		// Copies the updated slot into the adapter's own list, which getView reads.
		items.set(position, LazyService.mAppFarovites.get(position));
		
		// notifyDataSetChanged has to run on the UI thread; runOnUiThread runs it at once if the
		// caller is already on that thread.
		mActivity.get().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				notifyDataSetChanged();

			}
		});
	}

	
	//run animation
	private void startScale(View v, int position) {
		// The first call for a position builds a set that scales and fades the badge from 0 to 1
		// over 200 ms, with a start delay of position × 50 ms. For example, position 4 starts
		// after 200 ms. Later calls cancel the stored set and start it again.
		if (scaleAnimator[position] != null) {
			if (position != 0) {
				// Hides the badge during its start delay; position 0 has no delay, so it is left
				// as it is.
				v.setAlpha(0f);
			}

			scaleAnimator[position].cancel();

			scaleAnimator[position].start();
		} else {
			scaleAnimator[position] = new AnimatorSet();
			scaleAnimator[position].playTogether(
					ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f),
					ObjectAnimator.ofFloat(v, "scaleY", 0f, 1f),
					ObjectAnimator.ofFloat(v, "alpha", 0f, 1f));
			scaleAnimator[position].setDuration(200);
			scaleAnimator[position].setStartDelay(position * 50);
			if (position != 0) {
				v.setAlpha(0f);
			}
			scaleAnimator[position].start();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled views are expected to carry their ViewHolder as the view tag.
		if (convertView == null) {
			convertView = mInflater.inflate(2130903101, null);

			holder = new ViewHolder(convertView);
		} else
			holder = (ViewHolder) convertView.getTag();
		setupView(mActivity.get(), convertView, holder);
		Object item = items.get(position);

		//bind data
		if (isLongClick) {
			if (items.get(position).getIconType() != BaseIcon.ICON_TYPE_EMPTY
					&& !(item instanceof AdIcon)) {

				holder.imgState.setVisibility(View.VISIBLE);
				
				//start animation when isVisible==false
				if (!isVisible) {
					// Example: with getCount() of 9, animating position 8 sets isVisible and stops
					// further animations until setLongClick runs.
					if (position==getCount()-1){
						isVisible=true;
					}
					startScale(holder.imgState, position);
				}

				holder.imgState
						.setImageResource(2130837708);

			} else
				holder.imgState.setVisibility(View.GONE);

		} else
			holder.imgState.setVisibility(View.GONE);
		if (item instanceof AdIcon) {
			AdIcon adsIcon = (AdIcon) item;
			Glide.with(mContext).load(adsIcon.getUrlIcon()).centerCrop()
					.crossFade().into(holder.img);
			holder.tv.setText(adsIcon.getName());
			holder.tv.setVisibility(View.VISIBLE);
			holder.imgAds.setVisibility(View.VISIBLE);
		} else {
			holder.imgAds.setVisibility(View.GONE);
			if (items.get(position).getIconType() != BaseIcon.ICON_TYPE_EMPTY) {

				// Every non-empty, non-ad item is cast to AppIcon here.
				AppIcon appIcon = (AppIcon) items.get(position);
				mImageFetcher.loadImage(appIcon.getKeyCacheIcon(), holder.img,
						2);

				holder.tv.setText(appIcon.getName());
				holder.tv.setVisibility(View.VISIBLE);
			} else {
				holder.img.setImageResource(2130837673);
				// Recycled views are reused: this branch hides the label and the others show it.
				holder.tv.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	public boolean isLongClick() {
		return isLongClick;
	}

	/**
	 * Every callback is delayed 300 ms after animClick starts. In normal mode the tapped icon gets
	 * the context before it goes to the callback.
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, View view,
			final int position, long id) {
		super.onItemClick(parent, view, position, id);
		animClick(view);
		//when state is not long click
		if (!isLongClick) {
			
			Object obj = parent.getItemAtPosition(position);
			if (obj instanceof BaseIcon) {
				final BaseIcon icon = (BaseIcon) obj;
				if (mOnClickCallBack != null) {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							
							icon.setContext(mContext);
							mOnClickCallBack.onAppSelected(icon, true);

						}
					}, 300);

				}
			}
		} else {
			// In edit mode, app icons are removed, empty slots go to the callback and ad icons do
			// nothing. The position captured here is used once the 300 ms delay has passed.
			Object item = parent.getItemAtPosition(position);
			if (item instanceof AdIcon) {
				//ad icons are ignored in long click state
			} else if (item instanceof AppIcon) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {

						remove(position);

					}
				}, 300);

			} else if (item instanceof EmptyIcon) {

				final EmptyIcon icon = (EmptyIcon) item;
				if (mOnClickCallBack != null) {
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							mOnClickCallBack.onAppSelected(icon, true);

						}
					}, 300);

				}

			}

		}

	}

	/**
	 * Enters edit mode and refreshes the grid so badges appear. Returning true consumes the event,
	 * so no item click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		animClick(view);
		isLongClick = true;
		if (mOnClickCallBack != null) {

			mOnClickCallBack.onLongClick(true);
		}
		mActivity.get().runOnUiThread(new Runnable() {

			@Override
			public void run() {

				notifyDataSetChanged();

			}
		});

		return true;
	}

	/**
	 * Returns false, so touches carry on to the grid's normal click handling.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Clearing isVisible lets the next entry into edit mode animate again. The grid refreshes only
	 * when edit mode ends.
	 */
	public void setLongClick(boolean isLongClick) {
		this.isLongClick = isLongClick;
		isVisible=false;
		if (!isLongClick)
			mActivity.get().runOnUiThread(new Runnable() {

				@Override
				public void run() {

					notifyDataSetChanged();

				}
			});
	}

}
