/*
 * Plain View base for custom-drawn icons. It adds a public inset field that subclasses read and a
 * helper that sets up a paint for smooth bitmap scaling.
 */
package launcher.view;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * Base of the custom-drawn app icon rows: iconInset is the space (px) kept around the icon
 * bitmap inside its square.
 */
public class BaseIconView extends View {
    public int iconInset;

    public BaseIconView(Context context) {
        super(context);
    }

    /** Readies a paint for drawing a scaled icon bitmap: smooth scaling and edges. */
    public final void preparePaint(Paint paint) {
        paint.setAntiAlias(true);
        // Filtering smooths a scaled bitmap, and dithering reduces colour banding.
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }
}
