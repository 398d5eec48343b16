// Stand-in for Glide's ResourceTranscoder.
package app.transform;

import load.TransformContext;
import resource.Resource;

public interface ItemTransform {
    Resource apply(Resource resource, TransformContext context);
}
