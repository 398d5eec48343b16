// Stand-in for AppCompat's DrawableContainerCompat (animation step).
package drawable;

public class AnimatedDrawableContainer {
    /**
     * Empty here; DrawableContainerCompat's version steps the fade between drawables.
     */
    public void animate(boolean schedule) {
    }

    public void invalidateSelf() {
    }
}
