/*
 * Base DialogFragment for an app picker. It inflates fragment_profile with a pager, page
 * indicator, progress spinner, title and OK/Cancel buttons, and it sizes its window in onStart.
 * Views are found in init(), called from onActivityCreated after onCreateView has set rootView, so
 * setNegativeButton works only after that point. Button clicks report OK or CANCEL to the stored
 * listener and dismiss, and dismissal then calls the callback's onFinishParent.
 */
package vn.branovex.etheme.swipe.popup;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.listener.OnSelectAppCallback;
import vn.branovex.etheme.swipe.loading.CircularProgressBar;
import vn.branovex.etheme.swipe.utils.Utils;

public abstract class DialogFragmentDefault extends DialogFragment implements View.OnClickListener,OnSelectAppCallback{

	public static final int OK = 1;
	public static final int CANCEL = 0;
	public static final int OKIE_TYPE = OK;
	public static final int CANCEL_TYPE = CANCEL;
	public static final int OKIE_CANCEL_TYPE = 2;
	protected TextView mTitle;
	protected Button mBtnCancel;
	protected Button mBtnOk;
	protected DialogInterface.OnClickListener mListener;
	protected Typeface mFontType = null;
	private OnSelectAppCallback mOnSelectAppCallback;
	/**
	 * The callback stored here is told through onFinishParent whenever this fragment is dismissed.
	 */
	public DialogFragmentDefault(OnSelectAppCallback onSelectAppCallback){
		mOnSelectAppCallback = onSelectAppCallback;
	}
	public void init(){
		titleSelect = getResources().getString(R.string.title_dialog_appfragment);
		mProgressBar = (CircularProgressBar)rootView.findViewById(R.id.progressBar);
		// The spinner is made visible as soon as the views are found.
		mProgressBar.setVisibility(View.VISIBLE);
		mPager = (ViewPager)rootView.findViewById(R.id.pager);
		mIndicator = (CirclePageIndicator)rootView.findViewById(R.id.indicator);
		mTitle = (TextView)rootView.findViewById(R.id.tv_title);
		mBtnCancel = (Button)rootView.findViewById(R.id.btn_cancel);
		mBtnOk = (Button)rootView.findViewById(R.id.btn_ok);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		init();

	}
	@Override
	public void onClick(View view) {

		// With no listener, a click only dismisses; a click from any other view also just
		// dismisses.
		if (mListener != null)  {
			if (view == mBtnCancel){
				mListener.onClick(getDialog(), CANCEL);
			}
			else if (view == mBtnOk){	
				mListener.onClick(getDialog(), OK);
			}
			
		}
		dismiss();
	}

	View rootView;
	String titleSelect;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	CircularProgressBar mProgressBar;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	 	Dialog dialog = 	super.onCreateDialog(savedInstanceState);
		// No-title is requested on the fresh dialog before DialogFragment sets its content. The
		// transparent background leaves only the inflated layout visible.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	 	return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_profile, container, false);
		return rootView;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// The callback runs before the base dismissal handling.
		if(mOnSelectAppCallback != null)
			mOnSelectAppCallback.onFinishParent();
		super.onDismiss(dialog);
	}
	@Override
	public void onStart() {
		super.onStart();
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int width;
		int height;
		// The 720 threshold is tested on the full screen width. A 1080 px phone gives 972×1296
		// (972*4/3), and a 480 px phone gives 432×648 (432*6/4). On a tablet, 1200 px gives
		// 840×1120.
		if(!Utils.isTablet(getActivity().getApplicationContext()))
		{
			width = (int)(getResources().getDisplayMetrics().widthPixels*0.9f);
			if(screenWidth >= 720)
				height = width * 4/3;
			else
				height = width * 6/4;
		}
		else
		{
			width = (int)(getResources().getDisplayMetrics().widthPixels*0.7f);
			height = width * 4/3;
		}
		getDialog().getWindow().setLayout(width, height);
	}
	/**
	 * Needs the buttons found by init(); both buttons route to onClick, which maps them to CANCEL
	 * and OK.
	 */
	public void setNegativeButton(DialogInterface.OnClickListener onClickListener) {

		if (mFontType != null) {
			mBtnCancel.setTypeface(mFontType);
			mBtnOk.setTypeface(mFontType);
		}
		mBtnCancel.setOnClickListener(this);
		mBtnOk.setOnClickListener(this);
	
		this.mListener = onClickListener;
	}

	ViewPager mPager;
	PageIndicator mIndicator;
	FragmentPagerAdapter mAdapter;
	public void setTitle(CharSequence title) {

		if (mTitle != null) {
			if (mFontType != null)
				mTitle.setTypeface(mFontType);
			mTitle.setText(title);

		}
	}
	public void settingForEnableLock(){
	}

}
