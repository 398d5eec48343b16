/*
 * An LruCache of bitmaps whose budget and entry sizes are both counted in kilobytes.
 */
package ui.input;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of images, its size counted in kilobytes.
 */
public class ImageCache extends LruCache<String, Bitmap> {
    public ImageCache(int maxKilobytes) {
        super(maxKilobytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
