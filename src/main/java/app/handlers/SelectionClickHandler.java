package app.handlers;

import android.view.View;
import android.view.ViewGroup;

import app.iconpack.IconListAdapter;
import app.iconpack.IconPackApplier;
import app.iconpack.IconPackPage;

/**
 * Applies the icon pack of a tapped tile: code 1 a pack tile of the icon-pack page (target the
 * page), code 2 a design row of the icon pack studio (target its adapter). The check mark moves
 * to the chosen one.
 */
public final class SelectionClickHandler implements View.OnClickListener {
    public final Object target;
    public final String packageName;
    public final String filterFile;
    public final int code;

    public SelectionClickHandler(Object target, String packageName, String filterFile, int code) {
        this.target = target;
        this.packageName = packageName;
        this.filterFile = filterFile;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        IconPackApplier.apply(packageName, filterFile);
        IconListAdapter adapter;
        switch (code) {
            case 1:
                // Every tile's check (child 2) is hidden, then the tapped tile's is shown.
                ViewGroup list = (ViewGroup) view.getParent().getParent();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (list.getChildAt(i) instanceof ViewGroup) {
                        ViewGroup line = (ViewGroup) list.getChildAt(i);
                        for (int j = 0; j < line.getChildCount(); j++) {
                            ViewGroup box = (ViewGroup) line.getChildAt(j);
                            if (box.getChildCount() > 2) {
                                box.getChildAt(2).setVisibility(box == view ? View.VISIBLE : View.INVISIBLE);
                            }
                        }
                    }
                }
                adapter = ((IconPackPage) target).adapter;
                break;
            default:
                adapter = (IconListAdapter) target;
                break;
        }
        if (adapter != null) {
            adapter.reload();
            adapter.invalidate();
        }
    }
}
