/*
 * Shows nearby places as a vertical, paged list and a horizontal row of place categories, both
 * filled from one places API response. It reloads them on pull-to-refresh, on scrolling to the
 * end, on category taps, on search text pushed in through updateFilterForPlaceSearch, from the
 * retry buttons and on a location-update local broadcast. Every load ends in getPopularExpList,
 * whose callback passes the JSON to parsePlaceResponse or handles the error itself. The fields
 * mPageNo, isLoadingData, isSwipeRefresh, pageNotAvailable, searchText and strCategoryType are
 * shared by all these paths and decide whether a response appends a page or replaces the list.
 * Text searches are debounced by a one-second Timer, and location refreshes come back through
 * onActivityResult with request code 124 or through the broadcast receiver.
 */
package com.lordador.wallsearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.place.PlaceApiBaseModel;
import com.lorrenia.models_module.place.PlaceCategoryResponse;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.networking.apis.services.PlacesApisServices;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.placedetailsmod.PlaceDetailsActivity;
import com.lorrenia.placemod.adapters.PlaceCategoryAdapter;
import com.lorrenia.placemod.adapters.PlacesAdapter;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.location.ExLocationUtils;
import com.lordador.network.Volley.VollyError;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Keyboard hiding only works when the instance is built through newInstance or the one-argument
 * constructor, since only those set wallSearchListener.
 */
public class WallPlacesSearchFragment extends Fragment {
    /**
     * Set from getActivity() in onViewCreated, so it is null before the view exists; initView and
     * every helper that builds objects from it must run after that assignment.
     */
    private Activity mContext;

    /**
     * Common Objects
     */
    private View mFargmentView;
    /**
     * Static, so all instances of the fragment share one object, and each initView call replaces
     * it.
     */
    public static VollyRequests vollyRequests;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    public MySession mySession;
    public MyDialog myDialog;
    public DatabaseHandler db;
    public LinearLayoutManager placeFilterLinearLayoutManager;
    private PlacesAdapter mRecycaleAdapter;
    private PlaceCategoryAdapter mPlaceCategoryAdapter;
    /**
     * Built in initReceivers, registered in registerLocalBroadcast and unregistered in onDetach,
     * all through the LocalBroadcastManager of the application context.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * Null when the no-argument constructor was used, which is why the touch listener checks it
     * before asking to hide the keyboard.
     */
    public WallSearchListener wallSearchListener;
    /**
     * Backing list of mPlaceCategoryAdapter; parsePlaceResponse clears and refills it in place
     * rather than replacing the reference, so the adapter keeps seeing the current categories.
     */
    public List<PlaceCategoryResponse> mPopulareFilterTeamList = new ArrayList<>();


    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Place category filter list
     */
    private RecyclerView mRecycleViewPlaceFilter;
    /**
     * Backing list of mRecycaleAdapter, shared by reference; while a further page loads it ends
     * with a null entry added by showRecyclerViewLoader, so its size then counts one extra slot.
     */
    private List<PlaceResponseModel> mRecyclerDataList;

    /**
     * Its pending callbacks are cleared when the search text becomes empty.
     */
    private Handler mHandler = new Handler();
    /**
     * Refreshed from the session's stored user coordinates before the network-error retry and when
     * the search text is cleared; a parse failure leaves the previous values, which start at 0.0.
     */
    public Double mLatitude = 0.0, mLongitude = 0.0;
    /**
     * True from a pull-to-refresh or category change until parsePlaceResponse's finally block or
     * the error callback clears it; while true, further pull gestures are ignored.
     */
    public boolean isSwipeRefresh = false;
    /**
     * Index of the last tapped place row, -1 until a row is tapped.
     */
    public int SELECTED_ITEM_POSITION = -1;
    private int lacalPage = 1;
    /**
     * Text of the last successful search
     */
    public String onSearchedText = "";
    private List<PlaceResponseModel> mFirstPageSearchedData;
    private List<PlaceResponseModel> mFirstPagePlaceData;
    public ImageView ivSearch;
    /**
     * strCategoryType is sent as the category of every places request and starts at "1".
     * searchText holds the latest text given to updateFilterForPlaceSearch, and an empty value
     * selects the plain popular list on refresh and on category change.
     */
    public String strCategoryType = "1", searchText = "";

