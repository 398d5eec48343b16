package app.desktop;

import android.content.Context;
import android.view.View;

/**
 * A view drawn pressed while pressed is set; DelayedTask code 13 clears it.
 */
public final class PressableView extends View {
    public boolean pressed;

    public PressableView(Context context) {
        super(context);
    }
}
