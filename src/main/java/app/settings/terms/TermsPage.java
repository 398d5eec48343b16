/*
 * Builds the terms page on the shared overlay. The terms text goes in as one row, followed by a
 * DividerView row that holds two half-width buttons made by button(): Decline on the left and
 * Accept on the right, each wired to a ClickAction on this page.
 */
package app.settings.terms;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import actions.ActionListener;
import actions.ClickAction;
import app.settings.DividerView;
import app.settings.SettingsOverlay;
import app.settings.SettingsRows;
import ui.input.WidgetUtils;

/**
 * The terms and conditions; Accept (ClickAction 6) marks the terms dialog as done and closes,
 * Decline only closes.
 */
public final class TermsPage extends SettingsOverlay implements ActionListener {

    public View createView() {
        init();
        Launcher.instance.currentPage = this;
        LinearLayout list = SettingsRows.addList(this);
        TextView text = SettingsRows.addRow(this, list, activity.getString(R.string.terms_text), null, null);
        // Wrap-content height lets the row grow to fit the whole terms text.
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        text.setPadding(margin * 3, margin * 2, margin * 3, margin * 2);
        // Button row "Decline | Accept" under a divider line.
        DividerView buttons = new DividerView(activity, pageWidth, rowHeight, true);
        buttons.setLayoutParams(new LinearLayout.LayoutParams(pageWidth, rowHeight));
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // A LinearLayout skips its own onDraw by default; clearing willNotDraw lets the
        // DividerView draw.
        buttons.setWillNotDraw(false);
        buttons.addView(button(R.string.decline, new ClickAction(this, 25)));
        buttons.addView(button(R.string.accept, new ClickAction(this, 6)));
        list.addView(buttons);
        addArrowRow(activity.getString(R.string.terms));
        // The back arrow takes code 25, the same as Decline, so leaving by the arrow goes through
        // the same action as declining.
        arrowView.setOnClickListener(new ClickAction(this, 25));
        return root;
    }

    /** A half-width text button of the button row. */
    public TextView button(int text, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        // Two buttons of pageWidth / 2 fill the row; with an odd width such as 1081, each is 540
        // and one pixel stays empty.
        button.setLayoutParams(new LinearLayout.LayoutParams(pageWidth / 2, rowHeight));
        button.setGravity(Gravity.CENTER);
        button.setText(activity.getString(text));
        WidgetUtils.styleText(button, 16, fontSize, accentColor, typeface, Typeface.BOLD);
        button.setOnClickListener(listener);
        return button;
    }
}
