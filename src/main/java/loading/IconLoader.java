/*
 * Static helper that decodes a file path straight to a full-size Bitmap on the calling thread,
 * with no sampling or caching.
 */
package loading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads a custom icon image from a file.
 */
public final class IconLoader {
    private IconLoader() {
    }

    /**
     * The decoded image at path, or null when there is none or it cannot be read.
     */
    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
