/*
 * Lets the user pick friends to tag as "along with" on a post being drafted or edited, and saves
 * that choice for the post. Pages of candidates come from a plain list API or, when two or more
 * characters are typed, from a search API. Both kinds of response go to one shared listener, which
 * adds to or replaces the main list and rolls the page counter back when a page fails or comes
 * back empty. Picks are kept in the static mTagFriendList and shown as chips in a second list.
 * clickNext writes them to the local database and broadcasts a preview refresh. A horizontal strip
 * of recent account searches is read from the Room database on a worker thread and posted back to
 * the UI thread.
 */
package com.lordador.createLorrenia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.TorveNex.ERecyclerview;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.RecentSearch;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.fellow.FriendResponseBaseModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lordador.Adapters.AlongWithAdapter;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.NavigationBaseActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.VollyError;
import com.lordador.wallsearch.FellowRecentSearchAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tagging screen built on the navigation base activity. It is also registered as the connectivity
 * listener each time it resumes.
 */
public class ExTravellingAlongActivity extends NavigationBaseActivity implements ConnectivityReceiver.ConnectivityReceiverListener {


    /**
     * Set to this activity in onCreate. Click handlers and the recent-search code use it, while
     * most other calls use the inherited context.
     */
    Context mContext;
    /**
     * The candidate last toggled from the main list. It is reassigned on each toggle click and
     * compared by fellow user ID.
     */
    FriendResponseModel mFrndListModel;
    /**
     * Backing list of the main adapter. It is mutated in place and then notified, because the
     * adapter keeps this same instance. A null entry at the end is the loading footer.
     */
    private List<FriendResponseModel> mRecycleList;
    /**
     * Holds the page just parsed from a response until it is copied into mRecycleList, which
     * happens either at once or after a 100 ms delay.
     */
    private List<FriendResponseModel> mRecycleListTemp;
    /**
     * Cache of the last successful first page of the plain list. The clear-search button restores
     * it without a network call.
     */
    private List<FriendResponseModel> userAlongWithFirstPageResult;
    private AlongWithAdapter mRecycleAdapter;
    private AddAlongWithAdapter mRecycleAdapterAddFrnd;
    private RecyclerView mRecyclerView;
    private ERecyclerview mRecyclerViewAddFrnd;
    private ShimmerFrameLayout mShimmerViewContainer;
    private MyDialog myDialog;
    private BroadcastReceiver myLocalBroadcastReceiver;
    ConnectivityReceiver connectivityReceiver;
    private FriendResponseBaseModel friendResponseBaseModel;
    /**
     * Page to request next, starting at 1. It is raised before each load-more call and lowered
     * again when a page fails or returns no rows, so a failed page is asked for again on the next
     * scroll.
     */
    private int requestPageNo = 1;
    EditText editSearchKey;
    ImageView imgeditSearchClear;
    /**
     * The search text that was current when the last plain-list page succeeded. onTextChanged
     * skips any request when the new text equals it, ignoring case.
     */
    String onSearchedText;
    /**
     * Trimmed text from the search box, refreshed on each edit and re-read from the box before
     * load-more requests.
     */
    String searchedText = "";
    /**
     * Shared by the 800 ms search debounce and the delayed plain-list reload. Calling
     * removeCallbacksAndMessages(null) on it cancels whichever of the two is pending, but not the
     * delays posted on new Handler instances.
     */
    private Handler mHandler = new Handler();
    boolean isSearchByKey = false;
    boolean isSwipeRefresh = false;
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;
    /**
     * Cap on tagged friends. Adding is refused once mTagFriendList holds this many entries.
     */
    int maxTagUser = 200;
    TextView lblSearchResult;
    LinearLayout LL_travellingAlong_search;
    int scrollDirectionY;
    int scrollDirectionMargin = 0;
    int SELECTED_ITEM_POSITION = -1;
    /**
     * Static list of the friends picked for the current post. It is filled from the database in
     * initView, shared by reference with the chip adapter, and cleared in onDestroy and after a
     * successful save in clickNext.
     */
    public static List<AppDataModel> mTagFriendList = new ArrayList<>();
    private String firstName = "";
    /**
     * One listener serves both list APIs and tells them apart by API tag. Both branches parse a
     * FriendResponseBaseModel. An empty page 1 empties the list, an empty later page lowers
     * requestPageNo, and a false status also lowers it. The finally blocks reset the loading and
     * swipe flags even if parsing throws.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String mResponseString, String mApiTag) {
            // Any response ends the progress dialog and the shimmer placeholder, whichever request
            // started them.
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            if (mApiTag.equalsIgnoreCase(ExApiTags.API_ALONG_WITH_RESULT)) {
                try {
                    friendResponseBaseModel = (FriendResponseBaseModel) JsonUtil.convertJsonToModel(mResponseString, FriendResponseBaseModel.class);
                    if (friendResponseBaseModel.getStatus()) {
                        // Records the text this page matched, so retyping the same text does not
                        // request it again.
                        onSearchedText = searchedText;
                        mRecycleListTemp = friendResponseBaseModel.getUserModelsList();
                        if (mRecycleListTemp.size() == 0) {
                            // Page 1 with no rows means there are no candidates, so the visible
                            // list is emptied.
                            if (requestPageNo == 1) {
                                mRecycleList.clear();
                                mRecycleAdapter.notifyDataSetChanged();
                            } else if (requestPageNo > 1) {
                                // A later empty page means the end was reached. The footer is
                                // removed and the counter goes back, so for example a request for
                                // page 3 leaves requestPageNo at 2.
                                hideRecyclerViewLoader();
                                --requestPageNo;
                            } else {
                                requestPageNo = 1;
                            }
                        } else if (mRecycleListTemp.size() > 0) {
                            // A load-more request appends the page below the existing rows.
                            // Otherwise the page replaces the list.
                            if (isLoadingData) {
                                hideRecyclerViewLoader();
                                mRecycleList.addAll(mRecycleListTemp);
                                mRecycleListTemp.clear();
                                mRecycleAdapter.notifyDataSetChanged();
                            } else {
                                // Emptying first and refilling 100 ms later lets the item animator
                                // play the removal and insertion as separate steps.
                                mRecycleList.clear();
                                mRecycleAdapter.notifyDataSetChanged();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRecycleList.addAll(mRecycleListTemp);
                                        mRecycleListTemp.clear();
                                        mRecycleAdapter.notifyDataSetChanged();
                                    }
                                }, 100);

                                // The first page is copied into the cache here, synchronously,
                                // before the delayed runnable clears mRecycleListTemp. Moving this
                                // copy into or after the runnable would cache an empty list.
                                if (requestPageNo == 1) {
                                    userAlongWithFirstPageResult.clear();
                                    userAlongWithFirstPageResult.addAll(mRecycleListTemp);
                                }
                            }
                        }
                    } else if (!friendResponseBaseModel.getStatus()) {
                        // A failed status undoes the increment made for a load-more call. The
                        // value never drops below 1.
                        if (requestPageNo > 1) {
                            --requestPageNo;
                        } else {
                            requestPageNo = 1;
                        }
                        hideRecyclerViewLoader();
                    } else {
                        hideRecyclerViewLoader();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Reset even when parsing throws, so the scroll listener can ask for pages
                    // again.
                    isLoadingData = false;
                    isSwipeRefresh = false;
                    myDialog.CancelProgressDialog();
                }
            } else if (mApiTag.equalsIgnoreCase(ExApiTags.API_ALONG_WITH_SEARCH_RESULT)) {
                // Search results always hide the shimmer and the footer, and also hide the heading
                // above the list.
                myDialog.CancelProgressDialog();
                MyLog.ShowELog("searchUserByKeyHandler 3", "Trigger Response");
                // Captured before hideRecyclerViewLoader clears isLoadingData. Without this copy,
                // a load-more search page would replace the list instead of appending to it.
                final boolean wasLoadingData = isLoadingData;
                hideRecyclerViewLoader();
                showContentPlaceholderAnimation(false);
                findViewById(R.id.txt_heading).setVisibility(View.GONE);
                try {
                    friendResponseBaseModel = (FriendResponseBaseModel) JsonUtil.convertJsonToModel(mResponseString, FriendResponseBaseModel.class);
                    if (friendResponseBaseModel.getStatus()) {
                        mRecycleListTemp = friendResponseBaseModel.getUserModelsList();
                        if (mRecycleListTemp.size() == 0) {
                            if (requestPageNo == 1) {
                                mRecycleList.clear();
                                mRecycleAdapter.notifyDataSetChanged();
                            } else if (requestPageNo > 1) {
                                --requestPageNo;
                            } else {
                                requestPageNo = 1;
                            }
                        } else if (mRecycleListTemp.size() > 0) {
                            // Appends for load-more. Otherwise replaces the list after the same
                            // 100 ms delay used by the plain-list branch.
                            if (wasLoadingData) {
                                mRecycleList.addAll(mRecycleListTemp);
                                mRecycleListTemp.clear();
                                mRecycleAdapter.notifyDataSetChanged();
                            } else {
                                mRecycleList.clear();
                                mRecycleAdapter.notifyDataSetChanged();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mRecycleList.addAll(mRecycleListTemp);
                                        mRecycleListTemp.clear();
                                        mRecycleAdapter.notifyDataSetChanged();
                                    }
                                }, 100);

                            }
                        }
                    } else if (!friendResponseBaseModel.getStatus()) {
                        // Same rollback as the plain-list branch: a failed search page lowers the
                        // counter but never below 1.
                        if (requestPageNo > 1) {
                            --requestPageNo;
                        } else {
                            requestPageNo = 1;
                        }
                        hideRecyclerViewLoader();
                    } else {
                        hideRecyclerViewLoader();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Clears the loading state for search pages too, so the next scroll can
                    // trigger another request.
                    isLoadingData = false;
                    isSwipeRefresh = false;
                    myDialog.CancelProgressDialog();
                }
            }
            // Waits 500 ms so that the 100 ms delayed fill above has already run before the list
            // size is checked. An immediate check would see the list still empty and wrongly show
            // the no-data layout.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRecycleList.size() > 0) {
                        findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
            }, 500);

        }

        // Called on a transport or server error. It undoes the page increment for both list APIs
        // before choosing which error view to show.
        @Override
        public void getResponseError(String mResponseString, String mApiTag) {
            MyLog.ShowELog("Static Data Response", mResponseString);
            myDialog.CancelProgressDialog();
            // Only the two list API tags touch the page counter. Any other tag goes straight to
            // the error display.
            if (mApiTag.equalsIgnoreCase(ExApiTags.API_ALONG_WITH_RESULT) || mApiTag.equalsIgnoreCase(ExApiTags.API_ALONG_WITH_SEARCH_RESULT)) {
                if (requestPageNo > 1) {
                    --requestPageNo;
                } else {
                    requestPageNo = 1;
                }
            }
            // Picks the footer error, timeout screen or full error screen according to the loading
            // state and the list contents.
            showNetworkError(mResponseString);
        }
    };
    /**
     * True while a load-more page is in flight and the null footer row is present. The scroll
     * listener requests nothing while it is set.
     */
    boolean isLoadingData = false;
    /**
     * Collects fellow IDs in clickNext. Its toString form, such as "[12, 34]", is what gets stored
     * as the post's friend ID list.
     */
    private ArrayList<String> frndIdList = new ArrayList<>();
    private FellowRecentSearchAdapter mFellowRecentAdapter;
    private RecyclerView mRecycleViewFellowRecent;
    private List<KeywordTagResponse> mAccountRecentList;
    /**
     * Gate checked by clickNext. It is set only by isNextButtonActive(boolean).
     */
    boolean isNextButtonActive = false;
    /**
     * Position of the recent-search entry last opened, set in the recent-strip click handler.
     */
    int SELECTED_USER_POSITION = -1;
    TextView imgToolbarNext;
    FrndListModel frndListModel;

