/*
 * Shows a paged two-column grid of rewards for one category, fetched from the rewards API, with
 * pull-to-refresh, scroll-triggered paging and a category filter sheet. onCreate builds the views
 * and, when online, requests page 1 of rewards and the category list. Both replies come back
 * through one shared responseListener and are routed by API tag to parseRewardResult or
 * parseFilterData. The fields pageNo and sCategoryID, and the flags isLoadingData, noMoreData and
 * isSwipeRefresh, are shared state. They gate the scroll listener and decide whether a reply
 * replaces or extends the list. A successful category reply reveals the filter button, whose sheet
 * can change sCategoryID and restart paging from page 1.
 */
package com.lorrenia.rewards.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.rewards.RewardDetailsBaseModel;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar.appToolbarType;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.rewards.R;
import com.lorrenia.rewards.RewardsBaseActivity;
import com.lorrenia.rewards.adapter.RewardsAdapter;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.rewards.views.fragments.BSheetRewardFilterFragment;
import com.lorrenia.rewards.views.fragments.BSheetRewardsFragment;
import com.lorrenia.rewards.views.fragments.BSheetRewardsInactiveFragment;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardCategoryListActivity extends RewardsBaseActivity {

    Context context;
    /**
     * Filled nowhere in the code shown; setupRecyclerView only creates it empty.
     */
    List<RewardsCatModel> rewardsCatModelList;
    private ShimmerFrameLayout mShimmerViewContainer;
    RecyclerView mRecyclerView;
    List<RewardInfoModel> rewardsModelList;
    /**
     * Receives the same items as rewardsModelList but without the null loader placeholders,
     * because only rewardsModelList is handed to the adapter.
     */
    List<RewardInfoModel> rewardsModelList2;
    List<RewardsCatModel> templist;
    TextView txt_rewards_cat, txt_rewards_active;
    /**
     * Page to request next; incremented before a load-more call and decremented again if that call
     * fails, so a retry asks for the same page.
     */
    int pageNo = 1;
    String sCategoryID = "";

    /**
     * Set once a reply has fewer items than the parsed page count or has no items; it stops the
     * scroll listener from requesting more pages until a refresh or filter change resets paging.
     */
    boolean noMoreData = false;
    boolean isSwipeRefresh = false;
    /**
     * True only while the two loader placeholders are in the list; it blocks further load-more
     * triggers and tells the reply handlers to remove the placeholders.
     */
    boolean isLoadingData = false;
    int totalItemCount = 0;
    int lastVisibleItem = 0;
    int visibleThreshold = 0;

    PullRefreshLayout pullRefreshLayout;

    RewardsAdapter mRecycaleAdapter;
    ExSession exSession;
    ExDialog exDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dark-mode layout and the normal layout are inflated into the base activity's frame
        // container, so both must define the same view ids used below.
        if (ExSession.getInstance(RewardCategoryListActivity.this).isScreenDarkMode())
            getLayoutInflater().inflate(R.layout.activity_reward_cat_list_dm, getFrameContainer());
        else getLayoutInflater().inflate(R.layout.activity_reward_cat_list, getFrameContainer());


        setupToolbar("Rewards", appToolbarType.backTitle.toString());
        context = RewardCategoryListActivity.this;
        // The category id comes from the launching intent and is sent with every rewards request
        // until the filter sheet replaces it.
        sCategoryID = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);

        exSession = ExSession.getInstance(context);
        exDialog = new ExDialog(context);
        txt_rewards_cat = findViewById(R.id.txt_rewards_cat);
        txt_rewards_active = findViewById(R.id.txt_rewards_active);

        setupRecyclerView();
        initContentPlaceholderAnimation();

        // Without a network connection at start nothing is requested and the shimmer placeholder
        // is never shown; the user can still pull to refresh later.
        if (ExCheckInternet.isNetwork(context)) {
            showContentPlaceholderAnimation(true);
            apiRewards(pageNo, sCategoryID);
            apiRewardsCategory();
        }


        findViewById(R.id.toolbar_back_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    private void setupRecyclerView() {

        rewardsCatModelList = new ArrayList<>();
        rewardsModelList = new ArrayList<>();
        rewardsModelList2 = new ArrayList<>();
        templist = new ArrayList<>();


        // Shows the category name already held by the ExRewards singleton, if any, before any
        // reply arrives.
        if (ExRewards.getInstance().getRewardsCatModel() != null && ExRewards.getInstance().getRewardsCatModel().getCategoryName() != null)
            ((TextView) findViewById(R.id.txt_rewards_cat)).setText(ExRewards.getInstance().getRewardsCatModel().getCategoryName());


        mRecyclerView = findViewById(R.id.recyclerViewReward);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // The vertical LinearLayoutManager is immediately replaced by a two-column grid.
        // GridLayoutManager extends LinearLayoutManager, so the cast in onScrolled still succeeds.
        mLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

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

            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Tells the pull-refresh layout whether the list can still scroll up, so a pull
                // gesture refreshes only when the list is at its top.
                pullRefreshLayout.setVerticalScrollStatus(recyclerView.canScrollVertically(-1));
                if (!isLoadingData && !noMoreData && !isSwipeRefresh) {
                    LinearLayoutManager linearLayoutManager = LinearLayoutManager.class.cast(recyclerView.getLayoutManager());
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // The threshold equals the number of loaded entries, so the trigger fires
                    // early. For example, with 20 items and item 5 as the last visible one, 20 <=
                    // 5 + 20 already holds on the first downward scroll.
                    visibleThreshold = rewardsModelList.size();

                    // Only a downward scroll (dy > 0) can trigger paging, and only while no load,
                    // refresh or end-of-data state is active.
                    if (dy > 0 && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (ExCheckInternet.isNetwork(context)) {
                            showRecyclerViewLoader();
                            // The placeholders and isLoadingData are set at once, but the page is
                            // advanced and requested only after a 700 ms delay. The flag keeps
                            // further scroll events from queuing extra requests in the meantime.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pageNo++;
                                    apiRewards(pageNo, sCategoryID);
                                }
                            }, 700);
                        }
                    }
                }
            }
        });


        mRecycaleAdapter.setOnAdaptorItemClickListener(new RewardsAdapter.onRewardAdapterListener() {
            @Override
            public void onItemClick(int position, View v, RewardInfoModel model) {

                // Stores the tapped reward for the bottom sheets, which receive only the count
                // string through their arguments.
                ExRewards.getInstance().setRewardInfoModel(model);

                try {
                    // A sheet opens only when the rewards base model exists and its count is
                    // non-empty; that count is passed to either sheet as INTENT_DATA2.
                    if (ExRewards.getInstance().getRewardsBaseModel() != null && !TextUtils.isEmpty(ExRewards.getInstance().getRewardsBaseModel().getCount())) {
                        String subcription_status = ExRewards.getInstance().getRewardsBaseModel().getCount();
                        if (model != null) {
                            ExRewards.getInstance().setRewardInfoModel(model);
                            // A reward counts as active unless its status is "0" or its pause flag
                            // is "1". For example, status "1" with pause "0" opens
                            // BSheetRewardsFragment, while status "0" opens the inactive sheet.
                            if (!model.getRewardStatus().equalsIgnoreCase("0") && !"1".equalsIgnoreCase(model.getRewardPause())) {
                                BSheetRewardsFragment fragment = new BSheetRewardsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString(ExIntentKeys.INTENT_DATA2, subcription_status);
                                fragment.setArguments(bundle);
                                fragment.show(getSupportFragmentManager(), fragment.getTag());
                            } else {
                                BSheetRewardsInactiveFragment fragment = new BSheetRewardsInactiveFragment();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean(ExIntentKeys.INTENT_DATA1, false);
                                bundle.putString(ExIntentKeys.INTENT_DATA2, subcription_status);
                                fragment.setArguments(bundle);
                                fragment.show(getSupportFragmentManager(), fragment.getTag());
                            }
                        }
                    }
                } catch (NullPointerException ex) {
                }
            }
        });


        // pullRefreshLayout is assigned after the scroll listener is registered; the listener
        // dereferences it only when scroll events arrive later.
        pullRefreshLayout = findViewById(com.lorrenia.wallmod.R.id.pullRefreshLayout);
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setColor(getResources().getColor(com.lorrenia.wallmod.R.color.colorPrimary));
        pullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ExCheckInternet.isNetwork(context)) {
                    // A refresh resets paging to page 1 and clears noMoreData. isSwipeRefresh
                    // blocks scroll-triggered paging until parseRewardResult clears it in its
                    // finally block.
                    noMoreData = false;
                    isSwipeRefresh = true;
                    pageNo = 1;
                    apiRewards(pageNo, sCategoryID);
                } else {
                    pullRefreshLayout.setRefreshing(false);
                    ExToast.internetConnectionErrorSnackbar(RewardCategoryListActivity.this);
                }
            }
        });

    }

    private void showRecyclerViewLoader() {
        // Two null entries are appended so the placeholder fills one whole row of the two-column
        // grid. With an empty list nothing is added and isLoadingData stays false.
        if (rewardsModelList.size() > 0) {
            isLoadingData = true;
            rewardsModelList.add(null);
            mRecycaleAdapter.notifyItemInserted(rewardsModelList.size() - 1);
            rewardsModelList.add(null);
            mRecycaleAdapter.notifyItemInserted(rewardsModelList.size() - 1);
        }
    }

    private void hideRecyclerViewLoader() {
        // Removes exactly the two trailing entries added by showRecyclerViewLoader. After each
        // removal the list size equals the removed index, so notifyItemRemoved(size) names the
        // right position; for example, with 12 entries the removals report positions 11 and then
        // 10.
        if (isLoadingData && rewardsModelList.size() > 0) {
            isLoadingData = false;
            rewardsModelList.remove(rewardsModelList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(rewardsModelList.size());

            rewardsModelList.remove(rewardsModelList.size() - 1);
            mRecycaleAdapter.notifyItemRemoved(rewardsModelList.size());
        }
    }

    /**
     * Sends a rewards page request for the given page and category. The reply arrives in
     * responseListener tagged TAG_API_REWARD_DETAILS, and any exception while building the request
     * is only printed.
     */
    private void apiRewards(int page_Count, String sCategoryID1) {

        try {
            ArrayList<ExRequestModel> parameter = new ArrayList<>();
            parameter.add(new ExRequestModel(ExApiKeys.User_TokenKey, ExSession.getInstance(getApplicationContext()).getTokenId()));
            parameter.add(new ExRequestModel(ExApiKeys.User_Private_Key, ExSession.getInstance(getApplicationContext()).getPrivateKey()));
            parameter.add(new ExRequestModel(ExApiKeys.Page_No, "" + page_Count));
            parameter.add(new ExRequestModel("Category_ID", "" + sCategoryID1));
            parameter.add(new ExRequestModel(ExApiKeys.City_Name, "" + ExSession.getInstance(getApplicationContext()).readPrefParameter(ExSessionKeys.USER_CURRENT_CITY)));
            parameter.add(new ExRequestModel(ExApiKeys.Country_Code, ExSession.getInstance(getApplicationContext()).readPrefParameter(ExSessionKeys.USER_CURRENT_COUNTRY)));

            ExApiRequests exApiRequests = new ExApiRequests();
            exApiRequests.MakeStrRequest(context, ExApiTags.TAG_API_REWARD_DETAILS, ExApiUrls.rewardDetails, parameter, responseListener, "");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requests the category list, always as page 1, through the Retrofit client. The reply shares
     * responseListener and is tagged TAG_API_REWARD_Category.
     */
    private void apiRewardsCategory() {
        try {
            HashMap<String, String> parameter = new HashMap<String, String>();
            parameter.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getTokenId());
            parameter.put(ExApiKeys.Page_No, "1");
            parameter.put(ExApiKeys.Country_Code, ExSession.getInstance(context).readPrefParameter(ExSessionKeys.USER_CURRENT_COUNTRY));

            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.rewardCategory, parameter), ExApiTags.TAG_API_REWARD_Category, responseListener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Shared by both requests, so every reply hides the progress dialog, the shimmer and the
     * refresh spinner before the tag decides which parser runs.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String TAG) throws JSONException {
            exDialog.CancelProgressDialog();
            showContentPlaceholderAnimation(false);
            pullRefreshLayout.setRefreshing(false);


            if (TAG.equalsIgnoreCase(ExApiTags.TAG_API_REWARD_DETAILS)) {
                parseRewardResult(response);
            } else if (TAG.equalsIgnoreCase(ExApiTags.TAG_API_REWARD_Category)) {
                parseFilterData(response);
            }
        }

        @Override
        public void getResponseError(String error, String TAG) {
            // The page counter is rolled back only when a load-more request fails; a failed first
            // page or refresh keeps pageNo unchanged.
            if (TAG.equalsIgnoreCase(ExApiTags.TAG_API_REWARD_DETAILS) && isLoadingData) {
                hideRecyclerViewLoader();
                pageNo--;
            }
            showContentPlaceholderAnimation(false);
            exDialog.CancelProgressDialog();
            pullRefreshLayout.setRefreshing(false);
        }
    };

    int page_count = 0;

    /**
     * Parses one rewards page. Page 1 replaces the list and refreshes the active-count label,
     * while later pages are appended. The finally block always clears the loading and refresh
     * flags, even when parsing throws.
     */
    private void parseRewardResult(String response) {
        try {
            // The placeholders are removed before the new items are appended, so nulls never end
            // up in the middle of the list.
            if (isLoadingData) {
                hideRecyclerViewLoader();
            }
            RewardDetailsBaseModel model = (RewardDetailsBaseModel) ExJsonUtil.convertJsonToModel(response, RewardDetailsBaseModel.class);

            if (model.getStatus()) {
                try {
                    // The parsed page count acts as the expected page size. For example, with a
                    // count of 10 and 6 items returned, noMoreData becomes true. If the count does
                    // not parse, noMoreData keeps its previous value.
                    page_count = Integer.parseInt(model.getPageCount());
                    if (model.getData().size() < page_count)
                        noMoreData = true;
                    else
                        noMoreData = false;
                } catch (Exception ex) {
                }


                // The unlock and level messages from each successful reply are copied into the
                // ExRewards singleton, where later code can read them.
                ExRewards.getInstance().setRewardUnlockMsg(model.getRewardUnlockMsg());
                ExRewards.getInstance().setWebViewRewardContent(context, model.getRewardUnlockMsg());
                ExRewards.getInstance().setCobaltLevelMsg(model.getCobaltLevelMsg());
                ExRewards.getInstance().setSilverLevelMsg(model.getSilverLevelMsg());
                ExRewards.getInstance().setGoldLevelMsg(model.getGoldLevelMsg());
                ExRewards.getInstance().setSpectraLevelMsg(model.getSpectraLevelMsg());
                ExRewards.getInstance().setSpectraPrimeLevelMsg(model.getSpectraPrimeLevelMsg());


                if (model.getData() != null && model.getData().size() > 0) {
                    isNoDataFound(false);
                    // Page 1 covers the first load, a pull-to-refresh and a filter change, so the
                    // old items are discarded before the new ones are added.
                    if (pageNo == 1) {
                        rewardsModelList.clear();
                        rewardsModelList2.clear();
                        mRecycaleAdapter.notifyDataSetChanged();


                        if (model.getActiveRewards() != null && model.getActiveRewards().length() > 0) {
                            findViewById(R.id.txt_rewards_active).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.txt_rewards_active)).setText("(Active " + "" + model.getActiveRewards() + ")");
                        } else {
                            findViewById(R.id.txt_rewards_active).setVisibility(View.GONE);
                        }

                    }

                    rewardsModelList.addAll(model.getData());
                    rewardsModelList2.addAll(model.getData());
                    mRecycaleAdapter.notifyDataSetChanged();
                } else {
                    // An empty or missing data list ends paging. The no-data view is shown only
                    // when it is the first page, so an empty later page keeps the existing items
                    // visible.
                    noMoreData = true;
                    if (pageNo == 1) {
                        isNoDataFound(true);
                    }
                }
            }

        } catch (Exception ex) {
        } finally {
            isLoadingData = false;
            isSwipeRefresh = false;
        }
    }

    /**
     * Only a reply whose status key is true enables the filter button; the raw response is later
     * handed to the filter sheet unchanged.
     */
    private void parseFilterData(String response) {
        try {
            JSONObject rootJsonObject = new JSONObject(response);
            if (rootJsonObject.optBoolean(ExApiKeys.Key_status)) {
                openRewardFilter(response);
            }
        } catch (Exception ex) {
        }
    }

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * Swaps the grid and the shimmer placeholder, so the placeholder is visible only while the
     * first page is loading. Any exception, for example from a missing view, is ignored.
     */
    private void showContentPlaceholderAnimation(boolean flag) {
        try {
            if (flag) {
                mRecyclerView.setVisibility(View.GONE);
                findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * True shows both the module's no-data layout and the shared no-data view; false hides both.
     */
    private void isNoDataFound(boolean isFound) {
        if (isFound) {
            findViewById(R.id.layout_no_data_found).setVisibility(View.VISIBLE);
            findViewById(com.lorrenia.resources.R.id.rlViewNoDataFound).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_no_data_found).setVisibility(View.GONE);
            findViewById(com.lorrenia.resources.R.id.rlViewNoDataFound).setVisibility(View.GONE);
        }
    }

    private void openRewardFilter(String response) {
        // The filter button stays hidden unless a successful category reply arrives.
        findViewById(R.id.floatingActionButton).setVisibility(View.VISIBLE);
        findViewById(R.id.floatingActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BSheetRewardFilterFragment fragment = new BSheetRewardFilterFragment();
                Bundle bundle = new Bundle();
                bundle.putString(ExIntentKeys.INTENT_DATA1, response);
                bundle.putString(ExIntentKeys.INTENT_DATA2, sCategoryID);
                fragment.setArguments(bundle);
                fragment.show(getSupportFragmentManager(), fragment.getTag());
                // Each click opens a new sheet and observes its LiveData with this activity as
                // lifecycle owner. A selected category resets paging to page 1 and reloads the
                // list for that category.
                fragment.masterDataModelMutableLiveData.observe(RewardCategoryListActivity.this, new Observer<MasterDataModel>() {
                    @Override
                    public void onChanged(MasterDataModel model) {
                        if (ExCheckInternet.isConnectedNetwork(context)) {
                            pageNo = 1;
                            sCategoryID = model.getLookupCode();
                            // The progress dialog shown here is dismissed by responseListener when
                            // the rewards reply or error arrives.
                            exDialog.ShowProgressDialog(true);
                            ((TextView) findViewById(R.id.txt_rewards_cat)).setText(model.getLookupValue());
                            ((TextView) findViewById(R.id.txt_rewards_active)).setText("");
                            apiRewards(pageNo, sCategoryID);
                        } else
                            ExToast.showToastForInternetError(context);
                    }
                });

            }
        });
    }


}
