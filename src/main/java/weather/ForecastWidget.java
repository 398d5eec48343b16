/*
 * Forecast widget that keeps its displayed texts in string fields and draws them in onDraw from
 * fractions of the view size. A preview instance gets fixed sample texts and never receives
 * touches or scheduled updates. A live instance schedules a DelayedTask on the main thread 350 ms
 * after attach and runs one right away on each weather change. In onDraw the header sits in the
 * top 45% and the six day columns in the lower half. A touch that starts and ends as a tap inside
 * the bounds opens the weather screen, except in edit mode.
 */
package weather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import tasks.DelayedTask;

import com.brisatec.winterwavelauncher.Launcher;

import base.BaseWidget;
import base.WidgetType;
import listeners.WeatherListener;
import ui.input.AppContainer;
import ui.input.WeatherData;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

/**
 * Six-day forecast: the city, condition and temperature on top, then one column per day with its
 * name, condition and low-high range. The texts are filled by {@code new DelayedTask(this, 25)} from the
 * stored weather values, 350 ms after attach and on every weather change. Tapping opens the
 * weather.
 */
public final class ForecastWidget extends BaseWidget implements WeatherListener {

    /**
     * Taken from the AppContainer singleton when the widget is built, previews included.
     */
    public final WeatherData weatherData;
    /**
     * Decides at construction between sample texts with no touch listener and live texts with
     * touch handling.
     */
    public final boolean preview;
    /**
     * Set only for live widgets between attach and detach, so a preview never invalidates on
     * typeface changes.
     */
    public boolean attached;
    public Typeface typeface = Typeface.DEFAULT;
    /**
     * Down coordinates, kept so ACTION_UP can test for a tap against them.
     */
    public float touchDownX;
    public float touchDownY;

    public String city = "";
    public String condition = "";
    public String temperatureText = "";
    public String currentText = "";
    public String feelsLikeText = "";
    public String day1Name = "", day2Name = "", day3Name = "", day4Name = "", day5Name = "", day6Name = "";
    public String day1Icon = "", day2Icon = "", day3Icon = "", day4Icon = "", day5Icon = "", day6Icon = "";
    public String day1Range = "", day2Range = "", day3Range = "", day4Range = "", day5Range = "", day6Range = "";
    public int day1Max, day2Max, day3Max, day4Max, day5Max, day6Max;
    public int day1Min, day2Min, day3Min, day4Min, day5Min, day6Min;
    public int day1Low, day2Low, day3Low, day4Low, day5Low, day6Low;
    public int day1High, day2High, day3High, day4High, day5High, day6High;

    /**
     * Reused on every draw; onDraw sets colour, typeface, alignment and size before each text.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF headerRect = new RectF();

    public ForecastWidget(Context context, WidgetConfig config, boolean flag, boolean preview) {
        super(context, config);
        this.preview = preview;
        weatherData = AppContainer.getInstance().weatherData;
        if (preview) {
            city = "New York";
            condition = "Clear";
            temperatureText = "7\u00b0C";
            feelsLikeText = "7\u00b0C";
            String[] names = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
            day1Name = names[0]; day2Name = names[1]; day3Name = names[2];
            day4Name = names[3]; day5Name = names[4]; day6Name = names[5];
            // The chained assignment gives all six days the same sample range.
            day1Range = day2Range = day3Range = day4Range = day5Range = day6Range = "5-12\u00b0C";
            day1Icon = day2Icon = day3Icon = day4Icon = day5Icon = day6Icon = "Clear";
        } else {
            // Only live widgets get touches; the view itself is the listener, handled in onTouch.
            setOnTouchListener(this);
        }
    }

    /** The condition shown for the day daysAhead days from today (the stored condition). */
    public static String dayIcon(int daysAhead) {
        // Reads the singleton on every call, so it returns whatever condition is stored at that
        // moment.
        return AppContainer.getInstance().weatherData.getCondition();
    }

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        this.typeface = typeface;
        // Before attach or in a preview only the field changes, and the next onDraw uses it.
        if (attached) invalidate();
    }

    @Override
    public void onWeatherChanged() {
        // Runs the task at once on the calling thread, unlike attach, which posts it with a delay.
        new DelayedTask(this, 25).run();
    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.WEATHER;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // The Handler binds to the looper of the thread running onAttachedToWindow, the UI
            // thread, so the task runs there 350 ms later.
            new Handler().postDelayed(new DelayedTask(this, 25), 350L);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before the framework detach so later typeface changes stop calling invalidate.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bounds is kept from the base class and reused by onTouch to check that the press began
        // inside the widget.
        bounds.set(0f, 0f, getWidth(), getHeight());
        float w = bounds.width();
        float h = bounds.height();
        // Example: a 400 x 200 view gives the header box (16, 8, 384, 90), 82 px tall.
        headerRect.set(w * 0.04f, h * 0.04f, w * 0.96f, h * 0.45f);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The city is 30% of the header height (24.6 px in the example), with its baseline 35%
        // down the box.
        textPaint.setTextSize(headerRect.height() * 0.3f);
        canvas.drawText(city, headerRect.left, headerRect.top + headerRect.height() * 0.35f, textPaint);
        textPaint.setTextSize(headerRect.height() * 0.22f);
        canvas.drawText(condition + "  " + feelsLikeText, headerRect.left,
                headerRect.top + headerRect.height() * 0.8f, textPaint);
        // The temperature is right-aligned to the box's right edge at 60% of its height, so it
        // fills the space the left-aligned lines leave.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTextSize(headerRect.height() * 0.6f);
        canvas.drawText(temperatureText, headerRect.right, headerRect.top + headerRect.height() * 0.7f, textPaint);

        String[] names = {day1Name, day2Name, day3Name, day4Name, day5Name, day6Name};
        String[] icons = {day1Icon, day2Icon, day3Icon, day4Icon, day5Icon, day6Icon};
        String[] ranges = {day1Range, day2Range, day3Range, day4Range, day5Range, day6Range};
        // Six equal columns over the header's width: 368 / 6 ≈ 61.3 px in the example.
        float column = headerRect.width() / 6f;
        // The rows share the band from 50% to 96% of the height: (192 - 100) / 3 ≈ 30.7 px for a
        // 200 px view.
        float rowHeight = (h * 0.96f - h * 0.5f) / 3f;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(rowHeight * 0.55f);
        for (int i = 0; i < 6; i++) {
            // Centre of column i; with centred text the day's three strings line up under it, e.g.
            // 16 + 30.7 ≈ 46.7 for the first.
            float x = headerRect.left + column * (i + 0.5f);
            float y = h * 0.5f;
            // Baselines sit three quarters of the way into each row, at 0.75, 1.75 and 2.75 row
            // heights below the midline.
            canvas.drawText(names[i], x, y + rowHeight * 0.75f, textPaint);
            canvas.drawText(icons[i], x, y + rowHeight * 1.75f, textPaint);
            canvas.drawText(ranges[i], x, y + rowHeight * 2.75f, textPaint);
        }
        // Drawn last so the base class's overlay paints over the texts.
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In edit mode the base class handles the touch and no tap is tracked here.
        if (Launcher.instance.getBaseView().getInEditMode()) {
            return super.onTouch(v, event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Needs both the WidgetUtils tap test on the down and up positions and a down
                // point inside bounds; an up without a prior down compares against stale
                // coordinates.
                if (WidgetUtils.isTap(touchDownX, event.getX(), touchDownY, event.getY(), false, false)
                        && bounds.contains(touchDownX, touchDownY)) {
                    WidgetUtils.openWeather();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
