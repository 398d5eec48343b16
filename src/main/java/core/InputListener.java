/*
 * Callback interface with one method that receives a colour packed as an ARGB int.
 */
package core;

/**
 * Told the colour the user picked (ARGB).
 */
public interface InputListener {

    void onColorChanged(int color);
}
