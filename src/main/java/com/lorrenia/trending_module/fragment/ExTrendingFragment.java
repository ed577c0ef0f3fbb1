/*
 * Shows a feed of trending posts built with Litho and backed by a local table. A post-id request
 * fills `trends` on a worker thread: the ids are shuffled, marked viewed from the table, written
 * back and reloaded, and certain positions are chosen as big video cells. `makeTrendCellsView`
 * then takes up to 42 entries from the head of `trends`, shows them, asks the server for their
 * details and removes them, so each bottom-of-list scroll shows the next 42. The details response
 * is written back into the table row by row. Local broadcasts drive follow dialogs, count updates,
 * refreshes and colour changes.
 */
package com.lorrenia.trending_module.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableTrending;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.player_module.VideoParams;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.fragments.BSheetTooltipFragment;
import com.lorrenia.resources.fragments.ExInternetErrorFragment;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExBottomSheetUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.trending_module.R;
import com.lorrenia.trending_module.listeners.TrendsClickListener;
import com.lorrenia.trending_module.model.GridScrollModel;
import com.lorrenia.trending_module.model.Trend;
import com.lorrenia.trending_module.model.TrendCardClipColorModel;
import com.lorrenia.trending_module.model.TrendFollowModel;
import com.lorrenia.trending_module.model.TrendModel;
import com.lorrenia.trending_module.model.TrendsModel;
import com.lorrenia.trending_module.model.UpdateModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.trending_module.specs.Trends;
import com.lorrenia.trending_module.utils.DataService;
import com.lorrenia.trending_module.utils.ExTrendAutoplay;
import com.lorrenia.trending_module.utils.ExTrendUtils;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.ComponentHost;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.LithoRecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExTrendingFragment extends Fragment {

    /**
     * Bundle keys shared by `newInstance` and `onCreate`: param1 to param5 carry the token key,
     * private key, latitude, longitude and card clip colour, in that order.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";
    /**
     * `cardClipColor` keeps its default only when the fragment has no arguments; otherwise
     * `onCreate` replaces it with the fifth argument. `cardBackgroundColor` starts empty and is
     * set in `onViewCreated`.
     */
    private String mTokenKey, mPrivateKey, mLatitude, mLongitude, cardClipColor = "#DFDDE1", cardBackgroundColor = "";
    /**
     * The two card colours `cardBackgroundColor` alternates between: each follow or list-update
     * broadcast sends the current one with its event, then flips to the other.
     */
    private String cardBackgroundColorV1 = "#FFFFFF", cardBackgroundColorV2 = "#fcfffd";
    private LithoView lithoView;
    private ComponentContext context;
    private SectionContext sectionContext;
    /**
     * Set when a request or a page build starts and cleared when a page is composed or an id-list
     * error arrives. The bottom-of-list scroll handler starts no new page while it is true.
     */
    private boolean isLoading = false;
    private PullRefreshLayout refresh;
    /**
     * Reset to 1 by `refreshUI` and sent as Page_No with the details request. The id-list error
     * handling only shows the error screen or retries while it equals 1.
     */
    private int pageNo = 1;
    /**
     * Layout codes for the Trends section. `currentTrendViewType` starts as the staggered value 1
     * and is passed as `gridViewType` each time the list component is built.
     */
    private int stagggeredView = 1, gridView3Col = 2, gridView2Col = 3, currentTrendViewType = stagggeredView;
    private DataService dataService;
    private FrameLayout content_frame;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private ExDialog dialog;
    /**
     * Shared with the Trends section. The scroll state is copied from the RecyclerView, where 0
     * means idle, and autoplay preparation acts only at 0. `refreshUI` resets both values to 0.
     */
    private DynamicValue<Integer> mRecyclerScrollState, mRecyclerFirstLoad;
    /**
     * Started and stopped together with the placeholder layout in
     * `showContentPlaceholderAnimation`. Every call on it sits in a try block there that swallows
     * exceptions.
     */
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Single callback for both API calls, routed by tag. It is also handed to the Trends section,
     * so the viewport and autoplay tags arrive through the same method.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String result, String tag) throws JSONException {
            // This literal must match the tag passed to `enqueueCallback` in
            // `trendingPostIdsRequest`, or the id list is never parsed.
            if (tag.equals("TAG_TRENDING_POST_ID_LIST")) {
                paresTrendPostIdListResult(result);
            } else if (tag.equals(ExApiTags.TAG_TRENDING_LIST)) {
                // The details body is parsed and written to the table on the AsyncTask thread
                // pool, so several responses can be processed at once.
                mPostIdsForPage = "";
                new UpdateTrendWithPostData(result).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (tag.equals("onViewportChanged")) {
                // Prefetches media for the entries that will fill the next page.
                onMediaViewPortChanged();
            } else if (tag.equals("Trend_Cell_AutoPlay_First_Load")) {
                prepareMountedCellsForAutoPlay();
            }
        }

        // Clears the shimmer, the spinner and `isLoading` first, so the screen never stays in a
        // loading state after a failure. Only id-list errors get further handling.
        @Override
        public void getResponseError(String result, String tag) {
            showContentPlaceholderAnimation(false);
            refresh.setRefreshing(false);
            isLoading = false;
            try {
                if (tag.equals("TAG_TRENDING_POST_ID_LIST")) {
                    if (pageNo == 1) {
                        // On the first page, a timeout or network error replaces the list with the
                        // retry screen. These two matches ignore case, while the server-error
                        // match is exact.
                        if (result.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                            loadInternetError();
                            handleNetworkErrorViewVisiblity(View.VISIBLE);
                        } else if (result.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                            loadInternetError();
                            handleNetworkErrorViewVisiblity(View.VISIBLE);
                        } else if (result.equals(ExWallVollyError.SERVER_ERROR) && postApiErrorHitCount <= 5) {
                            postApiErrorHitCount++;
                            // `new Handler()` binds to the looper of the thread running this
                            // callback, so the retry runs on that same thread.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    trendingPostIdsRequest();
                                }
                            }, 500);
                        }
                    }
                    showContentPlaceholderAnimation(false);
                    refresh.setRefreshing(false);
                    isLoading = false;
                    ExLog.ShowELog("TAG_TRENDING_POST_ID_LIST", result);
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Server-error retry counter for the id-list request; it starts at 1, and `refreshUI` puts it
     * back to 1.
     */
    private int postApiErrorHitCount = 1;

    /**
     * Factory that stores the five values under the ARG keys; `onCreate` reads them back in the
     * same order.
     */
    public static ExTrendingFragment newInstance(String param1, String param2, String param3, String param4, String param5) {
        ExTrendingFragment fragment = new ExTrendingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putString(ARG_PARAM5, param5);
        fragment.setArguments(args);
        return fragment;
    }

    public ExTrendingFragment() {
        // Required empty public constructor
    }

    /**
     * Copies the arguments into fields before any view exists. The two keys and the coordinates
     * are used later by both requests.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTokenKey = getArguments().getString(ARG_PARAM1);
            mPrivateKey = getArguments().getString(ARG_PARAM2);
            mLatitude = getArguments().getString(ARG_PARAM3);
            mLongitude = getArguments().getString(ARG_PARAM4);
            cardClipColor = getArguments().getString(ARG_PARAM5);
        }
    }

    /**
     * The layout variant is chosen once, from the dark-mode flag at inflation. Later theme
     * switches only recolour views through `setThemeForMode`.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            return inflater.inflate(R.layout.fragment_ex_trending_dark_mode, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_ex_trending, container, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Order matters here: the DynamicValues, `dataService`, `context` and `sectionContext` must
     * exist before `getRecyclerComp` reads them. Adding an empty LithoView first gives
     * `content_frame` a child, so the first composed page is dispatched as an event instead of
     * building a new view.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerScrollState = new DynamicValue<>(0);
        mRecyclerFirstLoad = new DynamicValue<>(0);
        // Card colour toggling starts from the second colour; `refreshUI` resets it to this same
        // value.
        cardBackgroundColor = cardBackgroundColorV2;
        dialog = new ExDialog(getContext());
        dataService = new DataService();
        context = new ComponentContext(getContext());
        sectionContext = new SectionContext(context);
        content_frame = getView().findViewById(R.id.trend_content_frame);

        refresh = getView().findViewById(R.id.wallRefresh);
        refresh.setSoundEffectsEnabled(true);
        refresh.setRefreshStyle(4);
        int color = getActivity().getResources().getColor(com.lorrenia.resources.R.color.app_blue_color);
        refresh.setColor(color);

        TrendModel trendModel = new TrendModel();
        trendModel.trends = new ArrayList<>();
        // An empty `TrendModel` gives the section an empty item list until the first page arrives.
        RecyclerCollectionComponent listComponent = getRecyclerComp(trendModel).build();
        lithoView = LithoView.create(context, listComponent);
        content_frame.addView(lithoView);

        // When online, shows the shimmer and requests the id list. When offline, the frame gets
        // the retry screen and no request is made.
        if (ExCheckInternet.isNetwork(getContext())) {
            showContentPlaceholderAnimation(true);
            trendingPostIdsRequest();
        } else {
            showContentPlaceholderAnimation(false);
            loadInternetError();
        }
        // A pull-down vibrates and then goes through the same full reload as the retry button.
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ExCommonMethods.setVibratePullDown(getActivity());
                refreshUI();
            }
        });

        ImageView IMG_toolbar_center_info = getView().findViewById(R.id.IMG_toolbar_center_info_v1);
        IMG_toolbar_center_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `ClickManager` gates repeated taps on the same view id; a tap it reports as not
                // clickable is dropped before the event is logged.
                if (!ClickManager.getInstance().isClickable1s(view.getId())) {
                    return;

                }
                ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Info_Trending);
                // Opens the trending tooltip sheet; its callback result is ignored.
                ExBottomSheetUtils.openBSheetToolTipForTrending(getActivity(), getFragmentManager(), new BSheetTooltipFragment.ExBottomSheetUtilsCallback() {
                    @Override
                    public void alertDialogCallback(boolean flag) {

                    }
                });
            }
        });

        // `initReceivers` must run before `registerLocalBroadcast`, because registration hands
        // `myLocalBroadcastReceiver` to LocalBroadcastManager and that field is only assigned in
        // `initReceivers`.
        setThemeForMode();
        initReceivers();
        registerLocalBroadcast();
    }

    /**
     * Puts the retry screen into `trend_content_frame` through the child fragment manager under a
     * fixed tag. The retry handler finds the screen again by that tag.
     */
    public void loadInternetError() {
        FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction ft = fragmentManager.beginTransaction();
        final String internetErrorFragTag = "Trend_Internet_Error";
        ExInternetErrorFragment internetErrorFragment = ExInternetErrorFragment.newInstance("", "");
        ft.replace(R.id.trend_content_frame, internetErrorFragment, internetErrorFragTag);
        ft.commit();
        internetErrorFragment.setNetworkErrorRetry(new ExInternetErrorFragment.InternetError() {
            @Override
            public void internetRetryClick() {
                // A retry while still offline does nothing, so the retry screen stays up.
                if (ExCheckInternet.isNetwork(getContext())) {
                    try {
                        Fragment frag = getChildFragmentManager().findFragmentByTag(internetErrorFragTag);
                        // A new transaction removes the retry screen. Any failure is only
                        // logged, and the reload below runs anyway.
                        FragmentTransaction removeFt = getChildFragmentManager().beginTransaction();
                        removeFt.remove(frag);
                        removeFt.addToBackStack(null);
                        removeFt.commit();
                    } catch (Exception e) {
                        ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "internetRetryClick " + e.toString());
                    }
                    // `refreshUI` clears the frame and requests the id list again, so the next
                    // page build creates a fresh LithoView.
                    refreshUI();
                }
            }
        });
    }

    public void handleNetworkErrorViewVisiblity(int status) {
    }

    /**
     * Shows or hides the placeholder layout that matches the current dark-mode flag and starts or
     * stops the shimmer. Any exception, for instance from `getView()` returning null after the
     * view is gone, is swallowed.
     */
    private void showContentPlaceholderAnimation(boolean status) {
        try {
            if (status) {
                if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                    getView().findViewById(R.id.layout_content_placeholder_animation_dark_mode).setVisibility(View.VISIBLE);
                    mShimmerViewContainer.startShimmer();
                } else {
                    getView().findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                    mShimmerViewContainer.startShimmer();
                }
            } else {
                if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                    getView().findViewById(R.id.layout_content_placeholder_animation_dark_mode).setVisibility(View.GONE);
                    mShimmerViewContainer.stopShimmer();
                } else {
                    getView().findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                    mShimmerViewContainer.stopShimmer();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Applies the shared theme to the parent view and toolbar title, then colours the refresh
     * layout, the network-error header and its message. In dark mode the header uses the posts
     * background colour; in normal mode it uses the screen background colour.
     */
    public void setThemeForMode() {
        try {
            DarkModeOnOffUtils.changeTrendTheme(getContext(), getView(), R.id.relTrendParentView, com.lorrenia.resources.R.id.TXT_toolbar_center);


            if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                refresh.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));

                RelativeLayout relTrendNetworkErrorHdr = getView().findViewById(R.id.relTrendNetworkErrorHdr);
                relTrendNetworkErrorHdr.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_posts_background_color));

                TextView txtnetworkmsg = getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg);
                txtnetworkmsg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

            } else {
                refresh.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));

                RelativeLayout relTrendNetworkErrorHdr = getView().findViewById(R.id.relTrendNetworkErrorHdr);
                relTrendNetworkErrorHdr.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));

                TextView txtnetworkmsg = getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg);
                txtnetworkmsg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));

            }
        } catch (Exception ex) {
        }
    }

    /**
     * Full reload. It resets scroll state, releases every autoplay player, restores the retry
     * counter and restarts the big-cell pattern before new data is parsed, so `getBigCellList`
     * begins again at position 3 on the right.
     */
    private void refreshUI() {
        mRecyclerScrollState.set(0);
        mRecyclerFirstLoad.set(0);
        ExTrendAutoplay.getInstance().releaseAllTrendAutoPlayers();
        postApiErrorHitCount = 1;
        resetBigListParams();
        ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Trending_Sessions);
        try {
            // Called only for its effect on the shared player cache; the result is discarded and
            // failures are ignored.
            ExpCacheUtil.getInstance().getSimpleCache(getActivity());
        } catch (Exception ignored) {
        }
        try {
            // When online, it empties the frame and all list state, then requests ids. Removing
            // the views makes the next `makeTrendCellsView` create a new LithoView instead of
            // dispatching into the old one.
            if (ExCheckInternet.isNetwork(getContext())) {
                showContentPlaceholderAnimation(true);
                cardBackgroundColor = cardBackgroundColorV2;
                mPostIdsForPage = "";
                content_frame.removeAllViews();
                pageNo = 1;
                offset = 0;
                trends.clear();
                trendMap.clear();
                trendingPostIdsRequest();
            } else {
                refresh.setRefreshing(false);
                // When offline, the spinner stops, and the retry screen appears only if no ids
                // were loaded yet; already shown cells stay on screen.
                if (trendMap.size() <= 0) {
                    loadInternetError();
                }
            }
        } catch (Exception e) {
            refresh.setRefreshing(false);
        }
    }

    /**
     * Sends the id-list request with the keys and coordinates packed as a JSON string under
     * Request_Data. Concatenating the coordinates with "" turns a null into the text "null".
     * Page_No is always "1" here. When offline nothing is sent and `isLoading` is left unchanged.
     */
    private synchronized void trendingPostIdsRequest() {
        try {

            if (ExCheckInternet.isNetwork(getContext())) {
                isLoading = true;
                JSONObject mainJsonObject = new JSONObject();
                mainJsonObject.put(ExApiKeys.User_TokenKey, mTokenKey);
                mainJsonObject.put(ExApiKeys.User_Private_Key, mPrivateKey);
                mainJsonObject.put(ExApiKeys.Latitude, "" + mLatitude);
                mainJsonObject.put(ExApiKeys.Longitude, "" + mLongitude);
                mainJsonObject.put(ExApiKeys.Page_No, "1");
                mainJsonObject.put(ExApiKeys.Request_Type, "0");

                // Adds app version name and code when that package can be looked up; if the lookup
                // throws, the request is sent without them.
                try {
                    PackageInfo pInfo = getContext().getPackageManager().getPackageInfo("com.lordador", 1);
                    String versionCode = String.valueOf(pInfo.versionCode);
                    String versionName = String.valueOf(pInfo.versionName);
                    mainJsonObject.put("App_Version_Name", versionName);
                    mainJsonObject.put("App_Version_Code", versionCode);
                } catch (Exception e) {
                }
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(ExApiKeys.Request_Data, mainJsonObject.toString());

                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().
                                getApiPOSTResult(0,"", ExApiUrls.trendingPosts, params),
                        "TAG_TRENDING_POST_ID_LIST", responseListener);

            }
        } catch (Exception ex) {
        }

    }

    /**
     * Ordered map from post id to video parameters for the positions chosen as big cells.
     * Insertion follows list order, and the map is cleared only by `resetBigListParams`.
     */
    Map<String, VideoParams> BigCellList = new LinkedHashMap<>();
    String lastCellRowType = "right";
    /**
     * Big cells fall on 1-based positions starting at 3, with gaps that alternate between 7 and
     * 11: 3, 10, 21, 28, 39, 46 and so on.
     */
    int cellRightAdd = 7, cellLeftAdd = 11, currentCell = 3;

    /**
     * Restores the start of the big-cell pattern. It must run before a new id list is walked, or
     * positions would continue from the previous load.
     */
    private void resetBigListParams() {
        BigCellList.clear();
        lastCellRowType = "right";
        currentCell = 3;
    }

    /**
     * Runs on a new thread so parsing and table work stay off the UI thread. It parses and
     * shuffles the ids, keeps viewed flags, replaces the table, reloads it, computes big cells,
     * prefetches the first page's thumbnails and then composes the first page.
     */
    private void paresTrendPostIdListResult(String result) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                boolean parseFailed = false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String data = jsonObject.optString("data");
                    JSONArray jsonArray = new JSONArray(data);
                    ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "BigCellList currentCell " + currentCell);
                    ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "BigCellList postsArray " + jsonArray.length());
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject ob = jsonArray.getJSONObject(i);
                            String postId = ob.optString("Post_ID");
                            // Records each id from the latest list; `refreshUI` uses an empty map
                            // to decide whether to show the retry screen while offline.
                            trendMap.put(postId, "1");
                            String mediaThumbPath = ob.optString("Thumb_Media_Path");
                            String mediaFilePath = ob.optString(ExApiKeys.Wall_Media_Path);

                            //used for db start
                            TableTrending tableTrending = new TableTrending();
                            tableTrending.setPostId(postId);
                            // The whole post JSON is stored as the row's trend data, and later
                            // steps read fields back from it. New rows start as not viewed.
                            tableTrending.setTrendData(ob + "");
                            tableTrending.setTrendViewStatus(0);
                            tableTrending.setExtraInfo("");
                            tableTrending.setMediaStoryViewStatus(0);
                            trends.add(tableTrending);
                            //used for db end
                        }
                        //trends Post Randomize start
                        ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "paresTrendPostIdListResult shuffle start " + trends.size());
                        Collections.shuffle(trends);
                        ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "paresTrendPostIdListResult shuffle end");
                        //trends Post Randomize end
                    }
                    ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "paresTrendPostIdListResult trends count " + trends.size());
                } catch (Exception ignored) {
                    parseFailed = true;
                    trends.clear();
                }

                ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "paresTrendPostIdListResult db getTrendPostIdsByViewStatus start");
                //get viewed post start
                try {
                    // Viewed ids must be read before `nukeTable` runs; otherwise every re-inserted
                    // row would lose its viewed flag. Matching entries get status 1 before
                    // insertion.
                    List<String> cntList = ExDbClient.getInstance(getActivity()).getAppDatabase().trendtableDao().getTrendPostIdsByViewStatus(1);
                    for (int i = 0; i < trends.size(); i++) {
                        if (cntList.contains(trends.get(i).getPostId())) {
                            trends.get(i).setTrendViewStatus(1);
                        }
                    }
                } catch (Exception ex) {
                }
                // getTrendPostIdsByViewStatus  end
                ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "paresTrendPostIdListResult db getTrendPostIdsByViewStatus end");

                //insertTableTrend start
                if (!parseFailed) {
                    // An empty but valid id array still reaches this point, so the table is wiped
                    // and the feed comes back empty.
                    ExDbClient.getInstance(getActivity()).getAppDatabase().trendtableDao().nukeTable();//data removed
                }
                try {
                    int count = ExDbClient.getInstance(getActivity()).getAppDatabase().trendtableDao().getAll().size();
                    ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "insertTrends(trends) 10 " + count);
                } catch (Exception ex) {
                }

                try {
                    Long[] id = ExDbClient.getInstance(getActivity()).getAppDatabase().trendtableDao().insertTrends(trends);
                    ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "insertTrends(trends) 11 " + id.length);
                } catch (Exception ex) {
                }
                trends.clear();
                // Reloads `trends` in the order the view-order query returns, replacing the
                // in-memory shuffle. This call sits outside any try block, so an exception here
                // ends the thread before a page is composed.
                trends.addAll(ExDbClient.getInstance(getActivity()).getAppDatabase().trendtableDao().getAllByViewOrder());
                ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "paresTrendPostIdListResult db getAllByViewOrder");
                //insertTableTrend end

                try {
                    // Every entry is checked for big-cell placement, but only the first 42 get a
                    // thumbnail prefetch. With the pattern above, the third big cell is position
                    // 21 (i = 20), and at that point the first three videos are passed to
                    // `videoPrefetchCells` once.
                    boolean videoPrefetchPreFirstLoad = false;
                    int limitCount = 0;
                    for (int i = 0; i < trends.size(); i++) {
                        String postId = trends.get(i).getPostId();
                        String Data = trends.get(i).getTrendData();
                        JSONObject ob = new JSONObject(Data);
                        String mediaThumbPath = ob.optString("Thumb_Media_Path");
                        String mediaFilePath = ob.optString(ExApiKeys.Wall_Media_Path);
                        if (limitCount < limit) {
                            getBigCellList(i, postId, mediaFilePath);
                            if (BigCellList.size() == 3 && !videoPrefetchPreFirstLoad) {
                                videoPrefetchPreFirstLoad = true;
                                videoPrefetchCells(BigCellList);
                            }
                            startSub(mediaThumbPath);
                            limitCount++;
                        } else {
                            getBigCellList(i, postId, mediaFilePath);
                        }
                    }
                } catch (Exception ignored) {
                }
                // Passing true skips the 1.8 s delay used for pagination.
                makeTrendCellsView(true);

            }
        }.start();
    }

    /**
     * Expects consecutive indices starting at 0. `currentCell` only advances on a match, so a
     * skipped index stops all later matches. Example: at i = 2, position 3 matches on the right,
     * `currentCell` becomes 10 and the side turns left; at i = 9 it becomes 21 and the side turns
     * right again.
     */
    private void getBigCellList(int i, String postId, String mediaFilePath) {

        if (lastCellRowType.equals("right")) {
            if (currentCell == (i + 1)) {
                currentCell += cellRightAdd;
                lastCellRowType = "left";
                VideoParams videoParams = new VideoParams();
                videoParams.setMediaId(postId);
                videoParams.setMediaPath(mediaFilePath);
                BigCellList.put(postId, videoParams);
                // Returning here keeps one index from being checked on both sides in a single
                // call.
                return;
            }
        }
        if (lastCellRowType.equals("left")) {
            if (currentCell == (i + 1)) {
                currentCell += cellLeftAdd;
                lastCellRowType = "right";
                VideoParams videoParams = new VideoParams();
                videoParams.setMediaId(postId);
                videoParams.setMediaPath(mediaFilePath);
                BigCellList.put(postId, videoParams);
            }
        }
    }

    /**
     * `limit` is the page size, 42 entries. `offset` is only reset in `refreshUI`.
     */
    int limit = 42, offset = 0;
    private Map<String, String> trendMap = new LinkedHashMap<>();
    /**
     * A single subscriber receives every thumbnail prefetch result, so its counters span all
     * prefetches.
     */
    PostPrefetchSubscriber subscriber = new PostPrefetchSubscriber();
    /**
     * One worker thread, so the viewed-status writes from scrolling run one at a time in
     * submission order. It is shut down in `onDestroy`.
     */
    ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    /**
     * Each call on the list is synchronized on the list itself. The compound filter in
     * `makeTrendCellsView` takes the same lock explicitly.
     */
    private List<TableTrending> trends = Collections.synchronizedList(new ArrayList<>());
    /**
     * Comma-separated ids of the page being composed, such as "a,b,c". It is cleared when a new
     * page starts and when a details response arrives.
     */
    private String mPostIdsForPage = "";

    /**
     * Prefetches one thumbnail into Fresco's disk cache, resized to 300x300 at high priority.
     * Results are delivered to the shared subscriber on the UI thread.
     */
    public void startSub(String url) {
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(300, 300));
        ImageRequest request = requestBuilder.setRequestPriority(Priority.HIGH).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<Void> dataSource = imagePipeline.prefetchToDiskCache(request, null, Priority.HIGH);
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Walks the head of `trends`. After a page is shown those entries have been removed, so this
     * covers up to 42 upcoming posts. Big cells are gathered for video prefetch; every other post
     * gets a thumbnail prefetch. A bad entry is skipped.
     */
    private void onMediaViewPortChanged() {
        Map<String, VideoParams> tempVideoPrefetchMap = new LinkedHashMap<>();
        for (int i = 0, limitCount = 0; (i < trends.size() && limitCount < limit); i++, limitCount++) {
            try {
                JSONObject ob = new JSONObject(trends.get(i).getTrendData());
                String postId = ob.optString("Post_ID");
                String mediaThumbPath = ob.optString("Thumb_Media_Path");
                if (BigCellList.get(postId) != null) {
                    ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "onMediaViewPortChanged onViewportChanged " + postId + " , trends.size() " + trends.size());
                    tempVideoPrefetchMap.put(postId, BigCellList.get(postId));
                } else {
                    startSub(mediaThumbPath);
                }
            } catch (Exception ignored) {
            }
        }
        videoPrefetchCells(tempVideoPrefetchMap);
        ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "tempVideoPrefetchMap size " + tempVideoPrefetchMap.size());
    }

    public void videoPrefetchCells(Map<String, VideoParams> videoCells) {
    }


    /**
     * Counts successful and failed prefetches; the counters are never reset and only failures are
     * logged.
     */
    public class PostPrefetchSubscriber extends BaseDataSubscriber<Void> {
        int success = 0, failed = 0;

        private PostPrefetchSubscriber() {
        }

        @Override
        public void onNewResultImpl(DataSource<Void> dataSource) {
            success++;
        }

        @Override
        public void onFailureImpl(DataSource<Void> dataSource) {
            failed++;
            ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), " PostPrefetchSubscriber failed " + failed);
        }

    }


    /**
     * Builds one page on a new thread. It takes up to 42 entries from the head of `trends`, maps
     * them to section items, requests their details and removes them from `trends`. It then
     * updates the list on the UI thread. With false, as in pagination, it waits 1.8 s before
     * showing the page.
     */
    private void makeTrendCellsView(final boolean mIsRefresh) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    TrendModel trendModel = new TrendModel();
                    trendModel.trends = new ArrayList<>();
                    mPostIdsForPage = "";

                    List<String> cntList = new ArrayList<String>();

                    //trend data compose start
                    for (int i = 0, limitCount = 0; (i < trends.size() && limitCount < limit); i++, limitCount++) {
                        try {
                            JSONObject ob = new JSONObject(trends.get(i).getTrendData());
                            String username = ob.optString("User_FirstName");
                            String User_Pict_MediaPath = ob.optString("User_Pict_MediaPath");
                            String jpVerify = ob.optString("User_Thumb_ProfilePic");
                            String Media_Type = ob.optString("Media_Type");
                            String Media_FilePath = ob.optString("Media_FilePath");
                            String postId = ob.optString("Post_ID");
                            String Media_Count = ob.optString("Media_Count");
                            String Media_BG_Color = ob.optString("Media_BG_Color");
                            String mediaThumbPath = ob.optString("Thumb_Media_Path");
                            String mediaFilePath = ob.optString(ExApiKeys.Wall_Media_Path);

                            TrendsModel trendsModel = new TrendsModel();
                            trendsModel.setUser_Pict_MediaPath(jpVerify);
                            trendsModel.setMedia_FilePath(mediaThumbPath);
                            trendsModel.setPost_ID(postId);
                            // `optString` returns an empty string for a missing key, so absent
                            // counts become "0" and absent colours become white.
                            if (TextUtils.isEmpty(Media_Count)) {
                                trendsModel.setMedia_Count("0");
                            } else {
                                trendsModel.setMedia_Count(Media_Count);
                            }
                            trendsModel.setMedia_Type(Media_Type);
                            if (TextUtils.isEmpty(Media_BG_Color)) {
                                trendsModel.setMedia_BG_Color("#FFFFFF");
                            } else {
                                trendsModel.setMedia_BG_Color(Media_BG_Color);
                            }
                            trendsModel.setVideo_Thumbnail(mediaThumbPath);
                            trendsModel.setMedia_thumb(mediaThumbPath);
                            trendsModel.setUsername(username);
                            // The item's API data comes from the row's post data, which
                            // `UpdateTrendWithPostData` writes into the table, not from the
                            // id-list JSON.
                            trendsModel.setApiData(trends.get(i).getPostData());
                            trendsModel.setWall_Media_Path(mediaFilePath);
                            Trend trend = new Trend();
                            trend.setData(trendsModel);
                            trendModel.trends.add(trend);
                            // Ids are joined with a trailing comma. For example a, b and c give
                            // "a,b,c,", and the trailing comma is cut below to "a,b,c".
                            mPostIdsForPage = mPostIdsForPage + postId + ",";
                            cntList.add(postId);
                        } catch (Exception ignored) {
                        }
                    }
                    //trend data compose end
                    if (mPostIdsForPage.length() > 0) {
                        mPostIdsForPage = mPostIdsForPage.substring(0, mPostIdsForPage.length() - 1);
                        trendingPostDataRequest(mPostIdsForPage);
                    }
                    // Holding the list's own lock keeps the filter and replace steps atomic
                    // against other list calls. Only the entries not shown on this page remain for
                    // the next one.
                    synchronized (trends) {
                        List<TableTrending> viewdPosts = new ArrayList<>();
                        for (int i = 0; i < trends.size(); i++) {
                            if (!cntList.contains(trends.get(i).getPostId())) {
                                viewdPosts.add(trends.get(i));
                            }
                        }
                        cntList.clear();
                        trends.clear();
                        trends.addAll(viewdPosts);
                        viewdPosts.clear();
                    }
                    // Cleared as soon as the page is composed, overriding the true set by the
                    // details request, so pagination can resume without waiting for that response.
                    isLoading = false;
                    if (!mIsRefresh) {
                        Thread.sleep(1800);
                    }
                    // If the fragment is detached, `getActivity()` returns null and the resulting
                    // exception is caught by the outer handler.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                showContentPlaceholderAnimation(false);
                            } catch (Exception ignored) {
                            }
                            try {
                                // When the frame still has a LithoView, the page is dispatched
                                // through `dataService` to the existing section. When the frame is
                                // empty, as after `refreshUI`, the spinner stops and a new
                                // LithoView is created with this page.
                                if (content_frame.getChildCount() > 0) {
                                    dataService.getEventHandler().dispatchEvent(trendModel);
                                } else {
                                    refresh.setRefreshing(false);
                                    if (content_frame.getChildCount() > 0) {
                                        sectionContext = new SectionContext(context);
                                        RecyclerCollectionComponent listComponent = getRecyclerComp(trendModel).build();
                                        lithoView.setComponentAsync(listComponent);
                                    } else {
                                        sectionContext = new SectionContext(context);
                                        RecyclerCollectionComponent listComponent = getRecyclerComp(trendModel).build();
                                        lithoView = LithoView.create(context, listComponent);
                                        content_frame.addView(lithoView);
                                    }
                                }
                            } catch (Exception ignored) {
                            }

                        }
                    });

                } catch (Exception e) {
                    showContentPlaceholderAnimation(false);
                }


            }
        }.start();

    }

    /**
     * Given to the Trends section as its first-load callback; it only logs.
     */
    private Runnable firstLoadRunnable = new Runnable() {
        @Override
        public void run() {
            ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "Autoplay firstLoadRunnable ");
        }
    };

    /**
     * Acts only while the list is idle (state 0). Each post id registered in the autoplay mounts
     * is prepared once, looped without controls, and played or paused by its visibility. Handled
     * ids are then removed from the mounts.
     */
    private void prepareMountedCellsForAutoPlay() {
        try {
            if (mRecyclerScrollState.get() == 0) {
                ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "Autoplay mounts size --------- " + ExTrendAutoplay.getInstance().getTrendAutoPlayerMounts().size());
                List<String> postIds = new ArrayList<>();
                for (Map.Entry<String, String> entry : ExTrendAutoplay.getInstance().getTrendAutoPlayerMounts().entrySet()) {
                    try {
                        String postId = entry.getKey();
                        // The id is recorded before anything can throw, so a post whose lookup
                        // fails, such as a missing visibility entry failing to unbox, is still
                        // removed below.
                        postIds.add(postId);
                        int viewPercentage = ExTrendAutoplay.getInstance().getTrendAutoPlayMountedVisiblityPercentageMap().get(postId);
                        ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "Autoplay mounts postId " + postId);
                        SimpleExoPlayer player = ExTrendAutoplay.getInstance().getTrendAutoPlayMapForPostId(postId);
                        ClippingMediaSource mediaSource = ExTrendAutoplay.getInstance().getTrendAutoPlayMapClippingMediaSourceForPostId(postId);
                        PlayerView playerView = ExTrendAutoplay.getInstance().getTrendAutoPlayMapPlayerViewForPostId(postId);
                        if (mRecyclerScrollState.get() == 0) {
                            if (!player.isPlaying()) {
                                player.prepare(mediaSource);
                                playerView.setUseController(false);
                                player.setRepeatMode(Player.REPEAT_MODE_ALL);
                                playerView.setPlayer(player);
                            }
                        }
                        // play only when more than 20% of the cell is visible
                        if (viewPercentage > 20) {
                            player.setPlayWhenReady(true);
                        } else {
                            player.setPlayWhenReady(false);
                        }
                    } catch (Exception ex) {
                    }
                }
                try {
                    // Removal happens after the loop, because removing from a standard map while
                    // iterating its entry set with for-each throws
                    // ConcurrentModificationException.
                    for (int i = 0; i < postIds.size(); i++) {
                        ExTrendAutoplay.getInstance().getTrendAutoPlayerMounts().remove(postIds.get(i));
                    }
                } catch (Exception ex) {

                }
                ExLog.ShowELog(ExTrendingFragment.class.getSimpleName(), "Autoplay mounts size end-------- " + ExTrendAutoplay.getInstance().getTrendAutoPlayerMounts().size());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Opens the story screen at the tapped post and tags the source screen as this fragment.
     */
    TrendsClickListener trendsClickListener = new TrendsClickListener() {
        @Override
        public void startMediaStory(String clickedTrendPostId) {
            Intent mStoryIntent = new Intent(getContext(), MStoryActivity.class);
            mStoryIntent.putExtra("clickedTrendPostId", clickedTrendPostId);
            mStoryIntent.putExtra(ExApiKeys.Screen_Type, "ExTrendingFragment");
            startActivity(mStoryIntent);
        }
    };


    /**
     * Builds the vertical Litho list with the section's inputs. It reads the current
     * `sectionContext` field, so callers assign a new one before calling. Litho's own
     * pull-to-refresh is disabled so the surrounding PullRefreshLayout handles pulls alone.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(TrendModel trendModel) {
        RecyclerBinderConfiguration.Builder builder = RecyclerBinderConfiguration.create();
        ListRecyclerConfiguration.Builder listConfigurationBuilder = ListRecyclerConfiguration.create();
        listConfigurationBuilder.orientation(OrientationHelper.VERTICAL);
        listConfigurationBuilder.reverseLayout(false);
        listConfigurationBuilder.recyclerBinderConfiguration(builder.build());
        return RecyclerCollectionComponent.create(context)
                .disablePTR(true)
                .recyclerConfiguration(listConfigurationBuilder.build())
                .section(
                        Trends.create(sectionContext)
                                .fragment(ExTrendingFragment.this)
                                .fragmentManager(getFragmentManager())
                                .trendsClickListener(trendsClickListener)
                                .mItems(trendModel.trends)
                                .gridViewType(currentTrendViewType)
                                .dataService(dataService)
                                .mRecyclerScrollState(mRecyclerScrollState)
                                .mRecyclerFirstLoad(mRecyclerFirstLoad)
                                .firstLoadRunnable(firstLoadRunnable)
                                .responseListener(responseListener)
                                .cardPostBGColor(cardClipColor)
                                .activity(getActivity())
                )
                .onScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        mRecyclerScrollState.set(newState);
                        prepareMountedCellsForAutoPlay();
                        try {
                            if (!recyclerView.canScrollVertically(1) && newState == 0) {
                                if (!isLoading && ExCheckInternet.isNetwork(getContext())) {
                                    ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Trending_Paginations);
                                    isLoading = true;
                                    makeTrendCellsView(false);
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        mRecyclerScrollState.set(recyclerView.getScrollState());
                        refresh.setVerticalScrollStatus(recyclerView.canScrollVertically(-1));
                        if (dy > 0) {//down
                            try {
                                List<String> postIdsInView = new ArrayList<>();
                                LithoRecyclerView rv = (LithoRecyclerView) recyclerView;
                                if (rv.getChildCount() > 0) {
                                    for (int j = 0; j < rv.getChildCount(); j++) {
                                        LithoView view = (LithoView) rv.getChildAt(j);
                                        if (view.getChildCount() > 0) {
                                            for (int k = 0; k < view.getChildCount(); k++) {
                                                try {
                                                    ComponentHost host = (ComponentHost) view.getChildAt(k);
                                                    if (host.getTag() != null) {
                                                        String tag = "" + host.getTag();
                                                        postIdsInView.add(tag);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    }
                                    // One task is queued per downward scroll event that finds
                                    // visible rows; the single-thread executor applies them in
                                    // order.
                                    mExecutorService.execute(new TrendViewUpdateTask(postIdsInView));
                                }
                            } catch (Exception ex) {

                            }
                        }
                    }
                });
    }

    /**
     * Parses the details response and writes each post's JSON into its table row by post id. A
     * failed row is skipped, and a failed parse leaves the table unchanged. It does not touch
     * `trends` or the views.
     */
    @SuppressLint("StaticFieldLeak")
    public class UpdateTrendWithPostData extends AsyncTask<Void, Void, Void> {
        private String result;

        public UpdateTrendWithPostData(String result) {
            this.result = result;
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String data = jsonObject.optString("data");
                JSONArray jsonArray = new JSONArray(data);
                //db Post Data update Start
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject ob = jsonArray.getJSONObject(i);
                        String postId = ob.optString("Post_ID");
                        try {
                            ExDbClient.getInstance(getActivity()).getAppDatabase().
                                    trendtableDao().updateTrendPostData(postId, ob + "");
                        } catch (Exception ex) {
                        }
                    }
                }
            } catch (Exception ex) {
            }
            return null;
        }
    }

    /**
     * Sends the details request for a comma-separated id list, with page number, device info and
     * city. When offline nothing is sent, and the page still renders from the id-list data.
     */
    private synchronized void trendingPostDataRequest(String postIds) {
        if (ExCheckInternet.isNetwork(getContext())) {
            isLoading = true;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add(ExApiKeys.Request_Data, ExTrendUtils.trendingPostDataRequest(getContext(), postIds + "", mTokenKey, mPrivateKey));
            jsonObject.addProperty(ExApiKeys.Page_No, pageNo + "");
            jsonObject.addProperty(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(getContext()).toString());
            String mCityAndFlag = ExResUtils.getCityNameFromCurrentOrProfile();
            jsonObject.addProperty(ExApiKeys.City_Name, mCityAndFlag);
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService()
                    .getApiPOSTResult(0, "", ExApiUrls.trendingPostDetails, jsonObject), ExApiTags.TAG_TRENDING_LIST, responseListener);
        }
    }

    /**
     * Only recolours existing views; the layout variant picked at inflation stays as it was.
     */
    public void reloadPageViewsForThemeChange() {
        setThemeForMode();
    }

    /**
     * Creates the single receiver for every action that `registerLocalBroadcast` subscribes to and
     * routes each by its action string.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                ExLog.ShowELog("ExTrendingFragment onReceive", "" + intent.getAction() + "");

                if (intent.getAction().equals("ACTION_THEME_SWITCH")) {
                    reloadPageViewsForThemeChange();
                } else if (intent.getAction().equals("EX_TREND_ACTION_FOLLOW_SHOW_DIALOG")) {
                    dialog.ShowProgressDialog(false);
                } else if (intent.getAction().equals("EX_TREND_ACTION_FOLLOW_CLOSE_DIALOG")) {
                    dialog.CancelProgressDialog();
                } else if (intent.getAction().equals("EX_TREND_ACTION_FOLLOW_UNFOLLOW_API_RESPONSE")) {
                    // Closes the progress dialog and shows the server message as a toast. It then
                    // sends the section a follow event built from the intent's status and the
                    // response's user id, and rebroadcasts the change.
                    dialog.CancelProgressDialog();
                    try {
                        String str = intent.getStringExtra("str");
                        String followStatus = intent.getStringExtra("followStatus");
                        JSONObject jsonObject = new JSONObject(str);
                        String message = jsonObject.optString("message");
                        ExToast.showToast(getContext(), message, 0);
                        String data = jsonObject.optString("data");
                        JSONObject jObj = new JSONObject(data);
                        String fellowStatus = jObj.optString("Fellow_Status");
                        String fellowUserId = jObj.optString("Fellow_UserID");
                        TrendFollowModel followModel = new TrendFollowModel();
                        followModel.followUserId = fellowUserId;
                        followModel.followStatus = followStatus;
                        followModel.cardBackgroundColor = cardBackgroundColor;
                        dataService.getFollowStatusEventHandler().dispatchEvent(followModel);

                        if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                            cardBackgroundColor = cardBackgroundColorV2;
                        } else {
                            cardBackgroundColor = cardBackgroundColorV1;
                        }

                        //fellow follow broadcast send
                        ExBroadcastUtil.getInstance().sendFollowStatusChange(getActivity(), followModel.followStatus, followModel.followUserId);
                    } catch (Exception ex) {

                    }
                } else if (intent.getAction().equals("EX_TREND_ACTION_UPDATE_LIST_API_DATA")) {
                    String postId = intent.getStringExtra("postId");
                    String apiData = intent.getStringExtra("apiData");
                    String KudoGiven = intent.getStringExtra("KudoGiven");
                    String TotalPostKudos = intent.getStringExtra("TotalPostKudos");
                    String TotalPostSays = intent.getStringExtra("TotalPostSays");
                    String TotalPostShare = intent.getStringExtra("TotalPostShare");
                    int mBucketStatus = intent.getIntExtra("mBucketStatus", 0);
                    boolean mKudosSaySpreadVisiblity = intent.getBooleanExtra("mKudosSaySpreadVisiblity", false);

                    ExLog.ShowELog("myLocalBroadcastReceiver postId", postId);
                    ExLog.ShowELog("myLocalBroadcastReceiver apiData", apiData);
                    ExLog.ShowELog("myLocalBroadcastReceiver KudoGiven", KudoGiven);
                    ExLog.ShowELog("myLocalBroadcastReceiver TotalPostKudos", TotalPostKudos);
                    ExLog.ShowELog("myLocalBroadcastReceiver TotalPostSays", TotalPostSays);
                    ExLog.ShowELog("myLocalBroadcastReceiver TotalPostShare", TotalPostShare);
                    ExLog.ShowELog("myLocalBroadcastReceiver mBucketStatus", "" + mBucketStatus);
                    ExLog.ShowELog("myLocalBroadcastReceiver mKudosSaySpreadVisiblity", "" + mKudosSaySpreadVisiblity);

                    try {
                        // Writes the four counts from the extras into the post JSON before it goes
                        // to the section. Bad JSON skips the update and the colour toggle.
                        JSONObject jdObject = new JSONObject(apiData);
                        jdObject.put("Total_Post_Shares", TotalPostShare);
                        jdObject.put("Total_Post_Says", TotalPostSays);
                        jdObject.put("Total_Post_Kudos", TotalPostKudos);
                        jdObject.put("User_Kudos_Count", KudoGiven);
                        UpdateModel updateModel = new UpdateModel();
                        updateModel.postId = postId;
                        TrendsModel trendsModel = new TrendsModel();
                        trendsModel.setApiData("" + jdObject);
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
                    } catch (Exception ex) {

                    }
                } else if (intent.getAction().equals("EX_TREND_ACTION_TRENDING_LIST_REFRESH")) {

                    String eventType = intent.getStringExtra("eventType");

                    // Event type "2" (any case) with a network connection shows the spinner and
                    // reloads after 300 ms. Any other value, including a missing one, asks the
                    // section to scroll after 50 ms.
                    if (null != eventType && eventType.equalsIgnoreCase("2")) {
                        // `context` here is the receiver's parameter, which shadows the field of
                        // the same name.
                        if (ExCheckInternet.isNetwork(context)) {
                            ExCommonMethods.setVibratePullDown(getActivity());
                            refresh.setRefreshing(true);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    refreshUI();
                                }
                            }, 300);
                        }
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                GridScrollModel scrollModel = new GridScrollModel();
                                scrollModel.dataScrollType = "1";
                                dataService.getDataScrollEventHandler().dispatchEvent(scrollModel);
                            }
                        }, 50);
                    }
                } else if (intent.getAction().equals("EX_TREND_ACTION_SCREEN_COLOR_CHANGE")) {
                    String bgColor = intent.getStringExtra("bgColor");
                    // Also changes the colour used when the list component is next built, since
                    // `getRecyclerComp` reads `cardClipColor`.
                    cardClipColor = bgColor;
                    TrendCardClipColorModel trendCardClipColorModel = new TrendCardClipColorModel();
                    trendCardClipColorModel.clipColor = cardClipColor;
                    dataService.getDataCardClipColorChangeEventHandler().dispatchEvent(trendCardClipColorModel);
                }
            }
        };
    }

    /**
     * Unregistering first keeps a repeat call from adding a second copy of each filter. The
     * receiver is then registered once for each of the seven actions.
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
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_THEME_SWITCH"));
    }

    @Override
    public void onDestroyView() {
        // Unregistering before `super` runs ensures the receiver no longer fires into a destroyed
        // view.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // After shutdown, queued viewed-status writes still run, but any later `execute` call is
        // rejected.
        mExecutorService.shutdown();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // LocalBroadcastManager ignores a receiver that is not registered, so this second
        // unregister has no effect after `onDestroyView`.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
    }

    /**
     * Marks the given post ids as viewed in the table. The next id-list parse reads those flags
     * back before wiping the table and keeps them on the re-inserted rows.
     */
    public class TrendViewUpdateTask implements Runnable {
        private List<String> postIdsInView;

        public TrendViewUpdateTask(List<String> postIdsInView) {
            this.postIdsInView = postIdsInView;
        }

        @Override
        public void run() {
            try {
                ExDbClient.getInstance(getActivity()).getAppDatabase().trendtableDao().updateTrendViewStatus(1, postIdsInView);
            } catch (Exception e) {
                ExLog.ShowELog(ExTrendingFragment.class.getSimpleName() + " TrendViewUpdateTask", "run " + e.toString());
            }
        }
    }

}
