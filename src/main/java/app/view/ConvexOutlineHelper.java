/*
 * Static wrapper that sets an outline's shape from a convex path.
 */
package app.view;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class ConvexOutlineHelper {

    public static void setConvexOutlinePath(Outline outline, Path path) {
        outline.setConvexPath(path);
    }
}
