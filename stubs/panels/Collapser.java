// Stand-in for Material's swipe-dismiss host (collapses after a view is dismissed).
package panels;

public interface Collapser {
    void collapse(int state);
}
