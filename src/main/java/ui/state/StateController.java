/*
 * Maps an int state to one view's visibility; the caller passes the view once, then calls setState
 * as the state moves.
 */
package ui.state;

import android.view.View;

/**
 * State of a loading cover: 0 idle, 1 loading, 2 done, 3 cancelled. Only state 1 shows the cover.
 */
public final class StateController {
    public final View cover;

    public StateController(View cover) {
        this.cover = cover;
    }

    public void setState(int state) {
        // Every value but 1 hides the view with GONE, so 0, 2, 3 and out-of-range values such as
        // -1 all free its layout space.
        cover.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
    }
}
