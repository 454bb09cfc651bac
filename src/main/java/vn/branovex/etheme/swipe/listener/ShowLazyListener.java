/*
 * Callbacks for onShowLazy and for cancelling the tutorial.
 */
package vn.branovex.etheme.swipe.listener;

public interface ShowLazyListener {
	public void onShowLazy();
	
	public void onCancelTutorial();
}
