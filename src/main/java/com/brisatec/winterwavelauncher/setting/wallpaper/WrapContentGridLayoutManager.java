/*
 * Hands the settings grids a GridLayoutManager whose context is Launcher.instance. Its layout pass
 * runs inside a catch for IndexOutOfBoundsException, which is logged under the tag WrapContentGrid
 * and does not reach the RecyclerView.
 */
package com.brisatec.winterwavelauncher.setting.wallpaper;

import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.winterwavelauncher.Launcher;

/**
 * Grid layout manager of the settings lists, on the launcher's context. A layout pass that meets
 * an adapter changed under it is dropped instead of crashing the page.
 */
public final class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(int spanCount) {
        super(Launcher.instance, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only IndexOutOfBoundsException is caught here; any other failure of the layout pass
            // still propagates to the caller.
            Log.e("WrapContentGrid", "layout dropped", e);
        }
    }
}
