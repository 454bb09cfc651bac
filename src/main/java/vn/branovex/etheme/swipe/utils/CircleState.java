package vn.branovex.etheme.swipe.utils;

/**
 * States of the circle panel: LOAD closed, IN growing in, VISIBLE idle, CLICK tap pulse, REMOVE
 * edit mode after a long press, OUT closing.
 */
public enum CircleState {
	LOAD, IN, VISIBLE, CLICK, REMOVE, OUT
}
