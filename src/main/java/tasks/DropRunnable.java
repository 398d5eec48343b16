package tasks;

/**
 * One Runnable for the end of an item's remove animation; code picks the container.
 */
public final class DropRunnable implements Runnable {
    public final Object target;
    public final Object view;
    public final Object item;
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
                app.desktop.Desktop desktop = (app.desktop.Desktop) target;
                android.view.View itemView = (android.view.View) view;
                app.desktop.GridPageLayout page = desktop.getCurrentPageView();
                if (page.equals(itemView.getParent())) {
                    page.setOccupied(false, (app.desktop.DesktopLayoutParams) itemView.getLayoutParams());
                    page.removeView(itemView);
                }
                com.brisatec.winterwavelauncher.Launcher.itemDatabase.removeItem((ui.input.WidgetConfig) item, true);
                com.brisatec.winterwavelauncher.Launcher launcher = com.brisatec.winterwavelauncher.Launcher.instance;
                ui.input.WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
                break;
            }
            case 11: {
                // DockView.animateOutItem: the shrunk item leaves the dock and the store.
                app.desktop.DockView dock = (app.desktop.DockView) target;
                android.view.View itemView = (android.view.View) view;
                if (dock.equals(itemView.getParent())) {
                    dock.setOccupied(false, (app.desktop.DesktopLayoutParams) itemView.getLayoutParams());
                    dock.removeView(itemView);
                }
                com.brisatec.winterwavelauncher.Launcher.itemDatabase.removeItem((ui.input.WidgetConfig) item, true);
                com.brisatec.winterwavelauncher.Launcher launcher = com.brisatec.winterwavelauncher.Launcher.instance;
                ui.input.WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
                break;
            }
            case 13: {
                // DesktopPager.animateRemoveItem: the shrunk item leaves the open folder, its items
                // and the store.
                app.desktop2.DesktopPager folderPages = (app.desktop2.DesktopPager) target;
                android.view.View itemView = (android.view.View) view;
                app.desktop.GridPageLayout page = folderPages.getCurrentPageView();
                if (page.equals(itemView.getParent())) {
                    page.setOccupied(false, (app.desktop.DesktopLayoutParams) itemView.getLayoutParams());
                    page.removeView(itemView);
                }
                com.brisatec.winterwavelauncher.Launcher.itemDatabase.removeItem((ui.input.WidgetConfig) item, true);
                ui.input.WidgetUtils.refreshDesktop(folderPages);
                break;
            }
            default:
                break;
        }
    }
}
