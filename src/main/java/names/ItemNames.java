/*
 * Maps the numeric item kind and state codes to the text the store keeps.
 */
package names;

/**
 * Names of the item enums as the store's text columns hold them (code = position + 1, 0 = none).
 */
public final class ItemNames {
    /** Item kinds: 1 app opened on long press, 2 app shortcut, 3 folder, 4 empty cell, 5 system widget, 6 own widget, 7 fixed icon. */
    public static final String[] KINDS = {"APP", "SHORTCUT", "GROUP", "EMPTY", "WIDGET", "CUSTOM_VIEW", "FIXED_ICON"};
    /** Item states: 1 inside a folder, 2 on a page or in the dock. */
    public static final String[] STATES = {"HIDDEN", "VISIBLE"};

    private ItemNames() {
    }

    /** The type column's text for an item kind code. */
    public static String kindName(int kind) {
        // Code 0 maps to null, and 3 gives KINDS[2], GROUP. Codes below 0 or above 7 throw
        // ArrayIndexOutOfBoundsException.
        return kind == 0 ? null : KINDS[kind - 1];
    }

    /** The state column's text for a state code. */
    public static String locationName(int state) {
        // Same shift by one: 2 gives VISIBLE, and only 0, 1 and 2 are valid.
        return state == 0 ? null : STATES[state - 1];
    }
}
