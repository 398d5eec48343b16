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

import drag.DragHelper;

import sheet.SheetSettleTask;

import ui.input.StateHolder;
import ui.input.WidgetUtils;

/**
 * Runs one of several deferred actions chosen by kind. The target must have the type that kind
 * expects, or the cast throws ClassCastException when the task runs. Any kind other than 0 to 6
 * takes the default branch.
 */
public final class DelayedAction implements Runnable {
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
                // This runs 350 ms after attach. The attached check skips the refresh if the
                // widget left the window in the meantime.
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
                // The weather is refreshed and redrawn only while refreshing is set.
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
                zzbh listener = ((AdHolder) target).client.d;
                if (listener != null) {
                    // A RemoteException from the listener is logged and not propagated out of the
                    // posted task.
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
                // This is the same notification as kind 3, but d is read straight from the target.
                zzbh targetListener = ((zzew) target).d;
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
                zzb.zzc(runner, Thread.currentThread());
                runner.zza();
                return;
            case 6:
                SheetSettleTask sheetSettleTask = (SheetSettleTask) target;
                // This is cleared before anything else, so the flag is already false when settleTo
                // runs below.
                sheetSettleTask.settlePending = false;
                DragHelper dragHelper = ((BottomSheetBehavior) sheetSettleTask.behavior).M;
                // While the drag helper still reports settling, settle again toward the same
                // targetState. Otherwise targetState goes through D only if L still equals 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sheetSettleTask.settleTo(sheetSettleTask.targetState);
                    return;
                } else {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) sheetSettleTask.behavior;
                    if (behavior.L == 2) {
                        behavior.D(sheetSettleTask.targetState);
                    }
                    return;
                }
            default:
                // jumpDrawablesToCurrentState after the click ends the drawable state transitions
                // at once instead of animating them.
                View view = ((TextInputLayout) target).f.j;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
        }
    }
}
