// Stand-in for Twitter Kit (not served): a Twitter user.
package com.twitter.sdk.android.core.models;

public class User {
  public final long id;
  public final String name;
  public final String screenName;
  public final String profileImageUrl;

  public User(long id, String name, String screenName, String profileImageUrl) {
    this.id = id;
    this.name = name;
    this.screenName = screenName;
    this.profileImageUrl = profileImageUrl;
  }
}
