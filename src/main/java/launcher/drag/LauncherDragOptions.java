/*
 * Handles dragging launcher items over one of three drop areas: the desktop grid, the dock or the
 * widget container. An integer mode chooses the area, and every callback switches on it. The
 * controller calls onStart, then onDragOver for each pointer move, then onDrop and onEnd; onReset
 * takes a layout snapshot and empties the area's list of displaced views. onDragOver keeps its
 * cell history, last search result, drag state and direction on the area view itself, so each call
 * compares against the cell from the previous call. A drop places the item in a free cell, merges
 * it with the item under the pointer into a group (desktop and dock only), or animates it back to
 * where it came from. It is deferred through a DropAnimation while the area is still animating.
 */
package launcher.drag;

import android.graphics.Point;
import items.ItemViewFactory;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.brisatec.winterwavelauncher.Launcher;

import actions.DropAnimation;

import app.desktop.AnimatedItemView;
import app.desktop.Desktop;
import app.desktop.DesktopLayoutParams;
import app.desktop.DockView;
import app.desktop.GridPageLayout;
import app.desktop.WidgetContainer;

import ui.input.GridSize;
import ui.input.ItemType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import util.FlagUtil;

/**
 * One instance serves one area for its whole life. The mode field is final, and each callback
 * reads it to pick the area view and that view's state fields.
 */
public final class LauncherDragOptions implements DragListener {
    /**
     * The launcher and its three area views are read once, in the constructor. Because these
     * fields are final, a later reassignment of the launcher's own desktop, dock or
     * widgetContainer fields does not show up here.
     */
    public final Launcher launcher;
    public final Desktop desktop;
    public final DockView dock;
    public final WidgetContainer widget;

    /**
     * Only onStart uses this field, through onDragStart. The undelivered-drop handling in onEnd
     * and the highlight clearing in onExit go through static DragController helpers.
     */
    public final DragController controller;
    /**
     * Each onDragOver call empties this handler's whole queue first.
     * removeCallbacksAndMessages(null) removes every pending callback and message, not only those
     * posted from this class.
     */
    public final Handler handler;
    // 0 = desktop, 1 = dock, any other value = widget container
    public final int mode;
    /**
     * Every branch of the switch assigns the same six fields from the same sources, so mode
     * changes nothing at construction and only selects the area in the callbacks. The launcher's
     * desktop, dock and widgetContainer must already be set before this object is built, or the
     * captured fields stay null for good.
     */
    public LauncherDragOptions(DragController controller, Launcher launcher, Handler handler, int mode) {
        this.mode = mode;
        switch (this.mode) {
            case 2:  this.controller = controller;
                     this.launcher = launcher;
                     this.handler = handler;
                     this.desktop = launcher.desktop;
                     this.dock = launcher.dock;
                     this.widget = launcher.widgetContainer;
                     break;
            case 1:  this.controller = controller;
                     this.launcher = launcher;
                     this.handler = handler;
                     this.desktop = launcher.desktop;
                     this.dock = launcher.dock;
                     this.widget = launcher.widgetContainer;
                     break;
            default: this.controller = controller;
                     this.launcher = launcher;
                     this.handler = handler;
                     this.desktop = launcher.desktop;
                     this.dock = launcher.dock;
                     this.widget = launcher.widgetContainer;
                     break;
        }
    }

    /**
     * Returns the area view this listener stands for. Mode 1 gives the dock, mode 0 the desktop,
     * and any other value, including 2, the widget container.
     */
    @Override
    public View getView() {
        switch (this.mode) {
            default: return this.widget;
            case 1:  return this.dock;
            case 0:  return this.desktop;
        }
    }

    /**
     * Before the drag begins, resets the area's previous, new and current cell points to the (-1,
     * -1) sentinel. onDragOver reads newCellCord at (-1, -1) as "no cell seen yet". Without this
     * reset, the first move of a new drag would be compared against the last cell of the previous
     * drag. The return value is whatever the controller's onDragStart reports.
     */
    @Override
    public boolean onStart() {
        switch (this.mode) {
            default:
                Log.d("Bertram", "============= Dock DragOptions.onStart called");
                // The widget container keeps its current cell in touchPoint, the dock in touchDown
                // and the desktop in downPoint. Each branch resets its own.
                this.widget.previousCellCord.set(-1, -1);
                this.widget.newCellCord.set(-1, -1);
                this.widget.touchPoint.set(-1, -1);
                return this.controller.onDragStart();
            case 1:
                Log.d("Bertram", "============= Dock DragOptions.onStart called");
                this.dock.previousCellCord.set(-1, -1);
                this.dock.newCellCord.set(-1, -1);
                this.dock.touchDown.set(-1, -1);
                return this.controller.onDragStart();
            case 0:
                Log.d("Bertram", "============= Desktop DragOptions.onStart called");
                this.desktop.previousCellCord.set(-1, -1);
                this.desktop.newCellCord.set(-1, -1);
                this.desktop.downPoint.set(-1, -1);
                return this.controller.onDragStart();
        }
    }

    /**
     * Runs after a drag. When onDropCalled is false, DragController.onDropItem settles the item
     * before cleanup. Outlines are then cleared on every desktop page and on this area, and after
     * that the item highlights, again pages first.
     */
    @Override
    public void onEnd(WidgetConfig itemInfo, boolean onDropCalled) {
        switch (this.mode) {
            default:
                Log.d("Bertram", "============= Dock DragOptions.onEnd called. onDropCalled:" + onDropCalled);
                if (!onDropCalled) {
                    // The dock and widget branches pass the same arguments as the desktop branch.
                    // The helper always receives all three areas, whichever one this listener
                    // serves.
                    DragController.onDropItem(this.controller, itemInfo, this.desktop, this.dock, this.widget, this.launcher);
                }
                for (GridPageLayout pageView : this.desktop.getPageViewList()) {
                    pageView.clearDropOutline();
                }
                this.widget.clearDropOutline();
                for (GridPageLayout pageView : this.desktop.getPageViewList()) {
                    pageView.clearItemHighlights();
                }
                this.widget.clearItemHighlights();
                return;
            case 1:
                Log.d("Bertram", "============= Dock DragOptions.onEnd called. onDropCalled:" + onDropCalled);
                if (!onDropCalled) {
                    DragController.onDropItem(this.controller, itemInfo, this.desktop, this.dock, this.widget, this.launcher);
                }
                for (GridPageLayout pageView : this.desktop.getPageViewList()) {
                    pageView.clearDropOutline();
                }
                this.dock.clearDropOutline();
                for (GridPageLayout pageView : this.desktop.getPageViewList()) {
                    pageView.clearItemHighlights();
                }
                this.dock.clearItemHighlights();
                return;
            case 0:
                Log.d("Bertram", "============= Desktop DragOptions.onEnd called. onDropCalled:" + onDropCalled);
                if (!onDropCalled) {
                    DragController.onDropItem(this.controller, itemInfo, this.desktop, this.dock, this.widget, this.launcher);
                }
                for (GridPageLayout pageView : this.desktop.getPageViewList()) {
                    pageView.clearDropOutline();
                }
                // Only the desktop branch checks for a missing dock. The dock and widget branches
                // call their own area directly.
                if (this.dock != null) {
                    this.dock.clearDropOutline();
                }
                for (GridPageLayout pageView : this.desktop.getPageViewList()) {
                    pageView.clearItemHighlights();
                }
                if (this.dock != null) {
                    this.dock.clearItemHighlights();
                }
                return;
        }
    }

