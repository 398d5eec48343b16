// Stand-in for Play services' ObjectWrapper (wraps an object for a remote call).
package dynamic;

public class ObjectWrapper {
    /**
     * Drops the object, unlike Play services' ObjectWrapper, which keeps it for unwrap.
     */
    public ObjectWrapper(Object wrapped) {
    }
}