    /**
     * recycler view for list
     */
    private RecyclerView mRecyclerView;
    /**
     * Holds the single pending debounced search; searchExpluegerByKeyHandler cancels it before
     * scheduling a new one, so only the last call within a second reaches the API.
     */
    private Timer mApplyDelayer;
    /**
     * Variable for Listing
     */
    public TextView mEmptyList;
    /**
     * mPageNo is the 1-based page sent with every request; paging increments it before the call,
     * and failed or empty page loads decrement it back. mSelectMilesRadius is sent as the radius,
     * and scrollDirectionY keeps the latest vertical scroll delta.
     */
    public int mPageNo = 1, mSelectMilesRadius = 7, scrollDirectionY;
    /**
     * Both are sent as strings with each places request.
     */
    public int mSearchType = 1, mSortBy = 1;
    /**
     * Set after an empty page arrives during paging; getPopularExpList clears it whenever mPageNo
     * is 1.
     */
    private boolean pageNotAvailable = false;
    /**
     * True from the moment a next page is requested until its response or error is handled; the
     * scroll listener returns early while it is set, so scrolling cannot start a second page
     * request meanwhile.
     */
    public boolean isLoadingData = false;
    /**
     * Set once a text search is started; the scroll listener then pages through
     * searchExpluegerByKeyHandler instead of getPopularExpList.
     */
    public boolean isSearchTabActive = false;


    /**
     * The framework uses this constructor to recreate the fragment, and such an instance has no
     * wallSearchListener.
     */
    public WallPlacesSearchFragment() {
        // Required empty public constructor
    }

    public WallPlacesSearchFragment(WallSearchListener wallSearchListener) {
        this.wallSearchListener = wallSearchListener;
    }

    /**
     * The listener is passed through the constructor rather than through arguments, so it is lost
     * when the system recreates the fragment with the empty constructor.
     */
    public static WallPlacesSearchFragment newInstance(WallSearchListener wallSearchListener) {

        return new WallPlacesSearchFragment(wallSearchListener);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MyLog.ShowELog("WallSearchFragment", "WallPlacesSearchFragment onAttach..");
    }