    /**
     * Cancels the run this area may have queued through scheduleDelayedRun (scheduleReflow on the
     * desktop), plus the desktop's pending reflow, before the drop is handled. While the area is
     * animating, the drop is not performed now. Instead a DropAnimation holding this listener, the
     * location, the item and an area code is stored as the area's listener.
     */
    @Override
    public void onDrop(Point location, WidgetConfig info) {
        switch (this.mode) {
            default:
                Log.d("Bertram", "============= Dock DragOptions.onDrop called location:" + location);
                this.widget.cancelPendingRun();
                this.desktop.cancelPendingReflow();
                if (this.widget.isAnimating()) {
                    Log.d("Bertram", "On-drop animation is running");
                    // Area code 20 goes with the widget container, 19 with the dock and 18 with
                    // the desktop, matching the three DropAnimation constructions in this method.
                    this.widget.listener = new DropAnimation(this, location, info, 20);
                    return;
                }
                Log.d("Bertram", "On-drop animation is not running");
                this.performOnWidgetDrop(location, info);
                return;
            case 1:
                // Dock and desktop drops return at once, doing nothing, while the launcher's
                // interaction lock is held. The widget branch above does not read the lock.
                if (Launcher.instance.interactionLock.isLocked()) return;
                Log.d("Bertram", "============= Dock DragOptions.onDrop called location:" + location);
                this.dock.cancelPendingRun();
                this.desktop.cancelPendingReflow();
                if (this.dock.isAnimating()) {
                    Log.d("Bertram", "On-drop animation is running");
                    this.dock.listener = new DropAnimation(this, location, info, 19);
                    return;
                }
                Log.d("Bertram", "On-drop animation is not running");
                this.performOnDockDrop(location, info);
                return;
            case 0:
                if (Launcher.instance.interactionLock.isLocked()) return;
                Log.d("Bertram", "============= Desktop DragOptions.onDrop called location:" + location);
                this.desktop.cancelPendingReflow();
                // The desktop branch reads the dock from the launcher at drop time and cancels its
                // pending run only when a dock exists.
                DockView launcherDock = this.launcher.dock;
                if (launcherDock != null) {
                    launcherDock.cancelPendingRun();
                }
                // Only the current page's animation state is checked, and the deferred
                // DropAnimation is attached to that page rather than to the desktop view.
                if (this.desktop.getCurrentPageView().isAnimating()) {
                    Log.d("Bertram", "On-drop animation is running");
                    this.desktop.getCurrentPageView().listener = new DropAnimation(this, location, info, 18);
                    return;
                }
                Log.d("Bertram", "On-drop animation is not running");
                this.performOnDesktopDrop(location, info);
                return;
        }
    }

    /**
     * Only logs, and only in desktop mode. No area state changes when the drag enters.
     */
    @Override
    public void onEnter() {
        switch (this.mode) {
            case 0:
                Log.d("Bertram", "============= Desktop DragOptions.onEnter called");
                return;
            default:
                return;
        }
    }

    /**
     * Clears highlights across all three areas when the drag leaves this one. The widget branch
     * passes its captured widget field. The dock and desktop branches pass the launcher's
     * widgetContainer as it is at exit time.
     */
    @Override
    public void onExit(WidgetConfig itemInfo) {
        switch (this.mode) {
            default:
                Log.d("Bertram", "============= Dock DragOptions.onExit called");
                DragController.clearHighlights(this.desktop, this.dock, this.widget);
                return;
            case 1:
                Log.d("Bertram", "============= Dock DragOptions.onExit called");
                DragController.clearHighlights(this.desktop, this.dock, this.launcher.widgetContainer);
                return;
            case 0:
                Log.d("Bertram", "============= Desktop DragOptions.onExit called");
                DragController.clearHighlights(this.desktop, this.dock, this.launcher.widgetContainer);
                return;
        }
    }

