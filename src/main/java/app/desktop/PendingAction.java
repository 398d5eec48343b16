/*
 * Single-method callback for work run later through execute.
 */
package app.desktop;

public interface PendingAction {
    void execute();
}
