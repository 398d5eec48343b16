package app.desktop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.brisatec.winterwavelauncher.Launcher;

import pages.PageItem;

/**
 * An item view drawn as a square tile (in viewRect) with, when shown, the item's label under it:
 * the base of app icons, folders and the launcher's fixed icons.
 */
public abstract class LabeledItemView extends AnimatedItemView implements PageItem {
    /** Whether the label is drawn (on pages, not in the dock). */
    public final boolean showLabel;
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    protected LabeledItemView(Context context, boolean showLabel) {
        super(context);
        this.showLabel = showLabel;
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(labelTextSize());
    }

    /** The label's size in px at the launcher's font size (fontSize: 0 small, 1 medium, 2 large). */
    protected float labelTextSize() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12 + 2 * Launcher.instance.fontSize,
                getResources().getDisplayMetrics());
    }

    /** Lays the tile and its label out again at the launcher's current font size. */
    @Override
    public void applyFont() {
        labelPaint.setTextSize(labelTextSize());
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

    /** While attached the view is one of the font targets; one attached again catches up on a change. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Launcher.instance.getFontTargets().pageItems.add(this);
        if (labelPaint.getTextSize() != labelTextSize()) {
            applyFont();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Launcher.instance.getFontTargets().pageItems.remove(this);
        super.onDetachedFromWindow();
    }

    /**
     * Sets the cell size from the item's span and centres the tile and its label together in the
     * view: the tile is the icon size plus extraCells cells, at most what the view holds. Returns
     * the tile's side.
     */
    protected float layoutTile(int w, int h, int extraCells) {
        cellWidth = w / Math.max(1, item.spanX);
        cellHeight = h / Math.max(1, item.spanY);
        float labelHeight = showLabel ? labelPaint.getFontSpacing() : 0f;
        float side = Math.min(Launcher.instance.iconSize + extraCells * cellWidth, Math.min(w, h - labelHeight));
        float top = (h - side - labelHeight) / 2f;
        viewRect.set((w - side) / 2f, top, (w + side) / 2f, top + side);
        return side;
    }

    /** Draws text under the tile, in the label colour and font, cut to the view's width. */
    protected void drawLabel(Canvas canvas, String text) {
        labelPaint.setColor(Color.parseColor("#" + Launcher.instance.getLabelColor()));
        labelPaint.setTypeface(Launcher.instance.typeface);
        CharSequence label = TextUtils.ellipsize(text, labelPaint, getWidth(), TextUtils.TruncateAt.END);
        canvas.drawText(label, 0, label.length(), getWidth() / 2f, viewRect.bottom - labelPaint.ascent(), labelPaint);
    }
}
