/*
 * Lets the user pick a destination place for a post. On create it loads either places for a
 * category passed in the intent or nearby places; after that, typing runs a keyword search one
 * second after the last change, and filter chips re-run whichever query is active. Every network
 * reply reaches the single responseListener, which routes it by tag to a parser that refills
 * mPlaceModelList, the list behind PlaceAdapter. Tapping a row opens
 * FindPlaceMapPictureManagerActivity with that place, first fetching its details by place ID when
 * it has no latitude. The toolbar's forward buttons move on only once the database holds a
 * destination name for the current post ID.
 */
package com.lordador.activitys.place;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.networking.apis.services.PlacesApisServices;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.adopter.ExPlaceFilterAdapter;
import com.lorrenia.resources.adopter.RecyclerViewLinearLayoutManager;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExFileUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Adapters.PlaceAdapter;
import com.lordador.Camera.Utils;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.NavigationBaseActivity;
import com.lordador.activitys.TravellingByActivity;
import com.lordador.createLorrenia.FromLocFragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.GsonBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RecycleListener so that PlaceAdapter row taps arrive in itemClicked; recyclerView()
 * registers this activity as the adapter's click listener.
 */
public class ToLocationSearchActivity extends NavigationBaseActivity implements RecycleListener {

    /**
     * Set to the live instance in onCreate so finishToSearchActivity can close it from elsewhere;
     * that method nulls it again after closing.
     */
    public static ToLocationSearchActivity toLocationSearchActivity;
    TextView lblSearchResult, textViewEmptyList;
    Activity mContext;
    /**
     * The same instance is handed to PlaceAdapter in recyclerView() and is only ever cleared and
     * refilled, never reassigned, so the adapter keeps seeing it; every change is followed by a
     * notify call.
     */
    public ArrayList<PlaceModel> mPlaceModelList;
    /**
     * Holds the rows of the recent-places reply; when the search box is emptied they are copied
     * back into mPlaceModelList without a network call, and its size drives the paging check in
     * the scroll listener.
     */
    public ArrayList<PlaceModel> mainList;
    /**
     * Staging list for parsePlaceList, filled off the main thread and then appended to
     * mPlaceModelList on the main thread; parseRecentData also copies its rows here.
     */
    public ArrayList<PlaceModel> tempList;
    private ExPlaceFilterAdapter mPlaceFilterAdapter;
    private PlaceAdapter mPlaceAdapter;
    /**
     * searchedText is the trimmed box text after each edit; searchedText2 is the text last sent to
     * the keyword search and is reused when a filter chip changes; onSearchedText is set when
     * keyword results arrive, and afterTextChanged skips work while the box still matches it.
     */
    private String data = "", action = "", searchedText = "", searchedText2 = "", onSearchedText = "";
    private String SERVERMAPKEY = "";
    private Context context;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecycleViewPlaceFilter;
    private ShimmerFrameLayout mShimmerViewContainer;
    private int postType;
    private EditText editSearchKey;
    private MySession mySession;
    private ProgressBar PB_map;
    /**
     * Holds the most recent parser AsyncTask started by responseListener.
     */
    private AsyncTask task;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private DatabaseHandler db;
    /**
     * One Timer shared by the keyword search and the nearby reload, so scheduling either one
     * cancels whichever request is still pending.
     */
    private Timer mApplyDelayer;
    /**
     * When true, the scroll listener stops asking for further pages.
     */
    private boolean pageNotAvailable = false;
    PlaceModel mSelectedPlaceModel;
    private Handler mHandler = new Handler();
    String Request_Type = "2";
    /**
     * Page of the category listing; it starts at 1 and the scroll listener increments it before
     * each further userPlaceListByCategory request.
     */
    int pageNo = 1;
    boolean isLoadingData = false;
    String placesListUrl;
    int scrollDirectionY;
    /**
     * Backs ExPlaceFilterAdapter; setupRecyclerViewPlaceFilter fills it from the saved filter file
     * or from the categories API.
     */
    public List<MasterDataModel> mPlaceFilterList = new ArrayList<>();
    /**
     * mPageNo is the page value sent with the nearby and keyword requests; nothing in this class
     * changes it from 1.
     */
    int mSearchType = 1, mPageNo = 1, mCategoryType = 1, mSortBy = 1, mSelectMilesRadius = 7;
    /**
     * Lookup code of the selected filter chip, sent with the nearby and keyword requests. onCreate
     * sets it to "0" when the screen opens for a category listing and to "1" otherwise, and a
     * search of sufficient length moves "0" to "1".
     */
    String sPlaceCategory = "1";
    /*
     * This method is used to retrieve data received from the API response through parsing, organizing it for
     * display in a RecyclerView.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {
            try {
                // The shimmer is hidden for every reply before routing; the parser that runs next
                // decides whether the list or the empty text is shown.
                showContentPlaceholderAnimation(false);
                if (tag.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.nearByPlacesList.name())) {
                    // context was set to this activity in initView, so the cast gives the parser
                    // its activity.
                    task = new parseData((ToLocationSearchActivity) context, response).execute();
                } else if (tag.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.placeIDSearchResult.name())) {
                    parsePlaceIDSearchResult(response);
                } else if (tag.equalsIgnoreCase(ExApiUrls.Api_placesListUrl)) {
                    Log.e("Handler3 ", "searching result  " + new Date());
                    task = new parseData((ToLocationSearchActivity) context, response).execute();
                } else if (tag.equalsIgnoreCase(ExApiUrls.Api_recentPlaceList_TAG)) {
                    JSONObject jsonObject = new JSONObject(response);
                    // The recent list is parsed only when the reply's status flag is true;
                    // otherwise the list stays as it was, with the shimmer already hidden.
                    boolean Status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    if (Status) {
                        Log.e("Handler3 ", "searching result  " + new Date());
                        task = new parseRecentData((ToLocationSearchActivity) context, response).execute();
                    }
                } else if (tag.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.keywordToPlacesList.name())) {
                    Log.e("Handler3 ", "searching result  " + new Date());
                    // Remembering the text these results belong to lets afterTextChanged ignore a
                    // later edit that leaves the same text in the box, ignoring case.
                    onSearchedText = searchedText;
                    task = new parseData((ToLocationSearchActivity) context, response).execute();
                } else if (tag.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.userPlaceListByCategory.name())) {
                    BaseActivity.myDialog.CancelProgressDialog();
                    ExLog.ShowELog(tag, "parsePlaceList Parssing Start ..............." + tag);
                    // Category pages go through parsePlaceList, which appends to the current list
                    // instead of replacing it, so scroll paging builds on earlier pages.
                    parsePlaceList(response);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void getResponseError(String response, String tag) {
            // On an error reply the progress dialog is closed and the reply logged; the list and
            // shimmer are left as they are.
            BaseActivity.myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", response);
        }
    };
    String categoryWiseType = "";
    LinearLayoutManager placeFilterLinearLayoutManager;
    String searchCategory;
    boolean screenInEditMode = false;

    /**
     * Closes the current instance through onNavigationFinish and clears the static reference, so a
     * second call only logs.
     */
    public static void finishToSearchActivity() {
        if (toLocationSearchActivity != null) {
            MyLog.ShowELog("finishActivity", "ToLocationSearchActivity.toLocationSearchActivity.finish() 1");
            toLocationSearchActivity.onNavigationFinish();
            toLocationSearchActivity = null;
        } else {
            MyLog.ShowELog("finishActivity", "ToLocationSearchActivity.toLocationSearchActivity.finish() 2");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts are inflated into the same frame container, so each must contain every view
        // id that initView and the other setup methods look up.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_to_loc_dark_mode, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_to_loc, getFrameContainer());
        }
        // Stored in SERVERMAPKEY, which callPlaceList uses when building placesListUrl.
        SERVERMAPKEY = ApplicationClass.getGAS();
        toLocationSearchActivity = this;
        mContext = this;
        // action sets the toolbar title, postType and the next screen; data holds the second
        // string extra.
        action = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        data = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2);

