/*
 * Starts a drag when an item view is long-pressed, unless the desktop is locked and the folder
 * view is not being edited. It draws the view into an ARGB_8888 bitmap while the item's title is
 * briefly set to a single space, then restores the title. The bitmap is published through
 * DragBitmapHolder.bitmap. Items of kind 1 are opened through DragHelper instead of dragged. For
 * all other kinds, the base view starts the drag and the optional ItemRemovalListener is told that
 * the item left its place.
 */
package launcher.drag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import util.FlagUtil;
import helpers.DragHelper;
import itemviews.WidgetItemView;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import app.desktop.IconView;
import app.desktop.ItemRemovalListener;
import app.desktop.WidgetContainer;
import base.BaseWidget;

public final class DragItemLongClickListener implements View.OnLongClickListener{
    public final WidgetConfig dragSource;
    public final int mode;
    public final ItemRemovalListener onDragStart;

    public DragItemLongClickListener(WidgetConfig dragSource, int mode, ItemRemovalListener onDragStart) {
        this.dragSource = dragSource;
        this.mode = mode;
        this.onDragStart = onDragStart;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click or other handler runs afterwards.
        if (Launcher.instance.getSettings().desktopLocked && !Launcher.instance.folderView.editing) return true; // locked: only an open folder's items move
        WidgetUtils.prepareForDrag(v);
        int[] location = new int[2];
        // The screen position is taken before the view is laid out again at (0,0), so it still
        // reflects where the user pressed.
        v.getLocationOnScreen(location);
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        boolean iconView = v instanceof IconView;
        String label = null;
        if (iconView) {
            IconView icon = (IconView) v;
            label = icon.getItem().title;
            // Blanking the title before drawing keeps the label out of the snapshot. Each of the
            // three view types is handled the same way, and the label is restored right after
            // draw().
            icon.getItem().title = " ";
        } else if (v instanceof BaseWidget) {
            BaseWidget widgetView = (BaseWidget) v;
            label = widgetView.getItem().title;
            widgetView.getItem().title = " ";
        } else if (v instanceof WidgetItemView) {
            WidgetItemView itemView = (WidgetItemView) v;
            label = itemView.getItem().title;
            itemView.getItem().title = " ";
        }
        // Laying the view out at the origin makes draw() fill the bitmap starting at its top-left
        // corner.
        v.layout(0, 0, v.getWidth(), v.getHeight());

        v.draw(canvas);

        if (iconView) {
            ((IconView) v).getItem().title = label;
        } else if (v instanceof BaseWidget) {
            ((BaseWidget) v).getItem().title = label;
        } else if (v instanceof WidgetItemView) {
            ((WidgetItemView) v).getItem().title = label;
        }
        // Moves the view back to the screen coordinates captured earlier, then asks the parent to
        // lay out again.
        v.setX((float) location[0]);
        v.setY((float) location[1]);
        v.getParent().requestLayout();
        DragBitmapHolder.bitmap = bitmap;

        // Dragging an item of kind 6 puts the widget container, if it exists, into state 2 before
        // the drag begins.
        if (FlagUtil.equal(dragSource.kind, 6)) {
            WidgetContainer widgetContainer = Launcher.instance.widgetContainer;
            if (widgetContainer != null) {
                widgetContainer.setState(2);
            }
        }
        // Items of kind 1 are opened rather than dragged, and onDragStart is not notified for
        // them.
        if (FlagUtil.equal(dragSource.kind, 1)) {
            DragHelper.openItem(dragSource, null);
        } else {
            Launcher.instance.getBaseView().startDrag(v, dragSource, mode, location, false);
            if (onDragStart != null) {
                // Any running animation is cleared before the listener is told the item was
                // removed, so the view is not left mid-animation.
                v.clearAnimation();
                onDragStart.onItemRemoved(dragSource, v);
            }
        }
        return true;
    }
}
