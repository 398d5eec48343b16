/*
 * Keeps the desktop's pages as grid page views and moves items between those views, the page grids
 * and the saved layout. getAllViewsOnDesktopInsSt walks the icon and widget children of every page
 * and builds the value tuples of a SQL insert, with one extra row per child of a group. placeItem
 * looks for the first page with a free block, adds a page when none has room, and puts a new item
 * view there. Removal frees the grid cells before detaching the view. The pager's current item
 * indexes pageViews, so getCurrentPageView needs a page at that index.
 */
package app.desktop;

import android.content.Context;
import items.ItemViewFactory;
import android.database.DatabaseUtils;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import tasks.DropRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import pager.PagedLayout;

import ui.input.ItemType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import names.ItemNames;
import util.FlagUtil;
import base.BaseWidget;

public final class DesktopPager extends PagedLayout implements ItemRemovalListener {

    /**
     * Page views in pager order. The list is raw, and readers cast each entry to GridPageLayout.
     */
    public final ArrayList pageViews = new ArrayList();
    public final Point touchPoint = new Point(-1, -1);
    public final Point lastTouchPoint = new Point(-1, -1);
    public final Point dropPoint = new Point(-1, -1);

    /**
     * Last view passed to onItemRemoved. getPreviousItemPoint reports its position.
     */
    public View previousItem;
    public final ArrayList tempItems = new ArrayList();
    /**
     * Called by placeItem to add a page when no existing page has room.
     */
    public PageAdapter pageAllocator;
    public int pagePaddingLeft;
    public int pagePaddingTop;
    public int rows;
    public int pageGridHeight;
    public int pagePaddingRight;
    public int pagePaddingBottom;
    public int cols;

    public DesktopPager(Context context) {
        super(context);
    }

    @Override
    public final void onItemRemoved(WidgetConfig item, View view) {
        // Recorded before any removal so its position stays readable, even when the view is on
        // another page and is left in place.
        previousItem = view;
        if (getCurrentPageView().equals(view.getParent())) {
            // Cells are freed from the view's layout params while it is still attached, then the
            // view is removed.
            getCurrentPageView().setOccupied(false, (DesktopLayoutParams) view.getLayoutParams());
            getCurrentPageView().removeView(view);
        }
    }


