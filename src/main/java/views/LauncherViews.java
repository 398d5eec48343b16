/*
 * Holds nullable references to the home screen's indicator views and toolbar, plus one Controller
 * created together with the holder and kept for its lifetime.
 */
package views;

import dock.DockIndicator;
import indicator.PageIndicator;
import toolbar.ToolbarView;

/**
 * The home screen's indicator views and page controller, for code that reaches them from the
 * Launcher. Any view may be null.
 */
public final class LauncherViews {
    public PageIndicator pageIndicator;
    public DockIndicator dockIndicator;
    public ToolbarView toolbar;
    public final Controller controller = new Controller();

    /**
     * State that waits for the outer pager to leave the page that set it.
     */
    public static final class Controller {
        /**
         * Starts false; resetState is the only method here that changes it.
         */
        public boolean pendingReset;

        public void resetState() {
            pendingReset = false;
        }
    }
}
