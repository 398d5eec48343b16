package app.desktop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import ui.input.AppContainer;
import ui.input.WidgetConfig;

/**
 * An app on a page or in the dock: its icon, its label under it when shown, and in edit mode a
 * remove badge. A tap outside edit mode starts the app.
 */
public final class IconView extends LabeledItemView implements View.OnClickListener {
    public Bitmap icon;
    public boolean removeIconVisible;
    public final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IconView(Context context, WidgetConfig item, boolean showLabel) {
        super(context, showLabel);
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutTile(w, h, 0);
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
            drawLabel(canvas, item.title);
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