    /**
     * Called for each pointer move over this area. Each branch finds the cell under the pointer
     * and derives a move direction from how the cell changed. It then updates the highlight or
     * queues a delayed reshuffle depending on the search result, and finally rolls the cell
     * history forward. All three branches follow the same steps; the desktop branch works through
     * its current page view and uses its own reflow methods.
     */
    @Override
    public void onDragOver(Point location, WidgetConfig itemInfo, View view) {
        switch (this.mode) {
            default: {
                // Clears all pending handler work first, so nothing queued on this handler before
                // this move runs after it.
                this.handler.removeCallbacksAndMessages(null);
                int x = location.x;
                int y = location.y;

                // Stores the dragged view and span on the container. Case 0 below reads
                // dragItemView for the hold highlight, and shiftBackViews receives the span.
                this.widget.dragItemView = (AnimatedItemView) view;
                this.widget.dragSpanX = itemInfo.spanX;
                this.widget.dragSpanY = itemInfo.spanY;

                // findDropCell writes the cell under (x, y) for a spanX by spanY item into
                // touchPoint and returns a flag. FlagUtil.ordinal of that flag picks the case in
                // the switch below.
                int result = this.widget.findDropCell(
                        location.x,
                        location.y,
                        this.widget.touchPoint,
                        this.widget.dragSpanX,
                        this.widget.dragSpanY);

                // Moving to a new cell cancels any run queued for the old cell and resets
                // dragState and moveDirection to 8. A direction left over from the old cell is
                // therefore dropped before the new one is derived.
                if (!this.widget.touchPoint.equals(this.widget.newCellCord)) {
                    this.widget.cancelPendingRun();
                    this.widget.dragState = 8;
                    this.widget.moveDirection = 8;
                }

                // Direction logic runs only when the cell changed. The codes follow the log text:
                // 2 right, 3 left, 4 up, 5 down.
                if (!this.widget.touchPoint.equals(this.widget.newCellCord)) {
                    Log.d("Bertram:", "Coordinate changed: runningCellCord" + this.widget.touchPoint + ", newCellCord" + this.widget.newCellCord);
                    // A newCellCord of (-1, -1) means this is the first cell since onStart. If the
                    // previous call's result was flag 2, the direction comes from the edge the
                    // pointer entered on.
                    if (this.widget.newCellCord.x == -1 && this.widget.newCellCord.y == -1) {
                        if (FlagUtil.equal(this.widget.lastDragResult, 2)) {
                            // The edges are tested in order: column 0 gives 2, the last column 3,
                            // row 0 gives 5 and the last row 4. Each test also requires the other
                            // coordinate to be inside the grid. Example: on a 4-column, 5-row
                            // grid, entering at (3, 2) matches the last column (3 == 4 - 1) and
                            // sets 3.
                            if (this.widget.touchPoint.x == 0 && this.widget.touchPoint.y >= 0 && this.widget.touchPoint.y < this.widget.getCellSpanV()) {
                                Log.d("Bertram:", "Moving right, after out off range");
                                this.widget.moveDirection = 2;
                            } else if (this.widget.touchPoint.x == this.widget.getCellSpanH() - 1 && this.widget.touchPoint.y >= 0 && this.widget.touchPoint.y < this.widget.getCellSpanV()) {
                                Log.d("Bertram:", "Moving left, after out off range");
                                this.widget.moveDirection = 3;
                            } else if (this.widget.touchPoint.y == 0 && this.widget.touchPoint.x >= 0 && this.widget.touchPoint.x < this.widget.getCellSpanH()) {
                                Log.d("Bertram:", "Moving down, after out off range");
                                this.widget.moveDirection = 5;
                            } else if (this.widget.touchPoint.y == this.widget.getCellSpanV() - 1 && this.widget.touchPoint.x >= 0 && this.widget.touchPoint.x < this.widget.getCellSpanH()) {
                                Log.d("Bertram:", "Moving up, after out off range");
                                this.widget.moveDirection = 4;
                            }
                        }
                        // Seeding newCellCord with the current cell means the step comparison
                        // below finds no difference, so the edge-derived direction survives.
                        this.widget.newCellCord.set(this.widget.touchPoint.x, this.widget.touchPoint.y);
                    }
                    // Otherwise the direction comes from the step between cells, with vertical
                    // movement checked first. From (1, 1) to (2, 2), y grew, so 5 is chosen and
                    // the x change is ignored. Only a purely horizontal step gives 2 or 3.
                    if (this.widget.newCellCord.x != -1 && this.widget.newCellCord.y != -1) {
                        if (this.widget.touchPoint.y == this.widget.newCellCord.y) {
                            Log.d("Bertram:", "No movement up/down");
                        }
                        if (this.widget.touchPoint.x == this.widget.newCellCord.x) {
                            Log.d("Bertram:", "No movement left/right");
                        }
                        if (this.widget.touchPoint.y > this.widget.newCellCord.y) {
                            Log.d("Bertram:", "Moving down");
                            this.widget.moveDirection = 5;
                        } else if (this.widget.touchPoint.y < this.widget.newCellCord.y) {
                            Log.d("Bertram:", "Moving up");
                            this.widget.moveDirection = 4;
                        } else if (this.widget.touchPoint.x > this.widget.newCellCord.x) {
                            Log.d("Bertram:", "Moving right");
                            this.widget.moveDirection = 2;
                        } else if (this.widget.touchPoint.x < this.widget.newCellCord.x) {
                            Log.d("Bertram:", "Moving left");
                            this.widget.moveDirection = 3;
                        }
                    }
                    // When earlier moves displaced views, shiftBackViews receives the new cell and
                    // the drag span on every cell change.
                    if (this.widget.movedViews.size() > 0) {
                        this.widget.shiftBackViews(this.widget.touchPoint.x, this.widget.touchPoint.y, this.widget.dragSpanX, this.widget.dragSpanY);
                    }
                }

                // Result by ordinal: 0 shows the hold highlight with the shared drag bitmap and
                // stops any queued run. 1 clears the outline and shifts displaced views back. 2
                // only resets dragState. 3 looks at the item in the cell.
                switch (FlagUtil.ordinal(result)) {
                    case 0:
                        this.widget.setHoldHighlight(this.widget.touchPoint.x, this.widget.touchPoint.y, DragBitmapHolder.bitmap, this.widget.dragItemView);
                        this.widget.cancelPendingRun();
                        this.widget.dragState = 8;
                        this.widget.moveDirection = 8;
                        break;
                    case 1:
                        Log.d("Bertram", "OutOffRange");
                        this.widget.dragState = 8;
                        this.widget.clearDropOutline();
                        if (this.widget.movedViews.size() > 0) {
                            this.widget.shiftBackViews(this.widget.touchPoint.x, this.widget.touchPoint.y, this.widget.dragSpanX, this.widget.dragSpanY);
                        }
                        break;
                    case 2:
                        this.widget.dragState = 8;
                        Log.d("Bertram:", "ItemViewNotFound case");
                        break;
                    case 3:
                        this.widget.clearDropOutline();
                        // The view in the cell decides between a group outline and a delayed
                        // reshuffle. The group test needs the dragged item to be kind 2 and the
                        // target kind 2 or 3. getDropDirection then gets a margin of a quarter of
                        // the icon size, e.g. 96 * 25 / 100 = 24.
                        View itemView = this.widget.getViewAt(this.widget.touchPoint.x, this.widget.touchPoint.y);
                        if (itemView instanceof AnimatedItemView) {
                            AnimatedItemView lastItemView = (AnimatedItemView) itemView;
                            WidgetConfig oldItemInfo = lastItemView.getItem();
                            if (FlagUtil.equal(itemInfo.kind, 2) && (FlagUtil.equal(oldItemInfo.kind, 2) || FlagUtil.equal(oldItemInfo.kind, 3))) {
                                this.widget.moveDirection = GridPageLayout.getDropDirection(x, y, lastItemView, Launcher.instance.iconSize * 25 / 100);
                            }
                            // When getDropDirection returns 1 and the kind test holds again, a
                            // group outline 58% of the target's width is shown (a 100-unit view
                            // gives 58.0) and any queued run is cancelled instead of a new one
                            // being scheduled.
                            if (FlagUtil.equal(this.widget.moveDirection, 1) && FlagUtil.equal(itemInfo.kind, 2) && (FlagUtil.equal(oldItemInfo.kind, 2) || FlagUtil.equal(oldItemInfo.kind, 3))) {
                                float outlineDimen = lastItemView.getViewWidth() * 58.0F / 100.0F;
                                this.widget.showFolderOutline(this.widget.touchPoint, lastItemView, outlineDimen);
                                this.widget.cancelPendingRun();
                                this.widget.dragState = 8;
                                this.widget.moveDirection = 8;
                                break;
                            }
                            // Every other outcome of case 3 schedules the delayed run, including a
                            // target that is not an AnimatedItemView or no view at all.
                            this.widget.scheduleDelayedRun();
                            break;
                        }
                        this.widget.scheduleDelayedRun();
                        break;
                    default:
                        Log.d("Bertram:", "Default case");
                        break;
                }
                // Rolls the cell history forward. After a step between two real cells,
                // previousCellCord takes the old cell and newCellCord the current one. On the
                // first cell since onStart, newCellCord was already seeded above, so this block is
                // skipped and previousCellCord stays (-1, -1).
                if (!this.widget.newCellCord.equals(this.widget.touchPoint)) {
                    if (this.widget.newCellCord.x == -1 && this.widget.newCellCord.y == -1) {
                        this.widget.newCellCord.set(this.widget.touchPoint.x, this.widget.touchPoint.y);
                    }
                    this.widget.previousCellCord.set(this.widget.newCellCord.x, this.widget.newCellCord.y);
                    this.widget.newCellCord.set(this.widget.touchPoint.x, this.widget.touchPoint.y);
                    Log.d("Bertram:", "runningCellCord changed: previousCellCord:" + this.widget.previousCellCord + ", runningCellCord:" + this.widget.touchPoint + ", x:" + x + ", y:" + y);
                }
                // Kept for the next call, whose first-cell edge check looks for flag 2.
                this.widget.lastDragResult = result;
                return;
            }
            // The same steps as the widget branch, applied to the dock. The dock keeps the dragged
            // view in dropTarget, the span in widthHint and heightHint, and the current cell in
            // touchDown.
            case 1: {
                this.handler.removeCallbacksAndMessages(null);
                int x = location.x;
                int y = location.y;

                this.dock.dropTarget = (AnimatedItemView) view;
                this.dock.widthHint = itemInfo.spanX;
                this.dock.heightHint = itemInfo.spanY;

                // The dock passes the same x and y the widget branch reads from location, and
                // widthHint and heightHint as the span.
                int result = this.dock.findDropCell(
                        x, y,
                        this.dock.touchDown,
                        this.dock.widthHint,
                        this.dock.heightHint);

                if (!this.dock.touchDown.equals(this.dock.newCellCord)) {
                    this.dock.cancelPendingRun();
                    this.dock.dragState = 8;
                    this.dock.moveDirection = 8;
                }

                if (!this.dock.touchDown.equals(this.dock.newCellCord)) {
                    Log.d("Bertram:", "Coordinate changed: runningCellCord" + this.dock.touchDown + ", newCellCord" + this.dock.newCellCord);
                    if (this.dock.newCellCord.x == -1 && this.dock.newCellCord.y == -1) {
                        // The same edge rule on the dock's own column and row counts. Example: on
                        // a 5-column, 1-row dock, entering at (4, 0) matches the last column and
                        // sets 3, before the row-0 test is reached.
                        if (FlagUtil.equal(this.dock.lastDragResult, 2)) {
                            if (this.dock.touchDown.x == 0 && this.dock.touchDown.y >= 0 && this.dock.touchDown.y < this.dock.getCellSpanV()) {
                                Log.d("Bertram:", "Moving right, after out off range");
                                this.dock.moveDirection = 2;
                            } else if (this.dock.touchDown.x == this.dock.getCellSpanH() - 1 && this.dock.touchDown.y >= 0 && this.dock.touchDown.y < this.dock.getCellSpanV()) {
                                Log.d("Bertram:", "Moving left, after out off range");
                                this.dock.moveDirection = 3;
                            } else if (this.dock.touchDown.y == 0 && this.dock.touchDown.x >= 0 && this.dock.touchDown.x < this.dock.getCellSpanH()) {
                                Log.d("Bertram:", "Moving down, after out off range");
                                this.dock.moveDirection = 5;
                            } else if (this.dock.touchDown.y == this.dock.getCellSpanV() - 1 && this.dock.touchDown.x >= 0 && this.dock.touchDown.x < this.dock.getCellSpanH()) {
                                Log.d("Bertram:", "Moving up, after out off range");
                                this.dock.moveDirection = 4;
                            }
                        }
                        this.dock.newCellCord.set(this.dock.touchDown.x, this.dock.touchDown.y);
                    }
                    if (this.dock.newCellCord.x != -1 && this.dock.newCellCord.y != -1) {
                        if (this.dock.touchDown.y == this.dock.newCellCord.y) {
                            Log.d("Bertram:", "No movement up/down");
                        }
                        if (this.dock.touchDown.x == this.dock.newCellCord.x) {
                            Log.d("Bertram:", "No movement left/right");
                        }
                        if (this.dock.touchDown.y > this.dock.newCellCord.y) {
                            Log.d("Bertram:", "Moving down");
                            this.dock.moveDirection = 5;
                        } else if (this.dock.touchDown.y < this.dock.newCellCord.y) {
                            Log.d("Bertram:", "Moving up");
                            this.dock.moveDirection = 4;
                        } else if (this.dock.touchDown.x > this.dock.newCellCord.x) {
                            Log.d("Bertram:", "Moving right");
                            this.dock.moveDirection = 2;
                        } else if (this.dock.touchDown.x < this.dock.newCellCord.x) {
                            Log.d("Bertram:", "Moving left");
                            this.dock.moveDirection = 3;
                        }
                    }
                    if (this.dock.movedViews.size() > 0) {
                        this.dock.shiftBackViews(this.dock.touchDown.x, this.dock.touchDown.y, this.dock.widthHint, this.dock.heightHint);
                    }
                }

                // Same outcome handling as the widget branch, using the dock's outline, highlight,
                // run queue and displaced views.
                switch (FlagUtil.ordinal(result)) {
                    case 0:
                        this.dock.setHoldHighlight(this.dock.touchDown.x, this.dock.touchDown.y, DragBitmapHolder.bitmap, this.dock.dropTarget);
                        this.dock.cancelPendingRun();
                        this.dock.dragState = 8;
                        this.dock.moveDirection = 8;
                        break;
                    case 1:
                        Log.d("Bertram", "OutOffRange");
                        this.dock.dragState = 8;
                        this.dock.clearDropOutline();
                        if (this.dock.movedViews.size() > 0) {
                            this.dock.shiftBackViews(this.dock.touchDown.x, this.dock.touchDown.y, this.dock.widthHint, this.dock.heightHint);
                        }
                        break;
                    case 2:
                        this.dock.dragState = 8;
                        Log.d("Bertram:", "ItemViewNotFound case");
                        break;
                    case 3:
                        this.dock.clearDropOutline();
                        View itemView = this.dock.getViewAt(this.dock.touchDown.x, this.dock.touchDown.y);
                        if (itemView instanceof AnimatedItemView) {
                            AnimatedItemView lastItemView = (AnimatedItemView) itemView;
                            WidgetConfig oldItemInfo = lastItemView.getItem();
                            if (FlagUtil.equal(itemInfo.kind, 2) && (FlagUtil.equal(oldItemInfo.kind, 2) || FlagUtil.equal(oldItemInfo.kind, 3))) {
                                // The dock uses the same quarter-of-icon margin as the widget
                                // container, e.g. 24 for an icon size of 96.
                                this.dock.moveDirection = GridPageLayout.getDropDirection(x, y, lastItemView, Launcher.instance.iconSize * 25 / 100);
                            }
                            if (FlagUtil.equal(this.dock.moveDirection, 1) && FlagUtil.equal(itemInfo.kind, 2) && (FlagUtil.equal(oldItemInfo.kind, 2) || FlagUtil.equal(oldItemInfo.kind, 3))) {
                                float outlineDimen = lastItemView.getViewWidth() * 58.0F / 100.0F;
                                this.dock.showFolderOutline(this.dock.touchDown, lastItemView, outlineDimen);
                                this.dock.cancelPendingRun();
                                this.dock.dragState = 8;
                                this.dock.moveDirection = 8;
                                break;
                            }
                            this.dock.scheduleDelayedRun();
                            break;
                        }
                        this.dock.scheduleDelayedRun();
                        break;
                    default:
                        Log.d("Bertram:", "Default case");
                        break;
                }
                // Same roll-forward of the dock's cell history. lastDragResult feeds the next
                // call's edge check.
                if (!this.dock.newCellCord.equals(this.dock.touchDown)) {
                    if (this.dock.newCellCord.x == -1 && this.dock.newCellCord.y == -1) {
                        this.dock.newCellCord.set(this.dock.touchDown.x, this.dock.touchDown.y);
                    }
                    this.dock.previousCellCord.set(this.dock.newCellCord.x, this.dock.newCellCord.y);
                    this.dock.newCellCord.set(this.dock.touchDown.x, this.dock.touchDown.y);
                    Log.d("Bertram:", "runningCellCord changed: previousCellCord:" + this.dock.previousCellCord + ", runningCellCord:" + this.dock.touchDown + ", x:" + x + ", y:" + y);
                }
                this.dock.lastDragResult = result;
                return;
            }
            // Desktop variant. The cell search, grid size, displaced views, highlights and
            // outlines go through the current page view. The cell points, dragState, moveDirection
            // and lastDragResult live on the desktop itself. Queued work uses cancelPendingReflow
            // and scheduleReflow.
            case 0: {
                this.handler.removeCallbacksAndMessages(null);
                int x = location.x;
                int y = location.y;

                this.desktop.lastItemView = (AnimatedItemView) view;
                this.desktop.widthHint = itemInfo.spanX;
                this.desktop.heightHint = itemInfo.spanY;

                // Passes the item's own span, which holds the same values as widthHint and
                // heightHint, set just above.
                int result = this.desktop.getCurrentPageView().findDropCell(
                        x, y,
                        this.desktop.downPoint,
                        itemInfo.spanX,
                        itemInfo.spanY);

                if (!this.desktop.downPoint.equals(this.desktop.newCellCord)) {
                    this.desktop.cancelPendingReflow();
                    this.desktop.dragState = 8;
                    this.desktop.moveDirection = 8;
                }

                if (!this.desktop.downPoint.equals(this.desktop.newCellCord)) {
                    Log.d("Bertram:", "Coordinate changed: runningCellCord" + this.desktop.downPoint + ", newCellCord" + this.desktop.newCellCord);
                    if (this.desktop.newCellCord.x == -1 && this.desktop.newCellCord.y == -1) {
                        if (FlagUtil.equal(this.desktop.lastDragResult, 2)) {
                            // Edge entry is measured against the current page's column and row
                            // counts.
                            if (this.desktop.downPoint.x == 0 && this.desktop.downPoint.y >= 0 && this.desktop.downPoint.y < this.desktop.getCurrentPageView().getCellSpanV()) {
                                Log.d("Bertram:", "Moving right, after out off range");
                                this.desktop.moveDirection = 2;
                            } else if (this.desktop.downPoint.x == this.desktop.getCurrentPageView().getCellSpanH() - 1 && this.desktop.downPoint.y >= 0 && this.desktop.downPoint.y < this.desktop.getCurrentPageView().getCellSpanV()) {
                                Log.d("Bertram:", "Moving left, after out off range");
                                this.desktop.moveDirection = 3;
                            } else if (this.desktop.downPoint.y == 0 && this.desktop.downPoint.x >= 0 && this.desktop.downPoint.x < this.desktop.getCurrentPageView().getCellSpanH()) {
                                Log.d("Bertram:", "Moving down, after out off range");
                                this.desktop.moveDirection = 5;
                            } else if (this.desktop.downPoint.y == this.desktop.getCurrentPageView().getCellSpanV() - 1 && this.desktop.downPoint.x >= 0 && this.desktop.downPoint.x < this.desktop.getCurrentPageView().getCellSpanH()) {
                                Log.d("Bertram:", "Moving up, after out off range");
                                this.desktop.moveDirection = 4;
                            }
                        }
                        this.desktop.newCellCord.set(this.desktop.downPoint.x, this.desktop.downPoint.y);
                    }
                    if (this.desktop.newCellCord.x != -1 && this.desktop.newCellCord.y != -1) {
                        if (this.desktop.downPoint.y == this.desktop.newCellCord.y) {
                            Log.d("Bertram:", "No movement up/down");
                        }
                        if (this.desktop.downPoint.x == this.desktop.newCellCord.x) {
                            Log.d("Bertram:", "No movement left/right");
                        }
                        if (this.desktop.downPoint.y > this.desktop.newCellCord.y) {
                            Log.d("Bertram:", "Moving down");
                            this.desktop.moveDirection = 5;
                        } else if (this.desktop.downPoint.y < this.desktop.newCellCord.y) {
                            Log.d("Bertram:", "Moving up");
                            this.desktop.moveDirection = 4;
                        } else if (this.desktop.downPoint.x > this.desktop.newCellCord.x) {
                            Log.d("Bertram:", "Moving right");
                            this.desktop.moveDirection = 2;
                        } else if (this.desktop.downPoint.x < this.desktop.newCellCord.x) {
                            Log.d("Bertram:", "Moving left");
                            this.desktop.moveDirection = 3;
                        }
                    }
                    // Displaced views live on the current page, so only that page is shifted back
                    // on a cell change.
                    if (this.desktop.getCurrentPageView().movedViews.size() > 0) {
                        this.desktop.getCurrentPageView().shiftBackViews(this.desktop.downPoint.x, this.desktop.downPoint.y, this.desktop.widthHint, this.desktop.heightHint);
                    }
                }

                switch (FlagUtil.ordinal(result)) {
                    case 0:
                        // The hold highlight goes on the current page, using the dragged view
                        // stored in lastItemView.
                        this.desktop.getCurrentPageView().setHoldHighlight(this.desktop.downPoint.x, this.desktop.downPoint.y, DragBitmapHolder.bitmap, this.desktop.lastItemView);
                        this.desktop.cancelPendingReflow();
                        this.desktop.dragState = 8;
                        this.desktop.moveDirection = 8;
                        break;
                    case 1:
                        Log.d("Bertram", "OutOffRange");
                        this.desktop.dragState = 8;
                        // An out-of-range result clears outlines on every desktop page, not only
                        // the current one, before shifting the current page's views back.
                        for (GridPageLayout pageView : this.desktop.getPageViewList()) {
                            pageView.clearDropOutline();
                        }
                        if (this.desktop.getCurrentPageView().movedViews.size() > 0) {
                            this.desktop.getCurrentPageView().shiftBackViews(this.desktop.downPoint.x, this.desktop.downPoint.y, this.desktop.widthHint, this.desktop.heightHint);
                        }
                        break;
                    case 2:
                        this.desktop.dragState = 8;
                        Log.d("Bertram:", "ItemViewNotFound case");
                        break;
                    case 3:
                        for (GridPageLayout pageView : this.desktop.getPageViewList()) {
                            pageView.clearDropOutline();
                        }
                        View itemView = this.desktop.getCurrentPageView().getViewAt(this.desktop.downPoint.x, this.desktop.downPoint.y);
                        if (itemView instanceof AnimatedItemView) {
                            AnimatedItemView lastItemView = (AnimatedItemView) itemView;
                            WidgetConfig oldItemInfo = lastItemView.getItem();
                            if (FlagUtil.equal(itemInfo.kind, 2) && (FlagUtil.equal(oldItemInfo.kind, 2) || FlagUtil.equal(oldItemInfo.kind, 3))) {
                                // The desktop uses a smaller margin than the dock and widget
                                // container: 17% of the icon size. An icon size of 96 gives 1632 /
                                // 100 = 16 after integer division.
                                int point = (Launcher.instance.iconSize * 17) / 100;
                                this.desktop.moveDirection = GridPageLayout.getDropDirection(x, y, lastItemView, point);
                            }
                            if (FlagUtil.equal(this.desktop.moveDirection, 1) && FlagUtil.equal(itemInfo.kind, 2) && (FlagUtil.equal(oldItemInfo.kind, 2) || FlagUtil.equal(oldItemInfo.kind, 3))) {
                                float outlineDimen = lastItemView.getViewWidth() * 58.0F / 100.0F;
                                // The group outline is drawn on the current page at the desktop's
                                // current cell. The reflow is cancelled rather than scheduled, the
                                // same way the other areas handle direction 1.
                                this.desktop.getCurrentPageView().showFolderOutline(this.desktop.downPoint, lastItemView, outlineDimen);
                                this.desktop.cancelPendingReflow();
                                this.desktop.dragState = 8;
                                this.desktop.moveDirection = 8;
                                break;
                            }
                            this.desktop.scheduleReflow();
                            break;
                        }
                        this.desktop.scheduleReflow();
                        break;
                    default:
                        Log.d("Bertram:", "Default case");
                        break;
                }
                // Rolls the desktop's cell history forward, with the same first-cell behaviour as
                // the widget branch.
                if (!this.desktop.newCellCord.equals(this.desktop.downPoint)) {
                    if (this.desktop.newCellCord.x == -1 && this.desktop.newCellCord.y == -1) {
                        this.desktop.newCellCord.set(this.desktop.downPoint.x, this.desktop.downPoint.y);
                    }
                    this.desktop.previousCellCord.set(this.desktop.newCellCord.x, this.desktop.newCellCord.y);
                    this.desktop.newCellCord.set(this.desktop.downPoint.x, this.desktop.downPoint.y);
                    Log.d("Bertram:", "runningCellCord changed: previousCellCord:" + this.desktop.previousCellCord + ", runningCellCord:" + this.desktop.downPoint + ", x:" + x + ", y:" + y);
                }
                this.desktop.lastDragResult = result;
            }
        }
    }

