package app.brightness;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;
import helpers.ViewUtils;

import controls.BrightnessControl;

import overlay.OverlayPage;

import theme.ThemeValues;

import ui.input.GestureTouchListener;
import ui.input.WidgetUtils;

import widget.SliderBaseView;

/**
 * Touch handler for a brightness view. For type 0 the target is cast to BrightnessSlider, and for
 * other types to BrightnessControl, so a mismatched pair throws ClassCastException.
 */
public final class BrightnessTouchHandler extends GestureTouchListener {

    // 0: full-size slider overlay, other values: compact brightness control
    public final int type;
    public final Context context;
    public final SliderBaseView target;

    /**
     * Only type 1 reacts to a tap. It builds a full-screen overlay page and centres a new slider
     * in it.
     */
    @Override
    public final void onTap() {
        switch (type) {
            case 1:
                // opens the full-size brightness slider as an overlay
                OverlayPage page = new OverlayPage(28);
                Launcher.instance.currentPage = page;
                View overlayView = new RelativeLayout(Launcher.instance);
                page.view = overlayView;
                // -1, -1 is MATCH_PARENT, so the backdrop covers the screen and a tap on it
                // reaches LauncherClickListener(0), which hides the overlay.
                overlayView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                ((RelativeLayout) page.view).setOnClickListener(new LauncherClickListener(0));
                Launcher launcher = Launcher.instance;
                // Integer math truncates, so a 1080 x 2400 screen gives a 237 x 1440 slider.
                int w = (launcher.screenWidth * 22) / 100;
                int h = (launcher.screenHeight * 60) / 100;
                BrightnessSlider slider = new BrightnessSlider(launcher);
                slider.fillHeight = 120.0f;
                slider.bounds = new RectF();
                slider.sliderRect = new RectF();
                slider.fillRect = new RectF();
                slider.lowFillRect = new RectF();
                // 1 is Paint.ANTI_ALIAS_FLAG.
                slider.paint = new Paint(1);
                slider.paint.setColor(Color.parseColor("#" + ThemeValues.accentColor));
                slider.path = new Path();
                slider.autoIcon = resources.ContextDrawableLoader.load(launcher, R.drawable.icon_brightness_auto);
                slider.brightness = WidgetUtils.getScreenBrightness();
                slider.lowIcon = resources.ContextDrawableLoader.load(launcher, R.drawable.icon_brightness_low);
                slider.mediumIcon = resources.ContextDrawableLoader.load(launcher, R.drawable.icon_brightness_medium);
                slider.highIcon = resources.ContextDrawableLoader.load(launcher, R.drawable.icon_brightness_high);
                slider.maxBrightness = WidgetUtils.getMaxBrightness(launcher);
                // The new slider gets its own handler with type 0, the drag-and-toggle behaviour
                // in handleTouch.
                slider.setOnTouchListener(new BrightnessTouchHandler(slider, launcher, launcher, 0));
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(w, h);
                slider.setLayoutParams(rlp);
                // 13 is RelativeLayout.CENTER_IN_PARENT.
                rlp.addRule(13);
                ((RelativeLayout) page.view).addView(slider);
                WidgetUtils.showOverlay((RelativeLayout) page.view);
                break;
            default:
                break;
        }
    }

