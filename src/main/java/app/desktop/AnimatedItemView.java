/*
 * Abstract base view for a desktop item. It carries the item's grid cell size, its WidgetConfig,
 * two scale animators with an enclosing AnimatorSet, and the rectangles and outline used to draw
 * and animate it. Callers read the current geometry through viewRect's accessors and install
 * animators through the setters. Nothing here starts an animation or writes cellWidth, cellHeight,
 * offset or item.
 */
package app.desktop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import drawing.OutlineHolder;
import ui.input.WidgetConfig;

public abstract class AnimatedItemView extends View {

    public final RectF viewRect;

    public int cellHeight;
    public int cellWidth;
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;
    public float offset;
    public Context context;
    public AnimatorSet animatorSet;
    public WidgetConfig item;
    public final RectF targetRect;
    public final OutlineHolder outline;
    public AnimatedItemView(Context context) {
        super(context);
        this.context = context;
        // viewRect and targetRect are final and the outline's rect and path are created here. So
        // getViewRect hands out the live object, and later changes must mutate it in place.
        viewRect = new RectF();
        targetRect = new RectF();
        outline = new OutlineHolder();
        outline.bounds = new RectF();
        outline.path = new Path();
    }

    /**
     * refresh and redraw both only call invalidate, which asks the framework for a later onDraw.
     */
    public void refresh() {
        invalidate();
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public WidgetConfig getItem() {
        return item;
    }

    public ObjectAnimator getScaleXAnim() {
        return scaleXAnimator;
    }

    public ObjectAnimator getScaleYAnim() {
        return scaleYAnimator;
    }

    public Float getViewBottom() {
        return viewRect.bottom;
    }

    public float getViewCenterX() {
        return viewRect.centerX();
    }

    public float getViewCenterY() {
        return viewRect.centerY();
    }

    public float getViewHeight() {
        return viewRect.height();
    }

    /**
     * The edge getters box the value into Float, while the width, height and centre getters return
     * a primitive float.
     */
    public Float getViewLeft() {
        return viewRect.left;
    }

    public RectF getViewRect() {
        return viewRect;
    }

    public Float getViewRight() {
        return viewRect.right;
    }

    public Float getViewTop() {
        return viewRect.top;
    }

    public float getViewWidth() {
        return viewRect.width();
    }

    public void redraw() {
        invalidate();
    }

    public void setAnimatorSet(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    /**
     * This takes an ObjectAnimator, so it overloads rather than overrides View.setScaleX(float);
     * it only stores the animator and does not scale the view.
     */
    public void setScaleX(ObjectAnimator scaleXAnimator) {
        this.scaleXAnimator = scaleXAnimator;
    }

    public void setScaleY(ObjectAnimator scaleYAnimator) {
        this.scaleYAnimator = scaleYAnimator;
    }
}
