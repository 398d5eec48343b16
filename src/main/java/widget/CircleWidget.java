/*
 * Draws a light-blue disc and, over it, a thick black arc closed by a line to its centre, all
 * sized from the view on each onDraw. onDraw first uses the shared rect as the disc box, then
 * shrinks it to the arc box before stroking. onTouch hit-tests the press point against that same
 * rect, so the tap area is the arc box from the last draw. Preview instances get no touch
 * listener.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;

import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;


import geometry.RectOffsets;

/**
 * Draws a filled circle crossed by a black stroked arc; a tap inside the arc's rect opens web
 * search.
 */
public final class CircleWidget extends BaseWidget{

    public float touchDownX, touchDownY;
    /**
     * Reused by onDraw, first as the 70% disc box and then as the smaller arc box, which stays set
     * for onTouch. It is all zeros before the first draw, and no press can fall inside it then.
     */
    public final RectF rect;
    public final Paint paint;
    public final Path path;

    public CircleWidget(Context context, WidgetConfig config, boolean flag, boolean preview) {
        super(context, config);
        strokeWidth = (bounds.width() / 40f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        rect = new RectF();
        Launcher.instance.initialize();
        if (!preview)
            setOnTouchListener(this);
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
        bounds.set(0, 0, getWidth(), getHeight());
        // The box is centred. For a 400×400 view it is (60, 60, 340, 340), 280 px square.
        rect.left = bounds.width() * (15f / 100);
        rect.top = bounds.height() * (15f / 100);
        rect.right = rect.left + (bounds.width() * (70f / 100));
        rect.bottom = rect.top + (bounds.height() * (70f / 100));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#60d2ff"));
        canvas.drawCircle(rect.centerX(), rect.centerY(), RectOffsets.minusHeightPercent(rect, 2f, 100f, rect.height() / 2f), paint);
        paint.setColor(Color.BLACK);
        // The stroke is 10% of the box height (28 px for a 280 px box), measured before the rect
        // is shrunk.
        paint.setStrokeWidth(rect.height() * 10f / 100f);
        paint.setStyle(Paint.Style.STROKE);
        // shrink the rect around its centre for the arc
        rect.set(RectOffsets.minusHeightPercent(rect, 20f, 100f, rect.centerX()), RectOffsets.minusHeightPercent(rect, 20f, 100f, rect.centerY()),
                RectOffsets.plusHeightPercent(rect, 20f, 100f, rect.centerX()), RectOffsets.plusHeightPercent(rect, 20f, 100f, rect.centerY()));
        path.reset();
        // The arc starts at 310° and sweeps 310.5° counter-clockwise, ending at 359.5° and leaving
        // a gap of about 49.5°. lineTo then joins its end to the centre.
        path.arcTo(rect, 310f, -310.5f);
        path.lineTo(rect.centerX(), rect.centerY());
        canvas.drawPath(path, paint);
        drawOverlay(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (Launcher.instance.getBaseView().getInEditMode())
            return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                boolean isClick = WidgetUtils.isTap(touchDownX, x, touchDownY, y, false, false);
                if (isClick) {
                    // The hit test uses the shrunk arc box from the last onDraw, strict bounds,
                    // and the press point rather than the release point.
                    if (touchDownX > rect.left && touchDownX < rect.right && touchDownY > rect.top && touchDownY < rect.bottom) {
                        WidgetUtils.openSearch();
                        return false;
                    }
                }
                break;
        }
        // Outside edit mode, every path returns false.
        return false;
    }


}
