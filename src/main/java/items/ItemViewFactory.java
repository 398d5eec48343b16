/*
 * Maps an item's kind code to its view class and wires the click handling each kind needs. Every
 * view it returns gets the same drag-starting long-press listener. Callers must handle null, which
 * comes from unknown kinds and from widget numbers the widget factory does not build.
 */
package items;

import android.content.Context;
import android.view.View;

import actions.ClickAction;

import app.desktop.FolderIconView;
import app.desktop.AnimatedItemView;
import app.desktop.IconView;
import app.desktop.ItemRemovalListener;

import launcher.drag.DragItemLongClickListener;

import ui.input.WidgetConfig;

/**
 * The launcher's item-view factory.
 */
public final class ItemViewFactory {
    private ItemViewFactory() {
    }

    /**
     * Builds the view that shows item in the container owner (a Desktop, DockView, DesktopPager or
     * WidgetContainer): an IconView for apps (kinds 1 and 2), a FolderIconView for folders (3), a
     * CompactItemView for fixed icons (7), a widget for the launcher's own widgets (6). The view
     * carries the item as its tag; a long press starts a drag of the given mode that owner is told
     * of. showLabel is false in the dock.
     * Returns null for any other kind.
     */
    public static AnimatedItemView createItemView(Context ctx, View owner, int mode, WidgetConfig item, boolean showLabel) {
        AnimatedItemView view;
        switch (item.kind) {
            case 1:
            case 2: {
                IconView iconView = new IconView(ctx, item, showLabel);
                // App icons listen to their own clicks, while folders and fixed icons send theirs
                // to the owner through ClickAction with their kind code.
                iconView.setOnClickListener(iconView);
                view = iconView;
                break;
            }
            case 3:
                view = new FolderIconView(ctx, item, showLabel);
                view.setOnClickListener(new ClickAction(owner, 3));
                break;
            case 7:
                view = new CompactItemView(ctx, item, showLabel);
                view.setOnClickListener(new ClickAction(owner, 7));
                break;
            case 6:
                // The launcher's own widgets, by widget number; unknown numbers give no view.
                view = widget.WidgetFactory.createWidget(item.widgetNumber, ctx, item, false, false);
                if (view == null) {
                    return null;
                }
                break;
            default:
                return null;
        }
        // The owner is cast to ItemRemovalListener, so an owner that does not implement it fails
        // with a ClassCastException before any view is returned.
        view.setOnLongClickListener(new DragItemLongClickListener(item, mode, (ItemRemovalListener) owner));
        return view;
    }
}
