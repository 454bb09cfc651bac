/*
 * Looks up one item layout's text and image views once and tags the view with itself, so a
 * recycled view hands back the same lookups.
 */
package vn.branovex.etheme.swipe.popup.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.branovex.etheme.swipe.R;

class ViewHolder {
	TextView tv;
	ImageView img, imgAlpha, imgState;

	ViewHolder(View view) {
		tv = (TextView) view.findViewById(R.id.tv);
		img = (ImageView) view.findViewById(R.id.iv);
		imgState = (ImageView) view.findViewById(R.id.iv_state);
		imgAlpha = (ImageView) view.findViewById(R.id.iv_alpha);

		view.setTag(this);
	}
}
