/*
 * Wraps a ColorPickerView in a Dialog 80% of the screen width wide. The initial colour is reduced
 * to six hex digits and put at the front of the palette when missing, so it can be preselected.
 * The dialog passes itself to the picker as its listener, forwards a pick to the caller's
 * listener, and then dismisses itself.
 */
package ui.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import app.iconpack.IconPalette;
import core.InputListener;

/**
 * A dialog of colour swatches; picking one tells the listener and closes the dialog. The swatch
 * of the initial colour starts selected when the palette has it.
 */
public final class ColorPickerDialog implements InputListener {
    public final Dialog dialog;
    public final InputListener listener;
    public final ColorPickerView picker;

    public ColorPickerDialog(Context context, int initialColor, InputListener listener) {
        this.listener = listener;
        int size = context.getResources().getDisplayMetrics().widthPixels * 80 / 100;
        IconPalette palette = new IconPalette(0f);
        // Drops alpha and formats six uppercase hex digits; for example, 0xFF1BA1E2 gives
        // "1BA1E2".
        String initial = String.format("%06X", initialColor & 0xFFFFFF);
        // Adding the colour when it is absent means indexOf below always finds it, so a swatch
        // always starts selected.
        if (!palette.colors.contains(initial)) {
            palette.colors.add(0, initial);
        }
        picker = new ColorPickerView(context, palette, size);
        picker.selected = palette.colors.indexOf(initial);
        picker.setOnColorSelectListener(this);
        // Rounds up to whole rows of 7; for example, 15 colours need 3 rows.
        int rows = (palette.colors.size() + 6) / 7;
        float gap = size * 0.02f;
        // Matches the picker's grid: a gap above, between and below each row, plus the row cells.
        // With size 700, 2 rows gives 3·14 + 2·84 = 210 px.
        int height = (int) ((rows + 1) * gap + rows * ((size - 8 * gap) / 7));
        dialog = new Dialog(context);
        dialog.setContentView(picker, new ViewGroup.LayoutParams(size, height));
        picker.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onColorChanged(int color) {
        // The listener is told before the dialog closes.
        listener.onColorChanged(color);
        dialog.dismiss();
    }
}
