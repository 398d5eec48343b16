/*
 * Paints the default folder-style preview onto a caller's canvas. It reuses the caller's paint and
 * the OutlineHolder's path instead of allocating its own. The paint is left set to fill style and
 * white after the call.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

/**
 * Drawing of the default folder style for the style picker.
 */
public final class FolderStyleDrawing {
    private FolderStyleDrawing() {
    }

    /**
     * A grey rounded square holding a 2 x 2 grid of white rounded squares, with the style's name
     * written along the bottom edge of rect.
     */
    public static void drawDefault(Canvas canvas, RectF rect, Paint paint, OutlineHolder holder) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        // The corner radius is 0.2237 times half the width, about 11.2 px for a 100 px rect.
        float corner = rect.width() * 0.2237F / 2.0F;
        canvas.drawRoundRect(rect, corner, corner, paint);
        paint.setColor(Color.WHITE);
        float cell = rect.width() * 30.0F / 100.0F;
        float gap = rect.width() * 10.0F / 100.0F;
        // Centres the 2 x 2 grid: two cells and one gap span 70% of the width. For a 100 px rect
        // centred at 50, the first cell starts at 50 - 30 - 5 = 15 and the second at 55, ending at
        // 85.
        float left = rect.centerX() - cell - gap / 2.0F;
        float top = rect.centerY() - cell - gap / 2.0F;
        for (int row = 0; row < 2; row++) {
            for (int column = 0; column < 2; column++) {
                float x = left + column * (cell + gap);
                float y = top + row * (cell + gap);
                canvas.drawRoundRect(x, y, x + cell, y + cell, cell * 0.2237F, cell * 0.2237F, paint);
            }
        }
        // The holder's path is reset and reused as the label baseline, so any outline it held is
        // lost; holder.path must not be null.
        Path path = holder.path;
        path.reset();
        path.moveTo(rect.left, rect.bottom);
        path.lineTo(rect.right, rect.bottom);
        // The label starts at the rect's left end, sits 18% of the width below the bottom edge,
        // and uses the paint's current text size.
        canvas.drawTextOnPath(Launcher.instance.getResources().getString(R.string.folder_style_default), path, 0.0F, rect.width() * 18.0F / 100.0F, paint);
    }
}
