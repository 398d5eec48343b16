/*
 * Action listener for an overlay view shown as a page. It consumes Back by asking the launcher to
 * hide the overlay and lets Home pass through.
 */
package overlay;

import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import actions.ActionListener;

/**
 * An overlay shown as the launcher's current page (code 28: the brightness slider; 0: an overlay
 * WidgetUtils.showOverlay registers, the widget picker or the control centre). Back takes it away
 * and the page under it is current again; Home goes home.
 */
public final class OverlayPage implements ActionListener {
    public final int code;
    public View view;
    /** The page the overlay was shown over, null for the home screen. */
    public ActionListener under;

    public OverlayPage(int code) {
        this.code = code;
    }

    @Override
    public boolean onBackPressed() {
        // Goes through the static Launcher.instance, so a live launcher must exist when Back
        // arrives.
        Launcher.instance.hideOverlay();
        // Returning true marks Back as consumed, so nothing else handles it.
        return true;
    }

    /** Not handled here: the launcher goes home, which takes the overlay and any settings page away. */
    @Override
    public boolean handleHome() {
        return false;
    }
}
