// Stand-in for Twitter Kit (not served): a successful call's data.
package com.twitter.sdk.android.core;

public class Result<T> {
  public final T data;
  public final retrofit2.Response response;

  public Result(T data, retrofit2.Response response) {
    this.data = data;
    this.response = response;
  }
}
