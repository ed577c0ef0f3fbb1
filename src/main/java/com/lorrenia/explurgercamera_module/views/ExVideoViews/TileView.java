/*
 * Decodes the frames once per setVideo call, on the calling thread, and onDraw only paints the
 * kept list. Tile count and size come from the view's size at call time, so a call before layout
 * takes a single frame.
 */
package com.lorrenia.explurgercamera_module.views.ExVideoViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Timeline of a video: frames taken at even steps over its length, drawn side by side across the
 * view (square tiles of the view's height).
 */
public class TileView extends View {

    private final List<Bitmap> frames = new ArrayList<>();

    public TileView(Context context) {
        super(context);
    }

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(Uri uri) {
        frames.clear();
        // At least 1, so the count below never divides by zero; e.g. width 1000 and height 120
        // give 8 full tiles plus 1 partial, 9 in all.
        int tile = Math.max(1, getHeight());
        int count = Math.max(1, getWidth() / tile + (getWidth() % tile == 0 ? 0 : 1));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds, and getFrameAtTime takes microseconds; a
            // missing duration takes every frame from time 0.
            long durationUs = (d == null ? 0L : Long.parseLong(d)) * 1000L;
            for (int i = 0; i < count; i++) {
                Bitmap frame = retriever.getFrameAtTime(durationUs * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // A null frame is skipped, so the later frames each shift one tile to the left.
                if (frame != null) frames.add(frame);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tile = getHeight();
        for (int i = 0; i < frames.size(); i++) {
            // A null source rect stretches the whole frame into the square, so its aspect is not
            // kept; the last tile may run past the right edge.
            canvas.drawBitmap(frames.get(i), null, new Rect(i * tile, 0, (i + 1) * tile, tile), null);
        }
    }
}
