/*
 * Fixes the androidx divider decoration to vertical orientation, so a divider line is drawn
 * between rows.
 */
package launcher.layout;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider line between the rows of a vertical list.
 */
public final class VerticalDividerDecoration extends DividerItemDecoration {

    public VerticalDividerDecoration(Context context) {
        super(context, VERTICAL);
    }
}
