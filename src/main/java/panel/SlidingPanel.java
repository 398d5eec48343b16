package panel;

import android.content.Context;
import android.widget.FrameLayout;

import com.brisatec.winterwavelauncher.Launcher;

/**
 * The panel a swipe up on the home page pulls in from the bottom. Closed, it rests at the
 * launcher's panelOffset; open, at 0.
 */
public final class SlidingPanel extends FrameLayout {
    /** A release within this many milliseconds of the down opens the panel whatever the distance. */
    public long quickSwipeDuration = 250L;
    /** True from the first move that pulls the panel until it has settled open or closed. */
    public boolean animating;
    /** The closed position. */
    public final float closedY;

    public SlidingPanel(Context context, float closedY) {
        super(context);
        this.closedY = closedY;
        setY(closedY);
    }

    public final boolean isAnimating() {
        return animating;
    }

    /**
     * Follows the finger, kept between open (0) and closed.
     */
    public final void setYValueOnActionMove(float y) {
        animating = true;
        setY(Math.max(0.0F, Math.min(closedY, y)));
    }

    /**
     * Puts the panel at y at once; it is settled there.
     */
    public final void setYValueDirect(float y) {
        setY(y);
        animating = false;
        Launcher.instance.updatePanelLock();
    }
}
