package change;

/**
 * Marks a callback that follows changes of the settings it was made for.
 */
public interface ChangeListener {
}
