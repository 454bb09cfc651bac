package vn.branovex.etheme.swipe.utils;

/**
 * Extra keys of the music broadcasts (ACTION_METADATA_CHANGED, ACTION_PLAYSTATE_CHANGED) that
 * service/RemoteMusicServiceLolipop sends. SONG, ARTIST and ISPLAYINGSTATE are the keys it puts;
 * DURATION, TRACK and ISPLAYING are read with defaults, since it does not send them.
 */
public class BroadCastField {
	public static final String DURATION = "android.media.metadata.DURATION";
	public static final String SONG = "android.media.metadata.TITLE";
	public static final String TRACK = "track";
	public static final String ARTIST = "android.media.metadata.ARTIST";
	public static final String ISPLAYING = "playing";
	/**
	 * PlaybackState.getState() as a String, e.g. "3" for STATE_PLAYING and "2" for STATE_PAUSED.
	 */
	public static final String ISPLAYINGSTATE = "vn.branovex.elockscreen.ACTION_PLAYSTATE_CHANGED";
}
