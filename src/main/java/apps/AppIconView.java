/*
 * Draws one app entry of the list: the app's cached icon bitmap, an accent-coloured badge circle
 * with an optional count, and the title as a single ellipsized line to the right of the icon.
 * onDraw relies on fields the creator fills in before the first draw: the two paints, both rects,
 * and the cell and badge sizes (AppListAdapter sets them when it builds a row). setConfiguredApp
 * supplies the item and sizes the view. The label's typeface and text size are set again from
 * launcher settings on every draw, so changes to those settings show on the next redraw.
 */
package apps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.brisatec.winterwavelauncher.Launcher;

import launcher.view.BaseIconView;

import ui.input.AppContainer;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

public final class AppIconView extends BaseIconView {
    /**
     * 5 dp converted to pixels once, when the class is loaded.
     */
    public static final int PADDING = WidgetUtils.dpToPx(5.0F);
    public WidgetConfig appItem;
    public TextPaint labelPaint;

    public RectF iconBounds;

    public Paint borderPaint;

    public int cellWidth;
    public int cellHeight;

    public int badgeInset;
    public int badgeSize;
    public int badgeRadius;

    public RectF badgeBounds;

    public float touchX;
    public float touchY;

    public AppClickListener clickListener;


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Launcher launcher = Launcher.instance;
        // The label uses the launcher's shared typeface.
        labelPaint.setTypeface(launcher.typeface);
        labelPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, launcher.textSizeOffset + 15, getResources().getDisplayMetrics()));
        // The icon square starts at half the inset on both axes and is badgeSize on each side.
        // With cellHeight 216, badgeInset is 54 and badgeSize is 162, so the square runs from (27,
        // 27) to (189, 189).
        iconBounds.set(badgeInset / 2, badgeInset / 2, badgeInset / 2 + badgeSize, badgeInset / 2 + badgeSize);
        preparePaint(borderPaint);

        // A missing icon skips only the bitmap; the badge and label are still drawn.
        Bitmap iconBitmap = AppContainer.getInstance().iconCache.getIcon(appItem.getAppKey());
        if (iconBitmap != null) {
            // The bitmap rect is the icon square shrunk by half of iconInset on every side: right
            // works out to left + badgeSize - iconInset/2.
            badgeBounds.left = iconBounds.left + iconInset / 2.0F;
            badgeBounds.top = iconBounds.top + iconInset / 2.0F;
            badgeBounds.right = iconBounds.left + badgeSize - iconInset + iconInset / 2.0F;
            badgeBounds.bottom = iconBounds.left + badgeSize - iconInset + iconInset / 2.0F;
            canvas.drawBitmap(iconBitmap, null, badgeBounds, borderPaint);
        }

        // The badge appears only for a positive count. Its circle is centred a quarter radius
        // inside the square's top-right corner: with badgeRadius 24 the centre is 6 px left of the
        // right edge and 6 px below the top.
        if (appItem.badgeCount > 0) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            // borderPaint is switched to a filled accent colour here, after it has already drawn
            // the bitmap in this pass.
            borderPaint.setColor(Color.parseColor(helpers.ViewUtils.styleAndColorPrefix(borderPaint, Paint.Style.FILL, "#").append(Launcher.instance.getAccentColorHex()).toString()));
            float circleX = iconBounds.right - (badgeRadius / 4);
            float circleY = iconBounds.top + (badgeRadius / 4);
            canvas.drawCircle(circleX, circleY, badgeRadius, borderPaint);

            // The count is centred on the circle's centre, and the text descent is added to the
            // baseline.
            if (Launcher.instance.showBadgeCount) {
                canvas.drawText(String.valueOf(appItem.badgeCount), iconBounds.right - (badgeRadius / 4), iconBounds.top + (badgeRadius / 4) + labelPaint.descent(), labelPaint);
            }
        }

        // The badge text set the alignment to CENTER, so it is put back to LEFT for the label,
        // which starts right after the icon square.
        labelPaint.setTextAlign(Paint.Align.LEFT);
        // The label is cut to fit the cell right of the icon, minus the 5 dp padding, and ends in
        // an ellipsis.
        String label = TextUtils.ellipsize(appItem.title, labelPaint, cellWidth - badgeInset - badgeSize - PADDING, TextUtils.TruncateAt.END).toString();
        // The baseline sits at the icon square's vertical centre plus the descent.
        canvas.drawText(label, badgeInset + badgeSize, badgeInset / 2 + badgeSize / 2 + labelPaint.descent(), labelPaint);
    }

    /**
     * The view must already have layout params, because they are resized here to the cell size.
     * The invalidate call redraws the view with the new item.
     */
    public void setConfiguredApp(WidgetConfig app) {
        appItem = app;
        getLayoutParams().width = cellWidth;
        getLayoutParams().height = cellHeight;
        invalidate();
    }

    public AppIconView(Context context) {
        super(context);
    }

    public void setOnClickListener(AppClickListener listener) {
        clickListener = listener;
    }
}
