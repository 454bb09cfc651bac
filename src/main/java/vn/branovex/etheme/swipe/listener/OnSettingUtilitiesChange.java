/*
 * Single callback signalling that the utility settings have changed.
 */
package vn.branovex.etheme.swipe.listener;

public interface OnSettingUtilitiesChange {
	public void onSettingChanged();
}
