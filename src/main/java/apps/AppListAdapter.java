/*
 * Adapts a list of WidgetConfig items to RecyclerView rows. Each row is a horizontal LinearLayout
 * with an AppIconView as child 0 and a lock ImageView as child 1; AppViewHolder reads the children
 * in that order. onCreateViewHolder sizes everything from screenWidth. onBindViewHolder stores the
 * position and the lock flag as tags on the row, chooses the lock or unlock image, and passes the
 * item to the icon view. colorHex is held without its '#' and tints both the label text and the
 * lock image.
 */
package apps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import launcher.layout.ListAdapter;
import launcher.layout.ViewHolder;
import launcher.touch.IconTouchListener;

import java.util.ArrayList;
import java.util.List;

import util.ColorUtils;

import ui.input.WidgetConfig;

public final class AppListAdapter extends ListAdapter {
    public final Activity activity;
    public final Context context;
    public final List apps;
    public final int screenWidth;
    public final String colorHex;

    @Override
    public ViewHolder onCreateViewHolder(RecyclerView viewGroup) {
        LinearLayout layout = new LinearLayout(context);

        // 96% width shifted by 2% centres the row. At 1080 px the row is 1036 px wide and starts
        // at x 21.6.
        layout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth * 96 / 100, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.setX(screenWidth * 2 / 100.0F);
        layout.setBackgroundColor(Color.TRANSPARENT);

        // At a screen width of 1080 px the cell is 842 px wide and 216 px tall.
        int cellWidth = screenWidth * 78 / 100;
        int cellHeight = screenWidth / 5;

        AppIconView iconView = new AppIconView(context);

        iconView.setWillNotDraw(false);
        iconView.cellWidth = cellWidth;
        iconView.cellHeight = cellHeight;

        // Each view gets its own paint. It starts as a 2 px white stroke, and AppIconView.onDraw
        // later changes it to fill the badge.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        iconView.borderPaint = paint;
        paint.setStrokeWidth(2.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        iconView.iconBounds = new RectF();

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        iconView.labelPaint = textPaint;
        // This 12 dp size is only a starting value; onDraw sets 15 dp plus the offset on every
        // draw.
        textPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  12 + Launcher.instance.textSizeOffset, iconView.getResources().getDisplayMetrics()));
        ColorUtils.applyHexColor(new StringBuilder("#"), colorHex, textPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // With cellHeight 216 these give an inset of 54, an icon size of 162 and a badge radius of
        // 24.
        iconView.badgeInset = 25 * cellHeight / 100;
        iconView.badgeSize = cellHeight - iconView.badgeInset;
        iconView.badgeRadius = 15 * iconView.badgeSize / 100;
        // iconInset is scaled in place: whatever value it holds from BaseIconView is multiplied by
        // badgeSize.
        iconView.iconInset = iconView.badgeSize * iconView.iconInset;

        iconView.badgeBounds = new RectF();

        iconView.setOnTouchListener(new IconTouchListener(context, iconView, 14));
        iconView.setLayoutParams(new RelativeLayout.LayoutParams((int) ((double) screenWidth * 0.78), RelativeLayout.LayoutParams.WRAP_CONTENT));
        iconView.setBackgroundColor(Color.TRANSPARENT);
        layout.addView(iconView);

        // The lock image is a square 11% of the screen width, 118 px at 1080. Together with the
        // 842 px cell it fills 960 of the row's 1036 px.
        int lockSize = 11 * screenWidth / 100;
        ImageView lockIcon = new ImageView(context);
        lockIcon.setLayoutParams(new LinearLayout.LayoutParams(lockSize, lockSize));
        layout.addView(lockIcon);
        // AppViewHolder finds the icon and the lock image by child index, so the order of the
        // addView calls must stay as it is.
        return new AppViewHolder(this, layout);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (apps != null) {
            AppViewHolder appHolder = (AppViewHolder)holder;
            // The holder's current adapter position is used instead of the position argument. Any
            // out-of-range value, such as -1 for a row without a position, binds nothing.
            int pos = appHolder.getAdapterPosition();
            if (pos >= 0 && pos < apps.size()) {
                // toggleLock reads these two tags back when the row is tapped.
                appHolder.itemView.setTag(R.string.TAG_POSITION, pos);

                // Both branches store the flag and apply the same tint; only the image differs.
                if (((WidgetConfig) apps.get(pos)).locked) {
                    appHolder.itemView.setTag(R.string.TAG_TRUE_FALSE, ((WidgetConfig)apps.get(pos)).locked);
                    appHolder.lockIcon.setImageResource(R.drawable.ic_lock);
                    appHolder.lockIcon.setColorFilter(Color.parseColor("#" + colorHex));
                } else {
                    appHolder.itemView.setTag(R.string.TAG_TRUE_FALSE, ((WidgetConfig)apps.get(pos)).locked);
                    appHolder.lockIcon.setImageResource(R.drawable.ic_unlock);
                    appHolder.lockIcon.setColorFilter(Color.parseColor("#" + colorHex));
                }

                WidgetConfig app = (WidgetConfig)apps.get(pos);
                appHolder.iconView.setConfiguredApp(app);
            }
        }
    }

    /**
     * Both parameters are the Launcher. It is kept as activity so that the holder can finish it
     * when a tap fails.
     */
    public AppListAdapter(Launcher context, Launcher activity, ArrayList apps, int screenWidth, String colorHex) {
        this.context = context;
        this.activity = activity;
        this.apps = apps;
        this.screenWidth = screenWidth;
        this.colorHex = colorHex;
    }
}
