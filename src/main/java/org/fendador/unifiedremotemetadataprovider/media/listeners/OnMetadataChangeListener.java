package org.fendador.unifiedremotemetadataprovider.media.listeners;

/**
 * Interface for usage with {@link MediaNotifier}. This interface is for listening to changes to the displayed MediaMetadata.
 */
public interface OnMetadataChangeListener {

	/**
	 * Called when MediaMetadata displayed by the player changes.
	 * 
	 * @param artist
	 *            Artist of media.
	 * @param album
	 *            Album of media.
	 * @param track
	 *            Track of media.
	 * @param albumArtist
	 *            AlbumArtist of media.
	 * @param duration
	 *            Duration of media in milliseconds.
	 */
	public void onMetadataChanged(String artist, String album, String track, String albumArtist, long duration);
}
