/*
 * Shows one of several profile summaries for a user: continents, countries, cities, places, miles,
 * kudos or fellows. The profileAPI string extra picks the type. onCreate builds the views, then
 * requestDetailsAPIOnDemand binds the adapter for that type, and callApi asks UserRequestApi for
 * page 1. Every reply reaches the shared responceLisnter, which routes it by tag to an AsyncTask
 * that parses the JSON and merges the rows into the list that adapter already holds. Scrolling
 * down, or typing two or more characters in the search box, schedules further requests through the
 * one debouncing handler. Tapping a row returns the choice through setResult when screenType is
 * profilePostDetails; otherwise it opens a follow-up screen.
 */
package com.lordador.activitys.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.CityLorreniaBaseApiResponse;
import com.lorrenia.models_module.CityLorreniaResponse;
import com.lorrenia.models_module.ContinentsLorreniaResponse;
import com.lorrenia.models_module.ContinentsSummeryBaseApiResponse;
import com.lorrenia.models_module.CountryLorreniaBaseApiResponse;
import com.lorrenia.models_module.CountryLorreniaResponse;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.KudosExplurgedBaseAPIResponse;
import com.lorrenia.models_module.KudosExplurgedResponse;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.PlaceExplurgedBaseAPIResponse;
import com.lorrenia.models_module.PlaceExplurgedResponce;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.milefilter.MilesCalenderFilterBaseApiResponse;
import com.lorrenia.models_module.milefilter.MilesMonthCalendar;
import com.lorrenia.models_module.milefilter.Month;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.models.MilesBaseApiResponse;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.ProfilePlaceAdapter;
import com.lordador.Camera.Utils;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.profile.adapter.ExpandableListAdapter;
import com.lordador.activitys.profile.adapter.ProfileCityAdapter;
import com.lordador.activitys.profile.adapter.ProfileContinentsAdapter;
import com.lordador.activitys.profile.adapter.ProfileCountryAdapter;
import com.lordador.activitys.profile.adapter.ProfileFellowAdapter;
import com.lordador.activitys.profile.adapter.ProfileKudosAdapter;
import com.lordador.activitys.profile.adapter.ProfileMilesSummeryAdapter;
import com.lordador.activitys.profile.views.LorreniaSummeryActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Pagination is gated by three flags: isLoadingData, noMorePage and isSearching. The scroll
 * listener sets isLoadingData, and the parser task that handles the next reply clears it or sets
 * noMorePage. Each list field below is handed by reference to its adapter, so the parsers change
 * the rows on screen by mutating these lists and then calling notifyDataSetChanged.
 */
public class ProfileSummeryActivity extends BaseActivity {

    /**
     * Rows for the kudos adapter. During paging a null entry at the end stands for the loading
     * footer until hideRecyclerViewLoader removes it.
     */
    private List<KudosExplurgedResponse> kudosSummaryResponseList;
    private RecyclerView mRecyclerView;
    private TextView title;
    private RelativeLayout toolbar;
    private List<MasterDataModel> masterDataModelList;
    private List<CityLorreniaResponse> masterDataModelCityList;
    private List<CountryLorreniaResponse> masterDataModelCountryList;
    private List<AppDataModel> list;
    private List<PlaceExplurgedResponce> list1;
    Activity mContext;
    /**
     * Compared case-insensitively against the ExCommonVar summary constants in every dispatcher.
     * It is overwritten from the intent in initView and may become null there, in which case no
     * adapter is bound and callApi sends nothing.
     */
    private String profileAPI = "";
    /**
     * pageNo starts at 1 and is pre-incremented by the scroll runnable, so the first scroll after
     * page 1 asks for page 2. Clearing or cancelling the search puts it back to 1. searchPageNo is
     * only advanced by scroll paging; a new search always starts with a literal 1.
     */
    private int pageNo = 1, searchPageNo = 1;
    /**
     * Token of the profile being summarised. It is sent with every list and search request and
     * passed on to each follow-up screen.
     */
    private String frndToken = "";

    HexagonImageView toolbarUserImage;
    /**
     * Written by every parser task from the page count in the response; a failure to read it is
     * ignored.
     */
    int pageCount = 0;
    /**
     * Set only by the place parser, from a string count in the response. If Integer.parseInt
     * throws, the previous value stays.
     */
    int mTotalRecordsItemCount = 0; // Ex Record Count On Screen

    ProgressBar pb_search;

    /**
     * mSearchedText holds the trimmed text of the search box and is read when a request is
     * actually sent. onSearchedText is copied from it after each reply is parsed, so the text
     * watcher can skip text that was already answered.
     */
    public String mSearchedText = "", onSearchedText = "";

    /**
     * Minimum trimmed length at which the text watcher starts a search. For example "ab" (length
     * 2) starts one, while "a" only shows the clear icon.
     */
    public static int mSearchTextStartMinLength = 2;

    private EditText ET_FL_search;
    private ImageView imgSearchTextClear;
    private TextView lblSearchResult;

    /**
     * Every delayed request goes through this handler, and each scheduling path first calls
     * removeCallbacksAndMessages(null). As a result, only the most recently scheduled load or
     * search runs.
     */
    private Handler mHandler = new Handler();

    List<PlaceExplurgedResponce> placeSummaryResponseList;
    List<UserModel> fellowSummaryResponseList;
    /**
     * Only the adapter for the active profileAPI type is ever created; the others stay null. Any
     * code that touches an adapter therefore sits inside the branch for its own type.
     */
    ProfileContinentsAdapter profileContinentAdapter;
    ProfileCityAdapter profileCityAdapter;
    ProfileFellowAdapter profileFellowAdapter;
    ProfileCountryAdapter countryAdapter;
    /**
     * Rows for the paged miles recycler. Unlike the other lists, it never receives a null footer.
     */
    List<MilesExplurgedResponse> milesSummeryResponseList;
    List<ContinentsLorreniaResponse> masterDataModelContinentList;
    List<String> milesYearFilterList;
    ProfileMilesSummeryAdapter profileMilesSummeryAdapter;
    private ProfileKudosAdapter profileKudosAdapter;
    private ProfilePlaceAdapter mapAdapter;

    /**
     * Used instead of the recycler for the miles type when screenType is profile or
     * profilePostDetails. Its groups are years and its children are months.
     */
    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;

    /**
     * Scroll bookkeeping. mTotalListItemCount is set by the parsers to the current list size and
     * is then reused as the look-ahead threshold in onScrolled.
     */
    int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0, mTotalListItemCount = 0;
    /**
     * isLoadingData is true from the moment the footer is added until a reply or an error clears
     * it. noMorePage becomes true once an empty page arrives. While either is true, scrolling
     * sends no further requests.
     */
    boolean isLoadingData = false, noMorePage = false; // Default loader false

    /**
     * Maps each year label to its months. Group order comes from milesYearFilterList, because a
     * HashMap keeps no order.
     */
    HashMap<String, List<MilesMonthCalendar>> milesMonthsFilterList;
    /**
     * True while a search of at least the minimum length is active. It stops scroll paging, and it
     * makes the city and kudos parsers empty their lists before parsing.
     */
    boolean isSearching = false;
    UserModel userModel;

