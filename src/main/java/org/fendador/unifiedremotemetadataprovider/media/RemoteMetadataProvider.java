package org.fendador.unifiedremotemetadataprovider.media;

import java.io.InputStream;
import java.util.Arrays;

import org.fendador.unifiedremotemetadataprovider.media.enums.MediaCommand;
import org.fendador.unifiedremotemetadataprovider.media.enums.PlayState;
import org.fendador.unifiedremotemetadataprovider.media.enums.RemoteControlFeature;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.RemoteControlClient;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;

/**
 * Media player access below Android 4.4, where no public API reads another player's
 * RemoteControlClient. Track and play state come from the broadcasts that players of that era
 * send for the stock music app (com.android.music.metachanged / playstatechanged, extras
 * "artist", "album", "track", "playing", "duration", "id"); the artwork is the album art that
 * MediaStore holds for that track. Commands go to the player as ACTION_MEDIA_BUTTON key events.
 * Listeners are called on the main thread, from the broadcast receiver, and exist in two forms:
 * the ones in the listeners package and the nested ones below.
 */
public class RemoteMetadataProvider {

	public interface OnMetadataChangeListener {
		/**
		 * Called after {@link #getMetadata()} holds the new track.
		 */
		void onTrackChanged();
	}

	public interface OnArtworkChangeListener {
		void onArtworkChanged();
	}

	public interface OnRemoteControlFeaturesChangeListener {
		void onSeekSupportChanged(boolean isSeekingSupported);

		void onSeekingStateChanged(boolean isSeeking);

		void onSeekPositionChanged(long seekPosition);

		void onDurationChanged(long duration);

		void onSeekMaxChanged(long seekMax);
	}

	public interface OnPlaybackStateChangeListener {
		void onPlaybackRateChanged(float playbackRate);

		/**
		 * @param playbackState
		 *            RemoteControlClient.PLAYSTATE_PLAYING or PLAYSTATE_PAUSED.
		 */
		void onPlaybackStateChanged(int playbackState);
	}

	private static final String ACTION_META_CHANGED = "com.android.music.metachanged";
	private static final String ACTION_PLAYSTATE_CHANGED = "com.android.music.playstatechanged";
	private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

	private static RemoteMetadataProvider sInstance;

	private final Context mContext;
	private final RemoteMetadata mMetadata = new RemoteMetadata();
	private boolean mAcquired;
	private int mArtworkWidth, mArtworkHeight;
	private long mAudioId = -1;

