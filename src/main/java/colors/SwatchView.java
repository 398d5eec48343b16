/*
 * A View whose only addition is setBgColor, which prefixes '#' to hex text and passes it to
 * Color.parseColor.
 */
package colors;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A plain colour swatch.
 */
public final class SwatchView extends View {

    public SwatchView(Context context) {
        super(context);
    }

    /** Fills the swatch with hex (without '#'). */
    public void setBgColor(String hex) {
        setBackgroundColor(Color.parseColor("#" + hex));
    }
}
