// Stand-in for AndroidX lifecycle's LiveData (data lock, pending value, setValue).
package androidx.lifecycle;

public class LiveData {
    public static final Object NOT_SET = new Object();
    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;

    /**
     * Empty here; AndroidX stores the value and notifies active observers.
     */
    public void setValue(Object value) {
    }
}
