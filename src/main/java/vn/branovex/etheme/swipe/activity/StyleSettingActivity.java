/*
 * Shows a settings list with two style entries that are always kept opposite each other, stores
 * the chosen style through SettingHelper, then opens one of two activities. The entries come from
 * createStyleSetting and sit under a header in SeparatedListAdapter. They change either by a row
 * tap (onItemClick, list positions 1 and 2) or by a switch flip (the checked listener, element
 * positions 0 and 1). Both paths update the other entry, persist the style, broadcast
 * ACTION_CHANGE_POSITION with DATA=SHOW, and call lockFocus so further changes are ignored until
 * ResetFocus runs.
 */
package vn.branovex.etheme.swipe.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.adapter.SeparatedListAdapter;
import vn.branovex.etheme.swipe.adapter.SetingElementAdapter;
import vn.branovex.etheme.swipe.adapter.SettingHeaderAdapter;
import vn.branovex.etheme.swipe.adapter.SettingHeaderAdapter.HeaderInfo;
import vn.branovex.etheme.swipe.setting.SettingInfo;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.view.LazyLayout;
import vn.branovex.etheme.swipe.view.LazyService;

public class StyleSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Row 0 of this adapter is the section header and rows 1 and 2 are the two style entries,
	 * which is why other methods index it with 1 and 2.
	 */
	SeparatedListAdapter		mAdapter;
	SetingElementAdapter		mSetingElementAdapter;
	
	private ArrayList<SettingInfo> mSettingInfos;
	Activity mActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903065);
		
		mActivity = this;
		
		setupView();
	}

	private void setupView() {
		init();
		
		setTitle(2131230797);
	}
	
	
	/**
	 * The last constructor argument is isStyleCircle for the first entry and its negation for the
	 * second, so the two entries start opposite each other.
	 */
	private ArrayList<SettingInfo> createStyleSetting(Resources res) {
		mSettingInfos = new ArrayList<SettingInfo>();
		SettingInfo mSi = new SettingInfo(res.getString(2131230813), 2130837768, true, SettingHelper.isStyleCircle(getApplicationContext()));
		mSi.mTypeEnable = false;
		
		mSettingInfos.add(mSi);
		mSi = new SettingInfo(res.getString(2131230814), 2130837769, true, !SettingHelper.isStyleCircle(getApplicationContext()));
		mSi.mTypeEnable = false;
		mSettingInfos.add(mSi);
		return mSettingInfos;
	}

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener; 
	private void init() {
		Resources res = getResources();
		// The array must hold at least one name, because only sectionName[0] becomes the key of
		// the single section; every name still gets a HeaderInfo.
		String[] sectionName = res.getStringArray(2131623940);
		HeaderInfo[] headerInfo = new HeaderInfo[sectionName.length];
		for (int i = 0 ; i<sectionName.length;i++) {
			headerInfo[i] = new HeaderInfo(sectionName[i]);
		}
		SettingHeaderAdapter mHeadersAdapter = new SettingHeaderAdapter(this, headerInfo );
		mAdapter = new SeparatedListAdapter(this, mHeadersAdapter);
		
		mSetingElementAdapter = new SetingElementAdapter(this, createStyleSetting(res));
		mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// The tag is the row index inside the element adapter, set when the switch is
				// bound, so 0 and 1 here are list rows 1 and 2 of mAdapter.
				int position = (Integer) buttonView.getTag();
				
				SettingInfo mInfo = mSetingElementAdapter.getItem(position);
				if (mInfo instanceof SettingInfo) {
					if (!mInfo.mFocusable || !mInfo.mParentEnable) {
						return;
					}
					lockFocus();
					
					mInfo.mSwitchValue = isChecked;
					switch (position) {
					case 0:
						((SettingInfo) mAdapter.getItem(2)).mSwitchValue =  !isChecked;
						SettingHelper.setStyleCircle(getApplicationContext(), isChecked);
						sendBroadcast(new Intent(LazyService.ACTION_CHANGE_POSITION).putExtra("DATA", "SHOW"));
						break;
					// The second entry was switched, so the style is stored inverted and isChecked
					// is flipped to match it; for example, unchecking it stores true and leads to
					// LazyLaunch.
					case 1:
						((SettingInfo)mAdapter.getItem(1)).mSwitchValue =  !isChecked;
						SettingHelper.setStyleCircle(getApplicationContext(), !isChecked);
						sendBroadcast(new Intent(LazyService.ACTION_CHANGE_POSITION).putExtra("DATA", "SHOW"));
						isChecked = !isChecked;
						break;
					default:
						isChecked = false;
						break;
					}
					lockFocus();
					mAdapter.notifyDataSetChanged();

					// isChecked now equals the stored style flag (false for any other row), so
					// true opens LazyActivity and false opens BottomSwipeActivity.
					if (isChecked) {
						mActivity.runOnUiThread(new LazyLaunch());
					} else {
						mActivity.runOnUiThread(new BottomSwipeLaunch());
					}
				}
			}
		};
		mSetingElementAdapter.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mAdapter.addSection(sectionName[0], mSetingElementAdapter);
		
		ListView mLvSetting = (ListView) findViewById(R.id.lv_setting);
		mLvSetting.setAdapter(mAdapter);
		mLvSetting.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row 0 yields the section title String, so the instanceof check skips taps on the header.
		Object mInfo = parent.getItemAtPosition(position);
		if (mInfo instanceof SettingInfo) {
			
			SettingInfo mSettingInfo = (SettingInfo) mInfo;
			if (!mSettingInfo.mFocusable || !mSettingInfo.mParentEnable) {
				return;
			}
			lockFocus();
			boolean isShowSwipe = false;
			switch (position) {
			// The second row takes the first row's old value, then the first toggles. Example:
			// first false and second true become first true and second false, and the stored flag
			// and isShowSwipe are both true.
			case 1:
				((SettingInfo) parent.getItemAtPosition(2)).mSwitchValue = mSettingInfo.mSwitchValue;
				isShowSwipe = !mSettingInfo.mSwitchValue;
				mSettingInfo.mSwitchValue = (!mSettingInfo.mSwitchValue) ? true : false;
				
				SettingHelper.setStyleCircle(getApplicationContext(), mSettingInfo.mSwitchValue);			
				sendBroadcast(new Intent(LazyService.ACTION_CHANGE_POSITION).putExtra("DATA", "SHOW"));
				break;
			// The first row takes the second row's old value, which is also isShowSwipe. The
			// second row then toggles and the flag is stored negated, so it again equals
			// isShowSwipe.
			case 2:
				((SettingInfo)parent.getItemAtPosition(1)).mSwitchValue = mSettingInfo.mSwitchValue;
				isShowSwipe = ((SettingInfo)parent.getItemAtPosition(1)).mSwitchValue;
				mSettingInfo.mSwitchValue = !mSettingInfo.mSwitchValue;
				
				SettingHelper.setStyleCircle(getApplicationContext(),  mSettingInfo.mSwitchValue ? false : true);
				sendBroadcast(new Intent(LazyService.ACTION_CHANGE_POSITION).putExtra("DATA", "SHOW"));
				break;
			default:
				break;
			}
			
			mAdapter.notifyDataSetChanged();
			
			if (isShowSwipe) {
				mActivity.runOnUiThread(new LazyLaunch());
			} else {
				mActivity.runOnUiThread(new BottomSwipeLaunch());
			}
			
			
		}
	}

	/**
	 * Passes a POSITION extra based on SettingHelper.getPostion: 0 gives left, 1 gives right, and
	 * 2 picks by isAlwayLeft. Any other value sends no extra.
	 */
	class LazyLaunch implements Runnable {
		public LazyLaunch() {				
		}

		@Override
		public void run() {
			Intent mIntent = new Intent(StyleSettingActivity.this,
					LazyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			switch (SettingHelper.getPostion(getApplicationContext())) {
			case 0:
				mIntent.putExtra("POSITION", LazyLayout.POS_LEFT);
				break;
			case 1:
				mIntent.putExtra("POSITION", LazyLayout.POS_RIGHT);
				break;

			case 2:
				if (SettingHelper.isAlwayLeft(getApplicationContext())) {
					mIntent.putExtra("POSITION", LazyLayout.POS_LEFT);
				} else {
					mIntent.putExtra("POSITION", LazyLayout.POS_RIGHT);
				}
				break;
			default:
				break;
			}
			startActivity(mIntent);
		}
	}

	class BottomSwipeLaunch implements Runnable {
		@Override
		public void run() {
			Intent mIntent = new Intent(StyleSettingActivity.this,
					BottomSwipeActivity.class);
			startActivity(mIntent);
		}
	}

	// blocks both style items for two seconds
	final void lockFocus() {		
		((SettingInfo)mAdapter.getItem(1)).mParentEnable = false;
		((SettingInfo)mAdapter.getItem(2)).mParentEnable = false;
		// The Handler uses the calling thread's looper, here the UI thread. Each call posts its
		// own reset, and the first reset to run re-enables both rows.
		Handler mHandle  = new Handler();
		mHandle.postDelayed(new ResetFocus(), 2000);
	}
	
	class ResetFocus implements Runnable {

		
		@Override
		public void run() {
			((SettingInfo)mAdapter.getItem(1)).mParentEnable = true;
			((SettingInfo)mAdapter.getItem(2)).mParentEnable = true;
			mAdapter.notifyDataSetChanged();
		}		
	}

	@Override
    public void startActivity(Intent intent) {
            super.startActivity(intent);
    }
}
