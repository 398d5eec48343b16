/*
 * Redraws its FolderIconView on run, and every action value, known or not, does the same;
 * PageLoadTask posts it through runOnUiThread.
 */
package app.desktop;

public final class InvalidateTask implements Runnable {
    public final int action;
    public final FolderIconView owner;

    public InvalidateTask(FolderIconView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                owner.invalidate();
                return;
            case 1:
                owner.invalidate();
                return;
            case 2:
                owner.invalidate();
                return;
            default:
                owner.invalidate();
                return;
        }
    }
}
