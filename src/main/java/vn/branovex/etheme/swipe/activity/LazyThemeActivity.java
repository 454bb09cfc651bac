/*
 * Shows downloadable themes as swipeable pages and drives one button that downloads, applies or
 * reports the state of the theme on the current page. init wires up the pager, the button and the
 * image fetcher, then asks ThemeManager for the list, which arrives in getThemeSuccess and fills
 * the list shared with the pager adapter. posTheme tracks the selected page, and state changes for
 * that page redraw the button through setStateApply. Downloads go through DownloadTask and
 * mDownloadListener. Applying goes through Controller.applyTheme, which on success records the
 * theme in SettingHelper, demotes any other applied theme and opens a LazyActivity preview.
 */
package vn.branovex.etheme.swipe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import egame.libs.android.util.DebugUtils;

import java.util.ArrayList;
import java.util.List;

import vn.branovex.etheme.swipe.LazyApplication;
import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.cache.ImageCache.ImageCacheParams;
import vn.branovex.etheme.swipe.cache.ImageFetcher;
import vn.branovex.etheme.swipe.database.element.LazyTheme;
import vn.branovex.etheme.swipe.fragment.LazyThemeFragment;
import vn.branovex.etheme.swipe.listener.ApplyThemeListener;
import vn.branovex.etheme.swipe.loading.CircularProgressBar;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.utinities.PreferenceIcon;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.theme.DownloadTask;
import vn.branovex.etheme.swipe.theme.DownloadTask.DownloadListener;
import vn.branovex.etheme.swipe.theme.ThemeManager;
import vn.branovex.etheme.swipe.theme.ThemeManager.ThemeListener;
import vn.branovex.etheme.swipe.utils.Controller;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.view.LazyLayout;
import vn.branovex.etheme.swipe.view.LazyService;

public class LazyThemeActivity extends BaseActivity implements ThemeListener {

    /**
     * Subfolder name passed to ImageCacheParams for the thumbnail cache built in init.
     */
    private static final String IMAGE_CACHE_DIR = "lazytheme/thumbs";

    private LinearLayout btnState;

    CircularProgressBar mLoading;

    private TextView tvState;

    private ViewPager mPager;

    List<LazyTheme> mListTheme;
    ThemeFragmentAdapter mAdapter;
    private ThemeManager mThemeManger;
    /**
     * Index of the page now selected in mPager. The button, the download callbacks and
     * doActionBtnState all act on mListTheme at this index, and it is reset to 0 whenever a new
     * list arrives.
     */
    int posTheme;
    DownloadTask mDownloadTask;
    private ImageFetcher mImageFetcher;

    // Theme states: 0 = not downloaded, 1 = downloaded, 2 = applied, 3 = downloading
    DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadSucess(LazyTheme mLazyTheme) {
            // The new state lives on the shared theme object, and that object is what
            // onPageSelected reads when its page is shown again, even if it was not current when
            // the download ended.
            mLazyTheme.state = LazyTheme.STATE_DOWNLOADED;
            // The button shows the theme of the current page, which may be another by now.
            if (mListTheme.get(posTheme) == mLazyTheme)
                setStateApply(LazyTheme.STATE_DOWNLOADED);
            mLoading.setVisibility(View.GONE);
            DebugUtils.d("LazyThemeActivity.mDownloadListener.new DownloadListener() {...}", "onDownloadSucess:   Rin => sucsses ");
        }

