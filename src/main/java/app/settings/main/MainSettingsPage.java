/*
 * Builds the root settings menu and routes row taps. createView adds one row per entry of ROWS and
 * tags each with its index; onClick reads that tag back to pick the page to open. Each page opens
 * as a fragment under its own tag string, except the widgets row, which opens the picker directly.
 * Reordering ROWS therefore needs the same change in the switch.
 */
package app.settings.main;

import android.view.View;
import android.widget.LinearLayout;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import actions.ActionListener;
import actions.ClickAction;
import app.iconpack.ColorPageSource;
import app.iconpack.IconPackPage;
import app.settings.SettingsOverlay;
import app.settings.SettingsRows;
import app.settings.extra.ExtraSettingsPage;
import app.settings.general.GeneralSettingsPage;
import app.settings.help.HelpPagesFragment;
import app.settings.info.InfoSettingsPage;
import app.settings.security.SecurityQuestionPage;
import app.settings.SettingsPage;
import theming.ThemePage;
import ui.input.WidgetUtils;

/**
 * The main settings page: one row per settings page; a row opens its page.
 */
public final class MainSettingsPage extends SettingsOverlay implements ActionListener, View.OnClickListener {
    public static final String TAG = "SETTING_MAIN_VIEW";

    /** Row texts in display order; a row's index is its tag. */
    public static final int[] ROWS = {
            R.string.help, R.string.language, R.string.font_size, R.string.wallpaper, R.string.icon_pack,
            R.string.icon_color, R.string.theme_color, R.string.general, R.string.app_lock, R.string.extra,
            R.string.info, R.string.widgets};

    public LinearLayout list;

    public View createView() {
        init();
        Launcher.instance.currentPage = this;
        list = SettingsRows.addList(this);
        for (int i = 0; i < ROWS.length; i++) {
            // The tag is the row's index boxed as an Integer; onClick unboxes it, so a row without
            // an Integer tag would fail there.
            SettingsRows.addRow(this, list, activity.getString(ROWS[i]), i, this);
        }
        addArrowRow(activity.getString(R.string.settings));
        arrowView.setOnClickListener(new ClickAction(this, 24));
        return root;
    }

    /** Opens the page of the tapped row. */
    @Override
    public void onClick(View v) {
        // Index 10 (info) has no case of its own and is caught by default, as is any tag outside 0
        // to 11; for example, tapping the eleventh row, R.string.info, opens InfoSettingsPage.
        switch ((Integer) v.getTag()) {
            case 0:
                // Help and language share HelpPagesFragment, told apart by its constructor
                // argument 0 or 1; font size and wallpaper do the same with SettingsPage.
                WidgetUtils.callFragment(new HelpPagesFragment(0).createView(), "SETTING_HELP_VIEW");
                break;
            case 1:
                WidgetUtils.callFragment(new HelpPagesFragment(1).createView(), "SETTING_LANGUAGE_VIEW");
                break;
            case 2:
                WidgetUtils.callFragment(new SettingsPage(0).createView(), "SETTING_FONT_SIZE_VIEW");
                break;
            case 3:
                WidgetUtils.callFragment(new SettingsPage(1).createView(), "SETTING_WALLPAPER_VIEW");
                break;
            case 4:
                // The icon pack page is built by buildPage rather than createView.
                WidgetUtils.callFragment(new IconPackPage().buildPage(), "SETTING_ICON_PACK_VIEW");
                break;
            case 5:
                WidgetUtils.callFragment(new ColorPageSource().createView(), "SETTING_ICON_COLOR_VIEW");
                break;
            case 6:
                WidgetUtils.callFragment(new ThemePage().createView(), "SETTING_THEME_COLOR_VIEW");
                break;
            case 7:
                WidgetUtils.callFragment(new GeneralSettingsPage().createView(), "SETTING_GENERAL_VIEW");
                break;
            case 8:
                WidgetUtils.callFragment(new SecurityQuestionPage().createView(), "SETTING_SECURITY_VIEW");
                break;
            case 9:
                WidgetUtils.callFragment(new ExtraSettingsPage().createView(), "SETTING_EXTRA_VIEW");
                break;
            case 11:
                // The widgets row shows the picker on the launcher itself instead of pushing a
                // settings fragment.
                picker.WidgetSource.show(Launcher.instance);
                break;
            default:
                WidgetUtils.callFragment(new InfoSettingsPage().createView(), "SETTING_INFO_VIEW");
                break;
        }
    }
}
