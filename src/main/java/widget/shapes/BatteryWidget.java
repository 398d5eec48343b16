/*
 * Draws a battery card that shows the current charge as a text label and a horizontal fill bar,
 * beside a labelled button, and turns taps on those two areas into actions. Battery changes arrive
 * through onBatteryChanged, which stores the level and redraws only while the view is attached.
 * onDraw recomputes every layout rectangle from the view size on each pass, and onTouch hit-tests
 * against those same rectangles, so taps are judged against the last drawn layout. Preview
 * instances use a fixed level and never register for touches or set the attached flag.
 */
package widget.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import tasks.ViewRefreshTask;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;

import listeners.BatteryTextListener;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import util.ColorUtils;
import base.BaseWidget;
import base.WidgetType;

public final class BatteryWidget extends BaseWidget implements BatteryTextListener
{
    public final RectF batteryBody;
    public final TextPaint labelPaint;
    public final Path labelPath;
    /**
     * True only for a non-preview view between attach and detach; battery updates call invalidate
     * only while it is set.
     */
    public boolean attached = false;
    /**
     * Percentage shown in both the label and the fill bar. It is 70 in previews and otherwise the
     * truncated result of WidgetUtils.getBatteryLevel.
     */
    public int batteryLevel;
    public final Paint fillPaint;
    /**
     * Refilled in every onDraw and read by onTouch as a hit area, together with googleButton.
     */
    public final RectF levelBar;
    public final RectF googleButton;
    /**
     * Position of the most recent ACTION_DOWN. The UP handler uses it both for the tap test and
     * for choosing which area was hit.
     */
    public float touchDownX;
    public float touchDownY;
    public final boolean preview;
    public final Typeface typeface;

    public BatteryWidget(final Context context, final WidgetConfig widgetConfig, final boolean flag, final boolean preview) {
        super(context, widgetConfig);
        this.preview = preview;
        this.typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf"), Typeface.BOLD);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.labelPath = new Path();
        this.batteryBody = new RectF();
        this.levelBar = new RectF();
        this.googleButton = new RectF();
        if (preview) {
            // Previews show a fixed sample level and take no touches
            this.batteryLevel = 70;
        }
        else {
            // Only live widgets react to touches; the widget is its own listener, and onTouch
            // below handles the events.
            this.setOnTouchListener(this);
        }
    }

    /**
     * Text and typeface updates from the listener interface do not change this widget, so both
     * callbacks are empty.
     */
    @Override
    public final void onTextChanged(final String text) {
    }

    @Override
    public final void onTypefaceChanged(final Typeface typeface) {
    }

    @Override
    public final void onBatteryChanged() {
        // The int cast drops any fractional part, so a value of 69.9 is shown as 69.
        this.batteryLevel = (int) WidgetUtils.getBatteryLevel(this.context);
        if (this.attached) {
            this.invalidate();
        }
    }

