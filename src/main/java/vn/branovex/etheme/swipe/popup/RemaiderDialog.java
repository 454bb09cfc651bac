/*
 * Builds a reminder on the image-title variant of DialogDefault. The description string resource
 * is parsed as HTML into the shared reminder layout, and a single center button, relabeled with
 * the cancel string, reports OK to the listener before dismissing.
 */
package vn.branovex.etheme.swipe.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vn.branovex.etheme.swipe.R;

public class RemaiderDialog extends DialogDefault {

	 
	public RemaiderDialog(Context context, boolean check, int name, int description, DialogInterface.OnClickListener mListener) {
		super(context,check);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View mContentTitleView = inflater.inflate(R.layout.view_remaider, null, false);
		TextView description1 = (TextView) mContentTitleView.findViewById(R.id.description1);
		
		if(mFontType != null)		
			description1.setTypeface(mFontType);
		
		description1.setText(Html.fromHtml(context.getResources().getString(description)));
		this.setContentView(mContentTitleView);
		this.setNegativeButton(OK, mListener);
		// Must follow setNegativeButton, which would otherwise overwrite the label with dialog_ok.
		setTextBtnOk(context.getResources().getString(R.string.cancel));
			
	}
	
}
