package com.galsavik.jioads.adinterfaces;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;

import com.galsavik.jioads.network.AdRequester;
import com.galsavik.jioads.network.NetworkTaskListener;
import com.galsavik.jioads.util.Constants;

import java.util.Map;

/**
 * One ad slot: requests an ad for its ad spot from the ad server and reports the outcome to its
 * JioAdListener. The server is the "jioads.server.url" system property (the production endpoint
 * when unset).
 */
public class JioAdView extends FrameLayout {

    public enum AD_TYPE { DYNAMIC_DISPLAY, INSTREAM_VIDEO, INSTREAM_AUDIO, CONTENT_STREAM, INFEED, INTERSTITIAL, CUSTOM_NATIVE, PRISM }

    public enum AdState { NOT_REQUESTED, REQUESTED, RECEIVED, PREPARED, FAILED, DESTROYED }

    public enum ORIENTATION_TYPE { PORTRAIT, LANDSCAPE }

    /** Whether the SDK's own requests are upgraded to https. */
    public static boolean isSecure = false;

    private final String adSpotId;
    private final AD_TYPE adType;
    private JioAdListener adListener;
    private AdState adState = AdState.NOT_REQUESTED;
    private Integer requestTimeout = 20;
    private AdRequester adRequester;
    private String adResponse;
    private boolean showWhenReceived;

    public JioAdView(Context context, String adSpotId, AD_TYPE adType) {
        super(context);
        this.adSpotId = adSpotId;
        this.adType = adType;
    }

    public void setAdListener(JioAdListener adListener) {
        this.adListener = adListener;
    }

    public String getAdSpotId() {
        return adSpotId;
    }

    public AD_TYPE getAdType() {
        return adType;
    }

    public AdState getAdState() {
        return adState;
    }

    public Integer getRequestTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(Integer requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public boolean isUsingVolley() {
        return false;
    }

    /** The raw response of the last ad received, null until one is. */
    public String getAdResponse() {
        return adResponse;
    }

    /** Requests an ad for this slot; the listener hears onAdReceived, or onAdFailedToLoad with no fill. */
    public void cacheAd() {
        if (adState == AdState.DESTROYED || adState == AdState.REQUESTED) {
            return;
        }
        if (adSpotId == null || adSpotId.isEmpty()) {
            JioAdError error = JioAdError.create(JioAdError.JioAdErrorType.ERROR_MANDATORY_PARAM_MISSING);
            error.setErrorDescription("Adspot is null");
            fail(error);
            return;
        }
        adState = AdState.REQUESTED;
        String base = System.getProperty("jioads.server.url", Constants.SDKUrls.BASE_URL_MERCURY_PRODUCTION);
        String url = Uri.parse(base).buildUpon()
                .appendQueryParameter("adspot", adSpotId)
                .appendQueryParameter("pkg", getContext().getPackageName())
                .build().toString();
        adRequester = new AdRequester(getContext());
        adRequester.request(0, url, null, null, requestTimeout, new NetworkTaskListener() {
            @Override
            public void onSuccess(String response, Map<?, ?> responseHeaders) {
                if (response == null || response.trim().isEmpty()) {
                    fail(JioAdError.create(JioAdError.JioAdErrorType.ERROR_NOFILL));
                    return;
                }
                adResponse = response;
                adState = AdState.RECEIVED;
                if (adListener != null) {
                    adListener.onAdReceived(JioAdView.this);
                }
                if (showWhenReceived) {
                    show();
                }
            }

            @Override
            public void onError(int responseCode, Object error) {
                JioAdError adError = JioAdError.create(JioAdError.JioAdErrorType.ERROR_NOFILL);
                adError.setErrorDescription("No fill (" + responseCode + (error == null ? "" : ": " + error) + ")");
                fail(adError);
            }
        }, isSecure);
    }

    /** Shows the slot's ad: requests one first when none was requested yet, and shows it once received. */
    public void loadAd() {
        showWhenReceived = true;
        if (adState == AdState.NOT_REQUESTED || adState == AdState.FAILED) {
            cacheAd();
        } else if (adState == AdState.RECEIVED) {
            show();
        }
    }

    private void show() {
        showWhenReceived = false;
        adState = AdState.PREPARED;
        if (adListener != null) {
            adListener.onAdPrepared(this);
            adListener.onAdRender(this);
        }
    }

    private void fail(JioAdError error) {
        showWhenReceived = false;
        adState = AdState.FAILED;
        if (adListener != null) {
            adListener.onAdFailedToLoad(this, error);
        }
    }

    public void closeAd() {
        boolean shown = adState == AdState.PREPARED;
        removeAllViews();
        if (adListener != null) {
            adListener.onAdClosed(this, shown, false);
        }
    }

    /** Stops any request in flight and drops the listener; the slot takes no further requests. */
    public void onDestroy() {
        if (adRequester != null) {
            adRequester.cancel();
            adRequester = null;
        }
        adListener = null;
        adResponse = null;
        removeAllViews();
        adState = AdState.DESTROYED;
    }
}
