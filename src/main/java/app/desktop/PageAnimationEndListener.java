/*
 * When an item's move animation ends, snaps the view to the cell in layoutParams. Then, if the
 * page reports no animation still running, it runs the page's pending action once and clears it.
 * The action therefore waits for the last of several concurrent item animations on that page. Both
 * type branches perform the same steps.
 */
package app.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PageAnimationEndListener extends AnimatorListenerAdapter {

    public PageAnimationEndListener(GridPageLayout page, AnimatedItemView itemView, DesktopLayoutParams params, int type) {
        this.type = type;
        this.page = page;
        this.itemView = itemView;
        this.layoutParams = params;

    }

    public final AnimatedItemView itemView;
    public final GridPageLayout page;
    public final int type;
    /**
     * Read when the animation ends, not when the listener is built, so cell changes made in the
     * meantime are applied.
     */
    public final DesktopLayoutParams layoutParams;

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch(type){
            case 0: {
                super.onAnimationEnd(animator);
                GridPageLayout.setItemGridPosition(this.itemView, this.layoutParams.cellX, this.layoutParams.cellY);

                // Checked after the view is snapped. Clearing listener after execute keeps a later
                // animation end from running the same action again.
                if (!this.page.isAnimating()) {
                    PendingAction pendingAction = this.page.listener;
                    if (pendingAction != null) {
                        pendingAction.execute();
                        this.page.listener = null;
                    }
                }
                break;
            }
            default: {
                super.onAnimationEnd(animator);
                GridPageLayout.setItemGridPosition(this.itemView, this.layoutParams.cellX, this.layoutParams.cellY);
                if (!this.page.isAnimating()) {
                    PendingAction pendingAction = this.page.listener;
                    if (pendingAction != null) {
                        pendingAction.execute();
                        this.page.listener = null;
                    }
                }
                break;
            }

        }
    }

}
