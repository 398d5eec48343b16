package app.settings.terms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import actions.ActionListener;
import actions.ClickAction;
import app.settings.SettingsOverlay;
import app.settings.SettingsRows;
import ui.input.WidgetUtils;

/**
 * The terms and conditions; Accept (ClickAction 6) marks the terms dialog as done and closes.
 */
public final class TermsPage extends SettingsOverlay implements ActionListener {

    public View createView() {
        init();
        Launcher.instance.currentPage = this;
        LinearLayout list = SettingsRows.addList(this);
        TextView text = SettingsRows.addRow(this, list, activity.getString(R.string.terms_text), null, null);
        text.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        text.setPadding(margin * 3, margin * 2, margin * 3, margin * 2);
        SettingsRows.addRow(this, list, activity.getString(R.string.accept), null, new ClickAction(this, 6));
        addArrowRow(activity.getString(R.string.terms));
        arrowView.setOnClickListener(new ClickAction(this, 25));
        return root;
    }

    @Override
    public boolean onBackPressed() {
        WidgetUtils.closeCurrentPage();
        return true;
    }

    @Override
    public boolean handleHome() {
        Launcher.instance.goHome();
        return true;
    }
}
