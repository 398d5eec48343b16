/*
 * Lays out launcher items on a page grid and keeps a boolean occupancy map, indexed [column][row],
 * in step with each child's DesktopLayoutParams. While an item is dragged, the shift methods plan
 * on a copy of that map and on param snapshots in gridEntries. They decide whether the items under
 * the held area can be pushed aside, and record each displaced view's cell path as a PointTrack in
 * pendingShifts. commitShifts merges those tracks into movedViews and animates the views, and
 * shiftBackViews walks the paths backwards once room opens. onLayout builds cellRects and the cell
 * size that placement, touch mapping and drawing read, so it must run first.
 */
package app.desktop;

import android.animation.AnimatorSet;
import items.ItemViewFactory;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.LauncherBaseView;

import animation.DragAnimCallback;
import items.CompactItemView;
import launcher.drag.DragBitmapHolder;
import ui.input.ItemType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import util.FlagUtil;
import widget.layout.LayoutComparator;
import base.BaseWidget;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Children are expected to carry DesktopLayoutParams. The shift, snapshot, animation and overlap
 * code also casts them to AnimatedItemView without checking, so a child of another type raises
 * ClassCastException there. Occupancy is only as correct as the last setOccupied or clearOccupied
 * call: moving a child by editing its params without clearing and re-marking its cells leaves the
 * old cells marked true.
 */
public class GridPageLayout extends ViewGroup {

    /**
     * Bitmap of the dragged item. While it is non-null, onDraw strokes the dropRect outline.
     * setHoldHighlight stores it, and clearDropOutline is the only code here that sets it back to
     * null.
     */
    public Bitmap holdBitmap;
    /**
     * Never written after construction, so it stays (0,0,0,0). onLayout falls back to it as the
     * far corner of a child whose span would end past the last column or row.
     */
    public final Rect spareRect;
    /**
     * Pixel height that onLayout splits into rows. onLayout reads this field instead of its top
     * and bottom arguments, so it has to be set before the first layout for cellHeight to mean
     * anything.
     */
    public int gridHeight;
    /**
     * Column count and the first index of occupied and cellRects. setGridSize sets it, and
     * onLayout raises 0 to 1 so the width division never divides by zero.
     */
    public int cellSpanH;
    /**
     * Row count and the second index of occupied and cellRects, with the same 0-to-1 guard in
     * onLayout.
     */
    public int cellSpanV;
    /**
     * Cell width in pixels, recomputed on each onLayout as content width divided by cellSpanH with
     * integer division. animatePlacement and touchToCoordinate use it to turn cell offsets into
     * pixels.
     */
    public int cellWidth;
    /**
     * Cell height in pixels: gridHeight minus vertical padding, divided by cellSpanV and
     * truncated.
     */
    public int cellHeight;

    /**
     * Pixel rectangle of each cell, indexed [column][row] and rebuilt from scratch on each
     * onLayout. It is null until the first layout. addItem and touchToCoordinate test for that,
     * but setHoldHighlight indexes it directly.
     */
    public Rect[][] cellRects;

    /**
     * Raised by showFolderOutline so onDraw fills highlightRect. onDraw lowers it whenever the
     * drop outline is drawn, so the drop outline and the folder highlight never both appear in one
     * frame.
     */
    public boolean hasHighlight;
    /**
     * Square around the target view's content centre, filled by onDraw while hasHighlight is set.
     */
    public final RectF highlightRect;
    /**
     * Cell (column, row) of the current drop or folder target. It starts at (-1, -1) until
     * setHoldHighlight or showFolderOutline sets it.
     */
    public final Point holdPoint;
    /**
     * Outline bounds of the dragged item placed in the hold cell, in this layout's pixel
     * coordinates. setHoldHighlight fills it and onDraw strokes it.
     */
    public final RectF dropRect;

    /**
     * Fill paint for the folder highlight. onDraw sets its colour to half-transparent white before
     * every use.
     */
    public final Paint highlightPaint;
    /**
     * Stroke paint for the drop outline. It starts fully transparent, and onDraw sets alpha 100,
     * stroke style and a 3 px width before each use.
     */
    public final Paint gridPaint;
    /**
     * Occupancy map indexed [column][row]; true means some child's span covers the cell.
     * setGridSize allocates it, and addView, setOccupied and clearOccupied keep it in step. The
     * shift planners work on a copy from WidgetUtils.copyGrid, so a failed plan leaves this array
     * untouched.
     */
    public boolean[][] occupied;

    /**
     * Direction of the last committed shift as commitShifts stores it (5, 4, 2, 3 or 8; a random
     * shift stores 5). shiftBackViews uses it to choose the order of its return passes.
     */
    public int lastShiftDir;
    /**
     * One PointTrack per view pushed aside during the current drag, holding the cells it passed
     * through with its current cell last. commitShifts adds to it, shiftBackViews shortens or
     * drops tracks as views return, and clearItemHighlights empties it.
     */
    public final ArrayList movedViews;
    /**
     * Scratch list for shiftBackViews, holding the tracks that reached their laid-out cell during
     * one pass.
     */
    public final ArrayList removedViews;
    /**
     * Pairs of a child view and a copy of its layout params, rebuilt by snapshotLayouts at the
     * start of each shift. Planning moves only the copies, and collectViewsInArea finds occupants
     * through them, so items already moved within a plan are found at their planned cells.
     */
    public final ArrayList gridEntries;
    /**
     * Tracks produced by the current shift plan. Each shift method clears it before planning and
     * clears it again if the plan fails. On success, commitShifts merges it into movedViews and
     * clears it.
     */
    public final ArrayList pendingShifts;

    public PendingAction listener;

