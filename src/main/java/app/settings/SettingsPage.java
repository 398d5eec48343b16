/*
 * Builds one of two settings screens chosen by kind: 0 is a font size picker, and any other value
 * is a wallpaper grid. Each branch first calls init and registers the page as the launcher's
 * current page. It then fills the inherited root view and returns it. content holds the preview
 * TextView for kind 0, or the shared WallpaperThumbnails holder otherwise. onBackPressed and
 * handleHome read content as that holder for any kind other than 0. applyFontSize stores a new
 * size, then pushes the launcher's current typeface to each group of font targets.
 */
package app.settings;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import gallery.WallpaperThumbnails;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import actions.ClickAction;

import actions.ActionListener;
import pages.PageItem;

import gallery.WallpaperAdapter;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;
import com.brisatec.winterwavelauncher.setting.wallpaper.WrapContentGridLayoutManager;
import helpers.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

import util.ColorUtils;

import listeners.BatteryTextListener;
import listeners.CalendarTextListener;
import listeners.OnDayChangeListener;
import listeners.WeatherListener;

import ui.input.AppContainer;
import ui.input.FontTargets;
import ui.input.ImageCache;
import ui.input.WidgetUtils;

public final  class SettingsPage extends SettingsOverlay implements ActionListener
{
	/**
	 * Typed Object because it holds a TextView or a WallpaperThumbnails depending on kind.
	 */
	public Object content;
	/**
	 * Fixed at construction; createView, onBackPressed and handleHome all switch on it with only
	 * case 0 distinguished.
	 */
	public final int kind;

	public SettingsPage(int kind)
	{
		super();
		this.kind = kind;
	}
	
	@Override
	public View createView()
	{
		switch(kind)
		{
			case 0:
				// init runs before root, activity and the inherited sizing fields are used.
				init();
				Launcher.instance.currentPage = this;
				
				LinearLayout 
				ll = new LinearLayout(activity); ViewUtils.setSizeAndOrientation(-1, -2, ll, 1);
				// Top padding of rowHeight + topOffset matches the wallpaper list's padding in the
				// other branch.
				ll.setPadding(0, rowHeight + topOffset, 0, margin);
				ll.setBackgroundColor(Color.parseColor("#" + rowColor));
				root.addView(ll);
				
				addArrowRow(activity.getResources().getString(R.string.font_size));
				// The arrow row's click goes through a ClickAction bound to this page.
				arrowView.setOnClickListener(new ClickAction(this, 12));

				RelativeLayout 
				relativeLayout = new RelativeLayout(activity);
				// The preview block is 15% of the page height; a 2000 px page gives 300 px.
				relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pageHeight * 15 / 100));
				
