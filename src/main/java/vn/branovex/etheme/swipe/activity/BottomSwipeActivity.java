/*
 * Shows three panel pages in a ViewPager with a circle indicator. The fragments report back
 * through OnClickCallBack and FinishListener, and most of those callbacks just finish the
 * activity. A long click sets remove mode, which the next Back cancels on the favourites page
 * instead of closing. Each pause sends LazyService's ACTION_CHANGE_POSITION broadcast.
 */
package vn.branovex.etheme.swipe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.bottomswipe.fragment.FaroviteAppFragment;
import vn.branovex.etheme.swipe.bottomswipe.fragment.RecentAppFragment;
import vn.branovex.etheme.swipe.bottomswipe.fragment.UtinitiesFragment;
import vn.branovex.etheme.swipe.listener.FinishListener;
import vn.branovex.etheme.swipe.listener.OnClickCallBack;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.EmptyIcon;
import vn.branovex.etheme.swipe.view.LazyService;

/**
 * The square panel at the bottom of the screen: recent apps, favourites and quick settings, one
 * page each. A tap outside it closes it.
 */
public class BottomSwipeActivity extends FragmentActivity implements OnClickCallBack,
		FinishListener {

	/**
	 * Filled once in onCreate and returned by position. Index 1 must stay the FaroviteAppFragment,
	 * since onBackPressed casts it.
	 */
	private final Fragment[] mPages = new Fragment[3];
	/**
	 * Set by onLongClick. While it is true, Back leaves remove mode instead of closing.
	 */
	private boolean isRemoveMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swipe_bottom_activity);
		mPages[0] = RecentAppFragment.getInstance(this);
		mPages[1] = FaroviteAppFragment.getInstance(this);
		mPages[2] = UtinitiesFragment.getInstance(this);

		ViewPager pager = (ViewPager) findViewById(R.id.pager_swipe);
		// With three pages, a limit of 2 keeps the other two pages alive from any page, so every
		// fragment in mPages stays attached.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mPages[position];
			}

			@Override
			public int getCount() {
				return mPages.length;
			}
		});
		((CirclePageIndicator) findViewById(R.id.indicator_swipe)).setViewPager(pager);
		findViewById(R.id.main_swipe).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (isRemoveMode) {
			isRemoveMode = false;
			((FaroviteAppFragment) mPages[1]).cancelRemoveMode();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including the one after each finish() below, with DATA set to
		// "SHOW".
		sendBroadcast(new Intent(LazyService.ACTION_CHANGE_POSITION).putExtra("DATA", "SHOW"));
	}

	@Override
	public void onAppSelected(BaseIcon icon, boolean isSelected) {
		// An empty favourite slot opens the app picker instead of running an action. The panel
		// closes in both cases.
		if (icon instanceof EmptyIcon) {
			startActivity(new Intent(this, SelectAppActivity.class));
		} else {
			icon.doAction();
		}
		finish();
	}

	@Override
	public void onLongClick(boolean isSelected) {
		isRemoveMode = isSelected;
	}

	@Override
	public void onHideCircle() {
		finish();
	}

	@Override
	public void onClosePanel() {
		finish();
	}

	@Override
	public void onLongAppSelected() {
	}

	@Override
	public void onUtinitiesState(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinishListener() {
		finish();
	}

	@Override
	public void done(String name) {
		finish();
	}
}
