/*
 * Manages a paged home screen whose pages are GridPageLayout grids. It finds free cells across
 * pages, appends a page through pageScroller when nothing fits, and serializes the layout. A drag
 * is recorded by onItemRemoved into draggedView and draggedIndex. That record is then either
 * cleared by finishDrop or restored by revertLastItem, which also re-places whatever overlap
 * fixing pushes out. After pages are added or items re-placed, refreshPages restarts jiggling when
 * edit mode is on, and finishResize saves the result through WidgetUtils.saveLayout.
 */
package app.desktop;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import tasks.DelayedTask;

import tasks.DropRunnable;

import items.ItemViewFactory;
import com.brisatec.winterwavelauncher.Launcher;

import util.FlagUtil;

import items.CompactItemView;

import format.NumberUtils;

import names.ItemNames;

import pager.PagedLayout;

import ui.input.ItemType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import widget.layout.LayoutComparator;

import base.BaseWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Paged home screen holding one GridPageLayout per page in pageViews, where a page's list position is
 * its pager position. It places items across pages, adds pages when none has room, undoes a drag,
 * and exports the layout.
 */
public final class Desktop extends PagedLayout implements ItemRemovalListener {

    /**
     * Raw list whose entries every method here casts to GridPageLayout, so it must hold only
     * those. getPageViewList hands out this same list rather than a copy, and callers of
     * moveToNextPage treat its last entry as the page just added.
     */
    public final ArrayList pageViews = new ArrayList();

    /**
     * Milliseconds scheduleReflow waits before running reflowRunnable, so a reflow only runs if no
     * other direction change replaces it within 200 ms.
     */
    public final long animationDelay = 200L;

    /**
     * Direction of the current drag. scheduleReflow acts only when this differs from dragState, so
     * setting the same value again does not restart the timer.
     */
    public int moveDirection;
    /**
     * Adapter behind the pager: moveToNextPage calls addItem on it to grow the page count, and
     * revertLastItem checks draggedIndex against getCount.
     */
    public PageAdapter pageScroller;

    public int lastDragResult = 1;

    public int rows;

    public int cols;


    /**
     * When false, both touch handlers return false without calling the pager's handlers, so swipes
     * neither intercept children nor change pages.
     */
    public boolean pagingEnabled = true;
    /**
     * View taken off a page by onItemRemoved. revertLastItem re-adds it and getPreviousItemPoint
     * reads its position; null means no drag is pending.
     */
    public View draggedView;
    /**
     * Page the dragged view came from, set to -1 by finishDrop or a successful revert.
     * revertLastItem only uses it when it lies between 0 and pageViews.size() - 1.
     */
    public int draggedIndex;
    /**
     * Views finishResize must push off the current page. Each page's placeFreeViews replaces it
     * with the views that page could not take.
     */
    public ArrayList overflowItems;
    public int widthHint, heightHint;
    /**
     * Page finishResize returns to after overflow handling may have moved the pager onto an added
     * page.
     */
    public int savedPageIndex;
    public int pagePaddingTop;
    public int pagePaddingLeft;
    public int pagePaddingRight;
    public int pagePaddingBottom;
    public int pageGridHeight;

    public PressableView pressedView;

    /**
     * Posts reflowRunnable. Built with the no-argument Handler constructor, it is bound to the
     * looper of the thread that created this view.
     */
    public final Handler handler = new Handler();

    public final Point downPoint = new Point(-1,-1);
    public final Point newCellCord = new Point(-1,-1);
    public final Point previousCellCord = new Point(-1,-1);
    /**
     * Direction for which a reflow was last scheduled. scheduleReflow compares moveDirection
     * against it and overwrites it after posting.
     */
    public int dragState = 8;
    /**
     * Copy of moveDirection taken each time scheduleReflow posts a reflow.
     */
    public int lastDirection = 8;

    public int unusedIndex;

    /**
     * One shared instance, so cancelPendingReflow can remove the pending post by identity; a fresh
     * runnable per call could not be cancelled that way.
     */
    public final DelayedTask reflowRunnable = new DelayedTask(this, 11);

    public AnimatedItemView lastItemView;

