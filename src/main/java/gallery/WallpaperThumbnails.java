package gallery;

import android.util.LruCache;

/**
 * Holder of the wallpaper page's thumbnail cache, shared by every wallpaper page.
 */
public final class WallpaperThumbnails {
    /** The shared holder, made by the first wallpaper page. */
    public static WallpaperThumbnails instance;

    /** Thumbnail cache (a ui.input.ImageCache), keyed by the wallpaper number as text. */
    public LruCache cache;
}
