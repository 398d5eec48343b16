/*
 * Draws one selectable folder-style swatch for a GridSize and chooses the drawing by the enum's
 * ordinal, so reordering GridSize changes which picture each value gets. Ordinal 1 draws a 3 by 3
 * dot grid in a rounded square, 2 a ring of six dots in a circle, and 3 a ring of eighteen dots
 * around a centre disc, each with a caption below the square. Ordinal 0 and any higher ordinal use
 * FolderStyleDrawing.drawDefault. When selected, a black rounded outline is stroked around the
 * swatch, and setSelected stores the flag and redraws.
 */
package app.cover;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;
import helpers.ViewUtils;

import drawing.FolderStyleDrawing;
import geometry.RectOffsets;
import drawing.OutlineHolder;
import ui.input.GridSize;

public final class StyleIconView extends View {
   public final RectF bounds;
   public float padding;
   public final Paint paint;
   /**
    * Shared scratch rect and path, also handed to FolderStyleDrawing.drawDefault; the caption
    * paths below reset and reuse the same path.
    */
   public final OutlineHolder pathState = new OutlineHolder();
   public boolean selected = false;
   public final GridSize style;
   public final int textSize;
   public float strokeWidth;

   public StyleIconView(Launcher launcher, GridSize style) {
      super(launcher);
      pathState.bounds = new RectF();
      pathState.path = new Path();
      this.style = style;
      this.bounds = new RectF();
      this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setColor(Color.WHITE);
      // bounds is empty here, so this is zero until onDraw recomputes it.
      strokeWidth = bounds.right / 60.0F;
      Paint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      // 14 dp converted to pixels for the current screen density; onDraw applies this size to
      // paint for the captions.
      this.textSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, this.getResources().getDisplayMetrics());
      textPaint.setColor(Color.WHITE);
      textPaint.setTextSize(textSize);
      textPaint.setTextAlign(Paint.Align.CENTER);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Paint.Style fill = Paint.Style.FILL;
      paint.setStyle(fill);
      paint.setAntiAlias(true);
      paint.setTextSize(textSize);
      padding = 0.04F * this.getWidth();
      RectF rect = bounds;
      // The drawing area is square and sized from the width alone, leaving the space below for the
      // caption. A 100 px wide view gives padding 4 and a 92 px square from 4 to 96.
      rect.set(padding, padding, this.getWidth() - padding, this.getWidth() - padding);
      strokeWidth = rect.right / 60.0F;
      int ordinal = this.style.ordinal();
      OutlineHolder holder = pathState;

