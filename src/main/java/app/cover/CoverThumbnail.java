/*
 * Draws a round cover thumbnail: a light ring sized from the view, the loaded icon centred in it,
 * and a thicker black ring drawn over the light one when the thumbnail is selected. All geometry
 * is recomputed from the view's current size on every draw.
 */
package app.cover;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;
import icons.IconLoader;

public final class CoverThumbnail extends View {
   public final RectF bounds = new RectF();
   public final Drawable icon;
   public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
   public float padding;
   public boolean selected = false;
   public float strokeWidth;

   public CoverThumbnail(Launcher launcher, int iconId) {
      super(launcher);
      paint.setColor(Color.WHITE);
      // bounds is still empty here, so padding and strokeWidth start at zero; onDraw recomputes
      // both.
      padding = bounds.left * 20.0F / 100.0F;
      strokeWidth = bounds.right / 60.0F;
      icon = IconLoader.load(iconId);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      paint.setStyle(Paint.Style.STROKE);
      paint.setAntiAlias(true);
      // Padding is 45% of the width: a 200 px wide view gives padding 90, a ring rect from 45 to
      // 155 horizontally starting 22.5 down, and a ring radius of 55.
      padding = this.getWidth() - this.getWidth() * 0.55F;
      RectF rect = bounds;
      float inset = padding;
      float right = 0.55F * this.getWidth() + inset / 2.0F;
      float height = this.getHeight();
      rect.set(inset / 2.0F, inset / 4.0F, right, inset / 4.0F + height * 0.55F);
      // Stroke scales with the rect's right edge: 155 / 60 is about 2.6 px in the example above.
      strokeWidth = rect.right / 60.0F;
      paint.setStrokeWidth(strokeWidth);
      paint.setColor(Color.parseColor("#EEEEED"));
      canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.0F, paint);
      float iconRadius = ViewUtils.widthPart(rect, 40.0F, 100.0F);
      int iconLeft = (int)(rect.centerX() - iconRadius);
      int iconTop = (int)(rect.centerY() - iconRadius);
      int iconRight = (int)(rect.centerX() + iconRadius);
      int iconBottom = (int)(rect.centerY() + iconRadius);
      // Icon bounds are a square centred on the ring and truncated to whole pixels.
      icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);
      icon.draw(canvas);
      if (selected) {
         // The selection ring is twice as thick and drawn last, so it covers the light ring.
         paint.setStrokeWidth(strokeWidth * 2.0F);
         paint.setColor(Color.BLACK);
         canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 2.0F, paint);
      }

   }

   public void setSelectedCover(boolean selected) {
      this.selected = selected;
      this.invalidate();
   }
}
