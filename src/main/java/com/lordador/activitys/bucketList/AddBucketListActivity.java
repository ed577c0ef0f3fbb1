/*
 * Lets the user search for places and add them to, or remove them from, a bucket list. On creation
 * it inflates a dark or light layout, wires up the search box, the category chips and the result
 * list, registers a local receiver for location updates, and calls the location helper with
 * request code 125. When a location update with status "1" arrives for this screen, the
 * nearby-places list is loaded. Typing schedules a keyword search one second after the last edit,
 * and clearing the box reloads the nearby list. Every network reply goes to the shared
 * responseListener, which branches on the request tag to fill the list, show a snackbar, or patch
 * one row's details.
 */
package com.lordador.activitys.bucketList;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.BaseApiModel;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.MainAppApiService;
import com.lorrenia.placedetailsmod.PlaceDetailsActivity;
import com.lorrenia.resources.adopter.ExPlaceFilterAdapter;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExFileUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.Utils;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.TravellingByActivity;
import com.lordador.location.ExLocationUtils;
import com.lordador.network.Volley.UserRequestApi;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listeners share screen state through fields. mRecyclerDataList backs the result adapter and
 * is changed in place. searchedText and onSearchedText track the current query and the last query
 * that got an answer. strCategoryType holds the selected chip's code. mApplyDelayer is the pending
 * search timer.
 */
@Deprecated
public class AddBucketListActivity extends BaseActivity {
    /**
     * This activity kept as an Activity, so the adapter listener can call startActivityForResult
     * and the toast helpers get an Activity.
     */
    Activity mContext;
    private RecyclerView mRecyclerView;
    private EditText editSearchKey;
    /**
     * The list passed to AddBucketListAdapter in setupRecyclerView. It is only changed in place
     * (clear, addAll, set), and each change is followed by an adapter notify call.
     */
    public List<PlaceResponseModel> mRecyclerDataList;
    private AddBucketListAdapter mRecycaleAdapter;
    private Context context;
    private DatabaseHandler db;
    private MySession mySession;
    private ProgressBar PB_map;

    private String data = "";
    private String activity = "";

    /**
     * Built in callPlaceListV1 from the session's location fields and the selected category, then
     * sent as the nearby-places request.
     */
    private String placesListUrl = "";
    /**
     * Set to a constant in onCreate and rebuilt from the user's coordinates in each
     * callPlaceListV1.
     */
    private String nearByKeywordPlacesUrl = "";
    /**
     * Filled from ApplicationClass.getGAS() in onCreate and inserted as a path segment of both
     * request URLs, so it stays empty until onCreate runs.
     */
    private String SERVERMAPKEY = "";
    /**
     * The trimmed text of the search box, rewritten on every edit and read by the delayed search
     * task when it fires.
     */
    private String searchedText = "";
    /**
     * The query whose reply last came back with a true status. afterTextChanged does nothing when
     * the new trimmed text equals it, ignoring case. For example, after "Paris" has been answered,
     * typing "paris" starts no new request.
     */
    private String onSearchedText = "";

    /**
     * Never posted to here. Its queue is flushed when the search box becomes empty.
     */
    private Handler mHandler = new Handler();
    /**
     * The pending debounce timer. Both schedulers cancel and purge the previous timer before
     * creating a new one, keystrokes cancel it, and onDestroy cancels it, so only the latest
     * scheduled search can fire.
     */
    private Timer mApplyDelayer;
    /**
     * Holds the results parsed from a reply until they are copied into mRecyclerDataList. It is
     * cleared right after the copy.
     */
    public List<PlaceResponseModel> tempList;
    public List<PlaceResponseModel> mainList;
    /**
     * Page counter. An empty search reply steps it back by one but never below 1: for example 3
     * becomes 2, and 1 stays 1.
     */
    int mPageNo = 1;

