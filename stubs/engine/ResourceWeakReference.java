// Stand-in for Glide's ActiveResources.ResourceWeakReference.
package engine;

import java.lang.ref.WeakReference;

public class ResourceWeakReference extends WeakReference {
    public ResourceWeakReference(Object referent) {
        super(referent);
    }
}
