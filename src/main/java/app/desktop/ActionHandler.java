package app.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.brisatec.winterwavelauncher.Launcher;

import ui.input.WidgetConfig;

import java.util.ArrayList;

/**
 * A folder on a page or in the dock: a rounded tile previewing its items' icons (or the folder's
 * own icon image), with the folder's name under it.
 */
public final class ActionHandler extends AnimatedItemView {
    /** Preview icons, filled off the UI thread by PageLoadTask. */
    public final ArrayList icons = new ArrayList();
    public final boolean showLabel;
    public String label;
    public final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final RectF iconRect = new RectF();

    public ActionHandler(Context context, WidgetConfig item, boolean showLabel) {
        super(context);
        this.showLabel = showLabel;
        tilePaint.setColor(Color.parseColor("#66FFFFFF"));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12 + 2 * Launcher.instance.textColor,
                context.getResources().getDisplayMetrics()));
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
        cellWidth = w / Math.max(1, item.spanX);
        cellHeight = h / Math.max(1, item.spanY);
        float labelHeight = showLabel ? labelPaint.getFontSpacing() : 0f;
        // A 2x2 folder is as large as four icons and the gaps between them.
        float side = Math.min(Launcher.instance.iconSize + (item.spanX - 1) * cellWidth, Math.min(w, h - labelHeight));
        float top = (h - side - labelHeight) / 2f;
        viewRect.set((w - side) / 2f, top, (w + side) / 2f, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = viewRect.width() * 0.22f;
        canvas.drawRoundRect(viewRect, radius, radius, tilePaint);
        int count = icons.size();
        if (count == 1 && item.iconPath != null) {
            if (icons.get(0) != null) {
                canvas.drawBitmap((Bitmap) icons.get(0), null, viewRect, iconPaint);
            }
        } else {
            // Up to nine items in a 3x3 grid, row by row.
            float gap = viewRect.width() * 0.08f;
            float cell = (viewRect.width() - gap * 4) / 3f;
            for (int i = 0; i < Math.min(count, 9); i++) {
                Bitmap icon = (Bitmap) icons.get(i);
                if (icon == null) {
                    continue;
                }
                float left = viewRect.left + gap + (i % 3) * (cell + gap);
                float top = viewRect.top + gap + (i / 3) * (cell + gap);
                iconRect.set(left, top, left + cell, top + cell);
                canvas.drawBitmap(icon, null, iconRect, iconPaint);
            }
        }
        if (showLabel && label != null) {
            labelPaint.setColor(Color.parseColor("#" + Launcher.instance.getLabelText()));
            labelPaint.setTypeface(Launcher.instance.typeface);
            CharSequence text = TextUtils.ellipsize(label, labelPaint, getWidth(), TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), getWidth() / 2f, viewRect.bottom - labelPaint.ascent(), labelPaint);
        }
    }
}
