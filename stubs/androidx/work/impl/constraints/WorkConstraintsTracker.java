// Stand-in for WorkManager's WorkConstraintsTracker.
package androidx.work.impl.constraints;

import android.content.Context;

import java.util.List;

public class WorkConstraintsTracker {
    public WorkConstraintsTracker(Context context, Object taskExecutor, Object callback) {
    }

    public void replace(List workSpecs) {
    }

    /**
     * Always false here; WorkManager checks the constraints of that work spec.
     */
    public boolean areAllConstraintsMet(String workSpecId) {
        return false;
    }
}
