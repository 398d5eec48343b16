package launcher.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider line between the rows of a vertical list.
 */
public final class l_2 extends DividerItemDecoration {

    public l_2(Context context) {
        super(context, VERTICAL);
    }

    /** Sets the divider's drawable. */
    public final void d(Drawable drawable) {
        setDrawable(drawable);
    }
}
