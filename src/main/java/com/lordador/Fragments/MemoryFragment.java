/*
 * Shows the user's posts in a paged list backed by the local database, with a delayed keyword
 * search over them. postMemoryApi asks the server for page pageHome, and a non-empty reply is
 * passed to MemoryLaneIService. Rows from that page reach feedsList only when the
 * "custom-event-memory" broadcast makes the receiver read page currentPage from the database.
 * feedsList is shared with WallAdapter, and a trailing null row marks a page in flight while
 * isLoadingData is true. One ResponseListener routes every reply by its api tag, and row actions
 * store SELECTED_USER_POSITION or spread fields that later replies and activity results read back.
 */
package com.lordador.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.memory.MemorySearchResBaseModel;
import com.lorrenia.models_module.memory.MemorySearchResModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.PostAdapterFinal;
import com.lordador.Adapters.RecyclerViewTabAdapter;
import com.lordador.Camera.CameraActivity;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Emoji.EmojiJson;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Services.MemoryLaneIService;
import com.lordador.Session.SessionKeys;
import com.lordador.SocialShare.SocialJson;
import com.lordador.SocialShare.SocialLoginActivity;
import com.lordador.SocialShare.SocialShare;
import com.lordador.SocialShare.SocialShareProcessData;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.EncodeUtils;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.MyAnimation;
import com.lordador.Utils.MySingltonClass;
import com.lordador.Utils.ScreenshotUtils;
import com.lordador.Wall.Utils.ApiUtils;
import com.lordador.Wall.Utils.PlayerUtil;
import com.lordador.Wall.adapter.WallAdapter;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.memorylane.MemoryLaneSearchAdapter;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyError;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Memory lane screen: lists the user's own posts (Post, Explurge, Spread) and lets them be searched.
 */
public class MemoryFragment extends BaseFragment implements View.OnClickListener, PostAdapterFinal.PostAdapterListener, WallAdapter.WallAdapterListener {

    /**
     * Root view inflated in onCreateView. Every view lookup in this fragment goes through it, so
     * it must be set before onActivityCreated runs.
     */
    private View fragmentView;
    private LinearLayout RL_progress;
    TextView txtProgressBarhome;
    private TextViewFont heading;
    /**
     * The host activity, captured in onActivityCreated. It is null until then, so nothing that
     * passes it to network checks, toasts or the database may run earlier.
     */
    private Activity context;
    private RecyclerView recycler_view;
    private CardView CV_missing;
    /**
     * Backing list handed to WallAdapter in setupRecyclerView. Code after that clears, refills or
     * removes from this instance rather than replacing it, so adapter notifications match the
     * data. A null element at the end is the paging footer.
     */
    private ArrayList<FeedsModel> feedsList;

    /**
     * currentPage is the last page read from the local database by the broadcast receiver.
     * pageHome is the last page requested from the server. searchPageNo is reset to 1 by every
     * search path.
     */
    private int currentPage = 0, pageHome = 1, searchPageNo = 1;
    /**
     * noPost becomes true when the server returns an empty page and stops scroll paging until a
     * swipe refresh resets it. isSwipeRefresh makes the next non-empty page reply wipe local data
     * before the service stores the new page.
     */
    boolean noPost = false, isSwipeRefresh = false, isSearchBarHide = false;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    private WallAdapter mRecycaleAdapter;
    private EditText ET_FL_search;
    private ImageView imgSearchTextClear;

    private TextView txtSearchCancel;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private Map<String, ProgressBar> progressMap;
    //Fb
    private CallbackManager mFbCallbackManager;

    /**
     * Login button that is clicked from code by spreadForTwitterClick when no session exists. Its
     * callback is set in initListener, and onActivityResult forwards unmatched results to it.
     */
    private TwitterLoginButton buttonTwitterLogin;
    private AlertDialog alertDialog;

    //Variable Declaration
    List<MemorySearchResModel> memorySearchResult,memorySearchTempResult;
    MemorySearchResBaseModel memorySearchResBaseModel = new MemorySearchResBaseModel();
    MemorySearchResModel memorySearchResModel = new MemorySearchResModel();
    MemoryLaneSearchAdapter memoryLaneSearchAdapter;
    RecyclerViewTabAdapter mRecycaleTabAdapter;
    public static HashMap<String, PlayerView> playerHashCache = new HashMap<>();

    RelativeLayout rlViewPostlist, rlViewSearch;
    TextView mEmptyList;
    /**
     * Static, so the values are shared by every instance. searchedText is the trimmed current
     * query. onSearchedText is the query of the last successful search reply. afterTextChanged
     * skips a query that equals it, ignoring case.
     */
    public static String searchedText = "", onSearchedText = "";
    /**
     * Minimum untrimmed text length that starts a search. For example, "a" only shows the clear
     * icon, while "ab" queues a request.
     */
    public static int mSearchTextStartMinLength = 2;
    ProgressBar pb_search;
    RecyclerView mRecyclerViewSearch, mTabRecyclerView;
    List<String> mTabItemList;
    Toolbar mToolbar;
    /**
     * Read from the fragment arguments in initToolbarSearch. It decides whether the toolbar back
     * arrow is shown.
     */
    String screenType;
    private AppBarLayout mAppBarLayout;

