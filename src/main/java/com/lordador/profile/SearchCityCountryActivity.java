/*
 * Lets the user pick a city and country from a paged server list, either browsing it or searching
 * it by keyword, and hands the chosen MasterDataModel back to the caller under INTENT_DATA1 with
 * RESULT_OK. onCreate builds the views and asks for page 1, and every response goes through one
 * shared responseListener that rebuilds or extends masterDataModelList, the list the adapter
 * displays. Typing, pull-to-refresh and scrolling all post their requests through one shared
 * mHandler and first cancel whatever is pending, so only the most recent request fires. Each pick
 * is also saved as a recent place search. A local location broadcast refreshes the location label
 * shown at the top.
 */
package com.lordador.profile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.CountryApiModel;
import com.lorrenia.models_module.CountryModel;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.Utils;
import com.lordador.Database.DAM.RecentSearchDAO;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.home.wallSearch.adapter.CityCountryFilterDataAdapter;
import com.lordador.location.ExLocationUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The screen extra (popularLocation, editProfile, signup or anything else) decides which header
 * views are visible, where the location label text comes from and what tapping that label does.
 */
public class SearchCityCountryActivity extends BaseActivity {

    TextViewFont titlle,txt_filterLocation,txt_SubfilterLocation;
    private ShimmerFrameLayout mShimmerViewContainer;
    private RecyclerView mRecyclerView;
    private EditText editSearchKey;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private TextView lblSearchResult;
    CountryApiModel countryApiModel;
    CountryModel countryModel;
    Activity mContext;
    ExDialog exDialog;
    /**
     * screen must be present in the launching intent, because initView and setupRecyclerView call
     * equalsIgnoreCase on it without a null check. sFilter is given the lookup code of the clicked
     * row.
     */
    String screen, sFilter;
    /**
     * mPageNo is 1-based. A page load increments it before sending the request, and the response
     * handlers decrement it again when that page fails or comes back empty, so the next scroll
     * asks for the same page.
     */
    int mPageNo = 1,searchPageNo = 1;

    /**
     * searchedText is the trimmed current query. onSearchedText is set only when a keyword-search
     * response arrives, and afterTextChanged skips any text equal to it, ignoring case.
     */
    public String searchedText = "", onSearchedText = "";
    /**
     * Shared by the typing, refresh and paging paths, each of which clears every pending callback
     * before posting its own.
     */
    private Handler mHandler = new Handler();
    /**
     * Queries shorter than this never reach the server; one character only shows the clear icon.
     */
    public int mSearchTextStartMinLength = 2;
    /**
     * Set when the close-location icon is tapped, so updateUserLocation shows the stored current
     * address instead of the saved or geocoded one.
     */
    boolean isClickCurrentLocation = false;
    /**
     * Recomputed on every onScrolled call and kept as fields only for logging.
     */
    int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0;

    /**
     * Backs the adapter. While isLoadingData is true its last entry is a null placeholder added by
     * showRecyclerViewLoader.
     */
    private List<MasterDataModel> masterDataModelList;
    MasterDataModel masterDataModelSelected;

    RelativeLayout mRlViewEmptyList;
    ImageView imgRefreshList;
    int SELECTED_USER_POSITION = -1;
    /**
     * Replaced by the server list on every successful response.
     */
    List<CountryModel> mCountryList = new ArrayList<>();
    List<CountryModel> mTempCountryList = new ArrayList<>();

    private ImageView imgSearchTextClear;

