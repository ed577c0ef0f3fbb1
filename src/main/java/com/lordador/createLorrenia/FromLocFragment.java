/*
 * Lets the user pick a starting place for a post from a list of nearby places, searched by typed
 * text and narrowed by a horizontal row of categories. Nearby-list and keyword requests both
 * report to responseListener, which hands the JSON to the parseData task. That task refills
 * mPlaceModelList, the list the adapter shows, and, when no keyword search is active, copies it
 * into mPlaceList so that clearing the search can restore it without a request. Typed text waits
 * one second on a Timer before a keyword request goes out. Tapping a place either opens the map
 * picture screen (explurgIn action) or writes the place into the shared PostDataModel and moves
 * the host activity on. The static action field, set from the arguments in onCreate, steers these
 * choices and is also read by parseData.
 */
package com.lordador.createLorrenia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.networking.apis.services.PlacesApisServices;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.adopter.ExPlaceFilterAdapter;
import com.lorrenia.resources.adopter.RecyclerViewLinearLayoutManager;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExFileUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.PlaceAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.place.FindPlaceMapPictureManagerActivity;
import com.lordador.network.Volley.VollyError;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FromLocFragment extends Fragment implements RecycleListener, View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Filled from the "param1" argument in onCreate. Being static, it holds one value for every
     * instance of this fragment, so the most recently created instance with arguments decides it,
     * and the static parseData task reads it directly.
     */
    public static String action = "";
    /*#############################################################*/
    public boolean screenInEditMode = false;
    /**
     * Lookup code of the selected category, sent with both the nearby and the keyword request. It
     * starts at "1" and is replaced when a different chip is tapped in the filter row.
     */
    String strCategoryType = "1";
    /**
     * Trimmed text of the search box as of the last edit. The debounce timer, the swipe refresh
     * and the category filter all read it to choose between a keyword search and the nearby list.
     */
    String searchedText = "";
    /**
     * Compared against the current text in afterTextChanged; each place list response sets it to the
     * text in the box and the clear button empties it, so emptying the box restores the list.
     */
    String onSearchedText = "";
    String screenType;
    String screenTitle;
    /**
     * Debounce timer for keyword searches; searchLocationByKeyHandler cancels and replaces it on
     * every call, so at most one search is waiting at a time.
     */
    private Timer mApplyDelayer;
    /*#############################################################*/
    private RelativeLayout LL_search;
    private ImageView img_search_filter;
    private String URL = "";
    private EditText editSearchKey;
    private String placesListUrl = "";
    private RecyclerView mRecyclerViewPlace;
    /*#############################################################*/
    ImageView imgToolbarNext;
    TextView txtSelectedPlace;
    private Activity mContext;
    private ExPlaceFilterAdapter mRecycleAdapterAddFrnd;
    /*#############################################################*/
    ConnectivityReceiver connectivityReceiver;
    TextView lblSearchResult;
    private ImageView img_search_placeholder;
    /*#############################################################*/
    public ArrayList<PlaceModel> mPlaceList;
    /**
     * List the place adapter is built around in setupRecyclerView. Every update here clears and
     * refills this same object in place, each followed by notifyDataSetChanged.
     */
    public ArrayList<PlaceModel> mPlaceModelList;
    PlaceAdapter mPlaceAdapter;
    /*#############################################################*/
    MyDialog myDialog;
    public ArrayList<PlaceModel> tempList;
    /**
     * Place the user tapped, set in itemClicked. callPlaceListV1 resets it to a blank model before
     * each load, and parsePlaceIDSearchResult creates a blank one if it is still null.
     */
    PlaceModel mSelectedPlaceModel;
    Handler mHandler = new Handler();
    private String SERVERMAPKEY = "";
    /**
     * True while the shown list comes from a keyword search; parseData then leaves mPlaceList
     * alone so the nearby list survives the search.
     */
    boolean isSearchByKey = false;
    /**
     * Read by parseData for its "toplaceid" value; in travelling mode a place whose decoded id
     * equals that value is left out of the list.
     */
    JSONObject extraJson = new JSONObject();
    private boolean isNextButtonActive = false;
    PostDataModel postDataModel;
    /*#############################################################*/
    View mFragmentView;
    RecyclerView mRecycleViewPlaceFilter;
    LinearLayoutManager placeFilterLinearLayoutManager;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Coordinates of the chosen place in "lat,long" form, built in
     * findPlaceMapPictureAndUploadToServer.
     */
    String latiLongi = "";
    String placeId = "";
    String placeName = "";
    private int postType;
    ProgressBar PB_map;
    SwipeRefreshLayout swipeRefreshLayout;
    String data = "";
    String address = "";
    int placeApiErrorHitCount = 1;
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Request type value sent with each nearby place list request.
     */
    String Request_Type = "1";
    /**
     * Categories shown in the filter row, filled in setupRecyclerViewPlaceFilter from the cached
     * file or from the categories response.
     */
    public List<MasterDataModel> mPlaceFilterList = new ArrayList<>();
    int mPageNo = 1;
    /**
     * Api Call Back
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String result, String tag) {
            MyLog.ShowELog("API", "onResponse API " + result);
            MyLog.ShowELog("API", "onResponse tag " + tag);
            if (tag != null) {
                if (tag.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.nearByPlacesList.name()) || tag.equalsIgnoreCase(ExApiUrls.PlaceModuleEAN.nearByKeywordPlacesList.name())) {
                    showContentPlaceholderAnimation(false);
                    // Recording the text that produced this response lets afterTextChanged ignore
                    // an edit that leaves the text the same, for example retyping the same word in
                    // a different letter case.
                    onSearchedText = searchedText;
                    // Parsing happens in the parseData task: its onPreExecute empties the shown
                    // list and its onPostExecute redraws it.
                    new parseData(FromLocFragment.this, result).execute();
                    // The dialog and spinner stop as soon as the response is handed over, before
                    // parsing has finished.
                    myDialog.CancelProgressDialog();
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }

        @Override
        public void getResponseError(String message, String tag) {
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
            swipeRefreshLayout.setRefreshing(false);
            ExToast.showToast(mContext, message);
        }
    };
    private BroadcastReceiver gpsLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
            }
        }
    };

    public FromLocFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments are read back in onCreate: param1 becomes the action, param2 the screen type,
     * param3 the title and param4 the edit-mode flag.
     */
    public static FromLocFragment newInstance(String param1, String param2, String param3, boolean param4) {
        FromLocFragment fragment = new FromLocFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putString("param3", param3);
        args.putBoolean("param4", param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, and the static action keeps whatever
        // an earlier instance set.
        if (getArguments() != null) {
            action = getArguments().getString("param1");
            screenType = getArguments().getString("param2");
            screenTitle = getArguments().getString("param3");
            screenInEditMode = getArguments().getBoolean("param4");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
            mFragmentView = inflater.inflate(R.layout.activity_from_loc_dark_mode, container, false);
        } else {
            mFragmentView = inflater.inflate(R.layout.activity_from_loc, container, false);
        }
        return mFragmentView;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SERVERMAPKEY = ApplicationClass.getGAS();
        /*Start Receiver Controller*/
        initView();
        initReceivers();
        registerLocalBroadcast();
        initContentPlaceholderAnimation();
        /* Start Loc Api Calls Manage*/
        setupRecyclerView();
        setupRecyclerViewPlaceFilter();
        // postType follows the action: explurgIn, travelling, or anything else treated as
        // will-go-to.
        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
            postType = ExCommonVar.POST_TYPE_EXPLURGE_IN;
            editSearchKey.setHint(getResources().getString(com.lorrenia.resources.R.string.search_a_location_hint));
            editSearchKey.setHint(getString(com.lorrenia.resources.R.string.search_a_location_hint_50_miles));
            showShowCaseViewSequence();
        } else {
            if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
                postType = ExCommonVar.POST_TYPE_TRAVELLING;
                editSearchKey.setHint(getResources().getString(com.lorrenia.resources.R.string.search_location_edit_hint));
                editSearchKey.setHint(getString(com.lorrenia.resources.R.string.search_a_location_hint_50_miles));
            } else {
                postType = ExCommonVar.POST_TYPE_WILL_GO_TO;
                editSearchKey.setHint(getResources().getString(com.lorrenia.resources.R.string.search_location_edit_hint));
                editSearchKey.setHint(getString(com.lorrenia.resources.R.string.search_a_location_hint_50_miles));
            }
            showShowCaseViewSequenceTravelling();
        }

        // The cursor stays hidden, as initView sets it, until the box is first touched; returning
        // false lets the normal touch handling still run.
        editSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editSearchKey.setCursorVisible(true);
                return false;
            }
        });
        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mTimer != null) {
                    mTimer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means spaces alone count as empty text, and a trailing space does not
                // count as a new search.
                searchedText = s.toString().trim();
                // Nothing happens when the trimmed text equals, ignoring case, the text behind the
                // last list response or the empty value set by the clear button.
                if (!onSearchedText.equalsIgnoreCase(searchedText)) {
                    // Empty text leaves search mode and restores the nearby list from mPlaceList
                    // without a network request.
                    if (TextUtils.isEmpty(searchedText)) {
                        isSearchByKey = false;
                        lblSearchResult.setVisibility(View.GONE);
                        mFragmentView.findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);
                        // The full list goes back by clearing and refilling the shown list from
                        // mPlaceList, the last list loaded without a search.
                        mPlaceModelList.clear();
                        mPlaceAdapter.notifyDataSetChanged();
                        mPlaceModelList.addAll(mPlaceList);
                        mPlaceAdapter.notifyDataSetChanged();
                        img_search_filter.setVisibility(View.GONE);
                    } else {
                        if (searchedText != null && searchedText.length() > 0) {
                            mFragmentView.findViewById(R.id.img_search_text_clear).setVisibility(View.VISIBLE);
                        } else {
                            mFragmentView.findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);
                        }
                        // Text of at least SEARCH_PLACE_START_MIN_LENGTH characters starts a
                        // delayed keyword search, and each further edit restarts the one-second
                        // wait. Shorter, non-empty text falls to the branch below and shows the
                        // saved nearby list again.
                        if (searchedText != null && searchedText.length() >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                            mHandler.removeCallbacksAndMessages(null);
                            isSearchByKey = true;
                            searchLocationByKeyHandler(searchedText);
                        } else {
                            if (searchedText != null || searchedText.isEmpty()) {
                                try {
                                    mHandler.removeCallbacksAndMessages(null);
                                    isSearchByKey = false;
                                    mPlaceModelList.clear();
                                    mPlaceAdapter.notifyDataSetChanged();
                                    mPlaceModelList.addAll(mPlaceList);
                                    mPlaceAdapter.notifyDataSetChanged();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        });

        // Only a CreateExplugeInActivity host gets the first list load started here, as soon as
        // the view is ready.
        if (getActivity() instanceof CreateExplugeInActivity) {
            callPlaceApiOnLoadPageV1();
        }
    }

    /**
     * Method is used to call api on loaded*/
    public void callPlaceApiOnLoadPage() {
        try {
            if (mPlaceModelList != null && mPlaceModelList.size() == 0) {
                callPlaceApiOnLoadPageV1();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Call Places api and create internet failed ui*/
    public void callPlaceApiOnLoadPageV1() {
        if (CheckInternet.isNetwork(mContext)) {
            showContentPlaceholderAnimation(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callPlaceListV1();
                }
            }, 10);
        } else {
            mFragmentView.findViewById(R.id.searchbar).setVisibility(View.GONE);
            mFragmentView.findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
            mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            setupNetworkErrorGif();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ExLog.ShowELog("FromLocActivity", "onResume");
    }

    /**
     * Call Search by key */
    private void searchLocationByKeyHandler(String searchKey) {
        /*Cancel any pending search request */
        if (mApplyDelayer != null) {
            // Cancelling the old Timer drops its pending search and ends its thread; purge removes
            // the cancelled task from its queue.
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        /*Always create new instance to prevent the multiple handlers */
        mApplyDelayer = new Timer();
        // The Timer runs the task on its own background thread one second later, so the request
        // goes through runOnUiThread. If the fragment has left its activity by then, getActivity()
        // gives null and the exception is swallowed, sending nothing. Example: typing five letters
        // half a second apart sends one request, one second after the last letter.
        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // searchedText is read when the timer fires, not when it was
                            // scheduled, so the latest typed text is what gets sent; text cut below
                            // SEARCH_PLACE_START_MIN_LENGTH meanwhile sends nothing.
                            if (!TextUtils.isEmpty(searchedText)) {
                                if (searchedText.trim().length() >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                                    PlacesApisServices.nearByKeywordPlacesList(mContext, mPageNo, searchedText, strCategoryType, ApplicationClass.getGAS(), responseListener);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        }, 1000);
    }

    /***
     * stopping timer task
     */
    private Timer mTimer;

    @Override
    public void onStart() {
        super.onStart();
        try {
            // The from-location already in the shared post data decides the setup: when the model
            // is null or its from-location is blank, the selected-place row is hidden and postType
            // and the hint are reset from the action. A null from-location throws inside the try
            // and is caught.
            postDataModel = ApplicationClass.getAppSingltonClass().getPostDataModel();
            if (postDataModel == null || postDataModel.getFromLocation().trim().equalsIgnoreCase("") || postDataModel.getFromLocation().length() == 0) {
                mFragmentView.findViewById(R.id.rlSelectedPlace).setVisibility(View.GONE);
                if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
                    postType = 0;
                    editSearchKey.setHint(getResources().getString(com.lorrenia.resources.R.string.search_a_location_hint));
                    editSearchKey.setHint(getString(com.lorrenia.resources.R.string.search_a_location_hint_50_miles));

                } else {
                    if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
                        postType = ExCommonVar.POST_TYPE_TRAVELLING;
                        editSearchKey.setHint(getResources().getString(com.lorrenia.resources.R.string.search_location_edit_hint));
                        editSearchKey.setHint(getString(com.lorrenia.resources.R.string.search_a_location_hint_50_miles));
                    } else {
                        postType = ExCommonVar.POST_TYPE_WILL_GO_TO;
                        editSearchKey.setHint(getResources().getString(com.lorrenia.resources.R.string.search_location_edit_hint));
                        editSearchKey.setHint(getString(com.lorrenia.resources.R.string.search_a_location_hint_50_miles));
                    }
                }

            }
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage());
        }
    }
    /***************************************************************************************************
     *
     *  Wiews Defination
     *
     *  ************************************************************************************************/

    private void initView() {
        /* Storing inst into  memory*/
        mContext = getActivity();
        /***
         * Initial Dialog
         */
        myDialog = new MyDialog(mContext);
        // The lists are created here, before setupRecyclerView passes mPlaceModelList to the
        // adapter.
        mPlaceModelList = new ArrayList<>();
        tempList = new ArrayList<>();
        mPlaceList = new ArrayList<>();
        mPlaceModelList = new ArrayList<>();
        /*Views Declarations*/
        txtSelectedPlace = (TextView) mFragmentView.findViewById(R.id.txtSelectedPlace);
        lblSearchResult = (TextView) mFragmentView.findViewById(R.id.lblSearchResult);
        mRecyclerViewPlace = (RecyclerView) mFragmentView.findViewById(R.id.RV_mapData);
        editSearchKey = (EditText) mFragmentView.findViewById(R.id.editSearchKey);
        // Cursor hidden until the first touch; see the touch listener in onViewCreated.
        editSearchKey.setCursorVisible(false);
        editSearchKey.setFocusableInTouchMode(true);
        LL_search = (RelativeLayout) mFragmentView.findViewById(R.id.LL_search);
        img_search_filter = (ImageView) mFragmentView.findViewById(R.id.img_search_filter);
        img_search_placeholder = (ImageView) mFragmentView.findViewById(R.id.img_search_placeholder);
        imgToolbarNext = (ImageView) mFragmentView.findViewById(R.id.img_toolbar_next);
        PB_map = (ProgressBar) mFragmentView.findViewById(R.id.PB_map);
        img_search_filter.setOnClickListener(this);
        // The pin button starts hidden and is hidden again whenever the search text becomes empty.
        img_search_filter.setVisibility(View.GONE);
        img_search_filter.setImageResource(com.lorrenia.resources.R.drawable.ic_pin_plus);
        /***
         * Clear Text Listener
         */
        mFragmentView.findViewById(R.id.img_search_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") triggers afterTextChanged at once, which restores the saved nearby
                // list unless the last response came from empty text. Resetting onSearchedText
                // afterwards and reloading 200 ms later then fetches a fresh nearby list behind
                // the shimmer placeholder.
                editSearchKey.setText("");
                onSearchedText = "";
                editSearchKey.setHint(getResources().getString(com.lorrenia.resources.R.string.search_a_location_hint));
                editSearchKey.setHint(getString(com.lorrenia.resources.R.string.search_a_location_hint_50_miles));
                mFragmentView.findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);
                mFragmentView.findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showContentPlaceholderAnimation(true);
                        callPlaceListV1();
                    }
                }, 200);

            }
        });
        /**
         * Refresh Listener to fresh the records */
        swipeRefreshLayout = (SwipeRefreshLayout) mFragmentView.findViewById(R.id.explurged_in_swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 500 ms, with a connection, the refresh repeats the current query: a
                // keyword search for text of at least the minimum length, otherwise the nearby
                // list. Without a connection it only stops the spinner.
                mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CheckInternet.isNetwork(mContext)) {
                            if (!TextUtils.isEmpty(searchedText)) {
                                if (searchedText.length() >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                                    mHandler.removeCallbacksAndMessages(null);
                                    isSearchByKey = true;
                                    searchLocationByKeyHandler(searchedText);
                                } else {
                                    mHandler.removeCallbacksAndMessages(null);
                                    callPlaceListV1();
                                }
                            } else {
                                mHandler.removeCallbacksAndMessages(null);
                                callPlaceListV1();
                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 500);

            }
        });
        /**
         * Handling network failed refresh button click
         */
        mFragmentView.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This progress dialog is dismissed by the list response or error, or right away
                // when still offline.
                myDialog.ShowProgressDialog(true);
                mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CheckInternet.isNetwork(mContext)) {
                            mFragmentView.findViewById(R.id.rlRecyclerView).setVisibility(View.VISIBLE);
                            mFragmentView.findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                            showContentPlaceholderAnimation(true);
                            mFragmentView.findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                            showContentPlaceholderAnimation(false);
                            callPlaceListV1();
                        } else {
                            myDialog.CancelProgressDialog();
                            mFragmentView.findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
                            mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            setupNetworkErrorGif();
                        }
                    }
                }, 500);
            }
        });
    }
    /***************************************************************************************************
     *
     *  RecycleView  Defination
     *
     *  ************************************************************************************************/
    private void setupRecyclerView() {
        try {
            mRecyclerViewPlace.setLayoutManager(new RecyclerViewLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            mPlaceAdapter = new PlaceAdapter(mPlaceModelList, mContext, 0);
            mRecyclerViewPlace.setAdapter(mPlaceAdapter);
            mPlaceAdapter.notifyDataSetChanged();
            // Taps on a row reach itemClicked, with this fragment as the click listener.
            mPlaceAdapter.setClickListener(this);
        } catch (Exception e) {
        }
    }
    /***************************************************************************************************
     *
     *  Click Listener
     *
     *  ************************************************************************************************/

    @Override
    public void onClick(View view) {

        // The left toolbar text and the back icon both finish the host activity after 180 ms; any
        // other id, including the search filter button registered in initView, does nothing here.
        if (view.getId() == R.id.TXT_toolbar_left) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 180);
        } else if (view.getId() == R.id.img_toolbar_back) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 180);
        }

    }

    @Override
    public void itemClicked(String inId, View view, int position) {

        // Offline taps only show a snackbar. Online, the edit flag on HomeSlideActivity is raised
        // and the tapped row is read 180 ms later; the bounds check at that moment drops the tap
        // if the list was cleared or shortened in between.
        if (CheckInternet.isNetwork(mContext)) {
            HomeSlideActivity.isEditPostChanges = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ExAppValidationUtil.checkIndexOutOfBoundsException(mPlaceModelList.size(), position)) {
                        mSelectedPlaceModel = mPlaceModelList.get(position);
                        ExLog.ShowELog("findPlaceMapPictureAndUploadToServer", "findPlaceMapPictureAndUploadToServer Place_Id " + mSelectedPlaceModel.getPlaceId() + " MapUrlPath " + mSelectedPlaceModel.getMapUrlPath());
                        findPlaceMapPictureAndUploadToServer(mSelectedPlaceModel);
                    }
                }
            }, 180);


        } else {
            ExToast.internetConnectionErrorSnackbar(mContext);
        }
    }

    /**
     * Opens the map picture screen, or stores the selected place in the post data*/
    final void findPlaceMapPictureAndUploadToServer(PlaceModel _placeModel) {
        MyLog.ShowELog("FPMPAUTS", "FPMPAUTS FromLocFragment placeModel");
        MyLog.ShowELog("FPMPAUTS", "FromLocFragment Place_ID " + _placeModel.getPlaceId());
        MyLog.ShowELog("FPMPAUTS", "FromLocFragment Server_Place_ID " + _placeModel.getServer_Place_ID());
        // The explurgIn action hands the place to the map picture screen and waits for its result,
        // which onActivityResult answers by backing out of this screen; every other action stores
        // the place here.
        if (action.equalsIgnoreCase(ExPublicEnumVar.postType.explurgIn.toString())) {
            try {
                postType = ExCommonVar.POST_TYPE_EXPLURGE_IN;
                Intent intent = new Intent(mContext, FindPlaceMapPictureManagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(ExIntentKeys.INTENT_DATA1, action);
                bundle.putBoolean(ExIntentKeys.INTENT_DATA2, screenInEditMode);
                bundle.putInt(ExIntentKeys.INTENT_DATA3, ExCommonVar.POST_TYPE_EXPLURGE_IN);
                bundle.putSerializable(ExIntentKeys.INTENT_DATA4, _placeModel);
                // screenType decides the screen name sent as INTENT_DATA5: travelogueSummery is
                // passed on, anything else becomes fromLocation. A null screenType throws and is
                // caught, so the screen does not open.
                if (screenType.equals(ExPublicEnumVar.ScreenType.travelogueSummery.toString())) {
                    bundle.putSerializable(ExIntentKeys.INTENT_DATA5, ExPublicEnumVar.ScreenType.travelogueSummery.toString());
                } else {
                    bundle.putSerializable(ExIntentKeys.INTENT_DATA5, ExPublicEnumVar.ScreenType.fromLocation.toString());
                }
                intent.putExtras(bundle);
                // The request code is matched in onActivityResult.
                startActivityForResult(intent, ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST);
            } catch (Exception ex) {
            }
        } else {
            String post_Id = ApplicationClass.getSession().getPostID();
            // The place goes into the shared post data only when the session holds a post id; the
            // session's Place_ID preference is updated as well.
            if (!post_Id.equalsIgnoreCase("")) {
                try {
                    placeName = _placeModel.getPlaceName();
                    placeId = _placeModel.getPlaceId();
                    // For example, latitude "12.5" and longitude "77.1" give "12.5,77.1".
                    latiLongi = _placeModel.getPlaceLat() + "," + _placeModel.getPlaceLong();
                    address = _placeModel.getPlaceAddress();
                    ApplicationClass.getSession().SaveStringPref(ExApiKeys.Place_ID, _placeModel.getPlaceId());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    placeName = "";
                }
                try {
                    // The shared PostDataModel is read, given the place, the post id and postType,
                    // and stored back; any failure, such as a missing model, is swallowed.
                    postDataModel = MySingltonClass.getInstance().getPostDataModel();
                    postDataModel.setPostId(ApplicationClass.getSession().getPostID());
                    postDataModel.setIsExplurged(postType);
                    postDataModel.setFromLatLong(latiLongi);
                    postDataModel.setFromLocation(placeName);
                    postDataModel.setFromPlaceId(placeId);
                    postDataModel.setServerPId(_placeModel.getServer_Place_ID());
                    MySingltonClass.getInstance().setPostDataModel(postDataModel);
                } catch (Exception ex) {
                }
            }
            /*Open Ui Screen*/
            if (!screenInEditMode) {
                // Outside edit mode the host activity moves to its next step; only
                // CreateTravellingToActivity and CreateExplugeInActivity hosts are handled, and
                // any other host stays as it is.
                try {
                    if (getActivity() instanceof CreateTravellingToActivity) {
                        ((CreateTravellingToActivity) getActivity()).onClickNext();
                    } else if (getActivity() instanceof CreateExplugeInActivity) {
                        ((CreateExplugeInActivity) getActivity()).onClickNext();
                    }
                } catch (Exception e) {
                }
            } else {
                // In edit mode the place is written straight to the database for the post, the
                // host finishes, and a broadcast asks the preview screen to refresh.
                MySingltonClass.getDatabaseInstance().setTravellingOrWillGoToLocWithMapFromV2(placeName, latiLongi, placeId, post_Id);
                getActivity().finish();
                BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(mContext);
            }
        }
    }

    /**
     * Parses the place details response and continues with the selected place*/
    final void parsePlaceIDSearchResult(String response) {
        // Falls back to a blank model when nothing was selected. The Data field is read with
        // optString and parsed again, which works whether the server sends it as a nested object
        // or as a JSON string; an empty or malformed Data throws JSONException, which is only
        // printed, and nothing is forwarded.
        if (mSelectedPlaceModel == null) {
            mSelectedPlaceModel = new PlaceModel();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject = new JSONObject(jsonObject.optString(ExApiKeys.Data));
            mSelectedPlaceModel.setPlaceId(jsonObject.optString(ExApiKeys.Place_ID));
            // City and country already known from the list row are kept and only empty ones are
            // filled, while id, latitude and longitude are always replaced.
            if (mSelectedPlaceModel.getPlaceCity() == null || mSelectedPlaceModel.getPlaceCity().length() == 0) {
                mSelectedPlaceModel.setPlaceCity(jsonObject.optString(ExApiKeys.Place_City));
            }
            if (mSelectedPlaceModel.getPlaceCountry() == null || mSelectedPlaceModel.getPlaceCountry().length() == 0) {
                mSelectedPlaceModel.setPlaceCountry(jsonObject.optString(ExApiKeys.Place_Type));
            }
            mSelectedPlaceModel.setPlaceLat(jsonObject.optString(ExApiKeys.Place_Lat));
            mSelectedPlaceModel.setPlaceLong(jsonObject.optString(ExApiKeys.Place_Long));
            try {
                mSelectedPlaceModel.setPlaceCountryCode(jsonObject.optString(ExApiKeys.Country_Code));
            } catch (Exception e) {
            }
            findPlaceMapPictureAndUploadToServer(mSelectedPlaceModel);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever result the map picture screen returns, this screen backs out; the add-location
        // result does so only for a CreateExplugeInActivity host.
        if (requestCode == ExIntentKeys.INTENT_FIND_PLACE_MAP_PHOTO_REQUEST) {
            getActivity().onBackPressed();
        } else if (requestCode == ExIntentKeys.INTENT_ADD_NEW_LOCATION_REQUEST) {
            if (getActivity() instanceof CreateExplugeInActivity) {
                getActivity().onBackPressed();
            }
        }
    }

    /**
     * Display Network issue ui */
    final void showNetworkError(String error_type) {
        // The error view replaces the list only when nothing is shown yet, so a failed refresh
        // keeps the existing rows. A timeout also keeps the search bar visible and shows the
        // timeout message.
        showContentPlaceholderAnimation(false);
        try {
            if (mPlaceModelList != null && mPlaceModelList.size() == 0) {
                if (error_type.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                    mFragmentView.findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                    mFragmentView.findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
                    mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                    ((TextView) mFragmentView.findViewById(R.id.network)).setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    setupNetworkErrorGif();
                } else {
                    mFragmentView.findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
                    mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                    setupNetworkErrorGif();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Hit Place list api*/
    final void callPlaceListV1() {
        try {
            // Each load starts with a blank selected place. The response arrives in
            // responseListener under the nearByPlacesList tag; offline, the dialog and spinner
            // stop and the network error view replaces the search bar and list, and any exception
            // also stops the dialog and spinner.
            mSelectedPlaceModel = new PlaceModel();
            if (CheckInternet.isNetwork(mContext)) {
                PlacesApisServices.nearByPlacesList(getActivity(), mPageNo, Request_Type, strCategoryType, ApplicationClass.getGAS(), responseListener);
            } else {
                myDialog.CancelProgressDialog();
                swipeRefreshLayout.setRefreshing(false);
                mFragmentView.findViewById(R.id.searchbar).setVisibility(View.GONE);
                mFragmentView.findViewById(R.id.rlRecyclerView).setVisibility(View.GONE);
                mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                setupNetworkErrorGif();
            }
        } catch (Exception ex) {
            myDialog.CancelProgressDialog();
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * form list data*/
    public static class parseData extends AsyncTask<Void, Void, String> {
        /**
         * Held weakly so the task does not keep the fragment alive; every step reaches the
         * fragment through get().
         */
        private final WeakReference<FromLocFragment> mActRef;
        private String response;

        parseData(FromLocFragment context, String result) {
            response = result;
            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before parsing: hides the no-data view and empties the shown
            // list, so the old rows disappear while the new ones are built.
            mActRef.get().showHideNoDataFoundView(View.GONE);
            mActRef.get().mPlaceModelList.clear();
            mActRef.get().mPlaceAdapter.notifyDataSetChanged();

        }

        @Override
        public String doInBackground(Void... params) {
            // Data holds the place array, read with optString and parsed again as in
            // parsePlaceIDSearchResult. The place id, image, country code, map and photo paths and
            // server id pass through ExTermLayoutUtil.decryptionPlaceModule; other fields are
            // copied as given. A malformed response stops parsing at that point, keeping the
            // places already added, and the task returns null either way.
            JSONArray jsonArray = null;
            try {
                JSONObject jsonObject = new JSONObject(response);

                jsonArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));
                // optString gives "" when extraJson has no "toplaceid", so the travelling filter
                // below then drops only places whose decoded id is empty.
                String lastTravelledTID = mActRef.get().extraJson.optString("toplaceid");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject JO = jsonArray.optJSONObject(i);
                    PlaceModel mPlaceModel = new PlaceModel();
                    String PlaceID_str = ExTermLayoutUtil.decryptionPlaceModule(JO.optString(ExApiKeys.Place_ID));
                    /*
                     * Skip the last travelled location when travelling */
                    if (action.equalsIgnoreCase(ExPublicEnumVar.postType.travelling.toString())) {
                        if (lastTravelledTID != null) {
                            if (!PlaceID_str.equalsIgnoreCase(lastTravelledTID)) {
                                mPlaceModel.setPlaceId(PlaceID_str);
                                mPlaceModel.setPlaceName(JO.optString(ExApiKeys.Place_Name));
                                mPlaceModel.setPlaceAddress(JO.optString(ExApiKeys.Place_Address));
                                mPlaceModel.setPlaceCity(JO.optString(ExApiKeys.Place_City));

                                mPlaceModel.setPlaceCountry(JO.optString(ExApiKeys.Place_Country));
                                mPlaceModel.setTotalExpl(JO.optString(ExApiKeys.Total_Explurgedin));
                                mPlaceModel.setPlaceLat(JO.optString(ExApiKeys.Place_Lat));
                                mPlaceModel.setPlaceLong(JO.optString(ExApiKeys.Place_Long));
                                mPlaceModel.setPlaceImage(ExTermLayoutUtil.decryptionPlaceModule(JO.optString(ExApiKeys.Place_Image)));
                                mPlaceModel.setDistance(JO.optString(ExApiKeys.Distance));
                                mPlaceModel.setPlaceType(JO.optString(ExApiKeys.Place_Type));
                                // Optional fields sit in their own try blocks so that a failure in
                                // one leaves the rest of the place intact.
                                try {
                                    mPlaceModel.setPlaceCountryCode(ExTermLayoutUtil.decryptionPlaceModule(JO.optString(ExApiKeys.Country_Code)));
                                } catch (Exception e) {
                                }
                                mPlaceModel.setMapUrl(JO.optString(ExApiKeys.map_url));

                                mPlaceModel.setPlacePhotoReference(JO.optString(ExApiKeys.place_photo_reference));
                                mPlaceModel.setPlacePhotoUrl(JO.optString(ExApiKeys.place_photo_url));
                                mPlaceModel.setExplurgeText(JO.optString(ExApiKeys.Explurge_Text));
                                try {
                                    mPlaceModel.setMapUpdateStatus(JO.optString(ExApiKeys.Map_Update_Status));
                                } catch (Exception ec) {
                                }
                                try {
                                    mPlaceModel.setMapUrlPath(ExTermLayoutUtil.decryptionPlaceModule(JO.optString(ExApiKeys.map_url_path)));
                                    mPlaceModel.setPlacePhotoUrlPath(ExTermLayoutUtil.decryptionPlaceModule(JO.optString(ExApiKeys.place_photo_url_path)));
                                } catch (Exception ec) {
                                }
                                try {
                                    mPlaceModel.setPlaceRating(JO.optString(ExApiKeys.Place_Rating));
                                } catch (Exception ec) {
                                }
                                try {
                                    mPlaceModel.setServer_Place_ID(ExTermLayoutUtil.decryptionPlaceModule(JO.optString(ExApiKeys.Server_Place_ID)));
                                } catch (Exception ec) {
                                }
                                mActRef.get().mPlaceModelList.add(mPlaceModel);
                            }
                        }
                    } else {
                        mPlaceModel.setPlaceId(PlaceID_str);
                        mPlaceModel.setPlaceName(JO.optString(ExApiKeys.Place_Name));
                        mPlaceModel.setPlaceAddress(JO.optString(ExApiKeys.Place_Address));
                        mPlaceModel.setPlaceCity(JO.optString(ExApiKeys.Place_City));
                        mPlaceModel.setPlaceCountry(JO.optString(ExApiKeys.Place_Country));
                        mPlaceModel.setTotalExpl(JO.optString(ExApiKeys.Total_Explurgedin));
                        mPlaceModel.setPlaceLat(JO.optString(ExApiKeys.Place_Lat));
                        mPlaceModel.setPlaceLong(JO.optString(ExApiKeys.Place_Long));
                        mPlaceModel.setPlaceImage(ExTermLayoutUtil.decryptionPlaceModule(JO.optString(ExApiKeys.Place_Image)));
                        mPlaceModel.setDistance(JO.optString(ExApiKeys.Distance));
                        mPlaceModel.setPlaceType(JO.optString(ExApiKeys.Place_Type));
                        try {
                            mPlaceModel.setPlaceCountryCode(ExTermLayoutUtil.decryptionPlaceModule(JO.optString(ExApiKeys.Country_Code)));
                        } catch (Exception e) {
                        }
                        mPlaceModel.setMapUrl(JO.optString(ExApiKeys.map_url));

                        mPlaceModel.setPlacePhotoReference(JO.optString(ExApiKeys.place_photo_reference));
                        mPlaceModel.setPlacePhotoUrl(JO.optString(ExApiKeys.place_photo_url));
                        mPlaceModel.setExplurgeText(JO.optString(ExApiKeys.Explurge_Text));
                        try {
                            mPlaceModel.setMapUpdateStatus(JO.optString(ExApiKeys.Map_Update_Status));
                        } catch (Exception ec) {
                        }
                        try {
                            mPlaceModel.setMapUrlPath(ExTermLayoutUtil.decryptionPlaceModule(JO.optString(ExApiKeys.map_url_path)));
                            mPlaceModel.setPlacePhotoUrlPath(ExTermLayoutUtil.decryptionPlaceModule(JO.optString(ExApiKeys.place_photo_url_path)));
                        } catch (Exception ec) {
                        }
                        try {
                            mPlaceModel.setPlaceRating(JO.optString(ExApiKeys.Place_Rating));
                        } catch (Exception ec) {
                        }
                        try {
                            mPlaceModel.setServer_Place_ID(ExTermLayoutUtil.decryptionPlaceModule(JO.optString(ExApiKeys.Server_Place_ID)));
                        } catch (Exception ec) {
                        }
                        mActRef.get().mPlaceModelList.add(mPlaceModel);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            try {
                // Only a list loaded without a keyword search becomes the new mPlaceList, which
                // afterTextChanged restores when the search is cleared. An empty result shows the
                // no-data view and the search result label; errors here, including a fragment that
                // is gone, are swallowed.
                if (!mActRef.get().isSearchByKey) {
                    mActRef.get().mPlaceList.clear();
                    mActRef.get().mPlaceList.addAll(mActRef.get().mPlaceModelList);
                }
                mActRef.get().mPlaceAdapter.notifyDataSetChanged();
                mActRef.get().PB_map.setVisibility(View.GONE);
                if (mActRef.get().mPlaceModelList != null && mActRef.get().mPlaceModelList.size() > 0) {
                    mActRef.get().showHideNoDataFoundView(View.GONE);
                    mActRef.get().mFragmentView.findViewById(R.id.rlRecyclerView).setVisibility(View.VISIBLE);
                    mActRef.get().mFragmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                } else {
                    mActRef.get().showHideNoDataFoundView(View.VISIBLE);
                    mActRef.get().lblSearchResult.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }

        }
    }

    /***************************************************************************************************
     *
     *  NetWork Handling Controller
     *
     *  ************************************************************************************************/
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }
    /***************************************************************************************************
     *
     *  Common and Custom Method/
     *
     *  ************************************************************************************************/


    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
    }

    /**
     * Intilizing Local Host Receiver which helps one fragment/activity to talk with other fragment/activity
     */
    private void initReceivers() {
        // The receiver reloads the nearby list only for an EVENT_LOCATION_UPDATE intent whose
        // screenRequested names this class and whose status is "1"; other statuses are only
        // logged.
        connectivityReceiver = new ConnectivityReceiver();
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                    String screenRequested = intent.getStringExtra("screenRequested");
                    if (screenRequested != null) {
                        if (screenRequested.equals(FromLocFragment.class.getName())) {
                            String status = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                            if (status != null && status.equalsIgnoreCase("1")) {
                                myDialog.CancelProgressDialog();
                                showContentPlaceholderAnimation(false);
                                callPlaceListV1();
                            } else {
                                MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                            }
                        }
                    }
                }
            }
        };
    }

    private void initContentPlaceholderAnimation() {
        // Must run before showContentPlaceholderAnimation is used, since that method starts and
        // stops this view.
        mShimmerViewContainer = (ShimmerFrameLayout) mFragmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * true swaps the list for the shimmer placeholder and hides the no-data view; false does the
     * reverse. Exceptions, such as a call before the shimmer view has been found, are swallowed.
     */
    final void showContentPlaceholderAnimation(boolean isShow) {
        try {
            if (isShow) {
                showHideNoDataFoundView(View.GONE);
                mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
                mRecyclerViewPlace.setVisibility(View.GONE);
            } else {
                mFragmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
                mRecyclerViewPlace.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    private void showHideNoDataFoundView(int visibilityState) {
        try {
            // The view with id inclue_no_data_found_dark_mode is looked up in whichever layout was
            // inflated; if it is missing, the exception is swallowed.
            if (mFragmentView != null) {
                mFragmentView.findViewById(R.id.inclue_no_data_found_dark_mode).setVisibility(visibilityState);
            }
        } catch (Exception ex) {
        }
    }

    private void showShowCaseViewSequence() {
        try {
            CommonMethods.isShowcaseVisibleForUser(mContext, ExPublicEnumVar.ShowcaseScreen.fromLocation.toString());
        } catch (Exception e) {
        }
    }

    private void showShowCaseViewSequenceTravelling() {
        try {
            ApplicationClass.getSession().readPrefBooleanParameter(SessionKeys.appShowCaseVisibleForUser);
        } catch (Exception e) {
        }
    }

    private void setupRecyclerViewPlaceFilter() {
        // Uses getView(), so it can only run after onCreateView has returned, as it does from
        // onViewCreated.
        mRecycleViewPlaceFilter = getView().findViewById(R.id.rv_place_filter);
        mRecycleViewPlaceFilter.setNestedScrollingEnabled(true);
        mRecycleViewPlaceFilter.setHasFixedSize(true);
        placeFilterLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecycleViewPlaceFilter.setLayoutManager(placeFilterLinearLayoutManager);
        // Adapter over mPlaceFilterList; the animator gives added and removed chips a 500 ms
        // animation.
        mRecycleAdapterAddFrnd = new ExPlaceFilterAdapter(mPlaceFilterList, mContext);
        // to set animation while notifying
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecycleViewPlaceFilter.setItemAnimator(animator);
        mRecycleViewPlaceFilter.setAdapter(mRecycleAdapterAddFrnd);
        mRecycleAdapterAddFrnd.setOnAdaptorItemClickListener(new ExPlaceFilterAdapter.OnPlaceFilterAdapterListener() {
            @Override
            public void onItemClickListener(int position, MasterDataModel _masterDataModel, View view) {
                try {
                    if (placeFilterLinearLayoutManager != null) {
                        // The tapped chip is scrolled to 50 px from the row's start; if that
                        // throws, a plain scroll to the position is used instead.
                        placeFilterLinearLayoutManager.scrollToPositionWithOffset(position, 50);
                    }
                } catch (Exception e) {
                    if (mRecycleViewPlaceFilter != null) {
                        mRecycleViewPlaceFilter.scrollToPosition(position);
                    }
                }
                // Tapping the category already selected does nothing. A new one empties the list,
                // shows the placeholder and reloads: a keyword search when the text is at least
                // the minimum length, otherwise the nearby list.
                if (!strCategoryType.equalsIgnoreCase(_masterDataModel.getLookupCode())) {
                    try {
                        mPlaceModelList.clear();
                        mPlaceAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    showContentPlaceholderAnimation(true);
                    strCategoryType = _masterDataModel.getLookupCode();
                    if (!TextUtils.isEmpty(searchedText)) {
                        if (searchedText.length() >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                            searchLocationByKeyHandler(searchedText);
                        } else {
                            callPlaceListV1();
                        }
                    } else {
                        callPlaceListV1();
                    }
                }
            }
        });
        try {
            // The cached filter file is used first, and a read with categories returns early, so the
            // categories API is called only when there is no cache, it holds none or reading it fails.
            String mFilterString = ExFileUtil.mReadJsonFilterData(mContext);
            if (mFilterString != null) {
                /*API LOGIC STARTS*/
                List<MasterDataModel> responseList = ExCommonMethods.passApiPlaceFilterResponse(mFilterString);
                /*API LOGIC ENDS*/
                mPlaceFilterList.addAll(responseList);
                mRecycleAdapterAddFrnd.notifyDataSetChanged();
                if (!responseList.isEmpty()) {
                    return;
                }
            }
        } catch (Exception ex) {
        }
        /*API LOGIC STARTS*/
        ExApiRequests exApiRequests = new ExApiRequests();
        // Without a usable cache the categories are requested; a non-empty response is saved to
        // the filter file first, so the next setup reads it from there, and then parsed into the
        // row. Errors are ignored and the row stays as it is.
        exApiRequests.MakeGetStrRequest(mContext, ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES, ExApiUrls.popularExplurgesCategories, new ResponseListener() {
            @Override
            public void getResponse(String result, String tag) throws JSONException {
                if (!TextUtils.isEmpty(result)) {
                    {/*Saving String Into File*/
                        ExFileUtil.mCreateAndSaveFilterFile(mContext, result);
                    }
                    List<MasterDataModel> responseList = ExCommonMethods.passApiPlaceFilterResponse(result);
                    mPlaceFilterList.addAll(responseList);
                    mRecycleAdapterAddFrnd.notifyDataSetChanged();
                }
            }

            @Override
            public void getResponseError(String message, String tag) {
            }
        }, ExApiRequests.HeaderKey);


    }

    private void setupNetworkErrorGif() {
        // Text colours and the animated Wi-Fi image follow the dark mode flag; getView() must be
        // non-null, so this needs the fragment's view to exist.
        ImageView imgViewNetWorkError = getView().findViewById(com.lorrenia.resources.R.id.img_network_error);

        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(imgViewNetWorkError);
        } else {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(imgViewNetWorkError);
        }
    }
}