    /**
     * Picks the dark or normal layout from the session setting. Both layouts are later searched by
     * the same view ids without checking which one was inflated, so both must contain them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.ShowELog("WallSearchFragment", "WallPlacesSearchFragment onCreateView..");
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            mFargmentView = inflater.inflate(R.layout.frame_wall_places_search_dark_mode, container, false);
        } else {
            mFargmentView = inflater.inflate(R.layout.frame_wall_places_search, container, false);
        }
        return mFargmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.ShowELog("WallSearchFragment", "WallPlacesSearchFragment onCreate ======================..");
    }

    /**
     * The steps run in a fixed order. mContext must be set before initView uses it, and the lists
     * and adapters must exist before listeners or responses touch them. The shimmer container must
     * be found before any placeholder call, and initReceivers must build the receiver before
     * registerLocalBroadcast registers it.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        MyLog.ShowELog("WallSearchFragment", "WallPlacesSearchFragment onActivityCreated..");
        initView();
        setupRecyclerView();
        initListener();
        setupRecyclerViewPlaceFilter();
        initContentPlaceholderAnimation();
        initReceivers();
        registerLocalBroadcast();
        setupNetworkErrorGif();
    }


    /**
     * Creates the helper objects bound to mContext and finds the swipe layout and the list;
     * setupRecyclerView looks both views up again and gets the same views.
     */
    private void initView() {
        db = new DatabaseHandler(mContext);
        mySession = new MySession(mContext);
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(mContext);
        mySwipeRefreshLayout = (SwipeRefreshLayout) mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) mFargmentView.findViewById(R.id.recyclerView);
    }

    /**
     * Wires every user-driven reload: pull-to-refresh, touch on the list, scroll-to-end paging and
     * the two retry controls.
     */
    private void initListener() {
        // Pull to refresh reloads the list.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                /**
                 * Network is connected or not.
                 */
                if (CheckInternet.isNetwork(mContext)) {
                    // isSwipeRefresh blocks a second refresh until parsePlaceResponse or the error
                    // callback clears it.
                    StaticMethods.freeMemory();
                    // mPageNo is reset to 1 before the delayed call so the first page is asked
                    // for, and since isLoadingData is not set, parsePlaceResponse replaces the
                    // list rather than appending.
                    if (!isSwipeRefresh) {
                        mPageNo = 1;
                        isSwipeRefresh = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // A non-empty search text refreshes the search results through the
                                // one-second debounce; otherwise the popular list is reloaded at
                                // once with the shimmer placeholder shown.
                                if (searchText != null && !searchText.equalsIgnoreCase("")) {
                                    searchExpluegerByKeyHandler(searchText, mPageNo);
                                } else {
                                    showContentPlaceholderAnimation(true);
                                    getPopularExpList(mPageNo);
                                }
                            }
                        }, 100);

                    }
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.internetConnectionErrorSnackbar(mContext);
                }
            }
        });
        // Any touch on the list asks the host to hide the keyboard.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (wallSearchListener != null) {
                    wallSearchListener.showHideKeyboard(false);
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and delivers taps.
                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Recorded before the early return so the latest direction is kept even while a
                // page is loading.
                scrollDirectionY = dy;
                if (isLoadingData) return;
                LinearLayoutManager layoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Paging starts only when the last row is visible and the list holds more than 10
                // rows. For example, with 20 rows the request fires when index 19 shows, while a
                // first page of 10 or fewer rows never pages.
                if (lastVisibleItemPosition == mRecyclerDataList.size() - 1 && mRecyclerDataList.size() > 10) {
                    if (pageNotAvailable) return;

                    if (CheckInternet.isNetwork(mContext)) {
                        showInternetErrorOnBottom(false, "");
                        // Appends the loader entry before the delay, so further scroll events
                        // during the 500 ms wait return early. isLoadingData is also set on the
                        // next line because showRecyclerViewLoader sets it only for a non-empty
                        // list.
                        showRecyclerViewLoader();
                        isLoadingData = true;
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // The page counter is incremented at the moment of the call, e.g.
                                // from 1 to 2 for the second page; an empty or failed reply
                                // decrements it back.
                                if (isSearchTabActive) {
                                    searchExpluegerByKeyHandler(searchText, ++mPageNo);
                                } else {
                                    getPopularExpList(++mPageNo);
                                }
                            }
                        }, 500);
                    } else {
                        // Offline, no request is made and the bottom retry row is shown instead;
                        // mPageNo stays unchanged.
                        showInternetErrorOnBottom(true, "");
                    }
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // network error refresh handler
        (mFargmentView.findViewById(R.id.txt_network_error_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (getView().findViewById(R.id.include_ll_network_error)).setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                // After 500 ms the network is checked again. Online, the stored user coordinates
                // are read; if they are valid, page 1 of the popular list is loaded, otherwise a
                // location update is requested with code 124, the code onActivityResult handles.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                        if (CheckInternet.isNetwork(mContext)) {
                            try {
                                // A missing or unparsable value is swallowed, so the previous
                                // coordinates, starting at 0.0, go to the validity check.
                                mLatitude = Double.parseDouble(
                                        ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE));
                                mLongitude = Double.parseDouble(
                                        ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE));
                            } catch (Exception e) {
                            }
                            if (ExAppValidationUtil.isValidateLatLng(mLatitude, mLongitude)) {
                                mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                                mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                                mPageNo = 1;
                                mPageNo = 1;
                                showContentPlaceholderAnimation(true);
                                getPopularExpList(mPageNo);
                            } else {
                                if (CheckInternet.isNetwork(mContext)) {
                                    showContentPlaceholderAnimation(true);
                                    ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(getActivity(), WallPlacesSearchFragment.this, 124);
                                }
                            }
                        } else {
                            // Still offline: after a further 200 ms the placeholder is stopped and
                            // the full-screen error is shown again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showContentPlaceholderAnimation(false);
                                    mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                }
                            }, 200);
                        }
                    }
                }, 500);
            }
        });

        (mFargmentView.findViewById(R.id.imgWallInternetErrorRetry)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bottom retry after a failed page: online, it hides the error row, adds the
                // loader entry and after 500 ms requests the next page. The error handlers already
                // decremented mPageNo, so ++mPageNo asks for the failed page again, e.g. 2 after a
                // failed page 2.
                if (CheckInternet.isNetwork(getActivity())) {
                    getView().findViewById(R.id.llListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This requests the popular list even when the failed page came from a
                            // text search.
                            getPopularExpList(++mPageNo);
                        }
                    }, 500);
                } else {
                    // Offline, nothing is requested: the retry icon is swapped for a progress bar
                    // for ExCommonVar.LIST_BOTTOM_RETRY_DELAY and then restored.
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
     * Creates the place lists before the adapter so PlacesAdapter holds the same mRecyclerDataList
     * object that later code clears, fills and pads with the loader entry.
     */
    private void setupRecyclerView() {
        mRecyclerDataList = new ArrayList<>();
        /**
         * Searched data list
         */
        mFirstPageSearchedData = new ArrayList<>();
        mFirstPagePlaceData = new ArrayList<>();
        mySwipeRefreshLayout = (SwipeRefreshLayout) mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mEmptyList = (TextView) mFargmentView.findViewById(R.id.textViewEmptyList);
        mEmptyList.setTypeface(mEmptyList.getTypeface(), Typeface.NORMAL);
        mRecyclerView = (RecyclerView) mFargmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecycaleAdapter = new PlacesAdapter(mRecyclerDataList, mContext);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        mRecycaleAdapter.onAdapterItemClickListener(new PlacesAdapter.OnItemAdapterClickListener() {
            @Override
            public void onItemClick(final int position, View v, final String action) {
                // A tap opens the place details screen for that row's model; any exception is
                // swallowed, so a tap on the null loader entry opens nothing.
                if (position >= 0) {
                    try {
                        SELECTED_ITEM_POSITION = position;
                        PlaceResponseModel singleProductData = (PlaceResponseModel) mRecyclerDataList.get(position);

                        double latitude = 0, longitude = 0;
                        try {
                            // Unparsable coordinates fall back to 0 for the LatLng, while the
                            // string built below uses the raw values as they are.
                            latitude = Double.parseDouble(singleProductData.getPlaceLat());
                            longitude = Double.parseDouble(singleProductData.getPlaceLong());
                        } catch (Exception e) {
                        }
                        LatLng toLatLng = new LatLng(latitude, longitude);
                        String toLocation = singleProductData.getPlaceLat() + "," + singleProductData.getPlaceLong();
                        Intent intent = new Intent(mContext, PlaceDetailsActivity.class);
                        // The extra is "0<->" followed by "lat,long", e.g. "0<->12.5,77.1" for a
                        // place at 12.5 and 77.1.
                        intent.putExtra("from", "0<->" + toLocation);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, singleProductData.getPlaceName());
                        intent.putExtra(ExIntentKeys.INTENT_DATA2, singleProductData.getPlaceName());
                        intent.putExtra(ExIntentKeys.INTENT_DATA3, singleProductData);
                        intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.popularLocation.toString());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // Started for a result with INTENT_PLACE_DETAILS_REQUEST, but
                        // onActivityResult acts only on code 124, so the returned result changes
                        // nothing here.
                        startActivityForResult(intent, ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST);
                    } catch (Exception ignore) {
                    }
                }
            }
        });
    }

    /**
     * Builds the horizontal category row backed by mPopulareFilterTeamList; its items come from
     * the categoryData of each successful places response.
     */
    private void setupRecyclerViewPlaceFilter() {
        mRecycleViewPlaceFilter = (RecyclerView) mFargmentView.findViewById(R.id.rv_place_filter);
        mRecycleViewPlaceFilter.setNestedScrollingEnabled(true);
        mRecycleViewPlaceFilter.setHasFixedSize(true);
        //use a linear layout manager
        placeFilterLinearLayoutManager =
                new LinearLayoutManager(mContext,
                        LinearLayoutManager.HORIZONTAL, false);
        mRecycleViewPlaceFilter.setLayoutManager(placeFilterLinearLayoutManager);
        mPlaceCategoryAdapter = new PlaceCategoryAdapter(mPopulareFilterTeamList, mContext);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecycleViewPlaceFilter.setItemAnimator(itemAnimator);
        mRecycleViewPlaceFilter.setAdapter(mPlaceCategoryAdapter);

        mPlaceCategoryAdapter.setOnAdaptorItemClickListener(new PlaceCategoryAdapter.OnPlaceFilterAdapterListener() {
            @Override
            public void onItemClickListener(int position, PlaceCategoryResponse placeCategoryResponse, View viewLayout) {
                try {
                    if (placeFilterLinearLayoutManager != null) {
                        // Scrolls the tapped category to 50 px from the start of the row, falling
                        // back to a plain scroll if that throws.
                        placeFilterLinearLayoutManager.scrollToPositionWithOffset(position, 50);
                    }
                } catch (Exception e) {
                    if (mRecycleViewPlaceFilter != null) {
                        mRecycleViewPlaceFilter.scrollToPosition(position);
                    }
                }
                // Tapping the category that is already active does nothing; the comparison ignores
                // case.
                if (!strCategoryType.equalsIgnoreCase(placeCategoryResponse.getCategoryType())) {
                    updatePlaceFilter(placeCategoryResponse);
                }
            }
        });

    }

    /**
     * Fetch popular places list
     */
    private void getPopularExpList(int pPageNo) {
        // Any first-page request clears pageNotAvailable, so a new search, refresh or category
        // lets paging run again.
        if (mPageNo == 1) {
            pageNotAvailable = false;
        }
        // The page sent is the field mPageNo, which callers set before calling, and the
        // coordinates come from ExSession rather than from mLatitude and mLongitude. Arguments go
        // in order: search type, radius, search text, sort order, an empty string, page, category
        // type, latitude, longitude.
        PlacesApisServices.apiPopularPlacesList(getActivity(),
                String.valueOf(mSearchType), String.valueOf(mSelectMilesRadius),
                searchText, String.valueOf(mSortBy),
                "", mPageNo, strCategoryType,
                String.valueOf(ExSession.getInstance(getActivity()).getUserLatitude()),
                String.valueOf(ExSession.getInstance(getActivity()).getUserLongitude()),

                new ResponseListener() {
                    @Override
                    public void getResponse(String response, String apiName) throws JSONException {
                        try {
                            // On success the dialog, placeholder and refresh spinner are stopped
                            // before parsing; exceptions thrown here are swallowed.
                            myDialog.CancelProgressDialog();
                            showContentPlaceholderAnimation(false);
                            mySwipeRefreshLayout.setRefreshing(false);
                            parsePlaceResponse(response);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void getResponseError(String error, String apiName) {
                        try {
                            // Clearing isSwipeRefresh here lets pull-to-refresh work again after a
                            // failed load.
                            isSwipeRefresh = false;
                            myDialog.CancelProgressDialog();
                            showContentPlaceholderAnimation(false);
                            mySwipeRefreshLayout.setRefreshing(false);
                            // Timeouts and network errors are handled alike. A failed paging load
                            // removes the loader entry, steps mPageNo back and shows the bottom
                            // retry row. A failed first load shows the full-screen error with the
                            // timeout text if the list is empty, or only a snackbar if rows are
                            // already shown.
                            if (error.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                                if (isLoadingData) {
                                    hideRecyclerViewLoader();
                                    // isLoadingData stays set in this branch, so the scroll
                                    // listener keeps returning early; the bottom retry button is
                                    // what requests the page again.
                                    --mPageNo;
                                    getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                                } else {
                                    if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                                        getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                        ((TextView) getView().findViewById(R.id.network)).setText(getResources().getString(R.string.internet_error_time_out_text));
                                    } else {
                                        ExToast.internetConnectionErrorSnackbar(getActivity());
                                    }
                                }
                            } else if (error.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {
                                if (isLoadingData) {
                                    hideRecyclerViewLoader();
                                    --mPageNo;
                                    getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                                } else {
                                    if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                                        getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                        ((TextView) getView().findViewById(R.id.network)).setText(getResources().getString(R.string.internet_error_time_out_text));
                                    } else {
                                        ExToast.internetConnectionErrorSnackbar(getActivity());
                                    }
                                }
                            } else {
                                // Any other error ends a paging load fully, including clearing
                                // isLoadingData, and shows a generic snackbar.
                                if (isLoadingData) {
                                    hideRecyclerViewLoader();
                                    --mPageNo;
                                    isLoadingData = false;
                                }
                                ExToast.custSnackbar(mContext, getString(R.string.alert_something_went_wrong));
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
        );
    }

    /**
     * Turns a places response into list changes. On a true status it records the search text,
     * refreshes the category row, then appends the page when paging or replaces the list
     * otherwise. The finally block undoes a paging load the body did not finish, and the no-data
     * view is toggled from the final row count.
     */
    private void parsePlaceResponse(String jsonString) {
        myDialog.CancelProgressDialog();
        showContentPlaceholderAnimation(false);
        try {
            PlaceApiBaseModel baseModel = (PlaceApiBaseModel) JsonUtil.convertJsonToModel(jsonString, PlaceApiBaseModel.class);
            if (baseModel.getStatus()) {
                // Recorded only on a true status, so updateFilterForPlaceSearch and the location
                // handlers skip re-querying a text only after it has actually loaded.
                onSearchedText = searchText;
                // filter data
                if (baseModel.getCategoryData() != null) {
                    List<PlaceCategoryResponse> placeFilterList = baseModel.getCategoryData();

                    // Categories are replaced only when the response carries categoryData; a null
                    // keeps the old row.
                    mPopulareFilterTeamList.clear();
                    mPlaceCategoryAdapter.notifyDataSetChanged();
                    mPopulareFilterTeamList.addAll(placeFilterList);
                    mPlaceCategoryAdapter.notifyDataSetChanged();
                }

                List<PlaceResponseModel> userList = new ArrayList<>();
                userList = baseModel.getData();

                // An empty page steps mPageNo back by one unless it is already 1; e.g. an empty
                // page 3 leaves mPageNo at 2, so a later request asks for 3 again. An empty reply
                // outside paging clears the list, which then shows the no-data view.
                if (userList.size() == 0) {
                    /*
                     * Validation check for local page number
                     */
                    //revert main page if local page > 1
                    mPageNo = (mPageNo > 1) ? --mPageNo : 1;

                    // While paging, an empty result sets pageNotAvailable, and the scroll listener
                    // then stops asking for more pages. It is cleared when page 1 is requested again.
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        isLoadingData = false;
                        pageNotAvailable = true;
                    } else {
                        mRecyclerDataList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                    }
                } else {
                    //Connection id api call on paginatio (scroll down list)
                    if (isLoadingData) {
                        // The loader entry is removed before appending, since
                        // hideRecyclerViewLoader removes the last element and would otherwise
                        // remove a real row.
                        hideRecyclerViewLoader();
                        mRecyclerDataList.addAll(userList);
                        userList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                        // isLoadingData is cleared here after a non-empty page is appended, and
                        // also after an empty page or an error.
                        isLoadingData = false;
                    }
                    //Connection is api call on swipe to refresh.
                    else if (isSwipeRefresh) {
                        // Refresh and plain loads both replace the whole list with this page; the
                        // refresh branch also clears isSwipeRefresh.
                        isSwipeRefresh = false;
                        mRecyclerDataList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                        mRecyclerDataList.addAll(userList);
                        mRecycaleAdapter.notifyDataSetChanged();
                        userList.clear();
                    }
                    //Connection is normal api call and this conditin is common if anyother flag is not match.
                    else {
                        mRecyclerDataList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                        mRecyclerDataList.addAll(userList);
                        userList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
                myDialog.CancelProgressDialog();
                mySwipeRefreshLayout.setRefreshing(false);
            } catch (Exception e1) {
                e1.printStackTrace();
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                mySwipeRefreshLayout.setRefreshing(false);
            }
        } finally {
            // Runs on every path. If isLoadingData is still set here, the paging load did not
            // complete because of a false status or an exception, so the loader entry is removed
            // and mPageNo is stepped back, e.g. from 3 to 2.
            isSwipeRefresh = false;
            if (isLoadingData) {
                hideRecyclerViewLoader();
                --mPageNo;
                isLoadingData = false;
            }
            // The category row is made visible after any response, whether it parsed or not.
            if (mRecycleViewPlaceFilter != null) {
                mRecycleViewPlaceFilter.setVisibility(View.VISIBLE);
            }
        }
        try {
            // Chooses between the list and the no-data view from the row count after all changes.
            if (mRecyclerDataList.size() > 0) {
                showHideNoDataFound(View.GONE);
            } else {
                showHideNoDataFound(View.VISIBLE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Show progress for a recycler view
     */
    private void showRecyclerViewLoader() {
        // Only a list that already has rows gets the loader entry; the null element marks its
        // place, and hideRecyclerViewLoader removes it.
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    /**
     * Remove progress for a recycler view
     */
    private void hideRecyclerViewLoader() {
        // Removes the entry only while isLoadingData is set, so callers must call it before
        // clearing that flag.
        if (isLoadingData) {
            if (mRecyclerDataList.size() > 0) {
                mRecyclerDataList.remove(mRecyclerDataList.size() - 1);
                // After removal the size equals the removed index: with 20 rows plus the loader,
                // the entry at 20 is removed and index 20 is reported.
                mRecycaleAdapter.notifyItemRemoved(mRecyclerDataList.size());
            }
        }
    }


    @Override
    public void onDetach() {
        // Unregisters the receiver so location broadcasts stop reaching this fragment once it
        // leaves its activity.
        MyLog.ShowELog("WallSearchFragment", "WallPlaceSearchFragment onDetach..");
        /**
         * UnRegistration of local broadcast
         */
        if (myLocalBroadcastReceiver != null) {
            // UnRegister the LocalBroadcast
            LocalBroadcastManager
                    .getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDetach();
    }

    /**
     * Debounces text searches: each call cancels the pending Timer and schedules a new one a
     * second later, so typing "ca" then "caf" within a second sends one request. The task runs on
     * the Timer's thread, so it hops to the UI thread, and it does nothing when the fragment has
     * no activity. getPopularExpList sends mPageNo, which callers have already set.
     */
    private void searchExpluegerByKeyHandler(final String text,
                                             final int pSearchPageNo) {
        if (this.mApplyDelayer != null) {
            this.mApplyDelayer.cancel();
            this.mApplyDelayer.purge();
        }
        this.mApplyDelayer = new Timer();
        this.mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the field searchText when the timer fires, not the text
                            // argument, and sends nothing when fewer than 2 characters remain
                            // after trimming.
                            if (!TextUtils.isEmpty(searchText) && searchText.trim().length() >= 2) {
                                getPopularExpList(pSearchPageNo);
                            }
                        }
                    });
                }
            }
        }, 1 * 1000);

    }

    /**
     * Shimmer animation
     */


    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = (ShimmerFrameLayout) mFargmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * true hides the no-data view and starts the shimmer placeholder; false hides and stops it.
     * The list itself is not hidden here.
     */
    private void showContentPlaceholderAnimation(boolean status) {
        if (status) {
            showHideNoDataFound(View.GONE);
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Shows or hides the bottom error row; a non-empty error_text only switches the message to a
     * fixed string resource and is not shown itself.
     */
    private void showInternetErrorOnBottom(boolean flag, String error_text) {
        if (flag) {
            getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
            if (!error_text.isEmpty()) {
                ((TextView) getView().findViewById(R.id.txtWallListInternetError)).setText(getString(R.string.no_more_lorrenia_available));
            }
        } else {
            getView().findViewById(R.id.llListInternetError).setVisibility(View.GONE);
        }
    }

    /**
     * Handles the location request started with code 124. OK starts the location update service
     * tagged with this class name, the same name the broadcast receiver accepts in
     * screenRequested. Cancelled stops the placeholder and, when online, reloads after 200 ms with
     * the coordinates already stored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.ShowELog("", "WallSearchFragment requestCode " + requestCode);
        try {
            if (requestCode != ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST && requestCode == 124) {
                if (resultCode == Activity.RESULT_OK) {
                    //Location updated successfully.
                    showContentPlaceholderAnimation(true);
                    ExLocationUtils.getInstance().startLocationUpdateService(getActivity(), WallPlacesSearchFragment.class.getName());
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    showContentPlaceholderAnimation(false);
                    if (CheckInternet.isNetwork(mContext)) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (searchText != null && !searchText.equalsIgnoreCase("")) {
                                    // If the current text has already loaded and rows are shown,
                                    // nothing is reloaded; otherwise page 1 of the search or of
                                    // the popular list is requested.
                                    if (!TextUtils.isEmpty(onSearchedText) && onSearchedText.equalsIgnoreCase(searchText) && mRecyclerDataList.size() > 0) {
                                    } else {
                                        mPageNo = 1;
                                        mPageNo = 1;
                                        showContentPlaceholderAnimation(true);
                                        searchExpluegerByKeyHandler(searchText, mPageNo);
                                    }
                                } else {
                                    mPageNo = 1;
                                    mPageNo = 1;
                                    showContentPlaceholderAnimation(true);
                                    getPopularExpList(mPageNo);
                                }
                            }
                        }, 200);

                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Entry point for search text from the host. Online, text at least
     * SEARCH_PLACE_START_MIN_LENGTH long starts a debounced search unless that text is already
     * loaded. Empty text asks for a location update with code 124, and the popular list is
     * reloaded through onActivityResult or the broadcast receiver; lengths in between do nothing.
     * Offline, the full-screen error appears only if the list is empty.
     */
    public void updateFilterForPlaceSearch(String searchText) {
        MyLog.ShowELog("WallSearchFragment", "WallPlaceSearchFragment updateFilterForPlaceSearch..");
        this.searchText = searchText;
        try {
            if (ExCheckInternet.isNetwork(mContext)) {
                (getView().findViewById(R.id.include_ll_network_error)).setVisibility(View.GONE);
                if (this.searchText.length() >= ExCommonVar.SEARCH_PLACE_START_MIN_LENGTH) {
                    ///Already search and data load in list then no need to hit API again and again for same text
                    if (mRecyclerDataList != null && mRecyclerDataList.size() > 0 && !TextUtils.isEmpty(onSearchedText) &&
                            onSearchedText.equalsIgnoreCase(this.searchText)) {
                        MyLog.ShowELog("WallSearchFragment", "WallHashTagSearchFragment updateFilterForHashSearch.. searchedText " + this.searchText + " onSearchedText " + onSearchedText);
                    } else {
                        mPageNo = 1;
                        isSearchTabActive = true;
                        // Clearing onSearchedText means a repeat of the same text restarts the
                        // search until a response records it again.
                        onSearchedText = "";
                        showContentPlaceholderAnimation(true);
                        searchExpluegerByKeyHandler(this.searchText, mPageNo);
                    }
                } else if (this.searchText.length() == 0) {

                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    try {
                        mLatitude = Double.parseDouble(
                                ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE));
                        mLongitude = Double.parseDouble(
                                ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE));
                    } catch (Exception e) {
                    }

                    if (CheckInternet.isNetwork(mContext)) {
                        ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(getActivity(), this, 124);
                    }
                }
            } else {
                if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                    (getView().findViewById(R.id.include_ll_network_error)).setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * VISIBLE shows the no-data layout and hides the list; any other value shows the list and
     * applies that value to the no-data layout. Nothing happens before the view is inflated.
     */
    private void showHideNoDataFound(int status) {
        if (mFargmentView != null) {
            if (status == View.VISIBLE) {
                mRecyclerView.setVisibility(View.GONE);

            } else {
                mRecyclerView.setVisibility(View.VISIBLE);

            }
            ivSearch = (ImageView) mFargmentView.findViewById(R.id.imgNoDataFound);
            mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(status);
        }
    }


    /**
     * Unregisters an existing receiver before replacing the reference, since afterwards the old
     * one could no longer be reached to unregister it.
     */
    private void initReceivers() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager
                    .getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
        // Rebuilt on each view creation; it reads searchText, onSearchedText and mRecyclerDataList
        // at delivery time, not at construction.
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("EVENT_LOCATION_UPDATE")) {
                    String screenRequested = intent.getStringExtra("screenRequested");
                    if (screenRequested != null) {
                        // Only updates requested for this screen, matched by class name, are
                        // handled.
                        if (screenRequested.equals(WallPlacesSearchFragment.class.getName())) {
                            String status = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);
                            // Status "1" reloads after 200 ms with the same skip rule as
                            // onActivityResult; any other status is only logged.
                            if (status != null && status.equalsIgnoreCase("1")) {
                                showContentPlaceholderAnimation(false);
                                if (CheckInternet.isNetwork(context)) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (searchText != null && !searchText.equalsIgnoreCase("")) {
                                                if (!TextUtils.isEmpty(onSearchedText) && onSearchedText.equalsIgnoreCase(searchText) && mRecyclerDataList.size() > 0) {
                                                } else {
                                                    mPageNo = 1;
                                                    mPageNo = 1;
                                                    showContentPlaceholderAnimation(true);
                                                    searchExpluegerByKeyHandler(searchText, mPageNo);
                                                }
                                            } else {
                                                mPageNo = 1;
                                                mPageNo = 1;
                                                showContentPlaceholderAnimation(true);
                                                getPopularExpList(mPageNo);
                                            }
                                        }
                                    }, 200);

                                }
                            } else {
                                //Failed to Execute Event
                                MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                            }
                        } else {
                            // Message is not intended for the current screen so discarding it
                        }
                    }
                }
            }
        };


    }

    /**
     * Unregisters any current registration before registering for EVENT_LOCATION_UPDATE, so a
     * repeated call leaves the receiver registered once.
     */
    private void registerLocalBroadcast() {
        /**
         * Registration for local broadcast
         * Rigister for EVENT_LOCATION_UPDATE
         */
        if (myLocalBroadcastReceiver != null) {
            // UnRegister the LocalBroadcast
            LocalBroadcastManager
                    .getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
        // Registering the LocalBroadcast
        LocalBroadcastManager
                .getInstance(ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver,
                        new IntentFilter("EVENT_LOCATION_UPDATE"));
    }

    /**
     * Public entry for a category change: stores the new category type, resets to page 1 and sets
     * isSwipeRefresh, which keeps pull-to-refresh idle until the response or error arrives. After
     * 100 ms it reloads the search or the popular list.
     */
    public void updatePlaceFilter(PlaceCategoryResponse filterData) {
        try {
            strCategoryType = filterData.getCategoryType();
            mPageNo = 1;
            isSwipeRefresh = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (searchText != null && !searchText.equalsIgnoreCase("")) {
                        showContentPlaceholderAnimation(true);
                        searchExpluegerByKeyHandler(searchText, mPageNo);
                    } else {
                        showContentPlaceholderAnimation(true);
                        getPopularExpList(mPageNo);
                    }
                }
            }, 100);
        } catch (NullPointerException ignore) {
        }
    }


    /**
     * Loads the animated network-error image and the message colours for the current theme, and
     * Glide.with(this) ties the image load to this fragment's lifecycle. It uses getView(), so it
     * must run after onCreateView has returned the view, as onViewCreated ensures.
     */
    private void setupNetworkErrorGif() {
        ImageView gifImageView = (ImageView) getView().findViewById(R.id.img_network_error);
        //Check dark mode is activated on this screen or not.
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            ((TextView) getView().findViewById(R.id.txt_network_msg)).setTextColor(
                    getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) getView().findViewById(R.id.txt_network_sub_msg)).setTextColor(
                    getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.wifi_white_gif)
                    .into(gifImageView);
        } else {
            ((TextView) getView().findViewById(R.id.txt_network_msg)).setTextColor(
                    getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) getView().findViewById(R.id.txt_network_sub_msg)).setTextColor(
                    getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.wifi_black_gif)
                    .into(gifImageView);
        }
    }
}
