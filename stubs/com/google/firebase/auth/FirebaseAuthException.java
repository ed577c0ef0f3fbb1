// Stand-in for Firebase Auth (not served): an auth error with its error code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
  private final String errorCode;

  public FirebaseAuthException(String errorCode, String detailMessage) {
    super(detailMessage);
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }
}
