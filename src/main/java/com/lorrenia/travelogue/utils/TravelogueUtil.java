/*
 * Holds travelogue state shared across screens in one lazily created instance: the latest
 * successful response of each summary type, the journey map of the logged-in user, and a static
 * callback for the travelogue screen. AutomaticTravelogueViewModel stores a response here and then
 * calls sendBroadcastUpdateMapData, whose local broadcast carries only the summary type, so the
 * receiver reads the data back from this object. The other methods open the filter bottom sheet,
 * choose the marker drawable and forward post-list navigation to ActivityUtills.
 */
package com.lorrenia.travelogue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lordador.Utils.ActivityUtills;
import com.lorrenia.models_module.CityLorreniaBaseApiResponse;
import com.lorrenia.models_module.ContinentsSummeryBaseApiResponse;
import com.lorrenia.models_module.CountryLorreniaBaseApiResponse;
import com.lorrenia.models_module.PlaceExplurgedBaseAPIResponse;
import com.lorrenia.models_module.profilesummery.JourneySoFarMapApiRes;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.travelogue.R;
import com.lorrenia.travelogue.fragment.BSheetTravelogueSummeryFilterFragment;

/**
 * Shared travelogue state: the last summary responses (kept by AutomaticTravelogueViewModel for the
 * summary map), the callback of the travelogue screen on top, and the screens the lists open.
 */
public class TravelogueUtil {

    /**
     * Public and static, so it outlives any one screen and refers to the last callback set until
     * it is replaced or set to null.
     */
    public static TravelogueCallback travelogueCallback;

    /**
     * Built on the first getInstance call; that method is synchronized so two threads cannot each
     * create one.
     */
    private static TravelogueUtil instance;

    /**
     * Journey map of whichever profile was loaded last, replaced on each successful load.
     */
    private JourneySoFarMapApiRes journeySoFarMapApiRes;
    /**
     * Set only when the requested profile token equals the session's own token, so viewing someone
     * else's profile leaves this copy alone.
     */
    private JourneySoFarMapApiRes loginUserJourneySoFarMapApiRes;
    /**
     * Each summary field holds just the page last received, not the pages gathered so far.
     */
    private ContinentsSummeryBaseApiResponse continentsSummeryBaseApiResponse;
    private CountryLorreniaBaseApiResponse countryLorreniaBaseApiResponse;
    private CityLorreniaBaseApiResponse cityLorreniaBaseApiResponse;
    private PlaceExplurgedBaseAPIResponse placeExplurgedBaseAPIResponse;

    public static synchronized TravelogueUtil getInstance() {
        if (instance == null) {
            instance = new TravelogueUtil();
        }
        return instance;
    }

    /**
     * Replaces any earlier callback; null detaches it, and goPreviewScreen checks for null before
     * using it.
     */
    public static void setTravelogueCallback(TravelogueCallback callback) {
        travelogueCallback = callback;
    }

    public JourneySoFarMapApiRes getJourneySoFarMapApiRes() {
        return journeySoFarMapApiRes;
    }

    public void setJourneySoFarMapApiRes(JourneySoFarMapApiRes journeySoFarMapApiRes) {
        this.journeySoFarMapApiRes = journeySoFarMapApiRes;
    }

    public JourneySoFarMapApiRes getLoginUserJourneySoFarMapApiRes() {
        return loginUserJourneySoFarMapApiRes;
    }

    public void setLoginUserJourneySoFarMapApiRes(JourneySoFarMapApiRes loginUserJourneySoFarMapApiRes) {
        this.loginUserJourneySoFarMapApiRes = loginUserJourneySoFarMapApiRes;
    }

    public ContinentsSummeryBaseApiResponse getContinentsSummeryBaseApiResponse() {
        return continentsSummeryBaseApiResponse;
    }

    public void setContinentsSummeryBaseApiResponse(ContinentsSummeryBaseApiResponse response) {
        this.continentsSummeryBaseApiResponse = response;
    }

    public CountryLorreniaBaseApiResponse getCountryLorreniaBaseApiResponse() {
        return countryLorreniaBaseApiResponse;
    }