    @Override
    public final void handleTouch(View v, MotionEvent event) {
        // newVal stays 0 when the finger is less than 5 px above the track bottom, so a drag that
        // low sets brightness to zero.
        float newVal = 0.0f;
        switch (type) {
            case 0:
                BrightnessSlider view = (BrightnessSlider) target;
                int action = event.getAction();
                switch (action) {
                    // ACTION_DOWN records the start point and clears the flags that the click test
                    // on release reads.
                    case 0:
                        view.touchX = event.getX();
                        view.touchY = event.getY();
                        view.touching = false;
                        view.moved = false;
                        break;
                    // ACTION_MOVE only counts while y lies between the two ViewUtils.B bounds of the
                    // view. f is the finger's height above the track bottom, capped at
                    // maxSliderHeight.
                    case 2:
                        final float y = event.getY();
                        final float f = view.sliderRect.bottom - y;
                        if (y > ViewUtils.heightPart(view.bounds, 20.0f, 100.0f) && y < ViewUtils.heightPart(view.bounds, 80.0f, 100.0f)) {
                            if (f > view.maxSliderHeight)
                                newVal = view.maxSliderHeight;
                            else if (!(f < 5.0f))
                                newVal = f;
                            // For example, maxSliderHeight 600, f 300 and maxBrightness 255 give
                            // 127.5. The field is updated even when writing is not permitted.
                            view.brightness = newVal / view.maxSliderHeight * view.maxBrightness;
                            // Writing system brightness needs WRITE_SETTINGS; without it,
                            // requestWriteSettings is called and nothing is written.
                            if (Settings.System.canWrite(Launcher.instance)) {
                                WidgetUtils.setBrightness(context, Launcher.instance, view.brightness);
                                view.autoMode = false;
                                view.invalidate();
                            } else {
                                WidgetUtils.requestWriteSettings(context);
                            }
                        }
                        break;
                    // ACTION_UP acts only when the press counts as a click.
                    case 1:
                        final float x = event.getX();
                        final float y2 = event.getY();
                        if (!WidgetUtils.isTap(view.touchX, x, view.touchY, y2, view.touching, view.moved)) {
                            break;
                        }
                        // a tap on the bottom button toggles automatic brightness
                        if (view.touchX > 0.0f && view.touchX < view.bounds.right && view.touchY > ViewUtils.heightPart(view.bounds, 85.0f, 100.0f) && view.touchY < view.bounds.height()) {
                            // Like a drag, the toggle needs WRITE_SETTINGS; without it the
                            // permission is requested and nothing is written.
                            if (!Settings.System.canWrite(Launcher.instance)) {
                                WidgetUtils.requestWriteSettings(context);
                                break;
                            }
                            try {
                                // Reads the stored mode before toggling: nonzero means automatic,
                                // and a failed read is treated as manual.
                                view.autoMode = Settings.System.getInt(Launcher.instance.getContentResolver(), "screen_brightness_mode") != 0;
                            } catch (Exception e) {
                                view.autoMode = false;
                            }
                            if (view.autoMode) {
                                // Mode 0 is manual and 1 is automatic. The stored mode is flipped
                                // and autoMode then mirrors the new value.
                                Settings.System.putInt(Launcher.instance.getContentResolver(), "screen_brightness_mode", 0);
                            } else {
                                Settings.System.putInt(Launcher.instance.getContentResolver(), "screen_brightness_mode", 1);
                                // Runs one second later on the looper of the thread handling the
                                // touch.
                                new Handler().postDelayed(new tasks.ViewRefreshTask(this, 7), 1000L);
                            }
                            view.autoMode = !view.autoMode;
                            view.invalidate();
                            break;
                        }
                        break;
                }
                break;
            default:
                // Other types follow only ACTION_MOVE. The height-to-brightness mapping is the
                // same, but the stored brightness is left unchanged when writing is not permitted.
                switch (event.getAction()) {
                    case 2:
                        BrightnessControl control = (BrightnessControl) target;
                        final float y = event.getY();
                        final float diff = control.trackRect.bottom - y;
                        if (diff > control.maxHeight) {
                            newVal = control.maxHeight;
                        } else if (!(diff < 5.0f)) {
                            newVal = diff;
                        }
                        if (!Settings.System.canWrite(Launcher.instance)) {
                            WidgetUtils.requestWriteSettings(context);
                            break;
                        }
                        control.brightness = newVal / control.maxHeight * control.maxBrightness;
                        WidgetUtils.setBrightness(context, Launcher.instance, control.brightness);
                        control.invalidate();
                        break;
                }
                break;
        }
    }

    /**
     * launcher goes to the superclass and context is used for the settings calls; the caller in
     * onTap passes the same Launcher for both.
     */
    public BrightnessTouchHandler(SliderBaseView target, Launcher launcher, Launcher context, int type) {
        super(launcher);
        this.type = type;
        this.target = target;
        this.context = context;
    }
}
