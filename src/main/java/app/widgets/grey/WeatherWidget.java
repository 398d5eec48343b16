/*
 * Draws a two-line weather caption from the shared WeatherData held by AppContainer: a condition
 * sentence, ellipsized to the box width, and the temperature followed by OUTSIDE. Live widgets
 * refresh their strings in onWeatherChanged through updateTemperature and redraw only while
 * attached. onAttachedToWindow sets attached and posts a delayed ViewRefreshTask. Previews keep
 * fixed sample values and get no touch listener. Outside edit mode, a tap whose down point lay
 * inside the text box opens weather.
 */
package app.widgets.grey;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import tasks.ViewRefreshTask;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;

import listeners.WeatherListener;

import ui.input.AppContainer;
import ui.input.WeatherData;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;

/**
 * WEATHER
 */
public final class WeatherWidget extends BaseWidget implements WeatherListener {
    public final boolean preview;
    public final Typeface typeface;
    public final TextPaint textPaint;
    public final RectF bounds;
    public final Path path;
    /**
     * Shared holder, taken from AppContainer once at construction and read by updateTemperature.
     */
    public final WeatherData weatherData;
    /**
     * These start empty, so before its first update a live widget draws "ITS  SKY TEMP" and "
     * OUTSIDE".
     */
    public String unit = "";
    public String condition = "";
    public String temperatureText = "";
    public float touchDownX, touchDownY;
    /**
     * Set only for live widgets in onAttachedToWindow, so onWeatherChanged never invalidates a
     * preview.
     */
    public boolean attached = false;

    public WeatherWidget(Context context, WidgetConfig widgetConfig, boolean flag, boolean preview) {
        super(context, widgetConfig);
        this.context = context;
        this.preview = preview;
        new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new RectF();
        weatherData = AppContainer.getInstance().weatherData;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp4.ttf");
        if (preview) {
            unit = "C";
            condition = "Clear";
            // For the preview this becomes 7, a degree sign and C, drawn as that text followed by
            // OUTSIDE.
            temperatureText = 7 + "\u00B0" + unit;
        } else {
            setOnTouchListener(this);
        }
    }

    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onWeatherChanged() {
        updateTemperature();
        // The strings update even while detached; only the redraw waits for attached.
        if (attached) invalidate();
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {

    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.WEATHER;
    }

    /**
     * The temperature is treated as Celsius. It is shown as is only when the unit is "C" in any
     * case. Any other unit passes it through toFahrenheit, for example 7 with unit "F".
     */
    public void updateTemperature() {
        // Unit and condition are copied into fields, so onDraw reads only this widget's strings.
        unit = weatherData.getUnit();
        condition = weatherData.getCondition();
        int temperature = weatherData.getTemperature();
        if ("C".equalsIgnoreCase(unit)) {
            temperatureText = temperature + "\u00B0" + unit;
        } else {
            temperatureText = WidgetUtils.toFahrenheit(temperature) + "\u00B0" + unit;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Previews skip both steps. A live widget posts a ViewRefreshTask to a Handler on the
        // calling thread's Looper, to run 350 ms later.
        if (!preview) {
            attached = true;
            new Handler().postDelayed(new ViewRefreshTask(this, 21), 350);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared on detach, so later weather callbacks stop invalidating.
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF frame = viewRect;
        frame.set(0, 0, getWidth(), getHeight());
        // Example: a 400 x 200 view gives bounds.left 96 and bounds.top 10; right and bottom are
        // ViewUtils offsets from those edges.
        bounds.left = frame.width() * 0.24f;
        bounds.top = frame.height() * 0.05f;
        bounds.right = ViewUtils.plusWidthFraction(frame, 0.85f, bounds.left);
        bounds.bottom = ViewUtils.plusHeightFraction(frame, 0.50f, bounds.top);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(bounds.height() * .38f);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.parseColor("#a6a6a6"));
        // With the preview values this reads ITS CLEAR SKY TEMP. If it is wider than the box, it
        // is cut at the end with an ellipsis.
        String conditionText = "ITS " + condition.toUpperCase() + " SKY" + " TEMP";
        conditionText = (String) TextUtils.ellipsize(conditionText, textPaint, bounds.width(), TextUtils.TruncateAt.END);
        path.reset();
        path.moveTo(bounds.left, bounds.top + bounds.height() * .36f);
        path.lineTo(bounds.right, bounds.top + bounds.height() * .36f);
        canvas.drawTextOnPath(conditionText, path, 0, 0, textPaint);
        // Second line on the same path, shifted down 55% of the box height.
        canvas.drawTextOnPath(temperatureText + " OUTSIDE", path, 0, bounds.height() * .55f, textPaint);
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In edit mode the base class handles every touch.
        if (Launcher.instance.getBaseView().getInEditMode()) return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                touchDownX = event.getX();
                touchDownY = event.getY();
            }
            case MotionEvent.ACTION_UP -> {
                float x = event.getX(), y = event.getY();
                // A release counts only when WidgetUtils.isTap accepts the down/up pair and the
                // down point lay strictly inside the box computed in the last draw.
                if (!WidgetUtils.isTap(touchDownX, x, touchDownY, y, false, false) || touchDownX <= bounds.left || touchDownX >= bounds.right || touchDownY <= bounds.top || touchDownY >= bounds.bottom) {
                    return false;
                }
                WidgetUtils.openWeather();
            }
        }
        // Every path outside edit mode returns false, including the one that opens weather.
        return false;
    }

}
