package com.lordador.activitys;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.milefilter.MilesCalenderFilterBaseApiResponse;
import com.lorrenia.models_module.milefilter.Month;
import com.lorrenia.models_module.milefilter.Summary;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.postsavemod.CollectionActivity;
import com.lorrenia.profilemod.models.MilesBaseApiResponse;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.Adapters.PostFilterCalDataAdapter;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.SocialShare.SocialJson;
import com.lordador.SocialShare.SocialShare;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MyAnimation;
import com.lordador.network.Volley.UserRequestApi;
import com.facebook.litho.DynamicValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that shows a list of posts and routes every network reply for it through one listener;
 * the scroll listener drives paging and video autoplay.
 */
public class PostActivity extends BaseActivity implements View.OnClickListener {

    public DatabaseHandler db;
    public MySession mySession;
    public String mPrivateKey;
    public String mTokenKey;
    public String screenTypeId = ExResUtils.makeScreenTypeId(PostActivity.class.getSimpleName());
    /**
     * Page index used in the paging threshold. It starts at -1, which makes the first check pass
     * at any position.
     */
    private int paginationLogic = -1;
    private int deletedItemCount = 0;
    int mFirstVisibleItemPosition = 0;
    boolean isNoMorePostAvailable = false;
    /**
     * Page size used by the paging threshold in onScrolled.
     */
    int mPageCount = 15;
    boolean isApplyFilter = false;
    private String postID = "";
    public MyDialog myDialog;
    List<MasterDataModel> masterDataModelFIlterList;
    List<Month> milesMonthsFilterList;
    ArrayList<FeedsModel> feedsList;
    int pageHome = 1;
    int lacalPage = 1;
    int SELECTED_POST_POSITION = -1;
    int SELECTED_USER_POSITION = -1;
    String mTotalLorreniaCountAsPrevius = "0";
    public int REQUEST_FACEBOOK_LOGIN = 1511;
    public int REQUEST_TWITTER_LOGIN = 1512;

    private Handler mHandler = new Handler();
    DynamicValue<Integer> mScrollDirection;

    SwipeRefreshLayout mySwipeRefreshLayout;

    RecyclerView mRecyclerView;
    Intent mIntent = null;

    PostFilterCalDataAdapter mRecycaleAdapterMilesFilter;
    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    private FeedsModel spreadFeedsModel;
    private int spread_pos;
    private String id_2 = "";
    private String pict = "";
    private AlertDialog alertDialog;
    private String _social_param_mContent_Link_image = "";
    private String _social_param_mContent_Link_desc = "";
    private String _social_param_mContent_Link_title = "";
    /**
     * isLoading blocks new page requests until a reply or an error clears it.
     */
    private boolean isLoading = false, isRefreshing = false;
    private String cardClipColor = "#DFDDE1";
    private String feedItemrefresh = "0";
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";
    private Activity mContext;
    private PullRefreshLayout wallRefresh;
    private onScroll onScroll = new onScroll() {
    };
    boolean isSwipeRefresh = false;
    boolean isSearchBarHide = false;
    Handler rHandler = new Handler();
    float TOOLBAR_ELEVATION = 100;
    boolean isLoadingData = false;
    boolean noPost = false;
    boolean isMoreDataNotAvailable = false;

    boolean isSearchTabActive = false;

