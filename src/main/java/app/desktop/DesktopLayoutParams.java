package app.desktop;

import android.view.ViewGroup;

/**
 * Cell position and span of a desktop item, and the cell where the last layout pass placed it. The
 * constructor never sets the placed cell, so getPlacedCellX and getPlacedCellY return -1 until a
 * layout pass assigns them.
 */
public final class DesktopLayoutParams extends ViewGroup.LayoutParams {
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    public int placedCellX = -1;
    public int placedCellY = -1;

    public DesktopLayoutParams(int width, int height, int cellX, int cellY, int spanX, int spanY) {
        super(width, height);
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public final int getPlacedCellX() {
        return this.placedCellX;
    }

    public final int getPlacedCellY() {
        return this.placedCellY;
    }
}
