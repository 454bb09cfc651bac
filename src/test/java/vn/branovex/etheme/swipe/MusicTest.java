/*
 * Tests for the circle panel's music strip, run end to end under Robolectric. playerSession builds
 * a media session and registers its controller with the shadow MediaSessionManager. The
 * controller's record forwards transport calls to the session's callback, so each button tapped in
 * the panel ends up as an entry in commands. openPanel starts LazyService, swipes its first
 * overlay view and builds LazyActivity from the intent the service started. runListener then runs
 * the listener service that the panel started. The order matters: each helper depends on what the
 * one before it left behind, namely the registered controller and then the started service intent.
 */
package vn.branovex.etheme.swipe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import vn.branovex.etheme.swipe.activity.LazyActivity;
import vn.branovex.etheme.swipe.service.RemoteMusicServiceLolipop;
import vn.branovex.etheme.swipe.view.LazyService;
import vn.branovex.etheme.swipe.view.Slider;

/**
 * The music strip of the panel against a player's media session granted to the app's
 * notification listener.
 */
public class MusicTest extends SwipeTestCase {

    /**
     * Collects the callbacks the session receives, in arrival order, so a test can compare its
     * toString with a string such as "[previous, pause, next]".
     */
    private final List<String> commands = new ArrayList<>();
    private MediaSession session;
    private MediaController controller;
    private LazyActivity panel;

    /**
     * A player's session whose controller goes to the app's listener, as the system hands an
     * enabled listener the active sessions. The controller's binder stands for the system's session
     * record: it passes transport commands on to the session's own callback stub.
     */
    private void playerSession(int state) {
        session = new MediaSession(app, "player");
        session.setCallback(new MediaSession.Callback() {
            @Override public void onPlay() { commands.add("play"); }
            @Override public void onPause() { commands.add("pause"); }
            @Override public void onSkipToNext() { commands.add("next"); }
            @Override public void onSkipToPrevious() { commands.add("previous"); }
        });
        // The session's binder callback is read by reflection so that the record below can call it
        // the way the system's session record would; the stub then dispatches each call to the
        // Callback set above.
        final ISessionCallback stub = ReflectionHelpers.getField(session, "mCbStub");
        // The test process's own uid is passed as the caller uid on every forwarded call.
        final int uid = Process.myUid();
        // ISessionController.Default answers every call with a default, so only these four
        // transport methods do anything.
        ISessionController record = new ISessionController.Default() {
            @Override public void play(String from) throws RemoteException { stub.onPlay(from, 0, uid); }
            @Override public void pause(String from) throws RemoteException { stub.onPause(from, 0, uid); }
            @Override public void next(String from) throws RemoteException { stub.onNext(from, 0, uid); }
            @Override public void previous(String from) throws RemoteException { stub.onPrevious(from, 0, uid); }
        };
        // Building the token around the record makes this controller's transport controls call
        // into the record.
        controller = new MediaController(app, new MediaSession.Token(uid, record));
        // Title and artist are set through the shadow; the panel's text views are checked against
        // these values.
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Blue Train")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "John Coltrane").build());
        shadowOf(controller).setPlaybackState(playback(state));
        // Once added to the shadow session manager, the controller appears in the active-session
        // list that the listener asks for.
        shadowOf((MediaSessionManager) app.getSystemService(Context.MEDIA_SESSION_SERVICE))
                .addController(controller);
    }

    private static PlaybackState playback(int state) {
        // Position 0 and speed 1; these tests only look at the state.
        return new PlaybackState.Builder().setState(state, 0, 1f).build();
    }

