/*
 * Runs once an item's remove animation ends. The constructor stores the container, the item's
 * view, its WidgetConfig and a code. run() casts the container by code, takes the view off the
 * matching page and deletes the item through Launcher.itemDatabase. It then saves the desktop and
 * dock layout, or refreshes the folder pager. Codes other than 10, 11 and 13 do nothing.
 */
package tasks;

import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import app.desktop.Desktop;
import app.desktop.DesktopLayoutParams;
import app.desktop.GridPageLayout;
import app.desktop.DesktopPager;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

/**
 * One Runnable for the end of an item's remove animation; code picks the container.
 */
public final class DropRunnable implements Runnable {
    /**
     * Desktop for code 10, GridPageLayout for 11 and DesktopPager for 13. run() casts it
     * unchecked, so a mismatched code throws ClassCastException.
     */
    public final Object target;
    public final Object view;
    public final Object item;
    /**
     * Selects the branch in run(); any other value leaves run() doing nothing.
     */
    public final int code;

    public DropRunnable(Object target, Object view, Object item, int code) {
        this.target = target;
        this.view = view;
        this.item = item;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 10: {
                // Desktop.removeItemView: the shrunk item leaves the current page and the store.
                removeItem(((Desktop) target).getCurrentPageView());
                Launcher launcher = Launcher.instance;
                // Both desktop and dock are passed, even though only the desktop page changed.
                WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
                break;
            }
            case 11: {
                // DockView.animateOutItem (and the widget page): the shrunk item leaves its grid
                // and the store.
                removeItem((GridPageLayout) target);
                Launcher launcher = Launcher.instance;
                WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
                break;
            }
            case 13: {
                // DesktopPager.animateRemoveItem: the shrunk item leaves the open folder, its items
                // and the store.
                DesktopPager folderPages = (DesktopPager) target;
                removeItem(folderPages.getCurrentPageView());
                // Folder removals refresh the pager here instead of saving the desktop and dock
                // layout.
                WidgetUtils.refreshDesktop(folderPages);
                break;
            }
            default:
                break;
        }
    }

    /** Takes the item's view off page (when it is still there) and the item out of the store. */
    private void removeItem(GridPageLayout page) {
        View itemView = (View) view;
        // Only a view whose parent is this page is detached and has its DesktopLayoutParams area
        // marked unoccupied. The database removal below runs either way, so an item whose view
        // already left the page is still deleted.
        if (page.equals(itemView.getParent())) {
            page.setOccupied(false, (DesktopLayoutParams) itemView.getLayoutParams());
            page.removeView(itemView);
        }
        Launcher.itemDatabase.removeItem((WidgetConfig) item, true);
    }
}
