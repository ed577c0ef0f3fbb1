/*
 * Drives paged loading of the travelogue filter's country and city lists. Each public loader
 * builds a request map through startRequest and sends it with ExApiRequestUtil. It then posts the
 * parsed reply, or null on a parse or network failure, to its LiveData. Both lists share one
 * pageNo, canPaginateFilter and listState, so switching between country and city needs
 * resetPaginationValue first. The response callbacks never set listState back to IDLE, so the
 * caller must do that with setListState before the next request can pass the guard in
 * startRequest.
 */
package com.lorrenia.travelogue.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorrenia.models_module.CityLorreniaBaseApiResponse;
import com.lorrenia.models_module.CountryLorreniaBaseApiResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.travelogue.states.ListState;

import java.util.HashMap;

/**
 * Pages the country and city lists of the travelogue filter sheet. Unlike
 * AutomaticTravelogueViewModel it keeps nothing for the summary map.
 */
public class TravelogueFilterViewModel extends ViewModel {

    private final MutableLiveData<CountryLorreniaBaseApiResponse> countryLorreniaLiveData = new MutableLiveData<>();
    private final MutableLiveData<CityLorreniaBaseApiResponse> cityLorreniaLiveData = new MutableLiveData<>();

    /**
     * IDLE lets startRequest send; LOADING and PAGINATING block it until the state is changed from
     * outside.
     */
    private ListState listState = ListState.IDLE;
    /**
     * Next page to request, starting at 1 and advanced only by pageLoaded.
     */
    private int pageNo = 1;
    /**
     * False once the server's page count has been reached.
     */
    private boolean canPaginateFilter = true;

    public MutableLiveData<CountryLorreniaBaseApiResponse> getCountryLorreniaLiveData() {
        return countryLorreniaLiveData;
    }

    public MutableLiveData<CityLorreniaBaseApiResponse> getCityLorreniaLiveData() {
        return cityLorreniaLiveData;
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

    public boolean getCanPaginateFilter() {
        return canPaginateFilter;
    }

    /**
     * Call this before a fresh search or before switching lists, since the guards keep whatever
     * state the last request left.
     */
    public void resetPaginationValue() {
        pageNo = 1;
        canPaginateFilter = true;
        listState = ListState.IDLE;
    }

    /** First page LOADING (rows replaced), later pages PAGINATING (rows appended). */
    private HashMap<String, String> startRequest(Context context, boolean loadMore, String profileUserTokenKey, String searchText) {
        // Returning null drops the call, so a second request while a page is in flight sends
        // nothing.
        if (listState == ListState.LOADING || listState == ListState.PAGINATING) return null;
        // Once paging is over, a call passes only if pageNo is still 1 and loadMore is false,
        // which re-requests page 1; otherwise it is dropped until resetPaginationValue.
        if ((pageNo > 1 || loadMore) && !canPaginateFilter) return null;
        listState = pageNo == 1 ? ListState.LOADING : ListState.PAGINATING;
        HashMap<String, String> map = new HashMap<>();
        map.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
        map.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getPrivateKey());
        // A missing profile token or search text is sent as an empty value rather than left out.
        map.put(ExApiKeys.User_Request_TokenKey, profileUserTokenKey == null ? "" : profileUserTokenKey);
        map.put(ExApiKeys.Page_No, "" + pageNo);
        map.put(ExApiKeys.Load_More_Data, loadMore ? "1" : "0");
        map.put(ExApiKeys.Search_Keywords, searchText == null ? "" : searchText);
        return map;
    }

    /**
     * With pageCount 3 at pageNo 1, canPaginateFilter becomes true and pageNo 2; at pageNo 3 it
     * becomes false and pageNo stays 3, so loadMore never asks for the last page twice.
     */
    private void pageLoaded(int pageCount) {
        canPaginateFilter = pageNo < pageCount;
        if (canPaginateFilter) pageNo++;
    }

    public void getUserCountrySummaryList(Context context, boolean loadMore, String profileUserTokenKey, String searchText) {
        HashMap<String, String> map = startRequest(context, loadMore, profileUserTokenKey, searchText);
        if (map == null) return;
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.UserModuleEAN.userCountrySummary.getAction(),
                ExApiUrls.UserModuleEAN.userCountrySummary.name(), new ResponseListener() {
                    @Override
                    public void getResponse(String response, String apiTag) {
                        CountryLorreniaBaseApiResponse res = null;
                        try {
                            // A reply that fails to parse leaves res null, which observers receive
                            // just like a network error.
                            res = ExJsonUtil.convertJsonToModel(response, CountryLorreniaBaseApiResponse.class);
                        } catch (Exception ignored) {
                        }
                        // Boolean.TRUE.equals also treats a null status as failure; a failed reply
                        // is still posted, but the page does not advance.
                        if (res != null && Boolean.TRUE.equals(res.getStatus())) pageLoaded(res.getPageCount());
                        countryLorreniaLiveData.postValue(res);
                    }

                    @Override
                    public void getResponseError(String error, String apiTag) {
                        countryLorreniaLiveData.postValue(null);
                    }
                });
    }

    public void getUserCitySummaryList(Context context, boolean loadMore, String profileUserTokenKey, String searchText) {
        HashMap<String, String> map = startRequest(context, loadMore, profileUserTokenKey, searchText);
        if (map == null) return;
        ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(context, map, ExApiUrls.UserModuleEAN.userCitySummary.getAction(),
                ExApiUrls.UserModuleEAN.userCitySummary.name(), new ResponseListener() {
                    @Override
                    public void getResponse(String response, String apiTag) {
                        CityLorreniaBaseApiResponse res = null;
                        try {
                            res = ExJsonUtil.convertJsonToModel(response, CityLorreniaBaseApiResponse.class);
                        } catch (Exception ignored) {
                        }
                        // Same paging rule as the country list, applied to the same shared
                        // counters.
                        if (res != null && Boolean.TRUE.equals(res.getStatus())) pageLoaded(res.getPageCount());
                        cityLorreniaLiveData.postValue(res);
                    }

                    @Override
                    public void getResponseError(String error, String apiTag) {
                        cityLorreniaLiveData.postValue(null);
                    }
                });
    }
}
