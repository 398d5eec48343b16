/*
 * Static helpers, reached mostly through the singleton Launcher.instance, that the launcher's
 * views and settings pages share. They change system settings such as brightness, layer overlays
 * and a stack of settings pages over the activity's content view, and supply widget values from
 * the clock, the sticky battery broadcast and the stored weather. Page calls keep
 * Launcher.currentPage and Launcher.pageStack in step: callFragment pushes the new view with the
 * page below it, and closeCurrentPage pops it and restores the entry beneath. Store rows are built
 * as SQL value tuples that appendShortcut and appendWidget write into one StringBuilder, with
 * every text value escaped by sqlText. The only mutable state is the easing field and the palette
 * written into ColorConstants.
 */
package ui.input;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import app.desktop.Desktop;
import app.desktop.DockView;
import app.desktop.DesktopPager;
import app.settings.PageEntry;
import app.settings.main.MainSettingsPage;
import base.BaseWidget;
import base.WidgetFeeder;
import com.brisatec.winterwavelauncher.Launcher;
import names.ItemNames;
import overlay.OverlayPage;
import theme.ColorConstants;
import util.Easing;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;
import java.util.UUID;

/**
 * Static helpers the launcher's views and pages share.
 */
public final class WidgetUtils {
    /**
     * No instances: every member is static.
     */
    private WidgetUtils() {
    }

    /**
     * The system screen brightness (0 to getMaxBrightness), half of it when unset.
     */
    public static float getScreenBrightness() {
        ContentResolver resolver = Launcher.instance.getContentResolver();
        // The setting is an int and is widened to float, so callers can divide it by
        // getMaxBrightness without a cast.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 127);
    }

    /** Top of the system brightness scale. */
    public static int getMaxBrightness(Launcher launcher) {
        // This is the fixed range of the SCREEN_BRIGHTNESS setting, 0 to 255.
        return 255;
    }

    /**
     * Sets the system screen brightness (manual mode) and the launcher window's at once.
     */
    public static void setBrightness(Context context, Launcher launcher, float brightness) {
        ContentResolver resolver = context.getContentResolver();
        // Manual mode is set first; in automatic mode the system would keep adjusting the level
        // away from the value written next. Both writes need the permission requestWriteSettings
        // asks for.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        // The cast truncates, so 127.9 is stored as 127.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, (int) brightness);
        WindowManager.LayoutParams attributes = launcher.getWindow().getAttributes();
        // The window takes a fraction from 0 to 1, for example 127.5 / 255 = 0.5. This makes the
        // launcher window change at once, whatever the system does with the setting.
        attributes.screenBrightness = brightness / getMaxBrightness(launcher);
        launcher.getWindow().setAttributes(attributes);
    }

