/*
 * Reports a single tap to the owning GestureTouchListener.
 */
package ui.input;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture callbacks of a GestureTouchListener: it takes every down, so the view keeps getting the
 * gesture, and reports a single tap to the owner's onTap().
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureTouchListener owner;

    public GestureListener(GestureTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down is what lets GestureDetector keep tracking the gesture; returning
        // false would mean no tap is ever reported.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The tap reaches the owner before the event is marked handled.
        owner.onTap();
        return true;
    }
}
