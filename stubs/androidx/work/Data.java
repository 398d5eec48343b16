// Stand-in for WorkManager's input Data.
package androidx.work;

public class Data {
    /**
     * Always null; WorkManager returns the stored value.
     */
    public String getString(String key) {
        return null;
    }
}