    /**
     * Asks pageScroller for one more page, then moves to the page after the current one. That is
     * the new page only when the current page was last; for example, on page 2 of 3 pages it shows
     * page 3, the fourth. The offscreen limit is raised to the page count after the page is added,
     * and refreshPages makes the new page jiggle in edit mode.
     */
    public final void moveToNextPage() {
        final int page = getCurrentItem();

        this.pageScroller.addItem();

        final int newPage = page + 1;
        this.setCurrentItem(newPage);

        this.setOffscreenPageLimit(this.pageViews.size());

        refreshPages();
    }

    /**
     * Drops a reflow posted by scheduleReflow but not yet run; when nothing is pending the call
     * has no effect.
     */
    public final void cancelPendingReflow() {
        if (handler != null && reflowRunnable != null) {
            handler.removeCallbacks(reflowRunnable);
        }
    }


    //region OWN METHODS
    public final void finishDrop() {
        // Ends a drag by forgetting the removed view and its page, so a later revertLastItem skips
        // the re-add and only fixes overlaps.
        this.draggedView = null;
        this.draggedIndex = -1;
    }
    /**
     * Scans pages in list order and returns {cellX, cellY, page} for the first page whose
     * findFreeSpace reports both coordinates, or {-1, -1, -1} when no page has room. For example,
     * page 0 full and page 1 free at cell (2, 0) gives {2, 0, 1}. The array findFreeSpace returns
     * is reused and its third slot written, so it must have at least three entries.
     */
    public final int[] findPositionOnPages(final int cellSpanH, final int cellSpanV) {
        int[] result = new int[]{-1, -1, -1};
        int position[] = new int[]{-1, -1, -1};

        for (int i = 0; i < this.pageViews.size(); i++) {
            GridPageLayout currentPageView = (GridPageLayout) this.pageViews.get(i);
            position = currentPageView.findFreeSpace(cellSpanH, cellSpanV);
            if (position[0] != -1 && position[1] != -1) {
                position[2] = i;
                result = position;
                break;
            }

        }
        return result;
    }
    /**
     * Places each item on the first page, from startingIndex onward, that has a free block of the
     * item's span, setting its cell and adding its view; placed items are removed from the
     * caller's list. If any items remain, it adds a page and recurses from that last page. For
     * example, with three 1x1 items and room for two, the third stays, a page is added and the
     * call repeats with that item alone.
     */
    public final void placeRemainingItems(int startingIndex, ArrayList availableItems) {
        int[] position = new int[]{-1, -1, -1};
        ArrayList placedItems = new ArrayList();
        for (int i = 0; i < availableItems.size(); i++) {
            for (int j = startingIndex; j < this.pageViews.size(); j++) {
                // An item larger than this page's grid is put into placedItems too, so it leaves
                // availableItems without being placed. An item that no page's grid can hold
                // therefore cannot keep the list non-empty and trigger page after page below.
                if (((WidgetConfig) availableItems.get(i)).spanX > ((GridPageLayout) this.pageViews.get(j)).cellSpanH
                        || ((WidgetConfig) availableItems.get(i)).spanY > ((GridPageLayout) this.pageViews.get(j)).cellSpanV) {
                    placedItems.add((WidgetConfig) availableItems.get(i));
                    continue;
                }

                position = ((GridPageLayout) this.pageViews.get(j)).findFreeSpace(((WidgetConfig) availableItems.get(i)).spanX,
                        ((WidgetConfig) availableItems.get(i)).spanY);
                // No free block of that span here; try the next page.
                if (position[0] == -1 || position[1] == -1) {
                    continue;
                }

                position[2] = j;
                WidgetConfig item = (WidgetConfig) availableItems.get(i);
                placedItems.add(item);

                // The cell is stored on the item before addItemToPage, which places the new view
                // at item.cellX and item.cellY.
                item.cellX = position[0];
                item.cellY = position[1];
                this.addItemToPage(position[2], item);
                // found a place
                break;
            }
        }

        // Removal waits until the scan ends, since removing inside the index loop above would
        // shift later items and skip one.
        for (int i = 0; i < placedItems.size(); i++) {
            availableItems.remove(placedItems.get(i));
        }
        // Leftovers get a fresh page, and the recursive call starts at the last index so pages
        // already tried are not searched again.
        if (availableItems.size() > 0) {
            moveToNextPage();
            this.placeRemainingItems(this.pageViews.size() - 1, availableItems);
        }
    }
    /**
     * Debounces reflows. Only a change of direction cancels any pending reflow and posts a new one
     * animationDelay ms later, recording the direction in dragState and lastDirection. Calls with
     * an unchanged direction return at once, so a steady drag does not keep postponing the reflow.
     */
    public final void scheduleReflow() {
        if (!FlagUtil.equal(this.moveDirection, this.dragState)) {
            this.lastDirection = this.moveDirection;
            this.cancelPendingReflow();
            this.handler.postDelayed(this.reflowRunnable, this.animationDelay);
            this.dragState = this.moveDirection;
        }
    }

