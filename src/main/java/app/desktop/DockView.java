/*
 * Keeps the launcher's dock as a grid of item views. It tracks one item dragged out of or back
 * into the dock, writes its contents out as text for storage or export, and paints a rounded
 * background behind them. addItemAt builds a view through ItemViewFactory and places it at the
 * item's cell and span. onItemRemoved detaches a view and holds it, with its config, in dragView
 * and pendingItem until restoreDrag adds it back. scheduleDelayedRun and cancelPendingRun share
 * one Handler and a single reused taskRunnable. Both text builders call clearOccupied before
 * walking the children.
 */
package app.desktop;

import android.content.Context;
import items.ItemViewFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;

import tasks.DelayedTask;

import actions.ClickAction;
import tasks.DropRunnable;
import labels.ItemLabels;
import util.FlagUtil;
import theme.ColorConstants;
import items.CompactItemView;
import ui.input.ItemType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import base.BaseWidget;
import widget.layout.LayoutComparator;

import com.brisatec.winterwavelauncher.Launcher;

import java.util.ArrayList;
import java.util.UUID;

public final class DockView extends GridPageLayout implements ItemRemovalListener {
    /**
     * Reused by onDraw on every frame, so drawing creates no new rectangle or paint.
     */
    public final RectF backgroundRect;
    public final Paint backgroundPaint;
    /**
     * Read by onDraw as the gap between the background's bottom edge and the view's bottom;
     * paddingTop plays the same part at the top.
     */
    public int paddingBottom;
    public int paddingTop;
    /**
     * Config of the view held in dragView. onItemRemoved sets it, and restoreDrag clears it only
     * when both fields are non-null.
     */
    public WidgetConfig pendingItem;
    /**
     * Compared with dragState in scheduleDelayedRun, and copied into lastDirection and dragState
     * when a run is queued.
     */
    public int moveDirection;
    public int widthHint;
    public int heightHint;
    /**
     * Left and right inset of the drawn background, fixed once in the constructor.
     */
    public final int sideInset;
    public View dragView;
    public final Point touchDown = new Point(-1, -1);
    public final Point newCellCord = new Point(-1, -1);
    public final Point previousCellCord = new Point(-1, -1);
    public final long animDuration = 200;
    public AnimatedItemView dropTarget;
    public int spanCount = 1;
    /**
     * Made with the no-argument Handler constructor, so it posts to the looper of the thread that
     * builds the view, and taskRunnable runs there.
     */
    public final Handler handler = new Handler();
    public int dragState = 8;
    public int lastDragResult;
    public int lastDirection = 8;
    /**
     * One instance is posted every time, so removeCallbacks in cancelPendingRun can find and drop
     * the queued copy before a new post.
     */
    public final DelayedTask taskRunnable = new DelayedTask(this, 12);

