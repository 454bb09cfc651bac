package vn.branovex.etheme.swipe.listener;

/**
 * Callbacks for a utility's state by package name and for finishing.
 */
public interface FinishListener {
	public void onUtinitiesState(String packageName);
	public void onFinishListener();
}
