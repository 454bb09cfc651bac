/*
 * Declares an empty class with no fields, constructors or methods.
 */
package vn.branovex.etheme.swipe.fragment;

public class FragmentRecentApps {
}
