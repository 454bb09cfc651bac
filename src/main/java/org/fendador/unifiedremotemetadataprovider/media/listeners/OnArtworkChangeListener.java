package org.fendador.unifiedremotemetadataprovider.media.listeners;

import android.graphics.Bitmap;

/**
 * Interface for usage with {@link MediaNotifier}. This interface is for listening to changes to the displayed artwork.
 */
public interface OnArtworkChangeListener {

	/**
	 * Called when artwork displayed by the media player changes.
	 * 
	 * @param artwork
	 *            If previous artwork existed and new artwork is null, this means the server still displays artwork but the artwork is not ready. If new
	 *            artwork is more than 0x0 pixels, it should be used.
	 */
	public void onArtworkChanged(Bitmap artwork);
}
