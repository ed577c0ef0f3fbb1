/*
 * Requests each travelogue summary of one profile and publishes the result through one LiveData
 * per summary type. All list requests share one paging state: startListRequest gates a call on
 * listState and canPaginate, userParams adds the session keys and the current pageNo, and a
 * successful page advances paging through pageLoaded, is stored in TravelogueUtil and triggers a
 * map broadcast. Each list reply, error or not, is posted as a non-null response with
 * liveDataActive set, whereas the journey map posts null when it fails. No callback returns
 * listState to IDLE, so callers do that through setListState or resetPaginationValue once they
 * have handled a reply.
 */
package com.lorrenia.travelogue.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lordador.Utils.CommonMethods;
import com.lorrenia.models_module.CityLorreniaBaseApiResponse;
import com.lorrenia.models_module.ContinentsSummeryBaseApiResponse;
import com.lorrenia.models_module.CountryLorreniaBaseApiResponse;
import com.lorrenia.models_module.PlaceExplurgedBaseAPIResponse;
import com.lorrenia.models_module.milefilter.MilesCalenderFilterBaseApiResponse;
import com.lorrenia.models_module.profilesummery.JourneySoFarMapApiRes;
import com.lorrenia.models_module.profilesummery.TravelogueMapConstMsg;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.profilemod.listeners.ProfileLibrary;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.travelogue.states.ListState;
import com.lorrenia.travelogue.utils.TravelogueUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

/**
 * Loads the travelogue summaries (journey map, continents, countries, cities, places, miles) of one
 * profile page by page. Each response is posted once to its LiveData with liveDataActive set, kept in
 * TravelogueUtil for the summary map, and the map is told to redraw.
 */
public class AutomaticTravelogueViewModel extends ViewModel {

    /**
     * Read once per ViewModel from the API code enum; the list error callbacks stamp it on their
     * built responses, which lets observers tell a network failure from a parse failure, which
     * carries errorException instead.
     */
    private final int NETWORK_ERROR_CODE = ExApiUrls.APIResCode.networkError.getAction();

    /**
     * One LiveData per summary type, all filled from network callbacks through postValue, so
     * values reach observers later on the main thread and only the last of several quick posts may
     * be delivered.
     */
    private final MutableLiveData<JourneySoFarMapApiRes> journeySoFarMapApiLiveData = new MutableLiveData<>();
    private final MutableLiveData<ContinentsSummeryBaseApiResponse> continentsListLiveData = new MutableLiveData<>();
    private final MutableLiveData<CountryLorreniaBaseApiResponse> countryLorreniaLiveData = new MutableLiveData<>();
    private final MutableLiveData<CityLorreniaBaseApiResponse> cityLorreniaLiveData = new MutableLiveData<>();
    private final MutableLiveData<PlaceExplurgedBaseAPIResponse> placeLorreniaLiveData = new MutableLiveData<>();
    private final MutableLiveData<MilesCalenderFilterBaseApiResponse> milesLorreniaLiveData = new MutableLiveData<>();

    /**
     * Set to LOADING or PAGINATING by startListRequest and back to IDLE only by setListState or
     * resetPaginationValue.
     */
    private ListState listState = ListState.IDLE;
    /**
     * The page the next list request sends, starting at 1; only pageLoaded moves it forward, and
     * only after a successful reply.
     */
    private int pageNo = 1;
    /**
     * False once the last page has arrived; startListRequest then refuses any request for a page
     * past the first.
     */
    private boolean canPaginate = true;
    /**
     * Set true just before each post; nothing in this class sets it back to false, so that is left
     * to callers through setLiveDataActive.
     */
    private boolean liveDataActive = false;
    /**
     * Set on every journey-map reply, success or error, and likewise cleared only from outside.
     */
    private boolean journeySoFarMapApiUpdate = false;
    /**
     * Re-evaluated only on an unfiltered first page that succeeds, so later filtered or failed
     * replies keep the last verdict.
     */
    private boolean noPlaceDataAvailable = false;
    /**
     * Re-evaluated on every miles reply that parses, whatever its status.
     */
    private boolean noMilesDataAvailable = false;
    /**
     * Fixed label handed out by getDefaultFilterName; nothing here changes it.
     */
    private String defaultFilterName = "All";
    /**
     * Map texts of the latest successful journey-map reply; null until one arrives.
     */
    private TravelogueMapConstMsg mapConstMsg;

