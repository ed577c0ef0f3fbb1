/*
 * Shows a paged list of posts from one profile, fetched from the profile posts endpoint with the
 * viewed user's request token, and drawn as a Litho list inside a frame. The host activity's tab
 * callback, the retry button, refreshUI and the scroll listener call apiProfilePostList. The
 * response is parsed off the UI thread. On the UI thread the first non-empty page builds a
 * FeedLazyListComponent, and later pages go to the existing list as DataService events. Post
 * actions from wallClicksListener send requests whose answers come back by tag to
 * responseListener, which updates cards through DataService. pageNo, isLoading, paginationLogic,
 * api_page_count, responseModel and the feedsModel of the last action are shared across these
 * paths.
 */
package com.lorrenia.profilemod.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.profilemod.R;
import com.lorrenia.profilemod.listeners.ExUserProfileListener;
import com.lorrenia.profilemod.viewmodel.ProfileViewModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExCommonVar.ScreenType;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.UpdatePrivacySettingActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.DataScrollModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.specs.Explurges;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Create it through newInstance so that the arguments bundle and the profile listener are both
 * set. The first page is fetched only after the host activity reports a tab click, or after the
 * retry button is pressed.
 */
public class MentionExplurgesFragment extends Fragment {
    private ShimmerFrameLayout mShimmerViewContainer;
    Activity mActivity;

    /**
     * All three are read from the arguments in onCreate. mTokenKey and mPrivateKey go into every
     * request as the session user's keys. mRequestForTokenKey names the profile whose posts are
     * listed. It is also compared with the session token to decide whether the first request
     * carries analytics info, and whether a tap on a post's profile icon opens a new screen.
     */
    private String mTokenKey;
    private String mRequestForTokenKey;
    private String mPrivateKey;
    /**
     * Built by initReceivers, registered by registerLocalBroadcast and unregistered in
     * onDestroyView, so it lives only as long as the view.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;

    private PullRefreshLayout wallRefresh;
    private FrameLayout content_frame;
    private LithoView lithoview;
    ComponentContext componentContext;
    private SectionContext sectionContext;
    DynamicValue<Integer> mScrollDirection;

    /**
     * Set by addAnalyticsData and read only when the first page is requested for another user's
     * profile, where they go into the analytics payload.
     */
    public String mUserId, mFellowStatus;

    private View mFragmentView;
    /**
     * The page the next request asks for. It starts at 1 and advances by one on the UI thread
     * after each page is handled, except for an empty first page. refreshUI and the retry button
     * set it back to 1.
     */
    private int pageNo = 1;
    /**
     * isLoading blocks scroll pagination while a request is in flight, or after a short page has
     * arrived. isRefreshing is set by refreshUI and cleared after a parse. Both are written from
     * UI-thread callbacks.
     */
    private boolean isLoading = false,
            isRefreshing = false;

    /**
     * The chosen value is stored in SPREAD_TYPE by the two social spread clicks. It is then passed
     * to the share helpers and to the screenshot share in parseScreenShotResult.
     */
    public static String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    public static String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    private String SPREAD_TYPE = "";

    /**
     * Both progress dialogs are created in onViewCreated. Every response that reaches
     * responseListener or the list callback cancels both, whichever of them an action opened.
     */
    private ExDialog exDialog;
    private ExWallDialog dialog;
    /**
     * The post targeted by the latest follow, delete, untag, bucket, spread or more-menu action.
     * The result handlers read it back when the server answers, so it must be assigned before each
     * request is sent. A newer action replaces it.
     */
    private FeedsModel feedsModel;
    /**
     * Event channel to the Litho list: pages, updates, deletions, follows, buckets and scroll
     * requests are all dispatched through it. initProfileView and refreshUI replace it, and a new
     * list is then built against the new instance.
     */
    private DataService dataService;

    private String SHEET_SHOW_SEARCH_BAR = "sheet_show_search_bar";


    boolean isSearchTabActive = false;
    public String searchedText = "";
    public String onSearchedText = "";
    public String OnFirstPageSearchedResData = "";

    private Handler mHandler = new Handler();

    private View postView;

    int wallSearchType = 1;
    private int searchPageNo = 1;

    /**
     * This default is overwritten in onCreate by the param4 argument. That value is handed to
     * every Explurges section and to FeedLazyListComponent.
     */
    private String cardClipColor = "#DFDDE1";
    /**
     * Flipped between "0" and "1" on every card update, so two updates in a row for the same post
     * never carry the same status value.
     */
    private String feedItemrefresh = "0";

    /**
     * Attached to each follow, bucket and update event, then flipped between V1 and V2. For
     * example, it starts at V2, so the first event carries "#fcfffd" and the field becomes
     * "#FFFFFF" for the next event. initProfileView and refreshUI reset it to V2.
     */
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";
    /**
     * Built from the class's simple name. It is passed to the autoplay manager and to the list
     * section so that video autoplay calls address this screen's mounted posts.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(MentionExplurgesFragment.class.getSimpleName());

    /**
     * Builds the analytics block that apiProfilePostList adds to the first-page request for
     * another user's profile.
     */
    ProfileViewModel profileViewModel = new ProfileViewModel();

    /**
     * The framework needs this no-argument constructor to recreate the fragment. An instance made
     * this way has a null exUserProfileListener (so each use of it checks for null) and no
     * arguments for onCreate to read.
     */
    public MentionExplurgesFragment() {
        // Required empty public constructor
    }

    /**
     * The listener cannot go into a Bundle, so newInstance passes it through this constructor
     * instead. It is not restored when the framework recreates the fragment.
     */
    private MentionExplurgesFragment(ExUserProfileListener mUserProfileListener) {
        this.exUserProfileListener = mUserProfileListener;
    }

    ExUserProfileListener exUserProfileListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MentionExplurgesFragment.
     */
    public static MentionExplurgesFragment newInstance(String mTokenKey, String mPrivateKey, String mRequestForTokenKey, String mClipColor, ExUserProfileListener mUserProfileListener) {
        // Values are stored under the keys param1 to param4 and read back in onCreate under the
        // same keys. Note that param2 is the private key and param3 is the request token, not the
        // order of the method's parameters.
        MentionExplurgesFragment fragment = new MentionExplurgesFragment(mUserProfileListener);
        Bundle args = new Bundle();
        args.putString("param1", mTokenKey);
        args.putString("param2", mPrivateKey);
        args.putString("param3", mRequestForTokenKey);
        args.putString("param4", mClipColor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes effect only if called before the first page request, because apiProfilePostList reads
     * these fields only for page 1.
     */
    public void addAnalyticsData(String mUserId, String mFellowStatus) {
        this.mUserId = mUserId;
        this.mFellowStatus = mFellowStatus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance across activity recreation, so paging fields and responseModel
        // survive while onCreateView and onViewCreated run again for the new view.
        setRetainInstance(true);

        // Assumes the arguments bundle set by newInstance. Without one, getArguments returns null
        // and onCreate throws.
        mTokenKey = getArguments().getString("param1");
        mPrivateKey = getArguments().getString("param2");
        mRequestForTokenKey = getArguments().getString("param3");
        cardClipColor = getArguments().getString("param4");

        // Publishes the session keys to the ExWall singleton, which the wall library's click
        // helpers use.
        ExWall.getInstance().setUserPrivateKey(mPrivateKey);
        ExWall.getInstance().setUserTokenKey(mTokenKey);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is chosen by the dark-mode flag at inflate time. Both layouts must contain
        // every id this class looks up, such as wallRefresh, wall_content_frame,
        // layout_no_data_found and the network error include.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            mFragmentView = inflater.inflate(R.layout.fragment_profile_explurges_dark_mode, container, false);
        } else {
            mFragmentView = inflater.inflate(R.layout.fragment_profile_explurges, container, false);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. initProfileView needs the inflated view and creates dataService and
        // content_frame, which later callbacks use. initReceivers must create the receiver before
        // registerLocalBroadcast registers it. setupNetworkErrorGif needs getView.
        exDialog = new ExDialog(getActivity());
        dialog = new ExWallDialog(getActivity());
        feedsModel = new FeedsModel();
        mActivity = getActivity();
        initProfileView();
        initReceivers();
        registerLocalBroadcast();
        setupNetworkErrorGif();


        // The retry button restarts from page 1 when a network is present. Without one, it keeps
        // the placeholder hidden and the error layout shown.
        mFragmentView.findViewById(com.lorrenia.resources.R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ExCheckInternet.isNetwork(getContext())) {
                    pageNo = 1;
                    getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                    showContentPlaceholderAnimation(true);
                    apiProfilePostList(pageNo);
                } else {
                    showContentPlaceholderAnimation(false);
                    getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                    return;
                }
            }
        });


