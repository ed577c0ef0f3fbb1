/*
 * Fetches the explore feed from the server, stores it in the local explore table, and builds parts
 * of the explore screen from it. callExploreApi gathers values from the session,
 * prepareExploreApiBodyMap turns them into a request body, and callExploreAPIFinal hands that body
 * to the shared request helper along with the caller's listener. parseExploreAPIResponse takes a
 * raw reply, copies its headings and page counts into the public static fields, and rewrites the
 * explore table with one row per heading, count and list item. The static fields are shared
 * between these methods and any code that reads them, and they are written from the app executor.
 * makeTravellingHexWebCells lays out travelling users in blocks of twelve hexagon cells, using
 * getHexWebView for each block and loadImage for each cell; the other helpers tint a toolbar line,
 * place an icon inside a text and send a follow request.
 */
package com.lorrenia.exploremod;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableExplore;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.CountryModel;
import com.lorrenia.models_module.explore.ExploreResponseBaseModel;
import com.lorrenia.models_module.explore.TrendingVideosModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.utils_module.ExThreadsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static members; all of its state lives in the public static fields below, which any
 * caller may read or overwrite.
 */
public abstract class ExploreUtils {
    /**
     * Hotel deal settings. The URL, status and sort order are set from each successful explore
     * reply. The flag and country are read into every request body by prepareExploreApiBodyMap and
     * are not written anywhere in this class.
     */
    public static String EXPLORE_HOTEL_DEALS_URL = "";
    /**
     * Starts as "1" and keeps that value until a successful reply supplies a hotel deals status.
     */
    public static String EXPLORE_HOTEL_DEALS_STATUS = "1";
    public static String EXPLORE_HOTEL_DEALS_ORDER_BY = "";
    public static String EXPLORE_HOTEL_DEALS_TITLE = "";
    public static String EXPLORE_HOTEL_DEALS_CURRENCY = "";
    public static String EXPLORE_HOTEL_DEALS_COUNTRY = "";
    public static String EXPLORE_HOTEL_DEALS_FLAG = "";
    /**
     * Section headings from the last successful reply. They stay empty until
     * parseExploreAPIResponse runs, and each one is also stored as its own row in the explore
     * table.
     */
    public static String EXPLORE_CATEGORY_HEADING_TRENDING_USERS = "";
    public static String EXPLORE_CATEGORY_HEADING_FOLLOW_USERS = "";
    public static String EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS = "";
    public static String EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS = "";
    public static String EXPLORE_CATEGORY_HEADING_POPULAR_CITIES = "";
    public static String EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS = "";
    /**
     * This is the only message with a built-in default, and it is used until a reply replaces it.
     */
    public static String EXPLORE_CITY_SEARCH_EMPTY_TEXT = "No city found";
    public static String EXPLORE_CITY_NO_RECORD_TEXT = "";

    /**
     * Page counts from the server, starting at 0. A count keeps its previous value when the
     * reply's text for it cannot be parsed as an int.
     */
    public static int EXPLORE_PAGE_COUNT_TRAVELLING_USERS = 0;
    public static int EXPLORE_PAGE_COUNT_TRENDING_VIDEOS = 0;
    public static int EXPLORE_PAGE_COUNT = 0;


