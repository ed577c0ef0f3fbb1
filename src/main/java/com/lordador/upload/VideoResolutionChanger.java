/*
 * Works out the target size from the source's stored width and height and names the output beside
 * the source. It then starts VideoCompressor and waits on a latch that the success or failure
 * callback opens. The result comes back through a one-element flag array, and failure becomes an
 * IOException, so the caller gets either the new path or an exception.
 */
package com.lordador.upload;

import android.media.MediaMetadataRetriever;

import com.lordador.videocompressV1.CompressionListener;
import com.lordador.videocompressV1.VideoCompressor;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * Re-encodes a draft video at upload size (longest side at most 640 px, aspect kept) with the
 * app's VideoCompressor and blocks the calling worker thread until the new file is written.
 */
class VideoResolutionChanger {

    private static final int MAX_SIDE = 640;
    private static final int BITRATE = 1500 * 1000;

    String changeResolution(File source) throws Throwable {
        // Kept when the size metadata is missing or unreadable: a null from extractMetadata makes
        // parseInt throw, and the catch leaves these values.
        int width = 640, height = 360;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.getAbsolutePath());
            int w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(w, h));
            // Shrinks so the longer side is 640 but never enlarges. Halving then doubling rounds
            // down to an even number, as 4:2:0 video needs. For example, 1000x567 gives scale
            // 0.64, so 640 and round(362.88)=363, evened to 362; a 480x270 source keeps scale 1.
            width = Math.round(w * scale) / 2 * 2;
            height = Math.round(h * scale) / 2 * 2;
        } catch (Exception e) {
            // no readable size: the default upload size is used
        } finally {
            retriever.release();
        }

        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // Written next to the source: clip.mov becomes clip_re.mp4, and a name whose only dot is
        // its first character is kept whole, so .tmp becomes .tmp_re.mp4.
        File output = new File(source.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_re.mp4");

        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] succeeded = {false};
        VideoCompressor.doVideoCompression(source.getAbsolutePath(), output.getAbsolutePath(), width, height, BITRATE,
                new CompressionListener() {
                    @Override
                    public void onProgress(float progress) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {
                        succeeded[0] = true;
                        done.countDown();
                    }

                    @Override
                    public void onFailure() {
                        done.countDown();
                    }
                });
        // Blocks until one of the two callbacks counts down; the latch also makes the flag written
        // in the callback visible here.
        done.await();
        if (!succeeded[0]) {
            throw new IOException("Re-encoding failed for " + source);
        }
        return output.getAbsolutePath();
    }
}
