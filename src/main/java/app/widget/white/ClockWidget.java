/*
 * Draws a white digital clock widget with a font from assets: hour:minute on a top line and
 * "weekday, day month" below it. updateTime refreshes the strings from the time-tick and
 * date-change callbacks, and once 350 ms after attaching. Each refresh invalidates only while the
 * attached flag is set. onDraw recomputes both text areas from the view size on every frame and
 * stores them, so onTouch can route a tap to the clock or the calendar app. Preview instances show
 * fixed sample text and get no touch listener.
 */
package app.widget.white;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;

import java.util.Calendar;

import listeners.CalendarTextListener;
import listeners.OnDayChangeListener;

import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;

public final class ClockWidget extends BaseWidget implements CalendarTextListener, OnDayChangeListener {

    public final Typeface typeface;
    public final Context context;

    /**
     * Display strings filled by updateTime, or sample values in preview. They start empty, so a
     * draw before the first update shows blank text.
     */
    public String month = "";
    public String day = "";
    public String weekday = "";
    public String hour = "";
    public String minute = "";

    public final TextPaint textPaint;
    public final Path path;

    /**
     * Position of the last ACTION_DOWN. onTouch hit-tests this point, not the up position.
     */
    public float touchX;
    public float touchY;
    /**
     * Filled on each onDraw. Until the first draw they are empty, so no tap can fall inside them.
     */
    public final RectF timeBounds;
    public final RectF dateBounds;
    /**
     * True only between attach and detach of a non-preview widget. It gates every invalidate from
     * callbacks and from the delayed refresh.
     */
    public boolean attached = false;
    public final boolean preview;

    public ClockWidget(Context context, WidgetConfig config, boolean flag, boolean preview) {
        super(context, config);

        this.context = context;
        this.preview = preview;

        new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + "tp9.ttf");
        timeBounds = new RectF();
        dateBounds = new RectF();
        path = new Path();

        // Preview widgets get fixed sample text and no touch listener. The attach refresh is
        // skipped for them as well.
        if (preview) {
            hour = "12";
            minute = "10";
            day = "30";
            weekday = "saturday";
            month = "JUL";
        } else
            setOnTouchListener(this);
    }

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
    }

    @Override
    public void onTimeTick() {
        updateTime();
        // While detached the strings are still updated but no redraw is requested.
        if (attached) invalidate();
    }

    @Override
    public void onDateChanged() {
        updateTime();
        if (attached) invalidate();
    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    public void updateTime() {

        weekday = WidgetUtils.formatDate("EEEE");
        month = WidgetUtils.formatDate("MMM");
        day = WidgetUtils.formatDate("dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        String hourPattern;
        // Hour uses HH (00-23) when the system is set to 24-hour time and hh (01-12) otherwise.
        // For example, 14:05 shows as 14:05 or as 02:05.
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            hourPattern = "HH";
        } else {
            hourPattern = "hh";
        }

        hour = WidgetUtils.formatDate(hourPattern);
        minute = WidgetUtils.formatDate("mm");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // The refresh runs 350 ms after attach. attached is checked again inside because the
            // view may have been detached in the meantime.
            new Handler().postDelayed(() -> {
                updateTime();
                if (attached) invalidate();
            }, 350);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before the superclass call, so pending callbacks stop invalidating.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reuses the base class's viewRect, reset to the full view size on each draw.
        RectF widgetBounds = viewRect;
        widgetBounds.set(0f, 0f, getWidth(), getHeight());

        float left, top, right, bottom;

        // The time area starts at 5% of the width and at the top. On a 400x200 view it starts at
        // x=20, y=0, and the date area below at x=20, y=97.
        left = widgetBounds.width() * 0.05f;
        top = 0f;

        right = ViewUtils.plusWidthFraction(widgetBounds, 0.75f, left);
        bottom = ViewUtils.plusHeightFraction(widgetBounds, 0.385f, top);

        timeBounds.left = left;
        timeBounds.top = top;
        timeBounds.right = right;
        timeBounds.bottom = bottom;

        // date bounds
        left = widgetBounds.width() * 0.05f;
        top = widgetBounds.height() * 0.485f;

        right = ViewUtils.plusWidthFraction(widgetBounds, 0.85f, left);
        bottom = ViewUtils.plusHeightFraction(widgetBounds, 0.185f, top);

        dateBounds.left = left;
        dateBounds.top = top;
        dateBounds.right = right;
        dateBounds.bottom = bottom;

        TextPaint paint = textPaint;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Text size is 1.2 times the time area's height, so glyphs may reach past that area.
        paint.setTextSize(timeBounds.height() * 1.2f);
        paint.setTypeface(typeface);
        paint.setLetterSpacing(0.07f);
        paint.setTextAlign(Paint.Align.LEFT);

        Path path = this.path;
        path.reset();

        left = timeBounds.left;
        top = timeBounds.top;
        // The baseline sits at 92% of the time area's height. drawTextOnPath lays the text along
        // this horizontal line from its left end.
        path.moveTo(left, top + timeBounds.height() * 0.92f);

        left = timeBounds.right;
        top = timeBounds.top;
        path.lineTo(left, top + timeBounds.height() * 0.92f);

        canvas.drawTextOnPath(hour + ":" + minute, path, 0f, 0f, paint);

        // day month
        paint.setLetterSpacing(0.05f);
        // Date text is 0.9 times the date area's height, with its baseline at 76% of that height.
        paint.setTextSize(dateBounds.height() * 0.9f);
        path.reset();
        path.moveTo(dateBounds.left, dateBounds.top + dateBounds.height() * 0.76f);
        path.lineTo(dateBounds.right, dateBounds.top + dateBounds.height() * 0.76f);

        canvas.drawTextOnPath(weekday + ", " + day + " " + month, path, 0f, 0f, paint);

        // The overlay is drawn last so it sits above the text.
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode the base class handles touches, so taps do not launch apps while editing.
        if (Launcher.instance.getBaseView().getInEditMode())
            return super.onTouch(view, motionEvent);

        float x, y;
        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchX = motionEvent.getX();
                touchY = motionEvent.getY();
                break;

            case MotionEvent.ACTION_UP:
                x = motionEvent.getX();
                y = motionEvent.getY();
                // Only a gesture that isTap accepts is hit-tested. The time area is checked first,
                // so a point inside both areas opens the clock.
                if (WidgetUtils.isTap(touchX, x, touchY, y, false, false)) {

                    if (touchX > timeBounds.left && touchX < timeBounds.right
                            && touchY > timeBounds.top && touchY < timeBounds.bottom) {
                        WidgetUtils.openClock(context);
                    } else if (touchX > dateBounds.left && touchX < dateBounds.right
                            && touchY > dateBounds.top && touchY < dateBounds.bottom) {
                        WidgetUtils.openCalendar();
                    }
                }
                break;
        }

        // Returns false so the event is not consumed here.
        return false;
    }
}
