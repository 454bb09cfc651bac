/*
 * Delivers the list of icons once loading has completed.
 */
package vn.branovex.etheme.swipe.listener;

import java.util.ArrayList;

import vn.branovex.etheme.swipe.model.BaseIcon;

public interface OnLoadPrepare {
	public void onLoadSuccess(ArrayList<BaseIcon> listIcons);
}
