/*
 * Draws a music player card with the current track title, artist name, a progress bar and
 * previous, play/pause and next buttons, and turns taps on those areas into calls on the shared
 * music controller. Track, playback and progress values arrive through the listener callbacks,
 * which store them in fields and request a redraw only while the view is attached. onDraw
 * recomputes every hit rectangle from the current view size on each pass, and onTouch tests
 * against those same rectangles, so before the first draw no area matches a tap. A preview
 * instance keeps its placeholder strings and registers no touch or controller listener in the
 * constructor.
 */
package app.widget.dark;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import music.MusicController;
import music.MusicObserver;
import music.SongListBuilder;

import com.brisatec.winterwavelauncher.Launcher;
import com.brisatec.winterwavelauncher.R;

import java.util.ArrayList;

import listener.MusicListener;

import ui.input.AppContainer;
import ui.input.WidgetConfig;
import ui.input.WidgetUtils;

import base.BaseWidget;
import base.WidgetType;

import resources.DrawableLoader;

import graphics.DrawableTint;
import content.ContextHelper;
import util.ColorUtils;
import permission.PermissionHelper;

/**
 * Receives track and playback updates from the shared music controller; apart from tap seeking,
 * the callbacks below are the only writers of the track and playback fields.
 */
public final class MusicWidget extends BaseWidget implements MusicListener, MusicObserver {
  // State
  public boolean attached;
  /**
   * Fixed at construction; it also decides whether onAttachedToWindow registers with the
   * controller.
   */
  public final boolean preview;
  public boolean playing;
  public String artistName = "Unknown";
  /**
   * Position on the bar as a value out of 100; a tap on the bar sets it to a whole number from 0
   * to 99 before seeking.
   */
  public int progress = 0;
  public String songTitle = "Unknown";
  /**
   * Coordinates of the last ACTION_DOWN; the hit tests on ACTION_UP use these rather than the
   * release point, so a tap counts for the area where it started.
   */
  public float touchDownX;
  public float touchDownY;
  // Fields
  public final int sliderHeight = WidgetUtils.dpToPx(25f);
  public final Paint strokePaint;
  public final TextPaint titlePaint;
  public final TextPaint artistPaint;
  public final RectF contentRect;
  /**
   * Recomputed on every draw as 30% of the content height; it sizes all three button rectangles.
   */
  public float iconSize;

  public final RectF playRect;
  public final RectF previousRect;
  public final RectF nextRect;
  public final RectF progressRect;
  public final RectF titleRect;
  public final RectF artistRect;
  /**
   * Covers the title and artist block together; a tap there runs the permission check and
   * song-list save in onTouch.
   */
  public final RectF playlistRect;
  public final Drawable playDrawable;
  public final Drawable pauseDrawable;
  public final Drawable nextDrawable;
  public final Drawable previousDrawable;
  public int iconInset;

  public MusicWidget(Context context, WidgetConfig config, boolean flag,
                     boolean preview) {
    super(context, config);
    this.preview = preview;
    if (!preview){
      setOnTouchListener(this);
      AppContainer.getInstance().musicController.addListener(this);
    }else{
      songTitle = "Unknown";
      artistName = "Unknown";
      progress = 0;
    }
    contentRect = new RectF();
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    titlePaint.setColor(Color.BLACK);
    titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
    titlePaint.setTextAlign(Paint.Align.LEFT);
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, getResources().getDisplayMetrics());
    // Both text sizes come from the bounds height at construction (4/30 and 3/30 of it, so 40 px
    // and 30 px for a 300 px height) and are not updated when onDraw resets bounds.
    titlePaint.setTextSize((bounds.height() / 30f) * 4f);
    artistPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    artistPaint.setColor(Color.BLACK);
    artistPaint.setTypeface(Typeface.DEFAULT);
    artistPaint.setTextAlign(Paint.Align.LEFT);
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    artistPaint.setTextSize((bounds.height() / 30f) * 3f);

