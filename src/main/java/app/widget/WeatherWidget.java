/*
 * Shows weather data as three centred lines of text: condition with temperature, the max and min,
 * and the city. A tap that starts inside the text box opens the weather view. Live instances read
 * from a WeatherData object taken from the app container at construction, and onWeatherChanged
 * copies it into display strings and redraws while attached. Preview instances use fixed sample
 * values and register no touch listener. onDraw recomputes textBounds on every frame, and onTouch
 * tests the touch-down point against the last drawn bounds.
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
import android.view.MotionEvent;
import android.view.View;

import tasks.DelayedTask;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;

import listeners.WeatherListener;

import base.BaseWidget;
import base.WidgetType;
import ui.input.AppContainer;
import ui.input.WeatherData;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import util.ColorUtils;
import geometry.RectOffsets;

public final class WeatherWidget extends BaseWidget implements WeatherListener {

    /**
     * A shared instance, captured once from AppContainer; updateWeather reads it again on each
     * change.
     */
    public final WeatherData weather;

    public final Typeface typeface;

    /**
     * Holds a single colour; index 0 is used for every line of text.
     */
    public final String[] colors;

    public String condition = "";
    public String unit = "";
    public String temp = "";
    public String city = "";
    public String maxTemp = "";
    public String minTemp = "";

    public final TextPaint textPaint;

    public final Path textPath;

    public final RectF textBounds;

    public final boolean preview;

    /**
     * True only for live instances between attach and detach; it guards the redraw in
     * onWeatherChanged.
     */
    public boolean attached = false;
    public float touchDownX;
    public float touchDownY;

    public WeatherWidget(Context context, WidgetConfig config, boolean flag,
                         boolean preview) {
        super(context, config);
        this.widgetContext = context;
        this.preview = preview;
        textPath = new Path();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textBounds = new RectF();
        weather = AppContainer.getInstance().weatherData;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp22.ttf");
        new Paint();
        colors = new String[]{"ffffff"};

        if (preview) {
            unit = "C";
            condition = "Clear";
            temp = "7°" + unit;
            city = "New York";
            maxTemp = "10°" + unit;
            minTemp = "5°" + unit;
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public final void onTextChanged(String newColor) {
    }

    @Override
    public final void onTypefaceChanged(Typeface tf) {
    }

    @Override
    public final void onWeatherChanged() {
        // The strings are refreshed even while detached; only the redraw is skipped.
        updateWeather();
        if (attached) invalidate();
    }

    @Override
    public final void initWidgetType() {
        widgetType = WidgetType.WEATHER;
    }

    public final void updateWeather() {
        WeatherData data = weather;
        unit = data.getUnit();
        condition = data.getCondition();
        city = data.getCity();
        int temperature = data.getTemperature();
        // Temperatures are shown as delivered for Celsius, converted otherwise
        if ("C".equalsIgnoreCase(unit)) {
            temp = temperature + "°" + unit;
            maxTemp = data.getMaxTemp() + "°" + unit;
            minTemp = data.getMinTemp() + "°" + unit;
        } else {
            temp = WidgetUtils.toFahrenheit(temperature) + "°" + unit;
            maxTemp = WidgetUtils.toFahrenheit(data.getMaxTemp()) + "°" + unit;
            minTemp = WidgetUtils.toFahrenheit(data.getMinTemp()) + "°" + unit;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // The handler uses the calling thread's looper, so the task runs on this thread 350 ms
            // after attach.
            new Handler().postDelayed(new DelayedTask(this, 27), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before super, so weather updates after detach no longer invalidate the view.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = viewRect;
        frame.set(0f, 0f, getWidth(), getHeight());

        RectF bounds = textBounds;
        // For a 400 by 200 view, the box starts at x 60 and y 20; right and bottom come from the
        // helper fractions.
        bounds.left = frame.width() * 0.15f;
        bounds.top = frame.height() * 0.1f;
        bounds.right = ViewUtils.plusWidthFraction(frame, 0.7f, bounds.left);
        bounds.bottom = ViewUtils.plusHeightFraction(frame, 0.7f, bounds.top);

        TextPaint paint = textPaint;
        ColorUtils.applyHexColor(new StringBuilder("#"), colors[0], paint);
        paint.setStyle(Paint.Style.FILL);
        // All three lines share one size, 24% of the box height, e.g. 33.6 for a 140-unit box.
        paint.setTextSize((bounds.height() * 24.0f) / 100);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typeface);

        Path path = textPath;
        path.reset();
        // The path sits at 90% of the box centre's y, e.g. 81 when centreY is 90. It is inset from
        // both sides, and centre alignment centres each line along it.
        path.moveTo(RectOffsets.plusWidthPercent(bounds, 2f, 100f, bounds.left),
                (bounds.centerY() * 9) / 10);
        path.lineTo(RectOffsets.minusWidthPercent(bounds, 2f, 100f, bounds.right),
                (bounds.centerY() * 9) / 10);

        // The lines differ only in vertical offset from the path. The first is raised by 20% of
        // the box height, e.g. 28 units for a 140-unit box, and the next two are pushed down by
        // helper-computed parts.
        canvas.drawTextOnPath(ColorUtils.concat(new StringBuilder().append(condition).append(" With Temperature "), temp, " Feels"), path,
                0f, -20.0f * bounds.height() / 100, paint);
        canvas.drawTextOnPath(ColorUtils.concat(new StringBuilder("Likes ").append(maxTemp).append(" max temp & "), minTemp, " Min temp"), path,
                0f, ViewUtils.heightPart(bounds, 10f, 100f), paint);
        canvas.drawTextOnPath("in your city " + city, path,
                0f, ViewUtils.heightPart(bounds, 40f, 100f), paint);

        drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
      // Disable touch intercept while in edit mode
        if (Launcher.instance.getBaseView().getInEditMode()) {
            // In edit mode the base class handles the touch instead.
            return super.onTouch(v, e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = e.getX();
                touchDownY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = e.getX(), upY = e.getY();
                RectF bounds = textBounds;
                // Only the touch-down point is tested against textBounds, which stays all zeros
                // until the first draw. Every path returns false, so the event is reported as not
                // consumed.
                if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false) &&
                        touchDownX > bounds.left && touchDownX < bounds.right && touchDownY > bounds.top && touchDownY < bounds.bottom) {
                    WidgetUtils.openWeather();
                }
                break;
        }return false;
    }

}
