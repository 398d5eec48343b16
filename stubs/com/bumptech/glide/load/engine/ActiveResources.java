// Stand-in for Glide's ActiveResources (reference queue and cleanup) and its ResourceWeakReference.
package com.bumptech.glide.load.engine;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class ActiveResources {
    public final ReferenceQueue resourceReferenceQueue = new ReferenceQueue();

    /**
     * Empty here; Glide drops the entry and releases the resource.
     */
    public void cleanupActiveReference(ResourceWeakReference reference) {
    }

    public static class ResourceWeakReference extends WeakReference {
        public ResourceWeakReference(Object referent) {
            super(referent);
        }
    }
}
