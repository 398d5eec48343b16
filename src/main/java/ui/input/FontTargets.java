/*
 * Collects everything a font or font-size change must reach, as public lists that other code fills
 * and walks. The class holds no logic of its own.
 */
package ui.input;

import java.util.ArrayList;

import listeners.BatteryTextListener;
import listeners.CalendarTextListener;
import listeners.OnDayChangeListener;
import listeners.WeatherListener;
import pages.PageItem;

/**
 * What a change of the launcher's font or font size reaches: the widgets by the kind of text they
 * show, the open settings page's items, and the list to redraw.
 */
public class FontTargets {
    public final ArrayList<OnDayChangeListener> dayChangeListeners = new ArrayList<>();
    public final ArrayList<CalendarTextListener> calendarListeners = new ArrayList<>();
    public final ArrayList<BatteryTextListener> batteryListeners = new ArrayList<>();
    public final ArrayList<WeatherListener> weatherListeners = new ArrayList<>();
    /**
     * Raw ArrayLists with no element type, so nothing added is type-checked. Readers of this list
     * and labelTargets must know what was put in.
     */
    public final ArrayList textTargets = new ArrayList();
    public final ArrayList labelTargets = new ArrayList();
    public final ArrayList<PageItem> pageItems = new ArrayList<>();
    /** The list redrawn after the change, null when none. */
    public popup.PopupAdapter refreshable;
}
