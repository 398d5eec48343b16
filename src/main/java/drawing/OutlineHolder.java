/*
 * A mutable pair of bounds and path, both public and null until assigned.
 */
package drawing;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * An item's outline: its bounds and its shape path.
 */
public class OutlineHolder {
    public RectF bounds;
    public Path path;
}
