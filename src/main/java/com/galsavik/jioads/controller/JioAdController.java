/*
 * Declares the control surface for a loaded ad: lifecycle calls (start, pause, resume, stop,
 * release, reset, finish), key-based lookups for strings and parameters, list parsing from JSON,
 * and request entry points. The nested ControllerDefaults class supplies a static helper for
 * callers that omit the second flag of willReleaseOverlay, filling it in before forwarding to the
 * instance method.
 */
package com.galsavik.jioads.controller;

import android.content.Context;

import com.galsavik.jioads.adinterfaces.AdMetaData;
import com.galsavik.jioads.adinterfaces.JioAdError;
import com.galsavik.jioads.adinterfaces.JioAdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public interface JioAdController {
    abstract class ControllerDefaults {
        // Uses false for the second flag when bit 2 of the mask marks it as defaulted
        public static void willReleaseOverlay(JioAdController controller, boolean firstFlag, boolean secondFlag, int defaultsMask, Object marker) {
            // A non-null marker means a super call, which this helper cannot serve, so it throws
            // before touching the controller.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: willReleaseOverlay");
            }
            // A mask of 2 or 3 resets the flag to false, while 0 or 1 keeps the caller's value;
            // for example (true, true, 1) forwards true, true.
            if ((defaultsMask & 2) != 0) {
                secondFlag = false;
            }
            controller.willReleaseOverlay(firstFlag, secondFlag);
        }
    }

    void addCount(String key, int count);

    void clear();

    void finish();

    ArrayList getAdList();

    AdMetaData.AdParams getAdParams(String key);

    JioAdView getAdView();

    String getDescription(String key);

    int getDuration();

    String getId(String key);

    int getIndex();

    String getLabel(int index);

    String getLabel(String key);

    List getListFor(String key);

    ArrayList getPendingList();

    String getName(int index);

    String getName(String key);

    List getQueue();

    Integer getSkipOffset();

    String getString(String key);

    String getText(String key);

    String getTitle(String key);

    String getType();

    String getUrl();

    String getValue(String key);

    String getValue(String key, String value);

    String getValueAt(int index);

    Integer getWidth();

    boolean hasKey(String key);

    boolean isPlaying();

    boolean isReady();

    /**
     * Both JSON parsers declare JSONException, so callers must catch it for malformed input.
     */
    List parseItems(String json) throws JSONException;

    List parseList(String json, String key) throws JSONException;

    void pause();

    void processList(List items, int index, ArrayList urls);

    void refresh();

    void release();

    void reset();

    void resume();

    void setActive(boolean active);

    void setAdType(boolean enabled, JioAdView.AD_TYPE adType);

    void setCount(Integer count);

    void setFlag(int index, boolean flag);

    void setHandler(ControllerHandler handler);

    void setPodIndex(Integer podIndex);

    void setTag(String tag);

    void setToken(String token);

    void setUrl(String url);

    void start();

    /**
     * The three overloads differ only by trailing optional strings; pick the shortest one that
     * carries the values you have.
     */
    void startRequest(Context context, String adSpotId, String response, int position);

    void startRequest(Context context, String adSpotId, String response, int position, String extra);

    void startRequest(Context context, String adSpotId, String response, int position, String extra, String secondExtra);

    void stop();

    void willReleaseOverlay(boolean firstFlag, boolean secondFlag);

    void onError(JioAdError error, String description);

    /**
     * Declares JSONException, so a caller must handle a failure to parse the response.
     */
    void loadAd(Context context, String adTag, String response, int pos, String globalBoundaryAs) throws JSONException;

    void onAdExpand();

    void onAdCollapsed();

    void onAdRender();

    void onAdSkippable();

}
