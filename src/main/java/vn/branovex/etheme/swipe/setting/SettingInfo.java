package vn.branovex.etheme.swipe.setting;

/**
 * Infos of Setting view
 */

public class SettingInfo {
	// Icon of Setting
	public int mIcon;
	/**
	 * Neither flag is set by any constructor; both start true and are only changed by direct field
	 * writes.
	 */
	public boolean mTypeEnable = true;
	public boolean mParentEnable = true;

	// state of Switch button (on and off)
	public boolean mSwitchValue;
	// eable state, if false: Switch not enable
	public boolean mEnableSwitch;

	// visible state for checkbox
	public boolean mCheckBox;

	/**
	 * 0 is the default used by constructors that take no color.
	 */
	public int mColor = 0;

	public boolean checkBoxState;

	// value for title of Setting which display in first line
	public String mTitleString;
	// value for sub string of Setting
	public String mSubString;
	// value for notify icon which display right of sub string
	public String mNotifyString;
	// value string which display in second line
	public String mValueString;
	// state for display right arrow
	public boolean mNextActivity;
	// state for notify icon display
	public boolean mNotify;
	// state for focus of item in ListView

	public boolean mFocusable;

	/**
	 * Set only through the constructors that take isHide; all others pass false.
	 */
	public boolean mIsHide;

	public int mDrawable;

	public String mMsgNotifi;

	// Create with title
	public SettingInfo(String title) {
		this(title, null);
	}

	/**
	 * Creates Setting.
	 */
	public SettingInfo() {
		// Chains to the title constructor with a null title, so every text field stays null.
		this(null);
	}

	/**
	 * Creates Setting.
	 * 
	 * @param title
	 *            value for title of Setting which display in first line.
	 */
	public SettingInfo(String title, int drawable, boolean enableSwitch,
			boolean switchValue, boolean focusable) {
		// Passes null for subString, notifyString and valueString, so mNotify ends up false and no
		// right arrow is shown.
		this(title, null, null, null, drawable, false, 0, false, false,
				enableSwitch, switchValue, focusable, false, null);
	}

	public SettingInfo(String title, int drawable, boolean enableSwitch,
			boolean switchValue) {
		// Defaults focusable to true when the caller does not choose.
		this(title, drawable, enableSwitch, switchValue, true);
	}

	/**
	 * Creates Setting.
	 * 
	 * @param title
	 *            value for title of Setting which display in first line.
	 * @param subString
	 *            value for title of Setting which display in second line.
	 */
	public SettingInfo(String title, String subString) {
		this(title, subString, null);
	}

	/**
	 * Creates Setting.
	 * 
	 * @param title
	 *            value for title of Setting which display in first line.
	 * @param subString
	 *            value for title of Setting which display in second line.
	 * @param notifyString
	 *            string for notify icon display state.
	 */
	public SettingInfo(String title, String subString, String notifyString) {
		this(title, subString, notifyString, null);
	}

	/**
	 * Creates Setting.
	 * 
	 * @param title
	 *            value for title of Setting which display in first line.
	 * @param subString
	 *            value for infomation of Setting which display in second
	 *            line .
	 * @param notifyString
	 *            string for notify icon display state.
	 * @param valueString
	 *            value for file infomation of Setting which display in second
	 *            line.
	 */
	public SettingInfo(String title, String subString, String notifyString,
			String valueString) {
		this(title, subString, notifyString, valueString, 0);
	}

	/**
	 * Creates Setting.
	 * 
	 * @param title
	 *            value for title of Setting which display in first line.
	 * @param subString
	 *            value for title of Setting which display in second line.
	 * @param notifyString
	 *            string for notify icon display state.
	 * @param valueString
	 *            value for file infomation of Setting which display in second
	 *            line.
	 * @param drawable
	 *            icon for this item
	 */
	public SettingInfo(String title, String subString, String notifyString,
			String valueString, int drawable) {
		this(title, subString, notifyString, valueString, drawable, false);
	}

