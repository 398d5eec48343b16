/*
 * Draws a clock widget with a fixed greeting title, the weekday, the time followed by a
 * time-of-day greeting, and a block with the day number and month. refreshTime fills the string
 * fields from the current date, and onTimeTick and onDateChanged call it and redraw only while
 * attached. onDraw rebuilds four layout boxes from the view size on every pass, and onTouch
 * hit-tests against those same boxes, so taps use the layout from the last draw. In preview mode
 * fixed sample strings are shown, and no touch listener or delayed refresh is set.
 */
package app.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;

import tasks.ViewRefreshTask;

import com.brisatec.winterwavelauncher.Launcher;
import helpers.ViewUtils;
import util.ColorUtils;

import java.util.Calendar;

import geometry.RectOffsets;
import listeners.CalendarTextListener;
import listeners.OnDayChangeListener;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;
import base.BaseWidget;
import base.WidgetType;

public final class DigitalClockView extends BaseWidget implements CalendarTextListener, OnDayChangeListener {
   /**
    * Hex colour strings without the '#', which onDraw adds before parsing; onDraw reads index 0
    * for the accent fills, 2 for text on the accent and 4 for the main text.
    */
   public final String[] colors;
   public final Typeface font;
   public final Typeface boldFont;
   public final Context context;
   public String monthYear = "";
   public String day = "";
   public String weekday = "";
   public String hour = "";
   public String minute = "";
   /**
    * 24-hour value (0 to 23) that chooses the greeting, kept apart from hour so the greeting is
    * right in 12-hour mode too.
    */
   public int hourOfDay;
   /**
    * Layout boxes, rebuilt in each onDraw and shared with onTouch for hit-testing; they stay empty
    * until the first draw.
    */
   public final RectF weekdayBox;
   public final RectF titleBox;
   public final RectF timeBox;
   public final RectF todayBox;
   public final Paint shapePaint;
   public final TextPaint textPaint;
   public final Path textPath;
   public final boolean preview;
   /**
    * Reused rectangle that receives the measured bounds of the day number in onDraw.
    */
   public final Rect textBounds = new Rect();
   /**
    * Press position from the last ACTION_DOWN, compared with the release position on ACTION_UP.
    */
   public float downX;
   public float downY;
   /**
    * True only between attach and detach of a non-preview view; tick callbacks redraw only while
    * it is set.
    */
   public boolean attached = false;

   public DigitalClockView(Context context, WidgetConfig config, boolean flag, boolean preview) {
      super(context, config);
      this.context = context;
      this.preview = preview;
      weekdayBox = new RectF();
      titleBox = new RectF();
      timeBox = new RectF();
      todayBox = new RectF();
      shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      textPath = new Path();
      // Order matters: onDraw reads the colours by index 0, 2 and 4.
      colors = new String[]{"08a905", "FFFFFF", "FFFFFF", "FFFFFF", "000000"};
      font = Typeface.createFromAsset(context.getAssets(), "fonts/tp6.ttf");
      boldFont = Typeface.create(font, Typeface.BOLD);
      if (preview) {
         // fixed sample values for the preview
         day = "15";
         monthYear = "Dec 2021";
         weekday = "Thursday";
         hour = "12";
         minute = "10";
      } else {
         // Preview instances get no touch listener, so they never open the calendar or clock.
         this.setOnTouchListener(this);
      }

   }

