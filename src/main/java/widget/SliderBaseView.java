/*
 * Abstract View for the sliders: a static helper that fills any rectangle with per-corner radii,
 * and a drawTrack hook that subclasses override to draw over the track.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Base of the brightness sliders: shared drawing of rounded fills.
 */
public abstract class SliderBaseView extends View {

    public SliderBaseView(Context context) {
        super(context);
    }

    /**
     * Draws rect as a rounded shape with the eight corner radii (x/y pairs from top-left
     * clockwise), reusing path.
     */
    public static void drawPath(Path path, Paint paint, RectF rect, float[] radii, Canvas canvas) {
        // Reset first, so earlier contours in the reused path are not drawn again; radii must hold
        // eight values.
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * Called after the track is drawn, before the fill; the base draws nothing on it.
     */
    public void drawTrack(Canvas canvas, Paint paint, RectF track) {
    }
}
