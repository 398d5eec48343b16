/*
 * Draws the rounded backdrop of an open folder, light grey in light mode and dark grey in dark
 * mode, with the color picked once at construction. FolderView reads centerX, centerY and scaleIn
 * from it when it animates the folder closed.
 */
package app.desktop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.brisatec.winterwavelauncher.Launcher;

public final class GroupBackground extends RelativeLayout implements View.OnClickListener {

    public final RectF bounds = new RectF();
    public float centerX;
    public float centerY;
    public final Paint paint;
    /**
     * Fixed in the constructor, so switching dark mode later does not change an existing backdrop.
     */
    public final String colorHex;
    public ScaleAnimation scaleAnimation;
    public ScaleAnimation scaleIn;
    public GroupBackground(Context context) {
        super(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (!Launcher.instance.isDarkMode())
        {
            colorHex = "#BEBEBE";
        }
        else {
            colorHex= "#585858";
        }

        this.paint.setColor(Color.parseColor(colorHex));

        // A RelativeLayout skips onDraw by default, and this turns the custom drawing back on.
        setWillNotDraw(false);
        // The empty handler still makes the view clickable, so taps on the backdrop stop here.
        setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Recomputed on every draw so that size changes during the scale animation are picked up.
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor(colorHex));

        Launcher.instance.getClass();
        // Corner radius is 0.2237 × width / 2, so a 200 px wide backdrop gets a 22.37 px radius.
        canvas.drawRoundRect(bounds, getWidth() * 0.2237f / 2.0f, getWidth() * 0.2237f / 2.0f, paint);
        Launcher.instance.getClass();
        canvas.drawRoundRect(bounds, getWidth() * 0.2237f / 2.0f, getWidth() * 0.2237f / 2.0f, paint);
    }
}
