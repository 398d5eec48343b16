/*
 * Static helpers that build colour strings and texts in a caller-supplied StringBuilder and
 * compute path coordinates as a scaled offset from a top edge. The string helpers append to the
 * builder and leave the text in it, so the builder's earlier content always becomes part of the
 * result.
 */
package util;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Drawing helpers: colours from hex strings, text joins, an offset by a fraction and path
 * steps.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /** Sets the paint's colour to sb + hex, e.g. "#" + "ffffff". */
    public static void applyHexColor(StringBuilder sb, String hex, Paint paint) {
        // Color.parseColor throws IllegalArgumentException when the combined text is not a colour
        // it knows, so sb should hold just the prefix, e.g. "#".
        paint.setColor(parseColor(sb, hex));
    }

    /** The colour sb + hex spells. */
    public static int parseColor(StringBuilder sb, String hex) {
        // The builder keeps the appended text, so reusing it without clearing its length gives a
        // longer string such as "#ffffff00ff00".
        return Color.parseColor(sb.append(hex).toString());
    }

    /** sb + a + b. */
    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** sb + n + suffix, e.g. "charging " + 73 + "%". */
    public static String appendPercent(StringBuilder sb, int n, String suffix) {
        return sb.append(n).append(suffix).toString();
    }

    /** base + total * part / whole, in float arithmetic. */
    public static float offsetByFraction(float total, int part, float whole, float base) {
        // All float arithmetic, so there is no integer truncation: total 100, part 1, whole 4,
        // base 10 gives 10 + 100 / 4 = 35; whole 0 gives Infinity or NaN rather than an exception.
        return base + total * part / whole;
    }

    /** Starts a new contour at (x, top + unit * k). */
    public static void moveTo(float unit, float k, float top, Path path, float x) {
        // Example: unit 10, k 2.5, top 5 puts the point at y = 5 + 25 = 30.
        path.moveTo(x, top + unit * k);
    }

    /** Continues the path to (x, top + unit * k). */
    public static void lineTo(float unit, float k, float top, Path path, float x) {
        path.lineTo(x, top + unit * k);
    }
}
