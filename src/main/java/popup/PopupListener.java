package popup;

/**
 * Receives the action code of the tapped popup row.
 */
public interface PopupListener {
    void onPopupItemClick(int action);
}