    playRect = new RectF();
    previousRect = new RectF();
    nextRect = new RectF();
    progressRect = new RectF();
    new RectF();
    titleRect = new RectF();
    artistRect = new RectF();
    playlistRect = new RectF();


    // Each icon is loaded once here and may be null; onDraw skips drawing any icon that is null.
    playDrawable = DrawableLoader.load(context.getResources(), R.drawable.play, context.getTheme());
    pauseDrawable = DrawableLoader.load(context.getResources(), R.drawable.pause, context.getTheme());
    nextDrawable = DrawableLoader.load(context.getResources(), R.drawable.next, context.getTheme());
    previousDrawable = DrawableLoader.load(context.getResources(), R.drawable.previous, context.getTheme());
  }

  @Override
  public void setAlbum(String album) {
    if (attached)
      invalidate();
  }

  @Override
  public void setPlaying(boolean playing) {
    this.playing = playing;
    // While detached the new state is only stored, and the first draw after attaching shows it.
    if (attached)
      invalidate();
  }

  @Override
  public void setProgress(int progress, boolean playing) {
    this.playing = playing;
    this.progress = progress;
    if (attached)
      invalidate();
  }


  @Override
  public void setTrack(String title, String artist, boolean playing) {
    this.songTitle = title;
    this.artistName = artist;
    this.playing = playing;
    if (attached)
      invalidate();
  }

  @Override
  public void initWidgetType() {
    widgetType = WidgetType.MUSIC_PLAYER;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Registering here pairs with removeListener in onDetachedFromWindow, so a view that is
    // detached and attached again resumes receiving updates.
    attached = true;
    if (!preview) AppContainer.getInstance().musicController.addListener(this);
  }

  @Override
  public void onDetachedFromWindow() {
    // Clearing the flag first stops the callbacks from invalidating a view that is leaving the
    // window.
    attached = false;
    AppContainer.getInstance().musicController.removeListener(this);
    super.onDetachedFromWindow();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Every rectangle below is derived from bounds, so the layout follows the view's current size
    // on each draw.
    bounds.set(0, 0, getWidth(), getHeight());
    contentRect.left = bounds.width() * 0.025f;
    contentRect.top = bounds.height() * 0.025f;
    contentRect.right = helpers.ViewUtils.plusWidthFraction(bounds, 0.95f, contentRect.left);
    contentRect.bottom = helpers.ViewUtils.plusHeightFraction(bounds, 0.95f, contentRect.top);

    // With a content height of 300 px, iconSize is 90, and playRect spans from 140 to 50 px above
    // contentRect.bottom, centred horizontally.
    iconSize = contentRect.height() * 0.3f;
    playRect.set(contentRect.centerX() - iconSize / 2f, contentRect.bottom - iconSize - (contentRect.height() / 30f) * 5f,
        contentRect.centerX() + iconSize / 2f, contentRect.bottom - (contentRect.height() / 30f) * 5f);
    // The previous and next squares sit one sixth of the content width (width / 30 * 5) to either
    // side of playRect, sharing its top and bottom.
    previousRect.set(playRect.left - iconSize - contentRect.width() / 30f * 5f,
        playRect.top, playRect.left - contentRect.width() / 30f * 5f,
        playRect.bottom);
    nextRect.set(playRect.right + (contentRect.width() / 30f) * 5f,
        playRect.top, playRect.right + iconSize + contentRect.width() / 30f * 5f,
        playRect.bottom);

    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setColor(Color.DKGRAY);
    progressRect.set(contentRect.left + contentRect.width() / 20f,
        contentRect.bottom - sliderHeight / 2f, contentRect.right - contentRect.width() / 20f,
        contentRect.bottom);

    // The full-width track is drawn first and the played portion is drawn over it with the same
    // width, so the fill covers the track from the left edge; the stroke width is 1/30 of the
    // content height.
    strokePaint.setColor(Color.parseColor("#600fa6eb"));
    strokePaint.setStrokeCap(Paint.Cap.ROUND);
    strokePaint.setStrokeWidth(contentRect.height() / 30f);
    strokePaint.setStyle(Paint.Style.FILL);
    canvas.drawLine(progressRect.left, progressRect.centerY(), progressRect.right,
        progressRect.centerY(), strokePaint);

    strokePaint.setColor(Color.parseColor("#0fa6eb"));
    // The fill ends at a point derived from progress on a scale of 100, measured from
    // progressRect.left across the bar's width.
    canvas.drawLine(progressRect.left, progressRect.centerY(), ColorUtils.offsetByFraction(progressRect.width(), progress, 100f, progressRect.left),
        progressRect.centerY(), strokePaint);

    // The title box spans 2/30 to 8/30 of the content height and is inset 2/30 of the content
    // width on both sides.
    titleRect.set(contentRect.left + contentRect.width() / 30f * 2f, contentRect.top + contentRect.height()
        / 30f * 2f, contentRect.right - contentRect.width() / 30f * 2f, contentRect.top + contentRect.height() / 30f * 8f);
    strokePaint.setColor(Color.BLACK);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(3);
    // Middle ellipsizing keeps the start and end of a long title and replaces the middle with an
    // ellipsis so it fits the box width.
    String titleIfFits = TextUtils.ellipsize(songTitle, titlePaint, titleRect.width(), TextUtils.TruncateAt.MIDDLE).toString();
    // Subtracting half of descent plus ascent moves the baseline so that the text's vertical
    // extent is centred on the box's centre line.
    canvas.drawText(titleIfFits, titleRect.left,
        titleRect.centerY() - ((titlePaint.descent() + titlePaint.ascent()) / 2f), titlePaint);
    // The artist box starts 2/30 of the content height below the title box and is 4/30 of it tall.
    artistRect.set(titleRect.left, titleRect.bottom + contentRect.height() / 30f * 2f,
        titleRect.right, titleRect.bottom + contentRect.height() / 30f * 6f);
    playlistRect.set(titleRect.left, titleRect.top, titleRect.right, artistRect.bottom);
    strokePaint.setColor(Color.RED);
    String artistNameIfFits = TextUtils.ellipsize(artistName, artistPaint, artistRect.width(), TextUtils.TruncateAt.MIDDLE).toString();
    canvas.drawText(artistNameIfFits, artistRect.left,
        artistRect.centerY() - ((artistPaint.descent() + artistPaint.ascent()) / 2f), artistPaint);
    iconInset = (int) (iconSize * 0.55f);
    // The play or pause icon fills a square the width of playRect; mutate() gives the drawable its
    // own state, so tinting does not affect other drawables loaded from the same resource.
    if (playing) {
      if (pauseDrawable != null) {
        int width = (int) playRect.width();
        int height = (int) playRect.width();
        canvas.save();
        canvas.translate(playRect.left, playRect.top);
        pauseDrawable.setBounds(0, 0, width, height);
        int color = Color.BLACK;
        Drawable tinted = pauseDrawable.mutate();
        DrawableTint.setTint(tinted, color);
        tinted.draw(canvas);
        canvas.restore();
      }
    } else {
      if (playDrawable != null) {
        int width = (int) playRect.width();
        int height = (int) playRect.width();
        canvas.save();
        canvas.translate(playRect.left, playRect.top);
        playDrawable.setBounds(0, 0, width, height);
        int color = Color.BLACK;
        Drawable tinted = playDrawable.mutate();
        DrawableTint.setTint(tinted, color);
        tinted.draw(canvas);
        canvas.restore();
      }
    }

    // This inset shrinks the previous and next icons: with iconSize 90 the inset is 45, so each
    // icon is 45 px square, offset 22.5 px into its rectangle to stay centred.
    iconInset = (int) (iconSize * 0.5f);
    if (previousDrawable != null) {
      int width = (int) previousRect.width() - iconInset;
      int height = (int) previousRect.width() - iconInset;
      canvas.save();
      canvas.translate(previousRect.left + iconInset / 2f, previousRect.top + iconInset / 2f);
      previousDrawable.setBounds(0, 0, width, height);
      int color = Color.BLACK;
      Drawable tinted = previousDrawable.mutate();
      DrawableTint.setTint(tinted, color);
      tinted.draw(canvas);
      canvas.restore();
    }
    if (nextDrawable != null) {
      int width = (int) nextRect.width() - iconInset;
      int height = (int) nextRect.width() - iconInset;
      canvas.save();
      canvas.translate(nextRect.left + iconInset / 2f, nextRect.top + iconInset / 2f);
      nextDrawable.setBounds(0, 0, width, height);
      int color = Color.BLACK;
      Drawable tinted = nextDrawable.mutate();
      DrawableTint.setTint(tinted, color);
      tinted.draw(canvas);
      canvas.restore();
    }
    // The overlay is drawn last so that it sits on top of the card's contents.
    drawOverlay(canvas);
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // In edit mode every touch goes to the base class, and none of the player actions below run.
    if (Launcher.Companion.getINSTANCE().getBaseView().getInEditMode())
      return super.onTouch(view, event);
    switch (event.getAction()) {

      case MotionEvent.ACTION_DOWN:
        touchDownX = event.getX();
        touchDownY = event.getY();
        break;
      case MotionEvent.ACTION_UP:
        float upX = event.getX();
        float upY = event.getY();
        if (WidgetUtils.isTap(touchDownX, upX, touchDownY, upY, false, false)) {

          // The areas are tested in order and the first match wins: play, previous, next, progress
          // bar, then the title block.
          if (touchDownX > playRect.left && touchDownX < playRect.right
              && touchDownY > playRect.top && touchDownY < playRect.bottom) {
            AppContainer.getInstance().musicController.playPause();
          } else if (touchDownX > previousRect.left && touchDownX < previousRect.right
              && touchDownY > previousRect.top && touchDownY < previousRect.bottom) {
            AppContainer.getInstance().musicController.previous();
          } else if (touchDownX > nextRect.left && touchDownX < nextRect.right
              && touchDownY > nextRect.top && touchDownY < nextRect.bottom) {
            AppContainer.getInstance().musicController.next();
          } else if (touchDownX > progressRect.left && touchDownX < progressRect.right
              && touchDownY > progressRect.top && touchDownY < progressRect.bottom) {
            if (playing) {
              // With a bar 400 px wide and a tap 100 px from its left edge this gives 100 / 4 =
              // 25; the strict bounds keep the result between 0 and 99.
              progress = (int) ((touchDownX - progressRect.left) / (progressRect.width() / 100f));
              AppContainer.getInstance().musicController.seekTo(progress);
            }
          } else if (touchDownX > playlistRect.left && touchDownX < playlistRect.right
              && touchDownY > playlistRect.top && touchDownY < playlistRect.bottom) {
            MusicController controller = AppContainer.getInstance().musicController;
            if (!Launcher.Companion.getINSTANCE().getBaseView().getInEditMode()) {
              ArrayList songs = controller.songList;
              Context controllerContext = controller.context;
              // Store the song list only once audio read access is granted, otherwise ask for it
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // This tap saves nothing when the permission is missing; it only asks for it.
                if (ContextHelper.checkSelfPermission(controllerContext, "android.permission.READ_MEDIA_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                  PermissionHelper.requestPermissions(Launcher.Companion.getINSTANCE(),
                      new String[]{"android.permission.READ_MEDIA_AUDIO"}, 23);
                } else {
                  WidgetUtils.saveString(new SongListBuilder().toJson(songs), "SONG_LIST");
                }
              } else if (ContextHelper.checkSelfPermission(controllerContext.getApplicationContext(),
                  "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.requestPermissions(Launcher.Companion.getINSTANCE(),
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 23);
              } else {
                WidgetUtils.saveString(new SongListBuilder().toJson(songs), "SONG_LIST");
              }
            }
          }

        }
        break;
    }
    // The touch is never reported as consumed, whichever branch ran.
    return false;
  }

}
