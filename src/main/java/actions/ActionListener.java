package actions;

/**
 * A page or pending step that the launcher's Back and Home keys reach first. Each method returns
 * true when it handled the key.
 */
public interface ActionListener {

    /** Back pressed. */
    boolean onBackPressed();

    /** Home pressed. */
    boolean handleHome();
}
