// Stand-in for WorkManager's WorkManagerImpl (its database).
package androidx.work.impl;

import android.content.Context;

public class WorkManagerImpl {
    public WorkDatabase mWorkDatabase = new WorkDatabase();

    /**
     * A new instance on each call, unlike WorkManager's single shared instance.
     */
    public static WorkManagerImpl getInstance(Context context) {
        return new WorkManagerImpl();
    }
}
