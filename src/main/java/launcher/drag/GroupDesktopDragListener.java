/*
 * Handles drag events for two targets, chosen by kind. Kind 0 is the launcher's right drag handle:
 * entering it clears highlights on the desktop, dock and widget container and posts delayedExit
 * after 500 ms, while exit, end and drop cancel it. Kind 1 is the folder's group desktop pager,
 * and it acts only while the folder view is editing. In that mode, onStart disables five other
 * controller targets and resets the pager's three tracking points to (-1,-1). onDragOver then
 * reflows the page's items around the touched cell, and onDrop or onEnd hands the item to
 * placeItem. onExit stores the dragged config and posts delayedExit, and onEnter cancels it, so
 * leaving and returning within 500 ms keeps the drag on the pager.
 */
package launcher.drag;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.LauncherBaseView;

import util.FlagUtil;

import app.desktop.DesktopPager;

import ui.input.WidgetConfig;

import app.desktop.AnimatedItemView;
import app.desktop.Desktop;
import app.desktop.DesktopLayoutParams;
import app.desktop.DockView;
import app.desktop.GridPageLayout;
import app.desktop.PageAnimationEndListener;
import app.desktop.WidgetContainer;

import java.util.ArrayList;

public final class GroupDesktopDragListener implements DragListener {
    public final int kind;
    public final DragController controller;
    public final Launcher launcher;
    public final Handler handler;
    public final View view;
    /**
     * For kind 0 this is the launcher desktop, which onEnter casts to Desktop. For kind 1 it is
     * null until onExit stores the WidgetConfig being dragged.
     */
    public Object dragSource;
    public final tasks.DelayedTask delayedExit;

    public GroupDesktopDragListener(DragController controller, Launcher launcher, Handler handler, int kind) {
        this.kind = kind;
        // The constructor checks kind against 1, while the callbacks switch on 0. Kind 1 takes the
        // pager branch, and 0 takes the right-handle branch.
        if (kind != 1) {
            this.controller = controller;
            this.launcher = launcher;
            this.handler = handler;
            view = launcher.rightDragHandle;
            dragSource = launcher.desktop;
            delayedExit = new tasks.DelayedTask(this, 20);
            return;
        }
        this.controller = controller;
        this.launcher = launcher;
        this.handler = handler;
        view = launcher.folderView.getDesktop();
        // The pager branch leaves dragSource unset.
        delayedExit = new tasks.DelayedTask(this, 23);
    }

    @Override
    public final void onDrop(Point point, WidgetConfig widgetConfig) {
        switch (this.kind) {
            case 0:
                Log.d("Morgan_Drag_log", "Right drag handle event onDrop");
                this.handler.removeCallbacksAndMessages(null);
                return;
            default:
                Log.d("Morgan", "============= Group Desktop DragOptions.onDrop called location:" + point);
                // Outside edit mode a drop on the pager does nothing.
                if (launcher.folderView.editing) {
                    DesktopPager desktop = (DesktopPager) view;
                    desktop.placeItem(point, widgetConfig);
                }
                return;
        }
    }

    @Override
    public final void onEnd(WidgetConfig widgetConfig, boolean onDropCalled) {
        switch (this.kind) {
            case 0:
                Log.d("Morgan_Drag_log", "Right drag handle event onEnd");
                handler.removeCallbacksAndMessages(null);
                return;
            default:
                Log.d("Morgan", "============= Group Desktop DragOptions.onEnd called. onDropCalled:" + onDropCalled);
                handler.removeCallbacksAndMessages(null);
                // If the drag ended without a drop, (-1,-1) is passed to placeItem as the point,
                // so the item is still handed back to the pager.
                if (!onDropCalled) {
                    Point point = new Point(-1, -1);
                    if (launcher.folderView.editing) {
                        DesktopPager desktop = (DesktopPager) view;
                        desktop.placeItem(point, widgetConfig);
                    }
                }
                return;
        }
    }

