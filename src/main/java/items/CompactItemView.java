/*
 * A LabeledItemView subclass that keeps one icon bitmap, falling back to the bundled settings icon
 * when the item has none. onSizeChanged lets the parent lay out the tile, then derives the icon's
 * target rect from it. onDraw paints a rounded tile in the current highlight colour, draws the
 * icon into that rect and, when enabled, draws the title.
 */
package items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.desktop.LabeledItemView;

import com.brisatec.winterwavelauncher.R;

import theme.ColorConstants;
import ui.input.WidgetConfig;

/**
 * A fixed icon of the launcher itself (such as Launcher Settings): a tile in the highlight colour
 * with the item's icon, and its label under it when shown. It has no remove badge.
 */
public final class CompactItemView extends LabeledItemView {
    public final Bitmap icon;
    public final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CompactItemView(Context context, WidgetConfig item, boolean showLabel) {
        super(context, showLabel);
        this.item = item;
        setTag(item);
        icon = item.icon != null ? item.icon : BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_settings);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = layoutTile(w, h, 0);
        // The icon sits in the middle half of the tile.
        targetRect.set(viewRect);
        // With a side of 120 the rect shrinks by 30 px on each edge, leaving a 60 px icon area.
        targetRect.inset(side / 4f, side / 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour string is parsed on every draw, so a change to ColorConstants.highlightColor
        // shows at the next redraw.
        tilePaint.setColor(Color.parseColor(ColorConstants.highlightColor));
        // The corner radius is 22% of the tile width, for example 26.4 px for a 120 px tile.
        float radius = viewRect.width() * 0.22f;
        canvas.drawRoundRect(viewRect, radius, radius, tilePaint);
        canvas.drawBitmap(icon, null, targetRect, iconPaint);
        if (showLabel && item.title != null) {
            drawLabel(canvas, item.title);
        }
    }
}