    /**
     * Takes a layout snapshot of this area (the current page on the desktop) and empties
     * movedViews. The movedViews.size() > 0 checks in onDragOver and the drop methods are then
     * false until views are displaced again.
     */
    @Override
    public void onReset() {
        switch (this.mode) {
            default:
                Log.d("Bertram", "============= Dock DragOptions.onStartDrag called");
                this.widget.snapshotLayouts();
                this.widget.movedViews.clear();
                return;
            case 1:
                Log.d("Bertram", "============= Dock DragOptions.onStartDrag called");
                this.dock.snapshotLayouts();
                this.dock.movedViews.clear();
                return;
            case 0:
                Log.d("Bertram", "============= Desktop DragOptions.onStartDrag called");
                this.desktop.getCurrentPageView().snapshotLayouts();
                this.desktop.getCurrentPageView().movedViews.clear();
        }
    }

    /**
     * Tries to place the item on the current desktop page near (x, y). A null from
     * findLayoutParams means it does not fit there. In that case the cell under the pointer is
     * checked for an item to merge with, and if that fails as well, the item is animated back to
     * its origin container.
     */
    public void performOnDesktopDrop(Point location, WidgetConfig info) {
        Log.d("Bertram", "performOnDesktopDrop method called.");
        int x = location.x;
        int y = location.y;
        DesktopLayoutParams lp = this.desktop.getCurrentPageView().findLayoutParams(x, y, info.spanX, info.spanY);
        if (lp == null) {
            Log.d("Bertram", "View added failed, checking drop over");
            // touchToCoordinate fills a fresh point with the cell under the pointer for the item's
            // span, with false as its last argument, the same as in the dock drop.
            Point runningCellCord = new Point();
            this.desktop.getCurrentPageView().touchToCoordinate(runningCellCord, location.x, location.y, info.spanX, info.spanY, false);

            View itemView = this.desktop.getCurrentPageView().getViewAt(runningCellCord.x, runningCellCord.y);
            if (itemView != null) {
                // The target's WidgetConfig is read from the view's tag. A missing tag skips
                // merging and goes straight to the return path.
                WidgetConfig oldItemInfo = (WidgetConfig) itemView.getTag();
                ViewGroup viewGroup = this.desktop.getCurrentPageView();
                // The current page index is used as the screen index for every database move in
                // the merge paths below.
                int screenIndex = this.desktop.getCurrentItem();

                // Merging needs a target kind other than 0. Targets with ordinal 0 or 1 become a
                // new group together with the dropped item; ordinal 2 targets already hold an
                // items list and take the dropped item. In both cases only dropped kinds 1 and 2
                // merge, and anything else breaks out to the return path.
                if (oldItemInfo != null && oldItemInfo.kind != 0) {
                    switch (FlagUtil.ordinal(oldItemInfo.kind)) {
                        case 0:
                        case 1:
                            if (FlagUtil.equal(1, info.kind) || FlagUtil.equal(2, info.kind)) {
                                itemView.clearAnimation();
                                // The target view is removed here. The group that replaces it is
                                // added to the page further down, with the target's cell and span.
                                viewGroup.removeView(itemView);

                                WidgetConfig folderItemInfo = WidgetConfig.create();
                                folderItemInfo.title = "Folder";

                                // Both members switch to the Group container. The dropped item is
                                // forced to 1 by 1 whatever span it was dragged with, so a 2 by 1
                                // item becomes 1 by 1.
                                oldItemInfo.container = ItemType.Group;
                                info.container = ItemType.Group;
                                info.spanX = 1;
                                info.spanY = 1;

                                // The existing item is added first and the dropped one second, so
                                // member order is target then dropped.
                                folderItemInfo.items.add(oldItemInfo);
                                folderItemInfo.items.add(info);

                                // The group takes the target's cell and span, so it fills exactly
                                // the cells the target freed, and gets a 4 by 4 inner grid.
                                folderItemInfo.cellX = oldItemInfo.cellX;
                                folderItemInfo.cellY = oldItemInfo.cellY;
                                folderItemInfo.spanX = oldItemInfo.spanX;
                                folderItemInfo.spanY = oldItemInfo.spanY;
                                folderItemInfo.gridSize = GridSize.DEFAULT_4X4;

                                // Both members are moved into Group on this screen and saved
                                // before the group itself is moved to the Desktop container and
                                // added to the page.
                                Launcher.itemDatabase.moveItem(oldItemInfo, screenIndex, ItemType.Group);
                                Launcher.itemDatabase.moveItem(info, screenIndex, ItemType.Group);

                                Launcher.itemDatabase.saveItem(oldItemInfo);
                                Launcher.itemDatabase.saveItem(info);

                                Launcher.itemDatabase.moveItem(folderItemInfo, screenIndex, ItemType.Desktop);

                                this.desktop.addItemToPage(screenIndex, folderItemInfo);

                                // When a launcher is present, its pages are refreshed and the
                                // dock's pendingItem and dragView are cleared. The layout is then
                                // saved through the launcher's static instance, and the pages are
                                // refreshed once more before finishDrop.
                                if (this.launcher != null) {
                                    this.launcher.desktop.refreshPages();

                                    DockView dock = this.launcher.dock;
                                    if (dock != null) {
                                        dock.pendingItem = null;
                                        dock.dragView = null;
                                    }
                                }

                                WidgetUtils.saveLayout(Launcher.instance.desktop, Launcher.instance.dock);

                                this.desktop.refreshPages();
                                this.desktop.finishDrop();
                                return;
                            }
                            break;
                        case 2:
                            // Existing-group target: the dropped item is appended to the group's
                            // items and stored as a Group member. The group is moved to Desktop
                            // again and added back to the page, since its view was just removed.
                            if (FlagUtil.equal(1, info.kind) || FlagUtil.equal(2, info.kind)) {
                                itemView.clearAnimation();
                                viewGroup.removeView(itemView);

                                info.container = ItemType.Group;
                                info.spanX = 1;
                                info.spanY = 1;

                                oldItemInfo.items.add(info);

                                Launcher.itemDatabase.moveItem(info, screenIndex, ItemType.Group);
                                Launcher.itemDatabase.saveItem(info);
                                Launcher.itemDatabase.moveItem(oldItemInfo, screenIndex, ItemType.Desktop);

                                this.desktop.addItemToPage(screenIndex, oldItemInfo);

                                if (this.launcher != null) {
                                    this.launcher.desktop.refreshPages();

                                    DockView dock = this.launcher.dock;
                                    if (dock != null) {
                                        dock.pendingItem = null;
                                        dock.dragView = null;
                                    }
                                }

                                WidgetUtils.saveLayout(Launcher.instance.desktop, Launcher.instance.dock);

                                this.desktop.refreshPages();
                                this.desktop.finishDrop();
                                return;
                            }
                            break;
                    }
                }
            }

            Log.d("Bertram", "drop over also failed " + info.container);

            // Nothing was placed or merged. Each area holding displaced views shifts them back,
            // with (-1, -1) and a 0 by 0 span passed in place of a target cell. The dock and
            // widget container are checked for null first.
            if (this.desktop.getCurrentPageView().movedViews.size() > 0) {
                this.desktop.getCurrentPageView().shiftBackViews(-1, -1, 0, 0);
            }
            if (this.launcher.dock != null && this.launcher.dock.movedViews.size() > 0) {
                this.launcher.dock.shiftBackViews(-1, -1, 0, 0);
            }
            if (this.launcher.widgetContainer != null && this.launcher.widgetContainer.movedViews.size() > 0) {
                this.launcher.widgetContainer.shiftBackViews(-1, -1, 0, 0);
            }

            // info.container still names where the drag came from, because this method reassigns
            // it only on success or merge. Group items go back through returnToGroup. The others
            // animate the base view to that area's previous item point, with listener codes 0 for
            // dock, 1 for desktop and 2 for widget container. Any other container value animates
            // nothing.
            if (info.container.equals(ItemType.Group)) {
                this.desktop.returnToGroup(location, info);
            } else if (info.container.equals(ItemType.Dock)) {
                PointF pointF = this.launcher.dock.getPreviousItemPoint();
                DragEndAnimListener dragEndAnimListener = new DragEndAnimListener(this, 0);
                this.launcher.getBaseView().animateTo(pointF.x, pointF.y, dragEndAnimListener).start();
            } else if (info.container.equals(ItemType.Desktop)) {
                PointF pointF = this.desktop.getPreviousItemPoint();
                DragEndAnimListener dragEndAnimListener = new DragEndAnimListener(this, 1);
                this.launcher.getBaseView().animateTo(pointF.x, pointF.y, dragEndAnimListener).start();
            } else if (info.container.equals(ItemType.Widget)) {
                PointF pointF = this.widget.getPreviousItemPoint();
                DragEndAnimListener dragEndAnimListener = new DragEndAnimListener(this, 2);
                this.launcher.getBaseView().animateTo(pointF.x, pointF.y, dragEndAnimListener).start();
            }
        } else {
            // On success the item takes the Desktop container and the cell chosen by
            // findLayoutParams, then a view is built and added to the current page with those
            // params. info is updated even when the factory returns null. The desktop passes
            // Boolean.TRUE to the factory, where the dock and widget container pass FALSE.
            info.container = ItemType.Desktop;
            info.cellX = lp.cellX;
            info.cellY = lp.cellY;
            AnimatedItemView itemView = ItemViewFactory.createItemView(this.desktop.getContext(), this.desktop, 1, info, Boolean.TRUE);
            if (itemView != null) {
                itemView.setLayoutParams(lp);
                this.desktop.getCurrentPageView().addItem(itemView, this.desktop, info.container);
            }
            Log.d("Bertram", "View added success");
        }
    }

