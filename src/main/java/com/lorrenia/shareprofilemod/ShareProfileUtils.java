/*
 * Holds one public, non-final string: a bare JPEG file name with no directory part.
 */
package com.lorrenia.shareprofilemod;

public abstract class ShareProfileUtils {
    public static String QR_LOCAL_FILEPATH = "lorrenia_qr_code.jpg";
}