        // searchCategory is the category used by scroll paging, while categoryWiseType drives the
        // first category request below.
        searchCategory = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
        try {
            categoryWiseType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
        } catch (Exception ignored) {
        }
        // getExtras() is dereferenced directly, so the launching intent is expected to carry
        // extras; the edit-mode flag defaults to false when that key is absent.
        screenInEditMode = getIntent().getExtras().getBoolean(ExIntentKeys.INTENT_DATA5, false);
        // Order matters: initView creates the views and lists the later steps use, recyclerView()
        // needs mPlaceModelList, registerLocalBroadcast needs the receiver built by initReceivers,
        // and showContentPlaceholderAnimation does nothing until initContentPlaceholderAnimation
        // has found the shimmer.
        initView();
        initContentPlaceholderAnimation();
        initReceivers();
        registerLocalBroadcast();
        recyclerView();
        initListener();
        // A category type in the intent opens the screen as a category listing with chip code "0";
        // otherwise chip code "1" is used and nearby places load. The code is set before
        // setupRecyclerViewPlaceFilter because the filter adapter receives it at construction.
        if (!TextUtils.isEmpty(categoryWiseType)) {

            sPlaceCategory = "0";
            setupRecyclerViewPlaceFilter();
            Utils.hideKeyboard(this);
            editSearchKey.setHint(getResources().getString(R.string.search_location_edit_hint));
            lblSearchResult.setVisibility(View.GONE);
            showContentPlaceholderAnimation(true);
            // Requests the first category page; its reply is handled by parsePlaceList through the
            // userPlaceListByCategory tag.
            PlacesApisServices.userPlaceListByCategory(this, categoryWiseType, pageNo, responseListener);
        } else {
            sPlaceCategory = "1";
            setupRecyclerViewPlaceFilter();
            lblSearchResult.setVisibility(View.GONE);
            editSearchKey.setHint(getResources().getString(R.string.search_location_edit_hint));
            editSearchKey.setHintTextColor(getResources().getColor(R.color.black_text_xxx));
            editSearchKey.setCursorVisible(true);
            showContentPlaceholderAnimation(true);
            callPlaceList();
        }

