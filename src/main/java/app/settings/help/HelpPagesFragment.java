/*
 * Builds one of two settings pages, chosen by pageType: a list of help videos or a list of
 * interface languages. Each is shown in a RecyclerView under a header row whose arrow is wired
 * through ClickAction. Both branches call init, fill the shared items list, register the fragment
 * as the Launcher's currentPage and return the inherited root view. On the language page, Back and
 * Home restart the launcher when the language-changed preference is set; the video page just
 * closes or goes home.
 */
package app.settings.help;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import actions.ClickAction;

import adapters.HelpVideoAdapter;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;
import com.brisatec.winterwavelauncher.setting.wallpaper.WrapContentGridLayoutManager;
import helpers.ViewUtils;

import launcher.layout.VerticalDividerDecoration;

import java.util.ArrayList;

import language.LanguageAdapter;

import actions.ActionListener;

import app.settings.SettingsOverlay;

import ui.input.WidgetUtils;

public final class HelpPagesFragment extends SettingsOverlay implements ActionListener {

    // 0: help videos, other values: language list
    public final int pageType;

    /**
     * Raw list holding VideoEntry objects on the video page and whatever ViewUtils.addLanguage adds on the
     * language page.
     */
    public final ArrayList items = new ArrayList<>();

    /**
     * Appends in call order, so list position follows the order of the calls in createView;
     * duplicates are not checked.
     */
    public final void addVideo(String title, String videoId) {
        VideoEntry entry = new VideoEntry();
        entry.title = title;
        entry.videoId = videoId;
        items.add(entry);
    }

