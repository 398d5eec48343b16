/*
 * Tests the long-press popup menu and edit mode of a freshly built Launcher under Robolectric,
 * working through its root LauncherBaseView. longPress opens the menu on a view, and clickRow
 * picks a row by its action number from the static PopupAdapter.items list. Results are checked on
 * the views, on the popup state held by base, and on the home and widget tables of
 * Launcher.itemDatabase. addFolder builds a two-app folder directly on the current page and saves
 * the layout, so its rows exist before the menu acts on it. Each touch helper idles the main
 * looper afterwards, so posted work has run before the asserts.
 */
package com.brisatec.winterwavelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import app.desktop.FolderIconView;
import app.desktop.AnimatedItemView;
import app.desktop.DesktopLayoutParams;
import app.desktop.GridPageLayout;
import app.desktop.IconView;
import popup.PopupAdapter;
import popup.PopupItem;
import ui.input.WidgetConfig;

/**
 * The long-press menu and its actions, and edit mode, driven through the launcher's views.
 */
@RunWith(RobolectricTestRunner.class)
public class EditModeTest {
    private Launcher launcher;
    /**
     * Root view that receives every dispatched touch and exposes the popup and edit-mode state the
     * tests check.
     */
    private LauncherBaseView base;

    @Before
    public void startLauncher() {
        SampleApps.register();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // idle(0) runs only the tasks already due, letting posted setup work finish before base is
        // read.
        idle(0);
        base = launcher.getBaseView();
    }

    @Test
    public void longPressShowsTheAppRowsAndATapOutsideClosesTheMenu() {
        IconView icon = firstApp();
        longPress(icon);
        assertTrue(base.popupShown);
        assertEquals(View.VISIBLE, base.popupRecyclerView.getVisibility());
        ArrayList<Integer> actions = new ArrayList<>();
        // PopupAdapter.items is static, so it always holds the rows of the menu opened last.
        for (PopupItem item : PopupAdapter.items) {
            actions.add(item.action);
        }
        // an app shortcut: Remove, App info, Uninstall, Edit, Settings
        assertEquals(java.util.Arrays.asList(86, 84, 83, 85, 88), actions);
        // The recycler gets its row children only after the looper runs, hence the idle before
        // counting them.
        idle(0);
        assertEquals(5, base.popupRecyclerView.getChildCount());

        // A tap at (5, 5), near base's top-left corner and outside the menu.
        tap(base, 5, 5);
        assertFalse(base.popupShown);
        assertEquals(View.INVISIBLE, base.popupRecyclerView.getVisibility());

        // a second opening keeps one divider between rows
        longPress(firstApp());
        assertEquals(1, base.popupRecyclerView.getItemDecorationCount());
    }

