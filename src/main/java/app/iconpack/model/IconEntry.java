package app.iconpack.model;

import android.graphics.Bitmap;

/**
 * One icon pack offered on the icon-pack page.
 */
public final class IconEntry {
    public String label;
    /** The pack's package name, "SYSTEM" for the system icons or "STUDIO:<id>" for a built-in design. */
    public String packageName;
    public String filterFile;
    public Bitmap icon;
}
