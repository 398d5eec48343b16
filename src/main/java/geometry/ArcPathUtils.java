package geometry;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Geometry helpers: edges measured back from a base by a share of a rect's height, and
 * path starts in units.
 */
public final class ArcPathUtils {
    private ArcPathUtils() {
    }

    /** base - H * a / b. */
    public static float extentFrom(RectF r, float a, float b, float base) {
        return base - r.height() * a / b;
    }

    /** Starts a new contour at (x, top + unit * k). */
    public static void moveTo(float unit, float k, float top, Path path, float x) {
        path.moveTo(x, top + unit * k);
    }
}
