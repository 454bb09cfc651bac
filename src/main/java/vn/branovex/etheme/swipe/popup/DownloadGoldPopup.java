/*
 * Shows a standalone popup with an HTML-formatted message, a close button and a download button.
 * Both buttons share one listener: download opens a link read from string resources through
 * Utils.directLink, close adds nothing, and either click then dismisses.
 */
package vn.branovex.etheme.swipe.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.utils.Utils;

public class DownloadGoldPopup extends Dialog {

	protected ImageView btnClose;
	protected TextView btnDownload;
	protected View mRootView;
	protected TextView tvMsg;
	public DownloadGoldPopup(Context context) {
		super(context);
		mRootView = LayoutInflater.from(context).inflate(R.layout.popup_download_gold, null);
		init();
	}
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v == btnClose)
			{
				
			}else if(v == btnDownload)
			{
				Utils.directLink(getContext().getResources().getString(R.string.url_egame_show_point), getContext());
			}
			dismiss();
		}
	};
	private void init() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		// The system alert window type lets the popup show without an activity window, and the
		// transparent background leaves only the inflated layout visible.
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		btnClose = (ImageView) mRootView.findViewById(R.id.btn_close);
		btnDownload = (TextView) mRootView.findViewById(R.id.btn_download);
		tvMsg = (TextView)mRootView.findViewById(R.id.msg);
		tvMsg.setText(Html.fromHtml(getContext().getResources().getString(R.string.download_egame_message)));
		btnClose.setOnClickListener(mOnClickListener);
		btnDownload.setOnClickListener(mOnClickListener);
		// Set last, after no-title has been requested, which must come before content is set.
		setContentView(mRootView);

	}

}
