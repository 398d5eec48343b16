package y;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable loading for the launcher's views.
 */
public final class a_2 {
    private a_2() {
    }

    /** The drawable resId in context's theme. */
    public static Drawable b(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
