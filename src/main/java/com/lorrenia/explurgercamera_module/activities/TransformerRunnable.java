/*
 * Trims with Media3 Transformer, encoding video as H.264 and audio as AAC. It clips the input to
 * the activity's start and end positions and writes the result to dstFile. TrimTask posts it with
 * runOnUiThread, so the Transformer is built and started on the main thread. The result arrives
 * only through the TransformerListener it registers, which reports success or starts the FFmpeg
 * fallback.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.EditedMediaItemSequence;
import androidx.media3.transformer.Transformer;

 class TransformerRunnable implements Runnable {
    final TrimTask trimTask;
    final String dstFile;
    final String inputPath;

    public TransformerRunnable(TrimTask trimTask, String dstFile, String inputPath) {
        this.trimTask = trimTask;
        this.dstFile = dstFile;
        this.inputPath = inputPath;
    }

    @Override
    public void run() {
        Transformer transformer = new Transformer.Builder(trimTask.activity)
                .setVideoMimeType(MimeTypes.VIDEO_H264)
                .setAudioMimeType(MimeTypes.AUDIO_AAC)
                .addListener(new TransformerListener(this))
                .build();
        // Positions are multiplied by 1000 for the millisecond setters, so a start of 3 and an end
        // of 8 clip 3000 to 8000 ms.
        MediaItem.ClippingConfiguration clippingConfiguration =
                new MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(trimTask.activity.mStartPosition * 1000)
                        .setEndPositionMs(trimTask.activity.mEndPosition * 1000)
                        .build();
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(inputPath))
                .setClippingConfiguration(clippingConfiguration)
                .build();
        EditedMediaItem editedMediaItem = new EditedMediaItem.Builder(mediaItem).build();
        EditedMediaItemSequence sequence = new EditedMediaItemSequence.Builder(editedMediaItem).build();
        // Asks Transformer to pass the audio track through rather than re-encode it.
        Composition composition = new Composition.Builder(sequence).setTransmuxAudio(true).build();
        // start returns at once; export finishes or fails later through the listener callbacks.
        transformer.start(composition, dstFile);
    }
}
