/*
 * A bare AnimatedItemView subclass that adds only its constructor, so it behaves exactly like its
 * parent.
 */
package itemviews;

import android.content.Context;

import app.desktop.AnimatedItemView;

/**
 * An item view on a grid whose item is a widget; the long-press listener reads its item.
 */
public final class WidgetItemView extends AnimatedItemView {

    public WidgetItemView(Context context) {
        super(context);
    }
}
