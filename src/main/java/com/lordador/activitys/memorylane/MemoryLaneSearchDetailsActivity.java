/*
 * Shows a paged feed of memory-lane posts for one post id taken from the launch intent, and
 * handles the actions a user can take on each row. onCreate builds the views and schedules a first
 * request for page 1. Replies come back to responceLisnter, which picks a branch by request tag.
 * Page data is parsed off the main thread by parseLorreniaData and then merged into feedsList, the
 * list behind the adapter. Scrolling to the last row requests the next page, pull-to-refresh
 * reloads page 1, and row taps open other screens or bottom-sheet menus whose server calls report
 * back through the same listener.
 */
package com.lordador.activitys.memorylane;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.PostAdapterFinal;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the adapter's RecycleListener and a View.OnClickListener, but row taps are
 * handled through the PostAdapterListener set in setAdapterListener; itemClicked has an empty
 * body.
 */
@Deprecated
public class MemoryLaneSearchDetailsActivity extends BaseActivity implements RecycleListener, View.OnClickListener {

    /**
     * Set to this activity in onCreate and used as the Context for dialogs, toasts, network checks
     * and request calls.
     */
    private Activity mContext;

    Toolbar mToolbar;

    private SwipeRefreshLayout mySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout RL_progress;
    TextView txtProgressBarhome;
    private CardView CV_missing;

    private PostAdapterFinal mRecycaleAdapter;
    /**
     * Rows shown by the adapter, in display order. Besides posts it can hold one null entry as the
     * paging loader and one FeedsModel flagged noMorePostAvailable as the end footer. The class
     * edits it in place and follows each change with a notify call. The instance the adapter is
     * built from is the one created in setupRecyclerView, and it is not reassigned after that.
     */
    private List<FeedsModel> feedsList;
    /**
     * Static, so it is shared by every instance of this activity and replaced in initView each
     * time one is created.
     */
    public static VollyRequests vollyRequests;
    private List<FeedsModel> tempList;
    private int currentPage = 0;
    private Map<String, ProgressBar> progressMap;
    /**
     * One-based number of the page last requested. The scroll listener raises it, and refresh and
     * spread replies reset it to 1. The parse task reads it to choose between appending and
     * replacing.
     */
    private int pageHome = 1;

    private TextViewFont heading;

    private BroadcastReceiver myLocalBroadcastReceiver;

    private AlertDialog alertDialog;

    BottomSheetDialog bottomSheetDialog;
    EditText editSayText;
    LinearLayout llSayBox, llSayButton;


    /**
     * True while the loader row sits at the end of feedsList and a page request is in flight. It
     * blocks further paging and tells getResponse to remove the loader rather than clear the list.
     */
    boolean isLoadingData = false;
    /**
     * Set to true by the parse task when a page brings fewer than 15 rows. While it is true, the
     * scroll listener requests no further pages. A page of 15 or more sets it back to false.
     */
    boolean isMoreDataAvailable = false;
    private boolean searchHid = false;
    /**
     * mPostID comes from the intent extras in onCreate and is sent with every page request.
     */
    String mPostID = null, screenType;
    /**
     * Holds the place id of the last right-hand bucket tap.
     */
    String placeId = "";

    private Handler mHandler = new Handler();

    private RecyclerView.OnScrollListener pagingScrollListener;

