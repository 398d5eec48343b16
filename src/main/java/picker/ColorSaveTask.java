package picker;

import android.graphics.Color;
import android.view.View;

import com.brisatec.winterwavelauncher.R;

import ui.input.AppContainer;

/**
 * Saves the picked icon colour (hex without '#') and shows it on the preview.
 */
public final class ColorSaveTask {
    public final View preview;
    public final String hex;

    public ColorSaveTask(View preview, String hex) {
        this.preview = preview;
        this.hex = hex;
    }

    public void execute() {
        AppContainer.getInstance().preferences.putString(R.string.pref_key__icon_color, hex);
        preview.setBackgroundColor(Color.parseColor("#" + hex));
    }
}
