/*
 * Fills a FolderIconView's icons list, then posts an InvalidateTask through runOnUiThread so the
 * folder redraws. Action 0 adds one icon loaded from item.iconPath. Action 1 adds one cached icon
 * per child, looked up by app key. Action 2 and any other value only post the redraw.
 */
package app.desktop;

import ui.input.AppContainer;
import ui.input.IconCache;
import ui.input.WidgetUtils;
import loading.IconLoader;

import com.brisatec.winterwavelauncher.Launcher;

import java.util.ArrayList;

public final class PageLoadTask implements Runnable {
    public final int action;
    public final FolderIconView owner;

    public PageLoadTask(FolderIconView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = 0;
        switch (action) {
            case 0:
                owner.icons.add(WidgetUtils.makeIcon(IconLoader.load(owner.item.iconPath)));
                Launcher.instance.runOnUiThread(new InvalidateTask(owner, 0));
                return;
            case 1:
                // Appends to the existing list without clearing it first, one icon per child in
                // child order.
                while (i < owner.item.items.size()) {
                    ArrayList icons = owner.icons;
                    IconCache iconCache = AppContainer.getInstance().iconCache;
                    String key = owner.item.items.get(i).getAppKey();
                    icons.add(iconCache.getIcon(key));
                    i++;
                }
                Launcher.instance.runOnUiThread(new InvalidateTask(owner, 1));
                return;
            case 2:
                Launcher.instance.runOnUiThread(new InvalidateTask(owner, 2));
                return;
            default:
                Launcher.instance.runOnUiThread(new InvalidateTask(owner, 3));
                return;
        }
    }
}
