/*
 * Supplies one theme variant of a launcher page: per-variant colours, style and background
 * indices, column counts, spacing, and SQL INSERT text for the home and widget tables. The int
 * constructor builds the app list: it resolves a default app per slot through a
 * DefaultAppSelector, fills up to 42 entries, and splits them into non-folder items in primary and
 * folder items in secondary. The SQL builders place entries in call order through nextShortcut and
 * nextFolder. The arranger constructor instead stores an ItemArranger and a scratch Rect, which
 * the measuring methods read horizontally for variant 0 and vertically otherwise.
 */
package launcher.layout;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.Telephony;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import apps.AppSlot;
import apps.DefaultAppSelector;
import common.StringUtils;
import util.FlagUtil;
import ui.input.AppContainer;
import ui.input.GridSize;
import ui.input.ItemType;
import home.LauncherState;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

/**
 * Instances come in two kinds: the int constructor fills primary and secondary with item lists,
 * while the arranger constructor puts an ItemArranger and a Rect in them. The getters that cast
 * primary to ItemArranger or secondary to Rect must therefore only be called on arranger-built
 * instances, and the item lists exist only on theme-built ones.
 */
public final class LayoutPageVariant extends PageSpec {

    /**
     * Chooses the branch in every per-variant switch below. Any value a switch does not list takes
     * its default branch, so variant 12, for example, gets the same colours, codes and home layout
     * as variant 9. In the measuring methods only 0 is special: 0 selects the horizontal axis and
     * every other value the vertical one.
     */
    public final int variant;

