/*
 * Draws a horizontal pill-shaped bar whose filled part follows the battery level, with two
 * X-shaped strokes at the view's right edge, and opens battery settings when the bar is tapped.
 * Live instances get level updates through onBatteryChanged. Those updates repaint only between
 * onAttachedToWindow and onDetachedFromWindow, which toggle attached. A preview instance shows a
 * fixed level and registers no touch listener. onDraw fills bounds, and onTouch later reuses them
 * for its hit test.
 */
package app.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import tasks.ViewRefreshTask;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;

import util.ColorUtils;

import listeners.BatteryTextListener;

import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;
import geometry.RectOffsets;

public final  class BatteryIndicatorView extends BaseWidget implements BatteryTextListener
{
	/**
	 * Recomputed on every onDraw and read by onTouch, so a tap is tested against the geometry of
	 * the last frame drawn.
	 */
	public final RectF bounds;
	public final Paint paint;
	public final boolean preview;
	/**
	 * Read by onDraw against a divisor of 100; it is replaced by each onBatteryChanged and fixed
	 * at 70 for previews.
	 */
	public int level;
	/**
	 * Press position saved on ACTION_DOWN; ACTION_UP compares against it and hit-tests it.
	 */
	public float downX, downY;
	public boolean attached;
	
    public BatteryIndicatorView(Context context, WidgetConfig config, boolean flag, boolean preview)
    {
        super(context, config);
        this.context = context;
		this.preview = preview;
		attached = false;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        // Previews skip both the touch listener and the attach logic, so attached stays false and
        // onBatteryChanged never repaints them.
        if(preview)
        {
			level = 70;
        }
        else
        {
			setOnTouchListener(this);
        }
    }
	
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if(!preview)
		{
			attached = true;
			// attached is set before the delayed post, and onBatteryChanged only repaints while it is
			// true, so a detached view stops redrawing.
			new Handler().postDelayed(new ViewRefreshTask(this, 13), 350);
		}
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		attached = false;
	}
	
	@Override
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		RectF frame = this.viewRect;
		frame.set(0, 0, getWidth(), getHeight());
        bounds.left = ViewUtils.widthPart(frame, 4, 100);
        bounds.top = ViewUtils.heightPart(frame, 35, 100);
        // Right and bottom are offsets from bounds.left and bounds.top, so those two must be set
        // first.
        bounds.right = RectOffsets.plusWidthPercent(frame, 60, 100, bounds.left);
        bounds.bottom = RectOffsets.plusHeightPercent(frame, 30, 100, bounds.top);
        paint.setStyle(Paint.Style.FILL);

        // Stripe
        paint.setColor(Color.DKGRAY);
        // A corner radius of half the bar height gives round ends; a 30 px tall bar gets radius
        // 15.
        canvas.drawRoundRect(bounds.left, bounds.top, bounds.right, bounds.bottom, bounds.height() / 2.0f, bounds.height() / 2.0f, paint);

        // Progress
        paint.setColor(Color.parseColor("#e9b910"));
        // Shares left, top, bottom and radius with the background, so only the right edge moves
        // with level.
        canvas.drawRoundRect(bounds.left, bounds.top, ColorUtils.offsetByFraction(bounds.width(), level, 100, bounds.left), bounds.bottom, bounds.height() / 2.0f, bounds.height() / 2.0f, paint);

        // Stripes on top
        paint.setColor(Color.DKGRAY);
        // Stroke width is 20% of the bar height; a 30 px bar gives 6 px lines.
        paint.setStrokeWidth(20 * bounds.height() / 100);
        // The lines use frame.right rather than bounds.right. The first two cross to make an X
        // over the last bar-height of the view. The next two make a second X spanning two to three
        // bar-heights from the right edge.
        canvas.drawLine(frame.right, bounds.top, frame.right - bounds.height(), bounds.bottom, paint);
        canvas.drawLine(frame.right - bounds.height(), bounds.top, frame.right, bounds.bottom, paint);
        canvas.drawLine(frame.right - bounds.height() * 2, bounds.top, frame.right - bounds.height() * 3, bounds.bottom, paint);
        canvas.drawLine(frame.right - bounds.height() * 3, bounds.top, frame.right - bounds.height() * 2, bounds.bottom, paint);
        
        // The overlay is drawn last, so it sits above the bar and the strokes.
        drawOverlay(canvas);
    }
	
	@Override
	public void onBatteryChanged()
	{
		// This replaces level even while detached, so the next draw after reattaching shows the
		// current value.
		level = (int) WidgetUtils.getBatteryLevel(context);
		if(attached) invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// In edit mode the base widget handles touches and no tap check runs.
		if(Launcher.instance.getBaseView().getInEditMode())
			return super.onTouch(v, event);
		
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				float upX = event.getX(), upY = event.getY();
				// Only a press and release that WidgetUtils accepts as a tap proceed.
				if(WidgetUtils.isTap(downX,upX, downY, upY, false, false))
				{
					// The hit test uses the press point, not the release point, and needs it
					// strictly inside bounds.
					if(downX > bounds.left && downX < bounds.right)
						if(downY > bounds.top && downY < bounds.bottom)
							WidgetUtils.openBatterySettings(context);
				}
				break;
		}
		// Outside edit mode every event returns false, so this listener never consumes it.
		return false;
	}

	/**
	 * Text changes have no effect on this widget.
	 */
	@Override
	public void onTextChanged(String text)
	{

	}

	/**
	 * Font changes pushed by applyFontSize through the battery listeners leave this widget
	 * unchanged.
	 */
	@Override
	public void onTypefaceChanged(Typeface font)
	{

	}
	
	@Override
	public void initWidgetType()
	{
		// Tags this widget as the battery type.
		widgetType = WidgetType.BATTERY;
	}
}
