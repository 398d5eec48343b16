package ui.input;

/**
 * Static helpers the launcher's views and pages share.
 */
public final class WidgetUtils {
    private WidgetUtils() {
    }

    /**
     * The system screen brightness (0 to getMaxBrightness), half of it when unset.
     */
    public static float getScreenBrightness() {
        android.content.ContentResolver resolver = com.brisatec.winterwavelauncher.Launcher.instance.getContentResolver();
        return android.provider.Settings.System.getInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, 127);
    }

    /** Top of the system brightness scale. */
    public static int getMaxBrightness(com.brisatec.winterwavelauncher.Launcher launcher) {
        return 255;
    }

    /**
     * Sets the system screen brightness (manual mode) and the launcher window's at once.
     */
    public static void setBrightness(android.content.Context context, com.brisatec.winterwavelauncher.Launcher launcher, float brightness) {
        android.content.ContentResolver resolver = context.getContentResolver();
        android.provider.Settings.System.putInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        android.provider.Settings.System.putInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS, (int) brightness);
        android.view.WindowManager.LayoutParams attributes = launcher.getWindow().getAttributes();
        attributes.screenBrightness = brightness / getMaxBrightness(launcher);
        launcher.getWindow().setAttributes(attributes);
    }

    /**
     * Opens the system screen where the user lets this app change system settings.
     */
    public static void requestWriteSettings(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                android.net.Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * Shows overlay full-screen over the launcher, in place of any overlay shown before;
     * Launcher.hideOverlay() takes it away.
     */
    public static void showOverlay(android.widget.RelativeLayout overlay) {
        com.brisatec.winterwavelauncher.Launcher launcher = com.brisatec.winterwavelauncher.Launcher.instance;
        if (launcher.overlayView != null) {
            ((android.view.ViewGroup) launcher.overlayView.getParent()).removeView(launcher.overlayView);
        }
        launcher.overlayView = overlay;
        android.view.ViewGroup content = launcher.findViewById(android.R.id.content);
        content.addView(overlay, new android.widget.FrameLayout.LayoutParams(-1, -1));
    }

    /** Hides the soft keyboard that view's window shows. */
    public static void hideKeyboard(android.view.View view) {
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A press is a click when the finger stayed within 20 px of where it went down and neither
     * flag (held, moved) was raised.
     */
    public static boolean isTap(float downX, float upX, float downY, float upY, boolean held, boolean moved) {
        return !held && !moved && Math.abs(upX - downX) <= 20.0F && Math.abs(upY - downY) <= 20.0F;
    }

    // ---- Widgets: time and date, temperatures, battery, taps and the screens widgets open ----

    /** Reloads every home-screen widget's values (time, date, battery, weather) and redraws it. */
    public static void updateWidgets() {
        com.brisatec.winterwavelauncher.Launcher launcher = com.brisatec.winterwavelauncher.Launcher.instance;
        base.WidgetFeeder.dispatchTimeTick(launcher);
        base.WidgetFeeder.dispatchDateChanged(launcher);
        base.WidgetFeeder.dispatchBattery(launcher);
        base.WidgetFeeder.dispatchWeather(launcher);
        for (base.BaseWidget widget : base.WidgetFeeder.widgets(launcher)) {
            widget.invalidate();
        }
    }

    /** Now, formatted with pattern in the default locale (e.g. "HH", "mm", "EEE", "dd MMMM, yyyy"). */
    public static String formatDate(String pattern) {
        return new java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(new java.util.Date());
    }

    /** Short name of the weekday daysAhead days from today ("Mon"). */
    public static String getDayName(int daysAhead) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.DAY_OF_YEAR, daysAhead);
        return new java.text.SimpleDateFormat("EEE", java.util.Locale.getDefault()).format(calendar.getTime());
    }

    /** The day's high (Celsius) shown before any forecast is stored, from the sample temperature. */
    public static int defaultHigh(int temperature) {
        return temperature + 5;
    }

    /** The day's low (Celsius) shown before any forecast is stored, from the sample temperature. */
    public static int defaultLow(int temperature) {
        return temperature - 2;
    }

    /** Celsius to Fahrenheit. */
    public static int toFahrenheit(int celsius) {
        return celsius * 9 / 5 + 32;
    }

    /** The last battery broadcast (sticky), or null before the first. */
    private static android.content.Intent batteryStatus(android.content.Context context) {
        return context.getApplicationContext().registerReceiver(null,
                new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
    }

    /** Battery charge in percent (0..100). */
    public static float getBatteryLevel(android.content.Context context) {
        android.content.Intent status = batteryStatus(context);
        if (status == null) {
            return 0f;
        }
        int level = status.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, 0);
        int scale = status.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? level * 100f / scale : 0f;
    }

    /** True while the battery is charging or full on the charger. */
    public static boolean isCharging(android.content.Context context) {
        android.content.Intent status = batteryStatus(context);
        if (status == null) {
            return false;
        }
        int state = status.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1);
        return state == android.os.BatteryManager.BATTERY_STATUS_CHARGING
                || state == android.os.BatteryManager.BATTERY_STATUS_FULL;
    }

    /** dp to pixels on the device's display; needs no Context. */
    public static int dpToPx(float dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    /** Tints a mutated copy of the drawable and returns it. */
    public static android.graphics.drawable.Drawable tint(android.graphics.drawable.Drawable drawable, int color) {
        android.graphics.drawable.Drawable tinted = drawable.mutate();
        androidx.core.graphics.drawable.DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /** Stores value under key in the launcher's preferences. */
    public static void saveString(String value, String key) {
        com.brisatec.winterwavelauncher.Launcher.instance
                .getSharedPreferences("com.brisatec.winterwavelauncher", android.content.Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    /** Starts the screen intent names from the given context, as a new task. */
    private static void startScreen(android.content.Context context, android.content.Intent intent) {
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.util.Log.w("WidgetUtils", "No screen for " + intent);
        }
    }

    /** Opens the clock (alarms) app. */
    public static void openClock(android.content.Context context) {
        startScreen(context, new android.content.Intent(android.provider.AlarmClock.ACTION_SHOW_ALARMS));
    }

    /** Opens the calendar app from the launcher. */
    public static void openCalendar() {
        startScreen(com.brisatec.winterwavelauncher.Launcher.instance, android.content.Intent.makeMainSelectorActivity(
                android.content.Intent.ACTION_MAIN, android.content.Intent.CATEGORY_APP_CALENDAR));
    }

    /** Opens a web search for the weather in the stored city. */
    public static void openWeather() {
        String city = AppContainer.getInstance().weatherData.getCity();
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_WEB_SEARCH);
        intent.putExtra(android.app.SearchManager.QUERY, "weather " + city);
        startScreen(com.brisatec.winterwavelauncher.Launcher.instance, intent);
    }

    /** Opens the system's battery usage screen. */
    public static void openBatterySettings(android.content.Context context) {
        startScreen(context, new android.content.Intent(android.content.Intent.ACTION_POWER_USAGE_SUMMARY));
    }

    /** Opens the web search screen. */
    public static void openSearch() {
        startScreen(com.brisatec.winterwavelauncher.Launcher.instance,
                new android.content.Intent(android.content.Intent.ACTION_WEB_SEARCH)
                        .putExtra(android.app.SearchManager.QUERY, ""));
    }

    /**
     * The step before an item is lifted for a drag: the long-press haptic tick.
     */
    public static void prepareForDrag(android.view.View view) {
        view.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
    }

    /** A copy of a page's cell grid ([x][y]) that can be changed without touching the page. */
    public static boolean[][] copyGrid(boolean[][] grid) {
        boolean[][] copy = new boolean[grid.length][];
        for (int x = 0; x < grid.length; x++) {
            copy[x] = grid[x].clone();
        }
        return copy;
    }

    /** A folder's own icon image scaled to the launcher's icon size; null stays null. */
    public static android.graphics.Bitmap makeIcon(android.graphics.Bitmap image) {
        if (image == null) {
            return null;
        }
        int size = com.brisatec.winterwavelauncher.Launcher.instance.iconSize;
        return android.graphics.Bitmap.createScaledBitmap(image, size, size, true);
    }

    // ---- Settings pages (SETTINGS) ----

    /** Easing of the settings pages' animations (none set). */
    public static util.Easing easing;

    /**
     * Text of a settings page: baseSp grows 2 sp per font-size step (0 small, 1 medium, 2 large);
     * colour is hex without '#'.
     */
    public static void styleText(android.widget.TextView view, int baseSp, int sizeIndex, String colorHex,
                                 android.graphics.Typeface typeface, int style) {
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, baseSp + 2 * sizeIndex);
        view.setTextColor(android.graphics.Color.parseColor("#" + colorHex));
        view.setTypeface(typeface, style);
    }

    /** Dark palette of the settings pages. */
    public static void applyDarkTheme() {
        theme.ColorConstants.fontName = "FFFFFF";
        theme.ColorConstants.rowColor = "1C1C1E";
        theme.ColorConstants.dividerColor = "3A3A3A";
        theme.ColorConstants.backgroundColor = "000000";
        theme.ColorConstants.accentColor = "1BA1E2";
    }

    /** Light palette of the settings pages. */
    public static void applyLightTheme() {
        theme.ColorConstants.fontName = "000000";
        theme.ColorConstants.rowColor = "FFFFFF";
        theme.ColorConstants.dividerColor = "DBDBDB";
        theme.ColorConstants.backgroundColor = "F2F2F7";
        theme.ColorConstants.accentColor = "007AFF";
    }

    /** Opens the main settings page. */
    public static void openSettings() {
        callFragment(new app.settings.main.MainSettingsPage().createView(), app.settings.main.MainSettingsPage.TAG);
    }

    /**
     * Shows a settings page's view over the launcher in place of the page below it, and pushes it
     * on Launcher.pageStack with the page object that registered itself as currentPage.
     */
    public static void callFragment(android.view.View view, String tag) {
        com.brisatec.winterwavelauncher.Launcher launcher = com.brisatec.winterwavelauncher.Launcher.instance;
        if (launcher.pageLayer == null) {
            launcher.pageLayer = new android.widget.FrameLayout(launcher);
            launcher.pageLayer.setClickable(true);
            ((android.view.ViewGroup) launcher.findViewById(android.R.id.content)).addView(launcher.pageLayer,
                    new android.widget.FrameLayout.LayoutParams(-1, -1));
        }
        // The settings background, so the home screen does not show through a page.
        launcher.pageLayer.setBackgroundColor(android.graphics.Color.parseColor("#" + theme.ColorConstants.backgroundColor));
        launcher.pageLayer.bringToFront();
        launcher.pageLayer.removeAllViews();
        launcher.pageLayer.addView(view, new android.widget.FrameLayout.LayoutParams(-1, -1));
        com.brisatec.winterwavelauncher.Launcher.pageStack.push(new app.settings.PageEntry(view, tag, launcher.currentPage));
    }

    /** Closes the top settings page; the page below shows again and gets Back and Home. */
    public static void closeCurrentPage() {
        com.brisatec.winterwavelauncher.Launcher launcher = com.brisatec.winterwavelauncher.Launcher.instance;
        java.util.Stack stack = com.brisatec.winterwavelauncher.Launcher.pageStack;
        if (!stack.isEmpty()) {
            stack.pop();
        }
        if (stack.isEmpty()) {
            launcher.closeSettings();
            return;
        }
        app.settings.PageEntry top = (app.settings.PageEntry) stack.peek();
        launcher.pageLayer.removeAllViews();
        if (top.view.getParent() != null) {
            ((android.view.ViewGroup) top.view.getParent()).removeView(top.view);
        }
        launcher.pageLayer.addView(top.view, new android.widget.FrameLayout.LayoutParams(-1, -1));
        launcher.currentPage = top.page;
    }

    /** Frees the wallpaper page's thumbnail cache. */
    public static void releaseResources() {
        if (androidx.fragment.app.n_2.f != null && androidx.fragment.app.n_2.f.d != null) {
            androidx.fragment.app.n_2.f.d.evictAll();
        }
    }

    /**
     * A full-size cover of colour bg ("#AARRGGBB") with a spinner and the text (colour fg) below
     * it; it takes the touches.
     */
    public static android.widget.RelativeLayout createLoadingOverlay(android.content.Context context, int width, int margin,
                                                                   String text, String bg, String fg) {
        android.widget.RelativeLayout cover = new android.widget.RelativeLayout(context);
        cover.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, -1));
        cover.setBackgroundColor(android.graphics.Color.parseColor(bg));
        cover.setClickable(true);
        android.widget.LinearLayout box = new android.widget.LinearLayout(context);
        box.setOrientation(android.widget.LinearLayout.VERTICAL);
        box.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        android.widget.RelativeLayout.LayoutParams boxLp = new android.widget.RelativeLayout.LayoutParams(width, -2);
        boxLp.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
        box.setLayoutParams(boxLp);
        cover.addView(box);
        android.widget.ProgressBar spinner = new android.widget.ProgressBar(context);
        spinner.setIndeterminate(true);
        box.addView(spinner, new android.widget.LinearLayout.LayoutParams(width / 8, width / 8));
        android.widget.TextView label = new android.widget.TextView(context);
        label.setText(text);
        label.setGravity(android.view.Gravity.CENTER);
        label.setPadding(0, margin, 0, 0);
        label.setTextColor(android.graphics.Color.parseColor(fg));
        box.addView(label, new android.widget.LinearLayout.LayoutParams(-1, -2));
        return cover;
    }

    /** Rounded background: fill and stroke are hex without '#'. */
    public static void setRoundedBackground(android.view.View view, String fillHex, String strokeHex, int strokeWidth, int radius) {
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(android.graphics.Color.parseColor("#" + fillHex));
        background.setStroke(strokeWidth, android.graphics.Color.parseColor("#" + strokeHex));
        background.setCornerRadius(radius);
        view.setBackground(background);
    }

    /** The drawable drawn on a bitmap of its size; a null drawable gives the default pack icon. */
    public static android.graphics.Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable) {
        if (drawable == null) {
            return android.graphics.BitmapFactory.decodeResource(com.brisatec.winterwavelauncher.Launcher.instance.getResources(),
                    com.brisatec.winterwavelauncher.R.drawable.ic_default_icon_pack);
        }
        if (drawable instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() != null) {
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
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
            appendRow(sb, java.util.UUID.randomUUID().toString(), 4, "", x, y, spanX, spanY, "", pageIndex, ItemType.Desktop, 2, null);
            return;
        }
        if (item.kind == 3) {
            item.gridSize = gridSize;
        }
        appendRow(sb, java.util.UUID.randomUUID().toString(), item.kind, item.title, x, y, spanX, spanY,
                item.kind == 3 ? folderDataString(item) : appDataString(item), pageIndex, ItemType.Desktop, 2, item.bgColor);
        if (item.kind == 3 && item.items != null) {
            for (WidgetConfig child : item.items) {
                sb.append(", ");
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
        appendRow(sb, java.util.UUID.randomUUID().toString(), 6, label, x, y, spanX, spanY, widgetNumber + "#0", 0, location, 2, bgColor);
    }

    private static void appendRow(StringBuilder sb, String id, int kind, String label, int x, int y, int spanX, int spanY,
                                  String data, int page, ItemType location, int state, String bgColor) {
        sb.append('(').append(sqlText(id)).append(", ")
                .append(sqlText(names.ColorUtils.kindName(kind))).append(", ")
                .append(sqlText(label)).append(", ")
                .append(x).append(", ").append(y).append(", ").append(spanX).append(", ").append(spanY).append(", ")
                .append(sqlText(data)).append(", ").append(page).append(", ")
                .append(sqlText(location.toString())).append(", ")
                .append(sqlText(names.ColorUtils.locationName(state))).append(", ")
                .append(sqlText(bgColor)).append(')');
    }

    private static String sqlText(String value) {
        return value == null ? "NULL" : android.database.DatabaseUtils.sqlEscapeString(value);
    }

    /** Writes the desktop's and the dock's items into the store, in place of every home row. */
    public static void saveLayout(app.desktop.Desktop desktop, app.desktop.DockView dock) {
        com.brisatec.winterwavelauncher.Launcher.itemDatabase.replaceHome(desktop.getAllViewsOnDesktopInsSt(), dock.getAllViewsOnDockInsSt());
    }

    /**
     * After a drop inside the open folder: its items become the items its pages show, page by page,
     * and the layout is saved.
     */
    public static void refreshDesktop(app.desktop2.DesktopPager folderPages) {
        com.brisatec.winterwavelauncher.Launcher launcher = com.brisatec.winterwavelauncher.Launcher.instance;
        java.util.ArrayList<WidgetConfig> items = new java.util.ArrayList<>();
        for (Object page : folderPages.pageViews) {
            android.view.ViewGroup grid = (android.view.ViewGroup) page;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i).getTag() instanceof WidgetConfig) {
                    items.add((WidgetConfig) grid.getChildAt(i).getTag());
                }
            }
        }
        launcher.folderView.getItem().items = items;
        saveLayout(launcher.desktop, launcher.dock);
    }

    /** Sets the left, right and bottom margins of a view laid out in a RelativeLayout. */
    public static void setMargins(android.view.View view, int left, int right, int bottom) {
        android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        params.bottomMargin = bottom;
        view.setLayoutParams(params);
    }

    /** When the open folder closes: the home pager, hidden while an item was dragged out of a folder, shows again. */
    public static void onFolderClosed() {
        com.brisatec.winterwavelauncher.Launcher.instance.pager.setVisibility(android.view.View.VISIBLE);
    }

    /** The data column of an app or fixed icon: its key activity##package. */
    public static String appDataString(WidgetConfig item) {
        return item.getAppKey();
    }

    /** The data column of a folder: its style, then the ids of its items, each followed by '#'. */
    public static String folderDataString(WidgetConfig folder) {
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
        return String.valueOf(extra);
    }
}
