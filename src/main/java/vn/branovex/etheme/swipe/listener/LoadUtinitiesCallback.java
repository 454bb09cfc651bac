package vn.branovex.etheme.swipe.listener;

/**
 * Receives the loaded utility indices.
 */
public interface LoadUtinitiesCallback {
	public void onLoadFinish(int utilitiesIndex[]);
}
