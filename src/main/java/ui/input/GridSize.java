package ui.input;

/**
 * The folder styles. StyleIconView draws each by its ordinal, so the order is fixed.
 */
public enum GridSize {
    /** The plain folder preview. */
    DEFAULT_4X4,
    /** A rounded square with dots. */
    ROUNDED,
    /** A circle with six dots. */
    CIRCLE,
    /** A circle with eighteen dots. */
    CIRCLE_LARGE
}