    /**
     * Records the current page and the view first, so revertLastItem can restore it even when the
     * view sits on another page and is left in place. Occupancy is cleared from the view's layout
     * params before removeView, so its cells become free for other items.
     */
    @Override
    public final void onItemRemoved(WidgetConfig item, View itemView) {
        this.draggedIndex = getCurrentItem();
        this.draggedView = itemView;
        if (getCurrentPageView().equals(itemView.getParent())) {
            getCurrentPageView().setOccupied(false, (DesktopLayoutParams) itemView.getLayoutParams());
            getCurrentPageView().removeView(itemView);
        }
    }
    /**
     * For a non-null view, shrinks it to zero scale over 100 ms and then runs a DropRunnable built
     * with this desktop, the view and the item; a null view does nothing.
     */
    public final void removeItemView(final View itemView, final WidgetConfig widgetItem) {

        if (itemView != null) {
            itemView.animate().setDuration(100L).scaleX(0.0F).scaleY(0.0F).withEndAction(new DropRunnable(this, itemView, widgetItem, 10));
        } else if (itemView != null && itemView.getParent() != null && getCurrentPageView().equals(itemView.getParent())) {
            // unreachable: the first branch already handles every non-null view
            getCurrentPageView().setOccupied(false, (DesktopLayoutParams) itemView.getLayoutParams());
            getCurrentPageView().removeView(itemView);

            Launcher.itemDatabase.removeItem(widgetItem, true);

            // save current state
            Launcher launcher = Launcher.instance;
            WidgetUtils.saveLayout(launcher.desktop, launcher.dock);

        }
    }
    /**
     * Marks the item as a desktop item, builds its view and places it on the given page at the
     * item's stored cell and span, which the caller must set first. Returns false and leaves the
     * page unchanged when the factory yields no view; an index outside pageViews throws.
     */
    public final boolean addItemToPage(int page, WidgetConfig item) {
        item.container = ItemType.Desktop;
        AnimatedItemView newView = ItemViewFactory
                .createItemView(this.getContext(), this, 1, item, true);
        if (newView != null) {
            final GridPageLayout pageView = (GridPageLayout) this.pageViews.get(page);
            pageView.placeItem(newView, item.cellX, item.cellY, item.spanX, item.spanY);
            return true;
        }
        return false;
    }

    //endregion

    public final void revertLastItem() {
        // Re-adds the view taken by the last drag when the drag record points at an existing page.
        // It then lets every page fix overlaps and re-places what they push out, starting from
        // page 0 and adding pages if needed. The view is re-added with addView rather than
        // placeItem, so its cells are not marked occupied here.
        if (draggedView != null && pageScroller.getCount() >= this.draggedIndex
                && this.draggedIndex > -1 && this.draggedIndex < this.pageViews.size()) {
            // Revert state of dragged view by adding last item again....

            ((GridPageLayout) this.pageViews.get(draggedIndex)).addView(draggedView);
            this.draggedView = null;
            this.draggedIndex = -1;
            Log.d("Morgan", "Desktop: reverted last item success.");
        }
        // Fix overlaps for all pages...
        for (int i = 0; i < this.pageViews.size(); i++) {
            // fixOverlaps hands back the items it took off the page. They are re-placed from page
            // 0 onward, so they may land on an earlier page or on a new one.
            ArrayList removedItems = // Returns removed items...
                    ((GridPageLayout) this.pageViews.get(i)).fixOverlaps();
            if (removedItems != null && removedItems.size() > 0) {
                placeRemainingItems(0, removedItems);
            }
        }
        // Restarts jiggling so views and pages added during the revert join edit mode.
        refreshPages();
        Log.d("Morgan", "Desktop: reverted last item failed.");
    }


    /**
     * Called after pages are added or items re-placed, so pages created since edit mode began also
     * start jiggling.
     */
    public final void refreshPages() {
        // If editMode is true then start jiggling all items on all pages, else do nothing.
        if (Launcher.instance.getBaseView().getInEditMode()) {
            for (int i = 0; i < this.pageViews.size(); i++) {
                GridPageLayout currentPageView = (GridPageLayout) this.pageViews.get(i);
                currentPageView.startJiggle(null);
            }
        }
    }

