package listeners;

import android.graphics.Typeface;

/**
 * A widget that shows the weather: told when the stored weather values change.
 */
public interface WeatherListener {
    /** The accent colour changed (hex without '#'). */
    void onTextChanged(String text);

    /** The launcher font changed. */
    void onTypefaceChanged(Typeface typeface);

    /** The weather values in {@link ui.input.WeatherData} changed. */
    void onWeatherChanged();
}
