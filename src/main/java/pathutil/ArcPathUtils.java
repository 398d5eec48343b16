package pathutil;

import android.graphics.RectF;

/**
 * Geometry helper measured back from a base by a share of a rect's height.
 */
public final class ArcPathUtils {
    private ArcPathUtils() {
    }

    /** base - H * a / b. */
    public static float subtractScaled(RectF r, float a, float b, float base) {
        return base - r.height() * a / b;
    }
}
