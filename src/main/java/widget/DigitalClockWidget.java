/*
 * onDateChanged and onTimeTick both recompute the weekday, hour, minute and am/pm strings, and
 * they redraw only while attached; the pushed text and typeface callbacks do nothing. onDraw lays
 * out two rows from the current view size, each with a leading dash, using a bold font for the
 * weekday and a regular font for the time. onTouch hit-tests the press point against the rects
 * from the last draw. Preview instances show fixed sample strings, get no touch listener and never
 * become attached, so they never schedule the delayed task.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import java.util.Calendar;

import listeners.CalendarTextListener;
import listeners.OnDayChangeListener;

import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;

/**
 * Draws the weekday on top and the time below; a tap on the top row opens the calendar, on the
 * bottom row the clock.
 */
public final class DigitalClockWidget extends BaseWidget implements CalendarTextListener, OnDayChangeListener {

    /**
     * Press coordinates saved on ACTION_DOWN and used on ACTION_UP for both the tap check and the
     * row hit test.
     */
    public float touchDownX, touchDownY;
    public final boolean preview;
    public Calendar calendar;
    public final RectF topRect, bottomRect;
    public final TextPaint textPaint;
    public final Path path;
    /**
     * The single entry is parsed as "#ffffff" in onDraw, so the weekday row is white.
     */
    public final String[] colors;
    public final Typeface boldTypeface, regularTypeface;
    /**
     * These strings are filled by the date callbacks. They stay empty until the first callback, so
     * a fresh non-preview instance draws only its dashes.
     */
    public String dayName = "", hourText = "", minuteText = "", hourPattern = "", amPm = "";
    public boolean attached = false;

    public DigitalClockWidget(Context context, WidgetConfig config, boolean flag, boolean preview) {
        super(context, config);
        // Kept for the 24-hour check in updateTime and for openClock.
        widgetContext = context;
        this.preview = preview;
        Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //not used
        topRect = new RectF();
        bottomRect = new RectF();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        colors = new String[]{"ffffff"};
        Typeface baseTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp3.ttf");
        // The bold style derived from the tp3 asset is used for the weekday. The tp6 font is used
        // for the time row.
        boldTypeface = Typeface.create(baseTypeface, Typeface.BOLD);
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        float h = bounds.height();
        if (!preview)
            setOnTouchListener(this);
        else {
            dayName = "Tuesday"; hourText = "09"; minuteText = "15"; amPm = "am";
        }
    }