    @Override
    public final void initWidgetType() {
        this.widgetType = WidgetType.BATTERY;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!this.preview) {
            this.attached = true;
            // Runs a ViewRefreshTask for this view on the current thread's looper 350 ms after
            // attaching.
            new Handler().postDelayed(new ViewRefreshTask(this, 24), 350L);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Cleared before the superclass detaches, so a battery update arriving during detach no
        // longer invalidates.
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // The shared bounds rect is reset to the full view each pass, so every size below follows
        // the current width and height.
        final RectF bounds = this.bounds;
        bounds.set(0.0f, 0.0f, this.getWidth(), this.getHeight());
        final RectF batteryBody = this.batteryBody;
        // Each rectangle is placed by fractions of the view size. For a 400 by 200 view, the body
        // starts at (60, 14), the level bar at (68, 52) and the button at (232, 24).
        batteryBody.left = bounds.width() * 0.15f;
        batteryBody.top = bounds.height() * 0.07f;
        batteryBody.right = ViewUtils.plusWidthFraction(bounds, 0.7f, batteryBody.left);
        batteryBody.bottom = ViewUtils.plusHeightFraction(bounds, 0.86f, batteryBody.top);
        final RectF levelBar = this.levelBar;
        levelBar.left = bounds.width() * 0.17f;
        levelBar.top = bounds.height() * 0.26f;
        levelBar.right = ViewUtils.plusWidthFraction(bounds, 0.39f, levelBar.left);
        levelBar.bottom = ViewUtils.plusHeightFraction(bounds, 0.48f, levelBar.top);
        final RectF googleButton = this.googleButton;
        googleButton.left = bounds.width() * 0.58f;
        googleButton.top = bounds.height() * 0.12f;
        googleButton.right = ViewUtils.plusWidthFraction(bounds, 0.26f, googleButton.left);
        googleButton.bottom = ViewUtils.plusHeightFraction(bounds, 0.76f, googleButton.top);
        final Paint fillPaint = this.fillPaint;
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        // Corner radius is 20% of the body height; the button below reuses that same radius, so
        // both shapes match.
        canvas.drawRoundRect(batteryBody, batteryBody.height() * 0.2f, batteryBody.height() * 0.2f, fillPaint);
        final TextPaint labelPaint = this.labelPaint;
        labelPaint.setLetterSpacing(0.1f);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTypeface(this.typeface);
        // Label size scales with the bar height, and centre alignment on the path below centres
        // the text between the bar's left and right edges.
        labelPaint.setTextSize(levelBar.height() * 0.33f);
        final Path labelPath = this.labelPath;
        labelPath.reset();
        // The label baseline runs horizontally at 35% of the bar height below its top.
        labelPath.moveTo(levelBar.left, levelBar.top + levelBar.height() * 0.35f);
        labelPath.lineTo(levelBar.right, levelBar.top + levelBar.height() * 0.35f);
        canvas.drawTextOnPath(ColorUtils.appendPercent(new StringBuilder("Battery is at "), this.batteryLevel, "%"), labelPath, 0.0f, 0.0f, labelPaint);
        fillPaint.setColor(Color.parseColor("#e0e0e8"));
        fillPaint.setStyle(Paint.Style.STROKE);
        // The track is a round-capped line whose thickness is 22% of the bar height, drawn before
        // the fill so the fill sits on top.
        fillPaint.setStrokeWidth(levelBar.height() * 0.22f);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(ViewUtils.plusWidthFraction(levelBar, 0.05f, levelBar.left), ViewUtils.plusHeightFraction(levelBar, 0.22f, levelBar.centerY()), ViewUtils.lessWidthFraction(levelBar, 0.05f, levelBar.right), ViewUtils.plusHeightFraction(levelBar, 0.22f, levelBar.centerY()), fillPaint);
        // Width of one percent of the track, scaled to the current level below
        float fillWidth = (levelBar.width() - levelBar.width() * 0.1f) / 100.0f;
        // The per-percent step is 90% of the bar width divided by 100. For a 200 px bar that is
        // 1.8 px, so a level of 70 ends the fill at left + 10 + 126. A level of 0 skips the fill
        // stroke and shows the track alone.
        if (this.batteryLevel != 0) {
            fillWidth *= this.batteryLevel;
            fillPaint.setColor(Color.parseColor("#d8ba91"));
            canvas.drawLine(ViewUtils.plusWidthFraction(levelBar, 0.05f, levelBar.left), ViewUtils.plusHeightFraction(levelBar, 0.22f, levelBar.centerY()), fillWidth + (levelBar.left + levelBar.width() * 0.05f), ViewUtils.plusHeightFraction(levelBar, 0.22f, levelBar.centerY()), fillPaint);
        }
        fillPaint.setColor(Color.parseColor("#416afc"));
        fillPaint.setStyle(Paint.Style.FILL);
        // Same paint object as the track; switching back to FILL is needed, or the button would be
        // drawn as an outline.
        canvas.drawRoundRect(googleButton, batteryBody.height() * 0.2f, batteryBody.height() * 0.2f, fillPaint);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(googleButton.height() * 0.26f);
        labelPath.reset();
        // The button label baseline sits 7.5% of the button height below its centre, with text
        // size at 26% of that height.
        labelPath.moveTo(googleButton.left, googleButton.centerY() + googleButton.height() * 0.075f);
        labelPath.lineTo(googleButton.right, googleButton.centerY() + googleButton.height() * 0.075f);
        canvas.drawTextOnPath("Google", labelPath, 0.0f, 0.0f, labelPaint);
        // Drawn last so the base overlay sits above all widget content.
        this.drawOverlay(canvas);
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Outside edit mode the widget handles touches itself; in edit mode every event goes to
        // BaseWidget instead.
        if (!Launcher.instance.getBaseView().getInEditMode()) {
            final int action = motionEvent.getAction();
            // The action is compared unmasked. Moves, cancels and
            // pointer actions fall through and are ignored.
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP) {
                    final float x = motionEvent.getX();
                    final float y = motionEvent.getY();
                    // Only a tap (down and up close together) triggers an action
                    if (WidgetUtils.isTap(this.touchDownX, x, this.touchDownY, y, false, false)) {
                        // Hit tests use the down position with strict comparisons, so a tap
                        // exactly on a rectangle edge counts as outside. The level bar is checked
                        // first and opens battery settings.
                        if (this.touchDownX <= this.levelBar.left || this.touchDownX >= this.levelBar.right || this.touchDownY <= this.levelBar.top || this.touchDownY >= this.levelBar.bottom) {
                            if (this.touchDownX <= this.googleButton.left || this.touchDownX >= this.googleButton.right || this.touchDownY <= this.googleButton.top || this.touchDownY >= this.googleButton.bottom) {
                                // A tap outside both the level bar and the button does nothing.
                                return false;
                            }
                            WidgetUtils.openSearch();
                        }
                        else {
                            WidgetUtils.openBatterySettings(this.context);
                        }
                    }
                }
            }
            else {
                this.touchDownX = motionEvent.getX();
                this.touchDownY = motionEvent.getY();
            }
            // Returns false even after launching an action, so the event is never reported as
            // consumed here.
            return false;
        }
        return super.onTouch(view, motionEvent);
    }
}
