package launcher.drag;

import android.graphics.Point;
import android.graphics.PointF;

import com.brisatec.winterwavelauncher.Launcher;

import app.desktop.Desktop;
import app.desktop.DockView;
import app.desktop.GridPageLayout;
import app.desktop.WidgetContainer;

import animation.DragAnimCallback;

import ui.input.ItemType;
import ui.input.WidgetConfig;

/**
 * Holds the launcher's drag targets. It also swaps between the edit-mode listener set and
 * groupDesktopTarget when the desktop lock changes.
 */
public final class DragController {

    public LauncherDragOptions dockHost;
    public LauncherDragOptions widgetHost;
    public LauncherDragOptions screenHost;


    public DragHandler rightEdgeHandler;
    public DragHandler leftEdgeHandler;

    public DragHandleListener folderLeftHandle;
    public DragHandleListener folderRightHandle;

    public GroupDesktopDragListener groupDesktopTarget;
    public GroupDesktopDragListener rightHandleTarget;



    /**
     * Puts a dragged item back without placing it anywhere new. Null dock or widget container are
     * skipped, but the desktop must be non-null.
     */
    public static void onDropItem(DragController controller, WidgetConfig ai, Desktop workspace, DockView hotseat, WidgetContainer widgetHolder, Launcher launcher) {

        // Pending reflows are cancelled first. Otherwise a scheduled reflow could move views again
        // after they are shifted back below.
        workspace.cancelPendingReflow();
        if (hotseat != null)
            hotseat.cancelPendingRun();
        if (widgetHolder != null)
            widgetHolder.cancelPendingRun();

        // Only the current desktop page is restored here. clearHighlights walks every page.
        if (workspace.getCurrentPageView().movedViews.size() > 0)
            workspace.getCurrentPageView().shiftBackViews(-1, -1, 0, 0);
        if (hotseat != null && hotseat.movedViews.size() > 0)
            hotseat.shiftBackViews(-1, -1, 0, 0);
        if (widgetHolder != null && widgetHolder.movedViews.size() > 0)
            widgetHolder.shiftBackViews(-1, -1, 0, 0);

        // Groups are placed directly at (-1, -1) with no return animation.
        if (ai.container.equals(ItemType.Group)) {

            workspace.returnToGroup(new Point(-1, -1), ai);

        } else {
            // A Dock item with a null hotseat, or a Widget item with a null holder, falls through
            // and nothing is animated or placed.
            if (ai.container.equals(ItemType.Dock) && hotseat != null) {
                PointF target = hotseat.getPreviousItemPoint();
                // The item animates back to where it was taken from. Callback codes 3, 4 and 5
                // tell DragAnimCallback which container to finish on.
                launcher.getBaseView().animateTo(target.x, target.y, new DragAnimCallback(controller, launcher, hotseat, 3)).start();

            } else if (ai.container.equals(ItemType.Desktop)) {
                PointF target = workspace.getPreviousItemPoint();
                launcher.getBaseView().animateTo(target.x, target.y, new DragAnimCallback(controller, launcher, workspace, 4)).start();

            } else if (ai.container.equals(ItemType.Widget) && widgetHolder != null) {
                PointF target = widgetHolder.getPreviousItemPoint();
                launcher.getBaseView().animateTo(target.x, target.y, new DragAnimCallback(controller, launcher, widgetHolder, 5)).start();
            }
        }
    }

    /**
     * Undoes hover reflow across every desktop page, the dock and the widget container. Null dock
     * or widget container are skipped.
     */
    public static void clearHighlights(Desktop workspace, DockView hotseat, WidgetContainer widgetHolder) {
        workspace.cancelPendingReflow();

        for (int i = 0; i < workspace.getPageViewList().size(); i++)
            if (((GridPageLayout) workspace.getPageViewList().get(i)).movedViews.size() > 0)
                ((GridPageLayout) workspace.getPageViewList().get(i)).shiftBackViews(-1, -1, 0, 0);

        if (hotseat != null) {
            hotseat.cancelPendingRun();
            if (hotseat.movedViews.size() > 0)
                hotseat.shiftBackViews(-1, -1, 0, 0);
        }

        if (widgetHolder != null) {
            widgetHolder.cancelPendingRun();
            if (widgetHolder.movedViews.size() > 0)
                widgetHolder.shiftBackViews(-1, -1, 0, 0);
        }
    }

    /**
     * Whether the desktop, dock and widget targets take part in a drag that starts now: only while
     * the desktop is unlocked and no folder is open (the open folder has its own target).
     */
    public boolean onDragStart() {
        Launcher launcher = Launcher.instance;
        return !launcher.getSettings().desktopLocked && !launcher.folderView.editing;
    }

    /**
     * An unlocked desktop turns on the edit listeners and turns off groupDesktopTarget; a locked one does
     * the reverse. Returns true when edit listeners are now on.
     */
    public boolean toggleDragMode() {
        Launcher attachedInstance = Launcher.instance;
        boolean enable = !(attachedInstance.getSettings().desktopLocked);
        if (enable) {
            // groupDesktopTarget is switched off before the others are switched on, and switched on last
            // on the way back. The two sets are never enabled together at any point in the
            // sequence.
            attachedInstance.getBaseView().updateTargetState(groupDesktopTarget, false);

            Launcher.instance.getBaseView().updateTargetState(screenHost, true);

            Launcher.instance.getBaseView().updateTargetState(widgetHost, true);

            Launcher.instance.getBaseView().updateTargetState(leftEdgeHandler, true);

            Launcher.instance.getBaseView().updateTargetState(rightHandleTarget, true);

            Launcher.instance.getBaseView().updateTargetState(dockHost, true);

            Launcher.instance.getBaseView().updateTargetState(rightEdgeHandler, true);

        } else {

            attachedInstance.getBaseView().updateTargetState(screenHost, false);

            Launcher.instance.getBaseView().updateTargetState(widgetHost, false);

            Launcher.instance.getBaseView().updateTargetState(leftEdgeHandler, false);

            Launcher.instance.getBaseView().updateTargetState(rightHandleTarget, false);

            Launcher.instance.getBaseView().updateTargetState(dockHost, false);

            Launcher.instance.getBaseView().updateTargetState(rightEdgeHandler, false);

            Launcher.instance.getBaseView().updateTargetState(groupDesktopTarget, true);

        }
        return enable;
    }

}
