/*
 * Abstract touch listener that passes each touch event to handleTouch and then to a
 * GestureDetector built around a GestureListener that wraps this object.
 */
package ui.input;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view.OnTouchListener that provides basic gesture detection services.
 */
public abstract class GestureTouchListener
	implements View.OnTouchListener
{
	public final GestureDetector detector;

	public GestureTouchListener(final Context context)
	{
		detector = new GestureDetector(context, new GestureListener(this));
	}

	/**
	 * handleTouch sees every event, even those the detector ignores; the event counts as consumed
	 * only when the detector returns true.
	 */
	@Override public final boolean onTouch(View v, MotionEvent event)
	{
		handleTouch(v, event);

		if (detector.onTouchEvent(event))
			return true;

		return false;
	}

	abstract public void handleTouch(final View view, final MotionEvent event);

	public void onTap() {}
}
