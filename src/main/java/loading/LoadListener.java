package loading;

/**
 * Told when a background load has finished.
 */
public interface LoadListener {

    void onReady();
}