    /**
     * Direct placement in the dock is tried only for kind 2 or 7 at any span, or kind 3 at exactly
     * 1 by 1. A kind 3 item spanning 2 by 1, or any case where findLayoutParams returns null,
     * falls through to the merge check and then the return animation.
     */
    public void performOnDockDrop(Point location, WidgetConfig info) {
        if (info.kind == 2 || info.kind == 7) {
            int x = location.x;
            int y = location.y;

            // Kinds 2 and 7 are compared as raw values here, while the merge checks further down
            // go through FlagUtil.
            DesktopLayoutParams lp = this.dock.findLayoutParams(x, y, info.spanX, info.spanY);
            if (lp != null) {
                info.container = ItemType.Dock;
                info.cellX = lp.cellX;
                info.cellY = lp.cellY;
                AnimatedItemView itemView = ItemViewFactory.createItemView(this.dock.getContext(), this.dock, 1, info, Boolean.FALSE);
                if (itemView != null) {
                    itemView.setLayoutParams(lp);
                    this.dock.addItem(itemView, this.dock, info.container);
                }
                Log.d("Bertram", "View added success");
                return;
            }
        } else if (info.kind == 3 && info.spanX == 1 && info.spanY == 1) {
            // A 1 by 1 kind 3 item takes the same placement steps as kinds 2 and 7.
            int x = location.x;
            int y = location.y;

            DesktopLayoutParams lp = this.dock.findLayoutParams(x, y, info.spanX, info.spanY);
            if (lp != null) {
                info.container = ItemType.Dock;
                info.cellX = lp.cellX;
                info.cellY = lp.cellY;
                AnimatedItemView itemView = ItemViewFactory.createItemView(this.dock.getContext(), this.dock, 1, info, Boolean.FALSE);
                if (itemView != null) {
                    itemView.setLayoutParams(lp);
                    this.dock.addItem(itemView, this.dock, info.container);
                }
                Log.d("Bertram", "View added success");
                return;
            }
        }

        // Reached when the item did not fit, or when its kind and span are not accepted by the
        // dock.
        Log.d("Bertram", "View added failed, checking drop over");

        // Same merge rules as the desktop drop, applied to the dock view and its cells.
        Point runningCellCord = new Point();
        this.dock.touchToCoordinate(runningCellCord, location.x, location.y, info.spanX, info.spanY, false);

        View itemView = this.dock.getViewAt(runningCellCord.x, runningCellCord.y);
        if (itemView != null) {
            WidgetConfig oldItemInfo = (WidgetConfig) itemView.getTag();
            if (oldItemInfo != null && oldItemInfo.kind != 0) {
                switch (FlagUtil.ordinal(oldItemInfo.kind)) {
                    case 0:
                    case 1:
                        if (FlagUtil.equal(1, info.kind) || FlagUtil.equal(2, info.kind)) {
                            itemView.clearAnimation();
                            // The target view leaves the dock, and the group replacing it takes
                            // the target's cell and span.
                            this.dock.removeView(itemView);

                            WidgetConfig folderItemInfo = WidgetConfig.create();
                            folderItemInfo.title = "Folder";

                            oldItemInfo.container = ItemType.Group;
                            info.container = ItemType.Group;
                            info.spanX = 1;
                            info.spanY = 1;

                            folderItemInfo.items.add(oldItemInfo);
                            folderItemInfo.items.add(info);

                            folderItemInfo.cellX = oldItemInfo.cellX;
                            folderItemInfo.cellY = oldItemInfo.cellY;
                            folderItemInfo.spanX = oldItemInfo.spanX;
                            folderItemInfo.spanY = oldItemInfo.spanY;

                            // Dock merges pass 0 as the screen index to the database and add the
                            // group with addItemAt(0, ...). Unlike the desktop, no gridSize is set
                            // on the new group here.
                            Launcher.itemDatabase.moveItem(oldItemInfo, 0, ItemType.Group);
                            Launcher.itemDatabase.moveItem(info, 0, ItemType.Group);

                            Launcher.itemDatabase.saveItem(oldItemInfo);
                            Launcher.itemDatabase.saveItem(info);

                            Launcher.itemDatabase.moveItem(folderItemInfo, 0, ItemType.Dock);

                            this.dock.addItemAt(0, folderItemInfo);

                            if (this.launcher != null) {
                                this.launcher.desktop.refreshPages();

                                DockView dock = this.launcher.dock;
                                if (dock != null) {
                                    dock.pendingItem = null;
                                    dock.dragView = null;
                                }
                            }

                            // After the layout is saved, the dock's pendingItem and dragView are
                            // cleared again directly, and setDraggedView(null) detaches the
                            // dragged view. The dock path does not call finishDrop.
                            WidgetUtils.saveLayout(Launcher.instance.desktop, Launcher.instance.dock);

                            this.dock.pendingItem = null;
                            this.dock.dragView = null;
                            this.dock.setDraggedView(null);
                            return;
                        }
                        break;
                    case 2:
                        if (FlagUtil.equal(1, info.kind) || FlagUtil.equal(2, info.kind)) {
                            itemView.clearAnimation();
                            this.dock.removeView(itemView);

                            info.container = ItemType.Group;
                            info.spanX = 1;
                            info.spanY = 1;

                            // The existing dock group takes the dropped item as its last member,
                            // then is moved to Dock again and added back to the dock.
                            oldItemInfo.items.add(info);

                            Launcher.itemDatabase.moveItem(info, 0, ItemType.Group);
                            Launcher.itemDatabase.saveItem(info);
                            Launcher.itemDatabase.moveItem(oldItemInfo, 0, ItemType.Dock);

                            this.dock.addItemAt(0, oldItemInfo);

                            if (this.launcher != null) {
                                this.launcher.desktop.refreshPages();

                                DockView dock = this.launcher.dock;
                                if (dock != null) {
                                    dock.pendingItem = null;
                                    dock.dragView = null;
                                }
                            }

                            WidgetUtils.saveLayout(Launcher.instance.desktop, Launcher.instance.dock);

                            this.dock.pendingItem = null;
                            this.dock.dragView = null;
                            this.dock.setDraggedView(null);
                            return;
                        }
                        break;
                }
            }
        }

        // Same fallback as the desktop drop, except that the dock's displaced views are shifted
        // back without a null check and the return animation uses DropEndAnimListener with the
        // same 0/1/2 codes.
        Log.d("Bertram", "drop over also failed " + info.container);

        if (this.desktop.getCurrentPageView().movedViews.size() > 0) {
            this.desktop.getCurrentPageView().shiftBackViews(-1, -1, 0, 0);
        }
        if (this.dock.movedViews.size() > 0) {
            this.dock.shiftBackViews(-1, -1, 0, 0);
        }
        if (this.launcher.widgetContainer != null && this.launcher.widgetContainer.movedViews.size() > 0) {
            this.launcher.widgetContainer.shiftBackViews(-1, -1, 0, 0);
        }

        if (info.container.equals(ItemType.Group)) {
            this.desktop.returnToGroup(location, info);
        } else if (info.container.equals(ItemType.Dock)) {
            PointF pointF = this.launcher.dock.getPreviousItemPoint();
            DropEndAnimListener dropEndAnimListener = new DropEndAnimListener(this, 0);
            this.launcher.getBaseView().animateTo(pointF.x, pointF.y, dropEndAnimListener).start();
        } else if (info.container.equals(ItemType.Desktop)) {
            PointF pointF = this.desktop.getPreviousItemPoint();
            DropEndAnimListener dropEndAnimListener = new DropEndAnimListener(this, 1);
            this.launcher.getBaseView().animateTo(pointF.x, pointF.y, dropEndAnimListener).start();
        } else if (info.container.equals(ItemType.Widget)) {
            PointF pointF = this.widget.getPreviousItemPoint();
            DropEndAnimListener dropEndAnimListener = new DropEndAnimListener(this, 2);
            this.launcher.getBaseView().animateTo(pointF.x, pointF.y, dropEndAnimListener).start();
        }
    }

