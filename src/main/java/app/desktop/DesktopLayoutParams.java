package app.desktop;

import android.view.ViewGroup;

/**
 * Cell and pixel position of a desktop item. The constructor never sets spans, so getSpanX and
 * getSpanY return -1 until they are assigned.
 */
public final class DesktopLayoutParams extends ViewGroup.LayoutParams {
    public int cellX;
    public int cellY;
    public int pixelX;
    public int pixelY;
    public int spanX = -1;
    public int spanY = -1;

    public DesktopLayoutParams(int width, int height, int cellX, int cellY, int pixelX, int pixelY) {
        super(width, height);
        this.cellX = cellX;
        this.cellY = cellY;
        this.pixelX = pixelX;
        this.pixelY = pixelY;
    }

    public final int getSpanX() {
        return this.spanX;
    }

    public final int getSpanY() {
        return this.spanY;
    }
}
