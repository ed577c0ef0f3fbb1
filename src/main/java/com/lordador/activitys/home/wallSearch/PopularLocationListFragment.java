/*
 * Shows a scrollable, paged list of popular places fetched through a Retrofit service, narrowed by
 * typed search text, a miles-radius seek bar and category filter chips. onViewCreated builds the
 * helpers, views, broadcast receiver and adapters, then loads page 1 or shows a network error
 * block. Every trigger resets or advances mPageNo and then calls getPopulerExpList: debounced text
 * changes, seek bar moves, chip removal, the filter sheet's dismiss broadcast, pull-to-refresh and
 * reaching the list end. Responses go to parsePlaceResponse or handlingApiTResponseError. The
 * flags isLoadingData, isSwipeRefresh and pageNotAvailable decide whether a page is appended or
 * replaces the list. The filters themselves live in static lists on PopularLorreniaActivity,
 * shared with the filter sheet.
 */
package com.lordador.activitys.home.wallSearch;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrenia.indicatorseekbar.widget.IndicatorSeekBar;
import com.lorrenia.indicatorseekbar.widget.OnSeekChangeListener;
import com.lorrenia.indicatorseekbar.widget.SeekParams;
import com.lorrenia.models_module.BaseApiModel;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.place.PlaceApiBaseModel;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.WallSearchApiService;
import com.lorrenia.placedetailsmod.PlaceDetailsActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BSPopulerExpFilterFragment;
import com.lordador.activitys.home.wallSearch.adapter.AddPopulerExpFiltterAdapter;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyError;
import com.lordador.network.Volley.VollyRequests;
import com.lordador.wallsearch.WallPlacesSearchAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps all list, paging and search state in instance fields, while the chosen category filters
 * are read from and written to static lists on PopularLorreniaActivity, so every instance and the
 * filter sheet see the same selection.
 */
public class PopularLocationListFragment extends Fragment {
    private View mFargmentView;

    /**
     * Assigned from getActivity() at the start of onViewCreated; initView and every helper that
     * needs a Context read this field, so none of them can run earlier than onViewCreated.
     */
    private Activity context;

    public DatabaseHandler db;
    public MySession mySession;
    /**
     * Static, so each instance's initView replaces the one object shared by all instances of this
     * class.
     */
    public static VollyRequests vollyRequests;
    public MyDialog myDialog;
    private BroadcastReceiver myLocalBroadcastReceiver;

    private WallPlacesSearchAdapter mRecycaleAdapter;
    /**
     * mRecyclerDataList is the exact list instance handed to the adapter, and may hold a trailing
     * null entry while a page loads; templist receives each response page before it is merged in.
     */
    private List<PlaceResponseModel> mRecyclerDataList, templist;

    private SwipeRefreshLayout mySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecycleViewAddFrnd;
    private AddPopulerExpFiltterAdapter mRecycleAdapterAddFrnd;

    /**
     * searchPageNo is reset to 1 by a new keyword search, a pull-to-refresh and a network-error
     * retry, and is the page number handed to the debounced keyword search.
     */
    private int lacalPage = 1, searchPageNo = 1;

    public static PopularLocationListFragment newInstance() {
        return new PopularLocationListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();
        MyLog.ShowELog("Following", "onAttach..");
    }

    /**
     * Chooses the dark or light layout from the session's dark-mode flag; later code looks up the
     * same view ids in whichever layout was inflated, so both layouts need every id used in this
     * class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
            mFargmentView = inflater.inflate(R.layout.frame_populer_lorrenia_dark_mode, container, false);
        } else {
            mFargmentView = inflater.inflate(R.layout.frame_populer_lorrenia, container, false);
        }
        MyLog.ShowELog("Following", "onCreateView..");
        return mFargmentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        MyLog.ShowELog("Following", "onActivityCreated..");
        initView();
        initReceivers();
        registerLocalBroadcast();
        setupRecyclerView();
        initListener();
        setupRecyclerViewSelection();
        initContentPlaceholderAnimation();

        // With no connection the first request is skipped and the full-screen network error block
        // is shown; its refresh button (set in initListener) retries page 1.
        if (CheckInternet.isNetwork(context)) {
            showContentPlaceholderAnimation(true);
            getPopulerExpList(mPageNo);
        } else {
            getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        MyLog.ShowELog("Following", "onStart..");
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.ShowELog("Following", "onPause..");
    }

    TextView lblSearchResult;
    ImageView img_search_filter;
    FrameLayout frameLayoutFilter;
    TextView mEmptyList;
    LinearLayout mSeeckbarViewToolbar;
    /**
     * Filled from the miles_range_array resource in initSeekBarRange.
     */
    String[] mMilesRangeList = null;
    /**
     * Trimmed current search text; it is sent as the search parameter on every list request,
     * including paging, filter and radius reloads, not only on keyword searches.
     */
    String mSearchText = "";
    /**
     * Search text that was current when the last successful response arrived. The text watcher
     * compares against it, so a change that trims to the same text sends nothing: after "cafe" has
     * loaded, typing "cafe " trims back to "cafe" and no request follows.
     */
    String onSearchText = "";
    EditTextFont editSearchKey;

    /**
     * mSearchType, mCategoryType, mSortBy and mSelectMilesRadius are sent as strings on each
     * request; mCategoryType is the category sent when no filter chip is selected and is reset to
     * 1 whenever filters are cleared.
     */
    int mSearchType = 1;
    int mPageNo = 1;
    int mCategoryType = 1;
    int mSortBy = 1;
    /**
     * Starts at 7 and is replaced by the seek bar's progress value on every seek event.
     */
    int mSelectMilesRadius = 7;
    /**
     * Carries the delayed reloads for filters, the broadcast and the seek bar; the seek listener
     * calls removeCallbacksAndMessages(null) on it, which also drops any filter reload still
     * waiting.
     */
    private Handler mHandler = new Handler();
    /**
     * Debounce timer for text searches: each new schedule cancels the previous one, and onDetach
     * cancels it so a pending search does not fire after detaching.
     */
    private Timer mApplyDelayer;
    boolean isSearchByKey = false;
    /**
     * True while a pull-to-refresh or error-screen retry is in flight; onRefresh ignores new pulls
     * while it is set, and parsePlaceResponse and handlingApiTResponseError clear it.
     */
    boolean isSwipeRefresh = false;
    int scrollDirectionY, scrollDirectionMargin = 0;
    boolean isSearchBarHide = false;

