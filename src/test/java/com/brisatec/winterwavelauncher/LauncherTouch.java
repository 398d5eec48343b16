/*
 * Test helper that drives touches through the launcher's decor view the way a finger would.
 * touch() builds each MotionEvent with the down time of the last ACTION_DOWN. idle() advances the
 * main looper in frame-sized steps and draws the whole window after each step, so animations and
 * drag feedback run. A drag is pickUpAndMove followed by drop on the same instance, because the
 * down time is kept between those calls.
 */
package com.brisatec.winterwavelauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import app.desktop.GridPageLayout;

/**
 * Touches on the launcher's window as a finger would make them, with time passing frame by frame.
 */
final class LauncherTouch {
    private final Launcher launcher;
    /**
     * Created on the first idle at the window's size and reused for every frame after that.
     */
    private Canvas canvas;
    private long downTime;

    LauncherTouch(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Lets time pass frame by frame, drawing the window each frame as the screen would. */
    void idle(long millis) {
        View window = launcher.getWindow().getDecorView();
        if (canvas == null) {
            canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        }
        // Steps of 16 ms with a shorter last one, so idle(40) runs 16, 16 and 8.
        for (long passed = 0; passed < millis; passed += 16) {
            ShadowLooper.idleMainLooper(Math.min(16, millis - passed), TimeUnit.MILLISECONDS);
            // the frame's time, which view animations read as the screen sets it
            ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            window.draw(canvas);
        }
    }

    void touch(int action, float[] at) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, at[0], at[1], 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float[] at) {
        touch(MotionEvent.ACTION_DOWN, at);
        idle(48);
        touch(MotionEvent.ACTION_UP, at);
        idle(500);
    }

    /** Long-presses the view and moves the finger in steps to the point, without lifting it. */
    void pickUpAndMove(View view, float[] to) {
        float[] from = centerOf(view);
        touch(MotionEvent.ACTION_DOWN, from);
        // Waits past the long-press timeout so the long press fires before the finger moves.
        idle(ViewConfiguration.getLongPressTimeout() + 50);
        moveTo(from, to);
    }

    void moveTo(float[] from, float[] to) {
        // Six moves at 1/6 to 6/6 of the way; from x 0 to 60 they land at 10, 20 and on to 60,
        // exactly on the target.
        for (int step = 1; step <= 6; step++) {
            touch(MotionEvent.ACTION_MOVE, new float[]{from[0] + (to[0] - from[0]) * step / 6,
                    from[1] + (to[1] - from[1]) * step / 6});
            idle(16);
        }
    }

    void drop(float[] at) {
        touch(MotionEvent.ACTION_UP, at);
        // A second of frames lets the drop finish before the test reads the result.
        idle(1000);
    }

    /** Screen position of a view's centre. */
    static float[] centerOf(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new float[]{location[0] + view.getWidth() / 2.0F, location[1] + view.getHeight() / 2.0F};
    }

    /** Screen position of a point of a cell, given by fractions of the cell's size. */
    static float[] cellPoint(GridPageLayout page, int x, int y, float fx, float fy) {
        int[] location = new int[2];
        page.getLocationOnScreen(location);
        // cellRects is indexed by column, then row; fractions above 1 reach past the cell, for
        // example to the middle of a span of several cells.
        Rect cell = page.cellRects[x][y];
        return new float[]{location[0] + cell.left + cell.width() * fx, location[1] + cell.top + cell.height() * fy};
    }
}
