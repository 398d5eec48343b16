/*
 * Drives drag and drop through a freshly built Launcher under Robolectric, checking both the views
 * and the item database. Before each test, sample apps are registered, the activity is built and a
 * LauncherTouch is bound to it; that helper sends the touches and advances the main looper. The
 * static finders locate apps, widgets and free cells by scanning a GridPageLayout's children or
 * its occupied grid. stored and storedPlaces query the home table, so each test can confirm that a
 * change it saw on screen also reached the store. Each drag that pickUpAndMove starts is finished
 * by drop, which releases the touch.
 */
package com.brisatec.winterwavelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.desktop.AnimatedItemView;
import app.desktop.DesktopLayoutParams;
import app.desktop.GridPageLayout;
import app.settings.general.GeneralSettingsPage;
import ui.input.ItemType;
import ui.input.WidgetConfig;

/**
 * Drag and drop on the desktop and the dock, driven by touches on the launcher's window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DragDropTest {
    /**
     * Rebuilt by start for every test, so view state never carries over between tests; the item
     * database is reached statically through Launcher.itemDatabase instead.
     */
    private Launcher launcher;
    private LauncherTouch touches;

    @Before
    public void start() {
        // Done first, so the sample apps are already present while setup() takes the activity
        // through create, start and resume.
        SampleApps.register();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Every touch helper below forwards to this one object, which is bound to the current
        // launcher.
        touches = new LauncherTouch(launcher);
        // Lets 100 ms of main-looper time pass, so work posted during setup has run before a test
        // inspects pages.
        idle(100);
    }

    private void idle(long millis) {
        touches.idle(millis);
    }

    private void touch(int action, float[] at) {
        touches.touch(action, at);
    }

    private static float[] centerOf(View view) {
        return LauncherTouch.centerOf(view);
    }

    /**
     * fx and fy are fractions of one cell, measured from the cell's top-left corner: 0.5, 0.5 is
     * its centre and 0.05, 0.5 its left band. Values above 1 reach into later cells, which is how
     * the centre of a multi-cell area is aimed at.
     */
    private static float[] cellPoint(GridPageLayout page, int x, int y, float fx, float fy) {
        return LauncherTouch.cellPoint(page, x, y, fx, fy);
    }

    private void pickUpAndMove(View view, float[] to) {
        touches.pickUpAndMove(view, to);
    }

    private void drop(float[] at) {
        touches.drop(at);
    }

    /**
     * Read again on every call, because drags that turn pages change which page is current.
     */
    GridPageLayout page() {
        return launcher.desktop.getCurrentPageView();
    }

    /** The first app icon (kind 2) on the page. */
    static AnimatedItemView firstApp(GridPageLayout page) {
        return nthApp(page, 0);
    }

    /**
     * Because of the short-circuit, n-- runs only for app children. For n = 1, the first app
     * compares 1 with 0 and leaves n at 0, and the second app then matches. Returns null when the
     * page has n or fewer apps.
     */
    static AnimatedItemView nthApp(GridPageLayout page, int n) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof AnimatedItemView && ((AnimatedItemView) child).getItem().kind == 2 && n-- == 0) {
                return (AnimatedItemView) child;
            }
        }
        return null;
    }

    /** The first widget (kind 6) on the page. */
    static AnimatedItemView firstWidget(GridPageLayout page) {
        // Casts every child without a type check, so it requires the page to hold only
        // AnimatedItemView children.
        for (int i = 0; i < page.getChildCount(); i++) {
            if (((AnimatedItemView) page.getChildAt(i)).getItem().kind == 6) {
                return (AnimatedItemView) page.getChildAt(i);
            }
        }
        return null;
    }

    /** A free 1 x 1 cell of the page, searched row by row. */
    static Point freeCell(GridPageLayout page) {
        // Scans rows top to bottom and left to right within a row, so if only (0,0) is taken the
        // result is (1,0). Returns null on a full page; callers that don't check the result rely
        // on the sample layout leaving a cell free.
        for (int y = 0; y < page.cellSpanV; y++) {
            for (int x = 0; x < page.cellSpanH; x++) {
                if (!page.occupied[x][y]) {
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /** Whether the store holds a row of the item labelled so at that place. */
    static boolean stored(String label, String location, int page, int x, int y) {
        // Matches on all five columns, so an item stored at the right cell but on another page or
        // location counts as absent.
        try (Cursor cursor = Launcher.itemDatabase.db.rawQuery(
                "SELECT COUNT(*) FROM home WHERE label = ? AND location = ? AND page_index = ? AND x = ? AND y = ?",
                new String[]{label, location, String.valueOf(page), String.valueOf(x), String.valueOf(y)})) {
            // COUNT(*) always yields exactly one row, so moveToFirst never meets an empty cursor.
            cursor.moveToFirst();
            return cursor.getInt(0) > 0;
        }
    }

    /** The places of every stored item, as text. */
    static String storedPlaces() {
        // Each row becomes label@locationPage:x,y followed by a space, for example
        // "Music@Desktop0:2,3 ". The ORDER BY fixes the row order, so two snapshots of an
        // unchanged table compare equal as strings.
        StringBuilder places = new StringBuilder();
        try (Cursor cursor = Launcher.itemDatabase.db.rawQuery(
                "SELECT label, x, y, page_index, location FROM home ORDER BY location, page_index, y, x, label", null)) {
            while (cursor.moveToNext()) {
                places.append(cursor.getString(0)).append('@').append(cursor.getString(4)).append(cursor.getInt(3))
                        .append(':').append(cursor.getInt(1)).append(',').append(cursor.getInt(2)).append(' ');
            }
        }
        return places.toString();
    }

    static DesktopLayoutParams params(View view) {
        return (DesktopLayoutParams) view.getLayoutParams();
    }

    @Test
    public void appDraggedToAFreeCellLandsThereAndIsStored() {
        AnimatedItemView app = firstApp(page());
        WidgetConfig item = app.getItem();
        Point free = freeCell(page());
        assertNotNull(free);

        // The centre of the free cell is used both as the last move point and as the drop point,
        // so the target cannot change between them.
        float[] target = cellPoint(page(), free.x, free.y, 0.5F, 0.5F);
        pickUpAndMove(app, target);
        drop(target);

        View placed = page().getViewAtCell(free.x, free.y);
        assertNotNull(placed);
        assertEquals(item.title, ((WidgetConfig) placed.getTag()).title);
        // The page index is the desktop's current item, which a drag within one page leaves
        // unchanged.
        assertTrue(stored(item.title, "Desktop", launcher.desktop.getCurrentItem(), free.x, free.y));
    }

    @Test
    public void hoveringAnOccupiedCellMovesItsItemAsideUntilTheFingerLeaves() {
        AnimatedItemView app = firstApp(page());
        AnimatedItemView other = nthApp(page(), 1);
        int otherX = params(other).cellX;
        int otherY = params(other).cellY;

        // The left band of the cell, away from its folder-making centre.
        pickUpAndMove(app, cellPoint(page(), otherX, otherY, 0.05F, 0.5F));
        idle(300);
        // After 300 ms of hovering, the other app must be anywhere but its old cell; where it goes
        // is not fixed.
        assertTrue(params(other).cellX != otherX || params(other).cellY != otherY);

        // Looked up while the drag is still under way, so the search runs on the grid as it stands
        // at that moment.
        Point free = freeCell(page());
        touch(MotionEvent.ACTION_MOVE, cellPoint(page(), free.x, free.y, 0.5F, 0.5F));
        idle(300);
        // Once the finger rests over the free cell and the same delay passes again, the displaced
        // app must be back at exactly its old cell.
        assertEquals(otherX, params(other).cellX);
        assertEquals(otherY, params(other).cellY);
        drop(cellPoint(page(), free.x, free.y, 0.5F, 0.5F));
    }

    @Test
    public void hoveringAnOccupiedDockCellMovesItsItemAside() {
        // The dock is a GridPageLayout too, so the same cell helpers apply. The first app is
        // docked here so that the dock cell is occupied for the second drag.
        Point cell = freeCell(launcher.dock);
        float[] inDock = cellPoint(launcher.dock, cell.x, cell.y, 0.5F, 0.5F);
        pickUpAndMove(firstApp(page()), inDock);
        drop(inDock);
        View other = launcher.dock.getViewAtCell(cell.x, cell.y);

        float[] beside = cellPoint(launcher.dock, cell.x, cell.y, 0.05F, 0.5F);
        // The earlier app has left the page by now, so firstApp returns a different app.
        pickUpAndMove(firstApp(page()), beside);
        idle(300);
        assertTrue(params(other).cellX != cell.x || params(other).cellY != cell.y);
        drop(beside);
    }

    @Test
    public void holdingAWidgetAtTheWidgetScreensRightEdgeShowsTheHomePageAtItsFirstPage() {
        // Puts the desktop on its last page and the pager on the widget screen, item 0. The
        // assertion below confirms the desktop really is past its first page, so the final check
        // on page 0 cannot pass trivially.
        launcher.desktop.setCurrentItem(launcher.desktop.getPageViewList().size() - 1, false);
        launcher.pager.setCurrentItem(0, false);
        idle(100);
        assertTrue(launcher.desktop.getCurrentItem() > 0);

        float[] edge = centerOf(launcher.rightDragView);
        // The widget screen's first child is carried from there to the centre of rightDragView.
        pickUpAndMove(launcher.widgetContainer.getChildAt(0), edge);
        // The edge's runnable reposts itself at once, so time goes on task by task until it runs.
        for (int i = 0; i < 200 && launcher.pager.getCurrentItem() != 1; i++) {
            ShadowLooper.runMainLooperOneTask();
        }
        // The pager must reach item 1 and the desktop must be reset to its first page together.
        assertEquals(1, launcher.pager.getCurrentItem());
        assertEquals(0, launcher.desktop.getCurrentItem());
        drop(edge);
    }

    @Test
    public void holdingAtAnEdgeTurnsThePageAddingOneAtTheEndAndTheDropLandsThere() {
        // Steps one page at a time, idling between steps, until the last page is reached; from
        // there the right edge has no page to turn to except a new one.
        while (launcher.desktop.getCurrentItem() < launcher.desktop.getPageViewList().size() - 1) {
            launcher.desktop.setCurrentItem(launcher.desktop.getCurrentItem() + 1, false);
            idle(100);
        }
        int pages = launcher.desktop.getPageViewList().size();
        AnimatedItemView app = firstApp(page());
        String label = app.getItem().title;

        // Held on rightDragHandle for 700 ms from the last page, the drag must append a page and
        // make it current. Indices start at 0, so with 3 pages the new current item is 3.
        pickUpAndMove(app, centerOf(launcher.rightDragHandle));
        idle(700);
        assertEquals(pages + 1, launcher.desktop.getPageViewList().size());
        assertEquals(pages, launcher.desktop.getCurrentItem());
        // the new page has scrolled in, not only become current
        assertEquals(pages * launcher.desktop.getWidth(), launcher.desktop.getScrollX());

        // Cell (0,0) of the appended page, which page() now returns.
        float[] target = cellPoint(page(), 0, 0, 0.5F, 0.5F);
        // One move over the target, then a frame's worth of time (16 ms), so the drag has
        // registered that cell before the drop.
        touch(MotionEvent.ACTION_MOVE, target);
        idle(16);
        drop(target);
        assertEquals(label, ((WidgetConfig) page().getViewAtCell(0, 0).getTag()).title);
        // Stored under page index pages, which is the appended page.
        assertTrue(stored(label, "Desktop", pages, 0, 0));

        // Held at the left edge, it goes back a page.
        pickUpAndMove(page().getViewAtCell(0, 0), centerOf(launcher.leftDragView));
        idle(700);
        assertTrue(launcher.desktop.getCurrentItem() < pages);
        drop(centerOf(launcher.leftDragView));
    }

    @Test
    public void aDragStartedOnTheEdgeTurnsThePageAlsoAfterADropThere() {
        // The first drag is dropped on the right edge handle; the page current after it is the
        // baseline for the second drag.
        float[] edge = centerOf(launcher.rightDragHandle);
        pickUpAndMove(firstApp(page()), edge);
        drop(edge);
        int current = launcher.desktop.getCurrentItem();

        // An app of the last column grabbed at its right end: the finger is on the edge at once.
        View app = null;
        // Takes the first app in the last column. If there is none, app stays null, so the test
        // relies on the sample layout placing one there.
        for (int i = 0; i < page().getChildCount() && app == null; i++) {
            View child = page().getChildAt(i);
            if (params(child).cellX == page().cellSpanH - 1 && ((AnimatedItemView) child).getItem().kind == 2) {
                app = child;
            }
        }
        int[] location = new int[2];
        app.getLocationOnScreen(location);
        // 4 px inside the app's right end at half its height, so the finger starts over the edge.
        float[] grab = {location[0] + app.getWidth() - 4, location[1] + app.getHeight() / 2.0F};
        // 60 px straight below the grab point: the move starts the drag while the finger stays in
        // the edge column.
        float[] below = {grab[0], grab[1] + 60};
        touch(MotionEvent.ACTION_DOWN, grab);
        // Holding past the long-press timeout plus 50 ms makes the press count as a long press
        // before any move.
        idle(ViewConfiguration.getLongPressTimeout() + 50);
        touches.moveTo(grab, below);
        idle(700);
        assertTrue(launcher.desktop.getCurrentItem() > current);
        drop(below);
    }

    @Test
    public void aWidgetLetGoOffEveryTargetLeavesTheWidgetScreensItemsInPlace() {
        AnimatedItemView widget = firstWidget(page());
        GridPageLayout grid = launcher.widgetContainer;
        // The widget screen's first child, whose cell is recorded before the drag so it can be
        // checked afterwards.
        View other = grid.getChildAt(0);
        int x = params(other).cellX;
        int y = params(other).cellY;

        // Held at the desktop's left edge, a widget goes on to the widget screen.
        float[] edge = centerOf(launcher.leftDragView);
        pickUpAndMove(widget, edge);
        // Polls the pager in steps of 100 ms, up to 100 times, until it reaches the widget screen,
        // then waits 500 ms more for it to settle.
        for (int i = 0; i < 100 && launcher.pager.getCurrentItem() != 0; i++) {
            idle(100);
        }
        idle(500);
        assertEquals(0, launcher.pager.getCurrentItem());

        // Over the widget there and let go at once up in the status bar's strip, off every target.
        float[] onOther = centerOf(other);
        touches.moveTo(edge, onOther);
        // Nothing idles between the move over the other widget and the drop, so the check covers a
        // hover that is cut short.
        drop(new float[]{onOther[0], 2});
        assertEquals(x, params(other).cellX);
        assertEquals(y, params(other).cellY);
    }

    @Test
    public void appsMoveFromTheDesktopToTheDockAndBack() {
        AnimatedItemView app = firstApp(page());
        String label = app.getItem().title;
        Point dockCell = freeCell(launcher.dock);
        float[] inDock = cellPoint(launcher.dock, dockCell.x, dockCell.y, 0.5F, 0.5F);
        pickUpAndMove(app, inDock);
        drop(inDock);
        View docked = launcher.dock.getViewAtCell(dockCell.x, dockCell.y);
        // The docked item's container becomes ItemType.Dock, and its stored row uses location
        // "Dock" with page 0.
        assertEquals(ItemType.Dock, ((WidgetConfig) docked.getTag()).container);
        assertTrue(stored(label, "Dock", 0, dockCell.x, dockCell.y));

        Point free = freeCell(page());
        float[] onDesktop = cellPoint(page(), free.x, free.y, 0.5F, 0.5F);
        pickUpAndMove(docked, onDesktop);
        drop(onDesktop);
        assertEquals(label, ((WidgetConfig) page().getViewAtCell(free.x, free.y).getTag()).title);
        assertTrue(stored(label, "Desktop", launcher.desktop.getCurrentItem(), free.x, free.y));
        // The old dock row must be gone rather than kept beside the new desktop row.
        assertFalse(stored(label, "Dock", 0, dockCell.x, dockCell.y));
    }

    @Test
    public void aWidgetOfTheWidgetScreenMovesToAFreeCellThere() {
        launcher.pager.setCurrentItem(0, false);
        idle(100);
        GridPageLayout grid = launcher.widgetContainer;
        AnimatedItemView widget = (AnimatedItemView) grid.getChildAt(0);
        WidgetConfig item = widget.getItem();
        Point free = null;
        // Scans row 0 from the rightmost start column where the span still fits, moving left. With
        // cellSpanH 4 and spanX 2 it tries x = 2, then 1, then 0.
        for (int x = grid.cellSpanH - item.spanX; x >= 0 && free == null; x--) {
            if (!grid.isAreaBlocked(x, 0, item.spanX, item.spanY)) {
                free = new Point(x, 0);
            }
        }
        assertNotNull(free);

        // The grab point is the widget's centre, so the drop point is the centre of the new area.
        float[] target = cellPoint(grid, free.x, free.y, item.spanX / 2.0F, item.spanY / 2.0F);
        pickUpAndMove(widget, target);
        drop(target);
        // item is the very object the view holds, so its cellX shows the move, and the widget
        // table's x column must match it.
        assertEquals(free.x, item.cellX);
        try (Cursor cursor = Launcher.itemDatabase.db.rawQuery("SELECT x FROM widget WHERE id = ?", new String[]{item.id})) {
            cursor.moveToFirst();
            assertEquals(free.x, cursor.getInt(0));
        }
    }

    @Test
    public void appsDroppedOnAnAppMakeAFolderThatTakesAThird() {
        AnimatedItemView first = firstApp(page());
        AnimatedItemView second = nthApp(page(), 1);
        AnimatedItemView third = nthApp(page(), 2);
        int x = params(second).cellX;
        int y = params(second).cellY;

        // Aimed at the centre of the cell, unlike the left band used in the hover test, so the
        // drop merges the two apps into a folder instead of moving one aside.
        float[] onSecond = cellPoint(page(), x, y, 0.5F, 0.5F);
        pickUpAndMove(first, onSecond);
        drop(onSecond);
        WidgetConfig folder = (WidgetConfig) page().getViewAtCell(x, y).getTag();
        assertEquals(3, folder.kind);
        assertEquals("Folder", folder.title);
        assertEquals(2, folder.items.size());

        // The same cell again, which now holds the folder view.
        float[] onFolder = cellPoint(page(), x, y, 0.5F, 0.5F);
        pickUpAndMove(third, onFolder);
        drop(onFolder);
        folder = (WidgetConfig) page().getViewAtCell(x, y).getTag();
        assertEquals(3, folder.items.size());
        // An app taken into a folder is stored with location Group, and this is matched through
        // the label@location prefix of storedPlaces.
        assertTrue(storedPlaces().contains(third.getItem().title + "@Group"));
    }

    @Test
    public void anItemThatFitsNowhereGoesBackAndTheStoreStaysAsItWas() {
        AnimatedItemView widget = firstWidget(page());
        assertNotNull(widget);
        AnimatedItemView app = firstApp(page());
        int x = params(app).cellX;
        int y = params(app).cellY;
        // Snapshot of every stored place, compared as a whole after each failed drop.
        String before = storedPlaces();

        // Dropped at once on a widget: the cell is taken and a widget makes no folder.
        float[] onWidget = centerOf(widget);
        pickUpAndMove(app, onWidget);
        drop(onWidget);

        // The very same view object must be back at its old cell.
        assertEquals(app, page().getViewAtCell(x, y));
        assertEquals(before, storedPlaces());

        // Dropped on no target (the page indicator's row), it flies back too.
        float[] nowhere = centerOf(launcher.views.pageIndicator);
        pickUpAndMove(app, nowhere);
        drop(nowhere);
        assertEquals(app, page().getViewAtCell(x, y));
        assertEquals(before, storedPlaces());
    }

    @Test
    public void withTheDesktopLockedALongPressStartsNoDrag() {
        // Locks the desktop through the lock row of the general settings page; createView must run
        // first to build that row.
        GeneralSettingsPage general = new GeneralSettingsPage();
        general.createView();
        general.lockRow.performClick();
        AnimatedItemView app = firstApp(page());
        int x = params(app).cellX;
        int y = params(app).cellY;
        String before = storedPlaces();

        Point free = freeCell(page());
        float[] target = cellPoint(page(), free.x, free.y, 0.5F, 0.5F);
        pickUpAndMove(app, target);
        // Checked right after the moves and before the drop, so it shows that no drag ever
        // started.
        assertFalse(launcher.getBaseView().isDragging);
        drop(target);
        assertEquals(app, page().getViewAtCell(x, y));
        assertEquals(before, storedPlaces());
    }
}
