/*
 * Single-method callback for views that redraw when icon packs change.
 */
package packs;

/**
 * Told when the icon cache's packs changed and their views should refresh.
 */
public interface ViewListener {

    void onRefresh();
}
