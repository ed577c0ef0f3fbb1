/*
 * Lets the user pick a country code from a searchable list and returns the chosen entry to the
 * caller through setResult. onCreate chooses a dark or light layout and wires views, the list and
 * the listeners in that order. It then reads the cached country-list JSON from the local database
 * on a background thread. A non-empty cache is parsed on the UI thread; otherwise the list is
 * requested from the server. A successful server response fills the same list the adapter shows
 * and is written back to the database, so later launches read the cache instead of the network.
 */
package com.lordador.activitys.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.CountryCodeMasterResponse;
import com.lorrenia.models_module.CountryMasterApiModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.Adapters.CountryCodeListAdapter;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.UserRequestApi;

import java.util.ArrayList;
import java.util.List;

public class CountryListActivity extends BaseActivity {
    TextViewFont titlle;


    RelativeLayout mRlViewEmptyList;
    Activity mContext;
    ImageView imgRefreshList;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    TextView mEmptyList;
    private CountryCodeListAdapter mRecycaleAdapter;
    String screen;
    private TextView lblSearchResult;
    private EditText editSearchKey;
    private ImageView imgSearchTextClear;
    TextViewFont txt_filterLocation, txt_SubfilterLocation;

    /**
     * Cached row looked up by type in onCreate; it is written on a background thread and read on
     * the UI thread after runOnUiThread hands control back.
     */
    MasterData masterData = null;
    CountryMasterApiModel countryMasterApiModel;
    /**
     * Set before setupRecyclerView runs, so the adapter is built with the matching dark-mode flag;
     * it stays false if reading the session throws.
     */
    boolean isShowScreenInDarmMode = false;

    public String searchedText = null;
    private Handler mHandler = new Handler();
    public int mSearchTextStartMinLength = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while reading the session falls back to the light layout and leaves the dark
        // flag false.
        try {
            if (ExSession.getInstance(this).isScreenDarkMode()) { //dark mode is on
                setContentView(R.layout.activity_country_list_dark_mode);
                isShowScreenInDarmMode = true;
            } else {
                setContentView(R.layout.activity_country_list);
                isShowScreenInDarmMode = false;
            }
        } catch (Exception ex) {

            setContentView(R.layout.activity_country_list);
        }

