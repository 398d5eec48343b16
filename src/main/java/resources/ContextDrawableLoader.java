package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable loading for the launcher's views.
 */
public final class ContextDrawableLoader {
    private ContextDrawableLoader() {
    }

    /** The drawable resId in context's theme. */
    public static Drawable load(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
