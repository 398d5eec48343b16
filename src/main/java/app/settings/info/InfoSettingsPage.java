/*
 * Builds the About page on the shared overlay: init() runs first, then a list gets a name row, a
 * version row and a terms row whose tap comes back to onClick, which opens TermsPage as its own
 * fragment.
 */
package app.settings.info;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import actions.ActionListener;
import actions.ClickAction;
import app.settings.SettingsOverlay;
import app.settings.SettingsRows;
import app.settings.terms.TermsPage;
import ui.input.WidgetUtils;

/**
 * About the launcher: its name and version, and the terms and conditions.
 */
public final class InfoSettingsPage extends SettingsOverlay implements ActionListener, View.OnClickListener {

    public View createView() {
        init();
        Launcher.instance.currentPage = this;
        LinearLayout list = SettingsRows.addList(this);
        SettingsRows.addRow(this, list, activity.getString(R.string.app_name), null, null);
        String version = "";
        try {
            // A missing package leaves the version empty, and a null versionName is shown as
            // nothing after the label, so the row never reads "null".
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        SettingsRows.addRow(this, list, activity.getString(R.string.version) + " " + (version == null ? "" : version), null, null);
        // Only this row has a listener; the name and version rows ignore taps.
        SettingsRows.addRow(this, list, activity.getString(R.string.terms), null, this);
        addArrowRow(activity.getString(R.string.info));
        arrowView.setOnClickListener(new ClickAction(this, 27));
        return root;
    }

    /** Opens the terms. */
    @Override
    public void onClick(View v) {
        WidgetUtils.callFragment(new TermsPage().createView(), "SETTING_TERMS_VIEW");
    }
}
