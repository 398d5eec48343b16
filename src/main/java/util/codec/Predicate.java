package util.codec;

/** A predicate over objects. */
public interface Predicate
{
    /**
     * Applies this predicate to the given input value.
     * @return {@code true} if the input argument matches the predicate, {@code false} otherwise.
     */
    boolean apply(Object input);
}
