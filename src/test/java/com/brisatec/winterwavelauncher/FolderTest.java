/*
 * Checks folder behaviour on a launched Launcher activity by driving it with simulated taps, long
 * presses and drags through LauncherTouch. Each test gets a fresh activity from start(), builds a
 * folder with makeFolder by dropping the page's first app onto its second, then opens it and acts
 * on the shared FolderView. Helpers read results back from the view tree, from the PopupAdapter
 * menu list and from the home table of the item database, so the assertions cover both what is
 * shown and what is stored. The folder must be made and opened before its pages are looked up with
 * folderPage.
 */
package com.brisatec.winterwavelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;

import app.cover.SettingsPage;
import app.cover.StyleIconView;
import app.desktop.AnimatedItemView;
import app.desktop.GridPageLayout;
import app.desktop.FolderView;
import popup.PopupAdapter;
import ui.input.GridSize;
import ui.input.ItemType;
import ui.input.WidgetConfig;

/**
 * Folders: opening, browsing, renaming and closing them, dragging apps in and out, and their style.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FolderTest {
    private Launcher launcher;
    private FolderView folder;
    /**
     * All gestures go through this one driver, so they reach the activity built in start().
     */
    private LauncherTouch touches;

    @Before
    public void start() {
        // Registered before the activity is built, so the apps exist when it starts.
        SampleApps.register();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        folder = launcher.folderView;
        touches = new LauncherTouch(launcher);
        touches.idle(100);
    }

    /** A folder of the page's first two apps, made by dropping one on the other; its icon. */
    private AnimatedItemView makeFolder() {
        GridPageLayout page = launcher.desktop.getCurrentPageView();
        AnimatedItemView first = DragDropTest.firstApp(page);
        AnimatedItemView second = DragDropTest.nthApp(page, 1);
        // The second app's cell is kept because the folder icon takes that cell after the drop,
        // and the method looks the icon up there.
        int x = DragDropTest.params(second).cellX;
        int y = DragDropTest.params(second).cellY;
        // Fractions of 0.5 give the centre of the cell.
        float[] onSecond = LauncherTouch.cellPoint(page, x, y, 0.5F, 0.5F);
        touches.pickUpAndMove(first, onSecond);
        touches.drop(onSecond);
        // A tap on an empty cell ends the edit mode the drag started.
        Point free = DragDropTest.freeCell(page);
        touches.tap(LauncherTouch.cellPoint(page, free.x, free.y, 0.5F, 0.5F));
        // The cast assumes a folder icon now sits at the second app's cell.
        return (AnimatedItemView) page.getViewAtCell(x, y);
    }

    /** Adds apps to the folder's items, as the store would load them. */
    private static void addApps(WidgetConfig folder, int count) {
        // count must not exceed the number of rows in SampleApps.APPS, or the index fails.
        for (int i = 0; i < count; i++) {
            String[] app = SampleApps.APPS[i];
            WidgetConfig item = WidgetConfig.createApp(app[0] + ".MainActivity##" + app[0], app[1], null);
            // Each item is marked as a group member, like the folder's own items.
            item.container = ItemType.Group;
            folder.items.add(item);
        }
    }

    private float[] outside() {
        // Two pixels in from the left edge, just below the top inset; the tests use this point as
        // a spot outside the open folder.
        return new float[]{2, launcher.topInset + 2};
    }

    private GridPageLayout folderPage(int page) {
        return (GridPageLayout) folder.getDesktop().getPageViewList().get(page);
    }

    private static String storedLabel(String type) {
        // If no row matches, moveToFirst returns false and getString then fails the test; with
        // several matching rows, the query decides which one is read.
        try (Cursor cursor = Launcher.itemDatabase.db.rawQuery(
                "SELECT label, data FROM home WHERE type = ? AND location = 'Desktop'", new String[]{type})) {
            cursor.moveToFirst();
            // Label and data are joined with '|' so that a test can check the name as a prefix or
            // a piece of the data.
            return cursor.getString(0) + "|" + cursor.getString(1);
        }
    }

    @Test
    public void aTappedFolderShowsItsAppsNineToAPageStartsOneAndClosesOnATapOutside() {
        AnimatedItemView icon = makeFolder();
        WidgetConfig item = icon.getItem();
        // Ten more apps make two pages.
        addApps(item, 10);
        int count = item.items.size();

        touches.tap(LauncherTouch.centerOf(icon));
        assertEquals(View.VISIBLE, folder.getVisibility());
        assertTrue(folder.editing);
        // (count + 8) / 9 rounds count / 9 up: 2 + 10 = 12 apps give 20 / 9 = 2 pages.
        assertEquals((count + 8) / 9, folder.getDesktop().getPageViewList().size());
        assertEquals(9, folderPage(0).getChildCount());
        // For example, 12 - 9 = 3 apps land on the second page.
        assertEquals(count - 9, folderPage(1).getChildCount());

        AnimatedItemView app = (AnimatedItemView) folderPage(0).getChildAt(0);
        touches.tap(LauncherTouch.centerOf(app));
        // The started intent must name the tapped app's package.
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(app.getItem().packageName, started.getComponent().getPackageName());

        touches.tap(outside());
        assertEquals(View.INVISIBLE, folder.getVisibility());
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void editModeOnAnOpenFolderShowsItsNameEditorAndTheNameIsKeptOnClose() {
        AnimatedItemView icon = makeFolder();
        touches.tap(LauncherTouch.centerOf(icon));
        // The menu row with action 85 is chosen on the first app inside the open folder.
        chooseMenuRow(folderPage(0).getChildAt(0), 85);
        assertEquals(View.VISIBLE, folder.editContainer.getVisibility());
        folder.nameEditor.setText("Games");
        touches.tap(outside());
        assertEquals("Games", icon.getItem().title);
        // The new name reaches the stored GROUP row as well as the item.
        assertTrue(storedLabel("GROUP").startsWith("Games|"));

        // Edit mode ends on a tap on an empty cell; the folder then opens with its name label.
        GridPageLayout page = launcher.desktop.getCurrentPageView();
        Point free = DragDropTest.freeCell(page);
        touches.tap(LauncherTouch.cellPoint(page, free.x, free.y, 0.5F, 0.5F));
        touches.tap(LauncherTouch.centerOf(icon));
        assertEquals(View.VISIBLE, folder.nameLabel.getVisibility());
        assertEquals("Games", folder.nameLabel.getText().toString());
        // An empty editor keeps the name; blanks give "Folder".
        folder.nameEditor.setText("");
        // saveName is called directly while the folder stays open.
        folder.saveName();
        assertEquals("Games", icon.getItem().title);
        folder.nameEditor.setText("  ");
        folder.saveName();
        // The blank name is checked through the stored row, not through the item's title.
        assertTrue(storedLabel("GROUP").startsWith("Folder|"));
    }

    @Test
    public void anAppDraggedOutOfATwoAppFolderLeavesTheOtherAppInItsPlace() {
        AnimatedItemView icon = makeFolder();
        WidgetConfig item = icon.getItem();
        int x = item.cellX;
        int y = item.cellY;
        GridPageLayout desktopPage = launcher.desktop.getCurrentPageView();
        touches.tap(LauncherTouch.centerOf(icon));

        AnimatedItemView app = (AnimatedItemView) folderPage(0).getChildAt(0);
        String dragged = app.getItem().title;
        // This assumes the folder page's first child shows items.get(0), so items.get(1) is the
        // app left behind.
        String other = item.items.get(1).title;
        float[] inside = LauncherTouch.centerOf(folder.getDesktop());
        touches.pickUpAndMove(app, inside);
        touches.moveTo(inside, outside());
        touches.idle(700);
        // With one app left, the folder's former cell now holds that app.
        assertEquals(other, ((WidgetConfig) desktopPage.getViewAtCell(x, y).getTag()).title);

        Point free = DragDropTest.freeCell(desktopPage);
        float[] target = LauncherTouch.cellPoint(desktopPage, free.x, free.y, 0.5F, 0.5F);
        touches.moveTo(outside(), target);
        touches.drop(target);
        assertEquals(dragged, ((WidgetConfig) desktopPage.getViewAtCell(free.x, free.y).getTag()).title);
        // The dragged app's row must now be on the desktop, on the current page, at the free cell.
        assertTrue(DragDropTest.stored(dragged, "Desktop", launcher.desktop.getCurrentItem(), free.x, free.y));
    }

    @Test
    public void anAppHeldAtTheFoldersRightHandleTurnsItsPageAndStaysInTheFolder() {
        AnimatedItemView icon = makeFolder();
        WidgetConfig item = icon.getItem();
        // Two apps plus eight more give 10, which needs a second page.
        addApps(item, 8);
        touches.tap(LauncherTouch.centerOf(icon));
        assertEquals(2, folder.getDesktop().getPageViewList().size());

        AnimatedItemView app = (AnimatedItemView) folderPage(0).getChildAt(4);
        float[] handle = LauncherTouch.centerOf(folder.getRightDragViewGrp());
        touches.pickUpAndMove(app, handle);
        // The drag is held on the handle long enough for the page to turn.
        touches.idle(600);
        assertEquals(1, folder.getDesktop().getCurrentItem());
        // A scroll of one full page width means page 1 has settled in place.
        assertEquals(folder.getDesktop().getWidth(), folder.getDesktop().getScrollX());

        // Dropped in the folder, the app takes a free cell of its pages and stays in the folder.
        float[] target = LauncherTouch.cellPoint(folderPage(1), 2, 2, 0.5F, 0.5F);
        touches.moveTo(handle, target);
        touches.drop(target);
        // After the drop all 10 apps are still spread over the two pages.
        assertEquals(10, folderPage(0).getChildCount() + folderPage(1).getChildCount());
        assertTrue(item.items.contains(app.getItem()));
        assertEquals(10, item.items.size());
    }

    @Test
    public void anAppHeldAtTheFoldersLeftHandleTurnsItsPageBack() {
        AnimatedItemView icon = makeFolder();
        addApps(icon.getItem(), 8);
        touches.tap(LauncherTouch.centerOf(icon));
        // The jump to page 1 is made without animation, so the drag starts from page 1 at once.
        folder.getDesktop().setCurrentItem(1, false);
        touches.idle(100);

        float[] handle = LauncherTouch.centerOf(folder.getLeftDragViewGrp());
        touches.pickUpAndMove(folderPage(1).getChildAt(0), handle);
        touches.idle(600);
        assertEquals(0, folder.getDesktop().getCurrentItem());
        // The drop ends the drag, so no drag is left in progress when the test finishes.
        touches.drop(handle);
    }

    /**
     * Native graphics make draw() produce real pixels, which the bitmap comparison needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherFolderStyleChangesTheFolderAndItsStoredRow() {
        AnimatedItemView icon = makeFolder();
        Bitmap before = drawn(icon);
        // A long press that does not move leaves the menu up; its "Customize folder" row opens the page.
        chooseMenuRow(icon, 91);
        SettingsPage page = (SettingsPage) launcher.currentPage;

        // Style entries are indexed by GridSize ordinal.
        StyleIconView circle = (StyleIconView) page.entries.get(GridSize.CIRCLE.ordinal());
        circle.performClick();
        touches.idle(100);
        assertEquals(GridSize.CIRCLE, icon.getItem().gridSize);
        assertTrue(circle.selected);
        // Because storedLabel joins label and data with '|', this means the data field starts with
        // "CIRCLE#".
        assertTrue(storedLabel("GROUP").contains("|CIRCLE#"));
        assertFalse(drawn(icon).sameAs(before));
    }

    /** Long-presses the item without moving, which leaves the menu up, and taps the menu's row of the action. */
    private void chooseMenuRow(View item, int action) {
        float[] at = LauncherTouch.centerOf(item);
        touches.touch(MotionEvent.ACTION_DOWN, at);
        // The wait runs 50 ms past the long-press timeout, so the long press fires before the up
        // event.
        touches.idle(ViewConfiguration.getLongPressTimeout() + 50);
        touches.touch(MotionEvent.ACTION_UP, at);
        touches.idle(300);
        // A row's position in PopupAdapter.items is used as its child index in the recycler; every
        // matching row is tapped, and none is tapped if no row matches.
        for (int i = 0; i < PopupAdapter.items.size(); i++) {
            if (PopupAdapter.items.get(i).action == action) {
                touches.tap(LauncherTouch.centerOf(launcher.getBaseView().popupRecyclerView.getChildAt(i)));
            }
        }
    }

    private static Bitmap drawn(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
