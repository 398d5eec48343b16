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
    public final Object a;
    public final Object b;
    public final Object c;
    public final int code;

    public DropAnimation(Object a, Object b, Object c, int code) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.code = code;
    }

    @Override
    public void execute() {
        switch (code) {
            case 18:
                ((LauncherDragOptions) a).performOnDesktopDrop((Point) b, (WidgetConfig) c);
                break;
            case 19:
                ((LauncherDragOptions) a).performOnDockDrop((Point) b, (WidgetConfig) c);
                break;
            case 20:
                ((LauncherDragOptions) a).performOnWidgetDrop((Point) b, (WidgetConfig) c);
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
                ((app.widget.AppViewHolder) a).toggleLock((android.widget.LinearLayout) c);
                break;
            default:
                break;
        }
    }
}
