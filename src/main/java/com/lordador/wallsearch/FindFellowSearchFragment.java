/*
 * Shows a vertical list of users and, above it, a horizontal strip of recently opened accounts.
 * While the host's search text is empty or short, the list holds suggested friends, taken from the
 * server or from a copy cached in the local database. Once the text reaches the minimum length,
 * the list holds paged search results, requested after a 600 ms debounce. Every request made here,
 * including follow, unfollow, unblock and pending-follow, reports to the one responceLisnter,
 * which picks a branch by tag and then shows or hides the no-data layout from the list size.
 * Paging state is shared through pageHome, searchPageNo, isLoadingData, noMoreData and
 * isSwipeRefresh: a next-page request first appends a null footer row, and the reply removes that
 * row before appending results.
 */
package com.lordador.wallsearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.tables.RecentSearch;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.Wall.Utils.BottomSheetUtils;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.friends.FindUserActivity;
import com.lordador.friends.FindUserSearchAdapter;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyError;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host drives this fragment through updateFilterForAccountSearch, which it calls with each new
 * search text, and through the public searchedText and onSearchedText fields.
 */
public class FindFellowSearchFragment extends Fragment {

    public FindFellowSearchFragment() {
        //  Required empty public constructor
    }

    /**
     * Takes no arguments, so every instance starts from the field defaults below.
     */
    public static FindFellowSearchFragment newInstance() {
        return new FindFellowSearchFragment();
    }


    /**
     * Set from getActivity() in onAttach and again in onViewCreated; the dialog, toasts, network
     * checks and broadcasts all use it.
     */
    Activity mContext;
    MyDialog myDialog;
    /**
     * userApiModel holds the most recently parsed reply and is overwritten by every list branch of
     * the listener. userApiModelFirstPage keeps the suggested-friends reply only when page 1 came
     * back with data.
     */
    UserApiModel userApiModel, userApiModelFirstPage;

    private View mFargmentView;
    private RecyclerView mRecyclerView;
    private FindUserSearchAdapter mRecycaleAdapter;
    /**
     * Touched only in the following-list branch of the listener, where it is cleared on a swipe
     * refresh.
     */
    private List<UserModel> mUserList;
    /**
     * Gains the rows of each first-page search reply in the search branch.
     */
    private List<UserModel> mFirstPageSearchedData;
    /**
     * Reassigned to the parsed reply's user list in each list branch and cleared once its rows are
     * copied into mRecyclerDataList.
     */
    private List<UserModel> templist;
    /**
     * The list the main adapter was built on, so every change to it must be followed by a notify
     * call on mRecycaleAdapter. While a page is loading, its last entry is a null footer.
     */
    private List<UserModel> mRecyclerDataList;
    private SwipeRefreshLayout mySwipeRefreshLayout;

    /**
     * Empty-list text view, hidden whenever a new search, follow or unfollow request is sent.
     */
    TextView mEmptyList;


    /**
     * Page counter for suggested friends. It is reset to 1 for fresh loads, pre-incremented for
     * the next page and stepped back when a page comes back empty or fails.
     */
    int pageHome = 1;
    /**
     * Page counter for search results. It follows the same reset, increment and step-back rules as
     * pageHome; the search branch keeps it at 1 or above, but the error handler decrements it
     * without that floor.
     */
    int searchPageNo = 1;
    private boolean searchHid = false;

    /**
     * The latest text passed in by the host. Its length decides between search and suggested mode
     * in the refresh, retry and paging paths.
     */
    public String searchedText = "";
    /**
     * The text whose search results were last received. updateFilterForAccountSearch compares it
     * with new text to skip a repeat request.
     */
    public String onSearchedText = "";


    /**
     * These scroll metrics are rewritten on every scroll event in the listener set up in
     * setupRecyclerView.
     */
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;
    /**
     * Index of the row last acted on. Unblock removal and onActivityResult read it, and it stays
     * -1 until the first click.
     */
    int SELECTED_USER_POSITION = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onCreate ==============================");


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Caches the host activity as soon as the fragment attaches, before any view exists.
        mContext = getActivity();
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onAttach..");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //  Inflate the layout for this fragment
        mFargmentView = inflater.inflate(R.layout.frame_find_fellow_search, container, false);
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onCreateView..");
        return mFargmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onViewCreated..");

        // Refreshed here because MyDialog and the setup steps below need a live activity.
        mContext = getActivity();
        myDialog = new MyDialog(mContext);

        // Order matters: setupRecyclerView assigns mySwipeRefreshLayout, mEmptyList and
        // mRecycaleAdapter, which initListener and setAdaptorListener dereference, so those two
        // must come after it.
        initView();
        initReceivers();
        registerLocalBroadcast();


        setupRecyclerView();
        initListener();
        setAdaptorListener();
        // Must run before the first showContentPlaceholderAnimation call below, because that call
        // starts the shimmer container assigned here.
        initContentPlaceholderAnimation();


        // Uses getView(), which is available from onViewCreated on.
        setupRecyclerViewRecentView();

        //--Setup Network Error Layout---
        setupNetworkErrorGif();


        // When online, the shimmer is shown and page 1 of suggested friends is requested. When
        // offline, the shimmer is shown and the cached suggested list is loaded from the database.
        if (CheckInternet.isConnectedNetwork(mContext)) {
            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);

            showContentPlaceholderAnimation(true);
            // Both counters restart at 1 so the reply replaces the list rather than appending, and
            // a non-empty page 1 is written to the cache.
            pageHome = 1;
            searchPageNo = 1;

