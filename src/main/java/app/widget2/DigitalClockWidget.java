package app.widget2;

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

/**
 * Digital clock showing hours:minutes with an am/pm marker at the right end. Preview instances
 * show a fixed 10:15 am and get no touch listener.
 */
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
    public Calendar calendar;
    public String timeFormat = "";
    public final Context context;
    public final Typeface typeface;
    public tasks.ViewRefreshTask tickTask;
    public Handler handler;
    public boolean running = false;
    public boolean stopped = false;

    public DigitalClockWidget(Context context, WidgetConfig widgetConfig, boolean displayMode, boolean preview) {
        super(context, widgetConfig);
        this.context = context;
        this.preview = preview;
        this.strokePaint = new Paint(1);
        this.textPaint = new TextPaint(1);
        this.textPath = new Path();
        this.bounds = new RectF();
        Typeface regular = Typeface.createFromAsset(context.getAssets(), "fonts/tp26.ttf");
        this.typeface = Typeface.create(regular, 1);
        if (preview) {
            this.amPmText = "am";
            this.hourText = "10";
            this.minuteText = "15";
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void onTextChanged(String str) {
    }

    @Override
    public final void onTypefaceChanged(Typeface typeface) {
    }

    @Override
    public final void onTimeTick() {
        // The text is updated on every tick; redrawing happens only while running.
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
        // Created lazily on the first update.
        if (this.calendar == null) {
            this.calendar = Calendar.getInstance();
        }
        this.calendar.setTimeInMillis(System.currentTimeMillis());
        if (DateFormat.is24HourFormat(this.context)) {
            // In 24-hour mode amPmText is emptied, so the right-aligned marker draws nothing.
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
            // Both flags are reset on each attach, and a new Handler and tick task are created and
            // run once right away.
            this.stopped = false;
            this.running = true;
            this.handler = new Handler();
            (this.tickTask = new tasks.ViewRefreshTask(this, 19)).run();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, later ticks still update the text but no longer invalidate.
        this.stopped = true;
        this.running = false;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = this.viewRect;
        rectF.set(0.0f, 0.0f, getWidth(), getHeight());
        RectF rectF2 = this.bounds;
        rectF2.left = rectF.width() * 0.025f;
        rectF2.top = rectF.height() * 0.025f;
        rectF2.right = helpers.ViewUtils.plusWidthFraction(rectF, 0.95f, rectF2.left);
        rectF2.bottom = helpers.ViewUtils.plusHeightFraction(rectF, 0.95f, rectF2.top);
        Paint paint = this.strokePaint;
        paint.setColor(Color.parseColor("#f3877a"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((rectF2.height() / 20.0f) / 4.0f);
        TextPaint textPaint2 = this.textPaint;
        textPaint2.setStyle(Paint.Style.FILL);
        // Sizes use units of bounds height / 20: the time is 9 units and the marker 5. Each has a
        // vertical offset of a third of its size, which pushes the baseline below the centre line.
        // With bounds 200 px tall, the time is 90 px with offset 30, and the marker is 50 px with
        // offset about 16.7.
        textPaint2.setTextSize((rectF2.height() / 20.0f) * 9.0f);
        textPaint2.setTypeface(this.typeface);
        textPaint2.setTextAlign(Paint.Align.LEFT);
        textPaint2.setColor(Color.parseColor("#000000"));
        Path path = this.textPath;
        path.reset();
        // Unlike the calendar, this path runs inside bounds, inset by width / 40 at each end.
        path.moveTo(rectF2.left + (rectF2.width() / 40.0f), rectF2.centerY());
        path.lineTo(rectF2.right - (rectF2.width() / 40.0f), rectF2.centerY());
        canvas.drawTextOnPath(this.hourText + ":" + this.minuteText, path, 0.0f, ((rectF2.height() / 20.0f) * 9.0f) / 3.0f, textPaint2);
        textPaint2.measureText(this.hourText + ":" + this.minuteText);
        textPaint2.setTextSize((rectF2.height() / 20.0f) * 5.0f);
        textPaint2.setTextAlign(Paint.Align.RIGHT);
        // Same path as the time but right-aligned, so the marker ends at the path's right end.
        canvas.drawTextOnPath(this.amPmText.toUpperCase(), path, 0.0f, ((rectF2.height() / 20.0f) * 5.0f) / 3.0f, textPaint2);
        paint.reset();
        paint.setAntiAlias(true);
        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (Launcher.instance.getBaseView().getInEditMode()) {
            return super.onTouch(view, motionEvent);
        }
        int action = motionEvent.getAction();
        // A tap opens the clock only when the down position lies strictly inside bounds.
        if (action != 0) {
            if (action == 1 && WidgetUtils.isTap(this.touchDownX, motionEvent.getX(), this.touchDownY, motionEvent.getY(), false, false)) {
                float f = this.touchDownX;
                RectF rectF = this.bounds;
                if (f > rectF.left && f < rectF.right) {
                    float f2 = this.touchDownY;
                    if (f2 > rectF.top && f2 < rectF.bottom) {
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
