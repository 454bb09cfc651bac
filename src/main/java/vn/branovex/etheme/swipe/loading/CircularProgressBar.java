package vn.branovex.etheme.swipe.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning circle shown while a list or a download loads.
 */
public class CircularProgressBar extends ProgressBar {

	public CircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}
}
