/*
 * Runs a city-and-country search screen. Typed text of at least two characters starts a search 600
 * ms after the last edit, and the response is turned into MasterDataModel rows in a RecyclerView.
 * Tapping a row marks it as the only selected row, stores its code in PostActivity's shared
 * strFilterId, and shows a next button that returns the chosen model as this screen's result. The
 * adapter holds the same list that the response handler clears and refills, so the list must be
 * changed in place and never replaced after setup. onCreate runs the setup steps in an order where
 * each step relies on views or the adapter built by the one before.
 */
package com.lordador.activitys.home.wallSearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.models_module.CountryApiModel;
import com.lorrenia.models_module.CountryModel;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Camera.Utils;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.PostActivity;
import com.lordador.activitys.home.wallSearch.adapter.CityCountryFilterDataAdapter;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.profile.SearchCityCountryActivity;

import java.util.ArrayList;
import java.util.List;

public class OtherLocationSearchActivity extends BaseActivity {
    TextViewFont titlle,txt_filterLocation;
    Activity mContext;
    private ImageView imgSearchTextClear;
    private TextView lblSearchResult;
    int pageHome = 1;

    /**
     * Holds the trimmed text of the last edit that reached the minimum length; the delayed search
     * reads this field when it fires, not a copy taken when it was posted.
     */
    int searchPageNo = 1;
    public String searchedText = null;
    private Handler mHandler = new Handler();
    /**
     * With a minimum of 2, typing "p" starts no search, while "pa" schedules one.
     */
    public int mSearchTextStartMinLength = 2;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private CityCountryFilterDataAdapter mRecycaleAdapter;
    private RecyclerView mRecyclerView;
    TextView mEmptyList;
    /**
     * Request code for SearchCityCountryActivity, opened from the filter location row.
     */
    int INTENT_COUNTRY_CODE_REQUEST = 200;
    /**
     * The adapter is built on this list instance, so rows are changed by clearing and adding,
     * never by assigning a new list.
     */
    private List<MasterDataModel> masterDataModelList = new ArrayList<>();
    private EditText editSearchKey;
    int SELECTED_USER_POSITION = -1;
    CountryApiModel countryApiModel;
    CountryModel countryModel;
    /**
     * The row picked last; the next button returns it only when its parent code, which holds the
     * country code, is set.
     */
    MasterDataModel masterDataModelSelected;
    List<CountryModel> mCountryList = new ArrayList<>();
    List<CountryModel> mTempCountryList = new ArrayList<>();
    String sFilter;
    boolean isLoadingData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city_country);
        mContext = this;
        // Order matters: initListener adds a scroll listener to mRecyclerView, which
        // setupRecyclerView creates, and setAdaptorListener needs the adapter built there.
        initView();
        setupRecyclerView();
        initListener();
        setAdaptorListener();
    }

    private void initView() {
        titlle = findViewById(R.id.TXT_toolbar_center);
        findViewById(R.id.IMG_toolbar_center).setVisibility(View.GONE);
        titlle.setVisibility(View.VISIBLE);
        titlle.setText(mAddressStr);
        findViewById(R.id.IMG_toolbar_right).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_next).setVisibility(View.GONE);
        editSearchKey = findViewById(R.id.editSearchKey);
        // The search field gets focus and the keyboard opens, so typing can start at once.
        editSearchKey.requestFocus(0);
        Utils.showKeyboard(mContext);
        imgSearchTextClear = findViewById(R.id.img_search_text_clear);
        findViewById(R.id.img_toolbar_next).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_edit).setVisibility(View.GONE);
        findViewById(R.id.ll_filterLocation).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_filterLocation).setVisibility(View.VISIBLE);
        txt_filterLocation = findViewById(R.id.txt_filterLocation);
        // The filter row shows the same address text as the toolbar title.
        txt_filterLocation.setText(mAddressStr);
    }



    private void initListener() {
        findViewById(R.id.ll_filterLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the location picker as a popular location screen, with the result tagged
                // by request code 200.
                Intent intent = new Intent(context, SearchCityCountryActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.popularLocation.toString());
                startActivityForResult(intent, INTENT_COUNTRY_CODE_REQUEST);
            }
        });
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        lblSearchResult = (TextView) findViewById(R.id.lblSearchResult);
        editSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSearchKey.setCursorVisible(true);
            }
        });
        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, final int start, int count, final int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, final int start, int before, final int count) {
                int length = s.length();

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Every edit hides the next button; it shows again only when a row is tapped.
                findViewById(R.id.img_toolbar_next).setVisibility(View.GONE);

                if (length >= 1) {
                    findViewById(R.id.img_search_text_clear).setVisibility(View.VISIBLE);
                } else {
                    lblSearchResult.setVisibility(View.GONE);
                    // Empty text hides both the result label and the clear icon.
                    findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);
                }
                // Below the minimum length searchedText keeps its last value, but any pending
                // search is cancelled so it cannot fire with that old text.
                if (length >= mSearchTextStartMinLength) {
                    searchedText = s.toString().trim();
                    lblSearchResult.setVisibility(View.VISIBLE);

                    // The format string gets an empty first argument and the searched text as its
                    // second.
                    lblSearchResult.setText(String.format(getResources().getString(com.lorrenia.resources.R.string.txt_search_result_for), "", searchedText));
                    // Debounce: dropping any pending runnable before posting means that typing
                    // "par" then "pari" within 600 ms sends only "pari".
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Trimming can leave nothing, for example two spaces pass the length
                            // check but give an empty string, so no request is sent.
                            if (!TextUtils.isEmpty(searchedText)) {
                                apiCallUserSearch(searchedText);
                            }
                        }
                    }, 600);
                } else {
                    mHandler.removeCallbacksAndMessages(null);
                }
            }
        });
        findViewById(R.id.img_search_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text runs afterTextChanged with length 0, which hides the label
                // and clear icon and cancels any pending search.
                editSearchKey.setText("");
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });

        findViewById(R.id.img_toolbar_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        findViewById(R.id.img_toolbar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a selection that has a parent code, the tap does nothing and the screen
                // stays open.
                if (masterDataModelSelected != null && masterDataModelSelected.getLookupCodeParent() != null) {
                    Intent intent = new Intent();
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, masterDataModelSelected);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /*    ################## Search API Call ################### */
    private void apiCallUserSearch(String search) {
        // When offline, a toast is shown and the progress dialog is dismissed, and no request is
        // made.
        if (CheckInternet.isNetwork(context)) {
            // The result comes back through responceLisnter under the city-country result tag; the
            // second argument is sent as an empty string.
            UserRequestApi.getInstance().requestGetCityCountrySearchResult(search, "", ExApiUrls.API_CITY_COUNTRY_RESULT_TAG, responceLisnter);
        } else {
            ExToast.Smsg(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
            myDialog.CancelProgressDialog();
        }
    }

    private ResponseListener responceLisnter = new ResponseListener() {
        public void getResponse(String response, String reqCode) {
            // Only responses with this tag are handled; others are ignored.
            if (reqCode.equalsIgnoreCase(ExApiUrls.API_CITY_COUNTRY_RESULT_TAG)) {
                try {
                    myDialog.CancelProgressDialog();
                    // If parsing fails or the model is null, the catch below swallows the
                    // exception and only dismisses the dialog.
                    countryApiModel = (CountryApiModel) JsonUtil.convertJsonToModel(response, CountryApiModel.class);
                    countryModel = new CountryModel();
                    // Clearing before the status check means a response with a false status still
                    // leaves the list empty.
                    masterDataModelList.clear();
                    if (countryApiModel.getStatus()) {
                        mCountryList = countryApiModel.getCountryModels();
                        for (CountryModel countryModel : mCountryList) {
                            MasterDataModel masterDataModel = new MasterDataModel();
                            // Mapping per row: country code becomes the parent code, city id the
                            // lookup code, the combined city-country text the shown value, and the
                            // flag the icon.
                            masterDataModel.setLookupCodeParent(countryModel.getCountryCode());
                            masterDataModel.setLookupCode(countryModel.getCityID());
                            masterDataModel.setLookupValue(countryModel.getCityCountry());
                            masterDataModel.setLookupIcon(countryModel.getFlag());
                            masterDataModelList.add(masterDataModel);
                        }

                    }
                    // The adapter is always refreshed, so an empty or failed result also
                    // removes the old rows from the screen.
                    mRecycaleAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // On failure the list may already be cleared, but the adapter is not notified
                    // on this path.
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            }
        }

        // Errors are only logged and the dialog dismissed; the rows on screen stay as they were.
        public void getResponseError(String s, String reqCode) {
            myDialog.CancelProgressDialog();
            MyLog.ShowELog("Static Data Response", s);
        }
    };

    private void setupRecyclerView() {
        // The list is replaced here, before the adapter is built, so the adapter and the response
        // handler share this new instance.
        masterDataModelList = new ArrayList<>();
        this.mySwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        this.mRecyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        this.mySwipeRefreshLayout.setRefreshing(false);
        //Display No Records Found
        mEmptyList = (TextView) findViewById(R.id.textViewEmptyList);
        mEmptyList.setVisibility(View.GONE);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        // Fixed size tells the RecyclerView that content changes don't resize it, letting it skip
        // layout passes.
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // specify an adapter
        mRecycaleAdapter = new CityCountryFilterDataAdapter(masterDataModelList, context);
        //set the remove and add deration for listitem
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Rows fade in and out over 500 ms when the animator gets add or remove events.
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
    }

    private void setAdaptorListener() {
        mRecycaleAdapter.setOnAdaptorItemClickListener(new CityCountryFilterDataAdapter.OnAdaptorItemClickListener() {

            @Override
            public void onItemClickListener(int position, View v) {
                // The tapped row's lookup code, which holds the city id, becomes the candidate
                // filter.
                sFilter = masterDataModelList.get(position).getLookupCode();
                // Whether a filter id was already stored decides the next button's state before
                // the check for the same id.
                if (PostActivity.strFilterId == null || PostActivity.strFilterId.isEmpty()) {
                    findViewById(R.id.img_toolbar_next).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.img_toolbar_next).setVisibility(View.VISIBLE);
                }
                // If the stored filter id is the same String object as this code, the method
                // returns and the selection is not changed.
                if (PostActivity.strFilterId == sFilter) {
                    return;
                }
                // Written to a static field on PostActivity, so the chosen id stays set after this
                // screen closes.
                PostActivity.strFilterId = sFilter;
                findViewById(R.id.img_toolbar_next).setVisibility(View.VISIBLE);
                masterDataModelSelected = new MasterDataModel();
                // Earlier selections are cleared, so only one row shows as selected at once.
                for (MasterDataModel model : masterDataModelList) {
                    model.setSelected(false);
                }
                // For example, tapping row 2 after row 0 clears row 0's flag in the loop and then
                // sets row 2's.
                masterDataModelList.get(position).setSelected(true);
                masterDataModelSelected = masterDataModelList.get(position);
                // A full refresh redraws every row so the old selection mark goes away.
                mRecycaleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on the first touch of a gesture, so drags and lifts are not tested.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                // A touch outside the focused text field's visible area drops its focus, hides the
                // cursor and closes the keyboard.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    editSearchKey.setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the touched view still gets the tap.
        return super.dispatchTouchEvent(ev);
    }
}
