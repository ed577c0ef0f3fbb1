// Stand-in for Twitter Kit (not served): a signed-in Twitter user.
package com.twitter.sdk.android.core;

public class TwitterSession {
  private final TwitterAuthToken authToken;
  private final long userId;
  private final String userName;

  public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
    this.authToken = authToken;
    this.userId = userId;
    this.userName = userName;
  }
}
