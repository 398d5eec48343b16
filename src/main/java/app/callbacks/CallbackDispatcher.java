/*
 * Routes callbacks from launcher screens, Google Play services client code and the ads
 * signal-generation code to one object. Each method casts target to the type it needs, and action
 * picks a branch in the methods that switch on it. A dispatcher must therefore be built with a
 * target matching the interface it is registered under, or the cast throws ClassCastException.
 * onReady, onColorChanged and toString read action; the other methods ignore it. The
 * zza(Throwable) and zzb handlers share state on the zzak target: success sets webViewInitialized,
 * which stops further retries from the failure path.
 */
package app.callbacks;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Pair;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.ads.nonagon.signalgeneration.zzak;
import com.google.android.gms.ads.nonagon.signalgeneration.zzay;
import com.google.android.gms.ads.nonagon.signalgeneration.zzq;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientBase;
import com.google.android.gms.internal.ads.zzapl;
import com.google.android.gms.internal.ads.zzapq;
import com.google.android.gms.internal.ads.zzbbn;
import com.google.android.gms.internal.ads.zzbbw;
import com.google.android.gms.internal.ads.zzbzt;
import com.google.android.gms.internal.ads.zzdsp;
import com.google.android.gms.internal.ads.zzgcf;
import com.google.android.gms.internal.base.zac;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButtonToggleGroup;

import actions.ClickAction;

import app.desktop.IconButtonView;
import app.iconpack.IconPackPage;
import app.ui.toggle.CcVisibilityListener;

import loading.LoadListener;

import adview.BannerAdView;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import colors.ColorEditor;
import colors.ColorSession;

import lifecycle.Releasable;

import theming.ThemePage;

import app.iconpack.IconListAdapter;
import packs.ViewListener;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.api.internal.RemoteCall;

import ui.input.AppContainer;
import core.InputListener;
import ui.input.WidgetUtils;

import panels.Collapser;

import app.iconpack.ColorPageSource;
import picker.ColorSaveTask;

import ads.AdHost;

import com.google.android.gms.tasks.TaskCompletionSource;

import telemetry.ClientHost;
import telemetry.ServiceStub;

import change.ChangeListener;

import results.ResultListener;

import java.util.Objects;

/**
 * Callback shared by several screens and services; the action code selects the behaviour.
 */
