/*
 * Declares an empty class with no fields, constructors or methods.
 */
package vn.branovex.etheme.swipe.view;

public class LService {

}
