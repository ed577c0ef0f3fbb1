/*
 * Explore screen that fills a vertical container with up to four horizontally scrolling sections:
 * travelling users, trending users, followed users and trending videos. It also has a search box
 * that opens a city picker. On create it reads cached rows from the local database on a background
 * executor and copies cached headings and page counts into static fields of ExploreUtils. Then, on
 * the UI thread, it either draws the cache, requests data for the profile city, or starts the
 * location permission flow. A location broadcast or a city chosen in the picker resets the city
 * fields and calls callExploreApi. Replies reach responseListener, which swaps the list fields and
 * rebuilds every section through the make*FromList methods.
 */
package com.lorrenia.exploremod.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the explore layout and its dynamic sections. Each section is a LinearLayout
 * created in code, tagged with a category string and appended to linExplore, so later code can
 * find it by tag or remove it through its field.
 */
@Deprecated
public class ExploreActivity extends AppCompatActivity {

    /**
     * Besides logging, this name is sent with location update requests and compared with the
     * broadcast's screenRequested extra, so only updates started from this screen are handled
     * here.
     */
    private String TAG = ExploreActivity.class.getSimpleName();
    /**
     * Created in initReceivers and registered right after it in onCreate; onDestroy unregisters
     * this same instance, so the field must not be replaced while the receiver is registered.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Progress dialog shown before network loads and cancelled on explore replies, request errors,
     * failed location results and when cached data is drawn.
     */
    ExDialog dialog;

    /**
     * Request code for the city search screen; results with this code carry the chosen city's id,
     * name, country code and coordinates as string extras.
     */
    int INTENT_COUNTRY_CODE_REQUEST = 200;

    /**
     * Section containers; each is recreated whenever its section is rebuilt, so these fields point
     * only at the latest instance, which is what the removeView calls before a reload act on.
     */
    LinearLayout linExplore, linTrendingUsers, linUsersIFollow, linTrendingVideos;
    private LinearLayout linTravellingUsers;
    /**
     * Set by the section builders and given their adapters straight after by the matching
     * make*FromList method.
     */
    RecyclerView recyclerTravellingUsers, recyclerTrendingUsers, recyclerUsersIFollow, recyclerTrendingVideos;
    private NestedScrollView nestedScrollView;
    /**
     * Last parsed explore reply, replaced on each explore callback.
     */
    ExploreResponseBaseModel exploreResponseBaseModel;

    /**
     * Coordinates are kept as text; "0.0" is used whenever the profile city, rather than a device
     * location, is the source of data.
     */
    String mlatitude = "0.0";
    String mLongitude = "0.0";
    /**
     * Identify the city currently shown and are forwarded to the see-all screen; a location
     * broadcast clears cityId and fills name and country from the session's current-location keys.
     */
    String cityId = "";
    String cityName = "";
    String countryCode = "";

    /**
     * Toolbar text that shows the city name once the search box has scrolled out of view.
     */
    private TextViewMediumFont txtCityLabelName;
    /**
     * Kept so the follow and unfollow branches of responseListener can refresh the trending users
     * row after toggling an item's status.
     */
    private TrendingUsesAdapter trendingUsesAdapter;
    private String exploreToolbarHeading = "Explore Your City";
    /**
     * True after a device location drives the data, false after a city is picked; while true the
     * toolbar keeps the generic heading even when the search box is scrolled away.
     */
    private boolean isCurrentLocationFeteched = false;
    /**
     * Comma-joined post ids built in makeTrendingVideosFromList and split again in
     * parseTrendingPostDetailsResult to key the post detail map.
     */
    String postIds = "";

    /**
     * Messages from the last explore reply, forwarded to the city search screen as extras.
     */
    String explore_no_record_msg = "";
    String explore_no_city_msg = "";

    int pageNo = 1;

    /**
     * Handed to TravellingUsersAdapter together with the travelling list; LinkedHashMap keeps
     * insertion order of its keys.
     */
    Map<Integer, List<FriendResponseModel>> rowTravellingUsersMap = new LinkedHashMap<>();
    /**
     * Section data, filled from the database cache in onCreate or replaced by the reply's lists in
     * responseListener; the section builders read these, and the see-all launcher sends the three
     * user lists as parcelable arrays.
     */
    ArrayList<TrendingVideosModel> mTrendingVideosList = new ArrayList<>();
    ArrayList<FriendResponseModel> mFollowingUsersList = new ArrayList<>();
    ArrayList<FriendResponseModel> mTravellingUsersList = new ArrayList<>();
    ArrayList<FriendResponseModel> mTrendingUsersList = new ArrayList<>();

    /**
     * Serialised to a JSON array and passed to the city search screen as its popular places.
     */
    ArrayList<CountryModel> mPopularCitiesList = new ArrayList<>();

    private EditTextFont editSearchKey;

    /**
     * Remember which follow action and which row index the last trending-user toggle used.
     */
    String currentListCategorySelectedTag = "";
    int currentListItemSelectedPos = -1;