    /**
     * Inflated exactly once in initContentPlaceholderAnimation. After that, its visibility calls
     * are applied to the inflated placeholder.
     */
    ViewStub viewStub;
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Only inflates the layout. All wiring waits for onActivityCreated, because it needs
     * getActivity().
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.activity_memory_lane, container, false);
        return fragmentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The order matters. initView creates myDialog and finds the swipe layout and the login
        // button that initListener uses. The search lists and adapter exist before the text
        // watcher can fire. The receiver is built before registerLocalBroadcast registers it. The
        // stub is inflated before showContentPlaceholderAnimation toggles it.
        initView();
        initListener();
        setupRecyclerView();
        setupRecyclerViewSearchList();
        initToolbarSearch();
        initReceivers();
        registerLocalBroadcast();
        initContentPlaceholderAnimation();

        initBlankList();

        try {
            // setupRecyclerView has just created an empty feedsList, and its database load is
            // still queued, so this branch runs on every first creation. With a connection it
            // shows the shimmer and requests page 1. Without one it shows the full-screen network
            // error view.
            if (feedsList != null && feedsList.size() == 0) {
                if (CheckInternet.isNetwork(context)) {
                    pageHome = 1;
                    showContentPlaceholderAnimation(true);
                    // The database load in setupRecyclerView was posted earlier with the same 500
                    // ms delay on the same looper. So cached rows are inserted before this server
                    // request is sent.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postMemoryApi(pageHome);
                        }
                    }, 500);
                } else {
                    showHideNetworkView();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Dismisses any progress dialog and checks the connection again. It then shows either the
     * swipe layout or the full-screen network error view, never both.
     */
    private void showHideNetworkView() {

        myDialog.CancelProgressDialog();
        if (CheckInternet.isNetwork(context)) {
            fragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            fragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            mySwipeRefreshLayout.setVisibility(View.GONE);
        }
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the list and the swipe layout get
        // CommonMethods.setPageUiSetting again after returning from other screens.
        CommonMethods.setPageUiSetting(context, recycler_view);
        CommonMethods.setPageUiSetting(context, mySwipeRefreshLayout);

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    int scrollDirectionY;

    /**
     * Builds the post list. It replaces the feedsList created in initView with a new list before
     * WallAdapter is constructed, so the adapter receives this instance. tempList is created here
     * for the receiver's paging reads.
     */
    private void setupRecyclerView() {
        feedsList = new ArrayList<>();
        tempList = new ArrayList<>();
        recycler_view = fragmentView.findViewById(R.id.recyclerView);
        recycler_view.setHasFixedSize(true);
        // Keeps up to 200 row views cached off-screen, so scrolling back does not rebind them.
        recycler_view.setItemViewCacheSize(200);
        recycler_view.setDrawingCacheEnabled(true);
        recycler_view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recycler_view.setLayoutManager(mLayoutManager);

        mRecycaleAdapter = new WallAdapter(getActivity(), feedsList, ExPublicEnumVar.ScreenType.memorylane.toString(), getFragmentManager());
        RecyclerView.ItemAnimator mAnimation = new DefaultItemAnimator();
        mAnimation.setAddDuration(500);
        mAnimation.setRemoveDuration(500);
        recycler_view.setItemAnimator(mAnimation);
        recycler_view.setAdapter(mRecycaleAdapter);
        mRecycaleAdapter.setWallAdapterListener(this);

        // After 500 ms, fills the empty list with page 1 of posts cached in the local database.
        // This gives the screen content while the first server request is still running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageHome = 1;
                feedsList.addAll(MySingltonClass.getDatabaseInstance().getPostAllMemoryData(getActivity(),pageHome));
                // The list was empty before addAll, so the inserted range starts at 0 and covers
                // the whole list.
                if (feedsList != null && feedsList.size() >= 0)
                    mRecycaleAdapter.notifyItemRangeInserted(0, feedsList.size());
            }
        }, 500);

    }


    /**
     * Share target chosen by spreadForFacebookClick or spreadForTwitterClick. The screenshot reply
     * and the media download result read it to pick which share call runs. After a screenshot
     * share it is set back to empty.
     */
    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    /**
     * Request codes that onActivityResult uses to tell the media download result and the Facebook
     * login result apart from other results.
     */
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    private int REQUEST_FACEBOOK_LOGIN = 1511;
    /**
     * The row being shared and its adapter position. The screenshot reply uses the position to
     * look up the row's view on screen.
     */
    private int spread_pos;
    private FeedsModel spreadFeedsModel;



    private String id_2 = "";
    private String pict = "";
    /**
     * The description is filled from the shared row's creator-name text when the screenshot reply
     * arrives.
     */
    private String _social_param_mContent_Link_image = "", _social_param_mContent_Link_desc = "", _social_param_mContent_Link_title = "";



    /**
     * Single listener for every request this fragment sends. getResponse first hides the shimmer
     * and the missing-posts card, then branches on the api tag. getResponseError rolls paging
     * back.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String result, String api) {
            showContentPlaceholderAnimation(false);
            CV_missing.setVisibility(View.GONE);
            // Screenshot reply for a social share. The data field is itself a JSON string and is
            // parsed a second time.
            if (api.equalsIgnoreCase(ExApiUrls.Social_Explurgin_Screenshot)) {
                try {

                    JSONObject jResult = new JSONObject(result);
                    if (jResult.optBoolean(ExApiKeys.Key_status)) {
                        String sData = jResult.optString("data");
                        JSONObject jData = new JSONObject(sData);
                        String Media_FilePath = jData.optString("Media_FilePath");
                        String Media_ID = jData.optString("Media_ID");
                        String Title = jData.optString("Title");
                        String Description = jData.optString("Description");

                        // Reads the shared row's view by position. If the row is not laid out, the
                        // lookup yields null and the following calls throw, which lands in the
                        // catch that clears the saved screenshot preference.
                        View viewData = recycler_view.getLayoutManager().findViewByPosition(spread_pos);
                        CardView cardView = (CardView) viewData;
                        TextView TXT_createdName = (cardView).findViewById(R.id.TXT_createdName);
                        _social_param_mContent_Link_desc = TXT_createdName.getText().toString();

                        // Passes the post text, the title, the row's creator-name text and the
                        // media path to SocialJson.SocialScreenshot with the session. Then it
                        // shares to whichever target SPREAD_TYPE names.
                        SocialJson.SocialScreenshot(ApplicationClass.getSession(), spreadFeedsModel.getPostText(), Title, _social_param_mContent_Link_desc, Media_FilePath);
                        myDialog.CancelProgressDialog();
                        if (SPREAD_TYPE.equals(SPREAD_TYPE_FACEBOOK)) {
                            SocialShare.facebookshare(getActivity(), ApplicationClass.getSession());
                        } else if (SPREAD_TYPE.equals(SPREAD_TYPE_TWITTER)) {
                            SocialShare.twittershare(getActivity(), ApplicationClass.getSession());
                        }
                        // Cleared so a later reply or result does not share to the same target
                        // again.
                        SPREAD_TYPE = "";

                    } else {
                        myDialog.CancelProgressDialog();
                        // On a false status, the saved screenshot preference is emptied so no
                        // stale screenshot remains for a share.
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._post_screenshot_for_social_share, "");
                    }
                } catch (Exception e) {
                    myDialog.CancelProgressDialog();
                    ApplicationClass.getSession().SaveStringPref(SessionKeys._post_screenshot_for_social_share, "");
                }

            } else if (api.equalsIgnoreCase(ExApiUrls.Api_userAllPostsList)) {
                // Reply to a page request. The page number is read from the reply itself, not from
                // pageHome. A "1" reply deletes the cached posts and empties the list first, so
                // the fresh first page replaces everything instead of being appended.
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        HomeSlideActivity.isMemoryLaneFirstPageDataLoaded = true;
                        if (jsonObject.optString("page_no").equalsIgnoreCase("1")) {
                            MySingltonClass.getDatabaseInstance().deleteMemoryData();
                            feedsList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                        }
                        // The data field is a JSON array sent as a string, so it is parsed from
                        // optString.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));

                        // Empty page: pageHome steps back so the same page number is asked for
                        // next time, and noPost stops further paging. For example, if page 3 comes
                        // back empty, pageHome becomes 2 and scrolling shows the "no more" footer.
                        // An empty list shows the missing card, and the search box becomes
                        // non-focusable.
                        if (jsonArray.length() == 0) {

                            pageHome = pageHome > 0 ? pageHome - 1 : pageHome;
                            noPost = true;
                            //Hide Pager
                            hideRecyclerViewLoader();
                            if (feedsList.size() == 0) {
                                showContentPlaceholderAnimation(false);
                                CV_missing.setVisibility(View.VISIBLE);
                                fragmentView.findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                                ET_FL_search.setFocusable(false);
                            } else {
                                CV_missing.setVisibility(View.GONE);
                                fragmentView.findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                                ET_FL_search.setFocusable(true);
                            }

                            return;
                        }
                        // Non-empty page. A swipe refresh first wipes the cached posts and the
                        // list. The raw reply string then goes to MemoryLaneIService in the
                        // "response" extra. The list is not filled here: rows arrive when the
                        // receiver gets "custom-event-memory".
                        if (jsonArray.length() != 0) {
                            //Delete old data and insert new data
                            if (isSwipeRefresh) {
                                MySingltonClass.getDatabaseInstance().deleteMemoryData();
                                feedsList.clear();
                                isSwipeRefresh = false;
                            }
                            //Start Service for page data insertion..
                            Intent intent = new Intent(context, MemoryLaneIService.class);
                            intent.putExtra("response", result);
                            context.startService(intent);

                        } else {
                            mySwipeRefreshLayout.setRefreshing(false);
                            pageHome--;
                            return;
                        }
                    } else {
                        ExToast.Smsg(context, "Something went wrong");
                        mySwipeRefreshLayout.setRefreshing(false);
                        showContentPlaceholderAnimation(false);
                    }
                } catch (JSONException e) {
                    myDialog.CancelProgressDialog();
                    mySwipeRefreshLayout.setRefreshing(false);
                    e.printStackTrace();
                }
            } else if (api.equalsIgnoreCase(UserRequestApi.API_TAG_POST_DETAIL)) {

                // Post details fetched for editing are passed to
                // JsonParserUtil.parsePostResponseForEdit with the database.
                myDialog.CancelProgressDialog();
                Log.e("Api_postDetails", UserRequestApi.API_TAG_POST_DETAIL);
                myDialog.CancelProgressDialog();
                JsonParserUtil.parsePostResponseForEdit(context, result, MySingltonClass.getDatabaseInstance());
            } else if (api.equalsIgnoreCase(ExApiUrls.postShare)) {
                // After a successful share the list jumps to the top. 100 ms later a toast and a
                // tune play and page 1 is requested again. The progress dialog shown here is
                // dismissed when that page reply arrives.
                myDialog.ShowProgressDialog(true);
                moveToTop();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_post_is_live_now));
                        MyAnimation.playPostLiveTune(getActivity());
                        pageHome = 1;
                        postMemoryApi(pageHome);
                    }
                }, 100);
            } else if (api.equalsIgnoreCase(ExApiUrls.Api_hidePost_TAG)) {

                // The row was already hidden in hideClick, so a successful reply only shows the
                // server message.
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = null;
                    jsonObject = new JSONObject(result);
                    JSONObject objectJsonData = new JSONObject(result);
                    if (objectJsonData.optBoolean(ExApiKeys.Key_status)) {

                        String responce_msg = objectJsonData.optString(ExApiKeys.Message);
                        ExToast.Smsg(context, responce_msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null) alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }
            } else if (api.equalsIgnoreCase(ExApiUrls.Api_reportPost_TAG)) {

            } else if (api.equalsIgnoreCase(UserRequestApi.API_TAG_POST_DELETE)) {

                // The server message is shown whatever the status. On success, the post id from
                // the reply is deleted from the database, and the row at the position stored by
                // postRemoveClick is removed if that position is still inside the list.
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString(ExApiKeys.Message);
                    ExToast.showToast(context, msg);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject objectJsonData = new JSONObject(String.valueOf(jsonObject.optJSONObject(ExApiKeys.Data)));

                        String sPostId = objectJsonData.optString(ExApiKeys.Post_ID);
                        String sPostType = objectJsonData.optString(ExApiKeys.Post_Position);
                        MySingltonClass.getDatabaseInstance().deleteOnePostFromLocal(sPostId);
                        // The range check guards against a list that was reloaded or shortened
                        // after the delete was requested. Out of range, nothing is removed and no
                        // refresh broadcast is sent.
                        if (SELECTED_USER_POSITION>=0 && SELECTED_USER_POSITION<feedsList.size()){
                            feedsList.remove(SELECTED_USER_POSITION);
                            mRecycaleAdapter.notifyItemRemoved(SELECTED_USER_POSITION);
                            if (feedsList.size() == 0){
                                CV_missing.setVisibility(View.VISIBLE);
                            }else {
                                CV_missing.setVisibility(View.GONE);
                            }
                            BroadcastUtil.getInstance().sendBroadcastForPostRefresh(context);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null) alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }
            } else if (api.equalsIgnoreCase(UserRequestApi.API_TAG_POST_UNTAG_USER)) {
                /**Code to unTag the user*/
                try {
                    // On success, the tagged-user names from the reply are written into the row at
                    // SELECTED_USER_POSITION. This relies on that position still pointing at the
                    // post the request was made for.
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject objectJsonData = jsonObject.optJSONObject(ExApiKeys.Data);
                        String sTaggeddName = objectJsonData.optString(ExApiKeys.Tagged_User_Name);
                        refreshUntaggedDataInLocally(feedsList.get(SELECTED_USER_POSITION).getPostId(), SELECTED_USER_POSITION, sTaggeddName);
                    } else {
                        ExToast.showToastDebug(context, jsonObject.optString(ExApiKeys.Message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null) alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }

            } else if (api.equalsIgnoreCase(UserRequestApi.API_TAG_POST_SPREAD)) {
                // The server message is shown whatever the status. On success, page 1 is requested
                // again after 100 ms if there is a connection, so the spread post appears in the
                // list.
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg = jsonObject.optString(ExApiKeys.Message);
                    ExToast.showToast(context, msg);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (CheckInternet.isNetwork(context)) {
                                    pageHome = 1;
                                    postMemoryApi(pageHome);
                                } else {
                                    ExToast.custSnackbar(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection), fragmentView);
                                }
                            }
                        }, 100);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (api.equalsIgnoreCase(ExApiUrls.API_TAG_MEMORY_SEARCH)) {
                // Search reply. Success records onSearchedText, so typing the same query again
                // does not send another request. Each keyword is URL-decoded and then passed
                // through emoji parsing, and if either step throws, the keyword keeps its last
                // value.
                try {
                    pb_search.setVisibility(View.GONE);
                    myDialog.CancelProgressDialog();
                    JSONObject jsonObject = new JSONObject(result);

                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        onSearchedText = searchedText;
                        String data = jsonObject.optString(ExApiKeys.Data);
                        JSONArray jsonArray = new JSONArray(data);
                        String postID, searchKeywords, searchCount, searchMsg, Search_Type;


                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                postID = obj.optString("Post_ID");
                                searchKeywords = obj.optString("Search_Keyword");
                                searchCount = obj.optString("Search_Count");
                                searchMsg = obj.optString("Search_Msg");
                                Search_Type = obj.optString("Result_Type");


                                MemorySearchResModel memorySearchResModel = new MemorySearchResModel();

                                memorySearchResModel.setPostID(postID);
                                memorySearchResModel.setSearchKeyword(searchKeywords);
                                memorySearchResModel.setSearchCount(searchCount);
                                memorySearchResModel.setSearchMsg(searchMsg);
                                memorySearchResModel.setResultType(Search_Type);
                                //Change the emojies and utf-8..................
                                try {
                                    // The decode result feeds the emoji parser, so the order of
                                    // these two calls is fixed.
                                    memorySearchResModel.setSearchKeyword(EncodeUtils.decodeString(memorySearchResModel.getSearchKeyword()));
                                    memorySearchResModel.setSearchKeyword(EmojiJson.getInstance(getActivity()).getParsedEmojisText(memorySearchResModel.getSearchKeyword()));
                                } catch (Exception e) {

                                }


                                memorySearchTempResult.add(memorySearchResModel);
                            }

                            if (memorySearchTempResult.size() == 0) {
                                searchPageNo = searchPageNo > 1 ? searchPageNo - 1 : 1;
                                memorySearchResult.clear();
                                memoryLaneSearchAdapter.notifyDataSetChanged();
                            } else {
                                // The displayed results are replaced by this reply's batch, not
                                // appended to. The temp list is emptied for the next reply. Every
                                // search path sends page 1.
                                memorySearchResult.clear();
                                memoryLaneSearchAdapter.notifyDataSetChanged();
                                memorySearchResult.addAll(memorySearchTempResult);
                                memoryLaneSearchAdapter.notifyDataSetChanged();
                                memorySearchTempResult.clear();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    pb_search.setVisibility(View.GONE);
                }
                // Runs after every search reply, even a failed one. With results, the search list
                // replaces the post list. Without any, a "not found" message built from
                // searchedText is shown. Either way, the cancel button is shown so the user can
                // return to the posts.
                recycler_view.setOverScrollMode(View.OVER_SCROLL_NEVER);
                if (memorySearchResult.size() > 0) {
                    mEmptyList.setVisibility(View.GONE);
                    fragmentView.findViewById(R.id.rlViewSearch).setVisibility(View.VISIBLE);
                    fragmentView.findViewById(R.id.rlViewPostlist).setVisibility(View.GONE);
                    fragmentView.findViewById(R.id.txt_search_cancel).setVisibility(View.VISIBLE);
                    mRecyclerViewSearch.setVisibility(View.VISIBLE);
                } else {
                    // searchUserByKeyHandler clears the results before sending, so a false status
                    // or an empty array reaches this branch and shows the "not found" text.
                    mEmptyList.setText(String.format(getResources().getString(com.lorrenia.resources.R.string.txt_search_result_not_found), searchedText));
                    mEmptyList.setVisibility(View.VISIBLE);
                    mRecyclerViewSearch.setVisibility(View.GONE);
                    fragmentView.findViewById(R.id.rlViewSearch).setVisibility(View.VISIBLE);
                    fragmentView.findViewById(R.id.rlViewPostlist).setVisibility(View.GONE);
                    fragmentView.findViewById(R.id.txt_search_cancel).setVisibility(View.VISIBLE);
                }
            } else if (api.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG8)) {
                // Redraws all rows and shows the server message as a snackbar.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    mRecycaleAdapter.notifyDataSetChanged();
                    MyLog.ShowDebuggerLog(api, "" + result);
                    ExToast.custSnackbar(context, jsonObject.optString(ExApiKeys.Message), fragmentView);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null) alertDialog.dismiss();
                    myDialog.CancelProgressDialog();
                }
            } else if (api.equals(ExApiUrls.addUpdateKudos)) {
                // Kudos replies and bucket-list replies have their own handlers. Both broadcast a
                // wall refresh from local data.
                postKudosResult(result);
            } else if (api.equals(UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                updateBucketData(result, api);
            }
        }

        // Every error stops the swipe spinner, dismisses the progress dialog and hides the
        // shimmer. For a page-request failure while the footer is showing, the footer is removed
        // and pageHome steps back. For example, a failed page 4 leaves pageHome at 3, and the
        // retry button then asks for 4 again.
        @Override
        public void getResponseError(String error, String api) {
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", error);
            showContentPlaceholderAnimation(false);
            // A timeout or network failure on a page request shows the bottom retry row. If the
            // list is empty, the error text is shown in the empty-search text view.
            if (error.equalsIgnoreCase(VollyError.TIMEOUT_ERROR) || error.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {
                // Timeout or network error
                if (isLoadingData) {
                    // Removes the footer row before the rollback, so the next scroll-triggered
                    // load can add a new footer.
                    hideRecyclerViewLoader();
                    pageHome = pageHome - 1;
                    getView().findViewById(R.id.llWallListInternetError).setVisibility(View.VISIBLE);
                } else if (api.equalsIgnoreCase(ExApiUrls.API_TAG_MEMORY_SEARCH)) {
                    // Search errors are not shown here
                } else if (feedsList.size() == 0) {
                    // Reuses the search empty-state view to show the error, because there are no
                    // rows to keep visible.
                    fragmentView.findViewById(R.id.textViewEmptySearchList).setVisibility(View.VISIBLE);
                    ((TextView) fragmentView.findViewById(R.id.textViewEmptySearchList)).setText(error);

                } else {
                    fragmentView.findViewById(R.id.textViewEmptySearchList).setVisibility(View.GONE);
                }
            } else {
                if (isLoadingData) {
                    hideRecyclerViewLoader();
                    pageHome = pageHome - 1;
                }
                ExToast.custSnackbar(getActivity(), error);
            }
        }
    };


    /**
     * Sends the page request with the session token, the private key and the page number, plus the
     * token again as the request token. The reply comes back tagged Api_userAllPostsList. When
     * offline it only shows a message and dismisses the progress dialog, and pageHome is not
     * rolled back.
     */
    private void postMemoryApi(int pageNo) {
        if (CheckInternet.isNetwork(context)) {

            HashMap<String, String> mapParam = new HashMap<String, String>();
            mapParam.put(ExApiKeys.User_TokenKey, ExSession.getInstance(getActivity()).getTokenId());
            mapParam.put(ExApiKeys.User_Private_Key, ExSession.getInstance(getActivity()).getPrivateKey());
            mapParam.put(ExApiKeys.Page_No, "" + pageNo);
            mapParam.put(ExApiKeys.User_Request_TokenKey, ExSession.getInstance(getActivity()).getTokenId());

            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.userAllPostsList, mapParam), ExApiUrls.Api_userAllPostsList, responceLisnter);

        } else {
            ExToast.Smsg(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
            myDialog.CancelProgressDialog();

        }
    }

    /**
     * Wires the swipe refresh, the scroll paging, the network retry buttons and the Twitter login
     * callback. It needs initView to have run first, for the swipe layout, the list view and the
     * login button.
     */
    private void initListener() {
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CheckInternet.isNetwork(context)) {
                    // Marks the refresh, so the next non-empty page reply wipes the cached posts.
                    // It also clears noPost, so paging can resume after a previous "no more"
                    // state.
                    isSwipeRefresh = true;
                    StaticMethods.freeMemory();
                    pageHome = 1;
                    noPost = false;
                    postMemoryApi(pageHome);
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.internetConnectionErrorSnackbar(getActivity());
                }
            }
        });

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollDirectionY = dy;
                // While a page is loading or a refresh runs, scroll events neither report
                // engagement nor request pages, so each page is requested once.
                if (isLoadingData || mySwipeRefreshLayout.isRefreshing()) {
                    return;
                }

                LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());

                // Reports a view of the first fully visible post. Each scroll event cancels the
                // pending report and schedules a new one after ENGAGEMENT_SUBMIT_DELAY, so only a
                // post that stays first after scrolling stops is reported.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= 0 && linearLayoutManager.findLastCompletelyVisibleItemPosition() < feedsList.size()) {
                    final String sTempPostId = feedsList.get(linearLayoutManager.findFirstCompletelyVisibleItemPosition()).getPostId();
                    final int sTempPostIdPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    mEngagementHandler.removeCallbacksAndMessages(null);
                    mEngagementHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLoadingData) {
                                return;
                            }
                            MyLog.ShowELog("visibleItem ", " FirstVisibleItemPosition " + sTempPostIdPosition + " sPostId "+ sTempPostId);
                            ActivityUtills.startPostEngagementCallAPIService(context, sTempPostId, ExCommonVar.EngageType_Post_View, ExPublicEnumVar.ScreenType.memorylane.toString() );
                        }
                    }, ExCommonVar.ENGAGEMENT_SUBMIT_DELAY);
                }


                // Paging starts when the last visible row is within four rows of the end. For
                // example, with 20 rows, a last visible position of 16 meets 16 >= 16.
                // showRecyclerViewLoader sets isLoadingData at once, so later scroll events return
                // early until the reply arrives.
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();

                if (lastVisibleItemPosition >= feedsList.size() - 4) {
                    if (noPost) {
                        showInternetErrorOnBottom(true, getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
                    } else {
                        if (CheckInternet.isNetwork(getActivity())) {
                            showInternetErrorOnBottom(false, "");
                            showRecyclerViewLoader();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pageHome++;
                                    postMemoryApi(pageHome);
                                }
                            }, 500);

                        } else {
                            // When offline, the bottom retry row appears only with more than 5
                            // rows and the very last row in view. Otherwise it is hidden.
                            if ( feedsList.size() > 5 && lastVisibleItemPosition == feedsList.size() - 1){
                                showInternetErrorOnBottom(true, "");
                            }else {
                                showInternetErrorOnBottom(false, "");
                            }
                            mySwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every change of scroll state asks PlayerUtil to stop video playback for the
                // rows.
                super.onScrollStateChanged(recyclerView, newState);

                // Stop exoplayer video when the scroll state changes
                PlayerUtil.getInstance().stopExoPlayerVideo(feedsList, recycler_view, mRecycaleAdapter);
            }
        });

        // Retry on the full-screen network error view. With a connection, page 1 is requested
        // after 200 ms. Without one, the error view comes back after 500 ms through
        // showHideNetworkView.
        fragmentView.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.ShowProgressDialog(true);
                fragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                if (CheckInternet.isNetwork(context)) {
                    mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                    pageHome = 1;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postMemoryApi(pageHome);
                        }
                    }, 200);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showHideNetworkView();
                        }
                    }, 500);
                }
            }
        });


        // Continues a Twitter share after login. On success it fetches the account, including
        // email, stores the name and picture in the session and then runs the spread flow with the
        // fields set by spreadForTwitterClick. Either failure clears the active session and the
        // stored name and picture.
        buttonTwitterLogin.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> twitterSessionResult) {
                myDialog.ShowProgressDialog(false);

                boolean includeEntities = true;
                boolean skipStatus = false;
                boolean includeEmail = true;
                AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
                accountService.verifyCredentials(includeEntities, skipStatus, includeEmail).enqueue(new Callback<User>() {
                    @Override
                    public void success(Result<User> userResult) {
                        User user = userResult.data;

                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, user.name);
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, user.profileImageUrl);


                        SocialShareProcessData.processWallSpreadDataForSocialShare(getActivity(), MemoryFragment.this, mySession, SPREAD_TYPE, spread_pos, recycler_view, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, MySingltonClass.getVollyRequestsInstance(), responceLisnter);
                    }

                    @Override
                    public void failure(TwitterException e) {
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
            public void failure(TwitterException e) {

                TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
                if (session != null) {
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "");
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "");

                myDialog.CancelProgressDialog();
            }
        });

        // Bottom retry after a failed page load. With a connection it hides the retry row, shows
        // the footer, sets isLoadingData and requests the next page after 500 ms. Without one it
        // shows a spinner in place of the icon for LIST_BOTTOM_RETRY_DELAY.
        getView().findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet.isNetwork(getActivity())) {
                    getView().findViewById(R.id.llWallListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    isLoadingData = true;
                    pageHome++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            postMemoryApi(pageHome);
                        }
                    }, 500);
                } else
                //if there is no internet then
                {
                    getView().findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    getView().findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getView().findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.VISIBLE);
                            getView().findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.GONE);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                }
            }
        });
    }


    /**
     * Position of the row last acted on through say, bucket or delete. -1 means none has been
     * chosen yet. The delete reply and updateSayKudosSpread check that it is inside feedsList
     * before using it.
     */
    int SELECTED_USER_POSITION = -1;
    /**
     * True exactly while a null footer row sits at the end of feedsList. The scroll listener and
     * the error handler rely on this pairing.
     */
    boolean isLoadingData = false;


    private void initView() {
        // Creates the progress dialog helper that every request path shows and dismisses. It must
        // exist before any listener or reply can run.
        myDialog = new MyDialog(context);

        rlViewPostlist = fragmentView.findViewById(R.id.rlViewPostlist);
        rlViewSearch = fragmentView.findViewById(R.id.rlViewSearch);
        rlViewSearch.setEnabled(false);

        mAppBarLayout = fragmentView.findViewById(R.id.appBarLayout);
        recycler_view = fragmentView.findViewById(R.id.recyclerView);
        mySwipeRefreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipeRefreshLayout);
        CV_missing = fragmentView.findViewById(R.id.CV_missing);

        RL_progress = fragmentView.findViewById(R.id.RL_progress);
        txtProgressBarhome = fragmentView.findViewById(R.id.txtProgressBarhome);
        progressMap = new HashMap<String, ProgressBar>();
        feedsList = new ArrayList<>();
        buttonTwitterLogin = (TwitterLoginButton) fragmentView.findViewById(R.id.buttonTwitterLogin);
    }

    private Handler mHandler = new Handler();
    /**
     * Separate from mHandler, which carries only the debounced search. This one holds at most one
     * pending view report, replaced on each scroll event.
     */
    private Handler mEngagementHandler = new Handler();

    /**
     * Replaces the row only when the model kept in MySingltonClass has the same post id as the row
     * at SELECTED_USER_POSITION. A list reloaded in the meantime is therefore not overwritten with
     * a different post.
     */
    private void updateSayKudosSpread(Intent data) {


        if (MySingltonClass.getInstance().getFeedsModel() != null) {
            FeedsModel feedsModel = MySingltonClass.getInstance().getFeedsModel();
            if (SELECTED_USER_POSITION >= 0 && SELECTED_USER_POSITION < feedsList.size() && feedsList.get(SELECTED_USER_POSITION).getPostId().equals(feedsModel.getPostId())) {
                feedsList.set(SELECTED_USER_POSITION, feedsModel);
                mRecycaleAdapter.notifyItemChanged(SELECTED_USER_POSITION);
            }
        }
    }


    /**
     * Marks the row as no longer tagging the user, stores the tag names from the reply, redraws
     * the row and writes the same model to the database, so a reload from local data keeps the
     * change.
     */
    private void refreshUntaggedDataInLocally(String postId, int selected_user_position, String sTaggeddName) {


        feedsList.get(selected_user_position).setTaggedUserStatus("0");
        feedsList.get(selected_user_position).setTagFrnds(sTaggeddName);
        mRecycaleAdapter.notifyItemChanged(selected_user_position);


        MySingltonClass.getDatabaseInstance().updateUnTaggedUserOnMemoryLanePost(postId, feedsList.get(selected_user_position));


    }

    /**
     * Routes results by request code. A say result updates one row. A successful Facebook login
     * continues the share. A successful media download builds a media share and posts it. Any
     * other code is forwarded to the Facebook callback manager and the Twitter login button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ExIntentKeys.INTENT_REQUEST_POST_SAY) {
            updateSayKudosSpread(data);
            return;
        }
        // This branch returns before the forwarding at the end, so the Facebook callback manager
        // never sees this request code.
        if (requestCode == REQUEST_FACEBOOK_LOGIN) {

            if (resultCode == Activity.RESULT_OK) {
                SocialShareProcessData.processWallSpreadDataForSocialShare(getActivity(), this, ApplicationClass.getSession(), SPREAD_TYPE, spread_pos, recycler_view, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, vollyRequests, responceLisnter);

            }
            return;
        }
        if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            myDialog.CancelProgressDialog();
            if (resultCode == Activity.RESULT_OK) {
                // After 100 ms, reads the "pathArray" extra as a JSON array of file paths, builds
                // the media share data with the post text and shares to the SPREAD_TYPE target. A
                // malformed array only logs the exception.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        String stringExtra = data.getStringExtra("pathArray");
                        try {
                            JSONArray pathArray = new JSONArray(stringExtra);
                            SocialJson.SocialMedia(ApplicationClass.getSession(), spreadFeedsModel.getPostText(), pathArray);
                            if (SPREAD_TYPE.equals(SPREAD_TYPE_FACEBOOK)) {
                                SocialShare.facebookshare(getActivity(), ApplicationClass.getSession());
                            } else if (SPREAD_TYPE.equals(SPREAD_TYPE_TWITTER)) {
                                SocialShare.twittershare(getActivity(), ApplicationClass.getSession());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, 100);
            }
        } else {
            if (mFbCallbackManager != null)
                mFbCallbackManager.onActivityResult(requestCode, resultCode, data);

            if (buttonTwitterLogin != null) {
                buttonTwitterLogin.onActivityResult(requestCode, resultCode, data);
            }

        }

    }


    /**
     * The receiver is registered on the application-wide LocalBroadcastManager, so it would
     * outlive this fragment. Unregistering here stops broadcasts from reaching a detached
     * fragment.
     */
    @Override
    public void onDetach() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDetach();
    }

    //Receivers....
    private ArrayList<FeedsModel> tempList;
    /**
     * Unregisters any earlier receiver before building a new one, so re-created views do not leave
     * two receivers registered.
     */
    private void initReceivers() {
        if (myLocalBroadcastReceiver != null) LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Sent after a server page has been handed to the service. The "pageNo" extra
                // picks the branch: "1" replaces the list with local page 1, and any other value
                // appends the next local page, but only while the footer is showing.
                if (intent.getAction().equals("custom-event-memory")) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    myDialog.CancelProgressDialog();
                    String pageNo = intent.getStringExtra("pageNo");
                    showContentPlaceholderAnimation(false);
                    if (pageNo.equalsIgnoreCase("1")) {
                        //Latest data
                        currentPage = 1;
                        // currentPage is reset to 1 first, so later paging reads continue from
                        // page 2.
                        feedsList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                        feedsList.addAll(MySingltonClass.getDatabaseInstance().getPostAllMemoryData(getActivity(), currentPage));
                        mRecycaleAdapter.notifyDataSetChanged();
                    } else {
                        //Recylerview going to scroll down
                        if (isLoadingData) {
                            // The footer is removed before appending, so the new rows follow the
                            // last real row. If the next local page is empty, currentPage steps
                            // back. For example, 2 becomes 3 for the read and returns to 2.
                            hideRecyclerViewLoader();
                            tempList = MySingltonClass.getDatabaseInstance().getPostAllMemoryData(getActivity(), ++currentPage);
                            if (tempList.size() == 0){
                                currentPage--;
                                return;
                            }
                            feedsList.addAll(tempList);
                            tempList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (intent.getAction().equals("custom-memory-post-list-refresh")) {
                    /**
                     * Here for getting the memory lane data from server
                     * Need to check the internet availability before getitng the data
                     * */
                    if (CheckInternet.isNetwork(context)) {
                        // Reloads page 1 from the server, scrolls to the top and shows the refresh
                        // spinner while the request runs.
                        pageHome = 1;
                        scrollToPosition(0);
                        mySwipeRefreshLayout.setRefreshing(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postMemoryApi(pageHome);
                            }
                        }, 500);
                    } else {
                        ExToast.internetConnectionErrorSnackbar(getActivity());
                    }

                } else if (intent.getAction().equals("custom-memory-post-list-local-refresh")) {
                /**
                 * Here we will get the memory lane data from local only
                 * */
                    feedsList.clear();
                    // Rebuilds the whole list from local data only, through
                    // getPostAllMemoryDataV1, without a network call.
                    feedsList.addAll(MySingltonClass.getDatabaseInstance().getPostAllMemoryDataV1(getContext()));
                    mRecycaleAdapter.notifyDataSetChanged();
                } else if (intent.getAction().equals("custom-event-keyboard_hide_show")) {
                    // Hides the search cursor when the keyboard broadcast arrives.
                    ET_FL_search.setCursorVisible(false);
                }
            }
        };
    }

    /**
     * The scroll is posted to the next loop pass, so it runs after pending adapter changes are
     * laid out. Nothing happens if the list view or the list does not exist yet.
     */
    public void scrollToPosition(final int position) {
        if (recycler_view!=null && feedsList!=null){
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    recycler_view.scrollToPosition(position);
                    // For the top row, the extra offset-0 scroll aligns the first row exactly with
                    // the top edge instead of just bringing it into view.
                    if (position == 0){
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(0,0);
                    }
                }
            });
        }
    }

    /**
     * One receiver is registered for five actions on the application-wide manager. onReceive
     * branches on the action, and onDetach unregisters them all at once.
     */
    private void registerLocalBroadcast() {
        // Register to receive messages.
        if (myLocalBroadcastReceiver != null) LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-memory"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-post-uploded"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-post-list-refresh"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-memory-post-list-refresh"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-memory-post-list-local-refresh"));
    }

    /**
     * Appends null as the footer row and sets isLoadingData. With an empty list it does nothing,
     * so isLoadingData stays false.
     */
    private void showRecyclerViewLoader() {
        if (feedsList.size() > 0) {
            isLoadingData = true;
            feedsList.add(null);

            mRecycaleAdapter.notifyItemInserted(feedsList.size() - 1);
        }
    }

    /**
     * Always stops the swipe spinner. It removes the last element only while isLoadingData is
     * true, which assumes the footer is still last. For example, 21 elements with the footer at
     * index 20 become 20, and position 20 is notified as removed.
     */
    private void hideRecyclerViewLoader() {
        mySwipeRefreshLayout.setRefreshing(false);

        if (isLoadingData && feedsList.size() > 0) {
            isLoadingData = false;
            feedsList.remove(feedsList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(feedsList.size());
        }
    }

    /*INITIATE THE TOOLBAR SEARCH*/
    private void initToolbarSearch() {
        // Sets up the toolbar, the search box, its listeners and the tab row. It runs after
        // setupRecyclerViewSearchList, because the watcher and the cancel button use the search
        // adapter and the search views.
        fragmentView.findViewById(R.id.toolbarLine).setVisibility(View.GONE);
        mToolbar = fragmentView.findViewById(R.id.toolbar);
        pb_search = fragmentView.findViewById(R.id.pb_search);
        heading = fragmentView.findViewById(R.id.TXT_toolbar_center);
        heading.setText(ExCommonVar.PAGE_MEMORYLANE);

        // If the arguments or the key are missing, the exception is caught and the back arrow
        // keeps its layout visibility.
        try {
            screenType = getArguments().getString(ExIntentKeys.INTENT_DATA2);
            if (screenType.equals(ExPublicEnumVar.ScreenType.memorylane.toString())) {
                fragmentView.findViewById(R.id.img_toolbar_back).setVisibility(View.VISIBLE);
                fragmentView.findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onBackPressed();
                    }
                });
            } else {
                fragmentView.findViewById(R.id.img_toolbar_back).setVisibility(View.GONE);
            }

        } catch (Exception w) {
        }

        fragmentView.findViewById(R.id.IMG_toolbar_center).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
        ET_FL_search = (EditText) fragmentView.findViewById(R.id.editSearchKey);
        ET_FL_search.setCursorVisible(false);

        ET_FL_search.setFocusableInTouchMode(true);
        imgSearchTextClear = (ImageView) fragmentView.findViewById(R.id.img_search_text_clear);
        txtSearchCancel = (TextView) fragmentView.findViewById(R.id.txt_search_cancel);
        fragmentView.findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.txt_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ET_FL_search.setCursorVisible(false);
                // Clearing onSearchedText lets the same query be searched again later. Setting
                // empty text runs afterTextChanged with length 0, which cancels any queued search
                // before the post list is shown again.
                onSearchedText = "";
                ET_FL_search.setText("");
                ET_FL_search.clearFocus();
                mEmptyList.setVisibility(View.GONE);
                fragmentView.findViewById(R.id.rlViewSearch).setVisibility(View.GONE);
                fragmentView.findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);
                mRecyclerViewSearch.setVisibility(View.GONE);
                fragmentView.findViewById(R.id.rlViewPostlist).setVisibility(View.VISIBLE);
                recycler_view.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }
        });


        fragmentView.findViewById(R.id.img_toolbar_search).setVisibility(View.GONE);
        fragmentView.findViewById(R.id.img_toolbar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ET_FL_search.setHint(getResources().getString(com.lorrenia.resources.R.string.text_find_your_memory_lane));

        // Shows the cursor on touch. It returns false, so the EditText still handles the touch and
        // can take focus.
        ET_FL_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ET_FL_search.setCursorVisible(true);
                ET_FL_search.setFocusableInTouchMode(true);

                return false;
            }
        });

        ET_FL_search.setFocusableInTouchMode(true);
        ET_FL_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().endsWith(" ")) {
                    int strLength = s.length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is taken before trimming, while the query is trimmed. For example, "a
                // " has length 2 and sends a search for "a". A single character triggers neither
                // branch below, so a search already queued for longer text still fires.
                int strLength = s.length();
                searchedText = s.toString().trim();

                // Skip if this text was already searched
                if (!TextUtils.isEmpty(onSearchedText)) {
                    if (onSearchedText.equalsIgnoreCase(searchedText)) {
                        return;
                    }
                }

                if (strLength >= 1)
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                else
                    imgSearchTextClear.setVisibility(View.GONE);

                if (strLength >= mSearchTextStartMinLength) {
                    // Each new query starts from page 1 and narrows the adapter's filtered list
                    // before the delayed request is queued.
                    searchPageNo = 1;
                    memoryLaneSearchAdapter.setFilter(searchedText);
                    //Now Search User

                    searchUserByKeyHandler(searchedText.trim(), searchPageNo);
                } else if (strLength == 0) {
                    // Emptying the box cancels any pending debounced search. The engagement timer
                    // uses its own handler, so it is not cancelled.
                    mHandler.removeCallbacksAndMessages(null);
                    pb_search.setVisibility(View.GONE);
                }
            }
        });

        ET_FL_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ET_FL_search.setCursorVisible(false);
                // Enter only hides the keyboard. Returning false lets the editor's default action
                // run as well.
                if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Hide keyboard
                    InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.hideSoftInputFromWindow(ET_FL_search.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if ((event != null)) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    }
                }
                return false;

            }
        });

        // Clearing onSearchedText as well as the text means retyping the previous query starts a
        // new search instead of being skipped.
        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ET_FL_search.setText("");
                onSearchedText = "";
            }
        });

        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ET_FL_search.setText("");
                onSearchedText = "";
            }
        });


        // The search panel asks its parent not to intercept touches, so its list can scroll inside
        // the surrounding layout. Returning false keeps the touch going to the panel's own
        // children.
        fragmentView.findViewById(R.id.rlViewSearch).setEnabled(false);
        fragmentView.findViewById(R.id.rlViewSearch).setClickable(false);
        fragmentView.findViewById(R.id.rlViewSearch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // The tab row is built last, once the search state it reads on click is in place.
        initTabRecyclerView();
    }
    /**
     * Jumps to the first row with zero offset, without animating.
     */
    private void moveToTop() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recycler_view.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(0,0);
    }

    /**
     * Runs the search one second after the last call, so the API is not hit on every keystroke.
     */

    private void searchUserByKeyHandler(final String sSearchedText, final int pSearchPageNo) {
        // This cancels only the previous search. The scroll listener's post-view engagement call
        // uses its own handler, so the two do not cancel each other.
        mHandler.removeCallbacksAndMessages(null);
        // Only the last call within one second reaches the server. For example, typing "ro", "rom"
        // and "rome" quickly sends only "rome". Results are cleared just before sending, and the
        // search type sent from this path is 0.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                memorySearchResult.clear();
                memoryLaneSearchAdapter.notifyDataSetChanged();
                apiCallMemoryLaneSearch(sSearchedText, pSearchPageNo, 0);
            }
        }, 1000);
    }


    /**
     * Sends the search with the token and private key held in BaseActivity, the keywords, the type
     * and the page. The reply comes back tagged API_TAG_MEMORY_SEARCH. When offline it shows a
     * toast and stops the search spinner, the footer and the swipe spinner.
     */
    private void apiCallMemoryLaneSearch(String pSearchkeywords, int pPageNo, int pSearchType) {
        if (CheckInternet.isNetwork(context)) {
            pb_search.setVisibility(View.VISIBLE);

            ArrayList<RequestModel> reqAddressListParams;
            reqAddressListParams = new ArrayList<>();
            reqAddressListParams.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
            reqAddressListParams.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
            reqAddressListParams.add(new RequestModel(ExApiKeys.Search_Keywords, pSearchkeywords));
            reqAddressListParams.add(new RequestModel(ExApiKeys.Search_Type, "" + pSearchType));
            reqAddressListParams.add(new RequestModel(ExApiKeys.Page_No, String.valueOf(pPageNo)));

            MySingltonClass.getVollyRequestsInstance().MakeStrRequest(ExApiUrls.API_TAG_MEMORY_SEARCH, ExApiUrls.API_memoryLaneSearch_URL, reqAddressListParams, responceLisnter, CameraActivity.HeaderKey);
        } else {
            ExToast.internetConnectionErrorToastCenter(context);
            pb_search.setVisibility(View.GONE);
            hideRecyclerViewLoader();
            mySwipeRefreshLayout.setRefreshing(false);
        }
    }
    /*INITIATE THE TOOLBAR SEARCH*/

    /**INITIATE THE RECYCLER VIEW FOR SEARCH LIST*/
    private void setupRecyclerViewSearchList() {
        // Creates both result lists and the search adapter. The search reply and the tab clicks
        // use them, so this must run before the toolbar search is wired.
        memorySearchResult = new ArrayList<>();
        memorySearchTempResult = new ArrayList<>();
        mEmptyList = fragmentView.findViewById(R.id.textViewEmptySearchList);
        mRecyclerViewSearch = (RecyclerView) fragmentView.findViewById(R.id.recyclerViewSearch);
        mRecyclerViewSearch.setHasFixedSize(true);
        mRecyclerViewSearch.setItemViewCacheSize(200);
        mRecyclerViewSearch.setDrawingCacheEnabled(true);
        mRecyclerViewSearch.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerViewSearch.setLayoutManager(mLayoutManager);
        memoryLaneSearchAdapter = new MemoryLaneSearchAdapter(memorySearchResult, context, 1, mRecyclerViewSearch);
        RecyclerView.ItemAnimator mAnimation = new DefaultItemAnimator();
        mAnimation.setAddDuration(500);
        mAnimation.setRemoveDuration(500);
        mRecyclerViewSearch.setItemAnimator(mAnimation);
        mRecyclerViewSearch.setAdapter(memoryLaneSearchAdapter);
        // Opens the post list screen for the tapped result's post id. The index is checked against
        // the adapter's filtered list, which is what the rows show, not memorySearchResult.
        memoryLaneSearchAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int pos, View v) {
                List<MemorySearchResModel> mFilteredList = memoryLaneSearchAdapter.mFilteredList;
                if (mFilteredList != null && pos >= 0 && mFilteredList.size() > pos) {
                    if (v.getId() == R.id.rl_viewExplurgers) {
                        MemorySearchResModel  memorySearchResModel = memoryLaneSearchAdapter.mFilteredList.get(pos);
                        ActivityUtills.intentPostListActivity(context,memorySearchResModel.getPostID(),"", ExPublicEnumVar.ScreenType.memorylane.toString(),getResources().getString(com.lorrenia.resources.R.string.page_memory_lane));
                    } else {
                        MemorySearchResModel  memorySearchResModel = memoryLaneSearchAdapter.mFilteredList.get(pos);
                        ActivityUtills.intentPostListActivity(context,memorySearchResModel.getPostID(),"", ExPublicEnumVar.ScreenType.memorylane.toString(),getResources().getString(com.lorrenia.resources.R.string.page_memory_lane));
                    }
                }
            }
        });
    }
    /**
     * INITIATE THE RECYCLER VIEW FOR SEARCH LIST
     */


    boolean isSearchTabActive = false;
    /**
     * Index of the last tapped search tab.
     */
    int iTabSelection = 0;

    /**
     * INITIATE THE RECYCLER VIEW- TABLAYOUT
     */
    private void initTabRecyclerView() {
        // Four fixed tab labels shown in a four-column grid, so they fill one row.
        mTabItemList = new ArrayList<>();
        mTabItemList.add("All");
        mTabItemList.add("Fellow");
        mTabItemList.add("Places");
        mTabItemList.add("#Tags");

        mTabRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.recyclerViewTab);
        mTabRecyclerView.setNestedScrollingEnabled(true);
        mTabRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        mTabRecyclerView.setLayoutManager(mLayoutManager);

        mRecycaleTabAdapter = new RecyclerViewTabAdapter(mTabItemList, context);
        RecyclerView.ItemAnimator mAnimation = new DefaultItemAnimator();
        mAnimation.setAddDuration(500);
        mAnimation.setRemoveDuration(500);
        mTabRecyclerView.setItemAnimator(mAnimation);
        mTabRecyclerView.setAdapter(mRecycaleTabAdapter);
        // Tabs act only when there is a query. A tap resets to page 1, clears the results, shows a
        // progress dialog and queues the search. The dialog is dismissed when the search reply
        // arrives.
        mRecycaleTabAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int pos, View v) {
                if (!TextUtils.isEmpty(searchedText) && !searchedText.equals("")) {
                    List<String> mFilteredList = mRecycaleTabAdapter.mFilteredList;
                    if (mFilteredList != null && pos >= 0 && mFilteredList.size() > pos) {
                        searchPageNo = 1;
                        memorySearchResult.clear();
                        memoryLaneSearchAdapter.notifyDataSetChanged();
                        iTabSelection = pos;
                        myDialog.ShowProgressDialog(true);
                        searchUserByKeyHandler(searchedText, searchPageNo);
                    }
                }
            }
        });
    }


    /**
     * Picks the dark or light placeholder layout from the session's dark-mode flag. A ViewStub can
     * be inflated only once, so this runs once per view, and the shimmer container found here is
     * kept for later toggling.
     */
    private void initContentPlaceholderAnimation() {

        viewStub = fragmentView.findViewById(R.id.layout_stub);
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            viewStub.setLayoutResource(com.lorrenia.wallmod.R.layout.ex_wall_item_content_placeholder_animation_dark_mode);
        } else {
            viewStub.setLayoutResource(com.lorrenia.wallmod.R.layout.ex_wall_item_content_placeholder_animation);
        }
        //Inflate ViewStub before get view reference
        View inflated = viewStub.inflate();

        mShimmerViewContainer = inflated.findViewById(com.lorrenia.wallmod.R.id.shimmer_view_container);

    }

    /**
     * Once the stub is inflated, its visibility call is applied to the inflated placeholder. This
     * shows or hides the placeholder and starts or stops the shimmer with it.
     */
    private void showContentPlaceholderAnimation(final boolean isShow) {
        if (isShow) {
            viewStub.setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            viewStub.setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Builds the empty-state sentence: a clickable, underlined "create" followed by plain text.
     * Tapping it broadcasts a home tab change.
     */
    private void initBlankList(){
        CommonMethods.setPageUiSetting(context,rlViewPostlist);

        SpannableStringBuilder createBuilder=new SpannableStringBuilder();
        String strCreate = "create";
        final SpannableString createSS=new SpannableString(strCreate);
        createSS.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.blackClickableSpan)), 0, createSS.length(), 0);
        createSS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BroadcastUtil.getInstance().sendBroadcastForHomeScreenTabChange(getActivity());
            }

            // Overrides the link look, so the clickable word is drawn in the clickable blue and
            // underlined instead of the theme's link colour.
            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                ds.setColor(getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan));
                ds.setUnderlineText(true); // set to false to remove underline
            }
        }, 0, createSS.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        createBuilder.append(createSS);
        SpannableString partSS = new SpannableString(" your own Explurge.");
        partSS.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.blackClickableSpan)), 0, partSS.length(), 0);
        // LinkMovementMethod is needed so taps on the ClickableSpan reach its onClick.
        createBuilder.append(partSS);
        ((TextView)fragmentView.findViewById(R.id.clickableTextSuggested3)).setText(createBuilder, TextView.BufferType.SPANNABLE);
        ((TextView)fragmentView.findViewById(R.id.clickableTextSuggested3)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Wall Adapter Listener Implementation Methods
     */

    @Override
    public void onItemClick(int pos, View v) {

    }

    @Override
    public void postUserFollowClick(FeedsModel feedsModel, int pos) {

    }

    @Override
    public void postUserUnFollowClick(FeedsModel feedsModel, int pos) {

    }

    /**
     * Passes the adapter's prepared arguments straight to the Volley helper, with this fragment's
     * listener. A reply tagged addUpdateKudos is handled in postKudosResult.
     */
    @Override
    public void kudosClick(String kudosReq, String isLikeValue, ArrayList<RequestModel> reqParamsKudosUnKudos, String api) {
        MySingltonClass.getVollyRequestsInstance().MakeStrRequest(kudosReq, isLikeValue, reqParamsKudosUnKudos, responceLisnter, api);
    }

    @Override
    public void sayClick(FeedsModel feedsModel, int pos) {
        // Stored so that, when onActivityResult sees INTENT_REQUEST_POST_SAY, updateSayKudosSpread
        // can replace this row with the updated model.
        SELECTED_USER_POSITION = pos;
        ActivityUtills.intentSaysActivityWithModelFragmentV1(getActivity(), this, feedsModel, feedsModel.getPostId(), ExPublicEnumVar.ScreenType.memorylane.toString() );
    }

    @Override
    public void spreadClick(FeedsModel feedsModel, int pos) {
        // The share request's reply is tagged postShare, which scrolls to the top and reloads page
        // 1.
        ApiUtils.postShareApi(getActivity(), myDialog, feedsModel, pos, "", responceLisnter);
    }

    /**
     * Stores the row, its model and the target for the replies that follow. Without a Facebook
     * access token it first opens the login screen, and a successful result resumes the share in
     * onActivityResult.
     */
    @Override
    public void spreadForFacebookClick(FeedsModel feedsModel, int pos) {
        spread_pos = pos;
        spreadFeedsModel = feedsModel;
        SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
        if (AccessToken.getCurrentAccessToken() == null) {
            Intent intent = new Intent(getContext(), SocialLoginActivity.class);
            intent.putExtra("loginType", "facebook");
            startActivityForResult(intent, REQUEST_FACEBOOK_LOGIN);
        } else {
            SocialShareProcessData.processWallSpreadDataForSocialShare(getActivity(), MemoryFragment.this, ApplicationClass.getSession(), SPREAD_TYPE, spread_pos, recycler_view, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, MySingltonClass.getVollyRequestsInstance(), responceLisnter);

        }

    }

    @Override
    public void spreadForTwitterClick(FeedsModel feedsModel, int pos) {
        spread_pos = pos;
        spreadFeedsModel = feedsModel;
        SPREAD_TYPE = SPREAD_TYPE_TWITTER;

        // Without an active Twitter session the hidden login button is clicked, and its callback
        // in initListener continues the share.
        if (TwitterCore.getInstance().getSessionManager().getActiveSession() == null) {

            buttonTwitterLogin.performClick();
        } else {
            SocialShareProcessData.processWallSpreadDataForSocialShare(getActivity(), MemoryFragment.this, ApplicationClass.getSession(), SPREAD_TYPE, spread_pos, recycler_view, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, MySingltonClass.getVollyRequestsInstance(), responceLisnter);

        }
    }

    /**
     * After 400 ms, stores the model in MySingltonClass and takes a screenshot of the row's view,
     * with a progress dialog while it runs. Nothing happens if the row is not laid out, and
     * exceptions are swallowed.
     */
    @Override
    public void infoClick(FeedsModel feedsModel, int pos) {


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    MySingltonClass.getInstance().setFeedsModel(feedsModel);
                    Long tag = mRecycaleAdapter.getItemId(pos);
                    RecyclerView.ViewHolder viewHolder = recycler_view.findViewHolderForItemId(tag);
                    View viewData = recycler_view.getLayoutManager().findViewByPosition(pos);
                    if (viewData != null) {
                        ScreenshotUtils.getInstance().takeWallInfoScreenshot(getActivity(), getFragmentManager(), feedsModel, ExPublicEnumVar.ScreenType.memorylane.toString(), viewData, new ScreenshotUtils.ScreenshotCallback() {
                            @Override
                            public void onPreExecute() {
                                myDialog.ShowProgressDialog(true);

                            }

                            @Override
                            public void onSuccess(File imagePath) {
                                myDialog.CancelProgressDialog();
                            }

                            @Override
                            public void onFailure() {
                                myDialog.CancelProgressDialog();

                            }
                        });
                    }

                } catch (Exception e) {

                }
            }
        }, 400);
    }

    /**
     * Same flow as infoClick, used for spread rows.
     */
    @Override
    public void spreadinfoClick(FeedsModel feedsModel, int pos) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    MySingltonClass.getInstance().setFeedsModel(feedsModel);
                    Long tag = mRecycaleAdapter.getItemId(pos);
                    RecyclerView.ViewHolder viewHolder = recycler_view.findViewHolderForItemId(tag);
                    View viewData = recycler_view.getLayoutManager().findViewByPosition(pos);
                    if (viewData != null) {
                        ScreenshotUtils.getInstance().takeWallInfoScreenshot(getActivity(), getFragmentManager(), feedsModel, ExPublicEnumVar.ScreenType.memorylane.toString(), viewData, new ScreenshotUtils.ScreenshotCallback() {
                            @Override
                            public void onPreExecute() {
                                myDialog.ShowProgressDialog(true);

                            }

                            @Override
                            public void onSuccess(File imagePath) {
                                myDialog.CancelProgressDialog();
                            }

                            @Override
                            public void onFailure() {
                                myDialog.CancelProgressDialog();

                            }
                        });
                    }

                } catch (Exception e) {

                }
            }
        }, 400);

    }

    @Override
    public void reportClick(FeedsModel feedsModel, int pos) {
        // Opens the report bottom sheet for the post id.
        CommonMethods.bottomSheetFragmentWallReport(getActivity(), getFragmentManager(), feedsModel, feedsModel.getPostId());
    }

    /**
     * Asks for confirmation, then marks the model's hide stage as 1 and notifies the adapter of a
     * removal at pos before sending the hide request. When offline, only the no-connection message
     * is shown after that.
     */
    @Override
    public void hideClick(FeedsModel feedsModel, int pos) {
        ExToast.alertDialogConfirm(getActivity(), "", getResources().getString(com.lorrenia.resources.R.string.alert_hide_lorrenia_confirmation), new ExToast.AlertDialogCallback() {
            @Override
            public void alertDialogCallback(boolean confirmed) {
                if (confirmed) {
                    feedsModel.setPostHideStage(1); //Meaning you have hidden the post.
                    mRecycaleAdapter.notifyItemRemoved(pos);
                    if (CheckInternet.isNetwork(getActivity())) {

                        UserRequestApi.requestHidePost(getActivity(), pos, feedsModel, UserRequestApi.API_TAG_POST_HIDE, responceLisnter);
                    } else {
                        myDialog.CancelProgressDialog();
                        ExToast.Smsg(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                    }
                }
            }
        });
    }

    /**
     * Toggles the post's place in the bucket list. Both branches take the place id from
     * getToPlaceId, and a null or empty id does nothing. The choice depends on whether the place
     * is already stored. The database, the model, the bucket DAO and the shared master set all
     * change before the request is sent.
     */
    @Override
    public void leftBucketClick(FeedsModel feedsModel, int pos) {
        String postPlaceId = "";
                if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                    postPlaceId = feedsModel.getToPlaceId();
                } else {
                    postPlaceId = feedsModel.getToPlaceId();
                }

        if (postPlaceId == null || postPlaceId.equalsIgnoreCase("")) return;
        BucketListDAO.getInstance(getActivity());
        // Already in the list: status FLAG_ZERO is written and the place is removed everywhere.
        // Otherwise: FLAG_ONE is written and the place is added. updateBucketData handles the
        // reply.
        if (BucketListDAO.checkPostPlaceIsExistOnBucketList(getActivity(), postPlaceId)) {

            SELECTED_USER_POSITION = pos;
            MySingltonClass.getDatabaseInstance().updateBucketOnPost(feedsModel.getPostId(), ExCommonVar.FLAG_ZERO);
            feedsModel.setPostBucketStatus("" + ExCommonVar.FLAG_ZERO);

            BucketListDAO.getInstance(getActivity()).deletePlaceFromBucketList(getActivity(), postPlaceId);
            HomeSlideActivity.bucketListMasterData.remove(feedsModel.getToPlaceId());
            UserRequestApi.getInstance().requestAddRemoveBucketList(feedsModel.getPostId(), postPlaceId, false, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
        } else {
            SELECTED_USER_POSITION = pos;
            MySingltonClass.getDatabaseInstance().updateBucketOnPost(feedsModel.getPostId(), ExCommonVar.FLAG_ONE);
            feedsModel.setPostBucketStatus("" + ExCommonVar.FLAG_ONE);

            BucketListDAO.getInstance(getActivity()).addBucketPlaceId(getActivity(), postPlaceId);
            HomeSlideActivity.bucketListMasterData.add(feedsModel.getToPlaceId());
            UserRequestApi.getInstance().requestAddRemoveBucketList(feedsModel.getPostId(), postPlaceId, true, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
        }

    }

    /**
     * Same toggle as leftBucketClick. Only the order of the master-set and DAO updates differs.
     */
    @Override
    public void rightBucketClick(FeedsModel feedsModel, int pos) {

        String postPlaceId = "";
        if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
            postPlaceId = feedsModel.getToPlaceId();
        } else {
            postPlaceId = feedsModel.getToPlaceId();
        }

        if (postPlaceId == null || postPlaceId.equalsIgnoreCase("")) return;
        BucketListDAO.getInstance(getActivity());
        if (BucketListDAO.checkPostPlaceIsExistOnBucketList(getActivity(), postPlaceId)) {

            SELECTED_USER_POSITION = pos;
            MySingltonClass.getDatabaseInstance().updateBucketOnPost(feedsModel.getPostId(), ExCommonVar.FLAG_ZERO);
            feedsModel.setPostBucketStatus("" + ExCommonVar.FLAG_ZERO);

            HomeSlideActivity.bucketListMasterData.remove(feedsModel.getToPlaceId());
            BucketListDAO.getInstance(getActivity()).deletePlaceFromBucketList(getActivity(), postPlaceId);

            UserRequestApi.getInstance().requestAddRemoveBucketList(feedsModel.getPostId(), postPlaceId, false, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
        } else {

            SELECTED_USER_POSITION = pos;
            MySingltonClass.getDatabaseInstance().updateBucketOnPost(feedsModel.getPostId(), ExCommonVar.FLAG_ONE);
            feedsModel.setPostBucketStatus("" + ExCommonVar.FLAG_ONE);

            HomeSlideActivity.bucketListMasterData.add(feedsModel.getToPlaceId());
            BucketListDAO.getInstance(getActivity()).addBucketPlaceId(getActivity(), postPlaceId);

            UserRequestApi.getInstance().requestAddRemoveBucketList(feedsModel.getPostId(), postPlaceId, true, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
        }
    }

    @Override
    public void postRemoveClick(FeedsModel feedsModel, int pos) {
        ExToast.alertDialogConfirm(getActivity(), "", getResources().getString(com.lorrenia.resources.R.string.alert_remove_explurge), new ExToast.AlertDialogCallback() {
            @Override
            public void alertDialogCallback(boolean confirmed) {
                if (confirmed) {
                    // The position is stored only after confirmation. The delete reply uses it to
                    // remove the row.
                    SELECTED_USER_POSITION = pos;
                    if (CheckInternet.isNetwork(getActivity())) {
                        myDialog.ShowProgressDialog(false);
                        UserRequestApi.requestDeletePost(getActivity(), pos, feedsModel, UserRequestApi.API_TAG_POST_DELETE, responceLisnter);
                    } else {
                        myDialog.CancelProgressDialog();
                        ExToast.Smsg(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                    }
                }
            }
        });
    }

    /**
     * Requests the post's details for editing. The reply, tagged API_TAG_POST_DETAIL, is parsed by
     * JsonParserUtil.
     */
    @Override
    public void postEditClick(FeedsModel feedsModel, int pos) {

        if (CheckInternet.isNetwork(getActivity())) {
            myDialog.ShowProgressDialog(true);
            UserRequestApi.requestEditPost(getActivity(), pos, feedsModel, UserRequestApi.API_TAG_POST_DETAIL, responceLisnter);
        } else
            ExToast.custSnackbar(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_no_connection), getView());
    }

    /**
     * The spread screen gets the model at pos from feedsList and the spread request code.
     */
    @Override
    public void spreadEditClick(FeedsModel feedsModel, int pos) {
        ActivityUtills.intentSpreadActivityWithModelFromFragment(getActivity(), this, feedsList.get(pos), feedsModel.getPostId(), true, ExPublicEnumVar.ScreenType.memorylane.toString(), ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE);
    }


    /**
     * true shows the bottom row and false hides it. Any non-empty message sets the row's text to
     * the "no more posts" string. An empty message keeps the current text, which the offline retry
     * case relies on.
     */
    private void showInternetErrorOnBottom(boolean isLoader, String message) {
        if ( isLoader ){
            fragmentView.findViewById(R.id.llWallListInternetError).setVisibility(View.VISIBLE);
            if ( !message.isEmpty() )
                ((TextView)fragmentView.findViewById(R.id.txtWallListInternetError)).setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
        }else{
            fragmentView.findViewById(R.id.llWallListInternetError).setVisibility(View.GONE);
        }

    }

    /*Kudos and Say kudos result*/
    private void postKudosResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            myDialog.CancelProgressDialog();
            // A successful kudos reply asks the wall to refresh from local data with "1".
            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                BroadcastUtil.getInstance().wallRefreshListFromLocal(getActivity(), "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            myDialog.CancelProgressDialog();
        }
    }

    /*Bucket List Data Change Result*/
    private void updateBucketData(String result, String api) {
        try {
            JSONObject jsonObject = null;
            jsonObject = new JSONObject(result);
            // Refreshes the wall from local data and shows the server message whatever the status.
            BroadcastUtil.getInstance().wallRefreshListFromLocal(getActivity(), "1");
            MyLog.ShowDebuggerLog(api, "" + result);
            ExToast.custSnackbar(getActivity(), jsonObject.optString(ExApiKeys.Message), getView());
        } catch (JSONException e) {
            e.printStackTrace();
            myDialog.CancelProgressDialog();
        }
    }

}
