package app.settings;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ui.input.WidgetUtils;

/**
 * Builds the plain rows of the settings pages: a scrolling list under the header and tappable
 * text rows in the page's colours.
 */
public final class SettingsRows {

    private SettingsRows() {
    }

    /** A vertical list below the page's header, added to its root. */
    public static LinearLayout addList(SettingsOverlay page) {
        ScrollView scroll = new ScrollView(page.activity);
        scroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        scroll.setPadding(0, page.rowHeight + page.topOffset, 0, page.bottomOffset);
        scroll.setClipToPadding(false);
        scroll.setBackgroundColor(Color.parseColor("#" + page.backgroundColor));
        page.root.addView(scroll);
        LinearLayout list = new LinearLayout(page.activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setLayoutParams(new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        scroll.addView(list);
        return list;
    }

    /** A full-width text row followed by a divider; tag and listener may be null. */
    public static TextView addRow(SettingsOverlay page, LinearLayout list, String text, Object tag,
                                  View.OnClickListener listener) {
        TextView row = new TextView(page.activity);
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, page.rowHeight));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(page.margin * 3, 0, page.margin * 3, 0);
        row.setBackgroundColor(Color.parseColor("#" + page.rowColor));
        row.setText(text);
        WidgetUtils.styleText(row, 16, page.fontSize, page.textColor, page.typeface, 0);
        row.setTag(tag);
        if (listener != null) {
            row.setOnClickListener(listener);
        }
        list.addView(row);
        View divider = page.createDivider();
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        list.addView(divider);
        return row;
    }
}
