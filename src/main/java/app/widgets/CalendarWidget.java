/*
 * Draws a fixed launcher widget from three rectangles and routes taps inside them. Each onDraw
 * recomputes bodyRect, googleRect and iconRect from the current view size. It then paints an
 * outlined pill with four colored marks in bodyRect, a four-colored ring in googleRect, and a
 * calendar drawable on a black disc in iconRect. onTouch reuses those same rectangles as hit
 * areas, so a touch can only match once a draw has sized them. Before that all three are
 * zero-sized, and the strict comparisons reject every point.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;
import helpers.ViewUtils;

import base.BaseWidget;
import base.WidgetType;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import geometry.RectOffsets;
import resources.DrawableLoader;

public final class CalendarWidget extends BaseWidget {

    public final Path path;
    public final RectF bodyRect;
    public final RectF googleRect;
    public final RectF iconRect;
    public final Drawable iconDrawable;
    /**
     * Holds the ACTION_DOWN position. On ACTION_UP the hit tests check this stored press point
     * against the rectangles, not the release point.
     */
    public float touchX, touchY;
    public final Paint paint;

    public CalendarWidget(Context context, WidgetConfig widgetConfig, boolean flag, boolean preview) {
        super(context, widgetConfig);
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bodyRect = new RectF();
        googleRect = new RectF();
        iconRect = new RectF();

        // Loaded once and reused on every frame; onDraw only moves its bounds.
        iconDrawable = DrawableLoader.load(context.getResources(), R.drawable.icon_calendar, context.getTheme());

        // Preview instances get no listener, so they never open anything. Live instances route
        // their own touches to onTouch.
        if (!preview) setOnTouchListener(this);
    }


    @Override
    public void initWidgetType() {
        widgetType = WidgetType.CUSTOMVIEW;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rebuilt from getWidth and getHeight on every frame, so all three rectangles follow the
        // current view size.
        viewRect.set(0, 0, getWidth(), getHeight());

        // Each edge is computed from the previously assigned one
        bodyRect.left = ViewUtils.widthPart(viewRect, 12, 100);
        bodyRect.top = ViewUtils.heightPart(viewRect, 30, 100);
        bodyRect.right = RectOffsets.plusWidthPercent(viewRect, 36, 100, bodyRect.left);
        bodyRect.bottom = RectOffsets.plusHeightPercent(viewRect, 70, 100, bodyRect.top);

        // googleRect's right and bottom come from the same plusHeightPercent call with the same
        // 70% share, each added to its own earlier edge. This keeps the ring's box as wide as it
        // is tall.
        googleRect.left = RectOffsets.minusHeightPercent(viewRect, 70, 100, ViewUtils.widthPart(viewRect, 88, 100));
        googleRect.top = ViewUtils.heightPart(viewRect, 30, 100);
        googleRect.right = RectOffsets.plusHeightPercent(viewRect, 70, 100, googleRect.left);
        googleRect.bottom = RectOffsets.plusHeightPercent(viewRect, 70, 100, googleRect.top);

        iconRect.left = ViewUtils.widthPart(viewRect, 55, 100);
        iconRect.top = ViewUtils.heightPart(viewRect, 35, 100);
        iconRect.right = RectOffsets.plusHeightPercent(viewRect, 60, 100, iconRect.left);
        iconRect.bottom = RectOffsets.plusHeightPercent(viewRect, 60, 100, iconRect.top);


        // The outline stroke scales with the body: a body 100 px tall gets a 3 px stroke.
        paint.setStrokeWidth(3 * bodyRect.height() / 100);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);

        // The outline is pulled in from bodyRect on every side so the stroke stays inside it. A
        // corner radius of half the height turns the rectangle into a pill with fully round ends.
        canvas.drawRoundRect(
                RectOffsets.plusHeightPercent(bodyRect, 2, 100, bodyRect.left),
                RectOffsets.plusHeightPercent(bodyRect, 2, 100, bodyRect.top),
                RectOffsets.minusHeightPercent(bodyRect, 2, 100, bodyRect.right),
                RectOffsets.minusHeightPercent(bodyRect, 2, 100, bodyRect.bottom),
                bodyRect.height() / 2,
                bodyRect.height() / 2,
                paint);

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(Color.parseColor("#4581d9"));
        // The four marks sit on the body's center line at 40, 45–49, 54 and 61% across its width.
        // The second mark is a narrow rounded bar rather than a circle.
        canvas.drawCircle(RectOffsets.plusWidthPercent(bodyRect, 40, 100, bodyRect.left), bodyRect.centerY(), ViewUtils.heightPart(bodyRect, 6, 100), paint);

        paint.setColor(Color.parseColor("#c2423d"));
        canvas.drawRoundRect(
                RectOffsets.plusWidthPercent(bodyRect, 45, 100, bodyRect.left),
                bodyRect.centerY() - bodyRect.height() / 10,
                RectOffsets.plusWidthPercent(bodyRect, 49, 100, bodyRect.left),
                ViewUtils.plusHeightDivided(bodyRect, 10, bodyRect.centerY()),
                bodyRect.width() / 50,
                bodyRect.width() / 50,
                paint);

        paint.setColor(Color.parseColor("#e8b51f"));
        canvas.drawCircle(RectOffsets.plusWidthPercent(bodyRect, 54, 100, bodyRect.left), bodyRect.centerY(), ViewUtils.heightPart(bodyRect, 6, 100), paint);

        paint.setColor(Color.parseColor("#3f9360"));
        canvas.drawCircle(RectOffsets.plusWidthPercent(bodyRect, 61, 100, bodyRect.left), bodyRect.centerY(), ViewUtils.heightPart(bodyRect, 6, 100), paint);


        paint.setStyle(Paint.Style.STROKE);

        // The ring is a fifth of googleRect's height thick, and each oval is inset by a tenth of
        // that height. Since the stroke is centered on the oval, its outer edge just reaches the
        // rectangle. For a height of 50, the stroke is 10 px and the inset is 5 px.
        paint.setStrokeWidth(googleRect.height() / 5);
        paint.setColor(Color.parseColor("#ea4335"));

        // Android measures angles clockwise from the positive x axis, and a negative sweep runs
        // counterclockwise. This arc therefore covers 310° back to 210°, and the next two cover
        // 210° to 150° and 150° to 50°.
        canvas.drawArc(
                ViewUtils.plusHeightDivided(googleRect, 10, googleRect.left),
                ViewUtils.plusHeightDivided(googleRect, 10, googleRect.top),
                googleRect.right - googleRect.height() / 10,
                googleRect.bottom - googleRect.height() / 10, 310, -100, false, paint);

        paint.setColor(Color.parseColor("#fbbc05"));
        canvas.drawArc(
                ViewUtils.plusHeightDivided(googleRect, 10, googleRect.left),
                ViewUtils.plusHeightDivided(googleRect, 10, googleRect.top),
                googleRect.right - googleRect.height() / 10,
                googleRect.bottom - googleRect.height() / 10, 210, -60, false, paint);

        paint.setColor(Color.parseColor("#34a853"));
        canvas.drawArc(
                ViewUtils.plusHeightDivided(googleRect, 10, googleRect.left),
                ViewUtils.plusHeightDivided(googleRect, 10, googleRect.top),
                googleRect.right - googleRect.height() / 10,
                googleRect.bottom - googleRect.height() / 10, 150, -100, false, paint);

        paint.setColor(Color.parseColor("#4285f4"));
        // The last segment is a path so a straight line can follow the arc. It runs from 50° back
        // to −0.5°, then to the ring's center, and is stroked at the same width.
        path.reset();
        path.arcTo(
                ViewUtils.plusHeightDivided(googleRect, 10, googleRect.left),
                ViewUtils.plusHeightDivided(googleRect, 10, googleRect.top),
                googleRect.right - googleRect.height() / 10,
                googleRect.bottom - googleRect.height() / 10, 50, -50.5f, false);
        path.lineTo(googleRect.centerX(), googleRect.centerY());
        canvas.drawPath(path, paint);


        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // The disc's radius is half of iconRect's height. The drawable is inset by 15% of
        // iconRect's width on each side, so a 60 px wide rect leaves a 42 px wide icon centered on
        // the disc. The int casts truncate fractional edges.
        canvas.drawCircle(iconRect.centerX(), iconRect.centerY(), iconRect.height() / 2, paint);
        iconDrawable.setBounds(
                (int) (iconRect.left + iconRect.width() * 0.15),
                (int) (iconRect.top + iconRect.width() * 0.15),
                (int) (iconRect.right - iconRect.width() * 0.15),
                (int) (iconRect.bottom - iconRect.width() * 0.15)

        );
        iconDrawable.draw(canvas);
        // Called last, so whatever it paints lands on top of the widget.
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In edit mode the event goes to BaseWidget's handler instead of opening anything.
        if (Launcher.instance.getBaseView().getInEditMode()) return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                // The three tests run in order, and the first match returns, so a press inside
                // overlapping areas resolves to the earliest rectangle. The strict comparisons
                // exclude points lying exactly on an edge.
                if (WidgetUtils.isTap(touchX, upX, touchY, upY, false, false)
                        && (touchX > bodyRect.left && touchX < bodyRect.right && touchY > bodyRect.top && touchY < bodyRect.bottom)) {

                    WidgetUtils.openSearch();
                    return false;

                }

                if (WidgetUtils.isTap(touchX, upX, touchY, upY, false, false)
                        && (touchX > googleRect.left && touchX < googleRect.right && touchY > googleRect.top && touchY < googleRect.bottom)) {

                    WidgetUtils.openSearch();
                    return false;

                }

                if (WidgetUtils.isTap(touchX, upX, touchY, upY, false, false)
                        && (touchX > iconRect.left && touchX < iconRect.right && touchY > iconRect.top && touchY < iconRect.bottom)) {

                    // Only the icon area opens the calendar; the body and the ring both open
                    // search.
                    WidgetUtils.openCalendar();
                    return false;

                }

        }
        // Outside edit mode, every path reports the event as not consumed.
        return false;
    }
}
