/*
 * Declares one native method, implemented outside Java, that converts a video frame between two
 * byte buffers.
 */
package com.lordador.videocompression;

import android.annotation.SuppressLint;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class MediaController {
    public static native int convertVideoFrame(ByteBuffer src, ByteBuffer dest, int destFormat, int width, int height, int padding, int swap);
}
