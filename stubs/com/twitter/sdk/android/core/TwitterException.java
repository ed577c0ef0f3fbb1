// Stand-in for Twitter Kit (not served): a Twitter error.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
  public TwitterException(String message) {
    super(message);
  }

  public TwitterException(String message, Throwable cause) {
    super(message, cause);
  }
}
