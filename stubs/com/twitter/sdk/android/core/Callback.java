// Stand-in for Twitter Kit (not served): a retrofit callback split into success and failure.
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A failed response gives a plain TwitterException, not Twitter Kit's TwitterApiException.
 */
public abstract class Callback<T> implements retrofit2.Callback<T> {
  public abstract void success(Result<T> result);

  public abstract void failure(TwitterException exception);

  @Override
  public final void onResponse(Call<T> call, Response<T> response) {
    if (response.isSuccessful()) success(new Result<>(response.body(), response));
    else failure(new TwitterException("HTTP " + response.code()));
  }

  @Override
  public final void onFailure(Call<T> call, Throwable t) {
    failure(t instanceof TwitterException ? (TwitterException) t : new TwitterException(t.getMessage(), t));
  }
}
