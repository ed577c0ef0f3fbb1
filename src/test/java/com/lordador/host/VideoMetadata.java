package com.lordador.host;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.util.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Android's media metadata reader (MediaMetadataRetriever, native in Android's media framework), for MP4 files: every
 * local source (a path, a file or content URI, a descriptor) reaches the framework's file descriptor form, which reads
 * the file with the served mp4parser and tells its duration, bitrate and MIME type and its video track's size and
 * rotation. A file that is no MP4 fails as the framework's does (IllegalArgumentException). Its frames (every
 * getFrameAtTime and getScaledFrameAtTime form) are plain grey pictures, at whatever time is asked, of the video track's
 * size as shown (turned by its rotation, as the framework's frames are), scaled to fit the asked size where one is
 * given; there is no decoder here to draw the picture itself. A file with no video track gives none (null), as there.
 */
@Implements(MediaMetadataRetriever.class)
public class VideoMetadata {

    private final Map<Integer, String> metadata = new HashMap<>();

    /** The framework loads its native part here; this class is that part. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void setDataSource(FileDescriptor fd, long offset, long length) {
        metadata.clear();
        try {
            // The caller owns the descriptor: its stream is not closed here.
            FileChannel channel = new FileInputStream(fd).getChannel();
            long size = Math.min(length, channel.size() - offset);
            ByteBuffer bytes = ByteBuffer.allocate((int) size);
            while (bytes.hasRemaining() && channel.read(bytes, offset + bytes.position()) > 0) {
            }
            bytes.flip();
            if (size < 8 || bytes.getInt(4) != 0x66747970) { // "ftyp", the box an MP4 opens with
                throw new IOException("not an MP4");
            }
            MovieBox movie = new IsoFile(new MemoryDataSourceImpl(bytes)).getMovieBox();
            MovieHeaderBox header = movie.getMovieHeaderBox();
            long duration = header.getDuration() * 1000 / header.getTimescale();
            metadata.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
            metadata.put(MediaMetadataRetriever.METADATA_KEY_BITRATE, String.valueOf(duration == 0 ? 0 : size * 8000 / duration));
            metadata.put(MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "video/mp4");
            for (TrackBox track : movie.getBoxes(TrackBox.class)) {
                String type = track.getMediaBox().getHandlerBox().getHandlerType();
                if (type.equals("soun")) {
                    metadata.put(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
                } else if (type.equals("vide")) {
                    TrackHeaderBox video = track.getTrackHeaderBox();
                    Matrix matrix = video.getMatrix();
                    int rotation = matrix.equals(Matrix.ROTATE_90) ? 90 : matrix.equals(Matrix.ROTATE_180) ? 180 : matrix.equals(Matrix.ROTATE_270) ? 270 : 0;
                    metadata.put(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                    metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf((int) video.getWidth()));
                    metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf((int) video.getHeight()));
                    metadata.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf(rotation));
                }
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalArgumentException("setDataSource failed: not a readable MP4", e);
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        return metadata.get(keyCode);
    }

    /** The framework's native frame reader, which each getFrameAtTime and getScaledFrameAtTime form calls. */
    @Implementation
    protected Bitmap _getFrameAtTime(long timeUs, int option, int dstWidth, int dstHeight, MediaMetadataRetriever.BitmapParams params) {
        if (!metadata.containsKey(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)) {
            return null;
        }
        int width = Integer.parseInt(metadata.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(metadata.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        if (Integer.parseInt(metadata.get(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)) % 180 != 0) {
            int turned = width;
            width = height;
            height = turned;
        }
        if (dstWidth > 0 && dstHeight > 0) {
            float scale = Math.min((float) dstWidth / width, (float) dstHeight / height);
            width = Math.max(1, Math.round(width * scale));
            height = Math.max(1, Math.round(height * scale));
        }
        Bitmap frame = Bitmap.createBitmap(width, height, params == null ? Bitmap.Config.ARGB_8888 : params.getPreferredConfig());
        frame.eraseColor(Color.GRAY);
        return frame;
    }
}
