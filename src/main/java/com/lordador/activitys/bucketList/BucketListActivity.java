/*
 * Shows the user's saved places as a paged list loaded from a remote service, with All, Achieved
 * and Pending tabs, a distance seek bar and a debounced text search. The first load waits for a
 * location-update broadcast aimed at this screen. After that, tab changes, seek-bar moves, the
 * search box and scrolling call getBucketListByCat or apiCallBucketListSearch, and their responses
 * pass through parsePlaceResponseModel, which appends, replaces or steps back the page counter.
 * Deleting a row removes it at once and sends the server call one second later unless the
 * snackbar's undo cancels it. Shared fields such as mPageNo, mSearchType, isLoadingData and
 * isNoDataForAll carry state between these paths.
 */
package com.lordador.activitys.bucketList;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.indicatorseekbar.widget.IndicatorSeekBar;
import com.lorrenia.indicatorseekbar.widget.OnSeekChangeListener;
import com.lorrenia.indicatorseekbar.widget.SeekParams;
import com.lorrenia.models_module.BaseApiModel;
import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.models_module.place.PlaceApiBaseModel;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.placedetailsmod.PlaceDetailsActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.fragments.BSheetTooltipFragment;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExBottomSheetUtils;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.Utils;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.place.FindPlaceMapPictureManagerActivity;
import com.lordador.location.ExLocationUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Inherits from BaseActivity the frame container the layout is inflated into, the toolbar setup,
 * the onClick hook and the context field used for network checks.
 */
