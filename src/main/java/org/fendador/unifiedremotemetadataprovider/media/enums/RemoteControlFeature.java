package org.fendador.unifiedremotemetadataprovider.media.enums;

/**
 * Enum for the remote control functionality needed by a player (some players don't need/use certain features).
 */
public enum RemoteControlFeature {
	/**
	 * Each constant corresponds to one MediaCommand, without the USES_ prefix.
	 */
	USES_FAST_FORWARD, USES_NEXT, USES_PAUSE, USES_PLAY, USES_PLAY_PAUSE, USES_PREVIOUS, USES_REWIND, USES_STOP;
}