    /**
     * Returns a comma-separated list of parenthesised rows. Each row holds a new id, kind name,
     * title, cellX, cellY, kind-specific data, page index, container, location name and background
     * color. Without any icon or widget the result is an empty string.
     */
    public String getAllViewsOnDesktopInsSt() {
        StringBuilder values = new StringBuilder();
        int rowNumber = 1;
        int i = 0;
        while (i < this.pageViews.size()) {
            GridPageLayout pageView = (GridPageLayout) this.pageViews.get(i);
            // Occupied flags are cleared as each page is read, and nothing here sets them again.
            pageView.clearOccupied();
            int childCount = pageView.getChildCount();
            for (int c = 0; c < childCount; c++) {
                // Only icons and widgets become rows. Other children are skipped and do not
                // advance rowNumber.
                if ((pageView.getChildAt(c) instanceof IconView) || (pageView.getChildAt(c) instanceof BaseWidget)) {
                    boolean isGroup = false;
                    WidgetConfig itemToDrop = (WidgetConfig) pageView.getChildAt(c).getTag();
                    // rowNumber counts the top-level rows already written, so the separator goes before
                    // every row except the first.
                    if (rowNumber > 1) {
                        values.append(", ");
                    }
                    values.append("(");
                    // The id is random on every call, so two calls give different ids for the same
                    // item.
                    values.append(quote(UUID.randomUUID().toString()));
                    values.append(", ");
                    values.append(quote(ItemNames.kindName(itemToDrop.kind)));
                    values.append(", ");
                    values.append(quote(itemToDrop.title));
                    values.append(", ");
                    values.append(itemToDrop.cellX);
                    values.append(", ");
                    values.append(itemToDrop.cellY);
                    values.append(",");
                    // The data column is chosen by ordinal: 0, 1 and 6 give the app key, 2 gives
                    // the group's child ids, 3 an empty string, 4 the widget id and span, and 5
                    // the span with the extra values.
                    switch (FlagUtil.ordinal(itemToDrop.kind)) {
                        case 0:
                        case 1:
                        case 6:
                            values.append(quote(itemToDrop.getAppKey()));
                            values.append(", ");
                            break;
                        case 2:
                            // group: give every child a fresh id and list them
                            isGroup = true;
                            String childIds = "";
                            for (int k = 0; k < itemToDrop.items.size(); k++) {
                                if (itemToDrop.items.get(k) != null) {
                                    // The new id is written onto the child in memory so that the
                                    // child rows below reuse it. Children A and B give "idA#idB#",
                                    // with a trailing '#'.
                                    itemToDrop.items.get(k).id = UUID.randomUUID().toString();
                                    childIds = childIds + itemToDrop.items.get(k).id + "#";
                                }
                            }
                            values.append(quote(childIds));
                            values.append(", ");
                            break;
                        case 3:
                            values.append(quote(""));
                            values.append(", ");
                            break;
                        case 4:
                            // For example, widgetId 7 with span 2×1 gives "7#2#1".
                            values.append(quote(itemToDrop.widgetId + "#" + itemToDrop.spanX + "#" + itemToDrop.spanY));
                            values.append(", ");
                            break;
                        case 5:
                            // Span 2×2 with extras 0 and 1 gives "2#2#0#1".
                            values.append(quote(itemToDrop.spanX + "#" + itemToDrop.spanY + "#" + itemToDrop.extraX + "#" + itemToDrop.extraY));
                            values.append(", ");
                            break;
                        default:
                            break;
                    }
                    // Page index of the item within pageViews.
                    values.append(i);
                    values.append(", ");
                    values.append(quote(ItemType.Desktop));
                    values.append(", ");
                    values.append(quote(ItemNames.locationName(2)));
                    values.append(", ");
                    values.append(quote(itemToDrop.bgColor));
                    values.append(")");
                    if (isGroup) {
                        // Each child row follows its group row and reuses the ids assigned above.
                        // It carries the same page index and the Group container. Null children
                        // are skipped, as above.
                        for (int k = 0; k < itemToDrop.items.size(); k++) {
                            if (itemToDrop.items.get(k) == null) {
                                continue;
                            }
                            values.append(", (");
                            values.append(quote(itemToDrop.items.get(k).id));
                            values.append(", ");
                            values.append(quote(ItemNames.kindName(itemToDrop.items.get(k).kind)));
                            values.append(", ");
                            values.append(quote(itemToDrop.items.get(k).title));
                            values.append(", ");
                            values.append(itemToDrop.items.get(k).cellX);
                            values.append(", ");
                            values.append(itemToDrop.items.get(k).cellY);
                            values.append(", ");
                            values.append(quote(itemToDrop.items.get(k).getAppKey()));
                            values.append(", ");
                            values.append(i);
                            values.append(", ");
                            values.append(quote(ItemType.Group));
                            values.append(", ");
                            values.append(quote(ItemNames.locationName(1)));
                            values.append(", ");
                            values.append(quote(itemToDrop.items.get(k).bgColor));
                            values.append(")");
                        }
                    }
                    // Only top-level rows count here. Child rows bring their own leading ", ".
                    rowNumber++;
                }
            }
            i++;
        }
        return values.toString();
    }

    /**
     * Any value goes through String.valueOf, so null becomes the text "null". sqlEscapeString then
     * doubles single quotes and wraps the result in single quotes.
     */
    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public GridPageLayout getCurrentPageView() {
        // Throws IndexOutOfBoundsException when the current item index has no page entry.
        return (GridPageLayout) this.pageViews.get(getCurrentItem());
    }

