// Stand-in for WorkManager's ConstraintTrackingWorker (delegate, lock, parameters).
package androidx.work.impl.workers;

import androidx.work.Worker;

public class ConstraintTrackingWorker extends Worker {
    public static final String TAG = "ConstraintTrkngWrkr";
    public final Object mLock = new Object();
    public Worker mDelegate;
    public Object mWorkerParameters;
    public volatile boolean mAreConstraintsUnmet;
}
