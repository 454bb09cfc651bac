/*
 * Callbacks for selecting or unselecting an icon and for finishing the parent screen.
 */
package vn.branovex.etheme.swipe.listener;

import vn.branovex.etheme.swipe.model.BaseIcon;

public interface OnSelectAppCallback {
	public void onSelectApp(BaseIcon baseIcon);
	
	public void onUnSelectApp(BaseIcon baseIcon);
	
	public void onFinishParent();
}
