/*
 * Runs cleanup when an animation ends. In every branch it first clears the base view's
 * place-animation flag. pos 0 restores the dock's drag, pos 1 reverts the desktop's last item, and
 * every other value reverts the widget container's last item.
 */
package launcher.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.desktop.Desktop;
import app.desktop.DockView;
import app.desktop.WidgetContainer;

public final class DragEndAnimListener extends AnimatorListenerAdapter {

    public final LauncherDragOptions owner;
    public final int pos;

    public DragEndAnimListener(LauncherDragOptions owner, int pos) {
        this.pos = pos;
        this.owner = owner;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        switch (pos) {
            case 0: {
                super.onAnimationEnd(animation);
                owner.launcher.getBaseView().setPlaceViewAnimationRunning(false);
                // This class takes the dock from the launcher, while the two sibling listeners use
                // owner.dock.
                DockView view = owner.launcher.dock;
                view.restoreDrag();
                break;
            }
            case 1: {
                super.onAnimationEnd(animation);
                owner.launcher.getBaseView().setPlaceViewAnimationRunning(false);
                Desktop desktop = owner.desktop;
                desktop.revertLastItem();
                break;
            }
            default: {
                super.onAnimationEnd(animation);
                owner.launcher.getBaseView().setPlaceViewAnimationRunning(false);
                WidgetContainer widget = owner.widget;
                widget.revertLastItem();
                break;
            }
        }
    }
}
