/*
 * Shows one kind of profile summary (continents, countries, cities, places, miles, kudos or
 * fellows, chosen by the profileAPI intent extra) as a paged, searchable list under a map header,
 * and turns a map screenshot into a draft spread post. onCreate builds the views and the adapter
 * for the kind, then starts network requests. Every reply comes back to responceLisnter, which
 * dispatches on the request tag to a parsing AsyncTask for that kind. Each task parses off the
 * main thread, then merges rows into the shared list fields and updates pageNo, noMorePage,
 * isLoadingData and the search label. Scrolling, typing and clearing the search feed back into
 * callApi or requestDetailsSearchAPIOnDemand through one Handler used as a one-second debounce.
 * The spread button captures the map fragment, writes the image to a file, records it as a draft
 * in the database and session, and opens the post editor.
 */
package com.lordador.activitys.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.animation.RippleBackground;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.map_module.ExpMapUtils;
import com.lorrenia.map_module.TakeMapScreenshotCallback;
import com.lorrenia.map_module.activity.ExpMapFullScreenDemoV1Activity;
import com.lorrenia.map_module.fragments.ContinentsMapFragmentV3;
import com.lorrenia.map_module.fragments.CountriesMapFragment;
import com.lorrenia.map_module.fragments.ExplurgeInsMapFragment;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.CityLorreniaBaseApiResponse;
import com.lorrenia.models_module.CityLorreniaResponse;
import com.lorrenia.models_module.ContinentsLorreniaResponse;
import com.lorrenia.models_module.ContinentsSummeryBaseApiResponse;
import com.lorrenia.models_module.CountryLorreniaBaseApiResponse;
import com.lorrenia.models_module.CountryLorreniaResponse;
import com.lorrenia.models_module.KudosExplurgedBaseAPIResponse;
import com.lorrenia.models_module.KudosExplurgedResponse;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.PlaceExplurgedBaseAPIResponse;
import com.lorrenia.models_module.PlaceExplurgedResponce;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.milefilter.MilesCalenderFilterBaseApiResponse;
import com.lorrenia.models_module.milefilter.MilesMonthCalendar;
import com.lorrenia.models_module.milefilter.Month;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.models_module.spread.SpreadLorreniaBaseApiResponse;
import com.lorrenia.models_module.spread.SpreadLorreniaResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.models.MilesBaseApiResponse;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.ProfilePlaceAdapter;
import com.lordador.Camera.Utils;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Models.UploadImageModel;
import com.lordador.R;
import com.lordador.Services.AppGetLocationService;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.FileUtil;
import com.lordador.Utils.ImageUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.activitys.profile.adapter.ParentMilesListAdapter;
import com.lordador.activitys.profile.adapter.ProfileCityAdapter;
import com.lordador.activitys.profile.adapter.ProfileContinentsAdapter;
import com.lordador.activitys.profile.adapter.ProfileCountryAdapter;
import com.lordador.activitys.profile.adapter.ProfileFellowAdapter;
import com.lordador.activitys.profile.adapter.ProfileKudosAdapter;
import com.lordador.activitys.profile.adapter.ProfileMilesSummeryAdapter;
import com.lordador.activitys.profile.views.LorreniaSummeryActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.location.ExLocationUtils;
import com.lordador.network.Volley.UserRequestApi;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import static com.lorrenia.resources.api.ExApiKeys.Key_status;
import static com.lorrenia.resources.api.ExApiUrls.API_FOLLOWING;
import static com.lorrenia.resources.api.ExApiUrls.Api_cityExplurgedSummaryList;
import static com.lorrenia.resources.api.ExApiUrls.Api_countryExplurgedSummaryList;
import static com.lorrenia.resources.api.ExApiUrls.Api_milesExplurgedList;
import static com.lorrenia.resources.api.ExApiUrls.Api_usersKudosSummaryList;
import static com.lorrenia.resources.api.ExApiUrls.Api_usersPlacesSummaryList;
import static com.lorrenia.resources.api.ExApiUrls.Tag_userContinentSummary;
import static com.lorrenia.resources.utils.ExCommonVar.POST_SCREEN_CITY_SUMMERY;
import static com.lorrenia.resources.utils.ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY;
import static com.lorrenia.resources.utils.ExCommonVar.POST_SCREEN_KUDOS_SUMMERY;
import static com.lorrenia.resources.utils.ExCommonVar.POST_SCREEN_PLACE_SUMMERY;
import static com.lorrenia.resources.utils.ExCommonVar.PROFILE_CITY_SUMMERY;
import static com.lorrenia.resources.utils.ExCommonVar.PROFILE_CONTINENTS_SUMMERY;
import static com.lorrenia.resources.utils.ExCommonVar.PROFILE_COUNTRY_SUMMERY;
import static com.lorrenia.resources.utils.ExCommonVar.PROFILE_FELLOW_SUMMERY;
import static com.lorrenia.resources.utils.ExCommonVar.PROFILE_KUDOS_SUMMERY;
import static com.lorrenia.resources.utils.ExCommonVar.PROFILE_MILES_SUMMERY;
import static com.lorrenia.resources.utils.ExCommonVar.PROFILE_PLACE_SUMMERY;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA1;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA2;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA3;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA4;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA5;
import static com.lorrenia.resources.utils.ExIntentKeys.INTENT_DATA6;
import static com.lordador.Session.SessionKeys.Spread_Type;

/**
 * State shared between the UI callbacks and the nested parsing tasks lives in the fields below.
 * The tasks change it mostly in onPostExecute, reaching the activity through a WeakReference.
 */
public class DashboardProfileSummeryActivityMap extends PermissionActivity {

    private EditText ET_FL_search;
    private ImageView imgSearchTextClear;
    /**
     * Minimum trimmed length at which the text watcher starts a search, so one character only
     * shows the clear icon. The scroll pager instead needs a length greater than this value, 3 or
     * more characters, before it pages search results rather than the normal list.
     */
    public static int mSearchTextStartMinLength = 2;
    private RecyclerView RV_detail;
    private List<AppDataModel> list;
    private List<PlaceExplurgedResponce> list1;
    /**
     * The row lists are handed to their adapters by reference, so the parsing tasks can clear or
     * append them and then notify the adapter. A null entry at the end of a list is the paging
     * footer added by showRecyclerViewLoader.
     */
    private List<KudosExplurgedResponse> kudosSummaryResponseList;
    private List<CountryLorreniaResponse> masterDataModelCountryList;
    private List<MasterDataModel> masterDataModelList;
    List<CityLorreniaResponse> masterDataModelCityList;
    List<MilesExplurgedResponse> milesSummeryResponseList;
    List<PlaceExplurgedResponce> placeSummaryResponseList;
    List<UserModel> fellowSummaryResponseList;
    List<ContinentsLorreniaResponse> masterDataModelContinentList;
    List<String> milesYearFilterList;
    HashMap<String, List<MilesMonthCalendar>> milesMonthsFilterList;
    /**
     * Month rows for the miles screen. recyclerViewMilesParent replaces this list with a new one
     * before building ParentMilesListAdapter on it, and the month filter reply appends into that
     * same instance.
     */
    List<Month> mMilesMonthList;
    /**
     * Screen kind taken from the intent. Almost every method compares it against the
     * PROFILE_*_SUMMERY constants to choose the adapter, the request, the parsing path and the map
     * fragment.
     */
    private String profileAPI = "";
    /**
     * Current page of the normal list. The scroll pager increments it before a request, and the
     * parsing tasks step it back by one when that page comes back empty, so 3 becomes 2, but it
     * never goes below 1.
     */
    private int pageNo = 1;
    /**
     * Page of search results. Only the scroll pager advances it, and a fresh search from the text
     * watcher always requests page 1.
     */
    private int searchPageNo = 1;
    RippleBackground img_toolbar_right;
    UserModel userModel;
    AppBarLayout mAppbar;
    CoordinatorLayout coordinatorLayout;
    Activity mContext;
    private TextView lblSearchResult;
    ProgressBar pb_search;
    CollapsingToolbarLayout collapsingToolbarLayout;
    private RelativeLayout toolbar;
    TextView toolbarName;
    String mScreenTitle;
    ProfileDetailsResponseModel profileDetailsResponseModel;
    String screenType;
    /**
     * Token of the user whose summary is shown, from the User_TokenKey extra. It is sent with
     * every request and compared with the signed-in session token for owner-only behaviour, such
     * as the spread icon and the source of the miles level.
     */
    private String frndToken = "";
    private ShimmerFrameLayout mShimmerViewContainer;
    private ShimmerFrameLayout mShimmerViewContainerSpread;
    /**
     * Set when the spread button is tapped. After a permission result, onActivityResult goes on to
     * goPreviewScreen only if this is true.
     */
    boolean isClickedSpreadButtonAndCheckPermission = false;

    ProfileMilesSummeryAdapter profileMilesSummeryAdapter;
    ProfileContinentsAdapter profileContinentAdapter;
    ProfileCountryAdapter countryAdapter;
    CountriesMapFragment countriesMapFragment;
    ProfileCityAdapter profileCityAdapter;
    private ProfilePlaceAdapter mapAdapter;
    private ProfileKudosAdapter profileKudosAdapter;
    ProfileFellowAdapter profileFellowAdapter;
    ParentMilesListAdapter parentMilesListAdapter;

    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;
    /**
     * Size of the loaded list after the last merge. When it exceeds 15, the scroll pager uses it
     * as the prefetch threshold.
     */
    int mTotalListItemCount = 0;
    /**
     * True from the moment a paging footer row is inserted until the reply removes it. The parsing
     * tasks use it to tell an appended page from a first page, which replaces the list.
     */
    boolean isLoadingData = false;
    /**
     * Set once a page comes back empty or with fewer than 10 rows, and cleared by a reply of 10 or
     * more rows. While it is set, the scroll pager requests nothing.
     */
    boolean noMorePage = false;
    public String mSearchedText = "";
    /**
     * Search text whose results were last merged. afterTextChanged ignores an edit that lands back
     * on this same text, so the same query is not sent again.
     */
    public String onSearchedText = "";
    /**
     * The one handler for all delayed search and reload runnables. Each
     * removeCallbacksAndMessages(null) on it cancels everything pending, which keeps only the
     * latest request during the one-second debounce.
     */
    private Handler mHandler = new Handler();
    TextView lblLorreniaCount, lblLorrenia;
    LinearLayout rlLorreniaSummeryBg;
    LinearLayout LLTab2, LLTab1, LLTab3;
    RelativeLayout LL_HexogonBg;
    TextView lblTab2Count, lblTab1Count, lblTab3Count;
    TextView lblTab2, lblTab1, lblTab3;
    RelativeLayout llBottomTab;
    int postType;
    /**
     * Share texts taken from the spread summary reply. makeSpreadExplurged saves them to the
     * session just before opening the editor.
     */
    String PostSpreadPostText, PostSpreadPostText2;
    /**
     * True while the search box holds at least 2 trimmed characters. It disables the scroll pager
     * and keeps the search bar visible, and it makes the city and kudos tasks empty their list
     * before parsing.
     */
    boolean isSearching = false;