    /**
     * Pushed text and typeface are ignored; day and time are read on onDateChanged and
     * onTimeTick.
     */
    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
    }

    @Override
    public void onDateChanged() {
        // EEEE gives the full weekday name. onTimeTick repeats this step, so the weekday is also
        // refreshed on every tick.
        dayName = WidgetUtils.formatDate("EEEE");
        updateTime();
        if (attached)
            invalidate();
    }

    @Override
    public void onTimeTick() {
        dayName = WidgetUtils.formatDate("EEEE");
        updateTime();
        if (attached)
            invalidate();
    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    /**
     * Picks the hour pattern from the system 24-hour setting: HH with no marker, or hh with the aa
     * marker. At 21:05 the row reads "21.05 " in 24-hour mode, and "09.05 " followed by the marker
     * otherwise.
     */
    public void updateTime(){
        if (calendar == null)
            calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (DateFormat.is24HourFormat(widgetContext)) {
            hourPattern = "HH"; amPm = "";
        } else {
            hourPattern = "hh"; amPm = WidgetUtils.formatDate("aa");
        }
        hourText = WidgetUtils.formatDate(hourPattern);
        minuteText = WidgetUtils.formatDate("mm");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Preview instances never set attached and never schedule the delayed task.
        if (preview) return;
        attached = true;
        new Handler().postDelayed(new tasks.DelayedTask(this, 24), 350);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before the super call, so later callbacks stop invalidating.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        // For a 400×200 view, topRect is (24, 5, 396, 105) and bottomRect is (24, 105, 314, 195).
        topRect.left = bounds.width() * (6f / 100);
        topRect.top = bounds.height() * (2.5f / 100);
        topRect.right = topRect.left + (bounds.width() * (93f / 100));
        topRect.bottom = topRect.top + (bounds.height() * (50f / 100));
        bottomRect.left = bounds.width() * (6f / 100);
        bottomRect.top = topRect.top + (bounds.height() * (50f / 100));
        bottomRect.right = topRect.left + (bounds.width() * (72.5f / 100));
        bottomRect.bottom = bottomRect.top + (bounds.height() * (45f / 100));
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#" + colors[0]));
        textPaint.setStyle(Paint.Style.FILL);
        // 25% of the view height equals 50% of the top row height, for example 50 px for a 200 px
        // view.
        textPaint.setTextSize(bounds.height() * 25f / 100);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(boldTypeface);
        path.reset();
        // The weekday path is inset by 2/5 of the row height at both ends (40 px for a 100 px
        // row). The leading space in the drawn text pads it further.
        path.moveTo(topRect.left + (topRect.height() / 5f) * 2, topRect.centerY());
        path.lineTo(topRect.right - (topRect.height() / 5f) * 2, topRect.centerY());
        // A vOffset of 70/300 of the row height, about 23 px, moves the baseline below the centre
        // line.
        canvas.drawTextOnPath(" " + dayName, path, 0, topRect.height() * 70f / 300, textPaint);

        //dash for date top
        textPaint.setTextSize(topRect.height() * 50f / 100);
        path.reset();
        path.moveTo(topRect.left + topRect.height() * 5f / 100, topRect.centerY());
        path.lineTo(topRect.right - (topRect.height() / 5f) * 2, topRect.centerY());
        canvas.drawTextOnPath("-", path, 0, topRect.height() * 50f / 300, textPaint);
        path.reset();
        path.moveTo(topRect.left + topRect.height() * 5f / 100, topRect.centerY());
        path.lineTo(topRect.right - (topRect.height() / 5f) * 2, topRect.centerY());
        canvas.drawTextOnPath("-", path, 0, topRect.height() * 50f / 300, textPaint);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(boldTypeface);
        textPaint.setTextAlign(Paint.Align.LEFT);

        //dash for time
        textPaint.setTypeface(regularTypeface);
        // The time-row dash keeps the 50% size left from the top dash and switches to the regular
        // font.
        path.reset();
        path.moveTo(bottomRect.left + topRect.height() * 5f / 100, bottomRect.centerY());
        path.lineTo(bottomRect.right - (topRect.height() / 5f) * 2, bottomRect.centerY());
        canvas.drawTextOnPath("-", path, 0, bottomRect.height() * 50f / 300, textPaint);

        // The digits start 3/5 of the top row height in and stop 1/5 of that height before
        // bottomRect.right.
        textPaint.setTextSize(topRect.height() * 35f / 100);
        path.reset();
        path.moveTo(bottomRect.left + (topRect.height() / 5f) * 3, bottomRect.centerY());
        path.lineTo(bottomRect.right - (topRect.height() / 5f), bottomRect.centerY());
        canvas.drawTextOnPath(hourText + "." + minuteText + " " + amPm, path, 0, bottomRect.height() * 35f / 300, textPaint);

        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In edit mode, touches go to the base class instead of opening an app.
        if (Launcher.instance.getBaseView().getInEditMode())
            return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                boolean isClick = WidgetUtils.isTap(touchDownX, x, touchDownY, y, false, false);
                if (isClick) {
                    // The bounds are strict, so a press on an edge hits no row. The top row is
                    // tested first.
                    if (touchDownX > topRect.left && touchDownX < topRect.right && touchDownY > topRect.top && touchDownY < topRect.bottom) {
                        WidgetUtils.openCalendar();
                        return false;
                    }
                    if (touchDownX > bottomRect.left && touchDownX < bottomRect.right && touchDownY > bottomRect.top && touchDownY < bottomRect.bottom) {
                        WidgetUtils.openClock(widgetContext);
                        return false;
                    }
                }
                break;
        }
        // Outside edit mode, every path returns false.
        return false;
    }
}
