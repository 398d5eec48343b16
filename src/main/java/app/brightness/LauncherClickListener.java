/*
 * Runs one of several Launcher actions on click, picked by the action code fixed at construction.
 */
package app.brightness;

import android.content.Intent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import ui.input.WidgetUtils;

public final class LauncherClickListener implements View.OnClickListener {

    // selects which action a click runs
    public final int action;

    @Override
    public final void onClick(View v) {
        switch (action) {
            // Codes 0 and 3 both hide the overlay, 1 and 2 both hide the panel, and 4 does
            // nothing.
            case 0:
                Launcher.instance.hideOverlay();
                break;
            case 1:
                Launcher.instance.hidePanel();
                break;
            case 2:
                Launcher.instance.hidePanel();
                break;
            case 3:
                Launcher.instance.hideOverlay();
                break;
            case 4:
                break;
            case 5:
                // Lets the user pick one or more images; the result returns to the Launcher under
                // request code 541.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setType("image/*");
                Launcher.instance.startActivityForResult(intent, 541);
                break;
            // Any other code closes the current page.
            default:
                WidgetUtils.closeCurrentPage();
                break;
        }
    }

    public LauncherClickListener(int action) {
        this.action = action;
    }
}
