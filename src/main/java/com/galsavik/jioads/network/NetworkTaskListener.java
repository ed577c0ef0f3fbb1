package com.galsavik.jioads.network;

import java.util.Map;

/**
 * Result of one request sent by AdRequester or VolleyNetwork.
 */
public interface NetworkTaskListener {
    void onSuccess(String adResponse, Map<?, ?> responseHeaders);

    /** responseCode is the HTTP status, 0 when no response came; error is the body or the message. */
    void onError(int responseCode, Object error);
}
