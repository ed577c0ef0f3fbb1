/*
 * Declares one callback, onOTPResend, with no arguments and no result.
 */
package com.lorrenia.resources.listeners;

public interface OtpResendSpannableStringCallback {
    void onOTPResend();
}
