/*
 * Builds the app-lock set-up page on the shared overlay: a plain question row, an answer EditText
 * added straight into the row list and kept in answerInput, then a Save row wired to a ClickAction
 * on this page.
 */
package app.settings.security;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import actions.ActionListener;
import actions.ClickAction;
import app.settings.SettingsRows;
import app.settings.SettingsOverlay;
import ui.input.WidgetUtils;

/**
 * App lock set-up: the security question and an answer field; Save (ClickAction 18) stores the
 * answer and opens the locked-apps list.
 */
public final class SecurityQuestionPage extends SettingsOverlay implements ActionListener {
    public EditText answerInput;

    public View createView() {
        init();
        Launcher.instance.currentPage = this;
        LinearLayout list = SettingsRows.addList(this);
        SettingsRows.addRow(this, list, activity.getString(R.string.security_question), null, null);
        answerInput = new EditText(activity);
        // One row height tall and full width, so the field lines up with the rows above and below
        // it.
        answerInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        // Plain text input, shown as typed rather than masked.
        answerInput.setInputType(InputType.TYPE_CLASS_TEXT);
        answerInput.setHint(activity.getString(R.string.answer_hint));
        answerInput.setPadding(margin * 3, 0, margin * 3, 0);
        WidgetUtils.styleText(answerInput, 16, fontSize, textColor, typeface, 0);
        list.addView(answerInput);
        SettingsRows.addRow(this, list, activity.getString(R.string.save), null, new ClickAction(this, 18));
        addArrowRow(activity.getString(R.string.app_lock));
        arrowView.setOnClickListener(new ClickAction(this, 23));
        return root;
    }
}
