package actions;

import android.graphics.Point;

import app.desktop.PendingAction;
import launcher.drag.LauncherDragOptions;
import ui.input.WidgetConfig;

/**
 * A drop kept back while the target grid is still animating; the page runs it once the
 * animations end. 18 drops on the desktop, 19 in the dock, 20 in the widget container.
 */
public final class DropAnimation implements PendingAction, android.view.View.OnClickListener {
    /** The object whose method runs: the drag options for 18-20, the row holder for 21. */
    public final Object owner;
    /** The drop point for 18-20; code 21 passes the adapter here and does not read it. */
    public final Object point;
    /** The dropped item for 18-20, the row for 21. */
    public final Object subject;
    public final int code;

    public DropAnimation(Object owner, Object point, Object subject, int code) {
        this.owner = owner;
        this.point = point;
        this.subject = subject;
        this.code = code;
    }

    @Override
    public void execute() {
        switch (code) {
            case 18:
                ((LauncherDragOptions) owner).performOnDesktopDrop((Point) point, (WidgetConfig) subject);
                break;
            case 19:
                ((LauncherDragOptions) owner).performOnDockDrop((Point) point, (WidgetConfig) subject);
                break;
            case 20:
                ((LauncherDragOptions) owner).performOnWidgetDrop((Point) point, (WidgetConfig) subject);
                break;
            default:
                break;
        }
    }

    /** Code 21: the icon of an app-lock row was tapped; it toggles the lock like the row does. */
    @Override
    public void onClick(android.view.View view) {
        switch (code) {
            case 21:
                ((apps.AppViewHolder) owner).toggleLock((android.widget.LinearLayout) subject);
                break;
            default:
                break;
        }
    }
}
