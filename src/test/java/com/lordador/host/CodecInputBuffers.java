package com.lordador.host;

import android.media.MediaCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.BlockingQueue;

/**
 * A codec in asynchronous mode (a player's decoders from Android 12 on) hands the app all its input buffers as it starts
 * (onInputBufferAvailable for each), so a player queues several frames ahead of the one it shows. Robolectric's hands
 * one, back only once its frame is released: a player decoded a frame for each of its work loops, fell behind its clock
 * (a 2 s clip's position ran on past 2 s) and reached the end of the stream long after the clip's end.
 */
@Implements(MediaCodec.class)
public class CodecInputBuffers extends ShadowMediaCodec {

    @Override
    @Implementation
    protected void native_start() {
        super.native_start();
        BlockingQueue<Integer> codecOwned = ReflectionHelpers.getField(this, "inputBuffersPendingDequeue");
        for (Integer index; (boolean) ReflectionHelpers.getField(this, "isAsync") && (index = codecOwned.poll()) != null; ) {
            ReflectionHelpers.callInstanceMethod(ShadowMediaCodec.class, this, "makeInputBufferAvailable", ClassParameter.from(int.class, index));
        }
    }
}
