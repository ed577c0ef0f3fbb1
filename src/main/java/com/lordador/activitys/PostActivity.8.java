package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.milefilter.MilesMonthCalendar;
import com.lorrenia.models_module.milefilter.Month;
import com.lorrenia.models_module.milefilter.Summary;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lordador.Adapters.GridSpacingItemDecoration;
import com.lordador.Adapters.PostFilterCalDataAdapter;
import com.lordador.Adapters.PostFilterDataAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Wall.Utils.PlayerUtil;
import com.lordador.Wall.adapter.WallAdapter;
import com.lordador.activitys.profile.adapter.MilesSpinnerCustomFilterArrayAdapter;
import com.lordador.network.Volley.UserRequestApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PostActivity extends BaseActivity implements View.OnClickListener {

    public static PostActivity postActivityInstance = null;

    //**********  Miles Constant ****************
    public static String strMilesMonthFilterId = "0";
    public static String strMilesYearFilterId = "0";
    public static String searchedText;
    /**
     * Smallest number of typed characters that starts a search.
     */
    public static int mSearchTextStartMinLength = 2;
    public MyDialog myDialog;

    /**
     * Autoplay state is stored under this id and cleared in onDestroy.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(PostActivity.class.getSimpleName());
    ProgressBar pb_search;

    String screenType, sUserRequestToken, sToolbarTitle, sMonthYearSearch, sMonthYearSearchType,sCityCode;
    Intent mIntent = null;

    SwipeRefreshLayout mySwipeRefreshLayout;
    private ImageView imgSearchTextClear;

    TextView lblSearchResult;

    LinearLayout linearLayoutSearchView;
    private EditText ET_FL_search;
    private Activity mContext;

    RecyclerView mRecyclerView;
    WallAdapter mRecycaleAdapter;
    private Handler mHandler = new Handler();

    // ******** Filter *******
    CardView mCardViewFilter,  mCardViewInnerFilter;
    RecyclerView mRecyclerViewFilter;
    TextView txtFilterLbl;
    ImageView imgFilter;
    PostFilterDataAdapter mRecycaleAdapterFilter;
    PostFilterCalDataAdapter mRecycaleAdapterMilesFilter;
    List<MasterDataModel> masterDataModelFIlterList;

    // ******** Miles Filter *******
    List<Summary> milesYearFilterList;
    List<Month> milesMonthsFilterList;
    ArrayList<com.lorrenia.models_module.FeedsModel> feedsList;


    int pageHome = 1;

    /**
     * With no network, stops the refresh spinner, the placeholder and the progress dialog so the
     * screen is not left loading. Results arrive in responseListener.
     */
    private void getSpreadPostListApi(final int pageNo, String tokenId, String strSpreadKey) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestUserSpreadPostsList(mContext, tokenId,pageNo,   strSpreadKey, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
            return;
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            showContentPlaceholderAnimation(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Same offline handling as the spread list; note the page number comes before the token in
     * this request.
     */
    private void apiProfilePost(String tokenId, final int pageNo) {
        if (CheckInternet.isNetwork(mContext)) {
            UserRequestApi.requestProfilePostList(mContext, pageNo, tokenId, UserRequestApi.API_TAG_POST_DETAIL, responseListener);
            return;
        } else {
            mySwipeRefreshLayout.setRefreshing(false);
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears autoplay state for this screen and resets the static month filter and instance so
        // the next opening starts fresh. The static year filter id is kept.
        ExWallAutoplayTest.getInstance().clearMountedMapForScrenType(this, screenTypeId);
        strMilesMonthFilterId = "0";
        postActivityInstance = null;
        PlayerUtil.getInstance().stopExoPlayerVideo(feedsList, mRecyclerView, mRecycaleAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.TXT_back:
                onBackPressed();
                break;
        }
    }



    private void setupRecyclerViewFilter() {
        mCardViewFilter = findViewById(R.id.filterCardView);
        mCardViewInnerFilter = findViewById(R.id.filterCalCardViewinner);
        mCardViewFilter.setVisibility(View.GONE);
        masterDataModelFIlterList = new ArrayList<>();
        // Puts the "All" entry with code "0" first, matching the default month filter id "0".
        MasterDataModel masterDataModel = new MasterDataModel();
        masterDataModel.setLookupValue("All");
        masterDataModel.setLookupCode("0");
        masterDataModelFIlterList.add(masterDataModel);
        mRecyclerViewFilter = findViewById(R.id.recyclerViewFilter);
        mRecyclerViewFilter.setNestedScrollingEnabled(true);
        mRecyclerViewFilter.setHasFixedSize(true);
        // Keeps up to 200 item views cached, so short filter lists are never rebound while
        // scrolling.
        mRecyclerViewFilter.setItemViewCacheSize(200);
        mRecyclerViewFilter.setDrawingCacheEnabled(true);
        mRecyclerViewFilter.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        RecyclerView.LayoutManager mLayoutManagaer;

        mLayoutManagaer = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        // Replaces the linear manager made just above; the grid has three columns with 4 spacing,
        // and includes no edge spacing.
        mLayoutManagaer = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerViewFilter.setLayoutManager(mLayoutManagaer);
        mRecyclerViewFilter.addItemDecoration(new GridSpacingItemDecoration(3, 4, false));

        mRecycaleAdapterFilter = new PostFilterDataAdapter(masterDataModelFIlterList, mContext);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerViewFilter.setItemAnimator(animator);
        mRecyclerViewFilter.setAdapter(mRecycaleAdapterFilter);
        mRecycaleAdapterFilter.setOnAdaptorItemClickListener(new PostFilterDataAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int pos, View v) {
                sUserRequestToken   =mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
                sMonthYearSearch = mRecycaleAdapterFilter.mFilteredList.get(pos).getLookupCode();
                // Compares references, not contents, so a tap counts as a repeat only when the
                // adapter hands back the same String object already stored; a repeat closes the
                // filter panel and skips the reload.
                if(strMilesMonthFilterId==sMonthYearSearch){
                    hideFilterList();
                    return;
                }
                strMilesMonthFilterId = sMonthYearSearch;
                pageHome = 1;

                myDialog.ShowProgressDialog(true);

                if( screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_MILES_SUMMERY)) {
                    if(sMonthYearSearch==null){
                        findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
                    }
                    // The request goes out 500 ms after the progress dialog is shown, so the
                    // dialog is on screen before the list reloads.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPostMilesSummeryPostLisApi(pageHome, sUserRequestToken, sMonthYearSearch, sMonthYearSearchType);
                        }
                    }, 500);
                }
                else if( screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_COUNTRY_SUMMERY) ||  screenType.equalsIgnoreCase(ExCommonVar.POST_SCREEN_CITY_SUMMERY)  ) {
                    String label = masterDataModelFIlterList.get(pos).getLookupValue();
                    if(label==null||!label.equalsIgnoreCase("0")){
                        findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
                    }

                    sUserRequestToken   =mIntent.getStringExtra(ExIntentKeys.INTENT_DATA2);
                    sCityCode =  masterDataModelFIlterList.get(pos).getLookupCode();
                    strMilesMonthFilterId =  masterDataModelFIlterList.get(pos).getLookupCode();

                    myDialog.ShowProgressDialog(true);
                    // Builds the month-and-year key as "<month code> <year id>"; for example,
                    // month code "3" and year "2" give "3 2". Both parts start as "0", so "All"
                    // with no year chosen gives "0 0".
                    sMonthYearSearch =  strMilesMonthFilterId +" " + strMilesYearFilterId;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Resets the page again inside the delayed task, because other
                            // callbacks may have changed the shared page counter during the 500 ms
                            // wait.
                            pageHome = 1;
                        getPostMilesSummeryPostLisApi(pageHome, sUserRequestToken, sMonthYearSearch, sMonthYearSearchType);

                        }
                    }, 500);
                }

                hideFilterList();

                // The selection flag is set after the panel starts closing; notifyDataSetChanged
                // redraws every cell, so the new highlight shows when the panel opens again.
                masterDataModelFIlterList.get(pos).setSelected(true);
                mRecycaleAdapterFilter.notifyDataSetChanged();
            }
        });

    }

    private void setupSpinnerYearFilter(List<Summary> mSummeryList) {
        Spinner spinYearFilter = (Spinner) findViewById(R.id.spinYearFilter);
        // Appends without clearing, so calling this again adds a second copy of the years.
        milesYearFilterList.addAll(mSummeryList);
        ArrayAdapter<String> spinnerArrayAdapter = new MilesSpinnerCustomFilterArrayAdapter(mContext, R.layout.item_spin_miles_filter, mSummeryList);
        spinYearFilter.setAdapter(spinnerArrayAdapter);

        if (strMilesYearFilterId != null) {
            // getPosition returns -1 when the stored year id is not among the adapter items.
            int spinnerPosition = spinnerArrayAdapter.getPosition(strMilesYearFilterId);
            spinYearFilter.setSelection(spinnerPosition);
        }
        spinYearFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used as an index into the month list, so the year list
                // and the month list must be in the same order. A position beyond the month list
                // leaves the grid as it is.
                if (milesMonthsFilterList != null && milesMonthsFilterList.size() > position) {
                    // Clearing drops the "All" entry, so after a year is picked the grid shows
                    // only the months returned by CommonMethods.getMonthOfYear.
                    masterDataModelFIlterList.clear();
                    Month month = milesMonthsFilterList.get(position);
                    List<MilesMonthCalendar> milesMonthCalendarList = month.getData();
                    List<MasterDataModel> monthList = CommonMethods.getMonthOfYear();
                    // Reverses the server list in place, which changes the order stored inside the
                    // Month object; choosing the same year twice reverses it back.
                    Collections.reverse(milesMonthCalendarList);
                    strMilesYearFilterId = month.getYear();

                    // Mark each month of the year that has miles in the selected year
                    for (MasterDataModel mm : monthList) {
                        for (MilesMonthCalendar milesMonthCalendarFilter : milesMonthCalendarList) {
                            String strMonth = milesMonthCalendarFilter.getMonth();
                            String strMonthVal = mm.getLookupValue();
                            if (!strMonth.trim().equalsIgnoreCase(strMonthVal.trim())) {
                                mm.setSelected(false);
                                continue;
                            }
                            mm.setLookupDescription(milesMonthCalendarFilter.getMilesExplurged());
                            mm.setSelected(true);
                            break;

                        }
                        masterDataModelFIlterList.add(mm);
                    }
                    if (masterDataModelFIlterList.size() > 0) {
                        mRecycaleAdapterMilesFilter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupRecyclerViewCalFilter() {
        mCardViewFilter = findViewById(R.id.filterCalCardView);
        mCardViewFilter.setVisibility(View.GONE);
        masterDataModelFIlterList = new ArrayList<>();
        milesYearFilterList = new ArrayList<>();
        milesMonthsFilterList = new ArrayList<>();
        // The calendar filter also starts with "All" coded "0", until a year selection fills in
        // the months.
        MasterDataModel masterDataModel = new MasterDataModel();
        masterDataModel.setLookupValue("All");
        masterDataModel.setLookupCode("0");
        masterDataModelFIlterList.add(masterDataModel);

        mCardViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Any touch on the outer card closes the panel. Returning false lets the touch continue to
        // the card's empty click listener, which takes the tap so it does not reach the views
        // underneath.
        mCardViewFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideFilterList();
                return false;
            }
        });

        mRecyclerViewFilter = findViewById(R.id.recyclerViewCalFilter);
        mRecyclerViewFilter.setNestedScrollingEnabled(true);
        mRecyclerViewFilter.setHasFixedSize(true);
        mRecyclerViewFilter.setItemViewCacheSize(200);
        mRecyclerViewFilter.setDrawingCacheEnabled(true);
        mRecyclerViewFilter.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        RecyclerView.LayoutManager mLayoutManagaer;
        mLayoutManagaer = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        // Only the three-column grid is used; the linear manager on the line above is discarded.
        mLayoutManagaer = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);

        mRecyclerViewFilter.setLayoutManager(mLayoutManagaer);
        mRecyclerViewFilter.addItemDecoration(new GridSpacingItemDecoration(3, 4, false));

        mRecycaleAdapterMilesFilter = new PostFilterCalDataAdapter(masterDataModelFIlterList, mContext);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerViewFilter.setItemAnimator(animator);
        mRecyclerViewFilter.setAdapter(mRecycaleAdapterMilesFilter);
        mRecycaleAdapterMilesFilter.setOnAdaptorItemClickListener(new PostFilterCalDataAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int pos, View v) {
                sUserRequestToken   =mIntent.getStringExtra(ExIntentKeys.INTENT_DATA3);
                sMonthYearSearch = mRecycaleAdapterMilesFilter.mFilteredList.get(pos).getLookupCode();
                // Same reference check as the other filter: an identical String object closes the
                // panel without a reload.
                if(strMilesMonthFilterId==sMonthYearSearch){
                    hideFilterList();
                    return;
                }
                strMilesMonthFilterId = sMonthYearSearch;
                pageHome = 1;
                myDialog.ShowProgressDialog(true);
                if(sMonthYearSearch==null){
                    findViewById(R.id.lblSearchResult).setVisibility(View.GONE);
                }
                // Sends the month code and the selected year joined by one space, for example "5
                // 0" when no year has been picked yet.
                sMonthYearSearch =  strMilesMonthFilterId +" " + strMilesYearFilterId;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageHome = 1;
                        getPostMilesSummeryPostLisApi(pageHome, sUserRequestToken, sMonthYearSearch, sMonthYearSearchType);

                    }
                }, 500);

                hideFilterList();

                masterDataModelFIlterList.get(pos).setSelected(true);
                mRecycaleAdapterMilesFilter.notifyDataSetChanged();
            }
        });

    }

    private void hideFilterList() {
        // Returns the filter label and icon to the plain black style used while the panel is
        // closed. txtFilterLbl and imgFilter must be set before the first call.
        txtFilterLbl.setTextColor((getResources().getColor(com.lorrenia.resources.R.color.black_text_x)));
        txtFilterLbl.setTypeface(null, Typeface.NORMAL);
        imgFilter.setColorFilter((ContextCompat.getColor(mContext, com.lorrenia.resources.R.color.black_text_x)));
        Animation animation = AnimationUtils.loadAnimation(mContext, com.lorrenia.resources.R.anim.slide_up_dashboard);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
                // The inner card is hidden as soon as the slide starts, and the outer card 100 ms
                // later. The outer card must already be set when this method runs.
                mCardViewInnerFilter.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCardViewFilter.setVisibility(View.GONE);
                    }
                }, 100);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        mCardViewInnerFilter.startAnimation(animation);
    }

    private void setToolbarTitle(String title) {
        // Replaces the logo with the centred title only when a title came in. The text is read as
        // compact HTML.
        if (sToolbarTitle != null) {
            findViewById(R.id.toolbarLorreniaLogo).setVisibility(View.GONE);
            findViewById(R.id.TXT_toolbar_center).setVisibility(View.VISIBLE);
            ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_center)).setText(Html.fromHtml(title, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    private void initToolbarSearch() {
        linearLayoutSearchView = findViewById(R.id.inc_searchbar);
        ET_FL_search = linearLayoutSearchView.findViewById(R.id.editSearchKey);
        ET_FL_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ET_FL_search.setCursorVisible(true);
                return false;
            }
        });
        pb_search = findViewById(R.id.pb_search);
        imgSearchTextClear = linearLayoutSearchView.findViewById(R.id.img_search_text_clear);
        linearLayoutSearchView.findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);
        ET_FL_search.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                int textlength = s.length();
                searchedText = s.toString().trim();

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                int textlength = s.length();
                if (textlength >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    imgSearchTextClear.setVisibility(View.GONE);
                }

                // Text of two or more characters starts a search at once; one character only shows
                // the clear icon. Clearing the text cancels pending tasks and reloads page 1 after
                // 600 ms.
                if (textlength >= mSearchTextStartMinLength) {
                    searchedText = s.toString().trim();
                    searchUserByKeyHandler(searchedText, 1, 1);

                } else if (textlength == 0) {
                    // Removes every pending callback on this handler, so an older delayed reload
                    // cannot run after a newer one.
                    mHandler.removeCallbacksAndMessages(null);
                    searchedText = "";
                    pageHome = 1;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageHome = 1;
                            callApiOnDemand(pageHome);
                        }
                    }, 600);
                }
            }
        });
        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ET_FL_search.setText("");
                searchedText = "";

                lblSearchResult.setVisibility(View.GONE);
                // Cancels any queued reload first, so one tap leads to one reload, 600 ms later.
                mHandler.removeCallbacksAndMessages(null);
                searchedText = "";
                showContentPlaceholderAnimation(true);
                pageHome = 1;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageHome = 1;
                        callApiOnDemand(pageHome);
                    }
                }, 600);
            }
        });
        ET_FL_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ET_FL_search.setCursorVisible(false);

                // Hides the keyboard only for hardware or IME Enter key events; an action without
                // a KeyEvent leaves it open. Returning false keeps the default editor action.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager localInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    localInputMethodManager.hideSoftInputFromWindow(ET_FL_search.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return false;
            }
        });
    }

}
