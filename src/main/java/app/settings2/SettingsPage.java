package app.settings2;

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

import app.settings.SettingsOverlay;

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

/**
 * One settings overlay that builds either of two pages from kind: 0 gives a font size page with a
 * sample text and three size buttons, any other value gives a wallpaper grid.
 */
public final  class SettingsPage extends SettingsOverlay implements ActionListener
{
	/**
	 * Holds the sample TextView when kind is 0 and the shared holder otherwise; onBackPressed and
	 * onPause cast it for nonzero kinds, so createView must have run first.
	 */
	public Object content;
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
				init();
				Launcher.instance.currentPage = this;
				
				LinearLayout 
				ll = new LinearLayout(activity); ViewUtils.setSizeAndOrientation(-1, -2, ll, 1);
				// Top padding leaves room for the header, which is rowHeight plus topOffset tall.
				ll.setPadding(0, rowHeight + topOffset, 0, margin);
				ll.setBackgroundColor(Color.parseColor("#" + rowColor));
				root.addView(ll);
				
				addArrowRow(activity.getResources().getString(R.string.font_size));
				arrowView.setOnClickListener(new ClickAction(this, 12));

				RelativeLayout 
				relativeLayout = new RelativeLayout(activity);
				// The preview takes 15% of the page height, e.g. 300 px on a 2000 px page.
				relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, pageHeight * 15 / 100));
				
				LinearLayout 
				linearLayout = new LinearLayout(activity); linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
				relativeLayout.addView(linearLayout);
				relativeLayout.setPadding(margin, margin, margin, margin);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				content = new TextView(activity);
				((TextView) content).setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
				linearLayout.addView(((TextView) content));
				((TextView) content).setPadding(margin * 2, margin * 3, margin * 2, margin * 2);
				ViewUtils.setTextResource(activity, R.string.sample_text, (TextView) content);
				((TextView) content).setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10 , activity.getResources().getDisplayMetrics()), 0.8f);
				((TextView) content).setGravity(Gravity.CENTER);
				WidgetUtils.styleText((TextView) content, 22, textColor, fontName, typeface, 0);
				((TextView) content).setMaxLines(Integer.MAX_VALUE);
				
				RelativeLayout sep = new RelativeLayout(activity);
				RelativeLayout.LayoutParams sepLp = new RelativeLayout.LayoutParams(pageWidth, margin / 6); sep.setLayoutParams(sepLp);
				sepLp.setMargins(0, margin * 3 , 0, 0);
				sep.setBackgroundColor(Color.parseColor("#" + backgroundColor));
				relativeLayout.addView(sep);
				sepLp.addRule(12); //ALIGN_PARENT_BOTTOM
				
				// Index 0 keeps the preview above the button list, which goes in at index 1.
				ll.addView(relativeLayout, 0);
				
				RelativeLayout relativeLayout1 = new RelativeLayout(activity);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pageWidth, -1);
				relativeLayout1.setBackgroundColor(Color.TRANSPARENT);
				relativeLayout1.setLayoutParams(lp);
			
				ScrollView scrollView = new ScrollView(activity);
				scrollView.setLayoutParams(new LinearLayout.LayoutParams(pageWidth, -1));
				relativeLayout1.addView(scrollView);
				
				RelativeLayout rl = new RelativeLayout(activity);
				rl.setLayoutParams(new RelativeLayout.LayoutParams(pageWidth, -1));
				rl.setBackgroundColor(Color.TRANSPARENT);
				scrollView.addView(rl);
				
				RadioGroup radioGroup = new RadioGroup(activity);
				radioGroup.setLayoutParams(new RadioGroup.LayoutParams(-2, -2));
				radioGroup.setX(margin * 3);
				rl.addView(radioGroup);
				AppCompatRadioButton smallFont = new AppCompatRadioButton(activity);
				smallFont.setLayoutParams(new RadioGroup.LayoutParams(-1, -2));
				smallFont.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#" + fontName)));
				smallFont.setChecked(false);
				smallFont.setText(activity.getResources().getString(R.string.small));
				smallFont.setPadding(margin,0,0,0);
				WidgetUtils.styleText(smallFont, 12, 0, fontName, typeface, 0);
				radioGroup.addView(smallFont);
				AppCompatRadioButton mediumFont = new AppCompatRadioButton(activity);
				ViewGroup.MarginLayoutParams radioLp = new RadioGroup.LayoutParams(-1, -2); radioLp.setMargins(0,50,0,0);
				mediumFont.setLayoutParams(radioLp);
				mediumFont.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#" + fontName)));
				mediumFont.setChecked(false);
				mediumFont.setText(activity.getResources().getString(R.string.medium));
				mediumFont.setPadding(margin,0,0,0);
				WidgetUtils.styleText(mediumFont, 14, 0, fontName, typeface, 0);
				radioGroup.addView(mediumFont);
				AppCompatRadioButton largeFont = new AppCompatRadioButton(activity);
				radioLp = new RadioGroup.LayoutParams(-1, -2); radioLp.setMargins(0,50,0,0);
				largeFont.setLayoutParams(radioLp);
				largeFont.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#" + fontName)));
				largeFont.setChecked(false);
				largeFont.setText(activity.getResources().getString(R.string.large));
				largeFont.setPadding(margin,0,0,0);
				WidgetUtils.styleText(largeFont, 16, 0, fontName, typeface, 0);
				radioGroup.addView(largeFont);
				
				// 0 selects small, 1 medium and any other value large.
				if (textColor == 0) smallFont.setChecked(true);
				else if (textColor == 1) mediumFont.setChecked(true);
				else largeFont.setChecked(true);
				
				/** OnCheckedChangeListener */
				smallFont.setOnCheckedChangeListener(new FontSizeCheckedListener(this, largeFont, mediumFont, 0));
				// Each listener gets the other two buttons and its own size index of 0, 1 or 2.
				mediumFont.setOnCheckedChangeListener(new FontSizeCheckedListener(this, smallFont, largeFont, 1));
				largeFont.setOnCheckedChangeListener(new FontSizeCheckedListener(this, smallFont, mediumFont, 2));
				/** OnCheckedChangeListener END */
				
				ColorStateList cl = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_enabled}, //disabled
                                new int[]{android.R.attr.state_enabled} //enabled
                        },
                        new int[] {
                                ColorUtils.parseColor(new StringBuilder("#"), dividerColor), //disabled
                                ColorUtils.parseColor(new StringBuilder("#"), fontName) //enabled
                        }
				);
				// These replace the single-colour tints set when the buttons were built: disabled
				// buttons take dividerColor, enabled ones fontName.
				largeFont.setSupportButtonTintList(cl);
				smallFont.setSupportButtonTintList(cl);
				mediumFont.setSupportButtonTintList(cl);
				
				ll.addView(relativeLayout1, 1);
				
				return root;
			default:
				init();
				Launcher.instance.currentPage = this;
				
				ArrayList<Integer> ints = new ArrayList<>();
				ints.add(1);
				ints.add(2);
				ints.add(3);
				ints.add(4);
				int k = 4;
				// The post-increment test adds 5 through 128, so the list holds 1 to 128, 128
				// entries in all.
				while(k++ < 128)
				{
					ints.add(k);
				}
				
				// Created once and then reused by every page, so each createView replaces the
				// holder's cache with a new one.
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
				System.out.println("cache size = " + cacheSize);
				// With a 256 MB heap, memclass is 262144 and cacheSize is 32768.
				cacheHolder.cache = new ImageCache(cacheSize);
				
				RecyclerView recyclerView = new RecyclerView(activity, null);
				LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(-2, -1, 1);
				lpp.gravity = Gravity.CENTER_HORIZONTAL;
				recyclerView.setLayoutParams(lpp);
				// Same header clearance as the font page, so the first grid row is not covered.
				recyclerView.setPadding(0, rowHeight + topOffset, 0, 0);
				recyclerView.setHasFixedSize(true);
				root.addView(recyclerView);
				
				addArrowRow(activity.getResources().getString(R.string.wallpaper));
				arrowView.setOnClickListener(new ClickAction(this, 21));
				
				// Three wallpapers per row.
				LinearLayoutManager layoutManager = new WrapContentGridLayoutManager(3);
				layoutManager.setOrientation(RecyclerView.VERTICAL);
				recyclerView.setLayoutManager(layoutManager);
				
				recyclerView.setAdapter(new WallpaperAdapter(activity, launcher, ints, pageWidth, pageHeight, label, fontName, textColor, typeface, (WallpaperThumbnails) content));
				
				return root;
		}
	}
	
	@Override
	public boolean onBackPressed()
	{
		switch(kind)
		{
			case 0:
				Launcher.instance.refreshViews();
				WidgetUtils.closeCurrentPage();
				break;
			default:
				// Clearing the cache on close drops the images it holds; the null check covers a
				// holder whose cache was never set.
				LruCache cache = (LruCache) ((WallpaperThumbnails) content).cache;
				if(cache != null) cache.evictAll();
				WidgetUtils.closeCurrentPage();
				break;
		}
		
		// Back is reported as handled for both kinds.
		return true;
	}
	
	@Override
	public boolean handleHome()
	{
		switch(kind)
		{
			case 0:
				WidgetUtils.releaseResources();
				break;
			default:
				LruCache cache = (LruCache) ((WallpaperThumbnails) content).cache;
				if(cache != null) cache.evictAll();
				break;
		}
		
		// Both kinds return false from onPause.
		return false;
	}

	/**
	 * Saves the size on the launcher and in preferences, then pushes the current typeface to each
	 * group of targets; a null group is skipped.
	 */
	public static void applyFontSize(SettingsPage page, int size) {
    	Launcher.instance.fontSizeStep = size;
		AppContainer.getInstance().preferences.putInt(R.string.pref_key__font_size, size);
    	Launcher launcher = Launcher.instance;
    	FontTargets fT = launcher.getFontTargets();
    	String fn = Launcher.instance.textColorHex;
    	Typeface font = launcher.typeface;
    	if(fT.dayChangeListeners != null)
    		for(OnDayChangeListener F : fT.dayChangeListeners)
    			F.onTypefaceChanged(font);
		if(fT.calendarListeners != null)
			for(CalendarTextListener F : fT.calendarListeners)
				F.onTypefaceChanged(font);
		if(fT.batteryListeners != null)
			for(BatteryTextListener F : fT.batteryListeners)
				F.onTypefaceChanged(font);
		if(fT.weatherListeners != null)
			for(WeatherListener F : fT.weatherListeners)
				F.onTypefaceChanged(font);
		if(fT.textTargets != null)
		{
			Iterator iterator = fT.textTargets.iterator();
			// a non-empty list ends in an exception
			if(iterator.hasNext())
			{
				ViewUtils.skipFontTarget(iterator.next());
				throw null;
			}
		}
		if(fT.refreshable != null)
			fT.refreshable.refresh();
		if(fT.pageItems != null)
			for(PageItem F : fT.pageItems)
				F.applyFont();
		if(fT.labelTargets != null)
		{
			Iterator iterator = fT.labelTargets.iterator();
			// a non-empty list ends in an exception
			if(iterator.hasNext())
			{
				ViewUtils.skipFontTarget(iterator.next());
				throw null;
			}
		}
    }
}
