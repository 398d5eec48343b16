package colorutil;

import android.graphics.RectF;

/**
 * Geometry helpers measured as a share of a rect's width or height from a base.
 */
public final class RectOffsets {
    private RectOffsets() {
    }

    /** base + W * a / b. */
    public static float addScaledWidth(RectF r, float a, float b, float base) {
        return base + r.width() * a / b;
    }

    /** base + H * a / b. */
    public static float addScaledHeight(RectF r, float a, float b, float base) {
        return base + r.height() * a / b;
    }
}
