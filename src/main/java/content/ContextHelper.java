/*
 * Wraps ContextCompat.checkSelfPermission in a non-instantiable static helper and returns its
 * result code unchanged.
 */
package content;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission checks for the widgets.
 */
public final class ContextHelper {
    private ContextHelper() {
    }

    /** 0 when the permission is granted. */
    public static int checkSelfPermission(Context context, String permission) {
        // Any non-zero result means the permission is not granted.
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
