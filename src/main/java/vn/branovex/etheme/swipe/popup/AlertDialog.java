/*
 * Builds a plain alert on the text-title variant of DialogDefault. The title and description come
 * from resource ids placed in the shared reminder layout, and a single center OK button forwards
 * to the listener before the dialog dismisses.
 */
package vn.branovex.etheme.swipe.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import vn.branovex.etheme.swipe.R;

public class AlertDialog extends DialogDefault {
	public AlertDialog(Context context, int name, int description, DialogInterface.OnClickListener mListener) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
			View mContentTitleView = inflater.inflate(R.layout.view_remaider, null, false);
		TextView description1 = (TextView) mContentTitleView.findViewById(R.id.description1);
		if(mFontType != null)		
			description1.setTypeface(mFontType);
		description1.setText(description);
		setTitle(name);
		setContentView(mContentTitleView);
		setNegativeButton(OK, mListener);
	}
}
