package vn.branovex.etheme.swipe.setting;

/**
 * Class create info for Radio button item
 */

public class RadioInfos {
	// title for action eSwipe Settings
	public String mTitleString;
	// state for checkbox
	public boolean checked;

	/**
	 * Stores the title and initial checked state as given; nothing here validates or copies them.
	 */
	public RadioInfos(String titleString, boolean checked) {
		mTitleString = titleString;
		this.checked = checked;
	}
}