    public MutableLiveData<JourneySoFarMapApiRes> getJourneySoFarMapApiLiveData() {
        return journeySoFarMapApiLiveData;
    }

    public MutableLiveData<ContinentsSummeryBaseApiResponse> getContinentsListLiveData() {
        return continentsListLiveData;
    }

    public MutableLiveData<CountryLorreniaBaseApiResponse> getCountryLorreniaLiveData() {
        return countryLorreniaLiveData;
    }

    public MutableLiveData<CityLorreniaBaseApiResponse> getCityLorreniaLiveData() {
        return cityLorreniaLiveData;
    }

    public MutableLiveData<PlaceExplurgedBaseAPIResponse> getPlaceLorreniaLiveData() {
        return placeLorreniaLiveData;
    }

    public MutableLiveData<MilesCalenderFilterBaseApiResponse> getMilesLorreniaLiveData() {
        return milesLorreniaLiveData;
    }

    public ListState getListState() {
        return listState;
    }

    public void setListState(ListState listState) {
        this.listState = listState;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public boolean getCanPaginate() {
        return canPaginate;
    }

    public void setCanPaginate(boolean canPaginate) {
        this.canPaginate = canPaginate;
    }

    public boolean isLiveDataActive() {
        return liveDataActive;
    }

    public void setLiveDataActive(boolean liveDataActive) {
        this.liveDataActive = liveDataActive;
    }

    public boolean isJourneySoFarMapApiUpdate() {
        return journeySoFarMapApiUpdate;
    }

    public void setJourneySoFarMapApiUpdate(boolean journeySoFarMapApiUpdate) {
        this.journeySoFarMapApiUpdate = journeySoFarMapApiUpdate;
    }

    public boolean isNoPlaceDataAvailable() {
        return noPlaceDataAvailable;
    }

    public void setNoPlaceDataAvailable(boolean noPlaceDataAvailable) {
        this.noPlaceDataAvailable = noPlaceDataAvailable;
    }

    public boolean isNoMilesDataAvailable() {
        return noMilesDataAvailable;
    }

    public int getNETWORK_ERROR_CODE() {
        return NETWORK_ERROR_CODE;
    }

    public String getDefaultFilterName() {
        return defaultFilterName;
    }

    public TravelogueMapConstMsg getMapConstMsg() {
        return mapConstMsg;
    }

    /** Back to the first page, with paging allowed again. */
    public void resetPaginationValue() {
        pageNo = 1;
        canPaginate = true;
        // Forcing IDLE here also lets a new request start while an earlier one has not answered
        // yet.
        listState = ListState.IDLE;
    }

    public void clearAllData() {
        // Resets paging first, then posts null to every LiveData through setValue, which has to be
        // called on the main thread; observers therefore have to accept null.
        resetPaginationValue();
        journeySoFarMapApiLiveData.setValue(null);
        continentsListLiveData.setValue(null);
        countryLorreniaLiveData.setValue(null);
        cityLorreniaLiveData.setValue(null);
        placeLorreniaLiveData.setValue(null);
        milesLorreniaLiveData.setValue(null);
    }

    public void removeObservers(LifecycleOwner owner) {
        // Detaches the given owner from all six LiveData at once, for a screen that observed them
        // all.
        journeySoFarMapApiLiveData.removeObservers(owner);
        continentsListLiveData.removeObservers(owner);
        countryLorreniaLiveData.removeObservers(owner);
        cityLorreniaLiveData.removeObservers(owner);
        placeLorreniaLiveData.removeObservers(owner);
        milesLorreniaLiveData.removeObservers(owner);
    }

    /**
     * A list request starts only while the list is idle, and a further page only while more pages
     * remain. The first page marks the state LOADING (the observers then replace their rows), a later
     * one PAGINATING (rows are appended).
     */
    private boolean startListRequest() {
        // A call made while a page is loading is dropped, not queued, so the caller gets no reply
        // for it; since every list type shares this state, a city request is also refused while
        // countries load.
        if (listState == ListState.LOADING || listState == ListState.PAGINATING) return false;
        // Page 1 is always allowed when idle, so a list whose page_count is 1 can be fetched
        // again; later pages need canPaginate.
        if (pageNo > 1 && !canPaginate) return false;
        // For example, pageNo 1 gives LOADING; once pageLoaded has moved it to 2, the next call
        // gives PAGINATING.
        listState = pageNo == 1 ? ListState.LOADING : ListState.PAGINATING;
        return true;
    }

    /** After a page: the next one is asked only while page_count is not reached. */
    private void pageLoaded(int pageCount) {
        // Worked example with page_count 3: after page 1, 1 < 3 so paging stays on and pageNo
        // becomes 2; after page 2 it becomes 3; after page 3, 3 < 3 fails, canPaginate turns false
        // and pageNo stays 3.
        canPaginate = pageNo < pageCount;
        if (canPaginate) pageNo++;
    }

    /**
     * Common body of every list request: session token and private key, the viewed profile's token
     * ("" when null), the current pageNo as text and loadMore as "1" or "0"; pageNo is read at
     * call time, after startListRequest has run.
     */
    private HashMap<String, String> userParams(Context context, String profileUserTokenKey, boolean loadMore) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
        map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey());
        map.put(ExApiKeys.User_Request_TokenKey, profileUserTokenKey == null ? "" : profileUserTokenKey);
        map.put(ExApiKeys.Page_No, "" + pageNo);
        map.put(ExApiKeys.Load_More_Data, loadMore ? "1" : "0");
        return map;
    }

    /** The journey map of a profile (posts on the map, the spread summary and the map texts). */
    public void getJourneySoFarMap(Context context, String profileUserTokenKey, int page) {
        // Not gated by startListRequest and driven by its own page argument, so it can run beside
        // a list request and never touches pageNo or listState.
        HashMap<String, String> mapParam = new HashMap<>();
        mapParam.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
        mapParam.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey());
        // The token goes in exactly as given, without the "" substitution that userParams applies
        // to null.
        mapParam.put(ExApiKeys.User_Request_TokenKey, profileUserTokenKey);
        mapParam.put(ExApiKeys.Search_Type, "1");
        mapParam.put(ExApiKeys.Search_Radius, "7");
        mapParam.put(ExApiKeys.Current_Lat, "");
        mapParam.put(ExApiKeys.Current_Long, "");
        mapParam.put(ExApiKeys.Category_Type, "1");
        mapParam.put(ExApiKeys.Search_Keywords, "");
        mapParam.put(ExApiKeys.Sort_By, "1");
        mapParam.put(ExApiKeys.Page_No, page + "");
        mapParam.put(ExApiKeys.Other_Location, "");
        // Sent as a plain POST through ExpApiClient rather than through
        // requestUserModuleEncryptedApi like the list requests.
        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiTags.TAG_API_Api_journeySoFarMap, ExApiUrls.Api_journeySoFarMap, mapParam), ExApiTags.TAG_API_Api_journeySoFarMap, new ResponseListener() {
            @Override
            public void getResponse(String response, String apiTag) {
                JourneySoFarMapApiRes res = null;
                try {
                    // A body that fails to convert leaves res null, which is then handled like a
                    // failed status.
                    res = ExJsonUtil.convertJsonToModel(response, JourneySoFarMapApiRes.class);
                } catch (Exception ignored) {
                }
                // Only a reply whose status is true updates the map texts and the shared copies in
                // TravelogueUtil; any other reply is still posted, possibly as null.
                if (res != null && Boolean.TRUE.equals(res.status)) {
                    mapConstMsg = res.mapConstMsg;
                    TravelogueUtil.getInstance().setJourneySoFarMapApiRes(res);
                    // The logged-in user's copy changes only when the requested token equals the
                    // session's own token, e.g. opening one's own profile.
                    if (profileUserTokenKey != null && profileUserTokenKey.equals(ExSession.getInstance(context).getTokenId())) {
                        TravelogueUtil.getInstance().setLoginUserJourneySoFarMapApiRes(res);
                    }
                }
                // Both flags are set before posting, so by the time the value reaches an observer
                // they already read true.
                journeySoFarMapApiUpdate = true;
                liveDataActive = true;
                journeySoFarMapApiLiveData.postValue(res);
            }

            @Override
            public void getResponseError(String error, String apiTag) {
                journeySoFarMapApiUpdate = true;
                liveDataActive = true;
                // Errors post null, the same as an unparseable reply, so observers treat null as
                // no map data.
                journeySoFarMapApiLiveData.postValue(null);
            }
        });
    }

    public void getUserContinentSummaryList(Context context, String profileUserTokenKey, String searchText) {
        if (!startListRequest()) return;
        // Continents always send loadMore as "1", whatever the caller is paging.
        HashMap<String, String> map = userParams(context, profileUserTokenKey, true);
        map.put(ExApiKeys.Search_Keywords, searchText == null ? "" : searchText);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.UserModuleEAN.userContinentSummary.getAction(),
                ExApiUrls.UserModuleEAN.userContinentSummary.name(), new ResponseListener() {
                    @Override
                    public void getResponse(String response, String apiTag) {
                        ContinentsSummeryBaseApiResponse res = parse(response, ContinentsSummeryBaseApiResponse.class);
                        // An unparseable reply becomes a status-false response with the
                        // errorException code, so observers still get a non-null value.
                        if (res == null) {
                            res = new ContinentsSummeryBaseApiResponse();
                            res.setStatus(false);
                            res.setCode(ExApiUrls.APIResCode.errorException.getAction());
                        } else if (Boolean.TRUE.equals(res.getStatus())) {
                            // Paging advances only on success, so a failed page can be asked again
                            // with the same pageNo.
                            pageLoaded(res.getPageCount());
                            TravelogueUtil.getInstance().setContinentsSummeryBaseApiResponse(res);
                            // Stored before broadcasting, because the receiver reads the response
                            // back from TravelogueUtil by summary type.
                            TravelogueUtil.getInstance().sendBroadcastUpdateMapData(context, ExCommonVar.PROFILE_CONTINENTS_SUMMERY);
                        }
                        liveDataActive = true;
                        continentsListLiveData.postValue(res);
                    }

                    @Override
                    public void getResponseError(String error, String apiTag) {
                        // Network failure: a built response carrying NETWORK_ERROR_CODE and the
                        // error text, so observers can show the message and leave paging as it
                        // was.
                        ContinentsSummeryBaseApiResponse res = new ContinentsSummeryBaseApiResponse();
                        res.setStatus(false);
                        res.setCode(NETWORK_ERROR_CODE);
                        res.setMessage(error);
                        liveDataActive = true;
                        continentsListLiveData.postValue(res);
                    }
                });
    }

    public void getUserCountrySummaryList(Context context, boolean loadMore, String profileUserTokenKey, String searchText) {
        // Same flow as continents, except that loadMore is passed through and the result is kept
        // as the country summary.
        if (!startListRequest()) return;
        HashMap<String, String> map = userParams(context, profileUserTokenKey, loadMore);
        map.put(ExApiKeys.Search_Keywords, searchText == null ? "" : searchText);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.UserModuleEAN.userCountrySummary.getAction(),
                ExApiUrls.UserModuleEAN.userCountrySummary.name(), new ResponseListener() {
                    @Override
                    public void getResponse(String response, String apiTag) {
                        CountryLorreniaBaseApiResponse res = parse(response, CountryLorreniaBaseApiResponse.class);
                        if (res == null) {
                            res = new CountryLorreniaBaseApiResponse();
                            res.setStatus(false);
                            res.setCode(ExApiUrls.APIResCode.errorException.getAction());
                        } else if (Boolean.TRUE.equals(res.getStatus())) {
                            pageLoaded(res.getPageCount());
                            TravelogueUtil.getInstance().setCountryLorreniaBaseApiResponse(res);
                            TravelogueUtil.getInstance().sendBroadcastUpdateMapData(context, ExCommonVar.PROFILE_COUNTRY_SUMMERY);
                        }
                        liveDataActive = true;
                        countryLorreniaLiveData.postValue(res);
                    }

                    @Override
                    public void getResponseError(String error, String apiTag) {
                        CountryLorreniaBaseApiResponse res = new CountryLorreniaBaseApiResponse();
                        res.setStatus(false);
                        res.setCode(NETWORK_ERROR_CODE);
                        res.setMessage(error);
                        liveDataActive = true;
                        countryLorreniaLiveData.postValue(res);
                    }
                });
    }

    public void getUserCitySummaryList(Context context, boolean loadMore, String profileUserTokenKey, String searchText) {
        // Defaults: no country filter and no city search key.
        getUserCitySummaryList(context, loadMore, profileUserTokenKey, searchText, "", "");
    }

    public void getUserCitySummaryList(Context context, boolean loadMore, String profileUserTokenKey, String searchText, String countryCode) {
        getUserCitySummaryList(context, loadMore, profileUserTokenKey, searchText, countryCode, "");
    }

    /** countryCode limits the cities to one country ("" for all); onSearchKey searches the city names. */
    public void getUserCitySummaryList(Context context, boolean loadMore, String profileUserTokenKey, String searchText,
                                       String countryCode, String onSearchKey) {
        if (!startListRequest()) return;
        HashMap<String, String> map = userParams(context, profileUserTokenKey, loadMore);
        map.put(ExApiKeys.Search_Keywords, searchText == null ? "" : searchText);
        // Null filters are sent as "", so every parameter has a value.
        map.put(ExApiKeys.Country_Code, countryCode == null ? "" : countryCode);
        map.put(ExApiKeys.City_Search_Keywords, onSearchKey == null ? "" : onSearchKey);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.UserModuleEAN.userCitySummary.getAction(),
                ExApiUrls.UserModuleEAN.userCitySummary.name(), new ResponseListener() {
                    @Override
                    public void getResponse(String response, String apiTag) {
                        CityLorreniaBaseApiResponse res = parse(response, CityLorreniaBaseApiResponse.class);
                        if (res == null) {
                            res = new CityLorreniaBaseApiResponse();
                            res.setStatus(false);
                            res.setCode(ExApiUrls.APIResCode.errorException.getAction());
                        } else if (Boolean.TRUE.equals(res.getStatus())) {
                            pageLoaded(res.getPageCount());
                            TravelogueUtil.getInstance().setCityLorreniaBaseApiResponse(res);
                            TravelogueUtil.getInstance().sendBroadcastUpdateMapData(context, ExCommonVar.PROFILE_CITY_SUMMERY);
                        }
                        liveDataActive = true;
                        cityLorreniaLiveData.postValue(res);
                    }

                    @Override
                    public void getResponseError(String error, String apiTag) {
                        CityLorreniaBaseApiResponse res = new CityLorreniaBaseApiResponse();
                        res.setStatus(false);
                        res.setCode(NETWORK_ERROR_CODE);
                        res.setMessage(error);
                        liveDataActive = true;
                        cityLorreniaLiveData.postValue(res);
                    }
                });
    }

    public void getUserPlaceSummaryList(Context context, boolean loadMore, String profileUserTokenKey, String searchText, String categoryType) {
        // Defaults: cityCode "0" for every city and an empty city name.
        getUserPlaceSummaryList(context, loadMore, profileUserTokenKey, searchText, categoryType, "0", "");
    }

    /**
     * categoryType "1" is every category and cityCode "0" every city; a first page that is empty with
     * no search and no filter marks the profile as having no places.
     */
    public void getUserPlaceSummaryList(Context context, boolean loadMore, String profileUserTokenKey, String searchText,
                                        String categoryType, String cityCode, String cityName) {
        if (!startListRequest()) return;
        // Computed before the request, while pageNo still names the page being asked for;
        // pageLoaded may change it before the reply is read. For example, pageNo 1 with no search,
        // cityCode "0" and categoryType "1" counts as unfiltered, whereas any search text or a
        // city code such as "12" does not.
        final boolean unfilteredFirstPage = pageNo == 1 && TextUtils.isEmpty(searchText)
                && (TextUtils.isEmpty(cityCode) || "0".equals(cityCode))
                && (TextUtils.isEmpty(categoryType) || "1".equals(categoryType));
        HashMap<String, String> map = userParams(context, profileUserTokenKey, loadMore);
        map.put(ExApiKeys.Search_Keywords, searchText == null ? "" : searchText);
        // Empty category and city values become the all-values codes "1" and "0", the same ones
        // the unfiltered check above accepts.
        map.put(ExApiKeys.Category_Type, TextUtils.isEmpty(categoryType) ? "1" : categoryType);
        map.put(ExApiKeys.City_ID, TextUtils.isEmpty(cityCode) ? "0" : cityCode);
        map.put(ExApiKeys.City_Name, cityName == null ? "" : cityName);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.UserModuleEAN.userPlaceSummary.getAction(),
                ExApiUrls.UserModuleEAN.userPlaceSummary.name(), new ResponseListener() {
                    @Override
                    public void getResponse(String response, String apiTag) {
                        PlaceExplurgedBaseAPIResponse res = parse(response, PlaceExplurgedBaseAPIResponse.class);
                        if (res == null) {
                            res = new PlaceExplurgedBaseAPIResponse();
                            res.setStatus(false);
                            res.setCode(ExApiUrls.APIResCode.errorException.getAction());
                        } else if (Boolean.TRUE.equals(res.getStatus())) {
                            pageLoaded(res.getPageCount());
                            TravelogueUtil.getInstance().setPlaceExplurgedBaseAPIResponse(res);
                            TravelogueUtil.getInstance().sendBroadcastUpdateMapData(context, ExCommonVar.PROFILE_LORRENIA_SUMMERY);
                        }
                        // The check needs a status-true reply, so a failed unfiltered first page
                        // leaves the flag as it was; a non-empty page clears it again.
                        if (unfilteredFirstPage && Boolean.TRUE.equals(res.getStatus())) {
                            noPlaceDataAvailable = res.getData() == null || res.getData().isEmpty();
                        }
                        liveDataActive = true;
                        placeLorreniaLiveData.postValue(res);
                    }

                    @Override
                    public void getResponseError(String error, String apiTag) {
                        PlaceExplurgedBaseAPIResponse res = new PlaceExplurgedBaseAPIResponse();
                        res.setStatus(false);
                        res.setCode(NETWORK_ERROR_CODE);
                        res.setMessage(error);
                        liveDataActive = true;
                        placeLorreniaLiveData.postValue(res);
                    }
                });
    }

    /** The months with miles; monthYearSearch ("" for all) picks one month. */
    public void getMilesSummaryList(Context context, boolean loadMore, String profileUserTokenKey, String monthYearSearch) {
        // Gated like the other lists, but the reply always turns paging off, so only page 1 is
        // ever requested after a reset.
        if (!startListRequest()) return;
        HashMap<String, String> map = userParams(context, profileUserTokenKey, loadMore);
        // Sent under a literal key rather than an ExApiKeys constant.
        map.put("Month_Year_Search", monthYearSearch == null ? "" : monthYearSearch);
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.UserModuleEAN.monthYearMilesFilter.getAction(),
                ExApiUrls.UserModuleEAN.monthYearMilesFilter.name(), new ResponseListener() {
                    @Override
                    public void getResponse(String response, String apiTag) {
                        MilesCalenderFilterBaseApiResponse res = parse(response, MilesCalenderFilterBaseApiResponse.class);
                        if (res == null) {
                            res = new MilesCalenderFilterBaseApiResponse();
                            res.setStatus(false);
                            res.setCode(ExApiUrls.APIResCode.errorException.getAction());
                        } else {
                            // Miles are not paged: any parsed reply, even one with status false,
                            // turns paging off and leaves pageNo as it was.
                            canPaginate = false;
                            // True only when no month was searched and a successful reply has a
                            // null or empty summary; every other parsed reply sets it false.
                            noMilesDataAvailable = TextUtils.isEmpty(monthYearSearch) && Boolean.TRUE.equals(res.getStatus())
                                    && (res.getSummary() == null || res.getSummary().isEmpty());
                        }
                        liveDataActive = true;
                        milesLorreniaLiveData.postValue(res);
                    }

                    @Override
                    public void getResponseError(String error, String apiTag) {
                        MilesCalenderFilterBaseApiResponse res = new MilesCalenderFilterBaseApiResponse();
                        res.setStatus(false);
                        res.setCode(NETWORK_ERROR_CODE);
                        res.setMessage(error);
                        liveDataActive = true;
                        milesLorreniaLiveData.postValue(res);
                    }
                });
    }

    public void goPreviewScreen(Activity activity, View viewToCapture, String postSpreadPostText, String postSpreadPostText2) {
        // Defaults: no template info and POST_SPREAD_TYPE_LORRENIA as the spread type, turned into
        // text.
        goPreviewScreen(activity, viewToCapture, postSpreadPostText, postSpreadPostText2, "", "" + ExCommonVar.POST_SPREAD_TYPE_LORRENIA);
    }

    /**
     * Saves the summary view as a picture and hands it, with the post texts, to the spread post of
     * the profile module; the texts wait in the session for the post editor.
     */
    public void goPreviewScreen(Activity activity, View viewToCapture, String postSpreadPostText, String postSpreadPostText2,
                                String spreadPostStringInfo, String spreadType) {
        // The view is captured first, on the calling thread; the screen's dialog is hidden whether
        // or not the save worked.
        File file = CommonMethods.saveBitmapSpreadPost(activity, viewToCapture);
        if (TravelogueUtil.travelogueCallback != null) {
            TravelogueUtil.travelogueCallback.onShowHideDialog(false);
        }
        // With no saved file nothing is stored in the session and nothing is opened.
        if (file == null || !file.exists()) return;
        ExSession session = ExSession.getInstance(activity);
        session.SaveStringPref(ExApiKeys.Post_Spread_Post_Text, postSpreadPostText);
        session.SaveStringPref(ExApiKeys.Post_Spread_Post_Text2, postSpreadPostText2);
        // spreadPostStringInfo reaches the post editor only through the session, since it is not
        // passed to travelogueSummerySpread.
        session.SaveStringPref(ExSessionKeys.SpreadPostStringTemplate, spreadPostStringInfo);
        // With no myProfile set the texts stay in the session but nothing opens.
        if (ProfileLibrary.myProfile != null) {
            ProfileLibrary.myProfile.travelogueSummerySpread(activity, file, postSpreadPostText, postSpreadPostText2,
                    ExCommonVar.POST_TYPE_SPREAD, spreadType);
        }
    }

    private static <T> T parse(String response, Class<T> type) {
        try {
            // Building a JSONObject first rejects bodies that are not a JSON object, such as an
            // array or plain text, before conversion; either failure returns null, which every
            // caller turns into a status-false response or a null post.
            new JSONObject(response);
            return ExJsonUtil.convertJsonToModel(response, type);
        } catch (Exception e) {
            return null;
        }
    }
}