   @Override
   public final void onDateChanged() {
      // The strings are refreshed even when detached, so a later attach draws current values.
      this.refreshTime();
      if (attached) {
         this.invalidate();
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Cleared so later ticks stop calling invalidate on a view that is off screen.
      attached = false;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      RectF frame = bounds;
      // The frame is the full view area from the origin; all four boxes below are percentages of
      // it.
      frame.set(0.0F, 0.0F, this.getWidth(), this.getHeight());
      RectF box = titleBox;
      box.left = ViewUtils.widthPart(frame, 7.0F, 100.0F);
      box.top = ViewUtils.heightPart(frame, 10.0F, 100.0F);
      box.right = RectOffsets.plusWidthPercent(frame, 25.0F, 100.0F, box.left);
      box.bottom = RectOffsets.plusHeightPercent(frame, 15.0F, 100.0F, box.top);
      box = weekdayBox;
      box.left = ViewUtils.widthPart(frame, 7.0F, 100.0F);
      box.top = ViewUtils.heightPart(frame, 31.0F, 100.0F);
      box.right = RectOffsets.plusWidthPercent(frame, 38.0F, 100.0F, box.left);
      box.bottom = RectOffsets.plusHeightPercent(frame, 15.0F, 100.0F, box.top);
      box = timeBox;
      box.left = ViewUtils.widthPart(frame, 7.0F, 100.0F);
      box.top = ViewUtils.heightPart(frame, 69.0F, 100.0F);
      box.right = RectOffsets.plusWidthPercent(frame, 43.0F, 100.0F, box.left);
      box.bottom = RectOffsets.plusHeightPercent(frame, 14.0F, 100.0F, box.top);
      box = todayBox;
      box.left = ViewUtils.widthPart(frame, 60.0F, 100.0F);
      box.top = ViewUtils.heightPart(frame, 53.0F, 100.0F);
      box.right = RectOffsets.plusWidthPercent(frame, 33.0F, 100.0F, box.left);
      box.bottom = RectOffsets.plusHeightPercent(frame, 30.0F, 100.0F, box.top);
      TextPaint text = textPaint;
      text.setColor(Color.parseColor("#" + colors[4]));
      text.setStyle(Paint.Style.FILL);
      // Text size is a share of the box height: a 30 px high titleBox gives 132 * 30 / 100 = 39.6
      // px.
      text.setTextSize(132.0F * titleBox.height() / 100.0F);
      text.setTextAlign(Paint.Align.LEFT);
      text.setTypeface(this.boldFont);
      Path path = textPath;
      path.reset();
      // The path runs along the box's bottom edge, so the text baseline sits on it; positive
      // vOffset values below move text down and negative values move it up.
      path.moveTo(titleBox.left, titleBox.bottom);
      path.lineTo(titleBox.right, titleBox.bottom);
      canvas.drawTextOnPath("Hello", path, 0.0F, 0.0F, text);
      text.setTextSize(111.0F * weekdayBox.height() / 100.0F);
      path.reset();
      path.moveTo(weekdayBox.left, weekdayBox.bottom);
      path.lineTo(weekdayBox.right, weekdayBox.bottom);
      // Raised by a fifth of the box height so the weekday sits inside the box rather than on its
      // bottom edge.
      canvas.drawTextOnPath(weekday + ".", path, 0.0F, -weekdayBox.height() / 5.0F, text);
      Paint shapes = shapePaint;
      shapes.setStyle(Paint.Style.FILL);
      shapes.setColor(Color.parseColor("#" + colors[0]));
      // The accent block fills the left 30% of timeBox; the time is centred on it and the greeting
      // follows to its right.
      canvas.drawRect(timeBox.left, timeBox.top, 30.0F * timeBox.width() / 100.0F + timeBox.left, timeBox.bottom, shapes);
      text.setColor(Color.parseColor("#" + colors[2]));
      text.setStyle(Paint.Style.FILL);
      text.setTextSize(51.0F * timeBox.height() / 100.0F);
      text.setTextAlign(Paint.Align.CENTER);
      text.setTypeface(font);
      path.reset();
      path.moveTo(timeBox.left, timeBox.centerY());
      path.lineTo(30.0F * timeBox.width() / 100.0F + timeBox.left, timeBox.centerY());
      // The path runs through the block's vertical centre, and the 17% downward offset keeps the
      // text roughly centred: for a 50 px box the size is 25.5 and the drop 8.5.
      canvas.drawTextOnPath(hour + ":" + minute, path, 0.0F, 17.0F * timeBox.height() / 100.0F, text);
      text.setTextSize(65.0F * timeBox.height() / 100.0F);
      text.setTextAlign(Paint.Align.LEFT);
      text.setColor(Color.parseColor("#" + colors[4]));
      path.reset();
      path.moveTo(timeBox.left + 30.0F * timeBox.width() / 100.0F, timeBox.bottom);
      path.lineTo(timeBox.right, timeBox.bottom);
      // greeting by hour of day
      String greeting = hourOfDay >= 5 && hourOfDay < 12 ? "good morning"
         : hourOfDay >= 12 && hourOfDay < 17 ? "good afternoon"
         : hourOfDay >= 17 && hourOfDay < 20 ? "good evening" : "good night";
      canvas.drawTextOnPath(" / ".concat(greeting), path, 0.0F, -timeBox.height() * 12.0F / 100.0F, text);
      ColorUtils.applyHexColor(ViewUtils.styleAndColorPrefix(shapes, Paint.Style.FILL, "#"), colors[0], shapes);
      // Accent block over the top half of todayBox, 45% of its width from the left edge, behind
      // the "Today's" label.
      canvas.drawRect(todayBox.left, todayBox.top, RectOffsets.plusWidthPercent(todayBox, 45.0F, 100.0F, todayBox.left), todayBox.centerY(), shapes);
      text.setColor(Color.parseColor("#" + colors[2]));
      text.setStyle(Paint.Style.FILL);
      text.setTextSize(26.0F * todayBox.height() / 100.0F);
      text.setTextAlign(Paint.Align.CENTER);
      text.setTypeface(font);
      path.reset();
      path.moveTo(todayBox.left, RectOffsets.plusHeightPercent(todayBox, 25.0F, 100.0F, todayBox.top));
      path.lineTo(RectOffsets.plusWidthPercent(todayBox, 45.0F, 100.0F, todayBox.left), RectOffsets.plusHeightPercent(todayBox, 25.0F, 100.0F, todayBox.top));
      // Centred on the accent block along a line a quarter down the box and moved down 9% of its
      // height.
      canvas.drawTextOnPath("Today's", path, 0.0F, todayBox.height() * 9.0F / 100.0F, text);
      text.setTextSize(60.0F * todayBox.height() / 100.0F);
      // Right alignment carries over to the monthYear text drawn below, which also reuses this
      // colour and the typeface set earlier.
      text.setTextAlign(Paint.Align.RIGHT);
      text.setColor(Color.parseColor("#" + colors[4]));
      path.reset();
      path.moveTo(todayBox.centerX(), todayBox.centerY());
      path.lineTo(todayBox.right, todayBox.centerY());
      canvas.drawTextOnPath(day, path, 0.0F, -todayBox.height() * 3.0F / 100.0F, text);
      // Measured at the 60% size just set, so the rule below stops before the right-aligned day
      // number.
      text.getTextBounds(day, 0, day.length(), textBounds);
      ColorUtils.applyHexColor(new StringBuilder("#"), colors[4], shapes);
      shapes.setStyle(Paint.Style.STROKE);
      shapes.setStrokeWidth(todayBox.height() * 2.0F / 100.0F);
      // Horizontal rule a quarter down the box, from the centre to 3% of the width plus the day
      // number's width short of the right edge.
      canvas.drawLine(todayBox.centerX(), RectOffsets.plusHeightPercent(todayBox, 25.0F, 100.0F, todayBox.top), RectOffsets.minusWidthPercent(todayBox, 3.0F, 100.0F, todayBox.right) - textBounds.width(), RectOffsets.plusHeightPercent(todayBox, 25.0F, 100.0F, todayBox.top), shapes);
      text.setTextSize(33.0F * todayBox.height() / 100.0F);
      path.reset();
      path.moveTo(todayBox.centerX(), todayBox.bottom);
      path.lineTo(todayBox.right, todayBox.bottom);
      // Uses the size set just above but the right alignment and colour left over from the day
      // number.
      canvas.drawTextOnPath(monthYear, path, 0.0F, -todayBox.height() * 5.0F / 100.0F, text);
      this.drawOverlay(canvas);
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Preview views stay unattached, so ticks never invalidate them.
      if (!preview) {
         attached = true;
         (new Handler()).postDelayed(new ViewRefreshTask(this, 11), 350L);
      }

   }

   @Override
   public final void onTimeTick() {
      this.refreshTime();
      if (attached) {
         this.invalidate();
      }

   }

   public final void refreshTime() {
      monthYear = WidgetUtils.formatDate("MMM yyyy");
      day = WidgetUtils.formatDate("dd");
      weekday = WidgetUtils.formatDate("EEEE");
      // The returned calendar is not kept; every field comes from the WidgetUtils.formatDate
      // calls.
      Calendar.getInstance().setTimeInMillis(System.currentTimeMillis());
      if (DateFormat.is24HourFormat(context)) {
         // The display hour follows the system 12/24-hour setting; hourOfDay below always parses
         // the 24-hour form.
         hour = WidgetUtils.formatDate("HH");
      } else {
         hour = WidgetUtils.formatDate("hh");
      }

      minute = WidgetUtils.formatDate("mm");
      // At 3 PM in 12-hour mode hour is "03" but hourOfDay is 15, which picks "good afternoon".
      hourOfDay = Integer.parseInt(WidgetUtils.formatDate("HH"));
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // In the launcher's edit mode touches go to the base widget, and no calendar or clock is
      // opened.
      if (Launcher.instance.getBaseView().getInEditMode()) {
         return super.onTouch(view, event);
      } else {
         int action = event.getAction();
         // ACTION_DOWN only records the press point; on ACTION_UP the taps
         // are checked.
         if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
               float upX = event.getX();
               float upY = event.getY();
               // A tap is judged from the press and release points, but only the press point is
               // hit-tested, with box edges excluded.
               if (WidgetUtils.isTap(downX, upX, downY, upY, false, false)) {
                  // Boxes are checked in the order weekday, today, time, and the first hit
                  // returns; titleBox is never hit-tested.
                  RectF box = weekdayBox;
                  if (downX > box.left && downX < box.right) {
                     if (downY > box.top && downY < box.bottom) {
                        WidgetUtils.openCalendar();
                        return false;
                     }
                  }
               }

               if (WidgetUtils.isTap(downX, upX, downY, upY, false, false)) {
                  RectF box = todayBox;
                  if (downX > box.left && downX < box.right) {
                     if (downY > box.top && downY < box.bottom) {
                        WidgetUtils.openCalendar();
                        return false;
                     }
                  }
               }

               if (WidgetUtils.isTap(downX, upX, downY, upY, false, false)) {
                  RectF box = timeBox;
                  if (downX > box.left && downX < box.right) {
                     if (downY > box.top && downY < box.bottom) {
                        // Only the time box opens the clock; both the weekday and today boxes open
                        // the calendar.
                        WidgetUtils.openClock(context);
                        return false;
                     }
                  }
               }
            }
         } else {
            downX = event.getX();
            downY = event.getY();
         }

         // Every path outside edit mode returns false, whether or not a box was hit.
         return false;
      }
   }

   @Override
   public final void initWidgetType() {
      widgetType = WidgetType.DIGITAL_CLOCK;
   }

   /**
    * Typeface and text callbacks are left empty, so the widget keeps its asset font and its own
    * strings.
    */
   @Override
   public final void onTypefaceChanged(Typeface typeface) {
   }

   @Override
   public final void onTextChanged(String text) {
   }
}
