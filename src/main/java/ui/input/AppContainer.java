/*
 * Builds once the objects the whole launcher shares, from the application object, and exposes the
 * last one built through getInstance().
 */
package ui.input;

import com.brisatec.winterwavelauncher.util.AppObj;

import home.LauncherState;
import music.MusicController;

/**
 * The objects the whole launcher shares, made once at the start.
 */
public class AppContainer {
    /**
     * Set by the constructor, so getInstance() returns null until one is built, and the last one
     * built wins.
     */
    private static AppContainer instance;

    public final AppPreferences preferences;
    public final LauncherState state = new LauncherState();
    /** The one weather data object every weather widget reads. */
    public final WeatherData weatherData;
    public final IconCache iconCache;
    public final MusicController musicController;

    public AppContainer(AppObj application) {
        preferences = new AppPreferences(application);
        weatherData = new WeatherData(application);
        iconCache = new IconCache(application);
        musicController = new MusicController(application);
        // Assigned after all fields, so constructors of the objects above that call getInstance()
        // still see the previous value, or null.
        instance = this;
    }

    public static AppContainer getInstance() {
        return instance;
    }
}
