/*
 * Top-left screen point of an icon, with two hit tests for a touch.
 */
package vn.branovex.etheme.swipe.model;

import vn.branovex.etheme.swipe.utils.Constants;

public class PointIcon {
	public float x;
	public float y;

	public PointIcon(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public boolean isKissAppIcon(float rawX, float rawY) {
		// Uses strict bounds, so a touch exactly on an edge misses.
		return (rawX > x && rawX < x + Constants.ICON_SIZE && rawY > y && rawY < y
				+ Constants.ICON_SIZE);
	}

	public boolean isKissRemoveIcon(float rawX, float rawY) {
		// The box is three times ICON_REMOVE_SIZE wide: with a size of 20 and x of 100 it covers
		// 80 to 140.
		return (rawX > x - Constants.ICON_REMOVE_SIZE
				&& rawX < x + Constants.ICON_REMOVE_SIZE * 2
				&& rawY > y - Constants.ICON_REMOVE_SIZE && rawY < y
				+ Constants.ICON_REMOVE_SIZE * 2);
	}
}
