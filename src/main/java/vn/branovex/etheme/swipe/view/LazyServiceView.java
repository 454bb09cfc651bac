/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package vn.branovex.etheme.swipe.view;

public final class LazyServiceView {

}
