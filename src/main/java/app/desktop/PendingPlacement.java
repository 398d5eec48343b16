package app.desktop;

import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import actions.ActionListener;
import com.brisatec.winterwavelauncher.Launcher;

/**
 * Deferred placement of a view on a desktop. When execute runs, data must be a Desktop and params a
 * DesktopLayoutParams.
 */
public final class PendingPlacement implements PendingAction, ActionListener {
    public Object params;
    public Object data;

    public View view;
    public int spanX;
    public int spanY;


    @Override
    public final boolean onBackPressed() {

        // The view must be a RelativeLayout, and so must its parent when there is one; the hint
        // view is shown again either way.
        ViewParent parent = ((RelativeLayout) view).getParent();
        if (parent != null) {
            ((RelativeLayout) parent).removeView(view);
        }

        Launcher.instance.hintView.setVisibility(View.VISIBLE);

        return true;
    }

    @Override
    public final boolean handleHome() {
        // Home is left to the launcher.
        return false;
    }

    @Override
    public final void execute() {
        Desktop desktop = (Desktop) data;
        desktop.finishResize(spanX, spanY, view, (DesktopLayoutParams) params);
    }
}
