// Stand-in for the view drag helper held by the bottom-sheet behaviour (library class).
package drag;

public class DragHelper {
    public boolean continueSettling() {
        return false;
    }
}
