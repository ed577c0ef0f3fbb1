package com.lordador.Camera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;

import com.lorrenia.resources.utils.ExKeyboardUtil;

/**
 * Keyboard, e-mail and bitmap-size helpers; hideKeyboard and hideKeyboardForView come from
 * ExKeyboardUtil.
 */
public abstract class Utils extends ExKeyboardUtil {

    /**
     * Shows the soft keyboard for whichever field has the focus.
     */
    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public static boolean emailValidator(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * The largest power-of-two sample size that keeps the decoded image at least reqWidth x
     * reqHeight; options must hold the image's bounds.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
