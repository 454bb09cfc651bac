package vn.branovex.etheme.swipe;

/**
 * Menu resource id, type 0x0F: 2131689472 = 0x7F0F0000, entry 0.
 */
public final class R$menu {
    public static final int main = 2131689472;

    public R$menu() {
    }
}
