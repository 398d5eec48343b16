/*
 * Abstract subclass of DragBitmapHolder that declares no members of its own.
 */
package text.strings;

import launcher.drag.DragBitmapHolder;

public abstract class TextBase extends DragBitmapHolder {
}
