package app.cover;

import android.view.View;
import android.view.ViewGroup;

import com.brisatec.winterwavelauncher.Launcher;

import app.desktop.FolderIconView;
import ui.input.GridSize;
import ui.input.WidgetUtils;

/**
 * The actions of the folder style page: 0 closes the page, 1 redraws the folder's icon and stores
 * the layout, and a GridSize gives the folder that style.
 */
public final class PageAction implements Runnable, View.OnClickListener {
    public final SettingsPage page;
    public final Object action;

    public PageAction(SettingsPage page, Object action) {
        this.page = page;
        this.action = action;
    }

    @Override
    public void run() {
        if (action instanceof GridSize) {
            page.pickStyle((GridSize) action);
        } else if (Integer.valueOf(0).equals(action)) {
            WidgetUtils.closeCurrentPage();
        } else {
            Launcher launcher = Launcher.instance;
            for (Object pageView : launcher.desktop.getPageViewList()) {
                refreshFolderIcon((ViewGroup) pageView);
            }
            refreshFolderIcon(launcher.dock);
            WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
        }
    }

    private void refreshFolderIcon(ViewGroup grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof FolderIconView && child.getTag() == page.settings) {
                ((FolderIconView) child).refreshIcon();
            }
        }
    }

    @Override
    public void onClick(View view) {
        run();
    }
}
