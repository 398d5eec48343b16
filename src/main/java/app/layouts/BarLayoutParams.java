package app.layouts;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Full-width layout params of a tab bar of the given height.
 */
public final class BarLayoutParams extends LinearLayout.LayoutParams {

    public BarLayoutParams(int height) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
}
