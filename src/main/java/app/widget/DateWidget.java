/*
 * Draws the weekday and the full date as two centred lines of upper-case text inside a box scaled
 * to the view size, and opens the calendar on a tap that starts inside that box. Preview instances
 * show fixed sample text and take no touches. Live instances listen for touches, mark themselves
 * attached and post a delayed task when attached to the window. Date and style callbacks update
 * fields and redraw only while attached. onDraw recomputes textBounds on every frame, and onTouch
 * hit-tests against the last drawn bounds.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import tasks.DelayedTask;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;

import java.util.Locale;

import base.BaseWidget;
import base.WidgetType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import listeners.CalendarTextListener;
import util.ColorUtils;
import geometry.RectOffsets;

public final class DateWidget extends BaseWidget implements CalendarTextListener {

    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public String accentColor = Launcher.instance.getAccentColorHex();

    /**
     * Recomputed in every onDraw and read by onTouch; until the first draw it is all zeros, so the
     * strict comparisons in onTouch reject every tap.
     */
    public final RectF textBounds = new RectF();

    public final Path textPath = new Path();

    public final boolean preview;

    public Typeface typeface;

    public String weekday = "";

    public String date = "";

    public float touchDownX;
    public float touchDownY;

    /**
     * Set only for non-preview instances between attach and detach; every invalidate in the
     * listener callbacks is guarded by it.
     */
    public boolean attached = false;

    /**
     * Index 0 is the colour the text is drawn with; the accent entry is captured once, at
     * construction.
     */
    public final String[] colors = new String[]{"ffffff", "" + accentColor};

    public DateWidget(Context context, WidgetConfig config, boolean flag,
                       boolean preview) {
        super(context, config);
        this.preview = preview;
        new Paint(Paint.ANTI_ALIAS_FLAG);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp22.ttf");
        if (preview) {
            weekday = "MON";
            date = "25 SEPTEMBER, 2020";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void onTextChanged(String newColor) {
        this.accentColor = newColor;
        if (attached) invalidate();
    }

    @Override
    public final void onTypefaceChanged(Typeface tf) {
        typeface = tf;
        if (attached) invalidate();
    }

    @Override
    public final void onDateChanged() {
        // Both strings are formatted fresh on each call; the abbreviated weekday is upper-cased
        // later, in onDraw.
        weekday = WidgetUtils.formatDate("EEE");
        date = WidgetUtils.formatDate("dd MMMM, yyyy");
        if (attached) invalidate();
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.CALENDER;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // new Handler() binds to the calling thread's looper, so the task runs on this thread
            // 350 ms after attach.
            new Handler().postDelayed(new DelayedTask(this, 26), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before super, so callbacks that arrive from here on no longer invalidate the
        // view.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = viewRect;
        rect.set(0f, 0f, getWidth(), getHeight());
        RectF bounds = textBounds;
        // For a 400 by 200 view, left is 60 and top is 5; right and bottom come from the helper
        // fractions.
        bounds.left = rect.width() * 0.15f;
        bounds.top = rect.height() * 0.025f;
        bounds.right = ViewUtils.plusWidthFraction(rect, 0.7f, bounds.left);
        bounds.bottom = ViewUtils.plusHeightFraction(rect, 0.95f, bounds.top);

        TextPaint textPaint = this.textPaint;
        ColorUtils.applyHexColor(new StringBuilder("#"), colors[0], textPaint);
        textPaint.setStyle(Paint.Style.FILL);
        // The weekday is 75% of the box height, e.g. 142.5 for a 190-unit box; the date below it
        // is later set to 20%, which gives 38.
        textPaint.setTextSize((bounds.height() * 75f) / 100);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);

        Path path = textPath;
        // Rebuilt each frame because the bounds follow the view size; both lines share this
        // horizontal path and differ only in vertical offset.
        path.reset();
        path.moveTo(RectOffsets.minusWidthPercent(bounds, 49f, 100f, bounds.centerX()),
                bounds.top);
        path.lineTo(RectOffsets.plusWidthPercent(bounds, 49f, 100f, bounds.centerX()),
                bounds.top);
        // Locale.ROOT keeps upper-casing independent of the device language; centre alignment
        // centres the text along the path.
        canvas.drawTextOnPath(weekday.toUpperCase(Locale.ROOT), path, 0f,
                ViewUtils.heightPart(bounds, 65f, 100f), textPaint);

        textPaint.setTextSize((bounds.height() * 20f) / 100);
        canvas.drawTextOnPath(date.toUpperCase(Locale.ROOT), path, 0f,
                ViewUtils.heightPart(bounds, 90f, 100f),
                textPaint);

        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // In edit mode the base class handles the touch instead.
        if (Launcher.instance.getBaseView().getInEditMode()) {
            return super.onTouch(v, e);
        }
        // A tap inside the text area opens the calendar
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = e.getX();
                touchDownY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = e.getX(), upY = e.getY();
                RectF r = textBounds;
                // Only the touch-down point is tested against textBounds; the up point feeds the
                // tap check alone. Every branch falls through to return false, so the event is
                // reported as not consumed.
                if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false) &&
                        touchDownX > r.left && touchDownX < r.right && touchDownY > r.top && touchDownY < r.bottom) {
                    WidgetUtils.openCalendar();
                }
                break;
        }return false;
    }

}
