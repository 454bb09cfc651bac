package vn.branovex.etheme.swipe.listener;

import vn.branovex.etheme.swipe.model.BaseIcon;

/**
 * Icon selection, long press and circle hiding events.
 */
public interface OnClickCallBack {
	public void onAppSelected(BaseIcon icon, boolean isSelected);
	
	public void onLongClick(boolean isSelected);
	
	public void onHideCircle();
}
