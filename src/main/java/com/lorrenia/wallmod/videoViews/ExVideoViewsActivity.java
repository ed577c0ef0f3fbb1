/*
 * Shows a paged list of video view results fetched with two caller-supplied keys, which the user
 * can re-sort and pull to refresh. onCreate reads the keys from the launching intent, builds the
 * views, then apiExVideoViews queues a request whose reply reaches responseListener. The reply is
 * parsed on a worker thread by passingVideoViewData and then shown on the UI thread. On the first
 * page (or after a refresh or re-sort) a new Litho list is built; on later pages the items are
 * sent to the existing list through the VideoDataService. The scroll listener asks for the next
 * page, and the fields mPageNo, paginationLogic, api_page_count, isLoading and isRefresh carry the
 * paging state between these callbacks.
 */
package com.lorrenia.wallmod.videoViews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.videoViews.events.VideoDataService;
import com.lorrenia.wallmod.videoViews.specs.ExVideoViews;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExVideoViewsActivity extends ExBaseActivity {

    /**
     * Toolbar title set from the count and category extras, and the label that shows which sort
     * option from videoViewsMenu is active.
     */
    TextView toolbartitle,txtViewType;
    LithoView mLithoView;
    private SectionContext sectionContext;
    FrameLayout frameLithoContainer;
    ComponentContext componentContext;
    PullRefreshLayout pullRefreshLayout;
    /**
     * Holds no items in the code shown; parsed rows go into ExVideoModel instances, and
     * setupLithoView declares its own local list with the same name.
     */
    List<ExVideoViewsModel> lorreniaVideosList = new ArrayList<>();
    private ExDialog exDialog;
    /**
     * Clip colour passed through to FeedLazyListComponent for the cards.
     */
    private String cardClipColor = "#DFDDE1";
    /**
     * Next page number to request; it is reset to 1 by refresh, retry and re-sort, and raised by
     * one after each successful reply.
     */
    int mPageNo = 1;
    /**
     * Sort type sent to the API as text: 1 for the first bottom-sheet option, 2 for the second.
     */
    int mSearchType = 1;
    /**
     * Counts loaded pages minus one, so it is -1 before the first reply and 0 after it; the scroll
     * listener uses it to find the item that triggers the next page.
     */
    int paginationLogic = -1;
    /**
     * api_page_count is the "page_count" value of the latest reply, read as the page size both for
     * the scroll threshold and to detect a short last page.
     */
    int api_page_count, firstVisibleItemPosition;
    String mTokenKey, mPrivateKey,mCount,mCategory;
    /**
     * isLoading blocks scroll-triggered requests while one is running or once a short page shows
     * the end; isRefresh marks that the next reply must replace the list instead of appending to
     * it.
     */
    boolean isLoading, isRefresh;
    /**
     * Set by getRecyclerComponent for each new list; later pages are dispatched through its event
     * handler.
     */
    VideoDataService videoDataService;

    /**
     * Labels for the two sort options; the bottom sheet reads indexes 0 and 1, so the array needs
     * at least two entries.
     */
    String[] videoViewsMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);

        // Dark mode picks a separate layout, and the same flag later selects the root colour, the
        // network GIF and the bottom-sheet layout.
        if (ExSession.getInstance(ExVideoViewsActivity.this).isScreenDarkMode()) {
            setContentView(R.layout.activity_ex_video_views_dark_mode);
        } else {
            setContentView(R.layout.activity_ex_video_views);
        }
        try {
            /***
             * Set status bar color and root background
             */
            final ViewGroup contentView = findViewById(android.R.id.content);
            // The first child of the content frame is the inflated layout root, which gets the
            // window insets and the background colour.
            final View rootView = contentView.getChildAt(0);
            ExResUtils.applyAndroid35(ExVideoViewsActivity.this,getWindow(),rootView);
            ExResUtils.setStatusBarColor(ExVideoViewsActivity.this,getWindow());

            if (ExSession.getInstance(ExVideoViewsActivity.this).isScreenDarkMode()) {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                rootView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception ignored) {

        }
        exDialog = new ExDialog(ExVideoViewsActivity.this);
        videoViewsMenu = getResources().getStringArray(com.lorrenia.resources.R.array.video_views_menu);

        //slide back
        Slidr.attachForLeftEdgeSwipe(this, getResources().getColor(com.lorrenia.resources.R.color.status_bar_color)
                , getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),
                ExCommonMethods.convertDpToPx(23));
        // getExtras() must not be null here, since it is dereferenced before any check. These four
        // string extras must be read before initView, because it builds the toolbar title from
        // mCount and mCategory.
        mTokenKey = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        mPrivateKey = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA2);
        mCount = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA3);
        mCategory = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA4);

        // Order matters: initView finds pullRefreshLayout and sets up the Litho contexts, and
        // initListener attaches listeners to those views, so it must run after.
        initView();
        setupNetworkErrorGif();
        initListener();
        // The list stays hidden until a reply or an error arrives; the shimmer placeholder or the
        // network error panel is shown instead.
        pullRefreshLayout.setVisibility(View.GONE);

        // Without a network the error panel with its retry button is shown and no request is sent;
        // otherwise the first page of sort type 1 is requested.
        if (!ExCheckInternet.isNetwork(ExVideoViewsActivity.this)) {
            findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.shimmer_view_container).setVisibility(View.VISIBLE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            pullRefreshLayout.setVisibility(View.GONE);
            apiExVideoViews(mPageNo, mSearchType);
        }

        /**
         * Call for event
         */
        ExResUtils.logFirebaseCustomEvent(ExVideoViewsActivity.this, ExResUtils.FIREBASE_EVENT_Video_Views_Summary_Screen_Sessions);

    }

    /**
     * Finds the views that the listeners and the response handler use, styles the pull-to-refresh
     * view, and prepares the Litho contexts.
     */
    private void initView() {
        toolbartitle = findViewById(R.id.toolbartitle);
        txtViewType = findViewById(R.id.txtViewType);
        pullRefreshLayout = findViewById(R.id.pullRefreshLayout);
        //set refresh view style
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setColor(getResources().getColor(com.lorrenia.resources.R.color.pull_down_refresh));
        frameLithoContainer = findViewById(R.id.frame_litho_container);
        // Missing extras show up as the text "null", because string concatenation formats a null
        // reference that way.
        toolbartitle.setText(mCount + " " + mCategory);
        setupLithoView();

    }

    /**
     * Wires the back button, the sort button, pull-to-refresh and network-error retry; every path
     * that reloads data resets mPageNo to 1 and paginationLogic to -1 and sets isRefresh.
     */
    private void initListener() {
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The sort sheet only opens when a network is present, because each option immediately
        // requests page 1 again.
        findViewById(R.id.img_sortList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExCheckInternet.isNetwork(ExVideoViewsActivity.this)) {
                    showBottomSheetBlockFellow(ExVideoViewsActivity.this);
                } else {
                    ExToast.Smsg(ExVideoViewsActivity.this, getResources().getString(com.lorrenia.resources.R.string.internet_error_text_in_one_line));
                }
            }
        });
        //pullRefreshLayout
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                try {
                    // The reload runs 100 ms after the pull gesture, on a Handler created on the
                    // main thread, so the state changes and the request start on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            ExCommonMethods.setVibratePullDown(getApplicationContext());
                            try {
                                // With no connection, the spinner is stopped right away; otherwise
                                // the response callbacks stop it.
                                if (ExCheckInternet.isConnectedNetwork(getApplicationContext())) {
                                    mPageNo = 1;
                                    paginationLogic = -1;
                                    isRefresh = true;
                                    apiExVideoViews(mPageNo, mSearchType);
                                } else {
                                    pullRefreshLayout.setRefreshing(false);
                                }
                            } catch (Exception ex) {
                                ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService " + ex.getMessage());

                            }
                        }
                    }, 100);
                } catch (Exception ignored) {

                }


            }
        });
        // Retry shows a progress dialog for 500 ms, then checks the network again and either shows
        // the error panel again or shows the shimmer and reloads page 1.
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exDialog.ShowProgressDialog(Boolean.TRUE);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        exDialog.CancelProgressDialog();
                        if (!ExCheckInternet.isNetwork(context)) {
                            findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            findViewById(R.id.shimmer_view_container).setVisibility(View.VISIBLE);

                            mPageNo = 1;
                            paginationLogic = -1;
                            isRefresh = true;
                            apiExVideoViews(mPageNo, mSearchType);
                        }
                    }
                }, 500);
            }
        });


    }

    @Override
    public void onBackPressed() {
        // The transition is set after super.onBackPressed so that the slide animation is used when
        // the activity closes.
        super.onBackPressed();

        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
    }

    /**
     * The parameter mPageNo hides the field of the same name, so the page sent is the value passed
     * in. Both numbers are sent as strings, for example page 3 and type 2 become "3" and "2"; the
     * reply goes to responseListener tagged GET_VIDEO_VIEWS.
     */
    private void apiExVideoViews(int mPageNo, int mType) {
        try {
            if (ExCheckInternet.isNetwork(getApplicationContext())) {
                ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService().getVideoViewsResult(mTokenKey, mPrivateKey, mType + "", mPageNo + ""), ExApiTags.GET_VIDEO_VIEWS, responseListener);
            } else {
                // With no network no request goes out, so the refresh spinner is stopped here.
                // isLoading is reset as well, so paging can run again later.
                pullRefreshLayout.setRefreshing(false);
                isLoading = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles replies to apiExVideoViews; replies with any other tag are ignored.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponseError(String msg, String response) {
            // On failure the dialog, spinner and shimmer are cleared and the list is shown.
            // isLoading is reset so a later scroll can try the same page again, since mPageNo is
            // not changed.
            exDialog.CancelProgressDialog();
            isLoading = false;
            try {
                pullRefreshLayout.setRefreshing(false);
                findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
                pullRefreshLayout.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {

            }
        }

        @Override
        public void getResponse(final String response, String flag) throws JSONException {

            // The spinner stops at once; parsing runs on a new thread, and all view and
            // paging-state changes are made later in runOnUiThread.
            if (flag.equalsIgnoreCase(ExApiTags.GET_VIDEO_VIEWS)) {
                try {
                    pullRefreshLayout.setRefreshing(false);
                    //manage thread
                    Thread thread = new Thread() {
                        @Override
                        public void run() {

                            // A new model is used for each reply, so a page holds only the items
                            // parsed from this response.
                            ExVideoModel exVideoModel = new ExVideoModel();
                            exVideoModel.exVideos = new ArrayList<>();
                            // Also sets api_page_count on this worker thread; the UI Runnable
                            // below reads it only after this call has returned.
                            passingVideoViewData(response, exVideoModel);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    exDialog.CancelProgressDialog();
                                    try {
                                        findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
                                        pullRefreshLayout.setVisibility(View.VISIBLE);
                                    } catch (Exception ignored) {

                                    }

                                    //here handle when pull refresh
                                    if (isRefresh) {
                                        frameLithoContainer.removeAllViews();
                                        isRefresh = false;

                                    }

                                    //pagination logic
                                    if (!(mPageNo == 1 && exVideoModel.exVideos.size() == 0)) {
                                        mPageNo = mPageNo + 1;
                                        paginationLogic = paginationLogic + 1;

                                    }

                                    // A list already in the container means this is a later page,
                                    // which is handed to the existing list instead of building a
                                    // new view.
                                    if (frameLithoContainer.getChildCount() > 0) {
                                        //for pagination
                                        if (exVideoModel.exVideos.size() < api_page_count) {
                                            isLoading = true;
                                        } else {
                                            isLoading = false;
                                        }
                                        try {
                                            if (exVideoModel != null) {
                                                // Dispatching needs the service and its handler to
                                                // exist; otherwise the page is dropped quietly.
                                                if (videoDataService != null && videoDataService.getDataModelEventHandler() != null) {
                                                    videoDataService.getDataModelEventHandler().dispatchEvent(exVideoModel);
                                                }
                                            }
                                        } catch (NullPointerException ignored) {
                                        }
                                    } else {
                                        // Lazy list with placeholder
                                        if (frameLithoContainer.getChildCount() > 0) {

                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder builder = getRecyclerComponent(exVideoModel);
                                            RecyclerCollectionComponent recyclerCollectionComponent = builder.build();
                                            mLithoView.setComponentAsync(recyclerCollectionComponent);
                                        } else {

                                            sectionContext = new SectionContext(context);
                                            getRecyclerComponent(exVideoModel).build();

                                        }
                                        // After a new list is built, scroll-triggered paging is
                                        // allowed again.
                                        isLoading = false;


                                    }
                                }
                            });

                        }
                    };
                    thread.start();

                } catch (Exception e) {
                    exDialog.CancelProgressDialog();
                    try {
                        pullRefreshLayout.setRefreshing(false);
                        findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
                        pullRefreshLayout.setVisibility(View.VISIBLE);
                    } catch (Exception ignored) {

                    }
                }
            }
        }
    };

    /**
     * Fills exVideoModel.exVideos from the reply when its status is true; a false or missing
     * status leaves the list empty.
     */
    private void passingVideoViewData(String response, ExVideoModel exVideoModel) {

        try {
            JSONObject mainObject = new JSONObject(response);
            if (mainObject.optBoolean(ExApiKeys.Key_status)) {
                // getJSONArray throws if the data key is missing, and the outer catch then leaves
                // the model empty.
                JSONArray jsonArray = mainObject.getJSONArray(ExApiKeys.Data);

                try {
                    // optInt returns 0 when "page_count" is absent, which sets the scroll
                    // threshold to 9 items for every page.
                    api_page_count = mainObject.optInt("page_count");

                } catch (Exception ignored) {

                }
                // optJSONObject returns null for an element that is not an object; the next call
                // then throws, the outer catch stops the loop, and the items already added are
                // kept.
                for (int i = 0; i < jsonArray.length(); i++) {

                    ExVideoViewsModel exVideoViewsModel = new ExVideoViewsModel();

                    // optString gives an empty string for a missing key, so absent fields become
                    // "" instead of failing the row.
                    exVideoViewsModel.setUpdatedDateTime(jsonArray.optJSONObject(i).optString("Updated_DateTime"));
                    exVideoViewsModel.setMediaFilePath(jsonArray.optJSONObject(i).optString("Media_FilePath"));
                    exVideoViewsModel.setVideoPlaceholder(jsonArray.optJSONObject(i).optString("Video_Placeholder"));
                    exVideoViewsModel.setPostID(jsonArray.optJSONObject(i).optString("Post_ID"));
                    exVideoViewsModel.setUserID(jsonArray.optJSONObject(i).optString("User_ID"));
                    // The duration is turned from milliseconds into text such as "2:05" before
                    // storage; a non-numeric value is stored as "".
                    exVideoViewsModel.setMediaDuration(convertDuration(jsonArray.optJSONObject(i).optString("Media_Duration")));
                    exVideoViewsModel.setMediaBGColor(jsonArray.optJSONObject(i).optString("Media_BG_Color"));
                    exVideoViewsModel.setVideoView(jsonArray.optJSONObject(i).optString("Video_View"));
                    exVideoViewsModel.setMediaSaved(jsonArray.optJSONObject(i).optString("Media_Saved"));
                    exVideoViewsModel.setMediaShare(jsonArray.optJSONObject(i).optString("Media_Share"));
                    exVideoViewsModel.setMediaHeight(jsonArray.optJSONObject(i).optString("Media_Height"));
                    exVideoViewsModel.setMediaWidth(jsonArray.optJSONObject(i).optString("Media_Width"));
                    exVideoViewsModel.setMediaID(jsonArray.optJSONObject(i).optString("Media_ID"));
                    // Each row is wrapped in ExVideos, because the list section takes its items in
                    // that form.
                    ExVideos exVideos = new ExVideos();
                    exVideos.setData(exVideoViewsModel);
                    exVideoModel.exVideos.add(exVideos);

                }

            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Creates the ComponentContext and SectionContext that getRecyclerComponent needs, and clears
     * any views already in the container.
     */
    private void setupLithoView() {
        List<ExVideoViewsModel> lorreniaVideosList = new ArrayList<>();
        componentContext = new ComponentContext(ExVideoViewsActivity.this);
        frameLithoContainer = findViewById(R.id.frame_litho_container);
        frameLithoContainer.setVisibility(View.VISIBLE);
        if (frameLithoContainer.getChildCount() > 0) {
            frameLithoContainer.removeAllViews();
        }
        sectionContext = new SectionContext(ExVideoViewsActivity.this);

    }

    /**
     * Each call creates a new VideoDataService and stores it in the field, so later pages go to
     * the list built by the most recent call. Both ExVideoViews sections get the same item list,
     * service and page count.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComponent(final ExVideoModel exVideoModel) {

        videoDataService = new VideoDataService();
        FeedLazyListComponent component = new FeedLazyListComponent(componentContext, sectionContext, null, ExVideoViewsActivity.this, null,
                mTokenKey, mPrivateKey, 1, 1,
                null, null, null, "screenTypeId", null, null, null,
                onScrollListener, cardClipColor,
                ExVideoViews.create(sectionContext)
                        .activity(ExVideoViewsActivity.this)
                        .mItems(exVideoModel.exVideos)
                        .videoDataService(videoDataService)
                        .page_count(api_page_count)
                        .isDarkMode(ExSession.getInstance(context).isScreenDarkMode())
                        .build());

        // This LithoView, which wraps FeedLazyListComponent, is what appears on screen; adding it
        // makes the container non-empty, which sends later replies to the append path.
        mLithoView = LithoView.create(context, component);
        frameLithoContainer.addView(mLithoView);

        //build section recycler
        final RecyclerCollectionComponent.Builder builder = RecyclerCollectionComponent.create(componentContext)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .section(ExVideoViews.create(sectionContext)
                        .activity(ExVideoViewsActivity.this)
                        .mItems(exVideoModel.exVideos)
                        .videoDataService(videoDataService)
                        .page_count(api_page_count)
                        .isDarkMode(ExSession.getInstance(context).isScreenDarkMode())
                        .build())
                .overScrollMode(View.OVER_SCROLL_NEVER)
                .onScrollListener(onScrollListener);
        return builder;
    }


    /**
     * Shared by the list built in getRecyclerComponent; it tells the refresh layout whether the
     * list is at the top and decides when to request the next page.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        // Time of the last scroll event that was handled; it starts at 0, so the first event is
        // always handled.
        private long lastScrollTime = 0;
        private int thresholdSpeed = 50;


        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs before the throttle, so the refresh layout learns on every scroll event whether
            // the list can still scroll up, and only allows pulling at the top.
            pullRefreshLayout.setVerticalScrollStatus(recyclerView.canScrollVertically(-1));

            long currentTime = System.currentTimeMillis();
            long timeDiff = currentTime - lastScrollTime;
            // Scroll events less than 200 ms after the last handled one are ignored, which limits
            // how often the paging check runs during a fling.
            if (timeDiff < 200) { // 200ms interval
                return;
            }
            lastScrollTime = currentTime;


            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            int visibleItemCount = linearLayoutManager.getChildCount();
            int totalItemCount = linearLayoutManager.getItemCount();

            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();


            try {
                // The next page is requested only when scrolling down with no request pending,
                // once the first visible item reaches api_page_count times paginationLogic plus 9.
                // With 20 items per page, after the first page (paginationLogic 0) this happens at
                // position 9, and after the second (paginationLogic 1) at position 29.
                if (!isLoading && dy > 1 && firstVisibleItemPosition >= ((api_page_count * paginationLogic) + 9)) {
                    ExWallLog.ShowELog("PageLogic", "PageLogic " + firstVisibleItemPosition + " " + ((api_page_count * paginationLogic) + 9) + " mPageNo before call API  " + mPageNo);
                    // isLoading is set before the request so that further scroll events cannot
                    // queue a duplicate page; the reply or the no-network path clears it.
                    isLoading = true;
                    apiExVideoViews(mPageNo, mSearchType);
                }
            } catch (Exception ignored) {
            }


        }
    };

    /**
     * Turns a millisecond count into "m:ss", or "h:mm:ss" from one hour up, rounded to the nearest
     * second. For example, 125400 gives (125400 + 500) / 1000 = 125 seconds, which is "2:05", and
     * 3723000 gives 3723 seconds, which is "1:02:03".
     */
    @SuppressLint("DefaultLocale")
    public String convertDuration(String duration) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // The formatter writes into stringBuilder using the default locale, so digit shapes
            // follow the device locale.
            Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
            // Text that is not a number, an empty value or one outside the int range throws here,
            // and the catch returns "".
            int milliseconds = Integer.parseInt(duration);

            // Convert milliseconds to seconds
            long totalSeconds = (milliseconds + 500L) / 1000;

            // Calculate seconds
            long seconds = totalSeconds % 60;

            // Calculate minutes from total seconds
            long minutes = (totalSeconds / 60) % 60;

            // Calculate hours from total seconds
            long hours = totalSeconds / 3600;

            // The builder is cleared before formatting, so the returned string holds only this one
            // formatted time.
            stringBuilder.setLength(0);

            // Format and return the time string
            if (hours > 0) {
                return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                return formatter.format("%d:%02d", minutes, seconds).toString();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Kept as a field so the option click listeners can dismiss the sheet that opened them.
     */
    BottomSheetDialog bottomSheetDialog = null;

    /**
     * Builds and shows the sort sheet with the two options from videoViewsMenu and a cancel
     * button. Picking an option sets the label and sort type, resets paging, shows a progress
     * dialog and reloads page 1 as a refresh.
     */
    public void showBottomSheetBlockFellow(final Activity activity) {

        View bottomSheetView = null;
        try {
            if (ExSession.getInstance(activity).isScreenDarkMode()) {
                bottomSheetView = activity.getLayoutInflater().inflate(com.lorrenia.resources.R.layout.bottomsheet_user_fellow_option_dark_mode, null);
            } else {
                bottomSheetView = activity.getLayoutInflater().inflate(com.lorrenia.resources.R.layout.bottomsheet_user_fellow_option, null);
            }
            if (bottomSheetView != null) {
                bottomSheetDialog = new BottomSheetDialog(activity, com.lorrenia.resources.R.style.BottomSheetDialog);
                bottomSheetDialog.setContentView(bottomSheetView);
                // The sheet is shown before its labels and listeners are set; an exception in the
                // steps below is swallowed and leaves the sheet open.
                bottomSheetDialog.show();

                //Initialize
                TextView lblBsBtn1 = bottomSheetView.findViewById(R.id.lblBsBtn1);
                lblBsBtn1.setText(videoViewsMenu[0]);

                TextView lblBsBtn2 = bottomSheetView.findViewById(R.id.lblBsBtn2);
                lblBsBtn2.setText(videoViewsMenu[1]);


                //Button One
                View llBsBtn1 = bottomSheetView.findViewById(R.id.llBsBtn1);
                llBsBtn1.setVisibility(View.VISIBLE);
                llBsBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        bottomSheetDialog.dismiss();
                        txtViewType.setText(videoViewsMenu[0]);
                        // Setting isRefresh makes the reply replace the current list, and
                        // paginationLogic goes back to -1 so the scroll threshold starts again at
                        // item 9.
                        mSearchType = 1;
                        mPageNo = 1;
                        isRefresh = true;
                        exDialog.ShowProgressDialog(Boolean.TRUE);
                        paginationLogic = -1;
                        apiExVideoViews(mPageNo, mSearchType);
                    }
                });


                //Button Two
                View llBsBtn2 = bottomSheetView.findViewById(R.id.llBsBtn2);
                llBsBtn2.setVisibility(View.VISIBLE);
                bottomSheetView.findViewById(com.lorrenia.resources.R.id.line2).setVisibility(View.VISIBLE);
                llBsBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                        txtViewType.setText(videoViewsMenu[1]);
                        // The same reset as the first option, but with sort type 2.
                        mSearchType = 2;
                        mPageNo = 1;
                        isRefresh = true;
                        paginationLogic = -1;
                        exDialog.ShowProgressDialog(Boolean.TRUE);
                        apiExVideoViews(mPageNo, mSearchType);

                    }
                });


                //Button cancel
                View btnBsCancel = bottomSheetView.findViewById(R.id.btnBsCancel);
                btnBsCancel.setVisibility(View.VISIBLE);
                btnBsCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the animated network-error image in a colour that matches the theme: white in dark
     * mode, black otherwise.
     */
    private void setupNetworkErrorGif() {
        ImageView imgNetworkError = findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(imgNetworkError);
        } else {
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(imgNetworkError);
        }

    }
}
