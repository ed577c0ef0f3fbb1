// Stand-in for Firebase Auth (not served): phone verification; no SMS goes out here: the code "sent" is made at random and kept in SENT_CODES, where it is read.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.firebase.FirebaseException;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
  public static final String PROVIDER_ID = "phone";
  private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
  private static final Random RANDOM = new Random();
  /** The code last sent to each phone number (as the app hands it, e.g. "+919120001110"): read here, as the backend stand-in's are in its Store. */
  public static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
  /** Verification id -> the code sent with it (FirebaseAuth.signInWithCredential checks a credential against it). */
  static final Map<String, String> CODES = new ConcurrentHashMap<>();

  public static PhoneAuthProvider getInstance() {
    return INSTANCE;
  }

  public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
    return new PhoneAuthCredential(verificationId, smsCode);
  }

  public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
      OnVerificationStateChangedCallbacks callbacks) {
    String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1_000_000));
    String verificationId = UUID.randomUUID().toString();
    CODES.put(verificationId, code);
    SENT_CODES.put(phoneNumber, code);
    new Handler(Looper.getMainLooper()).post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
  }

  public static class ForceResendingToken {}

  public abstract static class OnVerificationStateChangedCallbacks {
    public abstract void onVerificationCompleted(PhoneAuthCredential credential);

    public abstract void onVerificationFailed(FirebaseException exception);

    public void onCodeSent(String verificationId, ForceResendingToken token) {}
  }
}
