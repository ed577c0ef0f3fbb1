/*
 * Shows one of six profile summaries (countries, cities, places, miles, kudos or fellows), chosen
 * by the profileAPI intent extra. onCreate builds the matching adapter over a field list and
 * requests page 1. responceLisnter then picks a static AsyncTask by request tag; the task parses
 * the JSON off the main thread and, in onPostExecute, replaces the list or appends a page and
 * notifies the adapter. Scrolling down adds a null loader row and requests the next page after a
 * one-second delay, and typing in the search box is debounced on the same mHandler. The
 * profile-screen miles summary uses a year and month ExpandableListView instead.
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
import android.text.Html;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.CityLorreniaBaseApiResponse;
import com.lorrenia.models_module.CityLorreniaResponse;
import com.lorrenia.models_module.CountryLorreniaBaseApiResponse;
import com.lorrenia.models_module.CountryLorreniaResponse;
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
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.GridSpacingItemDecoration;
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
import com.lordador.activitys.profile.adapter.ProfileCountryAdapter;
import com.lordador.activitys.profile.adapter.ProfileFellowAdapter;
import com.lordador.activitys.profile.adapter.ProfileKudosAdapter;
import com.lordador.activitys.profile.adapter.ProfileMilesSummeryAdapter;
import com.lordador.activitys.profile.views.LorreniaSummeryActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Reads its inputs from the launching Intent. ExApiKeys.profileAPI selects the summary, and
 * ExApiKeys.User_TokenKey gives the token sent with each request. INTENT_DATA3 carries a
 * ProfileDetailsResponseModel parcel, and INTENT_DATA4 carries the screen type, where
 * ScreenType.profile switches both the header and the miles layout.
 */
public class ProfileSummerySpreadActivity extends BaseActivity {
    /**
     * Set to this in onCreate. It serves as the Context for adapters, intents and the input method
     * service, and as the Activity given to Utils.hideKeyboard.
     */
    Activity mContext;
    LinearLayout recyclerViewBackground;
    private RecyclerView RV_detail;
    private List<AppDataModel> list;
    private List<PlaceExplurgedResponce> list1;
    private List<MasterDataModel> masterDataModelList;
    /**
     * The country, city, kudos, place, fellow and miles row lists are handed by reference to their
     * adapters. Parsers and the loader-row helpers change these same objects and then notify.
     * Replacing one with a new list after setup would leave its adapter drawing the old object.
     */
    private List<CountryLorreniaResponse> masterDataModelCountryList;
    private List<CityLorreniaResponse> masterDataModelCityList;
    private List<KudosExplurgedResponse> kudosSummaryResponseList;
    private ProfileKudosAdapter profileKudosAdapter;

    ProfileCountryAdapter countryAdapter;
    ProfileCityAdapter profileCityAdapter;
    private ProfilePlaceAdapter mapAdapter;
    List<MilesExplurgedResponse> milesSummeryResponseList;
    List<PlaceExplurgedResponce> placeSummaryResponseList;
    List<UserModel> fellowSummaryResponseList;
    /**
     * Selects the summary; every branch compares it with equalsIgnoreCase against an ExCommonVar
     * constant. initView overwrites the empty default with the intent extra, which can be null, in
     * which case no adapter is built.
     */
    private String profileAPI = "";
    /**
     * Page of the unfiltered list. It starts at 1, is pre-incremented by the scroll listener
     * before each next-page request, and is reset to 1 when the search text is emptied or cleared.
     */
    private int pageNo = 1;
    /**
     * Separate page counter for search results, pre-incremented by the scroll listener when the
     * stored query is long enough. A changed query itself requests page 1 through
     * searchUserByKeyHandler(1).
     */
    private int searchPageNo = 1;
    /**
     * Static, so the query is shared with the nested static AsyncTasks, which read it when
     * labelling results. It also outlives this activity instance, so onCreate clears it before a
     * new instance starts paging.
     */
    public static String mSearchedText;
    /**
     * Search threshold in characters. afterTextChanged starts a search at a length of 2 or more
     * (>=), while the scroll listener sends its next-page load to the search API only when the
     * stored query is longer than this (>).
     */
    public static int mSearchTextStartMinLength = 2;

    private TextView title;
    /**
     * Token read from the User_TokenKey extra. It is passed to every request and forwarded to the
     * screens opened from row clicks.
     */
    private String frndToken = "";
    /**
     * Scroll bookkeeping. totalItemCount and lastVisibleItem are refreshed in onScrolled. Each
     * parser sets mTotalListItemCount to the list size after adding a page, and that value feeds
     * the load threshold.
     */
    int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0, mTotalListItemCount = 0;
    /**
     * True from showRecyclerViewLoader until hideRecyclerViewLoader. While true, the scroll
     * listener starts no other page load, and the parsers read it to append a page rather than
     * replace the list.
     */
    boolean isLoadingData = false;
    /**
     * True once the box holds at least mSearchTextStartMinLength characters, and reset when the
     * text is emptied or cleared. It stops scroll paging and makes the kudos and city parsers
     * empty their lists before parsing.
     */
    boolean isSearching;
    private RelativeLayout toolbar;
    ProfileDetailsResponseModel profileDetailsResponseModel;
    ProfileMilesSummeryAdapter profileMilesSummeryAdapter;
    /**
     * Year labels used as ExpandableListView groups, in the order the filter response lists them.
     */
    List<String> milesYearFilterList;
    /**
     * Map from year to month rows, read by the expandable adapter and the child click handler. It
     * is keyed by the same strings held in milesYearFilterList.
     */
    HashMap<String, List<MilesMonthCalendar>> milesMonthsFilterList;

    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;

    private ImageView imgSearchTextClear;
    private TextView lblSearchResult;
    String screenType;
    private EditText ET_FL_search;
    ProgressBar pb_search;
    /**
     * Set by a parser when a reply holds no rows, which stops further scroll paging. Only emptying
     * the search box sets it back to false.
     */
    boolean noMorePage = false;
    ProfileFellowAdapter profileFellowAdapter;
    UserModel userModel;
    /**
     * Shared by the search debounce, the scroll next-page load and the reset-to-list reloads. Each
     * of them calls removeCallbacksAndMessages(null) before posting, which drops whichever delayed
     * load is pending, so only the latest scheduled one runs.
     */
    private Handler mHandler = new Handler();

