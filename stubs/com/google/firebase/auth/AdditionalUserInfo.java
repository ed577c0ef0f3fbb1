// Stand-in for Firebase Auth (not served): the provider's profile of a signed-in user.
package com.google.firebase.auth;

import java.util.Map;

public interface AdditionalUserInfo {
  Map<String, Object> getProfile();
}