    /**
     * Set when an action starts so that its reply can find the row again. Both are -1 until the
     * first action. Bucket and spread actions use SELECTED_USER_POSITION, while hide, delete and
     * edit use SELECTED_POST_POSITION.
     */
    int SELECTED_USER_POSITION = -1;
    int SELECTED_POST_POSITION = -1;

    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Order matters here. initView creates db and finds the swipe layout, which the delayed task
     * in setupRecyclerView and initToolbarSearch use. initContentPlaceholderAnimation must run
     * before showContentPlaceholderAnimation is called below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_lane);
        mContext = MemoryLaneSearchDetailsActivity.this;

        initView();
        setupRecyclerView();
        initToolbarSearch();
        initReceivers();
        registerLocalBroadcast();
        initContentPlaceholderAnimation();

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with extras; a missing key gives a null string.
        screenType = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA2);
        mPostID = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        // tempList was just created empty in setupRecyclerView, so on a fresh create this shows
        // the shimmer placeholder and asks for page 1 after 200 ms. The runnable reads pageHome
        // and mPostID at the moment it runs.
        if (tempList != null) {
            if (tempList.size() == 0) {
                showContentPlaceholderAnimation(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        postMemoryDetailsApi(pageHome, mPostID);
                    }
                }, 200);
            }
        }
    }

    /**
     * Listeners are attached here, so they are set again each time the activity becomes visible.
     * The refresh listener replaces the previous one. The scroll listener is removed first so that
     * repeated onStart calls do not stack several paging listeners on the RecyclerView.
     */
    @Override
    public void onStart() {
        super.onStart();
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Online refresh calls db.deleteHomeData, resets pageHome to 1 and reloads
                        // after 200 ms. If isLoadingData is false when that reply arrives,
                        // getResponse clears feedsList before the new page is parsed.
                        if (CheckInternet.isNetwork(mContext)) {
                            db.deleteHomeData();
                            StaticMethods.freeMemory();
                            pageHome = 1;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    postMemoryDetailsApi(pageHome, mPostID);
                                }
                            }, 200);
                        } else {
                            // When offline, the spinner stops and the shown rows stay as they are.
                            mySwipeRefreshLayout.setRefreshing(false);
                            ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                            mRecycaleAdapter.notifyDataSetChanged();
                        }

                    }
                }
        );

        if (pagingScrollListener != null) {
            mRecyclerView.removeOnScrollListener(pagingScrollListener);
        }
        pagingScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging needs four conditions: no page is loading, paging has not been stopped by
                // a short page, the last visible row is the last list entry, and at least 7 rows
                // are present. Example: with 15 posts shown, scrolling to index 14 schedules page
                // 2.
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                if (!isLoadingData && !isMoreDataAvailable && lastVisibleItem == feedsList.size() - 1) {
                    if (feedsList.size() >= 7) {
                        if (CheckInternet.isNetwork(mContext)) {
                            // The loader row is added and isLoadingData is set at once, so scroll
                            // events during the 500 ms delay cannot schedule a second request.
                            // pageHome itself is raised only when the runnable runs.
                            showRecyclerViewLoader();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    postMemoryDetailsApi(++pageHome, mPostID);
                                }
                            }, 500);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        };
        mRecyclerView.addOnScrollListener(pagingScrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the lists that initView created and builds the adapter from the new feedsList with
     * the "memory" mode and the RecyclerView.
     */
    private void setupRecyclerView() {
        feedsList = new ArrayList<>();
        tempList = new ArrayList<>();
        mRecyclerView = findViewById(R.id.recyclerView);
        // Up to 500 off-screen item views are kept without rebinding. With the item animator set
        // to null below, inserts and removals appear without animation.
        mRecyclerView.setItemViewCacheSize(500);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayout);

        mRecycaleAdapter = new PostAdapterFinal(feedsList, mContext, "memory", mRecyclerView);
        mRecyclerView.setItemAnimator(null);
        // setHasStableIds must be called before the adapter gets observers, which is why it comes
        // before setAdapter.
        mRecycaleAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        mRecycaleAdapter.setClickListener(this);


        // After 500 ms, rows stored locally for pageHome are shown if no network rows are shown
        // yet. The page-1 reply later clears and replaces them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (feedsList.isEmpty()) {
                    feedsList.addAll(db.getPostAllMemoryData(MemoryLaneSearchDetailsActivity.this, pageHome));
                    // The count passed is the number of stored rows added.
                    mRecycaleAdapter.notifyItemRangeInserted(0, feedsList.size());
                }
            }
        }, 500);

        // Row taps from the adapter reach the listener installed here.
        setAdapterListener();
    }

    /**
     * Creates the helpers that later code relies on (db, mySession, myDialog, vollyRequests); the
     * first three are fields not declared in this class. It also looks up the views. It must run
     * before any method that touches db, myDialog or mySwipeRefreshLayout.
     */
    private void initView() {

        db = new DatabaseHandler(mContext);
        mySession = new MySession(mContext);
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(mContext);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        CV_missing = (CardView) findViewById(R.id.CV_missing);
        // The back arrow hidden here is shown again by initToolbarSearch, which runs later in
        // onCreate, so it ends up visible.
        findViewById(R.id.img_toolbar_back).setVisibility(View.GONE);
        RL_progress = findViewById(R.id.RL_progress);
        txtProgressBarhome = findViewById(R.id.txtProgressBarhome);
        progressMap = new HashMap<>();
        feedsList = new ArrayList<>();


    }


    /**
     * Dispatches on the id of the tapped child view. mPosition indexes feedsList, so it must point
     * at a post row; the loader entry is null.
     */
    private void setAdapterListener() {
        mRecycaleAdapter.onAdapterItemClickListener(new PostAdapterFinal.PostAdapterListener() {
            @Override
            public void onItemClick(int mPosition, View view) {
                final FeedsModel model = feedsList.get(mPosition);
                // Toggles the post's place on the bucket list. The local DAO check decides between
                // remove and add. Then the post flag in db, the row's status, the bucket DAO,
                // HomeSlideActivity.bucketListMasterData and the server are all updated to match.
                // Both post-type branches take the destination place id. The reply, tagged
                // API_REQUEST_ADD_REMOVE_BUCKET_LIST, updates the row at SELECTED_USER_POSITION.
                if (view.getId() == R.id.rl_wall_bucket_left) {

                    String bucketPlaceId;
                    if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                        bucketPlaceId = model.getToPlaceId();
                    } else {
                        bucketPlaceId = model.getToPlaceId();
                    }
                    if (BucketListDAO.getInstance(context).checkPostPlaceIsExistOnBucketList(context, bucketPlaceId)) {
                        SELECTED_USER_POSITION = mPosition;
                        db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ZERO);
                        feedsList.get(mPosition).setPostBucketStatus("" + ExCommonVar.FLAG_ZERO);
                        BucketListDAO.getInstance(context).deletePlaceFromBucketList(context, bucketPlaceId);
                        HomeSlideActivity.bucketListMasterData.remove(model.getToPlaceId());
                        UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), bucketPlaceId, false, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                    } else {
                        SELECTED_USER_POSITION = mPosition;
                        db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ONE);
                        feedsList.get(mPosition).setPostBucketStatus("" + ExCommonVar.FLAG_ONE);
                        BucketListDAO.getInstance(context).addBucketPlaceId(context, bucketPlaceId);
                        HomeSlideActivity.bucketListMasterData.add(model.getToPlaceId());
                        UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), bucketPlaceId, true, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                    }
                } else if (view.getId() == R.id.rl_wall_bucket_right) {
                    if (model.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_EXPLURGE_IN_STR)) {
                        placeId = model.getToPlaceId();
                    } else {
                        placeId = model.getToPlaceId();
                    }
                    // This is the same toggle as the left control, except that it is skipped when
                    // the place id is null or empty. The id is kept in the placeId field.
                    if (placeId != null && !placeId.equalsIgnoreCase("")) {
                        if (BucketListDAO.getInstance(context).checkPostPlaceIsExistOnBucketList(context, placeId)) {
                            SELECTED_USER_POSITION = mPosition;
                            db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ZERO);
                            feedsList.get(mPosition).setPostBucketStatus("" + ExCommonVar.FLAG_ZERO);
                            HomeSlideActivity.bucketListMasterData.remove(model.getToPlaceId());
                            BucketListDAO.getInstance(context).deletePlaceFromBucketList(context, placeId);
                            UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), placeId,
                                    false, UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                        } else {
                            SELECTED_USER_POSITION = mPosition;
                            db.updateBucketOnPost(model.getPostId(), ExCommonVar.FLAG_ONE);
                            feedsList.get(mPosition).setPostBucketStatus("" + ExCommonVar.FLAG_ONE);
                            HomeSlideActivity.bucketListMasterData.add(model.getToPlaceId());
                            BucketListDAO.getInstance(context).addBucketPlaceId(context, placeId);
                            UserRequestApi.getInstance().requestAddRemoveBucketList(model.getPostId(), placeId, true,
                                    UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST, responceLisnter);
                        }
                    }
                } else if (view.getId() == R.id.RL_say) {
                    ActivityUtills.intentSaysActivityWithModel(mContext, model, model.getPostId());
                } else if (view.getId() == R.id.TXT_say) {

                } else if (view.getId() == R.id.TXT_kudos) {
                    ActivityUtills.intentKudosActivity(mContext, getSupportFragmentManager(), model.getPostId(), "Kudos");
                } else if (view.getId() == R.id.IMG_homeWall_kudos) {
                    ActivityUtills.intentKudosActivitywithModel(mContext, model, "Kudos");
                } else if (view.getId() == R.id.IMG_homeWall_say) {
                    ActivityUtills.intentSaysActivityWithModel(mContext, model, model.getPostId());
                } else if (view.getId() == R.id.HIMG_friendImage) {
                    FrndListModel frndListModel = new FrndListModel();
                    frndListModel.setTokenId(model.getPostCreatedToken());
                    frndListModel.setImage(model.getPostCreatedImage());
                    frndListModel.setReqStatus("0");
                    ActivityUtills.intentProfileWithModel(mContext, frndListModel);
                } else if (view.getId() == R.id.HIMG_sharedImage) {
                    FrndListModel frndListModel = new FrndListModel();
                    frndListModel.setTokenId(model.getSharedToken());
                    frndListModel.setImage(model.getSharedImage());
                    frndListModel.setReqStatus("0");
                    ActivityUtills.intentProfileWithModel(mContext, frndListModel);
                } else if (view.getId() == R.id.IMG_more) {
                    // The last argument picks the menu variant: false here builds it for the
                    // original post, and IMG_more_shared passes true for the spread layer.
                    showBottomSheetDialogMenu(mContext, mPosition, model, 0, false);
                } else if (view.getId() == R.id.IMG_more_shared) {
                    showBottomSheetDialogMenu(mContext, mPosition, model, 0, true);
                } else if (view.getId() == R.id.RL_kudos) {

                } else if (view.getId() == R.id.RL_spread) {
                    // Opens the sheet that offers spreading with or without a say.
                    showBottomSheetDialogSay(context, mPosition, true);
                } else if (view.getId() == R.id.IMG_spread) {
                    ActivityUtills.intentKudosActivitywithModel(mContext, model, "Spread");
                } else if (view.getId() == R.id.TXT_spreads) {
                    ActivityUtills.intentKudosActivitywithModel(mContext, model, "Spread");
                }
            }

        });

    }

    @Override
    public void itemClicked(String type, View view, int mPosition) {

    }


    /**
     * Only the toolbar search icon is handled, and it just resets searchHid.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.IMG_TB_search) {
            if (searchHid) {
                searchHid = false;
            }
        }
    }


    /**
     * Posts the session token, private key, page number as text and post id to the memory-lane
     * search URL. The reply arrives in responceLisnter under API_TAG_MEMORY_SEARCH_RESULT. Callers
     * set pageHome before calling, because the parse task reads pageHome, not pageNo, to decide
     * between appending and replacing.
     */
    private void postMemoryDetailsApi(int pageNo, String postID) {
        if (CheckInternet.isNetwork(mContext)) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put(ExApiKeys.User_TokenKey, ExSession.getInstance(mContext).getTokenId());
            hashMap.put(ExApiKeys.User_Private_Key, ExSession.getInstance(mContext).getPrivateKey());
            hashMap.put(ExApiKeys.Page_No, "" + pageNo);
            hashMap.put(ExApiKeys.Post_ID, postID);
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.API_memoryLaneSearchResult_URL, hashMap), ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT, responceLisnter);
        } else {
            // When offline, every loading indicator is stopped so the screen does not stay in a
            // loading state.
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    /**
     * One listener serves every request this screen makes, and the tag picks the branch. Branches
     * that act on a row read SELECTED_POST_POSITION or SELECTED_USER_POSITION, so those must still
     * point at that row when the reply arrives.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {
            if (tag.equalsIgnoreCase(ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT)) {
                myDialog.CancelProgressDialog();
                mySwipeRefreshLayout.setRefreshing(false);
                // A paging reply first removes the loader row so the parse task can append after
                // the last post. Any other page reply empties the list so the parsed page replaces
                // it.
                if (isLoadingData) {
                    hideRecyclerViewLoader();
                } else {
                    feedsList.clear();
                }
                // Parsing runs on a background thread. feedsList is changed again only in
                // onPostExecute, on the main thread.
                new parseLorreniaData(MemoryLaneSearchDetailsActivity.this, response).execute();
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_TAG_POST_EDIT)) {
                myDialog.CancelProgressDialog();
                Runnable rn = new Runnable() {
                    @Override
                    public void run() {
                        // The edit reply is parsed into db on a separate thread; feedsList is not
                        // changed here.
                        JsonParserUtil.parsePostResponseForEdit(mContext, response, db);
                    }
                };
                new Thread(rn).start();
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_TAG_POST_HIDE)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.alertMsgDialog(mContext, "", jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isConfirmed) {
                                // Runs after the message dialog is answered. It sets hide stage 1
                                // on the row at SELECTED_POST_POSITION and notifies the adapter of
                                // a removal at that position.
                                feedsList.get(SELECTED_POST_POSITION).setPostHideStage(1);
                                mRecycaleAdapter.notifyItemRemoved(SELECTED_POST_POSITION);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    myDialog.CancelProgressDialog();
                }
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_TAG_POST_REPORT)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = new JSONObject(response);
                    // For a report, only the server message is shown; no row changes.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.alertMsgDialog(mContext, "", jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isConfirmed) {

                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    myDialog.CancelProgressDialog();
                }
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_TAG_POST_UNTAG_USER)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject obj = jsonObject.optJSONObject(ExApiKeys.Data);
                        String friendName = obj.optString(ExApiKeys.Tagged_User_Name);

                    } else {
                        // A false status shows the server message through the debug toast.
                        ExToast.showToastDebug(mContext, jsonObject.optString(ExApiKeys.Message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    myDialog.CancelProgressDialog();
                }

            } else if (tag.equalsIgnoreCase(UserRequestApi.API_TAG_POST_DELETE)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    myDialog.CancelProgressDialog();
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        // The position is bounds-checked because rows can change between the menu
                        // tap and the reply.
                        if (SELECTED_POST_POSITION >= 0 && SELECTED_POST_POSITION < feedsList.size()) {
                            feedsList.remove(SELECTED_POST_POSITION);
                            mRecycaleAdapter.notifyItemRemoved(SELECTED_POST_POSITION);

                            // If only the end footer is left, no posts remain, so the list is
                            // emptied and the screen closes once the message dialog is answered.
                            // Example: [post, footer] with index 0 deleted becomes [footer], which
                            // is then cleared.
                            if (feedsList.size() == 1 && feedsList.get(0).isNoMorePostAvailable()) {
                                feedsList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                ExToast.alertMsgDialog(mContext, jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                                    @Override
                                    public void alertDialogCallback(boolean isConfirmed) {
                                        finish();
                                    }
                                });
                            } else {
                                ExToast.showToast(context, jsonObject.optString(ExApiKeys.Message));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_TAG_POST_SPREAD)) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ExToast.showToast(context, jsonObject.optString(ExApiKeys.Message));
                    // After a spread, page 1 is reloaded when online and a post-refresh broadcast
                    // is sent so other screens can update.
                    if (CheckInternet.isNetwork(mContext)) {
                        pageHome = 1;
                        postMemoryDetailsApi(pageHome, mPostID);
                        BroadcastUtil.getInstance().sendBroadcastForPostRefresh(context);
                    } else {
                        mySwipeRefreshLayout.setRefreshing(false);
                        ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    if (jsonObj.optBoolean(ExApiKeys.Key_status)) {
                        int totalSays = 0;
                        try {
                            // total falls back to 0 when it is missing or not a number, because
                            // the parseInt exception is caught.
                            totalSays = Integer.parseInt(jsonObj.optString(ExApiKeys.total));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        HomeSlideActivity.isHomeWallRefresh = true;
                        // The count is written to the row at SELECTED_USER_POSITION and to its
                        // stored row.
                        feedsList.get(SELECTED_USER_POSITION).setTotalPostSays("" + totalSays);
                        db.updateHomePostDataSayCount(feedsList.get(SELECTED_USER_POSITION).getPostId(), "" + totalSays);
                    }
                    // The server message is shown whatever the status. Any exception in this
                    // branch is swallowed by the empty catch.
                    ExToast.custSnackbar(mContext, jsonObj.optString(ExApiKeys.Message));
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void getResponseError(String errorMsg, String tag) {
            // Every failed request resets the spinner, the placeholder and the progress dialog.
            // For the page request it also removes the loader row, which hideRecyclerViewLoader
            // does only while isLoadingData is true.
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
            if (tag.equalsIgnoreCase(ExApiUrls.API_TAG_MEMORY_SEARCH_RESULT)) {
                hideRecyclerViewLoader();
            }

            MyLog.ShowELog(" Data Response", errorMsg);
        }

    };


    /**
     * A non-static inner task. It reaches the activity through mActRef, and also through the
     * implicit outer reference when it reads pageHome, feedsList and isMoreDataAvailable.
     * doInBackground turns the reply into FeedsModel rows off the main thread, and onPostExecute
     * merges them on the main thread.
     */
    public class parseLorreniaData extends AsyncTask<Void, Void, List<FeedsModel>> {
        String response = "";
        MyDialog myDialog;
        private final WeakReference<MemoryLaneSearchDetailsActivity> mActRef;

        public parseLorreniaData(MemoryLaneSearchDetailsActivity context, String response) {
            mActRef = new WeakReference<MemoryLaneSearchDetailsActivity>(context);
            this.response = response;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // This dialog belongs to the task and is separate from the activity's myDialog.
            myDialog = new MyDialog(mContext);
        }

        @Override
        public List<FeedsModel> doInBackground(Void... voids) {
            try {
                // Any exception thrown while parsing becomes a null result.
                return JsonParserUtil.parseLorreniaResponse(mContext, response);
            } catch (Exception e) {
                return null;
            }

        }

        @Override
        public void onPostExecute(List<FeedsModel> dataList) {
            super.onPostExecute(dataList);
            try {
                if (myDialog != null) {
                    myDialog.CancelProgressDialog();
                }
                // mActRef.get() returns null once the activity has been collected; the exception
                // that follows is caught below.
                mActRef.get().showContentPlaceholderAnimation(false);
                // A null dataList (parse failure) goes to the else branch, like an empty list.
                if (dataList != null && dataList.size() > 0) {

                    // pageHome is read when the task finishes. A value of 2 or more means the
                    // reply came from paging. A value of 1 means a first load, a refresh or a
                    // reload after a spread.
                    if (pageHome >= 2) {
                        int positionStart = 0;
                        if (feedsList.size() > 0) {
                            positionStart = feedsList.size();
                        }
                        // Appends to the rows already shown. The notify call below reports every
                        // row added, footer included.
                        mActRef.get().feedsList.addAll(dataList);
                        // Fewer than 15 rows marks the last page, so paging stops and the footer
                        // is added. A full page of 15 or more leaves paging on.
                        if (dataList.size() == 0 || dataList.size() < 15) {
                            isMoreDataAvailable = true;
                            // Footer row marking the end of the list
                            FeedsModel model = new FeedsModel();
                            model.setNoMorePostAvailable(true);
                            feedsList.add(model);
                        } else if (dataList.size() >= 15) {
                            isMoreDataAvailable = false;
                        }
                        // Example: with 15 rows shown and page 2 returning 9, positionStart is 15.
                        // The list grows to 25 with the footer, and 10 rows are reported as
                        // inserted.
                        mRecycaleAdapter.notifyItemRangeInserted(positionStart, feedsList.size() - positionStart);
                    } else {
                        // Page 1 replaces everything and refreshes the whole adapter.
                        mActRef.get().feedsList.clear();
                        mActRef.get().feedsList.addAll(dataList);
                        if (dataList.size() == 0 || dataList.size() < 15) {
                            isMoreDataAvailable = true;
                            FeedsModel model = new FeedsModel();
                            model.setNoMorePostAvailable(true);
                            feedsList.add(model);
                        } else if (dataList.size() >= 15) {
                            isMoreDataAvailable = false;
                        }
                        mActRef.get().mRecycaleAdapter.notifyDataSetChanged();

                    }

                } else {
                    // An empty or failed page closes the screen only when nothing is shown. An
                    // empty later page leaves the rows and paging flags as they are.
                    if (feedsList.size() == 0) {
                        ExToast.alertMsgDialog(mContext, "", "No data found.", new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isConfirmed) {
                                finish();

                            }
                        });

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregister since the activity is about to be closed.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        // onDestroy uses the same application-context LocalBroadcastManager as
        // registerLocalBroadcast, since unregisterReceiver only removes registrations made on that
        // manager.
        super.onDestroy();
    }

    /**
     * Registers myLocalBroadcastReceiver for three actions, one IntentFilter each. Any earlier
     * registration of the same receiver is removed first so that a repeated call does not register
     * the actions twice.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-memory"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-post-uploded"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-post-list-refresh"));
    }

    private void initReceivers() {

    }


    /**
     * Adds the loader only when the list has rows. isLoadingData records that the entry is
     * present, so hideRecyclerViewLoader removes exactly one entry.
     */
    private void showRecyclerViewLoader() {
        if (feedsList.size() > 0) {
            isLoadingData = true;
            // A null entry is shown as the loading row
            feedsList.add(null);
            mRecycaleAdapter.notifyItemInserted(feedsList.size() - 1);
        }
    }

    /**
     * Removes the last entry, which is the loader, because getResponse calls this before the parse
     * task appends anything. Example: 15 posts plus the loader make 16 entries; index 15 is
     * removed and reported as removed at 15, the new size.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData) {
            if (feedsList.size() > 0) {
                isLoadingData = false;
                feedsList.remove(feedsList.size() - 1);
                mRecycaleAdapter.notifyItemRemoved(feedsList.size());
            }
        }
    }

    /**
     * Sets up this screen's toolbar: centered title text instead of the image, no search bar, and
     * a back arrow that closes the activity. The toolbar height is 45 dp converted to pixels, and
     * the swipe layout's top margin is zero. The casts require the toolbar to sit in an
     * AppBarLayout and the swipe layout in a RelativeLayout.
     */
    private void initToolbarSearch() {
        mToolbar = findViewById(R.id.toolbar);

        View imageAsView = findViewById(R.id.IMG_toolbar_center);
        imageAsView.setVisibility(View.GONE);

        View textAsView = findViewById(R.id.TXT_toolbar_center);
        textAsView.setVisibility(View.VISIBLE);

        heading = (TextViewFont) findViewById(R.id.TXT_toolbar_center);
        heading.setText(ExCommonVar.PAGE_MEMORYLANE);

        View searchbar = findViewById(R.id.searchbar);
        searchbar.setVisibility(View.GONE);

        View backImage = findViewById(R.id.img_toolbar_back);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
        params.height = CommonMethods.convertDpToPx(45);
        mToolbar.setLayoutParams(params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mySwipeRefreshLayout.getLayoutParams();
        layoutParams.setMargins(0, -CommonMethods.convertDpToPx(0), 0, 0);
        mySwipeRefreshLayout.setLayoutParams(layoutParams);
    }


    /**
     * Offers two ways to spread the post at mPosition. With a say, it opens the spread screen for
     * a result with INTENT_REQUEST_LORRENIA_SPREAD_CODE. Without one, it calls postShareApi at
     * once with empty text. bottomSheetDialog, llSayButton, llSayBox and editSayText are fields
     * that each call of either sheet method overwrites, and the listeners below dismiss through
     * the field.
     */
    public void showBottomSheetDialogSay(final Context context, final int mPosition, boolean isSpread) {

        View view = getLayoutInflater().inflate(R.layout.frame_bottomsheet_edit_say, null);
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
        llSayButton = view.findViewById(R.id.ll_edit_say_button);
        llSayBox = view.findViewById(R.id.ll_edit_say);
        editSayText = view.findViewById(R.id.edit_bs_say_text);

        TextView bsSayTest = view.findViewById(R.id.bsSayTest);
        bsSayTest.setText(getResources().getString(com.lorrenia.resources.R.string.say_and_spread));

        TextView bsEditSayUpdate = view.findViewById(R.id.bsEditSayUpdate);
        bsEditSayUpdate.setText("Spread");

        ImageView imgBsSpread = view.findViewById(R.id.imgBsSpread);
        imgBsSpread.setVisibility(View.GONE);

        llSayButton.setVisibility(View.VISIBLE);
        // The sheet opens on the button row with the text box hidden.
        llSayBox.setVisibility(View.GONE);

        view.findViewById(R.id.bsSpreadWithSay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bsSpreadWithSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ActivityUtills.intentSpreadActivityWithModel(MemoryLaneSearchDetailsActivity.this, feedsList.get(mPosition), feedsList.get(mPosition).getPostId(), false, ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE);
            }
        });

        view.findViewById(R.id.bsSpreadWithoutSay).setVisibility(View.VISIBLE);
        view.findViewById(R.id.bsSpreadWithoutSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // SELECTED_USER_POSITION is set before the request, but the spread reply reloads
                // page 1 instead of updating this row.
                SELECTED_USER_POSITION = mPosition;
                postShareApi(feedsList.get(mPosition), mPosition, "");
            }
        });
        view.findViewById(R.id.bsDeleteSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

            }
        });

        view.findViewById(R.id.imgBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetDialog.dismiss();
            }
        });

        view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        imgBsSpread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both branches send the typed text, whether empty or not.
                final String mPostDetails = editSayText.getText().toString().toString();
                if ((mPostDetails != null && mPostDetails.length() > 0)) {
                    SELECTED_USER_POSITION = mPosition;
                    postShareApi(feedsList.get(mPosition), mPosition, mPostDetails);
                } else {
                    SELECTED_USER_POSITION = mPosition;
                    postShareApi(feedsList.get(mPosition), mPosition, mPostDetails);
                }

            }

        });

        editSayText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String message = s.toString();
                // The clear button is visible only while the text box has at least one character.
                if (message == null || message.length() < 1) {
                    view.findViewById(R.id.img_say_text_clear).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.img_say_text_clear).setVisibility(View.VISIBLE);
                }
            }
        });


        view.findViewById(R.id.img_say_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSayText.setText("");
                view.findViewById(R.id.img_say_text_clear).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the row menu by hiding every action and then showing only the ones allowed for the
     * current user, matched through BaseActivity.TOKENKEY against the row's tokens. On a spread
     * layer, the sharer gets remove and edit spread, and anyone else gets hide and report. On an
     * original post, the creator gets edit and delete, or only hide when the share status is not
     * "0". Others get hide and report, plus untag when the tagged status is "1".
     */
    public void showBottomSheetDialogMenu(Context mContext, final int mPosition, final FeedsModel model, final int menuType, boolean isSpread) {

        View view = getLayoutInflater().inflate(R.layout.frame_bottomsheet_wall_menu, null);

        bottomSheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        llSayButton = view.findViewById(R.id.ll_bs_menu_button);
        llSayBox = view.findViewById(R.id.ll_edit_say);
        llSayButton.setVisibility(View.VISIBLE);
        llSayBox.setVisibility(View.GONE);
        editSayText = view.findViewById(R.id.edit_bs_say_text);

        TextView bsMenuTitle = view.findViewById(R.id.bsMenuTitle);
        TextView bsEditSayUpdate = view.findViewById(R.id.bsEditSayUpdate);
        ImageView imgBsTitleRightBtn = view.findViewById(R.id.imgBsTitleRightBtn);
        imgBsTitleRightBtn.setVisibility(View.GONE);
        // The soft keyboard is shown as the sheet opens.
        CommonMethods.showKeyboard(MemoryLaneSearchDetailsActivity.this);

        view.findViewById(R.id.bsSpreadWithSay).setVisibility(View.GONE);
        view.findViewById(R.id.bsSpreadWithoutSay).setVisibility(View.GONE);
        view.findViewById(R.id.bsEdit).setVisibility(View.GONE);
        view.findViewById(R.id.bsDelete).setVisibility(View.GONE);
        view.findViewById(R.id.bsHide).setVisibility(View.GONE);
        view.findViewById(R.id.bsReport).setVisibility(View.GONE);
        view.findViewById(R.id.bsUntag).setVisibility(View.GONE);
        view.findViewById(R.id.bsRemove).setVisibility(View.GONE);
        view.findViewById(R.id.llBsSpreadEdit).setVisibility(View.GONE);
        view.findViewById(R.id.llBsInfo).setVisibility(View.VISIBLE);

        if (isSpread) {
            llSayButton.setVisibility(View.VISIBLE);
            llSayBox.setVisibility(View.GONE);
            if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getSharedToken())) {
                view.findViewById(R.id.bsRemove).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBsSpreadEdit).setVisibility(View.VISIBLE);
            } else if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
            }
        } else {
            if (BaseActivity.TOKENKEY.equalsIgnoreCase(model.getPostCreatedToken())) {
                if (!model.getShareStatus().equalsIgnoreCase("0")) {
                    view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);

                } else {
                    view.findViewById(R.id.bsEdit).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsDelete).setVisibility(View.VISIBLE);

                }
            } else {
                if (model.getTaggedUserStatus() != null) {
                    if (model.getTaggedUserStatus().equalsIgnoreCase("1")) {
                        view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.bsUntag).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
                    }
                } else {
                    view.findViewById(R.id.bsHide).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bsReport).setVisibility(View.VISIBLE);
                }
            }

        }
        // llBsInfo was made visible above and is hidden again here, so it ends up hidden.
        view.findViewById(R.id.llBsInfo).setVisibility(View.GONE);

        // Removing a spread uses the delete request and tag, so its reply goes to the delete
        // branch of responceLisnter and removes the row at SELECTED_POST_POSITION.
        view.findViewById(R.id.bsRemove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm((BaseActivity) mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_remove_explurge),
                        new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isConfirmed) {
                                if (isConfirmed) {
                                    SELECTED_POST_POSITION = mPosition;
                                    if (CheckInternet.isNetwork(mContext)) {
                                        myDialog.ShowProgressDialog(Boolean.FALSE);
                                        UserRequestApi.requestDeletePost(mContext, mPosition, model,
                                                UserRequestApi.API_TAG_POST_DELETE, responceLisnter);
                                    } else {
                                        myDialog.CancelProgressDialog();
                                        ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                                    }
                                }
                            }
                        });
            }
        });

        view.findViewById(R.id.llBsSpreadEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                SELECTED_POST_POSITION = mPosition;
                // Opens the spread screen in edit mode (true), using the same request code as a
                // new spread.
                ActivityUtills.intentSpreadActivityWithModel((BaseActivity) mContext, feedsList.get(mPosition), feedsList.get(mPosition).getPostId(), true, ExIntentKeys.INTENT_REQUEST_LORRENIA_SPREAD_CODE);
            }
        });

        view.findViewById(R.id.bsEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (CheckInternet.isNetwork(mContext)) {
                    // This progress dialog is closed by the edit branch of responceLisnter.
                    myDialog.ShowProgressDialog(Boolean.TRUE);
                    SELECTED_POST_POSITION = mPosition;
                    UserRequestApi.requestEditPost((BaseActivity) mContext, mPosition, model,
                            UserRequestApi.API_TAG_POST_EDIT, responceLisnter);
                } else {
                    ExToast.custSnackbar((BaseActivity) mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                }
            }
        });

        view.findViewById(R.id.bsDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm((BaseActivity) mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_delete_explurge),
                        new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isConfirmed) {
                                if (isConfirmed) {
                                    if (CheckInternet.isNetwork(mContext)) {
                                        SELECTED_POST_POSITION = mPosition;
                                        myDialog.ShowProgressDialog(Boolean.FALSE);
                                        UserRequestApi.requestDeletePost(mContext, mPosition, model,
                                                UserRequestApi.API_TAG_POST_DELETE, responceLisnter);
                                    } else {
                                        myDialog.CancelProgressDialog();
                                        ExToast.custSnackbar((BaseActivity) mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                                    }
                                }
                            }
                        });

            }
        });

        view.findViewById(R.id.bsHide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm((BaseActivity) mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_hide_lorrenia_confirmation),
                        new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isConfirmed) {
                                if (isConfirmed) {
                                    // SELECTED_POST_POSITION is set before the network check, and
                                    // no progress dialog is shown for hiding.
                                    SELECTED_POST_POSITION = mPosition;
                                    if (CheckInternet.isNetwork(mContext)) {
                                        UserRequestApi.requestHidePost(mContext, mPosition, model,
                                                UserRequestApi.API_TAG_POST_HIDE, responceLisnter);
                                    } else {
                                        myDialog.CancelProgressDialog();
                                        ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                                    }
                                }
                            }
                        });

            }
        });

        view.findViewById(R.id.bsReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Reporting continues in a bottom-sheet fragment built from the model and post id.
                CommonMethods.bottomSheetFragmentWallReport((BaseActivity) mContext, getSupportFragmentManager(), model, model.getPostId());
            }
        });

        view.findViewById(R.id.bsUntag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm((BaseActivity) mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_untag_explurge),
                        new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isConfirmed) {
                            }
                        });
            }
        });

        view.findViewById(R.id.imgBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

            }
        });
        view.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * A shared row (share status other than "0") spreads its parent post, and an unshared row
     * spreads its own id. Example: status "1" sends getSharedParentId(), and status "0" sends
     * getPostId(). The reply arrives under API_TAG_POST_SPREAD.
     */
    private void postShareApi(FeedsModel model, final int mPosition, String postDetails) {
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(Boolean.TRUE);
            String postIDStr = "";
            if (!model.getShareStatus().equalsIgnoreCase("0")) {
                postIDStr = model.getSharedParentId();
            } else {
                postIDStr = model.getPostId();
            }
            UserRequestApi.requestPostSpreadWithSay(mContext, postIDStr,
                    postDetails,
                    false, UserRequestApi.API_TAG_POST_SPREAD, responceLisnter);
        } else {
            // When offline, the time-out text is shown instead of the no-connection text.
            ExToast.custSnackbar(mContext, getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
        }
    }

    private void initContentPlaceholderAnimation() {
        // Must run before the first showContentPlaceholderAnimation call, which uses
        // mShimmerViewContainer.
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows the placeholder layout and starts the shimmer for true, or hides it and stops the
     * shimmer for false. Replies, errors and the offline paths all call it with false.
     */
    private void showContentPlaceholderAnimation(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }
}
