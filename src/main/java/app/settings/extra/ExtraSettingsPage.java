package app.settings.extra;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import actions.ClickAction;
import app.callbacks.ClickDispatcher;
import app.callbacks.ListLoader;
import app.callbacks.PageHolder;
import app.settings.SettingsRows;
import ui.input.WidgetUtils;
import ui.state.StateController;

/**
 * Extra settings: "Reload apps" reads the app list again behind a loading cover and then
 * restarts the launcher; the cover's Cancel hides it.
 */
public final class ExtraSettingsPage extends PageHolder {

    public View createView() {
        init();
        Launcher.instance.currentPage = this;
        held = new ListLoader(activity.getPackageManager());
        LinearLayout list = SettingsRows.addList(this);
        SettingsRows.addRow(this, list, activity.getString(R.string.reload_apps), null, new ClickDispatcher(this, 1));
        addArrowRow(activity.getString(R.string.extra));
        arrowView.setOnClickListener(new ClickAction(this, 13));

        RelativeLayout cover = WidgetUtils.createLoadingOverlay(activity, pageWidth, margin,
                activity.getString(R.string.please_wait), "#BF" + rowColor, "#" + textColor);
        Button cancel = new Button(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.setMargins(0, 0, 0, bottomOffset + rowHeight);
        cancel.setLayoutParams(lp);
        cancel.setText(activity.getString(R.string.cancel));
        cover.addView(cancel);
        StateController state = new StateController(cover);
        cancel.setOnClickListener(new ClickAction(state, 22));
        root.addView(cover);
        cover.setVisibility(View.GONE);
        loadingOverlay = cover;
        return root;
    }
}
