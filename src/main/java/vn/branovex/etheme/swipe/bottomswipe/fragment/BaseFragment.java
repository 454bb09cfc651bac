/*
 * Keeps the host activity and its application context, taken once in onCreate, so subclasses can
 * use activity and mContext in later lifecycle callbacks.
 */
package vn.branovex.etheme.swipe.bottomswipe.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

	protected Context mContext;
	protected Activity activity;
	protected View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		mContext = activity.getApplicationContext();
	}
}
