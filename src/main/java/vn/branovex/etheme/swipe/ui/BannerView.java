/*
 * Shows a full-width ad banner whose image Glide loads from an AdIcon's URL, plus a turn-off text
 * button. init inflates the layout and sizes the image before any ad is set. Both children share
 * one click listener: an image tap opens an ACTION_VIEW intent from the stored ad, and a turn-off
 * tap passes the app's own package_name string resource to Utils.directLink. Image taps do nothing
 * until setAds has stored an ad in mAdIcon.
 */
package vn.branovex.etheme.swipe.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import egame.libs.android.util.DebugUtils;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.app.AdIcon;
import vn.branovex.etheme.swipe.utils.Utils;

public class BannerView extends FrameLayout {

    ImageView imgBanner;
    TextView btnTurnoff;

    private RelativeLayout.LayoutParams mLayoutParams;

    AdIcon mAdIcon;

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The two children are told apart by comparing references with the clicked view.
            if (v == imgBanner) {
                if (mAdIcon != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(mAdIcon.getPackageName()));
                        // startActivity from a Context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK, and getContext() may be such a Context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            } else if (v == btnTurnoff) {
                Utils.directLink(
                        getResources().getString(R.string.package_name),
                        getContext());
            }

        }
    };

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.banner, this);
        imgBanner = (ImageView) findViewById(R.id.img_banner);
        btnTurnoff = (TextView) findViewById(R.id.btn_banner_turnoff);
        imgBanner.setOnClickListener(mOnClickListener);
        btnTurnoff.setOnClickListener(mOnClickListener);

        // The cast holds only while the banner layout puts img_banner inside a RelativeLayout; any
        // other parent type throws ClassCastException here.
        mLayoutParams = (RelativeLayout.LayoutParams) imgBanner.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        mLayoutParams.width =screenWidth;
        // Height is one sixth of the width with integer division, e.g. a 1080 px screen gives a
        // 1080 x 180 banner.
        mLayoutParams.height = screenWidth/6;
        imgBanner.setLayoutParams(mLayoutParams);
    }

    public void setAds(final BaseIcon adIcon) {
        // A null ad is ignored and the current image and mAdIcon stay as they were.
        if (adIcon != null) {
            try {
                // A BaseIcon that is not an AdIcon makes this cast throw; the catch then ends the
                // call with mAdIcon unchanged.
                mAdIcon = (AdIcon) adIcon;
                // The default colour shows behind the image while Glide is still loading it.
                imgBanner.setBackgroundColor(getResources().getColor(
                        R.color.bg_default));
                Glide.with(getContext()).load(mAdIcon.getUrlIcon())
                        .centerCrop().crossFade().into(imgBanner);
                DebugUtils.d("setAds", "Kai banner " + mAdIcon.getUrlIcon());
            } catch (Exception e) {
            }
        }
    }

}
