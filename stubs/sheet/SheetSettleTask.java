// Stand-in for Material's bottom sheet settle runnable.
package sheet;

public class SheetSettleTask {
    public boolean settlePending;
    public Object behavior;
    public int targetState;

    public void settleTo(int state) {
    }
}
