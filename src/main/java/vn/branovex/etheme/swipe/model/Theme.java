/*
 * Public data holder for a theme id, background colour strings, a text colour and mColorUtitities;
 * the four-argument constructor leaves mColorText at zero.
 */
package vn.branovex.etheme.swipe.model;

public class Theme {

    public int mThemeID;
    public String[] mColorBg;
    public int mColorText;
    public int[] mColorUtitities;
    public boolean isChangeIcon;

    public Theme() {

    }

    public Theme(int mThemeID, String[] mColorbg, int[] mColorUtitities, boolean isChangeIcon) {
        this.mThemeID = mThemeID;
        this.mColorBg = mColorbg;
        this.mColorUtitities = mColorUtitities;
        this.isChangeIcon = isChangeIcon;
    }
}
