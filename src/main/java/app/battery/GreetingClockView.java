/*
 * A launcher widget view that draws a time-of-day greeting, the date, a fixed message with a row
 * of dots, and the hour and minute, each in a band sized as a percentage of the view. updateTime
 * fills the shared text fields from the clock, and onTimeTick and onDateChanged call it and then
 * redraw only while attached. onDraw recomputes every band on each pass before drawing into it,
 * and onTouch reads those same bands to map a tap on the date to the calendar and a tap on the
 * title or time to the clock. A preview instance shows fixed sample values and does not register
 * itself for touches.
 */
package app.battery;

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

import tasks.ViewRefreshTask;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;

import java.util.Calendar;

import geometry.RectOffsets;

import listeners.CalendarTextListener;
import listeners.OnDayChangeListener;

import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;


public final class GreetingClockView extends BaseWidget implements CalendarTextListener, OnDayChangeListener {

    public final Context context;
    public final boolean preview;
    
    /**
     * onDraw rewrites all five bands and onTouch reads them, so tap regions follow the last drawn
     * layout. Before the first draw they are zero rectangles, and the strict comparisons in
     * onTouch then match no point.
     */
    public final RectF greetingRect, titleRect, dateRect,
                        messageRect, timeRect;

    public final Typeface typeface;
    public final TextPaint textPaint;
    public final Path textPath;
    public final Paint circlePaint;

    /**
     * A live view starts with empty strings and draws them until updateTime first runs.
     */
    public String dayText = "", monthText = "", yearText = "", hourText = "", minuteText = "";
    public int monthNumber;
    /**
     * Hour from 0 to 23, parsed from the "HH" pattern and used only to choose the greeting word.
     * Preview never sets it, so it stays 0 and a preview always shows "Night,".
     */
    public int currentHour;

    public final String helloText = "Hello World,", goodText = "Good", afternoonText = "Afternoon,",
                         morningText = "Morning,",  eveningText = "Evening,",  nightText = "Night,";
    /**
     * Index 0 is used for the greeting, the greeting word, the dots and the time. Index 1 is used
     * for "GOOD", and index 2 for the date and message lines.
     */
    public final String[] palette = {"#FFFFFF", "#5e4572", "#8974a0"};
    
    /**
     * The ACTION_DOWN position is kept until ACTION_UP, and the hit tests compare the down point,
     * not the up point, with each band.
     */
    public float touchDownX, touchDownY;
    
    /**
     * Only a non-preview view sets this, so a preview never invalidates from ticks.
     */
    public boolean attached = false;

