/*
 * Lists places grouped by category for the post being composed and hands the tapped place, copied
 * into a PlaceModel, to FindPlaceMapPictureManagerActivity. Loading runs as a chain: onCreate,
 * then checkPermissions, then onActivityResult, which starts the location service, then the local
 * receiver, then userGroupPlaceListApi, and finally responseListener. That listener decrypts each
 * place's fields off the main thread and copies them into mPlaceGroupList, the list given to the
 * adapter, on the UI thread. The action string from the launching intent picks the toolbar titles,
 * postType, and the screen that the search bar and toolbar buttons open.
 */
package com.lordador.activitys.place;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.notification.NotificationResponse;
import com.lorrenia.networking.apis.services.PlacesApisServices;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Camera.CameraActivity;
import com.lordador.Camera.Utils;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.NavigationBaseActivity;
import com.lordador.activitys.TravellingFutureDateActivity;
import com.lordador.activitys.place.adapter.ParentToPlaceAdapter;
import com.lordador.activitys.place.model.PlaceCatBaseApiResponse;
import com.lordador.activitys.place.model.PlaceCatResponse;
import com.lordador.activitys.place.model.PlaceResponse;
import com.lordador.location.ExLocationUtils;
import com.lordador.network.Volley.VollyError;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Picks a destination place for a post, grouped by category. The list loads only after the
 * permission screen returns OK and a location update broadcast reports status "1". The static
 * reference lets finishToGroupActivity close the live instance from elsewhere; it stays set until
 * that method runs or this instance is destroyed.
 */
