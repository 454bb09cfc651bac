/*
 * Base activity for the app's screens. onCreate stores the activity and sets up the support action
 * bar with its home-as-up button, which setTitle later writes to. The Up button, back press and
 * finish all leave the screen, and back press and finish play the custom open animations. onResume
 * forces portrait on every resume, and the two height helpers size the header that
 * setStatusBarColor paints.
 */
package vn.branovex.etheme.swipe.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import vn.branovex.etheme.swipe.R;

public class BaseActivity extends ActionBarActivity {
	
	/**
	 * Set only by initActionBar during onCreate; setTitle uses it directly, so titles must be set
	 * after super.onCreate.
	 */
	protected ActionBar mActionBar;
	/**
	 * Never assigned here, so getFontStyle returns null unless a subclass sets it.
	 */
	protected Typeface mFontStyle = null;
	protected Activity mActivity;
	
	/**
	 * Makes the status bar translucent and sizes the given view to cover the
	 * status bar and action bar area with the given color (KitKat and later).
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.DONUT)
	public void setStatusBarColor(View view, int color) {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			// Example: an action bar of 112 px and a status bar of 48 px give the view a height of
			// 160 px, covering both bars under the translucent status bar.
			int actionBar = this.getActionBarHeight();
			int statusBar = this.getStatusBarHeight();
			ViewGroup.LayoutParams p = view.getLayoutParams();
			p.height = actionBar + statusBar;
			view.setBackgroundColor(color);
	    }
	  
	}

	public int getActionBarHeight() {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		// If the theme has no actionBarSize attribute the height stays 0.
		if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
			// Converts the resolved dimension, such as 56dp, to pixels using the current display
			// density.
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's status_bar_height dimen by name; an id of 0 means not found, so
		// the result stays 0.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	public void setTitle(CharSequence title) {
		SpannableString s = new SpannableString(title);
		s.setSpan(null, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mActionBar.setTitle(s);
	}
	
	@Override
	public void setTitle(int titleId) {
		setTitle(getResources().getString(titleId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		initActionBar();
	}
	
	protected void initActionBar(){
		mActionBar = getSupportActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);

	}

	@Override
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Calls the superclass directly, so this class's onBackPressed override and its
			// transition call are skipped here.
			super.onBackPressed();
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Runs on every resume, so any other orientation requested earlier is replaced each time.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	@Override
	protected void onDestroy() {
		Runtime.getRuntime().freeMemory();
		Runtime.getRuntime().gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public void onBackPressed() {
		super.onBackPressed();
		// Placed right after the exit so that the pending transition applies to this activity's
		// closing.
		overridePendingTransition(R.anim.anim_open_in, R.anim.anim_open_out);
	}
	
	public Typeface getFontStyle() {
		return mFontStyle;
	}

	
	@Override
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.anim_open_in, R.anim.anim_open_out);
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	};

	@Override
	public void onStop() {
		super.onStop();
	}
}