    /**
     * Completes a resize. It moves overflowItems off the current page onto later pages, returns to
     * savedPageIndex, writes the new cell and span into the view, reflows every page and
     * saves the layout.
     */
    public final void finishResize(int spanX, int spanY, View view, DesktopLayoutParams params) {
        ArrayList pending = overflowItems;
        int i = 0;
        // Only with overflow is anything moved. Each overflow view is first released from the
        // current page's occupancy and then removed.
        if (pending != null && pending.size() > 0) {
            Log.d("FREE_SPACE", "total views not shifted: " + overflowItems.size());
            for (View overflowView : (ArrayList<View>) overflowItems) {
                getCurrentPageView().setOccupied(false, (DesktopLayoutParams) overflowView.getLayoutParams());
                getCurrentPageView().removeView(overflowView);
            }
            // push the views that no longer fit onto the following pages
            int page = getCurrentItem();
            // Starts at the page after the current one. placeFreeViews returns what the page could
            // not take, and the loop stops when that list is empty or the pages run out. For
            // example, on page 0 of three pages with four overflow views, page 1 taking three and
            // page 2 taking one ends with an empty list.
            do {
                page++;
            } while (page < getPageViewList().size()
                    && (overflowItems = getPageViewList().get(page).placeFreeViews(overflowItems)).size() != 0);
            // Views left after the last page go to one added page; whatever that page cannot take
            // stays in overflowItems.
            if (overflowItems.size() > 0) {
                ArrayList remaining = overflowItems;
                moveToNextPage();
                overflowItems = getPageViewList().get(getPageViewList().size() - 1).placeFreeViews(remaining);
            }
        }
        // moveToNextPage may have advanced the pager, so the page shown before the resize is
        // restored.
        setCurrentItem(savedPageIndex);
        // The view's own params receive the new span; params supplies only the cells.
        DesktopLayoutParams layoutParams = (DesktopLayoutParams) view.getLayoutParams();
        layoutParams.spanX = spanX;
        layoutParams.spanY = spanY;
        layoutParams.cellX = params.cellX;
        layoutParams.cellY = params.cellY;
        ((FolderIconView) view).applyCellLayout(params.cellX, params.cellY, spanX, spanY);
        // Occupancy is cleared on every page, including pages that just received overflow views. i
        // is still 0 here, since the block above never changes it.
        while (i < this.pageViews.size()) {
            ((GridPageLayout) this.pageViews.get(i)).clearOccupied();
            i++;
        }
        // Persists the desktop and the dock together after the resize.
        Launcher launcher = Launcher.instance;
        WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
    }

    public Desktop(Launcher owner) {
        super(owner);
    }

    public int getCol() {
        return cols;
    }

    /**
     * Indexes pageViews by the pager's current position, so it relies on list and pager positions
     * agreeing; an out-of-range position throws.
     */
    public GridPageLayout getCurrentPageView() {
        return (GridPageLayout) this.pageViews.get(this.getCurrentItem());
    }

    /**
     * Returns pageViews itself through an unchecked conversion, so changes made through the result
     * change the desktop's page list.
     */
    public List<GridPageLayout> getPageViewList() {
        return this.pageViews;
    }

    public int getRows() {
        return rows;
    }

    /**
     * Marks the touch as coming from the desktop on every call, even with paging disabled.
     * Interception needs both pagingEnabled and the pager's own decision, and an exception from
     * the pager's handler is turned into true, so the gesture is claimed instead of the exception
     * propagating.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("TOUCH_LEARNING", "onInterceptTouchEvent, " + Desktop.class.getSimpleName());
        Launcher.instance.pager.setFromDesktopTouch(true);
        boolean result;
        try {
            result = this.pagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (Exception ex) {
            result = true;
        }

        return result;
    }

    /**
     * Same rule as onInterceptTouchEvent: false when paging is disabled, and a thrown exception
     * counts as handled.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        Log.d("TOUCH_LEARNING", "onTouchEvent, " + Desktop.class.getSimpleName());
        boolean result;
        try {
            result = this.pagingEnabled && super.onTouchEvent(ev);
        } catch (Exception ex) {
            result = true;
        }

        return result;
    }

    /**
     * For the desktop itself with the allow-scroll-anywhere setting on, returns true without
     * consulting the pager. Any other view, or the setting off, falls through to the pager's
     * check.
     */
    @Override
    public final boolean canScroll(View v, int dx, int x, int y, boolean checkV) {
        Log.d("Offset Desktop:", "canScroll --> dx:" + dx + ",  checkV:" + checkV);
        if (v instanceof Desktop) {
            if (Launcher.instance.getSettings().getAllowScrollAnywhere()) {
                return true;
            }
        }
        return super.canScroll(v, dx, x, y, checkV);
    }
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /**
     * Returns the dragged view's x and y relative to its parent, or (-1, -1) when no drag is
     * recorded.
     */
    public PointF getPreviousItemPoint() {
        PointF point = new PointF(-1.0F, -1.0F);
        if (this.draggedView != null) {
            point.set(this.draggedView.getX(), this.draggedView.getY());
        }
        return point;
    }

