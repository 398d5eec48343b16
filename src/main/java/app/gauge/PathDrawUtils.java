package app.gauge;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Path helpers: polar points in degrees, chevron steps and drawing a path then resetting
 * its paint.
 */
public final class PathDrawUtils {
    private PathDrawUtils() {
    }

    /** cx + r * cos(deg). */
    public static double polarX(double deg, float r, float cx) {
        return cx + r * Math.cos(Math.toRadians(deg));
    }

    /** cy + r * sin(deg). */
    public static double polarY(double deg, float r, float cy) {
        return cy + r * Math.sin(Math.toRadians(deg));
    }

    /** Draws the path so far and returns the x where the next stroke starts, r's centre. */
    public static float startX(Canvas canvas, Path path, Paint paint, RectF r) {
        canvas.drawPath(path, paint);
        return r.centerX();
    }

    /** Continues the path to (x, r's centre y) and returns r's centre x. */
    public static float endX(RectF r, Path path, float x) {
        path.lineTo(x, r.centerY());
        return r.centerX();
    }

    /** Draws the path, then resets the paint, keeping only anti-aliasing as given. */
    public static void drawPath(Canvas canvas, Path path, Paint paint, boolean antiAlias) {
        canvas.drawPath(path, paint);
        paint.reset();
        paint.setAntiAlias(antiAlias);
    }
}
