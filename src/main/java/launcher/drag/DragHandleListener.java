/*
 * Listens for drags over one of the folder view's side drag handles: kind 1 binds the left drag
 * view group, and any other kind binds the right one. Entering the handle posts enterRunnable on
 * the shared handler with a 500 ms delay. Exiting, ending, and (for kinds other than 0) dropping
 * all clear every pending callback and message on that handler. The delayed task therefore runs
 * only if the drag stays over the handle for half a second. onStart accepts every drag, and
 * getView returns whichever group was bound in the constructor.
 */
package launcher.drag;

import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import app.desktop.DesktopPager;

import ui.input.WidgetConfig;

public final class DragHandleListener implements DragListener {
    public final Handler handler;
    public final View dragView;
    public final DesktopPager desktop;
    /**
     * The task is built with this listener and a code that depends on the side (19 for left, 18
     * otherwise). It is posted by onEnter and cancelled by onExit and onEnd.
     */
    public final tasks.DelayedTask enterRunnable;
    public final int kind;

    public DragHandleListener(Launcher launcher, Handler handler, int kind) {
        this.kind = kind;
        // kind 1 takes the left group; 0 and every other value take the right group. The desktop
        // pager is fetched the same way in both branches.
        if (kind != 1) {
            this.handler = handler;
            this.dragView = launcher.folderView.getRightDragViewGrp();
            this.desktop = launcher.folderView.getDesktop();
            this.enterRunnable = new tasks.DelayedTask(this, 18);
            return;
        }
        this.handler = handler;
        this.dragView = launcher.folderView.getLeftDragViewGrp();
        this.desktop = launcher.folderView.getDesktop();
        this.enterRunnable = new tasks.DelayedTask(this, 19);
    }

    @Override
    public final void onDrop(Point point, WidgetConfig widgetConfig) {
        switch (this.kind) {
            case 0:
                Log.d("Morgan_Drag_log", "Right drag handle event onDrop");
                // For kind 0 onDrop only logs, so a task posted by onEnter is not cancelled here.
                break;
            default:
                Log.d("Morgan_Drag_log", "Right drag handle event onDrop");
                // removeCallbacksAndMessages(null) empties the whole handler queue, not just
                // enterRunnable, so anything else posted to this handler is dropped as well.
                this.handler.removeCallbacksAndMessages(null);
                return;
        }
    }

    @Override
    public final void onEnd(WidgetConfig widgetConfig, boolean onDropCalled) {
        switch (this.kind) {
            case 0:
                Log.d("Morgan_Drag_log", "Right drag handle event onEnd");
                this.handler.removeCallbacksAndMessages(null);
                return;
            default:
                Log.d("Morgan_Drag_log", "Right drag handle event onEnd");
                this.handler.removeCallbacksAndMessages(null);
                return;
        }
    }

    @Override
    public final void onDragOver(Point point, WidgetConfig widgetConfig, View view) {

    }

    @Override
    public final void onEnter() {
        switch (this.kind) {
            case 0:
                Log.d("Morgan_Drag_log", "Right drag handle event onEnter");
                // If onExit or onEnd fires within 500 ms, the queue is cleared and enterRunnable
                // never runs.
                this.handler.postDelayed(this.enterRunnable, 500L);
                return;
            default:
                Log.d("Morgan_Drag_log", "Right drag handle event onEnter");
                this.handler.postDelayed(this.enterRunnable, 500L);
                return;
        }
    }

    @Override
    public final void onExit(WidgetConfig widgetConfig) {
        switch (this.kind) {
            case 0:
                Log.d("Morgan_Drag_log", "Right drag handle event onExit");
                this.handler.removeCallbacksAndMessages(null);
                return;
            default:
                Log.d("Morgan_Drag_log", "leftDragViewGrpDropTargetListener event onExit");
                this.handler.removeCallbacksAndMessages(null);
                return;
        }
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final boolean onStart() {
        switch (this.kind) {
            case 0:
                Log.d("Morgan_Drag_log", "Right drag handle event onStart");
                return true;
            default:
                Log.d("Morgan_Drag_log", "Right drag handle event onStart");
                // Returns true for every kind, so this handle takes part in every drag.
                return true;
        }
    }

    @Override
    public final View getView() {
        // The left or right drag view group chosen in the constructor.
        return this.dragView;
    }
}
