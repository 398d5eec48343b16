/*
 * Handles touches for two brightness views, chosen by type. On type 1 a tap builds a full-screen
 * overlay holding a new BrightnessSlider, fills all of its fields and gives it a handler of type
 * 0. Type 0 turns vertical drags on that slider into a system brightness value and treats a tap on
 * its bottom button as an auto-brightness toggle. Any other type only handles drags on a
 * BrightnessControl. Every write to system settings first checks Settings.System.canWrite and
 * requests the permission instead when it is missing.
 */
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

public final class BrightnessTouchHandler extends GestureTouchListener {

    // 0: full-size slider overlay, other values: compact brightness control
    public final int type;
    public final Context context;
    /**
     * A BrightnessSlider for type 0 and a BrightnessControl otherwise; handleTouch casts it by
     * type, so target and type must match.
     */
    public final SliderBaseView target;

    @Override
    public final void onTap() {
        // Only type 1 reacts here; type 0 detects its taps itself on ACTION_UP in handleTouch.
        switch (type) {
            case 1:
                // opens the full-size brightness slider as an overlay
                OverlayPage page = new OverlayPage(28);
                Launcher.instance.currentPage = page;
                RelativeLayout overlayView = new RelativeLayout(Launcher.instance);
                page.view = overlayView;
                // MATCH_PARENT both ways, so the backdrop covers the screen and a tap on it
                // reaches LauncherClickListener(0), which hides the overlay.
                overlayView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                overlayView.setOnClickListener(new LauncherClickListener(0));
                Launcher launcher = Launcher.instance;
                // Integer percentages of the screen: 1080 × 2400 gives a 237 × 1440 slider,
                // centred by the rule added below.
                int sliderWidth = (launcher.screenWidth * 22) / 100;
                int sliderHeight = (launcher.screenHeight * 60) / 100;
                BrightnessSlider slider = new BrightnessSlider(launcher);
                // onDraw recomputes fillHeight on its first pass, but each RectF, the Paint, the
                // Path and all four icons must exist before then, because onDraw uses them
                // directly.
                slider.fillHeight = 120.0f;
                slider.bounds = new RectF();
                slider.sliderRect = new RectF();
                slider.fillRect = new RectF();
                slider.lowFillRect = new RectF();
                slider.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                slider.paint.setColor(Color.parseColor("#" + ThemeValues.accentColor));
                slider.path = new Path();
                slider.autoIcon = resources.ContextDrawableLoader.load(launcher, R.drawable.icon_brightness_auto);
                slider.brightness = WidgetUtils.getScreenBrightness();
                slider.lowIcon = resources.ContextDrawableLoader.load(launcher, R.drawable.icon_brightness_low);
                slider.mediumIcon = resources.ContextDrawableLoader.load(launcher, R.drawable.icon_brightness_medium);
                slider.highIcon = resources.ContextDrawableLoader.load(launcher, R.drawable.icon_brightness_high);
                slider.maxBrightness = WidgetUtils.getMaxBrightness(launcher);
                // The overlay slider gets its own handler of type 0, so drags on it run the first
                // branch of handleTouch.
                slider.setOnTouchListener(new BrightnessTouchHandler(slider, launcher, launcher, 0));
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(sliderWidth, sliderHeight);
                slider.setLayoutParams(rlp);
                // The rule is added after setLayoutParams but to the same params object the slider
                // holds, so it still takes effect at layout.
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                overlayView.addView(slider);
                WidgetUtils.showOverlay(overlayView);
                break;
            default:
                break;
        }
    }

    @Override
    public final void handleTouch(View v, MotionEvent event) {
        // newVal stays 0 when the finger is less than 5 pixels above the track bottom or below it,
        // which drives brightness to 0.
        float newVal = 0.0f;
        switch (type) {
            case 0:
                BrightnessSlider view = (BrightnessSlider) target;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        view.touchX = event.getX();
                        view.touchY = event.getY();
                        // Both flags start false on every press; with the down position they let
                        // WidgetUtils.isTap decide whether the release counts as a tap.
                        view.touching = false;
                        view.moved = false;
                        break;
                    // ACTION_MOVE only counts while y lies between the two ViewUtils.heightPart bounds of the
                    // view. fingerHeight is the finger's height above the track bottom, capped at
                    // maxSliderHeight.
                    case MotionEvent.ACTION_MOVE:
                        final float y = event.getY();
                        final float fingerHeight = view.sliderRect.bottom - y;
                        if (y > ViewUtils.heightPart(view.bounds, 20.0f, 100.0f) && y < ViewUtils.heightPart(view.bounds, 80.0f, 100.0f)) {
                            if (fingerHeight > view.maxSliderHeight)
                                newVal = view.maxSliderHeight;
                            else if (!(fingerHeight < 5.0f))
                                newVal = fingerHeight;
                            // For example, maxSliderHeight 600, fingerHeight 300 and maxBrightness 255 give
                            // 127.5. The field is updated even when writing is not permitted.
                            view.brightness = newVal / view.maxSliderHeight * view.maxBrightness;
                            if (Settings.System.canWrite(Launcher.instance)) {
                                WidgetUtils.setBrightness(context, Launcher.instance, view.brightness);
                                // A drag clears autoMode, so the next draw paints the button in
                                // the accent colour.
                                view.autoMode = false;
                                view.invalidate();
                            } else {
                                WidgetUtils.requestWriteSettings(context);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        final float upX = event.getX();
                        final float upY = event.getY();
                        if (!WidgetUtils.isTap(view.touchX, upX, view.touchY, upY, view.touching, view.moved)) {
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
                            // autoMode is re-read from the system setting before toggling, so a
                            // mode changed outside this view is still flipped correctly; if the
                            // read throws, the mode counts as manual.
                            try {
                                view.autoMode = Settings.System.getInt(Launcher.instance.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
                            } catch (Exception e) {
                                view.autoMode = false;
                            }
                            // Writes the opposite of the mode just read, then flips the field to
                            // match: a manual system reads false, AUTOMATIC is written, the task
                            // is posted and autoMode ends true.
                            if (view.autoMode) {
                                Settings.System.putInt(Launcher.instance.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                            } else {
                                Settings.System.putInt(Launcher.instance.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                                // new Handler() binds to the looper of the thread handling the
                                // touch, so tasks.ViewRefreshTask with code 7 runs there about one
                                // second later.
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
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Unlike type 0 there is no vertical band check, and the permission is
                        // checked before brightness changes, so the control's field stays as it
                        // was when writing is not allowed.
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
                        // Example: maxHeight 400, a finger 100 above trackRect.bottom and
                        // maxBrightness 255 give 63.75; any height above maxHeight clamps to full
                        // brightness.
                        control.brightness = newVal / control.maxHeight * control.maxBrightness;
                        WidgetUtils.setBrightness(context, Launcher.instance, control.brightness);
                        control.invalidate();
                        break;
                }
                break;
        }
    }

    /**
     * The first Launcher goes to GestureTouchListener and the second is stored as context; onTap
     * passes the same instance for both.
     */
    public BrightnessTouchHandler(SliderBaseView target, Launcher launcher, Launcher context, int type) {
        super(launcher);
        this.type = type;
        this.target = target;
        this.context = context;
    }
}
