/*
 * Callback pair reporting whether applying a given LazyTheme succeeded or failed.
 */
package vn.branovex.etheme.swipe.listener;

import vn.branovex.etheme.swipe.database.element.LazyTheme;

public interface ApplyThemeListener {
	public void onAppySuccess(LazyTheme lazyTheme);
	public void onAppyFail(LazyTheme lazyTheme);
}
