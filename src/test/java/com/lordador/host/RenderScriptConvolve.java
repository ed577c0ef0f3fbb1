package com.lordador.host;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicConvolve3x3;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;

/**
 * RenderScript's 3x3 convolution intrinsic as Android runs it (the media editor sharpens its captures with it):
 * Robolectric's RenderScript runs no script, so the output stayed blank. Allocations made from bitmaps share their
 * bitmap's pixels (USAGE_SHARED), so the kernel reads the input's bitmap and writes the output's: each channel of the
 * premultiplied pixels is the weighted sum of its 3x3 neighbours (edges repeated), rounded and clamped to 0..255.
 */
@Implements(ScriptIntrinsicConvolve3x3.class)
public class RenderScriptConvolve {

    @RealObject
    private ScriptIntrinsicConvolve3x3 script;

    @Implementation
    protected void forEach(Allocation aout) {
        float[] k = ReflectionHelpers.getField(script, "mValues");
        Bitmap in = ReflectionHelpers.getField(ReflectionHelpers.getField(script, "mInput"), "mBitmap");
        Bitmap out = ReflectionHelpers.getField(aout, "mBitmap");
        int w = in.getWidth(), h = in.getHeight();
        ByteBuffer source = ByteBuffer.allocate(in.getByteCount());
        in.copyPixelsToBuffer(source);
        byte[] s = source.array(), d = new byte[s.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < 4; c++) {
                    float sum = 0;
                    for (int j = 0; j < 3; j++) {
                        int row = Math.max(0, Math.min(h - 1, y + j - 1)) * w;
                        for (int i = 0; i < 3; i++) {
                            sum += k[j * 3 + i] * (s[(row + Math.max(0, Math.min(w - 1, x + i - 1))) * 4 + c] & 0xff);
                        }
                    }
                    d[(y * w + x) * 4 + c] = (byte) Math.max(0, Math.min(255, (int) (sum + 0.5f)));
                }
            }
        }
        out.copyPixelsFromBuffer(ByteBuffer.wrap(d));
    }
}
