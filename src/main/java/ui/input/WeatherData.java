/*
 * Read-only accessors for weather values kept under preference keys, each with a fallback for an
 * unset key. The unit falls back to "C", condition and city to empty text, and every temperature
 * to 0. The constructor publishes the newest instance in DEFAULT, so a second construction
 * replaces what DEFAULT points to.
 */
package ui.input;

import com.brisatec.winterwavelauncher.R;
import com.brisatec.winterwavelauncher.util.AppObj;

/**
 * The current weather and the forecast, as stored in the preferences: temperatures in Celsius,
 * the unit the user reads them in ("C" or "F"), the condition and the city.
 */
public class WeatherData extends PreferenceHelper {
    /** The launcher's weather data. */
    public static WeatherData DEFAULT;

    public WeatherData(AppObj application) {
        super(application);
        // DEFAULT is only set here, so it stays null until the first instance is built.
        DEFAULT = this;
    }

    public String getUnit() {
        return getString(R.string.pref_key__weather_unit, "C");
    }

    public String getCondition() {
        return getString(R.string.pref_key__weather_condition, "");
    }

    public String getCity() {
        return getString(R.string.pref_key__weather_city, "");
    }

    public int getTemperature() {
        // The value is held in Celsius. WidgetUtils.toFahrenheit turns it into Fahrenheit when the
        // unit is "F", for example 20 gives 68.
        return getInt(R.string.pref_key__weather_temperature, 0);
    }

    public int getFeelsLikeTemp() {
        return getInt(R.string.pref_key__weather_feels_like, 0);
    }

    /**
     * WidgetUtils.defaultHigh and defaultLow derive a fallback high and low from the current
     * temperature.
     */
    public int getMaxTemp() {
        return getInt(R.string.pref_key__weather_max, 0);
    }

    public int getMinTemp() {
        return getInt(R.string.pref_key__weather_min, 0);
    }
}
