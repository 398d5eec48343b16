package actions;

import android.view.View;

/**
 * Holds the window's decor view for the system-bar controllers.
 */
public final class InsetsHelper {
    public final View view;

    public InsetsHelper(View view) {
        this.view = view;
    }
}