    ProfileDetailsResponseModel profileDetailsResponseModel;
    /**
     * screenType decides, in every click handler, whether a tap returns a result to the caller
     * (profilePostDetails) or opens another screen. It also chooses the miles view and the close
     * animation.
     */
    String screenType, screenTitle;

    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen from the session's dark-mode flag. Both layouts must contain every
        // view id looked up below.
        if(ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_profile_summery_dark_mode);
        }else{
            setContentView(R.layout.activity_profile_summery);
        }

        // Insets are applied to the first child of the content frame. Any failure is swallowed, so
        // the screen still opens without them.
        try {
            ViewGroup rootLayout = this.findViewById(android.R.id.content);
            View rootView = rootLayout.getChildAt(0);
            ExResUtils.applyAndroid35InsetsSettings(rootView, false);
        } catch (Exception e) {
        }

        // mContext must be set before initView, which builds the layout manager and adapters with
        // it. setUpToolbar must run first too, because requestDetailsAPIOnDemand inside initView
        // writes to the title view it finds.
        mContext = this;
        setUpToolbar();
        initView();
        initToolbarSearch();
        initListener();
        // The shimmer container has to be found before showContentPlaceholderAnimation is first
        // called just below; otherwise startShimmer would run on a null field.
        initContentPlaceholderAnimation();
        setupNetworkErrorGif();
        // With a network, the placeholder runs until the first reply hides it. Without one, the
        // error layout is shown, and its refresh button (set up in initListener) retries the
        // request.
        if (CheckInternet.isNetwork(context)) {
            showContentPlaceholderAnimation(true);
            callApi(pageNo);
        } else {
            showContentPlaceholderAnimation(false);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Hides the custom toolbar and uses the collapsing header instead. Both header buttons close
     * the screen with its shared-element transition. The cross button also picks a slide animation
     * from the screen type read here.
     */
    private void setUpToolbar() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        TextView toolbar_backbtn = (TextView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.txt_bottom_sheet_calspan);

        final String screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
        screenTitle = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA5);


        // This title only stays on screen when profileAPI matches none of the known types. For
        // every known type, requestDetailsAPIOnDemand overwrites it with a fixed label.
        if (screenTitle != null && screenTitle.length() > 0) {
            title.setText(screenTitle);
        }

        findViewById(R.id.colspanHeader).setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAfterTransition();
            }
        });

        findViewById(R.id.img_toolbar_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAfterTransition();
                // A close from the profile screen slides left to right; any other caller gets a
                // downward slide.
                if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profile.toString())) {
                    overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                } else {
                    overridePendingTransition(com.lorrenia.resources.R.anim.slide_in_down, com.lorrenia.resources.R.anim.slide_out_down);
                }
            }
        });
    }

    private void initView() {

        // These extras drive the whole screen: which summary to show, whose data to request, the
        // owner's profile model, and how taps behave.
        profileAPI = getIntent().getStringExtra(ExApiKeys.profileAPI);
        frndToken = getIntent().getStringExtra(ExApiKeys.User_TokenKey);
        profileDetailsResponseModel = getIntent().getParcelableExtra(ExIntentKeys.INTENT_DATA3);
        screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);

        // The parcelable extra may be absent, in which case no toolbar image is loaded.
        String screenImage = profileDetailsResponseModel != null ? profileDetailsResponseModel.getUserThumbProfilePic() : null;

        toolbarUserImage = (HexagonImageView) findViewById(R.id.toolbarUserImage);
        // The thumbnail path is relative, so it is joined to the API base URL. It is loaded at 100
        // by 100, and a placeholder shows while it loads.
        if (!TextUtils.isEmpty(screenImage)) {
            Glide.with(context)
                    .load(ExApiUrls.BaseUrl + screenImage)
                    .centerCrop()
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .override(100, 100)
                    .fitCenter()
                    .into(toolbarUserImage);
        }


        // An empty model stands in when the extra is absent, so the later getUserThumbProfilePic
        // and getUserName calls in the click handlers and in recyclerFellow have an object to
        // call.
        if(profileDetailsResponseModel==null){
            profileDetailsResponseModel = new ProfileDetailsResponseModel();
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // This is the default for all types; the paged miles view swaps in a one-column
        // GridLayoutManager. The scroll listener casts to LinearLayoutManager, which holds for
        // both, because GridLayoutManager extends it.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Rows fade in and out over 500 ms, which covers the footer inserts and removals made
        // during paging.
        DefaultItemAnimator mDefaultItemAnimator = new DefaultItemAnimator();
        mDefaultItemAnimator.setAddDuration(500);
        mDefaultItemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(mDefaultItemAnimator);

        // The lists must exist before requestDetailsAPIOnDemand, because each adapter is built on
        // these same instances. The parsers later fill them in place.
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        masterDataModelList = new ArrayList<>();
        masterDataModelCityList = new ArrayList<>();
        masterDataModelCountryList = new ArrayList<>();
        milesSummeryResponseList = new ArrayList<>();
        placeSummaryResponseList = new ArrayList<>();
        kudosSummaryResponseList = new ArrayList<>();
        fellowSummaryResponseList = new ArrayList<>();
        masterDataModelContinentList = new ArrayList<>();
        milesYearFilterList = new ArrayList<>();
        milesMonthsFilterList = new HashMap<>();

        // With no profileAPI extra, no adapter is bound and the recycler stays empty.
        if (profileAPI != null) {
            requestDetailsAPIOnDemand();
        }


    }

    private void initListener() {
        // Infinite scroll. It only acts on a downward move when no page is loading, the last page
        // has not been reached, and no search is running.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                ExLog.ShowELog("mRecyclerView", "mRecyclerView_1 onScrolled");
                if (isLoadingData || noMorePage || isSearching) {
                    ExLog.ShowELog("mRecyclerView", "mRecyclerView_1_0 onScrolled Return " + isLoadingData + " noMorePage " + noMorePage + " isSearching " + isSearching);
                } else {
                    LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    // The threshold is the number of rows already loaded, which makes the check
                    // very eager. For example, with 20 rows, a last visible position of 5 gives 20
                    // <= 5 + 20, so the next page is requested.
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                    visibleThreshold = mTotalListItemCount;

                    ExLog.ShowELog("mRecyclerView", "mRecyclerView_2 onScrolled totalItemCount " + totalItemCount + " lastVisibleItem " + lastVisibleItem + " visibleThreshold " + visibleThreshold);

                    if (dy > 0) {
                        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (CheckInternet.isNetwork(context)) {
                                ExLog.ShowELog("mRecyclerView", "mRecyclerView_3 onScrolled API Calling");
                                // The footer is added and isLoadingData is set at once, so scroll
                                // events during the one-second delay return early and do not queue
                                // another request.
                                showRecyclerViewLoader();

                                // The runnable checks the search text when it runs. A search
                                // longer than the minimum length pages through search results;
                                // otherwise the normal list gets its next page.
                                mHandler.removeCallbacksAndMessages(null);
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mSearchedText != null && mSearchedText.length() > mSearchTextStartMinLength) {
                                            searchUserByKeyHandler(++searchPageNo);
                                        } else {
                                            callApi(++pageNo);
                                        }
                                    }
                                }, 1000);
                            } else {
                                // Offline, nothing was changed yet: no footer and no flag.
                                // Scrolling again retries.
                                ExToast.internetConnectionErrorSnackbar(mContext);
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

        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog appears at once. When online, it is closed again and the
                // placeholder takes over for 200 ms before the request. When offline, the dialog
                // stays for 500 ms before the error layout comes back.
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                if (CheckInternet.isNetwork(context)) {
                    myDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callApi(pageNo);
                        }
                    }, 200);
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
    }

    /**
     * Appends a null row as the loading footer. Because the adapter holds the same list,
     * notifyItemInserted at size minus 1 points at that row. Types without a branch here,
     * continents for example, only get the loading flag.
     */
    private void showRecyclerViewLoader() {
        isLoadingData = true;
        if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
            masterDataModelCountryList.add(null);
            countryAdapter.notifyItemInserted(masterDataModelCountryList.size() - 1);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
            masterDataModelCityList.add(null);
            profileCityAdapter.notifyItemInserted(masterDataModelCityList.size() - 1);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
            placeSummaryResponseList.add(null);
            mapAdapter.notifyItemInserted(placeSummaryResponseList.size() - 1);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
            // The miles list has no null footer, so only the loading flag above is set.
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
            kudosSummaryResponseList.add(null);
            profileKudosAdapter.notifyItemInserted(kudosSummaryResponseList.size() - 1);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
            fellowSummaryResponseList.add(null);
            profileFellowAdapter.notifyItemInserted(fellowSummaryResponseList.size() - 1);
        }
    }

    /**
     * Removes the last element on the assumption that it is the footer, then reports the removal
     * at the new size, which equals the removed index. Example: 10 rows plus the footer is 11
     * items; index 10 is removed, the size becomes 10, and notifyItemRemoved(10) is sent. The try
     * blocks absorb the IndexOutOfBoundsException raised when a search has already emptied the
     * list.
     */
    private void hideRecyclerViewLoader() {
        isLoadingData = false;
        if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
            try {
                masterDataModelCountryList.remove(masterDataModelCountryList.size() - 1);
                countryAdapter.notifyItemRemoved(masterDataModelCountryList.size());
            } catch (Exception e) {
            }
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
            try {
                masterDataModelCityList.remove(masterDataModelCityList.size() - 1);
                profileCityAdapter.notifyItemRemoved(masterDataModelCityList.size());
            } catch (Exception e) {
            }
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
            try {
                placeSummaryResponseList.remove(placeSummaryResponseList.size() - 1);
                mapAdapter.notifyItemRemoved(placeSummaryResponseList.size());
            } catch (Exception e) {
            }
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
            // The miles list has no null footer to remove.
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
            try {
                kudosSummaryResponseList.remove(kudosSummaryResponseList.size() - 1);
                profileKudosAdapter.notifyItemRemoved(kudosSummaryResponseList.size());
            } catch (Exception e) {
            }
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
            try {
                fellowSummaryResponseList.remove(fellowSummaryResponseList.size() - 1);
                profileFellowAdapter.notifyItemRemoved(fellowSummaryResponseList.size());
            } catch (Exception e) {
            }
        }
    }


    private void initToolbarSearch() {
        lblSearchResult = findViewById(R.id.lblSearchResult);
        pb_search = (ProgressBar) findViewById(R.id.pb_search);
        ET_FL_search = (EditText) findViewById(R.id.editSearchKey);
        imgSearchTextClear = (ImageView) findViewById(R.id.img_search_text_clear);
        // The cursor stays hidden until the box is touched; dispatchTouchEvent hides it again when
        // the user taps elsewhere.
        ET_FL_search.setCursorVisible(false);// Cursol Hide
        ET_FL_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focusable-in-touch-mode is restored here because dispatchTouchEvent turns
                // focusability off when focus leaves the box. Returning false lets the EditText
                // handle the touch as usual.
                ET_FL_search.setCursorVisible(true);
                ET_FL_search.setFocusableInTouchMode(true);
                return false;
            }
        });

        // The cancel button is hidden here, but its listener below still resets the search and
        // reloads page 1 if the layout ever shows it.
        findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);
        findViewById(R.id.txt_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.setVisibility(View.VISIBLE);
                ET_FL_search.setText("");
                mSearchedText = "";
                mHandler.removeCallbacksAndMessages(null);
                mRecyclerView.setVisibility(View.VISIBLE);
                lblSearchResult.setVisibility(View.GONE);
                pageNo = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Utils.hideKeyboard(mContext);
                        callApi(pageNo);
                    }
                }, 200);
            }
        });

        ET_FL_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // The trimmed text is stored before any check, so a delayed search runnable always
                // sends the newest text.
                mSearchedText = String.valueOf(s.toString().trim());

                int lSearchedTextLength = s.toString().trim().length();

                if (lSearchedTextLength >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    imgSearchTextClear.setVisibility(View.GONE);
                    lblSearchResult.setVisibility(View.GONE);
                }

                // Text that matches the last answered query sends nothing. This filters out
                // repeats, such as the text set again with no real change.
                if (!onSearchedText.equalsIgnoreCase(mSearchedText)) {
                    // Searches restart from page 1 after the debounce delay. The label shows the
                    // searched text right away, before any results come back.
                    if (lSearchedTextLength >= mSearchTextStartMinLength) {
                        isSearching = true;
                        lblSearchResult.setVisibility(View.VISIBLE);
                        showListSearchResultLable("", mSearchedText);
                        searchUserByKeyHandler(1);
                    } else if (lSearchedTextLength == 0) {
                        mHandler.removeCallbacksAndMessages(null);
                        mSearchedText = "";
                        pageNo = 1;
                        isSearching = false;
                        noMorePage = false;
                        showContentPlaceholderAnimation(true);
                        lblSearchResult.setVisibility(View.GONE);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callApi(pageNo);
                            }
                        }, 1000);
                    }
                }
            }
        });

        // setText("") fires afterTextChanged synchronously first, which may schedule its own
        // reload. The removeCallbacksAndMessages call in this handler then drops that reload, so
        // exactly one page-1 request runs.
        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ET_FL_search.setText("");
                mSearchedText = "";
                mHandler.removeCallbacksAndMessages(null);
                mRecyclerView.setVisibility(View.VISIBLE);
                lblSearchResult.setVisibility(View.GONE);
                pageNo = 1;
                isSearching = false;
                noMorePage = false;
                lblSearchResult.setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callApi(pageNo);
                    }
                }, 1000);

            }
        });

        ET_FL_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                ET_FL_search.setCursorVisible(false); // Cursol Hide

                // Only an Enter key event hides the keyboard. Returning false lets the editor
                // action go on to its default handling.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager in = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(ET_FL_search.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
    }

    /**
     * Debounces searches by one second. Each new call cancels the one still pending, so typing
     * quickly sends only one request, using the text present when the delay ends.
     */
    private void searchUserByKeyHandler(final int pSearchPageNo) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showContentPlaceholderAnimation(true);
                requestDetailsSearchAPIOnDemand(pSearchPageNo);
            }
        }, 1000);
    }

    /**
     * Binds the adapter and sets the title for the current type without requesting data; callApi
     * does the first request. The exception is the paged miles view, whose setup requests page 1
     * itself.
     */
    private void requestDetailsAPIOnDemand() {
        if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {
            title.setText("Continent Summary");
            recyclerViewContinent(masterDataModelContinentList);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
            title.setText("Country Summary");
            recyclerViewCountry(masterDataModelCountryList);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
            title.setText("City Summary");
            recyclerViewCities(masterDataModelCityList);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
            title.setText("Lorrenia-Ins");
            recyclerPlace(list1);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
            title.setText("Miles Summary");
            // Profile callers get the year and month tree without a search bar; every other caller
            // gets the paged miles list.
            if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profile.toString()) || screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
                findViewById(R.id.searchbar).setVisibility(View.GONE);
                expandableListViewMiles();
            } else {
                recyclerViewMiles(list);
            }
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
            title.setText("Kudos Summary");
            recyclerKudos(kudosSummaryResponseList);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
            title.setText("Fellow Summary");
            recyclerFellow(fellowSummaryResponseList);
        }
    }

    /**
     * When offline, the placeholder is hidden and nothing is sent. Otherwise each branch empties
     * its list first, so stale rows vanish while the search runs; the parser then fills the list
     * with the results.
     */
    private void requestDetailsSearchAPIOnDemand(int pSearchPageNo) {
        if (!CheckInternet.isConnectedNetwork(mContext)) {
            ExToast.internetConnectionErrorToastCenter(mContext);
            showContentPlaceholderAnimation(false);
            return;
        }
        if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
            masterDataModelCountryList.clear();
            countryAdapter.notifyDataSetChanged();
            UserRequestApi.getInstance().requestCountrySearchExplurgedApi(pSearchPageNo, frndToken, mSearchedText, ExApiUrls.Api_countryExplurgedSummaryList, responceLisnter);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
            masterDataModelCityList.clear();
            profileCityAdapter.notifyDataSetChanged();
            UserRequestApi.getInstance().requestCitySearchExplurgedApi(pSearchPageNo, frndToken, mSearchedText, ExApiUrls.Api_cityExplurgedSummaryList, responceLisnter);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
            placeSummaryResponseList.clear();
            mapAdapter.notifyDataSetChanged();
            UserRequestApi.getInstance().requestPlaceSearchExplurgedApi(pSearchPageNo, frndToken, mSearchedText, ExApiUrls.tag_userProfilePlaceSearchSummary, responceLisnter);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
            // Miles has no search request. This branch only sets the title and rebuilds the miles
            // view.
            title.setText("Miles Explurged");

            if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.dashboard.toString()) || screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
                findViewById(R.id.searchbar).setVisibility(View.GONE);
                expandableListViewMiles();
            } else {
                recyclerViewMiles(list);
            }

        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
            kudosSummaryResponseList.clear();
            profileKudosAdapter.notifyDataSetChanged();
            UserRequestApi.getInstance().requestKudosSearchExplurgedApi(pSearchPageNo, frndToken, mSearchedText, ExApiUrls.Api_usersKudosSummaryList, responceLisnter);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
            fellowSummaryResponseList.clear();
            profileFellowAdapter.notifyDataSetChanged();
            UserRequestApi.getInstance().requestFellowSearchExplurgedAPI(pSearchPageNo, frndToken, mSearchedText, ExApiUrls.API_FOLLOWING, responceLisnter);
        }
    }

    /**
     * Sends the page request for the current type. The tag passed in (mostly the API URL constant)
     * is what responceLisnter uses to choose the parser. The pageNo parameter shadows the field,
     * so callers decide which page is sent.
     */
    private void callApi(int pageNo) {
        MyLog.ShowDebuggerLog("DetailsResponse callApi", profileAPI + " search Key " + mSearchedText);

        if (profileAPI != null) {
            if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CONTINENTS_SUMMERY)) {
                UserRequestApi.getInstance().requestProfileContinentExplurged(pageNo, true, frndToken, ExApiUrls.Tag_userContinentSummary, responceLisnter);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
                UserRequestApi.getInstance().requestProfileCountryExplurged(pageNo, true, frndToken, ExApiUrls.Api_countryExplurgedSummaryList, responceLisnter);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
                UserRequestApi.getInstance().requestProfileCityExplurged(pageNo, true, frndToken, ExApiUrls.Api_cityExplurgedSummaryList, responceLisnter);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
                UserRequestApi.getInstance().requestProfilePlaceExplurged(pageNo, true, frndToken, ExApiUrls.Api_usersPlacesSummaryList, responceLisnter);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
                // Profile callers request the year and month filter calendar instead of a paged
                // list. Its reply is handled under API_TAG_PROFILE_MILS_FILTER.
                if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profile.toString()) || screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
                    UserRequestApi.getInstance().requestProfileMilesSummeryFilterList(mContext, frndToken, UserRequestApi.API_TAG_PROFILE_MILS_FILTER, responceLisnter);
                } else {
                    apiMilesExplurged(pageNo);
                }
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
                UserRequestApi.getInstance().requestProfileKudosExplurged(pageNo, true, frndToken, ExApiUrls.Api_usersKudosSummaryList, responceLisnter);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
                UserRequestApi.getInstance().requestProfileFellowExplurged(pageNo, true, frndToken, ExApiUrls.API_FOLLOWING, responceLisnter);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
                UserRequestApi.getInstance().requestProfileFellowExplurged(pageNo, true, frndToken, ExApiUrls.API_FOLLOWING, responceLisnter);
            }
        }
    }

    private void apiMilesExplurged(int pageNo) {
        UserRequestApi.getInstance().requestProfileMilesExplurged(pageNo, true, frndToken, ExApiUrls.Api_milesExplurgedList, responceLisnter);
    }

    /**
     * The parameter is the same instance as masterDataModelContinentList; the adapter and the
     * click handler use the field directly.
     */
    private void recyclerViewContinent(List<ContinentsLorreniaResponse> masterDataModelList) {
        profileContinentAdapter = new ProfileContinentsAdapter(masterDataModelContinentList, this);
        mRecyclerView.setAdapter(profileContinentAdapter);

        profileContinentAdapter.onAdapterItemClickListener(new ProfileContinentsAdapter.ProfileSummeryAdapterListener() {
            @Override
            public void onItemClick(int index, View view, String action) {
                if (masterDataModelContinentList != null && masterDataModelContinentList.size() >= index) {
                    String lContinentId = masterDataModelContinentList.get(index).getCountryList();
                    String lContinentName = masterDataModelContinentList.get(index).getContinentName();

                    if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
                        // The activity's own launch intent is reused as the result, so the caller
                        // gets the original extras as well. Continents return an empty first
                        // value, the country-list string second and the continent name third.
                        Intent returnIntent = getIntent();
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE, "");
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE2, lContinentId);
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE3, lContinentName);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        ActivityUtills.intentPostListForCountryCity(ProfileSummeryActivity.this, frndToken, lContinentId, "", ExCommonVar.PROFILE_CONTINENTS_SUMMERY, lContinentName, profileDetailsResponseModel.getUserThumbProfilePic());
                    }
                }
            }
        });
    }

    /**
     * Builds the city adapter on masterDataModelCityList. A tap returns, or navigates with, the
     * city's country code, city id and name.
     */
    private void recyclerViewCities(List<CityLorreniaResponse> masterDataModelList) {
        profileCityAdapter = new ProfileCityAdapter(masterDataModelCityList, mContext);
        mRecyclerView.setAdapter(profileCityAdapter);

        profileCityAdapter.onAdapterItemClickListener(new ProfileCityAdapter.ProfileSummeryAdapterListener() {
            @Override
            public void onItemClick(int index, View view, String action) {
                if (masterDataModelCityList != null && index < masterDataModelCityList.size()) {
                    String lCityId = masterDataModelCityList.get(index).getCityID();
                    String lCountryId = masterDataModelCityList.get(index).getCountryCode();

                    String postDetails = masterDataModelCityList.get(index).getCityName();

                    if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
                        Intent returnIntent = getIntent();
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE, lCountryId);
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE2, lCityId);
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE3, masterDataModelCityList.get(index).getCityName());
                        setResult(RESULT_OK, returnIntent);
                        finish();

                    } else {
                        ActivityUtills.intentPostListForCountryCity(mContext, frndToken, lCountryId, lCityId, ExCommonVar.POST_SCREEN_CITY_SUMMERY, postDetails, profileDetailsResponseModel.getUserThumbProfilePic());
                    }
                }
            }
        });
    }

    /**
     * Builds the country adapter. The country code is stored in a variable named as if it were a
     * name; a tap returns that code, an empty city slot and the country name.
     */
    private void recyclerViewCountry(List<CountryLorreniaResponse> masterDataModelList) {
        countryAdapter = new ProfileCountryAdapter(masterDataModelCountryList, mContext);
        mRecyclerView.setAdapter(countryAdapter);
        countryAdapter.onAdapterItemClickListener(new ProfileCountryAdapter.ProfileSummeryAdapterListener() {
            @Override
            public void onItemClick(int index, View view, String action) {
                if (masterDataModelCountryList != null && index < masterDataModelCountryList.size()) {
                    String lsCountryName = masterDataModelCountryList.get(index).getCountryCode();
                    String lPostDetails = masterDataModelCountryList.get(index).getCountryName();

                    if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
                        Intent returnIntent = getIntent();
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE, lsCountryName);
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE2, "");
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE3, masterDataModelCountryList.get(index).getCountryName());
                        setResult(RESULT_OK, returnIntent);
                        finish();

                    } else {
                        ActivityUtills.intentPostListForCountryCity(mContext, frndToken, lsCountryName, "", ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY, lPostDetails, profileDetailsResponseModel.getUserThumbProfilePic());
                    }
                }
            }
        });
    }

    private void recyclerViewMiles(List<AppDataModel> masterDataModelList) {

        // A one-column grid replaces the linear manager. The adapter gets the
        // "ProfileTypeLorrenia" tag, and the click handler checks for that action before it
        // navigates.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(mContext, 1);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        profileMilesSummeryAdapter = new ProfileMilesSummeryAdapter(milesSummeryResponseList, mContext, "ProfileTypeLorrenia");
        mRecyclerView.setAdapter(profileMilesSummeryAdapter);

        final Context context = mRecyclerView.getContext();
        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, com.lorrenia.resources.R.anim.layout_animation_from_bottom);

        // notifyDataSetChanged comes before scheduleLayoutAnimation, so the rows of the next
        // layout pass slide in from the bottom.
        mRecyclerView.setLayoutAnimation(controller);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mRecyclerView.scheduleLayoutAnimation();

        profileMilesSummeryAdapter.onAdapterItemClickListener(new ProfileMilesSummeryAdapter.ProfileSummeryAdapterListener() {
            @Override
            public void onItemClick(int index, View view, String action) {
                if (milesMonthsFilterList != null && index < milesSummeryResponseList.size()) {
                    // The label is the count followed by " Explurged"; for example, a value of
                    // "120" gives "120 Explurged".
                    String val = milesSummeryResponseList.get(index).getMilesExplurged() + " Explurged";

                    if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
                        Intent returnIntent = getIntent();
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE, milesSummeryResponseList.get(index).getMonthYear());
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE3, val);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else if (action.equalsIgnoreCase("ProfileTypeLorrenia")) {
                        // This action opens LorreniaSummeryActivity with the owner's model, token
                        // and label. Other action strings from the adapter are ignored here.
                        Intent intent0 = new Intent(context, LorreniaSummeryActivity.class);
                        intent0.putExtra(ExIntentKeys.INTENT_DATA1, profileDetailsResponseModel);
                        intent0.putExtra(ExIntentKeys.INTENT_DATA2, frndToken);
                        intent0.putExtra(ExIntentKeys.INTENT_DATA3, val);
                        startActivity(intent0);
                    }


                }
            }
        });
        // Requests page 1 of the paged miles list as soon as the adapter is bound.
        apiMilesExplurged(1);
    }

    /**
     * Can run more than once: first with empty data from requestDetailsAPIOnDemand, then again
     * after the filter reply fills the lists. Each run creates a new adapter over the shared year
     * list and month map.
     */
    private void expandableListViewMiles() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        expandableListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        expandableListAdapter = new ExpandableListAdapter(mContext, milesYearFilterList, milesMonthsFilterList);
        expandableListView.setAdapter(expandableListAdapter);

        // The first year group is expanded only when data is present; calling expandGroup(0) on an
        // empty adapter would have nothing to open.
        if (milesMonthsFilterList.size() > 0) {
            expandableListView.expandGroup(0);
        }
        // Keep only one year group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (milesMonthsFilterList != null && groupPosition >= 0 && groupPosition <= milesMonthsFilterList.size()) {
                    MilesMonthCalendar milesMonthCalendar = (MilesMonthCalendar) expandableListAdapter.getChild(groupPosition, childPosition);
                    String groupName = (String) expandableListAdapter.getGroup(groupPosition);
                    // val is the month name, a space and the year group label. val1 is the month's
                    // count followed by " Explurged".
                    String val = milesMonthCalendar.getMonth() + " " + groupName;
                    String val1 = milesMonthCalendar.getMilesExplurged() + " Explurged";

                    if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
                        Intent returnIntent = getIntent();
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE, val);
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE3, val1);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        MilesExplurgedResponse milesExplurgedResponse = new MilesExplurgedResponse();
                        milesExplurgedResponse.setMonthYear(milesMonthCalendar.getMonth());
                        milesExplurgedResponse.setSerialNo("0");
                        // With no owner token, navigation is skipped and only a debug toast and
                        // log are shown.
                        if (frndToken == null && val != null) {
                            MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found..");
                            ExToast.showToastDebug(mContext, "User Token not found..");
                        } else {
                            ActivityUtills.intentPostListForMilesSummery(mContext, frndToken, val, ExCommonVar.POST_SCREEN_MILES_SUMMERY, val1, milesExplurgedResponse, profileDetailsResponseModel.getUserThumbProfilePic());
                        }

                    }
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * The list passed in from requestDetailsAPIOnDemand is empty, so the copy is skipped and the
     * adapter starts on an empty placeSummaryResponseList.
     */
    private void recyclerPlace(List<PlaceExplurgedResponce> masterDataModelList) {

        if (masterDataModelList.size() > 0) {
            placeSummaryResponseList.clear();
            placeSummaryResponseList.addAll(masterDataModelList);
        }

        mapAdapter = new ProfilePlaceAdapter(placeSummaryResponseList, mContext, ExPublicEnumVar.ScreenType.profile.toString());
        mRecyclerView.setAdapter(mapAdapter);

        mapAdapter.onAdapterItemClickListener(new ProfilePlaceAdapter.MapAdapterListener() {
            @Override
            public void onItemClick(int index, View view, String action) {
                if (placeSummaryResponseList != null && index < placeSummaryResponseList.size()) {
                    // For a result, the place id and name are returned. For navigation, a null
                    // place id gives only a debug toast.
                    if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
                        Intent returnIntent = getIntent();
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE, placeSummaryResponseList.get(index).getPlaceID());
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE3, placeSummaryResponseList.get(index).getPlaceName());
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        String placeId = placeSummaryResponseList.get(index).getPlaceID();
                        String placeName = placeSummaryResponseList.get(index).getPlaceName();
                        if (placeId != null) {
                            ActivityUtills.intentPostListActivity(mContext, "", frndToken, placeId, ExCommonVar.POST_SCREEN_PLACE_SUMMERY, placeName);
                        } else {
                            MyLog.ShowDebuggerLog("intentPostListActivity ", "Place id not found.. ");
                            ExToast.showToastDebug(mContext, "Place id not found.. ");
                        }
                    }
                }
            }
        });

    }

    /**
     * Same pattern as the place list: the copy only happens for a non-empty argument, and the
     * adapter is always built on kudosSummaryResponseList.
     */
    private void recyclerKudos(List<KudosExplurgedResponse> masterDataModelList) {
        if (masterDataModelList.size() > 0) {
            kudosSummaryResponseList.clear();
            kudosSummaryResponseList.addAll(masterDataModelList);
        }
        profileKudosAdapter = new ProfileKudosAdapter(kudosSummaryResponseList, mContext, ExPublicEnumVar.ScreenType.profile.toString());
        mRecyclerView.setAdapter(profileKudosAdapter);

        profileKudosAdapter.onAdapterItemClickListener(new ProfileKudosAdapter.ProfileKudosSummeryAdapterListener() {
            @Override
            public void onItemClick(int index, View view, String action) {

                if (kudosSummaryResponseList != null && index < kudosSummaryResponseList.size()) {

                    if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profilePostDetails.toString())) {
                        // The label is the total followed by " by " and the first name; for
                        // example, a total of 5 gives "5 by " plus the name.
                        String val = kudosSummaryResponseList.get(index).getTotalKudosByUser() + " by " + kudosSummaryResponseList.get(index).getUserFirstName();
                        Intent returnIntent = getIntent();
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE, kudosSummaryResponseList.get(index).getUserTokenKey());
                        returnIntent.putExtra(ExIntentKeys.INTENT_RESPONSE3, val);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } else {
                        String token = kudosSummaryResponseList.get(index).getUserTokenKey();
                        String lPostDetails = kudosSummaryResponseList.get(index).getTotalKudosByUser() + " by " + kudosSummaryResponseList.get(index).getUserFirstName();

                        // Navigation needs the kudos giver's token; without it only a debug toast
                        // appears.
                        if (token != null) {
                            ActivityUtills.intentPostKudosListActivity(mContext, frndToken, token, ExCommonVar.POST_SCREEN_KUDOS_SUMMERY, lPostDetails, profileDetailsResponseModel.getUserThumbProfilePic());
                        } else {
                            MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found.. ");
                            ExToast.showToastDebug(mContext, "User Token not found.. ");
                        }
                    }
                }
            }
        });
    }

    /**
     * The adapter also receives the owner's user name (empty when the profile extra was missing)
     * and the recycler view itself.
     */
    private void recyclerFellow(List<UserModel> masterDataModelList) {

        profileFellowAdapter = new ProfileFellowAdapter(fellowSummaryResponseList, mContext, ExPublicEnumVar.ScreenType.profile.toString(), profileDetailsResponseModel.getUserName(), mRecyclerView);
        mRecyclerView.setAdapter(profileFellowAdapter);

        profileFellowAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                if (fellowSummaryResponseList != null && position >= 0 && position < fellowSummaryResponseList.size()) {
                    String frndToken = fellowSummaryResponseList.get(position).getUserFriendsTokenKey();
                    String frndName = fellowSummaryResponseList.get(position).getUserFirstName();

                    UserModel userModel = fellowSummaryResponseList.get(position);

                    // A friend record is built from the tapped row, with request status "0" and an
                    // empty fellow level, and the new profile screen opens from it. Taps on
                    // fellows never return a result.
                    FrndListModel frndListModel = new FrndListModel();
                    frndListModel.setName(userModel.getUserFirstName());
                    frndListModel.setTokenId(userModel.getUserFriendsTokenKey());
                    frndListModel.setImage(userModel.getUserThumbProfilePic());
                    frndListModel.setReqStatus("0");
                    frndListModel.setFellowStatus(userModel.getFellowStatus());
                    frndListModel.setUserId(userModel.getFellowUserID());
                    frndListModel.setFellowLevel("");

                    ActivityUtills.intentNewProfileScreenV2(mContext, frndListModel);
                }
            }
        });
    }

    /**
     * Every reply arrives on the main thread here. The placeholder is hidden first whatever the
     * tag. Parsing then moves to an AsyncTask, which updates the lists and adapters in its
     * onPostExecute.
     */
    private ResponseListener responceLisnter = new ResponseListener() {

        @SuppressLint("SetTextI18n")
        @Override
        public void getResponse(String resp, String tag) {
            showContentPlaceholderAnimation(false);

            // The continent and miles replies are checked for a true status before parsing; the
            // other tags leave that check to their parser.
            if (tag.equalsIgnoreCase(ExApiUrls.Tag_userContinentSummary)) {
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        new ContinentSummary(ProfileSummeryActivity.this, resp).execute();
                    }
                } catch (Exception e) {
                    MyLog.ShowELog(ExApiUrls.Tag_userContinentSummary, e.getMessage());
                }

            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_countryExplurgedSummaryList)) {
                new countryExplurged(ProfileSummeryActivity.this, resp).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_cityExplurgedSummaryList)) {
                new cityExplurged(ProfileSummeryActivity.this, resp).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_usersPlacesSummaryList) || tag.equalsIgnoreCase(ExApiUrls.tag_userProfilePlaceSearchSummary)) {
                new placeExplurged(ProfileSummeryActivity.this, resp).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_usersKudosSummaryList)) {
                new kudosExplurged(ProfileSummeryActivity.this, resp).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.API_FOLLOWING)) {
                showContentPlaceholderAnimation(false);
                try {
                    new parseFellowExplurged(ProfileSummeryActivity.this, resp).execute();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showContentPlaceholderAnimation(false);
                }

            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_milesExplurgedList)) {
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        new milesExplurged(ProfileSummeryActivity.this, resp).execute();
                    }
                } catch (Exception e) {
                    MyLog.ShowELog(ExApiUrls.Api_milesExplurgedList, e.getMessage());
                }
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_FILTER)) {

                // The filter reply is parsed on the main thread. Years and month lists are
                // appended to the shared structures, and expandableListViewMiles then rebuilds the
                // tree.
                myDialog.CancelProgressDialog();
                MilesCalenderFilterBaseApiResponse milesCalenderFilterBaseApiResponse = JsonUtil.convertJsonToModel(resp, MilesCalenderFilterBaseApiResponse.class);
                if (milesCalenderFilterBaseApiResponse.getStatus()) {
                    List<String> yearList = new ArrayList<>();
                    List<Month> month_iterator = milesCalenderFilterBaseApiResponse.getMonth();
                    HashMap<String, List<MilesMonthCalendar>> challengesMap = new HashMap<>();

                    // Each Month entry adds its year label to the list and its months to the map.
                    // If a year appears twice, the list holds it twice while the map keeps the
                    // later months.
                    for (Month y : month_iterator) {
                        yearList.add(y.getYear());
                        challengesMap.put(y.getYear(), y.getData());
                    }

                    milesYearFilterList.addAll(yearList);
                    milesMonthsFilterList.putAll(challengesMap);
                    expandableListViewMiles();
                }


            }


        }


        @Override
        public void getResponseError(String resp, String tag) {
            // On any error the placeholder is hidden and the error is logged. A pending page
            // footer is removed and the loading flag cleared, so scrolling can request again.
            showContentPlaceholderAnimation(false);
            if (isLoadingData) {
                hideRecyclerViewLoader();
            }
            MyLog.ShowELog("Static Data Response", resp);
        }
    };

    /**
     * Parses a paged miles reply off the main thread. It reaches the activity through a
     * WeakReference, so a running task does not keep a closed screen alive.
     */
    public static class milesExplurged extends AsyncTask<Void, Void, List<MilesExplurgedResponse>> {

        String response;
        private final WeakReference<ProfileSummeryActivity> mActRef;

        private milesExplurged(ProfileSummeryActivity context, String response) {
            this.response = response;
            mActRef = new WeakReference<>(context);
        }


        @Override
        public List<MilesExplurgedResponse> doInBackground(Void... voids) {

            // The empty list is the result whenever the status is false or parsing throws, which
            // sends onPostExecute down its empty branch.
            List<MilesExplurgedResponse> milesSummeryResponseList = new ArrayList<>();
            try {
                MilesBaseApiResponse milesBaseApiResponse = JsonUtil.convertJsonToModel(response, MilesBaseApiResponse.class);
                if (milesBaseApiResponse.getStatus()) {
                    try {
                        mActRef.get().pageCount = milesBaseApiResponse.getPageCount();
                    } catch (Exception e) {
                    }
                    milesSummeryResponseList = milesBaseApiResponse.getMilesSummeryResponses();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return milesSummeryResponseList;
        }

        @Override
        public void onPostExecute(List<MilesExplurgedResponse> milesExplurgedResponseList) {
            super.onPostExecute(milesExplurgedResponseList);

            if (milesExplurgedResponseList != null && milesExplurgedResponseList.size() > 0) {
                mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);

                // isLoadingData tells a paging reply apart from a fresh load. A paging reply keeps
                // the rows and appends the new ones after the footer step; a fresh load replaces
                // the list.
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().milesSummeryResponseList.clear();
                }
                mActRef.get().milesSummeryResponseList.addAll(milesExplurgedResponseList);
                mActRef.get().mTotalListItemCount = mActRef.get().milesSummeryResponseList.size();

                mActRef.get().profileMilesSummeryAdapter.notifyDataSetChanged();

            } else {
                // An empty page during scrolling shows a "no more data" toast. An empty first page
                // shows the no-data layout instead. Either way noMorePage stops further scroll
                // requests.
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                    ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                } else {
                    mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
            }
        }
    }

    /**
     * Parses both the place list and the place search replies. A false status leaves the empty
     * list as the result.
     */
    public static class placeExplurged extends AsyncTask<Void, Void, List<PlaceExplurgedResponce>> {

        String response;
        private final WeakReference<ProfileSummeryActivity> mActRef;

        private placeExplurged(ProfileSummeryActivity context, String response) {
            this.response = response;
            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<PlaceExplurgedResponce> doInBackground(Void... voids) {

            List<PlaceExplurgedResponce> placeSummaryResponseList = new ArrayList<>();
            try {
                PlaceExplurgedBaseAPIResponse placeExplurgedBaseAPIResponse = JsonUtil.convertJsonToModel(response, PlaceExplurgedBaseAPIResponse.class);
                if (placeExplurgedBaseAPIResponse.getStatus()) {
                    placeSummaryResponseList = placeExplurgedBaseAPIResponse.getData();
                    try {
                        mActRef.get().pageCount = placeExplurgedBaseAPIResponse.getPageCount();
                    } catch (Exception e) {
                    }
                    try {
                        mActRef.get().mTotalRecordsItemCount = Integer.parseInt(placeExplurgedBaseAPIResponse.getTotalExplurgeinCount());
                    } catch (Exception e) {
                    }
                } else {
                    mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return placeSummaryResponseList;
        }

        @Override
        public void onPostExecute(List<PlaceExplurgedResponce> placeExplurgedResponceList) {
            super.onPostExecute(placeExplurgedResponceList);
            try {
                // Recording the answered query first lets the text watcher skip sending the same
                // text again.
                mActRef.get().onSearchedText = mActRef.get().mSearchedText;

                if (placeExplurgedResponceList != null && placeExplurgedResponceList.size() > 0) {
                    mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);

                    if (mActRef.get().isLoadingData) {
                        mActRef.get().hideRecyclerViewLoader();
                    } else {
                        mActRef.get().placeSummaryResponseList.clear();
                    }
                    mActRef.get().placeSummaryResponseList.addAll(placeExplurgedResponceList);
                    mActRef.get().mTotalListItemCount = mActRef.get().placeSummaryResponseList.size();

                    mActRef.get().mapAdapter.notifyDataSetChanged();
                    // The search bar is shown only once results exist, so an empty first page
                    // keeps it hidden.
                    mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);

                } else {
                    if (mActRef.get().isLoadingData) {
                        mActRef.get().hideRecyclerViewLoader();
                        ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                    } else {
                        mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                    }
                    mActRef.get().noMorePage = true;
                    mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Parses kudos list and search replies. It empties the list before the request is parsed
     * whenever a search is active.
     */
    public static class kudosExplurged extends AsyncTask<Void, Void, List<KudosExplurgedResponse>> {

        String response;
        private final WeakReference<ProfileSummeryActivity> mActRef;

        private kudosExplurged(ProfileSummeryActivity context, String response) {
            this.response = response;
            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clearing here removes the old rows at once when search results are about to replace
            // them.
            if (mActRef.get().isSearching) {
                mActRef.get().kudosSummaryResponseList.clear();
                mActRef.get().profileKudosAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public List<KudosExplurgedResponse> doInBackground(Void... voids) {

            List<KudosExplurgedResponse> kudosExplurgedResponses = new ArrayList<>();
            try {
                KudosExplurgedBaseAPIResponse kudosExplurgedBaseAPIResponse = JsonUtil.convertJsonToModel(response, KudosExplurgedBaseAPIResponse.class);
                if (kudosExplurgedBaseAPIResponse.getStatus()) {

                    try {
                        mActRef.get().pageCount = kudosExplurgedBaseAPIResponse.getPageCount();
                    } catch (Exception e) {
                    }
                    kudosExplurgedResponses = kudosExplurgedBaseAPIResponse.getData();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return kudosExplurgedResponses;
        }

        @Override
        public void onPostExecute(List<KudosExplurgedResponse> kudosExplurged) {
            super.onPostExecute(kudosExplurged);
            mActRef.get().onSearchedText = mActRef.get().mSearchedText;

            if (kudosExplurged != null && kudosExplurged.size() > 0) {
                mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
                mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);

                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().kudosSummaryResponseList.clear();
                }
                mActRef.get().kudosSummaryResponseList.addAll(kudosExplurged);
                mActRef.get().mTotalListItemCount = mActRef.get().kudosSummaryResponseList.size();

                mActRef.get().profileKudosAdapter.notifyDataSetChanged();

            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                    ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                } else {
                    mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
            }

        }
    }

    /**
     * Parses country list and search replies. On a fresh load or search it also updates the result
     * label.
     */
    public static class countryExplurged extends AsyncTask<Void, Void, List<CountryLorreniaResponse>> {

        String response;
        private final WeakReference<ProfileSummeryActivity> mActRef;

        private countryExplurged(ProfileSummeryActivity context, String response) {
            this.response = response;
            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<CountryLorreniaResponse> doInBackground(Void... voids) {

            List<CountryLorreniaResponse> countryLorreniaResponses = new ArrayList<>();
            try {
                CountryLorreniaBaseApiResponse countryLorreniaBaseApiResponse = JsonUtil.convertJsonToModel(response, CountryLorreniaBaseApiResponse.class);
                if (countryLorreniaBaseApiResponse.getStatus()) {
                    try {
                        mActRef.get().pageCount = countryLorreniaBaseApiResponse.getPageCount();
                    } catch (Exception e) {
                    }
                    countryLorreniaResponses = countryLorreniaBaseApiResponse.getResults();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return countryLorreniaResponses;
        }

        @Override
        public void onPostExecute(List<CountryLorreniaResponse> countryLorreniaResponses) {
            super.onPostExecute(countryLorreniaResponses);
            mActRef.get().onSearchedText = mActRef.get().mSearchedText;

            if (countryLorreniaResponses != null && countryLorreniaResponses.size() > 0) {
                mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);

                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    // The label is refreshed only for a first page or a search, not for later
                    // pages appended during paging.
                    mActRef.get().showListSearchResultLable("" + countryLorreniaResponses.size(), mActRef.get().mSearchedText);
                    mActRef.get().masterDataModelCountryList.clear();
                }

                mActRef.get().masterDataModelCountryList.addAll(countryLorreniaResponses);
                mActRef.get().mTotalListItemCount = mActRef.get().masterDataModelCountryList.size();

                mActRef.get().countryAdapter.notifyDataSetChanged();
                mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);

            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                    ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                } else {
                    mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
            }
        }
    }

    /**
     * Parses city list and search replies. Like the kudos task, it empties the list before parsing
     * while a search is active.
     */
    public static class cityExplurged extends AsyncTask<Void, Void, List<CityLorreniaResponse>> {

        String response;
        private final WeakReference<ProfileSummeryActivity> mActRef;

        private cityExplurged(ProfileSummeryActivity context, String response) {
            this.response = response;
            mActRef = new WeakReference<>(context);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (mActRef.get().isSearching) {
                mActRef.get().masterDataModelCityList.clear();
                mActRef.get().profileCityAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public List<CityLorreniaResponse> doInBackground(Void... voids) {

            List<CityLorreniaResponse> cityLorreniaResponses = new ArrayList<>();
            try {
                CityLorreniaBaseApiResponse cityLorreniaResponse = JsonUtil.convertJsonToModel(response, CityLorreniaBaseApiResponse.class);
                if (cityLorreniaResponse.getStatus()) {
                    try {
                        mActRef.get().pageCount = cityLorreniaResponse.getPageCount();
                    } catch (Exception e) {
                    }
                    cityLorreniaResponses = cityLorreniaResponse.getResults();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return cityLorreniaResponses;
        }

        @Override
        public void onPostExecute(List<CityLorreniaResponse> cityLorreniaResponses) {
            super.onPostExecute(cityLorreniaResponses);
            mActRef.get().onSearchedText = mActRef.get().mSearchedText;

            if (cityLorreniaResponses != null && cityLorreniaResponses.size() > 0) {
                mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);

                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().masterDataModelCityList.clear();
                }
                mActRef.get().masterDataModelCityList.addAll(cityLorreniaResponses);
                mActRef.get().mTotalListItemCount = mActRef.get().masterDataModelCityList.size();

                mActRef.get().profileCityAdapter.notifyDataSetChanged();
                mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);

            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                    ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                } else {
                    mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
            }
        }
    }

    /**
     * Parses fellow list and search replies. The constructor also resets the activity's userModel
     * field to a new empty model.
     */
    public static class parseFellowExplurged extends AsyncTask<Void, Void, List<UserModel>> {

        String response;
        private final WeakReference<ProfileSummeryActivity> mActRef;

        private parseFellowExplurged(ProfileSummeryActivity context, String response) {
            this.response = response;
            mActRef = new WeakReference<>(context);
            mActRef.get().userModel = new UserModel();
        }

        @Override
        public List<UserModel> doInBackground(Void... voids) {

            List<UserModel> userModelList = new ArrayList<>();
            try {
                UserApiModel userApiModel = JsonUtil.convertJsonToModel(response, UserApiModel.class);
                if (userApiModel.getStatus()) {
                    // The user list is taken from the model whenever the status is true. If
                    // parsing throws, the empty list from above is returned.
                    userModelList = userApiModel.getUserModelsList();
                    userApiModel.getFollowings_count();
                    userApiModel.getMore();
                    try {
                        mActRef.get().pageCount = userApiModel.getPageCount();
                    } catch (Exception e) {
                    }
                    if (userApiModel.getStatus()) {
                        userModelList = userApiModel.getUserModelsList();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return userModelList;
        }

        @Override
        public void onPostExecute(List<UserModel> userModelList) {
            super.onPostExecute(userModelList);
            mActRef.get().onSearchedText = mActRef.get().mSearchedText;

            if (userModelList != null && userModelList.size() > 0) {
                mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
                mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);

                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().fellowSummaryResponseList.clear();
                }
                mActRef.get().fellowSummaryResponseList.addAll(userModelList);
                mActRef.get().mTotalListItemCount = mActRef.get().fellowSummaryResponseList.size();

                mActRef.get().profileFellowAdapter.notifyDataSetChanged();

            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                    ExToast.showToast(mActRef.get().mContext, mActRef.get().getResources().getString(com.lorrenia.resources.R.string.no_more_data_on_list));
                } else {
                    mActRef.get().findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
            }
        }
    }

    /**
     * Parses the continent reply. onPostExecute appends without clearing and has no empty-result
     * branch, so each reply adds to the rows already shown.
     */
    public static class ContinentSummary extends AsyncTask<Void, Void, List<ContinentsLorreniaResponse>> {

        String response;
        private final WeakReference<ProfileSummeryActivity> mActRef;

        private ContinentSummary(ProfileSummeryActivity context, String response) {
            this.response = response;
            mActRef = new WeakReference<>(context);
        }

        @Override
        public List<ContinentsLorreniaResponse> doInBackground(Void... voids) {

            List<ContinentsLorreniaResponse> continentsLorreniaResponses = new ArrayList<>();
            try {

                ContinentsSummeryBaseApiResponse continentsSummeryBaseApiResponse = JsonUtil.convertJsonToModel(response, ContinentsSummeryBaseApiResponse.class);
                if (continentsSummeryBaseApiResponse.getStatus()) {
                    continentsLorreniaResponses = continentsSummeryBaseApiResponse.getData();
                    try {
                        mActRef.get().pageCount = continentsSummeryBaseApiResponse.getPageCount();
                    } catch (Exception e) {
                    }
                    continentsSummeryBaseApiResponse.getTotalExplurgedContinents();
                    continentsSummeryBaseApiResponse.getMore();
                    continentsSummeryBaseApiResponse.getCategory();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return continentsLorreniaResponses;
        }

        @Override
        public void onPostExecute(List<ContinentsLorreniaResponse> continentsLorreniaResponses) {
            super.onPostExecute(continentsLorreniaResponses);
            mActRef.get().onSearchedText = mActRef.get().mSearchedText;

            mActRef.get().masterDataModelContinentList.addAll(continentsLorreniaResponses);
            mActRef.get().mTotalListItemCount = mActRef.get().masterDataModelContinentList.size();

            mActRef.get().profileContinentAdapter.notifyDataSetChanged();
            // The search bar stays hidden for continents; requestDetailsSearchAPIOnDemand has no
            // continent branch.
            mActRef.get().findViewById(R.id.searchbar).setVisibility(View.GONE);

        }
    }


    /**
     * On a touch down outside the focused EditText, the focus, cursor and keyboard are dropped.
     * The box is also made non-focusable until its own touch listener restores it. The event is
     * always passed on afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // Raw screen coordinates are compared with the global visible rectangle, so the
                // test works in screen space whatever the view's nesting.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    v.setFocusable(false);
                    ((EditText) v).setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void showListSearchResultLable(String txt, String mSearchedText) {
        CommonMethods.recyclerViewSearchResult(lblSearchResult, "", mSearchedText);
    }

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows or hides the placeholder layout and starts or stops its shimmer together.
     * initContentPlaceholderAnimation must have run first.
     */
    private void showContentPlaceholderAnimation(boolean visible) {
        if (visible) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }
    /**
     * Styles the network error view for the current theme: dark mode uses the white animated image
     * and dark-mode text color, normal mode the black image and normal text color.
     */
    private void setupNetworkErrorGif() {
        ImageView imgViewNetworkError = findViewById(com.lorrenia.resources.R.id.img_network_error);
        if(ExSession.getInstance(mContext).isScreenDarkMode()) {
            TextView txtNetworkMsg = findViewById(com.lorrenia.resources.R.id.txt_network_msg);
            txtNetworkMsg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            TextView txtNetworkSubMsg = findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg);
            txtNetworkSubMsg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(imgViewNetworkError);
        }else{
            TextView txtNetworkMsg = findViewById(com.lorrenia.resources.R.id.txt_network_msg);
            txtNetworkMsg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            TextView txtNetworkSubMsg = findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg);
            txtNetworkSubMsg.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(imgViewNetworkError);
        }
    }

}
