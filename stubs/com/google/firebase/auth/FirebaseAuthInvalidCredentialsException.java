// Stand-in for Firebase Auth (not served): a credential that does not verify.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
  public FirebaseAuthInvalidCredentialsException(String errorCode, String detailMessage) {
    super(errorCode, detailMessage);
  }
}
