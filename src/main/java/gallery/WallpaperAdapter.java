/*
 * Backs a RecyclerView of wallpaper tiles. onCreateViewHolder builds each tile once as a
 * RelativeLayout holding an image, then a label. onBindViewHolder fills those children by index
 * and tags the tile with its number, and the shared click listener reads that tag back to call
 * apply. Thumbnails come from the shared WallpaperThumbnails cache when present; otherwise load
 * decodes and scales the drawable. apply stores the choice, writes a private JPEG and hands the
 * bitmap to the launcher.
 */
package gallery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import java.io.FileOutputStream;
import java.util.ArrayList;

import launcher.layout.ListAdapter;
import launcher.layout.ViewHolder;
import ui.input.AppContainer;
import ui.input.WidgetUtils;

/**
 * The wallpaper grid: one tile per wallpaper number with its thumbnail (kept in the holder's cache)
 * and number. Tapping a tile makes that wallpaper the home background.
 */
public final class WallpaperAdapter extends ListAdapter implements View.OnClickListener {
    public final Launcher activity;
    public final ArrayList<Integer> numbers;
    /**
     * pageWidth and pageHeight size both the tiles and their thumbnails.
     */
    public final int pageWidth;
    public final int pageHeight;
    public final String labelColor;
    public final int fontSize;
    public final Typeface typeface;
    /**
     * The holder shared with the wallpaper page; its cache may be null, and onBindViewHolder
     * checks for that.
     */
    public final WallpaperThumbnails cacheHolder;

    public WallpaperAdapter(Launcher activity, Launcher launcher, ArrayList<Integer> numbers, int pageWidth, int pageHeight,
                            String labelColor, String textColor, int fontSize, Typeface typeface, WallpaperThumbnails cacheHolder) {
        this.activity = activity;
        this.numbers = numbers;
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.labelColor = labelColor;
        this.fontSize = fontSize;
        this.typeface = typeface;
        this.cacheHolder = cacheHolder;
    }

    /** Wallpaper number n at the given size: its picture, drawable wallpaper_n, scaled. */
    public static Bitmap load(int number, int width, int height) {
        Resources resources = Launcher.instance.getResources();
        Bitmap picture = BitmapFactory.decodeResource(resources,
                resources.getIdentifier("wallpaper_" + number, "drawable", Launcher.instance.getPackageName()));
        // Both sizes are raised to at least 1 px, since createScaledBitmap rejects a zero width or
        // height.
        return Bitmap.createScaledBitmap(picture, Math.max(1, width), Math.max(1, height), true);
    }

    /**
     * Makes wallpaper n the home background: stores its number and makes it the launcher's
     * background picture (blurrywallpaper.jpg, shown by the home page's blur view).
     */
    public static void apply(int number) {
        Launcher launcher = Launcher.instance;
        // The preference is written first, before any decoding or file work.
        AppContainer.getInstance().preferences.putInt(R.string.pref_key__wallpaper_number, number);
        // Scaled to the full screen size, so the stored JPEG and the in-memory bitmap both match
        // the display.
        Bitmap wallpaper = load(number, launcher.screenWidth, launcher.screenHeight);
        try {
            // A failed write is only printed; the bitmap is still applied in memory below.
            FileOutputStream out = launcher.openFileOutput("blurrywallpaper.jpg", Context.MODE_PRIVATE);
            wallpaper.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        launcher.blurredWallpaper = wallpaper;
        // blurredWallpaper always takes the new bitmap, but the blur view is updated only when it
        // exists and blur is enabled.
        if (launcher.blurView != null && !launcher.isBlurDisabled()) {
            launcher.blurView.setImageBitmap(wallpaper);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(RecyclerView parent) {
        // Tiles are a third of the page wide and keep the page's aspect ratio: on a 1080 x 1920
        // page a tile is 360 x 640 px with 18 px padding. Math.max keeps a zero page width from
        // dividing by zero.
        int side = pageWidth / 3;
        RelativeLayout tile = new RelativeLayout(activity);
        tile.setLayoutParams(new RecyclerView.LayoutParams(side, side * pageHeight / Math.max(1, pageWidth)));
        int pad = pageWidth / 60;
        tile.setPadding(pad, pad, pad, pad);
        ImageView thumb = new ImageView(activity);
        thumb.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(thumb);
        // Children are added image first and label second; onBindViewHolder reaches them by index
        // 0 and 1, so this order must not change.
        TextView number = new TextView(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        number.setLayoutParams(lp);
        number.setGravity(Gravity.CENTER);
        WidgetUtils.styleText(number, 12, fontSize, labelColor, typeface, Typeface.BOLD);
        tile.addView(number);
        // A single listener, the adapter, serves every tile and tells tiles apart by the tag set
        // when binding.
        tile.setOnClickListener(this);
        return new Tile(tile);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RelativeLayout tile = (RelativeLayout) holder.itemView;
        int number = numbers.get(position);
        // Thumbnails are a sixth of the page size (180 x 320 on a 1080 x 1920 page) and are cached
        // under the number as text. With no cache, every bind decodes again.
        Bitmap thumb = cacheHolder.cache == null ? null : (Bitmap) cacheHolder.cache.get(String.valueOf(number));
        if (thumb == null) {
            thumb = load(number, pageWidth / 6, pageHeight / 6);
            if (cacheHolder.cache != null) {
                cacheHolder.cache.put(String.valueOf(number), thumb);
            }
        }
        ((ImageView) tile.getChildAt(0)).setImageBitmap(thumb);
        ((TextView) tile.getChildAt(1)).setText(String.valueOf(number));
        // The tag uses a resource-id key, so it sits apart from the plain tag and from other keyed
        // tags.
        tile.setTag(R.string.TAG_WALLPAPER_NUMBER, number);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the number stored at bind time and applies it at once, with no confirmation
        // step.
        apply((Integer) v.getTag(R.string.TAG_WALLPAPER_NUMBER));
    }

    /** Holder of one tile. */
    public static final class Tile extends ViewHolder {
        public Tile(View itemView) {
            super(itemView);
        }
    }
}
