/*
 * Follows the first active media session and relays its metadata, play state and progress to
 * registered observers. Session callbacks, the session-list listener and the progress tick all run
 * on one main-thread Handler. A new session goes through follow, which swaps the callback, rereads
 * the queue and pushes the track. pushTrack always ends in pushState, which reschedules itself
 * every second while playing.
 */
package music;

import android.content.ComponentName;
import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.MusicListener;

/**
 * Follows the system's media playback (the active media session) for the music widget: pushes
 * the track, play state, progress and album to its listeners on the main thread, and sends play,
 * pause, previous, next and seek to the playing app.
 */
public class MusicController {

    /** Progress is pushed this often while playing. */
    private static final long PROGRESS_INTERVAL = 1000L;

    /**
     * Kept as the application context, so this long-lived controller does not hold an activity.
     */
    public final Context context;

    /** Titles in the playing app's queue. */
    public final ArrayList songList = new ArrayList();

    private final ArrayList<MusicObserver> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The followed session, or null when none is active or notification access was refused.
     */
    private MediaController session;

    private final MediaController.Callback callback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            pushState();
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            pushTrack();
        }

        @Override
        public void onQueueChanged(List<MediaSession.QueueItem> queue) {
            readQueue();
        }

        @Override
        public void onSessionDestroyed() {
            // Following nothing unregisters the callback, empties the song list and pushes Unknown
            // values with zero progress.
            follow(null);
        }
    };

    /**
     * Posted by pushState while playing. pushState removes any pending copy before posting, so at
     * most one tick waits at a time.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            pushState();
        }
    };

    public MusicController(Context context) {
        this.context = context.getApplicationContext();
        MediaSessionManager manager = this.context.getSystemService(MediaSessionManager.class);
        ComponentName listener = new ComponentName(this.context, MediaListenerService.class);
        try {
            // The handler makes session-list changes arrive on the main thread, and each new list
            // goes straight into follow.
            manager.addOnActiveSessionsChangedListener(this::follow, listener, handler);
            // Reads the current sessions at once, because the listener only reports later changes.
            follow(manager.getActiveSessions(listener));
        } catch (SecurityException e) {
            // Notification access not granted: no session can be followed.
        }
    }

    /** Adds a listener (once) and tells it the current state at once. */
    public void addListener(MusicObserver observer) {
        // The contains check keeps a listener from being added, and so told, twice.
        if (!listeners.contains(observer)) listeners.add(observer);
        // Pushes to every listener, not only the new one, so existing listeners receive a repeated
        // update.
        pushTrack();
    }

    /** Stops telling the listener of changes. */
    public void removeListener(MusicObserver observer) {
        listeners.remove(observer);
    }

    public void playPause() {
        if (session == null) {
            return;
        }
        // Playing pauses; any other state, such as paused, stopped or buffering, plays.
        if (isPlaying()) {
            session.getTransportControls().pause();
        } else {
            session.getTransportControls().play();
        }
    }

    public void previous() {
        if (session != null) {
            session.getTransportControls().skipToPrevious();
        }
    }

    public void next() {
        if (session != null) {
            session.getTransportControls().skipToNext();
        }
    }

    /** Seeks to percent (0..100) of the track's duration. */
    public void seekTo(int percent) {
        // With no session, duration is 0 and the guard below skips the seek.
        long duration = duration();
        if (session != null && duration > 0) {
            // Percent becomes milliseconds, multiplying before dividing in long arithmetic. For
            // example, 45 on a 200000 ms track seeks to 90000 ms.
            session.getTransportControls().seekTo(duration * percent / 100);
        }
    }

    /** Follows the first of the active sessions (the most recently active one), or none. */
    private void follow(List<MediaController> sessions) {
        // Unregisters from the old session first, so its callbacks stop reaching this controller.
        if (session != null) {
            session.unregisterCallback(callback);
        }
        // A null or empty list clears the session; otherwise the first entry is taken.
        session = sessions == null || sessions.isEmpty() ? null : sessions.get(0);
        if (session != null) {
            // Passing the handler makes the session's callbacks run on the main thread.
            session.registerCallback(callback, handler);
        }
        // Queue and track are refreshed even when the session becomes null, so listeners see
        // Unknown and songList empties.
        readQueue();
        pushTrack();
    }

    private boolean isPlaying() {
        PlaybackState state = session == null ? null : session.getPlaybackState();
        return state != null && state.getState() == PlaybackState.STATE_PLAYING;
    }

    private long duration() {
        MediaMetadata metadata = session == null ? null : session.getMetadata();
        // A missing duration key gives 0, which disables both seeking and progress.
        return metadata == null ? 0 : metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
    }

    private void readQueue() {
        songList.clear();
        List<MediaSession.QueueItem> queue = session == null ? null : session.getQueue();
        // A null queue is treated as empty, leaving songList cleared.
        for (MediaSession.QueueItem item : queue == null ? Collections.<MediaSession.QueueItem>emptyList() : queue) {
            // String.valueOf turns a null title into the text "null" instead of throwing.
            songList.add(String.valueOf(item.getDescription().getTitle()));
        }
    }

    private void pushTrack() {
        MediaMetadata metadata = session == null ? null : session.getMetadata();
        String title = text(metadata, MediaMetadata.METADATA_KEY_TITLE);
        String artist = text(metadata, MediaMetadata.METADATA_KEY_ARTIST);
        String album = text(metadata, MediaMetadata.METADATA_KEY_ALBUM);
        boolean playing = isPlaying();
        for (MusicObserver observer : listeners) {
            observer.setTrack(title, artist, playing);
            // Only observers that also implement MusicListener receive the album.
            if (observer instanceof MusicListener) {
                ((MusicListener) observer).setAlbum(album);
            }
        }
        // Ends by pushing play state and progress, so a track change also restarts the tick.
        pushState();
    }

    /** Pushes play state and progress, and keeps doing so every second while playing. */
    private void pushState() {
        // Cancels any pending tick first, so calls from callbacks and from the tick never leave
        // two scheduled.
        handler.removeCallbacks(progressTick);
        PlaybackState state = session == null ? null : session.getPlaybackState();
        boolean playing = isPlaying();
        long duration = duration();
        int progress = 0;
        if (state != null && duration > 0) {
            long position = state.getPosition();
            if (playing) {
                // Extrapolates from the last reported position by the real time elapsed times the
                // playback speed. For example, 60000 ms reported 2000 ms ago at speed 1.0 gives
                // 62000 ms.
                position += (long) ((android.os.SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime())
                        * state.getPlaybackSpeed());
            }
            // Clamped to 0..100 for positions before the start or past the end. For example, 62000
            // of 240000 ms gives 25.
            progress = (int) Math.max(0, Math.min(100, position * 100 / duration));
        }
        for (MusicObserver observer : listeners) {
            observer.setPlaying(playing);
            observer.setProgress(progress, playing);
        }
        // Paused or stopped playback posts no tick, so further pushes come only from session
        // callbacks.
        if (playing) {
            handler.postDelayed(progressTick, PROGRESS_INTERVAL);
        }
    }

    private static String text(MediaMetadata metadata, String key) {
        CharSequence value = metadata == null ? null : metadata.getText(key);
        // Missing metadata or a missing key falls back to the literal "Unknown".
        return value == null ? "Unknown" : value.toString();
    }
}
