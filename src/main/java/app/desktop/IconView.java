package app.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import ui.input.AppContainer;
import ui.input.WidgetConfig;

/**
 * An app on a page or in the dock: its icon, its label under it when shown, and in edit mode a
 * remove badge. A tap outside edit mode starts the app.
 */
public final class IconView extends AnimatedItemView implements View.OnClickListener {
    /** Whether the label is drawn (on pages, not in the dock). */
    public final boolean showLabel;
    public Bitmap icon;
    public boolean removeIconVisible;
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconView(Context context, WidgetConfig item, boolean showLabel) {
        super(context);
        this.showLabel = showLabel;
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12 + 2 * Launcher.instance.textColor,
                context.getResources().getDisplayMetrics()));
        setItem(item);
    }

    /**
     * Shows item: its icon and its label.
     */
    public void setItem(WidgetConfig item) {
        this.item = item;
        setTag(item);
        loadIcon();
        invalidate();
    }

    /**
     * The item's own icon, else the app's from the icon cache (in the selected icon pack).
     */
    public void loadIcon() {
        icon = item.icon != null ? item.icon : AppContainer.getInstance().iconCache.getIcon(item.getAppKey());
    }

    public void setRemoveIconVisibility(boolean visible) {
        removeIconVisible = visible;
        invalidate();
    }

    /**
     * Redraws the icon after the item's content changed.
     */
    public void updateGroupIcon() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cellWidth = w / Math.max(1, item.spanX);
        cellHeight = h / Math.max(1, item.spanY);
        float labelHeight = showLabel ? labelPaint.getFontSpacing() : 0f;
        float side = Math.min(Launcher.instance.iconSize, Math.min(w, h - labelHeight));
        // The icon and its label are centred together in the view.
        float top = (h - side - labelHeight) / 2f;
        viewRect.set((w - side) / 2f, top, (w + side) / 2f, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Looked up on each draw, so a redraw after another icon pack was chosen shows its icon.
        loadIcon();
        if (icon != null) {
            canvas.drawBitmap(icon, null, viewRect, iconPaint);
        }
        if (showLabel && item.title != null) {
            labelPaint.setColor(Color.parseColor("#" + Launcher.instance.getLabelText()));
            labelPaint.setTypeface(Launcher.instance.typeface);
            CharSequence label = TextUtils.ellipsize(item.title, labelPaint, getWidth(), TextUtils.TruncateAt.END);
            canvas.drawText(label, 0, label.length(), getWidth() / 2f, viewRect.bottom - labelPaint.ascent(), labelPaint);
        }
        if (removeIconVisible) {
            // A grey disc with a white bar on the icon's top-left corner.
            float radius = viewRect.width() * 0.15f;
            badgePaint.setColor(Color.DKGRAY);
            canvas.drawCircle(viewRect.left + radius, viewRect.top + radius, radius, badgePaint);
            badgePaint.setColor(Color.WHITE);
            canvas.drawRect(viewRect.left + radius * 0.5f, viewRect.top + radius * 0.85f,
                    viewRect.left + radius * 1.5f, viewRect.top + radius * 1.15f, badgePaint);
        }
    }

    /**
     * Outside edit mode, starts the app through the item's intent.
     */
    @Override
    public void onClick(View v) {
        if (!Launcher.instance.getBaseView().getInEditMode()) {
            getContext().startActivity(item.getIntent());
        }
    }
}
