/*
 * Lists the callbacks a drag target receives over the life of a drag, together with the view the
 * target is tied to.
 */
package launcher.drag;

import android.graphics.Point;
import android.view.View;

import ui.input.WidgetConfig;

public interface DragListener {

    boolean onStart();

    void onEnter();

    void onDragOver(Point point, WidgetConfig item, View view);

    void onDrop(Point point, WidgetConfig item);

    void onReset();

    void onExit(WidgetConfig item);

    void onEnd(WidgetConfig item, boolean spawned);

    View getView();
}
