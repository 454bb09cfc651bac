/*
 * Builds a two-section settings list and sends each tap, by its flat list position, to a screen, a
 * dialog or the swipe switch. SeparatedListAdapter puts one header row before each section, so
 * both createMainSetting and createMoreSetting fix the position numbers that onItemClick switches
 * on. The swipe's on/off state is kept by SettingHelper and copied into the first row's
 * SettingInfo; setActive updates both and starts or stops LazyService to match. onCreate builds
 * the list before it asks for the overlay permission or starts any service.
 */
package vn.branovex.etheme.swipe;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.activity.BaseActivity;
import vn.branovex.etheme.swipe.activity.LazyThemeActivity;
import vn.branovex.etheme.swipe.activity.NotificationSettingActivity;
import vn.branovex.etheme.swipe.activity.SelectAppActivity;
import vn.branovex.etheme.swipe.activity.StyleSettingActivity;
import vn.branovex.etheme.swipe.adapter.SeparatedListAdapter;
import vn.branovex.etheme.swipe.adapter.SetingElementAdapter;
import vn.branovex.etheme.swipe.adapter.SettingHeaderAdapter;
import vn.branovex.etheme.swipe.adapter.SettingHeaderAdapter.HeaderInfo;
import vn.branovex.etheme.swipe.popup.DownloadGoldPopup;
import vn.branovex.etheme.swipe.popup.RemaiderDialog;
import vn.branovex.etheme.swipe.popup.ShareDialog;
import vn.branovex.etheme.swipe.popup.TriggerDialog;
import vn.branovex.etheme.swipe.setting.SettingInfo;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;
import vn.branovex.etheme.swipe.utils.Utils;
import vn.branovex.etheme.swipe.view.GuideViewService;
import vn.branovex.etheme.swipe.view.LazyService;

/**
 * The launcher and settings home: turns the swipe on and off and leads to the settings screens
 * and dialogs.
 * While the swipe is active, each start (re)starts LazyService.
 */
public class MainActivity extends BaseActivity implements OnItemClickListener {

	/**
	 * Flat list of both sections with their headers. onItemClick switches on its positions, and
	 * setActive reads its item 1, the switch row.
	 */
	SeparatedListAdapter mAdapter;
	SetingElementAdapter mSetingElementAdapter;

	/**
	 * Set only on the main-section adapter in init, so it never sees switches from the "more"
	 * section.
	 */
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Only the first row has a switch: the swipe itself.
			if ((Integer) buttonView.getTag() == 0) {
				setActive(isChecked);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main_activity);
		setTitle(R.string.app_name);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		init();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
			// The edge view and the panels are drawn over other apps.
			startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
					Uri.parse("package:" + getPackageName())));
		}
		if (SettingHelper.isActiveESwipe(this)) {
			startService(new Intent(this, LazyService.class));
		}
		if (!SettingHelper.isShowGuide(this)) {
			// The swipe tutorial runs once, on the first start.
			SettingHelper.setShowGuide(this, true);
			startService(new Intent(this, GuideViewService.class));
		}
	}

	/**
	 * The order of these rows fixes positions 1 to 6 in onItemClick. Adding or moving a row shifts
	 * every later case, including all of the "more" rows.
	 */
	private ArrayList<SettingInfo> createMainSetting() {
		ArrayList<SettingInfo> settingInfos = new ArrayList<SettingInfo>();
		// This is the only row built with the switch constructor. It starts with the stored active
		// state.
		settingInfos.add(new SettingInfo(getString(R.string.eswipe_active), 0, true,
				SettingHelper.isActiveESwipe(this)));
		settingInfos.add(row(R.string.eswipe_style));
		settingInfos.add(row(R.string.title_dialog_trigger));
		settingInfos.add(row(R.string.title_favorites));
		settingInfos.add(row(R.string.eswipe_notification));
		settingInfos.add(row(R.string.eswipe_theme));
		return settingInfos;
	}

	private ArrayList<SettingInfo> createMoreSetting() {
		ArrayList<SettingInfo> settingInfos = new ArrayList<SettingInfo>();
		settingInfos.add(row(R.string.eswipe_like_shared));
		settingInfos.add(row(R.string.eswipe_more_feedback));
		// This like row also carries a subtitle. It sits at position 10 and opens
		// DownloadGoldPopup.
		settingInfos.add(new SettingInfo(getString(R.string.eswipe_like), getString(R.string.eswipe_like_sub), null, null, 0, true));
		settingInfos.add(row(R.string.eswipe_more_terms));
		return settingInfos;
	}

	/** A row that leads to another screen. */
	private SettingInfo row(int title) {
		return new SettingInfo(getString(title), null, null, null, 0, true);
	}

	private void init() {
		String section = getString(R.string.eswipe_seting);
		String more = getString(R.string.eswipe_more);
		mAdapter = new SeparatedListAdapter(this, new SettingHeaderAdapter(this,
				new HeaderInfo[] { new HeaderInfo(section), new HeaderInfo(more) }));
		mSetingElementAdapter = new SetingElementAdapter(this, createMainSetting());
		mSetingElementAdapter.setOnCheckedChangeListener(mOnCheckedChangeListener);
		// Sections are added in header order, settings first, which puts the "more" header at
		// position 7.
		mAdapter.addSection(section, mSetingElementAdapter);
		mAdapter.addSection(more, new SetingElementAdapter(this, createMoreSetting()));

		ListView listView = (ListView) findViewById(R.id.lv_setting);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * Changes the row model, stores the flag, then starts or stops LazyService. Item 1 is the
	 * switch row because the header takes position 0. It does not redraw the list itself, so
	 * callers that change the value without the switch must call notifyDataSetChanged.
	 */
	final void setActive(boolean active) {
		((SettingInfo) mAdapter.getItem(1)).mSwitchValue = active;
		SettingHelper.setActiveESwipe(getApplicationContext(), active);
		Intent service = new Intent(this, LazyService.class);
		if (active) {
			startService(service);
		} else {
			stopService(service);
		}
	}

	/**
	 * Positions count the section header as 0.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 1:
			// A tap anywhere on the switch row flips the state just as the switch does. The list
			// is then redrawn so the switch shows the new value.
			setActive(!((SettingInfo) mAdapter.getItem(1)).mSwitchValue);
			mAdapter.notifyDataSetChanged();
			break;
		case 2:
			startActivity(new Intent(this, StyleSettingActivity.class));
			break;
		case 3:
			new TriggerDialog(this).show();
			break;
		case 4:
			startActivity(new Intent(this, SelectAppActivity.class));
			break;
		case 5:
			startActivity(new Intent(this, NotificationSettingActivity.class));
			break;
		case 6:
			startActivity(new Intent(this, LazyThemeActivity.class));
			break;
		// Position 7 is the "more" header and falls to default. Positions 8 to 11 are the rows of
		// createMoreSetting, in order.
		case 8:
			new ShareDialog(this, R.string.eswipe_like_recommended).show();
			break;
		case 9:
			Utils.feedBackEThemeLauncher(this);
			break;
		case 10:
			new DownloadGoldPopup(this).show();
			break;
		case 11:
			new RemaiderDialog(this, false, R.string.eswipe_more_terms, R.string.eswipe_more_terms_text, null).show();
			break;
		default:
			break;
		}
	}
}
