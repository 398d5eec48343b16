/*
 * Frame that moves its search panel along y between -closedOffset and 0. It follows a finger
 * during a drag and animates for 250 ms to open or closed. busy stays true for the whole
 * animation, and the animation's end tells the launcher to update its panel lock.
 */
package panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.brisatec.winterwavelauncher.Launcher;

import search.SearchPanel;

/**
 * The panel a swipe down on the home page pulls in from the top; it holds the search panel.
 * Closed, it rests at -closedOffset above the screen; open, at 0.
 */
public final class BottomPanel extends FrameLayout {
    /** True while it animates open or closed. */
    public boolean busy;
    /** A release within this many milliseconds of the down opens the panel whatever the distance. */
    public long quickSwipeDuration = 250L;
    /** A slower swipe must pull it down further than this many px to open it. */
    public final float openThreshold;
    public final float closedOffset;
    public final SearchPanel searchPanel;

    public BottomPanel(Context context, float closedOffset, SearchPanel searchPanel) {
        super(context);
        this.closedOffset = closedOffset;
        // A quarter of the travel; for example, closedOffset 800 px needs a pull beyond 200 px.
        this.openThreshold = closedOffset * 0.25F;
        this.searchPanel = searchPanel;
        addView(searchPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starts closed, shifted up by the full travel distance.
        setY(-closedOffset);
    }

    /**
     * Follows a finger dy px below where it went down.
     */
    public final void drag(float dy) {
        // Clamped between closed and open. For example, with closedOffset 800, dy 300 places it at
        // -500 and dy 1000 at 0.
        setY(Math.max(-closedOffset, Math.min(0.0F, dy - closedOffset)));
    }

    public final void open() {
        // Marks the search panel open before the slide starts, so it counts as open during the
        // animation.
        searchPanel.closed = false;
        slideTo(0.0F);
        // Focus is requested at once, while the panel is still sliding in.
        searchPanel.inputView.requestFocus();
    }

    public final void close() {
        slideTo(-closedOffset);
    }

    private void slideTo(float y) {
        busy = true;
        // Animates from the current y, so a partly dragged panel carries on from where the finger
        // left it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "y", getY(), y);
        animator.setDuration(250L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so busy does not stay set.
                busy = false;
                // The launcher rechecks its lock only once the panel has settled.
                Launcher.instance.updatePanelLock();
            }
        });
        animator.start();
    }
}
