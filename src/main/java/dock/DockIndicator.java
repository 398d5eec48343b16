/*
 * A View with no drawing of its own that stores a public selected slot index, starting at -1.
 */
package dock;

import android.content.Context;
import android.view.View;

/**
 * Marker under the dock; selected is the highlighted slot, -1 for none.
 */
public final class DockIndicator extends View {
    public int selected = -1;

    public DockIndicator(Context context) {
        super(context);
    }
}
