package org.fendador.unifiedremotemetadataprovider.media.enums;

/**
 * Enum for possible commands from the device to media player.
 */
public enum MediaCommand {
	/**
	 * Constant order matters if ordinal values are stored or compared anywhere.
	 */
	NEXT, PREVIOUS, PLAY, PAUSE, PLAY_PAUSE, REWIND, FAST_FORWARD, STOP;
}