				LinearLayout 
				linearLayout = new LinearLayout(activity); linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				relativeLayout.addView(linearLayout);
				relativeLayout.setPadding(margin, margin, margin, margin);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				content = new TextView(activity);
				((TextView) content).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				linearLayout.addView(((TextView) content));
				((TextView) content).setPadding(margin * 2, margin * 3, margin * 2, margin * 2);
				// Sample text preview; it is styled with the current fontSize, while the radio
				// labels below pass 0 in that position.
				ViewUtils.setTextResource(activity, R.string.sample_text, (TextView) content);
				((TextView) content).setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10 , activity.getResources().getDisplayMetrics()), 0.8f);
				((TextView) content).setGravity(Gravity.CENTER);
				WidgetUtils.styleText((TextView) content, 22, fontSize, textColor, typeface, 0);
				((TextView) content).setMaxLines(Integer.MAX_VALUE);
				
				RelativeLayout sep = new RelativeLayout(activity);
				// The separator is margin / 6 pixels thick with integer division, so a margin of
				// 18 gives 3 px, and a margin under 6 gives 0.
				RelativeLayout.LayoutParams sepLp = new RelativeLayout.LayoutParams(pageWidth, margin / 6); sep.setLayoutParams(sepLp);
				sepLp.setMargins(0, margin * 3 , 0, 0);
				sep.setBackgroundColor(Color.parseColor("#" + backgroundColor));
				relativeLayout.addView(sep);
				// The rule is added after setLayoutParams but on the same params object, so it
				// still applies at layout.
				sepLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				
				// Index 0 keeps the preview block above the radio area, which is added at index 1
				// later.
				ll.addView(relativeLayout, 0);
				
				RelativeLayout relativeLayout1 = new RelativeLayout(activity);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pageWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
				relativeLayout1.setBackgroundColor(Color.TRANSPARENT);
				relativeLayout1.setLayoutParams(lp);
			
				ScrollView scrollView = new ScrollView(activity);
				scrollView.setLayoutParams(new LinearLayout.LayoutParams(pageWidth, LinearLayout.LayoutParams.MATCH_PARENT));
				relativeLayout1.addView(scrollView);
				
				RelativeLayout rl = new RelativeLayout(activity);
				rl.setLayoutParams(new RelativeLayout.LayoutParams(pageWidth, RelativeLayout.LayoutParams.MATCH_PARENT));
				rl.setBackgroundColor(Color.TRANSPARENT);
				scrollView.addView(rl);
				
				RadioGroup radioGroup = new RadioGroup(activity);
				radioGroup.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
				// setX shifts the whole group right by three margins.
				radioGroup.setX(margin * 3);
				rl.addView(radioGroup);
				AppCompatRadioButton smallFont = new AppCompatRadioButton(activity);
				smallFont.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
				smallFont.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#" + textColor)));
				smallFont.setChecked(false);
				smallFont.setText(activity.getResources().getString(R.string.small));
				smallFont.setPadding(margin,0,0,0);
				WidgetUtils.styleText(smallFont, 12, 0, textColor, typeface, 0);
				radioGroup.addView(smallFont);
				AppCompatRadioButton mediumFont = new AppCompatRadioButton(activity);
				// Medium and large get a 50 px top gap; small has none, so the first button sits
				// at the top.
				ViewGroup.MarginLayoutParams radioLp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT); radioLp.setMargins(0,50,0,0);
				mediumFont.setLayoutParams(radioLp);
				mediumFont.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#" + textColor)));
				mediumFont.setChecked(false);
				mediumFont.setText(activity.getResources().getString(R.string.medium));
				mediumFont.setPadding(margin,0,0,0);
				WidgetUtils.styleText(mediumFont, 14, 0, textColor, typeface, 0);
				radioGroup.addView(mediumFont);
				AppCompatRadioButton largeFont = new AppCompatRadioButton(activity);
				radioLp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT); radioLp.setMargins(0,50,0,0);
				largeFont.setLayoutParams(radioLp);
				largeFont.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#" + textColor)));
				largeFont.setChecked(false);
				largeFont.setText(activity.getResources().getString(R.string.large));
				largeFont.setPadding(margin,0,0,0);
				WidgetUtils.styleText(largeFont, 16, 0, textColor, typeface, 0);
				radioGroup.addView(largeFont);
				
				// 0 selects small, 1 medium and any other value large.
				if (fontSize == 0) smallFont.setChecked(true);
				else if (fontSize == 1) mediumFont.setChecked(true);
				else largeFont.setChecked(true);
				
				/** OnCheckedChangeListener */
				smallFont.setOnCheckedChangeListener(new FontSizeCheckedListener(this, largeFont, mediumFont, 0));
				// Each listener gets this page, the two other buttons and its own index 0, 1 or 2,
				// matching the fontSize values tested above. They are attached after the initial
				// setChecked, so the preselection triggers none of them.
				mediumFont.setOnCheckedChangeListener(new FontSizeCheckedListener(this, smallFont, largeFont, 1));
				largeFont.setOnCheckedChangeListener(new FontSizeCheckedListener(this, smallFont, mediumFont, 2));
				/** OnCheckedChangeListener END */
				
				ColorStateList tintList = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_enabled}, //disabled
                                new int[]{android.R.attr.state_enabled} //enabled
                        },
                        new int[] {
                                ColorUtils.parseColor(new StringBuilder("#"), dividerColor), //disabled
                                ColorUtils.parseColor(new StringBuilder("#"), textColor) //enabled
                        }
				);
				// These replace the single-colour tints set when the buttons were built: disabled
				// buttons take dividerColor, enabled ones textColor.
				largeFont.setSupportButtonTintList(tintList);
				smallFont.setSupportButtonTintList(tintList);
				mediumFont.setSupportButtonTintList(tintList);
				
				// Index 1 places the scrollable radio area below the preview.
				ll.addView(relativeLayout1, 1);
				
				return root;
			default:
				init();
				Launcher.instance.currentPage = this;
				
				ArrayList<Integer> numbers = new ArrayList<>();
				numbers.add(1);
				numbers.add(2);
				numbers.add(3);
				numbers.add(4);
				// The loop adds 5 through 128, because number is incremented before each add. The
				// list therefore holds 1 to 128, 128 entries.
				int number = 4;
				while(number++ < 128)
				{
					numbers.add(number);
				}
				
				// The holder is created once and reused each time this page opens.
				if(WallpaperThumbnails.instance == null) {
					WallpaperThumbnails.instance = new WallpaperThumbnails();
				}
				
				content = WallpaperThumbnails.instance;
				WallpaperThumbnails cacheHolder = (WallpaperThumbnails) content;
				// Get max available VM memory, exceeding this amount will throw an
				// OutOfMemory exception. Stored in kilobytes as LruCache takes an
				// int in its constructor.
				final int memclass = (int) (Runtime.getRuntime().maxMemory() / 1024);
				// Use 1/8th of the available memory for this memory cache.
				final int cacheSize = memclass / 8;
				// For a 256 MB heap, memclass is 262144 KB and cacheSize is 32768 KB.
				System.out.println("cache size = " + cacheSize);
				// A new ImageCache replaces any earlier one on the shared holder at every opening.
				cacheHolder.cache = new ImageCache(cacheSize);
				
				RecyclerView recyclerView = new RecyclerView(activity, null);
				LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				lpp.gravity = Gravity.CENTER_HORIZONTAL;
				recyclerView.setLayoutParams(lpp);
				recyclerView.setPadding(0, rowHeight + topOffset, 0, 0);
				// Item changes are declared not to alter the list's own size.
				recyclerView.setHasFixedSize(true);
				root.addView(recyclerView);
				
				addArrowRow(activity.getResources().getString(R.string.wallpaper));
				arrowView.setOnClickListener(new ClickAction(this, 21));
				
				// A grid of three columns, scrolling vertically.
				LinearLayoutManager layoutManager = new WrapContentGridLayoutManager(3);
				layoutManager.setOrientation(RecyclerView.VERTICAL);
				recyclerView.setLayoutManager(layoutManager);
				
				// The adapter receives the 128 numbers and the holder with its fresh cache, plus
				// the page's sizes, colours, font size and typeface.
				recyclerView.setAdapter(new WallpaperAdapter(activity, launcher, numbers, pageWidth, pageHeight, labelColor, textColor, fontSize, typeface, (WallpaperThumbnails) content));
				
				return root;
		}
	}
	
	@Override
	public boolean onBackPressed()
	{
		switch(kind)
		{
			case 0:
				// Launcher views refresh before the page closes, so a font size chosen here
				// reaches them.
				Launcher.instance.refreshViews();
				WidgetUtils.closeCurrentPage();
				break;
			default:
				// The cache is emptied before closing; returning true marks the back press as
				// handled for both kinds.
				LruCache cache = ((WallpaperThumbnails) content).cache;
				if(cache != null) cache.evictAll();
				WidgetUtils.closeCurrentPage();
				break;
		}
		
		return true;
	}
	
	@Override
	public boolean handleHome()
	{
		switch(kind)
		{
			case 0:
				// Home releases shared resources for the font page and empties the thumbnail cache
				// otherwise. Returning false in both cases leaves Home unconsumed by this page.
				WidgetUtils.releaseResources();
				break;
			default:
				LruCache cache = ((WallpaperThumbnails) content).cache;
				if(cache != null) cache.evictAll();
				break;
		}
		
		return false;
	}

	public static void applyFontSize(SettingsPage page, int size) {
    	// The size is written to the launcher field and the stored preference before any target is
    	// notified. The typeface pushed below is the launcher's unchanged one, so listeners see
    	// the new size only through launcher state.
    	Launcher.instance.fontSize = size;
		AppContainer.getInstance().preferences.putInt(R.string.pref_key__font_size, size);
    	Launcher launcher = Launcher.instance;
    	FontTargets targets = launcher.getFontTargets();
    	Typeface font = launcher.typeface;
    	// Each target group is null-checked separately, and an empty group notifies nothing.
    	if(targets.dayChangeListeners != null)
    		for(OnDayChangeListener listener : targets.dayChangeListeners)
    			listener.onTypefaceChanged(font);
		if(targets.calendarListeners != null)
			for(CalendarTextListener listener : targets.calendarListeners)
				listener.onTypefaceChanged(font);
		if(targets.batteryListeners != null)
			for(BatteryTextListener listener : targets.batteryListeners)
				listener.onTypefaceChanged(font);
		if(targets.weatherListeners != null)
			for(WeatherListener listener : targets.weatherListeners)
				listener.onTypefaceChanged(font);
		if(targets.textTargets != null)
		{
			Iterator iterator = targets.textTargets.iterator();
			// a non-empty list ends in an exception
			if(iterator.hasNext())
			{
				ViewUtils.skipFontTarget(iterator.next());
				throw null;
			}
		}
		if(targets.refreshable != null)
			targets.refreshable.refresh();
		if(targets.pageItems != null)
			for(PageItem item : targets.pageItems)
				item.applyFont();
		if(targets.labelTargets != null)
		{
			Iterator iterator = targets.labelTargets.iterator();
			// a non-empty list ends in an exception
			if(iterator.hasNext())
			{
				ViewUtils.skipFontTarget(iterator.next());
				throw null;
			}
		}
    }
}