        editSearchKey.setOnClickListener(v -> {
            editSearchKey.setFocusable(true);
            editSearchKey.setCursorVisible(true);
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit cancels the pending timer, so a delayed request fires only after typing
                // pauses.
                if (mApplyDelayer != null) {
                    mApplyDelayer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchedText = s.toString().trim();
                int strSearchSize = s.length();
                // Work is skipped only while the box text equals the text whose keyword results
                // already arrived, so setting the same text again does not fire a second search.
                if (TextUtils.isEmpty(onSearchedText) || !onSearchedText.equalsIgnoreCase(searchedText)) {

                    if (searchedText != null && searchedText.length() > 0) {
                        findViewById(R.id.img_search_text_clear).setVisibility(View.VISIBLE);
                        findViewById(R.id.textViewEmptyList).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);
                        findViewById(R.id.textViewEmptyList).setVisibility(View.GONE);

                    }
                    // Uses the untrimmed length; if the minimum were 3, "ab " would pass this
                    // check while the text searched is the trimmed "ab".
                    if (strSearchSize >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {

                        // Rows are cleared before the search is scheduled, so stale results
                        // disappear while the shimmer runs.
                        if (ToLocationSearchActivity.this.mPlaceModelList != null) {
                            ToLocationSearchActivity.this.mPlaceModelList.clear();
                            mPlaceAdapter.notifyDataSetChanged();
                        }
                        searchedText2 = searchedText.trim();
                        notifyDataSetChanged();
                        // Starting a keyword search leaves category-listing mode: the chip code
                        // becomes "1" and the filter adapter is told so it can update its
                        // selection.
                        if (sPlaceCategory.equalsIgnoreCase("0")) {
                            sPlaceCategory = "1";
                            if (mPlaceFilterAdapter != null) mPlaceFilterAdapter.updatePlaceFilter(sPlaceCategory);
                        }
                        showContentPlaceholderAnimation(true);
                        // The request goes out one second after the last qualifying edit.
                        searchLocationByKeyHandler(searchedText2);
                    } else {
                        // Text that is non-empty but below the minimum length does nothing
                        // further; only an empty box restores or reloads.
                        if (TextUtils.isEmpty(searchedText)) {
                            searchedText2 = "";
                            // With recent results cached in mainList, they are copied back into
                            // the list without a network call; otherwise the nearby list is
                            // reloaded after one second, except in category-listing mode ("0").
                            if (ToLocationSearchActivity.this.mPlaceModelList != null && ToLocationSearchActivity.this.mainList.size() > 0) {
                                if (mApplyDelayer != null) {
                                    mApplyDelayer.cancel();
                                    mApplyDelayer.purge();
                                }
                                ToLocationSearchActivity.this.mPlaceModelList.clear();
                                mPlaceAdapter.notifyDataSetChanged();
                                ToLocationSearchActivity.this.mPlaceModelList.addAll(ToLocationSearchActivity.this.mainList);
                                mPlaceAdapter.notifyDataSetChanged();
                            } else {
                                if (!TextUtils.isEmpty(sPlaceCategory) && !sPlaceCategory.equalsIgnoreCase("0")) {
                                    callPlaceListByKeyHandler();
                                }
                            }
                        }
                    }
                }
            }
        });

