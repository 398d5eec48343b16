package ui.input;

import android.view.View;

/**
 * Click listener that ignores every click.
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Empty body, so the click reaches this listener and has no effect.
     */
    @Override
    public final void onClick(View view) {
    }
}
