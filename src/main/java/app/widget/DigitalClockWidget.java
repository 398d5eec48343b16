/*
 * Renders the current time as one centred line of hours, minutes and an optional AM/PM marker, and
 * opens the clock on a tap that starts inside the text box. Each time tick rebuilds the strings
 * from the device's 12- or 24-hour setting and redraws while attached. Preview instances show a
 * fixed 09.36 AM and register no touch listener. Live instances post a delayed refresh task 350 ms
 * after attach. onDraw recomputes textBounds on every frame, and onTouch tests the touch-down
 * point against the last drawn bounds.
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
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import tasks.ViewRefreshTask;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;

import java.util.Calendar;

import base.BaseWidget;
import base.WidgetType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import listeners.OnDayChangeListener;
import util.ColorUtils;
import geometry.RectOffsets;

/**
 * Digital clock face. The text is refreshed on each onTimeTick, and a tap on the digits opens
 * the clock.
 */
public final class DigitalClockWidget extends BaseWidget implements OnDayChangeListener {

    /**
     * Zero until the first draw, so no tap can pass the strict bounds test before then.
     */
    public final RectF textBounds;

    public final TextPaint textPaint;

    public final Path textPath;

    public String accentColor;

    public final String[] colors;

    /**
     * Loaded from assets once; because it is final, onTypefaceChanged cannot replace it.
     */
    public final Typeface typeface;

    public final Context context;

    public final boolean preview;

    /**
     * True only for live instances between attach and detach; it guards the redraws in the
     * callbacks.
     */
    public boolean attached = false;

    public String hours = "";
    public String amPm = "";

    public String minutes = "";
    public String hourPattern = "";

    /**
     * Created lazily by the first updateTime call and reused on every later call.
     */
    public Calendar calendar;

    public float touchDownX;
    public float touchDownY;

    public DigitalClockWidget(Context context, WidgetConfig config,
                               boolean flag, boolean preview) {
        super(context, config);
        textBounds = new RectF();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        new Paint(Paint.ANTI_ALIAS_FLAG);
        textPath = new Path();
        accentColor = Launcher.instance.getAccentColorHex();
        colors = new String[]{"ffffff", "" + accentColor};

        this.preview = preview;
        this.context = context;

        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp22.ttf");

        if (preview) {
            hours = "09";
            minutes = "36";
            amPm = "AM";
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
    public final void onTypefaceChanged(Typeface t) {
    }

    @Override
    public final void onTimeTick() {
        // The strings are rebuilt even while detached; only the redraw is skipped.
        updateTime();
        if (attached) invalidate();
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    public final void updateTime() {
        Calendar calendar = this.calendar;
        if (calendar == null) {
            calendar = Calendar.getInstance();
            this.calendar = calendar;
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Read on every update, so a change to the system 12/24-hour setting shows at the next
        // tick. In 24-hour mode amPm is cleared, so the drawn text ends in a trailing space, e.g.
        // "21.36 ".
        if (DateFormat.is24HourFormat(context)) {
            hourPattern = "HH";
            amPm = "";
        } else  {
            hourPattern = "hh";
            amPm = WidgetUtils.formatDate("aa");
        }
        // hourPattern has to be chosen first because hours is formatted from it.
        hours = WidgetUtils.formatDate(hourPattern);
        minutes = WidgetUtils.formatDate("mm");
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // The handler uses the calling thread's looper, so the refresh task runs on this
            // thread 350 ms after attach.
            new Handler().postDelayed(new ViewRefreshTask(this, 18), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before super, so later ticks update the strings without invalidating.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rect = viewRect;
        rect.set(0f, 0f, getWidth(), getHeight());

        RectF bounds = textBounds;
        // For a 500 by 300 view, the box starts at x 100 and y 120, which places the digits in a
        // middle band.
        bounds.left = rect.width() * 0.2f;
        bounds.top = rect.height() * 0.4f;
        bounds.right = ViewUtils.plusWidthFraction(rect, 0.6f, bounds.left);
        bounds.bottom = ViewUtils.plusHeightFraction(rect, 0.5f, bounds.top);

        TextPaint textPaint = this.textPaint;
        textPaint.setStyle(Paint.Style.FILL);
        ColorUtils.applyHexColor(new StringBuilder("#"), colors[0], textPaint);
        textPaint.setTypeface(typeface);
        // The text size is 60% of the box height, e.g. 36 for a 60-unit box.
        textPaint.setTextSize((bounds.height() * 60f) / 100);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Path path = textPath;
        path.reset();
        // The path runs horizontally through the vertical centre of the box, inset from both
        // sides, and centre alignment centres the text along it.
        path.moveTo(RectOffsets.plusWidthPercent(bounds, 2f, 100f, bounds.left),
                bounds.centerY());
        path.lineTo(RectOffsets.minusWidthPercent(bounds, 2f, 100f, bounds.right),
                bounds.centerY());
        // Hours and minutes are joined with a dot, e.g. 09.36 AM in preview.
        canvas.drawTextOnPath(hours + "." + minutes + " " + amPm, path, 0f,
                ViewUtils.heightPart(bounds, 90f, 300f), textPaint);

        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        // Disable touch intercept while in edit mode
        if (Launcher.instance.getBaseView().getInEditMode()) {
            return super.onTouch(v, e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = e.getX();
                touchDownY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = e.getX(), upY = e.getY();
                RectF r = textBounds;
                // Only the touch-down point is hit-tested; the up point feeds the tap check alone.
                // Every path returns false, so the event is reported as not consumed.
                if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false) &&
                        touchDownX > r.left && touchDownX < r.right && touchDownY > r.top && touchDownY < r.bottom) {
                    WidgetUtils.openClock(context);
                }
                break;
        }return false;
    }



}
