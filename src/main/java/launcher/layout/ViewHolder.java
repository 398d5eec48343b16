/*
 * Abstract RecyclerView holder used as ListAdapter's row type; it passes the row view straight to
 * the framework.
 */
package launcher.layout;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the launcher's lists.
 */
public abstract class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