public final class CallbackDispatcher implements
                                      LoadListener,
                                      ViewListener,
                                      InputListener,
                                      CcVisibilityListener,
                                      ChangeListener,
                                      ResultListener,
                                      zzapl,
                                      zzgcf,
                                      BaseGmsClient.BaseOnConnectionFailedListener,
                                      RemoteCall,
                                      BaseGmsClient.ConnectionProgressReportCallbacks,
                                      OnApplyWindowInsetsListener,
                                      Releasable {

    /**
     * Cast to a different type in each callback, so its concrete class must match whichever
     * callback is invoked on this instance.
     */
    public final Object target;
    /**
     * Selects the branch in onReady, onColorChanged and toString; any value not named in a switch
     * falls to that switch's default branch.
     */
    public int          action;

    public CallbackDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    /**
     * Uses action 16, which none of the switches here names, so this instance takes every default
     * branch.
     */
    public CallbackDispatcher(MaterialButtonToggleGroup group) {
        this(group, 16);
    }

    @Override
    public final void onReportServiceBinding(ConnectionResult result) {

        // On success the client fetches its remote service with null as the first argument and its
        // own scopes; on failure the result goes to the listener returned by ClientBase.zzc, and
        // is dropped when that is null.
        if (result.isSuccess()) {
            ((ClientBase) target).getRemoteService(null, ((ClientBase) target).getScopes());
            return;
        }

        ClientBase client = (ClientBase) target;
        if (ClientBase.zzc(client) != null) {
            ClientBase.zzc(client).onConnectionFailed(result);
        }
    }

    @Override
    public final void onDismiss() {
    }

    @Override
    public final void onReady() {
        // Every action value, the default included, ends in the same killTaskDelayed call.
        switch (action) {
            default: {
                Launcher.instance.killTaskDelayed();
                break;
            }
            case 1: {
                Launcher.instance.killTaskDelayed();
                break;
            }
            case 2: {
                Launcher.instance.killTaskDelayed();
                break;
            }
        }
    }

    @Override
    public final void onColorChanged(int color) {
        switch (action) {
            default: {
                // Masking drops the alpha byte and %06X pads to six uppercase hex digits, so
                // 0xFF336699 gives #336699, and substring(1) strips the # so only 336699 is saved.
                String clr = String.format("#%06X", (0xFFFFFF & color));
                new ColorSaveTask(((ColorPageSource) target).preview, clr.substring(1)).execute();
                break;
            }
            case 1: {
                // Same conversion; the editor stores the hex first, and both its preview and its
                // swatch are then painted from that stored value.
                String clr = String.format("#%06X", (0xFFFFFF & color));
                ((ColorEditor) ((ColorSession) target).editor).hex = clr.substring(1);
                ((ColorEditor) ((ColorSession) target).editor).preview.setBgColor(((ColorEditor) ((ColorSession) target).editor).hex);
                ((ColorEditor) ((ColorSession) target).editor).swatch.setBgColor(((ColorEditor) ((ColorSession) target).editor).hex);
                break;
            }
            case 2: {
                // The theme page is reached through the ClickAction target's own target; the
                // theme's backColor is set before the preview is repainted with the same value.
                String clr = String.format("#%06X", (0xFFFFFF & color));
                ((ThemePage) ((ClickAction) target).target).theme.backColor = clr.substring(1);
                ((ThemePage) ((ClickAction) target).target).preview.setBackColor(clr.substring(1));
                break;
            }
        }
    }

    @Override
    public final String toString() {
        switch (action) {
            default: {
                return super.toString();
            }
            // Action 19 needs target to be a String and wraps it in angle brackets, so abc becomes
            // <abc>.
            case 19: {
                return '<' + (String) target + '>';
            }
        }
    }

    @Override
    public final void onRefresh() {
        // page.themes is replaced with the launcher's installed icon packs before the adapter is
        // reloaded and then invalidated.
        IconPackPage page = (IconPackPage) target;
        page.themes = Launcher.instance.getInstalledIconPacks();
        IconListAdapter adapter = page.adapter;
        adapter.reload();
        adapter.invalidate();
    }

    @Override
    public final void onPause() {
        // The banner is stopped only when it exists and is active, while the launcher's view
        // refresh runs in every case.
        AdHost host = (AdHost) target;
        BannerAdView adView = host.banner;
        if (adView != null && adView.active)
            adView.stop();

        Launcher.instance.refreshViews();
    }

    public final void updateCcButtonVisibility(boolean visible) {

        // The choice is persisted and mirrored on the launcher before the button changes;
        // INVISIBLE keeps the button's layout space, unlike GONE.
        AppContainer.getInstance().preferences.putBoolean(R.string.pref_key__is_cc_action_button_visible, visible);
        Launcher.instance.ccButtonVisible = visible;

        if (visible)
            ((IconButtonView)((PageHolder)target).held).setVisibility(View.VISIBLE);

        else
            ((IconButtonView)((PageHolder)target).held).setVisibility(View.INVISIBLE);

    }

    public final void hideView(View view) {
        // A view with no parent is left untouched, but collapse(0) is called either way.
        if (view.getParent() != null)
            view.setVisibility(View.GONE);

        ((Collapser) target).collapse(0);

    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

        AppBarLayout header = (AppBarLayout) target;
        WindowInsetsCompat newInsets;

        // Insets are kept only when the header fits system windows; otherwise null is stored, so
        // switching that setting also counts as a change.
        if (header.getFitsSystemWindows()) {
            newInsets = insets;

        } else {
            newInsets = null;
        }

        // Objects.equals accepts null on either side, so the header updates only when the stored
        // insets differ; the incoming insets are returned as given in all cases.
        boolean isStatusBarHeightUpdated = !Objects.equals(header.lastInsets, newInsets);
        if (isStatusBarHeightUpdated) {
            header.lastInsets = newInsets;
            boolean hasTopInset = header.statusBarForeground != null && header.getTopInset() > 0;

            // Drawing is enabled only when statusBarForeground is set and the top inset is positive.
            header.setWillNotDraw(!hasTopInset);
            header.requestLayout();
        }
        return insets;
    }

    /**
     * Passes the failure unchanged to the target listener.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        ((OnConnectionFailedListener) target).onConnectionFailed(result);
    }

    @Override
    public final void accept(Object o1, Object o2) throws RemoteException {

        ClientHost apiClient = (ClientHost) o1;
        TaskCompletionSource task = (TaskCompletionSource) o2;

        // The stub supplies a parcel, the TelemetryData target is written into it and it goes to
        // zad with 1; a RemoteException from zad propagates before setResult, so the task
        // completes with null only after zad returns.
        ServiceStub client = (ServiceStub) apiClient.getService();
        TelemetryData data= (TelemetryData)target;
        Parcel parcel = client.zaa();
        zac.zac(parcel, data);
        client.zad(1, parcel);
        task.setResult(null);

    }

    /**
     * Hands the argument straight to the zzbzt target's zzd.
     */
    @Override
    public final void zza(zzapq offlineUtils) {
        ((zzbzt) target).zzd(offlineUtils);
    }

    @Override
    public final void zza(Throwable throwable) {

        // The throwable is recorded, then an sgf event is logged with the failure message and the
        // current attempt count before the retry check runs.
        zzu.zzo().zzw(throwable, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        zzak signalGenerator = (zzak) target;
        AdFormat format = AdFormat.BANNER;
        zzq.zzd(signalGenerator.eventLogger,
                        null,
                        "sgf",
                        new Pair<>("sgf_reason",throwable.getMessage()),
                        new Pair<>("se", "query_g"),
                        new Pair<>("ad_format", format.name()),
                        new Pair<>("rtype", Integer.toString(6)),
                        new Pair<>("scar", "true"),
                        new Pair<>("sgi_rn", Integer.toString(signalGenerator.webViewInitAttempts
                                                                       .get())));

        zzm.zzh("Failed to initialize webview for loading SDKCore. ", throwable);
        zzbbn zziO = zzbbw.zziO;
        zzba flags = zzba.zzc();
        // Retries happen only while the flag is on and webViewInitialized is unset; each failure
        // increments webViewInitAttempts, and initializeWebViewForSignalCollection() runs only while
        // the prior count is below the zziP limit, e.g. a limit of 3 allows three retries.
        if ((boolean) flags.zza(zziO) && !signalGenerator.webViewInitialized.get()) {

            int retries = signalGenerator.webViewInitAttempts.getAndIncrement();
            if (retries < (Integer) flags.zza(zzbbw.zziP)) {
                signalGenerator.initializeWebViewForSignalCollection();
            }
        }
    }

    @Override
    public final void zzb(Object offlineUtils) {

        zzay zzay = (zzay) offlineUtils;
        zzm.zze("Initialized webview successfully for SDKCore.");
        zzbbn zziO = zzbbw.zziO;
        zzba flags = zzba.zzc();
        // Success is logged and marked only while the zziO flag is on; setting webViewInitialized
        // afterwards stops the retry path in zza(Throwable).
        if ((boolean) flags.zza(zziO)) {

            zzdsp zzdsp = ((zzak) target).eventLogger;
            // Carries the same tags as the failure event minus sgf_reason, and is logged under the
            // name sgs.
            Pair<String, String>[] pairArray = new Pair[5];
            pairArray[0] = new Pair<>("se", "query_g");

            AdFormat format = AdFormat.BANNER;
            pairArray[1] = new Pair<>("ad_format", format.name());
            pairArray[2] = new Pair<>("rtype", Integer.toString(6));
            pairArray[3] = new Pair<>("scar", "true");
            pairArray[4] = new Pair<>("sgi_rn", Integer.toString(((zzak) target).webViewInitAttempts
                                                                           .get()));
            zzq.zzd(zzdsp, null, "sgs", pairArray);
            ((zzak) target).webViewInitialized.set(true);
        }
    }
}
