/*
 * Caches the child views of one settings list row so an adapter looks them up once per inflated
 * row instead of on every bind. The constructor stores itself as the row's tag, so a recycled row
 * can hand back its holder through getTag.
 */
package vn.branovex.etheme.swipe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.ui.CustomRelativeLayout;
import vn.branovex.etheme.swipe.view.BadgeView;
import vn.branovex.material.widget.switchbutton.SwitchButton;

public class ViewHolder {
	public CustomRelativeLayout mParent;
	public TextView mSettingTitle;
	public TextView mNotifyTitle;
	public TextView mValueTitle;
	public TextView mSubTitle; 
	public ImageView mIcon;
	public ImageView mCheckBox;
	public SwitchButton mSwitchButton;
	public View mNextActivity;
	public View mDivider;
	public BadgeView mNotifi;

	/**
	 * Each lookup is cast to the type its field declares, so the row layout must give these ids
	 * matching widget types; an id the layout lacks leaves its field null.
	 */
	public ViewHolder(View view) {
		mParent = (CustomRelativeLayout) view.findViewById(R.id.li_settings);
		mSettingTitle = (TextView) view.findViewById(R.id.li_setting_title);
		mSubTitle = (TextView) view.findViewById(R.id.li_setting_subtitle);
		mNotifyTitle = (TextView) view.findViewById(R.id.li_setting_notify);
		mValueTitle = (TextView) view.findViewById(R.id.li_setting_value);

		mIcon = (ImageView) view.findViewById(R.id.li_setting_icon);
		mCheckBox = (ImageView) view
				.findViewById(R.id.li_setting_btn_checkbox_header);
		mNextActivity = view.findViewById(R.id.li_setting_btn_next_activity);
		mSwitchButton = (SwitchButton) view
				.findViewById(R.id.li_setting_btn_switcher);
		mDivider = view.findViewById(R.id.head_top_divider);
		mNotifi = (BadgeView) view.findViewById(R.id.li_setting_notify_view);

		view.setTag(this);
	}
}