        @Override
        public void onDownloadFail(LazyTheme theme) {
            DebugUtils.d("LazyThemeActivity", "Rin:   Rin => fail ");
            // A failed download puts the theme back in the not-downloaded state, so the button
            // offers the download again.
            theme.state = LazyTheme.STATE_NORMAL;
            if (mListTheme.get(posTheme) == theme)
                setStateApply(LazyTheme.STATE_NORMAL);
            mLoading.setVisibility(View.GONE);
        }
    };

    /**
     * Performs the button's action for the theme's state. It starts a download when the theme is
     * not downloaded and the device is online, applies the theme when it is downloaded, and
     * otherwise only shows a toast. Downloads and applies are logged with the theme id, e.g. id 7
     * logs DOWNLOAD_7.
     */
    final void doActionBtnState(final LazyTheme theme) {
        switch (theme.getState()) {
            case LazyTheme.STATE_NORMAL:
                LazyApplication.logAction(mActivity, "DOWNLOAD", "DOWNLOAD_" + theme.id);
                if (Utils.isOnline(this))
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Marks the current page's theme as loading before the task is
                            // created, so a second tap falls into the loading case and only shows
                            // a toast instead of starting another download.
                            LazyTheme mTheme = mListTheme.get(posTheme);
                            mTheme.state = LazyTheme.STATE_LOADING;
                            setStateApply(LazyTheme.STATE_LOADING);
                            mLoading.setVisibility(View.VISIBLE);
                            mDownloadTask = new DownloadTask(mActivity, mDownloadListener, mTheme);
                        }
                    });
                else {
                    Toast.makeText(mActivity, getString(R.string.no_connect), 1000).show();
                }
                break;
            case LazyTheme.STATE_DOWNLOADED:
                LazyApplication.logAction(mActivity, "APPLY", "APPLY_" + theme.id);
                doApplyTheme(theme);
                break;
            case LazyTheme.STATE_APPLY:
                Toast.makeText(mActivity, getString(R.string.themed_applied), 1000).show();
                break;
            case LazyTheme.STATE_LOADING:
                Toast.makeText(mActivity, getString(R.string.downloading_theme), 1000).show();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the spinner and hands the theme to Controller.applyTheme. Both result callbacks post
     * their work to the UI thread, because they change views.
     */
    private void doApplyTheme(LazyTheme theme) {
        mLoading.setVisibility(View.VISIBLE);
        Controller.applyTheme(mActivity, theme, new ApplyThemeListener() {

            @Override
            public void onAppySuccess(final LazyTheme theme) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LazyService.isClearCache = true;
                        SettingHelper.setThemeApply(mActivity, theme.getId());
                        theme.state = LazyTheme.STATE_APPLY;
                        setStateApply(LazyTheme.STATE_APPLY);
                        // Demotes every other theme still marked applied to downloaded, so at most
                        // one theme in the list holds the applied state.
                        for (int i = 0; i < mListTheme.size(); i++) {
                            if (mListTheme.get(i).id != theme.id && mListTheme.get(i).state == LazyTheme.STATE_APPLY) {
                                mListTheme.get(i).state = LazyTheme.STATE_DOWNLOADED;
                            }
                        }
                        mLoading.setVisibility(View.GONE);
                        showPreviewLazy();
                    }
                });
            }

            @Override
            public void onAppyFail(LazyTheme theme) {
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mLoading.setVisibility(View.GONE);
                        Toast.makeText(mActivity, mActivity.getString(R.string.themed_apply_fail), 1000).show();
                    }
                });
            }

        });
    }

    private void init() {
        if (SettingHelper.isShowGuideTheme(mActivity)) {
            SettingHelper.setShowGuideTheme(mActivity, false);
            if (LazyService.mAppUtilities != null) {
                for (int i = 0; i < LazyService.mAppUtilities.size(); i++) {
                    BaseIcon icon = LazyService.mAppUtilities.get(i);
                    if (icon instanceof PreferenceIcon) {
                        icon.setTypeNotifi(0);
                        ((PreferenceIcon) icon).reset();
                    }
                }
            }
        }
        // If building the cache throws, the exception is dropped and mImageFetcher stays null,
        // which is why onPause, onResume and onDestroy check it for null.
        try {
            ImageCacheParams cacheParams = new ImageCacheParams(mActivity, IMAGE_CACHE_DIR);
            cacheParams.setMemCacheSizePercent(0.25f);
            // Thumbnail edge in pixels is 300 scaled by screen density, e.g. a density of 2.0
            // gives a 600 by 600 fetcher.
            int mPrefThemeIntemSize = (int) (300 * LazyApplication.getDensity());
            mImageFetcher = new ImageFetcher(mActivity, mPrefThemeIntemSize, mPrefThemeIntemSize);
            mImageFetcher.addImageCache(this.getSupportFragmentManager(), cacheParams);
        } catch (Exception e) {

        }

        mPager = (ViewPager) findViewById(R.id.screen_pager);

        mPager.setPageMargin(12);

        tvState = (TextView) findViewById(R.id.tv_app);
        btnState = (LinearLayout) findViewById(R.id.fl_btn);
        mLoading = (CircularProgressBar) findViewById(R.id.loading);
        mThemeManger = new ThemeManager();
        mListTheme = new ArrayList<LazyTheme>();
        // The adapter keeps a reference to this same list object, so getThemeSuccess refills it in
        // place rather than assigning a new list.
        mAdapter = new ThemeFragmentAdapter(getSupportFragmentManager(), mListTheme);
        mPager.setAdapter(mAdapter);

        // Requests the theme list, and the result comes back through getThemeSuccess with this
        // activity as the ThemeListener.
        mThemeManger.getListTheme(mActivity, this);

        btnState.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Until the list has loaded it is empty, and a tap does nothing.
                if (posTheme < mListTheme.size())
                    doActionBtnState(mListTheme.get(posTheme));
            }
        });

        mPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps posTheme in step with the visible page and redraws the button for that
                // theme's stored state.
                posTheme = position;
                int mState = mListTheme.get(posTheme).getState();
                setStateApply(mState);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Sets the button's background and label for a state. The loading case changes only the label,
     * so the previous background stays.
     */
    final void setStateApply(final int mState) {
        switch (mState) {
            case LazyTheme.STATE_APPLY:
                btnState.setBackgroundResource(R.drawable.btn_delete);
                tvState.setText(R.string.applied);
                break;
            case LazyTheme.STATE_NORMAL:
                btnState.setBackgroundResource(R.drawable.btn_download);
                tvState.setText(R.string.download);
                break;
            case LazyTheme.STATE_DOWNLOADED:
                btnState.setBackgroundResource(R.drawable.btn_load);
                tvState.setText(R.string.apply_theme);
                break;
            case LazyTheme.STATE_LOADING:
                tvState.setText(R.string.downloading);
                break;
            default:
                break;
        }
    }

    /**
     * Opens LazyActivity in a new task with a POSITION extra taken from the side setting: 0 gives
     * left, 1 gives right, and 2 picks left or right from isAlwayLeft. Any other value starts it
     * without the extra. An exception while starting is swallowed, and the confirming toast is
     * then skipped as well.
     */
    final void showPreviewLazy() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    Intent intent = new Intent(LazyThemeActivity.this, LazyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    switch (SettingHelper.getPostion(getApplicationContext())) {
                        case 0:
                            intent.putExtra("POSITION", LazyLayout.POS_LEFT);
                            break;
                        case 1:
                            intent.putExtra("POSITION", LazyLayout.POS_RIGHT);
                            break;
                        case 2:
                                    if (SettingHelper.isAlwayLeft(getApplicationContext()))
                                        intent.putExtra("POSITION", LazyLayout.POS_LEFT);
                                    else
                                        intent.putExtra("POSITION", LazyLayout.POS_RIGHT);
                                    break;
                    }

                    LazyThemeActivity.this.startActivity(intent);
                    Toast.makeText(mActivity, getString(R.string.applied_slideview), 1000).show();
                } catch (Exception e) {
                }
            }
        });
    }

    public ImageFetcher getImageFetcher() {
        return mImageFetcher;
    }

    @Override
    public void getThemeSuccess(final List<LazyTheme> lst) {
        for (int i = 0; i < lst.size(); i++) {
            DebugUtils.d("LazyThemeActivity", "getThemeSuccess:   Rin => " + lst.get(i).getId());
        }
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mLoading.setVisibility(View.GONE);
                mListTheme.clear();
                mListTheme.addAll(lst);
                // Selection restarts at the first page, and the button is updated only when at
                // least one theme arrived.
                posTheme = 0;
                if (!mListTheme.isEmpty())
                    setStateApply(mListTheme.get(posTheme).getState());
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onLoadFail() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LazyApplication.analytics(getApplication(), getPackageName());
        setTitle(R.string.theme);
        setContentView(R.layout.activity_theme);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImageFetcher != null)
            mImageFetcher.closeCache();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells pending image work to stop early and writes the cache out while the activity is in
        // the background; onResume clears the flag again.
        if (mImageFetcher != null) {
            mImageFetcher.setExitTasksEarly(true);
            mImageFetcher.flushCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mImageFetcher != null) {
            mImageFetcher.setExitTasksEarly(false);
        }
    }

    public class ThemeFragmentAdapter extends FragmentPagerAdapter {
        private List<LazyTheme> mListTheme;
        private int mCount;

        public ThemeFragmentAdapter(FragmentManager fm, List mListTheme) {
            super(fm);
            this.mListTheme = mListTheme;
        }

        @Override
        public Fragment getItem(int position) {

            // Each page is a LazyThemeFragment built from this activity and the id of the theme at
            // that position.
            return LazyThemeFragment.newInstance((LazyThemeActivity) mActivity, mListTheme.get(position).getId());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // mCount is never set and stays 0, so the int sum is formed first and then turned into
            // a string, e.g. position 3 gives "3".
            return mCount + position + "";
        }

        @Override
        public int getCount() {
            // The page count follows the shared list, so it is 0 until getThemeSuccess fills it.
            return mListTheme.size();
        }

    }
}
