/*
 * Runs cleanup when an animation ends. In every branch it first clears the base view's
 * place-animation flag. pos 0 restores the drag on owner's dock, pos 1 reverts the desktop's last
 * item, and every other value reverts the widget container's last item.
 */
package launcher.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.desktop.Desktop;
import app.desktop.DockView;
import app.desktop.WidgetContainer;

public final class DropEndAnimListener extends AnimatorListenerAdapter {

    public final LauncherDragOptions owner;
    public final int pos;

    public DropEndAnimListener(LauncherDragOptions owner, int pos) {
        this.pos = pos;
        this.owner = owner;
    }


    @Override
    public void onAnimationEnd(Animator animation) {

        switch (pos) {
            case 0: {
                super.onAnimationEnd(animation);
                owner.launcher.getBaseView().setPlaceViewAnimationRunning(false);
                DockView view = owner.dock;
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
