package app.iconpack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.iconpack.model.IconEntry;

/**
 * Preview of the installed icon packs: a rows x columns grid of their icons on a gradient of the
 * two colours. The creator sets every field, then calls layoutCells().
 */
public final class ColorGridView extends View {
    public List themes;
    public int rows;
    public int columns;
    public String[] colors;
    public Paint paint;
    public RectF highlightRect;
    public ArrayList<RectF> cells;
    public RectF bounds;
    public ArrayList rects;

    public ColorGridView(Context context) {
        super(context);
    }

    /** Pairs each cell with the pack shown in it, in cell order. */
    public void layoutCells() {
        rects.clear();
        int count = Math.min(cells.size(), rows * columns);
        for (int i = 0; i < count; i++) {
            rects.add(new RectF(cells.get(i)));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom,
                Color.parseColor("#" + colors[0]), Color.parseColor("#" + colors[1]), Shader.TileMode.CLAMP));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(bounds, bounds.width() * 0.05f, bounds.width() * 0.05f, paint);
        paint.setShader(null);
        for (int i = 0; i < rects.size(); i++) {
            RectF cell = (RectF) rects.get(i);
            Object theme = themes != null && i < themes.size() ? themes.get(i) : null;
            Bitmap icon = theme instanceof IconEntry ? ((IconEntry) theme).icon : null;
            if (icon != null) {
                canvas.drawBitmap(icon, null, cell, null);
            } else {
                paint.setColor(0x33FFFFFF);
                canvas.drawRoundRect(cell, cell.width() * 0.2f, cell.width() * 0.2f, paint);
            }
        }
    }
}
