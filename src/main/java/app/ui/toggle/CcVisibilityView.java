/*
 * Custom view that draws a themed title above a row with two radio options, visible and invisible,
 * and fills the dot of the option that matches the visible flag. Every geometry value is
 * recomputed from the view width on each onDraw, so the layout scales with the width. setVisible
 * updates the flag and invalidates the view to redraw it. onDraw dereferences context, the three
 * paints and rowBounds, so these must be assigned before the first draw.
 */
package app.ui.toggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.brisatec.winterwavelauncher.R;
import helpers.ViewUtils;
import theme.ColorConstants;
import util.ColorUtils;

public final class CcVisibilityView extends View {
	public boolean visible;
	public Paint circlePaint;
	public CcVisibilityListener listener;
	public Context context;
	public TextPaint textPaint;
	public float radius;
	public float rowHeight;
	public int padding;
	public TextPaint titlePaint;
	public float offsetY;
	public float offsetX;
	public RectF rowBounds;

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Padding is 5% of the width, truncated to an int; rowHeight and radius derive from it, so
		// a 400px view gives padding 20, rowHeight 34 and radius 10.
		padding = (int) (getWidth() * 0.05f);
		rowHeight = padding * 1.7f;
		radius = padding * 0.5f;
		// The row is inset half a padding on each side and is three radii tall; for width 400 this
		// gives (10, 34, 390, 64), with centerY 49.
		rowBounds.set(padding * 0.5f, rowHeight, getWidth() - padding * 0.5f, rowHeight + radius * 3);
		ColorUtils.applyHexColor(ViewUtils.styleAndColorPrefix(circlePaint, Paint.Style.STROKE, "#"), ColorConstants.themeColor, circlePaint);
		titlePaint.setTextAlign(Paint.Align.LEFT);
		ColorUtils.applyHexColor(new StringBuilder("#"), ColorConstants.themeColor, titlePaint);
		// The title is left-aligned at x 0, with its baseline 3.2 radii above the row center,
		// which is 17 in the 400px example.
		canvas.drawText(context.getResources().getString(R.string.cc_action_button), 0, (rowBounds.centerY() - 3.2f * radius), titlePaint);
		textPaint.setColor(Color.parseColor("#" + ColorConstants.themeColor));
		circlePaint.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(ViewUtils.plusHeightDivided(rowBounds, 2.0f, rowBounds.left), rowBounds.centerY(), radius, circlePaint);
		// The label starts 1.5 radii right of the circle's center, which clears the circle's edge
		// by half a radius; adding the descent lowers the baseline from centerY.
		canvas.drawText(context.getResources().getString(R.string.visible), ViewUtils.plusHeightDivided(rowBounds, 2.0f, rowBounds.left) + 1.5f * radius,  rowBounds.centerY() + textPaint.descent(), textPaint);
		circlePaint.setStyle(Paint.Style.STROKE);
		// The second option is positioned from centerX in the same way the first is positioned
		// from left, so the two choices split the row.
		canvas.drawCircle(ViewUtils.plusHeightDivided(rowBounds, 2.0f, rowBounds.centerX()), rowBounds.centerY(), radius, circlePaint);
		canvas.drawText(context.getResources().getString(R.string.invisible), ViewUtils.plusHeightDivided(rowBounds, 2.0f, rowBounds.centerX()) + 1.5f * radius,  rowBounds.centerY() + textPaint.descent(), textPaint);
		// Fill the dot of the selected option
		if (visible) {
			// A filled dot of half the radius marks the chosen option; the STROKE settings at the
			// top of onDraw restore the outline style on the next pass.
			circlePaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(ViewUtils.plusHeightDivided(rowBounds, 2.0f, rowBounds.left), rowBounds.centerY(), radius * 0.5f, circlePaint);
		} else {
			circlePaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(ViewUtils.plusHeightDivided(rowBounds, 2.0f, rowBounds.centerX()), rowBounds.centerY(), radius * 0.5f, circlePaint);
		}
	}
	public void setOnVisibilityChange(CcVisibilityListener listener) {
		this.listener = listener;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
		// invalidate schedules onDraw, so the filled dot moves to the newly chosen option.
		invalidate();
	}
	public CcVisibilityView(Context context) {
		super(context);
	}
}
