/*
 * Draws a date card showing the month abbreviation, the day number with an ordinal suffix, and an
 * "It's <weekday>" line, all in a fixed colour and a font loaded from assets. Preview instances
 * keep sample text and ignore taps. Live instances refresh their text in two ways: through
 * onDateChanged, and through a DelayedAction of kind 0 posted 350 ms after attach. Both paths
 * repaint only while the attached flag is set. onDraw recomputes an inset rectangle on every pass
 * and places each string on a straight path scaled from that rectangle; onTouch uses the same
 * rectangle to decide whether a tap opens the calendar.
 */
package app.widget.dark;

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

import com.brisatec.winterwavelauncher.Launcher;

import util.ColorUtils;

import listeners.CalendarTextListener;

import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;

public final class CalendarWidget extends BaseWidget implements CalendarTextListener {
    /**
     * The down position is stored here on ACTION_DOWN and compared with the up position on
     * ACTION_UP.
     */
    public float touchDownX;
    public float touchDownY;
    public final String hexColor;
    public final boolean preview;
    public final Typeface typeface;
    public Typeface boldTypeface;
    public String monthText = "";
    public String dayText = "";
    public String weekdayText = "";
    /**
     * Recomputed in every onDraw and also used for hit testing. Before the first draw it is all
     * zeros, so the strict comparisons in onTouch reject every tap.
     */
    public final RectF bounds;
    public final TextPaint textPaint;
    public final Path textPath;
    /**
     * Set only for non-preview widgets on attach and cleared on detach. Both refresh paths check
     * it before repainting.
     */
    public boolean attached = false;

    /**
     * A preview returns before the touch listener is registered, so it never reacts to taps and
     * never leaves its sample date.
     */
    public CalendarWidget(Context context, WidgetConfig widgetConfig, boolean flag, boolean preview) {
        super(context, widgetConfig);
        this.preview = preview;
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        new Paint(Paint.ANTI_ALIAS_FLAG);
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp26.ttf");
        this.boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp26.ttf");
        // Derived from the regular face.
        this.boldTypeface = Typeface.create(this.typeface, Typeface.BOLD);
        this.textPath = new Path();
        this.bounds = new RectF();
        this.hexColor = "0074c5";
        if (preview) {
            this.dayText = "16";
            this.weekdayText = "Friday";
            this.monthText = "March";
            return;
        }
        setOnTouchListener(this);
    }

    @Override
    public final void onTextChanged(String text) {
    }

    @Override
    public final void onTypefaceChanged(Typeface typeface) {
    }