    /**
     * Puts an item back on the desktop. The drop point only supplies the layout params object and
     * the view's starting position; the cell comes from the first page with a free block of the
     * item's span. When no page has room, a page is added and the item goes to cell (0, 0) there,
     * so with pages 0 and 1 full the target becomes page 2.
     */
    public final void returnToGroup(Point point, WidgetConfig item) {
        DesktopLayoutParams params = getCurrentPageView().findLayoutParams(
                point.x, point.y, item.spanX, item.spanY);
        // No params for that point, so a fallback with cells -1 is built; its cells are
        // overwritten below anyway.
        if (params == null) {
            params = new DesktopLayoutParams(DesktopLayoutParams.WRAP_CONTENT, DesktopLayoutParams.WRAP_CONTENT, -1, -1, item.spanX, item.spanY);
        }

        item.container = ItemType.Desktop;
        // These cells are provisional and are replaced by the free cell found below.
        item.cellX = params.cellX;
        item.cellY = params.cellY;


        boolean hasSpace = false;
        Point outGrid = new Point(-1, -1);
        int hasSpaceOnPageIndex = -1;
        // findFreeCell fills outGrid on success, and the scan stops at the first page with room.
        for (int i = 0; i < getPageViewList().size(); i++) {
            hasSpace = getPageViewList().get(i).findFreeCell(
                    item.spanX, item.spanY, outGrid);
            if (hasSpace) {
                hasSpaceOnPageIndex = i;
                break;
            }
        }

        // The added page is taken as empty, so its top-left cell is used without searching.
        if (hasSpaceOnPageIndex == -1) {
            moveToNextPage();

            outGrid.set(0, 0);
            hasSpaceOnPageIndex = getPageViewList().size() - 1;
            Log.d("Morgan:", "Desktop, No space found in nay page so new page added. hasSpaceOnPageIndex:" + hasSpaceOnPageIndex + ", point" + outGrid);
        }

        Log.d("Morgan:", "Desktop hasSpaceOnPageIndex:" + hasSpaceOnPageIndex + ", point" + outGrid);


        // Must come before getCurrentPageView below, which adds the view to whichever page is
        // shown.
        setCurrentItem(hasSpaceOnPageIndex);
        params.cellX = outGrid.x;
        params.cellY = outGrid.y;

        item.cellX = params.cellX;
        item.cellY = params.cellY;

        AnimatedItemView itemView = ItemViewFactory
                .createItemView(this.getContext(), this, 1, item, true);
        // The view starts at the drop point's pixel coordinates, while its params hold the chosen
        // cell.
        itemView.setX(point.x);
        itemView.setY(point.y);
        itemView.setLayoutParams(params);

        getCurrentPageView().addItem(itemView, this, item.container);
    }

