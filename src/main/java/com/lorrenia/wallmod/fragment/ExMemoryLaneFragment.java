/*
 * Shows a paged Litho list of posts from postsListUrl() inside a pull-to-refresh frame, and a
 * toolbar search that swaps the same frame to search results filtered by four tabs.
 * onActivityCreated wires the views, registers wallListener with the ExWall singleton and loads
 * page 1 from the network, or from the cached Home table when offline. Network replies come back
 * through responseListener, which routes each one by tag to a result method. Posts-list and search
 * replies are parsed on worker threads; back on the UI thread they either build the first
 * LithoView in content_frame or dispatch the new page through dataService to the list already
 * shown. Card actions arrive through wallClicksListener, which stores the acted-on post in
 * feedsModel so later reply handlers and onActivityResult can use it, and refreshUI resets the
 * paging fields and clears the frame so the next reply builds a fresh list.
 */
package com.lorrenia.wallmod.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.Home;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.UpdatePrivacySettingActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.adapters.ExWallRecyclerViewTabAdapter;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.api.ExWallApiRequests;
import com.lorrenia.wallmod.api.ExWallVollyError;
import com.lorrenia.wallmod.listeners.OnWallAdaptorItemClickListener;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.WallListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.specs.Explurges;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallBottomSheetUtils;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallSearchBarUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExMemoryLaneFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for the login activity started by spreadFacebookClick; onActivityResult matches
     * it and, on RESULT_OK, resumes the Facebook share with the post, view and target saved before
     * login.
     */
    public static int REQUEST_FACEBOOK_LOGIN = 1511;
    /**
     * Request code for the Twitter login activity; handled in onActivityResult the same way as
     * REQUEST_FACEBOOK_LOGIN, resuming the Twitter share on RESULT_OK.
     */
    public static int REQUEST_TWITTER_LOGIN = 1512;
    /**
     * Request code handed to the Facebook and Twitter share helpers; when the started activity
     * returns RESULT_OK, onActivityResult passes its Intent to startMediaSocialShare.
     */
    public static int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    /**
     * Values stored in SPREAD_TYPE so the share helpers, parseScreenShotResult and
     * onActivityResult know which service the pending spread targets.
     */
    public static String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    public static String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    /**
     * Next posts-list page to request. Starts at 1, is incremented after each page is shown
     * (network or database) and reset to 1 by refreshUI; showHideNetworkView and the error handler
     * treat pageNo == 1 as nothing loaded yet.
     */
    private int pageNo = 1;
    private LithoView lithoview;
    private ComponentContext context;
    private SectionContext sectionContext;
    /**
     * Post the last card action was about. Click handlers set it before sending a request so the
     * matching result method (follow, delete, hide, share) acts on that post; refreshUI sets it to
     * null.
     */
    private FeedsModel feedsModel;
    /**
     * Event channel between this fragment and the Explurges section: getRecyclerComp hands it to
     * the section, and later pages, updates, deletes, follows and bucket changes are sent through
     * its handlers instead of rebuilding the list.
     */
    private DataService dataService;
    /**
     * isLoading keeps the scroll listener from asking for another page while one is pending;
     * followAllRequest sets it, and it is cleared when a page is shown or an error reply arrives.
     * isRefreshing is set by refreshUI and cleared with it.
     */
    private boolean isLoading = false, isRefreshing = false;
    /**
     * Copied from the fragment arguments in onCreate and sent with the requests this class builds;
     * null when the fragment was created without arguments.
     */
    private String mTokenKey, mPrivateKey;
    /**
     * Holds the LithoView list, the network-error view or nothing; result handlers test
     * getChildCount() > 0 to choose between dispatching a page to the existing list and creating a
     * new LithoView.
     */
    private FrameLayout content_frame;
    private FrameLayout content_progress;
    private ExWallDialog dialog;
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Share target chosen by the last Facebook or Twitter spread click, kept for onActivityResult
     * and the share helpers; refreshUI resets it to empty.
     */
    private String SPREAD_TYPE = "";
    /**
     * Tag given to the home-search bottom sheet; when the sheet reports it back through
     * responseListener, the search bar is opened.
     */
    private String SHEET_SHOW_SEARCH_BAR = "sheet_show_search_bar";
    private LinearLayout RL_progress;
    private Toolbar mToolbar;
    private PullRefreshLayout wallRefresh;
    private LinearLayout ll_main_container;
    private EditText ET_FL_search;
    private ImageView imgSearchTextClear;
    /**
     * True while the toolbar search bar is open; the scroll listener and refreshUI then page or
     * reload search results instead of the posts list.
     */
    boolean isSearchTabActive = false;
    /**
     * Static, so one value is shared by all instances of this class and outlives the fragment.
     * Holds the trimmed search text from the text watcher, or the raw text when a tab is selected;
     * the cancel button clears it.
     */
    public static String searchedText = "";
    /**
     * Compared with searchedText in afterTextChanged: a search runs when this is empty or differs
     * from the typed text ignoring case.
     */
    public static String onSearchedText = "";
    /**
     * Carries only the debounced search; searchUserByKeyHandler, afterTextChanged and
     * onDestroyView clear all its pending messages, so anything else posted here would be dropped
     * with them.
     */
    private Handler mHandler = new Handler();
    /**
     * Minimum edit-text length before a search is sent: with 2, typing "a" sends nothing and "ab"
     * starts a search.
     */
    public static int mSearchTextStartMinLength = 2;
    /**
     * Index of the tab that last sent a search; onTabSelected sends nothing when the new tab's
     * position equals it.
     */
    int iTabSelection = 0;
    /**
     * Starts at 1, the All tab, and changes only through tab clicks; it is sent as the last URL
     * segment of each search.
     */
    int wallSearchType = 1;
    /**
     * Search page to request next; reset to 1 for each new query or tab and incremented after each
     * non-empty result page.
     */
    private int searchPageNo = 1;
    List<String> mTabItemList;
    TabLayout mTabLayout;
    private View postView;
    RecyclerView mTabRecyclerView;
    ExWallRecyclerViewTabAdapter mRecycaleTabAdapter;
    private ShimmerFrameLayout mShimmerViewContainer;
    ViewStub viewStub;
    /**
     * Colour behind the cards. onCreate replaces this default with the third argument, and it is
     * passed to the section for every card.
     */
    private String cardClipColor = "#DFDDE1";
    /**
     * Flips between "0" and "1" on each card update, so two consecutive UpdateModel events never
     * carry the same status.
     */
    private String feedItemrefresh = "0";
    /**
     * Alternates between cardBackgroundColorV1 and cardBackgroundColorV2 after each follow, bucket
     * or update event, so each event carries a value different from the previous one;
     * onActivityCreated and refreshUI start it at V2.
     */
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Creates the fragment with its arguments: param1 is the token key, param2 the private key and
     * param3 the card clip colour, all read back in onCreate.
     */
    public static ExMemoryLaneFragment newInstance(String param1, String param2, String param3) {
        ExMemoryLaneFragment fragment = new ExMemoryLaneFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        args.putString("param3", param3);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into fields and into the ExWall singleton. param3 overrides the clip
     * colour default even when absent, and onActivityCreated passes it to Color.parseColor, so it
     * must be a colour string such as "#DFDDE1".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTokenKey = getArguments().getString("param1");
            mPrivateKey = getArguments().getString("param2");
            cardClipColor = getArguments().getString("param3");
            // set key to static variable
            ExWall.getInstance().setUserPrivateKey(mPrivateKey);
            ExWall.getInstance().setUserTokenKey(mTokenKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ex_memory_lane, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Chooses the dark or light shimmer layout for the placeholder stub and inflates it. A
     * ViewStub can be inflated once only, so this runs once from onActivityCreated, before the
     * first showContentPlaceholderAnimation call.
     */
    private void initContentPlaceholderAnimation() {
        viewStub = (ViewStub) getView().findViewById(R.id.layout_stub);

        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            viewStub.setLayoutResource(R.layout.ex_wall_item_content_placeholder_animation_dark_mode);
        } else {
            viewStub.setLayoutResource(R.layout.ex_wall_item_content_placeholder_animation);
        }

        View inflatedLayout = viewStub.inflate();
        mShimmerViewContainer = (ShimmerFrameLayout) inflatedLayout.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Starts or stops the loading shimmer. After inflation, ViewStub.setVisibility forwards to the
     * inflated layout, so toggling the stub still toggles the shimmer. Exceptions, such as a call
     * before the stub is set up, are ignored.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        try {
            if (isShow) {
                viewStub.setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                viewStub.setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {
            // do nothing
        }

    }

    /**
     * Wires the screen once the host activity exists. Order matters: the search toolbar and
     * placeholder stub are set up before the shimmer is first shown, and loading starts only after
     * dataService exists, because the reply handlers dispatch through it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        cardBackgroundColor = cardBackgroundColorV2;
        // Registers wallListener with the singleton, so count changes reported elsewhere are
        // written back to this list and its cached Home rows.
        ExWall.getInstance().setWallListener(wallListener);
        dialog = new ExWallDialog(getContext());
        context = new ComponentContext(getContext());
        ll_main_container = getView().findViewById(R.id.ll_main_container);
        content_frame = getView().findViewById(R.id.wall_content_frame);
        content_progress = getView().findViewById(R.id.content_progress);
        mToolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        wallRefresh = getView().findViewById(R.id.wallRefresh);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getActivity().getResources().getColor(com.lorrenia.resources.R.color.colorPrimary));

        // The clip colour from the arguments fills the container behind the cards;
        // Color.parseColor throws on a malformed or null value.
        this.ll_main_container.setBackgroundColor(Color.parseColor(this.cardClipColor));

        initToolbarSearch();

        initContentPlaceholderAnimation();

        getView().findViewById(R.id.img_toolbar_home_search).setOnClickListener(this);
        getView().findViewById(R.id.img_drawer).setOnClickListener(this);

        dataService = new DataService();
        context = new ComponentContext(getContext());
        content_frame = getView().findViewById(R.id.wall_content_frame);
        RL_progress = getView().findViewById(R.id.RL_progress);

        initReceivers();
        registerLocalBroadcast();
        showContentPlaceholderAnimation(true);
        // With a network, page 1 of the posts list is requested and the shimmer stays until a
        // reply arrives; without one, cached rows are shown and a snackbar reports the missing
        // connection.
        if (ExCheckInternet.isNetwork(getContext())) {
            followAllRequest();
        } else {
            showContentPlaceholderAnimation(false);
            dataLoadingFromDBHandle();
            ExWallUtils.internetConnectionErrorSnackbar(getActivity());
        }

        // Pulling down runs refreshUI; the Litho list's own pull-to-refresh is disabled in
        // getRecyclerComp, so this layout is the only one.
        wallRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshUI();
            }
        });

        // A failure while applying the dark-mode theme is ignored so the screen still loads.
        try {
            //Dark Mode Changes
            DarkModeOnOffUtils.changeMemoryLaneFragmentTheme(getContext(), getView(), R.id.ll_main_container,
                    R.id.ToolbarSub, R.id.imgWallLeftCut, R.id.imgWallRightCut);
        } catch (Exception e) {
            //Do nothing
        }
    }

    /**
     * Starts over from page 1. It cancels every request in the RequestQueue returned by
     * ExApiRequests (the filter accepts all), then resets paging, colour and share state, gives
     * the next list a new DataService and empties content_frame, so the next reply builds a fresh
     * LithoView rather than dispatching to the old one.
     */
    private void refreshUI() {

        new ExApiRequests().getRequestQueue(getContext()).cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });

        if (ExCheckInternet.isNetwork(getContext())) {
            cardBackgroundColor = cardBackgroundColorV2;
            dataService = new DataService();
            feedItemrefresh = "0";
            SPREAD_TYPE = "";
            isLoading = true;
            isRefreshing = true;
            feedsModel = null;
            pageNo = 1;
            // -1 so the first page shown raises it to 0, which makes the scroll threshold
            // mPageCount * 0 + 9, i.e. 9 items.
            paginationLogic = -1;
            searchPageNo = 1;
            showContentPlaceholderAnimation(true);
            content_frame.removeAllViews();
            // With the search bar open, an empty query closes the bar and reloads posts; otherwise
            // the current query is searched again from page 1 after the usual one-second delay.
            if (isSearchTabActive) {
                if (searchedText.equals("")) {
                    isSearchTabActive = ExWallSearchBarUtils.showSearchBar(mToolbar, getActivity(), wallRefresh, ET_FL_search, false, getView(), isSearchTabActive);
                    followAllRequest();
                } else {
                    searchUserByKeyHandler(searchedText.trim(), searchPageNo, wallSearchType);
                }
            } else {
                followAllRequest();
            }

        } else {
            // Offline, the paging fields are left as they were: with pageNo above 1 the list stays
            // and showHideNetworkView only shows a snackbar; with nothing loaded it shows the full
            // error view.
            showContentPlaceholderAnimation(false);
            showHideNetworkView();
            wallRefresh.setRefreshing(false);
        }
    }

    /**
     * Sets up the search edit text, its cancel button, the text watcher that drives debounced
     * searches, the editor action and the tab row. The cursor stays hidden until the field is
     * touched.
     */
    private void initToolbarSearch() {

        pb_search = (ProgressBar) getView().findViewById(R.id.pb_search);
        ET_FL_search = (EditText) getView().findViewById(R.id.editSearchKey);
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            ET_FL_search.setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
        }
        ET_FL_search.setCursorVisible(false);
        ET_FL_search.setFocusableInTouchMode(true);
        imgSearchTextClear = getView().findViewById(R.id.img_search_text_clear);

        // A View keeps a single click listener, so the one set further down replaces this one; a
        // tap then opens the full search through WallLibrary.
        ET_FL_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ET_FL_search.setFocusable(true);
                ET_FL_search.setCursorVisible(true);
            }
        });

        ET_FL_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                ET_FL_search.setCursorVisible(true);
                return false;
            }
        });

        // Cancel closes the bar and clears the query, hides the keyboard 200 ms later, then
        // reloads posts from the network, or from the Home table when offline.
        getView().findViewById(R.id.txt_search_cancel).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.txt_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchedText = "";
                isSearchTabActive = false;
                ExWallSearchBarUtils.showSearchBar(mToolbar, getActivity(), wallRefresh, ET_FL_search, false, getView(), isSearchTabActive);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ExWallUtils.hideKeyboard(getActivity());
                    }
                }, 200);
                if (ExCheckInternet.isNetwork(getActivity())) {
                    refreshUI();
                } else {
                    // refreshUI is not called offline, so the frame is emptied here before the
                    // cached posts are added.
                    content_frame.removeAllViews();
                    dataLoadingFromDBHandle();
                }
            }
        });

        ET_FL_search.setHint(getResources().getString(com.lorrenia.resources.R.string.text_find_your_wall));
        ET_FL_search.setCursorVisible(true);
        ET_FL_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full search: places, #tags and accounts.
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.clickWallSearch(getActivity());
                }
            }
        });

        ET_FL_search.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int mTextLength = s.length();
                // Stored trimmed, but the length checks in afterTextChanged use the untrimmed
                // Editable: "a " has length 2 and passes the minimum while the query sent is "a".
                searchedText = s.toString().trim();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                int mTextLength = s.length();
                // Example: with onSearchedText empty, every edit takes this branch; it is skipped
                // only when onSearchedText equals the typed text ignoring case.
                if (TextUtils.isEmpty(onSearchedText) || !onSearchedText.equalsIgnoreCase(searchedText)) {
                    if (mTextLength >= 1) {
                        imgSearchTextClear.setVisibility(View.VISIBLE);
                        // Any edit switches back to the first tab, 100 ms later through
                        // setTabSelection; the search type itself is not reset here.
                        setTabSelection(0);
                    } else {
                        imgSearchTextClear.setVisibility(View.GONE);
                        setTabSelection(0);
                    }

                    // Each qualifying edit enables the tabs and restarts the one-second debounce
                    // from page 1 with the current tab's type, so only the last edit in a burst is
                    // sent.
                    if (mTextLength >= mSearchTextStartMinLength) {

                        tabIsEnable(true);
                        searchPageNo = 1;
                        searchUserByKeyHandler(searchedText.trim(), searchPageNo, wallSearchType);

                    } else if (mTextLength == 0) {
                        // Empty field: the tabs are greyed out and any pending search is dropped.
                        // Length 1 falls through both branches and leaves any pending search in
                        // place.
                        tabIsEnable(false);
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                        }

                    }
                }
            }
        });

        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Hides the cursor on any editor action; returning false leaves the action unconsumed, so
        // the editor's default handling still runs.
        ET_FL_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                ET_FL_search.setCursorVisible(false);
                String sSearchKeyword = ET_FL_search.getText().toString();
                // Soft-keyboard actions can arrive with a null KeyEvent, hence the check; only an
                // Enter key event hides the keyboard here.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ET_FL_search.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                return false;
            }
        });

        //Initialize TabItemListRecyclerView
        initTabRecyclerView();
    }

    /**
     * Debounces searches: clears everything pending on mHandler and posts requestWallSearch one
     * second later. Typing "ab" and then "abc" within a second sends only the request for "abc".
     */
    private void searchUserByKeyHandler(final String sSearchedText, final int pSearchPageNo, final int wallSearchType) {

        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            public void run() {
                requestWallSearch(sSearchedText, pSearchPageNo, wallSearchType);
            }
        }, 1000); // 1 second debounce before searching
    }


    /**
     * Builds the search URL from path segments (keys, page, encoded keyword, type) and sends a GET
     * tagged API_TAG_WALL_SEARCH; responseListener passes the reply to wallSearchResult.
     */
    private void requestWallSearch(String sSearchKeyword, int pSearchPageNo, int wallSearchType) {

        if (ExCheckInternet.isNetwork(getActivity())) {

            // The clear test reads the field searchPageNo while the URL uses the pSearchPageNo
            // argument; callers pass the field. Page 1 empties the frame so its reply builds a new
            // LithoView.
            if (searchPageNo == 1) {
                showContentPlaceholderAnimation(true);
                content_frame.removeAllViews();
            }

            // A blank keyword sends nothing, although for page 1 the frame was already emptied and
            // the shimmer started above.
            if (sSearchKeyword.trim().length() > 0) {

                try {
                    // The keyword is encoded as one URL path segment. The wall
                    // search type is the selected tab index plus one: 1 All, 2 Fellow, 3 Places, 4
                    // Tags.
                    String url = ExApiUrls.API_WallSearch_URL + "/" + mTokenKey + "/" + mPrivateKey +
                            "/" + pSearchPageNo + "/" + Uri.encode(sSearchKeyword) + "/" + wallSearchType;

                    new ExWallApiRequests().MakeGetStrRequest(getContext(), ExApiTags.API_TAG_WALL_SEARCH, url, responseListener, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Offline: the tabs are greyed out and the frame emptied, then showHideNetworkView
            // picks the error view or a snackbar by pageNo, not by searchPageNo.
            tabIsEnable(false);
            wallRefresh.setRefreshing(false);
            content_frame.removeAllViews();
            showHideNetworkView();
        }
    }

    /**
     * Recolours the tab text and toggles clickable on each tab view to enable or grey out the
     * search tabs. It reaches the tab views through the TabLayout's first child, cast to
     * LinearLayout.
     */
    private void tabIsEnable(boolean b) {

        LinearLayout tabStrip = ((LinearLayout) mTabLayout.getChildAt(0));

        tabStrip.setEnabled(false);
        if (b) {
            mTabLayout.setTabTextColors(getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x), getResources().getColor(com.lorrenia.resources.R.color.white));
        } else {
            mTabLayout.setTabTextColors(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx), getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
        }
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(b);
        }

    }

    ProgressBar pb_search;

    /**
     * Builds the four tab labels in a RecyclerView and wires the TabLayout. The grid has four
     * spans for four labels, so they share one row.
     */
    private void initTabRecyclerView() {

        mTabItemList = new ArrayList<>();
        mTabItemList.add("All");
        mTabItemList.add("Fellow");
        mTabItemList.add("Places");
        mTabItemList.add("#Tags");

        mTabRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerViewTab);
        mTabRecyclerView.setNestedScrollingEnabled(true);
        mTabRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        mTabRecyclerView.setLayoutManager(gridLayoutManager);

        mRecycaleTabAdapter = new ExWallRecyclerViewTabAdapter(mTabItemList, getActivity());
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mTabRecyclerView.setItemAnimator(animator);
        mTabRecyclerView.setAdapter(mRecycaleTabAdapter);

        // A label tap searches again from page 1 with type position + 1, e.g. "Places" at position
        // 2 sends type 3. Taps with an empty query or a position outside the adapter's filtered
        // list are ignored.
        mRecycaleTabAdapter.setOnAdaptorItemClickListener(new OnWallAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int pTabPosition, View view) {

                if (searchedText != null && !searchedText.equals("") && mRecycaleTabAdapter.mFilteredList != null && pTabPosition >= 0 && mRecycaleTabAdapter.mFilteredList.size() > pTabPosition) {
                    wallSearchType = pTabPosition + 1;
                    searchPageNo = 1;

                    iTabSelection = pTabPosition;
                    searchUserByKeyHandler(searchedText, searchPageNo, wallSearchType);
                }
            }
        });

        // The tabs start disabled and are enabled once the text reaches mSearchTextStartMinLength
        // characters.
        mTabLayout = (TabLayout) getView().findViewById(R.id.tab_layout);
        mTabLayout.setTabRippleColorResource(android.R.color.transparent);

        tabIsEnable(false);

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Reads the live edit text rather than the trimmed watcher copy, so leading or
                // trailing spaces stay in the query sent from here.
                searchedText = ET_FL_search.getText().toString();
                // iTabSelection changes only when a search is actually sent; choosing a tab
                // offline or with no query leaves it at the previous index.
                if (iTabSelection != tab.getPosition()) {
                    if (searchedText != null && searchedText.length() != 0 && ExCheckInternet.isConnectedNetwork(getActivity())) {
                        iTabSelection = tab.getPosition();
                        if (iTabSelection == 1) {
                            wallSearchType = iTabSelection + 1;
                            searchPageNo = 1;
                            searchUserByKeyHandler(searchedText, searchPageNo, wallSearchType);
                        } else {
                            wallSearchType = iTabSelection + 1;
                            searchPageNo = 1;
                            searchUserByKeyHandler(searchedText, searchPageNo, wallSearchType);
                        }

                    }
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

    /**
     * Selects a tab after 100 ms on a new Handler of the calling thread, not on mHandler, so
     * clearing the search debounce cannot drop it. getTabAt returns null for an index with no tab;
     * callers here pass 0.
     */
    private void setTabSelection(final int pTabPosition) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mTabLayout.getTabAt(pTabPosition).select();
            }
        }, 100);
    }


    /**
     * Requests page pageNo of the posts list from postsListUrl() with the token key, private key,
     * page number and the token key again as the requesting user. The reply arrives under
     * TAG_API_POSTS_LIST and paresPostsListResult advances pageNo, so a second call before it
     * arrives asks for the same page.
     */
    private synchronized void followAllRequest() {

        if (ExCheckInternet.isNetwork(getContext())) {
            isLoading = true;

            HashMap<String, String> params = new HashMap<>();
            params.put(ExApiKeys.User_TokenKey, mTokenKey);
            params.put(ExApiKeys.User_Private_Key, mPrivateKey);
            params.put(ExApiKeys.Page_No, pageNo + "");
            params.put(ExApiKeys.User_Request_TokenKey, mTokenKey);

            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(postsListUrl(), params), ExApiTags.TAG_API_POSTS_LIST, responseListener);
        } else {
            showContentPlaceholderAnimation(false);
            wallRefresh.setRefreshing(false);
        }
    }

    /**
     * The posts this list shows: the user's own (memory lane); the home feed shows all posts.
     */
    protected String postsListUrl() {
        return ExApiUrls.userAllPostsList;
    }

    /**
     * Parses a page of the posts list into responseModel: memory lane's parser; the home feed's parser also caches
     * each post as a Home row (ExPostsFragment).
     */
    protected void parsePostsList(String tokenKey, String privateKey, String json, FeedModel responseModel, int page) {
        ExWallApiParser.parsLorreniaResponse(getActivity(), tokenKey, privateKey, json, responseModel, page);
    }

    /**
     * Offline fallback: reads all cached Home rows on a worker thread. Rows go to parseDBResult;
     * with none, the network error view is shown on the UI thread. Exceptions inside the thread
     * are dropped.
     */
    public void dataLoadingFromDBHandle() {
        Thread mThread = new Thread() {
            @Override
            public void run() {
                try {
                    super.run();
                    List<Home> dataList = ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll();
                    if (dataList.size() > 0) {

                        // Blocks scroll paging until parseDBResult has shown the rows and cleared
                        // the flag.
                        isLoading = true;
                        ExWallLog.ShowELog("followAllRequest", "data in db " + dataList.size());
                        parseDBResult(dataList);
                    } else {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    showHideNetworkView();
                                }
                            });

                        }

                    }
                } catch (Exception e) {

                }
            }
        };
        mThread.start();
    }

    /**
     * Shows the full-screen error view when nothing is loaded (pageNo 1), otherwise only a
     * snackbar over the posts already shown; any exception is ignored.
     */
    private void showHideNetworkView() {
        try {

            if (pageNo == 1) {
                wallRefresh.setRefreshing(false);
                content_frame.removeAllViews();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ExWallUtils.hideKeyboard(getActivity());
                    }
                }, 200);
                // Inflated without a parent and then added to content_frame; the retry text is
                // looked up through getView() afterwards, so the add must come first for the
                // lookup to find it.
                View networkView = (View) getLayoutInflater().inflate(R.layout.ex_wall_frame_network_error, null);
                content_frame.addView(networkView);

                getView().findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry waits 200 ms, removes the error view, shows the shimmer and runs
                        // refreshUI, which again chooses between loading and the error view.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                content_frame.removeAllViews();
                                showContentPlaceholderAnimation(true);
                                refreshUI();
                            }
                        }, 200);
                    }
                });
            } else {
                // When a later page fails, the loaded posts stay and only the snackbar appears.
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }catch (Exception e){}
    }


    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
    }


    private void untagResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.optString("message");
            JSONObject jsondata = jsonObject.optJSONObject(ExApiKeys.Data);
            String taggedUserName = jsondata.optString(ExApiKeys.Tagged_User_Name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRemoveBucketResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.optString("message");
        } catch (Exception e) {
        }
    }

    /**
     * Handles both follow and unfollow replies: shows the server message, then dispatches the
     * author id and the fellow status that the click handler set on feedsModel through the follow
     * event handler. The progress dialog is closed in finally even if parsing fails.
     */
    private void followUnfollowResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.optString("message");

            ExToast.showToast(getContext(), message, Toast.LENGTH_SHORT);

            FollowModel model = new FollowModel();
            model.followUserId = feedsModel.get_mFellowUserId();
            model.followStatus = feedsModel.getPostFellowStatus();
            model.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataFollowEventHandler().dispatchEvent(model);

            // Alternates the colour so the next follow, bucket or update event carries a different
            // value from this one.
            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }

        } catch (Exception e) {
        } finally {
            dialog.CancelProgressDialog();
        }
    }

    /**
     * Handles the delete reply. On success it shows the message and counts totalExplurges down;
     * the last post closes the host activity, otherwise the card is removed through the delete
     * event and its cached row deleted.
     */
    private void postDeleteResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            String data = jsonObject.optString("data");

            if (status) {
                try {
                    ExToast.showToast(getActivity(), jsonObject.optString("message"), Toast.LENGTH_SHORT);
                } catch (Exception uee) {
                }
                // totalExplurges comes from the last posts-list reply. Example: with 3 posts, two
                // deletes dispatch DeleteModels and leave 1; the third reaches 0, broadcasts a
                // post-list refresh and finishes the activity.
                --this.totalExplurges;
                if (this.totalExplurges <= 0) {
                    ExBroadcastUtil.getInstance().sendBroadcastForPostListRefresh(getActivity(), 2);
                    getActivity().finish();
                } else {

                    DeleteModel model = new DeleteModel();
                    Feed feed = new Feed();
                    feed.setData(feedsModel);
                    model.feed = feed;
                    dataService.getDEventHandler().dispatchEvent(model);

                    // The cached Home row for the deleted post is removed off the UI thread;
                    // failures there are ignored.
                    Thread mThread = new Thread() {
                        public void run() {
                            try {
                                ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().deletePost(feedsModel.getPostId());

                                ExWallLog.ShowELog("Db data count after delete", feedsModel.getPostId() + "");
                            } catch (Exception e) {

                            }
                        }
                    };
                    mThread.start();
                }
            }
        } catch (Exception jsone) {
        }
    }

    /**
     * On a successful share without a say, announces the post is live, plays a sound and reloads
     * the list from page 1.
     */
    private void spreadResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            String data = jsonObject.optString("data");

            if (status) {
                ExToast.showToast(getActivity(), getResources().getString(com.lorrenia.resources.R.string.alert_post_is_live_now), Toast.LENGTH_SHORT);
                ExWallUtils.appPlatListenerTune(getContext(), R.raw.sentmessage);
                //refresh UI..
                refreshUI();
            }

        } catch (Exception exception) {

        }
    }

    /**
     * Hands the screenshot reply to the WallLibrary share flow together with the post and share
     * target saved by the spread click.
     */
    private void parseScreenShotResult(String jsonString) {

        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.startScreeshotSocialShare(getActivity(), this, feedsModel, SPREAD_TYPE, jsonString);
        }
    }

    /**
     * Parses a search reply off the UI thread into a new FeedModel for searchPageNo, then on the
     * UI thread sends it through dataService to the list shown or, with an empty frame, creates
     * the LithoView. Example: a new query empties the frame in requestWallSearch, so page 1 builds
     * a new list and page 2 is dispatched to it.
     */
    private void wallSearchResult(final String str) {

        Thread mThread = new Thread() {
            @Override
            public void run() {
                super.run();
                final FeedModel searchfeedModel = new FeedModel();
                searchfeedModel.feeds = new ArrayList<>();
                ExWallApiParser.getExplurges(getActivity(), mTokenKey, mPrivateKey, str, searchfeedModel, searchPageNo);

                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            if (searchfeedModel.feeds.size() > 0) {
                                if (searchPageNo == 1) {
                                    if (content_frame.getChildCount() > 0) {
                                        dataService.getEventHandler().dispatchEvent(searchfeedModel);
                                    } else {

                                        if (content_frame.getChildCount() > 0) {
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder wallResults = getRecyclerComp(searchfeedModel);
                                            RecyclerCollectionComponent recyclerComp = wallResults.build();
                                            lithoview.setComponentAsync(recyclerComp);
                                        } else {
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder wallResults = getRecyclerComp(searchfeedModel);
                                            RecyclerCollectionComponent recyclerComp = wallResults.build();
                                            lithoview = LithoView.create(context, recyclerComp);
                                            content_frame.addView(lithoview);
                                        }
                                    }
                                } else {

                                    if (content_frame.getChildCount() > 0) {
                                        dataService.getEventHandler().dispatchEvent(searchfeedModel);
                                    } else {

                                        if (content_frame.getChildCount() > 0) {
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder wallResults = getRecyclerComp(searchfeedModel);
                                            RecyclerCollectionComponent recyclerComp = wallResults.build();
                                            lithoview.setComponentAsync(recyclerComp);
                                        } else {
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder wallResults = getRecyclerComp(searchfeedModel);
                                            RecyclerCollectionComponent recyclerComp = wallResults.build();
                                            lithoview = LithoView.create(context, recyclerComp);
                                            content_frame.addView(lithoview);
                                        }
                                    }

                                }
                                // Advanced only for a non-empty page, so after an empty page the
                                // next scroll asks for the same search page again.
                                searchPageNo++;
                            }

                            // Cleared even for an empty page so the scroll listener can request
                            // again.
                            isRefreshing = false;
                            isLoading = false;

                        }
                    });
                }

            }
        };
        mThread.start();

    }


    /**
     * Handles the hide reply: on success the card is removed through the delete event, then a
     * worker thread deletes the post's cached row and, if the Home table is now empty, shows
     * suggested friends in wall_content_frame.
     */
    private void postHideResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            String data = jsonObject.optString("data");

            if (status) {
                // pass object here and update your UI
                DeleteModel model = new DeleteModel();
                Feed feed = new Feed();
                feed.setData(feedsModel);
                model.feed = feed;
                dataService.getDEventHandler().dispatchEvent(model);
                Thread mThread = new Thread() {
                    public void run() {
                        try {
                            ExWallLog.ShowELog("Db data count before delete", "" + ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll().size());

                            ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().deletePost(feedsModel.getPostId());

                            final List<Home> dataList = ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().getAll();
                            ExWallLog.ShowELog("Db data count after delete", "" + dataList.size());

                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (dataList.size() == 0) {
                                            if (WallLibrary.myWall != null) {
                                                WallLibrary.myWall.showSuggestedFriends(getFragmentManager(), R.id.wall_content_frame);
                                            }
                                        }
                                    }
                                });


                            }

                        } catch (Exception e) {

                        }
                    }
                };
                mThread.start();
            }
        } catch (Exception jsone) {
        }
    }

    /**
     * The post-details reply requested by moreEditClick goes to WallLibrary's
     * moreEditClickApiResponseHelper; the tag argument is not used.
     */
    private void postEditResult(String jsonString, String tag) {

        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.moreEditClickApiResponseHelper(getActivity(), jsonString, "");
        }
    }

    /**
     * Converts cached Home rows to feeds on a worker thread and shows them like a network page. It
     * advances pageNo but not paginationLogic; mPageCount stays 0 until a network reply sets it,
     * so the scroll threshold is 9 items.
     */
    private void parseDBResult(final List<Home> dataList) {
        Thread mThread = new Thread() {
            public void run() {
                super.run();
                final FeedModel responseModel = new FeedModel();
                responseModel.feeds = new ArrayList<>();
                ExWallApiParser.getExplurgesFromDB(getActivity(), mTokenKey, dataList, responseModel);

                ExWallLog.ShowELog("paresPostsListResult", responseModel.feeds.size() + "");
                try {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {

                                // An empty first page draws nothing; isLoading is cleared either
                                // way.
                                if (pageNo == 1 && responseModel.feeds.size() == 0) {
                                    //No Posts Found
                                } else {
                                    if (content_frame.getChildCount() > 0) {
                                        dataService.getEventHandler().dispatchEvent(responseModel);
                                    } else {
                                        if (content_frame.getChildCount() > 0) {
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder wallResults = getRecyclerComp(responseModel);
                                            RecyclerCollectionComponent recyclerComp = wallResults.build();
                                            lithoview.setComponentAsync(recyclerComp);
                                        } else {
                                            sectionContext = new SectionContext(context);
                                            RecyclerCollectionComponent.Builder wallResults = getRecyclerComp(responseModel);
                                            RecyclerCollectionComponent recyclerComp = wallResults.build();
                                            lithoview = LithoView.create(context, recyclerComp);
                                            content_frame.addView(lithoview);
                                        }
                                    }
                                    pageNo++;
                                }

                                isLoading = false;
                            }
                        });
                    }

                } catch (Exception exp) {
                }
            }
        };
        mThread.start();
    }

    /**
     * Read from page_count in each posts-list reply; used as the section's page_count and as the
     * step of the scroll threshold. Written on a worker thread and read by the scroll listener on
     * the UI thread.
     */
    int mPageCount = 0;
    /**
     * total_explurges from the last posts-list reply; 0 closes the screen after a dialog, and
     * postDeleteResult counts it down.
     */
    int totalExplurges = 0;
    JSONObject jsonObject = null;
    /**
     * Network pages shown minus one: -1 before any, 0 after the first, 1 after the second. The
     * scroll listener loads more once the first visible position reaches mPageCount *
     * paginationLogic + 9.
     */
    private int paginationLogic = -1;
    /**
     * Handles a posts-list reply on a worker thread: reads page_count and total_explurges, closes
     * the screen when there are no posts, otherwise parses the page through parsePostsList and
     * shows it on the UI thread.
     */
    private void paresPostsListResult(final String json) {
        Thread mThread = new Thread() {
            public void run() {
                super.run();
                final FeedModel responseModel = new FeedModel();
                responseModel.feeds = new ArrayList<>();

                try {
                    // jsonObject is a field, not a local. If parsing fails the error is
                    // reported and this response is not processed further.
                    jsonObject = new JSONObject(json);
                    mPageCount = jsonObject.optInt("page_count");
                }catch (Exception e){
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                responseListener.getResponseError("", ExApiTags.TAG_API_POSTS_LIST);
                            }
                        });
                    }
                    return;
                }

                // optInt returns 0 when the key is absent, so a reply without total_explurges
                // takes the no-posts path below.
                try {
                    totalExplurges = jsonObject.optInt("total_explurges");
                } catch (Exception e) {
                }

                // No posts: the server message is shown in an OK dialog and confirming it finishes
                // the host activity. The loading flags are not reset on this path.
                if (totalExplurges == 0) {
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                ExToast.alertDialogConfirmOK(getActivity(), "", jsonObject.optString(ExApiKeys.Message),
                                        new ExToast.AlertDialogCallback() {
                                            public void alertDialogCallback(boolean selectedYesNo) {
                                                try {
                                                    getActivity().finish();
                                                } catch (Exception exception) {
                                                }
                                            }
                                        });
                            }
                        });
                    } catch (Exception exp) {
                    }
                } else {
                    // Parses through the overridable hook, passing pageNo before the UI thread
                    // increments it.
                    parsePostsList(mTokenKey, mPrivateKey, json, responseModel, pageNo);

                    ExWallLog.ShowELog("paresPostsListResult", responseModel.feeds.size() + "");
                    try {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {

                                    // A non-empty page advances both counters before it is drawn,
                                    // so the next scroll check uses the new threshold. Example
                                    // with page_count 10: after page 1 the threshold is 9, after
                                    // page 2 it is 19.
                                    if (pageNo == 1 && responseModel.feeds.size() == 0) {
                                        //No Posts Found
                                    } else {
                                        pageNo++;
                                        paginationLogic++;
                                        // An existing list gets the page through dataService; an
                                        // empty frame, at first load or after refreshUI, gets a
                                        // new LithoView.
                                        if (content_frame.getChildCount() > 0) {
                                            dataService.getEventHandler().dispatchEvent(responseModel);
                                        } else {
                                            if (content_frame.getChildCount() > 0) {
                                                sectionContext = new SectionContext(context);
                                                RecyclerCollectionComponent.Builder wallResults = getRecyclerComp(responseModel);
                                                RecyclerCollectionComponent recyclerComp = wallResults.build();
                                                lithoview.setComponentAsync(recyclerComp);
                                            } else {
                                                sectionContext = new SectionContext(context);
                                                RecyclerCollectionComponent.Builder wallResults = getRecyclerComp(responseModel);
                                                RecyclerCollectionComponent recyclerComp = wallResults.build();
                                                lithoview = LithoView.create(context, recyclerComp);
                                                content_frame.addView(lithoview);
                                            }
                                        }
                                    }

                                    isLoading = false;
                                    isRefreshing = false;
                                }
                            });
                        }

                    } catch (Exception exp) {
                    }
                }
            }
        };
        mThread.start();
    }

    /**
     * Latest vertical scroll delta: created again for each list built, passed to the section, and
     * set to dy on every scroll callback.
     */
    DynamicValue<Integer> mScrollDirection;
    /**
     * Identifies this screen to the cards; built from ExMemoryLaneFragment's simple name, so a
     * subclass still gets this class's id.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(ExMemoryLaneFragment.class.getSimpleName());

    /**
     * Builds the Litho recycler for a page of feeds. The Explurges section gets the feeds,
     * dataService for later events, the click listener, the clip colour and the scroll direction;
     * the RecyclerView listener drives the refresh gate, view engagement reports and paging.
     * sectionContext must be set just before, and each caller sets it.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel model) {
        mScrollDirection = new DynamicValue<>(-1);
        RecyclerCollectionComponent.Builder wallResults = null;
        // disablePTR turns off the component's own pull-to-refresh, leaving wallRefresh to handle
        // pulls.
        wallResults = RecyclerCollectionComponent.create(context)
                .disablePTR(true)
                .section(Explurges.create(sectionContext).activity(getActivity()).mItems(model.feeds).onscr(onScroll).page_count(mPageCount)
                        .requestedCardClipColor(cardClipColor)
                        .dataService(dataService).wallClicksListener(wallClicksListener).requestedCardClipColor(cardClipColor).screenTypeId(screenTypeId).scrollDirection(mScrollDirection).build())
                .clipChildren(false)
                .asyncPropUpdates(true)
                .asyncStateUpdates(true)
                .clipToOutline(false)
                .onScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // dy is positive when scrolling down and negative when scrolling up; the
                        // section reads it through the DynamicValue.
                        mScrollDirection.set(dy);
                        System.gc();
                        try {
                            // Assumes a LinearLayoutManager; any other kind throws and the catch
                            // below skips the rest of this callback.
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int visibleItemCount = linearLayoutManager.getChildCount();
                            int totalItemCount = linearLayoutManager.getItemCount();
                            int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                            int findLastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                            int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                            int findFirstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();

                            // Tells wallRefresh whether the list can still scroll up, which is
                            // false only at the very top.
                            wallRefresh.setVerticalScrollStatus(recyclerView.canScrollVertically(-1));

                            // report a view engagement for the post shown at the top
                            try {
                                // The tag of the first attached card is sent to
                                // postViewEngagementCallHelper on every scroll callback while some
                                // item is fully visible; a failure here does not stop the paging
                                // check below.
                                String s1 = ((LithoView) linearLayoutManager.getChildAt(0)).getTag() + "";
                                if (!TextUtils.isEmpty(s1)) {
                                    if (findFirstCompletelyVisibleItemPosition >= 0) {
                                        if (WallLibrary.myWall != null) {
                                            WallLibrary.myWall.postViewEngagementCallHelper(getActivity(), s1, "");
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }

                            // Example: mPageCount 10 after two pages (paginationLogic 1):
                            // scrolling down until the first visible position is 19 or more loads
                            // the next page, unless one is already loading.
                            if (!isLoading) {
                                // dy > 1 restricts loading to downward scrolling.
                                if (dy > 1) {
                                    if (pastVisibleItems >= mPageCount * paginationLogic + 9) {
                                        ExWallLog.ShowELog("page logic " + pastVisibleItems, "" + (mPageCount * paginationLogic + 9));
                                        // With the search bar open, the next search page is
                                        // fetched after the one-second debounce; otherwise the
                                        // next posts page is requested.
                                        if (isSearchTabActive) {
                                            searchUserByKeyHandler(searchedText.trim(), searchPageNo, wallSearchType);
                                        } else {
                                            followAllRequest();
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
        return wallResults;
    }

    /**
     * Empty onScroll implementation passed to the section as its onscr prop.
     */
    private onScroll onScroll = new onScroll() {};

    /**
     * Receives post updates from the ExWall singleton: copies the new counts into the post's JSON,
     * writes it to the Home row on a worker thread, then dispatches an UpdateModel to the list on
     * the UI thread.
     */
    WallListener wallListener = new WallListener() {
        @Override
        public void updateExplurgeItemUI(final FeedsModel model) {

            Thread mThread = new Thread() {
                public void run() {
                    super.run();
                    try {

                        // Copies the share, say and kudos counts into the post's stored JSON so
                        // the cached row written below matches the card.
                        JSONObject postDetailsData = model.getApiData();
                        // update json object
                        ExWallLog.ShowELog(ExMemoryLaneFragment.this.getClass().getSimpleName() + " update before ", postDetailsData + "");
                        postDetailsData.put(ExApiKeys.Total_Post_Shares, model.getTotalPostShare());
                        postDetailsData.put(ExApiKeys.Total_Post_Says, model.getTotalPostSays());
                        postDetailsData.put(ExApiKeys.Total_Post_Kudos, model.getTotalPostKudos());

                        //update local model
                        model.setApiData(postDetailsData);
                        ExWallLog.ShowELog(ExMemoryLaneFragment.this.getClass().getSimpleName() + " update after ", postDetailsData + "");
                    } catch (Exception jsonex) {
                    }

                    // Runs even if the JSON update failed, writing whatever getApiData holds.
                    ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().updatePost(model.getPostId(), model.getApiData() + "");

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    final UpdateModel updateModel = new UpdateModel();
                                    Feed feed = new Feed();
                                    feed.setData(model);
                                    updateModel.feed = feed;
                                    if (feedItemrefresh.equals("0")) {
                                        feedItemrefresh = "1";
                                    } else {
                                        feedItemrefresh = "0";
                                    }
                                    // Carries the flipped status and current colour, so two
                                    // updates of the same post still differ.
                                    updateModel.feedUpdateStatus = feedItemrefresh;
                                    updateModel.cardBackgroundColor = cardBackgroundColor;
                                    // pass object here and update your UI
                                    dataService.getUpdateEventHandler().dispatchEvent(updateModel);

                                    if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                                        cardBackgroundColor = cardBackgroundColorV2;
                                    } else {
                                        cardBackgroundColor = cardBackgroundColorV1;
                                    }
                                } catch (Exception ee) {
                                }
                            }
                        });
                    }
                }
            };
            mThread.start();
        }

    };

    /**
     * Receives card actions from the Explurges section. All handlers except moreAdsClick publish
     * the post through ExWall.getInstance().setFeedsModel (the follow handlers only when online);
     * those whose replies use feedsModel (follow, delete, hide, Facebook and Twitter shares,
     * untag, bucket) store it in the field first.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void kudosClick(Context context, final FeedsModel model, ShineButton shineKudos1, ShineButton shineKudos2, ShineButton shineKudos3, ShineButton shineKudos4, ShineButton shineKudos5, ShineButton shineKudos6) {

            ExWall.getInstance().setFeedsModel(model);
            WallClickUtils.getInstance().postKudosClick(context, dataService, responseListener, mTokenKey, mPrivateKey, model, shineKudos1, shineKudos2, shineKudos3, shineKudos4, shineKudos5, shineKudos6);

            // after the animation, remove leftover ShineViews from the decor view
            Thread mThread = new Thread() {
                public void run() {
                    super.run();
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    try {
                        // getActivity() is null once the fragment is detached; the resulting
                        // exception is caught and logged below.
                        final ViewGroup rootView = (ViewGroup) getActivity().getWindow().getDecorView();
                        ExWallLog.ShowELog(ExMemoryLaneFragment.this.getClass().getSimpleName() + " before kudosClick ", rootView.getChildCount() + "");

                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    // Removing a child shifts only the later children, which this
                                    // backward pass has already visited.
                                    for (int i = rootView.getChildCount() - 1; i >= 0; i--) {

                                        View childView = rootView.getChildAt(i);

                                        if (childView instanceof ShineView) {
                                            try {
                                                View childView1 = rootView.getChildAt(i);
                                                ShineView curntView = (ShineView) childView1;

                                                if (curntView.getVisibility() != View.GONE) {
                                                    curntView.setVisibility(View.GONE);
                                                    ExWallLog.ShowELog(ExMemoryLaneFragment.this.getClass().getSimpleName() + " after1 kudosClick ", i + " / " + rootView.getChildCount());
                                                } else {
                                                    ExWallLog.ShowELog(ExMemoryLaneFragment.this.getClass().getSimpleName() + " after2 kudosClick ", i + " / " + rootView.getChildCount());
                                                }
                                                rootView.removeView(curntView);

                                            } catch (Exception e1) {
                                            }
                                        }
                                    }
                                    ExWallLog.ShowELog(ExMemoryLaneFragment.this.getClass().getSimpleName() + " after3 kudosClick ", rootView.getChildCount() + "");

                                } catch (Exception erfg) {
                                }
                            }

                        });
                    } catch (Exception efg) {
                        ExWallLog.ShowELog(ExMemoryLaneFragment.this.getClass().getSimpleName() + " kudosClick ", efg.toString() + "");
                    }

                }
            };
            mThread.start();

            // Persists the new kudos count, JSON first and then the Home row, on its own thread so
            // it does not wait for the 2 s cleanup.
            Thread dbThread = new Thread() {
                public void run() {
                    super.run();
                    try {
                        JSONObject postDetailsData = model.getApiData();
                        // update json object
                        ExWallLog.ShowELog(ExMemoryLaneFragment.this.getClass().getSimpleName() + " update before ", postDetailsData + "");
                        postDetailsData.put(ExApiKeys.Total_Post_Kudos, model.getTotalPostKudos());

                        //update local model
                        model.setApiData(postDetailsData);
                        ExWallLog.ShowELog(ExMemoryLaneFragment.this.getClass().getSimpleName() + " update after ", postDetailsData + "");
                    } catch (Exception jsonex) {
                    }
                    ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().updatePost(model.getPostId(), model.getApiData() + "");

                }
            };
            dbThread.start();
        }

        // Opens the say flow through WallLibrary with the memory-lane screen type.
        @Override
        public void sayClick(Context context, View postDetailsViewItem, FeedsModel model) {
            ExWall.getInstance().setFeedsModel(model);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayClickHelper(getActivity(), ExMemoryLaneFragment.this, getFragmentManager(), null, model, ExPublicEnumVar.ScreenType.memorylane.toString());
            }
        }

        // Online: shows a progress dialog and asks for the post's spread privacy status; the reply
        // arrives as CHECK_POST_PRIVACY_STATUS and goes to parseCheckPrivacyApiResponse.
        @Override
        public void spreadClick(Context context, View postView, FeedsModel feedsModel) {

            if (ExCheckInternet.isNetwork(context)) {
                dialog.ShowProgressDialog(true);
                ExWall.getInstance().setFeedsModel(feedsModel);
                WallClickUtils.checkPostSpreadPrivacyStatus(true, getActivity(), ExMemoryLaneFragment.this, postView, responseListener, feedsModel, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // Keeps postView, SPREAD_TYPE and the post in fields because, without a Facebook token,
        // the share resumes in onActivityResult after the login activity returns; with a token it
        // starts at once.
        @Override
        public void spreadFacebookClick(Context context, View postView, final FeedsModel feedsModel) {
            ExMemoryLaneFragment.this.postView = postView;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            ExMemoryLaneFragment.this.feedsModel = feedsModel;
            if (ExCheckInternet.isNetwork(context)) {
                if (WallLibrary.myWall != null) {
                    if (!WallLibrary.myWall.getFacebookAccessTokenHelper()) {
                        try {
                            // The login activity is resolved by name at run time; if it is not
                            // present, the ClassNotFoundException is printed and nothing else
                            // happens.
                            Intent intent = new Intent(getContext(), Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                            intent.putExtra("loginType", "facebook");
                            startActivityForResult(intent, REQUEST_FACEBOOK_LOGIN);

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToFacebookHelper(getActivity(), ExMemoryLaneFragment.this, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }


        }

        // Same flow as spreadFacebookClick, keyed on the Twitter session check and
        // REQUEST_TWITTER_LOGIN.
        @Override
        public void spreadTwitterClick(Context context, View postView, FeedsModel feedsModel) {
            ExMemoryLaneFragment.this.postView = postView;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            ExMemoryLaneFragment.this.feedsModel = feedsModel;
            if (ExCheckInternet.isNetwork(context)) {
                if (WallLibrary.myWall != null) {
                    if (!WallLibrary.myWall.getTwitterActiveSessionHelper()) {
                        try {
                            Intent intent = new Intent(getContext(), Class.forName("com.lordador.SocialShare.SocialLoginActivity"));
                            intent.putExtra("loginType", "twitter");
                            startActivityForResult(intent, REQUEST_TWITTER_LOGIN);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (WallLibrary.myWall != null) {
                            WallLibrary.myWall.postSpreadToTwitterHelper(getActivity(), ExMemoryLaneFragment.this, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    }

                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // Opens the author's profile through WallClickUtils with the wall screen type and the page
        // type from the card.
        @Override
        public void profileIconClick(Context context, FeedsModel feedsModel, int pageType) {

            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.postProfileIconClick(getActivity(), feedsModel, ExCommonVar.ScreenType.wall.toString(), pageType);

        }

        // Sends the bucket-list request, then updates the card at once without waiting for the
        // reply; the reply only reaches addRemoveBucketResult.
        @Override
        public void bucketClick(Context context, FeedsModel feedsModel) {
            ExMemoryLaneFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.bucketIconClick(getActivity(), feedsModel, ExCommonVar.ScreenType.wall.toString(), responseListener);

            int bucketStatus = 0;
            // Status flips locally: 0 becomes 1 with the "Added" toast, any other value becomes 0
            // with the "Removed" toast.
            if (feedsModel.get_mBucketStatus() == 0) {
                bucketStatus = 1;

                ExWallUtils.playBucketListTune(context, true);
                ExToast.showToast(getContext(), "Added to Bucket List", Toast.LENGTH_SHORT);
            } else {
                ExWallUtils.playBucketListTune(context, false);
                ExToast.showToast(getContext(), "Removed from Bucket List", Toast.LENGTH_SHORT);
            }
            feedsModel.set_mBucketStatus(bucketStatus);

            BucketModel model = new BucketModel();
            model.toPlaceId = feedsModel.getToPlaceId();
            model.postId = feedsModel.getPostId();
            model.bucketStaus = bucketStatus;
            model.cardBackgroundColor = cardBackgroundColor;

            dataService.getDataBucketEventHandler().dispatchEvent(model);

            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }

        }

        @Override
        public void mapClick(Context context, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.postMapClick(getActivity(), feedsModel, ExCommonVar.ScreenType.wall.toString());

        }

        // Posts with share status "1" get the shared-post menu, others the regular menu; both
        // receive this listener and responseListener, so menu rows call back into this fragment.
        @Override
        public void moreClick(ComponentContext componentContext, Context context, View postDetailsViewItem, FeedsModel feedsModel) {

            ExMemoryLaneFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                WallClickUtils.postMoreSharedClick(ExMemoryLaneFragment.this, componentContext, getActivity(), getFragmentManager(), wallClicksListener, postDetailsViewItem, responseListener, feedsModel, ExCommonVar.ScreenType.memorylane.toString(), mTokenKey, mPrivateKey, dialog);
            } else {
                WallClickUtils.postMoreClick(true, componentContext, getActivity(), getFragmentManager(), wallClicksListener, postDetailsViewItem, responseListener, feedsModel, ExCommonVar.ScreenType.memorylane.toString(), mTokenKey, mPrivateKey, dialog);
            }
        }

        // Opens the report menu through WallLibrary, passing the postView field saved by the last
        // spread click.
        @Override
        public void moreReportClick(ComponentContext componentContext, Context context, View postDetailsViewItem, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.reportMenuClickHelper(getActivity(), getFragmentManager(), postView, feedsModel, ExCommonVar.ScreenType.wall.toString());
            }
        }

        // Online: shows a progress dialog and requests the post's details under
        // TAG_API_POSTS_DETAILS; the reply is handled in postEditResult.
        @Override
        public void moreEditClick(final Context context, View postView, FeedsModel model) {
            ExWall.getInstance().setFeedsModel(model);
            if (ExCheckInternet.isNetwork(context)) {
                dialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance().requestPostDetails(getActivity(), mTokenKey, mPrivateKey, model.getPostId(), ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // After confirmation, removes the card at once through the delete event and sends the hide
        // request with analytics data; the reply goes to postHideResult. Offline, the card is
        // still removed and only a snackbar shows.
        @Override
        public void moreHideClick(ComponentContext componentContext, Context context, View postDetailsViewItem, final FeedsModel model) {
            ExMemoryLaneFragment.this.feedsModel = model;
            ExWall.getInstance().setFeedsModel(model);
            ExToast.alertDialogConfirm(getActivity(), "", getResources().getString(com.lorrenia.resources.R.string.alert_hide_lorrenia_confirmation), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean selectedYesNo) {
                    if (selectedYesNo) {

                        DeleteModel hideModel = new DeleteModel();
                        Feed feed = new Feed();
                        feed.setData(model);
                        hideModel.feed = feed;
                        dataService.getDEventHandler().dispatchEvent(hideModel);
                        if (ExCheckInternet.isNetwork(getActivity())) {
                            // Inside this listener feedsModel names the fragment field, set to
                            // model above, so both refer to the same post here.
                            ExAnalyticsUtil.Data objData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,
                                    ExAnalyticsUtil.Request_Type_ENG,
                                    ExAnalyticsUtil.Analytics_Screen_Default,
                                    ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                                    feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Hide, "");
                            PostModuleApisRepo.Companion.getInstance().apiPostHide(getActivity(), mTokenKey, mPrivateKey, model.getPostId(), "1", ExApiKeys.RequestScreen.memoryLane.getAction(), ExApiUrls.PostModuleEAN.hidePost.name(), ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), objData), responseListener);
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                        }
                    }
                }
            });
        }

        // After confirmation sends the delete with a progress dialog; the card is removed only
        // when postDeleteResult sees a successful reply.
        @Override
        public void moreDeleteClick(ComponentContext componentContext, final Context context, View postDetailsViewItem, final FeedsModel model) {
            ExMemoryLaneFragment.this.feedsModel = model;
            ExWall.getInstance().setFeedsModel(model);
            ExToast.alertDialogConfirm(getActivity(), "", getResources().getString(com.lorrenia.resources.R.string.alert_remove_explurge), new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean selectedYesNo) {
                    if (selectedYesNo) {
                        if (ExCheckInternet.isNetwork(context)) {
                            dialog.ShowProgressDialog(false);
                            PostModuleApisRepo.Companion.getInstance().apiPostDelete(getActivity(), model.getPostId(), "0", ExApiKeys.RequestScreen.memoryLane.getAction(), ExApiUrls.PostModuleEAN.deletePost.name(), responseListener);
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                        }
                    }
                }
            });
        }

        @Override
        public void kudosIconClick(ComponentContext componentContext, Context context, View postDetailsViewItem, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.kudosIconClickHelper(getActivity(), getFragmentManager(), postDetailsViewItem, feedsModel, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext componentContext, Context context, View postDetailsViewItem, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.sayIconClickHelper(getActivity(), ExMemoryLaneFragment.this, getFragmentManager(), postDetailsViewItem, feedsModel, "");
            }

        }

        @Override
        public void spreadIconClick(ComponentContext componentContext, Context context, View postDetailsViewItem, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.spreadIconClickHelper(getActivity(), getFragmentManager(), postDetailsViewItem, feedsModel, "");
            }
        }

        // Online: shows a progress dialog and requests removal of the user's tag from the post;
        // the reply goes to untagResult.
        @Override
        public void untagMenuClick(ComponentContext componentContext, final Context context, View postDetailsViewItem, FeedsModel feedsModel) {
            ExMemoryLaneFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (ExCheckInternet.isNetwork(context)) {
                dialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance().requestUntagUserAPI(mTokenKey, mPrivateKey, feedsModel.getPostId(), ExApiTags.API_TAG_POST_UNTAG_USER, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        @Override
        public void moreAdsClick(ComponentContext componentContext, Context context, View postDetailsViewItem, FeedsModel feedsModel) {
        }

        // Sets the post's fellow status to FELLOW_STATUS_NOT_FOLLOWING and sends Fellow_Status "0"
        // under API_TAG_FOLLOW; followUnfollowResult later reads that status back from feedsModel.
        @Override
        public void txtFollowClick(ComponentContext componentContext, final Context context, View postDetailsViewItem, FeedsModel feedsModel) {
            if (ExCheckInternet.isNetwork(context)) {
                ExMemoryLaneFragment.this.feedsModel = feedsModel;
                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWallUtils.setVibrateSort(context);
                dialog.ShowProgressDialog(false);
                ExMemoryLaneFragment.this.feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
                ArrayList<ExWallRequestModel> params = new ArrayList<>();
                params.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                params.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                params.add(new ExWallRequestModel(ExApiKeys.Fellow_UserID, feedsModel.get_mFellowUserId()));
                params.add(new ExWallRequestModel(ExApiKeys.Fellow_Status, "0"));

                new ExWallApiRequests().MakeStrRequest(context, ExApiTags.API_TAG_FOLLOW, ExApiUrls.API_AddFriendRequest_URL, params, responseListener, "");

            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // Sets the post's fellow status to FELLOW_STATUS_FOLLOWING and sends Fellow_Status "1"
        // under API_TAG_UNFOLLOW; the reply takes the same path as follow.
        @Override
        public void txtFollowingClick(ComponentContext componentContext, final Context context, View postDetailsViewItem, FeedsModel feedsModel) {
            if (ExCheckInternet.isNetwork(context)) {
                ExMemoryLaneFragment.this.feedsModel = feedsModel;
                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWallUtils.setVibrateSort(context);
                dialog.ShowProgressDialog(false);
                ExMemoryLaneFragment.this.feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");

                ArrayList<ExWallRequestModel> params = new ArrayList<>();
                params.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                params.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                params.add(new ExWallRequestModel(ExApiKeys.Fellow_UserID, feedsModel.get_mFellowUserId()));
                params.add(new ExWallRequestModel(ExApiKeys.Fellow_Status, "1"));

                new ExWallApiRequests().MakeStrRequest(context, ExApiTags.API_TAG_UNFOLLOW, ExApiUrls.API_AddFriendRequest_URL, params, responseListener, "");

            } else {
                ExWallUtils.internetConnectionErrorSnackbar(getActivity());
            }
        }

        // Opens the post details through WallLibrary, with this fragment passed as the host.
        @Override
        public void postDetailsClick(Context context, View postDetailsViewItem, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.postDetailsClickHelper(getActivity(), ExMemoryLaneFragment.this, getFragmentManager(), postDetailsViewItem, feedsModel, "");
            }
        }

        // Opens the privacy screen with the post id and both keys as extras; any exception while
        // starting it is ignored.
        @Override
        public void postPrivacyClick(Context context, View postDetailsViewItem, FeedsModel feedsModel) {

            try {
                ExWall.getInstance().setFeedsModel(feedsModel);
                Intent mIntent = new Intent(getActivity(), UpdatePrivacySettingActivity.class);
                mIntent.putExtra(ExIntentKeys.INTENT_DATA1, feedsModel.getPostId());
                mIntent.putExtra(ExIntentKeys.INTENT_DATA2, mTokenKey);
                mIntent.putExtra(ExIntentKeys.INTENT_DATA3, mPrivateKey);

                startActivity(mIntent);
            } catch (Exception e) {
            }
        }
    };

    private void initReceivers() {
    }

    /**
     * responseListener from apis
     */
    ResponseListener responseListener = new ResponseListener() {
        // For any tag, first closes the progress dialog, hides the shimmer and stops the refresh
        // spinner, then routes the body by tag. The post-id branch is tested after the fixed tags,
        // so a fixed tag wins, and after refreshUI the null feedsModel skips it.
        @Override
        public void getResponse(String response, String tag) throws JSONException {
            dialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            wallRefresh.setRefreshing(false);

            if (tag.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                paresPostsListResult(response);
            } else if (tag.equals(ExApiTags.TAG_API_UPDATE_KUDOS)) {
                // kudos updates need no handling here
            } else if (tag.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                postEditResult(response, tag);
            } else if (tag.equals(ExApiUrls.PostModuleEAN.hidePost.name())) {
                postHideResult(response);
            } else if (tag.equals(ExApiTags.WALL_ACTIVITY)) {
                // The post menu's hide row.
                wallClicksListener.moreHideClick(null, getActivity(), postView, feedsModel);
            } else if (feedsModel != null && tag.equals(feedsModel.getPostId()) && getView() != null && getView().findViewWithTag(tag) instanceof LithoView) {
                // The post menu's save row: the save icon of the post's card, mounted (the card may show only in part).
                LithoView card = getView().findViewWithTag(tag);
                card.notifyVisibleBoundsChanged(new Rect(0, 0, card.getWidth(), card.getHeight()), false);
                card.findViewById(R.id.RL_Save).performClick();
            } else if (tag.equals(SHEET_SHOW_SEARCH_BAR)) {
                // The bottom sheet reports SHEET_SHOW_SEARCH_BAR; showSearchBar opens the bar and
                // returns the new active state.
                isSearchTabActive = ExWallSearchBarUtils.showSearchBar(mToolbar, getActivity(), wallRefresh, ET_FL_search, true, getView(), isSearchTabActive);
            } else if (tag.equals(ExApiTags.API_TAG_WALL_SEARCH)) {
                wallSearchResult(response);
            } else if (tag.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                parseScreenShotResult(response);
            } else if (tag.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {
                spreadResult(response);
            } else if (tag.equals(ExApiUrls.PostModuleEAN.deletePost.name())) {
                postDeleteResult(response);
            } else if (tag.equals(ExApiTags.API_TAG_FOLLOW)) {
                followUnfollowResult(response);
            } else if (tag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(response);
            } else if (tag.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                addRemoveBucketResult(response);
            } else if (tag.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {
                untagResult(response);
            } else if (tag.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                // Parses the spread privacy reply, which continues the spread flow with this
                // fragment's listeners and keys.
                try {
                    dialog.CancelProgressDialog();
                    ExWallUtils.parseCheckPrivacyApiResponse(response, true, getActivity(), null, responseListener, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Handles failed requests. Only a first-page timeout or network error for the posts list
        // or a search replaces the frame with the error view; every error then shows a toast and
        // resets the dialog, loading flag, spinner and shimmer.
        @Override
        public void getResponseError(String error, String tag) {
            try {
                if (tag.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                    if (pageNo == 1) {
                        if (error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                            showHideNetworkView();
                        } else if (error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                            showHideNetworkView();
                        }
                    }
                } else if (tag.equals(ExApiTags.API_TAG_WALL_SEARCH) && searchPageNo == 1) {
                    if (error.equalsIgnoreCase(ExWallVollyError.TIMEOUT_ERROR)) {
                        showHideNetworkView();
                    } else if (error.equalsIgnoreCase(ExWallVollyError.NETWORK_ERROR)) {
                        showHideNetworkView();
                    }
                }

                // This toast is shown once for every error.
                ExToast.showToast(getContext(), getString(com.lorrenia.resources.R.string.alert_something_went_wrong), Toast.LENGTH_SHORT);
                dialog.CancelProgressDialog();

                // Clearing isLoading lets the next downward scroll retry, and since pageNo was not
                // advanced the same page is requested again.
                isLoading = false;
                wallRefresh.setRefreshing(false);
                showContentPlaceholderAnimation(false);

            } catch (Exception exception) {
            }
        }
    };

    /**
     * Resumes flows that left the screen: after a successful login the pending share runs with the
     * post, view and target saved by the spread click; the media result goes to
     * startMediaSocialShare; a successful spread reloads from page 1. Other codes and non-OK
     * results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACEBOOK_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                //share to facebook step two
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToFacebookHelper(getActivity(), ExMemoryLaneFragment.this, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                }

            }
        } else if (requestCode == REQUEST_TWITTER_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                //share to twitter step two
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToTwitterHelper(getActivity(), ExMemoryLaneFragment.this, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                }
            }
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            if (resultCode == Activity.RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.startMediaSocialShare(getActivity(), this, feedsModel, SPREAD_TYPE, data);
                }
            }
        } else if (requestCode == ExCommonVar.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                refreshUI();

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Drops any pending debounced search, which would otherwise run requestWallSearch against
     * views that no longer exist.
     */
    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Unregisters the local receiver only when one was set.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
    }

    /**
     * Handles the toolbar icons: the drawer icon goes to WallLibrary, and home search opens a
     * bottom sheet whose SHEET_SHOW_SEARCH_BAR reply opens the search bar. The notification branch
     * starts an activity whose class is resolved by name.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_drawer) {
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.drawerIconClickHelper();
            }
        } else if (view.getId() == R.id.img_toolbar_home_search) {

            ExWallBottomSheetUtils.homeSearch(getActivity(), SHEET_SHOW_SEARCH_BAR, responseListener);
        } else if (view.getId() == R.id.img_toolbar_home_notification) {
            try {
                startActivity(new Intent(getActivity(), Class.forName(AppClassFactoryUtil.Companion.getAPP_NOTIFICATION_CLASS_NAME())));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
