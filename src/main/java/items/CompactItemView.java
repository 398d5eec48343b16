package items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import app.desktop.AnimatedItemView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import theme.ColorConstants;
import ui.input.WidgetConfig;

/**
 * A fixed icon of the launcher itself (such as Launcher Settings): a tile in the highlight colour
 * with the item's icon, and its label under it when shown. It has no remove badge.
 */
public final class CompactItemView extends AnimatedItemView {
    public final boolean showLabel;
    public final Bitmap icon;
    public final Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public CompactItemView(Context context, WidgetConfig item, boolean showLabel) {
        super(context);
        this.item = item;
        this.showLabel = showLabel;
        setTag(item);
        icon = item.icon != null ? item.icon : BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_settings);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12 + 2 * Launcher.instance.textColor,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cellWidth = w / Math.max(1, item.spanX);
        cellHeight = h / Math.max(1, item.spanY);
        float labelHeight = showLabel ? labelPaint.getFontSpacing() : 0f;
        float side = Math.min(Launcher.instance.iconSize, Math.min(w, h - labelHeight));
        float top = (h - side - labelHeight) / 2f;
        viewRect.set((w - side) / 2f, top, (w + side) / 2f, top + side);
        // The icon sits in the middle half of the tile.
        targetRect.set(viewRect);
        targetRect.inset(side / 4f, side / 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        tilePaint.setColor(Color.parseColor(ColorConstants.highlightColor));
        float radius = viewRect.width() * 0.22f;
        canvas.drawRoundRect(viewRect, radius, radius, tilePaint);
        canvas.drawBitmap(icon, null, targetRect, iconPaint);
        if (showLabel && item.title != null) {
            labelPaint.setColor(Color.parseColor("#" + Launcher.instance.getLabelText()));
            labelPaint.setTypeface(Launcher.instance.typeface);
            CharSequence label = TextUtils.ellipsize(item.title, labelPaint, getWidth(), TextUtils.TruncateAt.END);
            canvas.drawText(label, 0, label.length(), getWidth() / 2f, viewRect.bottom - labelPaint.ascent(), labelPaint);
        }
    }
}
