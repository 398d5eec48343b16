/*
 * Draws the current temperature and city name along one horizontal path inside a padded content
 * area, and opens settings on a tap inside that area. Values are read from the shared weather data
 * object by updateWeather, which the weather-changed callback runs before redrawing, but it
 * redraws only while refreshing is set. Attaching a live instance sets refreshing and posts a
 * delayed action after 350 ms; detaching clears the flag. Preview instances show fixed sample
 * values and take no touches.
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
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import listeners.WeatherListener;

import ui.input.AppContainer;
import ui.input.WeatherData;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;

public final class WeatherWidget extends BaseWidget implements WeatherListener {

  // Fields
  public final RectF contentRect;
  public final TextPaint textPaint;
  public final Path textPath;
  public final WeatherData weatherData;
  public final Typeface typeface;
  public final boolean preview;
  /**
   * Taken from bounds at construction and cast to a whole number; its only use is to limit the
   * city name to 9/10 of this width.
   */
  public final float width;
  // State
  public int temperature;
  /**
   * True only between attaching and detaching a live instance; it gates the redraw in
   * onWeatherChanged.
   */
  public boolean refreshing;
  public String location = "";
  public String unit = "";
  public String temperatureText = "";
  public float touchDownX;
  public float touchDownY;

  public WeatherWidget(Context context, WidgetConfig config, boolean flag,
                       boolean preview) {
    super(context, config);
    this.context = context;
    this.preview = preview;
    refreshing = false;
    width = (int) bounds.width();
    float textSize = bounds.height() / 20f;
    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPath = new Path();
    weatherData = AppContainer.getInstance().weatherData;
    // The asset font is loaded once, made bold, and reapplied on every draw.
    Typeface assetTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/tp26.ttf");
    typeface = Typeface.create(assetTypeface, Typeface.BOLD);
    // Init
    contentRect = new RectF();
    new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setStyle(Paint.Style.FILL);
    // The initial size is a quarter of the bounds height; onDraw sets its own size from the
    // content area on each pass.
    textPaint.setTextSize(textSize * 5);
    textPaint.setTypeface(typeface);
    textPaint.setTextAlign(Paint.Align.LEFT);
    textPaint.setColor(Color.BLACK);
    // A preview shows fixed sample values, never takes touches and never starts refreshing.
    if (preview) {
      this.unit = "C";
      this.location = "New York";
      temperature = 7;
      // With the sample values this gives the text 7°C.
      this.temperatureText = temperature + "°" + unit;
    } else {
      setOnTouchListener(this);
    }
  }

  @Override
  public void onTypefaceChanged(Typeface typeface) {
  }

  @Override
  public void onTextChanged(String text) {
  }

  @Override
  public void onWeatherChanged() {
    // The fields are always refreshed, even when refreshing is false and no redraw follows.
    updateWeather();
    if (refreshing) {
      invalidate();
    }
  }

  @Override
  public void initWidgetType() {
    widgetType = WidgetType.WEATHER;
  }

  public void updateWeather() {
    // Prepare values
    unit = weatherData.getUnit();
    // The city is cut at the end with an ellipsis to fit 9/10 of width in the paint's current text
    // size.
    location = (String) TextUtils.ellipsize(weatherData.getCity(), textPaint, width * 9f / 10f, TextUtils.TruncateAt.END);
    temperature = weatherData.getTemperature();
    // The stored temperature is shown unchanged when the unit is C, in any letter case, and passed
    // through toFahrenheit for any other unit.
    if ("C".equalsIgnoreCase(unit)) {
      temperatureText = temperature + "°" + this.unit;
    } else {
      temperatureText = WidgetUtils.toFahrenheit(temperature) + "°" + this.unit;
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (!preview) {
      refreshing = true;
      // The delayed action is posted on a Handler created on the current thread and runs 350 ms
      // after attaching.
      new Handler().postDelayed(new DelayedAction(this, 1), 350);
    }
  }

  @Override
  public void onDetachedFromWindow() {
    refreshing = false;
    super.onDetachedFromWindow();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    bounds.set(0, 0, getWidth(), getHeight());
    contentRect.left = bounds.width() * 0.025f;
    contentRect.top = bounds.height() * 0.025f;
    contentRect.right = helpers.ViewUtils.plusWidthFraction(bounds, 0.95f, contentRect.left);
    contentRect.bottom = helpers.ViewUtils.plusHeightFraction(bounds, 0.95f, contentRect.top);

    // The paint is set up again on every draw because the location text below leaves it at a
    // smaller size.
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setTextSize(contentRect.height() / 20f * 5);
    textPaint.setTypeface(typeface);
    textPaint.setTextAlign(Paint.Align.LEFT);
    textPaint.setColor(Color.BLACK);
    textPath.reset();
    // The baseline runs across the middle of the content area (10/20 of its height), inset 1/20 of
    // its width on each side.
    textPath.moveTo(contentRect.left + contentRect.width() / 20f,
        contentRect.top + (contentRect.height() / 20f) * 10f);
    textPath.lineTo(contentRect.right - contentRect.width() / 20f,
        contentRect.top + (contentRect.height() / 20f) * 10f);
    // For a content height of 200 px the temperature is drawn at 50 px and the location at 45 px,
    // 60 px below the same baseline.
    canvas.drawTextOnPath(temperatureText, textPath, 0, 0, textPaint);
    textPaint.setTextSize((contentRect.height() / 20f) * 9f / 2);
    canvas.drawTextOnPath(location, textPath, 0, (contentRect.height() / 20f) * 6f, textPaint);
    drawOverlay(canvas);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // In edit mode every touch goes to the base class and no settings screen opens.
    if (Launcher.Companion.getINSTANCE().getBaseView().getInEditMode())
      return super.onTouch(view, event);
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touchDownX = event.getX();
        touchDownY = event.getY();
        break;
      case MotionEvent.ACTION_UP:
        float upX = event.getX();
        float upY = event.getY();
        if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false)) {
          // Any tap that starts inside the content area opens settings; the release point is used
          // only to decide whether the gesture was a tap.
          if (touchDownX > contentRect.left && touchDownX < contentRect.right
              && touchDownY > contentRect.top && touchDownY < contentRect.bottom) {
            WidgetUtils.openSettings();
          }
        }
        break;
    }
    // The touch is never reported as consumed.
    return false;
  }

}
