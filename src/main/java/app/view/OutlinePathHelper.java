/*
 * Static wrapper that sets an outline's shape from an arbitrary path.
 */
package app.view;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlinePathHelper {

    public static void setOutlinePath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
