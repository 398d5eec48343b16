package app.desktop;

/**
 * Per-drag state of a drop target: whether the finger is outside it, and whether it refuses the
 * current drag.
 */
public final class TargetState {
    public boolean outside;
    public boolean blocked;
}
