/*
 * Draws a calendar card made of four small marks, a large two-line TO/DAY heading, the current
 * month and weekday names, and three rule segments along the bottom. Every size and position is a
 * multiple of unitSize, which onDraw derives from the view height on each pass. onDateChanged
 * refreshes the upper-cased month and weekday text and redraws only while the view is attached. A
 * tap that starts inside the card opens the calendar. Previews show fixed names and take no
 * touches.
 */
package widget.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import tasks.ViewRefreshTask;

import com.brisatec.winterwavelauncher.Launcher;

import app.gauge.PathDrawUtils;
import listeners.CalendarTextListener;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import util.ColorUtils;
import base.BaseWidget;
import base.WidgetType;

public final class CalendarWidget extends BaseWidget implements CalendarTextListener
{
    /**
     * Start empty so onDraw has text to draw before the first date update arrives.
     */
    public String dayText;
    public String monthText;
    /**
     * Set in onDraw from the view height. For a 298 px tall view it is 10, which makes the heading
     * 100 px and the month and day labels 19 px.
     */
    public float unitSize;
    public final RectF bodyRect;
    public final TextPaint textPaint;
    public final Paint fillPaint;
    public final Path strokePath;
    public final Typeface labelTypeface;
    /**
     * Rebuilt on each draw with radius unitSize, so stroked mark corners round in proportion to
     * the widget.
     */
    public CornerPathEffect cornerEffect;
    /**
     * True only for a non-preview view between attach and detach; date updates call invalidate
     * only while it is set.
     */
    public boolean attached = false;
    /**
     * Position of the most recent ACTION_DOWN, used on ACTION_UP for the tap test and the
     * inside-card check.
     */
    public float touchDownX;
    public float touchDownY;
    public final boolean preview;
    public final Typeface boldTypeface;

