// Stand-in for WorkManager's WorkerFactory.
package androidx.work;

import android.content.Context;

public class WorkerFactory {
    /**
     * Always null here; WorkManager falls back to creating the class by reflection.
     */
    public Worker createWorkerWithDefaultFallback(Context context, String className, Object parameters) {
        return null;
    }
}
