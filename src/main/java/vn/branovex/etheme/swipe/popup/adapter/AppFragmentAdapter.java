/*
 * Splits an icon list into pages of sixteen for a view pager, each built as an AppFragment with
 * its slice and the shared callback.
 */
package vn.branovex.etheme.swipe.popup.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.listener.OnSelectAppCallback;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.popup.AppFragment;

public class AppFragmentAdapter extends FragmentPagerAdapter {

	private int mCount;
	private ArrayList<BaseIcon> mBaseIcons;
	private OnSelectAppCallback mOnSelectAppCallback;

	public AppFragmentAdapter(FragmentManager fm, ArrayList<BaseIcon> list,
			OnSelectAppCallback callback) {
		super(fm);
		mBaseIcons = list;
		mOnSelectAppCallback = callback;
		// Rounds up: 33 icons give 3 pages, 32 give 2, and an empty list gives 0.
		if (mBaseIcons.size() % 16 == 0) {
			mCount = mBaseIcons.size() / 16;
		} else {
			mCount = mBaseIcons.size() / 16 + 1;
		}
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public Fragment getItem(int position) {
		// The end is clamped to the size, so page 2 of 33 icons holds index 32 only.
		return AppFragment.newInstance(new ArrayList<BaseIcon>(mBaseIcons.subList(position * 16,
				((position + 1) * 16) >= mBaseIcons.size() ? mBaseIcons.size() : ((position + 1) * 16))), mOnSelectAppCallback);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are zero-based page numbers.
		return position + "";
	}

}
