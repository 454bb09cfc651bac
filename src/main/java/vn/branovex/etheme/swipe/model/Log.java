package vn.branovex.etheme.swipe.model;

/**
 * Extra details of a log reply beside its version code; the server sends none today.
 */
public class Log {
}
