// Stand-in for Firebase Auth (not served): an OAuth provider (e.g. "apple.com") and its scopes.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class OAuthProvider extends FederatedAuthProvider {
  private final String providerId;
  /**
   * The scopes are kept but never read, since provider sign-in in this stub always ends as
   * cancelled, whereas the real flow requests these scopes.
   */
  private final List<String> scopes;

  private OAuthProvider(String providerId, List<String> scopes) {
    this.providerId = providerId;
    this.scopes = scopes;
  }

  public static Builder newBuilder(String providerId) {
    return new Builder(providerId);
  }

  public String getProviderId() {
    return providerId;
  }

  public static class Builder {
    private final String providerId;
    private List<String> scopes = new ArrayList<>();

    Builder(String providerId) {
      this.providerId = providerId;
    }

    public Builder setScopes(List<String> scopes) {
      this.scopes = new ArrayList<>(scopes);
      return this;
    }

    public OAuthProvider build() {
      return new OAuthProvider(providerId, scopes);
    }
  }
}
