// Stand-in for Twitter Kit (not served): no Twitter account is signed in; API calls fail with TwitterException.
package com.twitter.sdk.android.core;

import java.util.HashMap;
import java.util.Map;

public class TwitterCore {
  private static final TwitterCore INSTANCE = new TwitterCore();
  private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();
  private final Map<TwitterSession, TwitterApiClient> apiClients = new HashMap<>();

  public static TwitterCore getInstance() {
    return INSTANCE;
  }

  public SessionManager<TwitterSession> getSessionManager() {
    return sessionManager;
  }

  public synchronized void addApiClient(TwitterSession session, TwitterApiClient client) {
    apiClients.put(session, client);
  }

  /** The client of the active session (a guest client when none is active). */
  public synchronized TwitterApiClient getApiClient() {
    TwitterSession session = sessionManager.getActiveSession();
    return apiClients.computeIfAbsent(session, TwitterApiClient::new);
  }
}
