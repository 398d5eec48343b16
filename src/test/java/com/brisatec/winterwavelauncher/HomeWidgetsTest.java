/*
 * Robolectric tests that start the Launcher activity and check its home-screen widgets. They cover
 * the values the clock, date, battery and weather widgets show, their updates on broadcasts, the
 * screens their taps start, the picker, media-session following, redraws, settings and drawing at
 * every span. Each test starts with the UTC zone, a sticky battery value and stored weather
 * values, all set up before the launcher starts. It then builds the launcher through start() or
 * the picker helper add() and finds widgets by class among WidgetFeeder.widgets. tearDown restores
 * the zone because several tests change it.
 */
package com.brisatec.winterwavelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.battery.BatteryWidgetView;
import app.clock.DigitalClockView;
import app.desktop.PageAdapter;
import app.model.AppEntry;
import app.widget.DateWidget;
import app.widget.dark.MusicWidget;
import app.widget.WeatherView;
import app.widgets.SearchWidget;
import base.BaseWidget;
import base.WidgetFeeder;
import widget.WidgetFactory;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import picker.WidgetSource;

/**
 * The home-screen widgets, run through the Launcher: live values, their updates, taps, the widget
 * picker and drawing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeWidgetsTest {
    /**
     * The zone found at setup, put back in tearDown because TimeZone.setDefault is JVM-wide and
     * the changes made here would otherwise reach other tests.
     */
    private TimeZone savedZone;
    private Context context;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        // A fixed zone, so that now() and the widgets, which both read the default zone, format
        // the same clock time on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        context = RuntimeEnvironment.getApplication();
        SampleApps.register();
        // Sent sticky before the launcher starts, so a receiver registered later still gets this
        // last value on registration; level 64 of scale 100 is expected to show as 64.
        sendBattery(64, BatteryManager.BATTERY_STATUS_CHARGING);
        // The stored weather shown at start; the condition, temperature, maximum and the city used
        // by the weather tap all come from these values.
        context.getSharedPreferences("com.brisatec.winterwavelauncher", Context.MODE_PRIVATE).edit()
                .putString("pref_key__weather_city", "Oslo")
                .putString("pref_key__weather_condition", "Snow")
                .putString("pref_key__weather_unit", "C")
                .putInt("pref_key__weather_temperature", -3)
                .putInt("pref_key__weather_max", 1)
                .putInt("pref_key__weather_min", -8)
                .apply();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
    }

    @Test
    public void defaultLayoutWidgetsShowLiveValues() {
        Launcher launcher = start();

        DigitalClockView clock = find(launcher, DigitalClockView.class);
        assertEquals(now("mm"), clock.minute);
        assertEquals(now("EEEE"), clock.weekday);
        DateWidget date = find(launcher, DateWidget.class);
        assertEquals(now("dd MMMM, yyyy"), date.date);
        assertEquals(64, find(launcher, BatteryWidgetView.class).level);
        WeatherView weather = find(launcher, WeatherView.class);
        assertEquals("Snow", weather.condition);
        assertEquals("-3", weather.temperature);
        // The stored maximum 1 with unit C is expected as 1°C, while the temperature text carries
        // no unit.
        assertEquals("1°C", weather.maxText);
    }

    @Test
    public void timeTickAndBatteryChangeUpdateTheShownValues() {
        Launcher launcher = start();
        DigitalClockView clock = find(launcher, DigitalClockView.class);
        // A half-hour offset, so a clock that ignored the tick would show a minute 30 apart from
        // now("mm"); for example 12:10 in UTC is 17:40 here.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));

        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        sendBattery(23, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Runs the main looper so the two broadcasts just sent reach their receivers before the
        // values are read.
        ShadowLooper.idleMainLooper();

        assertEquals(now("mm"), clock.minute);
        BatteryWidgetView battery = find(launcher, BatteryWidgetView.class);
        assertEquals(23, battery.level);
        // The DISCHARGING status sent above must clear the charging flag.
        assertTrue(!battery.charging);
    }

    @Test
    public void tappingWidgetsStartsTheMatchingScreens() {
        Launcher launcher = start();
        // The search widget is added here from entry 745 and placed at a free position for its
        // span.
        WidgetConfig search = WidgetSource.createConfig(null, entry(745));
        // The returned array holds the free cell's x at index 0, its y at 1 and the page index at
        // 2, as the next three lines use it.
        int[] free = launcher.desktop.findPositionOnPages(search.spanX, search.spanY);
        search.cellX = free[0];
        search.cellY = free[1];
        launcher.desktop.addItemToPage(free[2], search);
        ShadowLooper.idleMainLooper();

        DigitalClockView clock = find(launcher, DigitalClockView.class);
        // Each tap hits the middle of a rectangle the widget fills while drawing, and the expected
        // screen is read from the Intent the launcher started.
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, tap(launcher, clock, clock.timeBox).getAction());
        DateWidget date = find(launcher, DateWidget.class);
        // The date tap is matched on the Intent's selector, which must carry the calendar
        // category.
        assertTrue(tap(launcher, date, date.textBounds).getSelector().hasCategory(Intent.CATEGORY_APP_CALENDAR));
        WeatherView weather = find(launcher, WeatherView.class);
        Intent weatherIntent = tap(launcher, weather, weather.dialRect);
        assertEquals(Intent.ACTION_WEB_SEARCH, weatherIntent.getAction());
        // The web search query must contain the city stored in setUp.
        assertTrue(weatherIntent.getStringExtra("query").contains("Oslo"));
        BatteryWidgetView battery = find(launcher, BatteryWidgetView.class);
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, tap(launcher, battery, battery.bounds).getAction());
        SearchWidget searchWidget = find(launcher, SearchWidget.class);
        assertEquals(Intent.ACTION_WEB_SEARCH, tap(launcher, searchWidget, searchWidget.boxRect).getAction());
    }

    @Test
    public void pickerShowsEveryPreviewAndAddsTheChosenWidget() {
        Launcher launcher = start();
        WidgetUtils.openSettings();
        // The click on the view tagged 11 is expected to open the widget picker, which the
        // launcher keeps as the overlay view's tag.
        launcher.pageLayer.findViewWithTag(11).performClick();
        WidgetSource picker = (WidgetSource) launcher.overlayView.getTag();
        PageAdapter adapter = (PageAdapter) picker.pager.getAdapter();
        assertEquals(WidgetFactory.PICKER_WIDGETS.length, adapter.getCount());
        // Every pager page is built, and its first child, the preview, must have the class
        // createWidget gives for the same number with the preview argument true.
        for (int i = 0; i < adapter.getCount(); i++) {
            RelativeLayout page = (RelativeLayout) adapter.instantiateItem(picker.pager, i);
            BaseWidget preview = (BaseWidget) page.getChildAt(0);
            // The picker's apps are in page order, and each entry's flags hold the widget number.
            int number = ((AppEntry) picker.apps.get(i)).flags;
            assertEquals(WidgetFactory.createWidget(number, launcher, new WidgetConfig(), false, true).getClass(),
                    preview.getClass());
        }

        // Jumps without animation to the page of widget 962, so addShown adds that one.
        picker.pager.setCurrentItem(indexOf(picker, 962), false);
        WidgetConfig added = picker.addShown(launcher);

        assertNotNull(added);
        // Identity check: the MusicWidget on the home screen holds the very config addShown
        // returned.
        assertTrue(find(launcher, MusicWidget.class).getItem() == added);
        // Adding closes the picker, clearing the overlay and leaving the page stack empty.
        assertEquals(null, launcher.overlayView);
        assertTrue(Launcher.pageStack.isEmpty());
        // The new item's stored row keeps its span of 3 by 2.
        try (android.database.Cursor row = Launcher.itemDatabase.db.rawQuery(
                "SELECT xspan, yspan FROM home WHERE id = ?", new String[]{added.id})) {
            assertTrue(row.moveToFirst());
            assertEquals(3, row.getInt(0));
            assertEquals(2, row.getInt(1));
        }
    }

    @Test
    public void musicWidgetFollowsTheMediaSession() {
        // The controller is registered with the shadow session manager before the launcher starts,
        // so it is already there when the widget is added.
        MediaSession session = new MediaSession(context, "player");
        MediaController controller = new MediaController(context, session.getSessionToken());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Blue Moon")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Ella")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 200_000L).build());
        // Paused at 50 000 ms of a 200 000 ms duration, so progress is expected as 50 000 / 200
        // 000 = 25 percent.
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder()
                .setState(PlaybackState.STATE_PAUSED, 50_000L, 1f, SystemClock.elapsedRealtime()).build());
        shadowOf(context.getSystemService(MediaSessionManager.class)).addController(controller);
        Launcher launcher = start();
        WidgetSource picker = WidgetSource.show(launcher);
        picker.pager.setCurrentItem(indexOf(picker, 962), false);
        picker.addShown(launcher);
        ShadowLooper.idleMainLooper();

        MusicWidget music = find(launcher, MusicWidget.class);
        assertEquals("Blue Moon", music.songTitle);
        assertEquals("Ella", music.artistName);
        assertEquals(25, music.progress);
    }

    @Test
    public void clockDateAndWeatherWidgetsRedrawWhenTheirFirstValuesAreRead() {
        // Built without the idle that start() adds, so the widgets have not read their first
        // values when the window is first drawn below.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        BaseWidget clock = add(launcher, 159);
        BaseWidget date = add(launcher, 459);
        BaseWidget weather = find(launcher, WeatherView.class);
        View window = launcher.getWindow().getDecorView();
        // the first frame, drawn before the widgets read their values
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        // Clears each widget's invalidated flag after that first frame, so only invalidations made
        // while reading values count.
        for (BaseWidget widget : new BaseWidget[]{clock, date, weather}) {
            shadowOf(widget).clearWasInvalidated();
        }

        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(now("mm"), ((app.widget.DigitalClockView) clock).minuteText);
        // Collects the names of widgets that never invalidated, so a failure shows which ones
        // stayed stale.
        StringBuilder notRedrawn = new StringBuilder();
        for (BaseWidget widget : new BaseWidget[]{clock, date, weather}) {
            if (!shadowOf(widget).wasInvalidated()) {
                notRedrawn.append(widget.getClass().getSimpleName()).append(' ');
            }
        }
        assertEquals("", notRedrawn.toString());
    }

    @Test
    public void musicWidgetsOffTheScreenStopFollowingTheSessionAndAMovedOneStillFollows() {
        // One controller with a title, registered before start so both music widgets added below
        // follow it.
        MediaSession session = new MediaSession(context, "player");
        MediaController controller = new MediaController(context, session.getSessionToken());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Blue Moon").build());
        shadowOf(context.getSystemService(MediaSessionManager.class)).addController(controller);
        Launcher launcher = start();
        // Two music widgets are added through the picker; one is removed and the other moved onto
        // its cells, and only the moved one may get the later metadata.
        MusicWidget removed = (MusicWidget) add(launcher, 962);
        MusicWidget kept = (MusicWidget) add(launcher, 962);
        ShadowLooper.idleMainLooper();
        assertEquals("Blue Moon", removed.songTitle);

        // Shows the page holding the widget to remove, so it is on screen where the touches land.
        launcher.desktop.setCurrentItem(launcher.desktop.getPageViewList().indexOf(removed.getParent()), false);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // long-press, then the menu's Remove row
        float[] at = LauncherTouch.centerOf(removed);
        // The long-press menu is opened by a down, a long click and an up on the base view at the
        // widget's centre.
        long time = SystemClock.uptimeMillis();
        launcher.getBaseView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        removed.performLongClick();
        launcher.getBaseView().dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Clicks the popup row whose item action is 86, found by its index in the adapter's items,
        // which matches the recycler view's child order.
        for (int i = 0; i < popup.PopupAdapter.items.size(); i++) {
            if (popup.PopupAdapter.items.get(i).action == 86) {
                launcher.getBaseView().popupRecyclerView.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(null, removed.getParent());
        // the other one is dragged onto the freed cells, where a new view shows it
        LauncherTouch touches = new LauncherTouch(launcher);
        // The removed item's config still holds the cells it had, and they become the drop target.
        WidgetConfig freed = removed.getItem();
        // Aims at the middle of the freed area: the freed cell's corner plus half the span in cell
        // sizes, so a 3 by 2 span gives fractions 1.5 and 1.
        float[] target = LauncherTouch.cellPoint((app.desktop.GridPageLayout) kept.getParent(),
                freed.cellX, freed.cellY, freed.spanX / 2f, freed.spanY / 2f);
        touches.pickUpAndMove(kept, target);
        touches.drop(target);
        // The drop may show the item in a new view, so the moved widget is looked up by its config
        // instead of being taken as kept.
        MusicWidget moved = null;
        for (BaseWidget widget : WidgetFeeder.widgets(launcher)) {
            if (widget.getItem() == kept.getItem()) {
                moved = (MusicWidget) widget;
            }
        }
        assertEquals(freed.cellX, moved.getItem().cellX);
        assertEquals(freed.cellY, moved.getItem().cellY);
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Misty").build());
        // Delivers the new metadata to the controller's callbacks, as a real session change would.
        shadowOf(controller).executeOnMetadataChanged(controller.getMetadata());
        ShadowLooper.idleMainLooper();

        // The removed widget keeps the old title, so it no longer follows the session.
        assertEquals("Blue Moon", removed.songTitle);
        assertEquals("Misty", moved.songTitle);
        // the picked-up view, where the drop shows the item in a new one, is left too
        if (moved != kept) {
            assertEquals("Blue Moon", kept.songTitle);
        }
    }

    @Test
    public void temperatureUnitAndHourFormatFollowTheSettings() {
        // Fahrenheit and a 24-hour clock before start; the stored Celsius values -3 and 1 are
        // expected as 27 and 33°F.
        context.getSharedPreferences("com.brisatec.winterwavelauncher", Context.MODE_PRIVATE).edit()
                .putString("pref_key__weather_unit", "F").apply();
        android.provider.Settings.System.putString(context.getContentResolver(),
                android.provider.Settings.System.TIME_12_24, "24");
        // A zone where it is now 15 o'clock, so 24- and 12-hour texts differ.
        int offset = Math.floorMod(15 - java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY), 24);
        // Picks a whole-hour zone where the local hour is 15, reading the hour in UTC as set in
        // setUp. At UTC hour 9 the offset is 6, giving GMT+6. At UTC hour 20 floorMod gives 19,
        // which is above 12 and becomes -5, giving GMT-5.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", offset > 12 ? offset - 24 : offset)));
        Launcher launcher = start();

        assertEquals("27", find(launcher, WeatherView.class).temperature);
        assertEquals("33°F", find(launcher, WeatherView.class).maxText);
        assertEquals("15", find(launcher, DigitalClockView.class).hour);
        // With the setting now 12 hours, the TIME_CHANGED broadcast must make the clock show 15
        // o'clock as 03.
        android.provider.Settings.System.putString(context.getContentResolver(),
                android.provider.Settings.System.TIME_12_24, "12");
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals("03", find(launcher, DigitalClockView.class).hour);
    }

    @Test
    public void inEditModeWidgetsOpenNothingAndShowTheirFrame() {
        Launcher launcher = start();
        DigitalClockView clock = find(launcher, DigitalClockView.class);
        launcher.enableEditMode(null);

        assertTrue(clock.inEditMode);
        long time = SystemClock.uptimeMillis();
        // Drawing first fills timeBox, which the touches aim at.
        clock.draw(new Canvas(Bitmap.createBitmap(clock.getWidth(), clock.getHeight(), Bitmap.Config.ARGB_8888)));
        clock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN,
                clock.timeBox.centerX(), clock.timeBox.centerY(), 0));
        clock.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP,
                clock.timeBox.centerX(), clock.timeBox.centerY(), 0));
        // In edit mode the tap must start no activity.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void everyWidgetDrawsAtItsSize() {
        Launcher launcher = start();
        // A plain host attached to the content view, so each widget is in the window while it is
        // idled, measured and drawn.
        FrameLayout host = new FrameLayout(launcher);
        ((android.view.ViewGroup) launcher.findViewById(android.R.id.content)).addView(host);
        // Each picker entry holds the widget number at index 0 and its span in cells at 1 and 2;
        // the test has no assertion and fails only if building, measuring or drawing throws.
        for (int[] widget : WidgetFactory.PICKER_WIDGETS) {
            for (boolean preview : new boolean[]{true, false}) {
                WidgetConfig config = WidgetSource.createConfig(null, entry(widget[0]));
                BaseWidget view = WidgetFactory.createWidget(widget[0], launcher, config, false, preview);
                // Pixel size is cell size times span; with a cell size of 200, a 3 by 2 widget is
                // 600 by 400.
                int w = launcher.cellSize * widget[1];
                int h = launcher.cellSize * widget[2];
                host.addView(view, new FrameLayout.LayoutParams(w, h));
                // Idling after attaching lets work the widget posted run before it is drawn.
                ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
                view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, w, h);
                view.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
                host.removeView(view);
            }
        }
    }

    private Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Runs 400 ms of looper time so the widgets show their first values before a test reads
        // them.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        return launcher;
    }

    /** Adds the widget of that number through the widget picker; returns its view. */
    private static BaseWidget add(Launcher launcher, int number) {
        WidgetSource picker = WidgetSource.show(launcher);
        picker.pager.setCurrentItem(indexOf(picker, number), false);
        WidgetConfig added = picker.addShown(launcher);
        // The added widget is found by the identity of its config.
        for (BaseWidget widget : WidgetFeeder.widgets(launcher)) {
            if (widget.getItem() == added) {
                return widget;
            }
        }
        fail("widget " + number + " not added");
        return null;
    }

    private void sendBattery(int level, int status) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    /**
     * Formats the current time with the zone and locale that are the defaults at call time.
     */
    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Returns the first widget of the type in WidgetFeeder.widgets order; fail throws, so the
     * return after it is never reached.
     */
    private static <T> T find(Launcher launcher, Class<T> type) {
        for (BaseWidget widget : WidgetFeeder.widgets(launcher)) {
            if (type.isInstance(widget)) {
                return type.cast(widget);
            }
        }
        fail("no " + type.getSimpleName() + " on the home screen");
        return null;
    }

    private static AppEntry entry(int number) {
        AppEntry entry = new AppEntry();
        // flags carries the widget number, as in the picker's own entries that indexOf searches.
        entry.flags = number;
        entry.label = "Widget";
        return entry;
    }

    /**
     * Page index of the widget number in the picker, or -1 when no entry has it.
     */
    private static int indexOf(WidgetSource picker, int number) {
        for (int i = 0; i < picker.apps.size(); i++) {
            if (((AppEntry) picker.apps.get(i)).flags == number) {
                return i;
            }
        }
        return -1;
    }

    /** Draws the widget (which lays out its tap areas), taps the middle of rect, returns the started screen. */
    private static Intent tap(Launcher launcher, BaseWidget widget, RectF rect) {
        // The widget must be laid out, since a bitmap with zero width or height cannot be created.
        assertTrue(widget.getWidth() > 0 && widget.getHeight() > 0);
        widget.draw(new Canvas(Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888)));
        // The up follows the down by 50 ms, well under the long-press timeout, so the pair is a
        // tap.
        long time = SystemClock.uptimeMillis();
        widget.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), 0));
        widget.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), 0));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull("no screen started by " + widget.getClass().getSimpleName(), started);
        return started;
    }
}
