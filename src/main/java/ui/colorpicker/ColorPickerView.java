/*
 * Lays out one circular swatch per palette colour in rows of 7, with cell rectangles computed once
 * from size in the constructor. onDraw fills each circle and rings it, with a thicker ring for the
 * selected one. A tap on release selects the swatch under it, redraws, and reports its colour to
 * the listener.
 */
package ui.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.iconpack.IconPalette;
import core.InputListener;

/**
 * A grid of colour swatches, 7 per row; tapping one tells the listener its colour. Gaps are 2% of
 * size and frame the 7 columns.
 */
public final class ColorPickerView extends View {
    public final List<String> colors;
    public final int size;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ArrayList<RectF> cells = new ArrayList<>();
    public InputListener listener;
    /**
     * -1 means no swatch is selected, so every ring is drawn thin.
     */
    public int selected = -1;

    public ColorPickerView(Context context, IconPalette palette, int size) {
        super(context);
        this.colors = palette.colors;
        this.size = size;
        setWillNotDraw(false);
        float gap = size * 0.02f;
        // Eight gaps across seven cells; for example, size 700 gives gap 14 and cell (700 − 112) /
        // 7 = 84.
        float cell = (size - 8 * gap) / 7;
        for (int i = 0; i < colors.size(); i++) {
            // Column is i % 7 and row is i / 7. Index 9 with cell 84 and gap 14 sits at left 14 +
            // 2·98 = 210 and top 14 + 98 = 112.
            float left = gap + (i % 7) * (cell + gap);
            float top = gap + (i / 7) * (cell + gap);
            cells.add(new RectF(left, top, left + cell, top + cell));
        }
    }

    public void setOnColorSelectListener(InputListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws only the cells built in the constructor, so colours added to the list afterwards
        // get no swatch.
        for (int i = 0; i < cells.size(); i++) {
            RectF cell = cells.get(i);
            paint.setStyle(Paint.Style.FILL);
            // Colours are stored without '#' and parsed again on every draw.
            paint.setColor(Color.parseColor("#" + colors.get(i)));
            canvas.drawOval(cell, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(i == selected ? 6f : 2f);
            paint.setColor(Color.GRAY);
            canvas.drawOval(cell, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release picks a swatch; a release in a gap or outside every cell changes
        // nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i).contains(event.getX(), event.getY())) {
                    selected = i;
                    invalidate();
                    if (listener != null) {
                        listener.onColorChanged(Color.parseColor("#" + colors.get(i)));
                    }
                    break;
                }
            }
        }
        // Consumes every event, including the down, so the matching up is delivered here.
        return true;
    }
}
