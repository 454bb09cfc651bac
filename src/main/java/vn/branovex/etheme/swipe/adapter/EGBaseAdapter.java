/*
 * Base for the adapters here: it keeps a layout inflater and a weak reference to the context for
 * subclasses, and requires them to implement clear().
 */
package vn.branovex.etheme.swipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;

public abstract class EGBaseAdapter extends BaseAdapter{
	protected LayoutInflater mInflater;
	protected WeakReference<Context> mActivity;

	public EGBaseAdapter(Context mContext) {				
		// A null context leaves both fields null.
		if(mContext != null){
			mInflater = LayoutInflater.from(mContext);						
			mActivity = new WeakReference<Context>(mContext);
		}
		
	}

	public abstract void clear();
	
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
