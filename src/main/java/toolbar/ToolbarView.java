/*
 * Adds no drawing or input handling to View, only a public active flag for other code to set.
 */
package toolbar;

import android.content.Context;
import android.view.View;

/**
 * Toolbar strip of the home screen; active while it is highlighted.
 */
public final class ToolbarView extends View {
    public boolean active;

    public ToolbarView(Context context) {
        super(context);
    }
}
