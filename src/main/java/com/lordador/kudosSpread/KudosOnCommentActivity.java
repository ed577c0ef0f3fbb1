/*
 * Shows a paged list of the users who gave kudos on a say, fetched from the saysUserKudosList
 * endpoint. onCreate applies the light or dark theme, binds views and listeners and builds the
 * adapter over kudosSpreadList. If the device is online it shows the shimmer placeholder and
 * requests page 1; otherwise it shows the network error layout. Scrolling down appends a null
 * loader row and requests the next page, and the shared ResponseListener either replaces the list
 * or appends to it depending on isLoadingData. Item clicks open either a spread post list or the
 * tapped user's profile.
 */
package com.lordador.kudosSpread;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.kudos.KudosBaseResponse;
import com.lorrenia.models_module.kudos.KudosResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.ExpApiService;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.KudosAdapter;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KudosOnCommentActivity extends AppCompatActivity implements RecycleListener {
    private RecyclerView setupRecyclerView;
    private KudosAdapter mRecyclerAdapter;
    Context mContext;
    private TextView close;
    TextViewMediumFont kudos;
    private ImageView kudoImg;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Page being requested. It is incremented before each scroll load and stepped back by one when
     * a page comes back empty or fails, never going below 1.
     */
    private int pageNo = 1;
    private String mPostId = "", mSayId = "", Actvity = "";
    /**
     * Holds only the page just parsed. Its items are copied into kudosSpreadList and the list is
     * then cleared.
     */
    private List<KudosResponse> teamKudosSpreadList = new ArrayList<>();
    /**
     * Backing list shared with the adapter. While a page is loading, its last element is a null
     * loader row.
     */
    private List<KudosResponse> kudosSpreadList = new ArrayList<>();
    private Handler mHandler = new Handler();
    KudosBaseResponse kudosBaseResponse;
    int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0;
    /**
     * noMoreData stops all further scroll loads. isLoadingData is true from the moment the loader
     * row is added until it is removed, and it also tells the response handler to append rather
     * than replace.
     */
    boolean noMoreData = false, isLoadingData = false;
    /**
     * Expected page size. A later page with fewer items than this marks the end of the list.
     */
    int mPageCount = ExCommonVar.PAGE_LIMIT_KUDOS_SPREAD;
    /**
     * Handles responses for every request made by callApi, whether a first load, a refresh or a
     * scroll load.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String res, String url) {
            // The placeholder is hidden for any response, even one whose url does not match below.
            showContentPlaceholderAnimation(false);
            if (url.equalsIgnoreCase((ExApiUrls.saysUserKudosList))) {
                try {
                    kudosBaseResponse = (KudosBaseResponse) JsonUtil.convertJsonToModel(res, KudosBaseResponse.class);
                    try {
                        // If the page count is missing or not numeric, the previous value is kept,
                        // starting from ExCommonVar.PAGE_LIMIT_KUDOS_SPREAD.
                        mPageCount = Integer.parseInt(kudosBaseResponse.getPageCount());
                    } catch (Exception ex) {
                        // Ignore invalid page count
                    }
                    teamKudosSpreadList = kudosBaseResponse.getData();
                    // A null data list throws here. The catch below then treats it as a failed
                    // load.
                    if (teamKudosSpreadList.size() == 0) {
                        // Steps back so pageNo names the last page that had data. For example, an
                        // empty page 3 leaves pageNo at 2, and noMoreData then stops further
                        // requests.
                        pageNo = pageNo > 1 ? pageNo - 1 : 1;
                        noMoreData = true;
                        hideRecyclerViewLoader();
                    } else {
                        if (isLoadingData) {
                            // The size check only runs for appended pages, so a short first page
                            // does not set noMoreData. For example, with mPageCount 10, a second
                            // page of 4 items sets noMoreData and shows the toast.
                            if (teamKudosSpreadList.size() < mPageCount) {
                                noMoreData = true;
                                ExToast.showToast(mContext, getResources().getString(R.string.no_more_data_on_list));

                            }
                            // The null loader row must be removed before addAll, or it would stay
                            // in the middle of the list.
                            hideRecyclerViewLoader();
                            kudosSpreadList.addAll(teamKudosSpreadList);
                            teamKudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            // A first load or a refresh replaces the list instead of appending to
                            // it.
                            kudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                            kudosSpreadList.addAll(teamKudosSpreadList);
                            teamKudosSpreadList.clear();
                            mRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Ignore invalid kudos response
                    onKudosLoadFailed();
                }
            }
        }

        // The error handler rolls back pageNo or shows the error layout through onKudosLoadFailed.
        @Override
        public void getResponseError(String res, String url) {
            // Errors close the shared progress dialog, log the body and hide the shimmer
            // placeholder.
            BaseActivity.myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", res);
            showContentPlaceholderAnimation(false);
            onKudosLoadFailed();
        }
    };
    /**
     * One instance is reused and overwritten on every profile click.
     */
    FrndListModel frndListModel = new FrndListModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kudos);
        mContext = this;
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.ful_transparent));
        // Picks dark or light drawables and colours for the sheet, the toolbar and its divider
        // line.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.ll_top_corner_white).setBackground(getResources().getDrawable(R.drawable.top_corner_white_dark_mode));
            findViewById(R.id.RV_title).setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.toolbar_line).setBackground(getResources().getDrawable(R.drawable.line_dark_mode));
        } else {
            findViewById(R.id.ll_top_corner_white).setBackground(getResources().getDrawable(R.drawable.top_corner_white));
            findViewById(R.id.RV_title).setBackgroundColor(getResources().getColor(R.color.normal_mode_toolbar_background_color));
            findViewById(R.id.toolbar_line).setBackground(getResources().getDrawable(R.drawable.line));
        }
        initviews();
        initListener();
        setupRecyclerView();

        // Connectivity is only checked here at start. If offline, nothing is requested until the
        // refresh button is pressed.
        if (CheckInternet.isNetwork(mContext)) {

            showContentPlaceholderAnimation(true);
            callApi(pageNo);

        } else {
            findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);

        }
    }


    private void initviews() {
        kudoImg = (ImageView) findViewById(R.id.kudoImg);
        close = (TextView)findViewById(R.id.close);
        kudos = (TextViewMediumFont) findViewById(R.id.kudos);
        // getStringExtra returns null when an extra is absent, so mPostId is null-checked in
        // itemClicked.
        mPostId = getIntent().getStringExtra(ExIntentKeys.INTENT_POST_ID);
        mSayId = getIntent().getStringExtra(ExIntentKeys.INTENT_SAY_ID);
        Actvity = getIntent().getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE);
        setupRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mShimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
    }

    private void initListener() {
        // The sheet background, the close text and the toolbar icon all close the screen with the
        // same slide-down animation.
        findViewById(R.id.rl_preview_bottom_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);

            }
        });
        findViewById(R.id.img_toolbar_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
            }
        });
        // Refresh hides the error layout and shows the placeholder, then checks connectivity again
        // after 200 ms.
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                findViewById(R.id.layout_own_network_error).setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CheckInternet.isNetwork(mContext)) {
                            // Starts again from page 1. Because isLoadingData is false, the
                            // response replaces the list.
                            pageNo = 1;
                            callApi(pageNo);
                        } else {
                            // Still offline: after a further 500 ms the placeholder is hidden and
                            // the error layout shown again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showContentPlaceholderAnimation(false);
                                    findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);

                                }
                            }, 500);

                        }
                    }
                }, 200);
            }
        });
        setupRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // isLoadingData is set at once by showRecyclerViewLoader. This stops repeated
                // onScrolled calls during the 700 ms delay from queuing more requests.
                if (!isLoadingData && !noMoreData) {
                    // Lists shorter than 10 items never trigger paging.
                    if (kudosSpreadList.size() < 10) {
                    } else {
                        LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        visibleThreshold = kudosSpreadList.size();
                        // visibleThreshold equals the list size, so the test almost always passes
                        // on a downward scroll. For example, with 10 items reported and the last
                        // visible at position 3, 10 <= 13 passes.
                        if (dy > 0 && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (CheckInternet.isNetwork(mContext)) {
                                showRecyclerViewLoader();
                                // The loader row is shown first, and the page is requested after
                                // 700 ms.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageNo++;
                                        callApi(pageNo);
                                    }
                                }, 700);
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
    }



    /**
     * Adds a null sentinel row as the loader. Nothing is added to an empty list, and isLoadingData
     * stays false in that case.
     */
    private void showRecyclerViewLoader() {
        if (kudosSpreadList.size() > 0) {
            isLoadingData = true;
            kudosSpreadList.add(null);
            mRecyclerAdapter.notifyItemInserted(kudosSpreadList.size() - 1);
        }
    }

    /**
     * Removes the last element, which is assumed to be the sentinel added by
     * showRecyclerViewLoader. It only does so while isLoadingData is true.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && kudosSpreadList.size() > 0) {
            isLoadingData = false;
            kudosSpreadList.remove(kudosSpreadList.size() - 1);
            mRecyclerAdapter.notifyItemRemoved(kudosSpreadList.size());
        }
    }
    /**
     * Handles both parse failures and error responses.
     */
    private void onKudosLoadFailed() {
        if (isLoadingData) {
            // A failed scroll load rolls back, so the next scroll retries the same page. For
            // example, a failed page 3 leaves pageNo at 2, and the next scroll increments it back
            // to 3.
            pageNo = pageNo > 1 ? pageNo - 1 : 1;
            hideRecyclerViewLoader();
        } else if (kudosSpreadList.isEmpty()) {
            findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        setupRecyclerView.setLayoutManager(linearLayoutManager);
        kudos.setText(getString(R.string.kudos));
        kudoImg.setVisibility(View.VISIBLE);
        // The adapter holds the same list instance, so changes to kudosSpreadList only appear
        // after notify calls.
        mRecyclerAdapter = new KudosAdapter(kudosSpreadList, this, 0, ExPublicEnumVar.ScreenType.say.name());
        setupRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.notifyDataSetChanged();
        mRecyclerAdapter.setClickListener(this);
    }

    /**
     * Sends a POST with the session keys from BaseActivity, the say id and the page number. The
     * result arrives on responceLisnter.
     */
    private void callApi(final int pNo) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY);
        map.put(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY);
        map.put(ExApiKeys.Says_ID, mSayId);
        map.put(ExApiKeys.Page_No, "" + pNo);
        ExpApiService apiService = ExpApiClient.getExpAPiService();
        // The endpoint url is passed as the tag as well; getResponse compares it to choose the
        // handler.
        ExpApiClient.enqueueCallback(apiService.getApiPOSTResult(ExApiUrls.saysUserKudosList, ExApiUrls.saysUserKudosList, map), ExApiUrls.saysUserKudosList, responceLisnter);
    }

    @Override
    public void itemClicked(String responseType, View view, int position) {
        // The spread-count view opens the user's spread post list, but only when a non-empty post
        // id was supplied. Any other view opens the user's profile.
        if (view.getId() == R.id.llSpreadCount) {
            String userToken = kudosSpreadList.get(position).getUserTokenKey();
            if (mPostId != null && mPostId.length() > 0) {
                ActivityUtills.getInstance().intentUserSpreadPostListActivity(KudosOnCommentActivity.this, ExPublicEnumVar.ScreenType.kudosDetails.toString(), mPostId, userToken, kudosSpreadList.get(position).getUserFirstName());
            }
        } else {
            // Negative positions are ignored on the profile path only.
            if (position >= 0) {
                frndListModel.setImage(kudosSpreadList.get(position).getUserProfilePic());
                frndListModel.setTokenId(kudosSpreadList.get(position).getUserTokenKey());
                frndListModel.setMiles(kudosSpreadList.get(position).getMilesExplurged());
                // The user token is used as both the token id and the user id. Fellow status is
                // blanked.
                frndListModel.setUserId(kudosSpreadList.get(position).getUserTokenKey());
                frndListModel.setName(kudosSpreadList.get(position).getUserFirstName());
                frndListModel.setFellowStatus("");
                ActivityUtills.intentNewProfileScreen(KudosOnCommentActivity.this, frndListModel);
            }
        }
    }
    /**
     * Back uses the same slide-down exit animation as the close handlers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }
    /**
     * Shows the placeholder layout and starts the shimmer together, or hides the layout and stops
     * the shimmer together.
     */
    private void showContentPlaceholderAnimation(boolean show) {
        if (show) {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
            mShimmerViewContainer.startShimmer();

        } else {
            findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
            mShimmerViewContainer.stopShimmer();

        }
    }
}