        findViewById(R.id.img_search_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") runs the text watcher first with an empty box; after that the list
                // is cleared and the nearby list is requested directly.
                editSearchKey.setText("");
                editSearchKey.setHint(getResources().getString(R.string.search_location_edit_hint));
                mPlaceModelList.clear();
                mPlaceAdapter.notifyDataSetChanged();
                lblSearchResult.setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                callPlaceList();
            }
        });

        // A View keeps only one click listener, so this replaces the one set earlier in onCreate;
        // a tap now only shows the cursor.
        editSearchKey.setOnClickListener(v -> editSearchKey.setCursorVisible(true));
    }

    /*
     * This method is used to assigned all the declared views to the suitable variables.
     * */
    private void initView() {
        textViewEmptyList = findViewById(R.id.textViewEmptyList);
        lblSearchResult = findViewById(R.id.lblSearchResult);
        mRecyclerView = findViewById(R.id.recyclerView);
        editSearchKey = findViewById(R.id.editSearchKey);
        // The cursor stays hidden until the field is tapped or onStart shows it.
        editSearchKey.setCursorVisible(false);
        editSearchKey.setFocusableInTouchMode(true);
        // Must be created before recyclerView() hands it to PlaceAdapter.
        mPlaceModelList = new ArrayList<>();
        db = new DatabaseHandler(this);
        mySession = new MySession(this);
        PB_map = findViewById(R.id.PB_map);
        PB_map.setVisibility(View.GONE);
        lblSearchResult.setVisibility(View.GONE);
        // context is read by responseListener when it casts it to start the parsers.
        context = this;

        tempList = new ArrayList<>();
        mainList = new ArrayList<>();
    }

    /*
     * This method is used to handle the scrolling and loading of additional data in a RecyclerView.
     */
    private void initListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Stores the last vertical scroll delta from each scroll event.
                scrollDirectionY = dy;

                // While a page is loading, further scroll events do not request another one.
                if (!isLoadingData) {

                    // The end-of-list test uses mainList's size, not the adapter list's; with 15
                    // rows in mainList, seeing position 14 counts as the bottom.
                    if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == mainList.size() - 1) {

                        //bottom of list!
                        if (mainList.size() > 10 && !pageNotAvailable) {

                            if (CheckInternet.isNetwork(context)) {
                                showRecyclerViewLoader();
                                // Set before the request so repeat scroll events at the bottom do
                                // nothing; parsePlaceList resets it once the page is shown.
                                isLoadingData = true;
                                pageNo = pageNo + 1;
                                // The request is sent 500 ms later on the main looper, after the
                                // loader row has been inserted.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Pages use searchCategory from the intent, and the reply
                                        // is appended by parsePlaceList.
                                        PlacesApisServices.userPlaceListByCategory(ToLocationSearchActivity.this, searchCategory, pageNo, responseListener);
                                    }
                                }, 500);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    /*
     * This method is used to initialize a "searchLocationByKeyHandler",It is likely used to search for a location using
     * a provided search text and along with a delay to prevent frequent API requests as the user types.
     * */
    private void searchLocationByKeyHandler(final String sSearchedText) {

        // The previous timer is cancelled and purged so only the latest text is searched; each
        // Timer can be scheduled once, so a new one is made every time.
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread after 1000 ms, not on the main thread.
                ToLocationSearchActivity.this.retrieveSearchPlaces(sSearchedText);
            }
        }, 1000L);
    }

    /*
     * This method is used to initialize a "callPlaceListByKeyHandler",It is also responsible for retrieving a
     * list of places based on a category and a delay.
     * */
    private void callPlaceListByKeyHandler() {

        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        // Shares mApplyDelayer with the keyword search, so a pending keyword request is dropped
        // when this is scheduled, and the reverse.
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                callPlaceList();
            }
        }, 1000L);
    }

    /*
     * This method is retrieves the places according to the search
     * */
    private void retrieveSearchPlaces(String searchText) {
        try {
            // The reply arrives with the keywordToPlacesList tag and is parsed by parseData; any
            // exception raised while sending is caught and dropped.
            PlacesApisServices.keywordToPlacesList(ToLocationSearchActivity.this, mPageNo, searchText, sPlaceCategory, ApplicationClass.getGAS(), responseListener);
        } catch (Exception e) {
        }
    }

    private void callPlaceList() {
        // Starting a nearby load resets the selected place to an empty model.
        mSelectedPlaceModel = new PlaceModel();
        Double dLatitude = ApplicationClass.getSession().getUserLatitude();
        Double dLongitude = ApplicationClass.getSession().getUserLongitude();
        String sCurrentCity = ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY);
        String sCurrentAddress = ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_ADDRESS);

        // Builds placesListUrl from the session's stored coordinates, city, country and address
        // together with the chip code.
        placesListUrl = ExResUtils.makeNearByPlacesListV1BasedOnLocationV1(SERVERMAPKEY,
                dLatitude, dLongitude, sCurrentCity,
                ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY),
                ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY_NAME),
                sCurrentAddress, Request_Type, sPlaceCategory);

        // With no network nothing is requested, so a shimmer the caller has already started keeps
        // running.
        if (CheckInternet.isNetwork(mContext)) {
            PlacesApisServices.nearByPlacesList(this, mPageNo, Request_Type, sPlaceCategory, ApplicationClass.getGAS(), responseListener);
        }
    }

    /*
     * This method is used to manage the loading state of a RecyclerView by adding a loading indicator at the bottom of the list.
     * */
    private void showRecyclerViewLoader() {
        // A null entry marks where the loader row goes; it is only added to a non-empty list, and
        // parsePlaceList later removes it with remove(null).
        if (!mPlaceModelList.isEmpty()) {
            this.isLoadingData = true;
            mPlaceModelList.add(null);
            mPlaceAdapter.notifyItemInserted(mPlaceModelList.size() - 1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            // Clearing the text on each start runs the text watcher with an empty box, which can
            // restore the recent list or schedule a nearby reload.
            editSearchKey.setText("");
            editSearchKey.setHint(getResources().getString(R.string.search_location_edit_hint));


            // If action is null the call throws, and the catch still resets the hint; a
            // non-travelling action falls back to the will-go-to title and post type.
            if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
                postType = ExCommonVar.POST_TYPE_TRAVELLING;
                setupToolbar(getResources().getString(R.string.title_to_location_traveling), ExPublicEnumVar.ScreenType.toPleaseSearch.toString());
            } else {
                postType = ExCommonVar.POST_TYPE_WILL_GO_TO;
                setupToolbar(getResources().getString(R.string.title_to_location_willgoto), ExPublicEnumVar.ScreenType.toPleaseSearch.toString());
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            editSearchKey.setHint(getResources().getString(R.string.search_location_edit_hint));
        }

        editSearchKey.setCursorVisible(true);
        // Focusing the field on each start makes it ready for typing.
        editSearchKey.requestFocus();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Handles clicks on the toolbar buttons.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.TXT_toolbar_left) {
            // Both back controls close the screen 180 ms after the tap, posted on the main looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onNavigationFinish();
                }
            }, 180L);
        } else if (view.getId() == R.id.img_toolbar_back) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onNavigationFinish();
                }
            }, 180L);

        } else if (view.getId() == R.id.TXT_toolbar_right) {
            // A destination counts as chosen only when the stored to-location for the current post
            // ID has a non-empty name; otherwise the keyboard is hidden and an alert with a no-op
            // callback is shown.
            if (db.getToLoc(mySession.getPostID()).getName().equalsIgnoreCase("")) {
                Utils.hideKeyboard(this);
                ExToast.alertMsgDialog(this, "", "Please select destination", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isAccetped) {

                    }
                });
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For the explurgIn action the right button stays on this screen; every
                        // other action opens TravellingByActivity.
                        if (!action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
                            Intent i = new Intent(ToLocationSearchActivity.this, TravellingByActivity.class);
                            i.putExtra(ExIntentKeys.INTENT_DATA1, action);
                            i.putExtra(ExIntentKeys.INTENT_DATA2, false);
                            startActivity(i);
                        }
                    }
                }, 180L);
            }

        } else if (view.getId() == R.id.img_toolbar_next) {

            if (db.getToLoc(mySession.getPostID()).getName().equalsIgnoreCase("")) {
                Utils.hideKeyboard(this);
                ExToast.alertMsgDialog(this, "", "Please select destination", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isAccetped) {

                    }
                });
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // willGoTO opens TravellingByActivity, travelling goes to the
                        // from-location screen, and any other action does nothing.
                        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.willGoTO.toString())) {
                            Intent i = new Intent(ToLocationSearchActivity.this, TravellingByActivity.class);
                            i.putExtra(ExIntentKeys.INTENT_DATA1, action);
                            i.putExtra(ExIntentKeys.INTENT_DATA2, false);
                            startActivity(i);
                        } else if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
                            ActivityUtills.intentFromLocationActivity((BaseActivity) context, action, false);
                        }
                    }
                }, 180L);
            }

        }
    }

    /*
     * This method is used to setup the RecyclerView for displaying a list of places.
     */
    private void recyclerView() {
        mRecyclerView.setLayoutManager(new RecyclerViewLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the shared mPlaceModelList and this activity as click listener, so row
        // taps reach itemClicked.
        mPlaceAdapter = new PlaceAdapter(mPlaceModelList, this, 0);
        mRecyclerView.setAdapter(mPlaceAdapter);
        mPlaceAdapter.setClickListener(this);
        notifyDataSetChanged();
    }

    /*
     * this method is used to update the RecyclerView's view.
     * */
    private void notifyDataSetChanged() {

        // With rows and search text, the search-result label path is taken; with rows and an empty
        // box, lblSearchResult gets the recent-search caption; with no rows the label is left as
        // it is. The adapter is notified in every case.
        if (!mPlaceModelList.isEmpty() && !editSearchKey.getText().toString().isEmpty()) {
            showListSearchResultLable("", editSearchKey.getText().toString());
        } else if (!mPlaceModelList.isEmpty()) {
            CommonMethods.recyclerViewSearchResult(lblSearchResult, "", String.format(getResources().getString(R.string.txt_resent_search_result)));
        }
        mPlaceAdapter.notifyDataSetChanged();
    }

    /*
     * This method is invoked when a user clicks on an item in the RecyclerView.
     * The provided "value," "view," and "position" parameters are used to identify the clicked item.
     * */
    @Override
    public void itemClicked(final String value, View view, final int position) {

        // With no network only a snackbar is shown and the selection is dropped.
        if (!CheckInternet.isNetwork(mContext)) {
            ExToast.internetConnectionErrorSnackbar(ToLocationSearchActivity.this);
        } else {

            // Marks the post as edited before the delayed handling runs.
            HomeSlideActivity.isEditPostChanges = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The position is checked again after the 180 ms delay because a parser
                        // may have cleared or refilled the list in the meantime; a stale position
                        // is ignored.
                        if (position >= 0 && position < ToLocationSearchActivity.this.mPlaceModelList.size()) {
                            afterItemClicked(ToLocationSearchActivity.this.mPlaceModelList.get(position));
                        }
                    } catch (Exception e) {
                    }
                }
            }, 180L);

        }
    }

    /*
     * Executes after an item in the RecyclerView has been clicked.
     * The "mPlaceModel" parameter contains the data of the clicked item.
     * */
    private void afterItemClicked(final PlaceModel mPlaceModel) {
        String place_latitude = mPlaceModel.getPlaceLat();
        mSelectedPlaceModel = mPlaceModel;    // Set the selected model here, before the place ID lookup for places without a latitude
        // A row with an empty latitude is looked up by place ID first; parsePlaceIDSearchResult
        // then replaces mSelectedPlaceModel and opens the picture screen itself.
        if (place_latitude.equalsIgnoreCase("")) {
            PlacesApisServices.placeIDSearchResult(this, mPlaceModel.getPlaceId(), ApplicationClass.getGAS(), responseListener);
        } else {
            findPlaceMapPictureAndUploadToServer(mSelectedPlaceModel);
        }
    }

    /*
     * The "FPMPAUTS" log entries suggest logging for potential debugging purposes
     */

    private void findPlaceMapPictureAndUploadToServer(PlaceModel placeResponse) {
        try {
            // The selected place is logged as pretty-printed JSON; if serialisation throws, the
            // exception is rethrown and the next screen is not opened.
            ExLog.ShowELog("FPMPAUTS", "FPMPAUTS ToLocationSearch Screen placeResponse jsonText " + new GsonBuilder().setPrettyPrinting().create().toJson(placeResponse));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        MyLog.ShowELog("FPMPAUTS", "FPMPAUTS ToSearchLocation " + getComponentName());
        Intent loginIntent = new Intent(this, FindPlaceMapPictureManagerActivity.class);

        //passing data using intent bundle

        Bundle bundle = new Bundle();
        // The bundle carries the action, the edit-mode flag, the post type, the selected place and
        // the screen-type name, under INTENT_DATA1 to INTENT_DATA5.
        bundle.putString(ExIntentKeys.INTENT_DATA1, action);
        bundle.putBoolean(ExIntentKeys.INTENT_DATA2, screenInEditMode);
        bundle.putInt(ExIntentKeys.INTENT_DATA3, postType);
        bundle.putSerializable(ExIntentKeys.INTENT_DATA4, placeResponse);
        bundle.putSerializable(ExIntentKeys.INTENT_DATA5, ExPublicEnumVar.ScreenType.toPleaseSearch.toString());
        loginIntent.putExtras(bundle);

        // The result comes back to onActivityResult, which only passes it to the superclass.
        startActivityForResult(loginIntent, ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST);
    }

    /*
     * Parse the response data in the background, skipping the place that matches the post's from-place,
     * and update the RecyclerView with the parsed data.
     * */
    private void parsePlaceList(String response) {

        try {

            // Parsing runs on the shared app executor; only the block passed to runOnUiThread
            // touches views and the adapter list.
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        tempList.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        String data = jsonObject.optString(ExApiKeys.Data);

                        JSONArray array = new JSONArray(data);

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObjectLoc = array.optJSONObject(i);
                            // The current post's from-place is dropped from the list; the raw
                            // Place_ID text is compared before it passes through decrypt, and the
                            // post is read from the database once for each element.
                            if (!jsonObjectLoc.optString(ExApiKeys.Place_ID).equalsIgnoreCase(db.getPostData(mySession.getPostID()).getFromPlaceId())) {
                                PlaceModel mPlaceModel = parsePlaceList(jsonObjectLoc);
                                // tempList is cleared at the start of each parse, so only this
                                // page is appended to mPlaceModelList below.
                                tempList.add(mPlaceModel);
                            }
                        }

                        runOnUiThread(() -> {
                            showContentPlaceholderAnimation(false);
                            isLoadingData = false;
                            // Removes the loader placeholder left by showRecyclerViewLoader before
                            // the new page is appended.
                            if (mPlaceModelList.remove(null)) mPlaceAdapter.notifyDataSetChanged();
                            // An empty result shows the empty-list text and hides the
                            // RecyclerView.
                            if (!tempList.isEmpty()) {
                                mPlaceModelList.addAll(tempList);
                                mPlaceAdapter.notifyDataSetChanged();
                                mRecyclerView.setVisibility(View.VISIBLE);
                                textViewEmptyList.setVisibility(View.GONE);
                            } else {
                                textViewEmptyList.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception parserException) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs as soon as the job is queued, not after parsing, so the
            // filter row becomes visible right away.
            if (this.mRecycleViewPlaceFilter != null) this.mRecycleViewPlaceFilter.setVisibility(View.VISIBLE);
        }
    }

    /*
     * This method handles the parsing of user data from a JSON response.
     */
    private void parsePlaceIDSearchResult(String response) {
        // Keeps the field non-null if the parse below fails before replacing it.
        if (mSelectedPlaceModel == null) {
            mSelectedPlaceModel = new PlaceModel();
        }
        try {

            JSONObject jsonObject = new JSONObject(response);
            // getString throws when the status key is missing, which skips the navigation; the
            // status value itself is not checked.
            jsonObject.getString(ExApiKeys.Key_status);
            String data = jsonObject.optString(ExApiKeys.Data);
            // Data is read as a single place object, unlike the list replies, which hold an array.
            mSelectedPlaceModel = parsePlaceList(new JSONObject(data));

            findPlaceMapPictureAndUploadToServer(mSelectedPlaceModel);

        } catch (JSONException e) {
            // A JSON error is only printed, so the tap leads nowhere.
            e.printStackTrace();
        }

    }

    /*
     * This method is responsible for parsing place data from a JSON object and constructing a PlaceModel object.
     * */
    public PlaceModel parsePlaceList(JSONObject jsonObjectLoc) {

        PlaceModel placeModel = new PlaceModel();
        // A null object, as optJSONObject returns for an array element that is not an object,
        // yields a blank model instead of an exception.
        if (jsonObjectLoc == null) {
            return placeModel;
        }

        // The ID, map path, photo path, image and server ID fields go through decrypt; the rest
        // use optString, which gives "" for a missing key.
        placeModel.setPlaceId(decrypt(jsonObjectLoc, ExApiKeys.Place_ID));
        placeModel.setPlaceName(jsonObjectLoc.optString(ExApiKeys.Place_Name));
        placeModel.setPlaceAddress(jsonObjectLoc.optString(ExApiKeys.Place_Address));
        placeModel.setPlaceCity(jsonObjectLoc.optString(ExApiKeys.Place_City));
        placeModel.setPlaceCountry(jsonObjectLoc.optString(ExApiKeys.Place_Type));
        placeModel.setTotalExpl(jsonObjectLoc.optString(ExApiKeys.Total_Explurgedin));
        placeModel.setPlaceLat(jsonObjectLoc.optString(ExApiKeys.Place_Lat));
        placeModel.setPlaceLong(jsonObjectLoc.optString(ExApiKeys.Place_Long));
        placeModel.setDistance(jsonObjectLoc.optString(ExApiKeys.Distance));
        placeModel.setMapUrl(jsonObjectLoc.optString(ExApiKeys.map_url));
        placeModel.setMapUrlPath(decrypt(jsonObjectLoc, ExApiKeys.map_url_path));
        placeModel.setPlacePhotoReference(jsonObjectLoc.optString(ExApiKeys.place_photo_reference));
        placeModel.setPlacePhotoUrl(jsonObjectLoc.optString(ExApiKeys.place_photo_url));
        placeModel.setPlacePhotoUrlPath(decrypt(jsonObjectLoc, ExApiKeys.place_photo_url_path));
        placeModel.setPlaceImage(decrypt(jsonObjectLoc, ExApiKeys.Place_Image));
        placeModel.setExplurgeText(jsonObjectLoc.optString(ExApiKeys.Explurge_Text));
        placeModel.setMapUpdateStatus(jsonObjectLoc.optString(ExApiKeys.Map_Update_Status));
        placeModel.setPlaceRating(jsonObjectLoc.optString(ExApiKeys.Place_Rating));
        placeModel.setServer_Place_ID(decrypt(jsonObjectLoc, ExApiKeys.Server_Place_ID));
        // Logs the photo path after and before decrypt for the same row.
        ExLog.ShowELog("PlaceParser", "place_photo_url_path = " + placeModel.getPlacePhotoUrlPath() + " | API = " + jsonObjectLoc.optString(ExApiKeys.place_photo_url_path));

        return placeModel;
    }

    /*
     * This method is responsible for decrypting a value from a JSON object.
     */
    private String decrypt(JSONObject jsonObjectLoc, String keyParam) {
        try {
            // A missing key gives "" from optString, and any exception from decryptionPlaceModule
            // turns into "", so one bad field leaves that value empty rather than failing the row.
            return ExTermLayoutUtil.decryptionPlaceModule(jsonObjectLoc.optString(keyParam));
        } catch (Exception e) {
            return "";
        }
    }

    /*
     * This method handles the intercept of the "dispatchTouchEvent" when the user touches the screen.
     * The "MotionEvent ev" parameter represents the touch event that is being dispatched.
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Only a press that starts outside the focused EditText's visible rectangle clears
            // focus, hides the cursor and dismisses the keyboard.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                        ((EditText) v).setCursorVisible(false);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            // The event is passed on in every case; false is returned only when an exception
            // occurs along the way.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {

        }
        return false;
    }

    /*
     * It is simply calling the onDestroy() method of the superclass and unregistering a broadcast receiver
     * if it was previously registered to prevent any potential memory leaks or unnecessary resource consumption.
     */
    @Override
    public void onDestroy() {
        // Cancelling the timer stops a pending delayed request from running after the activity is
        // destroyed.
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
        }
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        super.onDestroy();
    }

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // The placeholder layout starts hidden; showContentPlaceholderAnimation returns early
        // until mShimmerViewContainer has been set here.
        findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
    }

    /*
     * This method is responsible for controlling the visibility of the content placeholder animation.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        if (mShimmerViewContainer == null) return;

        // Showing hides both the empty text and the list; hiding shows the list but leaves the
        // empty text as it was, so callers set it afterwards.
        if (isShow) {
            findViewById(R.id.textViewEmptyList).setVisibility(View.GONE);
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();

            mRecyclerView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
            mRecyclerView.setVisibility(View.VISIBLE);

        }
    }

    private void initReceivers() {

        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Any received broadcast closes the progress dialog, including
                // ACTION_EVENT_SEARCH_TEXT, which does nothing else.
                BaseActivity.myDialog.CancelProgressDialog();
                String action = intent.getAction();
                if (action.equals("EVENT_LOCATION_UPDATE")) {
                    String screenRequested = intent.getStringExtra("screenRequested");
                    // Only a location update sent for FromLocFragment with status "1" brings the
                    // shimmer back; any other status is just logged.
                    if (screenRequested != null &&
                            screenRequested.equals(FromLocFragment.class.getName())) {
                        String statusFlag = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                        if (statusFlag != null && statusFlag.equalsIgnoreCase("1")) {
                            showContentPlaceholderAnimation(true);
                        } else
                            MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                    }
                }
            }
        };
    }

    private void registerLocalBroadcast() {
        // Unregistering first keeps a repeat call from registering the same receiver twice.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        IntentFilter filter = new IntentFilter("ACTION_EVENT_SEARCH_TEXT");
        filter.addAction("EVENT_LOCATION_UPDATE");
        LocalBroadcastManager.getInstance(
                        ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver, filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * Setup the RecyclerView for displaying a list of filter places.
     */
    private void setupRecyclerViewPlaceFilter() {

        mRecycleViewPlaceFilter = findViewById(R.id.rv_place_filter);
        // The chip row stays hidden until a places parse finishes; parseData's onPostExecute and
        // parsePlaceList's finally block make it visible.
        mRecycleViewPlaceFilter.setVisibility(View.GONE);
        mRecycleViewPlaceFilter.setNestedScrollingEnabled(true);
        mRecycleViewPlaceFilter.setHasFixedSize(true);

        this.placeFilterLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        mRecycleViewPlaceFilter.setLayoutManager(placeFilterLinearLayoutManager);
        mPlaceFilterAdapter = new ExPlaceFilterAdapter(this.mPlaceFilterList, this, sPlaceCategory);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);

        mRecycleViewPlaceFilter.setItemAnimator(animator);
        mRecycleViewPlaceFilter.setAdapter(mPlaceFilterAdapter);

        mPlaceFilterAdapter.setOnAdaptorItemClickListener(new ExPlaceFilterAdapter.OnPlaceFilterAdapterListener() {
            @Override
            public void onItemClickListener(int position, MasterDataModel model, View itemView) {

                try {
                    if (ToLocationSearchActivity.this.placeFilterLinearLayoutManager != null) {
                        // Scrolls the tapped chip to 50 px from the start; if that throws, a plain
                        // scrollToPosition is used instead.
                        ToLocationSearchActivity.this.placeFilterLinearLayoutManager.scrollToPositionWithOffset(position, 50);
                    }

                } catch (Exception ignored) {
                    if (ToLocationSearchActivity.this.mRecycleViewPlaceFilter != null) {
                        ToLocationSearchActivity.this.mRecycleViewPlaceFilter.scrollToPosition(position);
                    }
                }

                // Tapping the chip that is already selected does nothing. A new chip reruns the
                // last keyword search one second later or, with no keyword, reloads nearby places
                // at once, even in category-listing mode.
                if (!sPlaceCategory.equalsIgnoreCase(model.getLookupCode())) {
                    showContentPlaceholderAnimation(true);
                    sPlaceCategory = model.getLookupCode();
                    if (!TextUtils.isEmpty(searchedText2)) {
                        searchLocationByKeyHandler(searchedText2);
                    } else {
                        callPlaceList();
                    }

                }


            }
        });

        try {
            // Use the saved filter file if there is one, otherwise fetch the categories and save them.
            String jsonResponse = ExFileUtil.mReadJsonFilterData(this);
            // A saved filter file avoids a network call; the API is called only when no file
            // exists or it holds no categories, and its response is saved for next time.
            if(jsonResponse != null && !ExCommonMethods.passApiPlaceFilterResponse(jsonResponse).isEmpty()){
                List<MasterDataModel> masterDataModelList = ExCommonMethods.passApiPlaceFilterResponse(jsonResponse);
                mPlaceFilterList.addAll(masterDataModelList);
                mPlaceFilterAdapter.notifyDataSetChanged();
            } else {
                // On a miss the categories are fetched with a GET request; a non-empty reply is
                // saved to the filter file before being parsed, and an error reply leaves the chip
                // list empty.
                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiGETResult(ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES,ExApiUrls.popularExplurgesCategories),ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES
                        , new ResponseListener() {
                            @Override
                            public void getResponse(String response, String tag) throws JSONException {
                                if(!TextUtils.isEmpty(response)){
                                    ExFileUtil.mCreateAndSaveFilterFile(ToLocationSearchActivity.this,response);
                                    List<MasterDataModel> masterDataModelList = ExCommonMethods.passApiPlaceFilterResponse(response);
                                    // The list is appended to, not replaced, which relies on this
                                    // method running once per onCreate.
                                    mPlaceFilterList.addAll(masterDataModelList);
                                    mPlaceFilterAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void getResponseError(String response, String tag) {

                            }
                        });

            }
        } catch (Exception ignored){}
    }
    private void showListSearchResultLable(String message1, String message2) {
    }

    /*
     * This class is used to do parsing in the background.
     */
    public static class parseData extends AsyncTask<Void, Void, String> {

        private final WeakReference<ToLocationSearchActivity> mActRef;
        private String response = "";
        /**
         * Filled on the worker thread and handed to the adapter list only in onPostExecute.
         */
        private final ArrayList<PlaceModel> parsedList = new ArrayList<>();

        private parseData(ToLocationSearchActivity context, String adviceText) {

            this.response = adviceText;
            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            // Runs on the main thread before parsing starts, so the list is emptied and the
            // adapter told before doInBackground parses; rows are added to this list and the
            // adapter notified only in onPostExecute.
            mActRef.get().mPlaceModelList.clear();
            mActRef.get().mPlaceAdapter.notifyDataSetChanged();

        }

        @Override
        public String doInBackground(Void... arg0) {
            try {

                JSONObject jsonObject = new JSONObject(response);
                // getString throws when the status key is missing, so the whole reply is skipped
                // and parsedList stays empty.
                jsonObject.getString(ExApiKeys.Key_status);
                String data = jsonObject.optString(ExApiKeys.Data);
                JSONArray array = new JSONArray(data);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObjectLoc = array.optJSONObject(i);

                    // parsePlaceList only builds models from JSON and touches no views, so it can
                    // run on the worker thread.
                    PlaceModel placeModel = mActRef.get().parsePlaceList(jsonObjectLoc);
                    // Rows are collected here and added to the adapter's backing list on the
                    // main thread in onPostExecute.
                    parsedList.add(placeModel);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The return value is not used; onPostExecute works from parsedList.
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            try {
                // The chip row is shown whether or not any rows were parsed.
                if (mActRef.get().mRecycleViewPlaceFilter != null)
                    mActRef.get().mRecycleViewPlaceFilter.setVisibility(View.VISIBLE);
                mActRef.get().mPlaceModelList.addAll(parsedList);
                mActRef.get().mPlaceAdapter.notifyDataSetChanged();

                mActRef.get().showContentPlaceholderAnimation(false);

                // An empty result shows the empty-list text; the RecyclerView itself was made
                // visible by showContentPlaceholderAnimation(false).
                if (mActRef.get().mPlaceModelList.size() > 0) {
                    mActRef.get().findViewById(R.id.textViewEmptyList).setVisibility(View.GONE);

                } else {
                    mActRef.get().findViewById(R.id.textViewEmptyList).setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
            }
        }

    }

    /*
     * This class is used to do parsing in the background.
     * Parse the data for recent search results from the response and populates the RecyclerView with the parsed data.
     */
    public static class parseRecentData extends AsyncTask<Void, Void, String> {

        private final WeakReference<ToLocationSearchActivity> mActRef;
        private String response = "";

        private parseRecentData(ToLocationSearchActivity context, String adviceText) {

            this.response = adviceText;
            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            // Empties the adapter list on the main thread before parsing, as parseData does.
            mActRef.get().mPlaceModelList.clear();
            mActRef.get().mPlaceAdapter.notifyDataSetChanged();

        }

        @Override
        public String doInBackground(Void... arg0) {
            try {

                JSONObject jsonObject = new JSONObject(response);
                jsonObject.getString(ExApiKeys.Key_status);
                // Recent replies keep their places under the results key rather than Data.
                String data = jsonObject.optString(ExApiKeys.Key_results);
                JSONArray array = new JSONArray(data);

                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObjectLoc = array.optJSONObject(i);

                    // As in parsePlaceList, the post's from-place is dropped by comparing the raw
                    // Place_ID with the stored from-place ID.
                    if (!jsonObjectLoc.optString(ExApiKeys.Place_ID).equalsIgnoreCase(mActRef.get().db.getPostData(mActRef.get().mySession.getPostID())
                            .getFromPlaceId())) {
                        PlaceModel placeModel = mActRef.get().parsePlaceList(jsonObjectLoc);
                        mActRef.get().mPlaceModelList.add(placeModel);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {

            mActRef.get().showContentPlaceholderAnimation(false);
            if (mActRef.get().mPlaceModelList.size() > 0) {
                // Non-empty results are also copied into mainList, which the text watcher restores
                // from and which gates scroll paging, and into tempList; notifyDataSetChanged then
                // sets the recent-search caption when the box is empty.
                mActRef.get().mainList.addAll(mActRef.get().mPlaceModelList);
                mActRef.get().tempList.addAll(mActRef.get().mPlaceModelList);
                mActRef.get().notifyDataSetChanged();
                mActRef.get().mRecyclerView.setVisibility(View.VISIBLE);
                mActRef.get().textViewEmptyList.setVisibility(View.GONE);
            } else {
                // With no recent rows the RecyclerView is hidden and the empty-list text ends up
                // hidden too.
                mActRef.get().textViewEmptyList.setVisibility(View.VISIBLE);
                mActRef.get().mRecyclerView.setVisibility(View.GONE);
                mActRef.get().textViewEmptyList.setVisibility(View.GONE);
            }
        }

    }
}