public class ToLocationGroupActivity extends NavigationBaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Set in onCreate. onDestroy clears it only while it still points at this instance, so
     * destroying an older instance does not wipe the reference to a newer one.
     */
    public static ToLocationGroupActivity toLocationGroupActivity;
    public VollyRequests vollyRequests;
    public MyDialog myDialog;
    public String TOKENKEY = "";
    public String PRIVATEKEY = "";
    public String PIC = "";
    EditText ET_map_search;
    TextView lblSearchResult;
    /**
     * Post type string from INTENT_DATA1. It is compared case-insensitively with the postType enum
     * names and the POST_TYPE_*_STR constants to choose titles and next screens.
     */
    String action;
    ImageView imgToolbarNext;
    PostDataModel postDataModel;
    /**
     * Written only by the isNextButtonActive method, which both toolbar forward buttons call
     * before navigating.
     */
    boolean isNextButtonActive = false;
    /**
     * From INTENT_DATA2, false when absent. When true, the search screen is started for a result,
     * so an OK result from it can close this screen as well.
     */
    boolean screenInEditMode = false;
    /**
     * Forwarded to the next screen by the toolbar next icon. Concatenating it with "" sends the
     * text "null" while it is unset.
     */
    JSONObject extraJson = null;
    private Activity mContext;
    /**
     * Set in onStart from action and passed to the map picture screen as INTENT_DATA3.
     */
    private int postType;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * The list passed to ParentToPlaceAdapter's constructor. The response handler refreshes it in
     * place with clear and addAll, then notifies the adapter.
     */
    private List<PlaceCatResponse> mPlaceGroupList;
    /**
     * Filled from the local notification pages by recyclerViewPagingnation, apart from the place
     * groups the adapter shows.
     */
    private List<NotificationResponse> mNotificationList;
    private ParentToPlaceAdapter mRecycaleAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private int pageNo = 1;
    /**
     * lacalPage is the last local database page appended by recyclerViewPagingnation. pageHome is
     * the page sent by the refresh broadcast and is reset to 1 there.
     */
    private int lacalPage = 1, pageHome = 1;
    /**
     * Carries the decrypted result from the executor thread to the UI runnable, which copies it
     * into mPlaceGroupList and then clears it.
     */
    private List<PlaceCatResponse> tempGroupList;
    private List<NotificationResponse> tempList;
    TextView mEmptyList;
    private Handler mHandler = new Handler();
    /**
     * Request code for the edit-mode search screen. The permission screen uses 125 instead, and
     * onActivityResult tells the two apart by these values.
     */
    private int REQUEST_CODE_SEARCH_ACTIVITY = 345;
    /**
     * Shared by every API call made here. On success only the userGroupPlaceList API name is
     * processed; any other successful response only stops the refresh indicator.
     */
    private ResponseListener responseListener = new ResponseListener() {

        @Override
        public void getResponse(String strResponse, String apiName) {
            mySwipeRefreshLayout.setRefreshing(false);

            // Responses are matched by the enum constant's name, ignoring case, not by URL.
            if (apiName.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.userGroupPlaceList.name())) {
                try {
                    // Parsing and decryption run on the app executor. Views are touched only
                    // inside runOnUiThread, because this runnable is not on the main thread.
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The list changes only when the code is 200 and the result holds
                                // at least one group. A parse failure, another code or an empty
                                // result lands in the silent catch and leaves the current list as
                                // it was.
                                PlaceCatBaseApiResponse baseApiResponse = (PlaceCatBaseApiResponse) JsonUtil.convertJsonToModel(strResponse, PlaceCatBaseApiResponse.class);
                                if (baseApiResponse.getCode() == 200 && baseApiResponse.getResult() != null && baseApiResponse.getResult().size() > 0) {

                                    /* Decrypt the encrypted place fields of the response. */
                                    for (int i = 0; i < baseApiResponse.getResult().size(); i++) {
                                        // Groups with a null or empty data list are skipped. For
                                        // every other place, each of the eight fields is replaced
                                        // in place by its decrypted value.
                                        if (baseApiResponse.getResult().get(i).getData() != null && baseApiResponse.getResult().get(i).getData().size() > 0) {
                                            for (int j = 0; j < baseApiResponse.getResult().get(i).getData().size(); j++) {
                                                // The try wraps one place. If one field throws, that
                                                // place's remaining fields stay undecrypted, while
                                                // the loop goes on with the next place.
                                                try {
                                                    baseApiResponse.getResult().get(i).getData().get(j).setPlaceID(ExTermLayoutUtil.decryptionPlaceModule(baseApiResponse.getResult().get(i).getData().get(j).getPlaceID()));
                                                    baseApiResponse.getResult().get(i).getData().get(j).setServerPlaceID(ExTermLayoutUtil.decryptionPlaceModule(baseApiResponse.getResult().get(i).getData().get(j).getServerPlaceID()));
                                                    baseApiResponse.getResult().get(i).getData().get(j).setPlaceImage(ExTermLayoutUtil.decryptionPlaceModule(baseApiResponse.getResult().get(i).getData().get(j).getPlaceImage()));
                                                    baseApiResponse.getResult().get(i).getData().get(j).setPlacePhotoReference(ExTermLayoutUtil.decryptionPlaceModule(baseApiResponse.getResult().get(i).getData().get(j).getPlacePhotoReference()));
                                                    baseApiResponse.getResult().get(i).getData().get(j).setPlacePhotoUrl(ExTermLayoutUtil.decryptionPlaceModule(baseApiResponse.getResult().get(i).getData().get(j).getPlacePhotoUrl()));
                                                    baseApiResponse.getResult().get(i).getData().get(j).setPlacePhotoUrlPath(ExTermLayoutUtil.decryptionPlaceModule(baseApiResponse.getResult().get(i).getData().get(j).getPlacePhotoUrlPath()));
                                                    baseApiResponse.getResult().get(i).getData().get(j).setMapUrl(ExTermLayoutUtil.decryptionPlaceModule(baseApiResponse.getResult().get(i).getData().get(j).getMapUrl()));
                                                    baseApiResponse.getResult().get(i).getData().get(j).setMapUrlPath(ExTermLayoutUtil.decryptionPlaceModule(baseApiResponse.getResult().get(i).getData().get(j).getMapUrlPath()));
                                                } catch (Exception e) {
                                                    // Do nothing.
                                                }
                                            }
                                        }
                                    }


                                    // tempGroupList now refers to the response's own result list.
                                    // The UI runnable empties it after copying, which also empties
                                    // that result.
                                    tempGroupList = baseApiResponse.getResult();

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            myDialog.CancelProgressDialog();
                                            showContentPlaceholderAnimation(false);
                                            mySwipeRefreshLayout.setRefreshing(false);
                                            // Emptying tempGroupList only after addAll matters:
                                            // mPlaceGroupList already holds the element
                                            // references, so clearing the temporary list does not
                                            // remove rows from the adapter.
                                            if (tempGroupList.size() > 0) {
                                                mPlaceGroupList.clear();
                                                mPlaceGroupList.addAll(tempGroupList);
                                                mRecycaleAdapter.notifyDataSetChanged();
                                                tempGroupList.clear();
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Do Nothing.
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reached only if queueing the task throws. Parsing errors are caught inside
                    // the runnable and never arrive here.
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(false);
                    mySwipeRefreshLayout.setRefreshing(false);
                } finally {
                    // Runs as soon as the task is queued, not when it completes. The dialog and
                    // placeholder are therefore hidden before parsing ends, and the UI runnable
                    // hides them again when data arrives.
                    myDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(false);
                    mySwipeRefreshLayout.setRefreshing(false);
                }
            }
        }

        @Override
        public void getResponseError(String strResponse, String apiName) {
            // Any API error hides every loading state and toasts the raw response text.
            // showNetworkError then decides whether the error panel appears.
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            ExToast.Smsg(context, strResponse);
            showNetworkError(strResponse);
        }
    };

    boolean isLoadingData = false;
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // The screen layout is inflated into the frame container supplied by the navigation base
        // class instead of through setContentView.
        inflater.inflate(R.layout.activity_parent_list, getFrameContainer());

        MyLog.ShowELog("onCreate", "ToLocationGroupActivity onCreate ");
        mContext = this;
        // The launching intent must carry extras, because getExtras() is used without a check.
        // INTENT_DATA1 holds the post type.
        action = getIntent().getExtras().getString(ExIntentKeys.INTENT_DATA1);
        screenInEditMode = getIntent().getExtras().getBoolean(ExIntentKeys.INTENT_DATA2, false);
        toLocationGroupActivity = this;

        // Order matters. initView creates mPlaceGroupList, which setupRecyclerView hands to the
        // adapter. initReceivers builds the receivers that registerLocalBroadcast registers.
        // initContentPlaceholderAnimation must precede any showContentPlaceholderAnimation call.
        initView();
        initListener();
        initReceivers();
        registerLocalBroadcast();
        setupRecyclerView();
        initContentPlaceholderAnimation();
        // Offline, the error panel replaces the search bar and the permission step waits until the
        // refresh button in initListener finds a connection.
        if (CheckInternet.isConnectedNetwork(mContext)) {
            showShowCaseViewSequence();
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            findViewById(R.id.LL_search).setVisibility(View.VISIBLE);
            checkPermissions();
        } else {
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            findViewById(R.id.LL_search).setVisibility(View.GONE);
        }
    }

    /**
     * Starts the permission screen with 125 as both the request_for extra and the request code.
     * onActivityResult continues the load from its result.
     */
    private void checkPermissions() {
        Intent mIntent = new Intent(this, PermissionActivityV1.class);
        mIntent.putExtra("request_for", 125);
        startActivityForResult(mIntent, 125);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // OK turns on the shimmer placeholder and starts the location update service tagged with
        // this class name. The place list itself is requested later, from the
        // EVENT_LOCATION_UPDATE receiver. CANCELED closes this screen; any other result code does
        // nothing.
        if (requestCode == 125) {
            if (resultCode == Activity.RESULT_OK) {
                showContentPlaceholderAnimation(true);
                ExLocationUtils.getInstance().startLocationUpdateService(this, ToLocationGroupActivity.class.getName());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_SEARCH_ACTIVITY) {
            // An OK result from the edit-mode search screen closes this screen too; other results
            // leave it open.
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * Creates the database, session, request and dialog helpers, reads the session credentials and
     * picture, and allocates the lists before any list view is bound.
     */
    private void initView() {
        db = new DatabaseHandler(context);
        mySession = new MySession(context);
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(context);
        findViewById(R.id.lblSearchResult).setVisibility(View.GONE);

        TOKENKEY = mySession.getTokenId();
        PRIVATEKEY = mySession.getPrivateKey();
        PIC = mySession.readPrefParameter(SessionKeys.UserProfilePic);
        mNotificationList = new ArrayList<>();
        mPlaceGroupList = new ArrayList<>();
        tempGroupList = new ArrayList<>();

        mySwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        imgToolbarNext = findViewById(R.id.img_toolbar_next);
        // Placeholder toolbar setup. onStart applies the real titles for the post type on every
        // start.
        setupToolbar(ExCommonVar.PAGE_NOTIFICATION, ExCommonVar.PAGE_NOTIFICATION);
        initSearchBar();
    }

    private void initSearchBar() {
        findViewById(R.id.LL_search).setVisibility(View.VISIBLE);
        ET_map_search = findViewById(R.id.ET_map_search);
        lblSearchResult = findViewById(R.id.lblSearchResult);
        // Not focusable, so a tap never raises the keyboard. The field acts as a button that opens
        // the search screen.
        ET_map_search.setFocusable(false);
        ET_map_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the search screen is started for a result with SINGLE_TOP and empty
                // INTENT_DATA2 and INTENT_DATA3 extras, so its OK result can close this screen.
                // Otherwise a helper launches it without a result.
                if (screenInEditMode) {
                    Intent mIntent = new Intent(context, ToLocationSearchActivity.class);
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA1, action);
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA2, "");
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA3, "");
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA5, screenInEditMode);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(mIntent, REQUEST_CODE_SEARCH_ACTIVITY);
                } else {
                    ActivityUtills.intentToLocationSearchActivity(mContext, action, screenInEditMode);
                }
            }
        });

        // The whole search row repeats the field's click logic, so a tap anywhere on the row
        // behaves the same.
        findViewById(R.id.LL_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenInEditMode) {
                    Intent mIntent = new Intent(context, ToLocationSearchActivity.class);
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA1, action);
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA2, "");
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA3, "");
                    mIntent.putExtra(ExIntentKeys.INTENT_DATA5, screenInEditMode);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(mIntent, REQUEST_CODE_SEARCH_ACTIVITY);
                } else {
                    ActivityUtills.intentToLocationSearchActivity(mContext, action, screenInEditMode);
                }


            }
        });
    }

    private void initListener() {
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a spinner and checks the network again. When connected it restores the
                // search bar and placeholder and restarts the permission step. When not, it keeps
                // the spinner for 500 ms before showing the error panel again.
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                if (CheckInternet.isNetwork(mContext)) {
                    findViewById(R.id.LL_search).setVisibility(View.VISIBLE);
                    myDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(true);
                    findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                    checkPermissions();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.CancelProgressDialog();
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                    }, 500);

                }
            }
        });


        // Pull to refresh only stops the indicator, and onStart also disables the layout, so
        // reloads come only through the location broadcast.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mySwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Called for its side effect of tinting the next icon each time the screen resumes.
        isNextButtonActive();

        // register connection status listener
        ApplicationClass.getInstance().setConnectivityListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so titles, postType and the search text are reapplied after
        // returning from the search or picture screens. Explurge-in gets a Done label on the
        // right. Travelling and the fallback, will-go-to, use group list toolbars with their own
        // title strings.
        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
            setupToolbar("Explurged-In", "MapListing");
            postType = ExCommonVar.POST_TYPE_EXPLURGE_IN;
            setupToolbar("Explurged-In", "MapListing");
            ((TextViewFont) findViewById(R.id.TXT_toolbar_right)).setText("Done");
        } else if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
            postType = ExCommonVar.POST_TYPE_TRAVELLING;
            setupToolbar(getResources().getString(com.lorrenia.resources.R.string.title_to_location_traveling), ExPublicEnumVar.ScreenType.groupToPlaceList.toString());
        } else {
            postType = ExCommonVar.POST_TYPE_WILL_GO_TO;
            setupToolbar(getResources().getString(com.lorrenia.resources.R.string.title_to_location_willgoto), ExPublicEnumVar.ScreenType.groupToPlaceList.toString());
        }
        // The search field shows the destination already stored in the shared post model, or the
        // search hint when the model, its destination or the destination text is missing or empty.
        postDataModel = ApplicationClass.getAppSingltonClass().getPostDataModel();
        if (postDataModel != null && postDataModel.getToLocation() != null && !postDataModel.getToLocation().equalsIgnoreCase("")) {
            ET_map_search.setText(postDataModel.getToLocation());
        } else {
            ET_map_search.setHint(getResources().getString(com.lorrenia.resources.R.string.title_search));
        }
        mySwipeRefreshLayout.setRefreshing(false);
        // Disabling the layout stops the user from starting a swipe refresh. Code can still call
        // setRefreshing(true) on it.
        mySwipeRefreshLayout.setEnabled(false);
    }

    /**
     * mPlaceGroupList must already exist from initView. The adapter receives it along with action,
     * and row adds and removes animate over 500 ms.
     */
    private void setupRecyclerView() {
        mNotificationList = new ArrayList<>();
        tempList = new ArrayList<>();
        mEmptyList = findViewById(R.id.textViewEmptyList);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecycaleAdapter = new ParentToPlaceAdapter(mPlaceGroupList, mContext, action);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        setAdaptorListener();
    }

    private void setAdaptorListener() {
        // Taps are ignored, with a snackbar, while offline. A parent row tap that carries a place
        // forwards it to the map picture step. A child tap on the more button opens the view-more
        // screen for that group's category and category type.
        mRecycaleAdapter.onAdapterItemClickListener(new ParentToPlaceAdapter.ParentAdapterListener() {
            @Override
            public void onItemClick(int parentPosition, View v, boolean isParentItem, PlaceResponse placeResponse) {
                if (!CheckInternet.isNetwork(mContext)) {
                    ExToast.internetConnectionErrorSnackbar(mContext);
                    return;
                }
                if (isParentItem) {
                    if (mRecycaleAdapter.mFilteredList != null && mRecycaleAdapter.mFilteredList.size() >= parentPosition && placeResponse != null) {
                        findPlaceMapPictureAndUploadToServer(placeResponse, screenInEditMode);
                    }
                } else {
                    if (v.getId() == R.id.img_place_child_more) {
                        if (mRecycaleAdapter.mFilteredList != null && mRecycaleAdapter.mFilteredList.size() >= parentPosition) {
                            ActivityUtills.intentToLocationViewMoreActivity(mContext, mPlaceGroupList.get(parentPosition).getCategory(), mPlaceGroupList.get(parentPosition).getCategoryType(), action, screenInEditMode);
                        }
                    }
                }
            }
        });
    }

    /**
     * Copies the fields the next screen needs into a PlaceModel, including the server place id and
     * the photo and map URLs decrypted by the response handler. It then starts
     * FindPlaceMapPictureManagerActivity for a result with the action, edit flag, postType and
     * screen type as extras.
     */
    private void findPlaceMapPictureAndUploadToServer(PlaceResponse placeResponse, boolean isEditMode) {
        MyLog.ShowELog("FPMPAUTS", "FPMPAUTS ToLocation " + getComponentName());
        PlaceModel placeModel = new PlaceModel();
        placeModel.setPlaceName(placeResponse.getPlaceName());
        placeModel.setPlaceId(placeResponse.getPlaceID());
        placeModel.setPlaceLat(placeResponse.getPlaceLat());
        placeModel.setPlaceLong(placeResponse.getPlaceLong());
        placeModel.setPlaceAddress(placeResponse.getPlaceAddress());
        placeModel.setPlacePhotoReference(placeResponse.getPlacePhotoReference());
        placeModel.setMapUpdateStatus(placeResponse.getMapUpdateStatus());

        placeModel.setPlacePhotoUrl(placeResponse.getPlacePhotoUrl());
        placeModel.setPlacePhotoUrlPath(placeResponse.getPlacePhotoUrlPath());
        placeModel.setMapUrlPath(placeResponse.getMapUrlPath());
        placeModel.setMapUrl(placeResponse.getMapUrl());

        placeModel.setServer_Place_ID(placeResponse.getServerPlaceID());

        Intent mIntent = new Intent(mContext, FindPlaceMapPictureManagerActivity.class);
        Bundle extras = new Bundle();
        extras.putString(ExIntentKeys.INTENT_DATA1, action);
        extras.putBoolean(ExIntentKeys.INTENT_DATA2, isEditMode);
        extras.putInt(ExIntentKeys.INTENT_DATA3, postType);
        extras.putSerializable(ExIntentKeys.INTENT_DATA4, placeModel);
        // The screen type is passed as a String through putSerializable.
        extras.putSerializable(ExIntentKeys.INTENT_DATA5, ExPublicEnumVar.ScreenType.toLocation.toString());
        mIntent.putExtras(extras);
        startActivityForResult(mIntent, ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST);
    }

    /**
     * Driven by the pageNo extra of the custom-event-notification broadcast. "1" reloads page 1 of
     * the stored notifications, "error" only stops the indicator, and any other value appends the
     * next local page. For example, with lacalPage at 1, reading page 2 returns nothing, so
     * lacalPage goes back to 1 and the same page is tried again next time.
     */
    private void recyclerViewPagingnation(String strFrom) {
        hideRecyclerViewLoader();
        mySwipeRefreshLayout.setRefreshing(false);
        if (strFrom.equalsIgnoreCase("1")) {
            mNotificationList.clear();
            mRecycaleAdapter.notifyDataSetChanged();
            mNotificationList.addAll(db.getNotificationData(1));
            setShowHideRecyclerView();
            return;
        } else if (strFrom.equalsIgnoreCase("error")) {
            mySwipeRefreshLayout.setRefreshing(false);
            return;
        } else {
            lacalPage++;
            tempList = db.getNotificationData(lacalPage);
            if (tempList.size() == 0) {
                lacalPage--;
                return;
            }
            mNotificationList.addAll(tempList);
            tempList.clear();
        }
        setShowHideRecyclerView();
    }

    private void setShowHideRecyclerView() {
        // Visibility follows mPlaceGroupList: when it is empty, the empty label shows and the list
        // and toolbar more icon hide; when it is not, the reverse happens, with a full adapter
        // refresh.
        if (mPlaceGroupList.size() == 0) {
            mEmptyList.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            findViewById(R.id.img_toolbar_more).setVisibility(View.GONE);
        } else if (mPlaceGroupList.size() > 0) {
            findViewById(R.id.img_toolbar_more).setVisibility(View.VISIBLE);
            mEmptyList.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecycaleAdapter.notifyDataSetChanged();
        } else {
            findViewById(R.id.img_toolbar_more).setVisibility(View.GONE);
            mEmptyList.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the token, private key and page number to the notification list endpoint with the
     * camera header key. Its success reaches responseListener, which does not process that API
     * name.
     */
    private void notificationApi(int pageNo) {
        ArrayList params = new ArrayList<RequestModel>();
        params.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
        params.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
        params.add(new RequestModel(ExApiKeys.Page_No, "" + pageNo));
        BaseActivity.vollyRequests.MakeStrRequest(ExApiUrls.Api_userNotificationList, ExApiUrls.userNotificationList, params, responseListener, CameraActivity.HeaderKey);
    }

    /**
     * Coordinates are read from BaseActivity at call time and sent as strings. The answer arrives
     * in responseListener under the userGroupPlaceList API name.
     */
    private void userGroupPlaceListApi() {
        PlacesApisServices.userGroupPlaceList(this, "" + BaseActivity.mLatitude, "" + BaseActivity.mLongitude, responseListener);
    }

    @Override
    public void onDestroy() {
        if (toLocationGroupActivity == this)
            toLocationGroupActivity = null;
        // Both receivers are removed before super.onDestroy. The system unregister is wrapped
        // because unregisterReceiver throws when the receiver is not registered.
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        try {
            if (connectivityReceiver != null)
                unregisterReceiver(connectivityReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Only builds the two receivers. registerLocalBroadcast must run afterwards to hook them up.
     */
    private void initReceivers() {
        connectivityReceiver = new ConnectivityReceiver();
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("custom-event-notification")) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    String pNo = intent.getStringExtra("pageNo");
                    recyclerViewPagingnation(pNo);
                } else if (intent.getAction().equals("custom-notification-list-refresh")) {
                    // Resets to page 1, jumps to the top, shows the indicator and calls the
                    // notification API one second later. Offline, it only shows a no-connection
                    // toast.
                    if (CheckInternet.isNetwork(context)) {
                        pageHome = 1;
                        scrollToPosition(0);
                        mySwipeRefreshLayout.setRefreshing(true);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                notificationApi(pageHome);
                            }
                        }, 1000);
                    } else {
                        ExToast.Smsg(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                    }
                } else if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                    // Only status "1" starts the place list request. Any other or missing status
                    // is logged, and the placeholder stays as it is.
                    String gpsStatus = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                    if (gpsStatus != null && gpsStatus.equalsIgnoreCase("1")) {
                        showContentPlaceholderAnimation(true);
                        userGroupPlaceListApi();
                    } else {
                        MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                    }

                }
            }
        };
    }

    /**
     * Returns early when the list view or notification list is missing. The scroll is posted so it
     * runs after pending layout. At position 0, scrollToPositionWithOffset also resets any partial
     * offset so the first row sits flush at the top.
     */
    public void scrollToPosition(final int position) {
        if (mRecyclerView == null) {
            return;
        }
        if (mNotificationList == null) {
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(position);
                if (position == 0) {
                    LinearLayoutManager layout = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    layout.scrollToPositionWithOffset(0, 0);
                }
            }
        });
    }

    /**
     * Unregisters first, so a repeat call does not register the local receiver twice. The same
     * receiver then listens for three actions and dispatches on the action in onReceive, while the
     * connectivity receiver registers with the system for CONNECTIVITY_ACTION.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-event-notification"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("custom-notification-list-refresh"));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EVENT_LOCATION_UPDATE"));
    }

    private void hideRecyclerViewLoader() {
        // Only while a load is marked in progress, removes the last notification entry and reports
        // the removal at the new size. For example, with 5 entries, index 4 is removed and
        // notifyItemRemoved(4) is sent.
        if (isLoadingData) {
            if (mNotificationList.size() > 0) {
                isLoadingData = false;
                mNotificationList.remove(mNotificationList.size() - 1);
                mRecycaleAdapter.notifyItemRemoved(mNotificationList.size());
            }
        }
    }

    @Override
    public void onClick(final View v) {
        int clickedId = v.getId();
        if (clickedId == R.id.img_toolbar_more) {
        } else if (clickedId == R.id.TXT_toolbar_left) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 180);
        } else if (clickedId == R.id.img_toolbar_back) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onNavigationFinish();
                    }
                }, 180);
        } else if (clickedId == R.id.TXT_toolbar_right) {
                // When the gate is closed, the keyboard is hidden and no screen opens.
                if(!isNextButtonActive()){
                    Utils.hideKeyboard(mContext);
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Will-go-to opens the future date screen and travelling opens the
                        // from-location screen. Any other action opens nothing from the right
                        // label.
                        if (action.equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                            ActivityUtills.intentFutureDateActivity((BaseActivity) context, action, "", "");
                        } else if (action.equalsIgnoreCase(ExCommonVar.POST_TYPE_TRAVELLING_STR)) {
                            ActivityUtills.intentFromLocationActivity((BaseActivity) context, action, false);
                        }
                    }
                }, 180);
        } else if (clickedId == R.id.img_toolbar_next) {
                if(!isNextButtonActive()){
                    Utils.hideKeyboard(mContext);
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Travelling opens the from-location screen with extraJson. Explurge-in,
                        // or any action other than travelling and will-go-to, opens
                        // TravellingFutureDateActivity with edit mode off.
                        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
                            ActivityUtills.intentFromLocationActivityV1(mContext, ExPublicEnumVar.postType.travelling.toString(), false, extraJson);
                        } else if (action.equalsIgnoreCase(ExPublicEnumVar.postType.willGoTO.toString())) {
                            // Nothing to open for a will-go-to post.
                        } else {
                            Intent mIntent = new Intent(mContext, TravellingFutureDateActivity.class);
                            mIntent.putExtra(ExIntentKeys.INTENT_DATA1, action);
                            mIntent.putExtra(ExIntentKeys.INTENT_DATA2, false);
                            mIntent.putExtra(ExIntentKeys.INTENT_EXTRA_JSON, "" + extraJson);
                            startActivity(mIntent);
                        }
                    }
                }, 180);
        }
    }

    /**
     * Connectivity changes are not acted on here. Tap handlers check the network each time
     * instead.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }


    /**
     * Closes the screen through onNavigationFinish rather than finish, then clears the reference,
     * so a second call only logs.
     */
    public static void finishToGroupActivity(){
       if(toLocationGroupActivity != null){
           MyLog.ShowELog("finishActivity","ToLocationGroupActivity.toLocationGroupActivity.finish() 1");
           toLocationGroupActivity.onNavigationFinish();
           toLocationGroupActivity=null;
       }else{
           MyLog.ShowELog("finishActivity","ToLocationGroupActivity.toLocationGroupActivity.finish() 2 ");
       }
    }


    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * Toggles the placeholder layout together with the shimmer. mShimmerViewContainer comes from
     * initContentPlaceholderAnimation, which onCreate runs before any call here.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        if (isShow) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Reads the stored destination for the session's current post id, tints the next icon with a
     * fixed dark color and returns the flag. Both toolbar forward buttons consult the result
     * before navigating.
     */
    public boolean isNextButtonActive() {
        isNextButtonActive = false;
        BaseActivity.db.getToLoc(BaseActivity.mySession.getPostID());
        isNextButtonActive = false;
        imgToolbarNext.setColorFilter(mContext.getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
        return isNextButtonActive;
    }

    /**
     * Changes the layout only when nothing is listed yet, so a failed reload keeps existing
     * results visible. A timeout also keeps the search bar and swaps in the timeout message; other
     * errors just show the error panel.
     */
    private void showNetworkError(String strError) {
        showContentPlaceholderAnimation(false);
        if (mPlaceGroupList != null && mPlaceGroupList.size() == 0) {
            if (strError.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                findViewById(R.id.LL_search).setVisibility(View.VISIBLE);
                findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.network)).setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
            } else {
                findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the showcase visibility preference from the application session. Any exception from
     * the read is swallowed, so it cannot stop onCreate.
     */
    private void showShowCaseViewSequence() {
        try {
            ApplicationClass.getSession().readPrefBooleanParameter(SessionKeys.appShowCaseVisibleForUser);
        } catch (Exception e) {

        }
    }

}
