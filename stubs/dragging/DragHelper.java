// Stand-in for AndroidX customview's ViewDragHelper (drag state).
package dragging;

public class DragHelper {
    public void setDragState(int state) {
    }
}
