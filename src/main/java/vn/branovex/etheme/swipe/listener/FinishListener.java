package vn.branovex.etheme.swipe.listener;

/**
 * Callbacks for a utility's state by package name, for finishing, and for a picked element.
 */
public interface FinishListener {
	public void onUtinitiesState(String packageName);
	public void onFinishListener();
	public void done(String name);
}
