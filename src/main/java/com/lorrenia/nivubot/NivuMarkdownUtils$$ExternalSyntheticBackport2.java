/*
 * Builds a string made of the input repeated count times. A negative count throws, a zero count or
 * empty input gives an empty string, and a result longer than Integer.MAX_VALUE characters is
 * refused with an OutOfMemoryError.
 */
package com.lorrenia.nivubot;

public abstract class NivuMarkdownUtils$$ExternalSyntheticBackport2 {
    public static String repeat(String str, int i) {
        if (i < 0) {
            throw new IllegalArgumentException("count is negative: " + i);
        }
        int length = str.length();
        if (i == 0 || length == 0) {
            return "";
        }
        if (i == 1) {
            return str;
        }
        // Dividing instead of multiplying keeps the size test itself from overflowing: a
        // 3-character string repeated 1,000,000,000 times fails here because 3 is greater than
        // Integer.MAX_VALUE / 1,000,000,000, which is 2.
        if (str.length() > Integer.MAX_VALUE / i) {
            throw new OutOfMemoryError("Repeating " + str.length() + " bytes String " + i + " times will produce a String exceeding maximum size.");
        }
        StringBuilder sb = new StringBuilder(length * i);
        for (int i2 = 0; i2 < i; i2++) {
            sb.append(str);
        }
        return sb.toString();
    }
}
