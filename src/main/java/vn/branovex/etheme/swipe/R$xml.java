package vn.branovex.etheme.swipe;

/**
 * XML resource id, type 0x05: 2131034112 = 0x7F050000, entry 0.
 */
public final class R$xml {
    public static final int default_favorites = 2131034112;

    public R$xml() {
    }
}
