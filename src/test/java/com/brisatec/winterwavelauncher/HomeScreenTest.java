/*
 * Checks the home screen of a launched, visible Launcher activity that has the sample apps plus
 * thirty generated ones installed. Most tests read the view tree and the WidgetConfig items tagged
 * on its views. Some tests send synthetic swipes from the base view, so the launcher's own touch
 * handling decides which pager moves. A few tests build widgets directly, such as indicators and a
 * button, and draw them onto bitmap canvases or onto a canvas that records text. The main looper
 * is drained after setup and after each swipe, so work posted to it has run before the asserts.
 */
package com.brisatec.winterwavelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.desktop.FolderIconView;
import app.desktop.AnimatedItemView;
import app.desktop.DesktopLayoutParams;
import app.desktop.IconButtonView;
import app.desktop.PageAdapter;
import app.desktop.PageIndicatorView;
import app.desktop.PointTrack;
import app.desktop.DesktopPager;
import app.desktop.PageIndicator;
import app.desktop.GridPageLayout;
import app.desktop.IconView;
import ui.input.ItemType;
import ui.input.WidgetConfig;

/**
 * The home screen: stored items on the desktop pages and in the dock, paging between the desktop's
 * pages and the outer pager, and taps on icons and on empty cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeScreenTest {
    private Launcher launcher;

    @Before
    public void start() {
        SampleApps.register();
        // The extra apps are registered before the activity is built, so they are part of its
        // default layout.
        registerMoreApps();
        // visible() attaches the window, so views are laid out and getLocationInWindow gives real
        // positions for the swipes.
        launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        idle();
    }

    /**
     * Thirty more apps: the default layout puts the apps beyond the first 41 into its folder.
     */
    private static void registerMoreApps() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Each component gets a MAIN filter with the LAUNCHER category, so queries for launchable
        // activities return it.
        for (int i = 0; i < 30; i++) {
            ComponentName component = new ComponentName("org.sample.app" + i, "org.sample.app" + i + ".Main");
            ActivityInfo activity = pm.addActivityIfNotPresent(component);
            activity.nonLocalizedLabel = "App " + i;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(component, filter);
        }
    }

    private static void idle() {
        // Runs every task already due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> itemViews(ViewGroup group) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Only children tagged with a WidgetConfig count as items; any other children of the
            // group are skipped.
            if (group.getChildAt(i).getTag() instanceof WidgetConfig) {
                views.add(group.getChildAt(i));
            }
        }
        return views;
    }

    private IconView firstIcon() {
        for (View view : itemViews(launcher.desktop.getPageViewList().get(0))) {
            if (view instanceof IconView) {
                return (IconView) view;
            }
        }
        // Fails the test instead of returning null.
        throw new AssertionError("no app icon on the first desktop page");
    }

    /** A horizontal swipe across the middle of the desktop, dispatched from the root. */
    private void swipe(float fromX, float toX) {
        swipe(launcher.desktop, fromX, toX);
    }

    /** A horizontal swipe across the middle of the view, dispatched from the root. */
    private void swipe(View across, float fromX, float toX) {
        int[] location = new int[2];
        across.getLocationInWindow(location);
        // The vertical middle of the view in window coordinates; the x arguments are used as
        // window x directly.
        float y = location[1] + across.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View root = launcher.getBaseView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves 10 ms apart cover the distance in equal steps; for example, a swipe from 0.8
        // to 0.2 of the width moves 0.06 of the width per step.
        for (int step = 1; step <= 10; step++) {
            float x = fromX + (toX - fromX) * step / 10f;
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event comes 110 ms after the down, at the final x.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, toX, y, 0));
        idle();
    }

    @Test
    public void homeScreenShowsTheStoredItems() {
        assertSame(launcher.getBaseView(), ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0));
        // The outer pager opens on page 1, which must be the home page view.
        assertEquals(1, launcher.pager.getCurrentItem());
        assertSame(launcher.homePage, launcher.pager.getPagesViewList().get(1));

        // The default layout's apps sit on their pages as icons that carry their item.
        IconView icon = firstIcon();
        WidgetConfig item = (WidgetConfig) icon.getTag();
        assertSame(item, icon.getItem());
        assertEquals(ItemType.Desktop, item.container);
        assertNotNull(icon.icon);
        assertTrue(launcher.desktop.getPageViewList().size() >= 2);
        assertFalse(itemViews(launcher.desktop.getPageViewList().get(1)).isEmpty());

        // The folder previews its items once its icons are loaded.
        FolderIconView folder = null;
        for (GridPageLayout page : launcher.desktop.getPageViewList()) {
            for (View view : itemViews(page)) {
                if (view instanceof FolderIconView) {
                    folder = (FolderIconView) view;
                }
            }
        }
        assertNotNull(folder);
        // The folder's icons arrive later: polling up to 100 times, with a 10 ms sleep and a
        // looper drain each time, gives them about a second.
        for (int i = 0; i < 100 && folder.icons.size() < folder.getItem().items.size(); i++) {
            SystemClock.sleep(10);
            idle();
        }
        assertEquals(folder.getItem().items.size(), folder.icons.size());

        // The indicator follows the desktop's current page.
        assertEquals(0, launcher.views.pageIndicator.current);
        launcher.desktop.setCurrentItem(1, false);
        // The indicator is updated right away by the jump to page 1, with no idle needed.
        assertEquals(1, launcher.views.pageIndicator.current);
    }

    @Test
    public void storedDockItemsShowInTheDock() {
        WidgetConfig item = firstIcon().getItem();
        item.cellX = 2;
        item.cellY = 0;
        // The item is stored in the dock with cellX 2; only the database is changed, not the
        // views.
        Launcher.itemDatabase.moveItem(item, 0, ItemType.Dock);

        // A second activity loads from the shared database, so what it shows proves the row was
        // stored.
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        List<View> docked = itemViews(restarted.dock);
        // Exactly one view shows that the dock starts with no other items.
        assertEquals(1, docked.size());
        WidgetConfig dockItem = (WidgetConfig) docked.get(0).getTag();
        assertEquals(item.id, dockItem.id);
        assertEquals(ItemType.Dock, dockItem.container);
        assertEquals(2, ((app.desktop.DesktopLayoutParams) docked.get(0).getLayoutParams()).cellX);
    }

    @Test
    public void swipesMoveTheDesktopAndOnlyAtItsFirstPageTheOuterPager() {
        int width = launcher.screenWidth;
        // On the first page a swipe to the left shows the desktop's next page, the home page stays.
        swipe(width * 0.8f, width * 0.2f);
        assertEquals(1, launcher.desktop.getCurrentItem());
        assertEquals(1, launcher.pager.getCurrentItem());
        // Back on the second page, a swipe to the right goes to the first page, not to the widget page.
        swipe(width * 0.2f, width * 0.8f);
        assertEquals(0, launcher.desktop.getCurrentItem());
        assertEquals(1, launcher.pager.getCurrentItem());
        // From the first page, the same swipe is the outer pager's: the widget page comes in.
        swipe(width * 0.2f, width * 0.8f);
        assertEquals(0, launcher.desktop.getCurrentItem());
        assertEquals(0, launcher.pager.getCurrentItem());
    }

    @Test
    public void swipesFromTheScreenEdgeOrOverTheDockAreNotTheOuterPagers() {
        // A swipe that starts within half an icon of the left edge never reaches the outer pager.
        swipe(launcher.iconSize / 4f, launcher.screenWidth * 0.8f);
        assertEquals(1, launcher.pager.getCurrentItem());
        // Nor does one across the dock.
        swipe(launcher.dock, launcher.screenWidth * 0.2f, launcher.screenWidth * 0.8f);
        assertEquals(1, launcher.pager.getCurrentItem());
        // The same swipe across the desktop is the outer pager's.
        swipe(launcher.screenWidth * 0.2f, launcher.screenWidth * 0.8f);
        assertEquals(0, launcher.pager.getCurrentItem());
    }

    @Test
    public void tappingAnAppStartsIt() {
        IconView icon = firstIcon();
        WidgetConfig item = icon.getItem();
        // performClick returns true only when a click listener handled the tap.
        assertTrue(icon.performClick());
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(item.packageName, started.getComponent().getPackageName());
        assertEquals(item.activityName, started.getComponent().getClassName());
    }

    @Test
    public void tappingEmptySpaceDoesNothingOutsideEditMode() {
        GridPageLayout page = launcher.desktop.getPageViewList().get(0);
        // The page does have a click listener, yet the tap starts no activity and does not turn on
        // edit mode.
        assertTrue(page.performClick());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.getBaseView().getInEditMode());
    }

    private static int count(String text, String part) {
        // The limit of -1 keeps trailing empty strings, so a match at the very end is counted;
        // quote treats the parentheses literally. For example, "a()b()" splits into "a", "b" and
        // "", which gives a count of 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void theExportedThemeOfSeveralPagesHasEachMethodOnce() {
        assertTrue(launcher.desktop.getPageViewList().size() >= 2);
        // The theme is exported from a desktop with at least two pages, yet each method must
        // appear only once.
        String source = launcher.desktop.getExportTheme();
        assertEquals(1, count(source, "public String getConfiguredAppsString()"));
        assertEquals(1, count(source, "Item item = new Item();"));
        assertEquals(1, count(source, "public int getColumnCount()"));
        assertEquals(1, count(source, "public String getWhiteIconColor()"));
    }

    @Test
    public void aRandomShiftKeepsTheCellsOfAViewMovedWhereAnotherWas() {
        // Two apps side by side: the first moves into the second's cell, the second to a free cell,
        // in that order, as the random shift plans them.
        GridPageLayout page = launcher.desktop.getCurrentPageView();
        AnimatedItemView first = null;
        AnimatedItemView second = null;
        for (View view : itemViews(page)) {
            DesktopLayoutParams at = (DesktopLayoutParams) view.getLayoutParams();
            View right = page.getViewAt(at.cellX + 1, at.cellY);
            // The right-hand view must start exactly one cell to the right, not be a wider view
            // that covers it, and that cell must lie inside the page.
            if (view instanceof IconView && right instanceof IconView && at.cellX + 1 < page.cellSpanH
                    && ((DesktopLayoutParams) right.getLayoutParams()).cellX == at.cellX + 1) {
                first = (AnimatedItemView) view;
                second = (AnimatedItemView) right;
                break;
            }
        }
        assertNotNull(first);
        DesktopLayoutParams from = (DesktopLayoutParams) first.getLayoutParams();
        int x = from.cellX;
        int y = from.cellY;
        // A free 1×1 cell, given as x and y.
        int[] free = page.findFreeSpace(1, 1);
        PointTrack firstTrack = new PointTrack(first);
        firstTrack.addPoint(x, y);
        // Each track runs from a view's current cell to its target cell.
        firstTrack.addPoint(x + 1, y);
        PointTrack secondTrack = new PointTrack(second);
        secondTrack.addPoint(x + 1, y);
        secondTrack.addPoint(free[0], free[1]);
        // The tracks are added in this order: the first view moves into the second's cell before
        // the second view leaves it.
        page.pendingShifts.add(firstTrack);
        page.pendingShifts.add(secondTrack);
        page.commitShifts(7);

        // Occupancy is indexed [x][y]; the old cell is now empty, and both target cells are taken.
        assertFalse(page.getOccupied()[x][y]);
        assertTrue(page.getOccupied()[x + 1][y]);
        assertTrue(page.getOccupied()[free[0]][free[1]]);
    }

    @Test
    public void aButtonWiderThanTallDrawsItsIconInsideIt() {
        IconButtonView button = new IconButtonView(launcher, 100, 40, 5, 0);
        button.layout(0, 0, 100, 40);
        button.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        Rect icon = button.icon.getBounds();
        // A 50×20 icon centred in 100×40 gives left (100 − 50) / 2 = 25 and top (40 − 20) / 2 =
        // 10.
        assertEquals(new Rect(25, 10, 75, 30), icon);
    }

    /** A canvas that keeps the texts drawn on it. */
    private static Canvas textCanvas(List<String> texts) {
        return new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)) {
            // Only this drawText overload is recorded; text drawn through the other overloads is
            // lost.
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        };
    }

    @Test
    public void theTextIndicatorNamesTheCurrentPageBeforeThePageCount() {
        PageIndicatorView indicator = new PageIndicatorView(launcher);
        indicator.textPaint = new Paint();
        indicator.setViewPager(launcher.desktop);
        int pages = launcher.desktop.getAdapter().getCount();
        assertTrue(pages >= 2);
        List<String> texts = new ArrayList<>();
        indicator.onDraw(textCanvas(texts));
        // A one-element list prints as "[...]", so the indicator must draw exactly one text, here
        // "1 - 1 of " followed by the page count.
        assertEquals("[1 - 1 of " + pages + "]", texts.toString());
    }

    @Test
    public void theLineIndicatorOfAPagerWithoutPagesDrawsNothing() {
        // An opening folder's pager has its adapter before its pages.
        DesktopPager pager = new DesktopPager(launcher);
        pager.setAdapter(new PageAdapter(pager));
        PageIndicator indicator = new PageIndicator(launcher, null);
        indicator.inactivePaint = new Paint();
        indicator.setMode(1);
        indicator.setViewPager(pager);
        indicator.layout(0, 0, 200, 40);
        // There is no assertion; the test passes as long as drawing with zero pages does not
        // throw.
        indicator.onDraw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)));
    }
}