      if (ordinal != 0) {
         if (ordinal != 1) {
            if (ordinal != 2) {
               if (ordinal != 3) {
                  FolderStyleDrawing.drawDefault(canvas, rect, paint, holder);
               } else {
                  paint.setStyle(fill);
                  paint.setColor(Color.GRAY);
                  canvas.drawCircle(rect.centerX(), rect.centerY(), ViewUtils.widthPart(rect, 44.0F, 100.0F), paint);
                  paint.setColor(Color.WHITE);
                  canvas.drawCircle(rect.centerX(), rect.centerY(), ViewUtils.widthPart(rect, 20.0F, 100.0F), paint);
                  int radius = (int)ViewUtils.widthPart(rect, 20.0F, 100.0F);

                  // ring of 18 dots, one every 20 degrees
                  for(int index = 0; index < 18; ++index) {
                     // Each step is 20 degrees converted to radians; 18 steps close the full
                     // circle.
                     double angle = (float)(index * 20 * 0.017453292519943295D);
                     // Dot centres lie on a ring whose radius equals the white centre disc's, and
                     // each dot's radius is 18% of that ring radius.
                     canvas.drawCircle((float)ViewUtils.circleX(angle, radius, rect.centerX()), (float)ViewUtils.circleY(angle, radius, rect.centerY()), (18 * radius) / 100.0F, paint);
                  }

                  paint.setColor(Color.BLACK);
                  paint.setTextAlign(Paint.Align.CENTER);
                  holder.path.reset();
                  holder.path.moveTo(rect.left, rect.bottom);
                  holder.path.lineTo(rect.right, rect.bottom);
                  // The caption runs along the square's bottom edge and is pushed down by 18% of
                  // the width, into the space below the square.
                  canvas.drawTextOnPath(Launcher.instance.getResources().getString(R.string.cover), holder.path, 0.0F, ViewUtils.widthPart(rect, 18.0F, 100.0F), paint);
               }
            } else {
               paint.setStyle(fill);
               paint.setColor(Color.GRAY);
               canvas.drawCircle(rect.centerX(), rect.centerY(), ViewUtils.widthPart(rect, 44.0F, 100.0F), paint);
               paint.setColor(Color.BLACK);
               paint.setTextAlign(Paint.Align.CENTER);
               holder.path.reset();
               holder.path.moveTo(rect.left, rect.bottom);
               holder.path.lineTo(rect.right, rect.bottom);
               canvas.drawTextOnPath(Launcher.instance.getResources().getString(R.string.circle), holder.path, 0.0F, ViewUtils.widthPart(rect, 18.0F, 100.0F), paint);
               paint.setColor(Color.WHITE);
               // Ring radius is 28% of the width, and each dot's radius is 45% of it; a 92 px
               // square gives radius 25 and dots of 11.25.
               int radius = (int)(rect.width() * 28.0F / 100.0F);

               // ring of 6 dots, one every 60 degrees
               for(int index = 0; index < 6; ++index) {
                  // Six steps of 60 degrees go once around the circle.
                  double angle = (float)(index * 60 * 0.017453292519943295D);
                  canvas.drawCircle((float)ViewUtils.circleX(angle, radius, rect.centerX()), (float)ViewUtils.circleY(angle, radius, rect.centerY()), (45 * radius) / 100.0F, paint);
               }
            }
         } else {
            paint.setStyle(fill);
            paint.setColor(Color.GRAY);
            float left = RectOffsets.plusWidthPercent(rect, 3.0F, 100.0F, rect.left);
            float top = RectOffsets.plusWidthPercent(rect, 3.0F, 100.0F, rect.top);
            float right = RectOffsets.minusWidthPercent(rect, 3.0F, 100.0F, rect.right);
            float bottom = RectOffsets.minusWidthPercent(rect, 3.0F, 100.0F, rect.bottom);
            float width = rect.width();
            // Corner radius is 0.2237 * 3 / 4, about 16.8% of the width: 15.4 px for a 92 px
            // square.
            canvas.drawRoundRect(left, top, right, bottom, width * 0.2237F * 3.0F / 4.0F, width * 0.2237F * 3.0F / 4.0F, paint);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            holder.path.reset();
            holder.path.moveTo(rect.left, rect.bottom);
            holder.path.lineTo(rect.right, rect.bottom);
            canvas.drawTextOnPath(Launcher.instance.getResources().getString(R.string.grid), holder.path, 0.0F, ViewUtils.widthPart(rect, 18.0F, 100.0F), paint);
            paint.setColor(Color.WHITE);
            // The 3 by 3 grid places dot centres one spacing apart around the centre; a dot radius
            // of 45% of the spacing leaves a gap of 10% of the spacing between neighbours.
            int spacing = (int)(rect.width() * 28.0F / 100.0F);
            float offset = spacing;
            float dotRadius = (45 * spacing) / 100.0F;
            canvas.drawCircle(rect.centerX() - offset, rect.centerY() - offset, dotRadius, paint);
            canvas.drawCircle(rect.centerX(), rect.centerY() - offset, dotRadius, paint);
            canvas.drawCircle(rect.centerX() + offset, rect.centerY() - offset, dotRadius, paint);
            canvas.drawCircle(rect.centerX() - offset, rect.centerY(), dotRadius, paint);
            canvas.drawCircle(rect.centerX(), rect.centerY(), dotRadius, paint);
            canvas.drawCircle(rect.centerX() + offset, rect.centerY(), dotRadius, paint);
            canvas.drawCircle(rect.centerX() - offset, rect.centerY() + offset, dotRadius, paint);
            canvas.drawCircle(rect.centerX(), rect.centerY() + offset, dotRadius, paint);
            canvas.drawCircle(rect.centerX() + offset, rect.centerY() + offset, dotRadius, paint);
         }
      } else {
         FolderStyleDrawing.drawDefault(canvas, rect, paint, holder);
      }

      // The outline is drawn last, over every style's drawing, in black at strokeWidth.
      if (selected) {
         canvas.save();
         paint.setStyle(Paint.Style.STROKE);
         paint.setAntiAlias(true);
         paint.setStrokeWidth(strokeWidth);
         paint.setColor(Color.BLACK);
         float left = RectOffsets.minusWidthPercent(rect, 3.0F, 100.0F, rect.left);
         float top = RectOffsets.minusWidthPercent(rect, 3.0F, 100.0F, rect.top);
         float right = RectOffsets.plusWidthPercent(rect, 3.0F, 100.0F, rect.right);
         // The bottom is computed with 140 rather than a plain inset, unlike the 3% insets on the
         // other three sides.
         float bottom = ViewUtils.widthPart(rect, 140.0F, 100.0F);
         float cornerX = ViewUtils.widthPart(rect, 20.0F, 100.0F);
         float cornerY = ViewUtils.widthPart(rect, 20.0F, 100.0F);
         canvas.drawRoundRect(left, top, right, bottom, cornerX, cornerY, paint);
         canvas.restore();
      }

   }

   @Override
   public void setSelected(boolean selected) {
      this.selected = selected;
      this.invalidate();
   }
}