    /**
     * Builds the VALUES part of an SQL insert, with one quoted tuple per icon, action, widget or
     * folder, followed by one per folder child. Other child views are skipped. Each label is a ?
     * parameter whose value is added to labels in order. Clears each page's occupancy while
     * reading it.
     */
    public String getAllViewsOnDesktopInsSt(List<Object> labels) {
        // Holds the number of top-level rows plus one, so any value above 1 means a row was
        // already written and a separator is needed. Folder child rows carry their own leading
        // comma and do not change it.
        int dataIndex = 1;

        final StringBuilder tableRows = new StringBuilder();

        // Example: page 0 holding icon A and folder F with children B and C yields tuples A, F, B,
        // C, labels [A, F, B, C], and dataIndex ending at 3.
        for (int i = 0; i < this.pageViews.size(); i++) {
            GridPageLayout currentPageView = (GridPageLayout) this.pageViews.get(i);
            // Each page's occupancy is cleared while it is read, as a side effect of exporting.
            currentPageView.clearOccupied();

            for (int j = 0; j < currentPageView.getChildCount(); j++) {

                if (currentPageView.getChildAt(j) instanceof IconView
                        || currentPageView.getChildAt(j) instanceof FolderIconView
                        || currentPageView.getChildAt(j) instanceof BaseWidget
                        || currentPageView.getChildAt(j) instanceof CompactItemView) {

                    boolean isFolder = false;
                    final WidgetConfig item = ((AnimatedItemView) currentPageView.getChildAt(j)).getItem();

                    // Each top-level item gets a new random id, written into item.id during the
                    // append below, so ids differ on every call; folder children keep their
                    // existing ids.
                    UUID uuid = UUID.randomUUID();

                    if (dataIndex > 1) {
                        tableRows.append(", ");
                    }
                    // The label is added before the tuple, so labels stays in the order of the ?
                    // markers: parent first, then its children.
                    labels.add(item.title);

                    // Tuple columns in order: id, kind name, label marker, cellX, cellY, spanX,
                    // spanY, data, page index, container, location name and background color.
                    tableRows.append("(\"").append(item.id = uuid.toString()).append("\", \"")
                            .append(ItemNames.kindName(item.kind)).append("\", ?, ")
                            .append(item.cellX).append(", ").append(item.cellY).append(",")
                            .append(item.spanX).append(", ").append(item.spanY).append(", ");


                    // Picks the data column by kind ordinal. Only ordinal 2 marks a folder, and an
                    // ordinal outside 0 to 6 matches no case, so no data value is appended.
                    switch (FlagUtil.ordinal(item.kind)) {
                        case 0:
                        case 1:
                            String widgetLabel = WidgetUtils.appDataString(item);
                            tableRows.append("\"").append(widgetLabel).append("\", ");
                            isFolder = false;
                            break;
                        case 2:
                            String intent = WidgetUtils.folderDataString(item);
                            tableRows.append("\"").append(intent).append("\", ");
                            isFolder = true;
                            break;
                        case 3:
                            tableRows.append("\"\", ");
                            isFolder = false;
                            break;
                        case 4:
                            // Example: widgetId 12 with span 4x2 gives 12#4#2.
                            String shortcut = item.widgetId + "#" + item.spanX + "#" + item.spanY;
                            tableRows.append("\"").append(shortcut).append("\", ");
                            isFolder = false;
                            break;
                        case 5:
                            // Widget number and id joined by #, with the converted extra appended
                            // only when present; for example, number 3, id 40 and no extra give
                            // 3#40.
                            String customWidgetData = item.widgetNumber + "#" + item.widgetId;
                            if (item.extra != null) {
                                customWidgetData += "#" + WidgetUtils.getWidgetExtra(item.extra);
                            }
                            tableRows.append("\"").append(customWidgetData).append("\", ");
                            isFolder = false;
                            break;
                        case 6:
                            tableRows.append("\"").append(item.getAppKey()).append("\", "); //CustomWidget data
                            isFolder = false;
                            break;
                    }

                    // Page index i lets each row put the item back on its own page.
                    tableRows.append(i).append(", ").append("\"").append(ItemType.Desktop).append("\", ")
                            .append("\"").append(ItemNames.locationName(2)).append("\", \"")
                            .append(item.bgColor).append("\")");

                    // Child rows follow their folder, reuse the folder's page index and are marked
                    // with the Group container.
                    if (isFolder && item.items.size() > 0) {
                        for (int ch = 0; ch < item.items.size(); ch++) {
                            labels.add(item.items.get(ch).title);
                            tableRows.append(", (")
                                    .append("\"").append(item.items.get(ch).id).append("\", ")
                                    .append("\"").append(ItemNames.kindName(item.items.get(ch).kind)).append("\", ")
                                    .append("?, ")
                                    .append(item.items.get(ch).cellX).append(", ")
                                    .append(item.items.get(ch).cellY).append(", ")
                                    .append(item.items.get(ch).spanX).append(", ")
                                    .append(item.items.get(ch).spanY).append(", ")
                                    .append("\"").append(WidgetUtils.appDataString(item.items.get(ch))).append("\", ")
                                    .append(i).append(", ") //folderPageIndex = i
                                    .append("\"").append(ItemType.Group).append("\", ")
                                    .append("\"").append(ItemNames.locationName(1)).append("\", \"")
                                    .append(item.items.get(ch).bgColor).append("\")");
                        }
                    }


                    // Counted only for top-level rows, after the separator check above.
                    dataIndex++; // increment id for row
                }
            }
        }
        // The log tag carries dataIndex, which is one more than the number of top-level rows.
        Log.d(NumberUtils.withCount("HOME_TABLE_INSERT:", dataIndex), tableRows.toString());

        return tableRows.toString();
    }

