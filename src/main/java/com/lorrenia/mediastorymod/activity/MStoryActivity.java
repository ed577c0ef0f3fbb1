/*
 * Shows a swipeable pager of story pages backed by one shared storiesList, fills it according to
 * the Screen_Type intent extra, and appends more pages when the user reaches the last one.
 * onCreate builds the adapter, page-change callback and gesture detector around storiesList and
 * responseListener, then hands the first load to the MStoryUtils routine for that screen type.
 * responseListener is the hub: network results, page selections and swipe events are handled there
 * by tag, and it decides whether to parse, fetch the next page or finish. Touches and local
 * broadcasts pause or resume the current page's video player or progress animator, and a
 * process-lifecycle observer keeps pausing players for about five seconds after the app goes to
 * background. onDestroy frees the static ad maps and players that outlive each page.
 */
package com.lorrenia.mediastorymod.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.TableProfileExMedia;
import com.lorrenia.dbmod.tables.TableTrending;
import com.lorrenia.dbmod.tables.TableWallSingleVideoPosts;
import com.lorrenia.mediastorymod.R;
import com.lorrenia.mediastorymod.fragment.MStoryFragment;
import com.lorrenia.mediastorymod.fragment.MStoryJioAdFragment;
import com.lorrenia.mediastorymod.fragment.MStoryVideo13Fragment;
import com.lorrenia.mediastorymod.fragment.MStoryVideoFragment;
import com.lorrenia.mediastorymod.utils.MStoryAdManagerUtils;
import com.lorrenia.mediastorymod.utils.MStoryAdmobUtils;
import com.lorrenia.mediastorymod.utils.MStoryGestureListener;
import com.lorrenia.mediastorymod.utils.MStoryPageChange;
import com.lorrenia.mediastorymod.utils.MStoryPagerAdapter;
import com.lorrenia.mediastorymod.utils.MStoryUtils;
import com.lorrenia.networking.apis.PlaceDetailsApiService;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.galsavik.jioads.adinterfaces.JioAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MStoryActivity extends MStoryBaseActivity {
    /**
     * Value of the Screen_Type extra; every load, paging and parse branch below is chosen by
     * comparing it to fixed names such as "WallVideoPosts", so it must be set before any other
     * method runs.
     */
    public String mScreenType;
    private GestureDetector mGestureDetector;
    private FragmentStateAdapter pagerAdapter;
    public ViewPager2 pager;
    /**
     * Backing list for the pager; the adapter and the page-change callback are given this same
     * list, so pages appear only when items are added here and the adapter is notified. Replacing
     * the reference would detach it from them.
     */
    public ArrayList<Feed> storiesList = new ArrayList<>();
    /**
     * Trending rows that feed further pages for the trending and explore types; reassigned on a
     * background thread in showExploreVideos.
     */
    List<TableTrending> trendDataList = new ArrayList<>();
    /**
     * Wall video rows for WallVideoPosts; parseSingleVideoPostIds rebuilds this list from the
     * database.
     */
    public List<TableWallSingleVideoPosts> tableWallSingleVideoPostsList = new ArrayList<>();
    List<TableProfileExMedia> profileDataList = new ArrayList<>();
    /**
     * Index of the selected page, updated from the "onPageSelected" response. It is used to find
     * the current page fragment by the tag "f" plus this index, and its story's post id is passed
     * to the database queries.
     */
    public int pagerNo = 0;
    /**
     * Handed to the MStoryUtils loaders and reset to empty after each TAG_TRENDING_LIST result.
     */
    private String mPostIdsForPage = "";
    List<String> tempPostIds = new ArrayList<>();
    /**
     * Read from intent extras for the place, saved-media and profile-media types and passed to
     * their loaders; profileMediaPagerNo is also the page number sent by profileMediaRequest and
     * postSaveMediaRequest.
     */
    int profileGridIndex;
    String profileRequestForTokenKey;
    int profileMediaPagerNo;
    /**
     * Page counters for ProfileWallVideoPosts and PlaceDetailsScreen; each starts at 1 and goes up
     * by one when the last page is reached.
     */
    private int profileWallPostListPageNo = 1;
    private int placeDetailPostListPageNo = 1;
    /**
     * Place id from the Place_ID extra, sent with each further place media request.
     */
    private String placeDetailPlaceId = "";

    /**
     * Read from ExWallAutoplayTest in onCreate for every type except ExTrendingFragment; otherwise
     * it stays 0.
     */
    public long currentPlayingReleasedPosition = 0;
    /**
     * Built once from the class's simple name and handed to the page-change callback.
     */
    private String screenTypeId = ExResUtils.makeScreenTypeId(MStoryActivity.class.getSimpleName());

    /**
     * Holds at most one entry, under key 123: the elapsedRealtime when the app last went to
     * background. An empty map means the pause loop is not running.
     */
    private HashMap<Integer, Long> laskClickTimeMap = new HashMap<>();
    /**
     * Created on the thread that constructs the activity, so releaseRunnable runs on the main
     * looper.
     */
    private Handler playerReleaseHandler = new Handler();
    /**
     * Pause loop started by the process observer's onPause. Each run pauses every story player and
     * reposts itself 500 ms later, until more than 5000 ms have passed since the recorded time.
     * For example, going to background at time T gives runs at about T, T+500 and so on up to
     * T+5000, which is eleven pauses; the run near T+5500 clears the map and stops. If the key is
     * missing, unboxing throws and the catch ends the loop without reposting.
     */
    private Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Long lastClickTime = laskClickTimeMap.get(123);
                if (SystemClock.elapsedRealtime() - lastClickTime > 5000) { // stop once 5 seconds have passed since the app went to background
                    laskClickTimeMap.clear();
                    return;
                }
                MStoryUtils.pauseAllStoryPlayerMap();
                playerReleaseHandler.postDelayed(releaseRunnable, 500); // reschedule after 500ms
            } catch (Exception e) {

            }
        }
    };

    /**
     * Lets the superclass write its state, then drops the saved fragment states and the view
     * hierarchy from the bundle. After recreation, the pager's page fragments and view states are
     * therefore not restored from it. The sizes before and after are logged for comparison.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        int bundleSizeBefore = getBundleSize(outState);
        outState.remove("android:support:fragments");
        outState.remove("android:viewHierarchyState");
        int bundleSizeAfter = getBundleSize(outState);
        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "onSaveInstanceState bundle size before: " + bundleSizeBefore + " bytes, after: " + bundleSizeAfter + " bytes");
    }

    /**
     * Measures a bundle by flattening it into a pooled Parcel and reading its data size in bytes.
     * The Parcel is recycled before returning so it goes back to the pool.
     */
    private int getBundleSize(Bundle bundle) {
        android.os.Parcel p = android.os.Parcel.obtain();
        bundle.writeToParcel(p, 0);
        int size = p.dataSize();
        p.recycle();
        return size;
    }


    /**
     * Builds the pager, starts the first load for the screen type, then sets up gestures,
     * broadcasts, ads and the process observer. The adapter and callback must exist before the
     * loader runs, because the loaders receive pagerAdapter and responseListener to add pages and
     * report results.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mstory);
        dialog = new ExDialog(this);
        // Must be non-null: the branch chain further down calls equals on it outside any try.
        mScreenType = getIntent().getStringExtra(ExApiKeys.Screen_Type);

        clickedTrendPostId = getIntent().getStringExtra("clickedTrendPostId");

        try {
            // Only this condition reads from the autoplay singleton; for ExTrendingFragment the
            // position stays 0.
            if (!mScreenType.equals("ExTrendingFragment")) {
                currentPlayingReleasedPosition = ExWallAutoplayTest.getInstance().getCurrentPlayingReleasedPosition();
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory mScreenType playingPosition " + currentPlayingReleasedPosition);
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory mScreenType playingPosition clickedTrendPostId " + clickedTrendPostId);
            }
        } catch (Exception ex) {

        }


        try {
            ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory mScreenType " + mScreenType);
            ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory clickedTrendPostId " + clickedTrendPostId);
        } catch (Exception ex) {

        }

        pager = findViewById(R.id.pager);
        // Keeps one page on each side of the current one created, so neighbours are ready while
        // farther pages may be removed by the adapter.
        pager.setOffscreenPageLimit(1);

        pagerAdapter = new MStoryPagerAdapter(MStoryActivity.this, storiesList, mScreenType);

        // Page changes come back through responseListener, whose "onPageSelected" branch reads the
        // response as the new page index and triggers paging.
        pager.registerOnPageChangeCallback(new MStoryPageChange(MStoryActivity.this, screenTypeId, mScreenType, storiesList, responseListener));
        pager.setAdapter(pagerAdapter);


        // window insets, status bar and background colors
        try {
            // The activity's own layout root is the first child of the content frame; insets and
            // background colors are applied to that root.
            ViewGroup contentLayout = findViewById(android.R.id.content);
            View mainContent = contentLayout.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), mainContent);

            ExResUtils.setStatusBarColor(this, getWindow());

            // Dark mode colors only the root. Light mode gives the root the normal background and
            // gives the pager the dark toolbar color behind the pages.
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                mainContent.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                mainContent.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
                pager.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            }

        } catch (Exception ex) {

        }

        // Double-tap indicator views are looked up here because the gesture listener built below
        // receives them directly.
        mstory_forward_icon_1 = findViewById(R.id.mstory_forward_icon_1);
        mstory_forward_icon_2 = findViewById(R.id.mstory_forward_icon_2);
        mstory_forward_icon_3 = findViewById(R.id.mstory_forward_icon_3);
        tv_seconds = findViewById(R.id.tv_seconds);
        double_tap_container = findViewById(R.id.double_tap_container);

        // Dispatch on screen type. Each branch hands the shared lists, adapter and
        // responseListener to its MStoryUtils loader, and later pages for the same type come
        // through the matching onPageSelected branch. An unmatched type adds nothing here.
        if (mScreenType.equals("PlaceDetailsScreen")) {
            try {
                // Grid_Index is a string extra parsed to int. If it is missing or not a number,
                // the parse throws first, so the token key, page number and place id after it are
                // not read and keep their defaults (0 and an empty id).
                profileGridIndex = Integer.parseInt(getIntent().getStringExtra(ExApiKeys.Grid_Index));
                profileRequestForTokenKey = getIntent().getStringExtra(ExApiKeys.User_Request_TokenKey);
                profileMediaPagerNo = getIntent().getIntExtra(ExApiKeys.page_no, 1);
                placeDetailPlaceId = getIntent().getStringExtra(ExApiKeys.Place_ID);

                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory PlaceDetailsScreen showPlaceDetailsMediaPostData profileGridIndex " + profileGridIndex);
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory PlaceDetailsScreen showPlaceDetailsMediaPostData mRequestForTokenKey " + profileRequestForTokenKey);
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory PlaceDetailsScreen showPlaceDetailsMediaPostData profileMediaPagerNo " + profileMediaPagerNo);
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory PlaceDetailsScreen showPlaceDetailsMediaPostData placeDetailPlaceId " + placeDetailPlaceId);
            } catch (Exception ex) {
            }
            // The place loader also receives the dialog and the pager, unlike the wall and
            // trending loaders.
            MStoryUtils.showPlaceDetailsMediaPostData(this, dialog, clickedTrendPostId,
                    tableWallSingleVideoPostsList, storiesList, pagerAdapter, mPostIdsForPage,
                    trendDataList, tempPostIds, pagerNo, responseListener, profileGridIndex, profileRequestForTokenKey, profileMediaPagerNo, pager);
        } else if (mScreenType.equals("ExploreTabActivity")) {
            showExploreVideos();
        } else if (mScreenType.equals("ProfileWallVideoPosts")) {
            // Only the requesting token is read for this type; its page counter is the
            // profileWallPostListPageNo field, which starts at 1.
            profileRequestForTokenKey = getIntent().getStringExtra(ExApiKeys.User_Request_TokenKey);
            MStoryUtils.showProfileSingleVideoPostData(this, clickedTrendPostId,
                    tableWallSingleVideoPostsList, storiesList, pagerAdapter, mPostIdsForPage,
                    trendDataList, tempPostIds, profileWallPostListPageNo, responseListener, mScreenType, profileRequestForTokenKey);

        } else if (mScreenType.equals("WallVideoPosts")) {
            // Later batches for this type come from parseSingleVideoPostIds and
            // makeWallSingleVideoPostIdsByComma.
            MStoryUtils.showWallSingleVideoPostData(this, clickedTrendPostId,
                    tableWallSingleVideoPostsList, storiesList, pagerAdapter, mPostIdsForPage,
                    trendDataList, tempPostIds, pagerNo, responseListener, mScreenType);
        } else if (mScreenType.equals("SavedMediaPostExplurgeFragment")) {
            try {
                // Same parse order as the place branch: a bad Grid_Index skips reading the two
                // extras after it.
                profileGridIndex = Integer.parseInt(getIntent().getStringExtra(ExApiKeys.Grid_Index));
                profileRequestForTokenKey = getIntent().getStringExtra(ExApiKeys.User_Request_TokenKey);
                profileMediaPagerNo = getIntent().getIntExtra(ExApiKeys.page_no, 1);

                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory showProfileMediaVideos profileGridIndex " + profileGridIndex);
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory showProfileMediaVideos mRequestForTokenKey " + profileRequestForTokenKey);
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory showProfileMediaVideos profileMediaPagerNo " + profileMediaPagerNo);
            } catch (Exception ex) {
            }
            MStoryUtils.showPostSaveMediaPostData(this, dialog, clickedTrendPostId,
                    tableWallSingleVideoPostsList, storiesList, pagerAdapter, mPostIdsForPage,
                    trendDataList, tempPostIds, pagerNo, responseListener, profileGridIndex, profileRequestForTokenKey, profileMediaPagerNo, pager);
        } else if (mScreenType.equals("ExProfileMediaExplurgeFragment")) {
            try {
                // Same extras as the saved-media branch; only the loader differs.
                profileGridIndex = Integer.parseInt(getIntent().getStringExtra(ExApiKeys.Grid_Index));
                profileRequestForTokenKey = getIntent().getStringExtra(ExApiKeys.User_Request_TokenKey);
                profileMediaPagerNo = getIntent().getIntExtra(ExApiKeys.page_no, 1);

                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory showProfileMediaVideos profileGridIndex " + profileGridIndex);
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory showProfileMediaVideos mRequestForTokenKey " + profileRequestForTokenKey);
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory showProfileMediaVideos profileMediaPagerNo " + profileMediaPagerNo);
            } catch (Exception ex) {
            }
            MStoryUtils.showProfileMediaPostData(this, dialog, clickedTrendPostId,
                    tableWallSingleVideoPostsList, storiesList, pagerAdapter, mPostIdsForPage,
                    trendDataList, tempPostIds, pagerNo, responseListener, profileGridIndex, profileRequestForTokenKey, profileMediaPagerNo, pager);
        } else if (mScreenType.equals("ExTrendingFragment")) {
            // The two trending types pass no wall video list; their later pages are drawn from
            // trendDataList.
            MStoryUtils.showTrendData(this, clickedTrendPostId, storiesList, pagerAdapter,
                    mPostIdsForPage, trendDataList, tempPostIds, pagerNo, responseListener, mScreenType);
        } else if (mScreenType.equals("ExTrendingFragmentForDeepLink")) {
            MStoryUtils.showTrendDataForDeepLinkFlow(this, clickedTrendPostId, storiesList, pagerAdapter,
                    mPostIdsForPage, trendDataList, tempPostIds, pagerNo, responseListener, mScreenType);
        }

        // Built after the views are found and the first load has started. The detector is handed
        // responseListener, whose swipe tags finish the activity.
        mGestureDetector = new GestureDetector(this, new MStoryGestureListener(this, responseListener, pager,
                getSupportFragmentManager(), pagerNo, mstory_forward_icon_1, mstory_forward_icon_2,
                mstory_forward_icon_3, tv_seconds, double_tap_container));

        // initReceivers must run first, because registerLocalBroadcast registers whatever receiver
        // the field holds.
        initReceivers();
        registerLocalBroadcast();

        // Runs for the initial page. If storiesList has no item at the current position yet, the
        // lookup throws and the catch turns this into a no-op.
        callPhotoEngagementAPi();

        try {
            // Two ad loads, one per media story map key, are queued on the shared executor so
            // onCreate does not wait on them.
            ExThreadsUtil.getAppExecutor().submit(new MStoryAdmobUtils(this, ExResUtils.admobMapKeyMediaStory1, MStoryAdmobUtils.Ad_Source_Unit_Id, this));
            ExThreadsUtil.getAppExecutor().submit(new MStoryAdmobUtils(this, ExResUtils.admobMapKeyMediaStory2, MStoryAdmobUtils.Ad_Source_Unit_Id, this));
        } catch (Exception ex) {

        }

        // Process-wide observer: its callbacks follow the whole app entering and leaving the
        // foreground, not just this activity. When it is added, the lifecycle brings it up to the
        // current state, so onCreate runs right away (and onResume too while the app is resumed),
        // clearing any leftover pause loop.
        lifecycleObserver = new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
                // Clearing the map and the pending posts together stops the pause loop.
                laskClickTimeMap.clear();
                playerReleaseHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                // app back in foreground: stop pausing players
                laskClickTimeMap.clear();
                playerReleaseHandler.removeCallbacksAndMessages(null);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
                // remember when the app went to background and start pausing players
                laskClickTimeMap.put(123, SystemClock.elapsedRealtime());
                // Uses post rather than postDelayed, so the first pause happens on the next pass
                // of the main loop.
                playerReleaseHandler.post(releaseRunnable);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }
        };

        // The observer is added to the process lifecycle and removed again in onDestroy.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }


    /**
     * Reports an engagement for the current page when WallLibrary.myWall exists and the page's
     * first media file has token id "0"; the call is labelled "photo" with the wall screen type.
     * Any other token skips the call, and an empty media list or a missing page throws into the
     * catch.
     */
    private void callPhotoEngagementAPi() {
        try {
            if (WallLibrary.myWall != null) {
                String tokenId = ((AppDataModel) storiesList.get(pager.getCurrentItem())
                        .getData().getMediaFile().get(0)).getTokenId();

                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "callPhotoEngagementAPi " + tokenId + " / " + pager.getCurrentItem());
                if (tokenId.equals("0")) {
                    WallLibrary.myWall.mediaClickEngagementCallHelper(this, storiesList.get(pager.getCurrentItem()).getData(), "photo", ExCommonVar.ScreenType.wall.toString());
                }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Post id from the "clickedTrendPostId" extra; read at the start of onCreate and passed to
     * every loader.
     */
    public String clickedTrendPostId;

    /**
     * Fills the pager from the static MStoryUtils.exploreStoriesList, with the clicked item first
     * and the rest in random order, then loads more from the trending table in the background. For
     * example, with [A, B, C, D] and videoClickedPos 2, the list starts as [C] and grows to C
     * followed by some order of A, B and D. A position outside the list adds no first item, so
     * every entry is shuffled.
     */
    public void showExploreVideos() {
        // Cleared first so a repeated call does not append to old pages.
        storiesList.clear();

        try {
            Intent intent = getIntent();
            int videoClickedPos = intent.getIntExtra("videoClickedPos", 0);

            // The scan stops at the clicked index; only that one entry is added, and the adapter
            // is notified before the rest are added.
            for (int i = 0; i < MStoryUtils.exploreStoriesList.size(); i++) {
                try {
                    if (i == videoClickedPos) {
                        storiesList.add(MStoryUtils.exploreStoriesList.get(i));
                        break;
                    }
                } catch (Exception ex) {

                }
            }
            pager.getAdapter().notifyDataSetChanged();


            try {
                ArrayList<Feed> exploreStoriesListExceptCLickedTrend = new ArrayList<>();

                for (int i = 0; i < MStoryUtils.exploreStoriesList.size(); i++) {
                    try {
                        if (i != videoClickedPos) {
                            exploreStoriesListExceptCLickedTrend.add(MStoryUtils.exploreStoriesList.get(i));
                        }
                    } catch (Exception ex) {

                    }
                }

                // The shuffle happens before any insertion, so the clicked item stays at index 0.
                Collections.shuffle(exploreStoriesListExceptCLickedTrend);

                for (int i = 0; i < exploreStoriesListExceptCLickedTrend.size(); i++) {
                    storiesList.add(exploreStoriesListExceptCLickedTrend.get(i));
                    // Position passed is the index of the item just added.
                    pager.getAdapter().notifyItemInserted(storiesList.size() - 1);
                }

                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "showExploreVideos postDelayed storiesList " + storiesList.size());
            } catch (Exception ex) {
            }


        } catch (Exception ex) {
            ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "showExploreVideos " + ex.toString());
        }

        // Database reads run on the shared executor. They use storiesList.get(pagerNo), which is
        // the clicked item while pagerNo is still 0, and they throw into the catch if the list is
        // empty.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rows from the query with flag 0 come first and the random query with flag 1
                    // is appended after them; the combined list is handed to getDataForPostIds.
                    trendDataList = ExDbClient.getInstance(MStoryActivity.this).getAppDatabase().trendtableDao().getMediaStoryWithoutPostId(storiesList.get(pagerNo).getData().getPostId(), 0);
                    List<TableTrending> trendList = ExDbClient.getInstance(MStoryActivity.this).getAppDatabase().trendtableDao().getMediaStoryWithoutPostIdRandom(storiesList.get(pagerNo).getData().getPostId(), 1);
                    trendDataList.addAll(trendList);

                    MStoryUtils.getDataForPostIds(MStoryActivity.this, trendDataList, mPostIdsForPage, tempPostIds, responseListener, mScreenType);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Central callback for this screen: network results, page selections and swipe events arrive
     * here with a tag, and each tag is matched against fixed strings to pick the branch. A result
     * whose screen type does not match its branch is ignored.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {
            if (tag.equals(ExApiTags.USER_PROFILE_POST_LIST)) {
                if (mScreenType.equals("ProfileWallVideoPosts")) {
                    MStoryUtils.parseProfileWallSingleVideoDataForPostIds(MStoryActivity.this, response, storiesList, pagerAdapter,
                            mPostIdsForPage, tableWallSingleVideoPostsList, tempPostIds);
                }
            } else if (tag.equals(ExApiTags.TAG_TRENDING_LIST)) {
                if (mScreenType.equals("WallVideoPosts")) {
                    MStoryUtils.parseWallSingleVideoDataForPostIds(MStoryActivity.this, response, storiesList, pagerAdapter,
                            mPostIdsForPage, tableWallSingleVideoPostsList, tempPostIds);
                } else if (mScreenType.equals("ExTrendingFragment") || mScreenType.equals("ExploreTabActivity") || mScreenType.equals("ExTrendingFragmentForDeepLink")) {
                    MStoryUtils.parseDataForTrendPostIds(MStoryActivity.this, response, storiesList, pagerAdapter, mPostIdsForPage,
                            trendDataList, tempPostIds);
                }

                // Cleared after every trending list result, whichever type branch ran, or none.
                mPostIdsForPage = "";
            } else if (tag.equals("onPageSelected")) {
                try {
                    // Compared before pagerNo is updated, so the engagement call fires only when
                    // the selected page actually changes. callPhotoEngagementAPi reads the pager's
                    // current item, not pagerNo.
                    if (pagerNo != Integer.valueOf(response)) {
                        callPhotoEngagementAPi();
                    }
                } catch (Exception ex) {

                }

                // The response carries the selected page index as text.
                pagerNo = Integer.valueOf(response);

                if (mScreenType.equals("PlaceDetailsScreen")) {
                    ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory getResponse PlaceDetailsScreen onPageSelected ");
                    // Paging rule shared by every branch: fetch more only when the last page is
                    // selected and it is not page 0. With 5 stories, selecting index 4 loads more;
                    // with a single story, index 0 is last but never triggers a load.
                    if (pager.getCurrentItem() == storiesList.size() - 1 && pagerNo != 0) {
                        // The place page number is incremented before the request and stepped
                        // back when the request fails, so that page is asked for again next time.
                        placeDetailPostListPageNo = placeDetailPostListPageNo + 1;


                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory getResponse PlaceDetailsScreen onPageSelected call api ");

                        PlaceDetailsApiService.Companion.getInstance().placeMediaApi(MStoryActivity.this,
                                placeDetailPlaceId, placeDetailPostListPageNo, "0", "", new ResponseListener() {
                                    @Override
                                    public void getResponse(String response, String tag) throws JSONException {
                                        // Parsing runs off the main thread; storiesList is
                                        // appended and the adapter notified on the UI thread.
                                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    FeedModel feedModel = new FeedModel();
                                                    feedModel.feeds = new ArrayList<Feed>();
                                                    // Parsed with the token and private key stored in
                                                    // the session, unlike profileListResult, which takes
                                                    // them from the intent.
                                                    ExWallApiParser.parsLorreniaResponse(MStoryActivity.this, ExSession.getInstance(MStoryActivity.this).getString(ExApiKeys.User_TokenKey),
                                                            ExSession.getInstance(MStoryActivity.this).getString(ExApiKeys.User_Private_Key), response, feedModel, 1);

                                                    // An empty page adds nothing and keeps the raised
                                                    // page number, so the next request asks for the page
                                                    // after it.
                                                    if (feedModel.feeds.size() > 0) {
                                                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory getResponse PlaceDetailsScreen onPageSelected call api feedModel.feeds " + feedModel.feeds.size());
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                storiesList.addAll(feedModel.feeds);
                                                                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory getResponse PlaceDetailsScreen onPageSelected call api storiesList " + storiesList.size());
                                                                try {
                                                                    pagerAdapter.notifyDataSetChanged();
                                                                } catch (Exception ex) {
                                                                    ExLog.ShowELog(MStoryBaseActivity.class.getSimpleName(), "MStory getResponse PlaceDetailsScreen onPageSelected call api run() " + ex.toString());
                                                                }
                                                            }
                                                        });
                                                    }
                                                } catch (Exception ex) {

                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void getResponseError(String error, String tag) {
                                        placeDetailPostListPageNo = placeDetailPostListPageNo - 1;
                                    }
                                });
                    }
                } else if (mScreenType.equals("ProfileWallVideoPosts")) {
                    if (pager.getCurrentItem() == storiesList.size() - 1 && pagerNo != 0) {
                        // The page number rises before the request; the results come back through
                        // this listener under USER_PROFILE_POST_LIST, where they are parsed into
                        // storiesList.
                        profileWallPostListPageNo = profileWallPostListPageNo + 1;
                        MStoryUtils.callProfileSingleVideoPostsApi(MStoryActivity.this, profileRequestForTokenKey, profileWallPostListPageNo, responseListener);
                    }
                } else if (mScreenType.equals("WallVideoPosts")) {
                    if (pager.getCurrentItem() == storiesList.size() - 1 && pagerNo != 0) {
                        // The next batch is built from tableWallSingleVideoPostsList; the parsing
                        // for this type sits under TAG_TRENDING_LIST above.
                        MStoryUtils.makeWallSingleVideoPostIdsByComma(MStoryActivity.this, tableWallSingleVideoPostsList, mPostIdsForPage, tempPostIds, responseListener, mScreenType);
                    }
                } else if (mScreenType.equals("ExTrendingFragment") || mScreenType.equals("ExploreTabActivity") || mScreenType.equals("ExTrendingFragmentForDeepLink")) {
                    if (pager.getCurrentItem() == storiesList.size() - 1 && pagerNo != 0) {
                        MStoryUtils.getDataForPostIds(MStoryActivity.this, trendDataList, mPostIdsForPage, tempPostIds, responseListener, mScreenType);
                    }
                } else if (mScreenType.equals("ExProfileMediaExplurgeFragment")) {
                    if (pager.getCurrentItem() == storiesList.size() - 1 && pagerNo != 0) {
                        // Both the profile-media and saved-media requests use the tag
                        // TAG_API_MEDIA_POSTS_LIST, which this listener routes to
                        // profileListResult.
                        profileMediaRequest();
                    }
                } else if (mScreenType.equals("SavedMediaPostExplurgeFragment")) {
                    if (pager.getCurrentItem() == storiesList.size() - 1 && pagerNo != 0) {
                        postSaveMediaRequest();
                    }
                }

            } else if (tag.equals("ScreenSwipedLefToRight")) {
                // Both swipe tags close the screen, and onDestroy then frees players and ads.
                finish();
            } else if (tag.equals("ScreenSwipedTopToBottom")) {
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory ScreenSwipedTopToBottom");
                finish();
            } else if (tag.equals("TAG_TRENDING_POST_ID_LIST")) {
                // The post id list for wall videos is parsed on the executor by
                // parseSingleVideoPostIds.
                parseSingleVideoPostIds(response);
            } else if (tag.equals(ExApiTags.TAG_API_MEDIA_POSTS_LIST)) {
                profileListResult(response);
            }
        }

        // Errors for every request that uses this listener are dropped, so counters advanced
        // before a request are not stepped back here.
        @Override
        public void getResponseError(String error, String tag) {

        }
    };


    /**
     * Appends one page of profile or saved media results. profileMediaPagerNo advances only when
     * at least one feed was parsed, so an empty page is asked for again on the next trigger. The
     * token and private key come from the intent extras, and a response that is not a JSON object
     * throws at the first line so nothing is appended.
     */
    private void profileListResult(String response) {
        try {
            JSONObject jsonObj = new JSONObject(response);
            String result = jsonObj.optString("data");

            FeedModel feedModel = new FeedModel();
            feedModel.feeds = new ArrayList<Feed>();
            ExWallApiParser.parsLorreniaResponse(this, getIntent().getStringExtra(ExApiKeys.User_TokenKey),
                    getIntent().getStringExtra(ExApiKeys.User_Private_Key), response, feedModel, 1);

            if (feedModel.feeds.size() > 0) {
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "profileListResult before " + storiesList.size());
                storiesList.addAll(feedModel.feeds);
                pager.getAdapter().notifyDataSetChanged();
                profileMediaPagerNo = profileMediaPagerNo + 1;
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Requests the next profile media page (request type "3") with the current
     * profileMediaPagerNo; nothing is sent when there is no network. It is synchronized on the
     * activity, so it cannot overlap itself or postSaveMediaRequest.
     */
    private synchronized void profileMediaRequest() {
        boolean isConnected = ExCheckInternet.isNetwork(this);

        if (isConnected) {
            try {
                ArrayList<ExRequestModel> requestData = new ArrayList<>();

                requestData.add(new ExRequestModel(ExApiKeys.User_TokenKey,
                        getIntent().getStringExtra(ExApiKeys.User_TokenKey)));
                requestData.add(new ExRequestModel(ExApiKeys.User_Private_Key,
                        getIntent().getStringExtra(ExApiKeys.User_Private_Key)));
                requestData.add(new ExRequestModel(ExApiKeys.User_Request_TokenKey, profileRequestForTokenKey));
                requestData.add(new ExRequestModel(ExApiKeys.Page_No, profileMediaPagerNo + ""));
                requestData.add(new ExRequestModel(ExApiKeys.Request_Type, "3"));

                // The app version name and code are read from the package named here; if that
                // package is not found, the lookup throws and the request is not sent.
                PackageInfo pinfo = getPackageManager().getPackageInfo("com.lordador", PackageManager.GET_ACTIVITIES);

                requestData.add(new ExRequestModel(ExApiKeys.App_Version, pinfo.versionName + ""));
                requestData.add(new ExRequestModel(ExApiKeys.App_Version_Code, pinfo.versionCode + ""));

                requestData.add(new ExRequestModel(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPI(this)));

                ExApiRequests mApiRequests = new ExApiRequests();
                // The tag decides where the result goes: responseListener sends
                // TAG_API_MEDIA_POSTS_LIST to profileListResult.
                mApiRequests.MakeStrRequest(this, ExApiTags.TAG_API_MEDIA_POSTS_LIST, ExApiUrls.userProfilePostsList1, requestData, responseListener, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same flow as profileMediaRequest, but for a saved collection. The Collection_ID extra and
     * request type "2" replace the requesting token, no app version fields are sent, and the
     * shared tag routes the results to profileListResult.
     */
    private synchronized void postSaveMediaRequest() {
        boolean isConnected = ExCheckInternet.isNetwork(this);
        if (isConnected) {
            try {
                ArrayList<ExRequestModel> requestData = new ArrayList<>();

                requestData.add(new ExRequestModel(ExApiKeys.User_TokenKey,
                        getIntent().getStringExtra(ExApiKeys.User_TokenKey)));
                requestData.add(new ExRequestModel(ExApiKeys.User_Private_Key,
                        getIntent().getStringExtra(ExApiKeys.User_Private_Key)));
                requestData.add(new ExRequestModel(ExApiKeys.Collection_ID, getIntent().getStringExtra(ExApiKeys.Collection_ID)));
                requestData.add(new ExRequestModel(ExApiKeys.Page_No, profileMediaPagerNo + ""));
                requestData.add(new ExRequestModel(ExApiKeys.Request_Type, "2"));

                ExApiRequests mApiRequests = new ExApiRequests();
                mApiRequests.MakeStrRequest(this, ExApiTags.TAG_API_MEDIA_POSTS_LIST, ExApiUrls.PostModuleEAN.expSavedPostList.getAction(), requestData, responseListener, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by every parseSingleVideoPostIds call and appended to on the executor thread; rows
     * are shuffled here and written to the wall video table from this list.
     */
    List<TableWallSingleVideoPosts> trends = new ArrayList<>();

    /**
     * Turns a post id list response into rows of the wall video table and refreshes
     * tableWallSingleVideoPostsList from it, all on the executor. Each item's full JSON becomes
     * the row's trend data with both statuses set to 0. Rows whose post id is among the ids
     * returned by getPostIdsWithViewStatus for flag 1 are marked 1 before the table is wiped and
     * refilled, so those marks survive. An empty array changes nothing.
     */
    public void parseSingleVideoPostIds(String postIdsResponse) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObj = new JSONObject(postIdsResponse);
                    // The data value is read as a string and then parsed again as an array.
                    String result = jsonObj.optString("data");

                    JSONArray postsArray = new JSONArray(result);

                    ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts postsArray " + postsArray.length());

                    if (postsArray.length() > 0) {
                        for (int i = 0; i < postsArray.length(); ++i) {
                            JSONObject item = postsArray.getJSONObject(i);
                            String postId = item.optString("Post_ID");
                            String thumbMediaPath = item.optString("Thumb_Media_Path");
                            String mediaPath = item.optString("Wall_Media_Path");

                            TableWallSingleVideoPosts table = new TableWallSingleVideoPosts();
                            table.setPostId(postId);
                            table.setTrendData(item + "");
                            table.setTrendViewStatus(0);
                            table.setExtraInfo("");

                            table.setMediaStoryViewStatus(0);
                            trends.add(table);
                        }

                        Collections.shuffle(trends);
                        List<String> ViewedtrendList;

                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts paresTrendPostIdListResult db getTrendPostIdsByViewStatus start");
                        // Viewed ids must be read before nukeTable below, or the marks would be
                        // lost with the rows.
                        ViewedtrendList = ExDbClient.getInstance(MStoryActivity.this).getAppDatabase().tableWallSingleVideoPostsDao().getPostIdsWithViewStatus(storiesList.get(pagerNo).getData().getPostId(), 1);
                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts paresTrendPostIdListResult db getTrendPostIdsByViewStatus ViewedtrendList " + ViewedtrendList.size());

                        try {
                            for (int i = 0; i < trends.size(); i++) {
                                if (ViewedtrendList.contains(trends.get(i).getPostId())) {
                                    trends.get(i).setMediaStoryViewStatus(1);
                                }
                            }
                        } catch (Exception ex) {
                        }
                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts paresTrendPostIdListResult db getTrendPostIdsByViewStatus end");

                        // The table is emptied and refilled from trends, so afterwards it holds
                        // exactly what trends contains.
                        ExDbClient.getInstance(MStoryActivity.this).getAppDatabase().tableWallSingleVideoPostsDao().nukeTable();

                        try {
                            ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts insertTrends(trends) 10 " + ExDbClient.getInstance(MStoryActivity.this).getAppDatabase().tableWallSingleVideoPostsDao().getAll().size());
                        } catch (Exception ex) {

                        }
                        Long[] insertedTrendArr = ExDbClient.getInstance(MStoryActivity.this).getAppDatabase().tableWallSingleVideoPostsDao().insertTrends(trends);

                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts insertTrendSingleVideos(trends) 11 " + insertedTrendArr.length);

                        // Reloaded as in showExploreVideos: flag 0 rows first, then the random
                        // flag 1 rows appended, both queried with the current story's post id.
                        tableWallSingleVideoPostsList = ExDbClient.getInstance(MStoryActivity.this).getAppDatabase().tableWallSingleVideoPostsDao().getMediaStoryWithoutPostId(storiesList.get(pagerNo).getData().getPostId(), 0);

                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts tableWallSingleVideoPostsList viewStatus = 0 " + tableWallSingleVideoPostsList.size());

                        List<TableWallSingleVideoPosts> tableWallSingleVideoPostsList1 = ExDbClient.getInstance(MStoryActivity.this).getAppDatabase().tableWallSingleVideoPostsDao().getMediaStoryWithoutPostIdRandom(storiesList.get(pagerNo).getData().getPostId(), 1);
                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts tableWallSingleVideoPostsList viewStatus = 1 " + tableWallSingleVideoPostsList1.size());
                        tableWallSingleVideoPostsList.addAll(tableWallSingleVideoPostsList1);

                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts tableWallSingleVideoPostsList " + tableWallSingleVideoPostsList.size());
                        // Builds the next id batch from the refreshed list, passing
                        // mPostIdsForPage and tempPostIds along as the other loaders do.
                        MStoryUtils.makeWallSingleVideoPostIdsByComma(MStoryActivity.this, tableWallSingleVideoPostsList, mPostIdsForPage, tempPostIds, responseListener, mScreenType);
                    }
                } catch (Exception ex) {

                }
            }
        });
    }


    /**
     * Only logs; nothing here restarts players, which the finger-up handling and the resume
     * broadcast do.
     */
    @Override
    public void onResume() {
        super.onResume();
        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory onResume");
    }


    /**
     * Pauses every story player whenever this activity leaves the foreground, separately from the
     * process-wide loop.
     */
    @Override
    public void onPause() {
        super.onPause();
        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory onPause");
        MStoryUtils.pauseAllStoryPlayerMap();
    }


    /**
     * Tears down static state shared across pages. Native ads in both ad maps and the in-stream ad
     * views are destroyed and their maps cleared, each block in its own try so a failure in one
     * still lets the next run. Players for this screen type are released before the list is
     * cleared, and the receiver, observer and pending pause runs are removed before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
            ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory onDestroy MStoryadmobNativeAdMap " + MStoryAdmobUtils.MStoryadmobNativeAdMap.size());
            // A failure while destroying one ad jumps to the catch and skips the clear for this
            // map only.
            for (Map.Entry<String, NativeAd> entry : MStoryAdmobUtils.MStoryadmobNativeAdMap.entrySet()) {
                NativeAd ad = entry.getValue();
                ad.destroy();
            }
            MStoryAdmobUtils.MStoryadmobNativeAdMap.clear();
            MStoryAdmobUtils.clearAdmobFullScreenUsageForMediaStory();
            ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory onDestroy MStoryadmobNativeAdMap " + MStoryAdmobUtils.MStoryadmobNativeAdMap.size());
        } catch (Exception ex) {

        }

        try {
            ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory onDestroy MStoryadmanagerNativeAdMap " + MStoryAdManagerUtils.MStoryadmanagerNativeAdMap.size());
            for (Map.Entry<String, NativeAd> entry : MStoryAdManagerUtils.MStoryadmanagerNativeAdMap.entrySet()) {
                NativeAd ad = entry.getValue();
                ad.destroy();
            }
            MStoryAdManagerUtils.MStoryadmanagerNativeAdMap.clear();
            ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory onDestroy MStoryadmanagerNativeAdMap " + MStoryAdManagerUtils.MStoryadmanagerNativeAdMap.size());
        } catch (Exception ex) {

        }

        try {
            for (Map.Entry<String, JioAdView> entry : MStoryJioAdFragment.jioInstreamMap.entrySet()) {
                String key = entry.getKey();
                JioAdView value = entry.getValue();
                value.onDestroy();
            }
            MStoryJioAdFragment.jioInstreamMap.clear();
        } catch (Exception ex) {
        }

        MStoryUtils.releaseAllStoryPlayerMapForScreenType(mScreenType);
        storiesList.clear();
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver);
        }
        if (lifecycleObserver != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        }
        // Removes any pending releaseRunnable so the pause loop cannot run after the activity is
        // gone.
        playerReleaseHandler.removeCallbacksAndMessages(null);
        System.gc();
        super.onDestroy();
    }

    /**
     * Kept so that onDestroy can remove the same instance from the process lifecycle.
     */
    private DefaultLifecycleObserver lifecycleObserver;
    private ExDialog dialog;
    /**
     * Views handed to the gesture listener for the double-tap display.
     */
    private ImageView mstory_forward_icon_1, mstory_forward_icon_2, mstory_forward_icon_3;
    private TextViewFont tv_seconds;
    private LinearLayout double_tap_container;


    /**
     * Lets the view tree handle the touch first, then on finger up resumes the current page's
     * media. Inside the area MStoryUtils.inSignatureArea reports, the resume happens only when the
     * touch is outside the page's bottom view, and the gesture detector's result is returned
     * instead of the view tree's. Elsewhere, every finger up resumes and the view tree's result is
     * returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean dispatchState = super.dispatchTouchEvent(event);

        if (MStoryUtils.inSignatureArea(event, getSupportFragmentManager(), pagerNo)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                try {
                    // The page fragment is found by the tag "f" plus the page index; a missing
                    // fragment or a different type throws into the catch, and the touch then only
                    // reaches the detector.
                    MStoryFragment VideoFeed = (MStoryFragment) getSupportFragmentManager()
                            .findFragmentByTag("f" + pagerNo);

                    if (VideoFeed.isTouchOutSideBottomViewBounds((int) event.getY(), (int) event.getX())) {
                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "MStory MotionEvent ACTION_UP " + VideoFeed.VP_feeds.getCurrentItem() + " ," + VideoFeed.getChildFragmentManager().getFragments().size());

                        try {
                            // If txtMediaStorySaytextLess is showing, it is hidden and
                            // txtMediaStorySaytext is shown instead.
                            if (VideoFeed.txtMediaStorySaytextLess.getVisibility() == View.VISIBLE) {
                                VideoFeed.txtMediaStorySaytext.setVisibility(View.VISIBLE);
                                VideoFeed.txtMediaStorySaytextLess.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {

                        }

                        // Pages with media token "2" play through a player in a child fragment
                        // whose class depends on the API level: MStoryVideo13Fragment from Android
                        // 12 (S) on, MStoryVideoFragment below. Setting playWhenReady to true
                        // resumes it.
                        if (VideoFeed.getCurrentMediaToken().equals("2")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                MStoryVideo13Fragment fragment = (MStoryVideo13Fragment) VideoFeed.getChildFragmentManager()
                                        .findFragmentByTag("f" + VideoFeed.VP_feeds.getCurrentItem());
                                fragment.simpleExoPlayer.setPlayWhenReady(true);
                            } else {
                                MStoryVideoFragment fragment = (MStoryVideoFragment) VideoFeed.getChildFragmentManager()
                                        .findFragmentByTag("f" + VideoFeed.VP_feeds.getCurrentItem());
                                fragment.simpleExoPlayer.setPlayWhenReady(true);
                            }
                        } else if (VideoFeed.getCurrentMediaToken().equals("0")) {
                            int curentIndex = VideoFeed.VP_feeds.getCurrentItem();

                            // Pages with token "0" run one progress animator per item. A progress
                            // of 0 or 600 calls start, which runs the animator from the beginning;
                            // any other value calls resume, which continues from where it was
                            // paused.
                            switch (VideoFeed.storiesProgressView.getStoryProgressBar(curentIndex).getProgress()) {
                                case 0: {
                                    VideoFeed._objectAnimatorList.get(curentIndex).start();
                                    break;
                                }
                                case 600: {
                                    VideoFeed._objectAnimatorList.get(curentIndex).start();
                                    break;
                                }
                                default: {
                                    VideoFeed._objectAnimatorList.get(curentIndex).resume();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
            // The detector is fed only here, so taps and flings are recognized only inside that
            // area.
            return mGestureDetector.onTouchEvent(event);
        } else {
            // Outside the area, finger up always resumes, with no bottom-view check and no caption
            // change.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                try {
                    MStoryFragment VideoFeed = (MStoryFragment) getSupportFragmentManager()
                            .findFragmentByTag("f" + pagerNo);

                    if (VideoFeed.getCurrentMediaToken().equals("2")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            MStoryVideo13Fragment fragment = (MStoryVideo13Fragment) VideoFeed.getChildFragmentManager()
                                    .findFragmentByTag("f" + VideoFeed.VP_feeds.getCurrentItem());
                            fragment.simpleExoPlayer.setPlayWhenReady(true);
                        } else {
                            MStoryVideoFragment fragment = (MStoryVideoFragment) VideoFeed.getChildFragmentManager()
                                    .findFragmentByTag("f" + VideoFeed.VP_feeds.getCurrentItem());
                            fragment.simpleExoPlayer.setPlayWhenReady(true);
                        }
                    } else if (VideoFeed.getCurrentMediaToken().equals("0")) {
                        int curentIndex = VideoFeed.VP_feeds.getCurrentItem();

                        switch (VideoFeed.storiesProgressView.getStoryProgressBar(curentIndex).getProgress()) {
                            case 0: {
                                VideoFeed._objectAnimatorList.get(curentIndex).start();
                                break;
                            }
                            case 600: {
                                VideoFeed._objectAnimatorList.get(curentIndex).start();
                                break;
                            }
                            default: {
                                VideoFeed._objectAnimatorList.get(curentIndex).resume();
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }

        return dispatchState;
    }

    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * Creates the receiver for the two progress broadcasts. RESUME repeats the finger-up resume
     * for the current page; PAUSE sets playWhenReady to false on the video child or pauses the
     * progress animator. Pages with other media tokens, or a missing fragment, are left alone.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "onReceive ");
                // Only the two actions registered in registerLocalBroadcast arrive here.
                if (intent.getAction().equals("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME")) {
                    try {
                        MStoryFragment VideoFeed = (MStoryFragment) getSupportFragmentManager()
                                .findFragmentByTag("f" + pagerNo);

                        if (VideoFeed.getCurrentMediaToken().equals("2")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                MStoryVideo13Fragment fragment = (MStoryVideo13Fragment) VideoFeed.getChildFragmentManager()
                                        .findFragmentByTag("f" + VideoFeed.VP_feeds.getCurrentItem());
                                fragment.simpleExoPlayer.setPlayWhenReady(true);
                            } else {
                                MStoryVideoFragment fragment = (MStoryVideoFragment) VideoFeed.getChildFragmentManager()
                                        .findFragmentByTag("f" + VideoFeed.VP_feeds.getCurrentItem());
                                fragment.simpleExoPlayer.setPlayWhenReady(true);
                            }
                        } else if (VideoFeed.getCurrentMediaToken().equals("0")) {
                            int curentIndex = VideoFeed.VP_feeds.getCurrentItem();

                            switch (VideoFeed.storiesProgressView.getStoryProgressBar(curentIndex).getProgress()) {
                                case 0: {
                                    VideoFeed._objectAnimatorList.get(curentIndex).start();
                                    break;
                                }
                                case 600: {
                                    VideoFeed._objectAnimatorList.get(curentIndex).start();
                                    break;
                                }
                                default: {
                                    VideoFeed._objectAnimatorList.get(curentIndex).resume();
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                } else if (intent.getAction().equals("ACTION_EVENT_TREND_STORY_PROGRESS_PAUSE")) {
                    try {
                        MStoryFragment VideoFeed = (MStoryFragment) getSupportFragmentManager()
                                .findFragmentByTag("f" + pagerNo);

                        if (VideoFeed.getCurrentMediaToken().equals("2")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                MStoryVideo13Fragment fragment = (MStoryVideo13Fragment) VideoFeed.getChildFragmentManager()
                                        .findFragmentByTag("f" + VideoFeed.VP_feeds.getCurrentItem());
                                fragment.simpleExoPlayer.setPlayWhenReady(false);
                            } else {
                                MStoryVideoFragment fragment = (MStoryVideoFragment) VideoFeed.getChildFragmentManager()
                                        .findFragmentByTag("f" + VideoFeed.VP_feeds.getCurrentItem());
                                fragment.simpleExoPlayer.setPlayWhenReady(false);
                            }
                        } else if (VideoFeed.getCurrentMediaToken().equals("0")) {
                            int curentIndex = VideoFeed.VP_feeds.getCurrentItem();
                            // Pausing keeps the animator's position, which the resume branch
                            // continues from unless its progress reads 0 or 600.
                            VideoFeed._objectAnimatorList.get(curentIndex).pause();
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        };
    }


    /**
     * Unregisters first so a repeated call does not leave the receiver registered twice, then
     * registers it once per action with the app-local LocalBroadcastManager. The single unregister
     * in onDestroy removes both registrations.
     */
    private void registerLocalBroadcast() {
        try {
            if (myLocalBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(myLocalBroadcastReceiver);
            }
        } catch (Exception ex) {
        }

        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver,
                    new IntentFilter("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME"));
            LocalBroadcastManager.getInstance(this).registerReceiver(myLocalBroadcastReceiver,
                    new IntentFilter("ACTION_EVENT_TREND_STORY_PROGRESS_PAUSE"));
        } catch (Exception ex) {
        }
    }
}