    boolean needUploadPlaceImage = false;

    int mPostType = 0;

    String mPlaceLatLong = "";
    String mFromLatLong = "";

    /**
     * Copied from the session in initView; getPopulerExpList reads the token and private key from
     * the session again on each call instead of from these fields.
     */
    public String TOKENKEY = "";
    public String PRIVATEKEY = "";
    public String PIC = "";
    /**
     * Row index of the last tapped place, kept so onActivityResult can refresh that row; stays -1
     * until a row is tapped.
     */
    int SELECTED_ITEM_POSITION = -1;


    /**
     * Creates the helper objects, copies the session credentials, looks up the views, hides the
     * filter icon, builds the seek bar and embeds a BSPopulerExpFilterFragment into
     * frameLayoutFilter. commitAllowingStateLoss lets the transaction commit even if the host's
     * state has already been saved.
     */
    private void initView() {
        db = new DatabaseHandler(context);
        mySession = new MySession(context);
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(context);
        TOKENKEY = ApplicationClass.getSession().getTokenId();
        PRIVATEKEY = ApplicationClass.getSession().getPrivateKey();
        PIC = ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic);

        mSeeckbarViewToolbar = (LinearLayout) mFargmentView.findViewById(R.id.seeckbarViewToolbar);
        lblSearchResult = (TextView) mFargmentView.findViewById(R.id.lblSearchResult);
        img_search_filter = (ImageView) mFargmentView.findViewById(R.id.img_search_filter);
        img_search_filter.setVisibility(View.GONE);
        frameLayoutFilter = (FrameLayout) mFargmentView.findViewById(R.id.frameLayoutFilter);