    TextView textViewEmptyList;
    /**
     * Index of the row last tapped or toggled, -1 until then. parsePlaceIDSearchResult writes the
     * patched model back at this index.
     */
    int SELECTED_USER_POSITION = -1;
    String mSelectedPlaceId;
    /**
     * The model of that row. The place-ID lookup reply changes this object directly.
     */
    private PlaceResponseModel mSelectedPlaceModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated into the base frame container before any findViewById below,
        // because every view lookup in the init methods depends on it.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_to_loc_dark_mode, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_to_loc, getFrameContainer());
        }

        SERVERMAPKEY = ApplicationClass.getGAS();

        mContext = this;
        // The order of these calls matters. initView sets mRecyclerView, editSearchKey, context
        // and mRecyclerDataList, which the placeholder setup and setupRecyclerView use.
        // initReceivers must create the receiver before registerLocalBroadcast registers it.
        initView();
        initContentPlaceholderAnimation();
        initReceivers();
        registerLocalBroadcast();
        setupRecyclerViewPlaceFilter();
        setupRecyclerView();
        nearByKeywordPlacesUrl = ExApiUrls.Api_keywordToPlacesList_URL;

        editSearchKey.setCursorVisible(false);
        // The cursor stays hidden until the first touch. Returning false lets the EditText still
        // handle the touch, so it takes focus as usual.
        editSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editSearchKey.setFocusable(true);
                editSearchKey.setCursorVisible(true);
                return false;
            }
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any pending search timer is cancelled on each keystroke. afterTextChanged
                // schedules a fresh one once the text is long enough.
                if (mApplyDelayer != null) {
                    mApplyDelayer.cancel();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Length is measured on trimmed text, so input made only of spaces counts as
                // empty.
                int length = s.toString().trim().length();

                searchedText = s.toString().trim();

                // Work is skipped only when the text matches the last answered query. Before any
                // answer arrives, onSearchedText is empty and every edit is processed.
                if (TextUtils.isEmpty(onSearchedText) || !onSearchedText.equalsIgnoreCase(searchedText)){

                    // The clear icon is shown whenever the trimmed text is non-empty, even
                    // offline, because this runs before the network check.
                    if (length > 0)
                        findViewById(R.id.img_search_text_clear).setVisibility(View.VISIBLE);
                    else
                        findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);

                    if (CheckInternet.isNetwork(mContext)) {
                        // A search is scheduled only once the trimmed length reaches
                        // SEARCH_PLACE_START_MIN_LENGTH. The delayed task also requires at least 2
                        // characters. Shorter non-empty text changes nothing.
                        if (length >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                            if (CheckInternet.isNetwork(mContext)) {
                                // Old rows are cleared and the placeholder shown right away, so
                                // results for the previous query disappear while the new request
                                // waits out its one-second delay.
                                if (mRecyclerDataList != null)
                                    mRecyclerDataList.clear();

                                notifyDataSetChanged();
                                showContentPlaceholderAnimation(true);
                                searchLocationByKeyHandler(searchedText);
                            }

                        } else if (TextUtils.isEmpty(searchedText)) {

                            // Emptied box: the pending search is cancelled, handler messages are
                            // flushed, and after the placeholder is shown the nearby list is
                            // requested again one second later.
                            if (mApplyDelayer != null) {
                                mApplyDelayer.cancel();
                                mApplyDelayer.purge();
                            }

                            mHandler.removeCallbacksAndMessages(null);

                            showContentPlaceholderAnimation(true);
                            callPlaceListByKeyHandler();
                        }
                    }
                }
            }
        });



        // setText("") triggers afterTextChanged with empty text, which reloads the nearby list.
        // Resetting both trackers afterwards means the next query, even one identical to the last,
        // is fetched again.
        findViewById(R.id.img_search_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearchKey.setText("");
                editSearchKey.setHint(getResources().getString(com.lorrenia.resources.R.string.search_location_edit_hint));
                onSearchedText = "";
                searchedText = "";
            }
        });


        // check the location service at runtime; 125 is the request code for the result
        if (CheckInternet.isNetwork(mContext)) {

            // The 125 passed here is the request code that onActivityResult matches. Offline, no
            // location request is made and the placeholder is hidden.
            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(this, 125);
        } else {
            showContentPlaceholderAnimation(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK, location updates start tagged with this class name, which the local
        // receiver checks before loading places. On RESULT_CANCELED the screen closes. Other
        // result codes do nothing.
        if (requestCode == 125) {
            if (resultCode == RESULT_OK) {
                showContentPlaceholderAnimation(true);
                ExLocationUtils.getInstance().startLocationUpdateService(this,
                        AddBucketListActivity.class.getName());
            } else {
                if (resultCode == RESULT_CANCELED) {
                    finish();
                }
            }

        } else if (requestCode == ExIntentKeys.INTENT_REQUEST_POST_KUDOS_COUNT_CLICK) {

        }
    }


    // search step by steps
    private void searchLocationByKeyHandler(final String searchTerm) {
        // Debounces keyword search: one second after the last call, on the main thread, it
        // searches with the current value of searchedText, not the argument, as long as that value
        // has at least 2 trimmed characters. Typing "Ro" then "Rom" within a second sends one
        // request, for "Rom".
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread. runOnUiThread moves the search back to
                // the main thread, where searchedText is written and where the reply handler
                // touches views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(searchedText) && searchedText.trim().length() >= 2) {
                            retrieveSearchPlaces(searchedText);
                        }
                    }
                });
            }
        }, 1000L);
    }

    private void retrieveSearchPlaces(String searchTerm) {
        try {
            ExLog.ShowELog("Handler2 ", "searching call  " + new Date());
            // The URL is base + key + "/" + encoded term + "/" + latitude + "/" + longitude + "/"
            // + category. For example, the term "New York" with category "1" ends in
            // "/New%20York/<lat>/<lng>/1", because Uri.encode turns the space into %20.
            String url = ExApiUrls.keywordToPlacesList_v2 + SERVERMAPKEY + "/" + Uri.encode(searchTerm)
                    + "/" + ApplicationClass.getSession().getUserLatitude() + "/" +
                    ApplicationClass.getSession().getUserLongitude() + "/" + strCategoryType;

            MainAppApiService mainAppApiService = ExpApiClient.getMainAppApiService();
            if (mainAppApiService != null) {
                // The reply is tagged Api_keywordToPlacesListTAG, so it reaches the search branch
                // of responseListener. If the service is null, no request is sent.
                ExpApiClient.enqueueCallback(mainAppApiService.getRequestResult(url), ExApiUrls.Api_keywordToPlacesListTAG, responseListener);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Same one-second debounce as the keyword search, but it always ends in a nearby-places
     * request, with no length check.
     */
    private void callPlaceListByKeyHandler() {
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callPlaceListV1();
                    }
                });
            }
        }, 1000L);
    }


    /**
     * Shared by the search, nearby-list, bucket toggle and place-ID lookup requests. Tags are
     * compared ignoring case, and only the first matching branch runs.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String Tag) {

            // Replies with these tags are received but change nothing on screen.
            if (Tag.equalsIgnoreCase(ExApiUrls.Api_placesListUrl) || Tag.equalsIgnoreCase(ExApiUrls.Api_recentPlaceList_TAG)) {

            } else if (Tag.equalsIgnoreCase(ExApiUrls.Api_keywordToPlacesListTAG) || Tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {

                // Keyword-search and TAG1 nearby-list replies share this branch. The progress
                // dialog and placeholder are dismissed before parsing, so they close even if
                // parsing fails.
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);

                try {
                    BaseApiModel baseModel = (BaseApiModel) JsonUtil.convertJsonToModel(response, BaseApiModel.class);
                    // A false status leaves the current rows untouched, though the finally block
                    // below still updates the empty-state view.
                    if (baseModel.getStatus()) {

                        // The query is recorded as answered only on success, so retyping a query
                        // whose request failed still sends it again.
                        onSearchedText = searchedText;
                        tempList = baseModel.getResults();
                        // An empty result list keeps whatever rows are shown and only steps
                        // mPageNo back.
                        if (tempList.size() == 0) {
                            if (mPageNo > 1) {
                                mPageNo = mPageNo - 1;
                            } else {
                                mPageNo = 1;
                            }
                        } else {

                            // For nearby-list replies with at least two results, the first two are
                            // dropped before display. For example, five results show as three
                            // rows. A single result is kept.
                            if (Tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                                if (tempList.size() >= 2) {
                                    tempList.remove(0);
                                    tempList.remove(0);
                                }

                            }
                            mRecyclerView.setVisibility(View.VISIBLE);
                            // addAll copies the element references, so clearing tempList
                            // afterwards does not empty the adapter's rows.
                            mRecyclerDataList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                            mRecyclerDataList.addAll(tempList);
                            tempList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                } finally {

                    // Runs after success, a false status and parse failures alike. It shows the
                    // category chips and shows the no-data layout only when the list is empty.
                    try {
                        mRecycleViewPlaceFilter.setVisibility(View.VISIBLE);

                        if (mRecyclerDataList.size() == 0) {
                            showHideNoDataAvailable(View.VISIBLE);
                        } else {
                            showHideNoDataAvailable(View.GONE);
                        }
                    } catch (Exception exp1) {
                        exp1.printStackTrace();
                        myDialog.CancelProgressDialog();
                        showContentPlaceholderAnimation(false);
                    }

                }


                // Runs after the finally block and sets the list's visibility from its contents.
                // This overrides the VISIBLE set when the placeholder was hidden.
                if (mRecyclerDataList.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
            } else if (Tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1) || Tag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG2)) {
                myDialog.CancelProgressDialog();
                parsePlaceList(response);
            } else if (Tag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.addRemoveBucketList.name())) {

                // Reply to a bucket add or remove: the server's message is shown as a snackbar.
                // Malformed JSON is only logged, and the local state already changed stays as it
                // is.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    MyLog.ShowDebuggerLog(Tag, "" + response);
                    String message = jsonObject.optString(ExApiKeys.Message);
                    ExToast.custSnackbar(mContext, message);

                } catch (JSONException e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            } else if (Tag.equalsIgnoreCase(ExApiUrls.Api_placeIDSearchResult)) {
                // Reply to the coordinate lookup started from a bucket toggle. It patches the
                // selected row.
                parsePlaceIDSearchResult(response);
            }

        }
        @Override
        public void getResponseError(String error, String Tag) {
            // Errors from any request only dismiss the dialog and log. The placeholder and list
            // keep their current state.
            myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", error);
        }
    };

    /**
     * A fixed request type passed into every nearby-places URL.
     */
    String Request_Type = "2";

    /**
     * Retrieve the list of places near the user
     */
    private void callPlaceListV1() {

        // Builds the nearby-places URL from the session's stored country, city, address and
        // coordinates plus the key, Request_Type and selected category. The request is tagged
        // TAG1, so its reply goes through the search branch of responseListener. Any exception
        // while building it is swallowed.
        try {

            String country = ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY);
            String countryName = ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY_NAME);

            String city = ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY);
            String fullAddress = ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_ADDRESS);

            placesListUrl = ExResUtils.makeNearByPlacesListV1BasedOnLocationV1(
                    SERVERMAPKEY,
                    ApplicationClass.getSession().getUserLatitude(),
                    ApplicationClass.getSession().getUserLongitude(),
                    city,
                    country,
                    countryName,
                    fullAddress, Request_Type, strCategoryType);

            // get keyword real time search
            nearByKeywordPlacesUrl = ExResUtils.makeNearByKeywordPlacesListV2Based(SERVERMAPKEY,
                    ApplicationClass.getSession().getUserLatitude(),
                    ApplicationClass.getSession().getUserLongitude());


            // Offline, the search bar and list are hidden and the network-error include is shown
            // instead of sending the request.
            if (CheckInternet.isNetwork(this)) {

                showContentPlaceholderAnimation(true);
                UserRequestApi.getInstance().requestUserPlaceList(placesListUrl, UserRequestApi.API_REQUEST_TAG1, responseListener);
            } else {

                findViewById(R.id.searchbar).setVisibility(View.GONE);
                findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
                findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }


    }

    /**
     * Backs the chip adapter. Entries are only ever appended, whether from the cached file or the
     * server reply.
     */
    public List<MasterDataModel> mPlaceFilterList = new ArrayList<>();
    private RecyclerView mRecycleViewPlaceFilter;
    private ExPlaceFilterAdapter mPlaceFilterAdapter;
    /**
     * The lookup code of the selected chip. It starts as "1" and is the last path segment of both
     * request URLs.
     */
    String strCategoryType = "1";
    LinearLayoutManager placeFilterLinearLayoutManager;

    /**
     * Sets up the horizontal category chips, then fills them from the cached file or, failing
     * that, from the server.
     */
    private void setupRecyclerViewPlaceFilter() {
        mRecycleViewPlaceFilter = findViewById(R.id.rv_place_filter);
        mRecycleViewPlaceFilter.setNestedScrollingEnabled(true);
        mRecycleViewPlaceFilter.setHasFixedSize(true);
        placeFilterLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecycleViewPlaceFilter.setLayoutManager(placeFilterLinearLayoutManager);
        mPlaceFilterAdapter = new ExPlaceFilterAdapter(mPlaceFilterList, mContext);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecycleViewPlaceFilter.setItemAnimator(itemAnimator);
        mRecycleViewPlaceFilter.setAdapter(mPlaceFilterAdapter);
        mPlaceFilterAdapter.setOnAdaptorItemClickListener(new ExPlaceFilterAdapter.OnPlaceFilterAdapterListener() {
            @Override
            public void onItemClickListener(int position, MasterDataModel placeFilterModel, View view) {
                try {
                    if (placeFilterLinearLayoutManager != null) {
                        // Scrolls the tapped chip to 50 px from the start. If that throws, it
                        // falls back to a plain scroll to the position.
                        placeFilterLinearLayoutManager.scrollToPositionWithOffset(position, 50);
                    }
                } catch (Exception e) {
                    if (mRecycleViewPlaceFilter != null)
                        mRecycleViewPlaceFilter.scrollToPosition(position);
                }

                // Tapping the chip already selected does nothing. The new code is stored only when
                // online, so an offline tap shows a snackbar and keeps the old category.
                if (!strCategoryType.equalsIgnoreCase(placeFilterModel.getLookupCode())) {
                    if (CheckInternet.isNetwork(mContext)) {
                        showContentPlaceholderAnimation(true);
                        strCategoryType = placeFilterModel.getLookupCode();

                        // With a query present, the keyword search is rerun under the new
                        // category. Otherwise the nearby list is reloaded.
                        if (!TextUtils.isEmpty(searchedText)) {
                            searchLocationByKeyHandler(searchedText);
                        } else {
                            callPlaceListV1();
                        }

                    } else {
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }

                }
            }
        });


        // The filter chips come from the cached JSON file first. A missing file (null), one with no
        // categories, or any parse failure, drops into the catch block and fetches from the server instead.
        try {
            String saveJsonFilterData = ExFileUtil.mReadJsonFilterData(mContext);

            if (saveJsonFilterData != null && !ExCommonMethods.passApiPlaceFilterResponse(saveJsonFilterData).isEmpty()) {
                List<MasterDataModel> items = ExCommonMethods.passApiPlaceFilterResponse(saveJsonFilterData);
                mPlaceFilterList.addAll(items );
                mPlaceFilterAdapter.notifyDataSetChanged();
            } else {
                throw new Exception("Update File");
            }
        } catch (Exception e) {
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService()
                    .getApiGETResult(ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES, ExApiUrls.popularExplurgesCategories), ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES, new ResponseListener() {
                @Override
                public void getResponse(String response, String Tag) throws JSONException {
                    if (!TextUtils.isEmpty(response)) {
                        // The reply is saved before parsing, so the next time the screen opens it
                        // reads the chips from the file. Empty replies and errors leave the chips
                        // empty.
                        ExFileUtil.mCreateAndSaveFilterFile(mContext, response);
                        List<MasterDataModel> items = ExCommonMethods.passApiPlaceFilterResponse(response);
                        mPlaceFilterList.addAll(items);
                        mPlaceFilterAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void getResponseError(String response, String Tag) {

                }
            });
        }

    }

    //Setup the UI
    private void initView() {
        textViewEmptyList = findViewById(R.id.textViewEmptyList);
        findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
        mRecyclerView = findViewById(R.id.recyclerView);
        editSearchKey = findViewById(R.id.editSearchKey);
        editSearchKey.setCursorVisible(false);
        editSearchKey.setFocusableInTouchMode(true);
        // Created here, before setupRecyclerView passes it to the adapter, and never replaced
        // afterwards.
        mRecyclerDataList = new ArrayList<>();
        db = new DatabaseHandler(this);
        mySession = new MySession(this);
        PB_map = findViewById(R.id.PB_map);
        PB_map.setVisibility(View.GONE);
        context = this;
        tempList = new ArrayList<>();
        mainList = new ArrayList<>();


    }

    @Override
    public void onStart() {
        super.onStart();

        // The toolbar and hint are set on every onStart, so they are restored when the user
        // returns from another screen.
        setupToolbar(getResources().getString(com.lorrenia.resources.R.string.title_add_bucket_list), ExPublicEnumVar.ScreenType.toPleaseSearch.toString());
        editSearchKey.setHint(getResources().getString(com.lorrenia.resources.R.string.search_location_edit_hint));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {

        // Each toolbar action runs after 180 ms on the main thread. The left text finishes without
        // a result. The back icon finishes with RESULT_OK and an empty intent.
        if (v.getId() == R.id.TXT_toolbar_left) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 180);

        } else if (v.getId() == R.id.img_toolbar_back) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {

                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);

                    finish();
                }
            }, 180);

        } else if (v.getId() == R.id.TXT_toolbar_right) {

            // Both forward actions require a destination name stored for the current post id. An
            // empty name hides the keyboard, shows an alert and stops.
            if (db.getToLoc(mySession.getPostID()).getName().equalsIgnoreCase("")) {
                Utils.hideKeyboard(mContext);

                ExToast.alertMsgDialog(mContext, "", "Please select destination", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean status) {
                    }
                });
                return;
            }

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Goes forward to TravellingByActivity, passing the activity value and false,
                    // unless the value is explurgIn.
                    if (!activity.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
                        Intent i = new Intent(mContext, TravellingByActivity.class);
                        i.putExtra(ExIntentKeys.INTENT_DATA1, activity);
                        i.putExtra(ExIntentKeys.INTENT_DATA2, false);
                        startActivity(i);
                    }
                }
            }, 180);

        } else if (v.getId() == R.id.img_toolbar_next) {

            if (db.getToLoc(mySession.getPostID()).getName().equalsIgnoreCase("")) {
                Utils.hideKeyboard(mContext);

                ExToast.alertMsgDialog(mContext, "", "Please select destination", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean status) {
                    }
                });
                return;
            }

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // willGoTO goes to TravellingByActivity, and travelling goes through the
                    // ActivityUtills helper. Any other value does nothing.
                    if (activity.equalsIgnoreCase(ExPublicEnumVar.postType.willGoTO.toString())) {
                        Intent i = new Intent(mContext, TravellingByActivity.class);
                        i.putExtra(ExIntentKeys.INTENT_DATA1, activity);
                        i.putExtra(ExIntentKeys.INTENT_DATA2, false);
                        startActivity(i);
                    } else if (activity.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
                        ActivityUtills.intentFromLocationActivity((BaseActivity) context, activity, false);
                    }
                }
            }, 180);
        }

    }

    private void setupRecyclerView() {
        // A one-column grid, so results are laid out as a single vertical list.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecycaleAdapter = new AddBucketListAdapter(mRecyclerDataList, mContext, 0);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        notifyDataSetChanged();

        mRecycaleAdapter.setOnAdaptorItemClickListener(new AddBucketListAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                LatLng mSelectedLatLong = null;
                try {
                    {
                        // Row tap: remembers the index and model, then opens place details for a
                        // result.
                        SELECTED_USER_POSITION = position;
                        mSelectedPlaceModel = mRecyclerDataList.get(position);
                        mSelectedPlaceId = mSelectedPlaceModel.getPlaceID();


                        double lat = 0.0;
                        double lng = 0.0;

                        try {
                            // Coordinates that are missing or not numbers fall back to 0.0 without
                            // aborting the tap.
                            lat = Double.parseDouble(mSelectedPlaceModel.getPlaceLat());
                            lng = Double.parseDouble(mSelectedPlaceModel.getPlaceLong());
                        } catch (Exception e) {
                        }
                        mSelectedLatLong = new LatLng(lat, lng);

                        String latString = mSelectedPlaceModel.getPlaceLat() + "," + mSelectedPlaceModel.getPlaceLong();
                        Intent placeDetailsIntent = new Intent(mContext, PlaceDetailsActivity.class);
                        // The "from" extra is "0<->" followed by the raw latitude and longitude
                        // strings. For example, "48.85" and "2.35" give "0<->48.85,2.35".
                        placeDetailsIntent.putExtra("from", "0<->" + latString);
                        placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA1, mSelectedPlaceModel.getPlaceName());
                        placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA2, mSelectedPlaceModel.getPlaceName());
                        placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA3, mSelectedPlaceModel);
                        placeDetailsIntent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.bucketList.toString());
                        placeDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivityForResult(placeDetailsIntent, ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST);
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onItemBucketClickListener(String placeId, View v, int position) {


                // The id passed in is replaced by the one stored on the row at that position.
                placeId = mRecyclerDataList.get(position).getPlaceID();
                mSelectedPlaceModel = mRecyclerDataList.get(position);
                SELECTED_USER_POSITION = position;

                // Rows without a place id are ignored, although the position and model have
                // already been stored.
                if (placeId == null || placeId.equalsIgnoreCase("")) {
                    return;
                }

                // Status 1 means the place is already in the bucket list, so it is removed. The
                // post flag, the row's status, the local DAO, the shared static set and the server
                // (false) are all updated. Otherwise the same five are updated the other way, with
                // true.
                int bucketStatus = BucketListDAO.getInstance(context).checkBucketListStatusOnPlace(context, mSelectedPlaceModel.getPlaceID());
                if (bucketStatus == 1) {

                    db.updateBucketOnPost(placeId, ExCommonVar.FLAG_ZERO);
                    mRecyclerDataList.get(position).setBucketStatus("" + ExCommonVar.FLAG_ZERO);

                    BucketListDAO.getInstance(context).deletePlaceFromBucketList(context, placeId);
                    HomeSlideActivity.bucketListMasterData.remove(placeId);

                    PostModuleApisRepo.Companion.getInstance().apiAddRemoveBucketList(context,
                            placeId, placeId, false, ExApiKeys.RequestScreen.addBucketList.getAction(),
                            ExApiUrls.PostModuleEAN.addRemoveBucketList.name(), null, responseListener);

                } else {
                    db.updateBucketOnPost(placeId, ExCommonVar.FLAG_ONE);
                    mRecyclerDataList.get(position).setBucketStatus("" + ExCommonVar.FLAG_ONE);
                    BucketListDAO.getInstance(context).addBucketPlaceId(context, placeId);
                    HomeSlideActivity.bucketListMasterData.add(placeId);

                    PostModuleApisRepo.Companion.getInstance().apiAddRemoveBucketList(context,
                            placeId, placeId, true, ExApiKeys.RequestScreen.addBucketList.getAction(),
                            ExApiUrls.PostModuleEAN.addRemoveBucketList.name(), null, responseListener);

                    double lat = 0.0;
                    double lng = 0.0;
                    try {
                        lat = Double.parseDouble(mSelectedPlaceModel.getPlaceLat());
                        lng = Double.parseDouble(mSelectedPlaceModel.getPlaceLong());
                    } catch (Exception e) {
                    }

                    // After adding, if either coordinate is zero or failed to parse, a place-ID
                    // lookup is sent when connected. For example, an empty latitude string parses
                    // to 0.0 and triggers it.
                    if (lat == 0 || lng == 0) {
                        if (CheckInternet.isConnectedNetwork(mContext)) {

                            String searchPlaceUrl = ExApiUrls.placeIDSearchResult + ApplicationClass.getGAS() + "/" + placeId;
                            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService()
                                    .getApiGETResult(ExApiUrls.Api_placeIDSearchResult, searchPlaceUrl), ExApiUrls.Api_placeIDSearchResult, responseListener);
                        }
                    }
                }
            }
        });

    }

    private void notifyDataSetChanged() {
        if (mRecyclerDataList.size() > 0) {
            if (editSearchKey.getText().toString() != null && editSearchKey.getText().toString().length() > 0) {

            }
        }
        // Always refreshes the whole result list, whatever the text and list size are.
        mRecycaleAdapter.notifyDataSetChanged();
    }

    private void parsePlaceList(String response) {


        try {
            JSONObject jsonObject = new JSONObject(response);

            String dataJson = jsonObject.optString(ExApiKeys.Data);

            JSONArray jsonArray = new JSONArray(dataJson);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObjectRes = jsonArray.optJSONObject(i);
                PlaceModel placeModel = new PlaceModel();

                String placeId = jsonObjectRes.optString(ExApiKeys.Place_ID);

                // Entries whose place id matches the starting place stored on the current post are
                // skipped.
                if (placeId.equalsIgnoreCase(db.getPostData(mySession.getPostID()).getFromPlaceId()))
                    continue;
            }
            // hide the loader
            showContentPlaceholderAnimation(false);

            // The rows shown come from tempList, which is appended to the current list.
            if (tempList.size() > 0) {
                mRecyclerDataList.addAll(tempList);
                mRecycaleAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.VISIBLE);
                showHideNoDataAvailable(View.GONE);
            } else {
                showHideNoDataAvailable(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                showHideNoDataAvailable(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows or hides the no-data layout. Callers pass View.VISIBLE or View.GONE.
     */
    private void showHideNoDataAvailable(int visible) {
        findViewById(R.id.layout_no_data_found).setVisibility(visible);
    }

    private void parsePlaceIDSearchResult(String response) {

        JSONObject jsonObject;
        try {
            JSONObject object = new JSONObject(response);

            // getString throws when the status key is missing, so such a reply goes to the catch
            // and leaves the row unchanged.
            String status = object.getString(ExApiKeys.Key_status);

            String resultStr = object.optString(ExApiKeys.Key_results);

            jsonObject = new JSONObject(resultStr);

            // The id, latitude and longitude are always overwritten. optString gives "" for absent
            // keys.
            mSelectedPlaceModel.setPlaceID(jsonObject.optString(ExApiKeys.Place_ID));

            // City and country are filled only when the model's value is null or empty, so
            // existing values are kept.
            if (mSelectedPlaceModel.getPlaceCity() == null || mSelectedPlaceModel.getPlaceCity().length() == 0)
                mSelectedPlaceModel.setPlaceCity(jsonObject.optString(ExApiKeys.Place_City));

            if (mSelectedPlaceModel.getPlaceCountry() == null || mSelectedPlaceModel.getPlaceCountry().length() == 0)
                mSelectedPlaceModel.setPlaceCountry(jsonObject.optString(ExApiKeys.Place_Type));

            mSelectedPlaceModel.setPlaceLat(jsonObject.optString(ExApiKeys.Place_Lat));
            mSelectedPlaceModel.setPlaceLong(jsonObject.optString(ExApiKeys.Place_Long));

        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            // Runs only when parsing succeeded, because the catch above returns. It sets the
            // country to the Country_Code value whether or not one was already present.
            mSelectedPlaceModel.setPlaceCountry(jsonObject.optString(ExApiKeys.Country_Code));
        } catch (Exception e) {
        }
        try {
            // The model is stored back at the remembered row index. An out-of-range index is
            // swallowed.
            mRecyclerDataList.set(SELECTED_USER_POSITION, mSelectedPlaceModel);
            mRecycaleAdapter.notifyItemChanged(SELECTED_USER_POSITION);
        } catch (Exception e) {
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        try {
            // A touch that starts outside the focused EditText clears its focus, hides its cursor
            // and closes the keyboard. The event is still passed on, so tapping a row while typing
            // both dismisses the keyboard and opens the row.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        v.clearFocus();
                        ((EditText) v).setCursorVisible(false);


                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }

            return super.dispatchTouchEvent(event);
        } catch (Exception exp) {
        }

        // Reached only when dispatch throws. It reports the event as not consumed.
        return false;
    }


    // Place loader

    ViewStub viewStub;

    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Must run once, before any showContentPlaceholderAnimation call, because viewStub and
     * mShimmerViewContainer are null until it does. Both branches use the same layout and differ
     * only in background colour.
     */
    private void initContentPlaceholderAnimation() {

        viewStub = (ViewStub) findViewById(R.id.layout_stub);

        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            viewStub.setBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            viewStub.setLayoutResource(R.layout.item_content_placeholder_animation);
        } else {
            viewStub.setBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
            viewStub.setLayoutResource(R.layout.item_content_placeholder_animation);
        }

        // A ViewStub can be inflated only once. Later setVisibility calls on it are forwarded by
        // ViewStub to the inflated view.
        View inflatedView = viewStub.inflate();

        mShimmerViewContainer = (ShimmerFrameLayout) inflatedView.findViewById(com.lorrenia.wallmod.R.id.shimmer_view_container);
    }

    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * Cancelling the timer stops a search from firing after the screen is gone. The receiver is
     * removed from the same application-context manager it was registered with.
     */
    @Override
    public void onDestroy() {

        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
        }

        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }

        super.onDestroy();
    }

    /**
     * The placeholder and the result list are shown one at a time: starting the shimmer hides the
     * list, and stopping it shows the list.
     */
    private void showContentPlaceholderAnimation(boolean status) {
        if (status) {
            viewStub.setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
            mRecyclerView.setVisibility(View.GONE);
        } else {
            viewStub.setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void initReceivers() {
        // Reacts only to EVENT_LOCATION_UPDATE broadcasts whose screenRequested equals this class
        // name, the value passed to startLocationUpdateService. With status "1" it dismisses the
        // dialog and loads the nearby list. Any other status is only logged.
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {

                    String screenRequested = intent
                            .getStringExtra("screenRequested");
                    if (screenRequested != null
                            && screenRequested.equals(AddBucketListActivity.class.getName())) {

                        String locationUpdateStatus = intent
                                .getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);

                        if (locationUpdateStatus != null
                                && locationUpdateStatus.equalsIgnoreCase("1")) {

                            myDialog.CancelProgressDialog();
                            showContentPlaceholderAnimation(false);
                            callPlaceListV1();
                        } else {
                            MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                        }
                    }
                }
            }
        };
    }

    private void registerLocalBroadcast() {

        // Unregistering first means a repeated call does not leave the receiver registered twice.
        // It must run after initReceivers has created the receiver.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }

        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver,
                        new IntentFilter("EVENT_LOCATION_UPDATE"));
    }
}
