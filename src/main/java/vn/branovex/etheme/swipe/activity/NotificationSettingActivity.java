/*
 * Shows a single-section settings list with switches for SMS and missed-call notifications and
 * saves each change through SettingHelper. init builds the header adapter from the
 * R.array.notification strings, creates the two SettingInfo rows from the current preferences and
 * plugs them into a SeparatedListAdapter. Both a switch change and a row tap update the row's
 * mSwitchValue, write the matching preference and refresh the list.
 */
package vn.branovex.etheme.swipe.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.ListView;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.adapter.SeparatedListAdapter;
import vn.branovex.etheme.swipe.adapter.SetingElementAdapter;
import vn.branovex.etheme.swipe.adapter.SettingHeaderAdapter;
import vn.branovex.etheme.swipe.adapter.SettingHeaderAdapter.HeaderInfo;
import vn.branovex.etheme.swipe.setting.SettingInfo;
import vn.branovex.etheme.swipe.setting.hepler.SettingHelper;

public class NotificationSettingActivity extends BaseActivity implements OnItemClickListener {

    SetingElementAdapter mSetingElementAdapter;
    private ArrayList<SettingInfo> mSettingInfos;
    SeparatedListAdapter mAdapter;

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The tag is read as the row's index in the element adapter, where 0 is SMS and 1 is
            // missed call, matching the order in which createNotificationSetting adds them.
            int position = (Integer) buttonView.getTag();
            Object obj = mSetingElementAdapter.getItem(position);
            if (obj instanceof SettingInfo) {
                ((SettingInfo) obj).mSwitchValue = isChecked;
                switch (position) {
                    case 0:
                        SettingHelper.setActiveSms(getApplicationContext(), isChecked);
                        break;
                    case 1:
                        SettingHelper.setActiveMissCall(getApplicationContext(), isChecked);
                        break;
                    default:
                        break;
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Builds the two rows in a fixed order, with each switch preset from its stored preference.
     * This order fixes the indices the switch listener switches on.
     */
    private ArrayList<SettingInfo> createNotificationSetting(Resources res) {
        mSettingInfos = new ArrayList<SettingInfo>();
        mSettingInfos.add(new SettingInfo(res.getString(R.string.sms_record_notify), 2130837734, true,
                SettingHelper.isActiveSms(getApplicationContext())));
        mSettingInfos.add(new SettingInfo(res.getString(R.string.missed_call_notify), 2130837733, true,
                SettingHelper.isActiveMissCall(getApplicationContext())));
        return mSettingInfos;
    }

    private void init() {
        Resources s = getResources();
        String[] sections = s.getStringArray(R.array.notification);
        HeaderInfo[] lstHeaderInfos = new HeaderInfo[sections.length];
        for (int i = 0; i < sections.length; i++)
            lstHeaderInfos[i] = new HeaderInfo(sections[i]);
        mAdapter = new SeparatedListAdapter(this, new SettingHeaderAdapter(this, lstHeaderInfos));
        mSetingElementAdapter = new SetingElementAdapter(this, createNotificationSetting(s));
        mSetingElementAdapter.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // Only the first header string gets rows; any further entries of the array have no section
        // added here.
        mAdapter.addSection(sections[0], mSetingElementAdapter);

        ListView listView = (ListView) findViewById(R.id.lv_setting);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    private void setupView() {
        init();
        setTitle(R.string.settingMess);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        if (obj instanceof SettingInfo) {
            SettingInfo info = (SettingInfo) obj;
            // Rows whose mFocusable is false ignore taps.
            if (info.mFocusable) {
                // Positions here come from the ListView over the separated adapter, so SMS is 1
                // and missed call is 2, one more than the indices the switch listener uses.
                switch (position) {
                    case 1:
                        // sms
                        info.mSwitchValue = !info.mSwitchValue;
                        SettingHelper.setActiveSms(getApplicationContext(), info.mSwitchValue);
                        break;
                    case 2:
                        // missed call
                        info.mSwitchValue = !info.mSwitchValue;
                        SettingHelper.setActiveMissCall(getApplicationContext(), info.mSwitchValue);
                        break;
                    default:
                        break;
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
