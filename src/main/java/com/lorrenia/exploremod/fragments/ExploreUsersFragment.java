/*
 * Builds an explore screen of user and video sections at run time inside one vertical container,
 * linExplore. Each section is a heading plus either a horizontal RecyclerView or, for many
 * travelling users, a hex grid. When the view is created, a background executor first loads cached
 * rows into the lists and the shared ExploreUtils headings and page counts. The UI thread then
 * either calls the explore API with the profile city or hands over to the host ExploreTabActivity
 * to get a location. Every network reply comes back to one ResponseListener that dispatches on its
 * tag. The explore reply replaces the lists and sections, caches the raw JSON, and starts a
 * trending-post-details request. The host calls locationRequestSuccess, locationRequestCancelled
 * and cityChangeRequest, which set the city and coordinate fields that callExploreApi sends.
 */
package com.lorrenia.exploremod.fragments;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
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
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExploreUsersFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes the two arguments, and onCreate, which reads
     * them back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Written back onto the toolbar heading when locationRequestSuccess switches the screen to the
     * device's current position.
     */
    private String exploreToolbarHeading = "Explore Your City";
    /**
     * Root of the inflated layout; onResume recolours it for dark or normal mode, so it must be
     * assigned in onViewCreated before the first resume.
     */
    private LinearLayout fragExploreUsers;
    /**
     * Holds the most recently built travelling-users section so that later calls to removeView can
     * take exactly that instance out of linExplore before a rebuild.
     */
    private LinearLayout linTravellingUsers;
    int INTENT_COUNTRY_CODE_REQUEST = 200;
    /**
     * Each section builder creates a new RecyclerView and stores it here, so the matching adapter
     * must be set after the builder call; setting it earlier would target the previous, already
     * removed view.
     */
    RecyclerView recyclerTravellingUsers, recyclerTrendingUsers, recyclerUsersIFollow, recyclerTrendingVideos;
    /**
     * Last successfully parsed explore response; it is reassigned on every reply tagged with the
     * explore API tag.
     */
    ExploreResponseBaseModel exploreResponseBaseModel;
    /**
     * Coordinates are kept as strings because they are passed straight into the request map; "0.0"
     * is the value used whenever no device position is in use.
     */
    String mlatitude = "0.0";
    String mLongitude = "0.0";
    /**
     * Request parameters for callExploreApi. They are set by one of three paths: the profile-city
     * fallback, the current-location result, or an explicit city change from the host.
     */
    String cityId = "";
    String cityName = "";
    String countryCode = "";
    String Currency = "";
    String Hotel_CityId = "";
    /**
     * Set to true after a current-location result and back to false after an explicit city change.
     */
    private boolean isCurrentLocationFeteched = false;
    private String TAG = ExploreUsersFragment.class.getSimpleName();
    private String mParam1;
    private String mParam2;

    /**
     * Comma-joined decrypted post IDs of all trending videos, built in makeTrendingVideosFromList;
     * parseTrendingPostDetailsResult later splits it to key the details map in the same order.
     */
    String postIds = "";
    /**
     * Progress dialog shared by every request path. It is shown before explore calls and cancelled
     * at the top of the response listener for each reply tag and on errors.
     */
    public ExDialog dialog;

    /**
     * Section containers; each carries a string tag ("trending_users", "following_users",
     * "Trending_Videos", and so on) that locationRequestCancelled uses to count which sections are
     * on screen.
     */
    LinearLayout linTrendingUsers, linUsersIFollow, linTrendingVideos, linExplore;
    private GestureDetector mGestureDetector;
    /**
     * Inflated by showEmptyView and removed before the next rebuild or city change, so that only
     * one empty message is shown at a time.
     */
    View emptyCityView;
    private TextViewFont txtCityLabelName;

    /**
     * Touch listener that decides whether the scrolling parent may intercept a gesture over a
     * horizontal list. It compares horizontal and vertical displacement since the last
     * ACTION_DOWN. Mostly horizontal movement blocks the parent; mostly vertical movement hands
     * the gesture back to it.
     */
    RecyclerView.OnItemTouchListener onItemTouchListener1 = new RecyclerView.OnItemTouchListener() {

        // Position of the last ACTION_DOWN, kept across calls so that later MOVE and UP events can
        // measure displacement from it.
        private float downXValue, downYValue;

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            // DOWN and MOVE fall through to the UP handling
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ExLog.ShowELog("","ACTION_DOWN");
                    // Because of the fall-through, ACTION_DOWN also runs the UP block with current
                    // equal to down, so both deltas are 0. The vertical branch is taken and its
                    // equal-Y case blocks parent interception right at touch start.
                    downXValue = e.getX();
                    downYValue = e.getY();
                case MotionEvent.ACTION_MOVE:
                    ExLog.ShowELog("","ACTION_MOVE");

                case MotionEvent.ACTION_UP:
                    ExLog.ShowELog("","ACTION_UP");
                    float currentX = e.getX();
                    float currentY = e.getY();
                    rv.canScrollHorizontally(1);
                    rv.canScrollHorizontally(-1);
                    ExLog.ShowELog("","ACTION_UP canScrollHorizontal " + rv.canScrollHorizontally(1));
                    ExLog.ShowELog("","ACTION_UP canScrollHorizontal " + rv.canScrollHorizontally(-1));
                    ExLog.ShowELog("","ACTION_UP downXValue " + downXValue + " , downYValue " + downYValue);
                    ExLog.ShowELog("","ACTION_UP currentX " + currentX + " , currentY " + currentY);
                    ExLog.ShowELog("","ACTION_UP " + Math.abs(downXValue - currentX) + " > " + Math.abs(downYValue - currentY));

                    // Example: down at (100,200), up at (40,210) gives 60 > 10, so the gesture is
                    // treated as a leftward swipe and the parent is told not to intercept. Down at
                    // (100,200), up at (110,320) gives 10 < 120, so it is treated as downward and
                    // the parent may intercept again.
                    if (Math.abs(downXValue - currentX) > Math.abs(downYValue - currentY)) {
                        if (downXValue < currentX) {
                            ExLog.ShowELog("","right");
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }

                        if (downXValue > currentX) {
                            ExLog.ShowELog("","left");
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {

                        if (downYValue < currentY) {
                            ExLog.ShowELog("","down");
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                        }

                        if (downYValue > currentY) {
                            ExLog.ShowELog("","up");
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        // A purely horizontal or stationary move with no vertical change keeps the
                        // parent blocked, as on ACTION_DOWN itself.
                        if (downYValue == currentY) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    break;
            }
            // Returning false means the RecyclerView never hands the stream to this listener's
            // onTouchEvent; the listener only toggles the parent's intercept flag as a side
            // effect.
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
     * Kept as a field so the follow and unfollow handlers can call notifyDataSetChanged after
     * toggling a user's status in mTrendingUsersList.
     */
    private TrendingUsesAdapter trendingUsesAdapter;
    /**
     * Messages copied from the latest explore response for an empty or unknown city.
     */
    String explore_no_record_msg = "";
    String explore_no_city_msg = "";

    int pageNo = 1;
    /**
     * Insertion-ordered map handed by reference to TravellingUsersAdapter whenever the list form
     * of the travelling section is built.
     */
    Map<Integer, List<FriendResponseModel>> rowTravellingUsersMap = new LinkedHashMap<>();
    public ExploreUsersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ExploreUsersFragment.
     */
    public static ExploreUsersFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments Bundle, so the fragment manager keeps them
        // across recreation of the fragment; the constructor stays empty.
        ExploreUsersFragment fragment = new ExploreUsersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates only the static frame; every explore section is added later into linExplore from
     * code.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_explore_users, container, false);
    }

    /**
     * Recolours on each resume so that a dark-mode change made elsewhere is applied when the user
     * returns to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            fragExploreUsers.setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
            linExplore.setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
        } else {
            fragExploreUsers.setBackgroundColor(getResources().getColor(R.color.normal_mode_toolbar_background_color));
            linExplore.setBackgroundColor(getResources().getColor(R.color.normal_mode_toolbar_background_color));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ExLog.ShowELog(TAG, "onCreate----------------");
        // Detector built from GestureListener below; it is only created here.
        mGestureDetector = new GestureDetector(getContext(), new GestureListener());
        fragExploreUsers = view.findViewById(R.id.fragExploreUsers);
        final SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.app_blue_color));
        // The pull distance needed to start a refresh is 150 pixels.
        swipeRefresh.setDistanceToTriggerSync(150);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // The spinner is stopped at once, and the dialog is not shown on this path.
                // Without a network a pull does nothing; no error view is added.
                swipeRefresh.setRefreshing(false);
                if(ExCheckInternet.isNetwork(getContext()))
                    callExploreApi();
            }
        });

        linExplore = view.findViewById(R.id.linExplore);
        // 50 px of bottom padding lets the last section scroll clear of the screen edge.
        linExplore.setPadding(0, 0, 0, 50);
        txtCityLabelName = view.findViewById(R.id.TXT_toolbar_msg_center);
        // The dialog exists only from this point on, so any request path that reaches
        // ShowGifProgressDialog before onViewCreated would find it null.
        dialog = new ExDialog(getContext());
        // Database reads run on the app executor rather than the main thread. Results are appended
        // to the current lists, and every category is read in its own try block, so one failing
        // category leaves the others intact.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {

                try {

                    List<TableExplore> exploreList = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_TRENDING_USERS);
                    if (exploreList.size() > 0) {
                        int size = exploreList.size();
                        for (int k = 0; k < exploreList.size(); k++) {
                            // Each cached row stores one model as a JSON string, which is
                            // converted back into a model one row at a time in stored order.
                            FriendResponseModel m = (FriendResponseModel) ExJsonUtil.convertJsonToModel(exploreList.get(k).getData(), FriendResponseModel.class);
                            mTrendingUsersList.add(m);
                        }
                    }
                } catch (Exception e) {
                }


                try {
                    List<TableExplore> exploreList = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_TRAVELLING_USERS);
                    if (exploreList.size() > 0) {
                        int size = exploreList.size();
                        for (int k = 0; k < exploreList.size(); k++) {
                            FriendResponseModel m = (FriendResponseModel) ExJsonUtil.convertJsonToModel(exploreList.get(k).getData(), FriendResponseModel.class);
                            mTravellingUsersList.add(m);
                        }
                    }
                } catch (Exception e) {
                }


                try {
                    List<TableExplore> exploreList = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_FOLLOW_USERS);
                    if (exploreList.size() > 0) {
                        int size = exploreList.size();
                        for (int k = 0; k < exploreList.size(); k++) {
                            FriendResponseModel m = (FriendResponseModel) ExJsonUtil.convertJsonToModel(exploreList.get(k).getData(), FriendResponseModel.class);
                            mFollowingUsersList.add(m);
                        }
                    }
                } catch (Exception e) {
                }


                try {
                    List<TableExplore> exploreList = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_TRENDING_VIDEOS);
                    if (exploreList.size() > 0) {
                        int size = exploreList.size();
                        for (int k = 0; k < exploreList.size(); k++) {
                            TrendingVideosModel m = (TrendingVideosModel) ExJsonUtil.convertJsonToModel(exploreList.get(k).getData(), TrendingVideosModel.class);
                            mTrendingVideosList.add(m);
                        }
                    }
                } catch (Exception e) {
                }

                try {

                    // Popular cities are restored into mPopularCitiesList for other screens; no
                    // section is built from them here.
                    List<TableExplore> exploreList = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getDataByCategory(CommonDao.DB_EXPLORE_CATEGORY_CITY_POPULAR_CITIES);
                    if (exploreList.size() > 0) {
                        for (int k = 0; k < exploreList.size(); k++) {
                            CountryModel m = (CountryModel) ExJsonUtil.convertJsonToModel(exploreList.get(k).getData(), CountryModel.class);
                            mPopularCitiesList.add(m);
                        }
                    }
                } catch (Exception e) {
                }


                try {
                    // One query fetches every heading, message and page-count row by category key.
                    // The if-chain then routes each row to its ExploreUtils static.
                    List<String> listKeyTemp = new ArrayList<>();
                    listKeyTemp.add(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS);
                    listKeyTemp.add(CommonDao.DB_EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS);
                    listKeyTemp.add(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_USERS);
                    listKeyTemp.add(CommonDao.DB_EXPLORE_CATEGORY_HEADING_FOLLOW_USERS);
                    listKeyTemp.add(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS);
                    listKeyTemp.add(CommonDao.DB_EXPLORE_CATEGORY_HEADING_POPULAR_CITIES);
                    listKeyTemp.add(CommonDao.DB_EXPLORE_CITY_SEARCH_EMPTY_TEXT);
                    listKeyTemp.add(CommonDao.DB_EXPLORE_CITY_NO_RECORD_TEXT);
                    listKeyTemp.add(CommonDao.DB_EXPLORE_PAGE_COUNT_TRENDING_VIDEOS);
                    listKeyTemp.add(CommonDao.DB_EXPLORE_PAGE_COUNT);
                    listKeyTemp.add(CommonDao.DB_EXPLORE_PAGE_COUNT_TRAVELLING_USERS);
                    // Rows come back in whatever order the DAO returns; each category key is
                    // matched independently, so order does not matter.
                    List<TableExplore> listTemp = ExDbClient.getInstance(getContext()).getAppDatabase().tableExploreDao().getData(listKeyTemp);
                    if (listTemp.size() > 0) {
                        for (int k = 0; k < listTemp.size(); k++) {

                            if (listTemp.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS)) {
                                ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS = listTemp.get(k).getData();
                            } else if (listTemp.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS)) {
                                ExploreUtils.EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS = listTemp.get(k).getData();
                            } else if (listTemp.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_USERS)) {
                                ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_USERS = listTemp.get(k).getData();
                            } else if (listTemp.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_FOLLOW_USERS)) {
                                ExploreUtils.EXPLORE_CATEGORY_HEADING_FOLLOW_USERS = listTemp.get(k).getData();
                            } else if (listTemp.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS)) {
                                ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS = listTemp.get(k).getData();
                            } else if (listTemp.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CATEGORY_HEADING_POPULAR_CITIES)) {
                                ExploreUtils.EXPLORE_CATEGORY_HEADING_POPULAR_CITIES = listTemp.get(k).getData();
                            } else if (listTemp.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CITY_SEARCH_EMPTY_TEXT)) {
                                ExploreUtils.EXPLORE_CITY_SEARCH_EMPTY_TEXT = listTemp.get(k).getData();
                            } else if (listTemp.get(k).getCategory().equals(CommonDao.DB_EXPLORE_CITY_NO_RECORD_TEXT)) {
                                ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT = listTemp.get(k).getData();
                            } else if (listTemp.get(k).getCategory().equals(CommonDao.DB_EXPLORE_PAGE_COUNT_TRENDING_VIDEOS)) {
                                // A page count that does not parse as an integer throws out of the
                                // loop into the outer catch, so any rows after it in listTemp are
                                // not applied.
                                ExploreUtils.EXPLORE_PAGE_COUNT_TRENDING_VIDEOS = Integer.parseInt(listTemp.get(k).getData());
                            } else if (listTemp.get(k).getCategory().equals(CommonDao.DB_EXPLORE_PAGE_COUNT)) {
                                ExploreUtils.EXPLORE_PAGE_COUNT = Integer.parseInt(listTemp.get(k).getData());
                            } else if (listTemp.get(k).getCategory().equals(CommonDao.DB_EXPLORE_PAGE_COUNT_TRAVELLING_USERS)) {
                                ExploreUtils.EXPLORE_PAGE_COUNT_TRAVELLING_USERS = Integer.parseInt(listTemp.get(k).getData());
                            }

                        }

                        ExLog.ShowELog(TAG,"extra data from DB---------------");
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS "+ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS);
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS "+ExploreUtils.EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS);
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_HEADING_TRENDING_USERS "+ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_USERS);
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_HEADING_FOLLOW_USERS "+ExploreUtils.EXPLORE_CATEGORY_HEADING_FOLLOW_USERS);
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS "+ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS);
                        ExLog.ShowELog(TAG, "EXPLORE_CATEGORY_HEADING_POPULAR_CITIES "+ExploreUtils.EXPLORE_CATEGORY_HEADING_POPULAR_CITIES);
                        ExLog.ShowELog(TAG, "EXPLORE_CITY_SEARCH_EMPTY_TEXT "+ExploreUtils.EXPLORE_CITY_SEARCH_EMPTY_TEXT);
                        ExLog.ShowELog(TAG, "EXPLORE_CITY_NO_RECORD_TEXT "+ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT);
                        ExLog.ShowELog(TAG,  "EXPLORE_PAGE_COUNT_TRENDING_VIDEOS "+ExploreUtils.EXPLORE_PAGE_COUNT_TRENDING_VIDEOS);
                        ExLog.ShowELog(TAG,  "EXPLORE_PAGE_COUNT "+ExploreUtils.EXPLORE_PAGE_COUNT);
                        ExLog.ShowELog(TAG,  "EXPLORE_PAGE_COUNT_TRAVELLING_USERS "+ExploreUtils.EXPLORE_PAGE_COUNT_TRAVELLING_USERS);
                        ExLog.ShowELog(TAG,"extra data from DB end---------------");

                    }

                } catch (Exception e) {
                }


                try {
                    // View and permission work must run on the main thread. If the fragment has
                    // been detached, getActivity() is null and the outer catch absorbs the
                    // failure, so nothing is loaded.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum
                                // differs from GRANTED when either permission is missing. That
                                // case uses the profile city; only when both are granted is the
                                // location flow delegated to the activity.
                                if (ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) + ContextCompat
                                        .checkSelfPermission(getContext(), ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                                    // City, city code and country code come from the saved user
                                    // profile in the session. The coordinates stay at their "0.0"
                                    // defaults.
                                    cityId = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_CITY_CODE);
                                    cityName = ExSession.getInstance(getContext()).getString(ExApiKeys.User_City);
                                    countryCode = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);

                                    // Puts the profile city into the host's search box; the try
                                    // ignores a host that is not an ExploreTabActivity.
                                    try {
                                        ((ExploreTabActivity) getActivity()).editSearchKey.setText(cityName);
                                    } catch (Exception e) {

                                    }
                                    dialog.ShowGifProgressDialog(true, "");
                                    callExploreApi();
                                } else {
                                    // With both permissions granted, the activity's
                                    // checkPermissionForLocation is asked to get a position;
                                    // without a network the inline error view is shown instead of
                                    // any request.
                                    if (ExCheckInternet.isNetwork(getContext()))
                                        ((ExploreTabActivity) getActivity()).checkPermissionForLocation();
                                    else {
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
        });


    }


    /**
     * Called by the host with a location broadcast intent. It reloads only when the action is
     * "EVENT_LOCATION_UPDATE", screenRequested names ExploreTabActivity and the status extra is
     * "1" in any case. Any other status cancels the dialog. A different action or screen leaves
     * everything unchanged, including the dialog.
     */
    public void locationRequestSuccess(EditTextFont editSearchKey, Intent intent, TextViewMediumFont
            toolbar_heading) {
        String action = intent.getAction();
        if (action.equals("EVENT_LOCATION_UPDATE")) {
            String screenRequested = intent.getStringExtra("screenRequested");
            if (screenRequested != null && screenRequested.equals(ExploreTabActivity.class.getSimpleName())) {
                String extra = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                if (extra != null && extra.equalsIgnoreCase("1")) {
                    ExLog.ShowELog(TAG, "initReceivers " + screenRequested);
                    // The old lists are replaced by empty ones before the new request, so stale
                    // users are not mixed with the ones for the new position.
                    mTrendingUsersList = new ArrayList<>();
                    // Fresh empty lists replace the fields rather than clearing the old ones, so
                    // adapters already built keep their own list objects.
                    mTravellingUsersList = new ArrayList<>();
                    mFollowingUsersList = new ArrayList<>();
                    mTrendingVideosList = new ArrayList<>();
                    try {
                        // Parsing and then re-stringing normalises the session text, e.g. "12.50"
                        // becomes "12.5". If either value is missing or not numeric, the catch
                        // leaves that coordinate and any later one at their previous values.
                        Double lat = Double.valueOf(ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_LATITUDE));
                        mlatitude = lat + "";
                        Double log = Double.valueOf(ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_LONGITUDE));
                        mLongitude = log + "";
                        ExLog.ShowELog(TAG, "initReceivers mlatitude " + mlatitude);
                        ExLog.ShowELog(TAG, "initReceivers mLongitude " + mLongitude);

                    } catch (Exception e) {
                    }
                    ExLog.ShowELog(TAG, "onReceive----------------");
                    // Guards against empty coordinate strings so the request always carries a
                    // parseable "0.0".
                    if (TextUtils.isEmpty(mlatitude))
                        mlatitude = "0.0";
                    if (TextUtils.isEmpty(mLongitude))
                        mLongitude = "0.0";

                    // The city code is cleared so the request is driven by the coordinates and the
                    // session's current city name and country.
                    cityId = "";
                    cityName = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_CURRENT_CITY);

                    countryCode = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_CURRENT_COUNTRY);

                    Hotel_CityId = "";
                    Currency = "";

                    if (TextUtils.isEmpty(cityName))
                        cityName = "";


                    // The search box is emptied; callExploreSeeAllScreen reads it later, so an
                    // empty box makes "See all" screens omit the city in their header.
                    editSearchKey.setText("");

                    toolbar_heading.setText(exploreToolbarHeading);


                    if (TextUtils.isEmpty(countryCode))
                        countryCode = "";

                    // This is the only place the flag is set to true; cityChangeRequest resets it.
                    isCurrentLocationFeteched = true;
                    // No dialog is shown on this path before the call; the reply listener cancels
                    // whatever dialog is up.
                    callExploreApi();
                } else {
                    dialog.CancelGifProgressDialog();
                }
            }
        }
    }

    /**
     * Called when the location request is cancelled. It falls back to the profile city only if no
     * section is on screen. Example: with the travelling and trending sections present,
     * visibleViews is 2, so the current content stays and only the dialog is cancelled.
     */
    public void locationRequestCancelled(EditTextFont editSearchKey, Intent
            intent) {
        int visibleViews = 0;
        // findViewWithTag searches linExplore and its children recursively, so a section counts if
        // any descendant carries the tag, including its see-all text.
        if (linExplore.findViewWithTag("trending_users") != null) {
            visibleViews = visibleViews + 1;
        }

        if (linExplore.findViewWithTag("travelling_users") != null) {
            visibleViews = visibleViews + 1;
        }

        if (linExplore.findViewWithTag("following_users") != null) {
            visibleViews = visibleViews + 1;
        }

        if (linExplore.findViewWithTag("Trending_Videos") != null) {
            visibleViews = visibleViews + 1;
        }

        if (visibleViews == 0) {
            cityId = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_CITY_CODE);
            cityName = ExSession.getInstance(getContext()).getString(ExApiKeys.User_City);
            countryCode = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_PROFILE_COUNTRY_CODE);
            // Coordinates are reset so the fallback request is based purely on the profile city.
            mlatitude = "0.0";
            mLongitude = "0.0";
            Hotel_CityId = "";
            Currency = "";
            ExLog.ShowELog(TAG, "RESULT_CANCELED cityName " + cityName);
            // The search box is filled with the profile city, so later "See all" screens include
            // the city in their header.
            editSearchKey.setText(ExSession.getInstance(getContext()).getString(ExApiKeys.User_City));

            dialog.ShowGifProgressDialog(true, "");
            callExploreApi();
        } else
            dialog.CancelGifProgressDialog();
    }

    /**
     * Called by the host when the user picks a city. All fields come from intent extras with these
     * exact keys; a missing extra leaves the field null. Currency is cleared and the location flag
     * is reset before the request.
     */
    public void cityChangeRequest(Intent
                                          intent) {

        cityId = intent.getStringExtra("cityId");
        cityName = intent.getStringExtra("cityName");
        countryCode = intent.getStringExtra("countryCode");
        Hotel_CityId = intent.getStringExtra("Hotel_CityId");


        mlatitude = intent.getStringExtra("lat");
        mLongitude = intent.getStringExtra("long");

        Currency = "";

        isCurrentLocationFeteched = false;
        // The dialog is shown before the old sections are removed, so the user sees progress
        // rather than an empty container while the request runs.
        dialog.ShowGifProgressDialog(true, "");

        try {
            // Old sections are removed now and removed again when a successful reply arrives.
            // Without this step they would stay visible until the new data lands, or stay
            // indefinitely if the request fails.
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

        // Removes any earlier network-error view so that callExploreApi, which adds one on
        // failure, never leaves two stacked.
        clearInternetErrorView();

        callExploreApi();
    }

    /**
     * Builds the trending-videos section hidden (alpha 0) so that it appears only once
     * makeTrendingVideosFromList has set its adapter. The tag must be set before
     * makeCategoryHeading, which reads it to suppress "See all".
     */
    private void trendingVideos(String explore_category_heading_trending_videos) {
        linTrendingVideos = new LinearLayout(getContext());
        linTrendingVideos.setAlpha(0.0f);
        linTrendingVideos.setOrientation(LinearLayout.VERTICAL);
        linTrendingVideos.setTag("Trending_Videos");

        RelativeLayout lLayout = new RelativeLayout(getContext());


        makeCategoryHeading(linTrendingVideos, explore_category_heading_trending_videos);

        recyclerTrendingVideos = new RecyclerView(getContext());
        recyclerTrendingVideos.setPadding(0, 25, 0, 0);
        recyclerTrendingVideos.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerTrendingVideos.setHasFixedSize(true);
        recyclerTrendingVideos.setNestedScrollingEnabled(false);
        recyclerTrendingVideos.addItemDecoration(new RecyclerViewMargin());
        linTrendingVideos.addView(recyclerTrendingVideos);

        // getLayoutParams returns LinearLayout.LayoutParams only after addView has assigned the
        // parent's default params, which is why the 70 px top margin is applied after adding.
        linExplore.addView(linTrendingVideos);
        LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) linTrendingVideos.getLayoutParams();
        paramss.setMargins(0, 70, 0, 0);
    }


    /**
     * Clears the library's static trending list, then builds the section only if videos exist. The
     * list is capped at EXPLORE_PAGE_COUNT_TRENDING_VIDEOS items; e.g. 25 videos with a page count
     * of 10 show the first 10. With a page count of 0 or below, the size never equals it, so every
     * video is shown.
     */
    public void makeTrendingVideosFromList() {
        int maxSizeItemGet = 0;
        // preparing trending videos
        ExLog.ShowELog(TAG, "mTrendingVideosList " + mTrendingVideosList.size());

        ExploreLibrary.myExploreLib.clearExploreTrendVideosStaticList();
        if (mTrendingVideosList.size() > 0) {
            trendingVideos(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS);

            maxSizeItemGet = ExploreUtils.EXPLORE_PAGE_COUNT_TRENDING_VIDEOS;
            final List<TrendingVideosModel> videoTempList = new ArrayList<TrendingVideosModel>();
            try {
                for (int i = 0; i < mTrendingVideosList.size(); i++) {

                    videoTempList.add(mTrendingVideosList.get(i));
                    if (videoTempList.size() == maxSizeItemGet) {
                        break;
                    }
                }

                ExLog.ShowELog(TAG, "videoTempList " + videoTempList.size());
            } catch (Exception e) {
                // If the capped copy throws, it is rebuilt from scratch with a fixed cap of 10
                // items.
                videoTempList.clear();
                for (int i = 0; i < mTrendingVideosList.size(); i++) {

                    videoTempList.add(mTrendingVideosList.get(i));
                    if (videoTempList.size() == 10) {
                        break;
                    }
                }
                ExLog.ShowELog(TAG, "videoTempList " + videoTempList.size());
            }
            TrendingVideosAdapter mVideoListAdapter = new TrendingVideosAdapter(getActivity(), getContext(), videoTempList, responseListener);
            recyclerTrendingVideos.setAdapter(mVideoListAdapter);
            // The section becomes visible only after its adapter is attached.
            linTrendingVideos.setAlpha(1.0f);
        }

        // The details request covers every trending video, not just the capped subset shown. Each
        // ID is decrypted and followed by a comma; an ID whose decryption throws is skipped
        // without affecting the others.
        try {
            if (mTrendingVideosList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < mTrendingVideosList.size(); i++) {

                    try {
                        builder.append(ExTermLayoutUtil.decryptionExploreMod(mTrendingVideosList.get(i).getPost_ID()) + ",");
                    } catch (Exception e) {
                    }

                }

                // Drops the trailing comma, e.g. "x,y," becomes "x,y". If every decryption failed,
                // the builder is empty, substring(0,-1) throws, the outer catch absorbs it, and no
                // details request is sent.
                postIds = builder.toString().substring(0, builder.toString().length() - 1);
                ExLog.ShowELog(TAG, "saveExploreTrendingVideosInDB " + postIds);

                JsonObject postJson = new JsonObject();
                postJson.add(ExApiKeys.Request_Data, ExploreLibrary.myExploreLib.getTrendPostDtlRequest(getContext(), postIds));
                postJson.addProperty(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(getContext()).toString());

                // The reply comes back to responseListener under TAG_TRENDING_LIST and is handled
                // by parseTrendingPostDetailsResult.
                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "",
                        ExApiUrls.trendingPostDetails, postJson), ExApiTags.TAG_TRENDING_LIST, responseListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the followed-users section only when the list is non-empty. The adapter gets no
     * listener, so taps in this list do not reach this fragment's handler.
     */
    public void makeFollowUserFromList() {

        ExLog.ShowELog(TAG, "mFollowingUsersList " + mFollowingUsersList.size());
        if (mFollowingUsersList.size() > 0) {
            usersIFollow(ExploreUtils.EXPLORE_CATEGORY_HEADING_FOLLOW_USERS);
            TrendingUsersIFollowAdapter mTrendingUsersListAdapter = new TrendingUsersIFollowAdapter(getActivity(), getContext(), mFollowingUsersList);
            recyclerUsersIFollow.setAdapter(mTrendingUsersListAdapter);
            linUsersIFollow.setAlpha(1.0f);
        }

    }

    /**
     * Builds the followed-users container. The view returned by makeCategoryHeading is the "See
     * all" text, so visibility and tags set here apply to that text only, not the heading title.
     */
    public void usersIFollow(String explore_category_heading_follow_users) {
        linUsersIFollow = new LinearLayout(getContext());
        linUsersIFollow.setAlpha(0.0f);
        linUsersIFollow.setOrientation(LinearLayout.VERTICAL);
        linUsersIFollow.setTag("following_users");

        RelativeLayout lLayout = new RelativeLayout(getContext());


        View headingView = makeCategoryHeading(linUsersIFollow, explore_category_heading_follow_users);
        // The plain tag selects the list in callExploreSeeAllScreen; the keyed tag carries the
        // heading text passed on to the next screen.
        headingView.setTag("following_users");
        headingView.setTag(R.id.explore_category_heading, explore_category_heading_follow_users);

        // "see all" is shown only when there are more than two items
        if (mFollowingUsersList.size() > 2) {
            headingView.setVisibility(View.VISIBLE);
        } else {
            headingView.setVisibility(View.GONE);
        }

        recyclerUsersIFollow = new RecyclerView(getContext());
        recyclerUsersIFollow.setPadding(0, 25, 0, 0);
        recyclerUsersIFollow.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerUsersIFollow.setHasFixedSize(true);
        recyclerUsersIFollow.setNestedScrollingEnabled(false);
        recyclerUsersIFollow.addItemDecoration(new RecyclerViewMargin());
        linUsersIFollow.addView(recyclerUsersIFollow);

        linExplore.addView(linUsersIFollow);
        LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) linUsersIFollow.getLayoutParams();
        paramss.setMargins(0, 70, 0, 0);

    }

    /**
     * Same construction as the followed-users section, but tagged "trending_users". The "See all"
     * link shows only when more than two trending users exist.
     */
    public void trendingUsers(String explore_category_heading_trending_users) {
        linTrendingUsers = new LinearLayout(getContext());
        linTrendingUsers.setAlpha(0.0f);
        linTrendingUsers.setOrientation(LinearLayout.VERTICAL);
        linTrendingUsers.setTag("trending_users");

        RelativeLayout lLayout = new RelativeLayout(getContext());


        View headingView = makeCategoryHeading(linTrendingUsers, explore_category_heading_trending_users);
        headingView.setTag("trending_users");
        headingView.setTag(R.id.explore_category_heading, explore_category_heading_trending_users);

        // "see all" is shown only when there are more than two items
        if (mTrendingUsersList.size() > 2) {
            headingView.setVisibility(View.VISIBLE);
        } else {
            headingView.setVisibility(View.GONE);
        }

        recyclerTrendingUsers = new RecyclerView(getContext());
        recyclerTrendingUsers.setPadding(0, 25, 0, 0);
        recyclerTrendingUsers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerTrendingUsers.setHasFixedSize(true);
        recyclerTrendingUsers.setNestedScrollingEnabled(false);
        recyclerTrendingUsers.addItemDecoration(new RecyclerViewMargin());
        linTrendingUsers.addView(recyclerTrendingUsers);

        linExplore.addView(linTrendingUsers);
        LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) linTrendingUsers.getLayoutParams();
        paramss.setMargins(0, 70, 0, 0);
    }

    /**
     * Every "See all" text routes to callExploreSeeAllScreen with itself as the view, so the tags
     * set by the section builders decide what opens.
     */
    public void setSeeAllClick(TextViewFont txtSeeAll) {
        txtSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callExploreSeeAllScreen(v);
            }
        });
    }

    /**
     * Opens ExploreSeeAllActivity for the tapped section. It passes the current city and
     * coordinates, a flag saying whether the host's search box holds text, the matching full list
     * in a Bundle under "ARRAYLIST", and the heading. A tag matching none of the three user
     * sections still opens the screen, but without a list.
     */
    public void callExploreSeeAllScreen(View v) {
        String tag = (String) v.getTag();
        ExLog.ShowELog(TAG, "setSeeAllClick tag " + tag);

        Intent intent = new Intent(getContext(), ExploreSeeAllActivity.class);
        intent.putExtra("requestType", tag);


        intent.putExtra("cityId", cityId);
        intent.putExtra("cityName", cityName);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("mlatitude", mlatitude);
        intent.putExtra("mLongitude", mLongitude);

        try {
            if (TextUtils.isEmpty(((ExploreTabActivity) getActivity()).editSearchKey.getText().toString())) {
                intent.putExtra("isCityToBeAddedInhdr", false);
            } else {
                intent.putExtra("isCityToBeAddedInhdr", true);
            }
        } catch (Exception e) {
        }

        if (tag.equals("trending_users")) {
            ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_Explore_Local_Users_Near_By_See_All_Button);

            Bundle args = new Bundle();
            // putParcelableArrayList requires FriendResponseModel to implement Parcelable; the
            // whole list goes, not the capped view shown on screen.
            args.putParcelableArrayList("ARRAYLIST", mTrendingUsersList);
            intent.putExtra("BUNDLE", args);
        } else if (tag.equals("travelling_users")) {
            ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Explore_Users_Travelling_Near_By_See_All_Button);
            Bundle args = new Bundle();
            args.putParcelableArrayList("ARRAYLIST", mTravellingUsersList);
            intent.putExtra("BUNDLE", args);
        } else if (tag.equals("following_users")) {
            ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_Explore_Users_I_Follow_Near_By_See_All_Button);
            Bundle args = new Bundle();
            args.putParcelableArrayList("ARRAYLIST", mFollowingUsersList);
            intent.putExtra("BUNDLE", args);
        }
        try {
            // A view without the keyed heading tag yields null, which is put as a null extra.
            intent.putExtra("heading", (String) v.getTag(R.id.explore_category_heading)); // getting heading data
        } catch (Exception e) {
        }


        // The activity is started directly from the fragment; no result is expected back.
        startActivity(intent);
    }

    /**
     * Inflates one heading row, adds it to the given section and returns its "See all" text view,
     * which callers treat as the heading view. The section's tag must already be set: it is read
     * to leave the trending-videos link blank and unclickable.
     */
    public TextViewFont makeCategoryHeading(LinearLayout llExploreContents, String heading) {
        View headingView = getLayoutInflater().inflate(R.layout.explore_category_heading_view, null);
        TextView txtHeading = (TextViewBoldFont) headingView.findViewById(R.id.cc);
        TextViewFont txtSeeAll = (TextViewFont) headingView.findViewById(R.id.cc2);

        txtHeading.setText(heading);

        if (llExploreContents.getTag().equals("Trending_Videos")) {
            txtSeeAll.setText("");
        } else {
            txtSeeAll.setText(R.string.seeall);
            setSeeAllClick(txtSeeAll);
        }

        llExploreContents.addView(headingView);
        // The left margin is applied after addView for the same reason as the section margins: the
        // LinearLayout params only exist once the view is added.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headingView.getLayoutParams();
        params.setMargins(50, 0, 0, 0);

        // ui set on dark mode
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            txtHeading.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            txtSeeAll.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
        } else {
            txtHeading.setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
        }

        try {
            ExLog.ShowELog(TAG, "makeCategoryHeading heading " + heading);
            TextViewFont textExploreDesc = (TextViewFont) headingView.findViewById(R.id.textExploreDesc);
            // The sub-heading row is shown only for a heading that contains the travelling-users
            // heading text, and gets the sub-heading from ExploreUtils. Any failure, such as a
            // missing view, is only logged.
            if (heading.contains(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS)) {
                textExploreDesc.setVisibility(View.VISIBLE);
                textExploreDesc.setTextColor(DarkModeOnOffUtils.getSubTextColor(getContext()));
                textExploreDesc.setText(ExploreUtils.EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS);
            } else {
                textExploreDesc.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ExLog.ShowELog(TAG, "makeCategoryHeading " + e.toString());
        }
        return txtSeeAll;
    }

    /**
     * Picks the layout of the travelling section by count. Fewer than 12 users use a horizontal
     * RecyclerView with TravellingUsersAdapter; 12 or more are drawn by
     * ExploreUtils.makeTravellingHexWebCells straight into the container. Example: 11 users give
     * the list, 12 give the hex cells. An empty list builds nothing.
     */
    public void makeTravellingUserFromList() {

        if (mTravellingUsersList.size() > 0) {
            ExLog.ShowELog(TAG, "mTravellingUsersList " + mTravellingUsersList.size());
            if (mTravellingUsersList.size() < 12) {
                travellingUsers(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS, true);
                TravellingUsersAdapter mTravellingUsersListAdapter;

                mTravellingUsersListAdapter = new TravellingUsersAdapter(getActivity(), getContext(), responseListener, rowTravellingUsersMap, mTravellingUsersList);

                recyclerTravellingUsers.setAdapter(mTravellingUsersListAdapter);
                linTravellingUsers.setAlpha(1.0f);
            } else {
                travellingUsers(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS, false);
                ExploreUtils.makeTravellingHexWebCells(getActivity(), getContext(), linTravellingUsers, mTravellingUsersList);
            }
        }
    }

    /**
     * Builds the travelling container with its heading. The RecyclerView is created only when
     * isvisible is true, so in the hex-cell case recyclerTravellingUsers keeps its previous value.
     */
    public void travellingUsers(String explore_category_heading_travelling_1, boolean
            isvisible) {
        linTravellingUsers = new LinearLayout(getContext());
        linTravellingUsers.setAlpha(0.0f);
        linTravellingUsers.setOrientation(LinearLayout.VERTICAL);
        linTravellingUsers.setTag("travelling_users");

        RelativeLayout lLayout = new RelativeLayout(getContext());


        View headingView = makeCategoryHeading(linTravellingUsers, explore_category_heading_travelling_1);
        headingView.setTag("travelling_users");
        headingView.setTag(R.id.explore_category_heading, explore_category_heading_travelling_1);
        // "see all" is shown only when there are at least two items
        if (mTravellingUsersList.size() >= 2) {
            headingView.setVisibility(View.VISIBLE);
        } else {
            headingView.setVisibility(View.GONE);
        }

        if (isvisible) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            recyclerTravellingUsers = new RecyclerView(getContext());
            recyclerTravellingUsers.setLayoutParams(params);
            recyclerTravellingUsers.setNestedScrollingEnabled(false);
            recyclerTravellingUsers.setPadding(0, 25, 0, 0);
            recyclerTravellingUsers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerTravellingUsers.addItemDecoration(new RecyclerViewMargin());
            linTravellingUsers.addView(recyclerTravellingUsers);
        }
        linExplore.addView(linTravellingUsers);
        LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) linTravellingUsers.getLayoutParams();
        paramss.setMargins(0, 70, 0, 0);
    }


    /**
     * Builds the trending-users section only when users exist. It keeps the adapter in a field so
     * that follow and unfollow taps, reported through responseListener, can refresh it.
     */
    public void makeTrendingUserFromList() {
        // preparing trending users
        ExLog.ShowELog(TAG, "mTrendingUsersNearByList " + mTrendingUsersList.size());
        if (mTrendingUsersList.size() > 0) {
            trendingUsers(ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_USERS);
            trendingUsesAdapter = new TrendingUsesAdapter(getActivity(), getContext(), responseListener, mTrendingUsersList);
            recyclerTrendingUsers.setAdapter(trendingUsesAdapter);
            linTrendingUsers.setAlpha(1.0f);
        }
    }

    /**
     * Sends the explore request with the current city, country, coordinates and a screen size
     * string. Without a network it cancels the dialog and replaces any error view with a fresh
     * one.
     */
    public void callExploreApi() {
        if (ExCheckInternet.isNetwork(getContext())) {
            float width;
            float height;
            float toolbarHeight;
            float searchBarHeight;
            float tabLayoutHeight;
            float webviewHeight;


            width = (int) (getResources().getDisplayMetrics().widthPixels);
            height = (int) (getResources().getDisplayMetrics().heightPixels);

            // height left for the hotels webview below toolbar, search bar and tabs
            toolbarHeight = ExResUtils.dpToPx(getContext(), 48);
            searchBarHeight = ExResUtils.dpToPx(getContext(), 70);
            tabLayoutHeight = ExResUtils.dpToPx(getContext(), 48);
            // Example: if the display is 1080 × 2280 px and the three bars come to 144, 210 and
            // 144 px, the remaining height is 1782 and ScreenResolution becomes "1080,1782".
            webviewHeight = height - toolbarHeight - searchBarHeight - tabLayoutHeight;
            ExLog.ShowELog(ExploreUsersFragment.class.getSimpleName(), "callExploreApi() " + "displayWidth" + " " + width);
            ExLog.ShowELog(ExploreUsersFragment.class.getSimpleName(), "callExploreApi() " + "displayHeight" + " " + height);
            ExLog.ShowELog(ExploreUsersFragment.class.getSimpleName(), "callExploreApi() " + "toolbarHeight" + " " + toolbarHeight);
            ExLog.ShowELog(ExploreUsersFragment.class.getSimpleName(), "callExploreApi() " + "searchBarHeight" + " " + searchBarHeight);
            ExLog.ShowELog(ExploreUsersFragment.class.getSimpleName(), "callExploreApi() " + "tabLayoutHeight" + " " + tabLayoutHeight);
            ExLog.ShowELog(ExploreUsersFragment.class.getSimpleName(), "callExploreApi() " + "webviewHeight" + " " + webviewHeight);
            String ScreenResolution = (int) width + "," + (int) webviewHeight;

            // The map is built by ExploreUtils; its reply reaches responseListener under
            // ExApiUrls.Api_explore_Tag.
            final HashMap<String, String> searchmap = ExploreUtils.prepareExploreApiBodyMap(getContext(), "", "1", cityId, Hotel_CityId, ExploreUtils.EXPLORE_HOTEL_DEALS_CURRENCY, ScreenResolution, cityName, countryCode, "", mlatitude, mLongitude);
            ExploreUtils.callExploreAPIFinal(getContext(), searchmap, responseListener);


        } else {
            try {
                dialog.CancelGifProgressDialog();
            } catch (Exception e) {

            }
            // Clearing first matters because clearInternetErrorView removes only the first
            // matching view; adding without clearing could stack error screens.
            clearInternetErrorView();
            loadInternetError(false);

        }
    }

    /**
     * Asks the host's hotels fragment to reload its page; any failure, such as a different host
     * activity, is ignored.
     */
    public void refreshHotelsWebview() {
        try {
            ((ExploreTabActivity) getActivity()).exploreHotelsFragment.loadHotelDealsUrl();
        } catch (Exception e) {
        }


    }

    /**
     * Parses the trending-post-details reply, whose "data" field holds a JSON array as a string.
     * It pairs the array with an ordered map of the requested post IDs and hands both to the
     * library's static list. An empty array passes nothing on; malformed JSON is swallowed by the
     * catch.
     */
    public void parseTrendingPostDetailsResult(final String responseMain) {
        try {

            final JSONObject mainObject = new JSONObject(responseMain);
            final String mainDataArray = mainObject.optString("data");
            final JSONArray dataArray = new JSONArray(mainDataArray);
            // This cancels the plain progress dialog, not the gif dialog that the listener has
            // already cancelled.
            dialog.CancelProgressDialog();


            if (dataArray.length() > 0) {
                Map<String, String> headerData = new LinkedHashMap<>();
                try {
                    // The LinkedHashMap keeps the request order and drops repeated IDs. For
                    // example, "p,q,p" yields two keys, p then q, each with an empty value.
                    String[] postIdSplit = postIds.split(",");
                    ExLog.ShowELog(TAG, "postIdSplit " + postIdSplit.length);
                    for (int i = 0; i < postIdSplit.length; i++) {
                        headerData.put(postIdSplit[i], "");
                    }

                    ExLog.ShowELog(TAG, "postIdMap " + headerData.size());

                } catch (Exception e) {

                }

                ExploreLibrary.myExploreLib.makeExploreTrendVideosPostDetailsStaticList(getActivity(), headerData, dataArray);
            }
        } catch (
                Exception e) {
        }

    }

    /**
     * Single callback for every request this fragment makes. The gif dialog is cancelled first for
     * each reply tag; the tag then selects the handler. Item taps from adapters arrive here too,
     * with the tapped position as the response string.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {

            try {
                dialog.CancelGifProgressDialog();
            } catch (Exception e) {
            }


            if (tag.equals(ExApiTags.TAG_TRENDING_LIST)) {
                parseTrendingPostDetailsResult(response);
            } else if (tag.equals(ExApiTags.API_TAG_FOLLOW)) {
                try {
                    JSONObject jsonObject1 = new JSONObject(response);

                    String data = jsonObject1.optString("data");

                    JSONObject jsonObject = new JSONObject(data);

                    String fellowStatus = jsonObject.optString("Fellow_Status");

                    ExLog.ShowELog(TAG, "Fellow_Status " + fellowStatus);


                } catch (Exception e) {

                }

            } else if (tag.equals("Trending_Videos_Item_Click")) {
                try {
                    // Opens the story view for the tapped video; the response string is its
                    // position in the adapter.
                    ExploreLibrary.myExploreLib.exploreTrendingVideoMediaStoryView(getActivity(), Integer.parseInt(response));
                } catch (Exception e) {
                }


            } else if (tag.equals("Trending_Users_Follow")) {
                try {
                    // The tapped position and tag are stored before use; a non-numeric response
                    // throws and the whole handler is skipped by the catch.
                    currentListCategorySelectedTag = tag;
                    currentListItemSelectedPos = Integer.parseInt(response);


                    ExploreUtils.callFollowUnFollowApi(getContext(), mTrendingUsersList.get(currentListItemSelectedPos).getFellowUserID(), String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), responseListener);


                    // The status is flipped locally without waiting for the server. "0" becomes
                    // "1", and any other value becomes "0". The adapter is then refreshed and a
                    // toast confirms the action.
                    mTrendingUsersList.get(currentListItemSelectedPos).setFellowStatus(mTrendingUsersList.get(currentListItemSelectedPos).getFellowStatus().equals("0") ? "1" : "0");
                    trendingUsesAdapter.notifyDataSetChanged();
                    ExToast.showToast(getContext(), getResources().getString(R.string.alert_Started_following));

                } catch (Exception e) {
                }

            } else if (tag.equals("Trending_Users_UnFollow")) {
                try {
                    currentListCategorySelectedTag = tag;
                    currentListItemSelectedPos = Integer.parseInt(response);


                    ExploreUtils.callFollowUnFollowApi(getContext(), mTrendingUsersList.get(currentListItemSelectedPos).getFellowUserID(), String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), responseListener);


                    // Same local flip as for follow, so the list updates immediately; only the
                    // request value and the toast text differ.
                    mTrendingUsersList.get(currentListItemSelectedPos).setFellowStatus(mTrendingUsersList.get(currentListItemSelectedPos).getFellowStatus().equals("0") ? "1" : "0");
                    trendingUsesAdapter.notifyDataSetChanged();
                    ExToast.showToast(getContext(), getResources().getString(R.string.alert_Unfollowed));

                } catch (Exception e) {
                }

            } else if (tag.equals(ExApiUrls.Api_explore_Tag)) {
                dialog.CancelGifProgressDialog();
                ExLog.ShowELog(TAG, "Api_explore " + response);
                try {

                    exploreResponseBaseModel = (ExploreResponseBaseModel) ExJsonUtil.convertJsonToModel(response, ExploreResponseBaseModel.class);
                    if (exploreResponseBaseModel.getStatus()) {


                        // The raw reply is cached under DB_EXPLORE_API_DATA on a background
                        // thread, so the database write does not block the UI rebuild below.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    TableExplore tableExplore = new TableExplore();
                                    tableExplore.setCategory(CommonDao.DB_EXPLORE_API_DATA);
                                    tableExplore.setData(response);
                                    CommonDao.insertOrUpdateExploreData(getContext(), tableExplore);
                                } catch (Exception e) {
                                }

                            }
                        });

                        clearInternetErrorView();
                        // Old sections and any empty view are removed before new ones are added.
                        // Without this, every reply would append a second copy of each section.
                        linExplore.removeView(linTravellingUsers);
                        linExplore.removeView(linTrendingUsers);
                        linExplore.removeView(linUsersIFollow);
                        linExplore.removeView(linTrendingVideos);


                        try {
                            linExplore.removeView(emptyCityView);
                        } catch (Exception e) {

                        }


                        String travelling_users_heading = exploreResponseBaseModel.getTravelling_users_heading();
                        String travelling_users_sub_heading = exploreResponseBaseModel.getTravelling_users_sub_heading();
                        String trending_users_heading = exploreResponseBaseModel.getTrending_users_heading();
                        String following_users_heading = exploreResponseBaseModel.getFollowing_users_heading();
                        String trending_videos_heading = exploreResponseBaseModel.getTrending_videos_heading();
                        String popular_cities_heading = exploreResponseBaseModel.getPopular_cities_heading();

                        String hotel_deals_html = exploreResponseBaseModel.getHotel_deals_Url();
                        String hotel_deals_status = exploreResponseBaseModel.getHotel_deals_status();
                        String hotel_deals_order = exploreResponseBaseModel.getHotel_Order_By();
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
                        try {
                            ExploreUtils.EXPLORE_HOTEL_DEALS_URL = exploreResponseBaseModel.getHotel_deals_Url();
                            ExploreUtils.EXPLORE_HOTEL_DEALS_STATUS = exploreResponseBaseModel.getHotel_deals_status();
                            ExploreUtils.EXPLORE_HOTEL_DEALS_ORDER_BY = exploreResponseBaseModel.getHotel_Order_By();
                            // The second tab takes the hotel-deals title from the reply; the catch
                            // ignores a host without that tab.
                            ExploreUtils.EXPLORE_HOTEL_DEALS_TITLE = exploreResponseBaseModel.getHotel_deals_title();
                            ((ExploreTabActivity) getActivity()).mTabLayout.getTabAt(1).setText(ExploreUtils.EXPLORE_HOTEL_DEALS_TITLE);
                        } catch (Exception e) {
                        }

                        try {
                            // When the hotel-deals status is "0", the tab row is hidden and
                            // collapsed to height 0. In the other branch the pager is also set to
                            // one page and the tabs hidden, but the tab height is set to
                            // WRAP_CONTENT.
                            if (ExploreUtils.EXPLORE_HOTEL_DEALS_STATUS.equals("0")) {
                                ((ExploreTabActivity) getActivity()).PAGER_ITEM_COUNT = 1;
                                ((ExploreTabActivity) getActivity()).viewPager.getAdapter().notifyDataSetChanged();
                                ((ExploreTabActivity) getActivity()).mTabLayout.setVisibility(View.GONE);
                                ((ExploreTabActivity) getActivity()).tabLine.setVisibility(View.GONE);
                                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ((ExploreTabActivity) getActivity()).mTabLayout.getLayoutParams();
                                param.height = 0;
                            } else {

                                ((ExploreTabActivity) getActivity()).PAGER_ITEM_COUNT = 1;
                                ((ExploreTabActivity) getActivity()).viewPager.getAdapter().notifyDataSetChanged();
                                ((ExploreTabActivity) getActivity()).mTabLayout.setVisibility(View.GONE);
                                ((ExploreTabActivity) getActivity()).tabLine.setVisibility(View.GONE);
                                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ((ExploreTabActivity) getActivity()).mTabLayout.getLayoutParams();
                                param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                            }
                        } catch (Exception e) {
                            ExLog.ShowELog(TAG, "EXPLORE_HOTEL_DEALS_STATUS " + e.toString());
                        }


                        try {
                            // Each page count is parsed separately, so a missing or non-numeric
                            // value keeps that count's previous value without blocking the others.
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


                        // making heading of module
                        ExploreUtils.EXPLORE_CITY_SEARCH_EMPTY_TEXT = exploreResponseBaseModel.getExplore_no_city_msg();
                        ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT = exploreResponseBaseModel.getExplore_no_record_msg();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_USERS = exploreResponseBaseModel.getTrending_users_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_TRAVELLING_USERS = exploreResponseBaseModel.getTravelling_users_heading();
                        ExploreUtils.EXPLORE_CATEGORY_SUB_HEADING_TRAVELLING_USERS = exploreResponseBaseModel.getTravelling_users_sub_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_FOLLOW_USERS = exploreResponseBaseModel.getFollowing_users_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_TRENDING_VIDEOS = exploreResponseBaseModel.getTrending_videos_heading();
                        ExploreUtils.EXPLORE_CATEGORY_HEADING_POPULAR_CITIES = exploreResponseBaseModel.getPopular_cities_heading();


                        // fetching list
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


                        // The call order fixes the vertical order on screen: travelling, trending,
                        // followed, then videos. The videos step also fires the post-details
                        // request.
                        makeTravellingUserFromList();
                        makeTrendingUserFromList();
                        makeFollowUserFromList();
                        makeTrendingVideosFromList();


                        // The empty message appears only when all four lists are empty together,
                        // e.g. 0 + 0 + 0 + 0; a single user in any list suppresses it.
                        if (mTrendingUsersList.size() + mTravellingUsersList.size() + mFollowingUsersList.size()
                                + mTrendingVideosList.size() == 0)
                            showEmptyView();


                    }

                    // The hotels page is refreshed after every parsed reply, including ones whose
                    // status is false. A reply that fails to parse skips this through the catch.
                    refreshHotelsWebview();


                } catch (Exception e) {
                }


            }
        }

        @Override
        public void getResponseError(String data, String tag) {
            // Errors only stop the spinner; the existing sections and error views are left as they
            // are.
            dialog.CancelGifProgressDialog();
        }
    };


    /**
     * Adds the empty-city message 100 dp below the top of linExplore. The label is found through
     * getView(), so the message view must be attached before the lookup, which is why addView
     * comes first. Its text is the latest no-record text.
     */
    public void showEmptyView() {
        emptyCityView = getLayoutInflater().inflate(R.layout.explore_city_search_empty_view, null);
        linExplore.addView(emptyCityView);
        emptyCityView.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyCityView.getLayoutParams();
        params.setMargins(0, ExResUtils.dpToPx(getContext(), 100), 0, 0);

        // ui set on dark mode
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            ((TextViewFont) getView().findViewById(R.id.expCityEmptylabel1)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
        } else {
            ((TextViewFont) getView().findViewById(R.id.expCityEmptylabel1)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
        }
        ((TextViewFont) getView().findViewById(R.id.expCityEmptylabel1)).setText(ExploreUtils.EXPLORE_CITY_NO_RECORD_TEXT);

    }

    /**
     * Removes the first view with the error-header id found under linExplore; an absent view or a
     * failed lookup is ignored.
     */
    public void clearInternetErrorView() {
        try {
            View relInternetErrorHdr = linExplore.findViewById(com.lorrenia.resources.R.id.relInternetErrorHdr);
            linExplore.removeView(relInternetErrorHdr);
        } catch (Exception e) {

        }
    }

    /**
     * Appends a full network-error view with a theme-matched animated icon and a refresh button.
     * Refresh with a network repeats the same permission choice as onViewCreated; with no network
     * the tap does nothing.
     */
    private void loadInternetError(boolean isRefresh) {
        View rootView = getLayoutInflater().inflate(com.lorrenia.resources.R.layout.fragment_ex_internet_error, null);
        linExplore.addView(rootView);


        ImageView imgNetworkError = (ImageView) rootView.findViewById(com.lorrenia.resources.R.id.img_network_error);
        // ui set on dark mode
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            ((TextView) rootView.findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) rootView.findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(ExploreUsersFragment.this).asGif().load(R.drawable.wifi_white_gif).into(imgNetworkError);
        } else {
            ((TextView) rootView.findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) rootView.findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(ExploreUsersFragment.this).asGif().load(R.drawable.wifi_black_gif).into(imgNetworkError);
        }


        rootView.findViewById(com.lorrenia.resources.R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExCheckInternet.isNetwork(getContext())) {
                    clearInternetErrorView();
                    if (ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) + ContextCompat
                            .checkSelfPermission(getContext(), ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Unlike the other callers, this shows the dialog with false as its first
                        // argument before retrying.
                        dialog.ShowGifProgressDialog(false, "");
                        callExploreApi();
                    } else {
                        ((ExploreTabActivity) getActivity()).checkPermissionForLocation();
                    }
                }
            }
        });
        try {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.getLayoutParams();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;
            // The error view's top margin is one third of the screen height minus 48 dp. For
            // example, with a 2280 px display and 48 dp equal to 144 px, the margin is 760 − 144 =
            // 616 px.
            params.topMargin = ((height / 3) - ExResUtils.dpToPx(getContext(), 48));
        } catch (Exception e) {
        }
    }

    /**
     * Fling listener used by mGestureDetector. It compares the absolute X and Y displacement
     * between the two events against 100-pixel distance and 100-per-second velocity thresholds,
     * and returns the superclass result.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private int SWIPE_THRESHOLD = 100;
        private int SWIPE_VELOCITY_THRESHOLD = 100;

        private GestureListener() {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float x1 = e1.getX();
            float y1 = e1.getY();

            float x2 = e2.getX();
            float y2 = e2.getY();

            float diffY = y2 - y1;
            float diffX = x2 - x1;
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                }
            } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Item decoration added to every horizontal list here; only the first item of a list gets a 50
     * px left inset, matching the headings' 50 px left margin.
     */
    public class RecyclerViewMargin extends RecyclerView.ItemDecoration {

        private RecyclerViewMargin() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int margin = ((int) ExResUtils.dpToPx(getContext(), 40));

            // only the first item gets a left inset
            if ((parent.getChildLayoutPosition(view) == 0)) {

                // 50 is in raw pixels, so the inset's physical size varies with screen density.
                outRect.left = 50;


            }

        }
    }


    /**
     * Declared last but initialised at construction, so the background cache load in onViewCreated
     * can append to them. Location and explore replies later replace them with new list objects
     * rather than clearing them.
     */
    ArrayList<FriendResponseModel> mTravellingUsersList = new ArrayList<>();
    ArrayList<FriendResponseModel> mTrendingUsersList = new ArrayList<>();
    ArrayList<FriendResponseModel> mFollowingUsersList = new ArrayList<>();
    ArrayList<TrendingVideosModel> mTrendingVideosList = new ArrayList<>();
    public ArrayList<CountryModel> mPopularCitiesList = new ArrayList<>();

    /**
     * Set by the follow and unfollow handlers to the tapped tag and position; -1 means no tap has
     * been handled yet.
     */
    String currentListCategorySelectedTag = "";
    int currentListItemSelectedPos = -1;

}
