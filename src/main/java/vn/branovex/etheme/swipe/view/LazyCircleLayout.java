/*
 * A plain View subclass whose only constructor passes the context to View, adding nothing.
 */
package vn.branovex.etheme.swipe.view;

import android.content.Context;
import android.view.View;

public class LazyCircleLayout extends View{

	public LazyCircleLayout(Context context) {
		super(context);
	}
	
}
