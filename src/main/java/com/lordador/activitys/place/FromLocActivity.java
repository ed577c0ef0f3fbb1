/*
 * Lets the user pick the starting place for a post, either from a list of nearby places or from a
 * typed keyword search, and passes the choice on to the next step. onCreate builds the views,
 * receivers and category strip, then asks ExLocationUtils for location permission with request
 * code 125. When the location broadcast arrives, or the user refreshes, callPlaceListV1 loads the
 * nearby list. Server replies come back through responseListener, which sends list results to the
 * parseData task, place-detail results to parsePlaceIDSearchResult, and custom-address results to
 * findPlaceMapPictureAndUploadToServer. mPlaceModelList is the list the adapter shows, while
 * mPlaceList keeps the last nearby result so that clearing the search can restore it.
 */
package com.lordador.activitys.place;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.networking.apis.services.PlacesApisServices;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.adopter.ExPlaceFilterAdapter;
import com.lorrenia.resources.adopter.RecyclerViewLinearLayoutManager;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExFileUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.PlaceAdapter;
import com.lordador.Camera.CameraActivity;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.NavigationBaseActivity;
import com.lordador.activitys.TravellingByActivity;
import com.lordador.location.ExLocationUtils;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyError;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row taps from PlaceAdapter arrive in itemClicked through RecycleListener. The static action
 * field selects the explurgIn, travelling or will-go-to flow in onCreate, onStart, the click
 * handlers and parseData.
 */
public class FromLocActivity extends NavigationBaseActivity implements RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener {

    public static FromLocActivity fromLocActivity;
    /**
     * This is the list bound to mPlaceAdapter. PlaceAdapter receives this instance in
     * setupRecyclerView, so after that it is only cleared and refilled in place and never
     * reassigned.
     */
    public ArrayList<PlaceModel> mPlaceModelList;
    /**
     * Read from the INTENT_DATA2 extra. When true, choosing a place or pressing Next writes the
     * result and closes this screen instead of opening TravellingByActivity.
     */
    public boolean screenInEditMode = false;
    /**
     * Set from the INTENT_DATA1 extra in initView and compared against postType enum names. It is
     * static so that the static parseData task can read it. As a result, all instances share one
     * value: the one set by the most recently created activity.
     */
    public static String action = "";
    public ArrayList<PlaceModel> tempList;
    ConnectivityReceiver connectivityReceiver;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager placeFilterLinearLayoutManager;
    TextView txtSelectedPlace;
    TextView lblSearchResult;
    ImageView imgToolbarNext;
    /**
     * Copy of the last nearby (non-keyword) result. When the search box is emptied or drops below
     * the minimum length, its contents are copied back into mPlaceModelList, so no new request is
     * needed.
     */
    public ArrayList<PlaceModel> mPlaceList;
    int mSearchType = 1;
    /**
     * Sent as the request type to both the nearby-places request and the URL builder in
     * callPlaceListV1.
     */
    String Request_Type = "1";
    /**
     * True while a keyword search is in effect. parseData checks it so that keyword results
     * replace the shown list but never overwrite the saved nearby list in mPlaceList.
     */
    boolean isSearchByKey = false;
    /**
     * Holds the last value computed by isNextButtonActive(), which also tints the Next icon to
     * match.
     */
    private boolean isNextButtonActive = false;
    private Context mContext;
    private int postType;
    private Activity mActivity;
    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * searchedText is the current trimmed text in the box. onSearchedText is the text whose
     * results were last received, set in responseListener. afterTextChanged ignores an edit
     * whenever the two are equal ignoring case.
     */
    private String searchedText = "";
    private String onSearchedText = "";
    /**
     * In travelling mode this is parsed from the INTENT_EXTRA_JSON extra. Its toplaceid value
     * filters the parsed list, and the whole object is forwarded to TravellingByActivity. In the
     * other flows it stays an empty object.
     */
    private JSONObject extraJson = new JSONObject();
    private String URL = "";
    /**
     * The place the user picked. It is later completed by parsePlaceIDSearchResult or by the
     * add-custom-address reply before being handed on. callPlaceListV1 resets it to a new empty
     * model.
     */
    private PlaceModel mSelectedPlaceModel;
    private RecyclerView mRecyclerViewPlace;
    private PlaceAdapter mPlaceAdapter;
    private String placesListUrl = "";
    private String nearByKeywordPlacesUrl = "";
    private EditText editSearchKey;
    private RelativeLayout LL_search;
    private ProgressBar PB_map;
    private ImageView img_search_filter;
    private ImageView img_search_placeholder;
    /**
     * Debounce timer for keyword searches. A new one replaces the old on every qualifying edit,
     * and onDestroy cancels it so no search fires after the screen is gone.
     */
    private Timer mApplyDelayer;
    /**
     * latiLongi, placeId, placeName and address are filled from the chosen place in
     * findPlaceMapPictureAndUploadToServer. latiLongi joins latitude and longitude with a comma,
     * for example "40.7,-74.0".
     */
    String latiLongi = "";
    String placeId = "";
    String placeName = "";
    String data = "";
    String address = "";
    /**
     * Filled from ApplicationClass.getGAS() in onCreate and passed to both URL builders in
     * callPlaceListV1.
     */
    private String SERVERMAPKEY = "";

    //Filter Data
    private RecyclerView mRecycleViewPlaceFilter;
    private ExPlaceFilterAdapter mPlaceFilterAdapter;
    /**
     * Categories shown in the horizontal filter strip. They come from the cached filter file or,
     * failing that, from the network request in setupRecyclerViewPlaceFilter.
     */
    public List<MasterDataModel> mPlaceFilterList = new ArrayList<>();
    /**
     * Stays 1 throughout this class. It is sent as the page number with both the nearby and the
     * keyword list requests.
     */
    int mPageNo = 1;
    /**
     * Lookup code of the selected category, starting at "1". A tap on a different category in the
     * filter strip replaces it and reloads the list for that category.
     */
    String strCategoryType = "1";

    private ShimmerFrameLayout mShimmerViewContainer;

    //Key press
    private Timer mTimer;
    /**
     * Its pending callbacks are removed before every keyword search and refresh.
     */
    private Handler mHandler = new Handler();

