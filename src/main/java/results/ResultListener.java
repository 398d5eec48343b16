package results;

/**
 * Told when the screen showing a result pauses.
 */
public interface ResultListener {

    void onPause();
}
