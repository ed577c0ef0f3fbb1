// Stand-in for Twitter Kit (not served): the e-mail request fails, as no Twitter account is reachable.
package com.twitter.sdk.android.core.identity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
  public void requestEmail(TwitterSession session, Callback<String> callback) {
    callback.failure(new TwitterException("Your application may not have access to email addresses or the request failed."));
  }
}
