/*
 * Shows a single-choice list for the position setting, with three options from most to bottom. The
 * option saved in SettingHelper is checked when the list opens. Tapping a row checks only that
 * row, saves its index and broadcasts LazyService.ACTION_CHANGE_POSITION, so the change applies
 * without pressing OK. The OK button's listener takes no action of its own.
 */
package vn.branovex.etheme.swipe.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.adapter.RadioGroupAdapter;
import vn.branovex.etheme.swipe.setting.RadioInfos;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.view.LazyService;

public class TriggerDialog extends DialogDefault implements DialogInterface.OnClickListener,
		OnItemClickListener {

	/**
	 * Draws mInfos as radio rows and is notified after each change to the checked flags.
	 */
	RadioGroupAdapter rgAdapter;

	/**
	 * One entry per row, in the same order as the saved position values.
	 */
	ArrayList<RadioInfos> mInfos;

	public TriggerDialog(Context context) {
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View inflate = inflater.inflate(R.layout.style_dialog_layout, null, false);
		ListView lvStyle = (ListView) inflate.findViewById(R.id.style_selector_dialog_list_view);

		mInfos = new ArrayList<RadioInfos>();
		int position = SettingHelper.getPostion(context);
		// Saved values 0, 1 and 2 check the first, second and third row. Any other value leaves
		// mInfos empty, so the list shows no rows.
		switch (position) {
			case 0:
				mInfos.add(new RadioInfos(context.getResources().getString(R.string.postion_most),
						true));
				mInfos.add(new RadioInfos(
						context.getResources().getString(R.string.postion_centre), false));
				mInfos.add(new RadioInfos(
						context.getResources().getString(R.string.postion_bottom), false));
				break;
			case 1:
				mInfos.add(new RadioInfos(context.getResources().getString(R.string.postion_most),
						false));
				mInfos.add(new RadioInfos(
						context.getResources().getString(R.string.postion_centre), true));
				mInfos.add(new RadioInfos(
						context.getResources().getString(R.string.postion_bottom), false));
				break;
			case 2:
				mInfos.add(new RadioInfos(context.getResources().getString(R.string.postion_most),
						false));
				mInfos.add(new RadioInfos(
						context.getResources().getString(R.string.postion_centre), false));
				mInfos.add(new RadioInfos(
						context.getResources().getString(R.string.postion_bottom), true));
				break;
			default:
				break;
		}

		rgAdapter = new RadioGroupAdapter(context, mInfos);
		lvStyle.setAdapter(rgAdapter);
		lvStyle.setOnItemClickListener(this);

		Resources resources = context.getResources();
		String strNote = resources.getString(R.string.content_description_postition);

		setTitle(resources.getString(R.string.postion_title));
		setContentView(inflate);
		setNegativeButton(OK, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				break;

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clears every other row so exactly one stays checked.
		for (int i = 0; i < mInfos.size(); i++) {
			if (i == position) {
				mInfos.get(i).checked = true;
			} else {
				mInfos.get(i).checked = false;
			}
		}
		rgAdapter.notifyDataSetChanged();
		// The row index is stored as is; for example, tapping the third row saves 2, which checks
		// that row the next time the dialog opens.
		SettingHelper.setPostion(getContext(), position);
		// The broadcast carries the extra DATA set to CHANGE, so receivers of
		// ACTION_CHANGE_POSITION can react at once.
		getContext().sendBroadcast(
				new Intent(LazyService.ACTION_CHANGE_POSITION).putExtra("DATA", "CHANGE"));
	}
}
