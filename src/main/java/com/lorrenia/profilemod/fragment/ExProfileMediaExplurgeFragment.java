/*
 * Shows a profile's media posts as a paged grid built with Litho and keeps it in step with the
 * network, a local table and app-wide broadcasts. A tab click from the host activity runs
 * refreshUI, which resets the paging state, empties the local media table and requests page 1. The
 * response is turned into table rows by randomPosts. A background task stores those rows and calls
 * makeTrendCellsView, which builds one grid cell per row up to the server's page size, then either
 * mounts the list or hands the page to the mounted one through DataService. Reaching the bottom of
 * the list requests the next page, and scrolling down records the visible posts as viewed. The
 * shared fields pageNo, offset, limit, isLoading, isAPICalling and refreshGeneration tie these
 * steps together and are read and written from both the main thread and executor threads.
 */
package com.lorrenia.profilemod.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableProfileExMedia;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.profilemod.R;
import com.lorrenia.profilemod.listeners.ExUserProfileListener;
import com.lorrenia.profilemod.listeners.ProfileLibrary;
import com.lorrenia.profilemod.viewmodel.ProfileViewModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TooltipWindow;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.trending_module.TrendLibrary;
import com.lorrenia.trending_module.listeners.TrendsClickListener;
import com.lorrenia.trending_module.logs.ExTrendLog;
import com.lorrenia.trending_module.model.ChangeViewModel;
import com.lorrenia.trending_module.model.GridScrollModel;
import com.lorrenia.trending_module.model.Trend;
import com.lorrenia.trending_module.model.TrendCardClipColorModel;
import com.lorrenia.trending_module.model.TrendFollowModel;
import com.lorrenia.trending_module.model.TrendModel;
import com.lorrenia.trending_module.model.TrendsModel;
import com.lorrenia.trending_module.model.UpdateModel;
import com.lorrenia.trending_module.services.TrendPreFetchService;
import com.lorrenia.trending_module.specs.explurges.ExplurgesMediaGallery;
import com.lorrenia.trending_module.utils.DataService;
import com.lorrenia.trending_module.utils.ExTrendDialog;
import com.lorrenia.trending_module.utils.ExTrendToast;
import com.lorrenia.trending_module.utils.ExTrendUtils;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentHost;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.LithoRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by ExUserProfileActivity, because onViewCreated casts the host activity to that
 * type to register its tab listener.
 */
public class ExProfileMediaExplurgeFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys for the six values newInstance stores: token key, private key, request token
     * key, latitude, longitude and card clip color, in that order. onCreate reads them back by the
     * same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    private static final String ARG_PARAM6 = "param6";

    private String mTokenKey;
    private String mPrivateKey;
    /**
     * Token of the profile being shown. It is compared with the session token to decide whether
     * analytics go with page 1, and with mTokenKey to decide whether the empty state offers the
     * create link.
     */
    private String mRequestForTokenKey;
    private String mLatitude;
    private String mLongitude;

    private FrameLayout content_progress;

    private LithoView lithoView;
    private FrameLayout content_frame;
    private DataService dataService;
    private ComponentContext context;
    private SectionContext sectionContext;

    /**
     * Blocks scroll-triggered page loads while one is in progress. It is set before each request
     * and cleared after a page is rendered or after a timeout or network error.
     */
    private boolean isLoading = false;
    /**
     * One-based page number sent to the server. It is reset to 1 by refreshUI and advanced by
     * makeTrendCellsView after each page is built.
     */
    private int pageNo = 1;
    /**
     * View-type values that onClick cycles through by value: stagggeredView (1), then gridView3Col
     * (2), then gridView2Col (3), then back to 1. The current value is passed to the gallery
     * section as its grid type.
     */
    private int stagggeredView = 1;
    private int gridView3Col = 2;
    private int gridView2Col = 3;
    private int currentTrendViewType = 1;
    /**
     * Comma-terminated ids of the posts in the page just built, for example "a,b,". It is rebuilt
     * for each page and handed to the prefetch job.
     */
    private String mPostIdsForPage = "";
    /**
     * Replaced in onCreate by the sixth argument, and later by the screen-color broadcast. It is
     * passed to the gallery as the card background color.
     */
    private String cardClipColor = "#DFDDE1";
    /**
     * Alternates between the V1 and V2 values after each follow or update event is dispatched, so
     * consecutive events carry different colors. It starts at V2 in onViewCreated and refreshUI.
     */
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";

    private ExTrendDialog dialog;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private boolean isFirstResumed = false;
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Set by randomPosts once a response holds at least one post. onTabClick uses it to choose
     * between a first load and a refresh.
     */
    boolean isFirstPageDataLoaded=false;
    /**
     * Public, so other code can ask for a reload. The next tab click performs it and clears the
     * flag.
     */
    public boolean isNeedToRefreshPostList=false;
    /**
     * Keeps apiProfilePostList from starting a second request while one is pending. It is cleared
     * in the parse method's finally block or in the error callback.
     */
    boolean isAPICalling=false;

    /**
     * Captured in onViewCreated and used where an Activity is needed off the view's lifecycle,
     * such as device info and theme colors.
     */
    Activity mActivity;

    /**
     * Rows parsed from the latest response. makeTrendCellsView trims it to the rows not yet shown.
     * It is read and changed from the main thread and from executor tasks without locking.
     */
    private List<TableProfileExMedia> tableProfileExMedia = new ArrayList<>();

    TrendModel trendModel;
    View mFragmentView;
    TooltipWindow tipWindow;
    public String mUserId;
    public String mFellowStatus;

    /**
     * Drives both paging and view tracking. It is passed to the recycler component in
     * getRecyclerComp and to FeedLazyListComponent.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        // Time of the last handled scroll event, used to throttle onScrolled.
        private long lastScrollTime = 0;
        private int thresholdSpeed = 50;

        // Loads the next page when the list can no longer scroll down, has settled to idle and no
        // load is running. Any exception is swallowed, so a failure here leaves the list as it is.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            try {
                // Check if the user has reached the bottom of the RecyclerView
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading) {
                    if (ExCheckInternet.isNetwork(getContext())) {
                        // Set before the call so that later idle events at the bottom do not queue
                        // duplicate requests. apiProfilePostList sends the field pageNo, which
                        // already points at the next page.
                        isLoading = true;
                        // Reached the bottom, load more data here
                        apiProfilePostList(pageNo);
                    }else {
                        // When offline, isLoading stays false, so the next idle event at the
                        // bottom tries again.
                        ExTrendUtils.internetConnectionErrorSnackbar(getActivity());
                    }
                }

            }catch (Exception e){}
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - lastScrollTime;

            if (timeDiff >= 200) { // Handle at most once every 200 milliseconds

                lastScrollTime = currentTime;
                // Check the scroll direction (dy > 0 for scrolling down, dy < 0 for scrolling up)
                if (dy > 0) {
                    // The RecyclerView is scrolling down: mark the visible posts as viewed
                    try {
                        // Ids are read from the tags of the ComponentHost children of each row
                        // LithoView. Any child that is not a ComponentHost, or has no tag, is
                        // skipped by the inner catch.
                        List<String> postIdsInView = new ArrayList<>();

                        LithoRecyclerView recyclerViewNew = (LithoRecyclerView) recyclerView;
                        if (recyclerViewNew.getChildCount() > 0) {
                            for (int i = 0; i < recyclerViewNew.getChildCount(); i++) {
                                LithoView lithoView = (LithoView) recyclerViewNew.getChildAt(i);
                                if (lithoView.getChildCount() > 0) {
                                    for (int j = 0; j < lithoView.getChildCount(); j++) {
                                        try {
                                            ComponentHost componentHost = (ComponentHost) lithoView.getChildAt(j);
                                            if (componentHost.getTag() != null) {
                                                postIdsInView.add(componentHost.getTag() + "");
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                            }

                            // The database update runs on the single-thread executor, off the main
                            // thread, and in the order the scrolls happened.
                            mExecutorService.execute(new TrendViewUpdateTask(postIdsInView));

                        }
                    } catch (Exception ex) {
                        try {
                            ex.printStackTrace();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    };

    /**
     * One worker thread, so view-status updates run one at a time. It is shut down in onDestroy. A
     * task submitted after that is rejected, and the catch around the submit absorbs the
     * rejection.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);

    public ExProfileMediaExplurgeFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the six string values in the argument bundle, so they survive the fragment being
     * recreated by the system. The listener argument is not placed in the bundle.
     */
    public static ExProfileMediaExplurgeFragment newInstance(String mTokenKey, String mPrivateKey, String mRequestForTokenKey, String mLatitude, String mLongitude, String cardClipColor, ExUserProfileListener profileListener) {
        ExProfileMediaExplurgeFragment fragment = new ExProfileMediaExplurgeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, mTokenKey);
        args.putString(ARG_PARAM2, mPrivateKey);
        args.putString(ARG_PARAM3, mRequestForTokenKey);
        args.putString(ARG_PARAM4, mLatitude);
        args.putString(ARG_PARAM5, mLongitude);
        args.putString(ARG_PARAM6, cardClipColor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the analytics payload that apiProfilePostList attaches to page-1 requests for another
     * user's profile.
     */
    ProfileViewModel profileViewModel=new ProfileViewModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTokenKey = getArguments().getString(ARG_PARAM1);
            mPrivateKey = getArguments().getString(ARG_PARAM2);
            mRequestForTokenKey = getArguments().getString(ARG_PARAM3);
            mLatitude = getArguments().getString(ARG_PARAM4);
            mLongitude = getArguments().getString(ARG_PARAM5);
            cardClipColor = getArguments().getString(ARG_PARAM6);
        }
    }

    /**
     * Stores the user id and follow status used for analytics. It has to be called before the
     * first page request for these values to be included.
     */
    public void addAnalyticsData(String mUserId, String mFellowStatus){
        this.mUserId=mUserId;
        this.mFellowStatus=mFellowStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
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

        mActivity = getActivity();

        // Page styling starts from the V2 color, the same as after refreshUI.
        cardBackgroundColor = cardBackgroundColorV2;

        dialog = new ExTrendDialog(getContext());
        dataService = new DataService();
        context = new ComponentContext(getContext());
        content_frame = (FrameLayout) getView().findViewById(R.id.wall_content_frame);
        content_frame.setVisibility(View.VISIBLE);
        sectionContext = new SectionContext(context);
        content_progress = (FrameLayout) getView().findViewById(R.id.content_progress);
        content_progress.setVisibility(View.INVISIBLE);

        // Unregisters the old receiver while its reference still exists. initReceivers replaces
        // the reference on the next line, after which the old receiver could no longer be
        // unregistered.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        initReceivers();
        registerLocalBroadcast();
        // Must run before any call to showContentPlaceholderAnimation, which uses the shimmer
        // container found here.
        initContentPlaceholderAnimation();
        initListener();

        setupNetworkErrorGif();

        tipWindow = new TooltipWindow(getContext());

        ((ExUserProfileActivity) getActivity()).setMediaFragmentListener(new ExUserProfileActivity.MediaFragmentListener() {
            @Override
            public void onTabClick() {

                try {
                    if (getView() != null) {
                        if (!isFirstPageDataLoaded) {
                            if (ExCheckInternet.isNetwork(getContext())) {
                                ExProfileMediaExplurgeFragment.this.getView().findViewById(com.lorrenia.trending_module.R.id.include_ll_network_error).setVisibility(View.GONE);
                                showContentPlaceholderAnimation(true);
                                refreshUI();
                            } else {
                                showContentPlaceholderAnimation(false);
                                ExProfileMediaExplurgeFragment.this.getView().findViewById(com.lorrenia.trending_module.R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            }
                        } else if (isNeedToRefreshPostList || (content_frame != null && content_frame.getChildCount() == 0)) {
                            // The flag is cleared before the network check, so a tap while offline
                            // uses up the refresh request.
                            isNeedToRefreshPostList = false;
                            if (ExCheckInternet.isNetwork(getContext())) {
                                pageNo = 1;
                                showContentPlaceholderAnimation(true);
                                refreshUI();
                            } else {
                                ExToast.custSnackbar(getActivity(), getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line));
                            }
                        } else if (lithoView != null && lithoView.getChildCount() == 0) {

                            if (ExCheckInternet.isNetwork(getContext())) {
                                pageNo = 1;
                                showContentPlaceholderAnimation(true);
                                refreshUI();
                            } else {
                                ExToast.custSnackbar(getActivity(), getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line));
                            }
                        }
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
     * Full reload from page 1. Clearing the database is queued on a background thread.
     * refreshGeneration is bumped so that any makeTrendCellsView task still sleeping drops its
     * page instead of showing stale cells. Paging counters, ids, maps and rows are reset before
     * page 1 is requested. Offline it does nothing, and exceptions are swallowed.
     */
    private void refreshUI() {
        try {
            if (ExCheckInternet.isNetwork(getContext())) {
                showContentPlaceholderAnimation(true);
                clearDb();
                cardBackgroundColor = cardBackgroundColorV2;
                mPostIdsForPage = "";
                dataService = new DataService();
                // Removing the old list makes makeTrendCellsView take its branch that creates a
                // new list, instead of dispatching into the removed one.
                content_frame.removeAllViews();
                refreshGeneration++;
                pageNo = 1;
                offset = 0;
                trendMap.clear();
                tableProfileExMedia.clear();
                apiProfilePostList(pageNo);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Builds a vertical list that is not reversed and has pull-to-refresh disabled. Its section
     * gets the current items, view type, DataService, clip color and per-page size, and it is
     * wired to this fragment's scroll listener. It also hides the shimmer, because each caller is
     * about to show the list.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(TrendModel model) {
        RecyclerBinderConfiguration.Builder config = RecyclerBinderConfiguration.create();
        ListRecyclerConfiguration.Builder builder = ListRecyclerConfiguration.create();
        builder.orientation(RecyclerView.VERTICAL);
        builder.reverseLayout(false);
        builder.recyclerBinderConfiguration(config.build());
        showContentPlaceholderAnimation(false);
        return RecyclerCollectionComponent.create(context)
                .disablePTR(true)
                .recyclerConfiguration(builder.build())
                .section(ExplurgesMediaGallery.create(sectionContext)
                        .fragment(ExProfileMediaExplurgeFragment.this)
                        .fragmentManager(getFragmentManager())
                        .trendsClickListener(trendsClickListener)
                        .mItems(model.trends)
                        .gridViewType(currentTrendViewType)
                        .dataService(dataService)
                        .cardPostBGColor(cardClipColor)
                        .activity(getActivity())
                        .perPageSize(pageCount)
                )
                .onScrollListener(onScrollListener);
    }

    /**
     * Caches the shimmer container. It has to run after the view exists and before the shimmer is
     * shown or hidden.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = getView().findViewById(com.lorrenia.trending_module.R.id.shimmer_view_container);
    }



    /**
     * Requests a page of the profile's media posts. It is synchronized, returns at once if the
     * fragment is detached or a request is pending, and hides the shimmer if offline. It sends the
     * field pageNo, and the result comes back through the async callbacks below.
     */
    private synchronized void apiProfilePostList(int requestedPageNo) {
        if (getActivity() != null) {
            if (isAPICalling) {
                return;
            }
        } else {
            return;
        }
        if (!ExCheckInternet.isNetwork(getContext())) {
            showContentPlaceholderAnimation(false);
            return;
        }

        // Set here as well, so loads started from refreshUI or a retry also block scroll-triggered
        // loads.
        isLoading = true;

        try {
            // Cleared by the parse method's finally block or by the error callback. It has to be
            // set before enqueueing so that a second call during the request returns early.
            isAPICalling = true;
            HashMap<String, String> params = new HashMap<>();
            params.put(ExApiKeys.User_TokenKey, mTokenKey);
            params.put(ExApiKeys.User_Private_Key, mPrivateKey);
            params.put(ExApiKeys.User_Request_TokenKey, mRequestForTokenKey);
            params.put(ExApiKeys.Page_No, "" + pageNo);
            params.put(ExApiKeys.Request_Type, "3");

            // The version name and code of a fixed package are sent with the request. If that
            // package is not installed, the lookup throws, the outer catch prints the error and no
            // request is sent.
            PackageInfo pinfo = getActivity().getPackageManager().getPackageInfo("com.lordador", PackageManager.GET_ACTIVITIES);
            String version = pinfo.versionName;

            params.put(ExApiKeys.App_Version, "" + version);
            params.put(ExApiKeys.App_Version_Code, "" + pinfo.versionCode);

            String city = "";
            try {
                // Granted is 0 and denied is -1, so the sum equals PERMISSION_GRANTED only when
                // both location permissions are granted. With either denied, the stored profile
                // city is used. With both granted, the current city is used, or an empty string if
                // none is stored.
                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        + ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    city = ExSession.getInstance(getContext()).getString(ExApiKeys.User_City);
                } else {

                    city = ExSession.getInstance(getContext()).getString(ExSessionKeys.USER_CURRENT_CITY);
                    if (TextUtils.isEmpty(city)) {
                        city = "";
                    }

                }
            } catch (Exception e) {
                city = "";
            }

            params.put(ExApiKeys.City_Name, city);
            params.put(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(mActivity));

            ExLog.ShowELog("apiProfilePostList", "apiProfilePostList mRequestForTokenKey " + mRequestForTokenKey + " = " + ExSession.getInstance(getActivity()).getTokenId());
            try {
                // Analytics go only with page 1 and only when the shown profile is not the
                // signed-in user's own. Any failure is ignored, so the request still goes out
                // without them.
                if (pageNo == 1) {
                    if (!mRequestForTokenKey.equals(ExSession.getInstance(getActivity()).getTokenId())) {
                        params.put(ExApiKeys.Analytics_Info, profileViewModel.getAnalyticsData(getActivity(),mUserId,mFellowStatus, String.valueOf(ExAnalyticsUtil.PROFILE_ACTIVITY_Media)));
                    }
                }
            } catch (Exception ignored) {
            }

            // Async request. Both callbacks check the tag, so only responses to this request are
            // handled.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiTags.TAG_API_MEDIA_POSTS_LIST, ExApiUrls.userProfilePostsList1, params), ExApiTags.TAG_API_MEDIA_POSTS_LIST, new ResponseListener() {
                @Override
                public void getResponse(String result, String apiTag) throws JSONException {
                    try {

                        if (apiTag.equals(ExApiTags.TAG_API_MEDIA_POSTS_LIST)) {
                            paresTrendPostIdListResult(result);
                        }

                    } catch (Exception e) {
                    }
                }

                @Override
                public void getResponseError(String error, String apiTag) {

                    try {
                        showContentPlaceholderAnimation(false);

                        if (apiTag.equals(ExApiTags.TAG_API_MEDIA_POSTS_LIST)) {
                            isAPICalling = false;
                            if (error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR) || error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                                showContentPlaceholderAnimation(false);
                                if (ExProfileMediaExplurgeFragment.this.pageNo == 1) {
                                    getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                }
                                isLoading = false;
                                ExToast.showToast(getContext(), getString(com.lorrenia.resources.R.string.alert_something_went_wrong), Toast.LENGTH_SHORT);
                            } else if (error.equals(ExWallVollyError.SERVER_ERROR)) {
                                // The counter starts at 1 and is incremented before the check. The
                                // first server error makes it 2 and retries. The next makes it 3
                                // and gives up. It is not reset in this class, so one fragment
                                // instance retries at most once.
                                postApiRetryHitCount++;
                                if (postApiRetryHitCount <= 2) {
                                    // Waits 100 ms before retrying. isAPICalling was cleared
                                    // above, so the retry is not blocked by the in-flight guard.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (ExCheckInternet.isNetwork(getContext())) {
                                                apiProfilePostList(pageNo);
                                            }
                                        }
                                    }, 100);
                                    // Returns so the error panel and toast are not shown while a
                                    // retry is pending.
                                    return;
                                }
                                showContentPlaceholderAnimation(false);
                                if (ExProfileMediaExplurgeFragment.this.pageNo == 1) {
                                    getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                }
                                isLoading = false;
                                ExToast.showToast(getContext(), getString(com.lorrenia.resources.R.string.alert_something_went_wrong), Toast.LENGTH_SHORT);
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
     * Showing the shimmer also hides the empty-state panel, so the two never show together.
     * Exceptions are swallowed, because the view or shimmer may not exist yet.
     */
    private void showContentPlaceholderAnimation(boolean isVisible) {
        try {
            if (isVisible) {
                ExProfileMediaExplurgeFragment.this.getView().findViewById(R.id.layout_content_media_grid_shimmer_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
                showHideNoExplurgeAvailable(View.GONE);
            } else {
                ExProfileMediaExplurgeFragment.this.getView().findViewById(R.id.layout_content_media_grid_shimmer_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {
        }

    }


    /**
     * Reads the "data" field as a JSON array string, and "page_count" as both the page size and
     * the limit. If page_count is missing or not a number, the earlier values are kept. With the
     * starting value 0, makeTrendCellsView's loop stops at once and builds no cells.
     */
    private void paresTrendPostIdListResult(String result) {


        ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment paresTrendPostIdListResult", "before");
        try {
            JSONObject jObj = new JSONObject(result);
            String data = jObj.optString("data");

            try {
                pageCount = Integer.parseInt(jObj.optString("page_count"));
                limit = pageCount;
            } catch (Exception ee) {
            }

            JSONArray postsArray = new JSONArray(data);
            ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment paresTrendPostIdListResult", "postsArray size " + postsArray.length());

            // Fills tableProfileExMedia synchronously, so the checks in the finally block below
            // see this response's rows.
            randomPosts(postsArray);

            // Storing and rendering run on the app executor. The 400 ms wait comes before the
            // insert and the cell build, and nothing runs when the response held no usable posts.
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (tableProfileExMedia.size() > 0) {

                            Thread.sleep(400);

                            showHideNoExplurgeAvailable(View.GONE);
                            ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment randomPosts", "postsArray size " + postsArray.length());

                            // The rows must be in the table before makeTrendCellsView reads it
                            // back.
                            ExDbClient.getInstance(getActivity()).getAppDatabase().profileExMediaDao().insertTrends(tableProfileExMedia);
                            makeTrendCellsView();
                        }
                    } catch (Exception e) {

                        ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment randomPosts", e.toString());

                    }
                }
            });


        } catch (Exception ex) {
        } finally {
            // Runs on the calling thread right after the background task is queued, so a new
            // request may start before this page has been rendered. An empty first page stops the
            // shimmer and shows the empty state.
            isAPICalling = false;
            if (tableProfileExMedia.size() == 0 && pageNo == 1) {
                showContentPlaceholderAnimation(false);
                showHideNoExplurgeAvailable(View.VISIBLE);
            }

            ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment paresTrendPostIdListResult", "after");
        }
    }


    /**
     * Schedules the prefetch service with job id 1, passing the page size, the current offset and
     * this page's post ids. Scheduling with an id already in use replaces the earlier job. The job
     * needs some network connection but not charging.
     */
    public void startPrefetchJob() {
        JobScheduler jobScheduler = (JobScheduler) getContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName jobService = new ComponentName(getContext(), TrendPreFetchService.class);

        PersistableBundle bundle = new PersistableBundle();
        bundle.putInt("limit", limit);
        bundle.putInt("offset", offset);
        bundle.putString("mPostIdsForPage", mPostIdsForPage);

        JobInfo jobInfo = new JobInfo.Builder(1, jobService)
                .setExtras(bundle)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setRequiresCharging(false)
                .build();

        jobScheduler.schedule(jobInfo);

    }

    /**
     * Server-error retry counter used in the error callback of apiProfilePostList.
     */
    int postApiRetryHitCount = 1;
    /**
     * Server page size from "page_count". It is passed to the gallery as perPageSize.
     */
    int pageCount = 0;
    private Map<String, String> trendMap = new LinkedHashMap<>();
    /**
     * limit is the number of cells built per page. offset is the number of rows already paged
     * past, set to pageNo times limit after each page.
     */
    int limit = 0, offset = 0;
    /**
     * Volatile so executor tasks see the value refreshUI writes on the main thread. Each task
     * compares it with the value it captured at its start.
     */
    private volatile int refreshGeneration = 0;

    /**
     * Running index given to each cell as its grid position. It advances once for every row the
     * build loop handles, including rows whose JSON fails to parse.
     */
    int mediaGridPosition = 0;

    /**
     * Replaces the rows with one per post that has at least one entry in its media path array,
     * storing the whole post JSON with view statuses set to 0. Posts whose JSON cannot be read are
     * skipped. For example, three posts of which one has an empty media array give two rows. The
     * loaded flags change only for a non-empty array.
     */
    public void randomPosts(JSONArray postsArray) {

        tableProfileExMedia.clear();
        if (postsArray != null && postsArray.length() > 0) {

            isFirstPageDataLoaded=true;
            isNeedToRefreshPostList=false;
            for (int i = 0; i <= postsArray.length(); i++) {
                try {
                    JSONObject trendObj = postsArray.getJSONObject(i);
                    if (trendObj != null) {
                        String postId = trendObj.optString(ExApiKeys.Post_ID);
                        JSONArray mediaFilePathArray = new JSONArray(trendObj.optString(ExApiKeys.Media_FilePath));
                        if (mediaFilePathArray.length() > 0) {
                            TableProfileExMedia profileExMedia = new TableProfileExMedia();
                            profileExMedia.setPostId(postId);
                            profileExMedia.setExMediaData(trendObj + "");
                            profileExMedia.setExMediaViewStatus(0);
                            profileExMedia.setExtraInfo("");
                            profileExMedia.setMediaStoryViewStatus(0);

                            tableProfileExMedia.add(profileExMedia);
                        }
                    }
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Click handler given to the gallery section. Its work runs on the app executor, because it
     * reads the local table.
     */
    TrendsClickListener trendsClickListener = new TrendsClickListener() {
        @Override
        public void startMediaStory(String clickedTrendPostId) {
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        ExLog.ShowELog("startMediaStory", "startMediaStory clickedTrendPostId " + clickedTrendPostId);
                        // The clicked id has the form "<postId>_IND_<mediaIndex>"
                        String[] trendData = clickedTrendPostId.split("_IND_");
                        String clickedMediaPostId = trendData[0];
                        String clickedMediaIndex = trendData[1];
                        ExLog.ShowELog("startMediaStory", "startMediaStory splited" + " clickedMediaPostId " + clickedMediaPostId + " clickedMediaIndex " + clickedMediaIndex);
                        TableProfileExMedia profileExMedia1 = ExDbClient.getInstance(getContext()).getAppDatabase().profileExMediaDao().getProfileExMediaPostData(clickedMediaPostId);
                        ExTrendLog.ShowELog(ExProfileMediaExplurgeFragment.class.getSimpleName()+" startMediaStory ", clickedTrendPostId + " from db " + profileExMedia1.getPostData());
                        // A stored row with media data opens the story screen at the clicked media
                        // index, passing the tokens, current page and post id. Otherwise control
                        // falls through to fetchTrendPostData.
                        if (!TextUtils.isEmpty(profileExMedia1.getExMediaData())) {

                            FeedsModel feedsModel = new FeedsModel();

                            FeedModel postFeedModel = new FeedModel();
                            // Parses the stored post into a FeedModel before the story screen is
                            // started.
                            ExWallApiParser.parsLorreniaResponse(getActivity(), mTokenKey, mPrivateKey, profileExMedia1.getPostData(), postFeedModel, 1);

                            ExLog.ShowELog("startMediaStory", "clickedMediaIndex : " + clickedMediaIndex);

                            Intent mediaIntent = new Intent(getActivity(), MStoryActivity.class);
                            mediaIntent.putExtra(ExApiKeys.User_TokenKey, mTokenKey);
                            mediaIntent.putExtra(ExApiKeys.User_Private_Key, mPrivateKey);
                            mediaIntent.putExtra(ExApiKeys.User_Request_TokenKey, mRequestForTokenKey);
                            mediaIntent.putExtra(ExApiKeys.page_no, pageNo);
                            mediaIntent.putExtra(ExApiKeys.Grid_Index, clickedMediaIndex);
                            mediaIntent.putExtra("clickedTrendPostId", clickedMediaPostId);
                            mediaIntent.putExtra(ExApiKeys.Screen_Type, "ExProfileMediaExplurgeFragment");
                            getActivity().startActivity(mediaIntent);

                            return;
                        }

                        fetchTrendPostData(clickedMediaPostId);

                    } catch (Exception e) {

                        ExLog.ShowELog(ExProfileMediaExplurgeFragment.class.getSimpleName(), e.toString());

                    }
                }
            });
        }

        public void fetchTrendPostData(String clickedMediaPostId) {
        }
    };

    /**
     * Turns the stored rows into grid cells for one page and shows them. The generation is
     * captured first, so a refresh during the long wait below can cancel this page. On success it
     * advances offset and pageNo and clears isLoading. On any exception it only hides the shimmer.
     */
    private void makeTrendCellsView() {
        final int generation = refreshGeneration;

        // Lets the profile library prepare its media-story list from the current offset, if that
        // library instance is set.
        if (ProfileLibrary.myProfile != null) {
            ProfileLibrary.myProfile.prepareProfileMediaStoryList(getActivity(), offset);
        }

        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {

                FeedModel feedsModel = new FeedModel();
                feedsModel.feeds = new ArrayList<>();

                trendModel = new TrendModel();
                trendModel.trends = new ArrayList<>();

                // Reset per page, so the prefetch job gets only this page's ids.
                mPostIdsForPage = "";

                try {
                    // Reads the stored media rows from the local table.
                    List<TableProfileExMedia> tableProfileExMedia1 = ExDbClient.getInstance(getActivity()).getAppDatabase().profileExMediaDao().getExMediaDataForLimitWithoutOrder();

                    try {
                        int lastValue = tableProfileExMedia1.size() - 1;
                        if (offset >= 0 && lastValue < tableProfileExMedia1.size() - 1) {
                            tableProfileExMedia.clear();
                            tableProfileExMedia.addAll(tableProfileExMedia1.subList(offset, lastValue));
                        }
                    } catch (Exception ee) {
                    }

                    int i = 0, k = 0;
                    List<String> removePostIds = new ArrayList<>();

                    // Builds at most limit cells. k counts every row handled, including rows that
                    // fail to parse. For example, with limit 2 and rows A, B and C, cells are
                    // built for A and B, and C stays in the list afterwards.
                    for (i = 0; i < tableProfileExMedia.size(); i++) {

                        if (k >= limit) {
                            break;
                        }

                        try {

                            JSONObject trendObj = new JSONObject(tableProfileExMedia.get(i).getExMediaData());
                            JSONArray mediaFilePathArray = trendObj.getJSONArray("Media_FilePath");
                            // Only the first media item of a post gives the cell its path, type
                            // and background color. The total count of media items is shown as the
                            // media count.
                            JSONObject fileApi = mediaFilePathArray.getJSONObject(0);

                            String userName = trendObj.optString("Creater_Name");
                            String memberKudos = trendObj.optString("Creater_Thumb_ProfilePic");
                            String userImg = trendObj.optString("Creater_Thumb_ProfilePic");
                            String postId = trendObj.optString("Post_ID");
                            String totalFile = "" + mediaFilePathArray.length();
                            String mediaType = fileApi.optString("Media_Type");

                            // Videos (media type "2") show their placeholder image in the grid
                            String mediaPath = "";
                            if (mediaType != null && mediaType.equals("2")) {
                                mediaPath = fileApi.optString("Wall_Media_Path");
                                mediaPath = fileApi.optString("GCS_Video_Placeholder");
                            } else {
                                mediaPath = fileApi.optString("Wall_Media_Path");
                                mediaPath = fileApi.optString("Wall_Media_Path");
                            }

                            String thumb = mediaPath;

                            // Falls back to white when the media item has no background color.
                            String bgColor = fileApi.optString("Media_BG_Color");

                            TrendsModel trendsModel = new TrendsModel();
                            trendsModel.setUser_Pict_MediaPath(userImg);
                            trendsModel.setMedia_FilePath(mediaPath);
                            trendsModel.setPost_ID(postId);
                            if (TextUtils.isEmpty(totalFile)) {
                                trendsModel.setMedia_Count("0");
                            } else {
                                trendsModel.setMedia_Count(totalFile);
                            }
                            trendsModel.setMedia_Type(mediaType);
                            if (TextUtils.isEmpty(bgColor)) {
                                trendsModel.setMedia_BG_Color("#FFFFFF");
                            } else {
                                trendsModel.setMedia_BG_Color(bgColor);
                            }

                            trendsModel.setVideo_Thumbnail(thumb);
                            trendsModel.setMedia_thumb(thumb);
                            trendsModel.setUsername(userName);
                            // The full stored post data travels with the cell, so taps and updates
                            // can use it without another lookup.
                            trendsModel.setApiData(tableProfileExMedia.get(i).getPostData());
                            trendsModel.setMediaCellPosition(mediaGridPosition);

                            Trend trend = new Trend();
                            trend.setData(trendsModel);
                            trendModel.trends.add(trend);

                            mPostIdsForPage = mPostIdsForPage + postId + ",";
                            removePostIds.add(postId);
                        } catch (Exception e) {
                        }
                        k++;
                        mediaGridPosition++;
                    }

                    // Scheduled before offset is advanced, so the job receives the offset and ids
                    // of the page just built.
                    startPrefetchJob();

                    // Keeps only rows whose post id was not turned into a cell on this pass, so
                    // the list holds the rows not yet shown.
                    List<TableProfileExMedia> profileExMedia = new ArrayList<>();
                    for (int j = 0; j < tableProfileExMedia.size(); j++) {
                        if (!removePostIds.contains(tableProfileExMedia.get(j).getPostId())) {
                            profileExMedia.add(tableProfileExMedia.get(j));
                        }
                    }
                    removePostIds.clear();
                    tableProfileExMedia.clear();
                    tableProfileExMedia.addAll(profileExMedia);
                    profileExMedia.clear();

                    ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment makeTrendCellsView1", "trends size " + tableProfileExMedia.size());
                    ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment makeTrendCellsView1", "trends cells size " + trendModel.trends.size());

                    // Waits 1.8 s before showing the page. If refreshUI ran in the meantime, the
                    // generation no longer matches and the page is dropped. For example, a task
                    // that captured 3 returns once a refresh has raised the counter to 4.
                    Thread.sleep(1800);

                    if (generation != refreshGeneration) {
                        return;
                    }

                    // When a list is already mounted, the new page goes to it through
                    // DataService's event handler. Otherwise the list is built on the UI thread,
                    // because views may only be changed there.
                    if (content_frame.getChildCount() > 0) {
                        dataService.getEventHandler().dispatchEvent(trendModel);
                    } else {

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    if (content_frame.getChildCount() > 0) {
                                        content_frame.setVisibility(View.VISIBLE);
                                        sectionContext = new SectionContext(context);

                                        RecyclerCollectionComponent component = getRecyclerComp(trendModel).build();
                                        lithoView.setComponentAsync(component);

                                    } else {
                                        content_frame.setVisibility(View.VISIBLE);
                                        sectionContext = new SectionContext(context);

                                        RecyclerCollectionComponent.Builder recyclerCollectionComponentBuilder = getRecyclerComp(trendModel);
                                        RecyclerCollectionComponent component = recyclerCollectionComponentBuilder.build();
                                        // Wraps the recycler component and a new gallery section
                                        // in FeedLazyListComponent, passing the same items, view
                                        // type, DataService and colors as getRecyclerComp, then
                                        // adds it to the frame as the only list.
                                        FeedLazyListComponent component1 = new FeedLazyListComponent(context, sectionContext, null, getActivity(), ExProfileMediaExplurgeFragment.this, mTokenKey, mPrivateKey, 0, pageNo, feedsModel, feedsModel.feeds, null, "screenTypeId", null, recyclerCollectionComponentBuilder, component, onScrollListener, cardClipColor, ExplurgesMediaGallery.create(sectionContext)
                                                .fragment(ExProfileMediaExplurgeFragment.this)
                                                .fragmentManager(getFragmentManager())
                                                .trendsClickListener(trendsClickListener)
                                                .mItems(trendModel.trends)
                                                .gridViewType(currentTrendViewType)
                                                .dataService(dataService)
                                                .cardPostBGColor(cardClipColor)
                                                .activity(getActivity())
                                                .perPageSize(pageCount)
                                                .build());

                                        LithoView lithoView1 = LithoView.create(context, component1);
                                        content_frame.addView(lithoView1);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

                    }

                    // Worked example with limit 20: after page 1 the offset becomes 20 and pageNo
                    // becomes 2, and after page 2 the offset becomes 40 and pageNo becomes 3.
                    offset = pageNo * limit;
                    pageNo++;

                    // Lets the next scroll to the bottom request another page.
                    isLoading = false;
                    // Returns on success, so the code below runs only after an exception and just
                    // hides the shimmer on the UI thread.
                    return;
                } catch (Exception e) {
                }

                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                showContentPlaceholderAnimation(false);
                            }catch (Exception e){}
                        }
                    });
                } catch (Exception e) {
                }

            }
        });

    }

    /**
     * Deletes every row in the profile media table on the app executor, so old pages do not mix
     * with the reload. The network is checked before the task is queued and again before the
     * delete. The row counts before and after are only logged.
     */
    private void clearDb() {
        if (ExCheckInternet.isNetwork(getContext())) {

            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        int currentCount = ExDbClient.getInstance(getContext()).getAppDatabase().profileExMediaDao().getAll().size();
                        ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment nActivityCreated" + " before", "data in db " + currentCount);
                        if (ExCheckInternet.isNetwork(getContext())) {
                            ExDbClient.getInstance(getContext()).getAppDatabase().profileExMediaDao().nukeTable();
                        }
                        currentCount = ExDbClient.getInstance(getContext()).getAppDatabase().profileExMediaDao().getAll().size();
                        ExTrendLog.ShowELog("ExTrendsDbClient onActivityCreated" + " after", "data in db " + currentCount);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.lorrenia.trending_module.R.id.IMG_toolbar_trend_grid) {

            if (currentTrendViewType == stagggeredView) {
                currentTrendViewType = gridView3Col;
            } else if (currentTrendViewType == gridView3Col) {
                currentTrendViewType = gridView2Col;
            } else if (currentTrendViewType == gridView2Col) {
                currentTrendViewType = stagggeredView;
            }

            ChangeViewModel model = new ChangeViewModel();
            model.trendViewType = currentTrendViewType;
            dataService.getChangeViewEventHandler().dispatchEvent(model);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1511) {
            if (TrendLibrary.myTrend != null) {
                TrendLibrary.myTrend.trendFacebookShareHelper(getActivity(), this, intent, requestCode, resultCode);
            }
        }else if (requestCode == 1512) {
            if (TrendLibrary.myTrend != null) {
                TrendLibrary.myTrend.trendTwitterShareHelper(getActivity(), this, intent, requestCode, resultCode);
            }
        }else if(requestCode == 431){
            if (TrendLibrary.myTrend != null) {
                TrendLibrary.myTrend.trendSocialDownloadShareHelper(getActivity(), this, intent, requestCode, resultCode);
            }
        }
    }

    /**
     * One receiver handles all the trend actions. Follow and update events are passed to the list
     * through DataService and then flip the card color. A refresh of type "2" vibrates and reloads
     * after 300 ms. Other refresh types scroll to the top after 50 ms. A screen-color change
     * updates the clip color and dispatches it.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ExTrendLog.ShowELog("ExProfileMediaExplurgeFragment onReceive", "" + intent.getAction());
                if (intent.getAction().equals("EX_TREND_ACTION_FOLLOW_SHOW_DIALOG")) {
                    dialog.ShowProgressDialog(false);
                } else if (intent.getAction().equals("EX_TREND_ACTION_FOLLOW_CLOSE_DIALOG")) {
                    dialog.CancelProgressDialog();
                } else if (intent.getAction().equals("EX_TREND_ACTION_FOLLOW_UNFOLLOW_API_RESPONSE")) {
                    dialog.CancelProgressDialog();
                    try {
                        String str = intent.getStringExtra("str");
                        String followStatus = intent.getStringExtra("followStatus");

                        // The message is shown as a toast, and the user id comes from the
                        // response's "data" object. The follow status dispatched is the one
                        // carried by the intent extra.
                        JSONObject ResObj = new JSONObject(str);
                        String msg = "";
                        msg = ResObj.optString("message");

                        ExTrendToast.showToast(getContext(), msg, Toast.LENGTH_SHORT);

                        JSONObject followerDetail = new JSONObject(ResObj.optString("data"));
                        String fellow_Status = followerDetail.optString("Fellow_Status");
                        String fellow_UserId = followerDetail.optString("Fellow_UserID");

                        TrendFollowModel followModel = new TrendFollowModel();
                        followModel.followUserId = fellow_UserId;
                        followModel.followStatus = followStatus;
                        followModel.cardBackgroundColor = cardBackgroundColor;

                        dataService.getFollowStatusEventHandler().dispatchEvent(followModel);

                        if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                            cardBackgroundColor = cardBackgroundColorV2;
                        } else {
                            cardBackgroundColor = cardBackgroundColorV1;
                        }

                        // After the list is updated, the follow change is sent on so that other
                        // screens can update as well.
                        ExBroadcastUtil.getInstance().sendFollowStatusChange(getActivity(), followModel.followStatus, followModel.followUserId);

                    } catch (Exception e) {
                    }
                } else if (intent.getAction().equals("EX_TREND_ACTION_UPDATE_LIST_API_DATA")) {

                    String postId = intent.getStringExtra("postId");
                    String apiData = intent.getStringExtra("apiData");
                    String KudoGiven = intent.getStringExtra("KudoGiven");
                    String TotalPostKudos = intent.getStringExtra("TotalPostKudos");
                    String TotalPostSays = intent.getStringExtra("TotalPostSays");
                    String TotalPostShare = intent.getStringExtra("TotalPostShare");

                    int mBucketStatus = intent.getIntExtra("mBucketStatus", 0);
                    boolean mKudosSaySpreadVisibility = intent.getBooleanExtra("mKudosSaySpreadVisiblity", false);

                    ExTrendLog.ShowELog("myLocalBroadcastReceiver postId", postId);
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver apiData", apiData);
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver KudoGiven", KudoGiven);
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver TotalPostKudos", TotalPostKudos);
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver TotalPostSays", TotalPostSays);
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver TotalPostShare", TotalPostShare);
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver mBucketStatus", "" + mBucketStatus);
                    ExTrendLog.ShowELog("myLocalBroadcastReceiver mKudosSaySpreadVisiblity", "" + mKudosSaySpreadVisibility);

                    try {
                        // Copies the new share, say and kudos counts into the post's API data
                        // before dispatching it, so the cell for that post id redraws with the
                        // current numbers.
                        JSONObject jsonObject = new JSONObject(apiData);
                        jsonObject.put("Total_Post_Shares", TotalPostShare);
                        jsonObject.put("Total_Post_Says", TotalPostSays);
                        jsonObject.put("Total_Post_Kudos", TotalPostKudos);
                        jsonObject.put("User_Kudos_Count", KudoGiven);

                        UpdateModel updateModel = new UpdateModel();
                        updateModel.postId = postId;

                        TrendsModel trendsModel = new TrendsModel();
                        trendsModel.setApiData(jsonObject + "");
                        Trend trend = new Trend();
                        trend.setData(trendsModel);
                        updateModel.trend = trend;
                        updateModel.cardBackgroundColor = cardBackgroundColor;

                        dataService.getTrendUpdateEventHandler().dispatchEvent(updateModel);

                        if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                            cardBackgroundColor = cardBackgroundColorV2;
                        } else {
                            cardBackgroundColor = cardBackgroundColorV1;
                        }

                    } catch (Exception e) {
                    }

                } else if (intent.getAction().equals("EX_TREND_ACTION_TRENDING_LIST_REFRESH")) {

                    String eventType = intent.getStringExtra("eventType");
                    if (eventType != null && eventType.equalsIgnoreCase("2")) {
                        // Only reloads when online. The 300 ms delay runs after the vibration
                        // starts.
                        if (ExCheckInternet.isNetwork(context)) {
                            ExCommonMethods.setVibratePullDown(getActivity());
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshUI();
                                }
                            }, 300);
                        }
                    } else {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    GridScrollModel model = new GridScrollModel();
                                    model.dataScrollType = "1";
                                    dataService.getDataScrollEventHandler().dispatchEvent(model);
                                } catch (Exception e) {
                                }
                            }
                        }, 50);
                    }

                } else if (intent.getAction().equals("EX_TREND_ACTION_SCREEN_COLOR_CHANGE")) {
                    String bgColor = intent.getStringExtra("bgColor");
                    // Stored first, so lists built later also use the new color. The dispatch
                    // reaches a mounted list only if its handler exists.
                    cardClipColor = bgColor;
                    if (dataService.getDataCardClipColorChangeEventHandler() != null) {
                        TrendCardClipColorModel model = new TrendCardClipColorModel();
                        model.clipColor = cardClipColor;
                        dataService.getDataCardClipColorChangeEventHandler().dispatchEvent(model);
                    }

                }else if (intent.getAction().equals("custom-ACTION_EVENT_PROFILE_POST_LITHO_VIEW-post_load")) {

                    if(getActivity()==null){
                        return;
                    }
                    try{
                        if (content_frame.getChildCount() > 0 && sectionContext!=null) {
                            sectionContext = new SectionContext(context);
                            RecyclerCollectionComponent component = getRecyclerComp(trendModel).build();
                            lithoView.setComponentAsync(component);
                        }
                    }catch (Exception exception){
                    }

                }
            }
        };
    }

    /**
     * Registers the same receiver once per action. Unregistering first removes all of that
     * receiver's earlier filters, so repeated calls do not deliver each broadcast twice.
     */
    private void registerLocalBroadcast() {

        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EX_TREND_ACTION_FOLLOW_SHOW_DIALOG"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EX_TREND_ACTION_FOLLOW_CLOSE_DIALOG"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EX_TREND_ACTION_FOLLOW_UNFOLLOW_API_RESPONSE"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EX_TREND_ACTION_UPDATE_LIST_API_DATA"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EX_TREND_ACTION_TRENDING_LIST_REFRESH"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EX_TREND_ACTION_SCREEN_COLOR_CHANGE"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the view-tracking thread. Tasks already queued still run, and new ones are
        // rejected.
        super.onDestroy();
        mExecutorService.shutdown();
    }

    /**
     * Posts a scroll-to-top event after 50 ms. It does nothing when DataService or its scroll
     * handler is not set, for example before a list exists.
     */
    public void moveToTop() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dataService == null || dataService.getDataScrollEventHandler() == null) {
                        return;
                    }

                    GridScrollModel model = new GridScrollModel();
                    model.dataScrollType = "1";
                    dataService.getDataScrollEventHandler().dispatchEvent(model);
                } catch (Exception e) {
                }
            }
        }, 50);
    }

    /**
     * Sets the empty-state panel's visibility and restyles its text and image for the current
     * theme on every call, whatever the visibility. The create link shows only when the shown
     * profile's token matches the user's own, ignoring case.
     */
    public void showHideNoExplurgeAvailable(int noExplurgeVisiblity) {
        mFragmentView.findViewById(R.id.layout_no_data_found).setVisibility(noExplurgeVisiblity);

        ((TextView) mFragmentView.findViewById(R.id.textNoDataFound)).setText(getString(com.lorrenia.resources.R.string.no_exp_media_yet));
        ((TextView) mFragmentView.findViewById(R.id.textNoDataFound)).setTextColor(DarkModeOnOffUtils.getSubTextColor(mActivity));
        ((ImageView) mFragmentView.findViewById(R.id.imgNoDataFound)).setImageResource(com.lorrenia.resources.R.drawable.no_data_found);
        ((ImageView) mFragmentView.findViewById(R.id.imgNoDataFound)).setColorFilter(ContextCompat.getColor(mActivity, DarkModeOnOffUtils.getSubTextColorRes(mActivity)), PorterDuff.Mode.SRC_ATOP);

        if (mRequestForTokenKey.equalsIgnoreCase(mTokenKey)) {
            mFragmentView.findViewById(R.id.text_create_lorrenia).setVisibility(View.VISIBLE);
            mFragmentView.findViewById(R.id.text_create_lorrenia).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Closes the profile screen, then broadcasts the tab change so the home screen
                    // switches to its media tab.
                    ActivityCompat.finishAfterTransition(getActivity());
                    ExBroadcastUtil.sendBroadcastForHomeScreenTabChange(getActivity(), ExCommonVar.TAB_POSITION_EXPLURGE_IN);

                }
            });
        } else {
            mFragmentView.findViewById(R.id.text_create_lorrenia).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Public, and safe to call when detached, because it returns at once then. When a list exists
     * it notifies the first child of changed visible bounds, then rebuilds the recycler component
     * from the current trendModel with a new section context.
     */
    public void refreshMediaLithoView() {

        if (getActivity() == null) {
            return;
        }
        try {
            if (content_frame.getChildCount() > 0) {
                // The page moves with the app bar (offset, not laid out again): its list mounts what came into view.
                ((LithoView) content_frame.getChildAt(0)).notifyVisibleBoundsChanged();
            }
            ExLog.ShowELog("initReceivers", " refreshMediaLithoView Media_Fragment");
            if (content_frame.getChildCount() > 0 && sectionContext != null) {
                ExLog.ShowELog("initReceivers", "refreshMediaLithoView Media_Fragment");
                sectionContext = new SectionContext(context);
                RecyclerCollectionComponent component = getRecyclerComp(trendModel).build();
                lithoView.setComponentAsync(component);
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Themes the network-error panel for dark or light mode and wires its retry button. The button
     * shows a progress dialog, hides the panel and, after 200 ms, either shows the panel again if
     * still offline or reloads from page 1. It returns early if the view is already gone.
     */
    private void setupNetworkErrorGif() {

        ImageView img_network_error = (ImageView) getView().findViewById(com.lorrenia.resources.R.id.img_network_error);

        if (ExSession.getInstance(mActivity).isScreenDarkMode()) {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(img_network_error);
        } else {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(img_network_error);
        }


        getView().findViewById(com.lorrenia.trending_module.R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.ShowProgressDialog(true);
                getView().findViewById(com.lorrenia.trending_module.R.id.include_ll_network_error).setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.CancelProgressDialog();
                        if (getView() == null) {
                            return;
                        }
                        if (!ExCheckInternet.isNetwork(getContext())) {
                            getView().findViewById(com.lorrenia.trending_module.R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        } else {
                            showContentPlaceholderAnimation(true);
                            getView().findViewById(com.lorrenia.trending_module.R.id.include_ll_network_error).setVisibility(View.GONE);
                            refreshUI();
                        }

                    }
                }, 200);
            }
        });


    }


    /**
     * Marks the given post ids with view status 1 in the local table. It runs on the fragment's
     * single-thread executor, and failures are only logged.
     */
    public class TrendViewUpdateTask implements Runnable {

        private List<String> postIdsInView;

        public TrendViewUpdateTask(List<String> postIdsInView) {
            this.postIdsInView = postIdsInView;
        }

        @Override
        public void run() {
            try {
                ExDbClient.getInstance(getActivity()).getAppDatabase().profileExMediaDao().updateTrendViewStatus(1, postIdsInView);
            } catch (Exception ex) {
                ExLog.ShowELog(ExProfileMediaExplurgeFragment.class.getSimpleName() + " TrendViewUpdateTask", "run " + ex.toString());
            }
        }

    }

    private void initListener() {
    }

}
