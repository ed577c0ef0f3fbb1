// Stand-in for Firebase Auth (not served): the outcome of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
  FirebaseUser getUser();

  /** Anonymous sign-in has no provider profile. */
  default AdditionalUserInfo getAdditionalUserInfo() {
    return null;
  }
}
