/*
 * Starts the Launcher under Robolectric with native graphics, renders its whole window into
 * target/launcher.png and prints what each desktop page, the dock and the widget page hold. The
 * sample apps are registered before the activity is built. The main looper is idled for a second
 * after setup, so posted work has run before the window is measured, laid out and drawn.
 */
package com.brisatec.winterwavelauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ui.input.WidgetConfig;

/**
 * The run command: starts the launcher as a phone would (README), saves target/launcher.png and prints
 * what the home screen holds. Not part of the test suite (its name matches no test pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class RunLauncher {
    @Test
    public void run() throws Exception {
        SampleApps.register();
        // setup() takes the activity through create, start and resume; visible() then attaches and
        // shows its window so the decor view can be drawn.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().visible().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = launcher.getWindow().getDecorView();
        // 1233 x 2673 px is the 411 x 891 dp of the @Config qualifiers at the 3x density of
        // xxhdpi; measuring and laying out by hand pins the decor view to that size before
        // drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1233, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2673, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1233, 2673);
        Bitmap bitmap = Bitmap.createBitmap(1233, 2673, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The launcher's window is see-through; a plain dark colour stands for the system wallpaper.
        canvas.drawColor(0xFF1E3A5F);
        root.draw(canvas);
        // A relative path, resolved against the working directory; the target folder must already
        // exist, or the stream's constructor throws.
        File out = new File("target/launcher.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Saved " + out.getAbsolutePath());
        for (int i = 0; i < launcher.desktop.getPageViewList().size(); i++) {
            print("Page " + i, launcher.desktop.getPageViewList().get(i));
        }
        print("Dock", launcher.dock);
        print("Widget page", launcher.widgetContainer);
    }

    /** Prints one line for the grid, then one per item on it. */
    private static void print(String name, ViewGroup grid) {
        System.out.println(name + ": " + grid.getChildCount() + " items");
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            // Only children tagged with a WidgetConfig get a line, so the header count can be
            // larger than the lines beneath it; the items list is appended only when it is present
            // and non-empty.
            if (child.getTag() instanceof WidgetConfig) {
                WidgetConfig item = (WidgetConfig) child.getTag();
                System.out.println("  " + child.getClass().getSimpleName() + " " + item
                        + (item.items != null && !item.items.isEmpty() ? " " + item.items : ""));
            }
        }
    }
}
