/*
 * Collects default home-screen apps from the installed launcher activities. prepare must run
 * first, filling the slots and each role's package lists, and activitiesByPackage and items must
 * also be set before any lookup. findApp and findByKey read activitiesByPackage, while addFallback
 * and addCandidate append to items through fromMap. Each of those two acts only while items still
 * has the size recorded before a slot was tried, so the first step that adds an item for a slot
 * wins and later steps for that slot add nothing.
 */
package apps;

import android.content.pm.ResolveInfo;

import com.brisatec.winterwavelauncher.Launcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import ui.input.WidgetConfig;

/**
 * Picks the apps of a fresh home screen. For each {@link AppSlot} the preset first asks the system
 * for the role's handler, then tries the role's fallback packages, then its candidate packages.
 * The installed launcher activities are in {@link #activitiesByPackage}, one map per activity with
 * KEY_APP_PACKAGE_NAME, KEY_APP_ACTIVITY_NAME and KEY_APP_RESOLVE_INFO.
 */
public class DefaultAppSelector {
    /** Keys ({@code activity##package}) of every launcher activity. */
    public HashSet<String> activityKeys;
    /** Package name to the list of its launcher activities' maps. */
    public HashMap<String, List> activitiesByPackage;
    /** The items picked so far, in home-screen order. */
    public ArrayList<WidgetConfig> items;
    /** The slots to fill, in order (a LinkedList of AppSlot). */
    public Object slots;
    /** The app picked for each role (Phone, Messaging, Browser, ...). */
    public final HashMap<String, Map> defaults = new HashMap<>();

    /**
     * Packages tried in order by addFallback; the first with a launcher activity wins, and an
     * empty list adds nothing.
     */
    public List phoneFallbacks;
    public List contactsFallbacks;
    public List messagingFallbacks;
    public List calculatorFallbacks;
    public List cameraFallbacks;
    public List calendarFallbacks;
    public List clockFallbacks;
    public List galleryFallbacks;
    public List settingsFallbacks;
    public List type13Fallbacks;
    public List type21Fallbacks;

    /**
     * Packages tried in order by addCandidate before its package-name search.
     */
    public List phoneCandidates;
    public List messagingCandidates;
    public List contactsCandidates;
    public List calendarCandidates;
    public List galleryCandidates;
    public List clockCandidates;
    public List calculatorCandidates;
    public List browserCandidates;
    public List cameraCandidates;
    public List settingsCandidates;
    public List mailCandidates;
    public List musicCandidates;
    public List storeCandidates;
    public List videoCandidates;
    public List mapsCandidates;
    public List filesCandidates;
    public List type11Candidates;
    public List type13Candidates;
    public List type16Candidates;
    public List type17Candidates;
    public List type21Candidates;
    public List type22Candidates;
    public List type23Candidates;
    public List type24Candidates;
    public List type25Candidates;
    public List type26Candidates;
    public List type27Candidates;
    public List type28Candidates;
    public List type29Candidates;
    public List type30Candidates;
    public List type31Candidates;
    public List type32Candidates;
    public List type33Candidates;

    /** Part of a package name that marks an app of the slot's role when no candidate is installed. */
    public String galleryHint;
    public String mailHint;
    public String musicHint;
    public String storeHint;
    public String videoHint;
    public String mapsHint;
    public String filesHint;
    /**
     * prepare sets these hints to empty strings, which makes addCandidate skip the package-name
     * search for those slots.
     */
    public String type11Hint;
    public String type16Hint;
    public String type22Hint;
    public String type23Hint;
    public String type24Hint;
    public String type25Hint;
    public String type26Hint;
    public String type27Hint;
    public String type28Hint;
    public String type29Hint;
    public String type30Hint;
    public String type31Hint;
    public String type32Hint;
    public String type33Hint;

