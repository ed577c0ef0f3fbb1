/*
 * Shows a paged list of the users who gave kudos to, or spread, one post, picked by the "Actvity"
 * extra. onCreate reads the intent, wires the listeners and builds the adapter, then requests page
 * 1. Each page arrives in the shared ResponseListener. It replaces the list, or appends to it
 * while a scroll-triggered load is pending. pageNo, isLoadingData and noMoreData are shared by the
 * scroll listener, the response handler and the failure path, and a null row at the end of the
 * list stands for the in-list loader.
 */
package com.lordador.kudosSpread;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Adapters.KudosAdapter;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class KudosActivity extends AppCompatActivity implements RecycleListener {
    Context mContext;
    /**
     * Page to request next. It starts at 1, goes up once per scroll load and steps back when a
     * load returns nothing or fails.
     */
    private int pageNo = 1;
    private String postId = "";
    /**
     * Mode string from the intent. "Kudos" in any case picks the kudos API and header, and
     * anything else picks the spread one.
     */
    private String Actvity = "";
    private RecyclerView setupRecyclerView;
    private KudosAdapter mRecyclerAdapter;
    /**
     * Holds only the page just parsed. Its rows are moved into kudosSpreadList and then it is
     * cleared.
     */
    private List<KudosResponse> teamKudosSpreadList = new ArrayList<>();
    /**
     * Backing list of the adapter, so every change here is followed by a notify call.
     */
    private List<KudosResponse> kudosSpreadList = new ArrayList<>();
    private Handler mHandler = new Handler();
    KudosBaseResponse kudosBaseResponse;
    int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0;
    /**
     * Set once a page comes back empty or short, and it stops any further scroll loads.
     */
    boolean noMoreData = false;
    /**
     * True while the loader row is in the list. It also tells the response handler to append
     * rather than replace.
     */
    boolean isLoadingData = false;
    /**
     * Expected page size for kudos. It is replaced by the server's page count when that parses as
     * an integer, and a shorter page means the end.
     */
    int mPageCount = ExCommonVar.PAGE_LIMIT_KUDOS_SPREAD;
    private ImageView kudoImg;
    private TextView close;
    TextViewMediumFont kudos;
    private ShimmerFrameLayout mShimmerViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kudos);
        mContext = this;
        Window window = getWindow();

        // Lets the window draw the status bar background, so the transparent color set next takes
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.ful_transparent));

        // initviews runs first because it reads the extras and views that initListener and
        // setupRecyclerView use.
        initviews();
        initListener();
        setupRecyclerView();
        // Without a connection no request is made and only the error layout shows, and its refresh
        // button retries.
        if (CheckInternet.isNetwork(mContext)) {
            showContentPlaceholderAnimation(true);
            callApi(pageNo);
        } else {
            findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
        }
        // A missing "requestFrom" extra makes equals throw, and the empty catch then leaves the
        // layout unchanged.
        try {
            String screenType = getIntent().getStringExtra("requestFrom");
            if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                RelativeLayout rl_preview_bottom_sheet = findViewById(R.id.rl_preview_bottom_sheet);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_preview_bottom_sheet.getLayoutParams();
                // Sets the bottom sheet to a third of the screen width, for example 360 px on a
                // display 1080 px wide.
                int slideLayoutHeight = getResources().getDisplayMetrics().widthPixels / 3;
                params.height = slideLayoutHeight;
            }
        } catch (Exception e) {
        }
    }

    private void initviews() {
        kudoImg = findViewById(R.id.kudoImg);
        close = findViewById(R.id.close);
        kudos = findViewById(R.id.kudos);
        postId = getIntent().getStringExtra(ExApiKeys.Post_ID);
        Actvity = getIntent().getStringExtra("Actvity");
        setupRecyclerView = findViewById(R.id.recyclerView);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }


    private void initListener() {
        // The backdrop, the close text and the toolbar icon all close the screen with the same
        // slide-down animation.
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
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_own_network_error).setVisibility(View.GONE);
                showContentPlaceholderAnimation(true);
                // Waits 200 ms after showing the shimmer before checking the network again. On
                // success page 1 reloads, otherwise the error layout returns after another 500 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CheckInternet.isNetwork(mContext)) {
                            // Resets paging so the reload starts from the first page.
                            KudosActivity.this.pageNo = 1;
                            callApi(pageNo);
                        } else {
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
                // Scroll loads are skipped while one is pending, after the end is reached, or
                // while fewer than 10 rows are shown.
                if (!isLoadingData && !noMoreData && kudosSpreadList.size() >= 10) {
                    LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // The threshold equals the whole list size. With 10 rows, 10 items and the
                    // last visible item at position 3, 10 <= 13 holds, so the next page is fetched
                    // on the first downward scroll.
                    visibleThreshold = kudosSpreadList.size();
                    if (dy > 0) {
                        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (CheckInternet.isNetwork(mContext)) {
                                // Adding the loader row sets isLoadingData, which keeps further
                                // scroll events from queuing another request during the 700 ms
                                // wait.
                                showRecyclerViewLoader();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The page is incremented only when the delayed call runs,
                                        // and it is rolled back if the load fails or returns
                                        // nothing.
                                        KudosActivity.this.pageNo++;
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
     * One instance is reused for every profile tap, and each tap overwrites its fields before
     * opening the profile.
     */
    FrndListModel frndListModel = new FrndListModel();

    /**
     * Does nothing on an empty list, so isLoadingData stays false in that case.
     */
    private void showRecyclerViewLoader() {
        if (kudosSpreadList.size() > 0) {
            isLoadingData = true;
            kudosSpreadList.add(null);// null object for loader
            mRecyclerAdapter.notifyItemInserted(kudosSpreadList.size() - 1);
        }
    }

    /**
     * Removes the last row, which is the null loader added by showRecyclerViewLoader.
     * isLoadingData keeps a real row from being removed.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && kudosSpreadList.size() > 0) {
            isLoadingData = false;
            kudosSpreadList.remove(kudosSpreadList.size() - 1);// remove object to remove loader
            // After removal the size equals the old loader index, so size() is the position passed
            // here.
            mRecyclerAdapter.notifyItemRemoved(kudosSpreadList.size());
        }
    }

    /**
     * Rolls pageNo back only for a failed scroll load. For example 3 becomes 2, so the next scroll
     * asks for page 3 again, while a failed first load keeps 1.
     */
    private void handleLoadFailure() {
        if (isLoadingData) {
            pageNo = pageNo > 1 ? pageNo - 1 : 1;
        }
        hideRecyclerViewLoader();
        // The error layout appears only when no rows remain, so a failure after earlier pages
        // keeps those rows on screen.
        if (kudosSpreadList.isEmpty()) {
            findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        setupRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets mode 0 for kudos and 1 for spread, and the header text and icon follow
        // the same choice.
        if (Actvity.equalsIgnoreCase("Kudos")) {
            kudos.setText("Kudos");
            kudoImg.setVisibility(View.VISIBLE);
            mRecyclerAdapter = new KudosAdapter(kudosSpreadList, this, 0, ExPublicEnumVar.ScreenType.kudosDetails.name());
        } else {
            kudoImg.setImageResource(R.drawable.ic_ex_spread_blue);
            kudos.setText("Spread");
            mRecyclerAdapter = new KudosAdapter(kudosSpreadList, this, 1, ExPublicEnumVar.ScreenType.kudosDetails.name());
        }
        setupRecyclerView.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.notifyDataSetChanged();
        // The click listener is this activity, whose itemClicked reads rows by adapter position.
        mRecyclerAdapter.setClickListener(this);
    }

    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiUrl) {
            // The shimmer is hidden first for every response, whichever API it came from.
            showContentPlaceholderAnimation(false);
            // Both requests share this listener, so the API URL tag passed to enqueueCallback
            // picks the branch.
            if (apiUrl.equalsIgnoreCase(ExApiUrls.Api_PostKudosList)) {
                try {
                    kudosBaseResponse = JsonUtil.convertJsonToModel(response, KudosBaseResponse.class);
                    try {
                        // A missing or non-numeric page count keeps the previous value.
                        mPageCount = Integer.parseInt(kudosBaseResponse.getPageCount());
                    } catch (Exception e) {
                    }

                    teamKudosSpreadList = kudosBaseResponse.getData();
                    // An empty page marks the end and drops the loader without touching the rows
                    // already shown.
                    if (teamKudosSpreadList.isEmpty()) {
                        pageNo = pageNo > 1 ? pageNo - 1 : 1;
                        noMoreData = true;
                        hideRecyclerViewLoader();
                        return;
                    }
                    // A pending scroll load appends. Otherwise this is a first load or a refresh,
                    // and the list is replaced.
                    if (isLoadingData) {
                        // A page shorter than the expected size is the last one. With a page count
                        // of 20, a page of 12 rows sets noMoreData and shows a toast, but the 12
                        // rows are still added.
                        if (teamKudosSpreadList.size() < mPageCount) {
                            noMoreData = true;
                            ExToast.showToast(mContext, getResources().getString(R.string.no_more_data_on_list));
                        }
                        // The loader row goes before the new rows are added, or the null would end
                        // up in the middle of the list.
                        hideRecyclerViewLoader();
                        kudosSpreadList.addAll(teamKudosSpreadList);
                        teamKudosSpreadList.clear();
                        mRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        kudosSpreadList.clear();
                        mRecyclerAdapter.notifyDataSetChanged();
                        kudosSpreadList.addAll(teamKudosSpreadList);
                        teamKudosSpreadList.clear();
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any error while parsing or handling the page goes through the same rollback
                    // as a network error.
                    handleLoadFailure();
                }
            } else if (apiUrl.equalsIgnoreCase(ExApiUrls.Api_PostShareList)) {
                try {
                    kudosBaseResponse = JsonUtil.convertJsonToModel(response, KudosBaseResponse.class);
                    teamKudosSpreadList = kudosBaseResponse.getData();
                    if (teamKudosSpreadList.size() == 0) {
                        pageNo = pageNo > 1 ? pageNo - 1 : 1;
                        noMoreData = true;
                        hideRecyclerViewLoader();
                        return;
                    }
                    if (isLoadingData) {
                        // Mirrors the kudos branch, but always compares against the fixed page
                        // limit instead of a server page count.
                        if (teamKudosSpreadList.size() < ExCommonVar.PAGE_LIMIT_KUDOS_SPREAD) {
                            noMoreData = true;
                            ExToast.showToast(mContext, getResources().getString(R.string.no_more_data_on_list));
                        }
                        hideRecyclerViewLoader();
                        kudosSpreadList.addAll(teamKudosSpreadList);
                        teamKudosSpreadList.clear();
                        mRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        kudosSpreadList.clear();
                        mRecyclerAdapter.notifyDataSetChanged();
                        kudosSpreadList.addAll(teamKudosSpreadList);
                        teamKudosSpreadList.clear();
                        mRecyclerAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    handleLoadFailure();
                }
            }
        }

        @Override
        public void getResponseError(String error, String apiUrl) {
            // On error the shared progress dialog is cancelled, and the shimmer and the in-list
            // loader are taken down.
            BaseActivity.myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            handleLoadFailure();
            MyLog.ShowELog(" Data Response", error);
        }
    };

    /**
     * The parameter shadows the field, so callers pass the page they want. It is sent as a string
     * along with the session token and private key.
     */
    private void callApi(int pageNo) {
        // The same mode test as in setupRecyclerView picks the endpoint, which keeps the list and
        // the adapter mode in step.
        if (Actvity.equalsIgnoreCase("Kudos")) {
            ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService()
                            .getPostKudosListResult(ApplicationClass.getSession().getTokenId(),
                                    ApplicationClass.getSession().getPrivateKey(),
                                    postId, String.valueOf(pageNo)),
                    ExApiUrls.Api_PostKudosList, responceLisnter);
        } else {
            ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService()
                            .getPostShareListResult(ApplicationClass.getSession().getTokenId(),
                                    ApplicationClass.getSession().getPrivateKey(),
                                    postId, String.valueOf(pageNo)),
                    ExApiUrls.Api_PostShareList, responceLisnter);
        }
    }

    @Override
    public void itemClicked(String type, View view, int position) {
        // A tap on the spread count opens that user's spread posts for this post, but only when a
        // post id was passed in.
        if (view.getId() == R.id.llSpreadCount) {
            String postCreatedUserId = kudosSpreadList.get(position).getUserTokenKey();
            if (postId != null && postId.length() > 0) {
                ActivityUtills.getInstance().intentUserSpreadPostListActivity(this,
                        ExPublicEnumVar.ScreenType.kudosDetails.toString(), postId, postCreatedUserId,
                        kudosSpreadList.get(position).getUserFirstName());
            }
        } else if (position >= 0) {
            frndListModel.setImage(kudosSpreadList.get(position).getUserProfilePic());
            frndListModel.setTokenId(kudosSpreadList.get(position).getUserTokenKey());
            frndListModel.setMiles(kudosSpreadList.get(position).getMilesExplurged());
            frndListModel.setUserId(kudosSpreadList.get(position).getUserTokenKey());
            frndListModel.setName(kudosSpreadList.get(position).getUserFirstName());
            frndListModel.setFellowStatus("");
            ActivityUtills.intentNewProfileScreen(this, frndListModel);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Returns a result only when the caller opened this screen from a TrendMediaStory. A
            // missing extra throws, and the result is skipped.
            String screenType = getIntent().getStringExtra("requestFrom");
            if (screenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                Intent intent = new Intent();
                intent.putExtra("requestFrom", ExPublicEnumVar.ScreenType.TrendMediaStory.toString());
                setResult(RESULT_OK, intent);
            }
        } catch (Exception e) {
        }
        // The default back handling finishes the activity, and the calls after it apply the
        // slide-down animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    /**
     * Shows the shimmer placeholder while a request is pending and hides it when a response or an
     * error arrives.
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