    @Override
    public final void onDragOver(Point point, WidgetConfig widgetConfig, View dragged) {
        switch (kind) {
            case 0: {

                return;
            }
            default: {
                DesktopPager desktop = (DesktopPager) view;
                int x = point.x;
                int y = point.y;
                AnimatedItemView draggedItemView = (AnimatedItemView) dragged;
                int spanX = widgetConfig.spanX;
                GridPageLayout currentPageView = desktop.getCurrentPageView();
                Point touchPoint = desktop.touchPoint;
                // touchPoint is passed into findDropCell and then compared with dropPoint. The
                // reorder below runs only when the two differ, that is, when the drag has moved to
                // a new cell since the last update.
                int dropTarget = currentPageView.findDropCell(x, y, touchPoint, widgetConfig.spanX, widgetConfig.spanY);
                Point dropPoint = desktop.dropPoint;
                reorder: {
                    if (!touchPoint.equals(dropPoint)) {
                        // The pager's shared tempItems list is cleared and refilled by scanning
                        // the current page cell by cell, row-major. Each occupied 1x1 cell adds
                        // the view found there.
                        ArrayList tempItems = desktop.tempItems;
                        tempItems.clear();
                        GridPageLayout scanPage = desktop.getCurrentPageView();
                        for (int row = 0; row < scanPage.cellSpanV; row++) {
                            for (int column = 0; column < scanPage.cellSpanH; column++) {
                                if (scanPage.isAreaOccupied(scanPage.occupied, column, row, 1, 1)) {
                                    AnimatedItemView occupant = (AnimatedItemView) scanPage.getViewAt(column, row);
                                    if (occupant != null) {
                                        tempItems.add(occupant);
                                    }
                                }
                            }
                        }
                        GridPageLayout page = desktop.getCurrentPageView();
                        // Count the collected items that are children of the page; stop once rows * columns are found.
                        int found = 0;
                        for (int index = 0; index < tempItems.size(); index++) {
                            AnimatedItemView item = (AnimatedItemView) tempItems.get(index);
                            int child = 0;
                            while (child < page.getChildCount()) {
                                if (item != page.getChildAt(child)) {
                                    child++;
                                    continue;
                                }
                                found++;
                                int rows = page.cellSpanV;
                                // Worked example: with 4 rows of 3 columns, the 12th match skips
                                // the whole reflow and leaves cells unchanged.
                                if (found >= rows * page.cellSpanH) {
                                    break reorder;
                                }
                                // Leaves the child search after the first match, so each collected
                                // item adds at most one to found.
                                break;
                            }
                        }
                        // Every collected item's cells are freed first, so that assigning new
                        // cells below cannot collide with positions those items held before.
                        for (int index = 0; index < tempItems.size(); index++) {
                            page.setOccupied(false, (DesktopLayoutParams) ((AnimatedItemView) tempItems.get(index)).getLayoutParams());
                        }
                        // next indexes tempItems in scan order and is handed out row-major,
                        // skipping the touched cell. Example with 3 columns, touchPoint (1,0) and
                        // items A, B, C: A goes to (0,0), (1,0) stays free, B goes to (2,0), and C
                        // goes to (0,1).
                        int next = 0;
                        for (int row = 0; row < page.cellSpanV; row++) {
                            for (int column = 0; column < page.cellSpanH; column++) {
                                // next advances once per assigned cell even when the item is not
                                // found among the page's children; that cell then stays free.
                                if (next >= 0 && next < tempItems.size() && (touchPoint.x != column || touchPoint.y != row)) {
                                    AnimatedItemView item = (AnimatedItemView) tempItems.get(next);
                                    int child = 0;
                                    while (child < page.getChildCount()) {
                                        if (item != page.getChildAt(child)) {
                                            child++;
                                            continue;
                                        }
                                        DesktopLayoutParams desktopLayoutParams = (DesktopLayoutParams) item.getLayoutParams();
                                        new Point(desktopLayoutParams.cellX, desktopLayoutParams.cellY);
                                        Point cell = new Point(column, row);
                                        // An item already in its target cell is only marked
                                        // occupied again and is not animated.
                                        if (desktopLayoutParams.cellY == cell.y && desktopLayoutParams.cellX == cell.x) {
                                            page.setOccupied(true, desktopLayoutParams);
                                        } else {
                                            desktopLayoutParams.cellX = cell.x;
                                            desktopLayoutParams.cellY = cell.y;
                                            page.setOccupied(true, desktopLayoutParams);
                                            AnimatorSet animatorSet = new AnimatorSet();
                                            // Translation is measured from the cell the item is
                                            // laid out in (placedCellX/Y), not from its previous
                                            // target. Example: placed in column 1, moved to column
                                            // 3, cellWidth 100, gives translationX 200.
                                            ObjectAnimator moveX = ObjectAnimator.ofFloat(item, "translationX", desktopLayoutParams.cellX * page.cellWidth - (desktopLayoutParams.placedCellX * page.cellWidth));
                                            moveX.setDuration(200L);
                                            ObjectAnimator moveY = ObjectAnimator.ofFloat(item, "translationY", (desktopLayoutParams.cellY * page.cellHeight) - (desktopLayoutParams.placedCellY * page.cellHeight));
                                            moveY.setDuration(200L);
                                            // X and Y animate together over 200 ms. The end
                                            // listener gets the page, item and params, and the set
                                            // is stored on the item through setAnimatorSet.
                                            animatorSet.addListener(new PageAnimationEndListener(page, item, desktopLayoutParams, 0));
                                            animatorSet.playTogether(moveX, moveY);
                                            item.setAnimatorSet(animatorSet);
                                            animatorSet.start();
                                        }
                                        break;
                                    }
                                    next++;
                                }
                            }
                        }
                    }
                }
                // Only when the drop target's ordinal is 3 is the view under touchPoint checked,
                // and only if it is an AnimatedItemView.
                if (FlagUtil.ordinal(dropTarget) == 3) {
                    View targetView = desktop.getCurrentPageView().getViewAt(touchPoint.x, touchPoint.y);
                    if (targetView instanceof AnimatedItemView) {
                        AnimatedItemView targetItemView = (AnimatedItemView) targetView;
                        WidgetConfig item = targetItemView.getItem();
                        if (FlagUtil.equal(widgetConfig.kind, 2) && FlagUtil.equal(item.kind, 2)) {
                            // The threshold is a quarter of the launcher icon size; with iconSize
                            // 80 it is 20.
                            GridPageLayout.getDropDirection(x, y, targetItemView, (Launcher.instance.iconSize * 25) / 100);
                        }
                    }
                }
                // When the touched cell changes, lastTouchPoint takes the old dropPoint and
                // dropPoint takes touchPoint. On the first move after onStart, dropPoint is still
                // (-1,-1), so it is first set to touchPoint and lastTouchPoint ends up equal to
                // the current cell.
                if (!dropPoint.equals(touchPoint)) {
                    if (dropPoint.x == -1 && dropPoint.y == -1) {
                        dropPoint.set(touchPoint.x, touchPoint.y);
                    }
                    desktop.lastTouchPoint.set(dropPoint.x, dropPoint.y);
                    dropPoint.set(touchPoint.x, touchPoint.y);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onEnter() {
        switch (kind) {
            case 0:
                Log.d("Morgan_Drag_log", "Right drag handle event onEnter");
                Desktop desktop = (Desktop) dragSource;
                DockView dockView = launcher.dock;
                WidgetContainer widgetContainer = launcher.widgetContainer;
                // Highlights on the desktop, dock and widget container are cleared before the
                // delayed task is posted.
                DragController.clearHighlights(desktop, dockView, widgetContainer);
                handler.postDelayed(delayedExit, 500L);
                return;
            default:
                Log.d("Morgan", "============= Group Desktop DragOptions.onEnter called");
                // Cancels a delayedExit posted by an earlier onExit, so a quick return within 500
                // ms keeps the drag on the pager.
                handler.removeCallbacksAndMessages(null);
                break;
        }
    }

    @Override
    public final void onExit(WidgetConfig widgetConfig) {
        switch (this.kind) {
            case 0:
                Log.d("Morgan_Drag_log", "Right drag handle event onExit");
                handler.removeCallbacksAndMessages(null);
                return;
            default:
                Log.d("Morgan", "============= Group Desktop DragOptions.onExit called");
                // Remembers the config being dragged, then lets delayedExit run after 500 ms
                // unless onEnter cancels it first.
                dragSource = widgetConfig;
                handler.postDelayed(delayedExit, 500L);
                return;
        }
    }

    @Override
    public final void onReset() {
        switch (this.kind) {
            case 0:
                break;
            default:
                Log.d("Morgan", "============= Group Desktop DragOptions.onStartDrag called");
                // While editing, the same five targets as in onStart are disabled. The page's
                // layouts are then snapshotted and its moved-view list is cleared, so a new reflow
                // starts from the current positions.
                if (launcher.folderView.editing) {
                    LauncherBaseView baseView = launcher.getBaseView();
                    baseView.updateTargetState(controller.screenHost, false);
                    launcher.getBaseView().updateTargetState(this.controller.widgetHost, false);
                    launcher.getBaseView().updateTargetState(this.controller.leftEdgeHandler, false);
                    launcher.getBaseView().updateTargetState(this.controller.rightHandleTarget, false);
                    launcher.getBaseView().updateTargetState(this.controller.rightEdgeHandler, false);
                    DesktopPager desktop = (DesktopPager) view;
                    desktop.getCurrentPageView().snapshotLayouts();
                    desktop.getCurrentPageView().movedViews.clear();
                    break;
                }
        }
    }

    @Override
    public final boolean onStart() {
        boolean accepted = false;
        switch (this.kind) {
            case 0:
                Log.d("Morgan_Drag_log", "Right drag handle event onStart desktop");
                return true;
            default:
                Log.d("Morgan", "============= Group Desktop DragOptions.onStart called");
                boolean groupAccepted = true;
                // kind 1 accepts only while the group desktop is enabled, and resets all three
                // pager points to (-1,-1). Otherwise it switches off groupDesktopTarget and declines.
                if (launcher.folderView.editing) {
                    LauncherBaseView baseView = launcher.getBaseView();
                    baseView.updateTargetState(controller.screenHost, false);
                    launcher.getBaseView().updateTargetState(this.controller.widgetHost, false);
                    launcher.getBaseView().updateTargetState(this.controller.leftEdgeHandler, false);
                    launcher.getBaseView().updateTargetState(this.controller.rightHandleTarget, false);
                    launcher.getBaseView().updateTargetState(this.controller.rightEdgeHandler, false);
                    DesktopPager desktop = (DesktopPager) view;
                    desktop.lastTouchPoint.set(-1, -1);
                    desktop.dropPoint.set(-1, -1);
                    desktop.touchPoint.set(-1, -1);
                    return groupAccepted;
                }
                LauncherBaseView baseView = launcher.getBaseView();
                // groupDesktopTarget is disabled here, so a non-editing folder takes no part in
                // this drag.
                baseView.updateTargetState(controller.groupDesktopTarget, false);
                return accepted;
        }
    }

    @Override
    public final View getView() {
        switch (kind) {
            case 0: {
                return view;
            }
            default: {
                // Both branches return the view chosen in the constructor; here it is cast to
                // DesktopPager.
                return (DesktopPager) view;
            }
        }
    }
}