    public void setCountryLorreniaBaseApiResponse(CountryLorreniaBaseApiResponse response) {
        this.countryLorreniaBaseApiResponse = response;
    }

    public CityLorreniaBaseApiResponse getCityLorreniaBaseApiResponse() {
        return cityLorreniaBaseApiResponse;
    }

    public void setCityLorreniaBaseApiResponse(CityLorreniaBaseApiResponse response) {
        this.cityLorreniaBaseApiResponse = response;
    }

    public PlaceExplurgedBaseAPIResponse getPlaceExplurgedBaseAPIResponse() {
        return placeExplurgedBaseAPIResponse;
    }

    public void setPlaceExplurgedBaseAPIResponse(PlaceExplurgedBaseAPIResponse response) {
        this.placeExplurgedBaseAPIResponse = response;
    }

    /**
     * Tells the summary map (TravelogueSummeryMapFragment) to redraw from the stored response of the
     * given summary type (ExCommonVar.PROFILE_*_SUMMERY).
     */
    public void sendBroadcastUpdateMapData(Context context, String summeryType) {
        // A null context is dropped silently, since LocalBroadcastManager needs one to get its
        // instance.
        if (context == null) return;
        // The action string has to match the one the map's receiver registers for; the extra
        // carries the summary type only, never the data itself.
        Intent intent = new Intent("ACTION_EVENT_TRAVELOGUE_SUMMERY_MAP_UPDATE");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, summeryType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Opens the country or city filter sheet; searchKey is the code selected so far ("" or "0" for
     * none).
     */
    public void openBSheetFilter(String screenType, String profileUserTokenKey, String toolbarTitle,
                                 String categoryType, String searchKey, FragmentManager fragmentManager) {
        // A new sheet on every call; its arguments go through a Bundle so the system can recreate
        // the fragment with them.
        BSheetTravelogueSummeryFilterFragment fragment = new BSheetTravelogueSummeryFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY, profileUserTokenKey);
        bundle.putString(ExIntentKeys.INTENT_SCREEN_TYPE, screenType);
        // Keys are mapped by position: DATA1 holds the category type, DATA2 the toolbar title and
        // DATA3 the search key, and the sheet has to read them in that same mapping.
        bundle.putString(ExIntentKeys.INTENT_DATA1, categoryType);
        bundle.putString(ExIntentKeys.INTENT_DATA2, toolbarTitle);
        bundle.putString(ExIntentKeys.INTENT_DATA3, searchKey);
        fragment.setArguments(bundle);
        // The simple class name is the tag under which the sheet can be found in the
        // FragmentManager.
        fragment.show(fragmentManager, BSheetTravelogueSummeryFilterFragment.class.getSimpleName());
    }

    /**
     * The journey map shows its markers on the cornered marker background; the other summaries
     * draw their own images.
     */
    public int getTravelogueMarkerIconRes(boolean isJourneySoFar) {
        return isJourneySoFar ? R.drawable.marker_icone_corner : R.drawable.travelogue_transparent;
    }

    public static void intentPostListForCountryCity(Activity activity, String profileUserTokenKey, String countryCode,
                                                    String cityCode, String screenType, String title,
                                                    String lng, String lat) {
        // Forwards every argument unchanged and in the same order, lng before lat.
        ActivityUtills.intentPostListForCountryCity(activity, profileUserTokenKey, countryCode, cityCode, screenType, title, lng, lat);
    }

    /**
     * Opens the post list of one month: monthYear is the month searched (e.g. "Mar 2023") and title the
     * screen title.
     */
    public static void intentPostListForMilesSummery(Context context, String profileUserTokenKey, String monthYear,
                                                     String screenType, String title,
                                                     MilesExplurgedResponse milesExplurgedResponse, String profileImage) {
        // The cast needs context to be an Activity; any other Context, such as the application
        // context, throws ClassCastException here.
        ActivityUtills.intentPostListForMilesSummery((Activity) context, profileUserTokenKey, monthYear, screenType,
                title, milesExplurgedResponse, profileImage);
    }
}
