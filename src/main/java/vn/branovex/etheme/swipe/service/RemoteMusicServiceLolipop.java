/*
 * Runs as a notification listener so it can query the system media session manager, and bridges
 * the active media sessions to app broadcasts. Once started, it follows active-session changes and
 * keeps the current controllers in a list. One shared callback is registered on each controller
 * and forwards events to a listener, which rebroadcasts metadata and play state. Control
 * broadcasts caught by the receiver registered in onCreate call the send methods, which drive
 * those controllers. Until onStartCommand runs, the list stays null and the send methods do
 * nothing.
 */
package vn.branovex.etheme.swipe.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import egame.libs.android.util.DebugUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class RemoteMusicServiceLolipop extends NotificationListenerService implements MediaSessionManager.OnActiveSessionsChangedListener {

    Context mContext;
    /**
     * Null until the first session change. The whole list is replaced, not edited, each time the
     * active set changes.
     */
    ArrayList<MediaController> controllers;
    /**
     * A single instance is shared by every controller, so it must be unregistered from the old
     * list before the list is replaced.
     */
    MediaController.Callback callback=new ControllerCallback(this);
    /**
     * Set by setRemoteControllerEnabled to an anonymous rebroadcaster and cleared by
     * setRemoteControllerDisabled.
     */
    MediaControllerListener listener;


    private BroadcastReceiver mControlMusicReceiver=new ControlReceiver(this);

    public RemoteMusicServiceLolipop() {
        super();
    }

    /**
     * Prefers a playing session over a paused one. Returns the launch intent of the first playing
     * controller, otherwise of the first paused one. Returns null when no listener is set, when
     * nothing qualifies, or when that package has no launch intent.
     */
    public Intent getCurrentClientIntent() {
        if(controllers!=null&&listener!=null) {
            for (MediaController c : controllers) {
                if (c.getPlaybackState() != null && c.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                    return getPackageManager().getLaunchIntentForPackage(c.getPackageName());
                }
            }
            for (MediaController c : controllers) {
                if (c.getPlaybackState() != null && c.getPlaybackState().getState() == PlaybackState.STATE_PAUSED) {
                    return getPackageManager().getLaunchIntentForPackage(c.getPackageName());
                }
            }
        }
        return null;
    }

    /**
     * Pushes a snapshot to the listener from the first controller that has any playback state, so
     * new listeners and new session sets don't wait for the next change. For example, with [A with
     * no state, B paused, C playing], B's metadata and state are reported.
     */
    void notifyListener(){
        if(listener!=null&&controllers!=null&&controllers.size()!=0) {
            for (MediaController c : controllers) {
                if (c.getPlaybackState() != null) {
                    listener.onMetadataChanged(c.getMetadata());
                    listener.onPlaybackStateChanged(c.getPlaybackState());
                    return;
                }
            }
            for (MediaController c : controllers) {
                if (c.getPlaybackState() != null && c.getPlaybackState().getState() == PlaybackState.STATE_PAUSED) {
                    listener.onMetadataChanged(c.getMetadata());
                    listener.onPlaybackStateChanged(c.getPlaybackState());
                    return;
                }
            }
        }
    }

    /**
     * Called by the session manager on changes, and once directly by setRemoteControllerEnabled to
     * seed the list.
     */
    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        // Detaches the shared callback from the previous controllers so sessions that have gone
        // away stop reporting.
        if (this.controllers!=null&&this.controllers.size()>0) {
            for (MediaController c:this.controllers) {
                c.unregisterCallback(callback);
            }
        }
        // Copies the incoming list, so later changes to the caller's list don't alter the tracked
        // set.
        this.controllers=new ArrayList<>(controllers);

        for (MediaController c:this.controllers){
            c.registerCallback(callback);
        }

        notifyListener();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return  null;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // These are exactly the four actions ControlReceiver handles, so adding a control means
        // updating both places.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("vn.branovex.elockscreen.ACTION_NEXT");
        intentfilter.addAction("vn.branovex.elockscreen.ACTION_PAUSE");
        intentfilter.addAction("vn.branovex.elockscreen.ACTION_PLAY");
        intentfilter.addAction("vn.branovex.elockscreen.ACTION_PRERIOU");
        mContext.registerReceiver(mControlMusicReceiver, intentfilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            setRemoteControllerDisabled();
            mContext.unregisterReceiver(mControlMusicReceiver);
            stopSelf();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart(Intent intent,int startId) {
        super.onStart(intent,startId);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command re-enables tracking. With START_NOT_STICKY the system does not
        // recreate the service after killing it, so tracking resumes only on the next explicit
        // start.
        setRemoteControllerEnabled();
        return Service.START_NOT_STICKY;
    }



    /**
     * Skips forward on every controller that reports any playback state, not only the playing one,
     * so several sessions may advance together.
     */
    public void sendNextKey() {
        if(controllers!=null) {
            for (MediaController c : controllers) {
                if (c.getPlaybackState() != null) {
                    c.getTransportControls().skipToNext();
                }
            }
        }
    }


    /**
     * Pauses every controller that is currently playing and leaves paused or stopped sessions
     * alone.
     */
    public void sendPauseKey() {
        if(controllers!=null) {
            for (MediaController c : controllers) {
                if (c.getPlaybackState() != null&&c.getPlaybackState().getState()==PlaybackState.STATE_PLAYING){
                    c.getTransportControls().pause();
                }
            }
        }
    }

    /**
     * Resumes only the first paused controller in list order, then returns, so two paused apps are
     * not started together.
     */
    public void sendPlayKey() {

        if(controllers!=null) {
            for (MediaController c : controllers) {
                if(c.getPlaybackState() != null&&c.getPlaybackState().getState()==PlaybackState.STATE_PAUSED) {
                    c.getTransportControls().play();
                    return;
                }

            }
        }

    }

    /**
     * Like sendNextKey, this applies to every controller that has a playback state.
     */
    public void sendPreviousKey() {
        if(controllers!=null) {
            for (MediaController c : controllers) {
                if (c.getPlaybackState() != null) {
                    c.getTransportControls().skipToPrevious();
                }
            }
        }

    }

    /**
     * A new listener immediately receives the current snapshot through notifyListener.
     */
    public void setClientUpdateListener(MediaControllerListener listener) {
        this.listener=listener;
        notifyListener();
    }
    /**
     * Clears the listener, stops session-change updates and detaches the shared callback. The
     * controller list is kept, so the send methods still reach the last known sessions.
     */
    public void setRemoteControllerDisabled() {
        listener=null;
        MediaSessionManager mgr = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        mgr.removeOnActiveSessionsChangedListener(this);
        if(controllers!=null) {
            for (MediaController c : controllers) {
                c.unregisterCallback(callback);
            }
        }
    }

    public void setRemoteControllerEnabled() {
        try {
            MediaSessionManager mgr = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
            // Names this component as the notification listener the manager checks. If that access
            // is not granted, these calls throw and the catch branch broadcasts STATE false.
            mgr.addOnActiveSessionsChangedListener(this,new ComponentName(this,getClass()));
            // Seeds the list with sessions that are already active, because the change listener
            // only fires on later changes.
            onActiveSessionsChanged(mgr.getActiveSessions(new ComponentName(this,getClass())));
            Intent intent = new Intent("vn.branovex.elockscreen.ACTION_STATE_ACCESS_MUSIC");
            intent.putExtra("STATE", true);
            mContext.sendBroadcast(intent);
            DebugUtils.d("Muse", "connect");
            // The listener is set last, so its first snapshot goes out after the STATE true
            // broadcast.
            setClientUpdateListener(new MediaControllerListener() {
                @Override
                public void onAudioInfoChanged(MediaController.PlaybackInfo info) {

                }

                @Override
                public void onMetadataChanged(@Nullable MediaMetadata metadata) {
                    if (metadata != null) {
                        // The artist falls back to the album artist, then to a string resource, so
                        // the broadcast always carries a non-null artist. The title may still be
                        // null.
                        String artis = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                        if (artis == null) {
                            artis = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
                        }
                        if (artis == null) {
                            artis = getString(2131230821);
                        }
                        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                        Intent intent = new Intent("vn.branovex.elockscreen.ACTION_METADATA_CHANGED");
                        intent.putExtra(MediaMetadata.METADATA_KEY_ARTIST, artis);
                        intent.putExtra(MediaMetadata.METADATA_KEY_TITLE, title);
                        mContext.sendBroadcast(intent);
                    }

                }

                @Override
                public void onPlaybackStateChanged(@NonNull PlaybackState state) {
                    if (state != null) {
                        DebugUtils.d("Muse", "state   " + state.getState());
                        Intent intent = new Intent("vn.branovex.elockscreen.ACTION_PLAYSTATE_CHANGED");
                        // The state code is sent as a decimal string, keyed by the action name.
                        // For example, STATE_PLAYING becomes "3".
                        intent.putExtra("vn.branovex.elockscreen.ACTION_PLAYSTATE_CHANGED", state.getState() + "");
                        mContext.sendBroadcast(intent);
                    }
                }

                @Override
                public void onQueueChanged(@Nullable List<MediaSession.QueueItem> queue) {

                }

                @Override
                public void onQueueTitleChanged(@Nullable CharSequence title) {

                }

                @Override
                public void onExtrasChanged(@Nullable Bundle extras) {

                }

                @Override
                public void onSessionEvent(@NonNull String event, @Nullable Bundle extras) {

                }

                @Override
                public void onSessionDestroyed() {

                }
            });
        }
        catch (Exception e){
            // Reached when session access is refused. Receivers learn this through STATE false,
            // and no listener is installed.
            DebugUtils.d("Muse", "no connect");
            Intent intent = new Intent("vn.branovex.elockscreen.ACTION_STATE_ACCESS_MUSIC");
            intent.putExtra("STATE", false);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Declares one method per MediaController.Callback event, so ControllerCallback can pass each
     * event through unchanged.
     */
    public interface MediaControllerListener {
        void onAudioInfoChanged(MediaController.PlaybackInfo info);

        void onMetadataChanged(@Nullable
                                        MediaMetadata metadata);

        void onPlaybackStateChanged(@NonNull PlaybackState state);

        void onQueueChanged(@Nullable List<MediaSession.QueueItem> queue);

        void onQueueTitleChanged(@Nullable CharSequence title);

        void onExtrasChanged(@Nullable Bundle extras);

        void onSessionEvent(@NonNull String event, @Nullable Bundle extras);

        void onSessionDestroyed();
    }


}