    public CalendarWidget(final Context context, final WidgetConfig widgetConfig, final boolean flag, final boolean preview) {
        super(context, widgetConfig);
        this.dayText = "";
        this.monthText = "";
        // Stores the constructor's context in the inherited field used later for the
        // date-dependent calls.
        this.context = context;
        this.preview = preview;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePath = new Path();
        this.bodyRect = new RectF();
        this.boldTypeface = Typeface.create(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/tp9.ttf"), Typeface.BOLD);
        this.labelTypeface = Typeface.create(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/tp6.ttf"), Typeface.BOLD);
        if (preview) {
            // Previews show fixed sample text and take no touches
            this.dayText = "TUESDAY";
            this.monthText = "JANUARY";
        }
        else {
            // Only live widgets react to touches; the widget is its own listener, and onTouch
            // below handles the events.
            this.setOnTouchListener(this);
        }
    }

    /**
     * Text and typeface updates from the listener interface do not change this widget, so both
     * callbacks are empty.
     */
    @Override
    public final void onTextChanged(final String text) {
    }

    @Override
    public final void onTypefaceChanged(final Typeface typeface) {
    }

    @Override
    public final void onDateChanged() {
        // The weekday and month names come from the two date patterns. toUpperCase uses the
        // default locale, which sets how letters are upper-cased.
        this.dayText = WidgetUtils.formatDate("EEEE").toUpperCase();
        this.monthText = WidgetUtils.formatDate("MMMM").toUpperCase();
        if (this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        this.widgetType = WidgetType.CALENDER;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.preview) {
            this.attached = true;
            // Runs a ViewRefreshTask for this view on the current thread's looper 350 ms after
            // attaching.
            new Handler().postDelayed(new ViewRefreshTask(this, 25), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, date updates still store new text but no longer trigger a redraw.
        this.attached = false;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final RectF bounds = this.bounds;
        bounds.set(0.0f, 0.0f, this.getWidth(), this.getHeight());
        final RectF bodyRect = this.bodyRect;
        // The card fills the whole view, so a touch anywhere strictly inside the view counts as
        // inside the card.
        bodyRect.left = 0.0f;
        bodyRect.top = 0.0f;
        bodyRect.right = 0.0f + bounds.width();
        bodyRect.bottom = bodyRect.top + bounds.height();
        // All geometry is laid out in units of 1/29.8 of the widget height
        this.unitSize = bodyRect.height() / 29.8f;
        this.cornerEffect = new CornerPathEffect(this.unitSize);
        final Paint fillPaint = this.fillPaint;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        // Each of the four marks is a filled 1.5-unit rounded square with a fixed 5 px corner,
        // followed by a stroked three-point path.
        canvas.drawRoundRect(bodyRect.left + this.unitSize * 3.0f, bodyRect.top + this.unitSize, bodyRect.left + 4.5f * this.unitSize, bodyRect.top + this.unitSize * 2.5f, 5.0f, 5.0f, fillPaint);
        fillPaint.setPathEffect(this.cornerEffect);
        fillPaint.setStyle(Paint.Style.STROKE);
        // Stroke width is a fixed 14 px and does not scale with unitSize, unlike the rest of the
        // layout.
        fillPaint.setStrokeWidth(14.0f);
        final Path strokePath = this.strokePath;
        strokePath.reset();
        ColorUtils.moveTo(this.unitSize, 2.0f, this.bodyRect.top, strokePath, this.bodyRect.left + 3.34f * this.unitSize);
        ColorUtils.lineTo(this.unitSize, 3.0f, this.bodyRect.top, strokePath, this.bodyRect.left + 3.4f * this.unitSize);
        ColorUtils.lineTo(this.unitSize, 3.6f, this.bodyRect.top, strokePath, this.bodyRect.left + 4.2f * this.unitSize);
        // The same Path object is reset and rebuilt for every mark, and later for the text
        // baseline.
        canvas.drawPath(strokePath, fillPaint);
        // Paint.reset clears the path effect, stroke width and anti-aliasing, so anti-aliasing
        // must be turned on again before the next mark.
        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        // The second mark sits 2 units right of the first along the top row.
        canvas.drawRoundRect(bodyRect.left + this.unitSize * 5.0f, bodyRect.top + this.unitSize, bodyRect.left + 6.5f * this.unitSize, bodyRect.top + this.unitSize * 2.5f, 5.0f, 5.0f, fillPaint);
        fillPaint.setPathEffect(this.cornerEffect);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(14.0f);
        strokePath.reset();
        ColorUtils.moveTo(this.unitSize, 2.0f, this.bodyRect.top, strokePath, this.bodyRect.left + 5.34f * this.unitSize);
        ColorUtils.lineTo(this.unitSize, 3.0f, this.bodyRect.top, strokePath, this.bodyRect.left + 5.4f * this.unitSize);
        ColorUtils.lineTo(this.unitSize, 3.6f, this.bodyRect.top, strokePath, this.bodyRect.left + 6.2f * this.unitSize);
        canvas.drawPath(strokePath, fillPaint);
        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        // The third and fourth marks are positioned from the card centre instead of its top-left
        // corner, 9 and 11 units right of centre.
        canvas.drawRoundRect(this.bodyRect.centerX() + this.unitSize * 9.0f, this.bodyRect.centerY() + this.unitSize * 0.2f, this.bodyRect.centerX() + this.unitSize * 10.5f, this.bodyRect.centerY() + this.unitSize * 1.7f, 5.0f, 5.0f, fillPaint);
        fillPaint.setPathEffect(this.cornerEffect);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(14.0f);
        strokePath.reset();
        ColorUtils.moveTo(this.unitSize, 1.2f, this.bodyRect.centerY(), strokePath, this.bodyRect.centerX() + this.unitSize * 10.15f);
        ColorUtils.lineTo(this.unitSize, 2.2f, this.bodyRect.centerY(), strokePath, this.bodyRect.centerX() + this.unitSize * 10.1f);
        ColorUtils.lineTo(this.unitSize, 2.8f, this.bodyRect.centerY(), strokePath, this.bodyRect.centerX() + this.unitSize * 9.4f);
        canvas.drawPath(strokePath, fillPaint);
        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(this.bodyRect.centerX() + this.unitSize * 11.0f, this.bodyRect.centerY() + this.unitSize * 0.2f, this.bodyRect.centerX() + this.unitSize * 12.5f, this.bodyRect.centerY() + this.unitSize * 1.7f, 5.0f, 5.0f, fillPaint);
        fillPaint.setPathEffect(this.cornerEffect);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(14.0f);
        strokePath.reset();
        ColorUtils.moveTo(this.unitSize, 1.2f, this.bodyRect.centerY(), strokePath, this.bodyRect.centerX() + this.unitSize * 12.15f);
        ColorUtils.lineTo(this.unitSize, 2.2f, this.bodyRect.centerY(), strokePath, this.bodyRect.centerX() + this.unitSize * 12.1f);
        ColorUtils.lineTo(this.unitSize, 2.8f, this.bodyRect.centerY(), strokePath, this.bodyRect.centerX() + this.unitSize * 11.4f);
        // The fourth mark's path is handed to PathDrawUtils.drawPath rather than drawn directly on
        // the canvas.
        PathDrawUtils.drawPath(canvas, strokePath, fillPaint, true);
        final TextPaint textPaint = this.textPaint;
        textPaint.setStyle(Paint.Style.FILL);
        // Alignment must be reset to LEFT here, because the weekday label sets CENTER on this
        // shared paint later in the same pass.
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(this.unitSize * 10.0f);
        textPaint.setTypeface(this.boldTypeface);
        strokePath.reset();
        ColorUtils.moveTo(this.unitSize, 8.5f, this.bodyRect.top, strokePath, this.bodyRect.left + this.unitSize);
        // One horizontal baseline, from 1 unit in on the left to 2 units in from the right,
        // carries all four text draws; each draw shifts its text with offsets along and below it.
        ColorUtils.lineTo(this.unitSize, 8.5f, this.bodyRect.top, strokePath, this.bodyRect.right - this.unitSize * 2.0f);
        canvas.drawTextOnPath("   TO", strokePath, 0.0f, 0.0f, textPaint);
        // The second half of the heading is drawn 14 units below the first and nudged 1.2 units
        // right.
        canvas.drawTextOnPath("DAY ", strokePath, this.unitSize * 1.2f, this.unitSize * 14.0f, textPaint);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(this.unitSize * 1.9f);
        textPaint.setTypeface(this.labelTypeface);
        // Wide letter spacing of 0.77 em spreads out the month and weekday labels.
        textPaint.setLetterSpacing(0.77f);
        canvas.drawTextOnPath(this.monthText, strokePath, this.unitSize * 1.2f, this.unitSize * 4.0f, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // With CENTER alignment the weekday name centres on the baseline's midpoint, shifted 1.5
        // units left and 18 units down.
        canvas.drawTextOnPath(this.dayText, strokePath, -this.unitSize * 1.5f, this.unitSize * 18.0f, textPaint);
        // Spacing is cleared so the next pass starts the heading with normal spacing, since it
        // does not set spacing itself.
        textPaint.setLetterSpacing(0.0f);
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(this.unitSize / 4.0f);
        fillPaint.setColor(Color.WHITE);
        // Three rule segments one unit above the bottom, spanning units 1.5 to 9, 10 to 20 and 21
        // to 27, with one-unit gaps between them.
        canvas.drawLine(this.bodyRect.left + 1.5f * this.unitSize, this.bodyRect.bottom - this.unitSize, this.bodyRect.left + this.unitSize * 9.0f, this.bodyRect.bottom - this.unitSize, fillPaint);
        canvas.drawLine(this.bodyRect.left + this.unitSize * 10.0f, this.bodyRect.bottom - this.unitSize, this.bodyRect.left + this.unitSize * 20.0f, this.bodyRect.bottom - this.unitSize, fillPaint);
        canvas.drawLine(this.bodyRect.left + this.unitSize * 21.0f, this.bodyRect.bottom - this.unitSize, this.bodyRect.left + this.unitSize * 27.0f, this.bodyRect.bottom - this.unitSize, fillPaint);
        this.drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Outside edit mode the widget handles touches itself; in edit mode every event goes to
        // BaseWidget instead.
        if (!Launcher.instance.getBaseView().getInEditMode()) {
            final int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    final float x = motionEvent.getX();
                    final float y = motionEvent.getY();
                    // Only a tap (down and up close together) triggers an action
                    if (WidgetUtils.isTap(this.touchDownX, x, this.touchDownY, y, false, false)) {
                        // Strict comparisons against the full-view card rect mean a tap that
                        // starts exactly on the view's edge does nothing.
                        if (this.touchDownX <= this.bodyRect.left || this.touchDownX >= this.bodyRect.right || this.touchDownY <= this.bodyRect.top || this.touchDownY >= this.bodyRect.bottom) {
                            return false;
                        }
                        WidgetUtils.openCalendar();
                    }
                }
            }
            else {
                this.touchDownX = motionEvent.getX();
                this.touchDownY = motionEvent.getY();
            }
            // Returns false even after opening the calendar, so the event is never reported as
            // consumed here.
            return false;
        }
        return super.onTouch(view, motionEvent);
    }
}
