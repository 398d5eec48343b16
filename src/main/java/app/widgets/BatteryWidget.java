/*
 * Draws a widget with the weekday's first letter in a filled rounded square, the short weekday
 * name, the full date and a "charging"/"discharging" battery percentage, and opens the calendar or
 * battery settings when those areas are tapped. The texts are rebuilt by updateTexts whenever the
 * battery or date listener fires. The view is redrawn only while attached. onDraw recomputes the
 * three area rects from the view size on every frame, and onTouch hit-tests against whatever those
 * rects held at the last draw. A preview instance shows fixed sample texts and registers no touch
 * listener.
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
import android.view.MotionEvent;
import android.view.View;

import tasks.ViewRefreshTask;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;

import java.util.Locale;

import base.BaseWidget;
import base.WidgetType;
import listeners.BatteryTextListener;
import listeners.CalendarTextListener;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import util.ColorUtils;
import geometry.RectOffsets;

public final class BatteryWidget
        extends BaseWidget
        implements
        CalendarTextListener,

        BatteryTextListener {

    /**
     * Built by updateTexts as "charging " or "discharging " followed by the whole-number battery
     * level and "%". It is drawn right-aligned in batteryRect.
     */
    public String batteryText = "";
    public String dateText = "";

    /**
     * Abbreviated weekday from pattern "EEE". onDraw draws it in full and also draws its first
     * character uppercased as the large initial.
     */
    public String dayText = "";

    /**
     * True only between a non-preview attach and the next detach. The listener callbacks check it
     * so that they invalidate only a view that is on screen.
     */
    public boolean attached = false;

    public final Paint paint;
    public final TextPaint textPaint;

    /**
     * One path shared by every text draw. Each use resets it and lays a single horizontal segment
     * for drawTextOnPath.
     */
    public final Path textPath;

    /**
     * Written in every onDraw and read by onTouch. Before the first draw the rects are all zero,
     * so the strict comparisons in onTouch can never match.
     */
    public final RectF dayRect;
    public final RectF batteryRect;

    public final RectF dateRect;

    /**
     * Recorded on ACTION_DOWN. On ACTION_UP they serve as both the tap start and the hit-test
     * point.
     */
    public float touchDownX,
            touchDownY;

    public final Typeface boldTypeface,
            regularTypeface;

    public final boolean preview;

    /**
     * Hex colour strings without the leading "#", which is prepended where they are parsed. onDraw
     * fills the box with index 1, draws the initial with index 0 and draws the other texts with
     * index 3.
     */
    public final String[] colors;

    public final Context appContext;
    
    /**
     * Texts stay empty outside preview until a listener callback calls updateTexts, so a freshly
     * placed widget draws nothing in its text areas until then.
     */
    public BatteryWidget(
            Context context,
            WidgetConfig config,
            boolean flag, boolean preview) {
        super(context, config);
        this.appContext = context;
        this.preview = preview;

        dayRect = new RectF();
        batteryRect = new RectF();
        dateRect = new RectF();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPath = new Path();

        colors = new String[]{
                
                "627fb6",

                "85cee6",

                "FFFFFF",

                "FFFFFF",

                "26FFFFFF",

                "000000"};

        // The regular face comes directly from one asset font. The bold face applies Typeface.BOLD
        // to a different asset font.
        this.regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp9.ttf");
        this.boldTypeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp26.ttf"), Typeface.BOLD);

        if (preview) {
            dateText = "07 June 2022";
            dayText = "Thu";
            batteryText = "discharging 50%";
        } else setOnTouchListener(this);
    }

    /**
     * Listener hook with an empty body: the shown texts come only from updateTexts, so the passed
     * string has no effect.
     */
    @Override
    public final void onTextChanged(String newString) {

    }

    @Override
    public final void onTypefaceChanged(Typeface tf) {

    }

    /**
     * Rebuilds all three texts, not only the battery text, then redraws only if attached; a
     * detached widget just keeps the new strings for its next draw.
     */
    @Override
    public final void onBatteryChanged() {
        updateTexts();
        if (attached) invalidate();
    }

    @Override
    public final void onDateChanged() {
        updateTexts();
        if (attached) invalidate();
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.BATTERY;
    }

    
    /**
     * The level is cast to int before formatting, which drops any fraction, so 49.7 becomes 49.
     * The prefix depends on isCharging at call time, so a level and a charging state read a moment
     * apart may be shown together.
     */
    public final void updateTexts() {

        if (WidgetUtils.isCharging(appContext))
            batteryText = ColorUtils.appendPercent(new StringBuilder("charging "), (int) WidgetUtils.getBatteryLevel(appContext), "%");
        else
            batteryText = ColorUtils.appendPercent(new StringBuilder("discharging "), (int) WidgetUtils.getBatteryLevel(appContext), "%");

        // "dd MMMM yyyy" gives a two-digit day, the full month name and a four-digit year. "EEE"
        // gives the short weekday name that onDraw also reduces to its initial.
        dateText = WidgetUtils.formatDate("dd MMMM yyyy");
        dayText = WidgetUtils.formatDate("EEE");
    }

    
    /**
     * Only non-preview widgets mark themselves attached and post a ViewRefreshTask 350 ms later.
     * The Handler is bound to the looper of the thread running the attach.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            new Handler().postDelayed(new ViewRefreshTask(this, 15), 350L);
        }

    }

    
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    
    /**
     * Each rect edge is a percentage of the view size. dayRect spans 7 to 32 percent of the width
     * and the top 75 percent of the height. The date area is 50 to 93 percent across and 32 to 57
     * percent down. The battery area is 60 to 93 percent across and 58 to 72 percent down.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        bounds.set(0, 0, getWidth(), getHeight());

        dayRect.left = ViewUtils.widthPart(bounds,
                7f,
                100f);
        dayRect.top = bounds.top;
        dayRect.right = RectOffsets.plusWidthPercent(bounds,
                25f,
                100f,
                dayRect.left);
        dayRect.bottom = RectOffsets.plusHeightPercent(bounds,
                75f,
                100f,
                dayRect.top);

        dateRect.left = ViewUtils.widthPart(bounds,
                50f,
                100f);
        dateRect.top = ViewUtils.heightPart(bounds,
                32f,
                100f);
        dateRect.right = RectOffsets.plusWidthPercent(bounds,
                43f,
                100f,
                dateRect.left);
        dateRect.bottom = RectOffsets.plusHeightPercent(bounds,
                25f,
                100f,
                dateRect.top);

        batteryRect.left = ViewUtils.widthPart(bounds,
                60f,
                100f);
        batteryRect.top = ViewUtils.heightPart(bounds,
                58f,
                100f);
        batteryRect.right = RectOffsets.plusWidthPercent(bounds,
                33f,
                100f,
                batteryRect.left);
        batteryRect.bottom = RectOffsets.plusHeightPercent(bounds,
                14f,
                100f,
                batteryRect.top);

        
        // The paint is set to FILL and coloured with colors[1] before the day box is drawn.
        StringBuilder builder = ViewUtils.styleAndColorPrefix(paint, Paint.Style.FILL, "#");
        ColorUtils.applyHexColor(builder, colors[1], paint);
        // The right and bottom edges are each dayRect's left or top plus 75 percent of dayRect's
        // height, so the box is a square anchored at the top-left. For a dayRect 150 high, the
        // square has sides of 112.5 and a corner radius of 15.
        canvas.drawRoundRect(
                dayRect.left,
                dayRect.top,
                RectOffsets.plusHeightPercent(dayRect,
                        75f,
                        100f,
                        dayRect.left),
                RectOffsets.plusHeightPercent(dayRect,
                        75f,
                        100f,
                        dayRect.top),
                dayRect.height() / 10f,
                dayRect.height() / 10f,
                paint);

        
        // Initial letter: text size is 70 percent of dayRect's height, drawn left-aligned from 3
        // percent in. Its baseline sits one twentieth of the height below the centre, so a
        // 150-high rect gives size 105 and a baseline 7.5 below centerY.
        textPaint.setColor(Color.parseColor("#" + colors[0]));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(dayRect.height() * 70f / 100f);
        textPaint.setTextAlign(Paint.Align.LEFT);

        textPaint.setTypeface(boldTypeface);
        textPath.reset();
        textPath.moveTo(RectOffsets.plusWidthPercent(dayRect,
                3f,
                100f,
                dayRect.left),
                dayRect.height() / 20f + dayRect.centerY());
        textPath.lineTo(dayRect.centerX(),
                dayRect.height() / 20f + dayRect.centerY());

        // Splitting on "" yields one-character strings. An empty dayText yields [""], so nothing
        // is drawn rather than an exception being thrown.
        canvas.drawTextOnPath(String.valueOf(dayText.split("")[0].toUpperCase(Locale.ROOT)), textPath, 0f, 0f, textPaint);

        
        // The size is not changed here, so the full weekday keeps the initial's 70 percent size.
        // It runs along dayRect's bottom edge, starting a tenth of the width in.
        ColorUtils.applyHexColor(new StringBuilder("#"), colors[3], textPaint);
        textPaint.setTypeface(regularTypeface);
        textPath.reset();
        textPath.moveTo(dayRect.left + (dayRect.width() / 10f), dayRect.bottom);
        textPath.lineTo(dayRect.right, dayRect.bottom);
        canvas.drawTextOnPath(dayText, textPath, 0f, 0f, textPaint);

        // From here on, right alignment makes the date and battery texts end at their rect's right
        // edge, because each path ends there.
        textPaint.setColor(Color.parseColor("#" + colors[3]));
        textPaint.setTypeface(regularTypeface);
        textPaint.setTextAlign(Paint.Align.RIGHT);

        
        // The date is sized at 90 percent of dateRect's height and shifted down from the centre
        // line by 17 percent of that height through drawTextOnPath's vertical offset.
        textPaint.setTextSize(dateRect.height() * 90f / 100f);
        textPath.reset();
        textPath.moveTo(dateRect.left,
                dateRect.centerY());
        textPath.lineTo(dateRect.right,
                dateRect.centerY());
        canvas.drawTextOnPath(dateText, textPath, 0f, ViewUtils.heightPart(dateRect,
                17f,
                100f), textPaint);

        
        // The size is 120 percent of batteryRect's height, so the glyphs can be taller than the
        // rect. For example, a rect 28 high gives size 33.6, shifted 9.8 below the centre line.
        textPaint.setTextSize(batteryRect.height() * 120 / 100f);
        textPath.reset();
        textPath.moveTo(batteryRect.left,
                batteryRect.centerY());
        textPath.lineTo(batteryRect.right,
                batteryRect.centerY());
        canvas.drawTextOnPath(batteryText, textPath, 0f, ViewUtils.heightPart(batteryRect,
                35f,
                100f), textPaint);

        // Called last so the overlay is painted above all widget content.
        drawOverlay(canvas);
    }

    
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // In edit mode every event goes to BaseWidget.onTouch and none of the tap areas act.
        if (Launcher.instance.getBaseView().getInEditMode()

        )  return super.onTouch(v, event);

        // Only the down position is hit-tested; the up position matters only through isTap.
        // Strict comparisons exclude rect edges, and the first matching rect wins.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float xUp = event.getX(),
                        yUp = event.getY();

                // The day and date areas both call openCalendar, and the battery area calls
                // openBatterySettings with the stored context. Each area repeats the same isTap
                // check.
                if (WidgetUtils.isTap(touchDownX, xUp, touchDownY, yUp, false, false)
                        && touchDownX > dayRect.left
                        && touchDownX < dayRect.right
                        && touchDownY > dayRect.top
                        && touchDownY < dayRect.bottom) {
                    WidgetUtils.openCalendar();
                    return false;
                }

                if (WidgetUtils.isTap(touchDownX, xUp, touchDownY, yUp, false, false)
                        && touchDownX > dateRect.left
                        && touchDownX < dateRect.right
                        && touchDownY > dateRect.top
                        && touchDownY < dateRect.bottom) {
                    WidgetUtils.openCalendar();
                    return false;
                }

                if (WidgetUtils.isTap(touchDownX, xUp, touchDownY, yUp, false, false)
                        && touchDownX > batteryRect.left
                        && touchDownX < batteryRect.right
                        && touchDownY > batteryRect.top
                        && touchDownY < batteryRect.bottom) {
                    WidgetUtils.openBatterySettings(appContext);
                    return false;
                }
                break;
        }

        // Outside edit mode every path ends by returning false, including after an action has been
        // launched.
        return false;
    }
}
