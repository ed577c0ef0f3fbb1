/*
 * Applies a 3x3 convolution kernel to a bitmap. A ConvolutionMatrix holds the weights together
 * with Factor and Offset, filled by setAll or applyConfig. computeConvolution3x3 reads them for
 * each interior pixel and writes the results into a new bitmap, leaving the source unchanged.
 */
package com.lorrenia.explurgercamera_module.Utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ConvolutionMatrix {
    public double[][] Matrix;
    public double Factor = 1;
    /**
     * Offset defaults to 1, not 0, so with the defaults each output channel is raised by 1 before
     * truncation.
     */
    public double Offset = 1;

    /**
     * setAll and applyConfig always write exactly 3x3 cells, so size must be at least 3. Any extra
     * cells stay 0 and are never read by computeConvolution3x3.
     */
    public ConvolutionMatrix(int size) {
        Matrix = new double[size][size];
    }

    public void setAll(double value) {
        for (int x = 0; x < 3; ++x) {
            for (int y = 0; y < 3; ++y) {
                Matrix[x][y] = value;
            }
        }
    }

    /**
     * config must be at least 3x3, and only its top-left 3x3 block is copied.
     */
    public void applyConfig(double[][] config) {
        for (int x = 0; x < 3; ++x) {
            for (int y = 0; y < 3; ++y) {
                Matrix[x][y] = config[x][y];
            }
        }
    }


    public static Bitmap computeConvolution3x3(Bitmap src, ConvolutionMatrix matrix) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, src.getConfig());

        int A, R, G, B;
        double sumR, sumG, sumB;
        int[][] pixels = new int[3][3];

        // Each window starts at its top-left corner, so the pixel written is (x+1, y+1). The
        // one-pixel border of result is never set and stays transparent black from createBitmap.
        // An image narrower or shorter than 3 gets no pixels written at all.
        for (int y = 0; y < height - 2; ++y) {
            for (int x = 0; x < width - 2; ++x) {

                // get pixel matrix
                for (int i = 0; i < 3; ++i) {
                    for (int j = 0; j < 3; ++j) {
                        // The first index i moves along x and the second index j along y, so
                        // Matrix[i][j] weights the pixel at column offset i and row offset j.
                        pixels[i][j] = src.getPixel(x + i, y + j);
                    }
                }

                // get alpha of center pixel
                A = Color.alpha(pixels[1][1]);

                // init color sum
                sumR = sumG = sumB = 0;

                // get sum of RGB on matrix
                for (int i = 0; i < 3; ++i) {
                    for (int j = 0; j < 3; ++j) {
                        // Each product is accumulated as a double, so fractional weights keep
                        // their precision per term.
                        sumR += (Color.red(pixels[i][j]) * matrix.Matrix[i][j]);
                        sumG += (Color.green(pixels[i][j]) * matrix.Matrix[i][j]);
                        sumB += (Color.blue(pixels[i][j]) * matrix.Matrix[i][j]);
                    }
                }

                // get final Red
                R = (int) (sumR / matrix.Factor + matrix.Offset);
                // Example: with all weights 1/9, Factor 1, Offset 1 and every red neighbor at 100,
                // the result is 100/1 + 1 = 101, while a sum of 300 clamps to 255. The int cast
                // truncates toward zero, so -0.7 becomes 0 even before this check.
                if (R < 0) {
                    R = 0;
                } else if (R > 255) {
                    R = 255;
                }

                // get final Green
                G = (int) (sumG / matrix.Factor + matrix.Offset);
                if (G < 0) {
                    G = 0;
                } else if (G > 255) {
                    G = 255;
                }

                // get final Blue
                B = (int) (sumB / matrix.Factor + matrix.Offset);
                if (B < 0) {
                    B = 0;
                } else if (B > 255) {
                    B = 255;
                }

                // apply new pixel
                result.setPixel(x + 1, y + 1, Color.argb(A, R, G, B));
            }
        }

        return result;
    }
}
