/*
 * Shows one reward category as a two-column grid that loads more pages as the user scrolls, and
 * lets the user switch category from a floating menu built from a second API call. onCreate starts
 * both requests, apiRewards for a page of rewards and apiRewardsCategory for the category list,
 * and both answers come back through the one responseListener, which dispatches on the API tag to
 * parseRewardResult or parseFilterData. Paging state is shared by the scroll listener, the
 * pull-to-refresh handler, the category buttons and the response handlers: pageNo, sCategoryID,
 * isLoadingData, noMoreData and isSwipeRefresh. setupRecyclerView must run before any request is
 * sent, because the response handlers use the adapter and pullRefreshLayout that it creates.
 */
package com.lordador.rewards;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.rewards.RewardDetailsBaseModel;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.fragments.ExInternetErrorFragment;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardCategoryListActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    RewardsAdapter mRecycaleAdapter;
    Context context;
    /**
     * Backs the adapter directly, so every change here must be followed by a notify call; while a
     * further page is loading it also holds two null placeholder entries at its end.
     */
    List<RewardInfoModel> rewardsModelList;
    /**
     * Receives the same pages as rewardsModelList but never the null placeholder entries, and is
     * cleared with it whenever page 1 arrives.
     */
    List<RewardInfoModel> rewardsModelList2;
    List<RewardsCatModel> rewardsCatModelList, templist;
    /**
     * One-based page index: scrolling adds one, pull-to-refresh and a category button reset it to
     * 1, and a failed scroll load steps it back.
     */
    int pageNo = 1;
    /**
     * Category sent with each rewards request; it starts from the intent extra and is replaced
     * when a category button is tapped.
     */
    String sCategoryID = "";
    TextView txt_rewards_cat, txt_rewards_active;
    public FloatingActionMenu floatingActionMenu;

    /**
     * Once true, scrolling requests no more pages until a pull-to-refresh resets it or page 1 is
     * parsed again.
     */
    boolean noMoreData = false;
    PullRefreshLayout pullRefreshLayout;
    /**
     * True from the start of a pull-to-refresh until its response is handled; it keeps the scroll
     * listener from asking for pages during a refresh.
     */
    boolean isSwipeRefresh = false;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * True only while the two placeholder rows are in rewardsModelList; it stops the scroll
     * listener from starting a second page load.
     */
    boolean isLoadingData = false;
    int totalItemCount = 0, lastVisibleItem = 0, visibleThreshold = 0;
    ExInternetErrorFragment exInternetErrorFragment;

    /**
     * Inflates the layout for the current theme, wires the views, and either starts both requests
     * behind the shimmer placeholder or shows the offline error frame.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts are used with the same view ids below, so any id looked up here must exist
        // in each of them.
        if (ExSession.getInstance(RewardCategoryListActivity.this).isScreenDarkMode()) {
            getLayoutInflater().inflate(R.layout.activity_reward_category_list_dark_mode, getFrameContainer());
        } else {
            getLayoutInflater().inflate(R.layout.activity_reward_category_list, getFrameContainer());
        }
        setupToolbar("Rewards", "BackAndTitle");
        context = RewardCategoryListActivity.this;
        // A missing extra leaves null here, and apiRewards then sends it as the text "null"
        // because of its string concatenation.
        sCategoryID = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        txt_rewards_cat = findViewById(R.id.txt_rewards_cat);
        txt_rewards_active = findViewById(R.id.txt_rewards_active);
        // Must come before the requests below, because the response handlers use the adapter, the
        // lists and pullRefreshLayout created here.
        setupRecyclerView();
        initContentPlaceholderAnimation();
        // The two requests run at the same time, so their responses can arrive in either order;
        // each is handled independently by tag.
        if (ExCheckInternet.isNetwork(context)) {
            showContentPlaceholderAnimation(true);
            apiRewards(pageNo, sCategoryID);
            apiRewardsCategory();
        } else {
            loadInternetError(true);
        }
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupDarkMode();
    }

    /**
     * Creates the lists, the grid and its adapter, the scroll-driven paging, the item click
     * handler and pull-to-refresh.
     */
    private void setupRecyclerView() {
        rewardsCatModelList = new ArrayList<>();
        rewardsModelList = new ArrayList<>();
        rewardsModelList2 = new ArrayList<>();
        templist = new ArrayList<>();
        // Shows the category name held on the ExProfile singleton right away, before any response
        // has arrived.
        if (ExProfile.getInstance().getRewardsCatModel() != null && ExProfile.getInstance().getRewardsCatModel().getCategoryName() != null) {
            ((TextView) findViewById(R.id.txt_rewards_cat)).setText(ExProfile.getInstance().getRewardsCatModel().getCategoryName());
        }
        mRecyclerView = findViewById(R.id.recyclerViewReward);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // Two columns, so each visual row holds two entries, which matches the two placeholder
        // entries added while loading.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is handed the list itself, so later add, clear and remove calls on
        // rewardsModelList change what it shows.
        mRecycaleAdapter = new RewardsAdapter(context, rewardsModelList);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(mRecycaleAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Passes on whether the grid can still scroll toward its top, on every scroll
                // event.
                pullRefreshLayout.setVerticalScrollStatus(recyclerView.canScrollVertically(-1));
                // Paging is skipped while a page is loading, after the last page, and during a
                // pull-to-refresh.
                if (!isLoadingData && !noMoreData && !isSwipeRefresh) {
                    // The cast succeeds because GridLayoutManager extends LinearLayoutManager.
                    LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // The threshold equals the current list size, so with 20 rows and the last
                    // visible at position 5 the test 20 <= 5 + 20 holds and a load starts.
                    visibleThreshold = rewardsModelList.size();
                    // Only downward scrolls ask for more.
                    if (dy > 0) {
                        if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (CheckInternet.isNetwork(context)) {
                                // The loader rows go in at once, and that sets isLoadingData, so
                                // scroll events during the 700 ms delay skip this branch.
                                showRecyclerViewLoader();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The page number only moves when the delayed request
                                        // actually runs.
                                        pageNo = pageNo + 1;
                                        apiRewards(pageNo, sCategoryID);
                                    }
                                }, 700);
                            }
                        }
                    }
                }
            }
        });
        // Stores the tapped reward on ExProfile and opens the info bottom sheet with the count
        // from the stored rewards base model; with no base model or an empty count, nothing opens.
        mRecycaleAdapter.setOnAdaptorItemClickListener(new RewardsAdapter.onRewardAdapterListener() {
            @Override
            public void onItemClick(int position, View view, RewardInfoModel rewardInfoModel) {
                ExProfile.getInstance().setRewardInfoModel(rewardInfoModel);
                try {
                    if (ExProfile.getInstance().getRewardsBaseModel() != null && !TextUtils.isEmpty(ExProfile.getInstance().getRewardsBaseModel().getCount())) {
                        String rewardCount = ExProfile.getInstance().getRewardsBaseModel().getCount();
                        ActivityUtills.getInstance().openBottomSheetRewardsInfoFragment(rewardInfoModel, rewardCount, getSupportFragmentManager());
                    }
                } catch (NullPointerException ne) {
                }
            }
        });
        // This id and the color below come from another module's resources, so the included layout
        // must carry that id.
        pullRefreshLayout = findViewById(com.lorrenia.wallmod.R.id.pullRefreshLayout);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setColor(getResources().getColor(com.lorrenia.wallmod.R.color.colorPrimary));
        // A refresh restarts from page 1 in the current category and clears noMoreData;
        // parseRewardResult replaces the list when page 1 arrives.
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (CheckInternet.isNetwork(context)) {
                    noMoreData = false;
                    isSwipeRefresh = true;
                    pageNo = 1;
                    apiRewards(pageNo, sCategoryID);
                } else {
                    // Offline, the spinner is stopped here, since no response will arrive to stop
                    // it.
                    pullRefreshLayout.setRefreshing(false);
                    ExToast.internetConnectionErrorSnackbar(RewardCategoryListActivity.this);
                }
            }
        });
    }

    /*Loader*/
    private void showRecyclerViewLoader() {
        // Adds two null entries, one per grid column, and sets isLoadingData; nothing is added to
        // an empty list, where the first page is still behind the shimmer.
        if (rewardsModelList.size() > 0) {
            isLoadingData = true;
            rewardsModelList.add(null);
            mRecycaleAdapter.notifyItemInserted(rewardsModelList.size() - 1);
            rewardsModelList.add(null);
            mRecycaleAdapter.notifyItemInserted(rewardsModelList.size() - 1);
        }
    }

    private void hideRecyclerViewLoader() {
        // Removes the same two trailing entries; notifying with the size after each removal gives
        // the removed index, so 12 entries notify 11, then 10.
        if (isLoadingData && rewardsModelList.size() > 0) {
            isLoadingData = false;
            rewardsModelList.remove(rewardsModelList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(rewardsModelList.size());
            rewardsModelList.remove(rewardsModelList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(rewardsModelList.size());
        }
    }

    /**
     * Sends the session credentials, page, category, city and country as string pairs; the answer
     * returns through responseListener tagged as reward details.
     */
    private void apiRewards(int pageNoS, String Category_ID) {
        try {
            ArrayList<ExRequestModel> requestModelsList = new ArrayList<>();
            requestModelsList.add(new ExRequestModel(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId()));
            requestModelsList.add(new ExRequestModel(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey()));
            requestModelsList.add(new ExRequestModel(ExApiKeys.Page_No, "" + pageNoS));
            // Category_ID is a literal key, and the concatenation turns every value, null
            // included, into text.
            requestModelsList.add(new ExRequestModel("Category_ID", "" + Category_ID));
            requestModelsList.add(new ExRequestModel(ExApiKeys.City_Name, "" + ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_CITY)));
            requestModelsList.add(new ExRequestModel(ExApiKeys.Country_Code, ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY)));
            new ExApiRequests().MakeStrRequest(context, ExApiTags.TAG_API_REWARD_DETAILS,
                    ExApiUrls.rewardDetails, requestModelsList, responseListener, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks once for page 1 of the category list, sending the token and country only; the answer
     * returns tagged as reward category.
     */
    private void apiRewardsCategory() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
            params.put(ExApiKeys.Page_No, "1");
            params.put(ExApiKeys.Country_Code, ApplicationClass.getSession().readPrefParameter(SessionKeys.USER_CURRENT_COUNTRY));
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.rewardCategory, params), ExApiTags.TAG_API_REWARD_Category, responseListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any response, success or error, hides the shimmer, stops the refresh spinner and closes the
     * progress dialog, whichever API it came from. A failed rewards page removes the loader rows,
     * steps the page number back and ends the refresh, so paging can ask for that page again.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String apiTag) throws JSONException {
            myDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            pullRefreshLayout.setRefreshing(false);
            loadInternetError(false);

            // The tags are compared without regard to case, and a response with any other tag is
            // ignored after the common cleanup above.
            if (apiTag.equalsIgnoreCase(ExApiTags.TAG_API_REWARD_DETAILS))
                parseRewardResult(response);
            else if (apiTag.equalsIgnoreCase(ExApiTags.TAG_API_REWARD_Category))
                parseFilterData(response);
        }

        @Override
        public void getResponseError(String error, String apiTag) {
            showContentPlaceholderAnimation(false);
            loadInternetError(false);
            myDialog.CancelProgressDialog();
            pullRefreshLayout.setRefreshing(false);
            if (apiTag.equalsIgnoreCase(ExApiTags.TAG_API_REWARD_DETAILS)) {
                // The page is stepped back only when a scroll load had added loader rows; a failed
                // first load or refresh leaves pageNo as it was.
                if (isLoadingData) {
                    hideRecyclerViewLoader();
                    pageNo = pageNo - 1;
                }
                isSwipeRefresh = false;
            }
        }
    };

    /**
     * Page count reported by the last successful rewards response.
     */
    int page_count = 0;

    /**
     * Parses one rewards page, updates the paging flags and profile messages, then replaces the
     * list on page 1 or appends to it otherwise.
     */
    private void parseRewardResult(String response) {
        try {
            // The loader rows are removed before new data is appended, so the null entries never
            // stay between two pages.
            if (isLoadingData)
                hideRecyclerViewLoader();
            RewardDetailsBaseModel rewardDetailsBaseModel = (RewardDetailsBaseModel) ExJsonUtil.convertJsonToModel(response, RewardDetailsBaseModel.class);
            // A response whose status is false changes nothing but the flags reset in finally.
            if (rewardDetailsBaseModel.getStatus()) {
                try {
                    // noMoreData becomes true when the page holds fewer items than the reported
                    // page count, so a count of 10 with 6 items stops paging; a missing or
                    // non-numeric count leaves noMoreData as it was.
                    page_count = Integer.parseInt(rewardDetailsBaseModel.getPageCount());
                    if (rewardDetailsBaseModel.getData().size() < page_count) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }
                } catch (Exception io) {
                }
                // These messages are stored on the ExProfile singleton, where other screens can
                // read them.
                ExProfile.getInstance().setRewardUnlockMsg(rewardDetailsBaseModel.getRewardUnlockMsg());
                ExProfile.getInstance().setWebViewRewardContent(context, rewardDetailsBaseModel.getRewardUnlockMsg());
                ExProfile.getInstance().setCobaltLevelMsg(rewardDetailsBaseModel.getCobaltLevelMsg());
                ExProfile.getInstance().setSilverLevelMsg(rewardDetailsBaseModel.getSilverLevelMsg());
                ExProfile.getInstance().setGoldLevelMsg(rewardDetailsBaseModel.getGoldLevelMsg());
                ExProfile.getInstance().setSpectraLevelMsg(rewardDetailsBaseModel.getSpectraLevelMsg());
                ExProfile.getInstance().setSpectraPrimeLevelMsg(rewardDetailsBaseModel.getSpectraPrimeLevelMsg());
                if (rewardDetailsBaseModel.getData() != null && rewardDetailsBaseModel.getData().size() > 0) {
                    isNoDataFound(false);
                    // Page 1, whether first load, refresh or a new category, clears the old rows
                    // and updates the active-rewards label.
                    if (pageNo == 1) {
                        rewardsModelList.clear();
                        rewardsModelList2.clear();
                        mRecycaleAdapter.notifyDataSetChanged();
                        if (rewardDetailsBaseModel.getActiveRewards() != null && rewardDetailsBaseModel.getActiveRewards().length() > 0) {
                            findViewById(R.id.txt_rewards_active).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.txt_rewards_active)).setText("(Active " + rewardDetailsBaseModel.getActiveRewards() + ")");
                        } else {
                            findViewById(R.id.txt_rewards_active).setVisibility(View.GONE);

                        }

                    }
                    // Later pages are appended after the existing rows.
                    rewardsModelList.addAll(rewardDetailsBaseModel.getData());
                    rewardsModelList2.addAll(rewardDetailsBaseModel.getData());
                    mRecycaleAdapter.notifyDataSetChanged();
                } else {
                    // An empty page ends paging; only an empty page 1 shows the no-data view, so
                    // later pages keep the rows already shown.
                    noMoreData = true;
                    if (pageNo == 1) {
                        isNoDataFound(true);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            isLoadingData = false;
            isSwipeRefresh = false;
        }
    }

    /**
     * Builds one floating menu button per category from the JSON response; tapping a button
     * reloads the grid from page 1 in that category.
     */
    private void parseFilterData(String response) {
        try {
            floatingActionMenu = findViewById(R.id.fab_menu);
            floatingActionMenu.setIconAnimated(false);
            floatingActionMenu.setClosedOnTouchOutside(true);
            try {
                getResources().getStringArray(com.lorrenia.resources.R.array.popular_filter_color_dark);
            } catch (Exception e) {
            }
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                // The data field is read as a string and parsed again as an array.
                JSONArray jsonArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));
                try {
                    getResources().obtainTypedArray(com.lorrenia.resources.R.array.place_filter_icon);
                } catch (Exception e) {
                }
                // The menu is made visible only when at least one category was returned.
                if (jsonArray.length() != 0) {
                    floatingActionMenu.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Walks the array from last to first; the index passed to addMenuButton is
                    // length minus i, so with 3 entries i = 2, 1, 0 gives 1, 2, 3.
                    for (int i = jsonArray.length() - 1; i >= 0; i--) {
                        final MasterDataModel masterDataModel = new MasterDataModel();
                        JSONObject mTempJsonObject = jsonArray.optJSONObject(i);
                        // The category id fills both code and id, and the background color string
                        // is kept in the count field.
                        masterDataModel.setLookupCode(mTempJsonObject.optString("Reward_Category_ID"));
                        masterDataModel.setLookupId(mTempJsonObject.optString("Reward_Category_ID"));
                        masterDataModel.setLookupValue(mTempJsonObject.optString("Category_Name"));
                        masterDataModel.setLookupIcon(mTempJsonObject.optString("Category_Logo"));
                        masterDataModel.setLookupCount(mTempJsonObject.optString("BKGD_Color"));
                        View viewFab = inflater.inflate(R.layout.fab_button_hash, null);
                        final FloatingActionButton fab = viewFab.findViewById(R.id.fab_button);
                        fab.setLabelText("  " + masterDataModel.getLookupValue() + "  ");
                        String color = masterDataModel.getLookupCount();
                        try {
                            color = masterDataModel.getLookupCount();
                        } catch (Exception e) {
                            color = masterDataModel.getLookupCount();
                        }
                        // Color.parseColor throws on an unparsable string; the outer catch takes
                        // it, so no later categories get a button.
                        fab.setColorNormal(Color.parseColor(color));
                        fab.setColorRipple(Color.parseColor(color));
                        fab.setBackgroundColor(Color.parseColor(color));
                        try {
                            fab.setLabelColors(Color.parseColor(color), Color.parseColor(color), Color.parseColor(color));
                            fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
                        } catch (Exception io) {

                        }
                        ExLog.ShowELog("", "Filter IconValue " + ExApiUrls.BaseUrl + masterDataModel.getLookupValue());
                        ExLog.ShowELog("", "Filter Icon " + ExApiUrls.BaseUrl + masterDataModel.getLookupIcon());
                        try {
                            // Loads the icon at 50 by 50 into a custom target that sets it on the
                            // button; the listener returns false in both callbacks, so Glide goes
                            // on with its normal handling.
                            Glide.with(context).load(masterDataModel.getLookupIcon()).centerCrop()
                                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_pin_filled_gray))
                                    .error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_pin_filled_gray))
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    }).override(50, 50)
                                    .fitCenter()
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                            if (fab != null && resource != null) fab.setImageDrawable(resource);
                                        }
                                    });
                        } catch (Exception io) {
                        }
                        // A tap closes the menu 200 ms later, and when online resets to page 1,
                        // switches the category, shows the progress dialog, updates the header and
                        // requests the new category.
                        fab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (floatingActionMenu.isOpened()) {
                                            floatingActionMenu.close(false);
                                        }
                                    }
                                }, 200);
                                if (CheckInternet.isConnectedNetwork(context)) {
                                    pageNo = 1;
                                    sCategoryID = masterDataModel.getLookupCode();
                                    myDialog.ShowProgressDialog(true);
                                    ((TextView) findViewById(R.id.txt_rewards_cat)).setText(masterDataModel.getLookupValue());
                                    ((TextView) findViewById(R.id.txt_rewards_active)).setText("");
                                    apiRewards(pageNo, sCategoryID);
                                } else {
                                    ExToast.showToastForInternetError(context);
                                }
                            }
                        });
                        // The index is computed from the reversed loop position.
                        floatingActionMenu.addMenuButton(fab, jsonArray.length() - i);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Runs even when parsing failed, as long as the menu view was found.
        floatingActionMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
            }
        });
        // A click on the menu itself closes it, with animation, when it is open.
        floatingActionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (floatingActionMenu.isOpened()) {
                    floatingActionMenu.close(true);
                }
            }
        });
    }

    /*Shimmer*/
    private void initContentPlaceholderAnimation() {
        // The shimmer id comes from another module's resources; showContentPlaceholderAnimation
        // needs this field set first.
        mShimmerViewContainer = findViewById(com.lorrenia.trending_module.R.id.shimmer_view_container);
    }

    /**
     * Swaps the grid and the shimmer placeholder; any failure, such as a missing view, is
     * swallowed, leaving the views as they were.
     */
    private void showContentPlaceholderAnimation(boolean isPlaceholder) {
        try {
            if (isPlaceholder) {
                mRecyclerView.setVisibility(View.GONE);
                findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception io) {
        }
    }

    /*No Data Found*/
    private void isNoDataFound(boolean nodatafound) {
        // Shows or hides both no-data views together.
        if (nodatafound) {
            findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
            findViewById(R.id.rlViewNoDataFound).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
            findViewById(R.id.rlViewNoDataFound).setVisibility(View.GONE);
        }
    }

    /**
     * Colors the background, the two header labels and the divider through DarkModeOnOffUtils,
     * passing the light-theme color for each; it runs last in onCreate, after the header labels
     * are found.
     */
    private void setupDarkMode() {
        try {
            findViewById(R.id.rl_mainView).setBackgroundColor(DarkModeOnOffUtils.getScreenBackgroundColor(context, context.getResources().getColor(com.lorrenia.resources.R.color.white)));
            txt_rewards_cat.setTextColor(DarkModeOnOffUtils.getTextColorColor(context, context.getResources().getColor(com.lorrenia.resources.R.color.white)));
            txt_rewards_active.setTextColor(DarkModeOnOffUtils.getTextColorColor(context, context.getResources().getColor(com.lorrenia.resources.R.color.white)));
            findViewById(R.id.category_divider).setBackgroundColor(DarkModeOnOffUtils.getPostsKudosDivideLineTextColor(context, context.getResources().getColor(com.lorrenia.resources.R.color.grey_line_x)));
        } catch (Exception io) {
        }
    }

    /**
     * Shows the error frame only when the device is offline; passing false hides it, online or
     * not. The error fragment is added again on every call, because exInternetErrorFragment is
     * never assigned.
     */
    private void loadInternetError(boolean isNetworkErroe) {
        // With true and online, nothing happens at all; with true and offline, the frame is shown;
        // with false, the frame is hidden.
        if (!isNetworkErroe || !ExCheckInternet.isNetwork(context)) {
            try {
                if (isNetworkErroe) {
                    findViewById(R.id.frame_nodata_network_error).setVisibility(View.VISIBLE);
                    if (exInternetErrorFragment == null) {
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        ExInternetErrorFragment internetErrorFragment = ExInternetErrorFragment.newInstance("", "");
                        fragmentTransaction.replace(R.id.frame_nodata_network_error, internetErrorFragment);
                        fragmentTransaction.commit();
                        // Retry shows the progress dialog, waits 300 ms and checks the network
                        // again; online, it reruns both requests as onCreate does, and offline,
                        // the dialog stays shown.
                        internetErrorFragment.setNetworkErrorRetry(new ExInternetErrorFragment.InternetError() {
                            @Override
                            public void internetRetryClick() {
                                myDialog.ShowProgressDialog(true);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ExCheckInternet.isNetwork(context)) {
                                            showContentPlaceholderAnimation(true);
                                            apiRewards(pageNo, sCategoryID);
                                            apiRewardsCategory();
                                        } else {
                                            myDialog.ShowProgressDialog(true);
                                        }
                                    }
                                }, 300);
                            }
                        });
                    }
                } else {
                    findViewById(R.id.frame_nodata_network_error).setVisibility(View.GONE);
                }
            } catch (Exception ie) {
            }
        }
    }
}
