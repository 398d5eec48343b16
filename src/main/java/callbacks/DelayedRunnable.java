/*
 * Serves as both the long-press popup's click listener and the work that runs afterwards.
 * onPopupItemClick records the row's action, hides the popup and posts this object to the base
 * view, so run() happens on a later pass of the UI queue. run() switches on the code given at
 * construction. For code 25 it finds the current view of the base view's dragged item and acts on
 * it according to action. The action field must be set before run(), which onPopupItemClick
 * ensures by assigning it before posting.
 */
package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.LauncherBaseView;

import app.desktop.AnimatedItemView;
import app.desktop.Desktop;
import app.desktop.DesktopLayoutParams;
import app.desktop.GridPageLayout;
import app.desktop.PendingPlacement;

import popup.PopupListener;

import tasks.DropRunnable;

import ui.input.ItemType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Work the launcher runs just after a touch has been handled. Code 25: the long-press menu's row
 * click; the popup closes, then the row's action runs on the long-pressed item.
 */
public final class DelayedRunnable implements Runnable, PopupListener {
    public final LauncherBaseView baseView;
    public final Launcher launcher;
    /**
     * Fixed at construction; only 25 has work in run(), and every other code does nothing.
     */
    public final int code;
    /** Action code of the tapped popup row (PopupItem.action). */
    public int action;

    public DelayedRunnable(LauncherBaseView baseView, Launcher launcher, int code) {
        this.baseView = baseView;
        this.launcher = launcher;
        this.code = code;
    }

    @Override
    public void onPopupItemClick(int action) {
        // Saved before posting, because run() reads it only when the posted call comes.
        this.action = action;
        baseView.hidePopup();
        // Posting rather than calling makes the action run after the current touch event and the
        // popup's hiding have been handled.
        baseView.post(this);
    }

    @Override
    public void run() {
        switch (code) {
            case 25:
                // draggedItem is the long-pressed item; its view is looked up afresh rather than
                // taken from draggedView.
                runPopupAction(viewOf(baseView.draggedItem), baseView.draggedItem);
                break;
            default:
                break;
        }
    }

    /**
     * The view that shows item now: the drop that ends the long press may have put a new view of
     * the item in place of the one that was pressed.
     */
    private View viewOf(WidgetConfig item) {
        // itemGrids() builds a new list on each call, so adding the open folder's pages here
        // changes nothing the launcher keeps.
        List<GridPageLayout> containers = launcher.itemGrids();
        containers.addAll(launcher.folderView.getDesktop().getPageViewList());
        for (GridPageLayout container : containers) {
            for (int i = 0; i < container.getChildCount(); i++) {
                // Matched by identity, so only the very same WidgetConfig object counts, not an
                // equal copy.
                if (((AnimatedItemView) container.getChildAt(i)).getItem() == item) {
                    return container.getChildAt(i);
                }
            }
        }
        // When no grid holds the item, the view that was pressed is used.
        return baseView.draggedView;
    }