    // theme variant: picks the default apps and builds the item lists for a fresh install
    public LayoutPageVariant(final int pVariant) {
        super();
        // Content specs start with mark at -1, while the arranger constructor starts it at
        // Integer.MIN_VALUE, so the two kinds of instance begin with different values.
        mark = -1;
        variant = pVariant;

        // The selector is local and carries all working state of this pass: the activity keys, the
        // per-package map, the slot list, the fallback and candidate lists with their hints, and
        // the items list that becomes the page content.
        final DefaultAppSelector defaultAppPicker = new DefaultAppSelector();
        final Launcher launcher = Launcher.instance;
        final LauncherState state = AppContainer.getInstance().state;
        Log.d("LAUNCHER_LOG", "There is no default app configured yet, so going to run default app engine.");
        // prepare runs before any selector field is read; the slot list, the fallback lists, the
        // candidate lists and the hint strings are all used only after this call.
        defaultAppPicker.prepare(launcher);

        // Queries activities for MAIN plus LAUNCHER with flags 0, the set an app drawer shows.
        // Every key in activityKeys and every map in activitiesByPackage comes from this one
        // result list, so the fill-up passes below can only ever add apps that have a launcher
        // activity.
        final PackageManager pm = launcher.getPackageManager();
        final Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
        launcherIntent.addCategory("android.intent.category.LAUNCHER");
        final List<ResolveInfo> allLauncherApps = pm.queryIntentActivities(launcherIntent, 0);

        //this collection contain info about all found applications
        defaultAppPicker.activityKeys = new HashSet<>();
        //this collection is used to keep all activities associated with one application
        // where key is the application's package
        //and values is map containing name of activity and activity info
        defaultAppPicker.activitiesByPackage = new HashMap<>();
        //fill all launchable apps
        for(ResolveInfo ri: allLauncherApps)
        {
            final ActivityInfo act = ri.activityInfo;

            final String appPackageName = act.packageName;
            final String activityName = act.name;
            // Key order is activity name first, then package, joined by "##". For activity
            // "org.example.mail.Inbox" in package "org.example.mail" the key is
            // "org.example.mail.Inbox##org.example.mail"; the folder code later splits on "##" and
            // relies on this order, index 0 activity and index 1 package.
            final String key = StringUtils.concat(activityName,"##",appPackageName);

            // activityKeys is a HashSet, so a repeated activity and package pair is stored once,
            // and its iteration order, which drives both fill-up passes later, is unspecified
            // rather than the query order.
            defaultAppPicker.activityKeys.add(key);

            // Groups results by package: each entry is a list holding one map per launcher
            // activity of that package, in query order, and every map carries the package name,
            // the activity name and the ResolveInfo under three fixed string keys.
            if(defaultAppPicker.activitiesByPackage.get(appPackageName) == null)
            {//there is no such list yet, so create it
                final List list = new LinkedList<>();
                HashMap<String, Object>  hMap = new HashMap<>();
                hMap.put("KEY_APP_PACKAGE_NAME", appPackageName);
                hMap.put("KEY_APP_ACTIVITY_NAME", activityName);
                hMap.put("KEY_APP_RESOLVE_INFO", ri);
                list.add(hMap);
                defaultAppPicker.activitiesByPackage.put(appPackageName, list);
            }
            else//list exists, so add item in it
            {
                // Same map shape as the first branch; putting the same list back under the same
                // package leaves the mapping unchanged, so in effect the existing list just grows
                // by one entry.
                final List list = defaultAppPicker.activitiesByPackage.get(appPackageName);
                final HashMap<String, Object> hMap = new HashMap<>();
                hMap.put("KEY_APP_PACKAGE_NAME", appPackageName);
                hMap.put("KEY_APP_ACTIVITY_NAME", activityName);
                hMap.put("KEY_APP_RESOLVE_INFO", ri);
                list.add(hMap);
                defaultAppPicker.activitiesByPackage.put(appPackageName, list);
            }

        }

        // Items are appended in three phases, slot results first, then unused launcher activities,
        // then padding copies, and this order is kept when the list is split into primary at the
        // end.
        defaultAppPicker.items = new ArrayList<>();

        //first go over required list, then go over all others
        int sListSize = defaultAppPicker.items.size();
        // Walks the slots in the order prepare left them; slots must be a LinkedList of AppSlot,
        // or this cast throws ClassCastException before any slot is handled.
        for(AppSlot appCollectionItem : (LinkedList<AppSlot>) defaultAppPicker.slots)
        {
            // Snapshot of the list size before this slot does anything. Every step in a case
            // compares items.size() with it, so a later source runs only if no earlier source has
            // added an item for this slot.
            sListSize = defaultAppPicker.items.size();
            // Inserts the launcher settings entry when exactly four items exist at the start of a
            // slot, so it becomes the fifth item. The test is exact equality at slot start, so if
            // the slots end with four items, or the size never equals 4 at a slot start, this
            // entry is not added.
            if (sListSize == 4)
            {
                defaultAppPicker.items.add(DefaultAppSelector.createItem("Launcher Settings", "launcher.settings"
                                , "launcher.settings.Activity"
                                , 7
                                , null));
                // Refreshes the snapshot after the insert; without it the snapshot would read 4
                // while the list holds 5, every guard in the case would fail, and this slot would
                // get no app at all.
                sListSize = defaultAppPicker.items.size();
            }
            //end the loop if list is full
            if(sListSize >= 42)
            {
                // The cap is checked before the switch, so once 42 items exist no further slot is
                // handled, while a slot that starts with 41 items still runs.
                break;
            }
            // The slot's type code selects the lookup; codes without a case fall to default and
            // add nothing. Cases that use system intents try the resolved default first, then
            // every matching activity, then the selector's fallback list, then its candidate list,
            // each step guarded by the size snapshot.
            switch (appCollectionItem.type)
            {
                // Phone slot. The dial intent's resolved default comes first; when it is missing
                // or not accepted by findApp, every ACTION_DIAL handler is tried in query order,
                // and the first accepted one is added and remembered under "Phone".
                case 1:
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        //use intent to find app and return generic one if could not find exact dialer
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Map dialerMap = null;
                        ActivityInfo dialerActivityInfo = null;
                        try
                        {
                            // resolveActivity returns null when nothing matches, so reading
                            // activityInfo then throws; the empty catch turns that, and any
                            // failure inside findApp, into a null dialerMap, which sends control
                            // to the query pass below.
                            dialerActivityInfo = pm.resolveActivity(dialIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
                            dialerMap = defaultAppPicker.findApp(dialerActivityInfo.packageName, dialerActivityInfo.name);
                        }
                        catch (final Exception e)
                        {
                        }
                        if (dialerMap == null)
                        {
                            // Takes the first handler that findApp accepts; if none is accepted,
                            // dialerMap stays null and nothing is added by the intent lookups.
                            final List<ResolveInfo> queryIntentActivities = pm.queryIntentActivities(dialIntent, 0);
                            for (ResolveInfo rInfo : queryIntentActivities) {
                                dialerActivityInfo = rInfo.activityInfo;
                                dialerMap = defaultAppPicker.findApp(dialerActivityInfo.packageName, dialerActivityInfo.name);
                                if (dialerMap != null)
                                    break;
                            }
                        }
                        if(dialerMap != null)
                        {
                            // fromMap turns the accepted map into a page item, appended after
                            // whatever earlier slots added; that append is what makes the guards
                            // below skip the fallback and candidate steps.
                            defaultAppPicker.items.add(DefaultAppSelector.fromMap(dialerMap));
                            // rememberDefault receives the category label and the chosen map only
                            // after the item itself is in the list.
                            defaultAppPicker.rememberDefault("Phone", dialerMap);
                        }
                    }
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        // Reached only when no dial handler was added. Like every addFallback and
                        // addCandidate call here, it receives the slot's size snapshot as its last
                        // argument.
                        defaultAppPicker.addFallback(defaultAppPicker.phoneFallbacks, sListSize);
                    }
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        // Last resort for the phone slot: the candidate list, the slot itself and
                        // an empty hint string.
                        defaultAppPicker.addCandidate(defaultAppPicker.phoneCandidates, appCollectionItem, "", sListSize);
                    }
                    break;
                // Messaging slot. Sources in order: the resolved APP_MESSAGING activity, every
                // APP_MESSAGING activity in query order, the package the telephony provider
                // reports as default SMS app, then the messaging fallback and candidate lists.
                case 2: //messaging app
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        final Intent smsIntent = new Intent();
                        smsIntent.setAction("android.intent.action.MAIN");
                        smsIntent.addCategory("android.intent.category.APP_MESSAGING");
                        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Map smsMap = null;
                        ActivityInfo defaultSmsActivityInfo = null;
                        try
                        {
                            // Same null handling as the dialer lookup: a null resolve result or a
                            // findApp failure is swallowed and leaves smsMap null.
                            defaultSmsActivityInfo = pm.resolveActivity(smsIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
                            smsMap = defaultAppPicker.findApp(defaultSmsActivityInfo.packageName, defaultSmsActivityInfo.name);
                        }
                        catch (final Exception e)
                        {
                        }
                        if (smsMap == null)
                        {
                            final List<ResolveInfo> queryIntentActivities = pm.queryIntentActivities(smsIntent, 0);
                            for (ResolveInfo rInfo : queryIntentActivities) {
                                defaultSmsActivityInfo = rInfo.activityInfo;
                                smsMap = defaultAppPicker.findApp(defaultSmsActivityInfo.packageName, defaultSmsActivityInfo.name);
                                if (smsMap != null)
                                    break;
                            }
                            // Third source, tried only when neither category lookup was accepted:
                            // getDefaultSmsPackage names the default SMS package, and
                            // getApplicationInfo throws NameNotFoundException when that package is
                            // not installed, which is ignored here.
                            if (smsMap == null) {
                                // let's try getting sms app from api
                                String defaultApp = Telephony.Sms.getDefaultSmsPackage(launcher);
                                try {
                                    ApplicationInfo sms = pm.getApplicationInfo(defaultApp, 0);

                                    smsMap = defaultAppPicker.findApp(sms.packageName, sms.name);
                                } catch (PackageManager.NameNotFoundException ignored) {
                                }
                            }
                        }
                        // The messaging item is appended and remembered under "Messaging" no
                        // matter which of the three sources produced the map.
                        if(smsMap != null)
                        {
                            defaultAppPicker.items.add(DefaultAppSelector.fromMap(smsMap));
                            defaultAppPicker.rememberDefault("Messaging", smsMap);
                        }
                    }
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        defaultAppPicker.addFallback(defaultAppPicker.messagingFallbacks, sListSize);
                    }
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        defaultAppPicker.addCandidate(defaultAppPicker.messagingCandidates, appCollectionItem, "", sListSize);
                    }
                    break;
                case 3://browser app
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        //use intent to find default browser app
                        final Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
                        Map browserMap = null;
                        ActivityInfo defaultBrowserActivityInfo = null;
                        try
                        {
                            defaultBrowserActivityInfo = pm.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
                            browserMap = defaultAppPicker.findApp(defaultBrowserActivityInfo.packageName, defaultBrowserActivityInfo.name);
                        }
                        catch (final Exception e)
                        {
                        }
                        if (browserMap == null)
                        {
                            // Second intent, built only when the VIEW lookup gave no accepted app;
                            // its action and categories differ from the first, so it can resolve
                            // to a different activity.
                            final Intent appBrowserIntent = new Intent();
                            appBrowserIntent.setAction("android.intent.action.MAIN");
                            appBrowserIntent.addCategory("android.intent.category.DEFAULT");
                            appBrowserIntent.addCategory("android.intent.category.APP_BROWSER");
                            try
                            {
                                defaultBrowserActivityInfo = pm.resolveActivity(appBrowserIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
                                browserMap = defaultAppPicker.findApp(defaultBrowserActivityInfo.packageName, defaultBrowserActivityInfo.name);
                            }
                            catch (final Exception e_)
                            {
                            }
                            if (browserMap == null)
                            {
                                // Queries with the same APP_BROWSER intent and stops at the first
                                // activity findApp accepts.
                                final List<ResolveInfo> allWebBrowsers = pm.queryIntentActivities(appBrowserIntent, 0);
                                for (ResolveInfo browserCandidate : allWebBrowsers)
                                {
                                    defaultBrowserActivityInfo = browserCandidate.activityInfo;
                                    browserMap = defaultAppPicker.findApp(defaultBrowserActivityInfo.packageName, defaultBrowserActivityInfo.name);
                                    if (browserMap != null)
                                        break;
                                }
                            }
                        }
                        if(browserMap != null)
                        {
                            defaultAppPicker.items.add(DefaultAppSelector.fromMap(browserMap));
                            defaultAppPicker.rememberDefault("Browser", browserMap);
                        }
                    }
                    // The browser slot has no fallback list, so after the three intent lookups it
                    // goes straight to the candidates with an empty hint.
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        defaultAppPicker.addCandidate(defaultAppPicker.browserCandidates, appCollectionItem, "", sListSize);
                    }
                    break;
                // Camera slot: resolves, then queries, ACTION_IMAGE_CAPTURE handlers, then tries
                // the camera fallbacks and candidates, the same order as the phone slot.
                case 4://camera app
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Map cameraMap = null;
                        ActivityInfo defaultCameraActivityInfo = null;
                        try {
                            defaultCameraActivityInfo = pm.resolveActivity(cameraIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
                            cameraMap = defaultAppPicker.findApp(defaultCameraActivityInfo.packageName, defaultCameraActivityInfo.name);
                        }
                        catch (final Exception e)
                        {
                        }
                        if (cameraMap == null)
                        {
                            final List<ResolveInfo> allCameras = pm.queryIntentActivities(cameraIntent, 0);
                            for (ResolveInfo cameraCandidate : allCameras)
                            {
                                defaultCameraActivityInfo = cameraCandidate.activityInfo;
                                cameraMap = defaultAppPicker.findApp(defaultCameraActivityInfo.packageName, defaultCameraActivityInfo.name);
                                if (cameraMap != null)
                                    break;
                            }
                        }
                        if(cameraMap != null)
                        {
                            defaultAppPicker.items.add(DefaultAppSelector.fromMap(cameraMap));
                            defaultAppPicker.rememberDefault("Camera", cameraMap);
                        }
                    }
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        defaultAppPicker.addFallback(defaultAppPicker.cameraFallbacks, sListSize);
                    }
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        defaultAppPicker.addCandidate(defaultAppPicker.cameraCandidates, appCollectionItem, "", sListSize);
                    }
                    break;
                // Cases 5 to 11 run no intent lookup: they pass straight to the candidate list
                // with a per-type hint string, and need no size guard since nothing has been added
                // for this slot yet.
                case 5:
                    defaultAppPicker.addCandidate(defaultAppPicker.mailCandidates, appCollectionItem, defaultAppPicker.mailHint, sListSize);
                    break;
                case 6:
                    defaultAppPicker.addCandidate(defaultAppPicker.musicCandidates, appCollectionItem, defaultAppPicker.musicHint, sListSize);
                    break;
                case 7:
                    defaultAppPicker.addCandidate(defaultAppPicker.storeCandidates, appCollectionItem, defaultAppPicker.storeHint, sListSize);
                    break;
                case 8:
                    defaultAppPicker.addCandidate(defaultAppPicker.videoCandidates, appCollectionItem, defaultAppPicker.videoHint, sListSize);
                    break;
                case 9:
                    defaultAppPicker.addCandidate(defaultAppPicker.mapsCandidates, appCollectionItem, defaultAppPicker.mapsHint, sListSize);
                    break;
                case 10:
                    defaultAppPicker.addCandidate(defaultAppPicker.filesCandidates, appCollectionItem, defaultAppPicker.filesHint, sListSize);
                    break;
                case 11:
                    defaultAppPicker.addCandidate(defaultAppPicker.type11Candidates, appCollectionItem, defaultAppPicker.type11Hint, sListSize);
                    break;
                // Gallery slot: an ACTION_PICK intent on external image content comes first, then
                // MAIN with APP_GALLERY resolved and queried, then the gallery fallbacks and
                // candidates.
                case 12://gallery app
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        final Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        Map galleryMap = null;
                        ActivityInfo defaultGalleryActivityInfo = null;
                        try {
                            defaultGalleryActivityInfo = pm.resolveActivity(galleryIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
                            galleryMap = defaultAppPicker.findApp(defaultGalleryActivityInfo.packageName, defaultGalleryActivityInfo.name);
                        }
                        catch (final Exception e)
                        {
                        }
                        if (galleryMap == null)
                        {
                            // Built only when the pick intent gave no accepted app; both the
                            // resolve and the query below use this second intent.
                            final Intent appGalleryIntent = new Intent();
                            appGalleryIntent.setAction("android.intent.action.MAIN");
                            appGalleryIntent.addCategory("android.intent.category.APP_GALLERY");
                            appGalleryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try
                            {
                                defaultGalleryActivityInfo = pm.resolveActivity(appGalleryIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo;
                                galleryMap = defaultAppPicker.findApp(defaultGalleryActivityInfo.packageName, defaultGalleryActivityInfo.name);
                            }
                            catch (final Exception e_)
                            {
                            }
                            if (galleryMap == null)
                            {
                                final List<ResolveInfo> queryIntentActivities = pm.queryIntentActivities(appGalleryIntent, 0);
                                for (ResolveInfo rInfo : queryIntentActivities)
                                {
                                    defaultGalleryActivityInfo = rInfo.activityInfo;
                                    galleryMap = defaultAppPicker.findApp(defaultGalleryActivityInfo.packageName, defaultGalleryActivityInfo.name);
                                    if (galleryMap != null)
                                        break;
                                }
                            }
                        }
                        if(galleryMap != null)
                        {
                            defaultAppPicker.items.add(DefaultAppSelector.fromMap(galleryMap));
                            defaultAppPicker.rememberDefault("Gallery", galleryMap);
                        }
                    }
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        defaultAppPicker.addFallback(defaultAppPicker.galleryFallbacks, sListSize);
                    }
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        // Unlike the phone, messaging and camera slots, the gallery candidate call
                        // passes its own hint string instead of "".
                        defaultAppPicker.addCandidate(defaultAppPicker.galleryCandidates, appCollectionItem, defaultAppPicker.galleryHint, sListSize);
                    }
                    break;
                // Types 13 and 21 start with their fallback list; the call has no guard, but at
                // this point nothing has been added for the slot, so it behaves like the guarded
                // form.
                case 13:
                    defaultAppPicker.addFallback(defaultAppPicker.type13Fallbacks, sListSize);
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        defaultAppPicker.addCandidate(defaultAppPicker.type13Candidates, appCollectionItem, "", sListSize);
                    }
                    break;
                // Clock slot: there is no resolveActivity step; every ACTION_SET_ALARM handler is
                // tried in query order and the first one findApp accepts wins, then the clock
                // fallbacks and candidates follow.
                case 14://clock app
                {
                    if (sListSize == defaultAppPicker.items.size()) {
                        final Intent clockIntent = new Intent();
                        clockIntent.setAction(AlarmClock.ACTION_SET_ALARM);
                        clockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Map clockMap = null;
                        ActivityInfo defaultClockActivityInfo = null;
                        final List<ResolveInfo> allClockApps = pm.queryIntentActivities(clockIntent, 0);
                        for (ResolveInfo rInfo : allClockApps) {
                            defaultClockActivityInfo = rInfo.activityInfo;
                            clockMap = defaultAppPicker.findApp(defaultClockActivityInfo.packageName, defaultClockActivityInfo.name);
                            if (clockMap != null)
                                break;
                        }
                        if (clockMap != null) {
                            defaultAppPicker.items.add(DefaultAppSelector.fromMap(clockMap));
                            defaultAppPicker.rememberDefault("Clock", clockMap);
                        }
                    }
                    if (sListSize == defaultAppPicker.items.size()) {
                        defaultAppPicker.addFallback(defaultAppPicker.clockFallbacks, sListSize);
                    }
                    if (sListSize == defaultAppPicker.items.size()) {
                        defaultAppPicker.addCandidate(defaultAppPicker.clockCandidates, appCollectionItem, "", sListSize);
                    }
                    break;
                }
                // Calculator slot: APP_CALCULATOR handlers in query order, then a scan of package
                // names, then the calculator fallbacks and candidates.
                case 15://calculator app
                {
                    if (sListSize == defaultAppPicker.items.size()) {
                        final Intent calcIntent = new Intent();
                        calcIntent.setAction("android.intent.action.MAIN");
                        calcIntent.addCategory("android.intent.category.APP_CALCULATOR");
                        calcIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Map calcMap = null;
                        ActivityInfo defaultCalcActivityInfo = null;
                        final List<ResolveInfo> allCalcApps = pm.queryIntentActivities(calcIntent, 0);
                        for (ResolveInfo rInfo : allCalcApps)
                        {
                            defaultCalcActivityInfo = rInfo.activityInfo;
                            calcMap = defaultAppPicker.findApp(defaultCalcActivityInfo.packageName, defaultCalcActivityInfo.name);
                            if (calcMap != null)
                                break;
                        }
                        if (calcMap == null)
                        {
                            //no app with the calculator category, so look for a package named like one
                            final List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
                            // Scans installed packages in the order getInstalledPackages returns
                            // them and stops at the first one findApp accepts.
                            for (PackageInfo packageInfo : installedPackages)
                            {
                                // Matching is a lowercase substring test, so
                                // "org.example.Calculator" matches through
                                // "org.example.calculator", while packages named only "calc" or
                                // "calendar" do not, since neither contains "calcul".
                                if (packageInfo.packageName.toString().toLowerCase().contains("calcul"))
                                {
                                    try
                                    {
                                        final ApplicationInfo defaultCalculatorAppInfo = pm.getApplicationInfo(packageInfo.packageName, 0);
                                        calcMap = defaultAppPicker.findApp(defaultCalculatorAppInfo.packageName, defaultCalculatorAppInfo.name);
                                        if (calcMap != null)
                                        {
                                            break;
                                        }
                                    }
                                    catch (PackageManager.NameNotFoundException e)
                                    {
                                        // A package that cannot be found between the listing and
                                        // the lookup only prints a stack trace; the scan goes on
                                        // with the next package.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        if (calcMap != null)
                        {
                            defaultAppPicker.items.add(DefaultAppSelector.fromMap(calcMap));
                            defaultAppPicker.rememberDefault("Calculator", calcMap);
                        }
                    }
                    if (sListSize == defaultAppPicker.items.size())
                    {
                        defaultAppPicker.addFallback(defaultAppPicker.calculatorFallbacks, sListSize);
                    }
                    if (sListSize == defaultAppPicker.items.size())
                    {
                        defaultAppPicker.addCandidate(defaultAppPicker.calculatorCandidates, appCollectionItem, "", sListSize);
                    }
                    break;
                }
                // Types 16 and 17 use only their candidate lists: 16 passes its hint string and 17
                // an empty one.
                case 16:
                    defaultAppPicker.addCandidate(defaultAppPicker.type16Candidates, appCollectionItem, defaultAppPicker.type16Hint, sListSize);
                    break;
                case 17:
                    defaultAppPicker.addCandidate(defaultAppPicker.type17Candidates, appCollectionItem, "", sListSize);
                    break;
                // Calendar slot: APP_CALENDAR handlers in query order with no resolve step, then
                // the calendar fallbacks, then the candidates.
                case 18: //calendar app
                    {
                        if (sListSize == defaultAppPicker.items.size()) {
                            final Intent calendarIntent = new Intent();
                            calendarIntent.setAction("android.intent.action.MAIN");
                            calendarIntent.addCategory("android.intent.category.APP_CALENDAR");
                            calendarIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Map calendarMap = null;
                            ActivityInfo defaultCalendarActivityInfo = null;
                            final List<ResolveInfo> allCalendarApps = pm.queryIntentActivities(calendarIntent, 0);
                            for (ResolveInfo rInfo : allCalendarApps) {
                                defaultCalendarActivityInfo = rInfo.activityInfo;
                                calendarMap = defaultAppPicker.findApp(defaultCalendarActivityInfo.packageName, defaultCalendarActivityInfo.name);
                                if (calendarMap != null)
                                    break;
                            }
                            if (calendarMap != null) {
                                defaultAppPicker.items.add(DefaultAppSelector.fromMap(calendarMap));
                                defaultAppPicker.rememberDefault("Calendar", calendarMap);
                            }
                        }
                        if (sListSize == defaultAppPicker.items.size()) {
                            defaultAppPicker.addFallback(defaultAppPicker.calendarFallbacks, sListSize);
                        }
                        if (sListSize == defaultAppPicker.items.size()) {
                            defaultAppPicker.addCandidate(defaultAppPicker.calendarCandidates, appCollectionItem, "", sListSize);
                        }
                        break;
                    }
                // Settings slot: every handler of Settings.ACTION_SETTINGS in query order, then
                // the settings fallbacks, then the candidates.
                case 19: //settings app
                    {
                        if (sListSize == defaultAppPicker.items.size()) {
                            final Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                            settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Map settingsMap = null;
                            ActivityInfo defaultSettingsActivityInfo = null;
                            final List<ResolveInfo> allSettingsApps = pm.queryIntentActivities(settingsIntent, 0);
                            for (ResolveInfo rInfo : allSettingsApps) {
                                defaultSettingsActivityInfo = rInfo.activityInfo;
                                settingsMap = defaultAppPicker.findApp(defaultSettingsActivityInfo.packageName, defaultSettingsActivityInfo.name);
                                if (settingsMap != null)
                                    break;
                            }
                            if (settingsMap != null) {
                                defaultAppPicker.items.add(DefaultAppSelector.fromMap(settingsMap));
                                defaultAppPicker.rememberDefault("Settings", settingsMap);
                            }
                        }
                        if (sListSize == defaultAppPicker.items.size()) {
                            defaultAppPicker.addFallback(defaultAppPicker.settingsFallbacks, sListSize);
                        }
                        if (sListSize == defaultAppPicker.items.size()) {
                            defaultAppPicker.addCandidate(defaultAppPicker.settingsCandidates, appCollectionItem, "", sListSize);
                        }
                        break;
                    }
                // Contacts slot: MAIN with APP_CONTACTS handlers in query order, then the contacts
                // fallbacks, then the candidates.
                case 20: //contacts app
                    {
                        if (sListSize == defaultAppPicker.items.size()) {
                            final Intent contactsIngtent = new Intent();
                            contactsIngtent.setAction("android.intent.action.MAIN");
                            contactsIngtent.addCategory("android.intent.category.APP_CONTACTS");
                            contactsIngtent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Map contactsMap = null;
                            ActivityInfo defaultContactsActivityInfo = null;
                            final List<ResolveInfo> allContactsApps = pm.queryIntentActivities(contactsIngtent, 0);
                            for (ResolveInfo rInfo : allContactsApps) {
                                defaultContactsActivityInfo = rInfo.activityInfo;
                                contactsMap = defaultAppPicker.findApp(defaultContactsActivityInfo.packageName, defaultContactsActivityInfo.name);
                                if (contactsMap != null)
                                    break;
                            }
                            if (contactsMap != null) {
                                defaultAppPicker.items.add(DefaultAppSelector.fromMap(contactsMap));
                                defaultAppPicker.rememberDefault("Contacts", contactsMap);
                            }
                        }
                        if (sListSize == defaultAppPicker.items.size()) {
                            defaultAppPicker.addFallback(defaultAppPicker.contactsFallbacks, sListSize);
                        }
                        if (sListSize == defaultAppPicker.items.size()) {
                            defaultAppPicker.addCandidate(defaultAppPicker.contactsCandidates, appCollectionItem, "", sListSize);
                        }
                        break;
                    }
                // Same two-step order as type 13: fallback list first, candidates only if the
                // fallback added nothing.
                case 21:
                    defaultAppPicker.addFallback(defaultAppPicker.type21Fallbacks, sListSize);
                    if(sListSize == defaultAppPicker.items.size())
                    {
                        defaultAppPicker.addCandidate(defaultAppPicker.type21Candidates, appCollectionItem, "", sListSize);
                    }
                    break;
                // Types 22 to 33 use only their candidate list, each with its own hint string.
                case 22:
                    defaultAppPicker.addCandidate(defaultAppPicker.type22Candidates, appCollectionItem, defaultAppPicker.type22Hint, sListSize);
                    break;
                case 23:
                    defaultAppPicker.addCandidate(defaultAppPicker.type23Candidates, appCollectionItem, defaultAppPicker.type23Hint, sListSize);
                    break;
                case 24:
                    defaultAppPicker.addCandidate(defaultAppPicker.type24Candidates, appCollectionItem, defaultAppPicker.type24Hint, sListSize);
                    break;
                case 25:
                    defaultAppPicker.addCandidate(defaultAppPicker.type25Candidates, appCollectionItem, defaultAppPicker.type25Hint, sListSize);
                    break;
                case 26:
                    defaultAppPicker.addCandidate(defaultAppPicker.type26Candidates, appCollectionItem, defaultAppPicker.type26Hint, sListSize);
                    break;
                case 27:
                    defaultAppPicker.addCandidate(defaultAppPicker.type27Candidates, appCollectionItem, defaultAppPicker.type27Hint, sListSize);
                    break;
                case 28:
                    defaultAppPicker.addCandidate(defaultAppPicker.type28Candidates, appCollectionItem, defaultAppPicker.type28Hint, sListSize);
                    break;
                case 29:
                    defaultAppPicker.addCandidate(defaultAppPicker.type29Candidates, appCollectionItem, defaultAppPicker.type29Hint, sListSize);
                    break;
                case 30:
                    defaultAppPicker.addCandidate(defaultAppPicker.type30Candidates, appCollectionItem, defaultAppPicker.type30Hint, sListSize);
                    break;
                case 31:
                    defaultAppPicker.addCandidate(defaultAppPicker.type31Candidates, appCollectionItem, defaultAppPicker.type31Hint, sListSize);
                    break;
                case 32:
                    defaultAppPicker.addCandidate(defaultAppPicker.type32Candidates, appCollectionItem, defaultAppPicker.type32Hint, sListSize);
                    break;
                case 33:
                    defaultAppPicker.addCandidate(defaultAppPicker.type33Candidates, appCollectionItem, defaultAppPicker.type33Hint, sListSize);
                    break;
                // Unknown type codes add nothing, so that slot leaves no entry and the next slot
                // starts from the same size.
                default:
                    break;
            }
        }

        //check if there are enough apps to complete the list
        if(defaultAppPicker.items.size() < 42)
        {
            // Fill-up pass, run when the slots produced fewer than 42 items: unused launcher
            // activities are appended until the list reaches 42 or the keys run out. Keys come
            // from a HashSet, so which extra apps are added, and in which order, is not tied to
            // query or install order.
            for(String activityKey : defaultAppPicker.activityKeys)
            {
                // Presence test: kind 2 items are compared by app key, kind 3 items by the keys of
                // their sub-items, and items of any other kind are skipped, so an app shown only
                // as another kind still counts as absent. The match needs getAppKey to give the
                // same activity##package form as the keys.
                boolean itemExistInList = false;
                for(WidgetConfig currentTarget : defaultAppPicker.items)
                {
                    if(FlagUtil.equal(currentTarget.kind, 2))
                    {
                        if(currentTarget.getAppKey().equals(activityKey))
                        {
                            itemExistInList = true;
                            break;
                        }
                        else
                        {
                            continue;
                        }
                    }
                    else if(FlagUtil.equal(currentTarget.kind, 3))
                    {
                        for(final WidgetConfig subItem : currentTarget.items)
                        {
                            if(subItem.getAppKey().equals(activityKey))
                            {
                                itemExistInList = true;
                                break;
                            }
                        }
                        if(itemExistInList)
                        {
                            break;
                        }
                        else
                        {
                            continue;
                        }
                    }
                    else//none folder|widget item
                    {
                        continue;
                    }
                }
                if(!itemExistInList)
                {
                    // findByKey may return null for a key; such a key is passed over without
                    // adding anything.
                    final Map shortcutMap = defaultAppPicker.findByKey(activityKey);
                    if (shortcutMap != null) {
                        defaultAppPicker.items.add(DefaultAppSelector.fromMap(shortcutMap));
                    }
                }
                // Checked after each key, and each key adds at most one item, so the pass stops at
                // exactly 42.
                if(defaultAppPicker.items.size() >= 42)
                {
                    break;
                }
            }
        }

        //if the list is still not complete, fill it with the first item
        if(defaultAppPicker.items.size() < 42 && defaultAppPicker.items.size() > 0) {
            // Padding: repeats the first item until there are 42. With 30 items, missing is 12 and
            // indexes 30 to 41 all receive the item at index 0; they are references to that one
            // object, not copies. An empty list stays empty, since there is no first item to
            // repeat.
            WidgetConfig config = defaultAppPicker.items.get(0);
            final int missing = 42 - defaultAppPicker.items.size();
            for (int j = 0; j < missing; j++) {
                defaultAppPicker.items.add(config);
            }
        }
        //if there are no folder, add it to the last item
        boolean haveFolder = false;
        // Any kind 3 item counts; the scan does not stop early, but the result is the same.
        for(final WidgetConfig item : defaultAppPicker.items)
        {
            if(FlagUtil.equal(item.kind, 3))
            {
                haveFolder = true;
            }
        }
        // With no folder in the list, up to two launcher activities not yet on the page are
        // gathered as the content of a new folder.
        if(!haveFolder)
        {
            final String folderIdentifier = UUID.randomUUID().toString();
            final LinkedList<WidgetConfig> folderSubItems = new LinkedList<>();
            //let's pick 2 apps
            for(final String activityKey : defaultAppPicker.activityKeys)
            {
                // Same presence test as the fill-up pass, now run against the list after padding.
                boolean itemExistInList = false;
                for(WidgetConfig currentTarget : defaultAppPicker.items)
                {
                    if(FlagUtil.equal(2, currentTarget.kind))
                    {
                        if (currentTarget.getAppKey().equals(activityKey))
                        {
                            itemExistInList = true;
                            break;
                        }
                        else
                        {
                            continue;
                        }
                    }
                    else if(FlagUtil.equal(3, currentTarget.kind))
                    {
                        for(final WidgetConfig subItem : currentTarget.items)
                        {
                            if (subItem.getAppKey().equals(activityKey))
                            {
                                itemExistInList = true;
                                break;
                            }
                        }
                        if(itemExistInList)
                        {
                            break;
                        }
                        else
                        {
                            continue;
                        }
                    }
                    else//none folder|widget item
                    {
                        continue;
                    }
                }
                if(!itemExistInList)
                {
                    // Splits the key back into its parts: for
                    // "org.example.mail.Inbox##org.example.mail", index 0 is the activity and
                    // index 1 the package, which is why ComponentName receives them in reverse
                    // order.
                    final String[] activityKeyArray = activityKey.split("##");
                    final Intent activityPointerIntent = new Intent();
                    activityPointerIntent.setComponent(new ComponentName(activityKeyArray[1], activityKeyArray[0]));
                    // Resolves the exact component only to load its label; a null result or a
                    // label failure is caught below and leaves the placeholder label.
                    final ResolveInfo rinfo = pm.resolveActivity(activityPointerIntent, 0);
                    final String packageName = activityKeyArray[1];
                    final String keyName = activityKeyArray[0];
                    // This fixed placeholder stays as the title whenever loading the real label
                    // fails.
                    String labelName = "zzzzzzzzzzzyyyy";
                    try
                    {
                        labelName = rinfo.activityInfo.loadLabel(pm).toString();
                    }
                    catch (final Exception e)
                    {
                    }
                    // Folder entries are created with kind 2, the kind the presence test treats as
                    // a single app.
                    folderSubItems.add(DefaultAppSelector.createItem(labelName, packageName, keyName, 2, null));
                    // Stops after the second entry; keys already on the page are passed over
                    // without counting toward the two.
                    if(folderSubItems.size() >= 2)
                    {
                        break;
                    }
                    else
                    {
                        continue;
                    }
                }
            }
            //if there are 2, turn the last item into the folder
            if(folderSubItems.size() >= 2 && defaultAppPicker.items.size() >= 42)
            {
                // Runs only with at least two sub-items and a full list of 42; otherwise no folder
                // is made and secondary stays empty after the split. The 42nd item, index 41, is
                // changed in place into a folder: kind 3, the localized folder title, the folder
                // icon path and the two sub-items.
                defaultAppPicker.items.get(41).kind = 3;
                defaultAppPicker.items.get(41).title = launcher.getResources().getString(R.string.folder);
                defaultAppPicker.items.get(41).setIconPath("Folder/Folder");
                defaultAppPicker.items.get(41).items = folderSubItems;
            }
        }
        //let's erase memory used collections
        defaultAppPicker.activitiesByPackage.clear();
        // From here on the selector's activity collections are null, so every lookup that needs
        // them must come before these lines.
        defaultAppPicker.activityKeys.clear();

        defaultAppPicker.activitiesByPackage = null;
        defaultAppPicker.activityKeys = null;

        // Each fallback list is emptied and then its field set to null, so a second slot pass on
        // this selector would find these fields null.
        defaultAppPicker.phoneFallbacks.clear();
        defaultAppPicker.contactsFallbacks.clear();
        defaultAppPicker.messagingFallbacks.clear();
        defaultAppPicker.calculatorFallbacks.clear();
        defaultAppPicker.cameraFallbacks.clear();
        defaultAppPicker.calendarFallbacks.clear();
        defaultAppPicker.clockFallbacks.clear();
        defaultAppPicker.galleryFallbacks.clear();
        defaultAppPicker.settingsFallbacks.clear();
        defaultAppPicker.type13Fallbacks.clear();
        defaultAppPicker.type21Fallbacks.clear();

        defaultAppPicker.phoneFallbacks = null;
        defaultAppPicker.contactsFallbacks = null;
        defaultAppPicker.messagingFallbacks = null;
        defaultAppPicker.calculatorFallbacks = null;
        defaultAppPicker.cameraFallbacks = null;
        defaultAppPicker.calendarFallbacks = null;
        defaultAppPicker.clockFallbacks = null;
        defaultAppPicker.galleryFallbacks = null;
        defaultAppPicker.settingsFallbacks = null;
        defaultAppPicker.type13Fallbacks = null;
        defaultAppPicker.type21Fallbacks = null;

        // The candidate lists get the same treatment; items is left untouched because it is the
        // page content read below.
        defaultAppPicker.phoneCandidates.clear();
        defaultAppPicker.messagingCandidates.clear();
        defaultAppPicker.contactsCandidates.clear();
        defaultAppPicker.calendarCandidates.clear();
        defaultAppPicker.galleryCandidates.clear();
        defaultAppPicker.clockCandidates.clear();
        defaultAppPicker.calculatorCandidates.clear();
        defaultAppPicker.browserCandidates.clear();
        defaultAppPicker.type17Candidates.clear();
        defaultAppPicker.videoCandidates.clear();
        defaultAppPicker.cameraCandidates.clear();
        defaultAppPicker.type13Candidates.clear();
        defaultAppPicker.settingsCandidates.clear();
        defaultAppPicker.type21Candidates.clear();
        defaultAppPicker.type29Candidates.clear();
        defaultAppPicker.type30Candidates.clear();
        defaultAppPicker.mailCandidates.clear();
        defaultAppPicker.musicCandidates.clear();
        defaultAppPicker.filesCandidates.clear();
        defaultAppPicker.mapsCandidates.clear();
        defaultAppPicker.storeCandidates.clear();
        defaultAppPicker.type11Candidates.clear();
        defaultAppPicker.type22Candidates.clear();
        defaultAppPicker.type24Candidates.clear();
        defaultAppPicker.type16Candidates.clear();
        defaultAppPicker.type33Candidates.clear();
        defaultAppPicker.type25Candidates.clear();
        defaultAppPicker.type28Candidates.clear();

        defaultAppPicker.phoneCandidates = null;
        defaultAppPicker.messagingCandidates = null;
        defaultAppPicker.contactsCandidates = null;
        defaultAppPicker.calendarCandidates = null;
        defaultAppPicker.galleryCandidates = null;
        defaultAppPicker.clockCandidates = null;
        defaultAppPicker.calculatorCandidates = null;
        defaultAppPicker.browserCandidates = null;
        defaultAppPicker.type17Candidates = null;
        defaultAppPicker.videoCandidates = null;
        defaultAppPicker.cameraCandidates = null;
        defaultAppPicker.type13Candidates = null;
        defaultAppPicker.settingsCandidates = null;
        defaultAppPicker.type21Candidates = null;
        defaultAppPicker.type29Candidates = null;
        defaultAppPicker.type30Candidates = null;
        defaultAppPicker.mailCandidates = null;
        defaultAppPicker.musicCandidates = null;
        defaultAppPicker.filesCandidates = null;
        defaultAppPicker.mapsCandidates = null;
        defaultAppPicker.storeCandidates = null;
        defaultAppPicker.type11Candidates = null;
        defaultAppPicker.type22Candidates = null;
        defaultAppPicker.type24Candidates = null;
        defaultAppPicker.type16Candidates = null;
        defaultAppPicker.type33Candidates = null;
        defaultAppPicker.type25Candidates = null;
        defaultAppPicker.type28Candidates = null;

        // The list the page items are split from below.
        final ArrayList<WidgetConfig> allItems = defaultAppPicker.items;

        //folders go to the second list, everything else to the first
        primary = new ArrayList<>();
        // allItems is the selector's own list, not a copy. Kind 3 entries go to secondary and all
        // others to primary, each keeping list order: with 42 items and a folder at index 41,
        // primary gets 41 entries and secondary one.
        secondary = new ArrayList<>();

        for(int i=0; i<allItems.size(); i++)
        {
            if(FlagUtil.equal(allItems.get(i).kind, 3))
            {
                ((List<WidgetConfig>) secondary).add(allItems.get(i));
            }//not folder
            else
            {
                ((List<WidgetConfig>) primary).add(allItems.get(i));
            }
        }
    }

    // builds the SQL insert for the default home screen items
    private String buildHomeLayoutOne()
    {
        // Every home layout starts from this same INSERT head; each row after the first needs the
        // ", " separator appended before it, so removing a row means removing its separator too.
        StringBuilder builder = helpers.ViewUtils.builderOf("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        ItemType type = ItemType.Desktop;
        // Widget rows come first, with the Desktop item type and a "#000000" colour string; their
        // numeric arguments are fixed for each layout.
        WidgetUtils.appendWidget(builder, 0, 0, "Calender", 7, 3, 427, type, "#000000");
        builder.append(", ");
        WidgetUtils.appendWidget(builder, 0, 3, "Weather", 5, 1, 327, type, "#000000");
        builder.append(", ");
        // Apps are placed in the order nextShortcut is called. Java evaluates arguments left to
        // right, so reordering these lines reorders which app lands in which cell; the first app
        // is taken here, before any shortcut row is written.
        WidgetConfig firstShortcut = nextShortcut();
        GridSize gridSize = GridSize.DEFAULT_4X4;
        //go from bottom to top
        WidgetUtils.appendShortcut(builder, 0, -1, 1, 1, firstShortcut, 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 5, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 6, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 0, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 5, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 6, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        // The only nextFolder call, and the only row passing 2 and 2 where shortcuts pass 1 and 1;
        // the rows 0 and 1 after it start at x 2, while row 2 starts at x 0. This layout takes 31
        // shortcuts and one folder in total.
        WidgetUtils.appendShortcut(builder, 0, 0, 2, 2, nextFolder(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 5, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 6, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, 1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, 1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, 1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 5, 1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 6, 1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 0, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 5, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 6, 2, 1, 1, nextShortcut(), 1, gridSize);
        return builder.toString();
    }

    /**
     * Home layout used by variant 0: four widgets, then 21 shortcuts and one folder, all at x 0 to
     * 4.
     */
    private String buildHomeLayoutTwo()
    {
        StringBuilder builder = helpers.ViewUtils.builderOf("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        ItemType type = ItemType.Desktop;
        // The four widgets are Battery, Digital Clock, Calendar and Weather; Weather sits at y -4,
        // a negative row like the shortcut rows.
        WidgetUtils.appendWidget(builder, 1, 3, "Battery", 3, 1, 1055, type, "#000000");
        builder.append(", ");
        WidgetUtils.appendWidget(builder, 1, 0, "Digital Clock", 3, 2, 1155, type, "#000000");
        builder.append(", ");
        WidgetUtils.appendWidget(builder, 1, 2, "Calendar", 3, 1, 1455, type, "#000000");
        builder.append(", ");
        WidgetUtils.appendWidget(builder, 1, -4, "Weather", 3, 2, 1355, type, "#000000");
        builder.append(", ");
        WidgetConfig firstShortcut = nextShortcut();
        GridSize gridSize = GridSize.DEFAULT_4X4;
        //go from bottom to top
        WidgetUtils.appendShortcut(builder, 0, -1, 1, 1, firstShortcut, 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 0, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        // Folder at the start of the second group; rows 0 and 1 then continue from x 2, and row 2
        // runs from x 0 to 4.
        WidgetUtils.appendShortcut(builder, 0, 0, 2, 2, nextFolder(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, 1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, 1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, 1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 0, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, 2, 1, 1, nextShortcut(), 1, gridSize);
        return builder.toString();
    }

    /**
     * Home layout used by variant 2: one Calendar widget, then 31 shortcuts at x 0 to 6 and one
     * folder.
     */
    private String buildHomeLayoutThree()
    {
        StringBuilder builder = helpers.ViewUtils.builderOf("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        // The single widget is placed at y -6, above all shortcut rows.
        WidgetUtils.appendWidget(builder, 0, -6, "Calendar", 3, 4, 429, ItemType.Desktop, "#000000");
        builder.append(", ");
        WidgetConfig firstShortcut = nextShortcut();
        GridSize gridSize = GridSize.DEFAULT_4X4;
        //go from bottom to top
        WidgetUtils.appendShortcut(builder, 0, -1, 1, 1, firstShortcut, 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 5, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 6, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 0, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 5, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 6, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        // Here the second group also uses negative rows: the folder sits at (0,-3), rows -3 and -2
        // continue from x 2, and row -1 runs from x 0 to 6.
        WidgetUtils.appendShortcut(builder, 0, -3, 2, 2, nextFolder(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -3, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -3, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -3, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 5, -3, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 6, -3, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 5, -2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 6, -2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 0, -1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 5, -1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 6, -1, 1, 1, nextShortcut(), 1, gridSize);
        return builder.toString();
    }

    /**
     * Home layout used by variant 4: three widgets, then 26 shortcuts at x 0 to 4 and one folder.
     */
    private String buildHomeLayoutFour()
    {
        StringBuilder builder = helpers.ViewUtils.builderOf("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        ItemType type = ItemType.Desktop;
        // Digital Clock, Calender and Weather widgets, stacked at y 1, 2 and 3.
        WidgetUtils.appendWidget(builder, 1, 1, "Digital Clock", 3, 1, 159, type, "#000000");
        builder.append(", ");
        WidgetUtils.appendWidget(builder, 1, 2, "Calender", 3, 1, 459, type, "#000000");
        builder.append(", ");
        WidgetUtils.appendWidget(builder, 0, 3, "Weather", 5, 1, 359, type, "#000000");
        builder.append(", ");
        WidgetConfig firstShortcut = nextShortcut();
        GridSize gridSize = GridSize.DEFAULT_4X4;
        //go from bottom to top
        WidgetUtils.appendShortcut(builder, 0, -1, 1, 1, firstShortcut, 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 0, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        // Unlike the other layouts, the first group has a third row at -3, so it holds fifteen
        // shortcuts.
        WidgetUtils.appendShortcut(builder, 0, -3, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, -3, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, -3, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, -3, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, -3, 1, 1, nextShortcut(), 0, gridSize);
        builder.append(", ");
        // The second group starts with a full row 0 of five shortcuts before the folder is placed.
        WidgetUtils.appendShortcut(builder, 0, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 1, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, 0, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        // Folder at (0,1); the rows 1 and 2 after it start at x 2.
        WidgetUtils.appendShortcut(builder, 0, 1, 2, 2, nextFolder(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, 1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, 1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, 1, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 2, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 3, 2, 1, 1, nextShortcut(), 1, gridSize);
        builder.append(", ");
        WidgetUtils.appendShortcut(builder, 4, 2, 1, 1, nextShortcut(), 1, gridSize);
        return builder.toString();
    }

    /**
     * Six-digit hex colour with no leading '#', unlike the "#000000" strings in the SQL rows.
     * Variants 2 and 3 share one value and 5 to 7 share another; unlisted variants get the
     * default.
     */
    @Override
    public String getAccentColor() {
        switch (variant) {
            case 0:
                return "1BA1E2";
            case 1:
                return "57211F";
            case 2:
            case 3:
                return "606060";
            case 4:
                return "C0C0C0";
            case 5:
            case 6:
            case 7:
                return "696969";
            case 8:
                return "24563c";
            default:
                return "255379";
        }
    }

    /**
     * Space between the arranger's two paddings along the main axis. For variant 0 with width 1080
     * and left and right padding of 24 each, the result is 1080 - 24 - 24 = 1032. Valid only on
     * arranger-built instances.
     */
    @Override
    public int getInnerSpace() {
        switch (variant) {
            case 0:
                {
                    ItemArranger manager = (ItemArranger) primary;
                    return manager.width - manager.getPaddingLeft() - manager.getPaddingRight();
                }
            default:
                {
                    ItemArranger manager = (ItemArranger) primary;
                    return manager.height - manager.getPaddingTop() - manager.getPaddingBottom();
                }
        }
    }

    /**
     * Fills the shared Rect with the view's transformed bounds, then reads its right edge for
     * variant 0 or its bottom edge otherwise. The Rect is overwritten on each call, so the value
     * is taken from it straight away.
     */
    @Override
    public int getBoundsEnd(View view) {
        switch (variant) {
            case 0:
                ((ItemArranger) primary).getTransformedBounds(view, (Rect) secondary);
                return ((Rect) secondary).right;
            default:
                ((ItemArranger) primary).getTransformedBounds(view, (Rect) secondary);
                return ((Rect) secondary).bottom;
        }
    }

    /**
     * Uses the same shared Rect as getBoundsEnd and reads its left or top edge; both methods
     * refill the Rect first, so calling them one after the other gives start and end of the same
     * view.
     */
    @Override
    public int getBoundsStart(View view) {
        switch (variant) {
            case 0:
                ((ItemArranger) primary).getTransformedBounds(view, (Rect) secondary);
                return ((Rect) secondary).left;
            default:
                ((ItemArranger) primary).getTransformedBounds(view, (Rect) secondary);
                return ((Rect) secondary).top;
        }
    }

    /**
     * Does nothing for any variant; all app selection happens in the int constructor.
     */
    @Override
    public void onPrepare() {}

    /**
     * Returns a distinct code for each listed variant; unlisted variants get 127, which differs
     * from every listed code.
     */
    @Override
    public int getThemeCode() {
        switch (variant) {
            case 0:
                return 128;
            case 1:
                return 27;
            case 2:
                return 29;
            case 3:
                return 45;
            case 4:
                return 59;
            case 5:
                return 61;
            case 6:
                return 62;
            case 7:
                return 64;
            case 8:
                return 66;
            default:
                return 127;
        }
    }

    /**
     * Black only for variant 2; every other variant, listed or not, gets white. Same hex format
     * without '#' as the accent colour.
     */
    @Override
    public String getTextColor() {
        switch (variant) {
            case 2:
                return "000000";
            default:
                return "FFFFFF";
        }
    }

    /**
     * onAttach, onDetach, onShow and onHide are all empty; no variant does any work at these
     * points.
     */
    @Override
    public void onAttach() {}

    @Override
    public void onDetach() {}

    @Override
    public void onShow() {}

    @Override
    public void onHide() {}

    /**
     * Shifts the arranger's children by amount along the main axis: horizontally for variant 0,
     * vertically otherwise. Valid only on arranger-built instances.
     */
    @Override
    public void offsetChildren(int amount) {
        switch (variant) {
            case 0:
                ((ItemArranger) primary).offsetHorizontal(amount);
                return;
            default:
                ((ItemArranger) primary).offsetVertical(amount);
                return;
        }
    }

    /**
     * Measures across the main axis, the opposite of getFullSize: for variant 0 it returns
     * decorated height plus top and bottom margins, so a view 120 high with margins 4 and 6 gives
     * 130. The view must carry ItemLayoutParams or the cast throws.
     */
    public int getSizeAcross(View view) {
        switch (variant) {
            case 0:
                {
                    ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                    return ItemArranger.decoratedHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;
                }
            default:
                {
                    ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                    return ItemArranger.decoratedWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin;
                }
        }
    }

    /**
     * onPause and onResume are empty for every variant.
     */
    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    /**
     * Uses the same mapping as getLabelStyleIndex: variant 1 gives 1, variant 2 gives 4, and every
     * other variant 14.
     */
    @Override
    public int getIconSetIndex() {
        switch (variant) {
            case 1:
                return 1;
            case 2:
                return 4;
            default:
                return 14;
        }
    }

    /**
     * Column counts line up with the x positions each home layout uses: variants 1 and 2 place
     * shortcuts at x 0 to 6, seven columns; variant 6 at x 0 to 5, six columns; layouts using x 0
     * to 4 get five. Variant 7 uses x 1 to 6 within eight. Keep this table and getHomeLayoutSql in
     * step.
     */
    @Override
    public int getColumnCount() {
        switch (variant) {
            case 1:
            case 2:
                return 7;
            case 6:
                return 6;
            case 7:
                return 8;
            default:
                return 5;
        }
    }

    /**
     * Picks the home INSERT for the variant; four variants delegate to helper methods and the rest
     * are built inline. Each layout, helper or inline, calls nextFolder exactly once.
     */
    @Override
    public String getHomeLayoutSql() {
        // These two locals serve only the inline cases; the helper methods declare their own.
        GridSize gridSize = GridSize.DEFAULT_4X4;
        ItemType type = ItemType.Desktop;
        // The helper numbering does not follow the variant numbers: variant 0 uses
        // buildHomeLayoutTwo and variant 1 uses buildHomeLayoutOne.
        switch (variant) {
            case 0:
                return buildHomeLayoutTwo();
            case 1:
                return buildHomeLayoutOne();
            case 2:
                return buildHomeLayoutThree();
            case 3:
                {
                    // Variant 3: five widgets, then 21 shortcuts at x 0 to 4 and one folder.
                    StringBuilder builder = helpers.ViewUtils.builderOf("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                    WidgetUtils.appendWidget(builder, 0, 0, "Calender", 5, 1, 445, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 0, 1, "Weather", 3, 1, 345, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 3, 1, "Digital Clock", 2, 3, 145, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 0, 2, "Google", 3, 1, 745, type, "#000000");
                    builder.append(", ");
                    // Google2 is placed at row -1, and the first shortcut group starts at row -2
                    // rather than -1.
                    WidgetUtils.appendWidget(builder, 0, -1, "Google2", 5, 1, 744, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -3, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -3, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -3, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -3, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -3, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    // Folder at (0,-3) starts the second group; rows -3 and -2 continue from x 2
                    // and row -1 covers x 0 to 4.
                    WidgetUtils.appendShortcut(builder, 0, -3, 2, 2, nextFolder(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -3, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -3, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -3, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 1, gridSize);
                    return builder.toString();
                }
            case 4:
                return buildHomeLayoutFour();
            case 5:
                {
                    StringBuilder builder = helpers.ViewUtils.builderOf("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                    // Variant 5: four widgets, including a Google widget at (4,-1), then 23
                    // shortcuts and one folder.
                    WidgetUtils.appendWidget(builder, 0, 1, "Calendar", 2, 1, 461, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 0, 2, "Battery", 3, 1, 61, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 4, -1, "Google", 1, 1, 761, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 2, 0, "Digital Clock", 3, 2, 1155, type, "#000000");
                    builder.append(", ");
                    // First group runs down two columns, x 0 then x 1, each over rows -1 to -6,
                    // twelve shortcuts.
                    WidgetUtils.appendShortcut(builder, 0, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -3, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -4, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -5, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -6, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -3, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -4, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -5, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -6, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -3, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -3, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -3, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    // The only folder drawn with GridSize.CIRCLE; every other shortcut and folder
                    // in this class uses DEFAULT_4X4. It sits at (3,-3), partway through the
                    // second group, after three shortcuts.
                    WidgetUtils.appendShortcut(builder, 3, -3, 2, 2, nextFolder(), 1, GridSize.CIRCLE);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 1, gridSize);
                    return builder.toString();
                }
            case 6:
                {
                    StringBuilder builder = helpers.ViewUtils.builderOf("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                    // Variant 6: Music Player, Weather, Calendar and Digital Clock widgets, then
                    // 20 shortcuts at x 0 to 5 and one folder.
                    WidgetUtils.appendWidget(builder, 0, -6, "Music Player", 3, 2, 962, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 0, -4, "Weather", 2, 1, 362, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 3, -4, "Calendar", 3, 1, 462, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 0, -3, "Digital Clock", 2, 1, 162, type, "#000000");
                    builder.append(", ");
                    // First group: rows -1 and -2 with six shortcuts each, matching this variant's
                    // six columns.
                    WidgetUtils.appendShortcut(builder, 0, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 5, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 5, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    // Folder at (0,-2); rows -2 and -1 then continue from x 2 to 5.
                    WidgetUtils.appendShortcut(builder, 0, -2, 2, 2, nextFolder(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 5, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 5, -1, 1, 1, nextShortcut(), 1, gridSize);
                    return builder.toString();
                }
            case 7:
                {
                    StringBuilder builder = helpers.ViewUtils.builderOf("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                    // Variant 7: three widgets, then 20 shortcuts and one folder; no shortcut row
                    // uses x 0.
                    WidgetUtils.appendWidget(builder, 2, -5, "Calendar", 4, 2, 464, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 2, -3, "Weather", 4, 1, 364, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 2, 0, "Google", 4, 2, 764, type, "#000000");
                    builder.append(", ");
                    // First group: rows -1 and -2 at x 1 to 6, twelve shortcuts.
                    WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 5, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 6, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 5, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 6, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    // Folder at (1,-2); the rows after it start at x 3.
                    WidgetUtils.appendShortcut(builder, 1, -2, 2, 2, nextFolder(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 5, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 6, -2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 5, -1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 6, -1, 1, 1, nextShortcut(), 1, gridSize);
                    return builder.toString();
                }
            case 8:
                {
                    StringBuilder builder = helpers.ViewUtils.builderOf("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                    // Variant 8: Calendar and Weather widgets, then 21 shortcuts at x 0 to 4 and
                    // one folder.
                    WidgetUtils.appendWidget(builder, 0, 1, "Calendar", 2, 1, 466, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 2, 1, "Weather", 3, 1, 366, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    // Folder at the start of the second group, placed the same way as in
                    // buildHomeLayoutTwo.
                    WidgetUtils.appendShortcut(builder, 0, 0, 2, 2, nextFolder(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, 0, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, 0, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, 0, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, 1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, 1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, 1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, 2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, 2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, 2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, 2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, 2, 1, 1, nextShortcut(), 1, gridSize);
                    return builder.toString();
                }
            default:
                {
                    StringBuilder builder = helpers.ViewUtils.builderOf("INSERT INTO home (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
                    // Unlisted variants: Calendar and Battery widgets, then 21 shortcuts and one
                    // folder.
                    WidgetUtils.appendWidget(builder, 1, 2, "Calendar", 3, 3, 1454, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendWidget(builder, 0, -3, "Battery", 5, 1, 1054, type, "#000000");
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -1, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, -2, 1, 1, nextShortcut(), 0, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, 0, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, 0, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, 0, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    // Here the folder comes fourth in the second group, at (3,0), after three
                    // shortcuts in row 0; rows 1 and 2 follow it.
                    WidgetUtils.appendShortcut(builder, 3, 0, 2, 2, nextFolder(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, 1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, 1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, 1, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 0, 2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 1, 2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 2, 2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 3, 2, 1, 1, nextShortcut(), 1, gridSize);
                    builder.append(", ");
                    WidgetUtils.appendShortcut(builder, 4, 2, 1, 1, nextShortcut(), 1, gridSize);
                    return builder.toString();
                }
        }
    }

    /**
     * Builds the widget table insert with a single Battery row of type Widget; with one row there
     * is no ", " separator. Its colour string "#FF0000" differs from the "#000000" used in every
     * home row.
     */
    @Override
    public String getWidgetLayoutSql() {
        ItemType type = ItemType.Widget;
        // every variant uses the same widget row
        StringBuilder builder = helpers.ViewUtils.builderOf("INSERT INTO widget (id, type, label, x, y, xspan, yspan, data, page_index, location, state, bg_color) VALUES");
        WidgetUtils.appendWidget(builder, 0, 0, "Battery", 2, 3, 1034, type, "#FF0000");
        return builder.toString();
    }

    /**
     * Outer end edge of a view on the main axis: right or bottom plus the inset and margin on that
     * side. Right 300, right inset 8 and right margin 4 give 312. The view must carry
     * ItemLayoutParams or the cast throws.
     */
    @Override
    public int getEdgeEnd(View view) {
        switch (variant) {
            case 0:
                {
                    ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                    return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).insets.right + layoutParams.rightMargin;
                }
            default:
                {
                    ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                    return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).insets.bottom + layoutParams.bottomMargin;
                }
        }
    }

    /**
     * Size along the main axis including margins: decorated width plus left and right margins for
     * variant 0, decorated height plus top and bottom margins otherwise. A view 200 wide with
     * margins 4 and 4 gives 208.
     */
    @Override
    public int getFullSize(View view) {
        switch (variant) {
            case 0:
                {
                    ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                    return ItemArranger.decoratedWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin;
                }
            default:
                {
                    ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                    return ItemArranger.decoratedHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;
                }
        }
    }

    /**
     * Mirrors getEdgeEnd on the start side, subtracting instead of adding: left 100, left inset 8
     * and left margin 4 give 88.
     */
    @Override
    public int getEdgeStart(View view) {
        switch (variant) {
            case 0:
                {
                    ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                    return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).insets.left - layoutParams.leftMargin;
                }
            default:
                {
                    ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
                    return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).insets.top - layoutParams.topMargin;
                }
        }
    }

    /**
     * Empty for every variant.
     */
    @Override
    public void onReset() {}

    /**
     * Full arranger size on the main axis with no padding removed, unlike getInnerSpace, which
     * subtracts both paddings.
     */
    @Override
    public int getOuterSize() {
        switch (variant) {
            case 0:
                return ((ItemArranger) primary).width;
            default:
                return ((ItemArranger) primary).height;
        }
    }

    /**
     * Where content ends on the main axis: size minus end padding. Width 1080 with right padding
     * 24 gives 1056; with a start padding of 24 the usable span is 24 to 1056, which is the 1032
     * getInnerSpace returns.
     */
    @Override
    public int getEndLimit() {
        switch (variant) {
            case 0:
                {
                    ItemArranger manager = (ItemArranger) primary;
                    return manager.width - manager.getPaddingRight();
                }
            default:
                {
                    ItemArranger manager = (ItemArranger) primary;
                    return manager.height - manager.getPaddingBottom();
                }
        }
    }

    /**
     * Empty for every variant.
     */
    @Override
    public void onRefresh() {}

    /**
     * Variants 1 and 4 share index 1; variants 2 and 6 are not listed and get the default 0 along
     * with any unknown variant.
     */
    @Override
    public int getBackgroundIndex() {
        switch (variant) {
            case 0:
                return 8;
            case 1:
                return 1;
            case 3:
                return 15;
            case 4:
                return 1;
            case 5:
                return 12;
            case 7:
                return 11;
            case 8:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Each of variants 0 to 8 has its own value, and unknown variants get 25, which none of them
     * uses.
     */
    @Override
    public int getStyleIndex() {
        switch (variant) {
            case 0:
                return 3;
            case 1:
                return 2;
            case 2:
                return 58;
            case 3:
                return 34;
            case 4:
                return 13;
            case 5:
                return 0;
            case 6:
                return 18;
            case 7:
                return 1;
            case 8:
                return 43;
            default:
                return 25;
        }
    }

    /**
     * Empty for every variant.
     */
    @Override
    public void onRelease() {}

    /**
     * Identical table to getIconSetIndex; the two methods return the same number for every
     * variant.
     */
    @Override
    public int getLabelStyleIndex() {
        switch (variant) {
            case 1:
                return 1;
            case 2:
                return 4;
            default:
                return 14;
        }
    }

    /**
     * 10 for variants 2 and 7, 20 for every other variant.
     */
    @Override
    public int getSpacing() {
        switch (variant) {
            case 2:
            case 7:
                return 10;
            default:
                return 20;
        }
    }

    /**
     * Empty for every variant.
     */
    @Override
    public void onUpdate() {}

    /**
     * Returns a fraction rather than a pixel count: variant 5 has the largest, 0.08, variant 8 the
     * smallest, 0.01, and variants 3 and 4 share 0.04.
     */
    @Override
    public float getPaddingRatio() {
        switch (variant) {
            case 3:
            case 4:
                return 0.04F;
            case 5:
                return 0.08F;
            case 8:
                return 0.01F;
            default:
                return 0.02F;
        }
    }

    /**
     * Returns the arranger's stored mode for the main axis, widthMode for variant 0 and heightMode
     * otherwise; arranger-built instances only.
     */
    @Override
    public int getSizeMode() {
        switch (variant) {
            case 0:
                return ((ItemArranger) primary).widthMode;
            default:
                return ((ItemArranger) primary).heightMode;
        }
    }

    /**
     * Empty for every variant.
     */
    @Override
    public void onClear() {}

    /**
     * Start padding on the main axis, left for variant 0 and top otherwise; together with
     * getEndLimit it bounds the usable content span.
     */
    @Override
    public int getStartPadding() {
        switch (variant) {
            case 0:
                return ((ItemArranger) primary).getPaddingLeft();
            default:
                return ((ItemArranger) primary).getPaddingTop();
        }
    }

    // measurement helper along one axis of the arranger; variant 0 is horizontal, anything else vertical
    public LayoutPageVariant(ItemArranger manager, int pVariant) {
        // This constructor does no app lookup and builds no item lists; it only sets up the fields
        // the measuring methods read.
        variant = pVariant;
        mark = Integer.MIN_VALUE;
        // Scratch Rect that getBoundsStart and getBoundsEnd refill on every call; it is created
        // once here and never replaced.
        secondary = new Rect();
        // The arranger that every measuring method casts primary to; variant decides which of its
        // axes they read.
        primary = manager;
    }
}