    public GreetingClockView(Context context, WidgetConfig config, boolean flag, boolean preview) {
        super(context, config);
        
        this.context = context;
        this.preview = preview;
        
        greetingRect = new RectF();
        titleRect = new RectF();
        dateRect = new RectF();
        messageRect = new RectF();
        timeRect = new RectF();
        
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp9.ttf");
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPath = new Path();
        
        // Preview gets a fixed sample date and time instead of reading the clock. currentHour is
        // left at 0.
        if (preview) {
            dayText = "04";
            monthText = "December";
            monthNumber = 12;
            yearText = "2022";
            hourText = "5";
            minuteText = "36";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void onTimeTick() {
        updateTime();
        // The fields are updated even while detached, but invalidate is called only while
        // attached.
        if (attached) invalidate();
    }

    @Override
    public final void onDateChanged() {
        updateTime();
        if (attached) invalidate();
    }
    
    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    @Override
    public final void onTextChanged(String text) {
    }

    @Override
    public final void onTypefaceChanged(Typeface newTypeface) {
    }

    public final void updateTime() {
        dayText = WidgetUtils.formatDate("dd");
        monthText = WidgetUtils.formatDate("MMMM");
        yearText = WidgetUtils.formatDate("yyyy");
        // The parsed value drops the leading zero, so month "09" becomes 9 and the date line reads
        // like "04/9/2022" while the day keeps two digits.
        monthNumber = Integer.parseInt(WidgetUtils.formatDate("MM"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The display hour follows the system 24-hour setting, but currentHour always comes from
        // "HH". At 17:30 in 12-hour mode, hourText is "05" while the greeting is still chosen from
        // 17, giving "Evening,".
        hourText = WidgetUtils.formatDate(DateFormat.is24HourFormat(context) ? "HH" : "hh");
        minuteText = WidgetUtils.formatDate("mm");
        currentHour = Integer.parseInt(WidgetUtils.formatDate("HH"));
    }
    
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        if (!preview) {
            attached = true;
            // Only live views schedule ViewRefreshTask, on a Handler for the calling thread's
            // looper, 350 ms after attach.
            new Handler().postDelayed(new ViewRefreshTask(this, 14), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The layout is rebuilt from the current width and height on every draw, so a resize needs
        // no extra handling.
        bounds.set(0f, 0f, getWidth(), getHeight());
        
        //top part and title
        greetingRect.left = ViewUtils.widthPart(bounds, 4f, 100f);
        greetingRect.top = ViewUtils.heightPart(bounds, 17f, 100f);
        // The band's right and bottom edges are computed from its left and top using 62 and 8
        // percent of bounds. The other bands follow the same pattern with their own figures.
        greetingRect.right = RectOffsets.plusWidthPercent(bounds, 62f, 100f, greetingRect.left);
        greetingRect.bottom = RectOffsets.plusHeightPercent(bounds, 8f, 100f, greetingRect.top);
        
        titleRect.left = ViewUtils.widthPart(bounds, 5f, 100f);
        titleRect.top = ViewUtils.heightPart(bounds, 28f, 100f);
        titleRect.right = RectOffsets.plusWidthPercent(bounds, 72f, 100f, titleRect.left);
        titleRect.bottom = RectOffsets.plusHeightPercent(bounds, 16f, 100f, titleRect.top);
        
        dateRect.left = ViewUtils.widthPart(bounds, 5f, 100f);
        dateRect.top = ViewUtils.heightPart(bounds, 51f, 100f);
        dateRect.right = RectOffsets.plusWidthPercent(bounds, 90f, 100f, dateRect.left);
        dateRect.bottom = RectOffsets.plusHeightPercent(bounds, 6.5f, 100f, dateRect.top);
        
        messageRect.left = ViewUtils.widthPart(bounds, 5f, 100f);
        messageRect.top = ViewUtils.heightPart(bounds, 61f, 100f);
        messageRect.right = RectOffsets.plusWidthPercent(bounds, 90f, 100f, messageRect.left);
        messageRect.bottom = RectOffsets.plusHeightPercent(bounds, 6.5f, 100f, messageRect.top);
        
        timeRect.left = ViewUtils.widthPart(bounds, 5f, 100f);
        timeRect.top = ViewUtils.heightPart(bounds, 77f, 100f);
        timeRect.right = RectOffsets.plusWidthPercent(bounds, 33f, 100f, timeRect.left);
        timeRect.bottom = RectOffsets.plusHeightPercent(bounds, 7f, 100f, timeRect.top);
        
        textPaint.setColor(Color.parseColor(palette[0]));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);
        // Text size equals the band height. Each string is drawn along a line on the band's bottom
        // edge, and a negative vOffset lifts the baseline by a fraction of the height. An 80 px
        // band lifts it by 8 px.
        textPaint.setTextSize(greetingRect.height());
        // textPath is shared by every string, so each one resets it first. Otherwise the new
        // segment would be appended to the old one and the text would follow the old line.
        textPath.reset();
        textPath.moveTo(greetingRect.left, greetingRect.bottom);
        textPath.lineTo(greetingRect.right, greetingRect.bottom);
        canvas.drawTextOnPath(helloText, textPath, 0f, -greetingRect.height() / 10, textPaint);
        
        textPaint.setColor(Color.parseColor(palette[1]));
        // "GOOD" is sized at 110% of the title band height, so its glyphs can extend beyond the
        // band.
        textPaint.setTextSize(titleRect.height() * 110 / 100);
        textPath.reset();
        textPath.moveTo(titleRect.left, titleRect.bottom);
        textPath.lineTo(titleRect.right, titleRect.bottom);
        canvas.drawTextOnPath(goodText.toUpperCase(), textPath, 0f, -titleRect.height() / 20, textPaint);
        
        textPaint.setColor(Color.parseColor(palette[0]));
        textPaint.setTextSize(titleRect.height() * 50 / 100);
        textPath.reset();
        textPath.moveTo(titleRect.left, titleRect.centerY() - (titleRect.height() * 12) / 100);
        textPath.lineTo(titleRect.right, titleRect.centerY() - (titleRect.height() * 12) / 100);
        // The hour ranges are 5 to 11 for Morning, 12 to 16 for Afternoon and 17 to 19 for
        // Evening. Every other hour, 20 to 23 and 0 to 4, falls to Night.
        if (currentHour >= 5 && currentHour < 12) {
            canvas.drawTextOnPath(morningText, textPath, 0f, 0f, textPaint);
        } else if (currentHour >= 12 && currentHour < 17) {
            canvas.drawTextOnPath(afternoonText, textPath, 0f, 0f, textPaint);
        } else if (currentHour >= 17 && currentHour < 20) {
            canvas.drawTextOnPath(eveningText, textPath, 0f, 0f, textPaint);
        } else {
            canvas.drawTextOnPath(nightText, textPath, 0f, 0f, textPaint);
        }
        
        // This colour is not changed before the message line, so the message is drawn in the same
        // colour as the date.
        textPaint.setColor(Color.parseColor(palette[2]));
        textPaint.setTextSize(dateRect.height() * 87 / 100);
        textPath.reset();
        textPath.moveTo(dateRect.left, dateRect.bottom);
        textPath.lineTo(dateRect.right, dateRect.bottom);
        // With the preview values this draws "DECEMBER, 04/12/2022". toUpperCase uses the default
        // locale.
        canvas.drawTextOnPath(monthText.toUpperCase() + ", " +
                              dayText + "/" + monthNumber + "/" + yearText, textPath, 0f, -dateRect.height() / 20, textPaint);
        
        textPaint.setTextSize(messageRect.height() * 87 / 100);
        textPath.reset();
        textPath.moveTo(messageRect.left, messageRect.bottom);
        textPath.lineTo(messageRect.right, messageRect.bottom);
        canvas.drawTextOnPath("have a good day".toUpperCase(), textPath, 0f, -messageRect.height() / 20, textPaint);
        
        // row of dots, placed leftwards from the right end of the message line
        circlePaint.setColor(Color.parseColor(palette[0]));
        circlePaint.setStyle(Paint.Style.FILL);
        // The first dot is a quarter of the line height in from the message band's right edge.
        // dotX is cast to int on every step, so dot centres land on whole pixels.
        int firstDotX = (int) (messageRect.right - (messageRect.height() / 4));
        for (int dotX = firstDotX; dotX >= RectOffsets.minusHeightPercent(messageRect, 220, 100, messageRect.right); dotX = (int) RectOffsets.minusHeightPercent(messageRect, 65, 100, dotX)) {
            canvas.drawCircle(dotX, RectOffsets.plusHeightPercent(messageRect, 4, 100, messageRect.centerY()), ViewUtils.heightPart(messageRect, 25, 100), circlePaint);
        }
        
        textPaint.setColor(Color.parseColor(palette[0]));
        textPaint.setTextSize(timeRect.height() * 120 / 100);
        textPath.reset();
        textPath.moveTo(timeRect.left, timeRect.bottom);
        textPath.lineTo(timeRect.right, timeRect.bottom);
        // Preview shows "5:36". A live view in 12-hour mode shows a padded hour such as "05:36".
        canvas.drawTextOnPath(hourText + ":" + minuteText, textPath, 0f, -timeRect.height() / 20, textPaint);

        // The overlay is drawn after all the content, so it appears on top of it.
        drawOverlay(canvas);

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In launcher edit mode the event goes to BaseWidget's handling and none of the taps below
        // can fire.
        if (Launcher.instance.getBaseView().getInEditMode()) return super.onTouch(v, event);
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
            break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // The checks run in order: date, then title, then time. The first band that
                // contains a tap opens its target and returns. Outside edit mode every path
                // returns false, so the event is never reported as consumed.
                if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false) && touchDownX > dateRect.left && touchDownX < dateRect.right && touchDownY > dateRect.top && touchDownY < dateRect.bottom) {
                    WidgetUtils.openCalendar();
                    return false;
                }
                if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false) && touchDownX > titleRect.left && touchDownX < titleRect.right && touchDownY > titleRect.top && touchDownY < titleRect.bottom) {
                    WidgetUtils.openClock(context);
                    return false;
                }
                if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false) && touchDownX > timeRect.left && touchDownX < timeRect.right && touchDownY > timeRect.top && touchDownY < timeRect.bottom) {
                    WidgetUtils.openClock(context);
                    return false;
                }
            break;
        }
        return false;
    }
}