    /**
     * The widget container has no merge step. Either findLayoutParams finds a layout for the span
     * and the item is placed with the Widget container, or every area's displaced views shift back
     * and the item returns to its origin.
     */
    public void performOnWidgetDrop(Point location, WidgetConfig itemInfo) {
        Log.d("Bertram", "performOnWidgetDragViewDrop method called");
        int x = location.x;
        int y = location.y;

        DesktopLayoutParams lp = this.widget.findLayoutParams(x, y, itemInfo.spanX, itemInfo.spanY);
        if (lp == null) {
            Log.d("Bertram", "performOnWidgetDragViewDrop drop over also failed " + itemInfo.container);

            // The dock and widget container are called directly here, with no null checks, unlike
            // the desktop drop path.
            if (this.desktop.getCurrentPageView().movedViews.size() > 0) {
                this.desktop.getCurrentPageView().shiftBackViews(-1, -1, 0, 0);
            }
            if (this.dock.movedViews.size() > 0) {
                this.dock.shiftBackViews(-1, -1, 0, 0);
            }
            if (this.widget.movedViews.size() > 0) {
                this.widget.shiftBackViews(-1, -1, 0, 0);
            }

            // Origin handling matches the other drop methods, but the animation ends with
            // ReturnEndAnimListener.
            if (itemInfo.container.equals(ItemType.Group)) {
                this.desktop.returnToGroup(location, itemInfo);
            } else if (itemInfo.container.equals(ItemType.Dock)) {
                PointF pointF = this.launcher.dock.getPreviousItemPoint();
                ReturnEndAnimListener returnEndAnimListener = new ReturnEndAnimListener(this, 0);
                this.launcher.getBaseView().animateTo(pointF.x, pointF.y, returnEndAnimListener).start();
            } else if (itemInfo.container.equals(ItemType.Desktop)) {
                PointF pointF = this.desktop.getPreviousItemPoint();
                ReturnEndAnimListener returnEndAnimListener = new ReturnEndAnimListener(this, 1);
                this.launcher.getBaseView().animateTo(pointF.x, pointF.y, returnEndAnimListener).start();
            } else if (itemInfo.container.equals(ItemType.Widget)) {
                PointF pointF = this.widget.getPreviousItemPoint();
                ReturnEndAnimListener returnEndAnimListener = new ReturnEndAnimListener(this, 2);
                this.launcher.getBaseView().animateTo(pointF.x, pointF.y, returnEndAnimListener).start();
            }
        } else {
            // Placement mirrors the desktop success path, passing Boolean.FALSE to the factory and
            // the widget container as both parent and owner.
            itemInfo.container = ItemType.Widget;
            itemInfo.cellX = lp.cellX;
            itemInfo.cellY = lp.cellY;
            AnimatedItemView itemView = ItemViewFactory.createItemView(this.widget.getContext(), this.widget, 1, itemInfo, Boolean.FALSE);
            if (itemView != null) {
                itemView.setLayoutParams(lp);
                this.widget.addItem(itemView, this.widget, itemInfo.container);
            }
            Log.d("Bertram", "performOnWidgetDragViewDrop View added success");
        }
    }
}
