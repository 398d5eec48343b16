/*
 * Optional extra that a MusicObserver may also implement to receive the album name.
 */
package listener;

/**
 * Told by the music controller of the album of the playing track.
 */
public interface MusicListener {
    void setAlbum(String album);
}
