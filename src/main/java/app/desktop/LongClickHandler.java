/*
 * Long-click listener whose behaviour is chosen by kind. Kinds 0 to 3 enter edit mode through the
 * Launcher singleton only when it is not already active, and consume the click. Any other kind
 * calls enableEditMode unconditionally.
 */
package app.desktop;

import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (kind) {
            case 0:
                if (!Launcher.instance.getBaseView().getInEditMode()) {
                    Launcher.instance.enableEditMode(null);
                }
                return true;
            case 1: {
                if (!Launcher.instance.getBaseView().getInEditMode()) {
                    Launcher.instance.enableEditMode(null);
                }
                return true;
            }
            case 2:
                if (!Launcher.instance.getBaseView().getInEditMode()) {
                    Launcher.instance.enableEditMode(null);
                }
                return true;
            case 3: {
                if (!Launcher.instance.getBaseView().getInEditMode()) {
                    Launcher.instance.enableEditMode(null);
                }
                return true;
            }
            default:
                // Unlike kinds 0 to 3, this path does not check whether edit mode is already on,
                // and returning false reports the long click as not consumed.
                Launcher.instance.enableEditMode(null);
                return false;
        }
    }


}