	private org.fendador.unifiedremotemetadataprovider.media.listeners.OnMetadataChangeListener mMetadataListener;
	private org.fendador.unifiedremotemetadataprovider.media.listeners.OnArtworkChangeListener mArtworkListener;
	private org.fendador.unifiedremotemetadataprovider.media.listeners.OnRemoteControlFeaturesChangeListener mFeaturesListener;
	private org.fendador.unifiedremotemetadataprovider.media.listeners.OnPlaybackStateChangeListener mPlaybackListener;
	private OnMetadataChangeListener mTrackListener;
	private OnArtworkChangeListener mArtworkChangedListener;
	private OnRemoteControlFeaturesChangeListener mSeekListener;
	private OnPlaybackStateChangeListener mPlaybackStateListener;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_META_CHANGED.equals(intent.getAction())) {
				onTrack(intent);
			}
			// Without a "playing" extra the audio system tells whether music is playing.
			boolean playing = intent.getBooleanExtra("playing",
					((AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE)).isMusicActive());
			if (mPlaybackListener != null) {
				mPlaybackListener.onPlaybackStateChanged(playing ? PlayState.PLAYING : PlayState.PAUSED);
			}
			if (mPlaybackStateListener != null) {
				mPlaybackStateListener.onPlaybackRateChanged(playing ? 1f : 0f);
				mPlaybackStateListener.onPlaybackStateChanged(playing ? RemoteControlClient.PLAYSTATE_PLAYING
						: RemoteControlClient.PLAYSTATE_PAUSED);
			}
		}
	};

	private RemoteMetadataProvider(Context context) {
		mContext = context;
	}

	public static synchronized RemoteMetadataProvider getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new RemoteMetadataProvider(context.getApplicationContext());
		}
		return sInstance;
	}

	public RemoteMetadata getMetadata() {
		return mMetadata;
	}

	/**
	 * Starts listening with the artwork at its stored size.
	 */
	public void acquireRemoteControls() {
		acquireRemoteControls(0, 0);
	}

	/**
	 * Starts listening with the artwork scaled to width x height. The players send their
	 * broadcasts sticky, so the current track arrives at once.
	 */
	public void acquireRemoteControls(int width, int height) {
		mArtworkWidth = width;
		mArtworkHeight = height;
		if (!mAcquired) {
			IntentFilter filter = new IntentFilter(ACTION_META_CHANGED);
			filter.addAction(ACTION_PLAYSTATE_CHANGED);
			mContext.registerReceiver(mReceiver, filter);
			mAcquired = true;
		}
	}

	/**
	 * Stops listening. With destroyRemoteControls the last track is forgotten as well.
	 */
	public void dropRemoteControls(boolean destroyRemoteControls) {
		if (mAcquired) {
			mContext.unregisterReceiver(mReceiver);
			mAcquired = false;
		}
		if (destroyRemoteControls) {
			mMetadata.title = null;
			mMetadata.artist = null;
			mAudioId = -1;
		}
	}

	/**
	 * Sends the command as a media button press (down, then up). Returns false when no installed
	 * app receives media buttons.
	 */
	public boolean sendMediaCommand(MediaCommand command) {
		if (mContext.getPackageManager().queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0)
				.isEmpty()) {
			return false;
		}
		int keyCode;
		switch (command) {
		case NEXT:
			keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
			break;
		case PREVIOUS:
			keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
			break;
		case PLAY:
			keyCode = KeyEvent.KEYCODE_MEDIA_PLAY;
			break;
		case PAUSE:
			keyCode = KeyEvent.KEYCODE_MEDIA_PAUSE;
			break;
		case REWIND:
			keyCode = KeyEvent.KEYCODE_MEDIA_REWIND;
			break;
		case FAST_FORWARD:
			keyCode = KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
			break;
		case STOP:
			keyCode = KeyEvent.KEYCODE_MEDIA_STOP;
			break;
		case PLAY_PAUSE:
		default:
			keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
			break;
		}
		long now = SystemClock.uptimeMillis();
		sendKey(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
		sendKey(new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
		return true;
	}

	private void sendKey(KeyEvent event) {
		mContext.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event),
				null);
	}

	private void onTrack(Intent intent) {
		mMetadata.title = intent.getStringExtra("track");
		mMetadata.artist = intent.getStringExtra("artist");
		long duration = intent.getLongExtra("duration", 0);
		// The broadcasts carry no album artist.
		if (mMetadataListener != null) {
			mMetadataListener.onMetadataChanged(mMetadata.artist, intent.getStringExtra("album"), mMetadata.title, null,
					duration);
		}
		if (mTrackListener != null) {
			mTrackListener.onTrackChanged();
		}
		// Every command is sent as a media key, so every feature is there; media keys cannot seek.
		if (mFeaturesListener != null) {
			mFeaturesListener.onFeaturesChanged(Arrays.asList(RemoteControlFeature.values()));
		}
		if (mSeekListener != null) {
			mSeekListener.onSeekSupportChanged(false);
			mSeekListener.onDurationChanged(duration);
		}
		long audioId = intent.getLongExtra("id", -1);
		if (audioId != mAudioId) {
			mAudioId = audioId;
			Bitmap artwork = loadArtwork(audioId);
			if (artwork != null && mArtworkListener != null) {
				mArtworkListener.onArtworkChanged(artwork);
			}
			if (artwork != null && mArtworkChangedListener != null) {
				mArtworkChangedListener.onArtworkChanged();
			}
		}
	}

	/**
	 * Album art of the MediaStore track audioId, or null when there is none or it is unreadable.
	 */
	private Bitmap loadArtwork(long audioId) {
		if (audioId < 0) {
			return null;
		}
		Cursor cursor = null;
		InputStream in = null;
		try {
			cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Audio.Media.ALBUM_ID }, MediaStore.Audio.Media._ID + "=?",
					new String[] { String.valueOf(audioId) }, null);
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			in = mContext.getContentResolver().openInputStream(
					ContentUris.withAppendedId(ALBUM_ART_URI, cursor.getLong(0)));
			Bitmap artwork = BitmapFactory.decodeStream(in);
			if (artwork != null && mArtworkWidth > 0 && mArtworkHeight > 0) {
				artwork = Bitmap.createScaledBitmap(artwork, mArtworkWidth, mArtworkHeight, true);
			}
			return artwork;
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public void setOnMetadataChangeListener(
			org.fendador.unifiedremotemetadataprovider.media.listeners.OnMetadataChangeListener listener) {
		mMetadataListener = listener;
	}

	public void setOnMetadataChangeListener(OnMetadataChangeListener listener) {
		mTrackListener = listener;
	}

	public void setOnArtworkChangeListener(
			org.fendador.unifiedremotemetadataprovider.media.listeners.OnArtworkChangeListener listener) {
		mArtworkListener = listener;
	}

	public void setOnArtworkChangeListener(OnArtworkChangeListener listener) {
		mArtworkChangedListener = listener;
	}

	public void setOnRemoteControlFeaturesChangeListener(
			org.fendador.unifiedremotemetadataprovider.media.listeners.OnRemoteControlFeaturesChangeListener listener) {
		mFeaturesListener = listener;
	}

	public void setOnRemoteControlFeaturesChangeListener(OnRemoteControlFeaturesChangeListener listener) {
		mSeekListener = listener;
	}

	public void setOnPlaybackStateChangeListener(
			org.fendador.unifiedremotemetadataprovider.media.listeners.OnPlaybackStateChangeListener listener) {
		mPlaybackListener = listener;
	}

	public void setOnPlaybackStateChangeListener(OnPlaybackStateChangeListener listener) {
		mPlaybackStateListener = listener;
	}
}
