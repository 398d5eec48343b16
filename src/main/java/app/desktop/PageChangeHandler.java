/*
 * Page-change listener shared by two pagers and selected by kind: kind 0 treats target as a
 * Desktop, any other kind as a HomePager. On a desktop, the first or last page enables the
 * launcher's outer pager and middle pages disable it. On the home pager, page 2 leaves edit mode
 * and other pages clear a pending controller reset. Widgets refresh after every selection.
 */
package app.desktop;

import com.brisatec.winterwavelauncher.Launcher;
import views.LauncherViews;
import pager.PageChangeListener;
import pager.PagedLayout;
import ui.input.WidgetUtils;

public final class PageChangeHandler implements PageChangeListener {
    public final int kind;
    public final PagedLayout target;

    public PageChangeHandler(PagedLayout target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageScrolled(float positionOffset, int position) {
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0:
                // The cast throws ClassCastException unless a kind 0 handler was built with a
                // Desktop.
                Desktop desktop = (Desktop) target;
                // paging of the outer pager is only allowed on the first and last desktop page
                if (position == desktop.pageScroller.getCount() - 1 || position == 0) {
                    // With 5 pages, positions 0 and 4 enable outer paging, while positions 1 to 3
                    // disable it.
                    Launcher.instance.pager.setPagingEnabled(true);
                } else {
                    Launcher.instance.pager.setPagingEnabled(false);
                }
                WidgetUtils.updateWidgets();
                break;
            default:
                if (position == 2) {
                    if (Launcher.instance.getBaseView().getInEditMode()) {
                        Launcher.instance.exitEditMode();
                    }
                }
                if (position != 2) {
                    // views may be null, so it is checked before the controller is read.
                    LauncherViews views = Launcher.instance.views;
                    if (views != null) {
                        if (views.controller.pendingReset) {
                            views.controller.resetState();
                        }
                    }
                }
                WidgetUtils.updateWidgets();
                break;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (kind) {
            case 0:
                break;
            default:
                ((HomePager) target).scrollState = state;
                break;
        }
    }
}
