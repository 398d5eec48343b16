/*
 * Base of a layout manager that exposes its size, measure modes and paddings, so a per-axis helper
 * can measure it. Subclasses supply the paddings and the moving of children. The base works out
 * child bounds from the ItemLayoutParams insets, so every child must carry those params or the
 * casts fail.
 */
package launcher.layout;

import android.graphics.Rect;
import android.view.View;

/**
 * The layout manager whose axis {@link LayoutPageVariant} measures: its size, measure modes and
 * paddings, its children's decorated bounds, and moving all children along an axis.
 */
public abstract class ItemArranger {
    public int width;
    public int height;
    public int widthMode;
    public int heightMode;

    public abstract int getPaddingLeft();

    public abstract int getPaddingRight();

    public abstract int getPaddingTop();

    public abstract int getPaddingBottom();

    /** Moves every child by dx. */
    public abstract void offsetHorizontal(int dx);

    /** Moves every child by dy. */
    public abstract void offsetVertical(int dy);

    /** Fills out with the child's bounds after its transform, decoration insets included. */
    public void getTransformedBounds(View child, Rect out) {
        // The cast assumes the child's params are ItemLayoutParams; any other kind throws
        // ClassCastException.
        Rect insets = ((ItemLayoutParams) child.getLayoutParams()).insets;
        // Starts in the child's own coordinates, grown outward by the insets. For example, a
        // 100x50 child with 4 px insets all round gives (-4, -4, 104, 54).
        out.set(-insets.left, -insets.top, child.getWidth() + insets.right, child.getHeight() + insets.bottom);
        // Only a non-identity matrix (scale, rotation or translation) needs mapping, so an
        // untransformed child skips the RectF allocation.
        if (!child.getMatrix().isIdentity()) {
            android.graphics.RectF bounds = new android.graphics.RectF(out);
            child.getMatrix().mapRect(bounds);
            // Floor and ceil round outward, so the integer rect still covers the whole transformed
            // float rect.
            out.set((int) Math.floor(bounds.left), (int) Math.floor(bounds.top),
                    (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
        }
        // Shifts into parent coordinates last, because the matrix works on the child's own
        // coordinates.
        out.offset(child.getLeft(), child.getTop());
    }

    /** Measured width plus the left and right decoration insets. */
    public static int decoratedWidth(View child) {
        Rect insets = ((ItemLayoutParams) child.getLayoutParams()).insets;
        return child.getMeasuredWidth() + insets.left + insets.right;
    }

    /** Measured height plus the top and bottom decoration insets. */
    public static int decoratedHeight(View child) {
        Rect insets = ((ItemLayoutParams) child.getLayoutParams()).insets;
        return child.getMeasuredHeight() + insets.top + insets.bottom;
    }
}
