/*
 * Static arithmetic helpers that add or subtract a ratio a/b of a rect's width or height to a base
 * value. For example, plusWidthPercent with a 200 px wide rect, a 25, b 100 and base 10 gives 60.
 * b must be non-zero.
 */
package geometry;

import android.graphics.RectF;

/**
 * Geometry helpers: edges measured as a share of a rect's width or height from a base.
 */
public final class RectOffsets {
    private RectOffsets() {
    }

    /** base + W * a / b. */
    public static float plusWidthPercent(RectF r, float a, float b, float base) {
        return base + r.width() * a / b;
    }

    /** base + H * a / b. */
    public static float plusHeightPercent(RectF r, float a, float b, float base) {
        return base + r.height() * a / b;
    }

    /** base - W * a / b. */
    public static float minusWidthPercent(RectF r, float a, float b, float base) {
        return base - r.width() * a / b;
    }

    /** base - H * a / b. */
    public static float minusHeightPercent(RectF r, float a, float b, float base) {
        return base - r.height() * a / b;
    }
}