    /**
     * Inflates the layout into the base frame and applies dark-mode colours. Then it wires the
     * views in a fixed order: initView must run first because it finds the search box and the
     * toolbar button and loads mTagFriendList, which the chip adapter and the later steps depend
     * on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into the navigation base's frame container, not into a layout set with
        // setContentView.
        getLayoutInflater().inflate(R.layout.ex_activity_travelling_along, getFrameContainer());
        setupToolbarV1(getResources().getString(com.lorrenia.resources.R.string.title_alongwith), ExPublicEnumVar.appToolbarType.backTitleNextButton.toString());
        // Dark mode only recolours the root, heading, search box and its icons. Light colours come
        // from the layout.
        if (ExSession.getInstance(ExTravellingAlongActivity.this).isScreenDarkMode()) {
            findViewById(R.id.root_layout).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            ((TextView) findViewById(R.id.txt_heading)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            findViewById(R.id.ll_searchbox).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color)));
            ((EditText) findViewById(R.id.editSearchKey)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            ((EditText) findViewById(R.id.editSearchKey)).setHintTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
            ((ImageView) findViewById(R.id.img_search_placeholder)).setColorFilter(ContextCompat.getColor(context, com.lorrenia.resources.R.color.dark_mode_text_sub_main_color), PorterDuff.Mode.SRC_IN);
            ((ImageView) findViewById(R.id.img_search_text_clear)).setColorFilter(ContextCompat.getColor(context, com.lorrenia.resources.R.color.white), PorterDuff.Mode.SRC_IN);
        }
        // Assigned before initView, because listeners registered afterwards use mContext.
        mContext = this;
        // setupRecyclerView replaces the lists created in initView, and the adapter is bound to
        // those replacements.
        initView();
        setupRecyclerView();
        setupRecyclerViewSelection();
        setAdaptorListener();
        initListener();
        initContentPlaceholderAnimation();
        initReceivers();
        registerLocalBroadcast();
        // The Next button starts dimmed and inactive. The first pick or removal calls
        // isNextButtonActive(false) to re-evaluate it.
        isNextButtonActive(true);
        showShowCaseViewSequence();
        setupRecyclerViewRecentView();
        // Runs on a worker thread. The recent strip appears later, only if entries exist.
        loadRecentSearchFrommDB();

        // Online: the shimmer shows while page 1 of the plain list loads. Offline: the list
        // container is swapped for the network error layout.
        if (CheckInternet.isNetwork(context)) {
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            findViewById(R.id.rl_container).setVisibility(View.VISIBLE);
            requestPageNo = 1;
            showContentPlaceholderAnimation(true);
            // The response later sets onSearchedText and fills the first-page cache.
            friendListForTag(requestPageNo);
        } else {
            showContentPlaceholderAnimation(false);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_container).setVisibility(View.GONE);
        }
    }

    /**
     * Re-registers on every resume so this activity is the current connectivity listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        ApplicationClass.getInstance().setConnectivityListener(this);
    }

    /**
     * Finds the views and loads tags already saved for the session's post into the static list.
     * Database exceptions are swallowed, so the list stays empty when loading fails.
     */
    private void initView() {
        // Replaces the shared static database handler on BaseActivity with one bound to this
        // context.
        BaseActivity.db = new DatabaseHandler(context);
        myDialog = new MyDialog(context);
        try {
            // clear runs before addAll, so tags from a previous screen never mix with this post's
            // saved tags.
            if (mTagFriendList != null) {
                mTagFriendList.clear();
                mTagFriendList.addAll(BaseActivity.db.getAllTagUserForPost(ApplicationClass.getSession().getPostID()));
            }
        } catch (Exception ex) {
        }
        // These lists are replaced again in setupRecyclerView before any adapter uses them.
        mRecycleList = new ArrayList<>();
        mRecycleListTemp = new ArrayList<>();
        userAlongWithFirstPageResult = new ArrayList<>();
        mRecyclerView = findViewById(R.id.recyclerView);

        editSearchKey = findViewById(R.id.editSearchKey);
        // The cursor stays hidden until the box is touched. dispatchTouchEvent hides it again on a
        // tap outside.
        editSearchKey.setCursorVisible(false);
        editSearchKey.setFocusableInTouchMode(true);
        editSearchKey.setHint(getResources().getString(com.lorrenia.resources.R.string.hint_along_with));
        // Each inserted chunk is kept only if all of it is letters, digits or spaces. Otherwise
        // the whole chunk is dropped, so pasting "ab-c" inserts nothing.
        editSearchKey.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                // Deletions pass an empty source, which must be returned unchanged, or backspace
                // would be blocked.
                if (src.equals("")) { // for backspace
                    return src;
                }
                // The + quantifier needs at least one character, which is why the empty case is
                // handled first.
                if (src.toString().matches("[a-zA-Z 0-9]+")) {
                    return src;
                }
                return "";
            }
        }
        });
        // The toolbar's right text view doubles as the Next control whose alpha shows whether it
        // is active.
        lblSearchResult = findViewById(R.id.lblSearchResult);
        LL_travellingAlong_search = findViewById(R.id.LL_travellingAlong_search);
        imgToolbarNext = findViewById(R.id.TXT_toolbar_right);
    }

    /**
     * Wires the retry buttons, the search box behaviour, the clear button and endless scrolling.
     * It depends on the views and adapter set up earlier in onCreate.
     */
    private void initListener() {
        // Full-screen retry. A progress dialog shows while connectivity is checked, then page 1 is
        // reloaded, or the error comes back after 500 ms when still offline.
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled at once when online. Offline it stays up for the 500 ms
                // delay so the tap gives visible feedback.
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                // A successful retry resets paging to 1 and shows the shimmer, the same as the
                // first load in onCreate.
                if (CheckInternet.isNetwork(mContext)) {
                    myDialog.CancelProgressDialog();
                    findViewById(R.id.rl_container).setVisibility(View.VISIBLE);
                    requestPageNo = 1;
                    showContentPlaceholderAnimation(true);
                    friendListForTag(requestPageNo);
                } else {
                    // The return inside the runnable has no effect beyond ending run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.CancelProgressDialog();
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                            findViewById(R.id.rl_container).setVisibility(View.GONE);
                            return;
                        }
                    }, 500);
                }
            }
        });
        findViewById(R.id.img_search_filter).setVisibility(View.GONE);
        imgeditSearchClear = findViewById(R.id.img_search_text_clear);
        // Returning false lets the normal touch handling still focus the field and open the
        // keyboard after the cursor is shown.
        editSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                editSearchKey.setFocusable(true);
                editSearchKey.setCursorVisible(true);
                return false;
            }
        });
        // Decides on every edit between a debounced search, no request, and a delayed plain-list
        // reload.
        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Text of two or more characters searches after 800 ms. Text equal to the last matched
            // text does nothing. Shorter text cancels pending work and reloads the plain first
            // page after 800 ms.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so typing only spaces counts as empty and cannot start a search.
                searchedText = s.toString().trim();
                if (searchedText != null && searchedText.length() >= 1) {
                    imgeditSearchClear.setVisibility(View.VISIBLE);
                    String charCount = s.toString();
                } else {
                    imgeditSearchClear.setVisibility(View.GONE);
                }
                // Compared ignoring case, so changing "Ab" to "ab" sends no new request once "Ab"
                // has been matched.
                if (searchedText != null && (onSearchedText != null && onSearchedText.equalsIgnoreCase(searchedText)))
                    return;
                else if (searchedText != null && searchedText.length() >= 2) {
                    // Any new search starts at page 1, and the results replace the list.
                    isSearchByKey = true;
                    requestPageNo = 1;
                    // Rapid typing restarts the 800 ms timer, so typing "abc" quickly sends a
                    // single request for "abc".
                    searchUserByKeyHandler(searchedText, requestPageNo);
                } else if (searchedText == null && searchedText.isEmpty()) {
                    showContentPlaceholderAnimation(false);
                    mHandler.removeCallbacksAndMessages(null);
                } else {
                    // Cancels a pending search before scheduling the plain-list reload, so a late
                    // search response cannot be scheduled after clearing the text.
                    mHandler.removeCallbacksAndMessages(null);
                    isSearchByKey = false;
                    ExLog.ShowLog("searchUserByKeyHandler 10", "Trigger for friendListForTag");
                    // The same 800 ms delay as searching, so deleting characters one at a time
                    // triggers only one reload.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestPageNo = 1;
                            friendListForTag(requestPageNo);
                        }
                    }, 800);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // setText("") fires the text watcher synchronously, before these fields are reset, so the
        // watcher still sees the old onSearchedText. The cached first page is then restored after
        // 100 ms, if one exists.
        imgeditSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the box already held text, this edit may schedule the 800 ms plain-list
                // reload through the watcher.
                editSearchKey.setText("");
                searchedText = "";
                onSearchedText = "";
                imgeditSearchClear.setVisibility(View.GONE);
                // Without a cached first page only the text is cleared, and the list is left as it
                // is.
                if (userAlongWithFirstPageResult.size() > 0) {
                    mRecycleList.clear();
                    mRecycleAdapter.notifyDataSetChanged();
                    showContentPlaceholderAnimation(true);
                    // The shimmer shows briefly while the list is emptied and refilled from the
                    // cache, matching the delayed fill used for network pages.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showContentPlaceholderAnimation(false);
                            mRecycleList.addAll(userAlongWithFirstPageResult);
                            mRecycleAdapter.notifyDataSetChanged();
                        }
                    }, 100);

                }
            }
        });
        // Endless scrolling. On a downward scroll it adds the footer and, 700 ms later, asks for
        // the next page of either search results or the plain list.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only the sign of dy matters. A positive value means the content moved up, which
                // is a downward scroll.
                scrollDirectionY = dy;
                // No new request is made while a page is loading, which stops overlapping
                // load-more calls.
                if (!isLoadingData) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) LinearLayoutManager.class
                            .cast(recyclerView.getLayoutManager());
                    // The layout manager set in setupRecyclerView is linear, so this cast holds.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // The threshold equals the list size. With 20 rows and row 5 the last visible,
                    // 20 <= 5 + 20 holds, so any downward scroll with at least one row visible
                    // qualifies.
                    visibleThreshold = mRecycleList.size();
                    // Both conditions must hold: a downward scroll, and the threshold test above.
                    if (scrollDirectionY > 0
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                        // Online the footer is shown and a request follows. Offline the footer
                        // error row may show instead.
                        if (CheckInternet.isNetwork(context)) {
                            showRecyclerViewLoader();
                            // Re-read untrimmed from the box. The 700 ms runnable uses this value
                            // to choose between search and plain-list paging.
                            searchedText = editSearchKey.getText().toString();
                            // The pre-increment inside the runnable moves requestPageNo forward.
                            // The response listener moves it back if the page fails or is empty.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Searched text of two or more characters pages the search
                                    // results. Otherwise the plain friend list is paged.
                                    if (searchedText != null && searchedText.length() >= 2) {
                                        isLoadingData = true;
                                        apiCallUserSearch(++requestPageNo, searchedText);
                                    } else {
                                        isLoadingData = true;
                                        friendListForTag(++requestPageNo);
                                    }
                                }
                            }, 700);
                        } else {
                            // Offline, the bottom error row shows only when the last row is
                            // visible. Both of the first two branches show it.
                            if (mRecycleList.size() > 5 && lastVisibleItem == mRecycleList.size() - 1) {
                                showInternetErrorOnBottom(true, "");
                            } else if (lastVisibleItem == mRecycleList.size() - 1) {
                                showInternetErrorOnBottom(true, "");
                            } else {
                                showInternetErrorOnBottom(false, "");
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Footer retry. Online, it hides the error row and requests the next page after 700 ms.
        // Offline, the retry icon is swapped for a spinner for ExCommonVar.LIST_BOTTOM_RETRY_DELAY
        // and then restored.
        findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked when the button is tapped, not when the delayed request
                // is sent.
                if (CheckInternet.isNetwork(mContext)) {
                    findViewById(R.id.llWallListInternetError).setVisibility(View.GONE);
                    // Adds the footer only when the list has rows, and sets isLoadingData so a
                    // scroll cannot start a second request.
                    showRecyclerViewLoader();
                    searchedText = editSearchKey.getText().toString();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (searchedText != null && searchedText.length() >= 2) {
                                apiCallUserSearch(++requestPageNo, searchedText);
                            } else {
                                friendListForTag(++requestPageNo);
                            }

                        }
                    }, 700);
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space, so the spinner does not
                    // shift the row.
                    findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);
                    // Offline taps only animate. The page counter and the list stay unchanged.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.VISIBLE);
                            findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.GONE);
                        }
                    }, ExCommonVar.LIST_BOTTOM_RETRY_DELAY);
                }
            }
        });
    }

    /**
     * Builds the main candidate list with a vertical linear layout and 500 ms add and remove
     * animations.
     */
    private void setupRecyclerView() {
        // New lists replace those from initView. The adapter below is bound to these instances, so
        // later code must mutate them in place rather than reassign them.
        mRecycleList = new ArrayList<>();
        mRecycleListTemp = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        // Fixed size tells RecyclerView that item changes do not resize the view itself.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives mRecycleList itself, so additions, removals and the null footer all
        // go through this list followed by a notify call.
        mRecycleAdapter = new AlongWithAdapter(mRecycleList, context);
        // Both animations run for 500 ms, longer than the 100 ms clear-then-fill delay used in the
        // response listener.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycleAdapter);
    }

    /**
     * Builds the chip list of selected friends with a flow layout and hides it when nothing is
     * selected yet.
     */
    private void setupRecyclerViewSelection() {
        mRecyclerViewAddFrnd = (ERecyclerview) findViewById(R.id.recyclerViewSelection);
        mRecyclerViewAddFrnd.setNestedScrollingEnabled(true);
        mRecyclerViewAddFrnd.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        final StaggeredGridLayoutManager mLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The flow layout wraps chips onto new rows as needed. It is the only layout manager
        // attached here.
        FlowLayoutManager lstCategoriesSearchManager = new FlowLayoutManager();
        lstCategoriesSearchManager.setAutoMeasureEnabled(true);
        // Auto-measure lets the chip area grow with the number of rows.
        mRecyclerViewAddFrnd.setLayoutManager(lstCategoriesSearchManager);
        // The chip adapter shares the static mTagFriendList, so code here mutates that list and
        // then notifies the chip adapter.
        mRecycleAdapterAddFrnd = new AddAlongWithAdapter(mTagFriendList, context);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerViewAddFrnd.setItemAnimator(itemAnimator);
        mRecyclerViewAddFrnd.setAdapter(mRecycleAdapterAddFrnd);
        // Visibility follows the tags loaded in initView. It is updated again on each pick or
        // removal.
        if (mTagFriendList.size() > 0) {
            mRecyclerViewAddFrnd.setVisibility(View.VISIBLE);
            mRecycleAdapterAddFrnd.notifyDataSetChanged();
        } else {
            mRecyclerViewAddFrnd.setVisibility(View.GONE);
        }
    }

    public static void getTotalHeightofRecyclerView(RecyclerView listView) {
    }

    /**
     * Registers clicks for both lists. A candidate's name or picture opens the profile. Any other
     * part toggles the tag. A chip click removes that tag. Each change re-evaluates the Next
     * button.
     */
    private void setAdaptorListener() {
        // The position is bounds-checked against the adapter's mFilteredList, and exceptions are
        // swallowed so a stale position does nothing.
        mRecycleAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                try {
                    // Guards against negative positions and positions past the list end before any
                    // lookup.
                    if (mRecycleAdapter.mFilteredList != null && position >= 0 && mRecycleAdapter.mFilteredList.size() > position) {
                        // Profile taps build a FrndListModel from the row in mRecycleList and
                        // never change the tag selection.
                        if (view.getId() == R.id.txt_name || view.getId() == R.id.himg_profile_pic) {
                            FrndListModel frndListModel = new FrndListModel();
                            // Token, picture, first name, fellow ID, status and location are
                            // copied, which is enough for the profile screen to open.
                            frndListModel.setTokenId(mRecycleList.get(position).getUserFriendsTokenKey());
                            frndListModel.setImage(mRecycleList.get(position).getUserPictMediaPath());
                            frndListModel.setName(mRecycleList.get(position).getUserFirstName());
                            frndListModel.setUserId(mRecycleList.get(position).getFellowUserID());
                            frndListModel.setFellowStatus(mRecycleList.get(position).getFellowStatus());
                            frndListModel.setCity(mRecycleList.get(position).getUserCity());
                            frndListModel.setCountry(mRecycleList.get(position).getUserCountry());
                            ActivityUtills.intentNewProfileScreen(ExTravellingAlongActivity.this, frndListModel);
                        } else {
                            // The row is read from mFilteredList. Its fellow ID decides whether
                            // this click adds or removes a tag.
                            mFrndListModel = mRecycleAdapter.mFilteredList.get(position);
                            // Not tagged yet, so the click adds it, subject to the cap.
                            if (!checkFrndAdded(mFrndListModel)) {
                                // Checked before adding. With 200 tags already chosen the toast
                                // shows and nothing changes.
                                if (mTagFriendList.size() >= maxTagUser) {
                                    ExToast.Smsg(context, "Sorry,Maximum " + maxTagUser + " friend tag...");
                                    return;
                                }
                                // Only the first name and fellow ID are kept for the tag.
                                mTagFriendList.add(new AppDataModel(mFrndListModel.getUserFirstName(), mFrndListModel.getFellowUserID()));
                                // Marks the row as selected and refreshes just that row, while the
                                // chip list is refreshed in full.
                                mRecycleList.get(position).setSelected(true);
                                mRecycleAdapter.notifyItemChanged(position);
                                mRecycleAdapterAddFrnd.notifyDataSetChanged();
                                getTotalHeightofRecyclerView(mRecyclerViewAddFrnd);
                            } else {
                                // Already tagged: every entry whose fellow ID matches, ignoring
                                // case, is removed and the row is unmarked.
                                if (mTagFriendList != null && mTagFriendList.size() > 0) {
                                    // Indexes into the live list while removing from it, so the
                                    // loop bound shrinks with each removal.
                                    for (int newPosition = 0; newPosition < mTagFriendList.size(); newPosition++) {
                                        if (mTagFriendList.get(newPosition).getFellowUserID().equalsIgnoreCase(mFrndListModel.getFellowUserID())) {
                                            mTagFriendList.remove(newPosition);
                                            mRecycleAdapterAddFrnd.notifyDataSetChanged();
                                            mRecycleList.get(position).setSelected(false);
                                            mRecycleAdapter.notifyItemChanged(position);
                                        }
                                    }
                                }
                            }
                            // Hides the chip area when the last tag is removed, and shows it again
                            // on the first pick.
                            if (mTagFriendList.size() == 0) {
                                mRecyclerViewAddFrnd.setVisibility(View.GONE);
                            } else {
                                mRecyclerViewAddFrnd.setVisibility(View.VISIBLE);
                            }
                            // Passing false re-evaluates the button against the saved tag count
                            // instead of forcing it inactive.
                            isNextButtonActive(false);
                        }
                        isNextButtonActive(false);
                    }
                } catch (Exception ex) {
                }
            }
        });
        // A chip click removes that tag by position. The main list is then refreshed in full, so
        // any row display tied to the tag list is redrawn.
        mRecycleAdapterAddFrnd.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {

                // Bounds-checked against the chip adapter's mAddFrndModelList before removing from
                // mTagFriendList.
                if (mRecycleAdapterAddFrnd.mAddFrndModelList != null && position >= 0 && mRecycleAdapterAddFrnd.mAddFrndModelList.size() > position) {
                    // The index is valid for mTagFriendList because the chip adapter was built on
                    // that same list.
                    mTagFriendList.remove(position);
                    mRecycleAdapterAddFrnd.notifyItemRemoved(position);
                    if (mTagFriendList.size() == 0) {
                        mRecyclerViewAddFrnd.setVisibility(View.GONE);
                    } else {
                        mRecyclerViewAddFrnd.setVisibility(View.VISIBLE);
                    }
                    // A full refresh, since the position of the removed friend in the main list is
                    // not known here.
                    mRecycleAdapter.notifyDataSetChanged();
                    isNextButtonActive(false);
                }
            }
        });
    }

    /**
     * Debounces searching. Each call cancels whatever is pending on mHandler and schedules one
     * search 800 ms later with the given key and page.
     */
    private void searchUserByKeyHandler(String key, int pageNo) {
        MyLog.ShowDebuggerLog("searchUserByKeyHandler 1", "Trigger");
        // Cancels both a pending search and a pending plain-list reload, since both use mHandler.
        mHandler.removeCallbacksAndMessages(null);
        // The key and page captured here are the values searched, even if the fields change before
        // the delay ends.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                apiCallUserSearch(pageNo, key);
            }
        }, 800);
    }

    /**
     * Sends one page of keyword search to the search endpoint. The result arrives in the shared
     * listener under the search API tag.
     */
    private void apiCallUserSearch(int pageNo, String key) {
        MyLog.ShowDebuggerLog("searchUserByKeyHandler 2", "Trigger Calling");
        if (CheckInternet.isNetwork(context)) {
            // Posted as a form map holding the session token, private key, keyword and page number
            // as a string.
            HashMap<String, String> map = new HashMap<>();
            map.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
            map.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
            map.put(ExApiKeys.Search_Keywords, key);
            map.put(ExApiKeys.Page_No, String.valueOf(pageNo));
            // The tag passed here is what sends the response into the search branch of the
            // listener.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.Api_Along_With_SearchResult_URL, map), ExApiTags.API_ALONG_WITH_SEARCH_RESULT, responceLisnter);
        } else {
            myDialog.CancelProgressDialog();
            ExToast.Smsg(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    /**
     * Requests one page of the plain list. Its response caches page 1 and records onSearchedText.
     */
    private void friendListForTag(int pageNo) {
        MyLog.ShowDebuggerLog("searchUserByKeyHandler 20", "Trigger Call for friendListForTag");
        if (CheckInternet.isNetwork(context)) {
            HashMap<String, String> map = new HashMap<>();
            map.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
            map.put(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
            map.put(ExApiKeys.Page_No, "" + pageNo);
            // Same session credentials as search, without keywords. Offline, the dialog is
            // cancelled and a no-connection toast shows.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.Api_userAlongwithList_URL, map), ExApiTags.API_ALONG_WITH_RESULT, responceLisnter);
        } else {
            myDialog.CancelProgressDialog();
            ExToast.Smsg(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
        }
    }

    /**
     * Reports whether a candidate's fellow ID is already among the tags, compared ignoring case.
     * Any exception yields false.
     */
    public boolean checkFrndAdded(FriendResponseModel mFrndModel) {
        boolean isAdded = false;
        try {
            for (int newPosition = 0; newPosition < mTagFriendList.size(); newPosition++) {
                // Stops at the first match, so duplicates in the tag list do not change the
                // result.
                if (mTagFriendList.get(newPosition).getFellowUserID().equalsIgnoreCase(mFrndModel.getFellowUserID())) {
                    isAdded = true;
                    break;
                }
            }
        } catch (Exception ex) {
        }
        // An empty tag list returns false without entering the loop.
        return isAdded;
    }

    /**
     * Unregisters the receivers and empties the static tag list so the next screen does not see
     * this one's picks.
     */
    @Override
    public void onDestroy() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        // Pairs with registerReceiver in registerLocalBroadcast. The null check covers teardown
        // before registration.
        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);
        try {
            // The static list outlives the activity, so it is cleared here. Exceptions are
            // swallowed.
            mTagFriendList.clear();
            System.gc();
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    /**
     * Only creates the receiver. registerLocalBroadcast registers it, so this must run first.
     */
    private void initReceivers() {
        connectivityReceiver = new ConnectivityReceiver();
    }

    /**
     * Registered with the activity's own context for connectivity changes, and unregistered in
     * onDestroy.
     */
    private void registerLocalBroadcast() {
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Adds a null row at the end as the loading footer and sets isLoadingData. An empty list gets
     * no footer.
     */
    private void showRecyclerViewLoader() {        //add footer loader
        // An empty list shows the shimmer instead, so the footer would have no rows to follow.
        if (mRecycleList.size() > 0) {
            isLoadingData = true;
            // The null entry marks the footer row for the adapter. The code that removes it
            // assumes it is last.
            mRecycleList.add(null);
            mRecycleAdapter.notifyItemInserted(mRecycleList.size() - 1);
        }
    }


    /**
     * Removes the last row only while isLoadingData is set, so it cannot delete a real friend row
     * when no footer was added.
     */
    private void hideRecyclerViewLoader() {   //remove footer loader
        // Clears the flag first, so calling this twice removes only one row.
        if (isLoadingData && mRecycleList.size() > 0) {
            isLoadingData = false;
            // With 10 rows plus the footer (11 entries), index 10 is removed and the size becomes
            // 10.
            mRecycleList.remove(mRecycleList.size() - 1);
            // The size after removal equals the footer's old index, 10 in that example.
            mRecycleAdapter.notifyItemRemoved(mRecycleList.size());
        }
    }

    /**
     * The toolbar back button and both forms of the right button act after 180 ms, which gives the
     * touch feedback time to show.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_toolbar_back) {
            // Delayed rather than immediate, so the back press happens after the click feedback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            }, 180);
        } else if (v.getId() == R.id.img_toolbar_right) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickNext();
                }
            }, 180);
        } else if (v.getId() == R.id.TXT_toolbar_right) {
            // The text form of the right button runs the same clickNext as the image form.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickNext();
                }
            }, 180);
        }
    }

    /**
     * A tap outside the focused text field clears focus, hides the cursor and closes the keyboard.
     * The event is still passed on in every case.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a drag that starts inside the field keeps the keyboard
        // open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw screen coordinates are compared with the field's global visible rectangle.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    ((EditText) v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // Always delegates, so taps that close the keyboard still reach the view under them.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Saves the picks for the session's post and goes back. With no picks, it removes tags saved
     * earlier, or shows a toast when there were none.
     */
    public void clickNext() {
        // Does nothing while the button is inactive, as set by isNextButtonActive.
        if (!isNextButtonActive) {
            return;
        }
        if (mTagFriendList.size() != 0) {
            // An empty session post ID means a new post. A draft is created with an ID from the
            // current time in milliseconds, its type, and the default post text.
            if (ApplicationClass.getSession().getPostID().equalsIgnoreCase(""))//This is new post Request
            {
                // Time-based, so two drafts created within the same millisecond would share an ID.
                long mCreateLorreniaId = System.currentTimeMillis();
                String createLorreniaId = mCreateLorreniaId + "";
                ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, createLorreniaId);
                ApplicationClass.getSession().SaveStringPref(SessionKeys.PostTypeSaveInDraft, ExCommonVar.POST_TYPE_WITH_SAY + "");
                ApplicationClass.getSession().SaveStringPref(ExApiKeys.Post_Spread_Post_Text, getResources().getString(com.lorrenia.resources.R.string.post_string_for_says));
                // Adds the draft row under the new ID with the "with say" post type.
                BaseActivity.db.addPostDataWithPostType(createLorreniaId, ExCommonVar.POST_TYPE_WITH_SAY);
            }
            // Builds the summary text. One tag gives " along with A", two give " along with A and
            // B", and four give " along with A and 3 others ".
            String selectionString = "";

            //check for display selection
            if (mTagFriendList.size() >= 1) {
                // Only the first tag's name is always shown. The rest are named or counted below.
                selectionString = selectionString + " along with " + mTagFriendList.get(0).getName();
                if (mTagFriendList.size() == 2) {
                    selectionString = selectionString + " and " + mTagFriendList.get(1).getName();
                } else if (mTagFriendList.size() > 2) {
                    // The count excludes the first tag, so three tags read "and 2 others ".
                    selectionString = selectionString + " and " + (mTagFriendList.size() - 1) + " others ";
                }
            }

            // The post ID is read again after the draft branch above, and the saves below only run
            // when it is non-empty.
            String mPostID = ApplicationClass.getSession().getPostID();//Post ID
            // Saved tags are deleted before the current list is written, so the database ends up
            // holding exactly this selection.
            BaseActivity.db.deleteAllTagUserForPost(mPostID);
            // With an empty post ID nothing is written and mTagFriendList is left as it is.
            if (!mPostID.equalsIgnoreCase("")) {
                for (int qq = 0; qq < mTagFriendList.size(); qq++) {
                    // IDs are appended to frndIdList, and each tag is written as its own row for
                    // the post.
                    frndIdList.add(mTagFriendList.get(qq).getFellowUserID());
                    //Tag User save to new table for alongWith
                    BaseActivity.db.addTagUserForPost(mTagFriendList.get(qq), mPostID);
                }
                // Cleared only after every row is written, because the loop reads from this list.
                mTagFriendList.clear();
                // Stores the bracketed ID list and the summary text against the post.
                BaseActivity.db.setFrndListId(mPostID, frndIdList.toString(), selectionString);
            }

            // Flags the post as edited and broadcasts so the preview screen reloads the tags.
            HomeSlideActivity.isEditPostChanges = true;
            BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(this);
            onBackPressed();
        } else {
            // No picks: previously saved tags are removed if any exist. iDefaultTagUserValue
            // becomes -1 in edit mode and 0 otherwise.
            String mPostID = ApplicationClass.getSession().getPostID();
            // Edit mode is read from the saved LorreniaIsEditMode preference.
            if (ApplicationClass.getSession().readPrefParameter(SessionKeys.LorreniaIsEditMode).equalsIgnoreCase(SessionKeys.POST_IN_EDIT)) {
                // Zero saved tags means there is nothing to remove, so the user is told that no
                // one is selected and stays on the screen.
                if (BaseActivity.db.getAllTagUserCount(mPostID) > 0) {
                    BaseActivity.db.deleteFrndListId(mPostID);
                    BaseActivity.db.deleteAllTagUserForPost(mPostID);
                    // Edit mode resets this to -1. The draft branch below uses 0.
                    HomeSlideActivity.iDefaultTagUserValue = -1; //default value
                    BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(ExTravellingAlongActivity.this);
                    onBackPressed();
                } else {
                    ExToast.Smsg(this, getResources().getString(com.lorrenia.resources.R.string.alert_post_tag_user_no_selected));
                }
            } else {
                // The same removal as in edit mode, differing only in the default value written
                // below.
                if (BaseActivity.db.getAllTagUserCount(mPostID) > 0) {
                    BaseActivity.db.deleteFrndListId(mPostID);
                    BaseActivity.db.deleteAllTagUserForPost(mPostID);
                    // 0 here, against -1 in edit mode.
                    HomeSlideActivity.iDefaultTagUserValue = 0; //default value
                    BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(ExTravellingAlongActivity.this);
                    onBackPressed();
                } else {
                    ExToast.Smsg(this, getResources().getString(com.lorrenia.resources.R.string.alert_post_tag_user_no_selected));
                }
            }
        }
    }

    /**
     * Passing true forces the button inactive. Passing false makes it active unless both the
     * in-memory and saved tag counts are zero. For example, 0 picked with 2 saved stays active, so
     * the user can clear saved tags.
     */
    public boolean isNextButtonActive(boolean isError) {
        String mPostID = ApplicationClass.getSession().getPostID();
        // Used once in onCreate, before any picks are made.
        if (isError) {
            isNextButtonActive = false;
            imgToolbarNext.setAlpha(0.5f);
        } else {
            // Any difference between the picked and saved counts means there is something to save.
            if (mTagFriendList.size() != BaseActivity.db.getAllTagUserCount(mPostID)) {
                isNextButtonActive = true;
                imgToolbarNext.setAlpha(1f);
            } else if (BaseActivity.db.getAllTagUserCount(mPostID) > 0) {
                isNextButtonActive = true;
                imgToolbarNext.setAlpha(1f);
            } else if (mTagFriendList.size() != 0) {
                isNextButtonActive = true;
                imgToolbarNext.setAlpha(1f);
            } else {
                // Both counts are zero, so there is nothing to save or remove.
                isNextButtonActive = false;
                imgToolbarNext.setAlpha(0.5f);
            }
        }
        return isNextButtonActive;
    }

    /**
     * Must run before showContentPlaceholderAnimation is first called in onCreate, because that
     * method uses mShimmerViewContainer.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows the placeholder layout and runs the shimmer while true. False hides it and stops the
     * shimmer.
     */
    private void showContentPlaceholderAnimation(boolean mFlag) {
        if (mFlag) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * A failed load-more replaces the footer with the bottom error row. A first-load timeout shows
     * the full error with timeout text. A failure with an empty list shows the full error.
     * Otherwise the current list stays.
     */
    private void showNetworkError(String mResponseString) {
        showContentPlaceholderAnimation(false);
        // Checked before the timeout case, so a timeout during load-more still shows only the
        // bottom row.
        if (isLoadingData) {
            hideRecyclerViewLoader();
            findViewById(R.id.llWallListInternetError).setVisibility(View.VISIBLE);
        } else if (mResponseString.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
            // A timeout replaces the list container with the error layout and changes its message.
            findViewById(R.id.rl_container).setVisibility(View.GONE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.network)).setText(getResources().getString(com.lorrenia.resources.R.string.internet_error_time_out_text));
        } else if (mRecycleList != null && mRecycleList.size() == 0) {
            // With rows already shown, a failure that is neither load-more nor a timeout leaves
            // them visible.
            findViewById(R.id.rl_container).setVisibility(View.GONE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the bottom error row. A non-empty second argument also swaps its text for the
     * "no more" message.
     */
    private void showInternetErrorOnBottom(boolean mIsError, String isDataNotAvailable) {
        if (mIsError) {
            findViewById(R.id.llWallListInternetError).setVisibility(View.VISIBLE);
            // An empty string keeps whatever text the row already has.
            if (!isDataNotAvailable.isEmpty()) {
                ((TextView) findViewById(R.id.txtWallListInternetError)).setText(getString(com.lorrenia.resources.R.string.no_more_lorrenia_available));
            }
        } else {
            findViewById(R.id.llWallListInternetError).setVisibility(View.GONE);
        }
    }

    /**
     * Reads the showcase preference and swallows any error.
     */
    private void showShowCaseViewSequence() {
        try {
            ApplicationClass.getSession().readPrefBooleanParameter(SessionKeys.appShowCaseVisibleForUser);
        } catch (Exception ex) {

        }
    }


// Code For Recent Search

    private void setupRecyclerViewRecentView() {
        // Builds the horizontal recent-search strip, hidden until loadRecentSearchFrommDB finds
        // entries, and wires item clicks and Clear All.
        mAccountRecentList = new ArrayList<>();
        findViewById(R.id.layout_recent_search).setVisibility(View.GONE);
        mRecycleViewFellowRecent = findViewById(R.id.recyclerView_resent_search);
        mRecycleViewFellowRecent.setNestedScrollingEnabled(true);
        mRecycleViewFellowRecent.setHasFixedSize(true);
        if (ExSession.getInstance(ExTravellingAlongActivity.this).isScreenDarkMode()) {
            findViewById(R.id.layout_recent_search).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            ((TextView) findViewById(R.id.txtRecentClearAll)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
            ((TextView) findViewById(R.id.txtViewType)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
        }

        // Recent entries scroll sideways in one row, unlike the vertical main list.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mRecycleViewFellowRecent.setLayoutManager(mLayoutManager);
        mFellowRecentAdapter = new FellowRecentSearchAdapter(mAccountRecentList, mContext);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecycleViewFellowRecent.setItemAnimator(itemAnimator);
        mRecycleViewFellowRecent.setAdapter(mFellowRecentAdapter);
        // Returns false, so the strip's own scrolling is unaffected.
        mRecycleViewFellowRecent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // Opening a recent entry builds a profile model from the stored tag, refreshes its recent
        // date and opens the profile screen.
        mFellowRecentAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                // Ignores repeat clicks on the same view ID within one second.
                if (!ClickManager.getInstance().isClickable1s(view.getId()))
                    return;
                // Bounds-checked against the adapter's mMasterDataPopularModelList, which comes
                // from the strip's backing list.
                if (mFellowRecentAdapter.mMasterDataPopularModelList != null && position >= 0 && mFellowRecentAdapter.mMasterDataPopularModelList.size() > position) {
                    KeywordTagResponse tagModel = mFellowRecentAdapter.mMasterDataPopularModelList.get(position);
                    frndListModel = new FrndListModel();
                    frndListModel.setImage(tagModel.getKeywordTagsIcon());
                    frndListModel.setReqStatus("0");
                    frndListModel.setCountry("");
                    frndListModel.setCity("");
                    frndListModel.setTokenId(tagModel.getTagID());
                    frndListModel.setMiles("");
                    frndListModel.setUserId(tagModel.getTagFellowId());
                    frndListModel.setName(tagModel.getKeywordTags());
                    // Runs on its own thread, so the profile opens without waiting for the
                    // database write.
                    updateRecentSearchDate(tagModel.getTagID());
                    // Recorded before the profile screen opens.
                    SELECTED_USER_POSITION = position;
                    ActivityUtills.intentNewProfileScreen(ExTravellingAlongActivity.this, frndListModel);
                }
            }
        });

        // Deletes every account-type recent search on a background thread and at once clears and
        // hides the strip, without waiting for the delete to finish.
        findViewById(R.id.txtRecentClearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete runs off the UI thread, and its exceptions are swallowed.
                Thread thread = new Thread() {
                    public void run() {
                        super.run();
                        try {
                            ExDbClient.getInstance(mContext).getAppDatabase().recentSearchDao().deleteRecordByLookupType(CommonDao.Recent_Search_Type_Account);
                        } catch (Exception ex) {
                        }
                    }
                };
                thread.start();
                // The list is cleared in place because the adapter holds this instance.
                mAccountRecentList.clear();
                mFellowRecentAdapter.notifyDataSetChanged();
                findViewById(R.id.layout_recent_search).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads account-type recent searches on a worker thread, then converts them and updates the
     * strip on the UI thread. Errors leave the strip hidden.
     */
    private void loadRecentSearchFrommDB() {
        // Filled only on the UI thread, so no lock is needed.
        List<KeywordTagResponse> recentSearchResponseList = new ArrayList<>();
        // The database query runs here, off the UI thread.
        Thread thread = new Thread() {
            public void run() {
                try {
                    // Only entries of the account lookup type are read. The clear-all handler
                    // deletes that same type.
                    final List<RecentSearch> recentSearchList = ExDbClient.getInstance(ExTravellingAlongActivity.this).getAppDatabase().recentSearchDao().getAllHashTagRecentSearch(CommonDao.Recent_Search_Type_Account);
                    // Views and adapter lists may only be touched on the UI thread, so the
                    // conversion and display happen here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty result skips the loop and leaves the strip hidden.
                            if (recentSearchList != null && recentSearchList.size() > 0) {
                                for (RecentSearch recentSearchObj : recentSearchList) {
                                    String recentSearchText = recentSearchObj.getLookupValue();
                                    try {
                                        // Stored values are decoded. On failure the raw stored
                                        // text is shown instead.
                                        recentSearchText = EncodeUtils.decodeString(recentSearchText);
                                    } catch (Exception ex) {
                                    }
                                    KeywordTagResponse recentKeywordTagObj = new KeywordTagResponse();
                                    recentKeywordTagObj.setTagID(recentSearchObj.getLookupCode());
                                    recentKeywordTagObj.setKeywordTags(recentSearchText);
                                    recentKeywordTagObj.setKeywordTagsType(recentSearchObj.getLookupType());
                                    recentKeywordTagObj.setKeywordTagsCount(recentSearchObj.getLookupCount());
                                    recentKeywordTagObj.setTagsRecentSaveDate(recentSearchObj.getCreatedDate());
                                    recentKeywordTagObj.setKeywordTagsIcon(recentSearchObj.getLookupImg());
                                    recentKeywordTagObj.setKeywordTagsCategories("");
                                    recentKeywordTagObj.setKeywordTagsStatus(recentSearchObj.getStatus());
                                    recentKeywordTagObj.setTagsDataFrom(ExPublicEnumVar.tagSearchDataFrom.local.toString());
                                    recentSearchResponseList.add(recentKeywordTagObj);
                                }
                            }
                            // The strip is shown only with at least one entry, replacing any
                            // entries shown before.
                            if (recentSearchResponseList.size() > 0) {
                                mAccountRecentList.clear();
                                mAccountRecentList.addAll(recentSearchResponseList);
                                mFellowRecentAdapter.notifyDataSetChanged();
                                findViewById(R.id.layout_recent_search).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.layout_recent_search).setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception ex) {

                }
            }
        };
        thread.start();
    }



    /**
     * Sets both date arguments of the recent entry with this lookup code to the current date, on a
     * background thread, and swallows any errors.
     */
    private void updateRecentSearchDate(String lookupCode) {
        Thread thread = new Thread() {
            public void run() {
                super.run();
                try {
                    // Looked up by lookup code, which the strip stores as the tag ID.
                    ExDbClient.getInstance(mContext).getAppDatabase().recentSearchDao().updateRecentSearchDate(lookupCode, CommonDao.getCurrentDate(), CommonDao.getCurrentDate());
                } catch (Exception ex) {
                }
            }
        };
        thread.start();
    }

    /**
     * Required by ConnectivityReceiverListener. No action is taken here when connectivity changes.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
    }

}