    public List<GridPageLayout> getPageViewList() {
        // Returns the live list through an unchecked conversion, so changes made by callers change
        // the pager's pages.
        return this.pageViews;
    }

    public PointF getPreviousItemPoint() {
        // Stays (-1, -1) until onItemRemoved has stored a view.
        PointF point = new PointF(-1.0f, -1.0f);
        if (this.previousItem != null) {
            point.set(this.previousItem.getX(), this.previousItem.getY());
        }
        return point;
    }

    /**
     * The requested point only picks which layout params are reused. The final cell always comes
     * from the free-cell search below. The item's spanX and spanY give the block size.
     */
    public final void placeItem(Point p, WidgetConfig item) {
        int x = p.x;
        int y = p.y;
        int w = item.spanX;
        int h = item.spanY;
        // Returns null when no params fit at the requested cell. The fallback uses -1 cells, which
        // are replaced further down.
        DesktopLayoutParams lp = getCurrentPageView().findLayoutParams(x, y, w, h);
        if (lp == null) {
            lp = new DesktopLayoutParams(DesktopLayoutParams.WRAP_CONTENT, DesktopLayoutParams.WRAP_CONTENT, -1, -1, w, h);
        }
        item.container = ItemType.Group;
        item.cellX = lp.cellX;
        item.cellY = lp.cellY;
        Point freeCell = new Point(-1, -1);
        int hasSpaceOnPageIndex = -1;
        int i = 0;
        // Scans pages from the first. The first page that fits a w×h block wins, and findFreeCell
        // writes that cell into freeCell.
        while (i < getPageViewList().size()) {
            if (getPageViewList().get(i).findFreeCell(w, h, freeCell)) {
                hasSpaceOnPageIndex = i;
                break;
            }
            i++;
        }
        // no page has room: add a new page and place the item at its top left
        if (hasSpaceOnPageIndex == -1) {
            hasSpaceOnPageIndex = getCurrentItem();
            pageAllocator.addItem();
            // Moves the pager one page past the current one. The index is then switched to the
            // last page in the list.
            setCurrentItem(hasSpaceOnPageIndex + 1);
            freeCell.set(0, 0);
            hasSpaceOnPageIndex = getPageViewList().size() - 1;
        }
        Log.d("Morgan:", "hasSpaceOnPageIndex:" + hasSpaceOnPageIndex + ", point" + freeCell);
        // Must run before getCurrentPageView below so that the view lands on the chosen page.
        setCurrentItem(hasSpaceOnPageIndex);
        lp.cellX = freeCell.x;
        item.cellX = freeCell.x;
        lp.cellY = freeCell.y;
        item.cellY = freeCell.y;
        // The factory can return null. The item's cells are updated anyway, but no view is added.
        AnimatedItemView itemView = ItemViewFactory.createItemView(getContext(), this, 1, item, true);
        if (itemView != null) {
            itemView.setLayoutParams(lp);
            getCurrentPageView().addItem(itemView, this, item.container);
        }
    }

    public final void animateRemoveItem(final View pDragItem, final WidgetConfig item) {
        if (pDragItem == null || getCurrentPageView() == null) {
            if (pDragItem != null && getCurrentPageView() != null && getCurrentPageView().equals(pDragItem.getParent())) {
                getCurrentPageView().setOccupied(false, (DesktopLayoutParams) pDragItem.getLayoutParams());
                getCurrentPageView().removeView(pDragItem);
                Launcher.itemDatabase.removeItem(item, true);
                Launcher launcher = Launcher.instance;
                WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
            }
        } else {
            // Shrinks the view to zero scale over 100 ms. A DropRunnable built with this pager,
            // the view, the item and 13 runs when the animation ends.
            pDragItem.animate().setDuration(100).scaleX(0.0f).scaleY(0.0f).withEndAction(new DropRunnable(this, pDragItem, item, 13));
        }
    }
}
