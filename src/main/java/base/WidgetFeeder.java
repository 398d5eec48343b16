package base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;

import com.brisatec.winterwavelauncher.Launcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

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
        if (action == null) {
            return;
        }
        switch (action) {
            case Intent.ACTION_TIME_TICK:
                dispatchTimeTick(launcher);
                break;
            case Intent.ACTION_TIME_CHANGED:
            case Intent.ACTION_TIMEZONE_CHANGED:
                dispatchTimeTick(launcher);
                dispatchDateChanged(launcher);
                break;
            case Intent.ACTION_DATE_CHANGED:
                dispatchDateChanged(launcher);
                break;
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

    /**
     * Every widget view in the launcher's window, on every desktop page (shown or not), in the
     * dock and in the widget container, each once.
     */
    public static List<BaseWidget> widgets(Launcher launcher) {
        Set<BaseWidget> found = Collections.newSetFromMap(new IdentityHashMap<>());
        List<BaseWidget> result = new ArrayList<>();
        List<View> roots = new ArrayList<>();
        roots.add(launcher.getWindow().getDecorView());
        roots.addAll(launcher.desktop.getPageViewList());
        roots.add(launcher.dock);
        roots.add(launcher.widgetContainer);
        for (View root : roots) {
            collect(root, found, result);
        }
        return result;
    }

    private static void collect(View view, Set<BaseWidget> found, List<BaseWidget> result) {
        if (view instanceof BaseWidget) {
            if (found.add((BaseWidget) view)) {
                result.add((BaseWidget) view);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found, result);
            }
        }
    }
}
