/*
 * Swipe directions, with SWIPE_NONE meaning no direction.
 */
package app.desktop;

public enum SwipeDirection {
    SWIPE_UP,
    SWIPE_DOWN,
    SWIPE_LEFT,
    SWIPE_RIGHT,
    SWIPE_NONE
}
