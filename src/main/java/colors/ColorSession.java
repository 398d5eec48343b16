/*
 * Holds the editor of one session, typed as Object, with no behaviour.
 */
package colors;

/**
 * A colour-picking session for one ColorEditor.
 */
public final class ColorSession {
    public Object editor;
}
