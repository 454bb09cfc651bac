package vn.branovex.etheme.swipe.listener;

/**
 * Receives the loaded quick-setting states.
 */
public interface LoadUtinitiesCallback {
	public void onLoadFinish(int states[]);
}