    /** Fills the slots and the package lists of each role. */
    public void prepare(Launcher launcher) {
        LinkedList<AppSlot> slotList = new LinkedList<>();
        // Sixteen slots: the ten role types in the order 1, 2, 3, 4, 12, 14, 15, 18, 19, 20, then
        // types 5 to 10; this array order is the order the slots are filled in.
        for (int type : new int[]{1, 2, 3, 4, 12, 14, 15, 18, 19, 20, 5, 6, 7, 8, 9, 10}) {
            slotList.add(new AppSlot(type));
        }
        slots = slotList;

        // Fallback lists hold platform packages; types 13 and 21 get empty lists.
        phoneFallbacks = packages("com.android.dialer");
        contactsFallbacks = packages("com.android.contacts");
        messagingFallbacks = packages("com.android.messaging", "com.android.mms");
        calculatorFallbacks = packages("com.android.calculator2");
        cameraFallbacks = packages("com.android.camera2", "com.android.camera");
        calendarFallbacks = packages("com.android.calendar");
        clockFallbacks = packages("com.android.deskclock");
        galleryFallbacks = packages("com.android.gallery3d");
        settingsFallbacks = packages("com.android.settings");
        type13Fallbacks = packages();
        type21Fallbacks = packages();

        // Candidate lists hold one or two packages each, tried in order; settings and the numbered
        // types get empty lists.
        phoneCandidates = packages("com.google.android.dialer");
        messagingCandidates = packages("com.google.android.apps.messaging");
        contactsCandidates = packages("com.google.android.contacts");
        calendarCandidates = packages("com.google.android.calendar");
        galleryCandidates = packages("com.google.android.apps.photos");
        clockCandidates = packages("com.google.android.deskclock");
        calculatorCandidates = packages("com.google.android.calculator");
        browserCandidates = packages("com.android.chrome", "com.android.browser");
        cameraCandidates = packages("com.google.android.GoogleCamera");
        settingsCandidates = packages();
        mailCandidates = packages("com.google.android.gm", "com.android.email");
        musicCandidates = packages("com.google.android.apps.youtube.music", "com.android.music");
        storeCandidates = packages("com.android.vending");
        videoCandidates = packages("com.google.android.youtube");
        mapsCandidates = packages("com.google.android.apps.maps");
        filesCandidates = packages("com.google.android.apps.nbu.files", "com.android.documentsui");
        type11Candidates = packages();
        type13Candidates = packages();
        type16Candidates = packages();
        type17Candidates = packages();
        type21Candidates = packages();
        type22Candidates = packages();
        type23Candidates = packages();
        type24Candidates = packages();
        type25Candidates = packages();
        type26Candidates = packages();
        type27Candidates = packages();
        type28Candidates = packages();
        type29Candidates = packages();
        type30Candidates = packages();
        type31Candidates = packages();
        type32Candidates = packages();
        type33Candidates = packages();

        // Hints are lowercase, because addCandidate compares them with lowercased package names;
        // the numbered types get empty hints.
        galleryHint = "gallery";
        mailHint = "mail";
        musicHint = "music";
        storeHint = "store";
        videoHint = "video";
        mapsHint = "maps";
        filesHint = "files";
        type11Hint = "";
        type16Hint = "";
        type22Hint = "";
        type23Hint = "";
        type24Hint = "";
        type25Hint = "";
        type26Hint = "";
        type27Hint = "";
        type28Hint = "";
        type29Hint = "";
        type30Hint = "";
        type31Hint = "";
        type32Hint = "";
        type33Hint = "";
    }

    /**
     * Copies into an ArrayList so the list can grow later; Arrays.asList alone is fixed-size.
     */
    private static List<String> packages(String... names) {
        return new ArrayList<>(Arrays.asList(names));
    }

    /**
     * The launcher activity of packageName named activityName, else the package's first launcher
     * activity; null when the package has none.
     */
    public Map findApp(String packageName, String activityName) {
        List activities = activitiesByPackage.get(packageName);
        // An unknown package, or one with no launcher activities, gives null.
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        for (Object activity : activities) {
            // The name is compared with equals against the map's activity name; with no match, the
            // package's first launcher activity is the result.
            if (((Map) activity).get("KEY_APP_ACTIVITY_NAME").equals(activityName)) {
                return (Map) activity;
            }
        }
        return (Map) activities.get(0);
    }

