/*
 * Base class for utility icons. It keeps an integer state and a utility type alongside the
 * position data passed to BaseIcon, and gives subclasses the four theme colors they paint with.
 * Subclasses cache their rendered bitmaps in bmpOff and bmpOn, or in their own fields, and choose
 * one from the state in getVisibleBitmap. That makes reset the hook that drops those caches.
 */
package vn.branovex.etheme.swipe.model.utinities;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;

import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.view.LazyService;

public abstract class BaseUtinities extends BaseIcon {

	private int state;
	private int typeUtility;

	/**
	 * Filled lazily by subclass getters and kept until reset nulls them, so a theme color change
	 * appears only after reset.
	 */
	public Bitmap bmpOff, bmpOn;

	/**
	 * This constructor leaves typeUtility at 0, the int default.
	 */
	public BaseUtinities(Context context, String name, int state) {
		super(context, name);
		this.state = state;
	}

	public BaseUtinities(String name, int container, int page, int location, int iconType, int utinitiesState, int typeUtility) {
		super(name, container, page, location, iconType);
		this.state = utinitiesState;
		this.typeUtility = typeUtility;

	}

	public int getState() {
		return this.state;
	}

	@Override
	public void onAddToDatabase(ContentValues values) {

	}

	@Override
	public void reset() {
		mVisibleBitmap = null;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getTypeUtility() {
		return typeUtility;
	}

	public void setTypeUtility(int typeUtility) {
		this.typeUtility = typeUtility;
	}
	
	// theme utility colors: [0] background off, [1] background on, [2] foreground off, [3] foreground on
	public int getBgOffColor(){
		return LazyService.mTheme.mColorUtitities[0];
	}
	
	public int getBgOnColor(){
		return LazyService.mTheme.mColorUtitities[1];
	}
	
	public int getColorOff(){
		return LazyService.mTheme.mColorUtitities[2];
	}
	
	public int getColorOn(){
		return LazyService.mTheme.mColorUtitities[3];
	}
}
