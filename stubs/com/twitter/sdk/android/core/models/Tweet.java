// Stand-in for Twitter Kit (not served): a posted status.
package com.twitter.sdk.android.core.models;

public class Tweet {
  public final long id;

  public Tweet(long id) {
    this.id = id;
  }
}
