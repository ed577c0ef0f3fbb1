// Stand-in for Firebase Auth (not served): phone verification; no SMS can be sent here, so verification fails.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.firebase.FirebaseException;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
  public static final String PROVIDER_ID = "phone";
  private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();

  public static PhoneAuthProvider getInstance() {
    return INSTANCE;
  }

  public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
    return new PhoneAuthCredential(verificationId, smsCode);
  }

  public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
      OnVerificationStateChangedCallbacks callbacks) {
    new Handler(Looper.getMainLooper()).post(() ->
        callbacks.onVerificationFailed(new FirebaseAuthException("ERROR_APP_NOT_AUTHORIZED",
            "Phone verification is not available on this device.")));
  }

  public static class ForceResendingToken {}

  public abstract static class OnVerificationStateChangedCallbacks {
    public abstract void onVerificationCompleted(PhoneAuthCredential credential);

    public abstract void onVerificationFailed(FirebaseException exception);

    public void onCodeSent(String verificationId, ForceResendingToken token) {}
  }
}
