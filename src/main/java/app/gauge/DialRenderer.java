/*
 * Draws a dial-shaped gauge face on an Android Canvas using geometry fields inherited from
 * GaugeView. Each drawing method recomputes the centre (cx, cy), radius r, angle and point (px,
 * py), rebuilds the shared path and rectF, and draws with the shared paint. Three shape groups are
 * combined by drawFace, drawFill and drawScaled, which differ in colours, shader and call order:
 * curved bands with hollow rings from drawArcs, small dots from drawDots, and a zigzag-edged hub
 * with a crescent from drawNeedle. Those fields, the path's fill type and the paint's style carry
 * over between calls, so each group's look depends on what ran before it.
 */
package app.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import helpers.ViewUtils;
import config.GaugeConfig;
import views.GaugeView;

/**
 * All geometry scales with the inherited size field and is placed relative to the inherited rect's
 * centre, so the shapes keep their proportions at any view size.
 */
public final class DialRenderer extends GaugeView {
    public DialRenderer(Context context, GaugeConfig config) {
        super(context, config);
    }

    /**
     * Strokes a 14-tooth zigzag around the centre as a hairline. It then fills that same path plus
     * a circle of radius r with the EVEN_ODD rule, so only the band between the circle and the
     * zigzag is painted. Finally it fills a crescent made of two offset arcs, and it returns with
     * the paint in FILL style.
     */
    public final void drawNeedle(Canvas canvas) {
        RectF area = this.rect;

        cx = area.centerX() - size * 0.0018f;
        cy = area.centerY() + size * 0.007f;
        r = size * 0.075f;
        Paint paint = this.paint;

        // A stroke width of 0 gives Android's one-pixel hairline, whatever the canvas scale.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        cx = area.centerX() - size * 0.0018f;
        cy = area.centerY() + size * 0.007f;
        r = size * 0.095f;
        path.reset();
        angle = 0.22340214758422555;
        px = (float) ViewUtils.circleX(angle, r * 1.1f, cx);
        py = (float) ViewUtils.circleY(angle, r * 1.1f, cy);
        path.moveTo(px, py);
        // Zigzag outline alternating between the inner and outer radius
        for (float degrees = 12.8f; degrees <= 350f; degrees += 25.75f) {
            // degrees takes 14 values: 12.8, 38.55 … 347.55. Each step adds an inner point at r*1.1 and
            // an outer one 12.8 degrees later at r*2.1. The last outer point lands at 360.35, just
            // past the start, and close() joins them.
            angle = degrees * Math.PI / 180.0;
            px = (float) ViewUtils.circleX(angle, r * 1.1f, cx);
            py = (float) ViewUtils.circleY(angle, r * 1.1f, cy);
            path.lineTo(px, py);
            angle = (degrees + 12.8f) * Math.PI / 180.0;
            px = (float) ViewUtils.circleX(angle, r * 2.1f, cx);
            py = (float) ViewUtils.circleY(angle, r * 2.1f, cy);
            path.lineTo(px, py);
        }
        path.close();
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        // Path.reset does not change the fill type, so EVEN_ODD stays set on the shared path for
        // every later shape drawn with it.
        path.setFillType(Path.FillType.EVEN_ODD);
        // Example with size 400: r is 38, inner vertices sit at 41.8 and outer ones at 79.8, so
        // the circle lies wholly inside the zigzag and EVEN_ODD leaves it as a hole.
        path.addCircle(cx, cy, r, Path.Direction.CW);
        canvas.drawPath(path, paint);

        cx = area.centerX() - size * 0.0018f;
        cy = area.centerY() + size * 0.007f;
        r = size * 0.075f;
        rectF.set(cx - r, cy - r, cx + r, cy + r);
        path.reset();
        path.addArc(rectF, -50f, 180f);
        cx = area.centerX() - size * 0.018f;
        cy = area.centerY() - size * 0.007f;
        r = size * 0.072f;
        rectF.set(cx - r, cy - r, cx + r, cy + r);
        // arcTo first draws a straight segment from the end of the first arc to the start of this
        // one. The negative sweep then walks the shifted circle back the other way, so the two
        // arcs bound a crescent that close() seals for the fill.
        path.arcTo(rectF, 100f, -105f);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Fills eight small circles at fixed angles: three near radius 0.33·size and five near
     * 0.455·size. It sets no style or colour, so it relies on the caller leaving the paint in
     * FILL.
     */
    public final void drawDots(Canvas canvas) {
        RectF area = this.rect;

        cx = area.centerX() - size * 0.0018f;
        cy = area.centerY() + 0.007f * size;

        r = size * 0.33f;
        // This dot uses the same angle, radius and centre as the first hollow ring in drawArcs.
        // Its radius r*.08 is smaller than that ring's r*.13 hole, so it sits inside the hole.
        angle = 1.413716694115407;
        px = (float) ViewUtils.circleX(angle, r * .995f, cx);
        py = (float) ViewUtils.circleY(angle, r * .995f, cy);
        path.reset();
        path.addCircle(px, py, r * .08f, Path.Direction.CW);
        Paint paint = this.paint;
        canvas.drawPath(path, paint);

        r = size * 0.332f;
        angle = 3.8659042931674397;
        px = (float) ViewUtils.circleX(angle, r, cx);
        py = (float) ViewUtils.circleY(angle, r, cy);
        path.reset();
        path.addCircle(px, py, r * .16f, Path.Direction.CW);
        canvas.drawPath(path, paint);

        // Placed like the second hollow ring in drawArcs, where r is 0.333·size rather than 0.332.
        // The dot radius r*.1 fits inside that ring's r*.165 hole.
        angle = 5.593780252641826;
        px = (float) ViewUtils.circleX(angle, r * .975f, cx);
        py = (float) ViewUtils.circleY(angle, r * .975f, cy);
        path.reset();
        path.addCircle(px, py, r * .1f, Path.Direction.CW);
        canvas.drawPath(path, paint);

        // r is reused by the next four dots, each scaling it by its own radial factor; for
        // example, size 400 gives r = 182 and puts this dot 172.9 from the centre.
        r = size * 0.455f;
        angle = 0.38746310725854666;
        px = (float) ViewUtils.circleX(angle, r * .95f, cx);
        py = (float) ViewUtils.circleY(angle, r * .95f, cy);
        path.reset();
        path.addCircle(px, py, r * .115f, Path.Direction.CW);
        canvas.drawPath(path, paint);

        angle = 2.0193458912942175;
        px = (float) ViewUtils.circleX(angle, r * .98f, cx);
        py = (float) ViewUtils.circleY(angle, r * .98f, cy);
        path.reset();
        path.addCircle(px, py, r * .045f, Path.Direction.CW);
        canvas.drawPath(path, paint);

        angle = 2.474876932591181;
        px = (float) ViewUtils.circleX(angle, r * .975f, cx);
        py = (float) ViewUtils.circleY(angle, r * .975f, cy);
        path.reset();
        path.addCircle(px, py, r * .082f, Path.Direction.CW);
        canvas.drawPath(path, paint);

        angle = 4.707153205681594;
        px = (float) ViewUtils.circleX(angle, r * .96f, cx);
        py = (float) ViewUtils.circleY(angle, r * .96f, cy);
        path.reset();
        path.addCircle(px, py, r * .082f, Path.Direction.CW);
        canvas.drawPath(path, paint);

        angle = -0.08726646259971647;
        px = (float) ViewUtils.circleX(angle, r * .972f, cx);
        py = (float) ViewUtils.circleY(angle, r * .972f, cy);
        path.reset();
        path.addCircle(px, py, r * .045f, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws eight curved bands and two hollow rings. Each band is an outer arc, a quadTo down to
     * the inner radius (0.93r or 0.95r), an arcTo back along the inner circle with the negated
     * sweep, and a quadTo back out. The contour is left open and the FILL paint closes it
     * implicitly. The first band is drawn with whatever paint style the caller left.
     */
    public final void drawArcs(Canvas canvas) {
        RectF area = this.rect;

        cx = area.centerX() - size * 0.0018f;
        cy = area.centerY() + 0.007f * size;
        r = size * 0.33f;
        Path path = this.path;

        // Each band: outer arc, rounded end, inner arc back, rounded end
        path.reset();
        rectF.set(cx - r, cy - r, cx + r, cy + r);
        path.addArc(rectF, -22f, 88f);
        angle = 1.1519173063162575;
        px = (float) ViewUtils.circleX(angle, r * .93f, cx);
        py = (float) ViewUtils.circleY(angle, r * .93f, cy);
        // Example with size 400: r is 132 and the inner arc lies at 122.76, so this band is about
        // 9.2 pixels thick.
        path.quadTo(px - r * .025f, py + r * .045f, px, py);
        rectF.set(cx - r * .93f, cy - r * .93f, cx + r * .93f, cy + r * .93f);
        // arcTo joins the current point to the inner arc's start with a straight segment if they
        // differ, then sweeps backwards under the outer arc.
        path.arcTo(rectF, 66f, -88f);
        angle = -0.3839724354387525;
        px = (float) ViewUtils.circleX(angle, r, cx);
        py = (float) ViewUtils.circleY(angle, r, cy);
        path.quadTo(px - r * .045f, py - r * .025f, px, py);
        Paint paint = this.paint;
        canvas.drawPath(path, paint);

        // Ring: outline, then filled with an even-odd hole
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        path.reset();
        angle = 1.413716694115407;
        px = (float) ViewUtils.circleX(angle, r * .995f, cx);
        py = (float) ViewUtils.circleY(angle, r * .995f, cy);
        path.addCircle(px, py, r * .185f, Path.Direction.CW);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addCircle(px, py, r * .13f, Path.Direction.CW);
        canvas.drawPath(path, paint);

        // r changes for each band, so rectF is set again before every arc, since both addArc and
        // arcTo read it.
        r = size * 0.335f;
        path.reset();
        rectF.set(cx - r, cy - r, cx + r, cy + r);
        path.addArc(rectF, 97f, 110f);
        angle = 3.6128315516282616;
        px = (float) ViewUtils.circleX(angle, r * .93f, cx);
        py = (float) ViewUtils.circleY(angle, r * .93f, cy);
        path.quadTo(px - .015f * r, py - r * .055f, px, py);
        rectF.set(cx - r * .93f, cy - r * .93f, cx + r * .93f, cy + r * .93f);
        path.arcTo(rectF, 207f, -110f);
        angle = 1.6929693744344996;
        px = (float) ViewUtils.circleX(angle, r, cx);
        py = (float) ViewUtils.circleY(angle, r, cy);
        path.quadTo(px + .05f * r, py - r * .03f, px, py);
        canvas.drawPath(path, paint);

        // This r of 0.333·size is also the base for the second hollow ring below.
        r = size * 0.333f;
        path.reset();
        rectF.set(cx - r, cy - r, cx + r, cy + r);
        path.addArc(rectF, 235f, 67f);
        angle = 5.270894341022875;
        px = (float) ViewUtils.circleX(angle, r * .93f, cx);
        py = (float) ViewUtils.circleY(angle, r * .93f, cy);
        path.quadTo(px + r * .05f, py, px, py);
        rectF.set(cx - r * .93f, cy - r * .93f, cx + r * .93f, cy + r * .93f);
        path.arcTo(rectF, 302f, -67f);
        angle = 4.101523742186674;
        px = (float) ViewUtils.circleX(angle, r, cx);
        py = (float) ViewUtils.circleY(angle, r, cy);
        path.quadTo(px - r * .025f, py + r * .055f, px, py);
        canvas.drawPath(path, paint);

        // Ring: outline, then filled with an even-odd hole
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(0);
        path.reset();
        angle = 5.593780252641826;
        px = (float) ViewUtils.circleX(angle, r * .975f, cx);
        py = (float) ViewUtils.circleY(angle, r * .975f, cy);
        path.addCircle(px, py, r * .225f, Path.Direction.CW);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addCircle(px, py, r * .165f, Path.Direction.CW);
        canvas.drawPath(path, paint);

        // The outer bands use an inner factor of .95; for example, size 400 gives r = 182 and an
        // inner arc at 172.9, a band about 9.1 pixels wide.
        r = size * 0.455f;
        path.reset();
        rectF.set(cx - r, cy - r, cx + r, cy + r);
        path.addArc(rectF, 1.5f, 11f);
        angle = 0.2181661564992912;
        px = (float) ViewUtils.circleX(angle, r * .95f, cx);
        py = (float) ViewUtils.circleY(angle, r * .95f, cy);
        path.quadTo(px + r * .02f, py + r * .04f, px, py);
        rectF.set(cx - r * .95f, cy - r * .95f, cx + r * .95f, cy + r * .95f);
        path.arcTo(rectF, 12.5f, -11f);
        angle = 0.02617993877991494;
        px = (float) ViewUtils.circleX(angle, r, cx);
        py = (float) ViewUtils.circleY(angle, r, cy);
        path.quadTo(px - r * .025f, py - r * .045f, px, py);
        canvas.drawPath(path, paint);

        path.reset();
        rectF.set(cx - r, cy - r, cx + r, cy + r);
        path.addArc(rectF, 32f, 78f);
        angle = 1.9198621771937625;
        px = (float) ViewUtils.circleX(angle, r * .95f, cx);
        py = (float) ViewUtils.circleY(angle, r * .95f, cy);
        path.quadTo(px - r * .05f, py + r * .01f, px, py);
        rectF.set(cx - r * .95f, cy - r * .95f, cx + r * .95f, cy + r * .95f);
        path.arcTo(rectF, 110f, -78f);
        angle = 0.5585053606381855;
        px = (float) ViewUtils.circleX(angle, r, cx);
        py = (float) ViewUtils.circleY(angle, r, cy);
        path.quadTo(px, py - r * .045f, px, py);
        canvas.drawPath(path, paint);

        r = size * 0.46f;
        path.reset();
        rectF.set(cx - r, cy - r, cx + r, cy + r);
        path.addArc(rectF, 121.5f, 13f);
        angle = 2.3474678439323733;
        px = (float) ViewUtils.circleX(angle, r * .95f, cx);
        py = (float) ViewUtils.circleY(angle, r * .95f, cy);
        path.quadTo(px - r * .04f, py - r * .005f, px, py);
        rectF.set(cx - r * .95f, cy - r * .95f, cx + r * .95f, cy + r * .95f);
        path.arcTo(rectF, 134.5f, -13f);
        angle = 2.1205750411731104;
        px = (float) ViewUtils.circleX(angle, r, cx);
        py = (float) ViewUtils.circleY(angle, r, cy);
        path.quadTo(px + r * .05f, py + r * .005f, px, py);
        canvas.drawPath(path, paint);

        r = size * 0.461f;
        path.reset();
        rectF.set(cx - r, cy - r, cx + r, cy + r);
        path.addArc(rectF, 150f, 111f);
        angle = 4.5553093477052;
        px = (float) ViewUtils.circleX(angle, r * .95f, cx);
        py = (float) ViewUtils.circleY(angle, r * .95f, cy);
        path.quadTo(px + r * .04f, py - r * .03f, px, py);
        rectF.set(cx - r * .95f, cy - r * .95f, cx + r * .95f, cy + r * .95f);
        path.arcTo(rectF, 261f, -111f);
        angle = 2.6179938779914944;
        px = (float) ViewUtils.circleX(angle, r, cx);
        py = (float) ViewUtils.circleY(angle, r, cy);
        path.quadTo(px + r * .05f, py + r * .03f, px, py);
        canvas.drawPath(path, paint);

        // The paint is still in FILL after this last band, which drawDots relies on when it is
        // called next.
        r = size * 0.455f;
        path.reset();
        rectF.set(cx - r, cy - r, cx + r, cy + r);
        path.addArc(rectF, 277f, 72.5f);
        angle = 6.0999257357201815;
        px = (float) ViewUtils.circleX(angle, r * .95f, cx);
        py = (float) ViewUtils.circleY(angle, r * .95f, cy);
        path.quadTo(px + r * .035f, py + r * .025f, px, py);
        rectF.set(cx - r * .95f, cy - r * .95f, cx + r * .95f, cy + r * .95f);
        path.arcTo(rectF, 349.5f, -72.5f);
        angle = 4.834562028024293;
        px = (float) ViewUtils.circleX(angle, r, cx);
        py = (float) ViewUtils.circleY(angle, r, cy);
        path.quadTo(px - r * .035f, py + r * .02f, px, py);
        canvas.drawPath(path, paint);
    }

    /**
     * Draws the arcs and dots in the solid base colour, installs the shader for the needle only,
     * and then resets the paint so no shader, colour or style leaks into the next draw.
     * Color.parseColor throws IllegalArgumentException if "#" plus baseColor is not a valid colour
     * string.
     */
    @Override
    public final void drawFace(Canvas canvas) {
        RectF area = this.rect;

        // Face gradient
        cx = area.centerX();
        cy = area.centerY();
        r = size * 0.095f;
        createGradient(cx, cy - r, cx, cy + r, 0, 1);
        Paint paint = this.paint;
        paint.setColor(Color.parseColor("#" + baseColor));

        drawArcs(canvas);
        drawDots(canvas);

        paint.setShader(shader);
        drawNeedle(canvas);
        // Paint.reset also clears anti-aliasing, so it is switched back on.
        paint.reset();
        paint.setAntiAlias(true);
    }

    /**
     * Fills everything in flat colours: the bands and rings in baseColor, the hub and dots in
     * accentColor. FILL is set first because drawArcs draws its first band with the incoming
     * style.
     */
    @Override
    public final void drawFill(Canvas canvas) {
        Paint paint = this.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(Color.parseColor("#" + baseColor));
        drawArcs(canvas);
        paint.setColor(Color.parseColor("#" + accentColor));
        drawNeedle(canvas);
        drawDots(canvas);
    }

    /**
     * Sets the outline width to 4% of the area width before drawing the three groups. drawNeedle
     * runs first and switches the paint between hairline STROKE and FILL itself.
     */
    @Override
    public final void drawScaled(Canvas canvas) {
        setOutlineWidth(area.width() * 0.04f);
        drawNeedle(canvas);
        drawArcs(canvas);
        drawDots(canvas);
    }

    /**
     * GaugeView draws first, then the canvas goes to render.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        render(canvas);
    }

    /**
     * The canvas argument is not used; only applyColorRange is called.
     */
    @Override
    public void setColorForIP13(Canvas canvas) {
        applyColorRange(28, 90);
    }

}
