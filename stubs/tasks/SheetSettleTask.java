// Stand-in for a library's settle task (its settle count).
package tasks;

public class SheetSettleTask {
    public int count;
}
