package search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import tasks.DelayedTask;

import com.brisatec.winterwavelauncher.Launcher;

/**
 * The search box at the top of the swiped-down panel. closed is true while the panel is away.
 */
public final class SearchPanel extends LinearLayout {
    public final EditText inputView;
    public boolean closed = true;

    public SearchPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        setPadding(pad, pad * 3, pad, pad);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        inputView.setHint(android.R.string.search_go);
        inputView.setTextColor(Color.WHITE);
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.parseColor("#40FFFFFF"));
        box.setCornerRadius(12 * density);
        inputView.setBackground(box);
        inputView.setPadding(pad, pad / 2, pad, pad / 2);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The keyboard's search key closes the panel (DelayedTask code 16).
        inputView.setOnEditorActionListener((view, actionId, event) -> post(new DelayedTask(this, 16)));
    }

    /**
     * Clears the box and closes the panel.
     */
    public final void close() {
        inputView.setText("");
        inputView.clearFocus();
        Launcher.instance.bottomPanel.close();
    }
}
