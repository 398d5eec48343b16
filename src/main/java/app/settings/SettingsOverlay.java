/*
 * Base for settings pages. init() must run first: it fills the shared fields from
 * Launcher.instance (sizes, insets, colours, typeface, preferences) and builds root with a hidden
 * dimming overlay. It also applies the dark or light theme and turns off the light system-bar
 * appearance. Subclasses build their content in createView(), using addArrowRow() and
 * createDivider(). show() puts one view into the overlay and hide() empties it again.
 */
package app.settings;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import actions.InsetsHelper;

import insets.LegacyWindowController;
import insets.Api26WindowController;
import insets.Api30WindowController;

import util.Easing;

import theme.ColorConstants;

import ui.input.AppContainer;
import ui.input.NoOpClickListener;
import ui.input.PreferenceHelper;
import ui.input.WeatherData;
import ui.input.WidgetUtils;

import controller.WindowController;

public abstract class SettingsOverlay {

    /**
     * Read when the object is constructed, before init() applies a theme, so it keeps whatever
     * ColorConstants.textColor held at that moment.
     */
    public final String initialTextColor = ColorConstants.textColor;
    public Launcher activity;
    public RelativeLayout root;
    public RelativeLayout overlay;
    public Launcher launcher;
    public WeatherData weatherData;
    public int margin;
    public Typeface typeface;
    public ImageView arrowView;
    public int fontSize;
    public String accentColor;
    public String backgroundColor;
    public String rowColor;
    public String dividerColor;
    public String labelColor;
    public String textColor;
    public int rowHeight;
    public int contentHeight;
    public int bottomOffset;
    public int topOffset;
    public int pageWidth;
    public int pageHeight;
    /** The launcher's preferences. */
    public PreferenceHelper preferences;

    /** Builds the page and returns its root view. */
    public abstract View createView();

    /** Back on a page that implements ActionListener: the page closes. */
    public boolean onBackPressed() {
        WidgetUtils.closeCurrentPage();
        return true;
    }

    /** Home on a page that implements ActionListener: the launcher goes home. */
    public boolean handleHome() {
        Launcher.instance.goHome();
        return true;
    }

    public RelativeLayout createDivider() {
        // Needs activity, so it only works after init(); the divider is one pixel tall, full
        // width, and filled with backgroundColor.
        RelativeLayout divider = new RelativeLayout(activity);
        divider.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(Color.parseColor("#" + backgroundColor));
        return divider;
    }

    public final void hide() {
        // The launcher is told before the overlay is emptied; afterwards the overlay is INVISIBLE,
        // whereas init() leaves it GONE.
        Launcher.instance.onOverlayHidden();
        overlay.removeAllViews();
        overlay.setVisibility(View.INVISIBLE);
    }

    /**
     * Adds a header row just below the top inset, with a back arrow, a bold centred title and a
     * divider under it.
     */
    public final void addArrowRow(String text) {
        LinearLayout arrowRow = new LinearLayout(activity);
        LinearLayout.LayoutParams arrowRowLayoutParams = new LinearLayout.LayoutParams(pageWidth, rowHeight);
        arrowRow.setLayoutParams(arrowRowLayoutParams);
        arrowRow.setY(topOffset);
        arrowRow.setOrientation(LinearLayout.HORIZONTAL);
        arrowRow.setBackgroundColor(Color.parseColor("#" + rowColor));
        root.addView(arrowRow);
        arrowView = new ImageView(activity);
        LinearLayout.LayoutParams arrowLayoutParams = new LinearLayout.LayoutParams(rowHeight, rowHeight);
        arrowView.setLayoutParams(arrowLayoutParams);
        arrowView.setImageResource(R.drawable.setting_arrow);
        // Rotating the arrow image 180 degrees makes it point the other way.
        arrowView.setRotation(180);
        arrowRow.addView(arrowView);
        TextView txtView = new TextView(activity);
        LinearLayout.LayoutParams txtViewLayoutParams = new LinearLayout.LayoutParams(pageWidth - pageWidth / 12, rowHeight, 1f);
        // The right margin equals the arrow's width, so the title is centred across the whole row
        // rather than only the space right of the arrow.
        txtViewLayoutParams.setMargins(0, 0, rowHeight, 0);
        txtView.setLayoutParams(txtViewLayoutParams);
        txtView.setText(text);
        WidgetUtils.styleText(txtView, 18, fontSize, textColor, typeface, Typeface.BOLD);
        txtView.setGravity(Gravity.CENTER);
        arrowRow.addView(txtView);
        RelativeLayout divider = createDivider();
        // The divider sits at the bottom edge of the header row.
        divider.setY(rowHeight + topOffset);
        root.addView(divider);
    }

