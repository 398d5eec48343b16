package actions;

import android.view.View;

/**
 * Made from the window's decor view for the system-bar controllers, which reach the bars through
 * the window itself and keep nothing of it.
 */
public final class InsetsHelper {

    public InsetsHelper(View view) {
    }
}
