package overlay;

import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import actions.ActionListener;

/**
 * An overlay shown as the launcher's current page (code 28: the brightness slider). Back and Home
 * take it away.
 */
public final class OverlayPage implements ActionListener {
    public final int code;
    public View view;

    public OverlayPage(int code) {
        this.code = code;
    }

    @Override
    public boolean onBackPressed() {
        Launcher.instance.hideOverlay();
        return true;
    }

    @Override
    public boolean handleHome() {
        Launcher.instance.hideOverlay();
        return true;
    }
}
