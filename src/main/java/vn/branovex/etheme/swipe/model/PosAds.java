/*
 * Holds two public ints, index and pos, which the no-argument constructor leaves at zero.
 */
package vn.branovex.etheme.swipe.model;

public class PosAds {

    public int index;
    public int pos;

    public PosAds() {

    }

    public PosAds(int index, int pos) {
        this.index = index;
        this.pos = pos;
    }
}
