/*
 * A View that fits the largest centred square into its bounds and draws a glyph on a rounded tile
 * in that square. onSizeChanged fixes the square; render draws the tile in the config's back
 * colour, calls the setColorForIP13 hook, dispatches on the config's style to one of three
 * overridable drawers, then resets the paint. Subclasses supply the drawers and use the helpers to
 * put a palette gradient or an accent outline on the shared paint. Nothing is drawn before the
 * first size change.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import config.GaugeConfig;

/**
 * A built-in icon-pack glyph drawn in its design's style. Subclasses draw the glyph three ways
 * (gradient face, flat fill, outline); render() picks one from the config and draws it on the
 * design's background. The scratch fields are shared by the drawers.
 */
public class GaugeView extends View {
    public final GaugeConfig config;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public final RectF rectF = new RectF();
    /** The drawing square; area is the same square. */
    public final RectF rect = new RectF();
    /**
     * An alias of the same RectF object, so a change through either name shows in both.
     */
    public final RectF area = rect;
    public float size;
    public float cx;
    public float cy;
    public float r;
    public double angle;
    public float px;
    public float py;
    public String baseColor;
    public String accentColor;
    public Shader shader;

    public GaugeView(Context context, GaugeConfig config) {
        super(context);
        this.config = config;
        this.baseColor = config.baseColor;
        this.accentColor = config.accentColor;
        // Clears the will-not-draw flag so the framework does not skip this view's drawing.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        size = Math.min(w, h);
        // Example: w 200, h 100 gives size 100 and the square (50, 0, 150, 100), centred along the
        // longer side.
        rect.set((w - size) / 2f, (h - size) / 2f, (w + size) / 2f, (h + size) / 2f);
    }

    /** A vertical gradient from palette colour i0 to i1 between the two points. */
    public final void createGradient(float x0, float y0, float x1, float y1, int i0, int i1) {
        String[] colors = config.colors;
        // Indexes wrap modulo the palette length, e.g. index 3 in a two-colour palette picks
        // colour 1; palette entries are hex without the '#'. CLAMP repeats the end colours beyond
        // the two points. The gradient only goes into the shader field; a drawer still has to set
        // it on the paint.
        shader = new LinearGradient(x0, y0, x1, y1, Color.parseColor("#" + colors[i0 % colors.length]),
                Color.parseColor("#" + colors[i1 % colors.length]), Shader.TileMode.CLAMP);
    }

    /** Outline drawing: stroke of the given width in the accent colour. */
    public final void setOutlineWidth(float width) {
        // Drops any gradient a previous step left on the paint, so the flat accent colour is what
        // shows.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setColor(Color.parseColor("#" + accentColor));
    }

    /** Gradient over the part of the square from start to end percent of its height. */
    public final void applyColorRange(int start, int end) {
        // Example: top 0, height 200, start 25, end 75 runs palette colours 0 to 1 from y 50 to y
        // 150 along the centre line.
        createGradient(rect.centerX(), rect.top + rect.height() * start / 100f,
                rect.centerX(), rect.top + rect.height() * end / 100f, 0, 1);
    }

    /** Draws the background and the glyph in the configured style. */
    public final void render(Canvas canvas) {
        // Before the first layout size is 0, and nothing is drawn.
        if (size <= 0) {
            return;
        }
        // Clears shader, stroke and colour left over from an earlier draw so the tile is drawn as
        // a plain fill.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#" + config.backColor));
        // Corner radius is 22% of the side, e.g. 22 px for a 100 px square.
        canvas.drawRoundRect(rect, size * 0.22f, size * 0.22f, paint);
        // Runs after the tile and before the glyph, so anything it draws sits between them.
        setColorForIP13(canvas);
        switch (config.style) {
            case GaugeConfig.STYLE_FACE:
                drawFace(canvas);
                break;
            case GaugeConfig.STYLE_FILL:
                drawFill(canvas);
                break;
            // Any style value other than FACE and FILL, including an unknown one, is drawn by
            // drawScaled.
            default:
                drawScaled(canvas);
                break;
        }
        // Leaves the shared paint plain so a drawer's shader or stroke does not carry into the
        // next use.
        paint.reset();
        paint.setAntiAlias(true);
    }

    public void drawFace(Canvas canvas) {
    }

    public void drawFill(Canvas canvas) {
    }

    public void drawScaled(Canvas canvas) {
    }

    public void setColorForIP13(Canvas canvas) {
    }
}