    @Override
    public final void onDateChanged() {
        // The suffix switch in onDraw matches two-character strings such as "01", so the "dd" text
        // must stay zero-padded for those cases to hit.
        this.monthText = WidgetUtils.formatDate("MMM");
        this.weekdayText = WidgetUtils.formatDate("EEEE");
        this.dayText = WidgetUtils.formatDate("dd");
        if (this.attached) {
            invalidate();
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
            // The delayed refresh checks attached again when it runs, so a widget detached within
            // the 350 ms is not refreshed.
            new Handler().postDelayed(new DelayedAction(this, 0), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // viewRect is reset to the full view size on every draw, so resizes take effect without
        // extra bookkeeping.
        RectF frame = this.viewRect;
        frame.set(0.0f, 0.0f, getWidth(), getHeight());
        RectF bounds = this.bounds;
        // Left and top are inset by 2.5 % of the frame. For example, a 400×200 view gives left 10
        // and top 5. Right and bottom are derived from the 95 % fraction plus these insets.
        bounds.left = frame.width() * 0.025f;
        bounds.top = frame.height() * 0.025f;
        bounds.right = helpers.ViewUtils.plusWidthFraction(frame, 0.95f, bounds.left);
        bounds.bottom = helpers.ViewUtils.plusHeightFraction(frame, 0.95f, bounds.top);
        TextPaint paint = this.textPaint;
        paint.setStyle(Paint.Style.FILL);
        // All text sizes use a unit of bounds height / 32: month 15 units, day 22, suffix 12. With
        // a bounds height of 160 the unit is 5, giving 75, 110 and 60 px.
        paint.setTextSize((bounds.height() / 32.0f) * 15.0f);
        paint.setTypeface(this.boldTypeface);
        paint.setTextAlign(Paint.Align.LEFT);
        ColorUtils.applyHexColor(new StringBuilder("#"), this.hexColor, paint);
        Path path = this.textPath;
        path.reset();
        // The month baseline sits 2 units below the frame centre, starting 1/40 of the bounds
        // width from the left.
        path.moveTo(frame.left + (bounds.width() / 40.0f), frame.centerY() + ((bounds.height() / 32.0f) * 2.0f));
        path.lineTo(frame.centerX(), frame.centerY() + ((bounds.height() / 32.0f) * 2.0f));
        canvas.drawTextOnPath(this.monthText, path, 0.0f, 0.0f, paint);
        // The month is measured at its own size, before the size changes. The day's start position
        // depends on this width.
        float monthWidth = paint.measureText(this.monthText);
        paint.setTextSize((bounds.height() / 32.0f) * 22.0f);
        path.reset();
        // The day starts one further 1/40 gap after the month, on the same baseline.
        path.moveTo(frame.left + ((bounds.width() / 40.0f) * 2.0f) + monthWidth, frame.centerY() + ((bounds.height() / 32.0f) * 2.0f));
        path.lineTo(frame.centerX() + ((bounds.width() / 40.0f) * 5.0f), frame.centerY() + ((bounds.height() / 32.0f) * 2.0f));
        canvas.drawTextOnPath(this.dayText, path, 0.0f, 0.0f, paint);
        float dayWidth = paint.measureText(this.dayText);
        paint.setTextSize((bounds.height() / 32.0f) * 12.0f);
        path.reset();
        // The suffix baseline is 6 units above centre, so the smaller text sits raised like a
        // superscript after the month and day widths plus three gaps.
        path.moveTo(frame.left + ((bounds.width() / 40.0f) * 3.0f) + monthWidth + dayWidth, frame.centerY() - ((bounds.height() / 32.0f) * 6.0f));
        path.lineTo(frame.right - (bounds.width() / 40.0f), frame.centerY() - ((bounds.height() / 32.0f) * 6.0f));
        // Ordinal suffix for the day of the month
        String suffix;
        // Worked cases: "21" gives "st" and "22" gives "nd". "11", "12" and "13" fall to "th", as
        // does an empty string before the first refresh.
        switch (this.dayText) {
            case "01":
            case "21":
            case "31":
                suffix = "st";
                break;
            case "02":
            case "22":
                suffix = "nd";
                break;
            case "03":
            case "23":
                suffix = "rd";
                break;
            default:
                suffix = "th";
                break;
        }
        canvas.drawTextOnPath(suffix, path, 0.0f, 0.0f, paint);
        // The weekday line switches back to the regular face. Right alignment makes the text end
        // at the right edge minus 1/40 width, with its baseline 6 units above the bottom.
        paint.setTypeface(this.typeface);
        paint.setTextAlign(Paint.Align.RIGHT);
        path.reset();
        path.moveTo(frame.left + (bounds.width() / 40.0f), frame.bottom - ((bounds.height() / 32.0f) * 6.0f));
        path.lineTo(frame.right - (bounds.width() / 40.0f), frame.bottom - ((bounds.height() / 32.0f) * 6.0f));
        canvas.drawTextOnPath("It's " + this.weekdayText, path, 0.0f, 0.0f, paint);
        // The overlay is drawn last so it sits on top of all the text.
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode, touches go to the base widget's handling instead of the tap test.
        if (Launcher.instance.getBaseView().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        // The tap test uses the down position, which must lie strictly inside bounds. Outside edit
        // mode this listener always returns false.
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP && WidgetUtils.isTap(this.touchDownX, motionEvent.getX(), this.touchDownY, motionEvent.getY(), false, false)) {
                RectF bounds = this.bounds;
                if (this.touchDownX > bounds.left && this.touchDownX < bounds.right) {
                    if (this.touchDownY > bounds.top && this.touchDownY < bounds.bottom) {
                        WidgetUtils.openCalendar();
                        return false;
                    }
                }
            }
            return false;
        }
        this.touchDownX = motionEvent.getX();
        this.touchDownY = motionEvent.getY();
        return false;
    }
}
