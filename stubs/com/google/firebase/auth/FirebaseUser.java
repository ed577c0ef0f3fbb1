// Stand-in for Firebase Auth (not served): a signed-in user (only anonymous, local ones exist here).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {
  private final String uid;

  FirebaseUser(String uid) {
    this.uid = uid;
  }

  @Override
  public String getUid() {
    return uid;
  }

  @Override
  public String getProviderId() {
    return "firebase";
  }

  /** Anonymous users have no e-mail address. */
  public String getEmail() {
    return null;
  }

  /** Anonymous users have no display name. */
  public String getDisplayName() {
    return null;
  }

  /** An anonymous user has no linked providers. */
  public List<? extends UserInfo> getProviderData() {
    return Collections.emptyList();
  }

  public Task<AuthResult> unlink(String provider) {
    return Tasks.forException(new FirebaseAuthException("ERROR_NO_SUCH_PROVIDER", "User was not linked to an account with the given provider."));
  }
}