    /** The launcher activity with the key {@code activity##package}, or null. */
    public Map findByKey(String key) {
        // Splits on "##": "Main##pkg" gives activity "Main" and package "pkg"; a key without "##"
        // gives one part and null.
        String[] parts = key.split("##");
        if (parts.length < 2) {
            return null;
        }
        List activities = activitiesByPackage.get(parts[1]);
        // No exact-name match returns null here, unlike findApp, which falls back to the first
        // activity.
        if (activities == null) {
            return null;
        }
        for (Object activity : activities) {
            if (((Map) activity).get("KEY_APP_ACTIVITY_NAME").equals(parts[0])) {
                return (Map) activity;
            }
        }
        return null;
    }

    /** Keeps app as the default app of role. */
    public void rememberDefault(String role, Map app) {
        // A later call for the same role replaces the earlier app.
        defaults.put(role, app);
    }

    /** Adds the first installed app of fallbacks, while the list still has sizeSnapshot items. */
    public void addFallback(List fallbacks, int sizeSnapshot) {
        // Callers record items.size() before trying a slot; if an earlier step already added an
        // item, for example snapshot 5 and size now 6, this returns without adding.
        if (items.size() != sizeSnapshot) {
            return;
        }
        for (Object packageName : fallbacks) {
            // An installed package yields an item and ends the loop; packages that are not
            // installed are skipped.
            Map app = findApp((String) packageName, "");
            if (app != null) {
                items.add(fromMap(app));
                return;
            }
        }
    }

    /**
     * Adds the first installed app of candidates, else the first installed package whose name
     * holds hint, while the list still has sizeSnapshot items.
     */
    public void addCandidate(List candidates, AppSlot slot, String hint, int sizeSnapshot) {
        // Same guard as addFallback, so a candidate never adds a second item for a slot.
        if (items.size() != sizeSnapshot) {
            return;
        }
        for (Object packageName : candidates) {
            // Candidates are tried before any hint, so an installed candidate always wins over a
            // name match.
            Map app = findApp((String) packageName, "");
            if (app != null) {
                items.add(fromMap(app));
                return;
            }
        }
        // A null or empty hint ends the search with nothing added.
        if (hint == null || hint.isEmpty()) {
            return;
        }
        // activitiesByPackage is a HashMap, so when several package names hold the hint, the one
        // picked depends on map order, not install order.
        for (Map.Entry<String, List> entry : activitiesByPackage.entrySet()) {
            if (entry.getKey().toLowerCase().contains(hint)) {
                // The matching package's first launcher activity is used.
                items.add(fromMap((Map) entry.getValue().get(0)));
                return;
            }
        }
    }

    /** A new item of the given kind for an activity; extra is unused. */
    public static WidgetConfig createItem(String label, String packageName, String activityClass, int kind, Object extra) {
        // Only kind, title, package and activity are set; other WidgetConfig fields keep their
        // defaults.
        WidgetConfig item = new WidgetConfig();
        item.kind = kind;
        item.title = label;
        item.packageName = packageName;
        item.activityName = activityClass;
        return item;
    }

    /** An app shortcut (kind 2) for a launcher activity's map, labelled with the activity's label. */
    public static WidgetConfig fromMap(Map app) {
        // The label is loaded through the launcher's package manager; a null label becomes an
        // empty title.
        ResolveInfo info = (ResolveInfo) app.get("KEY_APP_RESOLVE_INFO");
        CharSequence label = info.loadLabel(Launcher.instance.getPackageManager());
        return createItem(label == null ? "" : label.toString(), (String) app.get("KEY_APP_PACKAGE_NAME"),
                (String) app.get("KEY_APP_ACTIVITY_NAME"), 2, null);
    }
}
