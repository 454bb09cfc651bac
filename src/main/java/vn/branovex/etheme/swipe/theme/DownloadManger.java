/*
 * Declares a class in the theme package that has no fields or methods.
 */
package vn.branovex.etheme.swipe.theme;

public class DownloadManger {

}
