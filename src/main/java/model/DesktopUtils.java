/*
 * Static helper that converts dp to pixels using the system display density.
 */
package model;

import android.content.res.Resources;

/**
 * Size conversions for the home screen.
 */
public final class DesktopUtils {
    private DesktopUtils() {
    }

    /**
     * Density-independent pixels to pixels, truncated.
     */
    public static int dp(float dp) {
        // Truncates the result. For example, 10 dp at density 2.625 gives 26.25, which becomes 26
        // px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