    /**
     * Order matters here. setUpToolbar finds the title view before initView sets its text.
     * initView creates RV_detail and the lists before initToolbarSearch and initListener attach to
     * them. The first request goes out only after the adapter it will fill exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_summery);
        mContext = this;
        mSearchedText = "";
        setUpToolbar();
        initView();
        initToolbarSearch();
        initListener();

        if (CheckInternet.isNetwork(context)) {
            // The dialog is dismissed by showHideProgressBar(false), which getResponse calls first
            // for every reply.
            myDialog.ShowProgressDialog(true);
            callApi(pageNo);
        } else {
            myDialog.CancelProgressDialog();
            // Offline at start, the dialog callback finishes the activity whatever the user
            // answers.
            ExToast.alertNetworkErrorDialog(this, "", new ExToast.AlertDialogCallback() {
                @Override
                public void alertDialogCallback(boolean confirmed) {
                    finish();
                }
            });
        }
    }

    /**
     * Binds the two header variants. When INTENT_DATA4 equals ScreenType.profile
     * (case-insensitive), the bottom-sheet header is shown and the toolbar hidden; any other or
     * missing value does the reverse. title is the bottom-sheet title view whichever header shows.
     */
    private void setUpToolbar() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        TextView backTv = (TextView) findViewById(R.id.back);