        // set mention tab listener
        ((ExUserProfileActivity) getActivity()).setMentionFragmentListener(new ExUserProfileActivity.MentionFragmentListener() {
            @Override
            public void onTabClick(String total_mention) {


                try {
                    // isFirstPageDataLoaded becomes true only inside getRecyclerComp, once a list
                    // has been built. Until then each tab click retries the first load. A count of
                    // "0" or an empty count shows the no-data layout without any request. After
                    // the first load, a click refreshes only when another class has set the public
                    // isNeedToRefreshPostList.
                    if (!isFirstPageDataLoaded) {
                        if (TextUtils.isEmpty(total_mention) || total_mention.equalsIgnoreCase("0")) {
                            showHideNoExplurgeAvailable(View.VISIBLE);
                            getView().findViewById(com.lorrenia.trending_module.R.id.include_ll_network_error).setVisibility(View.GONE);
                            return;
                        }

                        // This request uses the current pageNo, which is 1 until a page has been
                        // handled.
                        if (ExCheckInternet.isNetwork(getContext())) {
                            getView().findViewById(com.lorrenia.trending_module.R.id.include_ll_network_error).setVisibility(View.GONE);
                            showContentPlaceholderAnimation(true);
                            apiProfilePostList(pageNo);
                        } else {
                            showContentPlaceholderAnimation(false);
                            // show network error only while the no-data layout is hidden
                            if (mFragmentView.findViewById(R.id.layout_no_data_found).getVisibility() == View.GONE) {
                                getView().findViewById(com.lorrenia.trending_module.R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                    } else if (isNeedToRefreshPostList) {
                        isNeedToRefreshPostList = false;
                        refreshUI();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onMoveToTop() {
                moveToTop();
            }
        });

    }

    /**
     * Starts over from page 1. A new DataService and an empty content_frame make the next response
     * take the build-new-list path in paresPostsListResult instead of appending to the old list.
     * isLoading is set to true so that onScrolled sends nothing until that response is handled.
     * Without a network, only a snackbar is shown and the existing list and state are kept.
     */
    private void refreshUI() {

        if (ExCheckInternet.isNetwork(getContext())) {
            // reset all data
            cardBackgroundColor = cardBackgroundColorV2;
            dataService = new DataService();
            isRefreshing = true;
            isLoading = true;
            feedsModel = null;
            pageNo = 1;
            // With paginationLogic at -1, handling page 1 moves it to 0, which gives the scroll
            // threshold of api_page_count * 0 + 9.
            paginationLogic = -1;
            searchPageNo = 1;
            deletedItemCount = 0;
            content_frame.removeAllViews();
            getView().findViewById(com.lorrenia.trending_module.R.id.include_ll_network_error).setVisibility(View.GONE);
            showContentPlaceholderAnimation(true);
            apiProfilePostList(pageNo);
        } else {
            ExToast.custSnackbar(getActivity(), getString(com.lorrenia.trending_module.R.string.internet_error_text_in_one_line));
        }


    }

    /**
     * Shows and starts the shimmer placeholder, or hides and stops it. Any exception is swallowed,
     * so callbacks can call this whatever the state of the view.
     */
    private void showContentPlaceholderAnimation(boolean is) {
        try {
            if (is) {
                mFragmentView.findViewById(com.lorrenia.wallmod.R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                mFragmentView.findViewById(com.lorrenia.wallmod.R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates the Litho contexts, the DataService and the view references. It reads views through
     * getView, so it can run only after onCreateView has returned, as in onViewCreated.
     */
    public void initProfileView() {

        sectionContext = new SectionContext(getActivity());
        cardBackgroundColor = cardBackgroundColorV2;
        componentContext = new ComponentContext(getActivity());
        dataService = new DataService();

        this.wallRefresh = new PullRefreshLayout(getActivity());
        this.wallRefresh.setRefreshStyle(4);
        this.wallRefresh.setColor(getResources().getColor(com.lorrenia.resources.R.color.pull_down_refresh));


        this.wallRefresh = (PullRefreshLayout) getView().findViewById(R.id.wallRefresh);
        this.wallRefresh.setRefreshStyle(4);
        this.wallRefresh.setColor(getResources().getColor(com.lorrenia.resources.R.color.pull_down_refresh));

        content_frame = (FrameLayout) getView().findViewById(R.id.wall_content_frame);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases the shared autoplay player unless the fragment is both visible and resumed at
        // this point.
        if (isVisible() && isResumed()) {
            return;
        } else {

            ExWallAutoplayTest.getInstance().releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ExLog.ShowELog("onResume", "Profile_Mention_Tab onResume");
        // Runs the autoplay visibility pass 100 ms after resuming. It checks visibility again at
        // that time, because the fragment may have been hidden or paused during the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible() && isResumed()) {
                    ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(getActivity(), screenTypeId);
                }
            }
        }, 100);
    }

    /**
     * Sends one page request. Inside the two callbacks, pageNo is this method's parameter, which
     * shadows the field, so error handling and retries refer to the page this request asked for. A
     * success goes to paresPostsListResult, and a failure may retry or show the error layout. Any
     * exception while building the request is printed and nothing is sent.
     */
    private void apiProfilePostList(int pageNo) {

        // Detached: no request is sent and isLoading keeps its value.
        if (getActivity() == null) {
            return;
        }
        try {

            HashMap postValue = new HashMap<>();
            postValue.put(ExApiKeys.User_TokenKey, mTokenKey);
            postValue.put(ExApiKeys.User_Private_Key, mPrivateKey);
            postValue.put(ExApiKeys.User_Request_TokenKey, mRequestForTokenKey);
            postValue.put(ExApiKeys.Page_No, "" + pageNo);
            postValue.put(ExApiKeys.Request_Type, "2");
            String accountType = "0";
            // accountType is "1" only when the configured base URL equals this literal, ignoring
            // case. Any other base URL sends "0".
            if (ExApiUrls.BaseUrl.equalsIgnoreCase("https://api-main.example/")) {
                accountType = "1";
            } else {
                accountType = "0";
            }

            // TextUtils.isEmpty treats null and "" alike, so a missing session value is sent as an
            // empty country code.
            String countryName = ExSession.getInstance(getActivity()).getString(ExSessionKeys.USER_CURRENT_COUNTRY);

            String countryCode = "";
            if (TextUtils.isEmpty(countryName)) {
                countryCode = "";
            } else {
                countryCode = countryName;
            }

            postValue.put(ExApiKeys.Screen_Type, "2");
            postValue.put(ExApiKeys.Device_Type, "2");
            postValue.put(ExApiKeys.Account_Type, accountType);
            postValue.put(ExApiKeys.Country_Code, countryCode); // country name
            // The version data comes from the package "com.lordador". If that package is
            // absent, the exception aborts the whole request through the outer catch.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo("com.lordador", 1);

            postValue.put(ExApiKeys.App_Version, "" + pInfo.versionName);
            postValue.put(ExApiKeys.App_Version_Code, "" + pInfo.versionCode);

            String currentCityName = "";
            try {
                // checkSelfPermission returns 0 for granted and -1 for denied, so the sum is 0
                // only when both location permissions are granted. For example, fine granted (0)
                // plus coarse denied (-1) gives -1, and the stored User_City value is sent. With
                // both granted, the current-city value is used if it is non-empty, and ""
                // otherwise.
                int isPermitted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        + ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);

                if (isPermitted != 0) {
                    currentCityName = ExSession.getInstance(getContext()).getString(ExApiKeys.User_City);
                }else {
                    String localCurrentCity = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_CURRENT_CITY);
                    if (!TextUtils.isEmpty(localCurrentCity)) {
                        currentCityName = localCurrentCity;
                    }
                }

            } catch (Exception e) {
            }

            postValue.put(ExApiKeys.City_Name, currentCityName);
            try {
                // If the device info cannot be built, the key is left out and the request is still
                // sent.
                postValue.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(getActivity()));
            } catch (Exception e) {

            }


            // Analytics info is attached only to the first page, and only when the listed profile
            // is not the session user's own. A null mRequestForTokenKey would throw here, and the
            // outer catch would drop the request.
            if (pageNo == 1 && !mRequestForTokenKey.equals(ExSession.getInstance(getActivity()).getTokenId())) {
                postValue.put(ExApiKeys.Analytics_Info, profileViewModel.getAnalyticsData(getActivity(), mUserId, mFellowStatus, String.valueOf(ExAnalyticsUtil.PROFILE_ACTIVITY_Mention)));
            }


            // This request has its own inline listener tagged USER_PROFILE_POST_LIST, so its
            // result does not pass through responseListener.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiTags.LORRENIA_SUMMARY_LISTS, ExApiUrls.userProfilePostsList1, postValue), ExApiTags.USER_PROFILE_POST_LIST, new ResponseListener() {
                @Override
                public void getResponse(String response, String tag) throws JSONException {
                    try {
                        dialog.CancelProgressDialog();
                        exDialog.CancelProgressDialog();
                        showContentPlaceholderAnimation(false);
                        // A success resets the retry counter, so the next server error starts a
                        // new round of retries.
                        postApiRetryHitCount = 1;
                        paresPostsListResult(response);
                    } catch (Exception e) {
                        ExLog.ShowELog(ExApiTags.USER_PROFILE_POST_LIST, " onResponse Exception : " + e.getMessage());
                    }
                }

                @Override
                public void getResponseError(String error, String tag) {
                    try {
                        dialog.CancelProgressDialog();
                        exDialog.CancelProgressDialog();

                        // Timeout or network failure: the placeholder is hidden. The error layout
                        // appears only when the failed request was for page 1, so a failed later
                        // page leaves the loaded posts on screen. isLoading is cleared so that
                        // scrolling can try again.
                        if (error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR) || error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                            showContentPlaceholderAnimation(false);
                            if (pageNo == 1) {
                                getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            }
                            isLoading = false;
                            ExToast.showToast(getContext(), getString(com.lorrenia.resources.R.string.alert_something_went_wrong), 0);
                        } else {

                            if (error.equals(ExWallVollyError.SERVER_ERROR)) {
                                // hit 2 time api
                                postApiRetryHitCount++;
                                // With the counter at 1, a first SERVER_ERROR raises it to 2 and
                                // schedules one retry after 100 ms. A second raises it to 3, which
                                // gives up: the placeholder is hidden, the error appears for page
                                // 1, and the counter returns to 1. The retry is skipped if no
                                // network is present when it fires.
                                if (postApiRetryHitCount <= 2) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            if (ExCheckInternet.isNetwork(getContext())) {
                                                apiProfilePostList(pageNo);
                                            }

                                        }
                                    }, 100);

                                } else {
                                    showContentPlaceholderAnimation(false);
                                    postApiRetryHitCount = 1;
                                    if (pageNo == 1) {
                                        getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                    }
                                    isLoading = false;
                                    ExToast.showToast(getContext(), getString(com.lorrenia.resources.R.string.alert_something_went_wrong), 0);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The page size reported by the last response (page_count, 0 if absent) plus one for each ad
     * item in its data. The scroll threshold and each Explurges section use it.
     */
    private int api_page_count = 0;


    /**
     * After the parsed model is published on the UI thread, three outcomes are possible. An empty
     * first page shows the no-data layout. The first non-empty page builds the list view in
     * content_frame. Any later page is appended by dispatching the model to the existing list.
     * Each outcome sets or clears isLoading for onScrolled.
     */
    private void paresPostsListResult(String response) {

        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The response is parsed into a local model on a background executor thread, and
                // responseModel is replaced with it on the UI thread. Other callers such as the
                // broadcast reload also read this shared field.
                final FeedModel parsedModel = new FeedModel();
                parsedModel.feeds = new ArrayList<>();
                // At this point the field pageNo has not yet been advanced, so in the normal flow
                // the parser is given the page that was just requested.
                ExWallApiParser.parsLorreniaResponse(getActivity(), mTokenKey, mPrivateKey, response, parsedModel, pageNo);
                ExWallLog.ShowELog("paresPostsListResult", "" + parsedModel.feeds.size());

                try {

                    JSONObject obj = new JSONObject(response);

                    api_page_count = obj.optInt("page_count");

                    // every ad item in data raises api_page_count by one
                    String data = obj.optString("data");
                    // optString returns "" when data is missing. new JSONArray("") then throws,
                    // the catch below skips the ad count, and api_page_count keeps the bare
                    // page_count.
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject itemObj = jsonArray.getJSONObject(i);



                        String Int_Ad_Status = itemObj.optString("Int_Ad_Status");


                        // For example, page_count 10 with two items whose Int_Ad_Status is "1"
                        // gives api_page_count 12.
                        if (!TextUtils.isEmpty(Int_Ad_Status) && Int_Ad_Status.equalsIgnoreCase("1")) {

                            api_page_count = api_page_count + 1;
                            ExLog.ShowELog("api_page_count", "before... " + "api_page_count " + api_page_count);

                        }

                    }

                } catch (Exception e) {

                }


                try {
                    // Detached while parsing: the page is dropped and the paging fields are not
                    // touched.
                    if (getActivity() == null) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                responseModel = parsedModel;
                                // An empty first page does not advance pageNo, so the next attempt
                                // asks for page 1 again. An empty later page still advances it
                                // below.
                                if (pageNo == 1 && responseModel.feeds.size() == 0) {
                                    isLoading = false;
                                    isRefreshing = false;
                                    showHideNoExplurgeAvailable(View.VISIBLE);
                                    return;
                                }

                                showHideNoExplurgeAvailable(View.GONE);

                                // pageNo and paginationLogic move together. After the first page,
                                // pageNo is 2 and paginationLogic is 0. After the second, they are
                                // 3 and 1.
                                pageNo = pageNo + 1;


                                paginationLogic++;
                                // The list view already exists, so this page is handed to it as an
                                // event instead of rebuilding the component.
                                if (content_frame.getChildCount() > 0) {
                                    // Update model also  cuz , we are adding new data into the model

                                    if (responseModel.feeds.size() < api_page_count) {
                                        // A page with fewer items than api_page_count leaves
                                        // isLoading true, so onScrolled stops asking for more. A
                                        // full page clears it. For example, 8 items against 12
                                        // stops paging, and 12 against 12 allows it.
                                        isLoading = true;
                                        isRefreshing = false;
                                    } else {
                                        isLoading = false;
                                        isRefreshing = false;
                                    }

                                    dataService.getEventHandler().dispatchEvent(responseModel);
                                    return;
                                }

                                if (content_frame.getChildCount() > 0) {
                                    sectionContext = new SectionContext(getActivity());
                                    RecyclerCollectionComponent mRecyclerCollectionComponent = getRecyclerComp(responseModel).build();
                                    lithoview.setComponentAsync(mRecyclerCollectionComponent);


                                } else {
                                    // First page: the recycler builder, the built component and a
                                    // second Explurges section are all handed to
                                    // FeedLazyListComponent. The resulting LithoView is added to
                                    // content_frame, and that child count sends every later page
                                    // down the dispatch path above.
                                    sectionContext = new SectionContext(getActivity());
                                    RecyclerCollectionComponent.Builder mRecyclerCompBuilder = getRecyclerComp(responseModel);
                                    RecyclerCollectionComponent mRecyclerCollectionComponent = mRecyclerCompBuilder.build();

                                    FeedLazyListComponent feedLazyListComponent = new FeedLazyListComponent(componentContext, sectionContext, dataService, getActivity(),
                                            MentionExplurgesFragment.this,
                                            mTokenKey,
                                            mPrivateKey,
                                            0,
                                            pageNo,
                                            responseModel,
                                            responseModel.feeds,
                                            wallClicksListener, screenTypeId, mScrollDirection,

                                            mRecyclerCompBuilder, mRecyclerCollectionComponent, onScrollListener, cardClipColor,
                                            Explurges.create(sectionContext)
                                                    .activity(getActivity())
                                                    .mItems(responseModel.feeds)
                                                    .onscr(onScroll)
                                                    .page_count(api_page_count)
                                                    .requestedCardClipColor(cardClipColor)
                                                    .dataService(dataService)
                                                    .deletedItemCount(deletedItemCount)
                                                    .wallClicksListener(wallClicksListener)
                                                    .requestFrom("profile_mod")
                                                    .screenTypeId(screenTypeId)
                                                    .scrollDirection(mScrollDirection)
                                                    .build());


                                    LithoView lithoView = LithoView.create(componentContext, feedLazyListComponent);
                                    content_frame.addView(lithoView);


                                    // Runs the wall library's showcase helper only when its shared
                                    // instance exists.
                                    if (WallLibrary.myWall != null) {
                                        WallLibrary.myWall.wallShowCaseViewHelper(getActivity(), getView(), true);
                                    }

                                }

                                isLoading = false;
                                isRefreshing = false;
                            } catch (Exception e) {
                                isLoading = false;
                                isRefreshing = false;
                            }
                        }
                    });

                } catch (Exception e) {
                    isLoading = false;
                    isRefreshing = false;
                }

            }
        });
    }


    /**
     * Reads the tagged user name and the message, then lets postDeleteResult remove the card of
     * the current feedsModel. The card goes only if the response status is true. A response
     * without a data object throws on the name lookup and removes nothing.
     */
    private void untagResult(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.optString("message");
            JSONObject jsonObjectData = jsonObject.optJSONObject(ExApiKeys.Data);
            String mTaggedUserName = jsonObjectData.optString(ExApiKeys.Tagged_User_Name);

            // same delete post
            postDeleteResult(response);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRemoveBucketResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.optString("message");
        } catch (Exception e) {

        }
    }


    /**
     * Called when a follow or unfollow request succeeds. The status set on feedsModel at click
     * time is sent to every card through the follow event and to the profile listener, so the
     * header matches the posts. The finally block cancels the progress dialog even when feedsModel
     * is null and the dispatch throws.
     */
    private void followUnfollowResult(String response) {
        try {
            FollowModel mFollowModel = new FollowModel();
            mFollowModel.followUserId = feedsModel.get_mFellowUserId();
            mFollowModel.followStatus = feedsModel.getPostFellowStatus();
            mFollowModel.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataFollowEventHandler().dispatchEvent(mFollowModel);
            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }

            if (exUserProfileListener != null) {
                exUserProfileListener.updateProfileFellowStatusFromPost(feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus());
            }

        } catch (Exception e) {
            return;
        } finally {
            exDialog.CancelProgressDialog();
        }
    }


    /**
     * Removes the post only when the response status is true. A toast shows the server message,
     * deletedItemCount is raised, and a DeleteModel wrapping the current feedsModel is dispatched
     * so the list drops that card. With status false nothing happens.
     */
    private void postDeleteResult(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");

            String data = jsonObject.optString("data");

            if (status) {

                try {
                    String message = jsonObject.optString("message");
                    ExToast.showToast(getActivity(), message, Toast.LENGTH_SHORT);
                } catch (Exception e) {

                }

                // deletedItemCount is passed into the Explurges section whenever a list is built,
                // and refreshUI resets it.
                deletedItemCount++;
                DeleteModel mDeleteModel = new DeleteModel();
                Feed mFeed = new Feed();
                mFeed.setData(feedsModel);
                mDeleteModel.feed = mFeed;
                dataService.getDEventHandler().dispatchEvent(mDeleteModel);

                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ExWallLog.ShowELog("Db data count after delete", "" + feedsModel.getPostId());
                        } catch (Exception e) {

                        }
                    }
                });


            }

        } catch (Exception e) {

        }
    }


    /**
     * Shows the server message whatever the status. On success it plays the sent tune, copies both
     * share counts from data into the current feedsModel, and pushes a card update. A success with
     * no data object throws after the toast, which leaves the counts unchanged.
     */
    private void spreadResult(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");

            JSONObject data = jsonObject.optJSONObject("data");

            String message = jsonObject.optString(ExApiKeys.Message);
            ExToast.showToast(getActivity(), message, Toast.LENGTH_SHORT);


            if (status) {
                ExWallUtils.appPlatListenerTune(getActivity(), com.lorrenia.wallmod.R.raw.sentmessage);
                feedsModel.setTotalPostShare(data.optString(ExApiKeys.Post_Shares));
                feedsModel.setTotal_Post_Shares_V1(data.optString(ExApiKeys.Total_Post_Shares_V1));
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
                updateLorreniaCountItem(feedsModel);
            }

        } catch (Exception e) {

        }
    }


    /**
     * Hands the response to the wall library's social share, together with the feedsModel and
     * SPREAD_TYPE recorded by the last social spread click.
     */
    private void parseScreenShotResult(String response) {


        if (WallLibrary.myWall != null) {

            WallLibrary.myWall.startScreeshotSocialShare(getActivity(), null, feedsModel, SPREAD_TYPE, response);
        }


    }

    private void postHideResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");

            String data = jsonObject.optString("data");

            if (status) {
                // The item was already removed from the list when the hide was confirmed.
            }

        } catch (Exception e) {

        }
    }

    /**
     * The post details response is passed to the wall library's edit helper. The tag parameter is
     * not read.
     */
    private void postEditResult(String response, String tag) {
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.moreEditClickApiResponseHelper(getActivity(), response, "");
        }
    }


    /**
     * Goes through the executor and then back to the UI thread, so the update event is always
     * dispatched on the UI thread. The feedItemrefresh and cardBackgroundColor flips also happen
     * there, one per update. If the fragment is detached before the hop, the update is dropped.
     */
    public void updateLorreniaCountItem(final FeedsModel update) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UpdateModel updateModel = new UpdateModel();

                            Feed mFeed = new Feed();
                            mFeed.setData(update);

                            updateModel.feed = mFeed;
                            if (feedItemrefresh.equals("0")) {
                                feedItemrefresh = "1";

                            } else {
                                feedItemrefresh = "0";

                            }
                            updateModel.feedUpdateStatus = feedItemrefresh;
                            updateModel.cardBackgroundColor = cardBackgroundColor;
                            dataService.getUpdateEventHandler().dispatchEvent(updateModel);

                            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                                cardBackgroundColor = cardBackgroundColorV2;
                            } else {
                                cardBackgroundColor = cardBackgroundColorV1;
                            }
                        } catch (Exception e) {

                        }
                    }
                });

            }
        });
    }


    /**
     * Builds a fresh vertical list component over the given model's feeds. Each call creates a new
     * scroll-direction value, which onScrolled then writes to. Any call, including one from the
     * reload paths, also marks the first page as loaded and clears isNeedToRefreshPostList. The
     * same scroll listener is attached so that pagination and autoplay keep working.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel response) {

        mScrollDirection = new DynamicValue<>(-1);
        // Set params for recycler binder and recycler configuration.
        RecyclerBinderConfiguration recyclerBinderConfiguration = RecyclerBinderConfiguration.create()
                .build();

        ListRecyclerConfiguration listRecyclerConfiguration = ListRecyclerConfiguration.create()
                .orientation(RecyclerView.VERTICAL)
                .reverseLayout(false)
                .snapMode(Integer.MIN_VALUE)
                .recyclerBinderConfiguration(recyclerBinderConfiguration)
                .build();

        isFirstPageDataLoaded = true;
        isNeedToRefreshPostList = false;
        // Instantiate our RecyclerCollectionComponent builder.
        RecyclerCollectionComponent.Builder mRecyclerCompBuilder = RecyclerCollectionComponent.create(componentContext)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .recyclerConfiguration(listRecyclerConfiguration)
                .section(
                        Explurges.create(sectionContext)
                                .activity(getActivity())
                                .mItems(response.feeds)
                                .onscr(onScroll)
                                .page_count(api_page_count)
                                .requestedCardClipColor(cardClipColor)
                                .dataService(dataService)
                                .deletedItemCount(deletedItemCount)
                                .wallClicksListener(wallClicksListener)
                                .requestFrom("profile_mod")
                                .screenTypeId(screenTypeId)
                                .scrollDirection(mScrollDirection)
                                .build());

        mRecyclerCompBuilder.onScrollListener(onScrollListener);

        return mRecyclerCompBuilder;
    }


    private onScroll onScroll = new onScroll() {
    };


    /**
     * The number of pages handled minus one, and the multiplier in the scroll threshold. For
     * example, with api_page_count 10: after the first page it is 0, so first visible position 9
     * triggers a request; after the second page it is 1 and the threshold is 19. refreshUI sets it
     * back to -1.
     */
    private int paginationLogic = -1;

    /**
     * Written by the throttled check in onScrolled and read by moveToTop, which uses it to choose
     * the scroll type.
     */
    int firstVisibleItemPosition = 0;
    boolean isFirstPageDataLoaded = false;
    public boolean isNeedToRefreshPostList = false;

    /**
     * Tracks the last non-zero scroll direction so that, once scrolling stops, the matching
     * autoplay pass runs for this screen. The throttled block in onScrolled requests the next
     * page.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        String mScroll = "";

        private long lastScrollTime = 0;
        private int thresholdSpeed = 50;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);


            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                if (mScroll.equals("scroll down")) {


                    ExWallAutoplayTest.getInstance().manageScrollDownAutoplayVideosForScrollIdle(getActivity(), screenTypeId);

                } else if (mScroll.equals("scroll up")) {
                    ExWallAutoplayTest.getInstance().manageScrollUpAutoplayVideosForScrollIdle(getActivity(), screenTypeId);
                }

            }


        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The list component reads this value, so it gets the raw dy of every scroll callback
            // without a rebuild. The field is created in getRecyclerComp, which is also the only
            // place this listener is attached.
            mScrollDirection.set(dy);

            if (dy > 0) {

                mScroll = "scroll down";

            } else if (dy < 0) {

                mScroll = "scroll up";
            }

            long currentScrollTime = System.currentTimeMillis();
            long deltaTime = currentScrollTime - lastScrollTime;


            // check pagination at most every 200 ms
            if (deltaTime >= 200) {
                // lastScrollTime starts at 0, so the first scroll callback always runs the check.
                lastScrollTime = currentScrollTime;

                try {
                    LinearLayoutManager mLayoutManager2 = (LinearLayoutManager) recyclerView.getLayoutManager();
                    firstVisibleItemPosition = mLayoutManager2.findFirstVisibleItemPosition();
                    if (!isLoading) {
                        // Only downward scrolls of more than one pixel can request a page. Upward
                        // scrolls and tiny moves never do.
                        if (dy > 1) {
                            if (firstVisibleItemPosition >= (api_page_count * paginationLogic) + 9) {  // for few last post loaded

                                ExWallLog.ShowELog("page logic " + firstVisibleItemPosition, (api_page_count * paginationLogic) + 9 + " api_page_count " + api_page_count);
                                // Set before the request so that the next throttled check cannot
                                // send the same page again. It is cleared once the page is handled
                                // or the request finally fails.
                                isLoading = true;
                                // start loading data , if isLoading is not yet true
                                apiProfilePostList(pageNo);

                            }
                        }
                    }
                } catch (Exception e) {
                }


            }

        }
    };


    /**
     * Handles every action on a post card. Most actions first store the clicked model in the
     * ExWall singleton, and many also store it in feedsModel, before any request is sent. The
     * request result then comes back to responseListener, whose handlers find the post through
     * that stored model.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void kudosClick(Context context, FeedsModel model, ShineButton kudosButton, ShineButton kudosButtonNozzle, ShineButton sayButton, ShineButton sayButtontNozzle, ShineButton spreadButton, ShineButton spreadButtontNozzle) {


            ExWall.getInstance().setFeedsModel(model);
            // The kudos request, its animation and the model update are done by postKudosClick.
            // Its response comes back to responseListener, where the kudos tag is accepted with no
            // further work.
            WallClickUtils.getInstance().postKudosClick(context, dataService, responseListener, mTokenKey, mPrivateKey, model, kudosButton, kudosButtonNozzle, sayButton, sayButtontNozzle, spreadButton, spreadButtontNozzle);

            // remove leftover ShineViews from the window's decor view after the animation
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {


                    try {
                        // The two-second wait runs on an executor thread, not the UI thread. If
                        // interrupted, it is logged and the cleanup goes ahead at once.
                        Thread.sleep(2000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                    try {

                        // Reading getActivity on the background thread can give null if the
                        // fragment has been detached. The NullPointerException is then caught and
                        // logged below.
                        ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
                        ExWallLog.ShowELog(MentionExplurgesFragment.this.getClass().getSimpleName() + " before kudosClick ", "" + rootView.getChildCount());

                        // The decor view's children may be changed only on the UI thread, so the
                        // removal loop is posted there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    for (int i = rootView.getChildCount() - 1; i >= 0; i--) {
                                        View child = rootView.getChildAt(i);
                                        if (child instanceof ShineView) {
                                            ShineView mView = (ShineView) rootView.getChildAt(i);

                                            try {

                                                if (mView.getVisibility() != View.GONE) {


                                                    mView.setVisibility(View.GONE);

                                                    ExWallLog.ShowELog(MentionExplurgesFragment.this.getClass().getSimpleName() + " after1 kudosClick ", i + " / " + rootView.getChildCount());
                                                } else {

                                                    ExWallLog.ShowELog(MentionExplurgesFragment.this.getClass().getSimpleName() + " after2 kudosClick ", i + " / " + rootView.getChildCount());
                                                }


                                                // Removing a child shifts only the later children,
                                                // which this backward pass has already visited.
                                                rootView.removeView(mView);


                                            } catch (Exception e) {
                                            }


                                        }
                                    }

                                    ExWallLog.ShowELog(MentionExplurgesFragment.this.getClass().getSimpleName() + " after3 kudosClick ", "" + rootView.getChildCount());

                                } catch (Exception e) {

                                }
                            }
                        });


                    } catch (Exception e) {

                        ExWallLog.ShowELog(MentionExplurgesFragment.this.getClass().getSimpleName() + " kudosClick ", "" + e.toString());
                    }
                }
            });


            // Copies the new kudos total into the post's stored JSON and writes that JSON to the
            // local database under the post id. The database write sits outside the try, so it
            // runs even when updating the JSON failed.
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        // Save data into Local database

                        JSONObject feedDataJsonObject = model.getApiData();

                        ExWallLog.ShowELog(MentionExplurgesFragment.this.getClass().getSimpleName() + " update before ", "" + feedDataJsonObject);

                        // Update post kudos count to feedDataJsonObject
                        feedDataJsonObject.put(ExApiKeys.Total_Post_Kudos, model.getTotalPostKudos());
                        model.setApiData(feedDataJsonObject);
                        ExWallLog.ShowELog(MentionExplurgesFragment.this.getClass().getSimpleName() + " update after ", "" + feedDataJsonObject);

                    } catch (Exception e) {

                    }

                    ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().updatePost(model.getPostId(), "" + model.getApiData());
                }
            });


        }

        @Override
        public void sayClick(Context context, View view, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayClickHelper(getActivity(), MentionExplurgesFragment.this, getFragmentManager(), view, feedsModel, ExPublicEnumVar.ScreenType.profilePostDetails.toString());
            }
        }

        @Override
        public void spreadClick(Context context, View view, FeedsModel feedsModel) {

            // Opens a progress dialog and starts the spread privacy check. Its answer arrives in
            // responseListener under CHECK_POST_PRIVACY_STATUS and is parsed there. Without a
            // network, only a snackbar is shown.
            if (ExCheckInternet.isNetwork(context)) {
                dialog.ShowProgressDialog(true);

                ExWall.getInstance().setFeedsModel(feedsModel);

                WallClickUtils.checkPostSpreadPrivacyStatus(true, getActivity(), MentionExplurgesFragment.this, view, responseListener, feedsModel, ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void spreadFacebookClick(Context context, View view, FeedsModel feedsModel) {
            // postView, SPREAD_TYPE and feedsModel are recorded first, because the screenshot
            // share and the report menu read them later, after this call has returned.
            postView = view;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            MentionExplurgesFragment.this.feedsModel = feedsModel;


            if (ExCheckInternet.isNetwork(context)) {
                if (WallLibrary.myWall != null) {

                    // If the wall helper reports a usable login, the post is shared at once.
                    // Otherwise the login screen is found by class name at runtime and started for
                    // a result with REQUEST_FACEBOOK_LOGIN. If that class is absent, the exception
                    // is printed and nothing else happens.
                    if (WallLibrary.myWall.getFacebookAccessTokenHelper()) {

                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToFacebookHelper(getActivity(), MentionExplurgesFragment.this, feedsModel, view, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }

                    } else {
                        try {
                            Intent intentLogin = new Intent(getContext(), Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                            intentLogin.putExtra("loginType", "facebook");
                            startActivityForResult(intentLogin, REQUEST_FACEBOOK_LOGIN);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();

                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void spreadTwitterClick(Context context, View view, FeedsModel feedsModel) {
            // Same flow as the other social spread: the view, type and model are stored first.
            // Then the post is shared, or the login screen is started for a result with
            // REQUEST_TWITTER_LOGIN when the helper reports no active session.
            postView = view;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            MentionExplurgesFragment.this.feedsModel = feedsModel;
            if (ExCheckInternet.isNetwork(context)) {
                if (WallLibrary.myWall != null) {

                    if (WallLibrary.myWall.getTwitterActiveSessionHelper()) {

                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToTwitterHelper(getActivity(), MentionExplurgesFragment.this, feedsModel, view, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }

                    } else {
                        try {
                            Intent intentLogin = new Intent(getContext(), Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                            intentLogin.putExtra("loginType", "twitter");
                            startActivityForResult(intentLogin, REQUEST_TWITTER_LOGIN);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void profileIconClick(Context context, FeedsModel repoModel, int position) {
            // A post created by the profile already on screen does not open a new profile. The
            // listener is told about it and the list scrolls back to the top. If the listener is
            // null, nothing happens.
            if (mRequestForTokenKey.equalsIgnoreCase(repoModel.getPostCreatedToken())) {
                if (exUserProfileListener != null) {
                    exUserProfileListener.profileClickOnSameUser(repoModel.getPostCreatedToken());
                    moveToTop();
                }

            } else {
                ExWall.getInstance().setFeedsModel(repoModel);
                WallClickUtils.postProfileIconClick(getActivity(), repoModel, ScreenType.wall.toString(), position);
            }
        }

        // Updates the card at once, before the server answers. A status of 0 becomes 1 with the
        // added tune and toast, and any other value becomes 0 with the removed ones. The response,
        // handled by addRemoveBucketResult, does not change the card again.
        @Override
        public void bucketClick(Context context, FeedsModel mModel) {
            feedsModel = mModel;
            ExWall.getInstance().setFeedsModel(mModel);
            WallClickUtils.bucketIconClick(getActivity(), mModel, ScreenType.wall.toString(), responseListener);

            int bucketStatus = 0;
            if (mModel.get_mBucketStatus() == 0) {
                bucketStatus = 1;
                ExWallUtils.playBucketListTune(context, true);
                ExToast.showToast(getContext(), "Added to Bucket List", 0);
            } else {
                ExWallUtils.playBucketListTune(context, false);
                ExToast.showToast(getContext(), "Removed from Bucket List", 0);
            }

            mModel.set_mBucketStatus(bucketStatus);
            BucketModel mBucket = new BucketModel();
            mBucket.toPlaceId = mModel.getToPlaceId();
            mBucket.postId = mModel.getPostId();
            mBucket.bucketStaus = bucketStatus;
            mBucket.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataBucketEventHandler().dispatchEvent(mBucket);

            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
        }

        @Override
        public void mapClick(Context context, FeedsModel mModel) {
            ExWall.getInstance().setFeedsModel(mModel);
            WallClickUtils.postMapClick(getActivity(), mModel, ScreenType.wall.toString());
        }

        @Override
        public void moreClick(ComponentContext mC, Context context, View view, FeedsModel repoModel) {
            MentionExplurgesFragment.this.feedsModel = repoModel;
            ExWall.getInstance().setFeedsModel(repoModel);
            // Posts whose share status is "1" get the shared-post menu. All others get the
            // standard post menu.
            if (repoModel.getShareStatus().equalsIgnoreCase("1")) {
                WallClickUtils.postMoreSharedClick(MentionExplurgesFragment.this, mC, getActivity(), getFragmentManager(), wallClicksListener, view, responseListener, repoModel, ScreenType.wall.toString(), mTokenKey, mPrivateKey, dialog);
            } else {
                WallClickUtils.postMoreClick(true, mC, getActivity(), getFragmentManager(), wallClicksListener, view, responseListener, repoModel, ScreenType.wall.toString(), mTokenKey, mPrivateKey, dialog);
            }
        }

        @Override
        public void moreAdsClick(ComponentContext mC, Context context, View view, FeedsModel repoModel) {
            MentionExplurgesFragment.this.feedsModel = repoModel;
            ExWall.getInstance().setFeedsModel(repoModel);
            WallClickUtils.adsMoreClick(MentionExplurgesFragment.this, mC, getActivity(), getFragmentManager(), wallClicksListener, view, responseListener, repoModel, ScreenType.wall.toString(), mTokenKey, mPrivateKey, dialog);
        }

        @Override
        public void moreEditClick(Context context, View view, FeedsModel repoModel) {

            ExWall.getInstance().setFeedsModel(repoModel);

            // Edit first fetches the post details. The response comes back under
            // TAG_API_POSTS_DETAILS and goes to postEditResult.
            if (ExCheckInternet.isNetwork(context)) {
                dialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance().requestPostDetails(getActivity(), mTokenKey, mPrivateKey, repoModel.getPostId(), ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void moreHideClick(ComponentContext mC, Context context, View view, FeedsModel repoModel) {
            ExWall.getInstance().setFeedsModel(repoModel);
            ExToast.alertDialogConfirm(getActivity(), "",
                    getResources().getString(com.lorrenia.wallmod.R.string.alert_hide_lorrenia_confirmation), new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean status) {
                            // After confirmation, the card is removed and deletedItemCount raised
                            // before the network check. The post leaves the list even when no
                            // request is sent. The hide request carries post analytics, and its
                            // response goes to postHideResult.
                            if (status) {

                                deletedItemCount++;

                                DeleteModel mDeleteModel = new DeleteModel();
                                Feed mFeed = new Feed();
                                mFeed.setData(repoModel);
                                mDeleteModel.feed = mFeed;
                                dataService.getDEventHandler().dispatchEvent(mDeleteModel);


                                if (ExCheckInternet.isNetwork(getActivity())) {
                                    ExAnalyticsUtil.Data analyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                                            ExAnalyticsUtil.Request_Type_ENG,
                                            ExAnalyticsUtil.Analytics_Screen_Default,
                                            ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(repoModel.getPostType(), repoModel.getMediaFile() == null ? 0 : repoModel.getMediaFile().size()),
                                            repoModel.get_mFellowUserId(),
                                            repoModel.getPostFellowStatus(),
                                            repoModel.getPostId(),
                                            ExAnalyticsUtil.POST_ACTIVITY_Hide,
                                            "");

                                    PostModuleApisRepo.Companion.getInstance().apiPostHide(
                                            getActivity(),
                                            mTokenKey,
                                            mPrivateKey,
                                            repoModel.getPostId(),
                                            "1",
                                            ExApiKeys.RequestScreen.profile.getAction(),
                                            ExApiUrls.PostModuleEAN.hidePost.name(),
                                            ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), analyticsData),
                                            responseListener
                                    );


                                } else {
                                    ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                                }
                            }
                        }
                    });
        }

        @Override
        public void moreReportClick(ComponentContext mC, Context context, View view, FeedsModel repoModel) {
            ExWall.getInstance().setFeedsModel(repoModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.reportMenuClickHelper(getActivity(), getFragmentManager(),
                        postView, repoModel, ScreenType.wall.toString());
            }
        }

        @Override
        public void moreDeleteClick(ComponentContext mC, Context context, View view, FeedsModel repoModel) {

            // Unlike hide, delete removes the card only after the server reports success, in
            // postDeleteResult, which reads the feedsModel set here.
            feedsModel = repoModel;
            ExWall.getInstance().setFeedsModel(repoModel);
            ExToast.alertDialogConfirm(getActivity(), "", getResources().getString(com.lorrenia.wallmod.R.string.alert_remove_explurge), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean status) {
                    if (status) {

                        if (ExCheckInternet.isNetwork(context)) {
                            dialog.ShowProgressDialog(false);
                            PostModuleApisRepo.Companion.getInstance().apiPostDelete(getActivity(), repoModel.getPostId(), "0", ExApiKeys.RequestScreen.profile.getAction(), ExApiUrls.PostModuleEAN.deletePost.name(), responseListener);
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                        }
                    }
                }
            });

        }

        @Override
        public void kudosIconClick(ComponentContext mC, Context context, View view, FeedsModel repoModel) {
            ExWall.getInstance().setFeedsModel(repoModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.kudosIconClickHelper(getActivity(), getFragmentManager(), view, repoModel, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext mC, Context context, View view, FeedsModel repoModel) {
            ExWall.getInstance().setFeedsModel(repoModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayIconClickHelper(getActivity(), MentionExplurgesFragment.this, getFragmentManager(), view, repoModel, ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString());
            }
        }

        @Override
        public void spreadIconClick(ComponentContext mC, Context context, View view, FeedsModel repoModel) {
            ExWall.getInstance().setFeedsModel(repoModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.spreadIconClickHelper(getActivity(), getFragmentManager(), view, repoModel, "");
            }
        }

        @Override
        public void untagMenuClick(ComponentContext mC, Context context, View view, FeedsModel repoModel) {

            // The untag response comes back under API_TAG_POST_UNTAG_USER and is handled by
            // untagResult, which removes the card on success.
            feedsModel = repoModel;
            ExWall.getInstance().setFeedsModel(repoModel);

            if (ExCheckInternet.isNetwork(context)) {

                dialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance().requestUntagUserAPI(mTokenKey, mPrivateKey, repoModel.getPostId(), ExApiTags.API_TAG_POST_UNTAG_USER, responseListener);
            } else {

                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void txtFollowClick(ComponentContext mC, Context context, View view, FeedsModel repoModel) {
            if (ExCheckInternet.isNetwork(context)) {

                feedsModel = repoModel;
                ExWall.getInstance().setFeedsModel(repoModel);
                ExWallUtils.setVibrateSort(context);
                // The status is written into the model before the request is sent. The analytics
                // below therefore carry it, and followUnfollowResult reads it back from feedsModel
                // to update every card and the profile.
                feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING);

                ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.wallmod.R.string.alert_Started_following));

                ExAnalyticsUtil.Data analyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Follow,
                        "");

                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(getActivity(),
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), analyticsData).toString(),
                        mTokenKey,
                        mPrivateKey,
                        repoModel.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW),
                        ExApiTags.API_TAG_FOLLOW, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void txtFollowingClick(ComponentContext mC, Context context, View view, FeedsModel repoModel) {
            if (ExCheckInternet.isNetwork(context)) {

                feedsModel = repoModel;
                ExWall.getInstance().setFeedsModel(repoModel);
                ExWallUtils.setVibrateSort(context);
                // As with follow, the status is set on the model first, and followUnfollowResult
                // later sends it to the cards and the profile listener.
                feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_FOLLOWING);

                ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.wallmod.R.string.alert_Unfollowed));

                ExAnalyticsUtil.Data analyticsData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_UnFollow,
                        "");

                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(getActivity(),
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), analyticsData).toString(),
                        mTokenKey,
                        mPrivateKey,
                        repoModel.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW),
                        ExApiTags.API_TAG_FOLLOW, responseListener);

            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void postDetailsClick(Context context, View view, FeedsModel mfeedsModel) {
            ExWall.getInstance().setFeedsModel(mfeedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.postDetailsClickHelper(getActivity(), MentionExplurgesFragment.this, getFragmentManager(), view, mfeedsModel, "");
            }
        }

        @Override
        public void postPrivacyClick(Context context, View view, FeedsModel repoModel) {
            // Opens the privacy editor for this post, passing the post id and both session keys as
            // the three intent extras. Any failure to start it is swallowed.
            try {
                ExWall.getInstance().setFeedsModel(repoModel);
                Intent statuschange_feed = new Intent(getActivity(), UpdatePrivacySettingActivity.class);
                statuschange_feed.putExtra(ExIntentKeys.INTENT_DATA1, repoModel.getPostId());
                statuschange_feed.putExtra(ExIntentKeys.INTENT_DATA2, mTokenKey);
                statuschange_feed.putExtra(ExIntentKeys.INTENT_DATA3, mPrivateKey);
                startActivity(statuschange_feed);
            } catch (Exception e) {

            }
        }
    };

    /**
     * Counts posts removed by a confirmed hide or a successful delete. refreshUI sets it back to
     * 0, and it is passed to each Explurges section when a list is built.
     */
    private int deletedItemCount = 0;
    /**
     * The most recently parsed page, replaced on the UI thread after each parse. The reload
     * broadcast and refreshMentionLithoView rebuild the list from it.
     */
    FeedModel responseModel;

    /**
     * Shared listener for the action requests, which are told apart by tag. Every response first
     * cancels both dialogs and hides the placeholder. The kudos tag is then accepted with no
     * further handling. getResponseError handles only the mention-list tag. For any other tag,
     * errors are ignored and the dialogs stay open.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {

            dialog.CancelProgressDialog();
            exDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            if (tag.equals(ExApiTags.TAG_API_MENTION_POSTS_LIST)) {
                paresPostsListResult(response);
            } else if (tag.equals(ExApiTags.TAG_API_UPDATE_KUDOS)) {
            } else if (tag.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                postEditResult(response, tag);
            } else if (tag.equals(ExApiUrls.PostModuleEAN.hidePost.name())) {
                postHideResult(response);
            } else if (tag.equals(ExApiTags.Social_Explurgin_Screenshot)) {

                parseScreenShotResult(response);
            } else if (tag.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {

                spreadResult(response);  // internal spread
            } else if (tag.equals(ExApiUrls.PostModuleEAN.deletePost.name())) {

                postDeleteResult(response);    // remove expurge
            } else if (tag.equals(ExApiTags.API_TAG_FOLLOW)) {
                followUnfollowResult(response);

            } else if (tag.equals(ExApiTags.API_TAG_UNFOLLOW)) {

                followUnfollowResult(response);

            } else if (tag.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {

                addRemoveBucketResult(response);

            } else if (tag.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {

                untagResult(response);

            } else if (tag.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {

                try {
                    dialog.CancelProgressDialog();
                    ExWallUtils.parseCheckPrivacyApiResponse(response, true, getActivity(), null, responseListener, ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getResponseError(String error, String tag) {
            try {

                // Works like the inline error callback in apiProfilePostList, but pageNo here is
                // the field, and it shares postApiRetryHitCount, so at most one retry follows a
                // server error before giving up.
                if (tag.equals(ExApiTags.TAG_API_MENTION_POSTS_LIST)) {

                    if (error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR) || error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                        showContentPlaceholderAnimation(false);
                        if (pageNo == 1) {
                            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                        isLoading = false;
                        ExToast.showToast(getContext(), getString(com.lorrenia.resources.R.string.alert_something_went_wrong), 0);
                    } else {


                        if (error.equals(ExWallVollyError.SERVER_ERROR)) {
                            // hit 2 time api
                            postApiRetryHitCount++;
                            if (postApiRetryHitCount <= 2) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        if (ExCheckInternet.isNetwork(getContext())) {
                                            apiProfilePostList(pageNo);
                                        }

                                    }
                                }, 100);

                            } else {
                                showContentPlaceholderAnimation(false);
                                postApiRetryHitCount = 1;
                                if (pageNo == 1) {
                                    getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                }
                                isLoading = false;
                                ExToast.showToast(getContext(), getString(com.lorrenia.resources.R.string.alert_something_went_wrong), 0);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }

        }
    };


    /**
     * Posts, 50 ms later, a scroll request to the list. The type is "2" when the first visible
     * position is greater than 5, and "1" otherwise. For example, position 12 sends "2" and
     * position 3 sends "1". Failures such as a missing dataService are swallowed.
     */
    public void moveToTop() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    DataScrollModel mDataScrollModel = new DataScrollModel();

                    if (firstVisibleItemPosition > 5) {
                        mDataScrollModel.dataScrollType = "2";
                    } else {
                        mDataScrollModel.dataScrollType = "1";
                    }

                    dataService.getDataScrollEventHandler().dispatchEvent(mDataScrollModel);
                } catch (Exception e) {

                }
            }
        }, 50);
    }

    /**
     * Every call sets the visibility and also refills the message, its dark-mode text colour and
     * the tinted image. The create button is set to INVISIBLE, so it keeps its space. mActivity
     * must already be set, as it is in onViewCreated.
     */
    public void showHideNoExplurgeAvailable(int visibility) {
        mFragmentView.findViewById(R.id.layout_no_data_found).setVisibility(visibility);
        ((TextView) mFragmentView.findViewById(R.id.textNoDataFound)).setText(getString(com.lorrenia.resources.R.string.no_exp_mentions_yet));
        ((TextView) mFragmentView.findViewById(R.id.textNoDataFound)).setTextColor(DarkModeOnOffUtils.getTextColorColor(mActivity));
        ((ImageView) mFragmentView.findViewById(R.id.imgNoDataFound)).setImageResource(com.lorrenia.resources.R.drawable.no_data_found);
        ((ImageView) mFragmentView.findViewById(R.id.imgNoDataFound)).setColorFilter(ContextCompat.getColor(mActivity, DarkModeOnOffUtils.getSubTextColorRes(mActivity)), PorterDuff.Mode.SRC_ATOP);
        mFragmentView.findViewById(R.id.text_create_lorrenia).setVisibility(View.INVISIBLE);
    }

    /**
     * Two actions are handled. The follow-change action updates the ExWall model when it belongs
     * to the same user, then sends the follow event to every card. The post_load action rebuilds
     * the list from responseModel, but only when the frame already holds a list and sectionContext
     * exists.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context mContext, Intent intent) {

                if (intent.getAction().equals("ACTION_EVENT_PROFILE_FOLLOW_STATUS_CHANGE")) {
                    if (getActivity() == null) {
                        return;
                    }
                    try {

                        String mUpdatedFellowStatus = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1);
                        String mUpdatedFellowUserId = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA2);

                        FeedsModel mffeedsModelFellow = ExWall.getInstance().getFeedsModel();
                        // The singleton model is updated only when its user id matches the
                        // broadcast. The follow event below is dispatched to the list either way.
                        if (mffeedsModelFellow != null && mffeedsModelFellow.get_mFellowUserId().equals(mUpdatedFellowUserId)) {

                            mffeedsModelFellow.setPostFellowStatus(mUpdatedFellowStatus);
                            mffeedsModelFellow.set_mFellowUserId(mUpdatedFellowUserId);
                            mffeedsModelFellow.setIsPostDetails(false);
                            ExWall.getInstance().setFeedsModel(mffeedsModelFellow);
                        }

                        FollowModel mFollowModel = new FollowModel();
                        mFollowModel.followUserId = mUpdatedFellowUserId;
                        mFollowModel.followStatus = mUpdatedFellowStatus;
                        mFollowModel.cardBackgroundColor = cardBackgroundColor;
                        dataService.getDataFollowEventHandler().dispatchEvent(mFollowModel);

                        if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                            cardBackgroundColor = cardBackgroundColorV2;
                        } else {
                            cardBackgroundColor = cardBackgroundColorV1;
                        }

                    } catch (Exception e) {

                    }

                } else if (intent.getAction().equals("custom-ACTION_EVENT_PROFILE_POST_LITHO_VIEW-post_load")) {

                    if (getActivity() == null) {
                        return;
                    }

                    try {

                        // mention litho reload
                        if (content_frame.getChildCount() > 0) {
                            if (sectionContext != null) {
                                RecyclerCollectionComponent mRecyclerCollectionComponent = getRecyclerComp(responseModel).build();
                                lithoview.setComponentAsync(mRecyclerCollectionComponent);
                                return;
                            }
                        }


                    } catch (Exception e) {

                    }

                }

            }
        };

    }


    /**
     * LocalBroadcastManager adds a new record for every register call. Unregistering first means a
     * repeated call with the same receiver object leaves one registration and no duplicate
     * deliveries.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-ACTION_EVENT_PROFILE_POST_LITHO_VIEW-post_load"));
    }

    @Override
    public void onDestroyView() {
        // Unregistering here matches the registration made for each new view in onViewCreated, so
        // a retained instance does not keep receiving broadcasts after its view is gone.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDestroyView();
    }

    /**
     * Rebuilds the list from responseModel only when the frame, sectionContext, lithoview and
     * responseModel are all present. Otherwise, when the frame has a child, that LithoView is told
     * that its visible bounds changed. Detached calls do nothing.
     */
    public void refreshMentionLithoView() {
        if (getActivity() == null) {
            return;
        }

        try {

            // mention litho reload
            if (content_frame.getChildCount() > 0 && sectionContext != null && lithoview != null && responseModel != null) {

                RecyclerCollectionComponent mRecyclerCollectionComponent = getRecyclerComp(responseModel).build();
                lithoview.setComponentAsync(mRecyclerCollectionComponent);
                return;
            }
            if (content_frame.getChildCount() > 0) {
                // The page moves with the app bar (offset, not laid out again): its list mounts what came into view.
                ((LithoView) content_frame.getChildAt(0)).notifyVisibleBoundsChanged();
            }


        } catch (Exception e) {

        }

    }

    /**
     * Lets the profile screen push a follow change to every card. Nothing happens before
     * initProfileView has created dataService, or while detached.
     */
    public void updateFellowStatus(String _mFellowUserId, String _mFellowStatus) {

        if (getActivity() == null) {
            return;
        }
        try {

            if (dataService != null) {
                FollowModel mFollowModel = new FollowModel();
                mFollowModel.followUserId = _mFellowUserId;
                mFollowModel.followStatus = _mFellowStatus;
                mFollowModel.cardBackgroundColor = cardBackgroundColor;
                dataService.getDataFollowEventHandler().dispatchEvent(mFollowModel);

                if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                    cardBackgroundColor = cardBackgroundColorV2;
                } else {
                    cardBackgroundColor = cardBackgroundColorV1;
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Request codes used by the social spread paths. The two login codes go to
     * startActivityForResult, and the first code goes to the share helpers.
     */
    public static int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;

    public static int REQUEST_FACEBOOK_LOGIN = 1511;
    public static int REQUEST_TWITTER_LOGIN = 1512;

    /**
     * Shared by both list error handlers. 1 means no retry has been made yet. A server error
     * raises it, and a success or giving up resets it.
     */
    private int postApiRetryHitCount = 1;


    /**
     * Sets the network error texts to the dark or normal main colour and loads the matching
     * animated wifi image. Glide.with(this) ties the load to this fragment's lifecycle. It needs
     * getView, so it runs from onViewCreated.
     */
    private void setupNetworkErrorGif() {

        ImageView mImageView = (ImageView) getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(mActivity).isScreenDarkMode()) {

            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(mImageView);
        } else {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));

            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(mImageView);
        }
    }

}
