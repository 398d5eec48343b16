/*
 * Shows four lines of weather text and opens weather through WidgetUtils on a tap. loadWeather
 * reads the shared WeatherData from AppContainer and builds the four display strings; onDraw only
 * paints those strings. Any change in the data must therefore pass through loadWeather before an
 * invalidate makes it visible. A preview instance fills the strings with fixed sample values and
 * never loads data or handles touches. A live instance loads shortly after it is attached and
 * again on each onWeatherChanged, and the attached flag stops callbacks from invalidating a
 * detached view.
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

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;

import base.BaseWidget;
import base.WidgetType;
import ui.input.AppContainer;
import ui.input.WeatherData;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import geometry.RectOffsets;
import listeners.WeatherListener;

public final class WeatherWidget extends BaseWidget implements WeatherListener {

    /**
     * Set once at construction; it chooses between sample text and live loading in
     * onAttachedToWindow.
     */
    public final boolean preview;
    public final TextPaint textPaint;
    public final Path path;
    public final RectF bounds;
    /**
     * The shared instance from AppContainer, read only in loadWeather.
     */
    public final WeatherData weatherData;
    public Typeface typeface;
    public float touchX, touchY;
    /**
     * True between attach and detach; it gates invalidate in the listener callbacks.
     */
    public boolean attached = false;
    /**
     * Every string starts empty, so a live widget draws blank lines until loadWeather has run.
     */
    public String city = "", condition = "", unit = "", temperature = "", maxTemp = "", minTemp = "",
            conditionText = "", locationText = "", temperatureText = "", maxMinText = "";

    public WeatherWidget(Context context, WidgetConfig widgetConfig, boolean flag, boolean preview) {
        super(context, widgetConfig);
        this.context = context;
        this.preview = preview;
        new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();

        bounds = new RectF();

        weatherData = AppContainer.getInstance().weatherData;

        // Loaded in bold from the assets; onTypefaceChanged can later replace it.
        typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp9.ttf"), Typeface.BOLD);

        if (preview) {

            // Sample values so the preview has content. For example, temperature becomes "7°C" and
            // maxMinText becomes "Max/Min : 12°/5°".
            unit = "C";
            city = "New York";
            condition = "Clear";
            temperature = 7 + "°" + unit;
            maxTemp = 12 + "°";
            minTemp = 5 + "°";

            maxMinText = "Max/Min : " + maxTemp + "/" + minTemp;
            locationText = "In place " + city;
            conditionText = "Weather is " + condition;
            temperatureText = "Temperature is " + temperature;


        } else {
            setOnTouchListener(this);
        }

    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.WEATHER;
    }

    public void loadWeather() {
        unit = weatherData.getUnit();
        city = weatherData.getCity();
        condition = weatherData.getCondition();
        int temp = weatherData.getTemperature();

        // The unit check ignores case. Any other unit, including null, goes through toFahrenheit.
        // Only the current temperature carries the unit letter; max and min get just the degree
        // sign.
        if ("C".equalsIgnoreCase(unit)) {
            temperature = temp + "°" + unit;
            maxTemp = weatherData.getMaxTemp() + "°";
            minTemp = weatherData.getMinTemp() + "°";
        } else {
            temperature = WidgetUtils.toFahrenheit(temp) + "°" + unit;
            maxTemp = WidgetUtils.toFahrenheit(weatherData.getMaxTemp()) + "°";
            minTemp = WidgetUtils.toFahrenheit(weatherData.getMinTemp()) + "°";
        }

        // All four strings are rebuilt on every call. With unit C and values 21, 25 and 14, the
        // results are "Temperature is 21°C" and "Max/Min : 25°/14°".
        maxMinText = "Max/Min : " + maxTemp + "/" + minTemp;
        locationText = "In place " + city;
        conditionText = "Weather is " + condition;
        temperatureText = "Temperature is " + temperature;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!preview) {
            attached = true;
            // Load the weather shortly after the view is attached
            new Handler().postDelayed(() -> {
                loadWeather();
                invalidate();
            }, 350);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so later weather or typeface callbacks update fields without requesting a
        // redraw.
        attached = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewRect.set(0, 0, getWidth(), getHeight());

        // Each edge is computed from the previously assigned one
        bounds.left = ViewUtils.widthPart(viewRect, 12, 100);
        bounds.top = ViewUtils.heightPart(viewRect, 2, 100);
        bounds.right = RectOffsets.plusWidthPercent(viewRect, 88, 100, bounds.left);
        bounds.bottom = RectOffsets.plusHeightPercent(viewRect, 90, 100, bounds.top);


        textPaint.setColor(Color.parseColor("#cccccc"));
        textPaint.setStyle(Paint.Style.FILL);
        // The text size is 22% of the bounds height, and the lines use vOffsets of 0, 26, 52 and
        // 78%. For bounds 200 px tall that means 44 px text at 0, 52, 104 and 156 px below the
        // path, leaving 8 px between steps.
        textPaint.setTextSize(22 * bounds.height() / 100);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTypeface(typeface);
        path.reset();

        // A single horizontal path serves all four lines; each positive vOffset moves a line
        // further below it.
        path.moveTo(bounds.left, RectOffsets.plusHeightPercent(bounds, 17, 100, bounds.top));
        path.lineTo(bounds.right, RectOffsets.plusHeightPercent(bounds, 17, 100, bounds.top));

        canvas.drawTextOnPath(conditionText, path, 0, 0, textPaint);


        canvas.drawTextOnPath(locationText, path, 0, ViewUtils.heightPart(bounds, 26, 100), textPaint);


        canvas.drawTextOnPath(temperatureText, path, 0, ViewUtils.heightPart(bounds, 52, 100), textPaint);

        canvas.drawTextOnPath(maxMinText, path, 0, ViewUtils.heightPart(bounds, 78, 100), textPaint);

        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (Launcher.instance.getBaseView().getInEditMode()) return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // A press anywhere inside bounds, edges excluded, opens weather.
                if (WidgetUtils.isTap(touchX, upX, touchY, upY, false, false)
                        && (touchX > bounds.left && touchX < bounds.right && touchY > bounds.top && touchY < bounds.bottom)) {
                    WidgetUtils.openWeather();
                    return false;
                }
        }
        return false;
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        // The new face is only stored and takes effect at the next onDraw through setTypeface. The
        // redraw is skipped while detached.
        this.typeface = typeface;
        if (attached) invalidate();
    }

    @Override
    public void onWeatherChanged() {
        // Rebuilds the strings from the shared data before redrawing, because onDraw never reads
        // weatherData itself.
        loadWeather();
        if (attached) invalidate();
    }

    @Override
    public void onTextChanged(String text) {

    }
}
