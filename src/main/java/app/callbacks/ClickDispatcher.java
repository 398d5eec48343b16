/*
 * Handles clicks for a PageHolder: action 0 triggers back navigation, and any other action shows
 * the loading overlay and queues a list load on the holder's executor.
 */
package app.callbacks;

import android.view.View;

import actions.LoadTask;

public final class ClickDispatcher implements View.OnClickListener {

    public final int action;
    public final PageHolder target;

    public ClickDispatcher(PageHolder target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                target.onBackPressed();
                break;
            }

            default: {
                target.loadingOverlay.setVisibility(View.VISIBLE);
                // Loads the list in the background; the result comes back through the callback.
                ListLoader loader = (ListLoader) target.held;
                // The callback is built with this dispatcher as its target and action 0.
                loader.executor.execute(new LoadTask(4, loader, new CallbackDispatcher(this, 0)));
                break;
            }
        }

    }
}
