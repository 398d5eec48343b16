/*
 * Builds the theme-colour settings page and saves its result. createView() first runs init() for
 * the shared page fields, then makes this the launcher's current page and the apply action. It
 * loads the stored theme colour, or ColorConstants.themeColor when none is stored, into a
 * PageTheme. It then adds a swatch preview, a pick row, an apply row and an arrow row. execute()
 * writes theme.backColor both to the preference and to ColorConstants.themeColor.
 */
package theming;

import android.view.View;
import android.widget.LinearLayout;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import actions.ActionListener;
import actions.ClickAction;
import app.desktop.PendingAction;
import app.settings.SettingsRows;
import app.settings.apply.ApplySettingsPage;
import theme.ColorConstants;
import ui.colorpicker.ColorPickerDialog;

/**
 * The theme-colour page: a preview of the colour, "Pick colour" (ClickAction 15) opens the colour
 * picker, whose result (CallbackDispatcher action 2) updates theme and preview; Apply stores it.
 */
public final class ThemePage extends ApplySettingsPage implements ActionListener, PendingAction {
    public PageTheme theme;
    public ThemePreview preview;
    public ColorPickerDialog colorPickerDialog;

    public View createView() {
        init();
        Launcher.instance.currentPage = this;
        // Registers this page as the action Apply runs, so execute() below is what the Apply row
        // triggers.
        applyAction = this;
        theme = new PageTheme(preferences.getString(R.string.pref_key__theme_color, ColorConstants.themeColor));
        LinearLayout list = SettingsRows.addList(this);
        // The preview keeps its own copy of the string, so later changes to theme.backColor reach
        // it only through setBackColor.
        preview = new ThemePreview(activity, theme.backColor);
        // Twice a row tall, with three margins on every side.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight * 2);
        lp.setMargins(margin * 3, margin * 3, margin * 3, margin * 3);
        preview.setLayoutParams(lp);
        list.addView(preview);
        SettingsRows.addRow(this, list, activity.getString(R.string.pick_color), null, new ClickAction(this, 15));
        SettingsRows.addRow(this, list, activity.getString(R.string.apply), null, new ClickAction(this, 11));
        addArrowRow(activity.getString(R.string.theme_color));
        arrowView.setOnClickListener(new ClickAction(this, 26));
        return root;
    }

    /** Apply: stores the colour as the theme colour. */
    @Override
    public void execute() {
        preferences.putString(R.string.pref_key__theme_color, theme.backColor);
        // Updating the static too lets code that reads ColorConstants see the new colour without
        // rereading the preference.
        ColorConstants.themeColor = theme.backColor;
    }
}
