package app.desktop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import com.brisatec.winterwavelauncher.R;
import theme.ColorConstants;

/**
 * A pill-shaped button: a highlight-coloured rounded background with an icon chosen by variant.
 * Variant 0 shows the CC icon; any other value shows the settings icon.
 */
public final class IconButtonView extends View {
    public final int variant;
    public final int width;
    public final int height;
    public final int margin;
    public final Context context;
    public Paint paint;
    public RectF bounds;
    public Drawable icon;

    public IconButtonView(Context context, int width, int height, int margin, int variant) {
        super(context);
        this.variant = variant;
        this.context = context;
        this.height = height;
        this.width = width;
        this.margin = margin;
        initialize();
    }

    /**
     * Sets up the background paint, the view bounds and the icon for the current variant.
     */
    public final void initialize() {
        // Both branches set up the same paint and bounds and differ only in the drawable; the
        // bounds start at the origin and span the full width and height.
        switch (variant) {
            case 0: {
                // Paint for the rounded background
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                bounds = new RectF();
                bounds.set(0, 0, width, height);
                // Load CC icon
                icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.cc_icon, null);
                break;
            }
            default: {
                // Paint for the rounded background
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.FILL);
                bounds = new RectF();
                bounds.set(0, 0, width, height);
                // Load settings icon
                icon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_settings, null);
                // getDrawable may return null, so the colour filter is applied only when the
                // drawable loaded.
                if (icon != null) {
                    icon.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
                }
                break;
            }
        }
    }

    /**
     * Draws the rounded background and the icon onto the canvas.
     *
     * @param canvas the canvas on which the view will be drawn
     */
    @Override
    public final void onDraw(Canvas canvas) {
        switch (variant) {
            case 0:
                super.onDraw(canvas);
                // Draw rounded background

                paint.setColor(Color.parseColor(ColorConstants.highlightColor));
                paint.setStyle(Paint.Style.FILL);
                // A corner radius of half the height makes the ends fully round; a 40 px tall view
                // gets a 20 px radius.
                canvas.drawRoundRect(bounds, bounds.height() / 2, bounds.height() / 2, paint);

                // Draw icon
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                // save and restore keep the translate from carrying over to anything drawn later
                // on this canvas.
                canvas.save();
                canvas.translate(bounds.left, bounds.top);
                // The icon takes the middle half of the width and of the height, so a 100 x 40 px
                // view puts it from (25, 10) to (75, 30).
                icon.setBounds((int) (bounds.width() * 0.25F),(int) (bounds.height() * 0.25F), (int) helpers.ViewUtils.lessWidthFraction(bounds, 0.25F, bounds.width()), (int) (bounds.height() * 0.75F));
                icon.draw(canvas);
                canvas.restore();
                break;
            default:
                super.onDraw(canvas);
                // Draw rounded background
                paint.setColor(Color.parseColor(ColorConstants.highlightColor));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(bounds, bounds.height() / 2, bounds.height() / 2, paint);

                // Draw icon
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                canvas.save();
                canvas.translate(bounds.left, bounds.top);
                icon.setBounds((int) (bounds.width() * 0.25F),(int) (bounds.height() * 0.25F), (int) helpers.ViewUtils.lessWidthFraction(bounds, 0.25F, bounds.width()), (int) (bounds.height() * 0.75F));
                icon.draw(canvas);
                canvas.restore();
                break;
        }
    }
}
