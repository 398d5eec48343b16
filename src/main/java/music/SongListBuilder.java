/*
 * Serialises any object, such as the controller's song list, to a JSON string using one reused
 * Gson.
 */
package music;

import com.google.gson.Gson;

/**
 * Turns the song list into JSON for storing.
 */
public final class SongListBuilder {
    private final Gson gson = new Gson();

    public String toJson(Object songs) {
        return gson.toJson(songs);
    }
}
