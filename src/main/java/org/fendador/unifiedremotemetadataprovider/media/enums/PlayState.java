package org.fendador.unifiedremotemetadataprovider.media.enums;

/**
 * Enum for media player states.
 */
public enum PlayState {
	/**
	 * Constants are listed alphabetically, so ordinal order carries no playback meaning.
	 */
	BUFFERING, ERROR, FAST_FORWARDING, PAUSED, PLAYING, REWINDING, SKIPPING_BACKWARDS, SKIPPING_FORWARDS, STOPPED
}
