package app.settings.general;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import actions.ClickAction;
import app.callbacks.CallbackDispatcher;
import app.callbacks.PageHolder;
import app.settings.SettingsRows;
import app.ui.toggle.CcVisibilityView;
import app.ui.toggle.SettingVisibilityListener;
import app.ui.toggle.SettingVisibilityView;
import app.ui.toggle.VisibilityTouchListener;
import ui.input.WidgetUtils;

/**
 * General settings: whether the home screen shows its control-centre button and its settings
 * button, dark or light settings pages, and the desktop lock. held holds the control-centre
 * button for CallbackDispatcher.
 */
public final class GeneralSettingsPage extends PageHolder implements SettingVisibilityListener, View.OnClickListener {
    public CcVisibilityView ccRow;
    public SettingVisibilityView settingRow;
    public TextView darkModeRow;
    public TextView lockRow;

    public View createView() {
        init();
        Launcher.instance.currentPage = this;
        held = Launcher.instance.ccButton;
        LinearLayout list = SettingsRows.addList(this);

        ccRow = new CcVisibilityView(activity);
        ccRow.context = activity;
        ccRow.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ccRow.textPaint = newTextPaint(14);
        ccRow.titlePaint = newTextPaint(16);
        ccRow.rowBounds = new RectF();
        ccRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight * 3 / 2));
        ccRow.setVisible(preferences.getBoolean(R.string.pref_key__is_cc_action_button_visible, true));
        ccRow.setOnVisibilityChange(new CallbackDispatcher(this, 0));
        ccRow.setOnTouchListener(new VisibilityTouchListener(0));
        list.addView(ccRow);

        settingRow = new SettingVisibilityView(activity);
        settingRow.context = activity;
        settingRow.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        settingRow.textPaint = newTextPaint(14);
        settingRow.titlePaint = newTextPaint(16);
        settingRow.rowBounds = new RectF();
        settingRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight * 3 / 2));
        settingRow.setVisible(preferences.getBoolean(R.string.pref_key__is_setting_action_button_visible, true));
        settingRow.setOnVisibilityChange(this);
        settingRow.setOnTouchListener(new VisibilityTouchListener(1));
        list.addView(settingRow);

        darkModeRow = SettingsRows.addRow(this, list, "", null, this);
        showDarkMode();

        lockRow = SettingsRows.addRow(this, list, "", null, this);
        showDesktopLock();

        addArrowRow(activity.getString(R.string.general));
        arrowView.setOnClickListener(new ClickAction(this, 10));
        return root;
    }

    public TextPaint newTextPaint(int sp) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics()));
        paint.setTypeface(typeface);
        return paint;
    }

    /** Stores the choice and shows or hides the home screen's settings button. */
    @Override
    public void updateSettingButtonVisibility(boolean visible) {
        preferences.putBoolean(R.string.pref_key__is_setting_action_button_visible, visible);
        View button = Launcher.instance.settingButton;
        if (button != null) {
            button.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void showDarkMode() {
        boolean dark = preferences.getBoolean(R.string.pref_key__dark_mode, true);
        darkModeRow.setText(activity.getString(R.string.dark_mode) + ": " + activity.getString(dark ? R.string.on : R.string.off));
    }

    public void showDesktopLock() {
        boolean locked = preferences.getBoolean(R.string.pref_key__desktop_locked, false);
        lockRow.setText(activity.getString(R.string.lock_desktop) + ": " + activity.getString(locked ? R.string.on : R.string.off));
    }

    /**
     * The dark-mode row: switches the settings pages between the dark and the light palette. The
     * lock row: locks or unlocks the desktop, and the drag targets follow at once.
     */
    @Override
    public void onClick(View v) {
        if (v == lockRow) {
            boolean locked = !preferences.getBoolean(R.string.pref_key__desktop_locked, false);
            preferences.putBoolean(R.string.pref_key__desktop_locked, locked);
            Launcher.instance.getSettings().desktopLocked = locked;
            Launcher.instance.dragController.toggleDragMode();
            showDesktopLock();
            return;
        }
        boolean dark = !preferences.getBoolean(R.string.pref_key__dark_mode, true);
        preferences.putBoolean(R.string.pref_key__dark_mode, dark);
        // The palette changes now, as the next page reads it before it applies the mode.
        if (dark) {
            WidgetUtils.applyDarkTheme();
        } else {
            WidgetUtils.applyLightTheme();
        }
        showDarkMode();
    }
}
