package com.lordador.activitys;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.SocialShare.SocialShareProcessData;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Wall.Utils.PlayerUtil;
import com.lordador.Wall.adapter.WallAdapter;
import com.lordador.activitys.profile.ProfileSummeryActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;

import java.util.ArrayList;

public class PostActivity extends BaseActivity implements View.OnClickListener {
    public String screenTypeId = ExResUtils.makeScreenTypeId(PostActivity.class.getSimpleName());
    ImageView imgFilter;
    LinearLayout llSearchView;
    int wallHashTashSearchFilter = 2;
    TextView txtFilterLbl;
    private Activity mContext;
    public MyDialog myDialog;
    public MySession mySession;
    String screenType;
    private TwitterLoginButton buttonTwitterLogin;
    ArrayList<FeedsModel> feedsList;
    ArrayList<FeedsModel> tempList;
    WallAdapter mRecycaleAdapter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mySwipeRefreshLayout;
    int pageHome = 1;
    int scrollDirectionY;
    String sToolbarTitle;
    String sUserRequestToken;
    Intent mIntent = null;
    private Handler mHandler = new Handler();
    private FeedsModel spreadFeedsModel;
    private int spread_pos;
    private String SPREAD_TYPE = "";
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    private boolean isRefreshing = false;
    boolean isSwipeRefresh = false;
    boolean isSearchBarHide = false;
    boolean isLoadingData = false;
    boolean isMoreDataNotAvailable = false;
    int REQUEST_PROFILE_SUMMERY_FILTTER = 102;

