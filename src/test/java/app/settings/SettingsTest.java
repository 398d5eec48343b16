/*
 * Robolectric tests that start the Launcher with sample apps, open the settings button and click
 * through the pages by their visible row text, then check stored preferences, Launcher fields and
 * the static page stack. Each test gets a fresh activity from start(). Helpers lay the top page
 * out at screen size, search its view tree depth-first by text or by class, and fake taps as
 * down/up pairs. The main looper is idled after clicks so posted work runs before the assertions.
 * Tests that compare pixels switch to native graphics.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;
import com.brisatec.winterwavelauncher.SampleApps;

import java.time.Duration;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callbacks.ListLoader;
import app.desktop.IconView;
import app.settings.extra.ExtraSettingsPage;
import app.settings.main.MainSettingsPage;
import app.settings.pages.SettingsPageController;
import app.ui.toggle.CcVisibilityView;
import app.ui.toggle.SettingVisibilityView;
import apps.AppIconView;
import ui.colorpicker.ColorPickerView;
import app.iconpack.IconPaddingView;
import ui.input.AppContainer;
import ui.input.PreferenceHelper;
import picker.WidgetSource;

/**
 * The settings pages, opened from the home screen's settings button and used through their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsTest {
    /**
     * Kept so pressHome can deliver a new intent to this same activity.
     */
    private ActivityController<Launcher> controller;
    private Launcher launcher;

    @Before
    public void start() {
        // Runs before the activity is built, so what it registers is present when the Launcher
        // starts.
        SampleApps.register();
        // setup() takes the activity through create, start and resume; visible() attaches its
        // window, so page views report isAttachedToWindow.
        controller = Robolectric.buildActivity(Launcher.class).setup().visible();
        launcher = controller.get();
        // Runs the work startup posted before any test acts.
        idle();
    }

    private static void idle() {
        // Runs only tasks already due; delayed tasks need idleFor, as in the reload test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PreferenceHelper prefs() {
        return AppContainer.getInstance().preferences;
    }

    /** The view of the top settings page. */
    private View topPage() {
        return ((PageEntry) Launcher.pageStack.peek()).view;
    }

    /** Lays the top page out at screen size so its rows can be found and tapped. */
    private View layoutTop() {
        View page = topPage();
        // RecyclerView creates its rows only during layout, so without this pass getChildAt(0) on
        // a list finds nothing and tap positions have no size.
        page.measure(View.MeasureSpec.makeMeasureSpec(launcher.screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(launcher.screenHeight, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, launcher.screenWidth, launcher.screenHeight);
        return page;
    }

    /** The first view under the top page whose text is the given string. */
    private TextView text(String wanted) {
        // Lays the page out again on every call, so rows a previous click added are found.
        TextView found = find(layoutTop(), wanted);
        assertNotNull("no row \"" + wanted + "\"", found);
        return found;
    }

    private static TextView find(View view, String wanted) {
        // contentEquals compares characters only, so a label carrying spans still matches its
        // plain string.
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first in child order; the first match wins when several views carry the same text.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // isInstance also accepts subclasses of the requested type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void openSettings() {
        // performClick runs the listener synchronously; idle then runs whatever it posted.
        launcher.settingButton.performClick();
        idle();
    }

    private void openFromMain(int rowText) {
        openSettings();
        // rowText is a string resource id, resolved in the activity's current locale.
        text(launcher.getString(rowText)).performClick();
        idle();
    }

    private void pressHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // Delivers the HOME intent to the running activity instead of starting a new one.
        controller.newIntent(home);
        idle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time and the up follows 50 ms later; x and y are relative to
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void settingsButtonOpensMainPageWhosePagesOpenAndBackAndHomeLeave() {
        openSettings();
        assertTrue(launcher.currentPage instanceof MainSettingsPage);
        assertTrue(topPage().isAttachedToWindow());
        MainSettingsPage main = (MainSettingsPage) launcher.currentPage;
        // Each main row must open exactly one level, and back must return to the same main page
        // instance.
        for (int row : MainSettingsPage.ROWS) {
            text(launcher.getString(row)).performClick();
            idle();
            // the widget picker is an overlay over the main page, not a settings page
            assertEquals(launcher.getString(row), row == R.string.widgets ? 1 : 2, Launcher.pageStack.size());
            assertEquals(row == R.string.widgets, launcher.overlayView != null);
            assertNotSame(main, launcher.currentPage);
            if (row == R.string.info) {
                // text() fails when the row is missing, so this asserts that the info page shows
                // the version as "1.0".
                text(launcher.getString(R.string.version) + " 1.0");
            }
            // Back must also close the widget picker overlay, not only pop settings pages.
            launcher.onBackPressed();
            idle();
            assertNull(launcher.overlayView);
            assertEquals(1, Launcher.pageStack.size());
            assertSame(main, launcher.currentPage);
        }
        text(launcher.getString(R.string.help)).performClick();
        // Home is pressed from a second-level page without going back, and must still clear the
        // stack, the current page and the page layer.
        pressHome();
        assertTrue(Launcher.pageStack.isEmpty());
        assertNull(launcher.currentPage);
        assertNull(launcher.pageLayer);
    }

    @Test
    public void helpRowStartsItsVideo() {
        openFromMain(R.string.help);
        // layoutTop is needed here for the list to create its rows.
        RecyclerView list = first(layoutTop(), RecyclerView.class);
        list.getChildAt(0).performClick();
        // Robolectric records started intents instead of launching them, and by default it does
        // not check that anything resolves them.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("vnd.youtube:7iJj8kRfMmY", started.getDataString());
    }

    @Test
    public void chosenLanguageIsStoredAndLeavingRestartsInIt() {
        openFromMain(R.string.language);
        text("Deutsche (German)").performClick();
        assertEquals("de", prefs().getString(R.string.pref_key__language, ""));
        // Leaving the page recreates the activity, so Launcher.instance then points at a new
        // object.
        launcher.onBackPressed();
        idle();
        assertNotSame(launcher, Launcher.instance);
        assertEquals("de", Launcher.instance.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The default of true makes this fail when the flag was never written back after the
        // restart.
        assertFalse(prefs().getBoolean(R.string.pref_key__is_language_changed, true));
    }

    @Test
    public void largeFontIsStoredAndTextGrows() {
        // Baseline sizes are read before the change, from the home icon and from the picker's
        // caption.
        IconView home = first(launcher.desktop.getPageViewList().get(0), IconView.class);
        float label = home.labelPaint.getTextSize();
        float caption = pickerCaption().getTextSize();
        openFromMain(R.string.font_size);
        TextView sample = text(launcher.getString(R.string.sample_text));
        float before = sample.getTextSize();
        TextView large = text(launcher.getString(R.string.large));
        // Sent as a touch down/up at the row's centre rather than as performClick.
        tap(large, large.getWidth() / 2f, large.getHeight() / 2f);
        idle();
        // Large is stored as 2; the medium test below stores 1.
        assertEquals(2, prefs().getInt(R.string.pref_key__font_size, 0));
        assertEquals(2, launcher.fontSize);
        assertTrue(sample.getTextSize() > before);

        launcher.onBackPressed();
        idle();
        // Drawing the icon once makes it use the new size, which is then read from its labelPaint.
        home.draw(new Canvas(Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(home.labelPaint.getTextSize() > label);
        assertTrue(pickerCaption().getTextSize() > caption);
    }

    /** The name under the first widget of the widget picker, opened and closed again. */
    /** Installs an icon pack: a package with an activity that answers the themes intent. */
    private void installIconPack(String packageName, CharSequence label) {
        // An activity named packageName + ".Theme", with a filter for the themes action, is what
        // marks the package as an icon pack.
        ComponentName theme = new ComponentName(packageName, packageName + ".Theme");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // ApplicationInfo.loadLabel returns nonLocalizedLabel when set, so this becomes the pack's
        // name in the list, spans included.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(launcher.getPackageManager()).installPackage(info);
        // The activity gets the same ApplicationInfo as the package, so both resolve to the same
        // label.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(theme).applicationInfo = info.applicationInfo;
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(theme, new IntentFilter("org.adw.launcher.THEMES"));
    }

    private TextView pickerCaption() {
        WidgetSource picker = WidgetSource.show(launcher);
        // Builds page 0 through the adapter directly, without scrolling the pager; the caption is
        // that page's second child.
        ViewGroup page = (ViewGroup) picker.pager.getAdapter().instantiateItem(picker.pager, 0);
        // The overlay is closed again so the test continues from the same screen it started on.
        launcher.hideOverlay();
        idle();
        return (TextView) page.getChildAt(1);
    }

    @Test
    public void savedMediumFontShowsMediumChecked() {
        // loadSettings reads the stored value before the page opens, so the page starts from it.
        prefs().putInt(R.string.pref_key__font_size, 1);
        launcher.loadSettings();
        openFromMain(R.string.font_size);
        for (int size : new int[]{R.string.small, R.string.medium, R.string.large}) {
            // Each option must have a button drawable, and only medium may be checked.
            AppCompatRadioButton button = (AppCompatRadioButton) text(launcher.getString(size));
            assertNotNull(CompoundButtonCompat.getButtonDrawable(button));
            assertEquals(size == R.string.medium, button.isChecked());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenWallpaperBecomesTheBackground() {
        openFromMain(R.string.wallpaper);
        RecyclerView grid = first(layoutTop(), RecyclerView.class);
        grid.getChildAt(4).performClick();
        // List positions start at 0 and wallpaper numbers at 1, so position 4 is wallpaper 5.
        assertEquals(5, launcher.getWallpaperNumber());
        assertNotNull(launcher.blurredWallpaper);
        // The blur view must show the very bitmap stored on the Launcher, not a copy.
        assertSame(launcher.blurredWallpaper, ((BitmapDrawable) launcher.blurView.getDrawable()).getBitmap());
        // The background is wallpaper 5's picture, one solid colour.
        Bitmap five = BitmapFactory.decodeResource(launcher.getResources(),
                launcher.getResources().getIdentifier("wallpaper_5", "drawable", launcher.getPackageName()));
        assertEquals(five.getPixel(0, 0), launcher.blurredWallpaper.getPixel(launcher.screenWidth / 2, launcher.screenHeight / 2));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void builtInDesignBecomesTheIconPack() {
        openFromMain(R.string.icon_pack);
        RecyclerView list = first(layoutTop(), RecyclerView.class);
        // Icon cache keys are the activity class and the package joined by "##".
        String key = "com.android.dialer.MainActivity##com.android.dialer";
        Bitmap plain = AppContainer.getInstance().iconCache.getIcon(key);
        list.getChildAt(2).performClick();
        // Position 2 in the list selects the built-in design stored as "STUDIO:2".
        assertEquals("STUDIO:2", launcher.getSelectedIconPack());
        Bitmap designed = AppContainer.getInstance().iconCache.getIcon(key);
        // The cache must hand out a new bitmap once the pack changes.
        assertNotSame(plain, designed);
        // Design 2 draws icons on its #1C1C1E tile.
        assertEquals(0xFF1C1C1E, designed.getPixel(designed.getWidth() / 2, designed.getHeight() / 10));

        IconView home = first(launcher.desktop.getPageViewList().get(0), IconView.class);
        home.draw(new Canvas(Bitmap.createBitmap(home.getWidth(), home.getHeight(), Bitmap.Config.ARGB_8888)));
        // After drawing, the home icon must hold the cached bitmap for its own app key.
        assertSame(AppContainer.getInstance().iconCache.getIcon(home.item.getAppKey()), home.icon);
        assertEquals(0xFF1C1C1E, home.icon.getPixel(home.icon.getWidth() / 2, home.icon.getHeight() / 10));
    }

    @Test
    public void pickedThemeColourIsStored() {
        openFromMain(R.string.theme_color);
        text(launcher.getString(R.string.pick_color)).performClick();
        // The picker is found in the latest dialog's decor view, and its listener is called
        // directly instead of dragging.
        ColorPickerView picker = (ColorPickerView) first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ColorPickerView.class);
        picker.listener.onColorChanged(0xFFF44336);
        text(launcher.getString(R.string.apply)).performClick();
        // The colour is stored as six hex digits with the alpha dropped, and Apply returns to the
        // main page.
        assertEquals("F44336", prefs().getString(R.string.pref_key__theme_color, ""));
        assertEquals(1, Launcher.pageStack.size());
    }

    @Test
    public void securityAnswerIsRequiredThenLockedAppsAreStored() {
        openFromMain(R.string.app_lock);
        TextView save = text(launcher.getString(R.string.save));
        // With no answer typed, saving shows a toast and stores nothing.
        save.performClick();
        assertEquals(launcher.getString(R.string.plsProvideAnswer), ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getString(R.string.pref_key__saved_security_answer, ""));

        first(topPage(), EditText.class).setText("blue");
        save.performClick();
        assertEquals("blue", prefs().getString(R.string.pref_key__saved_security_answer, ""));
        // A saved answer opens the locked-apps list as a second-level page.
        assertTrue(launcher.currentPage instanceof SettingsPageController);
        assertEquals(2, Launcher.pageStack.size());

        RecyclerView apps = first(layoutTop(), RecyclerView.class);
        apps.getChildAt(0).performClick();
        launcher.onBackPressed();
        String stored = prefs().getString(R.string.pref_key__locked_apps, "");
        assertFalse(stored.isEmpty());
        // One clicked app gives one entry in the comma-separated stored list, written by the time
        // back returns.
        assertEquals(1, stored.split(",").length);
    }

    @Test
    public void lockedAppsListKeepsTheLaunchersTypeface() {
        // Set before the page opens, so the list must pick up this typeface and leave the
        // Launcher's unchanged.
        launcher.typeface = Typeface.MONOSPACE;
        openFromMain(R.string.app_lock);
        first(topPage(), EditText.class).setText("blue");
        text(launcher.getString(R.string.save)).performClick();
        AppIconView icon = first(layoutTop(), AppIconView.class);
        icon.draw(new Canvas(Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888)));
        assertSame(Typeface.MONOSPACE, launcher.typeface);
        assertSame(Typeface.MONOSPACE, icon.labelPaint.getTypeface());
    }

    @Test
    public void visibilityRowsHideAndShowTheHomeButtons() {
        openFromMain(R.string.general);
        View page = layoutTop();
        CcVisibilityView cc = first(page, CcVisibilityView.class);
        SettingVisibilityView setting = first(page, SettingVisibilityView.class);
        // Each row is a two-sided switch: a tap at 75% of its width hides the home button, one at
        // 25% shows it again, using INVISIBLE rather than GONE.
        tap(cc, cc.getWidth() * 0.75f, cc.getHeight() / 2f);
        assertEquals(View.INVISIBLE, launcher.ccButton.getVisibility());
        assertFalse(prefs().getBoolean(R.string.pref_key__is_cc_action_button_visible, true));
        tap(setting, setting.getWidth() * 0.75f, setting.getHeight() / 2f);
        assertEquals(View.INVISIBLE, launcher.settingButton.getVisibility());
        tap(cc, cc.getWidth() * 0.25f, cc.getHeight() / 2f);
        assertEquals(View.VISIBLE, launcher.ccButton.getVisibility());
        tap(setting, setting.getWidth() * 0.25f, setting.getHeight() / 2f);
        assertEquals(View.VISIBLE, launcher.settingButton.getVisibility());
    }

    @Test
    public void reloadAppsCoversThePageThenRestartsAndCancelUncovers() throws Exception {
        openFromMain(R.string.extra);
        ExtraSettingsPage page = (ExtraSettingsPage) launcher.currentPage;
        text(launcher.getString(R.string.reload_apps)).performClick();
        // The cover appears synchronously on the click and is hidden again by cancel.
        assertEquals(View.VISIBLE, page.loadingOverlay.getVisibility());
        text(launcher.getString(R.string.cancel)).performClick();
        assertEquals(View.GONE, page.loadingOverlay.getVisibility());
        ((ExecutorService) ((ListLoader) page.held).executor).submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((ListLoader) page.held).apps.isEmpty());
        // Cancel only uncovers the page; the reload still finishes, fills the list and recreates
        // the activity.
        assertNotSame(launcher, Launcher.instance);
    }

    @Test
    public void acceptingTheTermsStoresItAndCloses() {
        // The flag is set first so the terms dialog opens; accepting must store false and keep the
        // info page open.
        prefs().putBoolean(R.string.pref_key__is_term_condition_dialog_open, true);
        openFromMain(R.string.info);
        text(launcher.getString(R.string.terms)).performClick();
        text(launcher.getString(R.string.accept)).performClick();
        assertFalse(prefs().getBoolean(R.string.pref_key__is_term_condition_dialog_open, true));
        assertTrue(launcher.currentPage instanceof app.settings.info.InfoSettingsPage);
    }

    @Test
    public void helpRowFallsBackToTheBrowserWithoutTheVideoApp() {
        // With activity checking on, an intent nothing resolves fails to start, so the help row
        // has to fall back to the http address handled by the registered browser filter.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.android.chrome", "com.android.chrome.MainActivity"), web);
        openFromMain(R.string.help);
        first(layoutTop(), RecyclerView.class).getChildAt(0).performClick();
        assertEquals("http://www.youtube.com/watch?v=7iJj8kRfMmY",
                shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void installedPackIsListedAndChosenWithItsCheck() {
        installIconPack("com.example.icons", "Round Icons");

        openFromMain(R.string.icon_pack);
        ViewGroup tile = (ViewGroup) text("Round Icons").getParent();
        ViewGroup system = (ViewGroup) text(launcher.getString(R.string.system_icon)).getParent();
        // Each tile's third child is its check mark; at first only the system row shows it.
        assertEquals(View.VISIBLE, system.getChildAt(2).getVisibility());
        tile.performClick();
        assertEquals("com.example.icons", launcher.getSelectedIconPack());
        assertEquals(View.VISIBLE, tile.getChildAt(2).getVisibility());
        // Choosing a pack moves the check to its tile and hides the system row's, with INVISIBLE.
        assertEquals(View.INVISIBLE, system.getChildAt(2).getVisibility());
    }

    @Test
    public void packWithAStyledLabelIsListedUnderItsText() {
        SpannableString label = new SpannableString("Bold Icons");
        // Only "Bold" carries the span; text() still finds the full label through contentEquals.
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        installIconPack("com.example.bold", label);

        openFromMain(R.string.icon_pack);
        ((View) text("Bold Icons").getParent()).performClick();
        assertEquals("com.example.bold", launcher.getSelectedIconPack());
    }

    @Test
    public void darkModeRowTurnsTheNextPagesLight() {
        openFromMain(R.string.general);
        // The row's text is its label joined to its current value, so it is found while dark mode
        // is on.
        text(launcher.getString(R.string.dark_mode) + ": " + launcher.getString(R.string.on)).performClick();
        assertFalse(prefs().getBoolean(R.string.pref_key__dark_mode, true));
        launcher.onBackPressed();
        text(launcher.getString(R.string.info)).performClick();
        // Pages opened after the switch take the light colours, stored as hex without '#'.
        assertEquals("FFFFFF", ((SettingsOverlay) launcher.currentPage).rowColor);
        assertEquals("000000", ((SettingsOverlay) launcher.currentPage).textColor);
    }

    @Test
    public void iconColourAndPaddingAreStored() {
        openFromMain(R.string.icon_color);
        View page = layoutTop();
        ColorPickerView colours = first(page, ColorPickerView.class);
        // Cell 2 of the colour grid is the colour checked below; tapping its centre selects it.
        android.graphics.RectF red = colours.cells.get(2);
        tap(colours, red.centerX(), red.centerY());
        assertEquals("F44336", prefs().getString(R.string.pref_key__icon_color, ""));
        // The preview's background shows the colour at full alpha.
        assertEquals(0xFFF44336, ((ColorDrawable) ((app.iconpack.ColorPageSource) launcher.currentPage).preview.getBackground()).getColor());

        IconPaddingView padding = (IconPaddingView) ((ViewGroup) app.iconpack.ColorPageSource.pageViews.get(1)).getChildAt(0);
        // The padding row maps the tap's share of its width to the stored value, so a tap at 30%
        // stores about 0.3.
        tap(padding, padding.getWidth() * 0.3f, padding.getHeight() / 2f);
        assertEquals(0.3f, prefs().getFloat(R.string.pref_key__icon_padding, 0f), 0.01f);
    }
}
