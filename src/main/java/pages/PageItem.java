package pages;

/**
 * An item of a launcher page that shows text in the launcher's font.
 */
public interface PageItem {

    /** Draws the item's text again with the launcher's current typeface and size. */
    void applyFont();
}
