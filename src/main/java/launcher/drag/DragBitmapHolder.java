/*
 * Shares the dragged-item bitmap through one static field that each caller reads and overwrites,
 * so only the latest snapshot is kept. It also has a helper that throws on null.
 */
package launcher.drag;

import android.graphics.Bitmap;

/**
 * Holds the snapshot of the item being dragged. The long-press listener writes it, and the drag
 * overlay and the page outlines draw it.
 */
public class DragBitmapHolder {

    /**
     * The dragged item drawn without its label; replaced by each long press.
     */
    public static Bitmap bitmap;

    /**
     * Throws NullPointerException when the value is null.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
