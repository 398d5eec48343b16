/*
 * Draws a search tile across the whole view: two lines of prompt text, a search icon in the
 * top-left corner, and a light circle with a centered G near the bottom right. Geometry is
 * recomputed in each onDraw. onTouch tests the recorded down point against three rectangles built
 * from ViewUtils offsets of the same bounds, and each rectangle opens search. Previews get no
 * touch listener, and in edit mode touches go to the base class.
 */
package app.widgets.grey;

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

import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import resources.DrawableLoader;

import base.BaseWidget;
import base.WidgetType;

/**
 * SEARCH WIDGET
 */
public final class SearchWidget extends BaseWidget {
    /**
     * Loaded once from a bundled font asset and used for both the prompt and the G.
     */
    public final Typeface typeface;
    public final TextPaint textPaint;
    public final RectF bounds;
    /**
     * May be null. onDraw then skips the icon, but the top-left touch zone stays active.
     */
    public final Drawable searchIcon;
    public final Path path;
    public final Paint paint;
    /**
     * Down coordinates. The zone tests on release use these, not the release point.
     */
    public float touchDownX, touchDownY;

    public SearchWidget(Context context, WidgetConfig widgetConfig, boolean flag, boolean preview) {
        super(context, widgetConfig);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp9.ttf");
        searchIcon = DrawableLoader.load(context.getResources(), R.drawable.ic_search, context.getTheme());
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
        RectF frame = viewRect;
        frame.set(0, 0, getWidth(), getHeight());
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = bounds.left + frame.width();
        bounds.bottom = bounds.top + frame.height();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(bounds.height() * .25f);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);
        path.reset();
        path.moveTo(bounds.left, bounds.top + bounds.height() * .60f);
        path.lineTo(bounds.right, bounds.top + bounds.height() * .60f);
        canvas.drawTextOnPath("Find", path, 0, 0, textPaint);
        // Drawn on the same path, shifted down 32% of the height, as the second line.
        canvas.drawTextOnPath("Something  |", path, 0, bounds.height() * .32f, textPaint);
        if (searchIcon != null) {
            int left = (int) bounds.left;
            int top = (int) bounds.top;
            // The right and bottom edges come from the same plusHeightFraction expressions as the
            // first touch zone in onTouch. Changing one without the other moves the tappable area
            // away from the icon.
            int right = (int) ViewUtils.plusHeightFraction(bounds, .35f, bounds.left);
            int bottom = (int) ViewUtils.plusHeightFraction(bounds, .35f, bounds.top);
            searchIcon.setBounds(left, top, right, bottom);
            searchIcon.draw(canvas);
        }
        // Light circle whose center is the .89 width offset from the left edge and 17% of the
        // height above the bottom, with a radius of 14% of the height.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#dbdbdb"));
        canvas.drawCircle(ViewUtils.plusWidthFraction(bounds, .89f, bounds.left), bounds.bottom - bounds.height() * .17f, bounds.height() * .14f, paint);
        // G is centered along a path that begins 20% of the height left of the circle's x. The
        // CENTER alignment left on textPaint is reset to LEFT at the start of the next draw.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(bounds.height() * .2f);
        path.reset();
        path.moveTo(ViewUtils.plusWidthFraction(bounds, .89f, bounds.left) - bounds.height() * .2f, bounds.bottom - bounds.height() * .11f);
        path.lineTo(ViewUtils.plusHeightFraction(bounds, .2f, ViewUtils.plusWidthFraction(bounds, .89f, bounds.left)), bounds.bottom - bounds.height() * .11f);
        canvas.drawTextOnPath("G", path, 0, 0, textPaint);
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In edit mode the base class handles every touch.
        if (Launcher.instance.getBaseView().getInEditMode()) return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                touchDownX = event.getX();
                touchDownY = event.getY();
            }
            case MotionEvent.ACTION_UP -> {
                float x = event.getX(), y = event.getY();
                // Non-taps are dropped before any zone test.
                if (!WidgetUtils.isTap(touchDownX, x, touchDownY, y, false, false)) {
                    return false;
                }
                // Zone one repeats the icon rectangle computed in onDraw.
                if ((touchDownX > bounds.left && touchDownX < ViewUtils.plusHeightFraction(bounds, .35f, bounds.left)) && (touchDownY > bounds.top && touchDownY < ViewUtils.plusHeightFraction(bounds, .35f, bounds.top))) {
                    WidgetUtils.openSearch();
                    return false;
                }
                // Zone two spans the .53 height-based offset across and the .38 to .63 offsets
                // down from the top.
                if ((touchDownX > bounds.left && touchDownX < ViewUtils.plusHeightFraction(bounds, .53f, bounds.left)) && (touchDownY > ViewUtils.plusHeightFraction(bounds, .38f, bounds.top) && touchDownY < ViewUtils.plusHeightFraction(bounds, .63f, bounds.top))) {
                    WidgetUtils.openSearch();
                    return false;
                }
                // Zone three runs across the full width, from the .68 offset down to the bottom
                // edge. A tap outside all three zones does nothing.
                if ((touchDownX > bounds.left && touchDownX < bounds.right) && (touchDownY > ViewUtils.plusHeightFraction(bounds, .68f, bounds.top) && touchDownY < bounds.bottom)) {
                    WidgetUtils.openSearch();
                    return false;
                }
            }
        }
        // Every path outside edit mode returns false, including those that open search.
        return false;
    }

}
