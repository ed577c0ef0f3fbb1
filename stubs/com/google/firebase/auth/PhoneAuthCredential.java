// Stand-in for Firebase Auth (not served): a phone number credential (verification id and SMS code).
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
  final String verificationId;
  private final String smsCode;

  PhoneAuthCredential(String verificationId, String smsCode) {
    this.verificationId = verificationId;
    this.smsCode = smsCode;
  }

  @Override
  public String getProvider() {
    return PhoneAuthProvider.PROVIDER_ID;
  }

  public String getSmsCode() {
    return smsCode;
  }
}
