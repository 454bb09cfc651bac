/*
 * Holds the text and image views of one app grid cell, hides the state and alpha overlay images,
 * and tags the cell with itself so AppAdapter can reuse it for recycled views.
 */
package vn.branovex.etheme.swipe.bottomswipe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.branovex.etheme.swipe.R;

class AppViewHolder {

	TextView tv;

	ImageView imgState;

	ImageView imgAlpha;

	ImageView img;

	final AppAdapter adapter;

	AppViewHolder(AppAdapter adapt, View view) {
		adapter = adapt;
		tv = (TextView) view.findViewById(R.id.tv_message);
		img = (ImageView) view.findViewById(R.id.img_message);
		imgState = (ImageView) view.findViewById(R.id.img_state);
		imgAlpha = (ImageView) view.findViewById(R.id.img_alpha);
		imgState.setVisibility(View.GONE);
		imgAlpha.setVisibility(View.GONE);
		view.setTag(this);
	}

}
