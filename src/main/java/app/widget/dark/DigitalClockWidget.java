/*
 * Draws a bold hour:minute readout with a right-aligned AM/PM marker, following the system 24-hour
 * setting. On attach, a live widget sets its flags, creates a Handler, and immediately runs a
 * ViewRefreshTask built with this widget and code 19. onTimeTick rereads the time on each call but
 * repaints only while running is set. Detach clears running and sets stopped. Preview instances
 * show fixed sample text and register no touch listener. A tap inside the inset bounds opens the
 * clock unless the launcher is in edit mode.
 */
package app.widget.dark;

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

import listeners.OnDayChangeListener;

import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;

public final class DigitalClockWidget extends BaseWidget implements OnDayChangeListener {
    public float touchDownX;
    public float touchDownY;
    public final RectF bounds;
    public final Paint strokePaint;
    public final TextPaint textPaint;
    public final Path textPath;
    public String hourText = "";
    public String minuteText = "";
    public String amPmText = "";
    public final boolean preview;
    /**
     * Created lazily on the first updateTime call and reused afterwards.
     */
    public Calendar calendar;
    public String timeFormat = "";
    public final Context context;
    public final Typeface typeface;
    /**
     * A new task and Handler are created on every attach, replacing any earlier ones.
     */
    public tasks.ViewRefreshTask tickTask;
    public Handler handler;
    /**
     * running gates repainting; stopped is set on detach and cleared on attach.
     */
    public boolean running = false;
    public boolean stopped = false;

    /**
     * The bold face is derived from the asset font. A preview shows the sample "10:15" with "AM".
     */
    public DigitalClockWidget(Context context, WidgetConfig widgetConfig, boolean flag, boolean preview) {
        super(context, widgetConfig);
        this.context = context;
        this.preview = preview;
        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.textPath = new Path();
        this.bounds = new RectF();
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/tp26.ttf");
        this.typeface = Typeface.create(regular, Typeface.BOLD);
        if (preview) {
            this.amPmText = "am";
            this.hourText = "10";
            this.minuteText = "15";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void onTextChanged(String text) {
    }

    @Override
    public final void onTypefaceChanged(Typeface typeface) {
    }

    @Override
    public final void onTimeTick() {
        // The text is updated even when not running; only the invalidate call is skipped.
        updateTime();
        if (this.running) {
            invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        this.widgetType = WidgetType.DIGITAL_CLOCK;
    }

    public final void updateTime() {
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }
        this.calendar.setTimeInMillis(System.currentTimeMillis());
        // In 24-hour mode the marker is empty, so the right-aligned draw in onDraw renders
        // nothing. In 12-hour mode the hour uses "hh" and the marker uses "aa".
        if (DateFormat.is24HourFormat(this.context)) {
            this.timeFormat = "HH";
            this.amPmText = "";
        } else {
            this.timeFormat = "hh";
            this.amPmText = WidgetUtils.formatDate("aa");
        }
        this.hourText = WidgetUtils.formatDate(this.timeFormat);
        this.minuteText = WidgetUtils.formatDate("mm");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.preview) {
            this.stopped = false;
            this.running = true;
            this.handler = new Handler();
            (this.tickTask = new tasks.ViewRefreshTask(this, 19)).run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stopped = true;
        this.running = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = this.viewRect;
        frame.set(0.0f, 0.0f, getWidth(), getHeight());
        RectF bounds = this.bounds;
        bounds.left = frame.width() * 0.025f;
        bounds.top = frame.height() * 0.025f;
        bounds.right = helpers.ViewUtils.plusWidthFraction(frame, 0.95f, bounds.left);
        bounds.bottom = helpers.ViewUtils.plusHeightFraction(frame, 0.95f, bounds.top);
        Paint paint = this.strokePaint;
        paint.setColor(Color.parseColor("#f3877a"));
        paint.setStyle(Paint.Style.STROKE);
        // The unit here is bounds height / 20, and the stroke width is a quarter of it. A bounds
        // height of 100 gives unit 5 and stroke 1.25.
        paint.setStrokeWidth((bounds.height() / 20.0f) / 4.0f);
        TextPaint textPaint = this.textPaint;
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize((bounds.height() / 20.0f) * 9.0f);
        textPaint.setTypeface(this.typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.BLACK);
        Path path = this.textPath;
        path.reset();
        path.moveTo(bounds.left + (bounds.width() / 40.0f), bounds.centerY());
        path.lineTo(bounds.right - (bounds.width() / 40.0f), bounds.centerY());
        // The vertical offset is one third of the text size and pushes the baseline below the
        // centreline, so the digits sit roughly centred. At unit 5 the text is 45 px and the
        // offset is 15.
        canvas.drawTextOnPath(this.hourText + ":" + this.minuteText, path, 0.0f, ((bounds.height() / 20.0f) * 9.0f) / 3.0f, textPaint);
        textPaint.measureText(this.hourText + ":" + this.minuteText);
        textPaint.setTextSize((bounds.height() / 20.0f) * 5.0f);
        // The marker reuses the same path. Right alignment places it at the path end, minus 1/40
        // width, while the time starts at the left. At unit 5 it is 25 px with an offset of about
        // 8.3.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawTextOnPath(this.amPmText.toUpperCase(), path, 0.0f, ((bounds.height() / 20.0f) * 5.0f) / 3.0f, textPaint);
        // reset() clears every paint setting, including anti-aliasing, so that flag is restored.
        // Colour, style and width are set again at the start of each draw.
        paint.reset();
        paint.setAntiAlias(true);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // In edit mode, touches go to the base widget's handling.
        if (Launcher.instance.getBaseView().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            // The tap must begin strictly inside bounds. Because bounds is zero before the first
            // draw, early taps are ignored. Outside edit mode the listener always returns false.
            if (action == MotionEvent.ACTION_UP && WidgetUtils.isTap(this.touchDownX, motionEvent.getX(), this.touchDownY, motionEvent.getY(), false, false)) {
                RectF bounds = this.bounds;
                if (this.touchDownX > bounds.left && this.touchDownX < bounds.right) {
                    if (this.touchDownY > bounds.top && this.touchDownY < bounds.bottom) {
                        WidgetUtils.openClock(this.context);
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
