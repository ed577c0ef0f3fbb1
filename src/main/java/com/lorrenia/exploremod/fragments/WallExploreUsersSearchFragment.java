/*
 * Shows an explore feed of user and video sections for one city, filled first from cached database
 * rows and a cached explore response, then from the explore API. The location comes from the saved
 * profile city, from device coordinates announced by a local broadcast, or from a city picked in a
 * search screen. Each path sets the shared fields cityId, cityName, countryCode, mlatitude and
 * mLongitude, then calls callExploreApi. responseListener stores the raw explore JSON and passes
 * it to parseAndLoadExploreApiData, which rebuilds the sections inside linExplore on the UI
 * thread. One result launcher serves both the permission and the city search screens, and
 * isActivityResult tells them apart.
 */
package com.lorrenia.exploremod.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableExplore;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.exploremod.ExploreLibrary;
import com.lorrenia.exploremod.ExploreUtils;
import com.lorrenia.exploremod.R;
import com.lorrenia.exploremod.activity.ExploreCitySearchActivity;
import com.lorrenia.exploremod.activity.ExploreSeeAllActivity;
import com.lorrenia.exploremod.activity.ExploreTabActivity;
import com.lorrenia.exploremod.adapters.TravellingUsersAdapter;
import com.lorrenia.exploremod.adapters.TrendingUsersIFollowAdapter;
import com.lorrenia.exploremod.adapters.TrendingUsesAdapter;
import com.lorrenia.exploremod.adapters.TrendingVideosAdapter;
import com.lorrenia.models_module.CountryModel;
import com.lorrenia.models_module.explore.ExploreResponseBaseModel;
import com.lorrenia.models_module.explore.TrendingVideosModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.location.ExLocationUtils;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WallExploreUsersSearchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WallExploreUsersSearchFragment extends Fragment {

    int INTENT_COUNTRY_CODE_REQUEST = 200;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Created in initReceivers and registered for EVENT_LOCATION_UPDATE in registerLocalBroadcast,
     * then unregistered in onDestroyView, so it only receives while the fragment's view exists.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;
    /*Dynamic views*/
    LinearLayout linTrendingUsers, linTrendingVideos;
    /**
     * Section containers are new LinearLayouts on every load; these fields point at the latest
     * ones so the next load or a city change can remove them from linExplore.
     */
    LinearLayout linUsersIFollow, lin_current_location;
    private LinearLayout linTravellingUsers;
    /**
     * Vertical parent from the layout. Every section, the empty-city view and the internet error
     * view are added to it and removed from it.
     */
    LinearLayout linExplore;
    /*Dynamic Recycler Views*/
    RecyclerView recyclerTrendingVideos;
    /**
     * Each RecyclerView is created inside its section builder, and the matching make...FromList
     * method sets the adapter right after, so the builder must run first.
     */
    RecyclerView recyclerUsersIFollow;
    RecyclerView recyclerTrendingUsers;
    RecyclerView recyclerTravellingUsers;
    /*Dynamic views*/

    TextView txt_current_location;

    /**
     * Looked up in onViewCreated and recolored in onResume, so onResume relies on onViewCreated
     * having run.
     */
    private LinearLayout fragExploreUsers;

    /*Lat , Long*/
    String mlatitude = "0.0";
    /**
     * Coordinates are kept as strings; "0.0" is written whenever the profile city is used in place
     * of the device location.
     */
    String mLongitude = "0.0";
    /**
     * cityId is empty when the device location is used. Otherwise it holds the profile city code
     * or the searched city's id. callExploreApi sends all these fields, and
     * parseAndLoadExploreApiData overwrites them from each successful response.
     */
    String cityId = "";
    String cityName = "";
    String countryCode = "";

    /**
     * Taken from the city search result, cleared on a device location event, and built as "city,
     * country" when a location request is cancelled.
     */
    String cityCountry = "";
    String Currency = "";
    /**
     * Comes from the city search result and is cleared whenever the location switches to the
     * device or the profile city.
     */
    String Hotel_CityId = "";
    /*Lat , Long*/

    public ExDialog dialog;
    /**
     * Written into the optional toolbar title view when a device location arrives in
     * locationRequestSuccess.
     */
    private String exploreToolbarHeading = "Explore Your City";

    /**
     * Set true after a device location is applied and false after a city is picked in search.
     */
    private boolean isCurrentLocationFeteched = false;
    private TextViewFont txtCityLabelName;
    /**
     * Equals the simple class name. It is also the screen name given to the location service and
     * the value locationRequestSuccess matches against screenRequested.
     */
    private String TAG = WallExploreUsersSearchFragment.class.getSimpleName();

    private String mParam2;
    private GestureDetector mGestureDetector;
    /**
     * Running total of cached rows found for the four user and video categories during the
     * database load in onViewCreated; popular cities are not counted.
     */
    int totalCount = 0;
    /**
     * Set to 2 before a load caused by an empty cache or a new device location, and set back to 0
     * in the finally block of the explore response handler.
     */
    int isExploreApiCallFor = 0;
    private String mParam1;
    /**
     * Kept so the follow and unfollow branches of responseListener can refresh the trending users
     * row. It is null until makeTrendingUserFromList has built that section.
     */
    private TrendingUsesAdapter trendingUsesAdapter;

    /**
     * Stores both strings in the arguments Bundle, which the framework keeps across recreation,
     * and onCreate reads them back.
     */
    public static WallExploreUsersSearchFragment newInstance(String param1, String param2) {
        WallExploreUsersSearchFragment fragment = new WallExploreUsersSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public WallExploreUsersSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor; mParam1 and
        // mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_explore_users, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Dark mode is checked on every resume, so a mode change made elsewhere shows up once the
        // fragment is back in the foreground.
        if (ExSession.getInstance(getContext()).isScreenDarkMode()){
            this.fragExploreUsers.setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
            linExplore.setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
        }else{
            this.fragExploreUsers.setBackgroundColor(getResources().getColor(R.color.normal_mode_toolbar_background_color));
            linExplore.setBackgroundColor(getResources().getColor(R.color.normal_mode_toolbar_background_color));
        }
    }

    /**
     * Wires up the screen once the view exists: the location receiver, pull to refresh, the
     * starting location fields and the loader. It then starts two background reads: cached section
     * rows and texts, and the cached full explore response, which either fills the screen or
     * triggers a fresh load.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ExLog.ShowELog(TAG, "onCreate----------------");

        // The receiver has to exist before registerLocalBroadcast hands it to
        // LocalBroadcastManager, so initReceivers runs first.
        initReceivers();
        registerLocalBroadcast();

        mGestureDetector = new GestureDetector(getContext(), new GestureListener());

        this.fragExploreUsers = view.findViewById(R.id.fragExploreUsers);

        // Look up the SwipeRefreshLayout
        final SwipeRefreshLayout swipeRefresh = view.findViewById(R.id.swipeRefresh);

        // Change the color of refresh swipe loader
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.app_blue_color));
        // Change the distance of refresh swipe loader
        swipeRefresh.setDistanceToTriggerSync(150);

        // Pull to refresh hides the spinner at once and reloads only when online. If both location
        // permissions are granted, it first switches to the device coordinates and current city
        // saved in the session; otherwise it reuses the current fields.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);
                if (ExCheckInternet.isNetwork(getContext())) {
                    // checkSelfPermission gives 0 for granted and -1 for denied, so the sum is 0
                    // only when both are granted. Fine granted plus coarse denied gives 0 + -1 =
                    // -1, which skips the device location.
                    if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                            + ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) == PackageManager.PERMISSION_GRANTED) {
                        try {
                            // Double.valueOf checks and normalizes the stored text, so "12" is
                            // sent as "12.0". An empty or missing value throws, and both
                            // coordinates are reset to "0.0".
                            mlatitude = Double.valueOf(ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_LATITUDE)) + "";
                            mLongitude = Double.valueOf(ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_LONGITUDE)) + "";
                        } catch (Exception e) {
                            mlatitude = "0.0";
                            mLongitude = "0.0";
                        }
                        cityId = "";
                        cityName = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_CURRENT_CITY);
                        countryCode = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_CURRENT_COUNTRY);
                    }
                    callExploreApi();
                }
            }
        });

        linExplore = view.findViewById(R.id.linExplore);
        linExplore.setPadding(0, 0, 0, 50);

        txtCityLabelName = view.findViewById(R.id.TXT_toolbar_msg_center);

        // Loader shared by every request path. Later steps show and cancel it, so it must exist
        // before any API call below.
        dialog = new ExDialog(getContext());

        // Without both location permissions, the saved profile city is used with zero coordinates.
        if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                + ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION))
                != PackageManager.PERMISSION_GRANTED) {
            cityId = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_CITY_CODE);
            cityName = ExSession.getInstance(getContext()).getString(ExApiKeys.User_City);
            countryCode = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
            this.mlatitude = "0.0";
            this.mLongitude = "0.0";
        } else {
            // Permission is granted but no device latitude is saved yet, so this also falls back
            // to the profile city. When a latitude is saved, the fields keep their initial values
            // here.
            if (TextUtils.isEmpty(ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_LATITUDE))) {
                cityId = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_CITY_CODE);
                cityName = ExSession.getInstance(getContext()).getString(ExApiKeys.User_City);
                countryCode = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
                this.mlatitude = "0.0";
                this.mLongitude = "0.0";
            }
        }

        // Loads cached sections from the local database off the main thread. Each category has its
        // own try block, so a failure in one leaves the others loaded. Rows are appended to the
        // existing lists and added to totalCount.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<TableExplore> trendingUsersList = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_TRENDING_USERS);
                    if (trendingUsersList.size() > 0) {
                        totalCount = totalCount + trendingUsersList.size();
                        for (int i = 0; i < trendingUsersList.size(); i++) {
                            // Each cached row's data is the JSON of one model, converted back with
                            // ExJsonUtil.
                            FriendResponseModel TrendingModel = (FriendResponseModel) ExJsonUtil.convertJsonToModel(trendingUsersList.get(i).getData(), FriendResponseModel.class);
                            mTrendingUsersList.add(TrendingModel);
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    List<TableExplore> travellingUsersList = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_TRAVELLING_USERS);
                    if (travellingUsersList.size() > 0) {
                        totalCount = totalCount + travellingUsersList.size();
                        for (int i = 0; i < travellingUsersList.size(); i++) {
                            FriendResponseModel TrendingModel = (FriendResponseModel) ExJsonUtil.convertJsonToModel(travellingUsersList.get(i).getData(), FriendResponseModel.class);
                            mTravellingUsersList.add(TrendingModel);
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    List<TableExplore> followUsersList = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_FOLLOW_USERS);
                    if (followUsersList.size() > 0) {
                        totalCount = totalCount + followUsersList.size();
                        for (int i = 0; i < followUsersList.size(); i++) {
                            FriendResponseModel TrendingModel = (FriendResponseModel) ExJsonUtil.convertJsonToModel(followUsersList.get(i).getData(), FriendResponseModel.class);
                            mFollowingUsersList.add(TrendingModel);
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    List<TableExplore> trendingVideosList = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_TRENDING_VIDEOS);
                    if (trendingVideosList.size() > 0) {
                        totalCount = totalCount + trendingVideosList.size();
                        for (int i = 0; i < trendingVideosList.size(); i++) {
                            TrendingVideosModel videoModel = (TrendingVideosModel) ExJsonUtil.convertJsonToModel(trendingVideosList.get(i).getData(), TrendingVideosModel.class);
                            mTrendingVideosList.add(videoModel);
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    // Popular cities go only to mPopularCitiesList, which feeds the city search
                    // screen, and are not added to totalCount.
                    List<TableExplore> popularCitiesList = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_CITY_POPULAR_CITIES);
                    if (popularCitiesList.size() > 0) {
                        for (int i = 0; i < popularCitiesList.size(); i++) {
                            CountryModel ct = (CountryModel) ExJsonUtil.convertJsonToModel(popularCitiesList.get(i).getData(), CountryModel.class);
                            mPopularCitiesList.add(ct);
                        }
                    }
                } catch (Exception e) {
                }
                // Copies headings, texts and page sizes saved from an earlier response into the
                // static fields of ExploreUtils, so the sections have headings and page counts
                // before the network answers.
                try {
                    List<String> category = new ArrayList<>();
                    category.add(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS);
                    category.add(CommonDao.DB_EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS);
                    category.add(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_USERS);
                    category.add(CommonDao.DB_EXPLORE_CATEGORY_HEADING_FOLLOW_USERS);
                    category.add(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS);
                    category.add(CommonDao.DB_EXPLORE_CATEGORY_HEADING_POPULAR_CITIES);
                    category.add(CommonDao.DB_EXPLORE_CITY_SEARCH_EMPTY_TEXT);
                    category.add(CommonDao.DB_EXPLORE_CITY_NO_RECORD_TEXT);
                    category.add(CommonDao.DB_EXPLORE_PAGE_COUNT_TRENDING_VIDEOS);
                    category.add(CommonDao.DB_EXPLORE_PAGE_COUNT);
                    category.add(CommonDao.DB_EXPLORE_PAGE_COUNT_TRAVELLING_USERS);
                    // One query fetches all eleven keys. Each row is matched back to its key by
                    // category below, so the order of the returned rows does not matter.
                    List<TableExplore> categoryDataList = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getData(category);
                    if (categoryDataList.size() > 0) {
                        for (int j = 0; j < categoryDataList.size(); j++) {
                            if (categoryDataList.get(j).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS)) {
                                ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS = categoryDataList.get(j).getData();
                            } else if (categoryDataList.get(j).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS)) {
                                ExploreUtils.EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS = categoryDataList.get(j).getData();
                            } else if (categoryDataList.get(j).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_USERS)) {
                                ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_USERS = categoryDataList.get(j).getData();
                            } else if (categoryDataList.get(j).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_FOLLOW_USERS)) {
                                ExploreUtils.EXPLORE_CATEGORY_HEADING_FOLLOW_USERS = categoryDataList.get(j).getData();
                            } else if (categoryDataList.get(j).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS)) {
                                ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS = categoryDataList.get(j).getData();
                            } else if (categoryDataList.get(j).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_POPULAR_CITIES)) {
                                ExploreUtils.EXPLORE_CATEGORY_HEADING_POPULAR_CITIES = categoryDataList.get(j).getData();
                            } else if (categoryDataList.get(j).getCategory().equals(CommonDao.DB_EXPLORE_CITY_SEARCH_EMPTY_TEXT)) {
                                ExploreUtils.EXPLORE_CITY_SEARCH_EMPTY_TEXT = categoryDataList.get(j).getData();
                            } else if (categoryDataList.get(j).getCategory().equals(CommonDao.DB_EXPLORE_CITY_NO_RECORD_TEXT)) {
                                ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT = categoryDataList.get(j).getData();
                            } else if (categoryDataList.get(j).getCategory().equals(CommonDao.DB_EXPLORE_PAGE_COUNT_TRENDING_VIDEOS)) {
                                // Page counts are stored as text. A value that is not a number
                                // throws out of the loop into the catch below, and rows not yet
                                // reached are not applied.
                                ExploreUtils.EXPLORE_PAGE_COUNT_TRENDING_VIDEOS = Integer.parseInt(categoryDataList.get(j).getData());
                            } else if (categoryDataList.get(j).getCategory().equals(CommonDao.DB_EXPLORE_PAGE_COUNT)) {
                                ExploreUtils.EXPLORE_PAGE_COUNT = Integer.parseInt(categoryDataList.get(j).getData());
                            } else if (categoryDataList.get(j).getCategory().equals(CommonDao.DB_EXPLORE_PAGE_COUNT_TRAVELLING_USERS)) {
                                ExploreUtils.EXPLORE_PAGE_COUNT_TRAVELLING_USERS = Integer.parseInt(categoryDataList.get(j).getData());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // Reads the cached full explore response on an AsyncTask. If one exists it is parsed into
        // the screen straight away; otherwise a fresh load starts through
        // checkPermissionAndCallExploreApi.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            TableExplore mentor = ExDbClient.getInstance(getActivity()).getAppDatabase().tableExploreDao().getExploreDataByCategory(CommonDao.DB_EXPLORE_API_DATA);
                            // A missing row, null data or empty text all count as no cache.
                            if (mentor != null && mentor.getData() != null && mentor.getData().length() > 0) {
                                ExLog.ShowELog("getExploreMasterDataFromDB", " Start..........." + mentor.getData());
                                try {
                                    parseAndLoadExploreApiData(mentor.getData());
                                } catch (Exception e) {
                                    ExLog.ShowELog("getExploreMasterDataFromDB", " Exception " + e.getMessage());
                                }
                            } else {
                                isExploreApiCallFor = 2;
                                checkPermissionAndCallExploreApi(totalCount);
                            }
                        } catch (Exception e) {
                            ExLog.ShowELog("getExploreMasterDataFromDB", " Exception_2 " + e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Picks how to start a fresh load, running on the UI thread because it may touch views and
     * launch a screen. Without both location permissions it loads the profile city with the loader
     * showing. With them it opens the permission screen when online and shows the internet error
     * view when offline.
     */
    public void checkPermissionAndCallExploreApi(int totalCount) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                                + ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) != PackageManager.PERMISSION_GRANTED) {
                            cityId = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_CITY_CODE);
                            cityName = ExSession.getInstance(getContext()).getString(ExApiKeys.User_City);
                            countryCode = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
                            cityCountry = "";
                            try {
                                // Only ExploreTabActivity has the search box; with any other host
                                // this step is skipped.
                                if (getActivity() instanceof ExploreTabActivity) {
                                    ((ExploreTabActivity) getActivity()).editSearchKey.setText(cityName);
                                }
                            } catch (Exception e) {
                            }
                            dialog.ShowGifProgressDialog(Boolean.TRUE, "");
                            callExploreApi();
                        } else {
                            if (ExCheckInternet.isNetwork(getContext())) {
                                checkPermissionForLocation();
                            } else {
                                loadInternetError(false);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the current location row with the city and country text and any message from the
     * response, colors it for the active mode, and wires two clicks. The location icon restarts
     * the permission and location flow, and the row opens the city search. It finds views through
     * getView(), so it must run after the view exists; any failure is swallowed and can leave the
     * row half set up.
     */
    public void initNearMe(ExploreResponseBaseModel exploreResponseBaseModel) {
        try {
            lin_current_location = (LinearLayout) getView().findViewById(R.id.lin_current_location);
            txt_current_location = (TextView) getView().findViewById(R.id.txt_current_location);
            ImageView imgCurrentLocationArrow = getView().findViewById(R.id.img_current_location_arrow);

            if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
                imgCurrentLocationArrow.setImageResource(R.drawable.ic_arrow_down_white);
            } else {
                imgCurrentLocationArrow.setImageResource(R.drawable.ic_arrow_down_xxx);
            }

            View llCurrentLoction = getView().findViewById(R.id.ll_current_location);
            llCurrentLoction.setVisibility(View.VISIBLE);
            txt_current_location.setTextColor(DarkModeOnOffUtils.getTextColorColor(getActivity()));
            TextView txt_current_location_title = getView().findViewById(R.id.txt_current_location_title);
            txt_current_location_title.setTextColor(DarkModeOnOffUtils.getSubTextColor(getActivity()));
            try {
                txt_current_location.setText(exploreResponseBaseModel.getCityCountry());
                // The message line is shown only when the response has a non-empty message;
                // parseAndLoadExploreApiData also hides it again when the message is empty.
                if (exploreResponseBaseModel.getLocationMsg() != null && exploreResponseBaseModel.getLocationMsg().length() > 0) {
                    getView().findViewById(R.id.txt_current_location_title).setVisibility(View.VISIBLE);
                    ((TextView) getView().findViewById(R.id.txt_current_location_title)).setText(exploreResponseBaseModel.getLocationMsg());
                }
            } catch (Exception e) {
            }

            getView().findViewById(R.id.rl_explore_filter).setVisibility(View.VISIBLE);

            // Clearing the internet error first stops a stale error view from staying in
            // linExplore while the permission screen runs.
            getView().findViewById(R.id.img_current_location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExResUtils.logFirebaseCustomEvent(getActivity(), ExResUtils.FIREBASE_EVENT_Explore_Current_Location_Button);
                    if (ExCheckInternet.isNetwork(getActivity())) {
                        clearInternetErrorView();
                        checkPermissionForLocation();
                    } else {
                        ExResUtils.internetConnectionErrorSnackbar(getActivity());
                    }
                }
            });

            lin_current_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExResUtils.logFirebaseCustomEvent(getActivity(), ExResUtils.FIREBASE_EVENT_Explore_Search_City_Button);
                    try {
                        ExLog.ShowELog(TAG, "editSearchKey onClick mPopularCitiesList " + mPopularCitiesList.size());
                    } catch (Exception e) {
                    }
                    try {
                        // Popular cities are sent as JSON array text. Gson writes the list using
                        // the generic list type, and parsing that into a JSONArray and
                        // concatenating it gives the array's text.
                        Intent i1 = new Intent(getActivity(), ExploreCitySearchActivity.class);
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<CountryModel>>() {
                        }.getType();
                        String json = gson.toJson(mPopularCitiesList, type);
                        JSONArray mPopularCitiesJsonArray = new JSONArray(json);
                        i1.putExtra("explorePopularPlacesList", "" + mPopularCitiesJsonArray);
                        i1.putExtra("searchValue", mSelectedCityName);
                        i1.putExtra("explore_no_record_msg", ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT);
                        i1.putExtra("explore_no_city_msg", ExploreUtils.EXPLORE_CITY_SEARCH_EMPTY_TEXT);
                        // Storing 200 before the launch makes the shared result callback send
                        // RESULT_OK to cityChangeRequest and not to the location service.
                        isActivityResult = 200;
                        someActivityResultLauncher.launch(i1);
                    } catch (Exception ex) {
                        ExLog.ShowELog(TAG, ex.toString());
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Handles the location broadcast. It only acts when the broadcast names this fragment's simple
     * class name in "screenRequested" and carries a status of "1". Any other status only closes
     * the loader. On success, the four section lists are replaced by empty ones, the coordinates
     * are re-read from the session, and the city and hotel fields are reset before one explore
     * call is made.
     */
    public void locationRequestSuccess(EditTextFont countryCodeTxt, Intent intent, TextViewMediumFont toolbarTittleTxt) {
        // The registered receiver only gets broadcasts with this action; the check matters when
        // this public method is called some other way.
        if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
            String screenRequested = intent.getStringExtra("screenRequested");
            if (screenRequested != null) {
                if (screenRequested.equals(WallExploreUsersSearchFragment.class.getSimpleName())) {
                    String status = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                    if (status != null && status.equalsIgnoreCase("1")) {
                        ExLog.ShowELog(TAG, "initReceivers " + screenRequested);

                        // New list objects replace the old ones rather than clearing them, so an
                        // adapter still holding an old list keeps its rows until the new response
                        // rebuilds the sections.
                        mTrendingUsersList = new ArrayList<>();
                        mTravellingUsersList = new ArrayList<>();
                        mFollowingUsersList = new ArrayList<>();
                        mTrendingVideosList = new ArrayList<>();

                        try {
                            mlatitude = Double.valueOf(ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_LATITUDE)) + "";
                            mLongitude = Double.valueOf(ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_LONGITUDE)) + "";

                            ExLog.ShowELog(TAG, "initReceivers mlatitude " + mlatitude);
                            ExLog.ShowELog(TAG, "initReceivers mLongitude " + mLongitude);
                        } catch (Exception e) {
                        }
                        ExLog.ShowELog(TAG, "onReceive----------------");

                        // Catches coordinates left empty by an earlier response that had no values
                        // for them; an empty value becomes "0.0".
                        if (TextUtils.isEmpty(mlatitude)) {
                            mlatitude = "0.0";
                        }
                        if (TextUtils.isEmpty(mLongitude)) {
                            mLongitude = "0.0";
                        }
                        cityId = "";
                        cityName = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_CURRENT_CITY);
                        countryCode = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_CURRENT_COUNTRY);
                        cityCountry = "";

                        Hotel_CityId = "";
                        Currency = "";
                        // TextUtils.isEmpty is true for null, so these checks turn a null session
                        // value into an empty string before it is sent.
                        if (TextUtils.isEmpty(cityName)) {
                            cityName = "";
                        }
                        // Both view arguments are optional. The broadcast receiver passes null for
                        // each, so these updates only happen for other callers.
                        if (countryCodeTxt != null) {
                            countryCodeTxt.setText("");
                        }

                        if (toolbarTittleTxt != null) {
                            toolbarTittleTxt.setText(exploreToolbarHeading);
                        }

                        if (TextUtils.isEmpty(countryCode)) {
                            countryCode = "";
                        }

                        isCurrentLocationFeteched = true;
                        /*One time location update explore apis call for cityId ,lat long , country code reset */
                        isExploreApiCallFor = 2;
                        callExploreApi();

                    } else {
                        dialog.CancelGifProgressDialog();
                    }
                }
            }
        }
    }

    public void locationRequestCancelled(EditTextFont countryCodeTxt, Intent intent) {
        // reload with the profile city only when no explore section is shown yet
        int checkTrendingUsers = linExplore.findViewWithTag("trending_users") != null ? 1 : 0;
        // Each check falls back to the previous result when its own tag is missing.
        // checkTrendingVideos therefore ends as 1 if any of the four section tags is found, and 0
        // only when none is. Example: with only travelling users shown, the values run 0, 1, 1, 1.
        int checkTravelllingUsers = linExplore.findViewWithTag("travelling_users") != null ? 1 : checkTrendingUsers;
        int checkFollowingUsers = linExplore.findViewWithTag("following_users") != null ? 1 : checkTravelllingUsers;
        int checkTrendingVideos = linExplore.findViewWithTag("Trending_Videos") != null ? 1 : checkFollowingUsers;
        if (checkTrendingVideos == 0) {
            cityId = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_CITY_CODE);
            cityName = ExSession.getInstance(getContext()).getString(ExApiKeys.User_City);
            countryCode = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
            mlatitude = "0.0";
            mLongitude = "0.0";
            Hotel_CityId = "";
            Currency = "";
            ExLog.ShowELog(TAG, "RESULT_CANCELED cityName " + cityName);
            if (countryCodeTxt != null) {
                countryCodeTxt.setText(ExSession.getInstance(getContext()).getString(ExApiKeys.User_City));
            }
            // Joins the profile city and the stored country; a city "Lyon" and country "France"
            // give "Lyon, France".
            cityCountry = cityName + ", " + ExSession.getInstance(getContext()).readPrefParameter(ExSessionKeys.User_City_Country);
            dialog.ShowGifProgressDialog(Boolean.TRUE, "");
            callExploreApi();
        } else {
            // Sections already on screen stay as they are; only the loader closes.
            dialog.CancelGifProgressDialog();
        }
    }

    /**
     * Applies a city picked in the search screen. It copies the id, names, hotel city id and
     * coordinates from the result Intent, updates the location text, removes every section, the
     * empty view and any error view, and loads again for that city. A missing extra comes back as
     * null and the field holds null.
     */
    public void cityChangeRequest(Intent data) {
        ExLog.ShowELog("cityChangeRequest", "cityChangeRequest " +  data.toString());

        cityId = data.getStringExtra("cityId");
        cityName = data.getStringExtra("cityName");
        countryCode = data.getStringExtra("countryCode");
        cityCountry = data.getStringExtra("cityCountry");
        Hotel_CityId = data.getStringExtra("Hotel_CityId");
        mlatitude = data.getStringExtra("lat");
        mLongitude = data.getStringExtra("long");
        mSelectedCityName = data.getStringExtra("cityName");
        /*update current city name*/
        ((TextView) getView().findViewById(R.id.txt_current_location)).setText(cityCountry);
        Currency = "";
        isCurrentLocationFeteched = false;
        dialog.ShowGifProgressDialog(Boolean.TRUE, "");
        try {
            // The try blocks let the reload go ahead even if a removal fails.
            linExplore.removeView(linTravellingUsers);
            linExplore.removeView(linTrendingUsers);
            linExplore.removeView(linUsersIFollow);
            linExplore.removeView(linTrendingVideos);
        } catch (Exception e) {
        }
        try {
            linExplore.removeView(emptyCityView);
        } catch (Exception e) {
        }
        clearInternetErrorView();
        callExploreApi();
    }


    /**
     * Builds an empty trending videos section: a heading with no see-all link, then a horizontal
     * list. It is added to linExplore at alpha 0 and stays hidden until makeTrendingVideosFromList
     * sets its adapter. The "Trending_Videos" tag must be set before makeCategoryHeading, which
     * reads it.
     */
    private void trendingVideos(String trendingVideosHead) {
        linTrendingVideos = new LinearLayout(getContext());
        linTrendingVideos.setAlpha(0.0f);
        linTrendingVideos.setOrientation(LinearLayout.VERTICAL);
        linTrendingVideos.setTag("Trending_Videos");
        RelativeLayout symrel = new RelativeLayout(getContext());
        TextViewFont trendingVideoSeeAll = makeCategoryHeading(linTrendingVideos, trendingVideosHead);
        recyclerTrendingVideos = new RecyclerView(getContext());
        recyclerTrendingVideos.setPadding(0, 25, 0, 0);
        recyclerTrendingVideos.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerTrendingVideos.setHasFixedSize(true);
        recyclerTrendingVideos.setNestedScrollingEnabled(false);
        recyclerTrendingVideos.addItemDecoration(new RecyclerViewMargin());
        linTrendingVideos.addView(recyclerTrendingVideos);
        linExplore.addView(linTrendingVideos);

        // A 70 px top margin separates this section from whatever was added before it; the first
        // child of linExplore gets none. addView has just given the container default LinearLayout
        // params, so the cast and setMargins work.
        if (linExplore.getChildCount() > 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linTrendingVideos.getLayoutParams();
            layoutParams.setMargins(0, 70, 0, 0);
        }
    }


    /**
     * Section data from the cache or the latest response. parseAndLoadExploreApiData swaps in the
     * response's lists, and the follow handlers change mTrendingUsersList entries in place.
     */
    ArrayList<TrendingVideosModel> mTrendingVideosList = new ArrayList<>();
    ArrayList<FriendResponseModel> mFollowingUsersList = new ArrayList<>();
    ArrayList<FriendResponseModel> mTravellingUsersList = new ArrayList<>();
    ArrayList<FriendResponseModel> mTrendingUsersList = new ArrayList<>();
    /**
     * Public; the city search click in initNearMe serializes it for the search screen.
     */
    public ArrayList<CountryModel> mPopularCitiesList = new ArrayList<>();
    /**
     * Records the last follow or unfollow action: its request tag and the list position that came
     * with it.
     */
    String currentListCategorySelectedTag = "";
    int currentListItemSelectedPos = -1;

    /**
     * Rebuilds the trending videos section from mTrendingVideosList, then asks the server for post
     * details of every listed video. The static trend video list in ExploreLibrary is cleared on
     * every call, even when there are no videos.
     */
    public void makeTrendingVideosFromList() {
        ExLog.ShowELog(TAG, "mTrendingVideosList " + mTrendingVideosList.size());
        ExploreLibrary.myExploreLib.clearExploreTrendVideosStaticList();
        if (mTrendingVideosList.size() > 0) {
            trendingVideos(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS);
            // The row shows at most EXPLORE_PAGE_COUNT_TRENDING_VIDEOS items: 25 videos with a
            // count of 10 keep the first 10. A count of 0 or less never equals the size, so every
            // video is kept.
            int requiredSize = ExploreUtils.EXPLORE_PAGE_COUNT_TRENDING_VIDEOS;
            List<TrendingVideosModel> videoTempList = new ArrayList<>();
            try {
                for (int i = 0; i < mTrendingVideosList.size(); i++) {
                    videoTempList.add(mTrendingVideosList.get(i));
                    if (videoTempList.size() == requiredSize) {
                        break;
                    }
                }
                ExLog.ShowELog(TAG, "videoTempList " + videoTempList.size());
            } catch (Exception e) {
                // If the first pass throws, the row is rebuilt with a fixed cap of 10 items.
                videoTempList.clear();
                for (int i = 0; i < mTrendingVideosList.size(); i++) {
                    videoTempList.add(mTrendingVideosList.get(i));
                    if (videoTempList.size() == 10) {
                        break;
                    }
                }
                ExLog.ShowELog(TAG, "videoTempList " + videoTempList.size());
            }
            TrendingVideosAdapter trendingVideosAdapter = new TrendingVideosAdapter(getActivity(), getContext(), videoTempList, responseListener);
            recyclerTrendingVideos.setAdapter(trendingVideosAdapter);
            linTrendingVideos.setAlpha(1.0f);
        }
        try {
            if (mTrendingVideosList.size() > 0) {
                // Every video goes into the comma list, not just the ones shown. Each ID passes
                // through ExTermLayoutUtil.decryptionExploreMod first, and an ID whose call throws
                // is left out.
                StringBuilder postIdsBuilder = new StringBuilder();
                for (int i = 0; i < mTrendingVideosList.size(); i++) {
                    try {
                        String postID = mTrendingVideosList.get(i).getPost_ID();
                        postIdsBuilder.append(ExTermLayoutUtil.decryptionExploreMod(postID)).append(",");
                    } catch (Exception e) {
                    }
                }
                // Drops the trailing comma: IDs x and y build "x,y," and then "x,y". If no ID was
                // added, the builder is empty, the substring call throws, and the outer catch
                // skips the details request.
                postIds = postIdsBuilder.toString().substring(0, postIdsBuilder.toString().length() - 1);
                ExLog.ShowELog(TAG, "saveExploreTrendingVideosInDB " + postIds);
                /*Trending videos post details API call*/
                JsonObject mRequestData = new JsonObject();
                // The answer reaches responseListener under TAG_TRENDING_LIST and goes to
                // parseTrendingPostDetailsResult, which splits the postIds set just above.
                mRequestData.add(ExApiKeys.Request_Data, ExploreLibrary.myExploreLib.getTrendPostDtlRequest(getContext(), postIds));
                mRequestData.addProperty(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(getContext()).toString());
                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", ExApiUrls.trendingPostDetails, mRequestData),
                        ExApiTags.TAG_TRENDING_LIST, responseListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the followed users section only when the list is not empty, and gives the adapter
     * mFollowingUsersList.
     */
    public void makeFollowUserFromList() {
        ExLog.ShowELog(TAG, "mFollowingUsersList " + mFollowingUsersList.size());
        if (mFollowingUsersList.size() > 0) {
            usersIFollow(ExploreUtils.EXPLORE_CATEGORY_HEADING_FOLLOW_USERS);
            TrendingUsersIFollowAdapter trendingUsersIFollowAdapter = new TrendingUsersIFollowAdapter(getActivity(), getContext(), mFollowingUsersList);
            recyclerUsersIFollow.setAdapter(trendingUsersIFollowAdapter);
            linUsersIFollow.setAlpha(1.0f);
        }
    }


    /**
     * Same section layout as the others, tagged "following_users". The see-all view carries that
     * tag plus the heading text, which callExploreSeeAllScreen reads. It shows only with more than
     * two followed users: 3 shows it, 2 does not.
     */
    public void usersIFollow(String usersIFollow) {
        linUsersIFollow = new LinearLayout(getContext());
        linUsersIFollow.setAlpha(0.0f);
        linUsersIFollow.setOrientation(LinearLayout.VERTICAL);
        linUsersIFollow.setTag("following_users");
        RelativeLayout symrel = new RelativeLayout(getContext());
        View usersIFollowSeAll = makeCategoryHeading(linUsersIFollow, usersIFollow);
        usersIFollowSeAll.setTag("following_users");
        usersIFollowSeAll.setTag(R.id.explore_category_heading, usersIFollow);
        if (mFollowingUsersList.size() > 2) {
            usersIFollowSeAll.setVisibility(View.VISIBLE);
        } else {
            usersIFollowSeAll.setVisibility(View.GONE);
        }
        recyclerUsersIFollow = new RecyclerView(getContext());
        recyclerUsersIFollow.setPadding(0, 25, 0, 0);
        recyclerUsersIFollow.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerUsersIFollow.setHasFixedSize(true);
        recyclerUsersIFollow.setNestedScrollingEnabled(false);
        recyclerUsersIFollow.addItemDecoration(new RecyclerViewMargin());
        linUsersIFollow.addView(recyclerUsersIFollow);
        linExplore.addView(linUsersIFollow);

        if (linExplore.getChildCount() > 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linUsersIFollow.getLayoutParams();
            layoutParams.setMargins(0, 70, 0, 0);
        }
    }

    /**
     * Trending users section tagged "trending_users". As with followed users, see-all needs more
     * than two entries, so a list of 2 gets no link.
     */
    public void trendingUsers(String trendingUsersHead) {
        linTrendingUsers = new LinearLayout(getContext());
        linTrendingUsers.setAlpha(0.0f);
        linTrendingUsers.setOrientation(LinearLayout.VERTICAL);
        linTrendingUsers.setTag("trending_users");
        RelativeLayout symrel = new RelativeLayout(getContext());
        View trendingUsersSeeAll = makeCategoryHeading(linTrendingUsers, trendingUsersHead);
        trendingUsersSeeAll.setTag("trending_users");
        trendingUsersSeeAll.setTag(R.id.explore_category_heading, trendingUsersHead);
        if (mTrendingUsersList.size() > 2) {
            trendingUsersSeeAll.setVisibility(View.VISIBLE);
        } else {
            trendingUsersSeeAll.setVisibility(View.GONE);
        }

        recyclerTrendingUsers = new RecyclerView(getContext());
        recyclerTrendingUsers.setPadding(0, 25, 0, 0);
        recyclerTrendingUsers.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        recyclerTrendingUsers.setHasFixedSize(true);
        recyclerTrendingUsers.setNestedScrollingEnabled(false);
        recyclerTrendingUsers.addItemDecoration(new RecyclerViewMargin());
        linTrendingUsers.addView(recyclerTrendingUsers);
        linExplore.addView(linTrendingUsers);

        if (linExplore.getChildCount() > 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linTrendingUsers.getLayoutParams();
            layoutParams.setMargins(0, 70, 0, 0);
        }
    }

    /**
     * Each see-all link calls callExploreSeeAllScreen with itself as the view, so the tags on that
     * view decide what opens.
     */
    public void setSeeAllClick(TextViewFont symsee) {
        symsee.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callExploreSeeAllScreen(v);
            }
        });
    }

    /**
     * Opens the see-all screen for the tapped section. The section key comes from the view's plain
     * tag and the heading from its explore_category_heading tag. Location fields go along so that
     * screen can query the same place. The three user sections put their list in a Bundle under
     * "ARRAYLIST"; any other key sends no list.
     */
    public void callExploreSeeAllScreen(View view) {
        String requestType = (String) view.getTag();
        ExLog.ShowELog(TAG, "setSeeAllClick tag " + requestType);
        Intent intent = new Intent(getContext(), ExploreSeeAllActivity.class);
        intent.putExtra("requestType", requestType);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("mlatitude", mlatitude);
        intent.putExtra("mLongitude", mLongitude);
        try {
            // The header flag follows whether the tab activity's search box has text. With any
            // other host the cast throws and the extra is left out.
            if (TextUtils.isEmpty(((ExploreTabActivity) getActivity()).editSearchKey.getText().toString())) {
                intent.putExtra("isCityToBeAddedInhdr", false);
            } else {
                intent.putExtra("isCityToBeAddedInhdr", true);
            }
        } catch (Exception e) {
        }

        if (requestType.equals("trending_users")) {
            ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_Explore_Local_Users_Near_By_See_All_Button);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("ARRAYLIST", mTrendingUsersList);
            intent.putExtra("BUNDLE", bundle);
        } else if (requestType.equals("travelling_users")) {
            ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Explore_Users_Travelling_Near_By_See_All_Button);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("ARRAYLIST", mTravellingUsersList);
            intent.putExtra("BUNDLE", bundle);
        } else if (requestType.equals("following_users")) {
            ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_Explore_Users_I_Follow_Near_By_See_All_Button);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("ARRAYLIST", mFollowingUsersList);
            intent.putExtra("BUNDLE", bundle);
        }
        try {
            intent.putExtra("heading", (String) view.getTag(R.id.explore_category_heading));
        } catch (Exception e) {
        }
        startActivity(intent);
    }

    /**
     * Inflates one section heading, adds it to the given container with a 50 px left margin, and
     * returns its see-all text so the caller can tag it. The container's tag must be set first,
     * because a null tag throws here. For "Trending_Videos" the see-all text is blank and gets no
     * click. The sub-heading line appears only under headings that contain the travelling users
     * heading text.
     */
    public TextViewFont makeCategoryHeading(LinearLayout exAllfollowLinLayoutCatHdr, String headingText) {
        View view = (View) getLayoutInflater().inflate(R.layout.explore_category_heading_view,
                null);
        TextView symcat = (TextViewBoldFont) view.findViewById(R.id.cc);
        TextViewFont symsee = (TextViewFont) view.findViewById(R.id.cc2);
        symcat.setText(headingText);
        if (exAllfollowLinLayoutCatHdr.getTag().equals("Trending_Videos")) {
            symsee.setText("");
        } else {
            symsee.setText(R.string.seeall);
            setSeeAllClick(symsee);
        }

        exAllfollowLinLayoutCatHdr.addView(view);
        // Margins are set after addView: the view was inflated without a parent, so it had no
        // layout params until it was added.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(50, 0, 0, 0);

        // In normal mode only the heading color is set; the see-all text keeps the color from its
        // layout.
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            symcat.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            symsee.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
        } else {
            symcat.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
        }

        try {
            ExLog.ShowELog(TAG, "makeCategoryHeading heading " + headingText);
            TextViewFont textExploreDesc = view.findViewById(R.id.textExploreDesc);
            if (headingText.contains(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS)) {
                textExploreDesc.setVisibility(View.VISIBLE);
                textExploreDesc.setTextColor(DarkModeOnOffUtils.getSubTextColor(getContext()));
                textExploreDesc.setText(ExploreUtils.EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS);
            } else {
                textExploreDesc.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ExLog.ShowELog(TAG, "makeCategoryHeading " + e.toString());
        }
        return symsee;
    }

    /**
     * Touch interceptor for horizontal lists that tells the parent whether to keep handling the
     * gesture. It works out the direction from the last down point and always returns false, so
     * the list still gets every event.
     */
    RecyclerView.OnItemTouchListener onItemTouchListener1 = new RecyclerView.OnItemTouchListener() {
        float downXValue, downYValue;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // DOWN stores the start point and falls through. DOWN, MOVE and UP all go on to the
            // direction check below; any other action returns false at once.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ExLog.ShowELog("", "ACTION_DOWN");
                    downXValue = e.getX();
                    downYValue = e.getY();
                    // fall through
                case MotionEvent.ACTION_MOVE:
                    ExLog.ShowELog("", "ACTION_MOVE");
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    return false;
            }

            float currentX, currentY;

            ExLog.ShowELog("", "ACTION_UP");
            currentX = e.getX();
            currentY = e.getY();

            boolean canScrollHorizontally = rv.canScrollHorizontally(1);
            boolean canScrollHorizontally1 = rv.canScrollHorizontally(-1);
            ExLog.ShowELog("", "ACTION_UP canScrollHorizontal " + canScrollHorizontally);
            ExLog.ShowELog("", "ACTION_UP canScrollHorizontal " + canScrollHorizontally1);
            ExLog.ShowELog("", "ACTION_UP downXValue " + downXValue + " , downYValue " + downYValue);
            ExLog.ShowELog("", "ACTION_UP currentX " + currentX + " , currentY " + currentY);
            ExLog.ShowELog("", "ACTION_UP " + Math.abs((downXValue - currentX)) + " > " + Math.abs((downYValue - currentY)));
            // The larger axis wins. Down at (100, 200) and now at (160, 210) gives 60 against 10,
            // a horizontal move, so the parent is asked not to intercept and the list keeps the
            // swipe. A mostly vertical move lets the parent take over again.
            if (Math.abs((downXValue - currentX)) > Math.abs((downYValue - currentY))) {
                // right
                if (downXValue < currentX) {
                    ExLog.ShowELog("", "right");
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }

                // left
                if (downXValue > currentX) {
                    ExLog.ShowELog("", "left");
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }

            } else {
                // down
                if (downYValue < currentY) {
                    ExLog.ShowELog("", "down");
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }
                // up
                if (downYValue > currentY) {
                    ExLog.ShowELog("", "up");
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }

                // no vertical movement: keep the touch in this list
                if (downYValue == currentY){
                    // On the DOWN event itself both deltas are 0, so this branch runs and claims
                    // the touch for the list from the start.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
            }

            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    /**
     * Item decoration that gives the first item of a horizontal list a 50 px left inset; other
     * items get no offset.
     */
    public class RecyclerViewMargin extends RecyclerView.ItemDecoration {
        private RecyclerViewMargin() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int margin = (int) ExResUtils.dpToPx(getContext(), 40);
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = 50;
            }
        }
    }

    /**
     * Fling listener given to mGestureDetector. A fling is horizontal when its x distance is
     * larger, and it qualifies when that distance and the x speed both exceed 100; vertical works
     * the same way. Example: dx 150, dy 40, vx 300 qualifies. The value returned is the base
     * class's answer.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private int SWIPE_THRESHOLD = 100;
        private int SWIPE_VELOCITY_THRESHOLD = 100;

        private GestureListener() {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();

            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD) {
                    if (Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        result = true;
                    }
                }
            } else if (Math.abs(diffY) > SWIPE_THRESHOLD) {
                if (Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    result = true;
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    View emptyCityView;
    ExploreResponseBaseModel exploreResponseBaseModel;
    /**
     * Adds the no-results view after any remaining children with a 100 dp top margin and sets its
     * label to EXPLORE_CITY_NO_RECORD_TEXT. It finds the label through getView(), so the view must
     * already be in linExplore. The reference is kept so the next load or city change can remove
     * it.
     */
    public void showEmptyView() {
        emptyCityView = getLayoutInflater().inflate(R.layout.explore_city_search_empty_view, null);
        linExplore.addView(emptyCityView);
        emptyCityView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams emptylinparams = (LinearLayout.LayoutParams)
                emptyCityView.getLayoutParams();
        emptylinparams.setMargins(0, (int) ExResUtils.dpToPx(getContext(), 100), 0, 0);
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            ((TextViewFont) getView().findViewById(R.id.expCityEmptylabel1))
                    .setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
        } else {
            ((TextViewFont) getView().findViewById(R.id.expCityEmptylabel1))
                    .setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
        }
        ((TextViewFont) getView().findViewById(R.id.expCityEmptylabel1))
                .setText(ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT);

    }

    /**
     * Called before reloads so an earlier error view does not stay above new content; the try
     * keeps a failed lookup or removal from stopping the caller.
     */
    public void clearInternetErrorView() {
        try {
            View rel = linExplore.findViewById(com.lorrenia.resources.R.id.relInternetErrorHdr);
            linExplore.removeView(rel);
        } catch (Exception e) {
        }
    }

    /**
     * Appends the offline view to linExplore, colors its texts and picks the Wi-Fi animation for
     * the active mode, then places it about a third of the way down the screen. When online, its
     * refresh link clears the error and reloads. Without both location permissions the reload goes
     * straight to the API; with them it goes through the permission screen.
     */
    private void loadInternetError(boolean isHeader) {
        View internetErrorView = getLayoutInflater().inflate(com.lorrenia.resources.R.layout.fragment_ex_internet_error, null);
        linExplore.addView(internetErrorView);
        ImageView imageView = (ImageView) internetErrorView.findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            ((TextView) internetErrorView.findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) internetErrorView.findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.wifi_white_gif)
                    .into(imageView);
        } else {
            ((TextView) internetErrorView.findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) internetErrorView.findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.wifi_black_gif)
                    .into(imageView);
        }
        internetErrorView.findViewById(com.lorrenia.resources.R.id.txt_network_error_refresh)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ExCheckInternet.isNetwork(getContext())) {
                            clearInternetErrorView();
                            if ((ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                                    + ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) != PackageManager.PERMISSION_GRANTED) {
                                dialog.ShowGifProgressDialog(Boolean.FALSE, "");
                                callExploreApi();
                            } else {
                                checkPermissionForLocation();
                            }
                        }
                    }
                });
        try {
            LinearLayout.LayoutParams linparams = (LinearLayout.LayoutParams) internetErrorView.getLayoutParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getActivity().getWindowManager().
                    getDefaultDisplay().getMetrics(displayMetrics);
            // The top margin is a third of the screen height minus 48 dp. On a 2340 px tall screen
            // where 48 dp is 144 px, that is 780 - 144 = 636 px.
            linparams.topMargin = (displayMetrics.heightPixels / 3) - (int) ExResUtils.dpToPx(getContext(), 48);
        } catch (Exception e) {
        }
    }


    /**
     * Single callback for every request this fragment makes, told apart by requestTag. Adapters
     * also call it with local tags and the clicked position as data. The loader is dismissed
     * first, whatever the tag.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String data, String requestTag) throws JSONException {
            try {
                dialog.CancelGifProgressDialog();
            } catch (Exception e) {
            }

            if (requestTag.equals(ExApiTags.TAG_TRENDING_LIST)) {
                parseTrendingPostDetailsResult(data);
            } else if (requestTag.equals(ExApiTags.API_TAG_FOLLOW)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Follow results only log Fellow_Status; the row was already updated when the
                    // tap was handled.
                    JSONObject nextSteps = new JSONObject(jsonObject.optString("data"));
                    String result = nextSteps.optString("Fellow_Status");
                    ExLog.ShowELog(TAG, "Fellow_Status " + result);
                } catch (Exception e) {
                }
            } else if (requestTag.equals("Trending_Videos_Item_Click")) {
                try {
                    // For a video tap, data is the position as text, which is passed on to open
                    // the video story view.
                    ExploreLibrary.myExploreLib.exploreTrendingVideoMediaStoryView(getActivity(), Integer.parseInt(data));
                } catch (Exception e) {
                }
            } else if (requestTag.equals("Trending_Users_Follow")) {
                try {
                    // For follow and unfollow, data is the row position. The API is called and the
                    // row's status is flipped locally without waiting for the answer: "0" becomes
                    // "1" and any other value becomes "0". A bad position or a missing adapter
                    // throws, and the toast is skipped.
                    currentListCategorySelectedTag = requestTag;
                    currentListItemSelectedPos = Integer.parseInt(data);
                    ExploreUtils.callFollowUnFollowApi(getContext(), mTrendingUsersList.get(currentListItemSelectedPos).getFellowUserID(), String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), responseListener);
                    mTrendingUsersList.get(currentListItemSelectedPos).setFellowStatus(!mTrendingUsersList.get(currentListItemSelectedPos).getFellowStatus().equals("0") ? "0" : "1");
                    trendingUsesAdapter.notifyDataSetChanged();
                    ExToast.showToast(getContext(), getResources().getString(R.string.alert_Started_following));
                } catch (Exception e) {
                }
            } else if (requestTag.equals("Trending_Users_UnFollow")) {
                try {
                    currentListCategorySelectedTag = requestTag;
                    currentListItemSelectedPos = Integer.parseInt(data);
                    ExploreUtils.callFollowUnFollowApi(getContext(), mTrendingUsersList.get(currentListItemSelectedPos).getFellowUserID(), String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), responseListener);
                    mTrendingUsersList.get(currentListItemSelectedPos).setFellowStatus(!mTrendingUsersList.get(currentListItemSelectedPos).getFellowStatus().equals("0") ? "0" : "1");
                    trendingUsesAdapter.notifyDataSetChanged();
                    ExToast.showToast(getContext(), getResources().getString(R.string.alert_Unfollowed));
                } catch (Exception e) {
                }
            } else if (requestTag.equals(ExApiUrls.Api_explore_Tag)) {
                /*cancel loader*/
                dialog.CancelGifProgressDialog();
                // Explore response: the raw JSON is saved in the background as the
                // DB_EXPLORE_API_DATA row, which onViewCreated reads as its cache on the next
                // start, and is also parsed for the screen at once.
                ExLog.ShowELog(TAG, "Api_explore " + data);
                try {
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                TableExplore tableExplore = new TableExplore();
                                tableExplore.setCategory(CommonDao.DB_EXPLORE_API_DATA);
                                tableExplore.setData(data);
                                CommonDao.insertOrUpdateExploreData(getActivity(), tableExplore);
                            } catch (Exception e) {
                            }
                        }
                    });
                    parseAndLoadExploreApiData(data);
                } catch (Exception e) {
                } finally {
                    // Runs even when parsing throws.
                    isExploreApiCallFor = 0;
                }
            }
        }

        @Override
        public void getResponseError(String error, String requestTag) {
            // Errors only close the loader; sections already on screen stay.
            dialog.CancelGifProgressDialog();
        }
    };

    /**
     * Parses a full explore response and rebuilds the screen on the UI thread, so background tasks
     * can call it, as onViewCreated does. When the status is true, it shows the location row,
     * takes the resolved city and coordinates from the raw JSON, and removes old sections and the
     * empty view. It then copies headings, texts and page counts into ExploreUtils, replaces the
     * section lists and builds the sections. A false status changes nothing.
     */
    private void parseAndLoadExploreApiData(String data) {
        /*load explore api data*/
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // ExJsonUtil converts the whole JSON into the response model; a conversion
                    // failure is only logged.
                    exploreResponseBaseModel = (ExploreResponseBaseModel) ExJsonUtil.convertJsonToModel(data, ExploreResponseBaseModel.class);
                    if (exploreResponseBaseModel.getStatus()) {
                        initNearMe(exploreResponseBaseModel);
                        try {
                            JSONObject jsnobject = new JSONObject(data);
                            // optString gives "" for a missing key, so these fields can become
                            // empty and are sent that way on the next request.
                            cityId = jsnobject.optString("City_ID");
                            mlatitude = jsnobject.optString("Current_Latitude");
                            mLongitude = jsnobject.optString("Current_Longitude");
                            cityName = jsnobject.optString("City_Name");
                            countryCode = jsnobject.optString("Country_Code");
                        } catch (Exception e) {
                        }
                        if (exploreResponseBaseModel.getLocationMsg() != null && exploreResponseBaseModel.getLocationMsg().length() > 0) {
                            getView().findViewById(R.id.txt_current_location_title).setVisibility(View.VISIBLE);
                            ((TextView) getView().findViewById(R.id.txt_current_location_title)).setText(exploreResponseBaseModel.getLocationMsg());
                        } else {
                            getView().findViewById(R.id.txt_current_location_title).setVisibility(View.GONE);
                            ((TextView) getView().findViewById(R.id.txt_current_location_title)).setText("");
                        }
                        clearInternetErrorView();
                        linExplore.removeView(linTravellingUsers);
                        linExplore.removeView(linTrendingUsers);
                        linExplore.removeView(linUsersIFollow);
                        linExplore.removeView(linTrendingVideos);
                        try {
                            linExplore.removeView(emptyCityView);
                        } catch (Exception e) {
                        }
                        String trending_users_heading = exploreResponseBaseModel.getTrending_users_heading();
                        String travelling_users_heading = exploreResponseBaseModel.getTravelling_users_heading();
                        String travelling_users_sub_heading = exploreResponseBaseModel.getTravelling_users_sub_heading();
                        String following_users_heading = exploreResponseBaseModel.getFollowing_users_heading();
                        String trending_videos_heading = exploreResponseBaseModel.getTrending_videos_heading();
                        String popular_cities_heading = exploreResponseBaseModel.getPopular_cities_heading();
                        String hotel_deals_html = exploreResponseBaseModel.getHotel_deals_Url();
                        String hotel_deals_status = exploreResponseBaseModel.getHotel_deals_status();
                        String hotel_Order_By = exploreResponseBaseModel.getHotel_Order_By();
                        String hotel_deals_title = exploreResponseBaseModel.getHotel_deals_title();
                        explore_no_record_msg = exploreResponseBaseModel.getExplore_no_record_msg();
                        explore_no_city_msg = exploreResponseBaseModel.getExplore_no_city_msg();

                        ExLog.ShowELog(TAG, "trending_users_heading " + trending_users_heading);
                        ExLog.ShowELog(TAG, "travelling_users_heading " + travelling_users_heading);
                        ExLog.ShowELog(TAG, "travelling_users_sub_heading " + travelling_users_sub_heading);
                        ExLog.ShowELog(TAG, "following_users_heading " + following_users_heading);
                        ExLog.ShowELog(TAG, "trending_videos_heading " + trending_videos_heading);
                        ExLog.ShowELog(TAG, "popular_cities_heading " + popular_cities_heading);
                        ExLog.ShowELog(TAG, "explore_no_record_msg " + explore_no_record_msg);
                        ExLog.ShowELog(TAG, "explore_no_city_msg " + explore_no_city_msg);
                        ExLog.ShowELog(TAG, "hotel_deals_html " + hotel_deals_html);
                        ExLog.ShowELog(TAG, "hotel_deals_title " + hotel_deals_title);
                        ExLog.ShowELog(TAG, "hotel_deals_status " + hotel_deals_status);


                        // hotel deals tab is hidden when its status is "0"
                        try {
                            ExploreUtils.EXPLORE_HOTEL_DEALS_URL = exploreResponseBaseModel.getHotel_deals_Url();
                            ExploreUtils.EXPLORE_HOTEL_DEALS_STATUS = exploreResponseBaseModel.getHotel_deals_status();
                            ExploreUtils.EXPLORE_HOTEL_DEALS_ORDER_BY = exploreResponseBaseModel.getHotel_Order_By();
                            ExploreUtils.EXPLORE_HOTEL_DEALS_TITLE = exploreResponseBaseModel.getHotel_deals_title();

                            // When the host is ExploreTabActivity, the second tab's title follows
                            // the hotel deals title.
                            if (getActivity() != null && getActivity() instanceof ExploreTabActivity) {
                                ((ExploreTabActivity) getActivity()).mTabLayout.getTabAt(1).setText(ExploreUtils.EXPLORE_HOTEL_DEALS_TITLE);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            // A hotel deals status of "0" leaves the tab activity with one page
                            // and collapses its tab strip to zero height; any other value restores
                            // two pages and a wrap-content tab strip. A null status throws and is
                            // only logged, leaving the tabs as they were.
                            if (ExploreUtils.EXPLORE_HOTEL_DEALS_STATUS.equals("0")) {
                                if (getActivity() instanceof ExploreTabActivity) {
                                    ((ExploreTabActivity) getActivity()).PAGER_ITEM_COUNT = 1;
                                    ((ExploreTabActivity) getActivity()).viewPager.getAdapter().notifyDataSetChanged();
                                    ((ExploreTabActivity) getActivity()).mTabLayout.setVisibility(View.INVISIBLE);
                                    ((ExploreTabActivity) getActivity()).tabLine.setVisibility(View.GONE);
                                    ((LinearLayout.LayoutParams) ((ExploreTabActivity) getActivity()).mTabLayout.getLayoutParams()).height = 0;
                                }
                            } else {
                                try {
                                    if (getActivity() instanceof ExploreTabActivity) {
                                        ((ExploreTabActivity) getActivity()).PAGER_ITEM_COUNT = 2;
                                        ((ExploreTabActivity) getActivity()).viewPager.getAdapter().notifyDataSetChanged();
                                        ((ExploreTabActivity) getActivity()).mTabLayout.setVisibility(View.VISIBLE);
                                        ((ExploreTabActivity) getActivity()).tabLine.setVisibility(View.VISIBLE);
                                        ((LinearLayout.LayoutParams) ((ExploreTabActivity) getActivity()).mTabLayout.getLayoutParams()).height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    }
                                } catch (Exception e) {
                                }
                            }
                        } catch (Exception e) {
                            ExLog.ShowELog(TAG, "EXPLORE_HOTEL_DEALS_STATUS " + e.toString());
                        }

                        try {
                            // Each page count is parsed on its own, so a bad value keeps that
                            // count's previous value without affecting the others.
                            ExploreUtils.EXPLORE_PAGE_COUNT_TRENDING_VIDEOS = Integer.parseInt(exploreResponseBaseModel.getPage_count_trending_videos());
                        } catch (Exception e) {
                        }
                        try {
                            ExploreUtils.EXPLORE_PAGE_COUNT = Integer.parseInt(exploreResponseBaseModel.getPage_count());
                        } catch (Exception e) {
                        }
                        try {
                            ExploreUtils.EXPLORE_PAGE_COUNT_TRAVELLING_USERS = Integer.parseInt(exploreResponseBaseModel.getPage_count_travelling_users());
                        } catch (Exception e) {
                        }
                        // These statics replace the values loaded from the database in
                        // onViewCreated, so later section builds and screens see the newest texts.
                        ExploreUtils.EXPLORE_CITY_SEARCH_EMPTY_TEXT = exploreResponseBaseModel.getExplore_no_city_msg();
                        ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT = exploreResponseBaseModel.getExplore_no_record_msg();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_USERS = exploreResponseBaseModel.getTrending_users_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS = exploreResponseBaseModel.getTravelling_users_heading();
                        ExploreUtils.EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS = exploreResponseBaseModel.getTravelling_users_sub_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_FOLLOW_USERS = exploreResponseBaseModel.getFollowing_users_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS = exploreResponseBaseModel.getTrending_videos_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_POPULAR_CITIES = exploreResponseBaseModel.getPopular_cities_heading();

                        // The lists come straight from the response model. A null list makes a
                        // later size call throw, which the outer catch logs, keeping any sections
                        // built before that point.
                        mTrendingUsersList = exploreResponseBaseModel.getTrendingUsersModels();
                        mTravellingUsersList = exploreResponseBaseModel.getTravellingUsersModels();
                        mFollowingUsersList = exploreResponseBaseModel.getFollowingUsersModels();
                        mTrendingVideosList = exploreResponseBaseModel.getTrendingVideosModels();
                        mPopularCitiesList = exploreResponseBaseModel.getPopularCitiesModels();

                        try {
                            ExLog.ShowELog(TAG, "mTrendingUsersList " + mTrendingUsersList.size());
                            ExLog.ShowELog(TAG, "mTravellingUsersList " + mTravellingUsersList.size());
                            ExLog.ShowELog(TAG, "mFollowingUsersList " + mFollowingUsersList.size());
                            ExLog.ShowELog(TAG, "mTrendingVideosList " + mTrendingVideosList.size());
                            ExLog.ShowELog(TAG, "mPopularCitiesList " + mPopularCitiesList.size());
                        } catch (Exception e) {
                        }
                        // Sections are added in this order, so travelling users come first; each
                        // section after the first child of linExplore gets the 70 px gap.
                        makeTravellingUserFromList();
                        makeTrendingUserFromList();
                        makeFollowUserFromList();
                        makeTrendingVideosFromList();
                        // The empty view appears only when all four section lists are empty;
                        // popular cities do not count.
                        if ((mTrendingUsersList.size() + mTravellingUsersList.size() + mFollowingUsersList.size() + mTrendingVideosList.size()) == 0) {
                            showEmptyView();
                        }
                    }
                } catch (Exception e) {
                    ExLog.ShowELog("parseAndLoadExploreApiData", "parseAndLoadExploreApiData Exception " + e.getMessage());
                }
            }
        });
    }

    /**
     * Comma list of converted video post IDs from the last makeTrendingVideosFromList call;
     * parseTrendingPostDetailsResult splits it to recover the requested order.
     */
    String postIds = "";

    /**
     * Handles the post details answer. It reads the array under "data" and, when that array is not
     * empty, passes it to ExploreLibrary with the requested IDs. The IDs go into a LinkedHashMap,
     * which keeps request order and drops repeats: "7,3,7" gives keys 7 and 3. Bad JSON ends the
     * method without a message.
     */
    public void parseTrendingPostDetailsResult(String data) {
        try {
            JSONObject postData = new JSONObject(data);
            JSONArray postArr = new JSONArray(postData.optString("data"));
            dialog.CancelProgressDialog();
            if (postArr.length() > 0) {
                Map<String, String> postIdMap = new LinkedHashMap<>();
                try {
                    String[] postIdSplit = postIds.split(",");
                    ExLog.ShowELog(TAG, "postIdSplit "+postIdSplit.length);
                    for (int i = 0; i < postIdSplit.length; i++) {
                        postIdMap.put(postIdSplit[i], "");
                    }
                    ExLog.ShowELog(TAG, "postIdMap "+postIdMap.size());
                } catch (Exception e) {
                }
                ExploreLibrary.myExploreLib.makeExploreTrendVideosPostDetailsStaticList(getActivity(), postIdMap, postArr);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the trending users section and its adapter. The adapter reports follow taps through
     * responseListener, which needs trendingUsesAdapter kept in the field.
     */
    public void makeTrendingUserFromList() {
        ExLog.ShowELog(TAG, "mTrendingUsersNearByList " + mTrendingUsersList.size());
        if (mTrendingUsersList.size() > 0) {
            trendingUsers(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_USERS);
            trendingUsesAdapter = new TrendingUsesAdapter(getActivity(), getContext(), responseListener, mTrendingUsersList);
            recyclerTrendingUsers.setAdapter(trendingUsesAdapter);
            linTrendingUsers.setAlpha(1.0f);
        }
    }

    public void makeTravellingUserFromList() {
        if (mTravellingUsersList.size() > 0) {
            ExLog.ShowELog(TAG, "mTravellingUsersList " + mTravellingUsersList.size());
            int countTravellingUsers = mTravellingUsersList.size();
            // Fewer than 12 users get a horizontal list, so 11 users use the adapter. From 12 up,
            // ExploreUtils fills the section with hex web cells and no RecyclerView is made.
            if (countTravellingUsers < 12) {
                travellingUsers(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS, true);
                TravellingUsersAdapter travellingUsersAdapter = new TravellingUsersAdapter(getActivity(), getContext(), responseListener, rowTravellingUsersMap, mTravellingUsersList);
                recyclerTravellingUsers.setAdapter(travellingUsersAdapter);
                linTravellingUsers.setAlpha(1.0f);
            } else {
                travellingUsers(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS, false);
                ExploreUtils.makeTravellingHexWebCells(getActivity(), getContext(), linTravellingUsers, mTravellingUsersList);
            }
        }
    }

    /**
     * Handed to TravellingUsersAdapter together with mTravellingUsersList.
     */
    Map<Integer, List<FriendResponseModel>> rowTravellingUsersMap = new LinkedHashMap<>();

    /**
     * Builds the travelling users section tagged "travelling_users". Its see-all link shows from
     * two users up, where the other user sections need three. The horizontal list is created only
     * when isRecyclerAttach is true; otherwise the caller fills the container itself.
     */
    public void travellingUsers(String travellingUsersHead, boolean isRecyclerAttach) {
        linTravellingUsers = new LinearLayout(getContext());
        linTravellingUsers.setAlpha(0.0f);
        linTravellingUsers.setOrientation(LinearLayout.VERTICAL);
        linTravellingUsers.setTag("travelling_users");
        RelativeLayout symrel = new RelativeLayout(getContext());
        View travellregusersSeeAll = makeCategoryHeading(linTravellingUsers, travellingUsersHead);
        travellregusersSeeAll.setTag("travelling_users");
        travellregusersSeeAll.setTag(R.id.explore_category_heading, travellingUsersHead);
        if (mTravellingUsersList.size() >= 2) {
            travellregusersSeeAll.setVisibility(View.VISIBLE);
        } else {
            travellregusersSeeAll.setVisibility(View.GONE);
        }
        if (isRecyclerAttach) {
            ViewGroup.MarginLayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mParams.setMargins(0, 0, 0, 0);
            recyclerTravellingUsers = new RecyclerView(getContext());
            recyclerTravellingUsers.setLayoutParams(mParams);
            recyclerTravellingUsers.setNestedScrollingEnabled(false);
            recyclerTravellingUsers.setPadding(0, 25, 0, 0);
            recyclerTravellingUsers.setLayoutManager(new LinearLayoutManager(getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            recyclerTravellingUsers.addItemDecoration(new RecyclerViewMargin());
            linTravellingUsers.addView(recyclerTravellingUsers);
        }
        linExplore.addView(linTravellingUsers);
        if (linExplore.getChildCount() > 1) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linTravellingUsers.getLayoutParams();
            layoutParams.setMargins(0, 70, 0, 0);
        }
    }

    /**
     * One launcher for both screens this fragment starts; isActivityResult, set just before each
     * launch, tells which one returned. OK from the permission screen (201) shows the loader and
     * starts the location service with this fragment's name; its answer comes back as the
     * EVENT_LOCATION_UPDATE broadcast. OK from city search (200) applies the city, and any cancel
     * goes to locationRequestCancelled. registerForActivityResult must run before the fragment
     * starts, which is why this is a field initializer.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (isActivityResult == 201) {
                            try {
                                dialog.ShowGifProgressDialog(Boolean.TRUE, "");
                            } catch (Exception e) {
                            }
                            ExLocationUtils.getInstance().startLocationUpdateService(getActivity(), TAG);
                        } else if (isActivityResult == 200) {
                            try {
                                ExLog.ShowELog(TAG, data.getStringExtra("cityName"));
                                ExLog.ShowELog(TAG, data.getStringExtra("lat"));
                                ExLog.ShowELog(TAG, data.getStringExtra("long"));
                                ExLog.ShowELog(TAG, data.getStringExtra("cityId"));
                                ExLog.ShowELog(TAG, data.getStringExtra("countryCode"));
                                ExLog.ShowELog(TAG, data.getStringExtra("Hotel_CityId"));
                                ExLog.ShowELog(TAG, data.getStringExtra("Currency"));
                                cityChangeRequest(data);
                            } catch (Exception e) {
                            }
                        }
                    } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        try {
                            locationRequestCancelled(null, data);
                        } catch (Exception e) {
                        }
                    }
                }
            });
    /**
     * 0 until the first launch; 201 marks the permission screen and 200 the city search.
     */
    int isActivityResult = 0;

    /**
     * Opens the permission screen with request code 124 and stores 201, so its OK result starts
     * location updates.
     */
    public void checkPermissionForLocation() {
        try {
            Intent permissionIntent = new Intent(getActivity(), PermissionActivityV1.class);
            permissionIntent.putExtra("request_for", 124);
            isActivityResult = 201;
            someActivityResultLauncher.launch(permissionIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Sends the explore request with the current city fields and the usable screen size, or shows
     * the offline view when there is no network. The answer reaches responseListener under
     * Api_explore_Tag.
     */
    public void callExploreApi() {
        if (ExCheckInternet.isNetwork(getContext())) {
            // Size is sent as "width,height", with 48 + 70 + 48 dp taken off the height. On a 1080
            // x 2340 px screen where those dp values are 144, 210 and 144 px, the text is
            // "1080,1842".
            String widthHeightSym = (int) ((float) getResources().getDisplayMetrics().widthPixels) + ","
                    + (int) (((float) getResources().getDisplayMetrics().heightPixels) - ExResUtils.dpToPx(getContext(), 48) - ExResUtils.dpToPx(getContext(), 70) - ExResUtils.dpToPx(getContext(), 48));
            HashMap<String, String> param = ExploreUtils.prepareExploreApiBodyMap(getContext(), "", "1", cityId, Hotel_CityId, ExploreUtils.EXPLORE_HOTEL_DEALS_CURRENCY, widthHeightSym, cityName, countryCode, cityCountry, mlatitude, mLongitude);
            ExploreUtils.callExploreAPIFinal(getContext(), param, responseListener);
        } else {
            try {
                dialog.CancelGifProgressDialog();
            } catch (Exception e) {

            }
            clearInternetErrorView();
            loadInternetError(false);
        }
    }

    /**
     * Copied from each explore response; the city search screen is sent the ExploreUtils versions
     * of these texts.
     */
    String explore_no_record_msg = "";
    String explore_no_city_msg = "";
    int pageNo = 1;
    /**
     * Name of the last city picked in search, sent back to the search screen as its starting
     * value.
     */
    String mSelectedCityName = "";

    /**
     * Local broadcasts stay inside the app process, and only EVENT_LOCATION_UPDATE reaches this
     * receiver.
     */
    private void registerLocalBroadcast() {
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(myLocalBroadcastReceiver,
                        new IntentFilter("EVENT_LOCATION_UPDATE"));
    }

    @Override
    public void onDestroyView() {
        // Matches the registration made in onViewCreated, so each new view registers a fresh
        // receiver without old ones stacking up.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(myLocalBroadcastReceiver);
        super.onDestroyView();
    }

    /**
     * The receiver passes every broadcast to locationRequestSuccess with no views and swallows any
     * exception it throws.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    locationRequestSuccess(null, intent, null);
                } catch (Exception e) {
                }
            }
        };
    }
}