    private void runPopupAction(View view, WidgetConfig item) {
        switch (action) {
            case 83: {
                // uninstall: the result comes back to PendingItemResultHandler
                launcher.pendingItem = item;
                // pendingItem is set first so the result handler knows which item the uninstaller
                // was for. EXTRA_RETURN_RESULT asks the system to report back, and the result
                // arrives in Launcher.onActivityResult under REQUEST_UNINSTALL.
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + item.packageName));
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                launcher.startActivityForResult(intent, Launcher.REQUEST_UNINSTALL);
                break;
            }
            case 84:
                launcher.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + item.packageName)));
                break;
            case 85:
                launcher.enableEditMode(null);
                break;
            case 86:
                // The item's container picks how it is taken off. Any other value, null included,
                // falls to the desktop branch, because equals on a constant is false for null.
                if (ItemType.Dock.equals(item.container)) {
                    launcher.dock.animateOutItem(view, item);
                } else if (ItemType.Group.equals(item.container)) {
                    launcher.folderView.getDesktop().animateRemoveItem(view, item);
                } else if (ItemType.Widget.equals(item.container)) {
                    // the widget page shrinks the item away like the dock does
                    view.animate().setDuration(100L).scaleX(0.0F).scaleY(0.0F)
                            .withEndAction(new DropRunnable(launcher.widgetContainer, view, item, 11));
                } else {
                    launcher.desktop.removeItemView(view, item);
                }
                break;
            case 88:
                WidgetUtils.openSettings();
                break;
            case 91: {
                // the folder style page
                app.cover.SettingsPage page = new app.cover.SettingsPage();
                page.settings = item;
                WidgetUtils.callFragment(page.createView(), "SETTING_CUSTOMIZE_FOLDER_VIEW");
                break;
            }
            // Code 92 makes the folder 2 x 2 cells; code 93 makes it 1 x 1.
            case 92:
                resizeFolder(view, item, 2);
                break;
            case 93:
                resizeFolder(view, item, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Gives a folder on the current desktop page size x size cells at its place (moved left and up
     * as far as the grid needs). Items in the way move to free cells of the page; those that find
     * none go to later pages as Desktop.finishResize completes the resize.
     */
    private void resizeFolder(View view, WidgetConfig item, int size) {
        Desktop desktop = launcher.desktop;
        GridPageLayout page = desktop.getCurrentPageView();
        DesktopLayoutParams params = (DesktopLayoutParams) view.getLayoutParams();
        // Clamped so the square fits: on a grid 5 cells wide, a folder at cellX 4 grown to size 2
        // starts at min(4, 5 - 2) = 3.
        int cellX = Math.min(params.cellX, page.cellSpanH - size);
        int cellY = Math.min(params.cellY, page.cellSpanV - size);
        DesktopLayoutParams target = new DesktopLayoutParams(params.width, params.height, cellX, cellY, size, size);
        // The folder's old cells are freed first, so they are neither counted as in the way nor
        // kept from the moved items.
        page.setOccupied(false, params);
        ArrayList<View> inTheWay = new ArrayList<>();
        for (int x = cellX; x < cellX + size; x++) {
            for (int y = cellY; y < cellY + size; y++) {
                View other = page.getViewAt(x, y);
                // An item spanning several cells inside the square is met once per cell; the
                // contains check keeps a single entry, and the folder itself is skipped.
                if (other != null && other != view && !inTheWay.contains(other)) {
                    inTheWay.add(other);
                    page.setOccupied(false, (DesktopLayoutParams) other.getLayoutParams());
                }
            }
        }
        // The new square is marked taken before any free space is sought, so displaced items
        // cannot land inside it.
        page.setOccupied(true, target);
        // State read when the resize ends: the page it started on, and a fresh list for the items
        // that find no room here.
        desktop.savedPageIndex = desktop.getCurrentItem();
        desktop.overflowItems = new ArrayList();
        for (View other : inTheWay) {
            DesktopLayoutParams otherParams = (DesktopLayoutParams) other.getLayoutParams();
            int[] free = page.findFreeSpace(otherParams.spanX, otherParams.spanY);
            // -1 in the first slot means the page has no gap of that span.
            if (free[0] == -1) {
                desktop.overflowItems.add(other);
            } else {
                otherParams.cellX = free[0];
                otherParams.cellY = free[1];
                page.setOccupied(true, otherParams);
                GridPageLayout.setItemGridPosition(other, free[0], free[1]);
            }
        }
        PendingPlacement placement = new PendingPlacement();
        placement.data = desktop;
        placement.params = target;
        placement.view = view;
        placement.spanX = size;
        placement.spanY = size;
        // Executed last, once the page's occupancy and the moved items are settled. The placement
        // carries the desktop, the folder's view and its new square.
        placement.execute();
    }
}
