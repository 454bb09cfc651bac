package org.fendador.unifiedremotemetadataprovider.media.listeners;

import java.util.List;

import org.fendador.unifiedremotemetadataprovider.media.enums.RemoteControlFeature;

/**
 * Interface for usage with {@link MediaNotifier}. This interface is for listening to changes to the remote control features used by the media player.
 */
public interface OnRemoteControlFeaturesChangeListener {

	/**
	 * Called when remote control features used by the media player changes.
	 * 
	 * @param features
	 *            List of the currently available features.
	 */
	public void onFeaturesChanged(List<RemoteControlFeature> features);
}
