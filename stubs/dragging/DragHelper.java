// Stand-in for AndroidX customview's ViewDragHelper (drag state, settling).
package dragging;

public class DragHelper {
    public void setDragState(int state) {
    }

    /**
     * Always false here; ViewDragHelper's returns true while a settle is still running.
     */
    public boolean continueSettling() {
        return false;
    }
}
