package app.settings;

import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.brisatec.winterwavelauncher.Launcher;

import ui.input.WidgetUtils;

/**
 * One size button of the font-size page: when checked it unchecks the other two, applies its
 * size (0 small, 1 medium, 2 large) and restyles the sample text in it.
 */
public final class FontSizeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsPage page;
    public final AppCompatRadioButton otherA;
    public final AppCompatRadioButton otherB;
    public final int size;

    public FontSizeCheckedListener(SettingsPage page, AppCompatRadioButton otherA, AppCompatRadioButton otherB, int size) {
        this.page = page;
        this.otherA = otherA;
        this.otherB = otherB;
        this.size = size;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!checked) {
            return;
        }
        otherA.setChecked(false);
        otherB.setChecked(false);
        SettingsPage.applyFontSize(page, size);
        page.fontSize = size;
        Launcher.instance.textSizeOffset = 2 * size;
        WidgetUtils.styleText((TextView) page.content, 22, size, page.textColor, page.typeface, 0);
    }
}
