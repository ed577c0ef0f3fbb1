/*
 * Builds and sends the profile screen's network requests: each method turns its arguments into a
 * list of ExRequestModel key/value pairs and hands it, with an endpoint from ExApiUrls, the
 * caller's requestTokenKey and the listener, to a new ExApiRequests via MakeStrRequest. Results
 * arrive only through the ResponseListener; no method returns data or keeps per-call state. Only
 * apiProfileDetails checks connectivity first and is synchronized. The class is an eager singleton
 * reached through getInstance.
 */
package com.lorrenia.profilemod.utils;

import android.content.Context;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.utils.ExCheckInternet;

import java.util.ArrayList;

public class ProfileApisUtil {
    /**
     * Created once when the class loads; the private constructor below prevents any other
     * instance.
     */
    private static ProfileApisUtil profileApisUtil = new ProfileApisUtil();

    private ProfileApisUtil() {
    }

    /**
     * Returns the same object on every call, since nothing in the class reassigns the field.
     */
    public static ProfileApisUtil getInstance() {
        return profileApisUtil;
    }

    /**
     * Passed as the header argument of every request below; as an instance field on the singleton
     * it is shared by all calls.
     */
    String HEADER_KEY = "";

    /**
     * When ExCheckInternet reports no network, nothing is sent and the listener is never called,
     * so the caller must not wait on a response. synchronized locks the singleton, so concurrent
     * calls to this method queue, while the other methods take no lock.
     */
    public synchronized void apiProfileDetails(Context context, String UserTokenKey,
                                  String User_Private_Key, String User_Friends_TokenKey, String requestTokenKey, ResponseListener responseListener) {
        if(ExCheckInternet.isNetwork(context)){
            // Built fresh per call, so concurrent requests never share a parameter list.
            ArrayList<ExRequestModel> requestModels = new ArrayList<>();
            requestModels.add(new ExRequestModel(ExApiKeys.User_TokenKey, UserTokenKey));
            requestModels.add(new ExRequestModel(ExApiKeys.User_Private_Key, User_Private_Key));
            requestModels.add(new ExRequestModel(ExApiKeys.User_Friends_TokenKey, User_Friends_TokenKey));
            // requestTokenKey is forwarded unchanged to MakeStrRequest, as in every method here.
            new ExApiRequests().MakeStrRequest(context,requestTokenKey,
                    ExApiUrls.userProfileDetails, requestModels, responseListener, HEADER_KEY);
        }
    }