        title = (TextView) findViewById(R.id.txt_bottom_sheet_calspan);
        String res = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
        if (res != null && res.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profile.toString())) {
            findViewById(R.id.rl_bottom_sheet_calspan).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        }else{
            findViewById(R.id.rl_bottom_sheet_calspan).setVisibility(View.GONE);
            findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes with the return transition, if the activity was started with one.
                finishAfterTransition();
            }
        });

        findViewById(R.id.img_toolbar_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross button finishes and then overrides the exit animation with the
                // slide-down pair from the resources module.
                finishAfterTransition();
                overridePendingTransition(com.lorrenia.resources.R.anim.slide_in_down, com.lorrenia.resources.R.anim.slide_out_down);
            }
        });

    }

    /**
     * Reads the intent extras and creates every row list before requestDetailsAPIOnDemand builds
     * the adapter, because each adapter is constructed over one of these lists. The search bar
     * starts hidden; the country, city, kudos and fellow parsers show it once a reply has rows.
     */
    private void initView() {
        findViewById(R.id.searchbar).setVisibility(View.GONE);
        // profileAPI and frndToken come from ExApiKeys extras. screenType holds the same
        // INTENT_DATA4 value that setUpToolbar read.
        profileAPI = getIntent().getStringExtra(ExApiKeys.profileAPI);
        frndToken = getIntent().getStringExtra(ExApiKeys.User_TokenKey);

        profileDetailsResponseModel = getIntent().getParcelableExtra(ExIntentKeys.INTENT_DATA3);
        screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
        // A missing parcel is replaced by an empty model, so the click handlers and the fellow
        // adapter, which read the thumbnail and the user name from it, get a non-null object.
        if (profileDetailsResponseModel == null) {
            profileDetailsResponseModel = new ProfileDetailsResponseModel();
        }

        RV_detail = (RecyclerView) findViewById(R.id.RV_detail);
        list = new ArrayList<>();
        list1 = new ArrayList<>();
        masterDataModelList = new ArrayList<>();
        masterDataModelCityList = new ArrayList<>();
        masterDataModelCountryList = new ArrayList<>();
        milesSummeryResponseList = new ArrayList<>();
        placeSummaryResponseList = new ArrayList<>();
        kudosSummaryResponseList = new ArrayList<>();
        fellowSummaryResponseList = new ArrayList<>();
        milesYearFilterList = new ArrayList<>();
        milesMonthsFilterList = new HashMap<>();

        // Without a profileAPI extra, no adapter or title is set, and callApi sends nothing.
        if (profileAPI != null) {
            requestDetailsAPIOnDemand();
        }
    }

    private void initListener() {
        // Infinite scroll for the RecyclerView. The cast to LinearLayoutManager holds because each
        // summary installs a GridLayoutManager, which is a subclass.
        RV_detail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // No page load starts while one is pending, after a reply came back empty, or
                // while a search is active.
                if (!isLoadingData && !noMorePage && !isSearching) {
                    LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    //Loader Show on Scroll Down only
                    visibleThreshold = mTotalListItemCount > 15 ? mTotalListItemCount : 15;
                    // visibleThreshold is the larger of 15 and the loaded row count L, so
                    // totalItemCount <= lastVisibleItem + threshold holds as soon as the user
                    // scrolls down. Example: with 20 rows loaded and last visible position 3, 20
                    // <= 3 + 20, so the next page is scheduled. dy > 0 limits this to downward
                    // scrolls.
                    if (dy > 0 && totalItemCount <= (lastVisibleItem + visibleThreshold) && CheckInternet.isNetwork(context)) {
                        showRecyclerViewLoader();
                        // The loader row is shown first, which sets isLoadingData and so blocks
                        // re-entry. Then any pending delayed load is replaced by this one, which
                        // runs one second later.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Chooses the API by the stored query. A query longer than
                                // mSearchTextStartMinLength uses the search request with the next
                                // search page; anything else uses the plain list with the next
                                // pageNo. Both counters are incremented before the request, so the
                                // first scroll load asks for page 2.
                                if(mSearchedText!=null && mSearchedText.length() > mSearchTextStartMinLength) {
                                    searchUserByKeyHandler(++searchPageNo);
                                }else {
                                    callApi(++pageNo);
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Adds a null row at the end as the loading indicator and sets isLoadingData. The adapter for
     * the current profileAPI must already exist, so this can only follow
     * requestDetailsAPIOnDemand. For miles, no row is added and only the flag is set.
     */
    private void showRecyclerViewLoader() {
        isLoadingData = true;
        if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
            // Example: with 20 countries, the null goes to index 20, and notifyItemInserted(20)
            // animates just that row.
            masterDataModelCountryList.add(null);
            countryAdapter.notifyItemInserted(masterDataModelCountryList.size() - 1);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
            masterDataModelCityList.add(null);
            profileCityAdapter.notifyItemInserted(masterDataModelCityList.size() - 1);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
            placeSummaryResponseList.add(null);
            mapAdapter.notifyItemInserted(placeSummaryResponseList.size() - 1);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
            // the miles list has no loader row
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
            kudosSummaryResponseList.add(null);
            profileKudosAdapter.notifyItemInserted(kudosSummaryResponseList.size() - 1);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
            fellowSummaryResponseList.add(null);
            profileFellowAdapter.notifyItemInserted(fellowSummaryResponseList.size() - 1);
        }
    }

    /**
     * Reverses showRecyclerViewLoader by removing the last element. That element is the null row
     * only if nothing was appended after it, so the parsers call this before addAll. Example: with
     * 21 entries and the null at index 20, removal leaves size 20, and notifyItemRemoved(20) names
     * the removed index.
     */
    private void hideRecyclerViewLoader() {
        isLoadingData = false;
        if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
            masterDataModelCountryList.remove(masterDataModelCountryList.size() - 1);
            countryAdapter.notifyItemRemoved(masterDataModelCountryList.size());
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
            masterDataModelCityList.remove(masterDataModelCityList.size() - 1);
            profileCityAdapter.notifyItemRemoved(masterDataModelCityList.size());
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
            placeSummaryResponseList.remove(placeSummaryResponseList.size() - 1);
            mapAdapter.notifyItemRemoved(placeSummaryResponseList.size());
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
            // the miles list has no loader row
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
            kudosSummaryResponseList.remove(kudosSummaryResponseList.size() - 1);
            profileKudosAdapter.notifyItemRemoved(kudosSummaryResponseList.size());
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
            fellowSummaryResponseList.remove(fellowSummaryResponseList.size() - 1);
            profileFellowAdapter.notifyItemRemoved(fellowSummaryResponseList.size());
        }
    }

    /**
     * Wires the search bar. Text changes start debounced searches or a reload of the full list,
     * the clear icon and cancel text reset to page 1, and Enter hides the keyboard.
     */
    private void initToolbarSearch() {
        lblSearchResult = (TextView) findViewById(R.id.lblSearchResult);
        pb_search = (ProgressBar) findViewById(R.id.pb_search);
        ET_FL_search = (EditText) findViewById(R.id.editSearchKey);
        imgSearchTextClear = (ImageView) findViewById(R.id.img_search_text_clear);

        // The cursor stays hidden until the field is tapped, and the editor action handler hides
        // it again.
        ET_FL_search.setCursorVisible(false);
        ET_FL_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ET_FL_search.setCursorVisible(true);
            }
        });
        findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);
        // setText("") runs the watcher's empty-text branch, which resets isSearching, noMorePage
        // and pageNo and posts a reload on mHandler. mHandler.removeCallbacksAndMessages then
        // drops that reload. The reload that remains, together with hiding the keyboard, is posted
        // on a new Handler after 200 ms, which clearing mHandler cannot cancel.
        findViewById(R.id.txt_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RV_detail.setVisibility(View.VISIBLE);

                ET_FL_search.setText("");
                mSearchedText = "";
                mHandler.removeCallbacksAndMessages(null);
                RV_detail.setVisibility(View.VISIBLE);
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textLength = s.length();
                // The trimmed text is stored on every edit, even below the search threshold, so
                // the scroll listener's page choice sees the current query.
                mSearchedText = s.toString().trim();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = s.length();
                // This length is of the raw text, not the trimmed one. The clear icon shows from
                // one character.
                if (count >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    imgSearchTextClear.setVisibility(View.GONE);
                    lblSearchResult.setVisibility(View.GONE);
                }

                // Example: typing a, b, c quickly. At "ab", a search is scheduled for one second
                // later; at "abc", searchUserByKeyHandler removes that pending run and schedules
                // its own, so a single request goes out for "abc". Two spaces also reach this
                // branch, with mSearchedText trimmed to empty. A length of exactly 1 matches
                // neither branch and changes nothing.
                if (count >= mSearchTextStartMinLength) {
                    isSearching = true;
                    mSearchedText = s.toString().trim();
                    lblSearchResult.setVisibility(View.VISIBLE);
                    // The label is shown at once with an empty count. For countries, it is redrawn
                    // with the real count when the reply is parsed.
                    showListSearchResultLable("", mSearchedText);
                    searchUserByKeyHandler(1);
                } else if (count == 0) {
                    // Emptying the box returns to the unfiltered list. Pending loads are dropped,
                    // and the paging state is reset so scrolling can load again. Page 1 is
                    // requested after one second, with the progress bar visible until the reply
                    // arrives.
                    mHandler.removeCallbacksAndMessages(null);
                    mSearchedText = "";
                    pageNo = 1;
                    isSearching = false;
                    noMorePage = false;
                    showHideProgressBar(true);
                    lblSearchResult.setVisibility(View.GONE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callApi(pageNo);
                        }
                    }, 1000);
                }
            }
        });

        // The clear icon's setText("") first runs the watcher's empty-text branch, which already
        // schedules a reload. removeCallbacksAndMessages then drops that one, and this handler
        // posts its own, so a single page-1 request is made one second later.
        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ET_FL_search.setText("");
                mSearchedText = "";
                mHandler.removeCallbacksAndMessages(null);
                RV_detail.setVisibility(View.VISIBLE);
                lblSearchResult.setVisibility(View.GONE);
                pageNo = 1;
                isSearching = false;
                lblSearchResult.setVisibility(View.GONE);
                showHideProgressBar(true);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callApi(pageNo);
                    }
                }, 1000);
            }
        });

        // Hides the cursor on any editor action, and hides the keyboard when the action came from
        // an Enter key event. Returning false leaves the default action handling to the framework,
        // so no search starts from here; searches start from the text watcher.
        ET_FL_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ET_FL_search.setCursorVisible(false);
                String searchedText = "";
                if (ET_FL_search.getText().toString() != null) {
                    searchedText = ET_FL_search.getText().toString().trim();
                }
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // hide virtual keyboard
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ET_FL_search.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else if ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }


                return false;
            }
        });
    }

    /**
     * Debounces a search request. Any pending delayed load on mHandler is dropped, and the request
     * for pSearchPageNo runs one second later, showing the progress bar first. Calling it again
     * within that second replaces the earlier call.
     */
    private void searchUserByKeyHandler(final int pSearchPageNo) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showHideProgressBar(true);
                requestDetailsSearchAPIOnDemand( pSearchPageNo);
            }
        }, 1000);
    }


    /**
     * Sets the title and builds the RecyclerView layout and adapter for the selected summary. Only
     * the miles list requests its own first page here; for the others, callApi does the
     * requesting. Miles opened from the profile screen hide the search bar and show the expandable
     * year list instead, which the filter reply fills later.
     */
    private void requestDetailsAPIOnDemand() {
        if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
            title.setText("Country Explurged");

            recyclerViewCountry(masterDataModelCountryList);

        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
            title.setText("Cities Explurged");

            recyclerViewCities(masterDataModelCityList);

        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
            title.setText("Place Explurged");

            recyclerPlace(list1);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
            title.setText("Miles Explurged");
            if (ExPublicEnumVar.ScreenType.profile.toString().equalsIgnoreCase(screenType)) {
                findViewById(R.id.searchbar).setVisibility(View.GONE);
                expandableListViewMiles();
            } else {
                recyclerViewMiles(list);
            }
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
            title.setText("Kudos Explurged");
            recyclerKudos(kudosSummaryResponseList);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
            title.setText("Fellows Explurged");
            recyclerFellow(fellowSummaryResponseList);
        }
    }

    /**
     * The single callback for every request made here. getResponse chooses its handling by the tag
     * passed with the request, and hides the progress dialog and bar before anything else.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @SuppressLint("SetTextI18n")
        @Override
        public void getResponse(String response, String tag) {
            showHideProgressBar(false);
            MyLog.ShowDebuggerLog("DetailsResponse 2 ", profileAPI + " search Key " + mSearchedText
                    + " Tag " + tag + " response " + response);
            // Country, city, place, kudos and fellow replies are parsed in AsyncTasks that reach
            // the activity through a WeakReference. Their results are applied in onPostExecute on
            // the main thread.
            if (tag.equalsIgnoreCase(ExApiUrls.Api_countryExplurgedSummaryList)) {
                new countryExplurged(ProfileSummerySpreadActivity.this, response).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_cityExplurgedSummaryList)) {

                new cityExplurged(ProfileSummerySpreadActivity.this, response).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_usersPlacesSummaryList)) {

                // The place list tag and the place search tag both go to the same parser. A search
                // reply arrives with no loader row pending, so it replaces the list just as a
                // first page does.
                new placeExplurged(ProfileSummerySpreadActivity.this, response).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.tag_userProfilePlaceSearchSummary)) {

                new placeExplurged(ProfileSummerySpreadActivity.this, response).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_usersKudosSummaryList)) {

                new kudosExplurged(ProfileSummerySpreadActivity.this,  response).execute();
            } else if (tag.equalsIgnoreCase(ExApiUrls.API_FOLLOWING)) {
                showHideProgressBar(false);
                try {

                    new parseFellowExplurged(ProfileSummerySpreadActivity.this, response).execute();

                } catch (Exception e) {
                    e.printStackTrace();
                    showHideProgressBar(false);
                }
            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_milesExplurgedList)) {
                try {
                    // A reply that is not valid JSON throws here and is only logged. isLoadingData
                    // is then left as it was, and a pending loader row stays in place.
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a true status starts parsing. A false or missing status ignores the
                    // response and only ends a pending page load.
                    Boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        new milesExplurged(ProfileSummerySpreadActivity.this, response).execute();
                    } else if (isLoadingData) {
                        hideRecyclerViewLoader();
                    }
                } catch (Exception e) {
                    MyLog.ShowELog(ExApiUrls.Api_milesExplurgedList, e.getMessage());
                }
            } else if (tag.equalsIgnoreCase(UserRequestApi.API_TAG_PROFILE_MILS_FILTER)) {
                myDialog.CancelProgressDialog();
                // Filter reply for the profile-screen miles layout. Each Month entry adds its year
                // to the group list and its month rows to the map under that year. If two entries
                // share a year, the year appears twice in the group list while the map keeps the
                // later entry's rows. Results are appended to the existing collections, and the
                // expandable list is rebuilt over them.
                MilesCalenderFilterBaseApiResponse filterBaseAPIResponse = (MilesCalenderFilterBaseApiResponse) JsonUtil.convertJsonToModel(response, MilesCalenderFilterBaseApiResponse.class);
                if (filterBaseAPIResponse.getStatus()) {
                    List<String> years = new ArrayList<>();
                    List<Month> monthList = filterBaseAPIResponse.getMonth();

                    HashMap<String, List<MilesMonthCalendar>> monthCalenderHashMap = new HashMap<>();
                    for (Month month : monthList) {
                        years.add(month.getYear());
                        monthCalenderHashMap.put(month.getYear(), month.getData());
                    }
                    milesYearFilterList.addAll(years);
                    milesMonthsFilterList.putAll(monthCalenderHashMap);
                    expandableListViewMiles();
                }
            }
        }

        @Override
        public void getResponseError(String response, String tag) {
            MyLog.ShowELog("Static Data Response", response);
            if (isLoadingData) {
                hideRecyclerViewLoader();
            }
        }
    };

    /**
     * Starts a search for the current mSearchedText at searchPage. Each list is cleared and its
     * adapter notified before the request, so the old rows disappear while waiting; the parser
     * then fills the list from the reply. For miles, no search request is made: the miles
     * RecyclerView is rebuilt and its first page requested again.
     */
    private void requestDetailsSearchAPIOnDemand(int searchPage) {
        MyLog.ShowDebuggerLog("DetailsResponse SearchApi ", profileAPI + " search Key " + mSearchedText);
        if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
            masterDataModelCountryList.clear();
            countryAdapter.notifyDataSetChanged();
            UserRequestApi.getInstance().requestCountrySearchExplurgedApi(searchPage,frndToken,mSearchedText, ExApiUrls.Api_countryExplurgedSummaryList, responceLisnter);

        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
            masterDataModelCityList.clear();
            profileCityAdapter.notifyDataSetChanged();

            UserRequestApi.getInstance().requestCitySearchExplurgedApi(searchPage,  frndToken,mSearchedText, ExApiUrls.Api_cityExplurgedSummaryList, responceLisnter);


        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
            placeSummaryResponseList.clear();
            mapAdapter.notifyDataSetChanged();
            UserRequestApi.getInstance().requestPlaceSearchExplurgedApi(searchPage,  frndToken,mSearchedText, ExApiUrls.tag_userProfilePlaceSearchSummary, responceLisnter);

        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
            title.setText("Miles Explurged");
            recyclerViewMiles(list);
        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
            kudosSummaryResponseList.clear();
            profileKudosAdapter.notifyDataSetChanged();
            UserRequestApi.getInstance().requestKudosSearchExplurgedApi(searchPage,  frndToken,mSearchedText, ExApiUrls.Api_usersKudosSummaryList, responceLisnter);

        } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
            fellowSummaryResponseList.clear();
            profileFellowAdapter.notifyDataSetChanged();
            UserRequestApi.getInstance().requestFellowSearchExplurgedAPI(searchPage, frndToken,mSearchedText, ExApiUrls.API_FOLLOWING, responceLisnter);

        }
    }

    /**
     * Requests one page of the selected summary without a query. The parameter shadows the field
     * pageNo, so the caller decides the page. The tag chosen here is what getResponse dispatches
     * on.
     */
    private void callApi(int pageNo) {
        MyLog.ShowDebuggerLog("DetailsResponse callApi", profileAPI + " search Key " + mSearchedText);
        if (profileAPI != null) {
            if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_COUNTRY_SUMMERY)) {
                UserRequestApi.getInstance().requestProfileCountryExplurged(pageNo, true, frndToken, ExApiUrls.Api_countryExplurgedSummaryList, responceLisnter);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_CITY_SUMMERY)) {
                UserRequestApi.getInstance().requestProfileCityExplurged(pageNo, true, frndToken, ExApiUrls.Api_cityExplurgedSummaryList, responceLisnter);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_PLACE_SUMMERY)) {
                UserRequestApi.getInstance().requestProfilePlaceExplurged(pageNo, true, frndToken, ExApiUrls.Api_usersPlacesSummaryList, responceLisnter);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_MILES_SUMMERY)) {
                // From the profile screen, the miles summary requests the year and month filter
                // list rather than a page of rows, so the page number is not used on that path.
                if (ExPublicEnumVar.ScreenType.profile.toString().equalsIgnoreCase(screenType)) {
                    UserRequestApi.getInstance().requestProfileMilesSummeryFilterList(mContext, frndToken, UserRequestApi.API_TAG_PROFILE_MILS_FILTER, responceLisnter);
                } else {
                    UserRequestApi.getInstance().requestProfileMilesExplurged(pageNo, true, frndToken, ExApiUrls.Api_milesExplurgedList, responceLisnter);
                }
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_KUDOS_SUMMERY)) {
                UserRequestApi.getInstance().requestProfileKudosExplurged(pageNo, true, frndToken, ExApiUrls.Api_usersKudosSummaryList, responceLisnter);
            } else if (profileAPI.equalsIgnoreCase(ExCommonVar.PROFILE_FELLOW_SUMMERY)) {
                UserRequestApi.getInstance().requestProfileFellowExplurged(pageNo, true, frndToken, ExApiUrls.API_FOLLOWING, responceLisnter);
            }
        }
    }

    /**
     * Requests a miles page under the Api_milesExplurgedList tag, so getResponse checks the
     * reply's status before parsing it.
     */
    private void apiMilesExplurged(int pageNo) {
        UserRequestApi.getInstance().requestProfileMilesExplurged(pageNo, true, frndToken, ExApiUrls.Api_milesExplurgedList, responceLisnter);
    }

    /**
     * Builds the city grid over masterDataModelCityList. The column count depends on the list size
     * at the time of the call: 5 items give 3 columns, 6 or more give 4, and anything else gives
     * 3. It is called only from requestDetailsAPIOnDemand while the list is still empty, so the
     * grid gets 3 columns.
     */
    private void recyclerViewCities(final List<CityLorreniaResponse> list) {
        recyclerViewBackground = (LinearLayout) findViewById(R.id.recyclerViewBackground);
        // The container behind the list gets a placeholder drawable and a fixed height of 260 dp
        // converted to pixels.
        recyclerViewBackground.setBackgroundResource(com.lorrenia.resources.R.drawable.ic_features_placeholder);
        ViewGroup.LayoutParams params = recyclerViewBackground.getLayoutParams();
        params.height = CommonMethods.convertDpToPx(260);
        MyLog.ShowDebuggerLog("Layout_Size", "Layout_Size px " + CommonMethods.convertDpToPx(360));
        recyclerViewBackground.setLayoutParams(params);
        int columns = 3; //default
        if (masterDataModelCityList.size() != 5) {
            if (masterDataModelCityList.size() >= 6) {//if more then 5 number of items
                columns = 4;
            }
        }
        // Spacing between the items of a GridLayout
        GridSpacingItemDecoration gridSpacingItemDecoration = null;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, columns, GridLayoutManager.VERTICAL, false);
        RV_detail.setLayoutManager(gridLayoutManager);
        // The spacing decoration is sized for the same column count as the grid, with a 10 spacing
        // value.
        gridSpacingItemDecoration = new GridSpacingItemDecoration(columns, 10, false);
        RV_detail.addItemDecoration(gridSpacingItemDecoration);

        profileCityAdapter = new ProfileCityAdapter(masterDataModelCityList, mContext, ExPublicEnumVar.ScreenType.Spread.toString());
        RV_detail.setAdapter(profileCityAdapter);
        Context context = RV_detail.getContext();
        // The bottom-up layout animation plays on the next layout, which scheduleLayoutAnimation
        // requests after the adapter is notified.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, com.lorrenia.resources.R.anim.layout_animation_from_bottom);
        RV_detail.setLayoutAnimation(controller);
        RV_detail.getAdapter().notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
        profileCityAdapter.onAdapterItemClickListener(new ProfileCityAdapter.ProfileSummeryAdapterListener() {
            @Override
            public void onItemClick(int position, View view, String type) {
                // Opens the post list for the tapped city, passing its city id, its country code
                // and the profile thumbnail. Positions at or past the list end are ignored.
                if (masterDataModelCityList != null && position < masterDataModelCityList.size()) {
                    String cityId = masterDataModelCityList.get(position).getCityID();
                    String countryID = masterDataModelCityList.get(position).getCountryCode();
                    ActivityUtills.intentPostListForCountryCity(mContext, frndToken, countryID, cityId, ExCommonVar.POST_SCREEN_CITY_SUMMERY, "Cities Explurged", profileDetailsResponseModel.getUserThumbProfilePic());
                }
            }
        });
    }

    /**
     * Builds a one-column grid for countries over masterDataModelCountryList.
     */
    private void recyclerViewCountry(final List<CountryLorreniaResponse> list) {
        GridLayoutManager layoutManager = null;
        layoutManager = new GridLayoutManager(mContext, 1);
        RV_detail.setLayoutManager(layoutManager);

        countryAdapter = new ProfileCountryAdapter(masterDataModelCountryList, mContext);
        RV_detail.setAdapter(countryAdapter);
        RV_detail.getAdapter().notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
        countryAdapter.onAdapterItemClickListener(new ProfileCountryAdapter.ProfileSummeryAdapterListener() {
            @Override
            public void onItemClick(int position, View view, String type) {
                // Country rows open the same post list screen as cities, with an empty city id and
                // the row's country code.
                if (masterDataModelCountryList != null && position < masterDataModelCountryList.size()) {
                    String countryID = masterDataModelCountryList.get(position).getCountryCode();
                    ActivityUtills.intentPostListForCountryCity(mContext, frndToken, countryID, "", ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY, "Country Explurged", profileDetailsResponseModel.getUserThumbProfilePic());
                }
            }
        });
    }

    /**
     * Builds the one-column miles list over milesSummeryResponseList and requests page 1 at once
     * through apiMilesExplurged. It runs from requestDetailsAPIOnDemand for non-profile screens
     * and from the miles branch of a search request.
     */
    private void recyclerViewMiles(final List<AppDataModel> list) {
        int columns = 1;

        GridLayoutManager gridLayoutManager = null;

        gridLayoutManager = new GridLayoutManager(mContext, columns);
        RV_detail.setLayoutManager(gridLayoutManager);

        profileMilesSummeryAdapter = new ProfileMilesSummeryAdapter(milesSummeryResponseList, mContext, "ProfileTypeLorrenia");
        RV_detail.setAdapter(profileMilesSummeryAdapter);
        Context context = RV_detail.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, com.lorrenia.resources.R.anim.layout_animation_from_bottom);
        RV_detail.setLayoutAnimation(controller);
        RV_detail.getAdapter().notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
        profileMilesSummeryAdapter.onAdapterItemClickListener(new ProfileMilesSummeryAdapter.ProfileSummeryAdapterListener() {
            @Override
            public void onItemClick(int position, View view, String types) {
                // A tap on a row reported with type ProfileTypeLorrenia opens
                // LorreniaSummeryActivity with the profile model, the token and the tapped miles
                // row.
                if (milesMonthsFilterList != null && position < milesSummeryResponseList.size()) {
                    if (types.equalsIgnoreCase("ProfileTypeLorrenia")) {
                        Intent intent = new Intent(mContext, LorreniaSummeryActivity.class);
                        intent.putExtra(ExIntentKeys.INTENT_DATA1, profileDetailsResponseModel);
                        intent.putExtra(ExIntentKeys.INTENT_DATA2, frndToken);
                        intent.putExtra(ExIntentKeys.INTENT_DATA3, milesSummeryResponseList.get(position));
                        startActivity(intent);
                    }
                }
            }
        });
        apiMilesExplurged(1);
    }

    /**
     * Shows the year and month list in place of the RecyclerView and binds a new adapter over the
     * shared year list and month map. It runs at setup, when both are still empty, and again after
     * each filter reply. The first year group opens when the map has entries.
     */
    private void expandableListViewMiles() {
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setVisibility(View.VISIBLE);
        RV_detail.setVisibility(View.GONE);
        expandableListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        expandableListAdapter = new ExpandableListAdapter(mContext, milesYearFilterList, milesMonthsFilterList);
        expandableListView.setAdapter(expandableListAdapter);
        if (milesMonthsFilterList.size() > 0) {
            expandableListView.expandGroup(0);
        }

        // keep only one year group expanded at a time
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


        // A month tap opens the miles post list for the month text joined to the group's year by a
        // space. For example, month M under year Y gives from_date "M Y" and the title "M Y Miles
        // Explurged ".
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // This looks up the child list by the year at groupPosition, because
                // milesMonthsFilterList is keyed by year strings, as filled in getResponse.
                String month_contains = milesMonthsFilterList.get(milesYearFilterList.get(groupPosition)).get(childPosition).getMonth();
                String from_date = month_contains + " " + milesYearFilterList.get(groupPosition);
                String eventTitle = from_date + " Miles Explurged ";
                // The miles row passed along is picked from milesSummeryResponseList by the child
                // position alone. When that list is shorter, an empty MilesExplurgedResponse is
                // sent instead.
                MilesExplurgedResponse response = childPosition < milesSummeryResponseList.size() ? milesSummeryResponseList.get(childPosition) : new MilesExplurgedResponse();
                // Without a token, only a debug log and a toast are produced, and nothing opens.
                if (frndToken == null && from_date != null) {
                    MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found..");
                    ExToast.showToastDebug(mContext, "User Token not found..");
                } else {
                    ActivityUtills.intentPostListForMilesSummery(mContext, frndToken, from_date, ExCommonVar.POST_SCREEN_MILES_SUMMERY, eventTitle, response, profileDetailsResponseModel.getUserThumbProfilePic());
                }
                // Returning false reports the click to the ExpandableListView as not consumed.
                return false;
            }
        });

    }

    /**
     * Builds the one-column place list over placeSummaryResponseList, the list the place parser
     * fills, with a fall-down layout animation.
     */
    private void recyclerPlace(final List<PlaceExplurgedResponce> list) {
        int columns = 1;

        GridLayoutManager gridLayoutManager = null;

        gridLayoutManager = new GridLayoutManager(mContext, columns);
        RV_detail.setLayoutManager(gridLayoutManager);
        mapAdapter = new ProfilePlaceAdapter(placeSummaryResponseList, mContext, ExPublicEnumVar.ScreenType.Spread.toString());
        RV_detail.setAdapter(mapAdapter);
        Context context = RV_detail.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, com.lorrenia.resources.R.anim.layout_animation_fall_down);
        RV_detail.setLayoutAnimation(controller);
        RV_detail.getAdapter().notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
        mapAdapter.onAdapterItemClickListener(new ProfilePlaceAdapter.MapAdapterListener() {
            @Override
            public void onItemClick(int position, View view, String type) {
                if (placeSummaryResponseList!=null && position < placeSummaryResponseList.size()) {
                    String placeId = placeSummaryResponseList.get(position).getPlaceID();
                    String placeName = placeSummaryResponseList.get(position).getPlaceName();
                    // A row without a place id shows a debug toast instead of opening that place's
                    // post list.
                    if (placeId != null) {
                        ActivityUtills.intentPostListActivity(mContext, "", frndToken, placeId, ExCommonVar.POST_SCREEN_PLACE_SUMMERY, placeName);
                    } else {
                        MyLog.ShowDebuggerLog("intentPostListActivity ", "Place id not found.. ");
                        ExToast.showToastDebug(mContext, "Place id not found.. ");
                    }
                }
            }
        });
    }

    /**
     * Builds the one-column kudos list over kudosSummaryResponseList. A tapped row opens the post
     * list for that row's user token and first name.
     */
    private void recyclerKudos(final List<KudosExplurgedResponse> list) {
        if (list.size() > 0) {
            kudosSummaryResponseList.clear();
            kudosSummaryResponseList.addAll(list);
        }
        int columns = 1;

        GridLayoutManager gridLayoutManager = null;

        gridLayoutManager = new GridLayoutManager(mContext, columns);
        RV_detail.setLayoutManager(gridLayoutManager);

        profileKudosAdapter = new ProfileKudosAdapter(kudosSummaryResponseList, mContext, ExPublicEnumVar.ScreenType.Spread.toString());
        RV_detail.setAdapter(profileKudosAdapter);
        Context context = RV_detail.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, com.lorrenia.resources.R.anim.layout_animation_fall_down);
        RV_detail.setLayoutAnimation(controller);
        RV_detail.getAdapter().notifyDataSetChanged();
        RV_detail.scheduleLayoutAnimation();
        profileKudosAdapter.onAdapterItemClickListener(new ProfileKudosAdapter.ProfileKudosSummeryAdapterListener() {
            @Override
            public void onItemClick(int position, View view, String type) {
                if (kudosSummaryResponseList != null && position < kudosSummaryResponseList.size()) {
                    String userTokenKey = kudosSummaryResponseList.get(position).getUserTokenKey();
                    String userFirstName = kudosSummaryResponseList.get(position).getUserFirstName();
                    if (userTokenKey != null) {
                        // A row whose user token is null only logs and shows a debug toast.
                        ActivityUtills.intentPostListActivity(mContext, "", userTokenKey, ExCommonVar.POST_SCREEN_KUDOS_SUMMERY, userFirstName);
                    } else {
                        MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found.. ");
                        ExToast.showToastDebug(mContext, "User Token not found.. ");
                    }
                }
            }
        });
    }

    /**
     * Builds the one-column fellow list. The adapter also gets the RecyclerView and the profile's
     * user name, taken from the intent model or the empty default.
     */
    private void recyclerFellow(final List<UserModel> list) {
        int columns = 1;

        GridLayoutManager gridLayoutManager = null;

        gridLayoutManager = new GridLayoutManager(mContext, columns);
        RV_detail.setLayoutManager(gridLayoutManager);

        profileFellowAdapter = new ProfileFellowAdapter(fellowSummaryResponseList, mContext, ExPublicEnumVar.ScreenType.Spread.toString(), profileDetailsResponseModel.getUserName(), RV_detail);
        RV_detail.setAdapter(profileFellowAdapter);
        Context context = RV_detail.getContext();
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, com.lorrenia.resources.R.anim.layout_animation_fall_down);
        RV_detail.setLayoutAnimation(controller);
        RV_detail.scheduleLayoutAnimation();
        profileFellowAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View v) {
                if (fellowSummaryResponseList != null && position < fellowSummaryResponseList.size()) {
                    String userTokenKey = fellowSummaryResponseList.get(position).getUserFriendsTokenKey();
                    String userFirstName = fellowSummaryResponseList.get(position).getUserFirstName();
                    if (userTokenKey != null) {
                        // A fellow row opens the kudos post list keyed by that fellow's
                        // getUserFriendsTokenKey, together with frndToken and the profile
                        // thumbnail.
                        ActivityUtills.intentPostKudosListActivity(mContext, frndToken, userTokenKey, ExCommonVar.POST_SCREEN_KUDOS_SUMMERY, userFirstName, profileDetailsResponseModel.getUserThumbProfilePic());
                    } else {
                        MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found.. ");
                        ExToast.showToastDebug(mContext, "User Token not found.. ");
                    }
                }
            }
        });
    }

    /**
     * Parses a place reply off the main thread. Like the other parsers, it is a static class that
     * reaches the activity through a WeakReference, so a running task does not keep a closed
     * activity reachable. It writes the activity's fields directly.
     */
    public static class placeExplurged extends AsyncTask<Void, Void, List<PlaceExplurgedResponce>> {
        private final WeakReference<ProfileSummerySpreadActivity> mActRef;
        String response;

        private placeExplurged(ProfileSummerySpreadActivity activity, String response) {
            this.response = response;
            mActRef = new WeakReference<ProfileSummerySpreadActivity>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<PlaceExplurgedResponce> doInBackground(Void... voids) {
            List<PlaceExplurgedResponce> placeResponceList = new ArrayList<>();
            try {
                // A reply with a false status, or any parse exception, yields an empty list, which
                // onPostExecute treats as the end of the data.
                PlaceExplurgedBaseAPIResponse baseAPIResponse = (PlaceExplurgedBaseAPIResponse) JsonUtil.convertJsonToModel(response, PlaceExplurgedBaseAPIResponse.class);
                if (baseAPIResponse.getStatus()) {
                    placeResponceList = baseAPIResponse.getData();
                } else {
                    mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return placeResponceList;
        }

        @Override
        public void onPostExecute(List<PlaceExplurgedResponce> results) {
            super.onPostExecute(results);
            // If the activity has been collected while parsing, the result is dropped.
            if (mActRef.get() == null) {
                return;
            }

            // When rows are found and a scroll load is pending, the null loader row is removed and
            // the page is appended. Otherwise, as for a first page or a search reply, the list is
            // replaced. Example: 20 places shown plus the loader, and a reply of 10, give 30 rows
            // and an mTotalListItemCount of 30.
            if (results != null && results.size() > 0) {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().placeSummaryResponseList.clear();
                }
                mActRef.get().placeSummaryResponseList.addAll(results);
                mActRef.get().mTotalListItemCount = mActRef.get().placeSummaryResponseList.size();
                mActRef.get().mapAdapter.notifyDataSetChanged();
            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                }
                // With no rows, the loader row goes, and noMorePage stops scroll paging until the
                // search box is emptied.
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
            }
        }
    }

    /**
     * Parses a fellow reply into UserModel rows, following the same replace-or-append rules as the
     * place parser. Its constructor also gives the activity a fresh UserModel.
     */
    public static class parseFellowExplurged extends AsyncTask<Void, Void, List<UserModel>> {
        private final WeakReference<ProfileSummerySpreadActivity> mActRef;
        String response;

        private parseFellowExplurged(ProfileSummerySpreadActivity activity, String response) {
            this.response = response;
            mActRef = new WeakReference<ProfileSummerySpreadActivity>(activity);
            mActRef.get().userModel = new UserModel();
        }

        @Override
        public List<UserModel> doInBackground(Void... voids) {
            List<UserModel> userModelList = new ArrayList<>();
            try {
                // Rows are taken only when the status is true. Otherwise, or on a parse exception,
                // an empty list comes back and ends paging.
                UserApiModel userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);
                if (userApiModel.getStatus()) {
                    userModelList = userApiModel.getUserModelsList();
                    userApiModel.getFollowings_count();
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
        public void onPostExecute(List<UserModel> results) {
            super.onPostExecute(results);

            if (results != null && results.size() > 0) {

                // Any non-empty reply shows the search bar, whatever its size.
                if (results.size() > 5) {
                    mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                } else {
                    mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                }

                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().fellowSummaryResponseList.clear();
                }
                mActRef.get().fellowSummaryResponseList.addAll(results);
                mActRef.get().mTotalListItemCount = mActRef.get().fellowSummaryResponseList.size();
                mActRef.get().profileFellowAdapter.notifyDataSetChanged();
            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
            }


        }
    }

    /**
     * Parses a miles page. Miles have no loader row, so hideRecyclerViewLoader here only clears
     * isLoadingData.
     */
    public static class milesExplurged extends AsyncTask<Void, Void, List<MilesExplurgedResponse>> {
        String response;
        private final WeakReference<ProfileSummerySpreadActivity> mActRef;

        private milesExplurged(ProfileSummerySpreadActivity activity, String response) {
            this.response = response;
            mActRef = new WeakReference<ProfileSummerySpreadActivity>(activity);
        }

        @Override
        public void onPostExecute(List<MilesExplurgedResponse> milesExplurgedResponses) {
            super.onPostExecute(milesExplurgedResponses);
            // Same replace-or-append rule: a pending scroll load appends the page, and anything
            // else replaces the list before the adapter is notified.
            if (milesExplurgedResponses != null && milesExplurgedResponses.size() > 0) {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().milesSummeryResponseList.clear();
                }
                mActRef.get().milesSummeryResponseList.addAll(milesExplurgedResponses);
                mActRef.get().mTotalListItemCount = mActRef.get().milesSummeryResponseList.size();
                mActRef.get().profileMilesSummeryAdapter.notifyDataSetChanged();
            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
            }
        }

        @Override
        public List<MilesExplurgedResponse> doInBackground(Void... voids) {
            List<MilesExplurgedResponse> milesSummeryResponseList = new ArrayList<>();

            try {
                MilesBaseApiResponse milesSummeryBaseApiResponse = (MilesBaseApiResponse) JsonUtil.convertJsonToModel(response, MilesBaseApiResponse.class);
                Boolean status = milesSummeryBaseApiResponse.getStatus();
                // A false status leaves the empty list, which ends paging in onPostExecute.
                if (status) {
                    milesSummeryResponseList = milesSummeryBaseApiResponse.getMilesSummeryResponses();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return milesSummeryResponseList;
        }
    }

    /**
     * Parses kudos rows, with the same replace-or-append and end-of-data rules as the place
     * parser.
     */
    public static class kudosExplurged extends AsyncTask<Void, Void, List<KudosExplurgedResponse>> {
        String response;
        private final WeakReference<ProfileSummerySpreadActivity> mActRef;

        private kudosExplurged(ProfileSummerySpreadActivity activity, String response) {
            this.response = response;
            mActRef = new WeakReference<ProfileSummerySpreadActivity>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // During a search, the list is emptied on the main thread before parsing starts, so
            // rows from the previous query are gone even if the reply is empty.
            if (mActRef.get().isSearching) {
                mActRef.get().kudosSummaryResponseList.clear();
                mActRef.get().profileKudosAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public List<KudosExplurgedResponse> doInBackground(Void... voids) {
            List<KudosExplurgedResponse> kudosResponseList = new ArrayList<>();
            try {
                KudosExplurgedBaseAPIResponse baseAPIResponse = (KudosExplurgedBaseAPIResponse) JsonUtil.convertJsonToModel(response, KudosExplurgedBaseAPIResponse.class);
                if (baseAPIResponse.getStatus()) {
                    kudosResponseList = baseAPIResponse.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return kudosResponseList;
        }

        @Override
        public void onPostExecute(List<KudosExplurgedResponse> results) {
            super.onPostExecute(results);
            if (results != null && results.size() > 0) {

                if (results.size() > 5) {
                    mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                } else {
                    mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                }

                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().kudosSummaryResponseList.clear();
                }
                mActRef.get().kudosSummaryResponseList.addAll(results);
                mActRef.get().mTotalListItemCount = mActRef.get().kudosSummaryResponseList.size();
                mActRef.get().profileKudosAdapter.notifyDataSetChanged();
            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
            }
        }
    }

    /**
     * Parses country rows. The rows are taken from getResults without a status check, so they are
     * used whenever the reply contains them.
     */
    public static class countryExplurged extends AsyncTask<Void, Void, List<CountryLorreniaResponse>> {
        String response;
        private final WeakReference<ProfileSummerySpreadActivity> mActRef;

        private countryExplurged(ProfileSummerySpreadActivity activity, String response) {
            this.response = response;
            mActRef = new WeakReference<ProfileSummerySpreadActivity>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public List<CountryLorreniaResponse> doInBackground(Void... voids) {
            List<CountryLorreniaResponse> countryResponseList = new ArrayList<>();
            try {
                CountryLorreniaBaseApiResponse response1 = (CountryLorreniaBaseApiResponse) JsonUtil.convertJsonToModel(response, CountryLorreniaBaseApiResponse.class);
                countryResponseList = response1.getResults();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return countryResponseList;
        }

        @Override
        public void onPostExecute(List<CountryLorreniaResponse> results) {
            super.onPostExecute(results);
            if (results != null && results.size() > 0) {

                if (results.size() > 5) {
                    mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                } else {
                    mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                }

                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    // Outside a scroll load, the label shows the number of rows in this reply and
                    // the stored query. For example, 7 rows for the query ab read "7 result found
                    // for ab", with both values in bold; with no query, only the count is shown.
                    // Paged additions leave the label unchanged.
                    mActRef.get().showListSearchResultLable("" + results.size(), mSearchedText);
                    mActRef.get().masterDataModelCountryList.clear();
                }
                mActRef.get().masterDataModelCountryList.addAll(results);
                mActRef.get().mTotalListItemCount = mActRef.get().masterDataModelCountryList.size();
                mActRef.get().countryAdapter.notifyDataSetChanged();
            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
            }
        }
    }


    /**
     * Parses city rows, taking them only when the status is true.
     */
    public static class cityExplurged extends AsyncTask<Void, Void, List<CityLorreniaResponse>> {
        String response;
        private final WeakReference<ProfileSummerySpreadActivity> mActRef;

        private cityExplurged(ProfileSummerySpreadActivity activity, String response) {
            this.response = response;
            mActRef = new WeakReference<ProfileSummerySpreadActivity>(activity);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // As for kudos, an active search empties the city list before parsing.
            if (mActRef.get().isSearching) {
                mActRef.get().masterDataModelCityList.clear();
                mActRef.get().profileCityAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public List<CityLorreniaResponse> doInBackground(Void... voids) {
            List<CityLorreniaResponse> cityResponseList = new ArrayList<>();
            try {
                CityLorreniaBaseApiResponse baseAPIResponse = (CityLorreniaBaseApiResponse) JsonUtil.convertJsonToModel(response, CityLorreniaBaseApiResponse.class);
                if (baseAPIResponse.getStatus()) {
                    cityResponseList = baseAPIResponse.getResults();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return cityResponseList;
        }

        @Override
        public void onPostExecute(List<CityLorreniaResponse> results) {
            super.onPostExecute(results);
            if (results != null && results.size() > 0) {

                if (results.size() > 5) {
                    mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                } else {
                    mActRef.get().findViewById(R.id.searchbar).setVisibility(View.VISIBLE);
                }

                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                } else {
                    mActRef.get().masterDataModelCityList.clear();
                }
                // The city list keeps every result of each response, so mTotalListItemCount grows
                // by the size of the page.
                mActRef.get().masterDataModelCityList.addAll(results);
                mActRef.get().mTotalListItemCount = mActRef.get().masterDataModelCityList.size();
                mActRef.get().profileCityAdapter.notifyDataSetChanged();
            } else {
                if (mActRef.get().isLoadingData) {
                    mActRef.get().hideRecyclerViewLoader();
                }
                mActRef.get().noMorePage = true;
                mActRef.get().pageNo = mActRef.get().pageNo > 1 ? mActRef.get().pageNo-- : mActRef.get().pageNo;
            }
        }
    }

    /**
     * true shows only the inline progress bar; false also dismisses the progress dialog shown in
     * onCreate.
     */
    private void showHideProgressBar(boolean flag) {
        if (flag) {
            findViewById(R.id.rv_progressBar).setVisibility(View.VISIBLE);
        } else {
            myDialog.CancelProgressDialog();
            findViewById(R.id.rv_progressBar).setVisibility(View.GONE);
        }
    }

    /**
     * Renders the result label through Html.fromHtml, so the count and the query, wrapped in b
     * tags, appear bold. An empty count, as passed when a search starts, leaves only the bold
     * query after "result found for".
     */
    private void showListSearchResultLable(String count, String searchText) {
        lblSearchResult.setVisibility(View.VISIBLE);
        String resultTextKey = "";
        if (searchText != null && searchText.length() > 0) {
            resultTextKey = "<b>" + count + "</b> result found for <b>" + searchText + "</b>";
        } else {
            resultTextKey = "<b>" + count + "</b> result found";
        }
        lblSearchResult.setText(Html.fromHtml(resultTextKey));
    }

    /**
     * Tapping outside the focused text field clears its focus and hides the keyboard. The event is
     * still passed on, so the tap reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // The field's global visible rectangle is tested against the raw coordinates of
                // the press.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);

    }
}
