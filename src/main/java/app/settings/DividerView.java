/*
 * Draws a thin light-grey line along the top of the view. When vertical is set, it also draws a
 * line down its centre. The lengths come from the width and height passed to the constructor, not
 * from the measured size.
 */
package app.settings;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.LinearLayout;

import com.brisatec.winterwavelauncher.Launcher;

public final class DividerView extends LinearLayout {

    public final int width, height;
    public final boolean vertical;
    public final Path path;
    public final Paint paint;

    public DividerView(Launcher activity, int width, int height, boolean vertical) {
        super(activity);
        this.width = width;
        this.height = height;
        this.vertical = vertical;
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#dbdbdb"));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        // A layout draws nothing by default; this one draws its lines.
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on every draw; without reset the lines would pile up in the same
        // Path.
        path.reset();
        // At y = 2 with stroke width 2, the stroke covers y 1 to 3, so it stays inside the top
        // edge.
        path.moveTo(0, 2);
        path.lineTo(width, 2);
        if (vertical) {
            path.moveTo(width / 2f, 0);
            path.lineTo(width / 2f, height);
        }
        canvas.drawPath(path, paint);
    }
}
