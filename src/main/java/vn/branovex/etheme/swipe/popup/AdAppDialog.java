/*
 * Builds an ad prompt on the image-title variant of DialogDefault. It tells the ad listener an ad
 * is showing, fills the shared reminder layout with the ad's HTML description, and shows the ad's
 * icon and name. A single center button reports OK to the click listener but carries the cancel
 * label.
 */
package vn.branovex.etheme.swipe.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.model.app.AdIcon;
import vn.branovex.etheme.swipe.ui.AdLineView;

public class AdAppDialog extends DialogDefault{

	public AdAppDialog(Context context, boolean check, BaseIcon baseIcon, AdLineView.AdLineListener listener,
                       DialogInterface.OnClickListener dialogClickListener) {
		super(context, check);
		if(listener != null)
			listener.onShowAd(true);
		View mContentTitleView = LayoutInflater.from(context).inflate(R.layout.view_remaider, null, false);
		TextView description1 = (TextView) mContentTitleView.findViewById(R.id.description1);
		if(mFontType != null)		
			description1.setTypeface(mFontType);
		// baseIcon must be an AdIcon; any other BaseIcon throws ClassCastException here and again
		// in setIcon.
		description1.setText(Html.fromHtml(((AdIcon)baseIcon).getDesception()));
		setContentView(mContentTitleView);
		// A non-null listener here makes dismiss() send the "handler" broadcast.
		setAdLineListener(listener);
        setNegativeButton(OK, dialogClickListener);
        setTextBtnOk(context.getResources().getString(R.string.cancel));
        setIcon(((AdIcon)baseIcon).getImageFetcher(),baseIcon);
	}

}
