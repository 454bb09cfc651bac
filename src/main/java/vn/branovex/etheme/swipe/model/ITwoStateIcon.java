/*
 * Icons with off and on bitmaps; STATE_OFF is 0 and STATE_ON is 1.
 */
package vn.branovex.etheme.swipe.model;

import android.graphics.Bitmap;

public interface ITwoStateIcon {
	public final static int STATE_OFF = 0;
	public final static int STATE_ON = 1;

	public Bitmap getBmpOff();

	public Bitmap getBmpOn();
}
