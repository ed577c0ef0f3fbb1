/*
 * Shows a paged, searchable list of places for a city or country the user picks, fetched from a
 * Retrofit search service, and opens a details screen when a row is tapped. Every load goes
 * through getPopulerExpList, which builds the query from fields such as mSearchText, mPageNo and
 * mCategoryType and from the static filter lists on PopularLorreniaActivity. It hands the reply to
 * parsePlaceResponse, which either replaces or appends rows. Text search is debounced through one
 * shared Timer, and paging is driven by the scroll listener with a null loader row. Filter changes
 * arrive through a local broadcast or through updatePlaceFilter. The flags isLoadingData and
 * isSwipeRefresh tell parsePlaceResponse whether to append or replace, and the response handlers
 * clear them.
 */
package com.lordador.activitys.home.wallSearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.lorrenia.indicatorseekbar.widget.IndicatorSeekBar;
import com.lorrenia.indicatorseekbar.widget.OnSeekChangeListener;
import com.lorrenia.indicatorseekbar.widget.SeekParams;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.place.PlaceApiBaseModel;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.WallSearchApiService;
import com.lorrenia.placedetailsmod.PlaceDetailsActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BSPopulerOtherFilterFragment;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.home.OtherPlaceListAdapter;
import com.lordador.activitys.home.wallSearch.adapter.AddOtherExpFiltterAdapter;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.VollyRequests;
import com.lordador.profile.SearchCityCountryActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherLocationListFragment extends Fragment {

    /**
     * Built over mRecyclerDataList in setupRecyclerView, so every change to that list needs a
     * matching notify call on this adapter.
     */
    private OtherPlaceListAdapter mRecycaleAdapter;
    private RecyclerView mRecyclerView;
    /**
     * mRecyclerDataList is the list the adapter draws, and it ends in a null entry while a next
     * page loads; templist holds the rows of the last reply before they are copied in.
     */
    private List<PlaceResponseModel> mRecyclerDataList, templist;
    private SwipeRefreshLayout mySwipeRefreshLayout;
    /**
     * Reset to 1 together with mPageNo on each new search, refresh or retry.
     */
    private int searchPageNo = 1;

    public MySession mySession;
    public VollyRequests vollyRequests;
    public MyDialog myDialog;

    /*Filter view*/
    FrameLayout frameLayoutFilter;
    private RecyclerView mRecycleViewAddFrnd;
    private AddOtherExpFiltterAdapter mRecycleAdapterAddFrnd;
    /**
     * Labels for the radius seek bar, indexed by its thumb position.
     */
    String[] mMilesRangeList = null;
    IndicatorSeekBar mIndicatorSeekBar;

    private ShimmerFrameLayout mShimmerViewContainer;

    private View mFargmentView;
    /**
     * mSearchText is the trimmed text of the search box and is sent with every request;
     * onSearchText is the text of the last successful reply, which lets the TextWatcher skip
     * reloads when the box changes back to the same text, ignoring case.
     */
    String mSearchText = "", onSearchText = "";

    /**
     * All five are sent to the service as strings. mPageNo is the last page requested for the
     * shown list, and mCategoryType is the single category sent when no filter entries are
     * selected.
     */
    int mSearchType = 2, mSearchRadius = 1, mPageNo = 1, mCategoryType = 1, mSortBy = 1;
    /**
     * One debounce timer shared by the key search and the short text reload, so scheduling either
     * one cancels the other's pending run.
     */
    private Timer mApplyDelayer;
    /**
     * Created with the fragment, so it posts to the looper of the thread that builds it; it
     * carries the 180 ms delays before filter reloads.
     */
    private Handler mHandler = new Handler();
    boolean isSearchByKey = false, isSwipeRefresh = false;
    /**
     * Request code for the city or country picker, matched in onActivityResult together with
     * RESULT_OK.
     */
    int INTENT_COUNTRY_CODE_REQUEST = 200;
    /**
     * Row last opened in the details screen, redrawn in onActivityResult; it stays -1 until a row
     * is tapped.
     */
    int SELECTED_ITEM_POSITION = -1;
    /**
     * Set by parsePlaceResponse when a paged load returns no rows, which stops scroll paging;
     * cleared whenever getPopulerExpList is asked for page 1.
     */
    boolean isNoMorePageAvailable = false;
    int y;
    String strCategoryType;

    TextView lblSearchResult;

    ImageView img_search_filter;
    EditTextFont editSearchKey;
    /**
     * Takes no arguments; all state is built in onViewCreated.
     */
    public static OtherLocationListFragment newInstance() {
        OtherLocationListFragment fragment = new OtherLocationListFragment();
        return fragment;
    }

    private Activity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getActivity();
        MyLog.ShowELog("Following", "onAttach..");
    }

    TextView txt_filterLocation;
    /**
     * Picks the dark or light layout from the session setting. Both layouts must carry every view
     * id looked up later, because the later code calls methods on the found views without null
     * checks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate xml
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            mFargmentView = inflater.inflate(R.layout.frame_populer_lorrenia_dark_mode, container, false);
        } else {
            mFargmentView = inflater.inflate(R.layout.frame_populer_lorrenia, container, false);
        }
        MyLog.ShowELog("Following", "onCreateView..");
        return mFargmentView;
    }

    LinearLayout mSeeckbarViewToolbar;

    String mSelectMilesRange;
    List<String> sCategoryTypeTeam;

    /**
     * The order matters. initView binds the views and helpers the later steps use, and the
     * receiver is created before it is registered. setupRecyclerView replaces the list made in
     * initView with the one the adapter holds. No load starts here; the first load starts from
     * setUserVisibleHint.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.context = getActivity();
        MyLog.ShowELog("Following", "onActivityCreated..");
        initView();
        setupNetworkErrorGif();
        initReceivers();
        registerLocalBroadcast();
        setupRecyclerView();
        initListener();
        setupRecyclerViewSelection();
        initContentPlaceholderAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the first page only when all three hold: the page becomes visible, the views are bound
     * (txt_filterLocation is set in initView), and no rows are shown yet. Switching back to a
     * filled page therefore does not refetch. The location label prefers the city or country saved
     * in the session, then BaseActivity.mAddressStr, then a Select prompt.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && txt_filterLocation != null) {
            if(mRecyclerDataList == null || mRecyclerDataList.size() ==0 ){
                txt_filterLocation.setText(BaseActivity.mAddressStr);
                if(ApplicationClass.getSession().getUserOtherCityCountryStr() != null && ApplicationClass.getSession().getUserOtherCityCountryStr().length() > 0) {
                    txt_filterLocation.setText(ApplicationClass.getSession().getUserOtherCityCountryStr());
                }else {
                    if( BaseActivity.mAddressStr !=null && BaseActivity.mAddressStr.length()>0){
                        txt_filterLocation.setText(BaseActivity.mAddressStr);
                    }else {
                        txt_filterLocation.setText("Select "+getResources().getString(R.string.city_country));
                    }
                }

                // Offline, the full-screen network error is shown instead, and its refresh button
                // wired in initListener retries.
                if (CheckInternet.isNetwork(context)) {
                    showContentPlaceholderAnimation(true);
                    getPopulerExpList(mPageNo);
                }else{
                    showInternetErrorOnScreen(true, "");
                }
            }
        }
        MyLog.ShowELog("Follows", "setUserVisibleHint.." + isVisibleToUser);
    }

    TextViewFont txtSeekBar1,txtSeekBar2,txtSeekBar3,txtSeekBar4,txtSeekBar5,txtSeekBar6;
    /**
     * Binds views and helpers, wires the radius seek bar, and embeds a
     * BSPopulerOtherFilterFragment in frameLayoutFilter. The filter icon and the seek bar row
     * start hidden.
     */
    private void initView() {
        mySession = ApplicationClass.getSession();
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(context);

         mSeeckbarViewToolbar = mFargmentView.findViewById(R.id.seeckbarViewToolbar);
        mFargmentView.findViewById(R.id.ll_filterLocation).setVisibility(View.VISIBLE);
        txt_filterLocation  = mFargmentView.findViewById(R.id.txt_filterLocation);
        lblSearchResult  = mFargmentView.findViewById(R.id.lblSearchResult);
        img_search_filter  = mFargmentView.findViewById(R.id.img_search_filter);
        img_search_filter.setVisibility(View.GONE);


        mMilesRangeList         = getResources().getStringArray(R.array.miles_range_array);
        frameLayoutFilter       = mFargmentView.findViewById(R.id.frameLayoutFilter);
        mIndicatorSeekBar       = mFargmentView.findViewById(R.id.indicatorSeekBar);


        mRecyclerDataList       = new ArrayList<>();
        mySwipeRefreshLayout    = mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView           = mFargmentView.findViewById(R.id.recyclerView);
         editSearchKey = mFargmentView.findViewById(R.id.editSearchKey);
        editSearchKey.setFocusableInTouchMode(true);

        txtSeekBar1             = mFargmentView.findViewById(R.id.txtSeekBar1);
        txtSeekBar2             = mFargmentView.findViewById(R.id.txtSeekBar2);
        txtSeekBar3             = mFargmentView.findViewById(R.id.txtSeekBar3);
        txtSeekBar4             = mFargmentView.findViewById(R.id.txtSeekBar4);
        txtSeekBar5             = mFargmentView.findViewById(R.id.txtSeekBar5);
        txtSeekBar6             = mFargmentView.findViewById(R.id.txtSeekBar6);

        // thumbPosition indexes mMilesRangeList directly, so the array needs at least as many
        // entries as the bar has ticks. For example, position 2 highlights the third label and
        // shows the third entry followed by Miles in the indicator.
        mIndicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                initSeekBarText(seekParams.thumbPosition);
                mSelectMilesRange = mMilesRangeList[ seekParams.thumbPosition];
                mIndicatorSeekBar.setIndicatorTextFormat(mMilesRangeList[ seekParams.thumbPosition] + " Miles");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });

        BSPopulerOtherFilterFragment bsPopulerFilterFragment = new BSPopulerOtherFilterFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
         transaction.add(R.id.frameLayoutFilter, bsPopulerFilterFragment);
        // commitAllowingStateLoss lets the add go through even when the activity state has already
        // been saved; the added fragment is then not restored from that saved state.
        transaction.commitAllowingStateLoss();

        mFargmentView.findViewById(R.id.seeckbarView).setVisibility(View.GONE);


    }
    /**
     * Colors the label for the given thumb position blue and the other five dark. Positions 0 to 5
     * map to txtSeekBar1 to txtSeekBar6, and any other value leaves the colors as they are.
     */
    private void initSeekBarText(int position){
        switch (position) {
            case 0:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.black_text_xx));
                break;
            case 1:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.black_text_xx));
                break;
            case 2:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.black_text_xx));
                break;
            case 3:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.black_text_xx));
                break;
            case 4:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.black_text_xx));
                break;
            case 5:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));
                break;
        }
    }

    /**
     * Wires the location picker, search box, pull to refresh, scroll paging, filter clear and the
     * two retry buttons. It calls getView(), so it must run after the view exists, as it does from
     * onViewCreated.
     */
    private void initListener() {

        mFargmentView.findViewById(R.id.ll_filterLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The picker's answer comes back in onActivityResult under
                // INTENT_COUNTRY_CODE_REQUEST.
                Intent intent = new Intent(context, SearchCityCountryActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.popularLocation.toString());
                startActivityForResult(intent, INTENT_COUNTRY_CODE_REQUEST);
            }
        });



        editSearchKey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editSearchKey.setFocusable(true);
                editSearchKey.setCursorVisible(true);
            }
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                editSearchKey.setCursorVisible(true);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after every edit. No request is made when the trimmed text matches the text of
            // the last successful reply, ignoring case. Otherwise any pending debounce run is
            // cancelled and a new one is scheduled. Three or more characters start a key search
            // after 600 ms; shorter text, including an empty box, reloads page 1 after 1000 ms.
            @Override
            public void afterTextChanged(Editable editable) {
                mSearchText = editable.toString().trim();

                if (mSearchText != null && mSearchText.length() > 0) {
                    mFargmentView.findViewById(R.id.img_search_text_clear).setVisibility(View.VISIBLE);
                } else {
                    mFargmentView.findViewById(R.id.ll_lblSearchResult).setVisibility(View.GONE);
                    mFargmentView.findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);
                }

                // For example, after a reply for cafe, typing Cafe, or adding and then deleting a
                // trailing space, leads to no new request.
                if (!(onSearchText.equalsIgnoreCase(mSearchText))) {
                    if (mApplyDelayer != null) {
                        mApplyDelayer.cancel();
                        mApplyDelayer.purge();
                        showContentPlaceholderAnimation(false);
                    }
                    if (mSearchText != null && mSearchText.length() >= 3) {
                        isSearchByKey = true;
                        searchPageNo = 1;
                        mPageNo = 1;
                        mFargmentView.findViewById(R.id.ll_lblSearchResult).setVisibility(View.VISIBLE);
                        lblSearchResult.setVisibility(View.VISIBLE);
                        showListSearchResultLable("", mSearchText);
                        searchExpluegerByKeyHandler(mSearchText, searchPageNo);
                    } else if (mSearchText != null || mSearchText.isEmpty()) {
                        lblSearchResult.setVisibility(View.GONE);
                        mFargmentView.findViewById(R.id.ll_lblSearchResult).setVisibility(View.GONE);
                        isSearchByKey = false;
                        mPageNo = 1;
                        // The short text is still sent, because getPopulerExpList always passes
                        // the current mSearchText.
                        callPopulerExpListByKeyHandler(mPageNo);
                    }
                }
            }
        });

        /*ManSwipe Refresh*/
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CheckInternet.isNetwork(context)) {
                    StaticMethods.freeMemory();
                    // isSwipeRefresh guards against a second refresh starting while one is in
                    // flight. It is reset once the response or failure of the request is
                    // handled.
                    if (!isSwipeRefresh) {
                        // Asking for page 1 with isSwipeRefresh set makes parsePlaceResponse
                        // replace the list instead of appending to it.
                        mPageNo = 1;
                        searchPageNo = 1;
                        isSwipeRefresh = true;
                        getPopulerExpList(mPageNo);
                    }
                } else {
                    // Offline, the spinner is stopped at once, since no request will clear it
                    // later.
                    mySwipeRefreshLayout.setRefreshing(false);
                    ExToast.Lmsg(context, getResources().getString(R.string.alert_no_connection));
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                y = dy;
                // Fires when the last row is visible and more than ten rows are shown.
                // isLoadingData stays true until the reply is handled, so further scroll events do
                // not start another page. For example, with 20 rows, reaching position 19 asks for
                // mPageNo plus one.
                if (!isLoadingData && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == mRecyclerDataList.size() - 1 && mRecyclerDataList.size() > 10) {
                    if (!isNoMorePageAvailable) {
                        if (CheckInternet.isNetwork(context)) {
                            showInternetErrorOnBottom(false, "");
                            // Appends a null loader row at the end; hideRecyclerViewLoader removes
                            // it again in parsePlaceResponse or onFailure before any new rows are
                            // added.
                            showRecyclerViewLoader();
                            isLoadingData = true;
                            // mPageNo only advances on this online path, which is why the bottom
                            // retry button increments it itself.
                            mPageNo++;
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                public void run() {
                                    getPopulerExpList(mPageNo);
                                }
                            }, 500);
                        } else {
                            showInternetErrorOnBottom(true, "");
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


        // Clearing the text goes through the TextWatcher, which reloads page 1 unless the last
        // successful reply was for empty text.
        mFargmentView.findViewById(R.id.img_search_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSearchKey.setText("");
            }
        });

        /*Filter*/
        mFargmentView.findViewById(R.id.img_search_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheetFilterDialog(context);
            }
        });

        editSearchKey.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editSearchKey.setCursorVisible(true);
                editSearchKey.requestFocus();
            }
        });

        mFargmentView.findViewById(R.id.filter_view_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFargmentView.findViewById(R.id.llFrameLayoutFilter).setVisibility(View.GONE);
            }
        });


        // Clears the category filter strings on PopularLorreniaActivity and falls back to category
        // 1, then reloads page 1 on mHandler 180 ms later.
        mFargmentView.findViewById(R.id.img_closeFilter1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFargmentView.findViewById(R.id.ll_lblfilter).setVisibility(View.GONE);
                PopularLorreniaActivity.strFilterCat = "";
                PopularLorreniaActivity.strFilterCatValue ="";

                img_search_filter.setImageResource(R.drawable.ic_filter_blank);
                mCategoryType = 1;
                showContentPlaceholderAnimation(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo = 1;
                        getPopulerExpList(mPageNo);

                    }
                }, 180);


            }
        });

        // Retries the whole first page from the full-screen network error after 500 ms.
        // isSwipeRefresh is set so the reply replaces any rows still shown. If still offline, the
        // shimmer stops and the error panel comes back 200 ms later.
        getView().findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);


                        if (CheckInternet.isNetwork(context)) {
                            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            mPageNo = 1;
                            searchPageNo = 1;
                            isSwipeRefresh = true;
                            getPopulerExpList(mPageNo);
                        } else {
                            new Handler().postDelayed(new Runnable() {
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

        // Retries a bottom page load that the scroll listener could not start because there was no
        // network.
        getView().findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet.isNetwork(getActivity())) {
                    getView().findViewById(R.id.llListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // The scroll path did not advance mPageNo when it found no network, so
                            // ++mPageNo asks for that same next page. For example, with page 2
                            // shown, this requests page 3.
                            getPopulerExpList(++mPageNo);
                        }
                    }, 500);
                } else {
                    // Offline, the retry icon is swapped for a spinner for LIST_BOTTOM_RETRY_DELAY
                    // and then swapped back, with no request made.
                    getView().findViewById(R.id.imgWallInternetErrorRetry).setVisibility(View.INVISIBLE);
                    getView().findViewById(R.id.pbWallInternetErrorRetry).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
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
     * Builds the place list. A new mRecyclerDataList is created here and handed to the adapter, so
     * code that changes rows must go through this field and not hold on to the list made in
     * initView.
     */
    private void setupRecyclerView() {

        templist = new ArrayList<>();
        mRecyclerDataList = new ArrayList<>();
        mySwipeRefreshLayout = mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = mFargmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecycaleAdapter = new OtherPlaceListAdapter(mRecyclerDataList, context,ExPublicEnumVar.ScreenType.otherLocation.toString());
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);

        // Opens the details screen for the tapped row and passes the model and its coordinates.
        // Coordinates that fail to parse stay 0, 0. The position is kept so onActivityResult can
        // redraw that row on return.
        mRecycaleAdapter.setOnAdaptorItemClickListener(new OtherPlaceListAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view, String mType, PlaceResponseModel obj) {

                PlaceResponseModel mPlaceResponseModel = mRecyclerDataList.get(position);


                double mlatitude =0, mLongitude  =0;

                try {
                    mlatitude = Double.parseDouble(mPlaceResponseModel.getPlaceLat());
                    mLongitude = Double.parseDouble(mPlaceResponseModel.getPlaceLong());
                } catch (Exception e) {
                }
                SELECTED_ITEM_POSITION = position;

                LatLng mlatLng = new LatLng(mlatitude, mLongitude);

                // Built from the raw strings, so the from extra reads as 0<->lat,long whatever the
                // parse gave.
                String address = (mPlaceResponseModel.getPlaceLat() + "," + mPlaceResponseModel.getPlaceLong());

                Intent intent = new Intent(context, PlaceDetailsActivity.class);
                intent.putExtra("from", 0 + "<->" + address);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, mPlaceResponseModel.getPlaceName());
                intent.putExtra(ExIntentKeys.INTENT_DATA2, mPlaceResponseModel.getPlaceName());
                intent.putExtra(ExIntentKeys.INTENT_DATA3, mPlaceResponseModel);
                intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.otherLocation.toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST);



            }
        });

    }

    /**
     * Shows the selected filter entries as a horizontal strip over
     * PopularLorreniaActivity.mOtherFilterList, a static list that the receiver, updatePlaceFilter
     * and getPopulerExpList also read. The strip is hidden while that list is empty.
     */
    private void setupRecyclerViewSelection() {
        mRecycleViewAddFrnd = mFargmentView.findViewById(R.id.recyclerViewSelection);
        mRecycleViewAddFrnd.setNestedScrollingEnabled(true);
        mRecycleViewAddFrnd.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecycleViewAddFrnd.setLayoutManager(mLayoutManager);
        mRecycleAdapterAddFrnd = new AddOtherExpFiltterAdapter(PopularLorreniaActivity.mOtherFilterList, context);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecycleViewAddFrnd.setItemAnimator(itemAnimator);
        mRecycleViewAddFrnd.setAdapter(mRecycleAdapterAddFrnd);
        if (PopularLorreniaActivity.mOtherFilterList.size() > 0) {
            mRecycleViewAddFrnd.setVisibility(View.VISIBLE);
            mRecycleAdapterAddFrnd.notifyDataSetChanged();
        } else {
            mRecycleViewAddFrnd.setVisibility(View.GONE);
        }


        // Tapping an entry removes it from the static filter list, clears mOtherFilterTeamList,
        // updates the filter icon, and reloads page 1 after 180 ms behind a progress dialog that
        // the response handlers cancel. The guard checks the position against the adapter's own
        // list before removing.
        mRecycleAdapterAddFrnd.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                if (mRecycleAdapterAddFrnd.mMasterDataPopularModelList != null && position>=0 && mRecycleAdapterAddFrnd.mMasterDataPopularModelList.size() > position) {
                    PopularLorreniaActivity.mOtherFilterList.remove(position);
                    mRecycleAdapterAddFrnd.notifyItemRemoved(position);

                    PopularLorreniaActivity.mOtherFilterTeamList.clear();

                    if (PopularLorreniaActivity.mOtherFilterList.size()== 0) {
                        mRecycleViewAddFrnd.setVisibility(View.GONE);
                        img_search_filter.setImageResource(R.drawable.ic_filter_blank);
                    } else {

                        mRecycleViewAddFrnd.setVisibility(View.VISIBLE);
                        img_search_filter.setImageResource(R.drawable.ic_filter_filled);
                    }

                    myDialog.ShowProgressDialog(true);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPageNo = 1;
                            getPopulerExpList(mPageNo);

                        }
                    }, 180);


                }
            }
        });

    }

    /**
     * Shows a new BSPopulerOtherFilterFragment as a dialog through the fragment manager; it is
     * opened from the filter icon.
     */
    public void showBottomSheetFilterDialog(Context context) {
        BSPopulerOtherFilterFragment addPhotoBottomDialogFragment = new BSPopulerOtherFilterFragment();
        Bundle args = new Bundle();
        args.getString(ExApiKeys.Post_ID, "");
        args.putSerializable("feedsModel", "");
        addPhotoBottomDialogFragment.setArguments(args);
        addPhotoBottomDialogFragment.show(getFragmentManager(), addPhotoBottomDialogFragment.getTag());
    }

    /**
     * Debounced key search: any earlier scheduled run is cancelled, and a new one fires 600 ms
     * later. Timer runs its task on a background thread, so the work moves to the UI thread, and
     * it is dropped if the fragment has no activity by then. At fire time it re-reads mSearchText
     * instead of using searchKey, and it needs at least two characters.
     */
    private void searchExpluegerByKeyHandler(final String searchKey, final int pageNo) {
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (!TextUtils.isEmpty(mSearchText) && mSearchText.trim().length() >= 2) {
                                        showContentPlaceholderAnimation(true);
                                        getPopulerExpList(pageNo);
                                    }
                                }
                            });
                        }
                    }
                },
                600
        );
    }

    //DelayLoader
    private void callPopulerExpListByKeyHandler(final int pageNo) {
        // Same debounce as the key search, but with a 1000 ms delay and no length check, so it
        // also reloads for an empty box.
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showContentPlaceholderAnimation(true);
                                        getPopulerExpList(pageNo);
                                    }
                                });
                            }
                        } catch (Exception ex) {
                        }
                    }
                },
                1000
        );
    }

    /**
     * Builds and sends one page request. The parameter shadows the field mPageNo, so the argument
     * is the page sent, while parsePlaceResponse later adjusts the field. Asking for page 1
     * re-enables paging. When offline, or when no service or call is returned, it only stops the
     * loading indicators.
     */
    private void getPopulerExpList(int mPageNo) {
        if (mPageNo == 1) {
            isNoMorePageAvailable = false;
        }
        if (CheckInternet.isNetwork(context)) {
            // Selected filter entries are sent as a comma list of their lookup codes; otherwise
            // mCategoryType is sent alone. For example, codes 3 and 7 give the list text [3, 7],
            // which becomes 3, 7 after the brackets are removed and 3,7 after whitespace is
            // removed.
            if (PopularLorreniaActivity.mOtherFilterList != null && PopularLorreniaActivity.mOtherFilterList.size() > 0) {
                sCategoryTypeTeam = new ArrayList<>();

                for (MasterDataModel mainMasterListModel : PopularLorreniaActivity.mOtherFilterList) {
                    sCategoryTypeTeam.add(mainMasterListModel.getLookupCode());
                }

                if (sCategoryTypeTeam != null && sCategoryTypeTeam.size() > 0) {
                    String teamString = sCategoryTypeTeam.toString();
                    if (teamString != null && teamString.length() > 0) {
                        strCategoryType = teamString.replace("[", "").replace("]", "");
                        strCategoryType = strCategoryType.replaceAll("\\s", "");
                    } else {
                        strCategoryType = String.valueOf(mCategoryType);
                    }
                }
            } else {
                strCategoryType = String.valueOf(mCategoryType);
            }


            // The saved city or country wins over BaseActivity.mAddressStr. Spaces are removed, so
            // Paris, France is sent as Paris,France; with neither set, an empty string is sent.
            String cityCountry = "";
            if(ApplicationClass.getSession().getUserOtherCityCountryStr() != null && ApplicationClass.getSession().getUserOtherCityCountryStr().length() > 0) {
                  cityCountry= ApplicationClass.getSession().getUserOtherCityCountryStr().replaceAll(" " , "");
            }else {
                  cityCountry = BaseActivity.mAddressStr != null ? BaseActivity.mAddressStr.replaceAll(" " , "") :"";
            }
            try {
                WallSearchApiService apiService = ExpApiClient.getWallSearchApiService();
                if (apiService != null) {
                    // Coordinates come from the session, and appending an empty string turns a
                    // null value into the text null.
                    Call<PlaceApiBaseModel> call = apiService.getPopularExplurgesListResult(
                            ApplicationClass.getSession().getTokenId(),
                            ApplicationClass.getSession().getPrivateKey(),
                            mSearchType + "",
                            mSearchRadius + "",
                            ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE) + "",
                            ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE) + "",
                            strCategoryType + "",
                            mSearchText + "",
                            mSortBy + "",
                            mPageNo + "",
                            cityCountry);

                    if (call != null) {
                        // On Android, Retrofit runs these callbacks on the main thread, so the
                        // handlers can touch views directly.
                        call.enqueue(new Callback<PlaceApiBaseModel>() {
                            @Override
                            public void onResponse(Call<PlaceApiBaseModel> call, Response<PlaceApiBaseModel> response) {
                                ExLog.ShowELog("", "RESPONSE " + response);
                                parsePlaceResponse(ExApiTags.TAG_POPULAR_EXPLURGES_LIST, call, response);
                            }

                            @Override
                            public void onFailure(Call<PlaceApiBaseModel> call, Throwable t) {
                                // A failed call clears isSwipeRefresh and isLoadingData and
                                // removes the loader row, so refresh and paging can start again.
                                mySwipeRefreshLayout.setRefreshing(false);
                                isSwipeRefresh = false;
                                hideRecyclerViewLoader();
                                isLoadingData = false;
                                myDialog.CancelProgressDialog();
                                showContentPlaceholderAnimation(false);
                                ExLog.ShowELog(ExApiTags.TAG_POPULAR_EXPLURGES_LIST, ExApiTags.TAG_POPULAR_EXPLURGES_LIST + " Error : " + t.getMessage());
                            }
                        });
                    } else {
                        myDialog.CancelProgressDialog();

                        showContentPlaceholderAnimation(false);
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    myDialog.CancelProgressDialog();
                    showContentPlaceholderAnimation(false);
                    mySwipeRefreshLayout.setRefreshing(false);
                }
            } catch (Exception e) {

            }
        } else {
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            mySwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * True while a next page is being fetched; it tells parsePlaceResponse to append rather than
     * replace.
     */
    boolean isLoadingData = false;
    /**
     * Turns a reply into list changes, and stops the indicators first in every case. When the
     * reply has rows, a paged load drops the loader row and appends, and any other load clears and
     * refills the list. When the reply has no rows, a paged load ends paging, any other load
     * empties the list, and the server message is shown as a toast. The empty state view is set
     * last from the final row count.
     */
    private void parsePlaceResponse(String requestCode, Call<PlaceApiBaseModel> call, Response<PlaceApiBaseModel> response) {
        mySwipeRefreshLayout.setRefreshing(false);

        myDialog.CancelProgressDialog();
        showContentPlaceholderAnimation(false);
        try {
            if (response.isSuccessful()) {
                PlaceApiBaseModel placeApiBaseModel = response.body();
                if (placeApiBaseModel.getStatus()) {


                    // Recorded only on a successful status, so the TextWatcher can skip a repeat
                    // of this text.
                    onSearchText = mSearchText;

                    templist = placeApiBaseModel.getData();
                    if (templist.size() == 0) {
                        // Undoes the page advance made by the scroll path. For example, asking for
                        // page 3 and getting nothing leaves mPageNo at 2, while a value of 1 stays
                        // 1.
                        mPageNo = mPageNo > 1 ? mPageNo - 1 : 1;
                        // An empty page while paging marks the end of data. isNoMorePageAvailable
                        // stays true until a first page is requested again, and stops scroll loads.
                        if (isLoadingData) {
                            hideRecyclerViewLoader();
                            isNoMorePageAvailable = true;
                            isLoadingData = false;
                        } else {
                            mRecyclerDataList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                        }

                        ExToast.showToast(context, placeApiBaseModel.getMessage());
                    } else {
                        if (isLoadingData) {
                            // The loader row is removed before appending, so the null entry does
                            // not end up between the old and new rows.
                            hideRecyclerViewLoader();
                            mRecyclerDataList.addAll(templist);
                            templist.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                            isLoadingData = false;
                        } else {
                            // Both branches replace the list with the new page; the refresh branch
                            // also clears isSwipeRefresh first.
                            if (isSwipeRefresh) {
                                isSwipeRefresh = false;
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                mRecyclerDataList.addAll(templist);
                                mRecycaleAdapter.notifyDataSetChanged();
                                templist.clear();
                            } else {
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                }
            } else {
                // A reply that is not successful clears the paging state but leaves
                // isNoMorePageAvailable as it was.
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                mySwipeRefreshLayout.setRefreshing(false);
                hideRecyclerViewLoader();
                isLoadingData = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            mySwipeRefreshLayout.setRefreshing(false);
        }

        // Cleared whatever the outcome, so a failed or empty refresh does not block the next pull.
        isSwipeRefresh = false;
        try {
            // getView() returns null once the fragment's view is gone, and the catch covers the
            // exception that would cause here.
            if (mRecyclerDataList.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);

            } else {
                lblSearchResult.setVisibility(View.GONE);
                getView().findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /*========================================  RecycleView loader =======================================*/

    private void showRecyclerViewLoader() {
        // Appends a null entry as the loader row only when rows are already shown, and marks a
        // page load as running.
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size()- 1);
        }
    }

    private void hideRecyclerViewLoader() {
        // Removes the last entry and relies on it being the null row added by
        // showRecyclerViewLoader. It does nothing unless a page load is marked running.
        if (isLoadingData && mRecyclerDataList.size() > 0) {
            int loaderPosition = mRecyclerDataList.size()- 1;
            mRecyclerDataList.remove(loaderPosition);
            mRecycaleAdapter.notifyItemRemoved(loaderPosition);
        }
    }

    /**
     * Cancels a pending debounce run and unregisters the receiver from the application-wide
     * LocalBroadcastManager, which would otherwise keep delivering to this fragment after it
     * leaves.
     */
    @Override
    public void onDetach() {
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
        }
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDetach();
    }

    /**
     * Created in initReceivers and registered in registerLocalBroadcast; both first unregister any
     * earlier instance, so only one stays registered.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;

    /**
     * Builds the receiver for ACTION_EVENT_BOTTOMSHEET_DISMISS. It syncs the filter strip and icon
     * with PopularLorreniaActivity.mOtherFilterList and reloads page 1.
     */
    private void initReceivers() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                /*Filter Update*/
                if (intent.getAction().equals("ACTION_EVENT_BOTTOMSHEET_DISMISS")) {
                    String eventname = intent.getExtras().getString(ExIntentKeys.INTENT_BROADCAST_DATA1);

                    // With filters selected, the lookup code of the first strAFilterCatValue entry
                    // becomes mCategoryType. The reload is scheduled inside the same try, so if
                    // that code is missing or not a number, no reload happens.
                    if (PopularLorreniaActivity.mOtherFilterList != null && PopularLorreniaActivity.mOtherFilterList.size() > 0) {
                        img_search_filter.setImageResource(R.drawable.ic_filter_filled);
                        mRecycleViewAddFrnd.setVisibility(View.VISIBLE);
                        mRecycleAdapterAddFrnd.notifyDataSetChanged();
                        try {
                            mCategoryType = Integer.parseInt(PopularLorreniaActivity.strAFilterCatValue.get(0).getLookupCode());
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPageNo = 1;
                                    getPopulerExpList(mPageNo);
                                }
                            }, 180);
                        } catch (Exception e) {

                        }
                    } else {
                        img_search_filter.setImageResource(R.drawable.ic_filter_blank);
                        mRecycleViewAddFrnd.setVisibility(View.GONE);
                        mRecycleAdapterAddFrnd.notifyDataSetChanged();
                        mCategoryType = 1;


                        // With no filters left, only the events apply, reset and cross trigger a
                        // reload; any other event only resets the strip and icon. The eventname
                        // extra must be present, since it is compared without a null check.
                        if (eventname.equalsIgnoreCase("apply") || eventname.equalsIgnoreCase("reset")|| eventname.equalsIgnoreCase("cross")) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPageNo = 1;
                                    getPopulerExpList(mPageNo);
                                }
                            }, 180);
                        }

                    }
                }
            }
        };
    }

    /**
     * Must run after initReceivers, since it registers whatever instance the field holds at that
     * moment.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                    .unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext())
                .registerReceiver(myLocalBroadcastReceiver,
                        new IntentFilter("ACTION_EVENT_BOTTOMSHEET_DISMISS"));
    }

    /**
     * Fills lblSearchResult through CommonMethods.recyclerViewSearchResult, passing the title and
     * the typed text.
     */
    private void showListSearchResultLable(String title, String mSearchText1) {
        CommonMethods.recyclerViewSearchResult(lblSearchResult, "" + title, mSearchText1);
    }


    /*ContentLoader*/

    private void initContentPlaceholderAnimation() {
        // Must run before any call to showContentPlaceholderAnimation, which uses
        // mShimmerViewContainer directly.
        mShimmerViewContainer = mFargmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows or hides the shimmer placeholder. It is called with true before full loads and with
     * false on the response and failure paths.
     */
    private void showContentPlaceholderAnimation(boolean status) {
        if (status) {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    /**
     * Shows or hides the retry row at the bottom of the list. A non-empty type also sets its text
     * to the no-more message; the callers here pass an empty type.
     */
    private void showInternetErrorOnBottom(boolean status, String type) {
        if (status) {
            getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
            if (!type.isEmpty()) {
                ((TextView) getView().findViewById(R.id.txtWallListInternetError)).setText(getString(R.string.no_more_lorrenia_available));
            }
        } else {
            getView().findViewById(R.id.llListInternetError).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the full-screen network error and hides the empty state, or hides the error. A
     * non-empty type switches the text to the timeout message.
     */
    private void showInternetErrorOnScreen(boolean status, String type) {
        if (status) {
            getView().findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            if (!type.isEmpty()) {
                ((TextView) getView().findViewById(R.id.network)).setText(getResources().getString(R.string.internet_error_time_out_text));
            }
        } else {
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
        }
    }

    /**
     * Returning from the details screen redraws the opened row, whatever the result code. A picked
     * city or country that differs from the saved one, ignoring case, is saved, copied to
     * BaseActivity.mAddressStr and triggers a page 1 reload. The label is updated either way.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST) {
            mRecycaleAdapter.notifyItemChanged(SELECTED_ITEM_POSITION);
        } else if (resultCode == Activity.RESULT_OK && requestCode == INTENT_COUNTRY_CODE_REQUEST) {
            // When the result is OK, data must carry a MasterDataModel under INTENT_DATA1, because
            // its lookup value is read without a null check.
            MasterDataModel mCountryMasterDataModel = data.getParcelableExtra(ExIntentKeys.INTENT_DATA1);

            if (ApplicationClass.getSession().getUserOtherCityCountryStr() == null || !ApplicationClass.getSession().getUserOtherCityCountryStr().equalsIgnoreCase(mCountryMasterDataModel.getLookupValue())) {
                ApplicationClass.getSession().saveUserOtherCityCountryStr(mCountryMasterDataModel.getLookupValue());
                BaseActivity.mAddressStr = mCountryMasterDataModel.getLookupValue();
                mPageNo = 1;
                showContentPlaceholderAnimation(true);
                getPopulerExpList(mPageNo);
            }
            txt_filterLocation.setText(ApplicationClass.getSession().getUserOtherCityCountryStr());
        }
    }

    /**
     * Public entry for syncing with the current filters. It does the same as the dismiss
     * broadcast, except that page 1 is always reloaded after 180 ms, even when the lookup code
     * does not parse.
     */
    public void updatePlaceFilter() {
        if (PopularLorreniaActivity.mOtherFilterList != null && PopularLorreniaActivity.mOtherFilterList.size() > 0) {
            img_search_filter.setImageResource(R.drawable.ic_filter_filled);
            mRecycleViewAddFrnd.setVisibility(View.VISIBLE);
            mRecycleAdapterAddFrnd.notifyDataSetChanged();
            try {
                mCategoryType = Integer.parseInt(PopularLorreniaActivity.strAFilterCatValue.get(0).getLookupCode());
            } catch (Exception e) {

            }
        } else {
            img_search_filter.setImageResource(R.drawable.ic_filter_blank);
            mRecycleViewAddFrnd.setVisibility(View.GONE);
            mRecycleAdapterAddFrnd.notifyDataSetChanged();
            mCategoryType = 1;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPageNo = 1;
                getPopulerExpList(mPageNo);
            }
        }, 180);
    }


    /*========================================== Network gif Loader ===================================================*/

    private void setupNetworkErrorGif() {
        // Matches the network error text colors and animated image to dark or light mode; Glide
        // decodes the drawable as a GIF and plays it in img_network_error.
        final ImageView img_network_error = (ImageView)getView().findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            Glide.with(getActivity())
                    .asGif()
                    .load(R.drawable.wifi_white_gif)
                    .into(img_network_error);
        } else {
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            ((TextView) getView().findViewById(com.lorrenia.resources.R.id.txt_network_sub_msg)).setTextColor(getResources().getColor(R.color.normal_mode_text_main_color));
            Glide.with(getActivity())
                    .asGif()
                    .load(R.drawable.wifi_black_gif)
                    .into(img_network_error);
        }
    }
}
