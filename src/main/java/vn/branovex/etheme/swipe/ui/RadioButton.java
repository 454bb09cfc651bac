package vn.branovex.etheme.swipe.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The check mark of a radio row. It takes no clicks and no focus, so a tap selects through the
 * list's own item click.
 */
public class RadioButton extends android.widget.RadioButton {

	public RadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(false);
		setFocusable(false);
	}
}
