// Stand-in for LuchaFang's VideoTrimmer (not served): a bar over the video's timeline with two draggable ends that report the selected range.
package idv.luchafang.videotrimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;

public class VideoTrimmerView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private File video;
  private long duration, maxDuration = Long.MAX_VALUE, minDuration, start, end;
  private float extraDragSpace;
  private int draggedEnd = -1; // 0 start, 1 end
  private OnSelectedRangeChangedListener listener;

  public VideoTrimmerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VideoTrimmerView setVideo(File video) {
    this.video = video;
    return this;
  }

  public VideoTrimmerView setMaxDuration(long millis) {
    maxDuration = millis;
    return this;
  }

  public VideoTrimmerView setMinDuration(long millis) {
    minDuration = millis;
    return this;
  }

  /** The frame strip is not drawn (no decoder here); the count is accepted for the API's sake. */
  public VideoTrimmerView setFrameCountInWindow(int count) {
    return this;
  }

  public VideoTrimmerView setExtraDragSpace(float pixels) {
    extraDragSpace = pixels;
    return this;
  }

  public VideoTrimmerView setOnSelectedRangeChangedListener(OnSelectedRangeChangedListener listener) {
    this.listener = listener;
    return this;
  }

  /** Reads the video's length and selects from its start, up to the maximum duration. */
  public void show() {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(video.getAbsolutePath());
      String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      duration = d == null ? 0 : Long.parseLong(d);
    } catch (RuntimeException e) {
      duration = 0;
    } finally {
      try {
        retriever.release();
      } catch (Exception ignored) {
      }
    }
    start = 0;
    end = Math.min(duration, maxDuration);
    if (listener != null) {
      listener.onSelectRange(start, end);
      listener.onSelectRangeEnd(start, end);
    }
    invalidate();
  }

  private float x(long t) {
    return duration == 0 ? 0 : getWidth() * (float) t / duration;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Paints only a grey bar and a translucent band over the selected range. The library's view
    // shows the video's frames under a sliding window with handles at both ends.
    paint.setColor(Color.DKGRAY);
    canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    paint.setColor(Color.WHITE);
    paint.setAlpha(120);
    canvas.drawRect(x(start), 0, x(end), getHeight(), paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (duration == 0 || getWidth() == 0) return false;
    long t = Math.max(0, Math.min(duration, (long) (event.getX() / getWidth() * duration)));
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        float ds = Math.abs(event.getX() - x(start)), de = Math.abs(event.getX() - x(end));
        float reach = extraDragSpace + getHeight();
        draggedEnd = Math.min(ds, de) > reach ? -1 : ds <= de ? 0 : 1;
        if (draggedEnd >= 0 && listener != null) listener.onSelectRangeStart();
        return draggedEnd >= 0;
      case MotionEvent.ACTION_MOVE:
        if (draggedEnd == 0) start = Math.max(Math.max(0, end - maxDuration), Math.min(t, end - minDuration));
        else if (draggedEnd == 1) end = Math.min(Math.min(duration, start + maxDuration), Math.max(t, start + minDuration));
        if (draggedEnd >= 0 && listener != null) listener.onSelectRange(start, end);
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (draggedEnd >= 0 && listener != null) listener.onSelectRangeEnd(start, end);
        draggedEnd = -1;
        return true;
      default:
        return false;
    }
  }

  public interface OnSelectedRangeChangedListener {
    void onSelectRangeStart();

    void onSelectRange(long startMillis, long endMillis);

    void onSelectRangeEnd(long startMillis, long endMillis);
  }
}