    /** Swipes from the left edge of the running app while music plays: the circle panel opens. */
    private void openPanel() {
        // This preference is written before startService so the service finds it when it starts.
        setPreference("getTimeGetUpdate", System.currentTimeMillis());
        // Music is reported as active before the swipe happens.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        LazyService service = startService().get();
        // The view list comes from Robolectric's window-manager shadow, which holds the overlays
        // the service added; the first one receives the swipe.
        swipe(((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(
                Context.WINDOW_SERVICE))).getViews().get(0), 0, 300, 80, 200);
        Intent open = shadowOf(app).getNextStartedActivity();
        // With a default of 0, an intent that lacks POSITION fails this check.
        assertEquals(1, open.getIntExtra("POSITION", 0));
        // Clearing the services started so far means getNextStartedService in runListener returns
        // the service the panel starts, not LazyService.
        shadowOf(app).clearStartedServices();
        panel = Robolectric.buildActivity(LazyActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the listener service that the panel started, as Android does. */
    private void runListener() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RemoteMusicServiceLolipop.class.getName(), started.getComponent().getClassName());
        // The service is created and started with flags 0 and startId 1, the way the system would
        // deliver the intent.
        Robolectric.buildService(RemoteMusicServiceLolipop.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int playIcon() {
        ImageView play = (ImageView) panel.findViewById(R.id.imvMucsicPlay);
        // getCreatedFromResId returns the drawable's resource id, which the tests compare with the
        // play and pause icons.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private void tap(int id) {
        panel.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void panelShowsAndControlsThePlayerAndSetsTheVolume() {
        playerSession(PlaybackState.STATE_PLAYING);
        openPanel();
        runListener();

        assertEquals(View.VISIBLE, panel.findViewById(R.id.llControlMusic).getVisibility());
        assertEquals("Blue Train", ((TextView) panel.findViewById(R.id.tvSongTitle)).getText().toString());
        assertEquals("John Coltrane", ((TextView) panel.findViewById(R.id.tvSongArtist)).getText().toString());
        // The session starts out playing, so the button shows pause.
        assertEquals(R.drawable.ic_pause_white_24dp, playIcon());

        tap(R.id.imvMucsicPre);
        // Because the player is playing, tapping the play button sends pause, the middle entry
        // below.
        tap(R.id.imvMucsicPlay);
        tap(R.id.imvMucsicNext);
        assertEquals("[previous, pause, next]", commands.toString());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        Slider slider = (Slider) panel.findViewById(R.id.sliderVolume);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A change made elsewhere: the audio service stores the volume in Settings.System.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        // The change notice goes to the Settings.System URI that the panel watches. Once it runs,
        // the slider shows 100 for the stream's maximum volume.
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, slider.getValue());

        // A touch at half the slider's minimum width maps to 50.
        float middle = slider.getMinimumWidth() / 2f;
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middle, 10, 0));
        assertEquals(50, slider.getValue());
        // The volume scales as value times max over 100, using integer division; with a max of 15
        // this gives 750 / 100 = 7.
        assertEquals(50 * max / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Moving to three times the midpoint goes past the end, and the value stops at 100.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, middle * 3, 10, 0));
        assertEquals(100, slider.getValue());
    }

    @Test
    public void playButtonShowsPauseOnlyWhilePlaying() {
        playerSession(PlaybackState.STATE_PAUSED);
        openPanel();
        runListener();
        assertEquals(R.drawable.ic_play_arrow_white_24dp, playIcon());
        // Buffering and stopped both show the play icon, because only STATE_PLAYING shows pause.
        int[] states = {PlaybackState.STATE_PLAYING, PlaybackState.STATE_BUFFERING,
                PlaybackState.STATE_PLAYING, PlaybackState.STATE_STOPPED, PlaybackState.STATE_PAUSED};
        for (int state : states) {
            // The shadow delivers the new state to the callbacks the panel registered on the
            // controller.
            shadowOf(controller).executeOnPlaybackStateChanged(playback(state));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(state == PlaybackState.STATE_PLAYING ? R.drawable.ic_pause_white_24dp
                    : R.drawable.ic_play_arrow_white_24dp, playIcon());
        }
        // From paused, the play button asks the player to play.
        tap(R.id.imvMucsicPlay);
        assertEquals("[play]", commands.toString());
    }

    @Test
    public void withoutAccessTheButtonsAskForItAndOpenTheListenerSettings() {
        // The listener is never granted, so it never reports access to the panel.
        playerSession(PlaybackState.STATE_PLAYING);
        openPanel();

        // Without access, the tap opens a dialog rather than sending a command.
        tap(R.id.imvMucsicNext);
        assertEquals("[]", commands.toString());
        // The dialog's centre button leads to the notification-listener settings screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_center).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(panel).getNextStartedActivity().getAction());
    }
}