    /**
     * Tints the background of a toolbar divider view with the dark or normal line color, chosen by
     * the session's dark mode flag. SRC_ATOP keeps the drawable's own shape and alpha and paints
     * the chosen color over it. The view must already have a background drawable.
     */
    public static void makeToolbarLineColor(Context context, View view) {
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            view.getBackground().setColorFilter(context.getResources()
                            .getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_bottom_line),
                    PorterDuff.Mode.SRC_ATOP);

        } else {
            view.getBackground().setColorFilter(context.getResources()
                            .getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_bottom_line),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Parses an explore reply and persists it, handing all of the work to the executor from
     * ExThreadsUtil.getAppExecutor. Nothing changes when the status flag is false. Otherwise the
     * static fields are updated, the explore table is emptied, and eleven heading and count rows
     * are inserted, plus one row per list item. Each row is tagged with a CommonDao category so
     * readers can select rows by section. Any exception silently ends the work at the point where
     * it occurs.
     */
    public static void parseExploreAPIResponse(Context context, String response) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A conversion failure throws into the outer catch, so nothing is written. A
                    // null model makes getStatus throw with the same result.
                    ExploreResponseBaseModel exploreResponseBaseModel = ExJsonUtil.convertJsonToModel(
                            response, ExploreResponseBaseModel.class);
                    // The status gates everything: on false, the static fields and the table keep
                    // their previous contents.
                    if (exploreResponseBaseModel.getStatus()) {

                        // These empty lists are replaced by the model's own lists below. If a
                        // model list is null, its size() check throws and stops every insert that
                        // comes after it.
                        List<TrendingVideosModel> mTrendingVideosList = new ArrayList<>();
                        List<FriendResponseModel> mTrendingUsersList = new ArrayList<>();
                        List<FriendResponseModel> mTravellingUsersList = new ArrayList<>();
                        List<FriendResponseModel> mFollowingUsersList = new ArrayList<>();
                        List<CountryModel> mPopularCitiesList = new ArrayList<>();


                        // Headings are copied into the static fields first, because the table rows
                        // built below read their text from those fields.
                        EXPLORE_CATEGORY_HEADING_TRENDING_USERS = exploreResponseBaseModel.getTrending_users_heading();
                        EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS = exploreResponseBaseModel.getTravelling_users_heading();
                        EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS = exploreResponseBaseModel.getTravelling_users_sub_heading();
                        EXPLORE_CATEGORY_HEADING_FOLLOW_USERS = exploreResponseBaseModel.getFollowing_users_heading();
                        EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS = exploreResponseBaseModel.getTrending_videos_heading();
                        exploreResponseBaseModel.getPopular_cities_heading();
                        EXPLORE_CITY_SEARCH_EMPTY_TEXT = exploreResponseBaseModel.getExplore_no_city_msg();
                        EXPLORE_CITY_NO_RECORD_TEXT = exploreResponseBaseModel.getExplore_no_record_msg();
                        // Each page count is parsed in its own try, so a bad value for one count
                        // leaves that field unchanged without stopping the others. For example,
                        // "3" becomes 3, while "" or null keeps the last stored count.
                        try {
                            EXPLORE_PAGE_COUNT_TRENDING_VIDEOS = Integer.parseInt(exploreResponseBaseModel.getPage_count_trending_videos());

                        } catch (Exception exc) {
                        }
                        try {
                            EXPLORE_PAGE_COUNT = Integer.parseInt(exploreResponseBaseModel.getPage_count());
                        } catch (Exception exc) {
                        }
                        try {
                            EXPLORE_PAGE_COUNT_TRAVELLING_USERS = Integer.parseInt(exploreResponseBaseModel.getPage_count_travelling_users());
                        } catch (Exception exc) {
                        }

                        EXPLORE_CATEGORY_HEADING_TRENDING_USERS = exploreResponseBaseModel.getTrending_users_heading();
                        EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS = exploreResponseBaseModel.getTravelling_users_sub_heading();
                        EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS = exploreResponseBaseModel.getTravelling_users_heading();
                        EXPLORE_CATEGORY_HEADING_FOLLOW_USERS = exploreResponseBaseModel.getFollowing_users_heading();
                        EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS = exploreResponseBaseModel.getTrending_videos_heading();
                        EXPLORE_CATEGORY_HEADING_POPULAR_CITIES = exploreResponseBaseModel.getPopular_cities_heading();

                       try {
                           EXPLORE_HOTEL_DEALS_URL = exploreResponseBaseModel.getHotel_deals_Url();
                           ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "EXPLORE_HOTEL_DEALS_URL " + EXPLORE_HOTEL_DEALS_URL);
                       } catch (Exception e) {
                       }
                        // Status and sort order are read in one try. If the order getter fails,
                        // the URL and status assigned before it are still kept.
                        try {
                            EXPLORE_HOTEL_DEALS_URL = exploreResponseBaseModel.getHotel_deals_Url();
                            EXPLORE_HOTEL_DEALS_STATUS = exploreResponseBaseModel.getHotel_deals_status();
                            EXPLORE_HOTEL_DEALS_ORDER_BY = exploreResponseBaseModel.getHotel_Order_By();
                        } catch (Exception e) {
                        }

                        // The five lists are taken exactly as the model returns them; the blocks
                        // below only read them.
                        mTrendingUsersList = exploreResponseBaseModel.getTrendingUsersModels();
                        mTravellingUsersList = exploreResponseBaseModel.getTravellingUsersModels();
                        mFollowingUsersList = exploreResponseBaseModel.getFollowingUsersModels();
                        mTrendingVideosList = exploreResponseBaseModel.getTrendingVideosModels();
                        mPopularCitiesList = exploreResponseBaseModel.getPopularCitiesModels();


                        // Deletes every row of the explore table before inserting, so after a
                        // complete run the table holds only this reply's data. If a later step
                        // throws, the table keeps only the rows inserted before that step.
                        ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().nukeTable();

                        // Single-value rows: each one pairs a CommonDao category constant with one
                        // heading, message or count, so each value can be looked up by its
                        // category.
                        List<TableExplore> extraDataList = new ArrayList<>();

                        TableExplore extraData_travelling_user = new TableExplore();
                        extraData_travelling_user.setCategory(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS);
                        extraData_travelling_user.setData(EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS);
                        extraDataList.add(extraData_travelling_user);

                        TableExplore extraData_travelling_user_description = new TableExplore();
                        extraData_travelling_user_description.setCategory(CommonDao.DB_EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS);
                        extraData_travelling_user_description.setData(EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS);
                        extraDataList.add(extraData_travelling_user_description);

                        TableExplore extraData_trending_user = new TableExplore();
                        extraData_trending_user.setCategory(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_USERS);
                        extraData_trending_user.setData(EXPLORE_CATEGORY_HEADING_TRENDING_USERS);
                        extraDataList.add(extraData_trending_user);

                        TableExplore extraData_follow_user = new TableExplore();
                        extraData_follow_user.setCategory(CommonDao.DB_EXPLORE_CATEGORY_HEADING_FOLLOW_USERS);
                        extraData_follow_user.setData(EXPLORE_CATEGORY_HEADING_FOLLOW_USERS);
                        extraDataList.add(extraData_follow_user);

                        TableExplore extraData_trending_video = new TableExplore();
                        extraData_trending_video.setCategory(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS);
                        extraData_trending_video.setData(EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS);
                        extraDataList.add(extraData_trending_video);

                        TableExplore extraData_popular_cities = new TableExplore();
                        extraData_popular_cities.setCategory(CommonDao.DB_EXPLORE_CATEGORY_HEADING_POPULAR_CITIES);
                        extraData_popular_cities.setData(EXPLORE_CATEGORY_HEADING_POPULAR_CITIES);
                        extraDataList.add(extraData_popular_cities);



                        TableExplore extraData_no_city_found = new TableExplore();
                        extraData_no_city_found.setCategory(CommonDao.DB_EXPLORE_CITY_SEARCH_EMPTY_TEXT);
                        extraData_no_city_found.setData(EXPLORE_CITY_SEARCH_EMPTY_TEXT);
                        extraDataList.add(extraData_no_city_found);


                        TableExplore extraData_explore_no_record_msg = new TableExplore();
                        extraData_explore_no_record_msg.setCategory(CommonDao.DB_EXPLORE_CITY_NO_RECORD_TEXT);
                        extraData_explore_no_record_msg.setData(EXPLORE_CITY_NO_RECORD_TEXT);
                        extraDataList.add(extraData_explore_no_record_msg);


                        // Counts are stored as decimal text because the data column takes a
                        // string; for example, 3 is stored as "3".
                        TableExplore extraData_Page_Count_for_Trending_Videos = new TableExplore();
                        extraData_Page_Count_for_Trending_Videos.setCategory(CommonDao.DB_EXPLORE_PAGE_COUNT_TRENDING_VIDEOS);
                        extraData_Page_Count_for_Trending_Videos.setData("" + EXPLORE_PAGE_COUNT_TRENDING_VIDEOS);
                        extraDataList.add(extraData_Page_Count_for_Trending_Videos);

                        TableExplore extraData_Page_Count = new TableExplore();
                        extraData_Page_Count.setCategory(CommonDao.DB_EXPLORE_PAGE_COUNT);
                        extraData_Page_Count.setData("" + EXPLORE_PAGE_COUNT);
                        extraDataList.add(extraData_Page_Count);

                        TableExplore extraData_Page_Count_Travelling_Users = new TableExplore();
                        extraData_Page_Count_Travelling_Users.setCategory(CommonDao.DB_EXPLORE_PAGE_COUNT_TRAVELLING_USERS);
                        extraData_Page_Count_Travelling_Users.setData("" + EXPLORE_PAGE_COUNT_TRAVELLING_USERS);
                        extraDataList.add(extraData_Page_Count_Travelling_Users);


                        // All eleven single-value rows go in one insert call, and the length of
                        // the returned array is only logged.
                        Long[] insertExtraDataList = ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().insert(extraDataList);

                        ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "extraDataList " + insertExtraDataList.length);


                        // Each list is written only when it has items, so an empty section adds no
                        // rows. Every item becomes one row holding the whole object as JSON under
                        // the section's category; for example, three trending users become three
                        // rows with the trending users category.
                        if (mTrendingUsersList.size() > 0) {

                            ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "parseExploreAPIResponse mTrendingUsersList-------- " + mTrendingUsersList.size());
                            List<TableExplore> dbDataList = new ArrayList<>();
                            for (int i = 0; i < mTrendingUsersList.size(); i++) {
                                FriendResponseModel currentModel = mTrendingUsersList.get(i);

                                // The model is serialized, then reparsed with JSONObject, which
                                // throws JSONException on text that is not a JSON object. That
                                // exception drops into the outer catch and halts all remaining
                                // writes, and "" + json stores JSONObject's compact text.
                                String dataJsonObject = ExJsonUtil.convertModelToJson(currentModel);
                                JSONObject json = new JSONObject(dataJsonObject);
                                ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "parseExploreAPIResponse " + json);
                                TableExplore dbData = new TableExplore();
                                dbData.setCategory(CommonDao.DB_EXPLORE_CATEGORY_TRENDING_USERS);
                                dbData.setData("" + json);

                                dbDataList.add(dbData);

                            }
                            Long[] insertTmTrendingUsersList = ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().insert(dbDataList);

                            ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "insertTmTrendingUsersList " + insertTmTrendingUsersList.length);

                        }


                        // Travelling users follow the same pattern and are stored under the
                        // travelling users category.
                        if (mTravellingUsersList.size() > 0) {
                            ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "parseExploreAPIResponse mTravellingUsersList------- " + mTravellingUsersList.size());

                            List<TableExplore> dbDataList = new ArrayList<>();
                            for (int i = 0; i < mTravellingUsersList.size(); i++) {
                                FriendResponseModel currentModel = mTravellingUsersList.get(i);

                                String dataJsonObject = ExJsonUtil.convertModelToJson(currentModel);
                                JSONObject json = new JSONObject(dataJsonObject);
                                ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "parseExploreAPIResponse " + json);
                                TableExplore dbData = new TableExplore();
                                dbData.setCategory(CommonDao.DB_EXPLORE_CATEGORY_TRAVELLING_USERS);
                                dbData.setData("" + json);
                                dbDataList.add(dbData);

                            }
                            Long[] insertmTravellingUsersList = ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().insert(dbDataList);

                            ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "insertmTravellingUsersList " + insertmTravellingUsersList.length);

                        }


                        // Following users are stored under the follow users category.
                        if (mFollowingUsersList.size() > 0) {
                            ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "parseExploreAPIResponse mFollowingUsersList------- " + mFollowingUsersList.size());

                            List<TableExplore> dbDataList = new ArrayList<>();
                            for (int i = 0; i < mFollowingUsersList.size(); i++) {
                                FriendResponseModel currentModel = mFollowingUsersList.get(i);

                                String dataJsonObject = ExJsonUtil.convertModelToJson(currentModel);
                                JSONObject json = new JSONObject(dataJsonObject);
                                ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "parseExploreAPIResponse " + json);
                                TableExplore dbData = new TableExplore();
                                dbData.setCategory(CommonDao.DB_EXPLORE_CATEGORY_FOLLOW_USERS);
                                dbData.setData("" + json);
                                dbDataList.add(dbData);

                            }
                            Long[] insertmFollowingUsersList = ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().insert(dbDataList);

                            ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "insertmFollowingUsersList " + insertmFollowingUsersList.length);

                        }


                        // Trending videos are TrendingVideosModel objects, serialized the same way
                        // and stored under the trending videos category.
                        if (mTrendingVideosList.size() > 0) {
                            ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "parseExploreAPIResponse mTrendingVideosList------- " + mTrendingVideosList.size());

                            List<TableExplore> dbDataList = new ArrayList<>();
                            for (int i = 0; i < mTrendingVideosList.size(); i++) {
                                TrendingVideosModel currentModel = mTrendingVideosList.get(i);

                                String dataJsonObject = ExJsonUtil.convertModelToJson(currentModel);
                                JSONObject json = new JSONObject(dataJsonObject);
                                ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "parseExploreAPIResponse " + json);
                                TableExplore dbData = new TableExplore();
                                dbData.setCategory(CommonDao.DB_EXPLORE_CATEGORY_TRENDING_VIDEOS);
                                dbData.setData("" + json);
                                dbDataList.add(dbData);

                            }
                            Long[] insertmTrendingVideosList = ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().insert(dbDataList);

                            ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "insertmTrendingVideosList " + insertmTrendingVideosList.length);

                        }


                        // Popular cities are CountryModel objects, stored under the popular cities
                        // category.
                        if (mPopularCitiesList.size() > 0) {
                            ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "parseExploreAPIResponse mPopularCitiesList------- " + mPopularCitiesList.size());

                            List<TableExplore> dbDataList = new ArrayList<>();
                            for (int i = 0; i < mPopularCitiesList.size(); i++) {
                                CountryModel currentModel = mPopularCitiesList.get(i);

                                String dataJsonObject = ExJsonUtil.convertModelToJson(currentModel);
                                JSONObject json = new JSONObject(dataJsonObject);
                                ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "parseExploreAPIResponse " + json);
                                TableExplore dbData = new TableExplore();
                                dbData.setCategory(CommonDao.DB_EXPLORE_CATEGORY_CITY_POPULAR_CITIES);
                                dbData.setData("" + json);
                                dbDataList.add(dbData);

                            }
                            Long[] insertmPopularCitiesList = ExDbClient.getInstance(context).getAppDatabase().tableExploreDao().insert(dbDataList);

                            ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "insertmPopularCitiesList " + insertmPopularCitiesList.length);

                        }

                    }
                } catch (Exception exc) {

                }

            }

        });

    }

    /**
     * Requests page 1 of the explore feed with an empty data type. It uses the profile city code,
     * the saved city name and the profile country code from the session, with a fixed position of
     * 0.0, 0.0. With no network, or when both location permissions are granted, it returns without
     * calling the listener.
     */
    public static void callExploreApi(Context context, ResponseListener mResponseListener) {
        if (ExCheckInternet.isNetwork(context)) {


            // Only requested here when the location permissions are not granted
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    + ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                // Reached when the two permission results do not add up to 0. Each result is 0
                // when granted and -1 when denied, so one missing permission gives -1 and two give
                // -2.
                String mProfileCityCode = ExSession.getInstance(context).getString(ExSessionKeys.USER_PROFILE_CITY_CODE);
                String mCuurentCity = ExSession.getInstance(context).getString(ExApiKeys.User_City);
                String mCuurentCountryCode = ExSession.getInstance(context).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
                ArrayList<String> mHotelCitiesList = new ArrayList<>();
                String dataType = "";
                String pageNo = "1";
                // The profile city code is sent as the city ID. Hotel city, currency, title and
                // other location are empty, and latitude and longitude are both "0.0".
                HashMap<String, String> mRequestBodyMap = prepareExploreApiBodyMap(context, dataType, pageNo, mProfileCityCode, "", "",
                        "", mCuurentCity, mCuurentCountryCode,  "",  "0.0",  "0.0");


                // The listener is passed straight through; this method does not call
                // parseExploreAPIResponse itself.
                callExploreAPIFinal(context, mRequestBodyMap, mResponseListener);


            }
        }
    }


    /**
     * Builds the flat string map sent as the explore request body. The token, private key and dark
     * mode flag come from the session, the IP comes from the device, and the hotel flag and
     * country come from the static fields. Every other value is the matching argument as given.
     */
    public static HashMap<String, String> prepareExploreApiBodyMap(Context context,
                                                                   String dataType, String pageNo,
                                                                   String cityCode, String hotelCityNameApi,
                                                                   String countryCurrency, String countryNameTitle,
                                                                   String currentCity, String currentCountryCode,
                                                                   String mOtherLocation, String mCurrentLat, String mCurrentLong) {

        HashMap<String, String> requestBodyMap = new HashMap<>();
        requestBodyMap.put(ExApiKeys.User_TokenKey,
                ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey));
        requestBodyMap.put(ExApiKeys.User_Private_Key,
                ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key));
        // Request_Type is always sent as "1", whatever the arguments are.
        requestBodyMap.put(ExApiKeys.Request_Type, "1");
        requestBodyMap.put("Req_Data_Type", dataType);
        requestBodyMap.put("Page_No", pageNo);
        requestBodyMap.put(ExApiKeys.City_ID, cityCode);
        requestBodyMap.put("Hotel_CityId", hotelCityNameApi);
        boolean mDarkMode = ExSession.getInstance(context).isScreenDarkMode();
        requestBodyMap.put("isDarkTheme", mDarkMode ? "1" : "0");
        requestBodyMap.put("Currency", countryCurrency);
        requestBodyMap.put("Screen_Size", countryNameTitle);
        // These fields are read at call time, so whatever they hold when the body is built is what
        // gets sent.
        requestBodyMap.put("Hotel_Country_Flag", EXPLORE_HOTEL_DEALS_FLAG);
        requestBodyMap.put("Hotel_Country_Name", EXPLORE_HOTEL_DEALS_COUNTRY);
        requestBodyMap.put(ExApiKeys.City_Name, currentCity);
        requestBodyMap.put(ExApiKeys.Country_Code, currentCountryCode);
        requestBodyMap.put(ExApiKeys.Other_Location, mOtherLocation);
        // The IP is looked up each time a body is built, so it reflects the network active at that
        // moment.
        String mDeviceIP = ExDeviceUtil.getNetworkIP(context);
        requestBodyMap.put("IP_Address", mDeviceIP);
        try {
            requestBodyMap.put("Current_Latitude", mCurrentLat);
        } catch (Exception exc) {
            requestBodyMap.put("Current_Latitude","0.0");

        }
        try {
            requestBodyMap.put("Current_Longitude", mCurrentLong);

        } catch (Exception exc) {
            requestBodyMap.put("Current_Longitude", "0.0");
        }

        return requestBodyMap;
    }


    /**
     * Sends the prepared body through the shared ExApiRequestUtil instance, using the explore API
     * name, its encrypted URL and the explore tag. The listener passed in is handed over
     * unchanged.
     */
    public static void callExploreAPIFinal(Context context,
                                           HashMap<String, String> requestBodyMap, ResponseListener mResponseListener) {
        ExApiRequestUtil
                .getInstance()
                .requestEncryptedApiExploreMod(context, requestBodyMap, ExApiUrls.exploreApiName, ExApiUrls.exploreApiUrlEncrypted, ExApiUrls.Api_explore_Tag, mResponseListener);
    }

    /**
     * Adds one horizontally scrolling row to llTravellingUsers and fills it with hexagon blocks of
     * users. Users are taken in order in groups of twelve, and each group becomes a full block.
     * After the last full group, only the largest multiple of three of the leftovers is shown,
     * filled column by column in a partial block; the rest are not shown. Example with 29 users:
     * 29 % 12 = 5 leftovers, and 5 / 3 = 1 column, so 3 are allowed. Users 1 to 24 make two full
     * blocks, users 25 to 27 fill one column, and users 28 and 29 are skipped.
     */
    public static void makeTravellingHexWebCells(Activity mActivity, Context context, LinearLayout llTravellingUsers, List<FriendResponseModel> mTravellingUsersList) {
        // Records each full block's users under its block index. Only its size is read, as the
        // number of full blocks built so far.
        Map<Integer, List<FriendResponseModel>> rowTravellingUsersMap = new LinkedHashMap<>();
        // The scroll view wraps a single horizontal LinearLayout that holds all the blocks side by
        // side. It is appended to llTravellingUsers, so each call adds a new row instead of
        // replacing earlier ones.
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayoutTravellingUsers = new LinearLayout(context);

        linearLayoutTravellingUsers.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScrollView.addView(linearLayoutTravellingUsers);
        llTravellingUsers.addView(horizontalScrollView);
        // These paddings are raw pixels, unlike the dp-based overlap margin used below.
        horizontalScrollView.setPadding(0, 25, 0, 0);
        linearLayoutTravellingUsers.setPadding(50, 0, 0, 0);
        // For 7 users: there are 7 leftovers, which make two columns of three, so 6 are allowed,
        // and there are zero full blocks. The partial block is therefore built as soon as six
        // users are collected.
        int imperfectItems = mTravellingUsersList.size() % 12;
        ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "imperfectItems " + imperfectItems);
        // Integer division keeps only whole columns of three; for example, 5 leftovers give 1
        // column and 2 give 0.
        int rowsAllowedForImperfectItems = imperfectItems / 3;
        ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "rowsAllowedForImperfectItems " + rowsAllowedForImperfectItems);
        int itemsAllowedFromImperfectItems = rowsAllowedForImperfectItems * 3;
        ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "itemsAllowedFromImperfectItems " + itemsAllowedFromImperfectItems);
        // Number of full blocks. The partial block can only be built once this many exist, which
        // stops the leftover check from firing while a full block is still being collected.
        int perfectListItemCount = mTravellingUsersList.size() / 12;
        ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "perfectListItemCount " + perfectListItemCount);

        // An empty list leaves only the empty scroll row added above.
        if (mTravellingUsersList.size() > 0) {
            List<FriendResponseModel> rowList = new ArrayList<>();
            int travellingUserRowCount = 0;
            for (int i = 0; i < mTravellingUsersList.size(); i++) {
                FriendResponseModel engageModel = mTravellingUsersList.get(i);
                rowList.add(engageModel);
                // The twelfth user completes a block. getHexWebView with true maps the cells row
                // by row: users 0 to 3 go in the top row, 4 to 7 in the middle and 8 to 11 in the
                // bottom.
                if (rowList.size() == 12) {
                    ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "mTravellingUsersList rowList " + rowList.size());
                    rowTravellingUsersMap.put(travellingUserRowCount, rowList);
                    Map<Integer, HexagonImageView> hexagonImageViewMap = new LinkedHashMap<>();
                    View hexView = getHexWebView(mActivity, true, hexagonImageViewMap);

                    linearLayoutTravellingUsers.addView(hexView);
                    // Every block after the first is pulled 40dp to the left, so it overlaps the
                    // block before it.
                    if (rowTravellingUsersMap.size() > 1) {
                        // The layout params can only be read after addView, because the block was
                        // inflated without a parent and gets LinearLayout params only when it is
                        // added.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hexView.getLayoutParams();
                        params.setMargins(-ExResUtils.dpToPx(context, 40.0F), 0, 0, 0);
                    }

                    // A failure on one cell is caught, so the remaining cells of the block still
                    // load.
                    for (int viewUserPos = 0; viewUserPos < rowList.size(); viewUserPos++) {
                        try {
                            loadImage(mActivity, rowList.get(viewUserPos), hexagonImageViewMap.get(viewUserPos));

                        } catch (Exception ex) {
                        }
                    }
                    // A full block of 12 users is done, start the next one
                    travellingUserRowCount++;
                    rowList = new ArrayList<>();
                } else if (rowTravellingUsersMap.size() == perfectListItemCount && rowList.size() == itemsAllowedFromImperfectItems) {
                    Map<Integer, HexagonImageView> hexagonImageViewMap = new LinkedHashMap<>();
                    // With false, all twelve cells start hidden and are mapped column by column,
                    // so k users show as k/3 full columns. loadImage makes each filled cell
                    // visible again.
                    View hexView = getHexWebView(mActivity, false, hexagonImageViewMap);
                    linearLayoutTravellingUsers.addView(hexView);
                    // The partial block always gets the 40dp overlap, whether or not a full block
                    // comes before it.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hexView.getLayoutParams();
                    params.setMargins(-ExResUtils.dpToPx(context, 40.0F), 0, 0, 0);
                    // rowList holds exactly the allowed count here, so every index it reaches has
                    // a mapped cell.
                    for (int viewUser = 0; viewUser < rowList.size(); viewUser++) {
                        ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "viewUser " + viewUser);
                        try {
                            loadImage(mActivity, rowList.get(viewUser), hexagonImageViewMap.get(viewUser));
                        } catch (Exception ex) {
                        }
                    }
                    // Remaining users that fill whole columns are shown, the rest are dropped
                    break;
                }
            }
        }
        // Logs how many full blocks were built; the partial block is not counted.
        ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "mTravellingUsersList rowTravellingUsersMap " + rowTravellingUsersMap.size());
    }


    /**
     * Inflates one block layout with twelve hexagon cells and puts them into the caller's
     * hexagonImageViewMap in place, keyed by position 0 to 11. With populateViews true, cells are
     * ordered row by row and keep the visibility set in the layout. With false, every cell is
     * hidden and the order is column by column, so a short run of users fills whole columns from
     * the left.
     */
    public static View getHexWebView(Activity mActivity, boolean populateViews, Map<Integer, HexagonImageView> hexagonImageViewMap) {
        // Inflated with a null root, so the view has no layout params until the caller adds it to
        // a parent.
        View hexView = mActivity.getLayoutInflater().inflate(R.layout.explore_trending_users_hex_view_v2, null);
        final HexagonImageView hexUserRow1Col1 = hexView.findViewById(R.id.hexUserRow1Col1);
        final HexagonImageView hexUserRow1Col2 = hexView.findViewById(R.id.hexUserRow1Col2);
        final HexagonImageView hexUserRow1Col3 = hexView.findViewById(R.id.hexUserRow1Col3);
        final HexagonImageView hexUserRow1Col4 = hexView.findViewById(R.id.hexUserRow1Col4);
        final HexagonImageView hexUserRow2Col1 = hexView.findViewById(R.id.hexUserRow2Col1);
        final HexagonImageView hexUserRow2Col2 = hexView.findViewById(R.id.hexUserRow2Col2);
        final HexagonImageView hexUserRow2Col3 = hexView.findViewById(R.id.hexUserRow2Col3);
        final HexagonImageView hexUserRow2Col4 = hexView.findViewById(R.id.hexUserRow2Col4);
        final HexagonImageView hexUserRow3Col1 = hexView.findViewById(R.id.hexUserRow3Col1);
        final HexagonImageView hexUserRow3Col2 = hexView.findViewById(R.id.hexUserRow3Col2);
        final HexagonImageView hexUserRow3Col3 = hexView.findViewById(R.id.hexUserRow3Col3);
        final HexagonImageView hexUserRow3Col4 = hexView.findViewById(R.id.hexUserRow3Col4);

        if (populateViews) {
            hexagonImageViewMap.put(0, hexUserRow1Col1);
            hexagonImageViewMap.put(1, hexUserRow1Col2);
            hexagonImageViewMap.put(2, hexUserRow1Col3);
            hexagonImageViewMap.put(3, hexUserRow1Col4);

            hexagonImageViewMap.put(4, hexUserRow2Col1);
            hexagonImageViewMap.put(5, hexUserRow2Col2);
            hexagonImageViewMap.put(6, hexUserRow2Col3);
            hexagonImageViewMap.put(7, hexUserRow2Col4);

            hexagonImageViewMap.put(8, hexUserRow3Col1);
            hexagonImageViewMap.put(9, hexUserRow3Col2);
            hexagonImageViewMap.put(10, hexUserRow3Col3);
            hexagonImageViewMap.put(11, hexUserRow3Col4);

        } else {
            hexUserRow1Col1.setVisibility(View.GONE);
            hexUserRow1Col2.setVisibility(View.GONE);
            hexUserRow1Col3.setVisibility(View.GONE);
            hexUserRow1Col4.setVisibility(View.GONE);

            hexUserRow2Col1.setVisibility(View.GONE);
            hexUserRow2Col2.setVisibility(View.GONE);
            hexUserRow2Col3.setVisibility(View.GONE);
            hexUserRow2Col4.setVisibility(View.GONE);

            hexUserRow3Col1.setVisibility(View.GONE);
            hexUserRow3Col2.setVisibility(View.GONE);
            hexUserRow3Col3.setVisibility(View.GONE);
            hexUserRow3Col4.setVisibility(View.GONE);

            // Partial block is filled column by column
            hexagonImageViewMap.put(0, hexUserRow1Col1);

            hexagonImageViewMap.put(1, hexUserRow2Col1);

            hexagonImageViewMap.put(2, hexUserRow3Col1);

            hexagonImageViewMap.put(3, hexUserRow1Col2);

            hexagonImageViewMap.put(4, hexUserRow2Col2);

            hexagonImageViewMap.put(5, hexUserRow3Col2);

            hexagonImageViewMap.put(6, hexUserRow1Col3);

            hexagonImageViewMap.put(7, hexUserRow2Col3);

            hexagonImageViewMap.put(8, hexUserRow3Col3);

            hexagonImageViewMap.put(9, hexUserRow1Col4);

            hexagonImageViewMap.put(10, hexUserRow2Col4);

            hexagonImageViewMap.put(11, hexUserRow3Col4);

        }

        return hexView;
    }

    /**
     * Binds one user to one hexagon cell. It shows the cell, makes a tap log a Firebase event and
     * open that user's profile through ExploreLibrary.myExploreLib, and loads the user's picture
     * with Glide. A null cell, which happens when the map has no entry for a position, throws at
     * the first line, and the caller catches it.
     */
    public static void loadImage(Activity mActivity, FriendResponseModel friendResponseModel, HexagonImageView hexagonImageView) {
        hexagonImageView.setVisibility(View.VISIBLE);
        // The listener captures this user and activity, so each cell opens the profile it was
        // bound to.
        hexagonImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExResUtils.logFirebaseCustomEvent(mActivity, ExResUtils.FIREBASE_EVENT_Explore_Users_Travelling_Near_By_Profile_Click);
                ExploreLibrary.myExploreLib.openExploreProfileScreen(view, mActivity, friendResponseModel);
            }
        });
        // The Glide request is tied to the activity, and the image is requested at 120 by 120
        // pixels. The explore users placeholder is shown while loading and also when loading
        // fails.
        Glide.with(mActivity)
                .load(friendResponseModel.getUserPictMediaPath())
                .placeholder(com.lorrenia.resources.R.drawable.placeholder_user_image).apply(new RequestOptions().override(120, 120))
                .placeholder(com.lorrenia.resources.R.drawable.ic_explore_users_placeholder)
                .error(com.lorrenia.resources.R.drawable.ic_explore_users_placeholder)
                .into(hexagonImageView);


    }

    /**
     * Returns milesExplurged as a SpannableString in which the first "{MILES_ICON}" token is drawn
     * as the miles icon, scaled to the text view's line height and aligned to the baseline. The
     * token's characters stay in the text, and the image span covers them. If the token is
     * missing, indexOf gives -1, setSpan throws, and the plain text is returned without a span.
     * Example: in "12 {MILES_ICON} miles" the span covers characters 3 to 15.
     */
    public static SpannableString getMilesExplurgedSpan(Context context, TextViewFont tvMilesExplurged, String milesExplurged) {
        try {
            ExLog.ShowELog(ExploreUtils.class.getSimpleName(), "getMilesExplurgedSpan milesExplurged " + milesExplurged);
        } catch (Exception e) {

        }
        SpannableString spannableString = new SpannableString(milesExplurged);
        try {
            // tvMilesExplurged is used only for its line height, so the icon is sized to match the
            // text in that view.
            int lineHeight = tvMilesExplurged.getLineHeight();
            Drawable milesTravellingBuddyDrawable = DarkModeOnOffUtils.getMilesTravellingBuddyDrawable(context);
            // An ImageSpan draws its drawable within these bounds, so they are set to a square one
            // line high before the span is built.
            milesTravellingBuddyDrawable.setBounds(0, 0, lineHeight, lineHeight);
            ImageSpan imageSpan = new ImageSpan(milesTravellingBuddyDrawable, DynamicDrawableSpan.ALIGN_BASELINE);
            final String TAG_MILES_ICON = "{MILES_ICON}";
            int indexOfMilesIcon = milesExplurged.indexOf(TAG_MILES_ICON);
            // With INCLUSIVE_INCLUSIVE, text later inserted at either edge of the span becomes
            // part of it.
            spannableString.setSpan(imageSpan, indexOfMilesIcon, indexOfMilesIcon + TAG_MILES_ICON.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (
                Exception ex) {
        }
        return spannableString;
    }


    /**
     * Sends a follow request through ExApiRequestUtil with the session's token and private key,
     * tagged API_TAG_FOLLOW, and the reply goes to the listener. currentUserId is first passed
     * through ExTermLayoutUtil.decryptionExploreMod, while mUserId is sent as given.
     */
    public static void callFollowUnFollowApi(Context mContext,
                                             String currentUserId, String mUserId, ResponseListener mResponseListener) {
        String decryptUserId = ExTermLayoutUtil.decryptionExploreMod(currentUserId);
        // The decrypted current user ID goes before mUserId, in the argument order
        // requestAddFriendRequest takes.
        ExApiRequestUtil.getInstance().requestAddFriendRequest(mContext,
                ExSession.getInstance(mContext).getTokenId(),
                ExSession.getInstance(mContext).getPrivateKey(),
                decryptUserId, mUserId,
                ExApiTags.API_TAG_FOLLOW, mResponseListener);
    }
}
