/*
 * Most filters build a 4x5 colour matrix and pass it to withMatrix, which draws the source through
 * a ColorMatrixColorFilter onto a new ARGB_8888 bitmap. Compound tones chain matrices with then,
 * so desaturation happens before scaleOffset's gain and offset. Kernel effects run convolve over
 * an int copy of the pixels. The rest draw on a mutable copy with Canvas or change pixels one at a
 * time. Nothing is shared between calls, and each public method returns a newly allocated bitmap.
 */
package com.lorrenia.explurgercamera_module.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Random;

/**
 * Photo filters: each returns a new bitmap of the same size (the reflection one is taller) and
 * leaves the input untouched.
 */
public class BitmapProcessing {

    /**
     * Each output channel is a·R + b·G + c·B + d·A + e for its matrix row, clamped to 0..255.
     * Alpha passes through because the last row of every matrix here is 0, 0, 0, 1, 0.
     */
    private static Bitmap withMatrix(Bitmap src, ColorMatrix cm) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }

    private static Bitmap withMatrix(Bitmap src, float[] m) {
        return withMatrix(src, new ColorMatrix(m));
    }

    /**
     * Scales red, green and blue separately and adds the same offset in 0..255 units;
     * scaleOffset(1.2f, 1.2f, 1.2f, 10) maps 100 to 130 and 205 to 256, which clamps to 255.
     */
    private static ColorMatrix scaleOffset(float r, float g, float b, float offset) {
        return new ColorMatrix(new float[]{r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset, 0, 0, 0, 1, 0});
    }

    /** 3x3 convolution over the RGB channels; alpha is kept. */
    private static Bitmap convolve(Bitmap src, float[] k, float divisor, float offset, boolean gray) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int j = -1; j <= 1; j++) {
                    for (int i = -1; i <= 1; i++) {
                        // Neighbours outside the image are clamped to the nearest edge pixel, so
                        // border pixels reuse their own row or column. The kernel is read
                        // row-major, from k[0] at top-left to k[8] at bottom-right.
                        int p = in[Math.min(h - 1, Math.max(0, y + j)) * w + Math.min(w - 1, Math.max(0, x + i))];
                        float f = k[(j + 1) * 3 + (i + 1)];
                        r += ((p >> 16) & 0xff) * f;
                        g += ((p >> 8) & 0xff) * f;
                        b += (p & 0xff) * f;
                    }
                }
                // The sum is divided, then offset, then clamped, so a kernel whose weights add up
                // to the divisor leaves flat areas unchanged.
                int ri = clamp(r / divisor + offset), gi = clamp(g / divisor + offset), bi = clamp(b / divisor + offset);
                // Integer luma on the clamped channels: 200, 100, 50 gives (6000 + 5900 + 550) /
                // 100 = 124.
                if (gray) ri = gi = bi = (ri * 30 + gi * 59 + bi * 11) / 100;
                // Alpha comes from the source pixel at the same position.
                out[y * w + x] = (in[y * w + x] & 0xff000000) | (ri << 16) | (gi << 8) | bi;
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float v) {
        return (int) Math.max(0, Math.min(255, v));
    }

    private static ColorMatrix saturation(float s) {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(s);
        return cm;
    }

    /**
     * Copies first, then post-concatenates, so the result applies first and then second, and
     * neither argument is changed.
     */
    private static ColorMatrix then(ColorMatrix first, ColorMatrix second) {
        ColorMatrix cm = new ColorMatrix(first);
        cm.postConcat(second);
        return cm;
    }

    public static Bitmap applyGrayscaleTransformation(Bitmap src) {
        return withMatrix(src, saturation(0));
    }

    public static Bitmap applyInkwellTransformation(Bitmap src) {
        // Grey, then ×1.3 − 30: grey 100 stays 100, 200 becomes 230, and grey at 23 or below goes
        // to 0.
        return withMatrix(src, then(saturation(0), scaleOffset(1.3f, 1.3f, 1.3f, -30)));
    }

    public static Bitmap applyGrayinTransformation(Bitmap src) {
        // Each channel becomes 255 minus itself, so 40 goes to 215.
        return withMatrix(src, new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
    }

    public static Bitmap applyBinaryTransformation(Bitmap src) {
        // Grey × 255 − 128 × 255 = 255 × (grey − 128), so grey at 128 or below ends at 0 and at
        // 129 or above at 255. Only fractional greys between those two land in between.
        return withMatrix(src, then(saturation(0), scaleOffset(255, 255, 255, -128 * 255)));
    }

    public static Bitmap applyBrightTransformation(Bitmap src) {
        // Adds 40 to each channel, so any channel above 215 saturates at 255.
        return withMatrix(src, scaleOffset(1, 1, 1, 40));
    }

    public static Bitmap applyHighlightTransformation(Bitmap src) {
        return withMatrix(src, scaleOffset(1.2f, 1.2f, 1.2f, 10));
    }

    public static Bitmap applyKelvinTransformation(Bitmap src) {
        // Red up and blue down: grey 200 becomes 250, 210, 160.
        return withMatrix(src, scaleOffset(1.25f, 1.05f, 0.8f, 0));
    }

    public static Bitmap applyBrannanTransformation(Bitmap src) {
        return withMatrix(src, then(saturation(0.6f), scaleOffset(1.15f, 1.05f, 0.9f, -10)));
    }

    public static Bitmap applySlumberTransformation(Bitmap src) {
        return withMatrix(src, then(saturation(0.5f), scaleOffset(0.95f, 0.9f, 0.85f, 20)));
    }

    public static Bitmap applyFilmTransformation(Bitmap src) {
        return withMatrix(src, then(saturation(0.8f), scaleOffset(1.1f, 1.1f, 1.1f, -15)));
    }

    public static Bitmap applySoftenTransformation(Bitmap src) {
        return withMatrix(src, then(saturation(0.85f), scaleOffset(0.9f, 0.9f, 0.9f, 25)));
    }

    public static Bitmap applyAlphaBlueTransformation(Bitmap src) {
        return withMatrix(src, scaleOffset(0.85f, 0.95f, 1.25f, 0));
    }

    public static Bitmap applyAlphaPinkTransformation(Bitmap src) {
        return withMatrix(src, scaleOffset(1.25f, 0.9f, 1.1f, 0));
    }

    /** Sepia-like old photo tone. */
    public static Bitmap applNnostalgicTransformation(Bitmap src) {
        // Each output mixes all three inputs; white becomes red and green over 255, clamped, with
        // blue about 239.
        return withMatrix(src, new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
    }

    /** Warm tone: red scaled by red, green by green. */
    public static Bitmap apply1977Transformation(Bitmap src, float red, float green) {
        // With red = green = 1, grey 100 becomes 120, 110, 100.
        return withMatrix(src, scaleOffset(red * 1.1f, green, 0.9f, 10));
    }

    /** Cool blue-grey tone: red scaled by red, green by green. */
    public static Bitmap applyMoonTransformation(Bitmap src, float red, float green) {
        return withMatrix(src, then(saturation(0.2f), scaleOffset(red * 0.9f, green * 0.95f, 1.15f, 0)));
    }

    /** Sandy yellow tone: red scaled by red, green by green. */
    public static Bitmap applySandTransformation(Bitmap src, float red, float green) {
        return withMatrix(src, then(saturation(0.7f), scaleOffset(red * 1.1f, green * 1.05f, 0.75f, 15)));
    }

    /** Lightens by value (0-255). */
    public static Bitmap applyLumTransformation(Bitmap src, int value) {
        // Only half of value is added, so value 100 raises each channel by 50.
        return withMatrix(src, scaleOffset(1, 1, 1, value / 2f));
    }

    /** Warm light: brightness raises every channel, warmth adds to red over blue. */
    public static Bitmap applySunshineTransformation(Bitmap src, int brightness, int warmth) {
        // A quarter of brightness goes to every channel, and a fifth of warmth is added to red and
        // taken from blue; brightness 40 and warmth 50 give offsets of +20 red, +10 green and 0
        // blue.
        float b = brightness / 4f, w = warmth / 5f;
        return withMatrix(src, new float[]{1, 0, 0, 0, b + w, 0, 1, 0, 0, b, 0, 0, 1, 0, b - w, 0, 0, 0, 1, 0});
    }

    /** Pale, washed-out white tone. */
    public static Bitmap applySnowTransformation(Bitmap src) {
        // The offset of 60 comes after positive gains, so no channel ends below 60.
        return withMatrix(src, then(saturation(0.4f), scaleOffset(0.8f, 0.85f, 0.9f, 60)));
    }

    public static Bitmap applyEmbossTransformation(Bitmap src) {
        // The weights add up to 1, so flat areas keep their colour and only steps along the
        // top-left to bottom-right diagonal become light or dark.
        return convolve(src, new float[]{-2, -1, 0, -1, 1, 1, 0, 1, 2}, 1, 0, false);
    }

    public static Bitmap applyBlurTransformation(Bitmap src) {
        // The 1-2-1 weights add up to 16, the divisor, so each pixel becomes a weighted mean of
        // its 3x3 block.
        return convolve(src, new float[]{1, 2, 1, 2, 4, 2, 1, 2, 1}, 16, 0, false);
    }

    /** Pencil sketch: edges drawn dark on white. */
    public static Bitmap Changetosketch(Context context, Bitmap src) {
        // Flat areas sum to 0 and come out white (0 / −1 + 255). A pixel darker than its
        // neighbours gives a positive sum, which the divisor of −1 subtracts from 255, so it turns
        // dark. The result is then greyed.
        return convolve(src, new float[]{1, 1, 1, 1, -8, 1, 1, 1, 1}, -1, 255, true);
    }

    /** The image repeated in the four quarters of its own size. */
    public static Bitmap applyQuartersTransformationV1(Context context, Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        // Math.max keeps each half at least one pixel, as createScaledBitmap rejects a zero size;
        // with w = 101 the halves are 50 px wide and are drawn at x 0 and 50.5.
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, w / 2), Math.max(1, h / 2), true);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(small, 0, 0, null);
        canvas.drawBitmap(small, w / 2f, 0, null);
        canvas.drawBitmap(small, 0, h / 2f, null);
        canvas.drawBitmap(small, w / 2f, h / 2f, null);
        return out;
    }

    /** The image with its mirror image below it, fading out. */
    public static Bitmap applyReflectionTransfromation(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        // Takes the lower h − h/2 rows, flipped by the −1 y scale; for h = 101 that is rows
        // 50..100, giving 51 rows and an output 152 rows tall.
        Bitmap reflection = Bitmap.createBitmap(src, 0, h / 2, w, h - h / 2, flip, false);
        Bitmap out = Bitmap.createBitmap(w, h + reflection.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(src, 0, 0, null);
        Paint fade = new Paint();
        // Alpha 110 of 255, about 43%, is the same for every row of the reflection.
        fade.setAlpha(110);
        canvas.drawBitmap(reflection, 0, h, fade);
        return out;
    }

    /** Draws a frame of the given width and colour inside the edges; rounded gives round corners. */
    public static Bitmap addFrameTransformation(Bitmap src, int borderWidth, int color, boolean rounded) {
        // Canvas needs a mutable bitmap, hence the mutable copy.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(color);
        // A stroke is centred on its path, so insetting by half the width keeps the border inside
        // the bitmap: width 10 covers pixels 0..10 from each edge.
        float half = borderWidth / 2f;
        Canvas canvas = new Canvas(out);
        if (rounded) {
            canvas.drawRoundRect(half, half, out.getWidth() - half, out.getHeight() - half, borderWidth * 2, borderWidth * 2, paint);
        } else {
            canvas.drawRect(half, half, out.getWidth() - half, out.getHeight() - half, paint);
        }
        return out;
    }

    /** contrast is a factor around 1 (1 = unchanged), brightness is added to every channel (-255 .. 255). */
    public static Bitmap changeBitmapContrastBrightness(Bitmap src, float contrast, float brightness) {
        // Contrast scales around 0 rather than mid-grey: contrast 1.5 with brightness 20 takes 100
        // to 170.
        return withMatrix(src, new float[]{contrast, 0, 0, 0, brightness, 0, contrast, 0, 0, brightness, 0, 0, contrast, 0, brightness, 0, 0, 0, 1, 0});
    }

    /** Photographic negative. */
    public static Bitmap applyInvertTransformation(Bitmap src) {
        return withMatrix(src, new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
    }

    /** Grey image tinted by depth times the red, green and blue weights (e.g. 150, 0.7, 0.3, 0.12 for sepia). */
    public static Bitmap createSepiaToningEffect(Bitmap src, int depth, double red, double green, double blue) {
        // Depth times each weight is added to the grey; 150 with 0.7, 0.3 and 0.12 adds 105, 45
        // and 18, so grey 100 becomes 205, 145, 118.
        return withMatrix(src, new float[]{0.3f, 0.59f, 0.11f, 0, (float) (depth * red), 0.3f, 0.59f, 0.11f, 0, (float) (depth * green), 0.3f, 0.59f, 0.11f, 0, (float) (depth * blue), 0, 0, 0, 1, 0});
    }

    /** Darkens towards the corners. */
    public static Bitmap vignette(Bitmap src) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The radius is half the diagonal, so the gradient reaches the corners. It stays
        // transparent up to 55% of that distance, then ramps to black at alpha 200, and CLAMP
        // holds that colour beyond the radius.
        paint.setShader(new RadialGradient(w / 2f, h / 2f, (float) Math.hypot(w, h) / 2f, new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(200, 0, 0, 0)}, new float[]{0f, 0.55f, 1f}, Shader.TileMode.CLAMP));
        new Canvas(out).drawRect(0, 0, w, h, paint);
        return out;
    }

    /** Turns every hue by level * 10 degrees. */
    public static Bitmap applyHueFilter(Bitmap src, int level) {
        float[] hsv = new float[3];
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            Color.colorToHSV(px[i], hsv);
            // Adding 360 after the first modulo handles negative levels: hue 20 with level −5
            // gives −30, which becomes 330.
            hsv[0] = ((hsv[0] + level * 10f) % 360f + 360f) % 360f;
            px[i] = Color.HSVToColor(Color.alpha(px[i]), hsv);
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Raises one channel (type 1 red, 2 green, 3 blue) by percent. */
    public static Bitmap boost(Bitmap src, int type, float percent) {
        float f = 1 + percent / 100f;
        // Any type other than 1, 2 or 3 scales nothing; percent 20 gives a factor of 1.2, so 100
        // becomes 120 on that channel.
        return withMatrix(src, scaleOffset(type == 1 ? f : 1, type == 2 ? f : 1, type == 3 ? f : 1, 0));
    }

    /** Random colour noise over the image. */
    public static Bitmap applyFleaEffect(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        // Unseeded, so each call gives a different pattern.
        Random random = new Random();
        for (int i = 0; i < px.length; i++) {
            // About one pixel in ten gets a random RGB value and keeps its alpha.
            if (random.nextInt(10) == 0) px[i] = (px[i] & 0xff000000) | (random.nextInt(0x1000000));
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** White flakes: bright pixels of a random pick turn white. */
    public static Bitmap applySnowEffect(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] px = new int[w * h];
        src.getPixels(px, 0, w, 0, 0, w, h);
        Random random = new Random();
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            // About one pixel in eight is tried, and it turns white only if red, green and blue
            // are all above 50, so dark areas get no flakes.
            if (random.nextInt(8) == 0 && ((p >> 16) & 0xff) > 50 && ((p >> 8) & 0xff) > 50 && (p & 0xff) > 50) px[i] = (p & 0xff000000) | 0xffffff;
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Grey relief cut into the image. */
    public static Bitmap engrave(Bitmap src) {
        // The output is 2 × (centre − top-left neighbour) + 95, then greyed, so flat areas become
        // grey 95.
        return convolve(src, new float[]{-2, 0, 0, 0, 2, 0, 0, 0, 0}, 1, 95, true);
    }

    /** Draws the text at (x, y) percent of the image, in the given size and colour. */
    public static Bitmap addWaterMarkTransformation(Bitmap src, String text, int size, int color, float x, float y, boolean underline) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setUnderlineText(underline);
        // drawText places y at the baseline, so adding size drops the text below the y-percent
        // line; on a 1000×500 image with x 10, y 20 and size 40 the baseline is at (100, 140).
        new Canvas(out).drawText(text, out.getWidth() * x / 100f, out.getHeight() * y / 100f + size, paint);
        return out;
    }
}