    int REQUEST_PROFILE_SUMMERY_FILTTER = 102;
    /**
     * Handles every API reply for this screen. The first if/else chain matches tags ignoring case;
     * the second chain further down always runs afterwards and matches exactly, so a tag that
     * matches in both chains is handled twice.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String s, String apiTag) {
            // Every reply, whatever its tag, first stops the swipe and pull refresh spinners, the
            // progress dialog and the placeholder animation.
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            if (wallRefresh != null) {
                wallRefresh.setRefreshing(false);
            }
            if (apiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.expAddRemoveSavedPost.name())) {
                try {
                    JSONObject mObj = new JSONObject(s);
                    boolean statusSave = mObj.optBoolean("status");
                } catch (Exception ignored) {
                }
            } else if (apiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.updateRemoveCollectionName.name())) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    boolean status = jsonObject.optBoolean("status");
                    if (status) {
                        ExToast.showToast(context, jsonObject.optString(ExApiKeys.Message));
                        CollectionActivity.Companion.getCollectionDeleteDataLive().postValue(1);
                        finish();
                    }

                } catch (Exception ignored) {
                }
            } else if (apiTag.equalsIgnoreCase(ExApiUrls.Social_Explurgin_Screenshot)) {
                try {
                    JSONObject mLatestMobileObj_ = new JSONObject(s);
                    if (mLatestMobileObj_.optBoolean(ExApiKeys.Key_status)) {
                        String data_str_ = mLatestMobileObj_.optString("data");
                        JSONObject mLatestDataObj_ = new JSONObject(data_str_);
                        String image_str_ = mLatestDataObj_.optString("Media_FilePath");
                        String MediaID_ = mLatestDataObj_.optString("Media_ID");
                        String TitileStr_ = mLatestDataObj_.optString("Title");
                        String DescriptionStr_ = mLatestDataObj_.optString("Description");

                        // The author name is read from the card view on screen at spread_pos, so
                        // that row has to be laid out when the reply arrives.
                        CardView v = (CardView) mRecyclerView.getLayoutManager().findViewByPosition(spread_pos);
                        TextView mTXT_createdName_ = v.findViewById(R.id.TXT_createdName);
                        _social_param_mContent_Link_desc = mTXT_createdName_.getText().toString();

                        SocialJson.SocialScreenshot(mySession, spreadFeedsModel.getPostText(), TitileStr_, _social_param_mContent_Link_desc, image_str_);

                        myDialog.CancelProgressDialog();

                        if (SPREAD_TYPE.equals(SPREAD_TYPE_FACEBOOK)) {
                            SocialShare.facebookshare(PostActivity.this, mySession);
                        } else if (SPREAD_TYPE.equals(SPREAD_TYPE_TWITTER)) {
                            SocialShare.twittershare(PostActivity.this, mySession);
                        }
                        // Cleared after sharing so a later screenshot reply does not share again
                        // to the same network.
                        SPREAD_TYPE = "";
                    } else {
                        myDialog.CancelProgressDialog();
                        // On a failed status or a parse error the stored screenshot for social
                        // sharing is reset to an empty string.
                        mySession.SaveStringPref(SessionKeys._post_screenshot_for_social_share, "");
                    }
                } catch (Exception e) {
                    myDialog.CancelProgressDialog();
                    mySession.SaveStringPref(SessionKeys._post_screenshot_for_social_share, "");
                }
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_WALL_SEARCH)) {
                showContentPlaceholderAnimation(false);

                // While another load is in progress the search result is dropped, so the current
                // list is not cleared under it.
                if (!isLoadingData) {
                    feedsList.clear();
                    paresPostsListResult(s);
                }
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_POST_DETAIL) ||
                    apiTag.equalsIgnoreCase(ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT) ||
                    apiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.expSavedPostList.name())) {

                // These tags add to the current feed without clearing it.
                paresPostsListResult(s);

            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_KUDOS_SUMMERY)) {
                // The summary replies below clear the list first, so each one replaces the feed
                // rather than adding to it.
                myDialog.CancelProgressDialog();
                feedsList.clear();
                paresPostsListResult(s);
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_PLACE_SUMMERY)) {
                myDialog.CancelProgressDialog();
                feedsList.clear();
                paresPostsListResult(s);
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_POPULAR_PLACE_SUMMERY)) {
                myDialog.CancelProgressDialog();
                feedsList.clear();
                paresPostsListResult(s);
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_SUMMERY)) {
                myDialog.CancelProgressDialog();
                MilesBaseApiResponse milesUserTravelled = (MilesBaseApiResponse) JsonUtil.convertJsonToModel(s, MilesBaseApiResponse.class);
                if (milesUserTravelled.getStatus()) {
                    List<MilesExplurgedResponse> mMilesCalenderData = milesUserTravelled.getMilesSummeryResponseList();
                    // Each month-year is used as both the lookup code and the label. For example,
                    // a reply with three months adds three entries.
                    for (int i = 0; i < mMilesCalenderData.size(); i++) {
                        MasterDataModel mCalModel = new MasterDataModel();
                        mCalModel.setLookupCode(mMilesCalenderData.get(i).getMonthYear());
                        mCalModel.setLookupValue(mMilesCalenderData.get(i).getMonthYear());
                        masterDataModelFIlterList.add(mCalModel);
                    }
                    // The adapter is only refreshed when the filter list has entries.
                    if (masterDataModelFIlterList.size() > 0) {
                        mRecycaleAdapterMilesFilter.notifyDataSetChanged();
                    }

                }
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_FILTER)) {
                myDialog.CancelProgressDialog();
                MilesCalenderFilterBaseApiResponse mLorreniaSummery = (MilesCalenderFilterBaseApiResponse) JsonUtil.convertJsonToModel(s, MilesCalenderFilterBaseApiResponse.class);
                if (mLorreniaSummery.getStatus()) {
                    List<Summary> mLorreniaSummeryList = mLorreniaSummery.getSummary();
                    milesMonthsFilterList = mLorreniaSummery.getMonth();
                    setupSpinnerYearFilter(mLorreniaSummeryList);


                }
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_CITY_SUMMERY_FILTER)) {
                myDialog.CancelProgressDialog();
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(s);
                    boolean status = jsonObj.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        JSONArray colleges = jsonObj.getJSONArray(ExApiKeys.Data);
                        for (int i = 0; i < colleges.length(); i++) {
                            // Cities named "undefined" are skipped, so they never appear in the
                            // filter.
                            if (!colleges.getJSONObject(i).getString("City_Name").equalsIgnoreCase("undefined")) {
                                MasterDataModel mCalModel = new MasterDataModel();
                                mCalModel.setLookupCode(colleges.getJSONObject(i).getString("City_ID"));
                                mCalModel.setLookupValue(colleges.getJSONObject(i).getString("City_Name"));
                                masterDataModelFIlterList.add(mCalModel);
                            }
                        }
                    } else {
                        ExToast.showToastDebug(mContext, jsonObj.optString(ExApiKeys.Message));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    showContentPlaceholderAnimation(false);
                    // On a parse error the alert dialog is dismissed here, so it must already have
                    // been created.
                    alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }
            } else if (apiTag.equalsIgnoreCase(UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObj = new JSONObject(s);
                    boolean status = jsonObj.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        // Stays 0 when the total is missing or not a number.
                        int total = 0;
                        try {
                            total = Integer.parseInt(jsonObj.optString(ExApiKeys.total));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Tells the home wall to reload so it shows the new count.
                        HomeSlideActivity.isHomeWallRefresh = true;
                        // Only the last post in feedsList gets the new count, both in memory and
                        // in the local database.
                        feedsList.get(feedsList.size() - 1).setTotalPostSays("" + total);// latest total says count
                        db.updateHomePostDataSayCount(feedsList.get(feedsList.size() - 1).getPostId(), "" + total);
                    }
                    // The server message is shown whether or not the status was true.
                    ExToast.custSnackbar(mContext, jsonObj.optString(ExApiKeys.Message));

                } catch (Exception ignored) {
                }
            } else if (apiTag.equalsIgnoreCase(ExApiUrls.postShare)) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    ExToast.showToast(PostActivity.this, jsonObject.optString(ExApiKeys.Message));
                    boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        // The tune plays 100 ms after the toast instead of at the same time.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                MyAnimation.playPostLiveTune(PostActivity.this);
                            }
                        }, 100);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }

            }


            // This second chain is independent of the first, so a reply handled above can be
            // handled again here.
            if (apiTag.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                paresPostsListResult(s);
            } else if (apiTag.equals(ExApiTags.TAG_API_UPDATE_KUDOS)) {
                // nothing to do for kudos updates here
            } else if (apiTag.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                postEditResult(s, apiTag);
            } else if (apiTag.equals(ExApiUrls.PostModuleEAN.hidePost.name())) {
                postHideResult(s);
            } else if (apiTag.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                parseScreenShotResult(s);
            } else if (apiTag.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {
                spreadResult(s);
            } else if (apiTag.equals(ExApiUrls.PostModuleEAN.deletePost.name())) {
                postDeleteResult(s);
            } else if (apiTag.equals(ExApiTags.API_TAG_FOLLOW)) {
                followUnfollowResult(s);
            } else if (apiTag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(s);
            } else if (apiTag.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                addRemoveBucketResult(s);
            } else if (apiTag.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {
                untagResult(s);
            } else if (apiTag.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                try {
                    myDialog.CancelProgressDialog();
                    // Privacy check replies are treated as coming from the wall screen type.
                    ExWallUtils.parseCheckPrivacyApiResponse(s, true, PostActivity.this, null, responseListener,
                            ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Resetting isLoading here lets a later scroll ask for the same page again after a failed
        // request.
        @Override
        public void getResponseError(String s, String apiTag) {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
            myDialog.CancelProgressDialog();
            ExToast.showToast(mContext, getString(com.lorrenia.wallmod.R.string.alert_something_went_wrong), 0);
            isLoading = false;
            // wallRefresh is used here without the null check made in getResponse.
            wallRefresh.setRefreshing(false);
        }
    };

    /**
     * Tracks scroll direction and speed, starts autoplay when scrolling stops, and asks for the
     * next page.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Keeps the last non-zero direction. A dy of 0 leaves it unchanged, so the idle handler
        // uses the direction of the last real move.
        String mScroll = "";

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            // Autoplay is only re-evaluated once the list comes to rest, and only for a direction
            // that has been seen at least once.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (mScroll.equals("scroll down")) {
                    ExWallAutoplayTest.getInstance().manageScrollDownAutoplayVideosForScrollIdle(PostActivity.this, screenTypeId);
                } else if (mScroll.equals("scroll up")) {
                    ExWallAutoplayTest.getInstance().manageScrollUpAutoplayVideosForScrollIdle(PostActivity.this, screenTypeId);
                }
            }

            if (!recyclerView.canScrollVertically(-1)) {

            }
        }

        private int thresholdSpeed = 450;
        // This starting value is replaced by the first state change.
        private int scrollState = 450;
        private long lastScrollTime = 0;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Every scroll step is published, including 0 and negative values.
            mScrollDirection.set(dy);
            if (dy > 0) {
                mScroll = "scroll down";
            } else if (dy < 0) {
                mScroll = "scroll up";
            }
            long currentTime = System.currentTimeMillis();
            long timeDiff = 0;
            // On the first event there is no earlier time, so the speed stays 0.
            if (lastScrollTime != 0) {
                timeDiff = currentTime - lastScrollTime;
            }
            float scrollSpeed = 0;
            if (timeDiff > 0) {
                // Speed is in pixels per millisecond. For example, dy 90 over 20 ms gives 4.5.
                scrollSpeed = (float) Math.abs(dy) / timeDiff;
            }
            lastScrollTime = currentTime;

            try {
                // Assumes a LinearLayoutManager; any failure in this block is swallowed by the
                // catch below.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                mFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int firstCompletelyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();

                ExWallLog.ShowELog("onScrolled", "mFirstVisibleItemPosition " + mFirstVisibleItemPosition + " lastVisibleItem " + lastVisibleItem + " visibleItemCount " + visibleItemCount + " totalItemCount " + totalItemCount);

                if (!isNoMorePostAvailable) {
                    if (ExCheckInternet.isNetwork(mContext)) {
                        showInternetErrorOnBottom(false, "");
                        // Only downward moves of more than 1 px can start a load, and only while
                        // no load is in progress.
                        if (!isLoading && dy > 1) {
                            // request the next page once the first visible item nears the end of the loaded pages
                            if (mFirstVisibleItemPosition >= (mPageCount * paginationLogic) + 9) {
                                ExWallLog.ShowELog("page logic " + mFirstVisibleItemPosition, "" + ((mPageCount * paginationLogic) + 9));
                                // Set before the call so that further scroll events cannot request
                                // the same page while it is loading.
                                isLoading = true;
                                // The flag is still set when the search tab is active even though
                                // no request is made.
                                if (!isSearchTabActive) {
                                    callApiOnDemand(pageHome);
                                }
                            }
                        }
                    } else {
                        // Offline: any visible error is hidden first, then shown again only if the
                        // list is still near the end after a pause.
                        showInternetErrorOnBottom(false, "");
                        // Drops any earlier pending check so that only the newest scroll event
                        // decides, which gives a 600 ms debounce.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the last visible position captured when this scroll event
                                // happened, not the position when the check runs.
                                if (lastVisibleItem >= (mPageCount * paginationLogic)) {
                                    showInternetErrorOnBottom(true, "");
                                }
                            }
                        }, 600);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

}