@Deprecated
public class BucketListActivity extends BaseActivity {
    /**
     * Static, so the current search text and the text of the last answered search outlive this
     * activity instance. afterTextChanged compares the two to skip repeating a search for
     * unchanged text, and both the clear button and tab selection reset them to empty.
     */
    public static String mSearchText = "";
    public static String onSearchedText = "";
    /**
     * Progress dialog shown before tab, seek-bar and first loads and cancelled in the response,
     * failure and offline paths.
     */
    public MyDialog myDialog;
    TabLayout mTabLayout;
    /**
     * txtSeekBar0 to txtSeekBar4 are the five tick labels that initSeekBarText recolors, and
     * txtSeekBar10 to txtSeekBar14 the matching markers, of which only the one for the chosen
     * position is visible; titlle holds the heading found in initView.
     */
    TextViewFont txtSeekBar0, txtSeekBar1, txtSeekBar2, txtSeekBar3, txtSeekBar4, txtSeekBar10, txtSeekBar11, txtSeekBar12, txtSeekBar13, txtSeekBar14, titlle;
    IndicatorSeekBar mIndicatorSeekBar;
    Activity mContext;
    CoordinatorLayout coordinatorLayout;
    Snackbar mSnackbar;
    /**
     * Set by every tab selection so the first non-paged response after a tab change replaces the
     * list. parsePlaceResponseModel clears it after using it, and it is only checked after
     * isLoadingData.
     */
    boolean isSwipeRefresh = false;
    /**
     * List type sent with each list request: 1 for the All tab, 2 for Achieved, 3 for Pending, set
     * in onTabSelected. Type 1 together with page 1 and radius 1 marks the unfiltered request
     * whose empty answer sets isNoDataForAll.
     */
    int mSearchType = 1;
    /**
     * 1-based page of the next list request. It is raised before each scroll-triggered load and
     * lowered by one when a page comes back empty or with a false status, so the next scroll asks
     * for the same page again; for example, an empty page 3 puts it back to 2.
     */
    int mPageNo = 1;
    /**
     * Set in parsePlaceResponseModel when a tab's load replaces the list, one flag for each of the
     * three tab positions.
     */
    boolean isAllDataLoaded = false, isAchievedDataLoaded = false, isPendingDataLoaded = false;
    private EditText editSearchBucket;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Backup of the rows as they stood before a search began. afterTextChanged fills it only while
     * it is empty, and the empty-text restore copies it back into the list and clears it.
     */
    private List<PlaceResponseModel> templist;
    /**
     * Rows given to BucketListAdapterV2. While a next page loads it ends with a null placeholder
     * row (see showRecyclerViewLoader), so the size checks in this class count that row too.
     */
    private List<PlaceResponseModel> mRecyclerDataList;
    private PlaceResponseModel mSelectedPlaceModel;
    private BucketListAdapterV2 mRecycaleAdapter;
    private RecyclerView mRecyclerView;
    TextView mEmptyList;
    private ShimmerFrameLayout mShimmerViewContainer;
    String sPostId;
    /**
     * Recomputed on each qualifying scroll; visibleThreshold holds the current row count rather
     * than a fixed margin.
     */
    int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0;
    /**
     * Place id of the row last tapped or deleted; onActivityResult reads it to re-check that row's
     * bucket status after place details closes.
     */
    String mSelectedPlaceId;
    /**
     * isNoDataForAll is set when the unfiltered first page (type 1, page 1, radius 1) comes back
     * empty or with a false status; while it is set, getBucketListByCat shows the empty view
     * without calling the server. Tab selection, the clear button and a return from the add screen
     * reset it. isTicViewActive stops the info bottom sheet from opening twice and is cleared by
     * the sheet's callback.
     */
    boolean isNoDataForAll, isTicViewActive = false;
    /**
     * mHandler runs delayed work: paging, search, tab and seek-bar reloads and the post-delete
     * reload. Many paths call removeCallbacksAndMessages(null) on it before posting, so a newer
     * action replaces an older pending one. Deletes go to mDeleteHandler instead, each posted with
     * its removed row as token, so clearing mHandler does not drop them.
     */
    private Handler mHandler = new Handler();
    private Handler mDeleteHandler = new Handler();
    /**
     * Index of the last tapped row, -1 until a row is tapped. With -1, the list lookup in
     * onActivityResult throws and the catch leaves the rows unchanged.
     */
    int SELECTED_USER_POSITION = -1;
    /**
     * Handles string responses by tag: a delete result, a search result, a place-id lookup and a
     * custom-address save. It then sets the list, empty view and search box visibility from the
     * row count. Every tag except the search tag is matched without regard to case.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(final String pResponse, String pTag) {

            // Every response, whatever its tag, first stops the refresh spinner and the shimmer
            // placeholder.
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);


            // Same steps as the success path of apiCallAddRemoveBucketList: hide the overlay,
            // toast the server message, delete the place from the local store only when status is
            // true, and reload page 1 after 200 ms if no rows remain.
            if (pTag.equalsIgnoreCase("TAG_BUCKET_PLACE_DELETE")) {
                try {

                    findViewById(R.id.overlap).setVisibility(View.GONE);

                    JSONObject jsonObject = new JSONObject(pResponse);
                    ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));

                    //======== delete place from local bucket list ===//
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        BucketListDAO.getInstance(mContext).deletePlaceFromBucketList(mContext, mSelectedPlaceId);
                    }

                    if (mSnackbar != null && mSnackbar.isShown()) {
                        mSnackbar.dismiss();
                    }
                    // The check runs 200 ms later, and only a list that is empty by then starts a
                    // fresh page-1 load with the shimmer shown.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecyclerDataList.size() == 0) {
                                mPageNo = 1;
                                showContentPlaceholderAnimation(true);
                                getBucketListByCat(mPageNo);
                            }
                        }
                    }, 200);


                } catch (Exception e) {

                }
                enableDisableMilesSeekbar();

            } else if (pTag.equals(ExApiUrls.API_bucketSearchResult)) {
                // A search result is applied only while the box still holds text, so a response
                // that arrives after the box was cleared does not overwrite the restored rows. A
                // false status empties the list rather than keeping the old rows.
                if (!TextUtils.isEmpty(editSearchBucket.getText().toString().trim())) {
                    try {
                        PlaceApiBaseModel apiBaseModel = (PlaceApiBaseModel) JsonUtil.convertJsonToModel(pResponse, PlaceApiBaseModel.class);
                        // Records which text this result answered, so afterTextChanged does not
                        // search again for the same text.
                        onSearchedText = mSearchText;
                        if (apiBaseModel.getStatus()) {
                            mRecyclerDataList.clear();
                            mRecyclerDataList.addAll(apiBaseModel.getData());
                            mRecycaleAdapter.notifyDataSetChanged();
                        } else {
                            mRecyclerDataList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }
                enableDisableMilesSeekbar();
            } else if (pTag.equalsIgnoreCase(ExApiUrls.Api_placeIDSearchResult)) {
                parsePlaceIDSearchResult(pResponse);

            } else if (pTag.equalsIgnoreCase(ExApiUrls.Api_addCustomAddress)) {
                try {
                    JSONObject jsonObject = new JSONObject(pResponse);

                    // On success the returned Place_ID is stored on the selected model, saved as
                    // the session place id and as the map-picture name, while Server_Place_ID is
                    // saved as the picture name; then the map-picture screen opens.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        mSelectedPlaceModel.setPlaceID(jsonObject.optString(ExApiKeys.Place_ID));
                        ApplicationClass.getSession().savePlaceId(jsonObject.optString(ExApiKeys.Place_ID));
                        ApplicationClass.getSession().SaveStringPref(ExApiKeys.Place_Map_Pic_Name, jsonObject.optString(ExApiKeys.Place_ID));
                        ApplicationClass.getSession().SaveStringPref(ExApiKeys.Place_Pic_Name, jsonObject.optString(ExApiKeys.Server_Place_ID));
                        findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel, mSelectedPostType);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
            // An empty search result keeps the search box visible and shows the "Oops!" variant so
            // the query can be edited; any other empty result hides the search box and shows the
            // add-destination variant.
            if (mRecyclerDataList.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                noDataFoundView(View.GONE, false);
                findViewById(R.id.searchView).setVisibility(View.VISIBLE);
            } else {
                if (pTag.equals(ExApiUrls.API_bucketSearchResult))
                    noDataFoundView(View.VISIBLE, true);
                else {
                    noDataFoundView(View.VISIBLE, false);
                    findViewById(R.id.searchView).setVisibility(View.GONE);
                }
                mRecyclerView.setVisibility(View.GONE);
            }

            enableDisableMilesSeekbar();
        }


        @Override
        public void getResponseError(String pMessage, String pTag) {
            // Errors only stop the loaders, hide the overlay and choose between the list and the
            // empty text; the rows themselves stay as they were.
            try {
                showContentPlaceholderAnimation(false);
                MyLog.ShowELog("Static Data Response", pMessage);
                //======== hide loader ======//
                findViewById(R.id.overlap).setVisibility(View.GONE);
                if (mRecyclerDataList.size() > 0) {
                    mEmptyList.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mEmptyList.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * True from showRecyclerViewLoader until a paged response is handled; while true, the scroll
     * listener sends no further page requests.
     */
    boolean isLoadingData = false;
    /**
     * Filled from a string-array resource in initSeekBarRange.
     */
    String[] mMilesRangeList = null;
    /**
     * Radius code sent with list requests, 1 meaning All. onSeeking sets it to 6 minus the seek
     * bar progress, so a progress of 4 gives 2.
     */
    int mSelectMilesRadius = 1;
    /**
     * Tick text of the chosen seek position. "All" leaves the seek bar disabled on an empty list,
     * and apiCallBucketListSearch turns "500", "100", "50" and "10" into codes 2 to 5.
     */
    String mMilesRangeText = "All";
    /**
     * Post type passed on to the map-picture screen; -1 gives an empty screen type there.
     */
    int mSelectedPostType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);

        // Portrait is locked on every SDK level except Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (ExSession.getInstance(BucketListActivity.this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_bucket_list_dark_mode, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_bucket_list, getFrameContainer());
        }
        setupToolbarV1(getResources().getString(R.string.title_bucket_list), ExPublicEnumVar.appToolbarType.backTitleInfoRightAdd.toString());
        Slidr.attachForLeftEdgeSwipe(BucketListActivity.this,
                getResources().getColor(R.color.status_bar_color),
                getResources().getColor(R.color.status_bar_color),
                CommonMethods.convertDpToPx(23));
        mContext = this;
        myDialog = new MyDialog(mContext);
        initView();
        setupNetworkErrorGif();
        initSeekBarRange();
        setupRecyclerView();
        initReceivers();
        registerLocalBroadcast();
        initListener();
        initContentPlaceholderAnimation();

        initTab();
        createTabIcons();
        findViewById(R.id.searchView).setVisibility(View.GONE);

        // Offline, the app bar is hidden and the network error panel with its refresh action is
        // shown instead of the shimmer.
        if (!CheckInternet.isNetwork(context)) {
            findViewById(R.id.appBarLayout).setVisibility(View.GONE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        } else {
            showContentPlaceholderAnimation(true);
            myDialog.ShowProgressDialog(true);
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            // Request code 125 returns to onActivityResult, where RESULT_OK starts location
            // updates and RESULT_CANCELED closes the screen.
            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(mContext, 125);
        }
        enableDisableMilesSeekbar();
        ExResUtils.logFirebaseCustomEvent(BucketListActivity.this, ExResUtils.FIREBASE_EVENT_Bucketlist_Screen_Sessions);

        try {
            // Optional tab index from the caller, defaulting to 0. Selecting the tab that is
            // already selected fires onTabReselected, which does nothing, so the default triggers
            // no load; an index with no tab makes getTabAt return null, and the resulting
            // exception is swallowed.
            int request_type = getIntent().getIntExtra("Tab_Request_Type", 0);
            mTabLayout.getTabAt(request_type).select();

        } catch (Exception e) {

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 125) {
            //Location result
            if (resultCode == Activity.RESULT_OK) {
                showContentPlaceholderAnimation(true);
                // Starts location updates tagged with this class name; the EVENT_LOCATION_UPDATE
                // broadcast carrying that name is what starts the first page-1 load.
                ExLocationUtils.getInstance().startLocationUpdateService(BucketListActivity.this, BucketListActivity.class.getName());
                return;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onBackPressed();
                return;
            }
        } else if (requestCode == ExIntentKeys.INTENT_REQUEST_BUCKET_LIST_ADD) {
            // Coming back from the add screen clears the no-data latch and the empty view, then
            // selects the All tab so its list reloads. If All is already selected, TabLayout
            // reports a reselect and onTabSelected does not run.
            isNoDataForAll = false;
            noDataFoundView(View.GONE, false);
            mTabLayout.getTabAt(0).select();
        } else if (requestCode == ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST) {
            try {
                // After place details closes, the row's bucket status is re-read from the local
                // store, written back as the text "true" or "false", and only that row is redrawn.
                BucketListDAO bucketListDAO = BucketListDAO.getInstance(context);
                boolean isExist = bucketListDAO.checkPostPlaceIsExistOnBucketList(context, mSelectedPlaceId);
                mRecyclerDataList.get(SELECTED_USER_POSITION).setBucketStatus(isExist + "");
                mRecycaleAdapter.notifyItemChanged(SELECTED_USER_POSITION);
            } catch (Exception e) {

            }
        }
    }


    /**
     * Finds the coordinator the delete snackbar attaches to and the heading view, and hides the
     * around-me section.
     */
    private void initView() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        titlle = (TextViewFont) findViewById(R.id.heading);
        findViewById(R.id.rl_aroundme).setVisibility(View.GONE);
    }

    private void initListener() {

        // Pull-to-refresh is switched off; the list reloads through tabs, the seek bar, the search
        // box and scrolling instead.
        mySwipeRefreshLayout.setRefreshing(false);

        mySwipeRefreshLayout.setEnabled(false);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Paging starts only once at least 15 rows are shown and no page is loading. For
                // example, with 15 rows, reaching last visible index 12 (15 minus 3) adds the
                // footer loader and asks for the next page 200 ms later.
                if (!isLoadingData && mRecyclerDataList.size() >= 15) {

                    LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    visibleThreshold = mRecyclerDataList.size();

                    if (visibleThreshold >= 15 && lastVisibleItem >= (visibleThreshold - 3)) {

                        if (CheckInternet.isNetwork(context)) {
                            // showRecyclerViewLoader sets isLoadingData right away, so further
                            // scroll events during the 200 ms wait do not queue another page.
                            showRecyclerViewLoader();
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    // The counter is raised before the request, which is why an
                                    // empty or failed page must lower it again in
                                    // parsePlaceResponseModel.
                                    getBucketListByCat(++mPageNo);
                                }
                            }, 200);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        findViewById(R.id.img_toolbar_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                // Applies the same slide animation that onCreate and onBackPressed use.
                overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
            }
        });

        findViewById(R.id.img_toolbar_right_add).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar_right_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddBucketScreen();
            }
        });

        findViewById(R.id.IMG_toolbar_center_info).setVisibility(View.VISIBLE);
        findViewById(R.id.IMG_toolbar_center_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag blocks a second bottom sheet while one is open; the sheet's callback
                // clears it.
                if (!isTicViewActive) {
                    isTicViewActive = true;
                    ExBottomSheetUtils.openBSheetToolTipForBucketList(getApplicationContext(), getSupportFragmentManager(), new BSheetTooltipFragment.ExBottomSheetUtilsCallback() {
                        @Override
                        public void alertDialogCallback(boolean isPositiveReview) {
                            isTicViewActive = false;
                        }
                    });
                }
            }
        });

        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the progress dialog for 500 ms before checking the connection again. If
                // still offline, the error panel returns; otherwise the app bar comes back and
                // page 1 reloads.
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myDialog.CancelProgressDialog();
                        if (!CheckInternet.isNetwork(context)) {
                            findViewById(R.id.appBarLayout).setVisibility(View.GONE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        } else {
                            mPageNo = 1;
                            findViewById(R.id.appBarLayout).setVisibility(View.VISIBLE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            getBucketListByCat(mPageNo);
                        }
                    }
                }, 500);
            }
        });

        editSearchBucket = (EditText) findViewById(R.id.editSearchBucket);
        editSearchBucket.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cursor appears only after a touch, and tab selection hides it again.
                // Returning false lets the EditText still handle the touch normally.
                editSearchBucket.setCursorVisible(true);
                return false;
            }
        });
        editSearchBucket.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }


            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().trim().length();
                mSearchText = s.toString().trim();

                if (length > 0) {
                    findViewById(R.id.img_search_text_clearBucket).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.img_search_text_clearBucket).setVisibility(View.GONE);
                }

                // Text equal to the last answered search, ignoring case, triggers nothing, so
                // restoring or retyping the same query does not send it again.
                if (!onSearchedText.equalsIgnoreCase(mSearchText)) {
                    // Non-empty text shorter than SEARCH_PLACE_START_MIN_LENGTH does nothing. A
                    // long enough query first backs up the current rows into templist, but only
                    // while the backup is empty, so typing more letters keeps the pre-search rows
                    // rather than an earlier result.
                    if (length >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                        if (CheckInternet.isNetwork(mContext)) {
                            if (templist.size() == 0) {
                                templist.addAll(mRecyclerDataList);
                            }

                            showContentPlaceholderAnimation(true);
                            searchUserByKeyHandler(s.toString().trim(), 1);
                        }

                    } else if (TextUtils.isEmpty(mSearchText)) {

                        // Clearing the text cancels any pending search or other mHandler work.
                        // After 100 ms it restores the backed-up rows and empties the backup ready
                        // for the next search.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                mRecyclerDataList.clear();
                                mRecyclerDataList.addAll(templist);
                                mRecycaleAdapter.notifyDataSetChanged();
                                templist.clear();

                                if (mRecyclerDataList.size() > 0) {
                                    noDataFoundView(View.GONE, false);
                                }
                                mEmptyList.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                findViewById(R.id.rlViewEmptyList).setVisibility(View.GONE);
                            }
                        }, 100);
                    }
                }
            }
        });
        findViewById(R.id.img_search_text_clearBucket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // setText fires afterTextChanged, which already queues the restore. This handler
                // also resets both search fields and the no-data latch and asks the server for
                // page 1 again.
                editSearchBucket.setText("");
                mEmptyList.setVisibility(View.GONE);
                mSearchText = "";       //** Used for Search
                onSearchedText = "";    //** Used for Search
                findViewById(R.id.img_search_text_clearBucket).setVisibility(View.GONE);
                isNoDataForAll = false;
                mPageNo = 1;
                showContentPlaceholderAnimation(true);
                getBucketListByCat(mPageNo);

            }
        });
    }

    /**
     * Sends one list request for the current tab type, radius code and stored user coordinates,
     * with all values sent as strings. If the API service or the call is null, nothing is sent.
     */
    private void getBucketListByCat(int pageNo) {

        MyLog.ShowELog("getBucketListByCat", " BucketList getBucketListByCat ");
        // With the latch set, the server is not asked at all; only the empty view is shown.
        if (isNoDataForAll) {
            showContentPlaceholderAnimation(false);
            noDataFoundView(View.VISIBLE, false);
            return;
        }
        if (CheckInternet.isNetwork(context)) {
            if (ExpApiClient.getBucketListApiService() != null) {
                Call<PlaceApiBaseModel> bucketListResponse = ExpApiClient.getBucketListApiService().getBucketListResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), "" + mSearchType, "" + mSelectMilesRadius, "" + ApplicationClass.getSession().getUserLatitude(), "" + ApplicationClass.getSession().getUserLongitude(), "" + pageNo);
                if (bucketListResponse != null) {
                    bucketListResponse.enqueue(new Callback<PlaceApiBaseModel>() {
                        @Override
                        public void onResponse(Call<PlaceApiBaseModel> call, final Response<PlaceApiBaseModel> response) {
                            // A successful HTTP call, even with a false status or null body, goes
                            // to parsePlaceResponseModel under the list tag.
                            parsePlaceResponseModel(ExApiTags.TAG_REQUEST_BUCKET_LIST, call, response);
                        }

                        @Override
                        public void onFailure(Call<PlaceApiBaseModel> call, Throwable throwable) {
                            try {
                                myDialog.CancelProgressDialog();
                                showContentPlaceholderAnimation(false);
                                MyLog.ShowELog("Static Data Response", throwable.getMessage());
                                //======== hide loader ======//
                                findViewById(R.id.overlap).setVisibility(View.GONE);
                                if (mRecyclerDataList.size() > 0) {
                                    mEmptyList.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    mEmptyList.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }

                        }
                    });
                }

            }
        } else {
            // Offline, only the dialog and shimmer are dismissed; any footer loader stays in
            // place.
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
        }
    }

    /**
     * Applies a list or search response. A true status picks the first matching case in order:
     * empty page, next page while the footer loader is up, first load after a tab change, or plain
     * replacement. A null body throws on getStatus; the catch and finally only hide loaders, and
     * the visibility step after them still runs.
     */
    private void parsePlaceResponseModel(String pTag, Call<PlaceApiBaseModel> call, Response<PlaceApiBaseModel> response) {

        if (myDialog != null) {
            myDialog.CancelProgressDialog();
        }
        try {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            PlaceApiBaseModel baseResponseModel = response.body();
            showContentPlaceholderAnimation(false);
            if (baseResponseModel.getStatus()) {
                // The page just received is held in a local list, so the templist field the
                // search box uses as its backup of the unfiltered list is left untouched.
                List<PlaceResponseModel> templist = baseResponseModel.getData();
                ExLog.ShowELog("parsePlaceResponseModel", "parsePlaceResponseModel : size : " + templist.size());
                // An empty page ends paging for now, sets the no-data latch only for the
                // unfiltered first request, and lowers the page counter so the next scroll asks
                // for the same page.
                if (templist.size() == 0) {
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        isLoadingData = false;
                    }
                    if (mPageNo == 1 && mSearchType == 1 && mSelectMilesRadius == 1) {
                        isNoDataForAll = true;
                    }
                    if (mPageNo > 1) {
                        --mPageNo;
                    } else {
                        mPageNo = 1;
                    }
                } else if (isLoadingData) {
                    ExLog.ShowELog("parsePlaceResponseModel", "parsePlaceResponseModel_2 isLoadingData " + isLoadingData);
                    // If a paged request fails, isLoadingData stays true, and
                    // this blocks further paging until a fresh non-empty load arrives.
                    hideRecyclerViewLoader();
                    mRecyclerDataList.addAll(templist);
                    templist.clear();
                    mRecycaleAdapter.notifyDataSetChanged();
                    isLoadingData = false;
                } else if (isSwipeRefresh) {
                    ExLog.ShowELog("parsePlaceResponseModel", "parsePlaceResponseModel_2 isSwipeRefresh " + isSwipeRefresh);
                    isSwipeRefresh = false;
                    mRecyclerDataList.clear();
                    mRecycaleAdapter.notifyDataSetChanged();
                    mRecyclerDataList.addAll(templist);
                    mRecycaleAdapter.notifyDataSetChanged();
                    templist.clear();
                } else {
                    ExLog.ShowELog("parsePlaceResponseModel", "parsePlaceResponseModel_3 ");
                    mRecyclerDataList.clear();
                    mRecycaleAdapter.notifyDataSetChanged();
                    mRecyclerDataList.addAll(templist);
                    templist.clear();
                    mRecycaleAdapter.notifyDataSetChanged();

                    if (mTabLayout.getSelectedTabPosition() == 0) {
                        isAllDataLoaded = true;
                    } else if (mTabLayout.getSelectedTabPosition() == 1) {
                        isAchievedDataLoaded = true;
                    } else if (mTabLayout.getSelectedTabPosition() == 2) {
                        isPendingDataLoaded = true;
                    }
                }

            } else {
                if (mPageNo == 1 && mSearchType == 1 && mSelectMilesRadius == 1) {
                    isNoDataForAll = true;
                }
                if (isLoadingData) {
                    hideRecyclerViewLoader();
                } else {
                    // Only a first page clears the rows; a false status for a later page keeps
                    // what is already shown.
                    if (mPageNo == 1) {
                        mRecyclerDataList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                    }
                }
                if (mPageNo > 1) {
                    --mPageNo;
                } else {
                    mPageNo = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
        } finally {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
        }
        // The tag, not the status, picks between the search and add-destination empty views.
        if (mRecyclerDataList.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            noDataFoundView(View.GONE, false);
            findViewById(R.id.searchView).setVisibility(View.VISIBLE);
        } else {
            if (pTag.equals(ExApiTags.TAG_REQUEST_BUCKET_SEARCH_LIST))
                noDataFoundView(View.VISIBLE, true);
            else {
                noDataFoundView(View.VISIBLE, false);
                findViewById(R.id.searchView).setVisibility(View.GONE);
            }
            mRecyclerView.setVisibility(View.GONE);
        }

        // Runs last so the seek bar's enabled state matches the final row count.
        enableDisableMilesSeekbar();
    }

    /**
     * Creates both lists before the adapter, which is built with mRecyclerDataList, so the adds
     * and clears in this class followed by notify calls drive what is shown. Adds and removes
     * animate over 500 ms, which affects the delete and undo rows.
     */
    private void setupRecyclerView() {
        templist = new ArrayList<>();
        mRecyclerDataList = new ArrayList<>();
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mEmptyList = (TextView) findViewById(R.id.textViewEmptyList);
        mEmptyList.setTypeface(mEmptyList.getTypeface(), Typeface.NORMAL);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecycaleAdapter = new BucketListAdapterV2(mRecyclerDataList, mContext, ExPublicEnumVar.ScreenType.bucketList.toString());
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        setAdaptorListener();
    }

    /**
     * Handles row taps by opening place details for result, and row deletes through an undo
     * snackbar and a delayed server call.
     */
    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new BucketListAdapterV2.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int selectedIndex, View view, String type, PlaceResponseModel placeResponseModel) {

                try {
                    if (mRecyclerDataList != null && mRecyclerDataList.size() >= selectedIndex) {
                        PlaceResponseModel responseModel = mRecyclerDataList.get(selectedIndex);
                        SELECTED_USER_POSITION = selectedIndex;
                        mSelectedPlaceId = responseModel.getPlaceID();
                        // Coordinates default to 0.0 when they do not parse. The "from" extra
                        // carries the raw text as "0<->lat,long", for example "0<->12.5,77.1".
                        double lat = 0.0, lng = 0.0;
                        try {
                            lat = Double.parseDouble(responseModel.getPlaceLat());
                            lng = Double.parseDouble(responseModel.getPlaceLong());
                        } catch (Exception e) {
                        }
                        LatLng latLng = new LatLng(lat, lng);
                        String userLocation = responseModel.getPlaceLat() + "," + responseModel.getPlaceLong();

                        Intent intent = new Intent(mContext, PlaceDetailsActivity.class);
                        intent.putExtra("from", "0<->" + userLocation);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, responseModel.getPlaceName());
                        intent.putExtra(ExIntentKeys.INTENT_DATA2, responseModel.getPlaceName());
                        intent.putExtra(ExIntentKeys.INTENT_DATA3, responseModel);
                        intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.bucketList.toString());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Started for result with INTENT_PLACE_DETAILS_REQUEST so onActivityResult
                        // can refresh this row's bucket status.
                        mContext.startActivityForResult(intent, ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onItemDeleteClickListener(final int deletedIndex, View view, String type) {
                try {
                    final String name = mRecyclerDataList.get(deletedIndex).getPlaceName();
                    // The place and post ids are kept in fields and copied into locals, so the
                    // delayed delete call reads this row's ids after this callback has returned.
                    mSelectedPlaceId = mRecyclerDataList.get(deletedIndex).getPlaceID();
                    sPostId = mRecyclerDataList.get(deletedIndex).getPostID();
                    final String deletedPlaceId = mSelectedPlaceId;
                    final String deletedPostId = sPostId;

                    // backup of removed item for undo purpose
                    final PlaceResponseModel removedItem = mRecyclerDataList.get(deletedIndex);
                    // The row leaves the adapter at once, but the server call waits for the
                    // one-second delay below.
                    mRecycaleAdapter.removeItem(deletedIndex);
                    mSnackbar = Snackbar
                            .make(coordinatorLayout, name + " removed from List!", Snackbar.LENGTH_SHORT);
                    mSnackbar.setAction("UNDO", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // undo is selected, restore the deleted item
                            mRecycaleAdapter.restoreItem(removedItem, deletedIndex);
                            mHandler.removeCallbacksAndMessages(null);
                            mDeleteHandler.removeCallbacksAndMessages(removedItem);
                        }
                    });
                    mSnackbar.setActionTextColor(Color.YELLOW);
                    mSnackbar.show();

                    // postAtTime with removedItem as token lets undo cancel just this delete, and
                    // uptime plus 1000 ms fires one second from now. The snackbar is dismissed
                    // first, so its undo is no longer offered once the call goes out.
                    mDeleteHandler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mSnackbar != null && mSnackbar.isShown()) {
                                    mSnackbar.dismiss();
                                }
                                apiCallAddRemoveBucketList(deletedPostId, deletedPlaceId, false);
                            } catch (Exception e) {

                            }
                        }
                    }, removedItem, SystemClock.uptimeMillis() + 1000);

                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * Debounces searches: each call cancels any pending mHandler work and waits 600 ms, so typing
     * "par", "pari" and "paris" within that time sends only "paris". The only caller passes page
     * 1.
     */
    private void searchUserByKeyHandler(final String sSearchedText, final int pSearchPageNo) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                apiCallBucketListSearch(sSearchedText, pSearchPageNo);
            }
        }, 600);
    }

    /**
     * Sends a search for the text with a radius code taken from mMilesRangeText and coordinates
     * read as session strings. The result is handled by parsePlaceResponseModel under the search
     * tag. Offline, it toasts the connection alert and stops every loader, including the footer
     * row.
     */
    private void apiCallBucketListSearch(final String sSearchText, int pSearchPageNo) {

        if (CheckInternet.isNetwork(context)) {
            mEmptyList.setVisibility(View.GONE);

            // Maps the tick text to a code: "All" gives 1, "500" 2, "100" 3, "50" 4, "10" 5, and
            // any other text keeps 1.
            String mMilesRange = "1";
            if (mMilesRangeText.equals("All")) {
                mMilesRange = "1";
            } else {
                if (mMilesRangeText.equals("500")) {
                    mMilesRange = "2";
                } else if (mMilesRangeText.equals("100")) {
                    mMilesRange = "3";
                } else if (mMilesRangeText.equals("50")) {
                    mMilesRange = "4";
                } else if (mMilesRangeText.equals("10")) {
                    mMilesRange = "5";
                }
            }
            // Tab position plus one gives the same 1 to 3 type codes as mSearchType.
            int mSearchFilter = mTabLayout.getSelectedTabPosition() + 1;
            if (ExpApiClient.getBucketListApiService() != null) {
                Call<PlaceApiBaseModel> bucketSearchApiResult = ExpApiClient.getBucketListApiService().getBucketSearchResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), sSearchText, mMilesRange, ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE), ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE), "" + mSearchFilter, String.valueOf(pSearchPageNo));
                if (bucketSearchApiResult != null) {
                    bucketSearchApiResult.enqueue(new Callback<PlaceApiBaseModel>() {
                        @Override
                        public void onResponse(Call<PlaceApiBaseModel> call, Response<PlaceApiBaseModel> response) {
                            parsePlaceResponseModel(ExApiTags.TAG_REQUEST_BUCKET_SEARCH_LIST, call, response);
                        }

                        @Override
                        public void onFailure(Call<PlaceApiBaseModel> call, Throwable throwable) {
                            try {
                                showContentPlaceholderAnimation(false);
                                MyLog.ShowELog("Static Data Response", throwable.getMessage());
                                //======== hide loader ======//
                                findViewById(R.id.overlap).setVisibility(View.GONE);
                                if (mRecyclerDataList.size() > 0) {
                                    mEmptyList.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    mEmptyList.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                            }

                        }
                    });
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                    showContentPlaceholderAnimation(false);
                }
            } else {
                mySwipeRefreshLayout.setRefreshing(false);
                showContentPlaceholderAnimation(false);
            }
        } else {
            ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
            myDialog.CancelProgressDialog();
            hideRecyclerViewLoader();
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
        }
    }

    /**
     * isAdd selects action "1" and otherwise "2"; this screen passes false. The place id parameter
     * hides the field of the same name, so the local store delete uses the id captured when this
     * row was removed, not the row touched most recently.
     */
    private void apiCallAddRemoveBucketList(String mPost_id, final String mSelectedPlaceId, boolean isAdd) {

        if (ExpApiClient.getBucketListApiService() != null) {
            Call<ResponseBody> skoData = ExpApiClient.getBucketListApiService().getAddRemoveBucketList(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), mPost_id, mSelectedPlaceId, isAdd ? "1" : "2");
            if (skoData != null) {
                skoData.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {

                            findViewById(R.id.overlap).setVisibility(View.GONE);

                            // Reads the raw JSON body. A null body or bad JSON lands in the catch,
                            // which skips the toast, local delete and reload but still updates the
                            // seek bar.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));

                            //======== delete place from local bucket list ===//
                            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                                BucketListDAO.getInstance(mContext).deletePlaceFromBucketList(mContext, mSelectedPlaceId);
                            }

                            if (mSnackbar != null && mSnackbar.isShown()) {
                                mSnackbar.dismiss();
                            }
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Reloads page 1 only if the list is empty 200 ms after the
                                    // reply, so deleting the last shown row brings in any further
                                    // rows.
                                    if (mRecyclerDataList.size() == 0) {
                                        mPageNo = 1;
                                        showContentPlaceholderAnimation(true);
                                        getBucketListByCat(mPageNo);
                                    }
                                }
                            }, 200);


                        } catch (Exception e) {

                        }
                        enableDisableMilesSeekbar();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On failure the row stays removed from the list, and only a connection
                        // toast is shown.
                        findViewById(R.id.overlap).setVisibility(View.GONE);
                        ExToast.Smsg(context, getResources().getString(R.string.alert_no_connection));
                    }
                });
            }
        }
    }

    /**
     * A non-empty list always enables the seek bar. On an empty list it is disabled, and the
     * keyboard hidden, only while "All" is chosen, so a narrower radius can still be widened.
     */
    private void enableDisableMilesSeekbar() {
        try {
            if (mRecyclerDataList.size() > 0) {
                mIndicatorSeekBar.setEnabled(true);
            } else {
                if (mMilesRangeText.contains("All")) {
                    mIndicatorSeekBar.setEnabled(false);
                    Utils.hideKeyboard(BucketListActivity.this);
                } else {
                    mIndicatorSeekBar.setEnabled(true);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        try {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mDeleteHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Reacts only to EVENT_LOCATION_UPDATE whose screenRequested equals this class name. Status
     * "1" resets to page 1 and loads with the shimmer shown; any other status only cancels the
     * progress dialog.
     */
    private void initReceivers() {

        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                    String screenRequested = intent.getStringExtra("screenRequested");
                    if (screenRequested != null) {
                        if (screenRequested.equals(BucketListActivity.class.getName())) {
                            String bCast = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                            if (bCast != null && bCast.equalsIgnoreCase("1")) {

                                mPageNo = 1;
                                showContentPlaceholderAnimation(true);
                                getBucketListByCat(mPageNo);
                            } else {
                                myDialog.CancelProgressDialog();
                                MyLog.ShowDebuggerLog("onReceive ", "onReceive Error" + " EVENT_LOCATION_UPDATE");
                            }
                        }
                    }
                }
            }
        };

    }

    /**
     * Unregisters first so a repeated call does not register twice. The same receiver is added for
     * two actions, but onReceive ignores ACTION_EVENT_SEARCH_TEXT.
     */
    private void registerLocalBroadcast() {

        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("ACTION_EVENT_SEARCH_TEXT"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver,
                new IntentFilter("EVENT_LOCATION_UPDATE"));
    }

    /**
     * Appends a null placeholder row as a footer and sets isLoadingData. On an empty list nothing
     * is added and the flag stays false.
     */
    private void showRecyclerViewLoader() {
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    /**
     * Removes the last row, assumed to be the placeholder, only while isLoadingData is true; the
     * flag itself is reset by the callers.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mRecyclerDataList.size() > 0) {
            int loaderPosition = mRecyclerDataList.size() - 1;
            mRecyclerDataList.remove(loaderPosition);
            mRecycaleAdapter.notifyItemRemoved(loaderPosition);
        }
    }

    /**
     * Every tab change resets the search text, which fires afterTextChanged, then clears the
     * no-data latch, hides the cursor and keyboard, and clears the adapter's selected row.
     */
    private void initTab() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);

        CommonMethods.getInstance().setTabLayoutDevider(mContext, mTabLayout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                isNoDataForAll = false;
                editSearchBucket.setText("");
                mSearchText = "";
                onSearchedText = "";
                editSearchBucket.setCursorVisible(false);
                editSearchBucket.setFocusableInTouchMode(true);
                Utils.hideKeyboard(BucketListActivity.this);
                mRecycaleAdapter.refreshSelectedItemPos(-1);

                initTabSelection(tab.getPosition());
                // Each branch sets page 1 and its type code (tab 0 gives 1, tab 1 gives 2, tab 2
                // gives 3), sets isSwipeRefresh so the response replaces the list, empties the
                // rows and, after cancelling pending mHandler work, loads 200 ms later. Only the
                // Achieved branch checks the network itself; the others rely on the check in
                // getBucketListByCat.
                if (tab.getPosition() == 1) {
                    initTabSelection(1);
                    mPageNo = 1;
                    mSearchType = 2;
                    isSwipeRefresh = true;
                    mRecyclerDataList.clear();
                    mRecycaleAdapter.notifyDataSetChanged();
                    if (isNoDataForAll) {
                        noDataFoundView(View.VISIBLE, false);
                        return;
                    }
                    if (CheckInternet.isNetwork(mContext)) {
                        findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                        myDialog.ShowProgressDialog(true);
                        showContentPlaceholderAnimation(true);
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getBucketListByCat(mPageNo);
                            }
                        }, 200);
                    } else {
                        findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                    }

                } else if (tab.getPosition() == 2) {
                    initTabSelection(2);
                    mPageNo = 1;
                    mSearchType = 3;
                    isSwipeRefresh = true;
                    mRecyclerDataList.clear();
                    mRecycaleAdapter.notifyDataSetChanged();
                    if (isNoDataForAll) {
                        noDataFoundView(View.VISIBLE, false);
                        return;
                    }
                    myDialog.ShowProgressDialog(true);
                    showContentPlaceholderAnimation(true);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBucketListByCat(mPageNo);
                        }
                    }, 200);
                } else {
                    mPageNo = 1;
                    mSearchType = 1;
                    isSwipeRefresh = true;
                    mRecyclerDataList.clear();
                    mRecycaleAdapter.notifyDataSetChanged();
                    if (isNoDataForAll) {
                        noDataFoundView(View.VISIBLE, false);
                        return;
                    }
                    myDialog.ShowProgressDialog(true);
                    showContentPlaceholderAnimation(true);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getBucketListByCat(mPageNo);
                        }
                    }, 200);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    private void initTabSelection(int pTabPosition) {
    }

    /**
     * Labels the three tabs from the layout; a missing tab makes getTabAt return null and the
     * exception is swallowed.
     */
    private void createTabIcons() {
        try {
            if (mTabLayout != null) {

                mTabLayout.getTabAt(0).setText("All");
                mTabLayout.getTabAt(1).setText("Achieved");
                mTabLayout.getTabAt(2).setText("Pending");

            }
        } catch (Exception npe) {

        }
        try {
            ExCommonMethods.getInstance().setTabLayoutDevider(mContext, mTabLayout);
        } catch (Exception ne) {

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_toolbar_back) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 180);
        }
    }

    /**
     * Loads the range labels, finds the seek bar and its labels, highlights position 0 ("All") and
     * shows plain tick text without " Miles".
     */
    private void initSeekBarRange() {
        mMilesRangeList = getResources().getStringArray(R.array.miles_range_array_with_all);
        mIndicatorSeekBar = (IndicatorSeekBar) findViewById(R.id.indicatorSeekBar);

        txtSeekBar0 = (TextViewFont) findViewById(R.id.txtSeekBar0);
        txtSeekBar1 = (TextViewFont) findViewById(R.id.txtSeekBar1);
        txtSeekBar2 = (TextViewFont) findViewById(R.id.txtSeekBar2);
        txtSeekBar3 = (TextViewFont) findViewById(R.id.txtSeekBar3);
        txtSeekBar4 = (TextViewFont) findViewById(R.id.txtSeekBar4);

        txtSeekBar10 = (TextViewFont) findViewById(R.id.txtSeekBar10);
        txtSeekBar11 = (TextViewFont) findViewById(R.id.txtSeekBar11);
        txtSeekBar12 = (TextViewFont) findViewById(R.id.txtSeekBar12);
        txtSeekBar13 = (TextViewFont) findViewById(R.id.txtSeekBar13);
        txtSeekBar14 = (TextViewFont) findViewById(R.id.txtSeekBar14);
        initSeekBarText(0);
        mIndicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT}");

        mIndicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(final SeekParams seekParams) {

                // thumbPosition picks which label initSeekBarText highlights, and tickText becomes
                // mMilesRangeText.
                final int position = seekParams.thumbPosition;

                // Every position, including 0 ("All"), updates mMilesRangeText and the highlight.
                if (position >= 0) {
                    initSeekBarText(position);
                    mMilesRangeText = seekParams.tickText;
                }

                // "All" is shown alone, while any distance shows with a " Miles" suffix.
                if (mMilesRangeText.contains("All")) {
                    mIndicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT}");
                } else {
                    mIndicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT} Miles");

                }

                try {
                    mSelectMilesRadius = 6 - seekParams.progress;
                } catch (Exception e) {
                }

                // Each move shows the dialog and shimmer and replaces any pending load. Only the
                // position held for 600 ms resets to page 1, clears the rows and reloads; offline,
                // a connection snackbar is shown instead.
                if (CheckInternet.isNetwork(mContext)) {

                    myDialog.ShowProgressDialog(true);
                    showContentPlaceholderAnimation(true);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPageNo = 1;
                            mRecyclerDataList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                            getBucketListByCat(mPageNo);

                        }
                    }, 600);
                } else {
                    ExToast.internetConnectionErrorSnackbar(mContext);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

                // Progress 0 shows plain tick text, and any other value adds " Miles", before the
                // first move is reported.
                if (seekBar.getProgress() == 0) {
                    mIndicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT}");
                } else {
                    mIndicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT} Miles");

                }
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
            }
        });
    }

    /**
     * Highlights label pPos in white and darkens the other four, and shows only the marker under
     * that position. Positions outside 0 to 4 change nothing.
     */
    private void initSeekBarText(int pPos) {
        switch (pPos) {
            case 0:
                txtSeekBar0.setTextColor(getResources().getColor(R.color.white));
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar10.setVisibility(View.VISIBLE);
                txtSeekBar11.setVisibility(View.INVISIBLE);
                txtSeekBar12.setVisibility(View.INVISIBLE);
                txtSeekBar13.setVisibility(View.INVISIBLE);
                txtSeekBar14.setVisibility(View.INVISIBLE);
                break;
            case 1:
                txtSeekBar0.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar1.setTextColor(getResources().getColor(R.color.white));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar10.setVisibility(View.INVISIBLE);
                txtSeekBar11.setVisibility(View.VISIBLE);
                txtSeekBar12.setVisibility(View.INVISIBLE);
                txtSeekBar13.setVisibility(View.INVISIBLE);
                txtSeekBar14.setVisibility(View.INVISIBLE);
                break;
            case 2:
                txtSeekBar0.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.white));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar10.setVisibility(View.INVISIBLE);
                txtSeekBar11.setVisibility(View.INVISIBLE);
                txtSeekBar12.setVisibility(View.VISIBLE);
                txtSeekBar13.setVisibility(View.INVISIBLE);
                txtSeekBar14.setVisibility(View.INVISIBLE);
                break;
            case 3:
                txtSeekBar0.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.white));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar10.setVisibility(View.INVISIBLE);
                txtSeekBar11.setVisibility(View.INVISIBLE);
                txtSeekBar12.setVisibility(View.INVISIBLE);
                txtSeekBar13.setVisibility(View.VISIBLE);
                txtSeekBar14.setVisibility(View.INVISIBLE);
                break;
            case 4:
                txtSeekBar0.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.white));
                txtSeekBar10.setVisibility(View.INVISIBLE);
                txtSeekBar11.setVisibility(View.INVISIBLE);
                txtSeekBar12.setVisibility(View.INVISIBLE);
                txtSeekBar13.setVisibility(View.INVISIBLE);
                txtSeekBar14.setVisibility(View.VISIBLE);
                break;
        }

    }


    /**
     * Must run before the first showContentPlaceholderAnimation call, which uses the container
     * found here.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
    }

    /**
     * Starting the shimmer also hides the empty view; stopping it leaves the empty view as it is.
     */
    private void showContentPlaceholderAnimation(boolean isStart) {
        if (isStart) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
            noDataFoundView(View.GONE, false);
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Copies the place fields into a PlaceModel, records in session that the flow started from
     * this list, turns the post type into a screen type text, and opens the map-picture screen for
     * result with a bundle of five extras.
     */
    private void findPlaceMapPictureAndUploadToServerV1(PlaceResponseModel pResponseModel, int pPostType) {

        MyLog.ShowELog("FPMPAUTS", "FPMPAUTS BucketList " + getComponentName());

        CommonMethods.checkPostDataAvailableInDraft(mContext);
        ApplicationClass.getSession().SaveStringPref(SessionKeys.ExplurgingFrom, ExPublicEnumVar.ScreenType.bucketList.toString());
        PlaceModel placeModel = new PlaceModel();
        placeModel.setPlaceName(pResponseModel.getPlaceName());
        placeModel.setPlaceId(pResponseModel.getPlaceID());
        placeModel.setPlaceLat(pResponseModel.getPlaceLat());
        placeModel.setPlaceLong(pResponseModel.getPlaceLong());
        placeModel.setPlaceAddress(pResponseModel.getPlaceAddress());
        placeModel.setPlacePhotoReference(pResponseModel.getPlacePhotoReference());
        placeModel.setMapUpdateStatus(pResponseModel.getMapUpdateStatus());
        placeModel.setPlacePhotoUrl(pResponseModel.getPlacePhotoUrl());
        placeModel.setPlacePhotoUrlPath(pResponseModel.getPlacePhotoUrlPath());
        placeModel.setMapUrlPath(pResponseModel.getMapUrlPath());
        placeModel.setMapUrl(pResponseModel.getMapUrl());
        placeModel.setServer_Place_ID(pResponseModel.getServerPlaceID());

        mSelectedPostType = pPostType;
        String screenType;

        if (mSelectedPostType == ExCommonVar.POST_TYPE_EXPLURGE_IN) {
            screenType = ExPublicEnumVar.postType.explurgIn.toString();
        } else if (mSelectedPostType == ExCommonVar.POST_TYPE_TRAVELLING) {
            screenType = ExPublicEnumVar.postType.travelling.toString();
        } else if (mSelectedPostType == ExCommonVar.POST_TYPE_WILL_GO_TO) {
            screenType = ExPublicEnumVar.postType.willGoTO.toString();
        } else {
            screenType = "";
        }

        Intent findPlaceMapIntent = new Intent(BucketListActivity.this, FindPlaceMapPictureManagerActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putString(ExIntentKeys.INTENT_DATA1, screenType);
        mBundle.putBoolean(ExIntentKeys.INTENT_DATA2, false);
        mBundle.putInt(ExIntentKeys.INTENT_DATA3, mSelectedPostType);
        mBundle.putSerializable(ExIntentKeys.INTENT_DATA4, placeModel);
        mBundle.putSerializable(ExIntentKeys.INTENT_DATA5, ExPublicEnumVar.ScreenType.bucketList.toString());

        findPlaceMapIntent.putExtras(mBundle);
        startActivityForResult(findPlaceMapIntent, ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For each code, granted does nothing. Results are summed and compared with
        // PERMISSION_GRANTED, which is 0; since a denial is -1, 0 + 0 passes and 0 + -1 does not.
        // A denial that can still show a rationale opens the dialog for 123 and does nothing for
        // 124 and 125. Otherwise this app's system settings page opens.
        switch (requestCode) {
            case 123: {
                // When request is cancelled, the results array are empty
                if ((grantResults.length > 0
                        && (grantResults[0] +
                        grantResults[1]) == PackageManager.PERMISSION_GRANTED)) {

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                        Manifest.permission.CAMERA)
                        || ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showRationaleDialog();
                } else {
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package",
                            mContext.getPackageName(), null));
                    startActivity(intent);
                    return;
                }
            }
            break;

            case 124: {
                if ((grantResults.length > 0
                        && (grantResults[0] +
                        grantResults[1]) == PackageManager.PERMISSION_GRANTED)) {

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {

                } else {
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package",
                            mContext.getPackageName(), null));
                    startActivity(intent);
                    return;
                }
            }
            break;
            case 125: {
                if ((grantResults.length > 0
                        && (grantResults[0] + grantResults[1] +
                        grantResults[2]) == PackageManager.PERMISSION_GRANTED)) {


                } else if (ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        || ActivityCompat.shouldShowRequestPermissionRationale(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {


                } else {
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package",
                            mContext.getPackageName(), null));
                    startActivity(intent);
                    return;

                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * OK asks again for camera and storage under code 123, which returns to
     * onRequestPermissionsResult; Cancel just closes the dialog.
     */
    private void showRationaleDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setMessage(mContext.getResources().getString(R.string.permission_camera_storage));
        builder.setTitle("Permissions");
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        ActivityCompat.requestPermissions(mContext,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                123);
                    }
                });
        builder.setNeutralButton("Cancel", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }


    /**
     * Status is read with getString, so a missing key throws JSONException and the map-picture
     * screen is not opened. The results field is itself a JSON object. City and country are filled
     * only when empty, but country is then set again from Country_Code, so it ends up holding that
     * value.
     */
    private void parsePlaceIDSearchResult(String pJsonResponse) {
        try {
            JSONObject jsonObject = new JSONObject(pJsonResponse);
            String mStatus = jsonObject.getString(ExApiKeys.Key_status);
            String mResultsData = jsonObject.optString(ExApiKeys.Key_results);

            JSONObject jsonObjectResult = new JSONObject(mResultsData);
            mSelectedPlaceModel.setPlaceID(jsonObjectResult.optString(ExApiKeys.Place_ID));
            if (mSelectedPlaceModel.getPlaceCity() == null || mSelectedPlaceModel.getPlaceCity().length() == 0) {
                mSelectedPlaceModel.setPlaceCity(jsonObjectResult.optString(ExApiKeys.Place_City));
            }
            if (mSelectedPlaceModel.getPlaceCountry() == null || mSelectedPlaceModel.getPlaceCountry().length() == 0) {
                mSelectedPlaceModel.setPlaceCountry(jsonObjectResult.optString(ExApiKeys.Place_Type));
            }
            mSelectedPlaceModel.setPlaceLat(jsonObjectResult.optString(ExApiKeys.Place_Lat));
            mSelectedPlaceModel.setPlaceLong(jsonObjectResult.optString(ExApiKeys.Place_Long));
            try {
                mSelectedPlaceModel.setPlaceCountry(jsonObjectResult.optString(ExApiKeys.Country_Code));
            } catch (Exception ignored) {
            }
            findPlaceMapPictureAndUploadToServerV1(mSelectedPlaceModel, mSelectedPostType);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    /**
     * The search variant shows "Oops!" and hides the action button. The other variant hides the
     * title and shows the wishlist text with an "Add destination now!" button that opens the add
     * screen. visible sets the visibility of the whole empty layout.
     */
    private void noDataFoundView(int visible, boolean isSearch) {
        if (isSearch) {
            findViewById(R.id.textNoDataFound).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textNoDataFound)).setText("Oops!");
            ((TextView) findViewById(R.id.text_no_data_found_des)).setText("Look up something else");
            findViewById(R.id.btn_no_data_found_action).setVisibility(View.GONE);
        } else {
            findViewById(R.id.textNoDataFound).setVisibility(View.GONE);
            findViewById(R.id.text_no_data_found_des).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.text_no_data_found_des)).setText("Just add your travel wishlist here and get reminded when you are around that place.");
            ((TextView) findViewById(R.id.btn_no_data_found_action)).setText("Add destination now!");
            findViewById(R.id.btn_no_data_found_action).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_no_data_found_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddBucketScreen();
                }
            });
        }
        // The image is tinted with the sub-text color of the current dark or light mode.
        ImageView imgNodataFound = (ImageView) findViewById(R.id.imgNoDataFound);
        imgNodataFound.setPadding(10, 10, 10, 10);
        imgNodataFound.setImageResource(R.drawable.no_data_found);
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            imgNodataFound.setColorFilter(ContextCompat.getColor(mContext, R.color.dark_mode_text_sub_main_color));
        } else {
            imgNodataFound.setColorFilter(ContextCompat.getColor(mContext, R.color.normal_mode_text_sub_main_color));
        }
        findViewById(R.id.layout_no_data_found).setVisibility(visible);
    }

    /**
     * Opens the add screen for result, so onActivityResult can switch to the All tab afterwards;
     * offline, an internet alert is shown instead.
     */
    private void openAddBucketScreen() {
        if (CheckInternet.isConnectedNetwork(mContext)) {
            Intent addTravelWishListIntent = new Intent(this, AddBucketListActivity.class);
            startActivityForResult(addTravelWishListIntent, ExIntentKeys.INTENT_REQUEST_BUCKET_LIST_ADD);
        } else {
            ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean isPositiveReview) {

                }
            });
        }
    }

    /**
     * Picks the white or black animated wifi image and the main text color for the network error
     * panel, according to dark mode.
     */
    private void setupNetworkErrorGif() {
        ImageView imgNetworkGif = (ImageView) findViewById(R.id.img_network_error);

        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            ((TextView) findViewById(R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) findViewById(R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(mContext).asGif().load(R.drawable.wifi_white_gif).into(imgNetworkGif);
        } else {
            ((TextView) findViewById(R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) findViewById(R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(mContext).asGif().load(R.drawable.wifi_black_gif).into(imgNetworkGif);
        }
    }
}