        //set contentview first
        try {
            // The first child of the window's content frame is the root of the layout just
            // inflated; it is passed to the window helpers, and any error there is ignored so the
            // screen still opens.
            ViewGroup parentLayout = (ViewGroup) findViewById(android.R.id.content);
            View content = parentLayout.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), content);
            ExResUtils.setStatusBarColor(this, getWindow());
        } catch (Exception ex) {
        }
        mContext = this;
        // The order matters: initView finds the search views, and setupRecyclerView creates the
        // swipe layout and the adapter. Only after both can initListener and setAdaptorListener
        // attach to those fields, which would otherwise still be null.
        initView();
        setupRecyclerView();
        initListener();
        setAdaptorListener();
        // The database read runs off the main thread, and its result is handed back with
        // runOnUiThread because parsing touches the adapter and views.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                masterData = ExDbClient
                        .getInstance(mContext)
                        .getAppDatabase()
                        .masterDataDao()
                        .getMasterData(ExPublicEnumVar.masterDataType.countryCodeList.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing row, null data or an empty string all count as no cache.
                            // Each of these shows the progress dialog and requests the list, and
                            // the answer arrives in responceLisnter tagged API_REQUEST_TAG1.
                            if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0)
                                parseCountryResponse(masterData.getData());
                            else {
                                myDialog.ShowProgressDialog(true);
                                UserRequestApi.getInstance().requestCountryList(mContext, UserRequestApi.API_REQUEST_TAG1, responceLisnter);
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        });
    }

    private void initView() {

        //TOOLBAR SETUP
        titlle = findViewById(R.id.TXT_toolbar_center);
        findViewById(R.id.IMG_toolbar_center).setVisibility(View.GONE);
        titlle.setVisibility(View.VISIBLE);
        titlle.setText(getResources().getString(com.lorrenia.resources.R.string.select_country_code));
        lblSearchResult = (TextView) findViewById(R.id.lblSearchResult);

        //SEARCHING KEY SETUP
        editSearchKey = findViewById(R.id.editSearchKey);
        // Turning focusable-in-touch-mode off and back on drops the focus the field would take
        // when the layout opens; the hidden cursor keeps the field looking inactive until it is
        // touched.
        editSearchKey.setFocusableInTouchMode(false);
        editSearchKey.clearFocus();
        editSearchKey.setFocusableInTouchMode(true);
        editSearchKey.setCursorVisible(false);

        txt_filterLocation = findViewById(R.id.txt_filterLocation);
        txt_SubfilterLocation = findViewById(R.id.txt_SubfilterLocation);
        findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);
        findViewById(R.id.IMG_toolbar_right).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_next).setVisibility(View.GONE);
        // Value from the launching intent that is sent back unchanged with the chosen country.
        screen = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        imgSearchTextClear = (ImageView) findViewById(R.id.img_search_text_clear);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard when the screen is left, so it does not stay open over whatever
        // comes next.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editSearchKey.getWindowToken(), 0);
    }

    private void initListener() {
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh stops the spinner and, while the list is empty, asks the server again.
                mySwipeRefreshLayout.setRefreshing(false);
                // Responses are appended with addAll, so a new request is made only while the list
                // is empty; refreshing a filled list just stops the spinner, and no rows are
                // doubled.
                if (masterDataModelList.isEmpty()) {
                    mEmptyList.setVisibility(View.GONE);
                    myDialog.ShowProgressDialog(true);
                    UserRequestApi.getInstance().requestCountryList(mContext, UserRequestApi.API_REQUEST_TAG1, responceLisnter);
                }

            }
        });

        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        editSearchKey.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                editSearchKey.setFocusable(true);
                editSearchKey.setCursorVisible(true);

                // Returning false lets the EditText handle the touch itself, so it still takes
                // focus and shows the keyboard.
                return false;
            }
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    imgSearchTextClear.setVisibility(View.GONE);
                }

                // Every change reruns the adapter filter, including the empty string the clear
                // button leaves, so clearing the text also refilters with an empty query.
                mRecycaleAdapter.getFilter().filter(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editSearchKey.setText("");
            }
        });
    }

    private void setupRecyclerView() {
        // The adapter is built on this list instance and replaces the one from the field
        // initializer. Later addAll calls followed by notifyDataSetChanged therefore show new rows
        // without building a new adapter.
        masterDataModelList = new ArrayList<CountryCodeMasterResponse>();
        mySwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mySwipeRefreshLayout.setRefreshing(false);
        mEmptyList = findViewById(R.id.textViewEmptyList);
        imgRefreshList = findViewById(R.id.imgRefreshList);
        mRlViewEmptyList = findViewById(R.id.rlViewEmptyList);
        mRlViewEmptyList.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        // A fixed size tells the RecyclerView that adapter changes do not change its own
        // dimensions, so it skips relayout of itself on updates.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecycaleAdapter = new CountryCodeListAdapter(masterDataModelList, context, isShowScreenInDarmMode);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
    }

    private void setAdaptorListener() {
        mRecycaleAdapter.onAdapterItemClickListener(new CountryCodeListAdapter.onAdapterListener() {
            @Override
            public void onItemClick(int index, View view, String value, List<CountryCodeMasterResponse> masterDataModelList) {
                if (masterDataModelList.size() > 0 && index <= masterDataModelList.size()) {
                    // The selected CountryCodeMasterResponse goes back as INTENT_DATA1 and the
                    // launch value screen as INTENT_DATA2, and the activity then closes.
                    Intent intent = new Intent();
                    intent.putExtra(ExIntentKeys.INTENT_DATA1, masterDataModelList.get(index));
                    intent.putExtra(ExIntentKeys.INTENT_DATA2, screen);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each new touch, if an EditText has focus and the touch lands outside its visible
        // bounds, focus is cleared, the cursor hidden and the keyboard closed. The event is still
        // passed to super, so the tapped view reacts as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    editSearchKey.setCursorVisible(false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Used only by the cache path. A false status leaves the list unchanged, and an empty result
     * shows the empty-list label and hides the search-result label.
     */
    private void parseCountryResponse(String response) {
        countryMasterApiModel = (CountryMasterApiModel) JsonUtil.convertJsonToModel(response, CountryMasterApiModel.class);
        if (countryMasterApiModel.getStatus()) {
            masterDataModelList.addAll(countryMasterApiModel.getCountryModels());
        }
        if (masterDataModelList.size() > 0)
            mRecycaleAdapter.notifyDataSetChanged();
        else {
            mEmptyList.setVisibility(View.VISIBLE);
            lblSearchResult.setVisibility(View.GONE);
        }
    }

    private List<CountryCodeMasterResponse> masterDataModelList = new ArrayList<CountryCodeMasterResponse>();
    /**
     * Handles only responses tagged API_REQUEST_TAG1; any other tag is ignored, and the progress
     * dialog is not closed for it in this callback.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String reqTag) {
            if (reqTag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                try {
                    myDialog.CancelProgressDialog();
                    countryMasterApiModel = (CountryMasterApiModel) JsonUtil.convertJsonToModel(response, CountryMasterApiModel.class);
                    if (countryMasterApiModel.getStatus()) {
                        // Appends to the adapter's list, then stores the raw response string in
                        // the database on a background thread so the next onCreate can parse it
                        // without the network.
                        masterDataModelList.addAll(countryMasterApiModel.getCountryModels());
                        try {
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        MasterData masterDatanew = new MasterData();
                                        masterDatanew.setData("" + response);
                                        masterDatanew.setMasterDataType(ExPublicEnumVar.masterDataType.countryCodeList.toString());
                                        CommonDao.insertOrUpdateMasterData(mContext, masterDatanew);
                                    } catch (Exception ex) {
                                    }
                                }
                            });
                        } catch (Exception ex) {
                        }
                    }
                    // Same outcome as parseCountryResponse: refresh the adapter when rows exist,
                    // otherwise show the empty label in place of the search-result label.
                    if (masterDataModelList.size() > 0)
                        mRecycaleAdapter.notifyDataSetChanged();
                    else {
                        mEmptyList.setVisibility(View.VISIBLE);
                        lblSearchResult.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    // A parse or view error is printed and the dialog is cancelled again, so it
                    // does not stay on screen.
                    ex.printStackTrace();
                    myDialog.CancelProgressDialog();
                }
            }
        }

        @Override
        public void getResponseError(String error, String reqTag) {
            // The dialog closes for any tag. The empty label appears only when this request failed
            // and nothing is listed, so an already filled list is left as it is.
            myDialog.CancelProgressDialog();
            MyLog.ShowELog("Static Data Response", error);
            if (reqTag.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1) && masterDataModelList.isEmpty()) {
                mEmptyList.setVisibility(View.VISIBLE);
                lblSearchResult.setVisibility(View.GONE);
            }
        }
    };
}
