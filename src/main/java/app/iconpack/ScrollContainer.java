package app.iconpack;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Container of one page of the icon-colour pager.
 */
public final class ScrollContainer extends RelativeLayout {

    public ScrollContainer(Context context) {
        super(context);
    }
}
