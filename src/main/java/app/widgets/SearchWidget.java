/*
 * Draws a search bar and opens search when the bar is tapped. Each onDraw sizes boxRect and
 * lensRect from the view and strokes a pill outline in boxRect. It then places a white-tinted
 * search drawable near the box's right end, writes the label along its center line, and strokes a
 * line mark in lensRect. onTouch hit-tests only boxRect, so lensRect is drawn but never reacts to
 * touches.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;
import helpers.ViewUtils;

import app.gauge.PathDrawUtils;
import base.BaseWidget;
import base.WidgetType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import geometry.RectOffsets;
import resources.DrawableLoader;

public final class SearchWidget extends BaseWidget {

    public final Paint paint;
    public final TextPaint textPaint;
    public final Path path;
    public final RectF boxRect;
    public final RectF lensRect;
    public final Typeface typeface;
    public final Drawable searchIcon;
    /**
     * The press point from ACTION_DOWN; ACTION_UP tests this point, not the release point, against
     * boxRect.
     */
    public float touchX, touchY;

    public SearchWidget(Context context, WidgetConfig widgetConfig, boolean flag, boolean preview) {
        super(context, widgetConfig);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        boxRect = new RectF();
        lensRect = new RectF();

        // The font is read from the app's assets once per widget and applied to textPaint on every
        // draw.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");

        searchIcon = DrawableLoader.load(context.getResources(), R.drawable.search, context.getTheme());

        // Previews get no listener, so only live instances open search.
        if (!preview) setOnTouchListener(this);
    }


    @Override
    public void initWidgetType() {
        widgetType = WidgetType.CUSTOMVIEW;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewRect.set(0, 0, getWidth(), getHeight());

        // Each edge is computed from the previously assigned one
        boxRect.left = ViewUtils.widthPart(viewRect, 12, 100);
        boxRect.top = ViewUtils.heightPart(viewRect, 10, 100);
        boxRect.right = RectOffsets.plusWidthPercent(viewRect, 50, 100, boxRect.left);
        boxRect.bottom = RectOffsets.plusHeightPercent(viewRect, 35, 100, boxRect.top);

        lensRect.left = ViewUtils.widthPart(viewRect, 41, 100);
        lensRect.top = ViewUtils.heightPart(viewRect, 75, 100);
        lensRect.right = RectOffsets.plusWidthPercent(viewRect, 9, 100, lensRect.left);
        lensRect.bottom = RectOffsets.plusHeightPercent(viewRect, 20, 100, lensRect.top);


        // The stroke is 4% of the box height, so a 50 px box gets a 2 px outline. The half-height
        // radius gives round ends, and the 2% inset keeps the stroke inside boxRect.
        paint.setStrokeWidth(4 * boxRect.height() / 100);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        canvas.drawRoundRect(
                RectOffsets.plusHeightPercent(boxRect, 2, 100, boxRect.left),
                RectOffsets.plusHeightPercent(boxRect, 2, 100, boxRect.top),
                RectOffsets.minusHeightPercent(boxRect, 2, 100, boxRect.right),
                RectOffsets.minusHeightPercent(boxRect, 2, 100, boxRect.bottom),
                boxRect.height() / 2,
                boxRect.height() / 2,
                paint);

        // The icon's box starts one box height left of the right edge and stops short of it by a
        // height-based share. Its bottom is a tenth of the height above the box bottom, so the
        // icon scales with the box height rather than its width.
        searchIcon.setBounds(
                (int) (boxRect.right - boxRect.height()),
                (int) (ViewUtils.plusHeightDivided(boxRect, 10, boxRect.top)),
                (int) (RectOffsets.minusHeightPercent(boxRect, 20, 100, boxRect.right)),
                (int) (boxRect.bottom - boxRect.height() / 10)

        );

        // Tinted white before drawing so the icon matches the outline and the label.
        WidgetUtils.tint(searchIcon, Color.WHITE).draw(canvas);

        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        // The text size is 45% of the box height. With a 50 px box that gives 22.5 px text, and
        // the 15% vOffset below lowers the baseline 7.5 px under the center line.
        textPaint.setTextSize(45 * boxRect.height() / 100);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);
        path.reset();
        // The label's path starts a height-based share right of the box's left edge and runs to
        // its right edge along the center line.
        path.moveTo(RectOffsets.plusHeightPercent(boxRect, 20, 100, boxRect.left), boxRect.centerY());
        path.lineTo(boxRect.right, boxRect.centerY());
        canvas.drawTextOnPath("Search", path, 0, 15 * boxRect.height() / 100, textPaint);


        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(lensRect.height() * 15f / 100);
        // The shared path is cleared again so the label's line is not stroked together with the
        // lens mark.
        path.reset();

        // The first stroke goes from the top-left corner to the center and back to the bottom-left
        // corner, forming a '>' shape.
        path.moveTo(lensRect.left, lensRect.top);
        path.lineTo(lensRect.centerX(), lensRect.centerY());
        path.lineTo(lensRect.left, lensRect.bottom);


        // moveTo opens a second subpath in the same path, with x positions supplied by
        // PathDrawUtils. Both subpaths are stroked in one drawPath call at 15% of the lens height.
        path.moveTo(PathDrawUtils.startX(canvas, path, paint, lensRect), lensRect.top);
        path.lineTo(PathDrawUtils.endX(lensRect, path, lensRect.right), lensRect.bottom);

        canvas.drawPath(path, paint);
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (Launcher.instance.getBaseView().getInEditMode()) return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // Only a press inside boxRect, edges excluded, opens search.
                if (WidgetUtils.isTap(touchX, upX, touchY, upY, false, false)
                        && (touchX > boxRect.left && touchX < boxRect.right && touchY > boxRect.top && touchY < boxRect.bottom)) {

                    WidgetUtils.openSearch();
                    return false;

                }
        }
        // Every path outside edit mode reports the event as not consumed.
        return false;
    }
}
