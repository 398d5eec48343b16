/*
 * Glide transcoder that returns its input resource unchanged, so the transcode step adds no
 * conversion. INSTANCE is a shared instance.
 */
package app.transform;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class IdentityItemTransform implements ResourceTranscoder {

    public static final IdentityItemTransform INSTANCE = new IdentityItemTransform();

    @Override
    public Resource transcode(
            Resource inputResource,
            Options context
    ) {
        return inputResource;
    }
}
