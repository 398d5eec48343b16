/*
 * Forwards item kind and state codes to names.ItemNames for their column text. It keeps no mapping
 * of its own, so both always follow ItemNames.
 */
package labels;

/**
 * Names of the item enums as the store's text columns hold them (see names.ItemNames).
 */
public final class ItemLabels {
    private ItemLabels() {
    }

    /** The type column's text for an item kind code. */
    public static String typeName(int kind) {
        return names.ItemNames.kindName(kind);
    }

    /** The state column's text for a state code. */
    public static String positionName(int state) {
        return names.ItemNames.locationName(state);
    }
}
