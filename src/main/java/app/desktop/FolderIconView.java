package app.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import ui.input.WidgetConfig;

import java.util.ArrayList;

/**
 * A folder on a page or in the dock: a tile in the folder's style previewing its items' icons (or
 * the folder's own icon image), with the folder's name under it.
 */
public final class FolderIconView extends LabeledItemView {
    /** Preview icons, filled off the UI thread by PageLoadTask. */
    public final ArrayList icons = new ArrayList();
    public String label;
    public final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF iconRect = new RectF();

    public FolderIconView(Context context, WidgetConfig item, boolean showLabel) {
        super(context, showLabel);
        tilePaint.setColor(Color.parseColor("#66FFFFFF"));
        setItem(item);
        refreshIcon();
    }

    public void setItem(WidgetConfig item) {
        this.item = item;
        setTag(item);
        label = item.title;
        invalidate();
    }

    /** A folder icon's refresh reloads its preview from its current items. */
    @Override
    public void refresh() {
        refreshIcon();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /**
     * Reloads the preview: the folder's own image when it has one, else its items' icons.
     */
    public void refreshIcon() {
        icons.clear();
        new Thread(new PageLoadTask(this, item.iconPath != null ? 0 : 1)).start();
    }

    /**
     * Moves the folder to a cell with a new span (1x1 or 2x2), in its item and on the page.
     */
    public void applyCellLayout(int cellX, int cellY, int spanX, int spanY) {
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 2x2 folder is as large as four icons and the gaps between them.
        layoutTile(w, h, item.spanX - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The tile and its icons take the folder style's look, as its StyleIconView draws it:
        // 0 and 1 a rounded square, 2 and 3 a circle.
        int style = item.gridSize != null ? item.gridSize.ordinal() : 0;
        float radius = viewRect.width() * 0.22f;
        if (style >= 2) {
            canvas.drawCircle(viewRect.centerX(), viewRect.centerY(), viewRect.width() / 2f, tilePaint);
        } else {
            canvas.drawRoundRect(viewRect, radius, radius, tilePaint);
        }
        int count = icons.size();
        if (count == 1 && item.iconPath != null) {
            if (icons.get(0) != null) {
                canvas.drawBitmap((Bitmap) icons.get(0), null, viewRect, iconPaint);
            }
        } else {
            // The items' icons sit where the style's dots are: 0 a 2x2 grid, 1 a 3x3 grid, 2 a
            // ring of six, 3 the first item alone in the centre (the cover).
            int[] limits = {4, 9, 6, 1};
            for (int i = 0; i < Math.min(count, limits[style]); i++) {
                Bitmap icon = (Bitmap) icons.get(i);
                if (icon == null) {
                    continue;
                }
                placeIcon(style, i);
                canvas.drawBitmap(icon, null, iconRect, iconPaint);
            }
        }
        if (showLabel && label != null) {
            drawLabel(canvas, label);
        }
    }

    /**
     * Sets iconRect to the place of a style's index-th icon, sized as StyleIconView and
     * FolderStyleDrawing.drawDefault size its dots against the tile's width.
     */
    private void placeIcon(int style, int index) {
        float width = viewRect.width();
        float x = viewRect.centerX();
        float y = viewRect.centerY();
        float half;
        if (style == 0) {
            // 30% cells with a 10% gap between them.
            half = width * 0.15f;
            x += (index % 2 == 0 ? -1 : 1) * width * 0.2f;
            y += (index / 2 == 0 ? -1 : 1) * width * 0.2f;
        } else if (style == 3) {
            half = width * 0.2f;
        } else {
            // Grid steps and ring radius are 28% of the width; each icon is 45% of that across.
            float step = width * 0.28f;
            half = step * 0.45f;
            if (style == 1) {
                x += (index % 3 - 1) * step;
                y += (index / 3 - 1) * step;
            } else {
                double angle = Math.toRadians(index * 60);
                x += (float) (step * Math.cos(angle));
                y += (float) (step * Math.sin(angle));
            }
        }
        iconRect.set(x - half, y - half, x + half, y + half);
    }
}
