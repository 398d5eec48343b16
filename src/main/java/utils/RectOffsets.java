package utils;

import android.graphics.RectF;

/**
 * Geometry helpers measured as a share of a rect's height from a base.
 */
public final class RectOffsets {
    private RectOffsets() {
    }

    /** base + H * a / b. */
    public static float innerEnd(RectF r, float a, float b, float base) {
        return base + r.height() * a / b;
    }

    /** base - H * a / b: a radius just inside half the height. */
    public static float circleRadius(RectF r, float a, float b, float base) {
        return base - r.height() * a / b;
    }
}
