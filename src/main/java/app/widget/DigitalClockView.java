/*
 * Draws a digital clock: a large hour with a small AM/PM marker and the minutes beside it, all
 * placed along one shared baseline path. onTimeTick refills the strings through updateTime, which
 * picks 12- or 24-hour patterns from the system setting, and redraws only while attached. onDraw
 * derives every size from the time rectangle, and onTouch reuses that rectangle to open the clock
 * on a tap. Preview instances show fixed sample text and take no touches.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import java.util.Calendar;

import listeners.OnDayChangeListener;

import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;

public final class DigitalClockView extends BaseWidget implements OnDayChangeListener {
    public final TextPaint textPaint;
    public final Path textPath;
    public final Rect textBounds;
    /**
     * Serves as both the layout rectangle and the hit area; onDraw fills it, so taps cannot match
     * before the first draw.
     */
    public final RectF timeRect;
    public final Typeface typeface;
    public String hourText = "";
    public String minuteText = "";
    /**
     * Empty in 24-hour mode, so the AM/PM draw call paints nothing.
     */
    public String amPmText = "";
    public boolean attached = false;
    public float touchDownX;
    public float touchDownY;
    public final boolean preview;

    public DigitalClockView(Context context, WidgetConfig config, boolean flag, boolean preview) {
        super(context, config);
        this.context = context;
        this.preview = preview;

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        new Paint(Paint.ANTI_ALIAS_FLAG);

        textPath = new Path();
        textBounds = new Rect();
        timeRect = new RectF();
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/tp17.ttf");

        if (preview) {
            // Preview Values
            hourText = "12";
            minuteText = "40";
            amPmText = "AM";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void onTextChanged(String text) {}

    @Override
    public final void onTypefaceChanged(Typeface typeface) {}

    @Override
    public final void onTimeTick() {
        updateTime();
        if (attached) invalidate();
    }

    @Override public final void initWidgetType() { widgetType = WidgetType.DIGITAL_CLOCK; }

    /**
     * The 24-hour setting is read on each call, so a change shows at the next tick.
     */
    public final void updateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        if (DateFormat.is24HourFormat(context)) {
            // 24h format
            hourText = WidgetUtils.formatDate("HH");
            amPmText = ""; // No AM/PM
        } else {
            // 12h format
            hourText = WidgetUtils.formatDate("hh");
            amPmText = WidgetUtils.formatDate("aa");
        }
        minuteText = WidgetUtils.formatDate("mm");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // Fills the text 350 ms after attach and redraws it.
            new Handler().postDelayed(this::onTimeTick, 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layout
        bounds.set(0, 0, getWidth(), getHeight());
        // For a 400×200 view the rect spans x 20–380 and y 36–164: height 128, centerY 100.
        timeRect.left = bounds.width() * 0.05f;
        timeRect.top = bounds.height() * 0.18f;
        timeRect.right = timeRect.left + (bounds.width() * 0.90f);
        timeRect.bottom = timeRect.top + (bounds.height() * 0.64f);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);

        float mainSize = timeRect.height();

        // Draw Hour (Big / Top)
        textPaint.setColor(Color.WHITE);
        // The colour is reset every frame because the minutes colour set below stays on the paint.
        textPaint.setTextSize(mainSize);

        // Draw Hour on "Top" path
        textPath.reset();
        // Baseline at centerY + 0.35 × height, y 144.8 in the example; all three strings use this
        // path.
        textPath.moveTo(timeRect.left, timeRect.centerY() + timeRect.height() * 0.35f);
        textPath.lineTo(timeRect.right, timeRect.centerY() + timeRect.height() * 0.35f);
        // Centred on the path midpoint, then pulled left by 13% of the rect width, 46.8 px, to
        // make room for the minutes.
        canvas.drawTextOnPath(hourText, textPath, -timeRect.width() * 0.13f, 0, textPaint);

        // Measure hour width to position AM/PM correctly
        textPaint.getTextBounds(hourText, 0, hourText.length(), textBounds);

        // The bounds above are taken at the hour's size, so they must stay before the size
        // shrinks; the smaller strings are then centred half the hour width plus 2% of the rect
        // width (7.2 px) right of the path midpoint.
        float startX = textBounds.width() / 2f + (timeRect.width() * 0.02f);

        // AM/PM (Small)
        textPaint.setTextSize(timeRect.height() * 0.18f);
        // AM/PM at 18% of the height, about 23 px, raised 47% of the height, about 60 px, above
        // the minutes' baseline.
        canvas.drawTextOnPath(amPmText.toUpperCase(), textPath, startX, -timeRect.height() * 0.47f, textPaint);

        // Minutes
        textPaint.setColor(Color.parseColor("#BF343666")); // darker blue
        // Minutes at 32% of the height sit on the baseline at the same x as the AM/PM marker.
        textPaint.setTextSize(timeRect.height() * 0.32f);

        canvas.drawTextOnPath(minuteText, textPath, startX, 0, textPaint);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode touches go to BaseWidget's handler instead.
        if (Launcher.instance.getBaseView().getInEditMode()) {
            return super.onTouch(v, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();

                // Only react to a tap, not a drag
                if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false)) {
                    // Check if touch is inside our time rectangle
                    if (touchDownX > timeRect.left && touchDownX < timeRect.right &&
                            touchDownY > timeRect.top && touchDownY < timeRect.bottom) {

                        WidgetUtils.openClock(context);
                    }
                }
                break;

        }
        return false;
    }
}