            // The reply arrives in responceLisnter with the suggestedFriendList name as its tag.
            UserModuleApiRepo accRespo = UserModuleApiRepo.Companion.getInstance();
            accRespo.apiCallForSuggestedFriend(getActivity(), pageHome,
                    ExApiUrls.UserModuleEAN.suggestedFriendList.name(), responceLisnter, false);

        } else {
            showContentPlaceholderAnimation(true);


            // getSuggestedFriDataFromDB hides the shimmer if a cached copy exists. If there is no
            // copy, it shows the network error layout, because the device is offline here.
            getSuggestedFriDataFromDB();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onResume..");
        // Runs on every resume, so entries added by row clicks appear in the recent strip after
        // returning from the profile screen.
        loadRecentSearchFrommDB();
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onPause..");
    }


    private void initListener() {

        // Pull-to-refresh reloads the list that matches the current text.
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isSwipeRefresh stays true while a refresh-started request is outstanding; the
                // listener and the error handler clear it. A second pull during that time only
                // stops the spinner.
                if (isSwipeRefresh) {
                    mySwipeRefreshLayout.setRefreshing(false);
                    return;
                }

                // With no network, the spinner is stopped and a no-connection toast is shown, so
                // the current list stays as it is.
                if (CheckInternet.isNetwork(mContext)) {
                    StaticMethods.freeMemory();

                    // Text at or above the minimum refreshes the search from page one. Empty text
                    // refreshes the suggested list. Text that is shorter but not empty does
                    // neither and just stops the spinner.
                    if (searchedText.length() >= WallSearchJActivity.mWallSearchTextStartMinLength) {
                        // Restarting at page 1 makes the search reply take the replace path
                        // instead of the append path.
                        searchPageNo = 1;
                        isSearchTabActive = true;
                        isSwipeRefresh = true;
                        mEmptyList.setVisibility(View.GONE);

                        // Goes through the 600 ms debounce, so a text change arriving meanwhile
                        // cancels this refresh.
                        searchUserByKeyHandler(searchedText, searchPageNo);

                    } else if (searchedText.length() == 0) {
                        mEmptyList.setVisibility(View.GONE);
                        pageHome = 1;
                        isSearchTabActive = false;
                        isSwipeRefresh = true;


                        // Page 1 with isLoadingData false makes the suggested branch clear the
                        // list before adding, and rewrites the cached copy.
                        UserModuleApiRepo accRespo = UserModuleApiRepo.Companion.getInstance();
                        accRespo.apiCallForSuggestedFriend(getActivity(), pageHome,
                                ExApiUrls.UserModuleEAN.suggestedFriendList.name(), responceLisnter, false);

                    } else {
                        mySwipeRefreshLayout.setRefreshing(false);
                    }

                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.Lmsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                }
            }
        });

        // Retry button of the full-screen network error layout. It shows a progress dialog and
        // hides the error before checking the network again.
        mFargmentView.findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed by whichever listener branch or error handler receives the
                // reply, or by the offline path below.
                myDialog.ShowProgressDialog(Boolean.TRUE);
                mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);

                if (CheckInternet.isNetwork(mContext)) {
                    mySwipeRefreshLayout.setVisibility(View.VISIBLE);

                    pageHome = 1;
                    searchPageNo = 1;

                    // After 200 ms, searches page 1 when the text meets mSearchTextStartMinLength
                    // and otherwise requests suggested page 1.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This path compares against mSearchTextStartMinLength, while the
                            // swipe refresh and updateFilterForAccountSearch use
                            // mWallSearchTextStartMinLength.
                            if (searchedText != null && searchedText.length() >= WallSearchJActivity.mSearchTextStartMinLength) {
                                isSwipeRefresh = true;
                                apiCallUserSearch(searchedText, searchPageNo);
                            } else {
                                UserModuleApiRepo accRespo = UserModuleApiRepo.Companion.getInstance();
                                accRespo.apiCallForSuggestedFriend(getActivity(), pageHome,
                                        ExApiUrls.UserModuleEAN.suggestedFriendList.name(), responceLisnter, false);

                            }
                        }
                    }, 200);
                } else {
                    // When still offline, the dialog is shown for 500 ms and the error layout
                    // comes back, so the tap visibly did something.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.CancelProgressDialog();
                            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        });


        // Retry button of the bottom error bar, which is shown when loading a further page failed.
        // It retries the next page rather than reloading page 1.
        mFargmentView.findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet.isNetwork(mContext)) {
                    mFargmentView.findViewById(R.id.llListInternetError).setVisibility(View.GONE);
                    // Adds the footer and sets isLoadingData only if the list already has rows, so
                    // the reply then appends instead of replacing.
                    showRecyclerViewLoader();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (searchedText != null && searchedText.length() > 1) {
                                // The pre-increment undoes the step-back made on failure. For
                                // example, page 3 times out, searchPageNo drops from 3 to 2 in
                                // getResponseError, and this call asks for page 3 again.
                                apiCallUserSearch(searchedText, ++searchPageNo);
                            } else {
                                UserModuleApiRepo accRespo = UserModuleApiRepo.Companion.getInstance();
                                // Same idea for suggested friends: ++pageHome restores the page
                                // that failed.
                                accRespo.apiCallForSuggestedFriend(getActivity(), ++pageHome,
                                        ExApiUrls.UserModuleEAN.suggestedFriendList.name(), responceLisnter, false);

                            }
                        }
                    }, 500);
                } else {
                    // When offline, the icon is swapped for a progress bar for
                    // LIST_BOTTOM_RETRY_DELAY, then restored; no request is made.
                    mFargmentView.findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    mFargmentView.findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFargmentView.findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.VISIBLE);
                            mFargmentView.findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.GONE);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                }

            }
        });

    }


    /**
     * Builds the horizontal recent-search strip. It starts hidden, and loadRecentSearchFrommDB
     * shows it only when stored rows exist.
     */
    private void setupRecyclerViewRecentView() {
        mAccountRecentList = new ArrayList<>();

        // Hidden until onResume finds stored entries.
        mFargmentView.findViewById(R.id.layout_recent_search).setVisibility(View.GONE);

        mRecycleViewFellowRecent = mFargmentView.findViewById(R.id.recyclerViewSelection);
        mRecycleViewFellowRecent.setNestedScrollingEnabled(true);
        mRecycleViewFellowRecent.setHasFixedSize(true);

        //-------------------dark mode changes
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            // In dark mode, recolours the section background and its three labels; in light mode
            // the layout's own colours apply.
            getView().findViewById(R.id.layout_recent_search).setBackgroundColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));

            ((TextView) getView().findViewById(R.id.txtRecentClearAll)).setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));

            ((TextView) getView().findViewById(R.id.txtViewType)).setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));

            ((TextView) getView().findViewById(R.id.textNoDataFound)).setTextColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
        }


        // Horizontal layout with 500 ms add and remove animations, matching the main list.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecycleViewFellowRecent.setLayoutManager(mLayoutManager);
        mFellowRecentAdapter = new FellowRecentSearchAdapter(mAccountRecentList, mContext);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecycleViewFellowRecent.setItemAnimator(itemAnimator);
        mRecycleViewFellowRecent.setAdapter(mFellowRecentAdapter);


        // Clicking a recent entry opens that account's profile from the stored fields alone,
        // without a network call.
        mFellowRecentAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                // isClickable1s throttles repeated taps on the same view id within one second. The
                // index is then bounds-checked against the adapter's own list.
                if (!ClickManager.getInstance().isClickable1s(view.getId())) {
                    return;
                } else if (mFellowRecentAdapter.mMasterDataPopularModelList != null && position >= 0 && mFellowRecentAdapter.mMasterDataPopularModelList.size() > position) {

                    // The KeywordTagResponse was built by loadRecentSearchFrommDB from a
                    // RecentSearch row, so TagID holds the user's token key that addRecentSearch
                    // stored as the lookup code.
                    KeywordTagResponse masterDataPopularModel = mFellowRecentAdapter.mMasterDataPopularModelList.get(position);
                    frndListModel = new FrndListModel();
                    frndListModel.setImage(masterDataPopularModel.getKeywordTagsIcon());
                    frndListModel.setReqStatus("0");
                    frndListModel.setCountry("");
                    frndListModel.setCity("");
                    frndListModel.setTokenId(masterDataPopularModel.getTagID());
                    frndListModel.setMiles("");
                    // The user id comes from getTagFellowId, which loadRecentSearchFrommDB does
                    // not set from the stored row.
                    frndListModel.setUserId(masterDataPopularModel.getTagFellowId());
                    frndListModel.setName(masterDataPopularModel.getKeywordTags());

                    //----- Update recent search date to current date in local Db -------
                    updateRecentSearchDate(masterDataPopularModel.getTagID());

                    //-------- get Master Data Popular Model position for result
                    SELECTED_USER_POSITION = position;
                    // The shared frndListModel field is overwritten on each recent click and
                    // passed here.
                    ActivityUtills.intentNewProfileScreen(mContext, frndListModel);
                }
            }
        });

        // Clear All deletes every Account-type recent row on a worker thread and empties the strip
        // at once, without waiting for the delete.
        mFargmentView.findViewById(R.id.txtRecentClearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The database must not be touched on the main thread, so the delete runs on its
                // own thread; any exception it throws is dropped.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {

                            ExDbClient.getInstance(getActivity()).getAppDatabase().recentSearchDao().deleteRecordByLookupType(CommonDao.Recent_Search_Type_Account);

                        } catch (Exception e) {
                        }
                    }
                }.start();


                // The UI side runs right away on the main thread, so the strip hides even if the
                // background delete later fails.
                mAccountRecentList.clear();
                mFellowRecentAdapter.notifyDataSetChanged();

                mFargmentView.findViewById(R.id.layout_recent_search).setVisibility(View.GONE);
            }
        });

    }

    //----- Setup Recycler View for Result
    private void setupRecyclerView() {
        // All four lists are recreated whenever the view is rebuilt, so data from a previous view
        // is dropped.
        mUserList = new ArrayList<>();
        mFirstPageSearchedData = new ArrayList<UserModel>();
        templist = new ArrayList<UserModel>();
        mRecyclerDataList = new ArrayList<UserModel>();

        // These views are looked up here, and initListener, the listener and the loaders all rely
        // on them, so this method must run first.
        mySwipeRefreshLayout = (SwipeRefreshLayout) mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mEmptyList = (TextView) mFargmentView.findViewById(R.id.textViewEmptyList);
        mRecyclerView = mFargmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is bound to mRecyclerDataList. Click handling reads positions from the
        // adapter's mFilteredList and from mRecyclerDataList.
        mRecycaleAdapter = new FindUserSearchAdapter(mRecyclerDataList, mContext, ExCommonVar.FOLLOWING, mRecyclerView);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);

        // onViewCreated calls setAdaptorListener again afterwards, which installs a fresh listener
        // with the same behaviour.
        setAdaptorListener();

        // Infinite scroll: loads the next page when the user scrolls down near the end.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // No paging while a footer is already showing or after a short or empty page set
                // noMoreData.
                if (isLoadingData || noMoreData) {
                    return;
                }

                LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                // The count includes a footer row if present, although the guard above returns
                // before reaching this point while a footer is showing.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                visibleThreshold = mRecyclerDataList.size();
                // Fires only on downward scroll, once the last visible position is within four of
                // the end. For example, with 20 rows (positions 0 to 19) it fires when position 16
                // or later is visible.
                if (dy > 0 && lastVisibleItem >= (totalItemCount - 4)) {


                    if (CheckInternet.isNetwork(mContext)) {
                        showInternetErrorOnBottom(false, "");
                        // Setting isLoadingData here makes the guard above block further triggers
                        // until the reply or an error removes the footer.
                        showRecyclerViewLoader();


                        // After 700 ms, requests the next search page when the text is longer than
                        // one character, otherwise the next suggested page. Both counters are
                        // pre-incremented.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (searchedText != null && searchedText.length() > 1) {
                                    apiCallUserSearch(searchedText, ++searchPageNo);
                                } else {
                                    UserModuleApiRepo accRespo = UserModuleApiRepo.Companion.getInstance();
                                    accRespo.apiCallForSuggestedFriend(getActivity(), ++pageHome,
                                            ExApiUrls.UserModuleEAN.suggestedFriendList.name(), responceLisnter, false);

                                }
                            }
                        }, 700);

                    } else {
                        // When offline, shows the bottom error bar. isLoadingData stays false, so
                        // a later scroll checks the network again.
                        showInternetErrorOnBottom(true, "");
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });

    }

    /**
     * Routes taps on a result row by the id of the tapped view: following button, follow button,
     * unfollow text, menu, pending button, or anywhere else on the row.
     */
    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                try {
                    // Returns when the fragment is detached or the position is outside the
                    // adapter's list. The same index is then used on mRecyclerDataList.
                    if (getActivity() == null || mRecycaleAdapter.mFilteredList == null || position < 0 || mRecycaleAdapter.mFilteredList.size() <= position)
                        return;

                    //-----unFollow-----------------------------
                    if (view.getId() == R.id.btnFollowing) {
                        // Optimistic update: the row shows the not-following state before the
                        // server answers. The unfollow reply then updates the suggested cache and
                        // counts.
                        ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_Unfollowed));
                        mRecyclerDataList.get(position).setIsSelected(true);
                        mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_NONE);
                        mRecycaleAdapter.notifyItemChanged(position);

                        SELECTED_USER_POSITION = position;
                        apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());

                    }

                    //-------- Follow_Status api call---------------------
                    else if (view.getId() == R.id.btnFollows) {

                        //-------Public and Private Conditation
                        if (mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_AFTER_APPROVAL)) {
                            // An account whose privacy needs approval gets the pending-approval
                            // status and a pending-follow request, which shows a progress dialog.
                            ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_Started_following));
                            mRecyclerDataList.get(position).setIsSelected(false);
                            mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL);
                            mRecycaleAdapter.notifyItemChanged(position);
                            SELECTED_USER_POSITION = position;
                            apiCallFollowWithPending(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());

                        } else if (!mRecyclerDataList.get(position).getPrivacy_Status().equals(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) {
                            // Any other account that is not blocked is marked as following at
                            // once. For blocked accounts the tap does nothing.
                            ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_Started_following));
                            mRecyclerDataList.get(position).setIsSelected(false);
                            mRecyclerDataList.get(position).setFellowStatus(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING);
                            mRecycaleAdapter.notifyItemChanged(position);

                            SELECTED_USER_POSITION = position;
                            apiCallFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());

                        }


                    } else if (view.getId() == R.id.txtUnFollow) {

                        // The unfollow text sends the request without an optimistic row change;
                        // the row changes only through later broadcasts or reloads.
                        SELECTED_USER_POSITION = position;
                        apiCallUnFollow(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                    } else if (view.getId() == R.id.imgMenu) {

                        SELECTED_USER_POSITION = position;

                        // The bottom sheet is given this listener, and API_UNBLOCKED_USER is the
                        // tag whose branch removes the row at SELECTED_USER_POSITION.
                        BottomSheetUtils.showBottomSheetBlockFellow(mContext, mRecycaleAdapter.mFilteredList.get(position), ExApiUrls.API_UNBLOCKED_USER, responceLisnter);

                    } else if (view.getId() == R.id.btnPending) {
                        // Pending button has no action here
                    }
                    //-----Intent to Profile Screen.......................
                    else if (!ClickManager.getInstance().isClickable1s(view.getId())) {
                        // Any other view id is treated as a tap on the row itself, throttled to
                        // one per second per view id.
                        return;
                    } else {

                        // Remembered so that onActivityResult can write the profile's follow
                        // status back into this row.
                        SELECTED_USER_POSITION = position;


                        //---------- Update Recent Search users to local Database
                        FrndListModel userModel = new FrndListModel();
                        // Copies the row's profile fields into the model the profile screen is
                        // opened with.
                        userModel.setImage(mRecycaleAdapter.mFilteredList.get(position).getUserPictMediaPath());
                        userModel.setReqStatus(mRecycaleAdapter.mFilteredList.get(position).getFellowStatus());
                        userModel.setCountry(mRecycaleAdapter.mFilteredList.get(position).getUserCountry());
                        userModel.setCity(mRecycaleAdapter.mFilteredList.get(position).getUserCity());
                        userModel.setTokenId(mRecycaleAdapter.mFilteredList.get(position).getUserFriendsTokenKey());
                        userModel.setMiles(mRecycaleAdapter.mFilteredList.get(position).getMilesExplurged());
                        userModel.setUserId(mRecycaleAdapter.mFilteredList.get(position).getFellowUserID());
                        userModel.setName(mRecycaleAdapter.mFilteredList.get(position).getUserFirstName());

                        // Saved from the full UserModel, which carries the badge and profile type
                        // that FrndListModel lacks.
                        addRecentSearch(mRecycaleAdapter.mFilteredList.get(position));

                        ActivityUtills.intentNewProfileScreen(mContext, userModel);
                    }

                } catch (Exception e) {

                }
            }


        });
    }

    private void addRecentSearch(UserModel pUserModel) {
        // Writes the user as an Account-type recent-search row on a worker thread; any exception,
        // such as a null badge status, drops the save silently.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The name is stored as given, and loadRecentSearchFrommDB passes it through
                    // EncodeUtils.decodeString when reading it back.
                    String name = pUserModel.getUserFirstName();
                    RecentSearch model = new RecentSearch();
                    // The token key becomes the lookup code, which the recent click later hands to
                    // updateRecentSearchDate as the tag id.
                    model.setLookupCode(pUserModel.getUserFriendsTokenKey());
                    model.setLookupCount(pUserModel.getMilesExplurged());
                    model.setLookupValue(name);
                    model.setLookupImg(pUserModel.getUserThumbProfilePic());
                    model.setLookupDescription(pUserModel.getCityCountryStr());
                    model.setLookupType(CommonDao.Recent_Search_Type_Account);
                    model.setCreatedDate(CommonDao.getCurrentDate());
                    model.setModifyDate(CommonDao.getCurrentDate());
                    // Picks the stored badge: verified plus a business profile gives
                    // verifiedBusinessAccount, verified alone gives verified, and anything else
                    // gives nonVerified.
                    if (pUserModel.getBadgeStatus().equals(ExCommonVar.BadgeStatus.verified.getAction()) && pUserModel.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
                        model.setStatus(ExCommonVar.BadgeStatus.verifiedBusinessAccount.getAction());
                    } else if (pUserModel.getBadgeStatus().equals(ExCommonVar.BadgeStatus.verified.getAction())) {
                        model.setStatus(ExCommonVar.BadgeStatus.verified.getAction());
                    } else {
                        model.setStatus(ExCommonVar.BadgeStatus.nonVerified.getAction());
                    }
                    // Created and modified dates are both set to the current date above before
                    // saving.
                    CommonDao.addAccountRecentSearch(mContext, model);

                } catch (Exception e) {
                }
            }
        }.start();
    }

    private void apiCallUserSearch(String pSearchedText, int pSearchPageNo) {
        // Online, sends the search request. Offline, closes the dialog, removes the footer, stops
        // the shimmer and spinner, and shows the full-screen network error.
        if (CheckInternet.isNetwork(mContext)) {
            mEmptyList.setVisibility(View.GONE);
            // The reply comes back tagged API_USER_SEARCH.
            UserModuleApiRequest.getUserSearchResultApi(getActivity(), pSearchedText, searchPageNo,
                    ExApiKeys.REQ_VALUE_FOLLOWERS_SEARCH_TYPE_FOLLOWING, ExApiUrls.API_USER_SEARCH, responceLisnter);

        } else {
            myDialog.CancelProgressDialog();
            hideRecyclerViewLoader();
            showContentPlaceholderAnimation(false);
            mySwipeRefreshLayout.setRefreshing(false);
            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }

    }


    //--- API Call ..Follow on Search Tab
    private void apiCallFollow(String fellowUserId) {

        // Online, sends the follow request using the session's token id and private key.
        if (CheckInternet.isNetwork(mContext)) {
            mEmptyList.setVisibility(View.GONE);

            // The reply is tagged API_TAG_FOLLOW.
            ExApiRequestUtil.getInstance().requestAddFriendRequest(getActivity(),
                    ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(),
                    fellowUserId, "0",
                    ExApiTags.API_TAG_FOLLOW, responceLisnter);

        } else {
            // Offline, only a toast is shown, and the row keeps the status the click handler
            // already set.
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }

    }

    private void apiCallUnFollow(String fellowUserId) {

        // Online, sends the unfollow request using the session's token id and private key.
        if (CheckInternet.isNetwork(mContext)) {
            mEmptyList.setVisibility(View.GONE);

            // Same request as follow, differing only in the literal type argument and in the reply
            // tag API_TAG_UNFOLLOW.
            ExApiRequestUtil.getInstance().requestAddFriendRequest(getActivity(),
                    ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(),
                    fellowUserId, "1",
                    ExApiTags.API_TAG_UNFOLLOW, responceLisnter);

        } else {
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }

    }

    //--- API Call ..Follow on Search Tab with pending status
    private void apiCallFollowWithPending(String fellowUserId) {

        // Online, shows a progress dialog and sends the pending-follow request.
        if (CheckInternet.isNetwork(mContext)) {
            myDialog.ShowProgressDialog(Boolean.TRUE);
            mEmptyList.setVisibility(View.GONE);

            // The reply tag is API_AddFriendRequest, whose listener branch only closes the dialog
            // opened above.
            ExApiRequestUtil.getInstance().requestAddFriendRequest(getActivity(),
                    ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(),
                    fellowUserId, "2",
                    ExApiUrls.API_AddFriendRequest, responceLisnter);

        } else {
            ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));

        }

    }

    @Override
    public void onDestroy() {
        ExLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment onDestroy...");
        // Unregisters from the application-wide LocalBroadcastManager, which outlives the
        // fragment.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Set when a refresh-started request goes out. The suggested and search branches and the error
     * handler clear it, and the following branch clears it in its swipe path.
     */
    boolean isSwipeRefresh = false;
    /**
     * The single reply handler for every request made here. It stops the spinner, runs the branch
     * for the tag (compared ignoring case), logs the reply, then shows or hides the no-data layout
     * from the final list size.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {
            // Runs for every tag, including follow and unfollow replies that did not start a
            // refresh.
            mySwipeRefreshLayout.setRefreshing(false);


            // Suggested friends: the reply is parsed twice, once from the decrypted JSON for
            // caching and once as a model for display.
            if (tag.equalsIgnoreCase(ExApiUrls.UserModuleEAN.suggestedFriendList.name())) {
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                isSwipeRefresh = false;

                // Parsed before the try below, so the decrypt step can work from the parsed model.
                userApiModel = JsonParserUtil.parseAccountSearchUserResponse(getActivity(), response);

                try {
                    // Decrypts the model back into JSON text. That text is what gets cached, and
                    // it is what getSuggestedFriDataFromDB parses later.
                    DecryptApiDataUtils decryptData = DecryptApiDataUtils.getInstance();
                    String decryptResponse = decryptData.decryptUserApiModelRes(userApiModel);
                    JSONObject obj = new JSONObject(decryptResponse);
                    // getJSONArray throws when there is no data key. The catch below then skips
                    // caching without affecting display.
                    JSONArray dataArray = obj.getJSONArray("data");

                    if (obj.optBoolean(ExApiKeys.Key_status)) {
                        if (dataArray != null && dataArray.length() > 0) {
                            // Only page 1 is cached, so the offline copy is always the first page.
                            // Later pages are never stored.
                            if (pageHome == 1) {
                                userApiModelFirstPage = userApiModel;
                                // Written on a background executor, keyed by the suggestedFriend
                                // master-data type that getSuggestedFriDataFromDB reads. Failures
                                // are ignored.
                                AsyncTask.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            MasterData masterData = new MasterData();
                                            masterData.setData(decryptResponse);
                                            masterData.setMasterDataType(ExPublicEnumVar.masterDataType.suggestedFriend.toString());
                                            CommonDao.insertOrUpdateMasterData(mContext, masterData);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        }
                    }

                } catch (Exception e) {
                }


                try {

                    if (userApiModel.getStatus()) {

                        // The rows to show come from the parsed model, not from the decrypted
                        // JSON.
                        templist = userApiModel.getUserModelsList();

                        // An empty page steps pageHome back, so the next scroll asks for the same
                        // page again. For example, page 4 empty leaves pageHome at 3, and the next
                        // scroll requests 4.
                        if (templist.size() == 0) {
                            pageHome--;
                            hideRecyclerViewLoader();

                            ExToast.showToast(mContext, userApiModel.getMessage());
                        } else if (isLoadingData) {

                            // The footer, a trailing null entry, must be removed before appending,
                            // or it would end up in the middle of the list.
                            hideRecyclerViewLoader();

                            mRecyclerDataList.addAll(templist);

                            templist.clear();
                            mRecycaleAdapter.notifyDataSetChanged();


                        } else {

                            // A fresh load (page 1, refresh, or retry with an empty list) replaces
                            // the whole list.
                            mRecyclerDataList.clear();

                            mRecyclerDataList.addAll(templist);
                            templist.clear();
                            mRecycaleAdapter.notifyDataSetChanged();

                        }
                    } else if (!userApiModel.getStatus()) {
                        // A false status steps the page back and shows the server message. There
                        // is no floor at 1 in this branch.
                        pageHome--;
                        hideRecyclerViewLoader();
                        ExToast.custSnackbar(mContext, userApiModel.getMessage());
                        myDialog.CancelProgressDialog();
                        myDialog.CancelProgressDialog();
                    } else {
                        ExToast.custSnackbar(mContext, userApiModel.getMessage());
                        myDialog.CancelProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }


            } else if (tag.equalsIgnoreCase(ExApiUrls.API_USER_SEARCH)) {
                // Reset first so the checks below can set it again. A previous empty page
                // therefore never blocks a new search.
                noMoreData = false;
                isSwipeRefresh = false;

                myDialog.CancelProgressDialog();
                mySwipeRefreshLayout.setRefreshing(false);
                showContentPlaceholderAnimation(false);

                try {
                    // Parsed inside the try, so a bad reply reaches the catch, which removes the
                    // footer and stops the spinner.
                    userApiModel = JsonParserUtil.parseAccountSearchUserResponse(getActivity(), response);

                    if (userApiModel.getStatus()) {

                        // Remember the text these results belong to
                        onSearchedText = searchedText;

                        templist = userApiModel.getUserModelsList();


                        if (templist.size() == 0) {
                            // An empty page steps back but never below 1, and sets noMoreData so
                            // the scroll listener stops asking.
                            searchPageNo = searchPageNo > 1 ? searchPageNo - 1 : 1;
                            noMoreData = true;
                            hideRecyclerViewLoader();
                        } else if (isLoadingData) {

                            // A page shorter than PAGE_LIMIT_FOLLOWING_USER is taken as the last
                            // one. For example, with a limit of 20, a page of 7 rows sets
                            // noMoreData and shows the no-more-data toast.
                            if (templist.size() < ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                                noMoreData = true;
                                ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                            }

                            hideRecyclerViewLoader();

                            mRecyclerDataList.addAll(templist);

                            templist.clear();
                            mRecycaleAdapter.notifyDataSetChanged();

                        } else {

                            // First-page rows are added to mFirstPageSearchedData before being
                            // shown.
                            mFirstPageSearchedData.addAll(templist);

                            // The list is cleared and notified before the new rows are added, so
                            // the adapter drops the old rows first.
                            mRecyclerDataList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();

                            mRecyclerDataList.addAll(templist);
                            templist.clear();
                            mRecycaleAdapter.notifyDataSetChanged();

                        }
                    } else if (!userApiModel.getStatus()) {
                        // A false status steps searchPageNo back, with a floor of 1.
                        searchPageNo = searchPageNo > 1 ? searchPageNo - 1 : 1;

                        hideRecyclerViewLoader();


                        myDialog.CancelProgressDialog();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                    hideRecyclerViewLoader();
                    mySwipeRefreshLayout.setRefreshing(false);
                }

            }

            // start---------- Code for following ----------
            else if (tag.equalsIgnoreCase(ExApiUrls.API_FOLLOWING)) {
                // Following-list branch: besides rows, this reply carries the following, follower
                // and blocked totals.
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);


                try {
                    // Parsed with JsonUtil into UserApiModel, unlike the other list branches,
                    // which use JsonParserUtil.
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);

                    try {
                        // All three counts share one try, so a parse failure on the first skips
                        // the rest and keeps the old values.
                        HomeSlideActivity.mFollowingUserTotalCount = Integer.parseInt(userApiModel.getFollowings_count());
                        HomeSlideActivity.mFollowsUserTotalCount = Integer.parseInt(userApiModel.getFollowers_count());
                        HomeSlideActivity.mBlockUserTotalCount = Integer.parseInt(userApiModel.getBlocked_followers_count());
                    } catch (Exception e) {
                    }

                    // Tells listeners the counts changed; the values themselves sit in
                    // HomeSlideActivity's static fields.
                    sendBroadcastForTabCount();


                    if (userApiModel.getStatus()) {
                        templist = userApiModel.getUserModelsList();

                        if (templist.size() == 0) {
                            // An empty page steps back with a floor of 1 and stops further paging.
                            pageHome = pageHome > 1 ? pageHome - 1 : 1;

                            noMoreData = true;
                            hideRecyclerViewLoader();
                        } else if (isLoadingData) {

                            if (templist.size() < ExCommonVar.PAGE_LIMIT_FOLLOWING_USER) {
                                noMoreData = true;
                                ExToast.showToast(mContext, getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                            }


                            // Removes the footer before appending, for the same reason as in the
                            // other branches.
                            hideRecyclerViewLoader();

                            mRecyclerDataList.addAll(templist);
                            templist.clear();

                            mUserList.addAll(templist);
                            mRecycaleAdapter.notifyDataSetChanged();
                            isLoadingData = false;
                        } else if (isSwipeRefresh) {
                            // A refresh reply replaces both lists and ends the refresh state.
                            isSwipeRefresh = false;

                            mRecyclerDataList.clear();

                            mUserList.clear();
                            mRecyclerDataList.addAll(templist);
                            mRecycaleAdapter.notifyDataSetChanged();
                            templist.clear();


                        } else {
                            // Otherwise the list is replaced, notifying once after clearing and
                            // once after adding.
                            mRecyclerDataList.clear();

                            mRecycaleAdapter.notifyDataSetChanged();

                            mRecyclerDataList.addAll(templist);
                            templist.clear();
                            mRecycaleAdapter.notifyDataSetChanged();

                        }

                    } else if (!userApiModel.getStatus()) {

                        // A false status steps pageHome back with a floor of 1 and clears the
                        // spinner and dialog.
                        pageHome = pageHome > 1 ? pageHome - 1 : 1;

                        hideRecyclerViewLoader();
                        mySwipeRefreshLayout.setRefreshing(false);
                        myDialog.CancelProgressDialog();

                    } else {
                        hideRecyclerViewLoader();
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    myDialog.CancelProgressDialog();
                    mySwipeRefreshLayout.setRefreshing(false);
                }

                //----- Update isFollowingListLoad flag -----
                if (mRecyclerDataList.size() > 0)
                    FindUserActivity.isFollowingListLoad = true;
                else
                    FindUserActivity.isFollowingListLoad = false;


            }

            // end ------------- Code for following---------------


            else if (tag.equalsIgnoreCase(ExApiTags.API_TAG_UNFOLLOW)) {
                // Unfollow reply: on success, the server's fellow status and user id update the
                // shared suggested-friends model, the tab count and other screens.
                myDialog.CancelProgressDialog();

                try {
                    // Both follow and unfollow read status and id from the data object. A missing
                    // data object throws, and the catch below only logs it.
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject jsonData = jsonObject.optJSONObject(ExApiKeys.Data);


                        String status = jsonData.optString(ExApiKeys.Fellow_Status);
                        String fellowId = jsonData.optString(ExApiKeys.Fellow_UserID);

                        // Changes the first matching suggested friend's status and rebroadcasts
                        // the suggested list.
                        updateSuggestedFriendFellowStatus(fellowId, status);

                        //----------Update follwing total count -----------
                        if (HomeSlideActivity.mFollowingUserTotalCount >= 1) {
                            // The guard above keeps the shared following total from going below 0.
                            HomeSlideActivity.mFollowingUserTotalCount = HomeSlideActivity.mFollowingUserTotalCount - 1;
                            sendBroadcastForTabCount();
                        }

                        //------- Update for all fragment----------
                        ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext, ExApiKeys.WALL_FELLOW_STATUS_NOT_FOLLOWING, fellowId);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (tag.equalsIgnoreCase(ExApiTags.API_TAG_FOLLOW)) {
                // Follow reply: same handling as unfollow, but the following total goes up and the
                // following status is broadcast.
                myDialog.CancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject jsonData = jsonObject.optJSONObject(ExApiKeys.Data);


                        String status = jsonData.optString(ExApiKeys.Fellow_Status);
                        String fellowId = jsonData.optString(ExApiKeys.Fellow_UserID);

                        // Keeps the shared suggested-friends model in step with the new status.
                        updateSuggestedFriendFellowStatus(fellowId, status);


                        //----------Update follwing total count -----------
                        if (HomeSlideActivity.mFollowingUserTotalCount >= 0) {
                            // Incremented only when the current total is 0 or more.
                            HomeSlideActivity.mFollowingUserTotalCount = HomeSlideActivity.mFollowingUserTotalCount + 1;
                            sendBroadcastForTabCount();
                        }

                        //------- Update for all fragment----------
                        ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext, ExApiKeys.WALL_FELLOW_STATUS_FOLLOWING, fellowId);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (tag.equalsIgnoreCase(ExApiUrls.API_UNBLOCKED_USER)) {
                // Unblock reply from the bottom sheet: on success, broadcasts the status change,
                // takes all three totals from the reply and removes the row that was chosen.
                try {
                    myDialog.CancelProgressDialog();

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        try {
                            // Parsed again in an inner try, so a failure while reading counts or
                            // the message still lets the row removal below run.
                            JSONObject jsonObject_data = new JSONObject(response);
                            JSONObject jData = jsonObject_data.getJSONObject(ExApiKeys.Data);

                            String userId = jsonObject_data.optString(ExApiKeys.Fellow_UserID);

                            // The user id read above goes out in a follow-status-change broadcast
                            // with the literal status "3".
                            ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext, "3", userId);

                            // Totals are replaced with the server's figures instead of being
                            // adjusted locally.
                            HomeSlideActivity.mFollowingUserTotalCount = Integer.parseInt(jData.optString(ExApiKeys.Following_Count));
                            HomeSlideActivity.mFollowsUserTotalCount = Integer.parseInt(jData.optString(ExApiKeys.Followers_Count));
                            HomeSlideActivity.mBlockUserTotalCount = Integer.parseInt(jData.optString(ExApiKeys.Blocked_Users_Count));

                            sendBroadcastForTabCount();

                            //------Show response message----
                            ExToast.showToastDebug(mContext, jsonObject.optString(ExApiKeys.Message));
                        } catch (Exception e) {
                        }

                        // Relies on SELECTED_USER_POSITION still pointing at the row whose menu
                        // was opened. An out-of-range index throws and lands in the outer catch.
                        mRecyclerDataList.remove(SELECTED_USER_POSITION);
                        mRecycaleAdapter.notifyItemRemoved(SELECTED_USER_POSITION);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();

                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.API_AddFriendRequest)) {
                // Closes the progress dialog opened by apiCallFollowWithPending; the row was
                // already updated optimistically.
                myDialog.CancelProgressDialog();
            }

            MyLog.ShowELog(tag, response);

            // Runs after every tag, so even a follow reply can bring up the no-data layout when
            // the list is empty.
            if (mRecyclerDataList.size() > 0) {
                showHideNoDataFound(View.GONE);
            } else {
                showHideNoDataFound(View.VISIBLE);
            }

        }

        @Override
        public void getResponseError(String error, String tag) {
            try {
                // Guarded because the dialog may already be gone when the error arrives.
                myDialog.CancelProgressDialog();
            } catch (Exception e) {
            }
            // Ends any refresh, spinner and shimmer before the error is handled by type.
            isSwipeRefresh = false;
            mySwipeRefreshLayout.setRefreshing(false);

            showContentPlaceholderAnimation(false);

            MyLog.ShowELog("Static Data Response", error);
            try {
                // Timeout and network errors share one rule, chosen in order: if a page was
                // loading, remove the footer, step back both page counters and show the bottom
                // retry bar; else if the list is empty, show the full-screen error with the
                // timeout text; otherwise show a connection snackbar.
                if (error.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {

                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        // Both counters drop here, whichever list was paging. The bottom retry
                        // then pre-increments only the one in use.
                        searchPageNo--;
                        pageHome--;
                        mFargmentView.findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        // The full-screen error is used only when there is nothing on screen to
                        // keep.
                        mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);

                        TextView txtNetwork = mFargmentView.findViewById(R.id.network);

                        txtNetwork.setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else {
                        // Existing rows stay visible, and only a snackbar reports the problem.
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }

                } else if (error.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {

                    // Same three-way choice as for timeouts, including the timeout text on the
                    // full-screen error.
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        searchPageNo--;
                        pageHome--;
                        mFargmentView.findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                    } else if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        TextView txtNetwork = mFargmentView.findViewById(R.id.network);

                        txtNetwork.setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
                    } else {
                        ExToast.internetConnectionErrorSnackbar(mContext);
                    }

                } else {
                    // Any other error removes the footer and steps back if a page was loading,
                    // then shows a generic snackbar without the bottom retry bar.
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        searchPageNo--;
                        pageHome--;
                    }
                    ExToast.custSnackbar(mContext, getString(com.lorrenia.resources.R.string.alert_something_went_wrong));
                }

            } catch (Exception e) {
            }
        }

    };


    /**
     * True exactly while showRecyclerViewLoader's null footer is in the list. Reply branches use
     * it to decide between appending and replacing.
     */
    boolean isLoadingData = false;
    /**
     * Set by the search and following branches on an empty or short page. It is cleared by each
     * search reply and by updateFilterForAccountSearch.
     */
    boolean noMoreData = false;

    /**
     * Loads the animated network-error image and text colours to match dark or light mode.
     */
    private void setupNetworkErrorGif() {
        ImageView imgNetwork = getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        // The white GIF is used on the dark background and the black GIF on the light one.
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(imgNetwork);
        } else {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            Glide.with(this).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(imgNetwork);
        }


    }

    /**
     * Appends a null entry as the loading footer at the end of the list.
     */
    private void showRecyclerViewLoader() {
        // Does nothing on an empty list, leaving isLoadingData false, so the reply replaces the
        // list instead of appending.
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    /**
     * Removes the footer added by showRecyclerViewLoader; it does nothing unless isLoadingData is
     * true.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData) {
            if (mRecyclerDataList.size() > 0) {
                isLoadingData = false;
                mRecyclerDataList.remove(mRecyclerDataList.size() - 1);
                // After the removal, the size equals the old last index. For example, 21 entries
                // with the footer at index 20 become 20, so item 20 is reported as removed.
                mRecycaleAdapter.notifyItemRemoved(mRecyclerDataList.size());
            }
        }
    }

    /**
     * Registers for ACTION_EVENT_SEARCH_TEXT on the application-wide LocalBroadcastManager.
     */
    private void registerLocalBroadcast() {
        // Unregisters any earlier registration first, so a second call does not register the same
        // receiver twice.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_EVENT_SEARCH_TEXT");
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, intentFilter);
    }

    /**
     * Broadcasts ACTION_EVENT_USER_TAB_COUNT with the FOLLOWING constant as text and "tab" as
     * extras. Receivers read the counts from HomeSlideActivity's static fields.
     */
    private void sendBroadcastForTabCount() {
        // Sent through the activity-scoped LocalBroadcastManager obtained from mContext.
        Intent intent = new Intent("ACTION_EVENT_USER_TAB_COUNT");
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, "" + ExCommonVar.FOLLOWING);
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA2, "tab");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Registered in registerLocalBroadcast and unregistered in onDestroy when not null.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;

    private void initReceivers() {


    }

    //---------- Shimmer Placeholder ---------------
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Must run before any showContentPlaceholderAnimation call, which starts or stops this
     * container.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = mFargmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows the skeleton placeholder and starts its shimmer while the first data loads, or hides
     * it and stops the shimmer.
     */
    private void showContentPlaceholderAnimation(boolean pIsLoad) {
        if (pIsLoad) {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }


    private void initView() {
    }

    /**
     * Shows or hides the bottom error bar under the list.
     */
    private void showInternetErrorOnBottom(boolean bShow, String errorMsg) {

        if (bShow) {
            mFargmentView.findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
            // A non-empty errorMsg only triggers setting the fixed no-more-data string; the
            // message text itself is not displayed. Both callers here pass an empty string.
            if (!errorMsg.isEmpty()) {
                TextView txtMsg = mFargmentView.findViewById(R.id.txtWallListInternetError);
                txtMsg.setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
            }
        } else {
            mFargmentView.findViewById(R.id.llListInternetError).setVisibility(View.GONE);
        }
    }

    /**
     * Copies the follow status reported by the profile screen back into the row that was opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.ShowELog("", "Following requestCode " + requestCode);
        try {
            // Matches request code 200 (INTENT_PROFILE_REQUEST_CODE). Missing data or a
            // SELECTED_USER_POSITION of -1 throws, and the catch ignores it.
            if (requestCode == INTENT_PROFILE_REQUEST_CODE) {
                ProfileDetailsResponseModel profileDetailsResponseModel = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);
                // Only the status is copied; other profile changes are not reflected in the row.
                mRecyclerDataList.get(SELECTED_USER_POSITION).setFellowStatus(profileDetailsResponseModel.getFellowStatus());
                mRecycaleAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Request code compared in onActivityResult.
     */
    int INTENT_PROFILE_REQUEST_CODE = 200;


    //----------Search by Text--------------------
    boolean isSearchTabActive = true;

    /**
     * Entry point for the host on each text change: long enough text starts a debounced page-1
     * search, and shorter text switches back to the cached suggested list.
     */
    public void updateFilterForAccountSearch(String pSearchedText) {
        MyLog.ShowELog("WallSearchFragment", "WallAccountSearchFragment updateAccountSearchText " + pSearchedText);
        // Stored before the length check, so the refresh, retry and paging paths use the new text.
        searchedText = pSearchedText;
        // Cleared so that paging works again for the new text or list.
        noMoreData = false;

        if (searchedText.length() >= WallSearchJActivity.mWallSearchTextStartMinLength) {
            //----------- when user again came on search Tab then no api call after compare of older and newest search text ----------
            if (!TextUtils.isEmpty(onSearchedText) && onSearchedText.equalsIgnoreCase(searchedText) &&
                    mRecyclerDataList.size() > 0) {
                // Skips the request when the same text, ignoring case, already has results on
                // screen. For example, results for "ann" are kept when the text comes back as
                // "ANN".
                return;
            }

            searchPageNo = 1;
            isSearchTabActive = true;
            // The old rows are cleared at once and the shimmer covers the gap until the debounced
            // reply arrives.
            mRecyclerDataList.clear();
            mRecycaleAdapter.notifyDataSetChanged();

            showContentPlaceholderAnimation(true);
            searchUserByKeyHandler(searchedText, searchPageNo);

        } else {

            // Cancels a search still waiting in the debounce. A request that was already sent
            // still arrives and is shown by the search branch.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }

            // Hides the no-data layout so it does not linger over the suggested list.
            showHideNoDataFound(View.GONE);
            pageHome = 1;

            isSearchTabActive = false;
            isSwipeRefresh = false;

            // Cleared so that typing the same text again later runs a fresh search instead of
            // being skipped.
            onSearchedText = "";

            // Shows the cached suggested list. If there is no cached copy, it fetches page 1 when
            // online or shows the network error.
            getSuggestedFriDataFromDB();
        }
    }


    /**
     * Created when the fragment is constructed. The debounce removes every pending callback on it
     * before posting, so it holds at most one pending search.
     */
    private Handler mHandler = new Handler();

    /**
     * Debounce: each call cancels the pending search and schedules this one for 600 ms later. For
     * example, "a", "an" and "ann" typed 200 ms apart send only the "ann" request, 600 ms after
     * the last key.
     */
    private void searchUserByKeyHandler(String pSearchedText, int pSearchPageNo) {
        showContentPlaceholderAnimation(true);

        // Removing all callbacks also drops any pending refresh-started search, since both share
        // this handler.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                apiCallUserSearch(pSearchedText, pSearchPageNo);
            }
        }, 600);

    }


    /**
     * Reads the cached suggested page on a background executor, then updates the views on the UI
     * thread.
     */
    private void getSuggestedFriDataFromDB() {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the row written by the suggested-friends branch when page 1 had data.
                    final MasterData masterData = ExDbClient.getInstance(getActivity()).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.suggestedFriend.toString());

                    // A null activity here throws, and the outer catch drops it silently.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                        // When a cached copy exists, it is parsed the same way as a network reply
                        // and replaces the list.
                        if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                String data = masterData.getData();
                                showContentPlaceholderAnimation(false);

                                if (data != null && data.length() > 0) {
                                    userApiModel = JsonParserUtil.parseAccountSearchUserResponse(getActivity(), data);
                                    if (userApiModel.getStatus()) {

                                        // A cached copy with no rows leaves the current list and
                                        // shows the server message stored with it.
                                        if (userApiModel.getUserModelsList().size() > 0) {
                                            showHideNoDataFound(View.GONE);
                                            mRecyclerDataList.clear();
                                            mRecyclerDataList.addAll(userApiModel.getUserModelsList());
                                            mRecycaleAdapter.notifyDataSetChanged();

                                        } else {

                                            ExToast.showToast(mContext, userApiModel.getMessage());
                                        }
                                    }
                                }
                            } else {
                                // With no cached copy, page 1 is fetched when online, or the
                                // full-screen network error is shown.
                                if (CheckInternet.isConnectedNetwork(mContext)) {
                                    mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);

                                    showContentPlaceholderAnimation(true);
                                    pageHome = 1;
                                    searchPageNo = 1;


                                    // Sent through UserRequestApi rather than UserModuleApiRepo,
                                    // but tagged with the same suggestedFriendList name, so the
                                    // same listener branch handles it.
                                    UserRequestApi.getInstance().apiCallForSuggestedFriend(pageHome,
                                            ExApiUrls.UserModuleEAN.suggestedFriendList.name(), responceLisnter);
                                } else {
                                    showContentPlaceholderAnimation(false);
                                    mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

                } catch (Exception e) {

                }
            }


        });
    }


    //--------- No data Found ----------
    ImageView ivSearch;

    /**
     * Toggles between the list and the no-data layout: VISIBLE hides the list and shows the
     * layout, and any other value shows the list and hides the layout.
     */
    private void showHideNoDataFound(int show) {
        // Skipped when the view is gone, as can happen when a reply arrives after the view was
        // destroyed.
        if (mFargmentView != null) {
            if (show == View.VISIBLE) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            ivSearch = mFargmentView.findViewById(R.id.imgNoDataFound);

            mFargmentView.findViewById(R.id.layout_no_data_found).setVisibility(show);
        }
    }


    /////-----------For Recent Search------------------

    private RecyclerView mRecycleViewFellowRecent;
    /**
     * Adapter for the recent strip. Its mMasterDataPopularModelList is what the recent click
     * handler reads by position.
     */
    private FellowRecentSearchAdapter mFellowRecentAdapter;
    /**
     * Backing list of mFellowRecentAdapter. It is cleared and refilled by loadRecentSearchFrommDB
     * and by Clear All.
     */
    private List<KeywordTagResponse> mAccountRecentList;


    /**
     * Loads the Account-type recent rows on a worker thread and converts them to
     * KeywordTagResponse entries on the UI thread.
     */
    private void loadRecentSearchFrommDB() {
        // Filled inside the UI-thread runnable, so it is complete before it is copied into
        // mAccountRecentList.
        List<KeywordTagResponse> responseArrayList = new ArrayList<KeywordTagResponse>();
        new Thread() {
            @Override
            public void run() {
                try {
                    List<RecentSearch> recentSearchList = ExDbClient.getInstance(getActivity()).getAppDatabase().recentSearchDao().getAllHashTagRecentSearch(CommonDao.Recent_Search_Type_Account);
                    // Skips the UI update when the fragment has been detached.
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {


                                if (recentSearchList != null && recentSearchList.size() > 0) {

                                    for (RecentSearch recentSearch : recentSearchList) {

                                        String lookupValue = recentSearch.getLookupValue();
                                        try {
                                            // If decoding fails, the stored value is shown as it
                                            // is.
                                            lookupValue = EncodeUtils.decodeString(lookupValue);
                                        } catch (Exception e) {

                                        }

                                        // Maps each stored column to a tag field: lookup code to
                                        // TagID, name to KeywordTags, count to KeywordTagsCount,
                                        // image to the icon and the badge to KeywordTagsStatus.
                                        KeywordTagResponse tagResponse = new KeywordTagResponse();
                                        tagResponse.setTagID(recentSearch.getLookupCode());
                                        tagResponse.setKeywordTags(lookupValue);
                                        tagResponse.setKeywordTagsType(recentSearch.getLookupType());
                                        tagResponse.setKeywordTagsCount(recentSearch.getLookupCount());
                                        tagResponse.setTagsRecentSaveDate(recentSearch.getCreatedDate());
                                        tagResponse.setKeywordTagsIcon(recentSearch.getLookupImg());
                                        tagResponse.setKeywordTagsCategories("");
                                        tagResponse.setKeywordTagsStatus(recentSearch.getStatus());
                                        // Marks each entry as coming from local data.
                                        tagResponse.setTagsDataFrom(ExPublicEnumVar.tagSearchDataFrom.local.toString());

                                        responseArrayList.add(tagResponse);
                                    }
                                }


                                // Replaces the strip's contents and shows the section only when
                                // rows exist; otherwise the section is hidden.
                                if (responseArrayList.size() > 0) {
                                    mAccountRecentList.clear();
                                    mAccountRecentList.addAll(responseArrayList);
                                    mFellowRecentAdapter.notifyDataSetChanged();

                                    mFargmentView.findViewById(R.id.layout_recent_search).setVisibility(View.VISIBLE);
                                } else {
                                    mFargmentView.findViewById(R.id.layout_recent_search).setVisibility(View.GONE);

                                }

                            }
                        });


                } catch (Exception e) {

                }
            }
        }.

                start();

    }

    /////-----------For recent search update in data base------------------
    FrndListModel frndListModel;

    /**
     * Sets both stored dates of the recent row matching tokenId to the current date, on a worker
     * thread. Failures are ignored.
     */
    private void updateRecentSearchDate(String tokenId) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {

                    // Matches on the lookup code that addRecentSearch set from the user's token
                    // key.
                    ExDbClient.getInstance(mContext).getAppDatabase().recentSearchDao().updateRecentSearchDate(
                            tokenId, CommonDao.getCurrentDate(), CommonDao.getCurrentDate());
                } catch (Exception e) {

                }
            }
        }.start();
    }


    /**
     * Sets the follow status of the matching cached suggested friend to the status given by the
     * server, then saves and broadcasts the model. Only
     * the first match is changed. The flag is never reset, so once set every later call saves and
     * broadcasts again.
     */
    private void updateSuggestedFriendFellowStatus(String fellowId, String fellowStatus) {
        if (ExWall.getInstance().getSuggestedFriendsBaseModel() != null) {
            // The shared model is edited in place and then handed back to ExWall below.
            SuggestedFriendsBaseModel suggestedFriendsBaseModel = ExWall.getInstance().getSuggestedFriendsBaseModel();

            ExLog.ShowELog("updateSuggestedFriendFellowStatus", " response param fellowId " + fellowId + " fellowStatus " + fellowStatus);

            // Linear scan by fellow user id; the first match gets the server's status and ends the
            // loop.
            for (int i = 0; i < suggestedFriendsBaseModel.getUserModelsList().size(); i++) {

                if (((UserModel) suggestedFriendsBaseModel.getUserModelsList().get(i)).getFellowUserID().equals(fellowId)) {
                    ExLog.ShowELog("updateSuggestedFriendFellowStatus", " response before Update fellowId list FellowUserID " + ((UserModel) suggestedFriendsBaseModel.getUserModelsList().get(i)).getFellowUserID() + " fellow status " + ((UserModel) suggestedFriendsBaseModel.getUserModelsList().get(i)).getFellowStatus());
                    String currentFellowStatus = ((UserModel) suggestedFriendsBaseModel.getUserModelsList().get(i)).getFellowStatus();
                    ((UserModel) suggestedFriendsBaseModel.getUserModelsList().get(i)).setFellowStatus(fellowStatus);
                    isUpdateSuggestedFellowStatusInLocalDb = true;
                    ExLog.ShowELog("updateSuggestedFriendFellowStatus", " response after Update fellowStatus " + ((UserModel) suggestedFriendsBaseModel.getUserModelsList().get(i)).getFellowStatus());
                    break;
                }
            }
            if (isUpdateSuggestedFellowStatusInLocalDb) {
                // Stores the edited model back on ExWall, and the broadcast below lets other
                // screens redraw their suggested lists.
                ExWall.getInstance().setSuggestedFriendsBaseModel(suggestedFriendsBaseModel);

                ExBroadcastUtil.getInstance().sendWallSuggestedFriendUpdateFromLocalBroadcast(mContext);

            }
        }
    }

    /**
     * Instance field, so it starts false for each new fragment instance.
     */
    boolean isUpdateSuggestedFellowStatusInLocalDb = false;
}
