/*
 * RecyclerView adapter base that ignores view types: it seals the framework's factory call and
 * forwards it to a one-argument factory that takes the parent list.
 */
package launcher.layout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of the launcher's lists: rows are built from the list view itself.
 */
public abstract class ListAdapter extends RecyclerView.Adapter<ViewHolder> {

    public abstract ViewHolder onCreateViewHolder(RecyclerView parent);

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent);
    }
}