	/**
	 * Creates Setting.
	 * 
	 * @param title
	 *            value for title of Setting which display in first line.
	 * @param subString
	 *            value for title of Setting which display in second line.
	 * @param notifyString
	 *            string for notify icon display state.
	 * @param valueString
	 *            value for file infomation of Setting which display in second
	 *            line.
	 * @param drawable
	 *            icon for this item
	 * @param nextActivity
	 *            state for right arrow display state.
	 */
	public SettingInfo(String title, String subString, String notifyString,
			String valueString, int drawable, boolean nextActivity) {
		this(title, subString, notifyString, valueString, drawable,
				nextActivity, 0);
	}

	/**
	 * Creates Setting.
	 * 
	 * @param title
	 *            value for title of Setting which display in first line.
	 * @param subString
	 *            value for title of Setting which display in second line.
	 * @param notifyString
	 *            string for notify icon display state.
	 * @param valueString
	 *            value for file infomation of Setting which display in second
	 *            line.
	 * @param drawable
	 *            icon for this item
	 * @param nextActivity
	 *            state for right arrow display state.
	 * @param color
	 *            icon color
	 */
	public SettingInfo(String title, String subString, String notifyString,
			String valueString, int drawable, boolean nextActivity, int color) {
		// Unlike the switch constructors, this chain defaults focusable to true and enableSwitch
		// and switchValue to false.
		this(title, subString, notifyString, valueString, drawable,
				nextActivity, color, false, false, false, false, true, false,
				null);
	}

	public SettingInfo(String title, String subString, String notifyString,
			String valueString, int drawable, boolean nextActivity, int color,
			boolean checkBox, boolean checkBoxState) {
		this(title, subString, notifyString, valueString, drawable,
				nextActivity, color, checkBox, checkBoxState, false, false,
				true, false, null);
	}

	public SettingInfo(String title, String subString, String notifyString,
			String valueString, int drawable, boolean nextActivity, int color,
			boolean checkBox, boolean checkBoxState, boolean isHide) {
		this(title, subString, notifyString, valueString, drawable,
				nextActivity, color, checkBox, checkBoxState, false, false,
				true, isHide, null);
	}

	/**
	 * Creates Setting.
	 * 
	 * @param title
	 *            value for title of Setting which display in first line.
	 * @param subString
	 *            value for infomation of Setting which display in second
	 *            line .
	 * @param notifyString
	 *            string for notify icon display state.
	 * @param valueString
	 *            value for file infomation of Setting which display in second
	 *            line.
	 * @param drawable
	 *            icon for this item
	 * @param nextActivity
	 *            state for right arrow display state.
	 * @param color
	 *            icon color
	 * @param checkBox
	 *            state for right checkbox display state.
	 */
	public SettingInfo(String title, String subString, String notifyString,
			String valueString, int drawable, boolean nextActivity, int color,
			boolean checkBox, boolean checkBoxState, boolean enableSwitch,
			boolean switchValue, boolean focusable, boolean isHide,
			String msgNotifi) {
		// Every other constructor funnels into this one, so any new field must be assigned here or
		// it keeps its Java default.
		mTitleString = title;
		mSubString = subString;
		mValueString = valueString;
		mDrawable = drawable;
		mNotifyString = notifyString;
		// mNotify is derived, not passed in: it is true exactly when a notify string was given, so
		// a null notifyString always hides the notify icon.
		mNotify = mNotifyString != null;
		mNextActivity = nextActivity;
		mCheckBox = checkBox;
		this.checkBoxState = checkBoxState;
		mColor = color;
		mEnableSwitch = enableSwitch;
		mSwitchValue = switchValue;
		mFocusable = focusable;
		mIsHide = isHide;
		mMsgNotifi = msgNotifi;
	}

	public SettingInfo(String title, String subString, String notifyString,
			String valueString, int drawable, boolean nextActivity,
			boolean focusable) {
		// Color is fixed to 0 and checkbox and switch are off; only focusable is caller
		// controlled.
		this(title, subString, notifyString, valueString, drawable,
				nextActivity, 0, false, false, false, false, focusable, false,
				null);
	}

	public SettingInfo(String title, String subString, String notifyString,
			String valueString, int drawable, boolean nextActivity,
			boolean focusable, String msgNotifi) {
		this(title, subString, notifyString, valueString, drawable,
				nextActivity, 0, false, false, false, false, focusable, false,
				msgNotifi);
	}
}
