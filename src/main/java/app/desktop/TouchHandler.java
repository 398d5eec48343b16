package app.desktop;

import android.content.Context;
import android.view.View;

/**
 * A view drawn pressed while pressed is set; DelayedTask code 13 clears it.
 */
public final class TouchHandler extends View {
    public boolean pressed;

    public TouchHandler(Context context) {
        super(context);
    }
}