    public DockView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this line the dock background would never be
        // painted.
        setWillNotDraw(false);
        backgroundRect = new RectF();
        backgroundPaint = new Paint();
        Launcher launcher = Launcher.instance;
        // Integer division: an icon size of 120 gives 60 px on each side, and 121 also gives 60.
        sideInset = launcher.iconSize / 2;
        setOnClickListener(new ClickAction(this, 2));
        setOnLongClickListener(new LongClickHandler(this, 1));
    }

    /**
     * Returns false, placing nothing, when the factory returns null. The cell and span come from
     * the item's own cellX, cellY, spanX and spanY.
     */
    public final boolean addItemAt(int index, WidgetConfig item) {
        // The config is marked as a dock item even when view creation then fails and false is
        // returned.
        item.container = ItemType.Dock;
        Context ctx = getContext();
        AnimatedItemView itemView = ItemViewFactory.createItemView(ctx, this, 1, item, false);
        boolean added;
        if (itemView == null) {
            added = false;
        } else {
            placeItem(itemView, item.cellX, item.cellY, item.spanX, item.spanY);
            added = true;
        }
        return added;
    }

    /**
     * Takes back a queued taskRunnable. It does nothing when none is waiting.
     */
    public final void cancelPendingRun() {
        if (handler != null) {
            DelayedTask runnable = taskRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            }
        }

    }

    /**
     * Debounces index changes. Nothing happens when FlagUtil.equal treats moveDirection and
     * dragState as matching. Otherwise the queued run is cancelled, so at most one taskRunnable
     * waits, and a new one fires after animDuration (200 ms).
     */
    public final void scheduleDelayedRun() {
        if (!FlagUtil.equal(moveDirection, dragState)) {
            lastDirection = moveDirection;
            cancelPendingRun();
            handler.postDelayed(taskRunnable, animDuration);
            // Updated after posting, so later calls with a matching direction are ignored until
            // moveDirection changes.
            dragState = moveDirection;
        }

    }

    /**
     * For a non-null view, scales it to zero over 100 ms and then hands the view and its config to
     * a DropRunnable as the end action. A null view does nothing.
     */
    public final void animateOutItem(View item, WidgetConfig widget) {
        if (item != null) {
            item.animate()
                    .setDuration(100)
                    .scaleX(0.0F).scaleY(0.0F)
                    .withEndAction(
                            new DropRunnable(this, item, widget, 11)
                    );
        } else if (item != null && item.getParent() != null && equals(item.getParent())) {
            DesktopLayoutParams params = (DesktopLayoutParams) item.getLayoutParams();
            setOccupied(false, params);
            removeView(item);
            Launcher.itemDatabase.removeItem(widget, true);
            Launcher launcher = Launcher.instance;
            WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
        }

    }

    /**
     * Sets or clears the view kept for a pending dock drag.
     */
    public final void setDraggedView(View view) {
        dragView = view;
    }

    /**
     * Undoes a pending drag-out, settles overlaps, then restarts jiggle on the dock and on every
     * desktop page.
     */
    public final void restoreDrag() {
        View view = dragView;
        if (view != null && pendingItem != null) {
            // addView keeps the layout params the view still carries from before its removal.
            addView(view);
            pendingItem = null;
            dragView = null;
        }

        // Items reported by fixOverlaps are passed to the desktop's placeRemainingItems with 0 as the first
        // argument.
        ArrayList overlapping = fixOverlaps();
        if (overlapping != null && overlapping.size() > 0) {
            Launcher.instance.desktop.placeRemainingItems(0, overlapping);
        }

        startJiggle(null);

        // The desktop's page list is fetched again on every pass, so each page present at that
        // moment gets startJiggle(null).
        for (int page = 0; page < Launcher.instance.desktop.getPageViewList().size(); ++page) {
            Launcher.instance.desktop.getPageViewList().get(page).startJiggle(null);
        }

    }

    /**
     * Precondition: view must be non-null, since its parent is read. The view and config are
     * stored even when the dock isn't the parent. Cells are freed before removal only when it is.
     */
    @Override
    public final void onItemRemoved(WidgetConfig item, View view) {
        dragView = view;
        pendingItem = item;
        if (equals(view.getParent())) {
            DesktopLayoutParams params = (DesktopLayoutParams) view.getLayoutParams();
            setOccupied(false, params);
            removeView(view);
        }

    }

    // Builds one value tuple per dock item, followed by one tuple per child of a folder.
    public String getAllViewsOnDockInsSt() {
        StringBuilder homeTableStr = new StringBuilder();

        // Runs before the walk, so the method changes state even when no child matches.
        clearOccupied();

        int childCount = getChildCount();
        // Counts the tuples written, starting at 1, and serves only to put ", " before every tuple
        // after the first.
        int itemPosValue = 1;

        for (int position = 0; position < childCount; ++position) {
            // Children of any other type are skipped and do not advance the counter.
            if (getChildAt(position) instanceof IconView || getChildAt(position) instanceof FolderIconView || getChildAt(position) instanceof BaseWidget || getChildAt(position) instanceof CompactItemView) {
                WidgetConfig item = (WidgetConfig) getChildAt(position).getTag();
                if (itemPosValue > 1) {
                    homeTableStr.append(", ");
                }
                homeTableStr.append("(\"");
                // Each call gives the item a fresh random UUID and writes that value. Folder
                // children, written below, keep their existing ids.
                homeTableStr.append(item.id = UUID.randomUUID().toString());
                homeTableStr.append("\", \"");
                homeTableStr.append(ItemLabels.typeName(item.kind));
                homeTableStr.append("\", \"");
                homeTableStr.append(escapeQuotes(item.title));
                homeTableStr.append("\", ");
                homeTableStr.append(item.cellX);
                homeTableStr.append(", ");
                homeTableStr.append(item.cellY);
                homeTableStr.append(",");
                homeTableStr.append(item.spanX);
                homeTableStr.append(", ");
                homeTableStr.append(item.spanY);
                homeTableStr.append(", ");
                boolean hasChildren;
                // The kind's ordinal picks the data field. Only case 2 sets hasChildren, so only
                // that kind writes child tuples after its own.
                switch (FlagUtil.ordinal(item.kind)) {
                    case 0:
                    case 1:
                        homeTableStr.append("\"");
                        homeTableStr.append(escapeQuotes(WidgetUtils.appDataString(item)));
                        homeTableStr.append("\", ");
                        hasChildren = false;
                        break;
                    case 2:
                        homeTableStr.append("\"");
                        homeTableStr.append(escapeQuotes(WidgetUtils.folderDataString(item)));
                        homeTableStr.append("\", ");
                        hasChildren = true;
                        break;
                    case 3:
                        homeTableStr.append("\"\", ");
                        hasChildren = false;
                        break;
                    case 4: {
                        // For widgetId 7 with a 4 by 2 span, the field reads 7#4#2.
                        String data = item.widgetId + "#" + item.spanX + "#" + item.spanY;
                        homeTableStr.append("\"");
                        homeTableStr.append(escapeQuotes(data));
                        homeTableStr.append("\", ");
                        hasChildren = false;
                        break;
                    }
                    case 5: {
                        String data = item.widgetNumber + "#" + item.widgetId;
                        homeTableStr.append("\"");
                        homeTableStr.append(escapeQuotes(data));
                        homeTableStr.append("\", ");
                        hasChildren = false;
                        break;
                    }
                    case 6:
                        homeTableStr.append("\"");
                        homeTableStr.append(escapeQuotes(item.getAppKey()));
                        homeTableStr.append("\", ");
                        hasChildren = false;
                        break;
                    default:
                        hasChildren = false;
                        break;
                }
                // Closes the tuple with a fixed 0, the Dock container, positionName(2) and the
                // escaped bgColor.
                homeTableStr.append("0, \"" + ItemType.Dock + "\", \"" + ItemLabels.positionName(2) + "\",\"" + escapeQuotes(item.bgColor) + "\")");
                if (hasChildren) {
                    // Each child tuple starts with ", " so it joins the same list. Children get
                    // the Group container and positionName(1).
                    for (int start = 0; start < item.items.size(); start++) {
                        WidgetConfig child = (WidgetConfig) item.items.get(start);
                        homeTableStr.append(", (\"");
                        homeTableStr.append(escapeQuotes(child.id));
                        homeTableStr.append("\", \"");
                        homeTableStr.append(ItemLabels.typeName(child.kind));
                        homeTableStr.append("\", \"");
                        homeTableStr.append(escapeQuotes(child.title));
                        homeTableStr.append("\", ");
                        homeTableStr.append(child.cellX);
                        homeTableStr.append(", ");
                        homeTableStr.append(child.cellY);
                        homeTableStr.append(", ");
                        homeTableStr.append(child.spanX);
                        homeTableStr.append(", ");
                        homeTableStr.append(child.spanY);
                        homeTableStr.append(", \"");
                        // Child data always comes from appDataString, whatever the child's kind.
                        homeTableStr.append(escapeQuotes(WidgetUtils.appDataString(child)));
                        homeTableStr.append("\", 0, \"");
                        homeTableStr.append(ItemType.Group);
                        homeTableStr.append("\", \"");
                        homeTableStr.append(ItemLabels.positionName(1));
                        homeTableStr.append("\",\"" + escapeQuotes(child.bgColor) + "\")");
                    }
                }
                itemPosValue++;
            }
        }

        return homeTableStr.toString();
    }

    /**
     * String.valueOf turns null into the text null. Each quote is doubled, so My "App" becomes My
     * ""App"".
     */
    private static String escapeQuotes(Object value) {
        return String.valueOf(value).replace("\"", "\"\"");
    }

    /**
     * Writes two lines of Java source text per icon or compact item. Each carries the item's cell
     * and its index in the sorted list.
     */
    public String getExportTheme() {
        StringBuilder homeTableStr = new StringBuilder();
        clearOccupied();
        ArrayList icons = new ArrayList();

        for (int childIndex = 0; childIndex < getChildCount(); childIndex++) {
            if (getChildAt(childIndex) instanceof AnimatedItemView) {
                icons.add((AnimatedItemView) getChildAt(childIndex));
            }
        }

        // List.sort is stable, so the second comparator sets the final order and ties keep the
        // order from the first.
        icons.sort(new LayoutComparator(4));
        icons.sort(new LayoutComparator(5));
        for (int i = 0; i < icons.size(); i++) {
            // The index i counts every sorted view. For views sorted as icon, folder, icon, the
            // written indices are 0 and 2.
            boolean isExist = icons.get(i) instanceof IconView || icons.get(i) instanceof CompactItemView;
            if (isExist) {
                WidgetConfig item = ((AnimatedItemView) icons.get(i)).getItem();
                homeTableStr.append("Util.getAppString(homeTableStr, " + item.cellX
                        + ", " + item.cellY + ", defaultApps.get(" + i
                        + "), " + "Definitions.ItemPosition.Dock, 0, iconBgColor);\n");
                homeTableStr.append("homeTableStr.append(\", \");\n");
            }
        }
        return homeTableStr.toString();
    }

    /**
     * Gives a new PointF holding dragView's position, or (-1, -1) when no view is held.
     */
    public PointF getPreviousItemPoint() {
        PointF point = new PointF(-1.0F, -1.0F);
        if (dragView != null) {
            point.set(dragView.getX(), dragView.getY());
        }

        return point;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = backgroundPaint;
        // Parsed again on every draw. Color.parseColor throws IllegalArgumentException on text it
        // cannot read.
        paint.setColor(Color.parseColor(ColorConstants.dockColor));

        RectF rect = backgroundRect;
        int inset = sideInset;
        // Spans from sideInset to width minus sideInset across, and from paddingTop to height
        // minus paddingBottom down.
        rect.set((float) inset, (float) paddingTop, (float) (getWidth() - inset), (float) (getHeight() - paddingBottom));
        // Corner radius is 35% of the rectangle height on both axes: a height of 200 gives 70 px.
        float radiusX = rect.height() * 0.35F;
        float radiusY = rect.height() * 0.35F;
        canvas.drawRoundRect(rect, radiusX, radiusY, paint);
    }
}
