package vn.branovex.etheme.swipe.service;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;

/**
 * Music control on API 19 and 20, the KitKat counterpart of RemoteMusicServiceLolipop. The
 * panels bind it with ACTION_START_KITKAT and get the service through RCBinder. The system
 * accepts a RemoteController only from an enabled notification listener, so this is one too.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class RemoteControlServiceKitKat extends NotificationListenerService {
    public static final String ACTION_START_KITKAT = "vn.branovex.etheme.swipe.ACTION_START_KITKAT";
    /**
     * Whether the last setRemoteControllerEnabled registered the controller, that is, whether
     * notification access is granted.
     */
    public static boolean isConnect;

    private final IBinder mBinder = new RCBinder();
    private RemoteController mRemoteController;
    private RemoteController.OnClientUpdateListener mClientUpdateListener;

    // Forwards the controller's callbacks to the listener of the bound panel.
    private final RemoteController.OnClientUpdateListener mListener = new RemoteController.OnClientUpdateListener() {
        @Override
        public void onClientChange(boolean clearing) {
            if (mClientUpdateListener != null) {
                mClientUpdateListener.onClientChange(clearing);
            }
        }

        @Override
        public void onClientPlaybackStateUpdate(int state) {
            if (mClientUpdateListener != null) {
                mClientUpdateListener.onClientPlaybackStateUpdate(state);
            }
        }

        @Override
        public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
            if (mClientUpdateListener != null) {
                mClientUpdateListener.onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
            }
        }

        @Override
        public void onClientTransportControlUpdate(int transportControlFlags) {
            if (mClientUpdateListener != null) {
                mClientUpdateListener.onClientTransportControlUpdate(transportControlFlags);
            }
        }

        @Override
        public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
            if (mClientUpdateListener != null) {
                mClientUpdateListener.onClientMetadataUpdate(metadataEditor);
            }
        }
    };

    public class RCBinder extends Binder {
        public RemoteControlServiceKitKat getService() {
            return RemoteControlServiceKitKat.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds the notification listener with its own action.
        if (ACTION_START_KITKAT.equals(intent.getAction())) {
            return mBinder;
        }
        return super.onBind(intent);
    }

    // Abstract on API 18 to 20, so they must exist even though notifications are not used.
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    /**
     * Must run on a thread with a Looper (the callers' onServiceConnected), which receives the
     * controller's callbacks.
     */
    public void setRemoteControllerEnabled() {
        mRemoteController = new RemoteController(this, mListener);
        isConnect = ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                .registerRemoteController(mRemoteController);
    }

    public void setRemoteControllerDisabled() {
        if (mRemoteController != null) {
            ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                    .unregisterRemoteController(mRemoteController);
            mRemoteController = null;
        }
        mClientUpdateListener = null;
        isConnect = false;
    }

    public void setClientUpdateListener(RemoteController.OnClientUpdateListener listener) {
        mClientUpdateListener = listener;
    }

    public void sendNextKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    public void sendPauseKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public void sendPlayKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public void sendPreviousKey() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    // A press is a down event followed by an up event, sent to the current player.
    private void sendKey(int keyCode) {
        if (mRemoteController != null) {
            mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            mRemoteController.sendMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }
}
