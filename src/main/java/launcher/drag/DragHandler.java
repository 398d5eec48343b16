/*
 * Drag target for a screen-edge strip, with two variants. Mode 1 uses the right drag view, keeps
 * the pager in pendingApp and uses DelayedTask code 22; every other mode uses the left view and
 * code 21. Entering the strip clears moved-view highlights in the desktop, dock and widget
 * container, then queues the delayed task for 500 ms. Leaving the strip or ending the drag removes
 * everything queued on the handler, so the task runs only if the drag stays over the edge for the
 * full delay.
 */
package launcher.drag;

import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import tasks.DelayedTask;

import app.desktop.Desktop;

import ui.input.WidgetConfig;

public final class DragHandler implements DragListener {
    public final DragController controller;
    public final Launcher launcher;
    public final Handler handler;
    public final View view;
    public final DelayedTask runnable;
    public final Desktop workspace;
    public final int mode;

    /**
     * Typed Object because it holds two kinds of value: the pager from the constructor in mode 1,
     * or the dragged item recorded by onDragOver in mode 0.
     */
    public Object pendingApp;

    public DragHandler(DragController controller, Launcher launcher, Handler handler, int mode) {
        this.mode = mode;

        if (mode != 1) {
            this.controller = controller;
            this.launcher = launcher;
            this.handler = handler;
            this.view = launcher.leftDragView;
            this.workspace = launcher.desktop;

            this.runnable = new DelayedTask(this, 21);

        } else {
            this.controller = controller;
            this.launcher = launcher;
            this.handler = handler;
            this.view = launcher.rightDragView;
            this.workspace = launcher.desktop;
            this.pendingApp = launcher.pager;

            this.runnable = new DelayedTask(this, 22);
        }
    }


    @Override
    public boolean onStart() {
        switch (mode) {
            case 0: {
                Log.d("Robin_Drag_log", "Right drag handle event onStart desktop");
                break;
            }
            default: {
                Log.d("Robin_Drag_log", "Right drag handle event onStart desktop");
                break;
            }
        }
        // Every drag is accepted, whatever the mode.
        return true;
    }


    @Override
    public void onEnter(){
        switch (mode) {
            case 0: {
                Log.d("Robin_Drag_log", "Left drag handle event onEnter");

                // Leftover shifted views are put back before the timer starts.
                DragController.clearHighlights(workspace, launcher.dock, launcher.widgetContainer);
                handler.postDelayed(runnable, 500);
                break;
            }
            default: {
                Log.d("Robin_Drag_log", "widgetScrRgtDragHandler drag handle event onEnter");

                DragController.clearHighlights(workspace, launcher.dock, launcher.widgetContainer);
                handler.postDelayed(runnable, 500);
                break;
            }
        }
    }


    @Override
    public void onDragOver(Point spawnPosAbs, WidgetConfig ai, View srcView) {
        switch (mode) {
            case 0: {
                // Only mode 0 records the hovered item; other modes ignore the hover.
                pendingApp = ai;
                break;
            }
            default: {
                break;
            }
        }
    }


    @Override
    public void onDrop(Point point, WidgetConfig ai) {

        // A drop only logs. Pending work is cancelled in onEnd, not here.
        switch (mode) {
            case 0: {
                Log.d("Robin_Drag_log", "Right drag handle event onDrop");
                break;
            }
            default: {
                Log.d("Robin_Drag_log", "Right drag handle event onDrop");
                break;
            }
        }
    }


    @Override
    public void onReset() {

    }


    @Override
    public void onExit(WidgetConfig ai) {

        switch (mode) {
            case 0: {
                Log.d("Robin_Drag_log", "leftDesktopDragHandler event onExit");
                // Passing null removes every callback and message on this Handler, not only this
                // handler's task.
                handler.removeCallbacksAndMessages(null);
                break;
            }
            default: {
                Log.d("Robin_Drag_log", "Right drag handle event onExit");
                handler.removeCallbacksAndMessages(null);
                break;
            }
        }
    }


    @Override
    public void onEnd(WidgetConfig ai, boolean spawned) {

        switch (mode) {
            case 0: {
                Log.d("Robin_Drag_log", "Right drag handle event onEnd");
                handler.removeCallbacksAndMessages(null);
                break;
            }
            default: {
                Log.d("Robin_Drag_log", "Right drag handle event onEnd");
                handler.removeCallbacksAndMessages(null);
                break;
            }
        }
    }


    @Override
    public View getView() {
        // The view is the left or right edge view chosen in the constructor.
        return view;
    }



}
