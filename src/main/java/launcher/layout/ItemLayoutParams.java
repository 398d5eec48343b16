/*
 * Margin layout params that also carry a per-child decoration inset rect, which ItemArranger reads
 * when it sizes children.
 */
package launcher.layout;

import android.graphics.Rect;
import android.view.ViewGroup;

/**
 * Layout params of an {@link ItemArranger}'s child, with its decoration insets.
 */
public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect insets = new Rect();

    public ItemLayoutParams(int width, int height) {
        super(width, height);
    }
}
