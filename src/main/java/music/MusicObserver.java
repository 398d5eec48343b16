/*
 * Observer that MusicController drives: track text on each track push, and the play flag and
 * progress on every state push and tick.
 */
package music;

/**
 * Told by {@link MusicController} of the playing track and its progress.
 */
public interface MusicObserver {
    void setTrack(String title, String artist, boolean playing);

    void setPlaying(boolean playing);

    /** Progress in percent (0..100) of the track's duration. */
    void setProgress(int progress, boolean playing);
}
