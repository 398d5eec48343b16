package app.iconpack;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import java.util.ArrayList;

import actions.ActionListener;
import actions.ClickAction;
import app.desktop.PageAdapter;
import app.settings.SettingsOverlay;
import pager.PagedLayout;

/**
 * The icon-colour page: a preview of the icon colour, then a pager with the colour palette (page
 * 0) and the icon-padding slider (page 1). Its pages are built by PageAdapter kind 2.
 */
public final class ColorPageSource extends SettingsOverlay implements ActionListener {
    /** The pager's two pages; PageAdapter kind 2 fills it. */
    public static final ArrayList pageViews = new ArrayList();

    public Context context;
    public int height;
    public int size;
    public IconPalette palette;
    /** Shows the chosen icon colour. */
    public View preview;

    public View createView() {
        init();
        Launcher.instance.currentPage = this;
        context = activity;
        size = pageWidth * 90 / 100;
        palette = new IconPalette(preferences.getFloat(R.string.pref_key__icon_padding, 0.1f));

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(0, rowHeight + topOffset, 0, 0);
        content.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        content.setBackgroundColor(Color.parseColor("#" + rowColor));
        root.addView(content);

        preview = new View(activity);
        LinearLayout.LayoutParams previewLp = new LinearLayout.LayoutParams(rowHeight, rowHeight);
        previewLp.setMargins(margin, margin, margin, margin);
        preview.setLayoutParams(previewLp);
        preview.setBackgroundColor(Color.parseColor("#" + preferences.getString(R.string.pref_key__icon_color, "FFFFFF")));
        content.addView(preview);

        height = contentHeight - rowHeight - 2 * margin;
        PagedLayout pager = new PagedLayout(activity);
        pager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new PageAdapter(this));
        content.addView(pager);

        addArrowRow(activity.getString(R.string.icon_color));
        arrowView.setOnClickListener(new ClickAction(this, 23));
        return root;
    }
}
