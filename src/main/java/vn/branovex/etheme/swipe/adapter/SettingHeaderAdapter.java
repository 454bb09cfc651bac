/*
 * Supplies a list with category header rows built from a fixed array of HeaderInfo entries, one
 * row per entry. getView inflates or reuses a row whose root is cast to TextView, then sizes it
 * from dimension resources. Hidden entries get the header_height_hide height and no title is set
 * on them; visible entries get the normal header height plus their title.
 */
package vn.branovex.etheme.swipe.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import vn.branovex.etheme.swipe.R;

public class SettingHeaderAdapter extends EGBaseAdapter {

	private HeaderInfo[] mHeaders;

	public SettingHeaderAdapter(Activity activity, HeaderInfo[] headers) {
		super(activity);
		mHeaders = headers;
	}

	public void clear() {
		// Nothing to do!
	}

	public int getCount() {
		return mHeaders.length;
	}

	public HeaderInfo getItem(int position) {
		return mHeaders[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			view = mInflater.inflate(R.layout.li_header_category_item, null);
		} else {
			view = convertView;
		}

		HeaderInfo header = getItem(position);		

		// The inflated layout root is used directly as the TextView, so li_header_category_item
		// must have a TextView as its root element.
		TextView textView = (TextView) view;
		Resources resource = mActivity.get().getResources();
		if (header.isHide) {
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resource.getDimensionPixelOffset(R.dimen.header_height_hide)));
		} else {
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resource.getDimensionPixelOffset(R.dimen.header_height)));
			textView.setText(header.mTitle);
		}		

		return view;
	}

	public static class HeaderInfo {
		String mTitle;
		boolean isHide = false;

		public HeaderInfo(String title) {
			this(title, false);
		}
		public HeaderInfo(String title, boolean isHide) {
			mTitle = title;
			this.isHide = isHide;
		}
	}
}
