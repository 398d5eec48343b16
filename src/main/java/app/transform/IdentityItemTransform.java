package app.transform;

import load.TransformContext;

import resource.Resource;

/**
 * Returns the input resource unchanged. It holds no state, so the single INSTANCE can be shared.
 */
public final class IdentityItemTransform implements ItemTransform {

    public static final IdentityItemTransform INSTANCE = new IdentityItemTransform();

    @Override
    public Resource apply(
            Resource inputResource,
            TransformContext context
    ) {
        return inputResource;
    }
}
