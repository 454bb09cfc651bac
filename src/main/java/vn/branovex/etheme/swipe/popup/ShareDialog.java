/*
 * Offers a share dialog with three buttons, each posting a store link for this app to one social
 * network. The constructor inflates the layout, applies mFontType to every text view and registers
 * the dialog as the buttons' click listener. onClick builds one plain-text ACTION_SEND intent and
 * looks for an installed handler whose package name matches the clicked button. When none matches,
 * it opens that network's web share page instead.
 */
package vn.branovex.etheme.swipe.popup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.List;

import vn.branovex.etheme.swipe.R;

public class ShareDialog extends DialogDefault implements OnClickListener {

	private TextView mFacebook;

	private TextView mTwitter;

	private TextView mGooglePlus;

	private TextView mMsgContent;

	public ShareDialog(Context context, int msgId) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the view is attached only by setContentView below.
		View inflate = inflater.inflate(R.layout.share_dialog_layout, null);

		((TextView) inflate.findViewById(R.id.dialog_share_title_msg)).setTypeface(mFontType);
		mFacebook = (TextView) inflate.findViewById(R.id.dialog_share_facebook);
		mTwitter = (TextView) inflate.findViewById(R.id.dialog_share_twitter);
		mGooglePlus = (TextView) inflate.findViewById(R.id.dialog_share_google_plus);
		mMsgContent = (TextView) inflate.findViewById(R.id.dialog_share_title_msg);
		// A msgId of 0 or less keeps the text set in the layout.
		if (msgId > 0) {
			mMsgContent.setText(msgId);
		}
		mMsgContent.setTypeface(mFontType);
		mFacebook.setTypeface(mFontType);
		mTwitter.setTypeface(mFontType);
		mGooglePlus.setTypeface(mFontType);

		mFacebook.setOnClickListener(this);
		mTwitter.setOnClickListener(this);
		mGooglePlus.setOnClickListener(this);

		setTitle(R.string.menu_facenews_social);
		setNegativeButton(CANCEL, null);
		setContentView(inflate);
	}

	@Override
	public void onClick(View v) {

		// The store link is built from the package name in the app_installed string resource.
		String packageAppV = this.getContext().getResources().getString(R.string.app_installed);
		String url = "http://play.google.com/store/apps/details?id=" + packageAppV;

		boolean appFound = false;
		Intent social = new Intent(Intent.ACTION_SEND);
		social.setType("text/plain");
		social.putExtra(Intent.EXTRA_TEXT, url);
		// Queried once before branching, and each of the three branches searches the same result.
		List<ResolveInfo> resInfo = this.getContext().getPackageManager()
				.queryIntentActivities(social, 0);

		if (v.getId() == R.id.dialog_share_facebook) {
			// The package name is lowercased and matched by prefix, and the first match wins.
			// setPackage then sends the intent straight to that app instead of showing a chooser.
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
					social.setPackage(info.activityInfo.packageName);
					appFound = true;
					break;
				}
			}
			// Fallback: the store link is appended to the network's web share address and opened
			// as a view intent.
			if (!appFound) {
				url = "https://www.facebook.com/sharer/sharer.php?u=" + url;
				social = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			}
			// NEW_TASK lets startActivity work even when the dialog's context is not an Activity.
			social.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.getContext().startActivity(social);
		} else if (v.getId() == R.id.dialog_share_twitter) {
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase().startsWith("com.twitter.android")) {
					social.setPackage(info.activityInfo.packageName);
					appFound = true;
					break;
				}
			}
			if (!appFound) {
				url = "https://twitter.com/intent/tweet?original_referer=" + url;
				social = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			}
			social.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.getContext().startActivity(social);
		} else if (v.getId() == R.id.dialog_share_google_plus) {
			boolean found = false;
			for (ResolveInfo info : resInfo) {
				if (info.activityInfo.packageName.toLowerCase().startsWith("com.google.android.apps.plus")) {
					social.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			if (!found) {
				url = "https://plus.google.com/share?url=" + url;
				social = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			}
			social.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.getContext().startActivity(social);
		}

		// Runs after every click, whichever button was pressed.
		super.onClick(v);
	}

}
