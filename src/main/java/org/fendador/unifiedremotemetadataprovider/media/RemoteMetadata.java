package org.fendador.unifiedremotemetadataprovider.media;

/**
 * Track shown by the media player, as last reported to {@link RemoteMetadataProvider}. Fields are
 * null when the player did not send them.
 */
public class RemoteMetadata {
	public String title;
	public String artist;
}