    @Test
    public void movingALongPressedItemPastTheSlopTurnsTheMenuIntoADragInEditMode() {
        IconView icon = firstApp();
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        float x = at[0] + icon.getWidth() / 2f;
        float y = at[1] + icon.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // A down, a long click, then moves of 5, 10 and 60 px along x, all sharing the down time:
        // the first two stay within the slop and the third goes past it.
        base.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        icon.performLongClick();
        base.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x + 5, y, 0));
        base.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x + 10, y, 0));
        // within the slop the menu follows the finger
        assertTrue(base.popupShown);
        assertFalse(base.getInEditMode());
        base.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, x + 60, y, 0));
        assertFalse(base.popupShown);
        assertTrue(base.getInEditMode());
        assertTrue(base.isDragging);
    }

    @Test
    public void removeTakesTheIconOffThePageAndOutOfTheStore() {
        IconView icon = firstApp();
        WidgetConfig item = icon.getItem();
        // The number of home rows holding the app's key before removal; Remove must take away
        // exactly one of them.
        int stored = storedRows(item.getAppKey());
        longPress(icon);
        clickRow(86);
        idle(300);
        assertNull(findView(item));
        assertEquals(stored - 1, storedRows(item.getAppKey()));
    }

    @Test
    public void removeTakesAWidgetOffTheWidgetPageAndOutOfTheStore() {
        launcher.pager.setCurrentItem(0, false);
        idle(0);
        AnimatedItemView widget = (AnimatedItemView) launcher.widgetContainer.getChildAt(0);
        WidgetConfig item = widget.getItem();
        longPress(widget);
        clickRow(86);
        idle(300);
        // Compared by identity, so another widget whose config is merely equal still passes.
        for (int i = 0; i < launcher.widgetContainer.getChildCount(); i++) {
            assertNotSame(item, ((AnimatedItemView) launcher.widgetContainer.getChildAt(i)).getItem());
        }
        try (Cursor cursor = Launcher.itemDatabase.db.rawQuery("select id from widget where id = ?", new String[]{item.id})) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void uninstallRemovesEveryIconOfTheAppAlsoInsideAFolder() {
        IconView icon = firstApp();
        WidgetConfig app = icon.getItem();
        // Builds a folder holding a second icon of the same app plus another app, so the test can
        // see that uninstall also reaches into folders.
        WidgetConfig other = WidgetConfig.createApp("com.android.music/com.android.music.MainActivity", "Music", null);
        WidgetConfig inFolder = WidgetConfig.createApp(app.getAppKey(), app.title, null);
        WidgetConfig folder = addFolder(inFolder, other);

        longPress(icon);
        clickRow(83);
        // The uninstall row starts ACTION_DELETE for the app's package and expects a result;
        // launcher.pendingItem holds the app until that result comes back.
        Intent uninstall = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(app.packageName, uninstall.getData().getSchemeSpecificPart());
        assertSame(app, launcher.pendingItem);

        // Feeding RESULT_OK back is what triggers the removal of every icon of the app.
        shadowOf(launcher).receiveResult(uninstall, Activity.RESULT_OK, null);
        idle(300);
        for (GridPageLayout page : launcher.desktop.getPageViewList()) {
            for (int i = 0; i < page.getChildCount(); i++) {
                WidgetConfig item = ((AnimatedItemView) page.getChildAt(i)).getItem();
                assertFalse(app.getAppKey().equals(item.getAppKey()));
                // The folder itself must also be gone from every page, because only one app is
                // left in it.
                assertFalse(item == folder);
            }
        }
        // the folder's place now holds the app that was left in it
        View left = launcher.desktop.getPageViewList().get(0).getViewAt(folder.cellX, folder.cellY);
        assertTrue(left instanceof IconView);
        assertEquals(other.getAppKey(), ((IconView) left).getItem().getAppKey());
        // the app's rows are gone, the folder's own row among them
        assertEquals(0, storedRows(app.getAppKey()));
        // Looked up by title, which addFolder builds from the folder's cell numbers.
        assertEquals(0, storedRows(folder.title));
    }

    @Test
    public void infoOpensTheAppDetailsScreen() {
        IconView icon = firstApp();
        longPress(icon);
        clickRow(84);
        Intent details = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(icon.getItem().packageName, details.getData().getSchemeSpecificPart());
    }

    @Test
    public void editMakesIconsShakeAndATapOnEmptySpaceStopsIt() {
        IconView icon = firstApp();
        longPress(icon);
        clickRow(85);
        assertTrue(base.getInEditMode());
        // Looked up again after edit mode starts; it is checked for the remove badge and for the
        // launcher's shared shake animation.
        IconView shaking = firstApp();
        assertTrue(shaking.removeIconVisible);
        assertSame(launcher.iconShakeAnim, shaking.getAnimation());

        // A click on the page's empty area ends edit mode, which clears both the badge and the
        // animation.
        launcher.desktop.getCurrentPageView().performClick();
        assertFalse(base.getInEditMode());
        assertFalse(shaking.removeIconVisible);
        assertNull(shaking.getAnimation());
    }

    @Test
    public void longPressOnAnEmptyPageStartsEditMode() {
        launcher.desktop.getCurrentPageView().performLongClick();
        assertTrue(base.getInEditMode());
        assertTrue(firstApp().removeIconVisible);
    }

    @Test
    public void enlargeThenMinimizeAFolderChangesItsSpanAndStoredRowAndBack() {
        WidgetConfig folder = addFolder(
                WidgetConfig.createApp("com.android.music/com.android.music.MainActivity", "Music", null),
                WidgetConfig.createApp("com.android.email/com.android.email.MainActivity", "Email", null));
        longPress(findView(folder));
        // Row 92 enlarges the folder to 2 by 2 and row 93 later shrinks it back. storedSpan also
        // asserts that xspan equals yspan, so checking one span covers both.
        clickRow(92);
        idle(300);
        View big = findView(folder);
        assertEquals(2, ((DesktopLayoutParams) big.getLayoutParams()).spanX);
        assertEquals(2, folder.spanX);
        assertEquals(2, storedSpan(folder.title));

        longPress(big);
        clickRow(93);
        idle(300);
        assertEquals(1, ((DesktopLayoutParams) findView(folder).getLayoutParams()).spanX);
        assertEquals(1, folder.spanY);
        assertEquals(1, storedSpan(folder.title));
    }

    @Test
    public void settingsAndCustomizeRowsOpenTheLauncherSettingsAndTheFolderStylePage() {
        longPress(firstApp());
        // Row 88 opens MainSettingsPage; closeSettings returns to the desktop before the folder is
        // added.
        clickRow(88);
        assertTrue(launcher.currentPage instanceof app.settings.main.MainSettingsPage);
        launcher.closeSettings();

        WidgetConfig folder = addFolder(
                WidgetConfig.createApp("com.android.music/com.android.music.MainActivity", "Music", null),
                WidgetConfig.createApp("com.android.email/com.android.email.MainActivity", "Email", null));
        longPress(findView(folder));
        // Row 91 on a folder opens the cover SettingsPage bound to that same folder object.
        clickRow(91);
        assertTrue(launcher.currentPage instanceof app.cover.SettingsPage);
        assertSame(folder, ((app.cover.SettingsPage) launcher.currentPage).settings);
    }

    private IconView firstApp() {
        // Searches only the current page, and fails the test instead of returning null when it
        // finds no app.
        GridPageLayout page = launcher.desktop.getCurrentPageView();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof IconView && ((IconView) page.getChildAt(i)).getItem().kind == 2) {
                return (IconView) page.getChildAt(i);
            }
        }
        throw new AssertionError("no app on the home page");
    }

    /** Puts a folder of the two apps on a free cell of the current page. */
    private WidgetConfig addFolder(WidgetConfig first, WidgetConfig second) {
        GridPageLayout page = launcher.desktop.getCurrentPageView();
        // findFreeSpace returns the cell as {x, y}. The title joins both numbers, so a free cell
        // at 2, 3 gives "Folder 23", which storedRows and storedSpan then match on.
        int[] cell = page.findFreeSpace(1, 1);
        WidgetConfig folder = WidgetConfig.create();
        folder.kind = 3;
        folder.title = "Folder " + cell[0] + cell[1];
        folder.cellX = cell[0];
        folder.cellY = cell[1];
        folder.items = new ArrayList<>();
        folder.items.add(first);
        folder.items.add(second);
        // Adds the view to the current page, then saveLayout writes the desktop and dock to the
        // store, which the row-counting helpers rely on.
        launcher.desktop.addItemToPage(launcher.desktop.getCurrentItem(), folder);
        ui.input.WidgetUtils.saveLayout(launcher.desktop, launcher.dock);
        idle(0);
        // Confirms, after the looper has run, that the folder is shown as a FolderIconView.
        assertTrue(findView(folder) instanceof FolderIconView);
        return folder;
    }

    private View findView(WidgetConfig item) {
        // Searches every desktop page and matches by identity, so a copy of the config is never
        // found; returns null when the item is absent.
        for (GridPageLayout page : launcher.desktop.getPageViewList()) {
            for (int i = 0; i < page.getChildCount(); i++) {
                if (((AnimatedItemView) page.getChildAt(i)).getItem() == item) {
                    return page.getChildAt(i);
                }
            }
        }
        return null;
    }

    private void longPress(View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationOnScreen(at);
        base.getLocationOnScreen(origin);
        // Turns the view's centre into base-relative coordinates. A view at 100, 400 on screen,
        // with base at 0, 63 and a size of 80 by 80, gives 140, 377.
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        base.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long click is fired between DOWN and UP, so the menu opens while base still sees the
        // finger down; the UP then ends the gesture without any move.
        view.performLongClick();
        base.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    private void clickRow(int action) {
        idle(0);
        // Assumes the recycler's children are in the same order as PopupAdapter.items; the idle(0)
        // before the loop lets them be laid out.
        for (int i = 0; i < PopupAdapter.items.size(); i++) {
            if (PopupAdapter.items.get(i).action == action) {
                base.popupRecyclerView.getChildAt(i).performClick();
                idle(0);
                return;
            }
        }
        throw new AssertionError("no row " + action);
    }

    /** Rows of the home table whose data or label is text. */
    private int storedRows(String text) {
        // Matches either column, so an app key finds its data rows and a folder title finds its
        // label row.
        try (Cursor cursor = Launcher.itemDatabase.db.rawQuery("select id from home where data = ? or label = ?", new String[]{text, text})) {
            return cursor.getCount();
        }
    }

    private int storedSpan(String label) {
        // Reads the first row with that label, asserts that the item is square, then returns its
        // span.
        try (Cursor cursor = Launcher.itemDatabase.db.rawQuery("select xspan, yspan from home where label = ?", new String[]{label})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(cursor.getInt(0), cursor.getInt(1));
            return cursor.getInt(0);
        }
    }

    private static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due by then;
        // with 0 it runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
