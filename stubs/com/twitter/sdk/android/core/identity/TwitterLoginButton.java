// Stand-in for Twitter Kit (not served): the login button; Twitter's sign-in cannot run here, so a click ends as a cancelled login.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
  private Callback<TwitterSession> callback;

  public TwitterLoginButton(Context context) {
    super(context);
  }

  public TwitterLoginButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCallback(Callback<TwitterSession> callback) {
    this.callback = callback;
  }

  @Override
  public boolean performClick() {
    boolean handled = super.performClick();
    if (callback != null) callback.failure(new TwitterException("Authorization failed, request was canceled."));
    return handled;
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
