package vn.branovex.material.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of a settings row. It takes no focus, so a tap on the rest of the row still
 * reaches the list.
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(false);
	}
}
