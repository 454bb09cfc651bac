/*
 * Joins several section adapters into one list in which each section is preceded by a header row,
 * drawn by a shared headers adapter. Every position method walks the sections in insertion order,
 * subtracting each section's size plus one for its header. Example: sections of 2 and 3 items give
 * 7 rows, and position 4 passes the first section (size 3), becomes 1 in the second, and maps to
 * its item 0. notifyDataSetChanged passes down to the headers and each section before notifying
 * the list.
 */
package vn.branovex.etheme.swipe.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.Map;

public class SeparatedListAdapter extends EGBaseAdapter{

	/**
	 * LinkedHashMap keeps insertion order, which is the display order; adding an existing title
	 * replaces its adapter in place.
	 */
	protected final Map<String, EGBaseAdapter> mSections = new LinkedHashMap<String, EGBaseAdapter>();
    protected final EGBaseAdapter mHeadersAdapter;
    protected static final int TYPE_SECTION_HEADER = 0;
    
    public SeparatedListAdapter(Activity mActivity, EGBaseAdapter mHeaderAdapter) {
        super(mActivity);
        mHeadersAdapter = mHeaderAdapter;
		
	}
    
    public void addSection(String title, EGBaseAdapter adapter) {
        mSections.put(title, adapter);
    }

    /**
     * Header rows return the section title String, not an item, and positions past the end return
     * null.
     */
    public Object getItem(int position) {
        for (Object section : this.mSections.keySet()) {
        	EGBaseAdapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0) return section;
            if (position < size) return adapter.getItem(position - 1);

            // otherwise jump into next section
            position -= size;
        }
        return null;
    }

    public int getCount() {
        // total together all sections, plus one for each section header
        int total = 0;
        for (EGBaseAdapter adapter : mSections.values())
            total += adapter.getCount() + 1;
        return total;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    
    public int getItemViewType(int position) {
        // Type 0 is kept for headers, and each section's own types are shifted past those of
        // earlier sections. With two sections of one type each, the first section's rows get type
        // 1 and the second's get type 2.
        int type = 1;
        for (Object section : this.mSections.keySet()) {
        	EGBaseAdapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0) return TYPE_SECTION_HEADER;
            if (position < size) return type + adapter.getItemViewType(position - 1);

            // otherwise jump into next section
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    public int getViewTypeCount() {
        // assume that headers count as one, then total all sections
        int total = 1;
        for (EGBaseAdapter adapter : mSections.values())
            total += adapter.getViewTypeCount();
        return total;
    }

    @Override
    
    public boolean isEnabled(int position) {
        return (getItemViewType(position) != TYPE_SECTION_HEADER);
    }

    @Override
    
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionnum = 0;
        for (Object section : this.mSections.keySet()) {
        	EGBaseAdapter adapter = mSections.get(section);
            int size = adapter.getCount() + 1;

            // check if position inside this section
            if (position == 0) return mHeadersAdapter.getView(sectionnum, convertView, parent);
            if (position < size) return adapter.getView(position - 1, convertView, parent);

            // otherwise jump into next section
            position -= size;
            sectionnum++;
        }
        return null;
    }
    
    

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public void clear() {
		// Only the sections are removed; the headers adapter keeps its rows.
		mSections.clear();
		notifyDataSetChanged();
	}
	
	
	@Override
	public void notifyDataSetChanged() {
		mHeadersAdapter.notifyDataSetChanged();
		for (EGBaseAdapter item : mSections.values()) {
			if (item != null) {
				item.notifyDataSetChanged();				
			}
		}
		super.notifyDataSetChanged();
	}

    
}