    public final View createView() {
        // items is only appended to and never cleared, so each further call to createView adds
        // every entry again.
        switch (pageType) {
            case 0: {
                // init runs first in both branches, before any use of root, activity or the sizes
                // and colours inherited from SettingsOverlay.
                init();
                Launcher.instance.currentPage = this;

                // Each call pairs a title with a video id; the numbers at the front of the titles
                // are part of the text and are not derived from list position.
                addVideo("1. How to change theme in Nextron Launcher ?", "7iJj8kRfMmY");
                addVideo("2. How to change theme color in Nextron Launcher ?", "RJyJaIIBVXs");
                addVideo("3. How to apply new wallpaper in Nextron Launcher ?", "-rMENZSL8xo");
                addVideo("4. How to drag and drop apps on Home screen | How to rearrage apps in Nextron launcher ?", "liHVWRrboMg");
                addVideo("5. How to remove apps from Home Screen of Nextron Launcher ?", "l3ZLIyR2wpU");
                addVideo("6. How to add new apps on Home Screen from App List in Nextron Launcher ?", "nGos3o1yqPA");
                addVideo("7. How to change icon settings like Icon Size, Icon Padding, Icon Shape & Icon name visible-Invisible.", "fTrhXpD4qcY");
                addVideo("8. How to enable Notification or badge count on apps icon in Nextron Launcher ?", "qjkVt2oIlDY");
                addVideo("9. How to change icon pack in Nextron Launcher ?", "mmkLDGk7CcU");
                addVideo("10. How to change white icon pack color in Nextron Launcher ?", "XS5d7LMc0jA");
                addVideo("11. How to remove widget from Widget Screen in Nextron Launcher ?", "bC33447ITSs");
                addVideo("12. How to add widgets on Home Screen in Nextron Launcher ?", "stA9UAdek6k");
                addVideo("13. How to add widgets on Widget Screen in Nextron Launcher ?", "ntzyyHdagok");
                addVideo("14. How to change Weather settings in Nextron Launcher ?", "tK7RW1gAujE");
                addVideo("15. How to lock an app in Nextron Launcher ? Or make an app password protected before opening ?", "JBSnvsyVkiY");
                addVideo("16. How to hide apps in Nextron Launcher ?", "SoaLdk1fJqY");
                addVideo("17. How to search apps in phone inside Nextron Launcher ?", "DjCBLCVQBUA");
                addVideo("18. How to remove app from folder in Nextron Launcher ?", "ebKB4pWSYNw");
                addVideo("19. How to give feedback to development team or report about a bug/error in Nextron Launcher ?", "vcF6CeSM42c");
                addVideo("20. How to change the grid size in Nextron Launcher ?", "-fVSkml7SGM");
                addVideo("21. How to change the font size in Nextron Launcher ?", "ckDjvga8L7U");
                addVideo("22. How to rename folder in Nextron Launcher ?", "t0dYC55kpmY");
                addVideo("23. How to create folder in Nextron Launcher ?", "iFd557fbRZc");
                addVideo("24. How to uninstall app from phone in Nextron Launcher ?", "rjihwjnYS4U");

                LinearLayout rootLL = new LinearLayout(activity);
                ViewUtils.setSizeAndOrientation(-1, -1, rootLL, 1);
                // Top padding of rowHeight + topOffset keeps the list column clear at the top; the
                // language page uses the same sum as its top margin.
                rootLL.setPadding(0, rowHeight + topOffset, 0, 0);
                root.addView(rootLL);

                // The arrow gets ClickAction code 14 here and 17 on the language page, so each
                // page's arrow runs its own action.
                addArrowRow(activity.getResources().getString(R.string.help));
                arrowView.setOnClickListener(new ClickAction(this, 14));

                RecyclerView recView = new RecyclerView(activity, null);
                LinearLayout.LayoutParams params;
                // Weight 1.0 takes the spare space in rootLL.
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                recView.setLayoutParams(params);
                // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its
                // own size, which here comes from the layout params and weight.
                recView.setHasFixedSize(true);
                rootLL.addView(recView);
                // Both pages separate rows with VerticalDividerDecoration using
                // R.drawable.custom_divider.
                VerticalDividerDecoration divider = new VerticalDividerDecoration(activity);
                divider.setDrawable(activity.getResources().getDrawable(R.drawable.custom_divider));
                recView.addItemDecoration(divider);
                // Held through its LinearLayoutManager type, like the language page's manager, so
                // setOrientation can be called.
                LinearLayoutManager llm = new WrapContentGridLayoutManager(1);
                llm.setOrientation(RecyclerView.VERTICAL);
                recView.setLayoutManager(llm);
                // HelpVideoAdapter receives the items list itself, holding the 24 VideoEntry
                // objects added above on a first call, plus page width, text colour and font size.
                recView.setAdapter(new HelpVideoAdapter(items, pageWidth, textColor, fontSize));
                return root;
            }
            default: {
                init();
                // Each entry pairs a display name with a resource-style locale code: region
                // variants use the Android -r form, as in zh-rCN, and Hebrew and Indonesian use
                // the older Java codes iw and in.
                ViewUtils.addLanguage("\u0627\u0644\u0639\u0631\u0628\u064a\u0629(Arabic) ", "ar", items);
                ViewUtils.addLanguage("Az\u0259rbaycan (Azerbaijani)", "az", items);
                ViewUtils.addLanguage("\u7b80\u4f53\u4e2d\u6587 (Chinese simplified)", "zh-rCN", items);
                ViewUtils.addLanguage("\u4e2d\u570b\u50b3\u7d71\u7684 (Chinese traditional)", "zh-rTW", items);
                ViewUtils.addLanguage("Hrvatski (Croatian)", "hr", items);
                ViewUtils.addLanguage("\u010de\u0161tina (Czech)", "cs", items);
                ViewUtils.addLanguage("dansk (Danish)", "da", items);
                ViewUtils.addLanguage("English", "en", items);
                ViewUtils.addLanguage("Pilipino (Filipino)", "fil", items);
                ViewUtils.addLanguage("Vied\u00e4 loppuun (Finish)", "fi", items);
                ViewUtils.addLanguage("fran\u00e7ais (French)", "fr", items);
                ViewUtils.addLanguage("\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 (Georgian)", "ka", items);
                ViewUtils.addLanguage("Deutsche (German)", "de", items);
                ViewUtils.addLanguage("\u03b5\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac (Greek)", "el", items);
                ViewUtils.addLanguage("\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea (Hebrew)", "iw", items);
                ViewUtils.addLanguage("\u0939\u093f\u0902\u0926\u0940 (Hindi)", "hi", items);
                ViewUtils.addLanguage("Magyar (Hungarian)", "hu", items);
                ViewUtils.addLanguage("bahasa Indonesia (Indonesian)", "in", items);
                ViewUtils.addLanguage("italiano (Italian)", "it", items);
                ViewUtils.addLanguage("\u65e5\u672c\u8a9e (Japanese)", "ja", items);
                ViewUtils.addLanguage("\ud55c\uad6d\uc5b4 (Korean)", "ko", items);
                ViewUtils.addLanguage("\u0ea5\u0eb2\u0ea7 (Lao)", "lo", items);
                ViewUtils.addLanguage("Latvietis (Latvian)", "lv", items);
                ViewUtils.addLanguage("Lietuvis (Lithuanian)", "lt", items);
                ViewUtils.addLanguage("\u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438 (Macedonian)", "mk", items);
                ViewUtils.addLanguage("Melayu (Malay)", "ms", items);
                ViewUtils.addLanguage("norsk (Norwegian)", "no", items);
                ViewUtils.addLanguage("\u0641\u0627\u0631\u0633\u06cc(Persian)", "fa", items);
                ViewUtils.addLanguage("Polskie (Polish)", "pl", items);
                ViewUtils.addLanguage("portugu\u00eas (Portugues)", "pt", items);
                ViewUtils.addLanguage("Rom\u00e2n\u0103 (Romanian)", "ro", items);
                ViewUtils.addLanguage("\u0440\u0443\u0441\u0441\u043a\u0438\u0439 (Russian)", "ru", items);
                ViewUtils.addLanguage("\u0421\u0440\u043f\u0441\u043a\u0438 (Serbian)", "sr", items);
                ViewUtils.addLanguage("slovensk\u00fd (Slovak)", "sk", items);
                ViewUtils.addLanguage("svenska (Swedish)", "sv", items);
                ViewUtils.addLanguage("\u0ba4\u0bae\u0bbf\u0bb4\u0bcd (Tamil)", "ta", items);
                ViewUtils.addLanguage("\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41 (Telugu)", "te", items);
                ViewUtils.addLanguage("Espa\u00f1ol (Spanish)", "es", items);
                ViewUtils.addLanguage("\u0e44\u0e17\u0e22 (Thai)", "th", items);
                ViewUtils.addLanguage("T\u00fcrk (Turkish)", "tr", items);
                ViewUtils.addLanguage("\u0443\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0438\u0439 (Ukrainian)", "uk", items);
                ViewUtils.addLanguage("Ti\u1ebfng Vi\u1ec7t (Vietnamese)", "vi", items);

                Launcher.instance.currentPage = this;

                RelativeLayout languageLayout = new RelativeLayout(activity);
                RelativeLayout.LayoutParams generalLP;
                // The box spans 96% of pageWidth, e.g. 960 of 1000, is centred horizontally and
                // starts rowHeight + topOffset below the top; the rule and margin are set on the
                // params object after setLayoutParams and still apply at layout.
                generalLP = new RelativeLayout.LayoutParams((pageWidth * 96) / 100, RelativeLayout.LayoutParams.MATCH_PARENT);
                languageLayout.setLayoutParams(generalLP);
                generalLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                generalLP.setMargins(0, rowHeight + topOffset, 0, 0);
                // rowColor, like ThemeValues.accentColor elsewhere, is stored without its leading
                // #, which is prepended before parsing.
                languageLayout.setBackgroundColor(Color.parseColor("#" + rowColor));
                root.addView(languageLayout);

                addArrowRow(activity.getResources().getString(R.string.language));
                RecyclerView recView = new RecyclerView(Launcher.instance, null);
                LinearLayout.LayoutParams recParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                recParams.gravity = Gravity.CENTER_HORIZONTAL;
                recView.setLayoutParams(recParams);
                languageLayout.addView(recView);

                // A span count of 1 makes this grid a single vertical column.
                LinearLayoutManager llm = new GridLayoutManager(activity, 1);
                llm.setOrientation(RecyclerView.VERTICAL);
                recView.setLayoutManager(llm);
                recView.setAdapter(new LanguageAdapter(activity, launcher, pageWidth, fontSize, items, preferences, typeface));
                VerticalDividerDecoration divider = new VerticalDividerDecoration(activity);
                divider.setDrawable(activity.getResources().getDrawable(R.drawable.custom_divider));
                recView.addItemDecoration(divider);
                arrowView.setOnClickListener(new ClickAction(this, 17));
                return root;
            }
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back closes the page in both cases and always returns false; the language page first
        // restarts the launcher when R.string.pref_key__is_language_changed is true.
        switch (pageType)
        {
            case 0: {
                WidgetUtils.closeCurrentPage();
                break;
            }
            default: {
                if (preferences.getBoolean(R.string.pref_key__is_language_changed, false)) {
                    Launcher.instance.restart();
                }
                WidgetUtils.closeCurrentPage();
                break;
            }
        }
        return false;
    }

    @Override
    public final boolean handleHome() {
        // Home always returns true. On the language page a set language-changed flag restarts the
        // launcher instead of going home, and settings close either way; the video page only goes
        // home.
        switch (pageType)
        {
            case 0: {
                Launcher.instance.goHome();
                return true;
            }
            default: {
                if (preferences.getBoolean(R.string.pref_key__is_language_changed, false)) {
                    Launcher.instance.restart();
                } else {
                    Launcher.instance.goHome();
                }
                Launcher.instance.closeSettings();
                return true;
            }
        }
    }

    public HelpPagesFragment(int pageType) {
        this.pageType = pageType;
    }
}
