package androidx.fragment.app;

import android.util.LruCache;

/**
 * Holder of the wallpaper page's thumbnail cache, shared by every wallpaper page.
 */
public final class n_2 {
    /** The shared holder, made by the first wallpaper page. */
    public static n_2 f;

    /** Thumbnail cache (a ui.input.ImageCache), keyed by the wallpaper number as text. */
    public LruCache d;
}