    /**
     * Opens the system screen where the user lets this app change system settings.
     */
    public static void requestWriteSettings(Context context) {
        // The "package:" URI opens this app's own entry rather than the full list of apps.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Shows overlay full-screen over the launcher, in place of any overlay shown before;
     * Launcher.hideOverlay() takes it away.
     */
    public static void showOverlay(RelativeLayout overlay) {
        Launcher launcher = Launcher.instance;
        // The old overlay is detached first, so at most one overlay is attached to the content
        // view.
        if (launcher.overlayView != null) {
            ((ViewGroup) launcher.overlayView.getParent()).removeView(launcher.overlayView);
        }
        launcher.overlayView = overlay;
        // An overlay without a page of its own becomes the page that Back and Home reach.
        if (!(launcher.currentPage instanceof OverlayPage) || ((OverlayPage) launcher.currentPage).view != overlay) {
            OverlayPage page = new OverlayPage(0);
            page.view = overlay;
            // The page below is kept in the new page's under field.
            page.under = launcher.currentPage;
            launcher.currentPage = page;
        }
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // Added last, the overlay draws above the content view's other children and fills it with
        // MATCH_PARENT.
        content.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Hides the soft keyboard that view's window shows. */
    public static void hideKeyboard(View view) {
        InputMethodManager keyboard = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard however it was shown, not only when it was shown implicitly.
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A press is a click when the finger stayed within 20 px of where it went down and neither
     * flag (held, moved) was raised.
     */
    public static boolean isTap(float downX, float upX, float downY, float upY, boolean held, boolean moved) {
        // For example, down at (100, 200) and up at (115, 190) moves 15 and 10, so it is a tap. Up
        // at (125, 200) moves 25 and is not.
        return !held && !moved && Math.abs(upX - downX) <= 20.0F && Math.abs(upY - downY) <= 20.0F;
    }

    // ---- Widgets: time and date, temperatures, battery, taps and the screens widgets open ----

    /** Reloads every home-screen widget's values (time, date, battery, weather) and redraws it. */
    public static void updateWidgets() {
        Launcher launcher = Launcher.instance;
        // All four values are dispatched before any widget is invalidated, so each redraw sees the
        // new time, date, battery and weather together.
        WidgetFeeder.dispatchTimeTick(launcher);
        WidgetFeeder.dispatchDateChanged(launcher);
        WidgetFeeder.dispatchBattery(launcher);
        WidgetFeeder.dispatchWeather(launcher);
        for (BaseWidget widget : WidgetFeeder.widgets(launcher)) {
            widget.invalidate();
        }
    }

    /** Now, formatted with pattern in the default locale (e.g. "HH", "mm", "EEE", "dd MMMM, yyyy"). */
    public static String formatDate(String pattern) {
        // A new formatter is built on every call, so it follows the current default locale.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Short name of the weekday daysAhead days from today ("Mon"). */
    public static String getDayName(int daysAhead) {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls across month and year ends, and a negative count goes back
        // in time; 0 gives today.
        calendar.add(Calendar.DAY_OF_YEAR, daysAhead);
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime());
    }

    /** The day's high (Celsius) shown before any forecast is stored, from the sample temperature. */
    public static int defaultHigh(int temperature) {
        // For example, a temperature of 20 gives a high of 25.
        return temperature + 5;
    }

    /** The day's low (Celsius) shown before any forecast is stored, from the sample temperature. */
    public static int defaultLow(int temperature) {
        // For example, a temperature of 20 gives a low of 18.
        return temperature - 2;
    }

    /** Celsius to Fahrenheit. */
    public static int toFahrenheit(int celsius) {
        // Multiplying before dividing keeps integer precision: 21 gives 189 / 5 = 37 + 32 = 69
        // (69.8 truncated), and -7 gives -63 / 5 = -12 (rounded toward zero) + 32 = 20.
        return celsius * 9 / 5 + 32;
    }

    /** The last battery broadcast (sticky), or null before the first. */
    private static Intent batteryStatus(Context context) {
        // Registering a null receiver registers nothing; it only returns the last sticky
        // broadcast. The application context keeps the call independent of any activity.
        return context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Battery charge in percent (0..100). */
    public static float getBatteryLevel(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) {
            return 0f;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // For example, level 45 with scale 50 gives 90. The scale check avoids a division by zero,
        // and the float literal keeps the fraction.
        return scale > 0 ? level * 100f / scale : 0f;
    }

    /** True while the battery is charging or full on the charger. */
    public static boolean isCharging(Context context) {
        Intent status = batteryStatus(context);
        if (status == null) {
            return false;
        }
        // The default -1 matches neither status, so a broadcast without the extra reads as not
        // charging.
        int state = status.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return state == BatteryManager.BATTERY_STATUS_CHARGING
                || state == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** dp to pixels on the device's display; needs no Context. */
    public static int dpToPx(float dp) {
        // Display density is used and the product truncated, so 10 dp at density 2.75 gives 27.5,
        // stored as 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Tints a mutated copy of the drawable and returns it. */
    public static Drawable tint(Drawable drawable, int color) {
        // mutate keeps the tint from reaching other drawables that share the same constant state,
        // such as other copies of the same resource.
        Drawable tinted = drawable.mutate();
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /** Stores value under key in the launcher's preferences. */
    public static void saveString(String value, String key) {
        // apply writes in the background and returns at once. The value is stored in the
        // launcher's private preferences file.
        Launcher.instance
                .getSharedPreferences("com.brisatec.winterwavelauncher", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    /** Starts the screen intent names from the given context, as a new task. */
    private static void startScreen(Context context, Intent intent) {
        // NEW_TASK is needed when the context is not an activity. Note that the caller's intent
        // object is changed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A device with no app for the screen only logs the failure, so the tap does nothing
            // instead of crashing.
            Log.w("WidgetUtils", "No screen for " + intent);
        }
    }

    /** Opens the clock (alarms) app. */
    public static void openClock(Context context) {
        startScreen(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    /** Opens the calendar app from the launcher. */
    public static void openCalendar() {
        // The selector intent lets the system pick whichever app handles the calendar category.
        startScreen(Launcher.instance, Intent.makeMainSelectorActivity(
                Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR));
    }

    /** Opens a web search for the weather in the stored city. */
    public static void openWeather() {
        String city = AppContainer.getInstance().weatherData.getCity();
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        // The search query is "weather " followed by the stored city name.
        intent.putExtra(SearchManager.QUERY, "weather " + city);
        startScreen(Launcher.instance, intent);
    }

    /** Opens the system's battery usage screen. */
    public static void openBatterySettings(Context context) {
        startScreen(context, new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    /** Opens the web search screen. */
    public static void openSearch() {
        startScreen(Launcher.instance,
                new Intent(Intent.ACTION_WEB_SEARCH)
                        .putExtra(SearchManager.QUERY, ""));
    }

    /**
     * The step before an item is lifted for a drag: the long-press haptic tick.
     */
    public static void prepareForDrag(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
    }

    /** A copy of a page's cell grid ([x][y]) that can be changed without touching the page. */
    public static boolean[][] copyGrid(boolean[][] grid) {
        // The outer array is new and every column is cloned. Because the elements are primitive, a
        // clone copies each column fully, so writing copy[x][y] never changes grid.
        boolean[][] copy = new boolean[grid.length][];
        for (int x = 0; x < grid.length; x++) {
            copy[x] = grid[x].clone();
        }
        return copy;
    }

    /** A folder's own icon image scaled to the launcher's icon size; null stays null. */
    public static Bitmap makeIcon(Bitmap image) {
        if (image == null) {
            return null;
        }
        int size = Launcher.instance.iconSize;
        // The result is a square of iconSize on both sides, drawn with filtering so a downscaled
        // image stays smooth.
        return Bitmap.createScaledBitmap(image, size, size, true);
    }

    // ---- Settings pages ----

    /** Easing of the settings pages' animations (none set). */
    public static Easing easing;

    /**
     * Text of a settings page: baseSp grows 2 sp per font-size step (0 small, 1 medium, 2 large);
     * colour is hex without '#'.
     */
    public static void styleText(TextView view, int baseSp, int sizeIndex, String colorHex,
                                 Typeface typeface, int style) {
        // For example, baseSp 15 at sizeIndex 2 (large) gives 19 sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSp + 2 * sizeIndex);
        // Color.parseColor throws IllegalArgumentException if the text is not a valid hex colour.
        view.setTextColor(Color.parseColor("#" + colorHex));
        view.setTypeface(typeface, style);
    }

    /** Dark palette of the settings pages. */
    public static void applyDarkTheme() {
        // This writes shared static fields, so only views styled after the call use the dark
        // colours.
        ColorConstants.textColor = "FFFFFF";
        ColorConstants.rowColor = "1C1C1E";
        ColorConstants.dividerColor = "3A3A3A";
        ColorConstants.backgroundColor = "000000";
        ColorConstants.accentColor = "1BA1E2";
    }

    /** Light palette of the settings pages. */
    public static void applyLightTheme() {
        ColorConstants.textColor = "000000";
        ColorConstants.rowColor = "FFFFFF";
        ColorConstants.dividerColor = "DBDBDB";
        ColorConstants.backgroundColor = "F2F2F7";
        ColorConstants.accentColor = "007AFF";
    }

    /** Opens the main settings page. */
    public static void openSettings() {
        // The view is built before callFragment runs, so currentPage already holds whatever
        // createView set when callFragment records it.
        callFragment(new MainSettingsPage().createView(), MainSettingsPage.TAG);
    }

    /**
     * Shows a settings page's view over the launcher in place of the page below it, and pushes it
     * on Launcher.pageStack with the page object that registered itself as currentPage.
     */
    public static void callFragment(View view, String tag) {
        Launcher launcher = Launcher.instance;
        // The layer is created once, added over the content view and reused for every page.
        // Because it is clickable, touches on empty areas never reach the home screen below.
        if (launcher.pageLayer == null) {
            launcher.pageLayer = new FrameLayout(launcher);
            launcher.pageLayer.setClickable(true);
            ((ViewGroup) launcher.findViewById(android.R.id.content)).addView(launcher.pageLayer,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // The settings background, so the home screen does not show through a page.
        launcher.pageLayer.setBackgroundColor(Color.parseColor("#" + ColorConstants.backgroundColor));
        // bringToFront lifts the layer above views added to the content view after the layer was
        // created, such as overlays.
        launcher.pageLayer.bringToFront();
        // Only one page view is attached at a time. The views of lower pages stay in pageStack
        // until they are shown again.
        launcher.pageLayer.removeAllViews();
        launcher.pageLayer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The entry records the new view together with the currentPage of that moment, which
        // closeCurrentPage later restores.
        Launcher.pageStack.push(new PageEntry(view, tag, launcher.currentPage));
    }

    /** Closes the top settings page; the page below shows again and gets Back and Home. */
    public static void closeCurrentPage() {
        Launcher launcher = Launcher.instance;
        Stack stack = Launcher.pageStack;
        // Popping only a non-empty stack avoids an EmptyStackException when no page is open.
        if (!stack.isEmpty()) {
            stack.pop();
        }
        // Once the last page is closed, closeSettings ends the settings session entirely.
        if (stack.isEmpty()) {
            launcher.closeSettings();
            return;
        }
        PageEntry top = (PageEntry) stack.peek();
        launcher.pageLayer.removeAllViews();
        // A view that still has a parent cannot be added elsewhere (addView throws
        // IllegalStateException), so it is detached first.
        if (top.view.getParent() != null) {
            ((ViewGroup) top.view.getParent()).removeView(top.view);
        }
        launcher.pageLayer.addView(top.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The page object stored with the entry now on top becomes current again.
        launcher.currentPage = top.page;
    }

    /** Frees the wallpaper page's thumbnail cache. */
    public static void releaseResources() {
        // Both references are checked, so the call also works before the wallpaper page has ever
        // been opened.
        if (gallery.WallpaperThumbnails.instance != null && gallery.WallpaperThumbnails.instance.cache != null) {
            gallery.WallpaperThumbnails.instance.cache.evictAll();
        }
    }

    /**
     * A full-size cover of colour bg ("#AARRGGBB") with a spinner and the text (colour fg) below
     * it; it takes the touches.
     */
    public static RelativeLayout createLoadingOverlay(Context context, int width, int margin,
                                                                   String text, String bg, String fg) {
        RelativeLayout cover = new RelativeLayout(context);
        cover.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The colour carries alpha, so "#80000000" gives a half-transparent black cover.
        cover.setBackgroundColor(Color.parseColor(bg));
        // A clickable cover takes every touch, so nothing underneath reacts while it is shown.
        cover.setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        // The box has a fixed width of width and is centred in the cover; its height follows the
        // spinner and text.
        RelativeLayout.LayoutParams boxLp = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        boxLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        box.setLayoutParams(boxLp);
        cover.addView(box);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        // The spinner is an eighth of the box width, so a width of 800 gives a 100 px square.
        box.addView(spinner, new LinearLayout.LayoutParams(width / 8, width / 8));
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        // The margin becomes the label's top padding, which sets the gap between spinner and text.
        label.setPadding(0, margin, 0, 0);
        label.setTextColor(Color.parseColor(fg));
        box.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return cover;
    }

    /** Rounded background: fill and stroke are hex without '#'. */
    public static void setRoundedBackground(View view, String fillHex, String strokeHex, int strokeWidth, int radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#" + fillHex));
        background.setStroke(strokeWidth, Color.parseColor("#" + strokeHex));
        background.setCornerRadius(radius);
        view.setBackground(background);
    }

    /**
     * The drawable drawn on a bitmap of its size (96 px a side where it has none); a null drawable gives
     * the default pack icon.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            // A null drawable is replaced by the bundled default icon resource.
            return BitmapFactory.decodeResource(Launcher.instance.getResources(),
                    com.brisatec.winterwavelauncher.R.drawable.ic_default_icon_pack);
        }
        if (drawable instanceof BitmapDrawable
                && ((BitmapDrawable) drawable).getBitmap() != null) {
            // This returns the drawable's own bitmap rather than a new one, so the bitmap stays
            // shared with the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a ColorDrawable (which reports -1), get 96
        // px. A vector that is 48 by 48 keeps 48 by 48.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    // ---- The store's rows: the default layout's value tuples and the data column ----

    /**
     * Appends one {@code home} value tuple for item at (x, y) on desktop page pageIndex (a negative
     * y counts from the bottom row); a folder, which takes the style gridSize, is followed by one
     * "Group" tuple per item. A null item gives an empty-cell row. Top-level rows get a new id.
     */
    public static void appendShortcut(StringBuilder sb, int x, int y, int spanX, int spanY, WidgetConfig item, int pageIndex, GridSize gridSize) {
        if (item == null) {
            // An empty cell is written as kind 4 with an empty title and empty data on the given
            // page.
            appendRow(sb, UUID.randomUUID().toString(), 4, "", x, y, spanX, spanY, "", pageIndex, ItemType.Desktop, 2, null);
            return;
        }
        if (item.kind == 3) {
            // The style is written into the caller's folder object, so folderDataString below and
            // any later save see it.
            item.gridSize = gridSize;
        }
        // A folder's data lists its children's ids, and each child row below reuses child.id, so
        // the ids in the data column match the group rows.
        appendRow(sb, UUID.randomUUID().toString(), item.kind, item.title, x, y, spanX, spanY,
                item.kind == 3 ? folderDataString(item) : appDataString(item), pageIndex, ItemType.Desktop, 2, item.bgColor);
        if (item.kind == 3 && item.items != null) {
            for (WidgetConfig child : item.items) {
                // Children are joined with ", ", so one call always emits a comma-separated run of
                // tuples.
                sb.append(", ");
                // Each child keeps its own cell and span, takes the folder's page and is written
                // with location Group.
                appendRow(sb, child.id, child.kind, child.title, child.cellX, child.cellY, child.spanX, child.spanY,
                        appDataString(child), pageIndex, ItemType.Group, 1, child.bgColor);
            }
        }
    }

    /**
     * Appends one value tuple for a launcher widget (kind 6) of number widgetNumber (widget type *
     * 100 + style) at (x, y) on page 0 at location.
     */
    public static void appendWidget(StringBuilder sb, int x, int y, String label, int spanX, int spanY, int widgetNumber, ItemType location, String bgColor) {
        // The data is the number followed by "#0", so widget number 203 is written as "203#0".
        // Widgets are always put on page 0.
        appendRow(sb, UUID.randomUUID().toString(), 6, label, x, y, spanX, spanY, widgetNumber + "#0", 0, location, 2, bgColor);
    }

    private static void appendRow(StringBuilder sb, String id, int kind, String label, int x, int y, int spanX, int spanY,
                                  String data, int page, ItemType location, int state, String bgColor) {
        // Each tuple has the columns id, kind name, label, x, y, spanX, spanY, data, page,
        // location, state name and background colour. This order must match the column list of the
        // insert that uses these tuples.
        sb.append('(').append(sqlText(id)).append(", ")
                .append(sqlText(ItemNames.kindName(kind))).append(", ")
                .append(sqlText(label)).append(", ")
                .append(x).append(", ").append(y).append(", ").append(spanX).append(", ").append(spanY).append(", ")
                .append(sqlText(data)).append(", ").append(page).append(", ")
                .append(sqlText(location.toString())).append(", ")
                .append(sqlText(ItemNames.locationName(state))).append(", ")
                .append(sqlText(bgColor)).append(')');
    }

    private static String sqlText(String value) {
        // sqlEscapeString wraps the text in single quotes and doubles any inner quote, so it's
        // becomes 'it''s'. null becomes the bare keyword NULL, not a quoted string.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    /** Writes the desktop's and the dock's items into the store, in place of every home row. */
    public static void saveLayout(Desktop desktop, DockView dock) {
        ArrayList<Object> labels = new ArrayList<>();
        // The desktop call fills labels while it builds its rows. Java evaluates arguments left to
        // right, so labels is full by the time toArray runs.
        Launcher.itemDatabase.replaceHome(desktop.getAllViewsOnDesktopInsSt(labels), dock.getAllViewsOnDockInsSt(), labels.toArray());
    }

    /**
     * After a drop inside the open folder: its items become the items its pages show, page by page,
     * and the layout is saved.
     */
    public static void refreshDesktop(DesktopPager folderPages) {
        Launcher launcher = Launcher.instance;
        ArrayList<WidgetConfig> items = new ArrayList<>();
        // Pages are walked in order, and children in child order within each page, so the folder's
        // item order is page first, then position.
        for (Object page : folderPages.pageViews) {
            ViewGroup grid = (ViewGroup) page;
            for (int i = 0; i < grid.getChildCount(); i++) {
                // Only children whose tag is a WidgetConfig are taken; any other view on a page is
                // skipped.
                if (grid.getChildAt(i).getTag() instanceof WidgetConfig) {
                    items.add((WidgetConfig) grid.getChildAt(i).getTag());
                }
            }
        }
        // The folder's list is replaced wholesale before the save, so saveLayout writes the new
        // order.
        launcher.folderView.getItem().items = items;
        saveLayout(launcher.desktop, launcher.dock);
    }

    /** Sets the left, right and bottom margins of a view laid out in a RelativeLayout. */
    public static void setMargins(View view, int left, int right, int bottom) {
        // The cast needs the view to already have MarginLayoutParams. The top margin is left
        // unchanged, and setLayoutParams triggers a new layout.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        view.setLayoutParams(params);
    }

    /** When the open folder closes: the home pager, hidden while an item was dragged out of a folder, shows again. */
    public static void onFolderClosed() {
        Launcher.instance.pager.setVisibility(View.VISIBLE);
    }

    /** The data column of an app or fixed icon: its key activity##package. */
    public static String appDataString(WidgetConfig item) {
        // For example, activity "com.x.Main" in package "com.x" gives "com.x.Main##com.x".
        return item.getAppKey();
    }

    /** The data column of a folder: its style, then the ids of its items, each followed by '#'. */
    public static String folderDataString(WidgetConfig folder) {
        // A folder without a style is written as DEFAULT_4X4. For example, ROUNDED with children a
        // and b gives "ROUNDED#a#b#", and an empty ROUNDED folder gives "ROUNDED#".
        StringBuilder data = new StringBuilder(folder.gridSize != null ? folder.gridSize.name() : GridSize.DEFAULT_4X4.name()).append('#');
        if (folder.items != null) {
            for (WidgetConfig child : folder.items) {
                data.append(child.id).append('#');
            }
        }
        return data.toString();
    }

    /** The text a launcher widget's extra value is stored as. */
    public static String getWidgetExtra(Object extra) {
        // String.valueOf turns null into the text "null" and uses toString for any other object.
        return String.valueOf(extra);
    }
}