        // setupRecyclerView assigns a new list to this field before building the adapter, so the
        // adapter holds that later instance.
        mRecyclerDataList = new ArrayList<>();
        mySwipeRefreshLayout = (SwipeRefreshLayout) mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) mFargmentView.findViewById(R.id.recyclerView);

        editSearchKey = (EditTextFont) mFargmentView.findViewById(R.id.editSearchKey);
        editSearchKey.setFocusableInTouchMode(true);

        //for Range seek bar
        initSeekBarRange();

        BSPopulerExpFilterFragment fragment = new BSPopulerExpFilterFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.frameLayoutFilter, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initListener() {
        //for search
        editSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearchKey.setFocusable(true);
                editSearchKey.setCursorVisible(true);
            }
        });
        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher reacts only to the trimmed text. The clear icon shows for any
                // non-empty text, and the result label row hides when the text is empty.
                mSearchText = editable.toString().trim();

                if (mSearchText != null && mSearchText.length() > 0) {
                    mFargmentView.findViewById(R.id.img_search_text_clear).setVisibility(View.VISIBLE);
                } else {
                    mFargmentView.findViewById(R.id.ll_lblSearchResult).setVisibility(View.GONE);
                    mFargmentView.findViewById(R.id.img_search_text_clear).setVisibility(View.GONE);
                }

                // Only text that differs from the last loaded search text starts a request. Any
                // pending debounced request is cancelled first, so only the latest keystroke's
                // timer can fire.
                if (!onSearchText.equalsIgnoreCase(mSearchText)) {
                    if (mApplyDelayer != null) {
                        mApplyDelayer.cancel();
                        mApplyDelayer.purge();
                    }

                    // Three or more characters start a keyword search on page 1, debounced 1000
                    // ms. The label updates at once with the text and current miles range, before
                    // the response arrives. Example: typing "caf" shows the label and schedules
                    // one request for "caf".
                    if (mSearchText != null && mSearchText.length() >= 3) {
                        isSearchByKey = true;
                        searchPageNo = 1;
                        mFargmentView.findViewById(R.id.ll_lblSearchResult).setVisibility(View.VISIBLE);
                        lblSearchResult.setVisibility(View.VISIBLE);
                        showListSearchResultLable("" + mRecyclerDataList.size(), mSearchText, mMilesRangeText);
                        searchExpluegerByKeyHandler(mSearchText, searchPageNo);
                    } else if (mSearchText != null || mSearchText.isEmpty()) {
                        lblSearchResult.setVisibility(View.GONE);
                        mFargmentView.findViewById(R.id.ll_lblSearchResult).setVisibility(View.GONE);
                        isSearchByKey = false;
                        mPageNo = 1;
                        callPopulerExpListByKeyHandler(mPageNo);
                    }

                }
            }
        });

        //swipe new add post
        mySwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (CheckInternet.isNetwork(context)) {
                            StaticMethods.freeMemory();
                            if (!isSwipeRefresh) {
                                mPageNo = 1;
                                searchPageNo = 1;
                                isSwipeRefresh = true;
                                getPopulerExpList(mPageNo);
                            }
                        } else {
                            mySwipeRefreshLayout.setRefreshing(false);
                            ExToast.internetConnectionErrorSnackbar(context);
                        }
                    }
                }
        );

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollDirectionY = dy;
                // The cast assumes the LinearLayoutManager installed in setupRecyclerView.
                // isLoadingData is checked first so the repeated scroll events that arrive while a
                // page loads do not queue extra requests.
                if (!isLoadingData && LinearLayoutManager.class.cast(recyclerView.getLayoutManager()).findLastVisibleItemPosition() == mRecyclerDataList.size() - 1 && mRecyclerDataList.size() > 10) {
                    if (!pageNotAvailable) {
                        if (CheckInternet.isNetwork(context)) {
                            showInternetErrorOnBottom(false, "");
                            showRecyclerViewLoader();
                            isLoadingData = true;
                            mPageNo = mPageNo + 1;
                            new Handler().postDelayed(new Runnable() {
                                @Override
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
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Emptying the field fires the text watcher, which reloads page 1 after its 600 ms
        // debounce if the last loaded search text was non-empty.
        mFargmentView.findViewById(R.id.img_search_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editSearchKey.setText("");
                mFargmentView.findViewById(R.id.ll_lblSearchResult).setVisibility(View.GONE);
            }
        });

        // Refreshes the rows and opens the filter bottom sheet; its result comes back through the
        // ACTION_EVENT_BOTTOMSHEET_DISMISS broadcast handled in initReceivers.
        mFargmentView.findViewById(R.id.img_search_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycaleAdapter.notifyDataSetChanged();
                showBottomSheetFilterDialog(context);
            }
        });

        mFargmentView.findViewById(R.id.filter_view_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFargmentView.findViewById(R.id.llFrameLayoutFilter).setVisibility(View.GONE);
            }
        });

        // Each close-chip handler clears the static filter strings, removes its slot from
        // strAFilterCatValue when the list is long enough, and hides its chip. When no values
        // remain it also hides the filter row and shows the blank filter icon. It then resets the
        // category to 1 and reloads page 1 after 180 ms.
        mFargmentView.findViewById(R.id.img_closeFilter1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopularLorreniaActivity.strFilterCat = "";
                PopularLorreniaActivity.strFilterCatValue = "";
                if (PopularLorreniaActivity.strAFilterCatValue.size() > 0) {
                    PopularLorreniaActivity.strAFilterCatValue.remove(0);
                }
                mFargmentView.findViewById(R.id.ll_filterText1).setVisibility(View.GONE);
                if (PopularLorreniaActivity.strAFilterCatValue.size() == 0) {
                    mFargmentView.findViewById(R.id.ll_lblfilter).setVisibility(View.GONE);
                    img_search_filter.setImageResource(R.drawable.ic_filter_blank);
                }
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
        mFargmentView.findViewById(R.id.img_closeFilter2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopularLorreniaActivity.strFilterCat = "";
                PopularLorreniaActivity.strFilterCatValue = "";
                if (PopularLorreniaActivity.strAFilterCatValue.size() > 1) {
                    PopularLorreniaActivity.strAFilterCatValue.remove(1);
                }
                mFargmentView.findViewById(R.id.ll_filterText2).setVisibility(View.GONE);
                if (PopularLorreniaActivity.strAFilterCatValue.size() == 0) {
                    mFargmentView.findViewById(R.id.ll_lblfilter).setVisibility(View.GONE);
                    img_search_filter.setImageResource(R.drawable.ic_filter_blank);
                }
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
        mFargmentView.findViewById(R.id.img_closeFilter3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopularLorreniaActivity.strFilterCat = "";
                PopularLorreniaActivity.strFilterCatValue = "";
                if (PopularLorreniaActivity.strAFilterCatValue.size() > 2) {
                    PopularLorreniaActivity.strAFilterCatValue.remove(2);
                }
                mFargmentView.findViewById(R.id.ll_filterText3).setVisibility(View.GONE);
                if (PopularLorreniaActivity.strAFilterCatValue.size() == 0) {
                    mFargmentView.findViewById(R.id.ll_lblfilter).setVisibility(View.GONE);
                    img_search_filter.setImageResource(R.drawable.ic_filter_blank);
                }
                mCategoryType = 1;
                // This handler shows the progress dialog rather than the placeholder;
                // parsePlaceResponse and the error handler dismiss both.
                myDialog.ShowProgressDialog(true);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo = 1;
                        getPopulerExpList(mPageNo);
                    }
                }, 180);

            }
        });

        // Hides the error block and shows the placeholder, then rechecks the network 500 ms later.
        // Still offline, the placeholder is swapped back for the error block 200 ms after that.
        // Online, page 1 is requested with isSwipeRefresh set, so the response replaces the whole
        // list.
        getView().findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getView().findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);

                        if (!CheckInternet.isNetwork(context)) {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    showContentPlaceholderAnimation(false);
                                    mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                                }
                            }, 200);
                        } else {
                            mySwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mFargmentView.findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            mPageNo = 1;
                            searchPageNo = 1;
                            isSwipeRefresh = true;
                            getPopulerExpList(mPageNo);
                        }
                    }
                }, 500);
            }
        });

        // Retries the page that failed at the list bottom. The error paths step mPageNo back, so
        // incrementing it here requests the same page again: page 3 fails, mPageNo drops to 2, and
        // the retry asks for 3. Offline, the retry icon is swapped for a progress bar for
        // LIST_BOTTOM_RETRY_DELAY and no request is made.
        getView().findViewById(R.id.imgWallInternetErrorRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckInternet.isNetwork(getActivity())) {
                    getView().findViewById(R.id.llListInternetError).setVisibility(View.GONE);
                    showRecyclerViewLoader();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mPageNo++;
                            getPopulerExpList(mPageNo);
                        }
                    }, 500);
                } else {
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
     * Builds the vertical list and its adapter around mRecyclerDataList. All later updates change
     * that same list in place and then notify the adapter, so giving the field a new list after
     * this point would leave the adapter showing the old one.
     */
    private void setupRecyclerView() {
        mRecyclerDataList = new ArrayList<>();
        templist = new ArrayList<>();
        mRecyclerDataList = new ArrayList<>();
        mySwipeRefreshLayout = (SwipeRefreshLayout) mFargmentView.findViewById(R.id.swipeRefreshLayout);
        mEmptyList = (TextView) mFargmentView.findViewById(R.id.textViewEmptyList);
        mEmptyList.setTypeface(mEmptyList.getTypeface(), Typeface.NORMAL);
        mRecyclerView = (RecyclerView) mFargmentView.findViewById(R.id.recyclerView);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecycaleAdapter = new WallPlacesSearchAdapter(mRecyclerDataList, context, ExPublicEnumVar.ScreenType.popularLocation.toString());
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        mRecycaleAdapter.setOnAdaptorItemClickListener(new WallPlacesSearchAdapter.OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view, String strItemclickType, PlaceResponseModel placeResponseModel) {
                SELECTED_ITEM_POSITION = position;
                PlaceResponseModel mLorreniaPlace = mRecyclerDataList.get(position);
                double tempLat = 0;
                double tempLong = 0;
                try {
                    tempLat = Double.parseDouble(mLorreniaPlace.getPlaceLat());
                    tempLong = Double.parseDouble(mLorreniaPlace.getPlaceLong());
                } catch (Exception e) {

                }
                LatLng latLng = new LatLng(tempLat, tempLong);
                StringBuilder sb = new StringBuilder();
                sb.append(mLorreniaPlace.getPlaceLat());
                sb.append(",");
                sb.append(mLorreniaPlace.getPlaceLong());
                String fromLatLong = sb.toString();

                Intent intent = new Intent(context, PlaceDetailsActivity.class);
                intent.putExtra("from", "0" + "<->" + fromLatLong);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, mLorreniaPlace.getPlaceName());
                intent.putExtra(ExIntentKeys.INTENT_DATA2, mLorreniaPlace.getPlaceName());
                intent.putExtra(ExIntentKeys.INTENT_DATA3, mLorreniaPlace);
                intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.popularLocation.toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST);
            }
        });
    }

    /**
     * Shows the chosen filter chips in a horizontal list. The adapter is bound directly to the
     * static mPopulareFilterList, so chips removed here also disappear from the filter sheet's
     * selection. The list is hidden while no filter is chosen.
     */
    private void setupRecyclerViewSelection() {
        mRecycleViewAddFrnd = (RecyclerView) mFargmentView.findViewById(R.id.recyclerViewSelection);
        mRecycleViewAddFrnd.setNestedScrollingEnabled(true);
        mRecycleViewAddFrnd.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecycleViewAddFrnd.setLayoutManager(layoutManager);
        mRecycleAdapterAddFrnd = new AddPopulerExpFiltterAdapter(PopularLorreniaActivity.mPopulareFilterList, context);
        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        mRecycleViewAddFrnd.setItemAnimator(animator);
        mRecycleViewAddFrnd.setAdapter(mRecycleAdapterAddFrnd);
        if (PopularLorreniaActivity.mPopulareFilterList.size() > 0) {
            mRecycleViewAddFrnd.setVisibility(View.VISIBLE);
            mRecycleAdapterAddFrnd.notifyDataSetChanged();
        } else {
            mRecycleViewAddFrnd.setVisibility(View.GONE);
        }
        mRecycleAdapterAddFrnd.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                // The position is checked against the adapter's own list before removal, so a
                // click on a row index outside that list is ignored. Removal clears the static
                // team list, sets the filter icon to filled or blank by what is left, and reloads
                // page 1 after 180 ms.
                if (mRecycleAdapterAddFrnd.mMasterDataPopularModelList != null && position >= 0 && mRecycleAdapterAddFrnd.mMasterDataPopularModelList.size() > position) {
                    PopularLorreniaActivity.mPopulareFilterList.remove(position);
                    mRecycleAdapterAddFrnd.notifyItemRemoved(position);
                    PopularLorreniaActivity.mPopulareFilterTeamList.clear();
                    if (PopularLorreniaActivity.mPopulareFilterList.size() == 0) {
                        mRecycleViewAddFrnd.setVisibility(View.GONE);
                        img_search_filter.setImageResource(R.drawable.ic_filter_blank);
                    } else {
                        mRecycleViewAddFrnd.setVisibility(View.VISIBLE);
                        img_search_filter.setImageResource(R.drawable.ic_filter_filled);
                    }
                    showContentPlaceholderAnimation(true);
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
     * Shows a new filter sheet each time, with a bundle whose "feedsModel" entry is an empty
     * string; the fragment manager shows it under the sheet's own tag.
     */
    public void showBottomSheetFilterDialog(Context context) {
        BSPopulerExpFilterFragment searchFrindsFragment = new BSPopulerExpFilterFragment();
        Bundle bundle = new Bundle();
        bundle.getString(ExApiKeys.Post_ID, "");
        bundle.putSerializable("feedsModel", "");
        searchFrindsFragment.setArguments(bundle);
        searchFrindsFragment.show(getFragmentManager(), searchFrindsFragment.getTag());
    }

    String strCategoryType;
    List<String> sCategoryTypeTeam;

    /**
     * Builds the category parameter from the chosen filters' lookup codes. List.toString is
     * stripped of its brackets and all whitespace: codes A1 and B2 give "[A1, B2]", then "A1, B2",
     * then "A1,B2". With no filters, mCategoryType is sent instead, for example "1". Offline, no
     * request is made; only the dialog, placeholder and spinner are cleared.
     */
    private void getPopulerExpList(int tempPageNo) {
        if (CheckInternet.isNetwork(context)) {
            if (PopularLorreniaActivity.mPopulareFilterList != null && PopularLorreniaActivity.mPopulareFilterList.size() > 0) {
                sCategoryTypeTeam = new ArrayList<>();
                for (MasterDataModel mMasterDataCategoryModel : PopularLorreniaActivity.mPopulareFilterList) {
                    sCategoryTypeTeam.add(mMasterDataCategoryModel.getLookupCode());
                }
                if (sCategoryTypeTeam != null && sCategoryTypeTeam.size() > 0) {
                    String sCategoryType = sCategoryTypeTeam.toString();
                    if (sCategoryType != null && sCategoryType.length() > 0) {
                        strCategoryType = sCategoryType.replace("[", "").replace("]", "");
                        strCategoryType = strCategoryType.replaceAll("\\s", "");
                    } else {
                        strCategoryType = String.valueOf(mCategoryType);
                    }
                }

            } else {
                strCategoryType = String.valueOf(mCategoryType);
            }

            try {
                WallSearchApiService mWallSearchApiService = ExpApiClient.getWallSearchApiService();
                if (mWallSearchApiService != null) {
                    // Every numeric value goes as a string through "" + concatenation. The user's
                    // latitude and longitude are read from the session on each call, so the newest
                    // stored position is used. The last argument is a single space.
                    Call<PlaceApiBaseModel> call = mWallSearchApiService.getPopularExplurgesListResult(ApplicationClass.getSession().getTokenId(), ApplicationClass.getSession().getPrivateKey(), "" + mSearchType, "" + mSelectMilesRadius, "" + ApplicationClass.getSession().getString(SessionKeys.USER_LATITUDE), "" + ApplicationClass.getSession().getString(SessionKeys.USER_LONGITUDE), strCategoryType, "" + mSearchText, "" + mSortBy, "" + tempPageNo, " ");
                    if (call != null) {
                        call.enqueue(new Callback<PlaceApiBaseModel>() {
                            @Override
                            public void onResponse(Call<PlaceApiBaseModel> call, Response<PlaceApiBaseModel> response) {
                                mySwipeRefreshLayout.setRefreshing(false);
                                parsePlaceResponse(ExApiTags.TAG_POPULAR_EXPLURGES_LIST, call, response);
                            }

                            @Override
                            public void onFailure(Call<PlaceApiBaseModel> call, Throwable t) {
                                String msg = ExpApiClient.getOnFailureResponseSMS(t);
                                handlingApiTResponseError(msg);
                            }
                        });
                    }
                }
            } catch (Exception mEx) {

            }
        } else {
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            mySwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Merges one response page into the list. A successful status first records the search text as
     * loaded. An empty page steps mPageNo back (3 becomes 2, 1 stays 1). When paging, that empty
     * page also removes the loader row and sets pageNotAvailable; otherwise it empties the list. A
     * non-empty page is appended when paging and replaces the list for a refresh or fresh load. A
     * failed status only shows the paging retry bar.
     */
    private void parsePlaceResponse(String requestCode, Call<PlaceApiBaseModel> call, Response<PlaceApiBaseModel> response) {
        myDialog.CancelProgressDialog();
        showContentPlaceholderAnimation(false);
        try {
            PlaceApiBaseModel mPlaceBaseModel = response.body();
            if (mPlaceBaseModel.getStatus()) {
                onSearchText = mSearchText;
                templist = mPlaceBaseModel.getData();
                if (templist.size() == 0) {
                    mPageNo = mPageNo > 1 ? mPageNo - 1 : 1;
                    if (isLoadingData) {
                        hideRecyclerViewLoader();
                        pageNotAvailable = true;
                        isLoadingData = false;
                    } else {
                        mRecyclerDataList.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (isLoadingData) {
                        // The loader row must be removed before addAll, because
                        // hideRecyclerViewLoader removes whatever entry is last; after addAll it
                        // would drop a real place.
                        hideRecyclerViewLoader();
                        mRecyclerDataList.addAll(templist);
                        templist.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                        isLoadingData = false;
                    } else if (isSwipeRefresh) {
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

            } else {
                showPagingRetry();
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
                myDialog.CancelProgressDialog();
                mySwipeRefreshLayout.setRefreshing(false);
                showPagingRetry();
            } catch (Exception mEx) {
                mEx.printStackTrace();
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                mySwipeRefreshLayout.setRefreshing(false);
            }
        }
        // Cleared on every path, including failures, so the next pull-to-refresh is accepted.
        isSwipeRefresh = false;
        // Toggles between the empty state and the list after any outcome; getView() can be null
        // once the view is gone, which this catch absorbs.
        try {
            if (mRecyclerDataList.size() > 0) {
                getView().findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                lblSearchResult.setVisibility(View.GONE);
                getView().findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Clears the dialog, placeholder, spinner and refresh flag. For a timeout or network error
     * during paging, it removes the loader row, steps mPageNo back and shows the bottom retry bar.
     * isLoadingData stays true, so scroll paging stays blocked until that bar's retry. With an
     * empty list it shows the full-screen error with the time-out text; otherwise a snackbar. Any
     * other message gets a generic snackbar.
     */
    private void handlingApiTResponseError(String response) {
        try {
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            mySwipeRefreshLayout.setRefreshing(false);
            isSwipeRefresh = false;
            MyLog.ShowELog("Static Data Response", response);
            if (response.equalsIgnoreCase(VollyError.TIMEOUT_ERROR)) {
                if (isLoadingData) {
                    hideRecyclerViewLoader();
                    mPageNo--;
                    getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                } else {
                    if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        ((TextView) getView().findViewById(R.id.network)).setText(getResources().getString(R.string.internet_error_time_out_text));
                    } else {
                        ExToast.internetConnectionErrorSnackbar(getActivity());
                    }
                }
            } else if (response.equalsIgnoreCase(VollyError.NETWORK_ERROR)) {
                if (isLoadingData) {
                    hideRecyclerViewLoader();
                    mPageNo--;
                    getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
                } else {
                    if (mRecyclerDataList != null && mRecyclerDataList.size() == 0) {
                        getView().findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        ((TextView) getView().findViewById(R.id.network)).setText(getResources().getString(R.string.internet_error_time_out_text));
                    } else {
                        ExToast.internetConnectionErrorSnackbar(getActivity());
                    }
                }
            } else {
                ExToast.custSnackbar(context, getString(R.string.alert_something_went_wrong));
            }
        } catch (Exception mEx) {
        }
    }

    /**
     * True from the moment a scroll-end or bottom retry adds the loader row until a page response
     * clears it; parsePlaceResponse uses it to choose append over replace.
     */
    boolean isLoadingData = false;
    /**
     * Miles text shown in the result label; stays "500" until the seek bar reports a position
     * above 0.
     */
    String mMilesRangeText = "500";

    /**
     * Appends a null entry as the loader row and sets isLoadingData, but only when the list
     * already has rows; with an empty list nothing is added and the flag is left unchanged.
     */
    private void showRecyclerViewLoader() {
        if (mRecyclerDataList.size() > 0) {
            isLoadingData = true;
            mRecyclerDataList.add(null);
            mRecycaleAdapter.notifyItemInserted(mRecyclerDataList.size() - 1);
        }
    }

    /**
     * Removes the last entry whatever it is, assuming it is the null loader row: with 20 places
     * plus the loader the size is 21 and index 20 is removed. The isLoadingData check keeps a
     * fresh load from losing a real row.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mRecyclerDataList.size() > 0) {
            int lastIndex = mRecyclerDataList.size() - 1;
            mRecyclerDataList.remove(lastIndex);
            mRecycaleAdapter.notifyItemRemoved(lastIndex);
        }
    }

    /**
     * Acts only while paging: removes the loader row and steps mPageNo back, so the bottom retry's
     * increment asks for the same page again.
     */
    private void showPagingRetry() {
        if (isLoadingData) {
            hideRecyclerViewLoader();
            mPageNo--;
            getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cancels the search debounce so a scheduled TimerTask does not run after detaching, and
     * unregisters the receiver from the same application-context LocalBroadcastManager it was
     * registered with.
     */
    @Override
    public void onDetach() {
        if (mApplyDelayer != null)
            mApplyDelayer.cancel();
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        super.onDetach();
    }

    /**
     * Any earlier receiver is unregistered before a new one is built, so rebuilding the view does
     * not leave two listening. The handler ignores a "cross" dismissal. With filters chosen, it
     * shows the filled icon and chips and reloads page 1 after 180 ms. With none, it shows the
     * blank icon, hides the chips, resets the category to 1 and reloads only for "apply" or
     * "reset".
     */
    private void initReceivers() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("ACTION_EVENT_BOTTOMSHEET_DISMISS")) {
                    Bundle bundle = intent.getExtras();
                    String actionType = bundle.getString(ExIntentKeys.INTENT_BROADCAST_DATA1);
                    if (!actionType.equalsIgnoreCase("cross")) {
                        if (PopularLorreniaActivity.mPopulareFilterList != null && PopularLorreniaActivity.mPopulareFilterList.size() > 0) {
                            img_search_filter.setImageResource(R.drawable.ic_filter_filled);
                            mRecycleViewAddFrnd.setVisibility(View.VISIBLE);
                            mRecycleAdapterAddFrnd.notifyDataSetChanged();
                            showContentPlaceholderAnimation(true);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPageNo = 1;
                                    getPopulerExpList(mPageNo);
                                }
                            }, 180);
                        } else {
                            img_search_filter.setImageResource(R.drawable.ic_filter_blank);
                            mRecycleViewAddFrnd.setVisibility(View.GONE);
                            mRecycleAdapterAddFrnd.notifyDataSetChanged();
                            mCategoryType = 1;
                            if (actionType.equalsIgnoreCase("apply") || actionType.equalsIgnoreCase("reset") || actionType.equalsIgnoreCase("cross")) {
                                showContentPlaceholderAnimation(true);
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

            }
        };
    }

    /**
     * Needs initReceivers to have created the receiver first. Unregistering before registering
     * keeps one registration for the ACTION_EVENT_BOTTOMSHEET_DISMISS action even if this runs
     * twice.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver((myLocalBroadcastReceiver),
                new IntentFilter("ACTION_EVENT_BOTTOMSHEET_DISMISS"));
    }

    /**
     * Set when a paging request returns an empty page; while it is true onScrolled requests no
     * further pages, and no method in this class sets it back to false.
     */
    private boolean pageNotAvailable = false;
    int iTabRangeSelection = 0;
    private ShimmerFrameLayout mShimmerViewContainer;

    /**
     * Handles string responses tagged API_REQUEST_TAG1 by parsing the JSON into PlaceApiBaseModel,
     * then merging pages like parsePlaceResponse: an empty page steps the page back, and a page is
     * appended while paging or replaces the list otherwise. Other tags only stop the refresh
     * spinner; errors go to handlingApiTResponseError.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String requestCode) {
            mySwipeRefreshLayout.setRefreshing(false);
            if (requestCode.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG1)) {
                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);
                try {
                    PlaceApiBaseModel mPlaceBaseModel = (PlaceApiBaseModel) JsonUtil.convertJsonToModel(response, PlaceApiBaseModel.class);
                    if (mPlaceBaseModel.getStatus()) {
                        onSearchText = mSearchText;
                        templist = mPlaceBaseModel.getData();
                        if (templist.size() == 0) {
                            mPageNo = mPageNo > 1 ? mPageNo - 1 : 1;
                            if (isLoadingData) {
                                hideRecyclerViewLoader();
                                pageNotAvailable = true;
                            } else {
                                mRecyclerDataList.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (isLoadingData) {
                                hideRecyclerViewLoader();
                                mRecyclerDataList.addAll(templist);
                                templist.clear();
                                mRecycaleAdapter.notifyDataSetChanged();
                                isLoadingData = false;
                            } else if (isSwipeRefresh) {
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
                } catch (Exception ex) {
                    try {
                        ex.printStackTrace();
                        myDialog.CancelProgressDialog();
                        mySwipeRefreshLayout.setRefreshing(false);
                    } catch (Exception mEx) {
                        mEx.printStackTrace();
                        myDialog.CancelProgressDialog();
                        showContentPlaceholderAnimation(false);
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }
                try {
                    if (mRecyclerDataList.size() > 0) {
                        getView().findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        lblSearchResult.setVisibility(View.GONE);
                        getView().findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void getResponseError(String response, String requestCode) {
            handlingApiTResponseError(response);
        }
    };

    /**
     * Debounces keyword searches by 1000 ms on a Timer thread, then moves to the UI thread because
     * the views and adapter are touched there. The task does nothing if the fragment has detached.
     * At firing time it reads the current mSearchText, not the captured value, and requests only
     * if that text still has two or more trimmed characters. Typing "cafe" quickly leaves one
     * request, 1000 ms after the last key.
     */
    private void searchExpluegerByKeyHandler(final String searchTextValue, final int pSearchPageNo) {
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mSearchText) && mSearchText.trim().length() >= 2) {
                            showContentPlaceholderAnimation(true);
                            getPopulerExpList(pSearchPageNo);
                        }
                    }
                });
            }
        }, 1000);
    }

    /**
     * Same cancel-and-reschedule debounce as the keyword search, but after 600 ms and with no
     * length check, so clearing or shortening the text always reloads the requested page.
     */
    private void callPopulerExpListByKeyHandler(final int pSearchPageNo) {
        if (mApplyDelayer != null) {
            mApplyDelayer.cancel();
            mApplyDelayer.purge();
        }
        mApplyDelayer = new Timer();
        mApplyDelayer.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showContentPlaceholderAnimation(true);
                        getPopulerExpList(pSearchPageNo);
                    }
                });
            }
        }, 600);
    }

    IndicatorSeekBar mIndicatorSeekBar;
    /**
     * txtSeekBar1 to txtSeekBar6 are the tick labels, with the selected one tinted blue;
     * txtSeekBar11 to txtSeekBar16 are markers of which exactly one is visible, matching the same
     * tick.
     */
    TextViewFont txtSeekBar1, txtSeekBar2, txtSeekBar3, txtSeekBar4, txtSeekBar5, txtSeekBar6;
    TextViewFont txtSeekBar11, txtSeekBar12, txtSeekBar13, txtSeekBar14, txtSeekBar15, txtSeekBar16;

    /**
     * Loads the miles array, finds the seek bar and its labels, and highlights tick 0. Every seek
     * event sets the radius from progress and posts a reload 600 ms later after removing all
     * pending handler callbacks, so dragging across ticks ends in one request once the thumb
     * rests. Offline, only a snackbar shows.
     */
    private void initSeekBarRange() {
        mMilesRangeList = getResources().getStringArray(R.array.miles_range_array);
        mIndicatorSeekBar = (IndicatorSeekBar) mFargmentView.findViewById(R.id.indicatorSeekBar);
        txtSeekBar1 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar1);
        txtSeekBar2 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar2);
        txtSeekBar3 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar3);
        txtSeekBar4 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar4);
        txtSeekBar5 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar5);
        txtSeekBar6 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar6);
        txtSeekBar11 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar11);
        txtSeekBar12 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar12);
        txtSeekBar13 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar13);
        txtSeekBar14 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar14);
        txtSeekBar15 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar15);
        txtSeekBar16 = (TextViewFont) mFargmentView.findViewById(R.id.txtSeekBar16);
        initSeekBarText(0);

        // The indicator template puts the tick's text before " Miles"; the listener sets it again
        // on every touch and seek event.
        mIndicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT} Miles");// tick thumb special text.
        mIndicatorSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Only positions above 0 move the highlight and update mMilesRangeText; moving
                // back to position 0 leaves the previous highlight and label text in place.
                if (seekParams.thumbPosition > 0) {
                    int mPos = seekParams.thumbPosition;
                    initSeekBarText(mPos);
                    mMilesRangeText = seekParams.tickText;
                    lblSearchResult.setVisibility(View.VISIBLE);
                    showListSearchResultLable("" + mRecyclerDataList.size(), mSearchText, mMilesRangeText);
                }
                mIndicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT} Miles");
                try {
                    mSelectMilesRadius = seekParams.progress;
                } catch (Exception mEx) {

                }
                if (CheckInternet.isNetwork(context)) {
                    showContentPlaceholderAnimation(true);
                    // Removing every callback on mHandler also cancels a filter or broadcast
                    // reload still waiting its 180 ms, so the radius reload is the only one left.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPageNo = 1;
                            // Empties the list before the request so the old radius's places are
                            // not shown while the new ones load.
                            mRecyclerDataList.clear();
                            mRecycaleAdapter.notifyDataSetChanged();
                            getPopulerExpList(mPageNo);
                        }
                    }, 600);
                } else {
                    ExToast.internetConnectionErrorSnackbar(context);
                }
                Log.i("onSeeking", "seekBar " + seekParams.seekBar);
                Log.i("onSeeking", "progress " + seekParams.progress);
                Log.i("onSeeking", "progressFloat " + seekParams.progressFloat);
                Log.i("onSeeking", "fromUser " + seekParams.fromUser);
                Log.i("onSeeking", "thumbPosition " + seekParams.thumbPosition + " mSelectMilesRadius " + mSelectMilesRadius);
                Log.i("onSeeking", "tickText " + seekParams.tickText);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                mIndicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT} Miles");
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                mIndicatorSeekBar.setIndicatorTextFormat("${TICK_TEXT} Miles");
            }
        });
    }

    /**
     * Positions 0 to 5 tint tick label pos+1 blue and the rest dark, and show only marker pos+1:
     * position 2 tints txtSeekBar3 and shows txtSeekBar13. Any other position changes nothing.
     */
    private void initSeekBarText(int pos) {
        switch (pos) {
            case 0:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.black_text_xx));

                txtSeekBar11.setVisibility(View.VISIBLE);
                txtSeekBar12.setVisibility(View.INVISIBLE);
                txtSeekBar13.setVisibility(View.INVISIBLE);
                txtSeekBar14.setVisibility(View.INVISIBLE);
                txtSeekBar15.setVisibility(View.INVISIBLE);
                txtSeekBar16.setVisibility(View.INVISIBLE);
                break;
            case 1:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.black_text_xx));

                txtSeekBar11.setVisibility(View.INVISIBLE);
                txtSeekBar12.setVisibility(View.VISIBLE);
                txtSeekBar13.setVisibility(View.INVISIBLE);
                txtSeekBar14.setVisibility(View.INVISIBLE);
                txtSeekBar15.setVisibility(View.INVISIBLE);
                txtSeekBar16.setVisibility(View.INVISIBLE);
                break;
            case 2:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.black_text_xx));

                txtSeekBar11.setVisibility(View.INVISIBLE);
                txtSeekBar12.setVisibility(View.INVISIBLE);
                txtSeekBar13.setVisibility(View.VISIBLE);
                txtSeekBar14.setVisibility(View.INVISIBLE);
                txtSeekBar15.setVisibility(View.INVISIBLE);
                txtSeekBar16.setVisibility(View.INVISIBLE);
                break;
            case 3:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.black_text_xx));

                txtSeekBar11.setVisibility(View.INVISIBLE);
                txtSeekBar12.setVisibility(View.INVISIBLE);
                txtSeekBar13.setVisibility(View.INVISIBLE);
                txtSeekBar14.setVisibility(View.VISIBLE);
                txtSeekBar15.setVisibility(View.INVISIBLE);
                txtSeekBar16.setVisibility(View.INVISIBLE);
                break;
            case 4:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.black_text_xx));

                txtSeekBar11.setVisibility(View.INVISIBLE);
                txtSeekBar12.setVisibility(View.INVISIBLE);
                txtSeekBar13.setVisibility(View.INVISIBLE);
                txtSeekBar14.setVisibility(View.INVISIBLE);
                txtSeekBar15.setVisibility(View.VISIBLE);
                txtSeekBar16.setVisibility(View.INVISIBLE);
                break;
            case 5:
                txtSeekBar1.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar2.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar3.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar4.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar5.setTextColor(getResources().getColor(R.color.black_text_xx));
                txtSeekBar6.setTextColor(getResources().getColor(R.color.blue_seekbar_indicator));

                txtSeekBar11.setVisibility(View.INVISIBLE);
                txtSeekBar12.setVisibility(View.INVISIBLE);
                txtSeekBar13.setVisibility(View.INVISIBLE);
                txtSeekBar14.setVisibility(View.INVISIBLE);
                txtSeekBar15.setVisibility(View.INVISIBLE);
                txtSeekBar16.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds an HTML label with the search text and miles in bold: "cafe" and "25" give "result
     * found for cafe in 25 Miles". Without search text it reads "result found in 25 Miles". The
     * count passed as msg does not appear in either text.
     */
    private void showListSearchResultLable(String msg, String mResultString, String mMilesRangeText) {
        lblSearchResult.setVisibility(View.VISIBLE);
        String mTempTextString = "";
        if (mResultString != null && mResultString.length() > 0) {
            mTempTextString = "<b></b> result found for <b>" + mResultString + "</b>" + " in <b>" + mMilesRangeText + "</b>" + " Miles";
        } else {
            mTempTextString = "<b></b> result found in <b>" + mMilesRangeText + "</b>" + " Miles";
        }
        lblSearchResult.setText(Html.fromHtml(mTempTextString));
    }

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = (ShimmerFrameLayout) mFargmentView.findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows and starts, or hides and stops, the shimmer placeholder; mShimmerViewContainer must
     * already be set by initContentPlaceholderAnimation.
     */
    private void showContentPlaceholderAnimation(boolean isVisible) {
        if (isVisible) {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();
        } else {
            mFargmentView.findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();
        }
    }

    //call in list last
    private void showInternetErrorOnBottom(boolean isVisible, String message) {
        // A non-empty message shows the no-more-places string resource rather than the message
        // itself; both calls in this class pass "", so the bar keeps its existing text.
        if (isVisible) {
            getView().findViewById(R.id.llListInternetError).setVisibility(View.VISIBLE);
            if (!message.isEmpty()) {
                ((TextView) getView().findViewById(R.id.txtWallListInternetError)).setText(getString(R.string.no_more_lorrenia_available));
            }
        } else {
            getView().findViewById(R.id.llListInternetError).setVisibility(View.GONE);
        }
    }

    /**
     * When place details returns, the tapped row is redrawn whatever the result code, so changes
     * made on that screen to the shared place object can show; exceptions from the refresh are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.ShowELog("", "Following requestCode " + requestCode);
        try {
            if (requestCode == ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST) {
                mRecycaleAdapter.notifyItemChanged(SELECTED_ITEM_POSITION);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Public entry point for applying the current static filter list: it shows or hides the chip
     * row, resets the category to 1 when no filter remains, and in both cases reloads page 1 after
     * 180 ms. Unlike the broadcast handler, it leaves the filter icon unchanged.
     */
    public void updatePlaceFilter() {
        if (PopularLorreniaActivity.mPopulareFilterList != null && PopularLorreniaActivity.mPopulareFilterList.size() > 0) {
            mRecycleViewAddFrnd.setVisibility(View.VISIBLE);
            mRecycleAdapterAddFrnd.notifyDataSetChanged();
            showContentPlaceholderAnimation(true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPageNo = 1;
                    getPopulerExpList(mPageNo);
                }
            }, 180);
        } else {
            mRecycleViewAddFrnd.setVisibility(View.GONE);
            mRecycleAdapterAddFrnd.notifyDataSetChanged();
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
    }

}
