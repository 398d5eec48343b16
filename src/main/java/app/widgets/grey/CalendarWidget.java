/*
 * Draws a calendar tile: the day-of-month number, a fixed TODAY label, the weekday name and a red
 * rule, all placed as fractions of the view size in each onDraw. Live widgets fill dayNumber and
 * dayName in onDateChanged. On attach they set attached and schedule a delayed ViewRefreshTask.
 * Previews keep fixed sample text and get no touch listener. Outside edit mode, a tap whose down
 * point lay inside the drawn box opens the calendar.
 */
package app.widgets.grey;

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

import listeners.CalendarTextListener;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import base.BaseWidget;
import base.WidgetType;

/**
 * CALENDAR
 */
public final class CalendarWidget extends BaseWidget implements CalendarTextListener {
    /**
     * The three typefaces are loaded from bundled font assets once, in the constructor, and each
     * draw swaps them on the single textPaint.
     */
    public final Typeface typefaceDay;
    public final Typeface typefaceMonth;
    public final Typeface typefaceLabel;
    public final TextPaint textPaint;
    /**
     * Drawing box, recomputed in every onDraw and read by onTouch. Until the first draw it is the
     * all-zero rectangle, so no down point can pass the strict inside test.
     */
    public final RectF bounds;    
    public final Path path;
    public final Paint paint;
    /**
     * Coordinates of the last ACTION_DOWN. The ACTION_UP branch tests these against bounds, not
     * the release point.
     */
    public float touchDownX, touchDownY;    
    public final boolean preview;
	public String dayNumber = "";
    public String dayName = "";
	/**
	 * This is set only for live widgets. A preview never gets it, so onDateChanged never invalidates
	 * a preview.
	 */
	public boolean attached = false;

    public CalendarWidget(Context context, WidgetConfig widgetConfig, boolean flag, boolean preview) {
        super(context, widgetConfig);
        this.context = context;
		this.preview = preview;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        typefaceDay = Typeface.createFromAsset(context.getAssets(), "fonts/tp22.ttf");
        typefaceMonth = Typeface.createFromAsset(context.getAssets(), "fonts/tp13.ttf");
        typefaceLabel = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
        path = new Path();
        bounds = new RectF();
        // Only live widgets listen for touches. Previews instead get fixed sample strings, so they
        // render without any date callback.
        if(!preview) {
            setOnTouchListener(this);
        } else {
            dayNumber = "16";
            dayName = "FRI";
        }
    }

    @Override
    public void onTextChanged(String text) {        
        
    }

    @Override
    public void onDateChanged() {
        // The strings are formatted here rather than in onDraw, so drawing only reads the stored
        // fields.
        dayName = WidgetUtils.formatDate("EEE");
		dayNumber = WidgetUtils.formatDate("dd");
		// onDateChanged may run while the view is detached. It updates the strings but redraws only
		// while attached.
		if(attached) invalidate();
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        
    }

    @Override
    public void initWidgetType() {
        widgetType = WidgetType.CALENDER;
    }

	
	@Override
	public void onAttachedToWindow() {
        super.onAttachedToWindow();
		// Previews never set attached and never schedule the refresh. A live widget posts a
		// ViewRefreshTask to a Handler on the calling thread's Looper, to run 350 ms later.
		if(!preview) {
			attached = true;
			new Handler().postDelayed(new ViewRefreshTask(this, 20), 350);
		}
    }
 
    @Override
    public void onDetachedFromWindow() {
		// Cleared on detach, so later onDateChanged calls stop invalidating.
		attached = false;
        super.onDetachedFromWindow();        
    }
	
	
	
	
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // frame reuses the inherited viewRect, resized to the full view on each draw. Example: a
        // 400 x 200 view gives bounds.left 80 and bounds.top 40; right and bottom are ViewUtils
        // offsets from those edges.
        RectF frame = viewRect;
        frame.set(0,0,getWidth(), getHeight());

        bounds.left = frame.width() * .20f;
        bounds.top = frame.height() * .20f;
        bounds.right = ViewUtils.plusWidthFraction(frame, .76f, bounds.left);
        bounds.bottom = ViewUtils.plusHeightFraction(frame, .7f, bounds.top);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(bounds.height() * 1.20f);
        textPaint.setTypeface(typefaceMonth);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Style, alignment and colour are set again at the start of every draw because the
        // previous draw left textPaint white, with the weekday typeface and size.
        textPaint.setColor(Color.parseColor("#a6a6a6"));

        // The day number sits on a horizontal path raised 2% of the box height above its bottom
        // edge, with a font size of 1.2 times the box height.
        path.reset();
        path.moveTo(bounds.left, bounds.bottom - bounds.height() * .02f);
        path.lineTo(ViewUtils.plusWidthFraction(bounds, .05f, bounds.centerX()), bounds.bottom - bounds.height() * .02f);      
        canvas.drawTextOnPath(dayNumber, path, 0, 0, textPaint);
        
        textPaint.setTextSize(bounds.height() * .18f);
        textPaint.setTypeface(typefaceLabel);
        // This path is not reset after the TODAY label because the weekday name below reuses it as
        // its baseline.
        path.reset();
        path.moveTo(ViewUtils.lessWidthFraction(bounds, .1f, bounds.centerX()), bounds.top + bounds.height() * .17f);
        path.lineTo(bounds.right, bounds.top + bounds.height() * .17f);      
        canvas.drawTextOnPath("TODAY", path, 0, 0, textPaint);
        
        textPaint.setTypeface(typefaceDay);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(bounds.height() * .28f);
        // vOffset shifts the weekday name 30% of the box height below the TODAY baseline, starting
        // at the same x.
        canvas.drawTextOnPath(dayName.toUpperCase(), path, 0, bounds.height() * .30f, textPaint);
        
        // Red rule with round caps, stroked at 4% of the box height and placed 18% of the height
        // above the box bottom.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#fe323c"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(bounds.height() * .04f);
        canvas.drawLine(ViewUtils.lessWidthFraction(bounds, .1f, bounds.centerX()), bounds.bottom - bounds.height() * .18f, ViewUtils.plusWidthFraction(bounds, .225f, bounds.centerX()), bounds.bottom - bounds.height() * .18f, paint);
        // The overlay is drawn last so it paints over the tile content.
        drawOverlay(canvas);         
    }
 
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // In edit mode the base class handles every touch.
        if(Launcher.instance.getBaseView().getInEditMode()) return super.onTouch(v, event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                touchDownX = event.getX();
                touchDownY = event.getY();
            }
            case MotionEvent.ACTION_UP -> {
                float x = event.getX(), y = event.getY();
                // A release counts only when WidgetUtils.isTap accepts the down/up pair and the
                // down point lay strictly inside bounds. A down point on an edge fails.
                if (!WidgetUtils.isTap(touchDownX, x, touchDownY, y, false, false) || touchDownX <= bounds.left || touchDownX >= bounds.right || touchDownY <= bounds.top || touchDownY >= bounds.bottom) {
                    return false;
                }
                WidgetUtils.openCalendar();
            }
        }
        // Every path outside edit mode returns false, including the one that opens the calendar.
        return false;
    }
}
