/*
 * Builds a fragment whose view is one image, sized from the screen and filled by an ImageFetcher
 * taken from the hosting LazyThemeActivity. newInstance stores the theme id under the "position"
 * argument key, and onCreate reads it back. onCreateView inflates the layout, and
 * onActivityCreated runs init. init relies on rootView and themeId already being set, which the
 * fragment lifecycle guarantees by calling them in that order.
 */
package vn.branovex.etheme.swipe.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.activity.BaseActivity;
import vn.branovex.etheme.swipe.activity.LazyThemeActivity;
import vn.branovex.etheme.swipe.bottomswipe.fragment.BaseFragment;
import vn.branovex.etheme.swipe.cache.ImageFetcher;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.utils.Utils;

/**
 * Shows one theme thumbnail, loaded by theme id from a remote host into a 3:5 image view.
 */
public class LazyThemeFragment extends BaseFragment {

	private String themeId;
	private ImageView imgBg;
	private ImageView imgIcon;
	private static final String IMAGE_CACHE_DIR = "lazytheme/thumbs";

	/**
	 * May still be null when init runs; init asks the activity again before loading.
	 */
	protected ImageFetcher mImageFetcher;
	private RelativeLayout.LayoutParams mParams;

	public LazyThemeFragment() {
	}

	private void init() {
		imgIcon = (ImageView) rootView.findViewById(R.id.img_main);
		Resources resources = activity.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		int width = dm.widthPixels;
		// This is the height left after the action bar and a further 120 dp. For example, a
		// 1080x1920 screen with a 168 px action bar, where 120 dp is 360 px, gives 1392.
		int height1 = (int) (dm.heightPixels
				- ((BaseActivity) activity).getActionBarHeight()
				- Utils.dpToPx(mContext, 120));
		// 3:5 thumbnail, capped at 4/5 of the screen width
		int w = height1 * 3 / 5;
		int h = w * 5 / 3;
		// Continuing the example, w = 1392*3/5 = 835 and h = 835*5/3 = 1391. The cap 4*1080/5 =
		// 864 is not reached, so both values stay.
		if (w > 4 * width / 5) {
			w = 4 * width / 5;
			h = w * 5 / 3;
		}
		mParams = (RelativeLayout.LayoutParams) imgIcon.getLayoutParams();
		// Shrinks each side by 5 times the density; at density 3 the example becomes 820 by 1376
		// px.
		mParams.width = (int) (w - 5 * LazyApplication.getDensity());
		mParams.height = (int) (h - 5 * LazyApplication.getDensity());
		imgIcon.setLayoutParams(mParams);
		if(mImageFetcher == null) {
			// onCreate may have got null from the activity, so this asks again.
			mImageFetcher = ((LazyThemeActivity) activity).getImageFetcher();
		}
		if (mImageFetcher != null) {
			mImageFetcher.loadImage(
					SettingHelper.getServerUrl(mContext, "http://static.imagehost.example/swipe/thumbs/" + themeId + ".jpg"),
					imgIcon, 1);
		}
	}

	/**
	 * Only the theme id goes into the arguments; the activity is assigned to the field directly.
	 */
	public static LazyThemeFragment newInstance(final LazyThemeActivity activity,
			String themeId) {
		LazyThemeFragment f = new LazyThemeFragment();
		f.activity = activity;
		Bundle args = new Bundle();
		// The "position" key holds the theme id and must match the key read in onCreate.
		args.putString("position", themeId);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageFetcher = ((LazyThemeActivity) activity).getImageFetcher();
		// Defaults to "0" when no theme id argument was given.
		themeId = getArguments().getString("position", "0");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is kept so that init can find R.id.img_main in it.
		rootView = inflater.inflate(R.layout.item_image_layout,
				container, false);
		return rootView;
	}

}
