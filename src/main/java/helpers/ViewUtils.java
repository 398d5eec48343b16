/*
 * Collects stateless static helpers for the launcher's views: rect-relative arithmetic for
 * positions and lengths, and a polar-to-Cartesian conversion. It also holds a log name for
 * direction codes and small setters for paint style, layout params, text and the language list.
 * None keeps state, so each can be called from any drawing or layout step.
 */
package helpers;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;
import android.widget.TextView;

import language.LanguageItem;

import java.util.ArrayList;

/**
 * Small static helpers (geometry and small conversions) that the launcher's views call.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * v less the fraction f of r's width: the far edge of a box inset by f of the width.
     */
    public static float lessWidthFraction(RectF r, float f, float v) {
        // Example: a rect 200 px wide with f 0.1 and v 300 gives 300 - 20 = 280.
        return v - r.width() * f;
    }

    /** base plus the fraction f of r's width. */
    public static float plusWidthFraction(RectF r, float f, float base) {
        return base + r.width() * f;
    }

    /** base plus the fraction f of r's height. */
    public static float plusHeightFraction(RectF r, float f, float base) {
        return base + r.height() * f;
    }

    /** a/b of r's height, e.g. heightPart(r, 25, 100) is a quarter of the height. */
    public static float heightPart(RectF r, float a, float b) {
        return r.height() * a / b;
    }

    /** a/b of r's width. */
    public static float widthPart(RectF r, float a, float b) {
        return r.width() * a / b;
    }

    /** base plus r's height divided by div. */
    public static float plusHeightDivided(RectF r, float div, float base) {
        // div must be non-zero; a rect 90 px tall with div 3 and base 10 gives 40.
        return base + r.height() / div;
    }

    /** Sets the paint's style and starts a colour string with prefix (usually "#"). */
    public static StringBuilder styleAndColorPrefix(Paint p, Paint.Style style, String prefix) {
        // Only the style is set on the paint; its colour is left untouched, and the returned
        // builder holds just the prefix.
        p.setStyle(style);
        return new StringBuilder(prefix);
    }

    /** c + r * cos(angle), angle in radians. */
    public static double circleX(double angle, double r, double c) {
        // With angle 0, r 50 and c 100 this gives 150, while circleY with the same values gives
        // 100.
        return c + r * Math.cos(angle);
    }

    /** c + r * sin(angle), angle in radians. */
    public static double circleY(double angle, double r, double c) {
        return c + r * Math.sin(angle);
    }

    /** Name of a push-aside direction code, for logs: 1 centre, 2 right, 3 left, 4 up, 5 down, 7 any, 8 none. */
    public static String directionName(int code) {
        // Code 6 and every other unlisted value fall to the default and return the text null, not
        // a null reference.
        switch (code) {
            case 1:
                return "CENTER";
            case 2:
                return "RIGHT";
            case 3:
                return "LEFT";
            case 4:
                return "UP";
            case 5:
                return "DOWN";
            case 7:
                return "ANY";
            case 8:
                return "NONE";
            default:
                return "null";
        }
    }

    /** Gives the layout match/wrap size w x h (-1/-2) and sets its orientation (1 vertical). */
    public static void setSizeAndOrientation(int w, int h, LinearLayout layout, int orientation) {
        // The new LinearLayout.LayoutParams replaces any params the layout had, including margins
        // and weight.
        layout.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        layout.setOrientation(orientation);
    }

    /** Sets the view's text to string resource resId. */
    public static void setTextResource(Context context, int resId, TextView view) {
        // The string is resolved through the given context, so it follows that context's current
        // locale.
        view.setText(context.getString(resId));
    }

    /** Reached only for a font target of a kind no longer made; does nothing. */
    public static void skipFontTarget(Object target) {
    }

    /** Adds a language (label, resource locale code) to the language page's items. */
    public static void addLanguage(String label, String code, ArrayList items) {
        // The list is raw, so anything can be added; LanguageAdapter casts every entry back to
        // LanguageItem when binding.
        items.add(new LanguageItem(label, code));
    }

    /** A new StringBuilder holding text. */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
