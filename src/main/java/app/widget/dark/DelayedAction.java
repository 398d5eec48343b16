/*
 * Runs one of several unrelated deferred actions, chosen by an integer kind fixed at construction.
 * The target is cast to the type that kind expects, so a mismatched pair throws ClassCastException
 * only when run() executes. CalendarWidget posts kind 0 after attaching to refresh its date text.
 * Other kinds refresh weather, reset a state holder, notify an ad listener, run a helper on the
 * current thread, continue bottom-sheet settling, or click a text field's end icon.
 */
package app.widget.dark;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzew;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import ads.client.AdHolder;

import dragging.DragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior.StateSettlingTracker;

import ui.input.StateHolder;
import ui.input.WidgetUtils;

public final class DelayedAction implements Runnable {
    /**
     * Values 0 through 6 select dedicated branches; any other value falls through to the
     * text-input branch.
     */
    public final int kind;
    public final Object target;

    public DelayedAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        // Each kind expects a different type of target.
        switch (kind) {
            case 0:
                // Repeats the formatting from onDateChanged, but only while the widget is still
                // attached, because this runs after a delay.
                CalendarWidget calendarWidget = (CalendarWidget) target;
                if (calendarWidget.attached) {
                    calendarWidget.monthText = WidgetUtils.formatDate("MMM");
                    calendarWidget.weekdayText = WidgetUtils.formatDate("EEEE");
                    calendarWidget.dayText = WidgetUtils.formatDate("dd");
                    calendarWidget.invalidate();
                    return;
                }
                return;
            case 1:
                WeatherWidget weatherWidget = (WeatherWidget) target;
                // The weather is reloaded and repainted only while the refreshing flag is set;
                // otherwise the run does nothing.
                if (weatherWidget.refreshing) {
                    weatherWidget.updateWeather();
                    weatherWidget.invalidate();
                    return;
                }
                return;
            case 2:
                ((StateHolder) target).state = 0;
                return;
            case 3:
                zzbh listener = ((AdHolder) target).client.adListener;
                // A missing listener is skipped silently. A RemoteException from the call is
                // logged and swallowed, so run() never throws for this kind.
                if (listener != null) {
                    try {
                        listener.zze(1);
                        return;
                    } catch (RemoteException e) {
                        zzm.zzk("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            case 4:
                // This is the same notification as kind 3, but adListener is read straight from the target.
                zzbh targetListener = ((zzew) target).adListener;
                if (targetListener != null) {
                    try {
                        targetListener.zze(1);
                        return;
                    } catch (RemoteException e) {
                        zzm.zzk("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            case 5:
                zzb runner = (zzb) target;
                // The current thread is handed over before zza runs, so zza executes with that
                // thread already recorded.
                zzb.zzc(runner, Thread.currentThread());
                runner.zza();
                return;
            case 6:
                StateSettlingTracker settlingTracker = (StateSettlingTracker) target;
                // This is cleared before anything else, so the flag is already false when
                // continueSettlingToState runs below.
                settlingTracker.isContinueSettlingRunnablePosted = false;
                // viewDragHelper may be null; in that case the code goes straight to the else
                // branch.
                DragHelper dragHelper = ((BottomSheetBehavior) settlingTracker.behavior).viewDragHelper;
                // While the drag helper still reports settling, settle again toward the same
                // targetState. Otherwise setStateInternal(targetState) runs only in STATE_SETTLING.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settlingTracker.continueSettlingToState(settlingTracker.targetState);
                    return;
                } else {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) settlingTracker.behavior;
                    // The state is only moved to the target while it is still settling, so a state
                    // set elsewhere in the meantime is not overwritten.
                    if (behavior.state == BottomSheetBehavior.STATE_SETTLING) {
                        behavior.setStateInternal(settlingTracker.targetState);
                    }
                    return;
                }
            default:
                // Any kind outside 0–6 clicks the end icon, then jumps its drawables to their
                // final state so the press feedback shows no transition animation.
                View view = ((TextInputLayout) target).endLayout.endIconView;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
        }
    }
}
