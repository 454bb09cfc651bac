/*
 * Relays each media controller event to whatever listener the owning service holds at that moment,
 * after the base callback has run. The service registers one instance of this class on every
 * active controller, so events from all sessions funnel into the same listener. When that listener
 * is null, the event is dropped.
 */
package vn.branovex.etheme.swipe.service;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

class ControllerCallback extends MediaController.Callback{
    /**
     * The listener is read from this service on every event rather than being cached. Replacing or
     * clearing it with setClientUpdateListener or setRemoteControllerDisabled therefore takes
     * effect on the next event.
     */
    final RemoteMusicServiceLolipop service;
    ControllerCallback(RemoteMusicServiceLolipop service){
        super();
        this.service=service;
    }

    public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
        super.onAudioInfoChanged(info);
        // The listener is null before setClientUpdateListener first runs and after
        // setRemoteControllerDisabled, so this check guards every forward in the class.
        if (service.listener != null) {
            service.listener.onAudioInfoChanged(info);
        }
    }
    public void onExtrasChanged(Bundle extras) {
        super.onExtrasChanged(extras);
        if (service.listener != null) {
            service.listener.onExtrasChanged(extras);
        }
    }

    public void onMetadataChanged(MediaMetadata metadata){
        super.onMetadataChanged(metadata);
        if(service.listener!=null) {
            service.listener.onMetadataChanged(metadata);
        }
    }
    public void onPlaybackStateChanged(PlaybackState state) {
        super.onPlaybackStateChanged(state);
        if (service.listener != null) {
            service.listener.onPlaybackStateChanged(state);
        }
    }
    public void onQueueChanged(List<MediaSession.QueueItem> queue) {
        super.onQueueChanged(queue);
        if (service.listener != null) {
            service.listener.onQueueChanged(queue);
        }
    }
    public void onQueueTitleChanged(CharSequence title) {
        super.onQueueTitleChanged(title);
        if (service.listener != null) {
            service.listener.onQueueTitleChanged(title);
        }
    }

    /**
     * The event is only forwarded. The service's controller list changes only when
     * onActiveSessionsChanged replaces it.
     */
    public void onSessionDestroyed() {
        super.onSessionDestroyed();
        if (service.listener != null) {
            service.listener.onSessionDestroyed();
        }
    }

    public void onSessionEvent(String event, Bundle extras) {
        super.onSessionEvent(event, extras);
        if (service.listener != null) {
            service.listener.onSessionEvent(event, extras);
        }
    }


}
