package vn.branovex.etheme.swipe;

/**
 * Raw resource id, type 0x06: 2131099648 = 0x7F060000, entry 0.
 */
public final class R$raw {
    public static final int gtm_analytics = 2131099648;

    public R$raw() {
    }
}
