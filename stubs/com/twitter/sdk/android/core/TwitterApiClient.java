// Stand-in for Twitter Kit (not served): the API client; with no reachable Twitter every call fails with TwitterException.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.AccountService;
import com.twitter.sdk.android.core.services.MediaService;
import com.twitter.sdk.android.core.services.StatusesService;
import java.io.IOException;
import java.lang.reflect.Proxy;
import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Unlike Twitter Kit, this client ignores the session, and every service method returns a Call
 * that fails without any network: execute throws IOException, and enqueue calls onFailure at once
 * on the calling thread.
 */
public class TwitterApiClient {
  public TwitterApiClient(TwitterSession session) {}

  public AccountService getAccountService() {
    return getService(AccountService.class);
  }

  public StatusesService getStatusesService() {
    return getService(StatusesService.class);
  }

  public MediaService getMediaService() {
    return getService(MediaService.class);
  }

  /** Every method of the service answers a Call that fails: Twitter cannot be reached from here. */
  protected <T> T getService(Class<T> service) {
    return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
        (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
          return new FailedCall<>("Twitter is not available: " + method.getName());
        }));
  }

  private static final class FailedCall<T> implements Call<T> {
    private final String message;
    private boolean executed, canceled;

    FailedCall(String message) {
      this.message = message;
    }

    @Override public Response<T> execute() throws IOException { executed = true; throw new IOException(message); }
    @Override public void enqueue(retrofit2.Callback<T> callback) { executed = true; callback.onFailure(this, new TwitterException(message)); }
    @Override public boolean isExecuted() { return executed; }
    @Override public void cancel() { canceled = true; }
    @Override public boolean isCanceled() { return canceled; }
    @Override public Call<T> clone() { return new FailedCall<>(message); }
    @Override public Request request() { return new Request.Builder().url("https://api.twitter.com/").build(); }
    @Override public Timeout timeout() { return Timeout.NONE; }
  }
}
