/*
 * Builds and shows the control centre on every call to show(). Each call makes a fresh dimmed
 * RelativeLayout overlay and a centred rounded card, plus a BrightnessControl seeded with the
 * current and maximum screen brightness and driven by a BrightnessTouchHandler. Nothing is cached
 * between calls, and WidgetUtils.showOverlay puts the finished tree on screen.
 */
package controls;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;

import com.brisatec.winterwavelauncher.Launcher;

import app.brightness.BrightnessTouchHandler;
import app.brightness.LauncherClickListener;

import theme.ThemeValues;

import ui.input.WidgetUtils;

/**
 * The control centre the home screen's CC button opens: a dimmed full-screen overlay (a tap on it
 * closes it) with a card holding the compact brightness control.
 */
public final class ControlCentre {
    private ControlCentre() {
    }

    public static void show() {
        Launcher launcher = Launcher.instance;
        RelativeLayout overlay = new RelativeLayout(launcher);
        overlay.setBackgroundColor(Color.parseColor("#80000000"));
        // The card below has its own click listener, so only taps on the dimmed area outside the
        // card reach this one.
        overlay.setOnClickListener(new LauncherClickListener(3));

        RelativeLayout card = new RelativeLayout(launcher);
        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setColor(Color.parseColor("#CC1C1C1E"));
        cardBackground.setCornerRadius(ThemeValues.cornerRadius);
        card.setBackground(cardBackground);
        // taps on the card stay on it instead of closing the overlay
        card.setOnClickListener(new LauncherClickListener(4));
        // Padding and control size are shares of the screen: on a 1080 x 2400 screen the padding
        // is 54 px and the control is 194 x 600 px.
        int padding = launcher.screenWidth * 5 / 100;
        card.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        overlay.addView(card, cardParams);

        BrightnessControl control = new BrightnessControl(launcher, WidgetUtils.getScreenBrightness(), WidgetUtils.getMaxBrightness(launcher));
        // The handler receives the control and the launcher, with type 1 selecting the compact
        // bar's behaviour.
        control.setOnTouchListener(new BrightnessTouchHandler(control, launcher, launcher, 1));
        card.addView(control, new RelativeLayout.LayoutParams(launcher.screenWidth * 18 / 100, launcher.screenHeight * 25 / 100));

        WidgetUtils.showOverlay(overlay);
    }
}