    /**
     * Passes a null attribute set, so no XML attributes apply. The grid stays 0 by 0 and occupied
     * stays null until setGridSize is called.
     */
    public GridPageLayout(Context context) {
        super(context, null);
        spareRect = new Rect();
        movedViews = new ArrayList<>();
        gridEntries = new ArrayList<>();
        pendingShifts = new ArrayList<>();
        holdPoint = new Point(-1, -1);
        hasHighlight = false;
        removedViews = new ArrayList<>();
        // A ViewGroup skips onDraw by default; clearing this flag lets the drop outline and folder
        // highlight be painted.
        setWillNotDraw(false);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(Color.WHITE);
        // Invisible until onDraw first draws the outline and sets alpha 100.
        gridPaint.setAlpha(0);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.YELLOW);
        highlightRect = new RectF();
        dropRect = new RectF();
    }



    public static void logItemPositions(ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            DesktopLayoutParams layoutParams = ((ItemHolder) list.get(i)).second;
            String title = ((ItemHolder) list.get(i)).first.getItem().title;
            int cellX = layoutParams.cellX;
        }
    }

    /**
     * Stops the pulsing scale animators that animatePlacement attached to the tracked item and
     * puts its scale back to 1. Listeners are removed first so end() fires no callbacks on the way
     * out. Only when a scaleY animator is present does it also restart the shake that matches the
     * item type. Icons and compact items get the icon shake. Widgets get the small shake at span
     * width 2 and the large one when wider.
     */
    public static void resetItemAnimation(PointTrack track) {
        AnimatedItemView item = track.item;
        if (track.item.getScaleXAnim() != null) {
            track.item.getScaleXAnim().removeAllListeners();
            track.item.getScaleXAnim().end();
            track.item.getScaleXAnim().cancel();
            track.item.getScaleXAnim().pause();
            track.item.setScaleX(1f);
        }

        if (track.item.getScaleYAnim() != null) {
            track.item.getScaleYAnim().removeAllListeners();
            track.item.getScaleYAnim().end();
            track.item.getScaleYAnim().cancel();
            track.item.getScaleYAnim().pause();
            track.item.setScaleY(1f);

            if (track.item instanceof IconView) {
                item.startAnimation(Launcher.instance.iconShakeAnim);
            }else if (item instanceof CompactItemView) {
                item.startAnimation(Launcher.instance.iconShakeAnim);
            } else if (item instanceof BaseWidget) {
                if (track.item.getItem().spanX == 2) {
                    item.startAnimation(Launcher.instance.smallShakeAnim);
                } else if (track.item.getItem().spanX >= 2) {
                    item.startAnimation(Launcher.instance.largeShakeAnim);
                }
            }
        }
    }
    /**
     * spanX/spanY are the span in cells. The covered cells must lie inside the array, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static void clearArea(boolean[][] occupied, DesktopLayoutParams b) {
        // Works on whatever map it is given; the planners pass their temporary copy and a
        // snapshot's params, so the live grid is not touched.
        for (int x = b.cellX; x < b.cellX + b.spanX; x++) {
            for (int y = b.cellY; y < b.cellY + b.spanY; y++) {
                occupied[x][y] = false;
            }
        }
    }
    /**
     * Writes the cell into the view's tag, which must be a WidgetConfig or the cast throws. The
     * layout params are not changed, so occupancy and layout still follow the old cell.
     */
    public static void setItemGridPosition(View view, int x, int y) {
        WidgetConfig tag = (WidgetConfig) view.getTag();
        tag.cellX = x;
        tag.cellY = y;
        view.setTag(tag);
    }

    // moves the holder's snapshot to the target cell and records the cells it passes on the way
    public static void shiftView(int targetX, int targetY, ItemHolder holder, boolean[][] occupied, int dir, ArrayList list) {
        // Looks for a track already recording this view, comparing by view. A view pushed more
        // than once in one plan keeps a single track that grows.
        int pointIndex = -1;
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            if (((PointTrack) list.get(i)).item.equals(holder.first)) {
                pointIndex = i;
                found = true;
                break;
            }
        }

        // The live params supply only the span used below; snapshotLayouts copied them, so the
        // spans match the snapshot's.
        DesktopLayoutParams live = (DesktopLayoutParams) holder.first.getLayoutParams();
        DesktopLayoutParams snapshot = holder.second;
        // The snapshot's cell before it is overwritten; the recorded path starts from here.
        int originX = snapshot.cellX;
        int originY = snapshot.cellY;

        // Only the snapshot copy moves. The live layout params are read only for the span.
        snapshot.cellX = targetX;
        snapshot.cellY = targetY;

        // First move of this view: the path includes the starting cell, so the track begins where
        // the view really is. Example for direction 5 from row 1 to row 3 in column 2: points
        // (2,1), (2,2), (2,3).
        if (!found) {
            list.add(new PointTrack(holder.first));
            // Find the index of the track just appended; it is the last element.
            pointIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                if (((PointTrack) list.get(i)).item.equals(holder.first)) {
                    pointIndex = i;
                    break;
                }
            }

            // Direction codes as the planners pass them: 5 walks rows downward, 4 upward, 2
            // columns rightward and 3 leftward, keeping the starting column or row fixed. A target
            // lying against the walking direction adds no points, because the loop runs zero
            // times.
            if (FlagUtil.equal(dir, 5)) {
                for (int y = originY; y <= targetY; y++) {
                    ((PointTrack) list.get(pointIndex)).addPoint(originX, y);
                }
            }

            if (FlagUtil.equal(dir, 4)) {
                for (int y = originY; y >= targetY; y--) {
                    ((PointTrack) list.get(pointIndex)).addPoint(originX, y);
                }
            }

            if (FlagUtil.equal(dir, 2)) {
                for (int x = originX; x <= targetX; x++) {
                    ((PointTrack) list.get(pointIndex)).addPoint(x, originY);
                }
            }

            if (FlagUtil.equal(dir, 3)) {
                for (int x = originX; x >= targetX; x--) {
                    ((PointTrack) list.get(pointIndex)).addPoint(x, originY);
                }
            }
        } else {
            // The track already ends at the starting cell, so each loop begins one step past it to
            // avoid a duplicate point. When the snapshot is already at the target, as on a
            // repeated call for the same holder, nothing is added.
            if (FlagUtil.equal(dir, 5)) {
                for (int y = originY + 1; y <= targetY; y++) {
                    ((PointTrack) list.get(pointIndex)).addPoint(originX, y);
                }
            }

            if (FlagUtil.equal(dir, 4)) {
                for (int y = originY - 1; y >= targetY; y--) {
                    ((PointTrack) list.get(pointIndex)).addPoint(originX, y);
                }
            }

            if (FlagUtil.equal(dir, 2)) {
                for (int x = originX + 1; x <= targetX; x++) {
                    ((PointTrack) list.get(pointIndex)).addPoint(x, originY);
                }
            }

            if (FlagUtil.equal(dir, 3)) {
                for (int x = originX - 1; x >= targetX; x--) {
                    ((PointTrack) list.get(pointIndex)).addPoint(x, originY);
                }
            }
        }

        // Marks the new cells taken in the given map so later planning steps see them as filled.
        // Old cells are not cleared here; the planners lift occupants before recursing. The target
        // block must fit inside the map, or ArrayIndexOutOfBoundsException is thrown.
        int spanX = live.spanX;
        int spanY = live.spanY;
        for (int x = targetX; x < targetX + spanX; x++) {
            for (int y = targetY; y < spanY + targetY; y++) {
                occupied[x][y] = true;
            }
        }
    }

    // 1 = inside, 5 = top band, 4 = bottom band, 2 = left band, 3 = right band, 8 = none
    public static int getDropDirection(int x, int y, AnimatedItemView view, int margin) {
        // Inner rectangle: the view's content bounds, offset by its position and shrunk by margin
        // on every side. Tests run in order and the first match wins, so a point here returns 1
        // even though it also lies inside the bands below.
        if (x >= view.getX() + view.getViewLeft() + margin
                && x <= view.getViewRight() + view.getX() - margin
                && y >= view.getViewTop() + view.getY() + margin
                && y <= view.getViewBottom() + view.getY() - margin) {
            return 1;
        }

        // Top band: the full cell width, from the view's top edge down to margin below the content
        // top. Example: view at y 100, content top 20, margin 10 covers y 100 to 130. A top-left
        // corner point is in both this and the left band and returns 5, because this test runs
        // first.
        if (x >= view.getX()
                && x <= view.getX() + view.getCellWidth()
                && y >= view.getY()
                && y <= view.getViewTop() + view.getY() + margin) {
            return 5;
        }

        // Bottom band: the full cell width, from margin above the content bottom down to the
        // cell's bottom edge.
        if (x >= view.getX()
                && x <= view.getX() + view.getCellWidth()
                && y >= view.getViewBottom() + view.getY() - margin
                && y <= view.getY() + view.getCellHeight()) {
            return 4;
        }

        // Left band: from the view's left edge to margin past the content left, limited to the
        // content's vertical extent rather than the full cell.
        if (x >= view.getX()
                && x <= view.getViewLeft() + view.getX() + margin
                && y >= view.getViewTop() + view.getY()
                && y <= view.getViewBottom() + view.getY()) {
            return 2;
        }

        // Right band: from margin before the content right to the cell's right edge, with the same
        // vertical limits as the left band.
        if (x >= view.getViewRight() + view.getX() - margin
                && x <= view.getX() + view.getCellWidth()
                && y >= view.getViewTop() + view.getY()
                && y <= view.getViewBottom() + view.getY()) {
            return 3;
        }

        // No region matched, for instance a point outside the cell or in a corner that no band
        // covers.
        return 8;
    }

    /**
     * Tests whether the target block shares any cell with the origin block by checking each target
     * cell against the origin's half-open bounds. Example: target (2,1) of size 2x1 and origin
     * (3,0) of size 1x2 share cell (3,1), so the result is true. A zero or negative target width
     * or height runs the loops zero times and gives false.
     */
    public static boolean rectsOverlap(int targetX, int targetY, int targetWidth, int targetHeight, int originX, int originY, int originWidth, int originHeight) {
        for (int y = targetY; y < targetY + targetHeight; y++) {
            for (int x = targetX; x < targetX + targetWidth; x++) {
                if (x >= originX
                        && x < originX + originWidth
                        && y >= originY
                        && y < originY + originHeight) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds a dropped item in one of two ways. After a layout, cellRects exists and the item is not
     * added here. Instead the launcher's base view animates to the target cell's on-screen
     * position, with a DragAnimCallback built from this page, the item and the type. Before any
     * layout, the item is added directly, the layout is saved and the jiggle is restarted.
     */
    public final void addItem(final AnimatedItemView dropItem, View popup, ItemType type) {
        if (cellRects != null) {
            DesktopLayoutParams layoutParams = (DesktopLayoutParams) dropItem.getLayoutParams();

            DragAnimCallback animCallback = new DragAnimCallback(this, dropItem, type);
            int[] pos = new int[2];
            // cellRects are relative to this layout, so the popup's on-screen origin is added to
            // make a screen position for animateTo.
            popup.getLocationOnScreen(pos);

            LauncherBaseView baseView = Launcher.instance.getBaseView();
            baseView.animateTo(
                            pos[0] + cellRects[layoutParams.cellX][layoutParams.cellY].left,
                            pos[1] + cellRects[layoutParams.cellX][layoutParams.cellY].top,
                            animCallback)
                    .start();
        } else {
            // Without cellRects there is no pixel target; addView marks the item's cells from its
            // current params.
            addView(dropItem);
            // A group drop refreshes the folder view's desktop; any other type saves the main
            // desktop and dock layout.
            if (ItemType.Group.equals(type)) {
                WidgetUtils.refreshDesktop(Launcher.instance.folderView.getDesktop());
            } else {
                Launcher launcher = Launcher.instance;
                WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
            }
            // null means no child is left out of the jiggle.
            startJiggle(null);
        }
    }

    public final void logOccupied(boolean[][] occupiedArray) {
        for (int r = 0; r < cellSpanV; r++) {
            for (int c = 0; c < cellSpanH; c++) {
                boolean cell = occupiedArray[c][r];
            }
        }
    }

    /**
     * Records the dragged item's bitmap and target cell, then places dropRect at the item's
     * content box inside that cell: cell left plus content left and cell top plus content top,
     * with the content's width and height. Needs cellRects from a prior layout and a cell inside
     * it. A null item leaves all state unchanged. Example: cell at (270, 300), content offset (10,
     * 12), size 200x180 gives (280, 312, 480, 492).
     */
    public final void setHoldHighlight(int viewX, int viewY, Bitmap bmp, AnimatedItemView item) {
        if (item != null) {
            holdBitmap = bmp;
            holdPoint.set(viewX, viewY);
            Rect rect = cellRects[holdPoint.x][holdPoint.y];
            RectF bounds = dropRect;

            float left = rect.left + item.getViewLeft();
            float top = item.getViewTop() + rect.top;

            bounds.set(left,
                    top,
                    left + item.getViewWidth(),
                    item.getViewHeight() + (item.getViewTop() + rect.top));

            // Schedules onDraw, which strokes the new outline.
            invalidate();
        }
    }

    /**
     * Highlights a folder drop target: highlightRect becomes a square of side twice the radius,
     * centred on the target's content centre in this layout's coordinates. Example: view at x 270,
     * content centre x 135, radius 60 gives left 345 and right 465. Also stores the target cell
     * and raises hasHighlight.
     */
    public final void showFolderOutline(Point point, AnimatedItemView item, float radius) {
        RectF bounds = highlightRect;
        float left = item.getViewCenterX() + item.getX() - radius;
        float top = item.getViewCenterY() + item.getY() - radius;
        float right = item.getViewCenterX() + item.getX() + radius;
        bounds.set(left, top, right, item.getViewCenterY() + item.getY() + radius);
        hasHighlight = true;
        holdPoint.set(point.x, point.y);
        invalidate();
    }

    /**
     * Replaces the occupancy map with an all-free array of the new size and requests a layout so
     * cellRects and the cell sizes follow. Existing children are not re-marked here; clearOccupied
     * rebuilds the map from their params.
     */
    public final void setGridSize(int xCount, int yCount) {
        cellSpanV = yCount;
        cellSpanH = xCount;
        int[] bounds = {xCount, yCount};
        // Reflection builds the two-dimensional boolean array with shape [xCount][yCount]. The
        // loop below writes the same false values Java already gives a new boolean array.
        occupied = (boolean[][]) Array.newInstance(Boolean.TYPE, bounds);
        for (int i = 0; i < cellSpanH; i++) {
            for (int j = 0; j < cellSpanV; j++) {
                occupied[i][j] = false;
            }
        }
        requestLayout();
    }

    /**
     * Sets every cell under the params' span to the given value in the live map. It uses the
     * params' current cell, so callers clear before changing cellX/cellY and mark after, as
     * commitShifts and shiftBackViews do. Overlapping children share cells, so clearing one can
     * free cells another still covers.
     */
    public final void setOccupied(boolean filled, DesktopLayoutParams b) {
        for (int x = b.cellX; x < b.cellX + b.spanX; x++) {
            for (int y = b.cellY; y < b.cellY + b.spanY; y++) {
                occupied[x][y] = filled;
            }
        }
    }

    /**
     * Tries to make room at the held area by pushing its occupants downward. Returns true and
     * applies the move only when every occupant, and everything those occupants push, fits above
     * the bottom edge. Otherwise returns false and leaves the live grid as it was.
     */
    public final boolean shiftDown(int viewX, int viewY, int xSpan, int ySpan, AnimatedItemView item) {
        Log.d("Corwin: ", "shiftTileDown called. ");
        // The plan reads occupants from gridEntries, so the snapshot must be refreshed before
        // planning.
        snapshotLayouts();
        // Plan on a copy so a failed plan needs no undo on the live map.
        boolean[][] tempArray = WidgetUtils.copyGrid(getOccupied());


        ArrayList shiftList = pendingShifts;

        // Drop any tracks left by an earlier plan that was never committed.
        shiftList.clear();

        // null marks the call for the held item: occupants are pushed out of the area, but nothing
        // is moved into it.
        boolean canShift = canShiftDown(tempArray, viewX, viewY, xSpan, ySpan, null, shiftList);

        if (canShift) {
            // The planned paths are applied only after success. shiftBackViews runs next so views
            // moved by earlier shifts can return to cells this move freed, and the outline is then
            // redrawn at the hold cell.
            commitShifts(5);
            shiftBackViews(viewX, viewY, xSpan, ySpan);
            setHoldHighlight(viewX, viewY, DragBitmapHolder.bitmap, item);
        } else {
            // Nothing was applied; the tracks are discarded so the next call starts empty.
            shiftList.clear();
        }

        return canShift;
    }

    /**
     * Same steps as shiftDown, pushing to the left.
     */
    public final boolean shiftLeft(int viewX, int viewY, int xSpan, int ySpan, AnimatedItemView item) {
        // Pushed occupants land immediately left of the area being vacated, each offset by its own
        // width, and the plan fails when one would start left of column 0.
        Log.d("Corwin: ", "shiftTileLeft called. ");
        snapshotLayouts();
        boolean[][] tempArray = WidgetUtils.copyGrid(getOccupied());
        ArrayList shiftList = pendingShifts;

        shiftList.clear();

        boolean canShift = canShiftLeft(tempArray, viewX, viewY, xSpan, ySpan, null, shiftList);

        if (canShift) {
            commitShifts(3);
            shiftBackViews(viewX, viewY, xSpan, ySpan);
            setHoldHighlight(viewX, viewY, DragBitmapHolder.bitmap, item);
        } else {
            shiftList.clear();
        }

        return canShift;
    }

    /**
     * Makes room at the held area by moving each occupant to the first free spot on the page that
     * does not overlap the held area, scanning rows top to bottom and columns left to right.
     * Unlike the directional shifts it does not recurse: an occupant never pushes another item, it
     * only takes free cells. If any occupant finds no spot, the whole plan is dropped.
     */
    public final void shiftAround(int viewX, int viewY, int xSpan, int ySpan, AnimatedItemView item) {
        Log.d("Corwin: ", "shiftTileRandom called. ");
        snapshotLayouts();
        boolean[][] tempArray = WidgetUtils.copyGrid(getOccupied());
        ArrayList shiftList = pendingShifts;

        shiftList.clear();

        logOccupied(tempArray);
        logItemPositions(gridEntries);
        Log.d("Corwin:", "Now checking for holding view on grid cord:" + viewX + "," + viewY + " and x span: " + xSpan + " y span: " + ySpan);
        // isAreaOccupied reports false for an area running past the grid edge, so such a hold area
        // counts as empty and nothing moves.
        boolean isOccupied = isAreaOccupied(tempArray, viewX, viewY, xSpan, ySpan);
        if (isOccupied) {

            Log.d("Corwin:", "Grid is occupied:" + viewX + "," + viewY + " Now found views in this area");
            ArrayList itemList = collectViewsInArea(tempArray, viewX, viewY, xSpan, ySpan);

            // ArrayList.sort is stable, so the second comparator decides the order and the first
            // one breaks its ties. Occupants earlier in the final order claim free spots first.
            itemList.sort(new LayoutComparator(6));
            itemList.sort(new LayoutComparator(10));

            String log = "";
            for (ItemHolder itemHolder : (ArrayList<ItemHolder>) itemList) {
                // All occupants are lifted off the copy before any is placed, so each can reuse
                // cells another one leaves, as long as they are outside the held area.
                clearArea(tempArray, itemHolder.second);
                log += itemHolder.first.getItem().title + ", ";
            }
            Log.d("Corwin:", "Total view found at cord " + viewX + "," + viewY + " is:" + itemList.size() + " Views are " + log);

            boolean canShift = false;
            for (ItemHolder itemHolder : (ArrayList<ItemHolder>) itemList) {
                canShift = false;
                Log.d("Corwin:", "View loop begin for view " + itemHolder.first.getItem().title);

                Point freePoint = new Point(-1, -1);

                // The bounds keep the candidate block inside the grid. With 4 rows and an occupant
                // 2 rows tall, the rows tried run from 0 to 2.
                for (int currentRow = 0; currentRow <= cellSpanV - itemHolder.second.spanY; currentRow++) {
                    for (int currentCol = 0; currentCol <= cellSpanH - itemHolder.second.spanX; currentCol++) {
                        // A spot is usable only if it is free on the copy and does not overlap the
                        // held area. That area is empty on the copy once the occupants are lifted,
                        // so the overlap test is what keeps it clear.
                        boolean overlap = rectsOverlap(currentCol, currentRow, itemHolder.second.spanX, itemHolder.second.spanY, viewX, viewY, xSpan, ySpan);
                        boolean occupied = isAreaOccupied(tempArray, currentCol, currentRow, itemHolder.second.spanX, itemHolder.second.spanY);
                        if (!occupied && !overlap) {
                            freePoint.set(currentCol, currentRow);
                            int freeX = freePoint.x;
                            int freeY = freePoint.y;
                            AnimatedItemView shiftedView = itemHolder.first;
                            Log.d("Corwin:", "Grid is not occupied for cord : (" + freeX + "," + freeY +
                                    ") so View " + shiftedView.getItem().title + " can be shifted to : (" + freePoint.x + "," + freePoint.y + ")");

                            int targetX = freePoint.x;
                            int targetY = freePoint.y;
                            int pointIndex = -1;
                            boolean found = false;
                            // Reuse the occupant's track if this plan already has one.
                            for (int j = 0; j < shiftList.size(); j++) {
                                if (((PointTrack) shiftList.get(j)).item.equals(shiftedView)) {
                                    pointIndex = j;
                                    found = true;
                                    break;
                                }
                            }

                            DesktopLayoutParams layoutParamsItem = (DesktopLayoutParams) shiftedView.getLayoutParams();

                            // The snapshot's cell before the move becomes the first point of a new
                            // track.
                            int x = itemHolder.second.cellX;
                            int y = itemHolder.second.cellY;

                            itemHolder.second.cellX = targetX;
                            itemHolder.second.cellY = targetY;

                            // An existing track gains only the target. The path is a jump, not a
                            // cell-by-cell walk, so shiftBackViews can only try the recorded
                            // endpoints.
                            if (found) {
                                ((PointTrack) shiftList.get(pointIndex)).addPoint(targetX, targetY);
                            }else {
                                PointTrack pointTrack = new PointTrack(shiftedView);
                                pointTrack.addPoint(x, y);
                                pointTrack.addPoint(targetX, targetY);
                                shiftList.add(pointTrack);
                            }


                            // Claim the spot on the copy so later occupants cannot take the same
                            // cells.
                            int spanX = layoutParamsItem.spanX;
                            int spanY = layoutParamsItem.spanY;
                            for (int i = targetX; i < targetX + spanX; i++) {
                                for (int j = targetY; j < spanY + targetY; j++) {
                                    tempArray[i][j] = true;
                                }
                            }
                            // Flag success and leave the column loop; the row loop checks the flag
                            // and stops as well.
                            canShift = true;
                            break;
                        }
                    }
                    if (canShift) {
                        break;
                    }
                }

                // no free place for this view: give up the whole shift
                if (!canShift) {
                    shiftList.clear();
                    // The live grid was never touched, so returning is all the cleanup needed.
                    return;
                }
            }

            // Code 7 applies the jumps without re-sorting movedViews and stores lastShiftDir 5, so
            // shiftBackViews treats this move like a downward shift.
            commitShifts(7);
            shiftBackViews(viewX, viewY, xSpan, ySpan);
            setHoldHighlight(viewX, viewY, DragBitmapHolder.bitmap, item);
        } else {
            shiftList.clear();
        }
        return;
    }

    /**
     * Same steps as shiftDown, pushing to the right.
     */
    public final boolean shiftRight(int viewX, int viewY, int xSpan, int ySpan, AnimatedItemView item) {
        // Occupants land at the column just past the area being vacated. The plan fails when a
        // pushed block would end past the last column.
        Log.d("Corwin: ", "shiftTileRight called. ");
        snapshotLayouts();
        boolean[][] tempArray = WidgetUtils.copyGrid(getOccupied());
        ArrayList shiftList = pendingShifts;

        shiftList.clear();

        boolean canShift = canShiftRight(tempArray, viewX, viewY, xSpan, ySpan, null, shiftList);

        if (canShift) {
            commitShifts(2);
            shiftBackViews(viewX, viewY, xSpan, ySpan);
            setHoldHighlight(viewX, viewY, DragBitmapHolder.bitmap, item);
        } else {
            shiftList.clear();
        }
        return canShift;
    }

    /**
     * Same steps as shiftDown, pushing upward.
     */
    public final boolean shiftUp(int viewX, int viewY, int xSpan, int ySpan, AnimatedItemView item) {
        // Occupants land directly above the area being vacated, each raised by its own height. The
        // plan fails when one would start above row 0.
        Log.d("Corwin: ", "shiftTileUp called. ");
        snapshotLayouts();
        boolean[][] tempArray = WidgetUtils.copyGrid(getOccupied());
        ArrayList shiftList = pendingShifts;
        shiftList.clear();
        boolean canShift = canShiftUp(tempArray, viewX, viewY, xSpan, ySpan, null, shiftList);
        if (canShift) {
            commitShifts(4);
            shiftBackViews(viewX, viewY, xSpan, ySpan);
            setHoldHighlight(viewX, viewY, DragBitmapHolder.bitmap, item);
        } else {
            shiftList.clear();
        }
        return canShift;
    }

    /**
     * Recursive planner. It finds the snapshot items covering the given area on the copy, lifts
     * them off, and asks for each whether it can be placed at the row just below the area in its
     * own column. That call in turn pushes whatever is there. When every occupant fits, the item
     * this call was made for is moved into the area. Deepest items are placed first, and a single
     * false anywhere aborts the plan.
     */
    public final boolean canShiftDown(boolean[][] tempArray, int viewX, int viewY, int xSpan, int ySpan, ItemHolder itemHolder, ArrayList shiftList) {
        Log.d("Corwin:", "\n");
        logOccupied(tempArray);
        logItemPositions(gridEntries);
        if (itemHolder == null) {
            Log.d("Corwin:", "Now checking for holding view on grid cord:" + viewX + "," + viewY + " and x span: " + xSpan + " y span: " + ySpan);
        }else {
            Log.d("Corwin:", "Now checking for view "
                    + itemHolder.first.getItem().title + " on grid cord:"
                    + viewX + "," + viewY + " and x span: " + xSpan + " y span: " + ySpan);
        }
        // An area running past the grid counts as not occupied here, so the else branch needs its
        // own bounds test.
        boolean isOccupied = isAreaOccupied(tempArray, viewX, viewY, xSpan, ySpan);
        if (isOccupied) {
            Log.d("Corwin:", "Grid is occupied:" + viewX + "," + viewY + " Now found views in this area");
            // Occupants come from the snapshots, so items moved earlier in this plan are found at
            // their planned cells.
            ArrayList itemList = collectViewsInArea(tempArray, viewX, viewY, xSpan, ySpan);

            // The sort fixes which occupant claims the cells below first.
            itemList.sort(new LayoutComparator(13));

            String log = "";
            // Lift every occupant before placing any, so occupants do not block one another's new
            // cells.
            for (ItemHolder other : (ArrayList<ItemHolder>) itemList) {
                clearArea(tempArray, other.second);
                log += other.first.getItem().title + ", ";
            }
            Log.d("Corwin:", "Total view found at cord " + viewX + "," + viewY + " is:" + itemList.size() + " Views are " + log);

            for (ItemHolder other : (ArrayList<ItemHolder>) itemList) {
                Log.d("Corwin:", "View loop begin for view " + other.first.getItem().title);
                // Each occupant starts at the row just after the area being vacated. Example: an
                // area from row 1 spanning 2 rows sends occupants to row 3, each keeping its own
                // column.
                int shiftPosY = viewY + ySpan;
                // Equality is let through; the recursive call then sees an area past the edge as
                // free and rejects it in its own bounds test.
                if (shiftPosY <= cellSpanV) {
                    if (canShiftDown(tempArray, other.second.cellX, shiftPosY,
                            other.second.spanX, other.second.spanY,
                            other, shiftList)) {
                        // The recursive call succeeded, so the area is clear for this call's item;
                        // for the held item (null) nothing moves. With several occupants this runs
                        // once per occupant. After the first call the snapshot already sits at the
                        // target, so later calls add no points.
                        if (itemHolder != null) {
                            Log.d("Corwin:", "Grid is not occupied for cord : (" + viewX + "," + viewY +
                                    ") so View " + itemHolder.first.getItem().title + " can be shifted to : (" + viewX + "," + viewY + ")");
                            shiftView(viewX, viewY, itemHolder, tempArray, 5, shiftList);
                        }
                    } else {
                        // A blocked occupant fails the whole plan; cells already marked on the
                        // copy are discarded along with it.
                        return false;
                    }
                } else {
                    Log.d("Corwin:", "Cord (" + other.second.cellX + "," + shiftPosY + "), Exceed grid length, No shift possible");
                    return false;
                }
            }
            return true;
        } else {
            // Empty area: the item moves in directly if it ends within the last row. Example: with
            // 4 rows, an item 2 tall at row 3 gives 3 + 2 = 5 > 4, so the result is false.
            if (itemHolder != null) {
                Log.d("Corwin:", "Grid is not occupied for cord : (" + viewX + "," + viewY +
                        ") so View " + itemHolder.first.getItem().title + " can be shifted to : (" + viewX + "," + viewY + ")");
                if (viewY + ySpan <= cellSpanV) {
                    shiftView(viewX, viewY, itemHolder, tempArray, 5, shiftList);
                } else {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Same recursion as canShiftDown, pushing toward column 0. An occupant is sent to the column
     * its own width left of the area's left edge and keeps its own row. With the area at column 3,
     * a 2-wide occupant is tried at column 1.
     */
    public final boolean canShiftLeft(boolean[][] tempArray, int viewX, int viewY, int xSpan, int ySpan, ItemHolder itemHolder, ArrayList shiftList) {
        logOccupied(tempArray);
        logItemPositions(gridEntries);
        if (itemHolder == null) {
            Log.d("Corwin:", "Now checking for holding view on grid cord:" + viewX + "," + viewY + " and x span: " + xSpan + " y span: " + ySpan);
        }else {
            Log.d("Corwin:", "Now checking for view "
                    + itemHolder.first.getItem().title + " on grid cord:"
                    + viewX + "," + viewY + " and x span: " + xSpan + " y span: " + ySpan);
        }
        boolean isOccupied = isAreaOccupied(tempArray, viewX, viewY, xSpan, ySpan);
        if (isOccupied) {

            Log.d("Corwin:", "Grid is occupied:" + viewX + "," + viewY + " Now found views in this area");
            ArrayList itemList = collectViewsInArea(tempArray, viewX, viewY, xSpan, ySpan);

            itemList.sort(new LayoutComparator(17));

            String log = "";
            for (ItemHolder other : (ArrayList<ItemHolder>) itemList) {
                clearArea(tempArray, other.second);
                log += other.first.getItem().title + ", ";
            }
            Log.d("Corwin:", "Total view found at cord " + viewX + "," + viewY + " is:" + itemList.size() + " Views are " + log);

            for (ItemHolder other : (ArrayList<ItemHolder>) itemList) {
                Log.d("Corwin:", "View loop begin for view " + other.first.getItem().title);
                int shiftPosX = viewX - other.second.spanX;
                // A negative start column would leave the grid, so the plan fails.
                if (shiftPosX >= 0) {
                    if (canShiftLeft(tempArray, shiftPosX, other.second.cellY,
                            other.second.spanX, other.second.spanY,
                            other, shiftList)) {
                        if (itemHolder != null) {
                            Log.d("Corwin:", "Grid is not occupied for cord : (" + viewX + "," + viewY +
                                    ") so View " + itemHolder.first.getItem().title + " can be shifted to : (" + viewX + "," + viewY + ")");
                            shiftView(viewX, viewY, itemHolder, tempArray, 3, shiftList);
                        }
                    } else {
                        return false;
                    }
                }else {
                    Log.d("Corwin:", "Cord (" + shiftPosX + "," + other.second.cellY + "), Exceed grid length, No shift possible");
                    return false;
                }
            }

            return true;
        }else {
            if (itemHolder != null) {
                if (viewY < 0) {
                    return false;
                }
                Log.d("Corwin:", "Grid is not occupied for cord : (" + viewX + "," + viewY +
                        ") so View " + itemHolder.first.getItem().title + " can be shifted to : (" + viewX + "," + viewY + ")");
                shiftView(viewX, viewY, itemHolder, tempArray, 3, shiftList);
            }
            return true;
        }
    }

    /**
     * Same recursion as canShiftDown, pushing toward the last column. Each occupant is sent to the
     * column just after the area's right edge and keeps its own row. With the area at column 1 and
     * 2 wide, occupants are tried at column 3.
     */
    public final boolean canShiftRight(boolean[][] tempArray, int viewX, int viewY, int xSpan, int ySpan, ItemHolder itemHolder, ArrayList shiftList) {
        Log.d("Corwin:", "\n");
        logOccupied(tempArray);
        logItemPositions(gridEntries);
        if (itemHolder == null) {
            Log.d("Corwin:", "Now checking for holding view on grid cord:" + viewX + "," + viewY + " and x span: " + xSpan + " y span: " + ySpan);
        }else {
            Log.d("Corwin:", "Now checking for view "
                    + itemHolder.first.getItem().title + " on grid cord:"
                    + viewX + "," + viewY + " and x span: " + xSpan + " y span: " + ySpan);
        }
        boolean isOccupied = isAreaOccupied(tempArray, viewX, viewY, xSpan, ySpan);
        if (isOccupied) {

            Log.d("Corwin:", "Grid is occupied:" + viewX + "," + viewY + " Now found views in this area");
            ArrayList itemList = collectViewsInArea(tempArray, viewX, viewY, xSpan, ySpan);

            itemList.sort(new LayoutComparator(9));

            String log = "";
            for (ItemHolder other : (ArrayList<ItemHolder>) itemList) {
                clearArea(tempArray, other.second);
                log += other.first.getItem().title + ", ";
            }
            Log.d("Corwin:", "Total view found at cord " + viewX + "," + viewY + " is:" + itemList.size() + " Views are " + log);

            for (ItemHolder other : (ArrayList<ItemHolder>) itemList) {
                Log.d("Corwin:", "View loop begin for view " + other.first.getItem().title);
                int shiftPosX = viewX + xSpan;
                // Equality passes so the recursive call's own bounds check can reject the block.
                if (shiftPosX <= cellSpanH) {
                    if (canShiftRight(tempArray, shiftPosX, other.second.cellY,
                            other.second.spanX, other.second.spanY,
                            other, shiftList)) {
                        if (itemHolder != null) {
                            Log.d("Corwin:", "Grid is not occupied for cord : (" + viewX + "," + viewY +
                                    ") so View " + itemHolder.first.getItem().title + " can be shifted to : (" + viewX + "," + viewY + ")");
                            shiftView(viewX, viewY, itemHolder, tempArray, 2, shiftList);
                        }
                    } else {
                        return false;
                    }
                }else {
                    Log.d("Corwin:", "Cord (" + shiftPosX + "," + other.second.cellY + "), Exceed grid length, No shift possible");
                    return false;
                }
            }
            return true;

        }else {
            if (itemHolder != null) {
                // Empty area: the item moves in only if it ends within the last column.
                if (viewX + xSpan <= cellSpanH) {
                    Log.d("Corwin:", "Grid is not occupied for cord : (" + viewX + "," + viewY +
                            ") so View " + itemHolder.first.getItem().title + " can be shifted to : (" + viewX + "," + viewY + ")");
                    shiftView(viewX, viewY, itemHolder, tempArray, 2, shiftList);
                } else {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Same recursion as canShiftDown, pushing toward row 0. Each occupant is raised by its own
     * height from the area's top row and keeps its own column. An area at row 2 with an occupant 1
     * tall gives row 1.
     */
    public final boolean canShiftUp(boolean[][] tempArray, int viewX, int viewY, int xSpan, int ySpan, ItemHolder itemHolder, ArrayList shiftList) {
        logOccupied(tempArray);
        logItemPositions(gridEntries);
        if (itemHolder == null) {
            Log.d("Corwin:", "Now checking for holding view on grid cord:" + viewX + "," + viewY + " and x span: " + xSpan + " y span: " + ySpan);
        }else {
            Log.d("Corwin:", "Now checking for view "
                    + itemHolder.first.getItem().title + " on grid cord:"
                    + viewX + "," + viewY + " and x span: " + xSpan + " y span: " + ySpan);
        }
        boolean isOccupied = isAreaOccupied(tempArray, viewX, viewY, xSpan, ySpan);
        if (isOccupied) {

            Log.d("Corwin:", "Grid is occupied:" + viewX + "," + viewY + " Now found views in this area");
            ArrayList itemList = collectViewsInArea(tempArray, viewX, viewY, xSpan, ySpan);
            itemList.sort(new LayoutComparator(19));

            String log = "";
            for (ItemHolder other : (ArrayList<ItemHolder>) itemList) {
                clearArea(tempArray, other.second);
                log += other.first.getItem().title + ", ";
            }
            Log.d("Corwin:", "Total view found at cord " + viewX + "," + viewY + " is:" + itemList.size() + " Views are " + log);

            for (ItemHolder other : (ArrayList<ItemHolder>) itemList) {
                Log.d("Corwin:", "View loop begin for view " + other.first.getItem().title);
                int shiftPosY = viewY - other.second.spanY;
                // A negative start row would leave the grid, so the plan fails.
                if (shiftPosY >= 0) {
                    if (canShiftUp(tempArray, other.second.cellX, shiftPosY,
                            other.second.spanX, other.second.spanY,
                            other, shiftList)) {
                        if (itemHolder != null) {
                            Log.d("Corwin:", "Grid is not occupied for cord : (" + viewX + "," + viewY +
                                    ") so View " + itemHolder.first.getItem().title + " can be shifted to : (" + viewX + "," + viewY + ")");
                            shiftView(viewX, viewY, itemHolder, tempArray, 4, shiftList);
                        }
                    } else {
                        return false;
                    }
                }else {
                    Log.d("Corwin:", "Cord (" + other.second.cellX + "," + shiftPosY + "), Exceed grid length, No shift possible");
                    return false;
                }
            }
            return true;

        }else {
            if (itemHolder != null) {
                // A negative start row cannot be placed, so the plan fails before shiftView could
                // index outside the copy.
                if (viewY < 0) {
                    return false;
                }
                Log.d("Corwin:", "Grid is not occupied for cord : (" + viewX + "," + viewY +
                        ") so View " + itemHolder.first.getItem().title + " can be shifted to : (" + viewX + "," + viewY + ")");
                shiftView(viewX, viewY, itemHolder, tempArray, 4, shiftList);
            }

            return true;
        }
    }

    /**
     * Lists the given view followed by every other child covering any cell of the given block on
     * the live map, without duplicates. A block running past the grid yields an empty list, not
     * even the view itself. Including the view means sorting the list can pick which view keeps
     * its cell.
     */
    public final ArrayList collectOverlapping(View view, int x, int y, int xSpan, int ySpan) {
        int yEnd = y + ySpan;
        int xEnd = x + xSpan;
        ArrayList list = new ArrayList();
        if (xEnd > cellSpanH || yEnd > cellSpanV) {
            return list;
        }

        list.add(view);
        for (int yi = y; yi < yEnd; yi++) {
            for (int xi = x; xi < xEnd; xi++) {
                if (xi >= 0 && yi >= 0 && occupied[xi][yi]) {
                    // getViewAt returns the first child in child order covering the cell, so when
                    // two children share a cell only one of them is found. The contains check
                    // keeps the list free of repeats, including the view itself.
                    View v = getViewAt(xi, yi);
                    if (v != null && !list.contains(v)) {
                        list.add(v);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Maps each taken cell of the block on the given map to the snapshot in gridEntries whose span
     * covers it. Each snapshot is returned once, in the order first met, row by row. A block
     * running past the grid returns an empty list, and a taken cell that no snapshot covers is
     * skipped.
     */
    public final ArrayList collectViewsInArea(boolean[][] tempArray, int x, int y, int xSpan, int ySpan) {
        int yEnd = y + ySpan;
        int xEnd = x + xSpan;
        ArrayList list = new ArrayList();
        if (xEnd > cellSpanH || yEnd > cellSpanV) {
            return list;
        }

        for (int yi = y; yi < yEnd; yi++) {
            for (int xi = x; xi < xEnd; xi++) {
                if (xi >= 0 && yi >= 0 && tempArray[xi][yi]) {
                    ItemHolder itemHolder = null;

                        // Linear search over the snapshots; when spans overlap, the first covering
                        // one wins.
                        int pos = 0;
                        while (true) {
                            if (pos >= gridEntries.size()) {
                                break;
                            }
                            DesktopLayoutParams b = ((ItemHolder) gridEntries.get(pos)).second;
                            if (xi >= b.cellX && yi >= b.cellY) {
                                if (xi < b.cellX + b.spanX && yi < b.cellY + b.spanY) {
                                    itemHolder = (ItemHolder) gridEntries.get(pos);
                                    break;
                                }
                            }
                            pos++;
                        }

                    if (itemHolder != null && !list.contains(itemHolder)) {
                        list.add(itemHolder);
                    }
                }
            }
        }

        return list;
    }

    /**
     * Scans rows top to bottom and columns left to right on the live map and writes the first
     * top-left cell where the block fits. The loops run one past the last row and column, but
     * isAreaBlocked reports a block ending past the grid as blocked, so those positions are
     * rejected. outPoint is left unchanged when false is returned.
     */
    public final boolean findFreeCell(int xSpan, int ySpan, Point outPoint) {
        for (int y = 0; y <= cellSpanV; y++) {
            for (int x = 0; x <= cellSpanH; x++) {
                if (!isAreaBlocked(x, y, xSpan, ySpan)) {
                    outPoint.set(x, y);
                    return true;
                }
            }
        }
        return false;
    }

    public void setShowGrid(boolean show) {
    }

    /**
     * Rebuilds the live map: every cell is freed, then each child's current params mark its span.
     * Use it after params were changed without setOccupied, or after setGridSize replaced the map.
     * A child whose span reaches past the grid throws ArrayIndexOutOfBoundsException.
     */
    public final void clearOccupied() {
        for (int x = 0; x < cellSpanH; x++) {
            for (int y = 0; y < cellSpanV; y++) {
                occupied[x][y] = false;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            setOccupied(true, (DesktopLayoutParams) getChildAt(i).getLayoutParams());
        }
    }

    /**
     * Live-map test used for placement: a block running past the right or bottom edge is blocked,
     * and any taken cell inside it blocks it too. Negative coordinates are skipped rather than
     * rejected, so a block starting at column -1 is judged only by its in-grid cells.
     */
    public final boolean isAreaBlocked(int left, int top, int spanX, int spanY) {
        int yEnd = top + spanY;
        int xEnd = left + spanX;
        if (xEnd > cellSpanH || yEnd > cellSpanV) {
            return true;
        }

        for (int yi = top; yi < yEnd; yi++) {
            for (int xi = left; xi < xEnd; xi++) {
                if (xi >= 0 && yi >= 0 && occupied[xi][yi]) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Tests a given map for any taken cell under the block. Unlike isAreaBlocked, a block running
     * past the edge gives false, meaning there is nothing there to push; the planners pair it with
     * their own bounds checks. Negative coordinates are skipped in the same way.
     */
    public final boolean isAreaOccupied(boolean[][] tempArray, int left, int top, int spanX, int spanY) {
        int yEnd = top + spanY;
        int xEnd = left + spanX;
        if (xEnd > cellSpanH || yEnd > cellSpanV) {
            return false;
        }
        for (int yi = top; yi < yEnd; yi++) {

            for (int xi = left; xi < xEnd; xi++) {
                if (xi >= 0 && yi >= 0 && tempArray[xi][yi]) {
                    return true;
                }
            }
        }
        return false;
    }

    // merges the pending shifts into the moved views and animates them to their last cells;
    // direction codes: 5 down, 4 up, 2 right, 3 left, 7 random
    public final void commitShifts(int direction) {
        // The list is pendingShifts; each planned track is merged into movedViews, matched by
        // view.
        ArrayList shiftList = pendingShifts;
        boolean exists;
        for (PointTrack track : (ArrayList<PointTrack>) shiftList) {
            int i = 0;
            exists = false;
            while (true) {
                if (i >= movedViews.size()) {
                    break;
                }
                if (((PointTrack) movedViews.get(i)).item.equals(track.item)) {
                    exists = true;
                    break;
                }
                i++;
            }

            if (exists) {
                Log.d("Corwin: ", "======================================shiftTileDown called: Adding points");
                // A planned track starts at the cell where the existing track already ends, so
                // point 0 is skipped and only the new cells are appended. Example: existing
                // (1,0)->(1,1) plus planned (1,1)->(1,2) gives (1,0)->(1,1)->(1,2).
                if (track.points.size() >= 2) {
                    for (int k = 1; k < track.points.size(); k++) {
                        ((PointTrack) movedViews.get(i)).addPoint(((Point) track.points.get(k)).x, ((Point) track.points.get(k)).y);
                    }
                }
            } else {
                // A view moved for the first time keeps the planned track object itself.
                movedViews.add(track);
            }
        }

        // Once cleared, a second commit without a new plan only re-applies movedViews.
        shiftList.clear();

        StringBuilder debugInfo = new StringBuilder("Shifted Views Info:\n");
        for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
            debugInfo.append("View: " + track.item.getItem().title + ", ");
            Iterator pointIterator = track.points.iterator();
            while (pointIterator.hasNext()) {
                debugInfo.append((Point) pointIterator.next() + "-->");
            }
            debugInfo.append("\n");
        }

        Log.d("Corwin: ", debugInfo.toString());

        // Each listed direction stores itself in lastShiftDir and reorders movedViews with its own
        // comparator before the moves below; code 7 keeps the current order. A code that is not
        // listed changes neither.
        if (FlagUtil.equal(direction, 5)) {
            lastShiftDir = 5;
            movedViews.sort(new LayoutComparator(12));

        } else if (FlagUtil.equal(direction, 4)) {

            lastShiftDir = 4;
            movedViews.sort(new LayoutComparator(18));

        } else if (FlagUtil.equal(direction, 2)) {
            lastShiftDir = 2;
            movedViews.sort(new LayoutComparator(8));

        } else if (FlagUtil.equal(direction, 3)) {
            lastShiftDir = 3;
            movedViews.sort(new LayoutComparator(16));

        } else if (FlagUtil.equal(direction, 7)) {
            lastShiftDir = 5;

        } else if (FlagUtil.equal(direction, 8)) {
            lastShiftDir = 8;
            movedViews.sort(new LayoutComparator(18));

        }

        // Apply each track's last point to the live params. Tracks already at their last point are
        // skipped, so views that did not move keep their running animation.
        for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
            DesktopLayoutParams b = (DesktopLayoutParams) track.item.getLayoutParams();
            Point lastPoint = track.getLastPoint();
            AnimatedItemView item = track.item;

            DesktopLayoutParams widgetLayoutParams = (DesktopLayoutParams) item.getLayoutParams();
            Point newPoint = new Point(widgetLayoutParams.cellX, widgetLayoutParams.cellY);

            if (b.cellY != lastPoint.y || b.cellX != lastPoint.x) {
                // Cells are cleared at the old position before the coordinates change, because
                // setOccupied works from the params' current cell.
                setOccupied(false, b);
                b.cellX = lastPoint.x;
                b.cellY = lastPoint.y;
                setOccupied(true, b);
                // The old pulse animators are stopped before animatePlacement starts new ones on
                // the same view.
                resetItemAnimation(track);
                animatePlacement(track.item, b);
            }
        }
        // A later view's clear may wipe cells an earlier view moved into (the random shift keeps
        // no order), so every view marks its cells again.
        for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
            setOccupied(true, (DesktopLayoutParams) track.item.getLayoutParams());
        }
    }

    /**
     * Returns the first child, in child order, whose span covers the cell according to its live
     * params, or null when none does.
     */
    public final View getViewAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            DesktopLayoutParams b = (DesktopLayoutParams) getChildAt(i).getLayoutParams();
            int left = b.cellX;
            if (x >= left && y >= b.cellY) {
                int xEnd = left + b.spanX;
                int yEnd = b.cellY + b.spanY;
                if (x < xEnd && y < yEnd) {
                    return getChildAt(i);
                }
            }
        }

        return null;
    }

    /**
     * Matches only a child whose top-left cell is exactly this cell, so a cell inside a larger
     * span returns null.
     */
    public final View getViewAtCell(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            DesktopLayoutParams b = (DesktopLayoutParams) getChildAt(i).getLayoutParams();
            if (x == b.cellX && y == b.cellY) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Marks the child's cells from its layout params before adding it. The params must already be
     * DesktopLayoutParams with a span inside the grid, or the cast or the array index throws.
     */
    @Override
    public final void addView(View child) {

        DesktopLayoutParams b = (DesktopLayoutParams) child.getLayoutParams();
        setOccupied(true, b);
        super.addView(child);

    }

    /**
     * Gives the view fresh params for the block and adds it, which marks the cells; nothing checks
     * whether those cells were free.
     */
    public final void placeItem(AnimatedItemView dropItem, int x, int y, int xSpan, int ySpan) {
        dropItem.setLayoutParams(new DesktopLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                x, y,
                xSpan, ySpan));

        addView(dropItem);
    }
    /**
     * Ends edit-mode motion on each child of the four item types handled here. Pulse animators are
     * stopped with their listeners removed first, scale returns to 1, and the view animation is
     * cleared. Icons also hide their remove badge, and widgets leave edit mode. Children of any
     * other type are left as they are.
     */
    public final void stopAnimations() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof IconView) {
                if (((IconView) getChildAt(i)).getScaleXAnim() != null) {
                    ((IconView) getChildAt(i)).getScaleXAnim().removeAllListeners();
                    ((IconView) getChildAt(i)).getScaleXAnim().end();
                    ((IconView) getChildAt(i)).getScaleXAnim().cancel();
                    ((IconView) getChildAt(i)).getScaleXAnim().pause();
                    ((IconView) getChildAt(i)).setScaleX(1f);
                }
                if (((IconView) getChildAt(i)).getScaleYAnim() != null) {
                    ((IconView) getChildAt(i)).getScaleYAnim().removeAllListeners();
                    ((IconView) getChildAt(i)).getScaleYAnim().end();
                    ((IconView) getChildAt(i)).getScaleYAnim().cancel();
                    ((IconView) getChildAt(i)).getScaleYAnim().pause();
                    ((IconView) getChildAt(i)).setScaleY(1f);
                }
                ((IconView) getChildAt(i)).setRemoveIconVisibility(false);
                // clearAnimation stops the shake started with startAnimation; invalidate redraws
                // the view at rest.
                getChildAt(i).clearAnimation();
                getChildAt(i).invalidate();
            }else if (getChildAt(i) instanceof FolderIconView) {
                if (((FolderIconView) getChildAt(i)).getScaleXAnim() != null) {
                    ((FolderIconView) getChildAt(i)).getScaleXAnim().removeAllListeners();
                    ((FolderIconView) getChildAt(i)).getScaleXAnim().end();
                    ((FolderIconView) getChildAt(i)).getScaleXAnim().cancel();
                    ((FolderIconView) getChildAt(i)).getScaleXAnim().pause();
                    ((FolderIconView) getChildAt(i)).setScaleX(1f);
                }
                if (((FolderIconView) getChildAt(i)).getScaleYAnim() != null) {
                    ((FolderIconView) getChildAt(i)).getScaleYAnim().removeAllListeners();
                    ((FolderIconView) getChildAt(i)).getScaleYAnim().end();
                    ((FolderIconView) getChildAt(i)).getScaleYAnim().cancel();
                    ((FolderIconView) getChildAt(i)).getScaleYAnim().pause();
                    ((FolderIconView) getChildAt(i)).setScaleY(1f);
                }
                getChildAt(i).clearAnimation();
                getChildAt(i).invalidate();
            }else if(getChildAt(i) instanceof CompactItemView){
                if (((CompactItemView) getChildAt(i)).getScaleXAnim() != null) {
                    ((CompactItemView) getChildAt(i)).getScaleXAnim().removeAllListeners();
                    ((CompactItemView) getChildAt(i)).getScaleXAnim().end();
                    ((CompactItemView) getChildAt(i)).getScaleXAnim().cancel();
                    ((CompactItemView) getChildAt(i)).getScaleXAnim().pause();
                    ((CompactItemView) getChildAt(i)).setScaleX(1f);
                }
                if (((CompactItemView) getChildAt(i)).getScaleYAnim() != null) {
                    ((CompactItemView) getChildAt(i)).getScaleYAnim().removeAllListeners();
                    ((CompactItemView) getChildAt(i)).getScaleYAnim().end();
                    ((CompactItemView) getChildAt(i)).getScaleYAnim().cancel();
                    ((CompactItemView) getChildAt(i)).getScaleYAnim().pause();
                    ((CompactItemView) getChildAt(i)).setScaleY(1f);
                }
                getChildAt(i).clearAnimation();
                getChildAt(i).invalidate();
            } else if (getChildAt(i) instanceof BaseWidget) {
                if (((BaseWidget) getChildAt(i)).getScaleXAnim() != null) {
                    ((BaseWidget) getChildAt(i)).getScaleXAnim().removeAllListeners();
                    ((BaseWidget) getChildAt(i)).getScaleXAnim().end();
                    ((BaseWidget) getChildAt(i)).getScaleXAnim().cancel();
                    ((BaseWidget) getChildAt(i)).getScaleXAnim().pause();
                    ((BaseWidget) getChildAt(i)).setScaleX(1f);
                }
                if (((BaseWidget) getChildAt(i)).getScaleYAnim() != null) {
                    ((BaseWidget) getChildAt(i)).getScaleYAnim().removeAllListeners();
                    ((BaseWidget) getChildAt(i)).getScaleYAnim().end();
                    ((BaseWidget) getChildAt(i)).getScaleYAnim().cancel();
                    ((BaseWidget) getChildAt(i)).getScaleYAnim().pause();
                    ((BaseWidget) getChildAt(i)).setScaleY(1f);
                }
                ((BaseWidget) getChildAt(i)).inEditMode = false;

                getChildAt(i).clearAnimation();
                getChildAt(i).invalidate();
            }
        }
    }

    /**
     * True while any child's placement AnimatorSet from animatePlacement is still running. Every
     * child is cast to AnimatedItemView, so a child of another type throws ClassCastException.
     */
    public final boolean isAnimating() {
        for (int i = 0; i < getChildCount(); i++) {
            AnimatedItemView item = (AnimatedItemView) getChildAt(i);
            if (item.getAnimatorSet() != null && item.getAnimatorSet().isRunning()) {
                return true;
            }
        }
        return false;
    }

    // tries to move shifted views back along their recorded paths, one direction per pass
    public final void shiftBackViews(int holdX, int holdY, int holdWidth, int holdHeight) {
        // Runs four passes over movedViews, each after re-sorting it with a different
        // LayoutComparator; the pass order depends on lastShiftDir. In each pass every view tries
        // the cells of its path from the oldest onward, leaving out its current last cell. It
        // moves to the first candidate that is free on the live map and outside the held block. A
        // lastShiftDir other than 5, 4, 3 or 2 runs no pass.
        Log.d("Corwin:", "\n Check if any view can shift back holdViewX and Y cord: " + holdX + ", " + holdY +
                " List size: " + movedViews.size() + ", lastShiftDir:" + helpers.ViewUtils.directionName(lastShiftDir));
        boolean shifted;

        if (movedViews.size() > 0) {
            removedViews.clear();

            // After a downward shift, which includes a random shift because that also stores 5,
            // the passes run with comparators 18, 12, 16 and then 8.
            if (FlagUtil.equal(lastShiftDir, 5)) {
                movedViews.sort(new LayoutComparator(18));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Down");

                    // Size minus one leaves out the last point, which is where the view already
                    // is. Trying from index 0 sends the view as far back toward its starting cell
                    // as the grid allows.
                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        // Lift the view's own cells first so its current position does not block a
                        // candidate that overlaps it.
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        // The candidate is blocked by another item or by the held block: put the
                        // view's own cells back and try the next point.
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        // Move the live params to the candidate and re-mark the cells there.
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        // The track is dropped when the new cell equals getPlacedCellX()/getPlacedCellY() of
                        // the params. Otherwise the points after the chosen one are cut, so the
                        // track again ends at the view's current cell.
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();

                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        // At most one move per view per pass; a later pass may move it again.
                        break;
                    }
                }

                logOccupied(occupied);

                // Tracks are dropped only after the pass loop, since removing from movedViews
                // inside its for-each would throw ConcurrentModificationException.
                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();
                // The next pass re-sorts the remaining tracks, so a view that moved in one pass
                // can be ordered differently in the next.
                movedViews.sort(new LayoutComparator(12));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Up");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();

                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();

                movedViews.sort(new LayoutComparator(16));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Right");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();
                movedViews.sort(new LayoutComparator(8));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Left");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();

            } else if (FlagUtil.equal(lastShiftDir, 4)) {
                // After an upward shift the passes run with comparators 12, 18, 16 and then 8,
                // each repeating the per-track steps of the downward case.
                movedViews.sort(new LayoutComparator(12));

                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Up");
                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();

                movedViews.sort(new LayoutComparator(18));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Down");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();


                movedViews.sort(new LayoutComparator(16));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Right");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();

                movedViews.sort(new LayoutComparator(8));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Left");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();

            } else if (FlagUtil.equal(lastShiftDir, 3)) {

                // After a leftward shift the passes run with comparators 8, 16, 18 and then 12.
                movedViews.sort(new LayoutComparator(8));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Left");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();

                movedViews.sort(new LayoutComparator(16));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Right");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();

                movedViews.sort(new LayoutComparator(18));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Down");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();

                movedViews.sort(new LayoutComparator(12));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Up");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();
            } else if (FlagUtil.equal(lastShiftDir, 2)) {

                // After a rightward shift the passes run with comparators 16, 8, 18 and then 12.
                movedViews.sort(new LayoutComparator(16));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Right");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();

                movedViews.sort(new LayoutComparator(8));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Left");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();

                movedViews.sort(new LayoutComparator(18));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Down");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();

                movedViews.sort(new LayoutComparator(12));
                for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                    DesktopLayoutParams origin = (DesktopLayoutParams) track.getItem().getLayoutParams();
                    Log.d("Corwin:", "Looping for View " + track.getItem().getItem().title + " to check if it can go back. Up");

                    for (int i = 0; i < track.getPoints().size() - 1; i++) {

                        Point itemHolder = (Point) track.getPoints().get(i);
                        setOccupied(false, origin);
                        shifted = isAreaOccupied(occupied, itemHolder.x, itemHolder.y, origin.spanX, origin.spanY);
                        boolean holdingView = rectsOverlap(itemHolder.x, itemHolder.y, origin.spanX, origin.spanY,
                                holdX, holdY, holdWidth, holdHeight);
                        if (shifted || holdingView) {
                            setOccupied(true, origin);
                            continue;
                        }

                        Log.d("Corwin:", "View " + track.getItem().getItem().title + " can shift back at cord " + itemHolder);
                        setOccupied(false, origin);
                        logOccupied(occupied);
                        origin.cellX = itemHolder.x;
                        origin.cellY = itemHolder.y;
                        setOccupied(true, origin);
                        logOccupied(occupied);
                        resetItemAnimation(track);

                        AnimatedItemView item = track.getItem();

                        int x = track.getLastPoint().x;
                        int y = track.getLastPoint().y;
                        animatePlacement(item, origin);
                        if (origin.getPlacedCellX() == origin.cellX && origin.getPlacedCellY() == origin.cellY) {
                            removedViews.add(track);
                        } else {
                            track.getPoints().subList(i + 1, track.getPoints().size()).clear();
                            Log.d("Corwin:", "View " + track.getItem().getItem().title + " list size left is " + track.getPoints().size());
                        }
                        break;
                    }
                }

                logOccupied(occupied);

                for (PointTrack track : (ArrayList<PointTrack>) removedViews) {

                    Log.d("Corwin:", "Removing View " + track.getItem().getItem().title + " from list because reached its original position.");
                    resetItemAnimation(track);
                    movedViews.remove(track);
                }
                removedViews.clear();
            }

            logOccupied(occupied);

        }
    }

    // moves overlapping views to free cells; views without room are removed and their items returned
    public final ArrayList fixOverlaps() {
        // Stops all edit-mode motion first, so the scan reads settled params.
        stopAnimations();
        Log.d("Corwin_overlap_fix", "Begin overlap code");
        // Both lists stay null until the first view without room, so the method returns null when
        // nothing had to be removed.
        ArrayList scrapViews = null;
        List removedViews = null;
        int i = 0;

        do {
            if (i >= getChildCount()) {
                break;
            }

            View item = getChildAt(i);
            DesktopLayoutParams layoutParams = (DesktopLayoutParams) item.getLayoutParams();
            int ySpan = layoutParams.spanY;
            int yEnd = layoutParams.cellY + ySpan;
            int xEnd = layoutParams.cellX + layoutParams.spanX;
            // Children whose span runs past the grid are skipped entirely.
            if (xEnd <= cellSpanH && yEnd <= cellSpanV) {

                int targetY = layoutParams.cellY;
                scan:
                while (targetY < yEnd) {
                    for (int targetX = layoutParams.cellX; targetX < xEnd; targetX++) {
                        // A taken cell whose first covering child is a different child means the
                        // two children share that cell.
                        if (targetX >= 0 && targetY >= 0 && occupied[targetX][targetY]) {
                            View overlapView = getViewAt(targetX, targetY);
                            if (overlapView != null && overlapView != item) {
                                AnimatedItemView animatedItem = (AnimatedItemView) item;
                                Log.d("Corwin_overlap_fix", animatedItem.getItem().title + " is overlapping. xSpan:" + animatedItem.getItem().spanX + " and ySpan:" + animatedItem.getItem().spanY);
                                // Collects every child touching this child's block, starting with
                                // the child itself. The two stable sorts decide which one stays,
                                // with the second comparator taking precedence.
                                ArrayList overlapping = collectOverlapping(item, layoutParams.cellX, layoutParams.cellY, layoutParams.spanX, layoutParams.spanY);
                                overlapping.sort(new LayoutComparator(7));
                                overlapping.sort(new LayoutComparator(11));

                                // The first view after sorting keeps its cell; every other
                                // overlapping view is moved or removed.
                                DesktopLayoutParams mainLayout = (DesktopLayoutParams) ((View) overlapping.get(0)).getLayoutParams();

                                for (int j = 1; j < overlapping.size(); j++) {
                                    if (overlapping.get(j) instanceof AnimatedItemView) {
                                        AnimatedItemView mItem = (AnimatedItemView) overlapping.get(j);
                                        Log.d("Corwin_overlap_fix", mItem.getItem().title + " is overlapping. xSpan:" + mItem.getItem().spanX + " and ySpan:" + mItem.getItem().spanY);
                                        DesktopLayoutParams originLayout = (DesktopLayoutParams) mItem.getLayoutParams();
                                        // First free block on the live map, searched row by row,
                                        // while this view's own cells still count as taken.
                                        int[] freeCell = findFreeSpace(originLayout.spanX, originLayout.spanY);
                                        if (freeCell[0] != -1 && freeCell[1] != -1) {
                                            WidgetConfig itemConfig = mItem.getItem();
                                            itemConfig.cellX = freeCell[0];
                                            itemConfig.cellY = freeCell[1];
                                            // Clearing the moved view's old cells also frees cells
                                            // it shared with the kept view, so the kept view's
                                            // span is marked again right after.
                                            setOccupied(false, originLayout);
                                            originLayout.cellX = itemConfig.cellX;
                                            originLayout.cellY = itemConfig.cellY;
                                            setOccupied(true, originLayout);
                                            setOccupied(true, mainLayout);
                                        } else {
                                            // A view with no free block is recorded for removal,
                                            // and its returned config carries the view's current
                                            // cell and span.
                                            if (scrapViews == null) {
                                                scrapViews = new ArrayList();
                                                removedViews = new ArrayList();
                                            }

                                            WidgetConfig itemConfig = mItem.getItem();
                                            itemConfig.cellX = originLayout.cellX;
                                            itemConfig.cellY = originLayout.cellY;
                                            itemConfig.spanX = originLayout.spanX;
                                            itemConfig.spanY = originLayout.spanY;
                                            setOccupied(false, originLayout);
                                            setOccupied(true, mainLayout);
                                            scrapViews.add(itemConfig);
                                            removedViews.add(mItem);
                                        }
                                    }
                                }
                                // Once one overlap is handled, the scan of this child's cells ends
                                // and the next child is examined.
                                break scan;
                            }
                        }
                    }

                    ++targetY;
                }
            }

            ++i;
        } while (true);


        // Views are removed after the scan so child indexes stay stable while it runs; removeView
        // is called only for views still attached.
        if (removedViews != null) {
            Iterator iterator = removedViews.iterator();

            while (iterator.hasNext()) {
                Object next = iterator.next();
                View view = (View) next;
                int j = 0;

                while (true) {
                    if (j >= getChildCount()) {
                        break;
                    }

                    if (view == getChildAt(j)) {
                        removeView(getChildAt(j));
                        break;
                    }

                    ++j;
                }
            }
        }

        requestLayout();
        return scrapViews;
    }


    /**
     * Sends the view toward its new cell with a 200 ms translation, measured from the cell of its
     * last layout. It also starts an endless 200 ms pulse between the current scale and 0.95 on
     * both axes. The pulse animators are stored on the view so resetItemAnimation and
     * stopAnimations can stop them, and the set is stored for isAnimating. The params must already
     * hold the new cell.
     */
    public final void animatePlacement(AnimatedItemView item, DesktopLayoutParams itemLayout) {
        // Reset any earlier view animation and scale so the pulse starts from 1.
        item.clearAnimation();
        item.setScaleX(1f);
        item.setScaleY(1f);
        ObjectAnimator flipX = ObjectAnimator.ofFloat(item, "scaleX", new float[]{0.95f});
        flipX.setDuration(200L);
        flipX.setRepeatCount(ObjectAnimator.INFINITE);
        flipX.setRepeatMode(ObjectAnimator.REVERSE);
        ObjectAnimator flipY = ObjectAnimator.ofFloat(item, "scaleY", new float[]{0.95f});
        flipY.setRepeatCount(ObjectAnimator.INFINITE);
        flipY.setRepeatMode(ObjectAnimator.REVERSE);
        flipY.setDuration(200L);
        flipX.start();
        flipY.start();
        item.setScaleY(flipY);
        item.setScaleX(flipX);
        AnimatorSet animatorSet = new AnimatorSet();
        // The offset is measured from the cell where onLayout last placed the view, which onLayout
        // stores in placedCellX/placedCellY. Example: laid out at column 1 and now at column 3 with cellWidth
        // 270, so translationX animates to 540.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(item, "translationX",
                new float[]{(itemLayout.cellX * cellWidth - itemLayout.placedCellX * cellWidth)});
        translationX.setDuration(200L);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(item, "translationY",
                new float[]{(itemLayout.cellY * cellHeight - itemLayout.placedCellY * cellHeight)});
        translationY.setDuration(200L);

        // A PageAnimationEndListener built from this page, the view and its params is attached to
        // the set before it starts.
        animatorSet.addListener(new PageAnimationEndListener(this, item, itemLayout, 1));
        animatorSet.playTogether(translationX, translationY);
        item.setAnimatorSet(animatorSet);
        animatorSet.start();
    }

    // first free top-left cell for the span, as {x, y, -1}; {-1, -1, -1} when none
    public final int[] findFreeSpace(int xSpan, int ySpan) {
        // Same row-major search as findFreeCell, but returns {col, row, -1} for the first block
        // that fits inside the grid without taken cells, or all -1 when none does. Example: on a
        // 4x4 grid with row 0 full, a 2x2 block gives {0, 1, -1} when cells (0,1) to (1,2) are
        // free. The third slot is never written.
        int[] freeCell = new int[]{-1, -1, -1};

        for (int row = 0; row < cellSpanV; row++) {
            for (int col = 0; col < cellSpanH; col++) {
                // Positions where the block would run past the edge are skipped rather than
                // checked.
                if (col + xSpan <= cellSpanH && row + ySpan <= cellSpanV) {
                    boolean occ = false;

                    for (int y = row; y < row + ySpan && !occ; y++) {
                        for (int x = col; x < col + xSpan; x++) {
                            if (x >= 0 && y >= 0 && occupied[x][y]) {
                                occ = true;
                                break;
                            }
                        }
                    }

                    if (!occ) {
                        freeCell[0] = col;
                        freeCell[1] = row;
                        return freeCell;
                    }
                }
            }
        }

        return freeCell;
    }

    /**
     * For each given view, finds the first free block for its span and places a newly created view
     * there; the given view object itself is not added. Views with no room are returned. Each
     * placement marks its cells through addView, so later views in the list cannot get the same
     * block.
     */
    public final ArrayList placeFreeViews(ArrayList list) {
        ArrayList removeList = new ArrayList();

        for (Object o : list) {
            View view = (View) o;
            DesktopLayoutParams b = (DesktopLayoutParams) view.getLayoutParams();
            int[] newPos = findFreeSpace(b.spanX, b.spanY);

            // findFreeSpace sets both coordinates together, so either one differing from -1 means
            // a block was found.
            if (newPos[0] != -1 || newPos[1] != -1) {
                Log.d("FREE_SPACE", "Move view from " + b.cellX + ", " + b.cellY + " to " + newPos[0] + ", " + newPos[1]);
                b.cellX = newPos[0];
                b.cellY = newPos[1];
                AnimatedItemView movedView = (AnimatedItemView) view;
                // The item record takes the new cell, the span and the desktop container before
                // the replacement view is built from it.
                WidgetConfig item = movedView.getItem();
                item.cellX = b.cellX;
                item.cellY = b.cellY;
                item.spanX = b.spanX;
                item.spanY = b.spanY;
                item.container = ItemType.Desktop;
                AnimatedItemView newView = ItemViewFactory.createItemView(getContext(), Launcher.instance.desktop, 1,
                        item, true);

                placeItem(newView, b.cellX, b.cellY, b.spanX, b.spanY);
            } else {
                Log.d("FREE_SPACE",
                        "No free space found for view, now check on next page if available or add a new page.");
                removeList.add(view);
            }
        }
        return removeList;
    }



    /**
     * Draws the drop outline and the folder highlight over the page. The outline wins: drawing it
     * lowers hasHighlight, so the folder highlight stays off until showFolderOutline raises it
     * again.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (holdBitmap != null) {
            Paint p = gridPaint;
            p.setAlpha(100);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(3f);
            RectF rect = dropRect;

            float radius;
            // The corner radius is 0.2237 of the shorter side; a 200 by 160 outline gets 160 ×
            // 0.2237 ≈ 35.8.
            if (rect.width() <= rect.height()) {
                radius = rect.width();
            } else {
                radius = rect.height();
            }
            radius *= .2237f;
            hasHighlight = false;
            canvas.drawRoundRect(rect, radius, radius, p);
        }
        if (hasHighlight) {
            Paint p = highlightPaint;
            // The colour is set on each draw, to half-transparent white.
            p.setColor(Color.parseColor("#80FFFFFF"));

            RectF rect = highlightRect;
            // Each axis uses its own side here, so a non-square rectangle gets elliptical corners.
            float radiusX = rect.width() * .2237f;
            float radiusY = rect.height() * .2237f;

            canvas.drawRoundRect(rect, radiusX, radiusY, p);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        Log.d("TOUCH_LEARNING", "onInterceptTouchEvent, " + getClass().getSimpleName());
        return super.onInterceptTouchEvent(event);
    }
    /**
     * Divides the content area into cells, rebuilds cellRects and places each visible child over
     * its span. Each child is measured to exactly its span's size before being laid out.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int mWidth = right - left - getPaddingLeft() - getPaddingRight();
        // The height comes from gridHeight, not from bottom minus top.
        int mHeight = gridHeight - getPaddingTop() - getPaddingBottom();
        Log.d("Corwin", "Page.onLayout method called,  t:"+ top +" b:" +bottom+", getPaddingTop():"+getPaddingTop() +
                ", getPaddingBottom():"+getPaddingBottom());
        // Guards against division by zero when no grid size was set. This writes the field, so the
        // page then behaves as a single cell.
        if (cellSpanH == 0) {
            cellSpanH = 1;
        }

        if (cellSpanV == 0) {
            cellSpanV = 1;
        }

        // Example: 1080 px wide with no padding and 4 columns gives 270. 1083 px also gives 270,
        // leaving 3 pixels outside the last column.
        cellWidth = mWidth / cellSpanH;
        cellHeight = mHeight / cellSpanV;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int[] sizes = new int[]{ cellSpanH, cellSpanV };
        cellRects = (Rect[][]) Array.newInstance(Rect.class, sizes);
        Rect[][] tileRects = cellRects;
        int cellTop = paddingTop;
        int cellRight = paddingLeft + cellWidth;
        int cellBottom = paddingTop + cellHeight;

        // Cells are built column by column: paddingLeft and cellRight step one cell right per
        // column, while cellTop and cellBottom step down per row and are reset for the next
        // column.
        for (int x = 0; x < cellSpanH; x++) {
            if (x != 0) {
                paddingLeft += cellWidth;
                cellRight += cellWidth;
            }

            cellTop = paddingTop;

            for (int y = 0; y < cellSpanV; y++) {
                if (y != 0) {
                    cellTop += cellHeight;
                    cellBottom += cellHeight;
                }

                Rect tile = new Rect(paddingLeft, cellTop, cellRight, cellBottom);
                tileRects[x][y] = tile;
            }

            // Reset the bottom edge for the next column; cellTop is reset at the top of the loop.
            cellBottom = paddingTop + cellHeight;
        }

        int count = getChildCount();
        if (cellRects != null) {
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // GONE children take no space and are neither measured nor placed.
                if (child.getVisibility() != GONE) {
                    DesktopLayoutParams b = (DesktopLayoutParams) child.getLayoutParams();
                    int widthSpec = MeasureSpec.makeMeasureSpec(b.spanX * cellWidth, MeasureSpec.EXACTLY);
                    int heightSpec = MeasureSpec.makeMeasureSpec(b.spanY * cellHeight, MeasureSpec.EXACTLY);
                    child.measure(widthSpec, heightSpec);

                    // The child's first and last cells give its pixel bounds. cellX and cellY must
                    // be inside the grid, or this index throws.
                    Rect origin = cellRects[b.cellX][b.cellY],rLast=spareRect;
                    int spanX = b.cellX + b.spanX - 1;
                    // The last cell is looked up only when it exists; otherwise rLast stays
                    // spareRect.
                    if (spanX < cellSpanH) {
                        int spanY = b.cellY + b.spanY - 1;
                        if (spanY < cellSpanV) {
                            rLast = cellRects[spanX][spanY];
                        }
                    }

                    // The edges depend on the span shape: a 1x1 child fills its cell, and a wider
                    // or taller child reaches the last cell's right or bottom edge. Example: a 2x1
                    // child at (1,0) runs from the left of cell (1,0) to the right of cell (2,0).
                    if (b.spanX == 1 && b.spanY == 1) {
                        child.layout(origin.left, origin.top, origin.right, origin.bottom);
                    } else {
                        if (b.spanX > 1 && b.spanY > 1) {
                            child.layout(origin.left, origin.top, rLast.right, rLast.bottom);
                        } else {
                            if (b.spanX > 1) {
                                child.layout(origin.left, origin.top, rLast.right, origin.bottom);
                            }else if (b.spanY > 1) {
                                child.layout(origin.left, origin.top, origin.right, rLast.bottom);
                            }
                        }
                    }
                    // Each child's placedCellX/placedCellY are set to the cell it was laid out at.
                    // animatePlacement measures its translation from this cell, so a moved view is
                    // offset by (cellX - placedCellX) cells until the next layout.
                    b.placedCellX = b.cellX;
                    b.placedCellY = b.cellY;
                    // setX and setY set the translation to the difference from the new left and
                    // top, which is 0 here. This clears any offset left by animatePlacement now
                    // that the child sits at its cell.
                    child.setX(origin.left);
                    child.setY(origin.top);
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Log.d("TOUCH_LEARNING", "onTouchEvent, " + getClass().getSimpleName());

        return super.onTouchEvent(event);
    }

    /**
     * Turns a touch point into params for a block at a free cell, or returns null when the point
     * misses or the block would cover taken cells.
     */
    public final DesktopLayoutParams findLayoutParams(int x, int y, int xSpan, int ySpan) {
        Point tempPoint = new Point(-1, -1);
        touchToCoordinate(tempPoint, x, y, xSpan, ySpan, true);
        Log.d("Corwin:", "Adding drop view at cord :" + tempPoint + ", xSpan, ySpan:" + xSpan + ", " + ySpan);
        // touchToCoordinate writes both coordinates together, and tempPoint starts at (-1, -1), so
        // either one being set means success.
        if (tempPoint.x != -1 || tempPoint.y != -1) {
            return new DesktopLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, tempPoint.x, tempPoint.y, xSpan, ySpan);
        }
        return null;
    }


    /**
     * Rebuilds gridEntries with one entry per child, pairing the view with new params holding the
     * same size, cell and span. Planning edits these copies, so the children's real params stay
     * put until commitShifts. Every child must be an AnimatedItemView.
     */
    public final void snapshotLayouts() {
        gridEntries.clear();
        for (int i = 0; i < getChildCount(); i++) {
            DesktopLayoutParams b = (DesktopLayoutParams) getChildAt(i).getLayoutParams();
            DesktopLayoutParams copy = new DesktopLayoutParams(b.width, b.height, b.cellX, b.cellY, b.spanX, b.spanY);
            AnimatedItemView itemView = (AnimatedItemView) getChildAt(i);
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.first = itemView;
            itemHolder.second = copy;
            gridEntries.add(itemHolder);
        }
    }

    /**
     * Maps a pixel point to a cell for a block of the given span and writes it to outPoint, or
     * writes (-1, -1) on failure. With checkAvailability, the block is also pulled inside the grid
     * and every cell under it must be free.
     */
    public final void touchToCoordinate(Point outPoint, int mX, int mY, int xSpan, int ySpan, boolean checkAvailability) {
        if (cellRects == null) {
            outPoint.set(-1, -1);
            return;
        }
        // move the touch point back to the centre of the span's first cell
        mX = (int) (mX - (xSpan - 1) * cellWidth / 2f);
        mY = (int) (mY - (ySpan - 1) * cellHeight / 2f);
        Log.d("touchPosToCoordinate", "After mX:"+mX+", mY:"+mY +", " +
                "xSpan:"+xSpan+", ySpan:"+ySpan +", coordinate:"+ outPoint+ ", checkAvailability:"+checkAvailability);
        for (int i = 0; i < cellSpanH; i++) {
            for (int j = 0; j < cellSpanV; j++) {
                Rect rectAt;
                // cellRects comes from the last layout. After setGridSize enlarges the grid and
                // before the next layout, it can be smaller than these loops expect, and the catch
                // turns that into a failure result.
                try {
                    rectAt = cellRects[i][j];
                }catch (IndexOutOfBoundsException e) {
                    outPoint.set(-1, -1);
                    return;
                }
                // The edges are inclusive, so a point on a shared border matches whichever column
                // or row the loops reach first.
                if (mY >= rectAt.top && mY <= rectAt.bottom && mX >= rectAt.left && mX <= rectAt.right) {
                    if (checkAvailability) {
                        // The touched cell itself must be free before the span is considered.
                        if ((i) >=0 && (j) >= 0 && occupied[i][j]) {
                            outPoint.set(-1, -1);
                            return;
                        }
                        // Example: with 4 columns, span 2 touched at column 3 gives lastX 4, so
                        // the block is moved to start at column 2. Touching column 2 gives lastX
                        // 3, which also sets i to 2, the same value.
                        int lastX = i + xSpan - 1;
                        int lastY = j + ySpan - 1;
                        // keep the span inside the grid
                        if (lastX >= cellSpanH - 1) {
                            i = cellSpanH - xSpan;
                        }
                        if (lastY >= cellSpanV - 1) {
                            j = cellSpanV - ySpan;
                        }
                        // Every cell of the adjusted block must be free; otherwise the result is
                        // failure.
                        for (int x = i; x < i + xSpan; x++) {
                            for (int y = j; y < j + ySpan; y++) {
                                if (x>=0 && y >=0 && occupied[x][y]) {
                                    outPoint.set(-1, -1);
                                    return;
                                }
                            }
                        }
                    }

                    // Without checkAvailability the raw touched cell is returned, even if the
                    // block would run past the edge.
                    outPoint.set(i, j);
                    Log.d("touchPosToCoordinate", "After mX:"+mX+", mY:"+mY +", coordinate:"+ outPoint);
                    return;
                }
            }
        }
        Log.d("touchPosToCoordinate", "getPaddingLeft()"+getPaddingLeft() +", getWidth():"+ getWidth());
        // No cell matched. outPoint is set to failure only when the point lies outside the padded
        // area. A point inside it, for example in pixels left over by the integer cell size,
        // leaves outPoint as the caller passed it.
        if (mX < getPaddingLeft() ||
                mX > getWidth() - getPaddingRight() ||
                mY < getPaddingTop() || mY > getHeight() - getPaddingBottom()) {
            outPoint.set(-1, -1);
        }
        Log.d("touchPosToCoordinate", "Noting decided mX:"+mX+", mY:"+mY +", coordinate:"+ outPoint);
    }

    /**
     * Runs only in edit mode. Starts a shake on every child except the given one, picking the
     * shake by item type. Icons also show their remove badge, and widgets are flagged as in edit
     * mode. Widgets use the small shake at span widths 1 and 2 and the large one when wider.
     */
    public final void startJiggle(View except) {
        if (Launcher.instance.getBaseView().getInEditMode()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (except == null || except != getChildAt(i)) {
                    if (getChildAt(i) instanceof IconView) {
                        ((IconView) getChildAt(i)).setRemoveIconVisibility(true);
                        View childAt = getChildAt(i);
                        childAt.startAnimation(Launcher.instance.iconShakeAnim);
                    } else if (getChildAt(i) instanceof FolderIconView) {
                        DesktopLayoutParams b = (DesktopLayoutParams) getChildAt(i).getLayoutParams();
                        View childAt = getChildAt(i);
                        childAt.startAnimation(Launcher.instance.smallShakeAnim);
                    }else if (getChildAt(i) instanceof CompactItemView) {
                        View childAt = getChildAt(i);
                        childAt.startAnimation(Launcher.instance.iconShakeAnim);
                    }else if (getChildAt(i) instanceof BaseWidget) {
                        DesktopLayoutParams b = (DesktopLayoutParams) getChildAt(i).getLayoutParams();
                        ((BaseWidget) getChildAt(i)).inEditMode = true;
                        if (b.spanX == 2) {
                            View childAt = getChildAt(i);
                            childAt.startAnimation(Launcher.instance.smallShakeAnim);
                        }else if (b.spanX >= 2) {
                            View childAt = getChildAt(i);
                            childAt.startAnimation(Launcher.instance.largeShakeAnim);
                        }else if (b.spanX == 1) {
                            View childAt = getChildAt(i);
                            childAt.startAnimation(Launcher.instance.smallShakeAnim);
                        }
                    }
                }
            }
        }
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getCellSpanH() {

        return cellSpanH;
    }

    public int getCellSpanV() {
        return cellSpanV;
    }

    /**
     * Returns the live array, not a copy; writes through it change this page's occupancy.
     */
    public boolean[][] getOccupied() {
        return occupied;
    }

    // 1 = free, 2 = outside the grid, 4 = occupied
    public final int findDropCell(int left, int top, Point outPoint, int xSpan, int ySpan) {
        // The point is mapped without the availability check, then the whole block is tested with
        // isAreaBlocked. A block that would run past the edge also counts as taken: on 4 columns,
        // a span-2 block mapped to column 3 returns 4. If the point matches no cell but lies
        // inside the padding, outPoint keeps whatever it held before.
        touchToCoordinate(outPoint, left, top, xSpan, ySpan, false);
        return outPoint.x == -1 || outPoint.y == -1
                ? 2 : isAreaBlocked(outPoint.x, outPoint.y, xSpan, ySpan) ? 4 : 1;
    }
    /**
     * Hides both the drop outline and the folder highlight on the next draw.
     */
    public final void clearDropOutline() {
        holdBitmap = null;
        hasHighlight = false;
        invalidate();
    }

    /**
     * Runs resetItemAnimation for every displaced view and forgets all tracks; the views stay at
     * their current cells.
     */
    public final void clearItemHighlights() {
        if (movedViews.size() > 0) {
            for (PointTrack track : (ArrayList<PointTrack>) movedViews) {
                resetItemAnimation(track);
            }
            movedViews.clear();
        }
    }
}
