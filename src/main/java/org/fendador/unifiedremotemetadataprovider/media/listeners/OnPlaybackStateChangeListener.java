package org.fendador.unifiedremotemetadataprovider.media.listeners;

import org.fendador.unifiedremotemetadataprovider.media.enums.PlayState;

/**
 * Interface for usage with {@link MediaNotifier}. This interface is for listening to changes to the media player's displayed playback state.
 */
public interface OnPlaybackStateChangeListener {

	/**
	 * Called when the state of the media displayed by the player changes.
	 * 
	 * @param playState
	 *            New PlayState.
	 */
	public void onPlaybackStateChanged(PlayState playState);
}