    /**
     * Receives every reply to the requests made in this class. The tag passed with each request
     * selects the branch, and tags are compared without regard to case.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void getResponse(String response, String tag) {
            // Every reply first hides the progress bar and cancels the progress dialog, whichever
            // branch follows.
            showHideProgressBar(false);
            // Continent replies are parsed only when the top-level status flag is true. A false
            // status or an unreadable body leaves the list as it was.
            if (tag.equalsIgnoreCase(Tag_userContinentSummary)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(Key_status)) {
                        // ContinentSummary parses the body off the main thread and merges the rows
                        // in its onPostExecute.
                        new ContinentSummary(DashboardProfileSummeryActivityMap.this, response).execute();
                    }
                } catch (Exception e) {
                    MyLog.ShowELog(Tag_userContinentSummary, e.getMessage());
                }
            } else if (tag.equalsIgnoreCase(Api_countryExplurgedSummaryList)) {
                // Country, place and kudos replies go straight to their parsing task, which checks
                // the status itself.
                new countryExplurged(DashboardProfileSummeryActivityMap.this, response).execute();
            } else if (tag.equalsIgnoreCase(Api_cityExplurgedSummaryList)) {
                // City replies hide the shimmer before parsing starts, not after the merge.
                showContentPlaceholderAnimation(false);
                new cityExplurged(DashboardProfileSummeryActivityMap.this, response).execute();
            } else if (tag.equalsIgnoreCase(Api_usersPlacesSummaryList)) {
                new placeExplurged(DashboardProfileSummeryActivityMap.this, response).execute();
            } else if (tag.equalsIgnoreCase(Api_usersKudosSummaryList)) {
                new kudosExplurged(DashboardProfileSummeryActivityMap.this, response).execute();
            } else if (tag.equalsIgnoreCase(API_FOLLOWING)) {
                showHideProgressBar(false);
                try {
                    // The fellow parser is started inside a try. Any exception thrown while
                    // constructing or starting it is printed and the progress bar hidden again.
                    new parseFellowExplurged(DashboardProfileSummeryActivityMap.this, response).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                    showHideProgressBar(false);
                }
            } else if (tag.equalsIgnoreCase(Api_milesExplurgedList)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(Key_status)) {
                        // Flat miles pages are parsed only when the status flag is true.
                        new milesExplurged(DashboardProfileSummeryActivityMap.this, response).execute();
                    }
                } catch (Exception e) {
                    MyLog.ShowELog(Api_milesExplurgedList, e.getMessage());
                }
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_FILTER)) {
                // The month filter reply is parsed right here rather than in a task. After the
                // dialog is cancelled, the months are appended to mMilesMonthList, the list
                // ParentMilesListAdapter was built on, so notifyDataSetChanged shows them. A reply
                // with no months leaves the adapter untouched.
                myDialog.CancelProgressDialog();
                MilesCalenderFilterBaseApiResponse responseModel = (MilesCalenderFilterBaseApiResponse) JsonUtil.convertJsonToModel(response, MilesCalenderFilterBaseApiResponse.class);
                if (responseModel.getStatus()) {
                    List<Month> monthsList = new ArrayList<>();
                    monthsList = responseModel.getMonth();
                    showContentPlaceholderAnimation(false);
                    if (monthsList.size() > 0) {
                        mMilesMonthList.addAll(monthsList);
                        parentMilesListAdapter.notifyDataSetChanged();
                    }
                } else {
                    showContentPlaceholderAnimation(false);
                }

            } else if (tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.journeySoFar.name())) {
                try {
                    JSONObject json = new JSONObject(response);
                    // The spread summary is parsed only when its status is true.
                    // spreadLorreniaSummaryNew then picks the entry for this screen kind.
                    if (response != null && json.optBoolean(Key_status)) {
                        new spreadLorreniaSummaryNew(DashboardProfileSummeryActivityMap.this, response).execute();
                    }
                } catch (Exception e) {
                    MyLog.ShowELog(ExApiUrls.UserModuleEAN.journeySoFar.name(), e.getMessage());
                }
            }
        }

        // Any failed request resets the shimmer, the spread shimmer and the progress indicators.
        // If a paging footer is showing, it is removed, while list contents and pageNo stay as
        // they were.
        @Override
        public void getResponseError(String error, String tag) {
            MyLog.ShowELog("Static Data Response", error);
            showContentPlaceholderAnimation(false);
            showContentPlaceholderAnimationSpread(false);
            showHideProgressBar(false);
            if (isLoadingData)
                hideRecyclerViewLoader();
        }
    };

    /**
     * Order matters here. initView reads the intent, creates the lists and builds the adapter that
     * initListener's scroll listener uses. initToolbarSearch sets collapsingToolbarLayout before
     * it is used below, and loadContinentsMap needs the spread icon that initView looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the slide transition when the activity opens; onBackPressed plays the same pair on
        // exit.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        // The dark-mode session setting picks one of two layouts. setupNormalDarkModeScreen later
        // recolours the summary card and bottom tab to match.
        if (ExSession.getInstance(this).isScreenDarkMode())
            setContentView(R.layout.activity_profile_summery_dash_dark_mode);
        else
            setContentView(R.layout.activity_profile_summery_dash);

        mContext = DashboardProfileSummeryActivityMap.this;
        // Attaches left-edge swipe handling, passing the status bar colour twice and 23 dp
        // converted to pixels.
        Slidr.attachForLeftEdgeSwipe(DashboardProfileSummeryActivityMap.this, getResources().getColor(com.lorrenia.resources.R.color.status_bar_color), getResources().getColor(com.lorrenia.resources.R.color.status_bar_color), CommonMethods.convertDpToPx(23));
        initView();
        setUpToolbar();
        initToolbarSearch();
        initListener();
        setLorreniaSummeryData();
        setupNormalDarkModeScreen();
        // When online, the error view is hidden and the list shimmer shown until the first reply
        // arrives.
        if (CheckInternet.isNetwork(context)) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            showContentPlaceholderAnimation(true);
            // The collapsing header is shown only when frndToken equals BaseActivity.TOKENKEY. The
            // same test decides below whether the spread summary is requested.
            collapsingToolbarLayout.setVisibility(frndToken.equalsIgnoreCase(BaseActivity.TOKENKEY) ? View.VISIBLE : View.GONE);
            // Both requests are started from a plain background thread, and their replies come
            // back through responceLisnter.
            new Thread(new Runnable() {
                public void run() {
                    if (frndToken.equalsIgnoreCase(BaseActivity.TOKENKEY)) {
                        apiCallExplurgedSummeryNew();
                    }
                    callApi(pageNo);
                }
            }).start();

        } else {
            // When offline, the dialog is cancelled and both shimmers stopped. The network error
            // view replaces the map background, and its refresh button in initListener retries.
            myDialog.CancelProgressDialog();
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            findViewById(R.id.recyclerViewBackground).setVisibility(View.GONE);
            showContentPlaceholderAnimation(false);
            showContentPlaceholderAnimationSpread(false);
        }
        // Starts the location service whether or not the device is online.
        startService(new Intent(DashboardProfileSummeryActivityMap.this, AppGetLocationService.class));

        // Runs in both the online and offline cases, so the map header and spread button are
        // always wired.
        loadContinentsMap();
    }

    /**
     * The title comes from the INTENT_DATA5 extra only for the wall and dashboard screen types,
     * and only when it is non-empty. Any other or absent type keeps the layout's own title.
     */
    private void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        TextView mBackButton = (TextView) findViewById(R.id.back);
        toolbarName = findViewById(R.id.toolbarName);
        screenType = getIntent().getStringExtra(INTENT_DATA4);
        mScreenTitle = getIntent().getStringExtra(INTENT_DATA5);
        if (screenType != null && screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wall.toString())) {
            // The wall screen type also hides the map background.
            findViewById(R.id.recyclerViewBackground).setVisibility(View.GONE);
            if (mScreenTitle != null && mScreenTitle.length() > 0) {
                toolbarName.setText(mScreenTitle);
            }
        } else if (screenType != null && screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.dashboard.toString())) {
            if (mScreenTitle != null && mScreenTitle.length() > 0) {
                toolbarName.setText(mScreenTitle);
            }
        }

        toolbarName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative top means the app bar is at least partly collapsed, so tapping the
                // title expands it with animation.
                if (mAppbar.getTop() < 0) {
                    mAppbar.setExpanded(true, true);
                }
            }
        });
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Request code 125 is the one given to checkPermissionsBeforeUpdateLocation when the spread
     * button finds permissions absent. Only an OK result that follows a tap on that button goes
     * on, 180 ms later, to goPreviewScreen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 125) {
            if (resultCode == RESULT_OK && isClickedSpreadButtonAndCheckPermission) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        goPreviewScreen();
                    }
                }, 180);
            }
        }
    }

    /**
     * Reads the intent and creates every list, so the adapters built at the end hold the same list
     * instances that the parsing tasks later fill.
     */
    private void initView() {
        profileAPI = getIntent().getStringExtra(ExApiKeys.profileAPI);
        this.frndToken = getIntent().getStringExtra(ExApiKeys.User_TokenKey);
        // Logs a custom event named for the screen kind. The try also absorbs the
        // NullPointerException thrown by equals when the profileAPI extra is absent.
        try {
            if (profileAPI.equals(PROFILE_MILES_SUMMERY)) {
                ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Miles_Screen_Sessions);
            } else if (profileAPI.equals(PROFILE_CONTINENTS_SUMMERY)) {
                ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Continents_Screen_Sessions);
            } else if (profileAPI.equals(PROFILE_COUNTRY_SUMMERY)) {
                ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Countries_Screen_Sessions);
            } else if (profileAPI.equals(PROFILE_KUDOS_SUMMERY)) {
                ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Kudos_Summary_Screen_Sessions);
            } else if (profileAPI.equals(PROFILE_CITY_SUMMERY)) {
                ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Cities_Screen_Sessions);
            } else if (profileAPI.equals(PROFILE_PLACE_SUMMERY)) {
                ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Explurgeins_Screen_Sessions);
            }
        } catch (Exception e) {

        }
        // An absent profile extra is replaced by an empty model, so the click handlers can still
        // call getters such as getUserThumbProfilePic and getUserName on it.
        profileDetailsResponseModel = getIntent().getParcelableExtra(INTENT_DATA3);
        screenType = getIntent().getStringExtra(INTENT_DATA4);
        if (profileDetailsResponseModel == null)
            profileDetailsResponseModel = new ProfileDetailsResponseModel();
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        img_toolbar_right = findViewById(R.id.img_toolbar_right);
        RV_detail = (RecyclerView) findViewById(R.id.RV_detail);
        // Every list is created before any adapter, and the adapters keep references to these
        // instances rather than copies made later.
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        masterDataModelCityList = new ArrayList<>();
        masterDataModelList = new ArrayList<>();
        masterDataModelCityList = new ArrayList<>();
        masterDataModelCountryList = new ArrayList<>();
        milesSummeryResponseList = new ArrayList<>();
        placeSummaryResponseList = new ArrayList<>();
        kudosSummaryResponseList = new ArrayList<>();
        fellowSummaryResponseList = new ArrayList<>();
        masterDataModelContinentList = new ArrayList<>();
        milesYearFilterList = new ArrayList<>();
        milesMonthsFilterList = new HashMap<>();
        mMilesMonthList = new ArrayList<>();
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        mShimmerViewContainerSpread = findViewById(R.id.shimmer_view_container_spread);


        // With no screen kind, no adapter is created and the list stays empty.
        if (profileAPI != null)
            requestDetailsAPIOnDemand();

    }

    /**
     * Wires the network retry button and the scroll pager.
     */
    private void initListener() {
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button shows the dialog, then either re-requests the spread summary
                // and the current page on a background thread, or, when still offline, shows the
                // error again after 500 ms. Unlike onCreate, the spread summary is requested here
                // whatever frndToken holds.
                BaseActivity.myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                if (CheckInternet.isNetwork(context)) {
                    findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                    new Thread(new Runnable() {
                        public void run() {
                            apiCallExplurgedSummeryNew();
                            callApi(pageNo);
                        }
                    }).start();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.CancelProgressDialog();
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            findViewById(R.id.recyclerViewBackground).setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });
        // Loads the next page as the user scrolls down.
        RV_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging is skipped while a page is loading, after the last page, during a search
                // and on the miles screen, which gets its months in one reply.
                if (!isLoadingData && !noMorePage && !isSearching && !profileAPI.equalsIgnoreCase(PROFILE_MILES_SUMMERY)) {
                    // The cast holds because each list here is set up with a GridLayoutManager, a
                    // subclass of LinearLayoutManager.
                    LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // The threshold is the loaded row count, but at least 15. With 12 rows loaded
                    // it is 15, so scrolling down with last visible position 5 gives 12 ≤ 20 and
                    // the next page is requested.
                    visibleThreshold = (mTotalListItemCount > 15) ? mTotalListItemCount : 15;
                    // Only downward scrolling (dy > 0) can trigger a page load.
                    if (dy > 0) {
                        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (CheckInternet.isNetwork(context)) {
                                // The footer row appears at once and the request runs one second
                                // later. Clearing earlier callbacks keeps a burst of scroll events
                                // from queuing more than one request.
                                showRecyclerViewLoader();
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Search paging needs more than 2 characters and advances
                                        // searchPageNo. Otherwise pageNo is incremented before the
                                        // call, and the parsing tasks undo that if the page comes
                                        // back empty.
                                        if (mSearchedText != null && mSearchedText.length() > mSearchTextStartMinLength) {
                                            searchUserByKeyHandler(++searchPageNo);
                                        } else {
                                            callApi(++pageNo);
                                        }
                                    }
                                }, 1000);
                            } else {
                                // Offline: no footer is added and isLoadingData stays false, so
                                // the next scroll tries again.
                                ExToast.internetConnectionErrorSnackbar(mContext);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Appends a null row as the loading footer to the current kind's list and reports the insert
     * at the new last index, so 10 rows become 11 with the insert at index 10. Continents and
     * miles get no footer row, but isLoadingData is still set.
     */
    private void showRecyclerViewLoader() {
        isLoadingData = true;
        if (profileAPI.equalsIgnoreCase(PROFILE_COUNTRY_SUMMERY)) {
            masterDataModelCountryList.add(null);
            countryAdapter.notifyItemInserted(masterDataModelCountryList.size() - 1);

        } else if (profileAPI.equalsIgnoreCase(PROFILE_CITY_SUMMERY)) {
            masterDataModelCityList.add(null);
            profileCityAdapter.notifyItemInserted(masterDataModelCityList.size() - 1);

        } else if (profileAPI.equalsIgnoreCase(PROFILE_PLACE_SUMMERY)) {
            placeSummaryResponseList.add(null);
            mapAdapter.notifyItemInserted(placeSummaryResponseList.size() - 1);

        } else if (!profileAPI.equalsIgnoreCase(PROFILE_MILES_SUMMERY)) {
            if (profileAPI.equalsIgnoreCase(PROFILE_KUDOS_SUMMERY)) {
                kudosSummaryResponseList.add(null);
                profileKudosAdapter.notifyItemInserted(kudosSummaryResponseList.size() - 1);
            } else {
                if (profileAPI.equalsIgnoreCase(PROFILE_FELLOW_SUMMERY)) {
                    fellowSummaryResponseList.add(null);
                    profileFellowAdapter.notifyItemInserted(fellowSummaryResponseList.size() - 1);
                }
            }
        }
    }

    /**
     * Removes the last row, assumed to be the footer, and reports the removal at the index it had.
     * With 10 rows plus the footer, index 10 is removed and the new size, 10, is the position
     * notified. An empty list or an unbuilt adapter throws, and the exception is swallowed.
     */
    private void hideRecyclerViewLoader() {
        isLoadingData = false;

        if (profileAPI.equalsIgnoreCase(PROFILE_COUNTRY_SUMMERY)) {
            try {
                masterDataModelCountryList.remove(masterDataModelCountryList.size() - 1);
                countryAdapter.notifyItemRemoved(masterDataModelCountryList.size());
            } catch (Exception e) {
            }

        } else if (profileAPI.equalsIgnoreCase(PROFILE_CITY_SUMMERY)) {
            try {
                masterDataModelCityList.remove(masterDataModelCityList.size() - 1);
                profileCityAdapter.notifyItemRemoved(masterDataModelCityList.size());
            } catch (Exception e) {
            }

        } else if (profileAPI.equalsIgnoreCase(PROFILE_PLACE_SUMMERY)) {
            try {
                placeSummaryResponseList.remove(placeSummaryResponseList.size() - 1);
                mapAdapter.notifyItemRemoved(placeSummaryResponseList.size());
            } catch (Exception e) {
            }

        } else if (!profileAPI.equalsIgnoreCase(PROFILE_MILES_SUMMERY)) {
            if (profileAPI.equalsIgnoreCase(PROFILE_KUDOS_SUMMERY)) {
                try {
                    kudosSummaryResponseList.remove(kudosSummaryResponseList.size() - 1);
                    profileKudosAdapter.notifyItemRemoved(kudosSummaryResponseList.size());
                } catch (Exception e) {
                }
            } else {
                if (profileAPI.equalsIgnoreCase(PROFILE_FELLOW_SUMMERY)) {
                    try {
                        fellowSummaryResponseList.remove(fellowSummaryResponseList.size() - 1);
                        profileFellowAdapter.notifyItemRemoved(fellowSummaryResponseList.size());
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Sets up the app bar behaviour, the search box, its text watcher and the clear and cancel
     * controls.
     */
    private void initToolbarSearch() {

        mAppbar = findViewById(R.id.appbar);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppbar.getLayoutParams();
        // A Behavior whose DragCallback refuses every drag stops the app bar from being dragged by
        // touch. The setExpanded calls elsewhere still move it.
        AppBarLayout.Behavior behaviour = new AppBarLayout.Behavior();
        behaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return false;
            }
        });

        layoutParams.setBehavior(behaviour);
        lblSearchResult = findViewById(R.id.lblSearchResult);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbarLayout);
        pb_search = (ProgressBar) findViewById(R.id.pb_search);
        ET_FL_search = findViewById(R.id.editSearchKey);
        ET_FL_search.setFocusableInTouchMode(true);

        imgSearchTextClear = findViewById(R.id.img_search_text_clear);
        // The cancel text starts hidden. Its handler empties the box, restores the list and, 200
        // ms later, hides the keyboard and reloads page 1.
        findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);
        findViewById(R.id.txt_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RV_detail.setVisibility(View.VISIBLE);
                ET_FL_search.setText("");
                mSearchedText = "";
                mHandler.removeCallbacksAndMessages(null);
                RV_detail.setVisibility(View.VISIBLE);
                lblSearchResult.setVisibility(View.GONE);
                pageNo = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.hideKeyboard(mContext);
                        callApi(pageNo);
                    }
                }, 200);
            }
        });

        // A touch enables the field and collapses the app bar 180 ms later. Returning false lets
        // the EditText handle the touch itself, so focus and the keyboard still follow.
        ET_FL_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ET_FL_search.setEnabled(true);
                        ET_FL_search.setCursorVisible(true);
                        ET_FL_search.setFocusable(true);
                        mAppbar.setExpanded(false, true);
                    }
                }, 180);
                return false;
            }
        });

        ET_FL_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textlength = s.length();
                mSearchedText = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only when the trimmed text differs from onSearchedText. One character shows
                // just the clear icon, and 2 or more start a debounced search from page 1. Empty
                // text cancels pending work, leaves search mode and reloads page 1 of the normal
                // list after one second. For example, typing two letters searches, and deleting
                // back to one letter does nothing until the box is empty.
                int textlength = s.toString().trim().length();
                mSearchedText = s.toString().trim();
                if (!onSearchedText.equalsIgnoreCase(mSearchedText)) {
                    if (textlength >= 1) {
                        imgSearchTextClear.setVisibility(View.VISIBLE);
                    } else {
                        imgSearchTextClear.setVisibility(View.GONE);
                        lblSearchResult.setVisibility(View.GONE);
                    }
                    if (textlength >= mSearchTextStartMinLength) {
                        isSearching = true;
                        showListSearchResultLable("", mSearchedText);
                        searchUserByKeyHandler(1);
                    } else if (textlength == 0) {
                        mHandler.removeCallbacksAndMessages(null);
                        mSearchedText = "";
                        pageNo = 1;
                        isSearching = false;
                        showContentPlaceholderAnimation(true);
                        lblSearchResult.setVisibility(View.GONE);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callApi(pageNo);
                            }
                        }, 1000);
                    }
                }
            }
        });
        // setText("") fires afterTextChanged at once, which may post a reload of its own. The
        // removeCallbacksAndMessages below cancels that, so only the reload posted here runs.
        // Resetting onSearchedText lets the same query be typed and sent again later.
        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ET_FL_search.setText("");
                imgSearchTextClear.setVisibility(View.GONE);
                mSearchedText = "";
                onSearchedText = mSearchedText;
                mHandler.removeCallbacksAndMessages(null);
                RV_detail.setVisibility(View.VISIBLE);
                lblSearchResult.setVisibility(View.GONE);
                pageNo = 1;
                isSearching = false;
                lblSearchResult.setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callApi(pageNo);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Debounces search: it cancels anything pending on mHandler, shows the shimmer and sends the
     * request one second later, so fast typing sends only the final text.
     */
    private void searchUserByKeyHandler(final int pSearchPageNo) {
        mHandler.removeCallbacksAndMessages(null);
        showContentPlaceholderAnimation(true);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestDetailsSearchAPIOnDemand(pSearchPageNo);
            }
        }, 1000);
    }

    /**
     * Builds the adapter for the screen kind, once, from initView. The checks run in order and the
     * first match returns. The miles screen also hides the search bar and uses the month-grouped
     * adapter rather than the flat one.
     */
    private void requestDetailsAPIOnDemand() {

        if (profileAPI.equalsIgnoreCase(PROFILE_CONTINENTS_SUMMERY)) {
            recyclerViewContinent(masterDataModelContinentList);
            return;
        }
        if (profileAPI.equalsIgnoreCase(PROFILE_COUNTRY_SUMMERY)) {
            recyclerViewCountry(masterDataModelCountryList);
            return;
        }
        if (profileAPI.equalsIgnoreCase(PROFILE_CITY_SUMMERY)) {
            recyclerViewCities(masterDataModelCityList);
            return;
        }
        if (profileAPI.equalsIgnoreCase(PROFILE_PLACE_SUMMERY)) {
            recyclerPlace(list1);
            return;
        }
        if (profileAPI.equalsIgnoreCase(PROFILE_MILES_SUMMERY)) {
            findViewById(R.id.searchbar).setVisibility(View.GONE);
            recyclerViewMilesParent();
            return;
        }
        if (profileAPI.equalsIgnoreCase(PROFILE_KUDOS_SUMMERY)) {
            recyclerKudos(kudosSummaryResponseList);
            return;
        }
        if (profileAPI.equalsIgnoreCase(PROFILE_FELLOW_SUMMERY)) {
            recyclerFellow(fellowSummaryResponseList);
        }
    }

    /**
     * Runs after the debounce. Each branch empties its list and refreshes the adapter before
     * requesting, so old rows vanish while the search is pending. The reply uses the same tag as
     * the normal list, so the same parsing task merges it. Continents have no search branch, and
     * miles switches to the flat miles list.
     */
    private void requestDetailsSearchAPIOnDemand(int page) {
        // When offline, a toast replaces the request and the shimmer started by the debounce is
        // hidden.
        if (!CheckInternet.isConnectedNetwork(mContext)) {
            ExToast.internetConnectionErrorToastCenter(mContext);
            showContentPlaceholderAnimation(false);
            return;
        }
        if (profileAPI != null) {
            if (profileAPI.equalsIgnoreCase(PROFILE_COUNTRY_SUMMERY)) {
                masterDataModelCountryList.clear();
                countryAdapter.notifyDataSetChanged();
                UserRequestApi.getInstance().requestCountrySearchExplurgedApi(page, this.frndToken, mSearchedText, Api_countryExplurgedSummaryList, responceLisnter);
                return;
            }
            if (profileAPI.equalsIgnoreCase(PROFILE_CITY_SUMMERY)) {
                masterDataModelCityList.clear();
                profileCityAdapter.notifyDataSetChanged();
                UserRequestApi.getInstance().requestCitySearchExplurgedApi(page, this.frndToken, mSearchedText, Api_cityExplurgedSummaryList, responceLisnter);
                return;
            }
            if (profileAPI.equalsIgnoreCase(PROFILE_PLACE_SUMMERY)) {
                placeSummaryResponseList.clear();
                mapAdapter.notifyDataSetChanged();
                UserRequestApi.getInstance().requestPlaceSearchExplurgedApi(page, this.frndToken, mSearchedText, Api_usersPlacesSummaryList, responceLisnter);
                return;
            }
            if (profileAPI.equalsIgnoreCase(PROFILE_MILES_SUMMERY)) {
                recyclerViewMiles(list);
                return;
            }
            if (profileAPI.equalsIgnoreCase(PROFILE_KUDOS_SUMMERY)) {
                kudosSummaryResponseList.clear();
                profileKudosAdapter.notifyDataSetChanged();
                UserRequestApi.getInstance().requestKudosSearchExplurgedApi(page, this.frndToken, mSearchedText, Api_usersKudosSummaryList, responceLisnter);
                return;
            }
            if (profileAPI.equalsIgnoreCase(PROFILE_FELLOW_SUMMERY)) {
                fellowSummaryResponseList.clear();
                profileFellowAdapter.notifyDataSetChanged();
                UserRequestApi.getInstance().requestFellowSearchExplurgedAPI(page, this.frndToken, mSearchedText, API_FOLLOWING, responceLisnter);
                return;
            }
        }
    }

    /**
     * Requests one page of the current kind. Before each request, the matching POST_SPREAD_TYPE
     * value is stored under Spread_Type, and makeSpreadExplurged later copies it into the draft
     * post. The miles screen ignores the page number and fetches the month filter list instead.
     */
    private void callApi(int pageNo) {
        MyLog.ShowDebuggerLog("DetailsResponse callApi", profileAPI + " search Key " + mSearchedText);
        if (profileAPI != null) {
            if (profileAPI.equalsIgnoreCase(PROFILE_CONTINENTS_SUMMERY)) {
                BaseActivity.mySession.SaveStringPref(Spread_Type, ExCommonVar.POST_SPREAD_TYPE_CONTINENT + "");
                UserRequestApi.getInstance().requestProfileContinentExplurged(pageNo, true, this.frndToken, Tag_userContinentSummary, responceLisnter);
                return;
            }
            if (profileAPI.equalsIgnoreCase(PROFILE_COUNTRY_SUMMERY)) {
                BaseActivity.mySession.SaveStringPref(Spread_Type, ExCommonVar.POST_SPREAD_TYPE_COUNTRY + "");
                UserRequestApi.getInstance().requestProfileCountryExplurged(pageNo, true, this.frndToken, Api_countryExplurgedSummaryList, responceLisnter);
                return;
            }
            if (profileAPI.equalsIgnoreCase(PROFILE_CITY_SUMMERY)) {
                BaseActivity.mySession.SaveStringPref(Spread_Type, ExCommonVar.POST_SPREAD_TYPE_CITY + "");
                UserRequestApi.getInstance().requestProfileCityExplurged(pageNo, true, this.frndToken, Api_cityExplurgedSummaryList, responceLisnter);
                return;
            }
            if (profileAPI.equalsIgnoreCase(PROFILE_PLACE_SUMMERY)) {
                BaseActivity.mySession.SaveStringPref(Spread_Type, ExCommonVar.POST_SPREAD_TYPE_PLACE + "");
                UserRequestApi.getInstance().requestProfilePlaceExplurged(pageNo, true, this.frndToken, Api_usersPlacesSummaryList, responceLisnter);
                return;
            }
            if (profileAPI.equalsIgnoreCase(PROFILE_MILES_SUMMERY)) {
                BaseActivity.mySession.SaveStringPref(Spread_Type, ExCommonVar.POST_SPREAD_TYPE_MILES + "");
                UserRequestApi.getInstance().requestProfileMilesSummeryFilterList(mContext, frndToken, UserRequestApi.API_TAG_PROFILE_MILS_FILTER, responceLisnter);
                return;
            }
            if (profileAPI.equalsIgnoreCase(PROFILE_KUDOS_SUMMERY)) {
                BaseActivity.mySession.SaveStringPref(Spread_Type, ExCommonVar.POST_SPREAD_TYPE_KUDOS + "");
                UserRequestApi.getInstance().requestProfileKudosExplurged(pageNo, true, this.frndToken, Api_usersKudosSummaryList, responceLisnter);
                return;
            }
            if (profileAPI.equalsIgnoreCase(PROFILE_FELLOW_SUMMERY)) {
                BaseActivity.mySession.SaveStringPref(Spread_Type, ExCommonVar.POST_SPREAD_TYPE_FELLOW + "");
                UserRequestApi.getInstance().requestProfileFellowExplurged(pageNo, true, this.frndToken, API_FOLLOWING, responceLisnter);
                return;
            }
        }
    }

    /**
     * Asks for the spread summary. Its reply is tagged journeySoFar and handled by
     * spreadLorreniaSummaryNew.
     */
    private void apiCallExplurgedSummeryNew() {
        UserRequestApi.requestExplurgedSpreadSummery(this, frndToken, ExApiUrls.UserModuleEAN.journeySoFar.name(), responceLisnter);
    }

    /**
     * Asks for one page of the flat miles list. The reply is tagged Api_milesExplurgedList and
     * parsed by milesExplurged.
     */
    private void apiMilesExplurged(int page) {
        UserRequestApi.getInstance().requestProfileMilesExplurged(page, true, this.frndToken, Api_milesExplurgedList, responceLisnter);
    }

    /**
     * Installs a one-column grid with a fall-down layout animation on the shared continent list,
     * which ContinentSummary fills. A tap opens the post list for that continent, passing its
     * country list and name, the toolbar title and the profile thumbnail.
     */
    private void recyclerViewContinent(List<ContinentsLorreniaResponse> list) {
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        RV_detail.setLayoutManager(manager);
        profileContinentAdapter = new ProfileContinentsAdapter(masterDataModelContinentList, this);
        RV_detail.setAdapter(profileContinentAdapter);
        Context context = RV_detail.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, com.lorrenia.resources.R.anim.layout_animation_fall_down);
        RV_detail.setLayoutAnimation(controller);
        profileContinentAdapter.notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
        profileContinentAdapter.onAdapterItemClickListener(new ProfileContinentsAdapter.ProfileSummeryAdapterListener() {
            @Override
            public void onItemClick(int position, View view, String viewType) {
                if (masterDataModelContinentList != null && masterDataModelContinentList.size() >= position) {
                    ActivityUtills.intentPostListForCountryCity(DashboardProfileSummeryActivityMap.this, frndToken, masterDataModelContinentList.get(position).getCountryList(), "", PROFILE_CONTINENTS_SUMMERY, masterDataModelContinentList.get(position).getContinentName(), toolbarName.getText().toString(), profileDetailsResponseModel.getUserThumbProfilePic());
                }
            }
        });
    }

    /**
     * Installs a one-column grid with a from-bottom animation on the shared city list, which
     * cityExplurged fills.
     */
    private void recyclerViewCities(List<CityLorreniaResponse> list) {
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        RV_detail.setLayoutManager(manager);
        profileCityAdapter = new ProfileCityAdapter(masterDataModelCityList, mContext);
        RV_detail.setAdapter(profileCityAdapter);
        Context context = RV_detail.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, com.lorrenia.resources.R.anim.layout_animation_from_bottom);
        RV_detail.setLayoutAnimation(controller);
        RV_detail.getAdapter().notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
        profileCityAdapter.onAdapterItemClickListener(new ProfileCityAdapter.ProfileSummeryAdapterListener() {
            @Override
            public void onItemClick(int position, View view, String viewType) {
                // A tap inside the list bounds opens the city post list with the row's country
                // code and city ID, the city name, the toolbar title and the profile thumbnail.
                if (masterDataModelCityList != null && position < masterDataModelCityList.size()) {
                    String mCityID = masterDataModelCityList.get(position).getCityID();
                    ActivityUtills.intentPostListForCountryCity(mContext, frndToken, masterDataModelCityList.get(position).getCountryCode(), mCityID, POST_SCREEN_CITY_SUMMERY, masterDataModelCityList.get(position).getCityName(), toolbarName.getText().toString(), profileDetailsResponseModel.getUserThumbProfilePic());
                }
            }
        });
    }

    /**
     * Installs a one-column grid on the shared country list, which countryExplurged fills.
     */
    private void recyclerViewCountry(List<CountryLorreniaResponse> list) {
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        RV_detail.setLayoutManager(manager);
        countryAdapter = new ProfileCountryAdapter(masterDataModelCountryList, mContext);
        RV_detail.setAdapter(countryAdapter);
        RV_detail.getAdapter().notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
        countryAdapter.onAdapterItemClickListener(new ProfileCountryAdapter.ProfileSummeryAdapterListener() {
            @Override
            public void onItemClick(int position, View view, String viewType) {
                // A tap inside the list bounds opens the country post list with the row's country
                // code, an empty city ID, the country name, the toolbar title and the profile
                // thumbnail.
                if (masterDataModelCountryList != null && position < masterDataModelCountryList.size()) {
                    ActivityUtills.intentPostListForCountryCity(mContext, frndToken, masterDataModelCountryList.get(position).getCountryCode(), "", POST_SCREEN_COUNTRY_SUMMERY, masterDataModelCountryList.get(position).getCountryName(), toolbarName.getText().toString(), profileDetailsResponseModel.getUserThumbProfilePic());
                }
            }
        });

    }

    /**
     * Sets up the flat miles list and requests miles page 1 straight away. A row opens
     * LorreniaSummeryActivity for that miles entry.
     */
    private void recyclerViewMiles(final List<AppDataModel> list) {
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        RV_detail.setLayoutManager(manager);
        profileMilesSummeryAdapter = new ProfileMilesSummeryAdapter(milesSummeryResponseList, mContext, "ProfileTypeLorrenia");
        RV_detail.setAdapter(profileMilesSummeryAdapter);
        Context context = RV_detail.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, com.lorrenia.resources.R.anim.layout_animation_from_bottom);
        RV_detail.setLayoutAnimation(controller);
        RV_detail.getAdapter().notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
        profileMilesSummeryAdapter.onAdapterItemClickListener(new ProfileMilesSummeryAdapter.ProfileSummeryAdapterListener() {
            @Override
            public void onItemClick(int position, View view, String viewType) {
                // Opens LorreniaSummeryActivity with the profile model, frndToken and the tapped
                // miles entry. This happens only for a position inside the miles list and for rows
                // the adapter reports with view type ProfileTypeLorrenia.
                if (milesMonthsFilterList != null && position < milesSummeryResponseList.size()) {
                    if (viewType.equalsIgnoreCase("ProfileTypeLorrenia")) {
                        Intent intent = new Intent(mContext, LorreniaSummeryActivity.class);
                        intent.putExtra(INTENT_DATA1,
                                profileDetailsResponseModel);
                        intent.putExtra(INTENT_DATA2, frndToken);
                        intent.putExtra(INTENT_DATA3, milesSummeryResponseList.get(position));
                        startActivity(intent);
                    }
                }
            }
        });
        apiMilesExplurged(1);
    }

    /**
     * Builds the month-grouped miles list. mMilesMonthList is replaced first so the adapter and
     * the month filter reply share one list. The level comes from the INTENT_DATA6 extra when
     * viewing another user and from the session otherwise. A null frndToken throws in equals and
     * falls back to the session level.
     */
    private void recyclerViewMilesParent() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        RV_detail.setLayoutManager(layoutManager);
        mMilesMonthList = new ArrayList<>();
        String mLevel = "";
        try {
            if (!frndToken.equals(ApplicationClass.getSession().getTokenId())) {
                mLevel = getIntent().getStringExtra(INTENT_DATA6);
            } else {
                mLevel = ApplicationClass.getSession().getExplurgedLevel();
            }
        } catch (Exception e) {
            mLevel = ApplicationClass.getSession().getExplurgedLevel();
        }

        parentMilesListAdapter = new ParentMilesListAdapter(mMilesMonthList, mContext, "ProfileTypeLorrenia", frndToken, mLevel);
        RV_detail.setAdapter(parentMilesListAdapter);
        Context context = RV_detail.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, com.lorrenia.resources.R.anim.layout_animation_from_bottom);
        RV_detail.setLayoutAnimation(controller);
        RV_detail.getAdapter().notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
    }

    /**
     * Installs a one-column grid with a fall-down animation on the shared place list, which
     * placeExplurged fills.
     */
    private void recyclerPlace(List<PlaceExplurgedResponce> list) {
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        RV_detail.setLayoutManager(manager);
        mapAdapter = new ProfilePlaceAdapter(placeSummaryResponseList, mContext, ExPublicEnumVar.ScreenType.dashboard.toString());
        RV_detail.setAdapter(mapAdapter);
        Context context = RV_detail.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, com.lorrenia.resources.R.anim.layout_animation_fall_down);
        RV_detail.setLayoutAnimation(controller);
        RV_detail.getAdapter().notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
        mapAdapter.onAdapterItemClickListener(new ProfilePlaceAdapter.MapAdapterListener() {
            @Override
            public void onItemClick(int position, View view, String viewType) {
                // A tap inside the list bounds opens the place post list with the row's place ID
                // and the screen title. A row without an ID only logs and shows a debug toast.
                if (placeSummaryResponseList != null && position < placeSummaryResponseList.size()) {
                    String mPlaceTokenKey = placeSummaryResponseList.get(position).getPlaceID();
                    String mName = placeSummaryResponseList.get(position).getPlaceName();
                    if (mPlaceTokenKey != null) {
                        ActivityUtills.intentPostListActivity(mContext, "", frndToken, mPlaceTokenKey, POST_SCREEN_PLACE_SUMMERY, mScreenTitle);
                    } else {
                        MyLog.ShowDebuggerLog("intentPostListActivity ", "Place id not found.. ");
                        ExToast.showToastDebug(mContext, "Place id not found.. ");
                    }
                }
            }
        });
    }

    /**
     * Installs a one-column grid with a fall-down animation on the shared kudos list, which
     * kudosExplurged fills.
     */
    private void recyclerKudos(List<KudosExplurgedResponse> list) {
        if (list.size() > 0) {
            kudosSummaryResponseList.clear();
            kudosSummaryResponseList.addAll(list);
        }
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        RV_detail.setLayoutManager(manager);
        profileKudosAdapter = new ProfileKudosAdapter(kudosSummaryResponseList, mContext, ExPublicEnumVar.ScreenType.dashboard.toString());
        RV_detail.setAdapter(profileKudosAdapter);
        Context context = RV_detail.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, com.lorrenia.resources.R.anim.layout_animation_fall_down);
        RV_detail.setLayoutAnimation(controller);
        RV_detail.getAdapter().notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
        profileKudosAdapter.onAdapterItemClickListener(new ProfileKudosAdapter.ProfileKudosSummeryAdapterListener() {
            @Override
            public void onItemClick(int position, View view, String viewType) {
                if (kudosSummaryResponseList != null && position < kudosSummaryResponseList.size()) {
                    // For a tap inside the list bounds, the first name is decoded first, and a
                    // failed decode keeps it as received. The title joins the kudos total, " by "
                    // and that name, so a total of 4 gives "4 by " followed by the decoded name.
                    // The kudos post list then opens with the row's user token and the session
                    // user's profile picture.
                    KudosExplurgedResponse kudosModel = kudosSummaryResponseList.get(position);
                    kudosModel.getUserTokenKey();
                    String firstName = kudosModel.getUserFirstName();
                    try {
                        firstName = EncodeUtils.decodeString(firstName);
                    } catch (Exception e) {
                    }
                    String mName = kudosModel.getTotalKudosByUser() + " by " + firstName;
                    String mTokenKey = kudosSummaryResponseList.get(position).getUserTokenKey();
                    if (mTokenKey != null) {
                        ActivityUtills.intentPostKudosListActivity(mContext, frndToken, mTokenKey, POST_SCREEN_KUDOS_SUMMERY, mName, BaseActivity.mySession.readPrefParameter(SessionKeys.UserProfilePic));
                    } else {
                        MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found.. ");
                        ExToast.showToastDebug(mContext, "User Token not found.. ");
                    }
                }
            }
        });
    }

    /**
     * Installs the fellow adapter with the profile's user name and the RecyclerView. The list is
     * still empty here, and parseFellowExplurged notifies the adapter once it fills the list.
     */
    private void recyclerFellow(List<UserModel> list) {
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        RV_detail.setLayoutManager(manager);
        profileFellowAdapter = new ProfileFellowAdapter(fellowSummaryResponseList, mContext, ExPublicEnumVar.ScreenType.dashboard.toString(), profileDetailsResponseModel.getUserName(), RV_detail);
        RV_detail.setAdapter(profileFellowAdapter);
        Context context = RV_detail.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, com.lorrenia.resources.R.anim.layout_animation_fall_down);
        RV_detail.setLayoutAnimation(controller);
        RV_detail.scheduleLayoutAnimation();
        profileFellowAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                // A tap inside the list bounds opens the kudos post list screen with the fellow's
                // friend token and first name. A row without a token only logs and shows a debug
                // toast.
                if (fellowSummaryResponseList != null && position < fellowSummaryResponseList.size()) {
                    String mTokenKey = fellowSummaryResponseList.get(position).getUserFriendsTokenKey();
                    String mName = fellowSummaryResponseList.get(position).getUserFirstName();
                    if (mTokenKey != null) {
                        ActivityUtills.intentPostKudosListActivity(mContext, frndToken, mTokenKey, POST_SCREEN_KUDOS_SUMMERY, mName, BaseActivity.mySession.readPrefParameter(SessionKeys.UserProfilePic));
                    } else {
                        MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found.. ");
                        ExToast.showToastDebug(mContext, "User Token not found.. ");
                    }
                }
            }
        });

    }

    /**
     * Parses a flat miles page off the main thread and merges it in onPostExecute, changing the
     * activity only through the weak reference.
     */
    public static class milesExplurged extends AsyncTask<Void, Void, List<MilesExplurgedResponse>> {
        String response;
        private final WeakReference<DashboardProfileSummeryActivityMap> mActRef;
        private milesExplurged(DashboardProfileSummeryActivityMap activity, String response) {
            this.response = response;
            mActRef = new WeakReference<DashboardProfileSummeryActivityMap>(activity);
        }

        @Override
        public void onPostExecute(List<MilesExplurgedResponse> milesList) {
            super.onPostExecute(milesList);
            // A non-empty page either replaces the list when no footer is showing, or removes the
            // footer and appends. It then records the text the results belong to and refreshes the
            // count and search bar.
            if (milesList != null && milesList.size() > 0) {
                mActRef.get().showHideNoDataFound(false);
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().milesSummeryResponseList.clear();
                }
                mActRef.get().onSearchedText = mActRef.get().mSearchedText;
                mActRef.get().milesSummeryResponseList.addAll(milesList);
                mActRef.get().mTotalListItemCount = mActRef.get().milesSummeryResponseList.size();
                mActRef.get().profileMilesSummeryAdapter.notifyDataSetChanged();
                mActRef.get().searchTabVisibleOrNot(mActRef.get().milesSummeryResponseList.size());
            } else {
                // An empty page while paging removes the footer and, from page 2 on, tells the
                // user there is no more data. An empty first load shows the no-data view instead.
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                    if (mActRef.get().pageNo >= 2) {
                        ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                    }
                } else {
                    mActRef.get().showHideNoDataFound(true);
                }
                mActRef.get().noMorePage = true;
                // Paging stops and the page number is stepped back one: 3 becomes 2, while 1 stays
                // 1.
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo - 1 : mActRef.get().pageNo;
            }
            mActRef.get().showContentPlaceholderAnimation(false);
        }

        /**
         * Returns the parsed rows when status is true. A false status or a parse failure yields an
         * empty list, which onPostExecute treats as an empty page.
         */
        @Override
        public List<MilesExplurgedResponse> doInBackground(Void... params) {
            List<MilesExplurgedResponse> list = new ArrayList<MilesExplurgedResponse>();
            try {
                MilesBaseApiResponse response = (MilesBaseApiResponse) JsonUtil.convertJsonToModel(this.response, MilesBaseApiResponse.class);
                if (response.getStatus()) {
                    return response.getMilesSummeryResponses();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    public static class ContinentSummary extends AsyncTask<Void, Void, List<ContinentsLorreniaResponse>> {
        String response;
        private final WeakReference<DashboardProfileSummeryActivityMap> mActRef;
        private ContinentSummary(DashboardProfileSummeryActivityMap activity, String response) {
            this.response = response;
            mActRef = new WeakReference<DashboardProfileSummeryActivityMap>(activity);
        }

        @Override
        public void onPostExecute(List<ContinentsLorreniaResponse> mList) {
            super.onPostExecute(mList);
            // This task has no empty-reply branch. On a first load, the result label is updated
            // and the list replaced even when no continents came back.
            if (mActRef.get().isLoadingData) {
                mActRef.get().hideRecyclerViewLoader();
            } else {
                mActRef.get().showListSearchResultLable("" + mList.size(), mActRef.get().mSearchedText);
                mActRef.get().masterDataModelContinentList.clear();
            }
            mActRef.get().onSearchedText = mActRef.get().mSearchedText;
            mActRef.get().masterDataModelContinentList.addAll(mList);
            mActRef.get().mTotalListItemCount = mActRef.get().masterDataModelContinentList.size();
            mActRef.get().profileContinentAdapter.notifyDataSetChanged();
            mActRef.get().searchTabVisibleOrNot(mActRef.get().masterDataModelContinentList.size());
            mActRef.get().showContentPlaceholderAnimation(false);
            // Pushes the continent names to the continents map fragment. The catch absorbs the
            // failure when that fragment was not created, as on every other screen kind.
            try {
                ArrayList<String> mList1 = new ArrayList<>();
                if (mActRef.get().masterDataModelContinentList.size() > 0) {
                    for (int i = 0; i < mActRef.get().masterDataModelContinentList.size(); i++) {
                        mList1.add(mActRef.get().masterDataModelContinentList.get(i).getContinentName());
                    }
                }
                mActRef.get().continentsMapFragment.setupMapWithData(mList1);
            } catch (Exception ignored) {
            }

        }

        @Override
        public List<ContinentsLorreniaResponse> doInBackground(Void... params) {
            List<ContinentsLorreniaResponse> list = new ArrayList<ContinentsLorreniaResponse>();
            try {
                ContinentsSummeryBaseApiResponse response = (ContinentsSummeryBaseApiResponse) JsonUtil.convertJsonToModel(this.response, ContinentsSummeryBaseApiResponse.class);
                if (response.getStatus()) {
                    list = response.getData();
                    response.getTotalExplurgedContinents();
                    response.getMore();
                    response.getCategory();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    /**
     * Parses a page of countries off the main thread, merges it into the country list and hands
     * the whole list to the country map.
     */
    public static class countryExplurged extends AsyncTask<Void, Void, List<CountryLorreniaResponse>> {
        String response;
        private final WeakReference<DashboardProfileSummeryActivityMap> mActRef;
        private countryExplurged(DashboardProfileSummeryActivityMap activity, String response) {
            this.response = response;
            mActRef = new WeakReference<DashboardProfileSummeryActivityMap>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(List<CountryLorreniaResponse> mList) {
            super.onPostExecute(mList);
            // Same merge rule as the other tasks. A first page replaces the list and updates the
            // search result label, while a page arriving behind a footer is appended after the
            // footer is removed.
            if (mList != null && mList.size() > 0) {
                mActRef.get().showHideNoDataFound(false);
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().showListSearchResultLable(mList.size() + "", mActRef.get().mSearchedText);
                    mActRef.get().masterDataModelCountryList.clear();
                }
                mActRef.get().onSearchedText = mActRef.get().mSearchedText;
                mActRef.get().masterDataModelCountryList.addAll(mList);
                mActRef.get().mTotalListItemCount = mActRef.get().masterDataModelCountryList.size();
                mActRef.get().countryAdapter.notifyDataSetChanged();
                mActRef.get().searchTabVisibleOrNot(mActRef.get().masterDataModelCountryList.size());

            } else {
                // An empty reply while paging removes the footer and, from page 2 on, shows the
                // no-more-data toast. An empty first load shows the no-data view. Either way,
                // pageNo is stepped back one, but not below 1.
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                    if (mActRef.get().pageNo >= 2) {
                        ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                    }
                } else {
                    mActRef.get().showHideNoDataFound(true);
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo - 1 : mActRef.get().pageNo;
            }
            // The page size then decides paging: fewer than 10 rows ends it, and 10 or more enable
            // it again. A second page of 7 rows is appended, sets noMorePage and shows the toast.
            // An empty page skips the toast here because the branch above already handled it.
            if (mList != null && mList.size() < 10) {
                mActRef.get().noMorePage = true;
                if (mList.size() > 0 && mActRef.get().pageNo >= 2) {
                    ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                }
            } else {
                mActRef.get().noMorePage = false;
            }
            mActRef.get().showContentPlaceholderAnimation(false);
            // The country map fragment receives the whole current list after every reply,
            // including after a search.
            mActRef.get().countriesMapFragment.setCountryData(mActRef.get().masterDataModelCountryList);
        }

        @Override
        public List<CountryLorreniaResponse> doInBackground(Void... params) {
            List<CountryLorreniaResponse> list = new ArrayList<CountryLorreniaResponse>();
            try {
                CountryLorreniaBaseApiResponse countryListResponse = (CountryLorreniaBaseApiResponse) JsonUtil.convertJsonToModel(this.response, CountryLorreniaBaseApiResponse.class);
                return countryListResponse.getResults();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    public static class parseFellowExplurged extends AsyncTask<Void, Void, List<UserModel>> {
        String response;
        private final WeakReference<DashboardProfileSummeryActivityMap> mActRef;
        private parseFellowExplurged(DashboardProfileSummeryActivityMap activity, String response) {
            this.response = response;
            mActRef = new WeakReference<DashboardProfileSummeryActivityMap>(activity);
            // Constructing the task also replaces the activity's userModel with a new, empty
            // UserModel.
            mActRef.get().userModel = new UserModel();
        }

        @Override
        public void onPostExecute(List<UserModel> mList) {
            super.onPostExecute(mList);
            // Same replace-or-append merge as the other tasks, except that onSearchedText is left
            // unchanged.
            if (mList != null && mList.size() > 0) {
                mActRef.get().showHideNoDataFound(false);
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().fellowSummaryResponseList.clear();
                }
                mActRef.get().fellowSummaryResponseList.addAll(mList);
                mActRef.get().mTotalListItemCount = mActRef.get().fellowSummaryResponseList.size();
                mActRef.get().profileFellowAdapter.notifyDataSetChanged();
                mActRef.get().searchTabVisibleOrNot(mActRef.get().fellowSummaryResponseList.size());
            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                    if (mActRef.get().pageNo >= 2) {
                        ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                    }
                } else {
                    mActRef.get().showHideNoDataFound(true);
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo - 1 : mActRef.get().pageNo;
            }
            mActRef.get().showContentPlaceholderAnimation(false);
            // Fewer than 10 fellows ends paging, and 10 or more enable it again. Page 2 or later
            // with some rows also shows the no-more-data toast.
            if (mList != null && mList.size() < 10) {
                mActRef.get().noMorePage = true;
                if (mList.size() > 0 && mActRef.get().pageNo >= 2) {
                    ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                }
            } else {
                mActRef.get().noMorePage = false;
            }
        }

        @Override
        public List<UserModel> doInBackground(Void... params) {
            List<UserModel> list = new ArrayList<UserModel>();
            try {
                UserApiModel notificationsList = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);
                if (notificationsList.getStatus()) {
                    list = notificationsList.getUserModelsList();
                    notificationsList.getFollowings_count();
                    if (notificationsList.getStatus()) {
                        return notificationsList.getUserModelsList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    /**
     * Parses a page of cities off the main thread and merges it into the city list.
     */
    public static class cityExplurged extends AsyncTask<Void, Void, List<CityLorreniaResponse>> {
        String response;
        private final WeakReference<DashboardProfileSummeryActivityMap> mActRef;
        private cityExplurged(DashboardProfileSummeryActivityMap activity, String response) {
            this.response = response;
            mActRef = new WeakReference<DashboardProfileSummeryActivityMap>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // During a search, the list is emptied before parsing starts, so search results are
            // not shown alongside rows from the normal list.
            if (mActRef.get().isSearching) {
                mActRef.get().masterDataModelCityList.clear();
                mActRef.get().profileCityAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPostExecute(List<CityLorreniaResponse> mList) {
            super.onPostExecute(mList);
            // A first page replaces the list and a paged reply is appended after the footer is
            // removed. Both record the text the results belong to.
            if (mList != null && mList.size() > 0) {
                mActRef.get().showHideNoDataFound(false);
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().masterDataModelCityList.clear();
                }
                mActRef.get().onSearchedText = mActRef.get().mSearchedText;
                mActRef.get().masterDataModelCityList.addAll(mList);
                mActRef.get().mTotalListItemCount = mActRef.get().masterDataModelCityList.size();
                mActRef.get().profileCityAdapter.notifyDataSetChanged();
                mActRef.get().searchTabVisibleOrNot(mActRef.get().masterDataModelCityList.size());
            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                    if (mActRef.get().pageNo >= 2) {
                        ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                    }
                } else {
                    mActRef.get().showHideNoDataFound(true);
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo - 1 : mActRef.get().pageNo;
            }
            // Fewer than 10 cities ends paging, and 10 or more enable it again. For example, page
            // 3 with 4 rows appends them and shows the no-more-data toast.
            if (mList != null && mList.size() < 10) {
                mActRef.get().noMorePage = true;
                if (mList.size() > 0 && mActRef.get().pageNo >= 2) {
                    ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                }
            } else {
                mActRef.get().noMorePage = false;
            }
        }

        @Override
        public List<CityLorreniaResponse> doInBackground(Void... params) {
            List<CityLorreniaResponse> list = new ArrayList<CityLorreniaResponse>();
            try {
                CityLorreniaBaseApiResponse countryListResponse = (CityLorreniaBaseApiResponse) JsonUtil.convertJsonToModel(this.response, CityLorreniaBaseApiResponse.class);
                if (countryListResponse.getStatus()) {
                    return countryListResponse.getResults();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    /**
     * Parses a page of places off the main thread and merges it into the place list.
     */
    public static class placeExplurged extends AsyncTask<Void, Void, List<PlaceExplurgedResponce>> {
        String response;
        private final WeakReference<DashboardProfileSummeryActivityMap> mActRef;
        private placeExplurged(DashboardProfileSummeryActivityMap activity, String response) {
            this.response = response;
            mActRef = new WeakReference<DashboardProfileSummeryActivityMap>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(List<PlaceExplurgedResponce> mList) {
            super.onPostExecute(mList);

            // A first page replaces the list and a paged reply is appended after the footer is
            // removed.
            if (mList != null && mList.size() > 0) {
                mActRef.get().showHideNoDataFound(false);
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().placeSummaryResponseList.clear();
                }
                mActRef.get().onSearchedText = mActRef.get().mSearchedText;
                mActRef.get().placeSummaryResponseList.addAll(mList);
                mActRef.get().mTotalListItemCount = mActRef.get().placeSummaryResponseList.size();
                mActRef.get().mapAdapter.notifyDataSetChanged();
            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                    if (mActRef.get().pageNo >= 2) {
                        ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                    }
                } else {
                    mActRef.get().showHideNoDataFound(true);

                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo - 1 : mActRef.get().pageNo;
            }
            // Unlike the country and city tasks, the search bar and result label are updated even
            // after an empty reply, using the current list size.
            mActRef.get().searchTabVisibleOrNot(mActRef.get().placeSummaryResponseList.size());
            mActRef.get().showContentPlaceholderAnimation(false);
            // Fewer than 10 places ends paging, and 10 or more enable it again. Page 2 or later
            // with some rows also shows the no-more-data toast.
            if (mList != null && mList.size() < 10) {
                mActRef.get().noMorePage = true;
                if (mList.size() > 0 && mActRef.get().pageNo >= 2) {
                    ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                }
            } else {
                mActRef.get().noMorePage = false;
            }

        }

        @Override
        public List<PlaceExplurgedResponce> doInBackground(Void... params) {
            List<PlaceExplurgedResponce> list = new ArrayList<PlaceExplurgedResponce>();
            try {
                PlaceExplurgedBaseAPIResponse response = (PlaceExplurgedBaseAPIResponse) JsonUtil.convertJsonToModel(this.response, PlaceExplurgedBaseAPIResponse.class);
                if (response.getStatus()) {
                    return response.getData();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    /**
     * Parses a page of kudos off the main thread and merges it into the kudos list.
     */
    public static class kudosExplurged extends AsyncTask<Void, Void, List<KudosExplurgedResponse>> {
        String response;
        private final WeakReference<DashboardProfileSummeryActivityMap> mActRef;
        private kudosExplurged(DashboardProfileSummeryActivityMap activity, String response) {
            this.response = response;
            mActRef = new WeakReference<DashboardProfileSummeryActivityMap>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // During a search, the kudos list is emptied before parsing so that earlier rows do
            // not linger.
            if (mActRef.get().isSearching) {
                mActRef.get().kudosSummaryResponseList.clear();
                mActRef.get().profileKudosAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onPostExecute(List<KudosExplurgedResponse> mList) {
            super.onPostExecute(mList);

            // A first page replaces the list and a paged reply is appended after the footer is
            // removed. onSearchedText records the query the rows belong to.
            if (mList != null && mList.size() > 0) {
                mActRef.get().showHideNoDataFound(false);

                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().kudosSummaryResponseList.clear();
                }
                mActRef.get().onSearchedText = mActRef.get().mSearchedText;
                mActRef.get().kudosSummaryResponseList.addAll(mList);
                mActRef.get().mTotalListItemCount = mActRef.get().kudosSummaryResponseList.size();
                mActRef.get().profileKudosAdapter.notifyDataSetChanged();
                mActRef.get().searchTabVisibleOrNot(mActRef.get().kudosSummaryResponseList.size());
            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                    if (mActRef.get().pageNo >= 2) {
                        ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                    }
                } else {
                    mActRef.get().showHideNoDataFound(true);
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo - 1 : mActRef.get().pageNo;
            }
            mActRef.get().showContentPlaceholderAnimation(false);
            // Fewer than 10 kudos rows ends paging, and 10 or more enable it again.
            if (mList != null && mList.size() < 10) {
                mActRef.get().noMorePage = true;
                if (mList.size() > 0 && mActRef.get().pageNo >= 2) {
                    ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                }
            } else {
                mActRef.get().noMorePage = false;
            }
        }

        @Override
        public List<KudosExplurgedResponse> doInBackground(Void... params) {
            List<KudosExplurgedResponse> list = new ArrayList<KudosExplurgedResponse>();
            try {
                KudosExplurgedBaseAPIResponse response = (KudosExplurgedBaseAPIResponse) JsonUtil.convertJsonToModel(this.response, KudosExplurgedBaseAPIResponse.class);
                if (response.getStatus()) {
                    return response.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    /**
     * Inner task that saves a map capture to a file and turns it into a draft spread post. It
     * reads the outer activity's fields directly as well as through its weak reference.
     */
    public class makeSpreadExplurged extends AsyncTask<Void, Void, File> {
        private final WeakReference<DashboardProfileSummeryActivityMap> mActRef;
        Bitmap bitmap;
        String fileName;

        public makeSpreadExplurged(DashboardProfileSummeryActivityMap activity, String fileName, Bitmap bitmap) {
            mActRef = new WeakReference<DashboardProfileSummeryActivityMap>(activity);
            this.bitmap = bitmap;
            this.fileName = fileName + ".jpg";
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(File file) {
            super.onPostExecute(file);
            // Only a file that was written and still exists goes on to become a draft. A null
            // result from doInBackground does nothing further.
            if (file != null && file.exists()) {
                MyLog.ShowDebuggerLog("File", "SpreadFilePath " + file + "");
                postType = ExCommonVar.POST_TYPE_SPREAD;
                // When the session's stored post ID is empty, a new ID is made from the current
                // time in milliseconds and saved with the post type, and a draft row is added for
                // it. Otherwise the existing draft ID is reused.
                if (BaseActivity.mySession.getPostID().equalsIgnoreCase("")) {
                    String id = System.currentTimeMillis() + "";
                    BaseActivity.mySession.SaveStringPref(SessionKeys.PostIdSaveInDraft, id);
                    BaseActivity.mySession.SaveStringPref(SessionKeys.PostTypeSaveInDraft, postType + "");
                    BaseActivity.db.addPostData(id);
                }
                // The draft is marked as a spread post with the spread type that callApi stored
                // under Spread_Type. Its earlier images are deleted so this capture is the only
                // image attached.
                BaseActivity.db.updatePostTypeInDraft(BaseActivity.mySession.getPostID(), ExCommonVar.POST_TYPE_SPREAD);
                BaseActivity.db.updatePostSpreadType(BaseActivity.mySession.getPostID(), BaseActivity.mySession.readPrefParameter(SessionKeys.Spread_Type));
                try {
                    BaseActivity.db.deleteImagePostId(BaseActivity.mySession.getPostID());
                } catch (Exception e) {

                }
                String mImgPath = file.getAbsolutePath();
                UploadImageModel uploadImageModel = new UploadImageModel();
                uploadImageModel.setPostId(BaseActivity.mySession.getPostID());
                uploadImageModel.setImage(mImgPath);
                uploadImageModel.setIsClicked(0);
                uploadImageModel.setIsPosted(0);
                // A path containing the API base URL is marked as an "update" image. A local file
                // gets its MIME type from the path.
                if (mImgPath.contains(ExApiUrls.BaseUrl)) {
                    uploadImageModel.setImageType("update");
                } else {
                    uploadImageModel.setImgCat(0);
                    uploadImageModel.setImageType(StaticMethods.getMimeType(mImgPath));
                }
                uploadImageModel.setSelectCount(1);
                uploadImageModel.setCount("1");
                // This category replaces the 0 set in the local-file branch, so each spread image
                // is stored with category 6.
                uploadImageModel.setImgCat(6);
                try {
                    // The background colour is read from the image file, and any failure simply
                    // leaves it unset.
                    uploadImageModel.setMediaBGColor(CommonMethods.getInstance().getHexColorCodeFromFilePath(mImgPath));
                } catch (Exception ignored) {
                }
                BaseActivity.db.addUploadImages(uploadImageModel);
                myDialog.CancelProgressDialog();
                Intent intent = new Intent(mContext, EditLorreniaActivity.class);
                intent.putExtra(INTENT_DATA1, ExPublicEnumVar.ScreenType.dashboard.toString());
                // Both share texts are saved to the session just before the editor is started with
                // the dashboard screen type.
                BaseActivity.mySession.SaveStringPref(ExApiKeys.Post_Spread_Post_Text, PostSpreadPostText);
                BaseActivity.mySession.SaveStringPref(ExApiKeys.Post_Spread_Post_Text2, PostSpreadPostText2);
                startActivity(intent);
            }
        }

        @Override
        public File doInBackground(Void... params) {
            File root = FileUtil.getExplurgeMediaFileDirectory(context, ImageUtil.ExpMediaSpreadDir);
            if (!root.exists()) {
                if (!root.mkdirs()) {
                    Log.i("ATG", "Can't create directory to save the image");
                    return null;
                }
            }

            String filename = root.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
            File file = new File(filename);
            MyLog.ShowELog("bitmap", "bitmap " + bitmap);
            try {
                file.createNewFile();
                try (FileOutputStream ostream = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
                MyLog.ShowELog("TAG", "There was an issue saving the image.");
                file.delete();
                return null;
            }
            // The file is announced to the gallery after a successful write.
            CommonMethods.scanGallery(context, file.getAbsolutePath());
            return file;
        }
    }

    /**
     * Parses the spread summary and keeps the entry for this screen kind. Its two texts are later
     * used when a spread post is created.
     */
    public class spreadLorreniaSummaryNew extends AsyncTask<Void, Void, SpreadLorreniaResponse> {
        String response;
        private final WeakReference<DashboardProfileSummeryActivityMap> mActRef;
        private spreadLorreniaSummaryNew(DashboardProfileSummeryActivityMap activity, String response) {
            this.response = response;
            mActRef = new WeakReference<DashboardProfileSummeryActivityMap>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(SpreadLorreniaResponse mList) {
            super.onPostExecute(mList);
            // A found entry supplies the two share texts. A null result hides the map background
            // and the spread icon.
            if (mList != null) {
                mActRef.get().PostSpreadPostText = mList.getPostString1();
                mActRef.get().PostSpreadPostText2 = mList.getPostString2();
            } else {
                mActRef.get().findViewById(R.id.recyclerViewBackground).setVisibility(View.GONE);
                mActRef.get().isSpreadIconVisible(View.GONE);
            }
            // Stops the spread shimmer that loadContinentsMap and the error paths also control.
            mActRef.get().showContentPlaceholderAnimationSpread(false);
        }

        @Override
        public SpreadLorreniaResponse doInBackground(Void... params) {
            SpreadLorreniaResponse list = new SpreadLorreniaResponse();
            try {
                SpreadLorreniaBaseApiResponse lorreniaBaseApiResponse = (SpreadLorreniaBaseApiResponse) JsonUtil.convertJsonToModel(this.response, SpreadLorreniaBaseApiResponse.class);
                List<SpreadLorreniaResponse> responceList = lorreniaBaseApiResponse.getData();
                if (mActRef.get().profileAPI.equalsIgnoreCase(PROFILE_MILES_SUMMERY)) {
                    if (responceList.size() > 0) {
                        return responceList.get(0);
                    } else {
                        return null;
                    }
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(PROFILE_CONTINENTS_SUMMERY)) {
                    if (responceList.size() > 1) {
                        return responceList.get(1);
                    } else {
                        return null;
                    }
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(PROFILE_COUNTRY_SUMMERY)) {
                    if (responceList.size() > 2) {
                        return responceList.get(2);
                    } else {
                        return null;
                    }
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(PROFILE_CITY_SUMMERY)) {
                    if (responceList.size() > 3) {
                        return responceList.get(3);
                    } else {
                        return null;
                    }
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(PROFILE_PLACE_SUMMERY)) {
                    if (responceList.size() > 4) {
                        return responceList.get(4);
                    } else {
                        return null;
                    }
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(PROFILE_KUDOS_SUMMERY)) {
                    if (responceList.size() > 5) {
                        return responceList.get(5);
                    } else {
                        return null;
                    }
                } else if (mActRef.get().profileAPI.equalsIgnoreCase(PROFILE_FELLOW_SUMMERY)) {
                    if (responceList.size() > 6) {
                        return responceList.get(6);
                    } else {
                        return null;
                    }
                } else {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return list;
        }
    }

    public interface PlacesBundle {
    }

    /**
     * Binds the summary card and tab views, sizes the card as a square whose sides are the display
     * width, and leaves it invisible. loadContinentsMap later sets the card to GONE.
     */
    private void setLorreniaSummeryData() {
        rlLorreniaSummeryBg = findViewById(R.id.rlLorreniaSummeryBg);
        llBottomTab = findViewById(R.id.llBottomTab);
        LL_HexogonBg = findViewById(R.id.LL_profile_one2);

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                width, height);
        rlLorreniaSummeryBg.setLayoutParams(params);
        rlLorreniaSummeryBg.setVisibility(View.INVISIBLE);

        lblLorreniaCount = (TextView) findViewById(R.id.lblLorreniaCount);
        lblLorrenia = (TextView) findViewById(R.id.lblLorrenia);

        LLTab1 = (LinearLayout) findViewById(R.id.LLTab1);
        LLTab2 = (LinearLayout) findViewById(R.id.LLTab2);
        LLTab3 = (LinearLayout) findViewById(R.id.LLTab3);

        lblTab1 = (TextView) findViewById(R.id.lblTab1);
        lblTab2 = (TextView) findViewById(R.id.lblTab2);
        lblTab3 = (TextView) findViewById(R.id.lblTab3);

        lblTab1Count = (TextView) findViewById(R.id.lblTab1Count);
        lblTab2Count = (TextView) findViewById(R.id.lblTab2Count);
        lblTab3Count = (TextView) findViewById(R.id.lblTab3Count);
    }

    /**
     * Reached from onActivityResult 180 ms after a granted permission result, and starts by
     * showing the progress dialog.
     */
    private void goPreviewScreen() {
        myDialog.ShowProgressDialog(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout relativeLayout = findViewById(R.id.recyclerViewBackground);
            }
        }, 200);


    }

    /**
     * Updates the result label, then decides whether the search bar shows. It stays visible while
     * searching, and otherwise needs at least 10 rows, so 8 rows outside a search hide it.
     */
    private void searchTabVisibleOrNot(int count) {
        showListSearchResultLable(String.valueOf(count), mSearchedText);
        if (isSearching) {
            findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
        } else {
            if (count >= 10) {
                findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.searchbar).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hiding also cancels the progress dialog, which is why every reply path can call it.
     */
    private void showHideProgressBar(boolean isShow) {
        if (isShow) {
            findViewById(R.id.rv_progressBar).setVisibility(View.VISIBLE);
        } else {
            myDialog.CancelProgressDialog();
            findViewById(R.id.rv_progressBar).setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the spread-area shimmer and starts or stops its animation to match.
     */
    private void showContentPlaceholderAnimationSpread(boolean isShow) {
        if (isShow) {
            mShimmerViewContainerSpread.setVisibility(View.VISIBLE);
            mShimmerViewContainerSpread.startShimmer();
        } else {
            mShimmerViewContainerSpread.setVisibility(View.GONE);
            mShimmerViewContainerSpread.stopShimmer();
        }
    }

    /**
     * Showing the list shimmer also hides the no-data view, so the two never appear together.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        if (isShow) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
            showHideNoDataFound(false);
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Delegates the result text for the list size and search key to
     * CommonMethods.recyclerViewSearchResult.
     */
    private void showListSearchResultLable(String listSize, final String mSearchTextKey) {
        CommonMethods.recyclerViewSearchResult(lblSearchResult, listSize, mSearchTextKey);
    }

    /**
     * On a touch-down outside the focused EditText's on-screen bounds, it clears focus, hides the
     * search cursor and closes the keyboard. The event is passed on either way.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    ET_FL_search.setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Finishes through finishAfterTransition and plays the same slide pair used on entry.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishAfterTransition();
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
    }

    /**
     * Asked to show the icon, only the signed-in user's own summary keeps it and starts the
     * ripple, and another user's summary hides it instead. Asked to hide it, the ripple is
     * stopped.
     */
    private void isSpreadIconVisible(int visible) {
        if (img_toolbar_right != null) {
            img_toolbar_right.setVisibility(visible);
            if (visible == View.VISIBLE) {
                if (frndToken.equalsIgnoreCase(ApplicationClass.getSession().getTokenId())) {
                    img_toolbar_right.startRippleAnimation();
                } else {
                    img_toolbar_right.setVisibility(View.GONE);
                }
            } else {
                img_toolbar_right.stopRippleAnimation();
            }
        }
    }

    /**
     * In dark mode, the summary card and bottom tab get the dark card background colour.
     */
    private void setupNormalDarkModeScreen() {
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.rlLorreniaSummeryBg).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            findViewById(R.id.llBottomTab).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
        }
    }

    /**
     * The click listener is set again on every call. Tapping the no-data view expands a collapsed
     * app bar.
     */
    private void showHideNoDataFound(boolean isShowed) {
        if (isShowed) {
            findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
        }
        findViewById(R.id.layout_no_data_found).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAppbar.getTop() < 0) {
                    mAppbar.setExpanded(true, true);
                }
            }
        });
    }

    // Maps
    ContinentsMapFragmentV3 continentsMapFragment;

    /**
     * Shows the map header above the list, sizes it, adds the map fragment for the screen kind,
     * and wires the full-screen map and spread buttons.
     */
    private void loadContinentsMap() {
        findViewById(R.id.frame_profile_summery_mapview).setVisibility(View.VISIBLE);
        findViewById(R.id.recyclerViewBackground).setVisibility(View.VISIBLE);
        findViewById(R.id.rlLorreniaSummeryBg).setVisibility(View.GONE);
        showContentPlaceholderAnimationSpread(false);
        img_toolbar_right.setVisibility(View.VISIBLE);
        try {
            FrameLayout mLLBg = findViewById(R.id.frame_recyclerViewBackground);
            ViewGroup.LayoutParams params = mLLBg.getLayoutParams();
            // Width and height are both set to the display width, so the header is square
            // whichever branch runs. Any layout error is ignored.
            params.width = ExDeviceUtil.getDisplayWidth(DashboardProfileSummeryActivityMap.this);
            if (profileAPI.equalsIgnoreCase(PROFILE_CONTINENTS_SUMMERY)) {
                params.height = ExDeviceUtil.getDisplayWidth(DashboardProfileSummeryActivityMap.this);
            } else {
                params.height = ExDeviceUtil.getDisplayWidth(DashboardProfileSummeryActivityMap.this);

            }
            mLLBg.setLayoutParams(params);
        } catch (Exception e) {

        }
        FragmentTransaction tr = getSupportFragmentManager()
                .beginTransaction();

        if (profileAPI.equalsIgnoreCase(PROFILE_COUNTRY_SUMMERY)) {
            // The country fragment gets the shared country list while it is still being filled.
            // countryExplurged passes it again through setCountryData after each reply.
            countriesMapFragment = CountriesMapFragment.newInstance(masterDataModelCountryList);
            tr.add(R.id.frame_recyclerViewBackground, countriesMapFragment);
        } else if (profileAPI.equalsIgnoreCase(PROFILE_CONTINENTS_SUMMERY)) {
            // Continent names are taken from the list as it stands now. ContinentSummary later
            // hands the loaded names to setupMapWithData.
            ArrayList<String> mList = new ArrayList<>();
            if (masterDataModelContinentList.size() > 0) {
                for (int i = 0; i < masterDataModelContinentList.size(); i++) {
                    mList.add(masterDataModelContinentList.get(i).getContinentName());
                }
            }

            continentsMapFragment = ContinentsMapFragmentV3.newInstance(mList);
            tr.add(R.id.frame_recyclerViewBackground, continentsMapFragment);
        } else if (profileAPI.equalsIgnoreCase(PROFILE_PLACE_SUMMERY)) {
            ArrayList<String> mList = new ArrayList<>();
            // The places map is built from a one-item list holding a single continent constant.
            mList.add(ExpMapUtils.MAP_CONTINENT_ASIA);
            ExplurgeInsMapFragment mapFragment = ExplurgeInsMapFragment.newInstance(mList);
            tr.add(R.id.frame_recyclerViewBackground, mapFragment);
        }

        // For cities, miles, kudos and fellows no fragment is added, and the commit applies an
        // empty transaction.
        tr.commit();

        // The full-screen map is opened with the same one-item continent list used for the places
        // map.
        findViewById(R.id.imgOpenMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(DashboardProfileSummeryActivityMap.this, ExpMapFullScreenDemoV1Activity.class);
                List<String> mSelectedTabList = new ArrayList<>();
                mSelectedTabList.add(ExpMapUtils.MAP_CONTINENT_ASIA);
                mIntent.putExtra(ExpMapUtils.MAP_DATA_LIST, (ArrayList<String>) mSelectedTabList);
                startActivity(mIntent);
            }
        });
        // The spread button shows the dialog and sets the flag that onActivityResult checks.
        img_toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.ShowProgressDialog(true);
                isClickedSpreadButtonAndCheckPermission = true;
                // With location and storage permission granted, the continents or countries map
                // fragment is captured. Without it, permission is requested with code 125, and
                // onActivityResult carries the flow on.
                if (ExLocationUtils.getInstance().checkUserAllowPermissionForLocationAndStorage(mContext)) {
                    if (continentsMapFragment != null || countriesMapFragment != null) {
                        if (profileAPI.equalsIgnoreCase(PROFILE_CONTINENTS_SUMMERY)) {
                            continentsMapFragment.takeMapScreenshot(new TakeMapScreenshotCallback() {
                                @Override
                                public void onSuccess(Bitmap mImg) {
                                    // The capture is handed to makeSpreadExplurged 200 ms later,
                                    // just after the dialog is cancelled.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            myDialog.CancelProgressDialog();
                                            new makeSpreadExplurged(DashboardProfileSummeryActivityMap.this, "profileSpread", mImg).execute();
                                        }
                                    }, 200);
                                }

                                @Override
                                public void onFailure() {
                                    // A failed capture only cancels the dialog and shows a centred
                                    // toast.
                                    myDialog.CancelProgressDialog();
                                    ExToast.showToastCenter(mContext, "onFailure");
                                }
                            });
                        } else if (profileAPI.equalsIgnoreCase(PROFILE_COUNTRY_SUMMERY)) {
                            countriesMapFragment.takeMapScreenshot(new TakeMapScreenshotCallback() {
                                @Override
                                public void onSuccess(Bitmap mImg) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            myDialog.CancelProgressDialog();
                                            new makeSpreadExplurged(DashboardProfileSummeryActivityMap.this, "profileSpread", mImg).execute();
                                        }
                                    }, 200);
                                }

                                @Override
                                public void onFailure() {
                                    myDialog.CancelProgressDialog();
                                    ExToast.showToastCenter(mContext, "onFailure");
                                }
                            });
                        }
                    }
                } else {
                    // The request code 125 here must match the check in onActivityResult.
                    ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(mContext, 125);
                }
            }
        });
    }
}