    /**
     * Generates Java source text for a theme. It emits a getConfiguredAppsString override that
     * rebuilds every page's icons and widgets as Item objects and turns them into a home-table
     * insert. Fixed overrides follow, where only the column count, accent color, wallpaper number
     * and icon shape number come from the running launcher. Items are emitted page by page in
     * sorted order.
     */
    public String getExportTheme() {
        StringBuilder homeTableStr = new StringBuilder();
        for (int i = 0; i < getPageViewList().size(); i++) {
            GridPageLayout currentPageView = getPageViewList().get(i);
            // Occupancy is cleared on each page while exporting, as in getAllViewsOnDesktopInsSt.
            currentPageView.clearOccupied();

            ArrayList<AnimatedItemView> itemList = new ArrayList<AnimatedItemView>();
            for (int j = 0; j < currentPageView.getChildCount(); j++) {
                    if (currentPageView.getChildAt(j) instanceof AnimatedItemView) {
                          itemList.add((AnimatedItemView) currentPageView.getChildAt(j));
                    }
                }
                // List.sort is stable, so the second comparator sets the main order and the first
                // only decides ties.
                itemList.sort(new LayoutComparator(4));
                itemList.sort(new LayoutComparator(5));
                // The header opening the generated method is written once, before the first page's
                // items.
                if (i == 0) {
                homeTableStr.append("@Override\n" +
                        "public String getConfiguredAppsString() {\n\n" +
                        "List<Item> defaultApps = getAppAndWidgetData();\n" +
                        "String iconBgColor = \"1BA1E2\";\n" +
                        "homeTableStr.append(\"INSERT INTO home (id, type, label, x, y, data, page_index, location, state, bg_color) VALUES\");\n" + "\n");
                }


                for (int j = 0; j < itemList.size(); j++) {
                    // Icons and compact items become Item entries. Only kinds 2, 3 and 7 emit a
                    // _type line; other kinds emit none.
                    if (itemList.get(j) instanceof IconView || itemList.get(j) instanceof CompactItemView) {

                        final WidgetConfig item = ((AnimatedItemView) itemList.get(j)).getItem();
                        // Only the first sorted view of the first page declares item in the
                        // generated code; later views reassign it.
                        if (i == 0 && j == 0) {
                            homeTableStr.append("Item item = new Item();\n");
                        } else {
                            homeTableStr.append("item = new Item();\n");
                        }

                        if (FlagUtil.equal(item.kind, 2)) {
                            homeTableStr.append("item._type = Item.Type.SHORTCUT;\n");
                        } else if (FlagUtil.equal(item.kind, 3)) {
                            homeTableStr.append("item._type = Item.Type.GROUP;\n");
                        } else if (FlagUtil.equal(item.kind, 7)) {
                            homeTableStr.append("item._type = Item.Type.FIXED_ICON;\n");
                        }
                        homeTableStr.append("item._x =" + item.cellX + ";\n");
                        homeTableStr.append("item._y =" + item.cellY + ";\n");
                        homeTableStr.append("item._spanX =" + item.spanX + ";\n");
                        homeTableStr.append("item._spanY =" + item.spanY + ";\n");
                        homeTableStr.append("item._bgColor =\"" + item.bgColor + "\";\n");
                        homeTableStr.append("itemArrayList.add(item);\n\n");

                    } else if (itemList.get(j) instanceof BaseWidget) {
                        final WidgetConfig item = ((AnimatedItemView) itemList.get(j)).getItem();
                        if (i == 0 && j == 0) {
                            homeTableStr.append("Item item = new Item();\n");
                        } else {
                            homeTableStr.append("item = new Item();\n");
                        }
                        homeTableStr.append("item._type = Item.Type.CUSTOM_VIEW;\n");
                        homeTableStr.append("item._x =" + item.cellX + ";\n");
                        homeTableStr.append("item._y =" + item.cellY + ";\n");
                        homeTableStr.append("item._spanX =" + item.spanX + ";\n");
                        homeTableStr.append("item._spanY =" + item.spanY + ";\n");
                        homeTableStr.append("item._bgColor =\"" + item.bgColor + "\";\n");
                        homeTableStr.append("item._label =\"" + item.title + "\";\n");
                        homeTableStr.append("item._customWidgetNumber =" + item.widgetNumber + ";\n");
                        homeTableStr.append("itemArrayList.add(item);\n\n");
                    }
                }
        }

            // Closes the generated method with a loop that adds a comma before every entry but the
            // first. It consumes defaultApps in order, advancing index only for shortcut, group
            // and fixed-icon entries.
            homeTableStr.append("List<Item> defaultApps = getAppAndWidgetData();\n" +
                    "StringBuilder homeTableStr = new StringBuilder();\n" +
                    "homeTableStr.append(\"INSERT INTO home (id, type, label, x, y, data, page_index, location, state, bg_color) VALUES\");\n" +
                    "int index = 0;\n" +
                    "\n" +
                    "for (int i = 0; i < itemArrayList.size(); i++) {\n" +
                    "if (i > 0) {homeTableStr.append(\", \");}\n" +
                    "if (itemArrayList.get(i)._type.equals(Item.Type.SHORTCUT) || itemArrayList.get(i)._type.equals(Item.Type.GROUP) || itemArrayList.get(i)._type.equals(Item.Type.FIXED_ICON)) {\n"
                    + "Util.getAppString(homeTableStr, itemArrayList.get(i)._x, itemArrayList.get(i)._y, defaultApps.get(index), itemArrayList.get(i)._spanX, itemArrayList.get(i)._spanY, Definitions.ItemPosition.Desktop, 0, itemArrayList.get(i)._bgColor);\n"
                    + "index++;\n"
                    + "} else if (itemArrayList.get(i)._type.equals(Item.Type.CUSTOM_VIEW)) {"
                    + "Util.getWidgetString(homeTableStr, itemArrayList.get(i)._x, itemArrayList.get(i)._y, itemArrayList.get(i)._label, itemArrayList.get(i)._spanX, itemArrayList.get(i)._spanY, itemArrayList.get(i)._customWidgetNumber, Definitions.ItemPosition.Desktop, 0, itemArrayList.get(i)._bgColor);\n"
                    + "}\n}\nreturn homeTableStr.toString();\n}\n\n");


            // Of the remaining overrides, these four take current launcher values; the ones after
            // them are constant text.
            homeTableStr.append("@Override\n");
            homeTableStr.append("public int getColumnCount() { return " + Launcher.instance.getColumnCount() + "; }\n");
            homeTableStr.append("@Override\n");
            homeTableStr.append(" public String getThemeColor() { return \"" + Launcher.instance.getAccentColorHex() + "\";}\n");
            homeTableStr.append("@Override\n");
            homeTableStr.append("public int getWallpaperNumber() { return " + Launcher.instance.getWallpaperNumber() + ";}\n");
            homeTableStr.append("@Override\n");
            homeTableStr.append("public int getIconShapeNumber() { return " + Launcher.instance.getIconShapeNumber() + "; }\n");
            homeTableStr.append("@Override\n" +
                    "public boolean getIsAppNameVisible() { return false; }\n" +
                    "@Override\n" +
                    "public float getIconShapeSize() { return 0.0f; }\n" +
                    "@Override\n" +
                    "public float getIconPadding() { return 0.4f; }\n" +
                    "@Override\n" +
                    "public String getSelectedListType() { return AllAppsConstant.GRID_TYPE; }\n" +
                    "@Override\n" +
                    "public int getAllAppsIconShapeNum() { return 12; }\n" +
                    "@Override\n" +
                    "public int getAllAppsGridColumn() { return 4; }\n" +
                    "@Override\n" +
                    "public float getAllAppsIconPadding() { return 0.30f; }\n" +
                    "@Override\n" +
                    "public String getIconPackName() {return AppConstant.APP_PACKAGE_NAME;}\n" +
                    "@Override\n" +
                    "public String getWhiteIconColor() {return \"FFFFFF\";}\n");
        return homeTableStr.toString();
    }
}