    /**
     * Routes every reply by comparing its key, ignoring case, with the endpoint names. Both list
     * endpoints share one parser. The place-detail and add-address replies each continue the pick
     * flow begun in afterItemClicked.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String requestResult, String key) {
            // The shimmer and the pull-to-refresh spinner are stopped first, whatever the key, so
            // neither is left running after any reply.
            showContentPlaceholderAnimation(false);
            swipeRefreshLayout.setRefreshing(false);
            if (key.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.nearByKeywordPlacesList.name())
                    || key.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.nearByPlacesList.name())) {
                MyLog.ShowDebuggerLog("Place List Search response", "Place List Search response " + requestResult);
                // Records the text these results answer. A later afterTextChanged with the same
                // text, for example after a refresh, then sends no new search.
                onSearchedText = searchedText;
                // Each reply starts its own AsyncTask. JSON parsing runs off the UI thread, while
                // the list changes happen in onPreExecute and onPostExecute on the UI thread.
                new parseData(FromLocActivity.this, requestResult).execute();
            } else if (key.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.placeIDSearchResult.name())) {
                parsePlaceIDSearchResult(requestResult);
            } else if (key.equalsIgnoreCase(ExApiUrls.Api_addCustomAddress)) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(requestResult);
                    // Only a true status continues. The returned place ID, after passing through
                    // decryptionPlaceModule, is stored on the model, saved as the session place ID
                    // and under Place_Map_Pic_Name. The returned server place ID is saved under
                    // Place_Pic_Name.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        String PlaceId = ExTermLayoutUtil.decryptionPlaceModule(jsonObject.optString(ExApiKeys.Place_ID));
                        String PlacePic = ExTermLayoutUtil.decryptionPlaceModule(jsonObject.optString(ExApiKeys.Server_Place_ID));

                        mSelectedPlaceModel.setPlaceId(PlaceId);
                        mySession.savePlaceId(PlaceId);
                        mySession.SaveStringPref(ExApiKeys.Place_Map_Pic_Name, PlaceId);
                        mySession.SaveStringPref(ExApiKeys.Place_Pic_Name, PlacePic);
                        // mSelectedPlaceModel was set by afterItemClicked before
                        // addLocationToServer sent this request. The place now has an ID, so it
                        // follows the same path as a place that already had one.
                        findPlaceMapPictureAndUploadToServer(mSelectedPlaceModel);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void getResponseError(String errorString, String key) {
            // Errors stop both spinners like a success does. showNetworkError then swaps in the
            // error panel only when no places are currently shown.
            showContentPlaceholderAnimation(false);
            swipeRefreshLayout.setRefreshing(false);
            showNetworkError(errorString);
            MyLog.ShowELog(" Data Response", errorString);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the base class's frame container, so every findViewById
        // below finds views from this layout.
        getLayoutInflater().inflate(R.layout.activity_from_loc, getFrameContainer());
        this.SERVERMAPKEY = ApplicationClass.getGAS();
        MyLog.ShowELog("onCreate", "FromLocActivity onCreate ");
        // initView must run first: it sets mContext, mActivity, the list fields and action, which
        // everything after it reads.
        initView();
        // Static handle used by finishFromActivity to close this screen from elsewhere; it is
        // cleared there and in onDestroy.
        fromLocActivity = this;

        // initReceivers has to come before registerLocalBroadcast, because registerLocalBroadcast
        // registers the two receivers that initReceivers creates.
        initReceivers();
        registerLocalBroadcast();

        initContentPlaceholderAnimation();
        setupNormalDarkModeScreen();
        initNoDataAnimation();
        setupRecyclerView();

        setupRecyclerViewPlaceFilter();
        // action is dereferenced here, so the INTENT_DATA1 extra must be present. Only the
        // explurgIn flow uses setupToolbarV1 and labels the right toolbar text "Done".
        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
            postType = ExCommonVar.POST_TYPE_EXPLURGE_IN;
            setupToolbarV1(getResources().getString(R.string.title_from_location_explurge_in), ExPublicEnumVar.appToolbarType.lorreniaIn.toString());
            editSearchKey.setHint(getResources().getString(R.string.search_a_location_hint_50_miles));

            TextViewFont mToolbarTextRight = (TextViewFont) findViewById(R.id.TXT_toolbar_right);
            mToolbarTextRight.setText("Done");

            showShowCaseViewSequence();

        } else {
            if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
                postType = ExCommonVar.POST_TYPE_TRAVELLING;
                setupToolbar(getResources().getString(R.string.title_from_location_traveling), "MapListing");
                editSearchKey.setHint(getResources().getString(R.string.search_a_location_hint_50_miles));
                try {
                    // If the extra is missing or not valid JSON, the exception is printed and
                    // extraJson stays an empty object.
                    extraJson = new JSONObject(getIntent().getStringExtra(ExIntentKeys.INTENT_EXTRA_JSON));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                postType = ExCommonVar.POST_TYPE_WILL_GO_TO;
                setupToolbar(getResources().getString(R.string.title_from_location_willgoto), "MapListing");
                editSearchKey.setHint(getResources().getString(R.string.search_a_location_hint_50_miles));
            }
            showShowCaseViewSequenceTravelling();
        }

        // initView hides the cursor, so it is shown on the first touch. Returning false lets the
        // EditText still handle the touch and open the keyboard.
        editSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editSearchKey.setCursorVisible(true);
                return false;
            }
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTimer != null) {
                    mTimer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable search) {
                // The trimmed text is compared ignoring case. For example, after results for
                // "Park" arrive, retyping it as "park" sends nothing new.
                searchedText = search.toString().trim();
                if (!onSearchedText.equalsIgnoreCase(searchedText)) {

                    // An empty box sends no request. The shown list is cleared and, 200 ms later,
                    // refilled from the saved nearby list in mPlaceList. The add-place button is
                    // hidden as well.
                    if (TextUtils.isEmpty(searchedText)) {
                        isSearchByKey = false;
                        lblSearchResult.setVisibility(View.GONE);
                        mPlaceModelList.clear();
                        mPlaceAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPlaceModelList.addAll(mPlaceList);
                                mPlaceAdapter.notifyDataSetChanged();
                            }
                        }, 200);

                        img_search_filter.setVisibility(View.GONE);
                        return;
                    }
                    if (searchedText != null && searchedText.length() > 0) {
                        findViewById(R.id.img_search_text_clear).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);
                    }

                    // Text of at least SEARCH_PLACE_START_MIN_LENGTH characters shows the
                    // add-place button and starts a debounced keyword search, marking the screen
                    // as in keyword mode.
                    if (searchedText != null && searchedText.length() >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                        img_search_filter.setVisibility(View.VISIBLE);

                        mHandler.removeCallbacksAndMessages(null);
                        isSearchByKey = true;
                        searchLocationByKeyHandler(searchedText);
                    } else if (searchedText != null || searchedText.isEmpty()) {
                        mHandler.removeCallbacksAndMessages(null);
                        isSearchByKey = false;
                        mPlaceModelList.clear();
                        mPlaceAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPlaceModelList.addAll(mPlaceList);
                                mPlaceAdapter.notifyDataSetChanged();
                            }
                        }, 200);
                    }
                }
            }
        });

        // Online, the permission check starts the location flow, whose outcome returns to
        // onActivityResult with request code 125. Offline, the search bar and list are replaced by
        // the network error panel.
        if (CheckInternet.isNetwork(mContext)) {
            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(this, 125);
        } else {
            findViewById(R.id.searchbar).setVisibility(View.GONE);
            findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);

        }
        getIntent().getExtras().getString(ExIntentKeys.INTENT_EXTRA_JSON);
    }

    /**
     * Debounces keyword searches. Each call cancels the pending timer and schedules a new one for
     * 1000 ms, so typing "caf" then "cafe" within a second sends only "cafe". The timer thread
     * hands the request back to the UI thread through runOnUiThread.
     */
    private void searchLocationByKeyHandler(final String sSearchedText) {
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
                        // This re-checks the current searchedText rather than the captured
                        // argument, so a search is dropped if the box was cleared or cut below
                        // SEARCH_PLACE_START_MIN_LENGTH characters during the delay.
                        if (!TextUtils.isEmpty(searchedText) && searchedText.trim().length() >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                            // The category in strCategoryType and the page in mPageNo are read
                            // when the timer fires, not when it was scheduled.
                            PlacesApisServices.nearByKeywordPlacesList(mContext, mPageNo, sSearchedText, strCategoryType, ApplicationClass.getGAS(), responseListener);
                        }
                    }
                });
            }
        }, 1000);
    }


    @Override
    public void onStart() {
        super.onStart();

        try {
            AppDataModel appDataModel = db.getFromLoc(mySession.getPostID());
            appDataModel.getTokenId();
            if (appDataModel.getName().trim().equalsIgnoreCase("") || appDataModel.getName().length() == 0) {
                findViewById(R.id.rlSelectedPlace).setVisibility(View.GONE);
                if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
                    setupToolbarV1(getResources().getString(R.string.title_from_location_explurge_in), ExPublicEnumVar.appToolbarType.lorreniaIn.toString());
                    postType = 0;
                    setupToolbarV1(getResources().getString(R.string.title_from_location_explurge_in), ExPublicEnumVar.appToolbarType.lorreniaIn.toString());
                    editSearchKey.setHint(getResources().getString(R.string.search_a_location_hint_50_miles));
                    TextViewFont mToolbarTextRight = (TextViewFont) findViewById(R.id.TXT_toolbar_right);
                    mToolbarTextRight.setText("Done");

                } else {
                    if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
                        postType = ExCommonVar.POST_TYPE_TRAVELLING;
                        setupToolbar(getResources().getString(R.string.title_from_location_traveling), "MapListing");
                        editSearchKey.setHint(getResources().getString(R.string.search_a_location_hint_50_miles));

                    } else {
                        postType = ExCommonVar.POST_TYPE_WILL_GO_TO;
                        setupToolbar(getResources().getString(R.string.title_from_location_willgoto), "MapListing");
                        editSearchKey.setHint(getResources().getString(R.string.search_a_location_hint_50_miles));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
    }

    @Override
    public void onResume() {
        // The Next icon is re-evaluated on every resume, because the stored from-location it
        // depends on can change while other screens are on top.
        super.onResume();
        isNextButtonActive();
        ApplicationClass.getInstance().setConnectivityListener(this);
    }

    /**
     * Binds the views, creates the lists, and reads action and screenInEditMode from the intent.
     * It also wires the clear, pull-to-refresh and retry handlers.
     */
    private void initView() {
        mActivity = this;
        mContext = this;

        txtSelectedPlace = (TextView) findViewById(R.id.txtSelectedPlace);
        lblSearchResult = (TextView) findViewById(R.id.lblSearchResult);
        mRecyclerViewPlace = (RecyclerView) findViewById(R.id.RV_mapData);
        editSearchKey = (EditText) findViewById(R.id.editSearchKey);
        // The cursor stays hidden until the box is touched. The touch listener in onCreate turns
        // it back on.
        editSearchKey.setCursorVisible(false);
        editSearchKey.setFocusableInTouchMode(true);
        LL_search = (RelativeLayout) findViewById(R.id.LL_search);
        img_search_filter = (ImageView) findViewById(R.id.img_search_filter);
        img_search_placeholder = (ImageView) findViewById(R.id.img_search_placeholder);
        imgToolbarNext = (ImageView) findViewById(R.id.img_toolbar_next);
        mPlaceModelList = new ArrayList<PlaceModel>();
        action = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        screenInEditMode = getIntent().getBooleanExtra(ExIntentKeys.INTENT_DATA2, false);
        PB_map = (ProgressBar) findViewById(R.id.PB_map);

        mPlaceModelList = new ArrayList<PlaceModel>();

        tempList = new ArrayList<PlaceModel>();
        mPlaceList = new ArrayList<PlaceModel>();

        // Clicks on the add-place button go to this activity's onClick, which opens AddLocActivity
        // with the typed text.
        img_search_filter.setOnClickListener(this);
        img_search_filter.setVisibility(View.GONE);
        img_search_filter.setImageResource(R.drawable.ic_pin_plus);

        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            img_search_filter.setBackgroundTintList(getResources().getColorStateList(R.color.dark_mode_item_strips_v1));
        }
        // Setting the text to "" runs afterTextChanged, which restores the saved list. Resetting
        // onSearchedText means the next typed text is always treated as new. After 200 ms a fresh
        // nearby request is sent behind the shimmer.
        findViewById(R.id.img_search_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);
                editSearchKey.setText("");
                onSearchedText = "";
                editSearchKey.setHint(getResources().getString(R.string.search_a_location_hint_50_miles));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showContentPlaceholderAnimation(true);
                        callPlaceListV1();
                    }
                }, 200);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.explurged_in_swipe_refresh);
        // After a 500 ms delay, an online refresh repeats the keyword search if the box holds
        // enough text. Otherwise it repeats the permission check, which leads back to a nearby
        // reload. Offline, only the spinner is stopped.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CheckInternet.isNetwork(mContext)) {

                            if (!TextUtils.isEmpty(searchedText) && searchedText.length() >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                                mHandler.removeCallbacksAndMessages(null);
                                isSearchByKey = true;
                                searchLocationByKeyHandler(searchedText);
                            } else {
                                mHandler.removeCallbacksAndMessages(null);
                                ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(FromLocActivity.this, 125);

                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            return;
                        }
                    }
                }, 500);
            }
        });
        // Retry on the network error panel. It shows the progress dialog, and 500 ms later either
        // restores the views and restarts the location flow or, still offline, cancels the dialog
        // and shows the panel again. On the online path, the location broadcast receiver cancels
        // the dialog.
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.myDialog.ShowProgressDialog(Boolean.TRUE);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CheckInternet.isNetwork(mActivity)) {
                            findViewById(R.id.rlRecyclerView).setVisibility(View.VISIBLE);
                            findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                            showContentPlaceholderAnimation(true);
                            findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(FromLocActivity.this, 125);
                        } else {
                            BaseActivity.myDialog.CancelProgressDialog();
                            findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                    }
                }, 500);

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.TXT_toolbar_left) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onNavigationFinish();
                }
            }, 180);

        } else if (v.getId() == R.id.img_toolbar_back) {


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onNavigationFinish();
                }
            }, 180);

        } else if (v.getId() == R.id.img_search_filter) {

            // getText().toString() does not return null, so the length check alone decides between
            // opening AddLocActivity and showing the toast.
            if (editSearchKey.getText().toString() != null && editSearchKey.getText().toString().length() > 0) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addCustomeLocation();

                    }
                }, 100);

            } else {
                ExToast.showToast(mContext, "Please select place.");
            }

        } else if (v.getId() == R.id.img_toolbar_next) {
            if (isNextButtonActive()) {
                if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
                    onNavigationFinish();
                } else {
                    // Outside edit mode, Next continues to TravellingByActivity with the flow name
                    // and extraJson as a string. In edit mode it just closes the screen.
                    if (!screenInEditMode) {
                        Intent mIntentTravelingBy = new Intent(mActivity, TravellingByActivity.class);
                        mIntentTravelingBy.putExtra(ExIntentKeys.INTENT_DATA1, action);
                        mIntentTravelingBy.putExtra(ExIntentKeys.INTENT_DATA2, false);
                        mIntentTravelingBy.putExtra(ExIntentKeys.INTENT_EXTRA_JSON, "" + extraJson);
                        startActivity(mIntentTravelingBy);
                    } else {
                        onNavigationFinish();
                    }
                }
            }

        }
    }

    /**
     * Needs mPlaceModelList and mActivity from initView. The adapter reports taps back through
     * setClickListener to itemClicked. Any exception here is swallowed.
     */
    private void setupRecyclerView() {
        try {
            mRecyclerViewPlace.setLayoutManager(new RecyclerViewLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

            mPlaceAdapter = new PlaceAdapter(mPlaceModelList, mActivity, 0);
            mRecyclerViewPlace.setAdapter(mPlaceAdapter);
            mPlaceAdapter.notifyDataSetChanged();
            mPlaceAdapter.setClickListener(FromLocActivity.this);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void itemClicked(String data, View view, final int position) {
        if (!CheckInternet.isNetwork(mContext)) {
            ExToast.internetConnectionErrorSnackbar(this);
            return;
        }

        HomeSlideActivity.isEditPostChanges = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    // The list can be cleared or refilled during the delay, for example by a new
                    // search reply, so the position is checked against the current size first.
                    if (mPlaceModelList.size() > 0 && position < mPlaceModelList.size()) {
                        afterItemClicked(mPlaceModelList.get(position));
                    }

                } catch (Exception ignored) {
                }
            }
        }, 180);

    }

    /**
     * Routes a picked place by what it lacks. With no latitude, it fetches details by place ID,
     * and the reply goes to parsePlaceIDSearchResult. With no place ID, it registers the place
     * with the server, and the reply goes to the add-address branch. Otherwise it continues
     * directly. All three routes end in findPlaceMapPictureAndUploadToServer.
     */
    @TargetApi(21)
    private void afterItemClicked(PlaceModel placeItem) {
        mSelectedPlaceModel = placeItem;
        String mTempLat = placeItem.getPlaceLat();
        placeItem.getPlaceLong();
        if (mTempLat.equalsIgnoreCase("")) {
            PlacesApisServices.placeIDSearchResult(this, placeItem.getPlaceId(), ApplicationClass.getGAS(), responseListener);
            return;
        }
        if (placeItem.getPlaceId().trim().equalsIgnoreCase("") || placeItem.getPlaceId().trim().length() == 0) {
            addLocationToServer(placeItem);
        } else {
            findPlaceMapPictureAndUploadToServer(placeItem);
        }
    }

    /**
     * The parameter shadows the field of the same name. The explurgIn flow opens
     * FindPlaceMapPictureManagerActivity with the place and flow details for a result. The other
     * flows write the place into the shared PostDataModel and then either open the travelling-by
     * step or, in edit mode, save it to the database and close.
     */
    private void findPlaceMapPictureAndUploadToServer(PlaceModel mSelectedPlaceModel) {
        MyLog.ShowELog("FPMPAUTS", "FPMPAUTS FromLocation");
        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
            postType = ExCommonVar.POST_TYPE_EXPLURGE_IN;
            Intent intent = new Intent(this, FindPlaceMapPictureManagerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(ExIntentKeys.INTENT_DATA1, action);
            bundle.putBoolean(ExIntentKeys.INTENT_DATA2, screenInEditMode);
            bundle.putInt(ExIntentKeys.INTENT_DATA3, ExCommonVar.POST_TYPE_EXPLURGE_IN);
            bundle.putSerializable(ExIntentKeys.INTENT_DATA4, mSelectedPlaceModel);
            bundle.putSerializable(ExIntentKeys.INTENT_DATA5, ExPublicEnumVar.ScreenType.fromLocation.toString());
            intent.putExtras(bundle);
            startActivityForResult(intent, ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST);
        } else {
            String postTokenId = ApplicationClass.getSession().getPostID();
            // With an empty post ID, both the field updates and the PostDataModel update are
            // skipped. The name, ID and coordinates then keep whatever values they held before,
            // which start as "".
            if (!postTokenId.equalsIgnoreCase("")) {
                try {
                    placeName = mSelectedPlaceModel.getPlaceName();
                    placeId = mSelectedPlaceModel.getPlaceId();
                    latiLongi = mSelectedPlaceModel.getPlaceLat() + "," + mSelectedPlaceModel.getPlaceLong();
                    address = mSelectedPlaceModel.getPlaceAddress();
                    mySession.SaveStringPref(ExApiKeys.Place_ID, mSelectedPlaceModel.getPlaceId());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    placeName = "";
                }

                try {
                    // The shared PostDataModel from MySingltonClass is updated in place and set
                    // back. Any exception is ignored, leaving the model as it was.
                    PostDataModel postDataModel = MySingltonClass.getInstance().getPostDataModel();
                    postDataModel.setPostId(ApplicationClass.getSession().getPostID());
                    postDataModel.setIsExplurged(postType);
                    postDataModel.setFromLatLong(latiLongi);
                    postDataModel.setFromLocation(placeName);
                    postDataModel.setFromPlaceId(placeId);
                    MySingltonClass.getInstance().setPostDataModel(postDataModel);
                } catch (Exception ignored) {
                }
            }


            if (!screenInEditMode) {
                ActivityUtills.intentTravellingByActivityV1(mActivity, action, data, address, extraJson);
            } else {
                // In edit mode the place is written to the database for this post, the screen
                // closes, and a broadcast asks the preview screen to refresh.
                db.setTravellingOrWillGoToLocWithMapFromV2(placeName, latiLongi, placeId, postTokenId);
                onNavigationFinish();
                BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(mContext);
            }
        }
    }

    /**
     * Completes the picked place from a place-detail reply. A missing model is replaced by an
     * empty one first. The ID, latitude and longitude are always overwritten, while city and
     * country are filled only when the model has none, so values from the list row are kept.
     */
    private void parsePlaceIDSearchResult(String requestResult) {
        if (mSelectedPlaceModel == null) {
            mSelectedPlaceModel = new PlaceModel();
        }
        try {
            JSONObject jsonObject = new JSONObject(requestResult);
            // getString throws when the status key is absent, which sends the whole parse to the
            // catch, so the flow stops without moving on.
            jsonObject.getString(ExApiKeys.Key_status);
            String dataStr = jsonObject.optString(ExApiKeys.Data);

            // The data field arrives as a string that holds a JSON object and is parsed a second
            // time here.
            JSONObject jSONObject = new JSONObject(dataStr);
            mSelectedPlaceModel.setPlaceId(jSONObject.optString(ExApiKeys.Place_ID));

            if (mSelectedPlaceModel.getPlaceCity() == null || mSelectedPlaceModel.getPlaceCity().length() == 0) {
                mSelectedPlaceModel.setPlaceCity(jSONObject.optString(ExApiKeys.Place_City));
            }
            if (mSelectedPlaceModel.getPlaceCountry() == null || mSelectedPlaceModel.getPlaceCountry().length() == 0) {
                mSelectedPlaceModel.setPlaceCountry(jSONObject.optString(ExApiKeys.Place_Type));
            }

            mSelectedPlaceModel.setPlaceLat(jSONObject.optString(ExApiKeys.Place_Lat));
            mSelectedPlaceModel.setPlaceLong(jSONObject.optString(ExApiKeys.Place_Long));
            try {
                mSelectedPlaceModel.setPlaceCountryCode(jSONObject.optString(ExApiKeys.Country_Code));
            } catch (Exception e) {

            }
            findPlaceMapPictureAndUploadToServer(mSelectedPlaceModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void RetrieveFeedTask(String mFeedUrl) {
        // Tags the request with the nearByPlacesList key, so its reply takes the same parseData
        // branch as the other list requests.
        UserRequestApi.getInstance().requestUserPlaceList(mFeedUrl, ExApiUrls.PlaceModuleEAN.nearByPlacesList.name(), responseListener);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Static, so the task holds the activity only through a WeakReference. The flow is:
     * onPreExecute empties the shown list, doInBackground builds mParsedList from the reply, and
     * onPostExecute merges it in. The returned string is always null.
     */
    public static class parseData extends AsyncTask<Void, Void, String> {
        private final WeakReference<FromLocActivity> mActRef;
        private String response;
        private final ArrayList<PlaceModel> mParsedList = new ArrayList<PlaceModel>();


        private parseData(FromLocActivity act, String requestResult) {
            this.response = requestResult;
            mActRef = new WeakReference<FromLocActivity>(act);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The list is cleared on the UI thread before parsing; items are parsed into a separate
            // list on the background thread and added to the bound list on the UI thread afterwards.
            mActRef.get().mPlaceModelList.clear();
            mActRef.get().mPlaceAdapter.notifyDataSetChanged();
        }

        @Override
        public String doInBackground(Void... params) {
            try {

                JSONObject jsonObject = new JSONObject(response);
                String dataStr = jsonObject.optString(ExApiKeys.Data);
                JSONArray jsonArray1 = new JSONArray(dataStr);
                // extraJson is read on the background thread. optString returns "" for a missing
                // key, so without toplaceid the travelling flow skips every place whose ID is
                // empty.
                String mfromplaceid = mActRef.get().extraJson.optString("toplaceid");
                for (int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject jSONObject = jsonArray1.optJSONObject(i);
                    PlaceModel mObj = new PlaceModel();

                    String placeId = ExTermLayoutUtil.decryptionPlaceModule(jSONObject.optString(ExApiKeys.Place_ID));

                    // Only the travelling flow filters. A place whose ID equals toplaceid,
                    // ignoring case, is left out of the list.
                    if (FromLocActivity.action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString()) && mfromplaceid != null && placeId.equalsIgnoreCase(mfromplaceid)) {
                        continue;
                    }
                    mObj.setPlaceId(placeId);
                    mObj.setPlaceName(jSONObject.optString(ExApiKeys.Place_Name));
                    mObj.setPlaceAddress(jSONObject.optString(ExApiKeys.Place_Address));
                    mObj.setPlaceCity(jSONObject.optString(ExApiKeys.Place_City));
                    mObj.setPlaceCountry(jSONObject.optString(ExApiKeys.Place_Country));
                    mObj.setTotalExpl(jSONObject.optString(ExApiKeys.Total_Explurgedin));
                    mObj.setPlaceLat(jSONObject.optString(ExApiKeys.Place_Lat));
                    mObj.setPlaceLong(jSONObject.optString(ExApiKeys.Place_Long));
                    mObj.setPlaceImage(ExTermLayoutUtil.decryptionPlaceModule(jSONObject.optString(ExApiKeys.Place_Image)));
                    mObj.setDistance(jSONObject.optString(ExApiKeys.Distance));
                    mObj.setPlaceType(jSONObject.optString(ExApiKeys.Place_Type));
                    try {
                        mObj.setPlaceCountryCode(jSONObject.optString(ExApiKeys.Country_Code));
                    } catch (Exception ignored) {
                    }

                    mObj.setMapUrl(jSONObject.optString(ExApiKeys.map_url));
                    mObj.setPlacePhotoReference(jSONObject.optString(ExApiKeys.place_photo_reference));
                    // The photo URL field gets the ExApiKeys.place_photo_url constant itself, not
                    // a value from this item's JSON.
                    mObj.setPlacePhotoUrl(ExApiKeys.place_photo_url);
                    mObj.setExplurgeText(jSONObject.optString(ExApiKeys.Explurge_Text));
                    try {
                        mObj.setMapUpdateStatus(jSONObject.optString(ExApiKeys.Map_Update_Status));
                    } catch (Exception ignored) {

                    }
                    try {
                        mObj.setMapUrlPath(ExTermLayoutUtil.decryptionPlaceModule(jSONObject.optString(ExApiKeys.map_url_path)));
                        mObj.setPlacePhotoUrlPath(ExTermLayoutUtil.decryptionPlaceModule(jSONObject.optString(ExApiKeys.place_photo_url_path)));
                    } catch (Exception ignored) {

                    }
                    mParsedList.add(mObj);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            mActRef.get().mPlaceModelList.addAll(mParsedList);
            if (!mActRef.get().isSearchByKey) {
                mActRef.get().mPlaceList.clear();
                mActRef.get().mPlaceList.addAll(mParsedList);
            }
            mActRef.get().mPlaceAdapter.notifyDataSetChanged();
            mActRef.get().PB_map.setVisibility(View.GONE);
            if (mActRef.get().mPlaceModelList != null && mActRef.get().mPlaceModelList.size() > 0) {
                mActRef.get().showNoDataAnimation(false);
                mActRef.get().findViewById(R.id.rlRecyclerView).setVisibility(View.VISIBLE);
                mActRef.get().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            } else {
                mActRef.get().showNoDataAnimation(true);
                mActRef.get().lblSearchResult.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The typed text is passed as INTENT_DATA2. When AddLocActivity returns RESULT_OK,
     * onActivityResult closes this screen too.
     */
    private void addCustomeLocation() {
        String placeSearched = editSearchKey.getText().toString();
        Intent mIntent = new Intent(mActivity, AddLocActivity.class);
        mIntent.putExtra(ExIntentKeys.INTENT_DATA1, action);
        mIntent.putExtra(ExIntentKeys.INTENT_DATA2, placeSearched);
        startActivityForResult(mIntent, ExIntentKeys.INTENT_ADD_NEW_LOCATION_REQUEST);
    }

    /**
     * Registers a place that has no ID. Its Place_ID field is the current time in milliseconds as
     * a string, for example "1712345678901". The reply arrives under the Api_addCustomAddress key,
     * and that branch stores the returned IDs and continues the pick flow.
     */
    private void addLocationToServer(PlaceModel mSelectedPlaceModel) {
        ArrayList<RequestModel> mRequestModels = new ArrayList<>();

        mRequestModels.add(new RequestModel(ExApiKeys.Place_ID, "" + System.currentTimeMillis()));
        mRequestModels.add(new RequestModel(ExApiKeys.Place_Name, mSelectedPlaceModel.getPlaceName()));
        mRequestModels.add(new RequestModel(ExApiKeys.Place_Address, mSelectedPlaceModel.getPlaceAddress()));
        mRequestModels.add(new RequestModel(ExApiKeys.Place_City, mSelectedPlaceModel.getPlaceCity()));
        mRequestModels.add(new RequestModel(ExApiKeys.Place_Country, mSelectedPlaceModel.getPlaceCountry()));
        mRequestModels.add(new RequestModel(ExApiKeys.Place_Type, mSelectedPlaceModel.getPlaceType()));
        mRequestModels.add(new RequestModel(ExApiKeys.Country_Code, mSelectedPlaceModel.getPlaceCountryCode()));

        mRequestModels.add(new RequestModel(ExApiKeys.Place_Lat, mSelectedPlaceModel.getPlaceLat()));
        mRequestModels.add(new RequestModel(ExApiKeys.Place_Long, mSelectedPlaceModel.getPlaceLong()));

        vollyRequests.MakeStrRequest(ExApiUrls.Api_addCustomAddress, ExApiUrls.addCustomAddress, mRequestModels, responseListener, CameraActivity.HeaderKey);
    }

    /**
     * Closes the screen through onBackPressed on the stored instance and then clears the handle. A
     * second call finds null and only logs.
     */
    public static void finishFromActivity() {
        if (fromLocActivity != null) {
            MyLog.ShowELog("finishActivity", "FromLocActivity.fromLocActivity.finish() 1");
            fromLocActivity.onBackPressed();
            fromLocActivity = null;
        } else {
            MyLog.ShowELog("finishActivity", "FromLocActivity.fromLocActivity.finish() 2 ");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 125) {
            if (resultCode == Activity.RESULT_OK) {
                showContentPlaceholderAnimation(true);
                ExLocationUtils.getInstance().startLocationUpdateService(this, FromLocActivity.class.getName());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onNavigationFinish();
            }
        } else if (requestCode == ExIntentKeys.INTENT_ADD_NEW_LOCATION_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                onNavigationFinish();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The panel is only shown when no places are listed, so an error after results arrive leaves
     * those results in view. A timeout keeps the search bar visible and shows the time-out
     * message. Any other error just swaps the list for the panel.
     */
    private void showNetworkError(String errorString) {
        showContentPlaceholderAnimation(false);
        if (mPlaceModelList != null && mPlaceModelList.size() == 0) {
            if (errorString.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
                findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                TextView txt_network = (TextView) findViewById(R.id.network);
                txt_network.setText(getResources().getString(R.string.internet_error_time_out_text));
            } else {
                findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
                findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handle is cleared only when it still points to this instance, so a newer instance's
        // handle is left intact.
        if (fromLocActivity == this) {
            fromLocActivity = null;
        }
        // Cancelling the debounce timer stops a scheduled keyword search from running after the
        // screen is destroyed.
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        // unregisterReceiver throws when the receiver is not registered, so the call is wrapped
        // and any failure is only printed.
        try {
            if (connectivityReceiver != null) {
                unregisterReceiver(connectivityReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the picked place and reads the user's cached position and address fields from the
     * session. It builds two URL strings into fields, then sends the nearby-places request with
     * the page, request type and current category. Offline, it shows the network error panel
     * instead.
     */
    private void callPlaceListV1() {
        mSelectedPlaceModel = new PlaceModel();
        Double mLatitude = ApplicationClass.getSession().getUserLatitude();
        Double mLongitude = ApplicationClass.getSession().getUserLongitude();
        String mCountryCode = ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY);
        String mCountryCodeName = ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY_NAME);
        String mCity = ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY);
        String mAddress = ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_ADDRESS);

        placesListUrl = ExResUtils.makeNearByPlacesListV1BasedOnLocationV1(SERVERMAPKEY, mLatitude, mLongitude, mCity, mCountryCode, mCountryCodeName, mAddress, Request_Type, strCategoryType);

        nearByKeywordPlacesUrl = ExResUtils.makeNearByKeywordPlacesListV2Based(SERVERMAPKEY, mLatitude, mLongitude);


        if (CheckInternet.isNetwork(mContext)) {
            // The list is emptied before the request so the shimmer replaces old results at once.
            // parseData empties it again before adding the reply.
            mPlaceModelList.clear();
            mPlaceAdapter.notifyDataSetChanged();
            showContentPlaceholderAnimation(true);
            PlacesApisServices.nearByPlacesList(this, mPageNo, Request_Type, strCategoryType, ApplicationClass.getGAS(), responseListener);

        } else {
            findViewById(R.id.searchbar).setVisibility(View.GONE);
            findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Requires initReceivers to have run, so both receivers exist. The location receiver is
     * unregistered first, so repeated calls do not add it twice. It listens on the
     * application-level LocalBroadcastManager, while connectivityReceiver is registered on this
     * activity for CONNECTIVITY_ACTION.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("EVENT_LOCATION_UPDATE"));

    }

    /**
     * The location receiver reacts only to EVENT_LOCATION_UPDATE. Status "1" cancels the retry
     * dialog, stops the shimmer and loads the nearby list. Any other or missing status is only
     * logged.
     */
    private void initReceivers() {
        connectivityReceiver = new ConnectivityReceiver();
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                    String mStatus = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                    if (mStatus != null && mStatus.equalsIgnoreCase("1")) {
                        BaseActivity.myDialog.CancelProgressDialog();
                        showContentPlaceholderAnimation(false);
                        callPlaceListV1();
                    } else {
                        MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                    }
                }
            }
        };
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnect) {

    }

    /**
     * In the explurgIn flow, Next is enabled only when the stored from-location for the current
     * post has a non-empty name, and the icon is tinted blue or dark to match. The other flows
     * always enable it. The result is cached in the field as well as returned.
     */
    public boolean isNextButtonActive() {
        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
            AppDataModel appDataModel = db.getFromLoc(mySession.getPostID());
            if (appDataModel.getName() != null && appDataModel.getName().length() > 0) {
                isNextButtonActive = true;
                imgToolbarNext.setColorFilter(mContext.getResources().getColor(R.color.blue_button_color_x));
            } else {
                isNextButtonActive = false;
                imgToolbarNext.setColorFilter(mContext.getResources().getColor(R.color.black_text_xxxx));
            }
        } else {
            isNextButtonActive = true;
            imgToolbarNext.setColorFilter(mContext.getResources().getColor(R.color.blue_button_color_x));
        }
        return isNextButtonActive;
    }


    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
    }

    /**
     * The shimmer placeholder and the places list are shown one at a time. Starting the shimmer
     * hides the list, and stopping it shows the list again.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        if (isShow) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
            mRecyclerViewPlace.setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
            mRecyclerViewPlace.setVisibility(View.VISIBLE);
        }
    }

    private void initNoDataAnimation() {
    }

    private void showShowCaseViewSequence() {
        try {
            CommonMethods.isShowcaseVisibleForUser(mActivity, ExPublicEnumVar.ShowcaseScreen.fromLocation.toString());
        } catch (Exception ignored) {
        }
    }

    private void showShowCaseViewSequenceTravelling() {
        try {
            ApplicationClass.getSession().readPrefBooleanParameter(SessionKeys.appShowCaseVisibleForUser);
        } catch (Exception ignored) {
        }
    }

    /**
     * Colours follow ExSession's dark-mode flag. Only dark mode restyles the filter strip, the
     * search-result label, the no-data text and the network error panel. Normal mode sets only the
     * container, the search bar, the search box and the placeholder icon.
     */
    private void setupNormalDarkModeScreen() {
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            findViewById(R.id.rv_place_filter).setBackgroundColor(mActivity.getResources().getColor(R.color.dark_mode_card_background_color));
            findViewById(R.id.container).setBackgroundColor(mActivity.getResources().getColor(R.color.dark_mode_card_background_color));
            findViewById(R.id.searchbar).setBackgroundColor(mActivity.getResources().getColor(R.color.dark_mode_screen_background_color));
            findViewById(R.id.ll_searchbox).setBackground(mActivity.getResources().getDrawable(R.drawable.ex_search_box_bg_dark_mode));


            editSearchKey.setTextColor(mActivity.getResources().getColor(R.color.dark_mode_text_main_color));

            editSearchKey.setHighlightColor(mContext.getResources().getColor(R.color.dark_mode_text_main_color));

            ((ImageView) findViewById(R.id.img_search_placeholder)).setColorFilter(ContextCompat.getColor(mContext, R.color.dark_mode_text_main_color), android.graphics.PorterDuff.Mode.SRC_IN);

            lblSearchResult.setBackgroundColor(mContext.getResources().getColor(R.color.dark_mode_screen_background_color));
            lblSearchResult.setTextColor(mContext.getResources().getColor(R.color.dark_mode_text_sub_main_color));
            ((TextView) findViewById(R.id.inclue_no_data_found_dark_mode)).setTextColor(mContext.getResources().getColor(R.color.dark_mode_text_main_color));


            ((ImageView) findViewById(com.lorrenia.resources.R.id.img_network_error)).setColorFilter(ContextCompat.getColor(mContext, R.color.dark_mode_text_main_color), android.graphics.PorterDuff.Mode.SRC_IN);
            ((TextView) findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(mActivity.getResources().getColor(R.color.dark_mode_text_sub_main_color));

            ((TextView) findViewById(R.id.txt_network_error_refresh)).setTextColor(mActivity.getResources().getColor(R.color.dark_mode_text_sub_main_color));
            findViewById(R.id.txt_network_error_refresh).setBackground(mActivity.getResources().getDrawable(R.drawable.ex_search_box_bg_dark_mode));

        } else {
            findViewById(R.id.container).setBackgroundColor(mActivity.getResources().getColor(R.color.normal_mode_card_background_color));
            findViewById(R.id.searchbar).setBackgroundColor(mActivity.getResources().getColor(R.color.normal_mode_screen_background_color));
            findViewById(R.id.ll_searchbox).setBackground(mActivity.getResources().getDrawable(R.drawable.search_edittext_bg));
            editSearchKey.setTextColor(mActivity.getResources().getColor(R.color.normal_mode_text_main_color));

            editSearchKey.setHighlightColor(mContext.getResources().getColor(R.color.normal_mode_text_main_color));

            ((ImageView) findViewById(R.id.img_search_placeholder)).setColorFilter(ContextCompat.getColor(mContext, R.color.dark_mode_text_sub_main_color), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Shows or hides the no-data view, and ignores any exception from the lookup.
     */
    private void showNoDataAnimation(boolean isShow) {
        try {
            if (isShow) {
                findViewById(R.id.inclue_no_data_found_dark_mode).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.inclue_no_data_found_dark_mode).setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Builds the horizontal category strip. A tap scrolls the tapped item to a 50 px offset from
     * the start, or, if that throws, simply scrolls to it. Tapping the current category does
     * nothing. A different one shows the shimmer and reloads.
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
            public void onItemClickListener(int position, MasterDataModel user, View view) {
                try {
                    if (placeFilterLinearLayoutManager != null) {
                        placeFilterLinearLayoutManager.scrollToPositionWithOffset(position, 50);
                    }
                } catch (Exception ex) {
                    if (mRecycleViewPlaceFilter != null) {
                        mRecycleViewPlaceFilter.scrollToPosition(position);
                    }
                }

                // Lookup codes are compared ignoring case, so only a real change of category
                // triggers a reload.
                if (!strCategoryType.equalsIgnoreCase(user.getLookupCode())) {
                    showContentPlaceholderAnimation(true);
                    strCategoryType = user.getLookupCode();
                    // With enough search text, the keyword search is repeated for the new category
                    // through the same 1000 ms debounce.
                    if(!TextUtils.isEmpty(searchedText) && searchedText.length() >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                        searchLocationByKeyHandler(searchedText);
                    }else {
                        // Without search text, the nearby list is loaded again for the new
                        // category.
                        callPlaceListV1();
                    }
                }
            }
        });

        // Parse Json file
        try {
            // Filter categories come from a cached file when one exists. The network is used only
            // without it, or when it holds no categories, and its response is saved to that file.
            String mFileContent = ExFileUtil.mReadJsonFilterData(mContext);
            // A readable file adds its categories even when the list is empty. Only a non-empty
            // list skips the request below. Read or parse errors are swallowed and fall through to
            // the network.
            if (mFileContent != null) {
                List<MasterDataModel> masterDataModels = ExCommonMethods.passApiPlaceFilterResponse(mFileContent);
                mPlaceFilterList.addAll(masterDataModels);
                mPlaceFilterAdapter.notifyDataSetChanged();
                if (!masterDataModels.isEmpty()) {
                    return;
                }
            }
        } catch (Exception e) {
        }

        // Runs when there is no cached file or it held no categories. A non-empty reply is saved
        // as the new filter file and its categories are appended. Errors are ignored, which leaves
        // the strip empty.
        ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiGETResult(ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES,
                ExApiUrls.popularExplurgesCategories), ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES, new ResponseListener() {
            @Override
            public void getResponse(String requestResult, String url) throws JSONException {
                if (!TextUtils.isEmpty(requestResult)) {
                    ExFileUtil.mCreateAndSaveFilterFile(mContext,requestResult);
                    List<MasterDataModel> masterDataModels = ExCommonMethods.passApiPlaceFilterResponse(requestResult);
                    mPlaceFilterList.addAll(masterDataModels);
                    mPlaceFilterAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getResponseError(String errorString, String errorTag) {
            }
        });
    }

}