    /**
     * No connectivity check and no paging: sends just the user token key, private key and request
     * token key.
     */
    public void apiLorreniaSummery(Context context, String UserTokenKey,
                                    String User_Private_Key, String Api_Request_TokenKey, String requestTokenKey, ResponseListener responseListener) {
        ArrayList<ExRequestModel> requestModels = new ArrayList<>();
        requestModels.add(new ExRequestModel(ExApiKeys.User_TokenKey, UserTokenKey));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Private_Key, User_Private_Key));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Request_TokenKey, Api_Request_TokenKey));
        // A new ExApiRequests is created for each request, so no request object is reused between
        // calls.
        new ExApiRequests().MakeStrRequest(context,requestTokenKey,
                ExApiUrls.lorreniaSummaryLists, requestModels, responseListener, HEADER_KEY);
    }


    public void apiMilesExplurgedSummery(Context context, String UserTokenKey,
                                         String User_Private_Key, String Api_Request_TokenKey, int pageNo, boolean LoadMoreData, String requestTokenKey,ResponseListener responseListener) {
        // Load-more goes out as a string flag, true as "1" and false as "0"; the page number goes
        // out as its decimal text, e.g. page 3 as "3".
        String _LoadMoreData=(LoadMoreData)?"1":"0";
        ArrayList<ExRequestModel> requestModels=new ArrayList<>();
        requestModels.add(new ExRequestModel(ExApiKeys.Page_No,pageNo+""));
        requestModels.add(new ExRequestModel(ExApiKeys.User_TokenKey,UserTokenKey));
        requestModels.add(new ExRequestModel(ExApiKeys.Load_More_Data,_LoadMoreData));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Private_Key, User_Private_Key));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Request_TokenKey, Api_Request_TokenKey));
        new ExApiRequests().MakeStrRequest(context,requestTokenKey,
                ExApiUrls.milesExplurgedList,requestModels,responseListener,HEADER_KEY);
    }

    /**
     * Sends only the user token key, private key and request token key to the continent summary
     * endpoint.
     */
    public void apiContinentExplurgedSummery(Context context, String UserTokenKey,
                                             String User_Private_Key, String Api_Request_TokenKey, int pageNo, boolean LoadMoreData, String requestTokenKey ,ResponseListener responseListener) {
        ArrayList<ExRequestModel> requestModels=new ArrayList<>();
        requestModels.add(new ExRequestModel(ExApiKeys.User_TokenKey,UserTokenKey));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Private_Key, User_Private_Key));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Request_TokenKey, Api_Request_TokenKey));
        new ExApiRequests().MakeStrRequest(context,requestTokenKey,
                ExApiUrls.userContinentSummary,requestModels,responseListener,HEADER_KEY);
    }

    /**
     * Same five parameters as the miles request, in a different list order, sent to the country
     * summary endpoint.
     */
    public void apiCountryExplurgedSummery(Context context, String UserTokenKey,
                                           String User_Private_Key, String Api_Request_TokenKey, int pageNo, boolean LoadMoreData, String requestTokenKey,ResponseListener responseListener) {
        String _LoadMoreData=(LoadMoreData)?"1":"0";
        ArrayList<ExRequestModel> requestModels=new ArrayList<>();
        requestModels.add(new ExRequestModel(ExApiKeys.Page_No,pageNo+""));
        requestModels.add(new ExRequestModel(ExApiKeys.User_TokenKey,UserTokenKey));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Private_Key, User_Private_Key));
        requestModels.add(new ExRequestModel(ExApiKeys.Load_More_Data,_LoadMoreData));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Request_TokenKey, Api_Request_TokenKey));
        new ExApiRequests().MakeStrRequest(context,requestTokenKey,
                ExApiUrls.countryExplurgedSummaryList,requestModels,responseListener,HEADER_KEY);
    }

    /**
     * Same five parameters as the country request, sent to the city summary endpoint.
     */
    public void apiCityExplurgedSummery(Context context, String UserTokenKey,
                                        String User_Private_Key, String Api_Request_TokenKey, int pageNo, boolean LoadMoreData, String requestTokenKey, ResponseListener responseListener) {
        String _LoadMoreData=(LoadMoreData)? "1":"0";
        ArrayList<ExRequestModel> requestModels=new ArrayList<>();
        requestModels.add(new ExRequestModel(ExApiKeys.Page_No,pageNo+""));
        requestModels.add(new ExRequestModel(ExApiKeys.User_TokenKey,UserTokenKey));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Private_Key, User_Private_Key));
        requestModels.add(new ExRequestModel(ExApiKeys.Load_More_Data,_LoadMoreData));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Request_TokenKey, Api_Request_TokenKey));
        new ExApiRequests().MakeStrRequest(context,requestTokenKey,
                ExApiUrls.cityExplurgedSummaryList,requestModels,responseListener,HEADER_KEY);
    }

    /**
     * Five parameters as in the other paged summaries, sent to the places list endpoint.
     */
    public void apiPlaceExplurgedSummery(Context context, String UserTokenKey,
                                         String User_Private_Key, String Api_Request_TokenKey, int pageNo, boolean LoadMoreData, String requestTokenKey,ResponseListener responseListener) {
        String _LoadMoreData=(LoadMoreData)?"1":"0";
        ArrayList<ExRequestModel> requestModels=new ArrayList<>();
        requestModels.add(new ExRequestModel(ExApiKeys.Page_No,pageNo+""));
        requestModels.add(new ExRequestModel(ExApiKeys.Load_More_Data,_LoadMoreData));
        requestModels.add(new ExRequestModel(ExApiKeys.User_TokenKey,UserTokenKey));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Request_TokenKey, Api_Request_TokenKey));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Private_Key, User_Private_Key));

        new ExApiRequests().MakeStrRequest(context,requestTokenKey,
                ExApiUrls.usersPlacesSummaryList,requestModels,responseListener,HEADER_KEY);
    }

    /**
     * Paged like the other summaries; loadMore maps to "1" or "0" the same way.
     */
    public void apiKudosExplurgedSummery(Context context, String userTokenKey, String user_Private_key,
                                         String api_Request_TokenKey, int pageNo, boolean loadMore, String requestTokenKey, ResponseListener responseListener) {
        String _LoadMoreData = (loadMore ? "1" : "0");
        ArrayList<ExRequestModel> requestModels = new ArrayList<>();
        requestModels.add(new ExRequestModel(ExApiKeys.Page_No, pageNo + ""));
        requestModels.add(new ExRequestModel(ExApiKeys.Load_More_Data, _LoadMoreData));
        requestModels.add(new ExRequestModel(ExApiKeys.User_TokenKey, userTokenKey));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Private_Key, user_Private_key));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Request_TokenKey, api_Request_TokenKey));
        new ExApiRequests().MakeStrRequest(context, requestTokenKey,
                ExApiUrls.usersKudosSummaryList, requestModels, responseListener, HEADER_KEY);
    }

    public void apiFellowExplurgedSummery(Context context, String userTokenKey, String user_Private_key,
                                          String api_Request_TokenKey, int page_No, boolean loadMoreData, String requestTokenKey, ResponseListener responseListener) {
        String _LoadMoreData=(loadMoreData)?"1":"0";
        ArrayList<ExRequestModel> requestModels=new ArrayList<>();
        requestModels.add(new ExRequestModel(ExApiKeys.User_TokenKey,userTokenKey ));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Private_Key, user_Private_key));
        requestModels.add(new ExRequestModel(ExApiKeys.Load_More_Data,_LoadMoreData));
        // String.valueOf gives the same text as the pageNo + "" used in the other methods.
        requestModels.add(new ExRequestModel(ExApiKeys.Page_No, String.valueOf(page_No)));
        requestModels.add(new ExRequestModel(ExApiKeys.User_Request_TokenKey, api_Request_TokenKey));

        new ExApiRequests().MakeStrRequest(context,requestTokenKey,
                ExApiUrls.API_PROFILE_FOLLOWING_URL,requestModels,responseListener,HEADER_KEY);
    }

    /**
     * Sends the page number but no load-more flag. Any exception while building or sending is
     * printed and swallowed, so the listener may never hear back.
     */
    public void apiProfilePostList(Context context, String UserTokenKey,
                                   String User_Private_Key,String Api_Request_TokenKey, int PageNo, String requestTokenKey, ResponseListener responseListener) {

        try {
            ArrayList<ExRequestModel> requestModels = new ArrayList<>();

            requestModels.add(new ExRequestModel(ExApiKeys.User_TokenKey,UserTokenKey));
            requestModels.add(new ExRequestModel(ExApiKeys.User_Private_Key, User_Private_Key));
            requestModels.add(new ExRequestModel(ExApiKeys.User_Request_TokenKey,Api_Request_TokenKey));
            requestModels.add(new ExRequestModel(ExApiKeys.Page_No, PageNo+""));

            new ExApiRequests().MakeStrRequest(context,requestTokenKey,
                    ExApiUrls.userProfilePostsList,requestModels,responseListener,HEADER_KEY);
        }catch (Exception e){
            // Printed only; the error is not passed on to responseListener.
            e.printStackTrace();
        }
    }
}
