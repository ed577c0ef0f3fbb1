/*
 * Builds the target H.264 format, hands it to a new MediaTransformer created on the application
 * context, and adapts LiTr's TransformationListener to the app's CompressionListener. The call
 * returns at once, and results arrive only through the listener. Each of the three end callbacks
 * reports to the listener and then releases the transformer, so one transformer serves one call.
 */
package com.lordador.videocompressV1;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.linkedin.android.litr.MediaTransformer;
import com.linkedin.android.litr.TransformationListener;
import com.linkedin.android.litr.analytics.TrackTransformationInfo;
import com.lordador.activitys.ApplicationClass;

import java.io.File;
import java.util.List;

/**
 * Re-encodes a video to H.264 at the given size and bitrate with the app's transcoder (LiTr);
 * the audio track is copied as it is.
 */
public abstract class VideoCompressor {

    public static void doVideoCompression(String inputPath, String outputPath, int width, int height, int bitrate, final CompressionListener listener) {
        // Besides the size, the format sets the bitrate as given (the upload path passes 1.5
        // Mbit/s), 25 frames per second, a key frame every 5 seconds and surface input for the
        // encoder.
        MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 5);
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

        final MediaTransformer transformer = new MediaTransformer(ApplicationClass.getInstance());
        // The output path doubles as the request id handed to each callback.
        transformer.transform(outputPath, Uri.fromFile(new File(inputPath)), outputPath, videoFormat, null, new TransformationListener() {
            @Override
            public void onStarted(@NonNull String id) {
                listener.onStart();
            }

            @Override
            public void onProgress(@NonNull String id, float progress) {
                // Scaled by 100, so a reported 0.42 reaches the listener as 42.
                listener.onProgress(progress * 100);
            }

            @Override
            public void onCompleted(@NonNull String id, List<TrackTransformationInfo> trackTransformationInfos) {
                listener.onSuccess();
                transformer.release();
            }

            @Override
            public void onCancelled(@NonNull String id, List<TrackTransformationInfo> trackTransformationInfos) {
                // Cancel and error both report failure, so the caller cannot tell them apart.
                listener.onFailure();
                transformer.release();
            }

            @Override
            public void onError(@NonNull String id, Throwable cause, List<TrackTransformationInfo> trackTransformationInfos) {
                listener.onFailure();
                transformer.release();
            }
        }, null);
    }
}
