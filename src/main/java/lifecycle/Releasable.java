/*
 * Single-method callback for whatever must clean up when its owner is dismissed.
 */
package lifecycle;

/**
 * Told when the thing it was given to is dismissed.
 */
public interface Releasable {

    void onDismiss();
}
