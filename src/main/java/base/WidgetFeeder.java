/*
 * Relays system broadcasts to the home-screen widgets by interface check, not by WidgetType. Each
 * dispatch method walks a fresh list from widgets(), which reads every grid the launcher returns
 * from itemGrids(), and calls one listener method on each child that implements the matching
 * interface. onReceive only maps an action to one or two dispatch calls. The static methods take
 * the launcher as an argument, so the launcher can call them directly without a registered
 * receiver, as it does on start.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import com.brisatec.winterwavelauncher.Launcher;

import java.util.ArrayList;
import java.util.List;

import listeners.BatteryTextListener;
import listeners.CalendarTextListener;
import listeners.OnDayChangeListener;
import listeners.WeatherListener;

/**
 * Feeds the home-screen widgets: the Launcher registers it for time ticks, time, date and
 * time-zone changes and battery changes, and it calls the matching listener on every widget on
 * every desktop page, the dock and the widget container. A change of the stored weather is passed
 * on the same way by {@link #dispatchWeather}.
 */
public final class WidgetFeeder extends BroadcastReceiver {

    /**
     * The launcher whose grids are walked. The launcher makes the feeder in onStart and drops it
     * in onStop, so it lives only while registered.
     */
    private final Launcher launcher;

    public WidgetFeeder(Launcher launcher) {
        this.launcher = launcher;
    }

    /** The broadcasts the widgets follow. */
    public static IntentFilter filter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // An intent with no action matches no case and is ignored.
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_TIME_TICK:
                dispatchTimeTick(launcher);
                break;
            // A clock or time-zone change can move both the time shown and the day, so widgets get
            // both a tick and a date change.
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_TIMEZONE_CHANGED:
                dispatchTimeTick(launcher);
                dispatchDateChanged(launcher);
                break;
            case Intent.ACTION_DATE_CHANGED:
                dispatchDateChanged(launcher);
                break;
            // Every other action in filter() ends here: battery changed, power connected and power
            // disconnected. A plug or unplug therefore refreshes the battery widgets too.
            default:
                dispatchBattery(launcher);
                break;
        }
    }

    public static void dispatchTimeTick(Launcher launcher) {
        for (BaseWidget widget : widgets(launcher)) {
            if (widget instanceof OnDayChangeListener) {
                ((OnDayChangeListener) widget).onTimeTick();
            }
        }
    }

    public static void dispatchDateChanged(Launcher launcher) {
        for (BaseWidget widget : widgets(launcher)) {
            if (widget instanceof CalendarTextListener) {
                ((CalendarTextListener) widget).onDateChanged();
            }
        }
    }

    public static void dispatchBattery(Launcher launcher) {
        for (BaseWidget widget : widgets(launcher)) {
            if (widget instanceof BatteryTextListener) {
                ((BatteryTextListener) widget).onBatteryChanged();
            }
        }
    }

    /** Tells every weather widget that the stored weather values changed. */
    public static void dispatchWeather(Launcher launcher) {
        for (BaseWidget widget : widgets(launcher)) {
            if (widget instanceof WeatherListener) {
                ((WeatherListener) widget).onWeatherChanged();
            }
        }
    }

    /** Every widget view on every desktop page (shown or not), in the dock and in the widget container. */
    public static List<BaseWidget> widgets(Launcher launcher) {
        // Built anew on each call, so widgets added or removed since the last broadcast are seen.
        // Only direct children of the grids count, so items inside an open folder's pages are not
        // reached.
        List<BaseWidget> result = new ArrayList<>();
        for (ViewGroup grid : launcher.itemGrids()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i) instanceof BaseWidget) {
                    result.add((BaseWidget) grid.getChildAt(i));
                }
            }
        }
        return result;
    }
}
