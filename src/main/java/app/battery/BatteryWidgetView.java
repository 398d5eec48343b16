/*
 * Draws a launcher battery widget in one of two layouts and keeps it current. Each onDraw
 * recomputes the content rectangle from the view size and passes it to drawWidget, which paints
 * the label, the level and the icons. The same rectangle is the hit area in onTouch, where a tap
 * inside it opens battery settings unless the launcher is in edit mode. Battery data enters
 * through loadBatteryInfo, called from onBatteryChanged. The attached flag is set on attach and
 * cleared on detach, and only for non-preview views; it gates both redraws and the delayed refresh
 * that scheduleRefresh posts.
 */
package app.battery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import tasks.ViewRefreshTask;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;
import helpers.ViewUtils;

import listeners.BatteryTextListener;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import base.BaseWidget;
import base.WidgetType;
import geometry.RectOffsets;

/**
 * Battery widget view with two layouts chosen by {@code variant}:
 * <ul>
 *   <li>Variant 0 — "BATTERY" written vertically, the level below it and a
 *       charge or discharge battery icon.</li>
 *   <li>Variant 1 — the level as a large number with a "%  Battery" label,
 *       a level bar and a charging icon while charging.</li>
 * </ul>
 * The constructor sets up variant 1 for {@code 1} and variant 0 for any other
 * value; the other methods use variant 0 for {@code 0} and variant 1 otherwise.
 */
@SuppressLint("ViewConstructor")
public final class BatteryWidgetView extends BaseWidget implements BatteryTextListener {

    /**
     * Layout variant, see the class comment.
     */
    public final int variant;

    /**
     * Kept for reading battery state in loadBatteryInfo and for opening battery settings on a tap.
     */
    public final Context context;
    /**
     * Shared by every draw pass and reconfigured each time, so each branch of drawWidget sets the
     * size, colour and typeface it needs before drawing.
     */
    public final TextPaint textPaint;
    public final Paint strokePaint;
    /**
     * Reused as the baseline for every drawTextOnPath call; it is reset before each new line is
     * built.
     */
    public final Path trackPath;
    public Typeface typeface;
    /**
     * Set to 70 for previews and otherwise filled by loadBatteryInfo; until then it holds the
     * default 0.
     */
    public int level;
    public boolean charging;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow, and only for non-preview
     * views.
     */
    public boolean attached = false;
    /**
     * Content area, rebuilt on every onDraw and read by onTouch as the tap target; before the
     * first draw it is empty, so no tap can fall inside it.
     */
    public final RectF bounds;
    public final boolean preview;

    public final Drawable chargeIcon;
    /**
     * Typed Object because variant 0 stores a Drawable here and variant 1 stores a plain Typeface
     * for the small label; drawWidget casts it to match.
     */
    public final Object dischargeIcon;
    /**
     * Recorded on ACTION_DOWN so the matching ACTION_UP can decide whether the gesture was a tap
     * and where it began.
     */
    public float touchDownX, touchDownY;
    /**
     * Holds per-variant scratch data: three colour strings in variant 0 (label, level text, icon
     * tint) and a Rect for text measurement in variant 1.
     */
    public final Object scratch;