    /**
     * Builds the static parts of the screen, wires listeners, registers the location receiver,
     * then loads cached data off the main thread. editSearchKey and txtCityLabelName are found
     * before the background task posts back, because the UI-thread branch writes to both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        ExLog.ShowELog(TAG, "onCreate----------------");
        SwipeRefreshLayout swipeRefresh = findViewById(R.id.swipeRefresh);


        // The refresh spinner is cleared at once inside onRefresh, and a reload is only attempted
        // when a network is available.
        swipeRefresh.setColorSchemeColors(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
        swipeRefresh.setDistanceToTriggerSync(150);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(false);

                if (ExCheckInternet.isNetwork(ExploreActivity.this)) {
                    callExploreApi();
                }


            }
        });


        ImageView img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
        img_toolbar_msg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        TextViewMediumFont txtExploreLabel = findViewById(R.id.txtExploreLabel);
        txtExploreLabel.setText(exploreToolbarHeading);

        linExplore = findViewById(R.id.linExplore);
        // linExplore receives every dynamic section, the empty view and the network error view;
        // the bottom padding is in raw pixels.
        linExplore.setPadding(0, 0, 0, 50);

        txtCityLabelName = findViewById(R.id.TXT_toolbar_msg_center);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so it gets LinearLayout params only when added; the margins
        // can be set only after addView, since getLayoutParams would return null before it.
        View searchView = inflater.inflate(R.layout.explore_trending_users_search_view, null);
        linExplore.addView(searchView);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchView.getLayoutParams();
        layoutParams.setMargins(50, 0, 40, 0);

        // Looked up through the activity, which works because the search view is already attached
        // to linExplore.
        editSearchKey = findViewById(R.id.editExploreSearchKey);
        // Tapping the search box opens the city search screen instead of editing text here; the
        // current box text is sent as the starting search value.
        editSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ExResUtils.logFirebaseCustomEvent(ExploreActivity.this, ExResUtils.FIREBASE_EVENT_Explore_Search_City_Button);

                try {
                    Intent intent = new Intent(ExploreActivity.this, ExploreCitySearchActivity.class);
                    Gson gson = new Gson();
                    // The popular cities are turned into a JSON array string with Gson; any
                    // failure, such as a JSON parse error, is logged and the screen is not opened.
                    String json = gson.toJson(mPopularCitiesList, new TypeToken<ArrayList<CountryModel>>() {
                    }.getType());
                    intent.putExtra("explorePopularPlacesList", "" + new JSONArray(json));
                    intent.putExtra("searchValue", editSearchKey.getText().toString());
                    intent.putExtra("explore_no_record_msg", explore_no_record_msg);
                    intent.putExtra("explore_no_city_msg", explore_no_city_msg);
                    // The chosen city comes back in onActivityResult under
                    // INTENT_COUNTRY_CODE_REQUEST.
                    startActivityForResult(intent, INTENT_COUNTRY_CODE_REQUEST);

                } catch (Exception e) {
                    ExLog.ShowELog(TAG, e.toString());
                }

            }
        });

        // The current-location icon starts the permission flow only when a network is available,
        // removing any network error view first so it does not sit above the reloaded sections;
        // offline it shows a snackbar.
        ImageView imgCurrentLocation = searchView.findViewById(R.id.imgLocation);
        imgCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ExResUtils.logFirebaseCustomEvent(ExploreActivity.this, ExResUtils.FIREBASE_EVENT_Explore_Current_Location_Button);

                if (ExCheckInternet.isNetwork(ExploreActivity.this)) {
                    clearInternetErrorView();

                    checkPermissionForLocation();

                } else {
                    ExResUtils.internetConnectionErrorSnackbar(ExploreActivity.this);
                }
            }
        });


        // The receiver must exist before it is registered, so initReceivers runs first.
        initReceivers();
        registerLocalBroadcast();

        nestedScrollView = findViewById(R.id.nestedScrollView);


        // On every scroll the toolbar switches between the generic heading and the city name,
        // depending on whether any part of the search view still lies inside the scroll view's hit
        // rectangle.
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                Rect scrollBounds = new Rect();
                nestedScrollView.getHitRect(scrollBounds);
                if (searchView.getLocalVisibleRect(scrollBounds)) {
                    // Any portion of the search view, even a single pixel, is within the visible window

                    txtCityLabelName.setText("");
                    TextViewMediumFont txtExploreLabel = findViewById(R.id.txtExploreLabel);
                    txtExploreLabel.setText(exploreToolbarHeading);


                } else {
                    // With a device location there is no picked city name to show, so the generic
                    // heading stays even with the search box out of view.
                    if (isCurrentLocationFeteched) {
                        txtCityLabelName.setText("");
                        TextViewMediumFont txtExploreLabel = findViewById(R.id.txtExploreLabel);
                        txtExploreLabel.setText(exploreToolbarHeading);

                    } else {

                        // A picked or profile city is shown in the toolbar and the generic heading
                        // is blanked, so only one label is visible.
                        txtCityLabelName.setText(cityName);
                        TextViewMediumFont txtExploreLabel = findViewById(R.id.txtExploreLabel);
                        txtExploreLabel.setText("");
                    }
                    // NOT visible
                }
            }
        });


        // Tinting the toolbar divider is optional; any failure is swallowed.
        try {
            ExploreUtils.makeToolbarLineColor(ExploreActivity.this, findViewById(R.id.toolbarLine));

        } catch (Exception e) {
            //ignore
        }

        dialog = new ExDialog(ExploreActivity.this);

        // The cache is read on the app executor because it queries the local database; results go
        // into the list fields and the UI is touched only later, through runOnUiThread.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // Counts cached rows across the four section categories; popular cities are not
                // counted. The total later decides whether the cache alone is enough to draw the
                // screen.
                int DBCount = 0;

                // Each category is read in its own try, so a failure in one, such as a row whose
                // JSON cannot be converted, stops only that category; rows converted before the
                // failure stay in the list.
                try {

                    List<TableExplore> mTrendingUsersListFromDB = ExDbClient.getInstance(ExploreActivity.this).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_TRENDING_USERS);
                    if (mTrendingUsersListFromDB.size() > 0) {
                        // The count is taken before conversion, so it includes rows that later
                        // fail to convert.
                        DBCount = mTrendingUsersListFromDB.size();
                        for (int k = 0; k < mTrendingUsersListFromDB.size(); k++) {
                            FriendResponseModel myDbModal = ExJsonUtil.convertJsonToModel(mTrendingUsersListFromDB.get(k).getData(), FriendResponseModel.class);
                            mTrendingUsersList.add(myDbModal);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
                try {
                    List<TableExplore> mTravellingUsersListFromDB = ExDbClient.getInstance(ExploreActivity.this).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_TRAVELLING_USERS);
                    if (mTravellingUsersListFromDB.size() > 0) {
                        DBCount += mTravellingUsersListFromDB.size();
                        for (int k = 0; k < mTravellingUsersListFromDB.size(); k++) {
                            FriendResponseModel myDbModal = ExJsonUtil.convertJsonToModel(mTravellingUsersListFromDB.get(k).getData(), FriendResponseModel.class);
                            mTravellingUsersList.add(myDbModal);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
                try {
                    List<TableExplore> mFellowingUsersListFromDB = ExDbClient.getInstance(ExploreActivity.this).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_FOLLOW_USERS);
                    if (mFellowingUsersListFromDB.size() > 0) {
                        DBCount += mFellowingUsersListFromDB.size();
                        for (int k = 0; k < mFellowingUsersListFromDB.size(); k++) {
                            FriendResponseModel myDbModal = ExJsonUtil.convertJsonToModel(mFellowingUsersListFromDB.get(k).getData(), FriendResponseModel.class);
                            mFollowingUsersList.add(myDbModal);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
                try {
                    List<TableExplore> mTrendingVideosListFromDB = ExDbClient.getInstance(ExploreActivity.this).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_TRENDING_VIDEOS);
                    if (mTrendingVideosListFromDB.size() > 0) {
                        DBCount += mTrendingVideosListFromDB.size();
                        for (int k = 0; k < mTrendingVideosListFromDB.size(); k++) {
                            TrendingVideosModel myDbModal = ExJsonUtil.convertJsonToModel(mTrendingVideosListFromDB.get(k).getData(), TrendingVideosModel.class);
                            mTrendingVideosList.add(myDbModal);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
                // Popular cities are cached for the city search screen and do not add to DBCount.
                try {
                    List<TableExplore> mPopularCitiesListFromDB = ExDbClient.getInstance(ExploreActivity.this).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_CITY_POPULAR_CITIES);
                    if (mPopularCitiesListFromDB.size() > 0) {
                        for (int k = 0; k < mPopularCitiesListFromDB.size(); k++) {
                            CountryModel myDbModal = ExJsonUtil.convertJsonToModel(mPopularCitiesListFromDB.get(k).getData(), CountryModel.class);
                            mPopularCitiesList.add(myDbModal);
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
                try {
                    // Headings, empty-state texts and page counts are stored as single rows keyed
                    // by category and fetched in one query.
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


                    List<TableExplore> listExtraRecordsFromDB = ExDbClient.getInstance(ExploreActivity.this).getAppDatabase().tableExploreDao().getData(category);
                    if (listExtraRecordsFromDB.size() > 0) {

                        // Each matching row overwrites the corresponding static field in
                        // ExploreUtils, which the section builders read; categories absent from
                        // the cache leave those fields unchanged.
                        for (int k = 0; k < listExtraRecordsFromDB.size(); k++) {

                            if (listExtraRecordsFromDB.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS)) {

                                ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS = listExtraRecordsFromDB.get(k).getData();

                            } else if (listExtraRecordsFromDB.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS)) {

                                ExploreUtils.EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS = listExtraRecordsFromDB.get(k).getData();

                            } else if (listExtraRecordsFromDB.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_USERS)) {

                                ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_USERS = listExtraRecordsFromDB.get(k).getData();

                            } else if (listExtraRecordsFromDB.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_FOLLOW_USERS)) {

                                ExploreUtils.EXPLORE_CATEGORY_HEADING_FOLLOW_USERS = listExtraRecordsFromDB.get(k).getData();

                            } else if (listExtraRecordsFromDB.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS)) {

                                ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS = listExtraRecordsFromDB.get(k).getData();

                            } else if (listExtraRecordsFromDB.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_POPULAR_CITIES)) {

                                ExploreUtils.EXPLORE_CATEGORY_HEADING_POPULAR_CITIES = listExtraRecordsFromDB.get(k).getData();

                            } else if (listExtraRecordsFromDB.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CITY_SEARCH_EMPTY_TEXT)) {

                                ExploreUtils.EXPLORE_CITY_SEARCH_EMPTY_TEXT = listExtraRecordsFromDB.get(k).getData();

                            } else if (listExtraRecordsFromDB.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CITY_NO_RECORD_TEXT)) {

                                ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT = listExtraRecordsFromDB.get(k).getData();

                            } else if (listExtraRecordsFromDB.get(k).getCategory().equals(CommonDao.DB_EXPLORE_PAGE_COUNT_TRENDING_VIDEOS)) {

                                // Integer.parseInt throws on a non-numeric value; the outer catch
                                // then ends the loop, so rows after it in the result are not
                                // applied.
                                ExploreUtils.EXPLORE_PAGE_COUNT_TRENDING_VIDEOS = Integer.parseInt(listExtraRecordsFromDB.get(k).getData());

                            } else if (listExtraRecordsFromDB.get(k).getCategory().equals(CommonDao.DB_EXPLORE_PAGE_COUNT)) {

                                ExploreUtils.EXPLORE_PAGE_COUNT = Integer.parseInt(listExtraRecordsFromDB.get(k).getData());

                            } else if (listExtraRecordsFromDB.get(k).getCategory().equals(CommonDao.DB_EXPLORE_PAGE_COUNT_TRAVELLING_USERS)) {

                                ExploreUtils.EXPLORE_PAGE_COUNT_TRAVELLING_USERS = Integer.parseInt(listExtraRecordsFromDB.get(k).getData());

                            }
                        }

                        ExLog.ShowELog(TAG, "extra data from DB---------------");
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS " + ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS);
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS " + ExploreUtils.EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS);
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_HEADING_TRENDING_USERS " + ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_USERS);
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_HEADING_FOLLOW_USERS " + ExploreUtils.EXPLORE_CATEGORY_HEADING_FOLLOW_USERS);
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS " + ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS);
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_HEADING_POPULAR_CITIES " + ExploreUtils.EXPLORE_CATEGORY_HEADING_POPULAR_CITIES);
                        ExLog.ShowELog(TAG, "EXPLORE_CITY_SEARCH_EMPTY_TEXT " + ExploreUtils.EXPLORE_CITY_SEARCH_EMPTY_TEXT);
                        ExLog.ShowELog(TAG, "EXPLORE_CITY_NO_RECORD_TEXT " + ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT);

                        ExLog.ShowELog(TAG, "EXPLORE_PAGE_COUNT_TRENDING_VIDEOS " + ExploreUtils.EXPLORE_PAGE_COUNT_TRENDING_VIDEOS);
                        ExLog.ShowELog(TAG, "EXPLORE_PAGE_COUNT " + ExploreUtils.EXPLORE_PAGE_COUNT);
                        ExLog.ShowELog(TAG, "EXPLORE_PAGE_COUNT_TRAVELLING_USERS " + ExploreUtils.EXPLORE_PAGE_COUNT_TRAVELLING_USERS);
                        ExLog.ShowELog(TAG, "extra data from DB end---------------");

                    }
                } catch (Exception e) {
                    //ignore
                }


                //if no location then call for normal data

                int finalDBCount = DBCount;
                // Back on the UI thread, the location permission state picks the source of data.
                ExploreActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // checkSelfPermission returns 0 for granted and -1 for denied, so the sum
                        // differs from PERMISSION_GRANTED whenever either permission is missing;
                        // for example fine denied and coarse granted gives -1 + 0 = -1.
                        if (ContextCompat.checkSelfPermission(ExploreActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                                + ContextCompat.checkSelfPermission(ExploreActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                            // With a missing permission and an empty cache, the profile city from
                            // the session is requested from the network with zero coordinates.
                            if (finalDBCount == 0) {
                                // nothing cached, load from the profile city

                                cityId = ExSession.getInstance(ExploreActivity.this).getString(ExSessionKeys.USER_PROFILE_CITY_CODE);
                                cityName = ExSession.getInstance(ExploreActivity.this).getString(ExApiKeys.User_City);
                                editSearchKey.setText(ExSession.getInstance(ExploreActivity.this).getString(ExApiKeys.User_City));
                                countryCode = ExSession.getInstance(ExploreActivity.this).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
                                mlatitude = "0.0";
                                mLongitude = "0.0";

                                editSearchKey.setText(cityName);
                                dialog.ShowGifProgressDialog(true, "");
                                callExploreApi();
                            } else {

                                // With cached rows the sections are drawn straight from the lists
                                // filled above and no request is made; the profile city only
                                // labels the search box.
                                dialog.CancelGifProgressDialog();
                                cityId = ExSession.getInstance(ExploreActivity.this).getString(ExSessionKeys.USER_PROFILE_CITY_CODE);
                                cityName = ExSession.getInstance(ExploreActivity.this).getString(ExApiKeys.User_City);
                                editSearchKey.setText(ExSession.getInstance(ExploreActivity.this).getString(ExApiKeys.User_City));
                                countryCode = ExSession.getInstance(ExploreActivity.this).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);

                                editSearchKey.setText(cityName);
                                // Sections are appended in call order, so travelling users come
                                // first and trending videos last; the same order is used after an
                                // explore reply.
                                makeTravellingUserFromList();
                                makeTrendingUserFromList();
                                makeFollowUserFromList();
                                makeTrendingVideosFromList();

                            }


                        } else {
                            // With both permissions granted, the city fields are left as they are
                            // here; the location flow fills them through the broadcast. Without a
                            // network the error view is shown instead.
                            editSearchKey.setText("");
                            txtCityLabelName.setText("");
                            TextViewMediumFont txtExploreLabel = findViewById(R.id.txtExploreLabel);
                            txtExploreLabel.setText(exploreToolbarHeading);

                            if (ExCheckInternet.isNetwork(ExploreActivity.this)) {
                                checkPermissionForLocation();
                            } else {
                                ExploreActivity.this.loadInternetError(false);
                            }
                        }
                    }
                });


            }
        });
    }

    /**
     * Reapplies dark or normal colours on every resume, so a theme change made on another screen
     * appears on return. Only the static views are recoloured here; section headings take their
     * colours when built.
     */
    @Override
    public void onResume() {
        super.onResume();


        if (ExSession.getInstance(this).isScreenDarkMode()) {

            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.linExplore).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));

            TextViewMediumFont txtExploreLabel = findViewById(R.id.txtExploreLabel);
            txtExploreLabel.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

            txtCityLabelName.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

            // The search background drawable is tinted with SRC_ATOP, which keeps its shape and
            // replaces its colour.
            findViewById(R.id.relSearchV1).getBackground().setColorFilter(Color.parseColor("#323B43"), PorterDuff.Mode.SRC_ATOP);
            editSearchKey.setHintTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            editSearchKey.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));


            ImageView img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
            img_toolbar_msg_back.setColorFilter(ContextCompat.getColor(this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));


        } else {

            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            findViewById(R.id.linExplore).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));

            TextViewMediumFont txtExploreLabel = findViewById(R.id.txtExploreLabel);
            txtExploreLabel.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));

            txtCityLabelName.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));

            findViewById(R.id.relSearchV1).getBackground().setColorFilter(Color.parseColor("#EEEEEF"), PorterDuff.Mode.SRC_ATOP);
            editSearchKey.setHintTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));

        }

    }

    /**
     * Handles two request codes: 124 from the permission screen and INTENT_COUNTRY_CODE_REQUEST
     * from the city search.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 124) {
            if (resultCode == RESULT_OK) {
                // Permission granted: the location service is started with TAG, so its broadcast
                // passes the receiver's screenRequested check.
                dialog.ShowGifProgressDialog(true, "");
                ExLocationUtils.getInstance().startLocationUpdateService(this, TAG);

            } else if (resultCode == RESULT_CANCELED) {

                // Permission refused: each section tag found under linExplore scores 1. Only when
                // the sum is 0, meaning no section is on screen, is the profile city loaded; for
                // example a visible trending users section gives 1 and the dialog is just
                // dismissed.
                int trendingUsers = 0;
                if (linExplore.findViewWithTag("trending_users") != null) {
                    trendingUsers = 1;
                }

                int travelling = 0;
                if (linExplore.findViewWithTag("travelling_users") != null) {
                    travelling = 1;
                }
                int following = 0;
                if (linExplore.findViewWithTag("following_users") != null) {
                    following = 1;
                }
                int trendingVideos = 0;

                if (linExplore.findViewWithTag("Trending_Videos") != null) {
                    trendingVideos = 1;
                }


                if (trendingUsers + travelling + following + trendingVideos == 0) {

                    cityId = ExSession.getInstance(ExploreActivity.this).getString(ExSessionKeys.USER_PROFILE_CITY_CODE);
                    cityName = ExSession.getInstance(ExploreActivity.this).getString(ExApiKeys.User_City);
                    editSearchKey.setText(ExSession.getInstance(ExploreActivity.this).getString(ExApiKeys.User_City));
                    countryCode = ExSession.getInstance(ExploreActivity.this).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
                    mlatitude = "0.0";
                    mLongitude = "0.0";
                    ExLog.ShowELog(TAG, "RESULT_CANCELED cityName " + cityName);

                    editSearchKey.setText(cityName);
                    dialog.ShowGifProgressDialog(true, "");
                    callExploreApi();

                } else {
                    dialog.CancelGifProgressDialog();
                }

            }
        } else if (requestCode == INTENT_COUNTRY_CODE_REQUEST && resultCode == RESULT_OK) {

            // All reads sit inside a try, so a null data intent or any later failure ends the
            // handler silently.
            try {

                ExLog.ShowELog(TAG, data.getStringExtra("cityName"));
                ExLog.ShowELog(TAG, data.getStringExtra("lat"));
                ExLog.ShowELog(TAG, data.getStringExtra("long"));
                ExLog.ShowELog(TAG, data.getStringExtra("cityId"));
                ExLog.ShowELog(TAG, data.getStringExtra("countryCode"));

                cityId = data.getStringExtra("cityId");
                cityName = data.getStringExtra("cityName");
                countryCode = data.getStringExtra("countryCode");
                txtCityLabelName.setText("");
                editSearchKey.setText(cityName);
                mlatitude = data.getStringExtra("lat");
                mLongitude = data.getStringExtra("long");

                TextViewMediumFont txtExploreLabel = findViewById(R.id.txtExploreLabel);
                txtExploreLabel.setText(exploreToolbarHeading);

                // A picked city lets the toolbar show the city name once the search box scrolls
                // away.
                isCurrentLocationFeteched = false;


                dialog.ShowGifProgressDialog(true, "");
                try {
                    // Old sections and the empty view are removed before requesting, so the new
                    // reply is not stacked beneath them.
                    linExplore.removeView(linTravellingUsers);
                    linExplore.removeView(linTrendingUsers);
                    linExplore.removeView(linUsersIFollow);
                    linExplore.removeView(linTrendingVideos);

                } catch (Exception e) {
                    //ignore
                }
                try {

                    linExplore.removeView(emptyCityView);

                } catch (Exception e) {
                    //ignore
                }
                clearInternetErrorView();


                callExploreApi();
            } catch (Exception e) {

            }

        }


    }


    /**
     * Uses local broadcasts only, filtered to the location update action.
     */
    private void registerLocalBroadcast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EVENT_LOCATION_UPDATE"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the instance registered in onCreate; the field still holds it because
        // nothing reassigns it after initReceivers.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver);

    }

    /**
     * Builds the receiver that reacts to location results. It ignores broadcasts started by other
     * screens and treats any status other than "1" as a failure that only closes the progress
     * dialog.
     */
    private void initReceivers() {

        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {


                if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {

                    String screenRequested = intent.getStringExtra("screenRequested");
                    if (screenRequested != null && screenRequested.equals(TAG)) {

                        String broadCastStatus = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                        if (broadCastStatus != null && broadCastStatus.equalsIgnoreCase("1")) {

                            ExLog.ShowELog(TAG, "initReceivers " + screenRequested);

                            // The lists are replaced by empty ones before the reload, so stale
                            // entries from the previous city cannot mix with the new response.
                            mTrendingUsersList = new ArrayList<>();
                            mTravellingUsersList = new ArrayList<>();
                            mFollowingUsersList = new ArrayList<>();
                            mTrendingVideosList = new ArrayList<>();


                            try {

                                // Session coordinates are parsed with Double.valueOf and turned
                                // back into text, which normalises their format; a missing or
                                // non-numeric value throws and leaves the previous coordinates in
                                // place.
                                mlatitude = "" + Double.valueOf(ExSession.getInstance(ExploreActivity.this).getString(ExSessionKeys.USER_LATITUDE));
                                mLongitude = "" + Double.valueOf(ExSession.getInstance(ExploreActivity.this).getString(ExSessionKeys.USER_LONGITUDE));
                                ExLog.ShowELog(TAG, "initReceivers mlatitude " + mlatitude);
                                ExLog.ShowELog(TAG, "initReceivers mLongitude " + mLongitude);
                            } catch (Exception e) {
                                //ignore
                            }

                            ExLog.ShowELog(TAG, "onReceive----------------");
                            // Empty coordinates fall back to "0.0", the same default used for
                            // profile-city loads.
                            if (TextUtils.isEmpty(mlatitude)) {
                                mlatitude = "0.0";
                            }
                            if (TextUtils.isEmpty(mLongitude)) {
                                mLongitude = "0.0";
                            }
                            // cityId is cleared because a device location has no id from the city
                            // list; name and country come from the session's current-location keys
                            // and become empty strings when absent.
                            cityId = "";
                            cityName = ExSession.getInstance(ExploreActivity.this).getString(ExSessionKeys.USER_CURRENT_CITY);
                            countryCode = ExSession.getInstance(ExploreActivity.this).getString(ExSessionKeys.USER_CURRENT_COUNTRY);
                            if (TextUtils.isEmpty(cityName)) {
                                cityName = "";
                            }

                            editSearchKey.setText("");
                            txtCityLabelName.setText("");
                            TextViewFont txtExploreLabel = findViewById(R.id.txtExploreLabel);
                            txtExploreLabel.setText(exploreToolbarHeading);

                            if (TextUtils.isEmpty(countryCode)) {
                                countryCode = "";
                            }

                            // Marks the data as location-driven, which keeps the generic toolbar
                            // heading while scrolling.
                            isCurrentLocationFeteched = true;


                            callExploreApi();

                        } else {
                            dialog.CancelGifProgressDialog();
                        }

                    }
                }


            }
        };

    }

    /**
     * Opens the permission screen with request code 124; its outcome is handled in
     * onActivityResult, and a launch failure is ignored.
     */
    public void checkPermissionForLocation() {

        try {
            Intent mIntent = new Intent(ExploreActivity.this, PermissionActivityV1.class);
            mIntent.putExtra("request_for", 124);
            startActivityForResult(mIntent, 124);

        } catch (Exception e) {
            //ignore
        }


    }

    /**
     * Launches the see-all screen for the section whose heading was tapped. The view's plain tag
     * names the category and the keyed tag R.id.explore_category_heading holds the heading text;
     * the section builders set both. The three user categories also pass their current list in a
     * Bundle, while any other tag passes no list.
     */
    public void callExploreSeeAllScreen(View textViewFont) {

        String tag = (String) textViewFont.getTag();
        ExLog.ShowELog(TAG, "setSeeAllClick tag " + tag);
        Intent intent = new Intent(ExploreActivity.this, ExploreSeeAllActivity.class);
        intent.putExtra("requestType", tag);
        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("mlatitude", mlatitude);
        intent.putExtra("mLongitude", mLongitude);

        // Tells the next screen whether a city name is in the search box; after a location update
        // the box is empty, so the flag is false.
        if (TextUtils.isEmpty(editSearchKey.getText().toString())) {
            intent.putExtra("isCityToBeAddedInhdr", false);
        } else {
            intent.putExtra("isCityToBeAddedInhdr", true);
        }


        if (tag.equals("travelling_users")) {

            ExResUtils.logFirebaseCustomEvent(ExploreActivity.this, ExResUtils.FIREBASE_EVENT_Explore_Users_Travelling_Near_By_See_All_Button);

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("ARRAYLIST", mTravellingUsersList);
            intent.putExtra("BUNDLE", bundle);

        } else if (tag.equals("trending_users")) {

            ExResUtils.logFirebaseCustomEvent(ExploreActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_Local_Users_Near_By_See_All_Button);

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("ARRAYLIST", mTrendingUsersList);
            intent.putExtra("BUNDLE", bundle);

        } else if (tag.equals("following_users")) {

            ExResUtils.logFirebaseCustomEvent(ExploreActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_Users_I_Follow_Near_By_See_All_Button);

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("ARRAYLIST", mFollowingUsersList);
            intent.putExtra("BUNDLE", bundle);

        }

        try {
            // A missing heading tag gives null, which is stored as is; only a failed cast reaches
            // the catch.
            String heading = (String) textViewFont.getTag(R.id.explore_category_heading);
            intent.putExtra("heading", heading);

        } catch (Exception e) {
            //ignore
        }

        startActivity(intent);

    }

    /**
     * With no network, the progress dialog is cancelled and the error view is added;
     * clearInternetErrorView runs first, so an older error view is removed before the new one goes
     * in.
     */
    public void callExploreApi() {

        if (!ExCheckInternet.isNetwork(ExploreActivity.this)) {

            try {
                dialog.CancelGifProgressDialog();
            } catch (Exception e1) {
                //ignore
            }
            clearInternetErrorView();
            loadInternetError(false);

        }

    }

    /**
     * Shared callback for requests and adapter events on this screen; the tag picks the branch.
     * Besides network replies it receives item events from the adapters, where responseStr carries
     * a row index or video position as text.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String responseStr, String tag) throws JSONException {

            Exception e;
            // Explore reply: on a true status, sections and the empty view are removed, headings
            // and page counts are copied into ExploreUtils, the list fields are swapped for the
            // reply's lists and the sections are rebuilt.
            if (tag.equals(ExApiUrls.Api_explore_Tag)) {

                dialog.CancelGifProgressDialog();
                ExLog.ShowELog(TAG, "Api_explore " + responseStr);

                try {

                    // A reply that cannot be parsed, or any exception while rebuilding, lands in
                    // the catch below and shows the empty view.
                    exploreResponseBaseModel = ExJsonUtil.convertJsonToModel(responseStr, ExploreResponseBaseModel.class);
                    if (exploreResponseBaseModel.getStatus()) {

                        clearInternetErrorView();
                        linExplore.removeView(linTravellingUsers);
                        linExplore.removeView(linTrendingUsers);
                        linExplore.removeView(linUsersIFollow);
                        linExplore.removeView(linTrendingVideos);
                        try {
                            linExplore.removeView(emptyCityView);
                        } catch (Exception e1) {
                            //ignore
                        }

                        String trending_users_heading = exploreResponseBaseModel.getTrending_users_heading();
                        String travelling_users_heading = exploreResponseBaseModel.getTravelling_users_heading();
                        String travelling_users_sub_heading = exploreResponseBaseModel.getTravelling_users_sub_heading();
                        String following_users_heading = exploreResponseBaseModel.getFollowing_users_heading();
                        String trending_videos_heading = exploreResponseBaseModel.getTrending_videos_heading();
                        String popular_cities_heading = exploreResponseBaseModel.getPopular_cities_heading();

                        String hotel_deals_html = exploreResponseBaseModel.getHotel_deals_Url();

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


                        try {
                            ExploreUtils.EXPLORE_HOTEL_DEALS_URL = exploreResponseBaseModel.getHotel_deals_Url();
                        } catch (Exception e1) {
                            //ignore
                        }

                        try {
                            // Each page count is parsed on its own, so a bad value keeps the
                            // previous count, which may be the one loaded from the cache.
                            ExploreUtils.EXPLORE_PAGE_COUNT_TRENDING_VIDEOS = Integer.parseInt(exploreResponseBaseModel.getPage_count_trending_videos());

                        } catch (Exception e1) {
                            //ignore
                        }

                        try {
                            ExploreUtils.EXPLORE_PAGE_COUNT = Integer.parseInt(exploreResponseBaseModel.getPage_count());

                        } catch (Exception e1) {
                            //ignore
                        }
                        try {
                            ExploreUtils.EXPLORE_PAGE_COUNT_TRAVELLING_USERS = Integer.parseInt(exploreResponseBaseModel.getPage_count_travelling_users());

                        } catch (Exception e1) {
                            //ignore
                        }

                        ExploreUtils.EXPLORE_CITY_SEARCH_EMPTY_TEXT = exploreResponseBaseModel.getExplore_no_city_msg();
                        ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT = exploreResponseBaseModel.getExplore_no_record_msg();

                        ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_USERS = exploreResponseBaseModel.getTrending_users_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS = exploreResponseBaseModel.getTravelling_users_heading();
                        ExploreUtils.EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS = exploreResponseBaseModel.getTravelling_users_sub_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_FOLLOW_USERS = exploreResponseBaseModel.getFollowing_users_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS = exploreResponseBaseModel.getTrending_videos_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_POPULAR_CITIES = exploreResponseBaseModel.getPopular_cities_heading();

                        // The fields now reference the reply's own lists; the adapters built next
                        // and the see-all launcher use these same instances.
                        mTrendingUsersList = exploreResponseBaseModel.getTrendingUsersModels();
                        mTravellingUsersList = exploreResponseBaseModel.getTravellingUsersModels();
                        mFollowingUsersList = exploreResponseBaseModel.getFollowingUsersModels();
                        mTrendingVideosList = exploreResponseBaseModel.getTrendingVideosModels();
                        mPopularCitiesList = exploreResponseBaseModel.getPopularCitiesModels();

                        makeTravellingUserFromList();
                        makeTrendingUserFromList();
                        makeFollowUserFromList();
                        makeTrendingVideosFromList();

                        // The empty view appears only when all four lists are empty; for example 0
                        // + 0 + 0 + 3 videos still shows just the videos section.
                        if (mTrendingUsersList.size() + mTravellingUsersList.size() + mFollowingUsersList.size() + mTrendingVideosList.size() == 0) {
                            showEmptyView();
                        }

                    }


                } catch (Exception e1) {
                    e = e1;
                    ExLog.ShowELog(TAG, "Api_explore " + e1.toString());
                    showEmptyView();
                }


            } else if (tag.equals(ExApiTags.TAG_TRENDING_LIST)) {


                // Reply to the post-detail request sent by makeTrendingVideosFromList.
                parseTrendingPostDetailsResult(responseStr);

            } else if (tag.equals(ExApiTags.API_TAG_FOLLOW)) {

                // Only the returned follow status is read and logged; the row was already toggled
                // when the action began.
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    JSONObject dataJson = new JSONObject(jsonObject.optString("data"));
                    String fellowStatus = dataJson.optString("Fellow_Status");
                    ExLog.ShowELog(TAG, "Fellow_Status " + fellowStatus);

                } catch (Exception e1) {
                    e = e1;
                }


            } else if (tag.equals("Trending_Videos_Item_Click")) {
                try {
                    // The item position arrives as text and is handed to the explore library to
                    // open the video story view.
                    ExploreLibrary.myExploreLib.exploreTrendingVideoMediaStoryView(ExploreActivity.this, Integer.parseInt(responseStr));
                } catch (Exception e1) {
                    e = e1;
                }


            } else if (tag.equals("Trending_Users_Follow")) {

                try {
                    // Follow tapped: the request is sent, then the row's status is flipped locally
                    // without waiting for the reply, "0" becoming "1". A non-numeric position or
                    // an out-of-range index ends in the catch before the toast.
                    currentListCategorySelectedTag = tag;
                    currentListItemSelectedPos = Integer.parseInt(responseStr);
                    ExploreUtils.callFollowUnFollowApi(ExploreActivity.this, mTrendingUsersList.get(currentListItemSelectedPos).getFellowUserID(), String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), responseListener);
                    mTrendingUsersList.get(currentListItemSelectedPos).setFellowStatus(mTrendingUsersList.get(currentListItemSelectedPos).getFellowStatus().equals("0") ? "1" : "0");
                    trendingUsesAdapter.notifyDataSetChanged();
                    ExToast.showToast(ExploreActivity.this, getResources().getString(com.lorrenia.resources.R.string.alert_Started_following));
                } catch (Exception e1) {
                    e = e1;

                }


            } else if (tag.equals("Trending_Users_UnFollow")) {

                try {
                    // Unfollow uses the same flow with the unfollow request value; the status flip
                    // is the same "0"/"1" toggle, so it depends on the current value rather than
                    // setting a fixed state.
                    currentListCategorySelectedTag = tag;
                    currentListItemSelectedPos = Integer.parseInt(responseStr);

                    ExploreUtils.callFollowUnFollowApi(ExploreActivity.this, mTrendingUsersList.get(currentListItemSelectedPos).getFellowUserID(), String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), responseListener);
                    mTrendingUsersList.get(currentListItemSelectedPos).setFellowStatus(mTrendingUsersList.get(currentListItemSelectedPos).getFellowStatus().equals("0") ? "1" : "0");
                    trendingUsesAdapter.notifyDataSetChanged();
                    ExToast.showToast(ExploreActivity.this, getResources().getString(com.lorrenia.resources.R.string.alert_Unfollowed));
                } catch (Exception e1) {
                    e = e1;

                }


            }


        }


        // Any request error, whatever its tag, only closes the progress dialog; the screen keeps
        // what it already shows.
        @Override
        public void getResponseError(String error, String tag) {

            dialog.CancelGifProgressDialog();

        }
    };

    /**
     * Builds a hidden trending users section (alpha 0) and appends it to linExplore;
     * makeTrendingUserFromList attaches the adapter and sets alpha to 1. The container tag must be
     * set before makeCategoryHeading, which reads it to decide on the see-all link.
     */
    public void trendingUsers(String heading) {
        linTrendingUsers = new LinearLayout(ExploreActivity.this);
        linTrendingUsers.setAlpha(0.0f);
        linTrendingUsers.setOrientation(LinearLayout.VERTICAL);
        linTrendingUsers.setTag("trending_users");

        RelativeLayout headingView = new RelativeLayout(ExploreActivity.this);
        View headingViewText = makeCategoryHeading(linTrendingUsers, heading);
        headingViewText.setTag("trending_users");
        headingViewText.setTag(R.id.explore_category_heading, heading);
        // See all appears only with more than two users, so a list of exactly 2 hides it.
        if (mTrendingUsersList.size() > 2) {
            headingViewText.setVisibility(View.VISIBLE);

        } else {
            headingViewText.setVisibility(View.GONE);

        }


        recyclerTrendingUsers = new RecyclerView(ExploreActivity.this);
        // Padding and margins in the section builders are raw pixels, not dp.
        recyclerTrendingUsers.setPadding(0, 25, 0, 0);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ExploreActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerTrendingUsers.setLayoutManager(mLayoutManager);
        recyclerTrendingUsers.setHasFixedSize(true);
        recyclerTrendingUsers.setNestedScrollingEnabled(false);
        RecyclerViewMargin decoration = new RecyclerViewMargin();
        recyclerTrendingUsers.addItemDecoration(decoration);

        linTrendingUsers.addView(recyclerTrendingUsers);
        linExplore.addView(linTrendingUsers);
        // Margins are set after addView because the default LinearLayout params exist only once
        // the view has a parent.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linTrendingUsers.getLayoutParams();
        layoutParams1.setMargins(0, 70, 0, 0);

    }

    /**
     * Routes a see-all tap to callExploreSeeAllScreen with the tapped view, whose tags identify
     * the section.
     */
    public void setSeeAllClick(TextViewFont textViewFont) {
        textViewFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callExploreSeeAllScreen(v);


            }
        });
    }

    /**
     * Same pattern as trendingUsers, but the recycler is created only when localCellNeeded is
     * true; otherwise the caller fills the container itself. The see-all threshold here is two or
     * more, so exactly 2 users shows it.
     */
    public void travellingUsers(String heading, boolean localCellNeeded) {
        linTravellingUsers = new LinearLayout(ExploreActivity.this);
        linTravellingUsers.setAlpha(0.0f);

        linTravellingUsers.setOrientation(LinearLayout.VERTICAL);

        linTravellingUsers.setTag("travelling_users");

        RelativeLayout headingView = new RelativeLayout(ExploreActivity.this);
        View headingViewText = makeCategoryHeading(linTravellingUsers, heading);
        headingViewText.setTag("travelling_users");
        headingViewText.setTag(R.id.explore_category_heading, heading);
        if (mTravellingUsersList.size() >= 2) {
            headingViewText.setVisibility(View.VISIBLE);

        } else {
            headingViewText.setVisibility(View.GONE);

        }


        if (localCellNeeded) {

            // The recycler gets full-width, wrap-content params of its own before it is added to
            // the section.
            RelativeLayout.LayoutParams rvLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            rvLayoutParams.setMargins(0, 0, 0, 0);
            recyclerTravellingUsers = new RecyclerView(ExploreActivity.this);
            recyclerTravellingUsers.setLayoutParams(rvLayoutParams);
            recyclerTravellingUsers.setNestedScrollingEnabled(false);
            recyclerTravellingUsers.setPadding(0, 25, 0, 0);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ExploreActivity.this, LinearLayoutManager.HORIZONTAL, false);
            recyclerTravellingUsers.setLayoutManager(mLayoutManager);


            RecyclerViewMargin decoration = new RecyclerViewMargin();
            recyclerTravellingUsers.addItemDecoration(decoration);


            linTravellingUsers.addView(recyclerTravellingUsers);
        }

        linExplore.addView(linTravellingUsers);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linTravellingUsers.getLayoutParams();
        layoutParams1.setMargins(0, 70, 0, 0);


    }

    /**
     * Item decoration that indents the first item of a horizontal list by 50 pixels and leaves the
     * others flush against their neighbours.
     */
    public class RecyclerViewMargin
            extends RecyclerView.ItemDecoration {


        private RecyclerViewMargin() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state)

        {

            int leftSideMargin = ExResUtils.dpToPx(ExploreActivity.this, 40f);

            // getChildLayoutPosition gives the item's layout index, so only position 0 receives
            // the offset, even after the list scrolls and views are reused.
            int itempos = parent.getChildLayoutPosition(view);
            if (itempos == 0)
                outRect.left = 50;
            else
                outRect.left = 0;

        }
    }

    /**
     * Same structure as trendingUsers for followed users; see all needs more than two entries, and
     * the container starts hidden until makeFollowUserFromList sets its alpha.
     */
    public void usersIFollow(String heading) {
        linUsersIFollow = new LinearLayout(ExploreActivity.this);
        linUsersIFollow.setAlpha(0.0f);

        linUsersIFollow.setOrientation(LinearLayout.VERTICAL);

        linUsersIFollow.setTag("following_users");

        RelativeLayout headingView = new RelativeLayout(ExploreActivity.this);
        View headingViewText = makeCategoryHeading(linUsersIFollow, heading);
        headingViewText.setTag("following_users");
        headingViewText.setTag(R.id.explore_category_heading, heading);
        if (mFollowingUsersList.size() > 2) {
            headingViewText.setVisibility(View.VISIBLE);

        } else {
            headingViewText.setVisibility(View.GONE);

        }


        recyclerUsersIFollow = new RecyclerView(ExploreActivity.this);
        recyclerUsersIFollow.setPadding(0, 25, 0, 0);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ExploreActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerUsersIFollow.setLayoutManager(mLayoutManager);
        recyclerUsersIFollow.setHasFixedSize(true);
        recyclerUsersIFollow.setNestedScrollingEnabled(false);
        RecyclerViewMargin decoration = new RecyclerViewMargin();
        recyclerUsersIFollow.addItemDecoration(decoration);

        linUsersIFollow.addView(recyclerUsersIFollow);
        linExplore.addView(linUsersIFollow);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linUsersIFollow.getLayoutParams();
        layoutParams1.setMargins(0, 70, 0, 0);

    }

    /**
     * Inflates a heading row, adds it to mainLayout and returns its see-all text view so the
     * caller can tag it. Trending videos get an empty see-all text and no click handler; every
     * other section gets the see-all label wired to callExploreSeeAllScreen.
     */
    public TextViewFont makeCategoryHeading(LinearLayout mainLayout, String heading) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.explore_category_heading_view, null);

        TextViewBoldFont cc = view.findViewById(R.id.cc);
        TextViewFont cc2 = view.findViewById(R.id.cc2);
        cc.setText(heading);
        // Reads the container tag, so callers must tag mainLayout first; an untagged container
        // makes getTag() null and this call throws.
        if (mainLayout.getTag().equals("Trending_Videos")) {
            cc2.setText("");
        } else {
            cc2.setText(com.lorrenia.resources.R.string.seeall);
            setSeeAllClick(cc2);

        }

        mainLayout.addView(view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // The heading row is indented 50 pixels, matching the first-item offset of
        // RecyclerViewMargin.
        layoutParams.setMargins(50, 0, 0, 0);


        if (ExSession.getInstance(this).isScreenDarkMode()) {
            cc.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
        } else {
            cc.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
        }

        try {
            ExLog.ShowELog(TAG, "makeCategoryHeading heading " + heading);
            TextViewFont textExploreDesc = view.findViewById(R.id.textExploreDesc);
            // The description line shows only under a heading that contains the travelling users
            // heading text, filled with the travelling sub heading; any failure here is logged.
            if (heading.contains(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS)) {

                textExploreDesc.setVisibility(View.VISIBLE);
                textExploreDesc.setTextColor(DarkModeOnOffUtils.getSubTextColor(ExploreActivity.this));
                textExploreDesc.setText(ExploreUtils.EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS);
            } else {
                textExploreDesc.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            ExLog.ShowELog(TAG, "makeCategoryHeading " + e.toString());
        }


        return cc2;
    }


    /**
     * Builds the hidden trending videos section; its heading gets no see-all link because its tag
     * is "Trending_Videos".
     */
    private void trendingVideos(String heading) {
        linTrendingVideos = new LinearLayout(ExploreActivity.this);
        linTrendingVideos.setAlpha(0.0f);
        linTrendingVideos.setOrientation(LinearLayout.VERTICAL);

        linTrendingVideos.setTag("Trending_Videos");

        RelativeLayout headingView = new RelativeLayout(ExploreActivity.this);
        View headingViewText = makeCategoryHeading(linTrendingVideos, heading);


        recyclerTrendingVideos = new RecyclerView(ExploreActivity.this);
        recyclerTrendingVideos.setPadding(0, 25, 0, 0);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ExploreActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerTrendingVideos.setLayoutManager(mLayoutManager);
        recyclerTrendingVideos.setHasFixedSize(true);
        recyclerTrendingVideos.setNestedScrollingEnabled(false);
        RecyclerViewMargin decoration = new RecyclerViewMargin();
        recyclerTrendingVideos.addItemDecoration(decoration);


        linTrendingVideos.addView(recyclerTrendingVideos);
        linExplore.addView(linTrendingVideos);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linTrendingVideos.getLayoutParams();
        layoutParams1.setMargins(0, 70, 0, 0);

    }

    /**
     * Clears the explore library's static trending video list, then, if videos exist, builds the
     * section with at most EXPLORE_PAGE_COUNT_TRENDING_VIDEOS items and requests post details for
     * all videos in the list.
     */
    public void makeTrendingVideosFromList() {

        ExLog.ShowELog(TAG, "mTrendingVideosList " + mTrendingVideosList.size());
        ExploreLibrary.myExploreLib.clearExploreTrendVideosStaticList();
        if (mTrendingVideosList.size() > 0) {
            trendingVideos(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS);

            // The copy stops when its size equals pageCount; with 25 videos and a count of 10 it
            // holds 10. A count below 1 never matches, so every video is copied.
            int pageCount = ExploreUtils.EXPLORE_PAGE_COUNT_TRENDING_VIDEOS;
            List<TrendingVideosModel> videoTempList = new ArrayList<>();
            try {

                for (int k = 0; k < mTrendingVideosList.size(); k++) {
                    videoTempList.add(mTrendingVideosList.get(k));
                    if (videoTempList.size() == pageCount) {
                        break;
                    }
                }

                ExLog.ShowELog(TAG, "videoTempList " + videoTempList.size());
            } catch (Exception e) {
                // fall back to the first 10 videos
                videoTempList.clear();

                for (int k = 0; k < mTrendingVideosList.size(); k++) {
                    videoTempList.add(mTrendingVideosList.get(k));
                    if (videoTempList.size() == 10) {
                        break;
                    }
                }

                ExLog.ShowELog(TAG, "videoTempList " + videoTempList.size());
            }


            // The adapter receives only the trimmed list, while the detail request below covers
            // every video.
            TrendingVideosAdapter trendingVideosAdapter = new TrendingVideosAdapter(this, ExploreActivity.this, videoTempList, responseListener);
            recyclerTrendingVideos.setAdapter(trendingVideosAdapter);
            linTrendingVideos.setAlpha(1.0f);
        }


        try {

            if (mTrendingVideosList.size() > 0) {
                // Each post id passes through ExTermLayoutUtil.decryptionExploreMod before
                // joining, and an id whose conversion throws is skipped. The trailing comma is cut
                // off: ids a and b give "a,b," and postIds becomes "a,b". If every id fails, the
                // builder is empty, substring(0, -1) throws and no request is sent.
                StringBuilder builderMain = new StringBuilder();
                for (int i = 0; i < mTrendingVideosList.size(); i++) {
                    try {

                        builderMain.append(ExTermLayoutUtil.decryptionExploreMod(mTrendingVideosList.get(i).getPost_ID())).append(",");
                    } catch (Exception e) {
                        //ignore
                    }
                }


                postIds = builderMain.toString().substring(0, builderMain.toString().length() - 1);

                ExLog.ShowELog(TAG, "saveExploreTrendingVideosInDB " + postIds);


                // The request body pairs the library-built request data with device info; the
                // reply comes back to responseListener under TAG_TRENDING_LIST.
                JsonObject mObject = new JsonObject();
                mObject.add(ExApiKeys.Request_Data, ExploreLibrary.myExploreLib.getTrendPostDtlRequest(ExploreActivity.this, postIds));
                mObject.addProperty(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(ExploreActivity.this).toString());
                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService()
                        .getApiPOSTResult(0, "", ExApiUrls.trendingPostDetails, mObject), ExApiTags.TAG_TRENDING_LIST, responseListener);

            }
        } catch (Exception e) {
            //ignore
        }


    }

    /**
     * Parses the post-detail reply's data array and, when it is not empty, hands it to the explore
     * library's static video list builder together with a map keyed by the ids in postIds, in
     * request order. Map values are empty strings and duplicate ids collapse into one key.
     */
    public void parseTrendingPostDetailsResult(String responseString) {

        try {
            JSONObject bodyObject = new JSONObject(responseString);
            String data = bodyObject.optString("data");
            JSONArray dataMessageList = new JSONArray(data);

            // The plain progress dialog is closed once the data array parses, even when it is
            // empty.
            dialog.CancelProgressDialog();
            if (dataMessageList.length() > 0) {

                Map<String, String> postIdMap = new LinkedHashMap<>();

                try {
                    String[] postIdSplit = postIds.split(",");
                    ExLog.ShowELog(TAG, "postIdSplit " + postIdSplit.length);

                    for (int i = 0; i < postIdSplit.length; i++) {
                        postIdMap.put(postIdSplit[i], "");
                    }

                    ExLog.ShowELog(TAG, "postIdMap " + postIdMap.size());

                } catch (Exception e) {
                    //ignore
                }

                ExploreLibrary.myExploreLib.makeExploreTrendVideosPostDetailsStaticList(ExploreActivity.this, postIdMap, dataMessageList);

            }
        } catch (Exception e) {
            //ignore
        }

    }

    /**
     * Builds the followed users section only when the list has entries; an empty list adds nothing
     * to linExplore.
     */
    public void makeFollowUserFromList() {

        ExLog.ShowELog(TAG, "mFollowingUsersList " + mFollowingUsersList.size());

        if (mFollowingUsersList.size() > 0) {
            usersIFollow(ExploreUtils.EXPLORE_CATEGORY_HEADING_FOLLOW_USERS);
            TrendingUsersIFollowAdapter trendingUsersIFollowAdapter = new TrendingUsersIFollowAdapter(this, ExploreActivity.this, mFollowingUsersList);
            // The adapter gets the field's list instance, the same one the see-all screen for
            // followed users receives.
            recyclerUsersIFollow.setAdapter(trendingUsersIFollowAdapter);
            linUsersIFollow.setAlpha(1.0f);
        }


    }

    /**
     * Fewer than 12 travelling users are shown in a horizontal recycler; 12 or more switch to the
     * hex cell layout that ExploreUtils builds into the section container. For example 11 users
     * use the recycler, 12 use the cells.
     */
    public void makeTravellingUserFromList() {

        if (mTravellingUsersList.size() > 0) {
            ExLog.ShowELog(TAG, "mTravellingUsersList " + mTravellingUsersList.size());

            if (mTravellingUsersList.size() < 12) {

                travellingUsers(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS, true);
                // The adapter also receives responseListener, so its item events reach the same
                // callback as network replies.
                TravellingUsersAdapter travellingUsersAdapter = new TravellingUsersAdapter(ExploreActivity.this, ExploreActivity.this, responseListener, rowTravellingUsersMap, mTravellingUsersList);
                recyclerTravellingUsers.setAdapter(travellingUsersAdapter);
                linTravellingUsers.setAlpha(1.0f);
            } else {

                travellingUsers(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS, false);
                ExploreUtils.makeTravellingHexWebCells(this, ExploreActivity.this, linTravellingUsers, mTravellingUsersList);
            }

        }

    }

    /**
     * Builds the trending users section only when the list has entries, then makes it visible.
     */
    public void makeTrendingUserFromList() {

        ExLog.ShowELog(TAG, "mTrendingUsersNearByList " + mTrendingUsersList.size());

        if (mTrendingUsersList.size() > 0) {
            trendingUsers(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_USERS);
            // The adapter is kept in trendingUsesAdapter because follow toggles in
            // responseListener call notifyDataSetChanged on it.
            trendingUsesAdapter = new TrendingUsesAdapter(this, ExploreActivity.this, responseListener, mTrendingUsersList);

            recyclerTrendingUsers.setAdapter(trendingUsesAdapter);
            linTrendingUsers.setAlpha(1.0f);
        }
    }

    /**
     * Inflates the network error layout into linExplore, colours its texts and GIF for the current
     * theme, and wires the refresh text to retry once a network is back.
     */
    private void loadInternetError(boolean isListPageLoading) {
        View listLayout = getLayoutInflater().inflate(com.lorrenia.resources.R.layout.fragment_ex_internet_error, null);
        linExplore.addView(listLayout);

        ImageView img_network_error = listLayout.findViewById(com.lorrenia.resources.R.id.img_network_error);

        if (ExSession.getInstance(this).isScreenDarkMode()) {
            TextView txt_network_msg = listLayout.findViewById(com.lorrenia.resources.R.id.txt_network_msg);
            txt_network_msg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            TextView txt_network_sub_msg = listLayout.findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg);
            txt_network_sub_msg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

            Glide.with(ExploreActivity.this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(img_network_error);
        } else {

            TextView txt_network_msg = listLayout.findViewById(com.lorrenia.resources.R.id.txt_network_msg);
            txt_network_msg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            TextView txt_network_sub_msg = listLayout.findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg);
            txt_network_sub_msg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));


            Glide.with(ExploreActivity.this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(img_network_error);
        }

        View myTxt = listLayout.findViewById(com.lorrenia.resources.R.id.txt_network_error_refresh);

        myTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry does nothing while offline, so the error view stays until a network is
                // available.
                if (ExCheckInternet.isNetwork(ExploreActivity.this)) {
                    clearInternetErrorView();
                    dialog.ShowGifProgressDialog(Boolean.FALSE, "");
                    callExploreApi();

                }
            }
        });

        try {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listLayout.getLayoutParams();
            DisplayMetrics display = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(display);

            // Places the error block about a third of the way down; when dpToPx(48) gives 144
            // pixels, a 1920 pixel tall screen gets 1920 / 3 - 144 = 496. A failure here leaves
            // the default margin.
            layoutParams.topMargin = display.heightPixels / 3 - ExResUtils.dpToPx(this, 48);
        } catch (Exception e) {
            //ignore
        }


    }

    /**
     * Removes the view with the error header id found under linExplore; reload paths call it so
     * the error does not remain above new sections.
     */
    public void clearInternetErrorView() {


        try {

            View internetHeader = linExplore.findViewById(com.lorrenia.resources.R.id.relInternetErrorHdr);
            linExplore.removeView(internetHeader);
        } catch (Exception e) {

            //ignore
        }
    }

    /**
     * Latest empty view, kept so reload paths can remove it from linExplore.
     */
    View emptyCityView;

    /**
     * Appends the no-record view 100 dp below the previous content, colours its label for the
     * theme and fills it with EXPLORE_CITY_NO_RECORD_TEXT.
     */
    public void showEmptyView() {
        emptyCityView = getLayoutInflater().inflate(R.layout.explore_city_search_empty_view, null);
        linExplore.addView(emptyCityView);

        emptyCityView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyCityView.getLayoutParams();

        layoutParams.setMargins(0, ExResUtils.dpToPx(this, 100f), 0, 0);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            // findViewById on the activity returns the first matching label in the view hierarchy.
            TextViewFont txtstricklabel1 = findViewById(R.id.expCityEmptylabel1);
            txtstricklabel1.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
        } else {
            TextViewFont txtstricklabel1 = findViewById(R.id.expCityEmptylabel1);
            txtstricklabel1.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
        }

        TextViewFont txtstricklabel1 = findViewById(R.id.expCityEmptylabel1);
        txtstricklabel1.setText(ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT);

    }
}
