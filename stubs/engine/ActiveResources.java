// Stand-in for Glide's ActiveResources (reference queue and cleanup).
package engine;

import java.lang.ref.ReferenceQueue;

public class ActiveResources {
    public final ReferenceQueue resourceReferenceQueue = new ReferenceQueue();

    public void cleanupActiveReference(ResourceWeakReference reference) {
    }
}