    /**
     * Each switch branch assigns every final field exactly once, as Java requires on every path;
     * the variant field is set before the switch.
     */
    @SuppressLint("ClickableViewAccessibility")
    public BatteryWidgetView(int variant,
                             @NonNull Context context,
                             WidgetConfig config,
                             boolean flag,
                             boolean preview) {
        super(context, config);
        this.variant = variant;
        switch (variant) {
            default:
                this.context = context;
                this.preview = preview;
                this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                this.trackPath = new Path();
                this.bounds = new RectF();
                // Derives a bold style from the font asset. Variant 1 also keeps the unstyled
                // asset font for its secondary label.
                this.typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/tp9.ttf"), Typeface.BOLD);
                this.scratch = new String[]{"#ffffff", "#605f67", "#ecc602"};
                // ResourcesCompat.getDrawable may return null; variant 0 draws chargeIcon without
                // a null check, while variant 1 checks it.
                this.chargeIcon = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.battery_charge_90degree_rotated, context.getTheme());
                this.dischargeIcon = ResourcesCompat.getDrawable(context.getResources(),
                        R.drawable.battery_discharge_90degree_rotated, context.getTheme());
                this.attached = false;

                // Previews show a fixed level of 70% and get no touch listener. They are
                // also never marked attached, so nothing reschedules them.
                if(preview) {
                    this.level = 70;
                    this.charging = false;
                }
                else
                    this.setOnTouchListener(this);

                break;
            case 1:
                this.context = context;
                this.preview = preview;
                this.typeface = Typeface.create(Typeface.createFromAsset(getContext().getAssets(),"fonts/tp9.ttf"), Typeface.BOLD);
                this.dischargeIcon = Typeface.createFromAsset(getContext().getAssets(),"fonts/tp9.ttf");
                this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                this.trackPath = new Path();
                // Reused each frame by getTextBounds to measure the level digits, so no Rect is
                // allocated while drawing.
                this.scratch = new Rect();
                this.bounds = new RectF();
                this.chargeIcon = ResourcesCompat.getDrawable(context.getResources(), R.drawable.charge , context.getTheme());

                attached = false;
                // Unlike variant 0, the variant 1 preview shows the charging state, so its
                // charging icon is visible in the preview.
                if(preview) {
                    this.level = 70;
                    this.charging = true;
                }
                else
                    this.setOnTouchListener(this);
                break;
        }
    }

    @Override
    public void onTextChanged(@NonNull String text) {
    }

    /**
     * Both branches do the same work. The level fields are refreshed even when detached or in
     * preview, but the view is only invalidated while attached, so a detached view picks up the
     * new values on its next draw.
     */
    @Override
    public void onBatteryChanged() {
        switch (variant) {
            case 0: {
                loadBatteryInfo();
                if (attached) {
                    invalidate();
                }
                break;
            }
            default: {
                loadBatteryInfo();
                if (attached) {
                    invalidate();
                }
                break;
            }
        }
    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.BATTERY;
    }

    /**
     * Draws only inside bounds, which onDraw must fill first; it reads the variant-specific types
     * of dischargeIcon and scratch that the constructor chose.
     */
    public void drawWidget(Canvas canvas) {
        final RectF bounds = this.bounds;
        final Path trackPath = this.trackPath;
        final TextPaint textPaint = this.textPaint;
        final Drawable chargeIcon = this.chargeIcon;
        final Object dischargeIcon = this.dischargeIcon;
        final Object scratch = this.scratch;
        switch (variant) {
            case 0: {
                // Text size scales with the content width; a 100 px wide area gives 33 px text.
                float textSize = bounds.width() * 33 / 100;
                textPaint.setTextSize(textSize);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTypeface(typeface);
                textPaint.setColor(Color.parseColor(((String[]) scratch)[0]));
                trackPath.reset();
                // The path runs from bottom to top through the centre line, so the label reads
                // upward. CENTER alignment centres it along that line, and the vertical offset
                // shifts it sideways off the line.
                trackPath.moveTo(bounds.centerX(), bounds.bottom);
                trackPath.lineTo(bounds.centerX(), bounds.top);
                canvas.drawTextOnPath(("battery").toUpperCase(), trackPath, 0, ViewUtils.widthPart(bounds, 11, 100), textPaint);
                // level text
                textPaint.setColor(Color.parseColor(((String[]) scratch)[1]));
                textPaint.setTextAlign(Paint.Align.CENTER);
                trackPath.reset();
                // Baseline on the bottom edge with CENTER alignment, so the percentage sits
                // centred along the bottom of the area.
                trackPath.moveTo(bounds.left, bounds.bottom);
                trackPath.lineTo(bounds.right, bounds.bottom);
                canvas.drawTextOnPath(level + "%", trackPath, 0, 0, textPaint);
                // Battery icon
                if (charging) {
                    // The icon spans the middle three fifths of the width and starts a tenth of
                    // the height above the area. For example, left 40, width 100, top 45 and
                    // height 200 give left 60, right 120 and top 25.
                    chargeIcon.setBounds(
                            (int) (bounds.left + bounds.width() / 5.0f),
                            (int) (bounds.top - bounds.height() / 10.0f),
                            (int) (bounds.right - bounds.width() / 5.0f),
                            (int) (RectOffsets.plusWidthPercent(bounds, 60, 100, bounds.top - bounds.height() / 10.0f)));

                    int color = Color.parseColor(((String[]) scratch)[2]);
                    // mutate() gives this drawable its own state, so the tint does not spread to
                    // other drawables loaded from the same resource.
                    Drawable tinted = chargeIcon.mutate();
                    DrawableCompat.setTint(tinted, color);
                    tinted.draw(canvas);
                } else {
                    ((Drawable) dischargeIcon).setBounds(
                            (int) (bounds.left + bounds.width() / 5.0f),
                            (int) (bounds.top - bounds.height() / 10.0f),
                            (int) (bounds.right - bounds.width() / 5.0f),
                            (int) (RectOffsets.plusWidthPercent(bounds, 60, 100, bounds.top - bounds.height() / 10.0f)));

                    int color = Color.parseColor(((String[]) scratch)[2]);
                    Drawable tinted = ((Drawable) dischargeIcon).mutate();
                    DrawableCompat.setTint(tinted, color);
                    tinted.draw(canvas);

                }
                return;
            }
            default: {
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTypeface(typeface);
                // Text size is 1.2 times the area height, so the digits are taller than the area.
                // The baseline sits 8% of the height above the bottom.
                textPaint.setTextSize(bounds.height() * 1.2f);
                textPaint.setColor(Color.WHITE);
                trackPath.reset();
                trackPath.moveTo(bounds.left, bounds.bottom - bounds.height() * 0.08f);
                trackPath.lineTo(bounds.right, bounds.bottom - bounds.height() * 0.08f);
                canvas.drawTextOnPath(level + "", trackPath, 0, 0, textPaint);
                String levelText = level + "";
                // Measures the digits just drawn so the label that follows can be placed after
                // them horizontally.
                textPaint.getTextBounds(levelText, 0, (level + "").length(), (Rect) scratch);
                textPaint.setColor(Color.parseColor("#00ffff"));
                textPaint.setTypeface((Typeface) dischargeIcon);
                textPaint.setTextSize(bounds.height() * 0.23f);
                // The horizontal offset comes from the measured digit width; the negative vertical
                // offset of 0.55 times the height lifts the label above the shared baseline,
                // beside the top of the large number.
                canvas.drawTextOnPath("%  Battery", trackPath, ViewUtils.plusWidthFraction(bounds, 0.15f, ((Rect) scratch).width()), -bounds.height() * 0.55f, textPaint);
                // Draw Rect
                strokePaint.setStrokeWidth(bounds.height() * 0.2f);
                // The full-width track line is drawn first, and the level segment is drawn over it
                // from the left edge.
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                strokePaint.setColor(Color.parseColor("#66ffff"));
                canvas.drawLine(bounds.left, ViewUtils.plusHeightFraction(bounds, 0.2f, bounds.centerY()), bounds.right, ViewUtils.plusHeightFraction(bounds, 0.2f, bounds.centerY()), strokePaint);
                // Float division keeps the fraction; with a width of 360 and a level of 70 this
                // gives 360 / 100 * 70 = 252.
                float levelWidth = bounds.width() / 100 * level;
                // At level 0 the segment would have zero length, so only the track is drawn.
                if (level != 0) {
                    strokePaint.setColor(Color.parseColor("#ff0000"));
                    // draw level
                    canvas.drawLine(bounds.left, ViewUtils.plusHeightFraction(bounds, 0.2f, bounds.centerY()), bounds.left + levelWidth, ViewUtils.plusHeightFraction(bounds, 0.2f, bounds.centerY()), strokePaint);
                }
                // draw charging Icon
                if (charging) {
                    if (chargeIcon != null) {
                        chargeIcon.setBounds((int) (ViewUtils.plusWidthFraction(bounds, 0.2f, bounds.centerX()) - bounds.height() * 0.2f),
                                (int) (bounds.centerY()),
                                (int) ViewUtils.plusHeightFraction(bounds, 0.2f, ViewUtils.plusWidthFraction(bounds, 0.2f, bounds.centerX())),
                                (int) ViewUtils.plusHeightFraction(bounds, 0.4f, bounds.centerY()));

                        // Color battery icon.
                        int color = Color.parseColor("#343666");
                        DrawableCompat.setTint(chargeIcon, color);
                        chargeIcon.draw(canvas);
                    }
                }
                return;
            }
        }
    }

    /**
     * Both branches call super first, then start the refresh cycle only for non-preview views;
     * attached must be true before scheduleRefresh, which checks it.
     */
    @Override
    public void onAttachedToWindow() {
        switch (variant) {
            case 0: {
                super.onAttachedToWindow();

                // Only full views become attached and start the delayed refresh. Previews
                // stay static.
                if (!preview) {
                    attached = true;
                    scheduleRefresh();
                }
                break;
            }
            default: {
                super.onAttachedToWindow();

                if (!preview) {
                    attached = true;
                    scheduleRefresh();
                }
                break;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        switch (variant) {
            case 0: {
                // Cleared before super, so scheduleRefresh stops posting and onBatteryChanged stops
                // invalidating once detached.
                attached = false;
                super.onDetachedFromWindow();
                break;
            }
            default: {
                attached = false;
                super.onDetachedFromWindow();
                break;
            }
        }
    }

    /**
     * Bounds are recomputed from the current view size on every pass, so size changes need no
     * other handling. drawOverlay runs after drawWidget and so paints on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        final RectF bounds = this.bounds;
        final RectF frame = viewRect;
        switch (variant) {
            case 0: {
                super.onDraw(canvas);
                frame.set(0, 0, getWidth(), getHeight());
                // Left inset is 20% of the view width; a 200 px wide view gives 40 px.
                bounds.left = frame.width() * 20 / 100;
                bounds.top = ViewUtils.heightPart(frame, 15, 100);
                bounds.right = RectOffsets.plusWidthPercent(frame, 70, 100, bounds.left);
                bounds.bottom = RectOffsets.plusHeightPercent(frame, 85, 100, bounds.top);

                drawWidget(canvas);
                drawOverlay(canvas);
                break;
            }
            default: {
                super.onDraw(canvas);
                frame.set(0, 0, getWidth(), getHeight());
                // Left inset is 5% of the width and top inset 30% of the height; a 400 by 100 view
                // gives left 20 and top 30.
                bounds.left = frame.width() * 0.05f;
                bounds.top = frame.height() * 0.3f;
                bounds.right = ViewUtils.plusWidthFraction(frame, 0.9f, bounds.left);
                bounds.bottom = ViewUtils.plusHeightFraction(frame, 0.65f, bounds.top);

                drawWidget(canvas);
                drawOverlay(canvas);
                break;
            }
        }
    }

    /**
     * Both branches behave the same. Returning false on ACTION_DOWN leaves the event unconsumed,
     * and the tap is judged on ACTION_UP from the saved down position.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final RectF bounds = this.bounds;
        switch (variant) {
            case 0: {
                // In edit mode every event goes to the base widget's handling instead of the tap
                // logic.
                if (Launcher.instance.getBaseView().getInEditMode())
                    return super.onTouch(v, event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        return false;
                    }
                    case MotionEvent.ACTION_UP: {
                        float touchUpX = event.getX();
                        float touchUpY = event.getY();
                        if (WidgetUtils.isTap(touchDownX, touchUpX, touchDownY, touchUpY, false, false)) {
                            // Strict comparisons against the last drawn bounds; a press on the
                            // exact edge, or any press before the first draw, does not count.
                            if (touchDownX > bounds.left && touchDownX < bounds.right && touchDownY > bounds.top && touchDownY < bounds.bottom) {
                                WidgetUtils.openBatterySettings(context);
                            }
                        }
                        break;
                    }
                }
                return false;
            }
            default: {
                if (Launcher.instance.getBaseView().getInEditMode())
                    return super.onTouch(v, event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        return false;
                    }
                    case MotionEvent.ACTION_UP: {
                        float touchUpX = event.getX();
                        float touchUpY = event.getY();
                        if (WidgetUtils.isTap(touchDownX, touchUpX, touchDownY, touchUpY, false, false)) {
                            if (touchDownX > bounds.left && touchDownX < bounds.right && touchDownY > bounds.top && touchDownY < bounds.bottom) {
                                WidgetUtils.openBatterySettings(context);
                            }
                        }
                        break;
                    }
                }
                return false;
            }
        }
    }

    /**
     * Only variant 0 adopts a new typeface and redraws while attached; other variants keep the
     * font chosen in the constructor.
     */
    @Override
    public void onTypefaceChanged(Typeface typeface) {
        switch (variant) {
            case 0: {
                this.typeface = typeface;
                if (attached) {
                    invalidate();
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Overwrites level and charging, including the fixed preview values if it is ever called on a
     * preview. If the helper returns a fractional level, the int cast drops the fraction, so 69.9
     * becomes 69.
     */
    public void loadBatteryInfo() {
        switch (variant) {
            case 0: {
                this.level = (int) WidgetUtils.getBatteryLevel(context);
                charging = WidgetUtils.isCharging(context);
                break;
            }
            default: {
                this.level = (int) WidgetUtils.getBatteryLevel(context);
                charging = WidgetUtils.isCharging(context);
                break;
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper; this is called from onAttachedToWindow,
     * which runs on the UI thread. Nothing is posted once attached is false.
     */
    public void scheduleRefresh() {
        switch (variant) {
            case 0: {
                if (attached) {
                    // Posts a single callback 350 ms later, and only while attached. The value
                    // passed to ViewRefreshTask differs per variant (10 or 26).
                    final int delay = 350;
                    new Handler().postDelayed(new ViewRefreshTask(this, 10), delay);
                }
                break;
            }
            default: {
                if (attached) {
                    final int delay = 350;
                    new Handler().postDelayed(new ViewRefreshTask(this, 26), delay);
                }
                break;
            }
        }
    }
}
