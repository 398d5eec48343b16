package drawing;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Drawing helpers: a colour from a hex string and edges measured from a base coordinate.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** Sets the paint's colour to sb + hex, e.g. "#" + "0074c5". */
    public static void applyColor(StringBuilder sb, String hex, Paint paint) {
        paint.setColor(Color.parseColor(sb.append(hex).toString()));
    }

    /** base + W * a / b. */
    public static float offsetFrom(RectF r, float a, float b, float base) {
        return base + r.width() * a / b;
    }

    /** base + H * a / b. */
    public static float extentFrom(RectF r, float a, float b, float base) {
        return base + r.height() * a / b;
    }
}
