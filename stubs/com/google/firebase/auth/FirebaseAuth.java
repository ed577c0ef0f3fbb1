// Stand-in for Firebase Auth (not served): no user is signed in until one signs in anonymously (a local user); provider sign-in answers that the flow was cancelled; phone sign-in takes the code that PhoneAuthProvider sent.
package com.google.firebase.auth;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
  private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();
  private FirebaseUser currentUser;

  private FirebaseAuth() {}

  public static FirebaseAuth getInstance() {
    return instance("[DEFAULT]");
  }

  public static FirebaseAuth getInstance(FirebaseApp app) {
    return instance(app.getName());
  }

  private static synchronized FirebaseAuth instance(String appName) {
    return INSTANCES.computeIfAbsent(appName, n -> new FirebaseAuth());
  }

  /** Texts (SMS, e-mails) would follow the app's language; none are sent here. */
  public void useAppLanguage() {}

  public synchronized FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public synchronized void signOut() {
    currentUser = null;
  }

  public synchronized Task<AuthResult> signInAnonymously() {
    currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
    FirebaseUser user = currentUser;
    return Tasks.forResult(() -> user);
  }

  /** No sign-in started in an earlier activity is ever pending. */
  public Task<AuthResult> getPendingAuthResult() {
    return null;
  }

  /** The provider's web sign-in cannot be shown here: the user "cancels" it. */
  public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, FederatedAuthProvider provider) {
    return Tasks.forException(new FirebaseAuthException("ERROR_WEB_CONTEXT_CANCELED",
        "The web operation was canceled by the user."));
  }

  /** A phone credential signs in (a local user) when its code is the one sent with its verification id (see PhoneAuthProvider). */
  public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
    PhoneAuthCredential phone = credential instanceof PhoneAuthCredential ? (PhoneAuthCredential) credential : null;
    String sent = phone == null || phone.verificationId == null ? null : PhoneAuthProvider.CODES.get(phone.verificationId);
    if (sent == null) {
      return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
          "The verification ID used to create the phone auth credential is invalid."));
    }
    if (!sent.equals(phone.getSmsCode())) {
      return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
          "The SMS verification code used to create the phone auth credential is invalid."));
    }
    currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
    FirebaseUser user = currentUser;
    return Tasks.forResult(() -> user);
  }
}