    private void initListener() {
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This flag blocks scroll-triggered paging until it is cleared elsewhere, which
                // keeps refresh and paging from running together.
                isSwipeRefresh = true;
                if (CheckInternet.isNetwork(mContext)) {
                    // Impressions recorded for this screen are cleared so the refreshed list
                    // counts them again.
                    ExAnalyticsUtil.getInstance().clearPostImpressionByScreenId(PostActivity.this, screenTypeId);
                    refreshUI(false);
                } else {
                    // Without a network the spinner has to be stopped by hand, because no response
                    // will arrive to stop it.
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.internetConnectionErrorSnackbar(PostActivity.this);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                try {
                    // Kept for other code in the class that needs the last vertical scroll
                    // direction; negative dy means scrolling up.
                    scrollDirectionY = dy;
                    // Pagination, engagement tracking and search bar hiding all pause while a page
                    // load is in flight, after the last page, or during a swipe refresh.
                    if (!isLoadingData && !isMoreDataNotAvailable && !isSwipeRefresh) {
                        LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                        final int visibleItem = layoutManager.findFirstVisibleItemPosition();
                        layoutManager.findLastVisibleItemPosition();
                        MyLog.ShowDebuggerLog("visibleItem", "Last " + layoutManager.findLastVisibleItemPosition() + " First " + layoutManager.findFirstVisibleItemPosition());

                        // Post Level Engagement Start
                        if (layoutManager.findLastCompletelyVisibleItemPosition() >= 0 && layoutManager.findLastCompletelyVisibleItemPosition() < feedsList.size()) {

                            // Reads the first completely visible row, but the guard above bounds
                            // only the last completely visible index; when no row is fully visible
                            // the first index is -1 and get() throws, which the surrounding catch
                            // swallows.
                            final String sTempPostId = feedsList.get(layoutManager.findFirstCompletelyVisibleItemPosition()).getPostId();
                            final int sTempPostIdPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            // Clears every pending task on mHandler before scheduling, so a
                            // post-view engagement is only sent once the same first row has stayed
                            // on screen for ENGAGEMENT_SUBMIT_DELAY without another scroll event.
                            mHandler.removeCallbacksAndMessages(null);
                            // Values are captured into finals now because the delayed task runs
                            // after the list may have scrolled or changed.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MyLog.ShowELog("visibleItem ", " FirstVisibleItemPosition " + sTempPostIdPosition + " sPostId " + sTempPostId);
                                    ActivityUtills.startPostEngagementCallAPIService(context, sTempPostId, ExCommonVar.EngageType_Post_View, screenType);

                                }
                            }, ExCommonVar.ENGAGEMENT_SUBMIT_DELAY);

                        }
                        // Post Level Engagement End

                        // Hide Search Bar Start

                        if (layoutManager.findFirstVisibleItemPosition() > 0) {
                            // Slides the search bar up by 50 pixels once the top row has scrolled
                            // off; it is only marked hidden and set to GONE when the animation
                            // ends.
                            llSearchView.animate().translationY(-50).setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            isSearchBarHide = true;
                                            llSearchView.setVisibility(View.GONE);
                                        }
                                    });
                        } else if (isSearchBarHide) {
                            llSearchView.animate().translationY(0).setDuration(300)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            isSearchBarHide = false;
                                            llSearchView.setVisibility(View.VISIBLE);
                                        }
                                    });
                        }
                        // Hide Search Bar End

                        if (visibleItem >= feedsList.size() - 4) {
                            if (!isLoadingData && !isMoreDataNotAvailable) {
                                if (!mySwipeRefreshLayout.isRefreshing()) {
                                    if (CheckInternet.isNetwork(context)) {
                                        showRecyclerViewLoader();
                                        // The short delay lets the loader row appear before the
                                        // request is issued.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The page counter is advanced only when the delayed
                                                // task runs, and the API call uses the new value, so
                                                // page 1 is the initial load and the first scroll
                                                // fetch asks for page 2.
                                                pageHome += 1;
                                                callApiOnDemand(pageHome);
                                            }
                                        }, 100);
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stops any playing video on every scroll state change, including when scrolling
                // starts.
                PlayerUtil.getInstance().stopExoPlayerVideo(feedsList, mRecyclerView, mRecycaleAdapter);
            }


        });
        txtFilterLbl = (TextView) findViewById(R.id.txtFilter);

        imgFilter = (ImageView) findViewById(R.id.img_filter);
        findViewById(R.id.rl_toolbar_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps this screen's type to the matching profile summary filter. Continents
                // compares against a PROFILE_ constant instead of a POST_SCREEN_ one, and any
                // other type does nothing.
                if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_MILES_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_CONTINENTS_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_COUNTRY_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_CITY_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_CITY_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_PLACE_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_PLACE_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_KUDOS_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_KUDOS_SUMMERY);
                }else if(screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_FELLOW_SUMMERY)){
                    profileSummryDetail(ExCommonVar.PROFILE_FELLOW_SUMMERY);
                }

            }
        });
        buttonTwitterLogin.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // A progress dialog stays up while the Twitter user is fetched and is dismissed
                // only on failure; on success the share flow takes over.
                myDialog.ShowProgressDialog(false);
                TwitterCore.getInstance().getApiClient().getAccountService()
                        .verifyCredentials(true, false, true).enqueue(new Callback<User>() {
                    @Override
                    public void success(final Result<User> result) {
                        User mUser = result.data;
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, mUser.name);
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, mUser.profileImageUrl);

                        // Resumes the share that started the login, using the spread type,
                        // position and feed saved before it.
                        SocialShareProcessData.processWallSpreadDataForSocialShare(PostActivity.this, null, mySession, SPREAD_TYPE, spread_pos, mRecyclerView, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, vollyRequests, responseListener);
                    }

                    @Override
                    public void failure(TwitterException e) {
                        // On failure the active Twitter session and the cached name and picture
                        // are cleared, so the next share asks for login again.
                        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                        if (session != null) {
                            TwitterCore.getInstance().getSessionManager().clearActiveSession();
                        }
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "");
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "");

                        myDialog.CancelProgressDialog();
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                if (session != null) {
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "");
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "");
                myDialog.CancelProgressDialog();
            }
        });


        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                // The short delay keeps the progress dialog visible before the network is checked
                // again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        myDialog.CancelProgressDialog();
                        if (!CheckInternet.isNetwork(context)) {
                            mySwipeRefreshLayout.setVisibility(View.GONE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        } else {
                            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            showContentPlaceholderAnimation(true);
                            // Reloads from the intent from scratch, with the placeholder shown,
                            // instead of continuing from a page.
                            parseIntentAndCallAPIOnDemand();
                        }
                    }
                }, 200);
            }
        });

        findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bottom-of-list retry: with a network it asks for the next page, since the failed
                // page was never counted.
                if (CheckInternet.isNetwork(mContext)) {
                    findViewById(R.id.llWallListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageHome += 1;
                            callApiOnDemand(pageHome);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                } else {
                    // Without a network the retry icon is swapped for a spinner for the retry
                    // delay and then restored, so the user sees the attempt.
                    findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.VISIBLE);
                            findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.GONE);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                }
            }
        });

    }

    /**
     * Opens the profile summary screen for the given summary API; the result comes back under
     * REQUEST_PROFILE_SUMMERY_FILTTER.
     */
    private void profileSummryDetail(String sProfileApi) {
        // A new, empty model is sent so the summary screen opens without preloaded details.
        ProfileDetailsResponseModel profileDetailsResponseModel = new ProfileDetailsResponseModel();
        Intent mIntent = new Intent(PostActivity.this, ProfileSummeryActivity.class);
        mIntent.putExtra(ExApiKeys.profileAPI, sProfileApi);
        mIntent.putExtra(ExApiKeys.User_TokenKey, sUserRequestToken);
        mIntent.putExtra(ExIntentKeys.INTENT_DATA3, profileDetailsResponseModel);
        mIntent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.profilePostDetails.toString());
        try {
            // PostActivity.this.mIntent is the activity field, not the local intent of the same
            // name; it may be null, so the catch falls back to sToolbarTitle.
            String sTitle = PostActivity.this.mIntent.getStringExtra(ExIntentKeys.INTENT_DATA10);
            if (!TextUtils.isEmpty(sTitle)) {
                mIntent.putExtra(ExIntentKeys.INTENT_DATA5, sTitle);
            } else {
                mIntent.putExtra(ExIntentKeys.INTENT_DATA5, sToolbarTitle);
            }
        } catch (Exception e) {
            mIntent.putExtra(ExIntentKeys.INTENT_DATA5, sToolbarTitle);
        }
        startActivityForResult(mIntent, REQUEST_PROFILE_SUMMERY_FILTTER);
    }

    private void setupRecyclerView() {
        // The adapter is given this same list instance, so later changes must modify feedsList in
        // place rather than replace it.
        feedsList = new ArrayList<>();
        tempList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.RV_feeds);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);

        // A large view cache keeps rows built while scrolling back and forth through long feeds.
        mRecyclerView.setItemViewCacheSize(200);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(mLayoutManager);

        // Notification-opened posts use the post-details row layout; every other screen type uses
        // the wall layout.
        if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
            mRecycaleAdapter = new WallAdapter(this, feedsList, ExPublicEnumVar.ScreenType.postDetails.toString(), getSupportFragmentManager());
        } else {
            mRecycaleAdapter = new WallAdapter(this, feedsList, ExPublicEnumVar.ScreenType.wall.toString(), getSupportFragmentManager());
        }
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
    }

    /**
     * All of these request helpers share API_TAG_POST_DETAIL and responseListener, so every
     * response is handled by one parser. When offline, each one clears the refresh spinner,
     * placeholder and dialog instead of requesting.
     */
    private void getPostApi(String sPostId) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestPostDetails(mContext, sPostId, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    private void getPostMilesSummeryPostLisApi(int Page, String sUserRequestToken, String sMile, String sFilter) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileMilesSummeryPostList(mContext, Page, sUserRequestToken, sMile, sFilter, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    private void getPostKudosSummeryApi(int Page, String sUserRequestToken, String sFilter) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileKudosSummeryList(mContext, sUserRequestToken, sFilter, Page, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    private void getPostPlaceSummeryApi(int Page, String sUserRequestToken, String sFilter) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfilePlaceSummeryList(mContext, sUserRequestToken, sFilter, Page, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    private void getPopularExpExplurgesApi(int Page, String sFilter) {
        if (CheckInternet.isNetwork(mContext)) {
            // The whole launch intent is passed on so the request can read its own search extras;
            // the hashtag filter is passed as an int.
            UserRequestApi.requestPopularExpExplurgesList(mContext, getIntent(), sFilter, Page, wallHashTashSearchFilter, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }

    }

    private void getContinentsSummeryPostApi(String sUserRequestToken, String sFilter, int Page) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileContinentPostList(mContext, sUserRequestToken, sFilter, Page, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    private void getCountryCitySummeryPostApi(String sUserRequestToken, String sFilter, String sCountryName, String sCityName, int Page) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfileCountryCitySummeryPostList(mContext, sUserRequestToken, sFilter, sCountryName, sCityName, Page, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }


    private void getKeywordTagListApi(String sPageName, String sKeyword) {
        if (CheckInternet.isNetwork(mContext)) {
            // Here the filter is sent as a string, unlike the popular explurges request.
            UserRequestApi.getInstance().requestTagKeywordSearchResultWithFilter(PostActivity.this, sPageName, sKeyword, "" + wallHashTashSearchFilter, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
        } else {
            showContentPlaceholderAnimation(false);
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
        }
    }


}
