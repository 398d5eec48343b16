/*
 * Drives the Launcher under Robolectric with hand-made touch events and checks where the sliding
 * and bottom panels settle, the interaction lock, the control-centre overlay and the system
 * brightness settings. startLauncher builds a fresh activity for each test. swipe and tap dispatch
 * MotionEvents straight to a view, and idle advances the paused main looper so posted clicks and
 * animations run before asserting. find walks the view tree to reach controls inside the overlay.
 * Two tests deny WRITE_SETTINGS through the shadow AppOpsManager and expect a settings intent
 * instead of a write.
 */
package com.brisatec.winterwavelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.brightness.BrightnessSlider;
import app.settings.general.GeneralSettingsPage;
import controls.BrightnessControl;
import overlay.OverlayPage;

/**
 * Swipes on the home page open the sliding panel (up) and the search panel (down); the
 * control-centre button opens the control centre, whose brightness controls set the system
 * brightness.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipePanelsTest {
    private Launcher launcher;
    private LauncherBaseView base;
    private float x;

    @Before
    public void startLauncher() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Runs the tasks already queued on the paused main looper without moving its clock, so
        // posted work is done before the base view's width is read.
        idle(0);
        base = launcher.getBaseView();
        x = base.getWidth() / 2f;
    }

    @Test
    public void quickSwipeUpOpensTheSlidingPanelAndATapClosesIt() {
        // With a base 1000 px tall, the gesture goes down at 700, moves to 550 and then 450, and
        // is released at once, well inside the quick-swipe time.
        float y = base.getHeight() * 0.7f;
        swipe(y, y - 150, y - 250, 0);
        idle(400);
        assertEquals(0f, launcher.slidingPanel.getY(), 0.5f);
        assertTrue(launcher.interactionLock.isLocked());

        tap(base, x, base.getHeight() / 2f);
        idle(400);
        assertEquals(launcher.panelOffset, launcher.slidingPanel.getY(), 0.5f);
        assertFalse(launcher.interactionLock.isLocked());
    }

    @Test
    public void shortSlowSwipeUpFallsBackClosed() throws InterruptedException {
        float y = base.getHeight() * 0.7f;
        // 120 px is under 35 % of the panel's travel, and the release comes after the quick time
        swipe(y, y - 120, y - 120, launcher.slidingPanel.quickSwipeDuration + 100);
        idle(400);
        assertEquals(launcher.panelOffset, launcher.slidingPanel.getY(), 0.5f);
        assertFalse(launcher.slidingPanel.isAnimating());
        assertFalse(launcher.interactionLock.isLocked());
    }

    @Test
    public void swipeDownOpensTheSearchPanelWhichTakesTextAndClosesOnItsSearchKey() {
        // Starting near the top and moving down opens the bottom panel, which rests at
        // -panelOffset when closed, on the opposite side from the sliding panel.
        float y = base.getHeight() * 0.15f;
        swipe(y, y + 150, y + 250, 0);
        idle(400);
        assertEquals(0f, launcher.bottomPanel.getY(), 0.5f);
        search.SearchPanel searchPanel = launcher.bottomPanel.searchPanel;
        assertFalse(searchPanel.closed);

        searchPanel.inputView.setText("cal");
        assertEquals("cal", searchPanel.inputView.getText().toString());
        // Fires the editor action as the keyboard's search key would; closing clears the text and
        // unlocks the launcher.
        searchPanel.inputView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(400);
        assertTrue(searchPanel.closed);
        assertEquals("", searchPanel.inputView.getText().toString());
        assertEquals(-launcher.panelOffset, launcher.bottomPanel.getY(), 0.5f);
        assertFalse(launcher.interactionLock.isLocked());
    }

    @Test
    public void ccButtonShowsTheControlCentreAndItsSettingHidesTheButton() {
        assertEquals(View.VISIBLE, launcher.ccButton.getVisibility());
        launcher.ccButton.performClick();
        assertNotNull(find(launcher.overlayView, BrightnessControl.class));
        launcher.onBackPressed();
        assertNull(launcher.overlayView);

        // The page is built without being shown; the ccButton assertions show that its setting
        // reaches the running launcher.
        GeneralSettingsPage page = new GeneralSettingsPage();
        page.createView();
        View row = page.ccRow;
        // Laying the row out 400 px wide puts x = 300 in its right half; only an UP event is sent.
        row.layout(0, 0, 400, 60);
        // the right half of the row is "Invisible"
        row.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 300, 30, 0));
        assertEquals(View.INVISIBLE, launcher.ccButton.getVisibility());

        // A second activity built from scratch still has the button hidden, so the choice outlives
        // the first instance.
        Launcher restarted = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(View.INVISIBLE, restarted.ccButton.getVisibility());
    }

    @Test
    public void brightnessSliderSetsSystemBrightnessAndItsButtonTurnsOnAutomaticMode() throws Exception {
        launcher.ccButton.performClick();
        BrightnessControl control = find(launcher.overlayView, BrightnessControl.class);
        // Tapping the control near its top-left corner makes its page the current OverlayPage,
        // whose slider is then looked up.
        tap(control, 10, 10);
        assertTrue(launcher.currentPage instanceof OverlayPage);
        assertEquals(28, ((OverlayPage) launcher.currentPage).code);
        BrightnessSlider slider = find(launcher.overlayView, BrightnessSlider.class);
        assertNotNull(slider);

        // The slider gets a fixed 100 x 400 size and one draw pass before any touch; the track
        // position in the next comment is in these coordinates.
        slider.layout(0, 0, 100, 400);
        slider.draw(new Canvas(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888)));
        // the track runs from 80 to 320: a finger at 200 is half way up
        slider.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 200, 0));
        slider.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 200, 0));
        slider.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 50, 200, 0));
        // A finger at 200 leaves 120 of the 240 px track below it, and half of the 0 to 255 range
        // is 127.5, expected here as 127; the mode is set to manual along with it.
        assertEquals(127, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));

        // y = 380 lies below the track's end at 320, where the automatic-mode button is.
        tap(slider, 50, 380);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertTrue(slider.autoMode);

        // Back takes the slider away
        launcher.onBackPressed();
        assertNull(launcher.overlayView);
        assertNull(launcher.currentPage);
    }

    @Test
    public void withoutWriteSettingsPermissionDraggingAsksForItAndWritesNothing() {
        AppOpsManager appOps = (AppOpsManager) launcher.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED denies WRITE_SETTINGS to this app for the rest of the test.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), launcher.getPackageName(), AppOpsManager.MODE_ERRORED);
        launcher.ccButton.performClick();
        BrightnessControl control = find(launcher.overlayView, BrightnessControl.class);
        control.layout(0, 0, 100, 400);
        control.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50, 300, 0));
        control.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 50, 200, 0));
        Intent asked = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        // getInt returns the default -1 only when the key is absent, so no brightness was ever
        // written.
        assertEquals(-1, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void withoutWriteSettingsPermissionTheAutoButtonAsksForItAndWritesNothing() {
        AppOpsManager appOps = (AppOpsManager) launcher.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), launcher.getPackageName(), AppOpsManager.MODE_ERRORED);
        launcher.ccButton.performClick();
        tap(find(launcher.overlayView, BrightnessControl.class), 10, 10);
        BrightnessSlider slider = find(launcher.overlayView, BrightnessSlider.class);
        slider.layout(0, 0, 100, 400);
        slider.draw(new Canvas(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888)));
        tap(slider, 50, 380);
        assertEquals(-1, Settings.System.getInt(launcher.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        Intent asked = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
    }

    /**
     * All four events share one down time, so they form a single gesture: DOWN at fromY, a MOVE to
     * claimY, an optional hold, then a MOVE to toY and an UP at that same point.
     */
    private void swipe(float fromY, float claimY, float toY, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        base.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, fromY, down));
        base.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, claimY, down));
        // The hold sleeps the test thread; the looper is not idled, so no posted work runs between
        // the two moves.
        if (holdMillis > 0) {
            try {
                Thread.sleep(holdMillis);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        base.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, toY, down));
        base.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, toY, down));
    }

    private static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y, down));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y, down));
        // View posts its click on ACTION_UP to the looper, so idling here runs that click before
        // the caller asserts.
        idle(0);
    }

    private static MotionEvent event(int action, float x, float y, long downTime) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    private static void idle(long millis) {
        // A zero duration runs only tasks already due; the tests pass 400 ms after a swipe so
        // panel animations can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first search in child order that returns the root itself when it matches, otherwise
     * the first match found; a null root or no match gives null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
