package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brisatec.winterwavelauncher.Launcher;

import app.desktop.AnimatedItemView;
import app.desktop.Desktop;
import app.desktop.DockView;
import app.desktop.GridPageLayout;
import app.desktop.WidgetContainer;
import launcher.drag.DragController;
import ui.input.ItemType;
import ui.input.WidgetUtils;

/**
 * Ends the drag layer's place and return animations. The three-argument form finishes a drop: the
 * new view is added to its page and stored. The code form finishes a return: 3 puts
 * the item back in the dock, 4 on the desktop and 5 in the widget container.
 */
public final class DragAnimCallback extends AnimatorListenerAdapter {
    public final Object target;
    public final AnimatedItemView itemView;
    public final ItemType type;
    public final int code;

    public DragAnimCallback(GridPageLayout page, AnimatedItemView itemView, ItemType type) {
        this.target = page;
        this.itemView = itemView;
        this.type = type;
        this.code = 0;
    }

    public DragAnimCallback(DragController controller, Launcher launcher, Object container, int code) {
        this.target = container;
        this.itemView = null;
        this.type = null;
        this.code = code;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        Launcher launcher = Launcher.instance;
        launcher.getBaseView().setPlaceViewAnimationRunning(false);
        switch (code) {
            case 3:
                ((DockView) target).restoreDrag();
                break;
            case 4:
                ((Desktop) target).revertLastItem();
                break;
            case 5:
                ((WidgetContainer) target).revertLastItem();
                break;
            default: {
                GridPageLayout page = (GridPageLayout) target;
                page.addView(itemView);
                if (ItemType.Group.equals(type)) {
                    WidgetUtils.refreshDesktop(launcher.folderView.getDesktop());
                } else if (ItemType.Widget.equals(type)) {
                    // The widget screen's items are rows of their own table.
                    Launcher.itemDatabase.moveItem(itemView.getItem(), 0, ItemType.Widget);
                } else {
                    WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
                }
                page.startJiggle(null);
                break;
            }
        }
    }
}
