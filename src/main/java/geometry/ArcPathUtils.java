package geometry;

import android.graphics.Path;

/**
 * Path helper: contour starts in units.
 */
public final class ArcPathUtils {
    private ArcPathUtils() {
    }

    /** Starts a new contour at (x, top + unit * k). */
    public static void moveTo(float unit, float k, float top, Path path, float x) {
        path.moveTo(x, top + unit * k);
    }
}