    private CityCountryFilterDataAdapter mRecycaleAdapter;
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Handles both the full-list request and the keyword-search request; apistatus carries the
     * enum name each call was tagged with, which tells them apart.
     */
    private final ResponseListener responseListener = new ResponseListener() {


        @Override
        public void getResponse(String response, String apistatus) {
            // Loading indicators stop first, so every outcome leaves the screen idle.
            showContentPlaceholderAnimation(false);
            exDialog.CancelProgressDialog();
            mySwipeRefreshLayout.setRefreshing(false);

            // Responses tagged with any other name are ignored here.
            if (apistatus.equalsIgnoreCase(ExApiUrls.UserModuleEAN.countryCityList.name()) ||
                    apistatus.equalsIgnoreCase(ExApiUrls.UserModuleEAN.countryCityResult.name())) {

                try {
                    countryApiModel = (CountryApiModel) JsonUtil.convertJsonToModel(response, CountryApiModel.class);
                    countryModel = new CountryModel();
                    // Only search responses record the query they answered, so afterTextChanged
                    // can skip that same text later.
                    if (apistatus.equalsIgnoreCase(ExApiUrls.UserModuleEAN.countryCityResult.name()))
                        onSearchedText = searchedText;
                    if (countryApiModel.getStatus()) {
                        mCountryList = countryApiModel.getCountryModels();
                        List<MasterDataModel> mDataList = new ArrayList<>();
                        for (CountryModel mModel : mCountryList) {
                            MasterDataModel mMasterDataModel = new MasterDataModel();
                            // Country code goes into the parent code, city id into the code and
                            // flag into the icon, each passed through
                            // ExTermLayoutUtil.decryptionUM. Both display strings are copied
                            // unchanged.
                            mMasterDataModel.setLookupCodeParent(ExTermLayoutUtil.decryptionUM(mModel.getCountryCode()));//countryCode
                            mMasterDataModel.setLookupCode(ExTermLayoutUtil.decryptionUM(mModel.getCityID()));//   cityID
                            mMasterDataModel.setLookupValue(mModel.getCityCountry());//cityCountry
                            mMasterDataModel.setCityCountryV1(mModel.getCityCountryV1());//   cityCountryV1
                            mMasterDataModel.setLookupIcon(ExTermLayoutUtil.decryptionUM(mModel.getFlag()));
                            mDataList.add(mMasterDataModel);
                        }
                        ExLog.ShowELog("mCountryList", " mCountryList size : " + mCountryList.size() + " PageCount " + countryApiModel.getPageCount());

                        if (mDataList.size() > 0) {
                            findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
                            // isLoadingData marks a next-page response: the null loader row is
                            // removed before the new rows are appended. Otherwise this is page 1
                            // and replaces the whole list.
                            if (isLoadingData) {
                                hideRecyclerViewLoader();
                                masterDataModelList.addAll(mDataList);
                                mRecycaleAdapter.notifyDataSetChanged();
                            } else {
                                masterDataModelList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                masterDataModelList.addAll(mDataList);
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page ends paging until a new search or refresh sets the
                            // flag back to true. For a page load the page number is rolled back,
                            // e.g. an empty page 3 leaves mPageNo at 2.
                            isNextPageApiDataAvailable = false;
                            if (isLoadingData) {
                                hideRecyclerViewLoader();
                                if (mPageNo > 1) {
                                    mPageNo--;
                                }
                            } else {
                                masterDataModelList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                            lblSearchResult.setVisibility(View.GONE);
                        }
                    } else {
                        // A failed status rolls back a page load the same way but keeps paging
                        // enabled, so a later scroll retries that page.
                        if (isLoadingData) {
                            hideRecyclerViewLoader();
                            if (mPageNo > 1) {
                                mPageNo--;
                            }
                        } else {
                            masterDataModelList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                        }
                        lblSearchResult.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    showContentPlaceholderAnimation(false);
                    exDialog.CancelProgressDialog();
                    // If an exception came before the earlier hide, this removes the loader row.
                    // Otherwise isLoadingData is already false and the call only clears the flag.
                    hideRecyclerViewLoader();
                    // The no-data layout ends up visible exactly when the list is empty after the
                    // response.
                    if (masterDataModelList.size() == 0) {
                        findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
                    }

                }
            }
        }

        @Override
        public void getResponseError(String response, String apistatus) {
            showContentPlaceholderAnimation(false);
            exDialog.CancelProgressDialog();
            mySwipeRefreshLayout.setRefreshing(false);
            if (isLoadingData) {
                hideRecyclerViewLoader();
                if (mPageNo > 1) {
                    mPageNo--;
                }
            }
            MyLog.ShowELog("Static Data Response", response);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two layouts depending on the session's dark mode; both must define every view id used
        // below.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_search_city_country_dark_mode);
        } else {
            setContentView(R.layout.activity_search_city_country);
        }

        // Window inset and status bar setup; any exception is ignored so the screen still opens.
        try {
            ViewGroup contentrootview = findViewById(android.R.id.content);
            View rootView = contentrootview.getChildAt(0);
            ExResUtils.applyAndroid35(SearchCityCountryActivity.this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(SearchCityCountryActivity.this,getWindow());
        } catch (Exception exception) {
        }

        mContext = SearchCityCountryActivity.this;
        exDialog = new ExDialog(this);

        // Order matters: initView reads screen, which later steps rely on. setupRecyclerView
        // creates the list, adapter and RecyclerView that initListener and setAdaptorListener
        // attach to. The shimmer container and receiver must exist before they are shown and
        // registered.
        initView();
        setupRecyclerView();
        initListener();
        setAdaptorListener();
        initContentPlaceholderAnimation();
        initReceivers();
        registerLocalBroadcast();
        showContentPlaceholderAnimation(true);
        // The first request is always the unfiltered page 1.
        apiCallCityCountry(mPageNo);
    }

    @Override
    public void onActivityResult(int requestcode, int responscode, Intent intent) {
        super.onActivityResult(requestcode, responscode, intent);
        // 124 is the request code passed to checkPermissionsBeforeUpdateLocation by the
        // close-location icon. Other codes are ignored.
        switch (requestcode) {
            case 124: {
                if (responscode == RESULT_OK) {
                    // Approval starts location updates tagged with this activity's class name;
                    // cancelling closes the screen.
                    ExLocationUtils.getInstance().startLocationUpdateService(SearchCityCountryActivity.this, SearchCityCountryActivity.class.getName());
                } else if (responscode == RESULT_CANCELED) {
                    finish();
                }
            }

        }
    }
    /**
     * Sets up the toolbar and search field, then shows or hides views according to screen.
     */
    private void initView() {

        titlle = findViewById(R.id.TXT_toolbar_center);
        findViewById(R.id.IMG_toolbar_center).setVisibility(View.GONE);
        titlle.setVisibility(View.VISIBLE);
        editSearchKey = findViewById(R.id.editSearchKey);
        editSearchKey.setFocusableInTouchMode(true);
        txt_filterLocation = findViewById(R.id.txt_filterLocation);
        txt_SubfilterLocation = findViewById(R.id.txt_SubfilterLocation);

        findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);
        findViewById(R.id.IMG_toolbar_right).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_next).setVisibility(View.GONE);

        screen = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);

        findViewById(R.id.ll_searchView).setVisibility(View.VISIBLE);
        titlle.setText(getResources().getString(R.string.city_country));
        editSearchKey.setHint(getString(R.string.hint_search));
        // Accepts an insertion only if all of it is ASCII letters, digits or spaces; any other
        // insertion is dropped whole. For example "New York" passes, while a pasted "São" adds
        // nothing.
        editSearchKey.setFilters(new InputFilter[]{ new InputFilter() {
            public CharSequence filter(CharSequence src, int start,
                                       int end, Spanned dst, int dstart, int dend) {
                if(src.equals("")){ // for backspace
                    return src;
                }
                if(src.toString().matches("[a-zA-Z 0-9]+")){
                    return src;
                }
                return "";
            }
        } });
        imgSearchTextClear = findViewById(R.id.img_search_text_clear);
        // popularLocation shows the location row with its close icon. The label comes from the
        // saved other-city string, or from mAddressStr when that string is null or empty.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())) {
            findViewById(R.id.ll_filterLocation).setVisibility(View.VISIBLE);
            txt_SubfilterLocation.setVisibility(View.GONE);
            findViewById(R.id.img_closeLocation).setVisibility(View.VISIBLE);

            //check log user other location string
            if (mySession.getUserOtherCityCountryStr()!=null && mySession.getUserOtherCityCountryStr().length() > 0)
                txt_filterLocation.setText(mySession.getUserOtherCityCountryStr());
            else  txt_filterLocation.setText(mAddressStr);

            findViewById(R.id.img_toolbar_edit).setVisibility(View.GONE);

            findViewById(R.id.searchView).setVisibility(View.VISIBLE);

        } else if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.editProfile.toString())) {

            findViewById(R.id.ll_filterLocation).setVisibility(View.GONE);
            txt_SubfilterLocation.setVisibility(View.VISIBLE);
            findViewById(R.id.img_closeLocation).setVisibility(View.GONE);
            findViewById(R.id.img_toolbar_edit).setVisibility(View.GONE);
            findViewById(R.id.searchView).setVisibility(View.VISIBLE);
            findViewById(R.id.searchView).setVisibility(View.VISIBLE);
            editSearchKey.setCursorVisible(true);
            editSearchKey.requestFocus();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showKeyboard(SearchCityCountryActivity.this);
                }
            }, 280);
        } else if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.signup.toString())) {
            findViewById(R.id.ll_filterLocation).setVisibility(View.GONE);
            txt_SubfilterLocation.setVisibility(View.GONE);
            findViewById(R.id.img_closeLocation).setVisibility(View.GONE);
            if (mySession.getUserCityCountryStr()!=null && mySession.getUserCityCountryStr().length() > 0)
                txt_filterLocation.setText(mySession.getUserCityCountryStr());
            else  txt_filterLocation.setText(mAddressStr);
            findViewById(R.id.img_toolbar_edit).setVisibility(View.GONE);

            findViewById(R.id.searchView).setVisibility(View.VISIBLE);
            findViewById(R.id.searchView).setVisibility(View.VISIBLE);
            editSearchKey.setCursorVisible(true);
            editSearchKey.requestFocus();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showKeyboard(SearchCityCountryActivity.this);
                }
            }, 180);
        } else {
            findViewById(R.id.img_toolbar_edit).setVisibility(View.GONE);

            findViewById(R.id.ll_filterLocation).setVisibility(View.GONE);
            findViewById(R.id.searchView).setVisibility(View.VISIBLE);
            editSearchKey.setCursorVisible(true);
            editSearchKey.requestFocus();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showKeyboard(SearchCityCountryActivity.this);
                }
            }, 180);

        }

    }

    private void initListener() {

        // Works only with a network; offline, the tap does nothing. It shows a progress dialog
        // that the location broadcast later dismisses.
        findViewById(R.id.img_closeLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CheckInternet.isNetwork(mContext)) {
                    exDialog.ShowProgressDialog(true);
                    isClickCurrentLocation = true;
                    ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(SearchCityCountryActivity.this, 124);
                }
            }
        });

        // Outside editProfile, the label text is returned as both value and code, with an empty
        // icon, and stored as a recent search. In editProfile the text is saved as the other-city
        // string and the screen closes without setting a result.
        findViewById(R.id.ll_filterLocation2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.editProfile.toString())){
                    masterDataModelSelected = new MasterDataModel();
                    masterDataModelSelected.setLookupValue(txt_filterLocation.getText().toString());
                    masterDataModelSelected.setLookupCode(txt_filterLocation.getText().toString());
                    if (masterDataModelSelected != null && masterDataModelSelected.getLookupValue() != null) {
                        //store to recent place search
                        KeywordTagResponse mModel = new KeywordTagResponse();
                        mModel.setTagID(masterDataModelSelected.getLookupCode());
                        mModel.setKeywordTags(masterDataModelSelected.getLookupValue());
                        mModel.setKeywordTagsStatus("Recent Search");
                        mModel.setKeywordTagsType(ExCommonVar.Recent_Search_Type_Place);
                        mModel.setKeywordTagsIcon("");
                        RecentSearchDAO.getInstance(mContext).addResentSearch(mModel, db);

                        Intent data = new Intent();
                        data.putExtra(ExIntentKeys.INTENT_DATA1, masterDataModelSelected);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }else {
                    ApplicationClass.getSession().saveUserOtherCityCountryStr(txt_filterLocation.getText().toString().trim());
                    txt_filterLocation.setText(ApplicationClass.getSession().getUserOtherCityCountryStr());
                    finish();
                }
            }
        });
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lblSearchResult = findViewById(R.id.lblSearchResult);

        // Returning false lets the EditText handle the touch normally.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Example: "p" shows only the clear icon; "pa" shows the result label and placeholder
            // and searches page 1 600 ms later; typing "par" within that time cancels the "pa"
            // request.
            @Override
            public void afterTextChanged(Editable editable) {

                int searchTextLength = editable.toString().trim().length();
                searchedText = editable.toString().trim();

                // Text equal to the query the last search response answered causes no new request.
                if (!TextUtils.isEmpty(onSearchedText) && onSearchedText.equalsIgnoreCase(searchedText)) {
                    return;
                }

                findViewById(R.id.img_toolbar_next).setVisibility(View.GONE);

                if (searchTextLength >= 1) {
                    findViewById(R.id.img_search_text_clear).setVisibility(View.VISIBLE);
                } else {
                    lblSearchResult.setVisibility(View.GONE);
                    findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);
                }

                if (searchTextLength >= mSearchTextStartMinLength) {
                    lblSearchResult.setVisibility(View.VISIBLE);
                    showListSearchResultLable(masterDataModelList.size() + "", searchedText);
                    showContentPlaceholderAnimation(true);
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideRecyclerViewLoader();
                            // searchedText is read when the delay runs, so if the field was
                            // emptied in the meantime the full list is loaded instead.
                            if (!TextUtils.isEmpty(searchedText)) {
                                mPageNo = 1;
                                isNextPageApiDataAvailable = true;
                                apiCallCityCountrySearch(searchedText, mPageNo);
                            } else {
                                mPageNo = 1;
                                isNextPageApiDataAvailable = true;
                                apiCallCityCountry(mPageNo);
                            }
                        }
                    }, 600);
                } else {
                    // Emptying the field clears the answered query and shows recent place searches
                    // (popularLocation) or an empty list (editProfile). 600 ms later the full
                    // list's page 1 replaces that content.
                    if (searchTextLength == 0) {
                        onSearchedText = "";
                        hideRecyclerViewLoader();
                        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())) {
                            masterDataModelList.clear();
                            masterDataModelList.addAll(RecentSearchDAO.getInstance(mContext).getRecentSearchByTypeWithMasterData(ExCommonVar.Recent_Search_Type_Place, db));
                            mRecycaleAdapter.notifyDataSetChanged();
                        } else if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.editProfile.toString())) {
                            masterDataModelList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                        }
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showContentPlaceholderAnimation(true);
                                mPageNo = 1;
                                apiCallCityCountry(mPageNo);
                            }
                        }, 600);
                    }
                }
            }
        });

        // setText fires afterTextChanged with empty text, which schedules the full-list reload
        // before the fields are reset here.
        findViewById(R.id.img_search_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    editSearchKey.setText("");
                    searchedText = "";
                    onSearchedText = "";
                } catch (Exception ignored) {
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // No new page is requested while one is loading or after an empty page.
                if (isLoadingData || !isNextPageApiDataAvailable) {
                    return;
                }

                LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // The threshold equals the current row count. For example, with 20 rows and the
                // last visible at index 5, 20 <= 5 + 20 holds, so downward scrolls request the
                // next page.
                visibleThreshold = masterDataModelList.size();

                ExLog.ShowELog("onScrolled", " totalItemCount : " + totalItemCount + " <= " + (lastVisibleItem + visibleThreshold));

                if (dy > 0) {

                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (CheckInternet.isNetwork(mContext)) {
                            // The loader row sets isLoadingData, which blocks more page requests
                            // until the response clears it. It is only added when the list is not
                            // empty.
                            showRecyclerViewLoader();
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!TextUtils.isEmpty(searchedText)) {
                                        // Pre-increment sends the next page number; the response
                                        // handlers undo it if that page fails or is empty.
                                        apiCallCityCountrySearch(searchedText, ++mPageNo);
                                    } else {
                                        apiCallCityCountry(++mPageNo);
                                    }
                                }
                            }, 500);
                        } else {
                            ExToast.showToast(mContext, getResources().getString(R.string.alert_no_connection));
                        }
                    }
                }



            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        findViewById(R.id.img_toolbar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a selection with a parent code is returned. Rows built from server
                // responses have one set; the one built from the location label does not.
                if (masterDataModelSelected != null && masterDataModelSelected.getLookupCodeParent() != null) {
                    //store to recent place search
                    KeywordTagResponse mModel = new KeywordTagResponse();
                    mModel.setTagID(masterDataModelSelected.getLookupCode());
                    mModel.setKeywordTags(masterDataModelSelected.getLookupValue());
                    mModel.setKeywordTagsStatus("Recent Search");
                    mModel.setKeywordTagsType(ExCommonVar.Recent_Search_Type_Place);
                    mModel.setKeywordTagsIcon(masterDataModelSelected.getLookupIcon());
                    RecentSearchDAO.getInstance(mContext).addResentSearch(mModel, db);

                    Intent data = new Intent();
                    data.putExtra(ExIntentKeys.INTENT_DATA1, masterDataModelSelected);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        // Shows the search view again, focuses the field and opens the keyboard at once.
        findViewById(R.id.img_toolbar_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.searchView).setVisibility(View.VISIBLE);
                editSearchKey.setCursorVisible(true);
                editSearchKey.requestFocus();
                Utils.showKeyboard(SearchCityCountryActivity.this);
            }
        });

    }

    /**
     * The parameter hides the field of the same name, so the caller decides which page to send.
     * Errors while building the request are ignored. Offline, it shows a message and stops the
     * dialog and placeholder.
     */
    private void apiCallCityCountry( int mPageNo) {
        if (CheckInternet.isNetwork(mContext)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ExApiKeys.Page_No, String.valueOf(mPageNo));

                UserModuleApiRepo userModuleApiRepo = UserModuleApiRepo.Companion.getInstance();
                userModuleApiRepo.apiCountryCityList(this,jsonObject, ExApiUrls.UserModuleEAN.countryCityList.getAction(),ExApiUrls.UserModuleEAN.countryCityList.name(), responseListener);

            } catch (Exception e) {

            }
        } else {
            ExToast.Smsg(mContext, getResources().getString(R.string.alert_no_connection));
            exDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
        }
    }
    /**
     * Empty text sends nothing. The request carries the session auth value from
     * ApplicationClass.getGAS(), the keywords and the page, and is tagged countryCityResult so the
     * listener records the answered query.
     */
    private void apiCallCityCountrySearch(String searchText, int mPageNo) {
        if (!TextUtils.isEmpty(searchText)) {
            if (CheckInternet.isNetwork(mContext)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(ExApiKeys.Auth_Key, ApplicationClass.getGAS());
                    jsonObject.put(ExApiKeys.Keywords, searchText);
                    jsonObject.put(ExApiKeys.Page_No, String.valueOf(mPageNo));

                    UserModuleApiRepo userModuleApiRepo = UserModuleApiRepo.Companion.getInstance();
                    userModuleApiRepo.apiCountryCityList(this,jsonObject, ExApiUrls.UserModuleEAN.countryCityResult.getAction(),ExApiUrls.UserModuleEAN.countryCityResult.name(), responseListener);

                } catch (Exception e) {
                }
            } else {
                ExToast.Smsg(mContext, getResources().getString(R.string.alert_no_connection));
                exDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
            }
        }
    }
    /**
     * The list is created once, and the adapter keeps that same reference, so every later change
     * must be followed by an adapter notify.
     */
    private void setupRecyclerView() {
        masterDataModelList = new ArrayList<>();

        mySwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refresh waits 500 ms, restarts at page 1 with paging enabled, and
                        // repeats the current search if there is one. Offline, it just stops the
                        // refresh spinner.
                        if (CheckInternet.isNetwork(mContext)) {
                            showContentPlaceholderAnimation(true);
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideRecyclerViewLoader();
                                    mPageNo = 1;
                                    isNextPageApiDataAvailable = true;
                                    if (!TextUtils.isEmpty(searchedText))
                                        apiCallCityCountrySearch(searchedText, mPageNo);
                                    else
                                        apiCallCityCountry(mPageNo);
                                }
                            }, 500);
                        } else {
                            ExToast.showToast(mContext, getResources().getString(R.string.alert_no_connection));
                            mySwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );

        mRecyclerView = findViewById(R.id.recyclerView);
        mySwipeRefreshLayout.setRefreshing(false);
        // popularLocation starts with stored recent place searches. The first response that is not
        // a page load clears them, on success and on failure.
        if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())) {
            masterDataModelList.addAll(RecentSearchDAO.getInstance(mContext).getRecentSearchByTypeWithMasterData(ExCommonVar.Recent_Search_Type_Place, db));
        }
        imgRefreshList = findViewById(R.id.imgRefreshList);
        mRlViewEmptyList = findViewById(R.id.rlViewEmptyList);
        mRlViewEmptyList.setVisibility(View.GONE);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLinearLayoutManager;
        mLinearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecycaleAdapter = new CityCountryFilterDataAdapter(masterDataModelList, mContext);
        // Rows animate in and out over 500 ms.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
    }
    /**
     * A tap returns that row and stores it as a recent place search with status "recent" and the
     * row's icon.
     */
    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new CityCountryFilterDataAdapter.OnAdaptorItemClickListener() {

            @Override
            public void onItemClickListener(int position, View view) {
                try {
                    // The bounds check guards against stale positions after the list changed.
                    if (masterDataModelList != null && position < masterDataModelList.size()) {

                        sFilter = masterDataModelList.get(position).getLookupCode();

                        masterDataModelSelected = masterDataModelList.get(position);
                        // The null loader row, or a row without a value, is skipped.
                        if (masterDataModelSelected != null && masterDataModelSelected.getLookupValue() != null) {
                            //store to recent place search
                            KeywordTagResponse mModel = new KeywordTagResponse();
                            mModel.setTagID(masterDataModelSelected.getLookupCode());
                            mModel.setKeywordTags(masterDataModelSelected.getLookupValue());
                            mModel.setKeywordTagsStatus("recent");
                            mModel.setKeywordTagsType(ExCommonVar.Recent_Search_Type_Place);
                            mModel.setKeywordTagsIcon(masterDataModelSelected.getLookupIcon());
                            RecentSearchDAO.getInstance(mContext).addResentSearch(mModel, db);

                            Intent data = new Intent();
                            data.putExtra(ExIntentKeys.INTENT_DATA1, masterDataModelSelected);
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    }
                } catch (Exception exx) {
                }
            }
        });
    }

    boolean isKeyboardOpened = false;
    /**
     * A press outside the focused EditText clears its focus, hides the cursor and closes the
     * keyboard. The event is still dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)ev.getRawX(), (int)ev.getRawY())) {
                    // isKeyboardOpened is only written and logged.
                    ExLog.ShowELog("dispatchTouchEvent ", "dispatchTouchEvent if " + isKeyboardOpened);
                    v.clearFocus();
                    editSearchKey.setCursorVisible(false);
                    isKeyboardOpened = false;
                    InputMethodManager imm = (InputMethodManager)   getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } else{
                    ExLog.ShowELog("dispatchTouchEvent ", "dispatchTouchEvent else " + isKeyboardOpened);
                    isKeyboardOpened = true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Appends a null entry as the loader row. With an empty list nothing is added and
     * isLoadingData stays false.
     */
    private void showRecyclerViewLoader() {

        if (masterDataModelList.size() > 0) {
            isLoadingData = true;
            masterDataModelList.add(null);
            mRecycaleAdapter.notifyItemInserted(masterDataModelList.size() - 1);
        }
    }
    /**
     * Removes the last entry, so no rows may be appended between show and hide. Example: 20 rows
     * plus the loader make 21; index 20 is removed and notifyItemRemoved(20) is called.
     */
    private void hideRecyclerViewLoader() {

        if (isLoadingData && masterDataModelList.size() > 0) {
            isLoadingData = false;
            masterDataModelList.remove(masterDataModelList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(masterDataModelList.size());
        } else {
            isLoadingData = false;
        }
    }
    /**
     * Shared by the scroll listener, the response handlers and the loader-row helpers.
     */
    boolean isLoadingData = false, isNextPageApiDataAvailable = true;


    /**
     * Both parameters are unused; the label is built from an empty count and the searchedText
     * field.
     */
    private void showListSearchResultLable(String resultLength, String searchKeyword) {
        CommonMethods.recyclerViewSearchResult(lblSearchResult, "", searchedText);
    }
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        // The placeholder starts hidden; onCreate shows it right after initialization.
        findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
    }
    /**
     * true hides the no-data layout and runs the shimmer; false hides and stops it.
     */
    private void showContentPlaceholderAnimation(boolean isReset) {
        if (isReset) {
            findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }
    /**
     * Any EVENT_LOCATION_UPDATE dismisses the progress dialog. Only a status extra of "1" updates
     * the label; anything else, including a missing extra, is just logged.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent mIntent) {
                if (mIntent.getAction().equals("EVENT_LOCATION_UPDATE")) {

                    exDialog.CancelProgressDialog();
                    String status = mIntent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_STATUS);

                    if (status != null && status.equalsIgnoreCase("1")) {
                        updateUserLocation();
                    } else {
                        MyLog.ShowDebuggerLog("onReceive ", "onReceive Error EVENT_LOCATION_UPDATE");
                    }
                }
            }
        };
    }
    /**
     * Unregistering first means calling this again does not register the receiver twice. It uses
     * the application context's manager, so onDestroy must unregister it.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver((myLocalBroadcastReceiver), new IntentFilter("EVENT_LOCATION_UPDATE"));
    }

    @Override
    public void onDestroy() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        super.onDestroy();
    }
    /**
     * Label priority: the stored current address after a close-location tap, then the saved
     * other-city string, then "locality,country" from mAddress. A null part becomes blank, e.g. a
     * null locality gives ",France".
     */
    private void updateUserLocation() {
        String loc = "", country = "";
        String address = "";

        if (isClickCurrentLocation) {
            txt_filterLocation.setText(ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_ADDRESS));
            return;
        }

        if (ApplicationClass.getSession().getUserOtherCityCountryStr()!=null && ApplicationClass.getSession().getUserOtherCityCountryStr().length() > 0) {
            txt_filterLocation.setText(mySession.getUserOtherCityCountryStr());
            return;
        }
        try {
            if (mAddress.getLocality() != null)
                loc = mAddress.getLocality();
        } catch (Exception ignored) {
        }

        try {
            if (mAddress.getCountryName() != null)
                country = mAddress.getCountryName();
        } catch (Exception ignored) {
        }

        address = loc + "," + country;

        txt_filterLocation.setText(address);
    }
}
