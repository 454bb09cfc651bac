package vn.branovex.etheme.swipe.listener;

import vn.branovex.etheme.swipe.model.BaseIcon;

/**
 * Icon selection, long press, circle hiding and panel closing events.
 */
public interface OnClickCallBack {
	public void onAppSelected(BaseIcon icon, boolean isSelected);
	
	public void onLongClick(boolean isSelected);
	
	public void onHideCircle();

	public void onClosePanel();

	public void onLongAppSelected();
}
