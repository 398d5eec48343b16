package panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brisatec.winterwavelauncher.Launcher;

/**
 * End of a sliding panel's open or close animation (code 1): the panel has settled, and the
 * launcher's interaction lock follows whether it is open.
 */
public final class PanelAnimListener extends AnimatorListenerAdapter {
    public final SlidingPanel panel;
    public final int code;

    public PanelAnimListener(SlidingPanel panel, int code) {
        this.panel = panel;
        this.code = code;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (code) {
            case 1:
                panel.animating = false;
                Launcher.instance.updatePanelLock();
                break;
            default:
                break;
        }
    }
}