    public final void init() {
        activity = Launcher.instance;
        launcher = Launcher.instance;
        pageWidth = Launcher.instance.screenWidth;
        pageHeight = Launcher.instance.screenHeight;
        // All sizes scale with screen width. Example: width 1080, height 2340 and insets 80/130
        // give margin 18, rowHeight 135 and contentHeight 2340 - 80 - 130 - 135 = 1995.
        margin = pageWidth / 60;
        rowHeight = pageWidth / 8;
        topOffset = Launcher.instance.topInset;
        bottomOffset = Launcher.instance.bottomInset;
        contentHeight = pageHeight - topOffset - bottomOffset - rowHeight;
        weatherData = WeatherData.DEFAULT;
        preferences = AppContainer.getInstance().preferences;

        // Settings text uses the launcher's own typeface.
        typeface = Launcher.instance.typeface;
        fontSize = Launcher.instance.fontSize;

        labelColor = Launcher.instance.getLabelColor();
        dividerColor = ColorConstants.dividerColor;
        rowColor = ColorConstants.rowColor;
        textColor = ColorConstants.textColor;
        accentColor = ColorConstants.accentColor;
        backgroundColor = ColorConstants.backgroundColor;

        root = new RelativeLayout(activity);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rlp);
        overlay = new RelativeLayout(activity);
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // About 90% opaque black dims whatever lies behind the overlay; making it clickable stops
        // taps from reaching the views underneath.
        overlay.setBackgroundColor(Color.parseColor("#E6000000"));
        overlay.setClickable(true);
        root.addView(overlay);
        // Stays hidden until show() is called.
        overlay.setVisibility(View.GONE);

        Easing easing = WidgetUtils.easing;
        // Dark mode is used when the preference has never been set.
        if (AppContainer.getInstance().preferences.getBoolean(R.string.pref_key__dark_mode, true)) {
            WidgetUtils.applyDarkTheme();
        } else {
            WidgetUtils.applyLightTheme();
        }

        // turn off the light appearance of the system bars
        Window window = Launcher.instance.getWindow();
        InsetsHelper insetsHelper = new InsetsHelper(window.getDecorView());
        WindowController windowController;
        // API 30 and up use the window's insets controller, API 26 to 29 use
        // Api26WindowController, and older versions use LegacyWindowController.
        if (Build.VERSION.SDK_INT >= 30) {
            Api30WindowController api30Controller = new Api30WindowController(window.getInsetsController(), insetsHelper);
            windowController = api30Controller;
            api30Controller.window = window;
        } else {
            windowController = Build.VERSION.SDK_INT >= 26 ? new Api26WindowController(window, insetsHelper) : new LegacyWindowController(window, insetsHelper);
        }
        windowController.setLightStatusBars(false);
        // The same API-level choice is repeated with a fresh helper, this time for the navigation
        // bars.
        insetsHelper = new InsetsHelper(window.getDecorView());
        if (Build.VERSION.SDK_INT >= 30) {
            Api30WindowController api30Controller = new Api30WindowController(window.getInsetsController(), insetsHelper);
            windowController = api30Controller;
            api30Controller.window = window;
        } else {
            windowController = Build.VERSION.SDK_INT >= 26 ? new Api26WindowController(window, insetsHelper) : new LegacyWindowController(window, insetsHelper);
        }
        windowController.setLightNavigationBars(false);
        // Setting a click listener makes root clickable, so taps on empty parts of the page are
        // consumed there.
        root.setOnClickListener(new NoOpClickListener());
    }

    public final void show(RelativeLayout v) {
        Launcher.instance.onOverlayShown();
        // Earlier content is removed, so the overlay holds only the view passed in.
        overlay.removeAllViews();
        // Brought to the front so it draws above root's other children, such as the header row
        // added after it.
        overlay.bringToFront();
        overlay.setVisibility(View.VISIBLE);
        overlay.addView(v);
    }
}
