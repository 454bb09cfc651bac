/*
 * Binds a list of RadioInfos to rows that show a title and a radio button's checked state. getView
 * inflates a row only when no recycled view is given, and caches the row's views in a RadioHolder
 * stored as the view tag, so recycled rows skip the lookups.
 */
package vn.branovex.etheme.swipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.R;
import vn.branovex.etheme.swipe.setting.RadioInfos;
import vn.branovex.etheme.swipe.ui.RadioButton;

public class RadioGroupAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<RadioInfos> mSettings;
    protected LayoutInflater mInflater;

    public RadioGroupAdapter(Context mContext, ArrayList<RadioInfos> mRadioInfos) {
        super();
        this.mContext = mContext;
        this.mSettings = mRadioInfos;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return mSettings == null ? 0 : mSettings.size();
    }

    @Override
    public RadioInfos getItem(int position) {
        return mSettings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RadioHolder mHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(2130903074, parent, false);
            mHolder = new RadioHolder(convertView);
            convertView.setTag(mHolder);                    
        } else {
            mHolder = (RadioHolder) convertView.getTag();
        }
        RadioInfos mInfo = getItem(position);
        mHolder.tvTitle.setText(mInfo.mTitleString);
        // Both values are set on every bind because a recycled row still carries the previous
        // item's values.
        mHolder.rbChecked.setChecked(mInfo.checked);
        return convertView;
    }

    public class RadioHolder{
        TextView tvTitle;
        RadioButton rbChecked;
        public RadioHolder(View convertView) {
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            rbChecked = (RadioButton) convertView.findViewById(R.id.rb_checked);
        }
        
    }
}
