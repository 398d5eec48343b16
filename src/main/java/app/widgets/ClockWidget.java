/*
 * Draws a clock widget: hour and minute digits with labels, a vertical divider, and below them a
 * round face with two rings, a minute arc and an hour arc swept from 12 o'clock, two hands and a
 * centre dot. onTimeTick runs updateTimeFormats, which refreshes the digit strings and creates the
 * formatters that getHandAngles needs to compute hand angles. Until then getHandAngles returns
 * degreesBuffer unchanged. onDraw rebuilds hourRect and clockFaceRect from the view size on every
 * frame, and onTouch hit-tests the last-drawn rects to call openClock. Preview instances use
 * preset texts and angles and take no touches.
 */
package app.widgets;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import base.BaseWidget;
import base.WidgetType;
import geometry.RectOffsets;
import listeners.OnDayChangeListener;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import util.ColorUtils;

public final class ClockWidget
        extends
        BaseWidget
        implements
        OnDayChangeListener {

    /**
     * hourText uses "HH" when the system uses 24-hour time and "hh" otherwise, so 15:05 shows "15"
     * or "03". minuteText always uses "mm".
     */
    public String hourText = "";
    public String minuteText = "";

    /**
     * Created lazily by whichever of getHandAngles or updateTimeFormats runs first, and set to the
     * current time on each call.
     */
    public Calendar calendar;

    public Handler handler;
    public ViewRefreshTask tickRunnable;

    /**
     * attached gates invalidate in the callbacks. detached is always its opposite after any attach
     * or detach.
     */
    public boolean attached = false,
            detached = false;

    /**
     * Null until the first updateTimeFormats call. hourFormat always uses "hh" (01 to 12) whatever
     * the 24-hour setting, so hand angles use 12-hour values.
     */
    public SimpleDateFormat secondFormat,
            minuteFormat,
            hourFormat;

    /**
     * Index 0 holds the second hand, 1 the minute hand and 2 the hour hand, in degrees.
     * getHandAngles returns this same array, so handAngles in onDraw refers to it rather than to a
     * copy.
     */
    public final float[] degreesBuffer = new float[3];

    public final Paint paint;
    public final TextPaint textPaint;

    public final Path textPath;

    /**
     * hourRect holds both digit groups, hours in its left half and minutes in its right.
     * clockFaceRect is a square sized from the view height.
     */
    public final RectF hourRect,
            clockFaceRect;

    public float touchDownX,
            touchDownY;

    public Typeface boldTypeface;
    public final Typeface regularTypeface;

    public final boolean preview;

    /**
     * Scratch values for one hand's endpoint, filled first for the hour hand and then overwritten
     * for the minute hand within the same draw.
     */
    public float handEndX, handEndY;
    public double handRadians;

    /**
     * Indices 2 and 4 are built from the launcher's accent hex. onDraw reads index 1 for the hour
     * digits and arcs, 3 for the labels, minute digits and hands, and 5 for the divider and rings.
     */
    public final String[] colors;

    public final String hourLabel, minuteLabel;

    public float[] handAngles;

    public ClockWidget(
            Context context,
            WidgetConfig config,
            boolean flag,
            boolean preview) {
        // The constructor reads the accent colour through Launcher.instance, so that instance must
        // exist before a ClockWidget is built.
        super(context, config);
        this.context = context;

        this.preview = preview;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPath = new Path();

        hourRect = new RectF();
        clockFaceRect = new RectF();

        String accent = Launcher.instance.getAccentColorHex();

        colors = new String[]{
                
                "1A627fb6",

                "85cee6",

                "" + accent,

                "FFFFFF",

                "" + accent,

                "B2BEB5",
        };

        hourLabel = "HOUR";

        minuteLabel = "MINUTE";

        // The bold face, used for the digits, applies Typeface.BOLD to an asset font.
        // onTypefaceChanged can later replace it. The regular face, used for the labels, is a
        // separate asset font.
        boldTypeface =  Typeface.createFromAsset(context.getAssets(), "fonts/tp9.ttf");
            boldTypeface = Typeface.create(boldTypeface, Typeface.BOLD);
             regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp3.ttf");

        // Until updateTimeFormats has created the formats, getHandAngles returns
        // degreesBuffer unchanged, so these preset angles are what the preview draws.
        if (preview) {

            hourText = "12";
            minuteText = "10";

            degreesBuffer[0] = 120f;
            degreesBuffer[1] = 60f;
            degreesBuffer[2] = 305f;
        } else setOnTouchListener(this);
    }

    @Override
    public final void onTextChanged(String newString) {
    }

    @Override
    public final void onTypefaceChanged(Typeface tf) {
        // Only the digit typeface changes; the labels keep regularTypeface. Redraw happens only
        // while attached.
        boldTypeface = tf;
        if (attached) invalidate();
    }

    // angles of the second, minute and hour hands in degrees
    public float[] getHandAngles() {
        // The second hand moves 6 degrees per second. The minute hand moves 6 per minute plus 0.1
        // per second, and the hour hand 30 per hour plus 0.5 per minute. At 3:15:30 this gives
        // 180, 93 and 97.5. At 12:xx, "hh" yields 12, so the hour value starts at 360.
        if (calendar == null) calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        Date current = calendar.getTime();
        if (secondFormat != null && minuteFormat != null && hourFormat != null) {
            int second = Integer.parseInt(secondFormat.format(current)),
                    minute = Integer.parseInt(minuteFormat.format(current)),
                    hour = Integer.parseInt(hourFormat.format(current));
            degreesBuffer[0] = 6 * second;
            degreesBuffer[1] = (6 * minute) + (0.1f * second);
            degreesBuffer[2] = (30 * hour) + (0.5f * minute);
        }
        return degreesBuffer;
    }

    @Override
    public final void onTimeTick() {
        // Formatters and digit strings are recreated on every tick, then the view is redrawn if
        // attached.
        updateTimeFormats();
        if (attached) invalidate();
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.DIGITAL_CLOCK;
    }

    
    public final void updateTimeFormats() {
        // A new formatter set is built on each call using the current default locale, so a locale
        // change is picked up at the next tick.
        secondFormat = new SimpleDateFormat("ss", Locale.getDefault());
        minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
        hourFormat = new SimpleDateFormat("hh", Locale.getDefault());
        if (calendar == null) calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());

        if (DateFormat.is24HourFormat(context)) {
            hourText = (WidgetUtils.formatDate("HH"));
        } else
            hourText = (WidgetUtils.formatDate("hh"));
        minuteText = (WidgetUtils.formatDate("mm"));
    }

    
    /**
     * Only non-preview widgets react here. The new Handler binds to the attaching thread's looper,
     * and tickRunnable is run once synchronously rather than posted.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            detached = false;
            handler = new Handler();
            tickRunnable = new ViewRefreshTask(this, 16);
            tickRunnable.run();
        }

    }

    
    @Override
    public final void onDetachedFromWindow() {
        // Both flags are updated before the superclass detach runs.
        attached = false;
        detached = true;
        super.onDetachedFromWindow();
    }

    
    /**
     * hourRect spans 10 to 90 percent of the width and 25 to 40 percent of the height.
     * clockFaceRect is a square whose side is 28 percent of the height, centred horizontally and
     * starting 48 percent down. A 400 by 300 view gives a face from (158, 144) to (242, 228).
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        bounds.set(0, 0, getWidth(), getHeight());

        hourRect.left = ViewUtils.widthPart(bounds,
                10f,
                100f);
        hourRect.top = ViewUtils.heightPart(bounds,
                25f,
                100f);
        hourRect.right = RectOffsets.plusWidthPercent(bounds,
                80f,
                100f,
                hourRect.left);
        hourRect.bottom = RectOffsets.plusHeightPercent(bounds,
                15f,
                100f,
                hourRect.top);

        clockFaceRect.left = RectOffsets.minusHeightPercent(bounds,
                14f,
                100f,
                bounds.centerX());
        clockFaceRect.top = ViewUtils.heightPart(bounds,
                48f,
                100f);
        clockFaceRect.right = RectOffsets.plusHeightPercent(bounds,
                28f,
                100f,
                clockFaceRect.left);
        clockFaceRect.bottom = RectOffsets.plusHeightPercent(bounds,
                28f,
                100f,
                clockFaceRect.top);

        
        // Hour digits: colors[1] in the bold face at 90 percent of hourRect's height. They are
        // centred on the left half of the top edge and pushed down 65 percent of the height by the
        // vertical offset.
        textPaint.setTextAlign(Paint.Align.CENTER);
        ColorUtils.applyHexColor(new StringBuilder("#"), colors[1], textPaint);

        textPaint.setTypeface(boldTypeface);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(hourRect.height() * 90 / 100f);
        textPath.reset();
        textPath.moveTo(hourRect.left, hourRect.top);
        textPath.lineTo(hourRect.centerX(), hourRect.top);

        canvas.drawTextOnPath(hourText, textPath, 0f, ViewUtils.heightPart(hourRect, 65f, 100f), textPaint);
        // The HOUR label is drawn in the regular face at 25 percent size along the bottom edge of
        // the left half.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(regularTypeface);
        textPaint.setColor(Color.parseColor("#" + colors[3]));
        textPaint.setTextSize(hourRect.height() * 25 / 100f);
        textPath.reset();
        textPath.moveTo(hourRect.left, hourRect.bottom);
        textPath.lineTo(hourRect.centerX(),
                hourRect.bottom);
        canvas.drawTextOnPath(hourLabel, textPath, 0f, 0f, textPaint);
        // Minute digits are drawn at 65 percent size, smaller than the hours. No colour is set
        // here, so they keep colors[3] from the HOUR label.
        textPaint.setTextSize(hourRect.height() * 65 / 100f);
        textPaint.setTypeface(boldTypeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPath.reset();
        textPath.moveTo(hourRect.centerX(), hourRect.top);
        textPath.lineTo(hourRect.right,
                hourRect.top);
        canvas.drawTextOnPath(minuteText, textPath, 0f, ViewUtils.heightPart(hourRect, 65f, 100f), textPaint);

        // The MINUTE label mirrors the HOUR label on the right half.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(regularTypeface);
        textPaint.setColor(Color.parseColor("#" + colors[3]));
        textPaint.setTextSize(hourRect.height() * 25 / 100f);
        textPath.reset();
        textPath.moveTo(hourRect.centerX(), hourRect.bottom);
        textPath.lineTo(hourRect.right, hourRect.bottom);
        canvas.drawTextOnPath(minuteLabel, textPath, 0f, 0f, textPaint);

        // The divider is a vertical line at hourRect's centre from its top down 75 percent of its
        // height. Its stroke width is one fiftieth of the height, in colors[5].
        paint.setStrokeWidth(hourRect.height() / 50f);
        ColorUtils.applyHexColor(new StringBuilder("#"), colors[5], paint);
        // The style must be reset to STROKE on every frame because the centre dot at the end of
        // the previous draw left the paint set to FILL.
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(hourRect.centerX(),
                hourRect.top,
                hourRect.centerX(),
                RectOffsets.plusHeightPercent(hourRect,
                        75f,
                        100f,
                        hourRect.top),
                paint);
        // Both rings keep colors[5] and use a stroke of 4 percent of the face height. Their radii
        // are 48 and 30 percent of that height, which are the radii the arcs and hands use too.
        paint.setStrokeWidth(clockFaceRect.height() * 4 / 100f);
        canvas.drawCircle(clockFaceRect.centerX(),
                clockFaceRect.centerY(),
                ViewUtils.heightPart(clockFaceRect,
                        48f,
                        100f),
                paint);
        canvas.drawCircle(clockFaceRect.centerX(),
                clockFaceRect.centerY(),
                ViewUtils.heightPart(clockFaceRect,
                        30f,
                        100f),
                paint);


        // The angles are read once per frame. The minute arc's bounds match the outer ring, and it
        // sweeps clockwise from -90 degrees, which is 12 o'clock in drawArc, by the minute angle:
        // 93 degrees at 3:15:30.
        handAngles = getHandAngles();
        ColorUtils.applyHexColor(new StringBuilder("#"), colors[1], paint);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(RectOffsets.minusHeightPercent(clockFaceRect,
                48f,
                100f,
                clockFaceRect.centerX()),
                RectOffsets.minusHeightPercent(clockFaceRect,
                        48f,
                        100f,
                        clockFaceRect.centerY()),
                RectOffsets.plusHeightPercent(clockFaceRect,
                        48f,
                        100f,
                        clockFaceRect.centerX()),
                RectOffsets.plusHeightPercent(clockFaceRect,
                        48f,
                        100f,
                        clockFaceRect.centerY()),
                -90,
                handAngles[1],
                false,
                paint);
        paint.setColor(Color.parseColor("#" + colors[1]));
        paint.setStrokeCap(Paint.Cap.ROUND);
        
        // The hour arc sweeps clockwise from 12 o'clock by the hour angle taken modulo 360: 90 at
        // 3:00, and 0 to 29.5 at 12:xx, where "hh" gives 12.
        canvas.drawArc(
                RectOffsets.minusHeightPercent(clockFaceRect,
                        30f,
                        100f,
                        clockFaceRect.centerX()),
                RectOffsets.minusHeightPercent(clockFaceRect,
                        30f,
                        100f,
                        clockFaceRect.centerY()),
                RectOffsets.plusHeightPercent(clockFaceRect,
                        30f,
                        100f,
                        clockFaceRect.centerX()),
                RectOffsets.plusHeightPercent(clockFaceRect,
                        30f,
                        100f,
                        clockFaceRect.centerY()),
                -90,
                handAngles[2] % 360f,
                false,
                paint);

        // The hour hand angle becomes radians as 180 minus the angle, so 97.5 degrees gives 82.5
        // degrees, about 1.44 rad. The endpoint lies on the inner-ring radius and comes from
        // circleY for x and circleX for y.
        ColorUtils.applyHexColor(new StringBuilder("#"), colors[3], paint);

        // Calculate hour hand
        handRadians = (180 - handAngles[2]) * Math.PI / 180;
        handEndX = (float) ViewUtils.circleY(handRadians,
                ViewUtils.heightPart(clockFaceRect,
                        30f,
                        100f),
                clockFaceRect.centerX());
        handEndY = (float) ViewUtils.circleX(handRadians,
                ViewUtils.heightPart(clockFaceRect,
                        30f,
                        100f),
                clockFaceRect.centerY());
        // The hour hand starts at bounds.centerX(), which equals the face centre because
        // clockFaceRect is laid out symmetrically around it.
        canvas.drawLine(bounds.centerX(),
                clockFaceRect.centerY(),
                handEndX,
                handEndY,
                paint);

        
        // The minute hand uses the same method as the hour hand, but its length is the outer-ring
        // radius, 48 percent of the face height.
        ColorUtils.applyHexColor(new StringBuilder("#"), colors[3], paint);

        handRadians = (180 - handAngles[1]) * Math.PI / 180;
        handEndX = (float) ViewUtils.circleY(handRadians,
                ViewUtils.heightPart(clockFaceRect,
                        48f,
                        100f),
                clockFaceRect.centerX());
        handEndY = (float) ViewUtils.circleX(handRadians,
                ViewUtils.heightPart(clockFaceRect,
                        48f,
                        100f),
                clockFaceRect.centerY());
        canvas.drawLine(clockFaceRect.centerX(),
                clockFaceRect.centerY(),
                handEndX,
                handEndY,
                paint);
        // The FILL style set here for the centre dot, whose radius is 2 percent of the face
        // height, remains on the paint until the next frame resets it.
        paint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(clockFaceRect.centerX(),
                clockFaceRect.centerY(),
                ViewUtils.heightPart(clockFaceRect,
                        2f,
                        100f),
                paint);

        // The overlay is drawn last so it sits above the clock face and text.
        drawOverlay(canvas);
    }

    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode BaseWidget.onTouch receives every event and the clock regions do nothing.
        if (Launcher.instance.getBaseView().getInEditMode()
        ) return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float xUp = event.getX(),
                        yUp = event.getY();

                // Both regions open clock settings. Only the down position is hit-tested, edges
                // are excluded, and a tap counts only when isTap accepts the down/up pair.
                if (WidgetUtils.isTap(touchDownX, xUp, touchDownY, yUp, false, false)
                        && touchDownX > hourRect.left
                        && touchDownX < hourRect.right
                        && touchDownY > hourRect.top
                        && touchDownY < hourRect.bottom) {
                    WidgetUtils.openClock(context);
                    return false;
                }

                if (WidgetUtils.isTap(touchDownX, xUp, touchDownY, yUp, false, false)
                        && touchDownX > clockFaceRect.left
                        && touchDownX < clockFaceRect.right
                        && touchDownY > clockFaceRect.top
                        && touchDownY < clockFaceRect.bottom) {
                    WidgetUtils.openClock(context);
                    return false;
                }

                break;
        }

        // Outside edit mode every event ends here or at an earlier return false, so this listener
        // never reports an event as consumed.
        return false;
    }
}
