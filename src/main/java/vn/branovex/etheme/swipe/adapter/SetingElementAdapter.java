/*
 * Binds a list of SettingInfo entries to setting rows in which each field of an entry shows or
 * hides one part of the row: icon, subtitle, value text, notice texts, checkbox image and switch.
 * Switch changes go through an internal listener that forwards to whichever listener was last set
 * with setOnCheckedChangeListener. Each switch is tagged with its row index so that listener can
 * find the entry.
 */
package vn.branovex.etheme.swipe.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.setting.SettingInfo;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SetingElementAdapter extends EGBaseAdapter {
	
	private ArrayList<SettingInfo> mSettings;	
		
    CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;	
		
    /**
     * Rows hold this fixed forwarder, so a listener set after rows were bound still gets their
     * changes; with no listener set, changes are dropped.
     */
    private CompoundButton.OnCheckedChangeListener mChangeListener = 
    		new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (mOnCheckedChangeListener != null) {
				mOnCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
			}
		}
	};

	public SetingElementAdapter(Activity mActivity, ArrayList<SettingInfo> mSettingInfos) {
		super(mActivity);
		mSettings = mSettingInfos;
	}	

	@Override
	public int getCount() {
		// A null list is reported as zero rows.
		return mSettings != null ? mSettings.size() : 0;
	}	 

	@Override
	public SettingInfo getItem(int position) {
		return mSettings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(2130903073, parent, false);
			mHolder = new ViewHolder(convertView);					
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}		
		final SettingInfo mInfo = getItem(position);

		// Copied on every bind, since the settings screen's lockFocus changes mParentEnable and
		// then only redraws the list.
		if (mInfo.mParentEnable) {
			mHolder.mParent.mEnable = true;
		}else{
			mHolder.mParent.mEnable = false;
		}
		// The last row hides its divider; the others show it.
		if (position != 0 && position == getCount() - 1) {
			// Example: with three rows only position 2 hides it, while a single row at position 0
			// keeps its divider.
			mHolder.mDivider.setVisibility(View.GONE);
		} else {
			mHolder.mDivider.setVisibility(View.VISIBLE);
		}	
		//Set drawable image
		if (mInfo.mDrawable > 0) {
			mHolder.mIcon.setVisibility(View.VISIBLE);
			mHolder.mIcon.setImageResource(mInfo.mDrawable);
			// This padding is replaced below when the entry has a value string, which pads by 20.
			convertView.setPadding(0, 0, 0, 0);
		} else {
			mHolder.mIcon.setVisibility(View.GONE);
			// A row without an icon or with a value is padded; the padding is reset for the others.
			convertView.setPadding(20, 0, 0, 0);
		}
		//Setting String
		mHolder.mSettingTitle.setText(mInfo.mTitleString);
		
		
		// A null or empty subtitle hides the view.
		if (mInfo.mSubString != null && !mInfo.mSubString.equals("")){
			mHolder.mSubTitle.setVisibility(View.VISIBLE);
			mHolder.mSubTitle.setText(mInfo.mSubString);
		} else {
			mHolder.mSubTitle.setVisibility(View.GONE);
		}

		if (mInfo.mValueString != null && !mInfo.mValueString.equals("")){
			convertView.setBackgroundResource(2130837596);
			convertView.setPadding(20, 0, 0, 0);
			mHolder.mValueTitle.setVisibility(View.VISIBLE);
			mHolder.mValueTitle.setText(mInfo.mValueString);
			// The title color from this branch is replaced later by the mFocusable check.
			mHolder.mSettingTitle.setTextColor(0xff777777);
				
		} else {
			convertView.setBackgroundResource(0);
			mHolder.mValueTitle.setVisibility(View.GONE);
			mHolder.mSettingTitle.setTextColor(0xff777777);
		}
		

		//Set enable switch
		mHolder.mSwitchButton.setEnabled(mInfo.mFocusable);
		
		if (mInfo.mFocusable) {
			mHolder.mSettingTitle.setTextColor(0xff777777);
		} else {
			mHolder.mSettingTitle.setTextColor(0xffaaaaaa);
		}
		
		if (mInfo.mNotify) {
			mHolder.mNotifyTitle.setVisibility(View.VISIBLE);
			mHolder.mNotifyTitle.setText(mInfo.mNotifyString);
		} else {
			mHolder.mNotifyTitle.setVisibility(View.GONE);
		}

		if (mInfo.mNextActivity) {
			mHolder.mNextActivity.setVisibility(View.VISIBLE);
		} else {
			mHolder.mNextActivity.setVisibility(View.GONE);	
		}
			
		if (mInfo.mCheckBox) {
			mHolder.mCheckBox.setVisibility(View.VISIBLE);
			if (mInfo.checkBoxState) {
				mHolder.mCheckBox
						.setImageResource(2130837640);
			} else {
				mHolder.mCheckBox
						.setImageResource(2130837639);
			}
			
		} else {
			mHolder.mCheckBox.setVisibility(View.GONE);
		}		
		if (mInfo.mEnableSwitch) {
			mHolder.mSwitchButton.setVisibility(View.VISIBLE);
			// The tag is the position inside this adapter, which the settings screen reads to pick
			// the entry.
			mHolder.mSwitchButton.setTag(position);
			// The listener is attached after setChecked, so binding a row does not fire it as a
			// user tap would.
			mHolder.mSwitchButton.setOnCheckedChangeListener(null);
			mHolder.mSwitchButton.setChecked(mInfo.mSwitchValue);
			mHolder.mSwitchButton.setOnCheckedChangeListener(mChangeListener);
		} else {
			mHolder.mSwitchButton.setVisibility(View.GONE);
		}
		if (mInfo.mIsHide) {
			// A hidden entry keeps a 1-pixel row instead of being removed, so positions and counts
			// do not change.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ListView.LayoutParams.MATCH_PARENT, 1));
		} else {
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ListView.LayoutParams.MATCH_PARENT, mActivity.get().getResources().getDimensionPixelOffset(2131558495)));
		}
				
		// Only null hides the message; an empty string still shows the view.
		if (mInfo.mMsgNotifi != null) {
			mHolder.mNotifi.setVisibility(View.VISIBLE);
			mHolder.mNotifi.setText(mInfo.mMsgNotifi);
			
		} else {
			mHolder.mNotifi.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public void clear() {
		// Empties the same list object that was passed to the constructor, so the caller's list is
		// cleared too.
		mSettings.clear();
		notifyDataSetChanged();
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		this.mOnCheckedChangeListener = onCheckedChangeListener;		
	}
}
